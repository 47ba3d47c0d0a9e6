/*
 * Draws a check mark as two overlapping images, one for the checked state and one for the
 * unchecked state, inside a GL view group. refreshView shows the image that matches the public
 * mChecked flag and hides the other one, so code that writes mChecked directly must call
 * refreshView afterwards.
 */
package com.sec.android.app.camera.glwidget;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLDeviceListItemDataCheckbox extends TwGLViewGroup {

	private TwGLImage mCheckedImage;
	private TwGLImage mUncheckedImage;
	public boolean mChecked = true;

	/**
	 * Sized variant: on each axis where the area is larger than the image, both images are
	 * centred, so a width of 60 with a 40-wide image gives x 10; on any other axis they stay at 0.
	 */
	public TwGLDeviceListItemDataCheckbox(Camera applicationContext, float x,
			float y, float width, float height, boolean isSelect) {
		super(applicationContext.getGLContext(), x, y, width, height);
		float posX = 0, posY = 0;

		mCheckedImage = new TwGLImage(getContext(), 0, 0,
				R.drawable.camera_check_btn_on);
		mUncheckedImage = new TwGLImage(getContext(), 0, 0,
				R.drawable.camera_check_btn_off);

		// Center the images inside the given area
		if (width > mCheckedImage.getWidth()) {
			posX = (width - mCheckedImage.getWidth()) / 2;
		}

		if (height > mCheckedImage.getHeight()) {
			posY = (height - mCheckedImage.getHeight()) / 2;
		}

		if (posX != 0 || posY != 0) {
			mCheckedImage.moveLayout(posX, posY);
			mUncheckedImage.moveLayout(posX, posY);
		}

		// Both images start in the state refreshView gives the unshown one, until refreshView
		// below picks one.
		mCheckedImage.setVisibility(4);
		mUncheckedImage.setVisibility(4);
		addView(mCheckedImage);
		addView(mUncheckedImage);

		mChecked = isSelect;
		refreshView();

	}

	/**
	 * Unsized variant: both images stay at the group's origin.
	 */
	public TwGLDeviceListItemDataCheckbox(
			Camera activityContext,
			float x,
			float y,
			boolean isSelect) {
		super(activityContext.getGLContext(), x, y);
		mCheckedImage = new TwGLImage(getContext(), 0, 0,
				R.drawable.camera_check_btn_on);
		mUncheckedImage = new TwGLImage(getContext(), 0, 0,
				R.drawable.camera_check_btn_off);

		mCheckedImage.setVisibility(4);
		mUncheckedImage.setVisibility(4);
		addView(mCheckedImage);
		addView(mUncheckedImage);

		mChecked = isSelect;
		refreshView();

	}

	public boolean getChecked() {
		return mChecked;
	}

	public void refreshView() {
		if (mChecked) {
			mCheckedImage.setVisibility(0);
			mUncheckedImage.setVisibility(4);
		} else {
			mCheckedImage.setVisibility(4);
			mUncheckedImage.setVisibility(0);
			// Only the visibility pair decides what is drawn; callers read the state back through
			// getChecked or mChecked.
			mChecked = false;
		}
	}
}
