/*
 * Answers capability questions about one camera by reading the CamCapability held in the
 * capability field, along with a set of public mode flags that the simple helpers combine. Stream
 * checks parse configuration lists from the scaler capability and match them against a
 * Resolution's size and fps bounds. Zoom limits come from per-mode ratio arrays indexed through
 * toZoomIndex, and for the high-resolution mode the high-res table is tried first. Several lookups
 * cache parsed results on the shared capability objects or in streamSizeCache, so the first call
 * reads the characteristics and later calls reuse the result. capability must be assigned before
 * any instance method that reads it is called.
 */
package app.camera.maker;

import app.animation.SizeMatchPredicate;
import app.camera.control.CaptureParams;
import app.camera.control.VideoRecordMode;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.ShootingMode2;
import app.camera2.DeviceUtils;

import android.graphics.Rect;
import android.util.Range;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.container.HighResModeInfo;
import com.samsung.android.camera.core2.CamCapabilityContainer.HighSpeedVideoStreamConfig;
import com.samsung.android.camera.core2.CamCapabilityContainer.VideoStreamConfig;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.capability.ControlCapability;
import com.samsung.android.camera.core2.local.capability.ControlCapabilityType;
import com.samsung.android.camera.core2.local.capability.ScalerCapability;
import com.samsung.android.camera.core2.local.capability.StreamConfigType;
import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public final class CameraCapabilities
        implements CaptureParams
{
    public boolean supportsSwitch;
    /**
     * Source of all the device queries below; it is public and never assigned in this class, so it
     * must be set before use.
     */
    public CamCapability capability;
    public boolean nightMode;
    public boolean lensPhysical;
    public boolean videoRecording;
    public boolean slowMotion;
    public boolean calneLia;
    public boolean multiRecording;
    public boolean portraitVideo;
    public boolean hasTwoCameras;
    public boolean hasRearCamera;
    public boolean jalleVio;
    public boolean portraitEnabled;
    public boolean hasUltraWide;
    public boolean burstEnabled;
    public boolean foodMode;
    public boolean switchDisabled;
    public boolean highResolution;
    /**
     * Built lazily by getStreamSizes. It maps each usage value in the remosaic crop table to that
     * entry's values, and stays null until the first call.
     */
    public HashMap<Integer, List<Integer>> streamSizeCache;

    /**
     * Maps a shooting mode to its slot in the per-mode zoom ratio arrays. Indices 8 and 12 belong
     * to no mode here. Any mode not listed, NOT_SUPPORTED included, throws, which is why both zoom
     * getters test NOT_SUPPORTED before calling this.
     */
    public static int toZoomIndex(ShootingMode2 mode)
    {
        switch (mode)
        {
            case NORMAL:
                return 0;
            case VIDEO:
                return 1;
            case HIGH_RESOLUTION:
                return 2;
            case MULTI_RECORDING:
                return 3;
            case NIGHT:
                return 4;
            case PORTRAIT_VIDEO:
                return 5;
            case LENS_PHYSICAL:
                return 6;
            case PORTRAIT:
                return 7;
            case FOOD:
                return 9;
            case HYPER_LAPSE:
                return 10;
            case VIRTUAL_APERTURE:
                return 11;
            case VISION_AI:
                return 13;
            default:
                throw new IllegalArgumentException("not supported zoom type");
        }
    }

    public final boolean canSwitchCamera()
    {
        // All three flags must agree: two cameras present, switch support set, and switching not
        // disabled.
        return !this.switchDisabled && this.hasTwoCameras && this.supportsSwitch;
    }

    /**
     * Returns false when the device lacks the video beauty feature, while a device that has the
     * feature but lists no beauty streams accepts every size. Otherwise a config must match the
     * size exactly and have an fps upper bound equal to beautyLevel. For example, a 1920x1080
     * config with range [30,30] passes only for beautyLevel 30.
     */
    public final boolean isBeautyFaceSupported(int beautyLevel, Size size)
    {
        if (!this.capability.featureCapability.isAvailable(AvailableFeature.VIDEO_BEAUTY_FACE))
        {
            return false;
        }
        List<VideoStreamConfig> streamConfigs = capability.scalerCapability.getStreamConfigs(StreamConfigType.VIDEO_BEAUTY_STREAM_CONFIGS,
                VideoStreamConfig::parse);
        if (streamConfigs.isEmpty())
        {
            return true;
        }
        for (VideoStreamConfig streamConfig : streamConfigs)
        {
            if (streamConfig.size.equals(size) && ((Integer) streamConfig.fpsRange.getUpper()).intValue() == beautyLevel)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches the size and both fps bounds exactly: for a Resolution with fps 24 to 30, only a
     * config with range [24,30] counts, while [15,30] does not.
     */
    public final boolean isVideoConfigSupported(Resolution size)
    {
        for (VideoStreamConfig stream : this.capability.scalerCapability.getStreamConfigs(StreamConfigType.VIDEO_STREAM_CONFIGS, VideoStreamConfig::parse))
        {
            Size videoSize = stream.size;
            Range range = stream.fpsRange;
            if (videoSize.equals(DeviceUtils.toSize(size)) &&
                    ((Integer)range.getUpper()).intValue() == size.getMaxFps() &&
                    ((Integer)range.getLower()).intValue() == size.getMinFps())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Boxes the cached int array of exposure monitor modes into a new list of Integer, keeping
     * array order.
     */
    public final List getRalvoDorModes()
    {
        return Arrays.stream(this.capability.controlCapability.getCached(ControlCapabilityType.EXPOSURE_MONITOR_AVAILABLE_MODES))
                .boxed()
                .collect(Collectors.toList());
    }

    /**
     * With sensor crop, the EVF flag picks index 1 or 0. Otherwise the flag is ignored.
     */
    public final List<Size> getJpegOutputSizes(boolean isEvf)
    {
        if (this.capability.isSensorCrop())
        {
            return this.capability.getJpegStreamConfigs(isEvf ? 1 : 0);
        }
        // Without sensor crop, one list is read from the picture stream configurations, so isEvf
        // plays no part.
        return this.capability.scalerCapability.getAvailableSizes(
                SemCameraCharacteristics.availablePictureStreamConfigurations, SemImageFormat.JPEG);
    }

    public final List<Size> getPrivateOutputSizes(boolean isEvf)
    {
        if (this.capability.isSensorCrop())
        {
            return this.capability.getPrivateStreamConfigs(isEvf ? 1 : 0);
        }
        // Same split as getJpegOutputSizes, but for PRIVATE-format sizes taken from the preview
        // stream configurations.
        return this.capability.scalerCapability.getAvailableSizes(
                SemCameraCharacteristics.availablePreviewStreamConfigurations, SemImageFormat.PRIVATE);
    }

    /**
     * Parses the table once into control.highResModeInfoList as an unmodifiable list. A missing table, or one whose
     * length is not a multiple of six, caches an empty list, so the result is Optional.empty.
     */
    public final Optional<HighResModeInfo> findHighResModeInfo(Resolution size)
    {
        ControlCapability control = this.capability.controlCapability;
        if (control.highResModeInfoList == null)
        {
            int[] values = (int[]) SemCameraCharacteristics.get(control.characteristicsSupplier.getCameraCharacteristics(), SemCameraCharacteristics.highresModeInfo);
            if (values != null)
            {
                List list;
                // Each mode entry takes six values; a partial entry makes the whole list invalid
                if (values.length % 6 > 0)
                {
                    list = Collections.EMPTY_LIST;
                } else
                {
                    ArrayList<HighResModeInfo> infos = new ArrayList<>();
                    // Example: 12 values build two entries, one from values 0 to 3 and one from
                    // values 6 to 9.
                    for (int i = 0; i < values.length; i += 6)
                    {
                        // Only the first four of each six values feed HighResModeInfo; the last
                        // two of every entry are skipped.
                        infos.add(new HighResModeInfo(values[i], values[i + 1], values[i + 2], values[i + 3]));
                    }
                    list = infos;
                }
                control.highResModeInfoList = Collections.unmodifiableList(list);
            } else
            {
                control.highResModeInfoList = Collections.EMPTY_LIST;
            }
        }
        // Returns only the first entry the predicate accepts for this size, so list order decides
        // ties. An empty cached list always yields Optional.empty.
        return control.highResModeInfoList.stream()
                .filter(new SizeMatchPredicate(1, size))
                .findFirst();
    }

    /**
     * Keeps the Resolution's max fps as the upper bound and lowers the lower bound to the smallest
     * one among configs with the same size and the same max. Example: max 30 with configs [15,30],
     * [24,30] and [30,60] gives [15,30]. With no match the result is [30,30].
     */
    public final Range getFpsRange(Resolution size)
    {
        List<VideoStreamConfig> streams = this.capability.scalerCapability.getStreamConfigs(StreamConfigType.VIDEO_STREAM_CONFIGS, VideoStreamConfig::parse);
        int minFps = size.getMaxFps();
        for (VideoStreamConfig stream : streams)
        {
            Size videoSize = stream.size;
            Range fpsRange = stream.fpsRange;
            if (videoSize.equals(DeviceUtils.toSize(size)) &&
                    ((Integer) fpsRange.getUpper()).intValue() == size.getMaxFps() &&
                    ((Integer) fpsRange.getLower()).intValue() < minFps)
            {
                minFps = (Integer) fpsRange.getLower();
            }
        }
        return new Range<>(minFps, size.getMaxFps());
    }

    /**
     * NOT_SUPPORTED returns the device-wide maximum directly. For HIGH_RESOLUTION a matching
     * high-res entry wins; its ratio is stored in thousandths, so 4000 gives 4.0. With no matching
     * entry, the mode falls through to the per-mode array at index 2.
     */
    public final float getMaxDigitalZoom(ShootingMode2 mode, Resolution size)
    {
        CamCapability cap = this.capability;
        if (mode == ShootingMode2.NOT_SUPPORTED)
        {
            return cap.getMaxDigitalZoom();
        }
        if (mode == ShootingMode2.HIGH_RESOLUTION)
        {
            Optional<HighResModeInfo> modeInfo = findHighResModeInfo(size);
            if (modeInfo.isPresent())
            {
                return modeInfo.get().maxZoomRatio / 1000.0F;
            }
        }
        int index = toZoomIndex(mode);
        ScalerCapability capa = cap.scalerCapability;
        // The ratio array is read once and cached in capa.maxDigitalZooms.
        float[] zoomRatios = capa.maxDigitalZooms == null ? (capa.maxDigitalZooms =
                (float[]) Optional.of(capa.characteristicsSupplier.getCameraCharacteristics())
                        .map(characteristics -> (float[]) SemCameraCharacteristics.get(characteristics, SemCameraCharacteristics.availableMaxDigitalZoomList))
                        .orElseGet(() -> new float[0])) : capa.maxDigitalZooms;
        // When the characteristic is absent, the map step yields empty and an empty array is
        // cached, so every later call uses the device-wide maximum.
        float ratio;
        // An array too short for the index falls back to the entry at NORMAL's index. For example,
        // a five-entry array asked for FOOD (index 9) returns that entry.
        if (zoomRatios.length == 0)
        {
            ratio = cap.getMaxDigitalZoom();
        } else if (zoomRatios.length <= index)
        {
            ratio = zoomRatios[ShootingMode2.NORMAL.getIndex()];
        } else
        {
            ratio = zoomRatios[index];
        }
        // A -1 entry is treated as unsupported and raises IllegalArgumentException naming the mode
        // and listing the whole array.
        if (ratio == -1.0F)
        {
            throw new IllegalArgumentException("Not supported maximum digital zoom : " +
                    mode + ", " + Arrays.toString(zoomRatios));
        }
        return ratio;
    }

    /**
     * Mirrors getMaxDigitalZoom for the lower limit, with two differences: it reads minZoomRatio
     * from the high-res entry, and it takes the per-mode array from cap.getZoomRatios without
     * caching it here. The same empty-array, short-array and -1 rules apply.
     */
    public final float getMinDigitalZoom(ShootingMode2 mode, Resolution size)
    {
        CamCapability cap = this.capability;
        if (mode == ShootingMode2.NOT_SUPPORTED)
        {
            return cap.getZoomRatio();
        }
        if (mode == ShootingMode2.HIGH_RESOLUTION)
        {
            Optional<HighResModeInfo> modeInfo = findHighResModeInfo(size);
            if (modeInfo.isPresent())
            {
                return modeInfo.get().minZoomRatio / 1000.0F;
            }
        }
        int index = toZoomIndex(mode);
        float[] zoomRatios = cap.getZoomRatios();
        float ratio;
        if (zoomRatios.length == 0)
        {
            ratio = cap.getZoomRatio();
        } else if (zoomRatios.length <= index)
        {
            ratio = zoomRatios[ShootingMode2.NORMAL.getIndex()];
        } else
        {
            ratio = zoomRatios[index];
        }
        if (ratio == -1.0F)
        {
            throw new IllegalArgumentException("Not supported minimum digital zoom : " +
                    mode + ", " + Arrays.toString(zoomRatios));
        }
        return ratio;
    }

    /**
     * The indexed size, chosen by the EVF flag, is used with sensor crop or dynamic FOV. Otherwise
     * the single size is returned.
     */
    public final Rect getActiveArraySize(boolean isEvf)
    {
        CamCapability cap = this.capability;
        if (!cap.isSensorCrop() && !cap.isDynamicFov())
        {
            return cap.getActiveArraySize();
        }
        return cap.getSensorCropRect(isEvf ? 1 : 0);
    }

    /**
     * The sensor's orientation in degrees (0, 90, 180 or 270): the callers rotate preview frames
     * by it.
     */
    public final int getMaxStreamCount()
    {
        return this.capability.getSensorOrientation();
    }

    /**
     * Returns null for a usage that has no entry, and for every usage when the table is empty.
     * Once the cache exists, the characteristics are never read again.
     */
    public final List<Integer> getStreamSizes(VideoRecordMode recordMode)
    {
        if(streamSizeCache == null)
        {
            streamSizeCache = new HashMap<Integer, List<Integer>>();

            ScalerCapability sc = capability.scalerCapability;
            // The remosaic crop table; a camera without one gives an empty table.
            int[] table = (int[]) Optional.ofNullable(SemCameraCharacteristics.get(sc.characteristicsSupplier.getCameraCharacteristics(), SemCameraCharacteristics.availableRemosaicCropCapabilities))
                    .orElseGet(() -> new int[0]);
            List<Integer> sizeList = Arrays.stream(table)
                    .boxed()
                    .collect(Collectors.toList());

            // Entries are laid out as [usage, count, count values...]
            for(int i = 0; i < sizeList.size(); i += sizeList.get(i+1) + 2)
            {
                // The loop step skips the usage, the count and that many values. Example: [3, 2,
                // 100, 200, 5, 1, 50] yields 3 -> [100, 200] and 5 -> [50]. Each slice is copied
                // into a new ArrayList so the cached entry is not a view over the temporary boxed
                // list.
                List<Integer> sizeRange = new ArrayList<Integer>(sizeList.subList(i + 2, i + 2 + (Integer)sizeList.get(i + 1)));
                // A repeated usage overwrites the earlier entry.
                streamSizeCache.put(sizeList.get(i), sizeRange);
            }

        }
        return this.streamSizeCache.get(recordMode.getUsage());
    }

    /**
     * A missing value returns 0.0 but leaves cap.zoomRatio null, so the key is read again on the next
     * call.
     */
    public final float getZoomRatio() {
        ScalerCapability cap = this.capability.scalerCapability;
        if (cap.zoomRatio == null) {
            Float zoom = (Float) SemCameraCharacteristics.get(cap.characteristicsSupplier.getCameraCharacteristics(), SemCameraCharacteristics.zoomRatio);
            cap.zoomRatio = zoom;
        }
        return (Float) Optional.ofNullable(cap.zoomRatio).orElse(0.0F);
    }

    /**
     * Reads the external lens types the camera offers (availableExternalLensTypes, 0 when absent);
     * only bit 1 (value 2) is tested, the bit that PrepareVideoMakerRequest sets in the request's
     * external lens type. For example, 3 and 6 pass, while 1 and 4 do not.
     */
    public final boolean isHdrSupported()
    {
        ControlCapability cap = this.capability.controlCapability;
        Integer lensTypes = (Integer) Optional.ofNullable(SemCameraCharacteristics.get(cap.characteristicsSupplier.getCameraCharacteristics(), SemCameraCharacteristics.availableExternalLensTypes))
                .orElse(0);
        return (lensTypes.intValue() & 2) == 2;
    }

    public final boolean hasRecordingMode()
    {
        // True when any one of the three recording flags is set.
        return this.videoRecording || this.slowMotion || this.calneLia;
    }

    public final boolean isDualCamera()
    {
        return this.capability.isLogicalMultiCamera();
    }

    public final boolean isBokehNightSupported()
    {
        return this.capability.featureCapability.isAvailable(AvailableFeature.BOKEH_NIGHT);
    }

    public final boolean isMultiCameraSupported()
    {
        return this.capability.isDynamicFov();
    }

    public final boolean isBurstOrPortrait()
    {
        return this.burstEnabled || this.portraitEnabled;
    }

    public final boolean isBriteLioSupported()
    {
        return this.capability.featureCapability.isAvailable(AvailableFeature.FOCUS_ENHANCER);
    }

    public final boolean hasMultiAf()
    {
        // Any non-empty cached multi-AF mode array counts as support.
        return this.capability.controlCapability.getCached(ControlCapabilityType.MULTI_AF_AVAILABLE_MODES).length != 0;
    }

    public final boolean isObjectDetectorSupported()
    {
        return this.capability.featureCapability.isAvailable(AvailableFeature.OBJECT_DETECTOR);
    }

    public final boolean needsRecordingTrigger()
    {
        return this.capability.featureCapability.isAvailable(AvailableFeature.NEED_RECORDING_TRIGGER);
    }

    /**
     * Depth counts as supported when the stream configuration map lists output sizes for format 32.
     */
    public final boolean isDepthSupported()
    {
        Size[] sizes = this.capability.scalerCapability.streamConfigLoader.get().getOutputSizes(32);
        // A null array and an empty one both mean no depth output.
        return sizes != null && sizes.length != 0;
    }

    public final boolean isPortraitSupported()
    {
        return this.capability.featureCapability.isAvailable(AvailableFeature.BOKEH);
    }

    public final boolean isHighSpeedSizeSupported(Resolution size)
    {
        List<HighSpeedVideoStreamConfig> configs = this.capability.scalerCapability.getStreamConfigs(StreamConfigType.HIGH_SPEED_VIDEO_STREAM_CONFIGS,
                HighSpeedVideoStreamConfig::parse);
        for (HighSpeedVideoStreamConfig config : configs)
        {
            // Unlike isVideoConfigSupported, only the upper fps bound must match and the lower
            // bound is ignored, so a [30,240] config matches a Resolution with max fps 240.
            if (config.size.equals(DeviceUtils.toSize(size)) &&
                    ((Integer) config.fpsRange.getUpper()).intValue() == size.getMaxFps())
            {
                return true;
            }
        }
        return false;
    }

    public final boolean isSmoothZoomSupported()
    {
        return this.capability.featureCapability.isAvailable(AvailableFeature.SMOOTH_ZOOM);
    }
}
