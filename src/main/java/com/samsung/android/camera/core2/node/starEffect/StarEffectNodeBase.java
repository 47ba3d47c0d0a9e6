/*
 * Abstract base for star-effect nodes that requires a hook for preview capture results and defines
 * a callback interface that carries a detected star count.
 */
package com.samsung.android.camera.core2.node.starEffect;

import android.hardware.camera2.CaptureResult;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.node.Node2;
import com.samsung.android.camera.core2.util.CLog;

public abstract class StarEffectNodeBase extends Node2 {
    protected StarEffectNodeBase(int id, CLog.Tag tag, boolean isBlocking) {
        super(id, tag, isBlocking);
    }

    public abstract void onPreviewCaptureResult(@NonNull CaptureResult captureResult);

    public interface NodeCallback {
        void onLightDetected(int numberOfStar);
    }
}
