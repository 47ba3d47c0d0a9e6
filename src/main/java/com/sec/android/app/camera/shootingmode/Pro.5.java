package com.sec.android.app.camera.shootingmode;
import android.content.ContentValues;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.widget.Toast;

import com.samsung.android.camera.core.SemCamera;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.media.SemExtendedFormat;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CmdIdStringMapper;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.AeAfManager;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuBase;
import com.sec.android.app.camera.interfaces.RecordingMode;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.menu.ModeListMenu;
import com.sec.android.app.camera.menu.ProColorTuneList;
import com.sec.android.app.camera.menu.ProColorTuneSettingMenu;
import com.sec.android.app.camera.menu.DralaTia;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.menu.ZoomSliderMenu;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.ContextProviderUtils;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.widget.CameraToast;
import com.sec.android.app.camera.widget.gl.ProItem;
import com.sec.android.app.camera.widget.gl.RecordingTimerIndicator;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Pro shooting mode: manual exposure, focus, white balance, ISO and color tune controls, plus
 * recording, wired to the engine, settings and menus through the listeners below.
 */
public class Pro implements ShootingMode, RecordingMode, RecordingController.EventListener,
        GLView.OrientationChangeListener, GLView.ClickListener, GLView.KeyListener, SemCamera.CameraSensorDataListener,
        CameraSettings.CameraSettingChangedListener,
		DralaTia.DralaTiaValueSelectListener, DralaTia.DralaTiaManualFocusAssistListener,
        ProColorTuneSettingMenu.ColorTuneSettingListSelectListener, ProColorTuneSettingMenu.ColorTuneSettingMenuBarListener,
        ProColorTuneSettingMenu.ColorTuneSettingSliderBarListener, MenuBase.OnHideListener, MenuBase.OnShowListener,
        ProItem.ProItemClickListener, DralaTia.DralaTiaHideListener,
        DralaTia.DralaTiaLoggingListener, ProColorTuneList.ProColorTuneListSelectListener, Engine.EffectProcessorListener, Engine.BurstCaptureEventListener,
        Engine.EngineStateListener, Engine.ImageStoringListener, Engine.DBUpdateListener, Engine.ImageContentsLoggingListener,
        Engine.VideoContentsLoggingListener, AeAfManager.AutoFocusListener, TimerCountingMenu.TimerCancelListener, Engine.FaceDetectionListener,
        ZoomSliderMenu.ZoomValueMenuSelectListener, GLView.TouchListener {

    private AeAfManager mAeAfManager = null;
    private BaseMenuController mBaseMenuController = null;
    private GLButton mStopButton, mCAFButton;
    private ModeListMenu mModeListMenu = null;
    private TimerCountingMenu mTimerMenu = null;
    private ZoomSliderMenu mZoomSliderMenu = null;

    private ProItem mSelectedButton = null;
    private ProItem mWhiteBalanceButton, mManualFocusButton, mISOButton, mExposureValueButton;
    private GLViewGroup mProButtonGroup, mProViewGroup, mLongEvShotProgressGroup;
    private RecordingTimerIndicator mRecordingTimerIndicator;

    private DralaTia mExposureValueSlider = null;
    private DralaTia mRecordingShutterSpeedSlider = null;
    private DralaTia mShutterSpeedSlider = null;
    private DralaTia mWBSlider = null;
    private DralaTia mManualFocusSlider = null;
	private DralaTia mSelectedSlider = null;

    // Horizontal shift of the pro items while recording in landscape orientation
    private final float PRO_RECORDING_ITEM_OFFSET = PRO_RECORDING_ITEM_POS_X - PRO_ITEM_GROUP_POS_X;
    private int mOldDetectedFaceCount = 0;
    private ProColorTuneSettingMenu mColorTuneSettingMenu = null;

    private Toast mLongEvShotWaitToast = null;
    private boolean mSingleCapturing = false;
    private boolean mIsBurstCapturing = false;
	private boolean mIsManualFocusAssistProcessing = false;

    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;
    private Engine mEngine = null;

    private RecordingController mRecordingController = null;
    private boolean mNeedToShowRatioFullToast = false;

    @Override
	public boolean onDBUpdatePrepared(ContentValues values, File file) {
        // The file type put into the content values and the type passed to
        // SemExtendedFormat.addData are the same number; change them together.
        values.put("sef_file_type", Integer.valueOf(2544));
        final String tag = "Pro_Mode_Info";

        // A failure to add the extended data is only logged; the database update still goes ahead.
        try {
            SemExtendedFormat.addData(file, tag, tag.getBytes(Charset.defaultCharset()), 2544, 1);
        } catch (IOException ie) {
            SemLog.secE("Pro", "error while addSEFData in Pro");
        }

        return false;
    }

    @Override
	public void onEffectProcessorPrepared() {
        // Color tune 0 sets no effect parameter.
        if (mCameraSettings.getColorTune() != 0)
        {
            mEngine.setEffectParameter(getProColorTune(mCameraSettings.getColorTune()).getEffectParameterString());
        }
	}

	@Override
	public void onEngineStateChanged(Engine.CeState state) {
		if (state == Engine.CeState.STARTING_PREVIEW) {

            // The full-ratio toast is shown once, on the next preview start, then the flag is
            // cleared.
            if (mNeedToShowRatioFullToast) {
                mBaseMenuController.getOverlayLayoutController().showSideQuickSettingToast(
                        mCameraSettings.getSettingValuesString(
                                15, mCameraSettings.getCameraRatioFull())
                );
                mNeedToShowRatioFullToast = false;
            }

            // The multi-AF layout is refreshed only when not recording.
            if ((mCameraSettings.getMultiAFMode() == 1)
                    && (mRecordingController.getRecordingState() == RecordingController.RecordingState.IDLE))
                mBaseMenuController.getOverlayLayoutController().updateMultiAfLayout();
        }
	}

    @Override
	public void onExposureValueMenuSelect(int value) {
        SemLog.secD("Pro", "ExposureValue : " + value);
		mCameraSettings.setExposureValue(value);
        mExposureValueButton.setText(getButtonText(0, value));
	}

	@Override
    public boolean onFaceDetection(Rect[] faces) {
		if (mRecordingController.getRecordingState() == RecordingController.RecordingState.IDLE) {
			if (mCameraSettings.getMultiAFMode() == 1) {
				// Multi-AF reacts only to transitions: on when the last face disappears, off when
				// the first face appears. The count is updated only while idle in multi-AF mode 1,
				// so it can be stale when recording ends.
				if (mOldDetectedFaceCount > 0 && faces.length == 0) {
					enableMultiAF(true);
				} else if (mOldDetectedFaceCount == 0 && faces.length > 0){
					enableMultiAF(false);
				}
				mOldDetectedFaceCount = faces.length;
			}
		}
		return false;
	}
	@Override
	public void onHide(MenuBase obj) {
		// Only hiding the zoom slider brings the pro controls back, in the recording or idle
		// layout to match the current state.
		if (obj.equals(mZoomSliderMenu)) {
			if(mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE)
				showProRecordingView();
			else
				showProView();
		}
	}

	@Override
	public void onHideDralaTia(DralaTia slider) {
		// Any slider hiding clears the selection; the slider argument is not checked.
		if (mSelectedButton != null) {
	        mSelectedButton.setSelected(false);
	    }
		if (mSelectedSlider != null) {
			mSelectedSlider = null;
		}
	}

    @Override
    public void onHighlightMenuSelect(int value) {
        final ProColorTune colorTune = getProColorTune(mCameraSettings.getColorTune());
        // Index 4 of the color tune holds the highlight value. The dimming of the menu bar is
        // updated before the effect is scheduled.
        colorTune.setColortuneValue(4, value);
        updateColorTuneMenuBarButtonDim(colorTune);

        // Set effect parameter of engine
        mEngine.scheduleSetEffectParameter(colorTune.getEffectParameterString());
    }

    @Override
	public void onISOValueMenuSelect(int value) {
        SemLog.secD("Pro", "ISO : " + value);
        // Choosing an ISO value first leaves ISO state 1 by setting it to 0.
        if (getISOState() == 1)
            setISOState(0);

        mCameraSettings.setCameraISO(value);
        mISOButton.setText(getButtonText(5, value));
	}

    @Override
	public boolean onImageStoringCompleted() {
        SemLog.secD("Pro", "onImageStoringCompleted");
	    return false;
	}

    @Override
    public boolean onImageStoringPrepared(Engine.StoringInfo info) {
        // Raw captures saved to storage 1 are redirected to the directory from
        // getImageSavingDir(0).
        if (Feature.CAMERA_SUPPORT_PICTURE_FORMAT
                && mEngine.isRawPictureFormatEnabled()
                && mCameraSettings.getStorage() == 1) {
            final String storingDirForExternal = ImageUtils.getImageSavingDir(0);
            info.setDirectory(storingDirForExternal);
        }
        return false;
    }

	/**
	 * Teardown order matters: captures and recording are ended while listeners are still attached,
	 * then settings are reset, listeners are detached and menus released, and clearPro runs last.
	 */
	@Override
	public void onInactivate() {
        SemLog.secD("Pro", "onInactivate");
        mBaseMenuController.removeSideQuickSettingItems();
		if(mLocalBroadcastReceiver != null) {
			CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
		}

        if (mIsBurstCapturing) {
            mEngine.cancelBurstCapture();
            mIsBurstCapturing = false;
        }

        if (mTimerMenu != null) {
            mTimerMenu.setTimerCancelListener(null);
        }

        if (mSingleCapturing) {
            if (isLongEvShutterSpeed()) {
                showLongEvShotCancelHelpText();
                stopLongEVShotShutterProgress();

                mBaseMenuController.endShutterProgressWheel();
                mEngine.cancelTakePicture();

                hideLongEvShotProgressHelpText();
            }
            mSingleCapturing = false;
        }

        // Three exits by state: a stop already in progress is forced through the engine, a clip
        // shorter than one second is cancelled rather than saved, and anything longer is stopped
        // and kept.
        if (mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE) {
            if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORD_STOPPING) {
                mEngine.stopVideoRecordingForced();
            } else if(mRecordingController.getCurrentRecordingFileTimeInSecond() < 1) {
                cancelRecording();
            } else {
                stopRecordingForced();
            }
            mRecordingTimerIndicator.setVisibility(4);
        }

        hideCAFButton();
        if ((mCameraSettings.getMultiAFMode() == 1) )
            enableMultiAF(false);

        // Button dims are reset only when the activity is not pausing.
        if (!mCameraContext.isPausing())
        {
			mCameraContext.setButtonDim(14, 0);

            mCameraContext.setButtonDim(31, 0);
        }

        mCameraSettings.resetOverriddenFocusMode();
        // Manual settings, exposure value and aperture go back to 0, so the next mode does not
        // inherit pro overrides.
        mCameraSettings.setManualSettings(0);

        mCameraSettings.setExposureValue(0);

        if (Feature.SUPPORT_MANUAL_APERTURE)
        {
            mCameraSettings.setAperture(0);
        }
        // These four IDs must match the ones registered for this mode.
        mCameraSettings.unregisterCameraSettingChangedListener(5, this);
        mCameraSettings.unregisterCameraSettingChangedListener(3, this);
        mCameraSettings.unregisterCameraSettingChangedListener(145, this);
        mCameraSettings.unregisterCameraSettingChangedListener(15, this);

        mZoomSliderMenu.setOnShowListener(null);
        mZoomSliderMenu.setOnHideListener(null);
        // The zoom and mode list menus are released here; onHide then no longer matches the zoom
        // menu.
        mZoomSliderMenu = null;
        mModeListMenu.setOnShowListener(null);
        mModeListMenu = null;
        mColorTuneSettingMenu.setOnShowListener(null);
        mColorTuneSettingMenu.setOnHideListener(null);
        mEngine.setBurstCaptureEventListener(null);
        mEngine.setEffectProcessorListener(null);
        mEngine.setEngineStateListener(null);
        mEngine.setPrepareImageStoringListener(null);
        mEngine.setFaceDetectionListener(null);
        mEngine.setImageContentsLoggingListener(null);
        mEngine.setVideoContentsLoggingListener(null);
        mEngine.enableCameraCurrentSet(false);
        mEngine.enableFlashAutoCallback(false);
        mEngine.enableTimerInterval(false);
        mEngine.enableRawPictureFormat(false);
        mAeAfManager.setAutoFocusListener(null);

        hideColorTuneList();
        hideSlider();
        mProViewGroup.setVisibility(4);
        mRecordingController.unregister();

        clearPro();
	}


    @Override
    public void onKelvinSliderLoggingEvent() {
        if (mEngine != null && !mEngine.isRecording()) {
            // The Kelvin value is logged times 100 as a long; for example, 50 logs 5000. A null
            // engine falls through to the recording event ID.
            SamsungAnalyticsLogUtil.sendSALog("2032",
                    mCameraContext.getCameraSettings().getKelvinValue() * 100L);
        } else {
            SamsungAnalyticsLogUtil.sendSALog("2092",
                    mCameraContext.getCameraSettings().getKelvinValue() * 100L);
        }
    }

	@Override
    public void onKelvinValueMenuSelect(int value) {
        SemLog.secD("Pro", "Kelvin : " + value);
        mCameraSettings.setKelvinValue(value);
        mWhiteBalanceButton.setText(getButtonText(1, mCameraSettings.getWhiteBalance()));
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_ENTER:
                // During recording, capture keys are consumed when recording control or the
                // snapshot is unavailable; otherwise false lets the caller take the picture.
                if(mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE){
                    if(!mRecordingController.isRecordingControlAvailable()){
                        SemLog.secV("Pro", "Recording control is not available at this moment, ignore key down event");
                        return true;
                    }

                    if (!isSnapShotAvailable()) {
                        SemLog.secV("Pro", "returning capture key because recording snapshot is unavailable");
                        return true;
                    }
                }
                return false;

            default:
                break;
        }

		return false;
	}

    @Override
	public boolean onKeyDown(GLView v, KeyEvent event) {

        return false;
    }

    @Override
	public boolean onKeyUp(GLView v, KeyEvent event) {

        // Enter or D-pad center on the stop button is forwarded as a record key release, so the
        // keyboard stops recording the same way the record key does.
        if ((v != null) && ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER))) {
            if (v.equals(mStopButton)) {
                if (mCameraContext != null) {
                    mCameraContext.onKeyUp(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                }
                return true;
            }
        }

        return false;
    }

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Back is handled in priority order: color tune list, slider, burst capture (swallowed),
        // long exposure shot, then recording stop.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isColorTuneListActive()) {
                hideColorTuneList();
                return true;
            }
            if (isSliderActive()) {
                hideSlider();
                return true;
            }

            if (mIsBurstCapturing)
                return true;

            // During a long exposure shot, Back cancels any interval capture and keeps the picture
            // running. A wait toast is made only if the progress group check passes and no toast
            // exists yet or its view exists and is not shown.
            if (mSingleCapturing && isLongEvShutterSpeed()) {
                if(mEngine.getIntervalCaptureCount() != 0)
                    mEngine.cancelIntervalCapture();

                if (mLongEvShotProgressGroup.isVisible() == 0 && (mLongEvShotWaitToast == null
                        || mLongEvShotWaitToast.getView() != null && !mLongEvShotWaitToast.getView().isShown())) {
                    mLongEvShotWaitToast = CameraToast.makeText(mCameraContext, R.string.long_ev_shot_wait_msg, Toast.LENGTH_LONG);
                    mLongEvShotWaitToast.show();
                }

                return true;
            }
            if ((mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE)) {
                stopRecording();
                return true;
            }
        } else if(keyCode == KeyEvent.KEYCODE_MEDIA_RECORD) {
            if (mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE) {
                stopRecording();
                return true;
            }

        } else if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_ENTER) {

            // Capture keys are not consumed during a burst, so the caller handles them.
            if (mIsBurstCapturing)
                return false;

            if ((mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE)) {
                if (!isSnapShotAvailable()) {
                    SemLog.secV("Pro", "returning because the enter key of the keyboard was inputted in the recording state");
                    return true;
                }
            }
        }

		return false;
	}

	@Override
	public void onManualFocusAssistStarted() {
		// Focus assist is ignored while recording, so starting and stopping stay paired only when
		// both happen in the idle state.
		if (mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE)
			return;
        if (Feature.SUPPORT_FOCUS_PEAKING) {
            mEngine.enableFocusPeaking(true);
        }
        else
        {
            // Without focus peaking, the preview is magnified by raising the engine zoom to at
            // least 540. The zoom value in the settings is left alone, so the stop handler can
            // restore it from there.
            if (mCameraSettings.getZoomValue() < 540) {
                mEngine.setZoomValue(540);
            }
        }

        mIsManualFocusAssistProcessing = true;

	}

	@Override
	public void onManualFocusAssistStopped() {
		if (mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE)
			return;
        if (Feature.SUPPORT_FOCUS_PEAKING) {
            mEngine.enableFocusPeaking(false);
        }
        else
        {
            mEngine.setZoomValue(mCameraSettings.getZoomValue());
        }

        mIsManualFocusAssistProcessing = false;

	}


    @Override
    public void onManualFocusAutoLoggingEvent(String state) {
        if (mEngine != null && !mEngine.isRecording()) {
            // state must be a decimal integer string; otherwise Integer.parseInt throws
            // NumberFormatException.
            SamsungAnalyticsLogUtil.sendSALog("2034",
                    Integer.parseInt(state));
        } else {
            SamsungAnalyticsLogUtil.sendSALog("2094",
                    Integer.parseInt(state));
        }
    }

    @Override
	public void onManualFocusValueMenuSelect(int value) {
        SemLog.secD("Pro", "ManualFocus : " + value);
        // Focus changes are dropped while recording is starting or stopping.
        if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORD_STARTING
                || mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORD_STOPPING) {
            return;
        }

        int pre = mCameraSettings.getFocusLength();
        int cur = value;

        if (mRecordingController.getRecordingState() == RecordingController.RecordingState.IDLE) {
            // The button dim changes only when focus crosses between -1 and a concrete value.
            // Moving between two manual values leaves it as it is.
            if( (pre == -1 && cur != -1)
                || (pre != -1 && cur == -1) ) {
                mCameraContext.setButtonDim(24, cur);
            }
        }

        // A manual focus change during recording drops touch AF and hides the continuous-AF
        // button.
        if (mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE && mCAFButton.getVisibility() == 0) {
            mAeAfManager.resetTouchAF();
            hideCAFButton();
        }

        mCameraSettings.setFocusLength(cur);

        mManualFocusButton.setText(getButtonText(2, value), getButtonTtsString(2, value));

        // A negative focus length hands focus back to the normal mode. Any other value stops
        // object tracking AF and forces focus mode 3.
        if (mCameraSettings.getFocusLength() < 0) {
            mCameraSettings.resetOverriddenFocusMode();
        } else {
            if (Feature.SUPPORT_OBJECT_TRACKING_AF && mEngine.isObjectPriveZaStarted()) {
                mEngine.stopObjectPriveZa();
            }
            mCameraSettings.overrideFocusMode(3);
        }

        if (mRecordingController.getRecordingState() == RecordingController.RecordingState.IDLE
                && (mCameraSettings.getMultiAFMode() == 1)) {
            if (value < 0)
                enableMultiAF(true);
            else
                enableMultiAF(false);
        }
}

    @Override
    public boolean onMenuSelected(int menuId, int modeId) {
        return false;
    }

    @Override
    public void onNewImageLoggingPrepared(ArrayList<ContentValues> values) {
        values.add(ContextProviderUtils.getSettingsSet(
                "Z060",
                CmdIdStringMapper.getString(CommandIdMap.getCommandId(315, (mEngine.isRawPictureFormatEnabled()? 1: 0))))
        );

        // The touch AE lock entry is added only when the lock state is 1.
        if (mAeAfManager.getTouchAeLockState() == 1)
            values.add(ContextProviderUtils.getSettingsSet("Z068", null));
    }

    @Override
    public void onNewVideoLoggingPrepared(ArrayList<ContentValues> values) {
        values.add(ContextProviderUtils.getSettingsSet(
                "Z100",
                mCameraSettings.getShootingModeNameForLogging(),
                mRecordingController.getTotalRecordingTime()
        ));
        values.add(ContextProviderUtils.getSettingsSet(
                "Z070",
                CmdIdStringMapper.getString(CommandIdMap.getCommandId(3007, mCameraSettings.getCamcorderAntiShake())),
                0L)
        );
    }

	@Override
	public void onOrientationChanged(int orientation) {

        // Slider and button positions are adjusted only while recording.
        if(mRecordingController.getRecordingState() == RecordingController.RecordingState.IDLE)
            return;

        switch (orientation) {
            case 0:
            case 2:
                mExposureValueSlider.resetDralaTiaPosition();
                mManualFocusSlider.resetDralaTiaPosition();
                mWBSlider.resetDralaTiaPosition();
                mShutterSpeedSlider.resetDralaTiaPosition();
                mRecordingShutterSpeedSlider.resetDralaTiaPosition();

                mProButtonGroup.moveBaseLayoutAbsolute(0, 0);
                break;

            // In orientations 1 and 3 the sliders and button group shift by the recording offset;
            // 0 and 2 return them to their default places.
            case 1:
            case 3:
                mExposureValueSlider.setDralaTiaPosition(PRO_RECORDING_ITEM_OFFSET, 0);
                mShutterSpeedSlider.setDralaTiaPosition(PRO_RECORDING_ITEM_OFFSET, 0);
                mManualFocusSlider.setDralaTiaPosition(PRO_RECORDING_ITEM_OFFSET, 0);
                mWBSlider.setDralaTiaPosition(PRO_RECORDING_ITEM_OFFSET, 0);
                mRecordingShutterSpeedSlider.setDralaTiaPosition(PRO_RECORDING_ITEM_OFFSET,0);

                mProButtonGroup.moveBaseLayoutAbsolute(PRO_RECORDING_ITEM_OFFSET, 0);
                break;

            default:
                break;
        }

    }
}
