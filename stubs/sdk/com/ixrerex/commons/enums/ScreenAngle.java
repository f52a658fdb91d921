// Stand-in for the ixrerex SDK's com.ixrerex.commons.enums.ScreenAngle (served by no registry): the
// screen orientation a picture was taken in.
package com.ixrerex.commons.enums;

public enum ScreenAngle {
    PORTRAIT
}
