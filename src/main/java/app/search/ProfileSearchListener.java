/*
 * Forwards every search-box text change, and every submit, to the profile list adapter's filter,
 * which does the filtering asynchronously.
 */
package app.search;

import androidx.appcompat.widget.SearchView;

import app.account.ProfileListFragment;

/**
 * Search box listener whose role is chosen by kind. Kind 12: filters the profile list by the
 * text typed.
 */
public final class ProfileSearchListener implements SearchView.OnQueryTextListener {
    /**
     * Stored only; both callbacks cast target to ProfileListFragment whatever kind holds.
     */
    public final int kind;
    public final Object target;

    public ProfileSearchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onQueryTextChange(String text) {
        ((ProfileListFragment) this.target).adapter.getFilter().filter(text);
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String text) {
        // Returning true from submit marks the query handled, so SearchView takes no default
        // submit action.
        return onQueryTextChange(text);
    }
}
