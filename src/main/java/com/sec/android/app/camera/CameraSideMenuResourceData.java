/*
 * Builds a lookup from integer keys to SideMenuResourceBundle objects holding resource ids, and
 * hands the whole map out through getResource. The map is static, so every instance shares it, and
 * each constructor call puts the same keys again, replacing the earlier bundles with new ones.
 * Some bundles take just four values, and others take those four followed by triples of a leading
 * number and two ids. For key 7, the title value is chosen by a resolution check each time the
 * constructor runs.
 */
package com.sec.android.app.camera;

import java.util.HashMap;

public class CameraSideMenuResourceData {
    /**
     * Static and never cleared, so it keeps whatever the most recent constructor run stored, and
     * it is empty until the first instance is built.
     */
    private static HashMap<Integer, SideMenuResourceBundle> mSideMenuResource = new HashMap<Integer, SideMenuResourceBundle>();

    /**
     * Eleven keys are stored: 0, 1, 2, 3, 6, 7, 27, 28, 29, 32 and 36.
     */
    public CameraSideMenuResourceData() {
        mSideMenuResource.put(0, new SideMenuResourceBundle(
                2130837745, 2130837746,
                2130837744, 2131165356));

        mSideMenuResource.put(36, new SideMenuResourceBundle(
                2130837566, 2130837567,
                2130837565, 2131165230));

        mSideMenuResource.put(1, new SideMenuResourceBundle(
                2130838297, 2130838298,
                2130838296, 2131165336, 0,
                2130838297, 2130838298, 1,
                2130838279, 2130838280, 2,
                2130838291, 2130838292, 3,
                2130838300, 2130838301, 4,
                2130838288, 2130838289, 5,
                2130838282, 2130838283, 7,
                2130838276, 2130838277, 8,
                2130838303, 2130838304, 9,
                2130837965, 2130837966, 10,
                2130837962, 2130837963, 11,
                2130837971, 2130837972, 13,
                2130837968, 2130837969));

        // The triples here are not in order of their leading number, which runs 0, 1, 2, 4, 7, 8,
        // 10, 6, 5, 3, 9, 12, 13, 11, so a triple's position in the argument list does not match
        // its number.
        mSideMenuResource.put(2, new SideMenuResourceBundle(
                2130838227, 2130838234,
                2130838211, 2131165325, 0,
                2130838227, 2130838234, 1,
                2130838232, 2130838233, 2,
                2130838222, 2130838223, 4,
                2130838237, 2130838238, 7,
                2130838240, 2130838241, 8,
                2130838213, 2130838214, 10,
                2130838219, 2130838220, 6,
                2130838206, 2130838207, 5,
                2130838246, 2130838247, 3,
                2130838225, 2130838226, 9,
                2130838216, 2130838217, 12,
                2130838209, 2130838210, 13,
                2130838203, 2130838204, 11,
                2130838243, 2130838244));

        mSideMenuResource.put(27, new SideMenuResourceBundle(
                2130838273, 2130838274,
                2130838272, 2131165206));

        mSideMenuResource.put(28, new SideMenuResourceBundle(
                2130837739, 2130837740,
                2130837738, 2131165357));

        mSideMenuResource.put(3, new SideMenuResourceBundle(
                2130838090, 2130838091,
                2130838089, 2131165337, 0,
                2130838087, 2130838088, 1,
                2130838090, 2130838091, 2,
                2130838084, 2130838085));

        mSideMenuResource.put(6, new SideMenuResourceBundle(
                2130838360, 2130838362,
                2130838358, 2131165327, 0,
                2130838360, 2130838362, 1,
                2130838348, 2130838350, 2,
                2130838354, 2130838356, 3,
                2130838342, 2130838344));

        // The title text depends on whether the 2560x1920 resolution is supported
        mSideMenuResource.put(7, new SideMenuResourceBundle(
                2130837788, 2130837789,
                2130837787,
                CameraResolution.compare(CameraResolution.getResolutionID("2560x1920"), 0) >= 0 ? 2131165339
                        : 2131165338, -4,
                2130837776, 2130837777, -3,
                2130837779, 2130837779, -2,
                2130837782, 2130837782, -1,
                2130837785, 2130837785, 0,
                2130837788, 2130837788, 1,
                2130837791, 2130837791, 2,
                2130837794, 2130837794, 3,
                2130837797, 2130837797, 4,
                2130837800, 2130837800));

        // Keys 29 and 32 are given the same fourth value, 2131165358.
        mSideMenuResource.put(29, new SideMenuResourceBundle(
                2130838194, 2130838195,
                2130838193, 2131165358));

        mSideMenuResource.put(32, new SideMenuResourceBundle(
                2130837974, 2130837975,
                2130837973, 2131165358));

    }

    /**
     * Returns the live shared map rather than a copy, so a caller that changes it changes what
     * every instance returns.
     */
    public HashMap<Integer, SideMenuResourceBundle> getResource() {
        return mSideMenuResource;
    }
}
