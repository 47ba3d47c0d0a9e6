/*
 * Fills the continuous focus menu with a title and two entries, picture and video, each using the
 * same drawable as its first and third arguments.
 */
package com.sec.android.app.camera;

public class FocusModeContinuousResourceData extends MenuResourceBase {

    public FocusModeContinuousResourceData() {

        this.mTextTitle = R.string.menu_focus_continuous;
        // Fifth arguments here are 1 for picture and 2 for video.
        mMenuResource.add(new MenuResourceBundle(
                R.drawable.com_sec_android_app_camera_menu_focus_continuous_picture,
                R.drawable.com_sec_android_app_camera_menu_focus_continuous_picture_gl,
                R.drawable.com_sec_android_app_camera_menu_focus_continuous_picture,
                R.string.focus_mode_picture,
                1, 0, 0, 0));
        mMenuResource.add(new MenuResourceBundle(
                R.drawable.com_sec_android_app_camera_menu_focus_continuous_video,
                R.drawable.com_sec_android_app_camera_menu_focus_continuous_video_gl,
                R.drawable.com_sec_android_app_camera_menu_focus_continuous_video,
                R.string.focus_mode_video,
                2, 0, 0, 0));
    }
}
