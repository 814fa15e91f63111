// Library internals taken out of CallbackTask.java: CameraX, encoder and Firebase task kinds.
// Nothing in the program creates these kinds and their types are missing, so they stay here, out of the
// build (see README), as they stood in the first commit; each block is headed by its first line there.

// ---- CallbackTask.java, line 3
import android.app.job.JobParameters;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.TotalCaptureResult;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.ArrayMap;
import android.view.Surface;
// ---- CallbackTask.java, line 13
import androidx.camera.view.PreviewView;

import codec.BufferFrame;
import codec.CodecCallbackHandler;
import codec.CodecSession;
import codec.InputBufferHolder;
import codec.FormatChangedTask;
import codec.ObservableRegistry;
import codec.OutputCallback;
import codec.SurfaceCallback;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import preview.CameraController;
import preview.RequestTracker;
import preview.StateHolder;
// ---- CallbackTask.java, line 32
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
// ---- CallbackTask.java, line 37
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import databinding.ActivityMainBinding;
import common.Cancelable;
import common.TaskWrapper;

import support.FutureSupport;
import support.Log2;

import camera.Request;
import camera.SurfaceRequest;

import cameraimpl.ActionCallback;
import cameraimpl.CaptureAction;
import cameraimpl.CaptureInfo;
import cameraimpl.UseCaseState;
import cameraimpl.ResultListener;

import states.CameraStates;

import camera2.CameraId;
import camera2.CameraSession;
import camera2.CameraStateHelper;
import camera2.CaptureCallback;
import camera2.UseCaseManager;

import async.CompletableFutures;
import capture.PendingCaptures;
import app.bridge.TaggedDelegate;
import events.EventDispatcher;
import executors.ExclusiveTask;
import fonts.FontHolder;
import futures.Completer;
import jobs.Job;
import jobs.JobDispatcher;
import latches.TaskLatch;
import app.crash.Event;
import registry.Registrar;
import results.Result;
import setup.PendingSetup;
import tasks.DelayedTask;
import transport.Priority;
// ---- CallbackTask.java, line 109
            case 0 -> {
                // wantsReschedule is false, so JobScheduler treats this job as finished and does
                // not run it again.
                JobInfoSchedulerService jobService = (JobInfoSchedulerService) target;
                JobParameters params = (JobParameters) argument;

                jobService.jobFinished(params, false);
            }

            /**
             * Drops the holder from the session's current input buffers once this task runs.
             */
            case 1 -> {
                CodecSession session = (CodecSession) target;
                InputBufferHolder inputBufferHolder = (InputBufferHolder) argument;

                session.currentInputBuffers.remove(inputBufferHolder);
            }

            case 2 -> {
                Executor executor = (Executor) target;
                CodecCallbackHandler codecCallbackHandler = (CodecCallbackHandler) argument;

                // The handler is wrapped so that its work runs on the given executor instead of
                // the calling thread.
                executor.execute(new TaskWrapper(27, codecCallbackHandler));
            }

            /**
             * Same shape as kind 1, for the completers tracked in currentSurfaces.
             */
            case 3 -> {
                CodecSession session = (CodecSession) target;
                Completer completer = (Completer) argument;

                session.currentSurfaces.remove(completer);
            }

            case 4 -> {
                // target is a map entry whose key is the listener; only the key is used, and the
                // result comes from argument, not from the entry's value.
                Map.Entry<ResultListener, Result> entry = (Map.Entry<ResultListener, Result>) target;
                Result result = (Result) argument;

                ((ResultListener) entry.getKey()).onResult(result);
            }

            case 5 -> {
                ObservableRegistry observableRegistry = (ObservableRegistry) target;
                // After removal the registry no longer holds this listener among its observers.
                ResultListener observable = (ResultListener) argument;

                observableRegistry.observers.remove(observable);
            }

            case 6 -> {
                ObservableRegistry observableRegistry = (ObservableRegistry) target;
                Completer completer = (Completer) argument;

                // Completes with the value the registry holds when this task runs, not when it was
                // created.
                completer.set(observableRegistry.currentValue);
            }

            case 7 -> {
                // Delivers the result straight to one listener, unlike kind 4, where the listener
                // is taken from a map entry.
                ResultListener observable = (ResultListener) target;
                Result result = (Result) argument;

                observable.onResult(result);
            }

            case 8 -> {
                CodecCallbackHandler codecCallbackHandler = (CodecCallbackHandler) target;
                MediaCodec.CodecException exc = (MediaCodec.CodecException) argument;

                // The session's state at the moment this task runs, not when the error was raised,
                // decides what follows.
                CodecSession session = codecCallbackHandler.session;

                // Errors are reported only in states 1 to 6. States 0, 7 and 8 drop the error
                // without notice, and any other state throws.
                switch (CameraStateHelper.ordinal(session.state)) {
                    case 0:
                    case 7:
                    case 8:
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // The exception's message and the exception itself both go along with code
                        // 1.
                        session.notifyError(1, exc.getMessage(), exc);
                        break;
                    default:
                        throw new IllegalStateException("Unknown state: ".concat(CameraStates.nameOf(session.state)));
                }
            }

            case 9 -> {
                CodecCallbackHandler codecCallbackHandler = (CodecCallbackHandler) target;
                MediaFormat newFormat = (MediaFormat) argument;

                // A format change that arrives after a codec reset is logged and dropped before
                // the state is checked.
                if (codecCallbackHandler.codecReset) {
                    Log2.warn(codecCallbackHandler.session.tag, "Receives onOutputFormatChanged after codec is reset.");
                    return;
                }
                CodecSession session = codecCallbackHandler.session;
                switch (CameraStateHelper.ordinal(session.state)) {
                    case 0:
                    case 7:
                    case 8:
                        return;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        OutputCallback callback;
                        Executor executor;
                        // Callback and executor are read together under the lock, so they come
                        // from the same setup. The post itself happens outside the lock.
                        synchronized (session.lock) {
                            OutputCallback currentCallback = session.callback;
                            executor = session.callbackExecutor;
                            callback = currentCallback;
                        }
                        try {
                            // FormatChangedTask carries both the callback and the new format, so
                            // the executor delivers them together later.
                            executor.execute(new FormatChangedTask(callback, newFormat));
                            return;
                        } catch (RejectedExecutionException e) {
                            // A rejected post is only logged; this format change is then lost and
                            // is not retried.
                            Log2.error(session.tag, "Unable to post to the supplied executor.", e);
                            return;
                        }
                    default:
                        throw new IllegalStateException("Unknown state: ".concat(CameraStates.nameOf(session.state)));
                }
            }

            case 10 -> {
                // Kinds 10 and 11 only forward: the frame or the surface goes to its callback on
                // the thread that runs this task.
                OutputCallback callback = (OutputCallback) target;
                BufferFrame frame = (BufferFrame) argument;

                callback.onOutput(frame);
            }

            case 11 -> {
                SurfaceCallback callback = (SurfaceCallback) target;
                Surface surface = (Surface) argument;

                callback.onSurface(surface);
            }

            case 12 -> {
                PendingSetup pending = (PendingSetup) target;
                List<String> arg = (List<String>) argument;

                // The registrar receives the pending setup's name together with the string list
                // passed in as argument.
                Registrar connection = (Registrar) pending.registrar;
                connection.deliver((String) pending.name, arg);
            }

            case 13 -> {
                StateHolder stateHolder = (StateHolder) target;

                // Overwrites any request the holder kept before; a null argument clears it.
                stateHolder.value = (Request) argument;
            }

            case 14 -> {
                TaggedDelegate delegate = (TaggedDelegate) target;
                SurfaceRequest receivedSurfaceRequest = (SurfaceRequest) argument;

                // delegate.target must be a PreviewView, and the request is handed to its
                // mSurfaceProvider.
                PreviewView previewView = (PreviewView) delegate.target;

                previewView.mSurfaceProvider.onSurfaceRequested(receivedSurfaceRequest);
            }

            case 15 -> {
                CameraController controller = (CameraController) target;
                SurfaceRequest request = (SurfaceRequest) argument;

                SurfaceRequest surfaceRequest = controller.surfaceRequest;
                // The pending request is cleared only if it is the very request finishing, so a
                // newer one set meanwhile stays. The cancelable is canceled in either case.
                if (surfaceRequest != null && surfaceRequest == request) {
                    controller.surfaceRequest = null;
                    controller.pendingSurface = null;
                }
                Cancelable cancelable = controller.cancelable;
                if (cancelable != null) {
                    cancelable.cancel();
                    // The field is cleared after cancel, so a later run finds null and does not
                    // cancel the same object again.
                    controller.cancelable = null;
                }
            }

            case 16 -> {
                TaskLatch taskLatch = (TaskLatch) this.target;
                CountDownLatch countDownLatch = (CountDownLatch) this.argument;

                try {
                    // The job is scheduled at Priority.HIGHEST, whatever priority the template
                    // carries.
                    Job job = taskLatch.transport.template.withPriority(Priority.HIGHEST);
                    JobDispatcher dispatcher = JobDispatcher.getInstance();
                    dispatcher.scheduler.schedule(job, 1);
                } catch (Exception e) {
                    // L'errore viene ignorato: il latch viene comunque rilasciato.
                }

                countDownLatch.countDown();
            }

            case 17 -> {
                ExclusiveTask task = (ExclusiveTask) this.target;
                Runnable runnable = (Runnable) this.argument;

                // onTaskDone runs even when the runnable throws; the exception still propagates.
                try {
                    runnable.run();
                } finally {
                    task.onTaskDone();
                }
            }

            case 18 -> {
                EventDispatcher dispatcher = (EventDispatcher) this.target;
                Event event = (Event) this.argument;

                dispatcher.dispatch(event);
            }

// ---- CallbackTask.java, line 373
            case 20 -> {
                CameraSession cameraSession = (CameraSession) target;
                CaptureInfo captureInfo = (CaptureInfo) argument;

                // The entry is removed from both the set and the map, so the two stay in step.
                RequestTracker tracker = cameraSession.requestTracker;
                ((HashSet) tracker.entries).remove(captureInfo);
                ((ArrayMap) tracker.entryMap).remove(captureInfo);
            }

            case 21 -> {
                CameraSession cameraSession = (CameraSession) target;
                Completer completer = (Completer) argument;

                // The time is read once here, before the task is built, so the DelayedTask carries
                // the moment this kind ran.
                long currentTime = cameraSession.currentTime();

                // The delayed task's result is forwarded into the completer.
                CompletableFutures.propagate(FutureSupport.toFuture(new DelayedTask(cameraSession, currentTime)), completer);
            }

            case 22 -> {
                TotalCaptureResult totalResult = (TotalCaptureResult) argument;

                PendingCaptures pendingCaptures = (PendingCaptures) target;
                // Matches are collected first and removed after the loop, because removing from
                // the HashSet while iterating would throw ConcurrentModificationException.
                HashSet<CaptureCallback> captureCallbacks = new HashSet<>();

                // callbacks is the pending set itself, so the removeAll below changes
                // pendingCaptures directly.
                HashSet callbacks = (HashSet) pendingCaptures.callbacks;
                for (Object obj : callbacks) {
                    CaptureCallback callback = (CaptureCallback) obj;
                    // Each callback decides through check whether this capture result concerns it;
                    // several can match the same result, and all of them are removed together.
                    if (callback.check(totalResult)) {
                        captureCallbacks.add(callback);
                    }
                }
                if (!captureCallbacks.isEmpty()) {
                    // The set is left untouched when no callback matched.
                    callbacks.removeAll(captureCallbacks);
                }
            }

            case 23 -> {
                Surface surface = (Surface) target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) argument;

                // The surface is released first, then the surface texture; after this neither can
                // be used.
                surface.release();
                surfaceTexture.release();
            }

            case 24 -> {
                UseCaseManager manager = (UseCaseManager) target;
                Completer completer = (Completer) argument;

                CameraId primaryCameraId = manager.primaryCameraId;
                // With no primary camera the answer is FALSE; otherwise the registry lookup for
                // its id decides.
                if (primaryCameraId == null) {
                    completer.set(Boolean.FALSE);
                } else {
                    // The camera id is turned into its unique string form, which is the key the
                    // registry lookup takes, and the lookup's answer is passed through as is.
                    String cameraUniqueId = UseCaseManager.idOf(primaryCameraId);
                    completer.set(manager.registry.lookup(cameraUniqueId));
                }
            }

            case 25 -> {
                UseCaseManager manager = (UseCaseManager) target;
                String useCase = (String) argument;

                // The log line is written before the registry changes, whether or not the registry
                // knows this use case.
                manager.debugLog("Use case " + useCase + " INACTIVE", null);

                // A use case leaves the registry only when it is both inactive and detached.
                // refresh() runs even for an unknown use case.
                LinkedHashMap values = (LinkedHashMap) manager.registry.entries;
                if (values.containsKey(useCase)) {
                    UseCaseState state = (UseCaseState) values.get(useCase);
                    state.active = false;
                    // An attached use case stays in the map, only marked inactive.
                    if (!state.attached) {
                        values.remove(useCase);
                    }
                }
                // refresh runs after the map change, so it sees the updated entries.
                manager.refresh();
            }

            case 26 -> {
                ActionCallback actionCallback = (ActionCallback) target;
                CaptureAction captureAction = (CaptureAction) argument;

                actionCallback.onAction(captureAction);
            }

            // Every kind not listed above, including negative ones, lands here.
// ---- CallbackTask.java, line 465
                FontHolder fontHolder = (FontHolder) target;
                /**
                 * Any kind that falls through to here must supply a FontHolder and a Typeface, or
                 * the casts throw ClassCastException.
                 */
                Typeface typeface = (Typeface) argument;

                fontHolder.applyTypeface(typeface);
