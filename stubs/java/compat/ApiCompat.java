/*
 * Needs API 33, where PackageInfoFlags exists.
 */
package compat;

import android.content.pm.PackageManager;

/** Stand-in: PackageManager.PackageInfoFlags.of(0) (API 33). */
public final class ApiCompat {
    public static PackageManager.PackageInfoFlags packageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0);
    }
}
