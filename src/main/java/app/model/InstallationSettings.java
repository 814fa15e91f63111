package app.model;

/**
 * Impostazioni dell'installazione
 */
public final class InstallationSettings {
    /**
     * Se sono abilitati i profili account
     */
    public boolean accountProfilesEnabled;
    /**
     * Livello di debug
     */
    public int debugLevel;

    /**
     * Only the debugLevel label is untranslated.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ImpostazioniInstallazione{ profiliAccount=");
        sb.append(this.accountProfilesEnabled);
        sb.append(", debugLevel=");
        return sb.append(this.debugLevel).append(" }").toString();
    }
}
