// Stand-in for the outside Google Maps library (its renderer needs Google Play services, which no
// machine here has), written for this project with only what MapsMarkerActivity calls. No rendering.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Keeps its points; width, colour and geodesic are accepted and not drawn. */
public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();

    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        for (LatLng latLng : latLngs) {
            points.add(latLng);
        }
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions geodesic(boolean geodesic) {
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
