/*
 * Adapts ValueGetterMap readers to java.util.function.IntSupplier. The selector fixed at
 * construction picks which static read method getAsInt calls, passing the map each time, so
 * callers that need an IntSupplier rather than a ValueGetter can use the same readers.
 */
package com.sec.android.app.camera.setting.repository;

import java.util.function.IntSupplier;

public final class ValueGetterMapIntSupplier implements IntSupplier {
    /**
     * Cases 0 to 12 pick a reader; any other value, including negatives, reads the front photo
     * filter alternate.
     */
    public final int selector;
    public final ValueGetterMap map;

    public ValueGetterMapIntSupplier(ValueGetterMap valueGetterMap, int selector) {
        this.selector = selector;
        this.map = valueGetterMap;
    }

    @Override
    public final int getAsInt() {
        int selector = this.selector;
        ValueGetterMap valueGetterMap = this.map;
        // Nothing is cached; each getAsInt call reads through the map again.
        switch (selector) {
            case 0:
                return ValueGetterMap.readBackCalneLiaMotionSpeed(valueGetterMap);
            case 1:
                return ValueGetterMap.readBackVideoFilterAlternate(valueGetterMap);
            case 2:
                return ValueGetterMap.readFrontVideoFilterAlternate(valueGetterMap);
            case 3:
                return ValueGetterMap.readBackCamcorderRatio(valueGetterMap);
            case 4:
                return ValueGetterMap.readFrontCamcorderRatioAlternate(valueGetterMap);
            case 5:
                return ValueGetterMap.readBackPortraitFilter(valueGetterMap);
            case 6:
                return ValueGetterMap.readFrontPortraitFilter(valueGetterMap);
            case 7:
                return ValueGetterMap.readBackVideoBokehEffectType(valueGetterMap);
            case 8:
                return ValueGetterMap.readFrontVideoBokehEffectType(valueGetterMap);
            case 9:
                return ValueGetterMap.readFrontCalneLiaMotionSpeed(valueGetterMap);
            case 10:
                return ValueGetterMap.readBackCameraLensType(valueGetterMap);
            case 11:
                return ValueGetterMap.readFrontCameraLensTypeAlternate(valueGetterMap);
            case 12:
                return ValueGetterMap.readBackPhotoFilter(valueGetterMap);
            // Catch-all: selector 13 and any unlisted value, such as 20 or -1, end here.
            default:
                return ValueGetterMap.readFrontPhotoFilterAlternate(valueGetterMap);
        }
    }
}
