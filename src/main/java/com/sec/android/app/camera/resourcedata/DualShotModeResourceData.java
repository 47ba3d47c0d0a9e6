/*
 * Builds the dual shot mode menu with id 96 from command ids 6502 and 6503, in that order. The
 * activity reference is kept and used to resolve each id in the menu resource depot into a bundle
 * of state resources and a title.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class DualShotModeResourceData extends MenuResourceBase {
	private static final String TAG = "DualShotModeResourceData";
	private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();
	private Camera mActivityContext;

	/*
	 * Constructor
	 */
	public DualShotModeResourceData(Camera activityContext) {
		super(96,
				R.string.dual);

		mActivityContext = activityContext;

		initCommandIdList();
		for (int commandId : mCommandIdList) {
			ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap
					.get(commandId);
			// A missing depot entry is logged and that id is skipped, so the menu may end up with
			// one entry or none.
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
				.add(6502);
		mCommandIdList
				.add(6503);
	}

	@Override
	public void cleanUpResources() {
		mMenuResource.clear();
		mCommandIdList.clear();
	}
}
