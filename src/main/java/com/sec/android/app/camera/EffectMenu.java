/*
 * Lets the user pick an effect from a grid for the current mode, camera or camcorder. Tapping a
 * grid item only previews it through the activity, Apply hands the pick to the listener, and Back
 * hides the menu. Showing and hiding both reload the saved effect and white balance from settings,
 * so a previewed but unapplied effect is dropped.
 */
package com.sec.android.app.camera;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.camera.widget.TwGridView;

public class EffectMenu extends MenuBase {
    TwGridView mGrid;
    protected OnEffectChangedListener mOnEffectChangedListener;
    /**
     * The effect now being previewed, which can differ from the saved one until Apply is handled
     * by the listener.
     */
    int mSelectedEffect;
    public EffectMenu(AbstractCameraActivity camera,int layoutID, int baseViewID, ViewGroup baseLayout, EffectResourceData resourceData, MenuResourceData menuResourceData, int zOrder) {
        super(camera, layoutID, baseViewID, baseLayout, menuResourceData, zOrder);
        init(resourceData);
    }

    private void init(EffectResourceData resourceData) {
        // mode 0 is camera, otherwise camcorder
        if(mActivityContext.getCameraSettings().getMode() == 0) {
            mSelectedEffect = mActivityContext.getCameraSettings().getCameraEffect();
        } else {
            mSelectedEffect = mActivityContext.getCameraSettings().getCamcorderEffect();
        }
        mGrid = (TwGridView)mActivityContext.findViewById(R.id.effect_grid);
        mGrid.initializeView(resourceData,mSelectedEffect);
        // Clicks on grid items come back to onClick here.
        mGrid.setOnClickListener(this);
    }

    @Override
    public void clear() {
        // The listener is detached before the grid is cleared and dropped, and setSavedEffect
        // checks for the null grid left behind.
        mGrid.setOnClickListener(null);
        mGrid.clear();
        mGrid = null;
        super.clear();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.bottom_effect_back:
            hideMenu();
            break;
        case R.id.bottom_effect_apply:
            if(mOnEffectChangedListener != null) {
                // The pick is only passed on, and this method does not write it to settings.
                mOnEffectChangedListener.onEffectChanged(mSelectedEffect);
            }
            break;
        default:
            // grid items carry their effect id as tag
            mSelectedEffect = (Integer)v.getTag();
            mActivityContext.changeEffectPreview(mSelectedEffect);
            break;
        }

        // Runs for every click, after the case above has been handled.
        super.onClick(v);

    }

    public void setOnEffectChangedListener(OnEffectChangedListener l) {
        mOnEffectChangedListener = l;
    }

    /**
     * Reads the saved effect for the current mode, reselects it in the grid when the grid still
     * exists, and reapplies it and the saved white balance to the preview.
     */
    private void setSavedEffect() {
        if(mActivityContext.getCameraSettings().getMode() == 0) {
            mSelectedEffect = mActivityContext.getCameraSettings().getCameraEffect();
        } else {
            mSelectedEffect = mActivityContext.getCameraSettings().getCamcorderEffect();
        }
        if(mGrid != null) mGrid.setCurrentSelectedItem(mSelectedEffect);
        mActivityContext.changeEffectPreview(mSelectedEffect);
        if(mActivityContext.getCameraSettings().getMode() == 0) {
            mActivityContext.changeWhiteBalancePreview(mActivityContext.getCameraSettings().getCameraWB());
        } else {
            mActivityContext.changeWhiteBalancePreview(mActivityContext.getCameraSettings().getCamcorderWB());
        }

    }

    @Override
    protected void onHide() {

        // The saved settings are restored before the base class handles the hide.
        setSavedEffect();
        super.onHide();

    }

    @Override
    protected void onShow() {

        setSavedEffect();
        super.onShow();

    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        // Every touch is consumed, and only lifting the finger ends the menu through processBack.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mActivityContext.processBack();
        }

        return true;
    }

    /**
     * Power passes through, and the lock consumes every other key. Volume, Camera, D-pad center
     * and Enter are always consumed, and anything else is not.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_POWER) {
            return false;
        }

        if ( mActivityContext.getCameraSettings().getLock() == true )
            return true;
        else if ( (keyCode == KeyEvent.KEYCODE_VOLUME_UP) || (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN))
            return true;
        return (keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
        		  keyCode == KeyEvent.KEYCODE_ENTER                     );
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_POWER) {
            return false;
        }


        if ( mActivityContext.getCameraSettings().getLock() == true )
            return true;
        else if ( (keyCode == KeyEvent.KEYCODE_VOLUME_UP) || (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN))
            return true;
        return (keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
        		  keyCode == KeyEvent.KEYCODE_ENTER);
    }

    /**
     * Receives the effect id that was selected when Apply is pressed.
     */
    public static interface OnEffectChangedListener {
        void onEffectChanged(int effect);
    }

}
