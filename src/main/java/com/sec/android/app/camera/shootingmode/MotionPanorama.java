/*
 * Runs the motion panorama shooting mode: shutter, key and stop-button events start, stop or
 * cancel a capture through the Engine, whose callbacks report frames, sweep direction, drift,
 * preview data, stitching progress and the result. Phase flags, a stopping flag, the frame count
 * and the detected direction are shared by those handlers; isCapturing reads them and clear resets
 * them. Before a direction is known, a single-frame rect with idle arrows is shown. Afterwards a
 * strip fills with stitched RGBA images while a moving rect, warning arrows and sounds flag drift.
 * A PanoramaHandler runs the inactivity timeout, repeating warnings and delayed UI display.
 */
package com.sec.android.app.camera.shootingmode;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.samsung.android.camera.core.SemCamera;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLNinePatch;
import com.samsung.android.glview.GLRectangle;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLUtil;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.media.SemExtendedFormat;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogIdMap;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.provider.CameraOrientationEventManager;
import com.sec.android.app.camera.util.CameraParameters;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.ContextProviderUtils;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.StorageUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.CameraToast;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * onActivate registers this object as the engine's motion panorama, panorama-start, DB-update and
 * image-logging listener, and as the listener for one camera setting. createPanoramaView also
 * registers it as the orientation listener of the initialize preview group, which is how
 * onOrientationChanged gets called.
 */
public class MotionPanorama implements ShootingMode, GLView.OrientationChangeListener, SemCamera.MotionPanoramaEventListener, Engine.StartPanoramaListener, Engine.DBUpdateListener, CameraSettings.CameraSettingChangedListener, Engine.ImageContentsLoggingListener {
    private static final String TAG = "MotionPanoramaApp";
    /**
     * Durations in milliseconds for one swing of a warning arrow: the fast one is used for the
     * high warning level, the slow one for the low level.
     */
    private static final int ANIMATION_SPEED_FAST = 150;
    private static final int ANIMATION_SPEED_SLOW = 300;
    /**
     * Duration in milliseconds of the scale and translate animations that updateLivePreviewLayout
     * starts when the live preview widens into the sweep strip.
     */
    private static final int LIVEPREVIEW_MOVE_ANIM_TIME = 178;
    /**
     * Message ids for PanoramaHandler. handleMessage and the timer helpers test the literal values
     * 1, 2, 3, 5 and 9 rather than these names, so any change to one of these values must be
     * repeated there.
     */
    private static final int MESSAGE_PANORAMA_SHOW_UI = 9;
    private static final int MESSAGE_PANORAMA_WARNING_HIGH = 3;
    private static final int MESSAGE_PANORAMA_WARNING_LOW = 2;
    private static final int MESSAGE_TIMEOUT_CANCEL = 1;
    private static final int MESSAGE_TIMEOUT_MOVE_SLOWLY = 5;
    /**
     * Name of the temporary output file inside the image saving directory. setOutputFile hands its
     * full path to the engine, removeTempFile deletes it on cancel, and
     * onMotionPanoramaCaptureResult asks the engine to rename it.
     */
    private static final String MOTION_PANORAMA_TEMP_FILE_NAME = "motionpanorama.jpg";
    /**
     * Frame count at which the shutter key is refused. onLivePreviewData already stops the capture
     * when the count reaches 799, and scales the strip height by count plus one over 800 when the
     * count equals this value.
     */
    private static final int PANORAMA_MAX_IMAGE_COUNT = 800;
    private static final int PANORAMA_OVERLAP_CAPTURE_COUNT = 1;
    /**
     * Inactivity timeout in milliseconds. Each captured frame restarts it, so a capture that
     * receives no new frame for 20 seconds is cancelled by message 1.
     */
    private static final int PROCESS_TIMER_TIMEOUT = 20000;
    /**
     * Mode name written as the payload of the extended-format data block appended to the saved
     * file.
     */
    private static final String SEF_SHOT_MODE_NAME = "PanoramaShot";
    /**
     * Warning levels chosen by panoramaRectChanged from the larger drift rate in percent: below
     * WARNING_LEVEL_LOW_VALUE gives none, below WARNING_LEVEL_HIGH_VALUE gives low, anything else
     * gives high. A drift of 42 percent therefore gives the low level.
     */
    private static final int WARNING_LEVEL_HIGH = 2;
    private static final int WARNING_LEVEL_HIGH_VALUE = 50;
    private static final int WARNING_LEVEL_LOW = 1;
    private static final int WARNING_LEVEL_LOW_VALUE = 30;
    private static final int WARNING_LEVEL_NONE = 0;
    private static final int WARNING_LEVEL_STOP = 3;
    /**
     * Static, so one lock object is shared by every instance of this class. It guards checks and
     * updates of mLivePreview between the frame callbacks and the GL layout code.
     */
    private static final Object mLivePreviewLock = new Object();
    /**
     * Created in onActivate and dropped by clearMessageHandler. The helpers that post to it check
     * for null because it can be gone while callbacks still arrive.
     */
    private PanoramaHandler mPanoramaMessageHandler;
    /**
     * Screen size is read once at construction. Every final layout value below derives from these
     * two and from dimension resources, so none of them follows a later screen change.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixelsExceptNavigation();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();
    private final float INIT_LANDSCAPE_WIDTH = GLContext.getDimension(R.dimen.burst_panoramashot_init_background_landscape_rect_width);
    /**
     * Centers the landscape initialize frame: with a 2000 px wide screen and a 1200 px frame, x =
     * (2000 - 1200) / 2 = 400.
     */
    private final float INIT_LANDSCAPE_X = ((((float) this.SCREEN_WIDTH) - this.INIT_LANDSCAPE_WIDTH) / 2.0f);
    private final float INIT_PORTRAIT_WIDTH = GLContext.getDimension(R.dimen.burst_panoramashot_init_background_portrait_rect_width);
    private final float LIVEPREVIEW_LANDSCAPE_X = GLContext.getDimension(R.dimen.burst_panoramashot_livepreview_landscape_x);
    private final float LIVEPREVIEW_PORTRAIT_HEIGHT = GLContext.getDimension(R.dimen.burst_panoramashot_livepreview_portrait_height);
    /**
     * Centers the vertical sweep strip: a 1000 px tall strip on a 1080 px tall screen starts at y
     * = 40.
     */
    private final float LIVEPREVIEW_PORTRAIT_Y = ((((float) this.SCREEN_HEIGHT) - this.LIVEPREVIEW_PORTRAIT_HEIGHT) / 2.0f);
    private final float GUIDE_HELP_TEXT_WIDTH = GLContext.getDimension(R.dimen.burst_panoramashot_guide_help_text_width);
    private final float GUIDE_HELP_TEXT_HEIGHT = GLContext.getDimension(R.dimen.burst_panoramashot_guide_help_text_height);
    /**
     * The guide text box starts centered horizontally at the bottom edge; setGuideTextLocation
     * later translates it next to the moving rect.
     */
    private final float GUIDE_HELP_TEXT_POS_X = ((((float) this.SCREEN_WIDTH) - this.GUIDE_HELP_TEXT_WIDTH) / 2.0f);
    private final float GUIDE_HELP_TEXT_POS_Y = (((float) this.SCREEN_HEIGHT) - this.GUIDE_HELP_TEXT_HEIGHT);
    private final float GUIDE_HELP_TEXT_SIZE = GLContext.getDimension(R.dimen.capture_help_text_size);
    private final float GUIDE_TEXT_MARGIN = GLContext.getDimension(R.dimen.burst_panoramashot_guide_help_text_margin);
    private final float LIVEPREVIEW_RECT_THICKNESS = GLContext.getDimension(R.dimen.burst_panoramashot_livepreview_rect_thickness);
    private final float WARNING_ARROW_SWING_DISTANCE = GLContext.getDimension(R.dimen.burst_panoramashot_warning_arrow_swing_distance);
    private final float WARNING_ARROW_OFFSET = GLContext.getDimension(R.dimen.burst_panoramashot_warning_arrow_offset);
    private final float TRI_WIDTH = GLContext.getDimension(R.dimen.burst_panoramashot_capturetri_width);
    private final float TRI_HEIGHT = GLContext.getDimension(R.dimen.burst_panoramashot_capturetri_height);
    /**
     * Width reserved on the right for the base menu. With a software navigation bar it comes from
     * its own dimension; otherwise it is the shutter width plus the bottom margin used without
     * soft keys.
     */
    private final float BASEMENU_GROUP_WIDTH = (Util.isSoftwareNavigationBar() ? GLContext.getDimension(R.dimen.basemenu_group_width) : (GLContext.getDimension(R.dimen.sidemenu_shutter_button_width) + GLContext.getDimension(R.dimen.basemenu_group_bottom_margin_no_softwarekey)));
    private final float BASEMENU_NAVIGATOR_DELTA = GLContext.getDimension(R.dimen.basemenu_navigator_delta);
    private final float SHUTTER_BUTTON_WIDTH = GLContext.getDimension(R.dimen.sidemenu_shutter_button_width);
    /**
     * Half of the spare space between the menu group width and the shutter: a 300 px group around
     * a 200 px shutter gives 50 px.
     */
    private final float BASE_MENU_WEIGHT_VALUE = ((this.BASEMENU_GROUP_WIDTH - this.SHUTTER_BUTTON_WIDTH) / 2.0f);
    /**
     * Places the stop button where the shutter sits: screen width minus group width minus
     * navigator delta, plus the half margin only with a software navigation bar. For 2000, 300, 10
     * and a 50 px margin the x is 1740.
     */
    private final int STOP_BUTTON_POS_X = ((int) ((Util.isSoftwareNavigationBar() ? this.BASE_MENU_WEIGHT_VALUE : 0.0f) + (((float) this.SCREEN_WIDTH) - this.BASEMENU_GROUP_WIDTH - this.BASEMENU_NAVIGATOR_DELTA)));
    /**
     * Vertically centers the stop button: (1080 - 200) / 2 = 440 for a 200 px shutter on a 1080 px
     * tall screen.
     */
    private final int STOP_BUTTON_POS_Y = ((int) ((((float) this.SCREEN_HEIGHT) - this.SHUTTER_BUTTON_WIDTH) / 2.0f));
    private final int STOP_BUTTON_DIAMETER = (int) GLContext.getDimension(R.dimen.sidemenu_shutter_button_diameter);
    /**
     * Number of frames reported by onMotionPanoramaCaptured since the last clear. Below 2 the UI
     * shows one frame; from 2 on it shows the growing stitched strip. The synchronized accessors
     * read and increment it.
     */
    private int mCaptureCount = 0;
    /**
     * Count for which onLivePreviewData last drew a stitched image; further UI image data for the
     * same count is ignored.
     */
    private int mPreviousCaptureCount = 0;
    /**
     * Size and backing pixels of the stitched preview. The buffer is allocated on the first
     * partial image after a direction is known and reused for each later one. It is dropped
     * whenever a single-frame preview is decoded.
     */
    private int mThumbnailPreviewWidth = 0;
    private int mThumbnailPreviewHeight = 0;
    private int mThumbnailPreviewMaxWidth = 0;
    private int mThumbnailPreviewMaxHeight = 0;
    private int[] mThumbnailPreviewPreallocatedBuffer = null;
    /**
     * Layout sizes and positions filled by initCoordinate. Landscape values serve horizontal
     * sweeps (directions 1 and 2) and the landscape orientations; portrait values serve vertical
     * sweeps (4 and 8). "Single" values describe one frame; the others describe the whole strip.
     */
    private float mInitLandscapeHeight = 0.0f;
    private float mInitLandscapeY = 0.0f;
    private float mLivepreviewLandscapeWidth = 0.0f;
    private float mLivepreviewLandscapeHeight = 0.0f;
    private float mLivepreviewLandscapeY = 0.0f;
    private float mInitLandscapeSingleWidth = 0.0f;
    private float mInitLandscapeSingleHeight = 0.0f;
    private float mInitLandscapeSingleX = 0.0f;
    private float mLivepreviewLandscapeSingleWidth = 0.0f;
    private float mLivepreviewLandscapeSingleHeight = 0.0f;
    private float mLivepreviewLandscapeSingleX = 0.0f;
    private float mLivepreviewLandscapeSingleY = 0.0f;
    private float mInitPortraitX = 0.0f;
    private float mInitPortraitY = 0.0f;
    private float mInitPortraitHeight = 0.0f;
    private float mInitPortraitSingleWidth = 0.0f;
    private float mInitPortraitSingleHeight = 0.0f;
    private float mInitPortraitSingleX = 0.0f;
    private float mLivepreviewPortraitWidth = 0.0f;
    private float mLivepreviewPortraitX = 0.0f;
    private float mLivepreviewPortraitSingleWidth = 0.0f;
    private float mLivepreviewPortraitSingleHeight = 0.0f;
    private float mLivepreviewPortraitSingleX = 0.0f;
    private float mLivepreviewPortraitSingleY = 0.0f;
    private float mLivepreviewLandscapeRectWidth = 0.0f;
    private float mLivepreviewPortraitRectWidth = 0.0f;
    /**
     * Displayed size of the current preview bitmap after setPreviewThumbnailSize scales it to the
     * strip's fixed side.
     */
    private float mPreviewThumbnailWidth = 0.0f;
    private float mPreviewThumbnailHeight = 0.0f;
    /**
     * Frames needed to cover 360 degrees horizontally, from getPanoramaMaxCount. initCoordinate
     * divides the strip width by it to get the strip height.
     */
    private float mHorizontalMaxCount = 0.0f;
    private float mPreviewRatio = 0.0f;
    /**
     * Orientation values 0 to 3; the code treats 0 and 2 as landscape layouts and 1 and 3 as
     * portrait. mEnterOrientation is recorded when the shutter is released.
     */
    private int mCurrentOrientation = 0;
    private int mEnterOrientation = 0;
    /**
     * Capture phases. Starting is set on shutter release, started when the engine reports the
     * start completed, and capturing on the first counted frame; isCapturing is true while any one
     * is set. The stopping flag turns away repeated stop requests until clear lowers it.
     */
    private boolean mIsPanoramaCatureStarting = false;
    private boolean mIsPanoramaCaptureStarted = false;
    private boolean mIsPanoramaCapturing = false;
    private boolean mIsPanoramaWarning = false;
    private boolean mIsPanoramaStopping = false;
    /**
     * Never written elsewhere in this class, so it stays true. If it were false,
     * onOrientationChanged would treat every orientation as 0 and the initialize group would not
     * rotate.
     */
    private boolean mIsPreviewRectRotationSupported = true;
    /**
     * Lets clear show the base menu again. onInactivate sets it false before clearing so the menu
     * stays hidden, and showPreviewGroup sets it back to true.
     */
    private boolean mIsDrawLivePreview = true;
    /**
     * Stitching progress from the engine; while it is above 0, the back key and the shutter key
     * are consumed.
     */
    private int mPostProgress = 0;
    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;
    private Engine mEngine = null;
    private BaseMenuController mBaseMenuController = null;
    private GLViewGroup mViewLayout = null;
    private GLViewGroup mControllerLayout = null;
    private GLContext mGLContext = null;
    private GLImage[] mWarningArrow = new GLImage[4];
    private GLRectangle mWarningBoxLandscape = null;
    private GLRectangle mWarningBoxPortrait = null;
    private GLButton mCaptureStopButton = null;
    private GLText mGuideText = null;
    private boolean mIsGuideTextDisplaying = false;
    private GLImage[] mInitializeTri = new GLImage[4];
    private GLViewGroup[] mPanoramaInitializeTri = new GLViewGroup[4];
    private GLImage[] mCaptureTri = new GLImage[2];
    private GLViewGroup[] mPanoramaCaptureTri = new GLViewGroup[2];
    private GLViewGroup mLivePreviewGroup = null;
    private GLNinePatch mLivePreviewBackgroundRect = null;
    private GLRectangle mLivePreviewSingleRect = null;
    private GLImage mLivePreview = null;
    private GLViewGroup mInitializePreviewGroup = null;
    private GLNinePatch mInitializeBackgroundRect = null;
    private GLRectangle mInitializeSingleRect = null;
    /**
     * Sweep direction reported by the engine: 0 until known, 1 and 2 horizontal, 4 and 8 vertical.
     * It is stored once per capture by panoramaDirectionChanged and set back to 0 by clear and
     * when stitching starts.
     */
    private int mDetectedDirection = 0;
    /**
     * Last bitmap handed to the live preview, kept so that orientation changes can redraw the
     * single frame.
     */
    private Bitmap mLivePreviewBmp = null;
    /**
     * Mirrors the motion panorama setting. It decides the sub type written in onDBUpdatePrepared
     * and the analytics value sent on shutter release.
     */
    private boolean mIsMotionPanoramaEnabled = true;
    /**
     * Thumbnail decoded from engine data; onMotionPanoramaCaptureResult hands it to the thumbnail
     * button and then recycles it.
     */
    private Bitmap mPanoramaThumbnailBitmap = null;
    private TimerCountingMenu mTimerMenu = null;
    private MenuManager mMenuManager = null;
    /**
     * Receives the local broadcasts that onActivate registers it for and onInactivate unregisters.
     */
    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(MotionPanorama.TAG, "onReceive: action = " + action);
            switch (action) {
                // Storage went away: a running capture is cancelled and the idle UI restored after
                // a toast.
                case "camera.action.MEDIA_UNMOUNTED":
                    if (MotionPanorama.this.isCapturing()) {
                        CameraToast.makeText(MotionPanorama.this.mCameraContext, R.string.capturing_wait, 1).show();
                        MotionPanorama.this.cancelPanoramaCapture();
                        MotionPanorama.this.reset();
                    }
                    break;
                // On a fatal camera error the receiver unregisters itself and drops all queued
                // handler messages, so no timeout or warning fires afterwards.
                case "camera.action.ERROR_FINISH_CAMERA":
                    if (MotionPanorama.this.mLocalBroadcastReceiver != null) {
                        CameraLocalBroadcastManager.unregister(MotionPanorama.this.mCameraContext.getContext(), MotionPanorama.this.mLocalBroadcastReceiver);
                    }
                    MotionPanorama.this.clearMessageHandler();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only stores the collaborators; the views come from onCreateView and the engine from
     * onActivate.
     */
    public MotionPanorama(CameraContext cameraContext, CameraSettings cameraSettings) {
        this.mCameraContext = cameraContext;
        this.mCameraSettings = cameraSettings;
    }

    /**
     * Holds the mode through a WeakReference so delayed messages do not keep it reachable. clear
     * empties the reference, after which get returns null.
     */
    private static class PanoramaHandler extends Handler {
        private final WeakReference<MotionPanorama> mMotionPanorama;

        public PanoramaHandler(MotionPanorama panorama) {
            this.mMotionPanorama = new WeakReference<>(panorama);
        }

        @Override
        public void handleMessage(Message msg) {
            // May be null once the reference is cleared; only the timeout branch guards against
            // that, by catching the NullPointerException.
            final MotionPanorama panorama = this.mMotionPanorama.get();
            int what = msg.what;
            // Inactivity timeout: cancel the capture, restore the idle UI and play the warning
            // sound.
            if (what == 1) {
                try {
                    SemLog.secI(MotionPanorama.TAG, "Inactivity timer is expired. finish.");
                    panorama.cancelPanoramaCapture();
                    panorama.reset();
                    panorama.playCameraSound(CameraContext.SoundID.PANORAMA_WARNING);
                } catch (NullPointerException e) {
                    SemLog.secE(MotionPanorama.TAG, "MSG arrived after the onDestroy. Ignore exception");
                }
            } else if (what == 2) {
                SemLog.secI(MotionPanorama.TAG, "MESSAGE_PANORAMA_WARNING_LOW");
                // Low warning: both warning messages are removed so only one repeats, and this one
                // is re-posted every second while the warning flag is set. Unlike the high level
                // it plays no sound.
                removeMessages(2);
                removeMessages(3);
                if (panorama.isPanoramaWarning()) {
                    sendEmptyMessageDelayed(2, 1000);
                }
            } else if (what == 3) {
                SemLog.secI(MotionPanorama.TAG, "MESSAGE_PANORAMA_WARNING_HIGH");
                // High warning: the same one-second repeat, but it plays the warning sound on each
                // pass until isPanoramaWarning turns false.
                removeMessages(3);
                removeMessages(2);
                if (panorama.isPanoramaWarning()) {
                    panorama.playCameraSound(CameraContext.SoundID.PANORAMA_WARNING);
                    sendEmptyMessageDelayed(3, 1000);
                }
            } else if (what == 5) {
                // Posted by showGuideText one second after its last call; it hides the guide text.
                removeMessages(5);
                panorama.hideGuideText();
            } else if (what == 9) {
                // Delayed UI display: it polls every 50 ms until the camera switching animation
                // ends, then shows the initialize frame and arrows.
                if (panorama.isCameraSwitchingAnimationRunning()) {
                    sendEmptyMessageDelayed(9, 50);
                } else {
                    panorama.showPreviewGroup();
                }
            }
        }

        private void clear() {
            this.mMotionPanorama.clear();
        }
    }

    /**
     * Stays true from shutter release until stopPanoramaCapturing, cancelPanoramaCapture or clear
     * lowers the phase flags. cancelPanoramaCapture lowers only starting and started; every caller
     * follows it with reset or clear, which lower the rest.
     */
    @Override
    public boolean isCapturing() {
        return this.mIsPanoramaCatureStarting || this.mIsPanoramaCaptureStarted || this.mIsPanoramaCapturing;
    }

    @Override
    public boolean isChangingShootingModeDisabled() {
        return false;
    }

    @Override
    public boolean isZoomDisabled() {
        return false;
    }

    /**
     * Wires this mode to the engine. It creates the handler, computes the layout from the camera
     * view angle, sets up the side quick settings, and registers the listeners and broadcast
     * receiver. It then applies the motion setting and shows the idle frame, delayed while a
     * camera switching animation runs.
     */
    @Override
    public void onActivate(Engine engine) {
        SemLog.secV(TAG, "onActivate");
        this.mEngine = engine;
        this.mPanoramaMessageHandler = new PanoramaHandler(this);
        // The layout numbers depend on the engine's view angle, so they are computed here, once
        // the engine is known.
        initCoordinate(getPanoramaMaxCount(this.mEngine));
        if (this.mCameraSettings.isEasyCamera() || this.mCameraSettings.isResizableCamera()) {
            this.mBaseMenuController.setSideQuickSettingItems();
        } else {
            this.mBaseMenuController.setSideQuickSettingItems(120, 135, 36);
        }
        this.mBaseMenuController.showView(-1);
        this.mEngine.setMotionPanoramaListener(this);
        this.mEngine.setStartPanoramaListener(this);
        this.mEngine.setPrepareDBUpdateListener(this);
        this.mEngine.setImageContentsLoggingListener(this);
        this.mCameraSettings.registerCameraSettingChangedListener(135, this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("camera.action.MEDIA_UNMOUNTED");
        filter.addAction("camera.action.ERROR_FINISH_CAMERA");
        CameraLocalBroadcastManager.register(this.mCameraContext.getContext(), this.mLocalBroadcastReceiver, filter);
        // In easy or resizable camera the stored setting is not applied: the engine is not told,
        // and mIsMotionPanoramaEnabled keeps its current value.
        if (!this.mCameraSettings.isEasyCamera() && !this.mCameraSettings.isResizableCamera()) {
            setMotionPanoramaEnabled(this.mCameraSettings.getMotionPanoramaMode());
        }
        if (isCameraSwitchingAnimationRunning()) {
            PanoramaHandler panoramaHandler = this.mPanoramaMessageHandler;
            if (panoramaHandler != null) {
                panoramaHandler.sendEmptyMessageDelayed(9, 50);
            }
        } else {
            showPreviewGroup();
        }
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Reacts only to the setting registered in onActivate; modeId 1 enables motion panorama and
     * any other value disables it.
     */
    @Override
    public void onCameraSettingChanged(int menuId, int modeId) {
        SemLog.secV(TAG, "onCameraSettingsChanged: menuId=" + menuId + ", modeId=" + modeId);
        if (menuId == 135) {
            setMotionPanoramaEnabled(modeId);
        }
    }

    @Override
    public void onChangeShootingModeParameters(SemCamera.Parameters params) {
        // Camera fps ranges are in thousandths, so 15000 fixes the preview at 15 fps on
        // low-performance builds and 30000 fixes it at 30 fps otherwise.
        if (Feature.BURST_PANORAMA_LOW_PERFORMANCE) {
            params.setPreviewFpsRange(15000, 15000);
        } else {
            params.setPreviewFpsRange(30000, 30000);
        }
        params.set(CameraParameters.getModeString(11), CameraParameters.getExposureMeterString(1));
        // The picture size is the same panorama resolution that initCoordinate and
        // onMotionPanoramaRectChanged scale by, so engine coordinates and screen layout share one
        // base.
        params.set("picture-size", Feature.BURST_PANORAMA_RESOLUTION);
    }

    /**
     * Stores the GL containers and menus, then builds all panorama views in their hidden state.
     */
    @Override
    public void onCreateView(GLContext glContext, GLViewGroup viewLayout, GLViewGroup controllerLayout, BaseMenuController baseMenuController, MenuManager menuManager) {
        this.mGLContext = glContext;
        this.mViewLayout = viewLayout;
        this.mControllerLayout = controllerLayout;
        this.mBaseMenuController = baseMenuController;
        this.mMenuManager = menuManager;
        createPanoramaView();
    }

    /**
     * Tags the record with the same file type value used for the extended-format block. When
     * motion panorama is on, the sub type is 0 | 1 = 1; otherwise no sub type is added. It returns
     * false in every case.
     */
    @Override
    public boolean onDBUpdatePrepared(ContentValues values, File file) {
        values.put("sef_file_type", Integer.valueOf(2272));
        if (this.mIsMotionPanoramaEnabled) {
            int dataSubType = 0;
            values.put("sef_file_sub_type", Integer.valueOf(dataSubType | 1));
        }
        return false;
    }

    @Override
    public boolean onImageStoringCompleted() {
        return false;
    }

    /**
     * Undoes onActivate. A capture is cancelled only if it was started and captured at least one
     * frame. clear resets the rest, then the receiver, the setting listener, the engine listeners
     * and the handler are released.
     */
    @Override
    public void onInactivate() {
        SemLog.secV(TAG, "onInactivate - capture count : " + getCaptureProgressIncreased());
        if (getCaptureProgressIncreased() > 0 && this.mIsPanoramaCaptureStarted) {
            cancelPanoramaCapture();
        }
        this.mBaseMenuController.removeSideQuickSettingItems();
        // Lowered before clear so that clear does not show the base menu again while the mode is
        // being left.
        this.mIsDrawLivePreview = false;
        clear();
        if (this.mLocalBroadcastReceiver != null) {
            CameraLocalBroadcastManager.unregister(this.mCameraContext.getContext(), this.mLocalBroadcastReceiver);
        }
        this.mCameraSettings.unregisterCameraSettingChangedListener(135, this);
        this.mEngine.setMotionPanoramaListener(null);
        this.mEngine.setStartPanoramaListener(null);
        this.mEngine.setPrepareDBUpdateListener(null);
        this.mEngine.setImageContentsLoggingListener(null);
        clearMessageHandler();
    }

    /**
     * Key code 4 is KeyEvent.KEYCODE_BACK. The press is consumed (returns true) while stitching
     * progress is above 0.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4 && this.mPostProgress > 0) {
            SemLog.secI(TAG, "onKeyDown - it is stitching [" + this.mPostProgress + "]");
            return true;
        }
        return false;
    }

    /**
     * Handling of the back key: it is consumed during stitching. With a started capture and no
     * frame yet, it cancels and resets; with frames, it stops. The center, camera and enter keys
     * stop a running capture once at least two frames exist.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case 4:
                if (this.mPostProgress > 0) {
                    return true;
                }
                // Moves focus to the stop button unless touch exploration is on.
                if (this.mCameraContext.getGLContext() != null && !this.mCameraContext.getGLContext().isTouchExplorationEnabled()) {
                    this.mCaptureStopButton.requestFocus();
                }
                // No frame was captured yet, so there is nothing to stitch: cancel and return to
                // the idle UI.
                if (this.mIsPanoramaCaptureStarted && getCaptureProgressIncreased() == 0) {
                    cancelPanoramaCapture();
                    reset();
                    return true;
                }
                // At least one frame exists: stop through the normal path, unless a stop is
                // already under way.
                if (getCaptureProgressIncreased() > 0) {
                    if (this.mIsPanoramaStopping) {
                        SemLog.secW(TAG, "already Stopping...");
                        return true;
                    }
                    stopPanoramaCapturing();
                    return true;
                }
                break;
            // KEYCODE_DPAD_CENTER, KEYCODE_CAMERA and KEYCODE_ENTER. With fewer than two frames
            // the capture is not stopped and the key is consumed.
            case 23:
            case 27:
            case 66:
                if (isCapturing()) {
                    if (this.mCaptureCount < 2) {
                        SemLog.secI(TAG, "panorama can be saved at least two shot");
                        return true;
                    }
                    // The stop button is dimmed before the stop is scheduled. Unlike the other
                    // stop paths, this one returns false afterwards.
                    if (!this.mIsPanoramaStopping) {
                        if (this.mCaptureStopButton != null) {
                            this.mCaptureStopButton.setDim(true);
                        }
                        stopPanoramaCapturing();
                        return false;
                    }
                    SemLog.secI(TAG, "now panorama is stopping");
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onMenuSelected(int menuId, int modeId) {
        return false;
    }

    /**
     * Final result. On success the engine renames the temp file, the thumbnail button gets the
     * decoded thumbnail with the picture orientation, secure camera records the new content uri,
     * and the panorama block is appended to the file. Counters, media and focus are refreshed and
     * the UI reset. On failure the method returns before any of this.
     */
    public void onMotionPanoramaCaptureResult(boolean success) {
        SemLog.secV(TAG, "onMotionPanoramaCaptureResult");
        if (!success) {
            SemLog.secE(TAG, "onMotionPanoramaCaptureResult - Error!");
            return;
        }
        String outputFileName = this.mEngine.renamePostSavingFile(MOTION_PANORAMA_TEMP_FILE_NAME);
        if (outputFileName != null) {
            int orientation = this.mEngine.calculateOrientationForPicture(this.mEngine.getOrientationOnTake());
            if (this.mPanoramaThumbnailBitmap != null) {
                this.mBaseMenuController.updateThumbnailButton(this.mPanoramaThumbnailBitmap, orientation, false);
                // Recycled and nulled after handing it over, so a later result without new
                // thumbnail data skips this block.
                this.mPanoramaThumbnailBitmap.recycle();
                this.mPanoramaThumbnailBitmap = null;
            }
            if (this.mCameraSettings.isSecureCamera()) {
                this.mCameraContext.addUriListInSecureCamera(this.mEngine.getLastContentData().getContentUri());
            }
        } else {
            SemLog.secE(TAG, "output file error");
        }
        if (outputFileName != null) {
            try {
                File sefFile = new File(outputFileName);
                // Appends a block carrying the shot mode name. An IOException is only logged, so
                // the saved picture stays without the block.
                SemExtendedFormat.addData(sefFile, "Panorama_Shot_Info", SEF_SHOT_MODE_NAME.getBytes(Charset.defaultCharset()), 2272, 1);
            } catch (IOException e) {
                SemLog.secE(TAG, "error while addSEFData in MotionPanorama");
            }
        }
        this.mCameraContext.updateRemainCounter();
        this.mCameraContext.updateLatestMedia();
        this.mCameraContext.abandonAudioFocus();
        this.mEngine.getAeAfManager().resetTouchAfIfNeeded();
        reset();
        SamsungAnalyticsLogUtil.setSAScreenId("211");
    }

    /**
     * Counts a frame only after the engine confirmed the start, and restarts the 20 s inactivity
     * timer on each one.
     */
    public void onMotionPanoramaCaptured() {
        SemLog.secV(TAG, "onMotionPanoramaCaptured");
        if (this.mIsPanoramaCaptureStarted) {
            setCaptureProgressIncreased();
            restartCancelTimer();
        }
    }

    /**
     * The engine reached its frame limit: stop through the normal path unless a stop is already
     * under way.
     */
    public void onMotionPanoramaCapturedMaxFrames() {
        SemLog.secV(TAG, "onMotionPanoramaCapturedMaxFrames");
        if (this.mIsPanoramaCapturing) {
            if (this.mIsPanoramaStopping) {
                SemLog.secW(TAG, "already Stopping...");
                return;
            }
            stopPanoramaCapturing();
        }
    }

    /**
     * Ignored until the first frame is counted, so a direction reported before any capture does
     * not switch the layout.
     */
    public void onMotionPanoramaDirectionChanged(int direction) {
        SemLog.secV(TAG, "onMotionPanoramaDirectionChanged - direction : " + direction);
        if (getCaptureProgressIncreased() != 0) {
            panoramaDirectionChanged(direction);
        }
    }

    /**
     * Errors 2 and 3 stop through the normal path; any other error cancels and resets. The toast
     * is then shown only for errors 0 and 1, as decided in showPanoramaToastPopup.
     */
    public void onMotionPanoramaError(int error) {
        SemLog.secV(TAG, "onMotionPanoramaError - error:" + error);
        if (error == 2 || error == 3) {
            if (this.mIsPanoramaStopping) {
                SemLog.secW(TAG, "already Stopping...");
                return;
            }
            stopPanoramaCapturing();
        } else {
            cancelPanoramaCapture();
            reset();
        }
        showPanoramaToastPopup(error);
    }

    /**
     * The two preview data callbacks split by frame count. This one feeds single-frame previews
     * while fewer than two frames exist, and onMotionPanoramaUiImageData feeds stitched strips
     * after that, so each count reaches onLivePreviewData from only one of them.
     */
    public void onMotionPanoramaLivePreviewData(byte[] data) {
        SemLog.secV(TAG, "onMotionPanoramaLivePreviewData");
        if (this.mCaptureCount < 2) {
            onLivePreviewData(data);
        }
    }

    /**
     * Stitching progress. If the engine is shutting down, the UI is cleared and nothing else
     * happens. Progress 0 marks the start: count and direction reset, the stop button stays
     * visible but dimmed, timers, warnings and frames go away, the end sound plays and the shutter
     * progress wheel starts. Later values only advance the wheel.
     */
    public void onMotionPanoramaProgressStitching(int progress) {
        SemLog.secV(TAG, "onMotionPanoramaProgressStitching - progress : " + progress);
        if (this.mEngine.isCurrentState(Engine.CeState.SHUTDOWN)) {
            SemLog.secE(TAG, "onMotionPanoramaProgressStitching - CeState.SHUTDOWN");
            clear();
            return;
        }
        setPostCaptureProgress(progress);
        if (progress == 0) {
            this.mCaptureCount = 0;
            this.mDetectedDirection = 0;
            this.mCaptureStopButton.setVisibility(0);
            this.mCaptureStopButton.setDim(true);
            stopCancelTimer();
            stopPanoramaSound();
            clearPanoramaRect();
            this.mCameraContext.playCameraSound(CameraContext.SoundID.PANORAMA_END, 0);
            this.mCameraContext.abandonAudioFocus();
            this.mBaseMenuController.startShutterProgressWheel();
            return;
        }
        this.mBaseMenuController.setShutterProgress(progress);
    }

    /**
     * Converts the engine's rect offset from capture pixels to screen pixels per axis. With a 1600
     * px wide capture on a 2000 px wide screen, x = 80 becomes 80 * 1.25 = 100. Offsets are
     * ignored until the first frame.
     */
    public void onMotionPanoramaRectChanged(int x, int y) {
        if (getCaptureProgressIncreased() != 0) {
            int capturedWidth = CameraResolution.getIntWidth(CameraResolution.getResolutionID(Feature.BURST_PANORAMA_RESOLUTION));
            int capturedHeight = CameraResolution.getIntHeight(CameraResolution.getResolutionID(Feature.BURST_PANORAMA_RESOLUTION));
            panoramaRectChanged((int) (((float) x) * (((float) this.SCREEN_WIDTH) / ((float) capturedWidth))), (int) (((float) y) * (((float) this.SCREEN_HEIGHT) / ((float) capturedHeight))));
        }
    }

    public void onMotionPanoramaSlowMove() {
        SemLog.secV(TAG, "onMotionPanoramaSlowMove");
        panoramaMoveSlowly();
    }

    /**
     * Decodes the engine's RGBA thumbnail and keeps it for the final result.
     */
    public void onMotionPanoramaThumbnailData(byte[] data) {
        SemLog.secV(TAG, "onMotionPanoramaThumbnailData");
        this.mPanoramaThumbnailBitmap = Util.decodeRgbaBitmap(data, null);
        setLowResolutionBitmap(this.mPanoramaThumbnailBitmap);
    }

    public void onMotionPanoramaUiImageData(byte[] data) {
        SemLog.secV(TAG, "onMotionPanoramaUiImageData");
        if (this.mCaptureCount > 1) {
            onLivePreviewData(data);
        }
    }

    /**
     * Adds the current motion panorama setting value to the image logging entries.
     */
    @Override
    public void onNewImageLoggingPrepared(ArrayList<ContentValues> values) {
        values.add(ContextProviderUtils.getSettingsSet("Z143", String.valueOf(this.mCameraSettings.getMotionPanoramaMode())));
    }

    /**
     * Handles rotation in three steps. It first cancels or stops a capture that the rotation
     * invalidates, then redraws the single-frame preview and arrows, and finally moves and resizes
     * the initialize frame for the new orientation.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        SemLog.secI(TAG, "onOrientationChanged - mEnterOrientation:" + this.mEnterOrientation + ", mCurrentOrientation:" + this.mCurrentOrientation + ", orientation:" + orientation);
        if (!this.mIsPreviewRectRotationSupported) {
            orientation = 0;
        }
        // Started but no direction yet: rotating cancels the capture and shows the no-direction
        // toast (error 1). The new orientation is stored first, so the reset layout already uses
        // it.
        if (this.mIsPanoramaCaptureStarted && !isDirectionDetected() && this.mCurrentOrientation != orientation) {
            SemLog.secD(TAG, "onOrientationChanged Stop case - orientation changed");
            this.mIsPanoramaWarning = false;
            this.mCurrentOrientation = orientation;
            updateLivePreviewLayout(false);
            hidePreviewGroup();
            cancelPanoramaCapture();
            reset();
            showPanoramaToastPopup(1);
        }
        // Stored unconditionally, so later layout code sees the new orientation even when no
        // capture is affected.
        this.mCurrentOrientation = orientation;
        if (this.mEnterOrientation != orientation && this.mCaptureCount >= 1) {
            boolean stopRequired = false;
            // Only the opposite orientation of the entering one keeps the capture going
            switch (this.mEnterOrientation) {
                case 0:
                    if (orientation != 2) {
                        stopRequired = true;
                    }
                    break;
                case 1:
                    if (orientation != 3) {
                        stopRequired = true;
                    }
                    break;
                case 2:
                    if (orientation != 0) {
                        stopRequired = true;
                    }
                    break;
                case 3:
                    if (orientation != 1) {
                        stopRequired = true;
                    }
                    break;
                default:
                    break;
            }
            // Entering at orientation 0, a turn to 2 keeps going while a turn to 1 or 3 stops.
            // Warning flag, arrows, box, sound and strip are cleared before the stop is scheduled.
            if (stopRequired) {
                SemLog.secW(TAG, "onOrientationChanged Stop case - orientation changed during a capturing");
                if (this.mIsPanoramaStopping) {
                    SemLog.secW(TAG, "already Stopping...");
                    return;
                }
                this.mIsPanoramaWarning = false;
                hideWarningArrow();
                hideWarningBox();
                stopPanoramaSound();
                hideLivePreview();
                updateLivePreviewLayout(false);
                stopPanoramaCapturing();
            }
        }
        boolean updateRequired = false;
        // Checked under the preview lock; the layout update itself runs outside it.
        synchronized (mLivePreviewLock) {
            if (this.mLivePreview != null && this.mCaptureCount < 2 && this.mLivePreviewBmp != null) {
                updateRequired = true;
            }
        }
        if (updateRequired) {
            updateLivePreviewLayout(false);
        }
        // The idle arrows follow the single frame only while no frame is captured and the
        // initialize frame is shown.
        if (this.mCaptureCount == 0 && this.mInitializePreviewGroup.getVisibility() == 0) {
            updateArrow();
        }
        // Landscape: size the initialize group and its background to the landscape frame, center
        // the single-frame rect in it, and use only the left and right arrows (indices 0 and 1).
        switch (orientation) {
            case 0:
            case 2: {
                float groupX = this.INIT_LANDSCAPE_X;
                float groupY = this.mInitLandscapeY;
                this.mInitializeSingleRect.resetTranslate();
                this.mInitializePreviewGroup.setSize(this.INIT_LANDSCAPE_WIDTH, this.mInitLandscapeHeight);
                this.mInitializePreviewGroup.translateAbsolute(groupX, groupY);
                this.mInitializeBackgroundRect.setSize(this.INIT_LANDSCAPE_WIDTH, this.mInitLandscapeHeight);
                this.mInitializeSingleRect.setSize(this.mInitLandscapeSingleWidth, this.mInitLandscapeSingleHeight);
                this.mInitializeSingleRect.translateAbsolute(this.mInitLandscapeSingleX, 0.0f);
                // Arrows 0 and 1 reappear only in the idle state; arrows 2 and 3 are always hidden
                // here.
                for (int i = 0; i < 4; i++) {
                    if (i < 2) {
                        if (this.mCaptureCount == 0 && this.mInitializePreviewGroup.getVisibility() == 0) {
                            this.mPanoramaInitializeTri[i].setVisibility(0);
                        }
                    } else {
                        this.mPanoramaInitializeTri[i].setVisibility(4);
                    }
                }
                // Redraws the last single-frame bitmap inset by the line thickness on each side: a
                // 228 by 171 frame with 4 px lines gives a 220 by 163 image.
                if (this.mCaptureCount < 2 && this.mLivePreviewBmp != null) {
                    float padding = 2.0f * this.LIVEPREVIEW_RECT_THICKNESS;
                    updateLivePreviewGroup(this.LIVEPREVIEW_RECT_THICKNESS, this.LIVEPREVIEW_RECT_THICKNESS, this.mInitLandscapeSingleWidth - padding, this.mInitLandscapeSingleHeight - padding, this.mLivePreviewBmp);
                }
                break;
            }
            // Portrait: the same steps with the portrait sizes, using only arrows 2 and 3.
            case 1:
            case 3: {
                float groupX = this.mInitPortraitX;
                float groupY = this.mInitPortraitY;
                this.mInitializeSingleRect.resetTranslate();
                this.mInitializePreviewGroup.setSize(this.INIT_PORTRAIT_WIDTH, this.mInitPortraitHeight);
                this.mInitializePreviewGroup.translateAbsolute(groupX, groupY);
                this.mInitializeBackgroundRect.setSize(this.INIT_PORTRAIT_WIDTH, this.mInitPortraitHeight);
                this.mInitializeSingleRect.setSize(this.mInitPortraitSingleWidth, this.mInitPortraitSingleHeight);
                this.mInitializeSingleRect.translateAbsolute(this.mInitPortraitSingleX, 0.0f);
                for (int i = 0; i < 4; i++) {
                    if (i < 2) {
                        this.mPanoramaInitializeTri[i].setVisibility(4);
                    } else if (this.mCaptureCount == 0 && this.mInitializePreviewGroup.getVisibility() == 0) {
                        this.mPanoramaInitializeTri[i].setVisibility(0);
                    }
                }
                // Width and height are swapped because the initialize frame stores the portrait
                // frame rotated: mInitPortraitSingleWidth equals the portrait single height.
                if (this.mCaptureCount < 2 && this.mLivePreviewBmp != null) {
                    float padding = 2.0f * this.LIVEPREVIEW_RECT_THICKNESS;
                    float rotatedWidth = this.mInitPortraitSingleHeight;
                    float rotatedHeight = this.mInitPortraitSingleWidth;
                    updateLivePreviewGroup(this.LIVEPREVIEW_RECT_THICKNESS, this.LIVEPREVIEW_RECT_THICKNESS, rotatedWidth - padding, rotatedHeight - padding, this.mLivePreviewBmp);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean onRecordKeyCanceled() {
        return false;
    }

    /**
     * The record key switches to recording mode.
     */
    @Override
    public boolean onRecordKeyPressed() {
        this.mCameraContext.switchToRecordingMode();
        return false;
    }

    @Override
    public boolean onRecordKeyReleased() {
        return false;
    }

    @Override
    public boolean onShutterKeyLongPressed() {
        return false;
    }

    /**
     * Consumed while stitching or when the frame count is exactly 800; otherwise it returns false.
     */
    @Override
    public boolean onShutterKeyPressed() {
        if (this.mPostProgress > 0) {
            SemLog.secI(TAG, "onKeyDown - it is stitching [" + this.mPostProgress + "]");
            return true;
        } else if (getCaptureProgressIncreased() != PANORAMA_MAX_IMAGE_COUNT) {
            return false;
        } else {
            SemLog.secI(TAG, "onKeyDown - PANORAMA_MAX_IMAGE_COUNT");
            return true;
        }
    }

    /**
     * Starts a capture after four guards: the preview image view must exist, no capture may be
     * running or stopping, and the count must not be 800. Menus and mode text are hidden and AE
     * and AWB locked. Autofocus is scheduled only with continuous AF and neither half shutter nor
     * touch AF. The temp output file is prepared before the engine start is scheduled.
     */
    @Override
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod captureMethod) {
        if (!isReadyToCapture()) {
            SemLog.secW(TAG, "Drop Panorama capture start, because it's not ready.");
            return true;
        } else if (isCapturing()) {
            SemLog.secW(TAG, "return is capturing.");
            return true;
        } else if (this.mIsPanoramaStopping) {
            SemLog.secW(TAG, "return is stopping");
            return true;
        } else if (getCaptureProgressIncreased() == PANORAMA_MAX_IMAGE_COUNT) {
            SemLog.secI(TAG, "Return PANORAMA_MAX_IMAGE_COUNT");
            return true;
        } else {
            this.mBaseMenuController.hideView(-449);
            this.mBaseMenuController.getOverlayLayoutController().hideShootingModeText();
            this.mEngine.lockAEAWB();
            if (this.mEngine.isContinuousAutoFocusSupported() && !this.mEngine.isHalfShutter() && !this.mEngine.getAeAfManager().isTouchAfActive()) {
                this.mEngine.scheduleAutoFocus();
            }
            // Runs before scheduleStartMotionPanorama, so the output path is already set when the
            // start is scheduled.
            setOutputFile();
            // Only the starting flag is raised here; onStartingPanoramaCompleted promotes it to
            // started.
            this.mIsPanoramaCatureStarting = true;
            this.mEngine.scheduleStartMotionPanorama();
            this.mBaseMenuController.hideView(64);
            // The system orientation at this moment becomes the entry orientation that
            // onOrientationChanged compares against.
            setEnterOrientation(GLUtil.getGLOrientationBySystemOrientation(CameraOrientationEventManager.getInstance(this.mCameraContext.getContext()).getLastOrientation()));
            CameraSettings cameraSettings = this.mCameraSettings;
            SamsungAnalyticsLogUtil.sendSALog("1008", SamsungAnalyticsLogIdMap.getDetailByTimerMode(cameraSettings.getTimer(), cameraSettings.getInterval()));
            SamsungAnalyticsLogUtil.sendSALog("2102", this.mIsMotionPanoramaEnabled ? "1" : "0");
            return true;
        }
    }

    @Override
    public void onSingleCaptureEvent(int event) {
    }

    /**
     * The engine confirmed the start; from now on onMotionPanoramaCaptured counts frames.
     */
    @Override
    public void onStartingPanoramaCompleted() {
        this.mIsPanoramaCatureStarting = false;
        this.mIsPanoramaCaptureStarted = true;
        SamsungAnalyticsLogUtil.setSAScreenId("212");
    }

    /**
     * Timer countdown: it shows the counting menu on the first tick and updates it on each tick.
     * At zero the panorama rect is cleared, the idle frame is shown again if a capture is running,
     * and the menus are restored.
     */
    @Override
    public void onTimerEvent(int timeLeft) {
        SemLog.secI(TAG, "onTimerEvent: " + timeLeft);
        if (!this.mMenuManager.isActive(61)) {
            this.mTimerMenu = (TimerCountingMenu) this.mMenuManager.showMenu(61);
        }
        TimerCountingMenu timerCountingMenu = this.mTimerMenu;
        if (timerCountingMenu != null) {
            timerCountingMenu.updateTime(timeLeft);
        }
        if (timeLeft == 0) {
            clearPanoramaRect();
            if (this.mCameraContext.isCapturing()) {
                this.mBaseMenuController.disableView(64);
                showPreviewGroup();
            }
            this.mBaseMenuController.enableView(128);
            this.mBaseMenuController.showView(256);
            this.mCameraContext.sendCompletedMessageToWelnetix();
        }
    }

    /**
     * Aborts a capture without stitching. The stopping flag goes up first, so callbacks arriving
     * meanwhile return early. The engine start thread is awaited before preview is stopped and the
     * panorama cancelled. Then the temp file is removed and preview is scheduled to restart. The
     * capturing flag and frame count are left for the caller's reset or clear.
     */
    private void cancelPanoramaCapture() {
        SemLog.secV(TAG, "cancelPanoramaCapture");
        this.mIsPanoramaStopping = true;
        this.mEngine.waitForMotionPanoramaStartThreadComplete();
        if (this.mEngine.isCurrentState(Engine.CeState.PREVIEWING)) {
            this.mEngine.stopPreview();
        }
        this.mEngine.cancelMotionPanorama();
        removeTempFile();
        clearPanoramaRect();
        this.mCameraContext.abandonAudioFocus();
        this.mEngine.getAeAfManager().resetTouchAfIfNeeded();
        this.mEngine.scheduleStartPreview();
        this.mIsPanoramaCaptureStarted = false;
        this.mIsPanoramaCatureStarting = false;
    }

    /**
     * Returns every phase flag, counter, direction and stitching progress to zero. It also stops
     * timers and warning sound, hides capture arrows, stop button and rects, and ends the progress
     * wheel if it is shown. The base menu is shown unless mIsDrawLivePreview is false.
     */
    private void clear() {
        this.mIsPanoramaStopping = false;
        this.mIsPanoramaCaptureStarted = false;
        this.mIsPanoramaCatureStarting = false;
        this.mIsPanoramaCapturing = false;
        this.mCaptureCount = 0;
        this.mDetectedDirection = 0;
        this.mPostProgress = 0;
        stopCancelTimer();
        stopPanoramaSound();
        hideCaptureTri();
        hideStopButton();
        clearPanoramaRect();
        if (this.mBaseMenuController.isShutterProgressWheelVisible()) {
            this.mBaseMenuController.endShutterProgressWheel();
        }
        if (this.mIsDrawLivePreview) {
            this.mBaseMenuController.showView(-1);
        }
    }

    /**
     * Removes every pending message, clears the weak reference and drops the handler; later posts
     * are then skipped by the null checks in the helpers.
     */
    private void clearMessageHandler() {
        PanoramaHandler panoramaHandler = this.mPanoramaMessageHandler;
        if (panoramaHandler != null) {
            panoramaHandler.removeCallbacksAndMessages(null);
            this.mPanoramaMessageHandler.clear();
            this.mPanoramaMessageHandler = null;
        }
    }

    /**
     * Hides the moving rect, guide text, warning arrows and boxes, idle arrows and both preview
     * groups, resetting translations where the view supports it.
     */
    private void clearPanoramaRect() {
        SemLog.secV(TAG, "clearPanoramaRect");
        GLRectangle gLRectangle = this.mLivePreviewSingleRect;
        if (gLRectangle != null) {
            gLRectangle.setVisibility(4);
            this.mLivePreviewSingleRect.resetTranslate();
        }
        GLText gLText = this.mGuideText;
        if (gLText != null) {
            gLText.setVisibility(4);
            this.mGuideText.resetTranslate();
        }
        hideWarningArrow();
        hideWarningBox();
        for (int i = 0; i < 4; i++) {
            if (this.mPanoramaInitializeTri[i] != null) {
                this.mPanoramaInitializeTri[i].setVisibility(4);
            }
        }
        this.mInitializePreviewGroup.setVisibility(4);
        this.mLivePreviewGroup.setVisibility(4);
    }

    /**
     * Builds every view once, all hidden. These are the live preview group with background, image
     * and two capture arrows, the initialize group with frame and single rect, and four idle
     * arrows. Four warning arrows, two warning boxes, the moving rect, the stop button and the
     * guide text complete the set. Sizes come from the layout fields that initCoordinate fills.
     */
    private void createPanoramaView() {
        this.mLivePreviewGroup = new GLViewGroup(this.mGLContext, this.LIVEPREVIEW_LANDSCAPE_X, this.mLivepreviewLandscapeY, this.mLivepreviewLandscapeWidth, this.mLivepreviewLandscapeHeight);
        this.mLivePreviewBackgroundRect = new GLNinePatch(this.mGLContext, 0.0f, 0.0f, 0.0f, 0.0f, R.drawable.camera_panorama_frame);
        this.mLivePreviewBackgroundRect.setVisibility(4);
        this.mLivePreviewGroup.addView(this.mLivePreviewBackgroundRect);
        this.mLivePreview = new GLImage(this.mGLContext, 0.0f, 0.0f, 0.0f, 0.0f, (Bitmap) null);
        this.mLivePreviewGroup.addView(this.mLivePreview);
        this.mInitializePreviewGroup = new GLViewGroup(this.mGLContext, 0.0f, 0.0f, this.mLivepreviewLandscapeWidth, this.mLivepreviewLandscapeHeight);
        this.mInitializeBackgroundRect = new GLNinePatch(this.mGLContext, 0.0f, 0.0f, R.drawable.camera_panorama_frame);
        this.mInitializeSingleRect = new GLRectangle(this.mGLContext, 0.0f, 0.0f, this.mInitLandscapeSingleWidth, this.mInitLandscapeSingleHeight, GLContext.getColor(R.color.default_white_color), this.LIVEPREVIEW_RECT_THICKNESS);
        this.mInitializePreviewGroup.addView(this.mInitializeBackgroundRect);
        this.mInitializePreviewGroup.addView(this.mInitializeSingleRect);
        this.mInitializePreviewGroup.setVisibility(4);
        if (this.mIsPreviewRectRotationSupported) {
            this.mInitializePreviewGroup.setRotatable(true);
        } else {
            this.mInitializePreviewGroup.setRotatable(false);
        }
        this.mInitializePreviewGroup.setCenterPivot(true);
        this.mInitializePreviewGroup.setOrientationChangeListener(this);
        this.mInitializePreviewGroup.setVisibility(4);
        // Idle arrows 0 and 1 use the right and left drawables at TRI_WIDTH by TRI_HEIGHT; arrows
        // 2 and 3 use up and down with the sizes swapped.
        this.mPanoramaInitializeTri[0] = new GLViewGroup(this.mGLContext, 0.0f, 0.0f, this.TRI_WIDTH, this.TRI_HEIGHT);
        this.mPanoramaInitializeTri[1] = new GLViewGroup(this.mGLContext, 0.0f, 0.0f, this.TRI_WIDTH, this.TRI_HEIGHT);
        this.mPanoramaInitializeTri[2] = new GLViewGroup(this.mGLContext, 0.0f, 0.0f, this.TRI_HEIGHT, this.TRI_WIDTH);
        this.mPanoramaInitializeTri[3] = new GLViewGroup(this.mGLContext, 0.0f, 0.0f, this.TRI_HEIGHT, this.TRI_WIDTH);
        this.mPanoramaInitializeTri[0].setVisibility(4);
        this.mPanoramaInitializeTri[1].setVisibility(4);
        this.mPanoramaInitializeTri[2].setVisibility(4);
        this.mPanoramaInitializeTri[3].setVisibility(4);
        this.mInitializeTri[0] = new GLImage(this.mGLContext, 0.0f, 0.0f, R.drawable.camera_panorama_arrow_right);
        this.mInitializeTri[1] = new GLImage(this.mGLContext, 0.0f, 0.0f, R.drawable.camera_panorama_arrow_left);
        this.mInitializeTri[2] = new GLImage(this.mGLContext, 0.0f, 0.0f, R.drawable.camera_panorama_arrow_up);
        this.mInitializeTri[3] = new GLImage(this.mGLContext, 0.0f, 0.0f, R.drawable.camera_panorama_arrow_down);
        this.mPanoramaInitializeTri[0].addView(this.mInitializeTri[0]);
        this.mPanoramaInitializeTri[1].addView(this.mInitializeTri[1]);
        this.mPanoramaInitializeTri[2].addView(this.mInitializeTri[2]);
        this.mPanoramaInitializeTri[3].addView(this.mInitializeTri[3]);
        // Capture arrow 0 serves horizontal sweeps and 1 vertical ones; panoramaDirectionChanged
        // swaps their images to match the direction.
        this.mPanoramaCaptureTri[0] = new GLViewGroup(this.mGLContext, 0.0f, 0.0f, this.TRI_WIDTH, this.TRI_HEIGHT);
        this.mPanoramaCaptureTri[1] = new GLViewGroup(this.mGLContext, 0.0f, 0.0f, this.TRI_HEIGHT, this.TRI_WIDTH);
        this.mPanoramaCaptureTri[0].setVisibility(4);
        this.mPanoramaCaptureTri[1].setVisibility(4);
        this.mCaptureTri[0] = new GLImage(this.mGLContext, 0.0f, 0.0f, R.drawable.camera_panorama_arrow_right);
        this.mCaptureTri[1] = new GLImage(this.mGLContext, 0.0f, 0.0f, R.drawable.camera_panorama_arrow_up);
        this.mPanoramaCaptureTri[0].addView(this.mCaptureTri[0]);
        this.mPanoramaCaptureTri[1].addView(this.mCaptureTri[1]);
        this.mLivePreviewGroup.addView(this.mPanoramaCaptureTri[0]);
        this.mLivePreviewGroup.addView(this.mPanoramaCaptureTri[1]);
        this.mLivePreviewGroup.setVisibility(4);
        // Warning arrows by index: 0 up, 1 down, 2 left, 3 right. startWarningAnimation,
        // showOnlyWarningArrow and panoramaRectChanged rely on this order.
        this.mWarningArrow[0] = new GLImage(this.mGLContext, 0.0f, 0.0f, R.drawable.camera_panorama_warningarrow_up);
        this.mWarningArrow[1] = new GLImage(this.mGLContext, 0.0f, 0.0f, R.drawable.camera_panorama_warningarrow_down);
        this.mWarningArrow[2] = new GLImage(this.mGLContext, 0.0f, 0.0f, R.drawable.camera_panorama_warningarrow_left);
        this.mWarningArrow[3] = new GLImage(this.mGLContext, 0.0f, 0.0f, R.drawable.camera_panorama_warningarrow_right);
        this.mLivePreviewSingleRect = new GLRectangle(this.mGLContext, 0.0f, 0.0f, this.mLivepreviewLandscapeSingleWidth, this.mLivepreviewLandscapeSingleHeight, GLContext.getColor(R.color.default_white_color), this.LIVEPREVIEW_RECT_THICKNESS);
        this.mLivePreviewSingleRect.setVisibility(4);
        this.mWarningBoxLandscape = new GLRectangle(this.mGLContext, 0.0f, 0.0f, this.mLivepreviewLandscapeSingleWidth, this.mLivepreviewLandscapeSingleHeight, GLContext.getColor(R.color.panorama_warning_box_color), this.LIVEPREVIEW_RECT_THICKNESS);
        this.mWarningBoxLandscape.setVisibility(4);
        this.mWarningBoxPortrait = new GLRectangle(this.mGLContext, 0.0f, 0.0f, this.mLivepreviewPortraitSingleWidth, this.mLivepreviewPortraitSingleHeight, GLContext.getColor(R.color.panorama_warning_box_color), this.LIVEPREVIEW_RECT_THICKNESS);
        this.mWarningBoxPortrait.setVisibility(4);
        // The stop button takes the shutter position computed in the constants and does not rotate
        // with the device.
        this.mCaptureStopButton = new GLButton(this.mGLContext, this.STOP_BUTTON_POS_X, this.STOP_BUTTON_POS_Y, this.SHUTTER_BUTTON_WIDTH, this.SHUTTER_BUTTON_WIDTH, R.drawable.camera_main_btn_01_stop, R.drawable.camera_main_btn_01_stop_pressed, 0, 0);
        this.mCaptureStopButton.setMute(true);
        this.mCaptureStopButton.setTitle(this.mCameraContext.getContext().getString(R.string.stop));
        this.mCaptureStopButton.setRotatable(false);
        this.mCaptureStopButton.setRotateAnimation(false);
        // Stopping is refused while capturing with fewer than two frames, or while a stop is
        // running. Otherwise the button is dimmed and the stop scheduled. The click is always
        // consumed.
        this.mCaptureStopButton.setClickListener(new GLView.ClickListener() {
            @Override
            public boolean onClick(GLView glView) {
                SemLog.secD(MotionPanorama.TAG, "onClick - CaptureStopButton");
                if (MotionPanorama.this.isCapturing()) {
                    if (MotionPanorama.this.mIsPanoramaCapturing && MotionPanorama.this.mCaptureCount < 2) {
                        SemLog.secI(MotionPanorama.TAG, "panorama can be saved at least two shot");
                    } else if (MotionPanorama.this.mIsPanoramaStopping) {
                        SemLog.secD(MotionPanorama.TAG, "onClick - stopping now. so returned");
                    } else {
                        MotionPanorama.this.mCaptureStopButton.setDim(true);
                        MotionPanorama.this.stopPanoramaCapturing();
                        SamsungAnalyticsLogUtil.sendSALog("2103");
                    }
                }
                return true;
            }
        });
        this.mCaptureStopButton.setFocusable(true);
        this.mCaptureStopButton.setRippleDiameter(this.STOP_BUTTON_DIAMETER);
        this.mCaptureStopButton.setVisibility(4);
        // Applies the current orientation once, so the initialize views get their starting size
        // and position before they are added to the layouts.
        onOrientationChanged(GLContext.getLastOrientation());
        this.mControllerLayout.addView(this.mCaptureStopButton);
        this.mViewLayout.addView(this.mLivePreviewGroup);
        this.mViewLayout.addView(this.mInitializePreviewGroup);
        this.mViewLayout.addView(this.mWarningBoxLandscape);
        this.mViewLayout.addView(this.mWarningBoxPortrait);
        this.mViewLayout.addView(this.mLivePreviewSingleRect);
        // The text size is scaled by the font scale setting.
        this.mGuideText = new GLText(this.mGLContext, this.GUIDE_HELP_TEXT_POS_X, this.GUIDE_HELP_TEXT_POS_Y, this.GUIDE_HELP_TEXT_WIDTH, this.GUIDE_HELP_TEXT_HEIGHT, this.mCameraContext.getContext().getString(R.string.panorama_warning_text_too_fast), this.GUIDE_HELP_TEXT_SIZE * this.mCameraSettings.getFontScale(), GLContext.getColor(R.color.guide_text_color), false);
        this.mGuideText.setClipping(false);
        this.mGuideText.setTextFont(Util.getRobotoRegular());
        this.mGuideText.setStroke(true, GLContext.getInteger(R.integer.default_stroke_width), GLContext.getColor(R.color.default_text_stroke_color));
        this.mGuideText.setRotatable(true);
        this.mGuideText.setVisibility(4);
        this.mViewLayout.addView(this.mGuideText);
        for (int i = 0; i < 4; i++) {
            this.mPanoramaInitializeTri[i].setVisibility(4);
            this.mWarningArrow[i].setVisibility(4);
            this.mViewLayout.addView(this.mPanoramaInitializeTri[i]);
            this.mViewLayout.addView(this.mWarningArrow[i]);
        }
        // Alignment and per-orientation offsets are set to their defaults; setGuideTextLocation
        // later changes the alignment and translates the text.
        this.mGuideText.setAlign(2, 2);
        this.mGuideText.setLeftTop(0, 0.0f, 0.0f);
        this.mGuideText.setLeftTop(1, 0.0f, 0.0f);
        this.mGuideText.setLeftTop(2, 0.0f, 0.0f);
        this.mGuideText.setLeftTop(3, 0.0f, 0.0f);
    }

    /**
     * Builds a looping swing for one warning arrow: direction 1 moves right by the swing distance,
     * 2 left, 4 up and 8 down, each sized by the arrow pointing that way. Repeat count -1 is
     * Animation.INFINITE and mode 2 is Animation.REVERSE, so the arrow swings back and forth. Any
     * other direction yields an empty set.
     */
    private AnimationSet getAnimation(int speed, int direction) {
        AnimationSet warningAnimationSet = new AnimationSet(false);
        Animation trans = null;
        if (direction == 1) {
            trans = new TranslateAnimation(0.0f, this.WARNING_ARROW_SWING_DISTANCE, 0.0f, 0.0f);
            trans.initialize((int) this.mWarningArrow[3].getWidth(), (int) this.mWarningArrow[3].getHeight(), (int) this.mWarningArrow[3].getWidth(), (int) this.mWarningArrow[3].getHeight());
        } else if (direction == 2) {
            trans = new TranslateAnimation(0.0f, this.WARNING_ARROW_SWING_DISTANCE * -1.0f, 0.0f, 0.0f);
            trans.initialize((int) this.mWarningArrow[2].getWidth(), (int) this.mWarningArrow[2].getHeight(), (int) this.mWarningArrow[2].getWidth(), (int) this.mWarningArrow[2].getHeight());
        } else if (direction == 4) {
            trans = new TranslateAnimation(0.0f, 0.0f, 0.0f, this.WARNING_ARROW_SWING_DISTANCE * -1.0f);
            trans.initialize((int) this.mWarningArrow[0].getWidth(), (int) this.mWarningArrow[0].getHeight(), (int) this.mWarningArrow[0].getWidth(), (int) this.mWarningArrow[0].getHeight());
        } else if (direction == 8) {
            trans = new TranslateAnimation(0.0f, 0.0f, 0.0f, this.WARNING_ARROW_SWING_DISTANCE);
            trans.initialize((int) this.mWarningArrow[1].getWidth(), (int) this.mWarningArrow[1].getHeight(), (int) this.mWarningArrow[1].getWidth(), (int) this.mWarningArrow[1].getHeight());
        }
        if (trans != null) {
            trans.setDuration(speed);
            trans.setRepeatCount(-1);
            trans.setRepeatMode(2);
            trans.setInterpolator(new AccelerateInterpolator());
            warningAnimationSet.addAnimation(trans);
        }
        return warningAnimationSet;
    }

    /**
     * Synchronized with setCaptureProgressIncreased, so callbacks on other threads read the last
     * increment.
     */
    private synchronized int getCaptureProgressIncreased() {
        return this.mCaptureCount;
    }

    /**
     * Frames needed for a full turn on each axis: 360 divided by the view angle, plus one. A 60
     * degree horizontal angle gives 360 / 60 + 1 = 7. Both values are 0 when neither angle is
     * positive.
     */
    private float[] getPanoramaMaxCount(Engine engine) {
        float[] maxCount;
        float[] viewAngle = engine.getViewAngle();
        float verticalViewAngle = viewAngle[0];
        float horizontalViewAngle = viewAngle[1];
        if (verticalViewAngle > 0.0f || horizontalViewAngle > 0.0f) {
            maxCount = new float[]{(360.0f / verticalViewAngle) + 1.0f, (360.0f / horizontalViewAngle) + 1.0f};
        } else {
            maxCount = new float[]{0.0f, 0.0f};
        }
        SemLog.secV(TAG, "vertical count" + maxCount[0] + " horizontal count" + maxCount[1]);
        return maxCount;
    }

    /**
     * Decodes one partial stitched image, merges it into the reused preview buffer, and returns a
     * bitmap of the part filled so far. The header holds ints four bytes apart: width, height, x
     * and y offsets, and the full length of the sweep side. Pixels start after 32 bytes.
     */
    private synchronized Bitmap getPartialPanoramaImage(byte[] data) {
        // Rejects null and buffers shorter than 16 bytes. If reading a later header field throws
        // ArrayIndexOutOfBoundsException, the catch below returns null.
        if (data == null || data.length < 16) {
            SemLog.secE(TAG, "getPartialPanoramaImage: Received null or invalid data");
            return null;
        }
        // The buffer starts with an "RGBA" tag followed by the header fields
        if (!(data[0] == 82 && data[1] == 71 && data[2] == 66 && data[3] == 65)) {
            SemLog.secE(TAG, "getPartialPanoramaImage: Data is invalid (RGBA tag not found)");
            return null;
        }
        int width;
        int height;
        int offsetX;
        int offsetY;
        int maxSide;
        try {
            width = Util.byteArrayToInt(data, 4);
            height = Util.byteArrayToInt(data, 8);
            offsetX = Util.byteArrayToInt(data, 12);
            offsetY = Util.byteArrayToInt(data, 16);
            Util.byteArrayToInt(data, 20);
            maxSide = Util.byteArrayToInt(data, 24);
        } catch (ArrayIndexOutOfBoundsException e) {
            SemLog.secE(TAG, "getPartialPanoramaImage: Could not parse panorama bitmap header");
            return null;
        }
        // Checks room for width * height RGBA pixels after the 32-byte header: a 50 x 100 strip
        // needs 50 * 100 * 4 + 32 = 20032 bytes.
        if (data.length < (width * height * 4) + 32) {
            SemLog.secE(TAG, "getPartialPanoramaImage: The buffer is too small to contain a image of " + width + "x" + height);
            return null;
        }
        // First partial image since the last reset: the buffer is sized to the full sweep.
        // Horizontal sweeps use maxSide as the width and the strip height as the height; vertical
        // sweeps use the strip width and maxSide. A 1000-wide sweep of 100-high strips allocates
        // 100000 ints.
        if (this.mThumbnailPreviewPreallocatedBuffer == null) {
            int direction = this.mDetectedDirection;
            if (direction == 1 || direction == 2) {
                this.mThumbnailPreviewMaxWidth = maxSide;
                this.mThumbnailPreviewMaxHeight = height;
                this.mThumbnailPreviewPreallocatedBuffer = new int[(this.mThumbnailPreviewMaxWidth * this.mThumbnailPreviewMaxHeight)];
                this.mThumbnailPreviewHeight = height;
            } else if (direction == 4 || direction == 8) {
                this.mThumbnailPreviewMaxWidth = width;
                this.mThumbnailPreviewMaxHeight = maxSide;
                this.mThumbnailPreviewPreallocatedBuffer = new int[(this.mThumbnailPreviewMaxWidth * this.mThumbnailPreviewMaxHeight)];
                this.mThumbnailPreviewWidth = width;
            } else {
                SemLog.secE(TAG, "getPartialPanoramaImage - PANORAMA Invalid direction: " + this.mDetectedDirection);
                return null;
            }
        }
        int offset = 0;
        int stride = 0;
        try {
            // Pixel data follows the 32 byte header; convert RGBA bytes to ARGB ints
            int[] pixels = new int[((data.length / 4) - 8)];
            for (int i = 0; i < (data.length / 4) - 8; i++) {
                // Packs the R, G, B, A bytes into one int as A<<24 | R<<16 | G<<8 | B, the ARGB
                // order used for Bitmap.Config.ARGB_8888 pixels.
                pixels[i] = ((data[(i + 8) * 4] & 255) << 16) + ((data[((i + 8) * 4) + 1] & 255) << 8) + (data[((i + 8) * 4) + 2] & 255) + ((data[((i + 8) * 4) + 3] & 255) << 24);
            }
            // Copies the strip into the buffer and works out where the filled part starts (offset)
            // and the row stride for createBitmap.
            switch (this.mDetectedDirection) {
                case 1:
                    // A strip whose height differs from the first one is not merged, and offset
                    // and stride stay 0.
                    if (this.mThumbnailPreviewHeight != height) {
                        SemLog.secE(TAG, "getPartialPanoramaImage: Height is different!!");
                        break;
                    }
                    // Direction 1 grows rightwards: each row lands at column offsetX. With
                    // maxWidth 1000, offsetX 200 and width 50, columns 200 to 249 are filled, and
                    // the visible width becomes 250, read from offset 0.
                    for (int row = 0; row < this.mThumbnailPreviewHeight; row++) {
                        System.arraycopy(pixels, row * width, this.mThumbnailPreviewPreallocatedBuffer, (this.mThumbnailPreviewMaxWidth * row) + offsetX, width);
                    }
                    this.mThumbnailPreviewWidth = offsetX + width;
                    offset = 0;
                    stride = this.mThumbnailPreviewMaxWidth;
                    break;
                case 2:
                    if (this.mThumbnailPreviewHeight != height) {
                        SemLog.secE(TAG, "getPartialPanoramaImage: Height is different!!");
                        break;
                    }
                    for (int row = 0; row < this.mThumbnailPreviewHeight; row++) {
                        // Direction 2 mirrors this from the right edge: the same strip lands at
                        // column 1000 - 200 - 50 = 750. The visible width is 250, and reading
                        // starts at offset 1000 - 250 = 750 of the first row.
                        System.arraycopy(pixels, row * width, this.mThumbnailPreviewPreallocatedBuffer, (this.mThumbnailPreviewMaxWidth * row) + (this.mThumbnailPreviewMaxWidth - offsetX - width), width);
                    }
                    this.mThumbnailPreviewWidth = offsetX + width;
                    offset = this.mThumbnailPreviewMaxWidth - this.mThumbnailPreviewWidth;
                    stride = this.mThumbnailPreviewMaxWidth;
                    break;
                case 4:
                    if (this.mThumbnailPreviewWidth != width) {
                        SemLog.secE(TAG, "getPartialPanoramaImage: Width is different!!");
                        break;
                    }
                    // Direction 4 grows upwards: whole rows are copied so the strip ends offsetY
                    // rows above the bottom. With maxHeight 800, offsetY 100 and height 50, it
                    // fills rows 650 to 699, and the bitmap covers rows 650 to 799 from offset 650
                    // * maxWidth.
                    System.arraycopy(pixels, 0, this.mThumbnailPreviewPreallocatedBuffer, this.mThumbnailPreviewMaxWidth * (this.mThumbnailPreviewMaxHeight - offsetY - height), pixels.length);
                    this.mThumbnailPreviewHeight = offsetY + height;
                    offset = (this.mThumbnailPreviewMaxHeight - this.mThumbnailPreviewHeight) * this.mThumbnailPreviewMaxWidth;
                    stride = this.mThumbnailPreviewMaxWidth;
                    break;
                case 8:
                    if (this.mThumbnailPreviewWidth != width) {
                        SemLog.secE(TAG, "getPartialPanoramaImage: Width is different!!");
                        break;
                    }
                    // Direction 8 grows downwards from row offsetY, and the bitmap covers rows 0
                    // to offsetY + height - 1 from offset 0.
                    System.arraycopy(pixels, 0, this.mThumbnailPreviewPreallocatedBuffer, this.mThumbnailPreviewMaxWidth * offsetY, pixels.length);
                    this.mThumbnailPreviewHeight = offsetY + height;
                    offset = 0;
                    stride = this.mThumbnailPreviewMaxWidth;
                    break;
                default:
                    SemLog.secE(TAG, "getPartialPanoramaImage - PANORAMA Invalid direction: " + this.mDetectedDirection);
                    break;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            SemLog.secE(TAG, "getPartialPanoramaImage: Index Control Failed!!!!");
            return null;
        }
        // Bitmap.createBitmap rejects a stride below the width. The geometry is logged and null is
        // returned when that case is reached.
        if (Math.abs(stride) < this.mThumbnailPreviewWidth) {
            Log.e(TAG, "IllegalArgumentException direction :" + this.mDetectedDirection + ", bmpStride : " + stride + ", mThumbnailPreviewWidth : " + this.mThumbnailPreviewWidth + ", width : " + width + ", height : " + height + ", offsetX : " + offsetX + ", offsetY : " + offsetY);
            return null;
        }
        Bitmap out;
        try {
            // Out of memory yields null instead of an error.
            out = Bitmap.createBitmap(this.mThumbnailPreviewPreallocatedBuffer, offset, stride, this.mThumbnailPreviewWidth, this.mThumbnailPreviewHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            SemLog.secE(TAG, "getPartialPanoramaImage: Out of memory [1]");
            out = null;
        }
        return out;
    }

    private void hideCaptureTri() {
        this.mPanoramaCaptureTri[0].setVisibility(4);
        this.mPanoramaCaptureTri[1].setVisibility(4);
    }

    /**
     * Hides the text and cancels a pending hide, so no later message acts on it.
     */
    private void hideGuideText() {
        GLText gLText = this.mGuideText;
        if (gLText != null) {
            gLText.setVisibility(4);
            this.mIsGuideTextDisplaying = false;
            PanoramaHandler panoramaHandler = this.mPanoramaMessageHandler;
            if (panoramaHandler != null) {
                panoramaHandler.removeMessages(5);
            }
        }
    }

    private void hideLivePreview() {
        this.mLivePreviewGroup.setVisibility(4);
    }

    /**
     * Hides the initialize frame and all four idle arrows.
     */
    private void hidePreviewGroup() {
        if (this.mInitializePreviewGroup != null) {
            this.mInitializePreviewGroup.setVisibility(4);
        }
        for (int i = 0; i < 4; i++) {
            this.mPanoramaInitializeTri[i].setVisibility(4);
        }
    }

    private void hideStopButton() {
        this.mCaptureStopButton.setVisibility(4);
        this.mCaptureStopButton.setDim(false);
    }

    private void hideWarningArrow() {
        for (int i = 0; i < 4; i++) {
            this.mWarningArrow[i].resetTranslate();
            this.mWarningArrow[i].setVisibility(4);
        }
    }

    private void hideWarningBox() {
        this.mWarningBoxLandscape.setVisibility(4);
        this.mWarningBoxLandscape.resetTranslate();
        this.mWarningBoxPortrait.setVisibility(4);
        this.mWarningBoxPortrait.resetTranslate();
    }

    /**
     * Derives the layout from the capture aspect ratio and the frames needed for a full turn. With
     * a 1600 x 1200 capture (ratio 1.333), a 2000 px surface, LIVEPREVIEW_LANDSCAPE_X 100, menu
     * width 300 and 7 frames, the strip is 2000 - 100 - 300 = 1600 wide and 1600 / 7 / 1.333 ≈
     * 171.4 high. One frame is then 171.4 * 1.333 ≈ 228.6 wide, centered on screen.
     */
    private void initCoordinate(float[] maxCount) {
        this.mHorizontalMaxCount = maxCount[1];
        int capturedWidth = CameraResolution.getIntWidth(CameraResolution.getResolutionID(Feature.BURST_PANORAMA_RESOLUTION));
        int capturedHeight = CameraResolution.getIntHeight(CameraResolution.getResolutionID(Feature.BURST_PANORAMA_RESOLUTION));
        this.mPreviewRatio = ((float) capturedWidth) / ((float) capturedHeight);
        this.mLivepreviewLandscapeWidth = (this.mCameraContext.getPreviewSurfaceRect().width() - this.LIVEPREVIEW_LANDSCAPE_X) - this.BASEMENU_GROUP_WIDTH;
        this.mLivepreviewLandscapeHeight = (this.mLivepreviewLandscapeWidth / this.mHorizontalMaxCount) / this.mPreviewRatio;
        this.mLivepreviewLandscapeY = (((float) this.SCREEN_HEIGHT) - this.mLivepreviewLandscapeHeight) / 2.0f;
        this.mInitLandscapeHeight = this.mLivepreviewLandscapeHeight;
        this.mInitLandscapeY = this.mLivepreviewLandscapeY;
        this.mLivepreviewLandscapeSingleWidth = this.mLivepreviewLandscapeHeight * this.mPreviewRatio;
        this.mLivepreviewLandscapeSingleHeight = this.mLivepreviewLandscapeHeight;
        this.mLivepreviewLandscapeSingleX = (((float) this.SCREEN_WIDTH) - this.mLivepreviewLandscapeSingleWidth) / 2.0f;
        this.mLivepreviewLandscapeSingleY = this.mLivepreviewLandscapeY;
        this.mInitLandscapeSingleWidth = this.mLivepreviewLandscapeSingleWidth;
        this.mInitLandscapeSingleHeight = this.mLivepreviewLandscapeHeight;
        this.mInitLandscapeSingleX = (this.INIT_LANDSCAPE_WIDTH - this.mInitLandscapeSingleWidth) / 2.0f;
        // Portrait values start from the fixed portrait strip width. One frame is that width by
        // width / ratio, and the initialize frame stores it rotated, with width and height
        // swapped.
        this.mLivepreviewPortraitWidth = GLContext.getDimension(R.dimen.burst_panoramashot_livepreview_portrait_width);
        this.mLivepreviewPortraitX = (((float) this.SCREEN_WIDTH) - this.mLivepreviewPortraitWidth) / 2.0f;
        this.mInitPortraitHeight = this.mLivepreviewPortraitWidth;
        this.mInitPortraitX = (((float) this.SCREEN_WIDTH) - this.INIT_PORTRAIT_WIDTH) / 2.0f;
        this.mInitPortraitY = (((float) this.SCREEN_HEIGHT) - this.mInitPortraitHeight) / 2.0f;
        this.mLivepreviewPortraitSingleWidth = this.mLivepreviewPortraitWidth;
        this.mLivepreviewPortraitSingleHeight = this.mLivepreviewPortraitSingleWidth / this.mPreviewRatio;
        this.mLivepreviewPortraitSingleX = this.mLivepreviewPortraitX;
        this.mLivepreviewPortraitSingleY = (((float) this.SCREEN_HEIGHT) - this.mLivepreviewPortraitSingleHeight) / 2.0f;
        this.mInitPortraitSingleWidth = this.mLivepreviewPortraitSingleHeight;
        this.mInitPortraitSingleHeight = this.mLivepreviewPortraitSingleWidth;
        this.mInitPortraitSingleX = (this.INIT_PORTRAIT_WIDTH - this.mInitPortraitSingleWidth) / 2.0f;
        this.mLivepreviewPortraitRectWidth = this.mLivepreviewPortraitWidth - (this.LIVEPREVIEW_RECT_THICKNESS * 2.0f);
        // One tenth of the inner landscape strip width: with 4 px lines, (1600 - 8) * 2 / 20 =
        // 159.2. panoramaRectChanged uses it as the scale base for drift in horizontal sweeps.
        this.mLivepreviewLandscapeRectWidth = ((this.mLivepreviewLandscapeWidth - (this.LIVEPREVIEW_RECT_THICKNESS * 2.0f)) * 2.0f) / 20.0f;
    }

    private boolean isCameraSwitchingAnimationRunning() {
        return this.mCameraContext.getVisualInteractionProvider().isCameraSwitchingAnimationRunning();
    }

    private boolean isDirectionDetected() {
        return this.mDetectedDirection != 0;
    }

    private boolean isPanoramaWarning() {
        return this.mIsPanoramaWarning;
    }

    /**
     * Ready once the live preview image view exists; checked under the preview lock.
     */
    private synchronized boolean isReadyToCapture() {
        boolean ready;
        synchronized (mLivePreviewLock) {
            ready = this.mLivePreview != null;
        }
        return ready;
    }

    /**
     * Draws the live preview. Before the second frame it decodes one extended RGBA frame into the
     * single-frame rect. From then on it merges stitched strips through getPartialPanoramaImage,
     * grows the strip and moves the capture arrow. It stops the capture when the strip is full or
     * the count reaches 799.
     */
    private synchronized void onLivePreviewData(byte[] data) {
        SemLog.secV(TAG, "onLivePreviewData , mCaptureCount:" + this.mCaptureCount + ", mPreviousCaptureCount:" + this.mPreviousCaptureCount);
        Bitmap thumbnailBitmap;
        // Single-frame path: the stitched buffer is dropped, so the first strip after direction
        // detection allocates a fresh one.
        if (this.mCaptureCount < 2) {
            thumbnailBitmap = Util.decodeExtendedRgbaBitmap(data, new Integer[1]);
            if (thumbnailBitmap == null) {
                SemLog.secE(TAG, "Unable to decode RGBA data for live preview.");
                return;
            }
            setPreviewThumbnailSize(thumbnailBitmap.getWidth(), thumbnailBitmap.getHeight());
            this.mThumbnailPreviewWidth = 0;
            this.mThumbnailPreviewHeight = 0;
            this.mThumbnailPreviewPreallocatedBuffer = null;
        } else {
            // Stitched path: it skips repeated data for the same count, data arriving while
            // stopping, and data while the strip group is hidden.
            if (this.mPreviousCaptureCount == this.mCaptureCount) {
                return;
            }
            if (this.mIsPanoramaStopping) {
                SemLog.secE(TAG, "return panorama is stopping");
                return;
            }
            if (this.mLivePreviewGroup.getVisibility() != 0 && (this.mCaptureCount >= 1 || this.mPreviousCaptureCount >= 1)) {
                SemLog.secW(TAG, "onLivePreviewData : live preview rect is not visible. ignore case. mCaptureCount - " + this.mCaptureCount + ", mPreviousCaptureCount - " + this.mPreviousCaptureCount);
                return;
            }
            thumbnailBitmap = getPartialPanoramaImage(data);
        }
        // Stored even when null, so later orientation redraws see no bitmap rather than an older
        // one.
        this.mLivePreviewBmp = thumbnailBitmap;
        if (thumbnailBitmap == null || thumbnailBitmap.getWidth() < 1 || thumbnailBitmap.getHeight() < 1) {
            SemLog.secE(TAG, "Unable to RGBA Data Creation Failed. mCaptureCount:" + this.mCaptureCount);
            return;
        }
        // The scaled size set here drives the width, height and arrow positions below.
        setPreviewThumbnailSize(thumbnailBitmap.getWidth(), thumbnailBitmap.getHeight());
        this.mPreviousCaptureCount = this.mCaptureCount;
        if (this.mCaptureCount < 2) {
            updateLivePreviewLayout(false);
        }
        float arrowX = 0.0f;
        float arrowY = 0.0f;
        float x = this.LIVEPREVIEW_RECT_THICKNESS;
        float y = this.LIVEPREVIEW_RECT_THICKNESS;
        boolean stopPanorama = false;
        float w;
        float h;
        // Single frame: the image fills the current orientation's single rect inside its border.
        if (this.mCaptureCount < 2) {
            int orientation = this.mCurrentOrientation;
            if (orientation == 0 || orientation == 2) {
                w = this.mLivepreviewLandscapeSingleWidth - (2.0f * this.LIVEPREVIEW_RECT_THICKNESS);
                h = this.mLivepreviewLandscapeSingleHeight - (2.0f * this.LIVEPREVIEW_RECT_THICKNESS);
            } else if (orientation == 1 || orientation == 3) {
                h = this.mLivepreviewPortraitSingleHeight - (2.0f * this.LIVEPREVIEW_RECT_THICKNESS);
                w = this.mLivepreviewPortraitSingleWidth - (2.0f * this.LIVEPREVIEW_RECT_THICKNESS);
            } else {
                SemLog.secE(TAG, "onLivePreviewData : invalid orientation " + this.mCurrentOrientation);
                return;
            }
        } else {
            // The strip is full, horizontally at the strip width or vertically at the portrait
            // strip height: the image is clamped to the strip and the capture stops further down.
            if (this.mPreviewThumbnailWidth >= this.mLivepreviewLandscapeWidth) {
                w = this.mLivepreviewLandscapeWidth - (2.0f * this.LIVEPREVIEW_RECT_THICKNESS);
                h = this.mPreviewThumbnailHeight - (2.0f * this.LIVEPREVIEW_RECT_THICKNESS);
                stopPanorama = true;
            } else if (this.mPreviewThumbnailHeight >= this.LIVEPREVIEW_PORTRAIT_HEIGHT) {
                w = this.mPreviewThumbnailWidth - (2.0f * this.LIVEPREVIEW_RECT_THICKNESS);
                h = this.LIVEPREVIEW_PORTRAIT_HEIGHT - (2.0f * this.LIVEPREVIEW_RECT_THICKNESS);
                stopPanorama = true;
            } else {
                // Otherwise the image takes its scaled size minus the border; vertical sweeps
                // subtract the border a second time across the strip.
                w = this.mPreviewThumbnailWidth - this.LIVEPREVIEW_RECT_THICKNESS;
                if (this.mDetectedDirection == 8 || this.mDetectedDirection == 4) {
                    w -= this.LIVEPREVIEW_RECT_THICKNESS;
                }
                h = this.mPreviewThumbnailHeight - (this.LIVEPREVIEW_RECT_THICKNESS * 2.0f);
            }
            // Direction 1 keeps the image at the left with the arrow just past its right end, and
            // 2 right-aligns both. Direction 4 bottom-aligns the image with the arrow above, and 8
            // keeps it at the top with the arrow below. Vertical arrows are centered across the
            // strip.
            switch (this.mDetectedDirection) {
                case 1:
                    arrowX = this.mPreviewThumbnailWidth + GLContext.getDimension(R.dimen.burst_panoramashot_tri_offset);
                    arrowY = (this.mLivepreviewLandscapeHeight - this.mPanoramaCaptureTri[0].getHeight()) / 2.0f;
                    break;
                case 2:
                    x = this.mLivepreviewLandscapeWidth - this.LIVEPREVIEW_RECT_THICKNESS - w;
                    arrowX = this.mLivepreviewLandscapeWidth - this.mPreviewThumbnailWidth - this.mPanoramaCaptureTri[0].getWidth() - GLContext.getDimension(R.dimen.burst_panoramashot_tri_offset);
                    arrowY = (this.mLivepreviewLandscapeHeight - this.mPanoramaCaptureTri[0].getHeight()) / 2.0f;
                    break;
                case 4:
                    y = this.LIVEPREVIEW_PORTRAIT_HEIGHT - this.LIVEPREVIEW_RECT_THICKNESS - h;
                    // At exactly 800 frames the height becomes a share of the strip: with a 1000
                    // px strip and 4 px lines, 992 * 801 / 800 ≈ 993.2.
                    if (this.mCaptureCount == PANORAMA_MAX_IMAGE_COUNT) {
                        h = ((this.LIVEPREVIEW_PORTRAIT_HEIGHT - (2.0f * this.LIVEPREVIEW_RECT_THICKNESS)) * (this.mCaptureCount + 1.0f)) / 800.0f;
                        y = this.LIVEPREVIEW_PORTRAIT_HEIGHT - h - this.LIVEPREVIEW_RECT_THICKNESS;
                    }
                    arrowY = ((float) this.SCREEN_HEIGHT) - (2.0f * this.LIVEPREVIEW_PORTRAIT_Y) - this.TRI_WIDTH - h - GLContext.getDimension(R.dimen.burst_panoramashot_tri_offset);
                    arrowX = ((this.mLivepreviewPortraitRectWidth - this.mPanoramaCaptureTri[1].getWidth()) / 2.0f) + this.LIVEPREVIEW_RECT_THICKNESS;
                    break;
                case 8:
                    if (this.mCaptureCount == PANORAMA_MAX_IMAGE_COUNT) {
                        h = ((this.LIVEPREVIEW_PORTRAIT_HEIGHT - (2.0f * this.LIVEPREVIEW_RECT_THICKNESS)) * (this.mCaptureCount + 1.0f)) / 800.0f;
                        y = this.LIVEPREVIEW_PORTRAIT_HEIGHT - h - this.LIVEPREVIEW_RECT_THICKNESS;
                    }
                    arrowY = h + GLContext.getDimension(R.dimen.burst_panoramashot_tri_offset);
                    arrowX = ((this.mLivepreviewPortraitRectWidth - this.mPanoramaCaptureTri[1].getWidth()) / 2.0f) + this.LIVEPREVIEW_RECT_THICKNESS;
                    break;
                default:
                    SemLog.secE(TAG, "PANORAMA Invalid direction: " + this.mDetectedDirection);
                    return;
            }
        }
        // Nothing is drawn for an image under one pixel once the border is removed.
        if (w < 1.0f || h < 1.0f) {
            SemLog.secE(TAG, "It's too short image for thumbnail preview");
            return;
        }
        updateLivePreviewGroup(x, y, w, h, thumbnailBitmap);
        boolean horizontal = this.mDetectedDirection == 1 || this.mDetectedDirection == 2;
        // Below 799 frames, from the second frame on, the rect resets, the arrow follows the
        // image, and a full strip stops the capture. At 799 or more the arrow is hidden, and
        // exactly 799 stops the capture.
        if (this.mCaptureCount < 799) {
            if (this.mCaptureCount > 1) {
                this.mLivePreviewSingleRect.moveLayoutAbsolute(0.0f, 0.0f);
                GLViewGroup activeTri = horizontal ? this.mPanoramaCaptureTri[0] : this.mPanoramaCaptureTri[1];
                activeTri.translateAbsolute(arrowX, arrowY);
                activeTri.setVisibility(0);
                if (stopPanorama) {
                    if (this.mIsPanoramaStopping) {
                        SemLog.secW(TAG, "already Stopping...");
                        return;
                    }
                    stopPanoramaCapturing();
                }
            }
        } else {
            if (horizontal) {
                this.mPanoramaCaptureTri[0].setVisibility(4);
            } else {
                this.mPanoramaCaptureTri[1].setVisibility(4);
            }
            if (this.mCaptureCount == 799) {
                if (this.mIsPanoramaStopping) {
                    SemLog.secW(TAG, "already Stopping...");
                    return;
                }
                stopPanoramaCapturing();
            }
        }
        // Keeps the active capture arrow drawn above the image.
        if (horizontal) {
            this.mPanoramaCaptureTri[0].bringToFront();
        } else {
            this.mPanoramaCaptureTri[1].bringToFront();
        }
    }

    /**
     * Applies the engine's sweep direction. Before a direction is stored, the idle arrows of the
     * current orientation are shown; afterwards all are hidden. The capture arrow image follows
     * the direction and the axis is broadcast. On the first non-zero direction, the warning box
     * and moving rect take the single-frame size and the preview switches to the strip layout.
     */
    private void panoramaDirectionChanged(int direction) {
        if (!isDirectionDetected()) {
            switch (this.mCurrentOrientation) {
                case 0:
                case 2:
                    this.mPanoramaInitializeTri[0].setVisibility(0);
                    this.mPanoramaInitializeTri[1].setVisibility(0);
                    this.mPanoramaInitializeTri[2].setVisibility(4);
                    this.mPanoramaInitializeTri[3].setVisibility(4);
                    break;
                case 1:
                case 3:
                    this.mPanoramaInitializeTri[0].setVisibility(4);
                    this.mPanoramaInitializeTri[1].setVisibility(4);
                    this.mPanoramaInitializeTri[2].setVisibility(0);
                    this.mPanoramaInitializeTri[3].setVisibility(0);
                    break;
                default:
                    break;
            }
        } else {
            this.mPanoramaInitializeTri[0].setVisibility(4);
            this.mPanoramaInitializeTri[1].setVisibility(4);
            this.mPanoramaInitializeTri[2].setVisibility(4);
            this.mPanoramaInitializeTri[3].setVisibility(4);
        }
        boolean isHorizontalCapturing = false;
        switch (direction) {
            case 1:
                this.mCaptureTri[0].setImageResources(R.drawable.camera_panorama_arrow_right);
                SamsungAnalyticsLogUtil.sendSALog("2134");
                isHorizontalCapturing = true;
                break;
            case 2:
                this.mCaptureTri[0].setImageResources(R.drawable.camera_panorama_arrow_left);
                SamsungAnalyticsLogUtil.sendSALog("2133");
                isHorizontalCapturing = true;
                break;
            case 4:
                this.mCaptureTri[1].setImageResources(R.drawable.camera_panorama_arrow_up);
                SamsungAnalyticsLogUtil.sendSALog("2132");
                break;
            case 8:
                this.mCaptureTri[1].setImageResources(R.drawable.camera_panorama_arrow_down);
                SamsungAnalyticsLogUtil.sendSALog("2131");
                break;
            default:
                break;
        }
        // In portrait the sweep axis is swapped relative to the device
        if (this.mCurrentOrientation == 1 || this.mCurrentOrientation == 3) {
            isHorizontalCapturing = !isHorizontalCapturing;
        }
        // Broadcasts "1000" for a horizontal on-screen axis and "0" for a vertical one, after the
        // portrait swap above.
        if (isHorizontalCapturing) {
            this.mCameraContext.sendBroadcastChangeSettings(6302, "1000");
        } else {
            this.mCameraContext.sendBroadcastChangeSettings(6302, "0");
        }
        // Only the first non-zero direction is stored; later reports still change arrows and the
        // broadcast, but not the layout.
        if (direction != 0 && !isDirectionDetected()) {
            float width = 0.0f;
            float height = 0.0f;
            if (direction == 4 || direction == 8) {
                width = this.mLivepreviewPortraitSingleWidth;
                height = this.mLivepreviewPortraitSingleHeight;
                this.mWarningBoxPortrait.setSize(width, height);
            } else if (direction == 1 || direction == 2) {
                width = this.mLivepreviewLandscapeSingleWidth;
                height = this.mLivepreviewLandscapeSingleHeight;
                this.mWarningBoxLandscape.setSize(width, height);
            }
            // Stored before updateLivePreviewLayout, which reads the direction to choose the strip
            // layout.
            this.mDetectedDirection = direction;
            this.mLivePreviewSingleRect.setSize(width, height);
            updateLivePreviewLayout(true);
        }
    }

    /**
     * Shows the guide text only during an active capture with at least two frames.
     */
    private void panoramaMoveSlowly() {
        if (this.mIsPanoramaCapturing && this.mCaptureCount >= 2) {
            showGuideText();
        }
    }

    /**
     * Maps each arrow to its swing: up arrow 4, down arrow 8, left arrow 2, right arrow 1. A new
     * call replaces the running animations when the warning level changes.
     */
    private void startWarningAnimation(int speed) {
        this.mWarningArrow[0].setAnimation(getAnimation(speed, 4));
        this.mWarningArrow[1].setAnimation(getAnimation(speed, 8));
        this.mWarningArrow[2].setAnimation(getAnimation(speed, 2));
        this.mWarningArrow[3].setAnimation(getAnimation(speed, 1));
        this.mWarningArrow[0].startAnimation();
        this.mWarningArrow[1].startAnimation();
        this.mWarningArrow[2].startAnimation();
        this.mWarningArrow[3].startAnimation();
    }

    /**
     * Shows the arrow at index and hides the other three.
     */
    private void showOnlyWarningArrow(int index) {
        for (int i = 0; i < 4; i++) {
            this.mWarningArrow[i].setVisibility(i == index ? 0 : 4);
        }
    }

    /**
     * Turns the engine's drift offset into a screen position for the moving rect and a warning
     * level. The offset is scaled by the base rect size over the screen size. Drift along the
     * sweep axis is halved, and drift in the sweep direction is ignored. Each axis becomes a
     * percentage of the base rect, and the larger one picks the level.
     */
    private void panoramaRectChanged(int x, int y) {
        float leftX = this.mCameraContext.getPreviewSurfaceRect().left;
        float baseRectWidth;
        float baseRectHeight;
        float startOffsetPosition;
        float rectX;
        float rectY;
        switch (this.mDetectedDirection) {
            case 1:
                baseRectWidth = this.mLivepreviewLandscapeRectWidth;
                baseRectHeight = this.mLivepreviewLandscapeSingleHeight;
                // Direction 1: the rect starts one frame width back from the right end of the
                // drawn strip, shifted by the surface's left edge.
                startOffsetPosition = this.LIVEPREVIEW_LANDSCAPE_X + this.mPreviewThumbnailWidth - this.mLivepreviewLandscapeSingleWidth + leftX;
                rectX = startOffsetPosition + x / (this.SCREEN_WIDTH / baseRectWidth);
                rectY = this.mLivepreviewLandscapeY + -y / (this.SCREEN_HEIGHT / baseRectHeight);
                break;
            case 2:
                baseRectWidth = this.mLivepreviewLandscapeRectWidth;
                baseRectHeight = this.mLivepreviewLandscapeSingleHeight;
                // Direction 2: the rect starts at the left end of the drawn strip, measured from
                // the strip's right edge.
                startOffsetPosition = this.LIVEPREVIEW_LANDSCAPE_X + this.mLivepreviewLandscapeWidth - this.mPreviewThumbnailWidth + leftX;
                rectX = startOffsetPosition + x / (this.SCREEN_WIDTH / baseRectWidth);
                rectY = this.mLivepreviewLandscapeY + -y / (this.SCREEN_HEIGHT / baseRectHeight);
                break;
            case 4:
                baseRectWidth = this.mLivepreviewPortraitWidth;
                baseRectHeight = this.mLivepreviewPortraitSingleHeight;
                // Direction 4: the rect starts at the top of the drawn strip, which grows up from
                // the bottom.
                startOffsetPosition = this.LIVEPREVIEW_PORTRAIT_Y + this.LIVEPREVIEW_PORTRAIT_HEIGHT - this.mPreviewThumbnailHeight;
                rectX = this.mLivepreviewPortraitX + x / (this.SCREEN_WIDTH / baseRectWidth);
                rectY = startOffsetPosition + -y / (this.SCREEN_HEIGHT / baseRectHeight);
                break;
            case 8:
                baseRectWidth = this.mLivepreviewPortraitWidth;
                baseRectHeight = this.mLivepreviewPortraitSingleHeight;
                // Direction 8: the rect starts at the bottom of the drawn strip minus the rect's
                // own height.
                startOffsetPosition = this.LIVEPREVIEW_PORTRAIT_Y + this.mPreviewThumbnailHeight - this.mLivePreviewSingleRect.getHeight();
                rectX = this.mLivepreviewPortraitX + x / (this.SCREEN_WIDTH / baseRectWidth);
                rectY = startOffsetPosition + -y / (this.SCREEN_HEIGHT / baseRectHeight);
                break;
            default:
                return;
        }
        // No warning or rect update while the strip is hidden.
        if (this.mLivePreviewGroup.getVisibility() == 4) {
            return;
        }
        // Direction 1 example with a 2000 px wide screen and a 159.2 px base: x = -300 gives 300 /
        // (2000 / 159.2) ≈ 23.9. Halved this is 11.9, a rate of 11.9 / 159.2 * 100 ≈ 7.5 percent,
        // well below the low level.
        double horizontalMovement = Math.abs((double) (x / (this.SCREEN_WIDTH / baseRectWidth)));
        double verticalMovement = Math.abs((double) (-y / (this.SCREEN_HEIGHT / baseRectHeight)));
        switch (this.mDetectedDirection) {
            case 1:
            case 2:
                horizontalMovement /= 2.0d;
                break;
            case 4:
            case 8:
                verticalMovement /= 2.0d;
                break;
            default:
                break;
        }
        // Movement along the sweep direction does not count as a deviation
        if ((this.mDetectedDirection == 4 && y > 0) || (this.mDetectedDirection == 8 && y < 0)) {
            verticalMovement = 0.0d;
        } else if ((this.mDetectedDirection == 1 && x > 0) || (this.mDetectedDirection == 2 && x < 0)) {
            horizontalMovement = 0.0d;
        }
        double horizontalMovementRate = (horizontalMovement / ((double) baseRectWidth)) * 100.0d;
        double verticalMovementRate = (verticalMovement / ((double) baseRectHeight)) * 100.0d;
        double totalMovement = Math.max(horizontalMovementRate, verticalMovementRate);
        SemLog.secD(TAG, "panoramaRectChanged: Direction:" + this.mDetectedDirection + ", x Distance:" + Math.round(horizontalMovementRate) + ", y Distance:" + Math.round(verticalMovementRate));
        int warningLevel;
        float arrowX;
        float arrowY;
        switch (this.mDetectedDirection) {
            case 1:
            case 2:
            case 4:
            case 8: {
                boolean landscape = this.mDetectedDirection == 1 || this.mDetectedDirection == 2;
                GLRectangle warningBox = landscape ? this.mWarningBoxLandscape : this.mWarningBoxPortrait;
                if (totalMovement < WARNING_LEVEL_LOW_VALUE) {
                    warningLevel = WARNING_LEVEL_NONE;
                } else if (totalMovement < WARNING_LEVEL_HIGH_VALUE) {
                    warningLevel = WARNING_LEVEL_LOW;
                } else {
                    warningLevel = WARNING_LEVEL_HIGH;
                }
                // Switching from high to low removes the pending high message and lowers the flag,
                // so the slow animation and the low message start fresh. Staying at low changes
                // nothing.
                if (warningLevel == WARNING_LEVEL_LOW) {
                    if (this.mPanoramaMessageHandler.hasMessages(3)) {
                        this.mPanoramaMessageHandler.removeMessages(3);
                        this.mIsPanoramaWarning = false;
                    }
                    if (!this.mIsPanoramaWarning) {
                        startWarningAnimation(ANIMATION_SPEED_SLOW);
                        this.mIsPanoramaWarning = true;
                        this.mPanoramaMessageHandler.sendEmptyMessage(2);
                    }
                } else if (warningLevel == WARNING_LEVEL_HIGH) {
                    // Switching from low to high works the same way with the fast animation and
                    // the sounding high message.
                    if (this.mPanoramaMessageHandler.hasMessages(2)) {
                        this.mPanoramaMessageHandler.removeMessages(2);
                        this.mIsPanoramaWarning = false;
                    }
                    if (!this.mIsPanoramaWarning) {
                        startWarningAnimation(ANIMATION_SPEED_FAST);
                        this.mIsPanoramaWarning = true;
                        this.mPanoramaMessageHandler.sendEmptyMessage(3);
                    }
                } else {
                    // No warning: the flag drops, the repeating messages are removed and the
                    // warning sound stops.
                    this.mIsPanoramaWarning = false;
                    stopPanoramaSound();
                }
                // At the low or high level the arrow points back toward the axis. The dominant
                // drift picks left/right or up/down, and the arrow is placed beside the warning
                // box. The moving rect is hidden, the warning box shown at its position, and the
                // break skips the normal-rect code below.
                if (warningLevel >= WARNING_LEVEL_LOW) {
                    if (landscape) {
                        if (horizontalMovementRate > verticalMovementRate) {
                            if (x > 0) {
                                SemLog.secD(TAG, "panoramaRectChanged: Go Left - orient:" + this.mCurrentOrientation);
                                arrowX = rectX - this.mWarningArrow[2].getWidth() - this.WARNING_ARROW_OFFSET;
                                arrowY = rectY + (warningBox.getHeight() - this.mWarningArrow[2].getHeight()) / 2.0f;
                                this.mWarningArrow[2].translateAbsolute(arrowX, arrowY);
                                showOnlyWarningArrow(2);
                            } else {
                                SemLog.secD(TAG, "panoramaRectChanged: Go Right - orient:" + this.mCurrentOrientation);
                                arrowX = warningBox.getWidth() + rectX + this.WARNING_ARROW_OFFSET;
                                arrowY = rectY + (warningBox.getHeight() - this.mWarningArrow[3].getHeight()) / 2.0f;
                                this.mWarningArrow[3].translateAbsolute(arrowX, arrowY);
                                showOnlyWarningArrow(3);
                            }
                        } else if (y < 0) {
                            SemLog.secD(TAG, "panoramaRectChanged: Go Up - orient:" + this.mCurrentOrientation);
                            arrowX = rectX + (warningBox.getWidth() - this.mWarningArrow[0].getWidth()) / 2.0f;
                            arrowY = rectY - this.mWarningArrow[0].getHeight() - this.WARNING_ARROW_OFFSET;
                            this.mWarningArrow[0].translateAbsolute(arrowX, arrowY);
                            showOnlyWarningArrow(0);
                        } else if (y > 0) {
                            SemLog.secD(TAG, "panoramaRectChanged: Go Down - orient:" + this.mCurrentOrientation);
                            arrowX = rectX + (warningBox.getWidth() - this.mWarningArrow[1].getWidth()) / 2.0f;
                            arrowY = warningBox.getHeight() + rectY + this.WARNING_ARROW_OFFSET;
                            this.mWarningArrow[1].translateAbsolute(arrowX, arrowY);
                            showOnlyWarningArrow(1);
                        }
                    } else {
                        if (verticalMovementRate > horizontalMovementRate) {
                            if (y > 0) {
                                SemLog.secD(TAG, "panoramaRectChanged: Go Down - orient:" + this.mCurrentOrientation);
                                arrowX = rectX + (warningBox.getWidth() - this.mWarningArrow[1].getWidth()) / 2.0f;
                                arrowY = warningBox.getHeight() + rectY + this.WARNING_ARROW_OFFSET;
                                this.mWarningArrow[1].translateAbsolute(arrowX, arrowY);
                                showOnlyWarningArrow(1);
                            } else {
                                SemLog.secD(TAG, "panoramaRectChanged: Go Up - orient:" + this.mCurrentOrientation);
                                arrowX = rectX + (warningBox.getWidth() - this.mWarningArrow[0].getWidth()) / 2.0f;
                                arrowY = rectY - this.mWarningArrow[0].getHeight() - this.WARNING_ARROW_OFFSET;
                                this.mWarningArrow[0].translateAbsolute(arrowX, arrowY);
                                showOnlyWarningArrow(0);
                            }
                        } else if (x > 0) {
                            SemLog.secD(TAG, "panoramaRectChanged: Go Left - orient:" + this.mCurrentOrientation);
                            arrowX = rectX - this.mWarningArrow[2].getWidth() - this.WARNING_ARROW_OFFSET;
                            arrowY = rectY + (warningBox.getHeight() - this.mWarningArrow[2].getHeight()) / 2.0f;
                            this.mWarningArrow[2].translateAbsolute(arrowX, arrowY);
                            showOnlyWarningArrow(2);
                        } else if (x < 0) {
                            SemLog.secD(TAG, "panoramaRectChanged: Go Right - orient:" + this.mCurrentOrientation);
                            arrowX = warningBox.getWidth() + rectX + this.WARNING_ARROW_OFFSET;
                            arrowY = rectY + (warningBox.getHeight() - this.mWarningArrow[3].getHeight()) / 2.0f;
                            this.mWarningArrow[3].translateAbsolute(arrowX, arrowY);
                            showOnlyWarningArrow(3);
                        }
                    }
                    this.mLivePreviewSingleRect.setVisibility(4);
                    warningBox.translateAbsolute(rectX, rectY);
                    warningBox.setVisibility(0);
                    break;
                }
                // No warning: the white rect moves to the position, the guide text follows it, and
                // the warning visuals are hidden.
                this.mLivePreviewSingleRect.translateAbsolute(rectX, rectY);
                this.mLivePreviewSingleRect.setVisibility(0);
                setGuideTextLocation();
                hideWarningArrow();
                hideWarningBox();
                break;
            }
            default:
                break;
        }
    }

    private void playCameraSound(CameraContext.SoundID soundId) {
        this.mCameraContext.playCameraSound(soundId, 0);
    }

    /**
     * Deletes the temp file in the current saving directory; any exception is only logged.
     */
    private void removeTempFile() {
        Log.v(TAG, "removeTempFile");
        String saveDir = ImageUtils.getImageSavingDir(this.mCameraSettings.getStorage());
        try {
            new File(saveDir + "/" + MOTION_PANORAMA_TEMP_FILE_NAME).delete();
        } catch (Exception e) {
            SemLog.secE(TAG, "delete fail " + e.getMessage());
        }
    }

    /**
     * Returns to the idle state: clear everything, lay out the single frame again, reset the
     * thumbnail size, and show the idle frame and arrows.
     */
    private void reset() {
        SemLog.secD(TAG, "reset");
        clear();
        updateLivePreviewLayout(false);
        setPreviewThumbnailSizeToDefault();
        showPreviewGroup();
    }

    /**
     * Drops a pending timeout and posts a fresh one 20 s out.
     */
    private void restartCancelTimer() {
        stopCancelTimer();
        startCancelTimer();
    }

    /**
     * The first counted frame also raises the capturing phase flag.
     */
    private synchronized void setCaptureProgressIncreased() {
        this.mIsPanoramaCapturing = true;
        this.mCaptureCount++;
        SemLog.secI(TAG, "setCaptureProgressIncreased - mCaptureCount:" + this.mCaptureCount);
    }

    private void setEnterOrientation(int orientation) {
        SemLog.secV(TAG, "setEnterOrientation " + orientation);
        this.mEnterOrientation = orientation;
    }

    /**
     * Places the guide text beside the white rect, using its translation and size as the box.
     * Horizontal sweeps put the text above or below the box, vertical sweeps beside it, depending
     * on orientation. In orientation 0 with a horizontal sweep, a 230 px box at x 900 and 400 px
     * text give x = 900 + (230 - 400) / 2 = 815.
     */
    private void setGuideTextLocation() {
        float textX = 0.0f;
        float textY = 0.0f;
        float textWidth = this.GUIDE_HELP_TEXT_WIDTH;
        float textHeight = this.GUIDE_HELP_TEXT_HEIGHT;
        float textMargin = this.GUIDE_TEXT_MARGIN;
        if (this.mLivePreviewSingleRect == null) {
            SemLog.secW(TAG, "setGuideTextLocation : LivePreview is null!");
            return;
        }
        float boxLeft = this.mLivePreviewSingleRect.getTranslateX();
        float boxTop = this.mLivePreviewSingleRect.getTranslateY();
        float boxWidth = this.mLivePreviewSingleRect.getWidth();
        float boxHeight = this.mLivePreviewSingleRect.getHeight();
        switch (this.mDetectedDirection) {
            case 1:
            case 2:
                switch (this.mCurrentOrientation) {
                    case 0:
                        this.mGuideText.setAlign(2, 2);
                        textX = boxLeft + (boxWidth - textWidth) / 2.0f;
                        textY = boxTop - textHeight - textMargin;
                        break;
                    case 1:
                        this.mGuideText.setAlign(1, 2);
                        textX = boxLeft + boxWidth - (boxWidth - textHeight) / 2.0f;
                        textY = boxTop + boxHeight + textMargin;
                        break;
                    case 2:
                        this.mGuideText.setAlign(2, 2);
                        textX = boxLeft + boxWidth + (textWidth - boxWidth) / 2.0f;
                        textY = boxTop + boxHeight + textHeight + textMargin;
                        break;
                    case 3:
                        this.mGuideText.setAlign(1, 2);
                        textX = boxLeft + (boxWidth - textHeight) / 2.0f;
                        textY = boxTop - textMargin;
                        break;
                    default:
                        break;
                }
                break;
            case 4:
            case 8:
                switch (this.mCurrentOrientation) {
                    case 0:
                        this.mGuideText.setAlign(1, 2);
                        textX = boxLeft + boxWidth + textMargin;
                        textY = boxTop + (boxHeight - textHeight) / 2.0f;
                        break;
                    case 1:
                        this.mGuideText.setAlign(2, 2);
                        textX = boxLeft + boxWidth + textHeight + textMargin;
                        textY = boxTop - (textWidth - boxHeight) / 2.0f;
                        break;
                    case 2:
                        this.mGuideText.setAlign(1, 2);
                        textX = boxLeft - textMargin;
                        textY = boxTop + boxHeight + (boxHeight - textHeight) / 2.0f;
                        break;
                    case 3:
                        this.mGuideText.setAlign(2, 2);
                        textX = boxLeft - textHeight - textMargin;
                        textY = boxTop + boxHeight + (textWidth - boxHeight) / 2.0f;
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        SemLog.secD(TAG, "setGuideTextLocation : Orientation-" + this.mCurrentOrientation + ", Direction -" + this.mDetectedDirection);
        SemLog.secD(TAG, "setGuideTextLocation : Box x(" + boxLeft + "), y(" + boxTop + "), w(" + boxWidth + "), h(" + boxHeight + ")");
        SemLog.secD(TAG, "setGuideTextLocation : text x(" + textX + "), y(" + textY + "), w(" + textWidth + "), h(" + textHeight + ")");
        this.mGuideText.translateAbsolute(textX, textY);
    }

    private void setLowResolutionBitmap(Bitmap bmp) {
        SemLog.secD(TAG, "Fancy progress bar is not implemented yet.");
    }

    /**
     * modeId 1 enables motion panorama and any other value disables it; the engine is told on
     * every call.
     */
    private void setMotionPanoramaEnabled(int modeId) {
        SemLog.secV(TAG, "setMotionPanoramaMode - modeId:" + modeId);
        this.mIsMotionPanoramaEnabled = modeId == 1;
        this.mEngine.enableMotionPanoramaMode(this.mIsMotionPanoramaEnabled);
    }

    /**
     * Makes sure the external storage root and the image saving directory exist. If the saving
     * directory cannot be created, the camera finishes with an error and no output file is set. A
     * leftover temp file is deleted before its path goes to the engine.
     */
    private void setOutputFile() {
        SemLog.secV(TAG, "setOutputFile");
        String saveDir = StorageUtils.getExternalStoragePath();
        File picture = new File(saveDir);
        if (!picture.exists() && !picture.mkdirs()) {
            SemLog.secE(TAG, "Fail to Create Directory: " + saveDir);
        }
        String saveDir2 = ImageUtils.getImageSavingDir(this.mCameraSettings.getStorage());
        File picture2 = new File(saveDir2);
        if (!picture2.exists() && !picture2.mkdirs()) {
            SemLog.secE(TAG, "Fail to Create Directory: " + saveDir2);
            this.mCameraContext.finishOnError(-10);
            return;
        }
        String filename = saveDir2 + "/" + MOTION_PANORAMA_TEMP_FILE_NAME;
        File f = new File(filename);
        if (f.exists() && f.delete()) {
            SemLog.secD(TAG, "temp file was deleted");
        }
        this.mEngine.setOutputFile(filename);
    }

    private synchronized void setPostCaptureProgress(int progress) {
        SemLog.secI(TAG, "setPostCaptureProgress :" + progress);
        this.mPostProgress = progress;
    }

    /**
     * Scales a preview bitmap to the strip. Horizontal sweeps fit its height to the single-frame
     * height; vertical ones fit its width to the portrait width. A 400 x 300 bitmap in a 171.4 px
     * high strip gives 0.571, so 228.6 by 171.4. Without a direction it takes the landscape
     * single-frame size.
     */
    private void setPreviewThumbnailSize(int width, int height) {
        if (this.mCaptureCount > 0) {
            SemLog.secD(TAG, "setPreviewThumbnailSize : width = " + width + ", height = " + height);
        }
        switch (this.mDetectedDirection) {
            case 1:
            case 2: {
                float ratio = this.mLivepreviewLandscapeSingleHeight / ((float) height);
                this.mPreviewThumbnailWidth = ((float) width) * ratio;
                this.mPreviewThumbnailHeight = ((float) height) * ratio;
                break;
            }
            case 4:
            case 8: {
                float ratio = this.mLivepreviewPortraitSingleWidth / ((float) width);
                this.mPreviewThumbnailHeight = ((float) height) * ratio;
                this.mPreviewThumbnailWidth = ((float) width) * ratio;
                break;
            }
            default:
                this.mPreviewThumbnailWidth = this.mLivepreviewLandscapeSingleWidth;
                this.mPreviewThumbnailHeight = this.mLivepreviewLandscapeSingleHeight;
                break;
        }
    }

    private void setPreviewThumbnailSizeToDefault() {
        this.mPreviewThumbnailWidth = this.mLivepreviewLandscapeSingleWidth;
        this.mPreviewThumbnailHeight = this.mLivepreviewLandscapeSingleHeight;
    }

    /**
     * Shows the text if it is hidden, or cancels the pending hide if it is shown, then posts a
     * hide one second later, so repeated slow-move reports keep it visible.
     */
    private void showGuideText() {
        GLText gLText = this.mGuideText;
        if (gLText != null) {
            if (this.mIsGuideTextDisplaying) {
                PanoramaHandler panoramaHandler = this.mPanoramaMessageHandler;
                if (panoramaHandler != null) {
                    panoramaHandler.removeMessages(5);
                }
            } else {
                gLText.setVisibility(0);
                this.mIsGuideTextDisplaying = true;
            }
            PanoramaHandler panoramaHandler2 = this.mPanoramaMessageHandler;
            if (panoramaHandler2 != null) {
                panoramaHandler2.sendEmptyMessageDelayed(5, 1000);
            }
        }
    }

    /**
     * Posts to the UI thread. Error 0 shows the stitching failure toast, error 1 the no-direction
     * toast, and any other value shows nothing.
     */
    private void showPanoramaToastPopup(final int error) {
        this.mCameraContext.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (error == 0) {
                    CameraToast.makeText(MotionPanorama.this.mCameraContext, R.string.image_stitching_fail, 1).show();
                } else if (error == 1) {
                    CameraToast.makeText(MotionPanorama.this.mCameraContext, R.string.panorama_no_direction, 1).show();
                }
            }
        });
    }

    /**
     * Shows the initialize frame, positions and shows the idle arrows for the current orientation,
     * and lets clear show the base menu again.
     */
    private void showPreviewGroup() {
        if (this.mInitializePreviewGroup != null) {
            this.mInitializePreviewGroup.setVisibility(0);
        }
        this.mIsDrawLivePreview = true;
        updateArrow();
        switch (this.mCurrentOrientation) {
            case 0:
            case 2:
                for (int i = 0; i < 2; i++) {
                    this.mPanoramaInitializeTri[i].setVisibility(0);
                }
                break;
            case 1:
            case 3:
                for (int i = 2; i < 4; i++) {
                    this.mPanoramaInitializeTri[i].setVisibility(0);
                }
                break;
            default:
                break;
        }
    }

    private void showStopButton() {
        this.mCaptureStopButton.setVisibility(0);
        this.mCaptureStopButton.requestFocus();
    }

    /**
     * Does nothing once the handler has been cleared.
     */
    private void startCancelTimer() {
        // Any pending timeout is removed first, so only one is queued at a time.
        if (this.mPanoramaMessageHandler == null) {
            return;
        }
        if (this.mPanoramaMessageHandler.hasMessages(1)) {
            this.mPanoramaMessageHandler.removeMessages(1);
        }
        this.mPanoramaMessageHandler.sendEmptyMessageDelayed(1, PROCESS_TIMER_TIMEOUT);
    }

    private void stopCancelTimer() {
        PanoramaHandler panoramaHandler = this.mPanoramaMessageHandler;
        if (panoramaHandler != null && panoramaHandler.hasMessages(1)) {
            this.mPanoramaMessageHandler.removeMessages(1);
        }
    }

    /**
     * Schedules the engine stop and the completion message, hides the capture arrows and lowers
     * all three phase flags. The stopping flag stays up until clear, so repeated stop requests are
     * turned away. Nothing happens unless a phase flag is set.
     */
    private void stopPanoramaCapturing() {
        SemLog.secD(TAG, "stopPanoramaCapturing");
        if (!isCapturing()) {
            SemLog.secD(TAG, "current is not Capturing");
            return;
        }
        this.mIsPanoramaStopping = true;
        this.mEngine.scheduleStopMotionPanorama();
        this.mEngine.scheduleSendCompletedMessageToWelnetix();
        hideCaptureTri();
        this.mIsPanoramaCatureStarting = false;
        this.mIsPanoramaCaptureStarted = false;
        this.mIsPanoramaCapturing = false;
    }

    /**
     * Removes the repeating warning messages and stops the warning sound.
     */
    private void stopPanoramaSound() {
        PanoramaHandler panoramaHandler = this.mPanoramaMessageHandler;
        if (panoramaHandler != null && (panoramaHandler.hasMessages(2) || this.mPanoramaMessageHandler.hasMessages(3))) {
            this.mPanoramaMessageHandler.removeMessages(2);
            this.mPanoramaMessageHandler.removeMessages(3);
        }
        this.mCameraContext.stopCameraSound(CameraContext.SoundID.PANORAMA_WARNING);
    }

    /**
     * Places the idle arrows outside the single-frame rect, each offset by the tri offset
     * dimension. Landscape arrows sit left and right of it, vertically centered; portrait arrows
     * sit above and below it, horizontally centered.
     */
    private void updateArrow() {
        float offset = GLContext.getDimension(R.dimen.burst_panoramashot_tri_offset);
        switch (this.mCurrentOrientation) {
            case 0:
            case 2:
                this.mPanoramaInitializeTri[0].translateAbsolute(this.mLivepreviewLandscapeSingleX + this.mLivepreviewLandscapeSingleWidth + offset, this.mLivepreviewLandscapeSingleY + ((this.mLivepreviewLandscapeSingleHeight - this.mPanoramaInitializeTri[0].getHeight()) / 2.0f));
                this.mPanoramaInitializeTri[1].translateAbsolute(this.mLivepreviewLandscapeSingleX - this.mPanoramaInitializeTri[1].getWidth() - offset, this.mLivepreviewLandscapeSingleY + ((this.mLivepreviewLandscapeSingleHeight - this.mPanoramaInitializeTri[1].getHeight()) / 2.0f));
                break;
            case 1:
            case 3:
                this.mPanoramaInitializeTri[2].translateAbsolute(this.mLivepreviewPortraitSingleX + (this.mLivepreviewPortraitSingleWidth / 2.0f) - (this.mPanoramaInitializeTri[2].getWidth() / 2.0f), this.mLivepreviewPortraitSingleY - this.mPanoramaInitializeTri[2].getHeight() - offset);
                this.mPanoramaInitializeTri[3].translateAbsolute(this.mLivepreviewPortraitSingleX + (this.mLivepreviewPortraitSingleWidth / 2.0f) - (this.mPanoramaInitializeTri[3].getWidth() / 2.0f), this.mLivepreviewPortraitSingleY + this.mLivepreviewPortraitSingleHeight + offset);
                break;
            default:
                break;
        }
    }

    /**
     * Sets image, position and size under the preview lock, and does nothing while the image view
     * is absent.
     */
    private void updateLivePreviewGroup(float x, float y, float width, float height, Bitmap bmpLivePreview) {
        synchronized (mLivePreviewLock) {
            if (this.mLivePreview != null) {
                this.mLivePreview.setImageBitmap(bmpLivePreview);
                this.mLivePreview.moveLayoutAbsolute(x, y, false);
                this.mLivePreview.setSize(width, height);
            }
        }
    }

    /**
     * Two layouts. Before a direction, with fewer than two frames, the group shrinks to the
     * current orientation's single-frame rect. When a direction is detected, it becomes that
     * direction's full strip and the stop button appears. Image and rect move to the strip's
     * starting end, animating from the old geometry. With two or more frames and no new direction,
     * nothing changes.
     */
    private synchronized void updateLivePreviewLayout(boolean directionDetected) {
        SemLog.secD(TAG, "updateLivePreviewLayout - mCaptureCount:" + this.mCaptureCount + ", direction:" + directionDetected);
        if (this.mCaptureCount < 2 && !directionDetected) {
            showPreviewGroup();
            this.mLivePreviewGroup.resetTranslate();
            float groupX;
            float groupY;
            float groupWidth;
            float groupHeight;
            int orientation = this.mCurrentOrientation;
            if (orientation == 0 || orientation == 2) {
                groupX = this.mLivepreviewLandscapeSingleX;
                groupY = this.mLivepreviewLandscapeSingleY;
                groupWidth = this.mLivepreviewLandscapeSingleWidth;
                groupHeight = this.mLivepreviewLandscapeSingleHeight;
            } else if (orientation == 1 || orientation == 3) {
                groupX = this.mLivepreviewPortraitSingleX;
                groupY = this.mLivepreviewPortraitSingleY;
                groupWidth = this.mLivepreviewPortraitSingleWidth;
                groupHeight = this.mLivepreviewPortraitSingleHeight;
            } else {
                SemLog.secE(TAG, "updateLivePreviewLayout: Invalid orientation");
                return;
            }
            this.mLivePreviewGroup.setSize(groupWidth, groupHeight);
            this.mLivePreviewGroup.setLeftTop(0, groupX, groupY);
            this.mLivePreviewGroup.setOrientation(0);
            this.mLivePreviewBackgroundRect.setSize(groupWidth, groupHeight);
            synchronized (mLivePreviewLock) {
                // The group is shown only if it was hidden and the image view exists.
                if (this.mLivePreviewGroup.getVisibility() != 0 && this.mLivePreview != null) {
                    this.mLivePreviewGroup.setVisibility(0);
                    this.mLivePreviewBackgroundRect.setVisibility(0);
                }
            }
        } else if (directionDetected) {
            hidePreviewGroup();
            this.mInitializePreviewGroup.setVisibility(4);
            synchronized (mLivePreviewLock) {
                // Without the image view, only the initialize frame is hidden and the strip layout
                // is skipped.
                if (this.mLivePreview == null) {
                    SemLog.secE(TAG, "updateLivePreviewLayout: LivePreview is null yet. ignore");
                    return;
                }
            }
            this.mLivePreviewGroup.setVisibility(0);
            showStopButton();
            float widthFocus = this.mLivepreviewLandscapeSingleWidth - (2.0f * this.LIVEPREVIEW_RECT_THICKNESS);
            float heightFocus = this.mLivepreviewLandscapeSingleHeight - (2.0f * this.LIVEPREVIEW_RECT_THICKNESS);
            // The old group position and size are read before the switch, so the animations can
            // start from them.
            float livePreviewGroupLeft = this.mLivePreviewGroup.getLeftTop(0)[0];
            float livePreviewGroupTop = this.mLivePreviewGroup.getLeftTop(0)[1];
            float livePreviewGroupWidth = this.mLivePreviewGroup.getWidth();
            float livePreviewGroupHeight = this.mLivePreviewGroup.getHeight();
            boolean isLandscape = true;
            float leftX = this.mCameraContext.getPreviewSurfaceRect().left;
            float width = this.mPreviewThumbnailWidth - (2.0f * this.LIVEPREVIEW_RECT_THICKNESS);
            float height = this.mPreviewThumbnailHeight - (2.0f * this.LIVEPREVIEW_RECT_THICKNESS);
            synchronized (mLivePreviewLock) {
                float oldLeft = this.mLivePreview.getLeft();
                float oldTop = this.mLivePreview.getTop();
                switch (this.mDetectedDirection) {
                    // Direction 1: the strip goes at the landscape position shifted by the
                    // surface's left edge, with the image at its left and the capture arrow past
                    // the image's right end.
                    case 1: {
                        float leftFocus = (-this.mLivePreviewSingleRect.getWidth() / 4.0f) + this.mPreviewThumbnailWidth;
                        this.mLivePreviewGroup.setLeftTop(0, this.LIVEPREVIEW_LANDSCAPE_X + leftX, this.mLivepreviewLandscapeY);
                        this.mLivePreviewGroup.setSize(this.mLivepreviewLandscapeWidth, this.mLivepreviewLandscapeHeight);
                        this.mLivePreviewGroup.setOrientation(0);
                        this.mLivePreviewBackgroundRect.setSize(this.mLivepreviewLandscapeWidth, this.mLivepreviewLandscapeHeight);
                        this.mLivePreview.moveLayoutAbsolute(0.0f, 0.0f);
                        this.mLivePreview.setSize(width, this.mLivepreviewLandscapeSingleHeight - (2.0f * this.LIVEPREVIEW_RECT_THICKNESS));
                        this.mLivePreviewSingleRect.moveLayoutAbsolute(0.0f, 0.0f);
                        width = leftFocus + widthFocus - 12.0f;
                        this.mPanoramaCaptureTri[0].translateAbsolute(width, (this.mLivepreviewLandscapeHeight - this.TRI_HEIGHT) / 2.0f);
                        this.mPanoramaCaptureTri[0].setVisibility(0);
                        break;
                    }
                    case 2: {
                        // Direction 2: the image is right-aligned inside the strip, and the moving
                        // rect and arrow are placed from the strip's right end.
                        float leftFocus = ((-this.mLivePreviewSingleRect.getWidth() * 3.0f) / 4.0f) + this.mLivepreviewLandscapeWidth - this.mPreviewThumbnailWidth;
                        float left = this.mLivepreviewLandscapeWidth - (2.0f * this.LIVEPREVIEW_RECT_THICKNESS) - width;
                        float topFocus = this.mLivepreviewLandscapeY + (this.LIVEPREVIEW_RECT_THICKNESS / 2.0f) - (this.mLivepreviewLandscapeHeight / 4.0f);
                        this.mLivePreviewGroup.setSize(this.mLivepreviewLandscapeWidth, this.mLivepreviewLandscapeHeight);
                        this.mLivePreviewGroup.setLeftTop(0, this.LIVEPREVIEW_LANDSCAPE_X + leftX, this.mLivepreviewLandscapeY);
                        this.mLivePreviewGroup.setOrientation(0);
                        this.mLivePreviewBackgroundRect.setSize(this.mLivepreviewLandscapeWidth, this.mLivepreviewLandscapeHeight);
                        this.mLivePreview.moveLayoutAbsolute(left, this.LIVEPREVIEW_RECT_THICKNESS / 2.0f);
                        this.mLivePreview.setSize(width, this.mLivepreviewLandscapeSingleHeight - (2.0f * this.LIVEPREVIEW_RECT_THICKNESS));
                        this.mLivePreviewSingleRect.moveLayoutAbsolute(leftFocus, topFocus);
                        width = leftFocus - (widthFocus / 2.0f) - 12.0f - this.LIVEPREVIEW_LANDSCAPE_X;
                        this.mPanoramaCaptureTri[0].translateAbsolute(40.0f + width, (this.mLivepreviewLandscapeHeight - this.TRI_HEIGHT) / 2.0f);
                        this.mPanoramaCaptureTri[0].setVisibility(0);
                        break;
                    }
                    case 4: {
                        // Direction 4: a vertical strip with the image at the bottom and the
                        // moving rect and arrow above it.
                        isLandscape = false;
                        float top = this.LIVEPREVIEW_PORTRAIT_HEIGHT - height - this.LIVEPREVIEW_RECT_THICKNESS;
                        float topFocus = (-this.mLivepreviewLandscapeSingleHeight / 2.0f) + this.LIVEPREVIEW_PORTRAIT_Y + this.LIVEPREVIEW_PORTRAIT_HEIGHT - this.mPreviewThumbnailHeight;
                        float leftFocus = this.mLivepreviewPortraitX - (this.LIVEPREVIEW_RECT_THICKNESS / 2.0f) - (this.mLivepreviewPortraitWidth / 4.0f);
                        this.mLivePreviewGroup.setSize(this.mLivepreviewPortraitWidth, this.LIVEPREVIEW_PORTRAIT_HEIGHT);
                        this.mLivePreviewGroup.setLeftTop(0, this.mLivepreviewPortraitX, this.LIVEPREVIEW_PORTRAIT_Y);
                        this.mLivePreviewGroup.setOrientation(0);
                        this.mLivePreviewBackgroundRect.setSize(this.mLivepreviewPortraitWidth, this.LIVEPREVIEW_PORTRAIT_HEIGHT);
                        this.mLivePreview.setSize(this.mLivepreviewPortraitWidth - (2.0f * this.LIVEPREVIEW_RECT_THICKNESS), height - this.LIVEPREVIEW_RECT_THICKNESS);
                        this.mLivePreview.moveLayoutAbsolute(0.0f, top);
                        this.mLivePreviewSingleRect.moveLayoutAbsolute(leftFocus, topFocus);
                        height = top - (heightFocus / 2.0f) - this.TRI_HEIGHT - 22.0f;
                        this.mPanoramaCaptureTri[1].translateAbsolute((this.mLivepreviewPortraitRectWidth / 2.0f) - 18.0f, height);
                        this.mPanoramaCaptureTri[1].setVisibility(0);
                        break;
                    }
                    case 8: {
                        isLandscape = false;
                        // Direction 8: a vertical strip with the image at the top and the arrow
                        // below it; heightFocus here is two ninths of the inner strip height plus
                        // the border.
                        float top = 0.0f;
                        heightFocus = (((this.LIVEPREVIEW_PORTRAIT_HEIGHT - (2.0f * this.LIVEPREVIEW_RECT_THICKNESS)) * 2.0f) / 9.0f) + (2.0f * this.LIVEPREVIEW_RECT_THICKNESS);
                        this.mLivePreviewGroup.setSize(this.mLivepreviewPortraitWidth, this.LIVEPREVIEW_PORTRAIT_HEIGHT);
                        this.mLivePreviewGroup.setLeftTop(0, this.mLivepreviewPortraitX, this.LIVEPREVIEW_PORTRAIT_Y);
                        this.mLivePreviewGroup.setOrientation(0);
                        this.mLivePreviewBackgroundRect.setSize(this.mLivepreviewPortraitWidth, this.LIVEPREVIEW_PORTRAIT_HEIGHT);
                        this.mLivePreview.setSize(this.mLivepreviewPortraitWidth - (2.0f * this.LIVEPREVIEW_RECT_THICKNESS), height - this.LIVEPREVIEW_RECT_THICKNESS);
                        this.mLivePreview.moveLayoutAbsolute(0.0f, top);
                        this.mLivePreviewSingleRect.moveLayoutAbsolute(0.0f, 0.0f);
                        height = height + heightFocus - (heightFocus / 2.0f);
                        this.mPanoramaCaptureTri[1].translateAbsolute((this.mLivepreviewPortraitRectWidth / 2.0f) - 18.0f, height);
                        this.mPanoramaCaptureTri[1].setVisibility(0);
                        break;
                    }
                    default:
                        break;
                }
                // Animate from the previous layout to the new one
                float dLeftRect = livePreviewGroupLeft - this.mLivePreviewGroup.getLeftTop(0)[0];
                float dTopRect = livePreviewGroupTop - this.mLivePreviewGroup.getLeftTop(0)[1];
                oldLeft += livePreviewGroupLeft - this.mLivePreviewGroup.getLeftTop(0)[0];
                float fromXDelta = oldLeft - this.mLivePreview.getLeft();
                oldTop += livePreviewGroupTop - this.mLivePreviewGroup.getLeftTop(0)[1];
                float fromYDelta = oldTop - this.mLivePreview.getTop();
                // The scale starts at old size over new size: growing from a 228.6 px frame to a
                // 1600 px strip starts at about 0.143 and ends at 1.0.
                float scaleXDelta = livePreviewGroupWidth / this.mLivePreviewGroup.getWidth();
                float scaleYDelta = livePreviewGroupHeight / this.mLivePreviewGroup.getHeight();
                Interpolator interpolator = new LinearInterpolator();
                Animation animationSet;
                if (isLandscape) {
                    // Pivot type 2 is Animation.RELATIVE_TO_PARENT and type 1 RELATIVE_TO_SELF.
                    // Landscape scales about the parent's horizontal center and the view's bottom;
                    // portrait scales about its own center-bottom and adds a translation from the
                    // old group position.
                    animationSet = new ScaleAnimation(scaleXDelta, 1.0f, scaleYDelta, 1.0f, 2, 0.5f, 1, 1.0f);
                    animationSet.initialize((int) this.mLivePreviewBackgroundRect.getWidth(), (int) this.mLivePreviewBackgroundRect.getHeight(), (int) this.mViewLayout.getWidth(), (int) this.mLivePreviewGroup.getHeight());
                    animationSet.setDuration(LIVEPREVIEW_MOVE_ANIM_TIME);
                    animationSet.setStartOffset(0);
                    animationSet.setFillAfter(true);
                    animationSet.setInterpolator(interpolator);
                } else {
                    ScaleAnimation scaleAnimation = new ScaleAnimation(scaleXDelta, 1.0f, scaleYDelta, 1.0f, 1, 0.5f, 1, 1.0f);
                    scaleAnimation.initialize((int) this.mLivePreviewBackgroundRect.getWidth(), (int) this.mLivePreviewBackgroundRect.getHeight(), (int) this.mLivePreviewGroup.getWidth(), (int) this.mLivePreviewGroup.getHeight());
                    scaleAnimation.setDuration(LIVEPREVIEW_MOVE_ANIM_TIME);
                    scaleAnimation.setStartOffset(0);
                    scaleAnimation.setFillAfter(true);
                    scaleAnimation.setInterpolator(interpolator);
                    TranslateAnimation transAnimation = new TranslateAnimation(dLeftRect, 0.0f, dTopRect, 0.0f);
                    transAnimation.initialize((int) this.mLivePreviewBackgroundRect.getWidth(), (int) this.mLivePreviewBackgroundRect.getHeight(), (int) this.mLivePreviewGroup.getWidth(), (int) this.mLivePreviewGroup.getHeight());
                    transAnimation.setDuration(LIVEPREVIEW_MOVE_ANIM_TIME);
                    transAnimation.setStartOffset(0);
                    transAnimation.setFillAfter(true);
                    transAnimation.setInterpolator(interpolator);
                    AnimationSet animSet = new AnimationSet(true);
                    animSet.addAnimation(scaleAnimation);
                    animSet.addAnimation(transAnimation);
                    animSet.setDuration(LIVEPREVIEW_MOVE_ANIM_TIME);
                    animSet.setInterpolator(interpolator);
                    animationSet = animSet;
                }
                // The image slides from its old position, corrected for the group's move, to its
                // new one.
                Animation tranAni = new TranslateAnimation(fromXDelta, 0.0f, fromYDelta, 0.0f);
                tranAni.initialize((int) this.mLivePreviewBackgroundRect.getWidth(), (int) this.mLivePreviewBackgroundRect.getHeight(), (int) this.mLivePreviewGroup.getWidth(), (int) this.mLivePreviewGroup.getHeight());
                tranAni.setDuration(LIVEPREVIEW_MOVE_ANIM_TIME);
                tranAni.setStartOffset(0);
                tranAni.setFillAfter(true);
                tranAni.setInterpolator(interpolator);
                this.mLivePreviewGroup.resetClipRect();
                this.mLivePreviewBackgroundRect.setAnimation(animationSet);
                this.mLivePreview.setAnimation(tranAni);
                this.mLivePreviewBackgroundRect.startAnimation();
                this.mLivePreview.startAnimation();
            }
        }
    }
}
