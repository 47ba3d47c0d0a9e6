package com.sec.android.app.camera.setting.repository;

/**
 * Keeps a fixed index into yet another table of thirty default value getters. The getter chosen is
 * fixed for the life of the instance.
 */
public final class DefaultValueGetterTableE implements ValueGetter {
    public final /* synthetic */ int kind;

    /**
     * No range check is made, so an index beyond 28 only shows its effect through the default
     * branch.
     */
    public /* synthetic */ DefaultValueGetterTableE(int i) {
        this.kind = i;
    }

    @Override // com.sec.android.app.camera.setting.repository.ValueGetter
    public final int get() {
        // Indices 0 to 28 have a getter each, and all remaining values share the default getter.
        // Reordering cases changes what an existing index yields.
        switch (this.kind) {
            case 0:
                return DefaultValueGetterMap.i5();
            case 1:
                return DefaultValueGetterMap.c1();
            case 2:
                return DefaultValueGetterMap.Y5();
            case 3:
                return DefaultValueGetterMap.i9();
            case 4:
                return DefaultValueGetterMap.l8();
            case 5:
                return DefaultValueGetterMap.Za();
            case 6:
                return DefaultValueGetterMap.ha();
            case 7:
                return DefaultValueGetterMap.T0();
            case 8:
                return DefaultValueGetterMap.e9();
            case 9:
                return DefaultValueGetterMap.za();
            case 10:
                return DefaultValueGetterMap.W0();
            case 11:
                return DefaultValueGetterMap.G9();
            case 12:
                return DefaultValueGetterMap.S7();
            case 13:
                return DefaultValueGetterMap.v4();
            case 14:
                return DefaultValueGetterMap.O0();
            case 15:
                return DefaultValueGetterMap.d9();
            case 16:
                return DefaultValueGetterMap.m4();
            case 17:
                return DefaultValueGetterMap.y2();
            case 18:
                return DefaultValueGetterMap.c2();
            case 19:
                return DefaultValueGetterMap.l();
            case 20:
                return DefaultValueGetterMap.M3();
            case 21:
                return DefaultValueGetterMap.A();
            case 22:
                return DefaultValueGetterMap.i();
            case 23:
                return DefaultValueGetterMap.B();
            case 24:
                return DefaultValueGetterMap.c3();
            case 25:
                return DefaultValueGetterMap.V6();
            case 26:
                return DefaultValueGetterMap.X6();
            case 27:
                return DefaultValueGetterMap.q3();
            case 28:
                return DefaultValueGetterMap.B9();
            default:
                return DefaultValueGetterMap.I1();
        }
    }
}
