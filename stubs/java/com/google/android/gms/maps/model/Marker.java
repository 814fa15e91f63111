/*
 * Reads everything from its options.
 */
package com.google.android.gms.maps.model;

/** Stand-in: Google Maps' Marker, as drawn from its options. */
public final class Marker {
    public final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }
}
