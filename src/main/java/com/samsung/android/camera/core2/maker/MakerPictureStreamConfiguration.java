/*
 * Keeps at most one PictureStreamInfo for each picture request type, and answers lookups either by
 * that type or by a picture type and format pair. The pair is first turned into a request type
 * through PictureRequestType.find.
 */
package com.samsung.android.camera.core2.maker;

import android.util.Size;

import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.container.PictureStreamInfo;

import java.util.EnumMap;
import java.util.Optional;

/**
 * A helper class to hold {@link PictureStreamInfo}
 */

public final class MakerPictureStreamConfiguration {
    /**
     * Being an EnumMap, it throws on a null key in put, while get with a null key simply returns
     * null.
     */
    private final EnumMap<CamDeviceRequestOptions.PictureRequestType, PictureStreamInfo> pictureStreamInfoMap
            = new EnumMap<>(CamDeviceRequestOptions.PictureRequestType.class);

    public void clear() {
        pictureStreamInfoMap.clear();
    }

    public PictureStreamInfo get(CamDeviceRequestOptions.PictureRequestType key) {
        return pictureStreamInfoMap.get(key);
    }

    public int getOption(PictureDataInfo.PicType type, PictureDataInfo.PicFormat format) {
        // When no stream is stored for the pair, the option falls back to 0 rather than null.
        return Optional.ofNullable(get(type, format)).map(PictureStreamInfo::getOption).orElse(0);
    }

    public Size getSize(CamDeviceRequestOptions.PictureRequestType key) {
        return Optional.ofNullable(get(key)).map(PictureStreamInfo::getStreamSize).orElse(null);
    }

    /**
     * Replaces any info already stored for the same key.
     */
    public void put(CamDeviceRequestOptions.PictureRequestType key, PictureStreamInfo pictureStreamInfo) {
        pictureStreamInfoMap.put(key, pictureStreamInfo);
    }

    public PictureStreamInfo get(PictureDataInfo.PicType type, PictureDataInfo.PicFormat format) {
        // If find yields null, the EnumMap lookup returns null instead of throwing.
        return pictureStreamInfoMap.get(CamDeviceRequestOptions.PictureRequestType.find(type, format));
    }

    /**
     * Null when the pair maps to no stored stream.
     */
    public Size getSize(PictureDataInfo.PicType type, PictureDataInfo.PicFormat format) {
        return Optional.ofNullable(get(type, format)).map(PictureStreamInfo::getStreamSize).orElse(null);
    }
}
