/*
 * Calls the access-notification URL built from the context and username. When the reply carries no
 * error, it clears the notification-access flag in the session store. Every failure is only
 * reported to analytics under NOTIFY_USER_ACCESS and leaves the flag unchanged: either an "Errore"
 * object in the reply or an exception from the request or from JSON parsing. The coroutine always
 * completes with Unit.
 */
package app.backend;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import app.hr.core.ErrorParser;
import app.hr.core.ServiceUrls;
import app.hr.support.ErrorCategory;
import network.HttpHelper;
import kotlinx.coroutines.CoroutineScope;
import org.json.JSONObject;
import app.analytics.AnalyticsWrapper;

public final class NotifyAccessJob extends SuspendLambda implements Function2<Object, Object, Object> {
	public final Context context;
	public final String username;
	public final SessionViewModel viewModel;

	public NotifyAccessJob(Context context, String username, SessionViewModel mainViewModel, Continuation continuation) {
		super(2, continuation);
		this.context = context;
		this.username = username;
		this.viewModel = mainViewModel;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((NotifyAccessJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		return new NotifyAccessJob(this.context, this.username, this.viewModel, continuation);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		ErrorCategory errorCategory = ErrorCategory.NOTIFY_USER_ACCESS;
		SessionViewModel mainViewModel = this.viewModel;
		AnalyticsWrapper analyticsWrapper = mainViewModel.analytics;
		ResultKt.throwOnFailure(obj);
		try {
			String buildAccessNotificationUrl = ServiceUrls.buildAccessNotificationUrl(this.context, this.username);
			// The reply body is parsed as a JSON object, so a body that isn't JSON throws and ends
			// up in the catch below.
			String send = new HttpHelper().fetch(buildAccessNotificationUrl, true);
			JSONObject jSONObject = new JSONObject(send);
			// isNull is true both when "Errore" is missing and when it holds JSON null, so both
			// cases count as success.
			if (jSONObject.isNull("Errore")) {
				mainViewModel.sessionStore.setNotificationAccess(false);
			} else {
				JSONObject jSONObject2 = jSONObject.getJSONObject("Errore");
				Intrinsics.checkNotNullExpressionValue(jSONObject2, "getJSONObject(...)");
				Throwable parse = ErrorParser.parse(jSONObject2);
				// The parsed error's message is reported, while the catch below reports the
				// exception's toString.
				analyticsWrapper.reportError(errorCategory, parse.getMessage());
			}
		} catch (Exception e) {
			analyticsWrapper.reportError(errorCategory, e.toString());
		}
		return Unit.INSTANCE;
	}
}
