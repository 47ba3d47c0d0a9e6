package com.sec.android.app.camera.scanner.multi.interfaces;

import android.content.Intent;

/**
 * One entry point per button on a scan screen, plus handlers for a newly delivered intent and an
 * intent returned from the UI.
 */
public interface ScanActionHandler {
    /**
     * Handling a newly delivered intent.
     */
    void onNewIntent(Intent intent);

    /**
     * Handling event of clicking cancel button.
     */
    void onCancel();

    /**
     * Handling event of returning intent from ui part.
     */
    void onReturnIntent(Intent intent);

    /**
     * Handling event of clicking done button.
     */
    void onDone();

    /**
     * Handling event of clicking retake button.
     */
    void onRetake();

    /**
     * Handling event of clicking rotate button.
     */
    void onRotate();
}
