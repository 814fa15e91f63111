/*
 * Enumerates seven dialog action constants, with no fields or methods.
 */
package app.model;

public enum DialogAction {
    INSERISCI,
    ALTRO,
    ESPANDI,
    ELIMINA,
    BUTTON1,
    BUTTON2,
    INVIO_MESSAGGIO
}
