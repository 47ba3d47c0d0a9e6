/*
 * Turns selected ExtraBundle entries into a Gson-serializable snapshot and rebuilds an ExtraBundle
 * from it. The constructor requires the picture stream set and the maker private keys.
 * Preprocessing options default to an empty BitSet and the scene optimizer mode defaults to -2,
 * while the single bokeh preview status may stay null. Filter files, single bokeh data and the
 * watermark config arrive only through setters. restore copies a base bundle's extras and then
 * writes the saved entries over them.
 */
package com.samsung.android.camera.core2.processor.json.data.component;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.util.PLog;

import java.util.BitSet;
import java.util.Collections;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.json.JSONObject;

@Keep
public class ExtraBundleData {
    private static final String TAG = "ExtraBundleData";

    @SerializedName("pictureStreamDataSet")
    private final Set<PictureStreamData> pictureStreamDataSet;

    @SerializedName("makerPrivateKeyData")
    private final MakerPrivateKeyData makerPrivateKeyData;

    @SerializedName("sceneOptimizerMode")
    private final int sceneOptimizerMode;

    @SerializedName("preprocessingOption")
    private final BitSet preprocessingOption;

    @SerializedName("watermarkConfig")
    private JSONObject watermarkConfig;

    @SerializedName("filterFileData")
    private FilterFileData filterFileData;
    @SerializedName("singleBokehData")
    private SingleBokehData singleBokehData;
    @SerializedName("singleBokehPreviewStatus")
    private final Integer singleBokehPreviewStatus;
    
    public ExtraBundleData(@NonNull ExtraBundle extraBundle) {
        // An absent set throws IllegalArgumentException; each element must be a PictureStreamInfo
        // or the cast throws ClassCastException.
        this.pictureStreamDataSet = Optional.ofNullable((Set<?>) extraBundle.get(ExtraBundle.PICTURE_STREAM_INFO_SET))
                .orElseThrow(ExtraBundleData::missingPictureStreamError)
                .stream()
                .map(streamInfo -> new PictureStreamData((PictureStreamInfo) streamInfo))
                .collect(Collectors.toUnmodifiableSet());
        // Wraps the bundle's own map without copying, so later changes to that map show here until
        // serialization.
        this.makerPrivateKeyData = Optional.ofNullable(extraBundle.get(ExtraBundle.MAKER_PRIVATE_KEYS))
                .map(MakerPrivateKeyData::new)
                .orElseThrow(ExtraBundleData::missingMakerPrivateKeyError);
        // An absent option set becomes a BitSet sized for all PreprocessingOption values with no
        // bit set.
        this.preprocessingOption = Optional.ofNullable(extraBundle.get(ExtraBundle.PREPROCESSING_OPTION))
                .orElseGet(ExtraBundleData::newPreprocessingOptionSet);
        this.sceneOptimizerMode = Optional.ofNullable(extraBundle.get(ExtraBundle.SCENE_OPTIMIZER_MODE))
                .orElse(-2);
        // Left null when absent; restore writes it back only when non-null.
        this.singleBokehPreviewStatus = extraBundle.get(ExtraBundle.SINGLE_BOKEH_PREVIEW_STATUS);
    }

    private static IllegalArgumentException missingPictureStreamError() {
        return new IllegalArgumentException("pictureStreamDataSet not exist");
    }

    private static IllegalArgumentException missingMakerPrivateKeyError() {
        return new IllegalArgumentException("makerPrivateKeys not exist");
    }

    private static PictureStreamInfo toPictureStreamInfo(PictureStreamData streamData) {
        // Only format, size and sensor pixel mode are kept; the other three constructor arguments
        // are always null, 2 and false.
        return new PictureStreamInfo(streamData.format(), streamData.size(), streamData.sensorPixelMode(), null, 2, false);
    }

    private static void restorePreprocessingOption(ExtraBundle extraBundle, BitSet preprocessingOption) {
        extraBundle.put(ExtraBundle.PREPROCESSING_OPTION, preprocessingOption);
    }

    private static void restoreFilterFileData(ExtraBundle extraBundle, FilterFileData filterFileData) {
        extraBundle.put(ExtraBundle.FILTER_FILE_DATA, filterFileData);
    }

    private static BitSet newPreprocessingOptionSet() {
        return new BitSet(ExtraBundle.PreprocessingOption.values().length);
    }

    private void restoreMakerPrivateKeys(@NonNull ExtraBundle extraBundle) {
        // A null key data object, as on an instance restored by Gson without that field, yields an
        // empty ConcurrentHashMap, so the key is always present after restore.
        extraBundle.put(ExtraBundle.MAKER_PRIVATE_KEYS, Optional.ofNullable(makerPrivateKeyData)
                .map(MakerPrivateKeyData::getMakerPrivateKeyMap)
                .orElseGet(ConcurrentHashMap::new));
    }

    private void restorePictureStreamDataSet(@NonNull ExtraBundle extraBundle) {
        // A null set is written as an empty set rather than left out.
        extraBundle.put(ExtraBundle.PICTURE_STREAM_INFO_SET, Optional.ofNullable(pictureStreamDataSet)
                .orElse(Collections.emptySet())
                .stream()
                .map(ExtraBundleData::toPictureStreamInfo)
                .collect(Collectors.toUnmodifiableSet()));
    }

    private void restoreSingleBokehInfo(@NonNull ExtraBundle extraBundle) {
        // With no bokeh data, any bokeh sizes already in the base bundle stay as they were.
        if (singleBokehData == null) {
            return;
        }
        extraBundle.put(ExtraBundle.SINGLE_BOKEH_PREVIEW_SIZE, singleBokehData.previewSize());
        extraBundle.put(ExtraBundle.SINGLE_BOKEH_DUAL_PIXEL_SIZE, singleBokehData.dualPixelSize());
        PLog.i(TAG, "restoreSingleBokehInfo - convert singleBokehData to singleBokehInfo");
    }

    private void restoreWatermarkConfig(@NonNull ExtraBundle extraBundle) {
        if (watermarkConfig == null) {
            PLog.i(TAG, "restoreWatermarkConfig - watermarkConfig is null, skip restoring watermark info.");
            return;
        }
        extraBundle.put(ExtraBundle.WATERMARK_CONFIG, watermarkConfig);
    }

    /**
     * Writes into a new bundle, so the entries of activeLevel2ExtraBundle are not replaced. Base
     * extras go in first, then picture streams, maker keys and scene optimizer mode always
     * overwrite them. Watermark, bokeh sizes, filter files, preprocessing options and preview
     * status overwrite only when non-null, so otherwise the base value survives.
     */
    public ExtraBundle restore(@NonNull ExtraBundle activeLevel2ExtraBundle) {
        PLog.i(TAG, "restore - " + this);
        ExtraBundle extraBundle = new ExtraBundle();
        extraBundle.extras.putAll(activeLevel2ExtraBundle.extras);
        restorePictureStreamDataSet(extraBundle);
        restoreMakerPrivateKeys(extraBundle);
        restoreWatermarkConfig(extraBundle);
        restoreSingleBokehInfo(extraBundle);

        Optional.ofNullable(filterFileData)
                .ifPresent(filterFileData -> restoreFilterFileData(extraBundle, filterFileData));
        Optional.ofNullable(preprocessingOption)
                .ifPresent(preprocessingOption -> restorePreprocessingOption(extraBundle, preprocessingOption));
        Optional.ofNullable(singleBokehPreviewStatus).ifPresent(status -> extraBundle.put(ExtraBundle.SINGLE_BOKEH_PREVIEW_STATUS, status));
        extraBundle.put(ExtraBundle.SCENE_OPTIMIZER_MODE, sceneOptimizerMode);
        return extraBundle;
    }

    /**
     * None of these three fields is set by the constructor; each setter replaces any earlier
     * value.
     */
    public void setFilterFileData(@NonNull FilterFileData filterFileData) {
        this.filterFileData = filterFileData;
    }

    public void setSingleBokehData(@NonNull SingleBokehData singleBokehData) {
        this.singleBokehData = singleBokehData;
    }

    public void setWatermarkConfig(@NonNull JSONObject json) {
        this.watermarkConfig = json;
    }

    @Override
    @NonNull
    public String toString() {
        // pictureStreamDataSet is left out of this text.
        return "ExtraBundleData{" +
                "makerPrivateKeyData=" + makerPrivateKeyData +
                ", sceneOptimizerMode=" + sceneOptimizerMode +
                ", preprocessingOption=" + preprocessingOption +
                ", watermarkConfig=" + watermarkConfig +
                ", filterFileData=" + filterFileData +
                ", singleBokehData=" + singleBokehData +
                ", singleBokehPreviewStatus=" + singleBokehPreviewStatus +
                '}';
    }
}
