package it.brarivia.hr;

import setup.CustomTabHelper;
import setup.NotificationSetup;

import prefs.PreferencesProvider;

import request.GlobalLayoutListener;
import request.RequestDefaults;

import sizing.Precision;

import lazy.InitializedValue;
import lazy.LazyState;

import transition.TransitionFactory;

import checks.Checks;

import factories.LazyFactory;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.google.android.gms.internal.measurement.G1_2;

import coroutines.KeyHandler;

import notifications.NotificationChannels;

import app.net.HttpClient;
import app.net.HttpRequest;

import imageloading.ImageLoadJob;
import app.image.pipeline.ImageLoader;

import theme.ThemeManager;

public final class App extends Application implements ImageLoadJob {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Builds the image loader from the builder's defaults, with only the transition factory
     * replaced. The memory cache is created lazily and the HTTP client eagerly.
     */
    public final ImageLoader createImageLoader() {
        Context context = getApplicationContext();
        Checks.valueNotNull("getApplicationContext(...)", context);
        CustomTabHelper builder = new CustomTabHelper(context, 19);
        TransitionFactory transitionFactory = new TransitionFactory(100);
        RequestDefaults defaults = (RequestDefaults) builder.defaults;
        KeyHandler interceptorHandler = defaults.interceptorHandler;
        KeyHandler fetcherHandler = defaults.fetcherHandler;
        KeyHandler decoderHandler = defaults.decoderHandler;
        KeyHandler transformationHandler = defaults.transformationHandler;
        Precision precision = defaults.precision;
        Bitmap.Config config = defaults.bitmapConfig;
        boolean allowHardware = defaults.allowHardware;
        boolean allowRgb565 = defaults.allowRgb565;
        Drawable placeholder = defaults.placeholder;
        Drawable error = defaults.error;
        Drawable fallback = defaults.fallback;
        GlobalLayoutListener lifecycleLister = defaults.lifecycleListener;
        GlobalLayoutListener sizeResolver = defaults.sizeResolver;
        GlobalLayoutListener scale = defaults.scale;
        // Same defaults, only the transition factory is replaced
        builder.defaults = new RequestDefaults(interceptorHandler, fetcherHandler, decoderHandler, transformationHandler, transitionFactory, precision, config, allowHardware, allowRgb565, placeholder, error, fallback, lifecycleLister, sizeResolver, scale);
        LazyFactory memoryCacheFactory = new LazyFactory(2, this);
        // The cache factory runs only when the cache is first needed, not while the loader is
        // built.
        builder.memoryCache = new LazyState(memoryCacheFactory);
        HttpRequest request = new G1_2().h();
        HttpClient network = new HttpClient(request);
        // The network client already exists here, so it is wrapped as an initialized value instead
        // of a lazy one.
        builder.httpClient = new InitializedValue(network);
        return builder.build();
    }

    @Override // android.app.Application
    public final void onCreate() {
        super.onCreate();
        // Read first because the night-mode setting at the end depends on it.
        SharedPreferences prefs = PreferencesProvider.get(this);
        // Constructed only for its side effects
        new NotificationSetup(this);
        // Notification channels exist only from API 26. Older devices skip registration entirely.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannels.prepare();
            NotificationChannel channel = NotificationChannels.create(getString(2131886166), getString(2131886167));
            channel.setDescription(getString(2131886165));
            NotificationManager manager = getSystemService(NotificationManager.class);
            // Without a NotificationManager, the channel is not registered and startup continues.
            if(manager != null){
                manager.createNotificationChannel(channel);
                getString(2131886166);
            }
        }
        // A missing "imp_tema" key passes -1 to ThemeManager.
        ThemeManager.setNightMode(prefs.getInt("imp_tema", -1));
    }
}
