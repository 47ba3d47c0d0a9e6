/*
 * Builds the data for the scene-mode grid: a title id plus fourteen MenuResourceBundle entries
 * added in sequence, whose fifth argument runs from 0 to 13. In every entry the sixth argument
 * repeats the fourth. The first entry also repeats it as its seventh, while each of the others has
 * its own value there.
 */
package com.sec.android.app.camera;

public class SceneModeResourceData extends MenuResourceBase{

    public SceneModeResourceData(){
        mTextTitle = 2131165325;
        // List position matches the fifth argument here, so an entry appended after the last one
        // takes 14 to keep that match. Of the first three arguments, the first equals the third in
        // nine entries; in the entries with fifth argument 8, 9, 11, 12 and 13 it does not.
        mMenuResource.add(new MenuResourceBundle(
                2130838270, 2130838271, 2130838270,
                2131165290, 0, 2131165290,
                2131165290, 2130838141));

        mMenuResource.add(new MenuResourceBundle(
               2130837681, 2130837682, 2130837681,
               2131165291, 1, 2131165291,
               2131165304, 2130838192));

        mMenuResource.add(new MenuResourceBundle(
                2130838264, 2130838265, 2130838264,
                2131165292, 2, 2131165292,
                2131165305, 2130838113));

        mMenuResource.add(new MenuResourceBundle(
                2130838267, 2130838268, 2130838267,
                2131165299, 3, 2131165299,
                2131165312, 2130838139));


        mMenuResource.add(new MenuResourceBundle(
               2130837684, 2130837685, 2130837684,
               2131165293, 4, 2131165293,
               2131165306, 2130838334));

        mMenuResource.add(new MenuResourceBundle(
                2130837678, 2130837679, 2130837678,
                2131165294, 5, 2131165294,
                2131165307, 2130838112));

        mMenuResource.add(new MenuResourceBundle(
                2130838252, 2130838253, 2130838252,
                2131165295, 6, 2131165295,
                2131165308, 2130837731));

        mMenuResource.add(new MenuResourceBundle(
                2130837687, 2130837688, 2130837687,
                2131165296, 7, 2131165296,
                2131165309, 2130838335));

        mMenuResource.add(new MenuResourceBundle(
               2130838258, 2130838259, 2130838259,
               2131165297, 8, 2131165297,
               2131165310, 2130838065));

        mMenuResource.add(new MenuResourceBundle(
                2130838261, 2130838262, 2130838260,
                2131165298, 9, 2131165298,
                2131165311, 2130838081));

        mMenuResource.add(new MenuResourceBundle(
                2130837675, 2130837676, 2130837675,
                2131165300, 10, 2131165300,
                2131165313, 2130838082));

        mMenuResource.add(new MenuResourceBundle(
                2130837690, 2130837691, 2130837689,
                2131165301, 11, 2131165301,
                2131165314, 2130838338));

        mMenuResource.add(new MenuResourceBundle(
                2130838255, 2130838256, 2130838254,
                2131165302, 12, 2131165302,
                2131165315, 2130838064));

        mMenuResource.add(new MenuResourceBundle(
                2130837672, 2130837673, 2130837671,
                2131165303, 13, 2131165303,
                2131165316, 2130837716));
    }
}
