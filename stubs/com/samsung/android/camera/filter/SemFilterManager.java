/*
 * Stands in for the firmware's camera filter manager (com.samsung.android.camera.filter.SemFilterManager):
 * it hands out filters by id and name and lists the filters installed on the device, read from
 * the app's files directory ("filters/<type>/<package>/<name>"); a device with none installed
 * lists none.
 */
package com.samsung.android.camera.filter;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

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

    public List<SemFilter> getAvailableFilters(int filterType) {
        List<SemFilter> filters = new ArrayList<>();
        if (mClosed || mContext == null) {
            return filters;
        }
        File typeDir = new File(new File(mContext.getFilesDir(), "filters"), Integer.toString(filterType));
        File[] packages = typeDir.listFiles(File::isDirectory);
        if (packages == null) {
            return filters;
        }
        for (File packageDir : packages) {
            String[] names = packageDir.list();
            if (names == null) {
                continue;
            }
            for (String name : names) {
                filters.add(new SemFilter(filterType, name, packageDir.getName(), "", ""));
            }
        }
        return filters;
    }

    public void close() {
        mClosed = true;
    }
}
