/*
 * Carries three strings as a Parcelable, without equals or hashCode of its own.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Gruppo di 3 stringhe
 */
public final class StringTriple implements Parcelable {
    public static final Parcelable.Creator<StringTriple> CREATOR = new creators.ParcelCreator(13);
    /**
     * Primo valore
     */
    public final String firstValue;
    /**
     * Secondo valore
     */
    public final String secondValue;
    /**
     * Terzo valore
     */
    public final String thirdValue;

    /**
     * There are no null checks, and writeString accepts null, so any of the three values may be
     * null and is written as such. The values are written first to third, which is the order
     * CREATOR must read.
     */
    public StringTriple(String firstValue, String secondValue, String thirdValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNull(parcel, "dest");
        parcel.writeString(this.firstValue);
        parcel.writeString(this.secondValue);
        parcel.writeString(this.thirdValue);
    }
}
