package app.camera.ui;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.oneui.common.internal.log.LogTagHelperKt;

import app.blur.BlurTargetCollector;
import app.camera.settings.TipType;
import app.floating.BlurForeground;
import app.floating.ClipBoundsTracker;
import app.floating.FloatingRectCallback;
import app.floating.FloatingToolbar;
import app.panorama.PanoramaModeLayer;
import app.panorama.PanoramaPresenter;
import app.panorama.PanoramaPresenter2;
import app.popup.DispatchConsumer;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.widget.InAppNudgeButton;
import com.sec.android.app.camera.widget.dialer.DialerTickView;

import camera.preset.PresetBarController;
import coroutine.handler.TaskRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Pre-draw hook that runs a per-mode layout fix-up. Modes 5 and up, and negative modes, take the
 * panorama branch.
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
            case 0:
                InAppNudgeButton.handlePreDraw((InAppNudgeButton) target);
                break;
            case 1:
                DialerTickView view = (DialerTickView) target;

                RectF rectF = view.tickBoundsB;
                // Bounds are recomputed only while the view is shown. A redraw happens only when
                // they differ from tickBoundsA.
                if (view.isShown()) {
                    view.tickModel.boundsCalculator.accept(view, rectF);
                    if (!view.tickBoundsA.equals(rectF)) {
                        view.animateTicks(false);
                        view.invalidate();
                    }
                }
                break;
            case 2:
                PresetBarController presetBarController = (PresetBarController) target;

                View popWindow = presetBarController.optionMenu;
                // Keeps the option menu positioned on every frame while it is visible.
                if (popWindow != null && popWindow.getVisibility() == View.VISIBLE) {
                    presetBarController.positionOptionMenu();
                }
                break;
            case 3:
                ClipBoundsTracker clipBoundsTracker = (ClipBoundsTracker) target;
                ((BlurForeground) clipBoundsTracker.sourceBounds).invoke();
                clipBoundsTracker.updateClipBounds();
                break;
            case 4:
                FloatingToolbar toolbar = (FloatingToolbar) target;

                ArrayList list = new ArrayList<>();
                LinkedHashMap map = new LinkedHashMap<>();

                // While blockBlurInvalidate is set, each pre-draw only logs and collects nothing.
                if (toolbar.blockBlurInvalidate) {
                    LogTagHelperKt.debug(toolbar,
                            "onPreDrawListener blockBlurInvalidate " + toolbar.getClass().getSimpleName());
                } else {
                    BlurTargetCollector collector = new BlurTargetCollector(toolbar, list, map);

                    toolbar.blurTargets.forEach(new DispatchConsumer(collector, 14));
                    // isBlurUpdatePending folds repeated pre-draws into a single posted task, 10
                    // ms later. Nothing is posted when no target was collected.
                    if (!list.isEmpty() && !toolbar.isBlurUpdatePending) {
                        toolbar.isBlurUpdatePending = true;
                        toolbar.handler.postDelayed(new TaskRunner(3, list, toolbar), 10L);
                        // Both passes go over the same map, with callback mode 1 before mode 0.
                        map.forEach(new DispatchConsumer(new FloatingRectCallback(toolbar, 1), 15));
                        map.forEach(new DispatchConsumer(new FloatingRectCallback(toolbar, 0), 13));
                    }
                }
                break;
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
