/*
 * Forwards onCreateView and onViewCreated to z and K, and copies setArguments into f0, so f0 stays
 * null until then; o() builds a new owner on each call.
 */
package Z0;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

/**
 * Stand-in: AndroidX Fragment under obfuscated member names: z onCreateView, K onViewCreated (both overridden by
 * subclasses), f0 the arguments, O() requireActivity, o() the view's LifecycleOwner.
 */
public class y_2 extends Fragment {
    public Bundle f0;

    public View z(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void K(View view, Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return z(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        K(view, savedInstanceState);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        f0 = args;
    }

    public final FragmentActivity O() {
        return requireActivity();
    }

    public final androidx.lifecycle.LifecycleOwner o() {
        return new androidx.lifecycle.LifecycleOwner() {
            @Override
            public Lifecycle getLifecycle() {
                return getViewLifecycleOwner().getLifecycle();
            }
        };
    }
}
