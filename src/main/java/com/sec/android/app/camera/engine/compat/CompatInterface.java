/*
 * Declares the two callback contracts through which CompatImpl25 hands depth and portrait events
 * to CompatImpl, separate from SemCamera's own listener types.
 */
package com.sec.android.app.camera.engine.compat;

public interface CompatInterface {
    interface DualDepthEventCompatListener {
        void onDepthMapData(byte[] dataBuffer);

        void onFocusedObjectDistance(int distance);
    }

    interface DualPortraitEventCompatListener {
        void onCaptureCompleted(int result);

        void onNotifyProcessingProgress(int progress, int total);
    }
}
