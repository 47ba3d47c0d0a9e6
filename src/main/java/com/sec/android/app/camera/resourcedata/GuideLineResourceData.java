/*
 * Builds the guideline menu with id 19 from command ids 1800 and 1801, in that order. Each id is
 * resolved through the activity's menu resource depot into a bundle of normal, pressed, dimmed and
 * title resources.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class GuideLineResourceData extends MenuResourceBase {
	private static final String TAG = "GuideLineResourceData";
	private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();
	private Camera mActivityContext;

	/*
	 * Constructor
	 */
	public GuideLineResourceData(Camera activityContext) {
		super(19, R.string.Title_Guideline);
		mActivityContext = activityContext;

		setCommandIdList();
		for (int commandId : mCommandIdList) {
			ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap
					.get(commandId);
			if (resIDs == null) {
				// Unlike its sibling classes, this logs through the standard Log.e. The id is
				// still skipped, leaving one entry or none.
				Log.e(TAG, "Cannot find resource ID");
				continue;
			}
			MenuResourceBundle bundle = new MenuResourceBundle(resIDs.mNormal,
					resIDs.mPress, resIDs.mDim, resIDs.mTitle, commandId);
			mMenuResource.add(bundle);
		}
	}

	private void setCommandIdList() {
		mCommandIdList.add(1800);
		mCommandIdList.add(1801);
	}

	@Override
	public void cleanUpResources() {
		mMenuResource.clear();
		mCommandIdList.clear();
	}
}
