package shared;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** Stand-in: AndroidX Preference's PreferenceManager.getDefaultSharedPreferences. */
public final class PreferencesProvider {
    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
