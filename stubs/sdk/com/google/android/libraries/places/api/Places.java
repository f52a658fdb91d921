// Stand-in for the Places SDK's com.google.android.libraries.places.api.Places: the versions that
// Maven Central serves (6.x) no longer have the autocomplete API the app calls. The stand-in's
// search runs on the platform's Geocoder (see widget.AutocompleteActivity), which needs no key.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {

    private static boolean initialized;

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
        initialized = true;
    }

    public static void createClient(Context context) {
        if (!initialized) {
            throw new IllegalStateException("Places must be initialized first.");
        }
    }
}
