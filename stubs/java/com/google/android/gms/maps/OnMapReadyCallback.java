package com.google.android.gms.maps;

/** Stand-in: Google Maps' OnMapReadyCallback. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
