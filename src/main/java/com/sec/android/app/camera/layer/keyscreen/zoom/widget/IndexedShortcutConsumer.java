/*
 * Holds a zoom shortcut list view and a float so it can act as a Consumer over item bindings. Each
 * binding is passed, with both held values, to a static state updater that mode selects.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.widget;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.databinding.ZoomLensShortcutBindingBase;
import app.camera.databinding.ZoomShortcutBaseBinding;

import java.util.function.Consumer;

public final class IndexedShortcutConsumer implements Consumer {
    public final RecyclerView view;
    public final int mode;
    public final float value;

    @Override
    public final void accept(Object it) {
        // Mode 0 expects a ZoomLensShortcutListView with lens bindings. Any other mode casts to
        // ZoomShortcutListView, so a mismatched view or binding throws ClassCastException.
        switch (mode) {
            case 0:
                ZoomLensShortcutListView.updateLensShortcutButtonState((ZoomLensShortcutListView) view, value, (ZoomLensShortcutBindingBase) it);
                break;
            default:
                ZoomShortcutListView.applyShortcutButtonState((ZoomShortcutListView) view, value, (ZoomShortcutBaseBinding) it);
                break;
        }
    }

    public IndexedShortcutConsumer(RecyclerView view, float value, int mode) {
        this.mode = mode;
        this.view = view;
        this.value = value;
    }
}
