package app.model;

/**
 * Sorgente da cui sono stati recuperati i dati del profilo
 */
public enum ProfileSource {
    /**
     * Locale
     */
    LOCALE,
    /**
     * Portale
     */
    PORTALE
}
