/*
 * Plain fields, each null until set.
 */
package appcompat;

import android.content.Context;
import android.view.View;

/** Stand-in: AppCompat's AlertController.AlertParams (what a DialogBuilder's create() puts in the dialog). */
public class AlertParams {
    public Context context;
    public CharSequence message;
    public View view;
}
