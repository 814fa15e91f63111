/*
 * Handles MainActivity callbacks from three sources: an activity result that starts an in-app
 * review request, bottom-menu selections that navigate, and fragment results from the barcode
 * scanner. Scanner results are branched by kind. Kind 0 turns the scanned text into a web
 * navigation, and any other kind parses it as an account-configuration JSON. That parse publishes
 * either a profile or an error on the view model. Both scanner branches pop the scanner off the
 * back stack before looking at the result, so it closes even when the bundle holds no scan.
 */
package app.backend;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Y_2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.barcode.ScanResult;
import app.hr.core.ErrorParser;
import app.hr.core.ProfileParser;
import app.hr.support.ReviewFlowListener;
import app.model.NavigationType;

import kotlin.jvm.internal.Intrinsics;

import errors.ResourceException;

import review.ReviewManager;

import livedata.SingleLiveEvent;

import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.main.MainActivity;

import org.json.JSONObject;

/**
 * Result handler for MainActivity. The kind value chooses the fragment-result branch: 0 opens a
 * web page for a scanned code, and any other value reads an account-configuration code. Kind 2
 * is the bottom menu's item listener.
 */
public final class MainActivityResultHandler implements FragmentResultListener, BottomNavigationView.OnNavigationItemSelectedListener, ActivityResultCallback {
   /**
    * Only onFragmentResult reads this; the review and menu callbacks ignore it.
    */
   public final int kind;
   public final MainActivity activity;

   /**
    * The activity comes before kind here, the reverse of ActionDispatcher's constructor.
    */
   public MainActivityResultHandler(MainActivity activity, int kind) {
      super();
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public void onActivityResult(Object result) {
      ActivityResult activityResult = (ActivityResult) result;
      // The returned ActivityResult is never inspected, so any result starts a review request. An
      // unset helper field throws instead.
      Y_2 reviewHelper = this.activity.lifecycleHelper;
      if (reviewHelper == null) {
         Intrinsics.throwUninitializedPropertyAccessException("valutazioneAppHelper");
         throw null;
      } else {
         ReviewManager manager = (ReviewManager) reviewHelper.Z;
         Q2.p_2 task = manager.requestReviewFlow();
         Intrinsics.checkNotNullExpressionValue(task, "requestReviewFlow(...)");
         ReviewFlowListener listener = new ReviewFlowListener(reviewHelper, 0);
         task.b(listener);
      }
   }

   @Override
   public boolean onNavigationItemSelected(MenuItem item) {
      // Each bottom item carries its navigation as the tag of its action view (MainCallback kind 0).
      activity.getViewModel().navigate((Navigazione) item.getActionView().getTag());
      // Returning true keeps the tapped item shown as selected.
      return true;
   }

   @Override
   public void onFragmentResult(String requestKey, Bundle bundle) {
      int kind = this.kind;
      MainActivity activity = this.activity;
      switch (kind) {
         case 0: {
            Intrinsics.checkNotNullParameter(requestKey, "requestKey");
            ScanResult scanResult = (ScanResult) bundle.getParcelable("bundle_key_barcode_scan_result");
            // The inclusive pop removes the scanner entry together with everything stacked above
            // it.
            activity.getSupportFragmentManager().popBackStack("barcode_scanner", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            if (scanResult != null) {
               String rawCode = scanResult.rawData;
               Intrinsics.checkNotNullParameter(rawCode, "greepassRawCode");
               // The scanned text becomes the rawcode query parameter, which Uri.Builder
               // percent-encodes, so any scanned text still gives a well-formed URL. Title and
               // subtitle share one string.
               Navigazione navigazione = new Navigazione(-21, NavigationType.WEB);
               String title = activity.getString(2131886518);
               navigazione.subtitle = title;
               navigazione.title = title;
               Uri.Builder builder = Uri.parse("https://hrportal.example/demo/GreenPasHRApp/index.html").buildUpon();
               builder.appendQueryParameter("rawcode", rawCode);
               String url = builder.build().toString();
               Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
               navigazione.url = url;
               activity.getViewModel().navigate(navigazione);
            }

            return;
         }

         // Every kind except 0 lands here, including the kind 2 used for the bottom menu.
         default: {
            Intrinsics.checkNotNullParameter(requestKey, "requestKey");
            ScanResult scanResult = (ScanResult) bundle.getParcelable("bundle_key_barcode_scan_result");
            activity.getSupportFragmentManager().popBackStack("barcode_scanner", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            if (scanResult != null) {
               SessionViewModel viewModel = activity.getViewModel();
               String json = scanResult.rawData;
               Intrinsics.checkNotNullParameter(json, "json");
               Context context = viewModel.getContext();
               try {
                  // Text that is not a JSON object throws JSONException here. It is reported
                  // through the same catch as the rule failures below.
                  JSONObject object = new JSONObject(json);
                  // Only account configuration codes are accepted here.
                  if (!object.has("Operazione") || object.isNull("Operazione")) {
                     throw new ResourceException(context.getString(2131886176));
                  }
                  if (!Intrinsics.areEqual(object.getString("Operazione"), "CONFIGURAZIONE_ACCOUNT")) {
                     throw new ResourceException(context.getString(2131886176));
                  }
                  // isNull is also true for an absent key, so a payload without Errore counts as
                  // having no error.
                  if (!object.isNull("Errore")) {
                     JSONObject errorObject = object.getJSONObject("Errore");
                     Intrinsics.checkNotNullExpressionValue(errorObject, "getJSONObject(...)");
                     throw ErrorParser.parseError(errorObject);
                  }
                  SingleLiveEvent state = (SingleLiveEvent) viewModel.scannedProfileState.getValue();
                  // Dati must be present and must be an object; otherwise getJSONObject throws and
                  // the error path runs instead of publishing a profile.
                  JSONObject data = object.getJSONObject("Dati");
                  Intrinsics.checkNotNullExpressionValue(data, "getJSONObject(...)");
                  state.setValue(ProfileParser.parseProfile(data));
               } catch (Exception e) {
                  // Every failure, including the exception parsed from Errore, ends up in the view
                  // model's error state. None of them propagates to the fragment manager.
                  viewModel.getErrorState().setValue(e);
               }
            }

            return;
         }
      }
   }
}
