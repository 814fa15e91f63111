package app.barcode;

import databinding.BarcodeScannerBinding;

import M5.i_2;

import X5.h_2;

import android.app.AlertDialog;
import android.widget.ImageButton;

import java.util.List;

import kotlin.Unit;

import result.ScannedBarcode;

/**
 * Callback of two kinds chosen by type: 0 receives the torch state, any other type receives the
 * barcode list from a scan.
 */
public final class ScanCallback implements W5.l_2 {

    public final int type;

    public final BarcodeScannerFragment fragment;

    public ScanCallback(BarcodeScannerFragment barcodeScannerFragment, int type) {
        this.type = type;
        this.fragment = barcodeScannerFragment;
    }

    @Override
    public final Object h(Object obj) {
        switch (this.type) {
            case 0:
                Integer num = (Integer) obj;
                // A null state changes nothing, leaving the flag and icon as they were.
                if (num != null) {
                    int torchState = num.intValue();
                    BarcodeScannerFragment barcodeScannerFragment = this.fragment;
                    // Only 1 counts as on; every other state sets the flag off and shows the other
                    // icon.
                    if (torchState == 1) {
                        barcodeScannerFragment.torchEnabled = true;
                        BarcodeScannerBinding customTabHelper = barcodeScannerFragment.binding;
                        if (customTabHelper == null) {
                            h_2.i("binding");
                            throw null;
                        }
                        ((ImageButton) customTabHelper.torchButton).setImageResource(2131230918);
                    } else {
                        barcodeScannerFragment.torchEnabled = false;
                        BarcodeScannerBinding customTabHelper2 = barcodeScannerFragment.binding;
                        if (customTabHelper2 == null) {
                            h_2.i("binding");
                            throw null;
                        }
                        ((ImageButton) customTabHelper2.torchButton).setImageResource(2131230919);
                    }
                }
                return Unit.INSTANCE;
            default:
                List list = (List) obj;
                h_2.b(list);
                // A null barcode from an empty result shows a message instead of completing the
                // scan.
                ScannedBarcode barcode = (ScannedBarcode) i_2.l(list);
                h_2.e("messaggio", "Barcode " + barcode);
                BarcodeScannerFragment barcodeScannerFragment2 = this.fragment;
                if (barcode != null) {
                    barcodeScannerFragment2.deliverResult(barcode);
                } else {
                    // The dialog has only OK with no listener, so it just closes and scanning goes
                    // on.
                    new AlertDialog.Builder(barcodeScannerFragment2.requireContext()).setMessage(2131886175).setPositiveButton(android.R.string.ok, null).create().show();
                }
                return Unit.INSTANCE;
        }
    }
}
