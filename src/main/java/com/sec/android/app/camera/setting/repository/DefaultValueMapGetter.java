package com.sec.android.app.camera.setting.repository;

/**
 * Pairs a fixed index with one DefaultValueGetterMap instance. Unlike the static tables, each
 * getter here reads from the map held by this object.
 */
public final class DefaultValueMapGetter implements ValueGetter {
    public final /* synthetic */ int kind;
    public final /* synthetic */ DefaultValueGetterMap map;

    /**
     * The map and index are both fixed here. The same instance is passed on every call to get.
     */
    public /* synthetic */ DefaultValueMapGetter(DefaultValueGetterMap defaultValueGetterMap, int i) {
        this.kind = i;
        this.map = defaultValueGetterMap;
    }

    @Override // com.sec.android.app.camera.setting.repository.ValueGetter
    public final int get() {
        // Indices 0 to 16 each pick a getter, giving eighteen in total with the default. Any other
        // int, such as 17 or -1, uses the default getter, which still receives the held map.
        switch (this.kind) {
            case 0:
                return DefaultValueGetterMap.y1(this.map);
            case 1:
                return DefaultValueGetterMap.U9(this.map);
            case 2:
                return DefaultValueGetterMap.wa(this.map);
            case 3:
                return DefaultValueGetterMap.s2(this.map);
            case 4:
                return DefaultValueGetterMap.W3(this.map);
            case 5:
                return DefaultValueGetterMap.e4(this.map);
            case 6:
                return DefaultValueGetterMap.Ra(this.map);
            case 7:
                return DefaultValueGetterMap.o3(this.map);
            case 8:
                return DefaultValueGetterMap.v0(this.map);
            case 9:
                return DefaultValueGetterMap.q1(this.map);
            case 10:
                return DefaultValueGetterMap.w2(this.map);
            case 11:
                return DefaultValueGetterMap.N5(this.map);
            case 12:
                return DefaultValueGetterMap.U1(this.map);
            case 13:
                return DefaultValueGetterMap.K5(this.map);
            case 14:
                return DefaultValueGetterMap.u2(this.map);
            case 15:
                return DefaultValueGetterMap.H9(this.map);
            case 16:
                return DefaultValueGetterMap.O8(this.map);
            default:
                return DefaultValueGetterMap.N1(this.map);
        }
    }
}
