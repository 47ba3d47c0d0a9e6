/*
 * Builds the entries for one menu by turning each command ID into a MenuResourceBundle. Each
 * bundle takes its normal, pressed and dimmed icons and its title from the activity's menu
 * resource depot. cleanUpResources later empties the lists again.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class BeautyModeOnOffResourceData extends MenuResourceBase {
	private static final String TAG = "BeautyModeOnOffResourceData";
	private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();
	private Camera mActivityContext;

	public BeautyModeOnOffResourceData(Camera activity) {
		// super() has to run first. After it returns, the mCommandIdList initializer runs, so the
		// list exists before initCommandIdList fills it.
		super(135, R.string.SM_BEAUTY);

		mActivityContext = activity;

		initCommandIdList();

		for (int commandId : mCommandIdList) {
			ResourceIDMap.ResourceIDSet resIDs = mActivityContext
					.getMenuResourceDepot().mResourceIDMap.get(commandId);
			// An ID that has no entry in the map is logged and skipped, so the menu can end up
			// with fewer than two bundles.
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
		mCommandIdList.add(6611);
		mCommandIdList.add(6612);
	}

	@Override
	public void cleanUpResources() {
		mMenuResource.clear();
		mCommandIdList.clear();
	}

}
