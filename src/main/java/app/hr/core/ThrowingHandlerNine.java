/*
 * A BiAction singleton whose accept throws the value CameraStates.unsupported builds from its
 * first argument. Loading the class passes CollectionDefaults.build four nested FieldTag attach
 * calls around a FieldTagValue of 1, indexed 2, 3 and 4 from the inside out.
 */
package app.hr.core;

import camera.CameraStates;
import common.CollectionDefaults;
import functions.BiAction;

public final class ThrowingHandlerNine implements BiAction {

    public static final ThrowingHandlerNine INSTANCE = new ThrowingHandlerNine();

    static {
        // Nested tag registration, run once when the class loads
        CollectionDefaults.build(CollectionDefaults.attach(FieldTag.class,
                CollectionDefaults.withIndex(CollectionDefaults.attach(FieldTag.class,
                        CollectionDefaults.withIndex(CollectionDefaults.attach(FieldTag.class,
                                CollectionDefaults.withIndex(CollectionDefaults.attach(FieldTag.class, new FieldTagValue(1)), 2)), 3)), 4)));
    }

    @Override
    public final void accept(Object first, Object second) {
        throw CameraStates.unsupported(first);
    }
}
