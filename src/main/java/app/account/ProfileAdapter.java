/*
 * Feeds account profiles to a RecyclerView from two lists: allProfiles keeps every loaded profile
 * and visibleProfiles keeps the rows shown. Item count and binding read only visibleProfiles.
 * ProfileResultHandler refills or trims both lists and then calls notifyDataSetChanged. Each bound
 * row gets new listeners that route a tap to the item handler and a tap on the menu button to a
 * popup menu. The filter handed out by getFilter is built once around this adapter.
 */
package app.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView;
import app.model.AccountProfile;

public final class ProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    public final ArrayList<AccountProfile> allProfiles;
    public final ProfileResultHandler onItemClick;
    public final ProfileMenuHandler onMenuClick;
    public final SwitchableFilter profileFilter;
    public final ArrayList visibleProfiles;

    public ProfileAdapter(ProfileResultHandler profileResultHandler, ProfileMenuHandler profileMenuHandler) {
        this.onItemClick = profileResultHandler;
        this.onMenuClick = profileMenuHandler;
        this.allProfiles = new ArrayList();
        this.visibleProfiles = new ArrayList();
        this.profileFilter = new SwitchableFilter(this);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.visibleProfiles.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder itemHolder, int position) {
        ProfileViewHolder profileViewHolder = (ProfileViewHolder) itemHolder;
        Object obj = this.visibleProfiles.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        AccountProfile accountProfile = (AccountProfile) obj;
        // With three rows lastIndex is 2: row 0 shows the header, row 2 the footer and row 1
        // neither. A single row shows both.
        int lastIndex = this.visibleProfiles.size() - 1;
        FrameLayout footerContainer = profileViewHolder.footerContainer;
        ImageView menuButton = profileViewHolder.menuButton;
        FrameLayout headerContainer = profileViewHolder.headerContainer;
        // The clickable area selects the profile. The menu button opens the popup menu.
        profileViewHolder.clickableArea.setOnClickListener(new ProfileClickListener(profileViewHolder, accountProfile, 0));
        if (profileViewHolder.getAdapterPosition() == 0) {
            headerContainer.setVisibility(View.VISIBLE);
        } else {
            headerContainer.setVisibility(View.GONE);
        }
        profileViewHolder.nameText.setText(accountProfile.name);
        profileViewHolder.serverUrlText.setText(accountProfile.serverUrl);
        // The accessible label joins a string resource with the profile name, so each row's menu
        // button reads differently to a screen reader.
        menuButton.setContentDescription(profileViewHolder.itemView.getContext().getString(2131886142) + " per " + accountProfile.name);
        menuButton.setOnClickListener(new ProfileClickListener(profileViewHolder, accountProfile, 1));
        if (profileViewHolder.getAdapterPosition() == lastIndex) {
            footerContainer.setVisibility(View.VISIBLE);
        } else {
            footerContainer.setVisibility(View.GONE);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(2131492944, viewGroup, false);
        Intrinsics.checkNotNull(itemView);
        return new ProfileViewHolder(itemView, this.onItemClick, this.onMenuClick);
    }

    @Override // android.widget.Filterable
    public final Filter getFilter() {
        // Always the same filter instance, the one created in the constructor.
        return this.profileFilter;
    }
}
