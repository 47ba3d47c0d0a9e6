/*
 * Consumes setting keys on behalf of a ScanPresenter, and the type code picks the action for each
 * key. Type 0 registers the presenter as a listener for the key in the camera settings, and any
 * code other than 0 and 1 removes that registration. Type 1 turns a scan remover setting into a
 * processing step on the camera controller. The presenter's settings must be a CameraSettings and
 * its activity a Camera, or the casts fail.
 */
package app.camera.scan;

import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import app.dispatch3.ScanDispatcher;
import app.dispatch3.ScanManager;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import java.util.Arrays;
import java.util.function.Consumer;

public final class ScanEventConsumer implements Consumer {
    /**
     * 0 adds a listener, 1 applies a remover setting, and any other value removes a listener.
     */
    public final int type;
    public final ScanPresenter presenter;

    public ScanEventConsumer(ScanPresenter scanPresenter, int i) {
        this.type = i;
        this.presenter = scanPresenter;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object settingKey) {
        switch (this.type) {
            case 0:
                // The presenter itself is the listener, so later changes to this key reach it.
                ScanPresenter scanPresenter = this.presenter;
                ((CameraSettings) scanPresenter.settings).addSettingListener((SettingKey) settingKey, scanPresenter);
                return;
            case 1:
                ScanPresenter scanPresenter3 = this.presenter;
                SettingKey settingKey2 = (SettingKey) settingKey;
                ContextProvider contextProvider = scanPresenter3.activity;
                ProcessStep processStep;
                // Only the corner fold, moire and fingers remover keys map to a step; any other
                // key sets null and is ignored.
                switch (settingKey2) {
                    case BACK_MULTI_SCAN_REMOVER_CORNER_FOLD:
                        processStep = ProcessStep.REMOVE_DOG_EAR;
                        break;
                    case BACK_MULTI_SCAN_REMOVER_MOIRE:
                        processStep = ProcessStep.REMOVE_MOIRE;
                        break;
                    case BACK_MULTI_SCAN_REMOVER_FINGERS:
                        processStep = ProcessStep.REMOVE_FINGERS;
                        break;
                    default:
                        processStep = null;
                        break;
                }
                if (processStep != null) {
                    // An effective value of 1 enables the step: for example, moire set to 1 calls
                    // initFilterSet with REMOVE_MOIRE.
                    if (((CameraSettings) scanPresenter3.settings).getEffectiveValue(settingKey2) == 1) {
                        ((Camera) contextProvider).getCameraController().initFilterSet(processStep);
                        return;
                    }
                    // Every value other than 1 passes the single step through a ScanDispatcher of
                    // type 3 built on the same controller, instead of initFilterSet.
                    ScanManager cameraController = ((Camera) contextProvider).getCameraController();
                    ProcessStep processStep2 = processStep;
                    Arrays.stream(new ProcessStep[]{processStep2}).forEach(new ScanDispatcher(cameraController, 3));
                    return;
                }
                return;
            default:
                // Mirror of type 0: it drops the presenter's listener for this key.
                ScanPresenter scanPresenter2 = this.presenter;
                ((CameraSettings) scanPresenter2.settings).removeSettingListener((SettingKey) settingKey, scanPresenter2);
                return;
        }
    }
}
