/*
 * Builds the grid data for ShutterSoundContinuousMenu: a title id and a single entry whose fifth
 * argument is 1.
 */
package com.sec.android.app.camera;

public class ShutterSoundContinuousResourceData extends MenuResourceBase {

    public ShutterSoundContinuousResourceData () {
        mTextTitle = 2131165333;
        mMenuResource.add(new MenuResourceBundle(
                2130838047, 2130838048, 2130838046,
                2131165281, 1, 0, 0, 0));

   }
}
