/*
 * Provides a shared BiAction whose accept always throws, and registers a nine-level chain of
 * Descriptor bindings with CollectionDefaults when the class loads. Because static initializers
 * run in textual order, instance already exists when registration runs.
 */
package app.hr.core;

import action.BiAction;
import camera.CameraStates;
import shared.CollectionDefaults;

public final class ThrowingStubFive implements BiAction {
    public static final ThrowingStubFive instance = new ThrowingStubFive();

    static {
        Class<Descriptor> type1 = Descriptor.class;
        Class<Descriptor> type2 = Descriptor.class;
        Class<Descriptor> type3 = Descriptor.class;
        Class<Descriptor> type4 = Descriptor.class;
        Class<Descriptor> type5 = Descriptor.class;
        Class<Descriptor> type6 = Descriptor.class;
        Class<Descriptor> type7 = Descriptor.class;
        Class<Descriptor> type8 = Descriptor.class;
        // The innermost bind takes Level 1; each withLevel wraps the result so far with the next
        // number, and the bind around it adds another Descriptor layer, so numbers rise from 1 at
        // the core to 9 just inside the outer bind. All eight typeN locals hold the same
        // Descriptor.class.
        CollectionDefaults.register(CollectionDefaults.bind(Descriptor.class,
                CollectionDefaults.withLevel(CollectionDefaults.bind(type8,
                CollectionDefaults.withLevel(CollectionDefaults.bind(type7,
                CollectionDefaults.withLevel(CollectionDefaults.bind(type6,
                CollectionDefaults.withLevel(CollectionDefaults.bind(type5,
                CollectionDefaults.withLevel(CollectionDefaults.bind(type4,
                CollectionDefaults.withLevel(CollectionDefaults.bind(type3,
                CollectionDefaults.withLevel(CollectionDefaults.bind(type2,
                CollectionDefaults.withLevel(CollectionDefaults.bind(type1, new Level(1)), 2)), 3)), 4)), 5)), 6)),
                7)), 8)), 9)));
    }

    /**
     * Never returns normally: whatever obj is, it throws the exception CameraStates builds from
     * it, and param is ignored.
     */
    @Override
    public final void accept(Object obj, Object param) {
        throw CameraStates.createException(obj);
    }
}
