/*
 * Supplies RecyclerView rows for Navigazione items, each obtained through the inherited
 * g(position) and cast to Navigazione. getItemViewType maps an item's layoutType ordinal to a
 * layout resource id. onCreateViewHolder inflates that id directly and builds a
 * NavigazioneViewHolder that carries the three callbacks. onBindViewHolder fills whichever views
 * the inflated layout contains, skips null ones, and wires click listeners that call back into
 * those callbacks through the holder. One ListScrollListener is created per adapter and added to
 * each RecyclerView it is attached to.
 */
package app.list;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.hr.support.ImageHelper;
import app.model.ContentCategory;
import app.model.DialogAction;
import app.model.MenuPosition;

import com.aitsuki.swipe.SwipeLayout;

import androidx.core.text.HtmlCompat;

import it.brarivia.hr.oggetti.core.Azione;
import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.widget.avatar_imageview.AvatarImageView;

import java.text.DateFormat;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import m1.B_2;

/**
 * Adapter per il RecyclerView della lista.
 *
 * Gestisce il binding degli elementi Navigazione ai relativi layout selezionati
 * dinamicamente in base al tipo di contenuto.
 */
public final class NavigazioneAdapter extends B_2 {

    /**
     * Invoked through RowClickListener mode 0 with the bound Navigazione when a row's
     * clickableArea is tapped.
     */
    public final kotlin.jvm.functions.Function1 onNavigazione;
    public final kotlin.jvm.functions.Function4 onAzione;
    /**
     * Invoked by RowClickListener modes 1 and 2 with the holder's adapter position, the item and
     * DialogAction.ESPANDI.
     */
    public final kotlin.jvm.functions.Function3 showHideView;
    public final ListScrollListener scrollListener;

    /**
     * @param onNavigazione listener per click sugli elementi Navigazione
     * @param onAzione listener per click sui bottoni azione
     * @param showHideView listener per espandere il contenuto della riga
     */
    public NavigazioneAdapter(kotlin.jvm.functions.Function1 onNavigazione, kotlin.jvm.functions.Function4 onAzione, kotlin.jvm.functions.Function3 showHideView) {
        this.onNavigazione = onNavigazione;
        this.onAzione = onAzione;
        this.showHideView = showHideView;
        // A single scroll listener is created per adapter and is shared by every RecyclerView
        // passed to onAttachedToRecyclerView.
        this.scrollListener = new ListScrollListener(0, this);
    }

    /**
     * Seleziona il layout della riga in base al tipo di layout dell'elemento.
     */
    @Override
    public final int getItemViewType(int position) {
        // The value returned is a layout resource id rather than a small index, so
        // onCreateViewHolder can inflate it as is, and items with the same id share recycled
        // holders.
        Navigazione nav = (Navigazione) g(position);
        // Ordinals 2, 3 and 6 share one layout, ordinals 0 and 5 and any unlisted ordinal fall to
        // the default, and each other listed ordinal has its own layout. For example, ordinal 3
        // matches the second case and gets the same layout as ordinal 2.
        return switch (nav.layoutType.ordinal()) {
            case 1 -> 2131492937;
            case 2, 3, 6 -> 2131492941;
            case 4 -> 2131492936;
            case 7 -> 2131492947;
            case 8 -> 2131492946;
            case 9 -> 2131492939;
            case 10 -> 2131492943;
            default -> 2131492938;
        };
    }

    /**
     * Adds the adapter's single scrollListener to the RecyclerView this adapter is being attached
     * to.
     */
    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType must be a value returned by getItemViewType, because it is inflated as a layout id.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);
        // The callbacks are copied into the holder so that listeners created at bind time can
        // reach them through the holder alone, without a reference to the adapter.
        kotlin.jvm.functions.Function4 onAzione = this.onAzione;
        kotlin.jvm.functions.Function3 showHideView = this.showHideView;
        kotlin.jvm.functions.Function1 onNavigazione = this.onNavigazione;
        return new NavigazioneViewHolder(view, onNavigazione, onAzione, showHideView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder view is treated as optional, because findViewById yields null for a view
        // the inflated layout lacks, and each section below is skipped when its view is null.
        NavigazioneViewHolder h = (NavigazioneViewHolder) holder;
        TextView typeText = h.typeText;
        Navigazione navigazione = (Navigazione) g(position);
        TextView dateText = h.dateText;
        TextView nameText = h.nameText;
        TextView noteText = h.noteText;
        View secondaryRow = h.secondaryRow;
        View primaryActions = h.primaryActions;
        View clickableArea = h.clickableArea;
        ImageView menuImage = h.menuButton;
        TextView subheaderText = h.subtitleText;
        ImageView iconImage = h.iconImage;
        // sectionTypes is read once here and queried below with contains(TOP) and contains(BOTTOM)
        // for the header text, top bar, bottom bar and bottom icon.
        AbstractCollection types = navigazione.sectionTypes;
        // The holder records the item it now shows, replacing the item from any earlier bind of
        // this recycled holder.
        h.navigazione = navigazione;
        // style is the Typeface style passed to setTypeface for the texts below: 0 (NORMAL) for
        // viewed items and 1 (BOLD) for unviewed ones.
        int style = navigazione.viewed ? 0 : 1;
        View itemView = h.itemView;
        boolean accessibilityEnabled = ImageHelper.isAccessibilityEnabled(itemView.getContext());
        // The two branches mirror each other. With accessibility on, isReadOnly hides
        // primaryActions, isHidden hides secondaryRow, and isRequired selects the alternate
        // background. With it off, those flags show the views, and a non-required dateText selects the
        // alternate background.
        int background = 2131230852;
        // Versione con accessibilità ATTIVA
        if (accessibilityEnabled) {
            if (! (primaryActions == null)) {
                // Visibility values here and below are View constants: 0 is VISIBLE and 8 is GONE.
                primaryActions.setVisibility(navigazione.isReadOnly ? 8 : 0);
            }
            if (! (secondaryRow == null)) {
                secondaryRow.setVisibility(navigazione.isHidden ? 8 : 0);
            }
            if (navigazione.isRequired) {
                background = 2131230850;
            }
        }
        else {
            if (! (primaryActions == null)) {
                primaryActions.setVisibility(navigazione.isReadOnly ? 0:8);
            }
            if (! (secondaryRow == null)) {
                secondaryRow.setVisibility(navigazione.isHidden ? 0:8);
            }
            if (!navigazione.isRequired) {
                background = 2131230850;
            }
        }
        if (!(clickableArea == null)) {
            // The listener and the background are replaced on every bind, so the row never keeps
            // those of a previously bound item. Mode 0 forwards a tap to onNavigazione with this
            // item.
            clickableArea.setOnClickListener(new RowClickListener(h, navigazione, 0));
        }
        if (!(clickableArea == null)) {
            clickableArea.setBackgroundResource(background);
        }
        SwipeLayout swipeLayout = h.swipeLayout;
        if (swipeLayout != null) {
            // Swipe state is reset on every bind because holders are recycled and may have been
            // swiped while showing another dateText.
            swipeLayout.setSwipeFlags(0);
            swipeLayout.a(false);
        }
        // primaryAction shows the first Azione's title and colors and keeps that Azione as its
        // tag. It is GONE when actions is null or empty.
        TextView primaryAction = h.primaryAction;
        if (primaryAction != null) {
            ArrayList actions = navigazione.actions;
            primaryAction.setVisibility(actions != null && actions.size() > 0 ? 0 : 8);
            if (actions != null && actions.size() > 0) {
                Object first = actions.get(0);
                Azione actionAzione = (Azione) first;
                primaryAction.setTag(actionAzione);
                primaryAction.setText(actionAzione.title);
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
                // backgroundColor and textColor must be valid color strings such as "#RRGGBB".
                primaryAction.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(actionAzione.backgroundColor)));
                primaryAction.setTextColor(Color.parseColor(actionAzione.textColor));
            }
        }
        TextView secondaryAction = h.secondaryAction;
        if (secondaryAction != null) {
            ArrayList actions = navigazione.actions;
            // This view needs at least two actions. With exactly one action, primaryAction shows
            // it and secondaryAction is GONE.
            secondaryAction.setVisibility(actions != null && actions.size() > 1 ? 0 : 8);
            if (actions != null && actions.size() > 1) {
                Object second = actions.get(1);
                Azione action2 = (Azione) second;
                secondaryAction.setTag(action2);
                secondaryAction.setText(action2.title);
                secondaryAction.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(action2.backgroundColor)));
                secondaryAction.setTextColor(Color.parseColor(action2.textColor));
            }
        }
        // The send button belongs to the row bound now; a message action below wires it again.
        if (h.optionsButton != null) h.optionsButton.setOnClickListener(null);
        // The button is reset to GONE with its compound drawables cleared on each bind, so a
        // recycled button keeps no icon from another item. It becomes VISIBLE only if a first
        // action exists.
        Button primaryButton = h.primaryButton;
        if (!(primaryButton == null)) {
            primaryButton.setVisibility(8);
            primaryButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            ArrayList actions = navigazione.actions;
            if (actions != null && actions.size() > 0) {
                Object first = actions.get(0);
                Azione menuAction = (Azione) first;
                primaryButton.setTag(menuAction);
                primaryButton.setText(menuAction.title);
                primaryButton.setVisibility(0);
                // A non-empty payload triggers loadActionIcon for this action and button. A null
                // or empty payload leaves the button with no drawable.
                String icon = menuAction.payload;
                if (icon != null && icon.length() != 0) {
                    // Carica l'icona dell'azione in modo asincrono
                    ActionIconLoaderKt.loadActionIcon(h, menuAction, primaryButton);
                }
                // The two ActionClickListener constructors take their arguments in different
                // orders. The trailing int is 2 for primaryButton and 3 for secondaryButton, and 0
                // or 1 for the options button, depending on whether the first or second action
                // wired it.
                primaryButton.setOnClickListener(new ActionClickListener(menuAction, h, navigazione, 2));
                // The options button gets a listener only when this action's type is
                // INVIO_MESSAGGIO. If both actions qualify, the listener from the second action is
                // set later and replaces this one.
                if (h.optionsButton != null && menuAction.type == DialogAction.INVIO_MESSAGGIO) h.optionsButton.setOnClickListener(new ActionClickListener(h, navigazione, menuAction, 0));
            }
        }
        Button secondaryButton = h.secondaryButton;
        if (!(secondaryButton == null)) {
            secondaryButton.setVisibility(8);
            secondaryButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            ArrayList actions = navigazione.actions;
            if (actions != null && actions.size() > 1) {
                Object second = actions.get(1);
                Azione menuAction2 = (Azione) second;
                secondaryButton.setTag(menuAction2);
                secondaryButton.setText(menuAction2.title);
                secondaryButton.setVisibility(0);
                String icon = menuAction2.payload;
                if (icon != null && icon.length() != 0) {
                    // Carica l'icona dell'azione in modo asincrono
                    ActionIconLoaderKt.loadActionIcon(h, menuAction2, secondaryButton);
                }
                secondaryButton.setOnClickListener(new ActionClickListener(menuAction2, h, navigazione, 3));
                if (h.optionsButton != null && menuAction2.type == DialogAction.INVIO_MESSAGGIO) h.optionsButton.setOnClickListener(new ActionClickListener(h, navigazione, menuAction2, 1));
            }
        }
        ImageView expandButton = h.expandButton;
        if (!(expandButton == null)) {
            boolean accessibilityOn = ImageHelper.isAccessibilityEnabled(itemView.getContext());
            // The icon uses the other drawable in two cases: accessibility is on and the item is
            // required, or accessibility is off and the item is not required. This follows the
            // same rule as the clickableArea background.
            int id = 2131230922;
            if (accessibilityOn) {
                if (navigazione.isRequired) {
                    id = 2131230921;
                }
                // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so accessibility services skip this button.
                // The call is made only when accessibility is enabled.
                expandButton.setImportantForAccessibility(2);
            } else if (!navigazione.isRequired) {
                id = 2131230921;
            }
            expandButton.setImageResource(id);
            int visibility;
            // The button is visible when the dateText is expanded or selected. Otherwise it shows only
            // with at least one action; null and empty lists both give 8 (GONE).
            if (!navigazione.isExpanded && !navigazione.isSelected) {
                ArrayList actions = navigazione.actions;
                if (actions == null || actions.isEmpty()) {
                    visibility = 8;
                } else {
                    visibility = 0;
                }
            } else {
                visibility = 0;
            }
            expandButton.setVisibility(visibility);
            // Mode 1 makes RowClickListener call showHideView with the current adapter position,
            // this item and ESPANDI.
            expandButton.setOnClickListener(new RowClickListener(h, navigazione, 1));
        }
        View overflowButton = h.overflowButton;
        if (!(overflowButton == null)) {
            int visibility;
            // Same rule as expandButton: visible when the item is expanded or selected; otherwise
            // visible only with at least one action.
            if (!navigazione.isExpanded && !navigazione.isSelected) {
                ArrayList actions = navigazione.actions;
                if (actions == null || actions.isEmpty()) {
                    visibility = 8;
                } else {
                    visibility = 0;
                }
            } else {
                visibility = 0;
            }
            overflowButton.setVisibility(visibility);
            if (ImageHelper.isAccessibilityEnabled(itemView.getContext())) {
                overflowButton.setImportantForAccessibility(2);
            }
            // Mode 2 takes the same path in RowClickListener as mode 1 and also reports ESPANDI.
            overflowButton.setOnClickListener(new RowClickListener(h, navigazione, 2));
        }
        TextView headerText = h.headerText;
        MenuPosition top = MenuPosition.TOP;
        if (!(headerText == null)) {
            // The header text comes from workflowType. It shows only when sectionTypes contains TOP
            // and workflowType is non-empty. sectionTypes must be non-null whenever the layout has a
            // header, top or bottom view.
            if (types.contains(top)) {
                String type = navigazione.workflowType;
                if (type != null && type.length() != 0) {
                    headerText.setText(navigazione.workflowType);
                    headerText.setVisibility(0);
                } else {
                    headerText.setVisibility(8);
                }
            }
            else {
                headerText.setVisibility(8);
            }
        }

        // The top bar follows only the TOP membership, unlike headerText, which also needs a
        // non-empty workflowType.
        View topBar = h.topBar;
        if (!(topBar == null)) {
            if (types.contains(top)) {
                topBar.setVisibility(0);
            }
            else {
                topBar.setVisibility(8);
            }
        }

        View bottomBar = h.bottomBar;
        MenuPosition bottom = MenuPosition.BOTTOM;
        if (!(bottomBar==null)) {
            // bottomBar and bottomIcon are complementary: BOTTOM in sectionTypes shows the bar and
            // hides the icon, and its absence does the reverse.
            if (types.contains(bottom)) {
                bottomBar.setVisibility(0);
            }
            else {
                bottomBar.setVisibility(8);
            }
        }
        ImageView bottomIcon = h.bottomIcon;
        // bottomIcon is hidden when BOTTOM is present and shown otherwise.
        if (bottomIcon != null) {
            bottomIcon.setVisibility(types.contains(bottom) ? 8 : 0);
        }
        // A non-empty iconName is set as the image request's data targeting iconImage, with a
        // fallback drawable given to the request builder. A null or empty iconName instead picks a
        // built-in drawable from layoutType.
        if (!(iconImage==null)) {
            String iconName = navigazione.iconName;
            if (iconName != null && iconName.length() != 0) {
                String iconUrl = navigazione.iconName;
                if (iconUrl != null) {
                    iconImage.setVisibility(0);
                    if (iconUrl.length() > 0) {
                        z1.m_2 imageLoader = z1.a_2.a(iconImage.getContext());
                        J1.h_2 requestBuilder = new J1.h_2(iconImage.getContext());
                        requestBuilder.c = iconUrl;
                        requestBuilder.c(iconImage);
                        requestBuilder.b(2131230902);
                        imageLoader.b(requestBuilder.a());
                    }
                }
            } else {
                // Icona di default in base al tipo di layout
                ContentCategory layoutType = navigazione.layoutType;
                // In the nested ternary, ordinals 1 and 10 each get their own drawable, ordinals
                // 6, 7 and 8 share one, and every other ordinal gets the default. For example,
                // ordinal 7 passes the tests against 1 and 10, is not excluded by the 6/7/8 test,
                // and takes the shared drawable.
                int ordinal = layoutType.ordinal();
                iconImage.setImageResource(ordinal != 1
                        ? ordinal != 10 ? ordinal != 6 && ordinal != 7 && ordinal != 8 ? 2131230931 : 2131230933
                        : 2131230932 : 2131230930);
            }
            // A count of 1 uses a singular string resource. Larger counts prefix the number and a
            // space to the plural resource, so 3 gives "3 " followed by that string.
            int count = navigazione.notificationCount;
            if (count > 0) {
                if (count == 1) {
                    iconImage.setContentDescription(itemView.getContext().getResources().getString(2131886117));
                } else {
                    iconImage.setContentDescription(navigazione.notificationCount + " "
                            + itemView.getContext().getResources().getString(2131886118));
                }
            }
        }
        // For NOTIFICHE rows, a required item gets more lines: 3 instead of 1 for subheaderText
        // and 5 instead of 1 for detailText.
        ContentCategory notifiche = ContentCategory.NOTIFICHE;
        if (subheaderText != null) {
            // Each optional text view is set to GONE before its content check, so it becomes
            // VISIBLE again only when the current item supplies text for it.
            subheaderText.setVisibility(8);
            if (navigazione.layoutType == notifiche) {
                subheaderText.setMaxLines(navigazione.isRequired ? 3 : 1);
            }
            // code takes precedence over title. code is set as plain text with the description
            // "code, imageUrl", while title goes through HtmlCompat.fromHtml.
            String code = navigazione.code;
            if (code != null && code.length() != 0) {
                subheaderText.setVisibility(0);
                subheaderText.setText(navigazione.code);
                // The content description joins code and workflowType with ", ", while the visible
                // text is code alone.
                subheaderText.setContentDescription(navigazione.code + ", " + navigazione.workflowType);
                subheaderText.setTypeface(null, style);
            } else {
                String title = navigazione.title;
                if (!(title==null) && !(title.length()==0)) {
                    subheaderText.setVisibility(0);
                    subheaderText.setText(HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY));
                    subheaderText.setTypeface(null, style);
                }
            }
        }
        ImageView chevronImage = h.chevronImage;
        if (!(chevronImage == null)) {
            // The chevron appears only on unviewed items, the same items whose texts are drawn in
            // bold.
            if (navigazione.viewed) {
                chevronImage.setVisibility(8);
            } else {
                chevronImage.setVisibility(0);
            }
        }
        TextView detailText = h.detailText;
        if (!(detailText == null)) {
            detailText.setVisibility(8);
            if (navigazione.layoutType == notifiche) {
                detailText.setMaxLines(navigazione.isRequired ? 5 : 1);
            }
            // description is parsed with HtmlCompat.fromHtml in legacy mode, so markup in it is
            // rendered rather than shown as plain text.
            String description = navigazione.description;
            if (description != null && description.length() != 0) {
                detailText.setVisibility(0);
                detailText.setText(HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY));
                detailText.setTypeface(null, style);
            }
        }

        // statusText appears only when lastPostTitle is non-empty. A non-empty lastPostAuthor is
        // appended after " - ", so "Report" and "Admin" give "Report - Admin".
        TextView statusText = h.statusText;
        if (!(statusText == null)) {
            statusText.setVisibility(8);
            String hint = navigazione.lastPostTitle;
            if (!(hint== null) && !(hint.length()==0)) {
                statusText.setVisibility(0);
                String placeholder = navigazione.lastPostAuthor;
                if (placeholder != null && placeholder.length() != 0) {
                    statusText.setText(navigazione.lastPostTitle + " - " + navigazione.lastPostAuthor);
                }
                else {
                    statusText.setText(navigazione.lastPostTitle);
                }
                statusText.setTypeface(null, style);
            }
        }
        TextView footerText = h.footerText;
        if (!(footerText == null)) {
            footerText.setVisibility(8);
            String tag = navigazione.tag;
            // tag is shown as plain text. The same tag value is also reused in the menu button's
            // content description below.
            if (tag!=null && tag.length()!=0) {
                footerText.setVisibility(0);
                footerText.setText(navigazione.tag);
                footerText.setTypeface(null, style);
            }
        }
        if (!(noteText == null)) {
            noteText.setVisibility(8);
        }
        // summary is rendered as HTML into noteText, and only if noteText exists in this layout.
        String link = navigazione.summary;
        if (link != null && link.length() != 0 && noteText != null) {
            noteText.setVisibility(0);
            noteText.setText(HtmlCompat.fromHtml(link, HtmlCompat.FROM_HTML_MODE_LEGACY));
            noteText.setTypeface(null, style);
        }
        U2.a_2 notificationBadge = h.badge;
        // The badge is shown only for a positive notificationCount, the same count used for the icon
        // description.
        notificationBadge.o(navigazione.notificationCount > 0);
        notificationBadge.m(navigazione.notificationCount);
        AvatarImageView avatar = h.avatar;
        if (avatar != null) {
            avatar.setImageUrl(navigazione.authorImageUrl);
            avatar.setContentDescription(navigazione.author);
            // The avatar is marked not important for accessibility even though its content
            // description is set to the author.
            avatar.setImportantForAccessibility(2);
            avatar.setNominativo(navigazione.author);
            avatar.refresh();
        }
        if (nameText != null) {
            nameText.setVisibility(8);
        }
        String header = navigazione.author;
        // nameText shows author only when author is non-empty; otherwise it stays GONE from the
        // reset above.
        if (header != null && header.length() != 0 && nameText != null) {
            nameText.setVisibility(0);
            nameText.setText(navigazione.author);
        }
        if (dateText != null) {
            dateText.setVisibility(8);
        }
        Date date = navigazione.date;
        // Style 2 is DateFormat.MEDIUM, formatted in the device's default locale. A null date
        // leaves dateText GONE.
        if (date != null && dateText != null) {
            DateFormat mediumDateFormat = DateFormat.getDateInstance(2, Locale.getDefault());
            dateText.setVisibility(0);
            dateText.setText(mediumDateFormat.format(date));
        }
        if (!(typeText==null)) {
            typeText.setVisibility(8);
        }
        // Unlike the other texts, name only needs to be non-null, so an empty name still makes
        // typeText VISIBLE with no text.
        String name = navigazione.name;
        if (name != null && typeText != null) {
            typeText.setVisibility(0);
            typeText.setText(name);
        }
        ArrayList actions = navigazione.actions;
        // The menu button appears only with two or more actions; otherwise it is hidden.
        if (menuImage != null) menuImage.setVisibility(8);
        if (actions != null) {
            if (actions.size() > 1) {
                if (menuImage != null) {
                    menuImage.setVisibility(0);
                }
                if (menuImage != null) {
                    // Mode 3 reaches RowClickListener's default branch, which opens a PopupMenu
                    // built from all of the item's actions.
                    menuImage.setOnClickListener(new RowClickListener(h, navigazione, 3));
                }
                if (menuImage != null) {
                    StringBuilder builder = new StringBuilder();
                    Context context;
                    Resources resources;
                    String string;
                    // The label comes from clickableArea's resources. If clickableArea is null,
                    // string is null, and StringBuilder.append(String) writes it as the four
                    // letters "null".
                    if (clickableArea != null && (context = clickableArea.getContext()) != null && (resources = context.getResources()) != null) {
                        string = resources.getString(2131886142);
                    } else {
                        string = null;
                    }
                    // The description is built as label, " per ", tag and a space, followed by
                    // title, a space and description only when title is non-empty. For example,
                    // label "L", tag "T", title "X" and an empty description give "L per T X ".
                    // With an empty title the description is ignored, giving "L per T ".
                    StringBuilder builder1 = builder.append(string).append(" per ").append(navigazione.tag).append(' ');
                    String title = navigazione.title;
                    String s = "";
                    if (title != null && title.length() != 0) {
                        StringBuilder builder2 = new StringBuilder().append(navigazione.title).append(' ');
                        String description = navigazione.description;
                        if (description != null && description.length() != 0) {
                            s = navigazione.description;
                        }
                        s = builder2.append(s).toString();
                    }
                    menuImage.setContentDescription(builder1.append(s).toString());
                    return;
                }
            } else if (menuImage != null) {
                menuImage.setVisibility(8);
            }
        }
    }
}
