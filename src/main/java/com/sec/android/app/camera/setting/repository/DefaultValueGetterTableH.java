package com.sec.android.app.camera.setting.repository;

/**
 * Stores a fixed index into a table of thirty default value getters. get always dispatches to the
 * same getter for a given instance.
 */
public final class DefaultValueGetterTableH implements ValueGetter {
    public final /* synthetic */ int kind;

    /**
     * Any int is accepted. An index outside 0 to 28 behaves as the default case.
     */
    public /* synthetic */ DefaultValueGetterTableH(int i) {
        this.kind = i;
    }

    @Override // com.sec.android.app.camera.setting.repository.ValueGetter
    public final int get() {
        // Cases 0 to 28 cover twenty nine getters and the default covers the rest. Values like 29,
        // 50 or -1 all return through the default getter.
        switch (this.kind) {
            case 0:
                return DefaultValueGetterMap.W5();
            case 1:
                return DefaultValueGetterMap.o4();
            case 2:
                return DefaultValueGetterMap.O6();
            case 3:
                return DefaultValueGetterMap.C6();
            case 4:
                return DefaultValueGetterMap.x9();
            case 5:
                return DefaultValueGetterMap.g0();
            case 6:
                return DefaultValueGetterMap.h8();
            case 7:
                return DefaultValueGetterMap.w4();
            case 8:
                return DefaultValueGetterMap.n7();
            case 9:
                return DefaultValueGetterMap.ta();
            case 10:
                return DefaultValueGetterMap.f5();
            case 11:
                return DefaultValueGetterMap.j4();
            case 12:
                return DefaultValueGetterMap.C0();
            case 13:
                return DefaultValueGetterMap.q();
            case 14:
                return DefaultValueGetterMap.i8();
            case 15:
                return DefaultValueGetterMap.R1();
            case 16:
                return DefaultValueGetterMap.p8();
            case 17:
                return DefaultValueGetterMap.x8();
            case 18:
                return DefaultValueGetterMap.h4();
            case 19:
                return DefaultValueGetterMap.C1();
            case 20:
                return DefaultValueGetterMap.G2();
            case 21:
                return DefaultValueGetterMap.Z7();
            case 22:
                return DefaultValueGetterMap.H0();
            case 23:
                return DefaultValueGetterMap.N0();
            case 24:
                return DefaultValueGetterMap.Xa();
            case 25:
                return DefaultValueGetterMap.R5();
            case 26:
                return DefaultValueGetterMap.h1();
            case 27:
                return DefaultValueGetterMap.C5();
            case 28:
                return DefaultValueGetterMap.Ba();
            default:
                return DefaultValueGetterMap.Z();
        }
    }
}
