/*
 * Builds a fixed menu of five recording motion speed choices, one bundle per command id, in the
 * order initCommandIdList adds them. Icons, title, content description and list icon come from
 * ResourceIDMap.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class RecordingMotionSpeedResourceData extends MenuResourceBase {
	private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

	public RecordingMotionSpeedResourceData() {
		super(R.string.Title_RecordingMotionSpeed);
		initCommandIdList();
		ResourceIDMap.ResourceIDSet resIDSet = null;

		for (Integer commandId : mCommandIdList) {
			resIDSet = ResourceIDMap.get(commandId);
			// This eight-argument form puts 0 in the sixth position, which ShortcutResourceData
			// fills with an abbreviated title, and adds the content description and list icon
			// after it.
			MenuResourceBundle resourceBundle = new MenuResourceBundle(
					resIDSet.mNormal, resIDSet.mPress, resIDSet.mDim,
					commandId, resIDSet.mTitle, 0, resIDSet.mContentDescription,
					resIDSet.mListNormal);
			mMenuResource.add(resourceBundle);
		}
	}

	/**
	 * Empties both lists; only the constructor fills them, so an instance stays empty after
	 * cleanup.
	 */
	@Override
	public void cleanUpResources() {
		mMenuResource.clear();
		mCommandIdList.clear();
	}

	private void initCommandIdList() {
		mCommandIdList
				.add(Integer.valueOf(6400));
		mCommandIdList
				.add(Integer.valueOf(6401));
		mCommandIdList
				.add(Integer.valueOf(6402));
		mCommandIdList
				.add(Integer.valueOf(6403));
		mCommandIdList
				.add(Integer.valueOf(6404));
	}
}
