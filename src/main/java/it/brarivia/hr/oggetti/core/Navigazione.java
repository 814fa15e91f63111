/*
 * Parcelable node of a navigation tree, carrying identity, display texts, flags, layout choices,
 * optional coordinates and an action list. Its children list holds further Parcelables, so nested
 * nodes are written recursively. The full constructor takes every field in a fixed order and
 * checks only four references; the two-argument constructor fills the rest with defaults.
 * writeToParcel emits the fields in one fixed sequence and marks each nullable list, Azione and
 * boxed value with a leading 0 or 1. CREATOR's reader must therefore follow exactly the same
 * sequence.
 */
package it.brarivia.hr.oggetti.core;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.Iterator;

import creators.ParcelCreator;

import app.model.ContentCategory;
import app.model.MenuPosition;
import app.model.NavigationType;

public class Navigazione implements Parcelable {
    public static final Parcelable.Creator<Navigazione> CREATOR = new ParcelCreator(10);
    /**
     * Final, like sectionTypes; the two-argument constructor sets it to Integer.MAX_VALUE.
     */
    public final int childLimit;
    public final EnumSet sectionTypes;
    public Azione action;
    public Boolean reloadConfigurationOnReturn;
    /**
     * Elements must be Azione: writeToParcel casts each one and writes its fields inline with no
     * type marker.
     */
    public ArrayList actions;
    public Double longitude;
    public Double latitude;
    public String lastPostAuthor;

    public boolean showFooter;
    public boolean showHeader;
    public boolean pinned;
    public String subtitle;

    public ContentCategory layoutType;
    public ContentCategory childLayoutType;
    public NavigationType type;
    public Date date;
    public String title;
    public String description;
    public String workflowType;
    public String iconName;
    public String url;
    public String fileName;
    public String sessionId;
    public String author;
    public String authorImageUrl;
    public String summary;
    public String name;
    public String code;
    public String category;
    public String year;
    public String tag;
    public String lastPostTitle;
    /**
     * Elements may be any Parcelable, since each is written with writeParcelable, which also
     * records its class.
     */
    public ArrayList children;

    public int navigationId;
    public int notificationCount;

    public boolean isRequired;
    public boolean isReadOnly;
    public boolean isHidden;
    public boolean isExpanded;
    public boolean isSelected;
    public boolean collapsible;
    public boolean viewed;
    public boolean autoStart;
    public boolean showBadge;
    public boolean visibleToGuests;

    public Integer rootNavigationId;
    public Integer radius;

    /**
     * Only navigationType, sectionTypes, layoutType and childLayoutType are checked for null;
     * every other reference may be null. The lists, set and date are stored as passed, so later
     * changes the caller makes to them show through here.
     */
    public Navigazione(int navigationId, NavigationType navigationType, EnumSet sectionTypes, String title, String subtitle, String description, String workflowType, int notificationCount, String iconName, String url, String fileName, String sessionId, boolean viewed, ArrayList actions, boolean autoStart, boolean showBadge, boolean visibleToGuests, String author, String authorImageUrl, String summary, ContentCategory layoutType, ContentCategory childLayoutType, int childLimit, ArrayList children, Date date, String name, String code, String category, String year, String tag, Azione action, Integer rootNavigationId, boolean isRequired, boolean isReadOnly, boolean isHidden, boolean isExpanded, boolean isSelected, Double latitude, Double longitude, Integer radius, Boolean reloadConfigurationOnReturn, String lastPostTitle, String lastPostAuthor) {
        Intrinsics.checkNotNullParameter(navigationType, "tipoNavigazione");
        Intrinsics.checkNotNullParameter(sectionTypes, "tipoSezione");
        Intrinsics.checkNotNullParameter(layoutType, "tipoLayout");
        Intrinsics.checkNotNullParameter(childLayoutType, "tipoLayoutFigli");
        this.navigationId = navigationId;
        this.type = navigationType;
        this.sectionTypes = sectionTypes;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.workflowType = workflowType;
        this.notificationCount = notificationCount;
        this.iconName = iconName;
        this.url = url;
        this.fileName = fileName;
        this.sessionId = sessionId;
        this.viewed = viewed;
        this.actions = actions;
        this.autoStart = autoStart;
        this.showBadge = showBadge;
        this.visibleToGuests = visibleToGuests;
        this.author = author;
        this.authorImageUrl = authorImageUrl;
        this.summary = summary;
        this.layoutType = layoutType;
        this.childLayoutType = childLayoutType;
        this.childLimit = childLimit;
        this.children = children;
        this.date = date;
        this.name = name;
        this.code = code;
        this.category = category;
        this.year = year;
        this.tag = tag;
        this.action = action;
        this.rootNavigationId = rootNavigationId;
        this.isRequired = isRequired;
        this.isReadOnly = isReadOnly;
        this.isHidden = isHidden;
        this.isExpanded = isExpanded;
        this.isSelected = isSelected;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.reloadConfigurationOnReturn = reloadConfigurationOnReturn;
        this.lastPostTitle = lastPostTitle;
        this.lastPostAuthor = lastPostAuthor;
    }

    @Override
    public final String toString() {
        // For new Navigazione(5, t), the result is "idNavigazione=5,tipoNavigazione=" plus t's
        // string form plus ", titolo=null)", since a null title is appended as null.
        StringBuilder sb = new StringBuilder("idNavigazione=");
        sb.append(this.navigationId);
        sb.append(",tipoNavigazione=");
        sb.append(this.type);
        sb.append(", titolo=");
        sb.append(this.title);
        sb.append(")");
        return sb.toString();
    }

    public Navigazione(int navigationId, NavigationType navigationType) {
        // Minimal node: no section types, viewed and visible to guests, both layouts GENERICO,
        // and childLimit Integer.MAX_VALUE. Every other reference is null and every other flag
        // false.
        this(navigationId, navigationType, EnumSet.noneOf(MenuPosition.class), null, null, null, null, 0, null, null, null, null, true, null, false, false, true, null, null, null, ContentCategory.GENERICO, ContentCategory.GENERICO, Integer.MAX_VALUE, null, null, null, null, null, null, null, null, null, false, false, false, false, false, null, null, null, null, null, null);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeInt(this.navigationId);
        // Enum fields are written by name(), so these calls need type, layoutType and
        // childLayoutType to be non-null, as the constructor checks.
        parcel.writeString(this.type.name());
        // The EnumSet here and the Date further down go through Java serialization rather than
        // field-by-field writes.
        parcel.writeSerializable(this.sectionTypes);
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
        parcel.writeString(this.description);
        parcel.writeString(this.workflowType);
        parcel.writeInt(this.notificationCount);
        parcel.writeString(this.iconName);
        parcel.writeString(this.url);
        parcel.writeString(this.fileName);
        parcel.writeString(this.sessionId);
        // Booleans are written as ints, 1 for true and 0 for false.
        parcel.writeInt(this.viewed ? 1 : 0);
        ArrayList arrayList = this.actions;
        // A null list is a single 0; otherwise 1, the size and then the elements follow. An empty
        // list becomes 1 then 0 and stays distinguishable from null. For two actions the stream
        // holds 1, 2, then seven strings per action.
        if (arrayList == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(arrayList.size());
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((Azione) it.next()).writeToParcel(parcel, i);
            }
        }
        parcel.writeInt(this.autoStart ? 1 : 0);
        parcel.writeInt(this.showBadge ? 1 : 0);
        parcel.writeInt(this.visibleToGuests ? 1 : 0);
        parcel.writeString(this.author);
        parcel.writeString(this.authorImageUrl);
        parcel.writeString(this.summary);
        parcel.writeString(this.layoutType.name());
        parcel.writeString(this.childLayoutType.name());
        parcel.writeInt(this.childLimit);
        ArrayList arrayList2 = this.children;
        if (arrayList2 == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(arrayList2.size());
            Iterator it2 = arrayList2.iterator();
            while (it2.hasNext()) {
                // Each child goes through writeParcelable, so a child Navigazione runs this same
                // method, nested to any depth; an element that is not Parcelable fails the cast.
                parcel.writeParcelable((Parcelable) it2.next(), i);
            }
        }
        parcel.writeSerializable(this.date);
        parcel.writeString(this.name);
        parcel.writeString(this.code);
        parcel.writeString(this.category);
        parcel.writeString(this.year);
        parcel.writeString(this.tag);
        Azione action = this.action;
        if (action == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // The single action is written inline after its flag, just like the elements of
            // actions.
            action.writeToParcel(parcel, i);
        }
        // Boxed numbers follow the same pattern: null becomes 0 and a value v becomes 1 then v, so
        // a rootNavigationId of 7 writes 1, 7.
        Integer num = this.rootNavigationId;
        if (num == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(num.intValue());
        }
        parcel.writeInt(this.isRequired ? 1 : 0);
        parcel.writeInt(this.isReadOnly ? 1 : 0);
        parcel.writeInt(this.isHidden ? 1 : 0);
        parcel.writeInt(this.isExpanded ? 1 : 0);
        parcel.writeInt(this.isSelected ? 1 : 0);
        // Latitude and longitude each get their own flag, so one can be present without the other.
        Double d = this.latitude;
        if (d == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(d.doubleValue());
        }
        Double d2 = this.longitude;
        if (d2 == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(d2.doubleValue());
        }
        Integer num2 = this.radius;
        if (num2 == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(num2.intValue());
        }
        // A Boolean takes two ints when present, so null, false and true are written as 0, then
        // 1,0, then 1,1.
        Boolean bool = this.reloadConfigurationOnReturn;
        if (bool == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(bool.booleanValue() ? 1 : 0);
        }
        // These two strings end the stream; a new field has to take the same position in both this
        // writer and CREATOR's reader.
        parcel.writeString(this.lastPostTitle);
        parcel.writeString(this.lastPostAuthor);
    }
}
