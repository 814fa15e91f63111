/*
 * A BiAction singleton whose accept throws the value CameraStates.unsupported builds from its
 * first argument. Loading the class passes CollectionDefaults.build two nested FieldTag attach
 * calls around a FieldTagValue of 1, the inner one indexed 2.
 */
package app.hr.core;

import camera.CameraStates;
import common.CollectionDefaults;
import functions.BiAction;

public final class ThrowingHandlerTen implements BiAction {

    public static final ThrowingHandlerTen INSTANCE = new ThrowingHandlerTen();

    static {
        // Nested tag registration, run once when the class loads
        CollectionDefaults.build(CollectionDefaults.attach(FieldTag.class,
                CollectionDefaults.withIndex(CollectionDefaults.attach(FieldTag.class, new FieldTagValue(1)), 2)));
    }

    @Override
    public final void accept(Object first, Object second) {
        throw CameraStates.unsupported(first);
    }
}
