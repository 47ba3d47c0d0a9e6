/*
 * Bundles what one capture session needs: a preview surface, optional record and extra surfaces,
 * up to eight image callback configurations, three maps of capture request builders, a camera
 * parameter object and a session state callback. The full constructor checks the callback and,
 * when both are given, that the preview surface's native size matches its declared size. It turns
 * any failure into CamDeviceException with code 41. The shorter constructors delegate to it with
 * nulls for the image callbacks they omit. All fields are public and final, and dump() logs them.
 */
package com.samsung.android.camera.core2.container;

import android.hardware.camera2.CaptureRequest;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Pair;
import android.util.Size;
import android.view.Surface;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.local.parameter.SemCameraParameter;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.NativeUtils;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@SuppressWarnings({"WeakerAccess", "unused"})
public class CamDeviceSessionConfig {
    private static final CLog.Tag TAG = new CLog.Tag(CamDeviceSessionConfig.class.getSimpleName());
    // Its declared size is checked against the live surface during construction.
    public final PreviewSurfaceConfig previewSurfaceConfig;
    // Record and extra configs may be null, and so may the surface inside each; dump skips either
    // case.
    public final SurfaceConfig recordSurfaceConfig;
    public final ExtraSurfaceConfig extraSurfaceConfig;
    // Any image callback config may be null; dump logs only those that
    // CamDevice.checkValidImageCbConfig accepts.
    public final ImageCbConfig previewCbConfig;
    public final ImageCbConfig firstCompPicCbConfig;
    public final ImageCbConfig secondCompPicCbConfig;
    public final ImageCbConfig firstUnCompPicCbConfig;
    public final ImageCbConfig secondUnCompPicCbConfig;
    public final ImageCbConfig thumbnailCbConfig;
    public final ImageCbConfig previewDepthCbConfig;
    public final ImageCbConfig pictureDepthCbConfig;
    // Each map is stored by reference as passed, so later changes the caller makes to it or to its
    // builders are visible through this field; each may be null.
    public final Map<Pair<String, Set<String>>, CaptureRequest.Builder> previewRequestBuilderMap;
    public final Map<Pair<String, Set<String>>, CaptureRequest.Builder> pictureRequestBuilderMap;
    public final Map<Pair<String, Set<String>>, CaptureRequest.Builder> recordRequestBuilderMap;
    // Stored as given; only callback is null-checked by the constructor.
    public final SemCameraParameter cameraParameter;
    public final CamDevice.SessionStateCallback callback;

    // Full constructor; the other two delegate here, so every instance passes both checks before
    // any field is assigned.
    public CamDeviceSessionConfig(@NonNull PreviewSurfaceConfig previewSurfaceConfig,
            @Nullable SurfaceConfig recordSurfaceConfig, @Nullable ExtraSurfaceConfig extraSurfaceConfig,
            @Nullable ImageCbConfig previewCbConfig, @Nullable ImageCbConfig firstCompPicCbConfig,
            @Nullable ImageCbConfig secondCompPicCbConfig, @Nullable ImageCbConfig firstUnCompPicCbConfig,
            @Nullable ImageCbConfig secondUnCompPicCbConfig, @Nullable ImageCbConfig thumbnailCbConfig,
            @Nullable ImageCbConfig previewDepthCbConfig, @Nullable ImageCbConfig pictureDepthCbConfig,
            @Nullable Map<Pair<String, Set<String>>, CaptureRequest.Builder> previewRequestBuilderMap,
            @Nullable Map<Pair<String, Set<String>>, CaptureRequest.Builder> pictureRequestBuilderMap,
            @Nullable Map<Pair<String, Set<String>>, CaptureRequest.Builder> recordRequestBuilderMap,
            @NonNull SemCameraParameter cameraParameter,
            @NonNull CamDevice.SessionStateCallback callback) throws CamDeviceException {
        // A null callback makes the check throw IllegalArgumentException, which is logged and
        // rethrown as CamDeviceException(41), so no instance is built without a callback.
        try {
            ConditionChecker.checkNotNull(callback, "callback");
        } catch (IllegalArgumentException e) {
            CLog.e(TAG, "Constructor is failed : " + e.toString());
            throw new CamDeviceException(41);
        }
        // Anything thrown in this block is caught below and reported as CamDeviceException(41),
        // including a NullPointerException from a null previewSurfaceConfig and a failure while
        // reading the native surface size.
        try {
            // The size check runs only when both surface and declared size are present; if either
            // is null it is skipped.
            if (previewSurfaceConfig.getSurface() != null && previewSurfaceConfig.getSurfaceSize() != null) {
                // Compares the size the native surface reports with the declared one; for example,
                // a 1920x1080 surface declared as 1280x720 fails here.
                if (!(Objects.equals(NativeUtils.getSurfaceSize(
                        previewSurfaceConfig.getSurface()), previewSurfaceConfig.getSurfaceSize()))) {
                    throw new CamDeviceException(41);
                }
            }
        } catch (Exception e) {
            CLog.e(TAG, "Constructor is failed : " + e.toString());
            throw new CamDeviceException(41);
        }
        this.previewSurfaceConfig = previewSurfaceConfig;
        this.recordSurfaceConfig = recordSurfaceConfig;
        this.extraSurfaceConfig = extraSurfaceConfig;
        this.previewCbConfig = previewCbConfig;
        this.firstCompPicCbConfig = firstCompPicCbConfig;
        this.secondCompPicCbConfig = secondCompPicCbConfig;
        this.firstUnCompPicCbConfig = firstUnCompPicCbConfig;
        this.secondUnCompPicCbConfig = secondUnCompPicCbConfig;
        this.thumbnailCbConfig = thumbnailCbConfig;
        this.previewDepthCbConfig = previewDepthCbConfig;
        this.pictureDepthCbConfig = pictureDepthCbConfig;
        this.previewRequestBuilderMap = previewRequestBuilderMap;
        this.pictureRequestBuilderMap = pictureRequestBuilderMap;
        this.recordRequestBuilderMap = recordRequestBuilderMap;
        this.cameraParameter = cameraParameter;
        this.callback = callback;
    }

    // Same as the full constructor, but the thumbnail and both depth callbacks are passed as null.
    public CamDeviceSessionConfig(@NonNull PreviewSurfaceConfig previewSurfaceConfig,
            @Nullable SurfaceConfig recordSurfaceConfig, @Nullable ExtraSurfaceConfig extraSurfaceConfig,
            @Nullable ImageCbConfig previewCbConfig, @Nullable ImageCbConfig firstCompPicCbConfig,
            @Nullable ImageCbConfig secondCompPicCbConfig, @Nullable ImageCbConfig firstUnCompPicCbConfig,
            @Nullable ImageCbConfig secondUnCompPicCbConfig,
            @Nullable Map<Pair<String, Set<String>>, CaptureRequest.Builder> previewRequestBuilderMap,
            @Nullable Map<Pair<String, Set<String>>, CaptureRequest.Builder> pictureRequestBuilderMap,
            @Nullable Map<Pair<String, Set<String>>, CaptureRequest.Builder> recordRequestBuilderMap,
            @NonNull SemCameraParameter cameraParameter,
            @NonNull CamDevice.SessionStateCallback callback) throws CamDeviceException {
        this(previewSurfaceConfig, recordSurfaceConfig, extraSurfaceConfig, previewCbConfig, firstCompPicCbConfig,
                secondCompPicCbConfig, firstUnCompPicCbConfig, secondUnCompPicCbConfig, null,
                null, null, previewRequestBuilderMap, pictureRequestBuilderMap, recordRequestBuilderMap,
                cameraParameter, callback);
    }

    // Keeps only the preview image callback; the four picture callbacks, thumbnail and both depth
    // callbacks are passed as null.
    public CamDeviceSessionConfig(@NonNull PreviewSurfaceConfig previewSurfaceConfig,
            @Nullable SurfaceConfig recordSurfaceConfig, @Nullable ExtraSurfaceConfig extraSurfaceConfig,
            @Nullable ImageCbConfig previewCbConfig,
            @Nullable Map<Pair<String, Set<String>>, CaptureRequest.Builder> previewRequestBuilderMap,
            @Nullable Map<Pair<String, Set<String>>, CaptureRequest.Builder> pictureRequestBuilderMap,
            @Nullable Map<Pair<String, Set<String>>, CaptureRequest.Builder> recordRequestBuilderMap,
            @NonNull SemCameraParameter cameraParameter,
            @NonNull CamDevice.SessionStateCallback callback) throws CamDeviceException {
        this(previewSurfaceConfig, recordSurfaceConfig, extraSurfaceConfig, previewCbConfig, null, null,
                null, null, null, null, null, previewRequestBuilderMap, pictureRequestBuilderMap,
                recordRequestBuilderMap, cameraParameter, callback);
    }

    // Package-private logger behind dump(); it only reads the config. An abandoned buffer queue
    // while reading a surface size is logged as size unknown instead of propagating.
    static void dumpCamDeviceSessionConfig(CamDeviceSessionConfig camDeviceSessionConfig) {
        // The preview config is always logged through its toString, which includes the declared
        // size and the source class.
        CLog.d(TAG, "dumpCamDeviceSessionConfig - previewSurfaceConfig %s",
                camDeviceSessionConfig.previewSurfaceConfig);
        // Record and extra surfaces are logged only when both the config and its surface are
        // non-null; their live size is read from the native surface each time.
        if (camDeviceSessionConfig.recordSurfaceConfig != null &&
                camDeviceSessionConfig.recordSurfaceConfig.getSurface() != null) {
            try {
                CLog.d(TAG, "dumpCamDeviceSessionConfig - recordSurfaceConfig %s size %s",
                        camDeviceSessionConfig.recordSurfaceConfig,
                        NativeUtils.getSurfaceSize(camDeviceSessionConfig.recordSurfaceConfig.getSurface()));
            } catch (NativeUtils.BufferQueueAbandonedException e) {
                CLog.d(TAG, "dumpCamDeviceSessionConfig - recordSurfaceConfig %s size unknown",
                        camDeviceSessionConfig.recordSurfaceConfig);
            }
        }
        if (camDeviceSessionConfig.extraSurfaceConfig != null && camDeviceSessionConfig.extraSurfaceConfig
                .getSurface() != null) {
            try {
                CLog.d(TAG, "dumpCamDeviceSessionConfig - extraSurfaceConfig %s size %s",
                        camDeviceSessionConfig.extraSurfaceConfig,
                        NativeUtils.getSurfaceSize(camDeviceSessionConfig.extraSurfaceConfig.getSurface()));
            } catch (NativeUtils.BufferQueueAbandonedException e) {
                CLog.d(TAG, "dumpCamDeviceSessionConfig - extraSurfaceConfig %s size unknown",
                        camDeviceSessionConfig.extraSurfaceConfig);
            }
        }
        // Each image callback config is logged only if CamDevice.checkValidImageCbConfig accepts
        // it; a null config is passed to the same check.
        if (CamDevice.checkValidImageCbConfig(camDeviceSessionConfig.previewCbConfig)) {
            CLog.d(TAG, "dumpCamDeviceSessionConfig - previewCbConfig %s",
                    camDeviceSessionConfig.previewCbConfig);
        }
        if (CamDevice.checkValidImageCbConfig(camDeviceSessionConfig.firstCompPicCbConfig)) {
            CLog.d(TAG, "dumpCamDeviceSessionConfig - firstCompPicCbConfig %s",
                    camDeviceSessionConfig.firstCompPicCbConfig);
        }
        if (CamDevice.checkValidImageCbConfig(camDeviceSessionConfig.secondCompPicCbConfig)) {
            CLog.d(TAG, "dumpCamDeviceSessionConfig - secondCompPicCbConfig %s",
                    camDeviceSessionConfig.secondCompPicCbConfig);
        }
        if (CamDevice.checkValidImageCbConfig(camDeviceSessionConfig.firstUnCompPicCbConfig)) {
            CLog.d(TAG, "dumpCamDeviceSessionConfig - firstUnCompPicCbConfig %s",
                    camDeviceSessionConfig.firstUnCompPicCbConfig);
        }
        if (CamDevice.checkValidImageCbConfig(camDeviceSessionConfig.secondUnCompPicCbConfig)) {
            CLog.d(TAG, "dumpCamDeviceSessionConfig - secondUnCompPicCbConfig %s",
                    camDeviceSessionConfig.secondUnCompPicCbConfig);
        }
        if (CamDevice.checkValidImageCbConfig(camDeviceSessionConfig.thumbnailCbConfig)) {
            CLog.d(TAG, "dumpCamDeviceSessionConfig - thumbnailCbConfig %s",
                    camDeviceSessionConfig.thumbnailCbConfig);
        }
        if (CamDevice.checkValidImageCbConfig(camDeviceSessionConfig.previewDepthCbConfig)) {
            CLog.d(TAG, "dumpCamDeviceSessionConfig - previewDepthCbConfig %s",
                    camDeviceSessionConfig.previewDepthCbConfig);
        }
        if (CamDevice.checkValidImageCbConfig(camDeviceSessionConfig.pictureDepthCbConfig)) {
            CLog.d(TAG, "dumpCamDeviceSessionConfig - pictureDepthCbConfig %s",
                    camDeviceSessionConfig.pictureDepthCbConfig);
        }
        // Maps, parameter and callback are always logged; a null value is concatenated as the text
        // null.
        CLog.d(TAG, "dumpCamDeviceSessionConfig - previewRequestBuilderMap " +
                camDeviceSessionConfig.previewRequestBuilderMap);
        CLog.d(TAG, "dumpCamDeviceSessionConfig - pictureRequestBuilderMap " +
                camDeviceSessionConfig.pictureRequestBuilderMap);
        CLog.d(TAG, "dumpCamDeviceSessionConfig - recordRequestBuilderMap " +
                camDeviceSessionConfig.recordRequestBuilderMap);
        CLog.d(TAG, "dumpCamDeviceSessionConfig - cameraParameter " +
                camDeviceSessionConfig.cameraParameter);
        CLog.d(TAG, "dumpCamDeviceSessionConfig - sessionStateCallback " +
                camDeviceSessionConfig.callback);
    }

    // Instance shortcut for the static dump helper.
    public void dump() {
        dumpCamDeviceSessionConfig(this);
    }

    // Base surface description: a surface that may be null, a required stream option and an
    // optional physical id. Fields are protected so subclass toString methods can read them
    // directly; there are no setters.
    public static class SurfaceConfig {
        protected Surface mSurface;
        protected Integer mStreamOption;
        protected String mPhysicalId;

        @Override
        public String toString() {
            // Formatting is fixed to Locale.UK rather than the device default; %d on the Integer
            // option prints null if it is null.
            return String.format(Locale.UK, "surface %s, option %d, physicalId %s",
                    mSurface, mStreamOption, mPhysicalId);
        }

        public SurfaceConfig(@Nullable Surface surface, @NonNull Integer streamOption, @Nullable String physicalId) {
            this.mSurface = surface;
            this.mStreamOption = streamOption;
            this.mPhysicalId = physicalId;
        }

        @Nullable
        public Surface getSurface() {
            return mSurface;
        }

        @NonNull
        public Integer getStreamOption() {
            return mStreamOption;
        }

        @SuppressWarnings("WeakerAccess")
        @Nullable
        public String getPhysicalId() {
            return mPhysicalId;
        }
    }

    // Preview surface with an optional declared size and an optional source class; the outer
    // constructor compares the declared size with the surface's real size.
    public static class PreviewSurfaceConfig extends SurfaceConfig {
        private Size mSurfaceSize;
        /**
         * Only stored, returned and printed; nothing here interprets it.
         */
        private Class<?> mSurfaceSource;

        @Nullable
        public Size getSurfaceSize() {
            return mSurfaceSize;
        }

        @Nullable
        public Class<?> getSurfaceSource() {
            return mSurfaceSource;
        }

        @Override
        public String toString() {
            return String.format(Locale.UK, "surface %s, option %d, physicalId %s size %s source %s",
                    mSurface, mStreamOption, mPhysicalId, mSurfaceSize, mSurfaceSource);
        }

        public PreviewSurfaceConfig(@Nullable Surface surface, @NonNull Integer streamOption,
                @Nullable String physicalId, @Nullable Size surfaceSize, @Nullable Class<?> surfaceSource) {
            super(surface, streamOption, physicalId);
            this.mSurfaceSize = surfaceSize;
            this.mSurfaceSource = surfaceSource;
        }
    }

    // Extra surface that adds a sharing flag; the getter returns the Boolean exactly as stored.
    public static class ExtraSurfaceConfig extends SurfaceConfig {
        private Boolean mUseSharing;

        @NonNull
        public Boolean getUseSharing() {
            return mUseSharing;
        }

        @Override
        public String toString() {
            return String.format(Locale.UK, "surface %s, option %d, physicalId %s useSharing %b",
                    mSurface, mStreamOption, mPhysicalId, mUseSharing);
        }

        public ExtraSurfaceConfig(@Nullable Surface surface, @NonNull Integer streamOption,
                @Nullable String physicalId, @NonNull Boolean useSharing) {
            super(surface, streamOption, physicalId);
            this.mUseSharing = useSharing;
        }
    }

    // Describes one image callback stream by format, optional size, stream option and optional
    // physical id. All fields are set once in the constructor and only read afterwards.
    public static class ImageCbConfig {
        private Integer mImageFormat;
        private Size mImageSize;
        private Integer mStreamOption;
        private String mPhysicalId;

        @Override
        public String toString() {
            // The Integer format and option print as decimal numbers, or as null if unset.
            return String.format(Locale.UK, "format %d, size %s, option %d, physicalId %s",
                    mImageFormat, mImageSize, mStreamOption, mPhysicalId);
        }

        public ImageCbConfig(@NonNull Integer imageFormat, @Nullable Size imageSize,
                @NonNull Integer streamOption, @Nullable String physicalId) {
            this.mImageFormat = imageFormat;
            this.mImageSize = imageSize;
            this.mStreamOption = streamOption;
            this.mPhysicalId = physicalId;
        }

        @NonNull
        public Integer getImageFormat() {
            return mImageFormat;
        }

        @SuppressWarnings("unused")
        @Nullable
        public Size getImageSize() {
            return mImageSize;
        }

        @NonNull
        public Integer getStreamOption() {
            return mStreamOption;
        }

        @Nullable
        public String getPhysicalId() {
            return mPhysicalId;
        }
    }
}
