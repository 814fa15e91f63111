/*
 * Runs once after the next layout pass for a NavigazioneViewHolder and then unregisters itself,
 * doing one of three jobs chosen by type. Type 0 attaches the holder's notification badge to its
 * icon image. The other types check whether a text view overflows: subtitleText goes into the
 * bound Navigazione's isExpanded flag, and detailText into isSelected. They then recompute whether
 * the expand and overflow buttons show. Both flags sit on the Navigazione, so the buttons reflect
 * the flag just measured together with the other flag's current value.
 */
package app.list;

import app.common.ViewUtils;

import android.text.Layout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import it.brarivia.hr.oggetti.core.Navigazione;

import java.util.ArrayList;

import app.badge.NotificationBadge;
import kotlin.jvm.internal.Intrinsics;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * 0 attaches the badge, 1 measures subtitleText into isExpanded, and any other value measures
     * detailText into isSelected.
     */
    public final int type;
    public final NavigazioneViewHolder owner;

    public LayoutListener(NavigazioneViewHolder holder, int type) {
        this.type = type;
        this.owner = holder;
    }

    @Override
    public final void onGlobalLayout() {
        switch (type) {
            case 0: {
                NavigazioneViewHolder holder = owner;
                NotificationBadge notificationBadge = holder.badge;
                View view = holder.iconImage;
                // Because this runs from a global layout callback, the icon has already been
                // through layout when the badge is attached.
                ViewUtils.attachBadge(notificationBadge, view);
                // Removing the listener makes the attach happen once; left registered, it would
                // run on every layout pass of the tree.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                break;
            }
            case 1: {
                NavigazioneViewHolder holder = owner;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                TextView textView = holder.subtitleText;
                Layout layout = textView.getLayout();
                // getLayout returns null until the text has been laid out, and in that case the
                // flag is set to false.
                if (layout != null) {
                    Navigazione navigazione = holder.navigazione;
                    if (navigazione != null) {
                        // True when the text has at least one line and either its last line is
                        // ellipsized or it spans more than one line. A subtitle laid out as 2
                        // lines gives true, one line cut by an ellipsis gives true, and one full
                        // line gives false.
                        navigazione.isExpanded = textView.getLayout().getLineCount() > 0 && (textView.getLayout().getEllipsisCount(textView.getLayout().getLineCount() - 1) > 0 || textView.getLayout().getLineCount() > 1);
                    }
                } else {
                    Navigazione navigazione = holder.navigazione;
                    if (navigazione != null) {
                        navigazione.isExpanded = false;
                    }
                }
                // Rule used for both buttons: VISIBLE if isExpanded or isSelected is true, or if
                // actions is non-null and non-empty; otherwise GONE, so the button also gives up
                // its space.
                ImageView imageView = holder.expandButton;
                if (imageView != null) {
                    Navigazione navigazione = holder.navigazione;
                    Boolean expanded = navigazione != null ? navigazione.isExpanded : null;
                    // checkNotNull throws when no Navigazione is bound, so this part needs
                    // holder.navigazione to be set whenever expandButton exists.
                    Intrinsics.checkNotNull(expanded);
                    int visibility;
                    if (expanded) {
                        visibility = View.VISIBLE;
                    } else {
                        Boolean selected = navigazione != null ? navigazione.isSelected : null;
                        Intrinsics.checkNotNull(selected);
                        if (selected) {
                            visibility = View.VISIBLE;
                        } else {
                            ArrayList actions = navigazione != null ? navigazione.actions : null;
                            visibility = actions != null && !actions.isEmpty() ? View.VISIBLE : View.GONE;
                        }
                    }
                    imageView.setVisibility(visibility);
                }
                // overflowButton gets the same three-way rule, computed again from the same flags.
                View imageView2 = holder.overflowButton;
                if (imageView2 != null) {
                    Navigazione navigazione = holder.navigazione;
                    Boolean expanded = navigazione != null ? navigazione.isExpanded : null;
                    Intrinsics.checkNotNull(expanded);
                    int visibility;
                    if (expanded) {
                        visibility = View.VISIBLE;
                    } else {
                        Boolean selected = navigazione != null ? navigazione.isSelected : null;
                        Intrinsics.checkNotNull(selected);
                        if (selected) {
                            visibility = View.VISIBLE;
                        } else {
                            ArrayList actions = navigazione != null ? navigazione.actions : null;
                            visibility = actions != null && !actions.isEmpty() ? View.VISIBLE : View.GONE;
                        }
                    }
                    imageView2.setVisibility(visibility);
                }
                // Unregistering from the text view's observer limits the measurement to one run
                // per registration.
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                break;
            }
            // Same as case 1, but it measures detailText and writes isSelected, so a long detail
            // text can make the buttons show even when the subtitle fits.
            default: {
                NavigazioneViewHolder holder = owner;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                TextView textView = holder.detailText;
                Layout layout = textView.getLayout();
                if (layout != null) {
                    Navigazione navigazione = holder.navigazione;
                    if (navigazione != null) {
                        // Example: a detail text laid out on 3 lines sets isSelected true, and
                        // both buttons then show even if isExpanded is false and actions is empty.
                        navigazione.isSelected = textView.getLayout().getLineCount() > 0 && (textView.getLayout().getEllipsisCount(textView.getLayout().getLineCount() - 1) > 0 || textView.getLayout().getLineCount() > 1);
                    }
                } else {
                    Navigazione navigazione = holder.navigazione;
                    if (navigazione != null) {
                        navigazione.isSelected = false;
                    }
                }
                ImageView imageView = holder.expandButton;
                if (imageView != null) {
                    Navigazione navigazione = holder.navigazione;
                    Boolean expanded = navigazione != null ? navigazione.isExpanded : null;
                    Intrinsics.checkNotNull(expanded);
                    int visibility;
                    if (expanded) {
                        visibility = View.VISIBLE;
                    } else {
                        Boolean selected = navigazione != null ? navigazione.isSelected : null;
                        Intrinsics.checkNotNull(selected);
                        if (selected) {
                            visibility = View.VISIBLE;
                        } else {
                            ArrayList actions = navigazione != null ? navigazione.actions : null;
                            visibility = actions != null && !actions.isEmpty() ? View.VISIBLE : View.GONE;
                        }
                    }
                    imageView.setVisibility(visibility);
                }
                View imageView2 = holder.overflowButton;
                if (imageView2 != null) {
                    Navigazione navigazione = holder.navigazione;
                    Boolean expanded = navigazione != null ? navigazione.isExpanded : null;
                    Intrinsics.checkNotNull(expanded);
                    int visibility;
                    if (expanded) {
                        visibility = View.VISIBLE;
                    } else {
                        Boolean selected = navigazione != null ? navigazione.isSelected : null;
                        Intrinsics.checkNotNull(selected);
                        if (selected) {
                            visibility = View.VISIBLE;
                        } else {
                            ArrayList actions = navigazione != null ? navigazione.actions : null;
                            visibility = actions != null && !actions.isEmpty() ? View.VISIBLE : View.GONE;
                        }
                    }
                    imageView2.setVisibility(visibility);
                }
                // The listener leaves the detail text's observer here, not the icon's, because
                // this is the view it measured.
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                break;
            }
        }
    }
}
