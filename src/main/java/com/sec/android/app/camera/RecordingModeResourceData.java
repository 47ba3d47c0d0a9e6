/*
 * Defines the recording mode menu's title and its two entries, normal and MMS. Each entry has
 * three drawables and a label string, and the fifth constructor argument is 0 for the first entry
 * and 1 for the second.
 */
package com.sec.android.app.camera;

public class RecordingModeResourceData extends MenuResourceBase {
    public RecordingModeResourceData() {
        super();   
        mTextTitle = R.string.recording_mode_menu_title;
        mMenuResource.add(new MenuResourceBundle (R.drawable.ic_setting_video_normal,  
              R.drawable.ic_setting_video_black, R.drawable.ic_setting_video_active, 
              R.string.recording_mode_menu_normal, 0, 0, 0, 0));
        mMenuResource.add(new MenuResourceBundle (R.drawable.ic_setting_video_mms,  
                R.drawable.ic_setting_video_mms_black, R.drawable.ic_setting_video_mms_active, 
                R.string.recoding_mode_menu_mms, 1, 0, 0, 0));
    }
}
