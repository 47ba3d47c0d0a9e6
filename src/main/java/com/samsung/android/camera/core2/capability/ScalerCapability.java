/*
 * Lazily reads the scaler-related entries of a camera's characteristics and turns them into
 * ready-to-use size lists, zoom values, stream configurations and mode arrays. Most getters follow
 * one pattern: when the backing field is still null, it reads a vendor key through
 * SemCameraCharacteristics, parses any packed int array with the CamCapabilityContainer parsers,
 * stores the result and returns it on later calls. Plain Size lists are filtered to one image
 * format, de-duplicated through a HashSet and sorted. A key that is absent becomes an empty list
 * or array, so it is not read again. The tetra picture lookup reads a physical camera's
 * characteristics instead and walks a chain of fallback keys.
 */
package com.samsung.android.camera.core2.capability;

import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapabilityContainer.HighSpeedVideoStreamConfig;
import com.samsung.android.camera.core2.CamCapabilityContainer.SecStreamConfig;
import com.samsung.android.camera.core2.CamCapabilityContainer.StreamConfig;
import com.samsung.android.camera.core2.CamCapabilityContainer.VideoStreamConfig;
import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.util.ArrayUtils;
import com.samsung.android.camera.core2.util.CLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ScalerCapability {
    public static final CLog.Tag TAG = new CLog.Tag("ScalerCapability");
    /**
     * Logical camera characteristics; every cached getter except the tetra lookup reads its key
     * from here.
     */
    public final CameraCharacteristics characteristics;
    /**
     * Taken once in the constructor; with the standard Camera2 API this is null when the device
     * does not report the key.
     */
    public final StreamConfigurationMap streamConfigMap;

    /**
     * Characteristics keyed by physical camera id; only getTetraJpegPictureSizes reads it.
     */
    public final Map<String, CameraCharacteristics> physicalCharacteristics;

    public final Map sizeCacheA = new ConcurrentHashMap<>();
    public final Map sizeCacheB = new ConcurrentHashMap<>();
    public final Map sizeCacheC = new ConcurrentHashMap<>();

    /**
     * Null in each of these cache fields means "not read yet"; once a getter has run, the field
     * holds the parsed value or an empty list or array.
     */
    public List<Size> cropJpegSizes = null;
    public List<Size> cropPrivateSizes = null;

    public List<Size> fullJpegSizes = null;
    public List<Size> fullPrivateSizes = null;

    public List<SecStreamConfig> secFullSizes = null;
    public List<SecStreamConfig> secFullPictureSizes = null;
    public List<SecStreamConfig> secFullPreviewSizes = null;
    public List<Size> secSizes = null;
    public List<SecStreamConfig> secCropSizes = null;
    public List<SecStreamConfig> secCropPictureSizes = null;
    public List<HighSpeedVideoStreamConfig> highSpeedSizes = null;
    public List<Size> jpegPictureSizes = null;
    public List<Size> highResolutionJpegSizes = null;
    /**
     * Unlike the list caches, this field and cropZoomRatio can stay null after a lookup when no
     * key supplies a value, so that lookup is repeated on every call.
     */
    public Float maxDigitalZoom = null;
    public float[] zoomRatios = null;
    public Float defaultZoomRatio = null;
    public float[] zoomRatioRange = null;
    public int[] zoomLevels = null;
    public List<Size> secPrivateSizes = null;
    public List<SecStreamConfig> secPictureSizes = null;
    public List<SecStreamConfig> secPreviewSizes = null;
    public List<SecStreamConfig> secYuvSizes = null;
    public List<Size> yuvSizes = null;
    public List<VideoStreamConfig> videoConfigs = null;
    public List<VideoStreamConfig> extendedVideoConfigs = null;
    public int[] availableScalerModes = null;
    public Size previewSize = null;
    public List<Size> sizeList = null;
    public List<Integer> valueList = null;
    public int[] intValues = null;
    public int[] secondaryIntValues = null;
    public Integer intValue = null;
    public Float cropZoomRatio = null;


    /**
     * Only stores the inputs and reads the stream configuration map; every other value is read
     * later, on first use.
     */
    public ScalerCapability(CameraCharacteristics characteristics, Map<String, CameraCharacteristics> physicalCharacteristics) {
        super();
        this.characteristics = characteristics;
        this.streamConfigMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        this.physicalCharacteristics = physicalCharacteristics;
    }

    /**
     * Tries the vendor key first and falls back to the standard SCALER_AVAILABLE_MAX_DIGITAL_ZOOM
     * key. The fallback is read only when the vendor key is absent, and the result may still be
     * null.
     */
    public Float getMaxDigitalZoom() {
        if (this.maxDigitalZoom == null) {
            this.maxDigitalZoom = SemCameraCharacteristics.get(this.characteristics, SemCameraCharacteristics.SCALER_MAX_DIGITAL_ZOOM);
            if (this.maxDigitalZoom == null) {
                this.maxDigitalZoom = this.characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
            }
        }
        return this.maxDigitalZoom;
    }

    /**
     * Builds the JPEG sizes from the crop picture stream configurations: it parses the packed
     * array, keeps only JPEG entries, and removes duplicate sizes before sorting.
     */
    public List<Size> getCropJpegSizes() {
        if (this.cropJpegSizes == null) {
            int[] data = SemCameraCharacteristics.get(this.characteristics, SemCameraCharacteristics.availableCropPictureStreamConfigurations);
            if (data != null) {
                List<StreamConfig> cfg = StreamConfig.parseList(data, false);
                // A set is used so that a size listed more than once, for example with different
                // other fields in its entries, appears only once in the result.
                Set<Size> sizeSet = new HashSet<>();
                for (StreamConfig ssc : cfg) {
                    if (ssc.getFormat() == ImageFormat.JPEG) {
                        sizeSet.add(ssc.getSize());
                    }
                }
                List<Size> sizeList = new ArrayList<>(sizeSet);
                // Wrapping the sorted list as unmodifiable means callers share the cached list and
                // cannot change it.
                this.cropJpegSizes = Collections.unmodifiableList(ArrayUtils.sortSizes(sizeList, 0));
            } else {
                // An absent key still gets a non-null empty list cached, so callers never see null
                // and the key is not looked up again.
                this.cropJpegSizes = Collections.emptyList();
            }
        }
        return this.cropJpegSizes;
    }

    /**
     * Same filter-dedupe-sort path as the crop JPEG sizes, but it reads the crop private key and
     * keeps only ImageFormat.PRIVATE entries.
     */
    public List<Size> getCropPrivateSizes() {
        if (this.cropPrivateSizes == null) {
            int[] data = SemCameraCharacteristics.get(this.characteristics, SemCameraCharacteristics.SCALER_AVAILABLE_CROP_PRIVATE_STREAM_CONFIGURATIONS);
            if (data != null) {
                List<StreamConfig> cfg = StreamConfig.parseList(data, false);
                Set<Size> sizeSet = new HashSet<>();
                for (StreamConfig ssc : cfg) {
                    if (ssc.getFormat() == ImageFormat.PRIVATE) {
                        sizeSet.add(ssc.getSize());
                    }
                }
                List<Size> temp = new ArrayList<>(sizeSet);
                this.cropPrivateSizes = Collections.unmodifiableList(ArrayUtils.sortSizes(temp, 0));
            } else {
                this.cropPrivateSizes = Collections.emptyList();
            }
        }
        return this.cropPrivateSizes;
    }

    /**
     * The parsed list of SecStreamConfig entries is stored as parseSecList returns it, with no
     * format filter, sorting or unmodifiable wrapper; the same holds for the other sec-list
     * getters.
     */
    public List<SecStreamConfig> getSecCropSizes() {
        if (this.secCropSizes == null) {
            int[] data = SemCameraCharacteristics.get(this.characteristics, SemCameraCharacteristics.SCALER_AVAILABLE_CROP_SEC_STREAM_CONFIGURATIONS);
            if (data != null) {
                this.secCropSizes = SecStreamConfig.parseSecList(data);
            } else {
                this.secCropSizes = Collections.emptyList();
            }
        }
        return this.secCropSizes;
    }

    /**
     * Reads the full picture stream configurations and keeps the distinct JPEG sizes, in the same
     * way as getCropJpegSizes.
     */
    public List<Size> getFullJpegSizes() {
        if (this.fullJpegSizes == null) {
            int[] temp = SemCameraCharacteristics.get(this.characteristics, SemCameraCharacteristics.availableFullPictureStreamConfigurations);
            if (temp != null) {
                List<StreamConfig> streamConfigs = StreamConfig.parseList(temp, false);
                Set<Size> hashSet = new HashSet<>();
                for (StreamConfig streamConfig : streamConfigs) {
                    if (streamConfig.getFormat() == ImageFormat.JPEG) {
                        hashSet.add(streamConfig.getSize());
                    }
                }
                List<Size> arrayList = new ArrayList<>(hashSet);
                this.fullJpegSizes = Collections.unmodifiableList(ArrayUtils.sortSizes(arrayList, 0));
            } else {
                this.fullJpegSizes = Collections.emptyList();
            }
        }
        return this.fullJpegSizes;
    }

    /**
     * Reads the full private stream configurations and keeps the distinct ImageFormat.PRIVATE
     * sizes.
     */
    public List<Size> getFullPrivateSizes() {
        if (this.fullPrivateSizes == null) {
            int[] d = SemCameraCharacteristics.get(this.characteristics, SemCameraCharacteristics.SCALER_AVAILABLE_FULL_PRIVATE_STREAM_CONFIGURATIONS);
            if (d != null) {
                List<StreamConfig> wcsc = StreamConfig.parseList(d, false);
                Set<Size> ss = new HashSet<>();
                for (StreamConfig sc : wcsc) {
                    if (sc.getFormat() == ImageFormat.PRIVATE) {
                        ss.add(sc.getSize());
                    }
                }
                List<Size> temp = new ArrayList<>(ss);
                this.fullPrivateSizes = Collections.unmodifiableList(ArrayUtils.sortSizes(temp, 0));
            } else {
                this.fullPrivateSizes = Collections.emptyList();
            }
        }
        return this.fullPrivateSizes;
    }

    /**
     * Parses the full sec stream configurations into SecStreamConfig entries; a missing key gives
     * an empty list.
     */
    public List<SecStreamConfig> getSecFullSizes() {
        if (this.secFullSizes == null) {
            int[] data = SemCameraCharacteristics.get(this.characteristics, SemCameraCharacteristics.SCALER_AVAILABLE_FULL_SEC_STREAM_CONFIGURATIONS);
            if (data != null) {
                this.secFullSizes = SecStreamConfig.parseSecList(data);
            } else {
                this.secFullSizes = Collections.emptyList();
            }
        }
        return this.secFullSizes;
    }

    /**
     * Parses the high-speed video configurations, then sorts them using the natural ordering of
     * HighSpeedVideoStreamConfig.
     */
    public List<HighSpeedVideoStreamConfig> getHighSpeedVideoSizes() {
        if (this.highSpeedSizes == null) {
            int[] data = SemCameraCharacteristics.get(this.characteristics, SemCameraCharacteristics.availableHighSpeedVideoConfigurations);
            if (data != null) {
                List<HighSpeedVideoStreamConfig> wCSC = HighSpeedVideoStreamConfig.parseHighSpeedList(data);
                // The sort runs in place on the list returned by the parser, so that list must be
                // modifiable; it is wrapped as unmodifiable only after sorting.
                Collections.sort(wCSC);
                this.highSpeedSizes = Collections.unmodifiableList(wCSC);
            } else {
                this.highSpeedSizes = Collections.emptyList();
            }
        }
        return this.highSpeedSizes;
    }

    /**
     * Full sec preview configurations, parsed and cached without sorting.
     */
    public List<SecStreamConfig> getSecFullPreviewSizes() {
        if (this.secFullPreviewSizes == null) {
            int[] data = SemCameraCharacteristics.get(this.characteristics, SemCameraCharacteristics.SCALER_AVAILABLE_FULL_SEC_PREVIEW_STREAM_CONFIGURATIONS);
            if (data != null) {
                this.secFullPreviewSizes = SecStreamConfig.parseSecList(data);
            } else {
                this.secFullPreviewSizes = Collections.emptyList();
            }
        }
        return this.secFullPreviewSizes;
    }

    /**
     * Full sec picture configurations, parsed and cached without sorting.
     */
    public List<SecStreamConfig> getSecFullPictureSizes() {
        if (this.secFullPictureSizes == null) {
            int[] data = SemCameraCharacteristics.get(this.characteristics, SemCameraCharacteristics.SCALER_AVAILABLE_FULL_SEC_PICTURE_STREAM_CONFIGURATIONS);
            if (data != null) {
                this.secFullPictureSizes = SecStreamConfig.parseSecList(data);
            } else {
                this.secFullPictureSizes = Collections.emptyList();
            }
        }
        return this.secFullPictureSizes;
    }

    /**
     * Reads the general picture stream configurations and keeps the distinct JPEG sizes. The tetra
     * lookup also falls back to this list when its own keys yield no JPEG sizes.
     */
    public List<Size> getPictureJpegSizes() {
        if (this.jpegPictureSizes == null) {
            int[] temp = SemCameraCharacteristics.get(this.characteristics, SemCameraCharacteristics.availablePictureStreamConfigurations);
            if (temp != null) {
                List<StreamConfig> wCSC = StreamConfig.parseList(temp, false);
                Set<Size> sizes = new HashSet<>();
                for (StreamConfig streamConfig : wCSC) {
                    if (streamConfig.getFormat() == ImageFormat.JPEG) {
                        sizes.add(streamConfig.getSize());
                    }
                }
                List<Size> result = new ArrayList<>(sizes);
                this.jpegPictureSizes = Collections.unmodifiableList(ArrayUtils.sortSizes(result, 0));
            } else {
                this.jpegPictureSizes = Collections.emptyList();
            }
        }
        return jpegPictureSizes;
    }

    /**
     * A missing key yields a zero-length array rather than null, so callers can loop over the
     * result without a null check.
     */
    public float[] getZoomRatios() {
        if (this.zoomRatios == null) {
            this.zoomRatios = Optional.ofNullable(SemCameraCharacteristics.get(this.characteristics, SemCameraCharacteristics.SCALER_ZOOM_RATIOS)).orElse(new float[0]);
        }
        return this.zoomRatios;
    }

    /**
     * Defaults to 1.0f when the vendor key is absent; because the field is then non-null, the key
     * is read only once.
     */
    public Float getDefaultZoomRatio() {
        if (this.defaultZoomRatio == null) {
            this.defaultZoomRatio = Optional.ofNullable(SemCameraCharacteristics.get(this.characteristics, SemCameraCharacteristics.SCALER_DEFAULT_ZOOM_RATIO)).orElse(1.0f);
        }
        return this.defaultZoomRatio;
    }

    /**
     * An absent key gives a zero-length array, so callers must check the length before reading
     * index 0 or 1.
     */
    public float[] getZoomRatioRange() {
        if (this.zoomRatioRange == null) {
            this.zoomRatioRange = Optional.ofNullable(SemCameraCharacteristics.get(this.characteristics, SemCameraCharacteristics.SCALER_ZOOM_RATIO_RANGE)).orElse(new float[0]);
        }
        return this.zoomRatioRange;
    }

    /**
     * Reads the private stream configurations and keeps the distinct ImageFormat.PRIVATE sizes.
     */
    public List<Size> getSecPrivateSizes() {
        if (this.secPrivateSizes == null) {
            int[] data = SemCameraCharacteristics.get(this.characteristics, SemCameraCharacteristics.SCALER_AVAILABLE_PRIVATE_STREAM_CONFIGURATIONS);
            if (data != null) {
                List<StreamConfig> wcsc = StreamConfig.parseList(data, false);
                Set<Size> ss = new HashSet<>();
                for (StreamConfig sc : wcsc) {
                    if (sc.getFormat() == ImageFormat.PRIVATE) {
                        ss.add(sc.getSize());
                    }
                }
                List<Size> temp = new ArrayList<>(ss);
                this.secPrivateSizes = Collections.unmodifiableList(ArrayUtils.sortSizes(temp, 0));
            } else {
                this.secPrivateSizes = Collections.emptyList();
            }
        }
        return this.secPrivateSizes;
    }

    /**
     * Crop sec picture configurations, parsed and cached without sorting.
     */
    public List<SecStreamConfig> getSecCropPictureSizes() {
        if (this.secCropPictureSizes == null) {
            int[] data = SemCameraCharacteristics.get(this.characteristics, SemCameraCharacteristics.SCALER_AVAILABLE_CROP_SEC_PICTURE_STREAM_CONFIGURATIONS);
            if (data != null) {
                this.secCropPictureSizes = SecStreamConfig.parseSecList(data);
            } else {
                this.secCropPictureSizes = Collections.emptyList();
            }
        }
        return this.secCropPictureSizes;
    }

    /**
     * Zoom levels as an int array, or a zero-length array when the key is absent.
     */
    public int[] getZoomLevels() {
        if (this.zoomLevels == null) {
            this.zoomLevels = Optional.ofNullable(SemCameraCharacteristics.get(this.characteristics, SemCameraCharacteristics.SCALER_ZOOM_LEVELS)).orElse(new int[0]);
        }
        return this.zoomLevels;
    }

    /**
     * Reads the high-resolution picture stream configurations and keeps the distinct JPEG sizes.
     */
    public List<Size> getHighResolutionJpegSizes() {
        if (this.highResolutionJpegSizes == null) {
            int[] temp = SemCameraCharacteristics.get(this.characteristics, SemCameraCharacteristics.SCALER_AVAILABLE_HIGH_RESOLUTION_PICTURE_STREAM_CONFIGURATIONS);
            if (temp != null) {
                List<StreamConfig> wCSC = StreamConfig.parseList(temp, false);
                Set<Size> sizeSet = new HashSet<>();
                for (StreamConfig streamConfig : wCSC) {
                    if (streamConfig.getFormat() == ImageFormat.JPEG) {
                        sizeSet.add(streamConfig.getSize());
                    }
                }
                List<Size> temp2 = new ArrayList<>(sizeSet);
                this.highResolutionJpegSizes = Collections.unmodifiableList(ArrayUtils.sortSizes(temp2, 0));
            } else {
                this.highResolutionJpegSizes = Collections.emptyList();
            }
        }
        return this.highResolutionJpegSizes;
    }

    /**
     * Sec picture configurations, parsed and cached without sorting.
     */
    public List<SecStreamConfig> getSecPictureSizes() {
        if (this.secPictureSizes == null) {
            int[] data = SemCameraCharacteristics.get(this.characteristics, SemCameraCharacteristics.SCALER_AVAILABLE_SEC_PICTURE_STREAM_CONFIGURATIONS);
            if (data != null) {
                this.secPictureSizes = SecStreamConfig.parseSecList(data);
            } else {
                this.secPictureSizes = Collections.emptyList();
            }
        }
        return this.secPictureSizes;
    }

    /**
     * Sec preview configurations, parsed and cached without sorting.
     */
    public List<SecStreamConfig> getSecPreviewSizes() {
        if (this.secPreviewSizes == null) {
            int[] temp = SemCameraCharacteristics.get(this.characteristics, SemCameraCharacteristics.SCALER_AVAILABLE_SEC_PREVIEW_STREAM_CONFIGURATIONS);
            if (temp != null) {
                this.secPreviewSizes = SecStreamConfig.parseSecList(temp);
            } else {
                this.secPreviewSizes = Collections.emptyList();
            }
        }
        return this.secPreviewSizes;
    }

    /**
     * Picks JPEG sizes for one physical camera and stream type through a fallback chain. The
     * result is not cached in a field, so each call reads the keys and logs again. When the chain
     * yields no JPEG size, the cached logical list from getPictureJpegSizes is returned instead.
     */
    public List<Size> getTetraJpegPictureSizes(String paramString, Integer paramInteger) {
        List<Size> sizeList = null;
        int[] pictureStreamConfiguration = null;
        CLog.i(TAG, "getSamsungScalerAvailableTetraFirstJpegPictureSizes -  physicalCameraId : " + paramString + ", streamType : " + paramInteger);


        // The id is looked up in the physical map, not the logical characteristics; every key read
        // below in this method uses this object.
        CameraCharacteristics cameraCharacteristics = this.physicalCharacteristics.get(paramString);
        // Tetra configurations are only consulted when the physical camera reports capability 15.
        if (ArrayUtils.contains(Optional.ofNullable(SemCameraCharacteristics.get(cameraCharacteristics, SemCameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES))
                .orElse(new int[0]), 15)) {
            // Stream type 0 selects the full tetra key and falls back to the full picture key.
            // Stream type 1 selects the crop tetra key and falls back to the crop picture key. Any
            // other value, including null, reads nothing in this block.
            if (Objects.equals(paramInteger, 0)) {
                pictureStreamConfiguration = SemCameraCharacteristics.get(cameraCharacteristics, SemCameraCharacteristics.availableFullTetraPictureStreamConfigurations);
                if (pictureStreamConfiguration == null) {
                    pictureStreamConfiguration = SemCameraCharacteristics.get(cameraCharacteristics, SemCameraCharacteristics.availableFullPictureStreamConfigurations);
                    // The logged count is the array length divided by four; for example, a 12-int
                    // array is logged as 3.
                    CLog.i(TAG, "Getting pictureStreamConfiguration from SCALER_AVAILABLE_FULL_PICTURE_STREAM_CONFIGURATIONS with list size = " + ((pictureStreamConfiguration != null) ? (pictureStreamConfiguration.length / 4) : "0"));
                } else {
                    CLog.i(TAG, "Getting pictureStreamConfiguration from SCALER_AVAILABLE_FULL_TETRA_PICTURE_STREAM_CONFIGURATIONS with list size = " + (pictureStreamConfiguration.length / 4));
                }
            } else if (Objects.equals(paramInteger, 1)) {
                pictureStreamConfiguration = SemCameraCharacteristics.get(cameraCharacteristics, SemCameraCharacteristics.availableCropTetraPictureStreamConfigurations);
                if (pictureStreamConfiguration == null) {
                    pictureStreamConfiguration = SemCameraCharacteristics.get(cameraCharacteristics, SemCameraCharacteristics.availableCropPictureStreamConfigurations);
                    CLog.i(TAG, "Getting pictureStreamConfiguration from SCALER_AVAILABLE_CROP_PICTURE_STREAM_CONFIGURATIONS with list size = " + ((pictureStreamConfiguration != null) ? (pictureStreamConfiguration.length / 4) : "0"));
                } else {
                    CLog.i(TAG, "Getting pictureStreamConfiguration from SCALER_AVAILABLE_CROP_TETRA_PICTURE_STREAM_CONFIGURATIONS with list size = " + (pictureStreamConfiguration.length / 4));
                }
            }
        }
        // Also reached when the capability is present but the type-specific keys were both absent.
        // For example, with stream type 0 and neither full key set, the generic tetra key is tried
        // next and then the generic picture key.
        if (pictureStreamConfiguration == null) {
            pictureStreamConfiguration = SemCameraCharacteristics.get(cameraCharacteristics, SemCameraCharacteristics.availableTetraPictureStreamConfigurations);
            if (pictureStreamConfiguration == null) {
                pictureStreamConfiguration = SemCameraCharacteristics.get(cameraCharacteristics, SemCameraCharacteristics.availablePictureStreamConfigurations);
                CLog.i(TAG, "Getting pictureStreamConfiguration from SCALER_AVAILABLE_PICTURE_STREAM_CONFIGURATIONS with list size = " + ((pictureStreamConfiguration != null) ? (pictureStreamConfiguration.length / 4) : "0"));
            } else {
                CLog.i(TAG, "Getting pictureStreamConfiguration from SCALER_AVAILABLE_TETRA_PICTURE_STREAM_CONFIGURATIONS with list size = " + (pictureStreamConfiguration.length / 4));
            }
        }
        // Only JPEG entries are kept. An array that holds only other formats produces an empty
        // list, which triggers the fallback below.
        if (pictureStreamConfiguration != null) {
            List<StreamConfig> streamConfigs = StreamConfig.parseList(pictureStreamConfiguration, false);
            Set<Size> set = new HashSet<>();
            for (StreamConfig streamConfig : streamConfigs) {
                if (streamConfig.getFormat() == ImageFormat.JPEG) {
                    set.add(streamConfig.getSize());
                }
            }
            List<Size> arrayList = new ArrayList<>(set);
            sizeList = Collections.unmodifiableList(ArrayUtils.sortSizes(arrayList, 0));
        }

        // Worked case: stream type 1, crop tetra key absent, crop picture key holding 8 ints with
        // no JPEG entry. The list is then empty, so the sizes from getPictureJpegSizes on the
        // logical characteristics are returned.
        if (sizeList == null || sizeList.isEmpty()) {
            sizeList = getPictureJpegSizes();
            CLog.i(TAG, "Getting pictureStreamConfiguration from SamsungScalerAvailableJpegPictureSizes with list size = " + sizeList.size());
        }
        // Logs each chosen size along with the physical camera id; this runs whichever branch
        // supplied the list.
        for (Size selectedSize : sizeList) {
            CLog.i(TAG, "selectedSizes - physicalCameraId : " + paramString + ", size : " + selectedSize);
        }

        return sizeList;
    }

    /**
     * Reads the YUV stream configurations and keeps the distinct YUV_420_888 sizes, in the same
     * way as the JPEG getters.
     */
    public List<Size> getYuvSizes() {
        if (this.yuvSizes == null) {
            int[] data = SemCameraCharacteristics.get(this.characteristics, SemCameraCharacteristics.SCALER_AVAILABLE_YUV_STREAM_CONFIGURATIONS);
            if (data != null) {
                List<StreamConfig> wCSC = StreamConfig.parseList(data, false);
                Set<Size> sizeSet = new HashSet<>();
                for (StreamConfig streamConfig : wCSC) {
                    if (streamConfig.getFormat() == ImageFormat.YUV_420_888) {
                        sizeSet.add(streamConfig.getSize());
                    }
                }
                List<Size> temp = new ArrayList<>(sizeSet);
                this.yuvSizes = Collections.unmodifiableList(ArrayUtils.sortSizes(temp, 0));
            } else {
                this.yuvSizes = Collections.emptyList();
            }
        }
        return this.yuvSizes;
    }

    /**
     * Sec YUV configurations, parsed and cached without filtering or sorting.
     */
    public List<SecStreamConfig> getSecYuvSizes() {
        if (this.secYuvSizes == null) {
            final int[] data = SemCameraCharacteristics.get(this.characteristics, SemCameraCharacteristics.SCALER_AVAILABLE_SEC_YUV_STREAM_CONFIGURATIONS);
            if (data != null) {
                this.secYuvSizes = SecStreamConfig.parseSecList(data);
            } else {
                this.secYuvSizes = Collections.emptyList();
            }
        }
        return this.secYuvSizes;
    }

    /**
     * Parses the video configurations and sorts them by the natural ordering of VideoStreamConfig
     * before caching them as an unmodifiable list.
     */
    public List<VideoStreamConfig> getVideoConfigs() {
        if (this.videoConfigs == null) {
            final int[] data = SemCameraCharacteristics.get(this.characteristics, SemCameraCharacteristics.availableVideoConfigurations);
            if (data != null) {
                List<VideoStreamConfig> temp = VideoStreamConfig.parseVideoList(data);
                // Sorting happens in place, so the list returned by parseVideoList must allow
                // modification.
                Collections.sort(temp);
                this.videoConfigs = Collections.unmodifiableList(temp);
            } else {
                this.videoConfigs = Collections.emptyList();
            }
        }
        return this.videoConfigs;
    }

    /**
     * Same parse, sort and wrap steps as getVideoConfigs, applied to the extended video
     * configuration key.
     */
    public List<VideoStreamConfig> getExtendedVideoConfigs() {
        if (this.extendedVideoConfigs == null) {
            final int[] data = SemCameraCharacteristics.get(this.characteristics, SemCameraCharacteristics.SCALER_AVAILABLE_EXTENDED_VIDEO_CONFIGURATIONS);
            if (data != null) {
                List<VideoStreamConfig> temp = VideoStreamConfig.parseVideoList(data);
                Collections.sort(temp);
                this.extendedVideoConfigs = Collections.unmodifiableList(temp);
            } else {
                this.extendedVideoConfigs = Collections.emptyList();
            }
        }
        return this.extendedVideoConfigs;
    }

    /**
     * Available scaler modes, or a zero-length array when the key is absent; the empty array is
     * cached too.
     */
    public int[] getAvailableScalerModes() {
        if (this.availableScalerModes == null) {
            this.availableScalerModes = Optional.ofNullable(SemCameraCharacteristics.get(this.characteristics, SemCameraCharacteristics.SCALER_AVAILABLE_MODES)).orElse(new int[0]);
        }
        return this.availableScalerModes;
    }

    /**
     * No default is applied here: when the key is absent the method returns null, and the key is
     * read again on the next call.
     */
    public Float getCropZoomRatio() {
        if (this.cropZoomRatio == null) {
            this.cropZoomRatio = SemCameraCharacteristics.get(this.characteristics, SemCameraCharacteristics.SCALER_CROP_ZOOM_RATIO);
        }
        return this.cropZoomRatio;
    }
}
