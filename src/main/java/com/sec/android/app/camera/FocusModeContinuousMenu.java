/*
 * Shows a grid of continuous focus choices and reports a tapped item's Integer tag through
 * FocusModeMenu's listener type. The focus mode from the camera settings selects the highlighted
 * item at construction and on each show. A release on the activity closes the menu, and clear
 * detaches and drops the grid. Its key handling consumes only camera, d-pad center and enter, with
 * no lock or volume checks.
 */
package com.sec.android.app.camera;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.camera.widget.TwGridView;

public class FocusModeContinuousMenu extends MenuBase {

    /**
     * Tag of the last tapped item, or the focus mode from the settings.
     */
    int mSelectedFocusMode;
    protected FocusModeMenu.OnFocusModeChangedListener mOnFocusModeChangedListener;
    TwGridView mGrid;

    public FocusModeContinuousMenu(AbstractCameraActivity camera, int layoutId,
            int clickTargetId, ViewGroup dimBgLayout,
            FocusModeContinuousResourceData resourceData,
            MenuResourceData menuResourceData, int comboViewId) {
        super(camera, layoutId, clickTargetId, dimBgLayout, menuResourceData,
                comboViewId);
        init(resourceData);
    }

    private void init(FocusModeContinuousResourceData resourceData) {

        mSelectedFocusMode = mActivityContext.getCameraSettings()
                .getFocusMode();
        mGrid = (TwGridView) mActivityContext.findViewById(R.id.focus_continuous_grid);

        mGrid.initializeView(resourceData, mSelectedFocusMode);

        mGrid.setOnClickListener(this);
    }

    /**
     * Leaves mGrid null; onShow checks for that.
     */
    @Override
    public void clear() {
        mGrid.setOnClickListener(null);
        mGrid.clear();
        mGrid = null;
        super.clear();
    }

    @Override
    public void onClick(View v) {
        // Views other than the camera button are grid items; a non-Integer tag throws on the cast.
        if (v.getId() != R.id.cameraButton) {
            mSelectedFocusMode = (Integer) v.getTag();
            if (mOnFocusModeChangedListener != null)
                mOnFocusModeChangedListener
                        .onFocusModeChanged(mSelectedFocusMode);
        }
        super.onClick(v);
    }

    public void setOnFocusModeChangedListener(
            FocusModeMenu.OnFocusModeChangedListener listener) {
        mOnFocusModeChangedListener = listener;
    }

    @Override
    protected void onShow() {
        mSelectedFocusMode = mActivityContext.getCameraSettings()
                .getFocusMode();
        if (mGrid != null)
            mGrid.setCurrentSelectedItem(mSelectedFocusMode);
        super.onShow();
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {

        // All activity touches are consumed; ACTION_UP closes the menu.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mActivityContext.processBack();
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Power, volume and every other key return false here, so they pass on.
        if ((keyCode == KeyEvent.KEYCODE_CAMERA)
                || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                || (keyCode == KeyEvent.KEYCODE_ENTER))
            return true;

        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Same rule as onKeyDown.
        if ((keyCode == KeyEvent.KEYCODE_CAMERA)
                || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                || (keyCode == KeyEvent.KEYCODE_ENTER))
            return true;

        return false;
    }
}
