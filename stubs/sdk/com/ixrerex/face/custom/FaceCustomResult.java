// Stand-in for the ixrerex face module's com.ixrerex.face.custom.FaceCustomResult (served by no
// registry): marks the receiver of a custom-UI face scan's outcome (its calls are those of ZoomView).
package com.ixrerex.face.custom;

public interface FaceCustomResult {
}
