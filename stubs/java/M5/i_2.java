package M5;

import java.util.List;

/** Stand-in: Kotlin's List.firstOrNull() under an obfuscated name (l). */
public final class i_2 {
    public static Object l(List list) {
        return kotlin.collections.CollectionsKt.firstOrNull(list);
    }
}
