/*
 * Only stores the two flags.
 */
package com.google.android.gms.maps;

/** Stand-in: Google Maps' UiSettings (the zoom controls and the map toolbar). */
public final class UiSettings {
    public boolean zoomControlsEnabled;
    public boolean mapToolbarEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        this.mapToolbarEnabled = enabled;
    }
}
