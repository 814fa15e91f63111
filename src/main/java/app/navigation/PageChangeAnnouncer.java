package app.navigation;

import android.view.View;
import it.brarivia.hr.oggetti.core.Navigazione;
import java.util.ArrayList;
import androidx.viewpager2.widget.ViewPager2;

public final class PageChangeAnnouncer extends ViewPager2.OnPageChangeCallback
{
    public final NavigazioniView view;
    public final ArrayList items;

    public PageChangeAnnouncer(final NavigazioniView view, final ArrayList items)
    {
        this.view = view;
        this.items = items;
    }

    @Override
    public final void onPageSelected(final int position)
    {
        final NavigazioniView view = this.view;
        // Once pageSelections is above 0 it is never incremented here again, and every later
        // selection is announced.
        final int count = view.pageSelections;
        final ArrayList items = this.items;
        if (count > 0)
        {
            final View pager = view.viewPager;
            final StringBuilder sb = new StringBuilder();
            // position must be a valid index into items. The spoken text is "title, subtitle,
            // detail", for example "A, B, C".
            final Navigazione navigazione = (Navigazione)items.get(position);
            sb.append(navigazione.title);
            sb.append(", ");
            sb.append(((Navigazione)items.get(position)).subtitle);
            sb.append(", ");
            sb.append(((Navigazione)items.get(position)).description);
            pager.announceForAccessibility(sb.toString());
            return;
        }
        // the first page selection is only counted, not announced
        view.pageSelections = count + 1;
    }
}
