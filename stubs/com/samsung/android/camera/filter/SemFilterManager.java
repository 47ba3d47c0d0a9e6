/*
 * Stands in for the firmware's camera filter manager (com.samsung.android.camera.filter.SemFilterManager):
 * it hands out filters by id and name until it is closed.
 */
package com.samsung.android.camera.filter;

import android.content.Context;

public class SemFilterManager {
    private final Context mContext;
    private boolean mClosed;

    public SemFilterManager(Context context) {
        mContext = context;
    }

    public SemFilter getFilter(int filterId, String filterName, String value4001, String value4002) {
        if (mClosed) {
            return null;
        }
        return new SemFilter(filterId, filterName, mContext == null ? "" : mContext.getPackageName(), value4001, value4002);
    }

    public void close() {
        mClosed = true;
    }
}
