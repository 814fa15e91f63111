/*
 * Responds to a dialog button for the scanner fragment. Type 0 clears the fragment result
 * registered under requestKey and, if popBackStackOnResult is set, pops the parent back stack.
 * Other types request the CAMERA permission again through the fragment's permissionLauncher.
 */
package app.barcode;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {

    public final int type;

    public final BarcodeScannerFragment fragment;

    public PermissionDialogListener(BarcodeScannerFragment barcodeScannerFragment, int type) {
        this.type = type;
        this.fragment = barcodeScannerFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                BarcodeScannerFragment barcodeScannerFragment = this.fragment;
                // Skipping this work when the fragment is detached, or after state is saved,
                // avoids the IllegalStateException that FragmentManager throws for back-stack
                // changes after state saving.
                if (barcodeScannerFragment.isAdded() && !barcodeScannerFragment.getParentFragmentManager().isStateSaved()) {
                    String requestKey = barcodeScannerFragment.requestKey;
                    if (requestKey == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("requestKey");
                        throw null;
                    }
                    barcodeScannerFragment.getParentFragmentManager().clearFragmentResult(requestKey);
                    if (barcodeScannerFragment.popBackStackOnResult) {
                        barcodeScannerFragment.getParentFragmentManager().popBackStack();
                    }
                }
                break;
            default:
                this.fragment.permissionLauncher.launch("android.permission.CAMERA");
                break;
        }
    }
}
