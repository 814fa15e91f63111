package app.account;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.view.ViewCompat;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function1;
import app.list.ItemHolder;
import app.navigation.ui.LinkAccessibilityDelegate;

/**
 * Looks up the row's views once per holder, so binding a profile does no lookups. Both callbacks
 * come from the adapter and every row shares them.
 */
public final class ProfileViewHolder extends ItemHolder {
    public final ImageView avatarImage;
    public final FrameLayout container;
    public final TextView emailText;
    public final FrameLayout menuContainer;
    public final View menuButton;
    public final TextView nameText;
    public final Function1 onItemClick;
    public final Function3 onMenuClick;

    public ProfileViewHolder(View view, ProfileResultHandler profileResultHandler, ProfileMenuHandler profileMenuHandler) {
        super(view);
        // Both callbacks are required. A null one fails here instead of at the first click.
        Intrinsics.checkNotNullParameter(profileResultHandler, "onItemClick");
        Intrinsics.checkNotNullParameter(profileMenuHandler, "onMenuClick");
        this.onItemClick = profileResultHandler;
        this.onMenuClick = profileMenuHandler;
        // Every lookup below must succeed. A layout that lacks any of these ids fails
        // construction, and a view of another type fails its cast.
        View viewFindViewById = view.findViewById(2131296578);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.container = (FrameLayout) viewFindViewById;
        View viewFindViewById2 = view.findViewById(2131296408);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.menuButton = viewFindViewById2;
        View viewFindViewById3 = view.findViewById(2131296894);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        this.nameText = (TextView) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(2131296811);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(...)");
        this.emailText = (TextView) viewFindViewById4;
        View viewFindViewById5 = view.findViewById(2131296634);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "findViewById(...)");
        this.avatarImage = (ImageView) viewFindViewById5;
        View viewFindViewById6 = view.findViewById(2131296506);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById6, "findViewById(...)");
        this.menuContainer = (FrameLayout) viewFindViewById6;
        ViewCompat.setAccessibilityDelegate(this.menuButton, new LinkAccessibilityDelegate(view, 1));
    }
}
