package app.model;

/**
 * Tipo di navigazione
 */
public enum NavigationType {
    /**
     * Interfaccia dell'app v1
     */
    HOME_APP_V1,
    /**
     * Elemento con lista
     */
    LISTA,
    /**
     * Elemento con navigazione web
     */
    WEB,
    /**
     * Contenuto misto
     */
    CONTENUTO_MISTO,
    /**
     * Carosello
     */
    CAROSELLO,
    /**
     * Menu altro
     */
    MENU_ALTRO,
    /**
     * File
     */
    FILE,
    /**
     * App
     */
    APP,
    /**
     * Link dell'app
     */
    APPLINK,
    /**
     * Apre una notifica
     */
    NAVIGAZIONE_NOTIFICA,
    /**
     * Apre la pagina dei profili account
     */
    PROFILI_ACCOUNT,
    /**
     * Apre la pagina delle impostazioni
     */
    IMPOSTAZIONI,
    /**
     * Apre la pagina del green pass
     */
    GREENPASS,
    /**
     * Apre una sezione
     */
    SEZIONE,
    /**
     * Calendario
     */
    CALENDARIO,
    /**
     * Apre un'app esterna
     */
    APP_ESTERNA,
    /**
     * Apre un link esterno
     */
    LINK_ESTERNO,
    /**
     * Mappa
     */
    MAPPA,
    /**
     * Autenticazione a 2 fattori
     */
    AUTENTICAZIONE_DUE_FATTORI,
    /**
     * Navigazione web con le Custom Tabs
     */
    WEB_CUSTOM_TAB
}
