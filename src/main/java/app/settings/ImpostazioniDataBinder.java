/*
 * Holds the values shown on the settings screen as mutable public fields, with equals, hashCode
 * and toString based on all eleven fields. SettingsObserver reads an instance to fill the screen
 * and replaces each null string with a placeholder string resource. ActionHandler changes
 * verificaBiometrica in place and republishes the same instance.
 */
package app.settings;

import kotlin.jvm.internal.Intrinsics;

/**
 * DataBinder per i dati delle impostazioni.
 */
public final class ImpostazioniDataBinder {

    /**
     * Each string field may be null, and the observer then shows placeholder text instead of
     * leaving the row blank.
     */
    public String serverUrl;
    public String username;
    public String idImpianto;
    public String idUtente;
    public String dataAttivazione;
    /**
     * Changed in place by the biometric toggle, so anyone holding this instance sees the new
     * value.
     */
    public boolean verificaBiometrica;
    public String versionePortale;
    public String versioneApp;
    public String udid;
    /**
     * The debug row is made visible only for values above zero; zero and negative values hide it.
     */
    public int debugLevel;
    public String webviewInfo;

    /**
     * Strings are compared with Intrinsics.areEqual, where null equals only null. hashCode uses
     * the same fields, so changing any field after an instance has been put in a hash set or map
     * changes where it would be looked up.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ImpostazioniDataBinder)) return false;
        ImpostazioniDataBinder o = (ImpostazioniDataBinder) other;
        if (!Intrinsics.areEqual(serverUrl, o.serverUrl)) return false;
        if (!Intrinsics.areEqual(username, o.username)) return false;
        if (!Intrinsics.areEqual(idImpianto, o.idImpianto)) return false;
        if (!Intrinsics.areEqual(idUtente, o.idUtente)) return false;
        if (!Intrinsics.areEqual(dataAttivazione, o.dataAttivazione)) return false;
        if (verificaBiometrica != o.verificaBiometrica) return false;
        if (!Intrinsics.areEqual(versionePortale, o.versionePortale)) return false;
        if (!Intrinsics.areEqual(versioneApp, o.versioneApp)) return false;
        if (!Intrinsics.areEqual(udid, o.udid)) return false;
        if (debugLevel != o.debugLevel) return false;
        return Intrinsics.areEqual(webviewInfo, o.webviewInfo);
    }

    @Override
    public final int hashCode() {
        // Folds each field in declaration order with a multiplier of 31, counting null strings as
        // 0. Example: with every string null, the flag false and debugLevel 0, the value is 1237
        // after the boolean step and wraps, after five more multiplications by 31, to 1054521419.
        int result = serverUrl == null ? 0 : serverUrl.hashCode();
        result = result * 31 + (username == null ? 0 : username.hashCode());
        result = result * 31 + (idImpianto == null ? 0 : idImpianto.hashCode());
        result = result * 31 + (idUtente == null ? 0 : idUtente.hashCode());
        result = result * 31 + (dataAttivazione == null ? 0 : dataAttivazione.hashCode());
        // 1231 and 1237 are what Boolean.hashCode returns for true and false, so the flag mixes in
        // the same way a boxed Boolean would.
        result = result * 31 + (verificaBiometrica ? 1231 : 1237);
        result = result * 31 + (versionePortale == null ? 0 : versionePortale.hashCode());
        result = result * 31 + (versioneApp == null ? 0 : versioneApp.hashCode());
        result = result * 31 + (udid == null ? 0 : udid.hashCode());
        result = result * 31 + debugLevel;
        result = result * 31 + (webviewInfo == null ? 0 : webviewInfo.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        // Fields are listed in declaration order, and null values are printed as the word null.
        return "ImpostazioniDataBinder(serverUrl=" + serverUrl + ", username=" + username
                + ", idImpianto=" + idImpianto + ", idUtente=" + idUtente + ", dataAttivazione="
                + dataAttivazione + ", verificaBiometrica=" + verificaBiometrica
                + ", versionePortale=" + versionePortale + ", versioneApp=" + versioneApp
                + ", udid=" + udid + ", debugLevel=" + debugLevel + ", webviewInfo=" + webviewInfo + ")";
    }
}
