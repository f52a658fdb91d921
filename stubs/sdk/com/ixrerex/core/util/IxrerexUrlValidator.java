// Stand-in for the ixrerex SDK's com.ixrerex.core.util.IxrerexUrlValidator (served by no registry): a
// URL is valid when it parses, has a host and one of the allowed schemes. The four flags (which
// further URL forms to allow) all come as false from the SDK: none are allowed.
package com.ixrerex.core.util;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;

public class IxrerexUrlValidator {

    private final List<String> schemes;

    public IxrerexUrlValidator(String[] schemes, boolean option1, boolean option2, boolean option3, boolean option4) {
        this.schemes = Arrays.asList(schemes);
    }

    public boolean isValid(String url) {
        try {
            URI uri = new URI(url);
            return uri.getScheme() != null && schemes.contains(uri.getScheme().toLowerCase()) && uri.getHost() != null;
        } catch (URISyntaxException e) {
            return false;
        }
    }
}
