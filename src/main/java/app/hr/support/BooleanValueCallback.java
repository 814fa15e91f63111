/*
 * A ValueCallback that unboxes the Boolean it gets and discards it, so a null value throws.
 */
package app.hr.support;

import android.webkit.ValueCallback;

public final class BooleanValueCallback implements ValueCallback<Boolean> {

    @Override
    public final void onReceiveValue(Boolean value) {
        value.booleanValue();
    }
}
