/*
 * Maps an integer chosen at construction to one static default-value method of
 * DefaultValueGetterMap and exposes it through ValueGetter.get(). The branches mix the
 * _lambda$initializeDefaultValueGetterMap$ methods with the defaultValue methods; to get() both
 * are simply no-argument static calls returning int. No result is kept, so each get() repeats the
 * call.
 */
package com.sec.android.app.camera.setting.repository;

public final class DefaultValueGetterTableC implements ValueGetter {
    /**
     * Decides the branch taken by get(); final, so an instance never switches to another method.
     */
    public final /* synthetic */ int kind;

    /**
     * Stores the number without validation; range handling is left entirely to the switch in
     * get().
     */
    public /* synthetic */ DefaultValueGetterTableC(int i) {
        this.kind = i;
    }

    /**
     * Returns the selected method's value directly, e.g. kind 20 gives defaultValue27(), kind 21
     * gives _lambda$initializeDefaultValueGetterMap$105() and kind 22 gives defaultValue88().
     */
    @Override // com.sec.android.app.camera.setting.repository.ValueGetter
    public final int get() {
        // Selectors 18 to 20 and 22 upward, including the default branch, call defaultValue
        // methods; selectors 0 to 17 and 21 call _lambda$initializeDefaultValueGetterMap$ methods.
        switch (this.kind) {
            case 0:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$249();
            case 1:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$250();
            case 2:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$251();
            case 3:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$252();
            case 4:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$253();
            case 5:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$254();
            case 6:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$255();
            case 7:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$256();
            case 8:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$26();
            case 9:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$257();
            case 10:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$104();
            case 11:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$258();
            case 12:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$259();
            case 13:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$260();
            case 14:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$261();
            case 15:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$262();
            case 16:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$263();
            case 17:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$264();
            case 18:
                return DefaultValueGetterMap.defaultValue265();
            case 19:
                return DefaultValueGetterMap.defaultValue266();
            case 20:
                return DefaultValueGetterMap.defaultValue27();
            case 21:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$105();
            case 22:
                return DefaultValueGetterMap.defaultValue88();
            case 23:
                return DefaultValueGetterMap.defaultValue267();
            case 24:
                return DefaultValueGetterMap.defaultValue268();
            case 25:
                return DefaultValueGetterMap.defaultValue269();
            case 26:
                return DefaultValueGetterMap.defaultValue270();
            case 27:
                return DefaultValueGetterMap.defaultValue271();
            case 28:
                return DefaultValueGetterMap.defaultValue272();
            // Handles 29 and any number outside 0..28, such as -1, by returning defaultValue273(),
            // so an unknown selector yields that value instead of an error.
            default:
                return DefaultValueGetterMap.defaultValue273();
        }
    }
}
