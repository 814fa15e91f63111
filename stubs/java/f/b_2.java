package f;

import androidx.activity.result.ActivityResultCallback;

/** Stand-in: AndroidX ActivityResultCallback under an obfuscated name (a onActivityResult). */
@SuppressWarnings("rawtypes")
public interface b_2 extends ActivityResultCallback {
    void a(Object result);

    @Override
    default void onActivityResult(Object result) {
        a(result);
    }
}
