/*
 * Describes one capture request as data: a map of CaptureRequest keys to values, plus flags and
 * picture types that say which outputs the request writes to. Builder collects these values and
 * build snapshots them into an instance. createRequest turns an instance into a camera2 builder:
 * it gathers the enabled surfaces, looks up each surface's name in the session output list, and
 * picks a builder from a shared map keyed by the active camera id and that set of names.
 * backupOptions then writes the settings into the builder and returns the previous values. Targets
 * added by createRequest stay on the shared builder until removeTargets is called with the same
 * surfaces.
 */
package com.samsung.android.camera.core2;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.OutputConfiguration;
import android.util.Pair;
import android.view.Surface;

import com.samsung.android.camera.core2.container.ImageReaderType;
import com.samsung.android.camera.core2.container.PictureDataInfo.PicFormat;
import com.samsung.android.camera.core2.container.PictureDataInfo.PicType;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.util.BlockingImageReader;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public class CamDeviceRequestOptions {

    /**
     * Each constant ties a picture slot and a format to the ImageReaderType of the reader that
     * receives it; not every pair exists, for example THIRD has no COMP, and FIFTH and SIXTH are
     * RAW only. Declaration order is the order EnumSet iterates, and therefore the order in which
     * picture surfaces are added as targets.
     */
    public enum PictureRequestType {
        FIRST_COMP(PicType.FIRST, PicFormat.COMP, ImageReaderType.FIRST_COMPRESSED_PICTURE),
        FIRST_UN_COMP(PicType.FIRST, PicFormat.UN_COMP, ImageReaderType.FIRST_UNCOMPRESSED_PICTURE),
        FIRST_RAW(PicType.FIRST, PicFormat.RAW, ImageReaderType.FIRST_RAW_PICTURE),
        SECOND_COMP(PicType.SECOND, PicFormat.COMP, ImageReaderType.SECOND_COMPRESSED_PICTURE),
        SECOND_UN_COMP(PicType.SECOND, PicFormat.UN_COMP, ImageReaderType.SECOND_UNCOMPRESSED_PICTURE),
        SECOND_RAW(PicType.SECOND, PicFormat.RAW, ImageReaderType.SECOND_RAW_PICTURE),
        THIRD_UN_COMP(PicType.THIRD, PicFormat.UN_COMP, ImageReaderType.THIRD_UNCOMPRESSED_PICTURE),
        THIRD_RAW(PicType.THIRD, PicFormat.RAW, ImageReaderType.THIRD_RAW_PICTURE),
        FOURTH_UN_COMP(PicType.FOURTH, PicFormat.UN_COMP, ImageReaderType.FOURTH_UNCOMPRESSED_PICTURE),
        FOURTH_RAW(PicType.FOURTH, PicFormat.RAW, ImageReaderType.FOURTH_RAW_PICTURE),
        FIFTH_RAW(PicType.FIFTH, PicFormat.RAW, ImageReaderType.FIFTH_RAW_PICTURE),
        SIXTH_RAW(PicType.SIXTH, PicFormat.RAW, ImageReaderType.SIXTH_RAW_PICTURE);

        private final PicType picType;
        private final PicFormat picFormat;
        private final ImageReaderType imageReaderType;

        PictureRequestType(PicType picType, PicFormat picFormat, ImageReaderType imageReaderType) {
            this.picType = picType;
            this.picFormat = picFormat;
            this.imageReaderType = imageReaderType;
        }

        public static boolean matchesFormat(PicFormat picFormat, PictureRequestType pictureRequestType) {
            return pictureRequestType.picFormat == picFormat;
        }

        /**
         * At most one constant can match, because each (picType, picFormat) pair appears once, so
         * findAny is deterministic here; a missing pair gives null, for example find(THIRD, COMP).
         */
        public static PictureRequestType find(PicType picType, PicFormat picFormat) {
            return Arrays.stream(PictureRequestType.values())
                    .filter(type -> type.picType == picType && type.picFormat == picFormat)
                    .findAny()
                    .orElse(null);
        }

        /**
         * Returns an unmodifiable list in declaration order: RAW gives all six RAW types, UN_COMP
         * gives four and COMP gives two.
         */
        public static List<PictureRequestType> getTypesByFormat(PicFormat picFormat) {
            return Arrays.stream(PictureRequestType.values()).filter(t -> matchesFormat(picFormat, t)).toList();
        }

        public final PicFormat getPicFormat() {
            return picFormat;
        }

        public final ImageReaderType getImageReaderType() {
            return imageReaderType;
        }
    }

    /**
     * The constructor stores the map and EnumSet it is given without copying them; only
     * Builder.build passes in an unmodifiable map and a cloned set, so an instance built directly
     * shares both with its caller.
     */
    public final Map<CaptureRequest.Key<?>, Object> requestOptions;
    public final boolean previewEnabled;
    public final EnumSet<PictureRequestType> pictureRequestTypes;
    public final boolean thumbnailEnabled;
    public final boolean picDepthEnabled;

    public CamDeviceRequestOptions(Map<CaptureRequest.Key<?>, Object> requestOptions, boolean previewEnabled,
                                   EnumSet<PictureRequestType> pictureRequestTypes, boolean thumbnailEnabled, boolean picDepthEnabled) {
        this.requestOptions = requestOptions;
        this.previewEnabled = previewEnabled;
        this.pictureRequestTypes = pictureRequestTypes;
        this.thumbnailEnabled = thumbnailEnabled;
        this.picDepthEnabled = picDepthEnabled;
    }

    /**
     * Targets are added in a fixed order: the preview, record and explicit-callback surfaces when
     * previewEnabled, then picture readers in enum order, then the thumbnail, then depth. A
     * surface whose name is not found in surfaces is still targeted but adds no name. Null
     * preview-side surfaces and missing picture readers are skipped, while an enabled thumbnail or
     * depth with a null reader raises the matching CamDeviceException.
     */
    public final Pair<CaptureRequest.Builder, Set<String>> createRequest(Map<Pair<String, Set<String>>, CaptureRequest.Builder> builderMap, String activeCameraId,
                                                                         ArrayList<Pair<OutputConfiguration, String>> surfaces, Surface previewSurface,
                                                                         Surface recordSurface, Surface surfaceExplicitCallback,
                                                                         ConcurrentHashMap<PictureRequestType, BlockingImageReader> surfaceOutputs,
                                                                         BlockingImageReader readerThumbnail,
                                                                         BlockingImageReader readerPictureDepth) throws CamDeviceException {
        List<Surface> surfaceTargets = new ArrayList<>();
        // Sorted by StringUtils.NumComparator, so the lookup key does not depend on the order
        // surfaces were added, and names the comparator treats as equal collapse into one entry.
        Set<String> outputCameraIds = new TreeSet<>(new StringUtils.NumComparator());

        if (previewEnabled) {
            Optional.ofNullable(previewSurface).ifPresent(surface -> {
                surfaceTargets.add(surface);
                Optional.ofNullable(findSurfaceName(surfaces, surface)).ifPresent(outputCameraIds::add);
            });
            Optional.ofNullable(recordSurface).ifPresent(surface -> {
                surfaceTargets.add(surface);
                Optional.ofNullable(findSurfaceName(surfaces, surface)).ifPresent(outputCameraIds::add);
            });
            Optional.ofNullable(surfaceExplicitCallback).ifPresent(s -> {
                surfaceTargets.add(s);
                Optional.ofNullable(findSurfaceName(surfaces, s)).ifPresent(outputCameraIds::add);
            });
        }

        // Any exception raised inside the reader loop, such as getSurface failing, is rethrown as
        // NO_PICTURE_IMAGE_READER.
        try {
            // Note - forEach with enum executes elements in natural order, regardless of the order in which elements are added
            // Each enum type in PictureRequestType is declared in ascending order.
            pictureRequestTypes.forEach(pictureRequestType ->
                    Optional.ofNullable(surfaceOutputs.get(pictureRequestType)).ifPresent(b -> {
                        surfaceTargets.add(b.getSurface());
                        Optional.ofNullable(findSurfaceName(surfaces, b.getSurface())).ifPresent(outputCameraIds::add);
                    })
            );
        } catch (Exception e) {
            throw new CamDeviceException(CamDeviceException.Type.NO_PICTURE_IMAGE_READER);
        }

        try {
            if (thumbnailEnabled) {
                surfaceTargets.add(readerThumbnail.getSurface());
                Optional.ofNullable(findSurfaceName(surfaces, readerThumbnail.getSurface())).ifPresent(outputCameraIds::add);
            }
        } catch (Exception e) {
            throw new CamDeviceException(CamDeviceException.Type.NO_THUMBNAIL_IMAGE_READER);
        }

        try {
            if (picDepthEnabled) {
                surfaceTargets.add(readerPictureDepth.getSurface());
                Optional.ofNullable(findSurfaceName(surfaces, readerPictureDepth.getSurface())).ifPresent(outputCameraIds::add);
            }
        } catch (Exception e) {
            throw new CamDeviceException(CamDeviceException.Type.NO_PICTURE_DEPTH_READER);
        }

        // An empty name set becomes null in the key; for example, a preview surface named "0" plus
        // a FIRST_COMP reader named "2" give the key (activeCameraId, {"0", "2"}).
        CaptureRequest.Builder requestBuilder = SemCaptureRequest.findBuilder(builderMap, new Pair<>(activeCameraId, outputCameraIds.isEmpty() ? null : outputCameraIds));
        // Targets are added only after a builder is found, so when NO_REQUEST_BUILDER is thrown no
        // builder has been touched; a builder that is found belongs to builderMap and is changed
        // in place.
        if (requestBuilder != null) {
            for (Surface surface : surfaceTargets) {
                requestBuilder.addTarget(surface);
            }
        } else {
            throw new CamDeviceException(CamDeviceException.Type.NO_REQUEST_BUILDER);
        }

        return new Pair<>(requestBuilder, outputCameraIds.isEmpty() ? null : outputCameraIds);
    }

    /**
     * Linear scan that returns the name of the first configuration whose surface equals the given
     * one, or null if none does; because it uses Objects.equals, a null surface matches a
     * configuration whose surface is null.
     */
    public static String findSurfaceName(List<Pair<OutputConfiguration, String>> surfaces, Surface surface) {
        for (Pair<OutputConfiguration, String> configurationStringPair : surfaces) {
            if (Objects.equals(configurationStringPair.first.getSurface(), surface)) {
                return configurationStringPair.second;
            }
        }
        return null;
    }

    /**
     * Counts picture types plus the thumbnail and depth, leaving out preview, record and callback
     * surfaces; for example, {FIRST_COMP, FIRST_RAW} with the thumbnail on and depth off gives 3.
     * Readers are not checked, so the count can be higher than the number of picture targets
     * createRequest actually adds.
     */
    public final int getTargetCount() {
        int count = pictureRequestTypes.size();
        if (thumbnailEnabled) ++count;
        if (picDepthEnabled) ++count;
        return count;
    }


    /**
     * Mirrors createRequest with the same flags, so it must receive the same surfaces and readers
     * to remove exactly what was added; reader failures map to the same exception types.
     */
    public final void removeTargets(CaptureRequest.Builder target, Surface previewSurface, Surface recordSurface, Surface surfaceExplicitCallback,
                                    ConcurrentHashMap<PictureRequestType, BlockingImageReader> surfaceOutputs, BlockingImageReader readerThumbnail,
                                    BlockingImageReader readerPictureDepth) throws CamDeviceException {
        if (previewEnabled) {
            Optional.ofNullable(previewSurface).ifPresent(target::removeTarget);
            Optional.ofNullable(recordSurface).ifPresent(target::removeTarget);
            Optional.ofNullable(surfaceExplicitCallback).ifPresent(target::removeTarget);
        }

        try {
            pictureRequestTypes.forEach(requestType ->
                    Optional.ofNullable(surfaceOutputs.get(requestType)).ifPresent(b -> {
                        target.removeTarget(b.getSurface());
                        CLog.v("CamDeviceRequestOptions", "removed " + b.getSurface() + " target " + requestType.toString() + " " + requestType.getImageReaderType());
                    }));
        } catch (Exception e) {
            throw new CamDeviceException(CamDeviceException.Type.NO_PICTURE_IMAGE_READER);
        }

        try {
            if (thumbnailEnabled) {
                target.removeTarget(readerThumbnail.getSurface());
            }
        } catch (Exception e) {
            throw new CamDeviceException(CamDeviceException.Type.NO_THUMBNAIL_IMAGE_READER);
        }

        try {
            if (picDepthEnabled) {
                target.removeTarget(readerPictureDepth.getSurface());
            }
        } catch (Exception e) {
            throw new CamDeviceException(CamDeviceException.Type.NO_PICTURE_DEPTH_READER);
        }
    }

    /**
     * Besides returning the old values, this writes each option into the builder: for each key in
     * insertion order it reads the current value, records it, then sets the new value using the
     * name set from createRequest, which may be null. The returned map keeps that order, so it can
     * be written back later to restore the builder. An empty option map returns an empty map and
     * leaves the builder unchanged, while a write that throws partway leaves the earlier keys
     * already changed.
     */
    public final LinkedHashMap<CaptureRequest.Key<?>, Object> backupOptions(Pair<CaptureRequest.Builder, Set<String>> request) {
        LinkedHashMap<CaptureRequest.Key<?>, Object> oldOptionValues = new LinkedHashMap<>();
        Object oldValue;
        for (Map.Entry<CaptureRequest.Key<?>, Object> option : requestOptions.entrySet()) {
            oldValue = SemCaptureRequest.getValue(request.first, option.getKey());
            CLog.v("CamDeviceRequestOptions", "backup oldOption key : " + option.getKey() + " value : " + oldValue);

            oldOptionValues.put(option.getKey(), oldValue);
            SemCaptureRequest.setValue(request.first, request.second, option.getKey(), option.getValue());
        }
        return oldOptionValues;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        if (!requestOptions.isEmpty()) {
            requestOptions.forEach((key, o) -> {
                String[] s = key.getName().split("\\.");
                sb.append(String.format(Locale.UK, "(%s : %s), ", s[s.length - 1], StringUtils.deepToString(o)));
            });
            sb.delete(sb.length() - 2, sb.length());
        } else {
            sb.append("empty");
        }
        if (previewEnabled) sb.append(", PREV");
        pictureRequestTypes.forEach(requestType -> sb.append(", ").append(requestType.toString()));
        if (thumbnailEnabled) sb.append(", THUMB");
        if (picDepthEnabled) sb.append(", PIC_DEPTH");
        return sb.toString();
    }

    /**
     * Mutable, reusable collector: build takes a snapshot, so one Builder can produce several
     * option objects. build, reset and setOption lock on the builder, while setPictureRequestType,
     * setPictureType and direct writes to the public fields do not.
     */
    public static class Builder {
        public final LinkedHashMap<CaptureRequest.Key<?>, Object> options;
        public final EnumSet<PictureRequestType> pictureRequestTypes;
        public boolean previewEnabled;
        public boolean thumbnailEnabled;
        public boolean picDepthEnabled;

        public Builder() {
            options = new LinkedHashMap<>();
            pictureRequestTypes = EnumSet.noneOf(PictureRequestType.class);
            previewEnabled = false;
            thumbnailEnabled = false;
            picDepthEnabled = false;
        }

        /**
         * Copies the options into a new LinkedHashMap wrapped as unmodifiable and clones the
         * EnumSet, so later changes to this Builder do not reach the built object.
         */
        public final synchronized CamDeviceRequestOptions build() {
            return new CamDeviceRequestOptions(Collections.unmodifiableMap(new LinkedHashMap<>(options)), previewEnabled,
                    pictureRequestTypes.clone(), thumbnailEnabled, picDepthEnabled);
        }

        /**
         * Clears the flags and the picture types but keeps the options, so settings carry over
         * into the next build unless they are overwritten.
         */
        public final synchronized void reset() {
            previewEnabled = false;
            pictureRequestTypes.clear();
            thumbnailEnabled = false;
            picDepthEnabled = false;
        }

        /**
         * A repeated key replaces its value but keeps its first insertion position, which is the
         * order in which backupOptions applies the options.
         */
        public final synchronized void setOption(CaptureRequest.Key<?> key, Object value) {
            options.put(key, value);
        }

        public final void setPictureRequestType(PictureRequestType pictureRequestType, boolean add) {
            if (add) {
                pictureRequestTypes.add(pictureRequestType);
            } else {
                pictureRequestTypes.remove(pictureRequestType);
            }
        }

        /**
         * An unsupported pair such as (FIFTH, COMP) is logged and ignored, leaving the set
         * unchanged.
         */
        public final void setPictureType(PicType picType, PicFormat picFormat, boolean add) {
            PictureRequestType pictureRequestType = PictureRequestType.find(picType, picFormat);
            if (pictureRequestType == null) {
                CLog.e("CamDeviceRequestOptions", "No pictureRequestType for picType: %s, picFormat: %s", picType, picFormat);
                return;
            }
            setPictureRequestType(pictureRequestType, add);
        }
    }
}
