package com.sec.android.app.camera.shootingmode;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.MotionEvent;

import com.samsung.android.camera.core.SemCamera;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.AeAfManager;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuBase;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.RecordingMode;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.menu.ModeListMenu;
import com.sec.android.app.camera.menu.ProColorTuneList;
import com.sec.android.app.camera.menu.ProColorTuneSettingMenu;
import com.sec.android.app.camera.menu.DralaTia;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.menu.ZoomSliderMenu;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.shootingmode.util.MediaRecorderProfile;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.StorageUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.CameraToast;
import com.sec.android.app.camera.widget.gl.ProItem;

public class Pro implements ShootingMode,
        RecordingMode,
        RecordingController.EventListener,
        GLView.OrientationChangeListener,
        GLView.ClickListener,
        GLView.KeyListener,
        SemCamera.CameraSensorDataListener,
        CameraSettings.CameraSettingChangedListener,
        DralaTia.DralaTiaValueSelectListener,
        DralaTia.DralaTiaManualFocusAssistListener,
        ProColorTuneSettingMenu.ColorTuneSettingListSelectListener,
        ProColorTuneSettingMenu.ColorTuneSettingMenuBarListener,
        ProColorTuneSettingMenu.ColorTuneSettingSliderBarListener,
        MenuBase.OnHideListener,
        MenuBase.OnShowListener,
        ProItem.ProItemClickListener,
        DralaTia.DralaTiaHideListener,
        DralaTia.DralaTiaLoggingListener,
        ProColorTuneList.ProColorTuneListSelectListener,
        Engine.EffectProcessorListener,
        Engine.BurstCaptureEventListener,
        Engine.EngineStateListener,
        Engine.ImageStoringListener,
        Engine.DBUpdateListener,
        Engine.ImageContentsLoggingListener,
        Engine.VideoContentsLoggingListener,
        AeAfManager.AutoFocusListener,
        TimerCountingMenu.TimerCancelListener,
        Engine.FaceDetectionListener,
        ZoomSliderMenu.ZoomValueMenuSelectListener,
        GLView.TouchListener {
    private final int PRO_ITEM_TEXT_COLOR = GLContext.getColor(R.color.mode_item_title_color);
    private final int PRO_ITEM_TEXT_EV_LIMIT_COLOR = GLContext.getColor(R.color.pro_ev_limit_color);
    private ProItem mExposureValueButton;
    private ProItem mISOButton;
    private ProItem mShutterSpeedButton;
    private GLViewGroup mProViewGroup;
    private GLButton mColorTuneEditButton;
    private AeAfManager mAeAfManager = null;

    private MenuManager mMenuManager = null;
    private BaseMenuController mBaseMenuController = null;
    private ModeListMenu mModeListMenu = null;
    private ZoomSliderMenu mZoomSliderMenu = null;
    private ProColorTuneSettingMenu mColorTuneSettingMenu = null;

    private int mLastNearestISO = 1;

    private int mEVState = 0;
    private boolean mSingleCapturing = false;
    private boolean mIsBurstCapturing = false;

    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;
    private Engine mEngine = null;
    private RecordingController mRecordingController = null;

    private boolean mNeedToShowRatioFullToast = false;

    public Pro(CameraContext cameraContext, CameraSettings cameraSettings, RecordingController recordingController) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraSettings;
        mRecordingController = recordingController;
    }

    @Override
    public void cancelRecording() {
        SemLog.secD("Pro", "cancelRecording");
        // Re-entry guard. The state is set to RECORD_STOPPING before the engine call, so a second
        // cancel during the stop returns here.
        if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORD_STOPPING) {
            SemLog.secD("Pro", "return cancelRecording - record is already stopping");
            return;
        }
        mRecordingController.setRecordingState(RecordingController.RecordingState.RECORD_STOPPING);
        updateRecordingLayout(RecordingController.RecordingCommand.CANCEL_RECORDING);
        mEngine.cancelVideoRecordingSync();
        setRecordingButtonsDim(true);
    }


    // Handles pro setting requests sent through local broadcasts
    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("Pro", "onReceive: action = " + action);

            switch (action) {
                case "camera.action.CHANGE_ISO":
                case "camera.action.CHANGE_EXPOSURE":
                case "camera.action.CHANGE_SHUTTER_SPEED":
                case "camera.action.CHANGE_WHITEBALANCE":
                case "camera.action.CHANGE_FOCUS_MODE":
                case "camera.action.CHANGE_COLORTUNE":
                    // A missing extra is passed on as 0.
                    int settingValue = intent.getIntExtra("pro_settingvalue", 0);
                    handleProModeForWelnetix(action, settingValue);
                    break;
                case "camera.action.SELECT_COLORTUNE_EDIT":
                    onClick(mColorTuneEditButton);
                    break;
                // Reset must run before save so that the reset colour tune values are the ones
                // persisted.
                case "camera.action.SELECT_COLORTUNE_RESET":
                    onColorTuneSettingReset();
                    onColorTuneSettingSave();
                    break;
            }
        }
    };

    @Override
    public boolean isCapturing() {
        // Either a single capture or a burst counts as capturing.
        return (mSingleCapturing || mIsBurstCapturing);
    }

    @Override
    public boolean isChangingShootingModeDisabled() {
        return false;
    }

    public boolean isPreviousFlashValueAuto() {
        return SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), "pref_pro_previous_flash_value_auto_key", false);
    }

    @Override
    public boolean isSnapShotAvailable() {
        // A snapshot is refused only when a colour tune is active and the camcorder effect applies
        // to the current facing, resolution and camera id.
        return mRecordingController.isSnapshotAvailable()
                && (mCameraSettings.getColorTune() == 0 ||
                    !CameraResolution.getCamcorderEffectAvailableFeature(mCameraSettings.getCameraFacing(),
                            mCameraSettings.getCamcorderResolution(), mCameraSettings.getCameraId()));
    }

    @Override
    public boolean isZoomDisabled() {
        return false;
    }

    @Override
    public void onActivate(Engine engine) {
        SemLog.secD("Pro", "onActivate");
        mEngine = engine;
        mAeAfManager = engine.getAeAfManager();
        mAeAfManager.setAutoFocusListener(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.CHANGE_ISO");
        intentFilter.addAction("camera.action.CHANGE_EXPOSURE");
        intentFilter.addAction("camera.action.CHANGE_WHITEBALANCE");
        intentFilter.addAction("camera.action.CHANGE_SHUTTER_SPEED");
        intentFilter.addAction("camera.action.CHANGE_FOCUS_MODE");
        intentFilter.addAction("camera.action.CHANGE_COLORTUNE");
        intentFilter.addAction("camera.action.SELECT_COLORTUNE_EDIT");
        intentFilter.addAction("camera.action.SELECT_COLORTUNE_RESET");

        CameraLocalBroadcastManager.register(mCameraContext.getContext(), mLocalBroadcastReceiver, intentFilter);
        mRecordingController.register(mEngine, this);
        mRecordingController.setCustomEffectRecording(mCameraSettings.getColorTune() != 0);

        if (Feature.SUPPORT_MULTI_AF) {
            // The multi-AF list differs only by 145, the same key whose changes toggle multi AF in
            // onCameraSettingChanged.
            mBaseMenuController.setSideQuickSettingItems(120,
                    145, 11,
                    3, 15,
                    36);
        } else {
            mBaseMenuController.setSideQuickSettingItems(120,
                    11,
                    3, 15,
                    36);
        }

        mBaseMenuController.showView(-1);
        mZoomSliderMenu = (ZoomSliderMenu) mMenuManager.getMenu(18);
        mZoomSliderMenu.setOnShowListener(this);
        mZoomSliderMenu.setOnHideListener(this);

        mModeListMenu = (ModeListMenu) mMenuManager.getMenu(2);
        mModeListMenu.setOnShowListener(this);

        mEngine.setCameraCurrentSettingListener(this);
        mEngine.setPrepareImageStoringListener(this);
        mEngine.setBurstCaptureEventListener(this);
        mEngine.setEngineStateListener(this);
        mEngine.setFaceDetectionListener(this);
        mEngine.setImageContentsLoggingListener(this);
        mEngine.setVideoContentsLoggingListener(this);

        mIsBurstCapturing = false;

        // The colour tune menu listeners are attached only after initPro().
        initPro();

        mEngine.setEffectProcessorListener(this);
        mColorTuneSettingMenu.setOnShowListener(this);
        mColorTuneSettingMenu.setOnHideListener(this);

        // Each key registered here has its own case in onCameraSettingChanged.
        mCameraSettings.registerCameraSettingChangedListener(5, this);
        mCameraSettings.registerCameraSettingChangedListener(3, this);
        mCameraSettings.registerCameraSettingChangedListener(145, this);
        mCameraSettings.registerCameraSettingChangedListener(15, this);

        // The flash auto callback is on only for flash mode 1.
        if (mCameraSettings.getFlashMode() == 1) {
            mEngine.enableFlashAutoCallback(true);
        } else {
            mEngine.enableFlashAutoCallback(false);
        }

        // The pro controls stay hidden while the zoom slider is open.
        if (!mZoomSliderMenu.isActive()) {
            mProViewGroup.setVisibility(0);
            mProViewGroup.startAnimation();
        }

        // Multi AF is restored on activation only with a negative focus length and multi AF mode
        // 1.
        if (mCameraSettings.getFocusLength() < 0 && mCameraSettings.getMultiAFMode() == 1) {
            mBaseMenuController.getOverlayLayoutController().updateMultiAfLayout();
            enableMultiAF(true);
        }

        if (mCameraSettings.getInterval() == 1) {
            mEngine.enableTimerInterval(true);
        } else {
            mEngine.enableTimerInterval(false);
        }

        // With RAW format selected, RAW capture is enabled only when no colour tune is set. With a
        // colour tune, RAW is switched off and a toast explains why.
        if (mCameraSettings.getPictureFormat() == 1) {
            if (mCameraSettings.getColorTune() == 0) {
                mEngine.enableRawPictureFormat(true);
                // This toast only warns when storage 1 reports status 1. RAW capture stays
                // enabled.
                if (mCameraSettings.getStorage() == 1
                        && StorageUtils.getUpdatedStorageStatus(0) == 1) {
                    CameraToast.makeText(mCameraContext, R.string.raw_file_restriction_msg, 1).show();
                }
            } else {
                CameraToast.makeText(mCameraContext, R.string.raw_picture_format_unable_with_colortune_effect, 0).show();
                mEngine.enableRawPictureFormat(false);
            }
        }
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent ev){
        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // While the slider or colour tune list is open, the down event is consumed so it
                // does not start touch AF/AE.
                if (isSliderActive() || isColorTuneListActive()) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isSliderActive()) {
                    hideSlider();
                    return true;
                } else if (isColorTuneListActive()) {
                    // A release on the colour tune edit button is not consumed, so the button's
                    // own click still fires and the list stays open.
                    if (!mColorTuneEditButton.contains(ev.getX(), ev.getY())) {
                        hideColorTuneList();
                        return true;
                    }
                }

                // Consuming the release blocks touch AF/AE when it is disabled.
                if(isTouchAfAeDisabled()) return true;
                break;
        }
        return false;
    }

    @Override
    public void onAutoFocus() {
        // The CAF button is offered only while recording or paused with touch AF active. Any other
        // state just logs.
        if (mRecordingController.getRecordingState() != RecordingController.RecordingState.RECORDING &&
                mRecordingController.getRecordingState() != RecordingController.RecordingState.RECORD_PAUSING) {
            SemLog.secV("Pro", "Wrong state for touchAF");
        } else if (mEngine.getAeAfManager().isTouchAfActive()) {
            showCAFButton();
        }
    }

    @Override
    public void onBuildMediaRecorderProfile(MediaRecorderProfile.Builder builder) {
    }

    @Override
    public void onBurstCaptureCompleted() {
        SemLog.secD("Pro", "onBurstCaptureCompleted");
        mIsBurstCapturing = false;

        mBaseMenuController.hideCaptureProgressText();
        mBaseMenuController.setCapturingProgress(0);

        mBaseMenuController.showOneHandZoomGuide();
        mBaseMenuController.showView(118);

        if (mCameraSettings.getMultiAFMode() == 1) {
            enableMultiAF(true);
        }
        showProView();
    }

    @Override
    public void onBurstCaptureProgress(int step) {
        SemLog.secV("Pro", "onBurstCaptureProgress : " + step);
        // Step 0 marks the first progress callback, so the progress text is shown once before the
        // counter updates.
        if (step == 0) {
            mBaseMenuController.showCaptureProgressText();
        }
        mBaseMenuController.setCapturingProgress(step);
    }

    @Override
    public void onBurstCaptureStarted() {
        SemLog.secD("Pro", "onBurstCaptureStarted");
        // Setting the flag makes isCapturing() true for the whole burst.
        mIsBurstCapturing = true;

        // Menus collapse, multi AF is turned off and the pro controls are hidden for the burst.
        // onBurstCaptureCompleted restores each of these.
        mMenuManager.collapseMenu();

        if (mCameraSettings.getMultiAFMode() == 1) {
            enableMultiAF(false);
        }

        mBaseMenuController.hideOneHandZoomGuide();
        mBaseMenuController.hideView(118);
        hideProView();
    }

    @Override
    public boolean onBurstCaptureStopped(int returnReason) {
        // Multi AF is re-enabled when a burst stops early too. Returning false leaves any further
        // handling to the caller.
        if (mCameraSettings.getMultiAFMode() == 1) {
            enableMultiAF(true);
        }
        return false;
    }

    @Override
    public void onBurstCaptureThumbnailTaken(Bitmap thumbnail, int orientation) {
        SemLog.secV("Pro", "onBurstCaptureThumbnailTaken");
        mBaseMenuController.updateThumbnailButton(thumbnail, orientation, false);
    }

    @Override
    public boolean onBurstStringProgress(byte[] info) {
        return false;
    }

    @Override
    public void onCameraSensorData(SemCamera.CameraSensorData data) {
        // The EV text follows live sensor data only while mEVState is 1. Otherwise the button
        // keeps whatever text was last set.
        if (mEVState == 1) {
            // The sensor EV is clamped to -20..20 before display, and a value at either bound is
            // drawn in the limit colour. For example, a reading of 25 clamps to 20 and shows in
            // the limit colour, while 19 keeps the normal colour.
            int ev = Util.clamp(data.exposureValue, -20, 20);
            if (ev < 20 && ev > -20) {
                mExposureValueButton.setTextColor(PRO_ITEM_TEXT_COLOR);
            } else {
                mExposureValueButton.setTextColor(PRO_ITEM_TEXT_EV_LIMIT_COLOR);
            }
            mExposureValueButton.setText(getButtonText(0, ev));
        }

        // The nearest ISO is recorded on every sensor callback, even when ISO is manual, so the
        // last auto reading is always available.
        mLastNearestISO = findNearestISO(data.iso);

        // Auto ISO and auto shutter (setting 0) show the live value with an "A " prefix. A manual
        // value is left untouched here.
        if (mCameraSettings.getCameraISO() == 0) {
            mISOButton.setText("A " + String.valueOf(data.iso), mCameraContext.getContext().getString(R.string.AUTO) + String.valueOf(data.iso));
        }

        if (mCameraSettings.getShutterSpeed() == 0) {
            String shutterSpeedArray[] = mCameraContext.getContext().getResources().getStringArray(R.array.shutter_time_value);
            // Exposure time is divided by 1000 and truncated to int before the nearest-shutter
            // lookup, so 33333 becomes 33. The returned index picks an entry from
            // shutter_time_value.
            int shutterIndex = findNearestShutter((int) (data.exposureTime / 1000L));

            if (Feature.SUPPORT_MANUAL_APERTURE) {
                mShutterSpeedButton.setText("A " + shutterSpeedArray[shutterIndex] + getButtonText(7,
                        mCameraSettings.getAperture()), mCameraContext.getContext().getString(R.string.AUTO) + shutterSpeedArray[shutterIndex] + getButtonText(7,
                        mCameraSettings.getAperture()));
            } else {
                mShutterSpeedButton.setText("A " + shutterSpeedArray[shutterIndex], mCameraContext.getContext().getString(R.string.AUTO) + shutterSpeedArray[shutterIndex]);
            }
        }
    }

    @Override
    public void onCameraSettingChanged(int key, int value) {
        switch (key) {
            case 5:
                // The button dim for key 5 is applied only while idle, so recording layout dimming
                // is not overridden.
                if (mRecordingController.getRecordingState() == RecordingController.RecordingState.IDLE) {
                    mCameraContext.setButtonDim(key, value);
                }
                break;

            case 3:
                // Any non-zero flash value clears the remembered "previous flash was auto" flag.
                if (isPreviousFlashValueAuto() && value != 0) {
                    setPreviousFlashValueAuto(false);
                }
                break;

            case 145:
                if (value == 1) {
                    enableMultiAF(true);
                } else {
                    enableMultiAF(false);
                }
                break;
            case 15:
                // This only marks the ratio toast as pending. Nothing is shown here.
                mNeedToShowRatioFullToast = true;
                break;
        }
    }

    @Override
    public void onCancelRecordingRequested() {
        cancelRecording();
    }

}
