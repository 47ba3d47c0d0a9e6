/*
 * Resolves a filter to the absolute paths of its files by asking a FilterPathProvider, and defines
 * the filter type codes that the provider switches on.
 */
package com.samsung.android.post.effect;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FilterUtil {
    protected static final String TAG = "SECIMAGING/J";

    private final FilterPathProvider filterPathProvider;
    public static final int TYPE_FILTER_BASIC = 100;
    public static final int TYPE_FILTER_USER_GENERATED = 102;

    public FilterUtil(FilterPathProvider filterPathProvider) {
        this.filterPathProvider = filterPathProvider;
    }

    /**
     * Returns null for a null or empty file name, or when the provider returns null. Otherwise it
     * returns a new ArrayList copy of the provider's paths, which is empty when no file matched.
     */
    public ArrayList<String> getFilelistOfFilter(int type, String filterPathKey, String filterFileName, String filterPackageName) {
        Log.i(TAG, "getFilter " +
                ": type : " + type +
                ",  filterName : " + filterPathKey +
                ",  filterFileName : " + filterFileName +
                ", filterPackageName : " + filterPackageName);

        if (filterFileName == null || filterFileName.isEmpty()) {
            Log.e(TAG, "There's no filter file");
            return null;
        }

        List<String> filterPaths = filterPathProvider.getFilterPaths(type, filterPathKey, filterFileName);
        // the provider returns null when the filter directory can't be listed
        if (filterPaths == null) {
            return null;
        }

        ArrayList<String> pathList = new ArrayList<>();

        pathList.addAll(filterPaths);
        return pathList;
    }


}
