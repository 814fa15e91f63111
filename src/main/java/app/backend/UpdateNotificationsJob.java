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
import app.hr.support.ReviewErrorCode;
import network.HttpHelper;
import scopes.CoroutineScope;
import org.json.JSONObject;
import app.analytics.AnalyticsWrapper;
import errors.ErrorAnswerException;

/**
 * Coroutine that registers a user id for notifications on the backend and stores the id once the
 * backend accepts it.
 */
public final class UpdateNotificationsJob extends SuspendLambda implements Function2 {
	public final Context context;
	public final String userId;
	public final SessionViewModel viewModel;

	public UpdateNotificationsJob(Context context, String str, SessionViewModel mainViewModel, Continuation continuation) {
		super(2, continuation);
		this.context = context;
		this.userId = str;
		this.viewModel = mainViewModel;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((UpdateNotificationsJob) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(UnitValue.INSTANCE);
	}

	@Override
	public final Continuation create(Continuation continuation, Object obj) {
		return new UpdateNotificationsJob(this.context, this.userId, this.viewModel, continuation);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		ReviewErrorCode reviewErrorCode = ReviewErrorCode.NOTIFICATIONS_UPDATE_BACKEND;
		String str = this.userId;
		SessionViewModel mainViewModel = this.viewModel;
		AnalyticsWrapper analyticsWrapper = mainViewModel.analytics;
		ResultKt.throwOnFailure(obj);
		try {
			// A null id fails here and, like every other failure below, is only reported under
			// NOTIFICATIONS_UPDATE_BACKEND.
			Checks.checkNotNull(str);
			String buildRegistrationUrl = ServiceUrls.buildRegistrationUrl(this.context, str);
			String send = new HttpHelper().fetch(buildRegistrationUrl, true);
			JSONObject jSONObject = new JSONObject(send);
			// The id is stored only when "Errore" is absent or JSON null. A rejected or failed
			// call leaves the previously stored id in place.
			if (jSONObject.isNull("Errore")) {
				mainViewModel.sessionStore.setNotificationId(str);
			} else {
				int i = ErrorAnswerException.ERROR_CODE;
				JSONObject jSONObject2 = jSONObject.getJSONObject("Errore");
				Checks.checkNotNullExpressionValue("getJSONObject(...)", jSONObject2);
				Throwable parse = ErrorParser.parse(jSONObject2);
				parse.getMessage();
				analyticsWrapper.reportError(reviewErrorCode, parse.getMessage());
			}
		} catch (Exception e) {
			e.toString();
			analyticsWrapper.reportError(reviewErrorCode, e.toString());
		}
		return UnitValue.INSTANCE;
	}
}
