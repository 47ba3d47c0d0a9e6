package com.sec.android.app.camera.shootingmode.more.itemview;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import com.sec.android.app.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListItemViewTest {

    /**
     * The more grid and linear lists' adapters and the chooser menu cast their item views to
     * AbstractItemView to bind an item and read its command back; the item layouts' roots must be
     * AbstractItemViews (they were FadeOutLayouts: a ClassCastException on the first bind).
     */
    @Test
    public void itemLayoutsAreAbstractItemViews() {
        for (int layout : new int[] {R.layout.more_grid_list_item, R.layout.more_linear_list_item}) {
            View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null, false);
            assertTrue(root instanceof AbstractItemView);
        }
    }
}
