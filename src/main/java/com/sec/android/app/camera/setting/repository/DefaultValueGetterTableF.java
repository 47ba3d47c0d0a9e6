/*
 * Returns a default integer through ValueGetter by forwarding get() to a static method of
 * DefaultValueGetterMap picked by the int handed to the constructor. The switch has 30 branches,
 * cases 0 to 28 plus a default that absorbs every other int, and the call is repeated on each
 * get(), so the object itself holds no value.
 */
package com.sec.android.app.camera.setting.repository;

public final class DefaultValueGetterTableF implements ValueGetter {
    /**
     * Final, so the selected method stays the same for the object's lifetime.
     */
    public final /* synthetic */ int kind;

    /**
     * Any int is stored as is; out-of-range numbers are not rejected.
     */
    public /* synthetic */ DefaultValueGetterTableF(int i) {
        this.kind = i;
    }

    /**
     * Example trace: kind 4 returns defaultValue33(), kind 8 returns
     * _lambda$initializeDefaultValueGetterMap$111(), kind 15 returns defaultValue34().
     */
    @Override // com.sec.android.app.camera.setting.repository.ValueGetter
    public final int get() {
        // Case labels form an unbroken run 0..28, so a selector's meaning is purely its position
        // in this list.
        switch (this.kind) {
            case 0:
                return DefaultValueGetterMap.defaultValue322();
            case 1:
                return DefaultValueGetterMap.defaultValue323();
            case 2:
                return DefaultValueGetterMap.defaultValue324();
            case 3:
                return DefaultValueGetterMap.defaultValue325();
            case 4:
                return DefaultValueGetterMap.defaultValue33();
            case 5:
                return DefaultValueGetterMap.defaultValue326();
            case 6:
                return DefaultValueGetterMap.defaultValue327();
            case 7:
                return DefaultValueGetterMap.defaultValue328();
            case 8:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$111();
            case 9:
                return DefaultValueGetterMap.defaultValue329();
            case 10:
                return DefaultValueGetterMap.defaultValue330();
            case 11:
                return DefaultValueGetterMap.defaultValue331();
            case 12:
                return DefaultValueGetterMap.defaultValue332();
            case 13:
                return DefaultValueGetterMap.defaultValue333();
            case 14:
                return DefaultValueGetterMap.defaultValue334();
            case 15:
                return DefaultValueGetterMap.defaultValue34();
            case 16:
                return DefaultValueGetterMap.defaultValue335();
            case 17:
                return DefaultValueGetterMap.defaultValue336();
            case 18:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$112();
            case 19:
                return DefaultValueGetterMap.defaultValue337();
            case 20:
                return DefaultValueGetterMap.defaultValue338();
            case 21:
                return DefaultValueGetterMap.defaultValue339();
            case 22:
                return DefaultValueGetterMap.defaultValue340();
            case 23:
                return DefaultValueGetterMap.defaultValue341();
            case 24:
                return DefaultValueGetterMap.defaultValue35();
            case 25:
                return DefaultValueGetterMap.defaultValue342();
            case 26:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$113();
            case 27:
                return DefaultValueGetterMap.defaultValue343();
            case 28:
                return DefaultValueGetterMap.defaultValue344();
            // Takes 29 and every unlisted int, for example -2 or 1000, returning
            // defaultValue345(), so no selector causes an exception.
            default:
                return DefaultValueGetterMap.defaultValue345();
        }
    }
}
