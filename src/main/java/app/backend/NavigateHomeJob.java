/*
 * Builds a Navigazione web destination and passes it to the view model's navigate, choosing the
 * page from the type of the given exception. A WebException leads to a fixed portal page with
 * empty titles. Any other exception leads to the profile page on the server of the saved account,
 * titled with a localized string. Both branches set the same flags: badge and footer shown, hidden
 * from guests. invokeSuspend has no suspension point.
 */
package app.backend;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import android.app.Application;
import app.model.NavigationType;
import app.settings2.TypedHolder;
import kotlinx.coroutines.CoroutineScope;
import it.brarivia.hr.R;
import it.brarivia.hr.oggetti.core.Navigazione;
import text.CameraStates;
import errors.WebException;

public final class NavigateHomeJob extends SuspendLambda implements Function2<Object, Object, Object> {
	public final Application application;
	public final Exception exception;
	public final SessionViewModel viewModel;

	public NavigateHomeJob(Exception exception, SessionViewModel mainViewModel, Application application, Continuation continuation) {
		super(2, continuation);
		this.exception = exception;
		this.viewModel = mainViewModel;
		this.application = application;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((NavigateHomeJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		return new NavigateHomeJob(this.exception, this.viewModel, this.application, continuation);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		Navigazione navigazione;
		ResultKt.throwOnFailure(obj);
		// Only the exception's type matters here; its message and cause are never read.
		boolean isWebException = this.exception instanceof WebException;
		NavigationType navigationType = NavigationType.WEB;
		if (isWebException) {
			navigazione = new Navigazione(-13, navigationType);
			navigazione.title = "";
			navigazione.subtitle = "";
			navigazione.url = "https://portal.example/hrapp/FunMobile/WelcomeApp.aspx";
			navigazione.showBadge = true;
			navigazione.visibleToGuests = false;
			navigazione.showFooter = true;
		} else {
			navigazione = new Navigazione(-14, navigationType);
			Application application = this.application;
			// The same localized string serves as both title and subtitle.
			String title = application.getString(R.string.il_mio_profilo);
			navigazione.title = title;
			navigazione.subtitle = title;
			StringBuilder sb = new StringBuilder();
			// A new TypedHolder is created on every run and loadAccount is read from it, so the
			// URL uses the serverUrl of the account loaded at that moment. The URL comes from
			// CameraStates.join applied to that serverUrl and a fixed page path.
			TypedHolder typedHolder = new TypedHolder(application, 25);
			navigazione.url = CameraStates.join(sb, typedHolder.loadAccount().serverUrl, "/FunMobile/UtenteAzienda.aspx");
			navigazione.showBadge = true;
			navigazione.visibleToGuests = false;
			navigazione.showFooter = true;
		}
		this.viewModel.navigate(navigazione);
		return Unit.INSTANCE;
	}
}
