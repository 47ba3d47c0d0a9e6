/*
 * Passes one ShootingStateListener callback on to the slow-motion presenter's camera UI, and the
 * action number fixed at construction picks what happens. Action 0 hides all popups, and any
 * action above 3 hides the key screen layer, both only when the flag is true. Action 1 shows
 * indicators on true and refreshes them on false. Actions 2 and 3 both forward the flag to
 * updateIndicator.
 */
package app.slowmotion;

import app.camera.settings.ContextProvider;
import app.camera.settings.ScreenElement;
import app.camera.settings.ShootingStateListener;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

public final class ToggleListener implements ShootingStateListener {
    public final int action;
    public final SlowMotionPresenter obj;

    public ToggleListener(SlowMotionPresenter obj, int action) {
        this.action = action;
        this.obj = obj;
    }

    @Override
    public final void onStateChanged(ScreenElement element, boolean z) {
        // Actions 0 and 1 and the default branch cast the presenter's contextProvider to Camera,
        // so a provider of another type throws ClassCastException there.
        switch (action) {
            case 0:
                if (z) {
                    ((PopupLayerView) ((Camera) obj.contextProvider).getLayerManagerView().getPopupLayerManager()).hideAllPopups();
                    return;
                }
                return;
            case 1:
                SlowMotionPresenter slowMotionPresenter = obj;
                ContextProvider contextProvider = slowMotionPresenter.contextProvider;
                if (z) {
                    ((Camera) contextProvider).getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().showIndicators();
                    ((Camera) contextProvider).getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().showTimeIndicators();
                    return;
                }
                // On false, capture indicators are refreshed first. The recording state is then
                // pushed to the indicator manager only while the remaining-time indicator is
                // shown.
                slowMotionPresenter.updateCaptureIndicators();
                if (slowMotionPresenter.isRemainingTimeIndicatorShown()) {
                    ((Camera) contextProvider).getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().updateState(slowMotionPresenter.recordingManager.getState());
                    return;
                }
                return;
            case 2:
                obj.updateIndicator(z);
                return;
            case 3:
                obj.updateIndicator(z);
                return;
            default:
                if (z) {
                    ((Camera) obj.contextProvider).getLayerManagerView().getKeyScreenLayerManager().hideAll();
                    return;
                }
                return;
        }
    }
}
