/*
 * Lays out the timer view's progress dots from the current timer shot count and preview rectangle;
 * clear, start and stop do nothing.
 */
package timer.overlay;

import android.graphics.Rect;

import app.camera.ui.CameraBroadcastReceiver;

import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.lanroria.timer.TimerView;

import app.camera.control.CameraSession;

public final class TimerOverlayController implements TimerOverlayHost {
    public final ContextProvider camera;
    public final CameraSession controlHost;
    public int shotCount;
    public final TimerControl timerView;
    public final Rect screenRect = new Rect();
    public boolean pending = false;
    public final CameraBroadcastReceiver refreshTask = new CameraBroadcastReceiver(this, 14);

    public TimerOverlayController(ContextProvider contextProvider, CameraSession cameraSession, TimerControl timerControl) {
        this.camera = contextProvider;
        this.controlHost = cameraSession;
        this.timerView = timerControl;
    }

    @Override
    public final void clear() {
    }

    public final void updateLayout() {
        Camera camera = (Camera) this.camera;
        // The values are copied into screenRect, so the field keeps its own final Rect instance.
        Rect rect = camera.getLayerManagerView().getKeyScreenLayerManager().getViewRect(1);
        this.screenRect.set(rect);
        // The shot count is read from the TIMER_SHOT_COUNT setting on each call, so changes are
        // picked up the next time.
        int shotCount = camera.cameraSettings2.getInt(SettingKey.TIMER_SHOT_COUNT);
        Rect previewRect = camera.previewController.getPreviewLayoutRect();
        TimerView timerView = (TimerView) this.timerView;
        // Once the view has been laid out, the dots are placed now. Otherwise a
        // TimerLayoutListener defers the same call to the next global layout pass.
        if (timerView.isLaidOut()) {
            timerView.layoutDots(shotCount, previewRect);
        } else {
            timerView.getViewTreeObserver().addOnGlobalLayoutListener(new TimerLayoutListener(timerView, shotCount, previewRect));
        }
    }

    @Override
    public final void start() {
    }

    @Override
    public final void stop() {
    }
}
