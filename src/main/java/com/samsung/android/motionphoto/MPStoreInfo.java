/*
 * Keeps per-capture storage details in an Android Bundle under string keys, so the whole record
 * can be handed over through asBundle() or rebuilt from a Bundle. A Builder gathers the values,
 * and the Builder constructor writes them to the Bundle. That constructor skips a grain level of 0
 * or less, an unset or half-set watermark, a null location and an empty scene list. The
 * ConditionVariable syncer and the userData object live in fields outside the Bundle, so neither
 * asBundle() nor the Bundle constructor carries them.
 */
package com.samsung.android.motionphoto;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.os.ConditionVariable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.vcore.platform.SLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

public class MPStoreInfo {

    @SuppressWarnings("unused")
    private static final String TAG = SLog.tagOf(MPStoreInfo.class);
    private final Bundle data;

    public enum SceneInfo {
        NONE, TEXT, FACE
    }

    public static final class Builder {
        private long captureTimestampUs;
        private int grainLevel;
        private boolean isAutoTrimMode = false;
        private Location location;
        private int orientation;
        private List<SceneInfo> detectedScenes = new ArrayList<>();
        private Bitmap watermarkBitmap;
        private Rect watermarkRect;

        /**
         * The int argument is ignored; newBuilder() passes 0.
         */
        public Builder(int i) {
            this();
        }

        private Builder() {}

        public static long getCaptureTimestampUs2(Builder builder) {
            return builder.captureTimestampUs;
        }

        public static List<SceneInfo> getDetectedScenes(Builder builder) {
            return builder.detectedScenes;
        }

        public static int getGrainLevel(Builder builder) {
            return builder.grainLevel;
        }

        public static boolean isAutoTrimMode2(Builder builder) {
            return builder.isAutoTrimMode;
        }

        public static Location getLocation2(Builder builder) {
            return builder.location;
        }

        public static int getOrientation2(Builder builder) {
            return builder.orientation;
        }

        public static Bitmap getWatermarkBitmap2(Builder builder) {
            return builder.watermarkBitmap;
        }

        public static Rect getWatermarkRect2(Builder builder) {
            return builder.watermarkRect;
        }

        public MPStoreInfo build() {
            return new MPStoreInfo(this);
        }

        public Builder setCaptureTimestampUs(final long timestampUs) {
            captureTimestampUs = timestampUs;
            return this;
        }

        public Builder setFilterGrainLevel(final int grainLevel) {
            this.grainLevel = grainLevel;
            return this;
        }

        public Builder setIsAutoTrimMode(final boolean enable) {
            isAutoTrimMode = enable;
            return this;
        }

        public Builder setLocation(@Nullable final Location location) {
            this.location = location;
            return this;
        }

        public Builder setOrientation(final int orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * Arrays.asList wraps the given array as a fixed-size list. The MPStoreInfo constructor
         * copies it into a new ArrayList before storing it.
         */
        public Builder setSceneInfo(@NonNull SceneInfo ... info) {
            detectedScenes = Arrays.asList(info);
            return this;
        }

        public Builder setWatermark(@NonNull Rect rect, @NonNull Bitmap bmp) {
            watermarkRect = rect;
            watermarkBitmap = bmp;
            return this;
        }
    }

    private final ConditionVariable syncer = new ConditionVariable();

    private Object userData;

    public static String baseToString(MPStoreInfo storeInfo) {
        return storeInfo.defaultToString();
    }

    public MPStoreInfo() {
        this.data = new Bundle();
    }

    public MPStoreInfo(@NonNull final Builder builder) {
        data = new Bundle();
        setOrientation(Builder.getOrientation2(builder));
        setCaptureTimestampUs(Builder.getCaptureTimestampUs2(builder));
        setLocation(Builder.getLocation2(builder));
        // Only positive levels are stored; otherwise getFilterGrainLevel() returns its fallback of
        // 0.
        if (Builder.getGrainLevel(builder) > 0) {
            data.putInt("grain-level", Builder.getGrainLevel(builder));
        }

        setIsAutoTrimMode(Builder.isAutoTrimMode2(builder));

        // Through this constructor the watermark is stored only when both the rect and the bitmap
        // are set, so their two keys are written together or not at all.
        if (Builder.getWatermarkRect2(builder) != null && Builder.getWatermarkBitmap2(builder) != null) {
            setWatermarkRect(Builder.getWatermarkRect2(builder));
            setWatermarkBitmap(Builder.getWatermarkBitmap2(builder));
        }

        // An empty scene list, which is the Builder default, writes nothing, and getSceneInfo()
        // then returns a new empty list.
        setSceneInfo(Builder.getDetectedScenes(builder));
    }

    public MPStoreInfo(@NonNull final Bundle data) {
        this.data = data;
    }

    public static Builder newBuilder() {
        return new Builder(0);
    }

    /**
     * Returns the live Bundle, not a copy, so writes made through it are seen by this object's
     * getters.
     */
    public Bundle asBundle() {
        return data;
    }

    public String getAutoPlayPath() {
        return data.getString("auto-play-path");
    }

    public long getCaptureTimestampUs() {
        return data.getLong("timestampUs", 0);
    }

    /**
     * Bundle.getLong returns 0 when "id" is absent, so a missing id reads as 0, not null.
     */
    public Long getId() { return data.getLong("id"); }

    public int getFilterGrainLevel() {
        return data.getInt("grain-level", 0);
    }

    public int getGeneration() {
        // -1 means no generation has been set yet.
        return data.getInt("generation", -1);
    }

    public Location getLocation() {
        return data.getParcelable("location", Location.class);
    }

    public int getOrientation() {
        return data.getInt("orientation", 0);
    }

    public String getPath() {
        return data.getString("path");
    }

    public List<SceneInfo> getSceneInfo() {
        // Returns a new empty list when no scenes were stored.
        final ArrayList<SceneInfo> sceneTypes = data.getSerializable("scene-types", ArrayList.class);
        return (sceneTypes != null) ? sceneTypes : new ArrayList<>();
    }

    /**
     * The same ConditionVariable is returned on every call, so every caller holding this object
     * waits on and opens one shared condition.
     */
    public ConditionVariable getSyncer() {
        return syncer;
    }

    public Object getUserData() {
        return userData;
    }

    public Bitmap getWatermarkBitmap() {
        return data.getParcelable("watermark-bitmap", Bitmap.class);
    }

    public Rect getWatermarkRect() {
        return data.getParcelable("watermark-rect", Rect.class);
    }

    public boolean isAutoTrimMode() {
        return data.getBoolean("is-auto-trim-mode", false);
    }

    public boolean isSuccessive() {
        return data.getBoolean("successive", false);
    }

    public MPStoreInfo setAutoPlayPath(final String autoPlayPath) {
        data.putString("auto-play-path", autoPlayPath);
        return this;
    }

    public MPStoreInfo setCaptureTimestampUs(final long timestampUs) {
        data.putLong("timestampUs", timestampUs);
        return this;
    }

    /**
     * This is a synchronized check-then-put. The first generation written wins, and later calls
     * leave it unchanged, including calls from other threads.
     */
    public synchronized void setGeneration(final int generation) {
        if (data.containsKey("generation") == false) {
            data.putInt("generation", generation);
        }
    }

    /**
     * putLong unboxes the Long, so a null id throws NullPointerException.
     */
    public MPStoreInfo setId(final Long id) {
        data.putLong("id", id);
        return this;
    }

    public void setIsAutoTrimMode(final boolean isAutoTrimMode) {
        data.putBoolean("is-auto-trim-mode", isAutoTrimMode);
    }

    /**
     * A null location leaves any earlier location in place rather than clearing it.
     */
    public MPStoreInfo setLocation(@Nullable final Location location) {
        if (location != null) {
            data.putParcelable("location", location);
        }
        return this;
    }

    public MPStoreInfo setOrientation(final int orientation) {
        data.putInt("orientation", orientation);
        return this;
    }

    public MPStoreInfo setPath(final String path) {
        data.putString("path", path);
        return this;
    }

    private String defaultToString() {
        return super.toString();
    }

    /**
     * The list is copied into a new ArrayList before storage, so later changes to the caller's
     * list do not reach the Bundle. An empty list leaves any earlier scenes in place.
     */
    public MPStoreInfo setSceneInfo(@NonNull final List<SceneInfo> info) {
        // not allow emptyInfoList
        if(!info.isEmpty()) data.putSerializable("scene-types", new ArrayList(info));
        return this;
    }

    public void setSuccessive(final boolean successive) {
        data.putBoolean("successive", successive);
    }

    public void setUserData(@NonNull final Object userData) {
        this.userData = userData;
    }

    public void setWatermarkBitmap(@NonNull final Bitmap watermarkBitmap) {
        data.putParcelable("watermark-bitmap", watermarkBitmap);
    }

    public void setWatermarkRect(@NonNull final Rect watermarkRect) {
        data.putParcelable("watermark-rect", watermarkRect);
    }

    @NonNull
    @Override
    public String toString() {
        // data is null only if the Bundle constructor was given null. In that case the text falls
        // back to Object.toString() through baseToString.
        return Optional.ofNullable(data).map(Object::toString).orElseGet(() -> baseToString(this));
    }
}
