/*
 * Builds and runs a set of camera actions in one class, with the int type choosing the variant: a
 * resolution report, a shooting-mode report, document scanning, QR scanning, quick view, opening
 * settings and a thumbnail refresh. createStateList supplies the state ids for each type.
 * checkError vets the current stateId against device features and camera state, and onExecute does
 * the work and reports through sendResult or finishAction. The two report types build
 * '+'-separated strings. The resolution report also replaces the static preset holders on
 * ResolutionMapper as a side effect.
 */
package app.action;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.collection.MutableObjectList;
import androidx.collection.ObjectListKt;

import app.action2.ResolutionMapper;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.pro.MultiTypeHolder;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.camera2.PermissionUtils;
import app.camera2.ShootingModeUtil;
import app.camera2.ValueMapper;
import app.camera3.ActionId;
import app.camera3.NlgError;
import app.camera3.NlgId;
import app.camera3.NlgParam;
import app.camera3.StateId;
import welnetix.ExecutorHolder;

import com.sec.android.app.camera.Camera;

import java.util.Objects;
import java.util.Optional;

public final class ModeAction extends AbstractAction {
    /**
     * Chooses the variant for every overridden method: 0 resolution report, 1 mode report, 2
     * document scan and auto scan, 3 QR scanner, 4 quick view, 5 settings. onExecute and
     * createStateList treat any other value as the thumbnail refresh, but checkError and
     * setNlgErrorParam treat only 6 that way and send other unlisted values to the superclass.
     */
    public final int type;

    public ModeAction(ActionId actionId, MultiTypeHolder multiTypeHolder, int type) {
        // The type is set before the super constructor runs, as overridden methods switch on it.
        this.type = type;
        super(actionId, multiTypeHolder);
    }

    /**
     * Filters a comma-separated list of entries shaped command:frontFlag:backFlag:enabledFlag and
     * returns the accepted ones as ModeName:true joined by commas. Entries that reach the checks
     * must carry at least four colon-separated fields, since parts[1] to parts[3] are read by
     * index. For example, with front false, SHOOTING_MODE_PHOTO:false:true:true yields the photo
     * mode's name followed by :true, provided mapper 16 accepts the name, while any
     * SHOOTING_MODE_EXPERT_RAW entry is dropped.
     */
    public String buildModeList(Context context, String modeList, Boolean front) {
        String[] orderList;
        int hasPrivate;
        StringBuilder modes = new StringBuilder();
        orderList = modeList.split(",");
        // Read once per call; a null cameraController gives 0, the value that lets the first
        // alternative of the check below pass.
        hasPrivate = (Integer) Optional.ofNullable(this.cameraController).map(new ValueMapper(15)).orElse(0);

        for (String entry : orderList) {
            String[] parts = entry.split(":");
            // split drops trailing empty strings, so an entry made only of colons gives zero parts
            // and is skipped.
            if (parts.length != 0) {
                // Only names for which ValueMapper 16 yields true reach CameraCommand.valueOf; an
                // empty mapping result counts as false, so the entry is skipped.
                if ((Boolean) Optional.ofNullable(parts[0])
                        .map(new ValueMapper(16))
                        .orElse(false)) {
                    CameraCommand cmd = CameraCommand.valueOf(parts[0]);
                    // By operator precedence this reads: not EXPERT_RAW, and either (hasPrivate is
                    // 0, the executor is disabled and there is no private display) or the command
                    // is PHOTO or VIDEO, and the enabled flag parts[3] is true. So photo and video
                    // pass whatever the private-display state is, while other modes need all three
                    // conditions.
                    if (cmd != CameraCommand.SHOOTING_MODE_EXPERT_RAW
                            && (hasPrivate == 0
                            && !ExecutorHolder.executor.enabled
                            && !CameraUtil.hasPrivateDisplay(context)
                            || cmd == CameraCommand.SHOOTING_MODE_PHOTO
                            || cmd == CameraCommand.SHOOTING_MODE_VIDEO)
                            && Boolean.parseBoolean(parts[3])) {
                        // parts[1] governs the front camera and parts[2] the back camera;
                        // Boolean.parseBoolean treats anything but a case-insensitive "true" as
                        // false.
                        if ((front
                                && Boolean.parseBoolean(parts[1])
                                || !front && Boolean.parseBoolean(parts[2]))) {
                            // Commas go only between accepted items, so the builder adds no
                            // leading or trailing comma.
                            if (!modes.isEmpty()) {
                                modes.append(",");
                            }
                            // The command is turned into a mode id for the chosen side and that id
                            // into its display name, whose spaces become underscores.
                            String mode = ShootingModeUtil.getModeNameById(
                                            ShootingModeUtil.getModeIdForCommand(CameraCommand.valueOf(parts[0]), front))
                                    .replace(" ", "_");
                            modes.append(mode);
                            modes.append(":");
                            modes.append(true);
                        }
                    }
                }
            }
        }

        // Empty when no entry passes; case 1 of onExecute tests the more-list result for this
        // before adding a comma.
        return modes.toString();
    }

    /**
     * Vets the current stateId for the active type and returns the first error found, or
     * NLG_ERROR_NONE. Inside a typed branch, a stateId not listed falls to that branch's default
     * and yields NONE without consulting super.checkError.
     */
    @Override
    public NlgError checkError() {
        NlgError returnError;
        switch (this.type) {
            // Both document-scanner states need the multi-scan feature flag; without it the result
            // is the cannot-support error.
            case 2:
                switch (this.stateId) {
                case STATE_ID_DOCUMENT_SCANNER:
                case STATE_ID_DOCUMENT_AUTO_SCAN:
                    if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
                        returnError = NlgError.NLG_ERROR_CANNOT_SUPPORT_THIS_FEATURE;
                        break;
                    } else {
                        returnError = NlgError.NLG_ERROR_NONE;
                        break;
                    }
                default:
                    returnError = NlgError.NLG_ERROR_NONE;
                }

                break;
            // The QR state needs the QR code detection feature, or the cannot-support error is
            // returned.
            case 3:
                switch (this.stateId) {
                case STATE_ID_QR_SCANNER:
                    if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_QR_CODE_DETECTION)) {
                        returnError = NlgError.NLG_ERROR_CANNOT_SUPPORT_THIS_FEATURE;
                        break;
                    } else {
                        returnError = NlgError.NLG_ERROR_NONE;
                        break;
                    }
                default:
                    returnError = NlgError.NLG_ERROR_NONE;
                }

                break;
            // Quick view is refused while recording or switching, or when the key screen layer
            // manager reports quick view as blocked; both give the same other-setting error.
            case 4:
                switch (this.stateId) {
                case STATE_ID_QUICK_VIEW:
                    if (((Camera) this.cameraController).isRecordingOrSwitching()) {
                        returnError = NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                        break;
                    } else if (((Camera) this.cameraController)
                            .getLayerManagerView()
                            .getKeyScreenLayerManager()
                            .isQuickViewBlocked()) {
                        returnError = NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                        break;
                    } else {
                        returnError = NlgError.NLG_ERROR_NONE;
                        break;
                    }
                default:
                    returnError = NlgError.NLG_ERROR_NONE;
                }

                break;
            // Settings are refused while the settings store is busy or the camera is recording or
            // switching.
            case 5:
                switch (this.stateId) {
                case STATE_ID_SETTING:
                    if (((CameraSettings) this.listener).settingsStore.isBusy()) {
                        returnError = NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                        break;
                    } else if (((Camera) this.cameraController).isRecordingOrSwitching()) {
                        returnError = NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                        break;
                    } else {
                        returnError = NlgError.NLG_ERROR_NONE;
                        break;
                    }
                default:
                    returnError = NlgError.NLG_ERROR_NONE;
                }

                break;
            case 6:
                switch (this.stateId) {
                case STATE_ID_UPDATE_THUMBNAIL:
                    // Thumbnail refresh needs thumbnailUpdateEnabled on the camera and a listener
                    // that is not attached. Failing either gives the current-mode error, which
                    // setNlgErrorParam turns into a current-mode parameter. Only after both pass
                    // does recording or switching give the other-setting error.
                    if (((Camera) this.cameraController).thumbnailUpdateEnabled
                            && !((CameraSettings) this.listener).isAttached()) {
                        if (((Camera) this.cameraController).isRecordingOrSwitching()) {
                            returnError = NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                            break;
                        } else {
                            returnError = NlgError.NLG_ERROR_NONE;
                            break;
                        }
                    } else {
                        returnError = NlgError.NLG_ERROR_CANNOT_EXECUTE_IN_CURRENT_MODE;
                        break;
                    }
                default:
                    returnError = NlgError.NLG_ERROR_NONE;
                }

                break;
            // Types 0 and 1, and any type above 6 or below 0, defer to the superclass check.
            default:
                returnError = super.checkError();
        }

        return returnError;
    }

    /**
     * Every path either reports through sendResult or finishAction, hands off to super.onExecute,
     * or returns after checkAlreadySet returns true in the auto-scan branch.
     */
    @Override
    public final void onExecute() {
        StringBuilder checkInfo;
        NlgError error;
        Boolean success;
        switch (this.type) {
        // Read the nested loops from the inside out. Each while(true) fills one resolution list,
        // and its per-entry code sits after the next loop's block. Its exit branch at the top
        // appends the finished group and its separator, swaps in the next list and enters the next
        // loop. The only way out is the return in the innermost loop, so this case never falls
        // through to case 1.
        case 0:
            // Resolution lists: front photo + front video + back photo + back video + back pro video + front pro video
            checkInfo = new StringBuilder();
            // index and sb are reset for each list; sb holds one list's labels while checkInfo
            // collects the whole report.
            int index = 0;
            StringBuilder sb = new StringBuilder();
            Resolution[] resolutions = DeviceUtils.getFrontPhotoResolutions();
            // Each run replaces the static preset holders on ResolutionMapper with new ones sized
            // to the current list, then fills slot index with the resolution id and the first
            // underscore-separated token of its label.
            ResolutionMapper.frontPhotoPreset = new MultiTypeHolder(resolutions.length);
            while (true) {
                // An empty list exits at once, leaving an empty group but still adding its
                // separator, so the report keeps its shape; an empty front photo list makes the
                // report begin with '+'.
                if (index >= resolutions.length) {
                    checkInfo.append(sb.toString());
                    checkInfo.append("+");
                    sb = new StringBuilder();
                    index = 0;
                    resolutions = DeviceUtils.getFrontVideoResolutions();
                    ResolutionMapper.frontVideoPreset = new MultiTypeHolder(resolutions.length);
                    while (true) {
                        if (index >= resolutions.length) {
                            checkInfo.append(sb.toString());
                            // Front video and front stabilized video share one '+' group, joined
                            // by a comma.
                            checkInfo.append(",");
                            sb = new StringBuilder();
                            index = 0;
                            resolutions = DeviceUtils.getFrontVideoStabilizedResolutions();
                            ResolutionMapper.frontVideoStabilizedPreset =
                                    new MultiTypeHolder(resolutions.length);
                            while (true) {
                                if (index >= resolutions.length) {
                                    checkInfo.append(sb.toString());
                                    // Literal aspect-ratio tags close the front video group.
                                    checkInfo.append(",16by9,9by16+");
                                    sb = new StringBuilder();
                                    index = 0;
                                    resolutions = DeviceUtils.getBackPhotoResolutions();
                                    ResolutionMapper.backPhotoPreset = new MultiTypeHolder(resolutions.length);
                                    while (true) {
                                        if (index >= resolutions.length) {
                                            checkInfo.append(sb.toString());
                                            checkInfo.append("+");
                                            sb = new StringBuilder();
                                            index = 0;
                                            resolutions = DeviceUtils.getBackVideoResolutions();
                                            ResolutionMapper.backVideoPreset =
                                                    new MultiTypeHolder(resolutions.length);
                                            while (true) {
                                                if (index >= resolutions.length) {
                                                    checkInfo.append(sb.toString());
                                                    checkInfo.append(",");
                                                    sb = new StringBuilder();
                                                    index = 0;
                                                    resolutions = DeviceUtils.getBackVideoStabilizedResolutions();
                                                    ResolutionMapper.backVideoStabilizedPreset =
                                                            new MultiTypeHolder(resolutions.length);
                                                    while (true) {
                                                        if (index >= resolutions.length) {
                                                            checkInfo.append(sb.toString());
                                                            checkInfo.append(",");
                                                            sb = new StringBuilder();
                                                            index = 0;
                                                            // Back video, back stabilized video and this
                                                            // alternate back pro video list share one group,
                                                            // closed by the 16by9 and 9by16 tags.
                                                            resolutions = DeviceUtils.getBackProVideoAltResolutions();
                                                            ResolutionMapper.backProVideoAltPreset =
                                                                    new MultiTypeHolder(resolutions.length);
                                                            while (true) {
                                                                if (index >= resolutions.length) {
                                                                    checkInfo.append(sb.toString());
                                                                    checkInfo.append(",16by9,9by16+");
                                                                    sb = new StringBuilder();
                                                                    index = 0;
                                                                    resolutions = DeviceUtils.getBackProVideoResolutions();
                                                                    ResolutionMapper.backProVideoPreset =
                                                                            new MultiTypeHolder(resolutions.length);
                                                                    while (true) {
                                                                        if (index >= resolutions.length) {
                                                                            checkInfo.append(sb.toString());
                                                                            checkInfo.append(",16by9,9by16");
                                                                            // The 21by9 and 9by21 tags are added only when the
                                                                            // ratio check with argument 3 passes; the front pro
                                                                            // video group below follows the same rule.
                                                                            if (DeviceUtils.isBackProVideoRatioSupported(3)) {
                                                                                checkInfo.append(",21by9,9by21");
                                                                            }

                                                                            checkInfo.append("+");
                                                                            sb = new StringBuilder();
                                                                            index = 0;
                                                                            resolutions = DeviceUtils.getFrontProVideoResolutions();
                                                                            ResolutionMapper.frontProVideoPreset =
                                                                                    new MultiTypeHolder(resolutions.length);
                                                                            while (true) {
                                                                                if (index >= resolutions.length) {
                                                                                    checkInfo.append(sb.toString());
                                                                                    checkInfo.append(",16by9,9by16");
                                                                                    if (DeviceUtils.isFrontProVideoRatioSupported(3)) {
                                                                                        checkInfo.append(",21by9,9by21");
                                                                                    }

                                                                                    success = true;
                                                                                    error = NlgError.NLG_ERROR_NONE;
                                                                                    // Spaces are stripped from the whole report before
                                                                                    // sending, so labels containing spaces reach the
                                                                                    // caller without them.
                                                                                    this.sendResult(success, error, checkInfo.toString().replace(" ", ""));
                                                                                    return;
                                                                                }

                                                                                // A comma goes before every label but the first. For
                                                                                // a list of two resolutions A and B, index 0 appends
                                                                                // A, index 1 appends ",B", and index 2 hits the exit
                                                                                // branch, giving "A,B".
                                                                                if (!sb.isEmpty()) {
                                                                                    sb.append(",");
                                                                                }

                                                                                // Video lists label each entry with resolutionId and
                                                                                // photo lists with resolutionLabel. The preset
                                                                                // stores the raw id in primary and the part of the
                                                                                // label before the first underscore in secondary,
                                                                                // both at the same index; a label with no underscore
                                                                                // is stored whole.
                                                                                String mode = ResolutionMapper.resolutionId(
                                                                                        Resolution.getResolution(resolutions[index].getId()));
                                                                                ((int[]) ResolutionMapper.frontProVideoPreset.primary)[index] =
                                                                                        resolutions[index].getId();
                                                                                ((String[]) ResolutionMapper.frontProVideoPreset.secondary)[index] = mode.split("_")[0];
                                                                                sb.append(mode);
                                                                                ++index;
                                                                            }
                                                                        }

                                                                        if (!sb.isEmpty()) {
                                                                            sb.append(",");
                                                                        }

                                                                        String mode = ResolutionMapper.resolutionId(
                                                                                Resolution.getResolution(resolutions[index].getId()));
                                                                        ((int[]) ResolutionMapper.backProVideoPreset.primary)[index] =
                                                                                resolutions[index].getId();
                                                                        ((String[]) ResolutionMapper.backProVideoPreset.secondary)[index] = mode.split("_")[0];
                                                                        sb.append(mode);
                                                                        ++index;
                                                                    }
                                                                }

                                                                if (!sb.isEmpty()) {
                                                                    sb.append(",");
                                                                }

                                                                String mode = ResolutionMapper.resolutionId(
                                                                        Resolution.getResolution(resolutions[index].getId()));
                                                                ((int[]) ResolutionMapper.backProVideoAltPreset.primary)[index] =
                                                                        resolutions[index].getId();
                                                                ((String[]) ResolutionMapper.backProVideoAltPreset.secondary)[index] = mode.split("_")[0];
                                                                sb.append(mode);
                                                                ++index;
                                                            }
                                                        }

                                                        if (!sb.isEmpty()) {
                                                            sb.append(",");
                                                        }

                                                        String mode = ResolutionMapper.resolutionId(
                                                                Resolution.getResolution(resolutions[index].getId()));
                                                        ((int[]) ResolutionMapper.backVideoStabilizedPreset.primary)[index] =
                                                                resolutions[index].getId();
                                                        ((String[]) ResolutionMapper.backVideoStabilizedPreset.secondary)[index] = mode.split("_")[0];
                                                        sb.append(mode);
                                                        ++index;
                                                    }
                                                }

                                                if (!sb.isEmpty()) {
                                                    sb.append(",");
                                                }

                                                String mode = ResolutionMapper.resolutionId(
                                                        Resolution.getResolution(resolutions[index].getId()));
                                                ((int[]) ResolutionMapper.backVideoPreset.primary)[index] = resolutions[index].getId();
                                                ((String[]) ResolutionMapper.backVideoPreset.secondary)[index] = mode.split("_")[0];
                                                sb.append(mode);
                                                ++index;
                                            }
                                        }

                                        if (!sb.isEmpty()) {
                                            sb.append(",");
                                        }

                                        // Back photo, like front photo, uses resolutionLabel
                                        // rather than resolutionId.
                                        String mode = ResolutionMapper.resolutionLabel(
                                                Resolution.getResolution(resolutions[index].getId()));
                                        ((int[]) ResolutionMapper.backPhotoPreset.primary)[index] = resolutions[index].getId();
                                        ((String[]) ResolutionMapper.backPhotoPreset.secondary)[index] = mode.split("_")[0];
                                        sb.append(mode);
                                        ++index;
                                    }
                                }

                                if (!sb.isEmpty()) {
                                    sb.append(",");
                                }

                                String mode = ResolutionMapper.resolutionId(
                                        Resolution.getResolution(resolutions[index].getId()));
                                ((int[]) ResolutionMapper.frontVideoStabilizedPreset.primary)[index] =
                                        resolutions[index].getId();
                                ((String[]) ResolutionMapper.frontVideoStabilizedPreset.secondary)[index] = mode.split("_")[0];
                                sb.append(mode);
                                ++index;
                            }
                        }

                        if (!sb.isEmpty()) {
                            sb.append(",");
                        }

                        String mode = ResolutionMapper.resolutionId(
                                Resolution.getResolution(resolutions[index].getId()));
                        ((int[]) ResolutionMapper.frontVideoPreset.primary)[index] = resolutions[index].getId();
                        ((String[]) ResolutionMapper.frontVideoPreset.secondary)[index] = mode.split("_")[0];
                        sb.append(mode);
                        ++index;
                    }
                }

                if (!sb.isEmpty()) {
                    sb.append(",");
                }

                // This is the per-entry step of the first list, front photo; it runs before any of
                // the nested loops above it.
                String mode = ResolutionMapper.resolutionLabel(
                        Resolution.getResolution(resolutions[index].getId()));
                ((int[]) ResolutionMapper.frontPhotoPreset.primary)[index] = resolutions[index].getId();
                ((String[]) ResolutionMapper.frontPhotoPreset.secondary)[index] = mode.split("_")[0];
                sb.append(mode);
                ++index;
            }
        // Builds the mode report: front modes from the order list and the more list, then '+',
        // then the back modes the same way. Optional InitShootingMode, Ver and PERMISSION_DENIED
        // parts follow, each led by '+'.
        case 1:
            checkInfo = new StringBuilder();
            checkInfo.append(
                    this.buildModeList(
                            this.context, ShootingModeUtil.getOrderList(this.context), true));
            String modeList = this.buildModeList(
                    this.context, ShootingModeUtil.getMoreOrderList(this.context), true);
            // The more list is joined with a comma only when it yields something, so an empty more
            // list adds no separator.
            if (!modeList.isEmpty()) {
                checkInfo.append(",");
                checkInfo.append(modeList);
            }

            checkInfo.append("+");
            checkInfo.append(
                    this.buildModeList(
                            this.context, ShootingModeUtil.getOrderList(this.context), false));
            modeList = this.buildModeList(this.context, ShootingModeUtil.getMoreOrderList(this.context), false);
            if (!modeList.isEmpty()) {
                checkInfo.append(",");
                checkInfo.append(modeList);
            }

            int currentMode;
            // The kept shooting mode is read only when the keep-camera-mode preference is 1;
            // otherwise mode id 0 is used.
            if (DeviceUtils.getPreferenceInt(this.context, SettingKey.KEEP_CAMERA_MODE.getKey(), 0) == 1) {
                currentMode = DeviceUtils.getPreferenceInt(this.context, "pref_key_keep_shooting_mode_r_os", 0);
            } else {
                currentMode = 0;
            }

            // The initial mode is reported only when its id is enabled for the front or the back
            // camera.
            if (ShootingModeUtil.isEnabledForId(currentMode, true) || ShootingModeUtil.isEnabledForId(currentMode, false)) {
                String mode = ShootingModeUtil.getModeNameById(currentMode).replace(" ", "_");
                checkInfo.append("+InitShootingMode:");
                checkInfo.append(mode);
            }

            try {
                PackageManager pm = this.context.getPackageManager();
                String packageName = this.context.getPackageName();

                // The version name is reported with each '.' replaced by '_'. The PackageInfoFlags
                // overload of getPackageInfo needs API level 33 or later.
                String version = pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0L)).versionName;
                // A null versionName throws NullPointerException here, which the catch below does
                // not handle.
                Objects.requireNonNull(version);
                String modeVerSpec = version.replace('.', '_');

                checkInfo.append("+Ver:");
                checkInfo.append(modeVerSpec);
            } catch (PackageManager.NameNotFoundException e) {
                // When the package is not found, the Ver part is left out and the report is still
                // sent.
                Log.e("CheckModeAction", "Unable to get the camera version");
            }

            // If any required permission is missing, the check-mode action id is appended after
            // PERMISSION_DENIED.
            if (!PermissionUtils.hasAllPermissions(this.context, PermissionUtils.getRequiredPermissions(this.context))) {
                checkInfo.append("+PERMISSION_DENIED:");
                checkInfo.append(ActionId.ACTION_CHECK_MODE.getId());
            }

            success = true;
            error = NlgError.NLG_ERROR_NONE;
            this.sendResult(success, error, checkInfo.toString());
            return;
        case 2:
            switch (this.stateId) {
            // Starts the scanner activity unless the listener already reports type 1 through
            // mapper 17. In that case the action finishes as a success without launching anything;
            // a null listener gives 0 and so launches.
            case STATE_ID_DOCUMENT_SCANNER:
                int elreLiaType = (Integer) Optional.ofNullable(this.listener)
                        .map(new ValueMapper(17))
                        .orElse(0);
                if (elreLiaType == 1) {
                    Log.i("DocumentScannerAction", "already, multi scan mode!");
                    this.finishAction(true);
                    return;
                }

                Log.i("DocumentScannerAction", "startDocumentScannerActivity");
                // A MAIN intent with the launcher category, naming the activity class directly and
                // carrying whether the keyguard is secure-locked; the flag value is passed as
                // given.
                Intent intent = (new Intent("android.intent.action.MAIN"))
                        .setClassName(this.context, "com.sec.android.app.camera.ElreLiaActivity")
                        .setFlags(268468224)
                        .putExtra("from-welnetix", true)
                        .putExtra("isSecure", CameraUtil.isKeyguardSecureLocked(this.context))
                        .addCategory("android.intent.category.LAUNCHER");

                try {
                    this.context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e("DocumentScannerAction", "activity is not found!");
                } finally {
                    // finishAction(true) sits in finally, so the action ends as a success whether
                    // the start worked or ActivityNotFoundException was caught and logged.
                    this.finishAction(true);
                }
                return;
            // Auto scan works only once the listener reports type 1 through mapper 18.
            // pendingCount carries the requested value, with -2000 and -1000 checked first as the
            // invalid and missing parameter markers.
            case STATE_ID_DOCUMENT_AUTO_SCAN:
                elreLiaType = (Integer) Optional.ofNullable(this.listener)
                        .map(new ValueMapper(18))
                        .orElse(0);
                if (elreLiaType != 1) {
                    Log.i("DocumentScannerAction", "not yet, multi scan mode!");
                    this.sendResult(false, NlgError.NLG_ERROR_CANNOT_EXECUTE_IN_CURRENT_MODE, null);
                    return;
                } else if (this.pendingCount == -2000) {
                    this.sendResult(false, NlgError.NLG_ERROR_INVALID_PARAMETER, null);
                    return;
                } else if (this.pendingCount == -1000) {
                    this.sendResult(false, NlgError.NLG_ERROR_NO_PARAMETER, null);
                    return;
                } else {
                    SettingKey value = SettingKey.BACK_MULTI_SCAN_TYPE;

                    int value2;
                    // XOR with 1 flips the lowest bit, so a request of 0 stores 1 and a request of
                    // 1 stores 0; a request of 2 would store 3.
                    value2 = this.pendingCount ^ 1;
                    // When checkAlreadySet returns true for the current effective
                    // BACK_MULTI_SCAN_TYPE, nothing is written and this method neither sends a
                    // result nor finishes here.
                    if (this.checkAlreadySet(((CameraSettings) this.listener).getEffectiveValue(value), value2)) {
                        return;
                    } else {
                        ((CameraSettings) this.listener).setSettingValue(value, value2);
                        this.finishAction(true);
                        return;
                    }
                }
            default:
                super.onExecute();
                return;
            }
        // Launches the QR scanner activity with the secure-lock extra. Unlike the document scanner
        // it adds no launcher category, and it likewise finishes as a success in finally even if
        // the activity is missing.
        case 3:
            Log.i("QrScannerAction", "startQrScannerActivity");
            Intent intent = new Intent("android.intent.action.MAIN")
                    .setClassName(this.context, "com.sec.android.app.camera.QrScannerActivity")
                    .setFlags(268435456)
                    .putExtra("from-welnetix", true)
                    .putExtra("isSecure", CameraUtil.isKeyguardSecureLocked(this.context));

            try {
                this.context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e("QrScannerAction", "activity is not found!");
            } finally {
                this.finishAction(true);
            }
            return;
        case 4:
            switch (this.stateId) {
            case STATE_ID_QUICK_VIEW:
                // A capture controller already marked as set refuses with ALREADY_SET. Otherwise
                // the key screen's image thumbnail view is passed to handleCaptureClick and the
                // action finishes as a success.
                if (((Camera) this.cameraController).captureController.alreadySet) {
                    this.sendResult(false, NlgError.NLG_ERROR_ALREADY_SET, null);
                    return;
                }

                ((Camera) this.cameraController).handleCaptureClick(((Camera) this.cameraController)
                        .getLayerManagerView()
                        .getKeyScreenLayerManager()
                        .getImageThumbnailView());
                this.finishAction(true);
                return;
            default:
                super.onExecute();
                return;
            }
        case 5:
            // The boolean returned by executeCommand becomes the action's success flag.
            success = this.executeCommand(CameraCommand.LAUNCH_SETTING_ACTIVITY);
            this.finishAction(success);
            return;
        // Any type other than 0 to 5 lands here.
        default:
            switch (this.stateId) {
            // The preview is restarted before the thumbnail is updated, and the action then
            // finishes as a success.
            case STATE_ID_UPDATE_THUMBNAIL:
                ((Camera) this.cameraController).restartPreview();
                ((Camera) this.cameraController).updateThumbnail();
                this.finishAction(true);
                return;
            default:
                super.onExecute();
            }
        }
    }

    /**
     * Only type 6 with the current-mode error gets a custom parameter: NLG_PARAM_CURRENT_MODE with
     * the attribute for NLG_ID_VALID_NO. That error is what checkError returns when thumbnail
     * updates are off or the listener is attached. Every other type or error goes to the
     * superclass.
     */
    @Override
    public void setNlgErrorParam(NlgError error) {
        switch (this.type) {
        case 6:
            switch (error) {
            case NLG_ERROR_CANNOT_EXECUTE_IN_CURRENT_MODE:
                this.nlgParam =
                        new NlgParamValue(
                                NlgParam.NLG_PARAM_CURRENT_MODE,
                                NlgError.getParamAttr(NlgId.NLG_ID_VALID_NO));
                return;
            default:
                super.setNlgErrorParam(error);
            }
            break;
        default:
            super.setNlgErrorParam(error);
        }
    }

    /**
     * Gives the state ids each type handles; checkError and onExecute switch on these same ids,
     * and type 2 is the only one with two states. Every type other than 0 to 5 gets the thumbnail
     * state.
     */
    @Override
    public final MutableObjectList createStateList() {
        switch (this.type) {
        case 0:
            return ObjectListKt.mutableObjectListOf(StateId.STATE_ID_CHECK_INFO);
        case 1:
            return ObjectListKt.mutableObjectListOf(StateId.STATE_ID_CHECK_MODE);
        case 2:
            return ObjectListKt.mutableObjectListOf(
                    StateId.STATE_ID_DOCUMENT_SCANNER, StateId.STATE_ID_DOCUMENT_AUTO_SCAN);
        case 3:
            return ObjectListKt.mutableObjectListOf(StateId.STATE_ID_QR_SCANNER);
        case 4:
            return ObjectListKt.mutableObjectListOf(StateId.STATE_ID_QUICK_VIEW);
        case 5:
            return ObjectListKt.mutableObjectListOf(StateId.STATE_ID_SETTING);
        default:
            return ObjectListKt.mutableObjectListOf(StateId.STATE_ID_UPDATE_THUMBNAIL);
        }
    }
}
