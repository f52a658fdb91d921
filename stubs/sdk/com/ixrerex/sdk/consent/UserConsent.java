// Stand-in for the ixrerex SDK's com.ixrerex.sdk.consent.UserConsent (served by no registry): consent
// is needed when the user's state (by IP) is one of the states that require it.
package com.ixrerex.sdk.consent;

import android.content.Context;

import com.ixrerex.sdk.provider.ConsentProvider;

import java.util.Arrays;

public final class UserConsent {

    private UserConsent() {
    }

    public static boolean isRequired(Context context, ConsentProvider provider) {
        return provider != null && provider.isConsentRequired()
                && Arrays.asList(provider.getConsentStates()).contains(provider.getStateForIp());
    }
}
