/*
 * Exposes a single integer default as a ValueGetter: the constructor's int fixes which static
 * method of DefaultValueGetterMap get() calls, and get() returns that call's result directly.
 * Nothing is memoized, so two get() calls run the method twice. Cases 0 to 28 are listed and
 * everything else goes to the final branch.
 */
package com.sec.android.app.camera.setting.repository;

public final class DefaultValueGetterTableG implements ValueGetter {
    /**
     * Set once and final; get() reads it on every call to pick the branch.
     */
    public final /* synthetic */ int kind;

    /**
     * Performs no validation, so numbers outside 0..28 are stored and later fall to the default
     * branch.
     */
    public /* synthetic */ DefaultValueGetterTableG(int i) {
        this.kind = i;
    }

    /**
     * E.g. kind 4 returns defaultValue36(), kind 6 returns
     * _lambda$initializeDefaultValueGetterMap$114(), kind 7 returns defaultValue89().
     */
    @Override // com.sec.android.app.camera.setting.repository.ValueGetter
    public final int get() {
        // All branches are static calls, so no DefaultValueGetterMap object is needed, unlike
        // DefaultValueMapGetter which calls methods on a stored instance.
        switch (this.kind) {
            case 0:
                return DefaultValueGetterMap.defaultValue346();
            case 1:
                return DefaultValueGetterMap.defaultValue347();
            case 2:
                return DefaultValueGetterMap.defaultValue348();
            case 3:
                return DefaultValueGetterMap.defaultValue349();
            case 4:
                return DefaultValueGetterMap.defaultValue36();
            case 5:
                return DefaultValueGetterMap.defaultValue350();
            case 6:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$114();
            case 7:
                return DefaultValueGetterMap.defaultValue89();
            case 8:
                return DefaultValueGetterMap.defaultValue351();
            case 9:
                return DefaultValueGetterMap.defaultValue352();
            case 10:
                return DefaultValueGetterMap.defaultValue353();
            case 11:
                return DefaultValueGetterMap.defaultValue354();
            case 12:
                return DefaultValueGetterMap.defaultValue355();
            case 13:
                return DefaultValueGetterMap.defaultValue356();
            case 14:
                return DefaultValueGetterMap.defaultValue357();
            case 15:
                return DefaultValueGetterMap.defaultValue358();
            case 16:
                return DefaultValueGetterMap.defaultValue359();
            case 17:
                return DefaultValueGetterMap.defaultValue37();
            case 18:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$115();
            case 19:
                return DefaultValueGetterMap.defaultValue360();
            case 20:
                return DefaultValueGetterMap.defaultValue361();
            case 21:
                return DefaultValueGetterMap.defaultValue362();
            case 22:
                return DefaultValueGetterMap.defaultValue363();
            case 23:
                return DefaultValueGetterMap.defaultValue364();
            case 24:
                return DefaultValueGetterMap.defaultValue365();
            case 25:
                return DefaultValueGetterMap.defaultValue366();
            case 26:
                return DefaultValueGetterMap.defaultValue367();
            case 27:
                return DefaultValueGetterMap.defaultValue368();
            case 28:
                return DefaultValueGetterMap.defaultValue369();
            // Handles 29 and any other unlisted value, such as -1, with
            // _lambda$initializeDefaultValueGetterMap$116(), so get() does not fail on an unknown
            // kind.
            default:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$116();
        }
    }
}
