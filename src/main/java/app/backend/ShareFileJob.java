/*
 * Posts an existing File to the same downloadedFileState event that DownloadFileJob fills after a
 * download, so observers receive it the same way without a new download. An exception from posting
 * goes to the view model's error state instead of escaping the coroutine.
 */
package app.backend;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import livedata.SingleLiveEvent;
import kotlinx.coroutines.CoroutineScope;
import java.io.File;

public final class ShareFileJob extends SuspendLambda implements Function2<Object, Object, Object> {
	public final SessionViewModel viewModel;
	public final File file;

	public ShareFileJob(SessionViewModel mainViewModel, File file, Continuation continuation) {
		super(2, continuation);
		this.viewModel = mainViewModel;
		this.file = file;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((ShareFileJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		return new ShareFileJob(this.viewModel, this.file, continuation);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		SessionViewModel mainViewModel = this.viewModel;
		ResultKt.throwOnFailure(obj);
		try {
			((SingleLiveEvent) mainViewModel.downloadedFileState.getValue()).postValue(this.file);
		} catch (Exception e) {
			mainViewModel.getErrorState().postValue(e);
		}
		return Unit.INSTANCE;
	}
}
