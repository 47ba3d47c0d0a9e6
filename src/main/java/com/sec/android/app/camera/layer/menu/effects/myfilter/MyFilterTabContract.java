/*
 * Pairs the presenter and view of the user filter tab on top of the shared filter tab contract,
 * adding a create-filter action, its button visibility and a per-position thumbnail refresh.
 */
package com.sec.android.app.camera.layer.menu.effects.myfilter;

import com.sec.android.app.camera.layer.menu.effects.abstraction.AbstractFilterTabContract;

public interface MyFilterTabContract {
    interface Presenter extends AbstractFilterTabContract.Presenter {
        boolean onCreateMyFilterClick();
    }

    public interface View extends AbstractFilterTabContract.View<Presenter> {
        void setCreateMyFilterButtonVisibility(boolean visibility);
        void notifyOriginalThumbnailUpdated(int position);
    }
}
