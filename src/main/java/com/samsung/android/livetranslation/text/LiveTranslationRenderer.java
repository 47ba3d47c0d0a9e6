/*
 * Tracks three rendering flags for live translation: whether rendering is on, whether it has been
 * initialized, and whether text is drawn.
 */
package com.samsung.android.livetranslation.text;

import com.samsung.android.livetranslation.util.LTTLogger;

public class LiveTranslationRenderer {
    private static final String TAG = "LiveTranslationRenderer";
    private boolean mRendering = false;
    private boolean mRenderingLiveTranslationInitialized = false;
    private boolean mRenderText = false;

    private static native int _initOpenGL();
    private static native int _renderingText(boolean isRendering);

    public LiveTranslationRenderer() {
    }

    /**
     * Turning rendering off also clears the initialized flag, so a later enable starts
     * uninitialized; turning it on leaves that flag as it was.
     */
    public void setLiveTranslationRendering(boolean isRendering) {
        LTTLogger.d(TAG, "setLiveTranslationRendering:" + isRendering);
        mRendering = isRendering;

        if (!mRendering) {
            mRenderingLiveTranslationInitialized = false;
        }
    }

    public void setTextRendering(boolean enabled) {
        mRenderText = enabled;
    }
}
