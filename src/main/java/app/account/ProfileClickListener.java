/*
 * Handles the two clicks of one profile row, chosen by kind: a selection passes the row's profile
 * to the holder's item handler, and any other kind opens a popup menu. Holder and profile are
 * captured at bind time, so the listener acts on the profile bound when it was created.
 */
package app.account;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import kotlin.jvm.internal.Intrinsics;
import app.common.ProfileMenuItemListener;
import app.model.AccountProfile;

public final class ProfileClickListener implements View.OnClickListener {

    // 0 selects the profile, any other value opens the item's popup menu
    public final int kind;
    public final ProfileViewHolder holder;
    public final AccountProfile profile;

    public ProfileClickListener(ProfileViewHolder profileViewHolder, AccountProfile accountProfile, int kind) {
        this.kind = kind;
        this.holder = profileViewHolder;
        this.profile = accountProfile;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AccountProfile accountProfile;
        ProfileViewHolder profileViewHolder = this.holder;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(profileViewHolder, "this$0");
                accountProfile = this.profile;
                Intrinsics.checkNotNullParameter(accountProfile, "$profiloAccount");
                profileViewHolder.onItemClick.invoke(accountProfile);
                return;
            default:
                Context context = profileViewHolder.itemView.getContext();
                // Anchoring on the clicked view opens the menu next to the menu button; the item
                // listener gets the holder and the profile to act on.
                PopupMenu popupMenu = new PopupMenu(context, view);
                popupMenu.inflate(2131623940);
                popupMenu.setOnMenuItemClickListener(new ProfileMenuItemListener(profileViewHolder, 8, this.profile));
                popupMenu.show();
                return;
        }
    }
}
