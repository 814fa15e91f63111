package it.brarivia.hr.ui.navigazioni_generiche;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.TypedValue;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import kotlin.jvm.internal.Intrinsics;
import app.settings2.TypedHolder;

import it.brarivia.hr.R;
import it.brarivia.hr.oggetti.core.Navigazione;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Carries the map fragment to the map-ready callback. It is passed to getMapAsync, and once the
 * map exists it sets it up: the type, the light or dark style, a marker and a circle at the
 * navigation's point and the camera over them.
 */
public final class MapReadyCallback implements OnMapReadyCallback {
    public final NavigazioneMapFragment fragment;

    public MapReadyCallback(NavigazioneMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMapReady(GoogleMap newHolder) {
        NavigazioneMapFragment navigazioneMapFragment = this.fragment;
        // The holder is stored even when the fragment has no host activity, but the map is
        // configured only when there is one.
        navigazioneMapFragment.reviewHolder = newHolder;
        if (navigazioneMapFragment.getActivity() != null) {
            // Night mode means the UI_MODE_NIGHT_MASK bits equal UI_MODE_NIGHT_YES. This flag
            // picks the dark or the light style resource.
            boolean darkMode = (navigazioneMapFragment.requireContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            GoogleMap mapHolder = navigazioneMapFragment.reviewHolder;
            TypedHolder typedHolder = navigazioneMapFragment.impostazioni;
            if (typedHolder == null) {
                Intrinsics.throwUninitializedPropertyAccessException("impostazioni");
                throw null;
            }
            int mapType = ((SharedPreferences) typedHolder.target).getInt("imp_tipo_mappa", 0);
            // A stored preference of 1 maps to type 2, and 2 maps to 4. Any other
            // value, including the default 0, maps to 1.
            mapHolder.setMapType(mapType != 1 ? mapType != 2 ? 1 : 4 : 2);
            mapHolder.getUiSettings().setZoomControlsEnabled(true);
            mapHolder.getUiSettings().setMapToolbarEnabled(false);
            InputStream openRawResource = navigazioneMapFragment.requireContext().getResources().openRawResource(!darkMode ? R.raw.googlemap_theme_light : R.raw.googlemap_theme_dark);
            MapStyleOptions styleSpec;
            try {
                // The raw style resource is copied in 1024-byte chunks until read
                // returns -1. The stream is closed in finally even when a read
                // fails, and the bytes are decoded as UTF-8.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                try {
                    while (true) {
                        int read = openRawResource.read(buffer, 0, 1024);
                        if (read == -1) {
                            break;
                        }
                        byteArrayOutputStream.write(buffer, 0, read);
                    }
                } finally {
                    openRawResource.close();
                }
                styleSpec = new MapStyleOptions(new String(byteArrayOutputStream.toByteArray(), "UTF-8"));
            } catch (IOException e) {
                // An IOException while reading becomes Resources.NotFoundException,
                // naming the same resource id chosen above.
                throw new Resources.NotFoundException("Failed to read resource " + (!darkMode ? R.raw.googlemap_theme_light : R.raw.googlemap_theme_dark) + ": " + e.toString());
            }
            mapHolder.setMapStyle(styleSpec);
            Navigazione navigazione = navigazioneMapFragment.navigazioneCorrente;
            int zoom = 15;
            LatLng center = null;
            if (navigazione != null) {
                // An azure marker (hue 210).
                BitmapDescriptor icon = BitmapDescriptorFactory.defaultMarker(210.0f);
                MarkerOptions markerSpec = new MarkerOptions();
                // The marker position uses the latitude and the
                // longitude. If either is null, checkNotNull fails.
                Double min = navigazione.latitude;
                Intrinsics.checkNotNull(min);
                double minDouble = min.doubleValue();
                Double max = navigazione.longitude;
                Intrinsics.checkNotNull(max);
                markerSpec.position(new LatLng(minDouble, max.doubleValue()));
                markerSpec.icon(icon);
                mapHolder.addMarker(markerSpec);
                center = new LatLng(minDouble, max.doubleValue());
                CircleOptions circleSpec = new CircleOptions();
                circleSpec.center(center);
                Integer num = navigazione.radius;
                Intrinsics.checkNotNull(num);
                // The Integer radius becomes the circle radius, widened to double. A
                // null radius fails checkNotNull.
                circleSpec.radius(num.intValue());
                // theme colour attributes for the circle stroke and fill
                TypedValue typedValue = new TypedValue();
                // resolveAttribute follows references because its third argument is
                // true, and data is used directly as the colour. If the attribute does
                // not resolve, data keeps its default of 0.
                navigazioneMapFragment.requireContext().getTheme().resolveAttribute(R.attr.mappaCerchioBordo, typedValue, true);
                circleSpec.strokeColor(typedValue.data);
                TypedValue typedValue2 = new TypedValue();
                navigazioneMapFragment.requireContext().getTheme().resolveAttribute(R.attr.mappaCerchioRiempimento, typedValue2, true);
                circleSpec.fillColor(typedValue2.data);
                circleSpec.strokeWidth(3.0f);
                Circle circle = mapHolder.addCircle(circleSpec);
                // zoom level chosen from the circle radius
                double radius = circle.getRadius();
                // Zoom is 16 minus log2 of one and a half radii over 500, truncated
                // toward zero. A radius of 1000 gives log2(3) ≈ 1.58, so 14.42 becomes
                // zoom 14. A radius of 100 gives log2(0.3) ≈ -1.74, so 17.74 becomes
                // zoom 17.
                zoom = (int) (16 - (Math.log((circle.getRadius() / 2 + radius) / 500) / Math.log(2.0d)));
            }
            // The camera moves only when a navigazione is present; otherwise the zoom of 15 is
            // never used.
            if (center != null) {
                // Bearing and tilt are both 0.
                CameraPosition cameraPosition = new CameraPosition(center, zoom, 0.0f, 0.0f);
                mapHolder.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        }
    }
}
