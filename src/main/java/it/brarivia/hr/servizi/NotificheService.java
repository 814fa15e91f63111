package it.brarivia.hr.servizi;

import messaging.NotificationSetup;
import messaging.RemoteMessage;

import tokens.TokenUpdateTask;

import prefs.PreferencesProvider;

import app.hr.core.NavigationParser;
import app.hr.core.ServiceUrls;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BaseBundle;

import com.google.firebase.messaging.FirebaseMessagingService;

import coroutines.CoroutineDispatchers;
import coroutines.CoroutineLauncher;

import it.brarivia.hr.R;
import it.brarivia.hr.ui.main.MainActivity;

import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.AnalyticsWrapper;

import notifications.AudioAttributesBuilder;
import notifications.NotificationBuilder;
import notifications.NotificationHelper;
import notifications.NotificationSideChannel;
import notifications.NotificationTask;

import compat.MainExecutor;

import app.settings2.TypedHolder;

import scheduling.CoroutineContextType;
import scheduling.DispatcherKind;

/**
 * Turns push data messages into notifications, and re-registers the push token. Both do nothing
 * until a plant id and a user id are stored in preferences.
 */
public final class NotificheService extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(final RemoteMessage message) {
        Map rawData;
        message.bundle.getString("from");
        Objects.toString(message.getData());
        SharedPreferences preferences = PreferencesProvider.get(this);
        new NotificationSetup(this);
        String plantId = preferences.getString("imp_id_impianto", "");
        // Messages arriving before a plant and user are stored are dropped, not queued.
        if (plantId.length() != 0) {
            String userId = preferences.getString("imp_id_utente", "");
            if (userId.length() != 0) {
                rawData = message.getData();
                // The id also keys the posted notification, so a repeated idNotifica replaces the
                // earlier one. A missing or non-numeric value throws NumberFormatException and
                // nothing is shown.
                int parseInt = Integer.parseInt(String.valueOf(rawData.get("idNotifica")));
                String text = (String) rawData.get("TestoMessaggio");
                String badge = (String) rawData.get("Badge");
                if (badge == null) {
                    badge = "";
                }
                NotificationHelper notificationHelper = new NotificationHelper(this);
                // A message without text clears every notification shown so far
                if (text == null || text.length() == 0) {
                    notificationHelper.notificationManager.cancelAll();
                    return;
                }
                String type = String.valueOf(rawData.get("PL_Tipo"));
                Intent intent = new Intent(this, MainActivity.class);
                // 67108864 is FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing
                // MainActivity are closed.
                intent.addFlags(67108864);
                if (type.equals("NAVIGAZIONE")) {
                    try {
                        // A missing PL_Dato becomes the text "null", which the JSON parser
                        // rejects. The notification is still shown, just without a navigation
                        // extra.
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
                    intent.putExtra("navigazione_notifica_url_suffix", String.valueOf(rawData.get("PL_Dato")));
                    intent.putExtra("navigazione_notifica_messaggio", text);
                }
                // 1140850688 is FLAG_ONE_SHOT | FLAG_IMMUTABLE, and every notification uses
                // request code 0.
                PendingIntent activity = PendingIntent.getActivity(this, 0, intent, 1140850688);
                NotificationBuilder notificationBuilder = new NotificationBuilder(this, getString(R.string.canale_notifiche_id));
                notificationBuilder.notification.icon = R.drawable.hr;
                notificationBuilder.contentTitle = NotificationBuilder.limitLength(getString(R.string.app_name));
                notificationBuilder.contentText = NotificationBuilder.limitLength(text);
                notificationBuilder.setAutoCancel(true);
                // 2 is TYPE_NOTIFICATION, 4 below is CONTENT_TYPE_SONIFICATION and 5 is
                // USAGE_NOTIFICATION.
                Uri defaultUri = RingtoneManager.getDefaultUri(2);
                Notification notification = notificationBuilder.notification;
                notification.sound = defaultUri;
                // -1 is the default stream type, so the audio attributes decide how the sound
                // plays.
                notification.audioStreamType = -1;
                AudioAttributes.Builder create = AudioAttributesBuilder.create();
                AudioAttributesBuilder.setContentType(create, 4);
                android.media.AudioAttributes build = AudioAttributesBuilder.build(AudioAttributesBuilder.setUsage(create, 5));
                notification.audioAttributes = build;
                notificationBuilder.contentIntent = activity;
                notificationBuilder.priority = 0;
                if (badge.length() > 0) {
                    // A non-numeric Badge throws here, before anything is posted.
                    notificationBuilder.number = Integer.parseInt(badge);
                }
                // 0 is PERMISSION_GRANTED. Without the permission the notification is silently not
                // posted.
                if (MainExecutor.checkPermission(this, "android.permission.POST_NOTIFICATIONS") == 0) {
                    Notification builtNotification = notificationBuilder.build();
                    NotificationManager notificationManager = notificationHelper.notificationManager;
                    BaseBundle baseBundle = builtNotification.extras;
                    // On the side-channel path the notification is queued for the side channel,
                    // and any system copy with the same id is cancelled.
                    if (baseBundle != null && baseBundle.getBoolean("android.support.useSideChannel")) {
                        NotificationTask notificationTask = new NotificationTask(notificationHelper.context.getPackageName(), parseInt, builtNotification);
                        // The lock keeps the shared side channel from being created twice by
                        // concurrent messages.
                        synchronized (NotificationHelper.lock) {
                            if (NotificationHelper.sideChannel == null) {
                                NotificationHelper.sideChannel = new NotificationSideChannel(notificationHelper.context.getApplicationContext());
                            }
                            NotificationHelper.sideChannel.handler.obtainMessage(0, notificationTask).sendToTarget();
                        }
                        notificationManager.cancel((String) null, parseInt);
                    } else {
                        notificationManager.notify((String) null, parseInt, builtNotification);
                    }
                }
            }
        }
    }

    @Override
    public final void onNewToken(String token) {
        Context applicationContext = getApplicationContext();
        AnalyticsWrapper analyticsWrapper = new AnalyticsWrapper(applicationContext);
        TypedHolder typedHolder = new TypedHolder(this, 25);
        typedHolder.setNotificationId(null);
        // The token is only sent once both ids are stored. The notification id above is cleared
        // either way.
        if (typedHolder.getPlantId().length() <= 0 || typedHolder.getUserId().length() <= 0) {
            return;
        }
        String url = ServiceUrls.tokenUrl(this, token);
        CoroutineContextType dispatcher = CoroutineDispatchers.io;
        CoroutineLauncher.launch(CoroutineLauncher.scope(DispatcherKind.INSTANCE), null, new TokenUpdateTask(url, typedHolder, token, analyticsWrapper, null), 3);
    }
}
