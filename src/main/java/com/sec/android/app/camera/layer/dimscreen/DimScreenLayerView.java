package com.sec.android.app.camera.layer.dimscreen;

import app.popup.KeyListenerAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.camera.settings.Startable;
import app.camera.settings.PresentableView;
import app.camera.settings.DimScreenLayerManager;

import app.layer.back.DimScreenPresenterContract;

import com.sec.android.app.camera.layer.listener.LayerKeyEventListener;

/**
 * Layer that swallows every touch once initialize has run, so the views beneath it receive none.
 */
public class DimScreenLayerView extends FrameLayout implements DimScreenLayerManager, PresentableView, View.OnTouchListener {
    public static final int DEFAULT_VALUE = 0;
    public DimScreenPresenterContract mPresenter;

    public DimScreenLayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Log.i("DimScreenLayerView", "inflate : Start[" + System.currentTimeMillis() + "]");
    }

    public LayerKeyEventListener getKeyEventListener() {
        // Each call builds a new adapter bound to this view.
        return new KeyListenerAdapter(this, 1);
    }

    @Override
    public final void initialize() {
        setOnTouchListener(this);
    }

    @Override
    public final void clear() {
    }

    public void setViewBinding(ViewDataBinding bindView) {
        // Paired with the constructor's "Start" log so the two timestamps bracket inflation.
        Log.i("DimScreenLayerView", "inflate : End[" + System.currentTimeMillis() + "]");
    }

    @Override
    public void setPresenter(Startable startable) {
        // Throws ClassCastException unless the argument is a DimScreenPresenterContract.
        setPresenter((DimScreenPresenterContract) startable);
    }

    public void setPresenter(DimScreenPresenterContract dimScreenPresenterContract) {
        this.mPresenter = dimScreenPresenterContract;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Log.i("DimScreenLayerView", "onTouch : touch event is consumed");
        // Returning true marks the event as consumed, so it does not reach the views underneath.
        return true;
    }
}
