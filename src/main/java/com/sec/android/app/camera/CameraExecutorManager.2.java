package com.sec.android.app.camera;

import android.content.Context;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.samsung.android.glview.GLContext;
import com.sec.android.app.camera.command.CmdIdStringMapper;
import com.sec.android.app.camera.executor.RulePathState;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.plugin.PlugInShootingModesStorage;
import com.sec.android.app.camera.provider.CameraTemperatureManager;
import com.sec.android.app.camera.setting.CameraSettingActivity;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.Util;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Turns voice-command requests into camera actions, keeping the last landing state reported with
 * each spoken (NLG) response.
 */
public class CameraExecutorManager
        implements
        CameraSettings.CameraSettingChangedListener {
    private Context mContext;
    private Camera mCameraContext;

    private CameraSettings mCameraSettings;

    private String mLastLandingState;

    ExecutorCommandListener mExecutorCommandListener = null;

    private boolean mIsCameraActivity = true;

    /**
     * Stays -1 until set elsewhere, so while it is -1 needToIgnoreDim ignores the HDR states for
     * either camera facing.
     */
    private int mCommonHDRCameraFacing = -1;

    /**
     * -1 means not computed yet. getMinPictureSize fills each of these once and nothing here
     * resets them.
     */
    private int mFrontCameraMinResolutionId = -1;
    private int mFrontSubCameraMinResolutionId = -1;
    private int mBackCameraMinResolutionId = -1;

    // Returns the picture size id with the fewest megapixels, cached per camera.
    private int getMinPictureSize(boolean isFrontCamera) {
        int minPictureId = -1;
        // The front camera keeps a separate cache for front dual mode 5, because that mode reports
        // its own picture size list.
        if (isFrontCamera) {
            if (Feature.SUPPORT_FRONT_DUAL_CAMERA_MODE
                    && mCameraSettings.getFrontDualCameraMode() == 5) {
                if (mFrontSubCameraMinResolutionId == -1) {
                    int[] pictureIdList = getPictureSizeIdList(isFrontCamera);
                    // The search starts at 100 MP, so a size of 100 MP or more is never picked.
                    // Example: 4032x3024 is 12.19 MP. If the list is empty or every size is too
                    // large, -1 is cached and the search runs again on the next call. On a tie the
                    // strict > keeps the earlier id.
                    float currentMinResult = 100f;
                    for (int i = 0; i < pictureIdList.length; i++) {
                        float currentResult = CameraResolution.getIntWidth(pictureIdList[i])
                                * CameraResolution.getIntHeight(pictureIdList[i]) / 1000000f;
                        if (currentMinResult > currentResult) {
                            minPictureId = pictureIdList[i];
                            currentMinResult = currentResult;
                        }
                    }
                    mFrontSubCameraMinResolutionId = minPictureId;
                }
                minPictureId = mFrontSubCameraMinResolutionId;
            } else {
                if (mFrontCameraMinResolutionId == -1) {
                    int[] pictureIdList = getPictureSizeIdList(isFrontCamera);
                    float currentMinResult = 100f;
                    for (int i = 0; i < pictureIdList.length; i++) {
                        float currentResult = CameraResolution.getIntWidth(pictureIdList[i])
                                * CameraResolution.getIntHeight(pictureIdList[i]) / 1000000f;
                        if (currentMinResult > currentResult) {
                            minPictureId = pictureIdList[i];
                            currentMinResult = currentResult;
                        }
                    }
                    mFrontCameraMinResolutionId = minPictureId;
                }
                minPictureId = mFrontCameraMinResolutionId;
            }

        } else {
            if (mBackCameraMinResolutionId == -1) {
                int[] pictureIdList = getPictureSizeIdList(isFrontCamera);
                float currentMinResult = 100f;
                for (int i = 0; i < pictureIdList.length; i++) {
                    float currentResult = CameraResolution.getIntWidth(pictureIdList[i])
                            * CameraResolution.getIntHeight(pictureIdList[i]) / 1000000f;
                    if (currentMinResult > currentResult) {
                        minPictureId = pictureIdList[i];
                        currentMinResult = currentResult;
                    }
                }
                mBackCameraMinResolutionId = minPictureId;
            }
            minPictureId = mBackCameraMinResolutionId;
        }
        return minPictureId;
    }

    private String getShootingModeNameByModeId(int modeId) {
        Log.v("CameraExecutorManager", "getShootingModeNameByModeId : " + modeId);
        switch (modeId) {
            case 0:
                return "Auto";
            case 1:
            case 17:
                return "Continuous shot";
            case 2:
            case 72:
                return "Panorama";
            case 7:
                return "Beauty face";
            case 14:
                return "HDR (Rich tone)";
            case 23:
            case 24:
                return "Night";
            case 35:
                return "Sound & shot";
            case 40:
                return "Sports";
            case 42:
                return "Aqua";
            case 45:
                return "Selective focus";
            case 47:
                return "Dual Camera";
            case 49:
                return "Anti-fog";
            case 52:
            case 77:
            case 78:
                return "Wide selfie";
            case 55:
                return "Selfie";
            case 56:
                return "Rear-cam selfie";
            case 58:
                return "Animated GIF";
            case 59:
            case 75:
                return "Pro";
            case 62:
                // The same mode id gets a different name depending on facing.
                // isSupportChangeShootingModeWithCameraType relies on the "Front" prefix.
                return (mCameraSettings.getCameraFacing() == 1) ? "Front Virtual shot"
                        : "Rear Virtual shot";
            case 63:
                return "Slow motion";
            case 64:
                return "Fast motion";
            case 67:
                return "Tag shot";
            case 68:
                return "Food";
            case 69:
                return (mCameraSettings.getCameraFacing() == 1) ? "Front Video Collage"
                        : "Rear Video Collage";
            case 74:
                return "Calnelia";
            case 83:
                return "Wechat video";
            case 84:
                return "Mirror selfie";
        }
        // Ids not listed, including ones that are known to the menu, are reported as "Auto".
        return "Auto";
    }

    private LinkedHashSet<String> getSupportedModeSetInCurrentState() {
        Log.v("CameraExecutorManager", "getSupportedModeSetInCurrentState");
        LinkedHashSet<String> stateIdList = new LinkedHashSet<String>();
        if (mIsCameraActivity) {
            // Insertion order is kept: the base state comes first, then the supported modes, and
            // the LinkedHashSet drops duplicates.
            stateIdList.add(RulePathState.getName(1));
            LinkedHashSet<String> stateList = RulePathState.getSupportedModeSet(mCameraSettings.getSettingValue(1),
                    (mCameraSettings.getCameraFacing() == 1));
            if (stateList != null) {
                stateIdList.addAll(stateList);
            }
        } else {
            // When this is not the camera activity, mContext must be a CameraSettingActivity or
            // this cast throws.
            int currentSettingFragment = ((CameraSettingActivity) mContext).getCurrentSubFragment();
            // -1 means no sub-fragment is open. Fragments not listed add no state, but state 77
            // and the setting set are still added.
            if (currentSettingFragment != -1) {
                switch (currentSettingFragment) {
                    case 1:
                    case 2:
                        stateIdList.add(RulePathState.getName(71));
                        break;
                    case 3:
                    case 4:
                        stateIdList.add(RulePathState.getName(184));
                        break;
                    case 5:
                    case 6:
                        stateIdList.add(RulePathState.getName(219));
                        break;
                    case 7:
                        stateIdList.add(RulePathState.getName(97));
                        break;
                    case 10:
                        stateIdList.add(RulePathState.getName(176));
                        break;
                    case 13:
                        stateIdList.add(RulePathState.getName(213));
                        break;
                    case 14:
                        stateIdList.add(RulePathState.getName(213));
                        break;
                }
            }
            stateIdList.add(RulePathState.getName(77));
            LinkedHashSet<String> stateList = RulePathState.getSupportedSettingSet(mCameraSettings.getSettingValue(1),
                    (mCameraSettings.getCameraFacing() == 1));
            if (stateList != null) {
                stateIdList.addAll(stateList);
            }
        }
        Log.v("CameraExecutorManager", "debug stateId : " + stateIdList.toString());
        return stateIdList;
    }

    private void handleExecutorCommand(int commandId) {
        if (mExecutorCommandListener != null) {
            mExecutorCommandListener.onExecutorCommand(commandId);
        }
    }

    private void hideColorTuneEditMenu() {
        mCameraContext.getMenuManager().hideMenu(119);
    }

    private void hideEffectMenuActive() {
        mCameraContext.getMenuManager().hideMenu(127);
    }

    private void hideShootingModeMenu() {
        // Menu 100 is the front shooting-mode menu and 2 is the rear one. Launch, check and hide
        // must all pick the same id.
        int menuId = (mCameraSettings.getCameraFacing() == 1) ? 100 : 2;
        mCameraContext.getMenuManager().hideMenu(menuId);
    }

    private void initLastLandingState() {
        Log.v("CameraExecutorManager", "initLastLandingState");
        if (mIsCameraActivity) {
            mLastLandingState = RulePathState.getName(1);
        } else {
            // The stored setting landing state is cleared first, so the value read next is the
            // state after the clear.
            clearSettingLandingState();
            Log.v("CameraExecutorManager", "initLastLandingState" + mCameraSettings.getSettingLandingState());
            mLastLandingState = mCameraSettings.getSettingLandingState();
        }
    }

    private boolean isAvailableChangeShootingMode() {
        // Stricter than isLaunchSettingAvailable: KNOX mode and the attach-image and attach-video
        // modes also block mode changes.
        return !Util.isKNOXMode()
                && !mCameraContext.isAttachImageMode()
                && !mCameraContext.isAttachVideoMode()
                && !mCameraSettings.isEasyCamera()
                && !mCameraSettings.isResizableCamera() && !mCameraSettings.isCoverCamera() && !mCameraSettings.isKeyboardCoverCamera();
    }

    private boolean isColorTuneEditMenuActive() {
        return mCameraContext.getMenuManager().getMenu(119).isActive();
    }

    private boolean isEffectMenuActive() {
        return mCameraContext.getMenuManager().getMenu(127).isActive();
    }

    private boolean isLaunchSettingAvailable() {
        return !mCameraSettings.isEasyCamera()
                && !mCameraSettings.isResizableCamera()
                && !mCameraSettings.isCoverCamera()
                && !mCameraSettings.isKeyboardCoverCamera();
    }

    /**
     * Ids 1, 17 and 58 are the Continuous shot and Animated GIF modes in
     * getShootingModeNameByModeId.
     */
    private boolean isLongPressCaptureMode(int shootingModeId) {
        switch (shootingModeId) {
            case 1:
            case 17:
            case 58:
                return true;
        }
        return false;
    }

    private boolean isNeedToModeDownloadPage(int shootingModeId) {
        Map<String, PlugInShootingModesStorage.PlugInShootingMode> map = PlugInShootingModesStorage.getInstance().getModesMap(shootingModeId);
        // An empty plug-in map for this mode means nothing is installed, so the download page is
        // needed.
        return map.isEmpty();
    }

    private boolean isNeedToSendAlreadySetNlg(int nlgId, int currentSettingValue, int requestState) {
        // Returns true after it has already sent the "already set" response, so the caller must
        // not apply the change again. An NLG with no landing state of its own reuses
        // mLastLandingState.
        if (currentSettingValue == requestState) {
            int landingState = RulePathState.getNlgLandingStateID(nlgId);
            if (landingState == -1) {
                sendResultWithNLG(true, nlgId, mLastLandingState, 2);
            } else {
                sendResultWithNLG(true, nlgId, RulePathState.getName(landingState), 2);
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean isNeedToWaitResultWhenEffectChanged(int landingState, int currentShootingMode, int requestShootingMode) {
        switch (landingState) {
            case 68:
            case 69:
            case 226:
                // Only a move across the 0 boundary needs a wait. Example: 0 to 3 or 3 to 0
                // returns true, while 3 to 5 returns false.
                if ((currentShootingMode == 0 && requestShootingMode != 0) ||
                        currentShootingMode != 0 && requestShootingMode == 0) {
                    return true;
                }
                break;
            case 227:
                // Same rule as above, with 10000 as the boundary value.
                if ((currentShootingMode == 10000
                        && requestShootingMode != 10000) ||
                        (currentShootingMode != 10000
                                && requestShootingMode == 10000)) {
                    return true;
                }
                break;
        }
        return false;
    }

    private boolean isShootingModeMenuActive() {
        int menuId = (mCameraSettings.getCameraFacing() == 1) ? 100 : 2;
        return (mCameraContext.getMenuManager().getMenu(menuId).isActive());
    }

    private boolean isSupportChangeShootingModeWithCameraType(String argument) {
        boolean isAllCameraTypeSupport = false;
        boolean isFrontCameraTypeSupport = false;
        if (argument.equals("Video Collage") || argument.equals("Virtual shot")
                || argument.equals("Animated GIF") || argument.equals("Wechat video")) {
            isAllCameraTypeSupport = true;
        } else if (argument.equals("Selective focus")) {
            if (Feature.FRONT_CAMERA_SHOOTINGMODE_SELECTIVE_FOCUS && Feature.BACK_CAMERA_SHOOTINGMODE_SELECTIVE_FOCUS) {
                isAllCameraTypeSupport = true;
            } else if (Feature.FRONT_CAMERA_SHOOTINGMODE_SELECTIVE_FOCUS && !Feature.BACK_CAMERA_SHOOTINGMODE_SELECTIVE_FOCUS) {
                isFrontCameraTypeSupport = true;
            }
        } else if (argument.equals("Selfie") || argument.equals("Wide selfie") || argument.contains("Front")) {
            isFrontCameraTypeSupport = true;
        }

        if (!isAllCameraTypeSupport) {
            if (isFrontCameraTypeSupport) {
                return mCameraSettings.getCameraFacing() == 1;
            } else {
                return mCameraSettings.getCameraFacing() == 0;
            }
        } else {
            return true;
        }
    }

    private boolean isSupportModeInCurrentState(String requestModeName) {
        LinkedHashSet<String> stateList = getSupportedModeSetInCurrentState();
        // An empty set means nothing is supported, so the answer is false.
        if (stateList == null || stateList.isEmpty()) {
            return false;
        }

        Iterator<String> stateIt = getSupportedModeSetInCurrentState().iterator();
        while (stateIt.hasNext()) {
            String stateId = stateIt.next();
            if (stateId.equals(requestModeName)) {
                return true;
            }
        }
        return false;
    }

    private boolean isSupportedModeForRequestedShootingMode(int stateId, String requestModeName, int settingMode) {
        if (mIsCameraActivity == false) {
            Log.v("CameraExecutorManager", "isSupportedModeForRequestedShootingMode mIsCameraActivity is set");
            return false;
        }

        if (!isAvailableChangeShootingMode()
                && (settingMode != 0 && settingMode != CameraSettings.DEFAULT_FRONT_SHOOTINGMODE)) {
            requestNLG(stateId, 8);
            return false;
        }

        HashSet<String> stateSet = RulePathState.getSupportedModeSet(settingMode, (mCameraSettings.getCameraFacing() == 1));

        if (stateSet == null) {
            // The landing state must be set before requestNLG so the response reports state 13. It
            // is reset afterwards so later responses do not keep it.
            mLastLandingState = RulePathState.getName(13);
            setWelnetixTouchable();
            requestNLG(stateId, 3);
            initLastLandingState();
        } else {
            if (stateSet.contains(requestModeName)) {
                return true;
            } else {
                requestNLG(stateId, 6);
            }
        }

        return false;
    }

    private boolean isUsingFlashAvailable() {
        // A null camera context counts as flash available. Otherwise low battery, or temperature
        // too high or too low, blocks flash.
        return mCameraContext == null || !(mCameraContext.isLowBatteryStatus() || CameraTemperatureManager.getInstance(mCameraContext).isTemperatureHighToUseFlash() || CameraTemperatureManager.getInstance(mCameraContext).isTemperatureLowToUseFlash());
    }

    /**
     * Every active menu is hidden, not only the first one found. A true result tells the caller to
     * wait for the menus to close before acting.
     */
    private boolean isWaitHideMenu() {
        boolean needToReturn = false;
        if (isEffectMenuActive()) {
            hideEffectMenuActive();
            needToReturn = true;
        }
        if (isShootingModeMenuActive()) {
            hideShootingModeMenu();
            needToReturn = true;
        }
        if (isColorTuneEditMenuActive()) {
            hideColorTuneEditMenu();
            needToReturn = true;
        }
        if (needToReturn) {
            setWelnetixTouchable();
        }
        return needToReturn;
    }

    private boolean launchShootingModeMenu() {
        int menuId = (mCameraSettings.getCameraFacing() == 1) ? 100 : 2;

        // Returns true even when the menu is already open. The overlay and broadcast happen only
        // when the menu is newly shown.
        if (isAvailableChangeShootingMode()) {
            if (!mCameraContext.getMenuManager().getMenu(menuId).isActive()) {
                mCameraContext.getMenuManager().showMenu(menuId);

                // Fades the overlay from clear to 50% black, and fillAfter keeps it at 50% once
                // the animation ends.
                Animation outAlphaAnimation = new AlphaAnimation(0.0f, 0.50f);
                outAlphaAnimation.setDuration(GLContext.getInteger(R.integer.animation_duration_mode_menu_show));
                outAlphaAnimation.setFillAfter(true);
                mCameraContext.getMenuManager().getVisualInteractionProvider()
                        .showBlackOverlayWithAnimation(outAlphaAnimation, null);

                mCameraContext.sendBroadcastChangeSettings("G012",
                        CmdIdStringMapper.getString(2));
            }

            return true;
        }
        return false;
    }

    private boolean needToIgnoreDim(int state, int settingValue) {
        if (state == 85 && mCameraSettings.getCameraFacing() == 1) {
            return true;
        } else if (state == 93 && mCameraSettings.getCameraFacing() == 0) {
            return true;
        } else if ((state == 91 || state == 92) && mCameraSettings.getCameraFacing() == 1) {
            return true;
        } else if ((state == 216 || state == 214
                || state == 215) && mCameraSettings.getCameraFacing() != mCommonHDRCameraFacing) {
            return true;
        } else if ((state == 71 || state == 184
                || state == 219)
                && settingValue != -1000 && mCameraSettings.getCameraFacing() != settingValue) {
            return true;
        }
        return false;
    }

}
