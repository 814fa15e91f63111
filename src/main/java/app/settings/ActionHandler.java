/*
 * Implements three unrelated four-argument callbacks behind one Function4, with kind choosing both
 * the callback and the type the owner is cast to. Kind 0 works on a SettingsFragment: it
 * republishes the view model's binder to its LiveData, hands an optional message (as text or as a
 * string resource) to ErrorDialogs, and can flip the stored biometric-check preference. Kind 1
 * works on a MainActivity: it hands over the same optional messages, may finish the activity and
 * may call routeAfterStartup. Any other kind works on a WidgetLista and runs a list action, either
 * at once or behind a confirmation dialog.
 */
package app.settings;

import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import app.hr.core.ErrorDialogs;
import app.list.ActionConfirmListener;
import app.list.ListDismissListener;
import app.settings2.TypedHolder;

import dialog.DialogBuilder;

import kotlin.jvm.functions.Function4;

import it.brarivia.hr.oggetti.core.Azione;
import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.main.MainActivity;
import it.brarivia.hr.ui.widget.lista.WidgetLista;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import ui.DialogParams;

public final class ActionHandler implements Function4 {
    // Selects which of the callbacks below this instance implements.
    public final int kind;
    /**
     * Untyped so one class can serve three owners. It is cast inside invoke according to kind, so
     * an owner of the wrong type for its kind fails there with ClassCastException.
     */
    public final Object owner;

    public ActionHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        // Every branch returns the Unit singleton because the callback has no result of its
        // own.
        Unit unitValue = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // Kind 0 arguments: p1 is the biometric toggle flag, p2 the refresh flag, p3
                // optional message text, p4 an optional message resource id. Both booleans are
                // unboxed, so a null in p1 or p2 throws NullPointerException.
                SettingsFragment settingsFragment = (SettingsFragment) this.owner;
                boolean toggleBiometric = ((Boolean) p1).booleanValue();
                boolean refresh = ((Boolean) p2).booleanValue();
                CharSequence messageText = (CharSequence) p3;
                Integer messageResId = (Integer) p4;
                // Text and resource messages are independent. When both are non-null, both are
                // handed to ErrorDialogs, text first, and the binder is republished before each
                // one.
                if (messageText != null) {
                    ProfileViewModel profileViewModel = settingsFragment.viewModel;
                    // viewModel is a late-initialised property, so reading it before the fragment
                    // has set it throws UninitializedPropertyAccessException.
                    if (profileViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    ((MutableLiveData) profileViewModel.liveData.getValue()).setValue(profileViewModel.dataBinder);
                    ErrorDialogs.showMessageDialog(settingsFragment.requireContext(), messageText.toString(), null);
                }
                if (messageResId != null) {
                    int messageRes = messageResId.intValue();
                    ProfileViewModel profileViewModel2 = settingsFragment.viewModel;
                    if (profileViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    ((MutableLiveData) profileViewModel2.liveData.getValue()).setValue(profileViewModel2.dataBinder);
                    ErrorDialogs.showMessageResource(settingsFragment.requireContext(), messageRes);
                }
                // refresh on its own only republishes the binder and leaves preferences untouched.
                if (refresh) {
                    ProfileViewModel profileViewModel3 = settingsFragment.viewModel;
                    if (profileViewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    ((MutableLiveData) profileViewModel3.liveData.getValue()).setValue(profileViewModel3.dataBinder);
                }
                if (toggleBiometric) {
                    ProfileViewModel profileViewModel4 = settingsFragment.viewModel;
                    if (profileViewModel4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    TypedHolder typedHolder = profileViewModel4.impostazioni;
                    // This toggles the setting: the new value is the inverse of what the holder
                    // reports now, so a stored true becomes false and a stored false becomes true.
                    boolean enabled = !typedHolder.isBiometricEnabled();
                    // The holder's target is used as SharedPreferences. apply updates the
                    // in-memory preferences at once and writes them to disk in the background.
                    SharedPreferences.Editor editor = ((SharedPreferences) typedHolder.target).edit();
                    editor.putBoolean("imp_verifica_biometrica", enabled);
                    editor.apply();
                    ImpostazioniDataBinder dataBinder = profileViewModel4.dataBinder;
                    // The binder takes its value from isBiometricEnabled rather than from
                    // enabled, so it mirrors what the holder reports.
                    dataBinder.verificaBiometrica = typedHolder.isBiometricEnabled();
                    ((MutableLiveData) profileViewModel4.liveData.getValue()).setValue(dataBinder);
                }
                return unitValue;
            case 1:
                // Kind 1 arguments: p1 is the update flag, p2 the finish flag, p3 optional message
                // text, p4 an optional message resource id.
                MainActivity mainActivity = (MainActivity) this.owner;
                boolean update = ((Boolean) p1).booleanValue();
                boolean finish = ((Boolean) p2).booleanValue();
                CharSequence dialogMessage = (CharSequence) p3;
                Integer dialogMessageResId = (Integer) p4;
                int flags = MainActivity.DEFAULT_FLAGS;
                if (dialogMessage != null) {
                    ErrorDialogs.showMessageDialog(mainActivity, dialogMessage.toString(), null);
                }
                if (dialogMessageResId != null) {
                    ErrorDialogs.showMessageResource(mainActivity, dialogMessageResId.intValue());
                }
                // When finish and update are both set, the activity is finished first and the
                // startup route still runs afterwards.
                if (finish) {
                    mainActivity.finish();
                }
                if (update) {
                    mainActivity.getViewModel().routeAfterStartup();
                }
                return unitValue;
            default:
                // Default arguments: p1 is the list position, p2 a Navigazione, p3 an Azione, p4 a
                // message string. The three objects are checked for null before any work starts.
                WidgetLista widgetLista = (WidgetLista) this.owner;
                int position = ((Integer) p1).intValue();
                Navigazione navigazione = (Navigazione) p2;
                Azione azione = (Azione) p3;
                String messaggio = (String) p4;
                int listaFlags = WidgetLista.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(navigazione, "navigazione");
                Intrinsics.checkNotNullParameter(azione, "azione");
                Intrinsics.checkNotNullParameter(messaggio, "messaggio");
                String fallbackUrl = azione.fallbackUrl;
                // A null or empty fallbackUrl means the action runs straight away. Any non-empty
                // value is used as the text of the confirmation dialog.
                if (fallbackUrl == null || fallbackUrl.length() == 0) {
                    widgetLista.executeAzione(position, navigazione, azione, messaggio);
                } else {
                    // Ask for confirmation before running the action.
                    DialogBuilder dialogBuilder = new DialogBuilder(widgetLista.getContext());
                    String message = azione.fallbackUrl;
                    ((DialogParams) dialogBuilder.params).message = message;
                    // Confirm passes all four arguments to ActionConfirmListener. Cancel passes
                    // only the widget and the position to ListDismissListener.
                    dialogBuilder.setOnConfirm(new ActionConfirmListener(widgetLista, position, navigazione, azione, messaggio));
                    dialogBuilder.setOnCancel(new ListDismissListener(widgetLista, position));
                    dialogBuilder.create().show();
                }
                return Unit.INSTANCE;
        }
    }
}
