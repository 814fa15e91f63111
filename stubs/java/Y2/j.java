package Y2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Stand-in: Material's BottomSheetDialogFragment under its obfuscated name, with the Fragment members
 * its subclass calls by obfuscated names (I onStart, z onCreateView, Q requireView, O requireActivity,
 * o getViewLifecycleOwner, Z dismiss, P requireContext, j getContext).
 */
public class j extends BottomSheetDialogFragment {
    public void I() {
        super.onStart();
    }

    @Override
    public void onStart() {
        I();
    }

    public View z(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return z(inflater, container, savedInstanceState);
    }

    public final View Q() {
        return requireView();
    }

    public final FragmentActivity O() {
        return requireActivity();
    }

    public final LifecycleOwner o() {
        return getViewLifecycleOwner();
    }

    public final void Z() {
        dismiss();
    }

    public final Context P() {
        return requireContext();
    }

    public final Context j() {
        return getContext();
    }
}
