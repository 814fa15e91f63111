/*
 * Overrides touch dispatch to tell the ancestor views when to leave a gesture alone. The request
 * is raised on the first touch and lowered when the gesture ends or is cancelled. In every case
 * MapView then handles the event as usual.
 */
package it.brarivia.hr.ui.widget.mappa;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.gms.maps.MapView;

/**
 * A map view inside a scrolling screen: while a finger is on the map, the parents do not take the
 * gesture, so it pans the map instead of scrolling the page.
 */
public final class MapViewScollable extends MapView {
    public MapViewScollable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Raised on ACTION_DOWN so that no scrolling ancestor can take the gesture partway
            // through; the request passes up through all ancestors.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Lowered on both UP and CANCEL, so the page can scroll again however the gesture
            // ends.
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(event);
    }
}
