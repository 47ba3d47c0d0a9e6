package com.sec.android.app.camera.setting.repository;

// Dispatches to one of the DefaultValueGetterMap or ResizableCameraSettings getters selected by index.
public final class IndexedCameraSettingValueGetter implements ValueGetter {
    /**
     * Fixed at construction; it alone decides which getter get() calls.
     */
    public final int index;

    public IndexedCameraSettingValueGetter(int i) {
        this.index = i;
    }

    @Override
    public final int get() {
        // Indices 0 to 12 read from DefaultValueGetterMap and 13 to 26 from
        // ResizableCameraSettings. Any other index, negative ones included, falls to
        // ResizableCameraSettings.U().
        switch (index) {
            case 0: return DefaultValueGetterMap.d8();
            case 1: return DefaultValueGetterMap.l9();
            case 2: return DefaultValueGetterMap.Q0();
            case 3: return DefaultValueGetterMap.b3();
            case 4: return DefaultValueGetterMap.B2();
            case 5: return DefaultValueGetterMap.K8();
            case 6: return DefaultValueGetterMap.H4();
            case 7: return DefaultValueGetterMap.b9();
            case 8: return DefaultValueGetterMap.j();
            case 9: return DefaultValueGetterMap.R3();
            case 10: return DefaultValueGetterMap.P3();
            case 11: return DefaultValueGetterMap.O9();
            case 12: return DefaultValueGetterMap.n1();
            case 13: return ResizableCameraSettings.N();
            case 14: return ResizableCameraSettings.f0();
            case 15: return ResizableCameraSettings.T();
            case 16: return ResizableCameraSettings.m0();
            case 17: return ResizableCameraSettings.Y();
            case 18: return ResizableCameraSettings.W();
            case 19: return ResizableCameraSettings.n0();
            case 20: return ResizableCameraSettings.b0();
            case 21: return ResizableCameraSettings.P();
            case 22: return ResizableCameraSettings.Q();
            case 23: return ResizableCameraSettings.q0();
            case 24: return ResizableCameraSettings.L();
            case 25: return ResizableCameraSettings.o0();
            case 26: return ResizableCameraSettings.R();
            default: return ResizableCameraSettings.U();
        }
    }
}
