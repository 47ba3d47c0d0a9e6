/*
 * Holds a list of filter file path strings and gives them back as File objects, with a lookup for
 * the first path that contains ".sel".
 */
package com.samsung.android.camera.core2.processor.json.data.component;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.List;

@Keep
public final class FilterFileData {
    @SerializedName("filterFilePathList")
    private final List<String> filterFilePathList;

    public FilterFileData(@NonNull List<String> filterFilePathList) {
        this.filterFilePathList = filterFilePathList;
    }

    private static boolean isSelFile(String filterFilePath) {
        // Matches ".sel" anywhere in the path, not only as the extension; "a.self/b" also matches.
        return filterFilePath.contains(".sel");
    }

    @NonNull
    public List<File> getFilterFileList() {
        // Returns an unmodifiable list in path order; a null path list, possible on an instance
        // filled by Gson, makes this throw NullPointerException, so isValid should be checked
        // first.
        return filterFilePathList.stream()
                .map(File::new)
                .toList();
    }

    @Nullable
    public File getFilterSelFile() {
        // Takes the first matching path in list order, or null when none matches.
        return filterFilePathList.stream()
                .filter(FilterFileData::isSelFile)
                .findFirst()
                .map(File::new)
                .orElse(null);
    }

    /**
     * False for a null list as well as an empty one.
     */
    public boolean isValid() {
        return filterFilePathList != null && !filterFilePathList.isEmpty();
    }

    @Override
    @NonNull
    public String toString() {
        return "FilterFileData{" +
                "filterFilePathList=" + filterFilePathList +
                '}';
    }
}
