/*
 * Drives the night screen flash view. setFlashVisible(true) builds and starts a new 1 to 0
 * animator whose alpha is scaled by the configured transparency percentage and whose end listener
 * hides every layer; false hides the view at once. In both cases, if the controller is active, the
 * key screen layer is shown and a visibility event for the night flash element is sent. controller
 * must be set before start, stop or setFlashVisible, since all three use it without a null check.
 */
package welnelin;

import android.animation.ValueAnimator;
import android.util.Log;

import animation.AnimationUtil;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.common.welnelin.WelneLinView;

import app.feature2.CameraConfigKey;
import feature.FeatureChecker;

import app.camera.settings.ContextProvider;
import app.camera.settings.ScreenElement;

import app.camera.touch.ViewVisibilityManager;

public final class WelneLinPresenter implements WelneLinPresentable {
    public final ContextProvider activity;
    public WelneLinController controller;
    public final WelneLinViewContract view;

    public WelneLinPresenter(ContextProvider contextProvider, WelneLinViewContract welneLinViewContract) {
        this.activity = contextProvider;
        this.view = welneLinViewContract;
    }

    public final void setFlashVisible(boolean z) {
        int i = FeatureChecker.getInt(CameraConfigKey.NIGHT_SCREEN_FLASH_TRANSPARENCY);
        // Example: a transparency of 70 gives 0.7, so the flash starts at alpha 0.7 and fades to
        // 0.
        float f = i / 100.0f;
        WelneLinView welneLinView = (WelneLinView) this.view;
        if (z) {
            welneLinView.flashAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
            AnimationUtil.prepare(welneLinView.flashAnimator);
            welneLinView.flashAnimator.setDuration(welneLinView.getResources().getInteger(R.integer.night_screen_flash_animation_duration));
            welneLinView.flashAnimator.addUpdateListener(new FlashAnimationUpdateListener(welneLinView, f, 0));
            welneLinView.flashAnimator.addListener(new FlashAnimationListener(welneLinView, 0));
            welneLinView.flashAnimator.start();
        } else {
            // 4 is View.INVISIBLE; no animator is built on this path.
            welneLinView.setVisibility(4);
        }
        if (this.controller.active) {
            ((Camera) this.activity).getLayerManagerView().setKeyScreenLayerVisibility(true);
            ((ViewVisibilityManager) ((Camera) this.activity).getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.SHOOTING_MODE_NIGHT_SCREEN_FLASH, false);
        }
    }

    @Override // app.camera.settings.Startable
    public final void clear() {
    }

    @Override // app.camera.settings.Startable
    public final void start() {
        Log.d("WelneLinPresenter", "start");
        WelneLinController welneLinController = this.controller;
        // The presenter link is set before updatePresenter.
        welneLinController.presenter = this;
        Log.d("WelneLinController", "start");
        welneLinController.updatePresenter(true);
    }

    @Override // app.camera.settings.Startable
    public final void stop() {
        Log.d("WelneLinPresenter", "stop");
        WelneLinController welneLinController = this.controller;
        Log.d("WelneLinController", "stop");
        welneLinController.updatePresenter(false);
        // active is cleared before setFlashVisible(false) runs, so stop hides the flash without
        // the layer update or visibility event.
        welneLinController.active = false;
        this.controller.presenter = null;
        setFlashVisible(false);
    }
}
