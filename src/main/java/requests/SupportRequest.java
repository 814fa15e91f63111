/*
 * Plain mutable holder: each field starts null and is filled through its setter, in any order,
 * with no validation or conversion. The fields are also public, so they can be read or set
 * directly. A field whose setter is never called stays null.
 */
package requests;

/**
 * The device's, the app's and the server's data that the support page's ticket form reads
 * (leggiDatiRichiestaSupporto).
 */
public final class SupportRequest {
    public String dispositivo;
    public String piattaforma;
    public String sistemaOperativo;
    public String versioneApp;
    public String idApp;
    public String serverUrl;
    public String versionePortale;
    public String udid;
    public String email;
    public String idImpianto;

    /**
     * Setters store the value as given, null or empty included.
     */
    public void setDispositivo(String dispositivo) {
        this.dispositivo = dispositivo;
    }

    public void setPiattaforma(String piattaforma) {
        this.piattaforma = piattaforma;
    }

    public void setSistemaOperativo(String sistemaOperativo) {
        this.sistemaOperativo = sistemaOperativo;
    }

    public void setVersioneApp(String versioneApp) {
        this.versioneApp = versioneApp;
    }

    public void setIdApp(String idApp) {
        this.idApp = idApp;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setVersionePortale(String versionePortale) {
        this.versionePortale = versionePortale;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIdImpianto(String idImpianto) {
        this.idImpianto = idImpianto;
    }
}
