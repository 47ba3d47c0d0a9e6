package com.sec.android.app.camera.layer.keyscreen.dummyfocusable;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.Nullable;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import com.sec.android.app.camera.util.AccessibilityFocusManager;

/**
 * Empty view with no drawing of its own; its accessibility handling comes from the delegate set in
 * initialize().
 */
public class DummyFocusableView extends View implements DummyFocusableContract.View {
    public DummyFocusableContract.Presenter presenter;

    public DummyFocusableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void initialize() {
        ViewCompat.setAccessibilityDelegate(this, new AccessibilityDelegateCompat() {
            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                // 64: ACTION_ACCESSIBILITY_FOCUS
                if (action == 64) {
                    // When accessibility focus is requested, the focus listeners learn the
                    // target view before default handling runs.
                    AccessibilityFocusManager.setFocusedView(host);
                }
                return super.performAccessibilityAction(host, action, args);
            }

            @Override
            public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
                // 32768: TYPE_VIEW_ACCESSIBILITY_FOCUSED
                if (event.getEventType() == 32768) {
                    // Focus landing on the dummy view itself is cleared and the event is
                    // swallowed. Focus landing on any other view also moves focus to the center
                    // button, but that event is still dispatched.
                    if (DummyFocusableView.this.equals(host)) {
                        host.semClearAccessibilityFocus();
                        requestCenterButtonFocus();
                        return;
                    } else {
                        requestCenterButtonFocus();
                    }
                }
                super.sendAccessibilityEventUnchecked(host, event);
            }
        });
    }

    @Override
    public final void clear() {
    }

    @Override
    public void setVisibility(int visibility) {
        int current = getVisibility();
        super.setVisibility(visibility);
        // Acts only on a real change, so repeating the same visibility does not move focus again.
        if (current != visibility) {
            // When the view is hidden, focus is moved away to the center button.
            if (presenter != null && visibility != VISIBLE) {
                presenter.onRequestCenterButtonFocusRequired();
            }
        }
    }

    private void requestCenterButtonFocus() {
        presenter.onRequestCenterButtonFocusRequired();
    }

    @Override
    public void setPresenter(DummyFocusableContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
