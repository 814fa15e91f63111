package app.model;

/**
 * Posizione del menu
 */
public enum MenuPosition {
    /**
     * In alto
     */
    TOP,
    /**
     * In basso
     */
    BOTTOM;

    /**
     * The constants carry no data; TOP and BOTTOM are the only values.
     */
    MenuPosition() {
    }
}
