/*
 * Holds the views of one image row in the navigation list and wires its behaviour once, in the
 * constructor. It looks up the title and two images, builds a badge from the row's context, and
 * installs a click listener. It also adds a layout listener on the main image and sets the
 * accessibility delegate. navigazione is not set here, and the delegate reads it whenever a node
 * is built.
 */
package app.navigation.ui;

import androidx.core.view.ViewCompat;

import U2.a_2;

import kotlin.jvm.functions.Function1;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import it.brarivia.hr.oggetti.core.Navigazione;

import app.listeners.ClickHandler;
import app.listeners.OnLayoutOnceListener;

import androidx.recyclerview.widget.RecyclerView;

public final class NavigazioneImageViewHolder extends RecyclerView.ViewHolder {
    public static final int $stable = 0;
    /**
     * Null until assigned elsewhere; while null, the accessibility delegate reports the generic
     * role.
     */
    public Navigazione navigazione;
    public final Function1 clickListener;
    public final TextView title;
    public final ImageView image;
    public final ImageView secondImage;
    public final a_2 badge;

    public NavigazioneImageViewHolder(View view, NavigazioneClickHandler onClick) {
        super(view);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.clickListener = onClick;
        // Each lookup is checked non-null, so a layout lacking one of these ids fails at
        // construction rather than at bind time.
        View titleView = view.findViewById(2131296685);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
        title = (TextView) titleView;
        View imageView = view.findViewById(2131296568);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "findViewById(...)");
        image = (ImageView) imageView;
        View secondImageView = view.findViewById(2131296570);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(secondImageView, "findViewById(...)");
        secondImage = (ImageView) secondImageView;
        a_2 badge = a_2.b(view.getContext());
        badge.k();
        badge.l();
        badge.n();
        this.badge = badge;
        view.setOnClickListener(new ClickHandler(4, this));
        ViewTreeObserver viewTreeObserver = image.getViewTreeObserver();
        // The layout listener is added only when an observer is returned; otherwise the row is
        // built without it.
        if (viewTreeObserver != null) {
            viewTreeObserver.addOnGlobalLayoutListener(new OnLayoutOnceListener(this, 1));
        }
        // The delegate gets both objects: the holder for the entry type, the row view for the
        // string context.
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateWrapper(this, view));
    }
}
