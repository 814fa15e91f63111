/*
 * Static helpers only, and parseError simply calls parse.
 */
package app.hr.core;

import org.json.JSONObject;

import errors.ErrorAnswerException;

/**
 * Turns the server's "Errore" object, {"Messaggio": code, "Causa": ..., "TracciaChiamate": ...},
 * into an ErrorAnswerException whose message is the code (for example "PASSWORD_ERRATA"). The callers map
 * the codes they know to their own exceptions.
 */
public abstract class ErrorParser {
    public static ErrorAnswerException parse(JSONObject errore) {
        // When Messaggio is absent, the exception gets a null message because the fallback given
        // to optString is null.
        return new ErrorAnswerException(errore.optString("Messaggio", null));
    }

    public static ErrorAnswerException parseError(JSONObject errore) {
        return parse(errore);
    }
}
