// Stand-in for the device-profiling SDK's com.dalsalio.TrustDefender.TextUtil (served by no
// registry): the string check that SecurityGatherer calls.
package com.dalsalio.TrustDefender;

public final class TextUtil {

    private TextUtil() {
    }

    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
