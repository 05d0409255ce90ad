/* Stand-in for the AMap map SDK's marker settings (com.amap.api.maps.model): where a new marker stands. */
package com.amap.api.maps.model;

public class MarkerOptions {
    LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }
}
