/*
 * Reacts to a selected Navigazione by updating MainActivity's chrome. The toolbar shows its
 * subtitle, the bottom item for its root is checked, and a session check starts unless the id is
 * in a fixed exclusion list. When scale exceeds 1.0, the toolbar also gets a click listener that
 * shows the subtitle enlarged.
 */
package app.backend;

import databinding.ActivityMainBinding;

import android.view.Menu;
import android.view.MenuItem;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.model.NavigationType;

import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.main.MainActivity;

public final class NavigationSelected implements kotlin.jvm.functions.Function1 {
    public final MainActivity activity;
    /**
     * Compared with 1.0 in invoke; only larger values install the toolbar click listener.
     */
    public final float scale;
    public final MainActivity context;

    public NavigationSelected(MainActivity mainActivity, float scale, MainActivity context) {
        this.activity = mainActivity;
        this.scale = scale;
        this.context = context;
    }

    @Override
    public final Object invoke(Object argument) {
        Navigazione navigazione = (Navigazione) argument;
        MainActivity mainActivity = this.activity;
        ActivityMainBinding activityMainBinding = mainActivity.binding;
        if (activityMainBinding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((MaterialToolbar) activityMainBinding.toolbar).setTitle(navigazione.subtitle);
        double scale = this.scale;
        // At 1.0 or below no listener is set here, so one set by an earlier call stays on the
        // toolbar.
        if (scale > 1.0) {
            ActivityMainBinding toolbarBinding = mainActivity.binding;
            if (toolbarBinding == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((MaterialToolbar) toolbarBinding.toolbar).setOnClickListener(new ViewClickListener(navigazione, 0, this.context));
        }
        ActivityMainBinding menuBinding = mainActivity.binding;
        if (menuBinding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Menu menu = ((BottomNavigationView) menuBinding.bottomNav).getMenu();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(menu, "getMenu(...)");
        int size = menu.size();
        // All items are unchecked first, so at most one stays checked. The item whose id equals
        // rootNavigationId is then checked; a null one or an unmatched id leaves none checked.
        for (int index = 0; index < size; index++) {
            menu.getItem(index).setChecked(false);
        }
        Number number = navigazione.rootNavigationId;
        if (number != null) {
            MenuItem findItem = menu.findItem(number.intValue());
            if (findItem != null) {
                findItem.setChecked(true);
            }
        }
        // A CALENDARIO entry gets id -11 on the passed object itself, which puts it in the
        // exclusion list below.
        if (navigazione.type == NavigationType.CALENDARIO) {
            navigazione.navigationId = -11;
        }
        int navigationId = navigazione.navigationId;
        // Navigations outside this list start the session check
        int[] excludedIds = {-13, -14, -99, -16, -15, -17, -21, -11};
        int length = 8;
        int position = 0;
        while (true) {
            if (position >= length) {
                position = -1;
                break;
            }
            if (navigationId == excludedIds[position]) {
                break;
            }
            position++;
        }
        // length is reused as a flag: 1 when the id was found and 0 when it was not. For example,
        // -10 is not listed and starts the session check, while -11 does not.
        if (position >= 0) {
            length = 1;
        } else {
            length = 0;
        }
        if (length == 0) {
            mainActivity.getViewModel().startSessionCheck();
        }
        return kotlin.Unit.INSTANCE;
    }
}
