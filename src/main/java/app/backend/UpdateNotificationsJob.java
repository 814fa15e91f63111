package app.backend;

import runtime.ResultKt;
import lang.UnitValue;
import coroutines.Continuation;
import lambdas.SuspendLambda;
import functions.Function2;
import checks.Checks;
import android.content.Context;
import app.hr.core.ErrorParser;
import app.hr.core.ServiceUrls;
import app.hr.support.ErrorCategory;
import com.google.android.gms.internal.measurement.G1_2;
import scopes.CoroutineScope;
import org.json.JSONObject;
import app.analytics.AnalyticsWrapper;

/**
 * Coroutine that registers the device's notification token on the backend and stores it once the
 * backend accepts it.
 */
public final class UpdateNotificationsJob extends SuspendLambda implements Function2 {
	public final Context context;
	public final String token;
	public final SessionViewModel viewModel;

	public UpdateNotificationsJob(Context context, String token, SessionViewModel mainViewModel, Continuation continuation) {
		super(2, continuation);
		this.context = context;
		this.token = token;
		this.viewModel = mainViewModel;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((UpdateNotificationsJob) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(UnitValue.INSTANCE);
	}

	@Override
	public final Continuation create(Continuation continuation, Object obj) {
		return new UpdateNotificationsJob(this.context, this.token, this.viewModel, continuation);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		ErrorCategory errorCategory = ErrorCategory.NOTIFICATIONS_UPDATE_BACKEND;
		String token = this.token;
		SessionViewModel mainViewModel = this.viewModel;
		AnalyticsWrapper analyticsWrapper = mainViewModel.analytics;
		ResultKt.throwOnFailure(obj);
		try {
			// A null token fails here and, like every other failure below, is only reported under
			// NOTIFICATIONS_UPDATE_BACKEND.
			Checks.checkNotNull(token);
			String buildRegistrationUrl = ServiceUrls.buildRegistrationUrl(this.context, token);
			String send = new G1_2().i(buildRegistrationUrl, true);
			JSONObject jSONObject = new JSONObject(send);
			// The token is stored only when "Errore" is absent or JSON null. A rejected or failed
			// call leaves the previously stored token in place.
			if (jSONObject.isNull("Errore")) {
				mainViewModel.sessionStore.setNotificationId(token);
			} else {
				JSONObject jSONObject2 = jSONObject.getJSONObject("Errore");
				Checks.checkNotNullExpressionValue("getJSONObject(...)", jSONObject2);
				Throwable parse = ErrorParser.parse(jSONObject2);
				analyticsWrapper.reportError(errorCategory, parse.getMessage());
			}
		} catch (Exception e) {
			analyticsWrapper.reportError(errorCategory, e.toString());
		}
		return UnitValue.INSTANCE;
	}
}
