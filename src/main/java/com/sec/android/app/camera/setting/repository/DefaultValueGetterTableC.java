package com.sec.android.app.camera.setting.repository;

/**
 * Stores a fixed index into a third table of thirty default value getters. The index cannot
 * change, so get keeps returning through one getter.
 */
public final class DefaultValueGetterTableC implements ValueGetter {
    public final /* synthetic */ int kind;

    /**
     * Any int is accepted. Values past 28 are not rejected and behave like the default case.
     */
    public /* synthetic */ DefaultValueGetterTableC(int i) {
        this.kind = i;
    }

    @Override // com.sec.android.app.camera.setting.repository.ValueGetter
    public final int get() {
        // An index of 0 to 28 selects its own getter, and anything else lands on the default
        // getter. Changing case order shifts the meaning of stored indices.
        switch (this.kind) {
            case 0:
                return DefaultValueGetterMap.B7();
            case 1:
                return DefaultValueGetterMap.L7();
            case 2:
                return DefaultValueGetterMap.z1();
            case 3:
                return DefaultValueGetterMap.x2();
            case 4:
                return DefaultValueGetterMap.E0();
            case 5:
                return DefaultValueGetterMap.u9();
            case 6:
                return DefaultValueGetterMap.X3();
            case 7:
                return DefaultValueGetterMap.V5();
            case 8:
                return DefaultValueGetterMap.N4();
            case 9:
                return DefaultValueGetterMap.n2();
            case 10:
                return DefaultValueGetterMap.d();
            case 11:
                return DefaultValueGetterMap.T();
            case 12:
                return DefaultValueGetterMap.s9();
            case 13:
                return DefaultValueGetterMap.X8();
            case 14:
                return DefaultValueGetterMap.B3();
            case 15:
                return DefaultValueGetterMap.fb();
            case 16:
                return DefaultValueGetterMap.Z3();
            case 17:
                return DefaultValueGetterMap.x6();
            case 18:
                return DefaultValueGetterMap.z2();
            case 19:
                return DefaultValueGetterMap.W7();
            case 20:
                return DefaultValueGetterMap.u1();
            case 21:
                return DefaultValueGetterMap.w6();
            case 22:
                return DefaultValueGetterMap.G8();
            case 23:
                return DefaultValueGetterMap.S6();
            case 24:
                return DefaultValueGetterMap.i2();
            case 25:
                return DefaultValueGetterMap.O3();
            case 26:
                return DefaultValueGetterMap.O7();
            case 27:
                return DefaultValueGetterMap.A9();
            case 28:
                return DefaultValueGetterMap.F4();
            default:
                return DefaultValueGetterMap.V2();
        }
    }
}
