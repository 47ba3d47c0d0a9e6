package com.samsung.android.camera.core2.container;

import android.graphics.Rect;
import android.util.Pair;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * The filter a picture is to be processed with: its mode (basic LUT, user-generated, colour tune,
 * food), the filter's name and package that identify it, where a user-generated filter's file
 * lies, its parameters and intensity level. Built once through {@link Builder} and then read only.
 */
public class FilterInfo {
    @NonNull
    public final FilterMode filterMode;
    public final String filterName;
    public final String packageName;
    public final String externalPath;
    public final FilterParameter filterParameter;
    public final int intensityLevel;
    /** The region a detection found (the food region of the food filter); null when none. */
    public final Rect detectedRect;

    public FilterInfo(@NonNull Builder builder) {
        this.filterMode = builder.filterMode;
        this.filterName = builder.machineValue;
        this.packageName = builder.packageName;
        this.externalPath = builder.externalPath;
        this.filterParameter = builder.filterParameter;
        this.intensityLevel = builder.intensityLevel;
        this.detectedRect = builder.detectedRect;
    }

    @NonNull
    public FilterMode getFilterMode() {
        return filterMode;
    }

    public String getFilterName() {
        return filterName;
    }

    public int getIntensityLevel() {
        return intensityLevel;
    }

    /**
     * The name and package pair that identifies the filter among the loaded ones.
     */
    public Pair<String, String> getFilterId() {
        return new Pair<>(filterName, packageName);
    }

    /**
     * A filter is applied for every mode but NONE.
     */
    public boolean isEnabled() {
        return filterMode != FilterMode.NONE;
    }

    @Override
    public String toString() {
        return String.format(Locale.UK, "FilterInfo - filterMode %s, filterName %s, packageName %s, externalPath %s, filterParameter %s, intensityLevel %d",
                filterMode, filterName, packageName, externalPath, filterParameter, intensityLevel);
    }

    public static class Builder {
        @NonNull
        public final FilterMode filterMode;
        public String machineValue;
        public String packageName;
        public String externalPath;
        public FilterParameter filterParameter = FilterParameter.EMPTY;
        public int intensityLevel;
        public Rect detectedRect;

        public Builder(@NonNull FilterMode filterMode) {
            this.filterMode = filterMode;
        }
    }
}
