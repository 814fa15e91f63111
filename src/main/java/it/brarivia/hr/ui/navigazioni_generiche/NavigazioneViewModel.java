package it.brarivia.hr.ui.navigazioni_generiche;

import androidx.lifecycle.ViewModel;

import app.settings.ModelFactory;

import runtime.LazyState;

/**
 * The fragments read state through getValue() and cast the result to MutableLiveData.
 */
public final class NavigazioneViewModel extends ViewModel {
    public final LazyState state = new LazyState(new ModelFactory(23));
}
