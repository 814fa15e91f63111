/*
 * Turns a tapped navigation entry into a call on the fragment's view model and then calls the
 * fragment's Z. Navigation always runs before Z. Both kind branches do the same work, so the kind
 * value does not change the behaviour. The result is Unit, as Function1 needs for a Kotlin lambda.
 */
package app.navigation.ui;

import kotlin.jvm.functions.Function1;

import app.backend.SessionViewModel;

import it.brarivia.hr.oggetti.core.Navigazione;

// Navigates to the chosen entry and closes the fragment.
public final class NavigazioneClickHandler implements Function1 {
    public final int kind;
    public final ListBottomSheetFragment fragment;

    public NavigazioneClickHandler(ListBottomSheetFragment listBottomSheetFragment, int kind) {
        this.kind = kind;
        this.fragment = listBottomSheetFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Navigazione navigazione = (Navigazione) obj;
        switch (this.kind) {
            case 0:
                {
                    // A null entry throws here, before the view model is touched.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(navigazione, "navigazione");
                    navigazione.toString();
                    ListBottomSheetFragment listBottomSheetFragment = this.fragment;
                    SessionViewModel mainViewModel = listBottomSheetFragment.viewModel;
                    // If the fragment's view model was never assigned, the helper throws
                    // UninitializedPropertyAccessException naming "mainViewModel". It always
                    // throws, so the next line is never reached.
                    if (mainViewModel == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    mainViewModel.navigate(navigazione);
                    // Z runs only after navigate returns; if navigate throws, Z is skipped.
                    listBottomSheetFragment.Z();
                    break;
                }
            // Every kind other than 0 lands here and repeats case 0 step for step.
            default:
                {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(navigazione, "navigazione");
                    navigazione.toString();
                    ListBottomSheetFragment listBottomSheetFragment = this.fragment;
                    SessionViewModel mainViewModel = listBottomSheetFragment.viewModel;
                    if (mainViewModel == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    mainViewModel.navigate(navigazione);
                    listBottomSheetFragment.Z();
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
