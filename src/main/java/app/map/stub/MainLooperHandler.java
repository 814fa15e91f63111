/*
 * Handler subclass whose constructors bind it to the supplied Looper, with one also taking a
 * Handler.Callback for incoming messages.
 */
package app.map.stub;

import android.os.Handler;
import android.os.Looper;

public class MainLooperHandler extends Handler {
    public MainLooperHandler(Looper looper) {
        super(looper);
    }

    public MainLooperHandler(Looper looper, int i) {
        super(looper);
        Looper.getMainLooper();
    }

    public MainLooperHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
