/*
 * Stands in as a zoom manager that offers no zoom. Every command, key, gesture and listener call
 * is accepted and ignored. Every capability or state query answers false, both list queries give
 * an empty list, every visible-area query gives a zero-size Rect, and the zoom category is
 * NOT_SUPPORT. Because nothing is stored, calls can come in any order and repeat without effect.
 * The only object it builds is a fresh ZoomLensDataList from createLensDataHolder. As a
 * ConstraintLayout it can still be placed in a layout through the two-argument constructor, which
 * only forwards to the superclass.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.layer.keyscreen.zoom.data.ZoomLensDataList;

import java.util.Collections;
import java.util.List;

/**
 * Most overrides are final. A subclass can change only the slider-visibility and
 * transition-animation listener setters, the magnetic-effect and hide-timeout setters,
 * createLensDataHolder, the two list getters, the three Rect getters and getZoomCategory.
 */
public class EmptyZoomView extends ConstraintLayout implements ZoomManager {
    public EmptyZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setZoomSliderVisibilityChangeListener(ZoomSliderVisibilityChangeListener listener) {
    }

    @Override
    public void setZoomTransitionAnimationEventListener(ZoomTransitionAnimationEventListener listener) {
    }

    @Override
    public void setZoomSliderMagneticEffectEnabled(boolean enabled) {
    }

    @Override
    public final boolean handleGestureEvent(int type, CameraContext.InputType inputType) {
        // Returns false for every gesture type and input type, without reading either argument.
        return false;
    }

    @Override
    public final void handleKeyDownEvent(int keyCode) {
    }

    @Override
    public final void handleKeyUpEvent(int keyCode) {
    }

    @Override
    public final void refreshProperty(ZoomProperty property) {
    }

    @Override
    public final boolean isZoomSupported() {
        // Agrees with getZoomCategory returning NOT_SUPPORT, and the scale and scale-up-down
        // checks below also answer false.
        return false;
    }

    @Override
    public final boolean isScaleZoomSupported() {
        return false;
    }

    @Override
    public final boolean isScaleUpDownZoomSupported() {
        return false;
    }

    @Override
    public final void startZoomTransition(int zoomValue) {
    }

    @Override
    public final void startZoomTransition(@NonNull CommandId commandId) {
    }

    @Override
    public final void handleZoomValueChangeEvent(int zoomValue) {
    }

    @Override
    public final void showZoomNotSupportedToast(String message) {
    }

    @Override
    public final boolean isZoomTransitionAnimationRunning() {
        return false;
    }

    @Override
    public final void setZoomPositionType(ZoomPositionType zoomPositionType) {
    }

    /**
     * A new empty holder: the empty key screen has no lenses of its own.
     */
    @Override
    public ZoomLensDataHolder createLensDataHolder() {
        return new ZoomLensDataList();
    }

    @Override
    public final void registerZoomGestureEventListener(ZoomGestureEventListener listener) {
    }

    @Override
    public final void unregisterZoomGestureEventListener(ZoomGestureEventListener listener) {
    }

    @Override
    public final void onOrientationChanged(int displayRotation) {
    }

    @Override
    public final void extendArea() {
    }

    @Override
    public final void reduceArea() {
    }

    @Override
    public final boolean isExtend() {
        return false;
    }

    @Override
    public final boolean isZoomTextShowing() {
        return false;
    }

    @Override
    public final boolean isSliderScrolling() {
        return false;
    }

    @Override
    public final boolean isLensChangeAvailable() {
        return false;
    }

    @Override
    public final void registerZoomLensTypeTextVisibilityChangeListener(ZoomLensTypeTextVisibilityChangeListener listener) {
    }

    @Override
    public final void unregisterZoomLensTypeTextVisibilityChangeListener(ZoomLensTypeTextVisibilityChangeListener listener) {
    }

    @Override
    public final void hideZoomText(int delay) {
    }

    @Override
    public final void hideZoomButton() {
    }

    @Override
    public final void updateBaseline(float baseline) {
    }

    @Override
    public void setZoomBarHideTimeout(int timeout) {
    }

    @Override
    public List<Integer> getLensList() {
        // Collections.EMPTY_LIST is a shared immutable list, so a caller that tries to add to it
        // gets UnsupportedOperationException.
        return Collections.EMPTY_LIST;
    }

    @Override
    public final boolean isSliderVisible() {
        return false;
    }

    @Override
    public final boolean isZoomAvailable() {
        return false;
    }

    @Override
    public Rect getButtonAreaVisibleRect() {
        // A new Rect with all four edges at zero is built on each call, so a caller may change the
        // result without affecting later calls.
        return new Rect();
    }

    @Override
    public Rect getLensButtonVisibleRect() {
        return new Rect();
    }

    @NonNull
    @Override
    public Rect getZoomTextVisibleRect() {
        // Same zero-size Rect as the other two getters, and it is never null, matching the
        // @NonNull mark.
        return new Rect();
    }

    @Override
    public final void clear() {
    }

    @Override
    public ZoomCategory getZoomCategory() {
        return ZoomCategory.NOT_SUPPORT;
    }

    @Override
    public List<CommandId> getShortCutList() {
        // Same shared immutable empty list as getLensList, so there are no shortcuts to offer.
        return Collections.EMPTY_LIST;
    }
}
