/*
 * Swipe-to-dismiss behavior that routes touches through one ViewDragHelper, created lazily and
 * driven by a SwipeDismissDragCallback that holds this behavior. onInterceptTouchEvent uses the
 * touching flag to track whether the current gesture began inside the child. onTouchEvent then
 * feeds the events to the same helper. setDelegate stores the consumer for dismissal.
 */
package com.sec.android.app.camera.layer.popup.qrcode;

import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.customview.widget.ViewDragHelper;

import java.util.function.Consumer;


import com.google.android.material.behavior.SwipeDismissBehavior;

import app.qrcode.SwipeDismissDragCallback;

/**
 * This is a subclass of SwipeDismissBehavior.java.
 */
public class SwipeToDismissBehavior<V extends View> extends SwipeDismissBehavior<V> {

    public Consumer<View> dismissCallback;

    /**
     * The callback told when a swipe dismisses the view (the QR code popup dismisses itself).
     */
    public final void setDelegate(Consumer<View> delegate) {
        this.dismissCallback = delegate;
    }

    public ViewDragHelper dragHelper;

    public boolean touching;

    public final SwipeDismissDragCallback dragCallback = new SwipeDismissDragCallback(this);

    @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // Starting from touching keeps MOVE events intercepted for a gesture that began inside the
        // child, while DOWN recomputes the flag.
        boolean interceptTouch = touching;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                interceptTouch = parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY());
                touching = interceptTouch;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The flag is cleared, but interceptTouch still holds its earlier value, so the
                // helper still sees the gesture's final event.
                touching = false;
                break;
        }

        if (interceptTouch) {
            if (dragHelper == null) {
                // The helper is created on the first touch inside the child and reused after that.
                dragHelper = ViewDragHelper.create(parent, dragCallback);
            }

            return dragHelper.shouldInterceptTouchEvent(event);
        }

        return false;
    }

    @Override
    public final boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // Touches that arrive before any intercepted DOWN are ignored, because the helper does not
        // exist yet; the method returns false in every case.
        if (dragHelper != null) {
            dragHelper.processTouchEvent(event);
        }

        return false;
    }
}
