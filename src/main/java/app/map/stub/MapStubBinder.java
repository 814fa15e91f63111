/*
 * Binder stub that serves one of several remote callback interfaces, chosen by the kind value
 * fixed at construction, and routes each incoming transaction in onTransact. Kind 1 receives a map
 * delegate and sets up the map fragment: the map type, two UI settings and a light or dark style.
 * When a navigation target exists, it also adds a marker and a radius circle and moves the camera
 * to fit that circle. Kind 2 passes optional Bundles to a BundleCallback, kind 4 completes a
 * review-flow task and releases its service entry, and kinds 0 and 5 defer to subclass hooks.
 */
package app.map.stub;

import android.app.PendingIntent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.TypedValue;

import androidx.core.view.ViewCompat;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import app.callback.BundleCallback;
import app.callback.CallbackParcels;
import kotlin.jvm.internal.Intrinsics;
import app.client.BundleCallbackStub;
import app.client.ReviewHolder;
import app.delegate.TaggedDelegate;
import app.dynamic.ObjectWrapper;
import app.dynamic.ObjectWrapperStub;
import app.io.Streams;
import app.map.callback.MapReadyStub;
import app.map.delegate.GoogleMapDelegateProxy;
import app.map.delegate.UiSettingsProxy;
import app.map.factory.BitmapDescriptorFactoryHolder;
import app.map.factory.CameraUpdateFactoryHolder;
import app.map.model.BitmapDescriptorFactoryDelegate;
import app.map.model.BitmapDescriptorFactoryProxy;
import app.map.model.CircleDelegateProxy;
import app.map.model.MarkerDelegateProxy;
import app.map.model.ParcelHelper;
import app.map.options.CircleHandle;
import app.map.options.CircleSpec;
import app.map.options.MapStyleSpec;
import app.map.options.MarkerSpec;
import app.profile.ServiceHolder;
import app.review.flow.ReviewFlowCallback;
import app.review.flow.ReviewFlowInfo;
import app.review.service.ReviewParcels;
import app.review.service.ReviewService;
import app.review.service.ServiceRunnable;
import app.settings2.TypedHolder;
import app.strings.Texts;
import app.util.Guards;
import app.wrapper.ContentWrapper;

import it.brarivia.hr.R;
import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.navigazioni_generiche.NavigazioneMapFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base for the binder callbacks. Each subclass must pass the kind that matches it, because
 * onTransact casts this to the subclass that the kind implies.
 */
public abstract class MapStubBinder extends Binder implements IInterface {
    // Selects which remote interface this stub serves in onTransact.
    public final int kind;

    /**
     * Creates a stub without calling attachInterface, so queryLocalInterface on it finds no local
     * interface and callers in the same process still go through transactions.
     */
    public MapStubBinder(int kind) {
        super();
        this.kind = kind;
    }

    /**
     * Registers this object under the descriptor str, so queryLocalInterface(str) returns it
     * directly and getInterfaceDescriptor yields str for the token check in onTransact.
     */
    public MapStubBinder(String str, int kind) {
        super();
        this.kind = kind;
        attachInterface(this, str);
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean dispatched;
        int currentKind = this.kind;
        // Holds the single parsed argument: a Bundle in kinds 2 and 4, and in kind 1 the camera
        // target once a marker has been placed.
        Object latLng = null;
        switch (currentKind) {
            case 0:
                // Codes up to 16777215 (Binder.LAST_CALL_TRANSACTION) are interface calls and must
                // carry the interface token. Higher system codes go to Binder's own handling
                // first, and only if that declines do they fall through to the kind's dispatch.
                if (code <= 16777215) {
                    data.enforceInterface(getInterfaceDescriptor());
                } else if (super.onTransact(code, data, reply, flags)) {
                    return true;
                }
                // Kind 0 leaves every call to dispatchDefault, which answers false unless a
                // subclass overrides it.
                return dispatchDefault(code, data, reply);
            case 1: {
                if (code <= 16777215) {
                    data.enforceInterface(getInterfaceDescriptor());
                } else if (super.onTransact(code, data, reply, flags)) {
                    return true;
                }
                // Kind 1 belongs to MapReadyStub; any other subclass built with kind 1 fails this
                // cast with ClassCastException.
                MapReadyStub mapReadyStub = (MapReadyStub) this;
                boolean handled = true;
                if (code != 1) {
                    return false;
                }
                // A null binder gives a null delegate. Otherwise an in-process delegate is used
                // directly, and a remote one is wrapped in a new proxy.
                IBinder mapBinder = data.readStrongBinder();
                GoogleMapDelegateProxy mapDelegate;
                if (mapBinder == null) {
                    mapDelegate = null;
                } else {
                    IInterface localMap = mapBinder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                    mapDelegate = localMap instanceof GoogleMapDelegateProxy ? (GoogleMapDelegateProxy) localMap
                            : new GoogleMapDelegateProxy(mapBinder, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 1);
                }
                int marker = ParcelHelper.marker;
                // The arguments must be fully consumed: any leftover bytes, for example 8, throw
                // BadParcelableException naming that unread size.
                int dataAvail = data.dataAvail();
                if (dataAvail > 0) {
                    throw new BadParcelableException(Texts.concat("Parcel data not fully consumed, unread size: ", dataAvail));
                }
                // The holder is stored on the fragment before the attachment check, so it is kept
                // even when no activity is present and the setup is skipped.
                ReviewHolder newHolder = new ReviewHolder(mapDelegate);
                NavigazioneMapFragment navigazioneMapFragment = mapReadyStub.callback.fragment;
                navigazioneMapFragment.mapHolder = newHolder;
                if (navigazioneMapFragment.hostActivity() != null) {
                    // Night mode comes from the configuration: the uiMode bits under mask 48 equal
                    // 32 only when night mode is on, and that choice selects the dark style
                    // resource below.
                    boolean darkMode = (navigazioneMapFragment.hostContext().getResources().getConfiguration().uiMode & 48) == 32;
                    ReviewHolder mapHolder = navigazioneMapFragment.mapHolder;
                    if (mapHolder != null) {
                        GoogleMapDelegateProxy mapProxy = (GoogleMapDelegateProxy) mapHolder.delegate;
                        TypedHolder typedHolder = navigazioneMapFragment.impostazioni;
                        if (typedHolder == null) {
                            // An unset impostazioni raises Kotlin's uninitialized-property
                            // exception, so the throw null after it is never reached.
                            Intrinsics.throwUninitializedPropertyAccessException("impostazioni");
                            throw null;
                        }
                        int mapType = ((SharedPreferences) typedHolder.value).getInt("imp_tipo_mappa", 0);
                        // Maps the stored preference to a map type: 1 becomes 2, 2 becomes 4, and
                        // anything else, including the default 0, becomes 1.
                        mapHolder.setMapType(mapType != 1 ? mapType != 2 ? 1 : 4 : 2);
                        // Two UI-settings calls follow, code 1 with argument 1 and code 18 with
                        // argument 0. Each one fetches the settings delegate afresh and, like
                        // every remote call in this method, rethrows a RemoteException wrapped in
                        // GlobalLayoutListener.
                        TaggedDelegate settings = mapHolder.settings();
                        try {
                            UiSettingsProxy uiSettings = (UiSettingsProxy) settings.delegate;
                            Parcel request = uiSettings.obtainData();
                            request.writeInt(1);
                            uiSettings.transactVoid(request, 1);
                        } catch (RemoteException e) {
                            throw new GlobalLayoutListener(e);
                        }
                        TaggedDelegate settings2 = mapHolder.settings();
                        try {
                            UiSettingsProxy uiSettings = (UiSettingsProxy) settings2.delegate;
                            Parcel request = uiSettings.obtainData();
                            request.writeInt(0);
                            uiSettings.transactVoid(request, 18);
                        } catch (RemoteException e) {
                            throw new GlobalLayoutListener(e);
                        }
                        // The raw style resource is copied in 1024-byte chunks until read returns
                        // -1. Both streams are closed in finally, and the collected bytes are
                        // decoded as UTF-8 into the style spec.
                        InputStream openRawResource = navigazioneMapFragment.hostContext().getResources().openRawResource(!darkMode ? R.raw.googlemap_theme_light : R.raw.googlemap_theme_dark);
                        MapStyleSpec styleSpec;
                        try {
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            byte[] buffer = new byte[1024];
                            try {
                                while (true) {
                                    int read = openRawResource.read(buffer, 0, 1024);
                                    if (read == -1) {
                                        break;
                                    }
                                    byteArrayOutputStream.write(buffer, 0, read);
                                }
                            } finally {
                                Streams.closeQuietly(openRawResource);
                                Streams.closeQuietly(byteArrayOutputStream);
                            }
                            styleSpec = new MapStyleSpec(new String(byteArrayOutputStream.toByteArray(), "UTF-8"));
                        } catch (IOException e) {
                            // A read failure becomes Resources.NotFoundException naming the id of
                            // the resource that was being read.
                            throw new Resources.NotFoundException("Failed to read resource " + (!darkMode ? R.raw.googlemap_theme_light : R.raw.googlemap_theme_dark) + ": " + e.toString());
                        }
                        // Sends the style spec with code 91 and waits for the reply; the reply's
                        // int is read and discarded before the parcel is recycled.
                        try {
                            Parcel request = mapProxy.obtainData();
                            ParcelHelper.writeParcelable(request, styleSpec);
                            Parcel response = mapProxy.transactForReply(request, 91);
                            response.readInt();
                            response.recycle();
                        } catch (RemoteException e) {
                            throw new GlobalLayoutListener(e);
                        }
                        Navigazione navigazione = navigazioneMapFragment.navigazione;
                        int zoom = 15;
                        LatLng center = null;
                        // Without a navigation target, the marker, circle and camera move are all
                        // skipped, because latLng then stays null.
                        if (navigazione != null) {
                            ContentWrapper icon;
                            try {
                                // The marker icon comes from the shared bitmap descriptor factory,
                                // which must already be initialized. Code 5 with the float 210.0
                                // returns an object wrapper, which is packaged as the icon.
                                BitmapDescriptorFactoryDelegate factory = BitmapDescriptorFactoryHolder.delegate;
                                Guards.requireInitialized("IBitmapDescriptorFactory is not initialized", factory);
                                BitmapDescriptorFactoryProxy factoryProxy = (BitmapDescriptorFactoryProxy) factory;
                                Parcel request = factoryProxy.obtainData();
                                request.writeFloat(210.0f);
                                Parcel response = factoryProxy.transactForReply(request, 5);
                                ObjectWrapper wrapper = ObjectWrapperStub.fromBinder(response.readStrongBinder());
                                response.recycle();
                                icon = new ContentWrapper(wrapper);
                            } catch (RemoteException e) {
                                throw new GlobalLayoutListener(e);
                            }
                            MarkerSpec markerSpec = new MarkerSpec();
                            markerSpec.anchorU = 0.5f;
                            markerSpec.anchorV = 1.0f;
                            markerSpec.visible = true;
                            markerSpec.flat = false;
                            markerSpec.rotation = 0.0f;
                            markerSpec.infoWindowAnchorU = 0.5f;
                            markerSpec.infoWindowAnchorV = 0.0f;
                            markerSpec.alpha = 1.0f;
                            markerSpec.collisionBehavior = 0;
                            // The marker position uses the latitude and the
                            // longitude. If either is null, checkNotNull fails, and that happens
                            // after the icon was already created remotely.
                            Double min = navigazione.latitude;
                            Intrinsics.checkNotNull(min);
                            double minDouble = min.doubleValue();
                            Double max = navigazione.longitude;
                            Intrinsics.checkNotNull(max);
                            markerSpec.position = new LatLng(minDouble, max.doubleValue());
                            markerSpec.icon = icon;
                            // Adds the marker with code 11. The reply carries the marker delegate
                            // binder, which is read before the reply is recycled.
                            try {
                                Parcel request = mapProxy.obtainData();
                                ParcelHelper.writeParcelable(request, markerSpec);
                                Parcel response = mapProxy.transactForReply(request, 11);
                                IBinder readStrongBinder = response.readStrongBinder();
                                if (readStrongBinder != null) {
                                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
                                    if (queryLocalInterface instanceof MarkerDelegateProxy) {
                                        MarkerDelegateProxy markerDelegate = (MarkerDelegateProxy) queryLocalInterface;
                                    }
                                }
                                response.recycle();
                            } catch (RemoteException e) {
                                throw new GlobalLayoutListener(e);
                            }
                            // The camera target is the same point as the marker, rebuilt from the
                            // same two fields and subject to the same null checks.
                            Double centerMin = navigazione.latitude;
                            Intrinsics.checkNotNull(centerMin);
                            double centerMinDouble = centerMin.doubleValue();
                            Double centerMax = navigazione.longitude;
                            Intrinsics.checkNotNull(centerMax);
                            center = new LatLng(centerMinDouble, centerMax.doubleValue());
                            // Defaults are filled in first, then the center, radius, theme colours
                            // and a stroke width of 3 replace them. As a result, the stroke width
                            // of 10 and the MEASURED_STATE_MASK stroke colour never reach the map.
                            CircleSpec circleSpec = new CircleSpec();
                            circleSpec.center = null;
                            circleSpec.radius = 0.0d;
                            circleSpec.strokeWidth = 10.0f;
                            circleSpec.strokeColor = ViewCompat.MEASURED_STATE_MASK;
                            circleSpec.fillColor = 0;
                            circleSpec.zIndex = 0.0f;
                            circleSpec.visible = true;
                            circleSpec.clickable = false;
                            circleSpec.strokePattern = null;
                            Double circleMin = navigazione.latitude;
                            Intrinsics.checkNotNull(circleMin);
                            double circleMinDouble = circleMin.doubleValue();
                            Double circleMax = navigazione.longitude;
                            Intrinsics.checkNotNull(circleMax);
                            circleSpec.center = new LatLng(circleMinDouble, circleMax.doubleValue());
                            Integer num = navigazione.radius;
                            Intrinsics.checkNotNull(num);
                            // The Integer radius becomes the circle radius, widened to double. A
                            // null radius fails checkNotNull.
                            circleSpec.radius = num.intValue();
                            // theme colour attributes for the circle stroke and fill
                            TypedValue typedValue = new TypedValue();
                            navigazioneMapFragment.hostContext().getTheme().resolveAttribute(2130968939, typedValue, true);
                            circleSpec.strokeColor = typedValue.data;
                            TypedValue typedValue2 = new TypedValue();
                            navigazioneMapFragment.hostContext().getTheme().resolveAttribute(2130968938, typedValue2, true);
                            circleSpec.fillColor = typedValue2.data;
                            circleSpec.strokeWidth = 3.0f;
                            CircleHandle circle;
                            // Adds the circle with code 35 and wraps the returned delegate,
                            // whether local or proxied, in a CircleHandle. A null binder yields a
                            // handle around null.
                            try {
                                Parcel request = mapProxy.obtainData();
                                ParcelHelper.writeParcelable(request, circleSpec);
                                Parcel response = mapProxy.transactForReply(request, 35);
                                IBinder circleBinder = response.readStrongBinder();
                                CircleDelegateProxy circleDelegate = null;
                                if (circleBinder != null) {
                                    IInterface localCircle = circleBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
                                    circleDelegate = localCircle instanceof CircleDelegateProxy ? (CircleDelegateProxy) localCircle
                                            : new CircleDelegateProxy(circleBinder, "com.google.android.gms.maps.model.internal.ICircleDelegate", 1);
                                }
                                response.recycle();
                                circle = new CircleHandle(circleDelegate);
                            } catch (RemoteException e) {
                                throw new GlobalLayoutListener(e);
                            }
                            // zoom level chosen from the circle radius
                            double radius = circle.radius();
                            // The radius is read from the circle handle, and the zoom is 16 minus
                            // log2(1.5 × radius / 500), truncated toward zero. For a radius of
                            // 500, log2(1.5) ≈ 0.58 gives 15; for 1000, log2(3) ≈ 1.58 gives 14;
                            // for 100000, log2(300) ≈ 8.23 gives 7. A radius of 0 makes the
                            // logarithm negative infinity, so the cast saturates to
                            // Integer.MAX_VALUE.
                            zoom = (int) (16 - (Math.log((circle.radius() / 2 + radius) / 500) / Math.log(2.0d)));
                            // Setting latLng is the only thing that enables the camera move below.
                            latLng = center;
                        }
                        if (latLng != null) {
                            // The camera position uses the computed zoom with tilt 0 and bearing
                            // 0.
                            CameraPosition cameraPosition = new CameraPosition(center, zoom, 0.0f, 0.0f);
                            ObjectWrapper cameraUpdate;
                            try {
                                // The camera update factory must be initialized. Code 7 turns the
                                // position into an update wrapper, which must be non-null before
                                // it is sent to the map with code 5.
                                RemoteProxy cameraFactory = CameraUpdateFactoryHolder.delegate;
                                Guards.requireInitialized("CameraUpdateFactory is not initialized", cameraFactory);
                                Parcel request = cameraFactory.obtainData();
                                ParcelHelper.writeParcelable(request, cameraPosition);
                                Parcel response = cameraFactory.transactForReply(request, 7);
                                cameraUpdate = ObjectWrapperStub.fromBinder(response.readStrongBinder());
                                response.recycle();
                                Guards.requireNonNull(cameraUpdate);
                            } catch (RemoteException e) {
                                throw new GlobalLayoutListener(e);
                            }
                            try {
                                Parcel request = mapProxy.obtainData();
                                ParcelHelper.writeBinder(request, cameraUpdate);
                                mapProxy.transactVoid(request, 5);
                            } catch (RemoteException e) {
                                throw new GlobalLayoutListener(e);
                            }
                        }
                    }
                }
                // Success is reported even when the fragment had no activity and nothing was
                // configured.
                reply.writeNoException();
                return handled;
            }
            case 2: {
                if (code <= 16777215) {
                    data.enforceInterface(getInterfaceDescriptor());
                } else if (super.onTransact(code, data, reply, flags)) {
                    return true;
                }
                // Kind 2 belongs to BundleCallbackStub; code 2 goes to onReceive, code 3 to
                // onComplete, and any other code is unhandled.
                BundleCallback bundleCallback = (BundleCallbackStub) this;
                if (code == 2) {
                    int marker = CallbackParcels.marker;
                    // A leading non-zero int signals that a Bundle follows. A zero leaves the
                    // argument null, so the callback can receive null.
                    if (data.readInt() != 0) {
                        latLng = Bundle.CREATOR.createFromParcel(data);
                    }
                    int dataAvail = data.dataAvail();
                    if (dataAvail > 0) {
                        throw new BadParcelableException(Texts.concat("Parcel data not fully consumed, unread size: ", dataAvail));
                    }
                    bundleCallback.onReceive((Bundle) latLng);
                } else if (code != 3) {
                    return false;
                } else {
                    int marker = CallbackParcels.marker;
                    if (data.readInt() != 0) {
                        latLng = Bundle.CREATOR.createFromParcel(data);
                    }
                    int dataAvail = data.dataAvail();
                    if (dataAvail > 0) {
                        throw new BadParcelableException(Texts.concat("Parcel data not fully consumed, unread size: ", dataAvail));
                    }
                    bundleCallback.onComplete((Bundle) latLng);
                }
                return true;
            }
            // Kind 3 and unknown kinds skip the token check and rely entirely on Binder's default
            // handling.
            case 3:
            default:
                return super.onTransact(code, data, reply, flags);
            case 4: {
                if (code <= 16777215) {
                    data.enforceInterface(getInterfaceDescriptor());
                } else if (super.onTransact(code, data, reply, flags)) {
                    return true;
                }
                // Kind 4 belongs to ReviewFlowCallback and handles only code 2.
                ReviewFlowCallback reviewFlowCallback = (ReviewFlowCallback) this;
                if (code != 2) {
                    return false;
                }
                int marker = ReviewParcels.marker;
                if (data.readInt() != 0) {
                    latLng = Bundle.CREATOR.createFromParcel(data);
                }
                int dataAvail = data.dataAvail();
                if (dataAvail > 0) {
                    throw new BadParcelableException(Texts.concat("Parcel data not fully consumed, unread size: ", dataAvail));
                }
                // When the connection still holds a service, the task leaves the service's pending
                // set under the service lock, and a ServiceRunnable built with 0 is posted to the
                // service's handler.
                ReviewService reviewService = reviewFlowCallback.connection.service;
                if (reviewService != null) {
                    ServiceHolder serviceHolder = reviewFlowCallback.task;
                    synchronized (reviewService.lock) {
                        reviewService.pending.remove(serviceHolder);
                    }
                    ServiceRunnable serviceRunnable = new ServiceRunnable(0, reviewService);
                    reviewService.handler().post(serviceRunnable);
                }
                // The task result is set after the service bookkeeping, from the Bundle's
                // confirmation_intent and is_review_no_op entries. If the presence flag is zero,
                // bundle is null and bundle.get throws NullPointerException.
                reviewFlowCallback.logger.info("onGetLaunchReviewFlowInfo");
                Bundle bundle = (Bundle) latLng;
                reviewFlowCallback.task.setResult(new ReviewFlowInfo((PendingIntent) bundle.get("confirmation_intent"), bundle.getBoolean("is_review_no_op")));
                return true;
            }
            case 5:
                if (code <= 16777215) {
                    data.enforceInterface(getInterfaceDescriptor());
                } else if (super.onTransact(code, data, reply, flags)) {
                    return true;
                }
                // Kind 5 hands both ordinary codes and system codes that Binder declined to the
                // subclass's dispatchTransaction.
                dispatched = dispatchTransaction(code, data, reply);
                return dispatched;
        }
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        int currentKind = this.kind;
        return this;
    }

    /**
     * Hook for kind 0 calls; it answers false, meaning unhandled, unless overridden.
     */
    public boolean dispatchDefault(int code, Parcel data, Parcel reply) {
        return false;
    }

    /**
     * Handler for kind 5 calls, returning whether the code was recognised.
     */
    public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply);
}
