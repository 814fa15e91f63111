package app.listeners;

import app.account.ProfileEditFragment;
import app.account.ProfileEditViewModel;
import app.account.ProfileStoreCoroutine;
import app.account.ProfileValidationCoroutine;


import app.barcode.BarcodeScannerFragment;

import databinding.ProfileEditBinding;

import checks.Checks;

import androidx.appcompat.app.AppCompatActivity;

import coroutines.CoroutineDispatchers;
import coroutines.CoroutineLauncher;

import app.backend.DialogClickListener;

import dispatchers.CoroutineContextType;
import dispatchers.DispatcherKind;

import app.navigation.NavigationViewHolder;
import app.navigation.ui.NavigazioneImageViewHolder;
import app.navigation.ui.NavigazioneSimpleViewHolder;

import app.hr.support.AppUpdateHelper;
import app.hr.support.ImageHelper;
import app.hr.support.UpdateStatus;

import it.brarivia.hr.R;
import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.main.MainActivity;
import it.brarivia.hr.ui.navigazioni_generiche.NavigazioneMapFragment;

import app.list.NavigazioneViewHolder;

import app.model.AccountProfile;
import app.model.ProfileSource;

import app.result.LoadResult;
import app.result.LoadState;

import app.hr.core.ServiceUrls;

import app.settings2.TypedHolder;

import app.sheet.SheetFragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

/** A click handler that dispatches on {@code caseId} to the action of its target. */
public final class ClickHandler implements View.OnClickListener {

    // -- Fields section --

    public final int caseId;
    public final Object target;

    // -- Constructor section --

    /**
     * Class constructor.
     */
    public ClickHandler(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    // -- Public methods section --

    @Override
    public final void onClick(View v) {
        switch (caseId) {
            case 0:
                app.listeners.NavigationViewHolder holderLight = (app.listeners.NavigationViewHolder) target;
                Checks.checkNotNullParameter("this$0", holderLight);
                Navigazione navigazioneLight = holderLight.navigation;
                if (navigazioneLight != null) {
                    holderLight.listener.onItemClick(navigazioneLight);
                }
                break;
            case 1:
                AppCompatActivity activity = (MainActivity) target;
                int state = MainActivity.UNSET;
                SheetFragment fragment = new SheetFragment();
                fragment.setArguments(new Bundle());
                fragment.show(activity.getSupportFragmentManager(), "ProfiloFragment");
                break;
            case 2:
                AppUpdateHelper helper = (AppUpdateHelper) target;
                int state2 = MainActivity.UNSET;
                Checks.checkNotNullParameter("$updateAppHelperInstance", helper);
                helper.updateManager.completeUpdate();
                helper.tracker.setUpdateStatus(UpdateStatus.AGREE);
                break;
            case 3:
                NavigazioneSimpleViewHolder holderImage = (NavigazioneSimpleViewHolder) target;
                Checks.checkNotNullParameter("this$0", holderImage);
                Navigazione navigazioneImage = holderImage.navigazione;
                if (navigazioneImage != null) {
                    holderImage.clickListener.onItemClick(navigazioneImage);
                }
                break;
            case 4:
                NavigazioneImageViewHolder holderFull = (NavigazioneImageViewHolder) target;
                Checks.checkNotNullParameter("this$0", holderFull);
                Navigazione navigazioneFull = holderFull.navigazione;
                if (navigazioneFull != null) {
                    holderFull.clickListener.onItemClick(navigazioneFull);
                }
                break;
            case 5:
                ProfileEditFragment fragment1 = (ProfileEditFragment) target;
                Context context = fragment1.requireContext();
                ProfileEditBinding layoutBinding = fragment1.binding;
                if (layoutBinding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                TextInputEditText textInputEditText = (TextInputEditText) layoutBinding.nameInput;
                boolean z = true;
                if (textInputEditText.getText() == null || textInputEditText.getText().length() == 0) {
                    textInputEditText.setError(context.getString(R.string.utility_required_field, fragment1.getString(R.string.strings_activity_edit_profile_name)));
                    z = false;
                } else {
                    textInputEditText.setError(null);
                    AccountProfile accountProfile = fragment1.profile;
                    if (accountProfile == null) {
                        Checks.throwUninitialized("profiloAccountCorrente");
                        throw null;
                    }
                    accountProfile.name = String.valueOf(textInputEditText.getText());
                }

                ProfileEditBinding binding2 = fragment1.binding;
                if (binding2 == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                TextInputEditText textInputEditText2 = (TextInputEditText) binding2.serverInput;
                if (Patterns.WEB_URL.matcher(String.valueOf(textInputEditText2.getText())).matches()) {
                    textInputEditText2.setError(null);
                    AccountProfile accountProfile2 = fragment1.profile;
                    if (accountProfile2 == null) {
                        Checks.throwUninitialized("profiloAccountCorrente");
                        throw null;
                    }
                    accountProfile2.serverUrl = String.valueOf(textInputEditText2.getText());
                } else {
                    textInputEditText2.setError(context.getString(R.string.utility_required_field, fragment1.getString(R.string.strings_activity_edit_profile_urlserver)));
                    z = false;
                }

                ProfileEditBinding binding3 = fragment1.binding;
                if (binding3 == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                TextInputEditText textInputEditText3 = (TextInputEditText) binding3.userInput;
                if (textInputEditText3.getText() == null || textInputEditText3.getText().length() == 0) {
                    textInputEditText3.setError(context.getString(R.string.utility_required_field, fragment1.getString(R.string.strings_activity_edit_profile_username)));
                    z = false;
                } else {
                    textInputEditText3.setError(null);
                    AccountProfile accountProfile3 = fragment1.profile;
                    if (accountProfile3 == null) {
                        Checks.throwUninitialized("profiloAccountCorrente");
                        throw null;
                    }
                    accountProfile3.username = String.valueOf(textInputEditText3.getText());
                }

                ProfileEditBinding binding4 = fragment1.binding;
                if (binding4 == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                TextInputEditText textInputEditText4 = (TextInputEditText) binding4.passwordInput;
                if (textInputEditText4.getText() == null || textInputEditText4.getText().length() == 0) {
                    textInputEditText4.setError(context.getString(R.string.utility_required_field, fragment1.getString(R.string.strings_activity_edit_profile_password)));
                    z = false;
                } else {
                    textInputEditText4.setError(null);
                    AccountProfile accountProfile4 = fragment1.profile;
                    if (accountProfile4 == null) {
                        Checks.throwUninitialized("profiloAccountCorrente");
                        throw null;
                    }
                    accountProfile4.password = String.valueOf(textInputEditText4.getText());
                }

                if (z) {
                    ProfileEditViewModel viewModel = fragment1.viewModel;
                    if (viewModel == null) {
                        Checks.throwUninitialized("viewModel");
                        throw null;
                    }
                    AccountProfile accountProfile5 = fragment1.profile;
                    if (accountProfile5 == null) {
                        Checks.throwUninitialized("profiloAccountCorrente");
                        throw null;
                    }
                    if (accountProfile5.source == ProfileSource.PORTALE) {
                        viewModel.getOperationResult().setValue(new LoadResult(LoadState.LOADING, null, null));
                        String buildProfileAccountUrl;
                        if (accountProfile5.accountId > 0L) {
                            Uri.Builder buildUpon = Uri.parse("https://service.example/APP/ws.aspx").buildUpon();
                            Checks.checkNotNullExpressionValue("buildUpon(...)", buildUpon);
                            buildUpon.appendQueryParameter("op", "MODIFICA_PROFILO_ACCOUNT_ENCODED");
                            buildUpon.appendQueryParameter("id", ImageHelper.encodeBase64(String.valueOf(accountProfile5.accountId)));
                            buildUpon.appendQueryParameter("nome", ImageHelper.encodeBase64(accountProfile5.name));
                            buildUpon.appendQueryParameter("urlserver", ImageHelper.encodeBase64(accountProfile5.serverUrl));
                            buildUpon.appendQueryParameter("username", ImageHelper.encodeBase64(accountProfile5.username));
                            buildUpon.appendQueryParameter("password", ImageHelper.encodeBase64(accountProfile5.password));
                            buildProfileAccountUrl = buildUpon.build().toString();
                            Checks.checkNotNullExpressionValue("toString(...)", buildProfileAccountUrl);
                        } else {
                            buildProfileAccountUrl = ServiceUrls.buildProfileAccountUrl(accountProfile5, viewModel.androidId);
                        }
                        DispatcherKind dispatcher = CoroutineDispatchers.defaultDispatcher;
                        CoroutineLauncher.launch(CoroutineLauncher.scope(CoroutineContextType.INSTANCE), null, new ProfileValidationCoroutine(buildProfileAccountUrl, viewModel, accountProfile5, null), 3);
                    } else {
                        DispatcherKind dispatcher2 = CoroutineDispatchers.defaultDispatcher;
                        CoroutineLauncher.launch(CoroutineLauncher.scope(CoroutineContextType.INSTANCE), null, new ProfileStoreCoroutine(accountProfile5, viewModel, null), 3);
                    }
                    ProfileEditBinding binding5 = fragment1.binding;
                    if (binding5 != null) {
                        ((ProgressBar) binding5.progressBar).setVisibility(View.VISIBLE);
                        return;
                    } else {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                } else {
                    ProfileEditBinding binding6 = fragment1.binding;
                    if (binding6 != null) {
                        ((Button) binding6.button).announceForAccessibility(fragment1.getString(R.string.form_error_invalid_data));
                    } else {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                }
                break;
            case 6:
                NavigationViewHolder holder = (NavigationViewHolder) target;
                Checks.checkNotNullParameter("this$0", holder);
                Navigazione navigazione = holder.navigazione;
                if (navigazione != null) {
                    holder.onClick.invoke(navigazione);
                    break;
                }
                break;
            case 7:
                NavigazioneViewHolder holderViewer = (NavigazioneViewHolder) target;
                Checks.checkNotNullParameter("this$0", holderViewer);
                Navigazione navigazione2 = holderViewer.navigazione;
                if (navigazione2 != null) {
                    holderViewer.onNavigazione.onItemClick(navigazione2);
                    break;
                }
                break;
            case 9:
                NavigazioneMapFragment fragment3 = (NavigazioneMapFragment) target;
                com.google.android.gms.maps.GoogleMap reviewHolder = fragment3.reviewHolder;
                if (reviewHolder != null) {
                    AlertDialog.Builder title = new AlertDialog.Builder(fragment3.requireContext())
                        .setTitle(R.string.strings_activity_impostazioni_mapstypetitle);
                    TypedHolder typedHolder = fragment3.impostazioni;
                    if (typedHolder != null) {
                        title.setSingleChoiceItems(R.array.impostazioni_mapstype_values, ((SharedPreferences) typedHolder.target).getInt("imp_tipo_mappa", 0), new DialogClickListener(reviewHolder, 3, fragment3)).show();
                        break;
                    } else {
                        Checks.throwUninitialized("impostazioni");
                        throw null;
                    }
                }
                break;
            case 10:
                ((BarcodeScannerFragment) target).filePickerLauncher.launch("image/*");
                break;
        }
    }
}
