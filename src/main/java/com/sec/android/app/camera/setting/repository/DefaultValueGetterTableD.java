package com.sec.android.app.camera.setting.repository;

/**
 * Keeps a fixed index into a table of thirty default value getters. Each instance always forwards
 * get to the same getter.
 */
public final class DefaultValueGetterTableD implements ValueGetter {
    public final /* synthetic */ int kind;

    /**
     * The index is stored as passed and never changed afterwards.
     */
    public /* synthetic */ DefaultValueGetterTableD(int i) {
        this.kind = i;
    }

    @Override // com.sec.android.app.camera.setting.repository.ValueGetter
    public final int get() {
        // Each of cases 0 to 28 reaches a different getter. Every other int, for example 30 or -5,
        // runs the default getter, so two distinct indices can share one.
        switch (this.kind) {
            case 0:
                return DefaultValueGetterMap.F9();
            case 1:
                return DefaultValueGetterMap.i3();
            case 2:
                return DefaultValueGetterMap.A0();
            case 3:
                return DefaultValueGetterMap.g7();
            case 4:
                return DefaultValueGetterMap.oa();
            case 5:
                return DefaultValueGetterMap.a1();
            case 6:
                return DefaultValueGetterMap.A1();
            case 7:
                return DefaultValueGetterMap.E9();
            case 8:
                return DefaultValueGetterMap.a6();
            case 9:
                return DefaultValueGetterMap.o1();
            case 10:
                return DefaultValueGetterMap.F();
            case 11:
                return DefaultValueGetterMap.z();
            case 12:
                return DefaultValueGetterMap.n8();
            case 13:
                return DefaultValueGetterMap.A5();
            case 14:
                return DefaultValueGetterMap.V4();
            case 15:
                return DefaultValueGetterMap.C7();
            case 16:
                return DefaultValueGetterMap.K();
            case 17:
                return DefaultValueGetterMap.Q2();
            case 18:
                return DefaultValueGetterMap.h0();
            case 19:
                return DefaultValueGetterMap.xa();
            case 20:
                return DefaultValueGetterMap.t1();
            case 21:
                return DefaultValueGetterMap.s6();
            case 22:
                return DefaultValueGetterMap.g5();
            case 23:
                return DefaultValueGetterMap.D6();
            case 24:
                return DefaultValueGetterMap.d4();
            case 25:
                return DefaultValueGetterMap.d0();
            case 26:
                return DefaultValueGetterMap.Fa();
            case 27:
                return DefaultValueGetterMap.Qa();
            case 28:
                return DefaultValueGetterMap.I2();
            default:
                return DefaultValueGetterMap.b();
        }
    }
}
