/*
 * Stands in for the firmware's camera filter description (com.samsung.android.camera.filter.SemFilter):
 * a filter is known by its id, name and package and by the two filter values it was created with.
 */
package com.samsung.android.camera.filter;

public class SemFilter {
    private final int mFilterId;
    private final String mFilterName;
    private final String mPackageName;
    private final String mValue4001;
    private final String mValue4002;

    public SemFilter(int filterId, String filterName, String packageName, String value4001, String value4002) {
        mFilterId = filterId;
        mFilterName = filterName;
        mPackageName = packageName;
        mValue4001 = value4001;
        mValue4002 = value4002;
    }

    @Override
    public String toString() {
        return "SemFilter{" + mFilterId + ", " + mFilterName + ", " + mPackageName + "}";
    }
}
