package app.hr.support;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.checks.Checks;
import app.settings2.TypedHolder;

public final class ExpiryWarningClickListener implements DialogInterface.OnClickListener {
    public final TypedHolder settings;
    public final long timestamp;

    public ExpiryWarningClickListener(TypedHolder typedHolder, long timestamp) {
        this.settings = typedHolder;
        this.timestamp = timestamp;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Any button stores the timestamp fixed at construction; the button index is ignored.
        // apply() writes asynchronously.
        Checks.checkParameterNotNull("$impostazioni", this.settings);
        ((SharedPreferences) this.settings.target).edit().putLong("imp_DataUltimoAvvisoScadenzaPassword", this.timestamp).apply();
    }
}
