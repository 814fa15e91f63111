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
    BOTTOM
}
