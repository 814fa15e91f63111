/*
 * Receives push messages and turns them into notifications that open MainActivity, and sends
 * refreshed push tokens to a registration URL. Both callbacks go no further unless a plant id and
 * a user id are stored: onMessageReceived reads them from shared preferences, onNewToken through
 * TypedHolder. The message's data keys supply the text, the badge count and an optional navigation
 * target, which is put as an extra on the activity intent. The parsed notification id is also the
 * id of the posted notification, so a later message with the same id replaces the earlier one.
 * Token registration runs as a coroutine on the IO dispatcher, so onNewToken returns before it
 * completes.
 */
package it.brarivia.hr.servizi;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import messaging.RemoteMessage;

import tokens.TokenUpdateTask;

import prefs.PreferencesProvider;

import app.hr.core.NavigationParser;
import app.hr.core.ServiceUrls;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;

import com.google.firebase.messaging.FirebaseMessagingService;

import kotlinx.coroutines.BuildersKt;

import it.brarivia.hr.R;
import it.brarivia.hr.ui.main.MainActivity;

import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.AnalyticsWrapper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import app.settings2.TypedHolder;


public final class NotificheService extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(final RemoteMessage message) {
        Map rawData;
        message.bundle.getString("from");
        Objects.toString(message.getData());
        SharedPreferences preferences = PreferencesProvider.get(this);
        String plantId = preferences.getString("imp_id_impianto", "");
        // If either the plant id or the user id is empty, the message is dropped: nothing is
        // posted and nothing is cancelled.
        if (plantId.length() != 0) {
            String userId = preferences.getString("imp_id_utente", "");
            if (userId.length() != 0) {
                rawData = message.getData();
                // Map values are untyped, so the id is turned into a string before parsing; for
                // example "42" gives the id 42.
                int parseInt = Integer.parseInt(String.valueOf(rawData.get("idNotifica")));
                String text = (String) rawData.get("TestoMessaggio");
                String badge = (String) rawData.get("Badge");
                // A missing badge becomes empty, so the length check further down skips setNumber.
                if (badge == null) {
                    badge = "";
                }
                NotificationManagerCompat notificationHelper = NotificationManagerCompat.from(this);
                // A message without text clears every notification shown so far
                if (text == null || text.length() == 0) {
                    notificationHelper.cancelAll();
                    return;
                }
                // String.valueOf turns a missing type into the text "null", which matches neither
                // branch, so the intent then carries no navigation extra.
                String type = String.valueOf(rawData.get("PL_Tipo"));
                Intent intent = new Intent(this, MainActivity.class);
                // Activities above an existing MainActivity are closed.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (type.equals("NAVIGAZIONE")) {
                    try {
                        // A missing PL_Dato also becomes "null" rather than empty, so it reaches
                        // the JSON parse. Parse failures are only printed, and the notification is
                        // still posted without the navigation extra.
                        String string = String.valueOf(rawData.get("PL_Dato"));
                        if (!string.equals("")) {
                            intent.putExtra("navigazione", NavigationParser.parseNavigation(new JSONObject(string)));
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (type.equals("NAVIGAZIONE_NOTIFICA")) {
                    // In this branch PL_Dato is not parsed here; it is passed as raw text together
                    // with the message text.
                    intent.putExtra("navigazione_notifica_url_suffix", String.valueOf(rawData.get("PL_Dato")));
                    intent.putExtra("navigazione_notifica_messaggio", text);
                }
                // The notification's id is the request code and FLAG_UPDATE_CURRENT refreshes the
                // extras, so each notification opens its own navigation.
                PendingIntent activity = PendingIntent.getActivity(this, parseInt, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.canale_notifiche_id));
                notificationBuilder.setSmallIcon(R.drawable.hr);
                notificationBuilder.setContentTitle(getString(R.string.app_name));
                notificationBuilder.setContentText(text);
                notificationBuilder.setAutoCancel(true);
                // The default notification sound.
                Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                notificationBuilder.setSound(defaultUri);
                notificationBuilder.setContentIntent(activity);
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                if (badge.length() > 0) {
                    // The badge must be a decimal integer string; for example "3" sets the
                    // notification count to 3.
                    notificationBuilder.setNumber(Integer.parseInt(badge));
                }
                // Without the permission the notification is silently not posted.
                if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                    notificationHelper.notify(parseInt, notificationBuilder.build());
                }
            }
        }
    }

    @Override
    public final void onNewToken(String token) {
        Context applicationContext = getApplicationContext();
        AnalyticsWrapper analyticsWrapper = new AnalyticsWrapper(applicationContext);
        TypedHolder typedHolder = new TypedHolder(this, 25);
        // This call runs before the guard below, so it takes effect even when registration is then
        // skipped.
        typedHolder.setNotificationId(null);
        // Both ids must be non-empty; otherwise the method returns and the new token is not sent.
        if (typedHolder.getPlantId().length() <= 0 || typedHolder.getUserId().length() <= 0) {
            return;
        }
        String url = ServiceUrls.buildRegistrationUrl(this, token);
        // Each call creates a new scope on the IO dispatcher and starts the task immediately with
        // the default start mode. The URL, holder, token and analytics wrapper are passed to
        // TokenUpdateTask.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TokenUpdateTask(url, typedHolder, token, analyticsWrapper, null));
    }
}
