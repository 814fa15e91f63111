package app.collections;

import java.util.List;

/** Stand-in: Kotlin's collection extensions (firstOrNull, lastOrNull, toList, asIterable). */
public final class CollectionHelpers {
    public static <T> T firstOrNull(List<T> list) {
        return kotlin.collections.CollectionsKt.firstOrNull(list);
    }

    public static <T> T lastOrNull(List<T> list) {
        return kotlin.collections.CollectionsKt.lastOrNull(list);
    }

    public static <T> List<T> toList(Iterable<T> items) {
        return kotlin.collections.CollectionsKt.toList(items);
    }

    public static <T> Iterable<T> asIterable(Iterable<T> items) {
        return items;
    }
}
