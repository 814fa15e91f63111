/*
 * Keeps the hue exactly as given.
 */
package com.google.android.gms.maps.model;

/** Stand-in: Google Maps' BitmapDescriptorFactory (the default marker in a hue). */
public final class BitmapDescriptorFactory {
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
