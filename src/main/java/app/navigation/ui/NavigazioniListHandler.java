package app.navigation.ui;

import W5.l_2;

import android.widget.LinearLayout;

import app.ListBottomSheetBinding;

import it.brarivia.hr.oggetti.core.Navigazione;

import java.util.ArrayList;

import app.listeners.NavigationAdapter;

import m1.B_2;

import app.model.NavigationConfig;
import app.model.NavigationType;

// Splits the navigation entries into app entries and the rest and fills both adapters.
public final class NavigazioniListHandler implements l_2 {
    public final NavigationAdapter navigazioniAdapter;
    public final NavigationAdapter appEsterneAdapter;
    public final ListBottomSheetFragment fragment;

    public NavigazioniListHandler(NavigationAdapter navigationAdapter, NavigationAdapter navigationAdapter2, ListBottomSheetFragment listBottomSheetFragment) {
        this.navigazioniAdapter = navigationAdapter;
        this.appEsterneAdapter = navigationAdapter2;
        this.fragment = listBottomSheetFragment;
    }

    @Override
    public final Object h(Object obj) {
        NavigationConfig navigationConfig = (NavigationConfig) obj;
        B_2 navigazioni = this.navigazioniAdapter;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(navigazioni, "$navigazioniAdapter");
        B_2 appEsterne = this.appEsterneAdapter;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appEsterne, "$appEsterneAdapter");
        ListBottomSheetFragment listBottomSheetFragment = this.fragment;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listBottomSheetFragment, "this$0");
        // Two passes split the entries by type and keep input order. Non-APP entries, including
        // ones with a null type, go to list; APP entries go to list2. Example: [A APP, B
        // LINK_ESTERNO, C APP] gives [B] and [A, C].
        ArrayList list3 = navigationConfig.otherMenuNavigations;
        ArrayList list = new ArrayList<>();
        int size = list3.size();
        int i = 0;
        while (i < size) {
            Object item = list3.get(i);
            i++;
            if (((Navigazione) item).type != NavigationType.APP) {
                list.add(item);
            }
        }
        ArrayList list4 = navigationConfig.otherMenuNavigations;
        ArrayList list2 = new ArrayList<>();
        int size2 = list4.size();
        int i2 = 0;
        while (i2 < size2) {
            Object item = list4.get(i2);
            i2++;
            if (((Navigazione) item).type == NavigationType.APP) {
                list2.add(item);
            }
        }
        // The main adapter always gets its list, even an empty one.
        navigazioni.h(list);
        // The app section is filled and shown (0 is View.VISIBLE) only when there are APP entries.
        // It is never hidden here.
        if (!list2.isEmpty()) {
            appEsterne.h(list2);
            // binding is required only on this path, and a missing one throws.
            ListBottomSheetBinding listBindingBinding = listBottomSheetFragment.binding;
            if (listBindingBinding == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((LinearLayout) listBindingBinding.dialogHeader).setVisibility(0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
