/*
 * Decides whether a beauty effect is active, using either result metadata or a pending request
 * map. Both entry points return false unless the capability reports beauty preview in the HAL.
 * They then read the same six beauty values into an UnihalBeautyEffectData and let hasEffect apply
 * the mode-specific thresholds. The data class is an immutable value holder whose equality, hash
 * and text form all follow the order of getValues.
 */
package com.samsung.android.camera.core2.local.util;

import androidx.annotation.Nullable;


import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.util.Arrays;
import java.util.Map;
import java.util.Optional;

/**
 * The type Unihal metadata utils.
 */
@SuppressWarnings("JavadocReference")
public class UnihalMetadataUtils {

    /**
     * Is beauty effect in result boolean.
     *
     * @param captureMetadata the capture metadata
     * @param camCapability   the cam capability
     * @return the boolean
     */
    public static boolean isBeautyEffectInResult(@Nullable CaptureMetadata captureMetadata,
            @Nullable CamCapability camCapability) {
        // A missing metadata object or capability counts as no effect, not as an error.
        if (captureMetadata == null || camCapability == null) {
            return false;
        }

        if (!camCapability.isBeautyPreviewInHal()) {
            return false;
        }

        // Arguments follow the constructor order. Mode comes first, then soften goes into
        // smoothLevel, slim face into slimLevel, brighten into skinToneLevel, eye into eyeLevel,
        // and the automatic level into filterLevel. Each value is cast to Integer, and null values
        // are accepted and dealt with in hasEffect.
        UnihalBeautyEffectData data = new UnihalBeautyEffectData(
                (Integer) SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.beautyEffectMode),
                (Integer) SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.beautyEffectSoftenLevel),
                (Integer) SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.beautyEffectSlimFaceLevel),
                (Integer) SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.beautyEffectBrightenLevel),
                (Integer) SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.beautyEffectEyeLevel),
                (Integer) SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.beautyEffectAutomaticLevel)
        );

        return UnihalBeautyEffectData.hasEffect(data);
    }



    /**
     * Is beauty effect in request boolean.
     *
     * @param captureRequestMap the capture request map
     * @param camCapability the cam capability
     * @return the boolean
     */
    public static boolean isBeautyEffectInRequest(@Nullable Map captureRequestMap,
            @Nullable CamCapability camCapability) {
        // Unlike the result check, a null request map is not rejected here; it is passed on to the
        // per-camera lookup.
        if (camCapability == null) {
            return false;
        }

        if (!camCapability.isBeautyPreviewInHal()) {
            return false;
        }

        // Each value is read for the capability's own camera id, with the same key-to-field
        // mapping as the result check, so both paths judge the same settings alike.
        UnihalBeautyEffectData data = new UnihalBeautyEffectData(
                (Integer) SemCaptureRequest.getValueForCamera(captureRequestMap, camCapability.getCameraId(), SemCaptureRequest.beautyEffectMode),
                (Integer) SemCaptureRequest.getValueForCamera(captureRequestMap, camCapability.getCameraId(), SemCaptureRequest.beautyEffectSoftenLevel),
                (Integer) SemCaptureRequest.getValueForCamera(captureRequestMap, camCapability.getCameraId(), SemCaptureRequest.beautyEffectSlimFaceLevel),
                (Integer) SemCaptureRequest.getValueForCamera(captureRequestMap, camCapability.getCameraId(), SemCaptureRequest.beautyEffectBrightenLevel),
                (Integer) SemCaptureRequest.getValueForCamera(captureRequestMap, camCapability.getCameraId(), SemCaptureRequest.beautyEffectEyeLevel),
                (Integer) SemCaptureRequest.getValueForCamera(captureRequestMap, camCapability.getCameraId(), SemCaptureRequest.beautyEffectAutomaticLevel)
        );

        return UnihalBeautyEffectData.hasEffect(data);
    }

    /**
     * Immutable holder for six beauty values, any of which may be null.
     */
    public static final class UnihalBeautyEffectData extends RecordBase {

        /**
         * The Smooth level.
         */
        public final Integer smoothLevel;
        /**
         * The Slim level.
         */
        public final Integer slimLevel;
        /**
         * The Skin tone level.
         */
        public final Integer skinToneLevel;
        /**
         * The Eye level.
         */
        public final Integer eyeLevel;
        /**
         * The Filter level.
         */
        public final Integer filterLevel;
        /**
         * The Mode.
         */
        public final Integer mode;

        public UnihalBeautyEffectData(@Nullable Integer mode,
                @Nullable Integer smoothLevel,
                @Nullable Integer slimLevel,
                @Nullable Integer skinToneLevel,
                @Nullable Integer eyeLevel,
                @Nullable Integer filterLevel) {
            this.mode = mode;
            this.smoothLevel = smoothLevel;
            this.slimLevel = slimLevel;
            this.skinToneLevel = skinToneLevel;
            this.eyeLevel = eyeLevel;
            this.filterLevel = filterLevel;
        }

        /**
         * A null mode gives false, and so does any mode other than 2 or 3. Level nulls count as
         * zero. For example, mode 3 with filterLevel 0 and smoothLevel 5 returns false, because
         * mode 3 checks only filterLevel.
         */
        public static boolean hasEffect(UnihalBeautyEffectData data) {
            boolean hasEffect = false;

            if (data.mode == null) {
                return hasEffect;
            }

            switch (data.mode) {
                case 2:
                    // Smooth, slim and skin tone must be above zero, but eye only has to be
                    // non-zero, so mode 2 with eyeLevel -1 and every other level null returns
                    // true.
                    if (Optional.ofNullable(data.smoothLevel).orElse(0) > 0
                            || Optional.ofNullable(data.slimLevel).orElse(0) > 0
                            || Optional.ofNullable(data.skinToneLevel).orElse(0) > 0
                            || Optional.ofNullable(data.eyeLevel).orElse(0) != 0) {
                        hasEffect = true;
                    }
                    break;
                case 3:
                    if (Optional.ofNullable(data.filterLevel).orElse(0) > 0) {
                        hasEffect = true;
                    }
                    break;
                default:
                    break;
            }
            return hasEffect;
        }

        public final Object[] getValues() {
            // This order defines equality, hashing and the toString labels, so reordering it
            // changes all three.
            return new Object[]{mode, smoothLevel, slimLevel, skinToneLevel, eyeLevel, filterLevel};
        }

        @Override
        public final boolean equals(@Nullable Object obj) {
            if (obj == null || UnihalBeautyEffectData.class != obj.getClass()) return false;
            // Compares field by field through getValues; Arrays.equals treats two nulls in the
            // same slot as equal.
            return Arrays.equals(getValues(), ((UnihalBeautyEffectData) obj).getValues());
        }

        @Override
        public final int hashCode() {
            int result = Arrays.hashCode(getValues());
            result = 31 * result + UnihalBeautyEffectData.class.hashCode();
            return result;
        }

        @Override
        public final String toString() {
            // Labels a to f pair by index with getValues: a=mode, b=smoothLevel and so on to
            // f=filterLevel, for example UnihalBeautyEffectData[a=2, b=1, c=null, d=null, e=0,
            // f=null].
            final String fields = "a;b;c;d;e;f";
            Object[] _toStringProperties = this.getValues();
            final String[] _toStringPropertiesKey =
                    (fields.length() == 0 ? new String[]{} : fields.split(";"));
            StringBuilder builder = new StringBuilder();
            builder.append(UnihalBeautyEffectData.class.getSimpleName()).append("[");
            for (int i = 0; i < _toStringPropertiesKey.length; ++i) {
                builder.append(_toStringPropertiesKey[i]).append("=").append(_toStringProperties[i]);
                if (i != _toStringPropertiesKey.length - 1) {
                    builder.append(", ");
                }
            }
            builder.append("]");
            return builder.toString();
        }
    }
}
