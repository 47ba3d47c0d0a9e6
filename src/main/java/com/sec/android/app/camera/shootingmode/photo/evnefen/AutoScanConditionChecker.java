/*
 * Decides, frame by frame, whether a four-corner scan region has stayed large, centred and steady
 * long enough to start an automatic scan. getAutoScanState is the entry point. Each call either
 * restarts a two-second timer and stores the current corners as a baseline, or compares the new
 * corners with that baseline and reports whether the time has passed. The baseline array and the
 * start time are state shared between calls, and reset() returns both to their idle values.
 */
package com.sec.android.app.camera.shootingmode.photo.evnefen;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.factory.RectFFactory;

import java.time.Clock;
import java.util.Arrays;

class AutoScanConditionChecker {
    private static final float AUTO_SCAN_MIN_SIZE_RATIO = 0.5f;
    private static final long AUTO_SCAN_TIMER_DURATION = 2000;
    private static final int VERTEX_COUNT = 4;

    public enum AutoScanState {
        IDLE, TIMER_RUNNING, TIMER_EXPIRED
    }

    private final CameraContext mCameraContext;
    /**
     * Baseline corners stored as x,y pairs in vertex order, 8 values in all. Each new frame is
     * compared with it vertex by vertex.
     */
    private float mStartAutoScanResult[] = new float[2 * VERTEX_COUNT];
    /**
     * Long.MAX_VALUE makes the current time minus this value negative. A stable frame right after
     * reset therefore reports TIMER_RUNNING, not TIMER_EXPIRED, until a real start time is stored.
     */
    private long mStartAutoScanTimeStamp = Long.MAX_VALUE;
    private final float mStableMargin;

    /**
     * Maps the points through inverseMatrix into a new array, so the caller's array is left
     * unchanged, then runs the same checks in preview-view coordinates.
     */
    public AutoScanState getAutoScanState(boolean hasSmartScanButtonVisible, float[] smartScanPoints, Matrix inverseMatrix) {
        float[] smartScanPointsOnPreviewView = new float[smartScanPoints.length];
        inverseMatrix.mapPoints(smartScanPointsOnPreviewView, smartScanPoints);
        return getAutoScanState(hasSmartScanButtonVisible, smartScanPointsOnPreviewView);
    }

    public AutoScanState getAutoScanState(boolean hasSmartScanButtonVisible, float[] smartScanPoints) {
        if (!hasSmartScanButtonVisible) {
            reset();
            return AutoScanState.IDLE;
        }

        // Both tests must pass. Any frame that fails either one starts the two-second count over,
        // with its own corners as the new baseline.
        if (isAutoScannablePositionAndSize(smartScanPoints) && isScanResultStable(mStartAutoScanResult, smartScanPoints)) {

            if ((Clock.systemUTC().millis() - mStartAutoScanTimeStamp) >= AUTO_SCAN_TIMER_DURATION) {
                reset();
                return AutoScanState.TIMER_EXPIRED;
            }

            return AutoScanState.TIMER_RUNNING;

        } else {
            mStartAutoScanTimeStamp = Clock.systemUTC().millis();
            // Copies smartScanPoints.length values, so an array longer than 8 throws here. The
            // checks above read indexes 0 through 7, so the array also needs at least 8 values.
            System.arraycopy(smartScanPoints, 0, mStartAutoScanResult, 0, smartScanPoints.length);
            return AutoScanState.IDLE;
        }
    }

    public AutoScanConditionChecker(CameraContext cameraContext) {
        mCameraContext = cameraContext;
        mStableMargin = mCameraContext.getContext().getResources().getDimension(R.dimen.intelligent_stable_margin);
    }

    private boolean isAutoScannablePositionAndSize(float[] smartScanPoints) {

        RectF smartScanRect = RectFFactory.create(Float.MAX_VALUE, Float.MAX_VALUE, Float.MIN_VALUE, Float.MIN_VALUE);
        Rect previewAreaRect = mCameraContext.getPreviewManager().getPreviewLayoutRect();

        // Builds the bounding box of the four corners from the min and max of each coordinate.
        for (int i = 0; i < VERTEX_COUNT; i++) {
            smartScanRect.left = Math.min(smartScanRect.left, smartScanPoints[2 * i]);
            smartScanRect.right = Math.max(smartScanRect.right, smartScanPoints[2 * i]);
            smartScanRect.top = Math.min(smartScanRect.top, smartScanPoints[2 * i + 1]);
            smartScanRect.bottom = Math.max(smartScanRect.bottom, smartScanPoints[2 * i + 1]);
        }

        // Passes only when the box covers the preview's centre and is also wide enough or tall
        // enough. Example: a 1080 by 2000 preview needs a width over 540, or a height over 0.5 ×
        // min(2000, 1440) = 720.
        if (smartScanRect.contains(previewAreaRect.left + (float) previewAreaRect.width() / 2, previewAreaRect.top + (float) previewAreaRect.height() / 2)) {
            if (smartScanRect.width() > AUTO_SCAN_MIN_SIZE_RATIO * previewAreaRect.width()) {
                return true;
            }

            if (smartScanRect.height() > AUTO_SCAN_MIN_SIZE_RATIO * Math.min(previewAreaRect.height(), ((float) previewAreaRect.width() * 4 / 3))) {
                return true;
            }
        }

        return false;
    }

    private boolean isScanResultStable(float currentScanResult[], float nextScanResult[]) {
        float maxDiff = 0f;
        for (int i = 0; i < VERTEX_COUNT; i++) {
            float xDiff = currentScanResult[i * 2] - nextScanResult[i * 2];
            float yDiff = currentScanResult[i * 2 + 1] - nextScanResult[i * 2 + 1];
            maxDiff = Math.max((float) Math.sqrt(xDiff * xDiff + yDiff * yDiff), maxDiff);
        }

        // Stable means no corner has moved as far as mStableMargin from the baseline, measured as
        // straight-line distance.
        return maxDiff < mStableMargin;
    }

    public void reset() {
        mStartAutoScanTimeStamp = Long.MAX_VALUE;
        Arrays.fill(mStartAutoScanResult, 0f);
    }
}
