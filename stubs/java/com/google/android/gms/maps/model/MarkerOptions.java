/*
 * Stores position and icon only.
 */
package com.google.android.gms.maps.model;

/** Stand-in: Google Maps' MarkerOptions (position and icon). */
public final class MarkerOptions {
    public LatLng position;
    public BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
