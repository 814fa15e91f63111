/*
 * Launches the main activity onto its web page and drives the page's back key, its HTTP error
 * dialog and the calls the page makes through its JavaScript bridge. With no stored account the
 * launch shows WELCOME; with a server URL and username stored it shows PROFILE, which
 * marioOnTheUsersPage waits for. Bridge calls go through bridge or the AppJS interface, page
 * answers are read with pageCallback, and system screens are answered by handing results back to
 * the activity. The helpers at the end send the back key, report the HTTP error and register the
 * apps that can answer an intent.
 */
package it.brarivia.hr.web;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static it.brarivia.hr.Screens.*;
import static it.brarivia.hr.web.WebPageTest.bridge;
import static it.brarivia.hr.web.WebPageTest.pageCallback;
import static it.brarivia.hr.web.WebPageTest.request;
import static it.brarivia.hr.web.WebPageTest.waitForPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.barcode.BarcodeScannerFragment;
import it.brarivia.hr.R;
import it.brarivia.hr.StubServerRule;
import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.main.MainActivity;
import it.brarivia.hr.ui.navigazioni_generiche.JsBridge;
import it.brarivia.hr.ui.navigazioni_generiche.NavigazioneMapFragment;
import it.brarivia.hr.ui.navigazioni_generiche.WebViewFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** The web page's back key, its error dialogs and the bridge calls that open other screens or reach the server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WebBridgeTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private static final String WELCOME = "https://webx.example/hrapp/FunMobile/WelcomeApp.aspx";
    private static final String PROFILE = "https://hr.example/FunMobile/UtenteAzienda.aspx";

    @Before
    public void setUp() throws Exception {
        StubServerRule.reset();
        // Each test starts with no stored settings, so the launch's page depends only on what the
        // test stores.
        prefs().edit().clear().commit();
    }

    @Test
    public void backKeyWalksThePageHistoryThenLeavesTheKeyToTheActivity() throws Exception {
        WebView page = waitForPage(launch(), WELCOME);
        // Two history entries let the page go back exactly once.
        history(page);

        assertTrue(backKey(page));
        idle();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        // After one step back there is no history behind the page, so the key is left to the
        // activity.
        assertFalse(backKey(page));
    }

    @Test
    public void errorDialogOnTheStartPageGoesBackThenLogsOut() throws Exception {
        // The stored password shows the logout: it must be gone at the end.
        prefs().edit().putString("imp_password", "vecchia").commit();
        WebView page = waitForPage(launch(), WELCOME);
        history(page);

        // The first error's OK walks back in the page's history, as there is history to walk.
        okOnError(page, 503);
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        // The second finds no history left and logs out instead of going back again.
        okOnError(page, 503);
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(prefs().contains("imp_password"));
    }

    @Test
    public void errorDialogOnAnotherPagePopsIt() throws Exception {
        MainActivity activity = launch();
        // The bridge opens the other page as a new navigation above the start page.
        bridge(waitForPage(activity, WELCOME)).eseguiNavigazioneWeb("Cartellino", "https://hr.example/FunMobile/Cartellino.aspx", "");
        WebView page = waitForPage(activity, "https://hr.example/FunMobile/Cartellino.aspx");

        okOnError(page, 500);
        // OK on the error pops that page, so the start page shows again.
        waitForPage(activity, WELCOME);
    }

    @Test
    public void mostraMappaOpensTheMapOfThePoint() throws Exception {
        MainActivity activity = launch();
        // Coordinates and radius come in as strings; the point built from them holds them as
        // numbers, with id -24.
        bridge(waitForPage(activity, WELCOME)).mostraMappa("45.4642", "9.19", "500");

        waitFor("the map", () -> current(activity) instanceof NavigazioneMapFragment && current(activity).getView() != null);
        Navigazione point = current(activity).getArguments().getParcelable("bundle_key_navigazione");
        assertEquals(-24, point.navigationId);
        assertEquals(45.4642, point.latitude, 1e-9);
        assertEquals(9.19, point.longitude, 1e-9);
        assertEquals(500, point.radius.intValue());
    }

    @Test
    public void accediConQrCodeOpensTheLoginScanner() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = launch();
        bridge(waitForPage(activity, WELCOME)).AccediConQrCode();

        waitFor("the scanner", () -> current(activity) instanceof BarcodeScannerFragment);
        assertEquals("barcode_scan_login", current(activity).getArguments().getString("bundle_key_scanner_qrcode_request_key"));
    }

    @Test
    public void fileChooserWithTheCameraOffersFilesGalleryAndCameraAndHandsBackThePhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Each intent the chooser offers needs an app that answers it, which these three provide.
        handler("Files", "android.intent.action.GET_CONTENT", "*/*");
        handler("Gallery", "android.intent.action.PICK", "image/*");
        handler("Camera", "android.media.action.IMAGE_CAPTURE", null);
        MainActivity activity = launch();
        WebView page = waitForPage(activity, WELCOME);
        List<Uri[]> answers = new ArrayList<>();

        // The file chooser is called as the page would call it, and its answers are collected in
        // the list.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, (ValueCallback<Uri[]>) answers::add, new WebPageTest.NoParams());
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Files is the chooser's main intent, with gallery and camera as its initial intents, in
        // that order.
        assertEquals("android.intent.action.GET_CONTENT", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Parcelable[] others = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals("android.intent.action.PICK", ((Intent) others[0]).getAction());
        Intent camera = (Intent) others[1];
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // The camera writes to a Uri from the app's file provider, and the page later gets that
        // Uri.
        Uri photo = camera.getParcelableExtra("output");
        assertEquals("it.brarivia.hr.fileprovider", photo.getAuthority());

        // An OK result with no data is answered with the camera's output Uri, delivered once.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        idle();
        assertEquals(1, answers.size());
        assertEquals(photo, answers.get(0)[0]);
    }

    @Test
    public void inviaEsitoGreenPassRecordsTheOutcomeAndLeavesThePage() throws Exception {
        // The stored plant and user ids let the outcome be recorded for user 101.
        prefs().edit().putString("imp_url_server", "https://hr.example").putString("imp_username", "mario")
                .putString("imp_id_impianto", "1").putString("imp_id_utente", "101").commit();
        MainActivity activity = launch();
        waitForPage(activity, PROFILE);
        scanned(activity, "barcode_scan_verifica_greenpass", "HC1:ABC");
        // The page opened carries the scanned code as rawcode, its colon escaped as %3A.
        WebView page = waitForPage(activity, "https://hrportal.example/demo/GreenPasHRApp/index.html?rawcode=HC1%3AABC");

        // Sending outcome 1 records it as a string next to the user id and brings back the user's
        // page.
        bridge(page).InviaEsitoGreenPass(1);
        waitForPage(activity, PROFILE);
        JSONArray esiti = store().getJSONArray("esitiGreenPass");
        assertEquals(1, esiti.length());
        assertEquals("101", esiti.getJSONObject(0).getString("idutente"));
        assertEquals("1", esiti.getJSONObject(0).getString("esito"));
    }

    @Test
    public void calendarErrorShowsTheAppsTextForTheServersCodeAndItsOkOpensTheUsersPage() throws Exception {
        MainActivity activity = marioOnTheUsersPage();
        bridge(calendar(activity)).caricaEventi("{\"op\":\"EVENTI_CALENDARIO\",\"utente\":\"nessuno\",\"anno\":\"2025\",\"mese\":\"6\"}");
        // The dialog must show the app's text for the server's error code, never the code itself.
        waitFor("the error", () -> dialogText().contains("Utente inesistente."));
        assertFalse(dialogText().contains("UTENTE_INESISTENTE"));

        press(BUTTON_NEGATIVE);
        waitForPage(activity, PROFILE);
        // The user's page comes back as the current navigation, id -14.
        assertEquals(-14, WebViewFragment.requestNavigazioneCorrente.navigationId);
    }

    @Test
    public void calendarRequestRefusedWithForzaLogoutLogsOutOnOk() throws Exception {
        MainActivity activity = marioOnTheUsersPage();
        WebView calendar = calendar(activity);
        // The password is stored after the page is up, so its absence below comes from this
        // logout.
        prefs().edit().putString("imp_password", "mario123").commit();
        // the server answers FORZA_LOGOUT to every request on behalf of giulia (her "stato" in the store)
        bridge(calendar).caricaEventi("{\"op\":\"EVENTI_CALENDARIO\",\"utente\":\"giulia\",\"anno\":\"2025\",\"mese\":\"6\"}");
        dialogSays(string(R.string.forza_logout));

        press(BUTTON_NEGATIVE);
        waitForPage(activity, WELCOME);
        assertFalse(prefs().contains("imp_password"));
    }

    @Test
    public void calendarRequestToAnUnreachableServerReachesThePageAsAnEventiError() throws Exception {
        WebView calendar = calendar(marioOnTheUsersPage());
        // Pointing the stored server at port 1 makes the request fail to connect, as the message
        // checked below shows.
        prefs().edit().putString("imp_url_server", "https://hr.example:1").commit();
        bridge(calendar).caricaEventi("{\"op\":\"EVENTI_CALENDARIO\",\"utente\":\"mario\",\"anno\":\"2025\",\"mese\":\"6\"}");

        // The failure reaches the page's processResponse as an error under the EVENTI operation,
        // with no dialog shown.
        JSONObject answer = pageCallback(calendar, "processResponse");
        assertEquals("EVENTI", answer.getString("Operazione"));
        assertTrue(answer.getJSONObject("Errore").getString("Messaggio").contains("Failed to connect"));
        assertEquals("", dialogText());
    }

    @Test
    public void supportRequestNamesThePickedAccountAndTheMailThePortalVersion() throws Exception {
        prefs().edit().putString("imp_url_server", "https://hr.example").putString("imp_username", "mario")
                .putString("imp_versione_portale", "8.1.0").commit();
        MainActivity activity = launch();
        WebView page = waitForPage(activity, PROFILE);
        JsBridge appJs = (JsBridge) shadowOf(page).getJavascriptInterface("AppJS");

        appJs.sceltaAccount();
        idle();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker's answer carries the account name under authAccount, the key account pickers
        // use.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("authAccount", "mario@example.com"));
        idle();
        assertEquals("mario@example.com", appJs.leggiDatiRichiestaSupporto().email);
        assertEquals("8.1.0", appJs.leggiDatiRichiestaSupporto().versionePortale);

        bridge(page).AperturaTicketAssistenza();
        // The mail is started later, so the started activities are polled first.
        waitFor("the mail", () -> shadowOf(activity).peekNextStartedActivity() != null);
        // What starts is a wrapper whose EXTRA_INTENT holds the mail intent itself.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Versione portale: 8.1.0"));
    }

    @Test
    public void ticketInviatoCalledOnTheBridgesOwnThreadShowsItsDialog() throws Exception {
        marioOnTheUsersPage();
        JsBridge appJs = (JsBridge) shadowOf(WebViewFragment.binding.webView).getJavascriptInterface("AppJS");
        // The call comes from a thread other than the main one, as page calls do; join makes sure
        // it has returned before the dialog is checked.
        Thread bridgeThread = new Thread(() -> appJs.ticketInviato("Ticket 42 inviato"));
        bridgeThread.start();
        bridgeThread.join();
        dialogSays("Ticket 42 inviato");
    }

    // ---- helpers ----

    private static MainActivity marioOnTheUsersPage() throws Exception {
        prefs().edit().putString("imp_url_server", "https://hr.example").putString("imp_username", "mario").commit();
        MainActivity activity = launch();
        waitForPage(activity, PROFILE);
        return activity;
    }

    /** The calendar, opened as the user's page opens it. */
    private static WebView calendar(MainActivity activity) throws Exception {
        // The user's page asks for the calendar with a query, and the calendar opens from the
        // app's assets with that same query.
        bridge(WebViewFragment.binding.webView).caricaCalendario("utente=mario&anno=2025&mese=6");
        return waitForPage(activity, "https://appassets.androidplatform.net/assets/calendario_old/Calendario.html?utente=mario&anno=2025&mese=6");
    }

    /** Two entries in the page's history, so that it can go back once. */
    private static void history(WebView page) {
        shadowOf(page).pushEntryToHistory(WELCOME);
        shadowOf(page).pushEntryToHistory(WELCOME + "?pagina=2");
    }

    /**
     * The back key given to the WebView's key listener, as View.dispatchKeyEvent does (Robolectric's
     * WebView hands keys to no listener); true when the page consumed it.
     */
    private static boolean backKey(WebView page) throws Exception {
        // View keeps its listeners in a private holder object, so reflection reaches the key
        // listener the app set.
        Field info = View.class.getDeclaredField("mListenerInfo");
        info.setAccessible(true);
        Object listeners = info.get(page);
        Field key = listeners.getClass().getDeclaredField("mOnKeyListener");
        key.setAccessible(true);
        // Only the ACTION_UP event is given, and the listener's return value says whether the page
        // consumed the key.
        return ((View.OnKeyListener) key.get(listeners)).onKey(page, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The main frame answers with status; the error dialog's OK is pressed. */
    private static void okOnError(WebView page, int status) {
        // The error is reported for the last loaded address, so it applies to the page now shown.
        shadowOf(page).getWebViewClient().onReceivedHttpError(page, request(shadowOf(page).getLastLoadedUrl()),
                new WebResourceResponse("text/html", "utf-8", status, "Errore", Collections.emptyMap(), null));
        idle();
        // The error must have brought a dialog before its button is pressed.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        press(BUTTON_NEGATIVE);
    }

    private static void handler(String name, String action, String type) throws Exception {
        // Each handler is a made-up activity in its own package, named after what it plays.
        ComponentName component = new ComponentName("com.example." + name.toLowerCase(), "com.example." + name);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        // startActivity resolves implicit intents only to filters in the default category.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The camera's filter has no data type, as its intent carries none.
        if (type != null) filter.addDataType(type);
        packages.addIntentFilterForActivity(component, filter);
    }
}
