/*
 * A Function0 used with NavigazioneListFragment whose kind picks one of two actions. Both start a
 * session check on the activity-scoped SessionViewModel. Kind 0 also shows a dialog with the
 * azione_eseguita string. invoke returns Unit.INSTANCE for Kotlin callers.
 */
package it.brarivia.hr.ui.navigazioni_generiche;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import app.backend.SessionViewModel;
import app.hr.core.ErrorDialogs;

import android.content.Context;
import it.brarivia.hr.R;

public final class RefreshAction implements Function0 {
    public final int kind;
    public final NavigazioneListFragment owner;
    public RefreshAction(NavigazioneListFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                NavigazioneListFragment owner = this.owner;
                SessionViewModel viewModel = owner.mainViewModel;
                if (viewModel == null) Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                // The session check starts before the dialog check, so it runs even when no dialog
                // can be shown.
                viewModel.startSessionCheck();
                // If the fragment has been detached or its manager has saved state, the check runs
                // without the dialog.
                if (owner.isAdded() && !owner.getParentFragmentManager().isStateSaved()) {
                    Context context = owner.requireContext();
                    String message = owner.requireContext().getString(R.string.azione_eseguita);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    ErrorDialogs.showDetailedDialog(context, message,
                            null, new DialogClickListener(1, owner));
                }
                return Unit.INSTANCE;
            // Any kind other than 0 only starts the session check.
            default:
                owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                viewModel = owner.mainViewModel;
                if (viewModel == null) Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                viewModel.startSessionCheck();
                return Unit.INSTANCE;
        }
    }
}
