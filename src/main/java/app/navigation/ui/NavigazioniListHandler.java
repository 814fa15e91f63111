/*
 * Receives a NavigationConfig and distributes its otherMenuNavigations between two list adapters.
 * The first adapter is always given a new list, even an empty one. The second adapter and the
 * dialog header change only when at least one APP entry exists. A config with no APP entries
 * leaves the app adapter's list and the header's visibility as they were.
 */
package app.navigation.ui;

import kotlin.jvm.functions.Function1;

import android.widget.LinearLayout;

import app.ListBottomSheetBinding;

import it.brarivia.hr.oggetti.core.Navigazione;

import java.util.ArrayList;

import app.listeners.NavigationAdapter;

import m1.B_2;

import app.model.NavigationConfig;
import app.model.NavigationType;

// Splits the navigation entries into app entries and the rest and fills both adapters.
public final class NavigazioniListHandler implements Function1 {
    public final NavigationAdapter navigazioniAdapter;
    public final NavigationAdapter appEsterneAdapter;
    public final ListBottomSheetFragment fragment;

    public NavigazioniListHandler(NavigationAdapter navigazioniAdapter, NavigationAdapter appEsterneAdapter, ListBottomSheetFragment listBottomSheetFragment) {
        this.navigazioniAdapter = navigazioniAdapter;
        this.appEsterneAdapter = appEsterneAdapter;
        this.fragment = listBottomSheetFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // The config must be non-null, because its entry list is read directly without a check.
        NavigationConfig navigationConfig = (NavigationConfig) obj;
        B_2 navigazioni = this.navigazioniAdapter;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(navigazioni, "$navigazioniAdapter");
        B_2 appEsterne = this.appEsterneAdapter;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appEsterne, "$appEsterneAdapter");
        ListBottomSheetFragment listBottomSheetFragment = this.fragment;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listBottomSheetFragment, "this$0");
        // Two passes split the entries by type and keep input order. Non-APP entries, including
        // ones with a null type, go to navigazioniItems; APP entries go to appItems. Example:
        // [A APP, B LINK_ESTERNO, C APP] gives [B] and [A, C].
        ArrayList entries = navigationConfig.otherMenuNavigations;
        ArrayList navigazioniItems = new ArrayList<>();
        int size = entries.size();
        int i = 0;
        while (i < size) {
            Object item = entries.get(i);
            i++;
            // Each element is cast to Navigazione. A null element or one of another class throws
            // here, before any adapter is updated.
            if (((Navigazione) item).type != NavigationType.APP) {
                navigazioniItems.add(item);
            }
        }
        ArrayList appItems = new ArrayList<>();
        int size2 = entries.size();
        int i2 = 0;
        while (i2 < size2) {
            Object item = entries.get(i2);
            i2++;
            if (((Navigazione) item).type == NavigationType.APP) {
                appItems.add(item);
            }
        }
        // Submitted unconditionally, so a config made only of APP entries leaves this adapter with
        // an empty list.
        navigazioni.submitList(navigazioniItems);
        // Example: entries [A APP, B LINK_ESTERNO] give app list [A], so this block runs and the
        // header is shown.
        if (!appItems.isEmpty()) {
            appEsterne.submitList(appItems);
            ListBottomSheetBinding binding = listBottomSheetFragment.binding;
            // The binding check comes after the app list is submitted, so a missing binding throws
            // with that list already in the adapter.
            if (binding == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // 0 is View.VISIBLE.
            binding.dialogHeader.setVisibility(0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
