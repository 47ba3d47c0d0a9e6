/*
 * Opens the camcorder resolution list that suits the current camera. It refuses while preview is
 * off, the gallery is launching, or a capture or recording is running. One of three list menus is
 * chosen by camera facing, dual mode and recording mode. Each is cached in the depot's mMenus and
 * built on first use with matching resource data. The chosen menu is positioned and shown, or, if
 * already active, the activity's back handling runs instead; either way the result is true.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.glwidget.TwGLListTypeMenu;
import com.sec.android.app.camera.resourcedata.BackCamcorderResolutionResourceData;
import com.sec.android.app.camera.resourcedata.BackCamcorderUHDResolutionResourceData;
import com.sec.android.app.camera.resourcedata.FrontCamcorderResolutionResourceData;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.glview.TwGLViewGroup;

public class LaunchCamcorderResolutionMenuCommand extends
		LaunchListTypeMenuCommand {

	private static final String TAG = "LaunchResolutionMenuCommand";
	private final Camera mActivityContext;
	private final TwGLViewGroup mParentView;
	private final MenuResourceDepot mMenuDepot;
	private MenuResourceBase mResourceData;
	/**
	 * Fixed slide direction given to every list menu built here.
	 */
	private final int mSlideDirection = 0;

	public LaunchCamcorderResolutionMenuCommand(Camera activityContext,
			TwGLViewGroup glParentView, MenuResourceDepot menuDepot,
			MenuResourceBase res) {

		super(activityContext, glParentView, menuDepot, res);

		mActivityContext = activityContext;
		mParentView = glParentView;
		mMenuDepot = menuDepot;
		// Overwritten with new resource data each time a menu is built here.
		mResourceData = res;
	}

	@Override
	public boolean execute() {
		boolean result = false;
		if (!mActivityContext.getEngine().isPreviewStarted()) {
			Log.secV(TAG, "return isStartPreview..");
		} else if (mActivityContext.getIsLaunchGallery()) {
			Log.secV(TAG, "return getIsLaunchGallery..");
		} else if (mActivityContext.getEngine().isCapturing()) {
			Log.secV(TAG, "return isCapturing..");
		} else if (mActivityContext.getEngine().isRecording()) {
			Log.secV(TAG, "return isRecording..");
		} else {
			MenuBase menu = null;
			if (mActivityContext.getCameraSettings().isFrontCamera()) {
				menu = mMenuDepot.mMenus.get(3009);
				if (null == menu) {
					mResourceData = new FrontCamcorderResolutionResourceData(
							mActivityContext);
					menu = new TwGLListTypeMenu(mActivityContext,
							3009,
							mParentView, mResourceData, mMenuDepot, mZOrder, mSlideDirection);
					mMenuDepot.mMenus.put(3009,
							menu);
				}
			} else {
				// Either dual mode 1 or recording mode 3 alone selects the UHD list under key 107;
				// other back-camera cases use key 3001.
				if (mActivityContext.getCameraSettings().getDualMode() == 1
						|| mActivityContext.getCameraSettings()
								.getCamcorderRecordingMode() == 3) {
					menu = mMenuDepot.mMenus.get(107);
					if (null == menu) {
						mResourceData = new BackCamcorderUHDResolutionResourceData(
								mActivityContext);
						menu = new TwGLListTypeMenu(
								mActivityContext,
								107,
								mParentView, mResourceData, mMenuDepot, mZOrder, mSlideDirection);
						mMenuDepot.mMenus.put(
								107,
								menu);
					}
				} else {
					menu = mMenuDepot.mMenus.get(3001);
					if (null == menu) {
						mResourceData = new BackCamcorderResolutionResourceData(
								mActivityContext);
						menu = new TwGLListTypeMenu(
								mActivityContext,
								3001,
								mParentView, mResourceData, mMenuDepot, mZOrder, mSlideDirection);
						mMenuDepot.mMenus.put(3001,
								menu);
					}
				}
			}
			// Every branch above leaves a menu, fetched or newly built, so this test always
			// passes.
			if (menu != null) {
				menu.setZorder(mZOrder);
				menu.setAnchor(mAnchor);
				// Z-order, anchor and launch point are set before refreshMenuPosition on every
				// launch, whether the menu is cached or new.
				menu.setLaunchPosition(mLaunchX, mLaunchY);

				((TwGLListTypeMenu) menu).refreshMenuPosition();
				// A second launch while the menu is open goes back instead of reopening it.
				if (!menu.isActive()) {
					menu.showMenu();
				} else {
					mActivityContext.processBack();
				}
				result = true;
			}
		}
		return result;
	}
}
