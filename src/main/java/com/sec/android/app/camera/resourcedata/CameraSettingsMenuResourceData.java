/*
 * Builds a settings menu with id 27 from a hard-coded list of command ids. Each id is turned into
 * a bundle of normal, pressed, dimmed and title resources, looked up in the activity's menu
 * resource depot. The order of the list is the order of the menu.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class CameraSettingsMenuResourceData extends MenuResourceBase {
	private static final String TAG = "CameraSettingsMenuResourceData";
	private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

	/*
	 * Constructor
	 */
	public CameraSettingsMenuResourceData(Camera activityContext) {
		super(27, R.string.settings);
		initCommandIdList();
		for (int commandId : mCommandIdList) {
			ResourceIDMap.ResourceIDSet resIDs = activityContext
					.getMenuResourceDepot().mResourceIDMap.get(commandId);
			// An id with no entry in the depot map is logged and left out, so the menu can hold
			// fewer entries than the list.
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
		mCommandIdList.add(4);
		mCommandIdList.add(63);
		mCommandIdList.add(98);
		mCommandIdList.add(86);
		mCommandIdList.add(11);
		mCommandIdList.add(10);
		mCommandIdList.add(93);
		mCommandIdList.add(34);
	}

	@Override
	public void cleanUpResources() {
		mMenuResource.clear();
		mCommandIdList.clear();
	}
}
