package com.sec.android.app.camera.filter;

import com.sec.android.app.camera.interfaces.CommandId;

/**
 * The values of one filter row, filled field by field by FilterLoader and FilterStorage.loadFilter
 * before FilterInfo takes them.
 */
public final class FilterInfoBuilder {
    public int id;
    /**
     * The command that selects the filter: FILTER_NONE for the Original entry, FILTER for the
     * provider's filters.
     */
    public CommandId type;
    public int order;
    public int version;
    public String vendor;
    public String name;
    public String libName;
    public String title;
    public String packageName;
    public int category;
    public byte[] thumbnail;
    public String[] params;
}
