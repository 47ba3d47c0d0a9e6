package com.sec.android.app.camera.setting.repository;

/**
 * Holds a fixed index into another table of thirty default value getters. Which getter runs
 * depends only on the index given at construction.
 */
public final class DefaultValueGetterTableB implements ValueGetter {
    public final /* synthetic */ int kind;

    /**
     * The index is stored unchanged. A value outside the listed cases is still accepted here.
     */
    public /* synthetic */ DefaultValueGetterTableB(int i) {
        this.kind = i;
    }

    @Override // com.sec.android.app.camera.setting.repository.ValueGetter
    public final int get() {
        // Cases 0 to 28 map one to one onto getters, while every other value, including negatives,
        // falls through to the default branch below.
        switch (this.kind) {
            case 0:
                return DefaultValueGetterMap.a5();
            case 1:
                return DefaultValueGetterMap.E8();
            case 2:
                return DefaultValueGetterMap.r9();
            case 3:
                return DefaultValueGetterMap.i7();
            case 4:
                return DefaultValueGetterMap.C();
            case 5:
                return DefaultValueGetterMap.m5();
            case 6:
                return DefaultValueGetterMap.f4();
            case 7:
                return DefaultValueGetterMap.U2();
            case 8:
                return DefaultValueGetterMap.O();
            case 9:
                return DefaultValueGetterMap.Y8();
            case 10:
                return DefaultValueGetterMap.D5();
            case 11:
                return DefaultValueGetterMap.f0();
            case 12:
                return DefaultValueGetterMap.e6();
            case 13:
                return DefaultValueGetterMap.N8();
            case 14:
                return DefaultValueGetterMap.k9();
            case 15:
                return DefaultValueGetterMap.Y0();
            case 16:
                return DefaultValueGetterMap.Q6();
            case 17:
                return DefaultValueGetterMap.K0();
            case 18:
                return DefaultValueGetterMap.M2();
            case 19:
                return DefaultValueGetterMap.p6();
            case 20:
                return DefaultValueGetterMap.G0();
            case 21:
                return DefaultValueGetterMap.pa();
            case 22:
                return DefaultValueGetterMap.p7();
            case 23:
                return DefaultValueGetterMap.cb();
            case 24:
                return DefaultValueGetterMap.n5();
            case 25:
                return DefaultValueGetterMap.e7();
            case 26:
                return DefaultValueGetterMap.M4();
            case 27:
                return DefaultValueGetterMap.a0();
            case 28:
                return DefaultValueGetterMap.Y6();
            default:
                return DefaultValueGetterMap.T2();
        }
    }
}
