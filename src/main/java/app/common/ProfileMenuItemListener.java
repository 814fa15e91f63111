/*
 * Forwards a popup menu click to the profile row that owns the menu. It passes the row's adapter
 * position, the stored profile and the clicked item.
 */
package app.common;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.account.ProfileViewHolder;

/**
 * Listener whose role is chosen by kind. Kind 8: a profile row's popup menu item, handed to the
 * row's menu callback with the row position and the profile.
 */
public final class ProfileMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final int kind;
    public final Object source;
    public final Object target;

    public ProfileMenuItemListener(Object source, int kind, Object target) {
        this.kind = kind;
        this.source = source;
        this.target = target;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        ProfileViewHolder holder = (ProfileViewHolder) this.source;
        // The position is read at click time, not when the menu was built, so it follows the row
        // if the list has shifted.
        holder.onMenuClick.invoke(holder.getAdapterPosition(), this.target, menuItem);
        // Returning true marks the click as consumed.
        return true;
    }
}
