/*
 * Wraps a buffered filter-engine processor for one filter mode. It turns a FilterInfo into an
 * engine parameter string, loads a filter by name or from a .sel file, runs it over raw image
 * bytes and builds a JSON edit record. The order of calls is initialize, then applyFilter or
 * applyFilterFromFile, then processImage or makeSefData, and finally release; calls before
 * initialize are logged and skipped. Subclasses change only the parameter string and the SEF data.
 * All state changes are synchronized on the instance.
 */
package com.samsung.android.camera.core2.node.filter.processor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SemSystemProperties;
import android.util.Size;

import androidx.annotation.NonNull;

import com.google.common.hash.Hashing;
import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.container.FilterMode;
import com.samsung.android.camera.core2.container.FilterParameter;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.FeatureProvider;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.StrideInfo;
import com.samsung.android.camera.filter.SemFilter;
import com.samsung.android.camera.filter.SemFilterBufferedProcessor;
import com.samsung.android.camera.filter.SemFilterManager;

import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;
import java.util.Optional;

import org.json.JSONObject;

public class FilterProcessor {

    public final SemFilterManager filterManager;
    /**
     * Holds the runtime class's simple name, so subclasses log under their own names.
     */
    public final String tag = getClass().getSimpleName();

    /**
     * Read once per instance and written into every SEF record as "sepVersion".
     */
    public final String sepVersion = SemSystemProperties.get("ro.build.version.sep");
    /**
     * Set only by initialize and cleared by release. processImage, applyFilter and
     * applyFilterFromFile do nothing while it is false.
     */
    public boolean initialized;
    /**
     * Non-null only from initialize until release.
     */
    public SemFilterBufferedProcessor bufferedProcessor;
    /**
     * The .sel file last loaded by applyFilterFromFile. initialize, release and applyFilter clear
     * it, and makeSefData prefers it over the default MyFilter path.
     */
    public Path filePath;

    public FilterProcessor(SemFilterManager filterManager) {
        this.filterManager = filterManager;
    }

    /**
     * Example: intensity 80, contrast 10, saturation 0, temperature -5, grain 3 gives
     * "intensity=80,contrast=10,saturation=0,temperature=-5,grain_power=3". A null filterParameter
     * gives the all-zero string.
     */
    @NonNull
    public String buildFilterParameter(@NonNull final FilterInfo filterInfo) {
        // filterInfo -> filter parameter string
        return (String) Optional.of(filterInfo)
                .map(info -> info.filterParameter)
                .map(parameter -> "intensity=" + parameter.intensity() + ",contrast=" + parameter.contrast()
                        + ",saturation=" + parameter.saturation() + ",temperature=" + parameter.temperature()
                        + ",grain_power=" + parameter.grainPower())
                .orElse("intensity=0,contrast=0,saturation=0,temperature=0,grain_power=0");
    }

    /**
     * Releases the buffered processor if the object is collected without release; release
     * tolerates being called again.
     */
    @Override
    public final void finalize() {
        release();
    }

    public String makeSefData(@NonNull final FilterInfo filterInfo,
            @NonNull String originalPath, final boolean watermarkEnabled) {
        synchronized (this) {
            try {
                String filterName = filterInfo.filterName;
                boolean isMyFilter = Objects.equals(filterInfo.filterMode, FilterMode.USER_GENERATED);

                FilterParameter filterParameter = filterInfo.filterParameter;

                JSONObject effectValue = new JSONObject();
                // filterType is 2 for USER_GENERATED filters and 1 for all other modes.
                effectValue.put("filterType", isMyFilter ? 2 : 1);
                effectValue.put("filterIndication", filterName);
                effectValue.put("alphaValue", filterParameter.intensity());
                effectValue.put("contrast", filterParameter.contrast());
                effectValue.put("temperature", filterParameter.temperature());
                effectValue.put("saturation", filterParameter.saturation());
                effectValue.put("grain_power", filterParameter.grainPower());

                String lutString = null;
                if (isMyFilter) {
                    ConditionChecker.checkNotNull(filterName, "filterName");
                    // A user filter's LUT image is read from the file loaded by
                    // applyFilterFromFile when there is one, otherwise from the MyFilter directory
                    // as name plus ".sel".
                    String lutPath = filePath != null ? filePath.toString() :
                            "/data/DownFilters/MyFilter/" + filterName + ".sel";
                    Bitmap b = BitmapFactory.decodeFile(lutPath);
                    byte[] buf = new byte[b.getByteCount()];
                    CLog.i(tag, "makeSefData - bitmap.getByteCount() : " + b.getByteCount());
                    ByteBuffer byteBuffer = ByteBuffer.wrap(buf);
                    byteBuffer.rewind();
                    b.copyPixelsToBuffer(byteBuffer);

                    // The hex SHA-256 of the decoded pixels identifies the LUT by content, so the
                    // same image gives the same hash from either path.
                    lutString = Hashing.sha256().hashBytes(buf).toString();
                    effectValue.put("myFilterLUT", lutString);
                    CLog.i(tag,
                            "makeSefData - myFilterLUT: " + lutString + ", " + lutPath);
                }

                JSONObject jsonObject = new JSONObject();
                // effectValue is stored as a JSON string inside the record, not as a nested
                // object.
                jsonObject.put("effectValue", effectValue.toString());
                jsonObject.put("originalPath", originalPath);
                jsonObject.put("sepVersion", sepVersion);

                {
                    // Engine versions are compared numerically, component by component.
                    if (compareVersion(FeatureProvider.getMyFilterEngineVersion(), "1,3,4") >= 0) {
                        jsonObject.put("isNotReEdit", true);
                        jsonObject.put("isAIFilterReEditOnly", true);
                    } else {
                        jsonObject.put("isNotReEdit", watermarkEnabled);
                        jsonObject.put("isAIFilterReEditOnly", false);
                    }
                }

                return jsonObject.toString();
            } catch (Exception e) {
                CLog.e(tag, "makeSefData is failed : " + e);
            }
            return null;
        }
    }

    /**
     * Returns null when not initialized. Otherwise it passes width, height, row stride and height
     * slice to the engine, and the result comes from the filter loaded last.
     */
    public final byte[] processImage(byte[] srcBytes, Size pictureSize, StrideInfo pictureStrideInfo) {
        synchronized (this) {
            if (!initialized) {
                CLog.e(tag, "process is failed - not initialized");
                return null;
            }
            return bufferedProcessor.processImage(srcBytes, pictureSize.getWidth(),
                    pictureSize.getHeight(),
                    1, pictureStrideInfo.getRowStride(), pictureStrideInfo.getHeightSlice(),
                    false);
        }
    }

    /**
     * Builds an engine name from the file path. Paths under the secure root get a mode tag ending
     * in _HSUM] and the path relative to /data/sec; other paths get the mode tag and their last
     * two elements. A mode other than BASIC or USER_GENERATED throws IllegalArgumentException.
     */
    public final SemFilter createSemFilterFromFile(@NonNull final FilterInfo filterInfo, @NonNull final Path filterSelFilePath) {
        CLog.i(tag, "getSemFilterFromFile - filterSelFilePath: " + filterSelFilePath);

        String lutFilterName;
        if (filterSelFilePath.startsWith(FileUtils.ROOT_SECURE_DIRECTORY_PATH)) {
            lutFilterName = "[PENDING_" +
                    (filterInfo.filterMode == FilterMode.BASIC ? "LUTFILTER_HSUM]" :
                            filterInfo.filterMode == FilterMode.USER_GENERATED ? "MYFILTER_HSUM]" :
                                    throwExceptionInvalidFilterMode(filterInfo.filterMode)) +
                    Paths.get(dirStartUserSpecific).relativize(filterSelFilePath);
        } else {
            int nameCount = filterSelFilePath.getNameCount();
            lutFilterName = "[PENDING_" +
                    (filterInfo.filterMode == FilterMode.BASIC ? "LUTFILTER]" :
                            filterInfo.filterMode == FilterMode.USER_GENERATED ? "MYFILTER]" :
                                    throwExceptionInvalidFilterMode(filterInfo.filterMode)) +
                    filterSelFilePath.subpath(nameCount - 2, nameCount);
        }

        // The whole location goes in the third argument, with id 0 and empty name and package.
        return filterManager.getFilter(0, "", lutFilterName, "");
    }

    /**
     * A second call keeps the existing engine and filePath.
     */
    public final synchronized void initialize() {
        if (initialized) {
            CLog.d(tag, "initialize - already initialized, so skip");
            return;
        }

        bufferedProcessor = new SemFilterBufferedProcessor();
        bufferedProcessor.initialize();

        filePath = null;
        initialized = true;
    }

    public final synchronized void release() {
        initialized = false;
        filePath = null;
        if (bufferedProcessor != null) {
            bufferedProcessor.release();
            bufferedProcessor = null;
        }
    }

    /**
     * Clears filePath so makeSefData uses the default LUT path, and adds ",draft=1" or ",draft=0"
     * to the parameter string.
     */
    public final synchronized void applyFilter(@NonNull final FilterInfo filterInfo, boolean isDraft) {
        if (!initialized) {
            CLog.w(tag, "applyFilter is skipped - not initialized");
            return;
        }

        filePath = null;

        SemFilter semFilter = getSemFilter(filterInfo);
        if (semFilter != null) {
            bufferedProcessor.setFilter(semFilter);
            bufferedProcessor.setFilterParameter(
                    buildFilterParameter(filterInfo) + (isDraft ? ",draft=1" : ",draft=0"));
        } else {
            CLog.w(tag, "applyFilter - semFilter is null");
        }
    }

    public final void applyFilterFromFile(final FilterInfo filterInfo,
            @NonNull final Path filterSelFilePath) {
        synchronized (this) {
            if (!initialized) {
                CLog.w(tag, "applyFilterFromFile is skipped - not initialized");
                return;
            }

            // filePath is set before loading and stays set even if no filter is created.
            filePath = filterSelFilePath;
            SemFilter semFilter = createSemFilterFromFile(filterInfo, filterSelFilePath);
            if (semFilter != null) {
                bufferedProcessor.setFilter(semFilter);
                bufferedProcessor.setFilterParameter(buildFilterParameter(filterInfo));
            } else {
                CLog.w(tag, "applyFilterFromFile is failed - semFilter is null");
            }
        }
    }

    /**
     * Returns null for mode NONE or a null name. Otherwise it asks the manager by mode id, name,
     * external path and package name.
     */
    private SemFilter getSemFilter(@NonNull final FilterInfo filterInfo) {
        String filterName = filterInfo.filterName;
        String semFilter4001Value = filterInfo.externalPath;
        String semFilter4002Value = filterInfo.packageName;
        int semFilterId = filterInfo.filterMode.getId();

        if (filterInfo.filterMode.equals(FilterMode.NONE) || filterName == null) {
            CLog.w(tag,
                    "getSemFilter skip - filterInfo(%s) is invalid", filterInfo);
            return null;
        }

        return filterManager.getFilter(semFilterId, filterName, semFilter4001Value, semFilter4002Value);
    }

    /**
     * Declared as returning String so it can sit in the ternaries above; it always throws.
     */
    private static String throwExceptionInvalidFilterMode(final FilterMode filterMode) {
        throw new IllegalArgumentException("invalid filter mode : " + filterMode);
    }

    /**
     * Splits on runs of non-digits and compares the parts as numbers, treating missing or empty
     * parts as 0. For example, "1,3,4" against "1,3,10" compares 4 with 10 and gives -1, and "1,3"
     * equals "1,3,0".
     */
    public static int compareVersion(final String a, final String b) {
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }

    /**
     * Base for relativizing secure .sel paths: "/data/sec/a/b.sel" becomes "a/b.sel".
     */
    protected static final String dirStartUserSpecific = "/data/sec";
}
