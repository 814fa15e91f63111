/*
 * Dialog click listener that saves the timestamp given at construction under
 * "imp_DataUltimoAvvisoScadenzaPassword" in the holder's shared preferences.
 */
package app.hr.support;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import app.settings2.TypedHolder;

public final class ExpiryWarningClickListener implements DialogInterface.OnClickListener {
    public final TypedHolder settings;
    public final long timestamp;

    public ExpiryWarningClickListener(TypedHolder typedHolder, long timestamp) {
        this.settings = typedHolder;
        this.timestamp = timestamp;
    }

    /**
     * The which argument is ignored, so every button records the same timestamp; apply() writes
     * the value asynchronously and does not block the click.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(this.settings, "$impostazioni");
        ((SharedPreferences) this.settings.target).edit().putLong("imp_DataUltimoAvvisoScadenzaPassword", this.timestamp).apply();
    }
}
