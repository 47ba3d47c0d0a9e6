package com.sec.android.app.camera;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.executor.RulePathState;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.menu.AbstractEffectListMenu;
import com.sec.android.app.camera.menu.ModeListMenu;
import com.sec.android.app.camera.plugin.ExternalFilterLoader;
import com.sec.android.app.camera.plugin.PlugInStickerStorage;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.setting.CameraSettingActivity;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;
import java.util.List;

/**
 * Maps rule-path state ids to camera actions and reports each outcome through sendResult or
 * sendResultWithNLG. Failure paths usually report state 1 with code 7 or 8 instead of the
 * requested state's name.
 */
public class CameraExecutorManager implements CameraSettings.CameraSettingChangedListener {

    /**
     * -1 until a state records a facing. After that it is 1 when param1 is 1 and 0 for any other
     * value.
     */
    private int mCommonTimerCameraFacing = -1;
    private int mCommonSizeCameraFacing = -1;
    private int mCommonHDRCameraFacing = -1;

    private Camera mCameraContext;
    private Context mContext;
    private ExecutorHandler mMainHandler = new ExecutorHandler(this);
    private CameraSettings mCameraSettings;
    private String mLastLandingState;
    private boolean mIsCameraActivity = true;
    private boolean mIsWaitCommandResult = false;

    private void processStateTypeInstallShortCut(int requestNLGState, int param1, int param2) {
        Log.v("CameraExecutorManager", "processStateTypeInstallShortCut");
        // param1 is the shooting mode id, param2 the camera facing
        ModeListMenu modeMenu = (ModeListMenu) mCameraContext.getMenuManager().getMenu(2);
        // The facing (param2) is passed first and the mode id (param1) second. On success the
        // result uses code 100, otherwise code 6.
        if (modeMenu.requestShootingModeShortcut(param2, param1)) {
            sendResultWithNLG(true, requestNLGState, RulePathState.getName(requestNLGState), 100);
        } else {
            sendResultWithNLG(false, requestNLGState, RulePathState.getName(requestNLGState), 6);
        }
    }

    private void processStateTypeLaunchToOtherApp(int requestNLGState, int param1, boolean isLastRuleState) {
        Log.v("CameraExecutorManager", "processStateTypeLaunchToOtherApp");
        switch (requestNLGState) {
            case 56:
                // Open the gallery quick view
                if (mCameraContext.onLaunchGallery("quickview")) {
                    sendResultWithNLG(true, requestNLGState, RulePathState.getName(requestNLGState), 100);
                } else {
                    // When the target cannot be opened, the result still carries true but names
                    // state 1 with code 7. The other launch cases follow the same pattern.
                    sendResultWithNLG(true, requestNLGState, RulePathState.getName(1), 7);
                }
                break;
            case 165:
                // Open the help hub if it is installed and enabled
                if (Util.isPkgExist(mContext, "com.samsung.helphub") && Util.isPkgEnabled(mContext, "com.samsung.helphub")) {
                    Util.showHelpHub(mContext);
                    sendResultWithNLG(true, requestNLGState, RulePathState.getName(165), 100);
                } else {
                    sendResultWithNLG(true, requestNLGState, RulePathState.getName(1), 7);
                }
                break;
            case 115:
                if (Util.isPkgExist(mContext, "com.samsung.android.voc") && Util.isSamsungManagerVersionSupported(mContext)) {
                    handleExecutorCommand(9);
                    sendResultWithNLG(true, requestNLGState, RulePathState.getName(requestNLGState), 100);
                } else {
                    sendResultWithNLG(true, requestNLGState, RulePathState.getName(1), 7);
                }
                break;
            case 78:
                // Share the last captured content
                if (mCameraContext.getEngine().getLastContentUri() != null) {
                    mCameraContext.startShareActivity(mCameraContext.getEngine().getLastContentUri());
                    sendResult(true);
                } else {
                    sendResult(false);
                }
                break;
            case 81:
            case 83:
                // Both ids forward param1 as the build command. The command's return value is
                // ignored, and code 100 is always reported.
                processStateByBuildCommand(param1);
                sendResultWithNLG(true, requestNLGState, RulePathState.getName(requestNLGState), 100);
                break;
            case 202:
            case 233:
                processStateByBuildCommand(9011);
                sendResultWithNLG(true, requestNLGState, RulePathState.getName(requestNLGState), 100);
                break;
            default:
                // Unknown ids are only logged, and no result is sent from here.
                Log.v("CameraExecutorManager", "default: id : " + requestNLGState);
                break;
        }
    }

    private void processStateTypeShowMenu(int reqCmd, int param1, boolean isLastRuleState) {
        Log.v("CameraExecutorManager", "processStateTypeShowMenu");
        switch (reqCmd) {
            // These states only acknowledge the step, without doing anything.
            case 41:
            case 43:
            case 48:
            case 50:
            case 176:
                sendResult(true);
                break;
            case 67:
                if (mCameraSettings.isKeyboardCoverCamera()) {
                    sendResultWithNLG(false, reqCmd, RulePathState.getName(1), 7);
                } else {
                    // The build command runs only while the effect menu is inactive. If it returns
                    // false, no result is sent here, and message 2 is queued to fire one second
                    // later.
                    if (!isEffectMenuActive() && !processStateByBuildCommand(param1)) {
                        // Clearing a pending message 2 first keeps at most one queued and restarts
                        // the one-second delay.
                        if (mMainHandler.hasMessages(2)) {
                            mMainHandler.removeMessages(2);
                        }
                        mMainHandler.sendEmptyMessageDelayed(2, 1000L);
                    } else {
                        if (isLastRuleState) {
                            setWelnetixTouchable();
                            sendResultWithNLG(true, reqCmd, RulePathState.getName(reqCmd), 100);
                        } else {
                            sendResult(true);
                        }
                    }
                }
                break;
            case 70:
            case 79:
            case 174:
            case 221:
            case 232:
                // All sticker states need a dual camera mode other than 1 and sticker support.
                // Otherwise the result is false with state 1 and code 7.
                if (mCameraSettings.getDualCameraMode() != 1
                        && mCameraContext.isStickerSupported() == true){

                    // Pick the sticker category for the requested state
                    int category = 10003;
                    if (reqCmd == 221) {
                        if (!Feature.SUPPORT_STICKER) {
                            sendResultWithNLG(true, reqCmd, RulePathState.getName(1), 7);
                            // This break leaves the whole case, so no category is stored and the
                            // menu is not shown. States 79 and 221 report true on a missing
                            // feature, while 174 and 232 report false.
                            break;
                        }
                        category = 10003;
                    } else if (reqCmd == 79) {
                        if (!Feature.SUPPORT_STICKER) {
                            sendResultWithNLG(true, reqCmd, RulePathState.getName(1), 7);
                            break;
                        }
                        category = 10001;
                    }  else if (reqCmd == 174) {
                        if (!Feature.SUPPORT_WATERMARK) {
                            sendResultWithNLG(false, reqCmd, RulePathState.getName(1), 7);
                            break;
                        }
                        category = 10002;
                    } else if (reqCmd == 232) {
                        if (!Feature.SUPPORT_STICKER) {
                            sendResultWithNLG(false, reqCmd, RulePathState.getName(1), 7);
                            break;
                        }
                        if (!PlugInStickerStorage.isStickerPackageExist(10004)) {
                            sendResultWithNLG(false, reqCmd, RulePathState.getName(1), 7);
                            break;
                        }
                        category = 10004;
                    }

                    mCameraSettings.setStickerCategory(category);
                    // An already active menu is not shown again, only refreshed to the new
                    // category.
                    if (!mCameraContext.getMenuManager().isActive(9009)) {
                        mCameraContext.getMenuManager().showMenu(9009);
                    } else {
                        AbstractEffectListMenu sticker = (AbstractEffectListMenu) mCameraContext.getMenuManager().getMenu(9009);
                        if (sticker != null) {
                            sticker.updateRemoveEffectButton();
                            sticker.updateCategoryLayout(category);
                        }
                    }

                    setWelnetixTouchable();
                    if (isLastRuleState) {
                        sendResultWithNLG(true, reqCmd, RulePathState.getName(reqCmd), 100);
                    } else {
                        // showMenu(9009) runs again here even when it was shown just above.
                        mCameraContext.getMenuManager().showMenu(9009);
                        // If the current sticker type already matches the category, the step is
                        // acknowledged at once. The matches are type 1 for 10003 or 10004, 2 for
                        // 10001, and 3 for 10002. Otherwise the landing state is stored and an NLG
                        // request is made.
                        if ((category == 10003 && mCameraSettings.getStickerType() == 1)
                                || (category == 10001 && mCameraSettings.getStickerType() == 2)
                                || (category == 10002 && mCameraSettings.getStickerType() == 3)
                                || (category == 10004
                                        && mCameraSettings.getStickerType() == 1)) {
                            sendResult(true);
                        } else {
                            // Cases 141, 196, 198 and 201 later report this stored name.
                            mLastLandingState = RulePathState.getName(reqCmd);
                            requestNLG(reqCmd, 100);
                        }
                    }
                } else {
                    sendResultWithNLG(false, reqCmd, RulePathState.getName(1), 7);
                }
                break;
            case 71:
                // Remember which camera facing the timer setting applies to
                if (param1 == 1) {
                    mCommonTimerCameraFacing = 1;
                    // The cast requires mContext to be a CameraSettingActivity, otherwise it
                    // throws ClassCastException. Facing 1 targets sub-fragment 2 and anything else
                    // targets 1, and the command is sent only when that fragment is not already
                    // current.
                    if (((CameraSettingActivity) mContext).getCurrentSubFragment() != 2) {
                        handleExecutorCommand(2);
                    }
                } else {
                    mCommonTimerCameraFacing = 0;
                    if (((CameraSettingActivity) mContext).getCurrentSubFragment() != 1) {
                        handleExecutorCommand(1);
                    }
                }
                sendResult(true);
                break;
            case 77:
                if (isLastRuleState) {
                    if (mIsCameraActivity) {
                        // The landing state is stored whether or not the build command succeeds.
                        // Code 8 is reported when command 120 fails or launching settings is
                        // unavailable.
                        boolean result = processStateByBuildCommand(120);
                        mCameraSettings.setSettingLandingState(RulePathState.getName(reqCmd));
                        if (result && isLaunchSettingAvailable()) {
                            sendResultWithNLG(true, reqCmd, RulePathState.getName(reqCmd), 100);
                            break;
                        } else {
                            sendResultWithNLG(true, reqCmd, RulePathState.getName(reqCmd), 8);
                            break;
                        }
                    } else {
                        // Outside the camera activity, only the landing state is recorded and
                        // success is reported.
                        mCameraSettings.setSettingLandingState(RulePathState.getName(reqCmd));
                        sendResultWithNLG(true, reqCmd, RulePathState.getName(reqCmd), 100);
                    }
                } else {
                    sendResult(true);
                }
                break;
            case 97:
                if (isLastRuleState) {
                    handleExecutorCommand(7);
                    sendResultWithNLG(true, reqCmd, RulePathState.getName(reqCmd), 100);
                } else {
                    sendResult(true);
                }
                break;
            case 184:
            case 219:
                // Remember which camera facing the size setting applies to
                if (param1 == 1) {
                    mCommonSizeCameraFacing = 1;
                } else {
                    mCommonSizeCameraFacing = 0;
                }
                sendResult(true);
                break;

            case 213:
                if (isLastRuleState) {
                    sendResultWithNLG(true, reqCmd, RulePathState.getName(reqCmd), 100);
                } else {
                    // HDR facing is recorded only for intermediate steps. On the last rule state
                    // nothing is stored.
                    if (param1 == 1) {
                        mCommonHDRCameraFacing = 1;
                    } else {
                        mCommonHDRCameraFacing = 0;
                    }
                    sendResult(true);
                }
                break;

                // shooting Mode Info
            case 122:
                if (mCameraSettings.getCameraFacing() == 1) {
                    // The front camera uses mode menu 100, and the back camera uses menu 2.
                    final ModeListMenu frontCameraMenu = (ModeListMenu) mCameraContext.getMenuManager().getMenu(100);
                    // The listener is set before checking whether the menu is open. If
                    // launchShootingModeMenu opens it below, the info menu appears after the show
                    // animation, and the result is sent from that UI-thread runnable.
                    frontCameraMenu.setOnShowAnimationListener(new ModeListMenu.OnShowAnimationListener() {
                        @Override
                        public void onShowAnimationComplete() {
                            mCameraContext.getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    frontCameraMenu.showModeInfoMenu();
                                    sendResultWithNLG(true, 122 ,
                                            RulePathState.getName(122), 100);
                                }
                            });
                        }
                    });

                    // When the mode menu is already open there is no animation to wait for, so the
                    // info menu is shown and reported at once. The listener stays set.
                    if (isShootingModeMenuActive()) {
                        frontCameraMenu.showModeInfoMenu();
                        sendResultWithNLG(true, 122 ,
                                RulePathState.getName(122), 100);
                        break;
                    }
                } else {
                    final ModeListMenu backCameraMenu = (ModeListMenu) mCameraContext.getMenuManager().getMenu(2);
                    backCameraMenu.setOnShowAnimationListener(new ModeListMenu.OnShowAnimationListener() {
                        @Override
                        public void onShowAnimationComplete() {
                            mCameraContext.getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    backCameraMenu.showModeInfoMenu();
                                    sendResultWithNLG(true, 122,
                                            RulePathState.getName(122), 100);
                                }
                            });
                        }
                    });
                    //If the mode menu is not open yet, show Mode Info after completion of mode menu animation.
                    if (isShootingModeMenuActive()) {
                        backCameraMenu.showModeInfoMenu();
                        sendResultWithNLG(true, 122 ,
                                RulePathState.getName(122), 100);
                        break;
                    }
                }
                // On successful launch the result comes later from the animation callback, so only
                // failure is reported here.
                boolean launchShootingModeMenuPath = launchShootingModeMenu();
                if (!launchShootingModeMenuPath) {
                    sendResult(false);
                }
                break;


                // shooting Mode Edit
            case 179:
                if (mCameraSettings.getCameraFacing() == 1) {
                    final ModeListMenu frontCameraMenu = (ModeListMenu) mCameraContext.getMenuManager().getMenu(100);
                    // Same ordering as the mode info state, but this path opens the edit menu
                    // instead.
                    frontCameraMenu.setOnShowAnimationListener(new ModeListMenu.OnShowAnimationListener() {
                        @Override
                        public void onShowAnimationComplete() {
                            mCameraContext.getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    frontCameraMenu.showModeEditMenu();
                                    sendResultWithNLG(true, 179,
                                            RulePathState.getName(179), 100);
                                }
                            });
                        }
                    });

                    if (isShootingModeMenuActive()) {
                        frontCameraMenu.showModeEditMenu();
                        sendResultWithNLG(true, 179,
                                RulePathState.getName(179), 100);
                        break;
                    }
                } else {
                    final ModeListMenu backCameraMenu = (ModeListMenu) mCameraContext.getMenuManager().getMenu(2);
                    backCameraMenu.setOnShowAnimationListener(new ModeListMenu.OnShowAnimationListener() {
                        @Override
                        public void onShowAnimationComplete() {
                            mCameraContext.getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    backCameraMenu.showModeEditMenu();
                                    sendResultWithNLG(true, 179,
                                            RulePathState.getName(179) , 100);
                                }
                            });
                        }
                    });
                    //If the mode menu is not open yet, show Edit mode Menu after completion of mode menu animation.
                    if (isShootingModeMenuActive()) {
                        backCameraMenu.showModeEditMenu();
                        sendResultWithNLG(true, 179,
                                RulePathState.getName(179), 100);
                        break;
                    }
                }
                boolean launchShootingModeMenuEditPath = launchShootingModeMenu();
                if (!launchShootingModeMenuEditPath) {
                    sendResult(false);
                }
                break;

            case 149:
            case 169:
                // param1 is forwarded as the build command, and its outcome is not checked.
                processStateByBuildCommand(param1);
                sendResult(true);
                break;

            case 84:
                showModeShortcutMenu(reqCmd);
                // The shortcut menu is prepared before the mode menu is launched. Only a failed
                // launch is reported here.
                if (!launchShootingModeMenu()) {
                    sendResult(false);
                }
                break;
            case 139:
                setWelnetixTouchable();
                CameraLocalBroadcastManager.send(mContext, new Intent("camera.action.SELECT_COLORTUNE_EDIT"));
                sendResultWithNLG(true, reqCmd, RulePathState.getName(reqCmd), 100);
                break;
            case 141:
                setWelnetixTouchable();
                CameraLocalBroadcastManager.send(mContext, new Intent("camera.action.SELECT_COLORTUNE_EDIT"));
                // This reports mLastLandingState rather than this state's own name, so it depends
                // on an earlier step having stored it.
                sendResultWithNLG(true, reqCmd, mLastLandingState, 100);
                break;
            case 120:
            case 121:
                setWelnetixTouchable();
                // Both ids run build command 9007.
                processStateByBuildCommand(9007);
                sendResultWithNLG(true, reqCmd, RulePathState.getName(reqCmd), 100);
                break;
            case 146:
                setWelnetixTouchable();
                processStateByBuildCommand(param1);
                sendResultWithNLG(true, reqCmd, RulePathState.getName(reqCmd), 100);
                break;
            case 201:
                if (processStateByBuildCommand(9012)) {
                    sendResultWithNLG(true, reqCmd, RulePathState.getName(reqCmd), 100);
                } else {
                    // On failure, the last stored landing state is reported with code 8.
                    sendResultWithNLG(false, reqCmd, mLastLandingState, 8);
                }
                break;

            case 196:
                // Open the effect menu on category 7800
                if (mCameraContext.getShootingModeFeature().isEffectSupported()
                        && mCameraContext.getCameraSettings().getDualCameraMode() != 1) {
                    // If the effect menu is already active, this state sends no result.
                    if (!isEffectMenuActive()) {
                        // Command 127 runs first so menu 127 exists before the category is set and
                        // its layout updated.
                        processStateByBuildCommand(127);
                        mCameraSettings.setEffectCategory(7800);
                        AbstractEffectListMenu effect = (AbstractEffectListMenu) mCameraContext.getMenuManager().getMenu(127);
                        if (effect != null) {
                            effect.updateCategoryLayout(7800);
                        }
                        sendResult(true);
                    }
                } else {
                    sendResultWithNLG(false, reqCmd, mLastLandingState, 8);
                }
                break;
            case 198:
                // Open the effect menu on category 7801
                if (mCameraContext.getShootingModeFeature().isEffectSupported()
                        && mCameraContext.getCameraSettings().getDualCameraMode() != 1) {
                    if (!isEffectMenuActive()) {
                        processStateByBuildCommand(127);
                        mCameraSettings.setEffectCategory(7801);
                        AbstractEffectListMenu myEffect = (AbstractEffectListMenu) mCameraContext.getMenuManager().getMenu(127);
                        if (myEffect != null) {
                            myEffect.updateCategoryLayout(7801);
                        }
                        sendResult(true);
                    }
                } else {
                    sendResultWithNLG(false, reqCmd, mLastLandingState, 8);
                }
                break;
            case 197:
            case 199:
                AbstractEffectListMenu effectMenu = (AbstractEffectListMenu) mCameraContext.getMenuManager().getMenu(
                        127);
                // When menu 127 is not available, no result is sent.
                if (effectMenu != null) {
                    effectMenu.updateCategoryLayout(9003);
                    sendResultWithNLG(true, reqCmd, RulePathState.getName(reqCmd), 100);
                }
                break;
            case 226:
                // Apply the most recently used effect filter
                List<String> recentEffectList = Util.getStringArrayList(SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(),
                                "pref_recent_effect_filter", ""));
                boolean isExistRecentEffectFilter = false;
                // With no recent entries, the result carries isLastRuleState as its success flag
                // and uses code 3.
                if (recentEffectList.size() > 0) {
                    isExistRecentEffectFilter = true;
                }
                // The recent category is applied and the menu refreshed even when the list is
                // empty.
                mCameraSettings.setEffectCategory(7802);
                AbstractEffectListMenu recentEffect = (AbstractEffectListMenu) mCameraContext.getMenuManager().getMenu(127);
                if (recentEffect != null) {
                    recentEffect.updateRemoveEffectButton();
                    recentEffect.updateCategoryLayout(7802);
                }
                if (isExistRecentEffectFilter) {
                    if (isLastRuleState) {
                        sendResultWithNLG(true, reqCmd, RulePathState.getName(reqCmd), 100);
                    } else {
                        String recentEffectFilter = recentEffectList.get(0);
                        int recentEffectID;
                        // This one filter name maps to the fixed id 1024. Every other name is
                        // resolved through ExternalFilterLoader.
                        if (recentEffectFilter.equals("com.samsung.android.provider.filterprovider,libsmartfilter.so")) {
                            recentEffectID = 1024;
                        } else {
                            recentEffectID = ExternalFilterLoader.instance(mCameraContext).getEffectIdByFilterName(recentEffectFilter);
                        }
                        // The current effect is read before the change so the wait check compares
                        // old and new ids.
                        int currentEffect = mCameraSettings.getCameraSingleEffect();

                        mCameraContext.handleEffectModeChanged(recentEffectID);
                        if (isNeedToWaitResultWhenEffectChanged(reqCmd, currentEffect, recentEffectID)) {
                            // The result is held back here. The flag marks that it is expected
                            // once the effect change completes.
                            mIsWaitCommandResult = true;
                        } else {
                            sendResult(true);
                        }
                    }
                } else {
                    sendResultWithNLG(isLastRuleState, reqCmd, RulePathState.getName(reqCmd), 3);
                }
                break;
            case 227:
                // Apply the most recently used sticker, stored as "stickerName:packageName"
                List<String> recentStickerList = Util.getStringArrayList(SharedPreferencesHelper.loadPreferences(
                        mCameraContext.getContext(), "pref_recent_sticker", ""));
                boolean isExistRecentSticker = false;

                if(recentStickerList.size()>0) {
                    isExistRecentSticker = true;
                }

                // Category 9010 is shown whether or not a recent sticker exists.
                mCameraSettings.setStickerCategory(9010);
                if (!mCameraContext.getMenuManager().isActive(9009)) {
                    mCameraContext.getMenuManager().showMenu(9009);
                } else {
                    AbstractEffectListMenu sticker = (AbstractEffectListMenu) mCameraContext.getMenuManager().getMenu(9009);
                    if (sticker != null) {
                        sticker.updateRemoveEffectButton();
                        sticker.updateCategoryLayout(9010);
                    }
                }

                if (isExistRecentSticker) {
                    if (isLastRuleState) {
                        sendResultWithNLG(true, reqCmd, RulePathState.getName(reqCmd), 100);
                    } else {
                        try {
                            String recentSticker = recentStickerList.get(0);
                            // Each entry is "stickerName:packageName". An entry without a colon,
                            // an unknown package or an unknown sticker throws inside the try, and
                            // false is reported.
                            String[] stickerStr = recentSticker.split(":");

                            PlugInStickerStorage.StickerPackage stickerPackage = PlugInStickerStorage.getStickerPackage(stickerStr[1]);
                            PlugInStickerStorage.StickerInfo stickerInfo = (PlugInStickerStorage.StickerInfo) stickerPackage.getStickerList().get(stickerStr[0]);
                            int modeType = PlugInStickerStorage.getStickerType(stickerPackage.packageName);

                            // The sticker id is captured before handleStickerModeChanged so the
                            // wait check sees the previous value.
                            int currentSticker = mCameraSettings.getStickerId();
                            mCameraContext.handleStickerModeChanged(stickerInfo.commandId, modeType);
                            if (isNeedToWaitResultWhenEffectChanged(reqCmd, currentSticker, stickerInfo.commandId)) {
                                mIsWaitCommandResult = true;
                            } else {
                                sendResult(true);
                            }
                        } catch (RuntimeException e) {
                            SemLog.secE("CameraExecutorManager", "PlugInStickerStorage isn't ready yet.");
                            sendResult(false);
                        }
                    }
                } else {
                    sendResultWithNLG(isLastRuleState, reqCmd, RulePathState.getName(reqCmd), 3);
                }
                break;
            case 234:
            case 235:
            case 236:
                if (mCameraSettings.getDualCameraMode() != 1
                        && mCameraContext.isStickerSupported() == true) {
                    if (!Feature.SUPPORT_STICKER) {
                        sendResultWithNLG(true, reqCmd, RulePathState.getName(1), 7);
                        break;
                    }
                    int category = 10003;
                    // Only state 235 switches to 10004, and only when that package exists. States
                    // 234 and 236 stay on 10003.
                    if (reqCmd == 235
                            && PlugInStickerStorage.isStickerPackageExist(10004)) {
                        category = 10004;
                    }

                    setWelnetixTouchable();
                    mCameraSettings.setStickerCategory(category);
                    // The package name is looked up for the chosen category and stored before the
                    // menu is shown or refreshed.
                    mCameraSettings.setStickerPackageName(PlugInStickerStorage.getStickerPackage(category).packageName);
                    if (!mCameraContext.getMenuManager().isActive(9009)) {
                        mCameraContext.getMenuManager().showMenu(9009);
                    } else {
                        AbstractEffectListMenu sticker = (AbstractEffectListMenu) mCameraContext.getMenuManager().getMenu(9009);
                        if (sticker != null) {
                            sticker.updateRemoveEffectButton();
                            sticker.updateCategoryLayout(category);
                        }
                    }

                    // Sticker menu selection 9005 is sent after the menu is shown or refreshed.
                    mCameraContext.getCommandReceiver().onStickerMenuSelect(9005);

                    if (isLastRuleState) {
                        sendResultWithNLG(true, reqCmd, RulePathState.getName(reqCmd), 100);
                    } else {
                        sendResult(true);
                    }
                } else {
                    sendResultWithNLG(false, reqCmd, RulePathState.getName(1), 7);
                }
                break;

            default:
                Log.v("CameraExecutorManager", "default: id : " + reqCmd);
                break;
        }
    }
}
