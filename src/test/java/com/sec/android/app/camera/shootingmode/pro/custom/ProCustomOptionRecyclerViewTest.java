package com.sec.android.app.camera.shootingmode.pro.custom;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProCustomOptionRecyclerViewTest {

    /**
     * The supported flag switches the list's fading edges through RecyclerView's
     * seslSetFadingEdgeEnabled, a member of the vendor's androidx fork (both orientations fade).
     */
    @Test
    public void supportedFlagSwitchesTheFadingEdgesThroughTheForkMember() {
        ProCustomOptionRecyclerView list =
                new ProCustomOptionRecyclerView(RuntimeEnvironment.getApplication(), null);

        list.setVerticalFadingEdgeSupported(true);
        assertTrue(list.isVerticalFadingEdgeEnabled());
        assertTrue(list.isHorizontalFadingEdgeEnabled());

        list.setVerticalFadingEdgeSupported(false);
        assertFalse(list.isVerticalFadingEdgeEnabled());
        assertFalse(list.isHorizontalFadingEdgeEnabled());
    }
}
