/*
 * Builds and saves the front camera's shooting mode list from an order string of comma-separated
 * entries, each written as "commandId:id" with an optional ":className". The constructor passes
 * the stored front order to resetOrder, which rebuilds the bundles, skips modes hidden on the
 * front camera, and adds plugin modes through addExternalMode. getOrderString writes the list back
 * in the same format, and cleanUpResources saves it before dropping the activity.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.plugin.PlugInShootingModesLoader;
import com.sec.android.app.camera.plugin.PlugInShootingModesStorage;
import com.sec.android.app.camera.util.Util;

/**
 * A ResourceData for CamShootingMode
 */
public class FrontCameraShootingModeResourceData extends MenuResourceBase {

	private static final String TAG = "FrontCameraShootingModeResourceData";
	private Camera mActivityContext;

	public FrontCameraShootingModeResourceData(Camera activityContext) {
		super(activityContext, 1, R.string.Title_ShootingMode);
		// Without an activity or depot nothing is built and mActivityContext stays null, so
		// saveOrder later returns early.
		if (activityContext == null || activityContext.getMenuResourceDepot() == null) {
			return;
		}
		mActivityContext = activityContext;
		resetOrder(PlugInShootingModesStorage.getInstance().getFrontCameraShootingModeOrder(activityContext));
	}

	public synchronized void resetOrder(String order) {
		/** clean previous shooting Modes **/
		mMenuResource.clear();
		// For "340:2,116:0" this gives two entries. The trailing comma that getOrderString writes
		// leaves no empty last entry, because split drops trailing empty strings.
		String[] item = order.split(",");
		for (String s : item) {
			String[] s1 = s.split(":");
			int id = 0;
			String className = null;
			// An empty entry splits into one empty field, so it is logged and skipped.
			if (s1.length == 0 || s1.length > 3 || s1[0] == null || s1[0].isEmpty()) {
				Log.secE(TAG, "Obtained invalid string " + s);
				continue;
			}
			// A bare "340" keeps id 0 and no class name. A non-numeric field makes Integer.valueOf
			// throw out of this method.
			if(s1.length == 2){
				id = Integer.valueOf(s1[1]);
			}else if(s1.length == 3){
				id = Integer.valueOf(s1[1]);
				className = s1[2];
			}

			int commandId = Integer.valueOf(s1[0]);

			// 116 is dropped here even when it is stored, so it is never listed twice when the
			// code below appends it.
			if (commandId == 116) {
				// the settings item is appended after all other modes
				continue;
			}
			ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
			// Plugin modes, including 341, are built from plugin storage, so they go ahead even
			// without a resource set.
			boolean pluginMode = PlugInShootingModesLoader.isShootingModeExternal(commandId)
					|| commandId == 341;
			if (resIDs == null && !pluginMode) {
				Log.secE(TAG, "Cannot find resource ID");
			} else {
				// modes not shown in the front camera list
				switch (commandId) {
				case 300:
				case 307:
				case 345:
				case 333:
				case 314:
				case 301:
				case 302:
				case 336:
				case 338:
				case 347:
				case 352:
				case 354:
					continue;
				case 340:
					if (mActivityContext.isFromGalleryForShotAndMore()) {
						continue;
					}
					break;
				case 341:
					if (mActivityContext.getChkKeyFromApp() != null) {
						continue;
					}
					break;
				default:
					break;
				}
				if (pluginMode) {
					PlugInShootingModesStorage.PlugInShootingMode shootingMode = PlugInShootingModesStorage.getMode(commandId, className);
					addExternalMode(commandId, shootingMode);
				} else {
					ModeMenuResourceBundle bundle =
						new ModeMenuResourceBundle(resIDs.mNormal, resIDs.mPress, resIDs.mDim, commandId, resIDs.mTitle, 0);
					bundle.setId(id);
					mMenuResource.add(bundle);
				}
			}
		}
		// 116 is appended last only when no check key came from an app and Util.isOwner() holds.
		if (mActivityContext.getChkKeyFromApp() == null && Util.isOwner()) {
			ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(116);
			ModeMenuResourceBundle bundle = new ModeMenuResourceBundle(resIDs.mNormal, resIDs.mPress, resIDs.mDim,
					116, resIDs.mTitle, 0, resIDs.mContentDescription);
			mMenuResource.add(bundle);
		}
	}

	public String getOrderString() {
		StringBuilder b = new StringBuilder();
		for (MenuResourceBundle bundle : mMenuResource) {
			// The cast holds because resetOrder adds only ModeMenuResourceBundle instances.
			appendItemString(b, (ModeMenuResourceBundle) bundle);
			b.append(',');
		}
		return b.toString();
	}

	public void saveOrder() {
		if (mActivityContext == null || mActivityContext.getChkKeyFromApp() != null) {
			return;
		}
		mActivityContext.getCameraSettings().setFrontCameraShootingModeOrder(getOrderString());
	}

	@Override
	public void cleanUpResources() {
		// Saving must come before the activity is nulled, since saveOrder reads the settings
		// through it.
		saveOrder();
		mActivityContext = null;
		super.cleanUpResources();
	}

	private void addExternalMode(int cmdId, PlugInShootingModesStorage.PlugInShootingMode mode) {
		// Modes marked back-camera-only are left out; the front list placement comes from
		// frontOrder.
		if (mode == null || PlugInShootingModesStorage.CameraTypes.BACK == mode.cameraType) {
			return;
		}

		ModeMenuResourceBundle bundle = new ModeMenuResourceBundle(
				mode.iconId,
				mode.pressedIconId, 0, cmdId, 0, 0);
		bundle.setPackage(mode.packageName);
		bundle.setName(mode.activityName);
		bundle.setOrder(mode.frontOrder);
		bundle.setDescription(mode.modeDesc);
		bundle.setId(mode.id);
		mMenuResource.add(bundle);
	}

	public static void appendItemString(StringBuilder sb, ModeMenuResourceBundle bundle) {
		sb.append(bundle.getCommandId());
		sb.append(':').append(bundle.getId());
		if (bundle.getName() != null) {
			sb.append(':').append(bundle.getName());
		}
	}
}
