/*
 * Logs the message and error at error level through android.util.Log.
 */
package W3;

import android.util.Log;

/** Stand-in: Play services' GmsLogger (a logs an error). */
public final class c_2 {
    public void a(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
