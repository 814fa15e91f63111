/*
 * Holds an OAuth provider name, token and refresh token as an immutable value that can be
 * compared, hashed and parcelled. The constructor rejects nulls, so equals, hashCode and
 * writeToParcel use the three strings without null checks.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Credenziali OAuth
 */
public final class OAuthCredentials implements Parcelable {
    public static final Parcelable.Creator<OAuthCredentials> CREATOR = new creators.ParcelCreator(11);
    /**
     * Nome del provider
     */
    public final String provider;
    /**
     * Token
     */
    public final String token;
    /**
     * Refresh token
     */
    public final String refreshToken;

    public OAuthCredentials(String provider, String token, String refreshToken) {
        Intrinsics.checkNotNull(provider, "provider");
        Intrinsics.checkNotNull(token, "token");
        Intrinsics.checkNotNull(refreshToken, "refreshToken");
        this.provider = provider;
        this.token = token;
        this.refreshToken = refreshToken;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OAuthCredentials)) {
            return false;
        }
        OAuthCredentials oAuth = (OAuthCredentials) obj;
        return Intrinsics.areEqual(this.provider, oAuth.provider) && Intrinsics.areEqual(this.token, oAuth.token) && Intrinsics.areEqual(this.refreshToken, oAuth.refreshToken);
    }

    @Override
    public final int hashCode() {
        // Uses the 31-based chain with provider first, then token, then refreshToken, so the field
        // order affects the result.
        return this.refreshToken.hashCode() + ((this.token.hashCode() + (this.provider.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("OAuth(provider=");
        sb.append(this.provider);
        sb.append(", token=");
        sb.append(this.token);
        sb.append(", refreshToken=");
        sb.append(this.refreshToken);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNull(parcel, "dest");
        parcel.writeString(this.provider);
        parcel.writeString(this.token);
        // Writes three strings in fixed order with no presence marker. AccountProfile embeds this
        // output right after its own 1 marker, so the reader in either case must take provider,
        // token and refreshToken in this order.
        parcel.writeString(this.refreshToken);
    }
}
