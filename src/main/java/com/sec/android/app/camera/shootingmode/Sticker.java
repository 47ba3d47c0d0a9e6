package com.sec.android.app.camera.shootingmode;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.UserHandle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Toast;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandInterface;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.RecordingMode;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.interfaces.ZoomSliderController;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.menu.StickerShootingModeShortcut;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.plugin.PlugInStickerStorage;
import com.sec.android.app.camera.plugin.WatermarkTextLoader;
import com.sec.android.app.camera.provider.CameraGestureManager;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.provider.CameraLocationManager;
import com.sec.android.app.camera.provider.CameraSensorManager;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.SemExtendedFormatUtils;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.CameraToast;
import com.sec.android.app.camera.widget.gl.RecordingTimerIndicator;
import com.sec.android.app.camera.widget.gl.StickerList;
import com.sec.android.app.camera.widget.gl.StickerRectHandler;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Implements a large set of listener interfaces so that a single object can receive engine,
 * settings, view, recording, sensor and gesture events. Many of its fields stay null until
 * onCreateView and onActivate have run, so most callbacks assume both have already happened.
 */
class Sticker implements ShootingMode, RecordingMode, RecordingManager.RecordingManagerEventListener,
                           ZoomSliderController.ZoomSliderShowListener, ZoomSliderController.ZoomSliderHideListener,
                           Engine.DBUpdateListener,
                           MakerInterface.FaceAlignmentEventCallback, MakerInterface.FacialAttributeEventCallback,
                           MakerInterface.GestureAttributeEventCallback, Engine.PreviewEventListener,
                           CameraSettings.CameraSettingChangedListener,
                           GLView.ClickListener, GLView.KeyListener, AeAfManager.AutoFocusEventListener,
                           StickerRectHandler.StickerUpdateListener, StickerList.StickerListLayoutChangeListener,
                           StickerList.StickerItemSelectListener,
                           CameraContext.HrmShutterListener, BaseMenuController.MainButtonClickListener,
                           Engine.ShutterTimerManager.ShutterTimerCaptureTriggerListener, SensorEventListener,
                           StickerShootingModeShortcut.StickerShootingModeSelectListener, CameraGestureManager.GestureEventListener,
                           BaseMenuController.SubQuickSettingVisibilityChangedListener, GLView.OrientationChangeListener,
                           BaseMenuController.StickerButtonOptClickListener, CameraContext.PreviewLayoutChangedListener {
    private static final String TAG = "Sticker";
    /**
     * One typeface is shared by the find-face text and both sticker guide texts, so their row
     * measurement and their rendering use the same font.
     */
    private static final Typeface GUIDE_TEXT_TYPEFACE = Util.getRobotoRegular();
    /**
     * The create-my-emoji circle image starts at this alpha in makeCreateMyEmojiGuide. When a
     * capture starts, it animates from here up to the END value.
     */
    private static final float CREATE_MY_EMOJI_GUIDE_BG_ALPHA_START = 0.3f;
    /**
     * This is the final alpha of the capture-start animation. setFillAfter(true) keeps the image
     * at this value after the animation ends.
     */
    private static final float CREATE_MY_EMOJI_GUIDE_BG_ALPHA_END = 0.6f;
    /**
     * This is the guide-type value when the current sticker has no guide, or before
     * refreshStickerGuide has classified it. onFaceAlignmentData treats it as "no sticker guide
     * can be on screen", so the find-face text may show.
     */
    private static final int STICKER_GUIDE_TYPE_NONE = 0;
    /**
     * This guide type means the plain mStickerGuideText carries the guide, with no image.
     */
    private static final int STICKER_GUIDE_TYPE_TEXT = 1;
    /**
     * This guide type means the guide is shown through mStickerGuideGroup, which stacks a gesture
     * image above its text. refreshStickerGuide picks it only when it has chosen a drawable for
     * the sticker.
     */
    private static final int STICKER_GUIDE_TYPE_TEXT_WITH_IMAGE = 2;
    /**
     * This is the message code for the delayed hide of the sticker guide. MainHandler handles it
     * by calling hideStickerGuide.
     */
    private static final int HIDE_STICKER_GUIDE_TEXT_MSG = 1;
    /**
     * The sticker guide stays up for 3000 ms after each showStickerGuide call, because every call
     * restarts this delay.
     */
    private static final int DELAY_TIME_TO_HIDE_STICKER_GUIDE_TEXT = 3000;
    /**
     * This message code re-hides the shooting-mode shortcut after a swipe briefly revealed it.
     * MainHandler handles it through enableStickerShootingModeList(true).
     */
    private static final int SHOW_STICKER_SHOOTING_MODE_SHORTCUT_MSG = 2;
    /**
     * This preference is true when the user's last sticker choice was "none" (value 0).
     * initRecentSticker reads it so the mode reopens with no sticker instead of the most recent
     * one. onInactivate also sets it when clearing a random sticker.
     */
    private static final String PREF_KEY_STICKER_SET_NONE = "sticker_set_none";
    /**
     * The shortcut revealed by a swipe is hidden again 3000 ms after the last swipe.
     */
    private static final long DELAY_TIME_TO_HIDE_SHOOTING_MODE_SHORTCUT = 3000L;

    /**
     * Screen dimensions are read once when the instance is built. The layout math below assumes
     * they do not change while the mode exists.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    /**
     * This height excludes the navigation bar. The guide and phone list positions are measured
     * against it.
     */
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();
    /**
     * This is the full screen height including navigation. The tablet list is sized to it and
     * placed with it.
     */
    private final int SCREEN_HEIGHT_FULL = GLContext.getScreenHeightPixels();
    /**
     * This is the bottom edge of the sticker list area, and it is used only to place the
     * sound-mute button just above it. On phones it counts up from the navigation-free bottom by
     * the baseline margin, and also by the center button size when the emoji UI is on. On tablets
     * it is width × 4/3; a 1600 px width gives about 2133.3.
     */
    private final float LIST_VIEW_GROUP_BOTTOM_POS_Y = !Feature.DEVICE_TABLET ?
            (Feature.SUPPORT_STICKER_EMOJI_UI ?
                    GLContext.getScreenHeightPixelsExceptNavigation() - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation) - GLContext.getDimension(R.dimen.base_menu_center_button_size) :
                    GLContext.getScreenHeightPixelsExceptNavigation() - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation)) :
            (SCREEN_WIDTH * 1.3333334F);

    /**
     * This is used only as the ripple diameter of the CAF button. It reads the same dimension as
     * CAF_BUTTON_SIZE.
     */
    private final float CAF_BUTTON_DIAMETER = GLContext.getDimension(R.dimen.recording_cafbutton_size);
    private final float CAF_BUTTON_SIZE = GLContext.getDimension(R.dimen.recording_cafbutton_size);
    /**
     * Centers the CAF button horizontally. For example, a 1080 px screen and a 120 px button give
     * an x of 480.
     */
    private final float CAF_BUTTON_POS_X = (SCREEN_WIDTH - CAF_BUTTON_SIZE) / 2;
    /**
     * On tablets the CAF button sits at a fixed top margin. On phones it sits just above the
     * wide-ratio preview top: that top minus the bottom margin minus the button's own size.
     */
    private final float CAF_BUTTON_POS_Y = Feature.DEVICE_TABLET ? GLContext.getDimension(R.dimen.recording_cafbutton_top_margin) :
            GLContext.getDimension(R.dimen.wide_ratio_preview_top)
            - GLContext.getDimension(R.dimen.recording_cafbutton_bottom_margin)
            - CAF_BUTTON_SIZE;
    /**
     * This is the top of the area in which the guide texts are centered vertically. It is shared
     * by the find-face text, the guide group and the plain guide text.
     */
    private final float GUIDE_TEXT_TOP_MARGIN = GLContext.getDimension(R.dimen.normal_ratio_preview_top);
    /**
     * This is the unscaled guide font size. Each use multiplies it by the context's font scale
     * before measuring or drawing.
     */
    private final float GUIDE_TEXT_FONT_SIZE = GLContext.getDimension(R.dimen.sticker_guide_text_font_size);

    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    /**
     * This stays null until onActivate, so methods that call the engine must not run before
     * activation.
     */
    private Engine mEngine = null;
    private AeAfManager mAeAfManager = null;
    private BaseMenuController mBaseMenuController = null;
    private MenuManager mMenuManager = null;
    /**
     * The sticker list is created in onCreateView only outside create-my-emoji attach mode. Code
     * paths reachable in attach mode check that mode before touching it.
     */
    private StickerList mStickerList = null;
    /**
     * This is fetched in onActivate only outside attach mode, so the recording paths rely on that
     * mode check.
     */
    private RecordingManager mRecordingManager = null;
    private GLViewGroup mViewLayout = null;
    /**
     * This text is built lazily by showFindFaceGuideText on first use. Layout and hide code
     * therefore checks it for null.
     */
    private GLText mFindFaceGuideText;
    /**
     * Delayed guide-hide and shortcut-hide messages run on the main looper through this handler.
     * onInactivate clears them.
     */
    private final MainHandler mHandler = new MainHandler(this);
    /**
     * The photo/video shortcut under the preview. Its orientation listener feeds
     * onOrientationChanged, and its mode listener feeds onStickerShootingModeSelected.
     */
    private StickerShootingModeShortcut mStickerModeShortcut = null;
    /**
     * This is created in onActivate and set back to null in onInactivate. onActivityTouchEvent
     * uses it only outside attach mode, because that is the only mode in which it exists.
     */
    private CameraGestureManager mGestureDetector;
    /**
     * onScrollDirection sets this flag when a horizontal swipe is handled, and ACTION_DOWN clears
     * it. On ACTION_UP it makes the touch consumed, so the end of a swipe is not also taken as a
     * tap on the preview.
     */
    private boolean mIsPreviewSwipe = false;
    /**
     * This is the last orientation reported by the shortcut's orientation listener.
     * refreshStickerListPosition reads it to choose between the landscape and portrait list
     * layout.
     */
    private int mOrientation = 0;
    /**
     * Records whether the previous refreshStickerListPosition ran in orientation 1 or 3. The old
     * value is passed to the list before being overwritten, so the list can tell a change coming
     * out of landscape.
     */
    private boolean isLandToPort;
    private RecordingTimerIndicator mRecordingTimerIndicator;
    /**
     * This is the category of the sticker before the latest STICKER change. setSensorCallback
     * compares it with the current category, so the rotation sensor is registered or unregistered
     * only when MY_EMOJI is entered or left.
     */
    private CommandId mPreviousCategoryCommandId;

    /**
     * A one-shot listener: on the first location update it unregisters itself, then loads
     * watermark text for that location.
     */
    private final CameraLocationManager.LocationManagerListener mLocationManagerListener = new CameraLocationManager.LocationManagerListener() {
        @Override
        public void onLocationChanged(Location location, Address address) {
            CameraLocationManager.getInstance(mCameraContext).unregisterLocationManagerListener(mLocationManagerListener);
            WatermarkTextLoader.getInstance().loadWatermarkText(mCameraContext.getContext(), location);
        }
    };

    /**
     * This overlay lets stamp and watermark stickers be moved and deleted. It reports coordinate
     * and image updates back through StickerUpdateListener.
     */
    private StickerRectHandler mStickerRectHandler = null;
    /**
     * This holds the latest face count decoded from the alignment data, written on the main
     * looper. It decides whether the HRM shutter fires, whether extended-format data is written,
     * and which guide text shows.
     */
    private int mFaceCount;
    /**
     * This is the stamp or watermark id whose default position was last applied. It lets a
     * repeated STICKER change to the same id keep the overlay where the user left it. Other
     * categories reset it to 0.
     */
    private int mPreviousStampId;

    /**
     * Handles the watermark network-permission dialog and the delete-my-emoji dialog. It is
     * registered in onActivate and unregistered in onInactivate.
     */
    private final CameraContext.CameraDialogListener mCameraDialogListener = new CameraContext.CameraDialogListener() {
        @Override
        public void onCancelDialog(CameraContext.DialogId id) {
            // Cancelling the network-permission dialog rolls the list back to the default sticker
            // category. Without that permission the watermark category stays unused.
            switch (id) {
                case WATERMARK_NETWORK_PERMISSION_DLG:
                    mStickerList.updateCategoryLayout(CommandIdMap.getCommandId(CameraSettingsBase.Key.STICKER_CATEGORY, mCameraContext.getCameraSettings().getDefaultValue(CameraSettingsBase.Key.STICKER_CATEGORY)));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onCreateDialog(CameraContext.DialogId id) {

        }

        @Override
        public void onDismissDialog(CameraContext.DialogId id) {

        }

        @Override
        public void onNegativeButtonClicked(CameraContext.DialogId id) {
            // Declining the permission behaves like cancelling: the list returns to the default
            // category.
            switch (id) {
                case WATERMARK_NETWORK_PERMISSION_DLG:
                    mStickerList.updateCategoryLayout(CommandIdMap.getCommandId(CameraSettingsBase.Key.STICKER_CATEGORY, mCameraContext.getCameraSettings().getDefaultValue(CameraSettingsBase.Key.STICKER_CATEGORY)));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPositiveButtonClicked(CameraContext.DialogId id) {
            switch (id) {
                case WATERMARK_NETWORK_PERMISSION_DLG:
                    // Stores the grant so that later activations load watermark text directly in
                    // onActivate, without asking again.
                    SharedPreferencesHelper.savePreferences(mCameraContext.getContext(),
                            "pref_network_permission_enabled", true);
                    Location location = CameraLocationManager.getInstance(mCameraContext).getCurrentLocation();
                    // With location tagging at 1 and a current location of exactly 0,0 (no fix
                    // yet), text is loaded without a location first. The one-shot listener then
                    // reloads it once a real fix arrives. Any other case uses the current location
                    // right away.
                    if (mCameraSettings.getLocationTag() == 1
                            && Util.doubleEquals(location.getLatitude(), 0.0)
                            && Util.doubleEquals(location.getLongitude(), 0.0)) {
                        WatermarkTextLoader.getInstance().loadWatermarkText(mCameraContext.getContext(), null);
                        CameraLocationManager.getInstance(mCameraContext).registerLocationManagerListener(mLocationManagerListener);
                        CameraLocationManager.getInstance(mCameraContext).setLocationRequest();
                    } else {
                        WatermarkTextLoader.getInstance().loadWatermarkText(mCameraContext.getContext(), location);
                    }
                    break;
                case DELETE_MY_EMOJI_DLG:
                    // Acts only if the active sticker is still in the MY_EMOJI category. Setting
                    // the previous category first means that if the following selection of id 0
                    // produces a STICKER change, setSensorCallback sees a transition out of
                    // MY_EMOJI.
                    if (getSelectedStickerCategoryCommandId(mCameraSettings.getStickerId())
                            == CommandId.STICKER_CATEGORY_MY_EMOJI) {
                        mPreviousCategoryCommandId = CommandId.STICKER_CATEGORY_MY_EMOJI;
                        mCameraContext.getCommandReceiver().onStickerSelect(CommandId.STICKER_CATEGORY_MY_EMOJI, 0);
                        mStickerList.updateEditButton();
                        // The remove button is refreshed only on tablets or without the emoji UI.
                        // onCameraSettingChanged uses the same condition.
                        if (Feature.DEVICE_TABLET || !Feature.SUPPORT_STICKER_EMOJI_UI) {
                            mStickerList.updateRemoveButton();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Set by refreshStickerGuide to say which guide view, if any, carries the current sticker's
     * guide.
     */
    private int mStickerGuideType = STICKER_GUIDE_TYPE_NONE;
    private GLText mStickerGuideGroupText = null;
    private GLImage mStickerGuideGroupImage = null;
    private GLViewGroup mStickerGuideGroup = null;
    /**
     * Plain guide text without an image. Its visibility is one of the inputs onFaceAlignmentData
     * uses to decide on the find-face text.
     */
    private GLText mStickerGuideText;  // includes face expression guide
    /**
     * Makes the sticker guide appear only once per selection, on the first frame with a face.
     * refreshStickerGuide resets it, and so does opening the sub quick setting.
     */
    private boolean mIsAlreadyShowStickerGuideText = false;
    /**
     * Gate for showStickerGuide. It is false while the sub quick setting is visible and when the
     * sticker has no guide string.
     */
    private boolean mIsStickerGuideTextEnabled = false;
    /**
     * Exists only when continuous AF during recording is supported. Each use checks it for null.
     */
    private GLButton mCafButton;
    private GLButton mBackButton;
    private GLButton mSoundMuteButton;
    private GLText mCreateMyEmojiGuideBoldText = null;
    private GLText mCreateMyEmojiGuideLightText = null;
    private GLImage mCreateMyEmojiCircleImage = null;
    /**
     * Set by stopRecording and cleared by startRecording. onStopButtonClick uses it so repeated
     * stop taps do nothing while a stop is in progress.
     */
    private boolean mIsRecordingStopping = false;
    /**
     * Set from outside through isSwitchingInStickerMode. When true, onInactivate skips the
     * list-hiding animations, then clears the flag.
     */
    private boolean mIsSwitching = false;
    /**
     * Set to true when onStickerButtonOptClicked hides the list and false when it shows it. The
     * swipe path and MainHandler read it to decide whether to reveal or re-hide the shortcut.
     */
    private boolean mIsShowStickerList = false;

    /**
     * Local broadcast receiver for camera-busy errors and cover attach and detach. It is
     * registered in onActivate through registerLocalBroadcast and unregistered in onInactivate.
     */
    private final BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Log.d(TAG, "onReceive: action = " + action);
            switch (action) {
                // On a camera-busy error the receiver unregisters itself, so no further cover
                // events are handled during this activation.
                case "camera.action.ERROR_CAMERA_BUSY":
                    if (mLocalBroadcastReceiver != null) {
                        CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
                    }
                    break;
                case "camera.action.COVER_ATTACHED":
                    // Cover handling applies only when camera facing is 0. The warning popup
                    // appears only while its preference is still enabled, and the HRM listener is
                    // dropped whatever the popup does.
                    if (mCameraSettings.getCameraFacing() == 0) {
                        if (SharedPreferencesHelper.loadPreferences(context,
                                "hrm_sensor_capture_unavailable_guide_popup_enabled", true)) {
                            mCameraContext.showCameraDialog(CameraContext.DialogId.UNAVAILABLE_HRM_CAPTURE_GUIDE, mCameraContext.getContext().getString(R.string.warning_msg),
                                    mCameraContext.getContext().getString(R.string.hrm_shutter_unavailable_toast_popup));
                        }
                        setHrmSensor(false);
                    }
                    break;
                case "camera.action.COVER_DETACHED":
                    // The HRM listener comes back only with facing 0 and the photo sub-mode.
                    // setHrmSensor(true) also requires the HRM shutter setting to be 1.
                    if (mCameraSettings.getCameraFacing() == 0
                            && mCameraSettings.getStickerShootingMode() == 0) {
                        setHrmSensor(true);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Only stores the context and settings. No views or engine objects exist until onCreateView
     * and onActivate.
     */
    Sticker(CameraContext cameraContext, CameraSettings cameraSettings) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraSettings;
    }

    @Override
    public void cancelRecording() {
        Log.v(TAG, "cancelRecording");
        // A cancel that arrives while a stop is already running is ignored, so the recording is
        // not torn down twice.
        if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_STOPPING) {
            Log.w(TAG, "return cancelRecording - record is already stopping");
        } else {
            // The layout is switched and the CAF button dimmed before the cancel request, so the
            // controls stop reacting while the recorder winds down.
            updateRecordingLayout(RecordingManager.RecordingCommand.CANCEL_RECORDING);
            setRecordingButtonsDim(true);
            mRecordingManager.cancelVideoRecording();
        }
    }

    @Override
    public boolean isSnapShotAvailable() {
        return false;
    }

    @Override
    public boolean isStickerItemSelectAvailable() {
        boolean result = false;
        if (mStickerRectHandler != null && mStickerRectHandler.isStickerImageUpdating()) {
            Log.w(TAG, "return, Sticker image is updating.");
        } else if (mCameraContext.isCapturing()) {
            Log.v(TAG, "return isCapturing..");
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onActivate(Engine engine) {
        // Wires the mode to the engine. In attach mode only callbacks, broadcasts and the emoji
        // guide are set up. Otherwise the gesture detector, recording manager, menus, listeners
        // and restored sticker are prepared.
        Log.v(TAG, "onActivate");
        mEngine = engine;
        // The AE/AF manager is cached here because the CAF button and zoom listeners use it
        // throughout activation.
        mAeAfManager = mEngine.getAeAfManager();

        // Preview events restart the per-preview setup in onStartPreviewCompleted. onInactivate
        // removes this listener.
        mEngine.registerPreviewEventListener(this);

        // register callback
        enableEngineCallbacks(true);
        // Face alignment is enabled in both branches. Attach mode needs it for the find-face
        // guide, and the sticker modes need it for the effects.
        mEngine.enableFaceAlignment(true);

        // Registered for both branches. onInactivate unregisters the receiver unconditionally, so
        // it must always be registered here.
        registerLocalBroadcast();

        // Attach mode has no sticker list, gesture detector or recording manager, so none of those
        // are touched on this branch.
        if (mCameraSettings.isCreateMyEmojiAttachMode()) {
            mBaseMenuController.refreshQuickSetting(CommandId.SHOOTING_MODE_STICKER);
            mBaseMenuController.enableView(497);
            // With facing 0 the one-hand zoom guide is hidden and the HRM shutter is offered if
            // the device supports it.
            if (mCameraSettings.getCameraFacing() == 0) {
                mBaseMenuController.hideOneHandZoomGuide();
                if (Feature.SUPPORT_HEART_RATE_SENSOR_SHUTTER) {
                    setHrmSensor(true);
                }
            }
            showCreateMyEmojiGuide();
            SamsungAnalyticsLogUtil.setSAScreenId("403");
        } else {
            if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                mBaseMenuController.stickerModeEnable(true);
            }
            // A fresh gesture detector per activation. onInactivate unregisters it and sets it
            // back to null.
            mGestureDetector = new CameraGestureManager(mCameraContext.getContext());
            mGestureDetector.registerGestureEventListener(this);

            mRecordingManager = engine.getRecordingManager();
            // Registers this instance for recording events and ticks. onInactivate unregisters it.
            mRecordingManager.register(this);

            // Sticker shooting mode 0 maps to the photo entry of the shortcut and any other value
            // to video.
            mStickerModeShortcut.setMode(mCameraSettings.getStickerShootingMode() == 0
                    ? CommandId.SHOOTING_MODE_PHOTO : CommandId.SHOOTING_MODE_VIDEO);
            mBaseMenuController.refreshQuickSetting(CommandId.SHOOTING_MODE_STICKER);
            // Which view-enable mask is passed depends on the device type and the emoji UI flag.
            // The masks come from the base menu controller.
            if (Feature.DEVICE_TABLET || !Feature.SUPPORT_STICKER_EMOJI_UI) {
                mBaseMenuController.enableView(497);
            } else {
                mBaseMenuController.enableView(16881);
            }
            mBaseMenuController.disableView(1536);
            mBaseMenuController.showView(-1);
            // If the emoji-UI list is already open, some base-menu views are hidden instead of
            // showing the shortcut, because the list covers that area.
            if (Feature.SUPPORT_STICKER_EMOJI_UI && mStickerList.isVisible()) {
                mBaseMenuController.hideView(10);
            } else {
                mStickerModeShortcut.setVisibility(View.VISIBLE);
            }
            mBaseMenuController.hideView(8192);
            // The main button takes the sticker resource in the photo sub-mode and the video
            // resource otherwise.
            mBaseMenuController.setMainButtonResource(mCameraSettings.getStickerShootingMode() == 0 ?
                    CommandId.SHOOTING_MODE_STICKER : CommandId.SHOOTING_MODE_VIDEO);
            mBaseMenuController.setMainButtonClickListener(this);
            mBaseMenuController.registerSubQuickSettingVisibilityChangedListener(this);
            mMenuManager.getBaseMenuController().getZoomSliderController().setSliderShowListener(this);
            mMenuManager.getBaseMenuController().getZoomSliderController().setSliderHideListener(this);
            mBackButton.setVisibility(View.VISIBLE);
            if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                mBaseMenuController.setStickerButtonOptClickListener(this);
                // onStickerButtonOptClicked shows a hidden list, so a closed list opens on entry.
                // An open list only gets the center-button animation.
                if (!mStickerList.isVisible()) {
                    onStickerButtonOptClicked();
                } else {
                    mBaseMenuController.startStickerModeCenterButtonAnimation(true, false);
                }
            }
            // Saved files pass through onDBUpdatePrepared so that sticker captures can be tagged.
            mEngine.setPrepareDBUpdateListener(this);
            // Facial attributes are enabled only when the selected sticker has the "expression"
            // scene.
            if (isFacialAttributeRequired()) {
                mEngine.enableFacialAttribute(true);
            }
            setGestureDetectionMode();
            setSkinToneLevel();

            // The recent sticker is restored before the list is laid out, so the list reflects the
            // restored id.
            initRecentSticker();
            // EMPTY means the next STICKER change into MY_EMOJI counts as a transition, which
            // registers the rotation sensor.
            mPreviousCategoryCommandId = CommandId.EMPTY;
            mStickerList.updateStickerListLayout();
            mStickerList.setStickerListLayoutChangeListener(this);
            mStickerList.setStickerItemSelectListener(this);
            mStickerRectHandler.setStickerUpdateListener(this);

            // The camcorder-resolution key is chosen by camera facing. onInactivate chooses the
            // same way, so facing must be unchanged between activation and inactivation for the
            // right key to be removed.
            if (Feature.SUPPORT_STICKER_EMOJI_UI || Feature.DEVICE_TABLET) {
                if (mCameraSettings.getCameraFacing() == 1) {
                    mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.BACK_CAMCORDER_RESOLUTION, this);
                } else {
                    mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.FRONT_CAMCORDER_RESOLUTION, this);
                }
            }
            // These three keys are watched only outside attach mode, and onInactivate removes the
            // same three.
            mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.STICKER, this);
            mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.STICKER_SHOOTING_MODE, this);
            mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.STICKER_SOUND_MUTE, this);

            // Clearing the stamp id makes the first stamp selection after activation apply its
            // default position.
            mPreviousStampId = 0;
            mCameraContext.registerCameraDialogListener(mCameraDialogListener);

            // On tablets or without the emoji UI, entering in the video sub-mode sets the idle
            // recording layout straight away.
            if (Feature.DEVICE_TABLET || !Feature.SUPPORT_STICKER_EMOJI_UI) {
                if (mCameraSettings.getStickerShootingMode() == 1) {
                    updateRecordingLayout(RecordingManager.RecordingCommand.IDLE);
                }
            }
            if (Feature.SUPPORT_WATERMARK) {
                // Watermark text is loaded only after network permission has been granted through
                // the dialog above.
                if (SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), "pref_network_permission_enabled", false)) {
                    Location location = CameraLocationManager.getInstance(mCameraContext).getCurrentLocation();
                    if (mCameraSettings.getLocationTag() == 1
                            && Util.doubleEquals(location.getLatitude(), 0.0)
                            && Util.doubleEquals(location.getLongitude(), 0.0)) {
                        WatermarkTextLoader.getInstance().loadWatermarkText(mCameraContext.getContext(), null);
                        CameraLocationManager.getInstance(mCameraContext).registerLocationManagerListener(mLocationManagerListener);
                        CameraLocationManager.getInstance(mCameraContext).setLocationRequest();
                    } else {
                        WatermarkTextLoader.getInstance().loadWatermarkText(mCameraContext.getContext(), location);
                    }
                }
            }
            // Preview layout changes are followed only when the mode is not resizable.
            // onInactivate uses the same check.
            if (!mCameraSettings.isResizableMode()) {
                mCameraContext.registerPreviewLayoutChangedListener(this);
            }
        }
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        // Returns true when the touch was consumed here. In attach mode nothing is consumed, and
        // the gesture detector, which does not exist there, is never touched.
        boolean result = false;
        if (!mCameraSettings.isCreateMyEmojiAttachMode()) {
            // The gesture detector sees the event first. When it consumes it, the per-action
            // handling below is skipped.
            if (mGestureDetector.onTouchEvent(event)) {
                result = true;
            } else {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mIsPreviewSwipe = false;
                        // A press inside an expanded list is consumed so the preview does not also
                        // react to it.
                        if (mStickerList.isExpanded() && mStickerList.contains(event.getX(), event.getY())) {
                            result = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // The release that ends a handled swipe is swallowed, so it is not also
                        // treated as a tap.
                        if (mIsPreviewSwipe) {
                            result = true;
                        } else if (mStickerList.contains(event.getX(), event.getY())) {
                            result = true;
                        } else {
                            // On tablets a release inside the base menu's touch-consume view is
                            // consumed and nothing else happens.
                            if (Feature.DEVICE_TABLET && mBaseMenuController.getTouchConsumeView() != null &&
                                    mBaseMenuController.getTouchConsumeView().contains(event.getX(), event.getY())) {
                                Log.e(TAG, "Shutter button touch");
                                result = true;
                                break;
                            }
                            // A plain tap on the preview is logged, then closes the emoji-UI list
                            // or collapses an expanded list. If neither applies, it hides the
                            // stamp or watermark handles.
                            SamsungAnalyticsLogUtil.sendSALog("4001");
                            if (Feature.SUPPORT_STICKER_EMOJI_UI && mStickerList.isVisible()) {
                                onStickerButtonOptClicked();
                                result = true;
                            } else if (mStickerList.isExpanded()) {
                                mStickerList.collapse();
                                result = true;
                            } else {
                                CommandId commandId = getSelectedStickerCategoryCommandId(mCameraSettings.getStickerId());
                                if (commandId == CommandId.STICKER_CATEGORY_STAMP
                                        || commandId == CommandId.STICKER_CATEGORY_WATERMARK) {
                                    mStickerRectHandler.hideRectHandler();
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return result;
    }

    @Override
    public void onCameraSettingChanged(CameraSettingsBase.Key key, int value) {
        // Reacts to the settings keys registered in onActivate. A STICKER change reconfigures the
        // engine inputs, the guides and the rect handler for the new sticker's category.
        Log.d(TAG, "onCameraSettingChanged : key=" + key.name() + ", value=" + value);
        switch (key) {
            case STICKER:
                // Side buttons are refreshed first so they reflect the new sticker. The remove
                // button is refreshed only on tablets or without the emoji UI.
                if (Feature.DEVICE_TABLET || !Feature.SUPPORT_STICKER_EMOJI_UI) {
                    mStickerList.updateRemoveButton();
                }
                if (!Feature.SUPPORT_STICKER_EMOJI_UI) {
                    mStickerList.updateSoundMuteButton();
                } else {
                    updateSoundMuteButton();
                }
                mStickerList.updateEditButton();
                // Facial attributes are enabled or disabled again on every change, so a switch
                // away from an "expression" sticker turns them off.
                if (isFacialAttributeRequired()) {
                    mEngine.enableFacialAttribute(true);
                } else {
                    mEngine.enableFacialAttribute(false);
                }
                // Must run before mPreviousCategoryCommandId is updated below, because it compares
                // the previous and new categories.
                setSensorCallback();
                setGestureDetectionMode();
                setSkinToneLevel();
                // Only value 0 stores "none". A random or concrete sticker stores false, so
                // initRecentSticker restores from the recent list.
                SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), PREF_KEY_STICKER_SET_NONE, value == 0);

                int stickerId;
                // 2 selects a random sticker
                if (value == 2) {
                    stickerId = mCameraSettings.getStickerRandomId();
                } else {
                    stickerId = value;
                }
                // Value 0 takes the else branch, which hides every guide and the rect handler.
                if (value != 0) {
                    CommandId commandId = getSelectedStickerCategoryCommandId(stickerId);
                    switch (commandId) {
                        // Face categories refresh the guide text but do not show it.
                        // onFaceAlignmentData shows it when a face first appears.
                        case STICKER_CATEGORY_LOCAL_CSC:
                        case STICKER_CATEGORY_FACE_AR:
                        case STICKER_CATEGORY_FACE_AR_3D:
                        case STICKER_CATEGORY_FACE_AR_DOWNLOAD:
                            mPreviousStampId = 0;
                            refreshStickerGuide();
                            hideStickerRectHandler();
                            break;
                        // A frame shows its guide at once, without waiting for a face, and drops
                        // the find-face text.
                        case STICKER_CATEGORY_FRAME:
                            mPreviousStampId = 0;
                            hideFindFaceGuideText();
                            refreshStickerGuide();
                            showStickerGuide();
                            hideStickerRectHandler();
                            break;
                        case STICKER_CATEGORY_MY_EMOJI:
                            mPreviousStampId = 0;
                            refreshStickerGuide();
                            hideStickerRectHandler();
                            break;
                        // Stamps and watermarks never show face guides. Their default position and
                        // touch overlay are applied only when the id differs from the last one, so
                        // a repeated change keeps the user's placement.
                        case STICKER_CATEGORY_STAMP:
                        case STICKER_CATEGORY_WATERMARK:
                            hideFindFaceGuideText();
                            hideStickerGuide();
                            if (mPreviousStampId != stickerId) {
                                mPreviousStampId = stickerId;
                                mStickerRectHandler.setDefaultPosition(stickerId);
                                mStickerRectHandler.showStickerTouchOverlay();
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    mPreviousStampId = 0;
                    hideFindFaceGuideText();
                    hideStickerGuide();
                    hideStickerRectHandler();
                }
                // The category is stored from the resolved id. For value 0 that is EMPTY, which
                // setSensorCallback treats as "not MY_EMOJI".
                mPreviousCategoryCommandId = getSelectedStickerCategoryCommandId(stickerId);
                break;

            case STICKER_SHOOTING_MODE:
                // A sub-mode change only refreshes the quick setting. The preview switch itself
                // happens in onStickerShootingModeSelected.
                mBaseMenuController.refreshQuickSetting(CommandId.SHOOTING_MODE_STICKER);
                break;


            case BACK_CAMCORDER_RESOLUTION:
            case FRONT_CAMCORDER_RESOLUTION:
                // A resolution change restarts the preview for the current sub-mode: the camera
                // preview for photo, the effect recording preview for video.
                if (Feature.SUPPORT_STICKER_EMOJI_UI || Feature.DEVICE_TABLET) {
                    if (mCameraSettings.getStickerShootingMode() == 0) {
                        mEngine.changeToCameraPreview(27);
                    } else {
                        mEngine.changeToEffectRecordingPreview();
                    }
                }
                break;

            case STICKER_SOUND_MUTE:
                // Without the emoji UI the list owns the mute button. With it, this class's own
                // button is updated.
                if (!Feature.SUPPORT_STICKER_EMOJI_UI) {
                    mStickerList.updateSoundMuteButton();
                } else {
                    updateSoundMuteButton();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCancelRecordingRequested() {
        // External stop-with-discard requests go through the same stopping-state guard as
        // cancelRecording.
        cancelRecording();
    }

    @Override
    public boolean onClick(GLView glView) {
        // Returns true when the click was handled here. Clicks on other views return false.
        Log.d(TAG, "onClick = " + glView.getTitle());
        boolean result = true;
        if (glView.equals(mCafButton)) {
            // Tapping the CAF button releases the touch-set AE/AF/AWB and hides the button until
            // the next touch AF.
            mAeAfManager.resetAeAfAwb();
            mCafButton.setVisibility(View.INVISIBLE);
        } else if (glView.equals(mBackButton)) {
            // In the video sub-mode with the recorder IDLE the back tap is refused and returns
            // false.
            if (mCameraContext.getCameraSettings().getStickerShootingMode() == 1
                    && (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.IDLE)) {
                Log.w(TAG, "PrepareMediaRecorder running , ignore change to previous shootingMode");
                result = false;
            } else if (Feature.SUPPORT_STICKER_EMOJI_UI && mStickerList.isVisible()) {
                onStickerButtonOptClicked();
            } else {
                result = changeToPreviousShootingMode();
            }
        } else if (Feature.SUPPORT_STICKER_EMOJI_UI && glView.equals(mSoundMuteButton)) {
            // Toggles the mute flag between 0 and 1. The STICKER_SOUND_MUTE listener then redraws
            // the button, and the new state is logged.
            mCameraSettings.setStickerSoundMute(mCameraSettings.getStickerSoundMute() == 0 ? 1 : 0);
            SamsungAnalyticsLogUtil.sendSALog("4091",
                    mCameraSettings.getStickerSoundMute() == 0 ? 1L : 0L);
        } else {
            result = false;
        }
        return result;
    }


    @Override
    public void onConnectMakerPrepared(Capability capability, Engine.ConnectionInfo connectionInfo) {
        // Configures the connection just before the camera is set up. Video uses a camcorder
        // snapshot picture size, and every path sets an effect processor mode chosen by the
        // sticker category.
        Log.v(TAG, "onConnectMakerPrepared");
        if (mCameraSettings.getStickerShootingMode() == 1) {
            // The picture size follows the camcorder resolution. Camera ids 101 and 102 are mapped
            // through the wide-angle helpers, and a null result leaves the size untouched.
            Resolution resolution = CameraResolution.getCamcorderSnapshotFeature(mCameraSettings.getCameraFacing(),
                    Resolution.getResolution(mCameraSettings.getCamcorderResolution()));

            if (mCameraSettings.getCameraId() == 101) {
                resolution = CameraResolution.getWideAngleResolution(resolution);
            } else if (mCameraSettings.getCameraId() == 102) {
                resolution = CameraResolution.getFrontWideAngleResolution(resolution);
            }

            if (resolution != null) {
                connectionInfo.setPictureSize(resolution.getSize());
            }
        }
        // effect processor mode selected by sticker category
        int mode = 6;
        // Attach mode always uses mode 0. Otherwise the category picks the mode, and EMPTY or any
        // unlisted category keeps the initial default, the same mode as the face categories.
        if (mCameraSettings.isCreateMyEmojiAttachMode()) {
            mode = 0;
        } else {
            CommandId commandId = getSelectedStickerCategoryCommandId(mCameraSettings.getStickerId());
            switch (commandId) {
                case STICKER_CATEGORY_LOCAL_CSC:
                case STICKER_CATEGORY_FACE_AR:
                case STICKER_CATEGORY_FACE_AR_3D:
                case STICKER_CATEGORY_FACE_AR_DOWNLOAD:
                    mode = 6;
                    break;
                case STICKER_CATEGORY_STAMP:
                    mode = 7;
                    break;
                case STICKER_CATEGORY_WATERMARK:
                    mode = 8;
                    break;
                case STICKER_CATEGORY_MY_EMOJI:
                    mode = 9;
                    break;
                case STICKER_CATEGORY_FRAME:
                    mode = 10;
                    break;
                default:
                    break;
            }
        }
        connectionInfo.setEffectProcessorMode(mode);
    }

    @Override
    public void onContinuousAfFocused() {
    }

    @Override
    public void onCreateView(GLContext context, GLViewGroup viewLayout, final BaseMenuController baseMenuController,
                             MenuManager menuManager) {
        // Builds the GL views once per mode instance. Attach mode gets only the create-my-emoji
        // guide. Otherwise the list, rect handler, guides, recording timer, CAF, back and mute
        // buttons and the shortcut are added to viewLayout.
        Log.v(TAG, "onCreateView");
        mViewLayout = viewLayout;
        mBaseMenuController = baseMenuController;
        mMenuManager = menuManager;

        if (mCameraSettings.isCreateMyEmojiAttachMode()) {
            makeCreateMyEmojiGuide();
        } else {
            if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                // The list size depends on device type and UI flavour. On tablets the list is a
                // square of the full screen height and is rotatable.
                mStickerList = new StickerList(mCameraContext, 0, GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation), SCREEN_WIDTH, SCREEN_HEIGHT);
            } else if (Feature.DEVICE_TABLET) {
                mStickerList = new StickerList(mCameraContext, 0, 0, SCREEN_HEIGHT_FULL, SCREEN_HEIGHT_FULL);
                // The tablet square is moved left by half the excess of the full height over the
                // width so it stays centered. For example, 2560 and 1600 give a left edge of -480.
                mStickerList.setLeftTop(0, -(SCREEN_HEIGHT_FULL - SCREEN_WIDTH) / 2.0F, 0);
                mStickerList.setRotatable(true);
            } else {
                mStickerList = new StickerList(mCameraContext, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
            }

            mStickerList.setVisibility(View.INVISIBLE);
            mStickerRectHandler = new StickerRectHandler(mCameraContext);
            // The rect handler's delete action selects sticker 0 within the current category,
            // which clears the stamp.
            mStickerRectHandler.setDeleteClickListener(() -> {
                mCameraContext.getCommandReceiver().onStickerSelect(getSelectedStickerCategoryCommandId(mCameraSettings.getStickerId()), 0);
            });
            mStickerRectHandler.setTouchListener((v, event) -> {
                // Touching the stamp overlay closes the phone emoji-UI list or collapses an
                // expanded list. It always returns true so the touch stays with the overlay.
                if (!Feature.DEVICE_TABLET && Feature.SUPPORT_STICKER_EMOJI_UI  && mStickerList.isVisible()) {
                    mBaseMenuController.startMainButtonAnimation(false);
                    mStickerList.hideStickerList(false);
                    mStickerModeShortcut.hideStickerList(true);
                    mStickerModeShortcut.updateLayout();
                } else if (mStickerList.isExpanded()) {
                    mStickerList.collapse();
                }

                return true;
            });
            // The rect handler and list go into the shared view layout here. Their guide texts
            // come next in makeStickerGuide.
            viewLayout.addView(mStickerRectHandler);
            viewLayout.addView(mStickerList);
            makeStickerGuide();

            if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                makeSoundMuteButton();
            }
            // The GUI rotates only when the mode is not resizable. The CAF button follows this
            // flag.
            boolean isGUIRotatable = !mCameraSettings.isResizableMode();

            mRecordingTimerIndicator = new RecordingTimerIndicator(mCameraContext);
            viewLayout.addView(mRecordingTimerIndicator);


            // The CAF button exists only with continuous AF support. It starts hidden and shows
            // only after a touch AF during recording.
            if (Feature.SUPPORT_RECORDING_CONTINUOUS_AF) {
                mCafButton = new GLButton(context, 0, 0, R.drawable.camera_record_af_lock, R.drawable.camera_record_af_lock_pressed, 0, 0);
                mCafButton.moveBaseLayoutAbsolute(CAF_BUTTON_POS_X, CAF_BUTTON_POS_Y);
                mCafButton.setMute(true);
                mCafButton.setClickListener(this);
                mCafButton.setRotatable(isGUIRotatable);
                if(!Feature.DEVICE_TABLET) {
                    mCafButton.setCenterPivot(isGUIRotatable);
                    mCafButton.setRotateAnimation(isGUIRotatable);
                } else {
                    // On tablets the CAF button gets explicit positions for orientations 0, 1 and
                    // 3 instead of rotating around its center.
                    mCafButton.setLeftTop(0, CAF_BUTTON_POS_X, CAF_BUTTON_POS_Y);
                    mCafButton.setLeftTop(1, GLContext.getDimension(R.dimen.recording_cafbutton_top_margin), (SCREEN_HEIGHT - CAF_BUTTON_SIZE) / 2);
                    mCafButton.setLeftTop(3, SCREEN_WIDTH - GLContext.getDimension(R.dimen.recording_cafbutton_top_margin), (SCREEN_HEIGHT - CAF_BUTTON_SIZE) / 2);
                }
                mCafButton.updateLayout();
                mCafButton.setRippleDiameter(CAF_BUTTON_DIAMETER);
                mCafButton.setTitle(mCameraContext.getContext().getString(R.string.F_AUTOFOCUS));
                mCafButton.setVisibility(View.INVISIBLE);
                viewLayout.addView(mCafButton);
            }

            final float buttonSize = GLContext.getDimension(R.dimen.ar_emoji_back_button_size);
            final float buttonPosX = GLContext.getDimension(R.dimen.ar_emoji_back_button_pos_x);
            // With full resolution the back button's y is (action bar height + button size) / 2.
            // For example, 200 and 100 give 150. Otherwise it is half the button size.
            final float buttonPosY =
                    Feature.SUPPORT_FULL_RESOLUTION ?
                            (GLContext.getDimension(R.dimen.base_menu_action_bar_group_height) + buttonSize) / 2 :
                            buttonSize / 2;

            mBackButton = new GLButton(mCameraContext.getGLContext(), buttonPosX, buttonPosY,
                    buttonSize, buttonSize,
                    R.drawable.camera_ar_ic_back,
                    0, 0);

            // On tablets the back button gets fixed positions for orientations 1 and 3. On phones
            // it rotates around its center.
            if (Feature.DEVICE_TABLET) {
                mBackButton.setLeftTop(1, buttonPosX, SCREEN_HEIGHT - buttonPosY);
                mBackButton.setLeftTop(3, SCREEN_WIDTH - buttonPosX, buttonPosY);
            } else {
                mBackButton.setCenterPivot(true);
            }

            mBackButton.setTitle(mCameraContext.getContext().getString(R.string.navigate_up));
            mBackButton.setRotatable(true);
            mBackButton.setClickListener(this);
            mBackButton.setVisibility(View.INVISIBLE);
            viewLayout.addView(mBackButton);

            final float height = GLContext.getDimension(R.dimen.shooting_mode_shortcut_height);
            // On phones the shortcut spans the width just above the base menu group and navigator.
            // On tablets it is centered and sits at the screen bottom.
            final float posY = SCREEN_HEIGHT - GLContext.getDimension(R.dimen.base_menu_navigator_delta_size)
                    - GLContext.getDimension(R.dimen.base_menu_group_height) - height;
            if (!Feature.DEVICE_TABLET) {
                mStickerModeShortcut = new StickerShootingModeShortcut(mCameraContext, mBaseMenuController,
                        0, posY, SCREEN_WIDTH, height);
            } else {
                final float posY2 = SCREEN_HEIGHT - height;
                final float width = GLContext.getDimension(R.dimen.shooting_mode_shortcut_width);
                mStickerModeShortcut = new StickerShootingModeShortcut(mCameraContext, mBaseMenuController,
                        (SCREEN_WIDTH - width) / 2, posY2, width, height);
                mStickerModeShortcut.setRotatable(true);
            }
            // The shortcut's orientation callbacks drive onOrientationChanged, which repositions
            // the tablet layout.
            mStickerModeShortcut.setOrientationChangeListener(this);
            mStickerModeShortcut.setVisibility(View.INVISIBLE);
            mStickerModeShortcut.setModeSelectListener(this);
            viewLayout.addView(mStickerModeShortcut);
        }
    }

    @Override
    public void onDBUpdatePrepared(ContentValues values, File newFile) {
        boolean isNeedSEFData = false;
        CommandId commandId = getSelectedStickerCategoryCommandId(mCameraSettings.getStickerId());
        switch (commandId) {
            case STICKER_CATEGORY_MY_EMOJI:
            case STICKER_CATEGORY_LOCAL_CSC:
            case STICKER_CATEGORY_FACE_AR:
            case STICKER_CATEGORY_FACE_AR_3D:
            case STICKER_CATEGORY_FACE_AR_DOWNLOAD:
                if (mFaceCount > 0) {
                    isNeedSEFData = true;
                }
                break;
            case STICKER_CATEGORY_FRAME:
            case STICKER_CATEGORY_STAMP:
            case STICKER_CATEGORY_WATERMARK:
                isNeedSEFData = true;
                break;
            default:
                break;
        }

        if (isNeedSEFData) {
            // The same type value goes into the media content values and into the extended-format
            // block. The key name's own bytes serve as the block's payload.
            values.put("sef_file_type", 2864);
            String keyName = "Camera_Sticker_Info";
            SemExtendedFormatUtils.addData(newFile, keyName, keyName.getBytes(Charset.defaultCharset()), 2864);
        }
    }

    @Override
    public void onError(int error) {
    }

    @Override
    public void onFaceAlignmentData(@NonNull byte[] debugData) {
        // The data is handled on the main looper, so mFaceCount and the guide views are changed on
        // one thread. It is ignored unless the activity is running and this mode is active.
        mHandler.post(() -> {
            // For example, leading bytes 3,0,0,0 decode to a face count of 3.
            if (mCameraContext.isRunning() && mCameraContext.isShootingModeActivated()) {
                // face count is stored little-endian in the first four bytes
                mFaceCount = debugData[0] & 0xFF |
                        (debugData[1] & 0xFF) << 8 |
                        (debugData[2] & 0xFF) << 16 |
                        (debugData[3] & 0xFF) << 24;

                // In attach mode the face count only toggles the find-face text, and nothing is
                // passed back to the engine.
                if (mCameraSettings.isCreateMyEmojiAttachMode()) {
                    if (mFaceCount > 0) {
                        hideFindFaceGuideText();
                    } else {
                        showFindFaceGuideText();
                    }
                } else {
                    // While the list shows its guide-text background and there is no face, the
                    // find-face text and the data forwarding happen only for FACE_AR stickers.
                    if (mStickerList.isShowGuideTextBackground() && mFaceCount <= 0) {
                        int stickerRandomId;
                        if (mCameraSettings.getStickerId() == 2) {
                            stickerRandomId = mCameraSettings.getStickerRandomId();
                        } else {
                            stickerRandomId = mCameraSettings.getStickerId();
                        }
                        if (stickerRandomId != 0) {
                            PlugInStickerStorage.StickerInfo info = PlugInStickerStorage.getStickerInfo(stickerRandomId);
                            if (info.categoryCommandId == CommandId.STICKER_CATEGORY_FACE_AR) {
                                showFindFaceGuideText();
                                mEngine.setFaceAlignmentParameter(debugData);
                            }
                        }
                    } else if (isFaceAlignmentDataRequired()) {
                        // The first frame with a face after a selection shows the sticker guide
                        // once. mIsAlreadyShowStickerGuideText blocks repeats.
                        if (mFaceCount > 0 && !mIsAlreadyShowStickerGuideText) {
                            showStickerGuide();
                        }

                        if (getSelectedStickerCategoryCommandId(mCameraSettings.getStickerId()) != CommandId.STICKER_CATEGORY_FRAME) {
                            // Frames are excluded, and the find-face text changes only while idle
                            // or prepared, never during recording.
                            if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.IDLE
                                    || mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_PREPARED) {
                                if (mFaceCount > 0) {
                                    hideFindFaceGuideText();
                                } else if (mStickerGuideType == STICKER_GUIDE_TYPE_NONE
                                        || (mStickerGuideType == STICKER_GUIDE_TYPE_TEXT_WITH_IMAGE && !mStickerGuideGroup.isVisible())
                                        || (mStickerGuideType == STICKER_GUIDE_TYPE_TEXT && !mStickerGuideText.isVisible())) {
                                    showFindFaceGuideText();
                                }
                            }
                        }

                        // Every face-based or frame sticker gets the raw alignment data as an
                        // effect parameter, whether or not a face was found.
                        mEngine.setFaceAlignmentParameter(debugData);
                    }
                }
            }
        });
    }

    @Override
    public void onFacialAttributeResult(byte[] result) {
        // Facial-attribute results are forwarded on the main looper and dropped once the mode is
        // inactive.
        mHandler.post(() -> {
            if (mCameraContext.isShootingModeActivated()) {
                mEngine.setFacialAttributeParameter(result);
            }
        });
    }

    @Override
    public boolean onFlingDirection(int direction, int orientation) {
        return false;
    }

    @Override
    public void onGestureDetected(@NonNull byte[] result) {
        // Gesture results are forwarded the same way as facial attributes and are dropped when the
        // mode is inactive.
        mHandler.post(() -> {
            if (mCameraContext.isShootingModeActivated()) {
                mEngine.setGestureAttributeParameter(result);
            }
        });
    }

    @Override
    public void onHrmShutterDetected() {
        // An HRM trigger is ignored until at least one face has been seen. Otherwise it acts as a
        // shutter release with the HRM capture method.
        if (mFaceCount <= 0) {
            Log.d(TAG, "onHrmShutterDetected returned - face is not detected");
        } else {
            onShutterKeyReleased(CameraContext.CaptureMethod.HRM_SHUTTER);
        }
    }

    @Override
    public void onInactivate() {
        // Undoes onActivate. Engine callbacks, the broadcast receiver and the HRM listener are
        // removed in both branches. Everything else is removed only outside attach mode, where it
        // was set up.
        Log.v(TAG, "onInactivate");
        mEngine.unregisterPreviewEventListener(this);

        enableEngineCallbacks(false);
        CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);

        if (mCameraSettings.getCameraFacing() == 0 && mCameraSettings.getHrmShutter() == 1) {
            setHrmSensor(false);
        }

        if (!mCameraSettings.isCreateMyEmojiAttachMode()) {
            mGestureDetector.unregisterGestureEventListener(this);
            mGestureDetector = null;
            mBaseMenuController.setMainButtonClickListener(null);
            mBaseMenuController.unregisterSubQuickSettingVisibilityChangedListener(this);
            if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                mBaseMenuController.stickerModeEnable(false);
                mBaseMenuController.setStickerButtonOptClickListener(null);
            }

            mMenuManager.getBaseMenuController().getZoomSliderController().setSliderShowListener(null);
            mMenuManager.getBaseMenuController().getZoomSliderController().setSliderHideListener(null);
            mEngine.setPrepareDBUpdateListener(null);
            // Drops pending guide-hide and shortcut messages so they cannot fire after the mode is
            // gone.
            mHandler.removeCallbacksAndMessages(null);

            if (mCameraSettings.getStickerShootingMode() == 1) {
                // A video still recording or paused is stopped, or cancelled if under one second,
                // before the recording manager is unregistered.
                if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE
                        && mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORD_PREPARED) {
                    onStopRecordingRequested();
                }

                mEngine.getShutterTimerManager().setShutterTimerCaptureTriggerListener(null);
            }
            mRecordingManager.unregister();

            mStickerRectHandler.setStickerUpdateListener(null);

            // A random sticker does not outlive the mode. It is reset to none, and the preference
            // ensures the next activation starts empty.
            if (mCameraSettings.getStickerId() == 2) {
                mCameraSettings.setStickerId(0);
                mCameraSettings.setStickerRandomId(0);
                SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), PREF_KEY_STICKER_SET_NONE, true);
            }
            mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.STICKER, this);
            mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.STICKER_SHOOTING_MODE, this);
            mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.STICKER_SOUND_MUTE, this);

            if (Feature.SUPPORT_STICKER_EMOJI_UI || Feature.DEVICE_TABLET) {
                if (mCameraSettings.getCameraFacing() == 1) {
                    mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.BACK_CAMCORDER_RESOLUTION, this);
                } else {
                    mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.FRONT_CAMCORDER_RESOLUTION, this);
                }
            }
            // The rotation listener exists only while a MY_EMOJI sticker is selected, so only then
            // is it removed.
            if (getSelectedStickerCategoryCommandId(mCameraSettings.getStickerId()) == CommandId.STICKER_CATEGORY_MY_EMOJI) {
                CameraSensorManager.getInstance(mCameraContext).unregisterListener(this);
            }

            mPreviousStampId = mCameraSettings.getStickerId();
            mStickerList.setStickerListLayoutChangeListener(null);
            mStickerList.setStickerItemSelectListener(null);
            if (Feature.DEVICE_TABLET || !Feature.SUPPORT_STICKER_EMOJI_UI) {
                mStickerList.hideStickerList(false);
            }
            hideFindFaceGuideText();
            hideStickerGuide();
            hideStickerRectHandler();
            mIsAlreadyShowStickerGuideText = false;
            mIsStickerGuideTextEnabled = false;
            mBackButton.setVisibility(View.INVISIBLE);
            mStickerModeShortcut.setVisibility(View.INVISIBLE);
            if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                // When mIsSwitching is set, the list stays as it is and the center-button
                // animation is skipped. The flag is then cleared for the next inactivation.
                if(!mIsSwitching) {
                    mBaseMenuController.startStickerModeCenterButtonAnimation(false, true);
                    mStickerList.hideStickerList(true);
                    mBaseMenuController.resetMainButtonAnimation();
                    mBaseMenuController.hideView(16401);
                }
            } else {
                mBaseMenuController.hideView(16);
            }
            mIsSwitching = false;
            mCameraContext.unregisterCameraDialogListener(mCameraDialogListener);
            if (Feature.SUPPORT_WATERMARK) {
                // Ends a pending watermark location request and clears the loaded watermark text.
                CameraLocationManager.getInstance(mCameraContext).unregisterLocationManagerListener(mLocationManagerListener);
                WatermarkTextLoader.getInstance();
                WatermarkTextLoader.clear();
            }
            if (!mCameraSettings.isResizableMode()) {
                mCameraContext.unregisterPreviewLayoutChangedListener(this);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true to swallow the key. Attach mode swallows nothing, and outside it only
        // recording-related keys during an active recording are swallowed.
        boolean result = false;
        if (!mCameraSettings.isCreateMyEmojiAttachMode()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_CAMERA:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // While recording, a capture key is always swallowed. If control is available,
                    // the snapshot check still returns false in this mode.
                    if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE
                            && mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORD_PREPARED) {
                        if (!mRecordingManager.isRecordingControlAvailable()) {
                            Log.w(TAG, "Recording control is not available at this moment, ignore key down event");
                            result = true;
                        } else if (!isSnapShotAvailable()) {
                            Log.w(TAG, "returning capture key because recording snapshot is unavailable");
                            result = true;
                        }
                    }
                    break;

                case KeyEvent.KEYCODE_MEDIA_RECORD:
                    // A record key press during an active recording is swallowed. The stop happens
                    // on key up.
                    if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE
                            && mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORD_PREPARED) {
                        result = true;
                    }
                    break;

                default:
                    break;
            }
        }
        return result;
    }

    @Override
    public boolean onKeyDown(GLView view, KeyEvent event) {
        // Key events delivered to GL views are not handled here.
        return false;
    }

    @Override
    public boolean onKeyUp(GLView v, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returns true when the key was handled. If recording control is unavailable, every key is
        // swallowed outside attach mode.
        boolean result = false;
        if (!mCameraSettings.isCreateMyEmojiAttachMode()) {
            if (!mRecordingManager.isRecordingControlAvailable()) {
                Log.w(TAG, "Recording control is not available at this moment, ignore key up event");
                result = true;
            } else {
                switch (keyCode) {

                    case KeyEvent.KEYCODE_BACK:
                        // With the emoji UI, back first closes the list and nothing else happens.
                        if (Feature.SUPPORT_STICKER_EMOJI_UI && mStickerList.isVisible()) {
                            onStickerButtonOptClicked();
                            result = true;
                            break;
                        }
                        // During an active recording, back stops it only after one second of
                        // recording. The key is swallowed either way.
                        if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE
                                && mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORD_PREPARED) {
                            if (isStopRecordingAvailable()) {
                                stopRecording();
                            }
                            result = true;
                        } else if (Feature.SUPPORT_AR_EMOJI_MODE_USING_INTERNAL_SHOOTING_MODE_STICKER) {
                            // In the video sub-mode with the recorder IDLE, back is not handled
                            // and returns false.
                            if (mCameraContext.getCameraSettings().getStickerShootingMode() == 1
                                    && mRecordingManager.getRecordingState() == RecordingManager.RecordingState.IDLE) {
                                Log.w(TAG, "PrepareMediaRecorder running , ignore change to previous shootingMode");
                                break;
                            }
                            changeToPreviousShootingMode();
                            result = true;
                        }
                        break;

                    case KeyEvent.KEYCODE_MEDIA_RECORD:
                        // Record key up stops an active recording once it is at least one second
                        // long, and is swallowed either way.
                        if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE
                                && mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORD_PREPARED) {
                            if (isStopRecordingAvailable()) {
                                stopRecording();
                            }
                            result = true;
                        }
                        break;

                    default:
                        break;
                }
            }
        }
        return result;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Remembered for refreshStickerListPosition. The shortcut reshades its items for the new
        // orientation, and tablets re-lay the list and guides.
        mOrientation = orientation;
        if (mStickerModeShortcut != null) {
            mStickerModeShortcut.refreshShootingModeShortcutItemShader(orientation);
        }
        if (Feature.DEVICE_TABLET) {
            refreshStickerListPosition();
        }
    }

    private void refreshStickerListPosition() {
        // Needs the shortcut built by onCreateView. It places the list, shortcut and guide texts
        // for tablet orientations 1 and 3, using the preview's aspect ratio.
        if (mStickerModeShortcut != null) {
            Resolution.ASPECT_RATIO aspectRatio = Util.getAspectRatioType(Util.getAspectRatio(
                    mCameraContext.getPreviewLayoutRect().width(), mCameraContext.getPreviewLayoutRect().height()));
            final float bottomMargin = GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation)
                    + GLContext.getDimension(R.dimen.sticker_list_view_group_height);

            // For a 4:3 preview the usable height is width × 4/3. For example, 1600 px wide gives
            // 2133.3 and, with a 2560 full height, a list top of 2560 − 213.3 ≈ 2346.7 in
            // orientation 1. Other ratios use the full height.
            if (aspectRatio == Resolution.ASPECT_RATIO.RATIO_4x3) {
                mStickerList.setLeftTop(1, -(SCREEN_HEIGHT_FULL - SCREEN_WIDTH), SCREEN_HEIGHT_FULL - ((SCREEN_HEIGHT_FULL - SCREEN_WIDTH * 1.3333334F) / 2));
                mStickerList.setLeftTop(3, SCREEN_HEIGHT_FULL, -(SCREEN_HEIGHT_FULL - SCREEN_WIDTH * 1.3333334F) / 2);
                mStickerModeShortcut.setLeftTop(1, SCREEN_WIDTH - GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape) - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape), SCREEN_WIDTH * 1.3333334F - ((SCREEN_WIDTH * 1.3333334F - GLContext.getDimension(R.dimen.shooting_mode_shortcut_width)) / 2));
                mStickerModeShortcut.setLeftTop(3, GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape) + GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape), (SCREEN_WIDTH * 1.3333334F - GLContext.getDimension(R.dimen.shooting_mode_shortcut_width)) / 2);
                // The find-face text may not exist yet. It is positioned here only once it has
                // been created.
                if (mFindFaceGuideText != null) {
                    final float posY = SCREEN_WIDTH * 1.3333334F;
                    mFindFaceGuideText.setLeftTop(1, (SCREEN_WIDTH - mFindFaceGuideText.getHeight()) / 2, posY - ((posY - mFindFaceGuideText.getWidth()) / 2));
                    mFindFaceGuideText.setLeftTop(3, (SCREEN_WIDTH - mFindFaceGuideText.getHeight()) / 2, (SCREEN_WIDTH * 1.3333334F - mFindFaceGuideText.getWidth()) / 2);
                    mFindFaceGuideText.updateLayout();
                }

                if (mStickerGuideText != null) {
                    final float marginX = GLContext.getDimension(R.dimen.sticker_guide_side_margin)
                            + GLContext.getDimension(R.dimen.sticker_guide_text_top_margin_landscape);
                    final float screenHeightFullMin = SCREEN_WIDTH * 1.3333334F;
                    final float stickerGuideTextTopMargin = GLContext.getDimension(R.dimen.sticker_guide_text_top_margin);
                    mStickerGuideText.setLeftTop(0, (SCREEN_WIDTH - mStickerGuideText.getWidth()) / 2, GUIDE_TEXT_TOP_MARGIN + stickerGuideTextTopMargin + GLContext.getDimension(R.dimen.quick_setting_pos_x));
                    mStickerGuideText.setLeftTop(1, marginX - mStickerGuideText.getHeight()
                            + GLContext.getDimension(R.dimen.quick_setting_pos_x), (mStickerGuideText.getWidth() + screenHeightFullMin) / 2);
                    mStickerGuideText.setLeftTop(3, SCREEN_WIDTH - marginX - GLContext.getDimension(R.dimen.quick_setting_pos_x), (screenHeightFullMin - mStickerGuideText.getWidth()) / 2);
                    mStickerGuideText.updateLayout();
                }

                if (mStickerGuideGroup != null) {
                    mStickerGuideGroup.setLeftTop(1, (SCREEN_WIDTH - mStickerGuideGroup.getHeight()) / 2, (SCREEN_WIDTH * 1.3333334F - GUIDE_TEXT_TOP_MARGIN - bottomMargin - mStickerGuideGroup.getWidth()) / 2 +
                            GUIDE_TEXT_TOP_MARGIN + mStickerGuideGroup.getWidth() );
                    mStickerGuideGroup.setLeftTop(3, (SCREEN_WIDTH - mStickerGuideGroup.getHeight()) / 2 + mStickerGuideGroup.getHeight(), (SCREEN_WIDTH * 1.3333334F - GUIDE_TEXT_TOP_MARGIN - bottomMargin - mStickerGuideGroup.getWidth()) / 2 + GUIDE_TEXT_TOP_MARGIN);
                    mStickerGuideGroup.updateLayout();
                }
            } else {
                mStickerList.setLeftTop(1, -(SCREEN_HEIGHT_FULL - SCREEN_WIDTH), SCREEN_HEIGHT_FULL);
                mStickerList.setLeftTop(3, SCREEN_HEIGHT_FULL, 0);
                mStickerModeShortcut.setLeftTop(1, SCREEN_WIDTH - GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape) - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape),
                        SCREEN_HEIGHT_FULL - (SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.shooting_mode_shortcut_width)) / 2);
                mStickerModeShortcut.setLeftTop(3, GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape) + GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape),
                        (SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.shooting_mode_shortcut_width)) / 2);
                if (mFindFaceGuideText != null) {
                    mFindFaceGuideText.setLeftTop(1, (SCREEN_WIDTH - mFindFaceGuideText.getHeight()) / 2, SCREEN_HEIGHT_FULL - ((SCREEN_HEIGHT_FULL - mFindFaceGuideText.getWidth()) / 2));
                    mFindFaceGuideText.setLeftTop(3, (SCREEN_WIDTH - mFindFaceGuideText.getHeight()) / 2, (SCREEN_HEIGHT_FULL - mFindFaceGuideText.getWidth()) / 2);
                    mFindFaceGuideText.updateLayout();
                }

                if (mStickerGuideText != null) {
                    final float marginX = GLContext.getDimension(R.dimen.sticker_guide_side_margin)
                            + GLContext.getDimension(R.dimen.sticker_guide_text_top_margin_landscape);
                    final float stickerGuideTextTopMargin = GLContext.getDimension(R.dimen.sticker_guide_text_top_margin);
                    mStickerGuideText.setLeftTop(0, (SCREEN_WIDTH - mStickerGuideText.getWidth()) / 2, GUIDE_TEXT_TOP_MARGIN + stickerGuideTextTopMargin + GLContext.getDimension(R.dimen.quick_setting_pos_x));
                    mStickerGuideText.setLeftTop(1, marginX - mStickerGuideText.getHeight()
                            + GLContext.getDimension(R.dimen.quick_setting_pos_x), SCREEN_HEIGHT_FULL - ((SCREEN_HEIGHT_FULL - mStickerGuideText.getWidth()) / 2));
                    mStickerGuideText.setLeftTop(3, SCREEN_WIDTH - marginX - GLContext.getDimension(R.dimen.quick_setting_pos_x), (SCREEN_HEIGHT_FULL - mStickerGuideText.getWidth()) / 2);
                    mStickerGuideText.updateLayout();
                }

                if (mStickerGuideGroup != null) {
                    mStickerGuideGroup.setLeftTop(1, (SCREEN_WIDTH - mStickerGuideGroup.getHeight()) / 2, (SCREEN_HEIGHT - GUIDE_TEXT_TOP_MARGIN - bottomMargin - mStickerGuideGroup.getWidth()) / 2 +
                            GUIDE_TEXT_TOP_MARGIN + mStickerGuideGroup.getWidth());
                    mStickerGuideGroup.setLeftTop(3, (SCREEN_WIDTH - mStickerGuideGroup.getHeight()) / 2 + mStickerGuideGroup.getHeight(), (SCREEN_HEIGHT - GUIDE_TEXT_TOP_MARGIN - bottomMargin - mStickerGuideGroup.getWidth()) / 2 + GUIDE_TEXT_TOP_MARGIN);
                    mStickerGuideGroup.updateLayout();
                }
            }
            // Orientations 1 and 3 use the landscape list layout. The old isLandToPort is passed
            // before being set, so the list knows which layout came before.
            if (mOrientation == 1 || mOrientation == 3) {
                mStickerList.updateStickerListInLandscape(aspectRatio, mOrientation, isLandToPort, CommandId.COMMAND_ID_UNKNOWN);
                isLandToPort = true;
            } else {
                mStickerList.updateStickerListPosition(aspectRatio, isLandToPort, CommandId.COMMAND_ID_UNKNOWN);
                isLandToPort = false;
            }
            mStickerModeShortcut.refreshShootingModeShortcutItemShader(mOrientation);
            mStickerList.updateLayout();
            mStickerModeShortcut.updateLayout();
        }
    }

    @Override
    public boolean onPauseButtonClick() {
        // Pausing needs at least one second recorded and recording control available, the same
        // test as stopping.
        Log.v(TAG, "pauseRecording");
        boolean result;
        if (!isPauseRecordingAvailable()) {
            result = false;
        } else {
            updateRecordingLayout(RecordingManager.RecordingCommand.PAUSE_RECORDING);
            mRecordingManager.pauseVideoRecording();
            result = true;
        }
        return result;
    }

    @Override
    public void onPictureSaved() {
        // Sends a capture analytics event for the saved picture, with the sticker name. MY_EMOJI
        // is split into preloaded names and one user-created label, and no sticker sends nothing.
        int stickerId;
        if (mCameraSettings.getStickerId() == 2) {
            stickerId = mCameraSettings.getStickerRandomId();
        } else {
            stickerId = mCameraSettings.getStickerId();
        }

        if (stickerId != 0) {
            PlugInStickerStorage.StickerInfo info = PlugInStickerStorage.getStickerInfo(stickerId);
            if (info.categoryCommandId == CommandId.STICKER_CATEGORY_MY_EMOJI) {
                if (info.isPreloaded) {
                    SamsungAnalyticsLogUtil.sendSALog("0022", "avatar_default_" + info.stickerName);
                } else {
                    SamsungAnalyticsLogUtil.sendSALog("0022", "avatar_user_created");
                }
            } else {
                SamsungAnalyticsLogUtil.sendSALog("0022", info.stickerName);
            }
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
    public boolean onRecordKeyReleased(CameraContext.CaptureMethod method) {
        // Returns true when the key started or stopped something.
        boolean result = false;
        // In the video sub-mode, a release while the recorder is neither idle/prepared nor
        // recording/paused (so starting or stopping) is ignored.
        if (!isStartRecordingAvailable() && mCameraSettings.getStickerShootingMode() == 1
                && mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORDING
                && mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORD_PAUSED) {
            return result;
        }

        // An open emoji-UI list is closed before recording starts so it does not cover the
        // preview.
        if (Feature.SUPPORT_STICKER_EMOJI_UI && mStickerList.isVisible()) {
            onStickerButtonOptClicked();
        }

        // A Welnetix record command issued in photo sub-mode first moves the shortcut to video.
        if (method == CameraContext.CaptureMethod.WELNETIX_COMMAND
                && mCameraSettings.getStickerShootingMode() == 0) {
            mStickerModeShortcut.setMode(CommandId.SHOOTING_MODE_VIDEO);
        }

        if (mCameraSettings.getStickerShootingMode() == 1) {
            if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.IDLE
                    || mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_PREPARED) {
                // With facing 0 a voice command starts the shutter timer instead. When it fires,
                // onShutterTimerCaptureTriggered starts the recording.
                if (mCameraSettings.getCameraFacing() == 0 && method == CameraContext.CaptureMethod.VOICE_COMMAND) {
                    mEngine.startShutterTimer(method);
                    result = true;
                } else {
                    startRecording();
                    int stickerId;
                    if (mCameraSettings.getStickerId() == 2) {
                        stickerId = mCameraSettings.getStickerRandomId();
                    } else {
                        stickerId = mCameraSettings.getStickerId();
                    }

                    if (stickerId != 0) {
                        PlugInStickerStorage.StickerInfo info = PlugInStickerStorage.getStickerInfo(stickerId);
                        if (info.categoryCommandId == CommandId.STICKER_CATEGORY_MY_EMOJI) {
                            if (info.isPreloaded) {
                                SamsungAnalyticsLogUtil.sendSALog("0023", "avatar_default_" + info.stickerName);
                            } else {
                                SamsungAnalyticsLogUtil.sendSALog("0023", "avatar_user_created");
                            }
                        } else {
                            SamsungAnalyticsLogUtil.sendSALog("0023", info.stickerName);
                        }
                    }
                    result = true;
                }
            } else if (method == CameraContext.CaptureMethod.BUTTON || method == CameraContext.CaptureMethod.VOLUME_KEY
                    || method == CameraContext.CaptureMethod.BLE_SPEN) {
                if (isStopRecordingAvailable()) {
                    stopRecording();
                }
                result = true;
            }
        }
        return result;
    }

    @Override
    public void onRecordingEvent(RecordingManager.RecordingEvent event) {
        // When recording starts, AF events are followed so a touch AF can show the CAF button.
        // When it stops or is cancelled, the preview controls come back and the recorder is
        // prepared again.
        switch (event) {
            case RECORD_STARTED:
                mAeAfManager.setAutoFocusEventListener(this);
                if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                    mStickerModeShortcut.setVisibility(View.INVISIBLE);
                }
                break;

            case RECORD_STOPPED:
            case RECORD_CANCELLED:
                mAeAfManager.setAutoFocusEventListener(null);
                hideCAFButton();
                // Preparing again right away, while the activity is running, keeps the next start
                // quick.
                if (mCameraContext.isRunning()) {
                    mRecordingManager.prepareVideoRecording();
                }

                if (mBaseMenuController.isShutterProgressWheelVisible()) {
                    mBaseMenuController.endShutterProgressWheel();
                }
                hideRecordingButtonWithAnimation();
                mRecordingTimerIndicator.stop();
                // Stamp and watermark handles hidden at recording start come back once recording
                // ends.
                showStickerRectHandler();

                mBackButton.setVisibility(View.VISIBLE);
                mBaseMenuController.enableView(16384);
                mStickerModeShortcut.setVisibility(View.VISIBLE);
                if (Feature.DEVICE_TABLET || !Feature.SUPPORT_STICKER_EMOJI_UI) {
                    mStickerList.showStickerList(false);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRecordingMaxDurationReached() {
        // Reaching the maximum duration ends the recording with a toast, through the one-second
        // stop-or-cancel rule.
        CameraToast.makeText(mCameraContext, R.string.video_reach_size_limit, Toast.LENGTH_LONG).show();
        onStopRecordingRequested();
    }

    @Override
    public void onRecordingMaxFileSizeReached() {
        // At the size limit, recording restarts in a new file when the manager allows that.
        // Otherwise it stops.
        if (mRecordingManager.isStopAndRestartRecordingAvailable()) {
            CameraToast.makeText(mCameraContext,
                    mCameraContext.getContext().getString(R.string.video_reach_4g_and_restart_recording, "4GB"),
                    Toast.LENGTH_LONG).show();
            mRecordingManager.stopAndRestartVideoRecording(true);
        } else {
            onStopRecordingRequested();
        }
    }

    private boolean isStartRecordingAvailable() {
        // Start is possible only from IDLE or RECORD_PREPARED.
        return mRecordingManager.getRecordingState() == RecordingManager.RecordingState.IDLE
                || mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_PREPARED;
    }

    @Override
    public void onRecordingRestricted(boolean restricted) {
        // A restriction that arrives mid-recording stops the recording. Lifting a restriction does
        // nothing here.
        if (restricted) {
            onStopRecordingRequested();
        }
    }

    @Override
    public void onRecordingTick(long recordingTimeInMillis, long recordedFileSizeInByte) {
        Log.d(TAG, "onRecordingTick : elapsedTime = " + recordingTimeInMillis + ", fileSize = " + recordedFileSizeInByte);

        // The first tick, at 0 ms, starts the indicator with the time limit. Later ticks only
        // update the elapsed time.
        if (recordingTimeInMillis == 0) {
            mRecordingTimerIndicator.start(mRecordingManager.isRecordingTimeLimited(),
                    mRecordingManager.getMaxRecordingTimeLimitInSecond());
        } else {
            mRecordingTimerIndicator.updateRecordingTime(recordingTimeInMillis,
                    mRecordingManager.getMaxRecordingTimeLimitInSecond());
        }
    }

    @Override
    public boolean onResumeButtonClick() {
        Log.v(TAG, "resumeRecording");
        boolean result;
        // Resume applies only from RECORD_PAUSED. Audio focus is requested again before resuming.
        if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORD_PAUSED) {
            result = false;
        } else {
            mCameraContext.requestAudioFocus();
            updateRecordingLayout(RecordingManager.RecordingCommand.RESUME_RECORDING);
            mRecordingManager.resumeVideoRecording();
            result = true;
        }
        return result;
    }

    @Override
    public boolean onScrollDirection(int direction, int orientation, MotionEvent event) {
        // Returns true when a horizontal swipe was handled. Nothing is handled while base-menu
        // gestures are unavailable.
        boolean result = false;

        Log.v(TAG, "onScrollDirection direction : " + direction + ", orientation : " + orientation);
        if (!mBaseMenuController.isGestureControlAvailable()) {
            Log.w(TAG, "Don't use gesture event now.");
        } else if (!mCameraSettings.isCreateMyEmojiAttachMode() || (direction != 3 && direction != 1)) {
            if (Feature.DEVICE_TABLET) {
                direction = getDirection(orientation, direction);
            }
            switch (direction) {
                case 1:
                    mIsPreviewSwipe = true;
                    // A swipe over the open emoji-UI list briefly reveals the shortcut, which is
                    // hidden again after three seconds.
                    if (Feature.SUPPORT_STICKER_EMOJI_UI && !mIsShowStickerList && mStickerList.isVisible()) {
                        showStickerShootingModeShortcutWhenSwipe();
                    }
                    // Moves the photo/video focus right, logging and updating the center button
                    // only when the focus actually moved. The swipe is consumed either way.
                    if (mStickerModeShortcut != null && mStickerModeShortcut.requestFocusNextItem(View.FOCUS_RIGHT)) {
                        SamsungAnalyticsLogUtil.sendSALog("0002");
                        if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                            onStickerModeListClicked();
                        }
                    }
                    result = true;
                    break;

                case 3:
                    mIsPreviewSwipe = true;
                    if (Feature.SUPPORT_STICKER_EMOJI_UI && !mIsShowStickerList && mStickerList.isVisible()) {
                        showStickerShootingModeShortcutWhenSwipe();
                    }
                    // Moves the focus left, the mirror of direction 1.
                    if (mStickerModeShortcut != null && mStickerModeShortcut.requestFocusNextItem(View.FOCUS_LEFT)) {
                        SamsungAnalyticsLogUtil.sendSALog("0001");
                        if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                            onStickerModeListClicked();
                        }
                    }
                    result = true;
                    break;

                default:
                    break;
            }
        }
        return result;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Rotation-vector readings are forwarded only outside attach mode, while the activity runs
        // with this mode active and a MY_EMOJI sticker selected.
        if (!mCameraSettings.isCreateMyEmojiAttachMode()) {
            if (mCameraContext.isRunning() && mCameraContext.isShootingModeActivated()
                    && event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR ) {
                if (getSelectedStickerCategoryCommandId(mCameraSettings.getStickerId()) == CommandId.STICKER_CATEGORY_MY_EMOJI) {
                    float[] rotationVector = new float[4];
                    rotationVector[0] = event.values[0];
                    rotationVector[1] = event.values[1];
                    rotationVector[2] = event.values[2];
                    rotationVector[3] = event.values[3];

                    // The four rotation floats are packed into a 16-byte array in native byte
                    // order and handed to the engine.
                    ByteBuffer byteBuffer = ByteBuffer.allocate(4 * 4).order(ByteOrder.nativeOrder());
                    byteBuffer.asFloatBuffer().put(rotationVector).position(0);

                    mEngine.setSensorAttributeParameter(byteBuffer.array());
                }
            }
        }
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
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod method) {
        if (mStickerRectHandler != null && mStickerRectHandler.isStickerImageUpdating()) {
            Log.w(TAG, "return, Sticker image is updating.");
        } else {
            // A Welnetix photo command issued in video sub-mode first moves the shortcut to photo.
            if (method == CameraContext.CaptureMethod.WELNETIX_COMMAND
                    && mCameraSettings.getStickerShootingMode() == 1) {
                mStickerModeShortcut.setMode(CommandId.SHOOTING_MODE_PHOTO);
            }

            // The photo sub-mode takes a single capture. Video hands button, volume key and pen
            // releases to onRecordKeyReleased, and other methods do nothing.
            if (mCameraSettings.getStickerShootingMode() == 0) {
                mEngine.handleShutterReleased(method, Engine.CaptureType.SINGLE_CAPTURE);
            } else if (method == CameraContext.CaptureMethod.BUTTON || method == CameraContext.CaptureMethod.VOLUME_KEY
                    || method == CameraContext.CaptureMethod.BLE_SPEN) {
                onRecordKeyReleased(method);
            }
        }
        return true;
    }

    @Override
    public void onShutterTimerCanceled() {
        // Restores the menu views and the back button that were hidden when the timer started.
        mBaseMenuController.showView(-1);
        mBaseMenuController.enableView(224);
        mBaseMenuController.hideView(8192);
        if (mBackButton != null) {
            mBackButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onShutterTimerCaptureTriggered() {
        Log.d(TAG, "onShutterTimerCaptureTriggered");
        // The timer trigger listener is set only in the video sub-mode, so this starts a
        // recording.
        startRecording();
    }

    @Override
    public void onShutterTimerFinished() {
        // After a timer in the photo sub-mode the views return, unless review is 1. In the video
        // sub-mode different view masks are shown, and the mode button only when the emoji list is
        // hidden.
        if (mCameraSettings.getStickerShootingMode() == 0) {
            if (mCameraSettings.getReview() != 1) {
                mBaseMenuController.showView(-1);
                mBaseMenuController.enableView(16608);
                mBaseMenuController.hideView(8192);
                if (Feature.SUPPORT_STICKER_EMOJI_UI && mStickerList.isVisible()) {
                    mBaseMenuController.hideView(10);
                }
                if (mBackButton != null) {
                    mBackButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            mBaseMenuController.showView(449);
            mBaseMenuController.enableView(16576);
            if (Feature.SUPPORT_STICKER_EMOJI_UI && !mStickerList.isVisible()) {
                mBaseMenuController.showView(8);
            }
        }
    }

    @Override
    public void onShutterTimerStarted() {
        // The timer countdown menu is shown once and becomes the timer's event listener. The back
        // button hides for the countdown.
        if (!mMenuManager.isActive(MenuManager.MenuId.TIMER_COUNT)) {
            mEngine.getShutterTimerManager().setTimerEventListener((TimerCountingMenu) mMenuManager.showMenu(
                    MenuManager.MenuId.TIMER_COUNT));
            if (mBackButton != null) {
                mBackButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onSingleCaptureEvent(ShootingMode.CaptureEvent event) {
        // At the start of an attach-mode capture the face count is put on the activity's intent.
        // The circle image fades from 0.3 to 0.6 and stays there.
        if (event == ShootingMode.CaptureEvent.CAPTURE_STARTED && mCameraSettings.isCreateMyEmojiAttachMode()) {
            mCameraContext.getActivity().getIntent().putExtra("face_count", mFaceCount);
            AlphaAnimation alpha = new AlphaAnimation(CREATE_MY_EMOJI_GUIDE_BG_ALPHA_START, CREATE_MY_EMOJI_GUIDE_BG_ALPHA_END);
            alpha.setDuration(AnimationUtil.DURATION_NORMAL);
            alpha.setFillAfter(true);
            mCreateMyEmojiCircleImage.setAnimation(alpha);
            mCreateMyEmojiCircleImage.startAnimation();
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    @Override
    public void onSnapshotButtonClick() {
    }

    @Override
    public void onStartPreviewCompleted() {
        // Runs after every preview restart, for example a sub-mode switch. It repeats the engine
        // callback and detection setup that a new preview needs.
        Log.v(TAG, "onStartPreviewCompleted");
        enableEngineCallbacks(true);
        mEngine.enableFaceAlignment(true);
        if (isFacialAttributeRequired()) {
            mEngine.enableFacialAttribute(true);
        }
        setGestureDetectionMode();
        setSkinToneLevel();
        showStickerRectHandler();

        // Palm detection is turned off for video with facing 0 when it is enabled in settings.
        if (mCameraSettings.getStickerShootingMode() == 1
                && mCameraSettings.getPalmDetection() == 1
                && mCameraSettings.getCameraFacing() == 0) {
            mEngine.enablePalmDetection(false);
        }
        if (Feature.DEVICE_TABLET) {
            Resolution.ASPECT_RATIO aspectRatio = Util.getAspectRatioType(Util.getAspectRatio(
                    mCameraContext.getPreviewLayoutRect().width(), mCameraContext.getPreviewLayoutRect().height()));
            // On tablets, any last orientation other than 0 or 2 gets the landscape list layout.
            if (GLContext.getLastOrientation() != 0 && GLContext.getLastOrientation() != 2) {
                mStickerList.updateStickerListInLandscape(aspectRatio, GLContext.getLastOrientation(), false, CommandId.COMMAND_ID_UNKNOWN);
            } else {
                mStickerList.updateStickerListPosition(aspectRatio, false, CommandId.COMMAND_ID_UNKNOWN);
            }
        }
    }

    @Override
    public void onStartPreviewPrepared(Engine.MakerSettings makerSettings, Capability cap) {
        Log.v(TAG, "onStartPreviewPrepared");
    }

    @Override
    public void onStickerCoordinateUpdate(String data) {
        // Coordinates from the rect handler become effect parameters, so the engine draws the
        // stamp where the user dragged it.
        mEngine.setEffectParameter(data);
    }

    @Override
    public void onStickerImageUpdate(int type, Object bitmap, int width, int height) {
        // The stamp or watermark image from the rect handler is sent to the engine with its size.
        mEngine.setWatermarkData(type, bitmap, width, height);
    }

    @Override
    public void onStickerListLayoutChanged(boolean needAnimation) {
        // When the list shows its guide-text background, the face and sticker guides are hidden so
        // they do not overlap it.
        if (mStickerList.isShowGuideTextBackground()) {
            hideFindFaceGuideText();
            hideStickerGuide();
        }
        // With the emoji UI, an animated layout change that leaves the list hidden shows the
        // base-menu views again.
        if ((Feature.SUPPORT_STICKER_EMOJI_UI) && needAnimation && !mStickerList.isVisible()) {
            mBaseMenuController.showView(16395);
        }
    }

    @Override
    public void onStickerShootingModeSelected(int stickerShootingMode) {
        // The sub-mode is saved first, then the preview, timer trigger, dim state, palm detection
        // and HRM are switched to match it.
        mCameraSettings.setStickerShootingMode(stickerShootingMode);
        if (mMenuManager.getBaseMenuController().getZoomSliderController().isZoomSliderShowing()) {
            mMenuManager.getBaseMenuController().getZoomSliderController().hideZoomSlider();
        }
        if (stickerShootingMode == 0) {
            // Photo mode clears the timer trigger, so a timer there never starts a recording.
            mEngine.getShutterTimerManager().setShutterTimerCaptureTriggerListener(null);
            mEngine.changeToCameraPreview(27);
            mBaseMenuController.setDim(1, false);
            if (mCameraSettings.getPalmDetection() == 1 && mCameraSettings.getCameraFacing() == 0) {
                mEngine.enablePalmDetection(true);
            }
            if (mCameraSettings.getCameraFacing() == 0) {
                if (Feature.SUPPORT_HEART_RATE_SENSOR_SHUTTER) {
                    setHrmSensor(true);
                }
                SamsungAnalyticsLogUtil.setSAScreenId("411");
            } else {
                SamsungAnalyticsLogUtil.setSAScreenId("401");
            }
        } else {
            // Video mode resets AE/AF and registers the timer trigger. Its dim state follows
            // whether recording is restricted.
            mAeAfManager.resetAeAfAwb();
            mEngine.getShutterTimerManager().setShutterTimerCaptureTriggerListener(this);
            mEngine.changeToEffectRecordingPreview();
            mBaseMenuController.setDim(1, mRecordingManager.isRecordingRestricted());
            setHrmSensor(false);
            if (mCameraSettings.getCameraFacing() == 0) {
                if (mCameraSettings.getPalmDetection() == 1) {
                    mEngine.enablePalmDetection(false);
                }

                SamsungAnalyticsLogUtil.setSAScreenId("420");
            } else {
                SamsungAnalyticsLogUtil.setSAScreenId("421");
            }
        }
    }

    @Override
    public void onStickerModeListClicked() {
        // When the list is visible the mode button hides. The center-button animation runs either
        // way.
        if (Feature.SUPPORT_STICKER_EMOJI_UI) {
            if (mStickerList.isVisible()) {
                mBaseMenuController.hideView(8);
            }
            mBaseMenuController.startStickerModeCenterButtonAnimation(true, !mStickerList.isVisible());
        }
    }

    @Override
    public void onStopButtonClick() {
        // Repeated stop taps are ignored while a stop is in progress. A recording under one second
        // is not stopped here.
        if (!mIsRecordingStopping) {
            if (isStopRecordingAvailable()) {
                stopRecording();
            } else {
                Log.d(TAG, "onStopButtonClick : already stopping" + " - recordingTime = " + mRecordingManager.getCurrentRecordingFileTimeInSecond());
            }
        }
    }

    @Override
    public void onSwitchButtonClick() {
    }

    @Override
    public void onStickerButtonOptClicked() {
        // Toggles the list. Hiding it records mIsShowStickerList = true. Showing it also cancels a
        // pending shortcut re-hide.
        if (mStickerList.isVisible()) {
            mIsShowStickerList = true;
            mBaseMenuController.startMainButtonAnimation(false);
            mStickerList.hideStickerList(true);
            mStickerModeShortcut.hideStickerList(true);
            mStickerModeShortcut.updateLayout();
        } else {
            mIsShowStickerList = false;
            mBaseMenuController.startMainButtonAnimation(true);

            mStickerList.showStickerList(true);
            mStickerModeShortcut.showStickerList(true);
            mStickerModeShortcut.updateLayout();

            if (mHandler.hasMessages(SHOW_STICKER_SHOOTING_MODE_SHORTCUT_MSG)) {
                mHandler.removeMessages(SHOW_STICKER_SHOOTING_MODE_SHORTCUT_MSG);
            }
        }
    }

    @Override
    public void enableStickerShootingModeList(boolean enable) {
        // false shows the shortcut. true hides it only while the list is visible, and otherwise
        // changes nothing.
        if (!enable) {
            mStickerModeShortcut.setVisibility(View.VISIBLE);
        } else if (mStickerList.isVisible()) {
            mStickerModeShortcut.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void isSwitchingInStickerMode(boolean isSwitching) {
        mIsSwitching = isSwitching;
    }

    @Override
    public void onStopRecordingRequested() {
        // Stops a recording of at least one second. A shorter one is cancelled: at 0 s the
        // recording is discarded instead of saved.
        if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE
                && mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORD_PREPARED) {
            if (isStopRecordingAvailable()) {
                stopRecording();
            } else {
                cancelRecording();
            }
        }
    }

    @Override
    public void onSubQuickSettingVisibilityChanged(boolean visible) {
        // While the sub quick setting is open, guides are disabled and any visible guide is
        // hidden. The "already shown" flag is reset so it can appear again.
        mIsStickerGuideTextEnabled = !visible;
        if (visible && mStickerGuideText.isVisible()) {
            mIsAlreadyShowStickerGuideText = false;
            hideStickerGuide();
        }
    }

    @Override
    public void onTouchAfFocused() {
        // A touch AF during recording or pause shows the CAF button, unless focus mode is 0 or the
        // zoom slider is open.
        if ((mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORDING
                || mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_PAUSED)
                && Feature.SUPPORT_RECORDING_TOUCH_AF) {
            if (mCameraSettings.getFocusMode() != 0 &&
                    !mMenuManager.getBaseMenuController().getZoomSliderController().isZoomSliderShowing()) {
                showCAFButton();
            }
        }
    }

    @Override
    public boolean onVideoDBUpdatePreparedEvent(ContentValues values) {
        return false;
    }

    @Override
    public void onVideoSaved() {
    }

    @Override
    public void onZoomSliderHide() {
        // When the slider closes while idle, the phone emoji UI refreshes its mute button. Other
        // layouts show the list again.
        if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.IDLE
                || mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_PREPARED) {
            if (!Feature.DEVICE_TABLET && Feature.SUPPORT_STICKER_EMOJI_UI) {
                if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                    updateSoundMuteButton();
                }
            } else {
                mStickerList.showStickerList(false);
            }
        }
    }

    @Override
    public void onZoomSliderShow() {
        // Opening the zoom slider drops touch AE/AF and the CAF button, and hides the mute button
        // and list so the slider has room.
        mAeAfManager.resetAeAfAwb();
        hideCAFButton();

        if (!Feature.DEVICE_TABLET && Feature.SUPPORT_STICKER_EMOJI_UI) {
            if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                hideSoundMuteButton();
            }

            if (mStickerList.isVisible()) {
                mBaseMenuController.startMainButtonAnimation(false);
                mStickerList.hideStickerList(true);
                mStickerModeShortcut.hideStickerList(true);
                mStickerModeShortcut.updateLayout();
            }
        } else {
            mStickerList.hideStickerList(false);
        }

        if (mStickerList.isExpanded()) {
            mStickerList.collapse();
        }

    }

    @Override
    public void startRecording() {
        // The layout switches before recording starts. The stopping flag is cleared and the CAF
        // button undimmed for the new recording.
        updateRecordingLayout(RecordingManager.RecordingCommand.START_RECORDING);
        mRecordingManager.startVideoRecording();
        mIsRecordingStopping = false;
        setRecordingButtonsDim(false);
    }

    @Override
    public void stopRecording() {
        // The timer is given the final total time before the layout change, so it shows the
        // complete duration.
        Log.d(TAG, "stopRecording");
        mIsRecordingStopping = true;
        mRecordingTimerIndicator.updateRecordingTime(mRecordingManager.getTotalRecordingTime(),
                mRecordingManager.getMaxRecordingTimeLimitInSecond());
        updateRecordingLayout(RecordingManager.RecordingCommand.STOP_RECORDING);
        setRecordingButtonsDim(true);
        mRecordingManager.stopVideoRecording();
    }

    private boolean changeToPreviousShootingMode() {
        // Does nothing while the recording-to-mode animation runs. Otherwise it launches the mode
        // and facing stored before AR emoji, and returns whether the launch happened.
        boolean launched = false;
        if (!mCameraContext.getVisualInteractionProvider().isRecordingToShootingModeAnimationRunning()) {
            CommandId commandId = CameraShootingMode.getCommandId(mCameraSettings.getPreviousShootingModeForAREmoji());
            int dstCameraFacing = CameraShootingMode.getCameraFacingByCommandId(commandId,
                    mCameraSettings.getPreviousCameraFacingForAREmoji());
            mBaseMenuController.refreshMainButton(CommandId.SHOOTING_MODE_STICKER, commandId);

            SamsungAnalyticsLogUtil.sendSALog("4066");
            CommandInterface commandReceiver = mCameraContext.getCommandReceiver();
            // The launch flag is true when the target facing differs from the current one. It is
            // then replaced by the launcher's result.
            launched = mCameraSettings.getCameraFacing() != dstCameraFacing;
            launched = commandReceiver.onLaunchShootingMode(commandId, launched);
        }
        return launched;
    }

    private void enableEngineCallbacks(boolean enable) {
        // Face alignment is always registered or cleared. Facial-attribute and gesture callbacks
        // are handled outside attach mode only, matching what that mode needs.
        mEngine.getCallbackManager().setFaceAlignmentEventCallback(enable ? this : null);
        if (!mCameraSettings.isCreateMyEmojiAttachMode()) {
            mEngine.getCallbackManager().setFacialAttributeEventCallback(enable ? this : null);
            mEngine.getCallbackManager().setGestureAttributeEventCallback(enable ? this : null);
        }
    }

    // Rotates the swipe direction according to the device orientation
    private int getDirection(int orientation, int direction) {
        // Orientation 1 turns the direction by one step and orientation 3 by three, modulo 4. For
        // example, direction 1 becomes 2 under orientation 1 and 0 under orientation 3.
        if (orientation == 1) {
            direction = (direction + 1) % 4;
        } else if (orientation == 3) {
            direction = (direction + 3) % 4;
        }
        return direction;
    }

    private CommandId getSelectedStickerCategoryCommandId(int stickerId) {
        // Id 0 gives EMPTY. Id 2 is replaced by the stored random id before looking up the
        // category.
        CommandId result;
        if (stickerId == 0) {
            result = CommandId.EMPTY;
        } else {
            if (stickerId == 2) {
                stickerId = mCameraSettings.getStickerRandomId();
            }
            result = PlugInStickerStorage.getStickerInfo(stickerId).categoryCommandId;
        }
        return result;
    }

    private void hideCAFButton() {
        Log.d(TAG, "hideCAFButton");
        // Hides only a CAF button that exists and is visible.
        if (mCafButton != null && mCafButton.isVisible()) {
            mCafButton.setVisibility(View.INVISIBLE);
        }
    }

    private void hideFindFaceGuideText() {
        if (mFindFaceGuideText != null) {
            mFindFaceGuideText.setVisibility(View.INVISIBLE);
        }
    }

    private void hideRecordingButtonWithAnimation() {
        // Brings back the shooting-mode controls and runs the recording-to-mode animation on
        // base-menu view 1.
        mBaseMenuController.enableView(32);
        mBaseMenuController.showView(-12);
        mBaseMenuController.hideView(8192);
        mBaseMenuController.startRecordingToShootingModeAnimation(CommandId.SHOOTING_MODE_VIDEO,
                mBaseMenuController.getView(1));

    }

    private void hideStickerGuide() {
        // Both guide views are hidden. They exist only outside attach mode.
        mStickerGuideGroup.setVisibility(View.INVISIBLE);
        mStickerGuideText.setVisibility(View.INVISIBLE);
    }

    private void hideStickerRectHandler() {
        // Hides both the handles and the touch overlay. It is safe to call before the handler
        // exists.
        if (mStickerRectHandler != null) {
            mStickerRectHandler.hideRectHandler();
            mStickerRectHandler.hideStickerTouchOverlay();
        }
    }

    private void hideSoundMuteButton() {
        // Hides the button only when the emoji UI built it.
        if (Feature.SUPPORT_STICKER_EMOJI_UI && mSoundMuteButton != null) {
            mSoundMuteButton.setVisibility(View.INVISIBLE);
        }
    }

    private void initRecentSticker() {
        // If "none" was stored, the mode starts empty. A random selection (2) is kept as it is.
        // Otherwise the first recent-list entry is restored when its package still exists.
        if (SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), PREF_KEY_STICKER_SET_NONE, false)) {
            mCameraSettings.setStickerId(0);
        } else if (mCameraSettings.getStickerId() != 2) {
            List<String> stickerList = Util.getStringArrayList(SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(),
                    "sticker_recent_list", ""));
            // An empty recent list gives "", which leaves the stored sticker id unchanged.
            String recentSticker = stickerList.stream().findFirst().orElse("");
            if (!recentSticker.isEmpty()) {
                // Recent entries are two fields separated by a colon. The second is checked as a
                // package, and both are used for the lookup.
                String[] stickerStr = recentSticker.split(":");
                if (!PlugInStickerStorage.isStickerPackageExist(stickerStr[1])) {
                    mCameraSettings.setStickerId(0);
                } else {
                    PlugInStickerStorage.StickerInfo resultSticker = PlugInStickerStorage.getStickerInfo(stickerStr[1], stickerStr[0]);
                    // Preloaded stickers are restored directly. Downloaded ones only if their
                    // per-user overlay directory for that type and package still exists, otherwise
                    // the id becomes 0.
                    if (resultSticker.isPreloaded) {
                        Log.d(TAG, "initRecentSticker = " + resultSticker.packageName);
                        mCameraSettings.setStickerId(resultSticker.id);
                    } else {
                        String path = "/data/overlays/sticker/" + UserHandle.semGetMyUserId() + "/"
                                + resultSticker.stickerType + "/" + resultSticker.packageName;
                        File stickerDirectory = new File(path);
                        if (stickerDirectory.exists()) {
                            Log.d(TAG, "initRecentSticker = " + resultSticker.packageName);
                            mCameraSettings.setStickerId(resultSticker.id);
                        } else {
                            Log.e(TAG, "initRecentSticker failed = " + resultSticker.packageName + " is invalid package");
                            mCameraSettings.setStickerId(0);
                        }
                    }
                }
            }
        }
    }

    private boolean isFaceAlignmentDataRequired() {
        // True for the face, frame and MY_EMOJI categories. onFaceAlignmentData forwards alignment
        // data and manages guides only for these.
        boolean result;
        CommandId commandId = getSelectedStickerCategoryCommandId(mCameraSettings.getStickerId());
        switch (commandId) {
            case STICKER_CATEGORY_LOCAL_CSC:
            case STICKER_CATEGORY_FACE_AR:
            case STICKER_CATEGORY_FACE_AR_3D:
            case STICKER_CATEGORY_FACE_AR_DOWNLOAD:
            case STICKER_CATEGORY_FRAME:
            case STICKER_CATEGORY_MY_EMOJI:
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    private boolean isFacialAttributeRequired() {
        // True only for face or frame stickers that carry the "expression" scene. Any other
        // sticker in those categories falls through to false.
        boolean result;
        CommandId commandId = getSelectedStickerCategoryCommandId(mCameraSettings.getStickerId());
        switch (commandId) {
            case STICKER_CATEGORY_LOCAL_CSC:
            case STICKER_CATEGORY_FACE_AR:
            case STICKER_CATEGORY_FACE_AR_3D:
            case STICKER_CATEGORY_FACE_AR_DOWNLOAD:
            case STICKER_CATEGORY_FRAME:
                if (PlugInStickerStorage.isSceneDetectSticker(PlugInStickerStorage.getStickerInfo(commandId,
                        mCameraSettings.getStickerId() == 2 ?
                                mCameraSettings.getStickerRandomId() : mCameraSettings.getStickerId()), "expression")) {
                    result = true;
                    break;
                }

            default:
                result = false;
                break;
        }
        return result;
    }

    private boolean isPauseRecordingAvailable() {
        // Pause needs at least one whole second of the current file and recording control
        // available.
        return mRecordingManager.getCurrentRecordingFileTimeInSecond() >= 1
                && mRecordingManager.isRecordingControlAvailable();
    }

    private boolean isStopRecordingAvailable() {
        // Stop uses the same one-second rule as pause. Shorter recordings are cancelled by
        // onStopRecordingRequested.
        return mRecordingManager.getCurrentRecordingFileTimeInSecond() >= 1
                && mRecordingManager.isRecordingControlAvailable();
    }

    private void makeCreateMyEmojiGuide() {
        // Builds the create-my-emoji circle image, title and two guide lines. Only the circle
        // starts hidden.
        final int screenWidth = GLContext.getScreenWidthPixels();
        final float imageTop = GLContext.getDimension(R.dimen.normal_ratio_preview_top) -
                GLContext.getDimension(R.dimen.create_my_emoji_guide_image_top);
        // The circle spans from just above the normal preview top down to the bottom baseline.
        final float imageHeight = GLContext.getScreenHeightPixelsExceptNavigation()
                - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation)
                - imageTop;

        mCreateMyEmojiCircleImage = new GLImage(mCameraContext.getGLContext(), 0, imageTop, screenWidth, imageHeight, true,
                R.drawable.camera_avatar_create_position3);
        mCreateMyEmojiCircleImage.setAlpha(CREATE_MY_EMOJI_GUIDE_BG_ALPHA_START);
        mCreateMyEmojiCircleImage.setVisibility(View.INVISIBLE);
        mViewLayout.addView(mCreateMyEmojiCircleImage);

        GLText title = new GLText(mCameraContext.getGLContext(), 0, 0,
                screenWidth, GLContext.getDimension(R.dimen.shooting_mode_shortcut_height),
                GLContext.getString(R.string.create_my_emoji_title),
                GLContext.getDimension(R.dimen.create_my_emoji_title_text_size) * mCameraContext.getFontScale());
        title.setAlign(2, 2);
        title.setStroke(true, GLContext.getInteger(R.integer.default_stroke_width),
                GLContext.getColor(R.color.default_text_stroke_color));
        title.setShadowVisibility(false);
        title.setTextFont(Util.getRobotoBold());
        mViewLayout.addView(title);

        final float textWidth = GLContext.getDimension(R.dimen.create_my_emoji_guide_text_width);
        final float textHeight = GLContext.getDimension(R.dimen.create_my_emoji_guide_text_height);
        final float textLeft = (screenWidth - textWidth) / 2;
        final float textTop = GLContext.getScreenHeightPixelsExceptNavigation() -
                GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation) -
                textHeight;
        final float lineSpacing = GLContext.getDimension(R.dimen.default_text_line_spacing);

        // Measure text height
        final String bold = GLContext.getString(R.string.create_my_emoji_guide_1);
        final float boldSize = GLContext.getDimension(R.dimen.create_my_emoji_guide_bold_text_size) * mCameraContext.getFontScale();
        final Typeface boldTypeface = Util.getRobotoBold();
        final int boldLine = GLText.measureRows(textWidth, bold, boldSize, boldTypeface);
        // Block height is rows × line height plus spacing between rows. For example, 2 rows of 50
        // px with 10 px spacing give 110 px.
        final float boldHeight = Util.getStringHeight(bold, boldSize, boldTypeface) * boldLine + ((boldLine - 1) * lineSpacing);

        final String light = GLContext.getString(R.string.create_my_emoji_guide_2);
        final float lightSize = GLContext.getDimension(R.dimen.create_my_emoji_guide_light_text_size) * mCameraContext.getFontScale();
        final Typeface lightTypeface = Util.getRobotoLightFont();
        final int lightLine = GLText.measureRows(textWidth, light, lightSize, lightTypeface);
        final float lightHeight = Util.getStringHeight(light, lightSize, lightTypeface) * lightLine + ((lightLine - 1) * lineSpacing);

        // Create guide texts
        final float top1 = textTop + (textHeight - (boldHeight + lightHeight + lineSpacing)) / 2;
        // The bold and light blocks plus one spacing are centered in the text box, and the light
        // block starts one spacing below the bold one.
        final float top2 = top1 + boldHeight + lineSpacing;

        mCreateMyEmojiGuideBoldText = new GLText(mCameraContext.getGLContext(), textLeft, top1, textWidth, boldHeight, bold, boldSize, boldTypeface, GLContext.getColor(R.color.default_text_color), false);
        mCreateMyEmojiGuideBoldText.setAlign(2, 2);
        mCreateMyEmojiGuideBoldText.setStroke(true, GLContext.getInteger(R.integer.default_stroke_width),
                GLContext.getColor(R.color.default_text_stroke_color));
        mViewLayout.addView(mCreateMyEmojiGuideBoldText);

        mCreateMyEmojiGuideLightText = new GLText(mCameraContext.getGLContext(), textLeft, top2, textWidth, lightHeight, light, lightSize, lightTypeface, GLContext.getColor(R.color.default_text_color), false);
        mCreateMyEmojiGuideLightText.setAlign(2, 2);
        mCreateMyEmojiGuideLightText.setStroke(true, GLContext.getInteger(R.integer.default_stroke_width),
                GLContext.getColor(R.color.default_text_stroke_color));
        mViewLayout.addView(mCreateMyEmojiGuideLightText);
    }

    private void makeFindFaceGuideText() {
        // Built on first use. It is centered vertically between the guide top margin and the
        // bottom margin, and rotatable for landscape.
        final float marginX = GLContext.getDimension(R.dimen.sticker_guide_side_margin);
        float guideTextWidth = (SCREEN_WIDTH - marginX * 2);
        int rows = GLText.measureRows(guideTextWidth, GLContext.getString(R.string.face_detection_text), GUIDE_TEXT_FONT_SIZE * mCameraContext.getFontScale(), GUIDE_TEXT_TYPEFACE);
        float guideTextHeight = Util.getStringHeight(GLContext.getString(R.string.face_detection_text), GUIDE_TEXT_FONT_SIZE * mCameraContext.getFontScale(), GUIDE_TEXT_TYPEFACE) * rows + GLContext.getDimension(R.dimen.default_text_line_spacing) * (rows - 1);
        float bottomMargin = GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation) + GLContext.getDimension(R.dimen.sticker_list_view_group_height);
        // Attach mode has no sticker list, so the list height is taken back out of the bottom
        // margin.
        if (mCameraSettings.isCreateMyEmojiAttachMode()) {
            bottomMargin = bottomMargin - GLContext.getDimension(R.dimen.sticker_list_view_group_height);
        }
        mFindFaceGuideText = new GLText(mCameraContext.getGLContext(), 0, 0, guideTextWidth, guideTextHeight,
                GLContext.getString(R.string.face_detection_text), GUIDE_TEXT_FONT_SIZE * mCameraContext.getFontScale(), GLContext.getColor(R.color.default_text_color), false);
        mFindFaceGuideText.setStroke(true, GLContext.getInteger(R.integer.default_stroke_width),
                GLContext.getColor(R.color.default_text_stroke_color));
        mFindFaceGuideText.setAlign(2, 2);
        mFindFaceGuideText.setTextFont(GUIDE_TEXT_TYPEFACE);
        mFindFaceGuideText.setBypassTouch(true);
        mFindFaceGuideText.setRotatable(true);
        mFindFaceGuideText.setLeftTop(0, (SCREEN_WIDTH - mFindFaceGuideText.getWidth()) / 2, (SCREEN_HEIGHT - GUIDE_TEXT_TOP_MARGIN - bottomMargin - mFindFaceGuideText.getHeight()) / 2 + GUIDE_TEXT_TOP_MARGIN);
        // On tablets the landscape positions come from refreshStickerListPosition. Phones compute
        // them here, with width and height swapped for the rotated text.
        if (Feature.DEVICE_TABLET) {
            refreshStickerListPosition();
        } else {
            mFindFaceGuideText.setLeftTop(1, (SCREEN_WIDTH - mFindFaceGuideText.getHeight()) / 2, (SCREEN_HEIGHT - GUIDE_TEXT_TOP_MARGIN - bottomMargin - mFindFaceGuideText.getWidth()) / 2 +
                    GUIDE_TEXT_TOP_MARGIN + mFindFaceGuideText.getWidth());
            mFindFaceGuideText.setLeftTop(3, (SCREEN_WIDTH - mFindFaceGuideText.getHeight()) / 2 + mFindFaceGuideText.getHeight(), (SCREEN_HEIGHT - GUIDE_TEXT_TOP_MARGIN - bottomMargin - mFindFaceGuideText.getWidth()) / 2 + GUIDE_TEXT_TOP_MARGIN);
        }
        mFindFaceGuideText.setVisibility(View.INVISIBLE);
        mViewLayout.addView(mFindFaceGuideText);
    }

    private void makeStickerGuide() {
        // Builds the image-plus-text guide group and the plain guide text. Both start empty and
        // hidden until refreshStickerGuide fills them.
        final float imageSize =  GLContext.getDimension(R.dimen.sticker_face_detection_indicator_image_size);
        final float imageTextMargin = GLContext.getDimension(R.dimen.sticker_face_detection_indicator_image_text_margin);
        final float marginX = GLContext.getDimension(R.dimen.sticker_guide_text_side_margin);
        final float guideTextWidth = (SCREEN_WIDTH - marginX * 2);

        // The initial group height is image + margin + one font-size line. refreshStickerGuide
        // resizes it for the real text.
        final float viewGroupHeight = imageSize + imageTextMargin + GUIDE_TEXT_FONT_SIZE;
        final float bottomMargin = GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation) + GLContext.getDimension(R.dimen.sticker_list_view_group_height);
        mStickerGuideGroupImage = new GLImage(mCameraContext.getGLContext(), (guideTextWidth - imageSize) / 2, 0, imageSize, imageSize, true, 0);
        mStickerGuideGroupText = new GLText(mCameraContext.getGLContext(), 0, imageSize + imageTextMargin, guideTextWidth, GUIDE_TEXT_FONT_SIZE, "", GUIDE_TEXT_FONT_SIZE * mCameraContext.getFontScale(), GLContext.getColor(R.color.default_text_color), false);
        mStickerGuideGroupText.setStroke(true, GLContext.getInteger(R.integer.default_stroke_width),
                GLContext.getColor(R.color.default_text_stroke_color));
        mStickerGuideGroupText.setAlign(2, 2);
        mStickerGuideGroupText.setTextFont(GUIDE_TEXT_TYPEFACE);
        mStickerGuideGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, 0, guideTextWidth, viewGroupHeight);
        mStickerGuideGroup.setBypassTouch(true);
        mStickerGuideGroup.setRotatable(true);
        // Centered between the guide top and the list bottom. Orientations 1 and 3 swap width and
        // height for the rotated group.
        mStickerGuideGroup.setLeftTop(0, ( SCREEN_WIDTH - mStickerGuideGroup.getWidth() ) / 2, (SCREEN_HEIGHT - GUIDE_TEXT_TOP_MARGIN - bottomMargin - mStickerGuideGroup.getHeight()) / 2 + GUIDE_TEXT_TOP_MARGIN);
        mStickerGuideGroup.setLeftTop(1, ( SCREEN_WIDTH - mStickerGuideGroup.getHeight() ) / 2, (SCREEN_HEIGHT - GUIDE_TEXT_TOP_MARGIN - bottomMargin - mStickerGuideGroup.getWidth()) / 2 + GUIDE_TEXT_TOP_MARGIN + mStickerGuideGroup.getWidth());
        mStickerGuideGroup.setLeftTop(3, (SCREEN_WIDTH - mStickerGuideGroup.getHeight()) / 2 + mStickerGuideGroup.getHeight(), (SCREEN_HEIGHT - GUIDE_TEXT_TOP_MARGIN - bottomMargin - mStickerGuideGroup.getWidth()) / 2 + GUIDE_TEXT_TOP_MARGIN);
        mStickerGuideGroup.addView(mStickerGuideGroupImage);
        mStickerGuideGroup.addView(mStickerGuideGroupText);
        mViewLayout.addView(mStickerGuideGroup);

        mStickerGuideText = new GLText(mCameraContext.getGLContext(), 0, 0, guideTextWidth, GUIDE_TEXT_FONT_SIZE, "", GUIDE_TEXT_FONT_SIZE * mCameraContext.getFontScale(), GLContext.getColor(R.color.default_text_color), false);
        mStickerGuideText.setStroke(true, GLContext.getInteger(R.integer.default_stroke_width),
                GLContext.getColor(R.color.default_text_stroke_color));
        mStickerGuideText.setAlign(2, 2);
        mStickerGuideText.setTextFont(GUIDE_TEXT_TYPEFACE);
        mStickerGuideText.setBypassTouch(true);
        mStickerGuideText.setRotatable(true);

        final float stickerGuideTextTopMargin = GLContext.getDimension(R.dimen.sticker_guide_text_top_margin);
        final float marginX1 = GLContext.getDimension(R.dimen.sticker_guide_side_margin)
                + GLContext.getDimension(R.dimen.sticker_guide_text_top_margin_landscape);

        // On phones the plain guide text sits under the top margin in portrait and is centered in
        // landscape. Tablets stack the action bar, padding and quick setting heights instead.
        if (!Feature.DEVICE_TABLET) {
            mStickerGuideText.setLeftTop(0, (SCREEN_WIDTH - mStickerGuideText.getWidth()) / 2, GUIDE_TEXT_TOP_MARGIN + stickerGuideTextTopMargin + GLContext.getDimension(R.dimen.quick_setting_pos_x));
            mStickerGuideText.setLeftTop(1, SCREEN_WIDTH - marginX1 - mStickerGuideText.getHeight(), (SCREEN_HEIGHT - GUIDE_TEXT_TOP_MARGIN - bottomMargin - mStickerGuideText.getWidth()) / 2
                    + GUIDE_TEXT_TOP_MARGIN + mStickerGuideText.getWidth());
            mStickerGuideText.setLeftTop(3, SCREEN_WIDTH - marginX1, (SCREEN_HEIGHT - GUIDE_TEXT_TOP_MARGIN - bottomMargin - mStickerGuideText.getWidth()) / 2 + GUIDE_TEXT_TOP_MARGIN);
        } else {
            final float tabletTextTopMargin = GLContext.getDimension(R.dimen.base_menu_action_bar_group_height)
                    + GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding)
                    + GLContext.getDimension(R.dimen.quick_setting_height)
                    + stickerGuideTextTopMargin;
            final float tabletTextTopMarginLandscape = GLContext.getDimension(R.dimen.base_menu_action_bar_group_height)
                    + GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding_landscape)
                    + GLContext.getDimension(R.dimen.quick_setting_height)
                    + stickerGuideTextTopMargin;

            mStickerGuideText.setLeftTop(0, (SCREEN_WIDTH - mStickerGuideText.getWidth()) / 2, tabletTextTopMargin);
            mStickerGuideText.setLeftTop(1, tabletTextTopMarginLandscape, (SCREEN_HEIGHT_FULL - mStickerGuideText.getWidth()) / 2);
            mStickerGuideText.setLeftTop(3, SCREEN_WIDTH - tabletTextTopMarginLandscape, (SCREEN_HEIGHT_FULL - mStickerGuideText.getWidth()) / 2);
        }

        mViewLayout.addView(mStickerGuideText);

        mStickerGuideGroup.setVisibility(View.INVISIBLE);
        mStickerGuideText.setVisibility(View.INVISIBLE);
    }

    private void makeSoundMuteButton() {
        // The mute button is placed above the list bottom. It starts hidden until
        // updateSoundMuteButton finds a sticker with the "sound" scene.
        final float width = GLContext.getDimension(R.dimen.sticker_list_button_size);
        final float height = GLContext.getDimension(R.dimen.sticker_list_button_size);
        final float posX = GLContext.getDimension(R.dimen.sticker_list_button_side_margin);
        final float posY = LIST_VIEW_GROUP_BOTTOM_POS_Y -
                GLContext.getDimension(R.dimen.sticker_list_button_size);

        mSoundMuteButton = new GLButton(mCameraContext.getGLContext(), posX, posY, width, height,
                R.drawable.camera_sticker_sound_ic,
                R.drawable.camera_sticker_sound_pressed_ic, 0);
        mSoundMuteButton.setTitle(GLContext.getString(R.string.sticker_sound));
        if (!Feature.DEVICE_TABLET) {
            mSoundMuteButton.setRotatable(true);
            mSoundMuteButton.setCenterPivot(true);
        }
        mSoundMuteButton.enableRippleEffect(false);
        mSoundMuteButton.setClickListener(this);
        mSoundMuteButton.setVisibility(View.INVISIBLE);
        mViewLayout.addView(mSoundMuteButton);
    }

    private void refreshStickerGuide() {
        // Picks the guide string and image for the current sticker. Scenes are tested in a fixed
        // order: the first match wins, and a sticker with none disables the guide.
        int resourceId = 0;
        int stickerId;
        if (mCameraSettings.getStickerId() == 2) {
            stickerId = mCameraSettings.getStickerRandomId();
        } else {
            stickerId = mCameraSettings.getStickerId();
        }
        if (stickerId != 0) {
            PlugInStickerStorage.StickerInfo info = PlugInStickerStorage.getStickerInfo(stickerId);
            String guideString;
            mIsStickerGuideTextEnabled = true;
            mStickerGuideType = STICKER_GUIDE_TYPE_NONE;
            mIsAlreadyShowStickerGuideText = false;
            // MY_EMOJI always gets the neutral-expression guide, before any scene test.
            if (info.categoryCommandId == CommandId.STICKER_CATEGORY_MY_EMOJI) {
                guideString = mCameraContext.getContext().getString(R.string.my_emoji_face_expression_neutral_guide);
            } else if (PlugInStickerStorage.isSceneDetectSticker(info, "open_mouth")
                    && !PlugInStickerStorage.isSceneDetectSticker(info, "wink")) {
                guideString = mCameraContext.getContext().getString(R.string.sticker_face_event_mouth);
            } else if (PlugInStickerStorage.isSceneDetectSticker(info, "wink")
                    && !PlugInStickerStorage.isSceneDetectSticker(info, "open_mouth")) {
                guideString = mCameraContext.getContext().getString(R.string.sticker_face_event_blink);
            } else if (PlugInStickerStorage.isSceneDetectSticker(info, "open_mouth")
                    && PlugInStickerStorage.isSceneDetectSticker(info, "wink")) {
                guideString = mCameraContext.getContext().getString(R.string.sticker_face_event_mouth_blink);
            } else if (PlugInStickerStorage.isSceneDetectSticker(info, "heart")) {
                guideString = mCameraContext.getContext().getString(R.string.finger_heart_detection_text);
                resourceId = R.drawable.camera_sticker_gesture_finger_heart;
            } else if (PlugInStickerStorage.isSceneDetectSticker(info, "thumbup")) {
                guideString = mCameraContext.getContext().getString(R.string.thumbs_up_detection_text);
                resourceId = R.drawable.camera_sticker_gesture_peace_thumbs_up;
            } else if (PlugInStickerStorage.isSceneDetectSticker(info, "victory")) {
                guideString = mCameraContext.getContext().getString(R.string.victory_detection_text);
                resourceId = R.drawable.camera_sticker_gesture_peace_sign;
            } else if (PlugInStickerStorage.isSceneDetectSticker(info, "fist")) {
                guideString = mCameraContext.getContext().getString(R.string.fist_detection_text);
                resourceId = R.drawable.camera_sticker_gesture_peace_fist;
            } else if (PlugInStickerStorage.isSceneDetectSticker(info, "pointer")) {
                guideString = mCameraContext.getContext().getString(R.string.pointer_detection_text);
            } else if (PlugInStickerStorage.isSceneDetectSticker(info, "expression")) {
                guideString = mCameraContext.getContext().getString(R.string.sticker_facial_expression_guide);
            } else {
                mIsStickerGuideTextEnabled = false;
                hideStickerGuide();
                return;
            }

            final float imageSize = GLContext.getDimension(R.dimen.sticker_face_detection_indicator_image_size);
            final float imageTextMargin = GLContext.getDimension(R.dimen.sticker_face_detection_indicator_image_text_margin);
            final float marginX = GLContext.getDimension(R.dimen.sticker_guide_text_side_margin);
            final float guideTextWidth = (SCREEN_WIDTH - marginX * 2);
            // The text height is measured for the wrapped string. The group adds the image and
            // margin on top.
            int rows = GLText.measureRows(guideTextWidth, guideString, GUIDE_TEXT_FONT_SIZE * mCameraContext.getFontScale(), GUIDE_TEXT_TYPEFACE);
            float guideTextHeight = Util.getStringHeight(guideString, GUIDE_TEXT_FONT_SIZE * mCameraContext.getFontScale(), GUIDE_TEXT_TYPEFACE) * rows + GLContext.getDimension(R.dimen.default_text_line_spacing) * (rows - 1);
            final float viewGroupHeight = imageSize + imageTextMargin + guideTextHeight;
            if (resourceId != 0) {
                mStickerGuideType = STICKER_GUIDE_TYPE_TEXT_WITH_IMAGE;
                mStickerGuideGroup.setHeight(viewGroupHeight);
                mStickerGuideGroupImage.setImageResources(resourceId);
                mStickerGuideGroupText.setHeight(guideTextHeight);
                mStickerGuideGroupText.setText(guideString);
            } else {
                mStickerGuideType = STICKER_GUIDE_TYPE_TEXT;
                mStickerGuideText.setHeight(guideTextHeight);
                mStickerGuideText.setText(guideString);
            }
        }
    }

    private void registerLocalBroadcast() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("camera.action.ERROR_CAMERA_BUSY");
        filter.addAction("camera.action.COVER_ATTACHED");
        filter.addAction("camera.action.COVER_DETACHED");
        CameraLocalBroadcastManager.register(mCameraContext.getContext(), mLocalBroadcastReceiver, filter);
    }

    private void setGestureDetectionMode() {
        // Chooses the engine's gesture detection type from the sticker's scenes. Only face and
        // frame categories can enable it, and the first matching scene in the order fist, heart,
        // pointer, thumbup, victory wins.
        CommandId commandId = getSelectedStickerCategoryCommandId(mCameraSettings.getStickerId());
        switch (commandId) {
            case STICKER_CATEGORY_LOCAL_CSC:
            case STICKER_CATEGORY_FACE_AR:
            case STICKER_CATEGORY_FACE_AR_3D:
            case STICKER_CATEGORY_FACE_AR_DOWNLOAD:
            case STICKER_CATEGORY_FRAME:
                int stickerId;
                if (mCameraSettings.getStickerId() == 2) {
                    stickerId = mCameraSettings.getStickerRandomId();
                } else {
                    stickerId = mCameraSettings.getStickerId();
                }
                PlugInStickerStorage.StickerInfo info = PlugInStickerStorage.getStickerInfo(commandId, stickerId);
                if (PlugInStickerStorage.isSceneDetectSticker(info, "fist")) {
                    mEngine.enableGestureDetection(true, 3);
                } else if (PlugInStickerStorage.isSceneDetectSticker(info, "heart")) {
                    mEngine.enableGestureDetection(true, 5);
                } else if (PlugInStickerStorage.isSceneDetectSticker(info, "pointer")) {
                    mEngine.enableGestureDetection(true, 4);
                } else if (PlugInStickerStorage.isSceneDetectSticker(info, "thumbup")) {
                    mEngine.enableGestureDetection(true, 1);
                } else if (PlugInStickerStorage.isSceneDetectSticker(info, "victory")) {
                    mEngine.enableGestureDetection(true, 2);
                } else {
                    mEngine.enableGestureDetection(false, -1);
                }
                break;
            default:
                mEngine.enableGestureDetection(false, -1);
                break;
        }
    }

    private void setHrmSensor(boolean sensor) {
        // Registers the HRM listener only when asked and the HRM shutter setting is 1. Every other
        // call unregisters it.
        if (sensor && (mCameraSettings.getHrmShutter() == 1)) {
            mCameraContext.registerHrmShutterListener(this);
        } else {
            mCameraContext.unregisterHrmShutterListener();
        }
    }

    private void setRecordingButtonsDim(boolean dimmed) {
        Log.d(TAG, "setRecordingButtonsDim : dimmed = " + dimmed);

        // Only the CAF button is dimmed during recording transitions, and only if it exists.
        if (mCafButton != null) {
            mCafButton.setDim(dimmed);
        }
    }

    private void setSensorCallback() {
        // Registers the rotation sensor when entering MY_EMOJI and unregisters it when leaving.
        // Changes within or outside MY_EMOJI leave it alone.
        CommandId currentCommandId = getSelectedStickerCategoryCommandId(mCameraSettings.getStickerId());
        if (mPreviousCategoryCommandId != CommandId.STICKER_CATEGORY_MY_EMOJI
                && currentCommandId == CommandId.STICKER_CATEGORY_MY_EMOJI) {
            CameraSensorManager.getInstance(mCameraContext).registerListener(Sensor.TYPE_ROTATION_VECTOR,
                    SensorManager.SENSOR_DELAY_GAME, this);
        } else if (mPreviousCategoryCommandId == CommandId.STICKER_CATEGORY_MY_EMOJI
                && currentCommandId != CommandId.STICKER_CATEGORY_MY_EMOJI) {
            CameraSensorManager.getInstance(mCameraContext).unregisterListener(this);
        }
    }

    private void setSkinToneLevel() {
        // Face and frame stickers use the default front skin tone level. Every other category,
        // including none, sets 0.
        CommandId commandId = getSelectedStickerCategoryCommandId(mCameraSettings.getStickerId());
        switch (commandId) {
            case STICKER_CATEGORY_LOCAL_CSC:
            case STICKER_CATEGORY_FACE_AR:
            case STICKER_CATEGORY_FACE_AR_3D:
            case STICKER_CATEGORY_FACE_AR_DOWNLOAD:
            case STICKER_CATEGORY_FRAME:
                mEngine.setSkinToneLevel(mCameraSettings.getDefaultValue(CameraSettingsBase.Key.FRONT_SKIN_TONE_LEVEL));
                break;
            default:
                mEngine.setSkinToneLevel(0);
                break;
        }
    }

    private void showCAFButton() {
        Log.d(TAG, "showCAFButton");
        // Shows only a CAF button that exists and is hidden.
        if (mCafButton != null && !mCafButton.isVisible()) {
            mCafButton.setVisibility(View.VISIBLE);
        }
    }

    private void showCreateMyEmojiGuide() {
        // Each guide view is checked for null because they exist only in attach mode.
        if (mCreateMyEmojiGuideBoldText != null) {
            mCreateMyEmojiGuideBoldText.setVisibility(View.VISIBLE);
        }

        if (mCreateMyEmojiGuideLightText != null) {
            mCreateMyEmojiGuideLightText.setVisibility(View.VISIBLE);
        }

        if (mCreateMyEmojiCircleImage != null) {
            mCreateMyEmojiCircleImage.setVisibility(View.VISIBLE);
        }
    }

    private void showFindFaceGuideText() {
        // Builds the text on first use so it exists before it is shown.
        if (mFindFaceGuideText == null) {
            makeFindFaceGuideText();
        }

        mFindFaceGuideText.setVisibility(View.VISIBLE);
    }

    private void showStickerGuide() {
        // Shows the guide view for the current type, hides the other, and restarts the
        // three-second hide. Nothing happens while guides are disabled.
        if (mIsStickerGuideTextEnabled) {
            if (mStickerGuideType == STICKER_GUIDE_TYPE_TEXT_WITH_IMAGE) {
                mStickerGuideText.setVisibility(View.INVISIBLE);
                mStickerGuideGroup.setVisibility(View.VISIBLE);
            } else if (mStickerGuideType == STICKER_GUIDE_TYPE_TEXT) {
                mStickerGuideGroup.setVisibility(View.INVISIBLE);
                mStickerGuideText.setVisibility(View.VISIBLE);
            }
            if (mHandler.hasMessages(HIDE_STICKER_GUIDE_TEXT_MSG)) {
                mHandler.removeMessages(HIDE_STICKER_GUIDE_TEXT_MSG);
            }
            mHandler.sendEmptyMessageDelayed(HIDE_STICKER_GUIDE_TEXT_MSG, DELAY_TIME_TO_HIDE_STICKER_GUIDE_TEXT);
            mIsAlreadyShowStickerGuideText = true;
        }
    }

    private void showStickerShootingModeShortcutWhenSwipe() {

        // Shows the shortcut now and restarts its three-second re-hide timer.
        enableStickerShootingModeList(false);
        if (mHandler.hasMessages(SHOW_STICKER_SHOOTING_MODE_SHORTCUT_MSG)) {
            mHandler.removeMessages(SHOW_STICKER_SHOOTING_MODE_SHORTCUT_MSG);
        }
        mHandler.sendEmptyMessageDelayed(SHOW_STICKER_SHOOTING_MODE_SHORTCUT_MSG,
                DELAY_TIME_TO_HIDE_SHOOTING_MODE_SHORTCUT);
    }

    private void showStickerRectHandler() {
        // Only stamps and watermarks show the rect handler. The touch overlay stays hidden while a
        // recording is starting.
        CommandId commandId =  getSelectedStickerCategoryCommandId(mCameraSettings.getStickerId());
        if (commandId == CommandId.STICKER_CATEGORY_STAMP
                || commandId == CommandId.STICKER_CATEGORY_WATERMARK) {
            mStickerRectHandler.showSticker();
            if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_STARTING) {
                mStickerRectHandler.hideStickerTouchOverlay();
            } else {
                mStickerRectHandler.showStickerTouchOverlay();
            }
        }
    }

    private void showSoundMuteButton() {
        if (Feature.SUPPORT_STICKER_EMOJI_UI && mSoundMuteButton != null) {
            // Icons and subtitle follow the mute flag: 0 shows the sound-on icon with the "on"
            // subtitle, any other value the off versions.
            mSoundMuteButton.setButtonResources(mCameraSettings.getStickerSoundMute() == 0 ?
                            R.drawable.camera_sticker_sound_ic : R.drawable.camera_sticker_sound_off_ic,
                    mCameraSettings.getStickerSoundMute() == 0 ?
                            R.drawable.camera_sticker_sound_pressed_ic : R.drawable.camera_sticker_sound_off_pressed_ic, 0, 0);
            mSoundMuteButton.setSubTitle(mCameraSettings.getStickerSoundMute() == 0 ?
                    GLContext.getString(R.string.OPTION_ON) : GLContext.getString(R.string.OPTION_OFF));
            mSoundMuteButton.resetTranslate();
            mSoundMuteButton.setVisibility(View.VISIBLE);
        }
    }

    private void updateRecordingLayout(RecordingManager.RecordingCommand cmd) {
        // Applies the menu and overlay changes for a recording command.
        Log.d(TAG, "updateRecordingLayout : cmd = " + cmd.toString());
        switch (cmd) {
            case START_RECORDING:
                // Starting a recording clears every guide, handle, mute button, shortcut and back
                // button, and closes the list so the preview is unobstructed.
                hideStickerGuide();
                hideFindFaceGuideText();
                hideStickerRectHandler();
                hideSoundMuteButton();
                mStickerModeShortcut.setVisibility(View.INVISIBLE);
                mBackButton.setVisibility(View.INVISIBLE);
                if (!Feature.DEVICE_TABLET && Feature.SUPPORT_STICKER_EMOJI_UI) {
                    if (mStickerList.isVisible()) {
                        mBaseMenuController.startMainButtonAnimation(false);
                        mStickerList.hideStickerList(true);
                        mStickerModeShortcut.hideStickerList(true);
                        mStickerModeShortcut.updateLayout();
                    }
                } else {
                    mStickerList.hideStickerList(false);
                }
                if (mStickerList.isExpanded()) {
                    mStickerList.collapse();
                }
                mBaseMenuController.hideView(-2508);
                mBaseMenuController.startShootingModeToRecordingAnimation(CommandId.SHOOTING_MODE_VIDEO, true,
                        mBaseMenuController.getView(1));

                if (mCameraSettings.getCameraFacing() == 0) {
                    SamsungAnalyticsLogUtil.setSAScreenId("423");
                } else {
                    SamsungAnalyticsLogUtil.setSAScreenId("424");
                }
                break;

            case STOP_RECORDING:
            case CANCEL_RECORDING:
                // Stop and cancel hide the timer icon. The emoji UI also restores the mode button
                // area and mute button.
                mRecordingTimerIndicator.hideIcon();
                if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                    mStickerList.hideStickerList(false);
                    mBaseMenuController.showView(16384);
                    updateSoundMuteButton();
                }
                if (mCameraSettings.getCameraFacing() == 0) {
                    SamsungAnalyticsLogUtil.setSAScreenId("420");
                } else {
                    SamsungAnalyticsLogUtil.setSAScreenId("421");
                }
                break;

            case PAUSE_RECORDING:
                mRecordingTimerIndicator.showPauseIcon();
                break;

            case RESUME_RECORDING:
                mRecordingTimerIndicator.showResumeIcon();
                break;

            case IDLE:
                // IDLE shows the base menu views and dims per recording restriction.
                mBaseMenuController.showView(-2049);
                mBaseMenuController.setDim(1, mRecordingManager.isRecordingRestricted());
                break;

            default:
                break;
        }
    }

    public void updateSoundMuteButton() {
        // Shows the mute button only for FACE_AR, FACE_AR_3D, FACE_AR_DOWNLOAD and frame stickers
        // that carry the "sound" scene. It is hidden otherwise, including LOCAL_CSC and no
        // sticker.
        int stickerId;
        if (mCameraSettings.getStickerId() == 2) {
            stickerId = mCameraSettings.getStickerRandomId();
        } else {
            stickerId = mCameraSettings.getStickerId();
        }
        if (stickerId != 0) {
            CommandId commandId = PlugInStickerStorage.getStickerInfo(stickerId).categoryCommandId;
            if (commandId == CommandId.STICKER_CATEGORY_FACE_AR
                    || commandId == CommandId.STICKER_CATEGORY_FACE_AR_3D
                    || commandId == CommandId.STICKER_CATEGORY_FACE_AR_DOWNLOAD
                    || commandId == CommandId.STICKER_CATEGORY_FRAME) {
                if (PlugInStickerStorage.isSceneDetectSticker(PlugInStickerStorage.getStickerInfo(commandId, stickerId), "sound")) {
                    showSoundMuteButton();
                } else {
                    hideSoundMuteButton();
                }
            } else {
                hideSoundMuteButton();
            }
        } else {
            hideSoundMuteButton();
        }
    }

    /**
     * Runs on the main looper and holds the mode weakly, so pending delayed messages do not keep a
     * discarded instance alive.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<Sticker> mSticker;

        private MainHandler(Sticker sticker) {
            super(Looper.getMainLooper());
            mSticker = new WeakReference<>(sticker);
        }

        @Override
        public void handleMessage(Message msg) {
            Sticker sticker = mSticker.get();
            if (sticker != null) {
                switch (msg.what) {
                    case HIDE_STICKER_GUIDE_TEXT_MSG:
                        sticker.hideStickerGuide();
                        break;

                    case SHOW_STICKER_SHOOTING_MODE_SHORTCUT_MSG:
                        // The shortcut is re-hidden only while the list is still visible and the
                        // last toggle did not hide it.
                        if (!sticker.mIsShowStickerList && sticker.mStickerList.isVisible()) {
                            sticker.enableStickerShootingModeList(true);
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onPreviewLayoutChanged() {
        // Reapplies the default stamp position for the stored sticker id after a preview layout
        // change. Tablets also re-lay the list and guides.
        if (mStickerList != null && mCameraSettings.getStickerId() != 0) {
            mStickerRectHandler.setDefaultPosition(mCameraSettings.getStickerId());
        }
        mStickerRectHandler.getPreviewRatioAspect();
        if (Feature.DEVICE_TABLET) {
            refreshStickerListPosition();
        }
    }
}
