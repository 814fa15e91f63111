/*
 * Stores the map screen's views and an int kind, all exactly as passed to the constructor.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.brarivia.hr.ui.widget.mappa.MapViewScollable;

/** View binding of the map screen (layout fragment_mappa); kind 26 is the map's. */
public final class MapBinding {
    public final int kind;
    public final LinearLayout root;
    public final TextView titleView;
    public final MapViewScollable mapView;
    public final ImageView backControl;

    /**
     * The binding looks nothing up and checks no argument, so a null view only fails once it is
     * used.
     */
    public MapBinding(LinearLayout root, TextView titleView, MapViewScollable mapView, ImageView backControl, int kind) {
        this.kind = kind;
        this.root = root;
        this.titleView = titleView;
        this.mapView = mapView;
        this.backControl = backControl;
    }
}
