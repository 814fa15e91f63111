/*
 * A single-argument Kotlin callback for the scanner fragment whose behaviour depends on type. Type
 * 0 receives a torch state, copies it into torchEnabled and swaps the torch button's icon. Other
 * types receive a list of scanned barcodes and either deliver the first one or show a message when
 * the list is empty. Both paths return Unit.
 */
package app.barcode;

import databinding.BarcodeScannerBinding;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import android.app.AlertDialog;
import android.widget.ImageButton;

import java.util.List;

import kotlin.Unit;

import result.ScannedBarcode;

public final class ScanCallback implements kotlin.jvm.functions.Function1 {

    public final int type;

    public final BarcodeScannerFragment fragment;

    public ScanCallback(BarcodeScannerFragment barcodeScannerFragment, int type) {
        this.type = type;
        this.fragment = barcodeScannerFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                // A null state is ignored, leaving the flag and the icon as they were.
                Integer state = (Integer) obj;
                if (state != null) {
                    int torchState = state.intValue();
                    BarcodeScannerFragment barcodeScannerFragment = this.fragment;
                    // Only 1 counts as on; 0 or any other value sets the flag to false and shows
                    // the other icon.
                    if (torchState == 1) {
                        barcodeScannerFragment.torchEnabled = true;
                        BarcodeScannerBinding customTabHelper = barcodeScannerFragment.binding;
                        if (customTabHelper == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((ImageButton) customTabHelper.torchButton).setImageResource(2131230918);
                    } else {
                        barcodeScannerFragment.torchEnabled = false;
                        BarcodeScannerBinding customTabHelper2 = barcodeScannerFragment.binding;
                        if (customTabHelper2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((ImageButton) customTabHelper2.torchButton).setImageResource(2131230919);
                    }
                }
                return Unit.INSTANCE;
            default:
                List barcodes = (List) obj;
                // A null list throws here, while an empty list gives a null barcode through
                // firstOrNull.
                Intrinsics.checkNotNull(barcodes);
                ScannedBarcode barcode = (ScannedBarcode) CollectionsKt.firstOrNull(barcodes);
                Intrinsics.checkNotNullParameter("Barcode " + barcode, "messaggio");
                BarcodeScannerFragment barcodeScannerFragment2 = this.fragment;
                if (barcode != null) {
                    // Only the first element is delivered; any further barcodes in the same list
                    // are dropped.
                    barcodeScannerFragment2.deliverResult(barcode);
                } else {
                    // The OK button has no listener, so it only dismisses the dialog.
                    new AlertDialog.Builder(barcodeScannerFragment2.requireContext()).setMessage(2131886175).setPositiveButton(android.R.string.ok, null).create().show();
                }
                return Unit.INSTANCE;
        }
    }
}
