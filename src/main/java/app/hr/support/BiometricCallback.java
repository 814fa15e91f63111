/*
 * Forwards biometric prompt outcomes to the helper's resultCallback as one four-argument call:
 * success flag, cancel flag, error text, and a fourth argument that this class always passes as
 * null.
 */
package app.hr.support;

import androidx.biometric.BiometricPrompt;

import biometric.BiometricHelper;

public final class BiometricCallback extends BiometricPrompt.AuthenticationCallback {

    /**
     * Source of resultCallback, which is read and cast to Function4 on each event rather than
     * cached.
     */
    public final BiometricHelper holder;

    public BiometricCallback(BiometricHelper biometricHelper) {
        this.holder = biometricHelper;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        kotlin.jvm.functions.Function4 resultCallback = (kotlin.jvm.functions.Function4) this.holder.resultCallback;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errString, "errString");
        // The prompt's negative button is handled as a user cancellation rather than a failure.
        if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
            resultCallback.invoke(Boolean.FALSE, Boolean.TRUE, null, null);
        } else {
            // Every other error code reports (false, false, errString, null), passing the prompt's
            // message on.
            resultCallback.invoke(Boolean.FALSE, Boolean.FALSE, errString, null);
        }
    }

    /**
     * Success reports (true, false, null, null); the AuthenticationResult is only null-checked and
     * is not passed on.
     */
    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
        ((kotlin.jvm.functions.Function4) this.holder.resultCallback).invoke(Boolean.TRUE, Boolean.FALSE, null, null);
    }
}
