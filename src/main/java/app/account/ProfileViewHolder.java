/*
 * Holds the views of one profile row and the two handlers that row clicks go to. The constructor
 * finds six child views once and checks each one, so a row layout missing any of them fails when
 * the holder is built, not on bind. ProfileAdapter fills these views on each bind, and
 * ProfileClickListener reads the item handler from here.
 */
package app.account;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.view.ViewCompat;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function1;
import androidx.recyclerview.widget.RecyclerView;
import app.navigation.ui.LinkAccessibilityDelegate;

public final class ProfileViewHolder extends RecyclerView.ViewHolder {
    public final ImageView menuButton;
    public final FrameLayout headerContainer;
    public final TextView serverUrlText;
    public final FrameLayout footerContainer;
    public final View clickableArea;
    public final TextView nameText;
    public final Function1 onItemClick;
    public final Function3 onMenuClick;

    public ProfileViewHolder(View view, ProfileResultHandler profileResultHandler, ProfileMenuHandler profileMenuHandler) {
        super(view);
        // Both handlers are required; a null one throws here.
        Intrinsics.checkNotNullParameter(profileResultHandler, "onItemClick");
        Intrinsics.checkNotNullParameter(profileMenuHandler, "onMenuClick");
        this.onItemClick = profileResultHandler;
        this.onMenuClick = profileMenuHandler;
        View headerView = view.findViewById(2131296578);
        Intrinsics.checkNotNullExpressionValue(headerView, "findViewById(...)");
        this.headerContainer = (FrameLayout) headerView;
        View clickableView = view.findViewById(2131296408);
        Intrinsics.checkNotNullExpressionValue(clickableView, "findViewById(...)");
        this.clickableArea = clickableView;
        View titleView = view.findViewById(2131296894);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
        this.nameText = (TextView) titleView;
        View subtitleView = view.findViewById(2131296811);
        Intrinsics.checkNotNullExpressionValue(subtitleView, "findViewById(...)");
        this.serverUrlText = (TextView) subtitleView;
        View menuView = view.findViewById(2131296634);
        Intrinsics.checkNotNullExpressionValue(menuView, "findViewById(...)");
        this.menuButton = (ImageView) menuView;
        View footerView = view.findViewById(2131296506);
        Intrinsics.checkNotNullExpressionValue(footerView, "findViewById(...)");
        this.footerContainer = (FrameLayout) footerView;
        // The delegate goes on the clickable area that selects the profile, not on the whole row.
        ViewCompat.setAccessibilityDelegate(this.clickableArea, new LinkAccessibilityDelegate(view, 1));
    }
}
