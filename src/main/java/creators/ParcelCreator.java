/*
 * Rebuilds the app's parcelable models from a Parcel, with the class chosen by the kind given at
 * construction; newArray makes the matching typed array. Java evaluates constructor arguments left
 * to right, so the inline reads consume the parcel in the order it was written, and moving any
 * argument would shift every later field. Optional values use a leading int flag, where zero means
 * null. Kind 13 and every kind not listed build a StringTriple.
 */
package creators;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;

import app.barcode.ScanResult;
import app.model.AccountProfile;
import app.model.ContentCategory;
import app.model.DialogAction;
import app.model.NavigationConfig;
import app.model.NavigationType;
import app.model.OAuthCredentials;
import app.model.ProfileSource;
import app.model.StringTriple;
import it.brarivia.hr.oggetti.core.Azione;
import it.brarivia.hr.oggetti.core.Navigazione;

/**
 * The app models' Parcelable.Creator, by kind: 6 ScanResult, 8 Azione, 9 NavigationConfig,
 * 10 Navigazione, 11 OAuthCredentials, 12 AccountProfile, 13 StringTriple. Each kind reads the
 * values in the order its class's writeToParcel writes them.
 */
public final class ParcelCreator implements Parcelable.Creator {
    private final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        switch (kind) {
            case 6: {
                // The format int comes before the text in the parcel, although the constructor
                // takes them the other way round, so it is read into a local first.
                int format = in.readInt();
                return new ScanResult(in.readString(), format);
            }
            case 8:
                // An action name missing from DialogAction makes valueOf throw
                // IllegalArgumentException, and the whole read fails.
                return new Azione(DialogAction.valueOf(in.readString()), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
            case 9:
                // Five lists of navigations come first, then five single navigations, then a
                // string and an int.
                return new NavigationConfig(readList(in), readList(in), readList(in), readList(in), readList(in), readNavigation(in), readNavigation(in), readNavigation(in), readNavigation(in), readNavigation(in), in.readString(), in.readInt());
            case 10:
                return readNavigazione(in);
            case 11:
                return new OAuthCredentials(in.readString(), in.readString(), in.readString());
            case 12:
                // The boolean is stored as an int, nonzero meaning true; the credentials follow
                // only after a nonzero flag, as three strings, and are otherwise null.
                return new AccountProfile(in.readLong(), in.readString(), in.readString(), in.readString(), in.readString(), in.readInt() != 0, ProfileSource.valueOf(in.readString()), in.readInt() != 0 ? new OAuthCredentials(in.readString(), in.readString(), in.readString()) : null);
            default:
                return new StringTriple(in.readString(), in.readString(), in.readString());
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 6:
                return new ScanResult[size];
            case 8:
                return new Azione[size];
            case 9:
                return new NavigationConfig[size];
            case 10:
                return new Navigazione[size];
            case 11:
                return new OAuthCredentials[size];
            case 12:
                return new AccountProfile[size];
            default:
                return new StringTriple[size];
        }
    }

    private static Navigazione readNavigation(Parcel in) {
        // The class loader lets the parcel resolve the Navigazione class from the class name
        // written before each item.
        return in.readParcelable(Navigazione.class.getClassLoader());
    }

    /** A size, then that many parcelables (NavigationConfig's lists). */
    private static ArrayList readList(Parcel in) {
        // A size of 0 gives an empty list, never null; a negative size makes the ArrayList
        // constructor throw IllegalArgumentException.
        int size = in.readInt();
        ArrayList list = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            list.add(readNavigation(in));
        }
        return list;
    }

    private static Navigazione readNavigazione(Parcel in) {
        int navigationId = in.readInt();
        NavigationType type = NavigationType.valueOf(in.readString());
        EnumSet sectionTypes = (EnumSet) in.readSerializable();
        String title = in.readString();
        String subtitle = in.readString();
        String description = in.readString();
        String workflowType = in.readString();
        int notificationCount = in.readInt();
        String iconName = in.readString();
        String url = in.readString();
        String fileName = in.readString();
        String sessionId = in.readString();
        boolean viewed = in.readInt() != 0;
        ArrayList actions = null;
        // A present list is written as flag, size, items; a zero flag gives null, so an absent
        // list stays distinct from an empty one. Actions are read inline through Azione.CREATOR,
        // while the children below go through readParcelable.
        if (in.readInt() != 0) {
            int size = in.readInt();
            actions = new ArrayList(size);
            for (int i = 0; i < size; i++) {
                actions.add(Azione.CREATOR.createFromParcel(in));
            }
        }
        boolean autoStart = in.readInt() != 0;
        boolean showBadge = in.readInt() != 0;
        boolean visibleToGuests = in.readInt() != 0;
        String author = in.readString();
        String authorImageUrl = in.readString();
        String summary = in.readString();
        ContentCategory layoutType = ContentCategory.valueOf(in.readString());
        ContentCategory childLayoutType = ContentCategory.valueOf(in.readString());
        int childLimit = in.readInt();
        ArrayList children = null;
        if (in.readInt() != 0) {
            int size = in.readInt();
            children = new ArrayList(size);
            for (int i = 0; i < size; i++) {
                children.add(readNavigation(in));
            }
        }
        Date date = (Date) in.readSerializable();
        String name = in.readString();
        String code = in.readString();
        String category = in.readString();
        String year = in.readString();
        String tag = in.readString();
        Azione action = in.readInt() != 0 ? Azione.CREATOR.createFromParcel(in) : null;
        Integer rootNavigationId = in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null;
        boolean isRequired = in.readInt() != 0;
        boolean isReadOnly = in.readInt() != 0;
        boolean isHidden = in.readInt() != 0;
        boolean isExpanded = in.readInt() != 0;
        boolean isSelected = in.readInt() != 0;
        // Nullable numbers use the same flag: for example a radius of 50 is written as 1 then 50,
        // and a missing radius as a single 0.
        Double latitude = in.readInt() != 0 ? Double.valueOf(in.readDouble()) : null;
        Double longitude = in.readInt() != 0 ? Double.valueOf(in.readDouble()) : null;
        Integer radius = in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null;
        // This Boolean has three states: 0 gives null, 1 then 0 gives false, and 1 then 1 gives
        // true.
        Boolean reloadConfigurationOnReturn = in.readInt() != 0 ? Boolean.valueOf(in.readInt() != 0) : null;
        // The two final strings are read as the last arguments, after every field above.
        return new Navigazione(navigationId, type, sectionTypes, title, subtitle, description, workflowType, notificationCount, iconName, url, fileName, sessionId, viewed, actions, autoStart, showBadge, visibleToGuests, author, authorImageUrl, summary, layoutType, childLayoutType, childLimit, children, date, name, code, category, year, tag, action, rootNavigationId, isRequired, isReadOnly, isHidden, isExpanded, isSelected, latitude, longitude, radius, reloadConfigurationOnReturn, in.readString(), in.readString());
    }
}
