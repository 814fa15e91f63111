/*
 * Keeps the JSON text unparsed.
 */
package com.google.android.gms.maps.model;

/** Stand-in: Google Maps' MapStyleOptions (the style's JSON). */
public final class MapStyleOptions {
    public final String json;

    public MapStyleOptions(String json) {
        this.json = json;
    }
}
