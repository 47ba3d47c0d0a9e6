/*
 * Base rotatable view for shooting modes that holds the presenter and the current orientation and
 * routes layer events to them. An orientation change is stored in mOrientation before the
 * subclass's updateOrientation runs. Volume key presses and releases, and back key releases, are
 * passed to the presenter, while touches, other keys, user interaction and animation cancel do
 * nothing here.
 */
package com.sec.android.app.camera.shootingmode.abstraction;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.layer.listener.LayerKeyEventListener;
import com.sec.android.app.camera.layer.listener.LayerTouchEventListener;
import com.sec.android.app.camera.layer.listener.LayerUserInteractionEventListener;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;

abstract public class AbstractShootingModeView<P extends AbstractShootingModeContract.Presenter> extends RotatableConstraintLayout
        implements AbstractShootingModeContract.View<P>,
        LayerManager.ViewOrientationEventListener,
        LayerTouchEventListener, LayerKeyEventListener,
        LayerUserInteractionEventListener {

    /**
     * Set by setPresenter. initialize and the key handlers dereference it, so it must be set
     * before they run.
     */
    protected P mPresenter;

    public AbstractShootingModeView(Context context) {
        super(context);
    }

    protected int mOrientation;

    @Override
    public void onOrientationChanged(int degree) {
        mOrientation = degree;
        updateOrientation();
    }

    public abstract void updateOrientation();

    @Override
    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    @Override
    public int getOrientation() {
        return mOrientation;
    }

    @Override
    public void initialize() {
        // Rotation is enabled only on tablets outside resizable mode; otherwise the current
        // rotate-action setting is left unchanged.
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET) && !mPresenter.isResizableMode()) {
            setRotateActionEnabled(true);
        }
        updateOrientation();
    }

    @Override
    public boolean onLayerTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return mPresenter.onVolumeKeyDown(keyCode);
        }
        // Returning false for any other key leaves the event unconsumed.
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return mPresenter.onVolumeKeyUp(keyCode);

            // Back is handled only on release; its press falls through to false in onKeyDown.
            case KeyEvent.KEYCODE_BACK:
                return mPresenter.onBackKeyUp();
        }
        return false;
    }

    @Override
    public void onUserInteraction() {

    }

    @Override
    public void cancelAnimation() {

    }
}
