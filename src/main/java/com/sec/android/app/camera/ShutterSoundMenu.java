/*
 * Shows a grid of shutter sounds built from ShutterSoundResourceData, with the current value from
 * the camera settings selected. A newly tapped item is played as a preview. The chosen value goes
 * to the OnShutterSoundChangedListener only when the shutter sound button is clicked. While the
 * menu is open, touches end in the activity's processBack and capture and volume keys are
 * swallowed.
 */
package com.sec.android.app.camera;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.camera.widget.TwGridView;

public class ShutterSoundMenu extends MenuBase {
    TwGridView mGrid;
    /**
     * Reloaded from the settings in init and in onShow, so a tapped but unconfirmed sound is
     * dropped the next time the menu is shown.
     */
    int mSelectedShutterSound;
    protected OnShutterSoundChangedListener mOnShutterSoundChangedListener;

    public ShutterSoundMenu(AbstractCameraActivity activityContext, int layoutId, int layoutMenuId, ViewGroup baseView, ShutterSoundResourceData resourceData, MenuResourceData menuResourceData, int reference){
        super(activityContext, layoutId, layoutMenuId, baseView, menuResourceData, reference);
        init(resourceData);
    }

    private void init(ShutterSoundResourceData resourceData) {
        mSelectedShutterSound = mActivityContext.getCameraSettings().getShutterSound();
        mGrid = (TwGridView)mActivityContext.findViewById(R.id.sub_menu_grid_view);
        mGrid.initializeView(resourceData, mSelectedShutterSound);

        mGrid.setOnClickListener(this);
        mGrid.setClickSoundDisabled();
    }

    public void clear() {
        mGrid.setOnClickListener(null);
        mGrid.clear();
        mGrid = null;

        super.clear();
    }

    /**
     * Each branch ends in super.onClick, so the base menu sees every click after the local
     * handling.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_button_back_for_shutter_sound:    // Tray back button
                this.hideMenu();
                break;

            case R.id.shutter_sound_button:
                if (mOnShutterSoundChangedListener != null) {
                    mOnShutterSoundChangedListener.onShutterSoundChanged (mSelectedShutterSound);
                }
                break;
                
            // Any other view counts as a grid item whose Integer tag is its sound value. For
            // example, moving from 1 to 3 stores 3 and plays sound 3, while tapping the already
            // selected 3 plays nothing. The settings are not written here.
            default:
                if ((Integer)v.getTag() != mSelectedShutterSound) {
                    mSelectedShutterSound = (Integer)v.getTag();
                    (mActivityContext).playCameraSound (mSelectedShutterSound, 0);
                } else {
                    mSelectedShutterSound = (Integer)v.getTag();
                }
                break;
        }

        super.onClick(v);
    }

    public interface OnShutterSoundChangedListener {
        public void onShutterSoundChanged(int shutterSound);
    }

    public void setOnShutterSoundChangedListener(OnShutterSoundChangedListener _listener) {
        mOnShutterSoundChangedListener = _listener;
    }

    /**
     * Resyncing on each show keeps the grid highlight on the stored sound. The null check covers a
     * call made after clear has dropped the grid.
     */
    protected void onShow() {
        mSelectedShutterSound = mActivityContext.getCameraSettings().getShutterSound();
        if (mGrid != null) {
            mGrid.setCurrentSelectedItem(mSelectedShutterSound);
        }

        super.onShow();
    }

    /**
     * Returning true consumes every touch. Only the lift ends in processBack, so one tap makes one
     * call.
     */
    public boolean onActivityTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mActivityContext.processBack();
        }
        return true;
    }

    /**
     * The power key passes through, and every key is swallowed while the settings lock is on.
     * Otherwise only the volume, enter, camera and centre keys are consumed. onKeyUp applies the
     * same rule, so the down and up events of a key are handled alike.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_POWER) {
            // The power key is not consumed by this menu.
            return false;
        }
        
        if (mActivityContext.getCameraSettings().getLock()) {
            return true;
        }
        
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ||
            keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_CAMERA ||
            keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            return true;
        }
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_POWER) {
            // The power key is not consumed by this menu.
            return false;
        }
        
        if (mActivityContext.getCameraSettings().getLock()) {
            return true;
        }
        
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ||
            keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_CAMERA ||
            keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            return true;
        }
        return false;
    }
}
