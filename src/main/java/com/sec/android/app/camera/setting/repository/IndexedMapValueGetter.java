/*
 * Reads one int from a ValueGetterMap through one of thirty static getIndexedValue helpers, chosen
 * by a selector fixed at construction. Each get() passes the bound map to the matching helper and
 * returns its result unchanged. The object keeps only the map reference and the selector, both
 * final.
 */
package com.sec.android.app.camera.setting.repository;

public final class IndexedMapValueGetter implements ValueGetter {
    /**
     * Passed as an argument to the static helper rather than used as a receiver, so get() itself
     * never dereferences it.
     */
    public final ValueGetterMap map;
    public final int selector;

    public IndexedMapValueGetter(ValueGetterMap map, int selector) {
        this.selector = selector;
        this.map = map;
    }

    @Override
    public final int get() {
        ValueGetterMap map = this.map;
        // Case numbers line up with helper suffixes from 0 to 28; for example selector 7 calls
        // getIndexedValue7(map).
        switch (this.selector) {
            case 0:
                return ValueGetterMap.getIndexedValue0(map);
            case 1:
                return ValueGetterMap.getIndexedValue1(map);
            case 2:
                return ValueGetterMap.getIndexedValue2(map);
            case 3:
                return ValueGetterMap.getIndexedValue3(map);
            case 4:
                return ValueGetterMap.getIndexedValue4(map);
            case 5:
                return ValueGetterMap.getIndexedValue5(map);
            case 6:
                return ValueGetterMap.getIndexedValue6(map);
            case 7:
                return ValueGetterMap.getIndexedValue7(map);
            case 8:
                return ValueGetterMap.getIndexedValue8(map);
            case 9:
                return ValueGetterMap.getIndexedValue9(map);
            case 10:
                return ValueGetterMap.getIndexedValue10(map);
            case 11:
                return ValueGetterMap.getIndexedValue11(map);
            case 12:
                return ValueGetterMap.getIndexedValue12(map);
            case 13:
                return ValueGetterMap.getIndexedValue13(map);
            case 14:
                return ValueGetterMap.getIndexedValue14(map);
            case 15:
                return ValueGetterMap.getIndexedValue15(map);
            case 16:
                return ValueGetterMap.getIndexedValue16(map);
            case 17:
                return ValueGetterMap.getIndexedValue17(map);
            case 18:
                return ValueGetterMap.getIndexedValue18(map);
            case 19:
                return ValueGetterMap.getIndexedValue19(map);
            case 20:
                return ValueGetterMap.getIndexedValue20(map);
            case 21:
                return ValueGetterMap.getIndexedValue21(map);
            case 22:
                return ValueGetterMap.getIndexedValue22(map);
            case 23:
                return ValueGetterMap.getIndexedValue23(map);
            case 24:
                return ValueGetterMap.getIndexedValue24(map);
            case 25:
                return ValueGetterMap.getIndexedValue25(map);
            case 26:
                return ValueGetterMap.getIndexedValue26(map);
            case 27:
                return ValueGetterMap.getIndexedValue27(map);
            case 28:
                return ValueGetterMap.getIndexedValue28(map);
            // Selector 29 and every selector outside 0 to 28, such as 30 or -5, are served by
            // getIndexedValue29, so a bad selector yields that value instead of an error.
            default:
                return ValueGetterMap.getIndexedValue29(map);
        }
    }
}
