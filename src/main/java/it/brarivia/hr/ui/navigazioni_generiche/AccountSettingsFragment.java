/*
 * Lets the user enter or scan a key and an account name, then shows that account with a code that
 * a background job keeps refreshing. onCreateView binds the views, builds the settings store, and
 * calls updateAuthView to choose the setup form or the account view from whether the stored key is
 * empty. It then wires the five buttons and starts the code job through startLoginCheck when a key
 * exists. The job is kept in loadJob so that onDestroy, the reset dialog and the next
 * startLoginCheck can cancel it. Scan results return through the parent fragment manager under the
 * request key that openBarcodeScanner sends and onStart listens on.
 */
package it.brarivia.hr.ui.navigazioni_generiche;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import databinding.AccountSettingsBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import kotlin.jvm.internal.Intrinsics;
import app.settings2.TypedHolder;
import app.setup.ResultListener;
import app.barcode.BarcodeScannerFragment;
import shared.ViewFinder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import it.brarivia.hr.R;

/**
 * Screen for setting up and showing an authentication code account. An empty stored key means the
 * setup form; a non-empty key means the account view and a running code job. binding and settings
 * are assigned in onCreateView, and any use before that throws through Intrinsics.throwUninitializedPropertyAccessException.
 */
public final class AccountSettingsFragment extends Fragment {
    /**
     * View references built by hand in onCreateView. They stay null until then, and every reader
     * here, in CountdownCoroutine and in DialogClickListener, throws through Intrinsics if it is
     * still null.
     */
    public AccountSettingsBinding binding;
    /**
     * Local midnight of 1 January 1970, parsed in the device's default time zone, so getTime() is
     * zero only where that zone has no offset from UTC; in a zone one hour ahead it is -3600000.
     */
    public final Date epochDate;
    /**
     * Handle of the latest code job. Its scope is not tied to the fragment's lifecycle, so this
     * reference is the only way to stop the job. It is null until startLoginCheck launches one.
     */
    public Job loadJob;
    /**
     * Store for the key and the account name, built from the fragment's context in onCreateView.
     * DialogClickListener clears both values through it on reset.
     */
    public TypedHolder settings;
    /**
     * Scoped to this fragment through ViewModelProvider, so a fragment recreated after a
     * configuration change receives the same instance.
     */
    public AccountSettingsViewModel viewModel;

    /**
     * Parsing runs on every construction. parse declares the checked ParseException, so any
     * failure is rethrown through sneakyThrow instead of being declared on the constructor.
     */
    public AccountSettingsFragment() {
        try {
            // The pattern and the input must agree field by field, including the quoted literal T;
            // any mismatch makes parse throw, and the fragment cannot be created.
            this.epochDate = new SimpleDateFormat("dd-MM-yyyy'T'HH:mm:ss").parse("01-01-1970T00:00:00");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Swaps the host container's content for the scanner and pushes that swap onto the back stack,
     * so Back returns to the previous content. The scanner's answer is expected under the request
     * key given below, which onStart registers.
     */
    public final void openBarcodeScanner() {
        // Handed to the scanner unchanged as its list of formats; the array can hold more than
        // one.
        int[] formats = {256};
        Fragment barcodeScannerFragment = new BarcodeScannerFragment();
        Bundle bundle = new Bundle();
        // Must equal the key passed to setFragmentResultListener in onStart, or the result never
        // reaches this fragment.
        bundle.putString("bundle_key_scanner_qrcode_request_key", "barcode_scan");
        bundle.putIntArray("bundle_key_scanner_qrcode_formati", formats);
        bundle.putBoolean("bundle_key_scanner_qrcode_slezione_file", false);
        bundle.putBoolean("bundle_key_pop_backstack_on_result", true);
        barcodeScannerFragment.setArguments(bundle);
        FragmentManager parentFragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = parentFragmentManager.beginTransaction();
        // replace removes the fragments currently in that container. commit only schedules the
        // transaction, which runs later on the main thread.
        transaction.replace(R.id.fragment_navigation_host_container, barcodeScannerFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Starts the code job only when a key is stored; with an empty key it returns and leaves
     * loadJob as it is. Calling it before onCreateView has set settings throws.
     */
    public final void startLoginCheck() {
        TypedHolder impostazioniStore = this.settings;
        if (impostazioniStore != null) {
            if (impostazioniStore.getAuthCodeKey().length() > 0) {
                // The new job replaces the reference in loadJob, which onDestroy and the reset
                // dialog cancel; a job left from an earlier view is stopped first.
                if (this.loadJob != null) this.loadJob.cancel(null);
                // Runs on Dispatchers.Default in a new scope that no lifecycle cancels, and the
                // coroutine holds this fragment.
                this.loadJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TotpCodeCoroutine(this));
                return;
            }
            return;
        }
        // Reached when settings is still null; the exception is thrown here and the throw null
        // after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("impostazioni");
        throw null;
    }

    /**
     * Picks the state from the stored key alone. An empty key shows setupForm and setupLayout and
     * hides accountLayout; a non-empty key does the reverse and fills the account name. In both
     * cases the progress bar ends hidden. It changes views, so it must run on the main thread and
     * after onCreateView.
     */
    public final void updateAuthView() {
        TypedHolder impostazioniStore = this.settings;
        if (impostazioniStore != null) {
            // Example: after the reset dialog stores an empty key, this branch shows the setup
            // form again.
            if (impostazioniStore.getAuthCodeKey().length() == 0) {
                AccountSettingsBinding accountSettingsBinding = this.binding;
                if (accountSettingsBinding != null) {
                    accountSettingsBinding.setupForm.setVisibility(View.VISIBLE);
                    AccountSettingsBinding accountSettingsBinding2 = this.binding;
                    if (accountSettingsBinding2 != null) {
                        accountSettingsBinding2.setupLayout.setVisibility(View.VISIBLE);
                        AccountSettingsBinding accountSettingsBinding3 = this.binding;
                        if (accountSettingsBinding3 != null) {
                            accountSettingsBinding3.accountLayout.setVisibility(View.GONE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                AccountSettingsBinding accountSettingsBinding4 = this.binding;
                if (accountSettingsBinding4 != null) {
                    accountSettingsBinding4.setupForm.setVisibility(View.GONE);
                    AccountSettingsBinding accountSettingsBinding5 = this.binding;
                    if (accountSettingsBinding5 != null) {
                        accountSettingsBinding5.setupLayout.setVisibility(View.GONE);
                        AccountSettingsBinding accountSettingsBinding6 = this.binding;
                        if (accountSettingsBinding6 != null) {
                            accountSettingsBinding6.accountLayout.setVisibility(View.VISIBLE);
                            AccountSettingsBinding accountSettingsBinding7 = this.binding;
                            if (accountSettingsBinding7 != null) {
                                TextView textView = accountSettingsBinding7.accountNameText;
                                TypedHolder impostazioniStore2 = this.settings;
                                if (impostazioniStore2 != null) {
                                    // Reads straight from the SharedPreferences behind the store,
                                    // so target must hold one. The empty default means a key saved
                                    // without a name shows a blank label instead of failing.
                                    String accountName = ((SharedPreferences) impostazioniStore2.target).getString("imp_autenticazione_nome_account", "");
                                    // Throws if getString still yields null.
                                    Intrinsics.checkNotNull(accountName);
                                    textView.setText(accountName);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("impostazioni");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            AccountSettingsBinding accountSettingsBinding8 = this.binding;
            if (accountSettingsBinding8 != null) {
                // Whichever branch ran, the progress bar is hidden once the state is known.
                accountSettingsBinding8.progress.setVisibility(View.GONE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("impostazioni");
            throw null;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registered at each start, with this fragment as lifecycle owner: the settings screen
        // listens on the same key, a manager keeps one listener a key, and a result set while
        // the scanner shows is handed over when this screen starts again.
        // The key must match the one openBarcodeScanner sends.
        getParentFragmentManager().setFragmentResultListener("barcode_scan", this, new ResultListener(6, this));
    }

    /**
     * Binds the views by hand: each child is looked up by ID in a fixed order, and the first one
     * that is missing aborts with a NullPointerException naming it. After binding, the order
     * matters. settings must exist before updateAuthView and before the key check. The five button
     * listeners are NavigazioneDialogClickListener instances with kinds 0 to 4, one per button.
     * The root view is returned last.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the container adds the returned root itself; attaching it
        // here would add it twice.
        View inflate = layoutInflater.inflate(R.layout.fragment_autenticazione, viewGroup, false);
        // id always holds the ID currently being looked up, so the error at the end names the first
        // view that was missing.
        int id = R.id.layout_account;
        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.layout_account);
        if (linearLayout != null) {
            id = R.id.btn_copia;
            ImageButton imageButton = (ImageButton) ViewFinder.findChildViewById(inflate, R.id.btn_copia);
            if (imageButton != null) {
                id = R.id.authcode_key;
                TextInputEditText textInputEditText = (TextInputEditText) ViewFinder.findChildViewById(inflate, R.id.authcode_key);
                if (textInputEditText != null) {
                    id = R.id.nome_account;
                    TextView textView = (TextView) ViewFinder.findChildViewById(inflate, R.id.nome_account);
                    if (textView != null) {
                        id = R.id.btn_elimina;
                        ImageButton imageButton2 = (ImageButton) ViewFinder.findChildViewById(inflate, R.id.btn_elimina);
                        if (imageButton2 != null) {
                            id = R.id.layout_form;
                            LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.layout_form);
                            if (linearLayout2 != null) {
                                id = R.id.layout_setup;
                                LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.layout_setup);
                                if (linearLayout3 != null) {
                                    id = R.id.layout_scansiona;
                                    LinearLayout linearLayout4 = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.layout_scansiona);
                                    if (linearLayout4 != null) {
                                        id = R.id.abbreviazione_account;
                                        TextInputEditText textInputEditText2 = (TextInputEditText) ViewFinder.findChildViewById(inflate, R.id.abbreviazione_account);
                                        if (textInputEditText2 != null) {
                                            id = R.id.scadenza;
                                            TextView textView2 = (TextView) ViewFinder.findChildViewById(inflate, R.id.scadenza);
                                            if (textView2 != null) {
                                                id = R.id.progress;
                                                ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(inflate, R.id.progress);
                                                if (progressBar != null) {
                                                    id = R.id.btn_qr;
                                                    ImageButton imageButton3 = (ImageButton) ViewFinder.findChildViewById(inflate, R.id.btn_qr);
                                                    if (imageButton3 != null) {
                                                        id = R.id.btn_salva;
                                                        Button button = (Button) ViewFinder.findChildViewById(inflate, R.id.btn_salva);
                                                        if (button != null) {
                                                            id = R.id.totp_code;
                                                            TextView textView3 = (TextView) ViewFinder.findChildViewById(inflate, R.id.totp_code);
                                                            if (textView3 != null) {
                                                                // Arguments follow the order of the binding
                                                                // constructor, and the cast assumes the layout's top
                                                                // element is a RelativeLayout.
                                                                this.binding = new AccountSettingsBinding((RelativeLayout) inflate, linearLayout, imageButton, textInputEditText, textView, imageButton2, linearLayout2, linearLayout3, linearLayout4, textInputEditText2, textView2, progressBar, imageButton3, button, textView3);
                                                                AccountSettingsViewModel accountSettingsViewModel = new ViewModelProvider(this).get(AccountSettingsViewModel.class);
                                                                this.viewModel = accountSettingsViewModel;
                                                                Context requireContext = requireContext();
                                                                // Built from the fragment's own context, separately
                                                                // from the instance the ViewModel holds, although
                                                                // both use the same arguments.
                                                                this.settings = new TypedHolder(requireContext, 25);
                                                                // Runs before the listeners are attached, so the
                                                                // first frame already shows the correct state.
                                                                updateAuthView();
                                                                AccountSettingsBinding accountSettingsBinding2 = this.binding;
                                                                if (accountSettingsBinding2 != null) {
                                                                    accountSettingsBinding2.resetLayout.setOnClickListener(new NavigazioneDialogClickListener(this, 0));
                                                                    AccountSettingsBinding accountSettingsBinding3 = this.binding;
                                                                    if (accountSettingsBinding3 != null) {
                                                                        accountSettingsBinding3.infoButton.setOnClickListener(new NavigazioneDialogClickListener(this, 1));
                                                                        AccountSettingsBinding accountSettingsBinding4 = this.binding;
                                                                        if (accountSettingsBinding4 != null) {
                                                                            accountSettingsBinding4.scanButton.setOnClickListener(new NavigazioneDialogClickListener(this, 2));
                                                                            AccountSettingsBinding accountSettingsBinding5 = this.binding;
                                                                            if (accountSettingsBinding5 != null) {
                                                                                accountSettingsBinding5.editButton.setOnClickListener(new NavigazioneDialogClickListener(this, 3));
                                                                                AccountSettingsBinding accountSettingsBinding6 = this.binding;
                                                                                if (accountSettingsBinding6 != null) {
                                                                                    accountSettingsBinding6.saveButton.setOnClickListener(new NavigazioneDialogClickListener(this, 4));
                                                                                    TypedHolder impostazioniStore = this.settings;
                                                                                    if (impostazioniStore != null) {
                                                                                        // startLoginCheck repeats this test, so this check
                                                                                        // only saves the call.
                                                                                        if (impostazioniStore.getAuthCodeKey().length() > 0) {
                                                                                            startLoginCheck();
                                                                                        }
                                                                                        AccountSettingsBinding accountSettingsBinding7 = this.binding;
                                                                                        if (accountSettingsBinding7 != null) {
                                                                                            RelativeLayout relativeLayout = accountSettingsBinding7.root;
                                                                                            Intrinsics.checkNotNullExpressionValue(relativeLayout, "getRoot(...)");
                                                                                            return relativeLayout;
                                                                                        }
                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                        throw null;
                                                                                    }
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("impostazioni");
                                                                                    throw null;
                                                                                }
                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                throw null;
                                                                            }
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. id still holds that view's ID, so its resource
        // name appears in the message.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Cancels the code job, which holds this fragment and runs in a scope that nothing else
     * cancels. cancel only requests cancellation and does not wait for the job to end.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        Job loadJob = this.loadJob;
        if (loadJob != null) {
            loadJob.cancel(null);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...), which the
        // compiler treats as ending the path.
        throw (T) thrown;
    }
}
