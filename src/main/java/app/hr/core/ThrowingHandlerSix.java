/*
 * A BiAction singleton whose accept throws the value CameraStates.unsupported builds from its
 * first argument. Loading the class passes a single FieldTag attachment of FieldTagValue 1 to
 * CollectionDefaults.build.
 */
package app.hr.core;

import camera.CameraStates;
import common.CollectionDefaults;
import functions.BiAction;

public final class ThrowingHandlerSix implements BiAction {

    public static final ThrowingHandlerSix INSTANCE = new ThrowingHandlerSix();

    static {
        // Tag registration, run once when the class loads
        CollectionDefaults.build(CollectionDefaults.attach(FieldTag.class, new FieldTagValue(1)));
    }

    @Override
    public final void accept(Object first, Object second) {
        throw CameraStates.unsupported(first);
    }
}
