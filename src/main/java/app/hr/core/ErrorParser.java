package app.hr.core;

import org.json.JSONObject;

import errors.AppConstants;

/**
 * Turns the server's "Errore" object, {"Messaggio": code, "Causa": ..., "TracciaChiamate": ...},
 * into an AppConstants whose message is the code (for example "PASSWORD_ERRATA"). The callers map
 * the codes they know to their own exceptions.
 */
public abstract class ErrorParser {
    public static AppConstants parse(JSONObject errore) {
        return new AppConstants(errore.optString("Messaggio", null));
    }

    public static AppConstants parseError(JSONObject errore) {
        return parse(errore);
    }
}
