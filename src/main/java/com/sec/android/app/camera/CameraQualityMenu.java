/*
 * Shows a grid of camera quality choices as a menu and passes the picked value to a listener. The
 * constructor reads the current quality from the activity's camera settings and seeds the grid
 * with it, and onShow reads it again each time the menu appears. Touches and most hardware keys
 * are consumed while the menu is up.
 */
package com.sec.android.app.camera;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.camera.widget.TwGridView;

import java.util.Locale;

public class CameraQualityMenu extends MenuBase {
	public interface OnCameraQualityChangedListener {
		void onCameraQualityChanged(int resource);
	}
	
	TwGridView mGrid;
	protected OnCameraQualityChangedListener mOnCameraQualityChangedListener;
	/**
	 * Holds the settings value or the last clicked tag. It is never written back to settings here,
	 * so onShow replaces it unless the listener saves the choice.
	 */
	int mSelectedQuality;

	public CameraQualityMenu(AbstractCameraActivity activityContext,
			int resourceId, int listViewId, ViewGroup root,
			CameraQualityResourceData cameraQualityResourceData, 
			MenuResourceData menuResourceData, int orientation) {
		super(activityContext, resourceId, listViewId, root, menuResourceData, orientation);
		init(cameraQualityResourceData);
	}
	
	private void init(CameraQualityResourceData qualityResourceData) {
		mSelectedQuality = mActivityContext.getCameraSettings().getCameraQuality();
		
		mGrid = (TwGridView)mActivityContext.findViewById(R.id.camera_quality_grid);
		mGrid.initializeView(qualityResourceData, mSelectedQuality);
		mGrid.setOnClickListener(this);
		
		// Locale.equals compares language and country exactly, so ja_JP and plain ja match, but ja
		// with any other country does not.
		if(Locale.getDefault().equals(Locale.JAPAN) || Locale.getDefault().equals(Locale.JAPANESE)) {
			mGrid.setTextSizeSmall();
		}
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
		// Clicks on base_layout skip the listener but still reach the superclass. Item views must
		// carry an Integer tag, or the cast and unboxing throw.
		if(v.getId() != R.id.base_layout) {
			mSelectedQuality = (Integer)v.getTag();
			if(mOnCameraQualityChangedListener != null) {
				mOnCameraQualityChangedListener.onCameraQualityChanged(mSelectedQuality);
			}
		}
		super.onClick(v);
	}
	
	public void setOnCameraQualityChangedListener(OnCameraQualityChangedListener listner) {
		mOnCameraQualityChangedListener = listner;
	}
	
	@Override
	protected void onShow() {
		mSelectedQuality = mActivityContext.getCameraSettings().getCameraQuality();
		if (mGrid != null) {
			mGrid.setCurrentSelectedItem(mSelectedQuality);
		}
		super.onShow();
	}
	
	@Override
	public boolean onActivityTouchEvent(MotionEvent event) {
		// Every touch is consumed. Only the release calls processBack, so one tap anywhere leaves
		// through the back path.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			mActivityContext.processBack();
		}			
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {	
		// Power is checked before the lock, so it always falls through. While locked, every other
		// key is consumed. When unlocked, volume, camera, DPAD center and Enter are swallowed, and
		// keys such as Back return false.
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
