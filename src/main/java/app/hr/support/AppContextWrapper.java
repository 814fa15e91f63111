/*
 * Wraps a given Context and forwards each call to it unchanged.
 */
package app.hr.support;

import android.content.Context;
import android.content.ContextWrapper;

public final class AppContextWrapper extends ContextWrapper {

    public AppContextWrapper(Context context) {
        super(context);
    }
}
