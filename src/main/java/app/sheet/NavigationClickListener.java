/*
 * Handles a click on a sheet entry tied to one Navigazione by posting that object to the session
 * view model's navigation state and then calling Z on the fragment. The Navigazione and the
 * fragment are fixed at construction, so a given listener always posts the same object. The action
 * code picks a switch branch, but branches 0, 1 and default run identical steps.
 */
package app.sheet;

import kotlin.jvm.internal.Intrinsics;

import app.backend.SessionViewModel;

import android.view.View;

import it.brarivia.hr.oggetti.core.Navigazione;

public final class NavigationClickListener implements View.OnClickListener {

    /**
     * Only chooses the branch; no value changes what onClick does.
     */
    public final int action;
    public final SheetFragment fragment;
    public final Navigazione navigation;

    public NavigationClickListener(SheetFragment fragment, Navigazione navigation, int action) {
        this.action = action;
        this.fragment = fragment;
        this.navigation = navigation;
    }

    @Override public final void onClick(View view) {
        switch (action) {
            case 0: {
                SheetFragment sheetFragment = fragment;
                // These checks throw if the captured fragment or Navigazione is null, naming the
                // value in the message, before any state is touched.
                Intrinsics.checkNotNullParameter(sheetFragment, "this$0");
                Navigazione navigation = this.navigation;
                Intrinsics.checkNotNullParameter(navigation, "$navigazione");
                SessionViewModel mainViewModel = sheetFragment.mainViewModel;
                // Throws UninitializedPropertyAccessException when mainViewModel was never
                // assigned; the throw null after it is unreachable.
                if (mainViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                    throw null;
                }
                // The same Navigazione reference captured at construction is posted on every
                // click.
                mainViewModel.getNavigationState().setValue(navigation);
                sheetFragment.Z();
                return;
            }

            case 1: {
                SheetFragment sheetFragment = fragment;
                Intrinsics.checkNotNullParameter(sheetFragment, "this$0");
                Navigazione navigation = this.navigation;
                Intrinsics.checkNotNullParameter(navigation, "$navigazione");
                SessionViewModel mainViewModel = sheetFragment.mainViewModel;
                if (mainViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                    throw null;
                }
                mainViewModel.getNavigationState().setValue(navigation);
                sheetFragment.Z();
                return;
            }

            default: {
                SheetFragment sheetFragment = fragment;
                Intrinsics.checkNotNullParameter(sheetFragment, "this$0");
                Navigazione navigation = this.navigation;
                Intrinsics.checkNotNullParameter(navigation, "$navigazione");
                SessionViewModel mainViewModel = sheetFragment.mainViewModel;
                if (mainViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                    throw null;
                }
                mainViewModel.getNavigationState().setValue(navigation);
                sheetFragment.Z();
                return;
            }
        }
    }
}
