/*
 * Declares the view and presenter pair for the filter-button guide popup. The view adds only a
 * show call that takes the preview area's bottom edge.
 */
package com.sec.android.app.camera.layer.popup.addingfiltersbuttonguide;

import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupContract;

public interface AddingFiltersButtonGuideContract {

    interface View  extends AbstractPopupContract.View<Presenter> {
        void showAddingFiltersButtonGuidePopup(int blackAreaBottomPosition);
    }

    interface Presenter extends AbstractPopupContract.Presenter {
    }
}
