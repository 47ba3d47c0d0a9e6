/*
 * Shows a grid of flash choices and reports a tapped item's Integer tag to a listener. Mode 0 in
 * the camera settings selects the camera flash value and any other mode the camcorder value, both
 * at construction and on each show. A release on the activity closes the menu, and onBack tells
 * the activity the menu is hidden before the base handling runs. The grid is exposed through
 * getGridView.
 */
package com.sec.android.app.camera;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.camera.widget.TwGridView;

public class FlashModeMenu extends MenuBase {

    /**
     * Listener for Flash Mode Change
     *
     */
    public interface OnFlashModeChangedListener {
        public void onFlashModeChanged(int val);
    }

    /**
     * Tag of the last tapped item, or the settings value for the current mode.
     */
    int mSelectedFlashMode;
    protected OnFlashModeChangedListener mOnFlashModeChangedListener;
    TwGridView mGrid;

    public FlashModeMenu(AbstractCameraActivity camera, int layoutId,
            int clickTargetId, ViewGroup dimBgLayout,
            FlashModeResourceData resourceData,
            MenuResourceData menuResourceData, int comboViewId) {
        super(camera, layoutId, clickTargetId, dimBgLayout, menuResourceData,
                comboViewId);
        init(resourceData);
    }

    private void init(FlashModeResourceData resourceData) {

        // Mode 0 uses the camera flash setting; other modes use the camcorder one.
        if (mActivityContext.getCameraSettings().getMode() == 0) {
            mSelectedFlashMode = mActivityContext.getCameraSettings()
                .getCameraFlashMode();
        } else {
            mSelectedFlashMode = mActivityContext.getCameraSettings()
                    .getCamcorderFlashMode();
        }
        mGrid = (TwGridView) mActivityContext.findViewById(R.id.flash_grid);
        mGrid.initializeView(resourceData, mSelectedFlashMode);
        mGrid.setOnClickListener(this);
    }

    public TwGridView getGridView() {
        return mGrid;
    }

    @Override
    public void onClick(View v) {
        // Views other than the camera button are grid items whose tag must be an Integer.
        if (v.getId() != R.id.cameraButton) {
            mSelectedFlashMode = (Integer) v.getTag();
            if (mOnFlashModeChangedListener != null)
                mOnFlashModeChangedListener.onFlashModeChanged(mSelectedFlashMode);
        }
        super.onClick(v);
    }

    @Override
    protected void onShow() {
        if (mActivityContext.getCameraSettings().getMode() == 0) {
            mSelectedFlashMode = mActivityContext.getCameraSettings()
                .getCameraFlashMode();
        } else {
            mSelectedFlashMode = mActivityContext.getCameraSettings()
                    .getCamcorderFlashMode();
        }
        if (mGrid != null)
            mGrid.setCurrentSelectedItem(mSelectedFlashMode);
        super.onShow();
    }

    /**
     * Notifies the activity first, then runs MenuBase's back handling.
     */
    @Override
    public void onBack() {
        mActivityContext.onInflatedMenuHidden();
        super.onBack();
    }

    public void setOnFlashModeChangedListener(
            OnFlashModeChangedListener listener) {
        mOnFlashModeChangedListener = listener;
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {

        // Every activity touch is consumed; only ACTION_UP closes the menu.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mActivityContext.processBack();
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Power always passes through. While settings are locked every other key is consumed;
        // otherwise volume, camera, d-pad center and enter are consumed and the rest return false.
        if (keyCode == KeyEvent.KEYCODE_POWER)
            return false;

        if (mActivityContext.getCameraSettings().getLock())
            return true;

        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                || (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN))
            return true;
        else if ((keyCode == KeyEvent.KEYCODE_CAMERA)
                || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                || (keyCode == KeyEvent.KEYCODE_ENTER))
            return true;

        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Same rules as onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_POWER)
            return false;

        if (mActivityContext.getCameraSettings().getLock())
            return true;

        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                || (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN))
            return true;
        else if ((keyCode == KeyEvent.KEYCODE_CAMERA)
                || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                || (keyCode == KeyEvent.KEYCODE_ENTER))
            return true;

        return false;
    }
}
