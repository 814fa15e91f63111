/*
 * Cancel listener that finishes the main activity when its dialog is cancelled, for instance by
 * the back button, rather than closed through a button.
 */
package app.hr.support;

import android.content.DialogInterface;

import it.brarivia.hr.ui.main.MainActivity;

public final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    public final MainActivity activity;

    public FinishOnCancelListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.finish();
    }
}
