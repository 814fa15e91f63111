package app.backend;

import runtime.ResultKt;
import lang.UnitValue;
import coroutines.Continuation;
import lambdas.SuspendLambda;
import functions.Function2;
import livedata.SingleLiveEvent;
import androidx.lifecycle.D_2;
import app.hr.core.FileDownloader;
import app.hr.support.DownloadProgress;
import scopes.CoroutineScope;
import java.io.File;

/**
 * Coroutine body that downloads a named file into the cache and publishes the resulting File.
 * create() copies the captured arguments for each run.
 */
public final class DownloadFileJob extends SuspendLambda implements Function2 {
	public final SessionViewModel viewModel;
	public final String fileName;
	public final String fileType;

	public DownloadFileJob(SessionViewModel mainViewModel, String str, String str2, Continuation continuation) {
		super(2, continuation);
		this.viewModel = mainViewModel;
		this.fileName = str;
		this.fileType = str2;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((DownloadFileJob) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(UnitValue.INSTANCE);
	}

	@Override
	public final Continuation create(Continuation continuation, Object obj) {
		return new DownloadFileJob(this.viewModel, this.fileName, this.fileType, continuation);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		SessionViewModel mainViewModel = this.viewModel;
		kotlin.Lazy lazyState = mainViewModel.profileState;
		ResultKt.throwOnFailure(obj);
		// Progress is reset to 0 of -1 before the download starts. On any exception it becomes 0
		// of 0 with the flag set, and the exception goes to the error state instead of escaping
		// the coroutine.
		try {
			((D_2) lazyState.getValue()).k(new DownloadProgress(0L, -1L, false));
			File downloadToCache = FileDownloader.downloadToCache(mainViewModel.getContext(), this.fileName, this.fileType, new ActionDispatcher(1, mainViewModel));
			((SingleLiveEvent) mainViewModel.settingsState.getValue()).k(downloadToCache);
		} catch (Exception e) {
			e.toString();
			((D_2) lazyState.getValue()).k(new DownloadProgress(0L, 0L, true));
			mainViewModel.getErrorState().k(e);
		}
		return UnitValue.INSTANCE;
	}
}
