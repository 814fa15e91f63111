/*
 * Adapts Kotlin three-argument callbacks to the app's screens. invoke casts the three untyped
 * arguments according to kind and acts on the stored target, returning Unit on every path. Kind 0
 * reports an in-app update result, kind 1 republishes download progress, kinds 2 and 4 forward
 * three integers to a navigation listener, and kind 3 toggles flags on a navigation row and
 * redraws it. Each cast is unchecked until invoke runs, so the caller must pair each kind with the
 * matching target and argument types.
 */
package app.backend;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;


import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.main.MainActivity;
import it.brarivia.hr.ui.navigazioni_generiche.NavigazioniLayoutListener;
import it.brarivia.hr.ui.widget.lista.WidgetLista;

import java.util.Arrays;

import app.hr.support.AppUpdateHelper;
import app.hr.support.DownloadProgress;

import app.listeners.ClickHandler;

import app.model.DialogAction;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.text.HtmlCompat;

import errors.ResourceException;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;

import databinding.ActivityMainBinding;
import com.google.android.material.snackbar.Snackbar;

/**
 * One callback type for several unrelated actions. The kind value decides both the action and the
 * type of target: 0 MainActivity, 1 SessionViewModel, 2 and 4 NavigazioniLayoutListener, 3
 * WidgetLista.
 */
public final class ActionDispatcher implements Function3 {
	/**
	 * Fixed at construction. A value outside 0 to 4 makes invoke do nothing and just return Unit.
	 */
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
				// second must be a non-null Boolean because it is unboxed here. third may be null,
				// meaning no error.
				boolean updateReady = (Boolean) second;
				Throwable error = (Throwable) third;
				Intrinsics.checkNotNullParameter(updateHelper, "updateAppHelperInstance");
				showResult:
				{
					// A finishing activity shows nothing. A ready update wins over any error,
					// because the labelled break skips the dialog branch.
					if (!activity.isFinishing()) {
						if (updateReady) {
							ActivityMainBinding binding = activity.binding;
							if (binding == null) {
								Intrinsics.throwUninitializedPropertyAccessException("binding");
								throw null;
							}

							// An indefinite snackbar whose action completes the update.
							Snackbar snackbar = Snackbar.make(binding.root, 2131886123, Snackbar.LENGTH_INDEFINITE);
							ClickHandler clickHandler = new ClickHandler(2, updateHelper);
							snackbar.setAction(2131886461, new ViewClickListener(snackbar, 3, clickHandler));
							snackbar.show();
							break showResult;
						}

						// A null error shows nothing. A destroyed activity cannot host a dialog,
						// so it is skipped too.
						if (error != null && !activity.isDestroyed()) {
							AlertDialog.Builder builder = new AlertDialog.Builder(activity);
							if (error instanceof ResourceException) {
								String details = ((ResourceException) error).details;
								if (details == null) {
									builder.setMessage(error.getMessage());
								} else {
									String message = error.getMessage();
									String format = activity.getString(2131886221);
									Intrinsics.checkNotNullExpressionValue(format, "getString(...)");
									// The details are HTML-escaped before they become the second
									// format argument. Markup inside them then shows as text,
									// while the format string's own markup is rendered in legacy
									// mode.
									builder.setMessage(HtmlCompat.fromHtml(String.format(format, Arrays.copyOf(new Object[]{message, TextUtils.htmlEncode(details)}, 2)), HtmlCompat.FROM_HTML_MODE_LEGACY));
								}
							} else {
								// Any other throwable gets a fixed title above its localized
								// message.
								builder.setTitle(2131886219).setMessage(error.getLocalizedMessage());
							}

							builder.create().show();
						}
					}
				}
				return Unit.INSTANCE;
			}
			case 1: {
				SessionViewModel viewModel = (SessionViewModel) this.target;
				long downloaded = (Long) first;
				long total = (Long) second;
				boolean completed = (Boolean) third;
				((MutableLiveData) viewModel.downloadProgressState.getValue()).postValue(new DownloadProgress(downloaded, total, completed));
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
				Intrinsics.checkNotNullParameter(navigazione, "navigazione");
				Intrinsics.checkNotNullParameter(button, "button");
				// Ordinal 2 flips required and read-only, then unhides a hidden row and clears
				// read-only. For example, required false, read-only false, hidden true ends as
				// required true, read-only false, hidden false. Ordinals 4 and 5 flip read-only
				// and hidden, 6 flips required and hidden, and any other ordinal changes nothing.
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

				// The single row at position is redrawn even when no flag changed.
				lista.adapter.notifyItemRangeChanged(position, 1);
				break;
			}
			case 4: {
				((NavigazioniLayoutListener) this.target).invoke((Integer) first, (Integer) second, (Integer) third);
				break;
			}
		}

		return Unit.INSTANCE;
	}
}
