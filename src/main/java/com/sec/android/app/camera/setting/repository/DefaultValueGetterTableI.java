/*
 * Supplies an integer default through ValueGetter.get(), which switches on the selector stored at
 * construction and returns the result of one static DefaultValueGetterMap method. The object holds
 * only that selector, so each get() repeats the call. Cases 0 through 28 are explicit; every other
 * int takes the default branch.
 */
package com.sec.android.app.camera.setting.repository;

public final class DefaultValueGetterTableI implements ValueGetter {
    /**
     * Final, so an instance always dispatches to the same method.
     */
    public final /* synthetic */ int kind;

    /**
     * Stores the int unchecked; there is no error for values outside 0..28.
     */
    public /* synthetic */ DefaultValueGetterTableI(int i) {
        this.kind = i;
    }

    /**
     * Worked example: kind 1 returns _lambda$initializeDefaultValueGetterMap$118(), kind 6 returns
     * defaultValue41(), kind 18 returns defaultValue42().
     */
    @Override // com.sec.android.app.camera.setting.repository.ValueGetter
    public final int get() {
        // Each case is one static call with no arguments, so the switch does nothing beyond
        // choosing the method.
        switch (this.kind) {
            case 0:
                return DefaultValueGetterMap.defaultValue394();
            case 1:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$118();
            case 2:
                return DefaultValueGetterMap.defaultValue395();
            case 3:
                return DefaultValueGetterMap.defaultValue396();
            case 4:
                return DefaultValueGetterMap.defaultValue397();
            case 5:
                return DefaultValueGetterMap.defaultValue398();
            case 6:
                return DefaultValueGetterMap.defaultValue41();
            case 7:
                return DefaultValueGetterMap.defaultValue399();
            case 8:
                return DefaultValueGetterMap.defaultValue400();
            case 9:
                return DefaultValueGetterMap.defaultValue401();
            case 10:
                return DefaultValueGetterMap.defaultValue402();
            case 11:
                return DefaultValueGetterMap.defaultValue403();
            case 12:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$119();
            case 13:
                return DefaultValueGetterMap.defaultValue404();
            case 14:
                return DefaultValueGetterMap.defaultValue405();
            case 15:
                return DefaultValueGetterMap.defaultValue406();
            case 16:
                return DefaultValueGetterMap.defaultValue407();
            case 17:
                return DefaultValueGetterMap.defaultValue408();
            case 18:
                return DefaultValueGetterMap.defaultValue42();
            case 19:
                return DefaultValueGetterMap.defaultValue409();
            case 20:
                return DefaultValueGetterMap.defaultValue410();
            case 21:
                return DefaultValueGetterMap.defaultValue411();
            case 22:
                return DefaultValueGetterMap.defaultValue412();
            case 23:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$120();
            case 24:
                return DefaultValueGetterMap.defaultValue413();
            case 25:
                return DefaultValueGetterMap.defaultValue414();
            case 26:
                return DefaultValueGetterMap.defaultValue415();
            case 27:
                return DefaultValueGetterMap.defaultValue416();
            case 28:
                return DefaultValueGetterMap.defaultValue417();
            // Reached for 29 and for any other unlisted number, e.g. -1 or 77, returning
            // defaultValue418(), so get() does not throw on an unknown selector.
            default:
                return DefaultValueGetterMap.defaultValue418();
        }
    }
}
