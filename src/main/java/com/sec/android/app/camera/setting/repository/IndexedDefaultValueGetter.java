package com.sec.android.app.camera.setting.repository;

// Dispatches to one of the DefaultValueGetterMap getters selected by index.
public final class IndexedDefaultValueGetter implements ValueGetter {
    /**
     * Fixed at construction; it alone decides which getter get() calls.
     */
    public final int index;

    public IndexedDefaultValueGetter(int i) {
        this.index = i;
    }

    @Override
    public final int get() {
        // Each of indices 0 to 28 maps to exactly one getter. Any other index, negative ones
        // included, falls to A2, so an out-of-range index still returns a value instead of
        // failing.
        switch (index) {
            case 0: return DefaultValueGetterMap.u7();
            case 1: return DefaultValueGetterMap.t6();
            case 2: return DefaultValueGetterMap.N7();
            case 3: return DefaultValueGetterMap.w7();
            case 4: return DefaultValueGetterMap.f7();
            case 5: return DefaultValueGetterMap.l2();
            case 6: return DefaultValueGetterMap.d7();
            case 7: return DefaultValueGetterMap.u5();
            case 8: return DefaultValueGetterMap.r2();
            case 9: return DefaultValueGetterMap.m3();
            case 10: return DefaultValueGetterMap.S9();
            case 11: return DefaultValueGetterMap.ab();
            case 12: return DefaultValueGetterMap.v9();
            case 13: return DefaultValueGetterMap.P1();
            case 14: return DefaultValueGetterMap.h6();
            case 15: return DefaultValueGetterMap.z8();
            case 16: return DefaultValueGetterMap.M1();
            case 17: return DefaultValueGetterMap.D4();
            case 18: return DefaultValueGetterMap.N3();
            case 19: return DefaultValueGetterMap.o8();
            case 20: return DefaultValueGetterMap.sa();
            case 21: return DefaultValueGetterMap.T6();
            case 22: return DefaultValueGetterMap.U6();
            case 23: return DefaultValueGetterMap.a4();
            case 24: return DefaultValueGetterMap.t3();
            case 25: return DefaultValueGetterMap.Q8();
            case 26: return DefaultValueGetterMap.Z6();
            case 27: return DefaultValueGetterMap.Ua();
            case 28: return DefaultValueGetterMap.s();
            default:return DefaultValueGetterMap.A2();
        }
    }
}
