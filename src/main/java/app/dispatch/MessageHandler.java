package app.dispatch;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.CameraSettings;
import app.camera.settings.SettingKey;
import app.timer.BleAccessoryManager;
import com.sec.android.app.camera.engine.CommonEngine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.compose.remote.core.operations.a_2;



/**
 * Handler whose type picks the owner: 2 BleAccessoryManager, 3 PanoramaManager (type 1 stands in
 * DralaTiaContainerPresenter's own handler, type 0 in ElreVioClient's). target must be of that class or handleMessage throws
 * ClassCastException.
 */
public final class MessageHandler extends Handler {

    // Selects which owner's messages are handled; target is that owner.
    public final int type;
    public final Object target;

    /**
     * Messages run on the thread of the given looper, not the sender's.
     */
    public MessageHandler(Object target, Looper looper, int type) {
        super(looper);
        this.type = type;
        this.target = target;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (this.type) {
            case 2:
                BleAccessoryManager bleAccessoryManager = (BleAccessoryManager) this.target;
                a_2.appendIntAndLogVerbose(new StringBuilder("handleMessage : msg.what = "), msg.what, "BleAccessoryManagerImpl");
                if (msg.what != 1) {
                    return;
                }
                // With focus peaking supported and FOCUS_PEAKING_ALWAYS_ON effectively nonzero,
                // the capture state is left unchanged.
                boolean z = FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_FOCUS_PEAKING);
                if (z) {
                    CameraSettings cameraSettings = bleAccessoryManager.cameraSettings;
                    SettingKey settingKey = SettingKey.FOCUS_PEAKING_ALWAYS_ON;
                    if (cameraSettings.getEffectiveValue(settingKey) != 0) {
                        return;
                    }
                }
                // Focus peaking goes off through the engine's AeAfManager (the program's; the
                // captureStateHolder this called stood only in the for-good aeaf copy).
                ((CommonEngine) bleAccessoryManager.settings).getAeAfManager().enableFocusPeaking(false);
                return;
        }
    }
}
