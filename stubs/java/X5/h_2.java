package X5;

import kotlin.jvm.internal.Intrinsics;

/** Stand-in: Kotlin's Intrinsics under obfuscated member names (a areEqual, b checkNotNull, d expression value, e parameter, i uninitialized property). */
public final class h_2 {
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void b(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void d(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void e(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void i(String property) {
        Intrinsics.throwUninitializedPropertyAccessException(property);
    }
}
