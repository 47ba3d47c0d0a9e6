/*
 * Finds filter files on device storage. getDirectory picks a folder from the filter type and key,
 * createFilenameFilter decides which names in that folder match, and getFilterPaths lists the
 * folder and turns the matches into absolute paths for FilterUtil. The keys of the preload map
 * decide whether a basic filter lives in the preload folder.
 */
package com.samsung.android.post.effect;

import android.util.Log;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class SelFilterPathProvider implements FilterPathProvider {
    protected static final String TAG = "SECIMAGING/J";

    public static final String SEL_PATH_FILTER_PRELOAD = "/system/cameradata/preloadfilters/Sel/";
    public static final String SEL_PATH_FILTER_DOWNLOAD = "/data/DownFilters/";
    public static final String SEL_PATH_FILTER_MY = "/data/DownFilters/MyFilter/";
    public static final String VIGNETTE_FILENAME = "com.samsung.android.filter.effect.vignette.sel";

    /**
     * Maps display names to file names for filters shipped in the preload folder; getDirectory
     * checks keys against it.
     */
    private final HashMap<String, String> preloadFilters;

    public SelFilterPathProvider() {
        preloadFilters = new HashMap<>();
        preloadFilters.clear();
        preloadFilters.put("Cinepea", "cinepea.sel");
        preloadFilters.put("Jazzchrome film", "jazzchrome_film.sel");
        preloadFilters.put("Crystal", "crystal.sel");
        preloadFilters.put("Excitea film 1008", "excitea_film_1008.sel");
        preloadFilters.put("Chill", "chill.sel");
        preloadFilters.put("Fleecia film", "fleecia_film.sel");
        preloadFilters.put("Lomo 400", "lomo400.sel");
        preloadFilters.put("Sunbeam", "sun_beam.sel");
        preloadFilters.put("Shadow", "shadow.sel");
        preloadFilters.put("Noir mono myfilter", "noir_mono_myfilter.sel");
        preloadFilters.put("FilmClassic", "filmclassic.sel");
        preloadFilters.put("FilmPop", "filmpop.sel");
        preloadFilters.put("Pure", "pure.sel");
    }

    /**
     * Strips everything from the last dot on, so "a.b.sel" gives "a.b". A name with no dot, or
     * whose only dot comes first as in ".sel", is returned unchanged because the index must be
     * above 0.
     */
    public String removeExtension(String filename) {
        int lastDotIndex = filename.lastIndexOf('.');
        if (lastDotIndex > 0) {
            return filename.substring(0, lastDotIndex);
        }
        return filename;
    }

    private FilenameFilter createFilenameFilter(int type, String filterFileName) {
        // User-generated filters and the basic vignette file match on base name, so any extension
        // counts ("x.sel" matches "x.png"); every other case needs the exact file name.
        return (dir, name) -> {
            if (type == FilterUtil.TYPE_FILTER_USER_GENERATED ||
                    (type == FilterUtil.TYPE_FILTER_BASIC && filterFileName.equals(VIGNETTE_FILENAME))) {
                final String filterName = removeExtension(filterFileName);
                final String fileName = removeExtension(name);
                return fileName.equals(filterName);
            } else {
                return name.equals(filterFileName);
            }
        };
    }

    /**
     * For BASIC, the key "Vignette" maps to the MyFilter folder, a key found in the preload map
     * maps to the preload folder, and any other key maps to the download folder. USER_GENERATED
     * maps to MyFilter, and any other type returns null.
     */
    public String getDirectory(int type, String filterPathKey) {
        String dirPath = null;

        switch(type){
            case FilterUtil.TYPE_FILTER_BASIC:
                if(filterPathKey.equals("Vignette")) {
                    dirPath = SEL_PATH_FILTER_MY;
                }
                else if(preloadFilters.get(filterPathKey) != null) {
                    dirPath = SEL_PATH_FILTER_PRELOAD;
                }
                else {
                    dirPath = SEL_PATH_FILTER_DOWNLOAD;
                }
            break;
            case FilterUtil.TYPE_FILTER_USER_GENERATED:
                dirPath = SEL_PATH_FILTER_MY;
            break;
        }
        return dirPath;
    }

    @Override
    public List<String> getFilterPaths(int type, String filterPathKey, String filterFileName) {
        // A null directory from an unknown type makes the File constructor throw
        // NullPointerException; listFiles returns null when the path is not a readable directory.
        final File dir = new File(getDirectory(type, filterPathKey));
        final File[] files = dir.listFiles(createFilenameFilter(type, filterFileName));
        return toFilePathList(files);
    }

    /**
     * A null array gives null, which FilterUtil passes on as null; an empty array gives an empty
     * list.
     */
    public List<String> toFilePathList(File[] allFilters) {
        List<String> filePathList = null;
        if(allFilters != null) {
            Log.i(TAG, "getPathOfFilter: " + allFilters.length);
            filePathList = Arrays.stream(allFilters).map(File::getAbsolutePath).collect(Collectors.toList());
        }
        return filePathList;
    }
}
