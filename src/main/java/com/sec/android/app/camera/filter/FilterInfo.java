/*
 * Represents one camera filter as read from the filter storage, exposing its fields through the
 * FilterManager.Filter getters. All fields but paramValues are fixed when the object is built from
 * a FilterInfoBuilder. The parameter defaults are kept as strings and are turned into an int array
 * only on first request. That array is cached in paramValues, and callers always get a copy of it.
 */
package com.sec.android.app.camera.filter;

import android.util.Log;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.FilterManager;

import logging.DebugLogger;

public final class FilterInfo implements FilterManager.Filter {
    /**
     * Null until getParamValues first runs; it then holds the parsed defaults. The getters never
     * return it directly, only a clone.
     */
    public int[] paramValues;
    public final int id;
    public final CommandId type;
    public final int order;
    public final int version;
    public final String vendor;
    public final String name;
    public final String libName;
    public final String title;
    public final String packageName;
    public final int category;
    public final byte[] thumbnail;
    public final String[] params;

    /**
     * Copies each builder field by plain assignment, so the thumbnail and params arrays are the
     * builder's own arrays. paramValues stays null so that parsing waits until the first
     * getParamValues call.
     */
    public FilterInfo(FilterInfoBuilder builder) {
        this.id = builder.id;
        this.type = builder.type;
        this.order = builder.order;
        this.version = builder.version;
        this.vendor = builder.vendor;
        this.name = builder.name;
        this.libName = builder.libName;
        this.title = builder.title;
        this.packageName = builder.packageName;
        this.category = builder.category;
        this.thumbnail = builder.thumbnail;
        this.params = builder.params;
    }

    /**
     * A my filter of the loaded list (sample, user-created or shared: the categories whose rows
     * the loader takes only with their thumbnail). FilterStorage.countInstalled counts these
     * against the limit of 99.
     */
    public boolean isInstalledAndLoaded() {
        return (this.category == CATEGORY_SAMPLE_MY_FILTER || this.category == CATEGORY_USER_CREATE_MY_FILTER
                || this.category == CATEGORY_USER_SHARED_MY_FILTER) && this.thumbnail != null;
    }

    @Override
    public int getVersion() {
        return this.version;
    }

    @Override
    public int getFilterIndex() {
        return this.order;
    }

    @Override
    public int getCategory() {
        return this.category;
    }

    @Override
    public String getFilterName() {
        return this.name;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String getLibName() {
        return this.libName;
    }

    @Override
    public String getPackageName() {
        return this.packageName;
    }

    @Override
    public CommandId getCommandId() {
        return this.type;
    }

    @Override
    public int getDbId() {
        return this.id;
    }

    @Override
    public String getVendorName() {
        return this.vendor;
    }

    /**
     * Returns the parsed per-parameter defaults from getParamValues, so the array is a fresh copy
     * on each call.
     */
    @Override
    public int[] getFilterDefaultDetailValue() {
        return getParamValues();
    }

    @Override
    public String[] getFilterParamStringArray() {
        return this.params;
    }

    /**
     * The provider's rows give each parameter's default only, so no default is offset from
     * another: one zero per parameter.
     */
    @Override
    public int[] getFilterDefaultOffsetValue() {
        return new int[NUM_OF_PARAMS];
    }

    @Override
    public byte[] getFilterThumbnail() {
        return this.thumbnail;
    }

    /**
     * Parses lazily and caches the result: the first call builds a five-slot array, and later
     * calls clone it. A null params array leaves all five slots at zero.
     */
    public final int[] getParamValues() {
        int[] cached = this.paramValues;
        if (cached != null) {
            return (int[]) cached.clone();
        }

        int[] values = this.paramValues = new int[5];
        String[] paramStrings = this.params;
        if (paramStrings == null) {
            return (int[]) values.clone();
        }

        for (int i = 0; i < paramStrings.length; i++) {
            String param = paramStrings[i];
            // A missing entry is logged and read as 0.
            if (param == null) {
                Log.w("FilterStorage",
                        DebugLogger.buildMessage(i, "mFilterParamStringArray[", "] is null for filter: ").append(this.name).toString());
                this.paramValues[i] = 0;
            } else if ("n/a".equals(param)) {
                this.paramValues[i] = 0;
            } else {
                // the value is the third comma-separated number of the entry
                String[] parts = paramStrings[i].replaceAll("[^-0-9,]", "").split(",");
                // Every character except digits, minus signs and commas is stripped before
                // splitting. For example, "min:-10, max:10, def:5" becomes "-10,10,5", which
                // splits into three parts, so the value is 5.
                this.paramValues[i] = Integer.parseInt(parts[2]);
            }
        }

        return (int[]) this.paramValues.clone();
    }
}
