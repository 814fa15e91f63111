/*
 * Holds one navigation tile's views, a label, an icon and a notification badge, and forwards
 * clicks on the whole item to a callback together with the bound Navigazione. The constructor
 * looks up the views, styles the badge, installs a ClickHandler with caseId 0, and waits for the
 * first layout to attach the badge to the icon.
 */
package app.listeners;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import badge.NotificationBadge;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import it.brarivia.hr.R;
import it.brarivia.hr.oggetti.core.Navigazione;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.NavigationCallback;

/**
 * A ViewHolder for displaying {@link Navigazione} items.
 */
public final class NavigationViewHolder extends RecyclerView.ViewHolder {

    // -- Constants section --

    public static final int defaultId;

    static {
        defaultId = 0;
    }

    // -- Fields section --

    public Navigazione navigation;
    /**
     * Receives the bound item on click; the constructor rejects a null callback.
     */
    public final Function1 listener;
    public final TextView titleView;
    public final ImageView iconView;
    public final NotificationBadge badge;

    // -- Constructor section --

    /** Class constructor. */
    public NavigationViewHolder(View view, NavigationCallback listener) {
        super(view);
        Intrinsics.checkNotNullParameter(listener, "onClick");

        this.listener = listener;

        View findViewById = view.findViewById(R.id.labelText);
        // Throws if the layout lacks labelText or iconImage, so the holder never keeps a null
        // view.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.titleView = (TextView) findViewById;

        View findViewById2 = view.findViewById(R.id.iconImage);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.iconView = (ImageView) findViewById2;
        NotificationBadge badge = NotificationBadge.create(view.getContext());
        badge.applyStyle();
        badge.applyPosition();
        badge.applyVisibility();

        this.badge = badge;
        view.setOnClickListener(new ClickHandler(0, this));
        ViewTreeObserver viewTreeObserver = this.iconView.getViewTreeObserver();
        // Attaching is deferred to OnLayoutOnceListener case 0, which removes itself after the
        // first pass.
        if (viewTreeObserver != null) {
            viewTreeObserver.addOnGlobalLayoutListener(new OnLayoutOnceListener(this, 0));
        }
    }
}
