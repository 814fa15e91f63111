/*
 * Holds the views of the bottom sheet as final references set once by the constructor, so callers
 * reach the scroll root, the header and both lists without looking them up again.
 */
package app;

import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/** View binding of list_bottom_sheet: the "Altro" entries and the external apps under their header. */
public final class ListBottomSheetBinding {
    public final NestedScrollView root;
    public final LinearLayout dialogHeader;
    public final RecyclerView navigazioniList;
    public final RecyclerView appEsterneList;

    public ListBottomSheetBinding(NestedScrollView root, LinearLayout dialogHeader, RecyclerView navigazioniList, RecyclerView appEsterneList) {
        this.root = root;
        this.dialogHeader = dialogHeader;
        this.navigazioniList = navigazioniList;
        this.appEsterneList = appEsterneList;
    }
}
