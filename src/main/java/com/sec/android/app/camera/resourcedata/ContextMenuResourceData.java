/*
 * Builds a context menu with id 39 and the null_string title. It holds the single command id 3700,
 * resolved to its bundle through the activity's menu resource depot.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class ContextMenuResourceData extends MenuResourceBase {
	private static final String TAG = "ContextMenuResourceData";
	private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();
	private Camera mActivityContext;

	/*
	 * Constructor
	 */
	public ContextMenuResourceData(Camera activityContext) {
		super(39, R.string.null_string);

		mActivityContext = activityContext;

		initCommandIdList();
		for (int commandId : mCommandIdList) {
			ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap
					.get(commandId);
			// If the depot has no entry for 3700, the error is logged and the menu stays empty.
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
				.add(3700);
	}

	@Override
	public void cleanUpResources() {
		// Both lists are emptied here, and nothing in this class refills them, so the object holds
		// no entries after cleanup.
		mMenuResource.clear();
		mCommandIdList.clear();
	}
}
