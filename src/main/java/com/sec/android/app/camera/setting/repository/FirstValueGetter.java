/*
 * Supplies an int through the ValueGetter interface by forwarding to one of thirty static
 * DefaultValueGetterMap methods, picked by the id fixed at construction. Only the id is stored, so
 * each get call runs the chosen method again and nothing is cached here.
 */
package com.sec.android.app.camera.setting.repository;

public final class FirstValueGetter implements ValueGetter {
    /**
     * Index into the switch in get; 0 to 28 each have their own case, and every other value,
     * negatives included, takes the default branch.
     */
    public final int $id;

    public FirstValueGetter(int id) {
        this.$id = id;
    }

    /**
     * Returns the target's int directly; for example, an id of 14 calls defaultValue54, and an id
     * of 29 or 100 calls defaultValue565.
     */
    @Override
    public final int get() {
        switch (this.$id) {
            case 0:
                return DefaultValueGetterMap.defaultValue541();
            case 1:
                return DefaultValueGetterMap.defaultValue542();
            case 2:
                return DefaultValueGetterMap.defaultValue543();
            case 3:
                return DefaultValueGetterMap.defaultValue544();
            case 4:
                return DefaultValueGetterMap.defaultValue545();
            case 5:
                return DefaultValueGetterMap.defaultValue546();
            case 6:
                // Cases 6, 17 and 27 forward to lambda-named methods instead of defaultValue ones,
                // but they are called the same way, with no arguments, and return an int.
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$134();
            case 7:
                return DefaultValueGetterMap.defaultValue547();
            case 8:
                return DefaultValueGetterMap.defaultValue548();
            case 9:
                return DefaultValueGetterMap.defaultValue549();
            case 10:
                return DefaultValueGetterMap.defaultValue550();
            case 11:
                return DefaultValueGetterMap.defaultValue551();
            case 12:
                return DefaultValueGetterMap.defaultValue552();
            case 13:
                return DefaultValueGetterMap.defaultValue553();
            case 14:
                return DefaultValueGetterMap.defaultValue54();
            case 15:
                return DefaultValueGetterMap.defaultValue554();
            case 16:
                return DefaultValueGetterMap.defaultValue555();
            case 17:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$135();
            case 18:
                return DefaultValueGetterMap.defaultValue556();
            case 19:
                return DefaultValueGetterMap.defaultValue557();
            case 20:
                return DefaultValueGetterMap.defaultValue558();
            case 21:
                return DefaultValueGetterMap.defaultValue559();
            case 22:
                return DefaultValueGetterMap.defaultValue560();
            case 23:
                return DefaultValueGetterMap.defaultValue561();
            case 24:
                return DefaultValueGetterMap.defaultValue562();
            case 25:
                return DefaultValueGetterMap.defaultValue55();
            case 26:
                return DefaultValueGetterMap.defaultValue563();
            case 27:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$136();
            case 28:
                return DefaultValueGetterMap.defaultValue564();
            // Catches 29 and every id outside 0 to 28, so no id leaves get without a method to
            // call.
            default:
                return DefaultValueGetterMap.defaultValue565();
        }
    }
}
