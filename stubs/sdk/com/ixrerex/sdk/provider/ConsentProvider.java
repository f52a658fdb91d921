// Stand-in for the ixrerex SDK's com.ixrerex.sdk.provider.ConsentProvider (served by no registry): the
// states (regions) whose users must consent, the user's state by IP, and the consent text's URL.
package com.ixrerex.sdk.provider;

public interface ConsentProvider {

    String getStateForIp();

    boolean isConsentRequired();

    String[] getConsentStates();

    String getConsentUrl();
}
