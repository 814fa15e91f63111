/*
 * A Parcelable value that pairs a barcode's raw text with an integer format code; equality and
 * hashing use both fields.
 */
package app.barcode;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import creators.ParcelCreator;

public final class ScanResult implements Parcelable {
    public static final Parcelable.Creator<ScanResult> CREATOR = new ParcelCreator(6);

    public final int format;

    public final String rawData;

    public ScanResult(String rawData, int format) {
        // A null rawData is rejected here with an exception, so the hashCode and equals calls
        // later never see null.
        Intrinsics.checkNotNullParameter(rawData, "rawData");
        this.format = format;
        this.rawData = rawData;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScanResult)) {
            return false;
        }
        ScanResult scanResult = (ScanResult) obj;
        if (this.format != scanResult.format) {
            return false;
        }
        return Intrinsics.areEqual(this.rawData, scanResult.rawData);
    }

    @Override
    public final int hashCode() {
        // For format 1 and rawData "A", the hash is 65 + 31 = 96; equal objects share both fields
        // and so always get the same hash.
        return this.rawData.hashCode() + (this.format * 31);
    }

    @Override
    public final String toString() {
        return "ScanResult(formato=" + this.format + ", rawData=" + this.rawData + ")";
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        // The int is written before the string, so whatever the CREATOR reads must take them in
        // that same order.
        parcel.writeInt(this.format);
        parcel.writeString(this.rawData);
    }
}
