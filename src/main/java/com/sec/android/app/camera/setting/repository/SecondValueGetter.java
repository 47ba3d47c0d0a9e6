/*
 * Gives a ValueGetter whose get forwards to one of thirty static DefaultValueGetterMap methods,
 * chosen by the id passed to the constructor. The instance keeps only that id, so each get call
 * invokes the target afresh, and the value is whatever that method returns at that moment.
 */
package com.sec.android.app.camera.setting.repository;

public final class SecondValueGetter implements ValueGetter {
    /**
     * Selects the switch branch; 0 to 28 map to their own cases, and any other int, negative or
     * large, reaches the default.
     */
    public final int $id;

    public SecondValueGetter(int id) {
        this.$id = id;
    }

    /**
     * Traced by id: 9 calls defaultValue5, 21 calls defaultValue57, and 30 or -1 falls through to
     * defaultValue590.
     */
    @Override
    public final int get() {
        switch (this.$id) {
            case 0:
                return DefaultValueGetterMap.defaultValue566();
            case 1:
                return DefaultValueGetterMap.defaultValue567();
            case 2:
                return DefaultValueGetterMap.defaultValue568();
            case 3:
                return DefaultValueGetterMap.defaultValue569();
            case 4:
                return DefaultValueGetterMap.defaultValue570();
            case 5:
                return DefaultValueGetterMap.defaultValue571();
            case 6:
                return DefaultValueGetterMap.defaultValue572();
            case 7:
                return DefaultValueGetterMap.defaultValue56();
            case 8:
                // Ids 8 and 19 route to lambda-named methods; like the rest, they take no
                // arguments and their int is returned unchanged.
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$137();
            case 9:
                return DefaultValueGetterMap.defaultValue5();
            case 10:
                return DefaultValueGetterMap.defaultValue573();
            case 11:
                return DefaultValueGetterMap.defaultValue574();
            case 12:
                return DefaultValueGetterMap.defaultValue575();
            case 13:
                return DefaultValueGetterMap.defaultValue576();
            case 14:
                return DefaultValueGetterMap.defaultValue577();
            case 15:
                return DefaultValueGetterMap.defaultValue578();
            case 16:
                return DefaultValueGetterMap.defaultValue579();
            case 17:
                return DefaultValueGetterMap.defaultValue580();
            case 18:
                return DefaultValueGetterMap.defaultValue581();
            case 19:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$14();
            case 20:
                return DefaultValueGetterMap.defaultValue582();
            case 21:
                return DefaultValueGetterMap.defaultValue57();
            case 22:
                return DefaultValueGetterMap.defaultValue583();
            case 23:
                return DefaultValueGetterMap.defaultValue584();
            case 24:
                return DefaultValueGetterMap.defaultValue585();
            case 25:
                return DefaultValueGetterMap.defaultValue586();
            case 26:
                return DefaultValueGetterMap.defaultValue587();
            case 27:
                return DefaultValueGetterMap.defaultValue588();
            case 28:
                return DefaultValueGetterMap.defaultValue589();
            // Handles 29 and any out-of-range id, so a mistyped id yields defaultValue590 rather
            // than an exception.
            default:
                return DefaultValueGetterMap.defaultValue590();
        }
    }
}
