/*
 * Drives a video recording mode that records at a fixed 1920x1080 with audio recording turned off
 * and a user-selected motion speed. onCreateView builds a record/stop button pair and a time
 * indicator that shows elapsed recording time next to a wall-clock count. onActivate installs
 * settings and listeners, and onInactivate undoes them. The start path is startRecording, then
 * updateRecordingLayout(START_RECORDING), then the end of the stop button's show animation, then
 * startSystemTimeTick. The stop path is stopRecording, stopRecordingForced or cancelRecording,
 * then onRecordingEvent from RecordingController, then the layout is restored. Most decisions read
 * the shared RecordingController state, and the tick thread polls that state as well.
 */
package com.sec.android.app.camera.shootingmode;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.samsung.android.camera.core.SemCamera;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CmdIdStringMapper;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.RecordingMode;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogIdMap;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.shootingmode.util.MediaRecorderProfile;
import com.sec.android.app.camera.shootingmode.util.RecordingUtil;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.CameraParameters;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.ContextProviderUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.SineEaseOut;
import com.sec.android.app.camera.widget.CameraToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HyperMotion implements ShootingMode, RecordingMode, RecordingController.EventListener,
        GLView.TouchListener, GLView.KeyListener, GLView.AnimationEventListener, Engine.VideoContentsLoggingListener, Engine.EngineStateListener {
    private static final String TAG = "HyperMotion";

    /**
     * These layout constants are evaluated once per instance when it is constructed, from the
     * current GLContext metrics; a screen size change after construction is not picked up.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixelsExceptNavigation();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();
    private final int SIDE_MENU_WIDTH = (int)GLContext.getDimension(R.dimen.recording_group_width);
    private final int SIDE_MENU_HEIGHT = (int)GLContext.getDimension(R.dimen.recording_group_height);
    /**
     * This is the left edge of the controller group, which is docked to the right screen edge. The
     * button positions computed in screen space are made relative to the group by subtracting this
     * value.
     */
    private final float RIGHT_SIDE_MENU_POS_X = SCREEN_WIDTH - SIDE_MENU_WIDTH;
    private final float SHUTTER_BUTTON_WIDTH = GLContext.getDimension(R.dimen.sidemenu_shutter_button_width);
    /**
     * This centres the shutter-sized buttons vertically; for example, a 1080 px high screen and a
     * 200 px button give y = 440.
     */
    private final float SHUTTER_BUTTON_POS_Y = (SCREEN_HEIGHT - SHUTTER_BUTTON_WIDTH)/2;
    private final float BASEMENU_NAVIGATOR_DELTA = GLContext.getDimension(R.dimen.basemenu_navigator_delta);
    /**
     * This is the top-left of a jump-zoom-sized square inset from the bottom-right corner by the
     * two margins. The vertical indicator positions are derived from it.
     */
    private final float RECORDING_JUMP_ZOOM_VIEW_GROUP_POS_X = SCREEN_WIDTH - GLContext.getDimension(R.dimen.recording_jump_zoom_button_right_margin)
            - GLContext.getDimension(R.dimen.jump_zoom_button_size);
    private final float RECORDING_JUMP_ZOOM_VIEW_GROUP_POS_Y = SCREEN_HEIGHT - GLContext.getDimension(R.dimen.recording_jump_zoom_button_bottom_margin)
            - GLContext.getDimension(R.dimen.jump_zoom_button_size);
    private final float REC_INDICATOR_TEXT_SIZE = GLContext.getDimension(R.dimen.recording_indicator_text_font_size);
    private final int RECORDING_REC_TIME_GROUP_HEIGHT = (int)GLContext.getDimension(R.dimen.indicator_rec_time_height);
    private final int RECORDING_REC_TIME_GROUP_BOTTOM_MARGIN = (int)GLContext.getDimension(R.dimen.indicator_rec_time_bottom_margin);
    /**
     * This puts the indicator group half a zoom button right of the square's left edge, plus half
     * the group height. Because the group is placed with its long side running vertically, this
     * centres it on the zoom button's centre line.
     */
    private final int RECORDING_REC_TIME_GROUP_POS_X = (int)(RECORDING_JUMP_ZOOM_VIEW_GROUP_POS_X + GLContext.getDimension(R.dimen.jump_zoom_button_size)/2 + RECORDING_REC_TIME_GROUP_HEIGHT/2.0f);
    /**
     * This puts the group's top at the zoom button's centre minus half the group height, which
     * centres it vertically on the zoom button.
     */
    private final int RECORDING_REC_TIME_GROUP_POS_Y = (int)(RECORDING_JUMP_ZOOM_VIEW_GROUP_POS_Y + GLContext.getDimension(R.dimen.jump_zoom_button_size)/2 - RECORDING_REC_TIME_GROUP_HEIGHT/2.0f);
    private final int RECORDING_REC_TIME_GROUP_RATIO_BOTTOM_MARGIN = (int)GLContext.getDimension(R.dimen.indicator_rec_time_bottom_margin_vertical);
    private final int RECORDING_REC_ICON_WIDTH = (int)GLContext.getDimension(R.dimen.recording_time_rec_icon_width);
    private final int RECORDING_REC_TIME_TEXT_POS_X = RECORDING_REC_ICON_WIDTH + (int)GLContext.getDimension(R.dimen.recording_time_text_margin_x);
    private final int RECORDING_REC_TIME_TEXT_HEIGHT = (int)GLContext.getDimension(R.dimen.recording_time_text_height);
    private final int RECORDING_REC_TIME_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.recording_time_text_stroke_width);
    private final int RECORDING_REC_TIME_TEXT_STROKE_COLOR = GLContext.getColor(R.color.recording_rec_time_color);
    /**
     * This is a blank final field, so each constructor branch must assign it exactly once.
     */
    private final float BASEMENU_GROUP_WIDTH;

    // Private Handler
    private static final int RECORDING_MSG_BLINK_INDICATOR_REC_ICON = 1;
    /**
     * These are selector values for requestFocus, not view ids.
     */
    private static final int FOCUS_RECORD_BUTTON = 0;
    private static final int FOCUS_STOP_BUTTON = 1;

    // Private Objects
    private RecordingHandler mRecordingProgressHandler;
    /**
     * The base menu controller and the menu manager are only set in onCreateView. Every method
     * that uses them therefore requires onCreateView to have run first.
     */
    private BaseMenuController mBaseMenuController = null;
    private MenuManager mMenuManager = null;
    private TimerCountingMenu mTimerMenu = null;
    /**
     * This counts wall-clock seconds since the stop button finished appearing. It is incremented
     * only by the tick thread and reset to 0 on activate, stop and cancel.
     */
    private int mSystemTime = 0;
    /**
     * This is a generation counter for tick threads. Each startSystemTimeTick takes a new value,
     * and any older thread exits once it sees a mismatch. It is volatile because it is read from
     * those background threads.
     */
    private volatile int mSystemTimeTickId = 0;

    // Animations
    private AnimationSet mControlButtonHideAnimation = null;
    /**
     * The show and hide animation sets are built lazily and shared by both buttons. onAnimationEnd
     * recognises the stop button's appearance by identity with the show set.
     */
    private AnimationSet mControlButtonShowAnimation = null;
    private AlphaAnimation mTextAnimation = null;

    // GLObjects
    private GLViewGroup mRecordingControllerGroup;
    /**
     * The record and stop buttons occupy identical bounds and are swapped by animation. Only one
     * is meant to be interactive at a time, and the dim state gates touch handling.
     */
    private GLButton mRecButton;
    private GLButton mStopButton;
    /**
     * The indicator group holds the REC icon, the recording-time text and the bracketed
     * system-time text.
     */
    private GLViewGroup mIndicatorRecTimeGroup;
    private GLText mIndicatorRecTimeText;
    private GLText mIndicatorSystemTimeText;
    private GLImage mIndicatorRecIcon;

    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;
    private Engine mEngine = null;
    private RecordingController mRecordingController = null;

    /**
     * The constructor picks the base-menu width for the button position in three cases. A keyboard
     * cover camera uses its own dimension. A software navigation bar uses the normal group width.
     * Otherwise the width is the shutter width plus the bottom margin used without soft keys.
     */
    protected HyperMotion(CameraContext cameraContext, CameraSettings cameraSettings, RecordingController recordingController) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraSettings;
        mRecordingController = recordingController;
        if (mCameraContext.getCameraSettings().isKeyboardCoverCamera()) {
            BASEMENU_GROUP_WIDTH = GLContext.getDimension(R.dimen.basemenu_group_width_mobile_keyboard);
        } else if (Util.isSoftwareNavigationBar()) {
            BASEMENU_GROUP_WIDTH = GLContext.getDimension(R.dimen.basemenu_group_width);
        } else {
            BASEMENU_GROUP_WIDTH = GLContext.getDimension(R.dimen.sidemenu_shutter_button_width)
                    + GLContext.getDimension(R.dimen.basemenu_group_bottom_margin_no_softwarekey);
        }
    }

    /**
     * Builds all views but shows only the record button. The stop button, the indicator group and
     * the REC icon start at visibility 4, and updateRecordingLayout later switches them. This must
     * run before onActivate, which calls updateRecordingLayout(IDLE) and dereferences these views.
     */
    @Override
    public void onCreateView(GLContext glContext, GLViewGroup windowLayout, GLViewGroup controllerLayout, BaseMenuController baseMenuController, MenuManager menuManager) {
        mBaseMenuController = baseMenuController;
        mMenuManager = menuManager;

        // Resource id
        int recButtonResId = R.drawable.camera_main_btn_01_rec;
        int recButtonPressedResId = R.drawable.camera_main_btn_01_rec_pressed;
        int stopButtonResId = R.drawable.camera_main_btn_01_stop;
        int stopButtonPressedResId = R.drawable.camera_main_btn_01_stop_pressed;

        // This is the shutter's screen x. It starts from the width minus the base-menu group,
        // pulls in by the navigator delta except on a keyboard cover, and centres the shutter
        // within the group when a software navigation bar is present. For example, 2000 - 240 - 20
        // + (240 - 200)/2 gives 1760.
        float controlButtonPosX = SCREEN_WIDTH - BASEMENU_GROUP_WIDTH - ((mCameraContext.getCameraSettings().isKeyboardCoverCamera() ? 0 : BASEMENU_NAVIGATOR_DELTA))
                + (Util.isSoftwareNavigationBar() ? (BASEMENU_GROUP_WIDTH-SHUTTER_BUTTON_WIDTH)/2 : 0);
        float controlButtonPosY = SHUTTER_BUTTON_POS_Y;

        // This group is created with the camera context's GLContext, while its children use the
        // glContext parameter.
        mRecordingControllerGroup = new GLViewGroup(mCameraContext.getGLContext(), RIGHT_SIDE_MENU_POS_X, 0, SIDE_MENU_WIDTH, SIDE_MENU_HEIGHT);
        mRecordingControllerGroup.setClipping(false);

        // Rec button
        mRecButton = new GLButton(glContext, controlButtonPosX - RIGHT_SIDE_MENU_POS_X, controlButtonPosY, SHUTTER_BUTTON_WIDTH, SHUTTER_BUTTON_WIDTH, recButtonResId, recButtonPressedResId, 0, 0);
        mRecButton.setMute(true);
        mRecButton.setTouchListener(this);
        mRecButton.setKeyListener(this);
        mRecButton.setDraggable(false);
        mRecButton.setRotatable(true);
        mRecButton.setCenterPivot(true);
        mRecButton.setRotateAnimation(true);
        mRecButton.updateLayout(true);
        mRecButton.enableRippleEffect(false);
        mRecButton.setTitle(mCameraContext.getContext().getString(R.string.record));
        mRecordingControllerGroup.addView(mRecButton);
        mRecButton.setTag(65);

        // Stop button
        mStopButton = new GLButton(glContext, controlButtonPosX - RIGHT_SIDE_MENU_POS_X, controlButtonPosY, SHUTTER_BUTTON_WIDTH, SHUTTER_BUTTON_WIDTH, stopButtonResId, stopButtonPressedResId, 0, 0);
        mStopButton.setMute(true);
        mStopButton.setTouchListener(this);
        mStopButton.setKeyListener(this);
        mStopButton.setDraggable(false);
        mStopButton.setRotatable(true);
        mStopButton.setCenterPivot(true);
        mStopButton.setRotateAnimation(true);
        mStopButton.updateLayout(true);
        // The stop button stays at visibility 4 until updateRecordingLayout(START_RECORDING) runs
        // its show animation.
        mStopButton.setVisibility(4);
        mStopButton.enableRippleEffect(false);
        mStopButton.setTitle(mCameraContext.getContext().getString(R.string.stop));
        mStopButton.setAnimationEventListener(this);
        mRecordingControllerGroup.addView(mStopButton);

        controllerLayout.addView(mRecordingControllerGroup);

        // UI components for recording time indication
        float recTimeTextWidth = RecordingUtil.getHMSFormatStringWidth(REC_INDICATOR_TEXT_SIZE * mCameraSettings.getFontScale());
        // The system-time text uses the same H:M:S width plus room for the " ()" wrapper drawn
        // around it.
        float systemTimeTextWidth = recTimeTextWidth + Util.getStringWidth(" ()", REC_INDICATOR_TEXT_SIZE * mCameraSettings.getFontScale());
        // The group width covers the icon-plus-margin offset followed by both texts side by side.
        float recTimeGroupWidth = RECORDING_REC_TIME_TEXT_POS_X + recTimeTextWidth + systemTimeTextWidth;

        // The height is measured from the zero-time string, so the text box fits one H:M:S line at
        // the scaled font size.
        float recTimeTextHeight = Util.getStringHeight(RecordingUtil.convertToHMSFormat(0), REC_INDICATOR_TEXT_SIZE * mCameraContext.getCameraSettings().getFontScale(), Util.getRobotoRegular());
        // These two values centre the text and the icon vertically inside the group height.
        float recTimeTextY = (RECORDING_REC_TIME_GROUP_HEIGHT - recTimeTextHeight) / 2;

        // The icon is treated as a square of RECORDING_REC_ICON_WIDTH when it is centred.
        float recIndicatorY = (RECORDING_REC_TIME_GROUP_HEIGHT - RECORDING_REC_ICON_WIDTH) / 2.0f;

        // Group for recording time indication on preview(REC icon + Main Time Text + System Time Text)
        mIndicatorRecTimeGroup = new GLViewGroup(glContext, 0, 0, recTimeGroupWidth, RECORDING_REC_TIME_GROUP_HEIGHT);
        // The group starts at visibility 4 and is only shown by showRecordingTimeIndicator after
        // the stop button animation ends.
        mIndicatorRecTimeGroup.setRotatable(true);
        mIndicatorRecTimeGroup.setClipping(false);
        mIndicatorRecTimeGroup.setVisibility(4);

        // REC icon indicator on preview
        mIndicatorRecIcon = new GLImage(glContext, 0, recIndicatorY, R.drawable.camera_hyper_ic_hyper);
        // The icon remains at visibility 4 until the first onRecordingTick with elapsedTime 0, or
        // until a blink.
        mIndicatorRecIcon.setVisibility(4);

        // Text indicator on preview for recording time
        if (Util.isLocaleRTL()) {
            // In right-to-left locales the two texts swap places: the system-time box comes first
            // after the icon offset and the recording time follows it. In left-to-right locales
            // the recording time comes first.
            mIndicatorRecTimeText = new GLText(glContext, RECORDING_REC_TIME_TEXT_POS_X + systemTimeTextWidth, recTimeTextY, recTimeTextWidth,
                    recTimeTextHeight, RecordingUtil.convertToHMSFormat(0), REC_INDICATOR_TEXT_SIZE * mCameraSettings.getFontScale());
        } else {
            mIndicatorRecTimeText = new GLText(glContext, RECORDING_REC_TIME_TEXT_POS_X, recTimeTextY, recTimeTextWidth,
                    recTimeTextHeight, RecordingUtil.convertToHMSFormat(0), REC_INDICATOR_TEXT_SIZE * mCameraSettings.getFontScale());
        }
        // Both texts use the same alignment, stroke and colour, are not focusable and have no
        // shadow, so they read as one label.
        mIndicatorRecTimeText.setAlign(2, 2);
        mIndicatorRecTimeText.setStroke(true, RECORDING_REC_TIME_TEXT_STROKE_WIDTH, RECORDING_REC_TIME_TEXT_STROKE_COLOR);
        mIndicatorRecTimeText.setFocusable(false);
        mIndicatorRecTimeText.setShadowVisibility(false);

        // The right-to-left variant puts the space after the closing bracket, because this box
        // sits before the recording-time text. Later updates in updateSystemTimeIndicator always
        // use the leading-space form.
        if (Util.isLocaleRTL()) {
            mIndicatorSystemTimeText = new GLText(glContext, RECORDING_REC_TIME_TEXT_POS_X, recTimeTextY, systemTimeTextWidth, recTimeTextHeight,
                    "(" + RecordingUtil.convertToHMSFormat(0) + ") ", REC_INDICATOR_TEXT_SIZE * mCameraSettings.getFontScale());
        } else {
            mIndicatorSystemTimeText = new GLText(glContext, RECORDING_REC_TIME_TEXT_POS_X + recTimeTextWidth, recTimeTextY, systemTimeTextWidth, recTimeTextHeight,
                    " (" + RecordingUtil.convertToHMSFormat(0) + ")", REC_INDICATOR_TEXT_SIZE * mCameraSettings.getFontScale());
        }
        mIndicatorSystemTimeText.setAlign(2, 2);
        mIndicatorSystemTimeText.setStroke(true, RECORDING_REC_TIME_TEXT_STROKE_WIDTH, RECORDING_REC_TIME_TEXT_STROKE_COLOR);
        mIndicatorSystemTimeText.setFocusable(false);
        mIndicatorSystemTimeText.setShadowVisibility(false);

        mIndicatorRecTimeGroup.addView(mIndicatorRecIcon);
        mIndicatorRecTimeGroup.addView(mIndicatorRecTimeText);
        mIndicatorRecTimeGroup.addView(mIndicatorSystemTimeText);

        // The indicator is added to the window layout rather than the controller group, so its
        // position is in screen coordinates.
        windowLayout.addView(mIndicatorRecTimeGroup);
    }

    /**
     * Tears down what onActivate set up. It requires mEngine to have been set by onActivate, since
     * it is used without a null check.
     */
    @Override
    public void onInactivate() {
        mBaseMenuController.removeSideQuickSettingItems();
        // Any recording that is not IDLE is ended first. A forced stop is used when control is
        // available; otherwise the recording is cancelled.
        if (mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE) {
            if (mRecordingController.isRecordingControlAvailable()) {
                stopRecordingForced();
            } else {
                cancelRecording();
            }
        }
        // Preview parameters are reapplied only when the camera is not pausing.
        if (!mCameraContext.isPausing()) {
            mEngine.setCameraPreviewParameters();
        }
        // This undoes the 1920x1080 override installed in onActivate.
        mCameraSettings.resetOverriddenCamcorderResolution();
        mEngine.enableFlashAutoCallback(false);
        mEngine.setVideoContentsLoggingListener(null);
        mEngine.setEngineStateListener(null);
        if (mLocalBroadcastReceiver != null) {
            CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
        }
        // This restores audio recording to 1, reversing the 0 set in onActivate.
        mCameraSettings.setCamcorderAudioRecording(1);
        mRecordingController.unregister();
        // Clearing the handler last means any blink message still queued finds an empty weak
        // reference and does nothing.
        clear();
    }

    /**
     * Installs this mode's settings and listeners. It expects onCreateView to have run, because
     * the final updateRecordingLayout touches the buttons and indicator views.
     */
    @Override
    public void onActivate(Engine cameraEngine) {
        // Setting the engine first is required, since the rest of this method and every recording
        // call use mEngine without checks.
        mEngine = cameraEngine;
        // Registering the controller with this listener is what routes the tick, restriction,
        // limit and recording-event callbacks back into this class.
        mRecordingController.register(cameraEngine, this);

        // Initialize handler
        mRecordingProgressHandler = new RecordingHandler(this);

        // The side quick-setting items are installed here, and onInactivate removes them again.
        mBaseMenuController.setSideQuickSettingItems(120, 3, 150, 36);
        mBaseMenuController.disableView(3);

        // The system-time counter starts from 0 for this activation.
        mSystemTime = 0;
        // This override matches the 1920x1080 strings written in onChangeShootingModeParameters.
        mCameraSettings.overrideCamcorderResolution(CameraResolution.getResolutionID("1920x1080"));
        // Audio recording is set to 0 for this mode, and onInactivate sets it back to 1.
        mCameraSettings.setCamcorderAudioRecording(0);

        // The auto-flash callback is enabled only when flash mode equals 1. The same rule is
        // reapplied on engine INITIALIZED and after stop or cancel.
        if (mCameraSettings.getFlashMode() == 1) {
            mEngine.enableFlashAutoCallback(true);
        } else {
            mEngine.enableFlashAutoCallback(false);
        }

        mEngine.setEngineStateListener(this);

        // Register a local broadcast receiver
        IntentFilter broadcastFilter = new IntentFilter();
        broadcastFilter.addAction("camera.action.ERROR_FINISH_CAMERA");
        // The receiver listens only for the camera error-finish action. When that action arrives
        // it unregisters itself and clears the handler.
        CameraLocalBroadcastManager.register(mCameraContext.getContext(), mLocalBroadcastReceiver, broadcastFilter);

        // The layout starts in IDLE, with the record button shown, the stop button hidden and the
        // record button dimmed if recording is restricted.
        updateRecordingLayout(RecordingController.RecordingCommand.IDLE);

        // The logging listener is installed last, and onNewVideoLoggingPrepared adds this mode's
        // entries through it.
        mEngine.setVideoContentsLoggingListener(this);
    }

    /**
     * Writes this mode's camera parameters. The preview frame-rate range uses equal minimum and
     * maximum values, so the rate is fixed. The preview size comes from CameraResolution for the
     * current camera id.
     */
    @Override
    public void onChangeShootingModeParameters(SemCamera.Parameters parameters) {
        // fps, resolution
        parameters.setPreviewFpsRange(30000, 30000);
        // The preview size is looked up by CameraResolution from the camera id together with the
        // fixed arguments 0 and 13.
        parameters.setPreviewSize(
                CameraResolution.getCamcorderPreviewWidthFeature(0, 13, mCameraSettings.getCameraId()),
                CameraResolution.getCamcorderPreviewHeightFeature(0, 13, mCameraSettings.getCameraId()));
        // The motion FPS is requested with -1, and the motion speed is taken from the user's
        // stored setting.
        parameters.set(CameraParameters.getModeString(5902),
                CameraParameters.getRecordingMotionFPS(-1));
        // The same 1920x1080 resolution string is written under two mode keys, matching the
        // override set in onActivate.
        parameters.set(CameraParameters.getModeString(4),
                CameraResolution.getResolutionString(CameraResolution.getResolutionID("1920x1080")));
        parameters.set(CameraParameters.getModeString(3001),
                CameraResolution.getResolutionString(CameraResolution.getResolutionID("1920x1080")));
        parameters.set(CameraParameters.getModeString(5901),
                CameraParameters.getRecordingMotionSpeed(mCameraSettings.getRecordingMotionSpeed()));

        // ois
        parameters.set("ois", "center");

        // focusmode
        if (Feature.SUPPORT_RECORDING_CONTINUOUS_AF) {
            // When continuous AF is supported, the focus mode setting is changed first. The
            // parameter write that follows reads getCameraFocusMode, so it reflects that change.
            mCameraSettings.setFocusMode(5, -1);
        }
        // The focus mode parameter is written from getCameraFocusMode whether or not the setting
        // was just changed.
        parameters.set(CameraParameters.getModeString(5),
                CameraParameters.getFocusModeString(mCameraSettings.getCameraFocusMode()));

        // DRC
        if (Feature.SUPPORT_DYNAMIC_RANGE_CONTROL) {
            parameters.set("dynamic-range-control", "on");
        }

        // exposure meter
        parameters.set(CameraParameters.getModeString(11),
                CameraParameters.getExposureMeterString(1));
    }

    /**
     * A cancel request from the controller goes straight to cancelRecording.
     */
    @Override
    public void onCancelRecordingRequested() {
        cancelRecording();
    }

    /**
     * This acts only when isRestricted is true, and it uses isStop as the forced flag.
     */
    @Override
    public void onRecordingRestricted(boolean isRestricted, boolean isStop) {
        if (isRestricted) {
            onStopRecordingRequested(isStop);
        }
    }

    /**
     * The max-duration path goes through onStopRecordingRequested(false), so it cancels instead of
     * stopping when recording control is not available.
     */
    @Override
    public void onRecordingMaxDurationReached() {
        CameraToast.makeText(mCameraContext, R.string.video_reach_size_limit, 1).show();
        // Passing false asks for a normal stop rather than a forced one.
        onStopRecordingRequested(false);
    }

    /**
     * The max-file-size path calls stopRecording directly. That is a no-op unless recording
     * control is available.
     */
    @Override
    public void onRecordingMaxFileSizeReached() {
        CameraToast.makeText(mCameraContext, R.string.video_reach_file_size_limit, 1).show();
        stopRecording();
    }

    /**
     * A tick with elapsedTime 0 only reveals the icon and text. Later ticks convert elapsed
     * milliseconds into the H:M:S text.
     */
    @Override
    public void onRecordingTick(long elapsedTime, long fileSize) {
        SemLog.secD(TAG, "onRecordingTick : elapsedTime = " + elapsedTime + ", fileSize = " + fileSize);
        // In 0 - 999ms, first icon will be shown. it is for activating icon.
        if (elapsedTime == 0) {
            mIndicatorRecIcon.setVisibility(0);
            mIndicatorRecTimeText.setVisibility(0);
        } else {
            // For example, a tick at 65432 ms shows 65 seconds, formatted by RecordingUtil.
            updateRecordingTimeIndicator(elapsedTime);
        }
    }

    /**
     * Each countdown value refreshes the timer menu, showing menu 61 first if it is not active.
     * When the value reaches 0 the hidden base-menu views are shown and enabled again.
     */
    @Override
    public void onTimerEvent(int value) {
        SemLog.secI(TAG, "onTimerEvent: " + value);

        // The cast result is cached so later ticks can update the time without showing the menu
        // again.
        if (!mMenuManager.isActive(61)) {
            mTimerMenu = (TimerCountingMenu)mMenuManager.showMenu(61);
        }

        if (mTimerMenu != null) {
            mTimerMenu.updateTime(value);
        }

        // A countdown value of 0 marks the end of the countdown.
        if (value == 0) {
            mBaseMenuController.showView(384);
            mBaseMenuController.enableView(128);
        }
    }

    /**
     * Starts the shutter progress wheel on the first progress value and then updates it. The wheel
     * is ended when the stop event arrives in onRecordingEvent.
     */
    @Override
    public void onStopProgress(int value) {
        SemLog.secI(TAG, "onStopProgress : " + value);
        if (!mBaseMenuController.isShutterProgressWheelVisible()) {
            mBaseMenuController.startShutterProgressWheel();
        }
        mBaseMenuController.setShutterProgress(value);
    }

    /**
     * When recording control is available, the isForced flag chooses between a forced and a normal
     * stop. When it is not, the recording is cancelled, because both stop methods would do
     * nothing.
     */
    @Override
    public void onStopRecordingRequested(boolean isForced) {
        if (mRecordingController.isRecordingControlAvailable()) {
            if (isForced) {
                stopRecordingForced();
            } else {
                stopRecording();
            }
        } else {
            cancelRecording();
        }
    }

    @Override
    public void onSingleCaptureEvent(int type) {
    }

    /**
     * The controller reports recording events here. Type 0 logs the start together with the motion
     * speed plus 1. Type 3 is the stop-complete path and type 4 is the cancel-complete path. Both
     * of those undo what startRecording changed and restore the IDLE-style layout.
     */
    @Override
    public void onRecordingEvent(int type) {
        switch (type) {
            case 0:
                SamsungAnalyticsLogUtil.setSAScreenId("242");
                SamsungAnalyticsLogUtil.sendSALog("2404", mCameraSettings.getRecordingMotionSpeed() + 1);
                break;
            // When the stop completes, the shutter sound is restored after startRecording muted
            // it, audio focus is released, auto flash is re-enabled and the progress wheel from
            // onStopProgress is ended.
            case 3:
                if (mCameraSettings.getCameraVoiceCommand() == 1) {
                    // After stop recording, restart voice recognition.
                    mCameraContext.startVoiceRecognizer();
                }

                mCameraContext.playCameraSound(CameraContext.SoundID.RECORDING_STOP, 0);
                // The stop sound is played before the shutter sound setting is restored.
                mEngine.setShutterSound(mCameraSettings.getCameraShutterSound());
                mCameraContext.abandonAudioFocus();

                if (mCameraSettings.getFlashMode() == 1) {
                    mEngine.enableFlashAutoCallback(true);
                }

                if (mBaseMenuController.isShutterProgressWheelVisible()) {
                    mBaseMenuController.endShutterProgressWheel();
                }

                updateRecordingLayout(RecordingController.RecordingCommand.STOP_RECORDING);
                SamsungAnalyticsLogUtil.setSAScreenId("241");
                break;
            // When the cancel completes, the focus override is reset here, because
            // cancelRecording, unlike the stop methods, does not reset it. No stop sound is played
            // on cancel.
            case 4:
                if (mCameraSettings.getCameraVoiceCommand() == 1) {
                    // After cancel recording, restart voice recognition.
                    mCameraContext.startVoiceRecognizer();
                }

                mEngine.setShutterSound(mCameraSettings.getCameraShutterSound());
                mCameraContext.abandonAudioFocus();

                mCameraSettings.resetOverriddenFocusMode();
                mEngine.cancelAutoFocus();
                mEngine.setFocusMode(mCameraSettings.getCameraFocusMode());

                if (mCameraSettings.getFlashMode() == 1) {
                    mEngine.enableFlashAutoCallback(true);
                }
                updateRecordingLayout(RecordingController.RecordingCommand.CANCEL_RECORDING);
                SamsungAnalyticsLogUtil.setSAScreenId("241");
                break;
        }
    }

    /**
     * The state is set to RECORD_STARTING before anything else. Both onAnimationEnd and the tick
     * thread accept that state, so the indicator can appear before the engine reports RECORDING.
     */
    @Override
    public void startRecording() {
        mRecordingController.setRecordingState(RecordingController.RecordingState.RECORD_STARTING);

        mCameraContext.requestAudioFocus();
        // The shutter sound is muted before the start sound is played, and it is restored in
        // onRecordingEvent when the recording stops or is cancelled.
        mEngine.setShutterSound(0);
        mCameraContext.playCameraSound(CameraContext.SoundID.RECORDING_START, 0);
        updateRecordingLayout(RecordingController.RecordingCommand.START_RECORDING);

        if (mCameraSettings.getFlashMode() == 1) {
            mEngine.enableFlashAutoCallback(false);
        }

        // Focus mode 1 is forced for the whole recording, and stop, forced stop and
        // cancel-complete each reset this override.
        mCameraSettings.overrideFocusMode(1);
        mEngine.setFocusMode(1);
        // The file size limit is set before the prepare and start steps are scheduled on the
        // engine.
        mRecordingController.setMaxVideoFileSize();
        mEngine.schedulePrepareVideoRecording();
        mEngine.scheduleStartVideoRecording();

        // The stop button is undimmed so onTouch accepts it. Focus is moved to it only when touch
        // exploration is off.
        if (mStopButton != null) {
            mStopButton.setDim(false);
            if (mCameraContext.getGLContext() != null && !mCameraContext.getGLContext().isTouchExplorationEnabled()) {
                mStopButton.requestFocus();
            }
        }
    }

    /**
     * Does nothing unless recording control is available. It moves the state to RECORD_STOPPING,
     * which also makes the tick thread exit at its next check. The final time is taken from the
     * controller's total recording time.
     */
    @Override
    public void stopRecording() {
        SemLog.secD(TAG, "stopRecording");

        if (mRecordingController.isRecordingControlAvailable()) {
            mRecordingController.setRecordingState(RecordingController.RecordingState.RECORD_STOPPING);
            updateRecordingTimeIndicator(mRecordingController.getTotalRecordingTime());
            mCameraSettings.resetOverriddenFocusMode();
            mEngine.cancelAutoFocus();
            mEngine.setFocusMode(mCameraSettings.getCameraFocusMode());
            // The stop is scheduled asynchronously. Layout changes wait for event type 3 in
            // onRecordingEvent.
            mEngine.scheduleStopVideoRecordingAsync();

            // Resetting to 0 prepares the counter for the next recording. The REC icon is set to
            // visibility 4 so it stops blinking.
            mSystemTime = 0;
            mIndicatorRecIcon.setVisibility(4);

            // Dimming the stop button makes onTouch ignore further taps while the stop completes.
            if (mStopButton != null) {
                mStopButton.setDim(true);
            }
        }
    }

    /**
     * Same as stopRecording, except that the engine stops the recording immediately through
     * stopVideoRecordingForced instead of scheduling an asynchronous stop.
     */
    @Override
    public void stopRecordingForced() {
        SemLog.secD(TAG, "stopRecordingForced");

        if (mRecordingController.isRecordingControlAvailable()) {
            mRecordingController.setRecordingState(RecordingController.RecordingState.RECORD_STOPPING);
            updateRecordingTimeIndicator(mRecordingController.getTotalRecordingTime());
            mCameraSettings.resetOverriddenFocusMode();
            mEngine.cancelAutoFocus();
            mEngine.setFocusMode(mCameraSettings.getCameraFocusMode());
            mEngine.stopVideoRecordingForced();

            mSystemTime = 0;
            mIndicatorRecIcon.setVisibility(4);

            if (mStopButton != null) {
                mStopButton.setDim(true);
            }
        }
    }

    /**
     * Cancel is not gated by control availability. It only refuses when a stop is already in
     * progress, so a second cancel or a cancel after a stop does not reach the engine twice.
     */
    @Override
    public void cancelRecording() {
        SemLog.secD(TAG, "cancelRecording");
        if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORD_STOPPING) {
            SemLog.secD(TAG, "return cancelRecording - record is already stopping");
            return;
        }
        mRecordingController.setRecordingState(RecordingController.RecordingState.RECORD_STOPPING);
        // The engine cancels synchronously. The layout is restored on event type 4.
        mEngine.cancelVideoRecordingSync();

        mSystemTime = 0;

        if (mStopButton != null) {
            mStopButton.setDim(true);
        }
    }

    /**
     * Appends two logging entries to the caller's list: one with the mode name and total recording
     * time, and one with the motion speed mapped through the command id tables.
     */
    @Override
    public void onNewVideoLoggingPrepared(ArrayList<ContentValues> data) {
        data.add(ContextProviderUtils.getSettingsSet("Z100",
                mCameraSettings.getShootingModeNameForLogging(), mRecordingController.getTotalRecordingTime()));

        data.add(ContextProviderUtils.getSettingsSet("Z110",
                CmdIdStringMapper.getString(CommandIdMap.getCommandId(5901,
                        mCameraSettings.getRecordingMotionSpeed()))));
    }

    /**
     * Only menu type 5901, the motion speed, is handled. Speed changes are rejected unless the
     * controller is IDLE. The method returns true only when the new speed was stored.
     */
    @Override
    public boolean onMenuSelected(int menuType, int cmdId) {
        SemLog.secV(TAG, "onMenuSelected: menuId=" + menuType + ", modeId=" + cmdId);
        boolean wasSelected = false;
        switch (menuType) {
            case 5901:
                if (mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE) {
                    SemLog.secV(TAG, "return isRecording..");
                } else {
                    SamsungAnalyticsLogUtil.sendSALog("2402", String.valueOf(cmdId + 1));
                    mCameraSettings.setRecordingMotionSpeed(cmdId);
                    wasSelected = true;
                }
                break;
        }

        return wasSelected;
    }

    /**
     * When the engine reaches INITIALIZED, the auto-flash callback is re-synced with flash mode 1.
     * Other states are ignored.
     */
    @Override
    public void onEngineStateChanged(Engine.CeState state) {
        switch (state) {
            case INITIALIZED:
                if (mCameraSettings.getFlashMode() == 1) {
                    mEngine.enableFlashAutoCallback(true);
                } else {
                    mEngine.enableFlashAutoCallback(false);
                }
                break;
        }
    }

    @Override
    public boolean onShutterKeyPressed() {
        return false;
    }

    @Override
    public boolean onShutterKeyLongPressed() {
        return false;
    }

    @Override
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod captureMethod) {
        return false;
    }

    @Override
    public boolean onRecordKeyPressed() {
        return false;
    }

    /**
     * While not pausing, the key is not consumed if the record button is dimmed or still
     * animating, so no recording starts. When pausing, the key is consumed without starting
     * anything.
     */
    @Override
    public boolean onRecordKeyReleased() {
        if (!mCameraContext.isPausing()) {
            if (mRecButton != null && (mRecButton.isDim()
                    || !mRecButton.isAnimationFinished())) {
                return false;
            }

            startRecording();
        }
        return true;
    }

    @Override
    public boolean onRecordKeyCanceled() {
        return false;
    }

    @Override
    public boolean onImageStoringCompleted() {
        return false;
    }

    @Override
    public boolean onVideoStoringCompleted() {
        return false;
    }

    @Override
    public boolean onKeyDown(GLView view, KeyEvent event) {
        return false;
    }

    /**
     * Enter or D-pad centre on the record button starts recording directly. On the stop button it
     * stops, unless the recorder is still starting. Other keys or views are not consumed.
     */
    @Override
    public boolean onKeyUp(GLView view, KeyEvent event) {
        SemLog.secV(TAG, "onKeyUp");
        boolean wasConsumed = true;
        if (view != null && (((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)))) {
            if (view.equals(mRecButton)) {
                SemLog.secV(TAG, "onKeyUp : mRecButton");
                startRecording();
            } else if (view.equals(mStopButton)) {
                SemLog.secV(TAG, "onClick : mStopButton");
                // A stop is not sent while the engine reports the recorder is starting.
                if (!mEngine.isRecorderStarting()) {
                    stopRecording();
                }
            } else {
                wasConsumed = false;
            }

        } else {
            wasConsumed = false;
        }
        return wasConsumed;
    }

    @Override
    public void onAnimationStart(GLView view, Animation animation) {
    }

    /**
     * Reacts only when the stop button's show animation finishes. The indicator and tick are
     * started only if the recording is still starting or running, so a cancel during the 570 ms
     * animation leaves the indicator at visibility 4.
     */
    @Override
    public void onAnimationEnd(GLView view, Animation animation) {
        if (view.equals(mStopButton) && animation.equals(mControlButtonShowAnimation)) {
            SemLog.secV(TAG, "onAnimationEnd - mStopButton");
            // Show the indicator only while recording is starting or in progress.
            if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING
                    || mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORD_STARTING) {
                showRecordingTimeIndicator();
                startSystemTimeTick();
            }
        }
    }

    /**
     * Recording mode 5 here matches the "recording_mode" value written in
     * onVideoDBUpdatePreparedEvent.
     */
    @Override
    public void onBuildMediaRecorderProfile(MediaRecorderProfile.Builder builder) {
        builder.recordingMode(5);
    }

    /**
     * While recording control is unavailable, every key is consumed, because wasConsumed stays
     * true. Otherwise only the centre, camera and enter keys are consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean wasConsumed = true;

        if (!mRecordingController.isRecordingControlAvailable()) {
            // ignore key down event while control for recording is not available.
            SemLog.secV(TAG, "Recording control is not available at this moment, ignore key down event");
        } else {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_CAMERA:
                case KeyEvent.KEYCODE_ENTER:
                    wasConsumed = true;
                    break;
                default:
                    wasConsumed = false;
                    break;
            }
        }
        return wasConsumed;
    }

    /**
     * Consumes all keys while recording control is unavailable. Otherwise the media-record and
     * back keys stop an active recording and are consumed. In IDLE they are left for other
     * handlers.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean wasConsumed = true;

        if (!mRecordingController.isRecordingControlAvailable()) {
            // ignore key up event while control for recording is not available.
            SemLog.secV(TAG, "Recording control is not available at this moment, ignore key up event");
        } else {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MEDIA_RECORD:
                    SemLog.secD(TAG, "onKeyUp : keyCode - " + keyCode);

                    // For example, a media-record key in RECORD_STARTING or RECORDING calls
                    // stopRecording. In IDLE it returns false.
                    if (mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE) {
                        stopRecording();
                        wasConsumed = true;
                    } else {
                        wasConsumed = false;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_CAMERA:
                case KeyEvent.KEYCODE_ENTER:
                    wasConsumed = true;
                    SemLog.secD(TAG, "onKeyUp : keyCode - " + keyCode);
                    break;
                case KeyEvent.KEYCODE_BACK:
                    SemLog.secD(TAG, "onKeyUp : keyCode - " + keyCode);

                    if (mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE) {
                        stopRecording();
                        wasConsumed = true;
                    } else {
                        wasConsumed = false;
                    }
                    break;
                default:
                    wasConsumed = false;
                    break;
            }
        }
        return wasConsumed;
    }

    /**
     * Record-button touches are forwarded to the camera context as media-record key events, and
     * only CANCEL and UP are marked consumed. Stop-button touches act only on UP. Dimmed buttons
     * ignore all touches.
     */
    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        boolean wasConsumed = false;
        if (view.equals(mRecButton)) {
            if (!mRecButton.isDim()) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                        mCameraContext.handleKeyCancelled(KeyEvent.KEYCODE_MEDIA_RECORD);
                        wasConsumed = true;
                        break;
                    // ACTION_DOWN is forwarded as a key down but left unconsumed.
                    case MotionEvent.ACTION_DOWN:
                        mCameraContext.onKeyDown(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                        break;
                    case MotionEvent.ACTION_UP:
                        mCameraContext.onKeyUp(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                        wasConsumed = true;
                        break;
                }
            }
        } else if (view.equals(mStopButton)) {
            if (!mStopButton.isDim()) {
                switch (event.getAction()) {
                    // The stop button acts only on release, so a press that is dragged off the
                    // button does nothing.
                    case MotionEvent.ACTION_UP: {
                        // The stop is skipped while the recorder is starting or control is
                        // unavailable. In that case the touch is not consumed.
                        if (!mEngine.isRecorderStarting() && mRecordingController.isRecordingControlAvailable()) {
                            // The analytics event depends on camera facing. When facing equals 1
                            // one event id is used, and any other value uses the second. Both
                            // carry a recording-time bucket.
                            if (mCameraSettings.getCameraFacing() == 1) {
                                SamsungAnalyticsLogUtil.sendSALog("1122",
                                        SamsungAnalyticsLogIdMap.getDetailByRecordingTime(mRecordingController.getTotalRecordingTime()));
                            } else {
                                SamsungAnalyticsLogUtil.sendSALog("1102",
                                        SamsungAnalyticsLogIdMap.getDetailByRecordingTime(mRecordingController.getTotalRecordingTime()));
                            }
                            stopRecording();
                            wasConsumed = true;
                        }
                        break;
                    }
                }
            }
        }

        return wasConsumed;
    }

    /**
     * Returns true exactly while recording control is unavailable, and false otherwise.
     */
    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        return !mRecordingController.isRecordingControlAvailable();
    }

    /**
     * Tags the video database row with recording mode 5 and returns false.
     */
    @Override
    public boolean onVideoDBUpdatePreparedEvent(ContentValues values) {
        values.put("recording_mode", "5");
        return false;
    }

    @Override
    public boolean isChangingShootingModeDisabled() {
        return false;
    }

    @Override
    public boolean isZoomDisabled() {
        return false;
    }

    @Override
    public boolean isCapturing() {
        return false;
    }

    @Override
    public boolean isSnapShotAvailable() {
        return false;
    }

    /**
     * The receiver is created as a field initializer, so it exists before onActivate registers it.
     * On the error-finish action it unregisters itself and clears the handler.
     */
    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive: action = " + action);
            switch (action) {
                case "camera.action.ERROR_FINISH_CAMERA":
                    if (mLocalBroadcastReceiver != null) {
                        CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
                    }
                    clear();
                    break;
            }
        }
    };

    /**
     * Drops the handler's weak reference before dropping the handler. Messages still queued then
     * read null in handleMessage and are ignored.
     */
    private void clear() {
        if (mRecordingProgressHandler != null) {
            mRecordingProgressHandler.clear();
            mRecordingProgressHandler = null;
        }
    }

    /**
     * Removing pending blink messages first keeps at most one pending hide message. The icon is
     * changed only in RECORDING state, so a blink request during RECORD_STARTING leaves the icon
     * unchanged.
     */
    private void blinkRecIconIndicator(final boolean isVisible) {
        // Prevent blink during 'Ready to record'
        if (mRecordingProgressHandler != null) {
            mRecordingProgressHandler.removeMessages(RECORDING_MSG_BLINK_INDICATOR_REC_ICON);
        }
        if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING) {
            if (isVisible) {
                mIndicatorRecIcon.setVisibility(0);
            } else {
                mIndicatorRecIcon.setVisibility(4);
            }
        }
    }

    /**
     * The parameter is in milliseconds and is truncated to whole seconds; for example, 1999 ms
     * shows 1 second.
     */
    private void updateRecordingTimeIndicator(long maxDuration) {
        int recordingTime = (int) (maxDuration / 1000);
        mIndicatorRecTimeText.setText(RecordingUtil.convertToHMSFormat(recordingTime));
    }

    /**
     * The system-time text is always written in the leading-space form, whatever the locale.
     */
    private void updateSystemTimeIndicator(int systemTime) {
        mIndicatorSystemTimeText.setText(" (" + RecordingUtil.convertToHMSFormat(systemTime) + ")");
    }

    /**
     * Both texts are reset to zero before the group appears, so values from the previous recording
     * do not flash up. The group fades in unless the low-performance flag is set, in which case it
     * is shown directly.
     */
    private void showRecordingTimeIndicator() {
        mIndicatorRecTimeText.setText(RecordingUtil.convertToHMSFormat(0));
        mIndicatorSystemTimeText.setText(" (" + RecordingUtil.convertToHMSFormat(0) + ")");

        if (!Feature.LOW_PERFORMANCE_RECORDING_VI) {
            startRecordingTimeIndicatorShowAnimation(mIndicatorRecTimeGroup);
        } else {
            mIndicatorRecTimeGroup.setVisibility(0);
        }
    }

    /**
     * The hide set scales from 1 to 0 and runs for 570 ms with a sine ease-out. Fill-after keeps
     * the button at its end state.
     */
    private void startRecordingButtonHideAnimation(GLButton button) {
        // The set is built on first use with the first button passed and then reused for either
        // button. That works because both buttons share identical bounds.
        if (mControlButtonHideAnimation == null) {
            mControlButtonHideAnimation = new AnimationSet(false);
            mControlButtonHideAnimation.addAnimation(AnimationUtil.getTranslationAnimation(0.0f, 0.0f, 0.0f, 0.0f, button, SCREEN_WIDTH, SCREEN_HEIGHT, new SineEaseOut(), 570));
            mControlButtonHideAnimation.addAnimation(AnimationUtil.getAlphaOnAnimation(570, new SineEaseOut()));
            mControlButtonHideAnimation.addAnimation(AnimationUtil.getScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, button, new SineEaseOut(), 570, 0));
            mControlButtonHideAnimation.setFillAfter(true);
        }
        button.setAnimation(mControlButtonHideAnimation, true);
        button.startAnimation();
    }

    /**
     * The show set scales from 0.71 to 1 over 570 ms, and the button's visibility is set to 0
     * before the animation starts.
     */
    private void startRecordingButtonShowAnimation(GLButton button) {
        if (mControlButtonShowAnimation == null) {
            mControlButtonShowAnimation = new AnimationSet(false);
            mControlButtonShowAnimation.addAnimation(AnimationUtil.getTranslationAnimation(0.0f, 0.0f, 0.0f, 0.0f, button, SCREEN_WIDTH, SCREEN_HEIGHT, new SineEaseOut(), 570));
            mControlButtonShowAnimation.addAnimation(AnimationUtil.getAlphaOnAnimation(570, new SineEaseOut()));
            mControlButtonShowAnimation.addAnimation(AnimationUtil.getScaleAnimation(0.71f, 1.0f, 0.71f, 1.0f, button, new SineEaseOut(), 570, 0));
            mControlButtonShowAnimation.setFillAfter(true);
        }
        button.setAnimation(mControlButtonShowAnimation);
        button.setVisibility(0);
        button.startAnimation();
    }

    /**
     * The fade is a 250 ms alpha animation from 0 to 1. It is built once and reused for every
     * indicator show.
     */
    private void startRecordingTimeIndicatorShowAnimation(GLViewGroup viewGroup) {
        if (mTextAnimation == null) {
            mTextAnimation = new AlphaAnimation(0f, 1f);
            mTextAnimation.setDuration(250L);
        }
        viewGroup.setAnimation(mTextAnimation);
        viewGroup.setVisibility(0);
        viewGroup.startAnimation();
    }

    /**
     * Holds the mode only through a WeakReference, so queued delayed messages do not keep it
     * reachable.
     */
    private static class RecordingHandler extends Handler {
        private final WeakReference<HyperMotion> mHyperMotion;

        public RecordingHandler(HyperMotion hyperMotion) {
            mHyperMotion = new WeakReference<>(hyperMotion);
        }

        @Override
        public void handleMessage(Message msg) {
            HyperMotion hyperMotion = mHyperMotion.get();
            // Messages are ignored once the reference is cleared or when the state is anything
            // other than RECORDING.
            if ((hyperMotion != null)
                    && hyperMotion.mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING) {
                switch (msg.what) {
                    // The blink message only ever hides the icon. The tick thread shows it again
                    // every second.
                    case RECORDING_MSG_BLINK_INDICATOR_REC_ICON:
                        hyperMotion.blinkRecIconIndicator(false);
                        break;
                }
            }
        }

        private void clear() {
            mHyperMotion.clear();
        }
    }

    /**
     * Each tick shows the icon and schedules a hide 500 ms later, which gives a one-second blink
     * cycle while recording.
     */
    private void startRecIconIndicatorBlinking() {
        blinkRecIconIndicator(true);
        if (mRecordingProgressHandler != null) {
            mRecordingProgressHandler.sendEmptyMessageDelayed(RECORDING_MSG_BLINK_INDICATOR_REC_ICON, 500L);
        }
    }

    /**
     * Switches the buttons, base menu and indicator between recording and idle. Start and stop run
     * paired hide and show animations. IDLE sets visibility directly without animation.
     */
    private void updateRecordingLayout(RecordingController.RecordingCommand cmd) {
        SemLog.secD(TAG, "updateRecordingLayout : cmd = " + cmd.toString());

        switch (cmd) {
            case START_RECORDING:
                mMenuManager.collapseMenu();
                // The base menu views are hidden by mask -385, and stop or cancel shows them again
                // with -1.
                mBaseMenuController.hideView(-385);

                // The group width is recomputed here because the font scale may have changed since
                // onCreateView.
                float recTimeTextWidth = RecordingUtil.getHMSFormatStringWidth(REC_INDICATOR_TEXT_SIZE * mCameraSettings.getFontScale());
                float systemTimeTextWidth = recTimeTextWidth + Util.getStringWidth(" ()", REC_INDICATOR_TEXT_SIZE * mCameraSettings.getFontScale());
                float recTimeGroupWidth = RECORDING_REC_TIME_TEXT_POS_X + recTimeTextWidth + systemTimeTextWidth;
                // This is how far the preview centre lies left of the screen centre. For example,
                // with a 2000 px screen and a preview centred at 900, the offset is 100 and the
                // group shifts 100 px left.
                float ratio_margin = SCREEN_WIDTH / 2.0f - mCameraContext.getPreviewSurfaceRect().centerX();

                // Index 0 gives the top-left for a group centred on the preview. Index 2 gives the
                // opposite corner of the same box.
                mIndicatorRecTimeGroup.setLeftTop(0, (SCREEN_WIDTH - recTimeGroupWidth) / 2 - ratio_margin,
                        RECORDING_REC_TIME_GROUP_POS_Y);
                mIndicatorRecTimeGroup.setLeftTop(2, (SCREEN_WIDTH - recTimeGroupWidth) / 2 + recTimeGroupWidth - ratio_margin,
                        RECORDING_REC_TIME_GROUP_POS_Y + RECORDING_REC_TIME_GROUP_HEIGHT);

                // Index 1 places the group along the zoom-button column, centred on screen height
                // and pulled back by the icon width. Index 3 is its opposite corner.
                mIndicatorRecTimeGroup.setLeftTop(1, RECORDING_REC_TIME_GROUP_POS_X,
                        (SCREEN_HEIGHT - recTimeTextWidth - systemTimeTextWidth) / 2 - RECORDING_REC_ICON_WIDTH);
                mIndicatorRecTimeGroup.setLeftTop(3, RECORDING_REC_TIME_GROUP_POS_X - RECORDING_REC_TIME_GROUP_HEIGHT,
                        (SCREEN_HEIGHT + recTimeTextWidth + systemTimeTextWidth) / 2 + RECORDING_REC_ICON_WIDTH);

                // The indicator stays at visibility 4 here, and onAnimationEnd shows it once the
                // stop button has finished appearing.
                mIndicatorRecTimeGroup.setVisibility(4);
                startRecordingButtonHideAnimation(mRecButton);
                startRecordingButtonShowAnimation(mStopButton);

                requestFocus(FOCUS_STOP_BUTTON);
                break;
            case CANCEL_RECORDING:
            case STOP_RECORDING:
                // Stop and cancel share one layout. The time indicator is set to visibility 4 and
                // the buttons swap back through their animations.
                mIndicatorRecTimeGroup.setVisibility(4);
                startRecordingButtonShowAnimation(mRecButton);
                startRecordingButtonHideAnimation(mStopButton);
                mBaseMenuController.enableView(64);
                mBaseMenuController.showView(-1);
                requestFocus(FOCUS_RECORD_BUTTON);
                break;
            // IDLE sets the buttons directly rather than animating them. This is the layout used
            // when the mode activates.
            case IDLE:
                mBaseMenuController.showView(-1);
                mStopButton.setVisibility(4);
                mRecButton.setVisibility(0);
                // A restricted recording leaves the record button dimmed. That blocks onTouch and
                // onRecordKeyReleased, and requestFocus skips the button.
                if (mRecordingController.isRecordingRestricted()) {
                    mRecButton.setDim(true);
                } else {
                    mRecButton.setDim(false);
                }

                mIndicatorRecTimeGroup.setVisibility(4);
                mIndicatorRecIcon.setVisibility(4);
                mIndicatorRecTimeText.setVisibility(0);
                mIndicatorSystemTimeText.setVisibility(0);
                requestFocus(FOCUS_RECORD_BUTTON);
                break;
        }
    }

    /**
     * Starts a background thread that counts wall-clock seconds while the state is RECORDING or
     * RECORD_STARTING. It updates the system-time text and triggers the REC icon blink once per
     * second.
     */
    private void startSystemTimeTick() {
        SemLog.secV(TAG, "startSystemTimeTick : elapsedTime = " + mSystemTime);
        // The pre-increment gives this thread a new id, so any older tick thread exits at its next
        // check. For example, thread 1 wakes after a restart that set the id to 2, sees 1 != 2 and
        // stops.
        final int tickId = ++mSystemTimeTickId;

        Thread systemTimeTickThread = new Thread(new Runnable() {
            public void run() {
                // The condition is tested before sleeping and again after it, because the
                // recording may stop or restart during the one-second sleep.
                while (tickId == mSystemTimeTickId
                        && ((mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING)
                        || (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORD_STARTING))) {
                    try {
                        // An interrupted sleep is logged and the loop goes on to the recheck
                        // below.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        Log.e(TAG, "Failed systemTimeTick");
                    }
                    if (tickId == mSystemTimeTickId
                            && ((mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING)
                            || (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORD_STARTING))) {
                        // The counter is only advanced after a full sleep that passed the recheck;
                        // for example, three passes show 3 seconds.
                        mSystemTime++;
                        SemLog.secV(TAG, "systemTimeTick : elapsedTime = " + mSystemTime);
                        updateSystemTimeIndicator(mSystemTime);
                        if (mRecordingController.isRecordingControlAvailable()) {
                            // Blinking starts only while recording control is available.
                            startRecIconIndicatorBlinking();
                        }
                    } else {
                        break;
                    }
                }
            }
        });
        systemTimeTickThread.start();
    }

    /**
     * Does nothing when there is no GLContext or touch exploration is on. Otherwise it focuses the
     * selected button only if that button is not dimmed and its visibility equals 0.
     */
    private void requestFocus(int focusButton) {
        if (mCameraContext.getGLContext() != null && !mCameraContext.getGLContext().isTouchExplorationEnabled()) {
            switch (focusButton) {
                case FOCUS_RECORD_BUTTON:
                    if (!mRecButton.isDim() && mRecButton.getVisibility() == 0) {
                        mRecButton.requestFocus();
                    }
                    break;
                case FOCUS_STOP_BUTTON:
                    if (!mStopButton.isDim() && mStopButton.getVisibility() == 0) {
                        mStopButton.requestFocus();
                    }
                    break;
            }
        }
    }
}
