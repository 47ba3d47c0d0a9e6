/*
 * Opens the share-shot device list only when the Wi-Fi connection check passes; otherwise nothing
 * happens and false is returned. With no users, the list is backed out of if it is open and a
 * toast with the no-user string is shown, still returning false. With users, the cached menu under
 * key 85 is built if missing, positioned, and shown or backed out of, returning true.
 */
package com.sec.android.app.camera.command;

import android.widget.Toast;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.glwidget.TwGLDeviceListMenu;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLViewGroup;

public class LaunchDeviceListCommand extends MenuCommand {

	private final Camera mActivityContext;
	private final TwGLViewGroup mParentView;
	private final MenuResourceDepot mMenuDepot;
	private final MenuResourceBase mResourceData;

	private int mSlideDirection = 0;
	public static TwGLImage sAnchor;

	public LaunchDeviceListCommand(Camera activityContext,
			TwGLViewGroup glParentView, MenuResourceDepot menuDepot,
			MenuResourceBase res) {
		mActivityContext = activityContext;
		mParentView = glParentView;
		mMenuDepot = menuDepot;
		mResourceData = res;
	}

	@Override
	public void setZOrder(int zOrder) {
		mZOrder = zOrder;
	}

	public void setSliderDirection(int direction) {
		mSlideDirection = direction;
	}

	@Override
	public boolean execute() {
		boolean result = false;

		boolean wifidirectON = mActivityContext.getShareShot().checkWifiConnection();

		if (wifidirectON) {

			MenuBase menu = mMenuDepot.mMenus
					.get(85);

			// A user count of 0 is the only case that shows the toast; the menu is neither built
			// nor positioned.
			if (0 ==mActivityContext.getShareShot().mUserWrapper.getUserCount()) {

				// Back handling runs only for an existing, active menu; a null menu is skipped.
				if (null != menu && menu.isActive()) {
					mActivityContext.processBack();
				}
				String text = mActivityContext.getResources().getString(R.string.shareshot_no_user);
				Toast.makeText(mActivityContext, text, Toast.LENGTH_LONG).show();
			} else {
				if (null == menu) {
					menu = new TwGLDeviceListMenu(
							mActivityContext,
							85,
							mParentView, mResourceData, mMenuDepot, mZOrder, mSlideDirection);
					mMenuDepot.mMenus.put(
							85,
							menu);
				}

				menu.setAnchor(mAnchor);
				menu.setZorder(mZOrder);
				// Anchor, z-order and launch point are all set before refreshMenuPosition runs.
				menu.setLaunchPosition(mLaunchX, mLaunchY);
		        ((TwGLDeviceListMenu) menu).refreshMenuPosition();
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
