/*
 * A Runnable that holds a target object, two ints and a mode, and whose run method picks one of
 * three actions by mode. Mode 1 passes both ints to DvfsHelper.acquireHint. Mode 3 stores the
 * first int as the BLE accessory manager's pending state and, if that state changed, either shows
 * a zoom-not-supported toast or starts a zoom transition with the second int. Any other mode sets
 * the first int as an audio control panel's selected index and shows its slider. The target must
 * be of the type the mode's branch casts to, or run throws ClassCastException.
 */
package androidx.window.area;

import app.timer.BleAccessoryManager;
import app.timer.BleCallbackHandler;
import app.camera.events.DvfsHelper;
import app.camera.settings.SettingKey;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.shootingmode.pro.audiocontrolpanel.AudioControlPanelView;

public final class CameraActionTask implements Runnable {
    public final int mode;
    public final int firstArg;
    public final int secondArg;
    public final Object target;

    @Override
    public final void run() {
        // Any mode other than 1 and 3 falls to the default branch, which treats target as an
        // AudioControlPanelView.
        switch (this.mode) {
            case 1:
                DvfsHelper.acquireHint((DvfsHelper) this.target, this.firstArg, this.secondArg);
                return;
            case 3:
                BleCallbackHandler bleCallbackHandler = (BleCallbackHandler) this.target;
                int state = this.firstArg;
                int zoomHint = this.secondArg;
                BleAccessoryManager bleAccessoryManager = bleCallbackHandler.manager;
                // Compared before pendingState is overwritten; for example, pending 2 and new
                // state 2 give true, so no zoom or toast happens.
                boolean sameState = state == bleAccessoryManager.pendingState;
                bleAccessoryManager.pendingState = state;
                ((app.camera.settings2.CameraSettings) bleAccessoryManager.cameraSettings).getEffectiveValue(SettingKey.SMOOTH_ZOOM_CONTROL);
                bleAccessoryManager.bleConnection.finish();
                bleAccessoryManager.bleConnection.getClass();
                if (!sameState) {
                    ZoomManager.ZoomCategory zoomCategory = bleAccessoryManager.camera.getLayerManager().getKeyScreenLayerManager().getZoomManager().getZoomCategory();
                    // Only the LEVEL and LENS_AND_LEVEL zoom categories reach the transition;
                    // every other category gets the toast.
                    if (zoomCategory != ZoomManager.ZoomCategory.LEVEL && zoomCategory != ZoomManager.ZoomCategory.LENS_AND_LEVEL) {
                        bleAccessoryManager.bleConnection.finish();
                        bleAccessoryManager.bleConnection.getClass();
                        if (!sameState) {
                            bleAccessoryManager.camera.getLayerManager().getKeyScreenLayerManager().getZoomManager().showZoomNotSupportedToast(bleAccessoryManager.camera.getString(R.string.not_supported_zoom_toast_popup));
                            return;
                        }
                        return;
                    }
                    // The flag is true only while startZoomTransition runs, and the finally block
                    // clears it even if that call throws.
                    bleAccessoryManager.transitioning = true;
                    try {
                        bleAccessoryManager.camera.getLayerManager().getKeyScreenLayerManager().getZoomManager().startZoomTransition(zoomHint);
                        return;
                    } finally {
                        bleAccessoryManager.transitioning = false;
                    }
                }
                return;
            default:
                AudioControlPanelView audioControlPanelView = (AudioControlPanelView) this.target;
                audioControlPanelView.selectedIndex = this.firstArg;
                audioControlPanelView.showSlider(this.firstArg, this.secondArg);
                return;
        }
    }

    /**
     * The mode comes last here, though it is the first field, so callers pass target, the two
     * ints, then the mode.
     */
    public CameraActionTask(Object target, int firstArg, int secondArg, int mode) {
        this.mode = mode;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }
}
