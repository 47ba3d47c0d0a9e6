/*
 * Reports save progress: start, result and share intents, error, retry and finish.
 */
package com.sec.android.app.camera.scanner.multi.interfaces;

import android.content.Intent;

public interface ScanSaveCallback {
    void onError2();

    void onFinish();

    void onRetry();

    void onSaveResult(Intent intent);

    void onSaveStarted();

    void onShareIntent(Intent intent);
}
