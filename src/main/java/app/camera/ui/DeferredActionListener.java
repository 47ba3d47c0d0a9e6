package app.camera.ui;

import android.view.ViewTreeObserver;


import app.camera.settings.TipType;
import app.panorama.PanoramaModeLayer;
import app.panorama.PanoramaPresenter;
import app.panorama.PanoramaPresenter2;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.popup.PopupLayerView;



/**
 * Pre-draw hook that runs a per-mode layout fix-up. Modes 5 and up, and negative modes, take the
 * panorama branch. Modes 0 to 4 are gone: only the other version's preset bar, which stays out,
 * or nothing built them.
 */
public final class DeferredActionListener implements ViewTreeObserver.OnPreDrawListener {
    public final int mode;
    public final Object target;

    public DeferredActionListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onPreDraw() {
        switch (mode) {
            case 5:
            default:
                PanoramaModeLayer panoramaModeLayer = (PanoramaModeLayer) target;
                PanoramaPresenter2 presenter2 = (PanoramaPresenter2) ((PanoramaPresenter) panoramaModeLayer.presenter);

                // The landscape guide is re-shown only for dual panorama, with the guide or tips
                // shown, while the help guide popup is visible.
                if (presenter2.isDualPanoramaType() &&
                        (presenter2.isLandscapeGuideShown || presenter2.isDualTipsShown) &&
                        ((PopupLayerView) ((Camera) presenter2.camera).getLayerManagerView().getPopupLayerManager()).isAnyPopupVisible(
                                new TipType[]{TipType.PANORAMA_HELP_GUIDE})) {
                    presenter2.showLandscapeGuide();
                }
                break;
        }
        // Always true, so drawing is never cancelled.
        return true;
    }
}
