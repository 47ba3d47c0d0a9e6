/*
 * Acts as a ValueGetter by sending get to one of thirty static DefaultValueGetterMap methods, with
 * the target fixed by the constructor's id. No result is stored, only the id, so repeated get
 * calls invoke the same method each time and return its current int.
 */
package com.sec.android.app.camera.setting.repository;

public final class ThirdValueGetter implements ValueGetter {
    /**
     * Chooses the case in get; values 0 through 28 are matched one by one, and any other value,
     * including negatives, goes to the default.
     */
    public final int $id;

    public ThirdValueGetter(int id) {
        this.$id = id;
    }

    /**
     * For example, id 3 returns defaultValue58, id 28 returns defaultValue6, and id 29 or -5
     * returns the default target's result.
     */
    @Override
    public final int get() {
        switch (this.$id) {
            case 0:
                // Ids 0, 11 and 22, and the default branch, call lambda-named methods; they are
                // invoked the same way as the defaultValue ones.
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$138();
            case 1:
                return DefaultValueGetterMap.defaultValue591();
            case 2:
                return DefaultValueGetterMap.defaultValue592();
            case 3:
                return DefaultValueGetterMap.defaultValue58();
            case 4:
                return DefaultValueGetterMap.defaultValue593();
            case 5:
                return DefaultValueGetterMap.defaultValue594();
            case 6:
                return DefaultValueGetterMap.defaultValue595();
            case 7:
                return DefaultValueGetterMap.defaultValue596();
            case 8:
                return DefaultValueGetterMap.defaultValue597();
            case 9:
                return DefaultValueGetterMap.defaultValue598();
            case 10:
                return DefaultValueGetterMap.defaultValue599();
            case 11:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$139();
            case 12:
                return DefaultValueGetterMap.defaultValue600();
            case 13:
                return DefaultValueGetterMap.defaultValue601();
            case 14:
                return DefaultValueGetterMap.defaultValue602();
            case 15:
                return DefaultValueGetterMap.defaultValue59();
            case 16:
                return DefaultValueGetterMap.defaultValue603();
            case 17:
                return DefaultValueGetterMap.defaultValue604();
            case 18:
                return DefaultValueGetterMap.defaultValue605();
            case 19:
                return DefaultValueGetterMap.defaultValue606();
            case 20:
                return DefaultValueGetterMap.defaultValue607();
            case 21:
                return DefaultValueGetterMap.defaultValue608();
            case 22:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$140();
            case 23:
                return DefaultValueGetterMap.defaultValue609();
            case 24:
                return DefaultValueGetterMap.defaultValue610();
            case 25:
                return DefaultValueGetterMap.defaultValue611();
            case 26:
                return DefaultValueGetterMap.defaultValue612();
            case 27:
                return DefaultValueGetterMap.defaultValue61();
            case 28:
                return DefaultValueGetterMap.defaultValue6();
            // Takes 29 and every id outside 0 to 28, so get always reaches some target method.
            default:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$141();
        }
    }
}
