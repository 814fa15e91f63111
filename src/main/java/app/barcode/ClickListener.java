/*
 * Handles clicks for two camera controls, chosen by the constructor's argument order. (controller,
 * fragment) gives type 0, which passes the opposite of torchEnabled to cameraController.f and
 * announces a status string on the overlay. (fragment, controller) gives type 1, which swaps
 * lensFacing between 0 and 1 and updates the overlay's description and announcement. When
 * cameraController.i accepts a selector for the new lens, type 1 also passes one to
 * cameraController.k and saves the lens in preferences. Both paths read the fragment's binding and
 * throw if it has not been set.
 */
package app.barcode;

import databinding.BarcodeScannerBinding;

import androidx.core.util.Preconditions;

import E.q_2;

import G.d0_2;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;
import android.view.View;

import it.brarivia.barcodescanner.ViewFinderOverlay;

import java.util.LinkedHashSet;

public final class ClickListener implements View.OnClickListener {

    /**
     * 0 for the torch toggle and 1 for the lens switch; the value is fixed by which constructor is
     * used.
     */
    public final int type;

    public final BarcodeScannerFragment fragment;

    public final e0.e_2 cameraController;

    public ClickListener(e0.e_2 cameraController, BarcodeScannerFragment barcodeScannerFragment) {
        this.type = 0;
        this.cameraController = cameraController;
        this.fragment = barcodeScannerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                BarcodeScannerFragment barcodeScannerFragment = this.fragment;
                // The request is the opposite of the fragment's current flag. This method never
                // writes torchEnabled, so the flag changes only when other code updates it, such
                // as ScanCallback type 0.
                boolean enableTorch = !barcodeScannerFragment.torchEnabled;
                this.cameraController.f(enableTorch);
                // The announcement is chosen from torchEnabled as it reads after the call to f
                // returns.
                if (barcodeScannerFragment.torchEnabled) {
                    BarcodeScannerBinding customTabHelper = barcodeScannerFragment.binding;
                    if (customTabHelper == null) {
                        // A binding that was never assigned raises Kotlin's uninitialized-property
                        // exception here rather than a NullPointerException.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ViewFinderOverlay) customTabHelper.viewFinderOverlay).announceForAccessibility(barcodeScannerFragment.getString(2131886242));
                    return;
                }
                BarcodeScannerBinding customTabHelper2 = barcodeScannerFragment.binding;
                if (customTabHelper2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((ViewFinderOverlay) customTabHelper2.viewFinderOverlay).announceForAccessibility(barcodeScannerFragment.getString(2131886241));
                return;
            default:
                BarcodeScannerFragment barcodeScannerFragment2 = this.fragment;
                int currentLensFacing = barcodeScannerFragment2.lensFacing;
                // 0 maps to 1 and any other value maps to 0, so an unexpected stored value such as
                // 5 becomes 0 after one click.
                int newLensFacing = 1;
                if (currentLensFacing != 0) {
                    newLensFacing = 0;
                }
                barcodeScannerFragment2.lensFacing = newLensFacing;
                // Each lens value has its own pair of content description and announcement, both
                // taken from string resources.
                if (newLensFacing == 0) {
                    BarcodeScannerBinding customTabHelper3 = barcodeScannerFragment2.binding;
                    if (customTabHelper3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ViewFinderOverlay) customTabHelper3.viewFinderOverlay).setContentDescription(barcodeScannerFragment2.getString(2131886244));
                    BarcodeScannerBinding customTabHelper4 = barcodeScannerFragment2.binding;
                    if (customTabHelper4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ViewFinderOverlay) customTabHelper4.viewFinderOverlay).announceForAccessibility(barcodeScannerFragment2.getString(2131886245));
                } else {
                    BarcodeScannerBinding customTabHelper5 = barcodeScannerFragment2.binding;
                    if (customTabHelper5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ViewFinderOverlay) customTabHelper5.viewFinderOverlay).setContentDescription(barcodeScannerFragment2.getString(2131886247));
                    BarcodeScannerBinding customTabHelper6 = barcodeScannerFragment2.binding;
                    if (customTabHelper6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ViewFinderOverlay) customTabHelper6.viewFinderOverlay).announceForAccessibility(barcodeScannerFragment2.getString(2131886248));
                }
                // The selector is a set holding one filter built from the new lens value;
                // checkArgument throws IllegalArgumentException for -1, a value the toggle above
                // cannot produce.
                LinkedHashSet linkedHashSet = new LinkedHashSet();
                int lensFacing = this.fragment.lensFacing;
                Preconditions.checkArgument(lensFacing != -1, "The specified lens facing is invalid.");
                d0_2 lensFacingFilter = new d0_2(lensFacing);
                linkedHashSet.add(lensFacingFilter);
                q_2 cameraSelector = new q_2(linkedHashSet);
                // Only when i accepts this selector is an identical one built, passed to k and the
                // lens stored. Otherwise the fragment keeps the new lensFacing and descriptions,
                // but nothing else changes.
                if (this.cameraController.i(cameraSelector)) {
                    e0.e_2 cameraController = this.cameraController;
                    LinkedHashSet linkedHashSet2 = new LinkedHashSet();
                    int lensFacing2 = this.fragment.lensFacing;
                    Preconditions.checkArgument(lensFacing2 != -1, "The specified lens facing is invalid.");
                    d0_2 lensFacingFilter2 = new d0_2(lensFacing2);
                    linkedHashSet2.add(lensFacingFilter2);
                    cameraController.k(new q_2(linkedHashSet2));
                    SharedPreferences sharedPreferences = this.fragment.impostazioni;
                    if (sharedPreferences != null) {
                        // apply writes asynchronously, and the stored imp_key_camera_id is the 0
                        // or 1 just chosen.
                        sharedPreferences.edit().putInt("imp_key_camera_id", this.fragment.lensFacing).apply();
                        return;
                    } else {
                        // Preferences that were never assigned throw here, but only after k has
                        // already been called.
                        Intrinsics.throwUninitializedPropertyAccessException("impostazioni");
                        throw null;
                    }
                }
                return;
        }
    }

    public ClickListener(BarcodeScannerFragment barcodeScannerFragment, e0.e_2 cameraController) {
        this.type = 1;
        this.fragment = barcodeScannerFragment;
        this.cameraController = cameraController;
    }
}
