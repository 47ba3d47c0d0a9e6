/*
 * Stand-in for the native side of android.hardware.camera2.impl.CameraMetadataNative (the camera
 * metadata buffer that characteristics, requests and results share). Robolectric's shadow keeps
 * each buffer's entries in a map; the camera device also needs what the framework does with whole
 * buffers: move one into another (swap, which CaptureRequest and CaptureResult use), merge one into
 * another (update), tell whether one is empty and count its entries.
 */
package com.sec.android.app.camera.start.device;

import android.hardware.camera2.impl.CameraMetadataNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraMetadataNative;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

@Implements(value = CameraMetadataNative.class, isInAndroidSdk = false)
public class DeviceMetadataShadow extends ShadowCameraMetadataNative {

    @SuppressWarnings("unchecked")
    static Map<Object, Object> entries(CameraMetadataNative metadata) {
        ShadowCameraMetadataNative shadow = Shadow.extract(metadata);
        return (Map<Object, Object>) ReflectionHelpers.getField(shadow, "characteristics");
    }

    /** A copy of all entries of a metadata buffer, keyed by their CameraMetadataNative.Key. */
    static Map<Object, Object> copyOf(CameraMetadataNative metadata) {
        Map<Object, Object> entries = entries(metadata);
        synchronized (entries) {
            return new HashMap<>(entries);
        }
    }

    static void putAll(CameraMetadataNative metadata, Map<Object, Object> values) {
        entries(metadata).putAll(values);
    }

    @SuppressWarnings("unchecked")
    private Map<Object, Object> ownEntries() {
        return (Map<Object, Object>) ReflectionHelpers.getField(this, "characteristics");
    }

    @Implementation
    protected void swap(CameraMetadataNative other) {
        Map<Object, Object> mine = ownEntries();
        Map<Object, Object> theirs = entries(other);
        Map<Object, Object> kept = new HashMap<>(mine);
        mine.clear();
        mine.putAll(theirs);
        theirs.clear();
        theirs.putAll(kept);
    }

    @Implementation
    protected static void update(CameraMetadataNative dst, CameraMetadataNative src) {
        entries(dst).putAll(copyOf(src));
    }

    @Implementation
    protected boolean isEmpty() {
        return ownEntries().isEmpty();
    }

    @Implementation
    protected int getEntryCount() {
        return ownEntries().size();
    }
}
