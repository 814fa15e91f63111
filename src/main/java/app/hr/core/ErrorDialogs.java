package app.hr.core;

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
import app.hr.support.ReviewErrorCode;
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
import util.HtmlUtils;

/**
 * Turns exceptions into alert dialogs and supplies version, device and URL helpers. Every dialog
 * method returns early for a finishing or destroyed Activity, so nothing is shown on a dead
 * window.
 */
public abstract class ErrorDialogs {

    /**
     * Picks one dialog by exception type. The first matching instanceof wins, so a subtype must be
     * tested before any supertype listed above it. A null cause falls to the last branch and shows
     * the text "null".
     */
    public static void showError(Context context, Throwable cause, final DialogInterface.OnClickListener onOkClickListener) {
        String tag = null;
        X5.h_2.e("context", context);
        if (cause != null) {
            cause.printStackTrace();
        }
        boolean isActivity = context instanceof Activity;
        // Returning here skips both the dialog and the analytics event below.
        if (isActivity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        if (cause instanceof ServerErrorException) {
            String string15 = context.getString(2131886260);
            X5.h_2.d("getString(...)", string15);
            showDetailedDialog(context, string15, ((ServerErrorException) cause).getMessage(), onOkClickListener);
        } else if (cause instanceof PasswordExpiredException) {
            String string = context.getString(R.string.password_scadenza_err);
            X5.h_2.d("getString(...)", string);
            String string2 = context.getString(R.string.password_cambiata);
            X5.h_2.d("getString(...)", string2);
            showInfoDialog(context, string, string2, onOkClickListener);
        } else if (cause instanceof OutdatedVersionException) {
            String string3 = context.getString(R.string.versione_precedente);
            X5.h_2.d("getString(...)", string3);
            showMessageDialog(context, string3, onOkClickListener);
        } else if (cause instanceof UserException) {
            // A UserException without a message shows nothing, so onOkClickListener is never
            // called.
            String message = ((UserException) cause).getMessage();
            if (message != null) {
                showMessageDialog(context, message, onOkClickListener);
            }
        } else if (cause instanceof JSONException) {
            String string4 = context.getString(R.string.server_internal_error);
            X5.h_2.d("getString(...)", string4);
            showDetailedDialog(context, string4, context.getString(R.string.json_error), onOkClickListener);
        } else if (cause instanceof ConnectionException) {
            String string5 = context.getString(R.string.SAML_service_unavailable);
            X5.h_2.d("getString(...)", string5);
            showMessageDialog(context, string5, onOkClickListener);
        } else if (cause instanceof HttpErrorException) {
            HttpErrorException httpError = (HttpErrorException) cause;
            String url = httpError.url;
            final String str = httpError.code;
            tag = "errore di connessione, url: " + url;
            if (str != null) {
                tag = tag + TextConstants.LINE_SEPARATOR + "codice errore: " + str;
                // Only code "404" maps to the server-unavailable text. Any other code, such as
                // "500", shows "HTTP error 500" as the detail.
                if (X5.h_2.a(str, "404")) {
                    String string6 = context.getString(R.string.server_unavailable);
                    X5.h_2.d("getString(...)", string6);
                    showMessageDialog(context, string6, onOkClickListener);
                } else {
                    String string7 = context.getString(R.string.connection_error);
                    X5.h_2.d("getString(...)", string7);
                    showDetailedDialog(context, string7, "HTTP error ".concat(str), onOkClickListener);
                }
            } else {
                String string8 = context.getString(R.string.connection_error);
                X5.h_2.d("getString(...)", string8);
                showDetailedDialog(context, string8, httpError.getMessage(), onOkClickListener);
            }
        } else if (cause instanceof InvalidUrlException) {
            String str2 = ((InvalidUrlException) cause).url;
            X5.h_2.b(str2);
            // the query string is cut off before the url is logged
            if (f6.e_2.k(str2, "?", false)) {
                str2 = str2.substring(0, f6.e_2.u(6, str2, "?"));
                X5.h_2.d("substring(...)", str2);
            }
            // Only the logged tag uses the shortened url. The dialog detail is still the exception
            // message.
            tag = "url errata: ".concat(str2);
            String string9 = context.getString(R.string.server_unavailable);
            X5.h_2.d("getString(...)", string9);
            showDetailedDialog(context, string9, ((InvalidUrlException) cause).getMessage(), onOkClickListener);
        } else if (cause instanceof ResourceException) {
            ResourceException localized = (ResourceException) cause;
            tag = localized.details;
            // A resId of -1 means the exception message is used as the text. If that text is null
            // no dialog appears, but the detail is still logged.
            String string10 = localized.resId == -1 ? localized.getMessage() : context.getString(localized.resId);
            if (string10 != null) {
                showDetailedDialog(context, string10, localized.details, onOkClickListener);
            }
        } else if (cause instanceof ErrorAnswerException) {
            // The full stack trace becomes the logged tag, while the dialog shows only the
            // message.
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter, true);
            if (cause != null) {
                cause.printStackTrace(printWriter);
            }
            String string11 = stringWriter.getBuffer().toString();
            X5.h_2.d("toString(...)", string11);
            tag = string11;
            String message2 = ((ErrorAnswerException) cause).getMessage();
            if (message2 != null) {
                if (!isActivity || (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed())) {
                    new AlertDialog.Builder(context).setTitle(R.string.file_error).setMessage(message2).setIcon(android.R.drawable.ic_dialog_alert).setNegativeButton(android.R.string.ok, onOkClickListener).create().show();
                }
            }
        } else if (cause instanceof ForcedLogoutException) {
            String string12 = context.getString(R.string.errore_marca);
            X5.h_2.d("getString(...)", string12);
            showDetailedDialog(context, string12, null, onOkClickListener);
        } else {
            StringWriter stringWriter2 = new StringWriter();
            PrintWriter printWriter2 = new PrintWriter(stringWriter2, true);
            if (cause != null) {
                cause.printStackTrace(printWriter2);
            }
            String string13 = stringWriter2.getBuffer().toString();
            X5.h_2.d("toString(...)", string13);
            tag = string13;
            // String.valueOf keeps a null cause from throwing here.
            String string14 = String.valueOf(cause);
            if (!isActivity || (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed())) {
                new AlertDialog.Builder(context).setTitle(R.string.file_error).setMessage(string14).setIcon(android.R.drawable.ic_dialog_alert).setNegativeButton(android.R.string.ok, onOkClickListener).create().show();
            }
        }
        // Only branches that set tag are logged: HTTP, invalid url, localized, ErrorAnswerException and
        // the fallback. The type is always "connection_error", and Locale.ROOT keeps that
        // lowercasing the same whatever the device locale.
        if (tag != null) {
            Context applicationContext = context.getApplicationContext();
            X5.h_2.d("getApplicationContext(...)", applicationContext);
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext);
            X5.h_2.d("getInstance(...)", firebaseAnalytics);
            Bundle bundle = new Bundle();
            ReviewErrorCode reviewErrorCode = ReviewErrorCode.CONNECTION_ERROR;
            String errorName = reviewErrorCode.name();
            Locale locale = Locale.ROOT;
            String lowerCase = errorName.toLowerCase(locale);
            X5.h_2.d("toLowerCase(...)", lowerCase);
            bundle.putString("type", lowerCase);
            bundle.putString("message", tag);
            firebaseAnalytics.a("hr_warning", bundle);
        }
    }

    /**
     * The selector picks the format. "CODE" gives the version code and "NAME" gives the version
     * name, or "N/A". "COMPOSTA" or any other value gives both, e.g. "1.4 [42]". A missing package
     * returns the version_not_found string.
     */
    public static String getAppVersion(Context context, String str) {
        X5.h_2.e("context", context);
        try {
            PackageInfo packageInfo;
            // API 33 added the PackageInfoFlags overload. Older releases take the int flag.
            if (Build.VERSION.SDK_INT >= 33) {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), ApiCompat.packageInfoFlags());
                X5.h_2.b(packageInfo);
            } else {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                X5.h_2.b(packageInfo);
            }
            String str2 = packageInfo.versionName;
            if (str2 == null) {
                str2 = "N/A";
            }
            // getLongVersionCode exists from API 28. Earlier releases only have the int
            // versionCode.
            long longVersionCode = Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
            // Each hash check is paired with equals, so only an exact match picks a branch. Every
            // other value falls to the combined format.
            int iHashCode = str.hashCode();
            if (iHashCode != 2074093) {
                if (iHashCode != 2388619) {
                    if (iHashCode == 183284448 && str.equals("COMPOSTA")) {
                        return String.format(Locale.getDefault(), "%s [%d]", Arrays.copyOf(new Object[]{str2, Long.valueOf(longVersionCode)}, 2));
                    }
                } else if (str.equals("NAME")) {
                    return str2;
                }
            } else if (str.equals("CODE")) {
                return String.valueOf(longVersionCode);
            }
            String str3 = String.format(Locale.getDefault(), "%s [%d]", Arrays.copyOf(new Object[]{str2, Long.valueOf(longVersionCode)}, 2));
            return str3;
        } catch (PackageManager.NameNotFoundException unused) {
            return context.getString(R.string.version_not_found);
        }
    }

    public static String getDeviceId(Context context) {
        X5.h_2.e("context", context);
        String string = Settings.Secure.getString(context.getContentResolver(), "android_id");
        X5.h_2.d("getString(...)", string);
        return string;
    }

    /**
     * Returns the value of the first parameter name accepted by the comparison, or null when none
     * matches.
     */
    public static String getQueryParam(Uri uri, String str) {
        for (String str2 : uri.getQueryParameterNames()) {
            if (f6.m_2.f(str2, str)) {
                return uri.getQueryParameter(str2);
            }
        }
        return null;
    }

    public static String getUserAgent(Context context) {
        // Without a context the version cannot be read, so a fixed agent string and a fixed code
        // are used instead.
        String string = context != null ? "Mozilla/5.0 (Linux; Android 15; K) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/134.0.6998.135 Mobile Safari/537.36" : "Mozilla/5.0 (Linux; Android 9; Pixel 3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/79.0.3945.136 Mobile Safari/537.36";
        return string + " ;HR-ACME ACME APP [" + (context != null ? getAppVersion(context, "CODE") : 355) + "]";
    }

    /**
     * Replaces the values of utente, password, token and refreshtoken with asterisks. A name
     * counts only right after ?, & or ;, and its value ends at the next & or ;. For example,
     * "?token=abc&x=1" becomes "?token=********&x=1". Matching is case-sensitive.
     */
    public static String maskCredentials(String text) {
        Pattern patternCompile = Pattern.compile("(?<=[?&;])utente=[^&;]*");
        X5.h_2.d("compile(...)", patternCompile);
        String strReplaceAll = patternCompile.matcher(text).replaceAll("utente=********");
        X5.h_2.d("replaceAll(...)", strReplaceAll);
        Pattern patternCompile2 = Pattern.compile("(?<=[?&;])password=[^&;]*");
        X5.h_2.d("compile(...)", patternCompile2);
        String strReplaceAll2 = patternCompile2.matcher(strReplaceAll).replaceAll("password=********");
        X5.h_2.d("replaceAll(...)", strReplaceAll2);
        Pattern patternCompile3 = Pattern.compile("(?<=[?&;])token=[^&;]*");
        X5.h_2.d("compile(...)", patternCompile3);
        String strReplaceAll3 = patternCompile3.matcher(strReplaceAll2).replaceAll("token=********");
        X5.h_2.d("replaceAll(...)", strReplaceAll3);
        // The token pattern cannot match inside "refreshtoken", because the character before
        // "token" there is a letter. That is why it needs its own pattern.
        Pattern patternCompile4 = Pattern.compile("(?<=[?&;])refreshtoken=[^&;]*");
        X5.h_2.d("compile(...)", patternCompile4);
        String strReplaceAll4 = patternCompile4.matcher(strReplaceAll3).replaceAll("refreshtoken=********");
        X5.h_2.d("replaceAll(...)", strReplaceAll4);
        return strReplaceAll4;
    }

    /**
     * With a non-empty detail, the message and the HTML-escaped detail are merged through
     * user_error and shown as HTML. Otherwise the plain message is shown.
     */
    public static void showDetailedDialog(Context context, String messaggio, String str, DialogInterface.OnClickListener onOkClickListener) {
        X5.h_2.e("context", context);
        X5.h_2.e("messaggio", messaggio);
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
        if (str != null && str.length() != 0) {
            String string = context.getString(R.string.user_error);
            X5.h_2.d("getString(...)", string);
            spannedFromHtml = HtmlUtils.fromHtml(String.format(string, Arrays.copyOf(new Object[]{messaggio, TextUtils.htmlEncode(str)}, 2)));
        }
        AlertDialog.Builder builderSetTitle = new AlertDialog.Builder(context).setTitle(R.string.error);
        if (spannedFromHtml == null) {
            builderSetTitle.setMessage(messaggio);
        } else {
            builderSetTitle.setMessage(spannedFromHtml);
        }
        builderSetTitle.setIcon(android.R.drawable.ic_dialog_alert).setNegativeButton(android.R.string.ok, onOkClickListener).create().show();
    }

    public static void showInfoDialog(Context context, String str, String messaggio, DialogInterface.OnClickListener onOkClickListener) {
        X5.h_2.e("context", context);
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
        // An empty title leaves the dialog without a title.
        if (str.length() > 0) {
            builder.setTitle(str);
        }
        builder.setMessage(messaggio).setIcon(android.R.drawable.ic_dialog_info).setNegativeButton(android.R.string.ok, onOkClickListener).create().show();
    }

    public static void showMessageDialog(Context context, String messaggio, DialogInterface.OnClickListener onOkClickListener) {
        X5.h_2.e("context", context);
        X5.h_2.e("messaggio", messaggio);
        showDetailedDialog(context, messaggio, null, onOkClickListener);
    }

    /**
     * Shows the resource text with no detail and no click listener.
     */
    public static void showMessageResource(Context context, int resId) {
        showDetailedDialog(context, context.getResources().getText(resId).toString(), null, null);
    }

    public static void showTimedDialog(Context context, String str, String text, boolean withOkButton) {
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
        // An empty title falls back to the generic error title.
        if (str.length() > 0) {
            builder.setTitle(str);
        } else {
            builder.setTitle(R.string.error);
        }
        builder.setMessage(text);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        if (withOkButton) {
            // A null listener means the button only closes the dialog.
            builder.setNegativeButton(android.R.string.ok, null);
        }
        AlertDialog alertDialogCreate = builder.create();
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
