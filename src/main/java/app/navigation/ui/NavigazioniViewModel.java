package app.navigation.ui;

import androidx.lifecycle.ViewModel;

/**
 * Adds no state or behavior of its own to its superclass.
 */
public final class NavigazioniViewModel extends ViewModel {}
