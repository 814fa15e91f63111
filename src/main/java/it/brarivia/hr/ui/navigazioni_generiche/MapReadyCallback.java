package it.brarivia.hr.ui.navigazioni_generiche;

/**
 * Carries the map fragment to the map-ready callback. It is passed to getMapAsync or queued until
 * the map exists.
 */
public final class MapReadyCallback {
    public final NavigazioneMapFragment fragment;

    public MapReadyCallback(NavigazioneMapFragment fragment) {
        this.fragment = fragment;
    }
}
