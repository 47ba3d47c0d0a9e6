package com.sec.android.app.camera.setting.repository;

/**
 * Keeps a fixed index into another table of thirty default value getters. The index alone decides
 * which getter get calls.
 */
public final class DefaultValueGetterTableI implements ValueGetter {
    public final /* synthetic */ int kind;

    /**
     * The index is stored as given. It is not validated or changed later.
     */
    public /* synthetic */ DefaultValueGetterTableI(int i) {
        this.kind = i;
    }

    @Override // com.sec.android.app.camera.setting.repository.ValueGetter
    public final int get() {
        // Indices 0 to 28 each reach a distinct getter. Every other value, negatives included,
        // ends at the default getter, so distinct indices may share it.
        switch (this.kind) {
            case 0:
                return DefaultValueGetterMap.s4();
            case 1:
                return DefaultValueGetterMap.G7();
            case 2:
                return DefaultValueGetterMap.V0();
            case 3:
                return DefaultValueGetterMap.e2();
            case 4:
                return DefaultValueGetterMap.J5();
            case 5:
                return DefaultValueGetterMap.z5();
            case 6:
                return DefaultValueGetterMap.F6();
            case 7:
                return DefaultValueGetterMap.O5();
            case 8:
                return DefaultValueGetterMap.Y3();
            case 9:
                return DefaultValueGetterMap.P4();
            case 10:
                return DefaultValueGetterMap.Pa();
            case 11:
                return DefaultValueGetterMap.M();
            case 12:
                return DefaultValueGetterMap.n3();
            case 13:
                return DefaultValueGetterMap.t8();
            case 14:
                return DefaultValueGetterMap.Y4();
            case 15:
                return DefaultValueGetterMap.H1();
            case 16:
                return DefaultValueGetterMap.g8();
            case 17:
                return DefaultValueGetterMap.o2();
            case 18:
                return DefaultValueGetterMap.i4();
            case 19:
                return DefaultValueGetterMap.k8();
            case 20:
                return DefaultValueGetterMap.H2();
            case 21:
                return DefaultValueGetterMap.L();
            case 22:
                return DefaultValueGetterMap.P();
            case 23:
                return DefaultValueGetterMap.k3();
            case 24:
                return DefaultValueGetterMap.Da();
            case 25:
                return DefaultValueGetterMap.S4();
            case 26:
                return DefaultValueGetterMap.R();
            case 27:
                return DefaultValueGetterMap.Na();
            case 28:
                return DefaultValueGetterMap.U0();
            default:
                return DefaultValueGetterMap.r7();
        }
    }
}
