/*
 * Exposes ValueSetterMap writes as a java.util.function.IntConsumer, so a bound map and selector
 * can be handed to code that takes one. accept(int) passes the map and value to one static helper.
 * Selectors 2 and 3 instead call the map's own setters for back and front camcorder resolution.
 */
package com.sec.android.app.camera.setting.repository;

import java.util.function.IntConsumer;

public final class IndexedMapIntConsumer implements IntConsumer {
    public final ValueSetterMap map;
    public final int selector;

    public IndexedMapIntConsumer(ValueSetterMap map, int selector) {
        this.selector = selector;
        this.map = map;
    }

    @Override
    public final void accept(int value) {
        ValueSetterMap map = this.map;
        switch (this.selector) {
            case 0:
                ValueSetterMap.consumeIndexedValue0(map, value);
                return;
            case 1:
                ValueSetterMap.consumeIndexedValue1(map, value);
                return;
            case 2:
                // An instance call: it dereferences map, so a null map throws NullPointerException
                // here and in case 3, while the static cases only pass the null along.
                map.setBackCamcorderResolution(value);
                return;
            case 3:
                map.setFrontCamcorderResolution(value);
                return;
            case 4:
                ValueSetterMap.consumeIndexedValue4(map, value);
                return;
            case 5:
                ValueSetterMap.consumeIndexedValue5(map, value);
                return;
            case 6:
                ValueSetterMap.consumeIndexedValue6(map, value);
                return;
            case 7:
                ValueSetterMap.consumeIndexedValue7(map, value);
                return;
            case 8:
                ValueSetterMap.consumeIndexedValue8(map, value);
                return;
            case 9:
                ValueSetterMap.consumeIndexedValue9(map, value);
                return;
            case 10:
                ValueSetterMap.consumeIndexedValue10(map, value);
                return;
            // Selector 11 and any value outside 0 to 10 end up in consumeIndexedValue11; selector
            // 12, for example, is not rejected.
            default:
                ValueSetterMap.consumeIndexedValue11(map, value);
                return;
        }
    }
}
