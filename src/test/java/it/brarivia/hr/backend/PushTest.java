/*
 * Drives NotificheService and MainActivity under Robolectric to check three things. Push messages
 * must become notifications whose tap intents open the right navigation. A new messaging token
 * must be sent to the stub server. Links in the app's own scheme must either configure the account
 * or open a node. setUp resets the server and stores impianto id 1 and user id 101 before it
 * creates the service. push builds the bundle the service reads, and notifications reads back what
 * the shadow NotificationManager recorded, so a test can take a notification's saved content
 * intent and launch MainActivity with it.
 */
package it.brarivia.hr.backend;

import static it.brarivia.hr.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.model.NavigationType;

import com.google.firebase.messaging.FirebaseMessaging;

import it.brarivia.hr.R;
import it.brarivia.hr.StubServerRule;
import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.servizi.NotificheService;
import it.brarivia.hr.ui.main.MainActivity;
import it.brarivia.hr.ui.widget.lista.WidgetLista;

import java.util.List;

import messaging.RemoteMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Push messages, the messaging token and the app's deep links, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "it")
public class PushTest {
    /**
     * One server instance outlives every test of the class, which is why setUp calls reset before
     * each test.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private Application app;
    private NotificheService service;

    @Before
    public void setUp() throws Exception {
        // Reset comes first, before anything below reads from or writes to the stub server.
        StubServerRule.reset();
        app = RuntimeEnvironment.getApplication();
        // Granted up front because SDK 35 needs this runtime permission to post notifications, so
        // no test depends on a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Both ids are needed for a message to be notified: the empty-text test removes
        // imp_id_utente and then expects no notification.
        prefs().edit().putString("imp_id_impianto", "1").putString("imp_id_utente", "101").apply();
        // setupService creates the service and runs its onCreate, so the tests can call
        // onMessageReceived and onNewToken on it directly.
        service = Robolectric.setupService(NotificheService.class);
    }

    /** A navigation node of the server's configuration, as the server would put it in PL_Dato. */
    private static JSONObject node(int id) throws Exception {
        // Scans the stored configuration's FunzioniAbilitate and returns the first entry with a
        // matching IdNavigazione. A test therefore pushes exactly the JSON the server holds for
        // that node, and an unknown id throws instead of pushing an empty payload.
        JSONArray functions = configuration(store()).getJSONArray("FunzioniAbilitate");
        for (int i = 0; i < functions.length(); i++) {
            if (functions.getJSONObject(i).getInt("IdNavigazione") == id) return functions.getJSONObject(i);
        }
        throw new IllegalArgumentException("node " + id);
    }

    /**
     * Fills the keys the service reads, with Badge always "1", and calls onMessageReceived on the
     * test thread, so the tests check notifications() right after with no wait.
     */
    private void push(String id, String text, String type, String data) {
        Bundle bundle = new Bundle();
        bundle.putString("idNotifica", id);
        bundle.putString("TestoMessaggio", text);
        bundle.putString("Badge", "1");
        bundle.putString("PL_Tipo", type);
        bundle.putString("PL_Dato", data);
        service.onMessageReceived(new RemoteMessage(bundle));
    }

    private List<Notification> notifications() {
        // Lists the notifications the shadow manager holds as posted; the empty-text test relies
        // on a cleared one no longer being listed.
        return shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static Intent opened(Notification notification) {
        // getSavedIntent gives the Intent the PendingIntent was built from, so a test can read its
        // extras or launch it without sending the PendingIntent.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aNavigationMessageIsNotifiedAndOpensItsNavigation() throws Exception {
        // PL_Dato carries node 3's JSON, so opening the notification must land on navigation 3.
        push("7", "Nuovo cartellino", "NAVIGAZIONE", node(3).toString());
        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        assertEquals(app.getString(R.string.canale_notifiche_id), notification.getChannelId());
        assertEquals("Nuovo cartellino", notification.extras.getString(Notification.EXTRA_TEXT));

        // The account is stored only after the push, so the notification was built without a login
        // and MainActivity starts with one.
        storeAccount("mario", "mario123");
        MainActivity activity = launch(opened(notification)).get();
        waitFor("the notified page", () -> shown(activity) != null && shown(activity).navigationId == 3);
    }

    @Test
    public void aNotificationsMessageOpensTheNotificationsListWithItsSuffix() throws Exception {
        // NAVIGAZIONE_NOTIFICA sends only a query suffix. The assertions below expect it appended
        // to the notifications list's url, giving lista=9&notifica=91, shown as a LISTA titled
        // Notifiche.
        push("9", "Nuovo cedolino disponibile", "NAVIGAZIONE_NOTIFICA", "&notifica=91");
        storeAccount("mario", "mario123");
        MainActivity activity = launch(opened(notifications().get(0))).get();
        waitFor("the notifications list", () -> shown(activity) != null && shown(activity).navigationId == -22);
        Navigazione shown = shown(activity);
        assertEquals(NavigationType.LISTA, shown.type);
        assertEquals("Notifiche", shown.title);
        assertEquals("https://hr.example/wsapp.aspx?op=LISTA&lista=9&notifica=91", shown.url);
        WidgetLista lista = current(activity).requireView().findViewById(R.id.widgetLista);
        // Waits until the list's adapter holds exactly one row, the one fetched through the
        // notifica suffix.
        waitFor("the notification's row", () -> lista.adapter.getItemCount() == 1);
    }

    @Test
    public void twoMessagesKeepTheirOwnNavigations() throws Exception {
        // Two messages with distinct ids and nodes, so each PendingIntent must keep its own
        // navigazione extra.
        push("1", "Ferie", "NAVIGAZIONE", node(1).toString());
        push("2", "Cartellino", "NAVIGAZIONE", node(3).toString());
        assertEquals(2, notifications().size());
        for (Notification notification : notifications()) {
            Navigazione navigation = opened(notification).getParcelableExtra("navigazione");
            assertNotNull(navigation);
            String text = notification.extras.getString(Notification.EXTRA_TEXT);
            // Matches each notification by its text: Ferie must open node 1 and Cartellino node 3,
            // whatever order the manager lists them in.
            assertEquals(text.equals("Ferie") ? 1 : 3, navigation.navigationId);
        }
    }

    @Test
    public void anEmptyTextClearsTheNotificationsAndNoIdsMeansNoNotification() throws Exception {
        push("1", "Ferie", "NAVIGAZIONE", node(1).toString());
        // A message with empty text, type and data must remove the earlier notification rather
        // than post one.
        push("2", "", "", "");
        assertTrue(notifications().isEmpty());
        // Without the user id, the next message, though otherwise valid, must post nothing.
        prefs().edit().remove("imp_id_utente").apply();
        push("3", "Ferie", "NAVIGAZIONE", node(1).toString());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void aNewTokenIsRegisteredOnThePortal() throws Exception {
        // An older registration id is stored first, so the wait proves the id was replaced, not
        // merely set.
        prefs().edit().putString("imp_idRegistrazioneNotifiche", "vecchio").apply();
        service.onNewToken("tok-nuovo");
        // Polled because the registration goes through the stub server, whose dispositivi list
        // must afterwards also hold the new token.
        waitFor("the stored registration", () -> "tok-nuovo".equals(prefs().getString("imp_idRegistrazioneNotifiche", "")));
        assertTrue(store().getJSONArray("dispositivi").toString().contains("tok-nuovo"));
    }

    @Test
    public void theLoginRegistersTheMessagingToken() throws Exception {
        // With preferences cleared no registration id is stored, so after the login the stored id
        // must equal FirebaseMessaging.token.
        prefs().edit().clear().apply();
        storeAccount("mario", "mario123");
        launch();
        waitFor("the token registration", () -> FirebaseMessaging.token.equals(prefs().getString("imp_idRegistrazioneNotifiche", "")));
    }

    @Test
    public void theConfigureLinkSavesTheAccountAndLogsIn() throws Exception {
        prefs().edit().clear().apply();
        // The server url is percent-encoded inside the query. The test expects it stored decoded,
        // together with the username and the remember flag from ricordapassword=1, and then a
        // logged-in bottom menu.
        Uri link = Uri.parse(app.getString(R.string.scheme_inaz2) + "://app?op=CONFIGURA&urlserver=https%3A%2F%2Fhr.example&username=mario&password=mario123&ricordapassword=1");
        MainActivity activity = launch(new Intent(Intent.ACTION_VIEW, link)).get();
        waitFor("the bottom menu", () -> bottomItems(activity) > 0);
        assertEquals("https://hr.example", prefs().getString("imp_url_server", ""));
        assertEquals("mario", prefs().getString("imp_username", ""));
        assertTrue(prefs().getBoolean("imp_ricordaAccount", false));
    }

    @Test
    public void theNavigationLinkOpensThatNode() throws Exception {
        storeAccount("mario", "mario123");
        ActivityController<MainActivity> controller = launch(new Intent(app, MainActivity.class));
        MainActivity activity = controller.get();
        waitFor("the bottom menu", () -> bottomItems(activity) > 0);
        // The link reaches an activity that is already running: setIntent replaces its intent, and
        // the pause-to-resume cycle below makes the activity act on it again.
        activity.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.scheme_inaz2) + "://app?op=NAVIGAZIONE&idNavigazione=3")));
        controller.pause().stop().restart().start().resume();
        waitFor("the linked page", () -> shown(activity) != null && shown(activity).navigationId == 3);
    }

    @Test
    public void theNavigationLinkOnAFreshStartOpensThatNodeOnceTheConfigurationHasLoaded() throws Exception {
        storeAccount("mario", "mario123");
        Uri link = Uri.parse(app.getString(R.string.scheme_inaz2) + "://app?op=NAVIGAZIONE&idNavigazione=3");
        // On a fresh start the link is in the launching intent, and node 3 can only be found once
        // the configuration has loaded, so the wait covers both.
        MainActivity activity = launch(new Intent(Intent.ACTION_VIEW, link)).get();
        waitFor("the linked page", () -> shown(activity) != null && shown(activity).navigationId == 3);
    }

    @Test
    public void aNavigationLinkWhoseIdIsNotANumberOpensNothingAndTheAppStartsAsUsual() throws Exception {
        storeAccount("mario", "mario123");
        // "tre" is not a number, so no pending navigation may be left behind and the usual bottom
        // menu must still appear.
        Uri link = Uri.parse(app.getString(R.string.scheme_inaz2) + "://app?op=NAVIGAZIONE&idNavigazione=tre");
        MainActivity activity = launch(new Intent(Intent.ACTION_VIEW, link)).get();
        waitFor("the bottom menu", () -> bottomItems(activity) > 0);
        assertNull(activity.getViewModel().pendingNavigation);
    }
}
