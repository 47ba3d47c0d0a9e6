/*
 * Writes an int through a bound ValueSetterMap, selecting one of thirty write paths by a selector
 * fixed at construction. Twenty-nine paths are static setSubsetValue helpers that take the map as
 * an argument. Selector 23 instead calls the map's own setBackCamcorderResolution. Each call
 * returns right after its single write.
 */
package com.sec.android.app.camera.setting.repository;

public final class SubsetMapValueSetter implements ValueSetter {
    /**
     * Passed to the static helpers as an argument and used as a receiver only by selector 23.
     */
    public final ValueSetterMap map;
    public final int selector;

    public SubsetMapValueSetter(ValueSetterMap map, int selector) {
        this.selector = selector;
        this.map = map;
    }

    @Override
    public final void set(int value) {
        ValueSetterMap map = this.map;
        // Case n calls setSubsetValuen for every listed n except 23, so this table has no
        // setSubsetValue23 call; selector 4 with value 1, for example, calls setSubsetValue4(map,
        // 1).
        switch (this.selector) {
            case 0:
                ValueSetterMap.setSubsetValue0(map, value);
                return;
            case 1:
                ValueSetterMap.setSubsetValue1(map, value);
                return;
            case 2:
                ValueSetterMap.setSubsetValue2(map, value);
                return;
            case 3:
                ValueSetterMap.setSubsetValue3(map, value);
                return;
            case 4:
                ValueSetterMap.setSubsetValue4(map, value);
                return;
            case 5:
                ValueSetterMap.setSubsetValue5(map, value);
                return;
            case 6:
                ValueSetterMap.setSubsetValue6(map, value);
                return;
            case 7:
                ValueSetterMap.setSubsetValue7(map, value);
                return;
            case 8:
                ValueSetterMap.setSubsetValue8(map, value);
                return;
            case 9:
                ValueSetterMap.setSubsetValue9(map, value);
                return;
            case 10:
                ValueSetterMap.setSubsetValue10(map, value);
                return;
            case 11:
                ValueSetterMap.setSubsetValue11(map, value);
                return;
            case 12:
                ValueSetterMap.setSubsetValue12(map, value);
                return;
            case 13:
                ValueSetterMap.setSubsetValue13(map, value);
                return;
            case 14:
                ValueSetterMap.setSubsetValue14(map, value);
                return;
            case 15:
                ValueSetterMap.setSubsetValue15(map, value);
                return;
            case 16:
                ValueSetterMap.setSubsetValue16(map, value);
                return;
            case 17:
                ValueSetterMap.setSubsetValue17(map, value);
                return;
            case 18:
                ValueSetterMap.setSubsetValue18(map, value);
                return;
            case 19:
                ValueSetterMap.setSubsetValue19(map, value);
                return;
            case 20:
                ValueSetterMap.setSubsetValue20(map, value);
                return;
            case 21:
                ValueSetterMap.setSubsetValue21(map, value);
                return;
            case 22:
                ValueSetterMap.setSubsetValue22(map, value);
                return;
            case 23:
                // The one instance call in this table: it dereferences map, so a null map throws
                // NullPointerException for selector 23 alone. IndexedMapIntConsumer reaches the
                // same setter through its selector 2.
                map.setBackCamcorderResolution(value);
                return;
            case 24:
                ValueSetterMap.setSubsetValue24(map, value);
                return;
            case 25:
                ValueSetterMap.setSubsetValue25(map, value);
                return;
            case 26:
                ValueSetterMap.setSubsetValue26(map, value);
                return;
            case 27:
                ValueSetterMap.setSubsetValue27(map, value);
                return;
            case 28:
                ValueSetterMap.setSubsetValue28(map, value);
                return;
            // Selector 29 and any value outside 0 to 28, such as 30 or -1, write through
            // setSubsetValue29 without error.
            default:
                ValueSetterMap.setSubsetValue29(map, value);
        }
    }
}
