/*
 * Shows a grid of metering choices built from ExposuremeterResourceData and reports a tapped
 * item's Integer tag to a listener. The current choice comes from the camera settings at
 * construction and on each show, and the grid is set to highlight it. A release anywhere on the
 * activity closes the menu through processBack, and clear detaches and drops the grid.
 */
package com.sec.android.app.camera;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.camera.widget.TwGridView;

import java.util.Locale;

public class ExposuremeterMenu extends MenuBase {

    public interface OnExposuremeterChangedListener {
        public void onExposuremeterChanged(int val);
    }

    /**
     * Tag of the last tapped item, or the settings value after construction or show.
     */
    int mSelectedExposuremeter;
    protected OnExposuremeterChangedListener mOnExposuremeterChangedListener;
    TwGridView mGrid;

    public ExposuremeterMenu(AbstractCameraActivity camera, int layoutId,
            int clickTargetId, ViewGroup dimBgLayout,
            ExposuremeterResourceData resourceData,
            MenuResourceData menuResourceData, int comboViewId) {
        super(camera, layoutId, clickTargetId, dimBgLayout, menuResourceData,
                comboViewId);
        init(resourceData);
    }

    private void init(ExposuremeterResourceData resourceData) {
        mSelectedExposuremeter = mActivityContext.getCameraSettings()
                .getExposuremeter();
        mGrid = (TwGridView) mActivityContext.findViewById(R.id.exposuremeter_grid);
        mGrid.initializeView(resourceData, mSelectedExposuremeter);
        mGrid.setOnClickListener(this);
        // Locale.equals is exact, so ja_JP and bare ja get smaller text but other Japanese regions
        // do not.
        if (Locale.getDefault().equals(Locale.JAPAN)
                || Locale.getDefault().equals(Locale.JAPANESE))
            mGrid.setTextSizeSmall();
    }

    /**
     * After this mGrid is null, which is why onShow checks it.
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
        // Every view except the camera button is taken as a grid item; its tag must be an Integer
        // or the cast throws, and a null tag fails on unboxing.
        if (v.getId() != R.id.cameraButton) {
            mSelectedExposuremeter = (Integer) v.getTag();
            if (mOnExposuremeterChangedListener != null)
                mOnExposuremeterChangedListener
                        .onExposuremeterChanged(mSelectedExposuremeter);
        }
        // super.onClick runs for all views, including the camera button.
        super.onClick(v);
    }

    public void setOnExposuremeterChangedListener(
            OnExposuremeterChangedListener listener) {
        mOnExposuremeterChangedListener = listener;
    }

    @Override
    protected void onShow() {
        mSelectedExposuremeter = mActivityContext.getCameraSettings()
                .getExposuremeter();
        if (mGrid != null)
            mGrid.setCurrentSelectedItem(mSelectedExposuremeter);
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

        // Power passes through. A locked settings state consumes every other key; otherwise
        // volume, camera, d-pad center and enter are consumed.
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
