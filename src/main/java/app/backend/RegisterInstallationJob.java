/*
 * Registers the installation with the backend using the request from the view model's webApi and
 * parses the reply as JSON. On success it reads two settings from "Dati", writes them to shared
 * preferences and refreshes the profile list. Errors in the reply and any thrown exception are
 * only reported to analytics under REGISTRA_INSTALLAZIONE, and nothing is stored in that case.
 */
package app.backend;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import android.content.SharedPreferences;
import app.hr.core.ErrorParser;
import app.hr.support.ErrorCategory;
import app.settings2.TypedHolder;
import network.HttpHelper;
import kotlinx.coroutines.CoroutineScope;
import org.json.JSONObject;
import errors.ErrorAnswerException;

public final class RegisterInstallationJob extends SuspendLambda implements Function2<Object, Object, Object> {
	public final SessionViewModel viewModel;

	public RegisterInstallationJob(SessionViewModel mainViewModel, Continuation continuation) {
		super(2, continuation);
		this.viewModel = mainViewModel;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((RegisterInstallationJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		return new RegisterInstallationJob(this.viewModel, continuation);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		ErrorCategory errorCategory = ErrorCategory.REGISTRA_INSTALLAZIONE;
		SessionViewModel mainViewModel = this.viewModel;
		ResultKt.throwOnFailure(obj);
		try {
			String buildInstallationRequest = mainViewModel.webApi.buildInstallationRequest();
			String send = new HttpHelper().fetch(buildInstallationRequest, true);
			JSONObject jSONObject = new JSONObject(send);
			if (jSONObject.isNull("Errore")) {
				// A successful reply without "Dati" makes getJSONObject throw, and the catch
				// reports it like any other failure.
				JSONObject jSONObject2 = jSONObject.getJSONObject("Dati");
				Intrinsics.checkNotNullExpressionValue(jSONObject2, "getJSONObject(...)");
				// Keys that are absent or null fall back to false and 0. For example,
				// {"Dati":{"DebugLevel":2}} stores false and 2.
				boolean accountProfilesEnabled = jSONObject2.has("ProfiliAccount") && !jSONObject2.isNull("ProfiliAccount") && jSONObject2.getBoolean("ProfiliAccount");
				int debugLevel = jSONObject2.has("DebugLevel") && !jSONObject2.isNull("DebugLevel") ? jSONObject2.getInt("DebugLevel") : 0;
				TypedHolder typedHolder = mainViewModel.sessionStore;
				((SharedPreferences) typedHolder.target).edit().putBoolean("imp_ProfiliAccountAbilitati", accountProfilesEnabled).putInt("imp_DebugLevel", debugLevel).apply();
				mainViewModel.profileListViewModel.refresh();
			} else {
				JSONObject jSONObject3 = jSONObject.getJSONObject("Errore");
				Intrinsics.checkNotNullExpressionValue(jSONObject3, "getJSONObject(...)");
				ErrorAnswerException parse = ErrorParser.parse(jSONObject3);
				mainViewModel.analytics.reportError(errorCategory, parse.toString());
			}
		} catch (Exception e) {
			mainViewModel.analytics.reportError(errorCategory, e.toString());
		}
		return Unit.INSTANCE;
	}
}
