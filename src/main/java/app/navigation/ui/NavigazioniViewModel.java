package app.navigation.ui;

import androidx.lifecycle.U_2;

/**
 * Adds no state or behavior of its own to its superclass.
 */
public final class NavigazioniViewModel extends U_2 {}
