package app.keyscreen;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.AccessibilityDelegateCompat;

import app.camera2.FaceFocusDispatcher;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.keyscreen.dummyfocusable.DummyFocusableView;

/**
 * Accessibility delegate for the key screen's dummy focusable view. An accessibility-focus action
 * on any host is reported to FaceFocusDispatcher before normal handling. Every
 * accessibility-focused event resets the key screen layer manager's dummy focus to 0. When the
 * host is the dummy view itself, its accessibility focus is also cleared and the event is
 * swallowed instead of passed to super.
 */
public final class KeyScreenAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final DummyFocusableView focusView;

    public KeyScreenAccessibilityDelegate(final DummyFocusableView focusView) {
        this.focusView = focusView;
    }

    @Override
    public boolean performAccessibilityAction(final View host, final int action, final Bundle args) {
        // 64: ACTION_ACCESSIBILITY_FOCUS
        if (action == 64) {
            FaceFocusDispatcher.updateFocusedView(host);
        }
        return super.performAccessibilityAction(host, action, args);
    }

    @Override
    public void sendAccessibilityEventUnchecked(final View host, final AccessibilityEvent event) {
        // 32768: TYPE_VIEW_ACCESSIBILITY_FOCUSED
        if (event.getEventType() == 32768) {
            // Only the delegate's own dummy view gets its focus cleared and its event dropped;
            // other hosts still dispatch the event after the reset.
            if (this.focusView.equals(host)) {
                host.semClearAccessibilityFocus();
                ((Camera) ((KeyScreenPresenter) this.focusView.presenter).host).getLayerManagerView().getKeyScreenLayerManager().updateDummyFocus(0);
                return;
            } else {
                ((Camera) ((KeyScreenPresenter) this.focusView.presenter).host).getLayerManagerView().getKeyScreenLayerManager().updateDummyFocus(0);
            }
        }
        super.sendAccessibilityEventUnchecked(host, event);
    }
}
