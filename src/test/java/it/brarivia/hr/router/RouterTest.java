/*
 * Drives MainActivity against the stub server as a logged-in user, checking the router's
 * behaviour: the bottom menu, navigations that start other apps, links and custom tabs, the
 * offline dialog, file download and viewer lookup, and the toolbar avatar. Each test starts with
 * loggedIn, which waits for the home's first session check and drains any activity already
 * started. After that, open picks a navigation by id from the cached list, navigates and returns
 * the next started Intent. The install helper registers fake packages with intent filters, so the
 * router's lookups for launchers, viewers and store apps find or miss them as each test needs.
 */
package it.brarivia.hr.router;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static it.brarivia.hr.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.lifecycle.MutableLiveData;

import app.backend.SessionViewModel;
import app.hr.support.DownloadProgress;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import it.brarivia.hr.R;
import it.brarivia.hr.StubServerRule;
import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.main.MainActivity;
import it.brarivia.hr.ui.navigazioni_generiche.NavigazioneListFragment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/** The router: the bottom menu, the navigations that leave the app, the file download and the avatar. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "it")
public class RouterTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        // Restores the stub server's data so that store edits from one test do not reach the next.
        StubServerRule.reset();
    }

    /** mario logged in, with the server's menu, once the home's own session check has come back. */
    private static MainActivity loggedIn() throws Exception {
        storeAccount("mario", "mario123");
        MainActivity activity = launch();
        // Waiting for the first published session check means later tests can compare against it
        // and find the cached navigations already loaded.
        waitFor("the session check", () -> refreshed(activity) != null);
        // the first load asks for the notification permission
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        return activity;
    }

    /** What the last session check published (MainCallback 1). */
    private static Object refreshed(MainActivity activity) {
        // refreshedConfigState holds a MutableLiveData whose value is the result, hence the double
        // getValue. The result is compared by reference to detect a new check.
        return ((MutableLiveData) activity.getViewModel().refreshedConfigState.getValue()).getValue();
    }

    private static Navigazione function(MainActivity activity, int id) {
        for (Object navigation : activity.getViewModel().cachedData.allNavigations) {
            // This is a linear search over the cached navigations; a missing id fails the test
            // with that id in the message.
            if (((Navigazione) navigation).navigationId == id) return (Navigazione) navigation;
        }
        throw new AssertionError("no navigation " + id);
    }

    /** Opens a navigation as a menu entry does and returns the activity it starts. */
    private static Intent open(MainActivity activity, int id) throws Exception {
        activity.getViewModel().navigate(function(activity, id));
        // A one-element array lets the lambda store the Intent it finds while the local itself
        // stays effectively final.
        Intent[] started = new Intent[1];
        waitFor("the started activity", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** An app on the device that handles the filter. */
    private static void install(String pkg, IntentFilter filter) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Three steps are needed: the package, an activity inside it, and that activity's filter.
        // Resolving an Intent matches only when all three are registered.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void aBottomMenuTapOpensItsNavigationChecksItAndRechecksTheSessionOutsideTheExcludedIds() throws Exception {
        MainActivity activity = loggedIn();
        BottomNavigationView menu = activity.binding.bottomNav;
        Object before = refreshed(activity);
        // the calendar (-11) is one of the ids that start no session check
        menu.findViewById(-11).performClick();
        waitFor("the calendar", () -> shown(activity) != null && shown(activity).navigationId == -11);
        assertEquals(function(activity, -11).subtitle, activity.binding.toolbar.getTitle().toString());
        assertTrue(menu.getMenu().findItem(-11).isChecked());
        // Half a second plus an idle gives a session check time to be published if one had been
        // started, so assertSame proves none was.
        Thread.sleep(500);
        idle();
        assertSame(before, refreshed(activity));
        menu.findViewById(1).performClick();
        waitFor("the list", () -> current(activity) instanceof NavigazioneListFragment);
        assertEquals(1, shown(activity).navigationId);
        assertTrue(menu.getMenu().findItem(1).isChecked());
        // Item 1 is not excluded, so a different result object must eventually replace the earlier
        // one.
        waitFor("a new session check", () -> refreshed(activity) != before);
    }

    @Test
    public void anAppNavigationLaunchesTheInstalledPackageElseItsStorePage() throws Exception {
        // The Url carries a store address and, after the semicolon, the package the store page is
        // opened for.
        editStore(store -> configuration(store).getJSONArray("FunzioniAbilitate").put(new JSONObject().put("IdNavigazione", 7)
                .put("Tipo", "APP").put("Titolo", "Presenze").put("Url", "https://play.example/presenze;com.example.presenze")));
        MainActivity activity = loggedIn();
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        install("com.example.timbrature", launcher);
        // Navigation 31 is seeded with a package that is installed here with a launcher filter, so
        // the router starts that package's activity directly.
        assertEquals("com.example.timbrature.Main", open(activity, 31).getComponent().getClassName());
        // Package com.example.presenze is not installed, so the router opens its market details
        // page.
        assertEquals("market://details?id=com.example.presenze", open(activity, 7).getDataString());
        // installed but with nothing to launch: the store page too
        install("com.example.presenze", new IntentFilter("com.example.NOTHING"));
        // Being installed is not enough: without a launcher activity, the router still falls back
        // to the store page.
        assertEquals("market://details?id=com.example.presenze", open(activity, 7).getDataString());
    }

    @Test
    public void linksOpenInAViewerAndTheCustomTabNavigationInACustomTab() throws Exception {
        MainActivity activity = loggedIn();
        // Navigations 32 and 33 open as plain ACTION_VIEW Intents on their URLs.
        Intent appLink = open(activity, 32);
        assertEquals(Intent.ACTION_VIEW, appLink.getAction());
        assertEquals("https://hr.example/FunMobile/PrenotaSala.aspx", appLink.getDataString());
        assertEquals("https://www.example.com/", open(activity, 33).getDataString());
        Intent tab = open(activity, 34);
        assertEquals("https://hr.example/FunMobile/Guida.aspx", tab.getDataString());
        // CustomTabsIntent always puts the EXTRA_SESSION key, so its presence marks the Intent as
        // a custom tab rather than a plain view.
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
    }

    @Test
    public void withLargeTextATapOnTheToolbarToastsItsTitleEvenWhenThereIsNone() throws Exception {
        // The font scale is set before launch so that the activity is created with large text,
        // which enables the toast on toolbar tap.
        RuntimeEnvironment.setFontScale(1.3f);
        MainActivity activity = loggedIn();
        activity.getViewModel().navigate(function(activity, -11));
        waitFor("the calendar", () -> shown(activity) != null && shown(activity).navigationId == -11);
        activity.binding.toolbar.performClick();
        assertEquals(function(activity, -11).subtitle, ShadowToast.getTextOfLatestToast());
        // This WEB node has no TitoloNavigazione, so it has no subtitle and the toast below must
        // be empty rather than stale.
        activity.getViewModel().navigate(node("{\"IdNavigazione\": 60, \"Tipo\": \"WEB\", \"Titolo\": \"Cartellino\", \"Url\": \"https://hr.example/FunMobile/Cartellino.aspx\"}"));
        waitFor("the page", () -> shown(activity).navigationId == 60);
        activity.binding.toolbar.performClick();
        assertEquals("", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoNetworkANavigationShowsNetworkNotConnected() throws Exception {
        MainActivity activity = loggedIn();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Empty capabilities on the active network make it look disconnected without removing it.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        activity.getViewModel().navigate(function(activity, 33));
        waitFor("the dialog", () -> dialogText().contains(activity.getString(R.string.network_not_connected)));
        // The offline check stops the navigation, so nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFileNavigationDownloadsTheServersFileAndOpensItInAViewer() throws Exception {
        MainActivity activity = loggedIn();
        // Robolectric's MimeTypeMap has no mappings of its own, so the pdf extension must be
        // registered for the viewer lookup to find a type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW);
        pdf.addCategory(Intent.CATEGORY_DEFAULT);
        pdf.addDataType("application/pdf");
        install("com.example.pdf", pdf);
        Intent view = open(activity, 4);
        // The file is saved in the cache directory and shared through the app's FileProvider as a
        // content URI, not a file path.
        assertEquals("content://it.brarivia.hr.fileprovider/cache/Regolamento.pdf", view.getDataString());
        assertEquals("application/pdf", view.getType());
        File file = new File(activity.getCacheDir(), "Regolamento.pdf");
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).startsWith("%PDF"));
        SessionViewModel viewModel = activity.getViewModel();
        DownloadProgress progress = (DownloadProgress) ((MutableLiveData) viewModel.downloadProgressState.getValue()).getValue();
        assertTrue(progress.done);
        // Progress ends flagged as done, with the byte count equal to the saved file's size, and
        // the progress bar is then hidden.
        assertEquals(file.length(), progress.bytesRead);
        assertEquals(View.GONE, activity.binding.progressBar.getVisibility());
    }

    @Test
    public void aFileWithNoViewerShowsViewerNotFoundAndItsStoreSearch() throws Exception {
        MainActivity activity = loggedIn();
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        // Only a market handler is installed, so no pdf viewer resolves and the router falls back
        // to its dialog.
        install("com.example.store", market);
        activity.getViewModel().navigate(function(activity, 4));
        // The dialog message names the extension in upper case, "PDF".
        String message = String.format(activity.getString(R.string.viewer_not_found_message_action_template), "PDF");
        waitFor("the viewer_not_found dialog", () -> dialogText().contains(message));
        press(BUTTON_NEGATIVE);
        // The negative button searches the store for the extension in lower case.
        assertEquals("market://search?q=pdf&c=apps", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theToolbarShowsTheUsersPictureFromTheServer() throws Exception {
        MainActivity activity = loggedIn();
        // The avatar is downloaded in the background, so the test waits until the navigation icon
        // becomes a bitmap.
        waitFor("the avatar", () -> activity.binding.toolbar.getNavigationIcon() instanceof BitmapDrawable);
    }
}
