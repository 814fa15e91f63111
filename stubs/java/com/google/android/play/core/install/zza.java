/*
 * Holds only the install status.
 */
package com.google.android.play.core.install;

/** Stand-in: Play Core's InstallState under its obfuscated name (a installStatus; 11 downloaded). */
public class zza {
    public final int a;

    public zza(int installStatus) {
        this.a = installStatus;
    }
}
