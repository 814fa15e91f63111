package app.backend;

import runtime.ResultKt;
import lang.UnitValue;
import coroutines.Continuation;
import lambdas.SuspendLambda;
import functions.Function2;
import checks.Checks;
import android.content.SharedPreferences;
import app.hr.core.ErrorParser;
import app.hr.support.ReviewErrorCode;
import app.settings2.TypedHolder;
import network.HttpHelper;
import scopes.CoroutineScope;
import org.json.JSONObject;
import errors.ErrorAnswerException;

/**
 * Coroutine that registers this installation and stores the settings the server returns.
 */
public final class RegisterInstallationJob extends SuspendLambda implements Function2 {
	public final SessionViewModel viewModel;

	public RegisterInstallationJob(SessionViewModel mainViewModel, Continuation continuation) {
		super(2, continuation);
		this.viewModel = mainViewModel;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((RegisterInstallationJob) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(UnitValue.INSTANCE);
	}

	@Override
	public final Continuation create(Continuation continuation, Object obj) {
		return new RegisterInstallationJob(this.viewModel, continuation);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		ReviewErrorCode reviewErrorCode = ReviewErrorCode.REGISTRA_INSTALLAZIONE;
		SessionViewModel mainViewModel = this.viewModel;
		ResultKt.throwOnFailure(obj);
		try {
			String buildInstallationRequest = mainViewModel.webApi.buildInstallationRequest();
			String send = new HttpHelper().fetch(buildInstallationRequest, true);
			JSONObject jSONObject = new JSONObject(send);
			// "Dati" is read only when "Errore" is absent or null. A missing "Dati" makes
			// getJSONObject throw, and the catch below reports it.
			if (jSONObject.isNull("Errore")) {
				JSONObject jSONObject2 = jSONObject.getJSONObject("Dati");
				Checks.checkNotNullExpressionValue("getJSONObject(...)", jSONObject2);
				// Missing and null keys both fall back to defaults: ProfiliAccount to false and
				// DebugLevel to 0. A partial "Dati" object therefore still writes both
				// preferences.
				boolean z2 = jSONObject2.has("ProfiliAccount") && !jSONObject2.isNull("ProfiliAccount") && jSONObject2.getBoolean("ProfiliAccount");
				int i = jSONObject2.has("DebugLevel") && !jSONObject2.isNull("DebugLevel") ? jSONObject2.getInt("DebugLevel") : 0;
				TypedHolder typedHolder = mainViewModel.sessionStore;
				typedHolder.getClass();
				((SharedPreferences) typedHolder.target).edit().putBoolean("imp_ProfiliAccountAbilitati", z2).putInt("imp_DebugLevel", i).apply();
				// This runs after apply(), whose in-memory update is immediate, so the refresh
				// reads the new values.
				mainViewModel.resourceProvider.refresh();
			} else {
				int i2 = ErrorAnswerException.ERROR_CODE;
				JSONObject jSONObject3 = jSONObject.getJSONObject("Errore");
				Checks.checkNotNullExpressionValue("getJSONObject(...)", jSONObject3);
				ErrorAnswerException parse = ErrorParser.parse(jSONObject3);
				parse.toString();
				mainViewModel.analytics.reportError(reviewErrorCode, parse.toString());
			}
		} catch (Exception e) {
			// Any failure, including malformed JSON, is reported under REGISTRA_INSTALLAZIONE and
			// swallowed.
			e.toString();
			mainViewModel.analytics.reportError(reviewErrorCode, e.toString());
		}
		return UnitValue.INSTANCE;
	}
}
