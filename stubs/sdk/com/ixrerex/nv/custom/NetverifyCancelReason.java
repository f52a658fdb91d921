// Stand-in for the document-scanning SDK's NetverifyCancelReason, a type in the scan callbacks.
// The stand-in never cancels a part itself (no camera can fail), so it has no reasons.
package com.ixrerex.nv.custom;

public enum NetverifyCancelReason {
}
