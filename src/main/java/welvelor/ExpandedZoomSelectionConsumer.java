/*
 * Applied to each item binding of the expanded shortcut list. It marks as selected the button
 * whose zoom value matches the current ratio and unselects the rest. It also redraws every
 * background from the list's darkMode flag.
 */
package welvelor;

import app.databinding.ZoomBaseBinding;

import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomExpandedShortcutButton;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomExpandedShortcutListView;

import java.util.function.Consumer;

public final class ExpandedZoomSelectionConsumer implements Consumer {
    public final ZoomExpandedShortcutListView listView;
    public final float zoomRatio;

    public ExpandedZoomSelectionConsumer(ZoomExpandedShortcutListView listView, float zoomRatio) {
        this.listView = listView;
        this.zoomRatio = zoomRatio;
    }

    @Override
    public void accept(Object obj) {
        ZoomBaseBinding binding = (ZoomBaseBinding) obj;
        int dummy = ZoomExpandedShortcutListView.DEFAULT_VALUE;

        ZoomExpandedShortcutListView listView = this.listView;
        listView.getClass();

        ZoomExpandedShortcutButton itemView = (ZoomExpandedShortcutButton) binding.getRoot();
        int zoomValue = itemView.getZoomValue();
        // Drops everything below hundreds, then converts to a ratio: 2350 / 100 = 23, times 100 =
        // 2300, / 1000 = 2.3. The match is exact float equality with zoomRatio.
        boolean selected = ((float) ((zoomValue / 100) * 100) / 1000.0f) == this.zoomRatio;

        itemView.setSelected(selected);
        // Runs whether or not the item matched, so every background follows the list's dark mode.
        itemView.updateBackground(listView.darkMode);
    }
}
