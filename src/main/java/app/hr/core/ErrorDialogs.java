/*
 * Turns a Throwable into an AlertDialog, and offers small helpers for the version text, device id,
 * case-insensitive query lookup, user agent and masking of credential parameters. showError picks
 * a message by the exception's type. It shows that message through showDetailedDialog,
 * showInfoDialog, showMessageDialog or a builder of its own, and for some types it also passes an
 * hr_warning bundle to FirebaseAnalytics. Every dialog method first returns without showing
 * anything when the context is an Activity that is finishing or destroyed. Each onOkClickListener
 * is wired to the dialog's negative OK button, so it is never called when no dialog appears.
 */
package app.hr.core;

import kotlin.text.StringsKt;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spanned;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Locale;
import java.util.Timer;
import java.util.regex.Pattern;

import org.json.JSONException;

import app.hr.support.DismissDialogTask;
import app.hr.support.ErrorCategory;
import compat.ApiCompat;
import constants.TextConstants;
import errors.ErrorAnswerException;
import errors.ConnectionException;
import errors.ForcedLogoutException;
import errors.HttpErrorException;
import errors.InvalidUrlException;
import errors.OutdatedVersionException;
import errors.PasswordExpiredException;
import errors.ResourceException;
import errors.ServerErrorException;
import errors.UserException;
import it.brarivia.hr.R;
import androidx.core.text.HtmlCompat;

public abstract class ErrorDialogs {

    /**
     * The first matching instanceof branch wins, so a type that extends another listed type gets
     * whichever branch comes first. cause may be null and then falls to the last branch, but
     * context must not be null. The tag that some branches collect is handled only after the
     * dialog has been requested.
     */
    public static void showError(Context context, Throwable cause, final DialogInterface.OnClickListener onOkClickListener) {
        String tag = null;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        // The stack trace goes to standard error before any other check, so it is printed even
        // when the activity guard below returns.
        if (cause != null) {
            cause.printStackTrace();
        }
        // Returning here also skips the analytics step, since that step runs at the very end.
        boolean isActivity = context instanceof Activity;
        if (isActivity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        if (cause instanceof ServerErrorException) {
            String message = context.getString(2131886260);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
            // The detail is the exception's own getMessage text, which may be null; in that case
            // showDetailedDialog shows the message alone.
            showDetailedDialog(context, message, ((ServerErrorException) cause).getMessage(), onOkClickListener);
        } else if (cause instanceof PasswordExpiredException) {
            String title = context.getString(R.string.password_scadenza_err);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            String message = context.getString(R.string.password_cambiata);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
            // This branch uses the info icon and its own title; the error branches use the alert
            // icon.
            showInfoDialog(context, title, message, onOkClickListener);
        } else if (cause instanceof OutdatedVersionException) {
            String message = context.getString(R.string.versione_precedente);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
            showMessageDialog(context, message, onOkClickListener);
        } else if (cause instanceof UserException) {
            String message = ((UserException) cause).getMessage();
            // A UserException with a null message shows nothing and logs nothing, so
            // onOkClickListener is never invoked.
            if (message != null) {
                showMessageDialog(context, message, onOkClickListener);
            }
        } else if (cause instanceof JSONException) {
            String message = context.getString(R.string.server_internal_error);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
            // The detail is a fixed resource string, so the exception's own text is not shown.
            showDetailedDialog(context, message, context.getString(R.string.json_error), onOkClickListener);
        } else if (cause instanceof ConnectionException) {
            String message = context.getString(R.string.SAML_service_unavailable);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
            showMessageDialog(context, message, onOkClickListener);
        } else if (cause instanceof HttpErrorException) {
            HttpErrorException httpError = (HttpErrorException) cause;
            String url = httpError.url;
            final String errorCode = httpError.code;
            // Tag example: url h/x with code 500 gives two lines, this url line and "codice
            // errore: 500", joined by TextConstants.LINE_SEPARATOR.
            tag = "errore di connessione, url: " + url;
            if (errorCode != null) {
                tag = tag + TextConstants.LINE_SEPARATOR + "codice errore: " + errorCode;
                // Only the exact string 404 gets the plain server_unavailable message, with no
                // detail. Any other code, such as 500, shows connection_error with the detail
                // "HTTP error 500".
                if (kotlin.jvm.internal.Intrinsics.areEqual(errorCode, "404")) {
                    String message = context.getString(R.string.server_unavailable);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    showMessageDialog(context, message, onOkClickListener);
                } else {
                    String message = context.getString(R.string.connection_error);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    showDetailedDialog(context, message, "HTTP error ".concat(errorCode), onOkClickListener);
                }
            } else {
                // With no code, the tag keeps only the url line and the detail falls back to the
                // exception's message.
                String message = context.getString(R.string.connection_error);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                showDetailedDialog(context, message, httpError.getMessage(), onOkClickListener);
            }
        } else if (cause instanceof InvalidUrlException) {
            String url = ((InvalidUrlException) cause).url;
            // A null url fails here with an exception, before any dialog or log.
            kotlin.jvm.internal.Intrinsics.checkNotNull(url);
            // the query string is cut off before the url is logged
            if (kotlin.text.StringsKt.contains(url, "?", false)) {
                // The url is cut at the first '?', so h/p?a=1?b becomes h/p.
                url = url.substring(0, StringsKt.indexOf(url, "?", 0, false));
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(url, "substring(...)");
            }
            tag = "url errata: ".concat(url);
            String message = context.getString(R.string.server_unavailable);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
            // The dialog detail still uses the exception's message, which the cut above does not
            // touch.
            showDetailedDialog(context, message, ((InvalidUrlException) cause).getMessage(), onOkClickListener);
        } else if (cause instanceof ResourceException) {
            ResourceException localized = (ResourceException) cause;
            // A null details string leaves tag null, so this branch then logs nothing.
            tag = localized.details;
            // A resId of -1 selects the exception's own message instead of a string resource. With
            // a null message no dialog appears, though the details may still be logged.
            String message = localized.resId == -1 ? localized.getMessage() : context.getString(localized.resId);
            if (message != null) {
                showDetailedDialog(context, message, localized.details, onOkClickListener);
            }
        } else if (cause instanceof ErrorAnswerException) {
            // The full stack trace, written through an autoflushing PrintWriter, becomes the
            // logged tag.
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter, true);
            if (cause != null) {
                cause.printStackTrace(printWriter);
            }
            String stackTrace = stringWriter.getBuffer().toString();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(stackTrace, "toString(...)");
            tag = stackTrace;
            String message = ((ErrorAnswerException) cause).getMessage();
            if (message != null) {
                // Built here rather than through showDetailedDialog, so the dialog carries the
                // file_error title instead of error.
                if (!isActivity || (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed())) {
                    new AlertDialog.Builder(context).setTitle(R.string.file_error).setMessage(message).setIcon(android.R.drawable.ic_dialog_alert).setNegativeButton(android.R.string.ok, onOkClickListener).create().show();
                }
            }
        } else if (cause instanceof ForcedLogoutException) {
            String message = context.getString(R.string.errore_marca);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
            // Shown without detail and not logged, because tag stays null.
            showDetailedDialog(context, message, null, onOkClickListener);
        } else {
            // This fallback is also reached when cause is null. The trace is then empty and the
            // message reads "null", and the empty tag is still logged because it is not null.
            StringWriter stringWriter2 = new StringWriter();
            PrintWriter printWriter2 = new PrintWriter(stringWriter2, true);
            if (cause != null) {
                cause.printStackTrace(printWriter2);
            }
            String stackTrace = stringWriter2.getBuffer().toString();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(stackTrace, "toString(...)");
            tag = stackTrace;
            String message = String.valueOf(cause);
            if (!isActivity || (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed())) {
                new AlertDialog.Builder(context).setTitle(R.string.file_error).setMessage(message).setIcon(android.R.drawable.ic_dialog_alert).setNegativeButton(android.R.string.ok, onOkClickListener).create().show();
            }
        }
        // Only branches that set tag are logged: HTTP, invalid url, localized, ErrorAnswerException and
        // the fallback. The type is always "connection_error", and Locale.ROOT keeps that
        // lowercasing the same whatever the device locale.
        if (tag != null) {
            Context applicationContext = context.getApplicationContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(firebaseAnalytics, "getInstance(...)");
            Bundle bundle = new Bundle();
            ErrorCategory errorCategory = ErrorCategory.CONNECTION_ERROR;
            String errorName = errorCategory.name();
            Locale locale = Locale.ROOT;
            String lowerCase = errorName.toLowerCase(locale);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            bundle.putString("type", lowerCase);
            // message carries the whole tag, which for the stack-trace branches is the full trace
            // text.
            bundle.putString("message", tag);
            firebaseAnalytics.a("hr_warning", bundle);
        }
    }

    /**
     * Reads this package's version and formats it by format: "CODE" gives the code alone, "NAME"
     * gives the name alone, and "COMPOSTA" or any other value gives "name [code]". Example: name
     * 2.1 with code 42 gives "2.1 [42]". format must not be null, since its hashCode is taken. If
     * the package is not found, the method returns the version_not_found string.
     */
    public static String getAppVersion(Context context, String format) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        try {
            PackageInfo packageInfo;
            // On API 33 and later the flags come from ApiCompat.packageInfoFlags; older releases
            // use the int overload with 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), ApiCompat.packageInfoFlags());
                kotlin.jvm.internal.Intrinsics.checkNotNull(packageInfo);
            } else {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                kotlin.jvm.internal.Intrinsics.checkNotNull(packageInfo);
            }
            String versionName = packageInfo.versionName;
            // A missing version name is shown as N/A, so the formatted text never contains "null".
            if (versionName == null) {
                versionName = "N/A";
            }
            // From API 28 the long version code is read; older releases widen the int versionCode.
            long longVersionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
            // Each hash test is paired with an equals check, so only an exact, case-sensitive
            // match picks a format. Lowercase "code" falls through to the combined default.
            int iHashCode = format.hashCode();
            if (iHashCode != 2074093) {
                if (iHashCode != 2388619) {
                    if (iHashCode == 183284448 && format.equals("COMPOSTA")) {
                        return String.format(Locale.getDefault(), "%s [%d]", Arrays.copyOf(new Object[]{versionName, Long.valueOf(longVersionCode)}, 2));
                    }
                } else if (format.equals("NAME")) {
                    return versionName;
                }
            } else if (format.equals("CODE")) {
                return String.valueOf(longVersionCode);
            }
            return String.format(Locale.getDefault(), "%s [%d]", Arrays.copyOf(new Object[]{versionName, Long.valueOf(longVersionCode)}, 2));
        } catch (PackageManager.NameNotFoundException unused) {
            return context.getString(R.string.version_not_found);
        }
    }

    public static String getDeviceId(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        // Reads the android_id secure setting. A null value fails the check below with an
        // exception instead of being returned.
        String string = Settings.Secure.getString(context.getContentResolver(), "android_id");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    /**
     * Matches the parameter name while ignoring case. When several names differ only in case, the
     * first one in the set's iteration order wins, and only the first value of that name is
     * returned. Returns null when no name matches.
     */
    public static String getQueryParam(Uri uri, String name) {
        for (String paramName : uri.getQueryParameterNames()) {
            if (StringsKt.equals(paramName, name, true)) {
                return uri.getQueryParameter(paramName);
            }
        }
        return null;
    }

    public static String getUserAgent(Context context) {
        String string = context != null ? "Mozilla/5.0 (Linux; Android 15; K) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/134.0.6998.135 Mobile Safari/537.36" : "Mozilla/5.0 (Linux; Android 9; Pixel 3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/79.0.3945.136 Mobile Safari/537.36";
        // context may be null here. Suffix example: with a context whose version code is 42, the
        // agent ends in " ;HR-ACME ACME APP [42]". If the version lookup fails, the
        // version_not_found text fills the brackets. With a null context the literal 355 fills
        // them and getAppVersion is not called.
        return string + " ;HR-ACME ACME APP [" + (context != null ? getAppVersion(context, "CODE") : 355) + "]";
    }

    /**
     * Replaces the values of the utente, password, token and refreshtoken parameters with eight
     * asterisks. A key is masked only when '?', '&' or ';' comes directly before it, and its value
     * runs to the next '&' or ';'. Example: a?utente=u1&password=p;x=1 becomes
     * a?utente=********&password=********;x=1. Keys match case-sensitively, and a key at the very
     * start of text is left unmasked.
     */
    public static String maskCredentials(String text) {
        Pattern patternCompile = Pattern.compile("(?<=[?&;])utente=[^&;]*");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(patternCompile, "compile(...)");
        String strReplaceAll = patternCompile.matcher(text).replaceAll("utente=********");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(strReplaceAll, "replaceAll(...)");
        Pattern patternCompile2 = Pattern.compile("(?<=[?&;])password=[^&;]*");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(patternCompile2, "compile(...)");
        String strReplaceAll2 = patternCompile2.matcher(strReplaceAll).replaceAll("password=********");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(strReplaceAll2, "replaceAll(...)");
        Pattern patternCompile3 = Pattern.compile("(?<=[?&;])token=[^&;]*");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(patternCompile3, "compile(...)");
        // The token pattern cannot touch refreshtoken=. Its lookbehind needs a separator right
        // before "token", and in &refreshtoken= that character is h.
        String strReplaceAll3 = patternCompile3.matcher(strReplaceAll2).replaceAll("token=********");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(strReplaceAll3, "replaceAll(...)");
        Pattern patternCompile4 = Pattern.compile("(?<=[?&;])refreshtoken=[^&;]*");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(patternCompile4, "compile(...)");
        String strReplaceAll4 = patternCompile4.matcher(strReplaceAll3).replaceAll("refreshtoken=********");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(strReplaceAll4, "replaceAll(...)");
        return strReplaceAll4;
    }

    /**
     * Shows an alert titled error. When detail is non-empty, the text comes from the user_error
     * format, filled with messaggio and the HTML-escaped detail, then parsed as HTML. Only detail
     * is escaped, so any markup inside messaggio is rendered. A null or empty detail shows
     * messaggio as plain text.
     */
    public static void showDetailedDialog(Context context, String messaggio, String detail, DialogInterface.OnClickListener onOkClickListener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messaggio, "messaggio");
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            } else {
                if (((Activity) context).isDestroyed()) {
                    return;
                }
            }
        }
        Spanned spannedFromHtml = null;
        if (detail != null && detail.length() != 0) {
            String string = context.getString(R.string.user_error);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            // Example: a detail of a<b is encoded to a&lt;b, so after parsing it reads literally
            // as a<b.
            spannedFromHtml = HtmlCompat.fromHtml(String.format(string, Arrays.copyOf(new Object[]{messaggio, TextUtils.htmlEncode(detail)}, 2)), HtmlCompat.FROM_HTML_MODE_LEGACY);
        }
        AlertDialog.Builder builderSetTitle = new AlertDialog.Builder(context).setTitle(R.string.error);
        if (spannedFromHtml == null) {
            builderSetTitle.setMessage(messaggio);
        } else {
            builderSetTitle.setMessage(spannedFromHtml);
        }
        builderSetTitle.setIcon(android.R.drawable.ic_dialog_alert).setNegativeButton(android.R.string.ok, onOkClickListener).create().show();
    }

    /**
     * Shows a dialog with the info icon; an empty title leaves it untitled. title must not be
     * null, since its length is read without a check.
     */
    public static void showInfoDialog(Context context, String title, String messaggio, DialogInterface.OnClickListener onOkClickListener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            } else {
                if (((Activity) context).isDestroyed()) {
                    return;
                }
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title.length() > 0) {
            builder.setTitle(title);
        }
        builder.setMessage(messaggio).setIcon(android.R.drawable.ic_dialog_info).setNegativeButton(android.R.string.ok, onOkClickListener).create().show();
    }

    /**
     * A plain error dialog: the same as showDetailedDialog with no detail.
     */
    public static void showMessageDialog(Context context, String messaggio, DialogInterface.OnClickListener onOkClickListener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messaggio, "messaggio");
        showDetailedDialog(context, messaggio, null, onOkClickListener);
    }

    /**
     * Shows a resource text as a plain error with no click listener, so OK only closes the dialog.
     * toString drops any styling in the text, and a null context fails before the activity guard
     * is reached.
     */
    public static void showMessageResource(Context context, int resId) {
        showDetailedDialog(context, context.getResources().getText(resId).toString(), null, null);
    }

    /**
     * title must not be null; an empty title falls back to the error title.
     */
    public static void showTimedDialog(Context context, String title, String text, boolean withOkButton) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            } else {
                if (((Activity) context).isDestroyed()) {
                    return;
                }
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title.length() > 0) {
            builder.setTitle(title);
        } else {
            builder.setTitle(R.string.error);
        }
        builder.setMessage(text);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        if (withOkButton) {
            // With a null listener, pressing OK only closes the dialog.
            builder.setNegativeButton(android.R.string.ok, null);
        }
        AlertDialog alertDialogCreate = builder.create();
        // The dialog is shown before the timer is armed, so the delay counts from when it appears.
        alertDialogCreate.show();
        if (withOkButton) {
            return;
        }
        // without an OK button the dialog closes itself after three seconds; its timer thread ends
        // once the dialog is gone
        Timer timer = new Timer();
        alertDialogCreate.setOnDismissListener(dialog -> timer.cancel());
        timer.schedule(new DismissDialogTask(alertDialogCreate), 3000L);
    }
}
