package com.samsung.android.camera.core2.container;

import android.graphics.Rect;

/**
 * One pet the HAL detected: its id and type (the vendor's pet type and category), the detection's
 * confidence and its bounding rectangle, as MarshalUtils reads them from the vendor array.
 */
public final class PetDetectionInfo {
    public final int id;
    public final int type;
    public final int confidence;
    public final Rect rect;

    public PetDetectionInfo(int id, int type, int confidence, Rect rect) {
        this.id = id;
        this.type = type;
        this.confidence = confidence;
        this.rect = rect;
    }

    @Override
    public String toString() {
        return "PetDetectionInfo{id=" + id + ", type=" + type + ", confidence=" + confidence + ", rect=" + rect + "}";
    }
}
