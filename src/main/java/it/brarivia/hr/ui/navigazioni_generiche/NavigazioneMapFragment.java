/*
 * onCreateView creates the settings holder and the view binding, forwards onCreate and onResume to
 * the map view, and reads the Navigazione from the arguments. onViewCreated then requests the map
 * asynchronously with a MapReadyCallback and fills the title and the back control. The map itself
 * is set up later in MapReadyCallback, which reads this fragment's impostazioni and
 * navigazioneCorrente and stores the map in reviewHolder. Both fields must therefore be set before
 * the map is ready.
 */
package it.brarivia.hr.ui.navigazioni_generiche;

import com.google.android.gms.maps.GoogleMap;

import databinding.MapBinding;

import bindings.ViewFinder;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.listeners.ClickHandler;
import app.settings2.TypedHolder;

import it.brarivia.hr.R;
import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.widget.mappa.MapViewScollable;

import java.util.Arrays;

/**
 * Shows a map, a title built from the Navigazione's latitude, longitude and radius, and a back control.
 */
public final class NavigazioneMapFragment extends Fragment {
    public MapBinding binding;
    public Navigazione navigazioneCorrente;
    /**
     * Created in onCreateView from the context; MapReadyCallback reads the map-type preference
     * through it.
     */
    public TypedHolder impostazioni;
    /**
     * Set by MapReadyCallback when the map is ready and null before that.
     */
    public GoogleMap reviewHolder;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Context context = this.requireContext();
        // Built from requireContext, so the fragment must be attached, which holds during
        // onCreateView.
        impostazioni = new TypedHolder(context, 25);
        View view = inflater.inflate(R.layout.fragment_mappa, container, false);
        int id = R.id.titleView;
        TextView titleView = (TextView) ViewFinder.findChildViewById(view, R.id.titleView);
        if (titleView != null) {
            id = R.id.mapView;
            MapViewScollable mapView = (MapViewScollable) ViewFinder.findChildViewById(view, R.id.mapView);
            if (mapView != null) {
                id = R.id.backControl;
                ImageView backControl = (ImageView) ViewFinder.findChildViewById(view, R.id.backControl);
                if (backControl != null) {
                    MapBinding created = new MapBinding((LinearLayout) view, titleView,
                            mapView, backControl, 26);
                    // MapView needs its lifecycle calls forwarded to show a map. Here onCreate
                    // gets the saved state and onResume follows at once.
                    mapView.onCreate(savedInstanceState);
                    mapView.onResume();
                    this.binding = created;
                    Bundle bundle = getArguments();
                    if (bundle != null) {
                        // Without a Navigazione under this key, onViewCreated fails its
                        // checkNotNull.
                        Navigazione navigazione = bundle.getParcelable("bundle_key_navigazione");
                        if (navigazione != null) navigazioneCorrente = navigazione;
                    }
                    MapBinding binding_ = binding;
                    if (binding_ == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
                    LinearLayout root = binding_.root;
                    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                    return root;
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        MapBinding binding_ = this.binding;
        if (binding_ == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
        MapViewScollable mapView = binding_.mapView;
        // The callback runs after this method returns, once the map is ready. By then
        // navigazioneCorrente and impostazioni are already set.
        MapReadyCallback mapReadyHandler = new MapReadyCallback(this);
        mapView.getMapAsync(mapReadyHandler);

        // The format receives three values in order: latitude, longitude, radius.
        String format = getString(R.string.mappa_titolo);
        Intrinsics.checkNotNullExpressionValue(format, "getString(...)");
        Navigazione navigazione = this.navigazioneCorrente;
        // A missing Navigazione throws NullPointerException here. The three values stay boxed and
        // are passed on without null checks.
        Intrinsics.checkNotNull(navigazione);
        Double latitude = navigazione.latitude;
        navigazione = this.navigazioneCorrente;
        Intrinsics.checkNotNull(navigazione);
        Double longitude = navigazione.longitude;
        navigazione = this.navigazioneCorrente;
        Intrinsics.checkNotNull(navigazione);
        // Arrays.copyOf with length 3 yields an array holding the same three values in the same
        // order.
        String text = String.format(format, Arrays.copyOf(new Object[]{
                latitude, longitude,
                navigazione.radius}, 3));
        binding_ = this.binding;
        if (binding_ == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
        binding_.titleView.setText(text);
        binding_ = this.binding;
        if (binding_ == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
        // The back control's click handler receives this fragment.
        binding_.backControl.setOnClickListener(new ClickHandler(9, this));
    }
}
