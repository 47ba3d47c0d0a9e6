/*
 * Drives the on-screen shutter and the video tray button. Touches on the shutter become camera-key
 * down and up calls on the activity, so they pass through the same key handlers as the camera key,
 * while a tray click hides the side menu. A list of ButtonSet entries maps a mode number to the
 * shutter's normal, pressed and dimmed images, and updateButton() applies the entry for the
 * current mode. The object registers itself as a camera-settings observer, and a change to setting
 * 34 disables or re-enables both buttons.
 */
package com.sec.android.app.camera;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.camera.widget.TwImageButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShutterButton extends MenuBase implements View.OnTouchListener,
                                                       CameraSettings.OnCameraSettingsChangedObserver{
    private TwImageButton mShutterButton;
    private TwImageButton mTrayButton;
    /**
     * Set on touch-down only when the shooting mode is 1 and cleared on touch-up or cancel; it
     * decides whether a cancel must still send the key-up.
     */
    private boolean mContinousProgressing;

    /**
     * Pairs a mode number with a button and its three background ids; updateButton() picks entries
     * by mMode.
     */
    class ButtonSet {
        public int mMode;
        public TwImageButton mButton;
        protected int mNormalBackgroundId;
        protected int mClickedBackgroundId;
        protected int mDimmedBackgroundId;

        public ButtonSet (int mode, TwImageButton button, int normalBgId, int clickedBgId, int dimmedBgId) {
            mMode = mode;
            mButton = button;
            mNormalBackgroundId = normalBgId;
            mClickedBackgroundId = clickedBgId;
            mDimmedBackgroundId = dimmedBgId;
            }
        }

    private List<ButtonSet> buttonSetList = new ArrayList<ButtonSet>();
    public ShutterButton(AbstractCameraActivity camera, int layoutid,
                         int baseid, ViewGroup baseLayout,
                         MenuResourceData menuRes, int zdepth) {
        super(camera, layoutid, baseid, baseLayout, menuRes, zdepth, false);

        setCaptureEnabled(true);
        setTouchHandled(true);
        init();
        mActivityContext.getCameraSettings().registerCameraSettingsChangedObserver(this);
    }

    private void init() {
        mShutterButton = (TwImageButton) mActivityContext.findViewById(R.id.shutter_image_button);
        mShutterButton.setOnTouchListener(this);
        mShutterButton.setSoundEffectsEnabled(false);

        mTrayButton = (TwImageButton) mActivityContext.findViewById
         (R.id.video_tray_button);
        mTrayButton.setOnClickListener(this);

        mActivityContext.findViewById(mBaseViewId).setVisibility(View.INVISIBLE);

        // populateButtonSet() must come first, because initializeButtons() looks entries up in
        // buttonSetList and changes nothing while it is empty.
        populateButtonSet();
        initializeButtons();
    }

    public void initializeButtons() {
        // Settings mode 0 selects the ButtonSet with mode 0; any other value, 2 for example, gets
        // the mode 1 images.
        if (mActivityContext.getCameraSettings().getMode() == 0) {
            updateButton(0);
        }else {
            updateButton(1);
        }
    }

    @Override
    public void onClick(View v) {

        // While the lock is set, clicks return before super.onClick(), so MenuBase sees none of
        // them either.
        if(mActivityContext.getCameraSettings().getLock()) return;

        if (v.getId() == R.id.video_tray_button) {
            mActivityContext.hideSideMenu();
        }

        super.onClick(v);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (mActivityContext.getCameraSettings().getShootingMode() == 1) {
                mContinousProgressing = true;
            }
            // Passes a null KeyEvent, so the activity's key handlers have to accept a null event.
            mActivityContext.onKeyDown(KeyEvent.KEYCODE_CAMERA, null);
            break;
        case MotionEvent.ACTION_UP:
            mActivityContext.onKeyUp(KeyEvent.KEYCODE_CAMERA, null);
            mContinousProgressing = false;
            break;
        // A cancelled gesture is forwarded to the activity, and a key-up follows only if the press
        // began in shooting mode 1. For example, a down in mode 1 then a cancel gives keyDown,
        // onTouchEvent and keyUp; the same in mode 0 gives only keyDown and onTouchEvent.
        case MotionEvent.ACTION_CANCEL:
            mActivityContext.onTouchEvent(event);

            if(mContinousProgressing)
            {
                mActivityContext.onKeyUp(KeyEvent.KEYCODE_CAMERA, null);
                mContinousProgressing = false;
            }

            break;

        }
        // Returning true for every action keeps the rest of the gesture coming to this listener.
        return true;
    }

    /**
     * Scans the list and applies only the first entry whose mMode matches, then refreshes its
     * images; a mode with no entry leaves the button as it is.
     */
    public void updateButton(int mode) {
        Iterator<ButtonSet> it = buttonSetList.iterator();

        while (it.hasNext()){
            ButtonSet s = it.next();
            if(s.mMode != mode) continue;
            s.mButton.setNormalImage(s.mNormalBackgroundId);
            s.mButton.setPressedImage(s.mClickedBackgroundId);
            s.mButton.setDimmedImage(s.mDimmedBackgroundId);
            s.mButton.refreshButtonImage();
            break;
        }
    }

    private void populateButtonSet() {
        // Both entries target the shutter; if it was not found, the list stays empty and
        // updateButton() does nothing.
        if(mShutterButton != null){
            buttonSetList.add(new ButtonSet(0, mShutterButton,
            2130837974, 2130837975, 2130837973));
            buttonSetList.add(new ButtonSet(1, mShutterButton,
            2130837959, 2130837960, 2130837958));
        }
    }

    public void setButtonLocked(){
        if(mShutterButton != null) mShutterButton.setDisabled(true);
        if(mTrayButton != null) mTrayButton.setDisabled(true);
    }

    public void setButtonUnlocked(){
        if(mShutterButton != null) mShutterButton.setDisabled(false);
        if(mTrayButton != null) mTrayButton.setDisabled(false);
    }

    @Override
    public void onCameraSettingsChanged(int changedid, int newValue) {
        switch(changedid){
        // A value of 1 disables both buttons and refreshes their images; any other value
        // re-enables them without a refresh call. Other setting ids are ignored.
        case 34:
            if(newValue == 1){
                setButtonLocked();
                if(mShutterButton != null)
                    mShutterButton.refreshButtonImage();
                if(mTrayButton != null)
                    mTrayButton.refreshButtonImage();
            } else {
                setButtonUnlocked();
            }
            break;

     default:
            break;
        }

    }

    public void showTrayButton(){
        if(mTrayButton != null) mTrayButton.setVisibility(View.VISIBLE);
    }

    public void hideTrayButton(){
        if(mTrayButton != null) mTrayButton.setVisibility(View.INVISIBLE);
    }

}
