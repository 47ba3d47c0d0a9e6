/*
 * Writes an int into a bound ValueSetterMap along one of twenty-six paths, chosen by the selector.
 * Selectors 0 to 23 call static setTailValue helpers with the map and value, and selector 24 calls
 * the map's setFrontCamcorderResolution directly. Every other selector uses setTailValue25.
 */
package com.sec.android.app.camera.setting.repository;

public final class TailMapValueSetter implements ValueSetter {
    /**
     * Dereferenced only by the selector 24 case; every other case passes it to a static helper.
     */
    public final ValueSetterMap map;
    public final int selector;

    public TailMapValueSetter(ValueSetterMap map, int selector) {
        this.selector = selector;
        this.map = map;
    }

    @Override
    public final void set(int value) {
        ValueSetterMap map = this.map;
        // The helper suffix equals the selector for 0 to 23, so selector 9 with value 2 calls
        // setTailValue9(map, 2).
        switch (this.selector) {
            case 0:
                ValueSetterMap.setTailValue0(map, value);
                return;
            case 1:
                ValueSetterMap.setTailValue1(map, value);
                return;
            case 2:
                ValueSetterMap.setTailValue2(map, value);
                return;
            case 3:
                ValueSetterMap.setTailValue3(map, value);
                return;
            case 4:
                ValueSetterMap.setTailValue4(map, value);
                return;
            case 5:
                ValueSetterMap.setTailValue5(map, value);
                return;
            case 6:
                ValueSetterMap.setTailValue6(map, value);
                return;
            case 7:
                ValueSetterMap.setTailValue7(map, value);
                return;
            case 8:
                ValueSetterMap.setTailValue8(map, value);
                return;
            case 9:
                ValueSetterMap.setTailValue9(map, value);
                return;
            case 10:
                ValueSetterMap.setTailValue10(map, value);
                return;
            case 11:
                ValueSetterMap.setTailValue11(map, value);
                return;
            case 12:
                ValueSetterMap.setTailValue12(map, value);
                return;
            case 13:
                ValueSetterMap.setTailValue13(map, value);
                return;
            case 14:
                ValueSetterMap.setTailValue14(map, value);
                return;
            case 15:
                ValueSetterMap.setTailValue15(map, value);
                return;
            case 16:
                ValueSetterMap.setTailValue16(map, value);
                return;
            case 17:
                ValueSetterMap.setTailValue17(map, value);
                return;
            case 18:
                ValueSetterMap.setTailValue18(map, value);
                return;
            case 19:
                ValueSetterMap.setTailValue19(map, value);
                return;
            case 20:
                ValueSetterMap.setTailValue20(map, value);
                return;
            case 21:
                ValueSetterMap.setTailValue21(map, value);
                return;
            case 22:
                ValueSetterMap.setTailValue22(map, value);
                return;
            case 23:
                ValueSetterMap.setTailValue23(map, value);
                return;
            case 24:
                // The same instance setter that IndexedMapIntConsumer uses for its selector 3; a
                // null map throws NullPointerException only on this path.
                map.setFrontCamcorderResolution(value);
                return;
            // Selector 25 and any other unlisted value, such as 26 or -1, go to setTailValue25; no
            // selector is rejected.
            default:
                ValueSetterMap.setTailValue25(map, value);
        }
    }
}
