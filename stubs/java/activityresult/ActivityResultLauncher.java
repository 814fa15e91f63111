/*
 * Registers in its constructor, so it must be built before the caller is started; a(input)
 * launches through the wrapped launcher with no options.
 */
package activityresult;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;

/**
 * Stand-in: AndroidX's ActivityResultLauncher as the code makes it: new ActivityResultLauncher(caller, contract,
 * callback) is caller.registerForActivityResult(contract, callback) (an activity or a fragment, before it is
 * created); a(input) is launch(input).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ActivityResultLauncher extends androidx.activity.result.ActivityResultLauncher<Object> {
    private final androidx.activity.result.ActivityResultLauncher<Object> launcher;

    public ActivityResultLauncher(ActivityResultCaller caller, ActivityResultContract contract, ActivityResultCallback callback) {
        this.launcher = caller.registerForActivityResult(contract, callback);
    }

    public void a(Object input) {
        launch(input);
    }

    @Override
    public void launch(Object input, ActivityOptionsCompat options) {
        launcher.launch(input, options);
    }

    @Override
    public void unregister() {
        launcher.unregister();
    }

    @Override
    public ActivityResultContract<Object, ?> getContract() {
        return launcher.getContract();
    }
}
