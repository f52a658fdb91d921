// Stand-in for the Places SDK's com.google.android.libraries.places.api.model.Place: a place
// found by the search, with the fields that can be asked for.
package com.google.android.libraries.places.api.model;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;

public final class Place {

    public enum Field {
        ID,
        NAME,
        LAT_LNG
    }

    private final LatLng latLng;

    public Place(@Nullable LatLng latLng) {
        this.latLng = latLng;
    }

    /** Null when LAT_LNG was not asked for, or the place found has no coordinates. */
    @Nullable
    public LatLng getLatLng() {
        return latLng;
    }
}
