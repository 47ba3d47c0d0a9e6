/*
 * Defines the white balance title and five entries whose fifth argument counts 0 to 4 in list
 * order, while their text ids do not run in ascending order, so entry order is set by the add
 * calls.
 */
package com.sec.android.app.camera;

public class WhiteBalanceResourceData extends MenuResourceBase {
    public WhiteBalanceResourceData() {
        this.mTextTitle = 2131165329;
        this.mMenuResource.add(new MenuResourceBundle(2130838382, 2130838383, 2130838381, 2131165235, 0, 0, 0, 0));
        this.mMenuResource.add(new MenuResourceBundle(2130838388, 2130838389, 2130838387, 2131165237, 1, 0, 0, 0));
        this.mMenuResource.add(new MenuResourceBundle(2130838385, 2130838386, 2130838384, 2131165236, 2, 0, 0, 0));
        this.mMenuResource.add(new MenuResourceBundle(2130838400, 2130838401, 2130838399, 2131165241, 3, 0, 0, 0));
        this.mMenuResource.add(new MenuResourceBundle(2130838391, 2130838392, 2130838390, 2131165238, 4, 0, 0, 0));
    }
}
