/*
 * Builds the front camcorder resolution menu with id 3001 from four command ids: 2400, 2401, 2402
 * and 2408, in that order. Each id is resolved through the activity's menu resource depot into a
 * bundle of normal, pressed, dimmed and title resources.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class FrontCamcorderResolutionResourceData extends MenuResourceBase {
	private static final String TAG = "FrontCamcorderResolutionResourceData";

	private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();
	private Camera mActivityContext;

	public FrontCamcorderResolutionResourceData(Camera activityContext) {
		super(3001,
				R.string.Title_CamcorderResolution);
		mActivityContext = activityContext;

		initCommandIdList();
		for (int commandId : mCommandIdList) {
			ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap
					.get(commandId);
			// An id not found in the depot is logged and skipped, so the menu can have anywhere
			// from zero to four entries.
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
				.add(2400);
		mCommandIdList
				.add(2401);
		mCommandIdList
				.add(2402);
		mCommandIdList
				.add(2408);
	}

	@Override
	public void cleanUpResources() {
		mMenuResource.clear();
		mCommandIdList.clear();
	}
}
