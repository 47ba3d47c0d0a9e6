/*
 * Sets the inherited title id and adds four effect entries to the inherited list, each with a
 * fifth argument running 0 to 3 in the order added.
 */
package com.sec.android.app.camera;

public class EffectResourceData extends MenuResourceBase {

    public EffectResourceData() {
        mTextTitle=2131165330;
        mMenuResource.add(new MenuResourceBundle(2130837619,2130837620,2130837618,2131165231,0,0,0,0));
        mMenuResource.add(new MenuResourceBundle(2130837616,2130837617,2130837615,2131165251,1,0,0,0));
        mMenuResource.add(new MenuResourceBundle(2130837613,2130837614,2130837612,2131165249,2,0,0,0));
        mMenuResource.add(new MenuResourceBundle(2130837622,2130837623,2130837621,2131165250,3,0,0,0));

    }
}
