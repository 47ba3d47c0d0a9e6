/*
 * Opens the shoot-and-share setting menu described by the given resource data, and toggles it
 * closed through processBack when it is already active. The menu is cached in the shared
 * MenuResourceDepot under the resource id, so it is built only on the first execute.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.glwidget.TwGLShootAndShareSettingMenu;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLViewGroup;

public class LaunchSnSSettingMenuCommand extends MenuCommand {
    private final static String TAG = "LaunchSnSMenuCommand";
    public static TwGLImage sAnchor;

    private int mSlideDirection = 0;
    private AbstractCameraActivity mActivityContext;

    private TwGLViewGroup mParentView;
    private MenuResourceDepot mMenuDepot;
    private MenuResourceBase mResourceData;

    public LaunchSnSSettingMenuCommand(AbstractCameraActivity activityContext, TwGLViewGroup glParentView, MenuResourceDepot menuDepot,
            MenuResourceBase res) {
        Log.v(TAG, "LaunchSnSMenuCommand Constructor!");
        mActivityContext = activityContext;
        mParentView = glParentView;
        mMenuDepot = menuDepot;
        mResourceData = res;
    }

    @Override
    public void setZOrder(int zOrder) {
        mZOrder = zOrder;
    }

    /**
     * The direction matters only before the first execute, because it is passed to the menu
     * constructor and the cached menu is reused afterwards.
     */
    public void setSliderDirection(int direction) {
        mSlideDirection = direction;
    }

    @Override
    public boolean execute() {

        // Unlike the select commands, this makes no preview, gallery or capture checks. The lookup
        // key is mResourceData.getId(), so mResourceData must be non-null.
        MenuBase menu = mMenuDepot.mMenus.get(mResourceData.getId());

        if (menu == null) {
            menu = new TwGLShootAndShareSettingMenu(mActivityContext, mResourceData.getId(), mParentView, mResourceData, mMenuDepot, mZOrder,
                    mSlideDirection);
            mMenuDepot.mMenus.put(mResourceData.getId(), menu);
        }
        menu.setZorder(mZOrder);
        menu.setAnchor(mAnchor);
        if (!menu.isActive())
            menu.showMenu();
        else
            mActivityContext.processBack();
        return true;
    }
}
