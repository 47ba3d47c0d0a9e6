package com.sec.android.app.camera.layer.menu.manualcolortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.camera.filter.CommandItem;
import camera.interfaces.menu.ItemState;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManualColorTunePanelAdapterTest {

    /**
     * The values come in dialer order (tint, contrast, saturation, highlight, shadow) and each
     * button (contrast, highlight, shadow, saturation, tint) shows its own option's value; selecting
     * a button deselects the one selected before, and an invalid position changes nothing.
     */
    @Test
    public void buttonsShowTheirOwnOptionsValueAndOneIsSelected() {
        List<ItemState> items = new ArrayList<>();
        for (int option = 0; option < 5; option++) {
            items.add(new ItemState(option, new CommandItem(0, 0)));
        }
        ManualColorTunePanelAdapter adapter = new ManualColorTunePanelAdapter(RuntimeEnvironment.getApplication(), items);

        adapter.initializeButtonText(new int[] {-4, 1, 2, 3, -5});
        List<String> labels = new ArrayList<>();
        items.forEach(item -> labels.add(item.label));
        assertEquals(List.of("1", "3", "-5", "2", "-4"), labels);

        adapter.setSelected(1, true);
        adapter.setSelected(3, true);
        adapter.setSelected(7, true);
        assertFalse(items.get(1).selected);
        assertTrue(items.get(3).selected);
        assertEquals(1, items.stream().filter(item -> item.selected).count());
    }
}
