package playservices;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in: Play services' GoogleApiAvailability. Play services count as present (0 SUCCESS)
 * unless a test sets {@link #status}; there is no system error dialog.
 */
public final class GoogleApiAvailability {
    public static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();
    public static int status;

    public int checkAvailability(Context context, int minVersion) {
        return status;
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener cancelListener) {
        return null;
    }
}
