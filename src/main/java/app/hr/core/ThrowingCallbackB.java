/*
 * A singleton BiAction whose accept always throws the exception that Failures.unexpected builds
 * from the first argument.
 */
package app.hr.core;

import callbacks.BiAction;
import descriptors.DescriptorBuilder;
import errors.Failures;

public final class ThrowingCallbackB implements BiAction {
    public static final ThrowingCallbackB INSTANCE = new ThrowingCallbackB();

    static {
        DescriptorBuilder.build(DescriptorBuilder.bind(FieldTag.class, DescriptorBuilder.tag(DescriptorBuilder.bind(FieldTag.class, DescriptorBuilder.tag(DescriptorBuilder.bind(FieldTag.class, new AzioneClickListener(1)), 2)), 3)));
    }

    @Override
    public void accept(Object obj, Object obj2) {
        // The second argument is ignored.
        throw Failures.unexpected(obj);
    }
}
