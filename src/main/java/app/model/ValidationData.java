/*
 * Holds the values returned by a validation step: plant and user ids, version limits, a location
 * flag, password-expiry data, language, portal version, token id and an optional user image URL.
 * It is a plain value with field-by-field equals, hashCode and toString, and it is not parcelled.
 * plantId and userId are final while the other fields can be reassigned, and reassigning one
 * changes the hash of an instance already held in a hash-based collection.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * Dati recuperati dalla validazione
 */
public final class ValidationData {
    /**
     * Identificativo dell'impianto
     */
    public final String plantId;
    /**
     * Identificativo dell'utente
     */
    public final String userId;
    /**
     * Versione minima
     */
    public int minimumVersion;
    /**
     * Dati di posizione
     */
    public boolean locationData;
    /**
     * Scadenza della password
     */
    public long passwordExpiry;
    /**
     * Numero di giorni di avviso per la scadenza della password
     */
    public int passwordExpiryWarningDays;
    /**
     * Identificativo della lingua
     */
    public String languageId;
    /**
     * Versione del portale
     */
    public String portalVersion;
    /**
     * Versione del portale (sotto forma di numero intero)
     */
    public int portalVersionInt;
    /**
     * Identificativo del token
     */
    public String tokenId;
    /**
     * Url dell'immagine dell'utente (può essere null)
     */
    public String userImageUrl;

    /**
     * There are no null checks, but plantId and userId must be non-null because hashCode uses them
     * directly; the other strings are null-guarded there and may be null.
     */
    public ValidationData(String plantId, String userId, int minimumVersion, boolean locationData, long passwordExpiry, int passwordExpiryWarningDays, String languageId, String portalVersion, int portalVersionInt, String tokenId, String userImageUrl) {
        this.plantId = plantId;
        this.userId = userId;
        this.minimumVersion = minimumVersion;
        this.locationData = locationData;
        this.passwordExpiry = passwordExpiry;
        this.passwordExpiryWarningDays = passwordExpiryWarningDays;
        this.languageId = languageId;
        this.portalVersion = portalVersion;
        this.portalVersionInt = portalVersionInt;
        this.tokenId = tokenId;
        this.userImageUrl = userImageUrl;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValidationData)) {
            return false;
        }
        ValidationData datiValidazione = (ValidationData) obj;
        // Compares primitives with == and strings with the null-tolerant areEqual, so two
        // instances that both have a null userImageUrl still compare equal.
        return Intrinsics.areEqual(this.plantId, datiValidazione.plantId) && Intrinsics.areEqual(this.userId, datiValidazione.userId) && this.minimumVersion == datiValidazione.minimumVersion && this.locationData == datiValidazione.locationData && this.passwordExpiry == datiValidazione.passwordExpiry && this.passwordExpiryWarningDays == datiValidazione.passwordExpiryWarningDays && Intrinsics.areEqual(this.languageId, datiValidazione.languageId) && Intrinsics.areEqual(this.portalVersion, datiValidazione.portalVersion) && this.portalVersionInt == datiValidazione.portalVersionInt && Intrinsics.areEqual(this.tokenId, datiValidazione.tokenId) && Intrinsics.areEqual(this.userImageUrl, datiValidazione.userImageUrl);
    }

    @Override
    public final int hashCode() {
        // Booleans hash as 1231 for true and 1237 for false, the values Boolean.hashCode uses,
        // inside the same multiply-by-31 chain in field order.
        int baseHash = (((((this.userId.hashCode() + (this.plantId.hashCode() * 31)) * 31) + this.minimumVersion) * 31) + (this.locationData ? 1231 : 1237)) * 31;
        long expiry = this.passwordExpiry;
        // The long is folded to an int by XOR-ing its high 32 bits into its low 32 bits, as
        // Long.hashCode does. For passwordExpiry = 2^32 + 5 this gives (2^32 + 5) ^ 1 = 2^32 + 4,
        // whose int cast is 4.
        int expiryHash = (((baseHash + ((int) (expiry ^ (expiry >>> 32)))) * 31) + this.passwordExpiryWarningDays) * 31;
        String language = this.languageId;
        int imageHash = 0;
        // A null string adds 0 here and below instead of throwing.
        int languageHash = (expiryHash + (language == null ? 0 : language.hashCode())) * 31;
        String version = this.portalVersion;
        int versionHash = (((languageHash + (version == null ? 0 : version.hashCode())) * 31) + this.portalVersionInt) * 31;
        String token = this.tokenId;
        int tokenHash = (versionHash + (token == null ? 0 : token.hashCode())) * 31;
        String imageUrl = this.userImageUrl;
        if (imageUrl != null) {
            imageHash = imageUrl.hashCode();
        }
        // userImageUrl is added last, with no final multiply, and int overflow throughout the
        // chain simply wraps.
        return tokenHash + imageHash;
    }

    @Override
    public final String toString() {
        // The labels here differ from the Java field names, so output must be matched against
        // these strings rather than the field names.
        StringBuilder sb = new StringBuilder("DatiValidazione(idIpianto=");
        sb.append(this.plantId);
        sb.append(", idUtente=");
        sb.append(this.userId);
        sb.append(", versioneMinima=");
        sb.append(this.minimumVersion);
        sb.append(", datiPosizione=");
        sb.append(this.locationData);
        sb.append(", scadenzaPassword=");
        sb.append(this.passwordExpiry);
        sb.append(", giorniAvvisoScadenzaPassword=");
        sb.append(this.passwordExpiryWarningDays);
        sb.append(", idLinguaggio=");
        sb.append(this.languageId);
        sb.append(", versionePortale=");
        sb.append(this.portalVersion);
        sb.append(", versionePortaleInt=");
        sb.append(this.portalVersionInt);
        sb.append(", idToken=");
        sb.append(this.tokenId);
        sb.append(", urlImagineUtente=");
        sb.append(this.userImageUrl);
        sb.append(")");
        return sb.toString();
    }
}
