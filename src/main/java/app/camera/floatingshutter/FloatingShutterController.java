/*
 * Controls the floating shutter button through its view and the camera settings. start applies the
 * view's saved position and installs a fresh HandlerHolder in state. stop calls hideWithAnimation
 * with whether the effective FLOATING_CAMERA_BUTTON value is 1. resetPosition removes the saved
 * position and sets FLOATING_SHUTTER_BUTTON_VISIBILITY to 0. Each of these casts view to
 * FloatingShutterButtonView, and resetPosition and stop also cast camera to Camera, so other
 * implementations fail with ClassCastException.
 */
package app.camera.floatingshutter;

import android.graphics.Rect;

import app.camera2.DeviceUtils;
import app.accessibility.delegate.HandlerHolder;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.lanroria.floatingshutterbutton.FloatingShutterButtonView;

import java.util.function.Supplier;

public final class FloatingShutterController
        implements FloatingShutterControl {

    public HandlerHolder state;

    public Supplier supplier;

    public final ContextProvider camera;

    public final FloatingShutterTarget view;

    public FloatingShutterController(ContextProvider camera, FloatingShutterTarget view) {
        this.camera = camera;
        this.view = view;
    }

    @Override
    public void clear() {
    }

    /**
     * FloatingShutterToggleAction reaches this through the view's presenter.
     */
    public void resetPosition() {
        var _context = this.camera.getApplicationContext();
        // Each saved coordinate is checked on its own, so a position saved on only one axis is
        // still removed.
        if (DeviceUtils.hasPreference(_context, "pref_floating_camera_button_percent_pos_x")) {
            DeviceUtils.removePreference(this.camera.getApplicationContext(), "pref_floating_camera_button_percent_pos_x");
        }
        if (DeviceUtils.hasPreference(this.camera.getApplicationContext(), "pref_floating_camera_button_percent_pos_y")) {
            DeviceUtils.removePreference(this.camera.getApplicationContext(), "pref_floating_camera_button_percent_pos_y");
        }
        ((FloatingShutterButtonView) view).hideWithAnimation(false);
        ((Camera) this.camera).cameraSettings2.setSettingValue(SettingKey.FLOATING_SHUTTER_BUTTON_VISIBILITY, 0);
    }

    @Override
    public void start() {
        ((FloatingShutterButtonView) view).applySavedPosition();
        // A new holder on each start, not ready and with an empty Rect, so nothing from an earlier
        // run carries over.
        var _holder = new HandlerHolder();
        _holder.ready = false;
        _holder.task = new Rect();
        this.state = _holder;
    }

    @Override
    public void stop() {
        var _isActive = ((Camera) this.camera).cameraSettings2.getEffectiveValue(SettingKey.FLOATING_CAMERA_BUTTON) == 1;
        ((FloatingShutterButtonView) this.view).hideWithAnimation(_isActive);
    }
}
