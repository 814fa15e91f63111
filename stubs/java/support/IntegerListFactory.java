package support;

import java.util.Collections;
import java.util.List;

/** Stand-in: Kotlin's listOf(element) for an int. */
public final class IntegerListFactory {
    public static List<Integer> of(int value) {
        return Collections.singletonList(value);
    }
}
