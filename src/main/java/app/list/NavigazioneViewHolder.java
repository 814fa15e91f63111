/*
 * Holds the views of one inflated row together with the three callbacks passed in by the adapter.
 * The constructor looks up every view the binding code may touch and leaves a field null when the
 * layout lacks that view. It also prepares the badge, installs a root click handler and
 * accessibility delegates, registers a swipe listener, and adds global layout listeners for the
 * icon and two text views. navigazione is the only field that changes after construction; the
 * adapter replaces it on each bind.
 */
package app.list;

import androidx.core.view.ViewCompat;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.listeners.ClickHandler;
import app.navigation.ui.LinkAccessibilityDelegate;

import com.aitsuki.swipe.SwipeLayout;

import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.widget.avatar_imageview.AvatarImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder per elementi Navigazione.
 */
public final class NavigazioneViewHolder extends RecyclerView.ViewHolder {
    public static final int UNSET = 0;
    /**
     * Holds the item currently shown. It is null until the first onBindViewHolder call and is
     * overwritten on each later bind of this recycled holder.
     */
    public Navigazione navigazione;
    public final kotlin.jvm.functions.Function1 onNavigazione;
    public final kotlin.jvm.functions.Function4 onAzione;
    public final kotlin.jvm.functions.Function3 showHideView;
    public final View clickableArea;
    public final TextView headerText;
    public final FrameLayout topBar;
    public final FrameLayout bottomBar;
    public final ImageView bottomIcon;
    public final SwipeLayout swipeLayout;
    public final TextView primaryAction;
    public final TextView secondaryAction;
    public final ImageView iconImage;
    public final ImageView chevronImage;
    public final TextView subtitleText;
    public final TextView detailText;
    public final TextView footerText;
    public final TextView noteText;
    public final AvatarImageView avatar;
    public final TextView nameText;
    public final TextView dateText;
    public final TextView typeText;
    public final ImageView menuButton;
    public final TextView statusText;
    public final LinearLayout primaryActions;
    public final RelativeLayout secondaryRow;
    public final ImageView expandButton;
    public final Button overflowButton;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final ImageButton optionsButton;
    public final EditText editText;
    public final U2.a_2 badge;

    public NavigazioneViewHolder(View view, kotlin.jvm.functions.Function1 onNavigazione, kotlin.jvm.functions.Function4 onAzione, kotlin.jvm.functions.Function3 showHideView) {
        super(view);
        this.onNavigazione = onNavigazione;
        this.onAzione = onAzione;
        this.showHideView = showHideView;
        // findViewById returns null when the inflated layout does not contain the id, so any of
        // these view fields may be null depending on the view type.
        clickableArea = view.findViewById(2131296408);
        headerText = (TextView) view.findViewById(2131296896);
        topBar = (FrameLayout) view.findViewById(2131296578);
        bottomBar = (FrameLayout) view.findViewById(2131296506);
        bottomIcon = (ImageView) view.findViewById(2131296467);
        swipeLayout = (SwipeLayout) view.findViewById(2131296843);
        primaryAction = (TextView) view.findViewById(2131296361);
        secondaryAction = (TextView) view.findViewById(2131296362);
        iconImage = (ImageView) view.findViewById(2131296568);
        chevronImage = (ImageView) view.findViewById(2131296575);
        subtitleText = (TextView) view.findViewById(2131296894);
        detailText = (TextView) view.findViewById(2131296811);
        footerText = (TextView) view.findViewById(2131296888);
        noteText = (TextView) view.findViewById(2131296865);
        avatar = (AvatarImageView) view.findViewById(2131296569);
        nameText = (TextView) view.findViewById(2131296687);
        dateText = (TextView) view.findViewById(2131296445);
        typeText = (TextView) view.findViewById(2131296711);
        menuButton = (ImageView) view.findViewById(2131296634);
        statusText = (TextView) view.findViewById(2131296919);
        primaryActions = (LinearLayout) view.findViewById(2131296835);
        secondaryRow = (RelativeLayout) view.findViewById(2131296836);
        expandButton = (ImageView) view.findViewById(2131296493);
        overflowButton = (Button) view.findViewById(2131296373);
        primaryButton = (Button) view.findViewById(2131296384);
        secondaryButton = (Button) view.findViewById(2131296385);
        optionsButton = (ImageButton) view.findViewById(2131296579);
        editText = (EditText) view.findViewById(2131296636);
        // The badge is created from the item view's context and configured once here. During each
        // bind the adapter only calls o and m on it.
        U2.a_2 newBadge = U2.a_2.b(view.getContext());
        newBadge.k();
        newBadge.l();
        newBadge.n();
        badge = newBadge;
        // The whole item view gets a ClickHandler tied to this holder, separate from the
        // RowClickListener the adapter sets on clickableArea at each bind.
        view.setOnClickListener(new ClickHandler(7, this));
        // Two delegates are installed, one on the root view and one on clickableArea. Both are
        // built around the root view and differ only in their int argument, 2 versus 3.
        ViewCompat.setAccessibilityDelegate(view, new LinkAccessibilityDelegate(view, 2));
        if (clickableArea != null) {
            ViewCompat.setAccessibilityDelegate(clickableArea, new LinkAccessibilityDelegate(view, 3));
        }
        if (swipeLayout != null) {
            // The listener is added to the SwipeLayout's q0 collection once per holder at
            // construction, not at each bind.
            SwipeStateListener listener = new SwipeStateListener(this);
            swipeLayout.q0.add(listener);
        }
        // These global layout listeners are added once; each removes itself after its first run.
        if (iconImage != null) {
            // The three layout listeners differ only in their int argument: 0 for iconImage, 1 for
            // subtitleText and 2 for detailText. Each is added only if a ViewTreeObserver is
            // returned.
            ViewTreeObserver viewTreeObserver = iconImage.getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.addOnGlobalLayoutListener(new LayoutListener(this, 0));
            }
        }
        if (subtitleText != null) {
            ViewTreeObserver viewTreeObserver = subtitleText.getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.addOnGlobalLayoutListener(new LayoutListener(this, 1));
            }
        }
        if (detailText != null) {
            ViewTreeObserver viewTreeObserver = detailText.getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.addOnGlobalLayoutListener(new LayoutListener(this, 2));
            }
        }
    }
}
