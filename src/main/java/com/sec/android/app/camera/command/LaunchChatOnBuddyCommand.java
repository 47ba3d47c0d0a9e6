/*
 * Opens the ChatOn buddy menu. When no ChatOn login exists it shows the ChatOn guide dialog
 * instead, telling it whether ChatOn is installed. Unlike the other launch commands, it checks no
 * preview or capture state. With a login, an empty buddy list is picked first; then the cached
 * menu under key 83 is built if needed and either shown or backed out of.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.glwidget.TwGLChatOnBuddyMenu;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLViewGroup;

public class LaunchChatOnBuddyCommand extends MenuCommand {

	private final Camera mActivityContext;
	private final TwGLViewGroup mParentView;
	private final MenuResourceDepot mMenuDepot;
	private final MenuResourceBase mResourceData;

	/**
	 * Only read when the menu is first built, so a later setSliderDirection does not affect a menu
	 * already cached.
	 */
	private int mSlideDirection = 0;
	public static TwGLImage sAnchor;

	public LaunchChatOnBuddyCommand(Camera activityContext,
			TwGLViewGroup glParentView, MenuResourceDepot menuDepot,
			MenuResourceBase res, int commandid) {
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

		// Without a ChatOn login, show the guide dialog instead of the buddy menu
		if (!mActivityContext.getChatOnShot().isChatOnLogin()) {
			mActivityContext.showChatOnGuideDialog(mActivityContext
					.getChatOnShot().isChatOnInstalled());
		} else {
			// A count of zero or less starts the buddy pick, yet the menu still opens straight
			// after.
			if(mActivityContext.getChatOnShot().getChatOnBuddyListCount() <= 0){
				mActivityContext.getChatOnShot().pickChatOnBuddyList();
			}

			MenuBase menu = mMenuDepot.mMenus
					.get(83);
			if (null == menu) {
				menu = new TwGLChatOnBuddyMenu(
						mActivityContext,
						83,
						mParentView, mMenuDepot, mResourceData, mZOrder,
						mSlideDirection);
				mMenuDepot.mMenus.put(83,
						menu);
			}
			menu.setLaunchPosition(mLaunchX, mLaunchY);
			menu.setZorder(mZOrder);
			menu.setAnchor(mAnchor);
			if (!menu.isActive()) {
				menu.showMenu();
			} else {
				mActivityContext.processBack();
			}

			// True whether the menu opened or back handling ran; only the guide-dialog path
			// returns false.
			result = true;
		}

		return result;
	}
}
