/*
 * Fills the metering menu's resource list with a title and three entries, spot, center and matrix.
 * Each entry bundles a normal drawable, a _gl drawable, an icon and a label string.
 */
package com.sec.android.app.camera;

public class ExposuremeterResourceData extends MenuResourceBase {

    public ExposuremeterResourceData() {

        this.mTextTitle = R.string.menu_exposuremeter;
        // Entries are added as spot, center and matrix, with fifth arguments 0, 1 and 2 in that
        // order.
        mMenuResource.add(new MenuResourceBundle(
                R.drawable.com_sec_android_app_camera_menu_exposuremeter_spot,
                R.drawable.com_sec_android_app_camera_menu_exposuremeter_spot_gl,
                R.drawable.icon_spot,
                R.string.exposuremeter_spot,
                0, 0, 0, 0));
        mMenuResource.add(new MenuResourceBundle(
                R.drawable.com_sec_android_app_camera_menu_exposuremeter_center,
                R.drawable.com_sec_android_app_camera_menu_exposuremeter_center_gl,
                R.drawable.icon_center_weight,
                R.string.exposuremeter_center,
                1, 0, 0, 0));
        mMenuResource.add(new MenuResourceBundle(
                R.drawable.com_sec_android_app_camera_menu_exposuremeter_matrix,
                R.drawable.com_sec_android_app_camera_menu_exposuremeter_matrix_gl,
                R.drawable.icon_matrix,
                R.string.exposuremeter_matrix,
                2, 0, 0, 0));
    }
}
