/*
 * Shows a grid of camcorder quality choices and reports the one the user taps. The current quality
 * is read from the camera settings at construction and again on each onShow, so the grid
 * highlights the stored value. A tapped grid item carries its quality as an Integer tag, which
 * goes to the listener before the base class handles the click. A touch released anywhere outside
 * the grid closes the menu, and confirm-style keys are reported as handled.
 */
package com.sec.android.app.camera;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.camera.widget.TwGridView;

import java.util.Locale;

public class CamcorderQualityMenu extends MenuBase {

    public interface OnCamcorderQualityChangedListener {

        /**
        * Called back when the camcorder quality changed.
         */
        public void onCamcorderQualityChanged(int quality);
    }

    protected OnCamcorderQualityChangedListener mOnCamcorderQualityChangedListener;
    /**
     * A cached copy of the settings value. It is refreshed on each show and overwritten on each
     * item click.
     */
    int mSelectedQuality;
    TwGridView mGrid;


    public CamcorderQualityMenu(AbstractCameraActivity camera, int layout, int menuId,  ViewGroup parentLayout,
              CamcorderQualityResourceData resource, MenuResourceData menuResource, int zorderMapIndex) {

        super(camera, layout, menuId, parentLayout, menuResource, zorderMapIndex);

        init(resource);
    }

    private void init(CamcorderQualityResourceData resource) {
        mSelectedQuality = mActivityContext.getCameraSettings().getCamcorderQuality();
        mGrid = (TwGridView) mActivityContext.findViewById(R.id.quality_grid);
        mGrid.initializeView(resource, mSelectedQuality);
        mGrid.setOnClickListener(this);
        // Locale.equals matches exactly, so only ja_JP and plain ja get the small text; other
        // Japanese locales keep the normal size.
        if ((Locale.getDefault()).equals(Locale.JAPAN) || (Locale.getDefault()).equals(Locale.JAPANESE)) {
            mGrid.setTextSizeSmall();
        }
    }

    @Override
    public void clear() {
        // After clear, mGrid is null. onShow checks for null, but onClick and init would not.
        mGrid.setOnClickListener(null);
        mGrid = null;
        super.clear();
    }

    @Override
    public void onClick(View view) {
        // The back view has no quality tag, so it skips the listener and goes straight to the base
        // handling. For other views, a tag of 2 reaches the listener as 2.
        if (view.getId() != R.id.back) {
            mSelectedQuality = (Integer) view.getTag();
            if (mOnCamcorderQualityChangedListener != null) {
                mOnCamcorderQualityChangedListener.onCamcorderQualityChanged(mSelectedQuality);
            }
        }
        super.onClick(view);
    }

    public void setOnCamcorderQualityChangedListener(OnCamcorderQualityChangedListener l) {
        mOnCamcorderQualityChangedListener = l;
    }

    protected void onShow() {
        mSelectedQuality = mActivityContext.getCameraSettings().getCamcorderQuality();
        if (mGrid != null) {
            mGrid.setCurrentSelectedItem(mSelectedQuality);
        }
        super.onShow();
    }

    public boolean onActivityTouchEvent(MotionEvent m) {
        if (m.getAction() == MotionEvent.ACTION_UP) {
            // Grid items handle their own clicks; any touch released here closes the menu.
            mActivityContext.processBack();
        }
        return true;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for camera, D-pad centre and enter, and false for every other key,
        // including back.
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
