package com.samsung.android.camera.core2.node.filter.processor;

import com.samsung.android.camera.core2.util.MappingFunction;

import app.accessibility.delegate.MappingFunction;

import app.animation.DispatchingPredicate;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.filter.SemFilterManager;

import java.util.Optional;

/**
 * Food blur filter; it contributes no SEF data.
 */
public final class FoodBlurProcessor extends FilterProcessor {

    public FoodBlurProcessor(SemFilterManager filterManager) {
        super(filterManager);
    }

    @NonNull
    @Override
    public final String buildFilterParameter(@NonNull final FilterInfo filterInfo) {
        // filterInfo -> filter parameter string
        return (String) Optional.of(filterInfo)
                .filter(new DispatchingPredicate(11))
                .map(new MappingFunction(25))
                .map(new MappingFunction(26))
                .orElse("FOOD=0");
    }

    @Nullable
    @Override
    public final String makeSefData(@NonNull final FilterInfo filterInfo,
            @NonNull String originalPath, final boolean watermarkEnabled) {
        // Always returns null, so SecFilterNode writes no SEF entries for this mode.
        synchronized (this) {
            CLog.w(tag, "makeSefData is not supported for FoodBlurProcessor");
        }
        return null;
    }
}
