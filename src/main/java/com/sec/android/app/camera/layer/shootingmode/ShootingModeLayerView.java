package com.sec.android.app.camera.layer.shootingmode;

import app.animation.ValueDispatcher;

import app.popup.KeyListenerAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.databinding.ShootingModeLayerBinding;

import app.camera.settings.SettingMarker;
import app.camera.settings.Startable;
import app.camera.settings.PresentableView;
import app.camera.settings.IndexListener;

import java.util.Optional;

import com.sec.android.app.camera.layer.listener.LayerKeyEventListener;
import com.sec.android.app.camera.layer.listener.LayerTouchEventListener;
import com.sec.android.app.camera.layer.listener.LayerUserInteractionEventListener;

import app.ui.overlay.LayerController;

/**
 * Hosts the shooting mode layer and passes touch and user-interaction events to optional
 * listeners. With no touch listener, a touch is reported as not handled.
 */
public class ShootingModeLayerView extends FrameLayout implements SettingMarker, PresentableView, IndexListener, LayerTouchEventListener, LayerUserInteractionEventListener {
    public static final int DEFAULT_VALUE = 0;
    public IndexListener indexListener;
    public int index;
    public ShootingModeLayerBinding binding;
    public LayerTouchEventListener touchListener;
    public LayerUserInteractionEventListener interactionListener;
    public LayerKeyEventListener keyEventHandler;

    public ShootingModeLayerView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Log.i("ShootingModeLayerView", "inflate : Start[" + System.currentTimeMillis() + "]");
    }

    public void setViewBinding(ViewDataBinding binding) {
        Log.i("ShootingModeLayerView", "inflate : End[" + System.currentTimeMillis() + "]");
        this.binding = (ShootingModeLayerBinding) binding;
    }

    @Override
    public void setPresenter(Startable startable) {
        // Any Startable that is not a LayerController fails this cast with ClassCastException.
        setPresenter((LayerController) startable);
    }

    public void setPresenter(LayerController presenter) {
    }


    @Override
    public final void initialize() {
    }

    @Override
    public final boolean onLayerTouchEvent(MotionEvent event) {
        // Read once into a local so the null check and the call see the same reference.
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
    public final void onIndexChanged(int index2) {
        this.index = index2;
        // The index is stored even when no index listener is set; only the dispatch is skipped.
        Optional.ofNullable(this.indexListener).ifPresent(new ValueDispatcher(index2,13));
    }

    @Override
    public final void clear() {
        // Needs setViewBinding to have run first, since binding stays null until then.
        this.binding.shootingModeLayer.removeAllViews();
    }

    public LayerKeyEventListener getKeyEventListener() {
        return new KeyListenerAdapter(this,4);
    }
}
