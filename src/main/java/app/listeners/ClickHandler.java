/*
 * Routes a view click to one of several actions chosen by a fixed caseId, casting the shared
 * target object to the type that case expects. Navigation holders forward their current
 * Navigazione item to a stored callback. Other cases open a profile sheet, finish an in-app
 * update, validate and submit a profile edit form, show a map-type chooser or launch an image
 * picker. The caseId and target are set once at construction, so a mismatched pair fails with a
 * ClassCastException on the first click.
 */
package app.listeners;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import app.account.ProfileEditFragment;
import app.account.ProfileEditViewModel;
import app.account.ProfileStoreCoroutine;
import app.account.ProfileValidationCoroutine;


import app.barcode.BarcodeScannerFragment;

import databinding.ProfileEditBinding;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AppCompatActivity;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;

import app.backend.DialogClickListener;

import kotlinx.coroutines.CoroutineDispatcher;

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
    /**
     * Receiver of the chosen action; its runtime type must match caseId, for example caseId 2
     * needs an AppUpdateHelper and caseId 10 a BarcodeScannerFragment.
     */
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
        // A caseId with no branch here, such as 8 or anything above 10, makes the click do
        // nothing.
        switch (caseId) {
            case 0:
                app.listeners.NavigationViewHolder tileHolder = (app.listeners.NavigationViewHolder) target;
                // Fails fast when the holder is null. A holder whose navigation is still unset
                // ignores the click rather than calling the listener with null.
                Intrinsics.checkNotNullParameter(tileHolder, "this$0");
                Navigazione tileNavigazione = tileHolder.navigation;
                if (tileNavigazione != null) {
                    tileHolder.listener.invoke(tileNavigazione);
                }
                break;
            case 1:
                // The sheet gets an empty argument Bundle and is shown under the ProfiloFragment
                // tag, which the fragment manager can later use to find it.
                AppCompatActivity activity = (MainActivity) target;
                SheetFragment fragment = new SheetFragment();
                fragment.setArguments(new Bundle());
                fragment.show(activity.getSupportFragmentManager(), "ProfiloFragment");
                break;
            case 2:
                AppUpdateHelper helper = (AppUpdateHelper) target;
                Intrinsics.checkNotNullParameter(helper, "$updateAppHelperInstance");
                // The downloaded update is completed first, then the tracker records that the user
                // agreed.
                helper.updateManager.completeUpdate();
                helper.tracker.setUpdateStatus(UpdateStatus.AGREE);
                break;
            case 3:
                // Same pattern as case 0 for this holder type: an unset navigazione means no
                // callback.
                NavigazioneSimpleViewHolder simpleHolder = (NavigazioneSimpleViewHolder) target;
                Intrinsics.checkNotNullParameter(simpleHolder, "this$0");
                Navigazione simpleNavigazione = simpleHolder.navigazione;
                if (simpleNavigazione != null) {
                    simpleHolder.clickListener.invoke(simpleNavigazione);
                }
                break;
            case 4:
                // Same pattern again; only the holder type and its field names differ.
                NavigazioneImageViewHolder imageHolder = (NavigazioneImageViewHolder) target;
                Intrinsics.checkNotNullParameter(imageHolder, "this$0");
                Navigazione imageNavigazione = imageHolder.navigazione;
                if (imageNavigazione != null) {
                    imageHolder.clickListener.invoke(imageNavigazione);
                }
                break;
            case 5:
                // Validates the profile form field by field. Every field is checked even after one
                // fails, so each invalid input shows its own error at once.
                ProfileEditFragment fragment1 = (ProfileEditFragment) target;
                Context context = fragment1.requireContext();
                ProfileEditBinding layoutBinding = fragment1.binding;
                if (layoutBinding == null) {
                    // A binding not yet assigned raises Kotlin's uninitialized-property error
                    // instead of a NullPointerException; the same guard repeats before each later
                    // binding or profile read.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextInputEditText nameInput = layoutBinding.nameInput;
                boolean valid = true;
                // An empty name gets a required-field error built from the field's label. A
                // non-empty one clears the error and is copied into the profile straight away.
                if (nameInput.getText() == null || nameInput.getText().length() == 0) {
                    nameInput.setError(context.getString(R.string.utility_required_field, fragment1.getString(R.string.strings_activity_edit_profile_name)));
                    valid = false;
                } else {
                    nameInput.setError(null);
                    AccountProfile accountProfile = fragment1.profile;
                    if (accountProfile == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("profiloAccountCorrente");
                        throw null;
                    }
                    // Valid values are written to the shared profile even when a later field
                    // fails, so a rejected form can still leave the profile partly changed.
                    accountProfile.name = String.valueOf(nameInput.getText());
                }

                ProfileEditBinding binding2 = fragment1.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextInputEditText serverInput = binding2.serverInput;
                // The server address must fully match Android's WEB_URL pattern, not merely be
                // non-empty. An empty entry fails and gets the required-field message.
                if (Patterns.WEB_URL.matcher(String.valueOf(serverInput.getText())).matches()) {
                    serverInput.setError(null);
                    AccountProfile accountProfile2 = fragment1.profile;
                    if (accountProfile2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("profiloAccountCorrente");
                        throw null;
                    }
                    accountProfile2.serverUrl = String.valueOf(serverInput.getText());
                } else {
                    serverInput.setError(context.getString(R.string.utility_required_field, fragment1.getString(R.string.strings_activity_edit_profile_urlserver)));
                    valid = false;
                }

                ProfileEditBinding binding3 = fragment1.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextInputEditText userInput = binding3.userInput;
                // Username and password below follow the name rule: they only need to be
                // non-empty, and no length or content check is applied.
                if (userInput.getText() == null || userInput.getText().length() == 0) {
                    userInput.setError(context.getString(R.string.utility_required_field, fragment1.getString(R.string.strings_activity_edit_profile_username)));
                    valid = false;
                } else {
                    userInput.setError(null);
                    AccountProfile accountProfile3 = fragment1.profile;
                    if (accountProfile3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("profiloAccountCorrente");
                        throw null;
                    }
                    accountProfile3.username = String.valueOf(userInput.getText());
                }

                ProfileEditBinding binding4 = fragment1.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextInputEditText passwordInput = binding4.passwordInput;
                if (passwordInput.getText() == null || passwordInput.getText().length() == 0) {
                    passwordInput.setError(context.getString(R.string.utility_required_field, fragment1.getString(R.string.strings_activity_edit_profile_password)));
                    valid = false;
                } else {
                    passwordInput.setError(null);
                    AccountProfile accountProfile4 = fragment1.profile;
                    if (accountProfile4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("profiloAccountCorrente");
                        throw null;
                    }
                    accountProfile4.password = String.valueOf(passwordInput.getText());
                }

                // Submission happens only when all four fields passed. Profiles whose source is
                // PORTALE go through a remote validation request; all others are handed straight
                // to the store coroutine.
                if (valid) {
                    ProfileEditViewModel viewModel = fragment1.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    AccountProfile accountProfile5 = fragment1.profile;
                    if (accountProfile5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("profiloAccountCorrente");
                        throw null;
                    }
                    if (accountProfile5.source == ProfileSource.PORTALE) {
                        // LOADING is posted before the request starts, so observers of the
                        // operation result can react while it runs.
                        viewModel.getOperationResult().setValue(new LoadResult(LoadState.LOADING, null, null));
                        String buildProfileAccountUrl;
                        // A positive accountId selects the MODIFICA_PROFILO_ACCOUNT_ENCODED
                        // operation with each field as a query parameter. An id of 0 or below
                        // takes the URL that ServiceUrls builds from the profile and the view
                        // model's androidId.
                        if (accountProfile5.accountId > 0L) {
                            Uri.Builder buildUpon = Uri.parse("https://service.example/APP/ws.aspx").buildUpon();
                            Intrinsics.checkNotNullExpressionValue(buildUpon, "buildUpon(...)");
                            buildUpon.appendQueryParameter("op", "MODIFICA_PROFILO_ACCOUNT_ENCODED");
                            // Every query value, including the numeric id turned into text, passes
                            // through ImageHelper.encodeBase64 before Uri.Builder applies its own
                            // percent-encoding.
                            buildUpon.appendQueryParameter("id", ImageHelper.encodeBase64(String.valueOf(accountProfile5.accountId)));
                            buildUpon.appendQueryParameter("nome", ImageHelper.encodeBase64(accountProfile5.name));
                            buildUpon.appendQueryParameter("urlserver", ImageHelper.encodeBase64(accountProfile5.serverUrl));
                            buildUpon.appendQueryParameter("username", ImageHelper.encodeBase64(accountProfile5.username));
                            buildUpon.appendQueryParameter("password", ImageHelper.encodeBase64(accountProfile5.password));
                            buildProfileAccountUrl = buildUpon.build().toString();
                            Intrinsics.checkNotNullExpressionValue(buildProfileAccountUrl, "toString(...)");
                        } else {
                            buildProfileAccountUrl = ServiceUrls.buildProfileAccountUrl(accountProfile5, viewModel.androidId);
                        }
                        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                        // The coroutine runs in a fresh scope on the IO dispatcher, not tied to
                        // the fragment's lifecycle, and receives the URL, the view model and the
                        // profile.
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProfileValidationCoroutine(buildProfileAccountUrl, viewModel, accountProfile5, null));
                    } else {
                        CoroutineDispatcher dispatcher2 = Dispatchers.getDefault();
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProfileStoreCoroutine(accountProfile5, viewModel, null));
                    }
                    ProfileEditBinding binding5 = fragment1.binding;
                    if (binding5 != null) {
                        // The progress bar is shown after either launch. The early return skips
                        // the break, which has the same effect.
                        binding5.progressBar.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    ProfileEditBinding binding6 = fragment1.binding;
                    if (binding6 != null) {
                        // On failure the button announces a generic invalid-data message to
                        // accessibility services, while the per-field errors set above stay
                        // visible.
                        binding6.button.announceForAccessibility(fragment1.getString(R.string.form_error_invalid_data));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                break;
            case 6:
                // This holder type comes from app.navigation and is distinct from the
                // NavigationViewHolder in this package used by case 0. Like that case, it skips
                // the callback while navigazione is unset.
                NavigationViewHolder holder = (NavigationViewHolder) target;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Navigazione navigazione = holder.navigazione;
                if (navigazione != null) {
                    holder.onClick.invoke(navigazione);
                    break;
                }
                break;
            case 7:
                // Row holder variant: it calls onNavigazione only when an item is bound.
                NavigazioneViewHolder rowHolder = (NavigazioneViewHolder) target;
                Intrinsics.checkNotNullParameter(rowHolder, "this$0");
                Navigazione rowNavigazione = rowHolder.navigazione;
                if (rowNavigazione != null) {
                    rowHolder.onNavigazione.invoke(rowNavigazione);
                    break;
                }
                break;
            case 9:
                NavigazioneMapFragment mapFragment = (NavigazioneMapFragment) target;
                com.google.android.gms.maps.GoogleMap map = mapFragment.reviewHolder;
                // Nothing happens until the map is ready. The chooser then preselects the saved
                // imp_tipo_mappa index, defaulting to 0, and a DialogClickListener built with the
                // map, 3 and the fragment handles the choice.
                if (map != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mapFragment.requireContext())
                        .setTitle(R.string.strings_activity_impostazioni_mapstypetitle);
                    TypedHolder typedHolder = mapFragment.impostazioni;
                    if (typedHolder != null) {
                        // The settings holder's target must be a SharedPreferences instance, or
                        // the cast throws.
                        builder.setSingleChoiceItems(R.array.impostazioni_mapstype_values, ((SharedPreferences) typedHolder.target).getInt("imp_tipo_mappa", 0), new DialogClickListener(map, 3, mapFragment)).show();
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("impostazioni");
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
