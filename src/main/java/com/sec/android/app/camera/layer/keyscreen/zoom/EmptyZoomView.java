package com.sec.android.app.camera.layer.keyscreen.zoom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import camera.zoom.ZoomRequest;

import app.camera.settings.CameraFeatureType;
import app.camera.settings.ResettableView;
import app.camera.settings.ShootingModeObserver;
import app.camera.settings.CameraCommand;
import app.camera.settings.ZoomSliderVisibilityListener;
import app.camera.settings.ShutterStateObserver;
import app.camera.settings.InputEventType;
import app.camera.settings.ZoomController;

import java.util.Collections;
import java.util.List;

public class EmptyZoomView extends ConstraintLayout implements ZoomController {
    public EmptyZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setZoomSliderVisibilityChangeListener(ZoomSliderVisibilityListener listener) {
    }

    @Override
    public void setZoomTransitionAnimationEventListener(ShutterStateObserver observer) {
    }

    @Override
    public void setZoomKeyEventListener(ShootingModeObserver observer) {
    }

    @Override
    public final void setZoomLevelIndex(int index) {
    }

    @Override
    public void setZoomSliderMagneticEffectEnabled(boolean enabled) {
    }

    @Override
    public final void setZoomListener(ZoomRequest zoomRequest) {
    }

    @Override
    public final boolean handleKeyEvent(int keyCode, InputEventType inputEventType) {
        return false;
    }

    @Override
    public final boolean isZoomEnabledInPreview() {
        return false;
    }

    @Override
    public final boolean isZoomMagnetic() {
        return false;
    }

    @Override
    public final void hideZoomBar() {
    }

    @Override
    public final void setZoomHint(int hint) {
    }

    @Override
    public final void setZoomBarVisibility(int visibility) {
    }

    @Override
    public final boolean isZoomBarShowing() {
        return false;
    }

    @Override
    public void setZoomBarHideTimeout(int timeout) {
    }

    @Override
    public final void setZoomCategoryListener(CameraCommand cameraCommand) {
    }

    @Override
    public final void setZoomChangeListener(ResettableView resettableView) {
    }

    @Override
    public final void removeZoomListener(ResettableView resettableView) {
    }

    @Override
    public final void resetZoom() {
    }

    @Override
    public final void setZoomTarget(int target) {
    }

    @Override
    public final void setZoomEnabled(boolean enabled) {
    }

    @Override
    public final void setZoomIndex(int index) {
    }

    @Override
    public final boolean isZoomInProgress() {
        return false;
    }

    @Override
    public List<Integer> getLensList() {
        // Shared immutable list; adding to it throws UnsupportedOperationException, so callers
        // must copy before changing it.
        return Collections.EMPTY_LIST;
    }

    @Override
    public final void setLensIndex(int index) {
    }

    @Override
    public final boolean isZoomSliderVisible() {
        return false;
    }

    @Override
    public final boolean isZoomVisible() {
        return false;
    }

    @Override
    public final boolean isZoomAvailable() {
        return false;
    }

    @Override
    public final boolean isSupported(int value) {
        return false;
    }

    /**
     * Each rect call returns a new all-zero Rect, so a caller that changes the result does not
     * affect later calls.
     */
    @Override
    public Rect getButtonAreaVisibleRect() {
        return new Rect();
    }

    @Override
    public Rect getLensButtonVisibleRect() {
        return new Rect();
    }

    @NonNull
    public Rect getZoomTextVisibleRect() {
        return new Rect();
    }

    @Override
    public final void setZoomLevel(int level) {
    }

    @Override
    public final boolean isLensButtonVisible() {
        return false;
    }

    @Override
    public final boolean isZoomRunning() {
        return false;
    }

    /**
     * A new default state object on every call; nothing is kept between calls.
     */
    @Override
    public final zoominfo.ZoomInfo getZoomSliderState() {
        return new zoominfo.ZoomInfo();
    }

    @Override
    public final void clear() {
    }

    /**
     * Reports the category as unsupported, so code that checks the category can skip zoom
     * handling.
     */
    @Override
    public CameraFeatureType getZoomCategory() {
        return CameraFeatureType.NOT_SUPPORT;
    }

    /**
     * Same shared immutable empty list as getLensList.
     */
    @Override
    public List<CameraCommand> getShortCutList() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public final void showZoomBar() {
    }

    @Override
    public final boolean isTouchZoomAllowed() {
        return false;
    }
}
