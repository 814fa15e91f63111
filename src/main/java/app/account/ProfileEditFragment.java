/*
 * Runs the screen for creating or editing one account profile, whose inputs are filled from the
 * profile passed in the arguments or from a scanned barcode. onCreateView checks that each
 * required view exists, builds the binding, loads installation settings and fills the inputs. It
 * then subscribes three ProfileStateObserver instances to the view model's operation result,
 * scanned profile and scan error holders. The options menu opens BarcodeScannerFragment with a
 * request key that onCreate has already registered a result listener for, so the scan result comes
 * back here. Observers use the view lifecycle owner, so they detach when the view is destroyed and
 * are added again on every onCreateView.
 */
package app.account;

import app.barcode.BarcodeScannerFragment;

import app.listeners.ClickHandler;

import app.settings.ObserverAdapter;

import app.settings2.TypedHolder;

import app.model.AccountProfile;
import app.model.InstallationSettings;
import app.model.ProfileSource;

import app.setup.ResultListener;

import app.util.ViewFinder;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import it.brarivia.hr.R;

import databinding.ProfileEditBinding;

import kotlin.jvm.internal.Intrinsics;

import livedata.SingleLiveEvent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ProfileEditFragment extends Fragment {
    /**
     * Set in onCreateView. ProfileStateObserver reads it to change the inputs, the progress bar
     * and the accessibility announcements, so nothing may read it before onCreateView has run.
     */
    public ProfileEditBinding binding;
    /**
     * Taken from a ViewModelProvider scoped to this fragment, so the same instance outlives
     * configuration changes while the view and binding are rebuilt.
     */
    public ProfileEditViewModel viewModel;
    /**
     * Set only when arguments exist: either the profile passed in, or a blank new one.
     */
    public AccountProfile profile;
    /**
     * Built in onCreateView. Its loadSettings result decides the source given to a new profile.
     */
    public TypedHolder settings;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated with attach set to false, because the fragment manager adds the returned root
        // to the container itself.
        View view = layoutInflater.inflate(R.layout.fragment_profile_edit, viewGroup, false);
        // viewId is updated before each lookup. If a lookup returns null, the exception at the end
        // of this method names that view's resource.
        int viewId = R.id.button;
        // Only the presence of this view is checked. The binding's button is the view found under
        // scan_button.
        if (((LinearLayout) ViewFinder.find(view, R.id.button)) != null) {
            viewId = R.id.layout;
            TextInputLayout passwordLayout = (TextInputLayout) ViewFinder.find(view, R.id.layout);
            if (passwordLayout != null) {
                viewId = R.id.name_input;
                TextInputEditText nameInput = (TextInputEditText) ViewFinder.find(view, R.id.name_input);
                if (nameInput != null) {
                    viewId = R.id.password_input;
                    TextInputEditText passwordInput = (TextInputEditText) ViewFinder.find(view, R.id.password_input);
                    if (passwordInput != null) {
                        viewId = R.id.progress_bar;
                        ProgressBar progressBar = (ProgressBar) ViewFinder.find(view, R.id.progress_bar);
                        if (progressBar != null) {
                            viewId = R.id.scan_button;
                            Button button = (Button) ViewFinder.find(view, R.id.scan_button);
                            if (button != null) {
                                viewId = R.id.server_input;
                                TextInputEditText serverInput = (TextInputEditText) ViewFinder.find(view, R.id.server_input);
                                if (serverInput != null) {
                                    viewId = R.id.user_input;
                                    TextInputEditText userInput = (TextInputEditText) ViewFinder.find(view, R.id.user_input);
                                    if (userInput != null) {
                                        // The root cast requires the layout's top view to be a
                                        // RelativeLayout; any other root type throws
                                        // ClassCastException here.
                                        this.binding = new ProfileEditBinding((RelativeLayout) view, passwordLayout, nameInput, passwordInput, progressBar, button, serverInput, userInput);
                                        this.viewModel = (ProfileEditViewModel) new ViewModelProvider(this).get(ProfileEditViewModel.class);
                                        Context activity = requireActivity();
                                        // A new settings reader is built from the activity context
                                        // on each view creation.
                                        this.settings = new TypedHolder(activity, 25);
                                        Bundle arguments = getArguments();
                                        // Without arguments this block is skipped: profile keeps
                                        // its previous value, the inputs keep the layout's
                                        // defaults and the end icon mode is not set.
                                        if (arguments != null) {
                                            // A missing or null parcelable under this key is
                                            // treated as a request for a new profile.
                                            AccountProfile accountProfile = (AccountProfile) arguments.getParcelable("bundle_key_profilo_account");
                                            TypedHolder settings = this.settings;
                                            // Each null check on a field throws Kotlin's
                                            // uninitialized property exception naming that field.
                                            // Here the field was assigned earlier in this method,
                                            // so the checks pass.
                                            if (settings == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("impostazioni");
                                                throw null;
                                            }
                                            InstallationSettings installationSettings = settings.loadSettings();
                                            // A new profile starts with three empty strings, and
                                            // its source comes from settings. For example,
                                            // accountProfilesEnabled false gives an AccountProfile
                                            // with empty name, server and user and source LOCALE;
                                            // true gives PORTALE.
                                            this.profile = accountProfile == null ? new AccountProfile("", "", "", installationSettings.accountProfilesEnabled ? ProfileSource.PORTALE : ProfileSource.LOCALE) : accountProfile;
                                            ProfileEditBinding binding = this.binding;
                                            if (binding == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                            AccountProfile profile = this.profile;
                                            // The inputs are filled from the profile only here.
                                            // Later, scanned values overwrite them through the
                                            // kind 1 observer.
                                            binding.nameInput.setText(profile.name);
                                            binding.serverInput.setText(profile.serverUrl);
                                            binding.userInput.setText(profile.username);
                                            binding.passwordInput.setText(profile.password);
                                            ProfileEditBinding binding2 = this.binding;
                                            if (binding2 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                            // The end icon appears only for a new profile.
                                            binding2.layout.setEndIconMode(accountProfile == null ? TextInputLayout.END_ICON_PASSWORD_TOGGLE : TextInputLayout.END_ICON_NONE);
                                        }
                                        ProfileEditBinding binding3 = this.binding;
                                        if (binding3 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        // Clicks on the binding's button are handled by
                                        // ClickHandler, which receives this fragment.
                                        binding3.button.setOnClickListener(new ClickHandler(5, this));
                                        ProfileEditViewModel viewModel2 = this.viewModel;
                                        if (viewModel2 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                            throw null;
                                        }
                                        // ProfileStoreCoroutine and ProfileValidationCoroutine
                                        // post their SUCCESS or ERROR results here. Kind 0 turns
                                        // them into progress bar changes and announcements.
                                        viewModel2.getOperationResult().observe(getViewLifecycleOwner(), new ObserverAdapter(new ProfileStateObserver(this, 0), 3));
                                        ProfileEditViewModel viewModel3 = this.viewModel;
                                        if (viewModel3 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                            throw null;
                                        }
                                        // The holder is created lazily on its first getValue.
                                        // Whatever profile is posted to it reaches the inputs
                                        // through the observer below.
                                        LiveData typedResult = (MutableLiveData) viewModel3.scannedProfileState.getValue();
                                        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                                        // Kind 1 copies the non-empty server, user and password
                                        // values into the inputs.
                                        ProfileStateObserver observer = new ProfileStateObserver(this, 1);
                                        typedResult.observe(viewLifecycleOwner, new ObserverAdapter(observer, 3));
                                        // Kind 2 falls into ProfileStateObserver's default branch.
                                        // Values from scanErrorState are therefore cast to Throwable
                                        // and shown in an error dialog.
                                        ProfileEditViewModel viewModel4 = this.viewModel;
                                        if (viewModel4 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                            throw null;
                                        }
                                        ((SingleLiveEvent) viewModel4.scanErrorState.getValue()).observe(getViewLifecycleOwner(), new ObserverAdapter(new ProfileStateObserver(this, 2), 3));
                                        ProfileEditBinding binding4 = this.binding;
                                        if (binding4 != null) {
                                            // The returned root is the view the fragment manager
                                            // attaches. The binding stays in the field for the
                                            // observers.
                                            RelativeLayout root = binding4.root;
                                            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                            return root;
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
        // Reached when any lookup above returned null. getResourceName turns the last tried id
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without this the framework does not call onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true);
        // Registered in onCreate with this fragment as lifecycle owner, so the listener exists
        // before the scanner starts and results arrive once this fragment is started again.
        getParentFragmentManager().setFragmentResultListener("barcode_scan_leggi_profilo_account", this, new ResultListener(10, this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // Other items return false so the activity or other fragments can still handle them.
        if (menuItem.getItemId() != R.id.menu_item_qrcode) {
            return false;
        }
        int[] formats = {256};
        Fragment scannerFragment = new BarcodeScannerFragment();
        Bundle bundle = new Bundle();
        // This request key must equal the one registered in onCreate, or the scan result reaches
        // no listener.
        bundle.putString("bundle_key_scanner_qrcode_request_key", "barcode_scan_leggi_profilo_account");
        bundle.putIntArray("bundle_key_scanner_qrcode_formati", formats);
        bundle.putBoolean("bundle_key_scanner_qrcode_slezione_file", true);
        bundle.putBoolean("bundle_key_pop_backstack_on_result", true);
        scannerFragment.setArguments(bundle);
        FragmentManager parentFragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = parentFragmentManager.beginTransaction();
        // replace removes this fragment's view. addToBackStack lets back navigation restore it,
        // which runs onCreateView again and subscribes the observers anew.
        transaction.replace(R.id.fragment_navigation_host_container, scannerFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        return true;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "inflater");
        // Clearing first drops items already in the menu, so they are not duplicated when this
        // menu is inflated.
        menu.clear();
        menuInflater.inflate(R.menu.profile_edit_menu, menu);
    }
}
