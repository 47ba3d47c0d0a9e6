package com.samsung.android.camera.core2.container;

import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.local.parameter.SemCameraParameter;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.NativeUtils;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class SessionConfig {
    public static final CLog.Tag TAG = new CLog.Tag("SessionConfig");
    @NonNull
    public final SurfaceConfigCollector surfaceConfigCollector;
    @NonNull
    public final PreviewCbConfigCollector previewCbConfigCollector;
    @NonNull
    public final PicCbConfigCollector picCbConfigCollector1;
    @NonNull
    public final PicCbConfigCollector picCbConfigCollector2;
    @NonNull
    public final PicCbConfigCollector picCbConfigCollector3;
    @NonNull
    public final PicCbConfigCollector picCbConfigCollector4;
    @NonNull
    public final PicCbConfigCollector picCbConfigCollector5;
    @Nullable
    public final ImageCbConfig imageCbConfig;
    @NonNull
    public final DepthCbConfigCollector depthCbConfigCollector;
    @NonNull
    public final BuilderConfig builderConfig;
    @NonNull
    public final SemCameraParameter semCameraParameter;
    @NonNull
    public final CamDevice.SessionStateCallback sessionStateCallback;

    public static boolean isSurfaceConfigValid(@Nullable SurfaceConfig surfaceConfig) {
        return surfaceConfig != null && surfaceConfig.surface != null;
    }

    public static boolean isImageCbConfigValid(@Nullable ImageCbConfig imageCbConfig) {
        // A non-null config needs a non-null format or this call throws. A format value of 0
        // counts as no format, while a null value passes, since equals with a null argument is
        // false. The size must be set too; physicalId and streamOption are not checked.
        return imageCbConfig != null && !Integer.valueOf(0).equals(imageCbConfig.format.getValue()) &&
                imageCbConfig.size != null;
    }

    /**
     * Logs one surface entry. Null configs and configs without a surface are skipped silently.
     */
    public static void dumpSurfaceConfig(@NonNull String key, @Nullable SurfaceConfig surfaceConfig) {
        if (!isSurfaceConfigValid(surfaceConfig)) {
            return;
        }

        // Reading the native surface size can fail. The catch logs a warning instead, so a dump
        // never throws an Exception.
        try {
            CLog.i(TAG, "dumpSessionConfig - %s : %s size %s", key, surfaceConfig, NativeUtils.getSurfaceSize(surfaceConfig.surface));
        } catch (Exception e) {
            CLog.w(TAG, "dumpSessionConfig - %s : failed, %s", key, e);
        }
    }

    /**
     * Configs failing isImageCbConfigValid are skipped, so a format of 0 or a missing size is
     * never logged.
     */
    public static void dumpImageCbConfig(@NonNull String key, @Nullable ImageCbConfig imageCbConfig) {
        if (!isImageCbConfigValid(imageCbConfig)) {
            return;
        }

        CLog.i(TAG, "dumpSessionConfig - %s : %s", key, imageCbConfig);
    }

    /**
     * Copies the builder's fields as they are now, so reassigning them later leaves this config
     * unchanged. Each null optional collector becomes an empty one whose configs are all null.
     * Callers then check the contents, never the collector. imageCbConfig has no such default and
     * stays nullable.
     */
    public SessionConfig(@NonNull Builder builder) {
        this.surfaceConfigCollector = builder.surfaceConfigCollector;
        this.previewCbConfigCollector = Optional.ofNullable(builder.previewCbConfigCollector).orElse(
                new PreviewCbConfigCollector(null, null));
        this.picCbConfigCollector1 = Optional.ofNullable(builder.picCbConfigCollector1).orElse(
                new PicCbConfigCollector(null, null, null));
        this.picCbConfigCollector2 = Optional.ofNullable(builder.picCbConfigCollector2).orElse(
                new PicCbConfigCollector(null, null, null));
        this.picCbConfigCollector3 = Optional.ofNullable(builder.picCbConfigCollector3).orElse(
                new PicCbConfigCollector(null, null, null));
        this.picCbConfigCollector4 = Optional.ofNullable(builder.picCbConfigCollector4).orElse(
                new PicCbConfigCollector(null, null, null));
        this.picCbConfigCollector5 = Optional.ofNullable(builder.picCbConfigCollector5).orElse(
                new PicCbConfigCollector(null, null, null));
        this.imageCbConfig = builder.imageCbConfig;
        this.depthCbConfigCollector = Optional.ofNullable(builder.depthCbConfigCollector).orElse(
                new DepthCbConfigCollector(null));
        this.builderConfig = builder.builderConfig;
        this.semCameraParameter = builder.semCameraParameter;
        this.sessionStateCallback = builder.sessionStateCallback;
    }

    public static class Builder {
        @NonNull
        public final SurfaceConfigCollector surfaceConfigCollector;
        @NonNull
        public final BuilderConfig builderConfig;
        @NonNull
        public final SemCameraParameter semCameraParameter;
        @Nullable
        public PreviewCbConfigCollector previewCbConfigCollector;
        @Nullable
        public PicCbConfigCollector picCbConfigCollector1;
        @Nullable
        public PicCbConfigCollector picCbConfigCollector2;
        @Nullable
        public PicCbConfigCollector picCbConfigCollector3;
        @Nullable
        public PicCbConfigCollector picCbConfigCollector4;
        @Nullable
        public PicCbConfigCollector picCbConfigCollector5;
        @Nullable
        public ImageCbConfig imageCbConfig;
        @Nullable
        public DepthCbConfigCollector depthCbConfigCollector;
        @NonNull
        public final CamDevice.SessionStateCallback sessionStateCallback;

        /**
         * Required parts are validated here. The optional collectors and imageCbConfig are public
         * mutable fields, set after construction and before the builder is handed to
         * SessionConfig.
         */
        public Builder(@NonNull SurfaceConfigCollector surfaceConfigCollector,
                       @NonNull BuilderConfig builderConfig,
                       @NonNull SemCameraParameter semCameraParameter,
                       @NonNull CamDevice.SessionStateCallback sessionStateCallback) throws CamDeviceException {
            // Every check sits inside this try, so any failure leaves as one CamDeviceException of
            // type ILLEGAL_ARGUMENT carrying the cause's text. That includes the size mismatch
            // thrown below and the NullPointerException from a null previewSurfaceConfig.
            try {
                ConditionChecker.checkNotNull(surfaceConfigCollector, "surfaceConfigCollector");
                ConditionChecker.checkNotNull(builderConfig, "builderConfig");
                ConditionChecker.checkNotNull(semCameraParameter, "cameraParameter");
                ConditionChecker.checkNotNull(sessionStateCallback, "callback");

                PreviewSurfaceConfig previewSurfaceConfig = surfaceConfigCollector.previewSurfaceConfig;
                Surface previewSurface = previewSurfaceConfig.surface;
                Size previewSurfaceSize = previewSurfaceConfig.getSize();
                // The size check runs only when both the surface and its allocated size are set.
                // The native surface size must equal the allocated size exactly, so a 1920x1080
                // surface with a 1920x1088 allocation is rejected.
                if (previewSurface != null && previewSurfaceSize != null) {
                    if (!Objects.equals(NativeUtils.getSurfaceSize(previewSurface), previewSurfaceSize)) {
                        CLog.e(TAG, "mainPreviewSurface " + NativeUtils.getSurfaceSize(previewSurface) +
                                " is not equal mainPreviewSurfaceSize " + previewSurfaceSize);
                        throw new CamDeviceException(CamDeviceException.Type.ILLEGAL_ARGUMENT);
                    }
                }
            } catch (Exception e) {
                CLog.e(TAG, "SessionConfig's Builder Constructor is failed : " + e);
                throw new CamDeviceException(CamDeviceException.Type.ILLEGAL_ARGUMENT, e.toString());
            }

            // Fields are assigned only after every check has passed.
            this.surfaceConfigCollector = surfaceConfigCollector;
            this.builderConfig = builderConfig;
            this.semCameraParameter = semCameraParameter;
            this.sessionStateCallback = sessionStateCallback;
        }

    }

    public static class DefaultStreamConfig {
        public final Integer streamOption;
        public final String physicalId;

        public DefaultStreamConfig(String physicalId, Integer streamOption) {
            this.streamOption = streamOption;
            this.physicalId = physicalId;
        }

        public final String getPhysicalId() {
            return physicalId;
        }

        public final Integer getStreamOption() {
            return streamOption;
        }

        @Override
        public String toString() {
            // A null streamOption prints as "null" under %d, so missing values do not make this
            // throw.
            return String.format(Locale.UK, "streamOption: %d, physicalId: %s", streamOption, physicalId);
        }
    }

    public static class ImageCbConfig extends DefaultStreamConfig {
        public final SemImageFormat format;
        public final Size size;

        public ImageCbConfig(PictureStreamInfo pictureStreamInfo) {
            // The stream id becomes the physical id only for an enabled stream; a disabled stream
            // gets null.
            super(pictureStreamInfo.enabled ? pictureStreamInfo.streamId : null, pictureStreamInfo.option);
            this.format = pictureStreamInfo.format;
            this.size = pictureStreamInfo.size;
        }

        public ImageCbConfig(int format, Size size, Integer streamOption) {
            // This path never sets a physical id, and the format is converted from its raw int.
            super(null, streamOption);
            this.format = SemImageFormat.valueOf(format);
            this.size = size;
        }

        @Override
        public final String toString() {
            return String.format(Locale.UK, "%s, format: %s, size: %s", super.toString(), format, size);
        }
    }

    public static final class PicCbConfigCollector extends RecordBase {
        public final ImageCbConfig compCbConfig;
        public final ImageCbConfig uncompCbConfig;
        public final ImageCbConfig rawCbConfig;

        public PicCbConfigCollector(ImageCbConfig compCbConfig, ImageCbConfig uncompCbConfig,
                                    ImageCbConfig rawCbConfig) {
            this.compCbConfig = compCbConfig;
            this.uncompCbConfig = uncompCbConfig;
            this.rawCbConfig = rawCbConfig;
        }

        /**
         * Returns the config for one format, which may be null. A null picFormat throws from the
         * switch.
         */
        public final ImageCbConfig getConfig(PictureDataInfo.PicFormat picFormat) {
            return switch (picFormat) {
                case COMP -> compCbConfig;
                case UN_COMP -> uncompCbConfig;
                case RAW -> rawCbConfig;
            };
        }

        @Override
        public final boolean equals(Object o) {
            boolean isEqual = false;
            if (o != null && PicCbConfigCollector.class == o.getClass()) {
                PicCbConfigCollector other = (PicCbConfigCollector) o;
                // ImageCbConfig does not override equals, so the components are compared by
                // identity, with null equal to null. Two collectors holding distinct but identical
                // configs are not equal.
                isEqual = Arrays.equals(new Object[]{compCbConfig, uncompCbConfig, rawCbConfig},
                        new Object[]{other.compCbConfig, other.uncompCbConfig, other.rawCbConfig});
            }
            return isEqual;
        }

        @Override
        public final int hashCode() {
            // Matches equals: the same three components plus the class hash. Int overflow wraps
            // silently.
            int hash = Arrays.hashCode(new Object[]{compCbConfig, uncompCbConfig, rawCbConfig}) * 31;
            return PicCbConfigCollector.class.hashCode() + hash;
        }

        @Override
        public final String toString() {
            // Names and values must keep the same length and order. The loop walks names, so an
            // extra name throws ArrayIndexOutOfBoundsException and an extra value is never
            // printed. The output ends like "a=<comp>, b=<uncomp>, c=<raw>]".
            Object[] values = {compCbConfig, uncompCbConfig, rawCbConfig};
            // component names, in the same order as the values
            String[] names;
            if ("a;b;c".length() == 0) {
                names = new String[0];
            } else {
                names = "a;b;c".split(";");
            }
            StringBuilder builder = new StringBuilder();
            builder.append(PicCbConfigCollector.class.getSimpleName()).append("[");
            for (int i = 0; i < names.length; i++) {
                builder.append(names[i]);
                builder.append("=");
                builder.append(values[i]);
                if (i != names.length - 1) {
                    builder.append(", ");
                }
            }
            return builder.append("]").toString();
        }
    }

    public static final class PreviewCbConfigCollector extends RecordBase {
        public final ImageCbConfig previewCbConfig;
        public final ImageCbConfig secondPreviewCbConfig;

        public PreviewCbConfigCollector(ImageCbConfig previewCbConfig, ImageCbConfig secondPreviewCbConfig) {
            this.previewCbConfig = previewCbConfig;
            this.secondPreviewCbConfig = secondPreviewCbConfig;
        }

        @Override
        public final boolean equals(Object o) {
            boolean isEqual = false;
            if (o != null && PreviewCbConfigCollector.class == o.getClass()) {
                PreviewCbConfigCollector other = (PreviewCbConfigCollector) o;
                isEqual = Arrays.equals(new Object[]{previewCbConfig, secondPreviewCbConfig},
                        new Object[]{other.previewCbConfig, other.secondPreviewCbConfig});
            }
            return isEqual;
        }

        @Override
        public final int hashCode() {
            int hash = Arrays.hashCode(new Object[]{previewCbConfig, secondPreviewCbConfig}) * 31;
            return PreviewCbConfigCollector.class.hashCode() + hash;
        }

        @Override
        public final String toString() {
            Object[] values = {previewCbConfig, secondPreviewCbConfig};
            // component names, in the same order as the values
            String[] names;
            if ("a;b".length() == 0) {
                names = new String[0];
            } else {
                names = "a;b".split(";");
            }
            StringBuilder builder = new StringBuilder();
            builder.append(PreviewCbConfigCollector.class.getSimpleName()).append("[");
            for (int i = 0; i < names.length; i++) {
                builder.append(names[i]);
                builder.append("=");
                builder.append(values[i]);
                if (i != names.length - 1) {
                    builder.append(", ");
                }
            }
            return builder.append("]").toString();
        }
    }

    public static final class DepthCbConfigCollector extends RecordBase {
        public final ImageCbConfig depthCbConfig;

        public DepthCbConfigCollector(ImageCbConfig depthCbConfig) {
            this.depthCbConfig = depthCbConfig;
        }

        @Override
        public final boolean equals(Object o) {
            boolean isEqual = false;
            if (o != null && DepthCbConfigCollector.class == o.getClass()) {
                isEqual = Arrays.equals(new Object[]{depthCbConfig},
                        new Object[]{((DepthCbConfigCollector) o).depthCbConfig});
            }
            return isEqual;
        }

        @Override
        public final int hashCode() {
            int hash = Arrays.hashCode(new Object[]{depthCbConfig}) * 31;
            return DepthCbConfigCollector.class.hashCode() + hash;
        }

        @Override
        public final String toString() {
            Object[] values = {depthCbConfig};
            // component names, in the same order as the values
            String[] names;
            if ("a".length() == 0) {
                names = new String[0];
            } else {
                names = "a".split(";");
            }
            StringBuilder builder = new StringBuilder();
            builder.append(DepthCbConfigCollector.class.getSimpleName()).append("[");
            for (int i = 0; i < names.length; i++) {
                builder.append(names[i]);
                builder.append("=");
                builder.append(values[i]);
                if (i != names.length - 1) {
                    builder.append(", ");
                }
            }
            return builder.append("]").toString();
        }
    }

    public static final class SurfaceConfigCollector extends RecordBase {
        public final PreviewSurfaceConfig previewSurfaceConfig;
        public final SurfaceConfig auxSurfaceConfig;
        public final SurfaceConfig secondSurfaceConfig;
        public final ExtraPreviewSurfaceConfig extraPreviewSurfaceConfig1;
        public final ExtraPreviewSurfaceConfig extraPreviewSurfaceConfig2;
        public final MirrorPreviewSurfaceConfig mirrorPreviewSurfaceConfig;
        public final SurfaceConfig surfaceConfig3;
        public final SurfaceConfig surfaceConfig4;

        public SurfaceConfigCollector(PreviewSurfaceConfig previewSurfaceConfig,
                                      SurfaceConfig auxSurfaceConfig,
                                      SurfaceConfig secondSurfaceConfig,
                                      ExtraPreviewSurfaceConfig extraPreviewSurfaceConfig1,
                                      ExtraPreviewSurfaceConfig extraPreviewSurfaceConfig2,
                                      MirrorPreviewSurfaceConfig mirrorPreviewSurfaceConfig,
                                      SurfaceConfig surfaceConfig3,
                                      SurfaceConfig surfaceConfig4) {
            this.previewSurfaceConfig = previewSurfaceConfig;
            this.auxSurfaceConfig = auxSurfaceConfig;
            this.secondSurfaceConfig = secondSurfaceConfig;
            this.extraPreviewSurfaceConfig1 = extraPreviewSurfaceConfig1;
            this.extraPreviewSurfaceConfig2 = extraPreviewSurfaceConfig2;
            this.mirrorPreviewSurfaceConfig = mirrorPreviewSurfaceConfig;
            this.surfaceConfig3 = surfaceConfig3;
            this.surfaceConfig4 = surfaceConfig4;
        }

        /**
         * This is the one ordering of the eight surfaces used by equals, hashCode and toString. A
         * new field needs a slot here and a matching name in toString.
         */
        public final Object[] getFieldsAsObjects() {
            return new Object[]{previewSurfaceConfig, auxSurfaceConfig, secondSurfaceConfig,
                    extraPreviewSurfaceConfig1, extraPreviewSurfaceConfig2, mirrorPreviewSurfaceConfig,
                    surfaceConfig3, surfaceConfig4};
        }

        @Override
        public final boolean equals(Object o) {
            boolean isEqual = false;
            if (o != null && SurfaceConfigCollector.class == o.getClass()) {
                // SurfaceConfig and its subclasses do not override equals, so each slot is
                // compared by identity.
                isEqual = Arrays.equals(getFieldsAsObjects(), ((SurfaceConfigCollector) o).getFieldsAsObjects());
            }
            return isEqual;
        }

        @Override
        public final int hashCode() {
            int hash = Arrays.hashCode(getFieldsAsObjects()) * 31;
            return SurfaceConfigCollector.class.hashCode() + hash;
        }

        @Override
        public final String toString() {
            Object[] values = getFieldsAsObjects();
            // component names, in the same order as the values
            String[] names;
            if ("a;b;c;d;e;f;g;h".length() == 0) {
                names = new String[0];
            } else {
                names = "a;b;c;d;e;f;g;h".split(";");
            }
            StringBuilder builder = new StringBuilder();
            builder.append(SurfaceConfigCollector.class.getSimpleName()).append("[");
            for (int i = 0; i < names.length; i++) {
                builder.append(names[i]);
                builder.append("=");
                builder.append(values[i]);
                if (i != names.length - 1) {
                    builder.append(", ");
                }
            }
            return builder.append("]").toString();
        }
    }

    public static class PreviewSurfaceConfig extends SurfaceConfig {
        public final Size size;
        /**
         * Always null, since the only constructor never sets it.
         */
        public final Class source;
        public final int mirrorMode;

        public PreviewSurfaceConfig(Surface surface,
                                    Integer streamOption,
                                    Size allocatedSize,
                                    int mirrorMode) {
            super(surface, streamOption);
            // This allocated size is what the Builder compares with the native surface size.
            this.size = allocatedSize;
            this.source = null;
            this.mirrorMode = mirrorMode;
        }

        public final int getMirrorMode() {
            return mirrorMode;
        }

        public final Size getSize() {
            return size;
        }

        public final Class getSource() {
            return source;
        }

        @Override
        public final String toString() {
            return String.format(Locale.UK, "%s, size: %s, source: %s, mirrorMode: %d",
                    super.toString(), size, source, mirrorMode);
        }
    }

    public static class SurfaceConfig extends DefaultStreamConfig {
        public final Surface surface;

        public SurfaceConfig(Surface surface, Integer streamOption) {
            super(null, streamOption);
            this.surface = surface;
        }

        @Override
        public String toString() {
            return String.format(Locale.UK, "%s, surface: %s", super.toString(), surface);
        }
    }


    public static class ExtraPreviewSurfaceConfig extends SurfaceConfig {
        public final Boolean useSharing;

        public ExtraPreviewSurfaceConfig(Surface surface, Integer streamOption, Boolean useSharing) {
            super(surface, streamOption);
            this.useSharing = useSharing;
        }

        public Boolean getUseSharing() {
            return useSharing;
        }

        @Override
        public String toString() {
            return String.format(Locale.UK, "%s, useSharing: %b", super.toString(), useSharing);
        }
    }

    public static class MirrorPreviewSurfaceConfig extends ExtraPreviewSurfaceConfig {
        public final DeviceConfiguration.MirrorOption mirrorPreviewOption;

        public MirrorPreviewSurfaceConfig(Surface surface,
                                          Integer streamOption,
                                          DeviceConfiguration.MirrorOption mirrorPreviewOption) {
            // Sharing is fixed on for mirror previews, and the getter below returns TRUE whatever
            // the field holds.
            super(surface, streamOption, Boolean.TRUE);
            this.mirrorPreviewOption = mirrorPreviewOption;
        }

        @Override
        public final Boolean getUseSharing() {
            return Boolean.TRUE;
        }

        @Override
        public final String toString() {
            // mirrorPreviewOption must be non-null here, since name() is called on it.
            return super.toString() + ", mirrorPreviewOption : " + mirrorPreviewOption.name();
        }
    }

    public static final class BuilderConfig extends RecordBase {
        public final Map aeBuilderMap;
        public final Map afBuilderMap;
        public final Map awbBuilderMap;

        public BuilderConfig(Map aeBuilderMap, Map afBuilderMap, Map awbBuilderMap) {
            this.aeBuilderMap = aeBuilderMap;
            this.afBuilderMap = afBuilderMap;
            this.awbBuilderMap = awbBuilderMap;
        }

        @Override
        public final boolean equals(Object o) {
            boolean isEqual = false;
            if (o != null && BuilderConfig.class == o.getClass()) {
                BuilderConfig other = (BuilderConfig) o;
                // Maps compare by content through Map.equals, so separately built maps with equal
                // entries make equal configs. A null map equals a null map.
                isEqual = Arrays.equals(new Object[]{aeBuilderMap, afBuilderMap, awbBuilderMap},
                        new Object[]{other.aeBuilderMap, other.afBuilderMap, other.awbBuilderMap});
            }
            return isEqual;
        }

        @Override
        public final int hashCode() {
            int hash = Arrays.hashCode(new Object[]{aeBuilderMap, afBuilderMap, awbBuilderMap}) * 31;
            return BuilderConfig.class.hashCode() + hash;
        }

        @Override
        public final String toString() {
            Object[] values = {aeBuilderMap, afBuilderMap, awbBuilderMap};
            // component names, in the same order as the values
            String[] names;
            if ("a;b;c".length() == 0) {
                names = new String[0];
            } else {
                names = "a;b;c".split(";");
            }
            StringBuilder builder = new StringBuilder();
            builder.append(BuilderConfig.class.getSimpleName()).append("[");
            for (int i = 0; i < names.length; i++) {
                builder.append(names[i]);
                builder.append("=");
                builder.append(values[i]);
                if (i != names.length - 1) {
                    builder.append(", ");
                }
            }
            return builder.append("]").toString();
        }
    }
}
