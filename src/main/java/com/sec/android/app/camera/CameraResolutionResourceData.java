/*
 * Builds the ordered list of eight resolution entries that the resolution grid is set up from, all
 * under the resolution title string. Each entry passes normal, selected and disabled images, a
 * label string, a fifth integer and three trailing zeros. The first four entries name these
 * through R constants, while the last four pass literal integers in the same positions.
 */
package com.sec.android.app.camera;

public class CameraResolutionResourceData extends MenuResourceBase {
    public CameraResolutionResourceData() {
        mTextTitle = R.string.camera_menuitem_resolution;
        // The fifth argument runs 0, 1, 2, 3 across the first four entries, so it matches each
        // entry's list index.
        mMenuResource.add(new MenuResourceBundle(R.drawable.btn_resolution_large_01_normal_holo, 
                                        R.drawable.btn_resolution_large_01_selected_holo,
                                        R.drawable.btn_resolution_large_01_disable_holo,
                                        R.string.camera_menuitem_resolution_resolution_large,
                                        0, 0, 0, 0));
        
        mMenuResource.add(new MenuResourceBundle(R.drawable.btn_resolution_mediumwide_01_normal_holo, 
                                        R.drawable.btn_resolution_mediumwide_01_selected_holo,
                                        R.drawable.btn_resolution_mediumwide_01_disable_holo,
                                        R.string.camera_menuitem_resolution_resolution_mediumwide,
                                        1, 0, 0, 0));
        
        mMenuResource.add(new MenuResourceBundle(R.drawable.btn_resolution_medium_01_normal_holo, 
                                        R.drawable.btn_resolution_medium_01_selected_holo,
                                        R.drawable.btn_resolution_medium_01_disable_holo,
                                        R.string.camera_menuitem_resolution_resolution_medium,
                                        2, 0, 0, 0));
        
        mMenuResource.add(new MenuResourceBundle(R.drawable.btn_resolution_small_01_normal_holo, 
                                        R.drawable.btn_resolution_small_01_selected_holo,
                                        R.drawable.btn_resolution_small_01_disable_holo,
                                        R.string.camera_menuitem_resolution_resolution_small,
                                        3, 0, 0, 0));
        
        // This entry and the next carry 4 and 5 as the fifth argument, so they still match their
        // indexes.
        mMenuResource.add(new MenuResourceBundle(2130838168, 
                                        2130838169,
                                        2130838167,
                                        2131165259,
                                        4, 0, 0, 0));
        
        mMenuResource.add(new MenuResourceBundle(2130838183, 
                                        2130838184,
                                        2130838182,
                                        2131165260,
                                        5, 0, 0, 0));
        
        // The fifth argument skips 6 here, so from this entry on it no longer equals the list
        // index. This seventh entry carries 7 at index 6, and the last entry carries 8 at index 7.
        mMenuResource.add(new MenuResourceBundle(2130838162, 
                                        2130838163,
                                        2130838161,
                                        2131165265,
                                        7, 0, 0, 0));
        
        mMenuResource.add(new MenuResourceBundle(2130838180, 
                                        2130838181,
                                        2130838179,
                                        2131165263,
                                        8, 0, 0, 0));
        
    }
}
