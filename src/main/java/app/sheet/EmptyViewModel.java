package app.sheet;

import androidx.lifecycle.U_2;

/**
 * An empty ViewModel.
 */
public final class EmptyViewModel extends U_2 {

    /**
     * Takes no arguments and holds no state of its own.
     */
    public EmptyViewModel() {
        super();
    }
}
