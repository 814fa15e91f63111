/*
 * Passes the kind unchanged to the base contract.
 */
package app.fragment;

/**
 * Stand-in: AndroidX's ActivityResultContracts picked by kind (1 GetContent, 3 RequestPermission,
 * 4 StartActivityForResult), under the name the web page uses; see resultcontracts.ActivityResultContract.
 */
public final class ResultContract<I> extends resultcontracts.ActivityResultContract<I> {
    public ResultContract(int kind) {
        super(kind);
    }
}
