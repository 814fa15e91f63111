/*
 * getRadius reads the options, so later option changes show through.
 */
package com.google.android.gms.maps.model;

/** Stand-in: Google Maps' Circle, as drawn from its options. */
public final class Circle {
    public final CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }

    public double getRadius() {
        return options.radius;
    }
}
