package collections;

import java.util.List;

/** Stand-in: Kotlin's EmptyList. */
public final class EmptyCollection {
    public static final List INSTANCE = kotlin.collections.CollectionsKt.emptyList();
}
