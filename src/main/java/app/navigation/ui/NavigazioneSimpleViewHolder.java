/*
 * Holds the icon and title of a plain navigation row and wires it once at construction: checked
 * lookups of both views, a click listener, and an accessibility delegate. The delegate has kind 0,
 * so the row always reports a link role with a click label, whatever navigazione holds.
 */
package app.navigation.ui;

import androidx.core.view.ViewCompat;

import kotlin.jvm.functions.Function1;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import it.brarivia.hr.oggetti.core.Navigazione;

import app.listeners.ClickHandler;

import androidx.recyclerview.widget.RecyclerView;

public final class NavigazioneSimpleViewHolder extends RecyclerView.ViewHolder {
    /**
     * Not read in this class; the accessibility output does not depend on it.
     */
    public Navigazione navigazione;
    public final Function1 clickListener;
    public final ImageView icon;
    public final TextView title;

    public NavigazioneSimpleViewHolder(View view, NavigazioneClickHandler onItemClick) {
        super(view);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        this.clickListener = onItemClick;
        // The icon uses the same view id as the main image in the image holder, while the title
        // uses a different id.
        View iconView = view.findViewById(2131296568);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(iconView, "findViewById(...)");
        icon = (ImageView) iconView;
        View titleView = view.findViewById(2131296894);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
        title = (TextView) titleView;
        view.setOnClickListener(new ClickHandler(3, this));
        ViewCompat.setAccessibilityDelegate(view, new LinkAccessibilityDelegate(view, 0));
    }
}
