/*
 * On every global layout pass, selects a view holder class by caseId and reads one of its static
 * int values into a local. No view, holder or other state is changed.
 */
package app.listeners;

import android.view.ViewTreeObserver;

import app.navigation.ui.NavigazioneImageViewHolder;

import app.list.NavigazioneViewHolder;

/** A layout listener that only reads a view holder's static value. */
public final class PlaceholderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    // -- Fields section --

    public final int caseId;

    // -- Constructor section --

    /** Class constructor. */
    public PlaceholderLayoutListener(int caseId) {
        this.caseId = caseId;
    }

    // -- Public methods section --

    @Override
    public final void onGlobalLayout() {
        // Only 0, 1 and 2 have their own branch; every other caseId reads
        // NavigazioneViewHolder.UNSET.
        switch (caseId) {
            case 0:
                int defaultId = NavigationViewHolder.defaultId;
                break;
            case 1:
                int initialIndex = NavigazioneImageViewHolder.$stable;
                break;
            case 2:
                int defaultMode = app.navigation.NavigationViewHolder.VIEW_TYPE;
                break;
            default:
                int unset = NavigazioneViewHolder.UNSET;
                break;
        }
    }
}
