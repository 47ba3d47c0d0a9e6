/*
 * Builds the review grid data: a title id and three MenuResourceBundle entries whose fifth
 * arguments are 0, 1 and 2 in order, with the last three values 0.
 */
package com.sec.android.app.camera;

public class ReviewResourceData extends MenuResourceBase{

    public ReviewResourceData(){
        mTextTitle = 2131165349;

        mMenuResource.add(new MenuResourceBundle(
                2130837658, 2130837659, 2130837657,
                2131165318, 0, 0, 0,  0));

        mMenuResource.add(new MenuResourceBundle(
               2130837655, 2130837656, 2130837654,
               2131165276, 1, 0, 0, 0));

        mMenuResource.add(new MenuResourceBundle(
                2130837661, 2130837662, 2130837660,
                2131165317, 2, 0, 0, 0));

    }
}
