/*
 * Keeps the label, last result and Context of a suspended ContextOperation.execute; m stores the
 * resumed value, flags label and calls execute again with this object as its continuation.
 */
package app.hr.support;

import android.content.Context;

// Continuation state used while ContextOperation.execute is suspended.
public final class ResumableCall extends Q5.c_2 {

    public final ContextOperation body;

    public int label;

    public Object result;

    public Context context;

    public ResumableCall(ContextOperation body, Q5.c_2 continuation) {
        super(continuation);
        this.body = body;
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        // Sets only the sign bit, leaving the lower bits of label as they were.
        this.label |= Integer.MIN_VALUE;
        return this.body.execute(null, null, this);
    }
}
