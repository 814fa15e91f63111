/*
 * Provides a shared BiAction whose accept always throws, and registers one Descriptor binding at
 * Level 1 when the class loads.
 */
package app.hr.core;

import action.BiAction;
import camera.CameraStates;
import shared.CollectionDefaults;

public final class ThrowingStubTwelve implements BiAction {
    public static final ThrowingStubTwelve instance = new ThrowingStubTwelve();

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
