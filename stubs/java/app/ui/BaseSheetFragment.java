/*
 * Only adds Z, which calls dismiss.
 */
package app.ui;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** Stand-in: Material's BottomSheetDialogFragment under the name the code extends (Z dismiss). */
public class BaseSheetFragment extends BottomSheetDialogFragment {
    public void Z() {
        dismiss();
    }
}
