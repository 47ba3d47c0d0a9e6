package com.sec.android.app.camera.layer.keyscreen.dummyfocusable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import app.camera.settings.PresentableView;
import app.camera.settings.Startable;

import app.keyscreen.KeyScreenAccessibilityDelegate;
import app.keyscreen.KeyScreenHandler;
import app.keyscreen.KeyScreenPresenter;

import com.sec.android.app.camera.Camera;

/**
 * Empty view with no drawing of its own; its accessibility handling comes from the delegate set in
 * initialize().
 */
public class DummyFocusableView extends View implements PresentableView {
    public KeyScreenHandler presenter;

    public DummyFocusableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void initialize() {
        ViewCompat.setAccessibilityDelegate(this, new KeyScreenAccessibilityDelegate(this));
    }

    @Override
    public final void clear() {
    }

    @Override
    public void setPresenter(Startable presenter) {
        // Any presenter that is not a KeyScreenHandler throws ClassCastException here.
        setPresenter((KeyScreenHandler) presenter);
    }

    @Override
    public void setVisibility(int visibility) {
        int current = getVisibility();
        super.setVisibility(visibility);
        // Acts only on a real change, so repeating the same visibility does not move focus again.
        if (current != visibility) {
            // When the view is hidden, focus is moved away through the key screen layer manager.
            // This needs a presenter that is a KeyScreenPresenter whose cameraContext is a Camera.
            if (presenter != null && visibility != VISIBLE) {
                ((Camera) ((KeyScreenPresenter) presenter).cameraContext).getLayerManager()
                        .getKeyScreenLayerManager().updateFocus(0);
            }
        }
    }

    public void setPresenter(KeyScreenHandler presenter) {
        this.presenter = presenter;
    }
}
