/*
 * Builds the settings menu with id 3006 from a command id list, part of which is chosen by CSC
 * feature flags. Each id is mapped through the activity's menu resource depot into a bundle,
 * appended in list order. Ids the depot lacks are logged and skipped.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.CscFeature;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class CommonSettingsMenuResourceData extends MenuResourceBase {
	private static final String TAG = "CameraSettingsMenuResourceData";
	private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

	/*
	 * Constructor
	 */
	public CommonSettingsMenuResourceData(Camera activityContext) {
		super(3006,
				R.string.settings);
		initCommandIdList();
		for (int commandId : mCommandIdList) {
			ResourceIDMap.ResourceIDSet resIDs = activityContext.getMenuResourceDepot().mResourceIDMap
					.get(commandId);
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
		// Id 20 is added only when the DisableGPSMenu feature is off, and then it comes first,
		// ahead of 17.
		if (!CscFeature.getInstance().getEnableStatus(
				"CscFeature_Camera_DisableGPSMenu")) {
			mCommandIdList.add(20);
		}
		mCommandIdList.add(17);
		mCommandIdList.add(72);
		mCommandIdList.add(6);
		mCommandIdList.add(9);
		mCommandIdList.add(7);
		mCommandIdList.add(19);
		mCommandIdList.add(3);
		mCommandIdList.add(71);
		mCommandIdList.add(64);
		mCommandIdList.add(51);
		mCommandIdList.add(22);
		// Id 21 is added only when the ShutterSoundMenu feature is on, and it goes between 22 and
		// 30.
		if (CscFeature.getInstance().getEnableStatus(
				"CscFeature_Camera_ShutterSoundMenu")) {
			mCommandIdList.add(21);
		}
		mCommandIdList.add(30);
	}

	@Override
	public void cleanUpResources() {
		mMenuResource.clear();
		mCommandIdList.clear();
	}
}
