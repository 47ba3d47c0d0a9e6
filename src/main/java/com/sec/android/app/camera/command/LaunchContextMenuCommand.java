/*
 * Opens or closes the context menu when preview is running, the gallery is not launching and
 * nothing is being captured or recorded. The menu is looked up under key 39. When it is absent, a
 * TwGLContextMenu is built from the resource data and stored under that data's id. Only the
 * z-order is applied before showing; no anchor or launch position is set.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.glwidget.TwGLContextMenu;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.glview.TwGLViewGroup;

public class LaunchContextMenuCommand extends MenuCommand {

	private static final String TAG = "LaunchContextMenuCommand";
	private final Camera mActivityContext;
	private final TwGLViewGroup mParentView;
	private final MenuResourceDepot mMenuDepot;
	private final MenuResourceBase mResourceData;
	/**
	 * Defaults to 3. setSliderDirection changes it, but it is only used when the menu is first
	 * built.
	 */
	private int mSlideDirection = 3;

	public LaunchContextMenuCommand(Camera activityContext,
			TwGLViewGroup glParentView, MenuResourceDepot menuDepot,
			MenuResourceBase res) {
		mActivityContext = activityContext;
		mParentView = glParentView;
		mMenuDepot = menuDepot;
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
			MenuBase menu = mMenuDepot.mMenus
					.get(39);
			if (null == menu) {
				menu = new TwGLContextMenu(mActivityContext,
						mResourceData.getId(), mParentView, mResourceData,
						mMenuDepot, mZOrder, mSlideDirection);
				mMenuDepot.mMenus.put(mResourceData.getId(), menu);
			}

			menu.setZorder(mZOrder);

			// An active menu is not shown twice; back handling runs instead, and the result is
			// still true.
			if (!menu.isActive())
				menu.showMenu();
			else
				mActivityContext.processBack();

			result = true;
		}

		return result;
	}

	@Override
	public void setZOrder(int zOrder) {
		mZOrder = zOrder;
	}

	public void setSliderDirection(int direction) {
		mSlideDirection = direction;
	}

}
