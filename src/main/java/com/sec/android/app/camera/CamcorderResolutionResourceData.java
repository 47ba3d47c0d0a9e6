/*
 * Builds the camcorder resolution grid entries, each holding normal and pressed drawables, a title
 * and a resolution value. The entries for values 9, 10 and 7 depend on comparisons against the ID
 * for "1280x720", while values 12 and 13 are always present. Entries keep the order added, so a
 * device where only 7 passes gets the list 7, 12, 13.
 */
package com.sec.android.app.camera;

public class CamcorderResolutionResourceData extends MenuResourceBase {
    public CamcorderResolutionResourceData() {
        mTextTitle = R.string.camcorder_resolution_icon_content_description;

        // The larger resolutions are listed only if 1280x720 compares at least as high as each of them.
        if (CameraResolution.compare(CameraResolution.getResolutionID("1280x720"), 9) >= 0) {
            mMenuResource.add(new MenuResourceBundle(R.drawable.more_resolutions_ic_wxga16_9, R.drawable.more_resolutions_ic_wxga16_9_press, 2130838363, R.string.resolution_hd_16_9_title,
                    9,
                    0, 0, 0));
        }
        if (CameraResolution.compare(CameraResolution.getResolutionID("1280x720"), 10) >= 0) {
            mMenuResource.add(new MenuResourceBundle(R.drawable.more_resolutions_ic_wvga16_9, R.drawable.more_resolutions_ic_wvga16_9_press, 2130838375, R.string.resolution_hd_16_9_wvga_title,
            10,
            0, 0, 0));
        }

        if (CameraResolution.compare(CameraResolution.getResolutionID("1280x720"), 7) >= 0) {
            mMenuResource.add(new MenuResourceBundle(R.drawable.more_resolutions_ic_hdty_patch, R.drawable.more_resolutions_ic_hdty_patch_press, 2130838372, R.string.resolution_hdty_title,
                    7,
                    0, 0, 0));
        }

        // These last two entries are added without any check, so the list never has fewer than two
        // items.
        mMenuResource.add(new MenuResourceBundle(R.drawable.more_resolutions_ic_vga, R.drawable.more_resolutions_ic_vga_press, 2130838369, R.string.resolution_vga_title,
                12,
                0, 0, 0));

        mMenuResource.add(new MenuResourceBundle(R.drawable.more_resolutions_ic_qvga, R.drawable.more_resolutions_ic_qvga_press, 2130838366, R.string.resolution_qvga_title,
                13,
                0, 0, 0));
    }
}
