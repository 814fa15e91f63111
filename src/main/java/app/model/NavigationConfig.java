/*
 * Bundles a navigation setup: five lists of navigations, five optional shortcut navigations, a
 * session id and an app version. It behaves as a value, because equals and hashCode cover all
 * twelve fields, and it passes between Android components as a Parcelable. The lists are stored as
 * given and used without null checks, so callers must pass non-null lists; the single navigations
 * and sessionId may be null. writeToParcel fixes the exact field order that CREATOR must read
 * back.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import it.brarivia.hr.oggetti.core.Navigazione;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Configurazione della navigazione
 */
public final class NavigationConfig implements Parcelable {
    /**
     * Reading back is left to this creator, which must consume the fields in exactly the order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<NavigationConfig> CREATOR = new creators.ParcelCreator(9);
    /**
     * Lista delle navigazioni
     */
    public final ArrayList navigations;
    /**
     * Lista delle navigazioni per il menu in basso
     */
    public final ArrayList bottomMenuNavigations;
    /**
     * Lista delle navigazioni per il menu altro
     */
    public final ArrayList otherMenuNavigations;
    /**
     * Lista delle navigazioni per il menu dell'app v1
     */
    public final ArrayList appV1MenuNavigations;
    /**
     * Lista di tutte le navigazioni
     */
    public final ArrayList allNavigations;
    /**
     * Navigazione alla sezione con le notifiche (può essere null)
     */
    public Navigazione notificationsNavigation;
    /**
     * Navigazione alla sezione con il profilo (può essere null)
     */
    public Navigazione profileNavigation;
    /**
     * Navigazione alle comunicazioni (può essere null)
     */
    public Navigazione communicationsNavigation;
    /**
     * Navigazione al cambio password (può essere null)
     */
    public Navigazione changePasswordNavigation;
    /**
     * Navigazione alla selezione del rapporto di lavoro (può essere null)
     */
    public Navigazione employmentRelationshipNavigation;
    /**
     * Identificativo della sessione
     */
    public String sessionId;
    /**
     * Versione dell'app
     */
    public int appVersion;

    /**
     * The list references are stored as given, without copying, so later changes a caller makes to
     * those lists show through this object and alter its equals and hashCode results.
     */
    public NavigationConfig(ArrayList navigations, ArrayList bottomMenuNavigations, ArrayList otherMenuNavigations, ArrayList appV1MenuNavigations, ArrayList allNavigations, Navigazione notificationsNavigation, Navigazione profileNavigation, Navigazione communicationsNavigation, Navigazione changePasswordNavigation, Navigazione employmentRelationshipNavigation, String sessionId, int appVersion) {
        this.navigations = navigations;
        this.bottomMenuNavigations = bottomMenuNavigations;
        this.otherMenuNavigations = otherMenuNavigations;
        this.appV1MenuNavigations = appV1MenuNavigations;
        this.allNavigations = allNavigations;
        this.notificationsNavigation = notificationsNavigation;
        this.profileNavigation = profileNavigation;
        this.communicationsNavigation = communicationsNavigation;
        this.changePasswordNavigation = changePasswordNavigation;
        this.employmentRelationshipNavigation = employmentRelationshipNavigation;
        this.sessionId = sessionId;
        this.appVersion = appVersion;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof rejects null and every other type, so equals(null) is false.
        if (!(obj instanceof NavigationConfig)) {
            return false;
        }
        NavigationConfig configurazione = (NavigationConfig) obj;
        // Lists are compared with ArrayList.equals, which goes element by element and is order
        // sensitive; the nullable navigations and sessionId count as equal when both are null.
        return Intrinsics.areEqual(this.navigations, configurazione.navigations) && Intrinsics.areEqual(this.bottomMenuNavigations, configurazione.bottomMenuNavigations) && Intrinsics.areEqual(this.otherMenuNavigations, configurazione.otherMenuNavigations) && Intrinsics.areEqual(this.appV1MenuNavigations, configurazione.appV1MenuNavigations) && Intrinsics.areEqual(this.allNavigations, configurazione.allNavigations) && Intrinsics.areEqual(this.notificationsNavigation, configurazione.notificationsNavigation) && Intrinsics.areEqual(this.profileNavigation, configurazione.profileNavigation) && Intrinsics.areEqual(this.communicationsNavigation, configurazione.communicationsNavigation) && Intrinsics.areEqual(this.changePasswordNavigation, configurazione.changePasswordNavigation) && Intrinsics.areEqual(this.employmentRelationshipNavigation, configurazione.employmentRelationshipNavigation) && Intrinsics.areEqual(this.sessionId, configurazione.sessionId) && this.appVersion == configurazione.appVersion;
    }

    @Override
    public final int hashCode() {
        Navigazione notifications = this.notificationsNavigation;
        // Folds the five lists in field order with the usual multiply-by-31 chain. With all five
        // lists empty (each hashCode 1), the steps are 31, 992, 30783 and 954304, and the result
        // is 954305 * 31 = 29583455. Unlike the later fields, the lists have no null guard here.
        int hashCode = (this.allNavigations.hashCode() + ((this.appV1MenuNavigations.hashCode() + ((this.otherMenuNavigations.hashCode() + ((this.bottomMenuNavigations.hashCode() + (this.navigations.hashCode() * 31)) * 31)) * 31)) * 31)) * 31;
        int sessionHash = 0;
        // A null notifications navigation adds 0 instead of a hash; the other four navigations and
        // sessionId below follow the same rule.
        if (notifications != null) {
            hashCode += notifications.hashCode();
        }
        // The multiplications that follow can overflow int and wrap around, which only scrambles
        // the hash and does not throw.
        int result = hashCode * 31;
        Navigazione profile = this.profileNavigation;
        int profileHash = (result + (profile == null ? 0 : profile.hashCode())) * 31;
        Navigazione communications = this.communicationsNavigation;
        int communicationsHash = (profileHash + (communications == null ? 0 : communications.hashCode())) * 31;
        Navigazione changePassword = this.changePasswordNavigation;
        int changePasswordHash = (communicationsHash + (changePassword == null ? 0 : changePassword.hashCode())) * 31;
        Navigazione employmentRelationship = this.employmentRelationshipNavigation;
        int employmentHash = (changePasswordHash + (employmentRelationship == null ? 0 : employmentRelationship.hashCode())) * 31;
        String session = this.sessionId;
        if (session != null) {
            sessionHash = session.hashCode();
        }
        // appVersion is added last, with no final multiply; reordering any step in the chain
        // changes the hash values.
        return ((employmentHash + sessionHash) * 31) + this.appVersion;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Configurazione(navigazioni=");
        sb.append(this.navigations);
        sb.append(", navigazioniMenuBottom=");
        sb.append(this.bottomMenuNavigations);
        sb.append(", navigazioniMenuAltro=");
        sb.append(this.otherMenuNavigations);
        sb.append(", navigazioniMenuAppV1=");
        sb.append(this.appV1MenuNavigations);
        sb.append(", navigazioniTutte=");
        sb.append(this.allNavigations);
        sb.append(", navigazioneNotifiche=");
        sb.append(this.notificationsNavigation);
        sb.append(", navigazioneProfilo=");
        sb.append(this.profileNavigation);
        sb.append(", navigazioneComunicazioni=");
        sb.append(this.communicationsNavigation);
        sb.append(", navigazioneCambioPassword=");
        sb.append(this.changePasswordNavigation);
        sb.append(", navigazioneSelezioneRapportoDiLavoro=");
        sb.append(this.employmentRelationshipNavigation);
        sb.append(", idSessione=");
        sb.append(this.sessionId);
        sb.append(", versioneApp=");
        sb.append(this.appVersion);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNull(parcel, "dest");
        // Each list is written as its size followed by its elements. The size tells the reader how
        // many elements to read, and every element must be Parcelable or the cast throws
        // ClassCastException.
        parcel.writeInt(this.navigations.size());
        Iterator navigationsIterator = this.navigations.iterator();
        while (navigationsIterator.hasNext()) {
            parcel.writeParcelable((Parcelable) navigationsIterator.next(), flags);
        }
        parcel.writeInt(this.bottomMenuNavigations.size());
        Iterator bottomIterator = this.bottomMenuNavigations.iterator();
        while (bottomIterator.hasNext()) {
            parcel.writeParcelable((Parcelable) bottomIterator.next(), flags);
        }
        parcel.writeInt(this.otherMenuNavigations.size());
        Iterator otherIterator = this.otherMenuNavigations.iterator();
        while (otherIterator.hasNext()) {
            parcel.writeParcelable((Parcelable) otherIterator.next(), flags);
        }
        parcel.writeInt(this.appV1MenuNavigations.size());
        Iterator appV1Iterator = this.appV1MenuNavigations.iterator();
        while (appV1Iterator.hasNext()) {
            parcel.writeParcelable((Parcelable) appV1Iterator.next(), flags);
        }
        parcel.writeInt(this.allNavigations.size());
        Iterator allIterator = this.allNavigations.iterator();
        while (allIterator.hasNext()) {
            parcel.writeParcelable((Parcelable) allIterator.next(), flags);
        }
        // writeParcelable accepts null and writes a null marker, so the five optional navigations
        // need no presence flag of their own, unlike the OAuth field in AccountProfile.
        parcel.writeParcelable(this.notificationsNavigation, flags);
        parcel.writeParcelable(this.profileNavigation, flags);
        parcel.writeParcelable(this.communicationsNavigation, flags);
        parcel.writeParcelable(this.changePasswordNavigation, flags);
        parcel.writeParcelable(this.employmentRelationshipNavigation, flags);
        // writeString also accepts null, so a null sessionId is written as a null string.
        parcel.writeString(this.sessionId);
        parcel.writeInt(this.appVersion);
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
