package com.sec.android.app.camera.layer.menu.abstraction;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;

/**
 * @class AbstractMenuView
 * @brief Abstract View implementation for general menu screens.
 * <p>
 * This class provides the basic structure for menu-related views,
 * including keypad handling (Back key, Volume keys) and touch management
 * for auto-dismissal of menus when touching the empty area.
 * </p>
 */
public abstract class AbstractMenuView<P extends AbstractMenuContract.Presenter> extends RotatableConstraintLayout
        implements AbstractMenuContract.View<P>, View.OnTouchListener {
    protected P mPresenter;
    protected MenuLayerManager.MenuItem mMenuItem;

    /**
     * @brief Constructor for AbstractMenuView.
     * @param context The context.
     */
    public AbstractMenuView(Context context) {
        super(context);
        // The view listens to its own touches so that taps on its background reach
        // onEmptyAreaTouch.
        setOnTouchListener(this);
        // The Activity cast runs only on tablets because of short-circuit evaluation. There the
        // context must be an Activity or construction throws.
        if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET) && !Util.isActivityEmbedded((Activity) context)) {
            setRotateActionEnabled(true);
        }
    }

    public MenuLayerManager.MenuItem getMenuItem() {
        return mMenuItem;
    }

    /**
     * @brief Handles key down events.
     * @return true if consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Volume keys bypass super entirely, so the presenter's answer alone decides whether
            // they are consumed.
            return mPresenter.onVolumeKeyDown();
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * @brief Handles key up events, primarily for the Back key.
     * @return true if consumed.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return mPresenter.onBackKeyUp();
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onOrientationChanged(int degree) {
    }

    /**
     * @brief Handles touch events on the menu background.
     * @return true if the event was processed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean isTouchUp;
        int action = event.getAction();
        // Only ACTION_DOWN and ACTION_UP are forwarded. Move, cancel and other actions
        // return false unhandled.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
            return false;
        }
        P p = mPresenter;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            isTouchUp = true;
        } else {
            isTouchUp = false;
        }
        // Raw coordinates are relative to the screen, not this view, to match the visible-region
        // checks in the presenter.
        return p.onEmptyAreaTouch(isTouchUp, (int) event.getRawX(), (int) event.getRawY());
    }

    /**
     * @brief Sets the menu item for this view.
     * @param menuItem The menu item to set.
     */
    public void setMenuItem(MenuLayerManager.MenuItem menuItem) {
        // The item is stored before it is forwarded, so getMenuItem already returns it while the
        // presenter handles it.
        mMenuItem = menuItem;
        mPresenter.onSetMenuItem(menuItem);
    }

    @Override
    public void setPresenter(P presenter) {
        // Must be called before any key, touch or setMenuItem call, because each of those
        // dereferences mPresenter without a null check.
        mPresenter = presenter;
    }
}
