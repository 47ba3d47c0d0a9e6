/*
 * Resolves filter file locations from a FilterInfo through one shared SelFilterPathProvider, using
 * the filter mode id, name and external path. getFilterFilePathList returns an empty list rather
 * than null when the external path is null or empty or the provider finds nothing.
 * isRemovableFilter treats any filter whose directory differs from the fixed preload directory as
 * removable.
 */
package com.samsung.android.camera.core2.processor.util;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.post.effect.SelFilterPathProvider;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class SemFilterFileProvider {
    private static final String TAG = "SemFilterFileProvider";
    private static final SelFilterPathProvider selFilterPathProvider = new SelFilterPathProvider();

    private SemFilterFileProvider() {
    }

    @NonNull
    public static List<String> getFilterFilePathList(@NonNull FilterInfo filterInfo) {
        int filterMode = filterInfo.filterMode.getId();
        String filterName = filterInfo.filterName;
        String filterFileName = filterInfo.externalPath;

        if (filterFileName == null || filterFileName.isEmpty()) {
            CLog.w(TAG, "getFilterFilePathList - can't get filterFilePathList because filterFileName(%s) is invalid", filterFileName);
            return Collections.emptyList();
        }

        List<String> filterFilePathList = selFilterPathProvider.getFilterPaths(filterMode, filterName, filterFileName);

        if (filterFilePathList == null || filterFilePathList.isEmpty()) {
            CLog.w(TAG, "getFilterFilePathList - can't get filterFilePathList [filterMode: %d, filterName: %s, filterFileName: %s]",
                    filterMode, filterName, filterFileName);
            return Collections.emptyList();
        }

        return filterFilePathList;
    }

    public static boolean isRemovableFilter(@NonNull FilterInfo filterInfo) {
        int filterMode = filterInfo.filterMode.getId();
        String filterName = filterInfo.filterName;

        String preloadFilterPath = "/system/cameradata/preloadfilters/Sel/";
        String filterPath = selFilterPathProvider.getDirectory(filterMode, filterName);
        // Objects.equals compares the strings exactly, so a null directory, or one that differs
        // only by a trailing slash, also counts as removable.
        return !Objects.equals(filterPath, preloadFilterPath);
    }
}
