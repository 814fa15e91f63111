/*
 * Bridges Coil's Target callbacks to a MenuItem, so an image request can end as a menu icon. Coil
 * calls onStart first, then exactly one of onSuccess or onError.
 */
package icons;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import coil.target.Target;

/** Coil target (kind 16) that puts the loaded image as a menu item's icon. */
public final class MenuIconTarget implements Target {
    public final int kind;
    public final MenuItem menuItem;

    public MenuIconTarget(int kind, MenuItem menuItem) {
        this.kind = kind;
        this.menuItem = menuItem;
    }

    @Override
    public void onStart(Drawable placeholder) {
        // A null placeholder or error drawable leaves the item's current icon in place; onSuccess
        // always replaces it.
        if (placeholder != null) menuItem.setIcon(placeholder);
    }

    @Override
    public void onError(Drawable error) {
        if (error != null) menuItem.setIcon(error);
    }

    @Override
    public void onSuccess(Drawable result) {
        menuItem.setIcon(result);
    }
}
