/*
 * Holds one shooting mode view at a time and remembers which listener roles it takes on. Each
 * incoming touch, key, user-interaction, restricted-area or orientation call is passed to the
 * cached reference for that role. With no such reference it returns false, does nothing or uses
 * the interface default. The last orientation degree is kept in index, so a view added later is
 * brought up to date at once. setPresenter and initialize do nothing.
 */
package com.sec.android.app.camera.layer.shootingmode;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.databinding.ShootingModeLayerBinding;

import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.interfaces.ShootingModeLayerManager;
import com.sec.android.app.camera.interfaces.TouchAeAfRestrictedAreaDelegate;

import java.util.Optional;

import com.sec.android.app.camera.layer.listener.LayerKeyEventListener;
import com.sec.android.app.camera.layer.listener.LayerTouchEventListener;
import com.sec.android.app.camera.layer.listener.LayerUserInteractionEventListener;

/**
 * Hosts the view of the current shooting mode and passes touch, key, orientation and
 * user-interaction events to it, as far as it listens for them. With no touch listener, a touch is
 * reported as not handled.
 */
public class ShootingModeLayerView extends FrameLayout implements ShootingModeLayerManager, ShootingModeLayerContract.View, LayerManager.ViewOrientationEventListener, LayerTouchEventListener, LayerUserInteractionEventListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * The mode view as an orientation listener, or null; it gets every degree that reaches
     * onOrientationChanged.
     */
    public LayerManager.ViewOrientationEventListener indexListener;
    /**
     * Last degree received, 0 until the first orientation event; addView replays it to each new
     * mode view.
     */
    public int index;
    public ShootingModeLayerBinding binding;
    public LayerTouchEventListener touchListener;
    public LayerUserInteractionEventListener interactionListener;
    public LayerKeyEventListener keyEventHandler;
    /**
     * When null, the restricted areas come from the ShootingModeLayerManager defaults.
     */
    public TouchAeAfRestrictedAreaDelegate restrictedAreaDelegate;

    public ShootingModeLayerView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Log.i("ShootingModeLayerView", "inflate : Start[" + System.currentTimeMillis() + "]");
    }

    public void setViewBinding(ViewDataBinding binding) {
        Log.i("ShootingModeLayerView", "inflate : End[" + System.currentTimeMillis() + "]");
        this.binding = (ShootingModeLayerBinding) binding;
    }

    @Override
    public void setPresenter(ShootingModeLayerContract.Presenter presenter) {
    }

    /**
     * The mode's view replaces the one shown before. Each listener role the view takes on gets its
     * events from now on, and it is told the current orientation.
     */
    @Override
    public void addView(ViewGroup view) {
        // Removing first keeps one mode view in the frame. All five role fields are then
        // reassigned, so a role the new view lacks is set to null. Without this, the previous
        // mode's view would go on getting those events.
        removeAllViews();
        super.addView(view);
        this.touchListener = view instanceof LayerTouchEventListener ? (LayerTouchEventListener) view : null;
        this.interactionListener = view instanceof LayerUserInteractionEventListener ? (LayerUserInteractionEventListener) view : null;
        this.keyEventHandler = view instanceof LayerKeyEventListener ? (LayerKeyEventListener) view : null;
        this.restrictedAreaDelegate = view instanceof TouchAeAfRestrictedAreaDelegate ? (TouchAeAfRestrictedAreaDelegate) view : null;
        this.indexListener = view instanceof LayerManager.ViewOrientationEventListener ? (LayerManager.ViewOrientationEventListener) view : null;
        // Replays the stored degree. For example, a view added while the device is at 90 gets
        // onOrientationChanged(90) straight away instead of waiting for the next rotation.
        Optional.ofNullable(this.indexListener).ifPresent(listener -> notifyListenerOrientationChanged(this.index, listener));
    }

    @Override
    public Rect getTouchAeAfRestrictedLeftArea() {
        if (this.restrictedAreaDelegate != null) {
            return this.restrictedAreaDelegate.getTouchAeAfRestrictedLeftArea();
        }
        // No delegate is set, so the interface's default area is returned.
        return ShootingModeLayerManager.super.getTouchAeAfRestrictedLeftArea();
    }

    @Override
    public Rect getTouchAeAfRestrictedRightArea() {
        if (this.restrictedAreaDelegate != null) {
            return this.restrictedAreaDelegate.getTouchAeAfRestrictedRightArea();
        }
        return ShootingModeLayerManager.super.getTouchAeAfRestrictedRightArea();
    }

    public static void notifyListenerOrientationChanged(int degree, LayerManager.ViewOrientationEventListener listener) {
        listener.onOrientationChanged(degree);
    }


    @Override
    public final void initialize() {
    }

    @Override
    public final boolean onLayerTouchEvent(MotionEvent event) {
        // The field is read once, so the null check and the call use the same reference.
        LayerTouchEventListener touchListener2 = this.touchListener;
        if (touchListener2 != null) {
            return touchListener2.onLayerTouchEvent(event);
        }
        return false;
    }

    @Override
    public final void onUserInteraction() {
        LayerUserInteractionEventListener userInteractionEventListener = this.interactionListener;
        if (userInteractionEventListener != null) {
            userInteractionEventListener.onUserInteraction();
        }
    }

    @Override
    public final void onOrientationChanged(int index2) {
        // Stored even when no listener is set, so the next addView can pass it on.
        this.index = index2;
        Optional.ofNullable(this.indexListener).ifPresent(listener -> notifyListenerOrientationChanged(index2, listener));
    }

    @Override
    public final void clear() {
        // Only the binding's shootingModeLayer children are removed; the cached role fields keep
        // the last added view until addView runs again.
        this.binding.shootingModeLayer.removeAllViews();
    }

    /**
     * Keys go to the current mode's view.
     */
    public LayerKeyEventListener getKeyEventListener() {
        return new LayerKeyEventListener() {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                // keyEventHandler is read on each key, not when this listener is made, so the
                // returned listener follows later addView calls; with no handler the key is
                // reported as not handled.
                LayerKeyEventListener handler = keyEventHandler;
                return handler != null && handler.onKeyDown(keyCode, event);
            }

            @Override
            public boolean onKeyUp(int keyCode, KeyEvent event) {
                LayerKeyEventListener handler = keyEventHandler;
                return handler != null && handler.onKeyUp(keyCode, event);
            }
        };
    }
}
