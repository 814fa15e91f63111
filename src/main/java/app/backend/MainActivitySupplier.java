/*
 * Returns, on each invoke, either the default view-model provider factory or the view-model store
 * of one MainActivity, chosen by kind; any other kind returns null.
 */
package app.backend;

import it.brarivia.hr.ui.main.MainActivity;

public final class MainActivitySupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final MainActivity activity;

    public MainActivitySupplier(MainActivity mainActivity, int kind) {
        // An arity of 0 matches Function0's no-argument invoke.
        super(0);
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        // Kind 0 gives the activity's view-model factory and kind 1 its view-model store.
        switch (this.kind) {
            case 0:
                return this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return this.activity.getViewModelStore();
            default:
                return null;
        }
    }
}
