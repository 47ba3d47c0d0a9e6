/*
 * Routes a checkbox or switch state change from a list row to one of two list adapters' static
 * handlers, chosen by a type code fixed at construction. The adapter, view holder and row position
 * captured then are passed through unchanged, together with the button and its new checked state.
 */
package com.sec.android.app.camera.setting;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final int position;
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder viewHolder;

    /**
     * The argument order differs from the field order: i becomes the row position and i2 the
     * dispatch type. The adapter and holder must be of the classes the chosen branch casts to, or
     * the cast fails when the change fires.
     */
    public CheckedChangeDispatcher(RecyclerView.Adapter adapter, RecyclerView.ViewHolder viewHolder, int i, int i2) {
        this.type = i2;
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.position = i;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Type 0 targets the external-storage list, and every other value, not only 1, falls to
        // the document-scan list.
        switch (this.type) {
            case 0:
                SaveToExternalStorageActivity.ListAdapter.onItemCheckChanged((SaveToExternalStorageActivity.ListAdapter) this.adapter, (SaveToExternalStorageActivity.ListAdapter.ItemViewHolder) this.viewHolder, this.position, compoundButton, z);
                return;
            default:
                SceneDocumentScanActivity.ListAdapter.onItemCheckChanged((SceneDocumentScanActivity.ListAdapter) this.adapter, (SceneDocumentScanActivity.ListAdapter.ItemViewHolder) this.viewHolder, this.position, compoundButton, z);
                return;
        }
    }
}
