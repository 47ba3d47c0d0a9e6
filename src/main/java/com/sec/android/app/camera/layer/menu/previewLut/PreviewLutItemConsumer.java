package com.sec.android.app.camera.layer.menu.previewLut;

import camera.interfaces.menu.ItemDisplayInfo;

import java.util.function.Consumer;

/**
 * The int kind picks which static clear helper (the view holder's or the adapter's) receives each
 * ItemDisplayInfo.
 */
public final class PreviewLutItemConsumer implements Consumer {
    public final int kind;

    public PreviewLutItemConsumer(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        ItemDisplayInfo itemDisplayInfo = (ItemDisplayInfo) obj;
        // Kind 0 goes to the ViewHolder variant. Any other value goes to the adapter's variant.
        switch (i) {
            case 0:
                PreviewLutListAdapter.ViewHolder.clearItemSelected(itemDisplayInfo);
                return;
            default:
                PreviewLutListAdapter.clearSelected(itemDisplayInfo);
                return;
        }
    }
}
