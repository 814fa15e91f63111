/*
 * Adds no fields or methods to ViewModel beyond a public no-argument constructor.
 */
package app.sheet;

import androidx.lifecycle.ViewModel;

/**
 * An empty ViewModel.
 */
public final class EmptyViewModel extends ViewModel {

    public EmptyViewModel() {
        super();
    }
}
