/*
 * Builds a side panel with up to two buttons and keeps their visibility in step with camera
 * settings. The flash button comes from menu resource entry 3012 and the help button from entry
 * 3011. Each button is created only when its resource entry exists. The help button also needs the
 * com.samsung.helphub package to be installed and enabled, so either field may stay null. The
 * constructor ends with resetEasySideQuickMenu, which can be rerun after settings change.
 * refreshEasySideQuickMenu acts only on the flash button.
 */
package com.sec.android.app.camera.widget.gl;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.menucommand.MenuCommand;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.sec.android.app.camera.util.Util;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLViewGroup;

public class EasySideQuickMenu extends GLViewGroup {
    public static final int MENU_WIDTH = (int) GLContext.getDimension(R.dimen.easy_sidebar_width);
    public static final int MENU_HEIGHT = (int) GLContext.getDimension(R.dimen.easy_quickmenu_height);

    public static final int ITEM_WIDTH = (int) GLContext.getDimension(R.dimen.easy_item_width);
    public static final int ITEM_HEIGHT = (int) GLContext.getDimension(R.dimen.easy_item_height);

    private Camera mActivityContext;
    private Item mFlashButton;
    private Item mHelpButton;

    public EasySideQuickMenu(Camera context, float x, float y, float w, float h, int zOrder) {
        super(context.getGLContext(), x, y, w, h);

        mActivityContext = context;

        ResourceIDMap.ResourceIDSet resIDsFlash = context.getMenuResourceDepot().mResourceIDMap
                .get(3012);
        if (resIDsFlash != null) {
            MenuResourceBundle bundleFlash = new MenuResourceBundle(
                    resIDsFlash.mNormal, resIDsFlash.mPress, resIDsFlash.mDim,
                    3012, resIDsFlash.mTitle, 0);
            // The flash button's command gets zOrder + 1, one layer above the value passed in.
            MenuCommand cmdFlash = CommandBuilder.buildCommand(
                    3012, context, context.getMenuRoot(),
                    context.getMenuResourceDepot(), zOrder + 1);
            mFlashButton = new Item(context, 0, 0,
                    ITEM_WIDTH, ITEM_HEIGHT, bundleFlash, cmdFlash, 4);

            addView(mFlashButton);
        }

        if (Util.isPkgExist(context, "com.samsung.helphub")
                && Util.isPkgEnabled(context, "com.samsung.helphub")) {
            ResourceIDMap.ResourceIDSet resIDsHelp = context.getMenuResourceDepot().mResourceIDMap
                    .get(3011);
            if (resIDsHelp != null) {
                MenuResourceBundle bundleHelp = new MenuResourceBundle(
                        resIDsHelp.mNormal, resIDsHelp.mPress, resIDsHelp.mDim,
                        3011, resIDsHelp.mTitle, 0);
                // Help button sits at the bottom of the panel (y = MENU_HEIGHT - ITEM_HEIGHT) and
                // is given no command.
                mHelpButton = new Item(context, 0, MENU_HEIGHT - ITEM_HEIGHT,
                        ITEM_WIDTH, ITEM_HEIGHT, bundleHelp, null, 4);

                addView(mHelpButton);
            }
        }
        resetEasySideQuickMenu();
    }

    /**
     * The flash button gets visibility 0 only in shooting mode 0, and 4 in any other mode. The
     * help button is updated only while its package is still present and enabled: it gets 4 in
     * secure mode and 0 otherwise. If the package check fails, the help button keeps its last
     * visibility.
     */
    public void resetEasySideQuickMenu() {
        if (mFlashButton != null) {
            int shootingmode = mActivityContext.getCameraSettings().getShootingMode();
            if (shootingmode == 0) {
                mFlashButton.setVisibility(0);
            } else {
                mFlashButton.setVisibility(4);
            }
        }

        if (Util.isPkgExist(mActivityContext, "com.samsung.helphub")
                && Util.isPkgEnabled(mActivityContext, "com.samsung.helphub")) {
            if (mHelpButton != null) {
                if (mActivityContext.getCameraSettings().isSecureMode()) {
                    mHelpButton.setVisibility(4);
                } else {
                    mHelpButton.setVisibility(0);

                }
            }
        }
    }

    /**
     * The null check is needed because the flash button exists only when resource 3012 was found.
     */
    public void refreshEasySideQuickMenu() {
        if(mFlashButton != null) {
            mFlashButton.refreshItem();
        }
    }
}
