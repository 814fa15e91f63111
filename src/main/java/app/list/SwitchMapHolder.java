/*
 * Fills static int tables indexed by ItemKind and FieldKind ordinals, giving chosen ordinals the
 * values 1, 2, 3 and 4 and leaving every other slot at Java's default 0.
 */
package app.list;

import model.FieldKind;
import model.ItemKind;

public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$model$ItemKind;

    // Ordinal lookup tables for enum switches.
    static {
        // Sized by ItemKind.values(), so writing index 6 needs at least seven constants.
        int[] itemKindMap = new int[ItemKind.values().length];
        try {
            itemKindMap[6] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$model$ItemKind = itemKindMap;
        int[] fieldKindMap = new int[FieldKind.values().length];
        try {
            fieldKindMap[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            fieldKindMap[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            fieldKindMap[5] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            fieldKindMap[6] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
