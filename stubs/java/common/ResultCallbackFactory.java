/*
 * Ignores the kind and every result.
 */
package common;

import androidx.activity.result.ActivityResultCallback;

/** Stand-in: an activity-result callback that ignores the result (kind 6: a permission answer). */
public final class ResultCallbackFactory implements ActivityResultCallback<Object> {
    public ResultCallbackFactory(int kind) {
    }

    @Override
    public void onActivityResult(Object result) {
    }
}
