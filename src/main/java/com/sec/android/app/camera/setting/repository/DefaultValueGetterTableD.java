/*
 * Acts as a ValueGetter whose single job is to forward get() to one static default method of
 * DefaultValueGetterMap, chosen by an int fixed at construction. The chosen method is invoked anew
 * on every get() call and its int is returned unchanged; selectors beyond the 29 listed cases
 * share the final branch.
 */
package com.sec.android.app.camera.setting.repository;

public final class DefaultValueGetterTableD implements ValueGetter {
    /**
     * Final selector; it alone determines which method get() calls, and it cannot change after
     * construction.
     */
    public final /* synthetic */ int kind;

    /**
     * No bounds check: any int is accepted here and is only interpreted when get() runs.
     */
    public /* synthetic */ DefaultValueGetterTableD(int i) {
        this.kind = i;
    }

    /**
     * Example: kind 17 returns _lambda$initializeDefaultValueGetterMap$2(), kind 25 returns
     * _lambda$initializeDefaultValueGetterMap$11(), and kind 0 returns defaultValue274().
     */
    @Override // com.sec.android.app.camera.setting.repository.ValueGetter
    public final int get() {
        // Labels are consecutive from 0 to 28; inserting a case in the middle would shift the
        // meaning of every number used to build these objects.
        switch (this.kind) {
            case 0:
                return DefaultValueGetterMap.defaultValue274();
            case 1:
                return DefaultValueGetterMap.defaultValue275();
            case 2:
                return DefaultValueGetterMap.defaultValue276();
            case 3:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$106();
            case 4:
                return DefaultValueGetterMap.defaultValue28();
            case 5:
                return DefaultValueGetterMap.defaultValue277();
            case 6:
                return DefaultValueGetterMap.defaultValue278();
            case 7:
                return DefaultValueGetterMap.defaultValue279();
            case 8:
                return DefaultValueGetterMap.defaultValue280();
            case 9:
                return DefaultValueGetterMap.defaultValue281();
            case 10:
                return DefaultValueGetterMap.defaultValue282();
            case 11:
                return DefaultValueGetterMap.defaultValue283();
            case 12:
                return DefaultValueGetterMap.defaultValue284();
            case 13:
                return DefaultValueGetterMap.defaultValue285();
            case 14:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$107();
            case 15:
                return DefaultValueGetterMap.defaultValue286();
            case 16:
                return DefaultValueGetterMap.defaultValue29();
            case 17:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$2();
            case 18:
                return DefaultValueGetterMap.defaultValue287();
            case 19:
                return DefaultValueGetterMap.defaultValue288();
            case 20:
                return DefaultValueGetterMap.defaultValue289();
            case 21:
                return DefaultValueGetterMap.defaultValue290();
            case 22:
                return DefaultValueGetterMap.defaultValue291();
            case 23:
                return DefaultValueGetterMap.defaultValue292();
            case 24:
                return DefaultValueGetterMap.defaultValue293();
            case 25:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$11();
            case 26:
                return DefaultValueGetterMap.defaultValue294();
            case 27:
                return DefaultValueGetterMap.defaultValue295();
            case 28:
                return DefaultValueGetterMap.defaultValue296();
            // Reached for 29 and for any other unlisted int, such as -1, returning
            // defaultValue30() rather than raising an error.
            default:
                return DefaultValueGetterMap.defaultValue30();
        }
    }
}
