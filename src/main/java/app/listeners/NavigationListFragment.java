/*
 * Shows a list of Navigazione rows and publishes this screen's own Navigazione to
 * SessionViewModel. z inflates the layout and checks that both required views exist. It then takes
 * the Navigazione from the arguments, builds a kind 0 NavigationAdapter, obtains SessionViewModel
 * through O(), and observes the LiveData held in sessionState with a NavigationCallback built
 * around the adapter. K then sets getCurrentNavigationState() to currentNavigation, so it relies
 * on z having assigned both fields first. If either is still null, K throws the
 * uninitialized-property exception.
 */
package app.listeners;

import D2.g8;

import app.backend.SessionViewModel;

import callbacks.NavigationCallback;

import androidx.lifecycle.LifecycleOwner;
import Z0.y_2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.widget.autofit_recycleview.AutofitRecyclerView;

import app.settings2.TypedHolder;
import app.sheet.EmptyViewModel;

public final class NavigationListFragment extends y_2 {
	/**
	 * Assigned in z from the view model provider; K and the rest of z throw if it is still null.
	 */
	public SessionViewModel mainViewModel;
	public TypedHolder binding;
	/**
	 * Keeps its earlier value when the arguments carry no Navigazione under
	 * bundle_key_navigazione. If none was ever set, K throws.
	 */
	public Navigazione currentNavigation;

	@Override
	public final void K(final View view, Bundle bundle) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
		SessionViewModel sessionViewModel = this.mainViewModel;
		if (sessionViewModel != null) {
			MutableLiveData liveData = sessionViewModel.getCurrentNavigationState();
			Navigazione navigazione = this.currentNavigation;
			if (navigazione == null) {
				kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("navigazioneCorrente");
				throw null;
			}
			liveData.setValue(navigazione);
			return;
		}
		kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
		throw null;
	}

	@Override
	public final View z(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
		// missingId tracks which required view is checked, so the exception below names the first one
		// missing.
		View view = inflater.inflate(2131492916, container, false);
		int missingId = 2131296600;
		AutofitRecyclerView recyclerView = (AutofitRecyclerView) g8.a(view, 2131296600);
		if (recyclerView != null) {
			missingId = 2131296678;
			if (((TextView) g8.a(view, 2131296678)) != null) {
				// The TextView at 2131296678 is only checked, not stored. TypedHolder receives the
				// root, 22 and the recycler view, which are later read back as root.target and
				// holder.holder.
				this.binding = new TypedHolder((ConstraintLayout) view, 22, recyclerView);
				Bundle arguments = this.f0;
				if (arguments != null) {
					Navigazione navigation = (Navigazione) arguments.getParcelable("bundle_key_navigazione");
					if (navigation != null) {
						this.currentNavigation = navigation;
					}
				}
				// Kind 0 rows cast their listener to NavigationCallback in f.
				NavigationAdapter adapter = new NavigationAdapter(new NavigationCallback(1, this), 0);
				// mainViewModel comes through O(), not this fragment; EmptyViewModel is
				// scoped to this fragment.
				this.mainViewModel = (SessionViewModel) new ViewModelProvider(O()).get(SessionViewModel.class);
				EmptyViewModel navigationViewModel = new ViewModelProvider(this).get(EmptyViewModel.class);
				SessionViewModel sessionViewModel = this.mainViewModel;
				if (sessionViewModel != null) {
					// Changes to the session value reach the adapter through NavigationCallback kind 2,
					// wrapped as ObserverWrapper kind 0.
					LiveData liveData = (MutableLiveData) sessionViewModel.sessionState.getValue();
					LifecycleOwner lifecycleOwner = o();
					NavigationCallback errorReporter = new NavigationCallback(2, adapter);
					liveData.observe(lifecycleOwner, new ObserverWrapper(errorReporter, 0));
					TypedHolder holder = this.binding;
					if (holder == null) {
						kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					}
					((AutofitRecyclerView) holder.holder).setAdapter(adapter);
					TypedHolder root = this.binding;
					if (root == null) {
						kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					}
					ConstraintLayout layout = (ConstraintLayout) root.target;
					kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(layout, "getRoot(...)");
					return layout;
				}
				kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
				throw null;
			}
		}
		String resourceName = view.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}
