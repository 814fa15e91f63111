package app.backend;

import runtime.ResultKt;
import lang.UnitValue;
import coroutines.Continuation;
import lambdas.SuspendLambda;
import functions.Function2;
import livedata.SingleLiveEvent;
import scopes.CoroutineScope;
import java.io.File;

/**
 * Coroutine body that republishes an existing file through the same settings state the download
 * job uses for its result.
 */
public final class ShareFileJob extends SuspendLambda implements Function2 {
	public final SessionViewModel viewModel;
	public final File file;

	public ShareFileJob(SessionViewModel mainViewModel, File file, Continuation continuation) {
		super(2, continuation);
		this.viewModel = mainViewModel;
		this.file = file;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((ShareFileJob) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(UnitValue.INSTANCE);
	}

	@Override
	public final Continuation create(Continuation continuation, Object obj) {
		return new ShareFileJob(this.viewModel, this.file, continuation);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		SessionViewModel mainViewModel = this.viewModel;
		ResultKt.throwOnFailure(obj);
		// A failure while publishing goes to the error state instead of propagating, so the
		// coroutine always completes with Unit.
		try {
			((SingleLiveEvent) mainViewModel.settingsState.getValue()).k(this.file);
		} catch (Exception e) {
			e.toString();
			mainViewModel.getErrorState().k(e);
		}
		return UnitValue.INSTANCE;
	}
}
