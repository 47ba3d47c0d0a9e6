/*
 * Shows a grid of camera resolution choices as a menu and passes the picked value to a listener.
 * It mirrors the quality menu but has no locale-based text sizing. The current resolution is read
 * from camera settings at construction and again in onShow. Item clicks store the view's tag and
 * forward it.
 */
package com.sec.android.app.camera;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.camera.widget.TwGridView;

public class CameraResolutionMenu extends MenuBase {
	public interface OnCameraResolutionChangedListener {
		void onCameraResolutionChanged(int resource);
	}
	
	TwGridView mGrid;
	protected OnCameraResolutionChangedListener mOnCameraResolutionChangedListener;
	/**
	 * Set from settings or from a clicked tag, but never saved to settings here.
	 */
	int mSelectedResolution;

	public CameraResolutionMenu(AbstractCameraActivity activityContext,
			int resourceId, int listViewId, ViewGroup root,
			CameraResolutionResourceData cameraResolutionResourceData, 
			MenuResourceData menuResourceData, int orientation) {
		super(activityContext, resourceId, listViewId, root, menuResourceData, orientation);
		init(cameraResolutionResourceData);
	}
	
	private void init(CameraResolutionResourceData resolutionResourceData) {
	    mSelectedResolution = mActivityContext.getCameraSettings().getCameraResolution();
	    
	    // The grid must already be in the activity's view hierarchy; otherwise mGrid is null and
	    // initializeView throws.
	    mGrid = (TwGridView)mActivityContext.findViewById(R.id.camera_resolution_grid);
	    mGrid.initializeView(resolutionResourceData, mSelectedResolution);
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
		// Only item views go through the tag path, and each needs an Integer tag. Every click,
		// including base_layout, then reaches the superclass.
		if(v.getId() != R.id.base_layout) {
			mSelectedResolution = (Integer)v.getTag();
			if(mOnCameraResolutionChangedListener != null) {
			    mOnCameraResolutionChangedListener.onCameraResolutionChanged(mSelectedResolution);
			}
			
		}
		
		super.onClick(v);
	}
	
	public void setOnCameraResolutionChangedListener(OnCameraResolutionChangedListener listner) {
		mOnCameraResolutionChangedListener = listner;
	}
	
	@Override
	protected void onShow() {
		mSelectedResolution = mActivityContext.getCameraSettings().getCameraResolution();
		// onShow can run after clear() has set mGrid to null, so the selection update is skipped
		// in that case.
		if (mGrid != null) {
			mGrid.setCurrentSelectedItem(mSelectedResolution);
		}
		super.onShow();
	}
	
	@Override
	public boolean onActivityTouchEvent(MotionEvent event) {
		// Returns true for every action, so down and move events are consumed too, and only
		// ACTION_UP triggers processBack.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			mActivityContext.processBack();
		}			
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {	
		// The order sets priority: power always returns false, even while settings are locked. For
		// example, volume up returns true whether or not the lock is set.
		if (keyCode == KeyEvent.KEYCODE_POWER)
			return false;
		else if(mActivityContext.getCameraSettings().getLock() == true) 
			return true;
		else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
			return true;
    	else if(keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
    		return true;
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Uses the same rules as onKeyDown, so the up half of each key press gets the same result
		// as its down half.
		if (keyCode == KeyEvent.KEYCODE_POWER)
			return false;
		else if(mActivityContext.getCameraSettings().getLock() == true) 
			return true;
		else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
			return true;
    	else if(keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
    		return true;
		return false;
	}
}
