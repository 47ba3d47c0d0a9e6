/*
 * Provides integer defaults through ValueGetter: the constructor's int selects one of 30 branches,
 * each a no-argument static call on DefaultValueGetterMap, and get() returns that call's int
 * unchanged. The call happens anew at each get(), so the object caches nothing; selectors other
 * than 0 to 28 share the final branch.
 */
package com.sec.android.app.camera.setting.repository;

public final class DefaultValueGetterTableE implements ValueGetter {
    /**
     * Fixed at construction and final, so the branch taken is the same on every call.
     */
    public final /* synthetic */ int kind;

    /**
     * Accepts any int; out-of-range values are not refused but end up at the default branch.
     */
    public /* synthetic */ DefaultValueGetterTableE(int i) {
        this.kind = i;
    }

    /**
     * For instance kind 11 returns defaultValue31(), kind 23 returns defaultValue32(), and kind 28
     * returns _lambda$initializeDefaultValueGetterMap$110().
     */
    @Override // com.sec.android.app.camera.setting.repository.ValueGetter
    public final int get() {
        // Case labels are contiguous from 0 to 28; inserting one would shift what every later
        // selector returns.
        switch (this.kind) {
            case 0:
                return DefaultValueGetterMap.defaultValue297();
            case 1:
                return DefaultValueGetterMap.defaultValue298();
            case 2:
                return DefaultValueGetterMap.defaultValue299();
            case 3:
                return DefaultValueGetterMap.defaultValue300();
            case 4:
                return DefaultValueGetterMap.defaultValue301();
            case 5:
                return DefaultValueGetterMap.defaultValue302();
            case 6:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$108();
            case 7:
                return DefaultValueGetterMap.defaultValue303();
            case 8:
                return DefaultValueGetterMap.defaultValue304();
            case 9:
                return DefaultValueGetterMap.defaultValue305();
            case 10:
                return DefaultValueGetterMap.defaultValue306();
            case 11:
                return DefaultValueGetterMap.defaultValue31();
            case 12:
                return DefaultValueGetterMap.defaultValue307();
            case 13:
                return DefaultValueGetterMap.defaultValue308();
            case 14:
                return DefaultValueGetterMap.defaultValue309();
            case 15:
                return DefaultValueGetterMap.defaultValue310();
            case 16:
                return DefaultValueGetterMap.defaultValue311();
            case 17:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$109();
            case 18:
                return DefaultValueGetterMap.defaultValue312();
            case 19:
                return DefaultValueGetterMap.defaultValue313();
            case 20:
                return DefaultValueGetterMap.defaultValue314();
            case 21:
                return DefaultValueGetterMap.defaultValue315();
            case 22:
                return DefaultValueGetterMap.defaultValue316();
            case 23:
                return DefaultValueGetterMap.defaultValue32();
            case 24:
                return DefaultValueGetterMap.defaultValue317();
            case 25:
                return DefaultValueGetterMap.defaultValue318();
            case 26:
                return DefaultValueGetterMap.defaultValue319();
            case 27:
                return DefaultValueGetterMap.defaultValue320();
            case 28:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$110();
            // Covers 29 and every value outside 0..28, for example -5 or 64, with
            // defaultValue321(), so an unknown kind does not throw.
            default:
                return DefaultValueGetterMap.defaultValue321();
        }
    }
}
