/*
 * Builds the settings screen. onCreateView binds the required child views, creates the settings
 * holder and biometric helper, and obtains an activity-scoped session view model and a
 * fragment-scoped profile view model. It then tells the session model that this screen is shown
 * and observes the profile model's loadState, liveData, configurationState and dataState streams
 * through SettingsObserver variants. After that it attaches the click listeners and restores the
 * theme radio selection. The options menu offers two confirmation dialogs and a QR scan, whose
 * result comes back through the fragment result listener registered in onStart.
 */
package app.settings;

import app.setup.ResultListener;

import util.ViewFinder;

import app.backend.SessionViewModel;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import androidx.fragment.app.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import androidx.appcompat.app.AppCompatDelegate;

import it.brarivia.hr.oggetti.core.Navigazione;

import app.settings2.TypedHolder;

import biometric.BiometricHelper;

import app.model.NavigationType;

import databinding.SettingsBinding;

import kotlin.jvm.internal.Intrinsics;

import app.barcode.BarcodeScannerFragment;

import livedata.SingleLiveEvent;

public final class SettingsFragment extends Fragment {
    public TypedHolder impostazioni;
    public SessionViewModel mainViewModel;
    public ProfileViewModel viewModel;
    /**
     * Null until onCreateView has found every required view; later reads check it and throw
     * UninitializedPropertyAccessException while it is unset.
     */
    public SettingsBinding binding;
    public BiometricHelper biometricHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the host never calls onCreateOptionsMenu or onOptionsItemSelected for
        // this fragment, so none of the menu items would appear.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onStart() {
        // Registering with this fragment as lifecycle owner drops the listener when the fragment
        // is destroyed, and registering again on a later start replaces the earlier one for the
        // key. A result set while this fragment is stopped is held by the manager and delivered
        // once it starts again.
        super.onStart();
        FragmentManager supportFragmentManager = getParentFragmentManager();
        // The key must equal the request key put into the scanner arguments in
        // onOptionsItemSelected, and both sides use the parent fragment manager; if either
        // differs, the scan result never reaches this listener. The 2FA screen listens on the
        // same key and a manager keeps one listener a key, so the screen that starts takes it.
        supportFragmentManager.setFragmentResultListener("barcode_scan", this, new ResultListener(4, this));
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Clearing first drops items that the activity or other fragments added, so the bar shows
        // only this fragment's menu resource.
        menu.clear();
        inflater.inflate(2131623936, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Two of the items open the same confirmation dialog, with the same title and message, and
        // differ only in the ClickListener variant run on OK (1 or 0); cancel just dismisses it.
        switch (item.getItemId()) {
            case 2131296320:
                new AlertDialog.Builder(requireContext())
                        .setTitle(2131886134)
                        .setMessage(2131886199)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(android.R.string.ok, new ClickListener(this, 1))
                        .setNegativeButton(android.R.string.cancel, null).show();
                return true;
            case 2131296322:
                // 256: QR code barcode format
                int[] formats = new int[]{256};
                // The scanner learns through its arguments which request key to answer on, which
                // formats to accept and two boolean options, so these keys must match what the
                // scanner reads.
                Fragment f = new BarcodeScannerFragment();
                Bundle args = new Bundle();
                args.putString("bundle_key_scanner_qrcode_request_key", "barcode_scan");
                args.putIntArray("bundle_key_scanner_qrcode_formati", formats);
                args.putBoolean("bundle_key_scanner_qrcode_slezione_file", true);
                args.putBoolean("bundle_key_pop_backstack_on_result", true);
                f.setArguments(args);
                FragmentTransaction bkr = getParentFragmentManager().beginTransaction();
                // replace puts the scanner into the container in place of this fragment, and the
                // back stack entry lets Back bring this fragment and a new view back.
                bkr.replace(2131296421, f);
                bkr.addToBackStack(null);
                // commit only schedules the transaction, so the scanner appears once the main
                // thread runs it; returning true marks the item handled.
                bkr.commit();
                return true;
            case 2131296331:
                new AlertDialog.Builder(requireContext())
                        .setTitle(2131886134)
                        .setMessage(2131886199)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(android.R.string.ok, new ClickListener(this, 0))
                        .setNegativeButton(android.R.string.cancel, null).show();
                return true;
            default:
                // Returning false for unknown ids lets the activity or other fragments handle the
                // item.
                return false;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // With attachToRoot false the layout root itself is returned, and it must be a ScrollView
        // because it is cast to one when the binding is built.
        View rootView = inflater.inflate(2131492917, container, false);
        // Required child views are looked up in order; the first missing one is reported after the block
        int missingId = 2131296446;
        lookup:
        {
            TextView dataAttivazioneText = (TextView) ViewFinder.findChildViewById(rootView, missingId);
            if (dataAttivazioneText == null) {
                break lookup;
            }
            // The casts assume each view's type, so a view that has the id but another type throws
            // ClassCastException instead of the missing-view error.
            missingId = 2131296529;
            LinearLayout dataAttivazioneRow = (LinearLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (dataAttivazioneRow == null) {
                break lookup;
            }
            missingId = 2131296530;
            LinearLayout idImpiantoRow = (LinearLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (idImpiantoRow == null) {
                break lookup;
            }
            missingId = 2131296531;
            LinearLayout idUtenteRow = (LinearLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (idUtenteRow == null) {
                break lookup;
            }
            missingId = 2131296532;
            LinearLayout serverUrlRow = (LinearLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (serverUrlRow == null) {
                break lookup;
            }
            missingId = 2131296533;
            LinearLayout udidRow = (LinearLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (udidRow == null) {
                break lookup;
            }
            missingId = 2131296534;
            LinearLayout usernameRow = (LinearLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (usernameRow == null) {
                break lookup;
            }
            missingId = 2131296535;
            LinearLayout versioneAppRow = (LinearLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (versioneAppRow == null) {
                break lookup;
            }
            missingId = 2131296536;
            LinearLayout versionePortaleRow = (LinearLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (versionePortaleRow == null) {
                break lookup;
            }
            missingId = 2131296537;
            LinearLayout webviewInfoRow = (LinearLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (webviewInfoRow == null) {
                break lookup;
            }
            missingId = 2131296540;
            RelativeLayout debugLevelRow = (RelativeLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (debugLevelRow == null) {
                break lookup;
            }
            missingId = 2131296562;
            TextView idImpiantoText = (TextView) ViewFinder.findChildViewById(rootView, missingId);
            if (idImpiantoText == null) {
                break lookup;
            }
            missingId = 2131296563;
            TextView idUtenteText = (TextView) ViewFinder.findChildViewById(rootView, missingId);
            if (idUtenteText == null) {
                break lookup;
            }
            // Some views are only checked for presence and not kept, since the binding is built
            // without them.
            missingId = 2131296602;
            if ((LinearLayout) ViewFinder.findChildViewById(rootView, missingId) == null) {
                break lookup;
            }
            missingId = 2131296603;
            if ((LinearLayout) ViewFinder.findChildViewById(rootView, missingId) == null) {
                break lookup;
            }
            missingId = 2131296740;
            ProgressBar loadingView = (ProgressBar) ViewFinder.findChildViewById(rootView, missingId);
            if (loadingView == null) {
                break lookup;
            }
            missingId = 2131296839;
            TextView debugLevelText = (TextView) ViewFinder.findChildViewById(rootView, missingId);
            if (debugLevelText == null) {
                break lookup;
            }
            missingId = 2131296840;
            if ((TextView) ViewFinder.findChildViewById(rootView, missingId) == null) {
                break lookup;
            }
            missingId = 2131296859;
            RadioButton radioModeLight = (RadioButton) ViewFinder.findChildViewById(rootView, missingId);
            if (radioModeLight == null) {
                break lookup;
            }
            missingId = 2131296860;
            RadioButton radioModeSystem = (RadioButton) ViewFinder.findChildViewById(rootView, missingId);
            if (radioModeSystem == null) {
                break lookup;
            }
            missingId = 2131296861;
            RadioButton radioModeDark = (RadioButton) ViewFinder.findChildViewById(rootView, missingId);
            if (radioModeDark == null) {
                break lookup;
            }
            missingId = 2131296866;
            if ((TextView) ViewFinder.findChildViewById(rootView, missingId) == null) {
                break lookup;
            }
            missingId = 2131296867;
            if ((TextView) ViewFinder.findChildViewById(rootView, missingId) == null) {
                break lookup;
            }
            missingId = 2131296878;
            if ((TextView) ViewFinder.findChildViewById(rootView, missingId) == null) {
                break lookup;
            }
            missingId = 2131296891;
            if ((TextView) ViewFinder.findChildViewById(rootView, missingId) == null) {
                break lookup;
            }
            missingId = 2131296893;
            if ((TextView) ViewFinder.findChildViewById(rootView, missingId) == null) {
                break lookup;
            }
            missingId = 2131296918;
            TextView serverUrlText = (TextView) ViewFinder.findChildViewById(rootView, missingId);
            if (serverUrlText == null) {
                break lookup;
            }
            missingId = 2131296924;
            TextView udidText = (TextView) ViewFinder.findChildViewById(rootView, missingId);
            if (udidText == null) {
                break lookup;
            }
            missingId = 2131296926;
            TextView usernameText = (TextView) ViewFinder.findChildViewById(rootView, missingId);
            if (usernameText == null) {
                break lookup;
            }
            missingId = 2131296927;
            SwitchCompat biometricSwitch = (SwitchCompat) ViewFinder.findChildViewById(rootView, missingId);
            if (biometricSwitch == null) {
                break lookup;
            }
            missingId = 2131296928;
            TextView versioneAppText = (TextView) ViewFinder.findChildViewById(rootView, missingId);
            if (versioneAppText == null) {
                break lookup;
            }
            missingId = 2131296929;
            TextView versionePortaleText = (TextView) ViewFinder.findChildViewById(rootView, missingId);
            if (versionePortaleText == null) {
                break lookup;
            }
            missingId = 2131296930;
            TextView webviewInfoText = (TextView) ViewFinder.findChildViewById(rootView, missingId);
            if (webviewInfoText == null) {
                break lookup;
            }
            // Built only after every lookup succeeded, so each view reference passed in is
            // non-null.
            this.binding = new SettingsBinding((ScrollView) rootView, dataAttivazioneText,
                    dataAttivazioneRow, idImpiantoRow, idUtenteRow, serverUrlRow, udidRow, usernameRow,
                    versioneAppRow, versionePortaleRow, webviewInfoRow, debugLevelRow, idImpiantoText,
                    idUtenteText, loadingView, debugLevelText, radioModeLight, radioModeSystem, radioModeDark,
                    serverUrlText, udidText, usernameText, biometricSwitch, versioneAppText, versionePortaleText,
                    webviewInfoText);
            Context context = requireContext();
            TypedHolder shprefs = new TypedHolder(context, 25);
            this.impostazioni = shprefs;
            this.biometricHelper = new BiometricHelper(requireContext(), requireActivity(), new ActionHandler(0, this));
            // The session model comes from the activity's store, so it is the same instance other
            // fragments of that activity get. The profile model is scoped to this fragment and
            // survives view recreation and configuration changes.
            this.mainViewModel = (SessionViewModel) new ViewModelProvider(requireActivity()).get(SessionViewModel.class);
            this.viewModel = (ProfileViewModel) new ViewModelProvider(this).get(ProfileViewModel.class);
            SessionViewModel sessionViewModel = this.mainViewModel;
            if (sessionViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                throw null;
            }
            MutableLiveData loginState = sessionViewModel.getCurrentNavigationState();
            Context context3 = requireContext();
            Navigazione navigazione = new Navigazione(-16, NavigationType.IMPOSTAZIONI);
            String string = context3.getString(2131886275);
            navigazione.title = string;
            navigazione.subtitle = string;
            navigazione.showBadge = true;
            // setValue runs here on the main thread and reaches active observers at once; title
            // and subtitle share the same string resource.
            loginState.setValue(navigazione);
            ProfileViewModel loadViewModel = this.viewModel;
            if (loadViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // The view model's fields hold live data whose current value is itself the observed
            // stream, so the casts need each holder to contain its instance before the view is
            // created.
            SingleLiveEvent load = (SingleLiveEvent) loadViewModel.loadState.getValue();
            // Observing with the view's lifecycle removes these observers when the view is
            // destroyed. Coming back from the scanner therefore recreates the view with a single
            // new set of observers instead of duplicates.
            LifecycleOwner loadOwner = getViewLifecycleOwner();
            SettingsObserver loadHandler = new SettingsObserver(this, 0);
            load.observe(loadOwner, new ObserverAdapter(loadHandler, 0));
            ProfileViewModel navViewModel = this.viewModel;
            if (navViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // Declared as LiveData while the held value is cast to MutableLiveData; only
            // observation is needed here.
            LiveData navState = (MutableLiveData) navViewModel.liveData.getValue();
            LifecycleOwner navOwner = getViewLifecycleOwner();
            SettingsObserver someAction = new SettingsObserver(this, 1);
            navState.observe(navOwner, new ObserverAdapter(someAction, 0));
            ProfileViewModel configViewModel = this.viewModel;
            if (configViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            SingleLiveEvent configState = (SingleLiveEvent) configViewModel.configurationState.getValue();
            LifecycleOwner configOwner = getViewLifecycleOwner();
            SettingsObserver cellEditorHandler = new SettingsObserver(this, 2);
            configState.observe(configOwner, new ObserverAdapter(cellEditorHandler, 0));
            ProfileViewModel dataViewModel = this.viewModel;
            if (dataViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            SingleLiveEvent dataStateLiveData = (SingleLiveEvent) dataViewModel.dataState.getValue();
            LifecycleOwner dataOwner = getViewLifecycleOwner();
            SettingsObserver monitorFunc = new SettingsObserver(this, 3);
            dataStateLiveData.observe(dataOwner, new ObserverAdapter(monitorFunc, 0));
            SettingsBinding updateBinding = this.binding;
            if (updateBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextView updateText = updateBinding.serverUrlText;
            // Each TextClickListener copies the clicked value: 0 the server, 1 the plant id, 2 the
            // user id.
            updateText.setOnClickListener(new TextClickListener(this, updateText, 0));
            SettingsBinding restoreBinding = this.binding;
            if (restoreBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextView restoreText = restoreBinding.idImpiantoText;
            restoreText.setOnClickListener(new TextClickListener(this, restoreText, 1));
            SettingsBinding saveBinding = this.binding;
            if (saveBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextView saveText = saveBinding.idUtenteText;
            saveText.setOnClickListener(new TextClickListener(this, saveText, 2));
            SettingsBinding switchBinding = this.binding;
            if (switchBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // A click listener fires only on user taps, not when code calls setChecked on the
            // switch.
            switchBinding.biometricSwitch.setOnClickListener(new SettingsClickListener(this, 0));
            SettingsBinding radioBinding = this.binding;
            if (radioBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Variants 1, 2 and 3 go with Light, System and Dark, while the switch below maps
            // night modes in its own order, so the two must change together when a mode is added.
            radioBinding.radioModeLight.setOnClickListener(new SettingsClickListener(this, 1));
            radioBinding.radioModeSystem.setOnClickListener(new SettingsClickListener(this, 2));
            radioBinding.radioModeDark.setOnClickListener(new SettingsClickListener(this, 3));
            SettingsBinding hiddenBinding = this.binding;
            if (hiddenBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // 8 is View.GONE, so the debug level row is hidden and takes no layout space.
            hiddenBinding.debugLevelRow.setVisibility(8);
            // AppCompat's modes: -1 (follow the system) checks System, 2 (night) checks Dark, and
            // any other value, 1 (day) among them, checks Light. setChecked does not fire the click listeners set above, so
            // restoring the selection applies no theme change.
            switch (AppCompatDelegate.getDefaultNightMode()) {
                case -1: {
                    SettingsBinding themeBinding = this.binding;
                    if (themeBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    RadioButton rbModeSystem = themeBinding.radioModeSystem;
                    rbModeSystem.setChecked(true);
                    break;
                }
                case 2: {
                    SettingsBinding themeBinding = this.binding;
                    if (themeBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    RadioButton rbModeDark = themeBinding.radioModeDark;
                    rbModeDark.setChecked(true);
                    break;
                }
                default: {
                    SettingsBinding themeBinding = this.binding;
                    if (themeBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    RadioButton rbModeLight = themeBinding.radioModeLight;
                    rbModeLight.setChecked(true);
                    break;
                }
            }
            SettingsBinding rootBinding = this.binding;
            if (rootBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Returning the binding's root hands the inflated hierarchy to the fragment manager to
            // attach.
            ScrollView scrollView = rootBinding.root;
            Intrinsics.checkNotNullExpressionValue(scrollView, "getRoot(...)");
            return scrollView;
        }
        // Reached only through a break, and getResourceName turns the failing id into its
        // package:type/entry name for the message.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
