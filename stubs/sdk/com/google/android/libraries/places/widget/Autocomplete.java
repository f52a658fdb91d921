// Stand-in for the Places SDK's com.google.android.libraries.places.widget.Autocomplete: builds the
// Intent of the search screen (AutocompleteActivity) and reads the place or the error it returns.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {

    static final String EXTRA_WITH_LAT_LNG = "com.google.android.libraries.places.WITH_LAT_LNG";
    static final String EXTRA_LAT_LNG = "com.google.android.libraries.places.LAT_LNG";
    static final String EXTRA_STATUS_MESSAGE = "com.google.android.libraries.places.STATUS_MESSAGE";

    private Autocomplete() {
    }

    /**
     * Only coordinates are set here; the Places SDK fills every requested field, ID and NAME too.
     */
    public static Place getPlaceFromIntent(Intent intent) {
        return new Place(intent.<LatLng>getParcelableExtra(EXTRA_LAT_LNG));
    }

    public static Status getStatusFromIntent(Intent intent) {
        return new Status(CommonStatusCodes.ERROR, intent.getStringExtra(EXTRA_STATUS_MESSAGE));
    }

    public static class IntentBuilder {

        private final List<Place.Field> fields;

        /**
         * Mode is ignored here, unlike in the Places SDK.
         */
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.fields = fields;
        }

        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class)
                    .putExtra(EXTRA_WITH_LAT_LNG, fields.contains(Place.Field.LAT_LNG));
        }
    }
}
