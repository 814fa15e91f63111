/*
 * Downloads a file from a URL into the app's cache and reports the outcome through the view
 * model's LiveData. invoke builds a fresh copy through create and then runs invokeSuspend.
 * invokeSuspend has no suspension point, so the whole download happens in that single call. On
 * success the File is posted to downloadedFileState. On failure an error progress value and the
 * exception are posted instead.
 */
package app.backend;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import livedata.SingleLiveEvent;
import androidx.lifecycle.MutableLiveData;
import app.hr.core.FileDownloader;
import app.hr.support.DownloadProgress;
import kotlinx.coroutines.CoroutineScope;
import java.io.File;

public final class DownloadFileJob extends SuspendLambda implements Function2<Object, Object, Object> {
	public final SessionViewModel viewModel;
	public final String url;
	public final String fileName;

	public DownloadFileJob(SessionViewModel mainViewModel, String url, String fileName, Continuation continuation) {
		super(2, continuation);
		this.viewModel = mainViewModel;
		this.url = url;
		this.fileName = fileName;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((DownloadFileJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		return new DownloadFileJob(this.viewModel, this.url, this.fileName, continuation);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		SessionViewModel mainViewModel = this.viewModel;
		// The starting progress and the failure progress both go to this same lazily obtained
		// LiveData, so on failure the error value replaces the starting one.
		kotlin.Lazy lazyState = mainViewModel.downloadProgressState;
		ResultKt.throwOnFailure(obj);
		try {
			((MutableLiveData) lazyState.getValue()).postValue(new DownloadProgress(0L, -1L, false));
			File downloadToCache = FileDownloader.downloadToCache(mainViewModel.getContext(), this.url, this.fileName, new ActionDispatcher(1, mainViewModel));
			((SingleLiveEvent) mainViewModel.downloadedFileState.getValue()).postValue(downloadToCache);
		} catch (Exception e) {
			((MutableLiveData) lazyState.getValue()).postValue(new DownloadProgress(0L, 0L, true));
			// Any exception, including one from the downloader, is caught here and goes to both
			// the progress state and the shared error state, so nothing escapes the coroutine.
			mainViewModel.getErrorState().postValue(e);
		}
		return Unit.INSTANCE;
	}
}
