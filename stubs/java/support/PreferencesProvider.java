package support;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in: AndroidX Preference's PreferenceManager.getDefaultSharedPreferences (see shared.PreferencesProvider). */
public final class PreferencesProvider {
    public static SharedPreferences get(Context context) {
        return shared.PreferencesProvider.getPreferences(context);
    }
}
