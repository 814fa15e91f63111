/*
 * Provides a shared BiAction whose accept always throws, and registers one Descriptor binding at
 * Level 1 when the class loads.
 */
package app.hr.core;

import action.BiAction;
import camera.CameraStates;
import shared.CollectionDefaults;

public final class ThrowingStubThirteen implements BiAction {
    public static final ThrowingStubThirteen instance = new ThrowingStubThirteen();

    static {
        // A single bind with no withLevel wrapping.
        CollectionDefaults.register(CollectionDefaults.bind(Descriptor.class, new Level(1)));
    }

    /**
     * Always throws the exception built from obj, ignoring param.
     */
    @Override
    public final void accept(Object obj, Object param) {
        throw CameraStates.createException(obj);
    }
}
