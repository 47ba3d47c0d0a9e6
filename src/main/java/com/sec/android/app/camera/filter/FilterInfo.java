package com.sec.android.app.camera.filter;

import android.util.Log;

import common.FilterSource;

import logging.DebugLogger;

/**
 * All fields are fixed by the builder except paramValues, which is filled on first use.
 */
public final class FilterInfo {
    public int[] paramValues;
    public final int id;
    public final FilterSource source;
    public final int sortOrder;
    public final String title;
    public final String name;
    public final String fileName;
    public final String description;
    public final String groupName;
    public final int category;
    public final byte[] iconData;
    public final String[] filterParamStringArray;

    public FilterInfo(FilterInfoBuilder builder) {
        this.id = builder.id;
        this.source = builder.source;
        this.sortOrder = builder.sortOrder;
        this.title = builder.title;
        this.name = builder.name;
        this.fileName = builder.fileName;
        this.description = builder.description;
        this.groupName = builder.groupName;
        this.category = builder.category;
        this.iconData = builder.iconData;
        this.filterParamStringArray = builder.filterParamStringArray;
    }

    /**
     * Parses once into five slots and always hands out a copy, so callers cannot alter the cache.
     * Null or "n/a" entries give 0. Entries need at least three numbers, and there can be at most
     * five entries. For example, "min=-100, max=100, 25" strips to "-100,100,25" and yields 25.
     */
    public final int[] getParamValues() {
        int[] cached = this.paramValues;
        if (cached != null) {
            return (int[]) cached.clone();
        }

        int[] values = this.paramValues = new int[5];
        String[] paramStrings = this.filterParamStringArray;
        if (paramStrings == null) {
            return (int[]) values.clone();
        }

        for (int i = 0; i < paramStrings.length; i++) {
            String param = paramStrings[i];
            if (param == null) {
                Log.w("FilterStorage",
                        DebugLogger.buildMessage(i, "mFilterParamStringArray[", "] is null for filter: ").append(this.name).toString());
                this.paramValues[i] = 0;
            } else if ("n/a".equals(param)) {
                this.paramValues[i] = 0;
            } else {
                // the value is the third comma-separated number of the entry
                String[] parts = paramStrings[i].replaceAll("[^-0-9,]", "").split(",");
                this.paramValues[i] = Integer.parseInt(parts[2]);
            }
        }

        return (int[]) this.paramValues.clone();
    }
}
