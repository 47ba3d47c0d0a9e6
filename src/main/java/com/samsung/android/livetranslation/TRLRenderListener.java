package com.samsung.android.livetranslation;

import android.graphics.Bitmap;

/**
 * TRLRenderListener interface for handling translation rendering results.
 *
 * <p>Provides success and failure callbacks for translation rendering operations.
 * Implementations of this interface will be notified when translation rendering
 * completes successfully or fails.
 * </p>
 */
public interface TRLRenderListener {
    /**
     * Called when rendering completes successfully.
     *
     * @param bitmap The rendered translation as a bitmap
     */
    void onRenderSuccess(Bitmap bitmap);

    /**
     * Called when rendering fails.
     *
     * @param msg Error message describing the failure
     */
    void onRenderFailure(String msg);
}
