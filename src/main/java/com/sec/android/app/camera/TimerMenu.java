/*
 * Shows a grid of timer values with the saved one preselected, and reports each pick to one
 * listener. The saved value is read at construction to fill the grid and again on every onShow, so
 * the highlight follows settings rather than an earlier pick. A grid click takes its value from
 * the clicked view's tag, notifies the listener, then goes to the base handler. While shown, the
 * menu consumes every touch and most keys.
 */
package com.sec.android.app.camera;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.camera.widget.TwGridView;

public class TimerMenu extends MenuBase {
    TwGridView mGrid;
    protected OnTimerChangedListener mOnTimerChangedListener;
    /**
     * Set from settings by initTimerValue and from a clicked view's Integer tag by onClick.
     */
    int mSelectedTimer;

    public interface OnTimerChangedListener {
        void onTimerChanged(int timer);
    }

    public TimerMenu(AbstractCameraActivity activityContext, int layoutId, int baseViewId, ViewGroup baseView, TimerResourceData timerItems, MenuResourceData menuItems, int orientation) {
        super(activityContext, layoutId, baseViewId, baseView, menuItems, orientation);
        init(timerItems);
    }

    private void init(TimerResourceData timerItems) {
        initTimerValue();
        this.mGrid = (TwGridView) this.mActivityContext.findViewById(R.id.timer_grid);
        this.mGrid.initializeView(timerItems, this.mSelectedTimer);
        this.mGrid.setOnClickListener(this);
    }

    @Override
    public void clear() {
        this.mGrid.setOnClickListener(null);
        this.mGrid.clear();
        // Once the grid is null, a later onShow skips the highlight update, and a second clear
        // call would dereference null, so clear runs only once.
        this.mGrid = null;
        super.clear();
    }

    @Override
    public void onClick(View v) {
        // Clicks from view 2131361958 skip the selection and listener steps; any other clicked
        // view must carry an Integer tag or the cast throws.
        if (v.getId() != 2131361958) {
            this.mSelectedTimer = ((Integer) v.getTag()).intValue();
            if (this.mOnTimerChangedListener != null) {
                this.mOnTimerChangedListener.onTimerChanged(this.mSelectedTimer);
            }
        }
        super.onClick(v);
    }

    public void setOnTimerChangedListener(OnTimerChangedListener listener) {
        this.mOnTimerChangedListener = listener;
    }

    @Override
    protected void onShow() {
        initTimerValue();
        if (this.mGrid != null) {
            this.mGrid.setCurrentSelectedItem(this.mSelectedTimer);
        }
        super.onShow();
    }

    @Override
    public void onBack() {
        // The activity is told the menu is hidden before the base back handling runs.
        this.mActivityContext.onInflatedMenuHidden();
        super.onBack();
    }

    private void initTimerValue() {
        // Mode 0 reads the camera timer, and any other mode reads the camcorder timer.
        if (this.mActivityContext.getCameraSettings().getMode() == 0) {
            this.mSelectedTimer = this.mActivityContext.getCameraSettings().getCameraTimer();
        } else {
            this.mSelectedTimer = this.mActivityContext.getCameraSettings().getCamcorderTimer();
        }
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Action 1 starts the activity's back processing; every touch is reported as handled
        // either way.
        if (action == 1) {
            this.mActivityContext.processBack();
            return true;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 26 is passed on even under a lock, and every other key is consumed while
        // locked; when unlocked, codes 23, 24, 25, 27 and 66 are consumed and the rest are passed
        // on.
        if (keyCode == 26) {
            return false;
        }
        if (this.mActivityContext.getCameraSettings().getLock()) {
            return true;
        }
        switch (keyCode) {
            case 23:
                return true;
            case 24:
            case 25:
                return true;
            case 27:
            case 66:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == 26) {
            return false;
        }
        if (this.mActivityContext.getCameraSettings().getLock()) {
            return true;
        }
        switch (keyCode) {
            case 23:
                return true;
            case 24:
            case 25:
                return true;
            case 27:
            case 66:
                return true;
            default:
                return false;
        }
    }
}
