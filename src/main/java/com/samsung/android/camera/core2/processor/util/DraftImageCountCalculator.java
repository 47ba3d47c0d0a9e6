/*
 * Builds the expected draft count of one sequence and tracks arrivals against it. calculate fills
 * the expected totals and then returns the DraftCount. After that, callers bump the current count
 * with increaseDraftCount as drafts come in and ask for the remaining and resource flags per
 * camera and format. Every map is keyed by the pair of camera usage and format, so a draft in an
 * unexpected pair counts toward the current total but is never matched against an expectation. All
 * DraftCount accessors lock the DraftCount instance.
 */
package com.samsung.android.camera.core2.processor.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.container.ProcessType;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Counts the draft images of a sequence. A post-processed capture gets one draft from the main
 * camera: a compressed one, or an uncompressed one when a bokeh shot takes the bokeh draft effect
 * (the draft is then processed with the effect and also serves as a resource image).
 */
public final class DraftImageCountCalculator {

    /**
     * Static use only.
     */
    private DraftImageCountCalculator() {
    }

    @NonNull
    public static DraftCount calculate(@NonNull ProcessType processType, int dsCondition, int dsExtraInfo,
                                       @NonNull CamCapability camCapability) {
        DraftCount draftCount = new DraftCount();
        // Any other process type gets an empty count: total 0 and every remaining count 0.
        if (processType != ProcessType.POST_PROCESS) {
            return draftCount;
        }
        int dsMode = DynamicShotUtils.getDsMode(dsCondition);
        // Either the single bokeh extra-info flag or a dual bokeh mode makes the shot a bokeh
        // shot.
        boolean isBokeh = DynamicShotUtils.getDsExtraInfoNeedSingleBokeh(dsExtraInfo)
                || DynamicShotUtils.isDualBokehDsMode(dsMode, dsExtraInfo);
        boolean uncompressed = isBokeh && camCapability.isBokehDraftEffect();
        // A bokeh shot with the effect gives MAIN_CAM/YUV_420_888 with usedForResource true. Any
        // other post-processed shot gives MAIN_CAM/JPEG with false. In both cases the total is 1.
        draftCount.addDraft(ImageInfo.CameraUsage.MAIN_CAM, uncompressed ? SemImageFormat.YUV_420_888 : SemImageFormat.JPEG,
                uncompressed);
        return draftCount;
    }

    /**
     * Expected and arrived draft images, by source camera and format.
     */
    public static final class DraftCount {
        /**
         * Expected drafts per key.
         */
        private final Map<DraftKey, Integer> mTotal = new HashMap<>();
        /**
         * Arrived drafts per key, filled only by increaseDraftCount.
         */
        private final Map<DraftKey, Integer> mCurrent = new HashMap<>();
        /**
         * Resource flag per key; keys never added read as false.
         */
        private final Map<DraftKey, Boolean> mUsedForResource = new HashMap<>();

        private void addDraft(@NonNull ImageInfo.CameraUsage cameraUsage, @NonNull SemImageFormat format,
                              boolean usedForResource) {
            DraftKey key = new DraftKey(cameraUsage, format);
            // Repeated calls for the same key add one each, while the resource flag keeps the
            // latest value.
            mTotal.merge(key, 1, Integer::sum);
            mUsedForResource.put(key, usedForResource);
        }

        public synchronized int getCurrentDraftCount() {
            return mCurrent.values().stream().mapToInt(Integer::intValue).sum();
        }

        public synchronized int getTotalDraftCount() {
            return mTotal.values().stream().mapToInt(Integer::intValue).sum();
        }

        /**
         * How many drafts from this camera in this format are still expected.
         */
        public synchronized int getRemainingDraftCount(@Nullable ImageInfo.CameraUsage cameraUsage,
                                                       @Nullable SemImageFormat format) {
            DraftKey key = new DraftKey(cameraUsage, format);
            // Expected minus arrived. For example, total 1 with no arrivals gives 1, and one
            // increase brings it to 0. An unknown key counts as 0 expected, so it returns minus
            // its arrivals.
            return mTotal.getOrDefault(key, 0) - mCurrent.getOrDefault(key, 0);
        }

        /**
         * Whether a draft from this camera in this format also serves as a resource image.
         */
        public synchronized boolean isDraftUsedForResource(@Nullable ImageInfo.CameraUsage cameraUsage,
                                                           @Nullable SemImageFormat format) {
            return mUsedForResource.getOrDefault(new DraftKey(cameraUsage, format), false);
        }

        public synchronized void increaseDraftCount(@Nullable ImageInfo.CameraUsage cameraUsage,
                                                    @Nullable SemImageFormat format) {
            // The first draft of a key starts it at 1, and later ones add one each.
            mCurrent.merge(new DraftKey(cameraUsage, format), 1, Integer::sum);
        }

        @NonNull
        @Override
        public synchronized String toString() {
            // The getters take the same lock the thread already holds, which Java monitors allow.
            return "DraftCount{current=" + getCurrentDraftCount() + ", total=" + getTotalDraftCount() + ", drafts=" + mTotal + '}';
        }
    }

    /**
     * Map key of camera usage and format; either part may be null.
     */
    private static final class DraftKey {
        private final ImageInfo.CameraUsage cameraUsage;
        private final SemImageFormat format;

        DraftKey(@Nullable ImageInfo.CameraUsage cameraUsage, @Nullable SemImageFormat format) {
            this.cameraUsage = cameraUsage;
            this.format = format;
        }

        @Override
        public boolean equals(Object obj) {
            // Compares both parts by reference, and two nulls match.
            return obj instanceof DraftKey && ((DraftKey) obj).cameraUsage == cameraUsage && ((DraftKey) obj).format == format;
        }

        @Override
        public int hashCode() {
            // Objects.hash accepts nulls, so it stays consistent with equals for null parts.
            return Objects.hash(cameraUsage, format);
        }

        @NonNull
        @Override
        public String toString() {
            return cameraUsage + "/" + format;
        }
    }
}
