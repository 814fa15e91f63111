package app.listeners;

import androidx.lifecycle.ViewModel;

/**
 * Has no fields or logic; instances come only from ViewModelProvider.
 */
public final class NavigationViewModel extends ViewModel {
	public NavigationViewModel() {
	}
}
