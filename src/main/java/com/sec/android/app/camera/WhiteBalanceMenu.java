/*
 * Presents white balance choices as a live preview that is kept only once confirmed. Picking a
 * grid item stores its tag value and previews it at once, the done button hands that value to the
 * listener, and view 2131361958 hides the menu. Both onShow and onHide call setSavedWB, which
 * reloads the value saved for the current mode and reapplies the saved white balance and effect
 * previews. A pick that is not confirmed is undone when the menu closes.
 */
package com.sec.android.app.camera;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.camera.widget.TwGridView;

public class WhiteBalanceMenu extends MenuBase {
    TwGridView mGrid;
    protected OnWhiteBalanceChangedListener mOnWhiteBalanceChangedListener;
    /**
     * Holds the saved setting right after show or hide, and the last previewed pick in between.
     */
    int mSelectedWB;

    public interface OnWhiteBalanceChangedListener {
        void onWhiteBalanceChanged(int whiteBalance);
    }

    public WhiteBalanceMenu(AbstractCameraActivity activityContext, int layoutId, int baseViewId, ViewGroup baseView, WhiteBalanceResourceData itemData, MenuResourceData menuItems, int orientation) {
        super(activityContext, layoutId, baseViewId, baseView, menuItems, orientation);
        init(itemData);
    }

    private void init(WhiteBalanceResourceData itemData) {
        // Mode 0 uses the camera white balance and any other mode the camcorder one; setSavedWB
        // repeats this choice.
        if (this.mActivityContext.getCameraSettings().getMode() == 0) {
            this.mSelectedWB = this.mActivityContext.getCameraSettings().getCameraWB();
        } else {
            this.mSelectedWB = this.mActivityContext.getCameraSettings().getCamcorderWB();
        }
        this.mGrid = (TwGridView) this.mActivityContext.findViewById(R.id.wb_grid);
        this.mGrid.initializeView(itemData, this.mSelectedWB);
        this.mGrid.setOnClickListener(this);
    }

    @Override
    public void clear() {
        this.mGrid.setOnClickListener(null);
        this.mGrid.clear();
        this.mGrid = null;
        super.clear();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.WBDone /* 2131362008 */:
                Log.v("MenuBase", "WB changed...");
                if (this.mOnWhiteBalanceChangedListener != null) {
                    // If the listener has not written this value to settings by the time the menu
                    // hides, the reload in onHide restores the old preview.
                    this.mOnWhiteBalanceChangedListener.onWhiteBalanceChanged(this.mSelectedWB);
                    break;
                }
                break;
            case 2131361958:
                hideMenu();
                break;
            default:
                Log.v("MenuBase", "WB preview changed...");
                // Any other clicked view must carry an Integer tag; the value is previewed here
                // but not saved.
                this.mSelectedWB = ((Integer) v.getTag()).intValue();
                this.mActivityContext.changeWhiteBalancePreview(this.mSelectedWB);
                break;
        }
        super.onClick(v);
    }

    public void setOnWhiteBalanceChangedListener(OnWhiteBalanceChangedListener listener) {
        this.mOnWhiteBalanceChangedListener = listener;
    }

    private void setSavedWB() {
        if (this.mActivityContext.getCameraSettings().getMode() == 0) {
            this.mSelectedWB = this.mActivityContext.getCameraSettings().getCameraWB();
        } else {
            this.mSelectedWB = this.mActivityContext.getCameraSettings().getCamcorderWB();
        }
        if (this.mGrid != null) {
            this.mGrid.setCurrentSelectedItem(this.mSelectedWB);
        }
        this.mActivityContext.changeWhiteBalancePreview(this.mSelectedWB);
        if (this.mActivityContext.getCameraSettings().getMode() == 0) {
            // The effect preview is also reapplied from settings, chosen by mode in the same way
            // as the white balance.
            this.mActivityContext.changeEffectPreview(this.mActivityContext.getCameraSettings().getCameraEffect());
        } else {
            this.mActivityContext.changeEffectPreview(this.mActivityContext.getCameraSettings().getCamcorderEffect());
        }
    }

    @Override
    protected void onHide() {
        // Example: with 0 saved and 3 previewed, hiding without confirmation sets mSelectedWB and
        // the preview back to 0.
        setSavedWB();
        super.onHide();
    }

    @Override
    protected void onShow() {
        setSavedWB();
        super.onShow();
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Action 1 starts back processing, which also hides the menu and triggers the reload in
        // onHide; every touch is consumed.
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
