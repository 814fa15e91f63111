package app.backend;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Y_2;

import app.barcode.ScanResult;
import app.hr.core.ErrorParser;
import app.hr.core.ProfileParser;
import app.hr.support.ReviewFlowListener;
import app.model.NavigationType;

import callbacks.ResultListener;

import checks.Checks;

import common.TaskFactory;

import errors.AppConstants;
import errors.ResourceException;

import fragments.FragmentResultHandler;
import fragments.FragmentStack;
import fragments.NavigationRequest;

import holders.ReviewHolder;

import result.ActivityResultData;
import result.ActivityResultHandler;

import review.ReviewFlowTask;
import review.ReviewManager;

import reviewmodel.ReviewErrorCodes;

import reviewservice.ReviewLogger;
import reviewservice.ReviewRequestTask;
import reviewservice.ReviewService;

import state.ConfigurationState;

import status.StatusException;

import tasks.TaskResult;
import tasks.TaskSource;

import com.google.android.gms.common.api.Status;

import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.main.MainActivity;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Result handler for MainActivity. The kind value chooses the fragment-result branch: 0 opens a
 * web page for a scanned code, and any other value reads an account-configuration code.
 */
public final class MainActivityResultHandler implements FragmentResultHandler, ResultListener, ActivityResultHandler {
   public final int kind;
   public final MainActivity activity;

   public MainActivityResultHandler(MainActivity activity, int kind) {
      super();
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public void onActivityResult(Object result) {
      // Any activity result starts an in-app review request. A result that is not
      // ActivityResultData fails this cast with ClassCastException.
      ActivityResultData activityResult = (ActivityResultData) result;
      int flags = MainActivity.DEFAULT_FLAGS;
      Y_2 reviewHelper = this.activity.valutazioneAppHelper;
      // The review helper must be set before a result arrives. If it is not, the uninitialized
      // check throws and no review is requested.
      if (reviewHelper == null) {
         Checks.throwUninitialized("valutazioneAppHelper");
         throw null;
      } else {
         ReviewManager manager = (ReviewManager) ((ReviewHolder) reviewHelper.Z).value;
         String packageName = manager.packageName;
         ReviewLogger logger = ReviewManager.logger;
         logger.info("requestInAppReview (%s)", packageName);
         ReviewService service = manager.service;
         TaskResult task;
         // With no review service, a task is still produced, but it has already failed with error
         // code -1. The listener below is attached the same way on both paths.
         if (service == null) {
            Object[] noArgs = new Object[0];
            if (Log.isLoggable("PlayCore", 6)) {
               String logMessage = ReviewLogger.format(logger.tag, "Play Store app is either not installed or not the official version", noArgs);
               Log.e("PlayCore", logMessage);
            }

            Locale locale = Locale.getDefault();
            Integer errorCode = -1;
            HashMap messages = ReviewErrorCodes.messages;
            String description;
            // If code -1 has no registered message, the description stays empty and the text reads
            // "Review Error(-1): ".
            if (messages.containsKey(errorCode)) {
               String errorMessage = (String) messages.get(errorCode);
               String errorName = (String) ReviewErrorCodes.names.get(errorCode);
               StringBuilder builder = new StringBuilder();
               builder.append(errorMessage);
               builder.append(" (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#");
               builder.append(errorName);
               builder.append(')');
               description = builder.toString();
            } else {
               description = "";
            }

            String message = String.format(locale, "Review Error(%d): %s", errorCode, description);
            Status status = new Status(-1, message, null, null);
            StatusException exception = new StatusException(status);
            task = TaskFactory.failed(exception);
         } else {
            // The same source is given to both posted tasks, and its result is the task the
            // listener waits on.
            TaskSource source = new TaskSource();
            ReviewFlowTask flowTask = new ReviewFlowTask(manager, source, source);
            ReviewRequestTask requestTask = new ReviewRequestTask(service, source, source, flowTask);
            service.getHandler().post(requestTask);
            task = source.result;
         }

         Checks.checkExpressionNotNull("requestReviewFlow(...)", task);
         ReviewFlowListener listener = new ReviewFlowListener(reviewHelper, 0);
         task.addCompleteListener(listener);
      }
   }

   @Override
   public void onFragmentResult(String requestKey, Bundle bundle) {
      int kind = this.kind;
      MainActivity activity = this.activity;
      // Both branches first queue removal of the "barcode_scanner" entry, so the scanner closes
      // even when the bundle holds no scan result.
      switch (kind) {
         case 0: {
            int flags = MainActivity.DEFAULT_FLAGS;
            Checks.checkParameterNotNull("requestKey", requestKey);
            // This dereferences bundle, so a null bundle throws here before the fragment stack is
            // touched.
            bundle.toString();
            ScanResult scanResult = (ScanResult) bundle.getParcelable("bundle_key_barcode_scan_result");
            FragmentStack fragmentStack = activity.fragmentStack();
            fragmentStack.getClass();
            NavigationRequest request = new NavigationRequest(fragmentStack, "barcode_scanner", -1, 1);
            fragmentStack.enqueueAction(request, false);
            if (scanResult != null) {
               String rawCode = scanResult.rawData;
               Checks.checkParameterNotNull("greepassRawCode", rawCode);
               Navigazione navigazione = new Navigazione(-21, NavigationType.WEB);
               String title = activity.getString(2131886518);
               navigazione.subtitle = title;
               navigazione.title = title;
               Uri.Builder builder = Uri.parse("https://hrportal.example/demo/GreenPasHRApp/index.html").buildUpon();
               // Uri.Builder percent-encodes the raw scan text as the rawcode query value.
               builder.appendQueryParameter("rawcode", rawCode);
               String url = builder.build().toString();
               Checks.checkExpressionNotNull("toString(...)", url);
               navigazione.url = url;
               activity.getViewModel().navigate(navigazione);
            }

            return;
         }

         default: {
            int flags = MainActivity.DEFAULT_FLAGS;
            Checks.checkParameterNotNull("requestKey", requestKey);
            bundle.toString();
            ScanResult scanResult = (ScanResult) bundle.getParcelable("bundle_key_barcode_scan_result");
            FragmentStack fragmentStack = activity.fragmentStack();
            fragmentStack.getClass();
            NavigationRequest request = new NavigationRequest(fragmentStack, "barcode_scanner", -1, 1);
            fragmentStack.enqueueAction(request, false);
            if (scanResult != null) {
               MainViewModel viewModel = activity.getViewModel();
               String json = scanResult.rawData;
               Checks.checkParameterNotNull("json", json);
               Context context = viewModel.getContext();
               // Every failure below, malformed JSON included, goes to the view model's error
               // events instead of propagating.
               try {
                  JSONObject object = new JSONObject(json);
                  // Only account configuration codes are accepted here.
                  if (!object.has("Operazione") || object.isNull("Operazione")) {
                     throw new ResourceException(context.getString(2131886176));
                  }
                  // Operazione must equal CONFIGURAZIONE_ACCOUNT exactly. Any other value gets the
                  // same error as a missing key.
                  if (!Checks.areEqual(object.getString("Operazione"), "CONFIGURAZIONE_ACCOUNT")) {
                     throw new ResourceException(context.getString(2131886176));
                  }
                  // isNull is also true for an absent key, so only a present, non-null Errore is
                  // parsed into an exception and thrown. When that happens, Dati is never read.
                  if (!object.isNull("Errore")) {
                     int errorFlags = AppConstants.DEFAULT_FLAGS;
                     JSONObject errorObject = object.getJSONObject("Errore");
                     Checks.checkExpressionNotNull("getJSONObject(...)", errorObject);
                     throw ErrorParser.parseError(errorObject);
                  }
                  ConfigurationState state = (ConfigurationState) viewModel.companyState.getValue();
                  // A missing or non-object Dati throws JSONException, which the catch below
                  // reports.
                  JSONObject data = object.getJSONObject("Dati");
                  Checks.checkExpressionNotNull("getJSONObject(...)", data);
                  state.j(ProfileParser.parseProfile(data));
               } catch (Exception e) {
                  viewModel.errorEvents().j(e);
               }
            }

            return;
         }
      }
   }
}
