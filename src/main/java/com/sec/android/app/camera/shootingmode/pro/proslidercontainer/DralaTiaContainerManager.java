/*
 * Wraps the Engine's AeAfManager and capability for the pro slider container. It toggles focus
 * peaking, resets AE/AF/AWB and the AF lock, and reports touch and lock states. It converts sensor
 * ranges into index ranges over the ProConstants ISO and shutter-speed lists and lens positions
 * into focus slider steps. Focus events go to the single FocusEventListener stored by
 * setFocusEventListener. enableAfListener(true) registers this object for both AE/AF UI state and
 * continuous AF events. The listener must be set before those events arrive, since both callbacks
 * call it without a null check.
 */
package com.sec.android.app.camera.shootingmode.pro.proslidercontainer;

import android.util.Log;
import android.util.Range;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.shootingmode.pro.util.ProConstants;
import com.sec.android.app.camera.shootingmode.pro.util.ProUtil;

import java.util.List;

public class DralaTiaContainerManager implements AeAfManager.AeAfUiStateChangeListener, AeAfManager.ContinuousAfListener {
    private static final String TAG = "DralaTiaContainerManager";
    private final CameraContext mCameraContext;
    private final Engine mEngine;
    /**
     * Holds only one listener; each setFocusEventListener call replaces it, and it is null until
     * first set.
     */
    private FocusEventListener mFocusEventListener;

    public interface FocusEventListener {
        void onFocused();
    }

    public DralaTiaContainerManager(CameraContext cameraContext, Engine engine) {
        mCameraContext = cameraContext;
        mEngine = engine;
    }

    public void enableFocusPeaking(boolean enable) {
        mEngine.getAeAfManager().enableFocusPeaking(enable);
    }

    /**
     * Enabling registers for both event kinds. Disabling unregisters the UI state listener and
     * clears the continuous AF slot by passing null, not this.
     */
    public void enableAfListener(boolean enable) {
        if (enable) {
            mEngine.getAeAfManager().registerAeAfUiStateChangeListener(this);
            mEngine.getAeAfManager().setContinuousAfEventListener(this);
        } else {
            mEngine.getAeAfManager().unregisterAeAfUiStateChangeListener(this);
            mEngine.getAeAfManager().setContinuousAfEventListener(null);
        }
    }

    @Override
    public void onAeAfUiStateChanged(AeAfManager.AeAfUiState state) {
        // Only the focused and locked states fire onFocused. Requested states,
        // AE_AF_LOCK_REQUESTED, AF_LOCK_REQUESTED and all others are ignored.
        switch (state) {
            case TOUCH_AE_AF_FOCUSED:
            case TOUCH_AF_FOCUSED:
            case AE_AF_LOCKED:
            case AF_LOCKED:
                mFocusEventListener.onFocused();
                break;
        }
    }

    @Override
    public void onContinuousAfFocused() {
        mFocusEventListener.onFocused();
    }

    public void resetAeAfAwb() {
        mEngine.getAeAfManager().resetAeAfAwb();
    }

    public void resetAfLock() {
        mEngine.getAeAfManager().resetAfLock();
    }

    /**
     * Returns a range of list indexes, not ISO values: start is the index of the snapped lower
     * bound and end is one past the snapped upper bound's index. For example, bounds snapping to
     * the entries at indexes 1 and 3 give Range(1, 4).
     */
    public Range<Integer> getIsoScrollerRange() {
        Range<Integer> range = mEngine.getCapability().getSensorInfoSensitivityRange();
        if (range == null) {
            Log.w(TAG, "getIsoScrollerRange : range is null. use default range");
            return null;
        }

        int lower = ProUtil.findNearestIso(range.getLower());
        int upper = ProUtil.findNearestIso(range.getUpper());

        List<Integer> isoValues = ProConstants.ISO_VALUES;
        // If a snapped value is not in the list, indexOf returns -1. That gives start 0, and for
        // the upper bound end becomes min(size, 0), which is 0.
        int start = Math.max(0, isoValues.indexOf(lower));
        int end = Math.min(isoValues.size(), isoValues.indexOf(upper) + 1);

        return new Range<>(start, end);
    }

    public Range<Integer> getShutterSpeedScrollerRange(int supportExtendedMode, int supportLongExposureMode) {
        Range<Long> range = mEngine.getCapability().getSensorInfoExposureTimeRange();
        if (range == null) {
            Log.w(TAG, "getShutterSpeedScrollerRange : range is null. use default range");
            return null;
        }

        // Divides both bounds by 1000 and truncates to int before snapping, so 33,333,333 becomes
        // 33,333.
        int min = (int) (range.getLower() / 1000);
        int max = (int) (range.getUpper() / 1000);

        int lower = ProUtil.findNearestShutterSpeed(min, supportExtendedMode, supportLongExposureMode);
        int upper = ProUtil.findNearestShutterSpeed(max, supportExtendedMode, supportLongExposureMode);

        List<Integer> shutterSpeedValues = ProConstants.SHUTTER_SPEED_VALUES;
        // Start is the index of the value nearest the lower exposure bound, so that value
        // itself is included.
        int start = Math.max(0, shutterSpeedValues.indexOf(lower));
        // End is one past the upper value's index, capped at the list size. A missing upper value
        // gives -1 + 1 = 0.
        int end = Math.min(shutterSpeedValues.size(), shutterSpeedValues.indexOf(upper) + 1);

        return new Range<>(start, end);
    }

    /**
     * Maps a lens position to a slider step in reverse order: the max lens position gives step 0
     * and the min gives max_step - 1. With max_step 101, min 0, max 1000 and value 250, the scaled
     * step is round(0.25 * 100 + 1) = 26, and 101 - 26 = 75 is returned.
     */
    public int getSliderStep(int value) {
        int max_step = mCameraContext.getContext().getResources().getInteger(R.integer.pro_manual_focus_slider_num_of_steps);

        int max_lens_position = mEngine.getCapability().getMaxLensPosition();
        int min_lens_position = mEngine.getCapability().getMinLensPosition();
        // These clamps run before the division. If max and min are equal, every value hits one of
        // them, so the formula never divides by zero.
        if (value >= max_lens_position) {
            return 0;
        } else if (value <= min_lens_position) {
            return max_step - 1;
        }

        int step = (int)Math.round((value - min_lens_position) / ((double) max_lens_position - (double) min_lens_position) * (max_step - 1.0) + 1.0);
        return max_step - step;
    }

    /**
     * True for any requested or completed touch AE, AF or combined AE+AF state. Lock states and
     * all others give false.
     */
    public boolean isTouchAeAfStarted() {
        switch (mEngine.getAeAfManager().getAeAfUiState()) {
            case TOUCH_AE_AF_REQUESTED:
            case TOUCH_AE_AF_FOCUSED:
            case TOUCH_AE_REQUESTED:
            case TOUCH_AE_DONE:
            case TOUCH_AF_REQUESTED:
            case TOUCH_AF_FOCUSED:
                return true;
            default:
                return false;
        }
    }

    public boolean isMultiFocusSupported() {
        return mEngine.getAeAfManager().isMultiAfSupported();
    }

    public void setFocusEventListener(FocusEventListener l) {
        mFocusEventListener = l;
    }

    /**
     * Counts both a requested and a completed combined AE/AF lock. isAfLockState below does the
     * same for the AF-only lock.
     */
    public boolean isAeAfLockState() {
        return mEngine.getAeAfManager().getAeAfUiState() == AeAfManager.AeAfUiState.AE_AF_LOCK_REQUESTED
                || mEngine.getAeAfManager().getAeAfUiState() == AeAfManager.AeAfUiState.AE_AF_LOCKED;
    }

    public boolean isAfLockState() {
        return mEngine.getAeAfManager().getAeAfUiState() == AeAfManager.AeAfUiState.AF_LOCKED
                || mEngine.getAeAfManager().getAeAfUiState() == AeAfManager.AeAfUiState.AF_LOCK_REQUESTED;
    }

    public boolean isAfSupported() {
        return mEngine.getCapability().isAfSupported();
    }

}
