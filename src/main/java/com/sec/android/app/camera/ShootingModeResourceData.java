/*
 * Builds the shooting-mode grid data: a title id and up to nine MenuResourceBundle entries whose
 * fifth arguments are 0, 7, 3, 1, 2, 8, 9, 10 and 13 in that order, with the last three values 0.
 */
package com.sec.android.app.camera;

public class ShootingModeResourceData extends MenuResourceBase {

    /**
     * The activity is used only to read the attach-mode setting.
     */
    public ShootingModeResourceData(AbstractCameraActivity activityContext) {
        mTextTitle = 2131165336;

        mMenuResource.add(new MenuResourceBundle(2130838324,
                2130838325, 2130838323,
                2131165217, 0, 0, 0,  0));

        mMenuResource.add(new MenuResourceBundle(2130838306,
                2130838307, 2130838305,
                2131165223, 7, 0, 0,  0));

        mMenuResource.add(new MenuResourceBundle(2130838327,
                2130838328, 2130838326,
                2131165221, 3, 0, 0,  0));

        // This mode is not offered in attach mode
        if (!activityContext.getCameraSettings().getAttachMode()) {
            mMenuResource.add(new MenuResourceBundle(
                    2130838315, 2130838316,
                    2130838314, 2131165218, 1, 0, 0, 0));
        }
        // Without attach mode this is the fifth entry; with it, the fourth, since the bundle above
        // is skipped and every later entry moves up a place, leaving eight entries instead of
        // nine.
        mMenuResource.add(new MenuResourceBundle(
                2130838318,
                2130838319, 2130838317,
                2131165220, 2, 0, 0,  0));

        mMenuResource.add(new MenuResourceBundle(
                2130838330, 2130838331,
                2130838329, 2131165224, 8,0,0,0));


        mMenuResource.add(new MenuResourceBundle(2130837699,
                2130837700, 2130837698,
                2131165226, 9, 0, 0,  0));

        mMenuResource.add(new MenuResourceBundle(2130837696,
                2130837697, 2130837695,
                2131165227, 10, 0, 0,  0));

        mMenuResource.add(new MenuResourceBundle(2130838039,
                2130838040, 2130838038,
                2131165229, 13, 0, 0, 0));
    }

}
