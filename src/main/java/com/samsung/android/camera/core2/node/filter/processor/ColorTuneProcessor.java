/*
 * Processor for the custom color mode: it sends tint, contrast, saturation, highlight and shadows
 * to the engine and produces no SEF edit data.
 */
package com.samsung.android.camera.core2.node.filter.processor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.filter.SemFilterManager;

import java.util.Optional;

public final class ColorTuneProcessor extends FilterProcessor {

    public ColorTuneProcessor(SemFilterManager filterManager) {
        super(filterManager);
    }

    /**
     * Example: tint 5, contrast -2, saturation 10, highlight 0, shadows 3 gives
     * "customcolor,TE=0,TI=5,CO=-2,SA=10,HL=0,SL=3". A null filterParameter gives the all-zero
     * string, and a null filterInfo makes Optional.of throw.
     */
    @NonNull
    @Override
    public final String buildFilterParameter(@NonNull final FilterInfo filterInfo) {
        // filterInfo -> filter parameter string
        return (String) Optional.of(filterInfo)
                .map(info -> info.filterParameter)
                .map(parameter -> "customcolor,TE=0,TI=" + parameter.tint() + ",CO=" + parameter.contrast()
                        + ",SA=" + parameter.saturation() + ",HL=" + parameter.highlight() + ",SL=" + parameter.shadows())
                .orElse("customcolor,TE=0,TI=0,CO=0,SA=0,HL=0,SL=0");
    }

    /**
     * Always returns null, so SecFilterNode adds no SEF entries for this mode.
     */
    @Nullable
    @Override
    public final String makeSefData(@NonNull final FilterInfo filterInfo,
            @NonNull String originalPath, final boolean watermarkEnabled) {
        synchronized (this) {
            CLog.w(tag, "makeSefData is not supported for ColorTuneProcessor");
        }
        return null;
    }
}
