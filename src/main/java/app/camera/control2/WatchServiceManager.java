/*
 * Decides whether remote control from a watch may start and, when it may, builds and starts a
 * controller matched to the mirroring type named in the launching intent. startWatchController
 * checks the BLUETOOTH_CONNECT permission, then a dual-recording restriction tied to the
 * controller version, then whether the Bluetooth adapter is enabled. A failed check posts a task,
 * shows a dialog, or strips the watch extras and recreates the activity, and then returns. On
 * success the stored mirroringType is compared with the one from the intent, and a new controller
 * is created only when they differ; whichever controller is held is then started. parseVersion
 * packs a dotted version into a two-digits-per-part integer.
 */
package app.camera.control2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.text.TextUtils;
import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.ShootingModeProvider;

import app.camera2.CameraSettingsManager;
import app.camera2.PermissionUtils;
import app.camera.dialog.CameraDialogManager;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.control.CameraSession;
import app.camera.settings.ContextProvider;
import app.camera.settings.ControllerFeature;
import app.camera.settings.DialogType2;
import app.camera.settings.SettingKey;

import java.util.Locale;
import java.util.Optional;

public final class WatchServiceManager {
    public final ContextProvider host;
    public final CameraSession state;
    public final CameraSettingsManager recorder;
    public final ShootingModeProvider shootingMode;
    /**
     * Starts at -1 and is replaced by parseVersion only when the controller is rebuilt; it is
     * passed to each controller constructor and used as the fallback in the dual-recording check.
     */
    public int controllerVersion;
    /**
     * Null until the first successful start, so the first call always builds a controller, since
     * null differs from every derived type.
     */
    public MirroringType mirroringType;
    /**
     * Null until a controller is built; start() is then skipped through Optional.
     */
    public CameraRemoteController controller = null;

    public WatchServiceManager(ContextProvider contextProvider, CommonEngine commonEngine, CameraSettingsManager cameraSettingsManager, ShootingModeProvider shootingModeProvider) {
        this.controllerVersion = -1;
        this.host = contextProvider;
        this.state = commonEngine;
        this.recorder = cameraSettingsManager;
        this.shootingMode = shootingModeProvider;
    }

    /** Turns a four-part version such as "1.2.3.4" into an int with two digits per part, or -1 if malformed. */
    public static int parseVersion(String str) {
        String[] split = str.split("\\.");
        // String.split drops trailing empty parts, so "1.2.3" and "1.2.3." both give three parts
        // and return -1.
        if (split.length != 4) {
            Log.w("WatchServiceManager", "getAppVersion : invalid version format : " + str);
            return -1;
        }
        StringBuilder sb = new StringBuilder();
        for (String part : split) {
            try {
                int value = Integer.parseInt(part);
                // Keeping each part within 0 to 99 guarantees it fits the two-digit slot.
                if (value < 0 || value > 99) {
                    Log.w("WatchServiceManager", "getAppVersion : invalid version format : " + str);
                    return -1;
                }
                sb.append(String.format(Locale.getDefault(), "%02d", Integer.valueOf(value)));
            } catch (NumberFormatException unused) {
                Log.w("WatchServiceManager", "getAppVersion : invalid version format : " + str);
                return -1;
            }
        }
        int parseInt = Integer.parseInt(sb.toString());
        androidx.room.coroutines.b.logInfoInt(parseInt, "getAppVersion : ", "WatchServiceManager");
        return parseInt;
    }

    public final void startWatchController(boolean isCameraLaunch) {
        boolean isStartAvailable;
        ContextProvider contextProvider = this.host;
        // Without the permission a CameraStartTask carrying isCameraLaunch and 0 is posted to the
        // camera's main handler, and the start is abandoned for this call.
        if (!PermissionUtils.hasPermission(contextProvider.getApplicationContext(), "android.permission.BLUETOOTH_CONNECT")) {
            Log.w("WatchServiceManager", "isStartAvailable : return because permission activity is started : " + isCameraLaunch);
            ((Camera) contextProvider).mainHandler.post(new CameraStartTask(this, isCameraLaunch, 0));
            isStartAvailable = false;
        } else {
            Camera camera = (Camera) contextProvider;
            boolean isBlockedByBraraTix = false;
            if (camera.cameraSettings2.getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
                Log.w("WatchServiceManager", "isStartAvailable : return DUAL_RECORDING_IN_VIDEO_MODE is enabled. it will be recreate.");
                // A non-empty controller_version extra overrides the stored version for this check
                // only, without being saved; otherwise the stored value, -1 if never parsed, is
                // used.
                String stringExtra = camera.getIntent().getStringExtra("controller_version");
                int version = this.controllerVersion;
                if (!TextUtils.isEmpty(stringExtra)) {
                    version = parseVersion(stringExtra);
                }
                if (!ControllerFeature.SHOW_UNAVAILABLE_FOR_DUAL_RECORDING_GUIDE.isVersionSupported(version)) {
                    // The listener is registered and the dialog requested only while that dialog
                    // is not already visible, yet the start stays blocked in either case.
                    if (!camera.appUpdateCheckManager.isDialogVisible(DialogType2.WATCH_NOT_SUPPORTED_DUAL_RECORDING_DLG)) {
                        CameraEventListener cameraEventListener = new CameraEventListener(this);
                        CameraDialogManager.addListener(cameraEventListener);
                        DialogType2 dialogType2 = DialogType2.WATCH_NOT_SUPPORTED_DUAL_RECORDING_DLG;
                        camera.appUpdateCheckManager.checkAndShowDialog(dialogType2);
                    }
                    isBlockedByBraraTix = true;
                }
            }
            if (isBlockedByBraraTix) {
                isStartAvailable = false;
            } else {
                // A null adapter is treated the same as a disabled one.
                BluetoothAdapter adapter = ((BluetoothManager) camera.getSystemService("bluetooth")).getAdapter();
                boolean isEnabled;
                if (adapter == null) {
                    Log.w("WatchServiceManager", "isBluetoothServiceEnabled : adapter is null");
                    isEnabled = false;
                } else {
                    isEnabled = adapter.isEnabled();
                }
                if (isEnabled) {
                    isStartAvailable = true;
                } else {
                    Log.w("WatchServiceManager", "isStartAvailable : BluetoothService is not enabled. recreate");
                    // The watch extras are removed before recreate(), so the recreated activity's
                    // intent no longer carries them.
                    camera.getIntent().removeExtra("from_watch");
                    camera.getIntent().removeExtra("mirroring_type");
                    camera.getIntent().removeExtra("plugin_package");
                    camera.getIntent().removeExtra("connected_device");
                    camera.getIntent().removeExtra("controller_version");
                    camera.recreate();
                    isStartAvailable = false;
                }
            }
        }
        if (!isStartAvailable) {
            return;
        }
        // The previous type is kept in a local so it can be compared after the field is
        // overwritten.
        MirroringType mirroringType = this.mirroringType;
        Camera camera3 = (Camera) contextProvider;
        String mirroringExtra = camera3.getIntent().getStringExtra("mirroring_type");
        // An absent extra and any unrecognised value both select WITH_WIFI_DIRECT_MIRRORING; only
        // "bt" and "without_mirroring" choose otherwise.
        if (mirroringExtra == null) {
            this.mirroringType = MirroringType.WITH_WIFI_DIRECT_MIRRORING;
        } else if (mirroringExtra.equals("bt")) {
            this.mirroringType = MirroringType.WITH_BLUETOOTH_MIRRORING;
        } else if (mirroringExtra.equals("without_mirroring")) {
            this.mirroringType = MirroringType.WITHOUT_MIRRORING;
        } else {
            this.mirroringType = MirroringType.WITH_WIFI_DIRECT_MIRRORING;
        }
        // When the type is unchanged, the existing controller and stored version are kept even if
        // the controller_version extra has changed.
        if (mirroringType != this.mirroringType) {
            Log.i("WatchServiceManager", "createRemoteController : " + this.mirroringType);
            String versionExtra = camera3.getIntent().getStringExtra("controller_version");
            if (!TextUtils.isEmpty(versionExtra)) {
                this.controllerVersion = parseVersion(versionExtra);
            }
            CameraSession cameraSession = this.state;
            // WITHOUT_MIRRORING gets a ContextPathConsumer with no AddButtonAnimator; the
            // Bluetooth and default cases each receive a new AddButtonAnimator.
            switch (this.mirroringType) {
                case WITHOUT_MIRRORING:
                    ShootingModeProvider shootingModeProvider = this.shootingMode;
                    CameraSettingsManager cameraSettingsManager = this.recorder;
                    this.controller = new ContextPathConsumer(contextProvider, cameraSession, cameraSettingsManager, shootingModeProvider, this.controllerVersion);
                    break;
                case WITH_BLUETOOTH_MIRRORING:
                    // Reads the shared static state so the class is initialized before use.
                    Object sharedState = ModifierPredicate.SHARED_STATE;
                    this.controller = new ModifierPredicate(contextProvider, cameraSession, this.recorder, this.shootingMode, new AddButtonAnimator(contextProvider), this.controllerVersion);
                    break;
                default:
                    this.controller = new BitrateConfig(contextProvider, cameraSession, this.recorder, this.shootingMode, new AddButtonAnimator(contextProvider), this.controllerVersion);
                    break;
            }
        }
        // start() runs after every successful check, including when the controller was kept from
        // an earlier call, and assumes the controller is a MirroringController.
        Optional.ofNullable(this.controller).ifPresent(remote -> ((MirroringController) remote).start());
    }
}
