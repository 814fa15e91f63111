/*
 * Routes a fragment result holding a barcode scan, stored under "bundle_key_barcode_scan_result",
 * to one of three targets chosen by kind, with target cast to the fragment that kind expects. Kind
 * 10 parses the raw text as JSON, checks the operation and the error field, and publishes either
 * the parsed profile or the failure into the edit form's view model. Kinds 4 and 6 go through
 * onSettingsResult, which either forwards settings JSON to the view model or reads an otpauth URI
 * into the account settings. Any other kind does nothing.
 */
package app.setup;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.MutableLiveData;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.ProfileEditFragment;
import app.account.ProfileEditViewModel;
import app.barcode.ScanResult;
import app.hr.core.ErrorDialogs;
import app.hr.core.ErrorParser;
import app.hr.core.ProfileParser;
import app.result.LoadResult;
import app.result.LoadState;
import app.settings.ProfileViewModel;
import app.settings.SettingsFragment;
import errors.ResourceException;

import it.brarivia.hr.ui.navigazioni_generiche.AccountSettingsFragment;

/**
 * Fragment result listener whose role is chosen by kind. Kind 10: the profile QR read by the
 * scanner ({"Operazione": "CONFIGURAZIONE_ACCOUNT", "Errore", "Dati"}); the profile goes to the
 * edit form's scannedProfileState, a failure to its scanErrorState. Kinds 4 and 6: the settings' and the
 * authenticator's QR codes (onSettingsResult).
 */
public final class ResultListener implements FragmentResultListener {
    public final int kind;
    public final Object target;

    public ResultListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        switch (this.kind) {
            case 4:
            case 6:
                onSettingsResult((ScanResult) bundle.getParcelable("bundle_key_barcode_scan_result"));
                return;
            case 10: {
                ProfileEditFragment fragment = (ProfileEditFragment) this.target;
                ScanResult scanResult = (ScanResult) bundle.getParcelable("bundle_key_barcode_scan_result");
                // A bundle without a parcelable under that key is ignored, and neither state
                // changes.
                if (scanResult == null) {
                    return;
                }
                ProfileEditViewModel viewModel = fragment.viewModel;
                // Every failure below (text that is not JSON, a wrong operation, or the server's
                // own error object) ends in the single catch and reaches scanErrorState instead of
                // propagating.
                try {
                    JSONObject object = new JSONObject(scanResult.rawData);
                    if (!"CONFIGURAZIONE_ACCOUNT".equals(object.optString("Operazione"))) {
                        throw new ResourceException(fragment.getString(2131886176));
                    }
                    // isNull is true both for a missing key and for a JSON null, so only a
                    // present, non-null Errore stops the read; parseError builds the exception
                    // that is then thrown.
                    if (!object.isNull("Errore")) {
                        throw ErrorParser.parseError(object.getJSONObject("Errore"));
                    }
                    ((MutableLiveData) viewModel.scannedProfileState.getValue()).setValue(ProfileParser.parseProfile(object.getJSONObject("Dati")));
                } catch (Exception e) {
                    ((MutableLiveData) viewModel.scanErrorState.getValue()).setValue(e);
                }
                return;
            }
        }
    }

    /**
     * Kind 4: the settings' device-association QR ({"Url", "Token"}), sent through the settings'
     * view model. Kind 6: the authenticator's otpauth:// QR, whose secret and account name are
     * stored and shown.
     */
    private void onSettingsResult(ScanResult scanResult) {
        // Text that is not a JSON object becomes an ERROR load result; JSON that parses is handed
        // over as is, with no check of its keys here.
        if (kind == 4) {
            ProfileViewModel viewModel = ((SettingsFragment) target).viewModel;
            try {
                viewModel.associateDevice(new JSONObject(scanResult.rawData));
            } catch (JSONException e) {
                ((MutableLiveData) viewModel.loadState.getValue()).setValue(new LoadResult(LoadState.ERROR, null, new ResourceException(null, 2131886176)));
            }
            return;
        }
        AccountSettingsFragment fragment = (AccountSettingsFragment) target;
        Uri uri = Uri.parse(scanResult.rawData);
        String secret = "otpauth".equals(uri.getScheme()) ? uri.getQueryParameter("secret") : null;
        if (secret == null || secret.isEmpty()) {
            ErrorDialogs.showMessageResource(fragment.requireContext(), 2131886176);
            return;
        }
        // Both values are stored before updateAuthView so the view reads the new ones, and the
        // login check starts last.
        fragment.settings.setAuthCodeKey(secret);
        fragment.settings.setAccountName(uri.getLastPathSegment());
        fragment.updateAuthView();
        fragment.startLoginCheck();
    }
}
