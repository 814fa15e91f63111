/*
 * Wraps androidx.biometric for one activity: two status checks against BiometricManager and a
 * prompt whose callback, built around this helper, ends in resultCallback with the success,
 * cancellation and error details.
 */
package biometric;

import android.content.Context;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.hr.support.BiometricCallback;

import kotlin.jvm.functions.Function4;

/**
 * The app's biometric check: whether the device has the hardware, whether a biometric is enrolled,
 * and the prompt, whose outcome reaches resultCallback as (success, canceled, error text, error
 * resource).
 */
public final class BiometricHelper {
    public final Context context;
    public final FragmentActivity activity;
    public final kotlin.jvm.functions.Function4 resultCallback;

    public BiometricHelper(Context context, FragmentActivity activity, Function4 callback) {
        this.context = context;
        this.activity = activity;
        this.resultCallback = callback::invoke;
    }

    public final boolean isSupported() {
        int status = BiometricManager.from(context).canAuthenticate();
        // Only missing or unavailable hardware counts as unsupported, so a device with no
        // biometric enrolled is still supported but not configured.
        return status != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE && status != BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE;
    }

    public final boolean isConfigured() {
        return BiometricManager.from(context).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
    }

    public final void authenticate() {
        // Without a device-credential fallback the prompt needs a negative button text, or build()
        // throws; the prompt's callbacks run on the main thread.
        BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(context.getString(it.brarivia.hr.R.string.biometria_titolo))
                .setNegativeButtonText(context.getString(android.R.string.cancel))
                .build();
        new BiometricPrompt(activity, ContextCompat.getMainExecutor(context), new BiometricCallback(this)).authenticate(info);
    }
}
