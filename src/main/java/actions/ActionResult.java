/*
 * Holds the outcome of a row action in two public mutable fields, with no logic of its own.
 */
package actions;

/** The answer to a row action: the server's message (Dati.Messaggio) and whether the row goes (Dati.EliminaRecord). */
public final class ActionResult {
    public String message;
    public boolean deleteRecord;
}
