/*
 * Carries per-capture extras built through the nested Builder: a watermark JSON config, a hint, an
 * incomplete count and an optional grip type. Callers set Builder fields or call its setters, then
 * build() passes the builder to the constructor. The constructor copies each value through the
 * Builder's static getters, and the result is fixed after that. Values left unset keep the Builder
 * defaults: 0 for the two ints and null for the grip type and config.
 */
package com.samsung.android.camera.core2.container;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

public final class CaptureExtraInfo {
    public final Integer gripType;
    public final int hint;
    public final int incompleteCount;
    public final JSONObject watermarkConfig;

    public CaptureExtraInfo(Builder builder) {
        this.watermarkConfig = Builder.getWatermarkConfig(builder);
        this.hint = Builder.getHint(builder);
        this.incompleteCount = Builder.getIncompleteCount(builder);
        this.gripType = Builder.getGripType(builder);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CaptureExtraInfo)) {
            return false;
        }
        // Grip type and watermark config go through Objects.equals, so two nulls count as equal.
        CaptureExtraInfo that = (CaptureExtraInfo) o;
        if (!(this.hint == that.hint && this.incompleteCount == that.incompleteCount && Objects.equals(this.gripType, that.gripType) && Objects.equals(this.watermarkConfig, that.watermarkConfig))) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(Integer.valueOf(this.hint), Integer.valueOf(this.incompleteCount), this.gripType, this.watermarkConfig);
    }

    @Override
    public final String toString() {
        // A null watermark config or grip type is left out, so a default-built object prints
        // CaptureExtraInfo{hint=0, incompleteCnt=0}.
        ArrayList arrayList = new ArrayList();
        if (this.watermarkConfig != null) {
            arrayList.add("watermarkConfig=" + this.watermarkConfig);
        }
        arrayList.add("hint=" + this.hint);
        arrayList.add("incompleteCnt=" + this.incompleteCount);
        if (this.gripType != null) {
            arrayList.add("gripType=" + this.gripType);
        }
        return "CaptureExtraInfo{" + String.join(", ", arrayList) + "}";
    }

    public static final class Builder {
        /**
         * These are the defaults the constructor copies when no setter is called. gripType stays
         * null until setGripType is called, and toString treats null as absent.
         */
        public int hint = 0;
        public Integer gripType = null;
        public int incompleteCount = 0;
        public JSONObject watermarkConfig = null;

        public static int getHint(Builder builder) {
            return builder.hint;
        }

        public static Integer getGripType(Builder builder) {
            return builder.gripType;
        }

        public static int getIncompleteCount(Builder builder) {
            return builder.incompleteCount;
        }

        public static JSONObject getWatermarkConfig(Builder builder) {
            return builder.watermarkConfig;
        }

        /**
         * Each call makes a new CaptureExtraInfo from the current field values, so one builder can
         * produce several objects.
         */
        public final CaptureExtraInfo build() {
            return new CaptureExtraInfo(this);
        }

        public final void setGripType(Integer num) {
            this.gripType = num;
        }

        public final void setHint(int i) {
            this.hint = i;
        }

        public final void setIncompleteCount(int i) {
            this.incompleteCount = i;
        }

        public final void setWatermarkConfig(JSONObject jSONObject) {
            this.watermarkConfig = jSONObject;
        }
    }
}
