// Stand-in for the document-scanning SDK's com.ixrerex.core.enums.IxrerexDataCenter: the data
// center a scan is sent to.
package com.ixrerex.core.enums;

public enum IxrerexDataCenter {
    US,
    EU
}
