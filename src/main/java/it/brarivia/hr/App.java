/*
 * On API 26 and later, onCreate registers a default-importance notification channel built from
 * string resources, then applies the saved night-mode setting. As an ImageLoaderFactory, the class
 * also gives Coil its image loader. That loader uses an OkHttp client built from HttpHelper's
 * builder.
 */
package it.brarivia.hr;

import prefs.PreferencesProvider;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import network.HttpHelper;

import androidx.appcompat.app.AppCompatDelegate;

import okhttp3.OkHttpClient;

import coil.ImageLoader;
import coil.ImageLoaderFactory;

public final class App extends Application implements ImageLoaderFactory {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Builds the image loader from the builder's defaults, with a crossfade of 100 ms and the
     * app's HTTP client.
     */
    @Override
    public final ImageLoader newImageLoader() {
        Context context = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
        ImageLoader.Builder builder = new ImageLoader.Builder(context).crossfade(100);
        // A fresh client is built on each call, with whatever settings HttpHelper's builder
        // carries.
        OkHttpClient.Builder request = new HttpHelper().newClientBuilder();
        OkHttpClient network = request.build();
        builder.okHttpClient(network);
        return builder.build();
    }

    @Override // android.app.Application
    public final void onCreate() {
        super.onCreate();
        // The preferences are read here only for the theme setting at the end of onCreate.
        SharedPreferences prefs = PreferencesProvider.get(this);
        // NotificationChannel does not exist before API 26, so the channel code must stay behind
        // this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(getString(R.string.canale_notifiche_id), getString(R.string.canale_notifiche_nome), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(getString(R.string.canale_notifiche_descrizione));
            NotificationManager manager = getSystemService(NotificationManager.class);
            // If the service is unavailable, the channel is simply not created and start-up goes
            // on.
            if(manager != null){
                manager.createNotificationChannel(channel);
                getString(R.string.canale_notifiche_id);
            }
        }
        // A missing "imp_tema" key gives -1, AppCompat's MODE_NIGHT_FOLLOW_SYSTEM.
        AppCompatDelegate.setDefaultNightMode(prefs.getInt("imp_tema", -1));
    }
}
