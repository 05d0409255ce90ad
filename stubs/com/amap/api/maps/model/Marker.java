/* Stand-in for the AMap map SDK's marker (com.amap.api.maps.model): a pin on the plain map, drawn
 * by the map it was added to. */
package com.amap.api.maps.model;

import android.view.View;

public class Marker {
    private final View map;
    private LatLng position;

    public Marker(View map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        map.invalidate();
    }
}
