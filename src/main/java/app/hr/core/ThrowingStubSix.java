/*
 * Provides a shared BiAction whose accept always throws, and registers a two-level Descriptor
 * binding with CollectionDefaults when the class loads.
 */
package app.hr.core;

import action.BiAction;
import camera.CameraStates;
import shared.CollectionDefaults;

public final class ThrowingStubSix implements BiAction {
    public static final ThrowingStubSix instance = new ThrowingStubSix();

    static {
        Class<Descriptor> type1 = Descriptor.class;
        // Level 1 is bound, wrapped with withLevel 2, then bound again as Descriptor and
        // registered.
        CollectionDefaults.register(CollectionDefaults.bind(Descriptor.class,
                CollectionDefaults.withLevel(CollectionDefaults.bind(type1, new Level(1)), 2)));
    }

    /**
     * Always throws the exception built from obj, and param is ignored.
     */
    @Override
    public final void accept(Object obj, Object param) {
        throw CameraStates.createException(obj);
    }
}
