/*
 * Lets callers obtain an integer default through ValueGetter, with the constructor's int deciding
 * which static method of DefaultValueGetterMap get() forwards to. The result is returned unchanged
 * and recomputed on each call, since the object stores only the selector. Selectors 0 to 28 have
 * dedicated cases; the rest share the default branch.
 */
package com.sec.android.app.camera.setting.repository;

public final class DefaultValueGetterTableH implements ValueGetter {
    /**
     * Final selector chosen at construction; it is the object's only state.
     */
    public final /* synthetic */ int kind;

    /**
     * Does not check the range; unlisted values are handled later by the default branch.
     */
    public /* synthetic */ DefaultValueGetterTableH(int i) {
        this.kind = i;
    }

    /**
     * For example kind 0 returns defaultValue38(), kind 12 returns defaultValue3(), and kind 20
     * returns _lambda$initializeDefaultValueGetterMap$12().
     */
    @Override // com.sec.android.app.camera.setting.repository.ValueGetter
    public final int get() {
        // Because labels run 0 to 28 without gaps, reordering them would silently change which
        // default each selector yields.
        switch (this.kind) {
            case 0:
                return DefaultValueGetterMap.defaultValue38();
            case 1:
                return DefaultValueGetterMap.defaultValue370();
            case 2:
                return DefaultValueGetterMap.defaultValue371();
            case 3:
                return DefaultValueGetterMap.defaultValue372();
            case 4:
                return DefaultValueGetterMap.defaultValue373();
            case 5:
                return DefaultValueGetterMap.defaultValue374();
            case 6:
                return DefaultValueGetterMap.defaultValue375();
            case 7:
                return DefaultValueGetterMap.defaultValue376();
            case 8:
                return DefaultValueGetterMap.defaultValue377();
            case 9:
                return DefaultValueGetterMap.defaultValue378();
            case 10:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$117();
            case 11:
                return DefaultValueGetterMap.defaultValue39();
            case 12:
                return DefaultValueGetterMap.defaultValue3();
            case 13:
                return DefaultValueGetterMap.defaultValue379();
            case 14:
                return DefaultValueGetterMap.defaultValue380();
            case 15:
                return DefaultValueGetterMap.defaultValue381();
            case 16:
                return DefaultValueGetterMap.defaultValue382();
            case 17:
                return DefaultValueGetterMap.defaultValue383();
            case 18:
                return DefaultValueGetterMap.defaultValue384();
            case 19:
                return DefaultValueGetterMap.defaultValue385();
            case 20:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$12();
            case 21:
                return DefaultValueGetterMap.defaultValue386();
            case 22:
                return DefaultValueGetterMap.defaultValue387();
            case 23:
                return DefaultValueGetterMap.defaultValue388();
            case 24:
                return DefaultValueGetterMap.defaultValue40();
            case 25:
                return DefaultValueGetterMap.defaultValue389();
            case 26:
                return DefaultValueGetterMap.defaultValue390();
            case 27:
                return DefaultValueGetterMap.defaultValue391();
            case 28:
                return DefaultValueGetterMap.defaultValue392();
            // Used for 29 and every number outside 0..28, for example -4, returning
            // defaultValue393() instead of failing.
            default:
                return DefaultValueGetterMap.defaultValue393();
        }
    }
}
