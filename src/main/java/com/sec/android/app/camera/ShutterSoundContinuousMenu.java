/*
 * Shows a shutter-sound grid seeded from getShutterSound(), with the grid's own click sound turned
 * off. Tapping an item stores its tag and may play a preview. A click on view 2131362008 reports
 * the stored value to a listener of ShutterSoundMenu's listener type, which stays set afterwards,
 * and the button-holder button hides the menu. onShow() re-reads the stored setting. Only camera,
 * D-pad centre and Enter are consumed as keys; power, volume and the settings lock are not checked
 * here.
 */
package com.sec.android.app.camera;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.camera.widget.TwGridView;

public class ShutterSoundContinuousMenu extends MenuBase {

    protected ShutterSoundMenu.OnShutterSoundChangedListener mOnShutterSoundChangedListener;
    /**
     * Tag of the last tapped item, or the settings value after init() or onShow().
     */
    int mSelectedShutterSound;
    TwGridView mGrid;

    public ShutterSoundContinuousMenu(AbstractCameraActivity camera,
            int layoutid, int baseid, ViewGroup baseLayout,
            ShutterSoundContinuousResourceData menuData, MenuResourceData menuRes,
            int zdepth) {
        super(camera, layoutid, baseid, baseLayout, menuRes, zdepth);
        init(menuData);
    }

    private void init(ShutterSoundContinuousResourceData menuData){
        mSelectedShutterSound = mActivityContext.getCameraSettings().getShutterSound();
        mGrid = (TwGridView) mActivityContext.findViewById(R.id.shutter_sound_continuous_grid);
        mGrid.initializeView(menuData, mSelectedShutterSound);
        mGrid.setOnClickListener(this);
        mGrid.setClickSoundDisabled();
    }

    @Override
    public void clear() {
        mGrid.setOnClickListener(null);
        mGrid.clear();
        mGrid = null;
        super.clear();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case 2131362008:
                // The listener is kept after this call, so repeated clicks each report the current
                // value.
                if (mOnShutterSoundChangedListener != null) {
                    mOnShutterSoundChangedListener.onShutterSoundChanged(mSelectedShutterSound);
                }
                break;

            case R.id.button_holder_button:
                hideMenu();
                break;

            default:
                // The sound plays only when the tag differs from the current selection and is
                // nonzero. With 0 selected, for example, tapping an item tagged 1 stores 1 and
                // plays sound 7; tapping it again plays nothing, and tapping an item tagged 0
                // stores 0 without a sound.
                if( ((Integer)v.getTag()) != mSelectedShutterSound){
                    mSelectedShutterSound = (Integer) v.getTag();
                    // Preview the newly selected sound
                    if(mSelectedShutterSound != 0){
                        mActivityContext.playCameraSound(7, 0);
                    }
                } else
                    mSelectedShutterSound = (Integer) v.getTag();
                break;
        }
        super.onClick(v);
    }

    public void setOnShutterSoundChangedListener(ShutterSoundMenu.OnShutterSoundChangedListener listener){
        mOnShutterSoundChangedListener = listener;
    }

    @Override
    protected void onShow() {
        mSelectedShutterSound = mActivityContext.getCameraSettings().getShutterSound();
        if (mGrid != null) {
            mGrid.setCurrentSelectedItem(mSelectedShutterSound);
        }
        super.onShow();
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        // Every event is reported handled; only an ACTION_UP asks the activity to process a back
        // step.
        if(event.getAction() == MotionEvent.ACTION_UP){
            mActivityContext.processBack();
        }
        return true;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only these three keys are reported handled; power, volume and all others return false,
        // and the settings lock is not consulted.
        if (keyCode == KeyEvent.KEYCODE_CAMERA ||
            keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
            keyCode == KeyEvent.KEYCODE_ENTER)
            return true;
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_CAMERA ||
            keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
            keyCode == KeyEvent.KEYCODE_ENTER)
            return true;
        return false;
    }
}
