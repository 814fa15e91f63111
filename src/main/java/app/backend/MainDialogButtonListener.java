/*
 * Dispatches a dialog button click by the kind fixed at construction. The clicked button index is
 * ignored, so one listener serves whichever button it is attached to.
 */
package app.backend;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import it.brarivia.hr.ui.main.MainActivity;

/**
 * Buttons of MainActivity's dialogs. Kind 0 asks for the notification permission, 1 closes the
 * forced-logout message by logging out, 2 opens the app's store page (update required) and 3
 * closes the app.
 */
public final class MainDialogButtonListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public MainDialogButtonListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                activity.permissionLauncher.a("android.permission.POST_NOTIFICATIONS");
                return;
            case 1:
                activity.getViewModel().logout();
                return;
            case 2:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                // resolveActivity returns null when no installed app can handle the store link.
                // The launch is then skipped instead of throwing ActivityNotFoundException.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
                // The activity finishes whether or not the store page opened, so this dialog
                // always ends the activity.
                activity.finish();
                return;
            // Any kind other than 0, 1 or 2 lands here, not just 3.
            default:
                activity.finish();
        }
    }
}
