/*
 * Builds the GPS menu with id 20 from command ids 2000 and 2001, in that order. The kept activity
 * reference supplies the menu resource depot, whose map turns each id into a bundle of state
 * resources and a title.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class GpsResourceData extends MenuResourceBase {
	private static final String TAG = "GpsResourceData";
	private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();
	private Camera mActivityContext;

	/*
	 * Constructor
	 */
	public GpsResourceData(Camera activityContext) {
		super(20, R.string.Title_GPS);
		mActivityContext = activityContext;

		setCommandIdList();
		for (int commandId : mCommandIdList) {
			ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap
					.get(commandId);
			// An id missing from the depot is logged and dropped, so the menu can have one entry
			// or none.
			if (resIDs == null) {
				Log.secE(TAG, "Cannot find resource ID");
				continue;
			}
			MenuResourceBundle bundle = new MenuResourceBundle(resIDs.mNormal,
					resIDs.mPress, resIDs.mDim, resIDs.mTitle, commandId);
			mMenuResource.add(bundle);
		}
	}

	private void setCommandIdList() {
		mCommandIdList.add(2000);
		mCommandIdList.add(2001);
	}

	@Override
	public void cleanUpResources() {
		mMenuResource.clear();
		mCommandIdList.clear();
	}
}
