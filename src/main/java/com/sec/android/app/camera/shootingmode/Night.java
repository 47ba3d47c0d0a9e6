/*
 * Runs a night capture shooting mode that switches the engine's super night shot mode on for its
 * lifetime and shows a floating guide popup that steps through ready, capture and saving states.
 * onCreateView must run before onActivate, because activation uses the menu controller and the
 * guide view built there. Activation registers the preview, face detection, capture progress and
 * database listeners with the engine, starts the inner manager and listens for a camera busy
 * broadcast. onInactivate undoes each of these. Capture events and still capture progress
 * callbacks drive the guide state and the shutter progress wheel, and both share the inner
 * manager's current guide state.
 */
package com.sec.android.app.camera.shootingmode;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogIdMap;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.SemExtendedFormatUtils;
import com.sec.android.app.camera.util.Util;

import java.io.File;
import java.nio.charset.Charset;

/**
 * Serves as the shooting mode itself and as the engine listener for preview events, database
 * updates, setting changes and face detection, so it registers itself for each of these.
 */
class Night implements ShootingMode,
    Engine.PreviewEventListener,
    Engine.DBUpdateListener,
    CameraSettings.CameraSettingChangedListener,
    com.sec.android.app.camera.interfaces.CallbackManager.FaceDetectionListener {
    protected static final String TAG = "Night";

    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;
    private Engine mEngine = null;
    private GLViewGroup mViewLayout = null;
    private BaseMenuController mBaseMenuController = null;
    private CallbackManager mCallbackManager = null;
    private MenuManager mMenuManager = null;

    /**
     * True from CAPTURE_STARTED until the first end event, so the menu restore after a capture
     * runs only once even if several end events arrive.
     */
    private boolean mIsSuperNightCapturing;
    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The only action handled is the camera busy error, on which the receiver unregisters
            // itself; any other action is only logged.
            String action = intent.getAction();
            Log.d(TAG, "onReceive: action = " + action);
            switch (action) {
                case "camera.action.ERROR_CAMERA_BUSY":
                    if (mLocalBroadcastReceiver != null) {
                        CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    Night(CameraContext cameraContext, CameraSettings cameraSettings) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraSettings;
        // The manager is created here, but its guide view exists only after onCreateView calls
        // initializeView.
        mCallbackManager = new CallbackManager();
    }

    @Override
    public void onActivate(Engine engine) {
        // mEngine must be assigned first, because both enable helpers and the manager's start call
        // dereference it.
        mEngine = engine;
        enableEngineEventListener(true);
        enableEngineCallbacks(true);
        // start shows the ready guide, so the guide view from onCreateView must already exist at
        // this point.
        mCallbackManager.start();
        mBaseMenuController.refreshQuickSetting(CommandId.SHOOTING_MODE_BRIGHT_NIGHT);
        mBaseMenuController.showView(-1);
        registerLocalBroadcast();
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        // Any touch-down dismisses the guide, but only while it is in the ready state; the capture
        // and saving guides stay visible.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            mCallbackManager.hideSuperNightGuide(false, CallbackManager.SUPER_NIGHT_GUIDE_READY_STATE);
        }
        return false;
    }

    @Override
    public void onConnectMakerPrepared(Capability capability, Engine.ConnectionInfo connectionInfo) {
        Log.v(TAG, "onConnectMakerPrepared");
    }

    @Override
    public void onCreateView(GLContext glContext, GLViewGroup viewLayout,
            BaseMenuController baseMenuController, MenuManager menuManager) {
        Log.v(TAG, "onCreateView");
        mBaseMenuController = baseMenuController;
        mMenuManager = menuManager;
        mViewLayout = viewLayout;
        mCallbackManager.initializeView(mViewLayout);
    }

    @Override
    public void onCameraSettingChanged(CameraSettingsBase.Key key, int type) {
        // Lens type and super large resolution changes both refresh the same quick setting entry;
        // all other keys are ignored.
        switch (key) {
            case BACK_CAMERA_LENS_TYPE:
                mBaseMenuController.refreshQuickSetting(CommandId.SHOOTING_MODE_BRIGHT_NIGHT);
                break;
            case BACK_CAMERA_SUPER_LARGE_RESOLUTION:
            case FRONT_CAMERA_SUPER_LARGE_RESOLUTION:
                mBaseMenuController.refreshQuickSetting(CommandId.SHOOTING_MODE_BRIGHT_NIGHT);
                break;
        }
    }

    @Override
    public void onDBUpdatePrepared(ContentValues contentValues, File file) {
        // Tags the saved file's record and appends an extended format data block named by the same
        // string, using the same type value for both. This listener is only registered when the
        // camera facing value is 0.
        contentValues.put("sef_file_type", 2320);
        String seflData = "Front_Cam_Selfie_Info";
        SemExtendedFormatUtils.addData(file, seflData, seflData.getBytes(Charset.defaultCharset()), 2320);
    }

    @Override
    public void onInactivate() {
        Log.v(TAG, "onInactivate");

        // Listeners are removed before stop turns super night mode off, so no progress callback
        // reaches the manager after its state is reset.
        enableEngineCallbacks(false);
        enableEngineEventListener(false);
        mCallbackManager.stop();
        if (mLocalBroadcastReceiver != null) {
            CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void onPictureSaved() {
        // Facing 0 logs the save as flipped setting. Any other facing logs a lens type derived
        // from the engine's seamless zoom factors, the current zoom value and the camera ID.
        if(mCameraSettings.getCameraFacing() == 0) {
            SamsungAnalyticsLogUtil.sendSALog("2060", SamsungAnalyticsLogIdMap.getSaveAsFlipped(mCameraSettings.getSaveAsFlipped()));
        } else {
            SamsungAnalyticsLogUtil.sendSALog("0031", SamsungAnalyticsLogIdMap.getLensType(
                    mEngine.getSeamlessZoomFactorArray(),
                    mCameraSettings.getZoomValue(),
                    mCameraSettings.getCameraId()));
        }
    }

    @Override
    public boolean onRecordKeyCanceled() {
        return false;
    }

    @Override
    public boolean onRecordKeyPressed() {
        return false;
    }

    @Override
    public boolean onRecordKeyReleased(CameraContext.CaptureMethod captureMethod) {
        return false;
    }

    @Override
    public boolean onShutterKeyCanceled() {
        return false;
    }

    @Override
    public boolean onShutterKeyLongPressed() {
        return false;
    }

    @Override
    public boolean onShutterKeyPressed() {
        return false;
    }

    @Override
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod captureMethod) {
        // The ready guide is hidden before the engine takes a single capture, so the capture-state
        // guide can take its place when CAPTURE_STARTED arrives.
        mCallbackManager.hideSuperNightGuide(false, CallbackManager.SUPER_NIGHT_GUIDE_READY_STATE);
        mEngine.handleShutterReleased(captureMethod, Engine.CaptureType.SINGLE_CAPTURE);
        // Returning true marks the release as consumed, unlike the other key handlers, which all
        // return false.
        return true;
    }

    @Override
    public void onShutterTimerCanceled() {
        mBaseMenuController.showView(-1);
        mBaseMenuController.enableView(224);
    }

    @Override
    public void onShutterTimerFinished() {
        Log.i(TAG, "onShutterTimerFinished");
    }

    @Override
    public void onShutterTimerStarted() {
        Log.i(TAG, "onShutterTimerStarted");

        // Any timer menu already open is hidden first, so showMenu always returns a fresh menu to
        // wire up.
        if (mMenuManager.isActive(MenuManager.MenuId.TIMER_COUNT)) {
            mMenuManager.hideMenu(MenuManager.MenuId.TIMER_COUNT);
        }

        TimerCountingMenu menu = (TimerCountingMenu) mMenuManager.showMenu(MenuManager.MenuId.TIMER_COUNT);

        // The shown menu becomes the shutter timer's event listener, so the countdown is driven by
        // the engine's timer manager.
        mEngine.getShutterTimerManager().setTimerEventListener(menu);
    }

    @Override
    public void onSingleCaptureEvent(ShootingMode.CaptureEvent captureEvent) {
        switch (captureEvent) {
            case CAPTURE_STARTED:
                mIsSuperNightCapturing = true;
                // All views are hidden first and then view set 257 is shown again, leaving only
                // that set visible while the capture runs.
                mBaseMenuController.hideView(-1);
                mBaseMenuController.showView(257);
                mCallbackManager.hideSuperNightGuide(false, CallbackManager.SUPER_NIGHT_GUIDE_READY_STATE);
                mCallbackManager.showSuperNightGuide(CallbackManager.SUPER_NIGHT_GUIDE_CAPTURE_STATE);
                break;
            case CAPTURE_INTERRUPTED:
            case CAPTURE_CANCELLED:
            case CAPTURE_COMPLETED:
                // Passing the current state makes this hide whichever guide is showing, whether
                // capture or saving.
                mCallbackManager.hideSuperNightGuide(false, mCallbackManager.mIsSuperNightGuideShowState);
                if(mIsSuperNightCapturing) {
                    mIsSuperNightCapturing = false;
                    mBaseMenuController.enableView(224);
                    mBaseMenuController.showView(-1);
                    mBaseMenuController.setDim(1, false);
                    mBaseMenuController.endShutterProgressWheel();
                }
                break;
        }
    }

    @Override
    public void onStartPreviewCompleted() {
        Log.v(TAG, "onStartPreviewCompleted");
        // Super night mode is set again after each preview start, on top of the call made when the
        // mode was activated.
        mCallbackManager.handleStartPreviewCompleted();
    }

    @Override
    public void onStartPreviewPrepared(Engine.MakerSettings makerSettings, Capability capability) {
        Log.v(TAG, "onStartPreviewPrepared");
    }

    private void enableEngineCallbacks(boolean enable) {
        // Null detaches the progress callback. The database listener is attached only for facing
        // 0, and detached under the same condition.
        mEngine.getCallbackManager().setStillCaptureProgressCallback(enable ? mCallbackManager : null);
        if (mCameraSettings.getCameraFacing() == 0) {
            mEngine.setPrepareDBUpdateListener(enable ? this : null);
        }
    }

    private void enableEngineEventListener(boolean enable) {
        if (enable) {
            mEngine.registerPreviewEventListener(this);
        } else {
            mEngine.unregisterPreviewEventListener(this);
        }
        // The face detection listener follows the same enable flag, but onFaceDetection always
        // returns false and does nothing else.
        mEngine.getCallbackManager().setFaceDetectionListener(enable ? this : null);
    }

    private void registerLocalBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.ERROR_CAMERA_BUSY");

        CameraLocalBroadcastManager.register(mCameraContext.getContext(), mLocalBroadcastReceiver, intentFilter);
    }

    @Override
    public boolean onFaceDetection(@NonNull Rect[] faces) {
        return false;
    }

    /**
     * Holds the guide popup and its state, and receives still capture progress from the engine.
     * State moves from READY to CAPTURE to SAVING, and it returns to INVALID whenever the matching
     * guide is hidden.
     */
    private class CallbackManager implements MakerInterface.StillCaptureProgressCallback {
        private static final int SUPER_NIGHT_GUIDE_INVALID_STATE = 0;
        private static final int SUPER_NIGHT_GUIDE_READY_STATE = 1;
        private static final int SUPER_NIGHT_GUIDE_CAPTURE_STATE = 2;
        private static final int SUPER_NIGHT_GUIDE_SAVING_STATE = 3;
        /**
         * Milliseconds the ready guide stays up before the delayed runnable hides it.
         */
        private static final int SUPER_NIGHT_GUIDE_TIMEOUT = 7000;
        private int mIsSuperNightGuideShowState = SUPER_NIGHT_GUIDE_INVALID_STATE;
        private GLViewGroup mSuperNightGuideGroup;
        private GLText mSuperNightGuideText;
        /**
         * It hides the guide only if the ready guide is still up; if the state has changed by the
         * time it runs, it does nothing.
         */
        private final Runnable mHideSuperNightGuideRunnable = () -> {
            hideSuperNightGuide(false, SUPER_NIGHT_GUIDE_READY_STATE);
        };

        CallbackManager() {
        }

        @Override
        public void onStillCaptureProgressChanged(@Nullable Long timeStamp, @Nullable Integer progress) {
            Log.d(TAG, "onStillCaptureProgressChanged : " + progress);
            // Null progress is ignored. The first non-null value starts the wheel and swaps the
            // capture guide for the saving guide, but is not itself passed to the wheel. Only
            // later values, which arrive while in SAVING, update the wheel.
            if(progress != null) {
                if(mIsSuperNightGuideShowState!= SUPER_NIGHT_GUIDE_SAVING_STATE) {
                    mBaseMenuController.startShutterProgressWheel();
                    hideSuperNightGuide(false, SUPER_NIGHT_GUIDE_CAPTURE_STATE);
                    showSuperNightGuide(SUPER_NIGHT_GUIDE_SAVING_STATE);
                } else {
                    mBaseMenuController.setShutterProgress(progress);
                }
            }
        }

        private void handleStartPreviewCompleted() {
            Log.v(TAG, "handleStartPreviewCompleted -- Intelligent Controller");

            setSuperNightMode(true);
        }

        private void hideSuperNightGuide(boolean withAutoController, int nowSuperNightGuideState) {
            // A true flag skips everything, so only non-auto calls can hide the guide.
            if (!withAutoController) {
                Log.d(TAG, "hideSuperNightGuide : guideIndex [" + nowSuperNightGuideState + "], SuperNightGuideShowState ["
                        + mIsSuperNightGuideShowState + "]");
                // The guide is hidden only when the caller names the state being shown. This stops
                // an old request, such as the ready timer, from hiding a newer guide.
                if (nowSuperNightGuideState == mIsSuperNightGuideShowState) {
                    mSuperNightGuideGroup.setVisibility(4);
                    mIsSuperNightGuideShowState = SUPER_NIGHT_GUIDE_INVALID_STATE;
                }
            }
        }

        private void initializeView(GLViewGroup viewLayout) {
            makeSuperNightGuide(viewLayout);
        }

        private void makeSuperNightGuide(GLViewGroup viewLayout) {
            float superNightGuideInSideMargin = GLContext.getDimension(R.dimen.super_night_guide_inside_margin);
            String superNightGuideDescription = GLContext.getString(R.string.null_string);
            float superNightGuideTextSize = GLContext.getDimension(R.dimen.super_night_guide_text_size);

            // The group starts with zero size and hidden. Its real size and position are set every
            // time showSuperNightGuide runs.
            mSuperNightGuideGroup = new GLViewGroup(mCameraContext.getGLContext(), 0.0f, 0.0f, 0.0f, 0.0f);
            mSuperNightGuideGroup.setVisibility(4);
            mSuperNightGuideGroup.setNinePatchBackground(R.drawable.camera_toast_popup_02);
            mSuperNightGuideGroup.setRotatable(true);

            mSuperNightGuideText = new GLText(mCameraContext.getGLContext(),
                    superNightGuideInSideMargin,
                    0.0f,
                    0.0f,
                    0.0f,
                    superNightGuideDescription,
                    false);
            mSuperNightGuideText.setTextFont(Util.getRobotoRegular());
            // The dimension is multiplied by the context's font scale, the same factor
            // showSuperNightGuide uses when it measures text.
            mSuperNightGuideText.setFontSize(superNightGuideTextSize * mCameraContext.getFontScale());
            mSuperNightGuideText.setAlign(2, 2);
            mSuperNightGuideText.setStroke(
                    true,
                    GLContext.getInteger(R.integer.default_stroke_width),
                    GLContext.getColor(R.color.super_night_guide_stroke_color));

            mSuperNightGuideGroup.addView(mSuperNightGuideText);
            viewLayout.addView(mSuperNightGuideGroup);
        }

        private void setSuperNightMode(boolean enable) {
            mEngine.setSuperNightShotMode(enable ? 1 : 0);
        }

        private void showSuperNightGuide(int nowSuperNightGuideState) {
            // Ready and capture show the same help string and saving shows the saving string. Any
            // other state leaves the text empty.
            String helpText = "";
            float superNightGuideTextSize = GLContext.getDimension(R.dimen.super_night_guide_text_size);


            if (nowSuperNightGuideState == SUPER_NIGHT_GUIDE_READY_STATE) {
                helpText = GLContext.getString(R.string.help_text_brightnight);
            } else if (nowSuperNightGuideState == SUPER_NIGHT_GUIDE_CAPTURE_STATE) {
                helpText = GLContext.getString(R.string.help_text_brightnight);
            } else if (nowSuperNightGuideState == SUPER_NIGHT_GUIDE_SAVING_STATE) {
                helpText = GLContext.getString(R.string.on_saving);
            }

            float screenWidth = GLContext.getScreenWidthPixels();
            float screenHeight = GLContext.getScreenHeightPixelsExceptNavigation();
            float superNightGuideInSideMargin = GLContext.getDimension(R.dimen.super_night_guide_inside_margin);
            float superNightGuideSideMargin = GLContext.getDimension(R.dimen.super_night_guide_side_margin);
            // Example: screen width 1080, side margin 40 and inside margin 20 give 1080 - 80 - 40
            // = 960 pixels for text before it wraps.
            float maxTextWidth = screenWidth - 2 * superNightGuideSideMargin - 2 * superNightGuideInSideMargin;
            float textWidth;
            float textHeight;

            float stringHeight = Util.getStringHeight(helpText, superNightGuideTextSize * mCameraContext.getFontScale(), Util.getRobotoRegular());

            float measureRow = GLText.measureRows(maxTextWidth,
                    helpText,
                    superNightGuideTextSize * mCameraContext.getFontScale(),
                    Util.getRobotoRegular());

            // Text with explicit line breaks is sized line by line. Any line that wraps on its own
            // forces the full maximum width; otherwise the widest line sets the width.
            if (helpText.contains("\n")) {
                // Multi-line text: use the widest line, or the full width if any line wraps
                float width = 0.0f;
                String helpTextArray[] = helpText.split("\n");
                for (String helpMoreLine : helpTextArray) {
                    if (GLText.measureRows(maxTextWidth, helpMoreLine, superNightGuideTextSize * mCameraContext.getFontScale(), Util.getRobotoRegular()) > 1) {
                        width = maxTextWidth;
                        break;
                    } else if (Util.getStringWidth(helpMoreLine, superNightGuideTextSize * mCameraContext.getFontScale()) > width) {
                        width = Util.getStringWidth(helpMoreLine, superNightGuideTextSize * mCameraContext.getFontScale());
                    }
                }
                textWidth = width;
            } else if (measureRow > 1) {
                textWidth = screenWidth - 2 * superNightGuideSideMargin - 2 * superNightGuideInSideMargin;
            } else {
                textWidth = Util.getStringWidth(helpText, superNightGuideTextSize * mCameraContext.getFontScale(), Util.getRobotoRegular());
            }

            // Example: 2 rows, string height 50, line spacing 10 and inside margin 20 give 100 +
            // 10 + 40 = 150. The popup height then adds another 40, for 190.
            textHeight = measureRow * stringHeight + GLContext.getDimension(R.dimen.default_text_line_spacing) * (measureRow - 1) +
                    2 * superNightGuideInSideMargin;

            float superNightGuideModeWidth = textWidth + 2 * superNightGuideInSideMargin;
            float superNightGuideModeHeight = textHeight + 2 * superNightGuideInSideMargin;

            float superNightGuideBottomMargin = GLContext.getDimension(R.dimen.super_night_guide_bottom_margin);
            float superNightGuideLandBottomMargin = GLContext.getDimension(R.dimen.super_night_guide_land_bottom_margin);

            // Centres the popup horizontally. A 540-wide popup on a 1080 screen starts at x = 270,
            // and its top sits above the bottom baseline and guide margins.
            float superNightGuideLeft = (screenWidth - superNightGuideModeWidth) / 2;
            float superNightGuideTop = screenHeight
                    - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation)
                    - superNightGuideBottomMargin
                    - superNightGuideModeHeight;

            // The gap between the screen centre and the preview centre. Subtracting it below
            // centres the index 1 and 3 positions on the preview instead of on the screen.
            float previewLayoutRectCenterY = screenHeight / 2  - mCameraContext.getPreviewLayoutRect().centerY();


            mSuperNightGuideGroup.setTag(nowSuperNightGuideState);
            mSuperNightGuideGroup.setSize(superNightGuideModeWidth, superNightGuideModeHeight);
            mSuperNightGuideGroup.setLeftTop(0, superNightGuideLeft, superNightGuideTop);
            mSuperNightGuideGroup.setLeftTop(1, screenWidth - superNightGuideLandBottomMargin - superNightGuideModeHeight,
                    (screenHeight + superNightGuideModeWidth) / 2 - previewLayoutRectCenterY);
            mSuperNightGuideGroup.setLeftTop(3, screenWidth - superNightGuideLandBottomMargin,
                    (screenHeight - superNightGuideModeWidth) / 2 - previewLayoutRectCenterY);
            mSuperNightGuideText.setSize(textWidth, superNightGuideModeHeight);
            mSuperNightGuideText.setText(helpText);
            mSuperNightGuideGroup.updateLayout();
            mSuperNightGuideText.updateLayout();
            mSuperNightGuideGroup.setVisibility(0);
            // The state is recorded only after layout, and it is what later hide calls must match.
            mIsSuperNightGuideShowState = nowSuperNightGuideState;
        }

        private void start() {
            // Attaches the progress callback again, on top of the call onActivate makes just
            // before this.
            enableEngineCallbacks(true);
            setSuperNightMode(true);
            showSuperNightGuide(SUPER_NIGHT_GUIDE_READY_STATE);
            startHideSuperNightGuideTimer();
        }

        private void stop() {
            // The null check lets stop run even if initializeView never built the group. Resetting
            // the state also makes any queued hide runnable do nothing.
            if (mSuperNightGuideGroup != null) {
                mSuperNightGuideGroup.setVisibility(4);
            }
            mIsSuperNightGuideShowState = SUPER_NIGHT_GUIDE_INVALID_STATE;
            enableEngineCallbacks(false);
            setSuperNightMode(false);
        }

        private void startHideSuperNightGuideTimer() {
            if (mCameraContext != null) {
                // Removing first stops repeated starts from stacking more than one pending hide.
                mCameraContext.getMainHandler().removeCallbacks(mHideSuperNightGuideRunnable);
                mCameraContext.getMainHandler().postDelayed(mHideSuperNightGuideRunnable, SUPER_NIGHT_GUIDE_TIMEOUT);
            }
        }
    }
}
