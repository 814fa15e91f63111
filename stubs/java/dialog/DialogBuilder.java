/*
 * Three setters set the positive OK button and two the negative cancel one, so the last call wins;
 * create() copies only non-null message and view from params.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Stand-in: AppCompat's AlertDialog.Builder as the code drives it: the message, context and view go in params,
 * the confirm listener is the positive button ("OK"), the cancel listener the negative one
 * (android.R.string.cancel); create() puts params in the dialog.
 */
public class DialogBuilder extends AlertDialog.Builder {
    public final ui.DialogParams params = new ui.DialogParams();

    public DialogBuilder(Context context) {
        super(context);
        params.context = context;
    }

    public DialogBuilder setPositiveListener(DialogInterface.OnClickListener listener) {
        setPositiveButton(android.R.string.ok, listener);
        return this;
    }

    public DialogBuilder setPrimaryListener(DialogInterface.OnClickListener listener) {
        return setPositiveListener(listener);
    }

    public DialogBuilder setOnConfirm(DialogInterface.OnClickListener listener) {
        return setPositiveListener(listener);
    }

    public DialogBuilder setSecondaryListener(DialogInterface.OnClickListener listener) {
        setNegativeButton(android.R.string.cancel, listener);
        return this;
    }

    public DialogBuilder setOnCancel(DialogInterface.OnClickListener listener) {
        return setSecondaryListener(listener);
    }

    @Override
    public AlertDialog create() {
        if (params.message != null) {
            setMessage(params.message);
        }
        if (params.view != null) {
            setView(params.view);
        }
        return super.create();
    }
}
