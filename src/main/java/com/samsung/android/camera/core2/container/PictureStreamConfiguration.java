/*
 * Maps each picture request type to its stream info in an EnumMap. Lookups by PicType and
 * PicFormat first go through PictureRequestType.find to get the key. The size getters return null
 * instead of throwing when no stream info is stored.
 */
package com.samsung.android.camera.core2.container;

import android.util.Size;

import com.samsung.android.camera.core2.CamDeviceRequestOptions.PictureRequestType;
import com.samsung.android.camera.core2.container.PictureDataInfo.PicFormat;
import com.samsung.android.camera.core2.container.PictureDataInfo.PicType;

import java.util.EnumMap;
import java.util.Optional;

public final class PictureStreamConfiguration {
    public final EnumMap<PictureRequestType, PictureStreamInfo> streamInfos;

    public PictureStreamConfiguration() {
        streamInfos = new EnumMap<>(PictureRequestType.class);
    }

    public void clear() {
        streamInfos.clear();
    }

    public PictureStreamInfo getStreamInfo(PicType type, PicFormat format) {
        return streamInfos.get(PictureRequestType.find(type, format));
    }

    /**
     * Optional turns a missing entry into null without calling getSize on it.
     */
    public Size getSizeForRequest(PictureRequestType requestType) {
        return Optional.ofNullable(streamInfos.get(requestType))
                .map(PictureStreamInfo::getSize)
                .orElse(null);
    }

    public Size getSize(PicType picType, PicFormat picFormat) {
        return Optional.ofNullable(getStreamInfo(picType, picFormat))
                .map(PictureStreamInfo::getSize)
                .orElse(null);
    }

    /**
     * Replaces any earlier info stored for the same request type. EnumMap rejects a null key with
     * NullPointerException.
     */
    public void putStreamInfo(PictureRequestType requestType, PictureStreamInfo conf) {
        streamInfos.put(requestType, conf);
    }
}
