package app.map.stub;

import android.app.PendingIntent;
import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.callback.BundleCallback;
import app.callback.CallbackParcels;
import app.client.BundleCallbackStub;
import app.profile.ServiceHolder;
import app.review.flow.ReviewFlowCallback;
import app.review.flow.ReviewFlowInfo;
import app.review.service.ReviewParcels;
import app.review.service.ReviewService;
import app.review.service.ServiceRunnable;
import app.strings.Texts;

/**
 * One Binder class serves several callback interfaces. The kind value picks the branch in
 * onTransact, and each branch casts this to a matching subclass, so kind must agree with the
 * concrete type or the cast throws ClassCastException.
 */
public abstract class MapStubBinder extends Binder implements IInterface {
    // Selects which remote interface this stub serves in onTransact.
    public final int kind;

    public MapStubBinder(int kind) {
        super();
        this.kind = kind;
    }

    /**
     * Only this constructor calls attachInterface, so in the same process queryLocalInterface(str)
     * returns this stub. The one-argument form registers no descriptor.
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
        Object latLng = null;
        switch (currentKind) {
            case 0:
                // Codes up to 16777215 (IBinder.LAST_CALL_TRANSACTION) are interface calls and
                // must carry this stub's interface token. Higher system codes go to Binder first
                // and reach the dispatch below only when Binder does not handle them.
                if (code <= 16777215) {
                    data.enforceInterface(getInterfaceDescriptor());
                } else if (super.onTransact(code, data, reply, flags)) {
                    return true;
                }
                return dispatchDefault(code, data, reply);
            // Kind 1 (IOnMapReadyCallback) carried the map screen's onMapReady, which now is
            // MapReadyCallback, the OnMapReadyCallback that the map view calls.
            case 2: {
                if (code <= 16777215) {
                    data.enforceInterface(getInterfaceDescriptor());
                } else if (super.onTransact(code, data, reply, flags)) {
                    return true;
                }
                BundleCallback bundleCallback = (BundleCallbackStub) this;
                if (code == 2) {
                    int marker = CallbackParcels.marker;
                    // A leading non-zero int means a Bundle follows. A zero leaves latLng null,
                    // which is passed on as a null Bundle. The latLng variable is reused here only
                    // as a holder.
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
            // Kind 3 and unknown kinds skip the interface check and use only Binder's default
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
                // This cast requires kind 4 instances to be ReviewFlowCallback. Only code 2 is
                // accepted.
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
                ReviewService reviewService = reviewFlowCallback.connection.service;
                // The pending task is removed under the service lock, and the service runnable is
                // posted, before the task result is set. With no service, only the result is
                // delivered.
                if (reviewService != null) {
                    ServiceHolder serviceHolder = reviewFlowCallback.task;
                    synchronized (reviewService.lock) {
                        reviewService.pending.remove(serviceHolder);
                    }
                    ServiceRunnable serviceRunnable = new ServiceRunnable(0, reviewService);
                    reviewService.handler().post(serviceRunnable);
                }
                reviewFlowCallback.logger.info("onGetLaunchReviewFlowInfo");
                Bundle bundle = (Bundle) latLng;
                // A missing is_review_no_op key reads as false.
                reviewFlowCallback.task.setResult(new ReviewFlowInfo((PendingIntent) bundle.get("confirmation_intent"), bundle.getBoolean("is_review_no_op")));
                return true;
            }
            case 5:
                if (code <= 16777215) {
                    data.enforceInterface(getInterfaceDescriptor());
                } else if (super.onTransact(code, data, reply, flags)) {
                    return true;
                }
                // Kind 5 leaves decoding to the subclass, whose return value reports whether the
                // code was handled.
                dispatched = dispatchTransaction(code, data, reply);
                return dispatched;
        }
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        // asBinder returns this for every kind.
        int currentKind = this.kind;
        return this;
    }

    /**
     * This is the kind 0 dispatch. The base version handles no code, so it reports every
     * transaction as unknown.
     */
    public boolean dispatchDefault(int code, Parcel data, Parcel reply) {
        return false;
    }

    /**
     * Return true only if the code was recognised and handled.
     */
    public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply);
}
