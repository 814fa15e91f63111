package app.backend;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.D_2;

import com.google.android.material.snackbar.SnackbarContentLayout;

import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.main.MainActivity;
import it.brarivia.hr.ui.navigazioni_generiche.NavigazioniLayoutListener;
import it.brarivia.hr.ui.widget.lista.WidgetLista;

import java.util.Arrays;

import app.hr.support.AppUpdateHelper;
import app.hr.support.DownloadProgress;

import app.listeners.ClickHandler;

import app.model.DialogAction;

import checks.Checks;

import common.HtmlUtils;

import errors.ResourceException;

import functions.ActionCallback;

import reporting.ErrorReporter;

import snackbar.SnackbarBuilder;
import snackbar.SnackbarCallbackHolder;
import snackbar.SnackbarRecord;

import sync.JobCallback;
import sync.JobRunner;
import sync.RetryableJob;

import units.UnitValue;

import views.ActivityMainBinding;

/**
 * One callback type for several unrelated actions. The kind value decides both the action and the
 * type of target: 0 MainActivity, 1 MainViewModel, 2 and 4 NavigazioniLayoutListener, 3
 * WidgetLista, 5 ErrorReporter, 6 RetryableJob, any other JobRunner.
 */
public final class ActionDispatcher implements ActionCallback {
	public final int kind;
	public final Object target;

	public ActionDispatcher(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final Object invoke(Object first, Object second, Object third) {
		switch (this.kind) {
			case 0: {
				MainActivity activity = (MainActivity) this.target;
				AppUpdateHelper updateHelper = (AppUpdateHelper) first;
				boolean updateReady = (Boolean) second;
				Throwable error = (Throwable) third;
				int flags = MainActivity.DEFAULT_FLAGS;
				Checks.checkParameterNotNull("updateAppHelperInstance", updateHelper);
				// Nothing is shown once the activity is finishing. Every snackbar path leaves this
				// block, so the error dialog appears only when no update is ready.
				showResult:
				{
					if (!activity.isFinishing()) {
						if (updateReady) {
							ActivityMainBinding binding = activity.binding;
							if (binding == null) {
								Checks.throwUninitialized("binding");
								throw null;
							}

							View view = (RelativeLayout) binding.root;
							Checks.checkExpressionNotNull("getRoot(...)", view);
							int[] styleAttrs = SnackbarBuilder.STYLE_ATTRS;
							CharSequence text = view.getResources().getText(2131886123);
							ViewGroup parentGroup = null;

							// Walk up to a CoordinatorLayout or the content FrameLayout to host the snackbar.
							do {
								if (view instanceof CoordinatorLayout) {
									parentGroup = (ViewGroup) view;
									break;
								}
								if (view instanceof FrameLayout) {
									if (view.getId() == android.R.id.content) {
										parentGroup = (ViewGroup) view;
										break;
									}
									// A FrameLayout that is not the content view becomes the
									// fallback host, but the walk continues upward.
									parentGroup = (ViewGroup) view;
								}

								ViewParent parent = view.getParent();
								if (parent instanceof View) {
									view = (View) parent;
								} else {
									view = null;
								}
							} while (view != null);

							// This is reached only when no ancestor is a CoordinatorLayout or
							// FrameLayout.
							if (parentGroup == null) {
								throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
							}

							Context context = parentGroup.getContext();
							LayoutInflater inflater = LayoutInflater.from(context);
							TypedArray array = context.obtainStyledAttributes(styleAttrs);
							int resourceId = array.getResourceId(0, -1);
							int resourceId1 = array.getResourceId(1, -1);
							array.recycle();
							int layoutId;
							// The layout variant depends on whether the theme defines both styled
							// attributes.
							if (resourceId != -1 && resourceId1 != -1) {
								layoutId = 2131492986;
							} else {
								layoutId = 2131492900;
							}

							SnackbarContentLayout layout = (SnackbarContentLayout) inflater.inflate(layoutId, parentGroup, false);
							SnackbarBuilder snackbar = new SnackbarBuilder(context, parentGroup, layout, layout);
							((SnackbarContentLayout) snackbar.view.getChildAt(0)).getMessageView().setText(text);
							int timeout = -2;
							// Duration is set to -2 here, so the accessibility adjustment below is
							// skipped and the timeout stays -2.
							snackbar.duration = -2;
							ClickHandler clickHandler = new ClickHandler(2, updateHelper);
							CharSequence actionText = context.getText(2131886461);
							Button actionView = ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getActionView();
							// An empty label hides the button (GONE) and clears hasAction, which
							// feeds the timeout flags below.
							if (TextUtils.isEmpty(actionText)) {
								actionView.setVisibility(8);
								actionView.setOnClickListener(null);
								snackbar.hasAction = false;
							} else {
								snackbar.hasAction = true;
								actionView.setVisibility(0);
								actionView.setText(actionText);
								actionView.setOnClickListener(new ViewClickListener(snackbar, 3, clickHandler));
							}

							ActivityMainBinding snackMan = ActivityMainBinding.snackbarManager();
							AccessibilityManager accessibilityManager = snackbar.accessibilityManager;
							int duration = snackbar.duration;
							if (duration != -2) {
								if (Build.VERSION.SDK_INT >= 29) {
									// Flag 3 covers icons and text; 4 adds controls when an action
									// exists.
									timeout = accessibilityManager.getRecommendedTimeoutMillis(duration, (snackbar.hasAction ? 4 : 0) | 3);
								} else if (!snackbar.hasAction || !accessibilityManager.isTouchExplorationEnabled()) {
									timeout = duration;
								}
							}

							SnackbarCallbackHolder callback = snackbar.managerCallback;
							// Current and next records are read and changed only while holding
							// this lock.
							synchronized (snackMan.root) {
								// If this callback already owns the current record, only its
								// timeout is replaced and rescheduled.
								if (snackMan.isCurrent(callback)) {
									SnackbarRecord current = (SnackbarRecord) snackMan.currentRecord;
									current.duration = timeout;
									((Handler) snackMan.handler).removeCallbacksAndMessages(current);
									snackMan.scheduleTimeout((SnackbarRecord) snackMan.currentRecord);
									break showResult;
								}

								// Otherwise the callback becomes the next record, reusing an
								// existing next entry for the same callback.
								SnackbarRecord next = (SnackbarRecord) snackMan.nextRecord;
								if (next != null && next.callback.get() == callback) {
									((SnackbarRecord) snackMan.nextRecord).duration = timeout;
								} else {
									snackMan.nextRecord = new SnackbarRecord(timeout, callback);
								}

								SnackbarRecord current = (SnackbarRecord) snackMan.currentRecord;
								// When cancelRecord returns true, the next record is not shown
								// from here.
								if (current != null && snackMan.cancelRecord(current, 4)) {
									break showResult;
								}
								snackMan.currentRecord = null;
								snackMan.showNextRecord();
								break showResult;
							}
						}

						// No dialog is built for a destroyed activity.
						if (error != null && !activity.isDestroyed()) {
							AlertDialog.Builder builder = new AlertDialog.Builder(activity);
							if (error instanceof ResourceException) {
								String details = ((ResourceException) error).details;
								if (details == null) {
									builder.setMessage(error.getMessage());
								} else {
									String message = error.getMessage();
									String format = activity.getString(2131886221);
									Checks.checkExpressionNotNull("getString(...)", format);
									// Details are HTML-escaped before fromHtml, so their text is
									// not read as markup.
									builder.setMessage(HtmlUtils.fromHtml(String.format(format, Arrays.copyOf(new Object[]{message, TextUtils.htmlEncode(details)}, 2))));
								}
							} else {
								builder.setTitle(2131886219).setMessage(error.getLocalizedMessage());
							}

							builder.create().show();
						}
					}
				}
				return UnitValue.INSTANCE;
			}
			case 1: {
				MainViewModel viewModel = (MainViewModel) this.target;
				long downloaded = (Long) first;
				long total = (Long) second;
				boolean completed = (Boolean) third;
				((D_2) viewModel.profileState.getValue()).k(new DownloadProgress(downloaded, total, completed));
				break;
			}
			case 2: {
				((NavigazioniLayoutListener) this.target).invoke((Integer) first, (Integer) second, (Integer) third);
				break;
			}
			case 3: {
				WidgetLista lista = (WidgetLista) this.target;
				int position = (Integer) first;
				Navigazione navigazione = (Navigazione) second;
				DialogAction button = (DialogAction) third;
				int flags = WidgetLista.DEFAULT_FLAGS;
				Checks.checkParameterNotNull("navigazione", navigazione);
				Checks.checkParameterNotNull("button", button);
				// Ordinal 2 flips required and read-only; if hidden, it also clears hidden and
				// read-only. Example: required false, read-only false, hidden true becomes
				// required true, read-only false, hidden false. Ordinals 4 and 5 flip read-only
				// and hidden, and 6 flips required and hidden.
				int ordinal = button.ordinal();
				if (ordinal != 2) {
					if (ordinal != 4 && ordinal != 5) {
						if (ordinal == 6) {
							navigazione.isRequired ^= true;
							navigazione.isHidden ^= true;
						}
					} else {
						navigazione.isReadOnly ^= true;
						navigazione.isHidden ^= true;
					}
				} else {
					navigazione.isRequired ^= true;
					navigazione.isReadOnly ^= true;
					if (navigazione.isHidden) {
						navigazione.isHidden = false;
						navigazione.isReadOnly = false;
					}
				}

				// The row at position is refreshed even when the button changed nothing.
				lista.adapter.X.d(position, 1);
				break;
			}
			case 4: {
				((NavigazioniLayoutListener) this.target).invoke((Integer) first, (Integer) second, (Integer) third);
				break;
			}
			case 5: {
				((ErrorReporter) this.target).report((Throwable) first);
				break;
			}
			case 6: {
				RetryableJob job = (RetryableJob) this.target;
				// The owner is cleared before release is called with no cause.
				RetryableJob.OWNER.set(job, null);
				job.release(null);
				break;
			}
			default: {
				((JobRunner) this.target).release();
			}
		}

		return UnitValue.INSTANCE;
	}

	public ActionDispatcher(RetryableJob job, JobCallback callback) {
		this.kind = 6;
		this.target = job;
	}
}
