// Stand-in for the outside Google Maps library (its renderer needs Google Play services, which no
// machine here has), written for this project with only what MapsMarkerActivity calls. No rendering.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
