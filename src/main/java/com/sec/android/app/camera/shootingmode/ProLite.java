/*
 * Runs a reduced manual shooting mode. A row of three items (ISO, white balance and exposure
 * value) each opens a ProLiteSlider, and the value the user picks is written into CameraSettings.
 * The same object also drives video recording from this mode. onCreateView builds the view tree
 * and must run before onActivate, which binds the engine, recording manager and listeners and
 * labels the items from the current settings. Before each preview starts, onStartPreviewPrepared
 * copies those settings into the engine's MakerSettings. onInactivate undoes the registrations.
 * Most key, shutter and touch handling branches on the RecordingManager state, where IDLE and
 * RECORD_PREPARED count as not recording.
 */
package com.sec.android.app.camera.shootingmode;

import android.content.ContentValues;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Toast;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.RecordingMode;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.interfaces.ZoomSliderController;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogIdMap;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.MakerParameter;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.StorageUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.CameraToast;
import com.sec.android.app.camera.widget.gl.ProItem;
import com.sec.android.app.camera.widget.gl.ProLiteSlider;
import com.sec.android.app.camera.widget.gl.RecordingTimerIndicator;
import com.sec.android.app.camera.widget.gl.TouchConsumeBackgroundView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * One instance acts as the listener for recording events, autofocus, face detection, preview
 * events, setting changes, view clicks, orientation, shutter timer, zoom slider and preview layout
 * callbacks, so all of them share the fields below.
 */
class ProLite implements ShootingMode, RecordingMode, RecordingManager.RecordingManagerEventListener,
        AeAfManager.AutoFocusEventListener, CallbackManager.FaceDetectionListener, Engine.PreviewEventListener,
        CameraSettings.CameraSettingChangedListener, GLView.ClickListener, GLView.OrientationChangeListener,
        Engine.ShutterTimerManager.ShutterTimerCaptureTriggerListener, BaseMenuController.MainButtonClickListener,
        ZoomSliderController.ZoomSliderShowListener, ZoomSliderController.ZoomSliderHideListener,
        CameraContext.PreviewLayoutChangedListener {
    private static final String TAG = "ProLite";

    /**
     * Two values for the ISO state kept in shared preferences through getIsoState and setIsoState;
     * MANUAL_MODE is also the default when nothing is stored.
     */
    private static final int AUTO_MODE = 1;
    private static final int MANUAL_MODE = 0;

    /**
     * Subtracted from a non-zero ISO setting to index the iso_lite_value string array in
     * getIsoString; for example, if the offset were 2, ISO setting 5 would read array entry 3.
     */
    private static final int ISO_VALUE_OFFSET = GLContext.getInteger(R.integer.proslidemenu_iso_value_offset);

    private static final int PRO_ITEM_ID_ISO = 0; /* index 0 in pro_mode_lite_menu_array */
    private static final int PRO_ITEM_ID_WB = 1; /* index 1 in pro_mode_lite_menu_array */
    private static final int PRO_ITEM_ID_EV = 2; /* index 2 in pro_mode_lite_menu_array */
    /**
     * Item count used in makeProButtonGroup to take the items' total width out of the row before
     * the gaps are worked out.
     */
    private static final int PRO_ITEM_NUM = 3;

    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    /**
     * Height without the navigation bar; it sizes mProViewGroup and is the base for the button row
     * and slider positions, while the full height is used only in the non-4:3 tablet layout.
     */
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();
    private final int SCREEN_HEIGHT_FULL = GLContext.getScreenHeightPixels();
    private final int PRO_ITEM_SIZE = (int) GLContext.getDimension(R.dimen.pro_item_size);
    private final int PRO_ITEM_BOTTOM_MARGIN = (int) GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation);
    /**
     * Not final because makeProButtonGroup overwrites it on tablets to centre a fixed-width group.
     */
    private int PRO_ITEM_SIDE_MARGIN = (int) GLContext.getDimension(R.dimen.pro_item_side_margin);
    /**
     * Top of the button row inside mProViewGroup, stacked up from the screen bottom: bottom
     * margin, item size, group bottom margin and navigator delta. Tablets replace it in
     * makeProButtonGroup, and onOrientationChanged measures its recording shift from it.
     */
    private float PRO_ITEM_GROUP_POS_Y = SCREEN_HEIGHT - PRO_ITEM_BOTTOM_MARGIN - PRO_ITEM_SIZE
            - GLContext.getDimension(R.dimen.pro_item_group_bottom_margin)
            - GLContext.getDimension(R.dimen.base_menu_navigator_delta_size);

    private GLViewGroup mProButtonGroup; /* layout group of ProItems */
    private GLViewGroup mProViewGroup; /* parent layout group of mProButtonGroup */
    /**
     * Created only when Feature.SUPPORT_RECORDING_CONTINUOUS_AF is set and otherwise stays null,
     * which is why hideCAFButton, showCAFButton and setRecordingButtonsDim check for null.
     */
    private GLButton mCAFButton;
    private ProItem mExposureValueButton;
    private ProItem mIsoButton;
    private ProItem mWhiteBalanceButton;

    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;
    private Engine mEngine = null;
    private RecordingManager mRecordingManager = null;
    private AeAfManager mAeAfManager = null;
    private MenuManager mMenuManager = null;
    private BaseMenuController mBaseMenuController = null;
    /**
     * Created in onCreateView; onRecordingTick starts and advances it, updateRecordingLayout
     * switches its pause, resume and hidden icons, and the stop and cancel handlers stop it.
     */
    private RecordingTimerIndicator mRecordingTimerIndicator;

    /* Current pro item that is selected. It should be only one at a time */
    private ProItem mSelectedButton = null;

    /**
     * All three sliders are built in makeDralaTia at the same position in mProViewGroup.
     * isSliderActive treats any one of them being visible as an open sub menu.
     */
    private ProLiteSlider mExposureValueSlider = null;
    private ProLiteSlider mWBSlider = null;
    private ProLiteSlider mIsoSlider = null;
    /**
     * The slider currently on screen. It is set in showSlider and cleared in onHideDralaTia.
     */
    private ProLiteSlider mSelectedSlider = null;

    /**
     * A single instance of each listener is shared by all three items or all three sliders, so
     * each callback tells the sources apart by command id, slider identity or index.
     */
    private ProItemSelectListener mProItemSelectListener = new ProItemSelectListener();
    private DralaTiaEventManager mDralaTiaEventManager = new DralaTiaEventManager();
    /**
     * Last non-zero ISO and last colour temperature reported by the sliders; onAutoButtonClicked
     * moves the ISO or white balance slider back to them. Both start at 0, so before any change
     * the slider goes back to 0.
     */
    private int mLastNearestIso = 0;
    private int mLastNearestColorTemperature = 0;
    /**
     * True from CAPTURE_REQUESTED until the capture completes, is interrupted or is cancelled;
     * onInactivate also clears it.
     */
    private boolean mIsSingleCapturing = false;
    /**
     * Chooses the metering mode and FPS range in onStartPreviewPrepared, blocks single capture in
     * onShutterKeyReleased and switches several timer and record-key handlers;
     * switchToCameraPreview clears it.
     */
    private boolean mIsRecordingPreview = false;
    /**
     * Bound to the main looper; onInactivate drops every pending callback and message on it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Receives select and deselect events from the three ProItems and opens the slider that
     * belongs to the selected one.
     */
    private class ProItemSelectListener implements ProItem.ItemSelectListener {
        @Override
        public boolean onSelect(CommandId commandId, boolean isSelect) {
            // Defaults to true, so a deselect or a command id not handled by the switch also
            // reports success.
            boolean ret = true;

            // Deselecting an item only closes the open slider; mSelectedButton is left as it is.
            if (!isSelect) {
                if (isSubMenuActive()) {
                    hideSubMenu();
                }
            } else {
                // Auto exposure, focus and white balance are reset only while not recording (IDLE
                // or RECORD_PREPARED); during recording the current 3A state is kept.
                if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.IDLE
                        || mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_PREPARED) {
                    mAeAfManager.resetAeAfAwb();
                }

                // Any open slider is closed before the next one opens. showSlider also hides
                // mSelectedSlider, so a slider already on its way out is handled twice without
                // harm from this side.
                if (isSubMenuActive()) {
                    hideSubMenu();
                }

                switch (commandId) {
                    case ISO_MENU:
                        ret = selectIsoButton();
                        break;

                    case EXPOSURE_VALUE_MENU:
                        ret = selectExposureValueButton();
                        break;

                    case WHITE_BALANCE_MENU:
                        ret = selectWhiteBalanceButton();
                        break;
                    default:
                        break;
                }
            }

            return ret;
        }

        private boolean selectExposureValueButton() {
            // mSelectedButton is assigned after showSlider, because showSlider deselects the
            // previous mSelectedButton; assigning it first would deselect the item that was just
            // picked.
            showSlider(mExposureValueSlider, mCameraSettings.getExposureValue());
            mSelectedButton = mExposureValueButton;
            // Each selector sends its own analytics event id so the three items can be counted
            // apart.
            SamsungAnalyticsLogUtil.sendSALog("1303");
            return true;
        }

        private boolean selectIsoButton() {
            showSlider(mIsoSlider, mCameraSettings.getIso());
            mSelectedButton = mIsoButton;
            SamsungAnalyticsLogUtil.sendSALog("1301");
            return true;
        }

        private boolean selectWhiteBalanceButton() {
            // With the lite white balance slider, the slider works on the white balance setting
            // itself. Otherwise it works on Kelvin: setting 1 opens it at the stored Kelvin value
            // (for example 55, shown as 5500K), and any other setting opens it at 0.
            if (Feature.SUPPORT_WHITE_BALANCE_LITE_SLIDER) {
                showSlider(mWBSlider, mCameraSettings.getWhiteBalance());
            } else {
                int whiteBalanceValue = mCameraSettings.getWhiteBalance();
                if (whiteBalanceValue == 1) {
                    showSlider(mWBSlider, mCameraSettings.getKelvinValue());
                } else {
                    showSlider(mWBSlider, 0);
                }
            }

            mSelectedButton = mWhiteBalanceButton;
            // The white balance selection is logged under one id while not recording and another
            // while recording.
            if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.IDLE
                    || mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_PREPARED) {
                SamsungAnalyticsLogUtil.sendSALog("1305");
            } else {
                SamsungAnalyticsLogUtil.sendSALog("1354");
            }
            return true;
        }
    }

    /*package*/ ProLite(CameraContext cameraContext, CameraSettings cameraSettings) {
        // Only the context and settings are stored here; the engine and managers arrive in
        // onActivate and the views and menu controllers in onCreateView.
        mCameraContext = cameraContext;
        mCameraSettings = cameraSettings;
    }

    @Override
    public void cancelRecording() {
        Log.v(TAG, "cancelRecording");

        // Cancelling is refused while a stop is already under way, so the stop in progress is not
        // followed by a cancel on the same recording.
        RecordingManager.RecordingState recordingState = mRecordingManager.getRecordingState();
        if (recordingState == RecordingManager.RecordingState.RECORD_STOPPING) {
            Log.w(TAG, "return cancelRecording - record is already stopping");
            return;
        }

        // The layout is updated and the recording buttons dimmed before the recorder call.
        // handleProRecordingCancelled undims them when the RECORD_CANCELLED event comes back.
        updateRecordingLayout(RecordingManager.RecordingCommand.CANCEL_RECORDING);
        setRecordingButtonsDim(true);

        mRecordingManager.cancelVideoRecording();

        // Same mode value that stopRecording sets on the base menu; startRecording sets 2.
        mBaseMenuController.setCurrentMode(1);
    }

    @Override
    public boolean isSnapShotAvailable() {
        // A snapshot needs the manager to allow one and at least one whole second in the current
        // file; at 0 seconds it is refused.
        return mRecordingManager.isSnapshotAvailable() && mRecordingManager.getCurrentRecordingFileTimeInSecond() >= 1;
    }

    /* ShootingMode Interface */
    @Override
    public void onActivate(Engine engine) {
        Log.d(TAG, "onActivate");

        // The engine and its managers are bound first because enableEngineEventListener and
        // enableEngineCallbacks below call through mEngine.
        mEngine = engine;
        mAeAfManager = mEngine.getAeAfManager();
        mRecordingManager = mEngine.getRecordingManager();
        mRecordingManager.register(this);

        // Registers for preview events and face detection, and turns on sensor info and, when raw
        // capture is enabled and not recording, raw picture callbacks.
        enableEngineEventListener(true);
        enableEngineCallbacks(true);

        mBaseMenuController.refreshQuickSetting(CommandId.SHOOTING_MODE_PRO_LITE);
        mBaseMenuController.showView(-1);
        // Zoom slider show and hide callbacks swap the pro views with the zoom slider;
        // onInactivate sets both listeners back to null.
        mMenuManager.getBaseMenuController().getZoomSliderController().setSliderShowListener(this);
        mMenuManager.getBaseMenuController().getZoomSliderController().setSliderHideListener(this);

        // Item labels are refreshed from the settings each time the mode activates, because
        // settings can change while the mode is inactive.
        initPro();

        // Only these two keys are registered here, and onInactivate unregisters them.
        mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.BACK_FLASH, this);
        mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.BACK_CAMERA_SUPER_LARGE_RESOLUTION, this);

        // The row itself always becomes visible, but its parent fades in only when the zoom slider
        // is hidden; otherwise onZoomSliderHide shows it later.
        mProButtonGroup.setVisibility(View.VISIBLE);
        if (!mMenuManager.getBaseMenuController().getZoomSliderController().isZoomSliderShowing()) {
            mProViewGroup.setVisibility(View.VISIBLE);
            mProViewGroup.startAnimation();
        }

        // The raw file restriction toast is shown only when picture format, storage and the
        // updated storage status all equal 1.
        if (mCameraSettings.getPictureFormat() == 1
                && mCameraSettings.getStorage() == 1
                && StorageUtils.getUpdatedStorageStatus(0) == 1) {
            CameraToast.makeText(mCameraContext, R.string.raw_file_restriction_msg, Toast.LENGTH_LONG).show();
        }
        // Only tablets follow preview layout changes; onPreviewLayoutChanged then lays the group
        // out again for 4:3 or other preview ratios.
        if (Feature.DEVICE_TABLET) {
            mCameraContext.registerPreviewLayoutChangedListener(this);
        }
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        // Returns true to report the event as handled. While a slider is open, DOWN is claimed and
        // UP closes the slider; with no slider open, every touch returns false.
        boolean ret = false;

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (isSubMenuActive()) {
                ret = true;
            }
            break;
        case MotionEvent.ACTION_UP:
            if (isSubMenuActive()) {
                hideSubMenu();
                ret = true;
            }
            break;
        default:
            break;
        }

        return ret;
    }

    @Override
    public void onCameraSettingChanged(CameraSettingsBase.Key type, int value) {
        switch (type) {
            case BACK_CAMERA_SUPER_LARGE_RESOLUTION:
                mBaseMenuController.refreshQuickSetting(CommandId.SHOOTING_MODE_PRO_LITE);
                break;

            case BACK_FLASH:
                // Once flash is changed to a non-zero value, the remembered auto flag is cleared,
                // so onInactivate no longer writes flash value 1 back.
                if (isPreviousFlashValueAuto() && value != 0) {
                    setPreviousFlashValueAuto(false);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCancelRecordingRequested() {
        cancelRecording();
    }

    @Override
    public boolean onClick(GLView view) {
        // Only the CAF button is handled here; the ProItems also use this listener but get false
        // back, and their selection comes through ProItemSelectListener.
        boolean ret = false;
        if (view.equals(mCAFButton)) {
            Log.d(TAG, "onClick = mCAFButton");
            // The reset releases the focus lock and the button hides itself; onTouchAfFocused
            // shows it again after the next touch focus during recording.
            mAeAfManager.resetAeAfAwb();
            mCAFButton.setVisibility(View.INVISIBLE);
            ret = true;
        }

        return ret;
    }

    @Override
    public void onConnectMakerPrepared(Capability capability, Engine.ConnectionInfo info) {
    }

    @Override
    public void onContinuousAfFocused() {
    }

    @Override
    public void onCreateView(GLContext glContext, GLViewGroup viewLayout, BaseMenuController baseMenuController,
            MenuManager menuManager) {
        Log.d(TAG, "onCreateView");

        mMenuManager = menuManager;
        mBaseMenuController = baseMenuController;
        // The group covers the whole screen above the navigation bar and starts invisible.
        // showProView and onActivate fade it in over 600 ms, and fill-after keeps it at full alpha
        // when the animation ends.
        mProViewGroup = new GLViewGroup(glContext, 0.0f, 0.0f, SCREEN_WIDTH, SCREEN_HEIGHT);
        // On tablets the whole group rotates and follows orientation changes, while on phones each
        // ProItem rotates on its own in makeProButtonGroup.
        if (Feature.DEVICE_TABLET) {
            mProViewGroup.setRotatable(true);
            mProViewGroup.setOrientationChangeListener(this);
        }

        mProViewGroup.setVisibility(View.INVISIBLE);

        AnimationSet set = new AnimationSet(false);
        Animation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        alphaAnim.setDuration(600L);
        alphaAnim.setFillAfter(true);
        set.setFillAfter(true);
        set.addAnimation(alphaAnim);
        mProViewGroup.setAnimation(set);

        // Must come before makeDralaTia, which places the sliders from
        // mExposureValueButton.getTop().
        makeProButtonGroup();

        makeDralaTia();

        viewLayout.addView(mProViewGroup);

        mRecordingTimerIndicator = new RecordingTimerIndicator(mCameraContext);
        mRecordingTimerIndicator.setRotatable(true);
        viewLayout.addView(mRecordingTimerIndicator);

        // Without this feature mCAFButton stays null and is never added to the layout.
        if (Feature.SUPPORT_RECORDING_CONTINUOUS_AF) {
            makeRecordingCAFButton();
            viewLayout.addView(mCAFButton);
        }
    }

    @Override
    public boolean onFaceDetection(@NonNull Rect[] faceRect) {
        // Returns true while a recording is active (any state other than IDLE or RECORD_PREPARED)
        // or while in recording preview, and false otherwise.
        return mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE
                    && mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORD_PREPARED
                    || mIsRecordingPreview;
    }

    @Override
    public void onInactivate() {
        Log.v(TAG, "onInactivate");
        mProButtonGroup.setVisibility(View.INVISIBLE);

        // A recording still running is stopped, or cancelled if under a second old, and the engine
        // goes back to camera preview. On this branch only the preview and face listeners are
        // dropped; the idle branch also turns off the engine callbacks.
        if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE
                && mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORD_PREPARED) {
            onStopRecordingRequested();
            mEngine.getShutterTimerManager().setShutterTimerCaptureTriggerListener(null);
            switchToCameraPreview();
            enableEngineEventListener(false);
        } else {
            enableEngineCallbacks(false);
            enableEngineEventListener(false);
        }

        mMenuManager.getBaseMenuController().getZoomSliderController().setSliderShowListener(null);
        mMenuManager.getBaseMenuController().getZoomSliderController().setSliderHideListener(null);

        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.FOCUS_LENGTH, this);
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.BACK_FLASH, this);
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.BACK_CAMERA_SUPER_LARGE_RESOLUTION, this);

        // If the remembered flag says flash was auto before this mode, flash value 1 is written
        // back on exit.
        if (isPreviousFlashValueAuto()) {
            mCameraSettings.setFlash(1);
        }

        // The recording manager is released and pending main-thread work is dropped before the
        // views are reset.
        mRecordingManager.unregister();
        mIsSingleCapturing = false;
        mHandler.removeCallbacksAndMessages(null);

        if (Feature.DEVICE_TABLET) {
            mCameraContext.unregisterPreviewLayoutChangedListener(this);
        }

        // clearPro runs last; it deselects the current item and closes any slider so the next
        // activation starts with no sub menu open.
        clearPro();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true to consume the key. The record key is consumed only while recording. Enter,
        // camera and centre are passed on when not recording, consumed while recording if controls
        // or a snapshot are unavailable, and passed on otherwise.
        boolean ret = true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_MEDIA_RECORD:
            if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.IDLE
                    || mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_PREPARED) {
                ret = false;
            }
            break;
        case KeyEvent.KEYCODE_ENTER:
        case KeyEvent.KEYCODE_CAMERA:
        case KeyEvent.KEYCODE_DPAD_CENTER:
            if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.IDLE
                    || mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_PREPARED) {
                ret = false;
            } else if (!mRecordingManager.isRecordingControlAvailable()) {
                Log.w(TAG, "Recording control is not available at this moment, ignore key down event");
            } else if (!isSnapShotAvailable()) {
                Log.w(TAG, "returning capture key because recording snapshot is unavailable");
            } else {
                ret = false;
            }
            break;
        default:
            ret = false;
            break;
        }

        return ret;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = true;
        // The switch runs only when not recording or when recording controls are available; in any
        // other case the key is consumed and ignored.
        if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.IDLE
                || mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_PREPARED
                || mRecordingManager.isRecordingControlAvailable()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MEDIA_RECORD:
                    // While recording, the record key is consumed even when the stop is refused
                    // because the file is under one second old.
                    if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.IDLE
                            || mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_PREPARED) {
                        ret = false;
                    } else {
                        if (isStopRecordingAvailable()) {
                            stopRecording();
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_CAMERA:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.IDLE
                            || mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_PREPARED) {
                        ret = false;
                    } else {
                        if (!isSnapShotAvailable()) {
                            Log.w(TAG, "returning because the enter key of the keyboard was inputted in the recording state");
                        } else {
                            ret = false;
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_BACK:
                    // Back first closes an open slider. Otherwise it is passed on when not
                    // recording, and while recording it stops the recording; with under a second
                    // recorded it is consumed and nothing happens.
                    if (isSubMenuActive()) {
                        ret = true;
                        hideSubMenu();
                    } else if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.IDLE
                            || mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_PREPARED) {
                        ret = false;
                    } else {
                        if (isStopRecordingAvailable()) {
                            stopRecording();
                        }
                    }
                    break;
                default:
                    ret = false;
                    break;
            }
        } else {
            Log.w(TAG, "Recording control is not available at this moment, ignore key up event");
        }

        return ret;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Distance from the button row to the record button line. For example, with a 2000 px
        // height, 100 px margin and 150 px item size, recordButtonPosY is 1750, and a row at 1600
        // moves 150 px down.
        final float recordButtonPosY = SCREEN_HEIGHT - GLContext.getDimension(R.dimen.pro_recording_item_right_margin) - PRO_ITEM_SIZE;
        final float moveValY = recordButtonPosY - PRO_ITEM_GROUP_POS_Y;
        if (mCameraContext.isShootingModeActivated()) {
            // Only while recording: orientations 1 and 3 move the exposure value slider, the white
            // balance slider and the row down by moveValY, and 0 and 2 move them back. The ISO
            // slider is not moved; its item is dimmed during recording.
            if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE &&
                    mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORD_PREPARED) {
                switch (orientation) {
                    case 0:
                    case 2:
                        mExposureValueSlider.moveBaseLayoutAbsolute(0, 0);
                        mWBSlider.moveBaseLayoutAbsolute(0, 0);
                        mProButtonGroup.moveBaseLayoutAbsolute(0, 0);
                        break;

                    case 1:
                    case 3:
                        mExposureValueSlider.moveBaseLayoutAbsolute(0, moveValY);
                        mWBSlider.moveBaseLayoutAbsolute(0, moveValY);
                        mProButtonGroup.moveBaseLayoutAbsolute(0, moveValY);
                        break;
                }
            }

            Log.v(TAG, " onOrientationChanged : " + orientation);
            // Tablets then lay out the rotated group again for the current preview ratio.
            if (Feature.DEVICE_TABLET) {
                refreshProLitePosition4X3();
            }
        }
    }

    @Override
    public void onPreviewLayoutChanged() {
        refreshProLitePosition4X3();
    }

    private void refreshProLitePosition4X3() {
        // The group's left and top are set for indexes 1 and 3, and also 0 outside 4:3.
        // outOfScreenSize and the shortcut height difference shift the first coordinate, and the
        // second comes from the screen width; for example, with a width of 1200 the 4:3 case gives
        // 1400 for index 1 and 200 for index 3.
        final float outOfScreenSize = (SCREEN_HEIGHT - SCREEN_WIDTH);
        final float bottomHeight = GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape);
        // The preview ratio is taken from the current preview layout rect's width and height each
        // time, so the same method serves both orientation and layout changes.
        boolean isPreview4x3Mode = Util.getAspectRatioType(Util.getAspectRatio(mCameraContext.getPreviewLayoutRect().width(), mCameraContext.getPreviewLayoutRect().height())) ==  Resolution.ASPECT_RATIO.RATIO_4x3;

        if (isPreview4x3Mode) {
            mProViewGroup.setLeftTop(1, (-outOfScreenSize) - bottomHeight
                    + (GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
                    - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape))
                    - GLContext.getDimension(R.dimen.pro_item_group_bottom_margin), (7 / 3f * SCREEN_WIDTH) / 2.0f);
            mProViewGroup.setLeftTop(3, SCREEN_WIDTH + outOfScreenSize + bottomHeight
                    - (GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
                    - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape))
                    + GLContext.getDimension(R.dimen.pro_item_group_bottom_margin), (1 / 3f * SCREEN_WIDTH) / 2.0f);
            mExposureValueSlider.set4X3OffsetType(true);
            mIsoSlider.set4X3OffsetType(true);
            mWBSlider.set4X3OffsetType(true);
        } else {
            // Outside 4:3 the second coordinate centres on the full screen height. For example,
            // with a full height of 2000 and a width of 1200 the margin is 400, giving 1600 for
            // index 1 and 400 for index 3.
            mProViewGroup.setLeftTop(0, 0, 0);
            mProViewGroup.setLeftTop(1, (-outOfScreenSize) - bottomHeight
                    + (GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
                    - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape))
                    - GLContext.getDimension(R.dimen.pro_item_group_bottom_margin), SCREEN_HEIGHT_FULL - (SCREEN_HEIGHT_FULL - SCREEN_WIDTH) / 2);
            mProViewGroup.setLeftTop(3, SCREEN_WIDTH + outOfScreenSize + bottomHeight
                    - (GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
                    - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape))
                    + GLContext.getDimension(R.dimen.pro_item_group_bottom_margin), (SCREEN_HEIGHT_FULL - SCREEN_WIDTH) / 2.0f);
            mExposureValueSlider.set4X3OffsetType(false);
            mIsoSlider.set4X3OffsetType(false);
            mWBSlider.set4X3OffsetType(false);
        }

        // None of the setLeftTop values above take effect until updateLayout runs.
        mProViewGroup.updateLayout();
    }

    @Override
    public boolean onPauseButtonClick() {
        Log.d(TAG, "pauseRecording");
        // Pausing needs at least one whole second in the current file and available recording
        // controls, the same rule as stopping.
        if (!isPauseRecordingAvailable()) {
            return false;
        }

        updateRecordingLayout(RecordingManager.RecordingCommand.PAUSE_RECORDING);
        mRecordingManager.pauseVideoRecording();

        // The same event id is sent with 1 for pause and with 0 in onResumeButtonClick.
        SamsungAnalyticsLogUtil.sendSALog("0202", 1L);
        return true;
    }

    @Override
    public void onPictureSaved() {
        // Logs the picture format value with every saved picture.
        SamsungAnalyticsLogUtil.sendSALog("1310", mCameraSettings.getPictureFormat());
    }

    @Override
    public boolean onRecordKeyCanceled() {
        boolean ret = false;
        // Only in recording preview: the media recorder is reset, the timer trigger listener
        // cleared and camera preview restored; otherwise false is returned.
        if (mIsRecordingPreview) {
            mRecordingManager.resetMediaRecorder();
            mEngine.getShutterTimerManager().setShutterTimerCaptureTriggerListener(null);
            switchToCameraPreview();
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean onRecordKeyPressed() {
        // Pressing the record key does nothing here; recording starts on release.
        return false;
    }

    @Override
    public boolean onRecordKeyReleased(CameraContext.CaptureMethod captureMethod) {
        boolean ret = false;

        // Recording starts only from IDLE or RECORD_PREPARED; a release during a recording returns
        // false.
        if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.IDLE
                || mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_PREPARED) {
            startProRecording();
            ret = true;
        }

        return ret;
    }

    @Override
    public void onRecordingEvent(RecordingManager.RecordingEvent recordEvent) {
        switch (recordEvent) {
        // Started: this object becomes the autofocus listener, so onTouchAfFocused can offer the
        // CAF button, and sensor info callbacks turn on.
        case RECORD_STARTED:
            mAeAfManager.setAutoFocusEventListener(this);
            enableEngineCallbacksForRecording(true);
            break;
        // Stopped and cancelled undo the start, restore the idle UI, clear the shutter timer
        // trigger listener and return to camera preview. Only the stop path ends a visible
        // progress wheel, and only the cancel path gives up audio focus.
        case RECORD_STOPPED:
            mAeAfManager.setAutoFocusEventListener(null);
            enableEngineCallbacksForRecording(false);
            handleProRecordingStopped();
            mEngine.getShutterTimerManager().setShutterTimerCaptureTriggerListener(null);
            switchToCameraPreview();
            break;
        case RECORD_CANCELLED:
            mAeAfManager.setAutoFocusEventListener(null);
            enableEngineCallbacksForRecording(false);
            handleProRecordingCancelled();
            mEngine.getShutterTimerManager().setShutterTimerCaptureTriggerListener(null);
            switchToCameraPreview();
            break;
        default:
            break;
        }
    }

    @Override
    public void onRecordingMaxDurationReached() {
        // The toast is shown first, then the normal stop path runs, which cancels instead if less
        // than a second was recorded.
        CameraToast.makeText(mCameraContext, R.string.video_reach_size_limit, Toast.LENGTH_LONG).show();
        onStopRecordingRequested();
    }

    @Override
    public void onRecordingMaxFileSizeReached() {
        // When the manager can restart, the recording continues in a new file with a toast;
        // otherwise it stops like any other stop request.
        if (mRecordingManager.isStopAndRestartRecordingAvailable()) {
            CameraToast.makeText(mCameraContext,
                    mCameraContext.getContext().getString(R.string.video_reach_4g_and_restart_recording, "4GB"), Toast.LENGTH_LONG).show();
            mRecordingManager.stopAndRestartVideoRecording(isEffectRecordingRequired());
        } else {
            onStopRecordingRequested();
        }
    }

    @Override
    public void onRecordingRestricted(boolean isRestricted) {
        // Only a restriction that turns on stops the recording; lifting it does nothing here.
        if (isRestricted) {
            onStopRecordingRequested();
        }
    }

    @Override
    public void onRecordingTick(long recordingTimeMs, long fileSize) {
        Log.d(TAG, "onRecordingTick : elapsedTime = " + recordingTimeMs + ", fileSize = " + fileSize);
        // A tick at 0 ms starts the indicator with the time limit settings, and later ticks move
        // it forward.
        if (recordingTimeMs == 0) {
            mRecordingTimerIndicator.start(mRecordingManager.isRecordingTimeLimited(), mRecordingManager.getMaxRecordingTimeLimitInSecond());
        } else {
            mRecordingTimerIndicator.updateRecordingTime(recordingTimeMs, mRecordingManager.getMaxRecordingTimeLimitInSecond());
        }
    }

    @Override
    public boolean onResumeButtonClick() {
        Log.d(TAG, "resumeRecording");
        // Resume is accepted only from RECORD_PAUSED; any other state returns false without
        // changes.
        if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORD_PAUSED) {
            Log.w(TAG, "Return resumeRecording - wrong recording state");
            return false;
        }

        // Audio focus is requested again before the recorder resumes; the cancel handler is where
        // this mode gives it up.
        mCameraContext.requestAudioFocus();
        updateRecordingLayout(RecordingManager.RecordingCommand.RESUME_RECORDING);
        mRecordingManager.resumeVideoRecording();

        SamsungAnalyticsLogUtil.sendSALog("0202", 0L);
        return true;
    }

    @Override
    public boolean onShutterKeyCanceled() {
        // The shutter key press, long press and cancel are not used by this mode; capture and
        // snapshot happen on release.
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
        // While recording or paused, a snapshot is taken only with at least 5 units of remaining
        // recording time and when isSnapShotAvailable allows it; below 5 the storage status dialog
        // opens instead.
        if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORDING
                || mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_PAUSED) {
            if (mRecordingManager.getRemainRecordingTime() >= 5) {
                if (isSnapShotAvailable()) {
                    mEngine.takeVideoSnapshot();
                }
            } else {
                mCameraContext.showCameraDialog(CameraContext.DialogId.STORAGE_STATUS);
            }
        } else {
            // When not recording, a single capture is started unless the engine is in recording
            // preview. Every path returns true.
            if (!mIsRecordingPreview) {
                mEngine.handleShutterReleased(captureMethod, Engine.CaptureType.SINGLE_CAPTURE);
            }
        }

        return true;
    }

    @Override
    public void onShutterTimerCanceled() {
        // A cancelled timer in recording preview resets the recorder and returns to camera preview
        // before the base menu views are shown and enabled again.
        if (mIsRecordingPreview) {
            mRecordingManager.resetMediaRecorder();
            mEngine.getShutterTimerManager().setShutterTimerCaptureTriggerListener(null);
            switchToCameraPreview();
        }

        mBaseMenuController.showView(-1);
        mBaseMenuController.enableView(224);
    }

    @Override
    public void onShutterTimerCaptureTriggered() {
        Log.d(TAG, "onShutterTimerCaptureTriggered");
        // The timer's capture trigger starts a recording rather than a still capture.
        startProRecording();
    }

    @Override
    public void onShutterTimerFinished() {
        // The views shown and enabled depend on whether the timer ran in recording preview.
        if (mIsRecordingPreview) {
            mBaseMenuController.showView(457);
            mBaseMenuController.enableView(192);
            mBaseMenuController.hideView(1024);
        } else {
            mBaseMenuController.showView(-1);
            mBaseMenuController.enableView(224);
        }
    }

    @Override
    public void onShutterTimerStarted() {
        Log.i(TAG, "onShutterTimerStarted");
        // An open timer count menu is closed first so that the freshly shown one becomes the timer
        // event listener; the cast assumes showMenu returns a TimerCountingMenu for this id.
        if (mMenuManager.isActive(MenuManager.MenuId.TIMER_COUNT)) {
            mMenuManager.hideMenu(MenuManager.MenuId.TIMER_COUNT);
        }

        mEngine.getShutterTimerManager().setTimerEventListener(((TimerCountingMenu) mMenuManager.showMenu(MenuManager.MenuId.TIMER_COUNT)));
        mBaseMenuController.hideView(1024);
    }

    @Override
    public void onSingleCaptureEvent(ShootingMode.CaptureEvent captureEvent) {
        Log.d(TAG, "onSingleCaptureEvent - event : " + captureEvent);
        switch (captureEvent) {
        case CAPTURE_REQUESTED:
            mIsSingleCapturing = true;
            break;
        case CAPTURE_INTERRUPTED:
        case CAPTURE_CANCELLED:
            mIsSingleCapturing = false;
            break;
        case CAPTURE_COMPLETED:
            mIsSingleCapturing = false;
            break;
        default:
            break;
        }
    }

    @Override
    public void onSnapshotButtonClick() {
        // Goes through the shutter release path, so the same remaining-time and snapshot checks
        // apply.
        onShutterKeyReleased(CameraContext.CaptureMethod.BUTTON);
    }

    @Override
    public void onStartPreviewCompleted() {
        Log.d(TAG, "onStartPreviewCompleted");
        // Callbacks are turned back on only for the normal camera preview, and the face rectangle
        // view only when not recording.
        if (!mIsRecordingPreview) {
            enableEngineCallbacks(true);
            if (!mCameraContext.isRecording()) {
                mBaseMenuController.getPreviewOverlayLayoutController().enableFaceRectView(true);
            }
        }
    }

    @Override
    public void onStartPreviewPrepared(Engine.MakerSettings makerSettings, Capability capability) {
        Log.d(TAG, "onStartPreviewPrepared : " + (mIsRecordingPreview ? "RECORDING" : "PREVIEW"));

        // Exposure compensation, ISO sensitivity and AWB mode are always set. Colour temperature
        // is added only for white balance 1, the Kelvin setting.
        makerSettings.set(MakerPublicKey.REQUEST_CONTROL_AE_EXPOSURE_COMPENSATION, mCameraSettings.getExposureValue());
        makerSettings.set(MakerPublicKey.REQUEST_SENSOR_SENSITIVITY, MakerParameter.getSensorSensitivity(mCameraSettings.getIso()));
        final int wbValue = mCameraSettings.getWhiteBalance();
        if (wbValue == 1) {
            makerSettings.set(MakerPublicKey.SEM_REQUEST_CONTROL_COLOR_TEMPERATURE, MakerParameter.getColorTemperature(mCameraSettings.getKelvinValue()));
        }
        makerSettings.set(MakerPublicKey.REQUEST_CONTROL_AWB_MODE, MakerParameter.getAwbMode(wbValue));
        // Recording preview forces metering value 1; the camera preview uses the stored setting.
        if (mIsRecordingPreview) {
            makerSettings.set(MakerPublicKey.SEM_REQUEST_CONTROL_METERING_MODE, MakerParameter.getTaltaVia(1));
        } else {
            makerSettings.set(MakerPublicKey.SEM_REQUEST_CONTROL_METERING_MODE, MakerParameter.getTaltaVia(mCameraSettings.getTaltaVia()));
        }


        // A negative focus length means no manual focus: the focus override is reset unless the
        // mode is 6 or 7. A length of 0 or more overrides the focus mode to 0.
        if (mCameraSettings.getFocusLength() < 0) {
            if (mCameraSettings.getFocusMode() != 6 && mCameraSettings.getFocusMode() != 7) {
                mCameraSettings.resetOverriddenFocusMode();
            }
        } else {
            mCameraSettings.overrideFocusMode(0);
        }
        // The AF mode is read after the override above. For example, focus length 3 overrides the
        // mode to 0, so AF mode 0 is sent and the lens distance comes from 3.
        makerSettings.set(MakerPublicKey.REQUEST_CONTROL_AF_MODE, MakerParameter.getAfMode(mCameraSettings.getFocusMode()));
        if (mCameraSettings.getFocusMode() == 0 && mCameraSettings.getFocusLength() >= 0) {
            makerSettings.set(MakerPublicKey.REQUEST_LENS_FOCUS_DISTANCE, MakerParameter.getLensFocusDistance(mCameraSettings.getFocusLength()));
        }

        // Aperture is sent only when the capability reports a variable lens aperture.
        if (capability.isVariableLensApertureSupported()) {
            makerSettings.set(MakerPublicKey.REQUEST_LENS_APERTURE, MakerParameter.getAperture(mCameraSettings.getAperture()));
        }

        if (mIsRecordingPreview) {
            if (isEffectRecordingRequired()) {
                makerSettings.set(MakerPublicKey.REQUEST_CONTROL_AE_TARGET_FPS_RANGE, capability.getAvailableEffectRecordingFpsRange());
            }
        }
    }

    @Override
    public void onStopButtonClick() {
        // The stop is logged with a bucket of the total recording time; a refused stop only writes
        // a debug line.
        if (isStopRecordingAvailable()) {
            stopRecording();
            SamsungAnalyticsLogUtil.sendSALog("0203", SamsungAnalyticsLogIdMap.getDetailByRecordingTime(mRecordingManager.getTotalRecordingTime()));
        } else {
            Log.d(TAG, "onStopButtonClick : already stopping - recordingTime = "
                    + mRecordingManager.getCurrentRecordingFileTimeInSecond());
        }
    }

    @Override
    public void onSwitchButtonClick() {
    }

    @Override
    public void onStopRecordingRequested() {
        // Nothing happens when not recording. Otherwise the recording stops if it is at least a
        // second old with controls available, and is cancelled if not; a request at 0 seconds
        // cancels.
        if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.IDLE
                || mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_PREPARED) {
            return;
        }

        if (isStopRecordingAvailable()) {
            stopRecording();
        } else {
            cancelRecording();
        }
    }

    @Override
    public void onTouchAfFocused() {
        RecordingManager.RecordingState recordingState = mRecordingManager.getRecordingState();
        // The CAF button appears only while recording or paused, with the touch AF feature on, a
        // focus mode other than 0 and the zoom slider hidden.
        if (recordingState == RecordingManager.RecordingState.RECORDING || recordingState == RecordingManager.RecordingState.RECORD_PAUSED) {
            if (Feature.SUPPORT_RECORDING_TOUCH_AF && mCameraSettings.getFocusMode() != 0) {
                if (!mMenuManager.getBaseMenuController().getZoomSliderController().isZoomSliderShowing()) {
                    showCAFButton();
                }
            }
        }
    }

    @Override
    public boolean onVideoDBUpdatePreparedEvent(ContentValues values) {
        // Returns false and leaves the video database values unchanged.
        return false;
    }

    @Override
    public void onVideoSaved() {
    }

    @Override
    public void onZoomSliderHide() {
        // When the zoom slider goes away, the idle pro view or its recording variant comes back,
        // depending on the recording state.
        if ((mRecordingManager.getRecordingState() == RecordingManager.RecordingState.IDLE)
                || (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_PREPARED)) {
            showProView();
        } else {
            showProRecordingView();
        }
    }

    @Override
    public void onZoomSliderShow() {
        // Showing the zoom slider resets 3A, hides the CAF button and hides the pro views, closing
        // any open slider.
        mAeAfManager.resetAeAfAwb();
        hideCAFButton();
        hideProView();
    }

    @Override
    public void startRecording() {
        mBaseMenuController.setCurrentMode(2);

        mRecordingManager.startVideoRecording();

        // The orientation handler runs after the recorder start so the recording offsets for the
        // current orientation are applied; it moves views only when the state has already left
        // IDLE and RECORD_PREPARED.
        onOrientationChanged(GLContext.getLastOrientation());

        // Focus moves to base menu view 1 only when touch exploration is off and that view is not
        // dimmed.
        if (!mCameraContext.getGLContext().isTouchExplorationEnabled() && !mBaseMenuController.isDimmed(1)) {
            mBaseMenuController.requestFocus(1);
        }
    }

    @Override
    public void stopRecording() {
        Log.d(TAG, "stopRecording");

        // The indicator gets the final total time before its icon is hidden;
        // handleProRecordingStopped stops it and undims the buttons once RECORD_STOPPED arrives.
        mRecordingTimerIndicator.updateRecordingTime(mRecordingManager.getTotalRecordingTime(), mRecordingManager.getMaxRecordingTimeLimitInSecond());
        updateRecordingLayout(RecordingManager.RecordingCommand.STOP_RECORDING);
        setRecordingButtonsDim(true);

        mRecordingManager.stopVideoRecording();
        mBaseMenuController.setCurrentMode(1);
    }

    private void clearPro() {
        Log.d(TAG, "clear");
        // Deselects the current item and forgets it, then closes any open slider.
        if (mSelectedButton != null) {
            mSelectedButton.setSelected(false);
            mSelectedButton = null;
        }

        if (isSubMenuActive()) {
            hideSubMenu();
        }
    }

    private void enableEngineCallbacks(boolean en) {
        Log.d(TAG, "enableEngineCallbacks : enable=" + en);
        // Sensor info follows en in every case. Raw picture callbacks change only when not
        // recording, and they are turned on only when raw capture is enabled as well.
        mEngine.getCallbackManager().enableSensorInfoCallback(en);

        if (!mCameraContext.isRecording()) {
            mEngine.getCallbackManager().enableRawPictureCallback(mCameraContext.isRawCaptureEnabled() && en);
        }

    }

    private void enableEngineCallbacksForRecording(boolean en) {
        Log.d(TAG, "enableEngineCallbacksForRecording : enable=" + en);
        // Only sensor info callbacks are switched around a recording; raw picture callbacks are
        // not touched.
        mEngine.getCallbackManager().enableSensorInfoCallback(en);
    }

    private void enableEngineEventListener(boolean en) {
        if (en) {
            mEngine.registerPreviewEventListener(this);
        } else {
            mEngine.unregisterPreviewEventListener(this);
        }

        // Face detection callbacks are bound together with the preview listener, so they turn on
        // and off as a pair.
        mEngine.getCallbackManager().setFaceDetectionListener(en ? this : null);
    }

    private String getButtonText(int id, int value) {
        String text;

        // The id selects the formatter; any id other than the three item ids yields an empty
        // label.
        switch (id) {
            case PRO_ITEM_ID_ISO:
                text = getIsoString(value);
                break;

            case PRO_ITEM_ID_EV:
                text = getExposureValueString(value);
                break;

            case PRO_ITEM_ID_WB:
                text = getWhiteBalanceString(value);
                break;

            default:
                text = "";
                break;
        }

        return text;
    }

    private String getExposureValueString(int exposureValue) {
        // Exposure values are kept in tenths. For example, 5 gives +0.5, -10 gives -1.0 and 0
        // gives 0.0. String.format here uses the default locale, so the decimal separator follows
        // it.
        return String.format(exposureValue > 0 ? "+%.1f" : "%.1f", exposureValue / 10.0f);
    }

    private int getIsoState() {
        // Reads the stored ISO state and returns MANUAL_MODE when none is saved.
        return SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(),
                "pref_pro_previous_iso_value_key",
                MANUAL_MODE);
    }

    private void setIsoState(int configMode) {
        SharedPreferencesHelper.savePreferences(mCameraContext.getContext(),
                                                "pref_pro_previous_iso_value_key",
                                                configMode);
    }

    private String getIsoString(int iso) {
        // 0 shows the localized auto label; any other value indexes iso_lite_value after
        // subtracting ISO_VALUE_OFFSET.
        return iso == 0 ? mCameraContext.getContext().getString(R.string.Abb_AUTO)
                : mCameraContext.getContext().getResources().getStringArray(R.array.iso_lite_value)[iso - ISO_VALUE_OFFSET];
    }

    @NonNull
    private String getWhiteBalanceString(int whiteBalanceValue) {
        String text;

        // With the lite slider, values 2 to 5 map to preset labels and every other value shows
        // auto. Otherwise 0 shows auto and other values are hundreds of Kelvin, so 55 becomes
        // 5500K.
        if (Feature.SUPPORT_WHITE_BALANCE_LITE_SLIDER) {
            switch (whiteBalanceValue) {
                case 2:
                    text = mCameraContext.getContext().getString(R.string.wb_fluorescent_k);
                    break;
                case 3:
                    text = mCameraContext.getContext().getString(R.string.wb_incandescent_k);
                    break;
                case 4:
                    text = mCameraContext.getContext().getString(R.string.wb_cloudy_k);
                    break;
                case 5:
                    text = mCameraContext.getContext().getString(R.string.wb_daylight_k);
                    break;
                default:
                    text = mCameraContext.getContext().getString(R.string.Abb_AUTO);
                    break;
            }
        } else {
            text = whiteBalanceValue == 0 ? mCameraContext.getContext().getString(R.string.Abb_AUTO)
                    : String.valueOf(whiteBalanceValue*100) + "K";
        }
        return text;
    }

    private void handleProRecordingCancelled() {
        // Cancel cleanup, which also gives up audio focus. Buttons are undimmed, the recording UI
        // animates back, the indicator stops, any slider closes and the pro view is shown.
        hideCAFButton();
        setRecordingButtonsDim(false);

        mCameraContext.abandonAudioFocus();
        hideRecordingButtonWithAnimation();
        mRecordingTimerIndicator.stop();
        if (isSubMenuActive()) {
            hideSubMenu();
        }
        showProView();
    }

    private void handleProRecordingStopped() {
        hideCAFButton();
        setRecordingButtonsDim(false);
        // Stop cleanup matches cancel cleanup, but it also ends the shutter progress wheel if it
        // is still visible.
        if (mBaseMenuController.isShutterProgressWheelVisible()) {
            mBaseMenuController.endShutterProgressWheel();
        }

        hideRecordingButtonWithAnimation();
        mRecordingTimerIndicator.stop();
        if (isSubMenuActive()) {
            hideSubMenu();
        }
        showProView();
    }

    private void hideCAFButton() {
        Log.d(TAG, "hideCAFButton");
        if (mCAFButton != null && mCAFButton.getVisibility() == View.VISIBLE) {
            mCAFButton.setVisibility(View.INVISIBLE);
        }
    }

    private void hideProRecordingView() {
        // Reverses showProRecordingView and the orientation offsets: the slider positions are
        // updated, rotation animation comes back, the row returns to offset 0 and the ISO item is
        // undimmed.
        mExposureValueSlider.updateDralaTiaPosition();
        mWBSlider.updateDralaTiaPosition();
        mExposureValueSlider.setRotateAnimation(true);
        mWBSlider.setRotateAnimation(true);

        for (int i = 0; i < mProButtonGroup.getSize(); i++) {
            // The loop covers every child of the row, including the background view added first.
            mProButtonGroup.getView(i).setRotateAnimation(true);
        }
        mProButtonGroup.moveBaseLayoutAbsolute(0, 0);

        mIsoButton.setDim(false);
    }

    private void hideProView() {
        Log.v(TAG, "hideProView");
        // Any open slider is closed before the group hides, so it does not reappear open when the
        // group is shown again.
        if (isSubMenuActive()) {
            hideSubMenu();
        }

        mProViewGroup.setVisibility(View.INVISIBLE);
    }

    private void hideRecordingButtonWithAnimation() {
        hideProRecordingView();
        // Re-enables the base menu views, then runs the recording-to-shooting-mode animation
        // between base menu views 2 and 1.
        mBaseMenuController.enableView(32);
        mBaseMenuController.showView(-12);
        mBaseMenuController.startRecordingToShootingModeAnimation(CommandId.SHOOTING_MODE_PRO_LITE,
                    mBaseMenuController.getView(2),
                    mBaseMenuController.getView(1));
    }

    private void hideSlider() {
        // mSelectedSlider is cleared in onHideDralaTia, not here.
        if (mSelectedSlider != null) {
            mSelectedSlider.hideSlider();
        }
    }

    private void hideSubMenu() {
        // Closes the open slider only when one of the three is visible; the slider's hide listener
        // then clears mSelectedSlider.
        if (isSliderActive()) {
            hideSlider();
        }
    }

    private void initPro() {
        Log.d(TAG, "initPro");

        // Exposure value and ISO labels come straight from their settings.
        mExposureValueButton.setText(getButtonText(PRO_ITEM_ID_EV, mCameraSettings.getExposureValue()));

        mIsoButton.setText(getButtonText(PRO_ITEM_ID_ISO, mCameraSettings.getIso()));

        // White balance 0, or any value with the lite slider, labels the item from the white
        // balance setting; otherwise the stored Kelvin value is used.
        if (mCameraSettings.getWhiteBalance() == 0 || Feature.SUPPORT_WHITE_BALANCE_LITE_SLIDER) {
            mWhiteBalanceButton.setText(getButtonText(PRO_ITEM_ID_WB, mCameraSettings.getWhiteBalance()));
        } else {
            mWhiteBalanceButton.setText(getButtonText(PRO_ITEM_ID_WB, mCameraSettings.getKelvinValue()));
        }
    }

    private boolean isCapturing() {
        return mIsSingleCapturing;
    }

    private boolean isEffectRecordingRequired() {
        if (CameraResolution.getCamcorderEffectAvailableFeature(mCameraSettings.getCameraFacing(), Resolution.getResolution(mCameraSettings.getCamcorderResolution()))) {
            return false;
        }
        return false;
    }

    private boolean isPauseRecordingAvailable() {
        // As with stopping, pause needs at least one whole second in the current file and
        // available recording controls.
        if (mRecordingManager.getCurrentRecordingFileTimeInSecond() < 1) {
            return false;
        }

        return mRecordingManager.isRecordingControlAvailable();
    }

    private boolean isPreviousFlashValueAuto() {
        // Reads whether flash was auto before this mode, defaulting to false when nothing is
        // stored; onCameraSettingChanged clears it and onInactivate acts on it.
        return SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(),
                "pref_pro_previous_flash_value_key",
                false);
    }

    private void setPreviousFlashValueAuto(boolean isAuto) {
        SharedPreferencesHelper.savePreferences(mCameraContext.getContext(),
                "pref_pro_previous_flash_value_key",
                isAuto);
    }

    private boolean isSliderActive() {
        // True when any of the three sliders is visible; this is the only test isSubMenuActive
        // applies.
        return mExposureValueSlider.getVisibility() == View.VISIBLE
                || mWBSlider.getVisibility() == View.VISIBLE
                || mIsoSlider.getVisibility() == View.VISIBLE;
    }

    private boolean isStopRecordingAvailable() {
        // Stopping is allowed from one whole second of the current file, and only when the manager
        // reports controls available.
        if (mRecordingManager.getCurrentRecordingFileTimeInSecond() < 1) {
            return false;
        }

        return mRecordingManager.isRecordingControlAvailable();
    }

    private boolean isSubMenuActive() {
        return isSliderActive();
    }

    private void makeProButtonGroup() {
        // Tablets anchor the row above the shortcut bar and centre a group of width
        // pro_item_group_width by splitting the leftover width into the two side margins.
        if (Feature.DEVICE_TABLET) {
            PRO_ITEM_GROUP_POS_Y = SCREEN_HEIGHT - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height) - PRO_ITEM_SIZE;
            PRO_ITEM_SIDE_MARGIN = (int) ((SCREEN_WIDTH - GLContext.getDimension(R.dimen.pro_item_group_width)) / 2f);
        }

        // The free width is split into two equal gaps between three items. For example, with a
        // width of 1080, a margin of 90 and an item size of 200, the gap is (1080 - 180 - 600) / 2
        // = 150, so the items sit at x 90, 440 and 790.
        final int PRO_ITEM_INTERVAL = (SCREEN_WIDTH - (PRO_ITEM_SIDE_MARGIN * 2) - (PRO_ITEM_SIZE * PRO_ITEM_NUM)) / 2;
        // The menu array maps each item id to a position in the sub command list of the pro menu;
        // that position picks both the item's resources and its command id.
        final int[] menuId = mCameraContext.getContext().getResources().getIntArray(R.array.pro_mode_lite_menu_array);
        final ArrayList<CommandId> commandId = CommandIdMap.getSubCommandIdList(CommandId.PRO_MENU);
        final ArrayList<ResourceIdMap.ResourceIdSet> resourceIdSet = ResourceIdMap.get(commandId);
        ResourceIdMap.ResourceIdSet itemResource;
        // The row spans the screen width at PRO_ITEM_GROUP_POS_Y with clipping off. The background
        // view is added as its first child, beneath the items.
        mProButtonGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, PRO_ITEM_GROUP_POS_Y, SCREEN_WIDTH, PRO_ITEM_SIZE);
        mProButtonGroup.setVisibility(View.INVISIBLE);
        mProButtonGroup.setClipping(false);
        TouchConsumeBackgroundView backgroundView = new TouchConsumeBackgroundView(mCameraContext.getGLContext(), 0, 0, SCREEN_WIDTH, PRO_ITEM_SIZE);

        mProButtonGroup.addView(backgroundView);

        itemResource = resourceIdSet.get(menuId[PRO_ITEM_ID_ISO]);
        mIsoButton = new ProItem(mCameraContext, PRO_ITEM_SIDE_MARGIN + (PRO_ITEM_SIZE + PRO_ITEM_INTERVAL) * 0, 0, PRO_ITEM_SIZE, PRO_ITEM_SIZE, itemResource, commandId.get(menuId[PRO_ITEM_ID_ISO]), null);
        // Phones rotate each item around its centre; tablets leave items fixed and rotate the
        // whole group.
        if (!Feature.DEVICE_TABLET) {
            mIsoButton.setRotatable(true);
            mIsoButton.setRotateAnimation(true);
            mIsoButton.setCenterPivot(true);
        }
        mIsoButton.setClickListener(this);
        mIsoButton.setItemSelectListener(mProItemSelectListener);
        mProButtonGroup.addView(mIsoButton);

        itemResource = resourceIdSet.get(menuId[PRO_ITEM_ID_WB]);
        mWhiteBalanceButton = new ProItem(mCameraContext, PRO_ITEM_SIDE_MARGIN + (PRO_ITEM_SIZE + PRO_ITEM_INTERVAL) * 1, 0, PRO_ITEM_SIZE, PRO_ITEM_SIZE, itemResource, commandId.get(menuId[PRO_ITEM_ID_WB]), null);
        if (!Feature.DEVICE_TABLET) {
            mWhiteBalanceButton.setRotatable(true);
            mWhiteBalanceButton.setRotateAnimation(true);
            mWhiteBalanceButton.setCenterPivot(true);
        }
        mWhiteBalanceButton.setClickListener(this);
        mWhiteBalanceButton.setItemSelectListener(mProItemSelectListener);
        mProButtonGroup.addView(mWhiteBalanceButton);

        itemResource = resourceIdSet.get(menuId[PRO_ITEM_ID_EV]);
        mExposureValueButton = new ProItem(mCameraContext, PRO_ITEM_SIDE_MARGIN + (PRO_ITEM_SIZE + PRO_ITEM_INTERVAL) * 2, 0, PRO_ITEM_SIZE, PRO_ITEM_SIZE, itemResource, commandId.get(menuId[PRO_ITEM_ID_EV]), null);
        if (!Feature.DEVICE_TABLET) {
            mExposureValueButton.setRotatable(true);
            mExposureValueButton.setRotateAnimation(true);
            mExposureValueButton.setCenterPivot(true);
        }
        mExposureValueButton.setClickListener(this);
        mExposureValueButton.setItemSelectListener(mProItemSelectListener);
        mProButtonGroup.addView(mExposureValueButton);

        mProViewGroup.addView(mProButtonGroup);
    }

    private void makeDralaTia() {
        // Each slider is half the screen height tall and ends at the exposure value item's top.
        // For example, a 2000 px height gives a 1000 px slider starting 1000 px above that top.
        float menuHeight = SCREEN_HEIGHT / 2f;
        float posY = mExposureValueButton.getTop() - menuHeight;

        // slider ids: 0 = exposure value, 1 = ISO, 2 = white balance
        mExposureValueSlider = new ProLiteSlider(mCameraContext, 0, posY, SCREEN_WIDTH, menuHeight, 0);
        mExposureValueSlider.setDralaTiaValueChangedListener(mDralaTiaEventManager);
        mExposureValueSlider.setOnHideSliderListener(mDralaTiaEventManager);
        mExposureValueSlider.setDralaTiaLoggingListener(mDralaTiaEventManager);
        mExposureValueSlider.setVisibility(View.INVISIBLE);

        mIsoSlider = new ProLiteSlider(mCameraContext, 0, posY, SCREEN_WIDTH, menuHeight, 1);
        // The ISO and white balance sliders also report auto button clicks; the exposure value
        // slider does not.
        mIsoSlider.setDralaTiaValueChangedListener(mDralaTiaEventManager);
        mIsoSlider.setOnHideSliderListener(mDralaTiaEventManager);
        mIsoSlider.setDralaTiaLoggingListener(mDralaTiaEventManager);
        mIsoSlider.setOnAutoButtonClickedListener(mDralaTiaEventManager);
        mIsoSlider.setVisibility(View.INVISIBLE);

        mWBSlider = new ProLiteSlider(mCameraContext, 0, posY, SCREEN_WIDTH, menuHeight, 2);
        mWBSlider.setDralaTiaValueChangedListener(mDralaTiaEventManager);
        mWBSlider.setOnHideSliderListener(mDralaTiaEventManager);
        mWBSlider.setDralaTiaLoggingListener(mDralaTiaEventManager);
        mWBSlider.setOnAutoButtonClickedListener(mDralaTiaEventManager);
        mWBSlider.setVisibility(View.INVISIBLE);

        mProViewGroup.addView(mExposureValueSlider);
        mProViewGroup.addView(mIsoSlider);
        mProViewGroup.addView(mWBSlider);
    }

    private void makeRecordingCAFButton() {
        // The button is centred across the screen and vertically inside the background height, and
        // its ripple diameter is the button size. It starts hidden until onTouchAfFocused shows
        // it.
        float rippleDiameter = GLContext.getDimension(R.dimen.recording_cafbutton_size);
        float cafButtonSize = GLContext.getDimension(R.dimen.recording_cafbutton_size);
        float xPosition = (SCREEN_WIDTH - cafButtonSize) / 2;
        float yPosition = (GLContext.getDimension(R.dimen.recording_cafbutton_background_height) - cafButtonSize) / 2;
        mCAFButton = new GLButton(mCameraContext.getGLContext(), xPosition, yPosition, R.drawable.camera_record_af_lock, R.drawable.camera_record_af_lock_pressed, 0, 0);
        mCAFButton.setMute(true);
        mCAFButton.setClickListener(this);
        mCAFButton.setRotatable(true);
        mCAFButton.setCenterPivot(true);
        mCAFButton.setRotateAnimation(true);
        mCAFButton.updateLayout();
        mCAFButton.setRippleDiameter(rippleDiameter);
        mCAFButton.setTitle(mCameraContext.getContext().getString(R.string.F_AUTOFOCUS));
        mCAFButton.setVisibility(View.INVISIBLE);
    }

    private void setRecordingButtonsDim(boolean on) {
        Log.d(TAG, "setRecordingButtonsDim : dimmed = " + on);
        // The CAF button, when it exists, is dimmed together with base menu view 1.
        if (mCAFButton != null) {
            mCAFButton.setDim(on);
        }

        mBaseMenuController.setDim(1, on);
    }

    private void showCAFButton() {
        Log.d(TAG, "showCAFButton");
        // Shows the button only when it exists and is currently invisible.
        if (mCAFButton != null && mCAFButton.getVisibility() == View.INVISIBLE) {
            mCAFButton.setVisibility(View.VISIBLE);
        }
    }

    private void showProRecordingView() {
        // During recording, rotation animation is turned off on every row child and on two
        // sliders, and ISO is dimmed so it cannot be picked.
        for (int i = 0; i < mProButtonGroup.getSize(); i++) {
            mProButtonGroup.getView(i).setRotateAnimation(false);
        }
        mExposureValueSlider.setRotateAnimation(false);
        mWBSlider.setRotateAnimation(false);
        mIsoButton.setDim(true); // not select item in recording

        mBaseMenuController.hideView(1024);
        // The fade-in starts only when the group changes from hidden to visible, so an already
        // visible group does not flash.
        if (!mProViewGroup.isVisible()) {
            mProViewGroup.setVisibility(View.VISIBLE);
            mProViewGroup.startAnimation();
        }
    }

    private void showProView() {
        Log.v(TAG, "showView");
        // Same guard as the recording variant: the fade-in runs only when the group was hidden.
        if (!mProViewGroup.isVisible()) {
            mProViewGroup.setVisibility(View.VISIBLE);
            mProViewGroup.startAnimation();
        }
    }

    private void showSlider(ProLiteSlider slider, int value) {
        // Auto 3A is reset only while not recording.
        if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.IDLE
                || mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_PREPARED) {
            mAeAfManager.resetAeAfAwb();
        }
        // The previous slider is hidden and the previous item deselected before the new slider
        // gets its value, so callers must set mSelectedButton after this call.
        if (mSelectedSlider != null) {
            mSelectedSlider.hideSlider();
        }

        if (mSelectedButton != null) {
            mSelectedButton.setSelected(false);
        }

        slider.updateSliderValue(value);
        mSelectedSlider = slider;
    }

    private void startProRecording() {
        // The layout switches to recording first, the zoom slider is hidden if showing, and any
        // open slider closes before the recording views appear and recording starts.
        updateRecordingLayout(RecordingManager.RecordingCommand.START_RECORDING);
        if (mMenuManager.getBaseMenuController().getZoomSliderController().isZoomSliderShowing()) {
            mMenuManager.getBaseMenuController().hideView(2048);
        }
        if (isSubMenuActive()) {
            hideSubMenu();
        }

        showProRecordingView();
        startRecording();
    }

    private void switchToCameraPreview() {
        mBaseMenuController.showView(1552);
        // The preview change animation is prepared only while the shooting mode is active and no
        // such animation is already running.
        if (mCameraContext.isShootingModeActivated()) {
            boolean isPreviewVIRunning = mCameraContext.getVisualInteractionProvider().isPreviewChangingAnimationRunning();
            if (!isPreviewVIRunning) {
                mCameraContext.getVisualInteractionProvider().preparePreviewAnimation(2, true);
            }
        }

        // The flag is cleared only after the engine is asked to switch back, so code running
        // during that call still sees recording preview.
        mEngine.changeToCameraPreview(4);
        mIsRecordingPreview = false;
    }

    private void updateRecordingLayout(RecordingManager.RecordingCommand cmd) {
        Log.d(TAG, "updateRecordingLayout : cmd = " + cmd.toString());

        // Start dims and hides base menu views and plays the shooting-mode-to-recording animation.
        // Pause and resume swap the indicator icon, and stop and cancel hide it; every case except
        // start collapses open menus.
        switch (cmd) {
            case START_RECORDING:
                mBaseMenuController.disableView(32);
                mBaseMenuController.hideView(-460);
                mBaseMenuController.startShootingModeToRecordingAnimation(CommandId.SHOOTING_MODE_PRO_LITE, true,
                        mBaseMenuController.getView(2),
                        mBaseMenuController.getView(1));
                break;
            case RESUME_RECORDING:
                mRecordingTimerIndicator.showResumeIcon();
                mMenuManager.collapseMenu();
                break;
            case PAUSE_RECORDING:
                mRecordingTimerIndicator.showPauseIcon();
                mMenuManager.collapseMenu();
                break;
            case CANCEL_RECORDING:
            case STOP_RECORDING:
                mRecordingTimerIndicator.hideIcon();
                mMenuManager.collapseMenu();
                break;
        }
    }

    /**
     * One instance serves all three sliders, turning slider changes into settings writes, item
     * labels and analytics events.
     */
    private class DralaTiaEventManager implements ProLiteSlider.DralaTiaValueChangeListener,
                                                          ProLiteSlider.DralaTiaHideListener,
                                                          ProLiteSlider.DralaTiaLoggingListener,
                                                          ProLiteSlider.DralaTiaAutoButtonClickListener {
        @Override
        public void onAutoButtonClicked(ProLiteSlider slider) {
            // The auto button moves the ISO slider back to the last non-zero ISO and the white
            // balance slider back to the last colour temperature. If the user moved ISO to 5 and
            // then to 0, the slider goes back to 5.
            if (slider.equals(mIsoSlider)) {
                slider.updateSliderValue(mLastNearestIso);
            } else if (slider.equals(mWBSlider)) {
                slider.updateSliderValue(mLastNearestColorTemperature);
            }
        }

        @Override
        public void onExposureValueChanged(int exposureValue) {
            Log.d(TAG, "ExposureValue : " + exposureValue);

            // The setting is written before the label, and the label is built from the value just
            // received.
            mCameraSettings.setExposureValue(exposureValue);

            mExposureValueButton.setText(getButtonText(PRO_ITEM_ID_EV, exposureValue));
        }

        @Override
        public void onHideDralaTia(ProLiteSlider dralaTia) {
            // When any slider hides, the selected item is deselected and mSelectedSlider cleared;
            // mSelectedButton itself is kept.
            if (mSelectedButton != null) {
                mSelectedButton.setSelected(false);
            }

            if (mSelectedSlider != null) {
                mSelectedSlider = null;
            }
        }

        @Override
        public void onIsoValueChanged(int iso) {
            Log.d(TAG, "ISO : " + iso);

            // Any manual ISO change stores MANUAL_MODE if AUTO_MODE was saved.
            if (getIsoState() == AUTO_MODE) {
                setIsoState(MANUAL_MODE);
            }

            // 0 is not remembered, so the auto button can bring back the last real ISO value.
            if (iso != 0) {
                mLastNearestIso = iso;
            }

            mCameraSettings.setIso(iso);

            mIsoButton.setText(getButtonText(PRO_ITEM_ID_ISO, iso));
        }

        @Override
        public void onKelvinSliderLoggingEvent() {
            if (!mCameraContext.isRecording()) {
                // Kelvin is logged in full degrees (stored value times 100), under different event
                // ids for recording and not recording.
                SamsungAnalyticsLogUtil.sendSALog("1331", mCameraSettings.getKelvinValue()*100L);
            } else {
                SamsungAnalyticsLogUtil.sendSALog("1362", mCameraSettings.getKelvinValue()*100L);
            }
        }

        @Override
        public void onKelvinValueChanged(int whiteBalance) {
            Log.d(TAG, "Kelvin : " + whiteBalance);
            // Moving the Kelvin slider forces white balance to 1 before storing the Kelvin value,
            // and the label is read back from the stored Kelvin.
            mLastNearestColorTemperature = whiteBalance;
            mCameraSettings.setWhiteBalance(1);
            mCameraSettings.setKelvinValue(whiteBalance);
            mWhiteBalanceButton.setText(getButtonText(PRO_ITEM_ID_WB, mCameraSettings.getKelvinValue()));
        }

        @Override
        public void onDralaTiaLoggingEvent(int index) {
            // Indexes match the slider ids: 0 exposure value, 1 ISO, 2 white balance. While
            // recording, or before an engine is bound, only white balance is logged, under its own
            // id.
            if (mEngine != null && !mCameraContext.isRecording()) {
                switch (index) {
                    case 0:
                        SamsungAnalyticsLogUtil.sendSALog("1326", mCameraSettings.getExposureValue());
                        break;
                    case 1:
                        SamsungAnalyticsLogUtil.sendSALog("1322", String.format(Locale.getDefault(), "%d", mCameraSettings.getIso() + 1));
                        break;
                    case 2:
                        SamsungAnalyticsLogUtil.sendSALog("1331", String.format(Locale.getDefault(), "%d", mCameraSettings.getWhiteBalance() + 1));
                        break;
                    default:
                        break;
                }
            } else {
                switch (index) {
                    case 2:
                        SamsungAnalyticsLogUtil.sendSALog("1361", String.format(Locale.getDefault(), "%d", mCameraSettings.getWhiteBalance() + 1));
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onWhiteBalanceValueChanged(int whiteBalance) {
            Log.d(TAG, "onWhiteBalanceValueChanged : whiteBalance=" + whiteBalance);
            // Only the lite slider saves white balance values for the auto button; in Kelvin mode
            // onKelvinValueChanged saves them instead.
            if (Feature.SUPPORT_WHITE_BALANCE_LITE_SLIDER) {
                mLastNearestColorTemperature = whiteBalance;
            }
            mCameraSettings.setWhiteBalance(whiteBalance);
            mWhiteBalanceButton.setText(getButtonText(PRO_ITEM_ID_WB, mCameraSettings.getWhiteBalance()));
        }
    }

}
