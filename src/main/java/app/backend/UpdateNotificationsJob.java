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

/**
 * Coroutine that registers the device's notification token on the backend and stores it once the
 * backend accepts it.
 */
public final class UpdateNotificationsJob extends SuspendLambda implements Function2<Object, Object, Object> {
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
		return ((UpdateNotificationsJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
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
			Intrinsics.checkNotNull(token);
			String buildRegistrationUrl = ServiceUrls.buildRegistrationUrl(this.context, token);
			String send = new HttpHelper().fetch(buildRegistrationUrl, true);
			JSONObject jSONObject = new JSONObject(send);
			// The token is stored only when "Errore" is absent or JSON null. A rejected or failed
			// call leaves the previously stored token in place.
			if (jSONObject.isNull("Errore")) {
				mainViewModel.sessionStore.setNotificationId(token);
			} else {
				JSONObject jSONObject2 = jSONObject.getJSONObject("Errore");
				Intrinsics.checkNotNullExpressionValue(jSONObject2, "getJSONObject(...)");
				Throwable parse = ErrorParser.parse(jSONObject2);
				analyticsWrapper.reportError(errorCategory, parse.getMessage());
			}
		} catch (Exception e) {
			analyticsWrapper.reportError(errorCategory, e.toString());
		}
		return Unit.INSTANCE;
	}
}
