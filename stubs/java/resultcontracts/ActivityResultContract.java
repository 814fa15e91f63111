package resultcontracts;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Stand-in: AndroidX's ActivityResultContracts chosen by kind: 1 GetContent (a mime type in, a Uri out),
 * 3 RequestPermission (a permission in, a Boolean out), 4 StartActivityForResult (an Intent in, an ActivityResult
 * out). Every call hands on to the real contract.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ActivityResultContract<I> extends androidx.activity.result.contract.ActivityResultContract<I, Object> {
    private final androidx.activity.result.contract.ActivityResultContract contract;

    public ActivityResultContract(int kind) {
        switch (kind) {
            case 1:
                contract = new ActivityResultContracts.GetContent();
                break;
            case 3:
                contract = new ActivityResultContracts.RequestPermission();
                break;
            default:
                contract = new ActivityResultContracts.StartActivityForResult();
                break;
        }
    }

    @Override
    public Intent createIntent(Context context, I input) {
        return contract.createIntent(context, input);
    }

    @Override
    public SynchronousResult<Object> getSynchronousResult(Context context, I input) {
        return contract.getSynchronousResult(context, input);
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return contract.parseResult(resultCode, intent);
    }
}
