/*
 * Shows a grid of camcorder resolution choices and reports the one the user taps. The selection
 * comes from the camera settings at construction and again on each onShow. Each clicked grid
 * item's Integer tag goes to the listener before the base click handling. Unlike the quality menu,
 * clear also clears the grid, and back first tells the activity that an inflated menu was hidden.
 * Touches released outside the grid close the menu through processBack.
 */
package com.sec.android.app.camera;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.camera.widget.TwGridView;

public class CamcorderResolutionMenu extends MenuBase {

    public interface OnCamcorderResolutionChangedListener {

        /**
        * Called back when the camcorder resolution changed.
         */
        public void onCamcorderResolutionChanged(int resolution);
    }

    protected OnCamcorderResolutionChangedListener mOnCamcorderResolutionChangedListener;
    /**
     * A cached copy of the settings value. It is refreshed on each show and overwritten on each
     * item click.
     */
    int mSelectedResolution;
    TwGridView mGrid;

    public CamcorderResolutionMenu(AbstractCameraActivity camcorder, int layout, int menuId, ViewGroup parentLayout,
              CamcorderResolutionResourceData resource, MenuResourceData menuResource, int zorderMapIndex) {

        super(camcorder, layout, menuId, parentLayout, menuResource, zorderMapIndex);

        init(resource);
    }

    private void init(CamcorderResolutionResourceData resource) {

        mSelectedResolution = mActivityContext.getCameraSettings().getCamcorderResolution();

        mGrid = (TwGridView) mActivityContext.findViewById(R.id.resolution_grid);
        mGrid.initializeView(resource, mSelectedResolution);
        mGrid.setOnClickListener(this);
    }

    @Override
    public void clear() {
        mGrid.setOnClickListener(null);
        // The grid is cleared before the field is nulled; onShow's null check covers any call made
        // after this.
        mGrid.clear();
        mGrid = null;
        super.clear();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.back) {
            // The back view carries no resolution tag, so only other views update the selection
            // and notify the listener. A tag of 12 reaches the listener as 12.
            mSelectedResolution = (Integer) view.getTag();
            if (mOnCamcorderResolutionChangedListener != null) {
                mOnCamcorderResolutionChangedListener.onCamcorderResolutionChanged(mSelectedResolution);
            }
        }
        super.onClick(view);
    }

    public void setOnCamcorderResolutionChangedListener(OnCamcorderResolutionChangedListener l) {
        mOnCamcorderResolutionChangedListener = l;
    }

    protected void onShow() {
        mSelectedResolution = mActivityContext.getCameraSettings().getCamcorderResolution();
        if (mGrid != null) {
            mGrid.setCurrentSelectedItem(mSelectedResolution);
        }
        super.onShow();
    }

    public void onBack() {
        // The activity is told before the base back handling runs, so it sees the menu closing
        // first.
        mActivityContext.onInflatedMenuHidden();
        super.onBack();
    }

    public boolean onActivityTouchEvent(MotionEvent m) {
        if (m.getAction() == MotionEvent.ACTION_UP) {
            // Grid items handle their own clicks; any touch released here closes the menu.
            mActivityContext.processBack();
        }
        return true;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes only camera, D-pad centre and enter; every other key, including back, returns
        // false.
        return (keyCode == KeyEvent.KEYCODE_CAMERA
           || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
           || keyCode == KeyEvent.KEYCODE_ENTER);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return (keyCode == KeyEvent.KEYCODE_CAMERA
           || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
           || keyCode == KeyEvent.KEYCODE_ENTER);
    }

}
