/*
 * Fetches the portal registration URL once as a coroutine body, parses the answer as JSON, and
 * saves the token in settings only when the answer's "Errore" is null. invoke builds a fresh copy
 * through create, bound to the given continuation, and runs invokeSuspend on it. create copies the
 * four fields, so every run uses the same url, settings, token and analytics. A portal error
 * message, or any exception from fetching or parsing, is reported to analytics under the
 * notifications-update category, and then the token is not saved.
 */
package tokens;

import app.analytics.AnalyticsWrapper;
import app.hr.core.ErrorParser;
import app.hr.support.ErrorCategory;
import app.settings2.TypedHolder;

import network.HttpHelper;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

import org.json.JSONObject;

/**
 * Coroutine that registers a new messaging token on the portal (url is its
 * REGISTRAZIONE_DISPOSITIVO_NOTIFICHE request) and stores it once the portal accepts it.
 */
public final class TokenUpdateTask extends SuspendLambda implements Function2<Object, Object, Object> {
	public final String url;
	public final TypedHolder settings;
	public final String token;
	public final AnalyticsWrapper analytics;

	public TokenUpdateTask(String url, TypedHolder settings, String token, AnalyticsWrapper analytics, Continuation continuation) {
		super(2, continuation);
		this.url = url;
		this.settings = settings;
		this.token = token;
		this.analytics = analytics;
	}

	@Override
	public final Object invoke(Object scope, Object continuation) {
		return ((TokenUpdateTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Continuation create(Object value, Continuation continuation) {
		return new TokenUpdateTask(url, settings, token, analytics, continuation);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		ResultKt.throwOnFailure(result);
		try {
			JSONObject json = new JSONObject(new HttpHelper().fetch(url, true));
			// isNull is true both for a missing key and for an explicit JSON null, so either one
			// counts as success.
			if (json.isNull("Errore")) {
				settings.setNotificationId(token);
			} else {
				analytics.reportError(ErrorCategory.NOTIFICATIONS_UPDATE_BACKEND, ErrorParser.parse(json.getJSONObject("Errore")).getMessage());
			}
		} catch (Exception e) {
			analytics.reportError(ErrorCategory.NOTIFICATIONS_UPDATE_BACKEND, e.toString());
		}
		return Unit.INSTANCE;
	}
}
