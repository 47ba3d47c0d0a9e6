/*
 * Defines the timer menu title and four grid entries, each with four resource ids, then an index
 * running 0 to 3 in list order, then four zeros.
 */
package com.sec.android.app.camera;

public class TimerResourceData extends MenuResourceBase {
    public TimerResourceData() {
        this.mTextTitle = 2131165327;
        this.mMenuResource.add(new MenuResourceBundle(2130838359, 2130838361, 2130838357, 2131165318, 0, 0, 0, 0));
        this.mMenuResource.add(new MenuResourceBundle(2130838347, 2130838349, 2130838345, 2131165276, 1, 0, 0, 0));
        this.mMenuResource.add(new MenuResourceBundle(2130838353, 2130838355, 2130838351, 2131165277, 2, 0, 0, 0));
        this.mMenuResource.add(new MenuResourceBundle(2130838341, 2130838343, 2130838339, 2131165278, 3, 0, 0, 0));
    }
}
