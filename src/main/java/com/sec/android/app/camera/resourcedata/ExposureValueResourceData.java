/*
 * Builds the menu's MenuResourceBundles from a list of command IDs whose length depends on the
 * exposure compensation step the engine reports. Each ID is looked up in the activity's menu
 * resource depot for its icons and title, and missing IDs are logged and skipped. cleanUpResources
 * empties both lists.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;

public class ExposureValueResourceData extends MenuResourceBase {
	private static final String TAG = "ExposureValueResourceData";
	private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();
	private Camera mActivityContext;

	public ExposureValueResourceData(Camera activity) {
		super(7, R.string.Title_ExposureValue);

		// This must be set before initCommandIdList, which asks mActivityContext for the engine.
		// Calling that method first would fail on the null field.
		mActivityContext = activity;
		
		initCommandIdList();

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
	
	/**
	 * Picks the ID set from the engine's step. For example, a step of 0.5 fails the floatEquals
	 * test and gives five IDs, while a step of 0.1 passes and gives forty-one.
	 */
	private void initCommandIdList() {
		// Coarse steps unless the engine reports a 0.1 exposure compensation step
		if (!Util.floatEquals(mActivityContext.getEngine().getExposureCompensationStep(),
                0.1f)) {
			// The coarse set takes every tenth ID from 3600 to 3640. Each of these five values
			// also appears in the fine set.
			mCommandIdList.add(3600);
			mCommandIdList.add(3610);
			mCommandIdList.add(3620);
			mCommandIdList.add(3630);
			mCommandIdList.add(3640);
		} else {
			// The fine set is every ID from 3600 to 3640 inclusive, 41 entries in ascending order.
			mCommandIdList.add(3600);
			mCommandIdList.add(3601);
			mCommandIdList.add(3602);
			mCommandIdList.add(3603);
			mCommandIdList.add(3604);
			mCommandIdList.add(3605);
			mCommandIdList.add(3606);
			mCommandIdList.add(3607);
			mCommandIdList.add(3608);
			mCommandIdList.add(3609);
			mCommandIdList.add(3610);
			mCommandIdList.add(3611);
			mCommandIdList.add(3612);
			mCommandIdList.add(3613);
			mCommandIdList.add(3614);
			mCommandIdList.add(3615);
			mCommandIdList.add(3616);
			mCommandIdList.add(3617);
			mCommandIdList.add(3618);
			mCommandIdList.add(3619);
			mCommandIdList.add(3620);
			mCommandIdList.add(3621);
			mCommandIdList.add(3622);
			mCommandIdList.add(3623);
			mCommandIdList.add(3624);
			mCommandIdList.add(3625);
			mCommandIdList.add(3626);
			mCommandIdList.add(3627);
			mCommandIdList.add(3628);
			mCommandIdList.add(3629);
			mCommandIdList.add(3630);
			mCommandIdList.add(3631);
			mCommandIdList.add(3632);
			mCommandIdList.add(3633);
			mCommandIdList.add(3634);
			mCommandIdList.add(3635);
			mCommandIdList.add(3636);
			mCommandIdList.add(3637);
			mCommandIdList.add(3638);
			mCommandIdList.add(3639);
			mCommandIdList.add(3640);
		}
	}

	@Override
	public void cleanUpResources() {
		// Clears the bundles and IDs. The step check is not repeated, so the object stays empty
		// afterwards.
		mMenuResource.clear();
		mCommandIdList.clear();
	}

}
