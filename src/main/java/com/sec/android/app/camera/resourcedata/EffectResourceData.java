/*
 * Builds the menu's MenuResourceBundles from five command IDs, each resolved to icons and a title
 * through the activity's menu resource depot. Any unmapped ID is logged and skipped.
 * cleanUpResources clears everything.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class EffectResourceData extends MenuResourceBase {
	private static final String TAG = "EffectResourceData";
	private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();
	private Camera mActivityContext;

	public EffectResourceData(Camera activity) {
		super(8, R.string.Title_Effects);

		mActivityContext = activity;

		initCommandIdList();

		// Order follows the list, so a complete map yields 1000, 1015, 1002, 1003, 1001.
		for (int commandId : mCommandIdList) {
			ResourceIDMap.ResourceIDSet resIDs = mActivityContext
					.getMenuResourceDepot().mResourceIDMap.get(commandId);
			if (resIDs == null) {
				Log.secE(TAG, "Cannot find resource ID");
				continue;
			}
			MenuResourceBundle b = new MenuResourceBundle(resIDs.mNormal,
					resIDs.mPress, resIDs.mDim, commandId, resIDs.mTitle, 0);

			mMenuResource.add(b);
		}

	}

	private void initCommandIdList() {
		// 1015 sits second and 1001 last, so the menu order is not numeric.
		mCommandIdList.add(1000);
		mCommandIdList.add(1015);
		mCommandIdList.add(1002);
		mCommandIdList.add(1003);
		mCommandIdList.add(1001);
	}

	@Override
	public void cleanUpResources() {
		mMenuResource.clear();
		mCommandIdList.clear();
	}

}
