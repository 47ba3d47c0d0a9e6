/*
 * Builds once, when the class loads, a table from each TextStyle2 constant's ordinal to a case
 * number from 1 to 5, so code can switch on those styles by number; any ordinal given no entry
 * stays 0.
 */
package app.accessibility.delegate;

import app.camera4.TextStyle2;

// Lookup table from TextStyle2 ordinals to switch case indexes.
public abstract class ToastTypeSwitchMap {
    /**
     * Sized from values(), so every ordinal has a slot.
     */
    public static final int[] $SwitchMap$app$camera4$TextStyle2 = new int[TextStyle2.values().length];

    static {
        // Each assignment has its own try, so a constant missing from TextStyle2 at run time
        // (NoSuchFieldError) skips only its own entry and leaves that slot 0.
        try {
            $SwitchMap$app$camera4$TextStyle2[TextStyle2.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$camera4$TextStyle2[TextStyle2.BOLD.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$camera4$TextStyle2[TextStyle2.TOGGLE_ON.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$camera4$TextStyle2[TextStyle2.FORMAT_VALUE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$camera4$TextStyle2[TextStyle2.FORMAT_VALUE_WITH_QUANTITY_STRING.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
