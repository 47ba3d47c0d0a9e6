/*
 * Drives the guide popup. The constructor loads its style, and start passes the view the bottom
 * edge of the preview layout rect, which the view uses to choose the title's background. stop adds
 * nothing to the base behaviour.
 */
package com.sec.android.app.camera.layer.popup.addingfiltersbuttonguide;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupPresenter;

public class AddingFiltersButtonGuidePresenter extends AbstractPopupPresenter<AddingFiltersButtonGuideContract.View>
        implements AddingFiltersButtonGuideContract.Presenter {

    public AddingFiltersButtonGuidePresenter(CameraContext cameraContext, AddingFiltersButtonGuideContract.View view, PopupLayerManager.PopupId id) {
        super(cameraContext, view, id);

        loadStyleFromResource();
    }

    @Override
    public void start() {
        super.start();

        // The rect is read on every start, so a preview layout that changed after construction is
        // picked up.
        mView.showAddingFiltersButtonGuidePopup(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
    }

    @Override
    public void stop() {
        super.stop();
    }
}
