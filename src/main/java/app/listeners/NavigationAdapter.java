/*
 * Renders Navigazione items as RecyclerView rows in one of four styles, chosen by the kind fixed
 * at construction. onCreateViewHolder inflates a layout and wraps it in the holder class for that
 * kind, passing the one listener to every holder. onBindViewHolder casts the holder back to the
 * same class and fills its title, icon, badge and other views from the item at the position. Kinds
 * 0 to 2 each use one fixed layout. For any other kind the view type is itself the layout, and
 * getItemViewType supplies it for kind 3 from the item's layoutType.
 */
package app.listeners;

import androidx.core.text.HtmlCompat;

import kotlin.jvm.functions.Function1;

import app.model.ContentCategory;
import app.model.NavigationType;
import app.navigation.NavigationViewHolder;
import app.navigation.ui.NavigazioneClickHandler;
import app.navigation.ui.NavigazioneImageViewHolder;
import app.navigation.ui.NavigazioneSimpleViewHolder;

import callbacks.NavigationCallback;

import z1.m_2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.widget.avatar_imageview.AvatarImageView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import m1.B_2;
import androidx.recyclerview.widget.RecyclerView;

public final class NavigationAdapter extends B_2 {
    /**
     * Passed unchanged to every holder that onCreateViewHolder creates, so one listener instance
     * serves all rows of this adapter.
     */
    public final Function1 listener;
    // Selects the item layout and view holder this adapter works with.
    public final int kind;

    /**
     * The listener must match the cast in onCreateViewHolder for this kind: NavigationCallback for kind 0 and the
     * default, NavigazioneClickHandler for kinds 1 and 2. A mismatch throws ClassCastException
     * when the first row is created.
     */
    public NavigationAdapter(Function1 listener, int type) {
        super();
        this.kind = type;
        this.listener = listener;
    }

    /**
     * Binds the item at position. The holder must be the one onCreateViewHolder created for the same kind, because
     * each branch casts it without checking.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // All four branches read the same Navigazione fields but write them into a different
        // holder class, so adding a field to the item means touching each branch that should show
        // it.
        switch (this.kind) {
            case 0: {
                app.listeners.NavigationViewHolder holder = (app.listeners.NavigationViewHolder) viewHolder;
                // The object g returns for the position is cast to Navigazione and checked
                // non-null, so a null item throws here before any view is changed.
                Navigazione navigazione = (Navigazione) g(position);
                kotlin.jvm.internal.Intrinsics.checkNotNull(navigazione);
                // The holder's item reference is overwritten on each bind, so a recycled holder
                // refers to the row it currently shows.
                holder.navigation = navigazione;
                holder.titleView.setText(navigazione.title);
                ImageView iconView = holder.iconView;
                iconView.setContentDescription(navigazione.title);
                String iconName = navigazione.iconName;
                // A null or empty iconName skips the request and sets drawable 2131230902
                // directly. On the other path the same id is also passed to builder.b, so both
                // paths involve that drawable.
                if (iconName != null && iconName.length() != 0) {
                    String iconName2 = navigazione.iconName;
                    m_2 imageLoader = z1.a_2.a(iconView.getContext());
                    J1.h_2 builder = new J1.h_2(iconView.getContext());
                    builder.c = iconName2;
                    builder.c(iconView);
                    builder.b(2131230902);
                    imageLoader.b(builder.a());
                } else {
                    iconView.setImageResource(2131230902);
                }
                U2.a_2 badge = holder.badge;
                // The badge receives whether notificationCount is positive, and then the count
                // itself, so a zero or negative count passes false.
                badge.o(navigazione.notificationCount > 0);
                badge.m(navigazione.notificationCount);
                return;
            }
            case 1: {
                NavigazioneSimpleViewHolder holder = (NavigazioneSimpleViewHolder) viewHolder;
                Navigazione navigazione = (Navigazione) g(position);
                kotlin.jvm.internal.Intrinsics.checkNotNull(navigazione);
                holder.navigazione = navigazione;
                holder.title.setText(navigazione.title);
                ImageView icon = holder.icon;
                // A recycled row may still be dimmed from the item it showed before.
                icon.setAlpha(1.0F);
                // A null url skips the package lookup, and the icon keeps the full alpha set just
                // above.
                String color = navigazione.url;
                if (color != null) {
                    // Splitting with limit -1 keeps trailing empty parts. For "a;b" the parts are
                    // a and b, and color becomes b. With no ';' there is a single part, and the
                    // whole url is used as the package name.
                    List list = java.util.Arrays.asList(color.split(";", -1));
                    String[] ss1 = (String[]) list.toArray(new String[0]);
                    if (ss1.length > 1) {
                        color = ss1[1];
                    }
                    // The value after ';' is a package name: dim the icon when that app is not installed.
                    Context context = holder.itemView.getContext();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(color, "packageName");
                    // getPackageInfo throws NameNotFoundException for a package that is not
                    // installed, which leaves alpha at 0.1. Any other exception propagates out of
                    // onBindViewHolder.
                    float alpha = 0.1F;
                    try {
                        context.getPackageManager().getPackageInfo(color, 0);
                        alpha = 1.0F;
                    } catch (PackageManager.NameNotFoundException e1) {}
                    icon.setAlpha(alpha);
                }
                icon.setContentDescription(navigazione.title);
                String iconName = navigazione.iconName;
                if (iconName != null && iconName.length() != 0) {
                    String iconName2 = navigazione.iconName;
                    m_2 imageLoader = z1.a_2.a(icon.getContext());
                    J1.h_2 builder = new J1.h_2(icon.getContext());
                    builder.c = iconName2;
                    builder.c(icon);
                    builder.b(2131230902);
                    imageLoader.b(builder.a());
                } else {
                    icon.setImageResource(2131230902);
                }
                return;
            }
            case 2: {
                NavigazioneImageViewHolder holder = (NavigazioneImageViewHolder) viewHolder;
                Navigazione navigazione = (Navigazione) g(position);
                kotlin.jvm.internal.Intrinsics.checkNotNull(navigazione);
                View itemView = holder.itemView;
                ImageView image = holder.image;
                holder.navigazione = navigazione;
                holder.title.setText(navigazione.title);
                int sortOrder = navigazione.notificationCount;
                // The description is cleared first, so a recycled row keeps none from its previous
                // item. A count of 1 uses string 2131886117 alone. A count n above 1 becomes n, a
                // space and string 2131886118, so 3 gives "3 " followed by that string. Zero or a
                // negative count leaves the description null.
                image.setContentDescription(null);
                if (sortOrder > 0) {
                    if (sortOrder == 1) {
                        image.setContentDescription(itemView.getContext().getResources().getString(2131886117));
                    } else {
                        image.setContentDescription(navigazione.notificationCount + " " + itemView.getContext().getResources().getString(2131886118));
                    }
                }
                String iconName = navigazione.iconName;
                if (iconName != null && iconName.length() != 0) {
                    String iconName2 = navigazione.iconName;
                    m_2 imageLoader = z1.a_2.a(image.getContext());
                    J1.h_2 builder = new J1.h_2(image.getContext());
                    builder.c = iconName2;
                    builder.c(image);
                    builder.b(2131230902);
                    imageLoader.b(builder.a());
                } else {
                    image.setImageResource(2131230902);
                }
                U2.a_2 badge = holder.badge;
                badge.o(navigazione.notificationCount > 0);
                badge.m(navigazione.notificationCount);
                ImageView chevron = holder.secondImage;
                NavigationType type = navigazione.type;
                // secondImage is shown (0, VISIBLE) only for APP_ESTERNA and LINK_ESTERNO items.
                // It is hidden (8, GONE) for every other type, including a null type.
                if (type != NavigationType.APP_ESTERNA && type != NavigationType.LINK_ESTERNO) {
                    chevron.setVisibility(8);
                    return;
                }
                chevron.setVisibility(0);
                return;
            }
            default: {
                NavigationViewHolder holder = (NavigationViewHolder) viewHolder;
                Navigazione navigazione = (Navigazione) g(position);
                kotlin.jvm.internal.Intrinsics.checkNotNull(navigazione);
                TextView infoView = holder.infoView;
                TextView detailView = holder.detailView;
                TextView subtitleView = holder.subtitleView;
                // fontScale comes from the holder. Values above 1.0 trigger the maxLines changes
                // below; at 1.0 or less this branch does not call setMaxLines.
                float fontScale = holder.fontScale;
                holder.navigazione = navigazione;
                ImageView iconView = holder.iconView;
                // Each view of this holder is null-checked before use, so a layout lacking one of
                // them still binds without error.
                if (iconView != null) {
                    String iconName = navigazione.iconName;
                    if (iconName != null && iconName.length() != 0) {
                        String iconName2 = navigazione.iconName;
                        // The inner null and length checks repeat the outer test, so only a
                        // non-empty iconName reaches the request. This is also the only path that
                        // sets the icon visible.
                        if (iconName2 != null) {
                            iconView.setVisibility(0);
                            if (iconName2.length() > 0) {
                                m_2 imageLoader = z1.a_2.a(iconView.getContext());
                                J1.h_2 builder = new J1.h_2(iconView.getContext());
                                builder.c = iconName2;
                                builder.c(iconView);
                                builder.b(2131230902);
                                imageLoader.b(builder.a());
                            }
                        }
                    } else {
                        ContentCategory layoutType = navigazione.layoutType;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(layoutType, "tipoLayout");
                        // Without an iconName, the drawable depends on the layoutType ordinal.
                        // Ordinal 1, ordinal 10 and ordinals 6 to 8 each get their own id, and
                        // every other ordinal gets 2131230931. A null layoutType throws in
                        // checkNotNullParameter before ordinal() runs.
                        int ordinal = layoutType.ordinal();
                        iconView.setImageResource(ordinal != 1 ? ordinal != 10 ? ordinal != 6 && ordinal != 7 && ordinal != 8 ? 2131230931 :
                                2131230933 : 2131230932 : 2131230930);
                    }
                }
                TextView titleView = holder.titleView;
                ContentCategory bacheca = ContentCategory.BACHECA_INSERZIONI;
                if (titleView != null) {
                    // The title is hidden first, so a recycled row shows no stale title. It
                    // reappears only for a non-empty title, which is parsed as HTML in legacy
                    // mode.
                    titleView.setVisibility(8);
                    String title = navigazione.title;
                    if (title != null && title.length() != 0) {
                        titleView.setVisibility(0);
                        String title1 = navigazione.title;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(title1);
                        titleView.setText(HtmlCompat.fromHtml(title1, HtmlCompat.FROM_HTML_MODE_LEGACY));
                        double d = fontScale;
                        if (d > 1.0) {
                            // Above a font scale of 1.0, the title gets 2 lines only for
                            // BACHECA_INSERZIONI at a scale up to 1.3, and 1 line otherwise. Scale
                            // 1.2 on a BACHECA_INSERZIONI item gives 2, scale 1.4 gives 1, and any
                            // other category gets 1.
                            titleView.setMaxLines(d > 1.3 || navigazione.layoutType != bacheca ? 1 : 2);
                        }
                    }
                }
                if (subtitleView != null) {
                    // The summary field is shown in subtitleView, using the same hide-then-show
                    // pattern and HTML parsing as the title.
                    subtitleView.setVisibility(8);
                }
                String link = navigazione.summary;
                if (link != null && link.length() != 0 && subtitleView != null) {
                    subtitleView.setVisibility(0);
                    String link1 = navigazione.summary;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(link1);
                    subtitleView.setText(HtmlCompat.fromHtml(link1, HtmlCompat.FROM_HTML_MODE_LEGACY));
                    if (fontScale > 1.0) {
                        // Unlike the title, the subtitle has no 1.3 cap: any scale above 1.0 gives
                        // BACHECA_INSERZIONI 2 lines and other categories 1.
                        subtitleView.setMaxLines(navigazione.layoutType == bacheca ? 2 : 1);
                    }
                }
                U2.a_2 badge = holder.badge;
                badge.o(navigazione.notificationCount > 0);
                badge.m(navigazione.notificationCount);
                AvatarImageView avatarView = holder.avatarView;
                if (avatarView != null) {
                    // author serves three roles here: the content description, the name passed to
                    // setNominativo, and, below, the text of detailView. refresh is called only
                    // after all of them are set.
                    avatarView.setImageUrl(navigazione.authorImageUrl);
                    avatarView.setContentDescription(navigazione.author);
                    // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so the avatar is not announced on its
                    // own even though author is set as its description.
                    avatarView.setImportantForAccessibility(2);
                    avatarView.setNominativo(navigazione.author);
                    avatarView.refresh();
                }
                if (detailView != null) {
                    // detailView and infoView are hidden first as well. Author text is shown only
                    // when author is non-empty, and a date only when date is non-null.
                    detailView.setVisibility(8);
                }
                String header = navigazione.author;
                if (header != null && header.length() != 0 && detailView != null) {
                    detailView.setVisibility(0);
                    detailView.setText(navigazione.author);
                }
                if (infoView != null) {
                    infoView.setVisibility(8);
                }
                Date date = navigazione.date;
                if (date != null && infoView != null) {
                    // Style 2 is DateFormat.MEDIUM. A new format is created on each bind in the
                    // current default locale, so a locale change shows on the next bind.
                    DateFormat dateInstance = DateFormat.getDateInstance(2, Locale.getDefault());
                    infoView.setVisibility(0);
                    infoView.setText(dateInstance.format(date));
                }
                return;
            }
        }
    }

    /**
     * Kinds 0 to 2 ignore viewType. Every layout is inflated against parent without attaching it,
     * as RecyclerView requires for item views.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.kind) {
            case 0: {
                int i = 2131492940;
                View view = LayoutInflater.from(parent.getContext()).inflate(i, parent, false);
                kotlin.jvm.internal.Intrinsics.checkNotNull(view);
                NavigationCallback errorReporter = (NavigationCallback) this.listener;
                return new app.listeners.NavigationViewHolder(view, errorReporter);
            }
            case 1: {
                int i = 2131492935;
                View view = LayoutInflater.from(parent.getContext()).inflate(i, parent, false);
                kotlin.jvm.internal.Intrinsics.checkNotNull(view);
                NavigazioneClickHandler clickHandler = (NavigazioneClickHandler) this.listener;
                return new NavigazioneSimpleViewHolder(view, clickHandler);
            }
            case 2: {
                int i = 2131492942;
                View view = LayoutInflater.from(parent.getContext()).inflate(i, parent, false);
                kotlin.jvm.internal.Intrinsics.checkNotNull(view);
                NavigazioneClickHandler clickHandler = (NavigazioneClickHandler) this.listener;
                return new NavigazioneImageViewHolder(view, clickHandler);
            }
            default: {
                // For the remaining kind the view type is the layout resource itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
                kotlin.jvm.internal.Intrinsics.checkNotNull(view);
                NavigationCallback errorReporter = (NavigationCallback) this.listener;
                // This builds the imported NavigationViewHolder, a different class from the
                // app.listeners.NavigationViewHolder built for kind 0, and onBindViewHolder casts
                // to each accordingly.
                return new NavigationViewHolder(view, errorReporter);
            }
        }
    }

    /**
     * Only kind 3 returns a layout resource id, which the default branch of onCreateViewHolder inflates as is.
     * BACHECA_INSERZIONI gets its own layout and every other category shares one.
     */
    @Override
    public int getItemViewType(int position) {
        switch (this.kind) {
            case 3: {
                // Kind 3 needs a non-null item and a non-null layoutType, because switching on a
                // null enum throws NullPointerException.
                ContentCategory layoutType = ((Navigazione) g(position)).layoutType;
                switch (layoutType) {
                    case BACHECA_INSERZIONI:
                        return 2131492931;
                    default:
                        return 2131492932;
                }
            }
            default:
                // Other kinds take the base class view type, which onCreateViewHolder does not
                // read for kinds 0 to 2.
                return super.getItemViewType(position);
        }
    }
}
