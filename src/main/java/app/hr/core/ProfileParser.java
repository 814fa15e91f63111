/*
 * Builds an AccountProfile from JSON in one of two shapes. An object with a non-null idProfilo
 * gives a PORTALE profile whose four other fields are required. Anything else gives a default
 * profile tagged LOCALE, filled from whichever of its optional keys are present.
 */
package app.hr.core;

import app.model.AccountProfile;
import app.model.ProfileSource;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ProfileParser {
    public static AccountProfile parseProfile(final JSONObject object) {
        try {
            if (object.has("idProfilo") && !object.isNull("idProfilo")) {
                final long id = object.getInt("idProfilo");
                final String nome = object.getString("Nome");
                // This shape reads UrlServer, while the other reads ServerUrl.
                final String urlServer = object.getString("UrlServer");
                final String username = object.getString("Username");
                // A missing or null Nome, UrlServer, Username or Password throws JSONException out
                // of the method.
                final String password = object.getString("Password");
                return new AccountProfile(id, nome, urlServer, username, password, ProfileSource.PORTALE);
            }
            final AccountProfile accountProfile = new AccountProfile();
            if (object.has("ServerUrl") && !object.isNull("ServerUrl")) {
                final String serverUrl = object.getString("ServerUrl");
                accountProfile.serverUrl = serverUrl;
            }
            if (object.has("Username") && !object.isNull("Username")) {
                final String username = object.getString("Username");
                accountProfile.username = username;
            }
            if (object.has("Password") && !object.isNull("Password")) {
                final String password = object.getString("Password");
                accountProfile.password = password;
            }
            if (object.has("Ricordami") && !object.isNull("Ricordami")) {
                accountProfile.rememberPassword = object.getBoolean("Ricordami");
            }
            accountProfile.source = ProfileSource.LOCALE;
            return accountProfile;
        } catch (final JSONException e) {
            // Passed on unchanged without being declared
            throw sneakyThrow(e);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site and the cast is erased, so the compiler
     * asks for no throws clause; the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
