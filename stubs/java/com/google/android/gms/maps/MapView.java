/*
 * onCreate and onResume do nothing; getMapAsync calls back at once on the calling thread, always
 * with the same map.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in: Google Maps' MapView. Maps can't be had here, so it renders nothing: it holds one
 * GoogleMap stand-in, which keeps what the code sets, and hands it to getMapAsync's callback.
 */
public class MapView extends FrameLayout {
    public final GoogleMap map = new GoogleMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }
}
