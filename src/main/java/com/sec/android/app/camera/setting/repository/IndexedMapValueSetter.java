/*
 * Writes one int into a bound ValueSetterMap: set(int) hands the map and the value to one of
 * thirty static setIndexedValue helpers, chosen by the selector. The object keeps only the map
 * reference and the selector, both final. One instance therefore always writes through the same
 * helper.
 */
package com.sec.android.app.camera.setting.repository;

public final class IndexedMapValueSetter implements ValueSetter {
    /**
     * Never dereferenced in set(); it is passed straight to the helper, so how a null map is
     * handled depends on that helper.
     */
    public final ValueSetterMap map;
    public final int selector;

    public IndexedMapValueSetter(ValueSetterMap map, int selector) {
        this.selector = selector;
        this.map = map;
    }

    /**
     * v is forwarded exactly as given; no range check, clamping or conversion happens in this
     * method.
     */
    @Override
    public final void set(int v) {
        ValueSetterMap map = this.map;
        // Case n calls setIndexedValuen for n from 0 to 28; for example selector 12 with v = 3
        // calls setIndexedValue12(map, 3).
        switch (this.selector) {
            case 0:
                ValueSetterMap.setIndexedValue0(map, v);
                return;
            case 1:
                ValueSetterMap.setIndexedValue1(map, v);
                return;
            case 2:
                ValueSetterMap.setIndexedValue2(map, v);
                return;
            case 3:
                ValueSetterMap.setIndexedValue3(map, v);
                return;
            case 4:
                ValueSetterMap.setIndexedValue4(map, v);
                return;
            case 5:
                ValueSetterMap.setIndexedValue5(map, v);
                return;
            case 6:
                ValueSetterMap.setIndexedValue6(map, v);
                return;
            case 7:
                ValueSetterMap.setIndexedValue7(map, v);
                return;
            case 8:
                ValueSetterMap.setIndexedValue8(map, v);
                return;
            case 9:
                ValueSetterMap.setIndexedValue9(map, v);
                return;
            case 10:
                ValueSetterMap.setIndexedValue10(map, v);
                return;
            case 11:
                ValueSetterMap.setIndexedValue11(map, v);
                return;
            case 12:
                ValueSetterMap.setIndexedValue12(map, v);
                return;
            case 13:
                ValueSetterMap.setIndexedValue13(map, v);
                return;
            case 14:
                ValueSetterMap.setIndexedValue14(map, v);
                return;
            case 15:
                ValueSetterMap.setIndexedValue15(map, v);
                return;
            case 16:
                ValueSetterMap.setIndexedValue16(map, v);
                return;
            case 17:
                ValueSetterMap.setIndexedValue17(map, v);
                return;
            case 18:
                ValueSetterMap.setIndexedValue18(map, v);
                return;
            case 19:
                ValueSetterMap.setIndexedValue19(map, v);
                return;
            case 20:
                ValueSetterMap.setIndexedValue20(map, v);
                return;
            case 21:
                ValueSetterMap.setIndexedValue21(map, v);
                return;
            case 22:
                ValueSetterMap.setIndexedValue22(map, v);
                return;
            case 23:
                ValueSetterMap.setIndexedValue23(map, v);
                return;
            case 24:
                ValueSetterMap.setIndexedValue24(map, v);
                return;
            case 25:
                ValueSetterMap.setIndexedValue25(map, v);
                return;
            case 26:
                ValueSetterMap.setIndexedValue26(map, v);
                return;
            case 27:
                ValueSetterMap.setIndexedValue27(map, v);
                return;
            case 28:
                ValueSetterMap.setIndexedValue28(map, v);
                return;
            // Catches selector 29 and anything beyond the listed range. Selector 40 therefore
            // writes through setIndexedValue29 instead of throwing, unlike
            // DefaultSettingsValueSetter's default branch.
            default:
                ValueSetterMap.setIndexedValue29(map, v);
                return;
        }
    }
}
