/*
 * Presents the scene-mode grid and previews each tapped mode through changeSceneModePreview()
 * without writing it to settings here. A click on view 2131362007 hands the previewed value to the
 * listener once, and the button-holder button hides the menu. Both onShow() and onHide() go
 * through setSavedSceneMode(), which re-reads the mode from camera settings, reselects it in the
 * grid and restores the preview, so a mode that was only tapped is undone when the menu appears or
 * goes away. Keys and activity touches are filtered as in the other grid menus, with back also
 * notifying the activity.
 */
package com.sec.android.app.camera;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.camera.widget.TwGridView;

public class SceneModeMenu extends MenuBase implements View.OnClickListener {

    protected OnSceneModeChangedListener mOnSceneModeChangedListener;
    /**
     * Holds the previewed mode, which can differ from the settings value until setSavedSceneMode()
     * resets it.
     */
    int mSelectedSceneMode;
    TwGridView mGrid;

    public SceneModeMenu(AbstractCameraActivity camera, int layoutid, int baseid,
            ViewGroup baseLayout, SceneModeResourceData menuData,
            MenuResourceData menuRes, int zdepth) {
        super(camera, layoutid, baseid, baseLayout, menuRes, zdepth);
        init(menuData);
    }

    private void init(SceneModeResourceData menuData){
        mSelectedSceneMode = mActivityContext.getCameraSettings().getSceneMode();
        mGrid = (TwGridView) mActivityContext.findViewById(R.id.mode_grid);
        mGrid.initializeView(menuData, mSelectedSceneMode);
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

        switch (v.getId()){
            // The listener is cleared right after it is called, so a second click on this view
            // reports nothing until setOnSceneModeChangedListener() is called again.
            case 2131362007:
                if (mOnSceneModeChangedListener != null) {
                    mOnSceneModeChangedListener.onSceneModeChanged(mSelectedSceneMode);
                    mOnSceneModeChangedListener = null;
                }
                break;

            case R.id.button_holder_button:
                hideMenu();
                break;

            default:
                // Grid items carry their mode as an Integer tag; tapping an item tagged 4, for
                // example, stores 4 and sends it to the preview while settings keep the old mode.
                mSelectedSceneMode = (Integer) v.getTag();
                mActivityContext.changeSceneModePreview(mSelectedSceneMode);
                break;
        }
        // Reached from every branch, including after hideMenu().
        super.onClick(v);
    }

    public void setOnSceneModeChangedListener(OnSceneModeChangedListener listener){
        mOnSceneModeChangedListener = listener;
    }

    public interface OnSceneModeChangedListener {
        public void onSceneModeChanged(int sceneMode);
    }

    private void setSavedSceneMode() {
        mSelectedSceneMode = mActivityContext.getCameraSettings().getSceneMode();
        // The null check covers calls made after clear() has dropped the grid; the preview is
        // restored even then.
        if (mGrid != null) {
            mGrid.setCurrentSelectedItem(mSelectedSceneMode);
        }
        mActivityContext.changeSceneModePreview(mSelectedSceneMode);
    }

    @Override
    protected void onHide() {
        setSavedSceneMode();
        super.onHide();
    }

    @Override
    protected void onShow() {
        setSavedSceneMode();
        super.onShow();
    }

    @Override
    public void onBack(){
        // The activity is told its inflated menu is hidden before MenuBase handles back.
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
