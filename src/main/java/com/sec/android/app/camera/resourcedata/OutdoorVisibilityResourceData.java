/*
 * Builds the outdoor visibility menu with id 35 from command ids 3400 and 3401, in that order. The
 * kept activity reference gives the menu resource depot, whose map turns each id into a bundle of
 * normal, pressed, dimmed and title resources.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class OutdoorVisibilityResourceData extends MenuResourceBase {
	private static final String TAG = "OutdoorVisibilityResourceData";
	private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();
	private Camera mActivityContext;

	/*
	 * Constructor
	 */
	public OutdoorVisibilityResourceData(Camera activityContext) {
		super(35,
				R.string.Title_Outdoor_Visibility);
		mActivityContext = activityContext;

		initCommandIdList();
		for (int commandId : mCommandIdList) {
			ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap
					.get(commandId);
			// An id without a depot entry is logged and skipped, so the menu may end up with fewer
			// than two entries.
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
				.add(3400);
		mCommandIdList
				.add(3401);
	}

	@Override
	public void cleanUpResources() {
		mMenuResource.clear();
		mCommandIdList.clear();
	}
}
