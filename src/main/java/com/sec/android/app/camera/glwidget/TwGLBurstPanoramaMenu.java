/*
 * Draws and drives the on-screen guide for a sweep panorama on a GL view tree. It shows a start
 * box with blinking direction arrows, a live thumbnail stitched from preview strips, a moving
 * focus rectangle, drift warnings with looping sounds, a stop button and a timed hint text.
 * Outside callers feed it: panoramaDirectionChanged fixes the sweep direction,
 * setCaptureProgressIncreased counts frames, onLivePreviewData adds strips and panoramaRectChanged
 * reports drift. Capture state lives in the frame count, direction, orientation and thumbnail
 * buffer fields, and reset clears it. Timers and sound loops run as delayed messages on a
 * main-looper Handler.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;
import com.sec.android.glview.TwGLBitmapTexture;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLNinePatch;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

/**
 * The start box and the warning text register this instance as their orientation listener. The
 * constructor also calls onOrientationChanged once directly, to lay the views out for the last
 * known orientation before anything is shown.
 */
public class TwGLBurstPanoramaMenu extends MenuBase implements TwGLView.OnOrientationChangedListener {
    /**
     * Implemented by the owner that must undo a capture when the inactivity timer expires. The
     * handler calls it before reset(true). setOnPanoramaCaptureCancelledListener stores the single
     * listener, and a later call replaces an earlier one.
     */
    public interface OnBurstPanoramaCaptureCancelListener {
        public void onPanoramaCaptureCancelled();
    }

    protected static final String TAG = "TwGLBurstPanoramaMenu";

    /**
     * Message codes for mPanoramaMsgHandler. The two warning codes and the processing code each
     * re-post themselves to form a repeating sound loop. Removing the pending message is therefore
     * how each loop is stopped, and hasMessages is how the code tells whether a loop is running.
     */
    protected static final int MESSAGE_TIMEOUT_CANCEL = 1;
    private static final int MESSAGE_PANORAMA_WARNING_LOW = 2;
    private static final int MESSAGE_PANORAMA_WARNING_HIGH = 3;
    private static final int MESSAGE_PANORAMA_PROCESSING = 4;
    private static final int MESSAGE_TIMEOUT_MOVESLOWLY = 5;

    /**
     * Frame cap. When mCaptureCount reaches PANORAMAX_MAX_IMAGE_COUNT - 1 (399), onLivePreviewData
     * schedules the engine stop. At exactly 400 the camera key is swallowed in both key handlers.
     */
    public static final int PANORAMAX_MAX_IMAGE_COUNT = 400;
    /**
     * Inactivity timeout in milliseconds (20 s) used by startCancelTimer. When it fires, the
     * capture is cancelled through the listener, the menu is reset with the texture dropped, and a
     * warning sound is played.
     */
    public static final int PROCESS_TIMER_TIMEOUT = 20 * 1000;

    /**
     * Preview size in pixels, read from resources at class load. SCREEN_RATIO below is width over
     * height, so a 1600x900 preview gives about 1.78. The ratio converts between the strip height
     * and the width of one frame.
     */
    protected static int SCREEN_WIDTH = (int) TwGLContext.getDimension(R.dimen.preview_wide_width);
    protected static int SCREEN_HEIGHT = (int) TwGLContext.getDimension(R.dimen.preview_wide_height);
    private static final float SCREEN_RATIO = (float) SCREEN_WIDTH
            / (float) SCREEN_HEIGHT;
    private static final float PANORAMASHOT_ROOT_SHIFT = TwGLContext
            .getDimension(R.dimen.burst_panoramashot_root_shift);

    /**
     * Swing periods for the warning arrows. getAnimation uses SLOW (300 ms) for the low warning
     * level and FAST (150 ms) for the high level, so the arrows shake faster as drift grows.
     */
    private static final int ANIMATION_SPEED_FAST = 150; // milliseconds
    private static final int ANIMATION_SPEED_SLOW = 300; // milliseconds

    /**
     * Duration in milliseconds of the move and scale animations that updateLivePreviewLayout runs
     * when the single-frame box turns into the strip layout.
     */
    private static final int LIVEPREVIEW_MOVE_ANIM_TIME = 178;
    /**
     * Vertical scale for drift in up and down sweeps. panoramaRectChanged divides the y offset by
     * SCREEN_HEIGHT / 60, so with a 900-pixel preview a y of 150 moves the rectangle by 10 pixels.
     */
    private static final float LIVEPREVIEW_PORTRAIT_RECT_HEIGHT = 60f;

    /**
     * Horizontal shift added to both progress-bar X entries and to the 90 and 270 entries of the
     * arrow X table. The 0 and 180 arrow entries are used without it.
     */
    private static final float PANORAMASHOT_XOFFSET = 234f;

    /**
     * Two-entry tables, with entry 0 for the 0-degree layout and entry 1 for the 90-degree layout.
     * Only init reads them, adding fixed pixel offsets to place the guide text.
     */
    private static float[] PANORAMASHOT_POSTCAPTURE_PROGRESSBAR_POS_X = {
            TwGLContext.getDimension(R.dimen.postcapture_progressbar_pos_x_0)
                    + PANORAMASHOT_XOFFSET,
            TwGLContext.getDimension(R.dimen.postcapture_progressbar_pos_x_90)
                    + PANORAMASHOT_XOFFSET, };
    private static float[] PANORAMASHOT_POSTCAPTURE_PROGRESSBAR_POS_Y = {
            TwGLContext.getDimension(R.dimen.postcapture_progressbar_pos_y_0),
            TwGLContext.getDimension(R.dimen.postcapture_progressbar_pos_y_90), };

    /**
     * Arrow origins indexed by orientation 0 to 3. updateArrow reads only entries 1 and 3, for the
     * two portrait orientations. The landscape arrows are placed from the single-frame box
     * instead.
     */
    private static final int[] PANORAMASHOT_TRI_POS_X = {

            (int) TwGLContext.getDimension(R.dimen.burst_panoramashot_tri_pos_x_0),
            (int) TwGLContext.getDimension(R.dimen.burst_panoramashot_tri_pos_x_90)
                    + (int) PANORAMASHOT_XOFFSET,
            (int) TwGLContext.getDimension(R.dimen.burst_panoramashot_tri_pos_x_180),
            (int) TwGLContext.getDimension(R.dimen.burst_panoramashot_tri_pos_x_270)
                    + (int) PANORAMASHOT_XOFFSET, };

    private static final int[] PANORAMASHOT_TRI_POS_Y = {
            (int) TwGLContext.getDimension(R.dimen.burst_panoramashot_tri_pos_y_0),
            (int) TwGLContext.getDimension(R.dimen.burst_panoramashot_tri_pos_y_90),
            (int) TwGLContext.getDimension(R.dimen.burst_panoramashot_tri_pos_y_180),
            (int) TwGLContext.getDimension(R.dimen.burst_panoramashot_tri_pos_y_270), };

    /**
     * Arrow group sizes. The left/right groups are TRI_WIDTH_HEIGHT wide and TRI_HEIGHT_WIDTH
     * tall, and the up/down groups swap the two, so one pair of values serves both axes. TRI_WIDTH
     * also spaces the second image inside each capture arrow group.
     */
    private static final int PANORAMASHOT_TRI_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.burst_panoramashot_tri_width);
    private static final int PANORAMASHOT_TRI_WIDTH_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.burst_panoramashot_tri_width_height);
    private static final int PANORAMASHOT_TRI_HEIGHT_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.burst_panoramashot_tri_height_width);
    private static final float PANORAMASHOT_RECT_WIDTH = TwGLContext
            .getDimension(R.dimen.burst_panoramashot_rect_width);
    private static final float PANORAMASHOT_RECT_HEIGHT = TwGLContext
            .getDimension(R.dimen.burst_panoramashot_rect_height);
    private static final float PANORAMASHOT_RECT_MARGIN = TwGLContext
            .getDimension(R.dimen.burst_panoramashot_rect_margin);
    private static final float HELP_TEXT_WIDTH = TwGLContext
            .getDimension(R.dimen.burst_panoramashot_help_text_width);
    private static final float HELP_TEXT_HEIGHT = TwGLContext
            .getDimension(R.dimen.burst_panoramashot_help_text_height);
    /**
     * Centred horizontally on the screen and then moved by the root shift; with a 1920-pixel
     * screen and an 800-pixel text box the centred X is 560 before the shift. The Y puts the
     * text's bottom edge two rectangle margins above the screen bottom.
     */
    private static final float HELP_TEXT_POS_X = (TwGLContext.getDimension(R.dimen.screen_width) - HELP_TEXT_WIDTH)
            / 2f + PANORAMASHOT_ROOT_SHIFT;
    private static final float HELP_TEXT_POS_Y = TwGLContext.getDimension(R.dimen.screen_height)
            - HELP_TEXT_HEIGHT - 2 * PANORAMASHOT_RECT_MARGIN;
    private static final float HELP_TEXT_SIZE = TwGLContext
            .getInteger(R.integer.capture_help_text_size);
    private static final float GUIDE_TEXT_WIDTH = TwGLContext
            .getDimension(R.dimen.burst_panoramashot_guide_text_width);
    private static final float GUIDE_TEXT_HEIGHT = TwGLContext
            .getDimension(R.dimen.burst_panoramashot_guide_text_height);
    private static final float GUIDE_TEXT_SIZE = TwGLContext
            .getInteger(R.integer.panorama_guide_text_size);
    private static final float GUIDE_TEXT_MARGIN = TwGLContext
            .getDimension(R.dimen.burst_panoramashot_guide_text_margin);
    /**
     * Geometry of the live preview strip. Landscape strips are centred horizontally from
     * SCREEN_WIDTH and portrait strips vertically from SCREEN_HEIGHT. The other coordinate comes
     * straight from resources.
     */
    private static final float LIVEPREVIEW_LANDSCAPE_WIDTH = TwGLContext
            .getDimension(R.dimen.burst_panoramashot_livepreview_landscape_width);
    private static final float LIVEPREVIEW_LANDSCAPE_HEIGHT = TwGLContext
            .getDimension(R.dimen.burst_panoramashot_livepreview_landscape_height);
    private static final float LIVEPREVIEW_LANDSCAPE_X = (SCREEN_WIDTH - LIVEPREVIEW_LANDSCAPE_WIDTH) / 2f;
    private static final float LIVEPREVIEW_LANDSCAPE_Y = TwGLContext
            .getDimension(R.dimen.burst_panoramashot_livepreview_landscape_y);
    private static final float LIVEPREVIEW_PORTRAIT_WIDTH = TwGLContext
            .getDimension(R.dimen.burst_panoramashot_livepreview_portrait_width);
    private static final float LIVEPREVIEW_PORTRAIT_HEIGHT = TwGLContext
            .getDimension(R.dimen.burst_panoramashot_livepreview_portrait_height);
    private static final float LIVEPREVIEW_PORTRAIT_X = TwGLContext
            .getDimension(R.dimen.burst_panoramashot_livepreview_portrait_x);
    private static final float LIVEPREVIEW_PORTRAIT_Y = (SCREEN_HEIGHT - LIVEPREVIEW_PORTRAIT_HEIGHT) / 2f;

    /**
     * One captured frame shown at strip height. For a 130-pixel strip and a ratio of 1.78, the
     * single frame is about 231 by 130 pixels, centred horizontally on the strip's top line. The
     * portrait single frame is the mirror case, derived from the portrait strip width.
     */
    private static final float LIVEPREVIEW_SINGLE_WIDTH = LIVEPREVIEW_LANDSCAPE_HEIGHT
            * SCREEN_RATIO;
    private static final float LIVEPREVIEW_SINGLE_HEIGHT = LIVEPREVIEW_LANDSCAPE_HEIGHT;
    private static final float LIVEPREVIEW_SINGLE_X = (SCREEN_WIDTH - LIVEPREVIEW_SINGLE_WIDTH) / 2f;
    private static final float LIVEPREVIEW_SINGLE_Y = LIVEPREVIEW_LANDSCAPE_Y;
    private static final float LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH = LIVEPREVIEW_PORTRAIT_WIDTH
            / SCREEN_RATIO;
    private static final float LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT = LIVEPREVIEW_PORTRAIT_WIDTH;
    private static final float LIVEPREVIEW_SINGLE_PORTRAIT_X = TwGLContext
            .getDimension(R.dimen.burst_panoramashot_livepreview_single_portrait_x);
    private static final float LIVEPREVIEW_SINGLE_PORTRAIT_Y = TwGLContext
            .getDimension(R.dimen.burst_panoramashot_livepreview_single_portrait_y);

    /**
     * Border width of the nine-patch frame. Inner texture sizes subtract it on both sides, and
     * textures are inset by it.
     */
    private static final float LIVEPREVIEW_RECT_THICKNESS = TwGLContext
            .getDimension(R.dimen.burst_panoramashot_livepreview_rect_thickness);

    /**
     * Landscape start box shown before any direction is known: a background frame of resource
     * width and strip height, centred horizontally on the strip's top line.
     */
    private static final float INIT_BACKGROUND_RECT_LANDSCAPE_WIDTH = TwGLContext
            .getDimension(R.dimen.burst_panoramashot_init_background_landscape_rect_width);
    private static final float INIT_BACKGROUND_RECT_LANDSCAPE_HEIGHT = LIVEPREVIEW_LANDSCAPE_HEIGHT;
    private static final float INIT_BACKGROUND_RECT_LANDSCAPE_X = (SCREEN_WIDTH - INIT_BACKGROUND_RECT_LANDSCAPE_WIDTH) / 2f;
    private static final float INIT_BACKGROUND_RECT_LANDSCAPE_Y = LIVEPREVIEW_LANDSCAPE_Y;

    /**
     * Portrait start box. The background height matches the portrait single frame's height, and
     * its position comes from resources.
     */
    private static final float INIT_BACKGROUND_RECT_PORTRAIT_WIDTH = TwGLContext
            .getDimension(R.dimen.burst_panoramashot_init_background_portrait_rect_width);
    private static final float INIT_BACKGROUND_RECT_PORTRAIT_HEIGHT = LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT;
    private static final float INIT_BACKGROUND_RECT_PORTRAIT_X = TwGLContext
            .getDimension(R.dimen.burst_panoramashot_init_background_portrait_rect_x);
    private static final float INIT_BACKGROUND_RECT_PORTRAIT_Y = TwGLContext
            .getDimension(R.dimen.burst_panoramashot_init_background_portrait_rect_y);

    /**
     * Focus frame inside the start box. It is one single frame in size, sits at the background's
     * top (Y = 0) and is centred horizontally in it; a 720-wide background and a 231-wide frame
     * give an X of about 244.
     */
    private static final float INIT_PREVIEW_RECT_LANDSCAPE_WIDTH = LIVEPREVIEW_SINGLE_WIDTH;
    private static final float INIT_PREVIEW_RECT_LANDSCAPE_HEIGHT = LIVEPREVIEW_LANDSCAPE_HEIGHT;
    private static final float INIT_PREVIEW_RECT_LANDSCAPE_X = (INIT_BACKGROUND_RECT_LANDSCAPE_WIDTH - INIT_PREVIEW_RECT_LANDSCAPE_WIDTH) / 2f;
    private static final float INIT_PREVIEW_RECT_LANDSCAPE_Y = 0f;

    private static final float INIT_PREVIEW_RECT_PORTRAIT_WIDTH = LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH;
    private static final float INIT_PREVIEW_RECT_PORTRAIT_HEIGHT = LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT;
    private static final float INIT_PREVIEW_RECT_PORTRAIT_X = (INIT_BACKGROUND_RECT_PORTRAIT_WIDTH - INIT_PREVIEW_RECT_PORTRAIT_WIDTH) / 2f;
    private static final float INIT_PREVIEW_RECT_PORTRAIT_Y = 0f;

    /**
     * WARNING_ARROW_OFFSET adds the swing distance to the resource offset. The arrow's resting
     * position therefore sits the full swing distance further from the box than the resource value
     * alone.
     */
    private final static float WARNING_ARROW_SWING_DISTANCE = TwGLContext
            .getDimension(R.dimen.burst_panoramashot_warning_arrow_swing_distance);
    private final static float WARNING_ARROW_OFFSET = TwGLContext
            .getDimension(R.dimen.burst_panoramashot_warning_arrow_offset)
            + WARNING_ARROW_SWING_DISTANCE;
    private final static float CAPTURETRI_WIDTH = TwGLContext
            .getDimension(R.dimen.burst_panoramashot_capturetri_width);
    private final static float CAPTURETRI_HEIGHT = TwGLContext
            .getDimension(R.dimen.burst_panoramashot_capturetri_height);

    /**
     * Width of one landscape step of the focus rectangle: a tenth of the inner strip width, e.g.
     * (720 - 2*4) * 2 / 20 = 71.2. panoramaRectChanged divides SCREEN_WIDTH by it to scale the
     * horizontal drift.
     */
    private static final float LIVEPREVIEW_LANDSCAPE_RECT_WIDTH = (LIVEPREVIEW_LANDSCAPE_WIDTH - LIVEPREVIEW_RECT_THICKNESS * 2f) * 2f / 20f;
    private static final float LIVEPREVIEW_PORTRAIT_RECT_WIDTH = LIVEPREVIEW_PORTRAIT_WIDTH
            - LIVEPREVIEW_RECT_THICKNESS * 2f;

    /**
     * The levels are compared with >= in panoramaRectChanged, so their order matters: NONE < LOW <
     * HIGH < STOP.
     */
    private static int WARNING_LEVEL_NONE = 0;
    private static int WARNING_LEVEL_LOW = 1;
    private static int WARNING_LEVEL_HIGH = 2;
    private static int WARNING_LEVEL_STOP = 3;

    /**
     * Drift limits from resources, in the units of the x and y offsets given to
     * panoramaRectChanged. Drift below 30% of the limit gives no warning, below 50% the low level,
     * and anything above that the high level. Vertical sweeps use the vertical limit and
     * horizontal sweeps the horizontal one.
     */
    private static int WARNING_DISTANCE_VERTICAL = TwGLContext.getInteger(R.integer.burstpanorama_warning_distance_vertical);
    private static int WARNING_DISTANCE_HORIZONTAL = TwGLContext.getInteger(R.integer.burstpanorama_warning_distance_horizontal);

    /**
     * Stop button placed where the shutter button sits in the side menu. Screen width minus side
     * menu width gives the menu's left edge, then the shutter offset within the menu is added. The
     * icon positions add their own offsets to the button origin.
     */
    private static final int STOP_BUTTON_POS_X = (int) TwGLContext.getDimension(R.dimen.screen_width)
            - (int) TwGLContext.getDimension(R.dimen.sidemenu_width)
            + (int) TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_pos_x);
    private static final int STOP_BUTTON_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.sidemenu_shutter_button_pos_y);
    private static final int STOP_BUTTON_ICON_POS_X = STOP_BUTTON_POS_X
            + (int) TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_icon_pos_x);
    private static final int STOP_BUTTON_ICON_POS_Y = STOP_BUTTON_POS_Y
            + (int) TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_icon_pos_y);

    /**
     * Easy mode places the stop button from the right edge: screen width minus the button width
     * minus the right margin. The top comes from the margin alone.
     */
    private static final int EASYMODE_STOP_BUTTON_POS_X = (int) TwGLContext.getDimension(R.dimen.screen_width)
            - (int) TwGLContext.getDimension(R.dimen.easycameraRecording_recording_button_width)
            - (int) TwGLContext.getDimension(R.dimen.easycameraRecording_right_button_margin_right);
    private static final int EASYMODE_STOP_BUTTON_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.easycameraRecording_right_button_margin_top);
    private static final int EASYMODE_STOP_BUTTON_ICON_POS_X = EASYMODE_STOP_BUTTON_POS_X
            + (int) TwGLContext.getDimension(R.dimen.easycameraRecording_stop_icon_margin_left);
    private static final int EASYMODE_STOP_BUTTON_ICON_POS_Y = EASYMODE_STOP_BUTTON_POS_Y
            + (int) TwGLContext.getDimension(R.dimen.easycameraRecording_stop_icon_margin_top);

    /**
     * True from the first counted frame (setCaptureProgressIncreased) until reset. It gates the
     * guide text and decides whether the no-warning branch restarts the processing sound.
     */
    private boolean mIsPanoramaCapturing;

    private OnBurstPanoramaCaptureCancelListener mListener;
    /**
     * Size in pixels of the stitched thumbnail as scaled onto the screen. getPreviewThumbnailSize
     * sets it and setPreviewThumbnailSizeToDefault sets it back to one frame.
     */
    private float mPreviewThumbnailWidth;
    private float mPreviewThumbnailHeight;

    /**
     * Number of frames reported by the engine. At 0 and 1 the single-frame box is kept; above 1
     * onLivePreviewData switches to strip stitching and the key and back handlers treat the
     * capture as started.
     */
    private int mCaptureCount = 0;
    private int mPreviousCaptureCount = 0; // Only use it on onLivePreviewData. Do
                                           // not use this field for anything
                                           // else!!!

    private int mPostProgress;
    /**
     * Stitch buffer state. The Max values are the buffer dimensions chosen on the first strip. The
     * non-max values count the pixels filled so far along the sweep axis and hold the fixed strip
     * size on the other axis. Width, height and buffer are cleared whenever a whole frame is
     * decoded at a count of 0 or 1.
     */
    private int mThumbnailPreviewWidth = 0;
    private int mThumbnailPreviewHeight = 0;
    private int mThumbnailPreviewMaxWidth = 0;
    private int mThumbnailPreviewMaxHeight = 0;
    private int[] mThumbnailPreviewPreallocatedBuffer = null;
    /**
     * Current UI orientation, 0 to 3. Throughout this class, 0 and 2 use the landscape layout and
     * 1 and 3 use the portrait layout.
     */
    private int mCurrentOrientation = 0;
    /**
     * Orientation in which the capture began, set from outside by setEnterOrientation.
     * onOrientationChanged compares each new orientation with it once frames are counted.
     */
    private int mEnterOrientation = 0;
    /**
     * True while a warning sound loop is running. panoramaRectChanged uses it so that the loop and
     * arrow animations start once per level change, not on every drift report; the handler stops
     * re-posting when it turns false.
     */
    private boolean mPanoramaWarning = false;
    protected TwGLViewGroup mMenu = null;
    /**
     * Start-box arrows. Direction index 0 is right, 1 left, 2 up and 3 down, and each holds two
     * images, the second moved by the start offset along its arrow axis.
     */
    private TwGLImage[][] mTri = new TwGLImage[4][2];
    /**
     * Arrows shown beside the growing strip. Images 0 and 1 form the horizontal group
     * mPanoramaCaptureTri[0], and 2 and 3 the vertical group mPanoramaCaptureTri[1].
     * panoramaDirectionChanged swaps their images to point along the sweep.
     */
    private TwGLImage[] mCaptureTri = new TwGLImage[4];
    private TwGLImage[] mWarningArrow = new TwGLImage[4]; // up, down, left,
                                                          // right
    private TwGLImage mWarningBoxLandscape = null;
    /**
     * Warning frames drawn in the rectangle's place when drift is detected. The landscape frame
     * serves sweeps 1 and 2 and the portrait frame sweeps 4 and 8; both are sized in
     * panoramaDirectionChanged.
     */
    private TwGLImage mWarningBoxPortrait = null;
    private TwGLText mWarningText = null;
    /**
     * Mirrors the guide text's visibility, so showGuideText only restarts the hide timer when the
     * text is already shown.
     */
    private boolean mGTShow = false;
    /**
     * Focus rectangle that follows the camera's current position along the strip. It is hidden
     * whenever a warning box is shown in its place.
     */
    private TwGLNinePatch mPanoramaRect = null;
    /**
     * Start-box arrow groups indexed 0 right, 1 left, 2 up and 3 down. Only the pair on the
     * current orientation's axis is made visible.
     */
    private TwGLViewGroup[] mPanoramaTri = new TwGLViewGroup[4];
    private TwGLViewGroup[] mPanoramaCaptureTri = new TwGLViewGroup[2];
    /**
     * One blink animation shared by every arrow group that setAlphaArrow sets up, so all those
     * arrows fade in and out in step.
     */
    private AlphaAnimation mBlinkAnimation = null;

    /**
     * When false, onOrientationChanged treats every orientation as 0 and the start box is built
     * non-rotatable.
     */
    private boolean bSupportRotatePreviewRect = true;
    /**
     * Cleared in onHide and set in onShow. updateLivePreviewLayout only draws the single-frame box
     * while it is true.
     */
    private boolean bDrawLivePreview = true;
    /**
     * Whether setAcquisitionProgress has already hidden the base menu. resetAcquisitionProgress
     * clears it, so the next capture hides the menu again.
     */
    private boolean mSideMenuHidden = false;

    /**
     * Parent of the frame, the live thumbnail texture and the capture arrows. Its position and
     * size switch between the single-frame box and the full strip. onLivePreviewData and
     * updateLivePreviewLayout lock on it while swapping the texture or starting the animations.
     */
    private TwGLViewGroup mLivePreviewGroup = null;
    private TwGLViewGroup mInitializePreviewGroup = null;
    /**
     * Texture of the current thumbnail bitmap, replaced on every accepted frame. A non-null value
     * is what isReadyToCapture reports.
     */
    private TwGLBitmapTexture mLivePreview = null;
    private TwGLNinePatch mInitializeBackgroundRect = null;
    private TwGLNinePatch mInitializePreviewRect = null;
    private TwGLNinePatch mLivePreviewRect = null;

    /**
     * Sweep direction reported by the engine: 0 until known, then 1 right, 2 left, 4 up or 8 down,
     * matching the arrow images chosen in panoramaDirectionChanged. It stays fixed from the first
     * non-zero value until reset.
     */
    private int mDetectedDirection = 0;

    /**
     * Handler bound to the main looper, so every message below runs on the UI thread whichever
     * thread posted it.
     */
    protected Handler mPanoramaMsgHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Inactivity timeout. The listener hears of it first, then the menu resets and
                // drops the texture, and then the warning sound plays.
                case MESSAGE_TIMEOUT_CANCEL:
                    try {
                        Log.secI(TAG, "Inactivity timer is expired. finish.");
                        mListener.onPanoramaCaptureCancelled();
                        TwGLBurstPanoramaMenu.this.reset(true);
                        mActivityContext.playCameraSound(Camera.SHUTTER_SOUND_PANORAMA_WARNING, 0);
                    } catch (NullPointerException e) {
                        // If MESSAGE_TIMEOUT_CANCEL arrives after onDestroy,
                        // a NullPointerException occurs; ignore it.
                        Log.secE(TAG, "MSG arrived after the onDestro. Ignore exception");
                    }
                    break;
                // Low warning loop. Both warning messages are cleared so that only one loop
                // exists, then the sound plays and the message re-posts every 1000 ms as long as
                // mPanoramaWarning stays true. Clearing the flag ends the loop at its next tick.
                case MESSAGE_PANORAMA_WARNING_LOW:
                    Log.secI(TAG, "MESSAGE_PANORAMA_WARNING_LOW");
                    removeMessages(MESSAGE_PANORAMA_WARNING_LOW);
                    removeMessages(MESSAGE_PANORAMA_WARNING_HIGH);
                    if (mActivityContext != null && mPanoramaWarning) {
                        mActivityContext.playCameraSound(Camera.SHUTTER_SOUND_PANORAMA_WARNING, 0);
                        sendEmptyMessageDelayed(MESSAGE_PANORAMA_WARNING_LOW, 1000);
                    }
                    break;
                // High warning loop. It works like the low one but repeats every 500 ms.
                case MESSAGE_PANORAMA_WARNING_HIGH:
                    Log.secI(TAG, "MESSAGE_PANORAMA_WARNING_HIGH");
                    removeMessages(MESSAGE_PANORAMA_WARNING_HIGH);
                    removeMessages(MESSAGE_PANORAMA_WARNING_LOW);
                    if (mActivityContext != null && mPanoramaWarning) {
                        mActivityContext.playCameraSound(Camera.SHUTTER_SOUND_PANORAMA_WARNING, 0);
                        sendEmptyMessageDelayed(MESSAGE_PANORAMA_WARNING_HIGH, 500);
                    }
                    break;
                // Processing loop. A pending warning message takes priority, so the loop then
                // removes itself without playing. Otherwise it plays the processing sound and
                // re-posts every 1000 ms; playPanoramaProcessingSound starts it again later.
                case MESSAGE_PANORAMA_PROCESSING:
                    Log.secI(TAG, "MESSAGE_PANORAMA_PROCESSING");
                    if (hasMessages(MESSAGE_PANORAMA_WARNING_LOW)) {
                        removeMessages(MESSAGE_PANORAMA_PROCESSING);
                    } else if (hasMessages(MESSAGE_PANORAMA_WARNING_HIGH)) {
                        removeMessages(MESSAGE_PANORAMA_PROCESSING);
                    } else {
                        removeMessages(MESSAGE_PANORAMA_PROCESSING);
                        if (mActivityContext != null) {
                            mActivityContext.playCameraSound(
                                    Camera.SHUTTER_SOUND_PANORAMA_PROCESSING, 0);
                            sendEmptyMessageDelayed(MESSAGE_PANORAMA_PROCESSING, 1000);
                        }
                    }
                    break;
                // Posted by showGuideText. It fires one second after the last show call and hides
                // the guide text.
                case MESSAGE_TIMEOUT_MOVESLOWLY:
                    removeMessages(MESSAGE_TIMEOUT_MOVESLOWLY);
                    hideGuideText();
                    break;
                default:
                    break;
            }
        }
    };

    private TwGLText mGuideText = null;

    private TwGLViewGroup mCaptureStopButtonGroup = null;
    private TwGLButton mCaptureStopButton = null;
    private TwGLImage mCaptureStopButtonImage = null;

    /**
     * Builds every view hidden (visibility 4) and attaches it to glParentView. Touch handling, the
     * arrow blink animations and the orientation layout are set up before init fixes the guide
     * text positions.
     */
    public TwGLBurstPanoramaMenu(Camera activityContext, int viewId,
            TwGLViewGroup glParentView, MenuResourceDepot menuResourceDepot) {
        super(activityContext, viewId, glParentView, menuResourceDepot, 6,
                true);

        setCaptureEnabled(true);

        // The menu starts by handling touches. setCaptureProgressIncreased and
        // setAcquisitionProgress turn this off during a capture, and reset turns it back on.
        setTouchHandled(true);

        // The live preview group starts with the full landscape strip geometry.
        // updateLivePreviewLayout resizes and moves it for each mode.
        mLivePreviewGroup = new TwGLViewGroup(activityContext.getGLContext(), LIVEPREVIEW_LANDSCAPE_X,
                LIVEPREVIEW_LANDSCAPE_Y, LIVEPREVIEW_LANDSCAPE_WIDTH, LIVEPREVIEW_LANDSCAPE_HEIGHT);

        mLivePreviewRect = new TwGLNinePatch(activityContext.getGLContext(), 0, 0, 0, 0,
                R.drawable.camera_panorama_frame);
        mLivePreviewRect.setVisibility(4);
        mLivePreviewGroup.addView(mLivePreviewRect);

        // The guide text starts with the "too fast" string and is shown only through
        // showGuideText.
        mGuideText = new TwGLText(activityContext.getGLContext(), HELP_TEXT_POS_X,
                HELP_TEXT_POS_Y, HELP_TEXT_WIDTH, HELP_TEXT_HEIGHT,
                activityContext.getString(R.string.panorama_warning_text_too_fast), HELP_TEXT_SIZE);
        mGuideText.setRotatable(true);
        mGuideText.setVisibility(4);
        glParentView.addView(mGuideText);

        // Left/right groups (0, 1) take the width-height pair and up/down groups (2, 3) the
        // swapped pair.
        mPanoramaTri[0] = new TwGLViewGroup(activityContext.getGLContext(), 0, 0,
                PANORAMASHOT_TRI_WIDTH_HEIGHT, PANORAMASHOT_TRI_HEIGHT_WIDTH);
        mPanoramaTri[1] = new TwGLViewGroup(activityContext.getGLContext(), 0, 0,
                PANORAMASHOT_TRI_WIDTH_HEIGHT, PANORAMASHOT_TRI_HEIGHT_WIDTH);
        mPanoramaTri[2] = new TwGLViewGroup(activityContext.getGLContext(), 0, 0,
                PANORAMASHOT_TRI_HEIGHT_WIDTH, PANORAMASHOT_TRI_WIDTH_HEIGHT);
        mPanoramaTri[3] = new TwGLViewGroup(activityContext.getGLContext(), 0, 0,
                PANORAMASHOT_TRI_HEIGHT_WIDTH, PANORAMASHOT_TRI_WIDTH_HEIGHT);
        mPanoramaTri[0].setVisibility(4);
        mPanoramaTri[1].setVisibility(4);
        mPanoramaTri[2].setVisibility(4);
        mPanoramaTri[3].setVisibility(4);

        // Start box: a background frame plus a focus frame. The fixed pixel sizes given here are
        // replaced by the orientation-specific sizes in onOrientationChanged.
        mInitializePreviewGroup = new TwGLViewGroup(activityContext.getGLContext(), 0, 0,
                LIVEPREVIEW_LANDSCAPE_WIDTH, LIVEPREVIEW_LANDSCAPE_HEIGHT);

        mInitializeBackgroundRect = new TwGLNinePatch(activityContext.getGLContext(), 0, 0, 720, 136,
                R.drawable.camera_panorama_frame1);
        mInitializePreviewRect = new TwGLNinePatch(activityContext.getGLContext(), 0, 0, 220, 130,
                R.drawable.camera_panorama_frame_focus);
        mInitializePreviewGroup.addView(mInitializeBackgroundRect);
        mInitializePreviewGroup.addView(mInitializePreviewRect);
        mInitializePreviewGroup.setVisibility(4);
        if (bSupportRotatePreviewRect) {
            mInitializePreviewGroup.setRotatable(true);
        } else {
            mInitializePreviewGroup.setRotatable(false);
        }
        mInitializePreviewGroup.setCenterPivot(true);
        // Registering as listener means rotations of this rotatable group call
        // onOrientationChanged.
        mInitializePreviewGroup.setOnOrientationChangedListener(this);
        mInitializePreviewGroup.setVisibility(4);

        // Distance by which the second image of each start arrow pair is placed: along x for the
        // horizontal pairs and along y for the vertical pairs.
        final float arrowOffsetPx = TwGLContext.getDimension(R.dimen.burst_panoramashot_arrow_start_offset);

        // mTri[dir][appear or move]
        mTri[0][0] = new TwGLImage(activityContext.getGLContext(), 0, 0,
                R.drawable.camera_panorama_arrow_right_2);
        mTri[0][1] = new TwGLImage(activityContext.getGLContext(), arrowOffsetPx, 0,
                R.drawable.camera_panorama_arrow_right_1);

        mTri[1][0] = new TwGLImage(activityContext.getGLContext(), 0, 0,
                R.drawable.camera_panorama_arrow_left_1);
        mTri[1][1] = new TwGLImage(activityContext.getGLContext(), arrowOffsetPx, 0,
                R.drawable.camera_panorama_arrow_left_2);

        mTri[2][0] = new TwGLImage(activityContext.getGLContext(), 0, 0,
                R.drawable.camera_panorama_arrow_up_1);
        mTri[2][1] = new TwGLImage(activityContext.getGLContext(), 0, arrowOffsetPx,
                R.drawable.camera_panorama_arrow_up_2);

        mTri[3][0] = new TwGLImage(activityContext.getGLContext(), 0, 0,
                R.drawable.camera_panorama_arrow_down_2);
        mTri[3][1] = new TwGLImage(activityContext.getGLContext(), 0, arrowOffsetPx,
                R.drawable.camera_panorama_arrow_down_1);

        mPanoramaTri[0].addView(mTri[0][0]);
        mPanoramaTri[0].addView(mTri[0][1]);
        mPanoramaTri[1].addView(mTri[1][0]);
        mPanoramaTri[1].addView(mTri[1][1]);
        mPanoramaTri[2].addView(mTri[2][0]);
        mPanoramaTri[2].addView(mTri[2][1]);
        mPanoramaTri[3].addView(mTri[3][0]);
        mPanoramaTri[3].addView(mTri[3][1]);

        // The horizontal capture group starts with right-pointing images and the vertical group
        // with up-pointing ones. panoramaDirectionChanged swaps in the left or down images when
        // needed.
        mCaptureTri[0] = new TwGLImage(activityContext.getGLContext(), 0, 0,
                R.drawable.camera_panorama_arrow_right_2);
        mCaptureTri[1] = new TwGLImage(activityContext.getGLContext(), PANORAMASHOT_TRI_WIDTH, 0,
                R.drawable.camera_panorama_arrow_right_1);
        mPanoramaCaptureTri[0] = new TwGLViewGroup(activityContext.getGLContext(), 0, 0,
                CAPTURETRI_WIDTH, CAPTURETRI_HEIGHT);
        mPanoramaCaptureTri[0].addView(mCaptureTri[0]);
        mPanoramaCaptureTri[0].addView(mCaptureTri[1]);
        mPanoramaCaptureTri[0].setVisibility(4);

        mCaptureTri[2] = new TwGLImage(activityContext.getGLContext(), 0, 0,
                R.drawable.camera_panorama_arrow_up_1);
        mCaptureTri[3] = new TwGLImage(activityContext.getGLContext(), 0, PANORAMASHOT_TRI_WIDTH,
                R.drawable.camera_panorama_arrow_up_2);
        // The vertical group uses the capture arrow size with width and height swapped.
        mPanoramaCaptureTri[1] = new TwGLViewGroup(activityContext.getGLContext(), 0, 0,
                CAPTURETRI_HEIGHT, CAPTURETRI_WIDTH);
        mPanoramaCaptureTri[1].addView(mCaptureTri[2]);
        mPanoramaCaptureTri[1].addView(mCaptureTri[3]);
        mPanoramaCaptureTri[1].setVisibility(4);

        // Capture arrows live inside the live preview group, so their coordinates are relative to
        // the strip. The start arrows are added to glParentView directly and use screen
        // coordinates.
        mLivePreviewGroup.addView(mPanoramaCaptureTri[0]);
        mLivePreviewGroup.addView(mPanoramaCaptureTri[1]);
        mLivePreviewGroup.setVisibility(4);

        mWarningArrow[0] = new TwGLImage(activityContext.getGLContext(), 0, 0,
                R.drawable.camera_panorama_warningarrow_up);
        mWarningArrow[1] = new TwGLImage(activityContext.getGLContext(), 0, 0,
                R.drawable.camera_panorama_warningarrow_down);
        mWarningArrow[2] = new TwGLImage(activityContext.getGLContext(), 0, 0,
                R.drawable.camera_panorama_warningarrow_left);
        mWarningArrow[3] = new TwGLImage(activityContext.getGLContext(), 0, 0,
                R.drawable.camera_panorama_warningarrow_right);

        // Initial focus rectangle size. panoramaDirectionChanged resizes it to one frame once the
        // direction is known.
        mPanoramaRect = new TwGLNinePatch(activityContext.getGLContext(), 0, 0, PANORAMASHOT_RECT_WIDTH,
                PANORAMASHOT_RECT_HEIGHT, R.drawable.camera_panorama_frame_focus);
        mPanoramaRect.setVisibility(4);

        mWarningBoxLandscape = new TwGLImage(activityContext.getGLContext(), 0, 0,
                R.drawable.camera_panorama_warningframe);
        mWarningBoxLandscape.setVisibility(4);
        mWarningBoxPortrait = new TwGLImage(activityContext.getGLContext(), 0, 0,
                R.drawable.camera_panorama_warningframe_v);
        mWarningBoxPortrait.setVisibility(4);

        mWarningText = new TwGLText(activityContext.getGLContext(), 0, 0, GUIDE_TEXT_WIDTH,
                GUIDE_TEXT_HEIGHT,
                activityContext.getString(R.string.panorama_warning_text_up), GUIDE_TEXT_SIZE);
        mWarningText.setRotatable(true);
        mWarningText.setOnOrientationChangedListener(this);
        mWarningText.setVisibility(4);

        // Stop button and icon share one group, so showStopButton and hideStopButton toggle both.
        // The icon bypasses touch, so a press on it reaches the button.
        mCaptureStopButtonGroup = new TwGLViewGroup(mActivityContext.getGLContext());
        // Easy mode uses its own button images and positions. The choice is made once, here at
        // construction.
        if (mActivityContext.isEasyModeSettingOn()) {
            mCaptureStopButton = new TwGLButton(mActivityContext.getGLContext(),
                    EASYMODE_STOP_BUTTON_POS_X, EASYMODE_STOP_BUTTON_POS_Y,
                    R.drawable.easy_camera_btn_camera_bg,
                    R.drawable.easy_camera_btn_camera_bg_press, 0, 0);
        } else {
            mCaptureStopButton = new TwGLButton(mActivityContext.getGLContext(),
                    STOP_BUTTON_POS_X, STOP_BUTTON_POS_Y, R.drawable.camera_btn_camera_bg,
                    R.drawable.camera_btn_camera_bg_press, 0, 0);
        }

        // The button is silent, does not rotate and is focusable, so onKeyUp can move key focus to
        // it.
        mCaptureStopButton.setMute(true);
        mCaptureStopButton.setTitle(mActivityContext.getResources().getString(R.string.done));
        mCaptureStopButton.setRotatable(false);
        mCaptureStopButton.setRotateAnimation(false);
        mCaptureStopButton.setOnClickListener(this);
        mCaptureStopButton.setFocusable(true);

        if (mActivityContext.isEasyModeSettingOn()) {
            mCaptureStopButtonImage = new TwGLImage(mActivityContext.getGLContext(),
                    EASYMODE_STOP_BUTTON_ICON_POS_X, EASYMODE_STOP_BUTTON_ICON_POS_Y,
                    R.drawable.easy_camera_btn_stop_icon);
        } else {
            mCaptureStopButtonImage = new TwGLImage(mActivityContext.getGLContext(),
                    STOP_BUTTON_ICON_POS_X, STOP_BUTTON_ICON_POS_Y,
                    R.drawable.sounddshot_camera_btn_icon_stop);
        }
        mCaptureStopButtonImage.setRotatable(false);
        mCaptureStopButtonImage.setRotateAnimation(false);
        mCaptureStopButtonImage.setBypassTouch(true);
        mCaptureStopButtonGroup.addView(mCaptureStopButton);
        mCaptureStopButtonGroup.addView(mCaptureStopButtonImage);
        mCaptureStopButtonGroup.setVisibility(4);

        // Lays out the start box for the last known orientation now. This needs
        // mInitializePreviewGroup and the arrow groups to exist already. With mCaptureCount still
        // 0, the enter-orientation check is skipped.
        onOrientationChanged(TwGLContext.getLastOrientation());

        glParentView.addView(mCaptureStopButtonGroup);

        glParentView.addView(mLivePreviewGroup);
        glParentView.addView(mInitializePreviewGroup);
        glParentView.addView(mWarningText);
        glParentView.addView(mWarningBoxLandscape);
        glParentView.addView(mWarningBoxPortrait);
        glParentView.addView(mPanoramaRect);

        // Start arrows and warning arrows are attached hidden. Each start arrow group gets the
        // shared blink animation right away.
        for (int i = 0; i < 4; i++) {
            mPanoramaTri[i].setVisibility(4);
            mWarningArrow[i].setVisibility(4);

            glParentView.addView(mPanoramaTri[i]);
            glParentView.addView(mWarningArrow[i]);
            setAlphaArrow(mPanoramaTri[i]);
        }

        setAlphaArrow(mPanoramaCaptureTri[0]);
        setAlphaArrow(mPanoramaCaptureTri[1]);

        // init runs last because it only sets guide text alignment and positions from the static
        // tables.
        init();
    }

    /**
     * Synchronized with onLivePreviewData, which replaces mLivePreview. It becomes true once the
     * first thumbnail texture exists and false again after reset(true).
     */
    public synchronized boolean isReadyToCapture() {
        return mLivePreview != null;
    }

    /**
     * Handles every rotation. A capture whose direction is not yet known is cancelled. One that
     * has frames is stopped if the new orientation is not the reverse of the entering one. The
     * start box and its arrows are then re-laid out for landscape (0, 2) or portrait (1, 3).
     */
    @Override
    public void onOrientationChanged(int currentOrientation) {

        Log.secI(TAG, "onOrientationChanged - mEnterOrientation:" + mEnterOrientation + ", mCurrentOrientation:" + mCurrentOrientation + ", orientation:" + currentOrientation);

        // With preview rotation off, all later logic sees orientation 0.
        if (bSupportRotatePreviewRect == false) {
            currentOrientation = 0;
        }

        // Guards calls that arrive after the activity reference is gone.
        if (mActivityContext == null) {
            Log.secD(TAG, "onOrientationChanged - Already mActivityContext is null");
            return;
        }

        // The engine is capturing but has no sweep direction yet, so any real orientation change
        // cancels the capture. The start box and live preview are hidden, the menu resets without
        // freeing the texture, and a toast is shown. mCurrentOrientation is set before
        // updateLivePreviewLayout so the layout uses the new orientation.
        if (mActivityContext.isPanoramaCapturing()) {
            if (mDetectedDirection == 0) {
                if (mCurrentOrientation != currentOrientation) {
                    Log.secD(TAG, "onOrientationChanged Stop case - orientation changed");
                    mPanoramaWarning = false;
                    mCurrentOrientation = currentOrientation;
                    updateLivePreviewLayout(false);
                    hidePreviewGroup();

                    mActivityContext.onPanoramaCaptureCancelled();
                    if (mLivePreviewGroup != null) {
                        mLivePreviewGroup.setVisibility(4);
                    }
                    reset(false);
                    mActivityContext.showPanoramaToastPopup(1);
                }
            }
        }

        mCurrentOrientation = currentOrientation;

        // This check runs only when the orientation differs from the entering one and at least one
        // frame is counted. For example, entering at 1 and turning to 0 or 2 sets bStop, while
        // turning to 3 continues.
        if (mEnterOrientation != currentOrientation) {
            if (mCaptureCount >= 1) {
                boolean bStop = false;
                // Only the opposite orientation of the entering one keeps capturing
                switch (mEnterOrientation) {
                    case 0:
                        if (currentOrientation != 2)
                            bStop = true;
                        break;
                    case 1:
                        if (currentOrientation != 3)
                            bStop = true;
                        break;
                    case 2:
                        if (currentOrientation != 0)
                            bStop = true;
                        break;
                    case 3:
                        if (currentOrientation != 1)
                            bStop = true;
                        break;
                }

                if (bStop == true) {
                    Log.secW(TAG, "onOrientationChanged Stop case - orientation changed during a capturing");
                    mPanoramaWarning = false;
                    hideLivePreview();
                    updateLivePreviewLayout(false);
                    stopPanoramaProcessingSound();
                    stopPanoramaSound();

                    // The stop is only scheduled on the engine; the warnings, sounds and live
                    // preview were already cleared above.
                    mActivityContext.getEngine().scheduleStopPanorama();
                }
            }
        }

        // Arrow positions depend on the orientation, so they are recomputed only while the start
        // box is visible and no frame is counted.
        if (mCaptureCount == 0 && mInitializePreviewGroup.getVisibility() == 0) {
            updateArrow();
        }

        float preview_rect_x = 0f;
        float preview_rect_y = 0f;
        float background_rect_x = 0f;
        float background_rect_y = 0f;

        // Resizes the start box for the new orientation. The focus frame's translation is reset
        // before it is placed again. Arrows on the current axis are shown only while the start box
        // is showing before any frame.
        switch (currentOrientation) {
            case 0:
            case 2:
                preview_rect_x = INIT_PREVIEW_RECT_LANDSCAPE_X;
                preview_rect_y = INIT_PREVIEW_RECT_LANDSCAPE_Y;
                background_rect_x = INIT_BACKGROUND_RECT_LANDSCAPE_X;
                background_rect_y = INIT_BACKGROUND_RECT_LANDSCAPE_Y;

                mInitializePreviewRect.resetTranslate();
                mInitializePreviewGroup.setSize(INIT_BACKGROUND_RECT_LANDSCAPE_WIDTH,
                        LIVEPREVIEW_LANDSCAPE_HEIGHT);
                mInitializePreviewGroup.translateAbsolute(background_rect_x, background_rect_y);
                mInitializeBackgroundRect.setSize(INIT_BACKGROUND_RECT_LANDSCAPE_WIDTH,
                        INIT_BACKGROUND_RECT_LANDSCAPE_HEIGHT);
                mInitializePreviewRect.setSize(INIT_PREVIEW_RECT_LANDSCAPE_WIDTH,
                        INIT_PREVIEW_RECT_LANDSCAPE_HEIGHT);
                mInitializePreviewRect.translateAbsolute(preview_rect_x, preview_rect_y);

                // Landscape may show the left/right pair (0, 1) and always hides the up/down pair.
                for (int i = 0; i < 4; i++) {
                    if (i < 2) {
                        if (mCaptureCount == 0 && mInitializePreviewGroup.getVisibility() == 0) {
                            mPanoramaTri[i].setVisibility(0);
                        }
                    } else {
                        mPanoramaTri[i].setVisibility(4);
                    }
                }
                break;

            case 1:
            case 3:
                preview_rect_x = INIT_PREVIEW_RECT_PORTRAIT_X;
                preview_rect_y = INIT_PREVIEW_RECT_PORTRAIT_Y;
                background_rect_x = INIT_BACKGROUND_RECT_PORTRAIT_X;
                background_rect_y = INIT_BACKGROUND_RECT_PORTRAIT_Y;

                mInitializePreviewRect.resetTranslate();
                mInitializePreviewGroup.setSize(INIT_BACKGROUND_RECT_PORTRAIT_WIDTH,
                        INIT_BACKGROUND_RECT_PORTRAIT_HEIGHT);
                mInitializePreviewGroup.translateAbsolute(background_rect_x, background_rect_y);
                mInitializeBackgroundRect.setSize(INIT_BACKGROUND_RECT_PORTRAIT_WIDTH,
                        INIT_BACKGROUND_RECT_PORTRAIT_HEIGHT);
                mInitializePreviewRect.setSize(INIT_PREVIEW_RECT_PORTRAIT_WIDTH,
                        INIT_PREVIEW_RECT_PORTRAIT_HEIGHT);
                mInitializePreviewRect.translateAbsolute(preview_rect_x, preview_rect_y);

                // Portrait is the reverse: the up/down pair (2, 3) may be shown and the left/right
                // pair is hidden.
                for (int i = 0; i < 4; i++) {
                    if (i < 2) {
                        mPanoramaTri[i].setVisibility(4);
                    } else {
                        if (mCaptureCount == 0 && mInitializePreviewGroup.getVisibility() == 0) {
                            mPanoramaTri[i].setVisibility(0);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sets the guide text's alignment and its left-top positions in slots 1 to 3, from the
     * progress-bar tables and the screen size plus fixed pixel offsets. Slot 0 is not set here.
     */
    private void init() {
        mGuideText.setAlign(2, 2);
        mGuideText.setLeftTop(
                1,
                PANORAMASHOT_POSTCAPTURE_PROGRESSBAR_POS_X[0] + 500f,
                PANORAMASHOT_POSTCAPTURE_PROGRESSBAR_POS_Y[0] - 40f);
        mGuideText.setLeftTop(
                2,
                (SCREEN_WIDTH / 2) + GUIDE_TEXT_WIDTH + 100f,
                SCREEN_HEIGHT - GUIDE_TEXT_MARGIN);
        mGuideText.setLeftTop(
                3,
                PANORAMASHOT_POSTCAPTURE_PROGRESSBAR_POS_X[1] + 240f,
                PANORAMASHOT_POSTCAPTURE_PROGRESSBAR_POS_Y[1] + 50f);
    }

    /**
     * Shows the guide text and re-arms a one-second hide timer. A call while the text is already
     * shown first removes the pending timeout, so repeated calls keep the text up until one second
     * after the last call.
     */
    public void showGuideText() {
        Log.secI(TAG, "showGuideText");

        if (mGuideText == null) {
            return;
        }
        if (mGTShow == true) {
            if (mPanoramaMsgHandler != null) {
                mPanoramaMsgHandler.removeMessages(MESSAGE_TIMEOUT_MOVESLOWLY);
            }
        } else {
            mGuideText.setVisibility(0);
            mGTShow = true;
        }

        if (mPanoramaMsgHandler != null) {
            mPanoramaMsgHandler.sendEmptyMessageDelayed(MESSAGE_TIMEOUT_MOVESLOWLY, 1000);
        }
    }

    /**
     * Hides the text, clears the flag and removes any pending timeout, so a later show starts a
     * fresh timer.
     */
    public void hideGuideText() {
        Log.secI(TAG, "hideGuideText");

        if (mGuideText != null) {
            mGuideText.setVisibility(4);
            mGTShow = false;

            if (mPanoramaMsgHandler != null) {
                mPanoramaMsgHandler.removeMessages(MESSAGE_TIMEOUT_MOVESLOWLY);
            }
        }
    }

    /**
     * Called from outside. The guide only appears after setCaptureProgressIncreased has marked a
     * capture as running.
     */
    public void panoramaMoveSlowly() {
        if (mIsPanoramaCapturing) {
            showGuideText();
        }
    }

    /**
     * Builds an endlessly repeating, reversing swing for one warning arrow: direction 1 moves
     * right, 2 left, 4 up and 8 down by WARNING_ARROW_SWING_DISTANCE. Each swing is initialised
     * with the matching arrow image's size. Any other direction returns an empty set.
     */
    public AnimationSet getAnimation(int speed, int dir) {
        AnimationSet animation = new AnimationSet(false);
        Animation anim = null;
        switch (dir) {
            case 1:
                anim = new TranslateAnimation(0, WARNING_ARROW_SWING_DISTANCE, 0, 0);
                anim.initialize((int) mWarningArrow[3].getWidth(),
                        (int) mWarningArrow[3].getHeight(),
                        (int) mWarningArrow[3].getWidth(),
                        (int) mWarningArrow[3].getHeight());
                break;
            case 2:
                anim = new TranslateAnimation(0, -1 * WARNING_ARROW_SWING_DISTANCE, 0, 0);
                anim.initialize((int) mWarningArrow[2].getWidth(),
                        (int) mWarningArrow[2].getHeight(),
                        (int) mWarningArrow[2].getWidth(),
                        (int) mWarningArrow[2].getHeight());
                break;
            case 4:
                anim = new TranslateAnimation(0, 0, 0, -1 * WARNING_ARROW_SWING_DISTANCE);
                anim.initialize((int) mWarningArrow[0].getWidth(),
                        (int) mWarningArrow[0].getHeight(),
                        (int) mWarningArrow[0].getWidth(),
                        (int) mWarningArrow[0].getHeight());
                break;
            case 8:
                anim = new TranslateAnimation(0, 0, 0, WARNING_ARROW_SWING_DISTANCE);
                anim.initialize((int) mWarningArrow[1].getWidth(),
                        (int) mWarningArrow[1].getHeight(),
                        (int) mWarningArrow[1].getWidth(),
                        (int) mWarningArrow[1].getHeight());
                break;
        }
        // Each half-swing lasts speed milliseconds, and the repeat in reverse makes the arrow
        // oscillate between its rest point and the swing distance.
        if (anim != null) {
            anim.setDuration(speed);
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setInterpolator(new AccelerateInterpolator());
            animation.addAnimation(anim);
        }

        return animation;
    }

    /**
     * Back during a capture. With counted frames, the activity is told the capture stopped and the
     * menu resets. With the engine capturing but no frame yet, the capture is cancelled and the
     * engine's capturing state cleared. Otherwise back goes to the activity's normal handling.
     */
    @Override
    public void onBack() {
        if (getCaptureProgressIncreased() > 0) {
            mActivityContext.onPanoramaCaptureStopped();
            reset(true);
        } else if (mActivityContext.getEngine().isPanoramaCapturing() &&
                mCaptureCount == 0) {
            mActivityContext.onPanoramaCaptureCancelled();
            mActivityContext.getEngine().resetPanoramaCapturing();
            reset(true);
        } else {
            mActivityContext.processBack();
        }
    }

    /**
     * Undoes setAcquisitionProgress. It brings back the base menu items and touch handling and
     * lets the next call hide them again.
     */
    public void resetAcquisitionProgress() {
        mActivityContext.showBaseMenuItems();
        setTouchHandled(true);
        mSideMenuHidden = false;
    }

    /**
     * Hides the base menu and turns off touch handling on the first call after a reset. nProgress
     * is not read, and later calls do nothing until resetAcquisitionProgress.
     */
    public void setAcquisitionProgress(int nProgress) {
        if (mSideMenuHidden == false) {
            mSideMenuHidden = true;
            setTouchHandled(false);

            mActivityContext.hideBaseMenuItems();
        }
    }

    /**
     * Shows the start box if hidden, re-places its arrows and shows the arrow pair on the current
     * orientation's axis. The other pair is left as it is.
     */
    public void showPreviewGroup() {
        if (mInitializePreviewGroup != null && mInitializePreviewGroup.getVisibility() == 4) {
            mInitializePreviewGroup.setVisibility(0);
        }
        updateArrow();
        switch (mCurrentOrientation) {
            case 0:
                // fall through
            case 2:
                for (int i = 0; i < 2; i++) {
                    mPanoramaTri[i].setVisibility(0);
                }
                break;
            case 1:
                // fall through
            case 3:
                for (int i = 2; i < 4; i++) {
                    mPanoramaTri[i].setVisibility(0);
                }
                break;
        }
    }

    /**
     * Hides the start box and all four start arrow groups.
     */
    public void hidePreviewGroup() {
        if (mInitializePreviewGroup != null && mInitializePreviewGroup.getVisibility() == 0) {
            mInitializePreviewGroup.setVisibility(4);
        }
        for (int i = 0; i < 4; i++) {
            mPanoramaTri[i].setVisibility(4);
        }
    }

    /**
     * Pairs with onHide. Showing re-enables live preview drawing, which updateLivePreviewLayout
     * checks.
     */
    @Override
    public void onShow() {
        showPreviewGroup();
        bDrawLivePreview = true;
    }

    /**
     * Hides every view this menu owns and sets the thumbnail size back to one frame. The counters,
     * direction and texture are kept; reset is what clears capture state.
     */
    @Override
    public void onHide() {
        bDrawLivePreview = false;
        hidePreviewGroup();
        hideLivePreview();
        clearPanoramaRect();
        stopPanoramaProcessingSound();
        stopPanoramaSound();
        hideWarningArrow(true);
        hideWarningText();
        hidePostCaptureLayout();
        setPreviewThumbnailSizeToDefault();
    }

    /**
     * Returns to the pre-capture state. Counters, progress and direction go to 0, timers and sound
     * loops stop, warnings and capture arrows are hidden, and base menu and touch are restored.
     * The stop button is hidden and the start box shown. With removeLivePreview true the texture
     * is also detached and cleared, so isReadyToCapture becomes false.
     */
    public void reset(boolean removeLivePreview) {
        Log.secD(TAG, "komlang : called reset!");
        resetAcquisitionProgress();
        mIsPanoramaCapturing = false;
        mCaptureCount = 0;
        mPostProgress = 0;
        mDetectedDirection = 0;
        setTouchHandled(true);
        hidePostCaptureLayout();
        clearPanoramaRect();
        stopCancelTimer();
        stopPanoramaProcessingSound();
        stopPanoramaSound();
        hideWarningArrow(true);
        hideWarningText();
        // Runs with mCaptureCount at 0 and the direction cleared, so it takes the single-frame
        // branch and redraws the box for the current orientation if drawing is enabled.
        updateLivePreviewLayout(false);
        if (mActivityContext != null) {
            mActivityContext.showBaseMenuItems();
        }

        // The texture is detached from the group before it is cleared, and then the reference is
        // dropped.
        if (removeLivePreview && mLivePreview != null) {
            if (mLivePreviewGroup != null) {
                mLivePreviewGroup.removeView(mLivePreview);
            }

            mLivePreview.clear();
            mLivePreview = null;
        }
        hideStopButton();
        setPreviewThumbnailSizeToDefault();
        hideCaptureTri();
        // The start box is shown last so it stays visible after all the hides above.
        showPreviewGroup();
    }

    public void showStopButton() {
        Log.secI(TAG, "showStopButton");
        mCaptureStopButtonGroup.setVisibility(0);
    }

    public void hideStopButton() {
        Log.secI(TAG, "hideStopButton");
        mCaptureStopButtonGroup.setVisibility(4);
    }

    public void hideCaptureTri() {
        mPanoramaCaptureTri[0].setVisibility(4);
        mPanoramaCaptureTri[1].setVisibility(4);
    }

    /**
     * Restarts the 20-second inactivity timer. Removing a pending message first keeps at most one
     * timeout queued.
     */
    public void startCancelTimer() {
        if (mPanoramaMsgHandler.hasMessages(MESSAGE_TIMEOUT_CANCEL)) {
            mPanoramaMsgHandler.removeMessages(MESSAGE_TIMEOUT_CANCEL);
        }

        mPanoramaMsgHandler.sendEmptyMessageDelayed(MESSAGE_TIMEOUT_CANCEL, PROCESS_TIMER_TIMEOUT);
    }

    /**
     * Same effect as startCancelTimer, which already removes any pending timeout.
     */
    public void restartCancelTimer() {
        Log.secI(TAG, "call restartCancelTimer...");
        stopCancelTimer();

        startCancelTimer();
    }

    /**
     * Cancels the pending inactivity timeout, if there is one.
     */
    public void stopCancelTimer() {
        Log.secI(TAG, "stopCancelTimer...");
        if (mPanoramaMsgHandler.hasMessages(MESSAGE_TIMEOUT_CANCEL)) {
            mPanoramaMsgHandler.removeMessages(MESSAGE_TIMEOUT_CANCEL);
        }
    }

    /**
     * Called once per captured frame. It is synchronized with onLivePreviewData, so the count that
     * method reads does not change while a frame is handled. Touch handling stays off until reset.
     */
    public synchronized void setCaptureProgressIncreased() {
        Log.secI(TAG, "panoramaRectChanged mCaptureCount" + mCaptureCount);
        mIsPanoramaCapturing = true;
        mCaptureCount++;
        setTouchHandled(false);
    }

    /**
     * Returns mCaptureCount. Callers compare it with 0 and with PANORAMAX_MAX_IMAGE_COUNT.
     */
    public int getCaptureProgressIncreased() {
        return mCaptureCount;
    }

    /**
     * Stores stitching progress; while it is above 0 the key handlers swallow back and camera
     * keys. The stop button is hidden once progress arrives, and a progress of 0 removes the
     * pending processing sound message.
     */
    public synchronized void setPostCaptureProgress(int progress) {
        Log.secI(TAG, "setPostCaptureProgress :" + progress);
        mPostProgress = progress;

        if (mCaptureStopButtonGroup.getVisibility() == 0) {
            hideStopButton();
        }
        if (progress == 0 && mPanoramaMsgHandler.hasMessages(MESSAGE_PANORAMA_PROCESSING)) {
            mPanoramaMsgHandler.removeMessages(MESSAGE_PANORAMA_PROCESSING);
        }
    }

    public void hidePostCaptureLayout() {
    }

    /**
     * Clears the start box, live preview, focus rectangle and warnings ahead of the post-capture
     * view.
     */
    public void showPostCaptureLayout() {
        hidePreviewGroup();
        hideLivePreview();
        clearPanoramaRect();
    }

    /**
     * Stop button click asks the engine to stop synchronously and hides the button. Any other view
     * is left unconsumed.
     */
    @Override
    public boolean onClick(TwGLView view) {
        boolean consumed = false;
        if (view == mCaptureStopButton) {
            mActivityContext.getEngine().doStopPanoramaSync();
            hideStopButton();
            consumed = true;
        }
        return consumed;
    }

    /**
     * Hides the live strip and all warnings.
     */
    public void showCaptureLayout() {
        mLivePreviewGroup.setVisibility(4);
        hideWarningArrow(true);
        hideWarningText();
    }

    /**
     * Same hides as showCaptureLayout, in the other order. The focus rectangle is left untouched.
     */
    public void hideLivePreview() {
        hideWarningArrow(true);
        hideWarningText();
        mLivePreviewGroup.setVisibility(4);
    }

    public void setOnPanoramaCaptureCancelledListener(OnBurstPanoramaCaptureCancelListener listener) {
        mListener = listener;
    }

    /**
     * Returns true for back and camera while stitching progress is above 0, and for the camera key
     * when the frame count is exactly 400, so the caller does not process those presses.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;

        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_CAMERA)
                && mPostProgress > 0) {
            Log.secI(TAG, "onKeyDown - it is stitching [" + mPostProgress + "]");
            consumed = true;
        } else if (keyCode == KeyEvent.KEYCODE_CAMERA
                && this.getCaptureProgressIncreased() == PANORAMAX_MAX_IMAGE_COUNT) {
            Log.secI(TAG, "onKeyDown - PANORAMAX_MAX_IMAGE_COUNT");
            consumed = true;
        }

        return consumed;
    }

    /**
     * On release, back or camera during stitching is consumed at once. Otherwise, with touch
     * exploration off, focus moves to the stop button without consuming the key. A camera key at
     * the 400-frame cap is consumed.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean consumed = false;

        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_CAMERA) {
            if (mPostProgress > 0) {
                consumed = true;
                return consumed;
            }
            if (mActivityContext.getGLContext() != null
                    && !mActivityContext.getGLContext().isTouchExplorationEnabled()) {
                mCaptureStopButton.requestFocus();
            }
        }

        if (keyCode == KeyEvent.KEYCODE_CAMERA
                && this.getCaptureProgressIncreased() == PANORAMAX_MAX_IMAGE_COUNT) {
            Log.secI(TAG, "onKeyUp - PANORAMAX_MAX_IMAGE_COUNT");
            consumed = true;
        }
        return consumed;
    }

    /**
     * Pausing with counted frames cancels the capture and fully resets, dropping the texture. The
     * focus rectangle, start views and strip are cleared in every case.
     */
    @Override
    public void onPause() {
        Log.secI(TAG, "onPause - capture count : " + getCaptureProgressIncreased());
        if (getCaptureProgressIncreased() > 0) {
            mActivityContext.onPanoramaCaptureCancelled();
            reset(true);
        }
        clearPanoramaRect();
    }

    /**
     * Stops the timer, hides the stop button, and detaches and clears the texture. mLivePreview
     * keeps its reference, so isReadyToCapture stays true until reset(true) or a new frame
     * replaces it.
     */
    @Override
    public void onStop() {
        Log.secI(TAG, "onStop");
        stopCancelTimer();

        hideStopButton();

        if (mLivePreview != null) {
            mLivePreviewGroup.removeView(mLivePreview);
            mLivePreview.clear();
        }
    }

    /**
     * Set by setCaptureProgressIncreased and cleared by reset.
     */
    public boolean isPanoramaCapturing() {
        return mIsPanoramaCapturing;
    }

    /**
     * Called by the engine with the sweep direction, 0 when none is known yet. Before a direction
     * is locked it shows the start arrows on the current axis, and afterwards it hides all four.
     * It then points the capture arrows along the direction. On the first non-zero direction it
     * sizes the rectangle and warning box to one frame and switches to the strip layout.
     */
    public void panoramaDirectionChanged(int direction) {
        if (mDetectedDirection == 0) {
            switch (mCurrentOrientation) {
                case 0:
                    // fall through
                case 2:
                    mPanoramaTri[0].setVisibility(0);
                    mPanoramaTri[1].setVisibility(0);
                    mPanoramaTri[2].setVisibility(4);
                    mPanoramaTri[3].setVisibility(4);
                    break;
                case 1:
                    // fall through
                case 3:
                    mPanoramaTri[0].setVisibility(4);
                    mPanoramaTri[1].setVisibility(4);
                    mPanoramaTri[2].setVisibility(0);
                    mPanoramaTri[3].setVisibility(0);
                    break;
            }
        } else {
            mPanoramaTri[0].setVisibility(4);
            mPanoramaTri[1].setVisibility(4);
            mPanoramaTri[2].setVisibility(4);
            mPanoramaTri[3].setVisibility(4);
        }

        switch (direction) {
            case 1:
                mCaptureTri[0].setImageResources(R.drawable.camera_panorama_arrow_right_2);
                mCaptureTri[1].setImageResources(R.drawable.camera_panorama_arrow_right_1);
                break;
            case 2:
                mCaptureTri[0].setImageResources(R.drawable.camera_panorama_arrow_left_1);
                mCaptureTri[1].setImageResources(R.drawable.camera_panorama_arrow_left_2);
                break;
            case 4:
                mCaptureTri[2].setImageResources(R.drawable.camera_panorama_arrow_up_1);
                mCaptureTri[3].setImageResources(R.drawable.camera_panorama_arrow_up_2);
                break;
            case 8:
                mCaptureTri[2].setImageResources(R.drawable.camera_panorama_arrow_down_2);
                mCaptureTri[3].setImageResources(R.drawable.camera_panorama_arrow_down_1);
                break;
        }

        // Runs once per capture, because mDetectedDirection stays non-zero until reset. Vertical
        // sweeps swap the portrait single frame's width and height for the box size.
        if (direction != 0 && mDetectedDirection == 0) {
            float size_x = 0;
            float size_y = 0;
            switch (direction) {
                case 1:
                case 2:
                    size_x = LIVEPREVIEW_SINGLE_WIDTH;
                    size_y = LIVEPREVIEW_SINGLE_HEIGHT;
                    mWarningBoxLandscape.setSize(size_x, size_y);
                    break;
                case 4:
                case 8:
                    size_x = LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT;
                    size_y = LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH;
                    mWarningBoxPortrait.setSize(size_x, size_y);
                    break;
            }
            mDetectedDirection = direction;
            mPanoramaRect.setSize(size_x, size_y);
            // The direction must be stored before this call, because the strip layout switches on
            // mDetectedDirection.
            updateLivePreviewLayout(true);
        }
    }

    /**
     * Places the start arrows. In landscape (0, 2) the right arrow sits just right of the
     * single-frame box and the left arrow just left of it, both centred vertically. In portrait
     * (1, 3) the first arrow comes from the per-orientation table and the second sits 1.5 portrait
     * frame heights below it.
     */
    public void updateArrow() {
        switch (mCurrentOrientation) {
            case 0: {
                float arrow_offset = TwGLContext.getDimension(R.dimen.burst_panoramashot_livepreview_tri_offset);

                mPanoramaTri[0].translateAbsolute(LIVEPREVIEW_SINGLE_X +
                        LIVEPREVIEW_SINGLE_WIDTH + arrow_offset,
                        LIVEPREVIEW_SINGLE_Y + (LIVEPREVIEW_SINGLE_HEIGHT -
                                mPanoramaTri[0].getHeight()) / 2f);
                mPanoramaTri[1].translateAbsolute(LIVEPREVIEW_SINGLE_X -
                        mPanoramaTri[1].getWidth() - arrow_offset,
                        LIVEPREVIEW_SINGLE_Y + (LIVEPREVIEW_SINGLE_HEIGHT -
                                mPanoramaTri[1].getHeight()) / 2f);
                break;
            }
            case 1:
                mPanoramaTri[2].translateAbsolute(PANORAMASHOT_TRI_POS_X[1],
                        PANORAMASHOT_TRI_POS_Y[1]);
                mPanoramaTri[3].translateAbsolute(PANORAMASHOT_TRI_POS_X[1],
                        PANORAMASHOT_TRI_POS_Y[1] + LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT * 3f / 2f);
                break;
            case 2: {
                float arrow_offset = TwGLContext.getDimension(R.dimen.burst_panoramashot_livepreview_tri_offset);

                mPanoramaTri[0].translateAbsolute(LIVEPREVIEW_SINGLE_X +
                        LIVEPREVIEW_SINGLE_WIDTH + arrow_offset,
                        LIVEPREVIEW_SINGLE_Y + (LIVEPREVIEW_SINGLE_HEIGHT -
                                mPanoramaTri[0].getHeight()) / 2f);
                mPanoramaTri[1].translateAbsolute(LIVEPREVIEW_SINGLE_X -
                        mPanoramaTri[1].getWidth() - arrow_offset,
                        LIVEPREVIEW_SINGLE_Y + (LIVEPREVIEW_SINGLE_HEIGHT -
                                mPanoramaTri[1].getHeight()) / 2f);
                break;
            }
            case 3:
                mPanoramaTri[2].translateAbsolute(PANORAMASHOT_TRI_POS_X[3],
                        PANORAMASHOT_TRI_POS_Y[3]);
                mPanoramaTri[3].translateAbsolute(PANORAMASHOT_TRI_POS_X[3],
                        PANORAMASHOT_TRI_POS_Y[3] + LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT * 3f / 2f);
                break;
        }
    }

    /**
     * Gives view the shared 250 ms fade from transparent to opaque, repeating in reverse without
     * end, and starts it. The animation object is created on the first call only.
     */
    public void setAlphaArrow(TwGLView view) {
        if (mBlinkAnimation == null) {
            mBlinkAnimation = new AlphaAnimation(0, 1);
            mBlinkAnimation.setDuration(250);
            mBlinkAnimation.setRepeatCount(Animation.INFINITE);
            mBlinkAnimation.setRepeatMode(Animation.REVERSE);
        }
        view.setAnimation(mBlinkAnimation);
        view.startAnimation();
    }

    /**
     * Ends both warning sound loops by removing their pending messages, and stops any warning
     * sound already playing.
     */
    public void stopPanoramaSound() {
        if (mPanoramaMsgHandler != null) {
            if (mPanoramaMsgHandler.hasMessages(MESSAGE_PANORAMA_WARNING_LOW)
                    || mPanoramaMsgHandler.hasMessages(MESSAGE_PANORAMA_WARNING_HIGH)) {
                mPanoramaMsgHandler.removeMessages(MESSAGE_PANORAMA_WARNING_LOW);
                mPanoramaMsgHandler.removeMessages(MESSAGE_PANORAMA_WARNING_HIGH);
            }
        }
        if (mActivityContext != null) {
            mActivityContext.stopCameraSound(Camera.SHUTTER_SOUND_PANORAMA_WARNING);
        }
    }

    /**
     * Queues the processing loop to start after one second; the handler drops it if a warning loop
     * is pending. Repeated calls may queue several messages, but the first to fire removes the
     * rest before re-posting one.
     */
    public void playPanoramaProcessingSound() {
        if (mPanoramaMsgHandler != null) {
            mPanoramaMsgHandler.sendEmptyMessageDelayed(MESSAGE_PANORAMA_PROCESSING, 1000);
        }
    }

    /**
     * Removes the pending processing message and stops the sound that is playing.
     */
    public void stopPanoramaProcessingSound() {
        if (mPanoramaMsgHandler != null) {
            mPanoramaMsgHandler.removeMessages(MESSAGE_PANORAMA_PROCESSING);
        }

        if (mActivityContext != null) {
            mActivityContext.stopCameraSound(Camera.SHUTTER_SOUND_PANORAMA_PROCESSING);
        }
    }

    /**
     * Handles a drift report, where (x, y) is the camera's offset in preview coordinates. It
     * places the focus rectangle along the strip, measures sideways drift and chooses a warning
     * level. It then either shows the rectangle or replaces it with a warning box, a swinging
     * arrow and a hint text, with the matching sound loop.
     */
    public void panoramaRectChanged(int x, int y) {
        float text_x = 0f, text_y = 0f, rect_x, rect_y;

        // Rectangle position. The base is the thumbnail's leading edge minus half a frame, and the
        // offset is scaled down onto the strip. With SCREEN_WIDTH 1600 and a 71.2-pixel step, x =
        // 45 moves the rectangle 45 / (1600 / 71.2) ≈ 2 pixels. The y term has its sign inverted.
        // Direction 0 returns before anything is drawn.
        switch (mDetectedDirection) {
            case 1:
                float r_x = LIVEPREVIEW_LANDSCAPE_X + mPreviewThumbnailWidth - LIVEPREVIEW_SINGLE_WIDTH / 2f;
                rect_x = r_x + (float) (x / (SCREEN_WIDTH / LIVEPREVIEW_LANDSCAPE_RECT_WIDTH));
                rect_y = LIVEPREVIEW_LANDSCAPE_Y + (float) (-y / (SCREEN_HEIGHT / LIVEPREVIEW_SINGLE_HEIGHT));
                break;
            case 2:
                float l_x = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_LANDSCAPE_WIDTH
                        - mPreviewThumbnailWidth - LIVEPREVIEW_SINGLE_WIDTH / 2f;
                rect_x = l_x + (float) (x / (SCREEN_WIDTH / LIVEPREVIEW_LANDSCAPE_RECT_WIDTH));
                rect_y = LIVEPREVIEW_LANDSCAPE_Y + (float) (-y / (SCREEN_HEIGHT / LIVEPREVIEW_SINGLE_HEIGHT));
                break;
            case 4:
                // Up sweeps start from the bottom of the portrait strip and move up by the
                // thumbnail height. Down sweeps start at the top and move down. Both subtract half
                // the rectangle height.
                rect_y = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_PORTRAIT_HEIGHT - mPreviewThumbnailHeight
                        - (mPanoramaRect.getHeight()) / 2f;
                rect_x = LIVEPREVIEW_PORTRAIT_X + x / (SCREEN_WIDTH / LIVEPREVIEW_PORTRAIT_WIDTH);
                rect_y = rect_y - (float) (y / (SCREEN_HEIGHT / LIVEPREVIEW_PORTRAIT_RECT_HEIGHT));
                break;
            case 8:
                rect_y = LIVEPREVIEW_PORTRAIT_Y + mPreviewThumbnailHeight
                        - (mPanoramaRect.getHeight()) / 2f;
                rect_x = LIVEPREVIEW_PORTRAIT_X + x / (SCREEN_WIDTH / LIVEPREVIEW_PORTRAIT_WIDTH);
                rect_y = rect_y - (float) (y / (SCREEN_HEIGHT / LIVEPREVIEW_PORTRAIT_RECT_HEIGHT));
                break;
            default:
                return;
        }

        // Nothing is drawn or played while the strip is hidden or no engine exists; the position
        // computed above is then discarded.
        if (mActivityContext.getEngine() == null || mLivePreviewGroup.getVisibility() == 4) {
            return;
        }

        int WarningLevel = WARNING_LEVEL_NONE;
        double xDistance = Math.abs(x);
        double yDistance = Math.abs(y);

        // Movement along the capture direction does not count as deviation
        if ((mDetectedDirection == 4 && y > 0) ||
                (mDetectedDirection == 8 && y < 0)) {
            yDistance = 0;
        } else if ((mDetectedDirection == 1 && x > 0) ||
                (mDetectedDirection == 2 && x < 0)) {
            xDistance = 0;
        }

        // The larger of the two deviations decides the level. For example, sweeping right (1) with
        // x = 80 and y = -20, x counts as progress, so xDistance is 0 and totalDistance is 20.
        double totalDistance = Math.max(xDistance, yDistance);

        float box_x = 0, box_y = 0, box_w = 0, box_h = 0, arrow_x = 0, arrow_y = 0, box_absx = 0, box_absy = 0;

        // Horizontal sweeps (1, 2). The box values are read for the text placement and the log.
        switch (mDetectedDirection) {
            case 1:
            case 2:
                box_x = mPanoramaRect.getLeft();
                box_y = mPanoramaRect.getTop();
                box_w = mPanoramaRect.getWidth();
                box_h = mPanoramaRect.getHeight();
                box_absx = mPanoramaRect.getTranslateX();
                box_absy = mPanoramaRect.getTranslateY();
                Log.secD(TAG, "komlang : panoramaRectChanged: box LTWH=" + box_x + "," + box_y + ","
                        + box_w + "," + box_h + ", abs xy = " + box_absx + "," + box_absy);

                // With a limit of 100, a distance of 25 gives NONE, 40 gives LOW and 60 gives
                // HIGH.
                if (totalDistance < WARNING_DISTANCE_HORIZONTAL * 0.3) {
                    WarningLevel = WARNING_LEVEL_NONE;
                } else if (totalDistance < WARNING_DISTANCE_HORIZONTAL * 0.5) {
                    WarningLevel = WARNING_LEVEL_LOW;
                } else {
                    WarningLevel = WARNING_LEVEL_HIGH;
                }

                // On a move from HIGH to LOW, the high loop is removed and the flag cleared, so
                // the low loop and the slow arrow swings start. While LOW persists, the flag
                // prevents a restart on each report.
                if (WarningLevel == WARNING_LEVEL_LOW) {
                    if (mPanoramaMsgHandler.hasMessages(MESSAGE_PANORAMA_WARNING_HIGH) == true) {
                        mPanoramaMsgHandler.removeMessages(MESSAGE_PANORAMA_WARNING_HIGH);
                        mPanoramaWarning = false;
                    }
                    if (mPanoramaWarning == false) {
                        mPanoramaMsgHandler.sendEmptyMessage(MESSAGE_PANORAMA_WARNING_LOW);
                        mWarningArrow[0].setAnimation(getAnimation(ANIMATION_SPEED_SLOW, 4));
                        mWarningArrow[1].setAnimation(getAnimation(ANIMATION_SPEED_SLOW, 8));
                        mWarningArrow[2].setAnimation(getAnimation(ANIMATION_SPEED_SLOW, 2));
                        mWarningArrow[3].setAnimation(getAnimation(ANIMATION_SPEED_SLOW, 1));
                        mWarningArrow[0].startAnimation();
                        mWarningArrow[1].startAnimation();
                        mWarningArrow[2].startAnimation();
                        mWarningArrow[3].startAnimation();
                        mPanoramaWarning = true;
                    }
                } else if (WarningLevel == WARNING_LEVEL_HIGH) {
                    if (mPanoramaMsgHandler.hasMessages(MESSAGE_PANORAMA_WARNING_LOW) == true) {
                        mPanoramaMsgHandler.removeMessages(MESSAGE_PANORAMA_WARNING_LOW);
                        mPanoramaWarning = false;
                    }
                    if (mPanoramaWarning == false) {
                        mPanoramaMsgHandler.sendEmptyMessage(MESSAGE_PANORAMA_WARNING_HIGH);
                        mWarningArrow[0].setAnimation(getAnimation(ANIMATION_SPEED_FAST, 4));
                        mWarningArrow[1].setAnimation(getAnimation(ANIMATION_SPEED_FAST, 8));
                        mWarningArrow[2].setAnimation(getAnimation(ANIMATION_SPEED_FAST, 2));
                        mWarningArrow[3].setAnimation(getAnimation(ANIMATION_SPEED_FAST, 1));
                        mWarningArrow[0].startAnimation();
                        mWarningArrow[1].startAnimation();
                        mWarningArrow[2].startAnimation();
                        mWarningArrow[3].startAnimation();
                        mPanoramaWarning = true;
                    }
                } else {
                    // No warning. Clearing the flag ends any warning loop at its next tick, the
                    // processing loop is queued while capturing, and any warning sound is stopped.
                    mPanoramaWarning = false;

                    if (isPanoramaCapturing()) {
                        playPanoramaProcessingSound();
                    } else {
                        stopPanoramaProcessingSound();
                    }

                    stopPanoramaSound();
                }

                // Picks one arrow. The horizontal arrow wins when xDistance > yDistance; since
                // forward motion zeroes xDistance, this happens only for motion against the sweep.
                // The hint word and its placement depend on mCurrentOrientation, so the same arrow
                // gets a different word in each orientation.
                if (WarningLevel >= WARNING_LEVEL_LOW) {
                    if (xDistance > yDistance) {
                        // x > 0 shows the left arrow left of the box, and x < 0 shows the right
                        // arrow right of it. Both are centred on the box height.
                        if (x > 0) {
                            Log.secD(TAG, "komlang : panoramaRectChanged: Go Left - orient:"
                                    + mCurrentOrientation);
                            arrow_x = rect_x - WARNING_ARROW_OFFSET;
                            arrow_y = rect_y +
                                    (mWarningBoxLandscape.getHeight() -
                                     mWarningArrow[2].getHeight()) / 2f;

                            mWarningArrow[2].translateAbsolute(arrow_x, arrow_y);

                            switch (mCurrentOrientation) {
                                case 0:
                                    mWarningText.setText(mActivityContext
                                            .getString(R.string.panorama_warning_text_left));
                                    text_x = rect_x + (box_w - GUIDE_TEXT_WIDTH) / 2f;
                                    text_y = rect_y - GUIDE_TEXT_HEIGHT - GUIDE_TEXT_MARGIN;
                                    mWarningText.setAlign(2, 2);
                                    break;
                                case 1:
                                    mWarningText.setText(mActivityContext
                                            .getString(R.string.panorama_warning_text_down));
                                    text_x = rect_x + (GUIDE_TEXT_HEIGHT + box_w) / 2f;
                                    text_y = rect_y - GUIDE_TEXT_MARGIN - GUIDE_TEXT_WIDTH;
                                    mWarningText.setAlign(3, 2);
                                    break;
                                case 2:
                                    mWarningText.setText(mActivityContext
                                            .getString(R.string.panorama_warning_text_right));
                                    text_x = rect_x + (GUIDE_TEXT_WIDTH + box_w) / 2f;
                                    text_y = rect_y + box_h + GUIDE_TEXT_MARGIN + GUIDE_TEXT_HEIGHT;
                                    mWarningText.setAlign(2, 2);
                                    break;
                                case 3:
                                    mWarningText.setText(mActivityContext
                                            .getString(R.string.panorama_warning_text_up));
                                    text_x = rect_x + (box_w - GUIDE_TEXT_HEIGHT) / 2f;
                                    text_y = rect_y - GUIDE_TEXT_MARGIN;
                                    mWarningText.setAlign(1, 2);
                                    break;
                            }

                            mWarningArrow[0].setVisibility(4);
                            mWarningArrow[1].setVisibility(4);
                            mWarningArrow[2].setVisibility(0);
                            mWarningArrow[3].setVisibility(4);
                        } else {
                            Log.secD(TAG, "komlang : panoramaRectChanged: Go Right - orient:"
                                    + mCurrentOrientation);
                            arrow_x = mWarningBoxLandscape.getWidth() + rect_x
                                    - mWarningArrow[3].getWidth()
                                    + WARNING_ARROW_OFFSET;
                            arrow_y = rect_y +
                                    (mWarningBoxLandscape.getHeight() -
                                    mWarningArrow[3].getHeight()) / 2f;

                            mWarningArrow[3].translateAbsolute(arrow_x, arrow_y);

                            switch (mCurrentOrientation) {
                                case 0:
                                    mWarningText.setText(mActivityContext
                                            .getString(R.string.panorama_warning_text_right));
                                    text_x = rect_x + (box_w - GUIDE_TEXT_WIDTH) / 2f;
                                    text_y = rect_y - GUIDE_TEXT_HEIGHT - GUIDE_TEXT_MARGIN;
                                    mWarningText.setAlign(2, 2);
                                    break;
                                case 1:
                                    mWarningText.setText(mActivityContext
                                            .getString(R.string.panorama_warning_text_up));
                                    text_x = rect_x + (GUIDE_TEXT_HEIGHT + box_w) / 2f;
                                    text_y = rect_y - GUIDE_TEXT_MARGIN - GUIDE_TEXT_WIDTH;
                                    mWarningText.setAlign(3, 2);
                                    break;
                                case 2:
                                    mWarningText.setText(mActivityContext
                                            .getString(R.string.panorama_warning_text_left));
                                    text_x = rect_x + (GUIDE_TEXT_WIDTH + box_w) / 2f;
                                    text_y = rect_y + box_h + GUIDE_TEXT_MARGIN + GUIDE_TEXT_HEIGHT;
                                    mWarningText.setAlign(2, 2);
                                    break;
                                case 3:
                                    mWarningText.setText(mActivityContext
                                            .getString(R.string.panorama_warning_text_down));
                                    text_x = rect_x + (box_w - GUIDE_TEXT_HEIGHT) / 2f;
                                    text_y = rect_y - GUIDE_TEXT_MARGIN;
                                    mWarningText.setAlign(1, 2);
                                    break;
                            }

                            mWarningArrow[0].setVisibility(4);
                            mWarningArrow[1].setVisibility(4);
                            mWarningArrow[2].setVisibility(4);
                            mWarningArrow[3].setVisibility(0);
                        }
                    } else if (y < 0) {
                        Log.secD(TAG, "komlang : panoramaRectChanged: Go Up - orient:"
                                + mCurrentOrientation);
                        // Vertical drift. y < 0 puts the up arrow above the box and y > 0 the down
                        // arrow below it, both centred on the box width.
                        arrow_x = rect_x +
                                (mWarningBoxLandscape.getWidth() -
                                mWarningArrow[0].getWidth()) / 2f;
                        arrow_y = rect_y - WARNING_ARROW_OFFSET;

                        mWarningArrow[0].translateAbsolute(arrow_x, arrow_y);

                        switch (mCurrentOrientation) {
                            case 0:
                                mWarningText.setText(mActivityContext
                                        .getString(R.string.panorama_warning_text_up));
                                text_x = arrow_x + (mWarningArrow[0]
                                        .getWidth() - GUIDE_TEXT_WIDTH) / 2f;
                                text_y = arrow_y - GUIDE_TEXT_HEIGHT - GUIDE_TEXT_MARGIN;
                                mWarningText.setAlign(2, 2);
                                break;
                            case 1:
                                mWarningText.setText(mActivityContext
                                        .getString(R.string.panorama_warning_text_left));
                                text_x = arrow_x + (mWarningArrow[1]
                                        .getWidth() + GUIDE_TEXT_HEIGHT) / 2f;
                                text_y = arrow_y - GUIDE_TEXT_MARGIN - GUIDE_TEXT_WIDTH;
                                mWarningText.setAlign(3, 2);
                                break;
                            case 2:
                                mWarningText.setText(mActivityContext
                                        .getString(R.string.panorama_warning_text_down));
                                text_x = arrow_x + (mWarningArrow[0]
                                        .getWidth() + GUIDE_TEXT_WIDTH) / 2f;
                                text_y = arrow_y - GUIDE_TEXT_MARGIN;
                                mWarningText.setAlign(2, 2);
                                break;
                            case 3:
                                mWarningText.setText(mActivityContext
                                        .getString(R.string.panorama_warning_text_right));
                                text_x = arrow_x + (mWarningArrow[1]
                                        .getWidth() - GUIDE_TEXT_HEIGHT) / 2f;
                                text_y = arrow_y - GUIDE_TEXT_MARGIN;
                                mWarningText.setAlign(1, 2);
                                break;
                        }

                        mWarningArrow[0].setVisibility(0);
                        mWarningArrow[1].setVisibility(4);
                        mWarningArrow[2].setVisibility(4);
                        mWarningArrow[3].setVisibility(4);
                    } else if (y > 0) {
                        Log.secD(TAG, "komlang : panoramaRectChanged: Go Down - orient:"
                                + mCurrentOrientation);
                        arrow_x = rect_x +
                                (mWarningBoxLandscape.getWidth() -
                                mWarningArrow[1].getWidth()) / 2f;
                        arrow_y = mWarningBoxLandscape.getHeight() + rect_y
                                - mWarningArrow[1].getHeight()
                                + WARNING_ARROW_OFFSET;

                        mWarningArrow[1].translateAbsolute(arrow_x, arrow_y);
                        switch (mCurrentOrientation) {
                            case 0:
                                mWarningText.setText(mActivityContext
                                        .getString(R.string.panorama_warning_text_down));
                                text_x = rect_x + (box_w - GUIDE_TEXT_WIDTH) / 2f;
                                text_y = mWarningArrow[1].getHeight() +
                                        rect_y + GUIDE_TEXT_MARGIN + GUIDE_TEXT_HEIGHT;
                                mWarningText.setAlign(2, 2);
                                break;
                            case 1:
                                mWarningText.setText(mActivityContext
                                        .getString(R.string.panorama_warning_text_right));
                                text_x = rect_x + (GUIDE_TEXT_HEIGHT + box_w) / 2f;
                                text_y = rect_y - GUIDE_TEXT_MARGIN - GUIDE_TEXT_WIDTH;
                                mWarningText.setAlign(3, 2);
                                break;
                            case 2:
                                mWarningText.setText(mActivityContext
                                        .getString(R.string.panorama_warning_text_up));
                                text_x = arrow_x + (mWarningArrow[1]
                                        .getWidth() + GUIDE_TEXT_WIDTH) / 2f;
                                text_y = mWarningArrow[1].getHeight() +
                                        arrow_y + GUIDE_TEXT_HEIGHT + GUIDE_TEXT_MARGIN;
                                mWarningText.setAlign(2, 2);
                                break;
                            case 3:
                                mWarningText.setText(mActivityContext
                                        .getString(R.string.panorama_warning_text_left));
                                text_x = rect_x + (box_w - GUIDE_TEXT_HEIGHT) / 2f;
                                text_y = rect_y - GUIDE_TEXT_MARGIN;
                                mWarningText.setAlign(1, 2);
                                break;
                        }

                        mWarningArrow[0].setVisibility(4);
                        mWarningArrow[1].setVisibility(0);
                        mWarningArrow[2].setVisibility(4);
                        mWarningArrow[3].setVisibility(4);
                    }

                    // The landscape warning box takes the rectangle's place at the same position,
                    // and the text goes to the point chosen above.
                    mPanoramaRect.setVisibility(4);
                    mWarningBoxLandscape.translateAbsolute(rect_x, rect_y);
                    mWarningBoxLandscape.setVisibility(0);
                    mWarningText.translateAbsolute(text_x, text_y);
                    mWarningText.setVisibility(0);
                    Log.secD(TAG, "komlang : panoramaRectChanged: text LTWH = "
                            + mWarningText.getLeft() + ", " + mWarningText.getTop()
                            + ", " + mWarningText.getWidth() + ", " + mWarningText.getHeight()
                            + " XY = " + text_x + ", " + text_y);
                } else {
                    // No warning: the rectangle is shown at its new position and the warning views
                    // are hidden. hideWarningArrow(false) leaves the boxes, which hideWarningBox
                    // hides.
                    mPanoramaRect.translateAbsolute(rect_x, rect_y);
                    mPanoramaRect.setVisibility(0);
                    hideWarningArrow(false);
                    hideWarningBox();
                    hideWarningText();
                }
                break;

            // Vertical sweeps (4, 8) use the vertical limit, the portrait warning box and the same
            // level logic. The axis test is swapped, so up/down arrows win when yDistance >
            // xDistance.
            case 4:
            case 8:
                box_x = mPanoramaRect.getLeft();
                box_y = mPanoramaRect.getTop();
                box_w = mPanoramaRect.getWidth();
                box_h = mPanoramaRect.getHeight();
                box_absx = mPanoramaRect.getTranslateX();
                box_absy = mPanoramaRect.getTranslateY();
                Log.secD(TAG, "komlang : panoramaRectChanged: box LTWH=" + box_x + "," + box_y + ","
                        + box_w + "," + box_h + ", abs xy = " + box_absx + "," + box_absy);

                if (totalDistance < WARNING_DISTANCE_VERTICAL * 0.3) {
                    WarningLevel = WARNING_LEVEL_NONE;
                } else if (totalDistance < WARNING_DISTANCE_VERTICAL * 0.5) {
                    WarningLevel = WARNING_LEVEL_LOW;
                } else {
                    WarningLevel = WARNING_LEVEL_HIGH;
                }

                if (WarningLevel == WARNING_LEVEL_LOW) {
                    if (mPanoramaMsgHandler.hasMessages(MESSAGE_PANORAMA_WARNING_HIGH) == true) {
                        mPanoramaMsgHandler.removeMessages(MESSAGE_PANORAMA_WARNING_HIGH);
                        mPanoramaWarning = false;
                    }
                    if (mPanoramaWarning == false) {
                        mPanoramaMsgHandler.sendEmptyMessage(MESSAGE_PANORAMA_WARNING_LOW);
                        mWarningArrow[0].setAnimation(getAnimation(ANIMATION_SPEED_SLOW, 4));
                        mWarningArrow[1].setAnimation(getAnimation(ANIMATION_SPEED_SLOW, 8));
                        mWarningArrow[2].setAnimation(getAnimation(ANIMATION_SPEED_SLOW, 2));
                        mWarningArrow[3].setAnimation(getAnimation(ANIMATION_SPEED_SLOW, 1));
                        mWarningArrow[0].startAnimation();
                        mWarningArrow[1].startAnimation();
                        mWarningArrow[2].startAnimation();
                        mWarningArrow[3].startAnimation();
                        mPanoramaWarning = true;
                    }
                } else if (WarningLevel == WARNING_LEVEL_HIGH) {
                    if (mPanoramaMsgHandler.hasMessages(MESSAGE_PANORAMA_WARNING_LOW) == true) {
                        mPanoramaMsgHandler.removeMessages(MESSAGE_PANORAMA_WARNING_LOW);
                        mPanoramaWarning = false;
                    }
                    if (mPanoramaWarning == false) {
                        mPanoramaMsgHandler.sendEmptyMessage(MESSAGE_PANORAMA_WARNING_HIGH);
                        mWarningArrow[0].setAnimation(getAnimation(ANIMATION_SPEED_FAST, 4));
                        mWarningArrow[1].setAnimation(getAnimation(ANIMATION_SPEED_FAST, 8));
                        mWarningArrow[2].setAnimation(getAnimation(ANIMATION_SPEED_FAST, 2));
                        mWarningArrow[3].setAnimation(getAnimation(ANIMATION_SPEED_FAST, 1));
                        mWarningArrow[0].startAnimation();
                        mWarningArrow[1].startAnimation();
                        mWarningArrow[2].startAnimation();
                        mWarningArrow[3].startAnimation();
                        mPanoramaWarning = true;
                    }
                } else {
                    mPanoramaWarning = false;

                    if (isPanoramaCapturing()) {
                        playPanoramaProcessingSound();
                    } else {
                        stopPanoramaProcessingSound();
                    }

                    stopPanoramaSound();
                }

                if (WarningLevel >= WARNING_LEVEL_LOW) {
                    if (yDistance > xDistance) {
                        if (y > 0) {
                            Log.secD(TAG, "komlang : panoramaRectChanged: Go Down - orient:"
                                    + mCurrentOrientation);
                            arrow_x = rect_x +
                                    (mWarningBoxPortrait.getWidth() -
                                    mWarningArrow[1].getWidth()) / 2f;
                            arrow_y = rect_y + 2f * LIVEPREVIEW_RECT_THICKNESS;

                            mWarningArrow[1].translateAbsolute(arrow_x, arrow_y);

                            switch (mCurrentOrientation) {
                                case 0:
                                    mWarningText.setText(mActivityContext
                                            .getString(R.string.panorama_warning_text_down));
                                    text_x = rect_x - GUIDE_TEXT_WIDTH - GUIDE_TEXT_MARGIN;
                                    text_y = rect_y + box_h / 4f;
                                    mWarningText.setAlign(3, 2);
                                    break;
                                case 1:
                                    mWarningText.setText(mActivityContext
                                            .getString(R.string.panorama_warning_text_right));
                                    text_x = rect_x + box_w + GUIDE_TEXT_MARGIN + GUIDE_TEXT_HEIGHT;
                                    text_y = rect_y + (box_h - GUIDE_TEXT_WIDTH) / 2f;
                                    mWarningText.setAlign(2, 2);
                                    break;
                                case 2:
                                    mWarningText.setText(mActivityContext
                                            .getString(R.string.panorama_warning_text_up));
                                    text_x = rect_x - GUIDE_TEXT_MARGIN;
                                    text_y = rect_y + (GUIDE_TEXT_HEIGHT + box_h) / 2f;
                                    mWarningText.setAlign(1, 2);
                                    break;
                                case 3:
                                    mWarningText.setText(mActivityContext
                                            .getString(R.string.panorama_warning_text_left));
                                    text_x = rect_x - GUIDE_TEXT_MARGIN - GUIDE_TEXT_HEIGHT;
                                    text_y = rect_y + (GUIDE_TEXT_WIDTH + box_h) / 2f;
                                    mWarningText.setAlign(2, 2);
                                    break;
                            }

                            mWarningArrow[0].setVisibility(4);
                            mWarningArrow[1].setVisibility(0);
                            mWarningArrow[2].setVisibility(4);
                            mWarningArrow[3].setVisibility(4);
                        } else {
                            Log.secD(TAG, "komlang : panoramaRectChanged: Go Up - orient:"
                                    + mCurrentOrientation);
                            arrow_x = rect_x +
                                    (mWarningBoxPortrait.getWidth() -
                                    mWarningArrow[0].getWidth()) / 2f;
                            arrow_y = rect_y - WARNING_ARROW_OFFSET;

                            mWarningArrow[0].translateAbsolute(arrow_x, arrow_y);

                            switch (mCurrentOrientation) {
                                case 0:
                                    mWarningText.setText(mActivityContext
                                            .getString(R.string.panorama_warning_text_up));
                                    text_x = rect_x - GUIDE_TEXT_WIDTH - GUIDE_TEXT_MARGIN;
                                    text_y = rect_y + box_h / 4f;
                                    mWarningText.setAlign(3, 2);
                                    break;
                                case 1:
                                    mWarningText.setText(mActivityContext
                                            .getString(R.string.panorama_warning_text_left));
                                    text_x = rect_x + box_w + GUIDE_TEXT_MARGIN + GUIDE_TEXT_HEIGHT;
                                    text_y = rect_y + (box_h - GUIDE_TEXT_WIDTH) / 2f;
                                    mWarningText.setAlign(2, 2);
                                    break;
                                case 2:
                                    mWarningText.setText(mActivityContext
                                            .getString(R.string.panorama_warning_text_down));
                                    text_x = rect_x - GUIDE_TEXT_MARGIN;
                                    text_y = rect_y + (GUIDE_TEXT_HEIGHT + box_h) / 2f;
                                    mWarningText.setAlign(1, 2);
                                    break;
                                case 3:
                                    mWarningText.setText(mActivityContext
                                            .getString(R.string.panorama_warning_text_right));
                                    text_x = rect_x - GUIDE_TEXT_MARGIN - GUIDE_TEXT_HEIGHT;
                                    text_y = rect_y + (GUIDE_TEXT_WIDTH + box_h) / 2f;
                                    mWarningText.setAlign(2, 2);
                                    break;
                            }

                            mWarningArrow[0].setVisibility(0);
                            mWarningArrow[1].setVisibility(4);
                            mWarningArrow[2].setVisibility(4);
                            mWarningArrow[3].setVisibility(4);
                        }
                    } else if (x > 0) {
                        Log.secD(TAG, "komlang : panoramaRectChanged: Go Left - orient:"
                                + mCurrentOrientation);
                        // Sideways drift in a vertical sweep. x > 0 shows the left arrow and x < 0
                        // the right arrow, each beside the portrait box and centred on its height.
                        arrow_x = rect_x - WARNING_ARROW_OFFSET;
                        arrow_y = rect_y +
                                (mWarningBoxPortrait.getHeight() -
                                mWarningArrow[2].getHeight()) / 2f;

                        mWarningArrow[2].translateAbsolute(arrow_x, arrow_y);

                        switch (mCurrentOrientation) {
                            case 0:
                                mWarningText.setText(mActivityContext
                                        .getString(R.string.panorama_warning_text_left));
                                text_x = arrow_x - GUIDE_TEXT_MARGIN - GUIDE_TEXT_WIDTH;
                                text_y = arrow_y + (mWarningArrow[2]
                                        .getHeight() - GUIDE_TEXT_HEIGHT) / 2f;
                                mWarningText.setAlign(3, 2);
                                break;
                            case 1:
                                mWarningText.setText(mActivityContext
                                        .getString(R.string.panorama_warning_text_down));
                                text_x = GUIDE_TEXT_MARGIN
                                        + arrow_x - GUIDE_TEXT_HEIGHT;
                                text_y = arrow_y
                                        + (mWarningArrow[2]
                                                .getWidth() - GUIDE_TEXT_WIDTH) / 2f;
                                mWarningText.setAlign(2, 2);
                                break;
                            case 2:
                                mWarningText.setText(mActivityContext
                                        .getString(R.string.panorama_warning_text_left));
                                text_x = arrow_x - GUIDE_TEXT_MARGIN;
                                text_y = arrow_y + (GUIDE_TEXT_HEIGHT + mWarningArrow[2]
                                        .getHeight()) / 2f;
                                mWarningText.setAlign(1, 2);
                                break;
                            case 3:
                                mWarningText.setText(mActivityContext
                                        .getString(R.string.panorama_warning_text_up));
                                text_x = arrow_x - GUIDE_TEXT_MARGIN - GUIDE_TEXT_HEIGHT;
                                text_y = arrow_y + (mWarningArrow[3]
                                        .getHeight() + GUIDE_TEXT_WIDTH) / 2f;
                                mWarningText.setAlign(2, 3);
                                break;
                        }

                        mWarningArrow[0].setVisibility(4);
                        mWarningArrow[1].setVisibility(4);
                        mWarningArrow[2].setVisibility(0);
                        mWarningArrow[3].setVisibility(4);
                    } else if (x < 0) {
                        Log.secD(TAG, "komlang : panoramaRectChanged: Go Right - orient:"
                                + mCurrentOrientation);
                        arrow_x = mWarningBoxPortrait.getWidth() + rect_x
                                - mWarningArrow[3].getWidth()
                                + WARNING_ARROW_OFFSET;
                        arrow_y = rect_y +
                                (mWarningBoxPortrait.getHeight() -
                                mWarningArrow[3].getHeight()) / 2f;

                        mWarningArrow[3].translateAbsolute(arrow_x, arrow_y);

                        switch (mCurrentOrientation) {
                            case 0:
                                mWarningText.setText(mActivityContext
                                        .getString(R.string.panorama_warning_text_right));
                                text_x = mWarningArrow[3].getWidth() + arrow_x + GUIDE_TEXT_MARGIN;
                                text_y = arrow_y + (mWarningArrow[3]
                                        .getHeight() - GUIDE_TEXT_HEIGHT) / 2f;
                                mWarningText.setAlign(1, 2);
                                break;
                            case 1:
                                mWarningText.setText(mActivityContext
                                        .getString(R.string.panorama_warning_text_up));
                                text_x = mWarningArrow[3].getWidth()
                                        + arrow_x + GUIDE_TEXT_MARGIN + GUIDE_TEXT_HEIGHT;
                                text_y = arrow_y + (mWarningArrow[3]
                                        .getHeight() - GUIDE_TEXT_WIDTH) / 2f;
                                mWarningText.setAlign(2, 2);
                                break;
                            case 2:
                                mWarningText.setText(mActivityContext
                                        .getString(R.string.panorama_warning_text_right));
                                text_x = mWarningArrow[3].getWidth()
                                        + arrow_x + GUIDE_TEXT_WIDTH + GUIDE_TEXT_MARGIN;
                                text_y = arrow_y + (GUIDE_TEXT_HEIGHT + mWarningArrow[2]
                                        .getHeight()) / 2f;
                                mWarningText.setAlign(3, 2);
                                break;
                            case 3:
                                mWarningText.setText(mActivityContext
                                        .getString(R.string.panorama_warning_text_down));
                                text_x = mWarningArrow[3].getHeight()
                                        + arrow_x + GUIDE_TEXT_HEIGHT + GUIDE_TEXT_MARGIN;
                                text_y = arrow_y + (mWarningArrow[3]
                                        .getHeight() + GUIDE_TEXT_WIDTH) / 2f;
                                mWarningText.setAlign(2, 2);
                                break;
                        }

                        mWarningArrow[0].setVisibility(4);
                        mWarningArrow[1].setVisibility(4);
                        mWarningArrow[2].setVisibility(4);
                        mWarningArrow[3].setVisibility(0);
                    }

                    // Portrait counterpart of the landscape placement. The rectangle is hidden,
                    // and the text and the portrait warning box are shown where the rectangle
                    // would be.
                    mPanoramaRect.setVisibility(4);
                    mWarningText.translateAbsolute(text_x, text_y);
                    mWarningText.setVisibility(0);
                    mWarningBoxPortrait.translateAbsolute(rect_x, rect_y);
                    mWarningBoxPortrait.setVisibility(0);
                    Log.secD(TAG, "komlang : panoramaRectChanged: text LTWH = "
                                + mWarningText.getLeft() + ", " + mWarningText.getTop()
                                + ", " + mWarningText.getWidth() + ", " + mWarningText.getHeight()
                                + " XY = " + text_x + ", " + text_y);
                } else {
                    mPanoramaRect.translateAbsolute(rect_x, rect_y);
                    mPanoramaRect.setVisibility(0);
                    hideWarningArrow(false);
                    hideWarningBox();
                    hideWarningText();
                }
                break;
        }

        if (WarningLevel == WARNING_LEVEL_STOP) {

            Log.secD(TAG, "komlang : panoramaRectChanged: Stop case - totalDistance:" + totalDistance);
            mPanoramaWarning = false;

            hideWarningArrow(true);
            hideWarningText();
            stopPanoramaProcessingSound();
            stopPanoramaSound();

            mActivityContext.getEngine().scheduleStopPanorama();
        }
    }

    /**
     * Resets and hides all four warning arrows; all = true also hides both warning boxes.
     */
    public void hideWarningArrow(boolean all) {
        for (int i = 0; i < 4; i++) {
            mWarningArrow[i].resetTranslate();
            mWarningArrow[i].setVisibility(4);
        }
        if (all) {
            hideWarningBox();
        }
    }

    public void hideWarningBox() {
        mWarningBoxLandscape.setVisibility(4);
        mWarningBoxPortrait.setVisibility(4);
    }

    private void hideWarningText() {
        mWarningText.resetTranslate();
        mWarningText.setVisibility(4);
    }

    /**
     * Hides the focus rectangle, guide text, warnings, start arrows, start box and live strip
     * without changing any capture state.
     */
    public void clearPanoramaRect() {
        if (mPanoramaRect != null) {
            mPanoramaRect.setVisibility(4);
            mPanoramaRect.resetTranslate();
        }
        if (mGuideText != null) {
            mGuideText.setVisibility(4);
        }
        hideWarningArrow(false);
        hideWarningBox();
        hideWarningText();

        for (int i = 0; i < 4; i++) {
            if (mPanoramaTri[i] != null) {
                mPanoramaTri[i].setVisibility(4);
            }
        }
        mInitializePreviewGroup.setVisibility(4);
        mLivePreviewGroup.setVisibility(4);
    }

    /**
     * Lays out the live preview group in one of two modes. With at most one frame and no
     * direction, it draws the single-frame box for the current orientation. Once a direction is
     * detected, it switches to the full strip, places texture, rectangle and capture arrow, and
     * animates from the old box. Other calls change nothing.
     */
    private synchronized void updateLivePreviewLayout(boolean bDirectionDetected) {
        Log.secD(TAG, "updateLivePreviewLayout: " + mCaptureCount + " direction: " + bDirectionDetected);
        float groupX = 0;
        float groupY = 0;
        float groupWidth = 0;
        float groupHeight = 0;
        float rectWidth = 0;
        float rectHeight = 0;
        // The single-frame mode is skipped while onHide has disabled drawing.
        if (mCaptureCount <= 1 && bDirectionDetected == false) {
            if (bDrawLivePreview) {
                showPreviewGroup();

                mLivePreviewGroup.resetTranslate();

                // Portrait uses the single portrait frame with width and height swapped for both
                // group and frame.
                switch (mCurrentOrientation) {
                    case 0:
                    case 2:
                        groupX = LIVEPREVIEW_SINGLE_X;
                        groupY = LIVEPREVIEW_SINGLE_Y;
                        groupWidth = LIVEPREVIEW_SINGLE_WIDTH;
                        groupHeight = LIVEPREVIEW_SINGLE_HEIGHT;
                        rectWidth = LIVEPREVIEW_SINGLE_WIDTH;
                        rectHeight = LIVEPREVIEW_SINGLE_HEIGHT;
                        break;

                    case 1:
                    case 3:
                        groupX = LIVEPREVIEW_SINGLE_PORTRAIT_X;
                        groupY = LIVEPREVIEW_SINGLE_PORTRAIT_Y;
                        groupWidth = LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT;
                        groupHeight = LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH;
                        rectWidth = LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT;
                        rectHeight = LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH;
                        break;

                    // Orientations outside 0 to 3 leave the layout untouched.
                    default:
                        Log.secE(TAG, "komlang : updateLivePreviewLayout: Invalid orientation");
                        return;
                }

                mLivePreviewGroup.setSize(groupWidth, groupHeight);
                // Left-top slot 0 holds the group's position. The strip branch reads it back to
                // compute the animation start offsets.
                mLivePreviewGroup.setLeftTop(0, groupX, groupY);
                mLivePreviewGroup.setOrientation(0);
                mLivePreviewRect.setSize(rectWidth, rectHeight);

                // The first time the box is shown, its frame is shown with it.
                if (mLivePreviewGroup.getVisibility() != 0) {
                    mLivePreviewGroup.setVisibility(0);
                    mLivePreviewRect.setVisibility(0);
                }

                // The stop button appears at the first counted frame.
                if (mCaptureCount == 1) {
                    showStopButton();
                }
            }
        } else if (bDirectionDetected) {
            // Strip mode needs a texture. Without one it only hides the start views and logs.
            hidePreviewGroup();
            mInitializePreviewGroup.setVisibility(4);
            if (mLivePreview != null && mLivePreviewGroup != null) {

                mLivePreviewGroup.setVisibility(0);
                showStopButton();
                // Queues the processing sound loop as the sweep begins.
                playPanoramaProcessingSound();

                // Inner size of one frame, used to place the capture arrow.
                float widthFocus = LIVEPREVIEW_SINGLE_WIDTH - 2f * LIVEPREVIEW_RECT_THICKNESS;
                float heightFocus = LIVEPREVIEW_SINGLE_HEIGHT - 2f * LIVEPREVIEW_RECT_THICKNESS;

                // The old group position, texture position and group size are read before the
                // switch below changes them. The animation deltas and scale factors come from
                // these values afterwards, so this order must stay.
                float oldLeftGroup = mLivePreviewGroup.getLeftTop(0)[0];
                float oldTopGroup = mLivePreviewGroup.getLeftTop(0)[1];
                float oldLeft = mLivePreview.getLeft();
                float oldTop = mLivePreview.getTop();
                float oldWidth = mLivePreviewGroup.getWidth();
                float oldHeight = mLivePreviewGroup.getHeight();

                boolean landscape = true;
                // Inner size of the stitched thumbnail.
                float width = mPreviewThumbnailWidth - 2f * LIVEPREVIEW_RECT_THICKNESS;
                float height = mPreviewThumbnailHeight - 2f * LIVEPREVIEW_RECT_THICKNESS;

                float left = LIVEPREVIEW_RECT_THICKNESS;
                float top = LIVEPREVIEW_RECT_THICKNESS;
                float startOffsetPosition = 0f;
                float g_x = 0f;
                float g_y = 0f;
                float a_x = 0f;
                float a_y = 0f;
                float r_x = 0f;
                float r_y = 0f;

                synchronized (mLivePreviewGroup) {
                    // For each direction, g_* is the group origin, r_* the focus rectangle
                    // position and a_* the capture arrow position inside the group. Horizontal
                    // sweeps use the landscape strip and vertical ones the portrait strip.
                    switch (mDetectedDirection) {
                        case 1:
                            // Right sweep. The thumbnail keeps the left inset, and the rectangle
                            // starts a quarter of its width back from the thumbnail width.
                            startOffsetPosition = (mPreviewThumbnailWidth - mPanoramaRect.getWidth() / 4f);
                            r_x = startOffsetPosition;
                            r_y = LIVEPREVIEW_LANDSCAPE_Y + LIVEPREVIEW_RECT_THICKNESS / 2f
                                    - LIVEPREVIEW_LANDSCAPE_HEIGHT / 4f;
                            g_x = LIVEPREVIEW_LANDSCAPE_X;
                            g_y = LIVEPREVIEW_LANDSCAPE_Y;
                            a_x = startOffsetPosition + widthFocus - 12f;
                            a_y = (LIVEPREVIEW_LANDSCAPE_HEIGHT - CAPTURETRI_HEIGHT) / 2f;

                            mLivePreviewGroup.setLeftTop(0, g_x, g_y);
                            mPanoramaRect.moveLayoutAbsolute(r_x, r_y);

                            mLivePreviewGroup.setSize(LIVEPREVIEW_LANDSCAPE_WIDTH, LIVEPREVIEW_LANDSCAPE_HEIGHT);
                            mLivePreviewGroup.setOrientation(0);
                            mLivePreviewRect.setSize(LIVEPREVIEW_LANDSCAPE_WIDTH, LIVEPREVIEW_LANDSCAPE_HEIGHT);
                            mLivePreview.setSize(width, LIVEPREVIEW_SINGLE_HEIGHT - 2f * LIVEPREVIEW_RECT_THICKNESS);
                            mPanoramaCaptureTri[0].translateAbsolute(a_x, a_y);
                            mPanoramaCaptureTri[0].setVisibility(0);

                            break;
                        case 2:
                            // Left sweep. The texture is right-aligned in the strip: left is the
                            // inner strip width minus the thumbnail width. The rectangle starts at
                            // the strip width minus the thumbnail width minus three quarters of
                            // its own width.
                            startOffsetPosition = -mPanoramaRect.getWidth() * 3f / 4f
                                    + LIVEPREVIEW_LANDSCAPE_WIDTH - mPreviewThumbnailWidth;
                            left = LIVEPREVIEW_LANDSCAPE_WIDTH - 2f * LIVEPREVIEW_RECT_THICKNESS - width;
                            float leftFocus = startOffsetPosition;
                            float topFocus = (LIVEPREVIEW_LANDSCAPE_Y +
                                    LIVEPREVIEW_RECT_THICKNESS / 2f - LIVEPREVIEW_LANDSCAPE_HEIGHT / 4f);

                            g_x = LIVEPREVIEW_LANDSCAPE_X;
                            g_y = LIVEPREVIEW_LANDSCAPE_Y;
                            a_x = 40f + (leftFocus - widthFocus / 2f - 12f - LIVEPREVIEW_LANDSCAPE_X);
                            a_y = (LIVEPREVIEW_LANDSCAPE_HEIGHT - CAPTURETRI_HEIGHT) / 2f;
                            r_x = leftFocus;
                            r_y = topFocus;

                            mLivePreviewGroup.setSize(LIVEPREVIEW_LANDSCAPE_WIDTH, LIVEPREVIEW_LANDSCAPE_HEIGHT);
                            mLivePreviewGroup.setLeftTop(0, g_x, g_y);
                            mLivePreviewGroup.setOrientation(0);
                            mLivePreviewRect.setSize(LIVEPREVIEW_LANDSCAPE_WIDTH, LIVEPREVIEW_LANDSCAPE_HEIGHT);

                            mLivePreview.moveLayoutAbsolute(left, LIVEPREVIEW_RECT_THICKNESS / 2f);
                            mLivePreview.setSize(width, LIVEPREVIEW_SINGLE_HEIGHT - 2f * LIVEPREVIEW_RECT_THICKNESS);
                            mPanoramaRect.moveLayoutAbsolute(r_x, r_y);
                            mPanoramaCaptureTri[0].translateAbsolute(a_x, a_y);
                            mPanoramaCaptureTri[0].setVisibility(0);

                            break;

                        case 4:
                            landscape = false;
                            g_x = LIVEPREVIEW_PORTRAIT_X;
                            g_y = LIVEPREVIEW_PORTRAIT_Y;

                            mLivePreviewGroup.setSize(LIVEPREVIEW_PORTRAIT_WIDTH, LIVEPREVIEW_PORTRAIT_HEIGHT);
                            mLivePreviewGroup.setLeftTop(0, g_x, g_y);
                            mLivePreviewGroup.setOrientation(0);
                            mLivePreviewRect.setSize(LIVEPREVIEW_PORTRAIT_WIDTH, LIVEPREVIEW_PORTRAIT_HEIGHT);

                            // Up sweep. The thumbnail is anchored at the bottom of the portrait
                            // strip, one border above its lower edge.
                            top = LIVEPREVIEW_PORTRAIT_HEIGHT - height - LIVEPREVIEW_RECT_THICKNESS;
                            startOffsetPosition = -LIVEPREVIEW_SINGLE_HEIGHT / 2f + LIVEPREVIEW_PORTRAIT_Y
                                    + LIVEPREVIEW_PORTRAIT_HEIGHT - mPreviewThumbnailHeight;

                            mLivePreview.setSize(LIVEPREVIEW_PORTRAIT_WIDTH - 2f * LIVEPREVIEW_RECT_THICKNESS,
                                    height - LIVEPREVIEW_RECT_THICKNESS);

                            r_x = (LIVEPREVIEW_PORTRAIT_X - LIVEPREVIEW_RECT_THICKNESS / 2f
                                    - LIVEPREVIEW_PORTRAIT_WIDTH / 4f);
                            r_y = startOffsetPosition;
                            mPanoramaRect.moveLayoutAbsolute(r_x, r_y);

                            mLivePreview.moveLayoutAbsolute(0f, top);
                            a_x = LIVEPREVIEW_PORTRAIT_RECT_WIDTH / 2f - 18f;
                            a_y = top - heightFocus / 2f - CAPTURETRI_HEIGHT - 22f;
                            mPanoramaCaptureTri[1].translateAbsolute(a_x, a_y);
                            mPanoramaCaptureTri[1].setVisibility(0);

                            break;
                        case 8:
                            landscape = false;
                            g_x = LIVEPREVIEW_PORTRAIT_X;
                            g_y = LIVEPREVIEW_PORTRAIT_Y;

                            mLivePreviewGroup.setSize(LIVEPREVIEW_PORTRAIT_WIDTH, LIVEPREVIEW_PORTRAIT_HEIGHT);
                            mLivePreviewGroup.setLeftTop(0, g_x, g_y);
                            mLivePreviewGroup.setOrientation(0);
                            mLivePreviewRect.setSize(LIVEPREVIEW_PORTRAIT_WIDTH, LIVEPREVIEW_PORTRAIT_HEIGHT);

                            // Down sweep. The thumbnail is anchored at the top of the strip.
                            top = 0f;
                            mLivePreview.setSize(LIVEPREVIEW_PORTRAIT_WIDTH - 2f * LIVEPREVIEW_RECT_THICKNESS,
                                    height - LIVEPREVIEW_RECT_THICKNESS);
                            mLivePreview.moveLayoutAbsolute(0f, top);

                            // For the down sweep heightFocus is redefined as two ninths of the
                            // inner strip height plus both borders, and the arrow is placed below
                            // the thumbnail from it.
                            heightFocus = (LIVEPREVIEW_PORTRAIT_HEIGHT - 2f * LIVEPREVIEW_RECT_THICKNESS) * 2f
                                    / 9f + 2f * LIVEPREVIEW_RECT_THICKNESS;
                            startOffsetPosition = LIVEPREVIEW_SINGLE_HEIGHT / 2f + LIVEPREVIEW_PORTRAIT_Y
                                    + mPreviewThumbnailHeight - LIVEPREVIEW_SINGLE_HEIGHT;

                            r_x = (LIVEPREVIEW_PORTRAIT_X - LIVEPREVIEW_RECT_THICKNESS / 2f
                                    - LIVEPREVIEW_PORTRAIT_WIDTH / 4f);
                            r_y = startOffsetPosition;
                            mPanoramaRect.moveLayoutAbsolute(r_x, r_y);

                            a_x = LIVEPREVIEW_PORTRAIT_RECT_WIDTH / 2f - 18f;
                            a_y = height + heightFocus - heightFocus / 2f;
                            mPanoramaCaptureTri[1].translateAbsolute(a_x, a_y);
                            mPanoramaCaptureTri[1].setVisibility(0);

                            break;
                    }

                    // Start offsets record how far the group and texture moved, so each animation
                    // begins at the old place and slides to 0. A group moving from left 500 to 100
                    // gives fromXDeltaRect = 400.
                    float fromXDeltaRect = oldLeftGroup - mLivePreviewGroup.getLeftTop(0)[0];
                    float fromYDeltaRect = oldTopGroup - mLivePreviewGroup.getLeftTop(0)[1];

                    float fromXDelta = (oldLeft + (oldLeftGroup
                            - mLivePreviewGroup.getLeftTop(0)[0])) - mLivePreview.getLeft();
                    float fromYDelta = (oldTop + (oldTopGroup
                            - mLivePreviewGroup.getLeftTop(0)[1])) - mLivePreview.getTop();

                    // Scale start values are old size over new size. A 231-wide box becoming a
                    // 720-wide strip starts at about 0.32 and grows to 1.
                    float scaleX = oldWidth / mLivePreviewGroup.getWidth();
                    float scaleY = oldHeight / mLivePreviewGroup.getHeight();

                    Animation valriNor = null;
                    Interpolator interpol = new LinearInterpolator();

                    // The texture only translates. All animations here share the 178 ms duration,
                    // a linear interpolator and fill-after, so they end in their final place.
                    Animation ta = new TranslateAnimation(fromXDelta, 0, fromYDelta, 0);
                    ta.initialize(
                            (int) mLivePreviewRect.getWidth(),
                            (int) mLivePreviewRect.getHeight(),
                            (int) mLivePreviewGroup.getWidth(),
                            (int) mLivePreviewGroup.getHeight());
                    ta.setDuration(LIVEPREVIEW_MOVE_ANIM_TIME);
                    ta.setStartOffset(0);
                    ta.setFillAfter(true);
                    ta.setInterpolator(interpol);

                    // Landscape scales the frame about the parent's horizontal centre and its own
                    // bottom edge. Portrait scales about its own centre and bottom and adds the
                    // group's move, both in one set sharing the interpolator.
                    if (landscape) {
                        valriNor = new ScaleAnimation(
                                scaleX, 1, scaleY, 1,
                                Animation.RELATIVE_TO_PARENT, 0.5f,
                                Animation.RELATIVE_TO_SELF, 1.0f);

                        valriNor.initialize(
                                (int) mLivePreviewRect.getWidth(),
                                (int) mLivePreviewRect.getHeight(),
                                (int) mGLParentView.getWidth(),
                                (int) mLivePreviewGroup.getHeight());

                        valriNor.setDuration(LIVEPREVIEW_MOVE_ANIM_TIME);
                        valriNor.setStartOffset(0);
                        valriNor.setFillAfter(true);
                        valriNor.setInterpolator(interpol);
                    } else {
                        ScaleAnimation scaleAnim = new ScaleAnimation(
                                scaleX, 1, scaleY, 1,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 1.0f);
                        scaleAnim.initialize(
                                (int) mLivePreviewRect.getWidth(),
                                (int) mLivePreviewRect.getHeight(),
                                (int) mLivePreviewGroup.getWidth(),
                                (int) mLivePreviewGroup.getHeight());
                        scaleAnim.setDuration(LIVEPREVIEW_MOVE_ANIM_TIME);
                        scaleAnim.setStartOffset(0);
                        scaleAnim.setFillAfter(true);
                        scaleAnim.setInterpolator(interpol);

                        TranslateAnimation translateAnim = new TranslateAnimation(
                                fromXDeltaRect, 0, fromYDeltaRect, 0);
                        translateAnim.initialize(
                                (int) mLivePreviewRect.getWidth(),
                                (int) mLivePreviewRect.getHeight(),
                                (int) mLivePreviewGroup.getWidth(),
                                (int) mLivePreviewGroup.getHeight());
                        translateAnim.setDuration(LIVEPREVIEW_MOVE_ANIM_TIME);
                        translateAnim.setStartOffset(0);
                        translateAnim.setFillAfter(true);
                        translateAnim.setInterpolator(interpol);

                        AnimationSet animationSet = new AnimationSet(true);
                        animationSet.addAnimation(scaleAnim);
                        animationSet.addAnimation(translateAnim);
                        animationSet.setDuration(LIVEPREVIEW_MOVE_ANIM_TIME);
                        animationSet.setInterpolator(interpol);
                        valriNor = animationSet;
                    }

                    mLivePreviewGroup.resetClipRect();
                    mLivePreviewRect.setAnimation(valriNor);
                    mLivePreview.setAnimation(ta);
                    mLivePreviewRect.startAnimation();
                    mLivePreview.startAnimation();
                }
            } else {
                Log.secE(TAG, "updateLivePreviewLayout: LivePreview is null yet. ignore");
            }
        }
    }

    public void setLowResolutionBitmap(Bitmap bmp) {
        Log.secD(TAG, "Fancy progress bar is not implemented yet.");
    }

    /**
     * Restores the thumbnail size to one landscape frame, the size the rectangle formulas use
     * before any strip exists.
     */
    public void setPreviewThumbnailSizeToDefault() {
        mPreviewThumbnailWidth = LIVEPREVIEW_SINGLE_WIDTH;
        mPreviewThumbnailHeight = LIVEPREVIEW_SINGLE_HEIGHT;
    }

    /**
     * Sets the scaled thumbnail size from a bitmap size rather than returning it. Horizontal
     * sweeps scale by strip height: a 400x100 bitmap with a 130-pixel strip gives a ratio of 1.3
     * and 520x130. Vertical sweeps scale the width to the portrait frame height. With no direction
     * it falls back to one frame.
     */
    public void getPreviewThumbnailSize(int width, int height) {

        if (mCaptureCount > 0) {
            Log.secD(TAG, "getPreviewThumbnailSize : width = " + width + ", height = " + height);
        }

        switch (mDetectedDirection) {
            case 1:
                // fall through
            case 2: {
                float Ratio = LIVEPREVIEW_SINGLE_HEIGHT / height;
                mPreviewThumbnailWidth = width * Ratio;
                mPreviewThumbnailHeight = height * Ratio;
            }
                break;

            case 4:
                // fall through
            case 8: {
                float Ratio = LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT / width;
                mPreviewThumbnailHeight = height * Ratio;
                mPreviewThumbnailWidth = width * Ratio;
            }
                break;

            default:
                mPreviewThumbnailWidth = LIVEPREVIEW_SINGLE_WIDTH;
                mPreviewThumbnailHeight = LIVEPREVIEW_SINGLE_HEIGHT;
                break;
        }

    }

    /**
     * Receives one preview frame from the engine. At 0 or 1 counted frames the whole frame is
     * decoded as the single-frame thumbnail. Later frames carry a strip that is added to a
     * stitched buffer at the edge matching the sweep. The result becomes the new texture, and a
     * full strip or the frame cap schedules an engine stop.
     */
    public synchronized void onLivePreviewData(byte[] data) {

        Log.secE(TAG, "Lmj onLivePreviewData , mCapturecount:" + mCaptureCount);

        Bitmap bmp = null;

        // Single-frame phase. The whole frame is decoded, the thumbnail resized to it, and the
        // stitch state cleared so the next strip starts a fresh buffer.
        if (mCaptureCount == 1 || mCaptureCount == 0) {
            Integer[] rotation = new Integer[1];
            bmp = Util.decodeRgbaBitmap(data, rotation);

            if (bmp == null) {
                Log.secE(TAG, "Unable to decode RGBA data for live preview. Data: " + data);
                return;
            }

            getPreviewThumbnailSize(bmp.getWidth(), bmp.getHeight());

            mThumbnailPreviewWidth = 0;
            mThumbnailPreviewHeight = 0;
            mThumbnailPreviewPreallocatedBuffer = null;
        } else if (mPreviousCaptureCount == mCaptureCount) {
            return;
        } else {
            boolean bCheckPassed = true;
            int width = 99999, height = 99999, datarotation = 0;

            // 16-byte header: "RGBA" tag followed by three ints
            if (data == null || data.length < 16) {
                Log.secE(TAG, "onLivePreviewData: Received null or invalid data");
                bCheckPassed = false;
            } else {
                // Each check clears bCheckPassed, but parsing goes on, so every problem found is
                // logged.
                if (data[0] != 'R' || data[1] != 'G' || data[2] != 'B' || data[3] != 'A') {
                    Log.secE(TAG, "onLivePreviewData: Data is invalid (RGBA tag not found)");
                    bCheckPassed = false;
                }

                try {
                    width = Util.byteArrayToInt(data, 4);
                    height = Util.byteArrayToInt(data, 8);
                    datarotation = Util.byteArrayToInt(data, 12);
                } catch (ArrayIndexOutOfBoundsException e) {
                    Log.secE(TAG, "onLivePreviewData: Could not parse panorama bitmap header");
                    bCheckPassed = false;
                }

                // The buffer must hold the header plus four bytes per pixel; a 10x100 strip needs
                // 16 + 4000 = 4016 bytes.
                if (data.length < (16 + width * height * 4)) {
                    Log.secE(TAG,
                            "onLivePreviewData: The buffer is too small to contain a image of "
                                    + width + "x" + height);
                    bCheckPassed = false;
                }
            }

            if (bCheckPassed) {
                // The stitch buffer is allocated on the first strip after the single-frame phase.
                // For horizontal sweeps the third header int (datarotation) sets the buffer width
                // and the strip height its height. For vertical sweeps the strip width sets the
                // width and datarotation the height. The counter on the fixed axis takes the
                // strip's size.
                if (mThumbnailPreviewPreallocatedBuffer == null) {
                    switch (mDetectedDirection) {
                        case 1:
                            // fall through
                        case 2:
                            mThumbnailPreviewMaxWidth = datarotation;
                            mThumbnailPreviewMaxHeight = height;
                            mThumbnailPreviewPreallocatedBuffer = new int[mThumbnailPreviewMaxWidth
                                    * mThumbnailPreviewMaxHeight];
                            mThumbnailPreviewHeight = height;
                            break;
                        case 4:
                            // fall through
                        case 8:
                            mThumbnailPreviewMaxWidth = width;
                            mThumbnailPreviewMaxHeight = datarotation;
                            mThumbnailPreviewPreallocatedBuffer = new int[mThumbnailPreviewMaxWidth
                                    * mThumbnailPreviewMaxHeight];
                            mThumbnailPreviewWidth = width;
                            break;
                        default:
                            Log.secE(TAG, "PANORAMA Invalid direction: " + mDetectedDirection);
                            // Without a known direction no buffer can be laid out, so the frame is
                            // dropped.
                            return;
                    }

                }

                try {
                    // The pixel count skips the four header ints, so 4016 bytes give 1000 pixels.
                    int intData[] = new int[(int) (data.length / 4 - 4)];
                    final int MASK = 0xFF;

                    // RGBA bytes to ARGB ints
                    for (int i = 0; i < data.length / 4 - 4; i++) {
                        // Bytes R, G, B, A become (A<<24)|(R<<16)|(G<<8)|B, the colour layout
                        // Bitmap.Config.ARGB_8888 arrays use. The & MASK stops sign extension of
                        // Java's signed bytes.
                        int result = ((data[(i + 4) * 4] & MASK) << 16);
                        result += ((data[(i + 4) * 4 + 1] & MASK) << 8);
                        result += (data[(i + 4) * 4 + 2] & MASK);
                        result += ((data[(i + 4) * 4 + 3] & MASK) << 24);

                        intData[i] = result;
                    }

                    switch (mDetectedDirection) {
                        case 1:
                            // A strip whose height differs from the buffer's breaks out with bmp
                            // still null, so nothing on screen is updated.
                            if (mThumbnailPreviewHeight != height) {
                                Log.secE(TAG, "onLivePreviewData: Height is different!!");
                                break;
                            }
                            // Right sweep. Each strip row is copied at column
                            // mThumbnailPreviewWidth, so strips are appended rightward. With
                            // 10-wide strips, the second lands in columns 10 to 19 and the bitmap
                            // becomes 20 wide, read with the buffer width as stride.
                            for (int y = 0; y < mThumbnailPreviewHeight; y++) {
                                System.arraycopy(
                                        intData,
                                        y * width,
                                        mThumbnailPreviewPreallocatedBuffer,
                                        y * mThumbnailPreviewMaxWidth + mThumbnailPreviewWidth,
                                        width);
                            }
                            mThumbnailPreviewWidth += width;
                            try {
                                bmp = Bitmap
                                        .createBitmap(
                                                mThumbnailPreviewPreallocatedBuffer,
                                                0,
                                                mThumbnailPreviewMaxWidth,
                                                mThumbnailPreviewWidth,
                                                mThumbnailPreviewHeight,
                                                Bitmap.Config.ARGB_8888);
                            } catch (java.lang.OutOfMemoryError e) {
                                // Running out of memory leaves the old texture in place and
                                // returns.
                                Log.secE(TAG, "onLivePreviewData: Out of memory [1]");
                                return;
                            }
                            break;
                        case 2:
                            if (mThumbnailPreviewHeight != height) {
                                Log.secE(TAG, "onLivePreviewData: Height is different!!");
                                break;
                            }
                            // Left sweep. Strips fill the buffer from the right edge leftward.
                            // With a 400-wide buffer and 10-wide strips, the first lands at column
                            // 390 and the bitmap starts at offset 400 - 10 = 390; after the second
                            // it starts at 380 and is 20 wide.
                            for (int y = 0; y < mThumbnailPreviewHeight; y++) {
                                System.arraycopy(
                                        intData,
                                        y * width,
                                        mThumbnailPreviewPreallocatedBuffer,
                                        (mThumbnailPreviewMaxWidth - mThumbnailPreviewWidth - width +
                                                y * mThumbnailPreviewMaxWidth),
                                        width);
                            }
                            mThumbnailPreviewWidth += width;
                            try {
                                bmp = Bitmap.createBitmap(
                                        mThumbnailPreviewPreallocatedBuffer,
                                        (mThumbnailPreviewMaxWidth - mThumbnailPreviewWidth),
                                        mThumbnailPreviewMaxWidth,
                                        mThumbnailPreviewWidth,
                                        mThumbnailPreviewHeight,
                                        Bitmap.Config.ARGB_8888);
                            }

                            catch (java.lang.OutOfMemoryError e) {
                                Log.secE(TAG, "onLivePreviewData: Out of memory [1]");
                                return;
                            }
                        break;
                        case 4:
                            // Vertical sweeps copy whole strips, since a strip's width equals the
                            // buffer width.
                            if (mThumbnailPreviewWidth != width) {
                                Log.secE(TAG, "onLivePreviewData: Width is different!!");
                                break;
                            }
                            // Up sweep. Strips fill from the bottom row upward. With a buffer 500
                            // rows tall and 10-row strips, the first goes to rows 490 to 499 and
                            // the bitmap starts at row 490.
                            System.arraycopy(intData, 0,
                                    mThumbnailPreviewPreallocatedBuffer,
                                    (mThumbnailPreviewMaxWidth *
                                    (mThumbnailPreviewMaxHeight -
                                    mThumbnailPreviewHeight - height)),
                                    intData.length);
                            mThumbnailPreviewHeight += height;
                            try {
                                bmp = Bitmap.createBitmap(
                                        mThumbnailPreviewPreallocatedBuffer,
                                        (mThumbnailPreviewMaxHeight -
                                        mThumbnailPreviewHeight) * mThumbnailPreviewMaxWidth,
                                        mThumbnailPreviewMaxWidth,
                                        mThumbnailPreviewWidth,
                                        mThumbnailPreviewHeight,
                                        Bitmap.Config.ARGB_8888);
                            }

                            catch (java.lang.OutOfMemoryError e) {
                                Log.secE(TAG, "onLivePreviewData: Out of memory [1]");
                                return;
                            }
                        break;
                        case 8:
                            if (mThumbnailPreviewWidth != width) {
                                Log.secE(TAG, "onLivePreviewData: Width is different!!");
                                break;
                            }
                            // Down sweep. Strips fill from the top row downward, and the bitmap
                            // always starts at offset 0.
                            System.arraycopy(intData, 0,
                                    mThumbnailPreviewPreallocatedBuffer,
                                    (mThumbnailPreviewMaxWidth * mThumbnailPreviewHeight),
                                    intData.length);
                            mThumbnailPreviewHeight += height;
                            try {
                                bmp = Bitmap.createBitmap(
                                        mThumbnailPreviewPreallocatedBuffer,
                                        0,
                                        mThumbnailPreviewMaxWidth,
                                        mThumbnailPreviewWidth,
                                        mThumbnailPreviewHeight,
                                        Bitmap.Config.ARGB_8888);
                            }

                            catch (java.lang.OutOfMemoryError e) {
                                Log.secE(TAG, "onLivePreviewData: Out of memory [1]");
                                return;
                            }
                            break;
                        default:
                            Log.secE(TAG, "PANORAMA Invalid direction: " + mDetectedDirection);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    // An ArrayIndexOutOfBoundsException in the steps above is logged and leaves
                    // bmp null.
                    Log.secE(TAG, "onLivePreviewData: Index Control Failed!!!!");
                }
            }
        }

        // A null bitmap changes nothing on screen. mPreviousCaptureCount is not advanced, so the
        // same count may be tried again.
        if (bmp == null) {
            Log.secE(TAG, "Unable to RGBA Data Creation Failed. mCaptureCount:" + mCaptureCount + " data:" + data);
        } else {
            // The thumbnail size is recomputed from the new bitmap before any layout below uses
            // it.
            getPreviewThumbnailSize(bmp.getWidth(), bmp.getHeight());
            mPreviousCaptureCount = mCaptureCount;

            // In the single-frame phase the box is redrawn, which also shows the stop button once
            // the count is 1.
            if (mCaptureCount == 1 || mCaptureCount == 0) {
                updateLivePreviewLayout(false);
            }

            float arrowleft = 0, arrowtop = 0;
            float left = LIVEPREVIEW_RECT_THICKNESS;
            float top = LIVEPREVIEW_RECT_THICKNESS;
            float width = 0f, height = 0f;
            boolean stopPanorama = false;

            // Texture size in the single-frame phase: the inner frame for the current orientation.
            if (mCaptureCount <= 1) {
                switch (mCurrentOrientation) {
                    case 0:
                    case 2:
                        width = LIVEPREVIEW_SINGLE_WIDTH - 2f * LIVEPREVIEW_RECT_THICKNESS;
                        height = LIVEPREVIEW_SINGLE_HEIGHT - 2f * LIVEPREVIEW_RECT_THICKNESS;
                        break;

                    case 1:
                    case 3:
                        height = LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH - 2f * LIVEPREVIEW_RECT_THICKNESS;
                        width = LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT - 2f * LIVEPREVIEW_RECT_THICKNESS;
                        break;

                    default:
                        Log.secE(TAG, "komlang : onLivePreviewData : invalid orientation " + mCurrentOrientation);
                        return;
                }
            } else {
                // Strip phase. Once the thumbnail fills the strip's length, the texture is clamped
                // to the strip and stopPanorama is set. Otherwise the texture uses the thumbnail
                // size less the borders; horizontal sweeps subtract only one border from the
                // width.
                if (mPreviewThumbnailWidth >= LIVEPREVIEW_LANDSCAPE_WIDTH) {
                    width = LIVEPREVIEW_LANDSCAPE_WIDTH - 2f * LIVEPREVIEW_RECT_THICKNESS;
                    height = mPreviewThumbnailHeight - 2f * LIVEPREVIEW_RECT_THICKNESS;
                    stopPanorama = true;
                } else if (mPreviewThumbnailHeight >= LIVEPREVIEW_PORTRAIT_HEIGHT) {
                    width = mPreviewThumbnailWidth - 2f * LIVEPREVIEW_RECT_THICKNESS;
                    height = LIVEPREVIEW_PORTRAIT_HEIGHT - 2f * LIVEPREVIEW_RECT_THICKNESS;
                    stopPanorama = true;
                } else {
                    width = mPreviewThumbnailWidth - LIVEPREVIEW_RECT_THICKNESS;

                    if (mDetectedDirection == 8 || mDetectedDirection == 4) {
                        width -= LIVEPREVIEW_RECT_THICKNESS;
                    }

                    height = mPreviewThumbnailHeight - 2f * LIVEPREVIEW_RECT_THICKNESS;
                }
                // Capture arrow position. Horizontal sweeps put it half a frame plus the arrow
                // offset beyond the thumbnail's leading edge, centred across the strip. Vertical
                // sweeps centre it across the strip width and place it from the texture height.
                switch (mDetectedDirection) {
                    case 1:
                        arrowleft = mPreviewThumbnailWidth + LIVEPREVIEW_SINGLE_WIDTH / 2f
                                + TwGLContext.getDimension(R.dimen.burst_panoramashot_livepreview_tri_offset);
                        arrowtop = (LIVEPREVIEW_LANDSCAPE_HEIGHT - mPanoramaCaptureTri[0]
                                .getHeight()) / 2f;
                        break;

                    case 2:
                        // Left sweep right-aligns the texture inside the strip.
                        left = LIVEPREVIEW_LANDSCAPE_WIDTH - LIVEPREVIEW_RECT_THICKNESS - width;
                        arrowleft = LIVEPREVIEW_LANDSCAPE_WIDTH - mPreviewThumbnailWidth
                                - LIVEPREVIEW_SINGLE_WIDTH / 2f
                                - TwGLContext.getDimension(R.dimen.burst_panoramashot_livepreview_tri_offset)
                                - mPanoramaCaptureTri[0].getWidth();
                        arrowtop = (LIVEPREVIEW_LANDSCAPE_HEIGHT - mPanoramaCaptureTri[0]
                                .getHeight()) / 2f;
                        break;

                    case 4:
                        // Up sweep bottom-aligns the texture.
                        top = LIVEPREVIEW_PORTRAIT_HEIGHT - LIVEPREVIEW_RECT_THICKNESS - height;
                        if (mCaptureCount == PANORAMAX_MAX_IMAGE_COUNT) {
                            height = (LIVEPREVIEW_PORTRAIT_HEIGHT - 2f * LIVEPREVIEW_RECT_THICKNESS)
                                    * (mCaptureCount + 1f) / PANORAMAX_MAX_IMAGE_COUNT;
                            top = LIVEPREVIEW_PORTRAIT_HEIGHT - height - LIVEPREVIEW_RECT_THICKNESS;
                        }
                        arrowtop = (SCREEN_HEIGHT - LIVEPREVIEW_PORTRAIT_Y -
                                CAPTURETRI_WIDTH - height -
                                LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH -
                                TwGLContext.getDimension(R.dimen.burst_panoramashot_livepreview_tri_offset));
                        arrowleft = (LIVEPREVIEW_PORTRAIT_RECT_WIDTH - mPanoramaCaptureTri[1].getWidth()) / 2f + LIVEPREVIEW_RECT_THICKNESS;
                        break;

                    case 8:
                        if (mCaptureCount == PANORAMAX_MAX_IMAGE_COUNT) {
                            height = (LIVEPREVIEW_PORTRAIT_HEIGHT - 2f * LIVEPREVIEW_RECT_THICKNESS)
                                    * (mCaptureCount + 1f) / PANORAMAX_MAX_IMAGE_COUNT;
                            top = LIVEPREVIEW_PORTRAIT_HEIGHT - height - LIVEPREVIEW_RECT_THICKNESS;
                        }
                        arrowtop = (LIVEPREVIEW_PORTRAIT_Y + height +
                                TwGLContext.getDimension(R.dimen.burst_panoramashot_livepreview_tri_offset) +
                                (mPanoramaRect.getHeight()) / 2f);
                        arrowleft = (LIVEPREVIEW_PORTRAIT_RECT_WIDTH - mPanoramaCaptureTri[1].getWidth()) / 2f + LIVEPREVIEW_RECT_THICKNESS;
                        break;

                    default:
                        Log.secE(TAG, "PANORAMA Invalid direction: " + mDetectedDirection);
                        return;
                }
            }

            // The old texture is detached and cleared before the new one is added, under the group
            // lock shared with updateLivePreviewLayout.
            if (mLivePreviewGroup != null) {
                synchronized (mLivePreviewGroup) {
                    if (mLivePreview != null) {
                        mLivePreviewGroup.removeView(mLivePreview);
                        mLivePreview.clear();
                    }

                    mLivePreview = new TwGLBitmapTexture(mGLParentView.getContext(), left, top, width, height, bmp);
                    mLivePreviewGroup.addView(mLivePreview);
                }
            }

            // Below frame 399, from the second frame on, the rectangle moves to (0, 0) and the
            // arrow for the sweep axis is shown at its new place; a full strip schedules the stop.
            // At 399 the arrow is hidden and the stop scheduled; above that the arrow is only
            // hidden.
            if (mCaptureCount < PANORAMAX_MAX_IMAGE_COUNT - 1) {
                if (mCaptureCount > 1) {
                    mPanoramaRect.moveLayoutAbsolute(0, 0);

                    TwGLViewGroup activeGroup = null;
                    if (mDetectedDirection == 1 || mDetectedDirection == 2) {
                        activeGroup = mPanoramaCaptureTri[0];
                    } else {
                        activeGroup = mPanoramaCaptureTri[1];
                    }

                    activeGroup.resetTranslate();
                    activeGroup.setVisibility(0);
                    activeGroup.translateAbsolute(arrowleft, arrowtop);

                    if (stopPanorama) {
                        stopPanoramaProcessingSound();
                        mActivityContext.getEngine().scheduleStopPanorama();
                    }
                }
            } else {
                if (mDetectedDirection == 1 || mDetectedDirection == 2) {
                    mPanoramaCaptureTri[0].setVisibility(4);
                } else {
                    mPanoramaCaptureTri[1].setVisibility(4);
                }

                if (mCaptureCount == PANORAMAX_MAX_IMAGE_COUNT - 1) {
                    stopPanoramaProcessingSound();
                    mActivityContext.getEngine().scheduleStopPanorama();
                }
            }

            // The capture arrow is brought in front of the new texture, which was added to the
            // group after it.
            if (mDetectedDirection == 1 || mDetectedDirection == 2) {
                mPanoramaCaptureTri[0].bringToFront();
            } else {
                mPanoramaCaptureTri[1].bringToFront();
            }
        }
    }

    public int getEnterOrientation() {
        return mEnterOrientation;
    }

    /**
     * Set by the caller when a capture starts. onOrientationChanged compares against it once
     * frames are counted.
     */
    public void setEnterOrientation(int orientation) {
        mEnterOrientation = orientation;
    }
}
