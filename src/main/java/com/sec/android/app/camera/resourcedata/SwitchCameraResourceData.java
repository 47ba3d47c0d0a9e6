/*
 * Holds a one-entry menu for command 36 under the more-settings title, with icons and title from
 * ResourceIDMap. Command 36 also ends the side quick settings list.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class SwitchCameraResourceData extends MenuResourceBase {
	private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

	public SwitchCameraResourceData() {
		super(R.string.Title_More_Settings);
		ResourceIDMap.ResourceIDSet resIDSet = ResourceIDMap.get(36);
		// This six-argument form puts 0 where the shortcut menus place an abbreviated title.
		MenuResourceBundle resourceBundle = new MenuResourceBundle(
				resIDSet.mNormal, resIDSet.mPress, resIDSet.mDim,
				36, resIDSet.mTitle, 0);
		mMenuResource.add(resourceBundle);
	}

	@Override
	public void cleanUpResources() {
		mMenuResource.clear();
	}
}
