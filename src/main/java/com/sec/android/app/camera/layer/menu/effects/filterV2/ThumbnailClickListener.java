/*
 * One click listener class shared by two hosts, a filter detail slider layout and a multi-preview
 * list view. Each constructor fixes the case index and stores the host, a position and a data
 * object; onClick casts them back and calls that host's static click handler with the clicked
 * view.
 */
package com.sec.android.app.camera.layer.menu.effects.filterV2;

import android.view.View;
import android.widget.FrameLayout;

import camera.interfaces.menu.CommandThumbnail;

import com.sec.android.app.camera.shootingmode.multirecording.multipreviewlist.MultiPreviewListView;

import app.camera.databinding.FilterSliderBinding;

public final class ThumbnailClickListener implements View.OnClickListener {
    public final int caseIndex;
    /**
     * A FilterSliderBinding for case 0 or a CommandThumbnail for case 1; its type is known only
     * through caseIndex.
     */
    public final Object data;
    public final FrameLayout host;
    public final int position;

    public ThumbnailClickListener(FilterDetailSliderLayout filterDetailSliderLayout, int i, FilterSliderBinding filterSliderBinding) {
        // The case index comes from which constructor is used, not from an argument; the two
        // constructors also take position and data in different orders.
        this.caseIndex = 0;
        this.host = filterDetailSliderLayout;
        this.position = i;
        this.data = filterSliderBinding;
    }

    public ThumbnailClickListener(MultiPreviewListView multiPreviewListView, CommandThumbnail commandThumbnail, int i) {
        this.caseIndex = 1;
        this.host = multiPreviewListView;
        this.data = commandThumbnail;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                FilterDetailSliderLayout.onLayoutItemClicked((FilterDetailSliderLayout) this.host, this.position, (FilterSliderBinding) this.data, view);
                return;
            default:
                MultiPreviewListView.handleThumbnailClick((MultiPreviewListView) this.host, (CommandThumbnail) this.data, this.position, view);
                return;
        }
    }
}
