/*
 * A timer task that dismisses the given dialog each time it runs, so a dialog can be closed on a
 * schedule.
 */
package app.hr.support;

import android.app.AlertDialog;

import java.util.TimerTask;

public final class DismissDialogTask extends TimerTask {
    public final AlertDialog dialog;

    public DismissDialogTask(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public final void run() {
        this.dialog.dismiss();
    }
}
