/*
 * Builds the flash menu's resource list from three prebuilt bundles, auto, on and off, with fifth
 * arguments 0, 1 and 2. The no-argument constructor adds all three; the boolean one can leave out
 * auto.
 */
package com.sec.android.app.camera;

public class FlashModeResourceData extends MenuResourceBase {

    /**
     * Field initialisers build these bundles for each instance before either constructor body adds
     * them.
     */
    private MenuResourceBundle mAutoResource = new MenuResourceBundle(
            R.drawable.com_sec_android_app_camera_menu_flash_auto,
            R.drawable.com_sec_android_app_camera_menu_flash_auto_gl,
            R.drawable.flash_thumb_on,
            R.string.flash_auto, 0, 0, 0, 0);

    private MenuResourceBundle mOnResource = new MenuResourceBundle(
            R.drawable.com_sec_android_app_camera_menu_flash_on,
            R.drawable.com_sec_android_app_camera_menu_flash_on_gl,
            R.drawable.flash_thumb_off,
            R.string.flash_on, 1, 0, 0, 0);

    private MenuResourceBundle mOffResource = new MenuResourceBundle(
            R.drawable.com_sec_android_app_camera_menu_flash_off,
            R.drawable.com_sec_android_app_camera_menu_flash_off_gl,
            R.drawable.flash_thumb_auto,
            R.string.flash_off, 2, 0, 0, 0);

    /**
     * Adds auto, on and off in that order, giving three choices.
     */
    public FlashModeResourceData() {

        this.mTextTitle = R.string.menu_flash;
        mMenuResource.add(mAutoResource);
        mMenuResource.add(mOnResource);
        mMenuResource.add(mOffResource);
    }

    /**
     * The bundles with fifth argument 1 and 2 are always added; the one with 0 is added only when
     * mEnableAuto is true, giving two or three choices.
     */
    public FlashModeResourceData(boolean mEnableAuto) {

        this.mTextTitle = R.string.menu_flash;
        if (mEnableAuto) {
            mMenuResource.add(mAutoResource);
        }
        mMenuResource.add(mOnResource);
        mMenuResource.add(mOffResource);
    }
}
