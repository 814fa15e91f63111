/*
 * Keeps only a hue, no image.
 */
package com.google.android.gms.maps.model;

/** Stand-in: Google Maps' BitmapDescriptor: a default marker's hue. */
public final class BitmapDescriptor {
    public final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
