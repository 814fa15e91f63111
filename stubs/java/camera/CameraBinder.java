/*
 * Binds no camera: the constructor and start ignore their arguments, and addListener hands the
 * listener straight to the executor.
 */
package camera;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.Executor;

/**
 * Stand-in: CameraX's LifecycleCameraController on the camera stand-in: bound to a lifecycle owner
 * (lifecycleOwner, start), and ready at once (initializationFuture runs its listeners when added).
 */
public final class CameraBinder extends e0.e_2 {
    public LifecycleOwner lifecycleOwner;
    public final Ready initializationFuture = new Ready();

    public CameraBinder(Context context) {
    }

    public void start(Object unused) {
    }

    /** The camera provider's initialization, already complete. */
    public static final class Ready {
        public void addListener(Runnable listener, Executor executor) {
            executor.execute(listener);
        }
    }
}
