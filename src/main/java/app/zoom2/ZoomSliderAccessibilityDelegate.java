/*
 * Accessibility delegate for ZoomSlider that handles focus and scroll actions itself and passes
 * every other action to ButtonAccessibilityDelegate.
 */
package app.zoom2;

import android.os.Bundle;
import android.view.View;

import app.camera.ui.ButtonAccessibilityDelegate;

import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import java.util.Optional;

import zoom.ViewHolderCallbackConsumer;

import app.camera2.VoiceAssistantManager;
import app.camera2.FaceFocusDispatcher;

public final class ZoomSliderAccessibilityDelegate extends ButtonAccessibilityDelegate {
    public final ZoomSlider slider;

    public ZoomSliderAccessibilityDelegate(ZoomSlider zoomSlider) {
        this.slider = zoomSlider;
    }

    @Override // app.camera.ui.ButtonAccessibilityDelegate, androidx.core.view.AccessibilityDelegateCompat
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        ZoomSlider zoomSlider = this.slider;
        if (i != 64) {
            if (i == 4096) {
                if (VoiceAssistantManager.isVoiceAssistantActive(zoomSlider.getContext())) {
                    // ignoreScrollEvent is raised around the flingListener call and the
                    // announcement, so scroll callbacks arriving during them are skipped, and it
                    // is lowered again before returning.
                    zoomSlider.setIgnoreScrollEvent(true);
                    Optional.ofNullable(zoomSlider.flingListener).ifPresent(new ViewHolderCallbackConsumer(14));
                    ((ZoomSliderPresenterImpl) zoomSlider.mPresenter).announceZoom();
                    zoomSlider.setIgnoreScrollEvent(false);
                    return true;
                }
            } else {
                if (i != 8192) {
                    return super.performAccessibilityAction(view, i, bundle);
                }
                if (VoiceAssistantManager.isVoiceAssistantActive(zoomSlider.getContext())) {
                    zoomSlider.setIgnoreScrollEvent(true);
                    Optional.ofNullable(zoomSlider.flingListener).ifPresent(new ViewHolderCallbackConsumer(15));
                    ((ZoomSliderPresenterImpl) zoomSlider.mPresenter).announceZoom();
                    zoomSlider.setIgnoreScrollEvent(false);
                    return true;
                }
            }
            // Scroll actions report true even when the voice assistant is off and nothing was
            // done.
            return true;
        }
        // On accessibility focus, the description is refreshed from the effective ZOOM_VALUE
        // before the base class handles the action.
        FaceFocusDispatcher.updateFocusedView(view);
        ZoomSliderPresenterImpl zoomSliderPresenterImpl = (ZoomSliderPresenterImpl) zoomSlider.mPresenter;
        int effectiveValue = ((CameraSettings) zoomSliderPresenterImpl.zoomSource).getEffectiveValue(SettingKey.ZOOM_VALUE);
        ZoomSliderContract zoomSliderContract = zoomSliderPresenterImpl.view;
        int applyAsInt = zoomSliderPresenterImpl.zoomToValue.applyAsInt(effectiveValue);
        ZoomSlider zoomSlider2 = (ZoomSlider) zoomSliderContract;
        zoomSlider2.setContentDescription(zoomSlider2.getZoomDescription(effectiveValue, applyAsInt));
        return super.performAccessibilityAction(view, i, bundle);
    }
}
