/*
 * Shows a grid of vintage shooting modes with the stored mode preselected, and passes each pick to
 * a listener. The stored mode is read at construction and again on each onShow, so reopening the
 * menu highlights the setting rather than an earlier pick. Clicks other than on view 2131361958
 * take their value from the clicked view's Integer tag before the base handler runs. Touch and key
 * input are consumed under the same rules as the timer menu.
 */
package com.sec.android.app.camera;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.camera.widget.TwGridView;

public class VintageShotSelectionMenu extends MenuBase {
    TwGridView mGrid;
    protected OnVintageChangedListener mOnVintageChangedListener;
    /**
     * Unlike the timer value, this is read from one setting whatever the camera mode is.
     */
    int mSelectedVintage;

    public interface OnVintageChangedListener {
        void onVintageChanged(int vintage);
    }

    public VintageShotSelectionMenu(AbstractCameraActivity activityContext, int layoutId, int baseViewId, ViewGroup baseView, VintageShotSelectionResourceData itemData, MenuResourceData menuItems, int orientation) {
        super(activityContext, layoutId, baseViewId, baseView, menuItems, orientation);
        // The touch-handled flag is set before init wires the grid.
        setTouchHandled(true);
        init(itemData);
    }

    private void init(VintageShotSelectionResourceData itemData) {
        this.mSelectedVintage = this.mActivityContext.getCameraSettings().getShootingVintageMode();
        this.mGrid = (TwGridView) this.mActivityContext.findViewById(R.id.vintageshotselect_grid);
        this.mGrid.initializeView(itemData, this.mSelectedVintage);
        this.mGrid.setOnClickListener(this);
    }

    @Override
    public void clear() {
        this.mGrid.setOnClickListener(null);
        this.mGrid.clear();
        // After this, onShow skips the highlight update; a second clear call would dereference the
        // null grid.
        this.mGrid = null;
        super.clear();
    }

    @Override
    public void onClick(View v) {
        // The listener, if set, gets the tag value before the base onClick runs; a view without an
        // Integer tag makes the cast throw.
        if (v.getId() != 2131361958) {
            this.mSelectedVintage = ((Integer) v.getTag()).intValue();
            if (this.mOnVintageChangedListener != null) {
                this.mOnVintageChangedListener.onVintageChanged(this.mSelectedVintage);
            }
        }
        super.onClick(v);
    }

    public void setOnVintageChangedListener(OnVintageChangedListener listener) {
        this.mOnVintageChangedListener = listener;
    }

    @Override
    protected void onShow() {
        this.mSelectedVintage = this.mActivityContext.getCameraSettings().getShootingVintageMode();
        if (this.mGrid != null) {
            this.mGrid.setCurrentSelectedItem(this.mSelectedVintage);
        }
        super.onShow();
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Action 1 triggers back processing; all other touch actions are still reported as
        // handled.
        if (action == 1) {
            this.mActivityContext.processBack();
            return true;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 26 always goes on; a settings lock consumes the rest, and when unlocked only
        // codes 23, 24, 25, 27 and 66 are consumed.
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
