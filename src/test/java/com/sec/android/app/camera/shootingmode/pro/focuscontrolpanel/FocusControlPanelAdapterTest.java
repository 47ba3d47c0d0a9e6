/*
 * Runs the same check for FocusControlPanelAdapter, built with its constructor: a bound holder's
 * pro_item_button click reports the item's own index rather than its adapter position.
 */
package com.sec.android.app.camera.shootingmode.pro.focuscontrolpanel;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.CameraResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.camera.filter.CommandItem;
import camera.interfaces.menu.ItemState;

@RunWith(RobolectricTestRunner.class)
public class FocusControlPanelAdapterTest {

    /** A control panel item is built from its layout, bound, and a tap reports the item's own index. */
    @Test
    public void tappedItemReportsItsOwnIndex() {
        Context context = RuntimeEnvironment.getApplication();
        // The item's description reads CameraResources, which the program inits in CameraApplication.onCreate.
        CameraResources.init(context);
        // Index 7 against position 0: a listener fed the position would record 0 and fail the
        // assert.
        ItemState item = new ItemState(7, new CommandItem(android.R.color.transparent, R.string.AUTO));
        FocusControlPanelAdapter adapter = new FocusControlPanelAdapter(context, Collections.singletonList(item));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // Holds -1 until the listener runs; the array form is what lets the lambda assign to it.
        int[] clicked = {-1};
        adapter.setItemClickListener(index -> clicked[0] = index);

        // The parent is the list with a linear layout manager, but nothing is laid out; creating
        // and binding directly is enough for the click to work.
        FocusControlPanelAdapter.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.pro_item_button).performClick();

        assertEquals(7, clicked[0]);
    }
}
