/*
 * Provides a shared BiAction whose accept always throws, and registers a three-level chain of
 * Descriptor bindings with CollectionDefaults when the class loads.
 */
package app.hr.core;

import action.BiAction;
import camera.CameraStates;
import shared.CollectionDefaults;

public final class ThrowingStubSeven implements BiAction {
    public static final ThrowingStubSeven instance = new ThrowingStubSeven();

    static {
        Class<Descriptor> type1 = Descriptor.class;
        Class<Descriptor> type2 = Descriptor.class;
        // Built from the inside out: bind with Level 1, withLevel 2, another bind, withLevel 3,
        // then the outer Descriptor bind that is registered.
        CollectionDefaults.register(CollectionDefaults.bind(Descriptor.class,
                CollectionDefaults.withLevel(CollectionDefaults.bind(type2,
                CollectionDefaults.withLevel(CollectionDefaults.bind(type1, new Level(1)), 2)), 3)));
    }

    /**
     * Never returns normally: it throws the exception built from obj, and param is ignored.
     */
    @Override
    public final void accept(Object obj, Object param) {
        throw CameraStates.createException(obj);
    }
}
