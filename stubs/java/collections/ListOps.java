package collections;

import java.util.List;

/** Stand-in: Kotlin's Iterable.take(n), called with the count first. */
public final class ListOps {
    public static <T> List<T> take(int count, List<T> list) {
        return kotlin.collections.CollectionsKt.take(list, count);
    }
}
