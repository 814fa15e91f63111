/*
 * Hosts the app's main screen. Before the context attaches, it applies a saved app language. It
 * then builds the toolbar, bottom tabs and fragment host, and wires each SessionViewModel state to
 * a handler bound to this activity's lifecycle. A fresh launch either runs biometric
 * authentication or routes straight on. onStart turns launch intents (a parcelled navigation, a
 * notification link, or a deep link with op CONFIGURA or NAVIGAZIONE) into pending navigation or a
 * profile on the view model. onResume checks Play services and asks for update info at most
 * hourly, and attachBaseContext must run before onCreate because onCreate reads the settings it
 * stores.
 */
package it.brarivia.hr.ui.main;

import databinding.ActivityMainBinding;
import common.LazyHolder;
import common.ResultCallbackFactory;

import bindings.ViewFinder;

import app.hr.core.MenuBadgeUpdater;
import app.hr.core.ErrorDialogs;

import app.backend.ActionDispatcher;
import app.backend.DialogClickListener;
import app.backend.MainActivityResultHandler;
import app.backend.MainCallback;
import app.backend.MainActivitySupplier;
import app.backend.NavigationActionHandler;
import app.backend.NavigationSelected;

import android.app.AlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import resultcontracts.ActivityResultContract;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Y_2;

import com.google.android.gms.internal.measurement.H1_2;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import activityresult.ActivityResultLauncher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import it.brarivia.hr.R;
import app.backend.SessionViewModel;
import it.brarivia.hr.oggetti.core.Navigazione;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import app.settings2.TypedHolder;

import app.hr.support.AppContextWrapper;
import app.hr.support.AppUpdateCallback;
import app.hr.support.AppUpdateHelper;
import app.hr.support.FinishOnCancelListener;
import app.hr.support.InstallStateListener;

import biometric.BiometricHelper;
import app.analytics.AnalyticsWrapper;

import livedata.SingleLiveEvent;

import app.model.AccountProfile;
import app.model.NavigationConfig;
import app.model.NavigationType;
import app.model.OAuthCredentials;

import androidx.core.app.NotificationManagerCompat;

import app.update.PlayUpdateManager;

import app.listeners.ClickHandler;

import app.settings.ActionHandler;
import app.settings.ObserverAdapter;

import playservices.GoogleApiAvailability;
import playservices.GooglePlayServices;


public final class MainActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAGS = 0;
    public static final int UNSET = 0;

    /**
     * Resolves the SessionViewModel through LazyHolder with three MainActivitySupplier instances
     * built with selectors 1, 0 and 2; all view-model access in this class goes through
     * getViewModel and so through this holder.
     */
    public final LazyHolder viewModelLazy;

    /**
     * Set once in onCreate, after all four required views are found; every later reader throws an
     * uninitialized-property exception if it is still null.
     */
    public ActivityMainBinding binding;
    /**
     * System default locale captured in attachBaseContext; it becomes the UI locale when no app
     * language is saved.
     */
    public Locale linguaLocale;
    /**
     * Settings holder created in attachBaseContext over the incoming base context; onCreate later
     * reads its biometric flag from it.
     */
    public TypedHolder impostazioni;
    public Y_2 lifecycleHelper;
    /**
     * Created in onCreate; on a fresh launch its authenticate call replaces routeAfterStartup when
     * biometrics are enabled, supported and configured.
     */
    public BiometricHelper biometricHelper;
    /**
     * Created in onCreate. onResume uses its settings and update manager for the hourly update
     * check, and onDestroy unregisters its install listener.
     */
    public AppUpdateHelper updateAppHelper;
    /**
     * Both launchers are final fields built at construction, so they exist before any lifecycle
     * callback runs; results of this one go to MainActivityResultHandler with selector 3.
     */
    public final ActivityResultLauncher notificationLauncher;
    /**
     * Results from this launcher go to a ResultCallbackFactory built with selector 6.
     */
    public final ActivityResultLauncher permissionLauncher;

    public MainActivity() {
        this.viewModelLazy = new LazyHolder(Reflection.getOrCreateKotlinClass(SessionViewModel.class),
                new MainActivitySupplier(this, 1),
                new MainActivitySupplier(this, 0),
                new MainActivitySupplier(this, 2));
        
        final ActivityResultContract notificationContract = new ActivityResultContract(4);
        final MainActivityResultHandler notificationCallback = new MainActivityResultHandler(this, 3);
        this.notificationLauncher = new ActivityResultLauncher(this, notificationContract, notificationCallback);

        final ActivityResultContract permissionContract = new ActivityResultContract(3);
        final ResultCallbackFactory permissionCallback = new ResultCallbackFactory(6);
        this.permissionLauncher = new ActivityResultLauncher(this, permissionContract, permissionCallback);
    }

    /**
     * Runs before onCreate. It picks the locale for this activity and rewrites the base context's
     * configuration only when that locale differs from the current one. The outcome is attached
     * wrapped in AppContextWrapper.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        Intrinsics.checkNotNullParameter(newBase, "newBase");
        // The settings holder is stored before any lookup because the language choice below reads
        // it.
        TypedHolder holder = new TypedHolder(newBase, 25);
        this.impostazioni = holder;
        int sdkVersion = Build.VERSION.SDK_INT;
        // Android N and later keep a default locale list, so the default is taken from LocaleList
        // there; older releases only have Locale.getDefault().
        Locale defaultLocale = sdkVersion >= Build.VERSION_CODES.N ? H1_2.l(LocaleList.getDefault()) : Locale.getDefault();
        this.linguaLocale = defaultLocale;
        TypedHolder impostazioni = this.impostazioni;
        if (impostazioni == null) {
            Intrinsics.throwUninitializedPropertyAccessException("impostazioni");
            throw null;
        }
        Locale mainLocale;
        // An empty saved language falls back to the system locale captured above; otherwise the
        // saved code builds the locale, e.g. a saved "it" gives new Locale("it").
        if (!impostazioni.getAppLanguage().equals("")) {
            TypedHolder impostazioni2 = this.impostazioni;
            if (impostazioni2 != null) {
                mainLocale = new Locale(impostazioni2.getAppLanguage());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("impostazioni");
                throw null;
            }
        } else {
            mainLocale = this.linguaLocale;
        }
        if (mainLocale != null) {
            Resources resources = newBase.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
            Configuration config = resources.getConfiguration();
            Intrinsics.checkNotNullExpressionValue(config, "getConfiguration(...)");
            mainLocale.toString();
            Locale configLocale = sdkVersion >= Build.VERSION_CODES.N ? H1_2.l(config.getLocales()) : config.locale;
            // Equal locales skip the rewrite entirely, so the base context is attached unchanged.
            if (!mainLocale.equals(configLocale)) {
                // On N and later the chosen locale also becomes the process-wide default
                // LocaleList, so later locale lookups agree with the resources.
                if (sdkVersion >= Build.VERSION_CODES.N) {
                    H1_2.m();
                    LocaleList localeList = H1_2.i(new Locale[]{mainLocale});
                    LocaleList.setDefault(localeList);
                    config.setLocales(localeList);
                } else {
                    config.locale = mainLocale;
                }
                // From N_MR1 a new configuration context replaces newBase; earlier releases update
                // the existing Resources in place instead, which changes them for every user of
                // those Resources.
                if (sdkVersion >= Build.VERSION_CODES.N_MR1) {
                    newBase = newBase.createConfigurationContext(config);
                } else {
                    resources.updateConfiguration(config, resources.getDisplayMetrics());
                }
            }
            Objects.toString(config.locale);
            Intrinsics.checkNotNullParameter(newBase, "base");
            super.attachBaseContext(new AppContextWrapper(newBase));
        } else {
            // Reached only when no language is saved and the captured system default locale is
            // null.
            Intrinsics.throwUninitializedPropertyAccessException("linguaLocale");
            throw null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Objects.toString(savedInstanceState);
        // The device's ANDROID_ID tags Crashlytics reports, both as the user id and as the custom
        // key udid.
        String androidId = Settings.Secure.getString(getContentResolver(), "android_id");
        Intrinsics.checkNotNullExpressionValue(androidId, "getString(...)");
        FirebaseCrashlytics.getInstance().setUserId(androidId);

        String androidId2 = Settings.Secure.getString(getContentResolver(), "android_id");
        Intrinsics.checkNotNullExpressionValue(androidId2, "getString(...)");
        FirebaseCrashlytics.getInstance().setCustomKey("udid", androidId2);

        Configuration config = getResources().getConfiguration();
        // Font scale is read once here and handed to the NavigationSelected observer, so that
        // observer sees the value from creation time.
        float fontScale = config.fontScale;

        // The layout is inflated without a parent and its views are checked by hand. id always
        // holds the view currently being looked up, so a missing view ends in the exception below
        // naming it; e.g. a missing bnTabs produces a message with the bnTabs resource name.
        View root = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        int id = R.id.fragment_navigation_host_container;
        FragmentContainerView container = (FragmentContainerView) ViewFinder.findChildViewById(root, R.id.fragment_navigation_host_container);
        if (container != null) {
            id = R.id.bnTabs;
            BottomNavigationView tabs = (BottomNavigationView) ViewFinder.findChildViewById(root, R.id.bnTabs);
            if (tabs != null) {
                id = R.id.progressBar2;
                ProgressBar progress = (ProgressBar) ViewFinder.findChildViewById(root, R.id.progressBar2);
                if (progress != null) {
                    id = R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(root, R.id.toolbar);
                    if (toolbar != null) {
                        // The root view must be a RelativeLayout; the cast throws otherwise.
                        RelativeLayout rootLayout = (RelativeLayout) root;
                        this.binding = new ActivityMainBinding(rootLayout, tabs, progress, toolbar, 25);
                        setContentView(rootLayout);

                        ActivityMainBinding b = this.binding;
                        if (b != null) {
                            MaterialToolbar toolbar2 = b.toolbar;
                            // Install the toolbar as the support action bar
                            setSupportActionBar(toolbar2);
                            ActivityMainBinding b2 = this.binding;
                            if (b2 != null) {
                                b2.toolbar.setNavigationContentDescription(R.string.navigation_drawer_open);
                                this.lifecycleHelper = new Y_2(this);
                                this.lifecycleHelper.d0 = new AnalyticsWrapper(getApplicationContext());
                                Context appCtx = getApplicationContext();
                                Intrinsics.checkNotNullExpressionValue(appCtx, "getApplicationContext(...)");
                                FirebaseAnalytics instance = FirebaseAnalytics.getInstance(appCtx);
                                Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
                                // Biometric results come back through ActionHandler with selector
                                // 1 and update events through ActionDispatcher with selector 0;
                                // both hold this activity.
                                this.biometricHelper = new BiometricHelper(this, this, new ActionHandler(1, this));
                                this.updateAppHelper = new AppUpdateHelper(this, new ActionDispatcher(0, this));
                                // Every state below is observed with this activity as lifecycle
                                // owner, so its handler runs only while the activity is at least
                                // started and is removed when it is destroyed.
                                SessionViewModel viewModel = getViewModel();

                                ((MutableLiveData) viewModel.userImageState.getValue()).observe(this, new ObserverAdapter(new NavigationActionHandler(this, 0), 1));
                                
                                ((MutableLiveData) getViewModel().sessionState.getValue()).observe(this, new ObserverAdapter(new MainCallback(this, 0, this), 1));

                                SessionViewModel viewModel3 = getViewModel();
                                ((MutableLiveData) viewModel3.refreshedConfigState.getValue()).observe(this, new ObserverAdapter(new MainCallback(this, 1, this), 1));

                                SessionViewModel viewModel4 = getViewModel();
                                ((MutableLiveData) viewModel4.currentNavigationState.getValue()).observe(this, new ObserverAdapter(new NavigationSelected(this, fontScale, this), 1));

                                getViewModel().getNavigationState().observe(this, new ObserverAdapter(new NavigationActionHandler(this, 1), 1));

                                SessionViewModel viewModel6 = getViewModel();
                                ((SingleLiveEvent) viewModel6.updateRequiredState.getValue()).observe(this, new ObserverAdapter(new MainCallback(this, 2, this), 1));

                                SessionViewModel viewModel7 = getViewModel();
                                ((SingleLiveEvent) viewModel7.qrCodeRequestState.getValue()).observe(this, new ObserverAdapter(new NavigationActionHandler(this, 2), 1));

                                // onStart also posts deep-link profiles to scannedProfileState, so
                                // they reach this same handler.
                                SessionViewModel viewModel8 = getViewModel();
                                ((SingleLiveEvent) viewModel8.scannedProfileState.getValue()).observe(this, new ObserverAdapter(new NavigationActionHandler(this, 3), 1));

                                SessionViewModel viewModel9 = getViewModel();
                                ((SingleLiveEvent) viewModel9.emailIntentState.getValue()).observe(this, new ObserverAdapter(new NavigationActionHandler(this, 4), 1));

                                SessionViewModel viewModel10 = getViewModel();
                                ((SingleLiveEvent) viewModel10.restartDialogState.getValue()).observe(this, new ObserverAdapter(new MainCallback(this, 3, this), 1));

                                SessionViewModel viewModel11 = getViewModel();
                                ((SingleLiveEvent) viewModel11.restartState.getValue()).observe(this, new ObserverAdapter(new NavigationActionHandler(this, 5), 1));

                                SessionViewModel viewModel12 = getViewModel();
                                ((MutableLiveData) viewModel12.downloadProgressState.getValue()).observe(this, new ObserverAdapter(new NavigationActionHandler(this, 6), 1));

                                SessionViewModel viewModel13 = getViewModel();
                                ((SingleLiveEvent) viewModel13.downloadedFileState.getValue()).observe(this, new ObserverAdapter(new NavigationActionHandler(this, 7), 1));

                                getViewModel().getErrorState().observe(this, new ObserverAdapter(new MainCallback(this, 4, this), 1));

                                // Scanner fragments report back under these two request keys; each
                                // key has its own handler, so a result sent for one key never
                                // reaches the other handler.
                                getSupportFragmentManager().setFragmentResultListener("barcode_scan_verifica_greenpass", this, new MainActivityResultHandler(this, 0));
                                getSupportFragmentManager().setFragmentResultListener("barcode_scan_login", this, new MainActivityResultHandler(this, 1));

                                ActivityMainBinding b3 = this.binding;
                                if (b3 != null) {
                                    // The toolbar's navigation icon is handled by ClickHandler
                                    // with selector 1.
                                    b3.toolbar.setNavigationOnClickListener(new ClickHandler(1, this));

                                    ActivityMainBinding tabsBinding = this.binding;
                                    if (tabsBinding != null) {
                                        // Bottom tab selection is handled by
                                        // MainActivityResultHandler with selector 2, the same
                                        // class that handles the fragment results above with other
                                        // selectors.
                                        tabsBinding.bottomNav.setOnNavigationItemSelectedListener(new MainActivityResultHandler(this, 2));

                                        // All notifications this app has posted are cleared every
                                        // time the activity is created, including on recreation.
                                        NotificationManagerCompat.from(this).cancelAll();
                                        // Only a fresh launch clears the session and decides the
                                        // first screen; when saved state is present, none of the
                                        // startup steps below run.
                                        if (savedInstanceState == null) {
                                            SessionViewModel vm = getViewModel();
                                            vm.clearSession(false);
                                            final TypedHolder settings = this.impostazioni;
                                            if (settings != null) {
                                                // Biometric login needs all three checks. E.g.
                                                // enabled and supported but not configured falls
                                                // through to routeAfterStartup, while all three true
                                                // calls authenticate and returns without routing.
                                                if (settings.isBiometricEnabled()) {
                                                    BiometricHelper bioHelper = this.biometricHelper;
                                                    if (bioHelper != null) {
                                                        if (bioHelper.isSupported()) {
                                                            BiometricHelper bioHelper2 = this.biometricHelper;
                                                            if (bioHelper2 != null) {
                                                                if (bioHelper2.isConfigured()) {
                                                                    BiometricHelper bioHelper3 = this.biometricHelper;
                                                                    if (bioHelper3 != null) {
                                                                        bioHelper3.authenticate();
                                                                        return;
                                                                    } else {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("biometricHelper");
                                                                        throw null;
                                                                    }
                                                                }
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("biometricHelper");
                                                                throw null;
                                                            }
                                                        }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("biometricHelper");
                                                        throw null;
                                                    }
                                                }
                                                // Reached when biometrics are off or any of the
                                                // support and configuration checks fails.
                                                vm.routeAfterStartup();
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("impostazioni");
                                                throw null;
                                            }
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
                        return;
                    }
                }
            }
        }
        // Only reached when one of the four view lookups returned null; id still holds the id of
        // that view.
        String resName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    /**
     * Inflates the notifications and communications entries; their visibility is decided in
     * onPrepareOptionsMenu, not here.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * The install listener is removed from the update manager before super.onDestroy. If
     * updateAppHelper was never set, this throws before super runs.
     */
    @Override
    public final void onDestroy() {
        AppUpdateHelper updateHelper = this.updateAppHelper;
        if (updateHelper != null) {
            PlayUpdateManager manager = updateHelper.updateManager;
            InstallStateListener listener = updateHelper.installListener;
            manager.unregisterListener(listener);
            super.onDestroy();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("updateAppHelper");
            throw null;
        }
    }

    /**
     * Both entries navigate to the matching Navigazione of the cached configuration. With no
     * cached configuration or no such entry the tap is still consumed and nothing happens. Other
     * ids go to the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        int itemId = menuItem.getItemId();
        if (itemId == R.id.comunicazioni) {
            NavigationConfig config = getViewModel().cachedData;
            if (config != null) {
                Navigazione navigazione = config.communicationsNavigation;
                if (navigazione != null) {
                    getViewModel().navigate(navigazione);
                }
            }
            return true;
        } else if (itemId == R.id.notifiche) {
            NavigationConfig config2 = getViewModel().cachedData;
            if (config2 != null) {
                Navigazione navigazione2 = config2.notificationsNavigation;
                if (navigazione2 != null) {
                    getViewModel().navigate(navigazione2);
                    return true;
                }
                return true;
            }
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Each item is shown only when cachedData is present and holds the matching navigation;
     * without cachedData both are hidden. findItem may return null, so each lookup is checked
     * before use.
     */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        if (getViewModel().cachedData != null) {
            ActivityMainBinding b = this.binding;
            if (b == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            MaterialToolbar toolbar = b.toolbar;
            NavigationConfig data = getViewModel().cachedData;
            Intrinsics.checkNotNull(data);
            Menu menu2 = toolbar.getMenu();
            MenuItem item = menu2.findItem(R.id.notifiche);
            if (item != null) {
                item.setVisible(data.notificationsNavigation != null);
            }
            Menu menu3 = toolbar.getMenu();
            MenuItem item2 = menu3.findItem(R.id.comunicazioni);
            if (item2 != null) {
                item2.setVisible(data.communicationsNavigation != null);
            }
            // Badges are applied only in the loaded branch, from the same configuration that
            // decided visibility.
            MenuBadgeUpdater.applyBadges(this, toolbar, data);
            return true;
        } else {
            ActivityMainBinding b2 = this.binding;
            if (b2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            MaterialToolbar toolbar2 = b2.toolbar;
            Menu menu4 = toolbar2.getMenu();
            MenuItem item3 = menu4.findItem(R.id.notifiche);
            if (item3 != null) {
                item3.setVisible(false);
            }
            Menu menu5 = toolbar2.getMenu();
            MenuItem item4 = menu5.findItem(R.id.comunicazioni);
            if (item4 != null) {
                item4.setVisible(false);
            }
            return true;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        GoogleApiAvailability api = GoogleApiAvailability.INSTANCE;
        // Any nonzero result means the availability check failed. The codes are split three ways
        // below, and a zero result goes straight on to the update check.
        int result = api.checkAvailability(this, GooglePlayServices.VERSION_CODE);
        if (result != 0) {
            final int REQUEST_CODE_RECOVER_PLAY_SERVICES = 1001;
            // Codes 1 and 9 get a notice with a do-not-remind checkbox. It is skipped once
            // imp_alert_play_services_non_ricordare_piu is true, and the OK listener receives the
            // checkbox and holder so it can act on the choice.
            if (result == 1 || result == 9) {
                final TypedHolder impostazioni = new TypedHolder(this, 25);
                if (!((SharedPreferences) impostazioni.target).getBoolean("imp_alert_play_services_non_ricordare_piu", false)) {
                    View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_no_check, null);
                    View findViewById = view.findViewById(R.id.cbNonRicordarePiu);
                    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
                    final CheckBox cbNonRicordarePiu = (CheckBox) findViewById;
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(R.string.alert_play_services);
                    builder.setPositiveButton(android.R.string.ok, new DialogClickListener(cbNonRicordarePiu, 6, impostazioni));
                    builder.setView(view);
                    Dialog dialog = builder.create();
                    dialog.show();
                }
            }
            else if (result != 1) {
                // Here result is a nonzero code other than 1 and 9. Codes 2 and 3 get the
                // library's error dialog with request code 1001 and a FinishOnCancelListener;
                // every other code shows a toast and finishes the activity.
                if ((result != 2 && result != 3) && result != 9) {
                    Toast.makeText(this, R.string.play_services_non_disponibili, Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Dialog dialog2 = api.getErrorDialog(this, result, REQUEST_CODE_RECOVER_PLAY_SERVICES, new FinishOnCancelListener(this));
                    // getErrorDialog can return null, and then nothing is shown and the activity
                    // stays open.
                    if (dialog2 != null) {
                        dialog2.show();
                    }
                }
            }
        }

        AppUpdateHelper updateHelper = this.updateAppHelper;
        if (updateHelper != null) {
            // The callback receives the activity only through this WeakReference, together with
            // the helper and the current time.
            WeakReference ref = new WeakReference((MainActivity) this);
            // A missing timestamp reads as 0, so the first resume always requests. E.g. a last
            // request at 10:00 makes 11:00 the threshold, and only a resume strictly after 11:00
            // asks again.
            long lastUpdateCheck = ((SharedPreferences) updateHelper.settings.target).getLong("data_ultima_richiesta_aggiornamento", 0);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(lastUpdateCheck);
            // Update info is requested at most once an hour
            cal.add(Calendar.HOUR, 1);
            long nextCheckMillis = cal.getTimeInMillis();
            long currentMillis = Calendar.getInstance().getTimeInMillis();
            if (currentMillis > nextCheckMillis) {
                AppUpdateCallback callback = new AppUpdateCallback(updateHelper, ref, currentMillis);
                updateHelper.updateManager.requestUpdateInfo(callback);
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("updateAppHelper");
            throw null;
        }
    }

    /**
     * Launch data is handled in a fixed order, and each source is removed from the intent before
     * returning so a later onStart with the same intent does not repeat it. A parcelled
     * navigazione comes first, then a notification link, then a deep link whose scheme matches
     * scheme_inaz2.
     */
    @Override
    public final void onStart() {
        super.onStart();
        Intent intent = getIntent();
        if (intent != null) {
            SessionViewModel viewModel = getViewModel();
            Context context = viewModel.getContext();

            if (intent.hasExtra("navigazione")) {
                Navigazione navigazione = (Navigazione) intent.getParcelableExtra("navigazione");
                if (navigazione != null) {
                    // A parcelled navigation always opens with footer and badge shown; a null
                    // parcel still overwrites any pending navigation with null.
                    navigazione.showFooter = true;
                    navigazione.showBadge = true;
                }
                viewModel.pendingNavigation = navigazione;
                intent.removeExtra("navigazione");
                return;
            }

            if (intent.hasExtra("navigazione_notifica_url_suffix")) {
                // A notification tap builds a Navigazione of type NAVIGAZIONE_NOTIFICA from the
                // url suffix and message extras. A missing message extra leaves description null.
                Navigazione navigazione2 = new Navigazione(-22, NavigationType.NAVIGAZIONE_NOTIFICA);
                navigazione2.url = intent.getStringExtra("navigazione_notifica_url_suffix");
                navigazione2.description = intent.getStringExtra("navigazione_notifica_messaggio");
                navigazione2.showFooter = true;
                navigazione2.showBadge = true;
                viewModel.pendingNavigation = navigazione2;
                intent.removeExtra("navigazione_notifica_url_suffix");
                intent.removeExtra("navigazione_notifica_messaggio");
                return;
            }

            Uri intentData = intent.getData();
            String intentScheme = intentData != null ? intentData.getScheme() : null;
            // Intrinsics.areEqual accepts null, so an intent without data or scheme simply skips
            // the deep-link branch.
            if (Intrinsics.areEqual(intentScheme, context.getString(R.string.scheme_inaz2))) {
                Uri intentUri = intent.getData();
                if (intentUri != null) {
                    // An op other than CONFIGURA or NAVIGAZIONE does nothing, but the data is
                    // still cleared below.
                    String op = ErrorDialogs.getQueryParam(intentUri, "op");
                    if (Intrinsics.areEqual(op, "CONFIGURA")) {
                        SingleLiveEvent companyState = (SingleLiveEvent) viewModel.scannedProfileState.getValue();
                        // Each profile field is set only when its query parameter is present.
                        // ricordapassword counts as true only when it is exactly "1"; e.g. "true"
                        // gives false.
                        AccountProfile profile = new AccountProfile();
                        String server = ErrorDialogs.getQueryParam(intentUri, "urlserver");
                        if (server != null) {
                            profile.serverUrl = server;
                        }
                        String username = ErrorDialogs.getQueryParam(intentUri, "username");
                        if (username != null) {
                            profile.username = username;
                        }
                        String password = ErrorDialogs.getQueryParam(intentUri, "password");
                        if (password != null) {
                            profile.password = password;
                        }
                        String remember = ErrorDialogs.getQueryParam(intentUri, "ricordapassword");
                        if (remember != null) {
                            profile.rememberPassword = remember.equals("1");
                        }
                        // Missing OAuth parameters become empty strings, so OAuthCredentials
                        // always gets three non-null values.
                        String providerStr = ErrorDialogs.getQueryParam(intentUri, "provider");
                        if (providerStr == null) {
                            providerStr = "";
                        }
                        String token = ErrorDialogs.getQueryParam(intentUri, "token");
                        if (token == null) {
                            token = "";
                        }
                        String refreshToken = ErrorDialogs.getQueryParam(intentUri, "refreshtoken");
                        if (refreshToken == null) {
                            refreshToken = "";
                        }
                        OAuthCredentials credentials = new OAuthCredentials(providerStr, token, refreshToken);
                        profile.oAuth = credentials;
                        // The profile goes out on scannedProfileState, the same state observed in
                        // onCreate, so this path and that observer share one handler.
                        companyState.setValue(profile);
                    } else if (Intrinsics.areEqual(op, "NAVIGAZIONE")) {
                        String idNavigazioneStr = ErrorDialogs.getQueryParam(intentUri, "idNavigazione");
                        // A missing parameter leaves the id null, which matches no entry in the
                        // search below.
                        Integer idNavigazione = null;
                        if (idNavigazioneStr != null) {
                            // An id that is not a number matches no navigation.
                            idNavigazione = kotlin.text.StringsKt.toIntOrNull(idNavigazioneStr);
                        }
                        Navigazione navigazione3 = null;
                        // With a loaded configuration, allNavigations is searched front to back
                        // and the first entry whose navigationId equals the id wins. E.g.
                        // idNavigazione=12 picks the first entry with id 12 and hides its badge.
                        NavigationConfig config = viewModel.cachedData;
                        if (config != null) {
                            ArrayList navigazioni = config.allNavigations;
                            Navigazione navigazione4 = null;
                            int size = navigazioni.size();
                            int i = 0;
                            while (true) {
                                if (i >= size) {
                                    navigazione4 = null;
                                    break;
                                }
                                Navigazione nav = (Navigazione) navigazioni.get(i);
                                if (idNavigazione != null) {
                                    int id = nav.navigationId;
                                    int targetId = ((Number) idNavigazione).intValue();
                                    if (id == targetId) {
                                        navigazione4 = nav;
                                        break;
                                    }
                                }
                                i++;
                            }
                            Navigazione result = navigazione4;
                            if (result != null) {
                                result.showBadge = false;
                                navigazione3 = result;
                            }
                        }
                        // pendingNavigation is overwritten even when nothing matched, which clears
                        // any earlier pending entry.
                        viewModel.pendingNavigation = navigazione3;
                        // Without a configuration only the parsed id is stored; with a loaded
                        // configuration pendingNavigationId is left as it was, whether or not an
                        // entry matched.
                        if (config == null) {
                            viewModel.pendingNavigationId = idNavigazione;
                        }
                        // A loaded configuration opens the node through a refresh, which navigates to the pending entry.
                        if (navigazione3 != null) {
                            viewModel.startSessionCheck();
                        }
                    }
                }
                // Clearing the data marks the deep link as consumed, so a later onStart ignores
                // it.
                intent.setData(null);
            }
        }
    }

    /**
     * The cast assumes viewModelLazy yields a SessionViewModel; each call reads through the holder
     * rather than a field of this class.
     */
    public final SessionViewModel getViewModel() {
        return (SessionViewModel) viewModelLazy.getValue();
    }
}
