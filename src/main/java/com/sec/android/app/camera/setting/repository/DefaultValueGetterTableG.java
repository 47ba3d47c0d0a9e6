package com.sec.android.app.camera.setting.repository;

/**
 * Holds a fixed index into a further table of thirty default value getters. The getter used is
 * decided once, at construction.
 */
public final class DefaultValueGetterTableG implements ValueGetter {
    public final /* synthetic */ int kind;

    /**
     * The index is kept unchanged and is not checked against the listed cases.
     */
    public /* synthetic */ DefaultValueGetterTableG(int i) {
        this.kind = i;
    }

    @Override // com.sec.android.app.camera.setting.repository.ValueGetter
    public final int get() {
        // Each index from 0 to 28 maps to its own getter, and all other values fall through to the
        // default. Shifting cases would change the result of stored indices.
        switch (this.kind) {
            case 0:
                return DefaultValueGetterMap.eb();
            case 1:
                return DefaultValueGetterMap.E3();
            case 2:
                return DefaultValueGetterMap.Y2();
            case 3:
                return DefaultValueGetterMap.O2();
            case 4:
                return DefaultValueGetterMap.m2();
            case 5:
                return DefaultValueGetterMap.A8();
            case 6:
                return DefaultValueGetterMap.q9();
            case 7:
                return DefaultValueGetterMap.F1();
            case 8:
                return DefaultValueGetterMap.R4();
            case 9:
                return DefaultValueGetterMap.F5();
            case 10:
                return DefaultValueGetterMap.G1();
            case 11:
                return DefaultValueGetterMap.u();
            case 12:
                return DefaultValueGetterMap.R8();
            case 13:
                return DefaultValueGetterMap.u4();
            case 14:
                return DefaultValueGetterMap.i0();
            case 15:
                return DefaultValueGetterMap.F7();
            case 16:
                return DefaultValueGetterMap.P6();
            case 17:
                return DefaultValueGetterMap.l5();
            case 18:
                return DefaultValueGetterMap.Z2();
            case 19:
                return DefaultValueGetterMap.G5();
            case 20:
                return DefaultValueGetterMap.K9();
            case 21:
                return DefaultValueGetterMap.F8();
            case 22:
                return DefaultValueGetterMap.b4();
            case 23:
                return DefaultValueGetterMap.m6();
            case 24:
                return DefaultValueGetterMap.Ya();
            case 25:
                return DefaultValueGetterMap.o9();
            case 26:
                return DefaultValueGetterMap.k();
            case 27:
                return DefaultValueGetterMap.ua();
            case 28:
                return DefaultValueGetterMap.v5();
            default:
                return DefaultValueGetterMap.Y1();
        }
    }
}
