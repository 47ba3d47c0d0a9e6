/*
 * Declares the dual-preview controller. It switches mode through changeMode using the NONE_MODE
 * and DUAL_PREVIEW_MODE values, and starts and stops the preview. It runs preview, area and
 * shutter animations, shows and hides toasts and a palm rectangle, and updates the recording
 * layouts. A preview handler is started and stopped separately from start and stop.
 */
package com.sec.android.app.camera.interfaces;

import android.graphics.Bitmap;
import android.graphics.Rect;

public interface DualPreviewManager {

    int EXTRA_BUILT_IN_DISPLAY = 1;
    int NONE_MODE = -1;
    int DUAL_PREVIEW_MODE = 1;

    void changeMode(int mode);
    void start();
    void stop();
    void updateStatus();
    void updateDualPreviewStatus(boolean show);
    void showLiveFocusGuide(boolean show);
    void updateMatrix();
    void showRestrictionToast();
    void showToast(String message);
    void startPreviewAnimation(Bitmap bitmap);
    void startAreaAnimation(Rect startArea, Rect endArea);
    void startShutterAnimation();
    void hideToast();
    void onPause();
    void clear();
    boolean isDualPreviewMode();
    void calculateExtraTextureViewLayout();
    void onWatchConnected();
    void startPreviewHandler();
    void stopPreviewHandler();
    void updatePalmRect(Rect rect);
    void hidePalmRect();
    void updateResumeRecordingLayout();
    void updatePauseRecordingLayout();
}
