package com.sec.android.app.camera.setting.repository;

/**
 * Stores a fixed index into a table of thirty default value getters. get forwards to that getter
 * and adds no logic of its own.
 */
public final class DefaultValueGetterTableF implements ValueGetter {
    public final /* synthetic */ int kind;

    /**
     * The index is kept as given. It is never validated or changed after construction.
     */
    public /* synthetic */ DefaultValueGetterTableF(int i) {
        this.kind = i;
    }

    @Override // com.sec.android.app.camera.setting.repository.ValueGetter
    public final int get() {
        // Cases 0 to 28 each call their own getter. Any other int, negative included, goes to the
        // default, so for example 29 and 100 behave the same.
        switch (this.kind) {
            case 0:
                return DefaultValueGetterMap.h();
            case 1:
                return DefaultValueGetterMap.g2();
            case 2:
                return DefaultValueGetterMap.o5();
            case 3:
                return DefaultValueGetterMap.r();
            case 4:
                return DefaultValueGetterMap.Ta();
            case 5:
                return DefaultValueGetterMap.g3();
            case 6:
                return DefaultValueGetterMap.g9();
            case 7:
                return DefaultValueGetterMap.H7();
            case 8:
                return DefaultValueGetterMap.Z4();
            case 9:
                return DefaultValueGetterMap.z9();
            case 10:
                return DefaultValueGetterMap.k5();
            case 11:
                return DefaultValueGetterMap.x();
            case 12:
                return DefaultValueGetterMap.T9();
            case 13:
                return DefaultValueGetterMap.L4();
            case 14:
                return DefaultValueGetterMap.I6();
            case 15:
                return DefaultValueGetterMap.t9();
            case 16:
                return DefaultValueGetterMap.Ha();
            case 17:
                return DefaultValueGetterMap.F0();
            case 18:
                return DefaultValueGetterMap.E7();
            case 19:
                return DefaultValueGetterMap.y();
            case 20:
                return DefaultValueGetterMap.N();
            case 21:
                return DefaultValueGetterMap.L0();
            case 22:
                return DefaultValueGetterMap.u8();
            case 23:
                return DefaultValueGetterMap.L1();
            case 24:
                return DefaultValueGetterMap.W6();
            case 25:
                return DefaultValueGetterMap.X2();
            case 26:
                return DefaultValueGetterMap.b1();
            case 27:
                return DefaultValueGetterMap.U3();
            case 28:
                return DefaultValueGetterMap.d5();
            default:
                return DefaultValueGetterMap.l0();
        }
    }
}
