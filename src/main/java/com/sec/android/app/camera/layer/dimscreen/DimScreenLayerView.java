package com.sec.android.app.camera.layer.dimscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.interfaces.DimScreenLayerManager;

import com.sec.android.app.camera.layer.listener.LayerKeyEventListener;

import java.util.Optional;

/**
 * Layer that swallows every touch once initialize has run, so the views beneath it receive none.
 * While it is shown the navigation bar is hidden.
 */
public class DimScreenLayerView extends FrameLayout implements DimScreenLayerManager, DimScreenLayerContract.View, View.OnTouchListener {
    public static final int DEFAULT_VALUE = 0;
    public DimScreenLayerContract.Presenter mPresenter;

    public DimScreenLayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Log.i("DimScreenLayerView", "inflate : Start[" + System.currentTimeMillis() + "]");
    }

    public LayerKeyEventListener getKeyEventListener() {
        // Each call builds a new listener bound to this view. While the dim screen is visible it
        // consumes every key, down and up.
        return new LayerKeyEventListener() {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                return getVisibility() == View.VISIBLE;
            }

            @Override
            public boolean onKeyUp(int keyCode, KeyEvent event) {
                return getVisibility() == View.VISIBLE;
            }
        };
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
    public void setPresenter(DimScreenLayerContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Fades the dim layer in over 200 ms and lets the presenter take the back key.
     */
    @Override
    public void show() {
        Log.v("DimScreenLayerView", "show");
        setVisibility(View.VISIBLE);
        animate().alpha(1.0f).setDuration(200L);
        Optional.ofNullable(getWindowInsetsController()).ifPresent(controller -> controller.hide(WindowInsets.Type.navigationBars()));
        mPresenter.onShow();
    }

    /**
     * Fades the dim layer out over 200 ms, then hides it.
     */
    @Override
    public void hide() {
        Log.v("DimScreenLayerView", "hide");
        animate().alpha(0.0f).setDuration(200L).withEndAction(() -> setVisibility(View.GONE));
        Optional.ofNullable(getWindowInsetsController()).ifPresent(controller -> controller.show(WindowInsets.Type.navigationBars()));
        mPresenter.onHide();
    }

    /**
     * The animation is cancelled before the reset, so a running fade cannot change alpha after it
     * is set back to 1.0.
     */
    @Override
    public void resetView() {
        animate().cancel();
        setVisibility(View.GONE);
        setAlpha(1.0f);
        Optional.ofNullable(getWindowInsetsController()).ifPresent(controller -> controller.show(WindowInsets.Type.navigationBars()));
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Log.i("DimScreenLayerView", "onTouch : touch event is consumed");
        // Returning true marks the event as consumed, so it does not reach the views underneath.
        return true;
    }
}
