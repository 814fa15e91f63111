/*
 * Builds request addresses for the view model. The base builder is delegated to ServiceUrls. The
 * configuration address joins the profile's server with the validated identifiers. The
 * registration address carries fixed platform and app codes plus the app version and device id.
 * Both string builders add each value through appendQueryParameter, which encodes it, so callers
 * pass raw values.
 */
package app.backend;

import android.content.Context;
import android.net.Uri;

import app.hr.core.ErrorDialogs;
import app.hr.core.ServiceUrls;
import app.model.AccountProfile;
import app.model.ValidationData;
import app.settings2.TypedHolder;

/**
 * The view model's requests to the user's server and to the portal: the login base, the
 * configuration load and the installation registration.
 */
public final class WebApi {
    public final Context context;
    public final TypedHolder settings;

    public WebApi(Context context, TypedHolder settings) {
        this.context = context;
        this.settings = settings;
    }

    /** The user's server: imp_url_server + "/wsapp.aspx". */
    public final Uri.Builder baseUriBuilder() {
        return ServiceUrls.buildBaseUriBuilder(context);
    }

    /** The configuration load of the validated plant and user; the activation date goes along. */
    public final String buildConfigUrl(AccountProfile credentials, ValidationData validation, String activationDate) {
        // Only the server comes from the profile, while the plant and user ids come from
        // validation. The path is joined by string concatenation, so any trailing slash in
        // serverUrl stays in front of it.
        return Uri.parse(credentials.serverUrl + "/wsapp.aspx").buildUpon()
                .appendQueryParameter("op", "CONFIGURAZIONE")
                .appendQueryParameter("idimpianto", validation.plantId)
                .appendQueryParameter("idutente", validation.userId)
                .appendQueryParameter("dataattivazione", activationDate)
                .build().toString();
    }

    /** Registers this installation with the portal. */
    public final String buildInstallationRequest() {
        // The host is fixed here, unlike the configuration request, which follows the profile's
        // server. The version string comes from getAppVersion with the COMPOSTA argument.
        return Uri.parse("https://portal.example/APP/ws.aspx").buildUpon()
                .appendQueryParameter("op", "REGISTRAZIONE_INSTALLAZIONE")
                .appendQueryParameter("piattaforma", "2")
                .appendQueryParameter("app", "4")
                .appendQueryParameter("versione", ErrorDialogs.getAppVersion(context, "COMPOSTA"))
                .appendQueryParameter("udid", ErrorDialogs.getDeviceId(context))
                .build().toString();
    }
}
