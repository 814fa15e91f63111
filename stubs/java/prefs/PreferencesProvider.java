package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in: AndroidX Preference's PreferenceManager.getDefaultSharedPreferences, called as get. */
public final class PreferencesProvider {
    public static SharedPreferences get(Context context) {
        return core.PreferencesProvider.getPreferences(context);
    }
}
