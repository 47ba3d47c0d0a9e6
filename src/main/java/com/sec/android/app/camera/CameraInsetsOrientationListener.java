/*
 * Serves two callbacks with one object. Inset changes go to
 * CameraWindowManager.applySystemBarInsets, and the insets it returns are passed back. Orientation
 * changes go to Camera.handleLayerOrientationChanged.
 */
package com.sec.android.app.camera;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

// The target is a CameraWindowManager for insets and a Camera for orientation changes.
public final class CameraInsetsOrientationListener implements MainLayout.OrientationEventListener, OnApplyWindowInsetsListener {
    public final Object target;

    public CameraInsetsOrientationListener(Object target) {
        this.target = target;
	}

	@Override // androidx.core.view.OnApplyWindowInsetsListener
	public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {

        // The target is cast on every call, so an instance built around a Camera throws
        // ClassCastException here.
        CameraWindowManager windowManager = (CameraWindowManager) this.target;
        return CameraWindowManager.applySystemBarInsets(windowManager, view, windowInsetsCompat);
	}

	@Override // com.sec.android.app.camera.MainLayout$OrientationEventListener
	public void onOrientationChanged(int orientation) {
        Camera.handleLayerOrientationChanged((Camera)this.target, orientation);
	}
}
