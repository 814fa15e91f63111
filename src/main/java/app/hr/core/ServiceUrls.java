/*
 * Builds the request URLs for the app's web services, each naming its operation in the op query
 * parameter and adding that operation's arguments. Most target fixed endpoints; the access
 * notification goes to the stored account's own server. Plant and user ids come from
 * SharedPreferences, and device ids come from the Android ID or from ErrorDialogs. Values go in
 * through Uri.Builder, which percent-encodes them, so callers pass raw text. No method sends
 * anything: each returns a string.
 */
package app.hr.core;

import shared.PreferencesProvider;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.Arrays;

import app.hr.support.ImageHelper;
import app.model.AccountProfile;
import app.settings2.TypedHolder;
import kotlin.jvm.internal.Intrinsics;
import helpers.NotificationSetup;

public abstract class ServiceUrls {
    /**
     * Every value except op goes through ImageHelper.encodeBase64 first and is then URL-encoded by
     * the builder; the profile and udid must be non-null or the Intrinsics checks throw.
     */
    public static String buildProfileAccountUrl(AccountProfile accountProfile, String udid) {
        Intrinsics.checkNotNullParameter(accountProfile, "profiloAccount");
        Intrinsics.checkNotNullParameter(udid, "udid");
        Uri.Builder builder = Uri.parse("https://portal.example/APP/ws.aspx").buildUpon();
        Intrinsics.checkNotNullExpressionValue(builder, "buildUpon(...)");
        builder.appendQueryParameter("op", "AGGIUNGI_PROFILO_ACCOUNT_ENCODED");
        builder.appendQueryParameter("piattaforma", ImageHelper.encodeBase64("2"));
        builder.appendQueryParameter("app", ImageHelper.encodeBase64("4"));
        builder.appendQueryParameter("udid", ImageHelper.encodeBase64(udid));
        builder.appendQueryParameter("nome", ImageHelper.encodeBase64(accountProfile.name));
        builder.appendQueryParameter("urlserver", ImageHelper.encodeBase64(accountProfile.serverUrl));
        builder.appendQueryParameter("username", ImageHelper.encodeBase64(accountProfile.username));
        builder.appendQueryParameter("password", ImageHelper.encodeBase64(accountProfile.password));
        String url = builder.build().toString();
        Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
        return url;
    }

    /**
     * Unlike buildProfileAccountUrl, all values are sent as plain text; only udid is checked for
     * null before the other arguments go to the builder.
     */
    public static String buildAssociateDeviceUrl(String baseUrl, String token, String udid, String installationId, String userId) {
        Intrinsics.checkNotNullParameter(udid, "udid");
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        builder.appendQueryParameter("op", "ASSOCIA_UTENTE_DISPOSITIVO");
        builder.appendQueryParameter("token", token);
        builder.appendQueryParameter("piattaforma", "2");
        builder.appendQueryParameter("app", "4");
        builder.appendQueryParameter("udid", udid);
        builder.appendQueryParameter("idimpiantoapp", installationId);
        builder.appendQueryParameter("idutenteapp", userId);
        String url = builder.build().toString();
        Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
        return url;
    }

    public static String buildNavigationUrl(Context context) {
        SharedPreferences preferences = PreferencesProvider.getPreferences(context);
        new NotificationSetup(context);
        Uri.Builder builder = Uri.parse("https://portal.example/HrSrvMobile/WsApp.aspx").buildUpon();
        Intrinsics.checkNotNullExpressionValue(builder, "buildUpon(...)");
        builder.appendQueryParameter("op", "NAVIGAZIONE");
        // A missing key yields the default rather than null, so idimpianto is always present in
        // the query.
        String plantId = preferences.getString("imp_id_impianto", "");
        Intrinsics.checkNotNull(plantId);
        builder.appendQueryParameter("idimpianto", plantId);
        String userId = preferences.getString("imp_id_utente", "");
        Intrinsics.checkNotNull(userId);
        builder.appendQueryParameter("idutente", userId);
        builder.appendQueryParameter("app", "4");
        // The Android ID is read from secure settings on each call, and a null result makes the
        // check below throw.
        String udid = Settings.Secure.getString(context.getContentResolver(), "android_id");
        Intrinsics.checkNotNullExpressionValue(udid, "getString(...)");
        builder.appendQueryParameter("udid", udid);
        String url = builder.build().toString();
        Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
        return url;
    }

    /**
     * The endpoint is the stored account's serverUrl with /wsapp.aspx appended, so a serverUrl
     * ending in /x gives .../x/wsapp.aspx and one ending in a slash gives a double slash; callers
     * add op and their own parameters.
     */
    public static Uri.Builder buildBaseUriBuilder(Context context) {
        String url = new TypedHolder(context, 25).loadAccount().serverUrl + "/wsapp.aspx";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        Intrinsics.checkNotNullExpressionValue(builder, "buildUpon(...)");
        return builder;
    }

    /**
     * Depends on buildBaseUriBuilder, so it needs an account that TypedHolder can load.
     */
    public static String buildAccessNotificationUrl(Context context, String user) {
        Uri.Builder builder = buildBaseUriBuilder(context);
        builder.appendQueryParameter("op", "NOTIFICA_ACCESSO");
        builder.appendQueryParameter("utente", user);
        String udid = Settings.Secure.getString(context.getContentResolver(), "android_id");
        Intrinsics.checkNotNullExpressionValue(udid, "getString(...)");
        builder.appendQueryParameter("udid", udid);
        // Brand, model, the word Android and the OS release: brand B and model M on release 14
        // give "B M - Android 14".
        builder.appendQueryParameter("dispositivo", String.format("%s %s - %s %s", Arrays.copyOf(new Object[]{Build.BRAND, Build.MODEL, "Android", Build.VERSION.RELEASE}, 4)));
        String url = builder.build().toString();
        Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
        return url;
    }

    /**
     * Unlike the navigation URL, udid comes from ErrorDialogs.getDeviceId rather than the Android
     * ID, and versione from getAppVersion with COMPOSTA; the token is sent as idregistrazione, and
     * a null token throws before anything is read.
     */
    public static String buildRegistrationUrl(Context context, String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        SharedPreferences preferences = PreferencesProvider.getPreferences(context);
        new NotificationSetup(context);
        Uri.Builder builder = Uri.parse("https://portal.example/APP/ws.aspx").buildUpon();
        Intrinsics.checkNotNullExpressionValue(builder, "buildUpon(...)");
        builder.appendQueryParameter("op", "REGISTRAZIONE_DISPOSITIVO_NOTIFICHE");
        builder.appendQueryParameter("piattaforma", "2");
        builder.appendQueryParameter("app", "4");
        builder.appendQueryParameter("versione", ErrorDialogs.getAppVersion(context, "COMPOSTA"));
        builder.appendQueryParameter("udid", ErrorDialogs.getDeviceId(context));
        String plantId = preferences.getString("imp_id_impianto", "");
        Intrinsics.checkNotNull(plantId);
        builder.appendQueryParameter("idimpianto", plantId);
        String userId = preferences.getString("imp_id_utente", "");
        Intrinsics.checkNotNull(userId);
        builder.appendQueryParameter("idutente", userId);
        builder.appendQueryParameter("idregistrazione", token);
        String url = builder.build().toString();
        Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
        return url;
    }
}
