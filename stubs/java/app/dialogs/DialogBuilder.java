/*
 * Adds nothing to dialog.DialogBuilder.
 */
package app.dialogs;

/** Stand-in: AppCompat's AlertDialog.Builder under this name (see dialog.DialogBuilder). */
public class DialogBuilder extends dialog.DialogBuilder {
    public DialogBuilder(android.content.Context context) {
        super(context);
    }
}
