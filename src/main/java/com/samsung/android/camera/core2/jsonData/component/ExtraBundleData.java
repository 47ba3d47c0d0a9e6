/*
 * Gson snapshot of selected ExtraBundle entries: maker private keys, the keep-original-JPEG flag,
 * the required YUV process count and the scene optimizer mode, plus an optional watermark
 * description set later. The constructor reads these from a live bundle and falls back to defaults
 * for missing entries. restore writes them back, with the watermark bitmap reloaded from its file,
 * onto the bundle from ExtraBundle.copyOf and returns that bundle.
 */
package com.samsung.android.camera.core2.jsonData.component;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.WatermarkInfo;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.FileUtils;

import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public class ExtraBundleData {
    private static final CLog.Tag TAG = new CLog.Tag("ExtraBundleData");

    @SerializedName(value = "makerPrivateKeyData")
    private final MakerPrivateKeyData makerPrivateKeyData;
    @SerializedName(value = "keepOriginJpegImage")
    private final boolean keepOriginJpegImage;
    @SerializedName(value = "requiredYuvProcessCount")
    private final int requiredYuvProcessCount;
    @SerializedName(value = "sceneOptimizerMode")
    private final int sceneOptimizerMode;
    /**
     * Not final and not set by the constructor, so it stays null until setWatermarkData is called.
     */
    @SerializedName(value = "watermarkData")
    private WatermarkData watermarkData;

    /**
     * Maker private keys are required, and their absence throws IllegalArgumentException. The
     * other three entries default to false, 0 and -2 when missing from the bundle.
     */
    public ExtraBundleData(ExtraBundle extraBundle) {
        this.makerPrivateKeyData = Optional.ofNullable(extraBundle.get(ExtraBundle.MAKER_PRIVATE_KEYS))
                .map(MakerPrivateKeyData::new)
                .orElseThrow(() -> new IllegalArgumentException("makerPrivateKeys not exist"));
        this.keepOriginJpegImage = Optional.ofNullable(extraBundle.get(ExtraBundle.NEED_KEEP_ORIGIN_IMAGE))
                .orElse(false);
        this.requiredYuvProcessCount = Optional.ofNullable(extraBundle.get(ExtraBundle.REQUIRED_YUV_PROCESS_COUNT))
                .orElse(0);
        this.sceneOptimizerMode = Optional.ofNullable(extraBundle.get(ExtraBundle.SCENE_OPTIMIZER_MODE))
                .orElse(-2);
    }

    /**
     * Writes the stored key map back. It writes an empty ConcurrentHashMap when
     * makerPrivateKeyData is null, which can happen after Gson reads JSON without that member.
     */
    private void restoreMakerPrivateKeys(ExtraBundle extraBundle) {
        extraBundle.put(ExtraBundle.MAKER_PRIVATE_KEYS,
                Optional.ofNullable(makerPrivateKeyData)
                        .map(MakerPrivateKeyData::getMakerPrivateKeyMap)
                        .orElse(new ConcurrentHashMap<>()));
    }

    /**
     * Does nothing when no watermark was recorded. Otherwise it reads the bitmap from the stored
     * path on every call, converts the stored alignment code through Alignment.fromValue, and
     * packs the two margins into a WatermarkInfo.
     */
    private void restoreWatermarkInfo(ExtraBundle extraBundle) {
        if (watermarkData == null) {
            return;
        }
        Bitmap watermarkBitmap = FileUtils.readBitmap(watermarkData.getPath());
        WatermarkInfo.Alignment alignment = WatermarkInfo.Alignment.fromValue(watermarkData.alignment());
        WatermarkInfo.Margin margin = new WatermarkInfo.Margin(watermarkData.marginSide(), watermarkData.marginBottom());
        PLog.i(TAG, "restoreWatermarkInfo - convert watermarkData to watermarkInfo");
        extraBundle.put(ExtraBundle.WATERMARK_INFO, new WatermarkInfo(watermarkBitmap, alignment, margin));
    }

    public WatermarkData getWatermarkData() {
        return watermarkData;
    }

    /**
     * Restores the key map first, then the watermark, then the three scalar entries. All of these
     * overwrite any values the incoming bundle held under the same keys.
     */
    public ExtraBundle restore(ExtraBundle extraBundle) {
        PLog.i(TAG, "restore - " + this);
        ExtraBundle restoredExtraBundle = ExtraBundle.copyOf(extraBundle);
        restoreMakerPrivateKeys(restoredExtraBundle);
        restoreWatermarkInfo(restoredExtraBundle);
        restoredExtraBundle.put(ExtraBundle.NEED_KEEP_ORIGIN_IMAGE, keepOriginJpegImage);
        restoredExtraBundle.put(ExtraBundle.REQUIRED_YUV_PROCESS_COUNT, requiredYuvProcessCount);
        restoredExtraBundle.put(ExtraBundle.SCENE_OPTIMIZER_MODE, sceneOptimizerMode);
        return restoredExtraBundle;
    }

    public void setWatermarkData(WatermarkData watermarkData) {
        this.watermarkData = watermarkData;
    }

    @Override
    public String toString() {
        return "ExtraBundleData{"
                + "makerPrivateKeyData=" + makerPrivateKeyData
                + ", keepOriginJpegImage=" + keepOriginJpegImage
                + ", requiredYuvProcessCount=" + requiredYuvProcessCount
                + ", sceneOptimizerMode=" + sceneOptimizerMode
                + ", watermarkData=" + watermarkData
                + '}';
    }
}
