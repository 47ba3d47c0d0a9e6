package com.sec.android.app.camera.setting.repository;

/**
 * Holds a fixed index into a table of thirty default value getters. The index is set once, so
 * every call to get reaches the same getter.
 */
public final class DefaultValueGetterTableA implements ValueGetter {
    public final /* synthetic */ int kind;

    /**
     * The value is kept as given, with no bounds check, and is not changed after construction.
     */
    public /* synthetic */ DefaultValueGetterTableA(int i) {
        this.kind = i;
    }

    @Override // com.sec.android.app.camera.setting.repository.ValueGetter
    public final int get() {
        // Indices 0 to 28 each name their own getter, and any other int, such as -1 or 29, reaches
        // the default one. Reordering cases changes what existing indices return.
        switch (this.kind) {
            case 0:
                return DefaultValueGetterMap.r5();
            case 1:
                return DefaultValueGetterMap.g6();
            case 2:
                return DefaultValueGetterMap.Q5();
            case 3:
                return DefaultValueGetterMap.s3();
            case 4:
                return DefaultValueGetterMap.y9();
            case 5:
                return DefaultValueGetterMap.B6();
            case 6:
                return DefaultValueGetterMap.n4();
            case 7:
                return DefaultValueGetterMap.ca();
            case 8:
                return DefaultValueGetterMap.y4();
            case 9:
                return DefaultValueGetterMap.X1();
            case 10:
                return DefaultValueGetterMap.j2();
            case 11:
                return DefaultValueGetterMap.T3();
            case 12:
                return DefaultValueGetterMap.db();
            case 13:
                return DefaultValueGetterMap.P2();
            case 14:
                return DefaultValueGetterMap.a7();
            case 15:
                return DefaultValueGetterMap.z7();
            case 16:
                return DefaultValueGetterMap.S8();
            case 17:
                return DefaultValueGetterMap.Ja();
            case 18:
                return DefaultValueGetterMap.r0();
            case 19:
                return DefaultValueGetterMap.g1();
            case 20:
                return DefaultValueGetterMap.T7();
            case 21:
                return DefaultValueGetterMap.v2();
            case 22:
                return DefaultValueGetterMap.c9();
            case 23:
                return DefaultValueGetterMap.Z0();
            case 24:
                return DefaultValueGetterMap.Ka();
            case 25:
                return DefaultValueGetterMap.K1();
            case 26:
                return DefaultValueGetterMap.q5();
            case 27:
                return DefaultValueGetterMap.R2();
            case 28:
                return DefaultValueGetterMap.r8();
            default:
                return DefaultValueGetterMap.X4();
        }
    }
}
