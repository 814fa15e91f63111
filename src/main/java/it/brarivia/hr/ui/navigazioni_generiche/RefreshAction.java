package it.brarivia.hr.ui.navigazioni_generiche;

import functions.OnDoneListener;

import intrinsics.Checks;

import runtime.UnitValue;

import app.backend.SessionViewModel;
import app.hr.core.ErrorDialogs;

import android.content.Context;
import it.brarivia.hr.R;

/**
 * kind 0 restarts the session check and may show an error dialog. Any other kind only restarts the
 * session check.
 */
public final class RefreshAction implements OnDoneListener {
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
                if (viewModel == null) Checks.throwUninitialized("mainViewModel");
                viewModel.startSessionCheck();
                // The dialog is shown only while the fragment is attached and its fragment stack
                // has not saved state. Otherwise only the session check runs.
                if (owner.isAdded() && !owner.getParentFragmentManager().isStateSaved()) {
                    Context context = owner.requireContext();
                    String message = owner.requireContext().getString(R.string.azione_eseguita);
                    Checks.checkExpressionNotNull("getString(...)", message);
                    ErrorDialogs.showDetailedDialog(context, message,
                            null, new DialogClickListener(1, owner));
                }
                return UnitValue.INSTANCE;
            default:
                owner = this.owner;
                Checks.checkParameterNotNull("this$0", owner);
                viewModel = owner.mainViewModel;
                if (viewModel == null) Checks.throwUninitialized("mainViewModel");
                viewModel.startSessionCheck();
                return UnitValue.INSTANCE;
        }
    }
}
