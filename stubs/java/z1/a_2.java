package z1;

import android.content.Context;

/** Stand-in: Coil's singleton (Coil.imageLoader) under an obfuscated name (a). */
public final class a_2 {
    public static m_2 a(Context context) {
        return new m_2(coil.Coil.imageLoader(context));
    }
}
