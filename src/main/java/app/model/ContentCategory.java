package app.model;

/**
 * Categoria di contenuti
 */
public enum ContentCategory {
    /**
     * Nessuna categoria
     */
    GENERICO,
    /**
     * Cedolini
     */
    CEDOLINI,
    /**
     * Cedolini e documenti aziendali
     */
    CEDOLINI_AZIENDA,
    /**
     * Bacheca
     */
    BACHECA,
    /**
     * Inserzioni della bacheca
     */
    BACHECA_INSERZIONI,
    /**
     * Comunicazioni personali
     */
    COMUNICAZIONI_PERSONALI,
    /**
     * Lista di workflow
     */
    WORKFLOW,
    /**
     * Stato dei workflow
     */
    STATO_WORKFLOW,
    /**
     * Elemento di workflow
     */
    ELEMENTO_WORKFLOW,
    /**
     * Funzione del portale
     */
    FUNZIONE_PORTALE_INAZ,
    /**
     * Elenco delle notifiche
     */
    NOTIFICHE
}
