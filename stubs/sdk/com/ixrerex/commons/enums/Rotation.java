// Stand-in for the ixrerex SDK's com.ixrerex.commons.enums.Rotation (served by no registry): how the
// SDK's screens follow the device's rotation.
package com.ixrerex.commons.enums;

public enum Rotation {
    NATIVE
}
