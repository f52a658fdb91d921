/*
 * Throws PlatformNotSupportedException, naming both versions, unless ZoomSDK reports exactly
 * "8.0.11"; any other version string, newer or older, fails.
 */
package ixrerex.auth;

import com.facetec.zoom.sdk.ZoomSDK;
import com.ixrerex.core.exceptions.PlatformNotSupportedException;

public class ZoomVersionChecker
{
    public static void checkVersion() throws PlatformNotSupportedException
    {
        if(!"8.0.11".equals(ZoomSDK.version()))
        {
            throw new PlatformNotSupportedException(String.format("Facetec Zoom version mismatch. Found %s, Required %s", ZoomSDK.version(), "8.0.11"));
        }
    }
}
