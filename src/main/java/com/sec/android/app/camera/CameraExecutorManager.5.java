package com.sec.android.app.camera;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;
import com.sec.android.app.camera.executor.RulePathState;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.menu.AbstractEffectListMenu;
import com.sec.android.app.camera.menu.ZoomSliderMenu;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.MotionPhotoManager;
import com.sec.android.app.camera.util.StorageUtils;
import com.sec.android.app.camera.util.Util;

public class CameraExecutorManager implements CameraSettings.CameraSettingChangedListener {
    /**
     * Landing name used by many cases when reporting. Cases 75 and 76 overwrite it, so later steps
     * report under that name.
     */
    private String mLastLandingState;
    private ExecutorHandler mMainHandler = new ExecutorHandler(this);
    /**
     * Raised by intermediate steps that issue a command and send no result themselves, so the
     * outcome is reported when the command completes.
     */
    private boolean mIsWaitCommandResult = false;
    /**
     * -1 means the facing has not been resolved yet. Once resolved, it is reused by every later
     * timer case.
     */
    private int mCommonTimerCameraFacing = -1;
    /**
     * Shared by picture and video size cases. Whichever kind resolves it first decides the facing
     * the other kind uses too.
     */
    private int mCommonSizeCameraFacing = -1;
    /**
     * Read by cases 214 to 216 as the HDR facing. Unlike the timer and size facings, it is not
     * resolved here when still -1.
     */
    private int mCommonHDRCameraFacing = -1;

    private Context mContext;
    private CameraSettings mCameraSettings;
    private Camera mCameraContext;

    /**
     * Applies one settings step, picked by processState. When isLastState is true, a change is
     * reported with sendResultWithNLG, and when the value already matches,
     * isNeedToSendAlreadySetNlg returns true and nothing is set or sent here. For earlier steps
     * the value is written directly and sendResult(true) is sent. Unknown ids only log and send no
     * result.
     */
    private void processStateTypeChangeSettingBySingleValue(int processState, boolean isLastState) {
        Log.v("CameraExecutorManager", "processStateTypeChangeSettingBySingleValue");

        switch (processState) {
            case 57:
                if (isLastState) {
                    // Facing 1 selects the front flash setting; any other facing selects the rear
                    // flash setting.
                    if(mCameraSettings.getCameraFacing() == 1) {
                        if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getFrontFlashMode(), 0)) {
                            mCameraSettings.setFrontFlashMode(0);
                            sendResultWithNLG(true, processState, mLastLandingState, 100);
                        }
                    } else {
                        if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getFlashMode(), 0)) {
                            mCameraSettings.setFlashMode(0);
                            sendResultWithNLG(true, processState, mLastLandingState, 100);
                        }
                    }
                } else {
                    if(mCameraSettings.getCameraFacing() == 1) {
                        mCameraSettings.setFrontFlashMode(0);
                    } else {
                        mCameraSettings.setFlashMode(0);
                    }
                    // Intermediate steps skip the already-set check and always write the value.
                    sendResult(true);
                }
                break;
            // Unlike turning flash off, modes 2 and 1 first require isUsingFlashAvailable. When
            // flash is unusable, code 8 is sent with isLastState as the first argument instead of
            // true.
            case 58:
                if (!isUsingFlashAvailable()) {
                    sendResultWithNLG(isLastState, processState, mLastLandingState, 8);
                    break;
                }
                if (isLastState) {
                    if(mCameraSettings.getCameraFacing() == 1) {
                        if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getFrontFlashMode(), 2)) {
                            mCameraSettings.setFrontFlashMode(2);
                            sendResultWithNLG(true, processState, mLastLandingState, 100);
                        }
                    } else {
                        if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getFlashMode(), 2)) {
                            mCameraSettings.setFlashMode(2);
                            sendResultWithNLG(true, processState, mLastLandingState, 100);
                        }
                    }
                } else {
                    if(mCameraSettings.getCameraFacing() == 1) {
                        mCameraSettings.setFrontFlashMode(2);
                    } else {
                        mCameraSettings.setFlashMode(2);
                    }
                    sendResult(true);
                }
                break;
            case 59:
                if (!isUsingFlashAvailable()) {
                    sendResultWithNLG(isLastState, processState, mLastLandingState, 8);
                    break;
                }
                if (isLastState) {
                    if (mCameraSettings.getCameraFacing() == 1) {
                        if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getFrontFlashMode(), 1)) {
                            mCameraSettings.setFrontFlashMode(1);
                            sendResultWithNLG(true, processState, mLastLandingState, 100);
                        }
                    } else {
                        if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getFlashMode(), 1)) {
                            mCameraSettings.setFlashMode(1);
                            sendResultWithNLG(true, processState, mLastLandingState, 100);
                        }
                    }
                } else {
                    // Intermediate step for mode 1: when the mode actually changes, no result is
                    // sent here. Message 2 is posted with a 1000 ms delay instead. When the mode
                    // is already 1, the result is sent at once.
                    if(mCameraSettings.getCameraFacing() == 1) {
                        if(mCameraSettings.getFrontFlashMode() != 1) {
                            mCameraSettings.setFrontFlashMode(1);
                            mMainHandler.sendEmptyMessageDelayed(2, 1000L);
                        } else {
                            mCameraSettings.setFrontFlashMode(1);
                            sendResult(true);
                        }
                    } else {
                        if(mCameraSettings.getFlashMode() != 1) {
                            mCameraSettings.setFlashMode(1);
                            mMainHandler.sendEmptyMessageDelayed(2, 1000L);
                        } else {
                            mCameraSettings.setFlashMode(1);
                            sendResult(true);
                        }
                    }
                }
                break;
            case 60:
                if (isLastState) {
                    if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getCameraHDR(), 0)) {
                        mCameraSettings.setCameraHDR(0);
                        sendResultWithNLG(true, processState, mLastLandingState, 100);
                    }
                } else {
                    mCameraSettings.setCameraHDR(0);
                    sendResult(true);
                }
                break;
            case 61:
                if (isLastState) {
                    if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getCameraHDR(), 2)) {
                        mCameraSettings.setCameraHDR(2);
                        sendResultWithNLG(true, processState, mLastLandingState, 100);
                    }
                } else {
                    mCameraSettings.setCameraHDR(2);
                    sendResult(true);
                }
                break;
            case 62:
                if (isLastState) {
                    if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getCameraHDR(), 1)) {
                        mCameraSettings.setCameraHDR(1);
                        sendResultWithNLG(true, processState, mLastLandingState, 100);
                    }
                } else {
                    mCameraSettings.setCameraHDR(1);
                    sendResult(true);
                }
                break;
            // The motion photo composer is toggled before the setting is stored.
            case 63: /* motion photo data idx : 63 */
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getMotionPhoto(), 1)) {
                    MotionPhotoManager.setMotionPhotoComposerEnable(mContext, true);
                    mCameraSettings.setMotionPhoto(1);
                    handleExecutorCommand(102);
                    sendResultWithNLG(true, processState, RulePathState.getName(36), 100);
                }
                break;
            case 64: /* motion photo data idx : 64 */
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getMotionPhoto(), 0)) {
                    MotionPhotoManager.setMotionPhotoComposerEnable(mContext, false);
                    mCameraSettings.setMotionPhoto(0);
                    handleExecutorCommand(102);
                    sendResultWithNLG(true, processState, RulePathState.getName(36), 100);
                }
                break;
            // Enabling GPS needs the network location provider. If it is off, code 8 is sent and
            // GPS stays unchanged. Disabling in case 66 has no such check.
            case 65:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getGPS(), 1)) {
                    LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                    boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    if(isNetworkEnabled == false) {
                        sendResultWithNLG(isLastState, processState, mLastLandingState, 8);
                        break;
                    }
                    mCameraSettings.setGPS(1);
                    handleExecutorCommand(102);
                    sendResultWithNLG(true, processState, RulePathState.getName(123), 100);
                }
                break;
            case 66:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getGPS(), 0)) {
                    mCameraSettings.setGPS(0);
                    handleExecutorCommand(102);
                    sendResultWithNLG(true, processState, RulePathState.getName(123), 100);
                }
                break;
            // Resolve the timer facing lazily, then read and write the timer for that facing.
            case 74: /* timer value data idx : 74 */
                if (mCommonTimerCameraFacing == -1){
                    mCommonTimerCameraFacing = getCommonTimerCameraFacing();
                }
                if (isLastState) {
                    if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getTimer(mCommonTimerCameraFacing), 0)) {
                        mCameraSettings.setTimer(mCommonTimerCameraFacing, 0);
                        handleExecutorCommand(103);
                        sendResultWithNLG(true, processState, RulePathState.getName(71), 100);
                    }
                } else {
                    mCameraSettings.setTimer(mCommonTimerCameraFacing, 0);
                    handleExecutorCommand(103);
                    sendResult(true);
                }
                break;
            // The interval can only change while a timer is set. With timer 0, code 8 is reported
            // instead.
            case 75:
                // The landing name is replaced before reporting, and it stays replaced for later
                // steps.
                mLastLandingState = RulePathState.getName(71);

                if (mCommonTimerCameraFacing == -1){
                    mCommonTimerCameraFacing = getCommonTimerCameraFacing();
                }
                if (mCameraSettings.getTimer(mCommonTimerCameraFacing) == 0) {
                    sendResultWithNLG(isLastState, processState, mLastLandingState, 8);
                } else {
                    if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getInterval(mCommonTimerCameraFacing), 1)) {
                        mCameraSettings.setInterval(mCommonTimerCameraFacing, 1);
                        handleExecutorCommand(103);
                        sendResultWithNLG(true, processState, mLastLandingState, 100);
                    }
                }
                break;
            case 76:
                mLastLandingState = RulePathState.getName(71);

                if (mCommonTimerCameraFacing == -1){
                    mCommonTimerCameraFacing = getCommonTimerCameraFacing();
                }
                if (mCameraSettings.getTimer(mCommonTimerCameraFacing) == 0) {
                    sendResultWithNLG(isLastState, processState, mLastLandingState, 8);
                } else {
                    if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getInterval(mCommonTimerCameraFacing), 0)) {
                        mCameraSettings.setInterval(mCommonTimerCameraFacing, 0);
                        handleExecutorCommand(103);
                        sendResultWithNLG(true, processState, mLastLandingState, 100);
                    }
                }
                break;
            // Command 3 runs even when the format was already set, because it is outside the
            // guard.
            case 86:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getPictureFormat(), 1)) {
                    mCameraSettings.setPictureFormat(1);
                    handleExecutorCommand(104);
                    sendResultWithNLG(true, processState, RulePathState.getName(48), 100);
                }
                handleExecutorCommand(3);
                break;
            case 87:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getPictureFormat(), 0)) {
                    mCameraSettings.setPictureFormat(0);
                    handleExecutorCommand(104);
                    sendResultWithNLG(true, processState, RulePathState.getName(48), 100);
                }
                handleExecutorCommand(3);
                break;
            case 89: /* Object tracking data idx : 89 */
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getObjectPriveZa(), 1)) {
                    mCameraSettings.setObjectPriveZa(1);
                    handleExecutorCommand(100);
                    sendResultWithNLG(true, processState, RulePathState.getName(38), 100);
                }
                break;
            case 90:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getObjectPriveZa(), 0)) {
                    mCameraSettings.setObjectPriveZa(0);
                    handleExecutorCommand(100);
                    sendResultWithNLG(true, processState, RulePathState.getName(38), 100);
                }
                break;
            case 91: /* Lens distortion data idx : 91 */
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getRearLensDistortionCorrection(), 1)) {
                    mCameraSettings.setRearLensDistortionCorrection(1);
                    handleExecutorCommand(100);
                    sendResultWithNLG(true, processState, RulePathState.getName(39), 100);
                }
                break;
            case 92:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getRearLensDistortionCorrection(), 0)) {
                    mCameraSettings.setRearLensDistortionCorrection(0);
                    handleExecutorCommand(100);
                    sendResultWithNLG(true, processState, RulePathState.getName(39), 100);
                }
                break;
            case 95:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getSelfFlip(), 1)) {
                    mCameraSettings.setSelfFlip(1);
                    handleExecutorCommand(101);
                    sendResultWithNLG(true, processState, RulePathState.getName(35), 100);
                }
                break;
            case 96:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getSelfFlip(), 0)) {
                    mCameraSettings.setSelfFlip(0);
                    handleExecutorCommand(101);
                    sendResultWithNLG(true, processState, RulePathState.getName(35), 100);
                }
                break;
            // Command 7 runs after every shutter-option case, whether or not the value changed.
            case 98:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getTapToTakePictures(), 1)) {
                    mCameraSettings.setTapToTakePictures(1);
                    sendResultWithNLG(true, processState, RulePathState.getName(97), 100);
                }
                handleExecutorCommand(7);
                break;
            case 99:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getTapToTakePictures(), 0)) {
                    mCameraSettings.setTapToTakePictures(0);
                    sendResultWithNLG(true, processState, RulePathState.getName(97), 100);
                }
                handleExecutorCommand(7);
                break;
            case 100:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getGestureControlMode(), 1)) {
                    mCameraSettings.setGestureControlMode(1);
                    sendResultWithNLG(true, processState, RulePathState.getName(97), 100);
                }
                handleExecutorCommand(7);
                break;
            case 101:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getGestureControlMode(), 0)) {
                    mCameraSettings.setGestureControlMode(0);
                    sendResultWithNLG(true, processState, RulePathState.getName(97), 100);
                }
                handleExecutorCommand(7);
                break;
                
            case 102:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getHRMShutter(), 1)) {
                    mCameraSettings.setHRMShutter(1);
                    sendResultWithNLG(true, processState, RulePathState.getName(97), 100);
                }
                handleExecutorCommand(7);
                break;
            case 103:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getHRMShutter(), 0)) {
                    mCameraSettings.setHRMShutter(0);
                    sendResultWithNLG(true, processState, RulePathState.getName(97), 100);
                }
                handleExecutorCommand(7);
                break;
            case 104:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getCamcorderAntiShake(), 1)) {
                    mCameraSettings.setCamcorderAntiShake(1);
                    handleExecutorCommand(102);
                    sendResultWithNLG(true, processState, RulePathState.getName(44), 100);
                }
                break;
            case 105:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getCamcorderAntiShake(), 0)) {
                    mCameraSettings.setCamcorderAntiShake(0);
                    handleExecutorCommand(102);
                    sendResultWithNLG(true, processState, RulePathState.getName(44), 100);
                }
                break;
            case 107:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getReview(), 1)) {
                    mCameraSettings.setReview(1);
                    handleExecutorCommand(102);
                    sendResultWithNLG(true, processState, RulePathState.getName(46), 100);
                }
                break;
            case 108:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getReview(), 0)) {
                    mCameraSettings.setReview(0);
                    handleExecutorCommand(102);
                    sendResultWithNLG(true, processState, RulePathState.getName(46), 100);
                }
                break;
   
            // Quick launch types pair up as 0 with 1 and 2 with 3. Enabling writes the partner
            // value: for example, type 0 becomes 1 and type 2 becomes 3. Types other than 0 and 2
            // count as already on, and report code 2.
            case 109:
                int quickLaunchValue = mCameraSettings.getQuickLaunchType();
                if (mCameraSettings.getQuickLaunchType() == 2 ||
                        mCameraSettings.getQuickLaunchType() == 0){
                    if (quickLaunchValue == 0) {
                        Settings.System.putInt( mContext.getContentResolver(), "double_tab_launch", 1);
                    } else if (quickLaunchValue == 2) {
                        // Moving type 2 to 3 is refused with code 8 while Util.isDarkScreen is
                        // true. Type 0 has no such check.
                        if (Util.isDarkScreen(mContext)) {
                            sendResultWithNLG(isLastState, processState, mLastLandingState, 8);
                            break;
                        }
                        Settings.System.putInt( mContext.getContentResolver(), "double_tab_launch", 3);
                    }
                    handleExecutorCommand(102);
                    sendResultWithNLG(true, processState, RulePathState.getName(53), 100);
                } else {
                    sendResultWithNLG(true, processState, RulePathState.getName(53), 2);
                }
                break;
            // Disabling reverses the pairing: 1 becomes 0 and 3 becomes 2. Types 0 and 2 count as
            // already off and report code 2.
            case 110:
            {
                int quickLaunchType = mCameraSettings.getQuickLaunchType();
                if (mCameraSettings.getQuickLaunchType() != 2 &&
                        mCameraSettings.getQuickLaunchType() != 0){
                    if (quickLaunchType == 1) {
                        Settings.System.putInt( mContext.getContentResolver(), "double_tab_launch", 0);
                    } else if (quickLaunchType == 3) {
                        Settings.System.putInt( mContext.getContentResolver(), "double_tab_launch", 2);
                    } 
                    handleExecutorCommand(102);
                    sendResultWithNLG(true, processState, RulePathState.getName(53), 100);
                } else {
                    sendResultWithNLG(true, processState, RulePathState.getName(53), 2);
                }
                break;
            }
            case 111:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getCameraVoiceCommand(), 1)) {
                    mCameraSettings.setCameraVoiceCommand(1);
                    handleExecutorCommand(102); 
                    sendResultWithNLG(true, processState, RulePathState.getName(124), 100);
                }
                break;
            case 112:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getCameraVoiceCommand(), 0)) {
                    mCameraSettings.setCameraVoiceCommand(0);
                    handleExecutorCommand(102); 
                    sendResultWithNLG(true, processState, RulePathState.getName(124), 100);
                }
                break;
            case 116:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getGuideline(), 0)) {
                    mCameraSettings.setGuideline(0);
                    handleExecutorCommand(102);
                    sendResultWithNLG(true, processState, RulePathState.getName(53), 100);
                }
                break;
            case 127:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getMotionPanoramaMode(), 1)) {
                    mCameraSettings.setMotionPanoramaMode(1);
                    sendResultWithNLG(true, processState, mLastLandingState, 100);
                }
                break;
            case 128:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getMotionPanoramaMode(), 0)) {
                    mCameraSettings.setMotionPanoramaMode(0);
                    sendResultWithNLG(true, processState, mLastLandingState, 100);
                }
                break;
            // Reset is sent as a local broadcast and always reports success, whatever the current
            // color tune.
            case 140:
                Intent intent = new Intent("camera.action.SELECT_COLORTUNE_RESET");
                CameraLocalBroadcastManager.send(mContext, intent);

                sendResult(true);
                break;
            case 147:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getFoodBlurType(), 1)) {
                    mCameraSettings.setFoodBlurType(1);
                    sendResultWithNLG(true, processState, mLastLandingState, 100);
                }
                break;
            case 148:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getFoodBlurType(), 0)) {
                    mCameraSettings.setFoodBlurType(0);
                    sendResultWithNLG(true, processState, mLastLandingState, 100);
                }
                break;
            // Both directions issue the same beauty selection 6503. So the check against the
            // target value is all that keeps it from running when shape correction already
            // matches.
            case 155:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getShapeCorrection(), 1)) {
                    mCameraContext.getCommandReceiver().onGalbeFenSelect(6503);
                    updateBeautyUI();
                    sendResultWithNLG(true, processState, mLastLandingState, 100);
                }
                break;
            case 156:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getShapeCorrection(), 0)) {
                    mCameraContext.getCommandReceiver().onGalbeFenSelect(6503);
                    updateBeautyUI();
                    sendResultWithNLG(true, processState, mLastLandingState, 100);
                }
                break;
            case 157:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getMotionWideSelfieMode(), 1)) {
                    mCameraSettings.setMotionWideSelfieMode(1);
                    sendResultWithNLG(true, processState, mLastLandingState, 100);
                }
                break;
            case 158:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getMotionWideSelfieMode(), 0)) {
                    mCameraSettings.setMotionWideSelfieMode(0);
                    sendResultWithNLG(true, processState, mLastLandingState, 100);
                }
                break;
            case 159:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getFloatingCameraButton(), 1)) {
                    mCameraSettings.setFloatingCameraButton(1);
                    handleExecutorCommand(102); 
                    sendResultWithNLG(true, processState, RulePathState.getName(52), 100);
                }
                break;
            case 160:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getFloatingCameraButton(), 0)) {
                    mCameraSettings.setFloatingCameraButton(0);
                    handleExecutorCommand(102); 
                    sendResultWithNLG(true, processState, RulePathState.getName(52), 100);
                }
                break;
            // Storage can only be changed while external SD storage is mounted. Otherwise code 3
            // is reported for either direction.
            case 161:
                if (!StorageUtils.isExternalSDStorageMounted()) {
                    sendResultWithNLG(true, processState, RulePathState.getName(53), 3);
                }
                else if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getStorage(), 0)) {
                    mCameraSettings.setStorage(0);
                    handleExecutorCommand(102);
                    sendResultWithNLG(true, processState, RulePathState.getName(53), 100);
                }
                break;
            case 162:
                if (!StorageUtils.isExternalSDStorageMounted()) {
                    sendResultWithNLG(true, processState, RulePathState.getName(53), 3);
                }
                else if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getStorage(), 1)) {
                    mCameraSettings.setStorage(1);
                    handleExecutorCommand(102);
                    sendResultWithNLG(true, processState, RulePathState.getName(53), 100);
                }
                break;
            case 163:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getCameraShutterSound(), 1)) {
                    mCameraSettings.setCameraShutterSound(1);
                    handleExecutorCommand(102);
                    sendResultWithNLG(true, processState, RulePathState.getName(53), 100);
                }
                break;
            case 164:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getCameraShutterSound(), 0)) {
                    mCameraSettings.setCameraShutterSound(0);
                    handleExecutorCommand(102);
                    sendResultWithNLG(true, processState, RulePathState.getName(53), 100);
                }
                break;
            case 171:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getQRCodeDetection(), 1)) {
                    mCameraSettings.setQRCodeDetection(1);
                    handleExecutorCommand(102); 
                    sendResultWithNLG(true, processState, mLastLandingState, 100);
                }
                break;
                
            case 172:
                if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getQRCodeDetection(), 0)) {
                    mCameraSettings.setQRCodeDetection(0);
                    handleExecutorCommand(102); 
                    sendResultWithNLG(true, processState, mLastLandingState, 100);
                }
                break;
            // Removing an effect takes one of two paths: single-effect mode clears with
            // onSingleEffectMenuSelect(0); otherwise sticker 10000 is selected. The effect list
            // menu may be null, so its remove button is only hidden when the menu exists.
            case 178:
            {
                AbstractEffectListMenu effectListMenu = (AbstractEffectListMenu) mCameraContext.getMenuManager().getMenu(127);
                if (mCameraSettings.isSingleEffect()) {
                    boolean isSendCommand = false;
                    // A rejected command reports code 8 here, but code 7 on the sticker path.
                    isSendCommand = mCameraContext.getCommandReceiver().onSingleEffectMenuSelect(0);
                    if (isSendCommand) {
                        if (effectListMenu != null) {
                            effectListMenu.hideRemoveEffectButton();
                        }
                        if (isLastState) {
                            sendResultWithNLG(true, processState, RulePathState.getName(processState), 100);
                        }
                        else
                            mIsWaitCommandResult = true;
                    } else {
                        sendResultWithNLG(true, processState, RulePathState.getName(processState), 8);
                    }
                } else {
                    // Sticker id 10000 is treated as no sticker. When it is already selected, the
                    // last step reports code 2 and an intermediate step reports plain success.
                    if (mCameraSettings.getStickerId() != 10000) {
                        boolean isSendCommand = false;
                        isSendCommand = mCameraContext.getCommandReceiver().onStickerMenuSelect(10000);
                        if (isSendCommand) {
                            if (effectListMenu != null) {
                                effectListMenu.hideRemoveEffectButton();
                            }
                            if (isLastState) {
                                sendResultWithNLG(true, processState, RulePathState.getName(processState), 100);
                            }
                            else
                                mIsWaitCommandResult = true;
                        } else {
                            sendResultWithNLG(true, processState, RulePathState.getName(processState), 7);
                        }
                    } else {
                        if (isLastState) {
                            sendResultWithNLG(true, processState, RulePathState.getName(processState), 2);
                        } else {
                            sendResult(true);
                        }
                    }
                }
                break;
            }
            // Zoom target is the engine's maximum zoom level, read fresh on every call.
            case 190:
            {
                int port_max = mCameraContext.getEngine().getMaxZoomLevel();

                if (isLastState) {
                    if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getZoomValue(), port_max)) {
                        ZoomSliderMenu zoomMenu = (ZoomSliderMenu) mCameraContext.getMenuManager().getMenu(18);
                        if (zoomMenu != null) {
                            mCameraSettings.setZoomValue(port_max);
                            zoomMenu.setZoomValue(port_max);
                            // An inactive zoom slider is shown, pressed and wired to the camera
                            // context, so the new value is visible on screen.
                            if (!zoomMenu.isActive()) {
                                mCameraContext.getMenuManager().showMenu(18, false);
                                zoomMenu.setPressed(true);
                                zoomMenu.setZoomValueChangeListener(mCameraContext);
                            }
                            
                        }
                        sendResultWithNLG(true, processState, mLastLandingState, 100);
                    }
                } else {
                    mCameraSettings.setZoomValue(port_max);
                    sendResult(true);
                }
                break;
            }
            case 191:
                if (isLastState) {
                    if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getZoomValue(), 0)) {
                        ZoomSliderMenu zoomMenu = (ZoomSliderMenu) mCameraContext.getMenuManager().getMenu(18);
                        if (zoomMenu != null) {
                            mCameraSettings.setZoomValue(0);
                            zoomMenu.setZoomValue(0);
                            if (!zoomMenu.isActive()) {
                                mCameraContext.getMenuManager().showMenu(18, false);
                                zoomMenu.setPressed(true);
                                zoomMenu.setZoomValueChangeListener(mCameraContext);
                            }
                            
                        }
                        sendResultWithNLG(true, processState, mLastLandingState, 100);
                    }
                } else {
                    mCameraSettings.setZoomValue(0);
                    sendResult(true);
                }
                break;
            // Both 193 and 194 issue the same toggle 15. The check against the current ratio is
            // what keeps it from flipping the wrong way.
            case 193:
                if (isLastState) {
                    if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getCameraRatioFull(), 1)) {
                        mCameraContext.getCommandReceiver().onToggleSelect(15);
                        sendResultWithNLG(true, processState, mLastLandingState, 100);
                    }
                } else {
                    // The wait flag is raised before the toggle is issued, and no result is sent
                    // here.
                    if(mCameraSettings.getCameraRatioFull() != 1) {
                        mIsWaitCommandResult = true;
                        mCameraContext.getCommandReceiver().onToggleSelect(15);
                    } else {
                        sendResult(true);
                    }
                }
                break;
            case 194:
                if (isLastState) {
                    if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getCameraRatioFull(), 0)) {
                        mCameraContext.getCommandReceiver().onToggleSelect(15);
                        sendResultWithNLG(true, processState, mLastLandingState, 100);
                    }
                } else {
                    if(mCameraSettings.getCameraRatioFull() != 0) {
                        mIsWaitCommandResult = true;
                        mCameraContext.getCommandReceiver().onToggleSelect(15);
                    } else {
                        sendResult(true);
                    }
                }
                break;
            // The last step reports under id 206, not 205, with the landing name of 205. Dual
            // camera mode 1 already in place reports code 2 without toggling.
            case 205:
                if (isLastState) {
                    if (mCameraSettings.getDualCameraMode() == 1) {
                        sendResultWithNLG(true, 206, RulePathState.getName(205), 2);
                    } else {
                        mCameraContext.getCommandReceiver().onToggleSelect(182);
                        sendResultWithNLG(true, 206, RulePathState.getName(205), 100);
                    }
                } else {
                    if (mCameraSettings.getDualCameraMode() != 1) {
                        mIsWaitCommandResult = true;
                        mCameraContext.getCommandReceiver().onToggleSelect(182);
                    } else {
                        sendResult(true);
                    }
                }
                break;
            // Ids 206, 207, 237, 239 and 240 only acknowledge success, with no setting change.
            case 206:
                sendResult(true);
                break;
            case 207:
                sendResult(true);
                break;
            case 208:
                if (isLastState) {
                    if(!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getZoomInOutPhoto(), 1)) {
                        mCameraSettings.setZoomInOutPhoto(1);
                        sendResultWithNLG(true, processState, mLastLandingState, 100);
                    }
                } else {
                    mCameraSettings.setZoomInOutPhoto(1);
                    sendResult(true);
                }
                break;
            case 209:
                if (isLastState) {
                    if(!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getZoomInOutPhoto(), 0)) {
                        mCameraSettings.setZoomInOutPhoto(0);
                        sendResultWithNLG(true, processState, mLastLandingState, 100);
                    }
                } else {
                    mCameraSettings.setZoomInOutPhoto(0);
                    sendResult(true);
                }
                break;
            // In the last step, the blur level only changes while dual camera mode is 1.
            // Intermediate steps set it without checking the mode.
            case 211:
                if (isLastState) {
                    if (!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getOutfocusLevel(), 7)) {
                        if (mCameraSettings.getDualCameraMode() == 1) {
                            mCameraSettings.setOutfocusLevel(7);
                            sendResultWithNLG(true, processState, RulePathState.getName(205), 100);
                        } 
                    }
                } else {
                    mCameraSettings.setOutfocusLevel(7);
                    sendResult(true);
                }
                break;
            case 212:
                if (isLastState) {
                    if(!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getOutfocusLevel(), 0)) {
                        if (mCameraSettings.getDualCameraMode() == 1) {
                            mCameraSettings.setOutfocusLevel(0);
                            sendResultWithNLG(true, processState, RulePathState.getName(205), 100);
                        }
                    }
                } else {
                    mCameraSettings.setOutfocusLevel(0);
                    sendResult(true);
                }
                break;
            // Applying HDR off uses command 102 when CAMERA_SUPPORT_AUTO_HDR_LITE is on. Otherwise
            // it uses 14 for facing 1 and 13 for other facings. Cases 215 and 216 always use the
            // facing-based commands.
            case 214:
                if (isLastState) {
                    int mode = mCameraSettings.getCameraHDR(mCommonHDRCameraFacing);
                    if (!isNeedToSendAlreadySetNlg(processState, mode, 0)) {
                        mCameraSettings.setCameraHDR(mCommonHDRCameraFacing, 0);
                        if (Feature.CAMERA_SUPPORT_AUTO_HDR_LITE) {
                            handleExecutorCommand(102);
                        } else if (mCommonHDRCameraFacing == 1) {
                            handleExecutorCommand(14);
                        } else {
                            handleExecutorCommand(13);
                        }
                        sendResultWithNLG(true, processState, mLastLandingState, 100);
                    }
                } else {
                    mCameraSettings.setCameraHDR(mCommonHDRCameraFacing, 0);
                    sendResult(true);
                }
                break;
            case 215:
                if (isLastState) {
                    int mode = mCameraSettings.getCameraHDR(mCommonHDRCameraFacing);
                    if (!isNeedToSendAlreadySetNlg(processState, mode, 2)) {
                        mCameraSettings.setCameraHDR(mCommonHDRCameraFacing, 2);
                        if (mCommonHDRCameraFacing == 1) {
                            handleExecutorCommand(14);
                        } else {
                            handleExecutorCommand(13);
                        }
                        sendResultWithNLG(true, processState, mLastLandingState, 100);
                    }
                } else {
                    mCameraSettings.setCameraHDR(mCommonHDRCameraFacing, 2);
                    sendResult(true);
                }
                break;
            case 216:
                if (isLastState) {
                    int mode = mCameraSettings.getCameraHDR(mCommonHDRCameraFacing);
                    if (!isNeedToSendAlreadySetNlg(processState, mode, 1)) {
                        mCameraSettings.setCameraHDR(mCommonHDRCameraFacing, 1);
                        if (mCommonHDRCameraFacing == 1) {
                            handleExecutorCommand(14);
                        } else {
                            handleExecutorCommand(13);
                        }
                        sendResultWithNLG(true, processState, mLastLandingState, 100);
                    }
                } else {
                    mCameraSettings.setCameraHDR(mCommonHDRCameraFacing, 1);
                    sendResult(true);
                }
                break;
            // Picture and video size share mCommonSizeCameraFacing. If a video case resolved it
            // first, this picture case reuses that facing and does not call
            // getCommonPictureSizeCameraFacing.
            case 222:
                if (mCommonSizeCameraFacing == -1){
                    mCommonSizeCameraFacing = getCommonPictureSizeCameraFacing();
                }
                // The first argument of getMaxResolution and getMinResolution is true for picture
                // sizes and false for video sizes.
                setPictureSize(isLastState, processState, getMaxResolution(true, mCommonSizeCameraFacing));
                break;
            case 223:
                if (mCommonSizeCameraFacing == -1){
                    mCommonSizeCameraFacing = getCommonPictureSizeCameraFacing();
                }
                setPictureSize(isLastState, processState, getMinResolution(true, mCommonSizeCameraFacing));
                break;
            case 224:
                if (mCommonSizeCameraFacing == -1){
                    mCommonSizeCameraFacing = getCommonVideoSizeCameraFacing();
                }
                setVideoSize(isLastState, processState,getMaxResolution(false, mCommonSizeCameraFacing));
                break;
            case 225:
                if (mCommonSizeCameraFacing == -1){
                    mCommonSizeCameraFacing = getCommonVideoSizeCameraFacing();
                }
                setVideoSize(isLastState, processState,getMinResolution(false, mCommonSizeCameraFacing));
                break;
            // The last step reports under id 207 with the landing name of 228. Dual camera mode 0
            // means already off and reports code 2. The last step issues toggle 182, while the
            // intermediate step issues toggle 0.
            case 228:
                if (isLastState) {
                    if (mCameraSettings.getDualCameraMode() == 0) {
                        sendResultWithNLG(true, 207, RulePathState.getName(228), 2);
                    } else {
                        mCameraContext.getCommandReceiver().onToggleSelect(182);
                        sendResultWithNLG(true, 207, RulePathState.getName(228), 100);
                    }
                } else {
                    if (mCameraSettings.getDualCameraMode() != 0) {
                        mIsWaitCommandResult = true;
                        mCameraContext.getCommandReceiver().onToggleSelect(0);
                    } else {
                        sendResult(true);
                    }
                }
                break;
            case 237: /* nothing to do */
                sendResult(true);
                break;
            // Front dual mode 4 already in place reports code 2. Results are reported under id
            // 239.
            case 238:
                if (isLastState) {
                    if (mCameraSettings.getFrontDualCameraMode() == 4) {
                        sendResultWithNLG(true, 239, RulePathState.getName(238), 2);
                    } else {
                        mCameraContext.getCommandReceiver().onToggleSelect(183);
                        sendResultWithNLG(true, 239, RulePathState.getName(238), 100);
                    }
                } else {
                    if (mCameraSettings.getFrontDualCameraMode() != 4) {
                        mIsWaitCommandResult = true;
                        mCameraContext.getCommandReceiver().onToggleSelect(183);
                    } else {
                        sendResult(true);
                    }
                }
                break;
            case 239:
                sendResult(true);
                break;
            case 240:
                sendResult(true);
                break;
            // In the last step, the level only changes while front dual mode is 4. Intermediate
            // steps set it regardless of mode.
            case 242:
                if (isLastState) {
                    if(!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getOutfocusLevel(), 7)) {
                        if (mCameraSettings.getFrontDualCameraMode() == 4) {
                            mCameraSettings.setOutfocusLevel(7);
                            sendResultWithNLG(true, processState, RulePathState.getName(238), 100);
                        } 
                    }
                } else {
                    mCameraSettings.setOutfocusLevel(7);
                    sendResult(true);
                }
                break;
                
            case 243:
                if (isLastState) {
                    if(!isNeedToSendAlreadySetNlg(processState, mCameraSettings.getOutfocusLevel(), 0)) {
                        if (mCameraSettings.getFrontDualCameraMode() == 4) {
                            mCameraSettings.setOutfocusLevel(0);
                            sendResultWithNLG(true, processState, RulePathState.getName(238), 100);
                        }
                    } 
                } else {
                    mCameraSettings.setOutfocusLevel(0);
                    sendResult(true);
                }
                break;
            // Front dual mode 3 already in place reports code 2 under id 240. Mode 5 skips the
            // toggle but still reports success. Intermediate steps toggle and wait only when the
            // mode is neither 3 nor 5.
            case 244: /* Front Dual Selfie Mode data idx : 244 */
                if (isLastState) {
                    if (mCameraSettings.getFrontDualCameraMode() == 3) {
                        sendResultWithNLG(true, 240, RulePathState.getName(244), 2);
                    } else {
                        if(mCameraSettings.getFrontDualCameraMode() != 5) {
                            mCameraContext.getCommandReceiver().onToggleSelect(183);
                        }
                        sendResultWithNLG(true, 240, RulePathState.getName(244), 100);
                    }
                } else {
                    if(mCameraSettings.getFrontDualCameraMode() != 3 && mCameraSettings.getFrontDualCameraMode() != 5) {
                        mIsWaitCommandResult = true;
                        mCameraContext.getCommandReceiver().onToggleSelect(183);
                    } else {
                        sendResult(true);
                    }
                }
                break;
            default:
                Log.v("CameraExecutorManager", "default: id : " + processState);
                break;
        }
    }
	
}
