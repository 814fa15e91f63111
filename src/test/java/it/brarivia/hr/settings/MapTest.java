/*
 * Opens the map screen for one point after a logged-in launch, then checks what the screen put on
 * its map object and drives the map-type chooser. openMap builds the point and opens it through
 * open, so each test gets a new screen on the activity made in setUp. The second test opens the
 * screen a second time to show that the chosen type is read back from the preferences.
 */
package it.brarivia.hr.settings;

import static it.brarivia.hr.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.model.NavigationType;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.Marker;

import it.brarivia.hr.StubServerRule;
import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.main.MainActivity;
import it.brarivia.hr.ui.navigazioni_generiche.NavigazioneMapFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The map of a point (a MAPPA navigation) on the maps stand-in, and the map-type chooser. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "it")
public class MapTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server rule lives for the whole class, so its data is reset before every test;
        // otherwise one test's changes would carry into the next.
        StubServerRule.reset();
        controller = loggedIn();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private NavigazioneMapFragment openMap() throws Exception {
        // The radius of 1000 is the value the camera zoom and the title text are checked against
        // below.
        Navigazione point = new Navigazione(-30, NavigationType.MAPPA);
        point.title = "Sede";
        point.latitude = 45.4642;
        point.longitude = 9.19;
        point.radius = 1000;
        return open(activity, point, NavigazioneMapFragment.class);
    }

    @Test
    public void theMapHoldsTheMarkerAndTheCircleOfThePoint() throws Exception {
        NavigazioneMapFragment screen = openMap();
        GoogleMap map = screen.reviewHolder;
        // With no stored choice the map starts at type 1.
        assertEquals(1, map.mapType);
        assertEquals("[]", map.mapStyle.json.trim());
        assertTrue(map.getUiSettings().zoomControlsEnabled);
        assertFalse(map.getUiSettings().mapToolbarEnabled);
        Marker marker = map.markers.get(0);
        assertEquals(45.4642, marker.options.position.latitude, 1e-9);
        assertEquals(9.19, marker.options.position.longitude, 1e-9);
        assertEquals(210f, marker.options.icon.hue, 0f);
        Circle circle = map.circles.get(0);
        assertEquals(1000.0, circle.getRadius(), 0.0);
        assertEquals(45.4642, circle.options.center.latitude, 1e-9);
        assertTrue(circle.options.strokeColor != 0);
        // 16 - log2(1.5 * 1000 / 500) = 14.4, truncated
        assertEquals(14f, map.cameraPosition.zoom, 0f);
        assertEquals(9.19, map.cameraPosition.target.longitude, 1e-9);
        // The title text is also the failure message, so a failure shows what the title held.
        assertTrue(text(screen.binding.titleView), text(screen.binding.titleView).contains("1000"));
    }

    @Test
    public void theChosenMapTypeIsStoredAndShown() throws Exception {
        NavigazioneMapFragment screen = openMap();
        // The back control opens the map-type chooser, which is answered through the latest
        // dialog.
        screen.binding.backControl.performClick();
        idle();
        // Picking item 1 stores 1 in the preference, while the map's type becomes 2, one higher,
        // as the two asserts show.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        assertEquals(1, prefs().getInt("imp_tipo_mappa", 0));
        assertEquals(2, screen.reviewHolder.mapType);

        // A new screen opened after the old one is popped shows that the type comes from the
        // preference when the screen is made.
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertEquals(2, openMap().reviewHolder.mapType);
    }
}
