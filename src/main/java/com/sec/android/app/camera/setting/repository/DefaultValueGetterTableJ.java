package com.sec.android.app.camera.setting.repository;

/**
 * Holds a fixed index into a last table of thirty default value getters. The getter cannot change
 * after construction.
 */
public final class DefaultValueGetterTableJ implements ValueGetter {
    public final /* synthetic */ int kind;

    /**
     * The index is kept as passed, with no range check against the cases below.
     */
    public /* synthetic */ DefaultValueGetterTableJ(int i) {
        this.kind = i;
    }

    @Override // com.sec.android.app.camera.setting.repository.ValueGetter
    public final int get() {
        // Cases 0 to 28 map one to one onto getters, and any other int uses the default. Changing
        // the case order changes what stored indices return.
        switch (this.kind) {
            case 0:
                return DefaultValueGetterMap.V7();
            case 1:
                return DefaultValueGetterMap.Ca();
            case 2:
                return DefaultValueGetterMap.j0();
            case 3:
                return DefaultValueGetterMap.e8();
            case 4:
                return DefaultValueGetterMap.j6();
            case 5:
                return DefaultValueGetterMap.G3();
            case 6:
                return DefaultValueGetterMap.k2();
            case 7:
                return DefaultValueGetterMap.K3();
            case 8:
                return DefaultValueGetterMap.v8();
            case 9:
                return DefaultValueGetterMap.C3();
            case 10:
                return DefaultValueGetterMap.w();
            case 11:
                return DefaultValueGetterMap.j7();
            case 12:
                return DefaultValueGetterMap.r6();
            case 13:
                return DefaultValueGetterMap.na();
            case 14:
                return DefaultValueGetterMap.Q();
            case 15:
                return DefaultValueGetterMap.F2();
            case 16:
                return DefaultValueGetterMap.s8();
            case 17:
                return DefaultValueGetterMap.d6();
            case 18:
                return DefaultValueGetterMap.t();
            case 19:
                return DefaultValueGetterMap.c6();
            case 20:
                return DefaultValueGetterMap.w8();
            case 21:
                return DefaultValueGetterMap.H5();
            case 22:
                return DefaultValueGetterMap.T5();
            case 23:
                return DefaultValueGetterMap.I4();
            case 24:
                return DefaultValueGetterMap.w0();
            case 25:
                return DefaultValueGetterMap.X5();
            case 26:
                return DefaultValueGetterMap.H8();
            case 27:
                return DefaultValueGetterMap.R6();
            case 28:
                return DefaultValueGetterMap.J9();
            default:
                return DefaultValueGetterMap.Y9();
        }
    }
}
