/*
 * Adapts one class to many unrelated interfaces: each instance carries a numeric kind and an
 * untyped target, and every interface method casts target to the single type it needs and forwards
 * the call, so a call only works on an instance built around a matching target and otherwise fails
 * with ClassCastException. The constructors choose the kind and build or store the target, while
 * onResult and close branch on kind to pick their behaviour. The session methods share state
 * through the MeasurementService target: checkForeground and onForeground mark a session as
 * needing a start, and beginSession starts it and clears that mark.
 */
package app.delegate;

import compat.ContentInfoCompat;
import compat.QuirkRegistry;
import holders.ClipDescriptor;
import holders.Manager;
import tasks.LockedHolder;
import tasks.Task;
import fonts.FontCache;
import fonts.FontEntry;
import fonts.FontKey;
import fonts.FontResult;
import inject.ManagerProvider;
import util.BitmapHelper;
import util.CollectionDefaults;
import util.Preconditions;
import image.ImageFrame;
import image.ImageWrapper;
import image.Resource;
import bitmaps.ImageSink;
import bitmaps.ImageStore;
import config.Callback;
import config.ContentBuilder;
import config.Dispatcher;
import config.EmptyConfig;
import config.Holder;
import config.Selector;
import config.Subscriber;
import render.GlyphRequest;
import render.Glyph;
import render.Renderer;
import contentinfo.ContentCallback;
import contentinfo.ContentResult;
import futures.ChainedFuture;
import futures.ExecutorCallback;
import inputcontent.UriAdapter;
import imaging.ImageInfoBridge;
import kotlin.Unit;
import analytics.AnalyticsEvents;
import analytics.AppMeasurement;
import analytics.ConfigState;
import analytics.DebugLogger;
import analytics.EventLogger;
import analytics.Logger2;
import analytics.LogSink;
import analytics.MeasurementService;
import analytics.SessionState;
import analytics.State;
import analytics.ValueMapper;
import flows.CallbackWrapper;
import app.coroutine.CoroutineSingletons;
import app.profile.Controller;
import app.profile.Observer;
import app.profile.ServiceHolder;
import app.profile.Sink;
import app.bridge.EventListener;
import kotlin.coroutines.Continuation;
import app.settings2.Collector;
import app.settings2.Flow;
import sharing.SharedFlow;
import kotlin.jvm.functions.Function1;
import lambdas.Subject;
import app.map.stub.ExecutorUtils;
import network.HttpHelper;
import com.google.android.gms.internal.measurement.X_2;
import content.ContentWrapper;
import time.Clock;
import completion.Completer;
import completion.Future;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.ContentInfo;
import android.view.Surface;

import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk;

import com.google.android.gms.internal.measurement.h0_2;
import com.google.android.gms.internal.measurement.k0_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class TaggedDelegate implements ManagerProvider, ContentBuilder, ExecutorCallback, Subscriber, ImageSink, Renderer, ContentCallback, Future, LogSink, Logger2, Flow, Sink, Observer, Controller {
    /**
     * Tag fixed at construction; only onResult and close read it to choose a branch, all other
     * methods ignore it.
     */
    public final int kind;
    /**
     * Wrapped object that every interface method casts to its own expected type; it is public and
     * mutable, so replacing it changes what later calls reach.
     */
    public Object target;
    public static volatile TaggedDelegate instance;
    /**
     * Null frames map to null; otherwise the frame is wrapped with its own width and height and a
     * ConfigState built from the default config and the frame's timestamp.
     */
    public static ImageWrapper toImageWrapper(ImageFrame imageFrame) {
        if (imageFrame == null) {
            return null;
        }
        EmptyConfig emptyConfig = EmptyConfig.DEFAULT;
        return new ImageWrapper(imageFrame, new Size(imageFrame.getWidth(), imageFrame.getHeight()), new ImageInfoBridge(new ConfigState(null, emptyConfig, imageFrame.getImageInfo().getTimestamp())));
    }
    /**
     * Only a string of exactly one character goes through ValueMapper.fromChar; null, empty or
     * longer input such as "ab" falls back to UNINITIALIZED, and the result always has kind 20.
     */
    public static TaggedDelegate fromString(String str) {
        State state;
        if (!TextUtils.isEmpty(str) && str.length() <= 1) {
            state = ValueMapper.fromChar(str.charAt(0));
        } else {
            state = State.UNINITIALIZED;
        }
        return new TaggedDelegate(20, state);
    }

    public TaggedDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Dispatcher dispatcher() {
        return (Dispatcher) this.target;
    }

    @Override
    public void signal() {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void failWith(Throwable th) {
        ((Resource) this.target).close();
    }

    /**
     * Goes through dispatcher(), so the target must be a Dispatcher.
     */
    @Override
    public void dispatch(Task task) {
        dispatcher().dispatch(task);
    }

    @Override
    public void prepare() {
        ((HttpHelper) this.target).H();
    }
    /**
     * Like the selector methods below, this hands the instance itself to a CollectionDefaults
     * helper instead of implementing the lookup here.
     */
    @Override
    public Set collectSet(Selector selector) {
        Set keysOf;
        keysOf = CollectionDefaults.keysOf(this, selector);
        return keysOf;
    }
    @Override
    public Holder holderFor(Selector selector) {
        Holder holderForKeySelector;
        holderForKeySelector = CollectionDefaults.holderFor(this, selector);
        return holderForKeySelector;
    }
    @Override
    public Object apply(Selector selector, Holder holder) {
        Object applyImpl;
        applyImpl = CollectionDefaults.applyTo(this, selector, holder);
        return applyImpl;
    }

    /**
     * The collector is wrapped before reaching the shared flow; the suspension marker is passed
     * back unchanged so the caller's coroutine resumes later, and any completed result is replaced
     * by Unit.
     */
    @Override
    public Object collect(Collector collector, Continuation continuation) {
        Object collect = ((SharedFlow) this.target).collect(new CallbackWrapper(collector), continuation);
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Set keys() {
        Set set;
        set = CollectionDefaults.valuesOf(this);
        return set;
    }

    @Override
    public void setLevel(int i) {
    }

    @Override
    public void setUri(Uri uri) {
        ContentInfoCompat.setLinkUri((ContentInfo.Builder) this.target, uri);
    }
    @Override
    public int getCount() {
        return ((HttpHelper) this.target).Z();
    }
    @Override
    public Object get() {
        // A null from the wrapped provider is turned into a NullPointerException, so callers never
        // receive null.
        Manager manager = (Manager) ((ManagerProvider) this.target).get();
        if (manager == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return manager;
    }
    @Override
    public int size() {
        return ((HttpHelper) this.target).b();
    }

    @Override
    public ContentResult build() {
        return new ContentResult(new ContentWrapper(((ContentInfo.Builder) this.target).build()));
    }

    /**
     * Kind 10 ignores the result; kind 27 expects its target to be another TaggedDelegate wrapping
     * a ServiceHolder and refreshes that holder's subject; any other kind counts down a latch,
     * e.g. the single-count latch made for kind 28 releases its waiters on the first result.
     */
    @Override
    public void onResult(Object obj) {
        switch (this.kind) {
            case 10:

                Void ignored = (Void) obj;
                break;
            case 27:

                Void done = (Void) obj;
                ((ServiceHolder) ((TaggedDelegate) this.target).target).subject.refresh();
                break;
            default:
                ((CountDownLatch) this.target).countDown();
                break;
        }
    }
    /**
     * Kind 11 closes an HttpHelper target; every other kind treats the target as a
     * ContentProviderClient, where null does nothing and the first matching case of AutoCloseable,
     * ExecutorService or plain release is used.
     */
    @Override
    public void close() {
        try {
            switch (this.kind) {
                case 11:
                    ((HttpHelper) this.target).close();
                    break;
                default:
                    ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
                    if (contentProviderClient != null) {
                        if (contentProviderClient instanceof AutoCloseable) {
                            ((AutoCloseable) contentProviderClient).close();
                        } else if (contentProviderClient instanceof ExecutorService) {
                            ExecutorUtils.shutdown((ExecutorService) contentProviderClient);
                        } else {
                            contentProviderClient.release();
                        }
                    }

                    break;
            }
        } catch (Throwable th) {
            // rethrow lets a checked exception from close escape unwrapped even though close
            // declares none.
            throw rethrow(th);
        }
    }
    @Override
    public int capacity() {
        return ((HttpHelper) this.target).d();
    }

    /**
     * Only a null or empty origin is accepted; the bundle is logged as an "_err" event with origin
     * "auto" and the current wall-clock time.
     */
    @Override
    public void onEvent(String origin, String name, Bundle bundle) {
        AnalyticsEvents analyticsEvents = (AnalyticsEvents) this.target;
        if (!TextUtils.isEmpty(origin)) {
            throw new IllegalStateException("Unexpected call on client side");
        }
        analyticsEvents.logEventInternal("auto", "_err", bundle, true, true, System.currentTimeMillis());
    }

    @Override
    public void log(String str, int i, Throwable th, byte[] bArr, Map map) {
        ((EventLogger) this.target).log(str, i, th, bArr, map);
    }

    /**
     * Must run on the main thread; when the session has expired by wall-clock time it is marked as
     * needing a start even if the app is not in the foreground, so a later onForeground begins it.
     */
    public void checkForeground() {
        MeasurementService measurementService = (MeasurementService) this.target;
        measurementService.ensureMainThread();
        AppMeasurement owner = ((AppMeasurement) measurementService.owner);
        SessionState sessionState = owner.session;
        AppMeasurement.requireSession(sessionState);
        Clock clock = owner.clock;
        if (sessionState.isExpired(System.currentTimeMillis())) {
            SessionState sessionState2 = owner.session;
            AppMeasurement.requireSession(sessionState2);
            sessionState2.firstOpen.set(true);
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            // 100 is the platform's foreground importance value, so a session begins at once only
            // when this process is in the foreground.
            if (runningAppProcessInfo.importance == 100) {
                DebugLogger debugLogger = owner.debugLogger;
                AppMeasurement.requireDebug(debugLogger);
                debugLogger.info.log("Detected application was in foreground");
                clock.getClass();
                beginSession(System.currentTimeMillis());
            }
        }
    }

    @Override
    public ImageFrame getImage() {
        return toImageWrapper(((HttpHelper) this.target).p());
    }

    @Override
    public Object fetch(Selector selector) {
        return CollectionDefaults.fetchOf(this, selector);
    }
    @Override
    public Glyph lookup(GlyphRequest glyphRequest) {
        return null;
    }

    @Override
    public void onError(Exception exc) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public Surface getSurface() {
        return ((HttpHelper) this.target).getSurface();
    }

    @Override
    public void setFlags(int i) {
        ContentInfoCompat.setFlags((ContentInfo.Builder) this.target, i);
    }

    @Override
    public boolean matches(Selector selector) {
        return CollectionDefaults.containsKey(this, selector);
    }

    /**
     * The cache entry is read while holding the cache's monitor, after acquire(true) on the
     * holder; a missing entry gives null instead of an empty result.
     */
    public FontResult loadFont() {
        FontEntry fontEntry;
        LockedHolder lockedHolder = (LockedHolder) this.target;
        FontCache fontCache = (FontCache) lockedHolder.cache;
        synchronized (fontCache) {
            lockedHolder.acquire(true);
            fontEntry = fontCache.get(((FontKey) lockedHolder.key).id);
        }
        if (fontEntry != null) {
            return new FontResult(fontEntry);
        }
        return null;
    }

    /**
     * A null client, which acquiring an unstable client can produce, yields null; the selection
     * binds the second array to "query = ?", and a RemoteException is logged and also yields null.
     */
    @Override
    public Cursor query(Uri uri, String[] strArr, String[] strArr2) {
        Cursor query;
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            query = contentProviderClient.query(uri, strArr, "query = ?", strArr2, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            query = null;
        }
        return query;
    }


    /**
     * Synchronized on this to match the locked read in the Context constructor; commit writes the
     * cleared state before returning.
     */
    public synchronized void clearPrefs() {
        ((SharedPreferences) this.target).edit().clear().commit();
    }

    @Override
    public Object getOr(Selector selector, Object obj) {
        Object obj2;
        obj2 = CollectionDefaults.getOrDefault(this, selector, obj);
        return obj2;
    }

    /**
     * The lock is held only while the view is created; Collections.unmodifiableSet returns a
     * read-only view, so later changes to the set still show through it.
     */
    public Set snapshot() {
        synchronized (((HashSet) this.target)) {
            return Collections.unmodifiableSet((HashSet) this.target);
        }
    }

    /**
     * The callback is wrapped in a Task carrying this instance and code 7 before being handed to n
     * with the executor.
     */
    @Override
    public void addListener(Callback callback, Executor executor) {
        ((HttpHelper) this.target).n(new Task(this, 7, callback), executor);
    }

    /**
     * Listeners are matched by equals against the first element of each stored pair, so
     * registering the same listener twice only logs a warning and returns.
     */
    public void register(EventListener eventListener) {
        k0_2 measurement = (k0_2) this.target;
        ArrayList listeners = measurement.c;
        h0_2 listenerStub;
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                if (eventListener.equals(((Pair) listeners.get(i)).first)) {
                    Log.w("FA", "OnEventListener already registered.");
                    return;
                }
            }
            // The stub is created and stored inside the lock so the list and its pairs stay
            // consistent; remote registration happens after the lock is released.
            listenerStub = new h0_2(eventListener);
            listeners.add(new Pair(eventListener, listenerStub));
        }
        // When f is set, registration is tried directly first; if f is null, or any listed
        // exception is thrown, the stub is passed to c wrapped in an X_2 with code 4.
        if (measurement.f != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                measurement.f.registerOnMeasurementEventListener(listenerStub);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
                Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        measurement.c(new X_2(measurement, listenerStub, 4));
    }

    @Override
    public ImageFrame getFrame() {
        return toImageWrapper(((HttpHelper) this.target).e0());
    }

    /**
     * An expired session is marked as needing a start and the uploader is flushed; lastTime is
     * always updated to j, and a session begins at j whenever the mark is set, including one left
     * by checkForeground.
     */
    public void onForeground(long j) {
        MeasurementService measurementService = (MeasurementService) this.target;
        measurementService.ensureMainThread();
        measurementService.ensureStarted();
        AppMeasurement owner = (AppMeasurement) measurementService.owner;
        SessionState sessionState = owner.session;
        AppMeasurement.requireSession(sessionState);
        if (sessionState.isExpired(j)) {
            AppMeasurement.requireSession(sessionState);
            sessionState.firstOpen.set(true);
            owner.uploader().flush();
        }
        AppMeasurement.requireSession(sessionState);
        sessionState.lastTime.set(j);
        if (sessionState.firstOpen.get()) {
            beginSession(j);
        }
    }

    @Override
    public Object setResult(Completer completer) {
        ChainedFuture chainedFuture = (ChainedFuture) this.target;
        // A second call fails the precondition, so the chained future's result can be assigned
        // only once.
        Preconditions.checkArgument("The result can only set once!", chainedFuture.result == null);
        chainedFuture.result = completer;
        return "FutureChain[" + chainedFuture + "]";
    }

    /**
     * Does nothing while measurement is disabled; the session id is j in whole seconds, e.g. j =
     * 5250 ms gives 5 through integer division, and the logged start time is elapsedRealtime, not
     * j.
     */
    public void beginSession(long j) {
        MeasurementService measurementService = (MeasurementService) this.target;
        measurementService.ensureMainThread();
        AppMeasurement owner = (AppMeasurement) measurementService.owner;
        if (!owner.isEnabled()) {
            return;
        }
        SessionState sessionState = owner.session;
        AppMeasurement.requireSession(sessionState);
        sessionState.lastTime.set(j);
        owner.clock.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        DebugLogger debugLogger = owner.debugLogger;
        AppMeasurement.requireDebug(debugLogger);
        debugLogger.info.logValue("Session started, time", Long.valueOf(elapsedRealtime));
        long j2 = j / 1000;
        Long valueOf = Long.valueOf(j2);
        AnalyticsEvents analyticsEvents = owner.analyticsEvents;
        AppMeasurement.requireAnalytics(analyticsEvents);
        // The same second-based value is stored as the "_sid" property, kept in sessionState and
        // sent in the "_s" event, so all three agree.
        analyticsEvents.setSessionId(j, valueOf, "auto", "_sid");
        AppMeasurement.requireSession(sessionState);
        sessionState.sessionId.set(j2);
        // Clearing the mark stops onForeground from starting another session until the current one
        // expires.
        sessionState.firstOpen.set(false);
        Bundle bundle = new Bundle();
        bundle.putLong("_sid", j2);
        AppMeasurement.requireAnalytics(analyticsEvents);
        analyticsEvents.logEvent(j, bundle, "auto", "_s");
        String str = sessionState.referrer.get();
        // A null or empty referrer ends the method here; otherwise it is logged as an extra "_ssr"
        // event at the same time j.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        Bundle bundle2 = new Bundle();
        bundle2.putString("_ffr", str);
        AppMeasurement.requireAnalytics(analyticsEvents);
        analyticsEvents.logEvent(j, bundle2, "auto", "_ssr");
    }

    /**
     * The bitmap's checksum is computed here and stored along with the request, bitmap and map.
     */
    @Override
    public void put(GlyphRequest glyphRequest, Bitmap bitmap, Map map) {
        ((ImageStore) this.target).apply(glyphRequest, bitmap, map, BitmapHelper.checksum(bitmap));
    }

    @Override
    public int getMaxCount() {
        return ((HttpHelper) this.target).w();
    }

    /**
     * Leaves target null, so any method that dereferences it will fail until target is assigned.
     */
    public TaggedDelegate(int kind, boolean flag) {
        this.kind = kind;
    }
    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoCompat.setExtras((ContentInfo.Builder) this.target, bundle);
    }

    /**
     * Kinds 4 and 5 look up camera quirks from the shared registry, kind 28 gets a latch that one
     * countDown releases, and every other kind gets the HashSet that snapshot expects.
     */
    public TaggedDelegate(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4:
                this.target = QuirkRegistry.instance.get(SmallDisplaySizeQuirk.class);
                break;
            case 5:
                this.target = QuirkRegistry.instance.get(ExtraSupportedSurfaceCombinationsQuirk.class);
                break;
            case 28:
                this.target = new CountDownLatch(1);
                break;
            default:
                this.target = new HashSet();
                break;
        }
    }

    /**
     * Kind 26 requires the function to be a Subject; any other Function1 fails the cast here.
     */
    public TaggedDelegate(Function1 itemClickListener) {
        this.kind = 26;
        this.target = (Subject) itemClickListener;
    }
    // Context - setup shared prefs
    public TaggedDelegate(Context context) {
        this.kind = 3;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
        this.target = sharedPreferences;
        File noBackupFilesDir = context.getNoBackupFilesDir();
        File file = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
        if (file.exists()) {
            return;
        }
        try {
            // createNewFile returns false when the file already exists, in which case nothing is
            // cleared.
            if (!file.createNewFile()) {
                return;
            }
            boolean empty;
            // Reads under the same lock as clearPrefs so the emptiness check and the clear see
            // consistent state.
            synchronized (this) {
                empty = sharedPreferences.getAll().isEmpty();
            }
            if (empty) {
                return;
            }

            Log.i("FirebaseMessaging", "App restored, clearing state");
            clearPrefs();
        } catch (IOException e) {
            // The IO failure is swallowed and logged only when DEBUG-level logging (3) is enabled
            // for the tag.
            if (Log.isLoggable("FirebaseMessaging", 3)) {
                Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
            }
        }
    }
    public TaggedDelegate(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.kind = 18;
        // From API 25 the platform-backed UriAdapter is used; older versions fall back to a
        // ClipDescriptor holding the same three values and code 13.
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new UriAdapter(uri, clipDescription, uri2);
        } else {
            this.target = new ClipDescriptor(uri, clipDescription, uri2, 13);
        }
    }

    public TaggedDelegate(Context context, Uri uri) {
        this.kind = 12;
        // The unstable client may be null; query and close both treat a null target as a no-op.
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }
    public TaggedDelegate(ClipData clipData, int i) {
        this.kind = 15;
        this.target = ContentInfoCompat.create(clipData, i);
    }

    /**
     * The cast to T is erased at runtime, so the original throwable is rethrown unchanged; the
     * RuntimeException return type only lets callers write throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
