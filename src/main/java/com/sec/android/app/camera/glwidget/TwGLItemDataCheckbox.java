/*
 * Shows a checked or an unchecked image for one command, checked when the current setting of the
 * command's menu equals the mode id mapped to that command. Both images are added as children and
 * start invisible, and refreshView makes exactly one of them visible and records the result in
 * mChecked. The object registers as a settings observer when built and refreshes on any change to
 * the same menu; clear() unregisters it. The constructors use radio images, or check images when
 * isCheckBox is true, and only the sized constructor centres the images in its area.
 */
package com.sec.android.app.camera.glwidget;

import android.view.View;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLItemDataCheckbox extends TwGLViewGroup
		implements CameraSettings.OnCameraSettingsChangedObserver {

	private int mCommandId;
	private CameraSettings mCameraSettings;
	private TwGLImage mCheckedImage;
	private TwGLImage mUncheckedImage;
	/**
	 * Mirrors which image refreshView made visible; read through getChecked.
	 */
	private boolean mChecked = false;
	private Camera mActivityContext;

	public TwGLItemDataCheckbox(Camera ActivityContext, float x, float y, float width, float height, int CommandId) {
		super(ActivityContext.getGLContext(), x, y, width, height);
		mCommandId = CommandId;
		mActivityContext = ActivityContext;
		mCameraSettings = ActivityContext.getCameraSettings();
		mCameraSettings.registerCameraSettingsChangedObserver(this);
		float offsetX = 0f, offsetY = 0f;
		mCheckedImage = new TwGLImage(getContext(), 0, 0, (int)R.drawable.camera_radio_btn_on);
		mUncheckedImage = new TwGLImage(getContext(), 0, 0, (int)R.drawable.camera_radio_btn_off);
		// center the images inside the given area
		if(width > (float)mCheckedImage.getWidth()){
			// Example: width 60 and an image 40 wide give an offset of (60 - 40) / 2 = 10.
			offsetX = (float)((width - (float)mCheckedImage.getWidth()) / 2);
		}
		if(height > (float)mCheckedImage.getHeight()){
			offsetY = (float)((height - (float)mCheckedImage.getHeight()) / 2);
		}

		// Offsets come from the checked image's size and are applied to both images.
		if(offsetX != 0f || offsetY != 0f){
			mCheckedImage.moveLayout(offsetX, offsetY);
			mUncheckedImage.moveLayout(offsetX, offsetY);
		}

		// Both start hidden so nothing shows until refreshView picks one.
		mCheckedImage.setVisibility(View.INVISIBLE);
		mUncheckedImage.setVisibility(View.INVISIBLE);

		addView(mCheckedImage);
		addView(mUncheckedImage);
		refreshView();
	}

	public TwGLItemDataCheckbox(Camera ActivityContext, float x, float y, int CommandId) {
		super(ActivityContext.getGLContext(), x, y);
		mCommandId = CommandId;
		mActivityContext = ActivityContext;
		mCameraSettings = ActivityContext.getCameraSettings();
		mCameraSettings.registerCameraSettingsChangedObserver(this);
		mCheckedImage = new TwGLImage(getContext(), 0, 0, (int)R.drawable.camera_radio_btn_on);
		mUncheckedImage = new TwGLImage(getContext(), 0, 0, (int)R.drawable.camera_radio_btn_off);

		mCheckedImage.setVisibility(View.INVISIBLE);
		mUncheckedImage.setVisibility(View.INVISIBLE);

		addView(mCheckedImage);
		addView(mUncheckedImage);
		refreshView();
	}
	public TwGLItemDataCheckbox(Camera ActivityContext, float x, float y, int CommandId, boolean isCheckBox) {
		super(ActivityContext.getGLContext(), x, y);
		mCommandId = CommandId;
		mActivityContext = ActivityContext;
		mCameraSettings = ActivityContext.getCameraSettings();
		mCameraSettings.registerCameraSettingsChangedObserver(this);
		// True selects the check images; false gives the same radio images as the other
		// constructors.
		if (isCheckBox) {
			mCheckedImage = new TwGLImage(getContext(), 0, 0, (int)R.drawable.camera_check_btn_on);
			mUncheckedImage = new TwGLImage(getContext(), 0, 0, (int)R.drawable.camera_check_btn_off);
		} else {
			mCheckedImage = new TwGLImage(getContext(), 0, 0, (int)R.drawable.camera_radio_btn_on);
			mUncheckedImage = new TwGLImage(getContext(), 0, 0, (int)R.drawable.camera_radio_btn_off);
		}

		mCheckedImage.setVisibility(View.INVISIBLE);
		mUncheckedImage.setVisibility(View.INVISIBLE);

		addView(mCheckedImage);
		addView(mUncheckedImage);
		refreshView();
	}

	@Override
	public void clear() {
		// unregister settings observer
		if (mCameraSettings != null)
		{
			mCameraSettings.unregisterCameraSettingsChangedObserver(this);
			// Nulling the field makes a second clear() skip the unregister call.
			mCameraSettings = null;
		}
		super.clear();
	}

	public boolean getChecked() {
		return mChecked;
	}
	private void refreshView(){

		// Example: if the command maps to mode 2 of its menu, a current setting of 2 shows the
		// checked image, and any other value shows the unchecked one.
		if(mCameraSettings.getSettingValue(mActivityContext.getCommandIdMap().getMenuIDByCommandID(mCommandId)) == mActivityContext.getCommandIdMap().getModeIDByCommandID(mCommandId)){
			mCheckedImage.setVisibility(View.VISIBLE);
			mUncheckedImage.setVisibility(View.INVISIBLE);
			mChecked = true;
		}else{
			mCheckedImage.setVisibility(View.INVISIBLE);
			mUncheckedImage.setVisibility(View.VISIBLE);
			mChecked = false;
		}
		if(mCommandId == 99){
			mCheckedImage.setDraggable(false);
			mUncheckedImage.setDraggable(false);
		}
	}

	@Override
	public void onCameraSettingsChanged(int MenuID, int ModeID) {
		// Compares menu ids, not commands, so every checkbox on the same menu refreshes on any
		// change to it, which keeps a group of choices in step.
		if (!mActivityContext.isActivityDestoying() && MenuID == mActivityContext.getCommandIdMap().getMenuIDByCommandID(mCommandId)) {
			refreshView();
		}

	}
}
