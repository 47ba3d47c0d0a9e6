/*
 * Forwards ValueGetter.get() to one of 30 static default methods of DefaultValueGetterMap, the one
 * picked by the int given to the constructor. Only the selector is stored; each get() calls the
 * method again and returns its int unchanged, and selectors other than 0 to 28 share the default
 * branch.
 */
package com.sec.android.app.camera.setting.repository;

public final class DefaultValueGetterTableJ implements ValueGetter {
    /**
     * Final field read by get() on every call to choose the branch.
     */
    public final /* synthetic */ int kind;

    /**
     * No validation: 29, negatives and large numbers are accepted and routed to the default branch
     * when get() runs.
     */
    public /* synthetic */ DefaultValueGetterTableJ(int i) {
        this.kind = i;
    }

    /**
     * E.g. kind 0 returns defaultValue43(), kind 4 returns
     * _lambda$initializeDefaultValueGetterMap$121(), kind 25 returns defaultValue90().
     */
    @Override // com.sec.android.app.camera.setting.repository.ValueGetter
    public final int get() {
        // Labels 0 to 28 are contiguous, so the position of each case alone fixes what a given
        // selector means.
        switch (this.kind) {
            case 0:
                return DefaultValueGetterMap.defaultValue43();
            case 1:
                return DefaultValueGetterMap.defaultValue419();
            case 2:
                return DefaultValueGetterMap.defaultValue420();
            case 3:
                return DefaultValueGetterMap.defaultValue421();
            case 4:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$121();
            case 5:
                return DefaultValueGetterMap.defaultValue422();
            case 6:
                return DefaultValueGetterMap.defaultValue423();
            case 7:
                return DefaultValueGetterMap.defaultValue424();
            case 8:
                return DefaultValueGetterMap.defaultValue425();
            case 9:
                return DefaultValueGetterMap.defaultValue426();
            case 10:
                return DefaultValueGetterMap.defaultValue44();
            case 11:
                return DefaultValueGetterMap.defaultValue427();
            case 12:
                return DefaultValueGetterMap.defaultValue428();
            case 13:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$122();
            case 14:
                return DefaultValueGetterMap.defaultValue429();
            case 15:
                return DefaultValueGetterMap.defaultValue430();
            case 16:
                return DefaultValueGetterMap.defaultValue431();
            case 17:
                return DefaultValueGetterMap.defaultValue432();
            case 18:
                return DefaultValueGetterMap.defaultValue433();
            case 19:
                return DefaultValueGetterMap.defaultValue434();
            case 20:
                return DefaultValueGetterMap.defaultValue435();
            case 21:
                return DefaultValueGetterMap.defaultValue436();
            case 22:
                return DefaultValueGetterMap.defaultValue45();
            case 23:
                return DefaultValueGetterMap.defaultValue437();
            case 24:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$123();
            case 25:
                return DefaultValueGetterMap.defaultValue90();
            case 26:
                return DefaultValueGetterMap.defaultValue438();
            case 27:
                return DefaultValueGetterMap.defaultValue439();
            case 28:
                return DefaultValueGetterMap.defaultValue440();
            // Covers 29 and any unlisted int, such as -7, by returning defaultValue441(), so an
            // unknown kind yields a value rather than an exception.
            default:
                return DefaultValueGetterMap.defaultValue441();
        }
    }
}
