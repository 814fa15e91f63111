package runtime;

import java.util.Collection;

/** Stand-in: Kotlin's TypeIntrinsics.asMutableCollection. */
public final class TypeCasts {
    public static Collection asMutableCollection(Object collection) {
        return kotlin.jvm.internal.TypeIntrinsics.asMutableCollection(collection);
    }
}
