/*
 * Holds the views of one navigation row in a RecyclerView and wires its listeners when it is
 * built. The constructor looks up the text, icon and avatar views and reads the font scale. It
 * also prepares a notification badge and attaches a ClickHandler built around this holder. The
 * navigazione field holds the item currently bound to the row, and onClick keeps the callback
 * passed in.
 */
package app.navigation;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import badge.NotificationBadge;
import callbacks.NavigationCallback;
import kotlin.jvm.functions.Function1;
import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.widget.avatar_imageview.AvatarImageView;
import app.listeners.ClickHandler;
import app.listeners.OnLayoutOnceListener;
import androidx.recyclerview.widget.RecyclerView;

public final class NavigationViewHolder extends RecyclerView.ViewHolder
{
    public static final int VIEW_TYPE;
    /**
     * Font scale from the device configuration, read once when the holder is created.
     */
    public final float fontScale;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView detailView;
    public final TextView infoView;
    public final AvatarImageView avatarView;
    public final ImageView iconView;
    public final NotificationBadge badge;
    public final Function1 onClick;
    /**
     * Mutable, unlike the view references: it holds whichever Navigazione the row is showing.
     */
    public Navigazione navigazione;

    static
    {
        VIEW_TYPE = 0;
    }

    public NavigationViewHolder(final View view, final NavigationCallback onClick)
    {
        super(view);
        this.onClick = onClick;
        this.iconView = (ImageView) view.findViewById(2131296568);
        this.titleView = (TextView) view.findViewById(2131296894);
        this.subtitleView = (TextView) view.findViewById(2131296865);
        this.avatarView = (AvatarImageView) view.findViewById(2131296569);
        this.detailView = (TextView) view.findViewById(2131296687);
        this.infoView = (TextView) view.findViewById(2131296445);
        this.fontScale = view.getContext().getResources().getConfiguration().fontScale;
        final NotificationBadge badge = NotificationBadge.from(view.getContext());
        this.badge = badge;
        badge.setup();
        badge.start();
        badge.refresh();
        view.setOnClickListener(new ClickHandler(6, this));
        final ImageView iconView = this.iconView;
        // A row layout may lack the icon, so the layout listener is attached only when both the
        // icon and its ViewTreeObserver exist.
        if (iconView != null)
        {
            final ViewTreeObserver viewTreeObserver = iconView.getViewTreeObserver();
            if (viewTreeObserver != null)
            {
                // A global layout listener runs after the icon has been measured and placed, when
                // its size is available.
                viewTreeObserver.addOnGlobalLayoutListener(new OnLayoutOnceListener(this, 2));
            }
        }
    }
}
