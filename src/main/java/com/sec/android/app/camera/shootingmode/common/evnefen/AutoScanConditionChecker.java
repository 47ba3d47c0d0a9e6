/*
 * Decides, call by call, whether a detected four-corner scan result has held still long enough to
 * start an automatic scan. Each getAutoScanState call checks the new corners against a stored
 * reference set and start time. If the result is badly placed, too small or has moved, the
 * reference and start time are replaced and IDLE is returned. Once the result stays within the
 * stable margin for the configured duration, the state is reset and TIMER_EXPIRED is reported, so
 * the timer only advances across repeated calls.
 */
package com.sec.android.app.camera.shootingmode.common.evnefen;

import app.feature.ConfigHolder;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.factory.RectFFactory;

import app.feature2.CameraFeature;

import java.time.Clock;
import java.util.Arrays;

class AutoScanConditionChecker {
    public enum AutoScanState {
        IDLE, // timer is not running
        TIMER_RUNNING, // result is stable, waiting for the stable duration to pass
        TIMER_EXPIRED // result stayed stable for the whole duration
    }

    private static final float AUTO_SCAN_MIN_SIZE_RATIO = 0.5f;
    private static final int VERTEX_COUNT = 4;

    private final CameraContext mCameraContext;
    private final float mStableMargin;
    /**
     * Reference corners, stored as interleaved x,y pairs for four vertices.
     */
    private float[] mStartAutoScanResult = new float[2 * VERTEX_COUNT];
    /**
     * Long.MAX_VALUE means no start time, so the duration measured against it is negative and can
     * never reach the stable duration.
     */
    private long mStartAutoScanTimeStamp = Long.MAX_VALUE;

    public AutoScanConditionChecker(CameraContext cameraContext) {
        mCameraContext = cameraContext;
        mStableMargin = cameraContext.getContext().getResources().getDimension(
                AppResources.dimen.auto_scan_stable_margin);
    }

    private boolean isAutoScannablePositionAndSize(float[] result) {
        if (mCameraContext.getCameraSettings().isScanMode()) {
            // no size/location restriction in scan mode
            return true;
        }

        // The scanned object has to contain the preview center and span more than half of the
        // preview width or half of the (4:3 limited) preview height.
        RectF objectRect = RectFFactory.create(Float.MAX_VALUE, Float.MAX_VALUE,
                Float.MIN_VALUE, Float.MIN_VALUE);
        Rect previewRect = mCameraContext.getPreviewManager().getPreviewLayoutRect();

        // Builds the bounding box of the four corners.
        for (int i = 0; i < VERTEX_COUNT; i++) {
            objectRect.left = Math.min(objectRect.left, result[i * 2]);
            objectRect.right = Math.max(objectRect.right, result[i * 2]);
            objectRect.top = Math.min(objectRect.top, result[i * 2 + 1]);
            objectRect.bottom = Math.max(objectRect.bottom, result[i * 2 + 1]);
        }

        if (!objectRect.contains(previewRect.left + previewRect.width() / 2f,
                previewRect.top + previewRect.height() / 2f)) {
            return false;
        }

        if (objectRect.width() > previewRect.width() * AUTO_SCAN_MIN_SIZE_RATIO) {
            return true;
        } else if (objectRect.height() > Math.min(previewRect.height(),
                previewRect.width() * 4f / 3f) * AUTO_SCAN_MIN_SIZE_RATIO) {
            return true;
        }

        return false;
    }

    private boolean isScanResultStable(float[] before, float[] after) {
        float maxMargin = 0f;

        for (int i = 0; i < VERTEX_COUNT; i++) {
            float diffX = before[i * 2] - after[i * 2];
            float diffY = before[i * 2 + 1] - after[i * 2 + 1];
            // Euclidean distance each corner moved; only the largest movement decides stability.
            float margin = (float) Math.sqrt(diffX * diffX + diffY * diffY);

            maxMargin = Math.max(margin, maxMargin);
        }

        return maxMargin < mStableMargin;
    }

    public AutoScanState getAutoScanState(boolean isEnabled, float[] results, Matrix viewToVideoNormal) {
        float[] mappedTracks = new float[results.length];
        // Corners are mapped into the matrix's target space before any position, size or stability
        // check.
        viewToVideoNormal.mapPoints(mappedTracks, results);
        return getAutoScanState(isEnabled, mappedTracks);
    }

    public void reset() {
        mStartAutoScanTimeStamp = Long.MAX_VALUE;
        Arrays.fill(mStartAutoScanResult, 0f);
    }

    public AutoScanState getAutoScanState(boolean isEnabled, float[] results) {
        if (!isEnabled) {
            reset();
            return AutoScanState.IDLE;
        }

        // Any failed check restarts the timer from now, with these corners as the new reference.
        if (!isAutoScannablePositionAndSize(results) || !isScanResultStable(mStartAutoScanResult, results)) {
            mStartAutoScanTimeStamp = Clock.systemUTC().millis();
            System.arraycopy(results, 0, mStartAutoScanResult, 0, results.length);
            return AutoScanState.IDLE;
        }

        // Required hold time in milliseconds, shorter when multi-scan is supported.
        long stableDuration = ConfigHolder.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)
                ? 1500L
                : 2000L;
        long duration = Clock.systemUTC().millis() - mStartAutoScanTimeStamp;

        if (duration >= stableDuration) {
            // Clearing the state makes the next call start a fresh hold period instead of expiring
            // again.
            reset();

            return AutoScanState.TIMER_EXPIRED;
        }

        return AutoScanState.TIMER_RUNNING;
    }
}
