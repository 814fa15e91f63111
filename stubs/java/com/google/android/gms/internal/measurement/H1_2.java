/*
 * m does nothing.
 */
package com.google.android.gms.internal.measurement;

import android.os.LocaleList;

import java.util.Locale;

/** Stand-in: LocaleList helpers under an obfuscated name (l first locale, i a new list, m nothing). */
public final class H1_2 {
    public static Locale l(LocaleList list) {
        return list.get(0);
    }

    public static LocaleList i(Locale[] locales) {
        return new LocaleList(locales);
    }

    public static void m() {
    }
}
