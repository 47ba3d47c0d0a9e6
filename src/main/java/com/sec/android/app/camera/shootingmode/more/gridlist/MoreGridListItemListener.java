/*
 * Forwards two callback interfaces to static methods through one untyped target, which each
 * callback casts to the type it needs.
 */
package com.sec.android.app.camera.shootingmode.more.gridlist;

import android.view.View;
import android.widget.ImageView;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;

public final class MoreGridListItemListener implements MoreGridListAdapter.ItemClickListener, PreviewAnimationLayerManager.PreviewSnapshotEventListener {
    /**
     * Must be a MoreGridListView for item clicks or a MoreGridListPresenter for snapshot events,
     * because each callback casts it to only one of these. Calling the other callback throws
     * ClassCastException.
     */
    public final Object target;

    public MoreGridListItemListener(Object obj) {
        this.target = obj;
    }

    @Override // com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListAdapter.ItemClickListener
    public void onItemClick(View view, CommandId commandId) {
        // Passes the clicked view and its command id unchanged to the view's click handler.
        MoreGridListView.runItemClick((MoreGridListView) this.target, view, commandId);
    }

    @Override // com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager.PreviewSnapshotEventListener
    public void onPreviewSnapshotShow(ImageView imageView) {
        MoreGridListPresenter.showInstallPopupForView((MoreGridListPresenter) this.target, imageView);
    }
}
