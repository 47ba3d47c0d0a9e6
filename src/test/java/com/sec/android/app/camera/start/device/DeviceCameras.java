/*
 * Stand-in for the phone's camera hardware as the camera service describes it: the two cameras
 * (back "0", front "1") with the static characteristics a camera HAL reports for them, in the
 * framework's keys and in the vendor keys (samsung.android.*) that the app's capability classes
 * read. Under Robolectric there is no camera service; DeviceCameraManagerShadow hands these to
 * CameraManager. Every value is worked out from the sensor and lens of each camera below.
 */
package com.sec.android.app.camera.start.device;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.params.BlackLevelPattern;
import android.hardware.camera2.params.ColorSpaceTransform;
import android.hardware.camera2.params.HighSpeedVideoConfiguration;
import android.hardware.camera2.params.StreamConfiguration;
import android.hardware.camera2.params.StreamConfigurationDuration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Range;
import android.util.Rational;
import android.util.Size;
import android.util.SizeF;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class DeviceCameras {

    /** HAL pixel formats as the stream configuration map holds them. */
    static final int HAL_RAW16 = 0x20;
    static final int HAL_BLOB = 0x21;
    static final int HAL_IMPLEMENTATION_DEFINED = 0x22;
    static final int HAL_YCBCR_420_888 = 0x23;

    /** One camera: its sensor and lens. */
    public static final class Spec {
        public final String id;
        public final int facing;
        public final int sensorWidth;
        public final int sensorHeight;
        public final float pixelPitchUm;
        public final int orientation;
        public final float focalLength;
        public final float aperture;
        public final float minFocusDistance;
        public final boolean flash;
        public final float maxZoom;
        public final int hardwareLevel;

        Spec(String id, int facing, int sensorWidth, int sensorHeight, float pixelPitchUm, int orientation,
                float focalLength, float aperture, float minFocusDistance, boolean flash, float maxZoom,
                int hardwareLevel) {
            this.id = id;
            this.facing = facing;
            this.sensorWidth = sensorWidth;
            this.sensorHeight = sensorHeight;
            this.pixelPitchUm = pixelPitchUm;
            this.orientation = orientation;
            this.focalLength = focalLength;
            this.aperture = aperture;
            this.minFocusDistance = minFocusDistance;
            this.flash = flash;
            this.maxZoom = maxZoom;
            this.hardwareLevel = hardwareLevel;
        }

        public Rect activeArray() {
            return new Rect(0, 0, sensorWidth, sensorHeight);
        }

        public boolean autoFocus() {
            return minFocusDistance > 0f;
        }
    }

    public static final Spec BACK = new Spec("0", CameraMetadata.LENS_FACING_BACK, 4000, 3000, 1.6f, 90,
            5.4f, 1.8f, 10f, true, 10f, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
    public static final Spec FRONT = new Spec("1", CameraMetadata.LENS_FACING_FRONT, 3264, 2448, 1.22f, 270,
            2.9f, 2.2f, 0f, false, 4f, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);

    /** The back ultra-wide camera ("2", the firmware's BACK_WIDE_CAMERA_ID): fixed focus, no flash. */
    public static final Spec BACK_WIDE = new Spec("2", CameraMetadata.LENS_FACING_BACK, 4000, 3000, 1.12f, 90,
            2.2f, 2.2f, 0f, false, 4f, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);

    /**
     * The back normal dual portrait camera ("23", the app's BACK_NORMAL_DUAL_PORTRAIT): a logical camera over the main
     * camera and the ultra-wide (its physical cameras), as a phone without a tele camera declares it for portrait and
     * portrait video; its own streams and lens are the main camera's.
     */
    public static final Spec BACK_NORMAL_DUAL = new Spec("23", BACK.facing, BACK.sensorWidth, BACK.sensorHeight,
            BACK.pixelPitchUm, BACK.orientation, BACK.focalLength, BACK.aperture, BACK.minFocusDistance, BACK.flash,
            BACK.maxZoom, BACK.hardwareLevel);

    /**
     * The back logical multi camera ("20", the app's BACK_SEAMLESS_ZOOM): the back cameras "0" and "2" as one device, as a
     * phone with an ultra-wide declares it; it reports the main camera's sensor and lens (physicalCameras).
     */
    public static final Spec BACK_MULTI = new Spec("20", BACK.facing, BACK.sensorWidth, BACK.sensorHeight, BACK.pixelPitchUm,
            BACK.orientation, BACK.focalLength, BACK.aperture, BACK.minFocusDistance, BACK.flash, BACK.maxZoom,
            BACK.hardwareLevel);

    /** The back macro camera ("3", the firmware's BACK_MACRO_CAMERA_ID): 5 MP, fixed focus at close range, no flash. */
    public static final Spec BACK_MACRO = new Spec("3", CameraMetadata.LENS_FACING_BACK, 2592, 1944, 1.12f, 90,
            3.0f, 2.4f, 0f, false, 1f, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);

    public static final Spec[] ALL = {BACK, FRONT, BACK_WIDE, BACK_MULTI, BACK_NORMAL_DUAL, BACK_MACRO};

    /** The physical cameras behind a logical multi camera (none for a physical one). */
    static Spec[] physicalCameras(Spec spec) {
        return spec == BACK_MULTI || spec == BACK_NORMAL_DUAL ? new Spec[]{BACK, BACK_WIDE} : new Spec[0];
    }

    /** Frame duration of the sensor's fastest readout (30 fps) and of a full-resolution readout. */
    static final long FRAME_DURATION_30FPS = 33_333_333L;
    static final long FRAME_DURATION_FULL = 50_000_000L;

    private DeviceCameras() {
    }

    /**
     * The physical cameras a logical camera streams from, main first, then its sub camera (the second, a dual bokeh
     * camera's depth source); none for a camera of its own.
     */
    public static List<String> physicalIds(Spec spec) {
        List<String> ids = new ArrayList<>();
        for (Spec physical : physicalCameras(spec)) {
            ids.add(physical.id);
        }
        return ids;
    }

    public static Spec spec(String id) {
        for (Spec spec : ALL) {
            if (spec.id.equals(id)) {
                return spec;
            }
        }
        return null;
    }

    /** Stream sizes for previews, YUV callbacks and recordings: the common ones the sensor covers. */
    static List<Size> streamSizes(Spec spec) {
        int[][] candidates = {
                {3840, 2160}, {2560, 1440}, {2400, 1080}, {1920, 1440}, {1920, 1080}, {1920, 864},
                {1440, 1440}, {1440, 1080}, {1280, 960}, {1280, 720}, {1088, 1088}, {1024, 768},
                {960, 720}, {960, 540}, {800, 600}, {720, 720}, {720, 480}, {640, 480}, {640, 360}, {352, 288},
                {320, 240}, {176, 144}};
        List<Size> sizes = new ArrayList<>();
        for (int[] candidate : candidates) {
            if (candidate[0] <= spec.sensorWidth && candidate[1] <= spec.sensorHeight) {
                sizes.add(new Size(candidate[0], candidate[1]));
            }
        }
        return sizes;
    }

    /** Picture sizes: the full sensor and its largest crops of 16:9, 1:1 and 20:9, then smaller 4:3 ones and the video sizes. */
    static List<Size> pictureSizes(Spec spec) {
        int w = spec.sensorWidth;
        int h = spec.sensorHeight;
        Set<Size> sizes = new LinkedHashSet<>();
        sizes.add(new Size(w, h));
        sizes.add(new Size(w, even(w * 9 / 16)));
        sizes.add(new Size(h, h));
        sizes.add(new Size(w, even(w * 9 / 20)));
        sizes.add(new Size(even(w * 3 / 4), even(h * 3 / 4)));
        sizes.add(new Size(even(w / 2), even(h / 2)));
        sizes.add(new Size(1920, 1080));
        sizes.add(new Size(1280, 960));
        sizes.add(new Size(640, 480));
        // A snapshot while recording is a JPEG of the video's size: the 16:9 stream (video) sizes.
        streamSizes(spec).stream().filter(size -> size.getWidth() * 9 == size.getHeight() * 16).forEach(sizes::add);
        return new ArrayList<>(sizes);
    }

    static Size[] thumbnailSizes() {
        return new Size[]{new Size(0, 0), new Size(176, 144), new Size(240, 240), new Size(256, 144),
                new Size(320, 240), new Size(512, 288), new Size(512, 384), new Size(512, 512)};
    }

    private static int even(int value) {
        return value & ~1;
    }

    /** The sensor's diagonal in millimetres. */
    private static float diagonal(Spec spec) {
        return (float) Math.hypot(spec.sensorWidth, spec.sensorHeight) * spec.pixelPitchUm / 1000f;
    }

    static long minFrameDuration(Size size) {
        return (long) size.getWidth() * size.getHeight() > 3840L * 2160L ? FRAME_DURATION_FULL : FRAME_DURATION_30FPS;
    }

    static StreamConfigurationMap streamConfigurationMap(Spec spec) {
        List<StreamConfiguration> configs = new ArrayList<>();
        List<StreamConfigurationDuration> minDurations = new ArrayList<>();
        List<StreamConfigurationDuration> stalls = new ArrayList<>();
        for (Size size : pictureSizes(spec)) {
            add(configs, minDurations, HAL_BLOB, size);
            // A JPEG holds the sensor's readout while it is encoded: longer for bigger pictures.
            stalls.add(new StreamConfigurationDuration(HAL_BLOB, size.getWidth(), size.getHeight(),
                    (long) size.getWidth() * size.getHeight() * 25L));
            add(configs, minDurations, HAL_YCBCR_420_888, size);
        }
        for (Size size : streamSizes(spec)) {
            add(configs, minDurations, HAL_IMPLEMENTATION_DEFINED, size);
            add(configs, minDurations, HAL_YCBCR_420_888, size);
        }
        if (spec.facing == CameraMetadata.LENS_FACING_BACK) {
            add(configs, minDurations, HAL_RAW16, new Size(spec.sensorWidth, spec.sensorHeight));
            stalls.add(new StreamConfigurationDuration(HAL_RAW16, spec.sensorWidth, spec.sensorHeight, FRAME_DURATION_FULL));
        }
        return new StreamConfigurationMap(
                configs.toArray(new StreamConfiguration[0]),
                minDurations.toArray(new StreamConfigurationDuration[0]),
                stalls.toArray(new StreamConfigurationDuration[0]),
                null, null, null, null, null, null, null, null, null, null, null, null,
                new HighSpeedVideoConfiguration[0], null, false);
    }

    private static void add(List<StreamConfiguration> configs, List<StreamConfigurationDuration> minDurations,
            int halFormat, Size size) {
        StreamConfiguration config = new StreamConfiguration(halFormat, size.getWidth(), size.getHeight(), false);
        if (!configs.contains(config)) {
            configs.add(config);
            minDurations.add(new StreamConfigurationDuration(halFormat, size.getWidth(), size.getHeight(),
                    minFrameDuration(size)));
        }
    }

    /** The vendor keys' stream configurations: (format, width, height, input) per stream. */
    private static int[] vendorStreams(int halFormat, List<Size> sizes) {
        int[] values = new int[sizes.size() * 4];
        int i = 0;
        for (Size size : sizes) {
            values[i++] = halFormat;
            values[i++] = size.getWidth();
            values[i++] = size.getHeight();
            values[i++] = 0;
        }
        return values;
    }

    /** The vendor video configurations: (width, height, min fps, max fps, mode, flags) per entry. */
    private static int[] vendorVideo(Spec spec) {
        List<int[]> entries = new ArrayList<>();
        for (Size size : streamSizes(spec)) {
            if (size.getWidth() * 9 == size.getHeight() * 16 || size.getWidth() * 3 == size.getHeight() * 4
                    || size.getWidth() == size.getHeight()) {
                entries.add(new int[]{size.getWidth(), size.getHeight(), 30, 30, 0, 0});
                if ((long) size.getWidth() * size.getHeight() <= 1920L * 1080L) {
                    entries.add(new int[]{size.getWidth(), size.getHeight(), 60, 60, 0, 0});
                }
            }
        }
        int[] values = new int[entries.size() * 6];
        for (int i = 0; i < entries.size(); i++) {
            System.arraycopy(entries.get(i), 0, values, i * 6, 6);
        }
        return values;
    }

    /** A 3x3 colour matrix (row by row) as the HAL gives it: rationals over 10000. */
    private static ColorSpaceTransform transform(double... m) {
        int[] elements = new int[18];
        for (int i = 0; i < 9; i++) {
            elements[2 * i] = (int) Math.round(m[i] * 10000);
            elements[2 * i + 1] = 10000;
        }
        return new ColorSpaceTransform(elements);
    }

    private static <T> CameraCharacteristics.Key<T> vendorKey(String name, Class<T> type) {
        return new CameraCharacteristics.Key<>(name, type);
    }

    /** The characteristics of one camera, as the camera service reports them. */
    public static CameraCharacteristics characteristics(Spec spec) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics c = Shadow.extract(characteristics);
        boolean back = spec.facing == CameraMetadata.LENS_FACING_BACK;
        Rect active = spec.activeArray();
        SizeF physicalSize = new SizeF(spec.sensorWidth * spec.pixelPitchUm / 1000f,
                spec.sensorHeight * spec.pixelPitchUm / 1000f);

        c.set(CameraCharacteristics.LENS_FACING, spec.facing);
        c.set(CameraCharacteristics.SENSOR_ORIENTATION, spec.orientation);
        c.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, spec.hardwareLevel);
        c.set(CameraCharacteristics.INFO_VERSION, "robolectric-device");
        List<Integer> capabilities = new ArrayList<>(List.of(
                CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE,
                CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_SENSOR,
                CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_POST_PROCESSING,
                CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_READ_SENSOR_SETTINGS,
                CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BURST_CAPTURE));
        if (back) {
            capabilities.add(CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_RAW);
        }
        if (!physicalIds(spec).isEmpty()) {
            capabilities.add(CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_LOGICAL_MULTI_CAMERA);
            // The physical ids as the HAL lists them: each id NUL-terminated.
            c.set(CameraCharacteristics.LOGICAL_MULTI_CAMERA_PHYSICAL_IDS, (String.join("\0", physicalIds(spec)) + "\0").getBytes());
            c.set(vendorKey("samsung.android.logicalMultiCamera.masterPhysicalId", String.class), physicalIds(spec).get(0));
            c.set(CameraCharacteristics.LOGICAL_MULTI_CAMERA_SENSOR_SYNC_TYPE,
                    CameraMetadata.LOGICAL_MULTI_CAMERA_SENSOR_SYNC_TYPE_CALIBRATED);
        }
        c.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, capabilities.stream().mapToInt(Integer::intValue).toArray());
        c.set(CameraCharacteristics.REQUEST_PARTIAL_RESULT_COUNT, 1);
        c.set(CameraCharacteristics.REQUEST_PIPELINE_MAX_DEPTH, (byte) 8);
        c.set(CameraCharacteristics.REQUEST_MAX_NUM_OUTPUT_PROC, 3);
        c.set(CameraCharacteristics.REQUEST_MAX_NUM_OUTPUT_PROC_STALLING, 2);
        c.set(CameraCharacteristics.REQUEST_MAX_NUM_OUTPUT_RAW, back ? 1 : 0);
        c.set(CameraCharacteristics.SYNC_MAX_LATENCY, CameraMetadata.SYNC_MAX_LATENCY_PER_FRAME_CONTROL);

        c.set(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE, new Size(spec.sensorWidth, spec.sensorHeight));
        c.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, active);
        c.set(CameraCharacteristics.SENSOR_INFO_PRE_CORRECTION_ACTIVE_ARRAY_SIZE, active);
        c.set(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE, physicalSize);
        c.set(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE, new Range<>(50, 3200));
        c.set(CameraCharacteristics.SENSOR_MAX_ANALOG_SENSITIVITY, 800);
        c.set(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE, new Range<>(100_000L, 1_000_000_000L));
        c.set(CameraCharacteristics.SENSOR_INFO_MAX_FRAME_DURATION, 1_000_000_000L);
        c.set(CameraCharacteristics.SENSOR_INFO_COLOR_FILTER_ARRANGEMENT, CameraMetadata.SENSOR_INFO_COLOR_FILTER_ARRANGEMENT_RGGB);
        c.set(CameraCharacteristics.SENSOR_INFO_WHITE_LEVEL, 1023);
        c.set(CameraCharacteristics.SENSOR_BLACK_LEVEL_PATTERN, new BlackLevelPattern(new int[]{64, 64, 64, 64}));
        // What a RAW camera declares for its DNGs' colour: the stand-in's sensor has no cast (its camera RGB is linear
        // sRGB) under both reference illuminants (D65): XYZ to camera, no calibration, camera to XYZ (D50).
        ColorSpaceTransform xyzToCamera = transform(3.2406, -1.5372, -0.4986, -0.9689, 1.8758, 0.0415, 0.0557, -0.2040, 1.0570);
        ColorSpaceTransform forward = transform(0.4360, 0.3851, 0.1431, 0.2225, 0.7169, 0.0606, 0.0139, 0.0971, 0.7141);
        ColorSpaceTransform identity = transform(1, 0, 0, 0, 1, 0, 0, 0, 1);
        c.set(CameraCharacteristics.SENSOR_REFERENCE_ILLUMINANT1, CameraMetadata.SENSOR_REFERENCE_ILLUMINANT1_D65);
        c.set(CameraCharacteristics.SENSOR_REFERENCE_ILLUMINANT2, (byte) CameraMetadata.SENSOR_REFERENCE_ILLUMINANT1_D65);
        c.set(CameraCharacteristics.SENSOR_COLOR_TRANSFORM1, xyzToCamera);
        c.set(CameraCharacteristics.SENSOR_COLOR_TRANSFORM2, xyzToCamera);
        c.set(CameraCharacteristics.SENSOR_CALIBRATION_TRANSFORM1, identity);
        c.set(CameraCharacteristics.SENSOR_CALIBRATION_TRANSFORM2, identity);
        c.set(CameraCharacteristics.SENSOR_FORWARD_MATRIX1, forward);
        c.set(CameraCharacteristics.SENSOR_FORWARD_MATRIX2, forward);
        c.set(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE, CameraMetadata.SENSOR_INFO_TIMESTAMP_SOURCE_REALTIME);
        c.set(CameraCharacteristics.SENSOR_AVAILABLE_TEST_PATTERN_MODES, new int[]{CameraMetadata.SENSOR_TEST_PATTERN_MODE_OFF});

        c.set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, new float[]{spec.focalLength});
        c.set(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES, new float[]{spec.aperture});
        c.set(CameraCharacteristics.LENS_INFO_AVAILABLE_FILTER_DENSITIES, new float[]{0f});
        c.set(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE, spec.minFocusDistance);
        c.set(CameraCharacteristics.LENS_INFO_HYPERFOCAL_DISTANCE, spec.autoFocus() ? 0.3f : 0f);
        c.set(CameraCharacteristics.LENS_INFO_FOCUS_DISTANCE_CALIBRATION,
                spec.autoFocus() ? CameraMetadata.LENS_INFO_FOCUS_DISTANCE_CALIBRATION_APPROXIMATE
                        : CameraMetadata.LENS_INFO_FOCUS_DISTANCE_CALIBRATION_UNCALIBRATED);
        c.set(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION, back
                ? new int[]{CameraMetadata.LENS_OPTICAL_STABILIZATION_MODE_OFF, CameraMetadata.LENS_OPTICAL_STABILIZATION_MODE_ON}
                : new int[]{CameraMetadata.LENS_OPTICAL_STABILIZATION_MODE_OFF});
        c.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, spec.flash);

        c.set(CameraCharacteristics.CONTROL_AVAILABLE_MODES, new int[]{CameraMetadata.CONTROL_MODE_OFF,
                CameraMetadata.CONTROL_MODE_AUTO, CameraMetadata.CONTROL_MODE_USE_SCENE_MODE});
        c.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES, spec.flash
                ? new int[]{CameraMetadata.CONTROL_AE_MODE_OFF, CameraMetadata.CONTROL_AE_MODE_ON,
                        CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH, CameraMetadata.CONTROL_AE_MODE_ON_ALWAYS_FLASH}
                : new int[]{CameraMetadata.CONTROL_AE_MODE_OFF, CameraMetadata.CONTROL_AE_MODE_ON});
        c.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, new Range[]{
                new Range<>(15, 15), new Range<>(15, 30), new Range<>(24, 24), new Range<>(30, 30), new Range<>(60, 60)});
        c.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, new Range<>(-20, 20));
        c.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, new Rational(1, 10));
        c.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_ANTIBANDING_MODES, new int[]{
                CameraMetadata.CONTROL_AE_ANTIBANDING_MODE_OFF, CameraMetadata.CONTROL_AE_ANTIBANDING_MODE_AUTO});
        c.set(CameraCharacteristics.CONTROL_AE_LOCK_AVAILABLE, true);
        c.set(CameraCharacteristics.CONTROL_AWB_LOCK_AVAILABLE, true);
        c.set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, spec.autoFocus()
                ? new int[]{CameraMetadata.CONTROL_AF_MODE_OFF, CameraMetadata.CONTROL_AF_MODE_AUTO,
                        CameraMetadata.CONTROL_AF_MODE_MACRO, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO,
                        CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE}
                : new int[]{CameraMetadata.CONTROL_AF_MODE_OFF});
        c.set(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES, new int[]{CameraMetadata.CONTROL_AWB_MODE_OFF,
                CameraMetadata.CONTROL_AWB_MODE_AUTO, CameraMetadata.CONTROL_AWB_MODE_INCANDESCENT,
                CameraMetadata.CONTROL_AWB_MODE_FLUORESCENT, CameraMetadata.CONTROL_AWB_MODE_DAYLIGHT,
                CameraMetadata.CONTROL_AWB_MODE_CLOUDY_DAYLIGHT});
        c.set(CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES, new int[]{CameraMetadata.CONTROL_SCENE_MODE_FACE_PRIORITY});
        c.set(CameraCharacteristics.CONTROL_AVAILABLE_EFFECTS, new int[]{CameraMetadata.CONTROL_EFFECT_MODE_OFF,
                CameraMetadata.CONTROL_EFFECT_MODE_MONO, CameraMetadata.CONTROL_EFFECT_MODE_NEGATIVE,
                CameraMetadata.CONTROL_EFFECT_MODE_SEPIA});
        c.set(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES, new int[]{
                CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_OFF, CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_ON});
        c.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AE, 1);
        c.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB, 0);
        c.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, spec.autoFocus() ? 1 : 0);
        c.set(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE, new Range<>(1f, spec.maxZoom));

        c.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, spec.maxZoom);
        c.set(CameraCharacteristics.SCALER_CROPPING_TYPE, CameraMetadata.SCALER_CROPPING_TYPE_CENTER_ONLY);
        c.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, streamConfigurationMap(spec));
        c.set(CameraCharacteristics.JPEG_AVAILABLE_THUMBNAIL_SIZES, thumbnailSizes());
        c.set(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES, new int[]{
                CameraMetadata.STATISTICS_FACE_DETECT_MODE_OFF, CameraMetadata.STATISTICS_FACE_DETECT_MODE_SIMPLE});
        c.set(CameraCharacteristics.STATISTICS_INFO_MAX_FACE_COUNT, 10);
        c.set(CameraCharacteristics.NOISE_REDUCTION_AVAILABLE_NOISE_REDUCTION_MODES, new int[]{
                CameraMetadata.NOISE_REDUCTION_MODE_OFF, CameraMetadata.NOISE_REDUCTION_MODE_FAST,
                CameraMetadata.NOISE_REDUCTION_MODE_HIGH_QUALITY});
        c.set(CameraCharacteristics.EDGE_AVAILABLE_EDGE_MODES, new int[]{CameraMetadata.EDGE_MODE_OFF,
                CameraMetadata.EDGE_MODE_FAST, CameraMetadata.EDGE_MODE_HIGH_QUALITY});
        c.set(CameraCharacteristics.COLOR_CORRECTION_AVAILABLE_ABERRATION_MODES, new int[]{
                CameraMetadata.COLOR_CORRECTION_ABERRATION_MODE_OFF, CameraMetadata.COLOR_CORRECTION_ABERRATION_MODE_FAST});
        c.set(CameraCharacteristics.TONEMAP_AVAILABLE_TONE_MAP_MODES, new int[]{
                CameraMetadata.TONEMAP_MODE_FAST, CameraMetadata.TONEMAP_MODE_HIGH_QUALITY});
        c.set(CameraCharacteristics.TONEMAP_MAX_CURVE_POINTS, 64);
        c.set(CameraCharacteristics.HOT_PIXEL_AVAILABLE_HOT_PIXEL_MODES, new int[]{CameraMetadata.HOT_PIXEL_MODE_FAST});
        c.set(CameraCharacteristics.SHADING_AVAILABLE_MODES, new int[]{CameraMetadata.SHADING_MODE_FAST});
        c.set(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_LENS_SHADING_MAP_MODES, new int[]{
                CameraMetadata.STATISTICS_LENS_SHADING_MAP_MODE_OFF});

        // The vendor keys of the camera HAL (samsung.android.*), worked out from the same sensor.
        List<Size> previews = streamSizes(spec);
        List<Size> pictures = pictureSizes(spec);
        int[] previewStreams = vendorStreams(HAL_IMPLEMENTATION_DEFINED, previews);
        int[] pictureStreams = vendorStreams(HAL_BLOB, pictures);
        for (String name : new String[]{"availablePreviewStreamConfigurations", "availableFullPreviewStreamConfigurations",
                "availableCropPreviewStreamConfigurations"}) {
            c.set(vendorKey("samsung.android.scaler." + name, int[].class), previewStreams);
        }
        for (String name : new String[]{"availablePictureStreamConfigurations", "availableFullPictureStreamConfigurations",
                "availableCropPictureStreamConfigurations"}) {
            c.set(vendorKey("samsung.android.scaler." + name, int[].class), pictureStreams);
        }
        c.set(vendorKey("samsung.android.scaler.availableThumbnailStreamConfigurations", int[].class),
                vendorStreams(HAL_YCBCR_420_888, List.of(thumbnailSizes()).subList(1, thumbnailSizes().length)));
        c.set(vendorKey("samsung.android.scaler.availableVideoConfigurations", int[].class), vendorVideo(spec));
        c.set(vendorKey("samsung.android.scaler.availableMaxDigitalZoom", Float.class), spec.maxZoom);
        c.set(vendorKey("samsung.android.scaler.availableMinDigitalZoom", Float.class), 1f);
        // The lens's zoom ratio against the main camera of its side, as a phone with an ultra-wide declares it
        // (the ultra-wide's below 1.0): the ratio of their fields of view, from each sensor's diagonal and focal length.
        Spec main = spec.facing == CameraMetadata.LENS_FACING_BACK ? BACK : spec;
        c.set(vendorKey("samsung.android.scaler.zoomRatio", Float.class), diagonal(main) / main.focalLength
                / (diagonal(spec) / spec.focalLength));
        c.set(vendorKey("samsung.android.jpeg.availableThumbnailSizes", Size[].class), thumbnailSizes());
        c.set(vendorKey("samsung.android.control.aeCompensationRange", int[].class), new int[]{-20, 20});
        c.set(vendorKey("samsung.android.sensor.info.fullActiveArraySize", Rect.class), active);
        c.set(vendorKey("samsung.android.sensor.info.cropActiveArraySize", Rect.class), active);
        c.set(vendorKey("samsung.android.sensor.info.pixelArrayRect", Rect.class), active);
        c.set(vendorKey("samsung.android.sensor.info.sensitivityRange", int[].class), new int[]{50, 3200});
        c.set(vendorKey("samsung.android.sensor.info.exposureTimeRange", long[].class), new long[]{100_000L, 1_000_000_000L});
        c.set(vendorKey("samsung.android.sensor.info.whiteLevel", Integer.class), 1023);
        // One horizontal view angle per picture ratio, in the HAL's order (16:9, 4:3, 1:1, 37:18, 19:9): a ratio
        // narrower than the sensor's crops its width (the full height kept), a wider one keeps the full width.
        float[] ratios = {16f / 9f, 4f / 3f, 1f, 37f / 18f, 19f / 9f};
        float[] horizontalAngles = new float[ratios.length];
        for (int i = 0; i < ratios.length; i++) {
            float width = Math.min(physicalSize.getWidth(), physicalSize.getHeight() * ratios[i]);
            horizontalAngles[i] = (float) Math.toDegrees(2 * Math.atan(width / (2 * spec.focalLength)));
        }
        c.set(vendorKey("samsung.android.lens.info.horizontalViewAngles", float[].class), horizontalAngles);
        // The HAL's vendor features (core2's AvailableFeature ids): 11, dynamic shot info (each
        // result reports the shot the scene calls for: DeviceRequests.dynamicShotCondition).
        // 23, super night post processing (PPP) on the main back camera, as a phone with a night shot declares it:
        // its RAW stream for the merged frames is the sensor's full RAW16 (stream id 0, default pixel mode, RAW_SENSOR);
        // 36, the same night shot in the photo mode (lite night in auto mode: its makers configure that RAW stream too).
        // A dual bokeh camera: 86, smooth zoom portrait (the sub camera's frames come with the main's, each result
        // naming both); per picture ratio, a YUV stream of each physical camera at its largest picture of that ratio
        // (stream id, width, height, pixel mode, format). The main camera names the ultra-wide as its sub camera.
        // The multi camera: 21, preview callback frames in video (multi recording's live thumbnails).
        c.set(vendorKey("samsung.android.control.availableFeatures", int[].class), spec == BACK ? new int[]{11, 23, 36}
                : spec == BACK_NORMAL_DUAL ? new int[]{11, 86} : spec == BACK_MULTI ? new int[]{11, 21} : new int[]{11});
        // Live HDR, the tone mapping of every camera's frames that auto HDR asks for: its modes off, on and auto (0, 1, 2).
        c.set(vendorKey("samsung.android.control.liveHdrAvailableModes", int[].class), new int[]{0, 1, 2});
        if (spec == BACK_NORMAL_DUAL) {
            List<Integer> bokeh = new ArrayList<>();
            for (Size size : pictureSizes(spec).subList(0, 4)) {
                for (String id : physicalIds(spec)) {
                    bokeh.addAll(List.of(Integer.parseInt(id), size.getWidth(), size.getHeight(), 0, ImageFormat.YUV_420_888));
                }
            }
            c.set(vendorKey("samsung.android.scaler.availableDualBokehYuvStreamConfigurations", int[].class),
                    bokeh.stream().mapToInt(Integer::intValue).toArray());
        }
        if (spec == BACK) {
            c.set(vendorKey("samsung.android.scaler.availableSuperNightRawStreamConfigurations", int[].class),
                    new int[]{0, spec.sensorWidth, spec.sensorHeight, 0, ImageFormat.RAW_SENSOR});
            // Pro mode's RAW (its DNGs): the same full RAW16 stream.
            c.set(vendorKey("samsung.android.scaler.availableProRawStreamConfigurations", int[].class),
                    new int[]{0, spec.sensorWidth, spec.sensorHeight, 0, ImageFormat.RAW_SENSOR});
            c.set(vendorKey("samsung.android.sensor.info.subCameraIds", String[].class), new String[]{BACK_WIDE.id});
        }
        return characteristics;
    }
}
