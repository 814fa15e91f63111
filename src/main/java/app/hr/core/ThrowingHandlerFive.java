/*
 * A BiAction singleton whose accept throws the value CameraStates.unsupported builds from its
 * first argument. Loading the class passes CollectionDefaults.build three nested FieldTag attach
 * calls around a FieldTagValue of 1, indexed 2 then 3 from the inside out.
 */
package app.hr.core;

import camera.CameraStates;
import common.CollectionDefaults;
import functions.BiAction;

public final class ThrowingHandlerFive implements BiAction {

    public static final ThrowingHandlerFive INSTANCE = new ThrowingHandlerFive();

    static {
        // Nested tag registration, run once when the class loads
        CollectionDefaults.build(CollectionDefaults.attach(FieldTag.class,
                CollectionDefaults.withIndex(CollectionDefaults.attach(FieldTag.class,
                        CollectionDefaults.withIndex(CollectionDefaults.attach(FieldTag.class, new FieldTagValue(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object first, Object second) {
        throw CameraStates.unsupported(first);
    }
}
