/*
 * Holds the app's configuration as plain public fields that callers fill in. Of these, only the
 * username can be reached from page script, because getUsername is the only member annotated for
 * JavaScript access.
 */
package webbridge;

import android.webkit.JavascriptInterface;

/**
 * The app's stored configuration as the pages read it (LeggiConfigurazioneApp).
 */
public final class AppConfiguration {
    public String baseUrl;
    public String serverUrl;
    public String username;
    public String password;
    public boolean ricordami;
    public String provider;
    public String token;
    public String refreshToken;
    public String idTokenValidazione;
    public int visualizzazioneCalendario;
    public int operazioneCalendario;
    public int versionePortale;
    public int idLinguaggio;
    public String rapportoDiLavoroSelezionato;

    @JavascriptInterface
    public String getUsername() {
        return username;
    }
}
