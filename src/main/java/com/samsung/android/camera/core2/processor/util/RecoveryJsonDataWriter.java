/*
 * Persists post-processing recovery data as JSON per sequence id and applies later edits to it.
 * write builds the data from a builder, applying any consumer that append parked for that id, adds
 * watermark config, copied filter files and single bokeh sizes when the request is pending, and
 * overwrites the file. append edits an existing file by parsing it back into a builder, applying
 * the consumer and rewriting it; if the file is absent it parks the consumer for the next write.
 * The public methods are static synchronized, so the shared map and each read-modify-write of the
 * file run under the class lock.
 */
package com.samsung.android.camera.core2.processor.util;

import com.google.gson.JsonObject;

import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.processor.json.converter.PostProcessRecoveryJsonConverter;
import com.samsung.android.camera.core2.processor.json.data.PostProcessRecoveryJsonData;
import com.samsung.android.camera.core2.processor.json.data.component.ExtraBundleData;
import com.samsung.android.camera.core2.processor.json.data.component.FilterFileData;
import com.samsung.android.camera.core2.processor.json.data.component.SingleBokehData;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.PLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.json.JSONObject;

public class RecoveryJsonDataWriter {
    private static final String TAG = "RecoveryJsonDataWriter";
    /**
     * Consumers parked by append, keyed by ppSequenceId. write removes the entry it uses,
     * removeAppendedConsumer discards one, and a second append for the same id before write
     * replaces the first.
     */
    private static final Map<Integer, Consumer<PostProcessRecoveryJsonData.Builder>> appendConsumerBuilderMap = new HashMap<>();

    public static synchronized void append(int ppSequenceId, @NonNull Path recoveryDataFilePath, @NonNull Consumer<PostProcessRecoveryJsonData.Builder> consumer) {
        // With no file to edit, the consumer is kept so the next write for this id applies it
        // before saving.
        if (!recoveryDataFilePath.toFile().exists()) {
            appendConsumerBuilderMap.put(ppSequenceId, consumer);
            PLog.i(TAG, "append - keep appended Consumer - ppSequenceId:" + ppSequenceId);
            return;
        }

        // Failures while reading, converting or saving are logged, not thrown; an unparseable file
        // yields a null builder and is left untouched.
        try {
            PostProcessRecoveryJsonData.Builder builder = recreateBuilderFromData(recoveryDataFilePath);
            if (builder != null) {
                PLog.i(TAG, "append E - ppSequenceId:" + ppSequenceId);
                saveRecoveryDataToFile(recoveryDataFilePath, builder.create(consumer));
                PLog.i(TAG, "append X");
            }
        } catch (Exception e) {
            PLog.e(TAG, "append(" + ppSequenceId + ") is failed : " + e);
        }
    }

    @NonNull
    private static Path createTempFileDirectory(@NonNull ExtraBundle extraBundle) {
        Path recoveryDataFilePath = extraBundle.get(ExtraBundle.RECOVERY_DATA_FILE_PATH);
        Objects.requireNonNull(recoveryDataFilePath, "recoveryDataFilePath");
        // The path is returned even if creating the directory failed, so a later copy into it is
        // where the error surfaces.
        Path rawImageDirectoryPath = FileUtils.getRecoveryTempImageDirPath(recoveryDataFilePath);
        try {
            if (Files.notExists(rawImageDirectoryPath)) {
                FileUtils.createDirectories(rawImageDirectoryPath);
            }
        } catch (Exception e) {
            PLog.e(TAG, "createTempFileDirectory is failed : " + e);
        }
        return rawImageDirectoryPath;
    }

    private static boolean isNeedWatermarkData(@NonNull ExtraBundle extraBundle) {
        // A missing maker-private map is treated as empty, so the watermark defaults to disabled;
        // the cast expects ENABLE_WATERMARK to map to a Boolean.
        ConcurrentHashMap<MakerPrivateKey, Object> cameraMakerPrivateData = Optional
                .ofNullable(extraBundle.get(ExtraBundle.MAKER_PRIVATE_KEYS))
                .orElseGet(ConcurrentHashMap::new);
        boolean isEnabledWatermark = (Boolean) cameraMakerPrivateData.getOrDefault(MakerPrivateKey.ENABLE_WATERMARK, false);
        if (!isEnabledWatermark) {
            PLog.i(TAG, "isNeedWatermarkData - watermark is disabled, so skip watermark data saving.");
            return false;
        }
        JSONObject watermarkConfig = extraBundle.get(ExtraBundle.WATERMARK_CONFIG);
        if (watermarkConfig == null) {
            PLog.i(TAG, "isNeedWatermarkData - watermarkConfig is null, so skip watermark data saving.");
            return false;
        }
        PLog.i(TAG, "isNeedWatermarkData - watermark data is needed.");
        return true;
    }

    @Nullable
    private static PostProcessRecoveryJsonData.Builder recreateBuilderFromData(@NonNull Path recoveryDataFilePath) {
        // Null means the file could not be read as a root JSON object; otherwise the converted
        // data seeds a builder that keeps the stored values.
        JsonObject jsonObject = FileUtils.extractRootJsonObject(recoveryDataFilePath);
        if (jsonObject == null) {
            PLog.e(TAG, "recreateBuilderFromData is failed : jsonObject(%s) is null", recoveryDataFilePath);
            return null;
        }

        PostProcessRecoveryJsonData postProcessRecoveryJsonData = PostProcessRecoveryJsonConverter.INSTANCE.toDataClass(jsonObject);
        return new PostProcessRecoveryJsonData.Builder(postProcessRecoveryJsonData);
    }

    public static synchronized void removeAppendedConsumer(int ppSequenceId) {
        PLog.i(TAG, "removeAppendedConsumer - ppSequenceId:" + ppSequenceId);
        appendConsumerBuilderMap.remove(ppSequenceId);
    }

    private static void saveFilterFileDataToFile(@NonNull ExtraBundleData extraBundleData, @NonNull ExtraBundle extraBundle) {
        FilterFileData filterFileData = extraBundle.get(ExtraBundle.FILTER_FILE_DATA);
        // Nothing is copied when filter data is absent or reports itself invalid.
        if (filterFileData == null || !filterFileData.isValid()) {
            return;
        }
        Path filterTempDirectoryPath = createTempFileDirectory(extraBundle);
        List<File> filterFileList = filterFileData.getFilterFileList();
        PLog.i(TAG, "saveFilterFileDataToFile E");
        try {
            // Filter data is attached to extraBundleData only after every file is copied. A failed
            // copy leaves earlier copies in the directory and rethrows, which aborts write before
            // the JSON is saved.
            for (File file : filterFileList) {
                FileUtils.copyFile(file, filterTempDirectoryPath);
            }
            extraBundleData.setFilterFileData(filterFileData);
        } catch (Exception e) {
            PLog.e(TAG, "saveFilterFileDataToFile is failed : " + e);
            throw new InvalidOperationException("saveFilterFileDataToFile is failed : " + e);
        }
        PLog.i(TAG, "saveFilterFileDataToFile X - filterFileListSize: " + filterFileList.size());
    }

    private static void saveRecoveryDataToFile(@NonNull Path recoveryDataFilePath, PostProcessRecoveryJsonData postProcessRecoveryJsonData) {
        PLog.i(TAG, "saveRecoveryDataToFile E");
        try {
            String jsonString = PostProcessRecoveryJsonConverter.INSTANCE.toJsonString(postProcessRecoveryJsonData);
            // WRITE with TRUNCATE_EXISTING replaces the whole content, so a shorter JSON leaves no
            // tail of the old text.
            FileUtils.createFile(recoveryDataFilePath, "rw-rw----");
            Files.writeString(recoveryDataFilePath, jsonString, StandardCharsets.UTF_8, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING);
        } catch (Exception e) {
            PLog.e(TAG, "saveRecoveryDataToFile is failed : " + e);
            // A failed save deletes the file so no partial JSON is read back later, then rethrows.
            FileUtils.deleteFiles(recoveryDataFilePath);

            throw new InvalidOperationException("can't create or write using recoveryDataFilePath");
        }
        PLog.i(TAG, "saveRecoveryDataToFile X");
    }

    private static void saveSingleBokehData(@NonNull ExtraBundleData extraBundleData, int dsExtraInfo, @NonNull ExtraBundle extraBundle) {
        if (!DynamicShotUtils.getDsExtraInfoNeedSingleBokeh(dsExtraInfo)) {
            return;
        }
        PLog.i(TAG, "saveSingleBokehData E");
        // The input size is required once single bokeh is needed, while a missing default size is
        // stored as 0x0.
        Size bokehInputSize = Objects.requireNonNull(extraBundle.get(ExtraBundle.SINGLE_BOKEH_INPUT_SIZE));
        Size bokehDefaultSize = Optional.ofNullable(extraBundle.get(ExtraBundle.SINGLE_BOKEH_DEFAULT_SIZE)).
                orElseGet(() -> new Size(0, 0));
        extraBundleData.setSingleBokehData(new SingleBokehData(bokehInputSize, bokehDefaultSize));
        PLog.i(TAG, "saveSingleBokehData X");
    }

    private static void saveWatermarkConfig(@NonNull ExtraBundleData extraBundleData, @NonNull ExtraBundle extraBundle) {
        if (!isNeedWatermarkData(extraBundle)) {
            return;
        }
        PLog.i(TAG, "saveWatermarkConfig E");
        JSONObject watermarkConfig = Objects.requireNonNull(extraBundle.get(ExtraBundle.WATERMARK_CONFIG));
        extraBundleData.setWatermarkConfig(watermarkConfig);
        PLog.i(TAG, "saveWatermarkConfig X");
    }

    public static synchronized void write(int ppSequenceId, @NonNull PostProcessRecoveryJsonData.Builder postProcessRecoveryJsonDataBuilder, @NonNull ExtraBundle extraBundle) {

        Path recoveryDataFilePath = extraBundle.get(ExtraBundle.RECOVERY_DATA_FILE_PATH);
        Objects.requireNonNull(recoveryDataFilePath, "recoveryDataFilePath");
        PLog.i(TAG, "write E - ppSequenceId:" + ppSequenceId);
        // without an appended consumer the builder is created unchanged
        Consumer<PostProcessRecoveryJsonData.Builder> postSavingConsumer =
                Optional.ofNullable(appendConsumerBuilderMap.remove(ppSequenceId)).
                        orElse(builder -> {
                        });

        PostProcessRecoveryJsonData postProcessRecoveryJsonData = postProcessRecoveryJsonDataBuilder.create(postSavingConsumer);
        // Extra data is gathered only for pending requests, whose extraBundleData must be
        // non-null. The three steps run in this order, and a failed filter copy throws before
        // anything is saved.
        if (postProcessRecoveryJsonData.isPendingRequest()) {
            ExtraBundleData extraBundleData = Objects.requireNonNull(postProcessRecoveryJsonData.getExtraBundleData());
            saveWatermarkConfig(extraBundleData, extraBundle);
            saveFilterFileDataToFile(extraBundleData, extraBundle);
            saveSingleBokehData(extraBundleData, postProcessRecoveryJsonData.getDsExtraInfo(), extraBundle);
        }
        // Saving runs for every request, pending or not; since write catches nothing, a save
        // failure reaches the caller after the file is deleted.
        saveRecoveryDataToFile(recoveryDataFilePath, postProcessRecoveryJsonData);
        PLog.i(TAG, "write X");
    }
}
