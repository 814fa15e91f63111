package ui;

import androidx.appcompat.app.AppCompatDelegate;

/** Stand-in: AppCompatDelegate.setDefaultNightMode (the app's night mode: -1 system, 1 light, 2 dark). */
public final class ThemeManager {
    public static void applyTheme(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
