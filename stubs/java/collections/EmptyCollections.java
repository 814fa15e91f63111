package collections;

import java.util.List;

/** Stand-in: Kotlin's EmptyList. */
public final class EmptyCollections {
    public static final List LIST = kotlin.collections.CollectionsKt.emptyList();
}
