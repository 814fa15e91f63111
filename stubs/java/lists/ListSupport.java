package lists;

import java.util.Collections;
import java.util.List;

/** Stand-in: Kotlin's listOf(element). */
public final class ListSupport {
    public static <T> List<T> singletonList(T element) {
        return Collections.singletonList(element);
    }
}
