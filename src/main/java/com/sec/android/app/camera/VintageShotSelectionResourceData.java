/*
 * Defines the vintage menu title and four entries indexed 0 to 3; their text ids are the four that
 * VintageShotView passes to initTextStrings, and the last two entries share the same third
 * resource id.
 */
package com.sec.android.app.camera;

public class VintageShotSelectionResourceData extends MenuResourceBase {
    public VintageShotSelectionResourceData() {
        this.mTextTitle = 2131165224;
        this.mMenuResource.add(new MenuResourceBundle(2130838129, 2130838130, 2130837600, 2131165231, 0, 0, 0, 0));
        this.mMenuResource.add(new MenuResourceBundle(2130838131, 2130838132, 2130837599, 2131165232, 1, 0, 0, 0));
        this.mMenuResource.add(new MenuResourceBundle(2130838124, 2130838125, 2130837601, 2131165233, 2, 0, 0, 0));
        this.mMenuResource.add(new MenuResourceBundle(2130838127, 2130838128, 2130837601, 2131165234, 3, 0, 0, 0));
    }
}
