/*
 * Holds everything one camera capture session is configured from: output surfaces, preview and
 * picture callback streams, request builder maps, camera parameters and the session state
 * callback. A caller first makes a Builder with the four required parts. The Builder checks that
 * the main preview surface's actual size matches its configured size. The caller then assigns any
 * optional collectors on the Builder's public fields and passes it to the SessionConfig
 * constructor, which takes them into final fields. The nested collectors compare, hash and print
 * by their components, and the static helpers validate and log single configs.
 */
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
    /**
     * Tag for every log line in this class, including those written by the nested Builder.
     */
    public static final CLog.Tag TAG = new CLog.Tag("SessionConfig");
    @NonNull
    public final SurfaceConfigCollector surfaceConfigCollector;
    @NonNull
    public final PreviewCbConfigCollector previewCbConfigCollector;
    /**
     * Six picture callback slots, first to sixth, each taken from the Builder field of the same
     * ordinal; getConfig on a slot picks its compressed, uncompressed or raw stream by PicFormat.
     */
    @NonNull
    public final PicCbConfigCollector firstPicCbConfig;
    @NonNull
    public final PicCbConfigCollector secondPicCbConfig;
    @NonNull
    public final PicCbConfigCollector thirdPicCbConfig;
    @NonNull
    public final PicCbConfigCollector fourthPicCbConfig;
    @NonNull
    public final PicCbConfigCollector fifthPicCbConfig;
    @NonNull
    public final PicCbConfigCollector sixthPicCbConfig;
    @Nullable
    public final PictureStreamInfo depthCbConfig;
    @Nullable
    public final PictureStreamInfo thumbnailCbConfig;
    /**
     * Request builder maps for preview, picture and record requests, taken from the Builder as
     * given.
     */
    @NonNull
    public final BuilderConfig builderConfig;
    @NonNull
    public final SemCameraParameter cameraParameter;
    @NonNull
    public final CamDevice.SessionStateCallback sessionStateCallback;

    /**
     * A surface config counts as valid only when both the config and its surface are non-null;
     * dumpSurfaceConfig relies on this before it reads the surface for its native size.
     */
    public static boolean isSurfaceConfigValid(@Nullable SurfaceConfig surfaceConfig) {
        return surfaceConfig != null && surfaceConfig.surface != null;
    }

    /**
     * Valid means non-null, a format whose value is not 0, and a size that is set; a config with
     * format value 0 is rejected even when a size is present. The format is dereferenced without a
     * check, so it must be non-null here.
     */
    public static boolean isImageCbConfigValid(@Nullable ImageCbConfig imageCbConfig) {
        return imageCbConfig != null && !Integer.valueOf(0).equals(imageCbConfig.format.getValue()) &&
                imageCbConfig.size != null;
    }

    /**
     * Logs the config together with the size the native layer reports for its surface; configs
     * failing isSurfaceConfigValid, including null, are skipped without a log line.
     */
    public static void dumpSurfaceConfig(@NonNull String key, @Nullable SurfaceConfig surfaceConfig) {
        if (!isSurfaceConfigValid(surfaceConfig)) {
            return;
        }

        // The native size query runs inside the log call, so any Exception from it or from logging
        // is caught and written as a warning instead of reaching the caller.
        try {
            CLog.i(TAG, "dumpSessionConfig - %s : %s size %s", key, surfaceConfig, NativeUtils.getSurfaceSize(surfaceConfig.surface));
        } catch (Exception e) {
            CLog.w(TAG, "dumpSessionConfig - %s : failed, %s", key, e);
        }
    }

    /**
     * Configs failing isImageCbConfigValid, a null one included, produce no log line; the rest
     * print through ImageCbConfig.toString.
     */
    public static void dumpImageCbConfig(@NonNull String key, @Nullable ImageCbConfig imageCbConfig) {
        if (!isImageCbConfigValid(imageCbConfig)) {
            return;
        }

        CLog.i(TAG, "dumpSessionConfig - %s : %s", key, imageCbConfig);
    }

    /**
     * Logs one picture/preview callback stream; a null stream is skipped.
     */
    public static void dumpStreamInfo(@NonNull String key, @Nullable PictureStreamInfo streamInfo) {
        if (streamInfo == null) {
            return;
        }

        CLog.i(TAG, "dumpSessionConfig - %s : %s", key, streamInfo);
    }

    /**
     * Copies the builder's fields as they are now, so reassigning them later leaves this config
     * unchanged. Each null optional collector becomes an empty one whose configs are all null.
     * Callers then check the contents, never the collector. the depth and thumbnail stream infos have no such
     * default and stay nullable, as do the depth and thumbnail stream infos.
     */
    public SessionConfig(@NonNull Builder builder) {
        // Required parts come straight from the Builder, whose constructor checked them, and they
        // are final there, so they cannot have changed since.
        this.surfaceConfigCollector = builder.surfaceConfigCollector;
        // orElse takes an already built argument, so a fresh empty collector is created on every
        // construction even when the Builder supplies one; it is kept only in the null case.
        this.previewCbConfigCollector = Optional.ofNullable(builder.previewCbConfigCollector).orElse(
                new PreviewCbConfigCollector(null, null));
        // Two empty defaults are equal under PicCbConfigCollector.equals, since all three
        // components are null in both.
        this.firstPicCbConfig = Optional.ofNullable(builder.firstPicCbConfigCollector).orElse(
                new PicCbConfigCollector(null, null, null));
        this.secondPicCbConfig = Optional.ofNullable(builder.secondPicCbConfigCollector).orElse(
                new PicCbConfigCollector(null, null, null));
        this.thirdPicCbConfig = Optional.ofNullable(builder.thirdPicCbConfigCollector).orElse(
                new PicCbConfigCollector(null, null, null));
        this.fourthPicCbConfig = Optional.ofNullable(builder.fourthPicCbConfigCollector).orElse(
                new PicCbConfigCollector(null, null, null));
        this.fifthPicCbConfig = Optional.ofNullable(builder.fifthPicCbConfigCollector).orElse(
                new PicCbConfigCollector(null, null, null));
        this.sixthPicCbConfig = Optional.ofNullable(builder.sixthPicCbConfigCollector).orElse(
                new PicCbConfigCollector(null, null, null));
        this.depthCbConfig = builder.depthCbConfig;
        this.thumbnailCbConfig = builder.thumbnailCbConfig;
        this.builderConfig = builder.builderConfig;
        this.cameraParameter = builder.cameraParameter;
        this.sessionStateCallback = builder.sessionStateCallback;
    }

    /**
     * The four required parts are final and fixed when the Builder is made; the optional fields
     * may be assigned in any order, and each one left null is either defaulted or kept null by the
     * SessionConfig constructor.
     */
    public static class Builder {
        @NonNull
        public final SurfaceConfigCollector surfaceConfigCollector;
        @NonNull
        public final BuilderConfig builderConfig;
        @NonNull
        public final SemCameraParameter cameraParameter;
        @Nullable
        public PreviewCbConfigCollector previewCbConfigCollector;
        @Nullable
        public PicCbConfigCollector firstPicCbConfigCollector;
        @Nullable
        public PicCbConfigCollector secondPicCbConfigCollector;
        @Nullable
        public PicCbConfigCollector thirdPicCbConfigCollector;
        @Nullable
        public PicCbConfigCollector fourthPicCbConfigCollector;
        @Nullable
        public PicCbConfigCollector fifthPicCbConfigCollector;
        @Nullable
        public PicCbConfigCollector sixthPicCbConfigCollector;
        @Nullable
        public PictureStreamInfo depthCbConfig;
        @Nullable
        public PictureStreamInfo thumbnailCbConfig;
        @NonNull
        public final CamDevice.SessionStateCallback sessionStateCallback;

        /**
         * Required parts are validated here. The optional collectors and stream infos are public
         * mutable fields, set after construction and before the builder is handed to
         * SessionConfig.
         */
        public Builder(@NonNull SurfaceConfigCollector surfaceConfigCollector,
                       @NonNull BuilderConfig builderConfig,
                       @NonNull SemCameraParameter cameraParameter,
                       @NonNull CamDevice.SessionStateCallback sessionStateCallback) throws CamDeviceException {
            // Any Exception raised in this block, whether from the null checks, a missing
            // mainPreviewSurfaceConfig or the size mismatch below, is logged and rethrown as an
            // ILLEGAL_ARGUMENT CamDeviceException carrying the original's text, so callers see one
            // exception type.
            try {
                ConditionChecker.checkNotNull(surfaceConfigCollector, "surfaceConfigCollector");
                ConditionChecker.checkNotNull(builderConfig, "builderConfig");
                ConditionChecker.checkNotNull(cameraParameter, "cameraParameter");
                ConditionChecker.checkNotNull(sessionStateCallback, "callback");

                // mainPreviewSurfaceConfig is read without a check, so a collector without one
                // fails here with a NullPointerException, which the catch below converts.
                PreviewSurfaceConfig previewSurfaceConfig = surfaceConfigCollector.mainPreviewSurfaceConfig;
                Surface previewSurface = previewSurfaceConfig.surface;
                Size previewSurfaceSize = previewSurfaceConfig.getSize();
                // The size check runs only when both the surface and the configured size are set;
                // if either is null the config passes. For example, a configured 1920x1080 with a
                // surface that reports 1280x720 is rejected, while the same surface with no
                // configured size is accepted.
                if (previewSurface != null && previewSurfaceSize != null) {
                    // Objects.equals tolerates a null native size, which then counts as a mismatch
                    // against the non-null configured size.
                    if (!Objects.equals(NativeUtils.getSurfaceSize(previewSurface), previewSurfaceSize)) {
                        CLog.e(TAG, "mainPreviewSurface " + NativeUtils.getSurfaceSize(previewSurface) +
                                " is not equal mainPreviewSurfaceSize " + previewSurfaceSize);
                        // This exception is caught by the enclosing catch as well, so it leaves
                        // wrapped in a second ILLEGAL_ARGUMENT exception whose message is this
                        // one's text.
                        throw new CamDeviceException(CamDeviceException.Type.ILLEGAL_ARGUMENT);
                    }
                }
            } catch (Exception e) {
                CLog.e(TAG, "SessionConfig's Builder Constructor is failed : " + e);
                throw new CamDeviceException(CamDeviceException.Type.ILLEGAL_ARGUMENT, e.toString());
            }

            this.surfaceConfigCollector = surfaceConfigCollector;
            this.builderConfig = builderConfig;
            this.cameraParameter = cameraParameter;
            this.sessionStateCallback = sessionStateCallback;
        }

    }

    /**
     * Base of the surface and image callback configs in this file: a physical id and a stream
     * option, both nullable. Neither this class nor any subclass here overrides equals, so configs
     * compare by identity.
     */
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
            // Subclass toString methods start with this text; the fixed locale keeps the number
            // format independent of the device locale.
            return String.format(Locale.UK, "streamOption: %d, physicalId: %s", streamOption, physicalId);
        }
    }

    /**
     * Image stream description built either from a PictureStreamInfo, taking its physical id,
     * stream option, format and size, or from an int format code, in which case the physical id is
     * null.
     */
    public static class ImageCbConfig extends DefaultStreamConfig {
        public final SemImageFormat format;
        public final Size size;

        public ImageCbConfig(PictureStreamInfo pictureStreamInfo) {
            // pictureStreamInfo is dereferenced at once, so it must be non-null.
            super(pictureStreamInfo.getPhysicalId(), pictureStreamInfo.streamOption);
            this.format = pictureStreamInfo.format;
            this.size = pictureStreamInfo.size;
        }

        public ImageCbConfig(int format, Size size, Integer streamOption) {
            super(null, streamOption);
            // The int code becomes a SemImageFormat here; isImageCbConfigValid later reads it back
            // through getValue.
            this.format = SemImageFormat.valueOf(format);
            this.size = size;
        }

        @Override
        public final String toString() {
            return String.format(Locale.UK, "%s, format: %s, size: %s", super.toString(), format, size);
        }
    }

    /**
     * Picture callback streams of one slot, one per PicFormat; the constructor accepts null for
     * any of them.
     */
    public static final class PicCbConfigCollector extends RecordBase {
        public final PictureStreamInfo compPicStreamInfo;
        public final PictureStreamInfo unCompPicStreamInfo;
        public final PictureStreamInfo rawPicCbStreamInfo;

        public PicCbConfigCollector(PictureStreamInfo compPicStreamInfo, PictureStreamInfo unCompPicStreamInfo,
                                    PictureStreamInfo rawPicCbStreamInfo) {
            this.compPicStreamInfo = compPicStreamInfo;
            this.unCompPicStreamInfo = unCompPicStreamInfo;
            this.rawPicCbStreamInfo = rawPicCbStreamInfo;
        }

        /**
         * A null picFormat throws NullPointerException in the switch, and a null entry is returned
         * as is, so callers test the result before use.
         */
        public final PictureStreamInfo getConfig(PictureDataInfo.PicFormat picFormat) {
            return switch (picFormat) {
                case COMP -> compPicStreamInfo;
                case UN_COMP -> unCompPicStreamInfo;
                case RAW -> rawPicCbStreamInfo;
            };
        }

        @Override
        public final boolean equals(Object o) {
            boolean isEqual = false;
            if (o != null && PicCbConfigCollector.class == o.getClass()) {
                PicCbConfigCollector other = (PicCbConfigCollector) o;
                // PictureStreamInfo does not override equals, so the components are compared by
                // identity, with null equal to null. Two collectors holding distinct but identical
                // configs are not equal.
                isEqual = Arrays.equals(new Object[]{compPicStreamInfo, unCompPicStreamInfo, rawPicCbStreamInfo},
                        new Object[]{other.compPicStreamInfo, other.unCompPicStreamInfo, other.rawPicCbStreamInfo});
            }
            return isEqual;
        }

        @Override
        public final int hashCode() {
            // Hashes the same three components equals compares, in the same order, so equal
            // collectors hash alike; the added class hash is Class's identity hash, so the value
            // differs between processes and must not be persisted.
            int hash = Arrays.hashCode(new Object[]{compPicStreamInfo, unCompPicStreamInfo, rawPicCbStreamInfo}) * 31;
            return PicCbConfigCollector.class.hashCode() + hash;
        }

        @Override
        public final String toString() {
            // Names and values must keep the same length and order. The loop walks names, so an
            // extra name throws ArrayIndexOutOfBoundsException and an extra value is never
            // printed. The output ends like "compPicStreamInfo=<comp>, unCompPicStreamInfo=<uncomp>, rawPicCbStreamInfo=<raw>]".
            Object[] values = {compPicStreamInfo, unCompPicStreamInfo, rawPicCbStreamInfo};
            // component names, in the same order as the values
            String[] names;
            if ("compPicStreamInfo;unCompPicStreamInfo;rawPicCbStreamInfo".length() == 0) {
                names = new String[0];
            } else {
                names = "compPicStreamInfo;unCompPicStreamInfo;rawPicCbStreamInfo".split(";");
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

    /**
     * Main and sub preview callback streams; the SessionConfig default has both null.
     */
    public static final class PreviewCbConfigCollector extends RecordBase {
        public final PictureStreamInfo mainPreviewCbStreamInfo;
        public final PictureStreamInfo subPreviewCbStreamInfo;

        public PreviewCbConfigCollector(PictureStreamInfo mainPreviewCbStreamInfo, PictureStreamInfo subPreviewCbStreamInfo) {
            this.mainPreviewCbStreamInfo = mainPreviewCbStreamInfo;
            this.subPreviewCbStreamInfo = subPreviewCbStreamInfo;
        }

        @Override
        public final boolean equals(Object o) {
            boolean isEqual = false;
            if (o != null && PreviewCbConfigCollector.class == o.getClass()) {
                PreviewCbConfigCollector other = (PreviewCbConfigCollector) o;
                // Element-wise comparison with null equal to null, so two collectors with both
                // streams null, such as two SessionConfig defaults, are equal.
                isEqual = Arrays.equals(new Object[]{mainPreviewCbStreamInfo, subPreviewCbStreamInfo},
                        new Object[]{other.mainPreviewCbStreamInfo, other.subPreviewCbStreamInfo});
            }
            return isEqual;
        }

        @Override
        public final int hashCode() {
            // Same scheme as PicCbConfigCollector.hashCode: components hashed in equals' order,
            // times 31, plus the class's hash.
            int hash = Arrays.hashCode(new Object[]{mainPreviewCbStreamInfo, subPreviewCbStreamInfo}) * 31;
            return PreviewCbConfigCollector.class.hashCode() + hash;
        }

        @Override
        public final String toString() {
            Object[] values = {mainPreviewCbStreamInfo, subPreviewCbStreamInfo};
            // component names, in the same order as the values
            String[] names;
            if ("mainPreviewCbStreamInfo;subPreviewCbStreamInfo".length() == 0) {
                names = new String[0];
            } else {
                // Splitting yields two names, one per entry of values, so the output reads
                // PreviewCbConfigCollector[mainPreviewCbStreamInfo=...,
                // subPreviewCbStreamInfo=...] with null for an unset stream.
                names = "mainPreviewCbStreamInfo;subPreviewCbStreamInfo".split(";");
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

    /**
     * Single-component holder for an ImageCbConfig; since ImageCbConfig keeps identity equality,
     * two collectors are equal only when they hold the same config instance or both hold null.
     */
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
                // The literal has no ';', so split yields the one name a and the output is
                // DepthCbConfigCollector[a=...].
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

    /**
     * The session's output surfaces in nine slots: main and sub preview, two record, two extra
     * preview, mirror preview, depth and metadata. The constructor accepts null for any slot, but
     * the Builder reads the main preview slot and fails without it.
     */
    public static final class SurfaceConfigCollector extends RecordBase {
        public final PreviewSurfaceConfig mainPreviewSurfaceConfig;
        public final PreviewSurfaceConfig subPreviewSurfaceConfig;
        public final SurfaceConfig firstRecordSurfaceConfig;
        public final SurfaceConfig secondRecordSurfaceConfig;
        public final ExtraPreviewSurfaceConfig firstExtraPreviewSurfaceConfig;
        public final ExtraPreviewSurfaceConfig secondExtraPreviewSurfaceConfig;
        // component names, in the order of getFieldsAsObjects
        private static final String SURFACE_NAMES = "mainPreviewSurfaceConfig;subPreviewSurfaceConfig;firstRecordSurfaceConfig;secondRecordSurfaceConfig;"
                    + "firstExtraPreviewSurfaceConfig;secondExtraPreviewSurfaceConfig;mirrorPreviewSurfaceConfig;depthSurfaceConfig;metadataSurfaceConfig";

        public final MirrorPreviewSurfaceConfig mirrorPreviewSurfaceConfig;
        public final SurfaceConfig depthSurfaceConfig;
        public final SurfaceConfig metadataSurfaceConfig;

        public SurfaceConfigCollector(PreviewSurfaceConfig mainPreviewSurfaceConfig,
                                      PreviewSurfaceConfig subPreviewSurfaceConfig,
                                      SurfaceConfig firstRecordSurfaceConfig,
                                      SurfaceConfig secondRecordSurfaceConfig,
                                      ExtraPreviewSurfaceConfig firstExtraPreviewSurfaceConfig,
                                      ExtraPreviewSurfaceConfig secondExtraPreviewSurfaceConfig,
                                      MirrorPreviewSurfaceConfig mirrorPreviewSurfaceConfig,
                                      SurfaceConfig depthSurfaceConfig,
                                      SurfaceConfig metadataSurfaceConfig) {
            this.mainPreviewSurfaceConfig = mainPreviewSurfaceConfig;
            this.subPreviewSurfaceConfig = subPreviewSurfaceConfig;
            this.firstRecordSurfaceConfig = firstRecordSurfaceConfig;
            this.secondRecordSurfaceConfig = secondRecordSurfaceConfig;
            this.firstExtraPreviewSurfaceConfig = firstExtraPreviewSurfaceConfig;
            this.secondExtraPreviewSurfaceConfig = secondExtraPreviewSurfaceConfig;
            this.mirrorPreviewSurfaceConfig = mirrorPreviewSurfaceConfig;
            this.depthSurfaceConfig = depthSurfaceConfig;
            this.metadataSurfaceConfig = metadataSurfaceConfig;
        }

        /**
         * This is the one ordering of the nine surfaces used by equals, hashCode and toString. A
         * new field needs a slot here and a matching name in toString.
         */
        public final Object[] getFieldsAsObjects() {
            return new Object[]{mainPreviewSurfaceConfig, subPreviewSurfaceConfig, firstRecordSurfaceConfig,
                    secondRecordSurfaceConfig, firstExtraPreviewSurfaceConfig, secondExtraPreviewSurfaceConfig,
                    mirrorPreviewSurfaceConfig, depthSurfaceConfig, metadataSurfaceConfig};
        }

        @Override
        public final boolean equals(Object o) {
            boolean isEqual = false;
            if (o != null && SurfaceConfigCollector.class == o.getClass()) {
                // Each slot is compared with its config's own equals, which no config class here
                // overrides, so collectors are equal only when every slot holds the same instance
                // or both hold null.
                isEqual = Arrays.equals(getFieldsAsObjects(), ((SurfaceConfigCollector) o).getFieldsAsObjects());
            }
            return isEqual;
        }

        @Override
        public final int hashCode() {
            // Hash follows the getFieldsAsObjects order that equals uses, keeping it consistent
            // with equals.
            int hash = Arrays.hashCode(getFieldsAsObjects()) * 31;
            return SurfaceConfigCollector.class.hashCode() + hash;
        }

        @Override
        public final String toString() {
            Object[] values = getFieldsAsObjects();
            // component names, in the same order as the values
            String[] names;
            if (SURFACE_NAMES.length() == 0) {
                names = new String[0];
            } else {
                // Nine names for the nine values, giving
                // SurfaceConfigCollector[mainPreviewSurfaceConfig=..., ...,
                // metadataSurfaceConfig=...] with null for an unset slot.
                names = SURFACE_NAMES.split(";");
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

    /**
     * Preview surface with the size allocated for it and a mirror mode; getSize is what the
     * Builder compares with the surface's native size.
     */
    public static class PreviewSurfaceConfig extends SurfaceConfig {
        public final Size size;
        public final Class source;
        public final int mirrorMode;

        public PreviewSurfaceConfig(Surface surface,
                                    Integer streamOption,
                                    Size allocatedSize,
                                    int mirrorMode) {
            super(surface, streamOption);
            this.size = allocatedSize;
            // The only constructor sets source to null, so getSource returns null for every
            // instance built here.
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
            // Extends SurfaceConfig's text with size, source and mirrorMode, the last printed as a
            // plain number.
            return String.format(Locale.UK, "%s, size: %s, source: %s, mirrorMode: %d",
                    super.toString(), size, source, mirrorMode);
        }
    }

    /**
     * Plain output surface with a stream option and no physical id; a null surface makes
     * isSurfaceConfigValid reject the config.
     */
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


    /**
     * Extra preview surface with a sharing flag that may be null.
     */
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
            // %b prints false for a null useSharing, so the log cannot tell null from FALSE.
            return String.format(Locale.UK, "%s, useSharing: %b", super.toString(), useSharing);
        }
    }

    /**
     * Passes TRUE to the parent and overrides getUseSharing to return TRUE as well, so sharing is
     * on for every mirror preview.
     */
    public static class MirrorPreviewSurfaceConfig extends ExtraPreviewSurfaceConfig {
        public final DeviceConfiguration.MirrorOption mirrorPreviewOption;

        public MirrorPreviewSurfaceConfig(Surface surface,
                                          Integer streamOption,
                                          DeviceConfiguration.MirrorOption mirrorPreviewOption) {
            super(surface, streamOption, Boolean.TRUE);
            this.mirrorPreviewOption = mirrorPreviewOption;
        }

        @Override
        public final Boolean getUseSharing() {
            return Boolean.TRUE;
        }

        @Override
        public final String toString() {
            // mirrorPreviewOption.name() is called unguarded, so printing an instance with a null
            // option throws NullPointerException.
            return super.toString() + ", mirrorPreviewOption : " + mirrorPreviewOption.name();
        }
    }

    /**
     * Three raw request builder maps held by reference, so later changes to a map show through
     * this config and its equals and hashCode.
     */
    public static final class BuilderConfig extends RecordBase {
        public final Map previewRequestBuilderMap;
        public final Map pictureRequestBuilderMap;
        public final Map recordRequestBuilderMap;

        public BuilderConfig(Map previewRequestBuilderMap, Map pictureRequestBuilderMap, Map recordRequestBuilderMap) {
            this.previewRequestBuilderMap = previewRequestBuilderMap;
            this.pictureRequestBuilderMap = pictureRequestBuilderMap;
            this.recordRequestBuilderMap = recordRequestBuilderMap;
        }

        @Override
        public final boolean equals(Object o) {
            boolean isEqual = false;
            if (o != null && BuilderConfig.class == o.getClass()) {
                BuilderConfig other = (BuilderConfig) o;
                // Maps compare by contents under the Map.equals contract, so two configs with
                // separately built but equal maps are equal, unlike the identity-based surface
                // collectors.
                isEqual = Arrays.equals(new Object[]{previewRequestBuilderMap, pictureRequestBuilderMap, recordRequestBuilderMap},
                        new Object[]{other.previewRequestBuilderMap, other.pictureRequestBuilderMap, other.recordRequestBuilderMap});
            }
            return isEqual;
        }

        @Override
        public final int hashCode() {
            int hash = Arrays.hashCode(new Object[]{previewRequestBuilderMap, pictureRequestBuilderMap, recordRequestBuilderMap}) * 31;
            return BuilderConfig.class.hashCode() + hash;
        }

        @Override
        public final String toString() {
            Object[] values = {previewRequestBuilderMap, pictureRequestBuilderMap, recordRequestBuilderMap};
            // component names, in the same order as the values
            String[] names;
            if ("a;b;c".length() == 0) {
                names = new String[0];
            } else {
                // Splits into a, b and c, labelling the preview, picture and record maps in that
                // order, e.g. BuilderConfig[a={...}, b={...}, c={...}].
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
