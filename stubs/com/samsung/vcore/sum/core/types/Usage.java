/*
 * Stand-in for com.samsung.vcore.sum.core.types.Usage of the vendor's bundled media library (vcore
 * SUM): what a buffer is for, as the platform's hardware-buffer usage flags.
 */
package com.samsung.vcore.sum.core.types;

import android.hardware.HardwareBuffer;

public enum Usage {
    /** Camera frames that the GPU reads and a filter writes. */
    CAMERA_FILTER(HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE | HardwareBuffer.USAGE_GPU_COLOR_OUTPUT),
    /** Camera frames shown as a preview. */
    CAMERA_PREVIEW(HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE | HardwareBuffer.USAGE_COMPOSER_OVERLAY),
    /** The pool of preview frames that a motion photo keeps: read by the GPU and the video encoder. */
    MOTIONPHOTO_POOL(HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE | HardwareBuffer.USAGE_VIDEO_ENCODE);

    private final long value;

    Usage(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
