/*
 * Builds the face detection menu with id 86 from command ids 5800 and 5801, in that order. The
 * kept activity reference supplies the menu resource depot, whose map turns each id into a bundle
 * of normal, pressed, dimmed and title resources.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class FaceDetectionCommandResourceData extends MenuResourceBase {
	private static final String TAG = "FaceDetectionCommandResourceData";

	private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();
	private Camera mActivityContext;

	public FaceDetectionCommandResourceData(Camera activityContext) {
		super(86,
				R.string.Title_Face_detection);
		mActivityContext = activityContext;

		initCommandIdList();
		for (int commandId : mCommandIdList) {
			ResourceIDMap.ResourceIDSet resIDs = mActivityContext
					.getMenuResourceDepot().mResourceIDMap.get(commandId);
			// An id without a depot entry is logged and omitted, so the menu can have one entry or
			// none.
			if (resIDs == null) {
				Log.secE(TAG, "Cannot find resource ID");
				continue;
			}
			MenuResourceBundle bundle = new MenuResourceBundle(resIDs.mNormal,
					resIDs.mPress, resIDs.mDim, resIDs.mTitle, commandId);
			mMenuResource.add(bundle);
		}

	}

	private void initCommandIdList() {
		mCommandIdList
				.add(5800);
		mCommandIdList
				.add(5801);
	}

	@Override
	public void cleanUpResources() {
		mMenuResource.clear();
		mCommandIdList.clear();
	}
}
