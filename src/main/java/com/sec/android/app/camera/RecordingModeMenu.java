/*
 * Grid menu for choosing the recording mode. The current mode is read from the camera settings at
 * construction and on every onShow, and the grid highlights it. A click on a grid item takes the
 * item's Integer tag as the new mode and passes it to the listener. This class never writes the
 * setting itself. A touch release anywhere, or the camera key, closes the menu through the
 * activity's back processing.
 */
package com.sec.android.app.camera;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.camera.widget.TwGridView;

/*
 * This class manages recoding mode selection
 */
public class RecordingModeMenu extends MenuBase {

    TwGridView mGrid;
    protected OnRecordingModeChangedListener mOnRecordingModeChangedListener;
    int mSelectedRecordingMode;
  
    public RecordingModeMenu(AbstractCameraActivity camcorder, int flattenLayout, int flattenID, 
            ViewGroup rootContainer,RecordingModeResourceData menuResourceData,MenuResourceData subMenuResourceData, int ZOrder) {
        super(camcorder, flattenLayout, flattenID, rootContainer, subMenuResourceData, ZOrder);
        
        init(menuResourceData);
        
    }
    
    private void init(RecordingModeResourceData menuResourceData) {
        mSelectedRecordingMode = mActivityContext.getCameraSettings().getRecordingMode();
        mGrid = (TwGridView)mActivityContext.findViewById(R.id.recording_mode_menu_grid);
        mGrid.initializeView(menuResourceData, mSelectedRecordingMode);
        mGrid.setOnClickListener(this);
    }
    
    @Override
    public void clear() {
        // Detaches and clears the grid, then nulls it before the base cleanup. onShow checks mGrid
        // for null so it can still run after this.
        mGrid.setOnClickListener(null);
        mGrid.clear();
        mGrid = null;
        super.clear();
    }
    
    @Override
    public void onClick(View view) {
        // A click on the menu background selects nothing. Both branches still reach the base
        // onClick.
        if (view.getId() == R.id.menu_base_bg){
        } else {
            // Every clickable grid item must carry an Integer tag. Any other type throws
            // ClassCastException, and a null tag throws NullPointerException on unboxing.
            mSelectedRecordingMode = (Integer)view.getTag();
            if (mOnRecordingModeChangedListener != null){
                mOnRecordingModeChangedListener.onRecordingModeChanged(mSelectedRecordingMode);
            }
        }
        
        super.onClick(view);
    }
    
    public void setOnRecordingModeChangedListener(OnRecordingModeChangedListener listener) {
        mOnRecordingModeChangedListener = listener;
    }
    
    public interface OnRecordingModeChangedListener {
        public void onRecordingModeChanged(int selectedMode);
    }
    
    @Override
    protected void onShow() {
        mSelectedRecordingMode = mActivityContext.getCameraSettings().getRecordingMode();
        if (mGrid != null){
            mGrid.setCurrentSelectedItem(mSelectedRecordingMode);
        }
        super.onShow();
    }
    
    @Override
    public void onBack() {
        // The activity is told the inflated menu is hidden before the base back handling runs.
        mActivityContext.onInflatedMenuHidden();
        super.onBack();
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        // Every touch is consumed, but only ACTION_UP triggers the back processing, so one tap
        // closes the menu once.
        if(event.getAction()== MotionEvent.ACTION_UP)
        {
            mActivityContext.processBack();
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
   
        boolean aReturn = false;
        
        // The camera key closes the menu but returns false. DPAD center and enter are consumed,
        // and all other keys return false.
        if(keyCode == KeyEvent.KEYCODE_CAMERA || 
            keyCode == KeyEvent.KEYCODE_DPAD_CENTER  || keyCode == KeyEvent.KEYCODE_ENTER){
            if(keyCode == KeyEvent.KEYCODE_CAMERA){
                mActivityContext.processBack();
            } else {
                aReturn = true;
            }
        }
        
        return aReturn;
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key-up consumes the camera, DPAD center and enter keys, including the camera key that
        // key-down left unconsumed.
        return keyCode == KeyEvent.KEYCODE_CAMERA ||
           keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER;
    }
}
