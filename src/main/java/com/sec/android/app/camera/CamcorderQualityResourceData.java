/*
 * Defines the camcorder quality grid entries under the video-mode title: fine, MMS and VGA, with
 * values 0, 1 and 2 in that display order. Each entry pairs a normal and a pressed drawable with a
 * title string. CamcorderQualityMenu receives these values back through item tags.
 */
package com.sec.android.app.camera;

public class CamcorderQualityResourceData extends MenuResourceBase {
    public CamcorderQualityResourceData() {
        mTextTitle = R.string.camera_mode_video;

        mMenuResource.add(new MenuResourceBundle(R.drawable.more_modes_ic_hd, R.drawable.more_modes_ic_hd_press, 2130838002, R.string.mode_camcorder_quality_fine_title,
                0,
                0, 0, 0));

        mMenuResource.add(new MenuResourceBundle(R.drawable.more_modes_ic_smsmms, R.drawable.more_modes_ic_smsmms_press, 2130837996,  R.string.mode_camcorder_quality_mms_title,
                1,
                0, 0, 0));

        mMenuResource.add(new MenuResourceBundle(R.drawable.more_modes_ic_vga, R.drawable.more_modes_ic_vga_press, 2130837999, R.string.mode_camcorder_quality_vga_title,
                2,
                0, 0, 0));
    }
}
