// Stand-in for the outside Google Maps library (its renderer needs Google Play services, which no
// machine here has), written for this project with only what MapsMarkerActivity calls. No rendering.
package com.google.android.gms.maps.model;

/** Names the drawable resource a marker icon comes from. */
public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
