/*
 * A BiAction singleton whose accept throws whatever CameraStates.unsupported builds from its first
 * argument. Loading the class also passes FieldTag attachments to CollectionDefaults.build: five
 * attach calls around a FieldTagValue of 1, wrapped by withIndex with 2, 4, 5 and 6 from the
 * inside out.
 */
package app.hr.core;

import camera.CameraStates;
import common.CollectionDefaults;
import functions.BiAction;

public final class ThrowingHandlerEight implements BiAction {

    public static final ThrowingHandlerEight INSTANCE = new ThrowingHandlerEight();

    static {
        // Nested tag registration, run once when the class loads
        CollectionDefaults.build(CollectionDefaults.attach(FieldTag.class,
                CollectionDefaults.withIndex(CollectionDefaults.attach(FieldTag.class,
                        CollectionDefaults.withIndex(CollectionDefaults.attach(FieldTag.class,
                                CollectionDefaults.withIndex(CollectionDefaults.attach(FieldTag.class,
                                        CollectionDefaults.withIndex(CollectionDefaults.attach(FieldTag.class, new FieldTagValue(1)), 2)), 4)), 5)), 6)));
    }

    @Override
    public final void accept(Object first, Object second) {
        // The second argument is never read.
        throw CameraStates.unsupported(first);
    }
}
