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
 * Coroutine that sends the access notification for one user to the backend and records the
 * outcome.
 */
public final class NotifyAccessJob extends SuspendLambda implements Function2 {
	public final Context context;
	public final String userId;
	public final SessionViewModel viewModel;

	public NotifyAccessJob(Context context, String str, SessionViewModel mainViewModel, Continuation continuation) {
		super(2, continuation);
		this.context = context;
		this.userId = str;
		this.viewModel = mainViewModel;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((NotifyAccessJob) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(UnitValue.INSTANCE);
	}

	@Override
	public final Continuation create(Continuation continuation, Object obj) {
		return new NotifyAccessJob(this.context, this.userId, this.viewModel, continuation);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		ReviewErrorCode reviewErrorCode = ReviewErrorCode.NOTIFY_USER_ACCESS;
		SessionViewModel mainViewModel = this.viewModel;
		AnalyticsWrapper analyticsWrapper = mainViewModel.analytics;
		ResultKt.throwOnFailure(obj);
		try {
			String buildAccessNotificationUrl = ServiceUrls.buildAccessNotificationUrl(this.context, this.userId);
			String send = new HttpHelper().fetch(buildAccessNotificationUrl, true);
			JSONObject jSONObject = new JSONObject(send);
			// The call counts as successful only when "Errore" is absent or JSON null, and only
			// then is the session's notifications flag set to false. Otherwise the error object is
			// parsed and its message is reported under NOTIFY_USER_ACCESS.
			if (jSONObject.isNull("Errore")) {
				mainViewModel.sessionStore.setNotificationAccess(false);
			} else {
				int i = ErrorAnswerException.ERROR_CODE;
				JSONObject jSONObject2 = jSONObject.getJSONObject("Errore");
				Checks.checkNotNullExpressionValue("getJSONObject(...)", jSONObject2);
				Throwable parse = ErrorParser.parse(jSONObject2);
				parse.getMessage();
				analyticsWrapper.reportError(reviewErrorCode, parse.getMessage());
			}
		} catch (Exception e) {
			// Network, JSON and parse failures are reported under the same code. Nothing is
			// rethrown, and the session is left unchanged.
			e.toString();
			analyticsWrapper.reportError(reviewErrorCode, e.toString());
		}
		return UnitValue.INSTANCE;
	}
}
