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
    public static String buildProfileAccountUrl(AccountProfile accountProfile, String udid) {
        Intrinsics.checkNotNullParameter(accountProfile, "profiloAccount");
        Intrinsics.checkNotNullParameter(udid, "udid");
        Uri.Builder builderBuildUpon = Uri.parse("https://portal.example/APP/ws.aspx").buildUpon();
        Intrinsics.checkNotNullExpressionValue(builderBuildUpon, "buildUpon(...)");
        builderBuildUpon.appendQueryParameter("op", "AGGIUNGI_PROFILO_ACCOUNT_ENCODED");
        builderBuildUpon.appendQueryParameter("piattaforma", ImageHelper.encodeBase64("2"));
        builderBuildUpon.appendQueryParameter("app", ImageHelper.encodeBase64("4"));
        builderBuildUpon.appendQueryParameter("udid", ImageHelper.encodeBase64(udid));
        builderBuildUpon.appendQueryParameter("nome", ImageHelper.encodeBase64(accountProfile.name));
        builderBuildUpon.appendQueryParameter("urlserver", ImageHelper.encodeBase64(accountProfile.serverUrl));
        builderBuildUpon.appendQueryParameter("username", ImageHelper.encodeBase64(accountProfile.username));
        builderBuildUpon.appendQueryParameter("password", ImageHelper.encodeBase64(accountProfile.password));
        String string = builderBuildUpon.build().toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }

    public static String buildAssociateDeviceUrl(String baseUrl, String token, String udid, String installationId, String userId) {
        Intrinsics.checkNotNullParameter(udid, "udid");
        Uri.Builder builderBuildUpon = Uri.parse(baseUrl).buildUpon();
        builderBuildUpon.appendQueryParameter("op", "ASSOCIA_UTENTE_DISPOSITIVO");
        builderBuildUpon.appendQueryParameter("token", token);
        builderBuildUpon.appendQueryParameter("piattaforma", "2");
        builderBuildUpon.appendQueryParameter("app", "4");
        builderBuildUpon.appendQueryParameter("udid", udid);
        builderBuildUpon.appendQueryParameter("idimpiantoapp", installationId);
        builderBuildUpon.appendQueryParameter("idutenteapp", userId);
        String string = builderBuildUpon.build().toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }

    public static String buildNavigationUrl(Context context) {
        SharedPreferences preferences = PreferencesProvider.getPreferences(context);
        new NotificationSetup(context);
        Uri.Builder builderBuildUpon = Uri.parse("https://portal.example/HrSrvMobile/WsApp.aspx").buildUpon();
        Intrinsics.checkNotNullExpressionValue(builderBuildUpon, "buildUpon(...)");
        builderBuildUpon.appendQueryParameter("op", "NAVIGAZIONE");
        String string = preferences.getString("imp_id_impianto", "");
        Intrinsics.checkNotNull(string);
        builderBuildUpon.appendQueryParameter("idimpianto", string);
        String string2 = preferences.getString("imp_id_utente", "");
        Intrinsics.checkNotNull(string2);
        builderBuildUpon.appendQueryParameter("idutente", string2);
        builderBuildUpon.appendQueryParameter("app", "4");
        String string3 = Settings.Secure.getString(context.getContentResolver(), "android_id");
        Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
        builderBuildUpon.appendQueryParameter("udid", string3);
        String string4 = builderBuildUpon.build().toString();
        Intrinsics.checkNotNullExpressionValue(string4, "toString(...)");
        return string4;
    }

    public static Uri.Builder buildBaseUriBuilder(Context context) {
        String url = new TypedHolder(context, 25).loadAccount().serverUrl + "/wsapp.aspx";
        Uri.Builder builderBuildUpon = Uri.parse(url).buildUpon();
        Intrinsics.checkNotNullExpressionValue(builderBuildUpon, "buildUpon(...)");
        return builderBuildUpon;
    }

    public static String buildAccessNotificationUrl(Context context, String user) {
        Uri.Builder builderBuildBaseUriBuilder = buildBaseUriBuilder(context);
        builderBuildBaseUriBuilder.appendQueryParameter("op", "NOTIFICA_ACCESSO");
        builderBuildBaseUriBuilder.appendQueryParameter("utente", user);
        String string = Settings.Secure.getString(context.getContentResolver(), "android_id");
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        builderBuildBaseUriBuilder.appendQueryParameter("udid", string);
        builderBuildBaseUriBuilder.appendQueryParameter("dispositivo", String.format("%s %s - %s %s", Arrays.copyOf(new Object[]{Build.BRAND, Build.MODEL, "Android", Build.VERSION.RELEASE}, 4)));
        String string2 = builderBuildBaseUriBuilder.build().toString();
        Intrinsics.checkNotNullExpressionValue(string2, "toString(...)");
        return string2;
    }

    public static String buildRegistrationUrl(Context context, String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        SharedPreferences preferences = PreferencesProvider.getPreferences(context);
        new NotificationSetup(context);
        Uri.Builder builderBuildUpon = Uri.parse("https://portal.example/APP/ws.aspx").buildUpon();
        Intrinsics.checkNotNullExpressionValue(builderBuildUpon, "buildUpon(...)");
        builderBuildUpon.appendQueryParameter("op", "REGISTRAZIONE_DISPOSITIVO_NOTIFICHE");
        builderBuildUpon.appendQueryParameter("piattaforma", "2");
        builderBuildUpon.appendQueryParameter("app", "4");
        builderBuildUpon.appendQueryParameter("versione", ErrorDialogs.getAppVersion(context, "COMPOSTA"));
        builderBuildUpon.appendQueryParameter("udid", ErrorDialogs.getDeviceId(context));
        String string = preferences.getString("imp_id_impianto", "");
        Intrinsics.checkNotNull(string);
        builderBuildUpon.appendQueryParameter("idimpianto", string);
        String string2 = preferences.getString("imp_id_utente", "");
        Intrinsics.checkNotNull(string2);
        builderBuildUpon.appendQueryParameter("idutente", string2);
        builderBuildUpon.appendQueryParameter("idregistrazione", token);
        String string3 = builderBuildUpon.build().toString();
        Intrinsics.checkNotNullExpressionValue(string3, "toString(...)");
        return string3;
    }
}
