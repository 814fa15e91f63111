/*
 * Shows a WidgetLista for the Navigazione passed in the arguments. onCreateView binds the layout
 * and takes the activity-scoped SessionViewModel and a fragment-scoped NavigazioneViewModel. It
 * registers a NavigazioneResultHandler on the view model's state for the view lifecycle. Then it
 * stores the Navigazione in that state and publishes it as the session's current navigation. The
 * observer is added before the value is set, so it receives the value once the view is started.
 */
package it.brarivia.hr.ui.navigazioni_generiche;

import bindings.ViewFinder;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.backend.SessionViewModel;
import app.listeners.ObserverWrapper;
import app.settings2.TypedHolder;

import it.brarivia.hr.R;
import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.widget.lista.WidgetLista;

public final class NavigazioneListFragment extends Fragment {
    public SessionViewModel mainViewModel;
    public NavigazioneViewModel viewModel;
    /**
     * Holds the root FrameLayout in its target field; the WidgetLista is passed to it as well.
     */
    public TypedHolder binding;
    public Navigazione navigazioneCorrente;
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_navigazione_lista, container, false);
        // id holds the view being sought, so a missing WidgetLista is named in the exception at
        // the end.
        int id = R.id.widgetLista;
        WidgetLista lista = (WidgetLista) ViewFinder.findChildViewById(view, R.id.widgetLista);
        if (lista != null) {
            this.binding = new TypedHolder((FrameLayout) view, 23,
                    lista);
            this.mainViewModel = new ViewModelProvider(requireActivity()).get(SessionViewModel.class);
            this.viewModel = new ViewModelProvider(this).get(NavigazioneViewModel.class);
            Bundle bundle = getArguments();
            if (bundle != null) {
                // Same key as the detail and map fragments. Without it navigazioneCorrente stays
                // unset and the check below throws.
                Navigazione navigazione = bundle.getParcelable("bundle_key_navigazione");
                if (navigazione != null) this.navigazioneCorrente = navigazione;
            }
            NavigazioneViewModel navigazioneViewModel = this.viewModel;
            if (navigazioneViewModel == null) Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            LiveData state = (MutableLiveData) navigazioneViewModel.state.getValue();
            LifecycleOwner owner = getViewLifecycleOwner();
            ObserverWrapper observer = new ObserverWrapper(new NavigazioneResultHandler(this, 0), 4);
            // The observer is tied to the view lifecycle, so LiveData removes it when the view is
            // destroyed.
            state.observe(owner, observer);
            Navigazione navigazione1 = this.navigazioneCorrente;
            if (navigazione1 == null) Intrinsics.throwUninitializedPropertyAccessException("navigazioneCorrente");

            NavigazioneViewModel navigazioneViewModel1 = this.viewModel;
            if (navigazioneViewModel1 == null) Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            MutableLiveData state1 = (MutableLiveData) navigazioneViewModel1.state.getValue();
            state1.setValue(navigazione1);
            SessionViewModel sessionViewModel = this.mainViewModel;
            if (sessionViewModel == null) Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
            sessionViewModel.getCurrentNavigationState().setValue(navigazione1);
            TypedHolder typedHolder = this.binding;
            if (typedHolder == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
            // The root comes back out of the holder's target, cast to FrameLayout.
            FrameLayout root = (FrameLayout) typedHolder.target;
            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
            return root;
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
