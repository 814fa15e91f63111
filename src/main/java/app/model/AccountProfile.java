/*
 * Holds one account's login data (server, user, password, optional OAuth credentials, remember
 * flag, source) and passes it between Android components as a Parcelable. The full constructor
 * rejects null strings and a null source, and every other constructor calls it with defaults of
 * accountId -1 and empty strings. hasCredentials checks whether the three login strings are filled
 * in. writeToParcel fixes the field order that CREATOR must read back.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Profilo account
 */
public final class AccountProfile implements Parcelable {
    public static final Parcelable.Creator<AccountProfile> CREATOR = new creators.ParcelCreator(12);
    /**
     * Identificativo dell'account del profilo
     */
    public long accountId;
    /**
     * Nome del profilo
     */
    public String name;
    /**
     * Url del server
     */
    public String serverUrl;
    /**
     * Nome utente
     */
    public String username;
    /**
     * Password
     */
    public String password;
    /**
     * Credenziali OAuth (può essere null)
     */
    public OAuthCredentials oAuth;
    /**
     * Se ricordare la password
     */
    public boolean rememberPassword;
    /**
     * Sorgente da cui sono stati recuperati i dati dell'account
     */
    public ProfileSource source;

    public AccountProfile() {
        // Only this constructor leaves oAuth null; the others supply an OAuthCredentials of three
        // empty strings, so code reading oAuth must handle both cases.
        this(-1L, "", "", "", "", false, ProfileSource.LOCALE, null);
    }

    public AccountProfile(long accountId, String name, String serverUrl, String username, String password, ProfileSource source) {
        this(accountId, name, serverUrl, username, password, false, source, new OAuthCredentials("", "", ""));
    }

    public AccountProfile(String serverUrl, String username, String password, ProfileSource source) {
        this(-1L, "", serverUrl, username, password, false, source, new OAuthCredentials("", "", ""));
    }

    /**
     * name, serverUrl, username, password and source throw on null through checkNotNull, but
     * oAuthCredentials may be null.
     */
    public AccountProfile(long accountId, String name, String serverUrl, String username, String password, boolean rememberPassword, ProfileSource source, OAuthCredentials oAuthCredentials) {
        Intrinsics.checkNotNull(name, "nome");
        Intrinsics.checkNotNull(serverUrl, "urlServer");
        Intrinsics.checkNotNull(username, "username");
        Intrinsics.checkNotNull(password, "password");
        Intrinsics.checkNotNull(source, "sorgente");
        this.accountId = accountId;
        this.name = name;
        this.serverUrl = serverUrl;
        this.username = username;
        this.password = password;
        this.rememberPassword = rememberPassword;
        this.source = source;
        this.oAuth = oAuthCredentials;
    }

    /**
     * True only when serverUrl, username and password are all non-empty; oAuth and accountId play
     * no part, so a profile with OAuth credentials and an empty password returns false.
     */
    public final boolean hasCredentials() {
        return (Intrinsics.areEqual(this.serverUrl, "") || Intrinsics.areEqual(this.username, "") || Intrinsics.areEqual(this.password, "")) ? false : true;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ProfiloAccount { urlServer='");
        sb.append(this.serverUrl);
        sb.append("', username='");
        sb.append(this.username);
        sb.append("', password='");
        sb.append(this.password);
        sb.append("', ricordaPassword=");
        sb.append(this.rememberPassword);
        sb.append(", sorgente=");
        sb.append(this.source);
        sb.append(" }");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNull(parcel, "dest");
        parcel.writeLong(this.accountId);
        parcel.writeString(this.name);
        parcel.writeString(this.serverUrl);
        parcel.writeString(this.username);
        parcel.writeString(this.password);
        parcel.writeInt(this.rememberPassword ? 1 : 0);
        // The enum is written by name, so renaming a ProfileSource constant changes both what is
        // written and what the reader must resolve.
        parcel.writeString(this.source.name());
        OAuthCredentials oAuth = this.oAuth;
        // A 0/1 presence marker comes before the credentials, which are written inline rather than
        // through writeParcelable, so the reader must check the marker before reading the three
        // strings.
        if (oAuth == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            oAuth.writeToParcel(parcel, flags);
        }
    }
}
