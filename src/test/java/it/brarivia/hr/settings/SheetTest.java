/*
 * Logs in, opens the profile sheet through the click handler with id 1, and checks its header and
 * what its actions open. sheet finds the sheet by tag and treats one being removed as gone, which
 * is how tests wait for it to close after an action. Each action closes the sheet, so openSheet is
 * called again before the next one.
 */
package it.brarivia.hr.settings;

import static it.brarivia.hr.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.account.ProfileListFragment;
import app.listeners.ClickHandler;
import app.model.NavigationType;
import app.settings.SettingsFragment;
import app.sheet.SheetFragment;

import it.brarivia.hr.StubServerRule;
import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.main.MainActivity;
import it.brarivia.hr.ui.navigazioni_generiche.AccountSettingsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The profile sheet that the toolbar's icon opens: its header and its entries. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "it")
public class SheetTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServerRule.reset();
        controller = loggedIn();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private SheetFragment openSheet() throws Exception {
        new ClickHandler(1, activity).onClick(null);
        waitFor("the sheet", () -> sheet() != null && sheet().getView() != null);
        return sheet();
    }

    private SheetFragment sheet() {
        SheetFragment sheet = (SheetFragment) activity.getSupportFragmentManager().findFragmentByTag("ProfiloFragment");
        // A sheet still attached but being dismissed counts as closed, so waits need not outlast
        // the dismissal.
        return sheet == null || sheet.isRemoving() ? null : sheet;
    }

    @Test
    public void theHeaderShowsTheAccountAndTheEntriesOpenTheirScreens() throws Exception {
        SheetFragment sheet = openSheet();
        assertEquals("mario", text(sheet.binding.firstText));
        assertEquals("https://hr.example", text(sheet.binding.secondText));
        sheet.binding.thirdAction.performClick();
        // Each action must both open its screen and close the sheet.
        waitFor("the settings", () -> current(activity) instanceof SettingsFragment && sheet() == null);

        openSheet().binding.firstAction.performClick();
        waitFor("the authenticator", () -> current(activity) instanceof AccountSettingsFragment && sheet() == null);

        openSheet().binding.fifthAction.performClick();
        waitFor("the profiles", () -> current(activity) instanceof ProfileListFragment && sheet() == null);
        // The profile list is the navigation with id -15.
        assertEquals(-15, ((Navigazione) viewModel(activity).getNavigationState().getValue()).navigationId);
    }

    @Test
    public void supportOpensTheRequestPageInACustomTab() throws Exception {
        openSheet().binding.eighthAction.performClick();
        waitFor("the sheet to close", () -> sheet() == null);
        Navigazione support = (Navigazione) viewModel(activity).getNavigationState().getValue();
        assertEquals(NavigationType.WEB_CUSTOM_TAB, support.type);
        // The message shows the whole address when either end differs.
        assertTrue(support.url, support.url.startsWith("https://portal.example/APP/RichiestaSupporto.aspx?lingua="));
        assertTrue(support.url, support.url.endsWith("&app=4"));
        Intent tab = shadowOf(activity).getNextStartedActivity();
        // The custom tab is started as an activity whose data is that same address.
        assertEquals(support.url, tab.getData().toString());
    }

    @Test
    public void logoutForgetsTheSessionButNotTheUser() throws Exception {
        // The plant is stored first so that the keys checked below exist, and their absence shows
        // the logout removed them.
        storePlant();
        openSheet().binding.fourthAction.performClick();
        waitFor("the sheet to close", () -> sheet() == null);
        for (String key : new String[]{"imp_id_impianto", "imp_idRegistrazioneNotifiche", "imp_versione_portale",
                "imp_versione_portale_int", "imp_idTokenHr", "imp_password"}) {
            assertFalse(key, prefs().contains(key));
        }
        // The username stays while the password and plant data go.
        assertEquals("mario", prefs().getString("imp_username", null));
        assertNull(viewModel(activity).cachedData);
    }
}
