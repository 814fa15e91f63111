/*
 * Wraps an app install error code in a Status-based exception whose message names the code and,
 * when known, adds its description and documentation anchor.
 */
package app.install;

import apierrors.StatusException;

import com.google.android.gms.common.api.Status;

import installmodel.InstallErrorCode;

import java.util.HashMap;
import java.util.Locale;

/** Installation of the apk finished with an error. See {@link InstallErrorCode} for details.  */
public final class InstallErrorException extends StatusException {

    public InstallErrorException(int errorCode) {
        super(new Status(errorCode, buildMessage(errorCode), null, null));
        // super must run first, so the message is built even for code 0 before the constructor
        // rejects it.
        if (errorCode == 0) {
            throw new IllegalArgumentException("errorCode should not be 0.");
        }
    }

    public InstallErrorException(Status status) {
        super(status);
    }

    private static String buildMessage(int errorCode) {
        Locale locale = Locale.getDefault();
        HashMap descriptions = InstallErrorCode.descriptions;
        HashMap anchors;
        String docSuffix;
        // Both maps must hold the code; if only one does, the suffix stays empty.
        if (descriptions.containsKey(errorCode) && (anchors = InstallErrorCode.anchors).containsKey(errorCode)) {
            docSuffix = (String) descriptions.get(errorCode)
                    + " (https://developer.android.com/reference/com/google/android/play/core/install/model/InstallErrorCode#"
                    + (String) anchors.get(errorCode) + ")";
        } else {
            docSuffix = "";
        }
        // For example, an unknown code 42 yields "Install Error(42): " with nothing after the
        // colon.
        return String.format(
            locale, "Install Error(%d): %s", errorCode, docSuffix);
    }
}
