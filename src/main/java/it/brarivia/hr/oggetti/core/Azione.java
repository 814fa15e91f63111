/*
 * Parcelable description of an action: its DialogAction type, title, background and text colors,
 * url, and an optional fallback URL and payload. writeToParcel puts the type by enum name and then
 * six strings in a fixed order. CREATOR's reader has to take them back in that same order.
 */
package it.brarivia.hr.oggetti.core;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import creators.ParcelCreator;

import app.model.DialogAction;

public final class Azione implements Parcelable {
    public static final Parcelable.Creator<Azione> CREATOR = new ParcelCreator(8);
    public DialogAction type;
    public String title;
    public String backgroundColor;
    public String textColor;
    public String fallbackUrl;
    public String payload;
    public String url;

    /**
     * The first five arguments must be non-null; fallbackUrl and payload may be null.
     */
    public Azione(DialogAction tipoAzione, String titolo, String coloreSfondo, String coloreTesto, String url, String fallbackUrl, String payload) {
        Intrinsics.checkNotNullParameter(tipoAzione, "tipoAzione");
        Intrinsics.checkNotNullParameter(titolo, "titolo");
        Intrinsics.checkNotNullParameter(coloreSfondo, "coloreSfondo");
        Intrinsics.checkNotNullParameter(coloreTesto, "coloreTesto");
        Intrinsics.checkNotNullParameter(url, "url");
        this.type = tipoAzione;
        this.title = titolo;
        this.backgroundColor = coloreSfondo;
        this.textColor = coloreTesto;
        this.url = url;
        this.fallbackUrl = fallbackUrl;
        this.payload = payload;
    }

    @Override
    public final String toString() {
        // Only type and title are shown; for the no-argument instance the title part reads
        // titolo='???'.
        StringBuilder sb = new StringBuilder("Azione(tipoAzione=");
        sb.append(this.type);
        sb.append(", titolo='");
        return sb.append(this.title).append("')").toString();
    }

    public Azione() {
        // Placeholder values: type ALTRO, title "???", the two given hex colors, an empty url, and
        // neither fallback nor payload.
        this(DialogAction.ALTRO, "???", "#37abc8", "#ffffff", "", null, null);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeString(this.type.name());
        parcel.writeString(this.title);
        parcel.writeString(this.backgroundColor);
        parcel.writeString(this.textColor);
        parcel.writeString(this.url);
        parcel.writeString(this.fallbackUrl);
        parcel.writeString(this.payload);
    }
}
