/*
 * Defines the presenter and view roles of the scan quick-view button: the view reports how many
 * scan files exist, and the presenter supplies a thumbnail loader and handles clicks.
 */
package com.sec.android.app.camera.shootingmode.scan.quickview;

import com.sec.android.app.camera.interfaces.BaseContract;

public interface ScanQuickViewButtonContract {
    interface Presenter extends BaseContract.Presenter {
        ScanQuickViewThumbnailLoader getQuickViewThumbnailLoader();

        void onQuickViewButtonClicked();
    }

    interface View extends BaseContract.View<Presenter> {
        void updateScanFileCounter(int size);
    }
}
