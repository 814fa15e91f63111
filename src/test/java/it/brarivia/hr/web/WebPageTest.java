/*
 * Robolectric tests that launch MainActivity against the class-wide stub server and wait until the
 * WebViewFragment's WebView has loaded a given URL. They then call the object registered as
 * HrAppJS directly, in place of page script. Results are read back from several places: what the
 * WebView last loaded (a page URL, or a javascript: call carrying a JSON answer), started intents,
 * the cache directory, SharedPreferences and the latest alert dialog. State shared between tests
 * lives in the server, the preferences and WebViewFragment's static fields, so setUp resets the
 * server and the preferences before every launch. waitForPage must come before bridge or
 * pageCallback, since both work on the WebView it returns, and it only matches a plain page URL.
 */
package it.brarivia.hr.web;

import static it.brarivia.hr.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Base64;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import webbridge.AppConfiguration;
import app.hr.core.ErrorDialogs;

import it.brarivia.hr.R;
import it.brarivia.hr.StubServerRule;
import it.brarivia.hr.ui.main.MainActivity;
import it.brarivia.hr.ui.navigazioni_generiche.WebViewFragment;
import it.brarivia.hr.ui.navigazioni_generiche.WebViewJsInterface;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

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

/**
 * The web page screen driven from MainActivity against the stub server. Robolectric's WebView runs
 * no script, so the tests call the page's bridge (HrAppJS) as the page would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WebPageTest {
    /**
     * A class rule, so one stub server serves every test here; StubServerRule.reset() in setUp is
     * what keeps one test's server state from reaching the next.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * The page a launch lands on when the preferences hold no server, as after setUp; with
     * imp_url_server and imp_username set, the first page is the server's
     * FunMobile/UtenteAzienda.aspx instead.
     */
    private static final String WELCOME = "https://webx.example/hrapp/FunMobile/WelcomeApp.aspx";

    /**
     * The Robolectric application, used for its package manager shadow, its cache directory and
     * granted permissions.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServerRule.reset();
        app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the cleared preferences are in place before the next
        // launch reads them.
        prefs().edit().clear().commit();
    }

    // ---- the jobs ----

    @Test
    public void webNavigationLoadsItsUrlWithTheAppsUserAgent() throws Exception {
        MainActivity activity = launch();
        WebView welcome = waitForPage(activity, WELCOME);
        // The WebView's user agent must be exactly the string ErrorDialogs.getUserAgent builds for
        // the activity.
        assertEquals(ErrorDialogs.getUserAgent(activity), welcome.getSettings().getUserAgentString());

        bridge(welcome).eseguiNavigazioneWeb("Cartellino", "https://hr.example/FunMobile/Cartellino.aspx", "mese=6");
        waitForPage(activity, "https://hr.example/FunMobile/Cartellino.aspx?mese=6");
        // A navigation started from the page is recorded in the fragment's static current request,
        // with navigationId -23.
        assertEquals(-23, WebViewFragment.requestNavigazioneCorrente.navigationId);
    }

    @Test
    public void caricaEventiHandsTheServersEventsToThePage() throws Exception {
        // Both values must be saved before launch, since they decide the first page: the server's
        // profile page rather than WELCOME.
        prefs().edit().putString("imp_url_server", "https://hr.example").putString("imp_username", "mario").commit();
        MainActivity activity = launch();
        WebView profile = waitForPage(activity, "https://hr.example/FunMobile/UtenteAzienda.aspx");

        // The calendar is a bundled asset served under the appassets.androidplatform.net host, and
        // the bridge passes the query string through unchanged.
        bridge(profile).caricaCalendario("utente=mario&anno=2025&mese=6");
        WebView calendar = waitForPage(activity, "https://appassets.androidplatform.net/assets/calendario_old/Calendario.html?utente=mario&anno=2025&mese=6");
        String page = new String(served(calendar, "https://appassets.androidplatform.net/assets/calendario_old/Calendario.html"), StandardCharsets.UTF_8);
        // Checks that the bundled page itself calls HrAppJS.caricaEventi, so calling it by hand
        // below matches what the page does.
        assertTrue(page.contains("HrAppJS.caricaEventi("));

        // The request is a JSON string; the answer comes back as javascript:processResponse(...),
        // whose Dati array holds the stub server's two June events, 2 June first.
        bridge(calendar).caricaEventi("{\"op\":\"EVENTI_CALENDARIO\",\"utente\":\"mario\",\"anno\":\"2025\",\"mese\":\"6\"}");
        JSONArray eventi = pageCallback(calendar, "processResponse").getJSONArray("Dati");
        assertEquals(2, eventi.length());
        assertEquals("2025-06-02", eventi.getJSONObject(0).getString("Data"));
        assertEquals("Ferie", eventi.getJSONObject(0).getString("Titolo"));
        assertEquals("2025-06-10", eventi.getJSONObject(1).getString("Data"));

        // The day detail goes to a different page function, processResponseDettaglioGiorno, with
        // Dati as a single object listing that day's Eventi.
        bridge(calendar).caricaDettaglioGiorno("{\"op\":\"DETTAGLIO_GIORNO\",\"utente\":\"mario\",\"data\":\"2025-06-10\"}");
        JSONObject giorno = pageCallback(calendar, "processResponseDettaglioGiorno").getJSONObject("Dati");
        assertEquals("2025-06-10", giorno.getString("Data"));
        assertEquals("Permesso", giorno.getJSONArray("Eventi").getJSONObject(0).getString("Titolo"));
    }

    @Test
    public void blobPdfIsWrittenToTheCacheAndOpened() throws Exception {
        // Robolectric's MimeTypeMap resolves only mappings added to its shadow, so pdf is
        // registered here for the app to find the file's type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        ComponentName viewer = new ComponentName("com.example.pdf", "com.example.pdf.Viewer");
        // A fake activity answering VIEW intents for application/pdf, so the app's intent has a
        // viewer to resolve to.
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("application/pdf");
        packages.addIntentFilterForActivity(viewer, filter);
        MainActivity activity = launch();
        WebView page = waitForPage(activity, WELCOME);

        byte[] pdf = "%PDF-1.1\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);
        // NO_WRAP keeps the base64 on one line inside the data: URL; the second argument is left
        // empty.
        bridge(page).creaPDFByBaase64("data:application/pdf;base64," + Base64.encodeToString(pdf, Base64.NO_WRAP), "");
        // The viewer starts asynchronously, so the test polls; peek leaves the intent queued for
        // getNextStartedActivity below.
        waitFor("the viewer", () -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("application/pdf", opened.getType());
        // The file reaches the viewer as a content URI under the app's FileProvider authority, not
        // as a file path.
        assertEquals("it.brarivia.hr.fileprovider", opened.getData().getAuthority());
        File written = null;
        // Scans the cache for a doc_*.pdf; if there are several, the last one listed is taken.
        for (File file : app.getCacheDir().listFiles()) {
            if (file.getName().startsWith("doc_") && file.getName().endsWith(".pdf")) written = file;
        }
        assertNotNull("doc_<date>.pdf in the cache", written);
        // The URI must point at that file, and the file must hold exactly the decoded bytes, so
        // nothing was altered on the way.
        assertTrue(opened.getData().getPath().endsWith(written.getName()));
        assertArrayEquals(pdf, Files.readAllBytes(written.toPath()));
    }

    @Test
    public void bridgeSavesAndReadsTheAppsSettings() throws Exception {
        MainActivity activity = launch();
        WebView page = waitForPage(activity, WELCOME);
        // The bridge's answers depend on the page last reported to onPageStarted; reporting
        // WELCOME makes the reads below those of the app's own page.
        shadowOf(page).getWebViewClient().onPageStarted(page, WELCOME, null);
        WebViewJsInterface bridge = bridge(page);

        // Arguments run server, username, password, remember flag, provider, then two strings of
        // which only the last, refresh, is checked below; the sixth, tok, is not asserted.
        bridge.SalvaConfigurazioneApp("https://hr.example", "mario", "mario123", true, "Azure", "tok", "refresh");
        bridge.SalvaVisualizzazioneCalendario(1);
        bridge.SalvaOperazioneCalendario(3);
        SharedPreferences prefs = prefs();
        assertEquals("https://hr.example", prefs.getString("imp_url_server", null));
        assertEquals("mario", prefs.getString("imp_username", null));
        // The remember flag is kept under imp_ricordaAccount.
        assertTrue(prefs.getBoolean("imp_ricordaAccount", false));

        AppConfiguration config = bridge.LeggiConfigurazioneApp();
        assertEquals("https://hr.example", config.serverUrl);
        assertEquals("mario", config.getUsername());
        assertEquals("mario123", config.password);
        assertTrue(config.ricordami);
        assertEquals("Azure", config.provider);
        assertEquals("refresh", config.refreshToken);
        // The calendar view and operation, saved by separate calls, come back inside the same
        // AppConfiguration.
        assertEquals(1, config.visualizzazioneCalendario);
        assertEquals(3, config.operazioneCalendario);

        // a link followed to another host: that page gets none of the credentials
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://altro.example/pagina.html", null);
        AppConfiguration elsewhere = bridge.LeggiConfigurazioneApp();
        // The server address is still given to the other host's page; only the credential fields
        // are withheld.
        assertEquals("https://hr.example", elsewhere.serverUrl);
        assertNull(elsewhere.getUsername());
        assertNull(elsewhere.password);
        assertNull(elsewhere.refreshToken);
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void unavailableServerOnTheWelcomePageShowsTheMaintenanceMessage() throws Exception {
        MainActivity activity = launch();
        WebView page = waitForPage(activity, WELCOME);

        // A 503 for the main-frame WELCOME request must turn into the maintenance message; the
        // response carries no body stream.
        shadowOf(page).getWebViewClient().onReceivedHttpError(page, request(WELCOME),
                new WebResourceResponse("text/html", "utf-8", 503, "Service Unavailable", Collections.emptyMap(), null));
        // Runs pending main-looper work, so a dialog posted from the error callback is showing
        // before it is read.
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // contains, not equals, so the dialog's message may carry more text around the maintenance
        // string.
        assertTrue(shadowOf(dialog).getMessage().toString().contains(activity.getString(R.string.error_server_maintenance)));
    }

    @Test
    public void fileChooserWithNothingToOfferAnswersThePageWithNoFile() throws Exception {
        // CAMERA is granted beforehand, so the chooser is exercised with that permission already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = launch();
        WebView page = waitForPage(activity, WELCOME);
        List<Object> answers = new ArrayList<>();

        // The callback only records each answer so they can be counted; NoParams offers no accept
        // types and createIntent gives null, leaving the app nothing to show.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, (ValueCallback<Uri[]>) answers::add, new NoParams());
        idle();
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
        assertNull(WebViewFragment.filePathCallback);
    }

    // ---- helpers ----

    /** Waits until the screen is a WebViewFragment whose WebView has loaded url; returns that WebView. */
    static WebView waitForPage(MainActivity activity, String url) throws Exception {
        // Polls until the current fragment is a WebViewFragment with its view created and its
        // WebView's last loaded URL equal to url, query included; the view is checked before the
        // static binding is read. The second supplier builds the failure text from the fragment
        // shown and its last URL. Since only the last loaded URL counts, a javascript: callback
        // loaded afterwards makes the page stop matching.
        waitFor("the page " + url, () -> current(activity) instanceof WebViewFragment && current(activity).getView() != null
                && url.equals(shadowOf(WebViewFragment.binding.webView).getLastLoadedUrl()),
                () -> " " + current(activity) + " showing " + (current(activity) instanceof WebViewFragment && current(activity).getView() != null
                        ? shadowOf(WebViewFragment.binding.webView).getLastLoadedUrl() : null));
        // Read from WebViewFragment's static binding, the same WebView the condition just checked.
        return WebViewFragment.binding.webView;
    }

    static WebViewJsInterface bridge(WebView page) {
        // Returns whatever the app registered under "HrAppJS" with addJavascriptInterface; the
        // cast fails if that is not a WebViewJsInterface.
        return (WebViewJsInterface) shadowOf(page).getJavascriptInterface("HrAppJS");
    }

    /** The JSON that the app handed to the page's function, as its last javascript: call. */
    static JSONObject pageCallback(WebView page, String function) throws Exception {
        // Example: for "processResponse" the prefix is "javascript:processResponse(", 27
        // characters; a last URL of javascript:processResponse({"Dati":[]}); leaves {"Dati":[]}
        // between that prefix and the last ");", which is parsed as JSON.
        String prefix = "javascript:" + function + "(";
        waitFor(function, () -> {
            String last = shadowOf(page).getLastLoadedUrl();
            return last != null && last.startsWith(prefix);
        });
        String call = shadowOf(page).getLastLoadedUrl();
        return new JSONObject(call.substring(prefix.length(), call.lastIndexOf(");")));
    }

    /** What the page's WebViewClient serves for url from the bundled assets. */
    private static byte[] served(WebView page, String url) throws Exception {
        // Calls the client's shouldInterceptRequest directly; a null response means the URL is not
        // served from the assets and fails the test, and a served page must also be text/html.
        WebResourceResponse response = shadowOf(page).getWebViewClient().shouldInterceptRequest(page, request(url));
        assertNotNull("served from the assets: " + url, response);
        assertEquals("text/html", response.getMimeType());
        return response.getData().readAllBytes();
    }

    static WebResourceRequest request(String url) {
        // A minimal request, always a main-frame GET with no redirect, no user gesture and no
        // headers, used for both shouldInterceptRequest and onReceivedHttpError.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /**
     * File chooser parameters that offer nothing: single-file open mode, no accept types, no
     * capture, no title or file name hint, and createIntent returns null.
     */
    static final class NoParams extends WebChromeClient.FileChooserParams {
        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[0]; }
        @Override public boolean isCaptureEnabled() { return false; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() { return null; }
    }
}
