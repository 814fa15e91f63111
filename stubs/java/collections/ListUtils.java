package collections;

import java.util.List;

/** Stand-in: Kotlin's CollectionsKt.last(List). */
public final class ListUtils {
    public static <T> T last(List<T> list) {
        return kotlin.collections.CollectionsKt.last(list);
    }
}
