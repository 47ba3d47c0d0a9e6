/*
 * Processor for the food blur mode: it passes the detected food rectangle to the engine when blur
 * is on and produces no SEF edit data.
 */
package com.samsung.android.camera.core2.node.filter.processor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.filter.SemFilterManager;

import java.util.Optional;

public final class FoodBlurProcessor extends FilterProcessor {

    public FoodBlurProcessor(SemFilterManager filterManager) {
        super(filterManager);
    }

    /**
     * Blur is on only when intensity is above 0 and detectedRect is non-null. For example, rect
     * 10,20,110,220 gives "FOOD=1,LE=10,TO=20,RI=110,BO=220", and anything else gives "FOOD=0".
     * Unlike the base class, this needs a non-null filterParameter.
     */
    @NonNull
    @Override
    public final String buildFilterParameter(@NonNull final FilterInfo filterInfo) {
        // filterInfo -> filter parameter string
        return (String) Optional.of(filterInfo)
                .filter(info -> info.filterParameter.intensity() > 0)
                .map(info -> info.detectedRect)
                .map(rect -> "FOOD=1,LE=" + rect.left + ",TO=" + rect.top + ",RI=" + rect.right + ",BO=" + rect.bottom)
                .orElse("FOOD=0");
    }

    /**
     * Always returns null, so SecFilterNode adds no SEF entries for this mode.
     */
    @Nullable
    @Override
    public final String makeSefData(@NonNull final FilterInfo filterInfo,
            @NonNull String originalPath, final boolean watermarkEnabled) {
        synchronized (this) {
            CLog.w(tag, "makeSefData is not supported for FoodBlurProcessor");
        }
        return null;
    }
}
