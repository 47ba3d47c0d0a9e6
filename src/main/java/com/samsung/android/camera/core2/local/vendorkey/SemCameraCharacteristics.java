package com.samsung.android.camera.core2.local.vendorkey;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraCharacteristics.Key;
import android.hardware.camera2.params.BlackLevelPattern;
import android.util.Log;
import android.util.Size;

import androidx.annotation.Nullable;

/**
 * Samsung vendor keys of {@link CameraCharacteristics}.
 */
public final class SemCameraCharacteristics extends SemCameraMetadata {

    /**
     * A mode for aeAvailableModes
     */
    public static final Key<int[]> aeAvailableModes = new Key<>("samsung.android.control.aeAvailableModes", int[].class);

    /**
     * Min to max range for aeCompensation
     */
    public static final Key<int[]> aeCompensationRange = new Key<>("samsung.android.control.aeCompensationRange", int[].class);

    /**
     * Device available af modes
     */
    public static final Key<int[]> afAvailableModes = new Key<>("samsung.android.control.afAvailableModes", int[].class);

    /**
     * Burst shot available FPS range
     */
    public static final Key<int[]> availableBurstShotFps = new Key<>("samsung.android.control.availableBurstShotFps", int[].class);

    /**
     * Available Fps range for PREVIEW_CALLBACK stream
     */
    public static final Key<int[]> availableCallbackStreamFps = new Key<>("samsung.android.control.availableCallbackStreamFps", int[].class);

    /**
     * Effects offered by the camera device via front end.
     */
    public static final Key<int[]> availableEffects = new Key<>("samsung.android.control.availableEffects", int[].class);

    /**
     * Available FPS ranges for Facelock
     */
    public static final Key<int[]> availableFaceLockFpsRange = new Key<>("samsung.android.control.availableFaceLockFpsRange", int[].class);

    /**
     * Available Fps range for halFrc
     */
    public static final Key<int[]> availableHalFrcFps = new Key<>("samsung.android.control.availableHalFrcFps", int[].class);

    /**
     * List of SEC features (value: SemFeatures.FEATURE_TYPE_xx)
     */
    public static final Key<int[]> availableFeatures = new Key<>("samsung.android.control.availableFeatures", int[].class);

    /**
     * Available external lens types
     */
    public static final Key<Integer> availableExternalLensTypes = new Key<>("samsung.android.control.availableExternalLensTypes", Integer.class);

    /**
     * Min/max pair describing the range of supported photo night zoom ratio.
     */
    public static final Key<float[]> availablePhotoNightZoomRatioRange = new Key<>("samsung.android.control.availablePhotoNightZoomRatioRange", float[].class);

    /**
     * available awb modes
     */
    public static final Key<int[]> awbAvailableModes = new Key<>("samsung.android.control.awbAvailableModes", int[].class);

    /**
     * Device available color spaces.
     */
    public static final Key<int[]> colorSpaceAvailableModes = new Key<>("samsung.android.control.colorSpaceAvailableModes", int[].class);

    /**
     * Range of supported awb color temperature.
     */
    public static final Key<int[]> colorTemperatureRange = new Key<>("samsung.android.control.colorTemperatureRange", int[].class);

    /**
     * Supported effect AE availableTargetFpsRanges
     */
    public static final Key<int[]> effectAeAvailableTargetFpsRanges = new Key<>("samsung.android.control.effectAeAvailableTargetFpsRanges", int[].class);

    /**
     * Each key is found by its exact tag string, and the value is read back as the class given
     * here. The field name is free to differ from the tag, but the string and class must stay as
     * the device publishes them.
     */
    public static final Key<int[]> ralvoDorAvailableModes = new Key<>("samsung.android.control.ralvoDorAvailableModes", int[].class);

    /**
     * Available zoom ranges for focus enhancer
     */
    public static final Key<float[]> briteLioAvailableZoomRanges = new Key<>("samsung.android.control.briteLioAvailableZoomRanges", float[].class);

    /**
     * Available hand gesture types used in this device
     */
    public static final Key<int[]> handGestureAvailableTypes = new Key<>("samsung.android.control.handGestureAvailableTypes", int[].class);

    /**
     * Read as int[]. This class fixes no element layout for it, so callers should not assume a
     * length and must handle null when the tag is absent.
     */
    public static final Key<int[]> highresModeInfo = new Key<>("samsung.android.control.highresModeInfo", int[].class);

    /**
     * Mode list read as int[], in the same form as the other AvailableModes keys. A device without
     * the tag gives null, not an empty array.
     */
    public static final Key<int[]> lensDistortionCorrectionAvailableModes = new Key<>("samsung.android.control.lensDistortionCorrectionAvailableModes", int[].class);
    /**
     * Same int[] mode-list form as the key above. An absent tag yields null from
     * getCharacteristic.
     */
    public static final Key<int[]> liveHdrAvailableModes = new Key<>("samsung.android.control.liveHdrAvailableModes", int[].class);

    /**
     * Available list of HDR EV compensation steps (Long-Long Hdr)
     */
    public static final Key<float[]> llHdrEvCompensationList = new Key<>("samsung.android.control.llHdrEvCompensationList", float[].class);

    /**
     * Available physical ids of log video
     */
    public static final Key<int[]> logVideoAvailablePhysicalIds = new Key<>("samsung.android.control.logVideoAvailablePhysicalIds", int[].class);

    /**
     * Set preferred metadata surface size.If metadata surface is not available, this returns null.
     */
    public static final Key<Size> metadataSurfaceSize = new Key<>("samsung.android.control.metadataSurfaceSize", Size.class);

    /**
     * Available metering modes
     */
    public static final Key<int[]> meteringAvailableMode = new Key<>("samsung.android.control.meteringAvailableMode", int[].class);

    /**
     * Available list of HDR EV compensation steps (Multi-Frame Hdr)
     */
    public static final Key<float[]> mfHdrEvCompensationList = new Key<>("samsung.android.control.mfHdrEvCompensationList", float[].class);

    /**
     * Available multi af modes
     */
    public static final Key<int[]> multiAfAvailableModes = new Key<>("samsung.android.control.multiAfAvailableModes", int[].class);

    /**
     * Represents whether this device supports PAF or not
     */
    public static final Key<Boolean> pafAvailableMode = new Key<>("samsung.android.control.pafAvailableMode", Boolean.class);

    /**
     * Represent the version of the pet detector
     */
    public static final Key<String[]> detectorVersionInfo = new Key<>("samsung.android.control.petDetectorVersionInfo", String[].class);

    /**
     * Represent the required count of buffers to be preallocated via HAL
     */
    public static final Key<Integer> preallocHalBufferCount = new Key<>("samsung.android.control.preallocHalBufferCount", Integer.class);

    /**
     * Available motion speed modes in slow motion.
     */
    public static final Key<int[]> recordingMotionSpeedAvailableModes = new Key<>("samsung.android.control.recordingMotionSpeedAvailableModes", int[].class);

    /**
     * List of usable features (value: SemFeatures.FEATURE_TYPE_xx)
     */
    public static final Key<int[]> sdkAvailableFeatures = new Key<>("samsung.android.control.sdkAvailableFeatures", int[].class);

    /**
     * Available FPS ranges for high-speed recording(HFR/SFR) and Multi-Camera High-speed recording.
     */
    public static final Key<int[]> specialFunctionsAvailableFpsRanges = new Key<>("samsung.android.control.specialFunctionsAvailableFpsRanges", int[].class);

    /**
     * Typed int[] rather than Integer. Reading it as a single boxed number would need a key
     * declared with a different class.
     */
    public static final Key<int[]> ssmRecordableImageCount = new Key<>("samsung.android.control.ssmRecordableImageCount", int[].class);

    /**
     * The range is carried as plain int[] elements, like colorTemperatureRange, not as a Range
     * object.
     */
    public static final Key<int[]> wbLevelRange = new Key<>("samsung.android.control.wbLevelRange", int[].class);

    /**
     * xr full frame capture crop region
     */
    public static final Key<Rect> xrCaptureCropRegion = new Key<>("samsung.android.control.xrCaptureCropRegion", Rect.class);

    /**
     * Available list of depth stream configurations
     */
    public static final Key<int[]> availableDepthStreamConfigurations = new Key<>("samsung.android.depth.availableDepthStreamConfigurations", int[].class);

    /**
     * Opaque byte[] under the depth section. This class gives the bytes no structure, and it is a
     * separate tag from the logical multi-camera and intrinsic calibration blobs.
     */
    public static final Key<byte[]> calibration = new Key<>("samsung.android.depth.calibration", byte[].class);

    /**
     * List of the thumbnail sizes supported by the camera device
     */
    public static final Key<Size[]> availableThumbnailSizes = new Key<>("samsung.android.jpeg.availableThumbnailSizes", Size[].class);

    /**
     * The iccprofile
     */
    public static final Key<byte[]> iccProfile = new Key<>("samsung.android.jpeg.iccProfile", byte[].class);

    /**
     * Singular-looking name, but the value is an int[] list under the lens info section.
     */
    public static final Key<int[]> availableOpticalStabilizationOperationMode = new Key<>("samsung.android.lens.info.availableOpticalStabilizationOperationMode", int[].class);

    /**
     * AF calibration offset
     */
    public static final Key<int[]> focusCalibration = new Key<>("samsung.android.lens.info.focusCalibration", int[].class);

    /**
     * Focus Lens Information(PDAF Position, MAF State).<br>
     * Don't use Vendor tag to get current lens position for application,please refer to lensAttrPos in captureResult
     */
    public static final Key<int[]> focusLensInfo = new Key<>("samsung.android.lens.info.focusLensInfo", int[].class);

    /**
     * Hfov info from hal(D2D Calculated)
     */
    /**
     * Field of view of each lens position (index 0 the default, 1 the inner front lens of a
     * foldable); the key string is chosen here, as only the callers name the field.
     */
    public static final Key<float[]> fovList = new Key<>("samsung.android.lens.info.fovList", float[].class);
    public static final Key<Size> lensInfoShadingMapSize = new Key<>("android.lens.info.shadingMapSize", Size.class);

    public static final Key<float[]> horizontalViewAngles = new Key<>("samsung.android.lens.info.horizontalViewAngles", float[].class);

    /**
     * AF Calibration data calculated by HAL using D2D calibration.
     */
    public static final Key<int[]> relativePositions = new Key<>("samsung.android.lens.info.relativePositions", int[].class);

    /**
     * Calibration data of multiple camera. Format is blob
     */
    public static final Key<byte[]> dualCalibration = new Key<>("samsung.android.logicalMultiCamera.dualCalibration", byte[].class);

    /**
     * Calibration data of multiple camera. Format is blob
     */
    public static final Key<byte[]> dualCalibrationTW = new Key<>("samsung.android.logicalMultiCamera.dualCalibrationT_W", byte[].class);

    /**
     * Calibration data of multiple camera. Format is blob
     */
    public static final Key<byte[]> dualCalibrationT2T1 = new Key<>("samsung.android.logicalMultiCamera.dualCalibrationT2_T1", byte[].class);

    /**
     * Calibration data of multiple camera. Format is blob
     */
    public static final Key<byte[]> dualCalibrationWUW = new Key<>("samsung.android.logicalMultiCamera.dualCalibrationW_UW", byte[].class);

    /**
     * Physical camera id of the master camera of the logical multi camera
     */
    public static final Key<String> masterPhysicalId = new Key<>("samsung.android.logicalMultiCamera.masterPhysicalId", String.class);

    /**
     * Available list of physical camera devices' ID
     */
    public static final Key<String[]> physicalDevices = new Key<>("samsung.android.logicalMultiCamera.physicalDevices", String[].class);

    /**
     * list of available session keys that can be set for a capture request.
     */
    public static final Key<int[]> availableSessionKeys = new Key<>("samsung.android.request.availableSessionKeys", int[].class);

    /**
     * Available list of non-EIS(Electronic Image Stabilization) stream configurations
     * <p>
     * The ordering of the elements is the same as {@link CameraCharacteristics#SCALER_AVAILABLE_STREAM_CONFIGURATIONS}
     * </p>
     */
    public static final Key<int[]> availableCropPictureStreamConfigurations = new Key<>("samsung.android.scaler.availableCropPictureStreamConfigurations", int[].class);

    /**
     * Available list of non-EIS(Electronic Image Stabilization) preview stream configurations<br>
     * The ordering of the elements is the same as {@link #availablePreviewStreamConfigurations}
     */
    public static final Key<int[]> availableCropPreviewStreamConfigurations = new Key<>("samsung.android.scaler.availableCropPreviewStreamConfigurations", int[].class);

    /**
     * Available list of non-EIS(Electronic Image Stabilization) tetra picture stream configurations<br>
     * The ordering of the elements is the same as {@link #availableTetraPictureStreamConfigurations}
     */
    public static final Key<int[]> availableCropTetraPictureStreamConfigurations = new Key<>("samsung.android.scaler.availableCropTetraPictureStreamConfigurations", int[].class);

    /**
     * Available list of EIS(Electronic Image Stabilization) stream configurations <br>
     * The list of possible values will be empty if it is not supported <br>
     * The ordering of the elements is the same as {@link #availablePictureStreamConfigurations}
     */
    public static final Key<int[]> availableFullPictureStreamConfigurations = new Key<>("samsung.android.scaler.availableFullPictureStreamConfigurations", int[].class);

    /**
     * Available list of EIS(Electronic Image Stabilization) preview stream configurations<br>
     * The ordering of the elements is the same as {@link #availablePreviewStreamConfigurations}
     */
    public static final Key<int[]> availableFullPreviewStreamConfigurations = new Key<>("samsung.android.scaler.availableFullPreviewStreamConfigurations", int[].class);

    /**
     * Available list of EIS(Electronic Image Stabilization) tetra picture stream configurations<br>
     * The ordering of the elements is the same as {@link #availableTetraPictureStreamConfigurations}
     */
    public static final Key<int[]> availableFullTetraPictureStreamConfigurations = new Key<>("samsung.android.scaler.availableFullTetraPictureStreamConfigurations", int[].class);


    /**
     * Available list of Fusion high-resolution picture stream configurations:<br>
     * RAW image format
     *
     * <p>
     * <b>Optional</b> - The list of possible values will be empty if Fusion HighResolution Raw is not supported
     * </p>
     */
    public static final Key<int[]> availableFusionHighresStreamConfigurations = new Key<>("samsung.android.scaler.availableFusionHighresStreamConfigurations", int[].class);

    /**
     * Available list of high-resolution picture stream configurations:<br>
     * <br>
     * YUV image format
     *
     * <p>
     * <b>Optional</b> - The list of possible values will be empty if High-Resolution YUV is not supported.
     * </p>
     */
    public static final Key<int[]> availableHighresYuvStreamConfigurations = new Key<>("samsung.android.scaler.availableHighresYuvStreamConfigurations", int[].class);

    /**
     * Available list of high-resolution picture stream configurations:<br>
     * <br>
     * RAW image format
     *
     * <p>
     * <b>Optional</b> - The list of possible values will be empty if High-Resolution Raw is not supported.
     * </p>
     */
    public static final Key<int[]> availableHighresRawStreamConfigurations = new Key<>("samsung.android.scaler.availableHighresRawStreamConfigurations", int[].class);
    /**
     * From here on, each scaler key is a separate int[] stream-configuration tag. No ordering
     * relation to other configuration keys is stated for these, so don't assume one.
     */
    public static final Key<int[]> availableMidHighresYuvStreamConfigurations = new Key<>("samsung.android.scaler.availableMidHighresYuvStreamConfigurations", int[].class);
    /**
     * The tag is spelled "MidHighresRaw" with a lower-case r. Tag strings must match exactly, so
     * it must not be aligned with the "MidHighResRaw" spelling used by the dual bokeh key below.
     */
    public static final Key<int[]> availableMidHighresRawStreamConfigurations = new Key<>("samsung.android.scaler.availableMidHighresRawStreamConfigurations", int[].class);
    /**
     * Separate tag from availableFusionHighresStreamConfigurations above. Each has its own lookup
     * and may be present without the other.
     */
    public static final Key<int[]> availableAiFusionHighresRawStreamConfigurations = new Key<>("samsung.android.scaler.availableAiFusionHighresRawStreamConfigurations", int[].class);
    /**
     * int[] stream-configuration tag. Null comes back on devices that do not publish it.
     */
    public static final Key<int[]> availableAiIspRawStreamConfigurations = new Key<>("samsung.android.scaler.availableAiIspRawStreamConfigurations", int[].class);
    /**
     * This tag uses "MidHighResRaw" with an upper-case R, unlike the mid-highres key above. The
     * string must keep this exact case to be found.
     */
    public static final Key<int[]> availableDualBokehMidHighResRawStreamConfigurations = new Key<>("samsung.android.scaler.availableDualBokehMidHighResRawStreamConfigurations", int[].class);
    /**
     * One of three dual bokeh tags: RAW here, mid-high-res RAW above and YUV below. Each is looked
     * up on its own.
     */
    public static final Key<int[]> availableDualBokehRawStreamConfigurations = new Key<>("samsung.android.scaler.availableDualBokehRawStreamConfigurations", int[].class);
    /**
     * YUV counterpart of the dual bokeh RAW tag. Same int[] form.
     */
    public static final Key<int[]> availableDualBokehYuvStreamConfigurations = new Key<>("samsung.android.scaler.availableDualBokehYuvStreamConfigurations", int[].class);
    /**
     * int[] stream-configuration tag. An absent tag gives null through getCharacteristic.
     */
    public static final Key<int[]> availableStereoPhotoYuvStreamConfigurations = new Key<>("samsung.android.scaler.availableStereoPhotoYuvStreamConfigurations", int[].class);
    /**
     * RAW half of the expert RAW highres pair. The YUV half is a separate tag with its own lookup.
     */
    public static final Key<int[]> availableExpertRawHighresRawStreamConfigurations = new Key<>("samsung.android.scaler.availableExpertRawHighresRawStreamConfigurations", int[].class);
    /**
     * YUV half of the expert RAW highres pair.
     */
    public static final Key<int[]> availableExpertRawHighresYuvStreamConfigurations = new Key<>("samsung.android.scaler.availableExpertRawHighresYuvStreamConfigurations", int[].class);
    /**
     * Separate tag from the night variant below. Presence of one says nothing about the other.
     */
    public static final Key<int[]> availableVirtualApertureRawStreamConfigurations = new Key<>("samsung.android.scaler.availableVirtualApertureRawStreamConfigurations", int[].class);
    /**
     * Night variant of the virtual aperture RAW configurations, read as its own int[] tag.
     */
    public static final Key<int[]> availableVirtualApertureNightRawStreamConfigurations = new Key<>("samsung.android.scaler.availableVirtualApertureNightRawStreamConfigurations", int[].class);
    /**
     * int[] stream-configuration tag. Null when the device does not publish it.
     */
    public static final Key<int[]> availableProRawStreamConfigurations = new Key<>("samsung.android.scaler.availableProRawStreamConfigurations", int[].class);

    /**
     * Available list of slow motion biniing stream configurations
     * <p>
     * The ordering of the elements is the same as {@link CameraCharacteristics#SCALER_AVAILABLE_STREAM_CONFIGURATIONS}
     * </p>
     *
     * <p>
     * <b>Optional</b> - The list of possible values will be empty if slow motion biniing is not supported
     * </p>
     */
    public static final Key<int[]> availableHighSpeedVideoConfigurations = new Key<>("samsung.android.scaler.availableHighSpeedVideoConfigurations", int[].class);

    /**
     * All or part of the digital zoom is done by HW, which uses a smaller cropped region, so we have to let App know how much.
     */
    public static final Key<Float> availableMaxDigitalZoom = new Key<>("samsung.android.scaler.availableMaxDigitalZoom", Float.class);

    /**
     * all or part of the Max digital zoom, which uses a smaller cropped region and we have to let App know how much.
     */
    public static final Key<float[]> availableMaxDigitalZoomList = new Key<>("samsung.android.scaler.availableMaxDigitalZoomList", float[].class);

    /**
     * Tele Digital Zoom
     */
    public static final Key<Float> availableMinDigitalZoom = new Key<>("samsung.android.scaler.availableMinDigitalZoom", Float.class);

    /**
     * Tele Digital Zoom
     */
    public static final Key<float[]> availableMinDigitalZoomList = new Key<>("samsung.android.scaler.availableMinDigitalZoomList", float[].class);

    /**
     * Available remosaic crop capabilities
     */
    public static final Key<int[]> availableRemosaicCropCapabilities = new Key<>("samsung.android.scaler.availableRemosaicCropCapabilities", int[].class);

    /**
     * Available list of non-EIS(Electronic Image Stabilization) stream configurations
     */
    public static final Key<int[]> availablePictureStreamConfigurations = new Key<>("samsung.android.scaler.availablePictureStreamConfigurations", int[].class);

    /**
     * Available list of non-EIS(Electronic Image Stabilization) stream configurations for sub picture stream
     */
    public static final Key<int[]> availableSubPictureStreamConfigurations = new Key<>("samsung.android.scaler.availableSubPictureStreamConfigurations", int[].class);

    /**
     * Available list of non-EIS(Electronic Image Stabilization) preview stream configurations
     */
    public static final Key<int[]> availablePreviewStreamConfigurations = new Key<>("samsung.android.scaler.availablePreviewStreamConfigurations", int[].class);

    /**
     * Available list of super night raw stream configurations
     */
    public static final Key<int[]> availableSuperNightRawStreamConfigurations = new Key<>("samsung.android.scaler.availableSuperNightRawStreamConfigurations", int[].class);

    /**
     * available super resolution raw stream configurations
     */
    public static final Key<int[]> availableSuperResolutionRawStreamConfigurations = new Key<>("samsung.android.scaler.availableSuperResolutionRawStreamConfigurations", int[].class);

    /**
     * Available list of non-EIS(Electronic Image Stabilization) tetra picture stream configurations
     */
    public static final Key<int[]> availableTetraPictureStreamConfigurations = new Key<>("samsung.android.scaler.availableTetraPictureStreamConfigurations", int[].class);

    /**
     * Thumbnail image output can be selectable in between YUV and RAW, when RAW is used as a main output.
     */
    public static final Key<int[]> availableThumbnailStreamConfigurations = new Key<>("samsung.android.scaler.availableThumbnailStreamConfigurations", int[].class);

    /**
     * Logical camera device UDC RAW available stream configurations
     */
    public static final Key<int[]> availableUdcRawStreamConfigurations = new Key<>("samsung.android.scaler.availableUdcRawStreamConfigurations", int[].class);

    /**
     * Available list of video beauty stream configurations.<br>
     * The ordering of the elements is the same as {@link #availableVideoConfigurations}
     */
    public static final Key<int[]> availableVideoBeautyConfigurations = new Key<>("samsung.android.scaler.availableVideoBeautyConfigurations", int[].class);

    /**
     * Available list of non-EIS(Electronic Image Stabilization) video stream configurations
     */
    public static final Key<int[]> availableVideoConfigurations = new Key<>("samsung.android.scaler.availableVideoConfigurations", int[].class);

    /**
     * Available list of video special stream configurations (Depth, circular, dualVideo).<br>
     * The ordering of the elements is the same as {@link #availableVideoConfigurations}
     */
    public static final Key<int[]> availableSpecialVideoConfigurations = new Key<>("samsung.android.scaler.availableSpecialVideoConfigurations", int[].class);

    /**
     * list of auto rotation modes
     */
    public static final Key<int[]> flipAvailableModes = new Key<>("samsung.android.scaler.flipAvailableModes", int[].class);

    /**
     * Defines multi-camera calibration capture size
     */
    public static final Key<Size> multiCalibrationCaptureSize = new Key<>("samsung.android.scaler.multiCalibrationCaptureSize", Size.class);

    /**
     * Size and bits per pixel of RAW image that sensor can capture
     */
    public static final Key<int[]> rawSensorInfo = new Key<>("samsung.android.scaler.rawSensorInfo", int[].class);

    /**
     * Boxed Float. getCharacteristic gives null when the tag is absent, so unboxing the result
     * without a null check throws NullPointerException.
     */
    public static final Key<Float> zoomMapRatio = new Key<>("samsung.android.scaler.zoomMapRatio", Float.class);

    /**
     * A 2x2 2D array of the black level to subtract from the raw sensor image data.
     */
    public static final Key<BlackLevelPattern> blackLevelPattern = new Key<>("samsung.android.sensor.blackLevelPattern", BlackLevelPattern.class);

    /**
     * The largest crop size that can be asked for final images
     *
     * @see #fullActiveArraySize
     */
    public static final Key<Rect> cropActiveArraySize = new Key<>("samsung.android.sensor.info.cropActiveArraySize", Rect.class);

    /**
     * Typed long[], unlike the int[] ranges nearby. Casting the returned Object to int[] throws
     * ClassCastException.
     */
    public static final Key<long[]> exposureTimeRange = new Key<>("samsung.android.sensor.info.exposureTimeRange", long[].class);

    /**
     * Boxed Integer. A missing tag comes back as null, so unboxing must be guarded.
     */
    public static final Key<Integer> physicalType = new Key<>("samsung.android.sensor.info.physicalType", Integer.class);

    /**
     * Optical raw Active array buffer size in (image) pixels.
     *
     * @see #cropActiveArraySize
     */
    public static final Key<Rect> fullActiveArraySize = new Key<>("samsung.android.sensor.info.fullActiveArraySize", Rect.class);

    /**
     * Intrinsic calibration
     */
    public static final Key<byte[]> intrinsicCalibration = new Key<>("samsung.android.sensor.info.intrinsicCalibration", byte[].class);

    /**
     * int[] under the sensor info section. Null when the device lacks the tag.
     */
    public static final Key<int[]> sensitivityRange = new Key<>("samsung.android.sensor.info.sensitivityRange", int[].class);

    /**
     * Image sensor model name.
     * For example, <p>{@code "IMX499"}</p>
     */
    public static final Key<String[]> sensorName = new Key<>("samsung.android.sensor.info.sensorName", String[].class);

    /**
     * Boxed Integer. An absent tag gives null, and unboxing that throws NullPointerException.
     */
    public static final Key<Integer> whiteLevel = new Key<>("samsung.android.sensor.info.whiteLevel", Integer.class);

    /**
     * Vendor tag data retrieved by the Spatial Frequency Response Density Meter(SFRDM) <br>
     * This data is represented as a byte array. (defined by vendor's data structure)
     */
    public static final Key<byte[]> spatialFrequencyResponseData = new Key<>("samsung.android.sensor.spatialFrequencyResponseData", byte[].class);

    /**
     * Representing the available face detection modes. <br>
     * 0 - Disable Face detection, 1 - Enable Face Detection
     */
    public static final Key<int[]> availableFaceDetectModes = new Key<>("samsung.android.statistics.info.availableFaceDetectModes", int[].class);

    /**
     * OIS hall info version.
     */
    public static final Key<Integer> oisHallInfoVersion = new Key<>("samsung.android.statistics.oisHallInfoVersion", Integer.class);

    /**
     * The hw limit in mfnr for beauty stat, (ie. ADV_METER, outWidth, outHeight)
     */
    public static final Key<int[]> statisticsBeautyAvailableFaceDetectModes = new Key<>("samsung.android.unihal.statisticsBeautyAvailableFaceDetectModes", int[].class);

    /**
     * available binning size for PDAF
     */
    public static final Key<Size[]> binningSize = new Key<>("samsung.android.unihal.binningSize", Size[].class);

    /**
     * List of AR effect types
     */
    public static final Key<int[]> faceCoverStickerIndexList = new Key<>("samsung.android.unihal.faceCoverStickerIndexList", int[].class);

    /**
     * Unihal version information
     */
    public static final Key<String> unihalVersionInfo = new Key<>("samsung.android.unihal.versionInfo", String.class);

    /**
     * Available list of video auto framing stream configurations<br>
     * The ordering of the elements is the same as {@link #availableVideoConfigurations}
     */
    public static final Key<int[]> availableVideoAutoFramingStreamConfigurations = new Key<>("samsung.android.unihal.videoAvailableAutoFramingStreamConfigurations", int[].class);

    /**
     * Available list of video beauty stream configurations.<br>
     * The ordering of the elements is the same as {@link #availableVideoConfigurations}
     */
    public static final Key<int[]> availableVideoBeautyStreamConfigurations = new Key<>("samsung.android.unihal.videoAvailableBeautyStreamConfigurations", int[].class);

    /**
     * Available list of video bokeh stream configurations.<br>
     * The ordering of the elements is the same as {@link #availableVideoConfigurations}
     */
    public static final Key<int[]> availableVideoBokehStreamConfigurations = new Key<>("samsung.android.unihal.videoAvailableBokehStreamConfigurations", int[].class);

    /**
     * Representing available video modes (VendorNightVideo, VendorSuperNightVideo)
     */
    public static final Key<int[]> videoAvailableModes = new Key<>("samsung.android.unihal.videoAvailableModes", int[].class);

    /**
     * int[] mode list under the unihal section. Null when the tag is not published.
     */
    public static final Key<int[]> videoAvailableSegmentationOnlyMeModes = new Key<>("samsung.android.unihal.videoAvailableSegmentationOnlyMeModes", int[].class);

    /**
     * Available list of video segementation stream configurations.<br>
     * The ordering of the elements is the same as {@link #availableVideoConfigurations}
     */
    public static final Key<int[]> availableVideoSegmentationStreamConfigurations = new Key<>("samsung.android.unihal.videoAvailableSegmentationStreamConfigurations", int[].class);

    /**
     * Available list of video vdis stream configurations.<br>
     * The ordering of the elements is the same as {@link #availableVideoConfigurations}
     */
    public static final Key<int[]> availableVideoVdisStreamConfigurations = new Key<>("samsung.android.unihal.videoAvailableVdisStreamConfigurations", int[].class);

    /**
     * Available list of video reaction effect
     */
    public static final Key<int[]> availableVideoEffects = new Key<>("samsung.android.unihal.videoReactionAvailableEffects", int[].class);

    /**
     * The AE priority modes, published under the framework's name by devices whose framework
     * predates the constant.
     */
    public static final Key<int[]> aeAvailablePriorityModes = new Key<>("android.control.aeAvailablePriorityModes", int[].class);

    /**
     * The camera's vendor capability bytes and string.
     */
    public static final Key<byte[]> capabilityBytes = new Key<>("samsung.android.control.capabilityBytes", byte[].class);
    public static final Key<String> capabilityString = new Key<>("samsung.android.control.capabilityString", String.class);

    /**
     * Pairs of min and max focus positions, and whether the control capability is published.
     */
    public static final Key<float[]> focusRanges = new Key<>("samsung.android.control.focusRanges", float[].class);
    public static final Key<Boolean> controlCapabilityAvailable = new Key<>("samsung.android.control.capabilityAvailable", Boolean.class);

    /**
     * Zoom ratios the device offers, its default zoom ratio and its crop regions.
     */
    public static final Key<float[]> zoomRatios = new Key<>("samsung.android.scaler.zoomRatios", float[].class);
    public static final Key<Float> zoomRatio = new Key<>("samsung.android.scaler.zoomRatio", Float.class);
    public static final Key<int[]> cropRegions = new Key<>("samsung.android.scaler.cropRegions", int[].class);
    public static final Key<int[]> availableAutoResRawStreamConfigurations = new Key<>("samsung.android.scaler.availableAutoResRawStreamConfigurations", int[].class);
    public static final Key<int[]> availableAutoResYuvStreamConfigurations = new Key<>("samsung.android.scaler.availableAutoResYuvStreamConfigurations", int[].class);
    public static final Key<int[]> availableAutoDualBokehMidHighresYuvStreamConfigurations = new Key<>("samsung.android.scaler.availableAutoDualBokehMidHighresYuvStreamConfigurations", int[].class);

    /**
     * The sub camera ids paired with this camera, its sensor capability bytes and its pixel array.
     */
    public static final Key<String[]> subCameraIds = new Key<>("samsung.android.sensor.info.subCameraIds", String[].class);
    public static final Key<byte[]> sensorCapabilityBytes = new Key<>("samsung.android.sensor.info.capabilityBytes", byte[].class);
    public static final Key<Rect> pixelArrayRect = new Key<>("samsung.android.sensor.info.pixelArrayRect", Rect.class);

    /**
     * Returns the value of the given key.
     *
     * @param cameraCharacteristics a {@link CameraCharacteristics} object, which is generated from
     *                              {@link android.hardware.camera2.CameraManager}.
     * @param key                   The key tag to query. It must be one of the {@code CameraCharacteristics.Key#}
     *                              constants or a key defined by {@link SemCameraCharacteristics} declared above.
     * @return Object of the property, or null.
     */
    public static Object getCharacteristic(@Nullable CameraCharacteristics cameraCharacteristics, @Nullable Key<?> key) {
        // The message names IllegalArgumentException, but nothing is thrown. The caller only gets
        // null, so a null argument looks the same as a missing tag.
        if (cameraCharacteristics == null) {
            Log.e("SemCameraCharacteristics", "IllegalArgumentException - cameraCharacteristics must not be null");
            return null;
        }
        // Same handling as above: a null key is logged and answered with null, not an exception.
        if (key == null) {
            Log.e("SemCameraCharacteristics", "IllegalArgumentException - key must not be null");
            return null;
        }
        try {
            // The result is an untyped Object. Callers cast it to the key's class, and a mismatch
            // there throws ClassCastException at the caller.
            return cameraCharacteristics.get(key);
        } catch (Exception e) {
            Log.e("SemCameraCharacteristics", "UnsupportedOperationException - " + key + " is not supported - " + e);
        }
        // Reached only after the lookup threw.
        return null;
    }

    /**
     * getCharacteristic with the value given back as the key's type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(@Nullable CameraCharacteristics cameraCharacteristics, @Nullable Key<T> key) {
        return (T) getCharacteristic(cameraCharacteristics, key);
    }
}
