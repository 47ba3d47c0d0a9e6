/*
 * Base for menus whose entry order is stored as a comma-separated string of command ids.
 * resetOrder parses such a string into bundles, getOrderString writes the current entries back
 * out, and subclasses override saveOrder to store that string. Cleanup saves first and then drops
 * the activity reference.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.CscFeature;
import com.sec.android.app.camera.Camera;

import java.util.StringTokenizer;

public class EditableResourceDataBase extends MenuResourceBase {
	private static final String TAG = "EditableResourceDataBase";

	protected Camera mActivityContext;

	public EditableResourceDataBase(Camera activityContext, int id, int title) {
		super(id, title);
		mActivityContext = activityContext;
	}

	/**
	 * Needs mActivityContext to be set, so it cannot run after cleanup. An empty string gives an
	 * empty menu, and a non-numeric token such as " 5" throws NumberFormatException.
	 */
	public void resetOrder(String orderString) {
		// Rebuild the menu list from the comma-separated order string
		mMenuResource.clear();
		StringTokenizer st = new StringTokenizer(orderString, ",");
		while (st.hasMoreTokens()) {
			int commandId = Integer.valueOf(st.nextToken());
			ResourceIDMap.ResourceIDSet resIDs = mActivityContext
					.getMenuResourceDepot().mResourceIDMap.get(commandId);
			if (resIDs == null) {
				Log.secE(TAG, "Cannot find resource ID");
				continue;
			}

			// Checked after the lookup. Ids 3004, 35, 13 and 14 are always dropped, and 20 and 21
			// are dropped when their flags are on, so a stored order can list ids the menu never
			// shows.
			if (commandId == 3004
					|| commandId == 35
					|| commandId == 13
					|| commandId == 14
					|| (CscFeature.getInstance().getEnableStatus(
							"CscFeature_Camera_DisableGPSMenu") && commandId == 20)
					|| (CscFeature.getInstance().getEnableStatus(
							"CscFeature_Camera_ShutterSoundMenu") && commandId == 21)) {
				continue;
			}

			MenuResourceBundle bundle = new MenuResourceBundle(resIDs.mNormal,
					resIDs.mPress, resIDs.mDim, resIDs.mTitle, commandId);
			mMenuResource.add(bundle);
		}
	}

	/**
	 * Each id is followed by a comma, so entries 4 and 63 give "4,63,". StringTokenizer ignores
	 * the trailing empty token when the string is read back.
	 */
	public String getOrderString() {
		StringBuilder orderString = new StringBuilder();
		for (MenuResourceBundle bundle : mMenuResource) {
			orderString.append(Integer.toString(bundle.getCommandId()) + ",");
		}
		return orderString.toString();
	}

	public void saveOrder() {
		// Use polymorphism
	}

	@Override
	public void cleanUpResources() {
		// The order must be saved before mActivityContext is set to null, because the subclass
		// overrides read camera settings through it.
		saveOrder();
		mActivityContext = null;
		super.cleanUpResources();
	}

}
