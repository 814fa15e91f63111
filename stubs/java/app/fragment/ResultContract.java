package app.fragment;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Stand-in: AndroidX's ActivityResultContracts picked by kind (1 GetContent, 3 RequestPermission,
 * 4 StartActivityForResult), as one contract class.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ResultContract<I> extends ActivityResultContract<I, Object> {
    private final ActivityResultContract contract;

    public ResultContract(int kind) {
        contract = kind == 1 ? new ActivityResultContracts.GetContent()
                : kind == 3 ? new ActivityResultContracts.RequestPermission()
                : new ActivityResultContracts.StartActivityForResult();
    }

    @Override
    public Intent createIntent(Context context, I input) {
        return contract.createIntent(context, input);
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return contract.parseResult(resultCode, intent);
    }

    @Override
    public SynchronousResult<Object> getSynchronousResult(Context context, I input) {
        return contract.getSynchronousResult(context, input);
    }
}
