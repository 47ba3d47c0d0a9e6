/*
 * Base view for shooting modes that holds a presenter and an orientation index and routes hardware
 * keys to the presenter. An orientation change stores the index and calls the subclass's
 * refreshLayout, as initialize does. Volume keys go to the presenter on press and release. Back
 * goes to the presenter only on release. setPresenter must be called before any handled key
 * arrives, because presenter is used without a null check.
 */
package app.recording4;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.camera.settings.IndexListener;

import com.sec.android.app.camera.widget.RotatableConstraintLayout;

import input.KeyEventHandler;
import input.TouchListener;
import input.UserInteractionEventListener;

public abstract class ShootingModeView extends RotatableConstraintLayout implements LifecycleListener, IndexListener, TouchListener, KeyEventHandler, UserInteractionEventListener {
    public KeyPresenter presenter;
    public int orientation;

    @Override
    public boolean handleTouchEvent(MotionEvent event) {
        // Returns false so touches are never consumed here; subclasses override to handle them.
        return false;
    }

    @Override
    public final void onIndexChanged(int index) {
        // Stored before refreshLayout so the subclass lays out against the new index.
        this.orientation = index;
        refreshLayout();
    }

    @Override
    public void onCameraReady() {
    }

    public void initialize() {
        refreshLayout();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every other key returns false so the event is left for other handlers.
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return false;
        }
        return this.presenter.handleKeyDown(keyCode);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
                return false;
            }
            return this.presenter.handleKeyUp(keyCode);
        }
        // Back handling requires an AbstractShootingModePresenter; any other presenter throws
        // ClassCastException. getClass throws NullPointerException if no presenter was set.
        AbstractShootingModePresenter presenter = (AbstractShootingModePresenter) this.presenter;
        presenter.getClass();
        Log.i("AbstractShootingModePresenter", "onBackKeyUp");
        return presenter.onBackInvoked();
    }

    @Override
    public void onResume() {
    }

    public void setPresenter(KeyPresenter presenter) {
        this.presenter = presenter;
    }

    public int getOrientation() {
        return this.orientation;
    }

    public abstract void refreshLayout();

    public ShootingModeView(Context context) {
        super(context);
    }
}
