/*
 * Shows the shooting-mode grid, seeded from getShootingMode(), and reports each tapped item's
 * Integer tag to an optional listener at once, with no separate confirm step. onShow() reselects
 * the mode stored in settings, and onBack() tells the activity its inflated menu is hidden before
 * MenuBase handles back. clear() unhooks and drops the grid before MenuBase's own clear. Activity
 * touches and most hardware keys are absorbed while the menu is up.
 */
package com.sec.android.app.camera;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.camera.widget.TwGridView;

public class ShootingModeMenu extends MenuBase {

    protected OnShootingModeChangedListener mOnShootingModeChangedListener;
    /**
     * Updated on each item click; unlike the other grid menus, onShow() does not reset it from
     * settings.
     */
    int mSelectedShootingMode;
    TwGridView mGrid;

    public ShootingModeMenu(AbstractCameraActivity camera, int layoutid,
            int baseid, ViewGroup baseLayout, ShootingModeResourceData menuData,
            MenuResourceData menuRes, int zdepth) {
        super(camera, layoutid, baseid, baseLayout, menuRes, zdepth);
        init(menuData);
    }

    private void init(ShootingModeResourceData menuData){
        mSelectedShootingMode = mActivityContext.getCameraSettings().getShootingMode();
        mGrid = (TwGridView) mActivityContext.findViewById(R.id.shooting_mode_grid);
        mGrid.initializeView(menuData, mSelectedShootingMode);
        mGrid.setOnClickListener(this);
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
        // Every clicked view other than the button-holder button must carry an Integer tag, or the
        // cast throws; the listener is called on every such click, even when the value is
        // unchanged.
        if (v.getId() != R.id.button_holder_button) {
            mSelectedShootingMode = (Integer) v.getTag();
            if (mOnShootingModeChangedListener != null) {
                mOnShootingModeChangedListener.onShootingModeChanged(mSelectedShootingMode);
            }
        }
        super.onClick(v);
    }

    public interface OnShootingModeChangedListener {
        public void onShootingModeChanged(int shootingMode);
    }

    public void setOnShootingModeChangedListener(OnShootingModeChangedListener listener){
        mOnShootingModeChangedListener = listener;
    }

    @Override
    protected void onShow() {
        // Reads settings directly rather than mSelectedShootingMode, so the grid shows the stored
        // mode even after taps that changed the field.
        mGrid.setCurrentSelectedItem(mActivityContext.getCameraSettings().getShootingMode());
        super.onShow();
    }

    @Override
    public void onBack(){
        mActivityContext.onInflatedMenuHidden();
        super.onBack();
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

        // Power returns false before the lock check; with the lock set, every other key is
        // reported handled; otherwise only volume, camera, D-pad centre and Enter are.
        if (keyCode == KeyEvent.KEYCODE_POWER)
            return false;

        if(mActivityContext.getCameraSettings().getLock())
            return true;

        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP ||
            keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
            return true;

        if (keyCode == KeyEvent.KEYCODE_CAMERA ||
            keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
            keyCode == KeyEvent.KEYCODE_ENTER)
            return true;
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Same filtering as onKeyDown(), so down and up events of a key are treated alike.
        if (keyCode == KeyEvent.KEYCODE_POWER)
            return false;

        if(mActivityContext.getCameraSettings().getLock())
            return true;

        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP ||
            keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
            return true;

        if (keyCode == KeyEvent.KEYCODE_CAMERA ||
            keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
            keyCode == KeyEvent.KEYCODE_ENTER)
            return true;
        return false;
    }
}
