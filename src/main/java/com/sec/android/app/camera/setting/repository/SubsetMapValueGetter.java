/*
 * Returns one int from a bound ValueGetterMap through one of eleven static getSubsetValue helpers,
 * picked by the selector. get() stores nothing between calls and never dereferences the map
 * itself.
 */
package com.sec.android.app.camera.setting.repository;

public final class SubsetMapValueGetter implements ValueGetter {
    public final ValueGetterMap map;
    public final int selector;

    public SubsetMapValueGetter(ValueGetterMap map, int selector) {
        this.selector = selector;
        this.map = map;
    }

    @Override
    public final int get() {
        ValueGetterMap map = this.map;
        switch (this.selector) {
            case 0:
                return ValueGetterMap.getSubsetValue0(map);
            case 1:
                return ValueGetterMap.getSubsetValue1(map);
            case 2:
                return ValueGetterMap.getSubsetValue2(map);
            case 3:
                return ValueGetterMap.getSubsetValue3(map);
            case 4:
                return ValueGetterMap.getSubsetValue4(map);
            case 5:
                return ValueGetterMap.getSubsetValue5(map);
            case 6:
                return ValueGetterMap.getSubsetValue6(map);
            case 7:
                return ValueGetterMap.getSubsetValue7(map);
            case 8:
                return ValueGetterMap.getSubsetValue8(map);
            case 9:
                return ValueGetterMap.getSubsetValue9(map);
            // Selector 10 and every unlisted selector, such as 11 or -1, read getSubsetValue10.
            default:
                return ValueGetterMap.getSubsetValue10(map);
        }
    }
}
