/*
 * Builds and updates the GL overlay drawn over the camera preview: a row of status icons with a
 * remaining-shot counter, a shooting-mode title, a timed help text, focus, AE/AF and zoom markers,
 * guide lines, crop bars, and face and palm outlines. init(), run by the constructor, creates the
 * views, seeds the indicators from CameraSettings and then registers this object as a settings
 * observer. After that, onCameraSettingsChanged routes each menu id to the matching set method.
 * Timed hiding uses Runnables on the activity's main handler, which clear() cancels. Synchronized
 * face methods map driver coordinates to screen pixels and ask the activity to announce face
 * counts or positions.
 */
package com.sec.android.app.camera.widget.gl;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraResolution;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.PreviewFrameLayout;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.engine.CameraHolder;
import com.sec.android.app.camera.plugin.PlugInShootingModesStorage;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLCircle;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLNinePatch;
import com.samsung.android.glview.GLRectangle;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.seccamera.SecCamera;

/**
 * Serves as settings observer, as orientation listener (registered on the shooting-mode text and
 * the help text) and as click listener; the click handler dispatches on view tags 7300, 7301 and
 * 9007.
 */
public class CameraBaseIndicators extends MenuBase implements CameraSettings.OnCameraSettingsChangedObserver, GLView.OrientationChangeListener, GLView.ClickListener{
    @SuppressWarnings("hiding")
    protected final static String TAG = "CameraBaseIndicators";
    /**
     * Screen sizes are read from dimension resources once, when the class loads. SCREEN_HEIGHT
     * drives layout positions, while REAL_SCREEN_HEIGHT sizes the guide lines, the full-height
     * crop bars and the clip rect for square and 4:3 resolutions.
     */
    private static final int SCREEN_WIDTH = (int) GLContext.getDimension(R.dimen.screen_width);
    private static final int SCREEN_HEIGHT = (int) GLContext.getDimension(R.dimen.screen_height);
    private static final int REAL_SCREEN_HEIGHT = (int) GLContext.getDimension(R.dimen.lcd_real_height);
    /**
     * Cover-mode window size. Half of each value is added to the preview rect's top-left to find
     * the focus and zoom centre while cover mode is on.
     */
    private static final int COVER_SCREEN_WINDOW_WIDTH = (int) GLContext.getDimension(R.dimen.cover_screen_width);
    private static final int COVER_SCREEN_WINDOW_HEIGHT = (int) GLContext.getDimension(R.dimen.cover_screen_window_height);
    private static final int INDICATOR_GROUP_WIDTH = (int) GLContext.getDimension(R.dimen.baseindicator_group_width);
    private static final int INDICATOR_GROUP_HEIGHT = (int) GLContext.getDimension(R.dimen.baseindicator_group_height);
    /**
     * Landscape origin of the indicator row. Each indicator inside it is built at x 0 and y
     * INDICATOR_GROUP_LANDSCAPE_POS_PADDING_Y, relative to the group.
     */
    private static final int INDICATOR_GROUP_LANDSCAPE_POS_X = (int) GLContext.getDimension(R.dimen.baseindicator_group_landscape_pos_x);
    private static final int INDICATOR_GROUP_LANDSCAPE_POS_Y = (int) GLContext.getDimension(R.dimen.baseindicator_group_landscape_pos_y);
    private static final int INDICATOR_GROUP_LANDSCAPE_POS_PADDING_Y = (int) GLContext.getDimension(R.dimen.baseindicator_group_landscape_pos_padding_y);
    private static final int INDICATOR_TEXT_SIZE = GLContext.getInteger(R.integer.baseindicator_text_size);
    private static final int REMAIN_COUNTER_WIDTH = (int) GLContext.getDimension(R.dimen.baseindicator_remain_counter_width);
    private static final int REMAIN_COUNTER_HEIGHT = (int) GLContext.getDimension(R.dimen.baseindicator_remain_counter_height);
    /**
     * Leftward shift for the landscape positions of the shooting-mode title and the help text. It
     * applies when the device screen is wide but the chosen resolution is neither wide nor square.
     */
    private static final int RATIO_4_3_MARGIN = (int)GLContext.getDimension(R.dimen.baseindicator_shootingmode_4_3_ratio_margin); 
    private static final int INDICATOR_SHOOTINGMODE_TOP_MARGIN = (int) GLContext.getDimension(R.dimen.baseindicator_shootingmode_top_margin);
    private static final int INDICATOR_SHOOTINGMODE_PORTRAIT_TOP_MARGIN = (int)GLContext.getDimension(R.dimen.baseindicator_shootingmode_portrait_top_margin); 
    private static final int INDICATOR_SHOOTINGMODE_WIDTH = (int)GLContext.getDimension(R.dimen.baseindicator_shootingmode_width); 
    private static final int INDICATOR_SHOOTINGMODE_HEIGHT = (int)GLContext.getDimension(R.dimen.baseindicator_shootingmode_height); 
    private static final int INDICATOR_SHOOTINGMODE_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.mode_text_stroke_width);
    private static final int INDICATOR_SHOOTINGMODE_TEXT_STROKE_COLOR = GLContext.getColor(R.color.mode_text_stroke_color);
    private static final int INDICATOR_TEXT_COLOR = GLContext.getColor(R.color.default_text_color);
    private static final int INDICATOR_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.default_stroke_width);
    private static final int INDICATOR_TEXT_STROKE_COLOR = GLContext.getColor(R.color.default_text_stroke_color);
    private static final int INDICATOR_EFFECT_EDIT_WIDTH = (int) GLContext.getDimension(R.dimen.effect_edit_button_width);
    private static final int INDICATOR_EFFECT_EDIT_HEIGHT = (int) GLContext.getDimension(R.dimen.effect_edit_button_height);
    private static final int INDICATOR_EFFECT_EDIT_RIGHT_MARGIN = (int) GLContext.getDimension(R.dimen.effect_edit_button_right_margin);
    /**
     * Screen centre. resetPosIndicator uses its y value, and setCoverCameraMode(false) uses both
     * values as the zoom rectangle centre.
     */
    private static final int FOCUS_BUTTON_POS_X = SCREEN_WIDTH / 2;
    private static final int FOCUS_BUTTON_POS_Y = SCREEN_HEIGHT / 2; 
    private static final float HELP_TEXT_WIDTH = GLContext.getDimension(R.dimen.shootingmode_helptext_width);
    private static final float HELP_TEXT_WIDTH_VERITCAL = GLContext.getDimension(R.dimen.shootingmode_helptext_width_vertical);
    private static final float HELP_TEXT_HEIGHT = GLContext.getDimension(R.dimen.shootingmode_helptext_height);
    private static final float HELP_TEXT_HEIGHT_VERITCAL = GLContext.getDimension(R.dimen.shootingmode_helptext_height_vertical);
    private static final float HELP_TEXT_PANORAMA_LIVEPREVIEW_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin_for_burstpanorama);
    private static final float HELP_TEXT_PANORAMA_LIVEPREVIEW_BOTTOM_MARGIN_PORTRAIT = GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin_portrait_for_burstpanorama);
    private static final float HELP_TEXT_SOUND_AND_SHOT_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin_for_soundandshot);
    private static final float HELP_TEXT_SOUND_AND_SHOT_BOTTOM_MARGIN_PORTRAIT = GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin_portrait_for_soundandshot);
    private static final float HELP_TEXT_SOUND_AND_SHOT_PROGRESSBAR_HEIGHT = GLContext.getDimension(R.dimen.sound_and_shot_progress_bar_and_timer_height);
    private static final float HELP_TEXT_SOUND_AND_SHOT_PROGRESSBAR_BOTTOM_MARGIN_PORTRAIT = GLContext.getDimension(R.dimen.sound_and_shot_progress_bar_bottom_margin_90_270);
    private static final float HELP_TEXT_WIDESELFIE_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin_for_wideselfie);
    private static final float HELP_TEXT_WIDESELFIE_BOTTOM_MARGIN_PORTRAIT = GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin_portrait_for_wideselfie);
    private static final float HELP_TEXT_REAR_CAM_SELFIE_BOTTOM_MARGIN_PORTRAIT = GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin_portrait_for_rear_cam_selfie);
    private static final float HELP_TEXT_SIDE_MARGIN = GLContext.getDimension(R.dimen.shootingmode_helptext_side_margin);    
    private static final float HELP_TEXT_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.shootingmode_helptext_bottom_margin);
    /**
     * The help text is centred horizontally: with a 1080-wide screen and an 800-wide text, the
     * left edge is (1080 - 800) / 2 = 140.
     */
    private static final float HELP_TEXT_POS_X = (GLContext.getDimension(R.dimen.screen_width) - HELP_TEXT_WIDTH) / 2;
    /**
     * The top edge is chosen so the text's bottom sits HELP_TEXT_BOTTOM_MARGIN above the screen
     * bottom: with screen height 1920, text height 100 and margin 200, y = 1920 - 100 - 200 =
     * 1620.
     */
    private static final float HELP_TEXT_POS_Y = GLContext.getDimension(R.dimen.screen_height) - HELP_TEXT_HEIGHT - HELP_TEXT_BOTTOM_MARGIN;
    private static final float HELP_TEXT_SIZE = GLContext.getInteger(R.integer.capture_help_text_size);
    private static final int HELP_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.strong_stroke_width);
    /**
     * True only when the integer resource equals 1; any other value turns the help-text shadow
     * off.
     */
    private static final boolean HELP_TEXT_SET_SHADOW = GLContext.getInteger(R.integer.help_text_set_shadow) == 1;
    private static final int REMAINCOUNTER_INDICATOR_TEXT_SIZE = GLContext.getInteger(R.integer.remaincounterindicator_text_size);

    private static final int SCREEN_CROP_LANDSCAPE_HEIGHT = (int) GLContext.getDimension(R.dimen.ultrawide_crop_area_landscape_height);
    /**
     * Ultrawide crop bars: the landscape bars span the full width at the top and bottom, and the
     * portrait bars span the full real height at the left and right.
     */
    private static final int SCREEN_CROP_PORTRAIT_WIDTH_WIDE = (int) GLContext.getDimension(R.dimen.ultrawide_crop_area_portrait_width_wide);
    private static final int SCREEN_CROP_PORTRAIT_WIDTH_NORMAL = (int) GLContext.getDimension(R.dimen.ultrawide_crop_area_portrait_width_normal);
    private static final int SCREEN_CROP_PORTRAIT_OFFSET_NORMAL = (int) GLContext.getDimension(R.dimen.ultrawide_crop_area_portrait_offset_normal);
    private static final int SCREEN_CROP_PORTRAIT_TOP_OFFSET_NORMAL = (int) GLContext.getDimension(R.dimen.normal_ratio_preview_left);
    /**
     * Splits SCREEN_CROP_PORTRAIT_OFFSET_NORMAL between the two portrait bars. The top bar gets
     * the normal preview left offset and the bottom bar gets the rest, so the two always sum to
     * the full offset: an offset of 100 with a preview left of 60 gives the bars 60 and 40.
     */
    private static final int SCREEN_CROP_PORTRAIT_BOTTOM_OFFSET_NORMAL = SCREEN_CROP_PORTRAIT_OFFSET_NORMAL - (int) GLContext.getDimension(R.dimen.normal_ratio_preview_left);
    
    private static final int DUALSCREEN_BUTTON_PORTRAIT_POS_X = (int) GLContext.getDimension(R.dimen.dualscreen_button_portrait_pos_x);
    private static final int DUALSCREEN_BUTTON_LANDSCAPE_POS_X = (int) GLContext.getDimension(R.dimen.dualscreen_button_landscape_pos_x);
    private static final int DUALSCREEN_BUTTON_POS_Y = (int) GLContext.getDimension(R.dimen.dualscreen_button_pos_y);
    private static final int DUALSCREEN_BUTTON_WIDTH = (int) GLContext.getDimension(R.dimen.dualscreen_button_width);
    private static final int DUALSCREEN_BUTTON_HEIGHT = (int) GLContext.getDimension(R.dimen.dualscreen_button_height);
    private static final int DUALSCREEN_BUTTON_TEXT_SIZE = (int) GLContext.getDimension(R.dimen.dualscreen_button_text_size);
    /**
     * Both paddings are 0, so the translate calls in updateIndicatorLayoutForDualScreen leave the
     * row where it is.
     */
    private static final int DUALSCREEN_INDICATOR_PORTRAIT_PADDING = 0;
    private static final int DUALSCREEN_INDICATOR_LANDSCAPE_PADDING = 0;
    
   
    /**
     * Row of small status icons. Single indicators are shown or hidden through its two-argument
     * setVisibility(child, value); throughout this class 0 shows and 4 hides.
     */
    private IndicatorGroup mIndicatorGroup;
    private FlashIndicator mFlashIndicator;
    private TimerIndicator mTimerIndicator;
    private RecordingModeIndicator mRecordingModeIndicator;
    private GLText mRemainCounterIndicator;
    private StorageIndicator mStorageIndicator;
    private BatteryIndicator mBatteryIndicator;
    private VoiceIndicator mVoiceIndicator;
    private AudioRecordIndicator mAudioRecordIndicator;
    private HDRIndicator mHDRIndicator;
    private ObjectTrackingView mObjectTrackingView;
    private AutoNightDetectionIndicator mAutoNightDetectionIndicator;
    private ViewModeIndicator mViewModeIndicator;
    /**
     * Dual-screen expand and shrink buttons, one of each per side. The show methods pick the side
     * from getDualScreenStatus() and hide the other pair first.
     */
    private GLButton mDualScreenExpandRightButton;
    private GLButton mDualScreenExpandLeftButton;
    private GLButton mDualScreenShrinkLeftButton;
    private GLButton mDualScreenShrinkRightButton;
    
    /**
     * Pool of MAX_FACE_COUNT circles, built once in init and reused for every detection. clear()
     * sets it to null, and the face methods that check for null return early after that.
     */
    private GLCircle[] mFaceCircle = null;
    private static final int FACE_COLOR = GLContext.getColor(R.color.face_color);
    private static final int FACE_CIRCLE_DEFAULT_THICKNESS = GLContext.getInteger(R.integer.face_default_thickness);
    /**
     * Single outline for a detected palm, made square by setPalmRectChanged.
     */
    private GLRectangle mPalmRectangle = null;
    private static final int PALM_COLOR = GLContext.getColor(R.color.palm_color);
    private static final int PALM_RECT_DEFAULT_THICKNESS = GLContext.getInteger(R.integer.palm_default_thickness);
    /**
     * Set true when status 0 shows the low-light indicator and false when status 1 hides it; read
     * through getAutoNightDetected().
     */
    private boolean mAutoNightDetected = false;
    /**
     * Scratch rect and matrix for object tracking, kept apart from the face ones so each path
     * reuses its own buffers.
     */
    private final RectF mObjectTrackingRect = new RectF();
    private final Matrix mMatrixForObjectTracking = new Matrix();

    private GLViewGroup mShootingModeIndicatorGroup = null;
    private GLText mShootingModeIndicator = null;

    private GLView mEffectEditIndicatorGroup;
    private GLButton mEffectEditIndicator;
    /**
     * Cached remaining-shot count. setStorageIndicator reads it, so storage value 0 is shown only
     * once the count is at or below VISIBLE_REMAIN_COUNT.
     */
    private int mRemainCount = 0;
    private static final int MAX_FACE_COUNT = 10;
    /**
     * Raw driver faces by slot. Slots are filled from slot 0 for the faces present, and the rest
     * are null; doesFaceRectContainsThisPoint stops at the first null.
     */
    private SecCamera.Face[] mFaceInfo = new SecCamera.Face[MAX_FACE_COUNT];
    /**
     * Shared scratch objects. After setFaceRectChanged, mRect holds the last mapped face; with a
     * single face that is face 0, which feeds the nine-region voice guide.
     */
    private final Matrix mMatrixForFace = new Matrix();
    private final RectF mRect = new RectF();
    /**
     * Count from the previous detection; an announcement is made only when a new count differs
     * from it.
     */
    private int mFaceCount = 0;

    /**
     * Results of getRectPosition and getRectPositionBasedScreen, and the two divisors the latter
     * accepts.
     */
    private static final int FACE_IS_CENTER = 0;
    private static final int FACE_IS_LEFT = 1;    
    private static final int FACE_IS_RIGHT = 2;
    private static final int FACE_RECT_POSITION_BISECTION = 2;
    private static final int FACE_RECT_POSITION_TRISECTION = 3;
    /**
     * Nine screen regions, numbered row by row from top left (1) to bottom right (9); returned by
     * getRectPositionBasedScreenForVoiceGuide.
     */
    public static final int FACE_IS_LEFT_TOP = 1;
    public static final int FACE_IS_CENTER_TOP = 2;
    public static final int FACE_IS_RIGHT_TOP = 3;
    public static final int FACE_IS_LEFT_MIDDLE = 4;
    public static final int FACE_IS_CENTER_MIDDLE = 5;
    public static final int FACE_IS_RIGHT_MIDDLE = 6;
    public static final int FACE_IS_LEFT_BOTTOM = 7;
    public static final int FACE_IS_CENTER_BOTTOM = 8;
    public static final int FACE_IS_RIGHT_BOTTOM = 9;
    
    /**
     * Last focus centre, set by init or by setTouchFocusRectCenter* and exposed by the getters.
     */
    private int mTouchFocusRectCenterX = 0;
    private int mTouchFocusRectCenterY = 0;
    private int mFocusButtonPosX = 0;
    private int mFocusButtonPosY = 0;
    
    private FocusButton mFocusButton;
    private TouchEVSliderGroup mTouchEVSliderGroup;
    private AfAeButton mAfAeButton;
    private ScaleZoomRect mScaleZoomRect;    
    private GuideLineView mGuideLineView;
    /**
     * Last touch-AE and divide-AF points. The getters return these same instances, so a caller
     * holding one sees later updates.
     */
    private Point mTouchAePt = new Point(0, 0);
    private Point mDivideAfPt = new Point(0, 0);
    private ClipMovieCropRect mClipMovieCropRect;

    /**
     * Black nine-patch bars framing the ultrawide crop. All start hidden, and showCropArea picks
     * the pair for the orientation.
     */
    private GLNinePatch mCropLandscapeUpArea = null;
    private GLNinePatch mCropLandscapeDownArea = null;
    private GLNinePatch mCropPortraitUpArea = null;
    private GLNinePatch mCropPortraitDownArea = null;
    
    private GLText mHelpText;
    /**
     * The same 7-second delay hides both the help text and the shooting-mode title.
     */
    private static final int HELPTEXT_TIMEOUT = 7000;
    private static final int VIEW_MODE_INDICATOR_TIMEOUT = 2000;
    private static final int AUTO_EV_TIMEOUT = 3000;
    
    /**
     * Set when the timeout hid the help text. While it is true, hideHelpText does nothing;
     * showHelpText clears it.
     */
    private boolean mIsHelpTextHidedByTimeOut = false;
    
    private int mOrientation = 0;
    
    /**
     * Posted by showHelpText; hides the text and records that the timeout did it.
     */
    private final Runnable mHideDescription = new Runnable() {
        @Override
        public void run() {
            hideHelpText();
            mIsHelpTextHidedByTimeOut = true;
        }
    };
    
    /**
     * Posted by init and by setShootingModeText to hide the shooting-mode title.
     */
    private final Runnable mHideShootingModeIndicator = new Runnable() {
        @Override
        public void run() {
            hideShootingModeIndicator();
        }
    };
    
    /**
     * The voice indicator stays up 800 ms after each status-1 update, and the remain counter shows
     * only at or below 300 shots.
     */
    private static final int VOICE_INDICATOR_TIMEOUT = 800;
    private static final int VISIBLE_REMAIN_COUNT = 300;

    /**
     * setVoiceStatus(0) takes its hide branch, so this ends the voice indicator's display.
     */
    private final Runnable mHideVoiceIndicator = new Runnable() {
        @Override
        public void run() {
            setVoiceStatus(0);
        }
    };
    
    private final Runnable mHideViewModeIndicator = new Runnable() {
        @Override
        public void run() {
        }
    };
    
    
    /**
     * The superclass receives the activity, view id, parent group and resource depot. init() then
     * builds the views, registering this object as a settings observer only after the views that
     * callbacks touch exist.
     */
    public CameraBaseIndicators(Camera activityContext, int viewId, GLViewGroup glParentView, MenuResourceDepot menuResourceDepot) {
        super(activityContext, viewId, glParentView, menuResourceDepot, 4, false);
        
        setCaptureEnabled(true);
        setTouchHandled(true);
        init();
    }
    
    /**
     * Order matters here. The focus centre is computed before the focus button and zoom rect are
     * built around it, and each indicator is seeded from the current settings before it joins the
     * row. The observer registration and the title's auto-hide timer come last.
     */
    private synchronized void init() {
        GLContext glContext = mActivityContext.getGLContext();
        
        getMenuViewGroup().setVisibility(4);
        
        mOrientation = GLContext.getLastOrientation();
        
        // The focus centre defaults to the preview rect's centre: left 0 and width 1440 give x
        // 720; top 0 and height 1080 give y 540.
        mFocusButtonPosX = mActivityContext.getEngine().getSurfaceView().getPreviewRect().left + mActivityContext.getEngine().getSurfaceView().getPreviewRect().width() / 2;
        mFocusButtonPosY = mActivityContext.getEngine().getSurfaceView().getPreviewRect().top + mActivityContext.getEngine().getSurfaceView().getPreviewRect().height() / 2;
        // In cover mode the centre comes from the small cover window instead, measured from the
        // preview rect's top-left.
        if(mActivityContext.getCameraSettings().isCoverMode()) {
            mFocusButtonPosX = mActivityContext.getEngine().getSurfaceView().getPreviewRect().left + COVER_SCREEN_WINDOW_WIDTH / 2; 
            mFocusButtonPosY = mActivityContext.getEngine().getSurfaceView().getPreviewRect().top + COVER_SCREEN_WINDOW_HEIGHT / 2;
        }
        
        mTouchFocusRectCenterX = mFocusButtonPosX;
        mTouchFocusRectCenterY = mFocusButtonPosY;
        
        mFocusButton = new FocusButton(mActivityContext, mFocusButtonPosX, mFocusButtonPosY);
              
        mTouchEVSliderGroup = new TouchEVSliderGroup(mActivityContext);
        mTouchEVSliderGroup.setTouchEVSliderChangeListener(mActivityContext);

        mAfAeButton = new AfAeButton(mActivityContext, 0, 0);

        // The zoom rect is centred on the focus centre and given the engine's zoom limits; it
        // stays hidden until setScaleZoomRect shows it.
        mScaleZoomRect = new ScaleZoomRect(mActivityContext.getGLContext(), mFocusButtonPosX, mFocusButtonPosY, mActivityContext.getEngine().getMaxZoomLevel(), mActivityContext.getEngine().getMaxZoomRatio());
        mScaleZoomRect.setVisibility(4);
        
        // Guide lines span the real screen height and are sized against the preview layout; their
        // initial mode comes from the guideline setting.
        mGuideLineView = new GuideLineView(mActivityContext.getGLContext(), SCREEN_WIDTH, REAL_SCREEN_HEIGHT, (PreviewFrameLayout) mActivityContext.findViewById(R.id.camera_preview));
        mGuideLineView.handleGuidelineSettingsChanged(mActivityContext.getCameraSettings().getGuideline());
        
        mIndicatorGroup = new IndicatorGroup(glContext, INDICATOR_GROUP_LANDSCAPE_POS_X, INDICATOR_GROUP_LANDSCAPE_POS_Y, INDICATOR_GROUP_WIDTH, INDICATOR_GROUP_HEIGHT);
        mIndicatorGroup.setDirection(0);
        
        mFlashIndicator = new FlashIndicator(glContext, 0, INDICATOR_GROUP_LANDSCAPE_POS_PADDING_Y);
        mFlashIndicator.setClipping(false);        
        // Seeds the flash indicator from the stored setting; setFlashIndicator decides which modes
        // show it.
        setFlashIndicator(mActivityContext.getCameraSettings().getFlashMode());
        CommandIdMap.getCommandId(3, mActivityContext.getCameraSettings().getFlashMode());
        if(mActivityContext.getCameraSettings().isEasyMode()) {
            CommandIdMap.getCommandId(3012, mActivityContext.getCameraSettings().getFlashMode());
        }
        
        // Every state view of the flash indicator becomes clickable and gets the flash title, plus
        // the subtitle from resource entry 601.
        for(int i = 0; i < mFlashIndicator.getSize(); i++) {
            mFlashIndicator.getView(i).setClickable(true);
            mFlashIndicator.getView(i).setTitle(mActivityContext.getResources().getString(R.string.Title_Flash));
            mFlashIndicator.getView(i).setSubTitle(
                    mActivityContext.getString(mActivityContext.getMenuResourceDepot().mResourceIDMap.get(601).mTitle));
        }
        // Side quick menu state 1 or easy mode hides flash outright; setFlashIndicator applies the
        // same rule for mode 2.
        if(mActivityContext.getCameraSettings().getSideQuickMenuState() == 1
                || mActivityContext.getCameraSettings().isEasyMode()) {
            mFlashIndicator.setVisibility(4);
        }
        
        // Timer states get clickable titles; their subtitles are set only when menu id 6 changes
        // the timer.
        mTimerIndicator = new TimerIndicator(glContext, 0, INDICATOR_GROUP_LANDSCAPE_POS_PADDING_Y);
        mTimerIndicator.setClipping(false);
        setTimerIndicator(mActivityContext.getCameraSettings().getTimer());
        for(int i = 0; i < mTimerIndicator.getSize(); i++) {
            mTimerIndicator.getView(i).setClickable(true);
            mTimerIndicator.getView(i).setTitle(mActivityContext.getResources().getString(R.string.Title_Timer));
        }
          
        // The counter text starts from the activity's remaining count, but the view starts hidden;
        // setRemainCount near the end of init decides whether it shows.
        mRemainCount = mActivityContext.getRemainCount();
        mRemainCounterIndicator = new GLText(glContext, 0, 0, REMAIN_COUNTER_WIDTH, REMAIN_COUNTER_HEIGHT, Integer.toString(mRemainCount), REMAINCOUNTER_INDICATOR_TEXT_SIZE, INDICATOR_TEXT_COLOR, false);
        mRemainCounterIndicator.setTextFont(Util.getRobotoRegular());
        mRemainCounterIndicator.setClipping(false);
        mRemainCounterIndicator.setAlign(2, 2);
        mRemainCounterIndicator.setStroke(true, INDICATOR_TEXT_STROKE_WIDTH, INDICATOR_TEXT_STROKE_COLOR);
        mRemainCounterIndicator.setVisibility(4);

        mStorageIndicator = new StorageIndicator(glContext, 0, INDICATOR_GROUP_LANDSCAPE_POS_PADDING_Y);
        mStorageIndicator.setClipping(false);
        setStorageIndicator(mActivityContext.getCameraSettings().getStorage());
        // The command id for the current storage value selects the resource whose title becomes
        // each storage view's subtitle.
        int selectedCommandId = CommandIdMap.getCommandId(22, mActivityContext.getCameraSettings().getStorage());
        for(int i = 0; i < mStorageIndicator.getSize(); i++) {
            mStorageIndicator.getView(i).setClickable(true);
            mStorageIndicator.getView(i).setTitle(mActivityContext.getResources().getString(R.string.Title_Storage));
            mStorageIndicator.getView(i).setSubTitle(
                    mActivityContext.getString(mActivityContext.getMenuResourceDepot().mResourceIDMap.get(selectedCommandId).mTitle));
        }
        
        mBatteryIndicator = new BatteryIndicator(glContext, 0, INDICATOR_GROUP_LANDSCAPE_POS_PADDING_Y);
        mBatteryIndicator.setClipping(false);
        // Initial battery state; setBatteryLevel holds the level bands.
        setBatteryLevel(mActivityContext.getBatteryLevel(), mActivityContext.isBatteryCharging());
        for(int i = 0; i < mBatteryIndicator.getSize(); i++) {
            mBatteryIndicator.getView(i).setClickable(true);
        }
        
        mVoiceIndicator = new VoiceIndicator(glContext, 0, INDICATOR_GROUP_LANDSCAPE_POS_PADDING_Y);
        mVoiceIndicator.setClipping(false);
        // Either branch leaves the indicator hidden. setVoiceStatus(0) takes its hide branch, but
        // it also resets the indicator's status to 0.
        if(mActivityContext.getCameraSettings().getCameraVoiceCommand() == 1) {
            setVoiceStatus(0);           
        } else {
            mVoiceIndicator.setVisibility(4);
        }
        
        for(int i = 0; i < mVoiceIndicator.getSize(); i++) {
            mVoiceIndicator.getView(i).setClickable(true);
            mVoiceIndicator.getView(i).setTitle(mActivityContext.getResources().getString(R.string.Title_Voice_Capture));
        }    
        
        // The audio record indicator stays hidden until setAudioRecordIndicator(true).
        mAudioRecordIndicator = new AudioRecordIndicator(mActivityContext, 0, INDICATOR_GROUP_LANDSCAPE_POS_PADDING_Y);
        mAudioRecordIndicator.setClipping(false);
        mAudioRecordIndicator.setVisibility(4);
        
        // Shooting-mode title group, centred horizontally below the top margin; its text is the
        // current mode's resource string.
        mShootingModeIndicatorGroup = new GLViewGroup(glContext, (SCREEN_WIDTH - INDICATOR_SHOOTINGMODE_WIDTH) / 2.0f, INDICATOR_SHOOTINGMODE_TOP_MARGIN);
        String mode = mActivityContext.getCameraSettings().getShootingModeResourceString();
        mShootingModeIndicator = new GLText(glContext, 0, 0, INDICATOR_SHOOTINGMODE_WIDTH, INDICATOR_SHOOTINGMODE_HEIGHT,  mode , INDICATOR_TEXT_SIZE,  INDICATOR_TEXT_COLOR, false);
        mShootingModeIndicator.setTextFont(Util.getRobotoRegular());
        mShootingModeIndicator.setAlign(2, 2);
        mShootingModeIndicator.setStroke(true, INDICATOR_SHOOTINGMODE_TEXT_STROKE_WIDTH, INDICATOR_SHOOTINGMODE_TEXT_STROKE_COLOR);
        
        // Orientation changes of this text call onOrientationChanged, which resizes the help text.
        mShootingModeIndicator.setOrientationChangeListener(this);

        mShootingModeIndicatorGroup.setClipping(false);
        mShootingModeIndicatorGroup.setRotatable(true);
        mShootingModeIndicatorGroup.setAnimation(AnimationUtil.getAlphaOnAnimation());
        // setLeftTop takes an orientation index from 0 to 3. On a wide screen with a resolution
        // that is neither wide nor square, the landscape positions move left by RATIO_4_3_MARGIN;
        // menu id 4 repeats this calculation when settings change.
        if(Util.isDeviceScreenWideRatio()
               && !CameraResolution.isWideResolution(mActivityContext.getCameraSettings().getCameraResolution()) && !CameraResolution.isSquareResolution(mActivityContext.getCameraSettings().getCameraResolution())) {
            mShootingModeIndicatorGroup.setLeftTop(0, (SCREEN_WIDTH - INDICATOR_SHOOTINGMODE_WIDTH) / 2 - RATIO_4_3_MARGIN, INDICATOR_SHOOTINGMODE_TOP_MARGIN);
            // Index 2 gives the right and bottom edges instead of the left and top: with screen
            // width 1080 and title width 400, x is (1080 + 400) / 2 = 740.
            mShootingModeIndicatorGroup.setLeftTop(2, (SCREEN_WIDTH + INDICATOR_SHOOTINGMODE_WIDTH) / 2 - RATIO_4_3_MARGIN, INDICATOR_SHOOTINGMODE_HEIGHT + INDICATOR_SHOOTINGMODE_TOP_MARGIN);
        } else {
            mShootingModeIndicatorGroup.setLeftTop(0, (SCREEN_WIDTH - INDICATOR_SHOOTINGMODE_WIDTH) / 2, INDICATOR_SHOOTINGMODE_TOP_MARGIN);
            mShootingModeIndicatorGroup.setLeftTop(2, (SCREEN_WIDTH + INDICATOR_SHOOTINGMODE_WIDTH) / 2, INDICATOR_SHOOTINGMODE_HEIGHT + INDICATOR_SHOOTINGMODE_TOP_MARGIN);
        }
        // Portrait indices 1 and 3 centre the title along SCREEN_HEIGHT. Index 3 uses the far end,
        // (SCREEN_HEIGHT + width) / 2, while index 1 adds the title height to x.
        mShootingModeIndicatorGroup.setLeftTop(1, INDICATOR_SHOOTINGMODE_HEIGHT + INDICATOR_SHOOTINGMODE_PORTRAIT_TOP_MARGIN, (SCREEN_HEIGHT - INDICATOR_SHOOTINGMODE_WIDTH) / 2);
        mShootingModeIndicatorGroup.setLeftTop(3, INDICATOR_SHOOTINGMODE_PORTRAIT_TOP_MARGIN, (SCREEN_HEIGHT + INDICATOR_SHOOTINGMODE_WIDTH) / 2);
        mShootingModeIndicatorGroup.setVisibility(0);
        
        // The text joins its group only outside keyboard-cover and cover modes;
        // setCoverCameraMode(false) adds it later.
        if(!(mActivityContext.getCameraSettings().isKeyBoardCoverMode()) && !mActivityContext.getCameraSettings().isCoverMode() && mShootingModeIndicator != null) {
            mShootingModeIndicatorGroup.addView(mShootingModeIndicator);
        }
        
        // The low-light indicator gets clickable titles; menu id 87 and refreshAllIndicator decide
        // when it shows.
        mAutoNightDetectionIndicator = new AutoNightDetectionIndicator(glContext, 0, INDICATOR_GROUP_LANDSCAPE_POS_PADDING_Y);
        mAutoNightDetectionIndicator.setClipping(false);
        for(int i = 0; i < mAutoNightDetectionIndicator.getSize(); i++) {
            mAutoNightDetectionIndicator.getView(i).setClickable(true);
            mAutoNightDetectionIndicator.getView(i).setTitle(mActivityContext.getResources().getString(R.string.Title_Smart_Stability));
        }
        
        mRecordingModeIndicator = new RecordingModeIndicator(glContext, 0, INDICATOR_GROUP_LANDSCAPE_POS_PADDING_Y);
        mRecordingModeIndicator.setClipping(false);
        setRecordingModeIndicator(mActivityContext.getCameraSettings().getCamcorderRecordingMode());
        for(int i = 0; i < mRecordingModeIndicator.getSize(); i++) {
            mRecordingModeIndicator.getView(i).setClickable(true);
            mRecordingModeIndicator.getView(i).setTitle(mActivityContext.getResources().getString(R.string.Title_RecordingMode));
        }
        
        // HDR is hidden first, and setHDRIndicator then shows it only for mode 2 when front HDR is
        // supported.
        mHDRIndicator = new HDRIndicator(glContext, 0, INDICATOR_GROUP_LANDSCAPE_POS_PADDING_Y);
        mHDRIndicator.setClipping(false);
        mHDRIndicator.setVisibility(4);        
        setHDRIndicator(mActivityContext.getCameraSettings().getCameraHDR());
        CommandIdMap.getCommandId(12, mActivityContext.getCameraSettings().getCameraHDR());

        for(int i = 0; i < mHDRIndicator.getSize(); i++) {
            mHDRIndicator.getView(i).setClickable(true);
            mHDRIndicator.getView(i).setTitle(mActivityContext.getResources().getString(R.string.Title_HDR));
            mHDRIndicator.getView(i).setSubTitle(
                    mActivityContext.getString(mActivityContext.getMenuResourceDepot().mResourceIDMap.get(1302).mTitle));
        }

        // From here on, each indicator belongs to mIndicatorGroup, and later show/hide calls use
        // its setVisibility(child, value).
        mIndicatorGroup.addView(mRemainCounterIndicator);
        mIndicatorGroup.addView(mStorageIndicator);

        mIndicatorGroup.addView(mBatteryIndicator);

        mIndicatorGroup.addView(mVoiceIndicator);
        
        mIndicatorGroup.addView(mTimerIndicator);
        mIndicatorGroup.addView(mFlashIndicator);
        mIndicatorGroup.addView(mHDRIndicator);
        mIndicatorGroup.addView(mRecordingModeIndicator);
        
        mIndicatorGroup.addView(mAutoNightDetectionIndicator);
        // Applied after the counter joins the row, so its threshold rule can take effect there.
        setRemainCount(mRemainCount);        
        
        /** LCD cropping area */
        mCropLandscapeUpArea = new GLNinePatch(glContext, 0, 0, SCREEN_WIDTH, SCREEN_CROP_LANDSCAPE_HEIGHT, R.drawable.wide_selfie_bg_black_frame);
        // The bottom landscape bar ends at the real screen bottom: a real height of 2220 and a bar
        // height of 300 place it at y 1920.
        mCropLandscapeDownArea = new GLNinePatch(glContext, 0, REAL_SCREEN_HEIGHT - SCREEN_CROP_LANDSCAPE_HEIGHT, SCREEN_WIDTH, SCREEN_CROP_LANDSCAPE_HEIGHT, R.drawable.wide_selfie_bg_black_frame);
        // The left portrait bar covers the crop width plus the top offset. The right bar's x is
        // SCREEN_WIDTH minus its own width, so it ends flush with the right edge.
        mCropPortraitUpArea = new GLNinePatch(glContext, 0, 0, SCREEN_CROP_PORTRAIT_WIDTH_NORMAL + SCREEN_CROP_PORTRAIT_TOP_OFFSET_NORMAL, REAL_SCREEN_HEIGHT, R.drawable.wide_selfie_bg_black_frame);
        mCropPortraitDownArea = new GLNinePatch(glContext, SCREEN_WIDTH - SCREEN_CROP_PORTRAIT_WIDTH_NORMAL - SCREEN_CROP_PORTRAIT_BOTTOM_OFFSET_NORMAL, 0, SCREEN_CROP_PORTRAIT_WIDTH_NORMAL + SCREEN_CROP_PORTRAIT_BOTTOM_OFFSET_NORMAL, REAL_SCREEN_HEIGHT, R.drawable.wide_selfie_bg_black_frame);

        mCropLandscapeUpArea.setVisibility(4);
        mCropLandscapeDownArea.setVisibility(4);
        mCropPortraitUpArea.setVisibility(4);
        mCropPortraitDownArea.setVisibility(4);

        // Crop bars and guide lines go into the parent view group rather than this menu's group;
        // onShow and onHide handle guide-line visibility separately.
        getParentViewGroup().addView(mCropLandscapeUpArea);
        getParentViewGroup().addView(mCropLandscapeDownArea);
        getParentViewGroup().addView(mCropPortraitUpArea);
        getParentViewGroup().addView(mCropPortraitDownArea);
        getParentViewGroup().addView(mGuideLineView);
        
        if(mAfAeButton != null) {
            // Added to this menu in this order: AE/AF markers, focus button, EV slider, zoom rect,
            // indicator row, audio indicator and title. The face circles, palm outline and help
            // text follow.
            addView(mAfAeButton);
        }
        addView(mFocusButton);
        
        if(mTouchEVSliderGroup != null) {
            addView(mTouchEVSliderGroup);
        }
        
        addView(mScaleZoomRect);
        
        addView(mIndicatorGroup);
        addView(mAudioRecordIndicator);
        if(mShootingModeIndicator != null) {
          addView(mShootingModeIndicatorGroup);
        }
        // Cover mode hides the whole indicator row from the start.
        if(mActivityContext.getCameraSettings().isCoverMode()) {
            mIndicatorGroup.setVisibility(4);           
        }
        
        // Each circle starts as a hidden 60x60 placeholder; setFaceRectChanged resizes and shows
        // the ones it needs.
        mFaceCircle = new GLCircle[MAX_FACE_COUNT];
        for(int i = 0; i < MAX_FACE_COUNT; i++) {
            mFaceCircle[i] = new GLCircle(mActivityContext.getGLContext(), 0, 0, 60, 60, FACE_COLOR, FACE_CIRCLE_DEFAULT_THICKNESS);
            mFaceCircle[i].setVisibility(4);
            addView(mFaceCircle[i]);
        }
   
        mPalmRectangle = new GLRectangle(mActivityContext.getGLContext(), 0, 0, 60, 60, PALM_COLOR, PALM_RECT_DEFAULT_THICKNESS);
        mPalmRectangle.setVisibility(4);
        addView(mPalmRectangle);

        // Sets the initial focus-button visibility from isFocusIndicatorEnabled().
        showFocusIndicator();
        
        // The help text starts empty and hidden. Orientation indices 1 to 3 get their own
        // positions, and index 0 uses the constructor's position.
        mHelpText = new GLText(mActivityContext.getGLContext(), HELP_TEXT_POS_X, HELP_TEXT_POS_Y, HELP_TEXT_WIDTH, HELP_TEXT_HEIGHT, "", HELP_TEXT_SIZE);
        mHelpText.setShadowVisibility(HELP_TEXT_SET_SHADOW);
        mHelpText.setRotatable(true);
        mHelpText.setVisibility(4);
        mHelpText.setAlign(2, 2);
        mHelpText.setStroke(true, HELP_TEXT_STROKE_WIDTH, INDICATOR_TEXT_STROKE_COLOR);        
        mHelpText.setLeftTop(1, SCREEN_WIDTH - HELP_TEXT_SIDE_MARGIN , (SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERITCAL) / 2);
        mHelpText.setLeftTop(2, HELP_TEXT_WIDTH + HELP_TEXT_POS_X, SCREEN_HEIGHT - HELP_TEXT_BOTTOM_MARGIN);
        mHelpText.setLeftTop(3, SCREEN_WIDTH - HELP_TEXT_HEIGHT_VERITCAL - HELP_TEXT_SIDE_MARGIN, (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERITCAL) / 2);
        mHelpText.setOrientationChangeListener(this);
        // Synced to the last orientation read at the top of init.
        mHelpText.setOrientation(mOrientation);
        addView(mHelpText);
        
        // Registered only now, so settings callbacks find the views built above.
        mActivityContext.getCameraSettings().registerCameraSettingsChangedObserver(this);
        if(mActivityContext.getCameraSettings().isCoverMode()) {
            setCoverCameraMode(true);
        }
        
        // The shooting-mode title disappears 7 seconds after start-up unless setShootingModeText
        // restarts the timer.
        mActivityContext.getMainHandler().postDelayed(mHideShootingModeIndicator, HELPTEXT_TIMEOUT);
        
        Animation anim = AnimationUtil.getAlphaOnAnimation();
        setShowAnimation(anim);
        
        // Sets the clip rect for the current resolution.
        setMenuViewGroupClipRect();
    }
    
    /**
     * Recentres the focus button on the given layout's preview rect and reapplies the visibility
     * rule; left 0 and width 1440 give x 720.
     */
    public void resetFocus(PreviewFrameLayout view) {
        int mTouchFocusX = view.getPreviewRect().left + view.getPreviewRect().width() / 2;
        int mTouchFocusY = view.getPreviewRect().top + view.getPreviewRect().height() / 2;
        mFocusButton.resetInit(mTouchFocusX, mTouchFocusY);
        showFocusIndicator();
    }
    
    /**
     * Unregisters the observer and cancels the pending hide runnables before teardown, so no late
     * callback reaches views being released. The face arrays are nulled under this object's lock,
     * so no synchronized face method is mid-loop when they go.
     */
    @Override
    public void clear() {
        if(mActivityContext != null) {
            mActivityContext.getCameraSettings().unregisterCameraSettingsChangedObserver(this);
            mActivityContext.getMainHandler().removeCallbacks(mHideVoiceIndicator);
            mActivityContext.getMainHandler().removeCallbacks(mHideShootingModeIndicator);
            mActivityContext.getMainHandler().removeCallbacks(mHideDescription);
            mActivityContext.getMainHandler().removeCallbacks(mHideViewModeIndicator);
        }
            
        synchronized (this) {
            mFaceInfo = null;
            mFaceCircle = null;
            mPalmRectangle = null;
        }
        
        super.clear();
    }
    
    @Override
    public void onBack() {
    	// Back handling is left entirely to the activity.
    	mActivityContext.processBack();
    }
    
    @Override
    public void onCameraSettingsChanged(int menuid, int modeid) {
        // Computed once per call: RATIO_4_3_MARGIN on a wide screen with a resolution that is
        // neither wide nor square, otherwise 0. Landscape help-text and title positions subtract
        // it.
        int ratio_margin = 0;
        if(Util.isDeviceScreenWideRatio()
               && !CameraResolution.isWideResolution(mActivityContext.getCameraSettings().getCameraResolution()) && !CameraResolution.isSquareResolution(mActivityContext.getCameraSettings().getCameraResolution())) {
               ratio_margin = RATIO_4_3_MARGIN;
        }
        
        switch (menuid) {
            // Menu id 1 clears the help text and returns it to its default positions, so each mode
            // below starts from the same layout. modeid then picks the text and any position
            // changes.
            case 1:
                // This does nothing if the timeout already hid the text.
                hideHelpText();
                mHelpText.setText("");
                mHelpText.setLeftTop(0, HELP_TEXT_POS_X - ratio_margin, HELP_TEXT_POS_Y);
                mHelpText.setLeftTop(1, SCREEN_WIDTH - HELP_TEXT_SIDE_MARGIN, (SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERITCAL) / 2);
                mHelpText.setLeftTop(2, HELP_TEXT_WIDTH + HELP_TEXT_POS_X - ratio_margin, SCREEN_HEIGHT - HELP_TEXT_BOTTOM_MARGIN);
                mHelpText.setLeftTop(3, SCREEN_WIDTH - HELP_TEXT_HEIGHT_VERITCAL - HELP_TEXT_SIDE_MARGIN, (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERITCAL) / 2);
                mHelpText.updateLayout(true);
                switch (modeid) {
                    // Raised above the default spot by the panorama margins in every orientation,
                    // without the ratio margin. Index 2 adds HELP_TEXT_HEIGHT because that
                    // orientation anchors the bottom edge.
                    case 2:
                        mHelpText.setLeftTop(0, HELP_TEXT_POS_X, HELP_TEXT_POS_Y - HELP_TEXT_PANORAMA_LIVEPREVIEW_BOTTOM_MARGIN);
                        mHelpText.setLeftTop(1, SCREEN_WIDTH - HELP_TEXT_SIDE_MARGIN - HELP_TEXT_PANORAMA_LIVEPREVIEW_BOTTOM_MARGIN_PORTRAIT, (SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERITCAL) / 2);
                        mHelpText.setLeftTop(2, HELP_TEXT_WIDTH + HELP_TEXT_POS_X, HELP_TEXT_POS_Y - HELP_TEXT_PANORAMA_LIVEPREVIEW_BOTTOM_MARGIN + HELP_TEXT_HEIGHT);
                        mHelpText.setLeftTop(3, SCREEN_WIDTH - HELP_TEXT_SIDE_MARGIN - HELP_TEXT_PANORAMA_LIVEPREVIEW_BOTTOM_MARGIN_PORTRAIT - HELP_TEXT_HEIGHT_VERITCAL, (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERITCAL) / 2);
                        mHelpText.updateLayout(true);
                        setHelpText(mActivityContext.getString(R.string.help_text_panorama));
                        break;
                    // These five modes share one text at the default positions.
                    case 14:
                    case 17:
                    case 23:
                    case 39:
                    case 46:
                        setHelpText(mActivityContext.getString(R.string.MultiFrame_Helptext));
                        break;
                    // The layout depends on the sound-and-shot sub-mode. Sub-mode 0 lifts the text
                    // above both the margin and the progress bar, and sub-mode 1 lifts it above
                    // the margin only. Menu id 77 applies the same two layouts when the sub-mode
                    // changes.
                    case 35:
                        if(mActivityContext.getCameraSettings().getSoundAndShotMode() == 0) {
                            mHelpText.setLeftTop(0, HELP_TEXT_POS_X - ratio_margin, HELP_TEXT_POS_Y - HELP_TEXT_SOUND_AND_SHOT_BOTTOM_MARGIN - HELP_TEXT_SOUND_AND_SHOT_PROGRESSBAR_HEIGHT);
                            mHelpText.setLeftTop(1, SCREEN_WIDTH - HELP_TEXT_SOUND_AND_SHOT_PROGRESSBAR_BOTTOM_MARGIN_PORTRAIT, (SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERITCAL) / 2);
                            mHelpText.setLeftTop(2, HELP_TEXT_WIDTH + HELP_TEXT_POS_X - ratio_margin, HELP_TEXT_POS_Y - HELP_TEXT_SOUND_AND_SHOT_BOTTOM_MARGIN - HELP_TEXT_SOUND_AND_SHOT_PROGRESSBAR_HEIGHT + HELP_TEXT_HEIGHT);
                            mHelpText.setLeftTop(3, SCREEN_WIDTH - HELP_TEXT_HEIGHT_VERITCAL - HELP_TEXT_SOUND_AND_SHOT_PROGRESSBAR_BOTTOM_MARGIN_PORTRAIT, (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERITCAL) / 2);
                            mHelpText.updateLayout(true);
                            // The number 9 is passed as the format argument of the guide string.
                            setHelpText(mActivityContext.getResources().getString(R.string.sound_and_shot_auto_guidetext, 9));
                        } else if(mActivityContext.getCameraSettings().getSoundAndShotMode() == 1) {
                            mHelpText.setLeftTop(0, HELP_TEXT_POS_X - ratio_margin, HELP_TEXT_POS_Y - HELP_TEXT_SOUND_AND_SHOT_BOTTOM_MARGIN);
                            mHelpText.setLeftTop(1, SCREEN_WIDTH - HELP_TEXT_SIDE_MARGIN - HELP_TEXT_SOUND_AND_SHOT_BOTTOM_MARGIN_PORTRAIT, (SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERITCAL) / 2);
                            mHelpText.setLeftTop(2, HELP_TEXT_WIDTH + HELP_TEXT_POS_X - ratio_margin, HELP_TEXT_POS_Y - HELP_TEXT_SOUND_AND_SHOT_BOTTOM_MARGIN + HELP_TEXT_HEIGHT);
                            mHelpText.setLeftTop(3, SCREEN_WIDTH - HELP_TEXT_HEIGHT_VERITCAL - HELP_TEXT_SIDE_MARGIN - HELP_TEXT_SOUND_AND_SHOT_BOTTOM_MARGIN_PORTRAIT, (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERITCAL) / 2);
                            mHelpText.updateLayout(true);
                            setHelpText(mActivityContext.getResources().getString(R.string.sound_and_shot_add_voice_guidetext, 9));
                        }
                        break;
                    case 45:
                        setHelpText(mActivityContext.getString(R.string.Selective_Focus_Helptext));
                        break;
                    // Raised by the wide-selfie margins in all four orientations.
                    case 52:
                        mHelpText.setLeftTop(0, HELP_TEXT_POS_X - ratio_margin, HELP_TEXT_POS_Y - HELP_TEXT_WIDESELFIE_BOTTOM_MARGIN);
                        mHelpText.setLeftTop(2, HELP_TEXT_WIDTH + HELP_TEXT_POS_X - ratio_margin, HELP_TEXT_POS_Y - HELP_TEXT_WIDESELFIE_BOTTOM_MARGIN + HELP_TEXT_HEIGHT);
                        mHelpText.setLeftTop(1, SCREEN_WIDTH - HELP_TEXT_SIDE_MARGIN - HELP_TEXT_WIDESELFIE_BOTTOM_MARGIN_PORTRAIT, (SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERITCAL) / 2);
                        mHelpText.setLeftTop(3, SCREEN_WIDTH - HELP_TEXT_SIDE_MARGIN - HELP_TEXT_WIDESELFIE_BOTTOM_MARGIN_PORTRAIT - HELP_TEXT_HEIGHT_VERITCAL, (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERITCAL) / 2);
                        mHelpText.updateLayout(true);
                        setHelpText(mActivityContext.getString(R.string.help_text_wideselfie));
                        break;
                    // Only orientation 3 moves here; the other three keep the defaults set above.
                    case 56:
                        mHelpText.setLeftTop(3, SCREEN_WIDTH - HELP_TEXT_HEIGHT_VERITCAL - HELP_TEXT_REAR_CAM_SELFIE_BOTTOM_MARGIN_PORTRAIT, (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERITCAL) / 2);
                        mHelpText.updateLayout(true);
                        setHelpText(mActivityContext.getString(R.string.selfie_alarm_help_text, 2));
                        break;
                    case 58: 
                        setHelpText(mActivityContext.getString(R.string.AnimatedGif_Helptext));
                        break;
                    case 62:
                        setHelpText(mActivityContext.getString(R.string.interactive_helptext));
                        break;
                    case 73:
                        setHelpText(mActivityContext.getString(R.string.Children_Helptext));
                        break;
                    default:
                        break;
                }               
                // After a shooting-mode change the title text is refreshed and shown with a new
                // 7-second timer. The low-light indicator is hidden in modes other than 0, 55 and
                // 60.
                showShootingModeIndicator();
                if(mActivityContext.getCameraSettings().getShootingMode() != 0
                        && mActivityContext.getCameraSettings().getShootingMode() != 55
                        && mActivityContext.getCameraSettings().getShootingMode() != 60) {
                    showAutoNightDetectionIndicator(4);
                }
                break;
            // Flash changes (ids 3 and 108) re-run setFlashIndicator from the stored setting. Each
            // state view's subtitle comes from the command id of this menu/mode pair.
            case 3:
            case 108: {
                    setFlashIndicator(mActivityContext.getCameraSettings().getFlashMode()); 
                    int selectedCommandId = CommandIdMap.getCommandId(menuid, modeid);
                    for(int i = 0; i < mFlashIndicator.getSize(); i++) {
                        mFlashIndicator.getView(i).setSubTitle(
                                mActivityContext.getString(mActivityContext.getMenuResourceDepot().mResourceIDMap.get(selectedCommandId).mTitle));
                    }
                    break;
                }
            // Id 4 re-places the layout that depends on resolution: the title's landscape
            // positions with the new ratio margin, the zoom centre, the clip rect and the audio
            // indicator.
            case 4:
                if (mShootingModeIndicator != null) {
                    mShootingModeIndicatorGroup.setLeftTop(0, (SCREEN_WIDTH - INDICATOR_SHOOTINGMODE_WIDTH) / 2 - ratio_margin, INDICATOR_SHOOTINGMODE_TOP_MARGIN);
                    mShootingModeIndicatorGroup.setLeftTop(2, (SCREEN_WIDTH + INDICATOR_SHOOTINGMODE_WIDTH) / 2 - ratio_margin, INDICATOR_SHOOTINGMODE_HEIGHT + INDICATOR_SHOOTINGMODE_TOP_MARGIN);
                    mShootingModeIndicatorGroup.updateLayout(true);
                }
                // Keyboard cover mode centres zoom at (SCREEN_HEIGHT / 2, SCREEN_HEIGHT / 2).
                // Plain cover mode keeps the centre that setCoverCameraMode set.
                if(mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
                    mScaleZoomRect.resetPositionForCoverMode(SCREEN_HEIGHT/2, SCREEN_HEIGHT/2, false);
                } else if(!(mActivityContext.getCameraSettings().isCoverMode())) {
                    mScaleZoomRect.resetPositionForCoverMode(SCREEN_WIDTH / 2 - ratio_margin, SCREEN_HEIGHT / 2, false);
                }
                // The clip rect is recomputed only when the panel is taller than the layout
                // height.
                if(LCD_HEIGHT - SCREEN_HEIGHT > 0) {
                    setMenuViewGroupClipRect();
                }
                // The audio indicator is relaid out only while it is showing.
                if (mAudioRecordIndicator != null && mAudioRecordIndicator.getVisibility() == 0) {
                    mAudioRecordIndicator.updateLayoutForRatio();
                }
                break;
            // Id 5 re-applies the focus-button rule.
            case 5:
                try {
                    if(isFocusIndicatorEnabled()) {
                        mFocusButton.setVisibility(0);
                    } else {
                        mFocusButton.setVisibility(4);
                    }
                } catch (NullPointerException e) {
                }

                // Face outlines are kept only when the focus mode is 3 and, in shooting mode 59,
                // the pro focus mode is also 3. For example, focus mode 3 in mode 59 with pro
                // focus 1 hides them.
                if (((mActivityContext.getCameraSettings().getShootingMode() == 59)
                        && (mActivityContext.getCameraSettings().getProCameraFocusMode() != 3))
                        || (mActivityContext.getCameraSettings().getCameraFocusMode() != 3)) {
                    hideAllFaceRect(true);
                }
                break;
            case 6: {
                    // Same pattern as flash: refresh from the stored timer, then set subtitles
                    // from this menu/mode command id.
                    setTimerIndicator(mActivityContext.getCameraSettings().getTimer());
                    int selectedCommandId = CommandIdMap.getCommandId(menuid, modeid);
                    for(int i = 0; i < mTimerIndicator.getSize(); i++) {
                        mTimerIndicator.getView(i).setSubTitle(
                                mActivityContext.getString(mActivityContext.getMenuResourceDepot().mResourceIDMap.get(selectedCommandId).mTitle));
                    }
                    break;
                }
            case 12: {
                    // Same pattern for HDR.
                    setHDRIndicator(mActivityContext.getCameraSettings().getCameraHDR());
                    int selectedCommandId = CommandIdMap.getCommandId(menuid, modeid);
                    for(int i = 0; i < mHDRIndicator.getSize(); i++) {
                        mHDRIndicator.getView(i).setSubTitle(
                                mActivityContext.getString(mActivityContext.getMenuResourceDepot().mResourceIDMap.get(selectedCommandId).mTitle));
                    }                    
                    break;
                }
            case 19:
                if (mGuideLineView != null) {
                    // The guideline mode comes straight from modeid.
                    mGuideLineView.handleGuidelineSettingsChanged(modeid);
                }
                break;
            case 22: {
                    setStorageIndicator(mActivityContext.getCameraSettings().getStorage());
                    int selectedCommandId = CommandIdMap.getCommandId(menuid, modeid);
                    for(int i = 0; i < mStorageIndicator.getSize(); i++) {
                        mStorageIndicator.getView(i).setSubTitle(
                                mActivityContext.getString(mActivityContext.getMenuResourceDepot().mResourceIDMap.get(selectedCommandId).mTitle));
                    }
                    break;
                }
            case 71:
                // With voice command on, the indicator's status is reset to 0, which also hides
                // it; otherwise it is hidden directly.
                if(mActivityContext.getCameraSettings().getCameraVoiceCommand() == 1) {
                    setVoiceStatus(0);
                } else {
                    showVoiceInputIndicator(4);
                }
                break;
            case 77:
                // modeid is the sound-and-shot sub-mode; the layouts match menu id 1, mode 35.
                if(modeid == 0) {
                    mHelpText.setLeftTop(0, HELP_TEXT_POS_X - ratio_margin, HELP_TEXT_POS_Y - HELP_TEXT_SOUND_AND_SHOT_BOTTOM_MARGIN - HELP_TEXT_SOUND_AND_SHOT_PROGRESSBAR_HEIGHT);
                    mHelpText.setLeftTop(1, SCREEN_WIDTH - HELP_TEXT_SOUND_AND_SHOT_PROGRESSBAR_BOTTOM_MARGIN_PORTRAIT, (SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERITCAL) / 2);
                    mHelpText.setLeftTop(2, HELP_TEXT_WIDTH + HELP_TEXT_POS_X - ratio_margin, HELP_TEXT_POS_Y - HELP_TEXT_SOUND_AND_SHOT_BOTTOM_MARGIN - HELP_TEXT_SOUND_AND_SHOT_PROGRESSBAR_HEIGHT + HELP_TEXT_HEIGHT);
                    mHelpText.setLeftTop(3, SCREEN_WIDTH - HELP_TEXT_HEIGHT_VERITCAL - HELP_TEXT_SOUND_AND_SHOT_PROGRESSBAR_BOTTOM_MARGIN_PORTRAIT, (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERITCAL) / 2);
                    mHelpText.updateLayout(true);
                    setHelpText(mActivityContext.getResources().getString(R.string.sound_and_shot_auto_guidetext, 9));
                } else if(modeid == 1) {
                    mHelpText.setLeftTop(0, HELP_TEXT_POS_X - ratio_margin, HELP_TEXT_POS_Y - HELP_TEXT_SOUND_AND_SHOT_BOTTOM_MARGIN);
                    mHelpText.setLeftTop(1, SCREEN_WIDTH - HELP_TEXT_SIDE_MARGIN - HELP_TEXT_SOUND_AND_SHOT_BOTTOM_MARGIN_PORTRAIT, (SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERITCAL) / 2);
                    mHelpText.setLeftTop(2, HELP_TEXT_WIDTH + HELP_TEXT_POS_X - ratio_margin, HELP_TEXT_POS_Y - HELP_TEXT_SOUND_AND_SHOT_BOTTOM_MARGIN + HELP_TEXT_HEIGHT);
                    mHelpText.setLeftTop(3, SCREEN_WIDTH - HELP_TEXT_HEIGHT_VERITCAL - HELP_TEXT_SIDE_MARGIN - HELP_TEXT_SOUND_AND_SHOT_BOTTOM_MARGIN_PORTRAIT, (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERITCAL) / 2);
                    mHelpText.updateLayout(true);
                    setHelpText(mActivityContext.getResources().getString(R.string.sound_and_shot_add_voice_guidetext, 9));
                }
                break;
            case 85:
                // Id 85 with modeid 0 forgets the count and hides all outlines, so the next
                // detection is announced again.
                if(modeid == 0) {
                    mFaceCount = 0;
                    hideAllFaceRect(true);
                }
                break;
            case 87:
                // The low-light indicator shows only when modeid is 1 in shooting modes 0, 55 or
                // 60. Its state then follows the activity's low-light flag: detected gives status
                // 0, otherwise status 1.
                if(modeid == 1 && (mActivityContext.getCameraSettings().getShootingMode() == 0
                        || mActivityContext.getCameraSettings().getShootingMode() == 55
                        || mActivityContext.getCameraSettings().getShootingMode() == 60)) {
                    showAutoNightDetectionIndicator(0);
                    if(mActivityContext.isLowLightDetected()) {
                        setAutoNightDetectionIndicator(0);
                    } else {
                        setAutoNightDetectionIndicator(1);
                    }
                } else {
                    showAutoNightDetectionIndicator(4);
                }
                break;
            case 3000: {
                    // Same pattern for the recording mode.
                    setRecordingModeIndicator(mActivityContext.getCameraSettings().getCamcorderRecordingMode()); 
                    int selectedCommandId = CommandIdMap.getCommandId(menuid, modeid);
                    for(int i = 0; i < mRecordingModeIndicator.getSize(); i++) {
                        mRecordingModeIndicator.getView(i).setSubTitle(
                                mActivityContext.getString(mActivityContext.getMenuResourceDepot().mResourceIDMap.get(selectedCommandId).mTitle));
                    }
                    break;
                }
            default:
                break;
        }
    }
    
    public boolean getAutoNightDetected() {
        return mAutoNightDetected;
    }
    /**
     * Outside shooting modes 0, 55 and 60 the indicator is hidden whatever the status, and
     * mAutoNightDetected is left as it is. Status 0 shows the indicator and sets the flag; status
     * 1 hides it and clears the flag; other values change nothing.
     */
    public void setAutoNightDetectionIndicator(int status) {
        if(mAutoNightDetectionIndicator != null) {
            if(mActivityContext.getCameraSettings().getShootingMode() != 0
                    && mActivityContext.getCameraSettings().getShootingMode() != 55
                    && mActivityContext.getCameraSettings().getShootingMode() != 60) {
                Log.secV(TAG, "no need to display AutoNightDetectionIndicator");
                mIndicatorGroup.setVisibility(mAutoNightDetectionIndicator, 4);                
            } else {
                switch (status) {
                    case 0:
                        mAutoNightDetected = true;
                        mIndicatorGroup.setVisibility(mAutoNightDetectionIndicator, 0);
                        mAutoNightDetectionIndicator.setAutoNightDetectionIndicatorStatus(status);
                        break;
                    case 1:
                        mAutoNightDetected = false;
                        mIndicatorGroup.setVisibility(mAutoNightDetectionIndicator, 4);
                        break;
                    default:
                        break;
                }
            }
        }
    }
    /**
     * Shows or hides without touching the status or the flag.
     */
    public void showAutoNightDetectionIndicator(int visible) {
        if(mAutoNightDetectionIndicator != null) {
            mIndicatorGroup.setVisibility(mAutoNightDetectionIndicator, visible);
        }
    }
    

    /**
     * Handles only modes 0 and 2. Mode 0 hides the indicator. Mode 2 shows it unless side quick
     * menu state is 1 or easy mode is on, and records the status either way. Other values,
     * including 1, leave it untouched; the two-argument overload handles 1.
     */
    public void setFlashIndicator(int mode) {
        if(mode == 0) {
            mIndicatorGroup.setVisibility(mFlashIndicator, 4);
        } else if(mode == 2) {
            if(mActivityContext.getCameraSettings().getSideQuickMenuState() == 1
                    || mActivityContext.getCameraSettings().isEasyMode()) {
                mIndicatorGroup.setVisibility(mFlashIndicator, 4);
            } else {
                mIndicatorGroup.setVisibility(mFlashIndicator, 0);
            }
            mFlashIndicator.setFlashStatus(mode);            
        }
    }
    
    /**
     * Handles mode 1 only, with visibility chosen by the caller; other modes are ignored.
     */
    public void setFlashIndicator(int mode, int isVisible) {
        if (mode == 1) {        
            mFlashIndicator.setFlashStatus(mode);
            mIndicatorGroup.setVisibility(mFlashIndicator, isVisible);
        }
    }

    /**
     * Hidden for timer 0, or in shooting modes 62 and 60. Otherwise it is shown unless side quick
     * menu state is 1, and the status is recorded even when hidden.
     */
    public void setTimerIndicator(int mode) {
        if (mode == 0 || !isTimerIndicatorEnabled()) {
            mIndicatorGroup.setVisibility(mTimerIndicator, 4);
        } else {
            if(mActivityContext.getCameraSettings().getSideQuickMenuState() == 1) {
                mIndicatorGroup.setVisibility(mTimerIndicator, 4);
            } else {
                mIndicatorGroup.setVisibility(mTimerIndicator, 0);
            }
            mTimerIndicator.setTimerStatus(mode);
        }
    }
    
    /**
     * False only in shooting modes 62 and 60.
     */
    public boolean isTimerIndicatorEnabled() {
        if (mActivityContext.getCameraSettings().getShootingMode() == 62
        		|| mActivityContext.getCameraSettings().getShootingMode() == 60) {
            return false;
        }
    	return true;
    }

    /**
     * The storage value is set first. Storage value 0 shows only when the cached remaining count
     * is at or below 300, so 299 shows and 301 hides; any other storage value always shows.
     */
    public void setStorageIndicator(int mode) {
        if (mStorageIndicator != null) {
            mStorageIndicator.setStorage(mode);
            if (mode == 0) {
                if(mRemainCount <= VISIBLE_REMAIN_COUNT) {
                    mIndicatorGroup.setVisibility(mStorageIndicator, 0);
                } else {
                    mIndicatorGroup.setVisibility(mStorageIndicator, 4);
                }
            } else {
                mIndicatorGroup.setVisibility(mStorageIndicator, 0);
            }
        }
    }
    
    /**
     * Hidden for mode 0 or when front HDR is unsupported. Mode 2 shows it unless side quick menu
     * state is 1 and records the status. Mode 1 goes through the overload, and other values do
     * nothing.
     */
    public void setHDRIndicator(int mode) {
        if(mHDRIndicator != null) {
            if(mode == 0 || !mActivityContext.getCameraSettings().getSupportFrontHDR()) {
                mIndicatorGroup.setVisibility(mHDRIndicator, 4);
            } else if(mode == 2) {
                if(mActivityContext.getCameraSettings().getSideQuickMenuState() == 1) {
                    mIndicatorGroup.setVisibility(mHDRIndicator, 4);
                } else {
                    mIndicatorGroup.setVisibility(mHDRIndicator, 0);
                }
                mHDRIndicator.setHDR(mode);            
            }
        }
    }
    
    /**
     * Like the flash overload: handles mode 1 only, with visibility chosen by the caller.
     */
    public void setHDRIndicator(int mode, int isVisible) {
        if (mHDRIndicator != null) {
            if (mode == 1) {        
                mHDRIndicator.setHDR(mode);
                mIndicatorGroup.setVisibility(mHDRIndicator, isVisible);
            }
        }
    }    
    
    public void setPafResult(int postionGap, int reliability) {
        if(mFocusButton != null) {
            mFocusButton.setPafResult(postionGap, reliability);
        }
    }

    /**
     * Forwarded only while the focus indicator is enabled.
     */
    public void setFocusIndicator(int value) {
        if (mFocusButton != null && isFocusIndicatorEnabled()) {
            mFocusButton.setFocusRectIndicator(value);
        }
    }
    
    /**
     * The point is stored even when no AE/AF button exists.
     */
    public void updateTouchAEPosition(int aePosX, int aePosY, boolean update) {
        if(mAfAeButton != null) {
            mAfAeButton.updateTouchAEPosition(aePosX, aePosY, update);
        }
        mTouchAePt.x = aePosX;
        mTouchAePt.y = aePosY;
    }

    public Point getLastTouchAEPosition() {
        return mTouchAePt;
    }

    /**
     * False when there is no AE/AF button.
     */
    public boolean checkTouchAEBoundary(int x, int y) {
        return mAfAeButton != null ? mAfAeButton.checkTouchAEBoundary(x, y) : false;
    }
    
    /**
     * Shown only when the focus rule allows it; the hide method below has no such check.
     */
    public void showTouchAEIndicator() {
        if(isFocusIndicatorEnabled() && mAfAeButton != null) {
            mAfAeButton.showTouchAEIndicator();
        }
    }
    
    public void hideTouchAEIndicator() {
        if(mAfAeButton != null) {
            mAfAeButton.hideTouchAEIndicator();
        }
    }

    public void setDivideAfAeAnimation(boolean enable) {
        if (mAfAeButton != null) {
            mAfAeButton.setDivideAnimation(enable);
        }
    }
    
    /**
     * As with the AE point, the position is kept even without a button.
     */
    public void updateDivideAFPosition(int afPosX, int afPosY, boolean update) {
        if(mAfAeButton != null) {
            mAfAeButton.updateDivideAFPosition(afPosX, afPosY, update);
        }
        mDivideAfPt.x = afPosX;
        mDivideAfPt.y = afPosY;
    }
    
    public Point getLastDivideAFPosition() {
        return mDivideAfPt;
    }

    public boolean checkDivideAFBoundary(int x, int y) {
        return mAfAeButton != null ? mAfAeButton.checkDivideAFBoundary(x, y) : false;
    }
    
    public void showDivideAFIndicator() {
        if(isFocusIndicatorEnabled() && mAfAeButton != null) {
            mAfAeButton.showDivideAFIndicator();
        }
    }
    
    public void hideDivideAFIndicator() {
        if(mAfAeButton != null) {
            mAfAeButton.hideDivideAFIndicator();
        }
    }

    /**
     * An active or positioned touch focus always enables it. Otherwise all four conditions must
     * hold: no faces, focus mode not 0, not the dual front camera, and not shooting mode 47 with
     * dual effect 48. For example, one detected face with no touch focus gives false.
     */
    public boolean isFocusIndicatorEnabled() {
        if(mActivityContext.getEngine().getTouchAutoFocusActive() 
                || mActivityContext.getEngine().getTouchFocusPositioned()) {
            return true;
        }
        return mActivityContext.getFaceCount() == 0
                && mActivityContext.getCameraSettings().getCameraFocusMode() != 0
                && !mActivityContext.getCameraSettings().isDualFrontCamera()
                && (mActivityContext.getCameraSettings().getShootingMode() != 47
                    || mActivityContext.getCameraSettings().getCameraDualEffect() != 48);
    }
    
    /**
     * Applies isFocusIndicatorEnabled() to the focus button; does nothing without an activity.
     */
    public void showFocusIndicator() {
        if(mActivityContext != null) {
            if(isFocusIndicatorEnabled()) {
                mFocusButton.setVisibility(0);
            } else {
                mFocusButton.setVisibility(4);
            }
        }
    }
    
    /**
     * Recentres through setTouchFocusRectCenter, which also shows the button. Cover mode centres
     * on the cover window; otherwise x is the preview rect's centre and y is the fixed screen
     * centre.
     */
    public void resetPosIndicator() {
        if(mActivityContext.getCameraSettings().isCoverMode()) {
            setTouchFocusRectCenter(mActivityContext.getEngine().getSurfaceView().getPreviewRect().left + COVER_SCREEN_WINDOW_WIDTH / 2,
                    mActivityContext.getEngine().getSurfaceView().getPreviewRect().top + COVER_SCREEN_WINDOW_HEIGHT / 2);
        } else {
            setTouchFocusRectCenter(mActivityContext.getEngine().getSurfaceView().getPreviewRect().left + mActivityContext.getEngine().getSurfaceView().getPreviewRect().width() / 2, FOCUS_BUTTON_POS_Y);
        }
    }
    
    public void resetFocusPosIndicator() {
        if (mFocusButton != null) {
            mFocusButton.resetFocusPosIndicator();
        }
    }

    /**
     * Shows the button for the given state without the isFocusIndicatorEnabled() check.
     */
    public void showFocusIndicator(int state) {
        if(mFocusButton != null) {
            mFocusButton.showFocusIndicator(state);
            mFocusButton.setVisibility(0);
        }
    }
    
    public void hideFocusIndicator() {
        if(mFocusButton != null) {
            mFocusButton.setVisibility(4);
        }
        
    }
    
    public void hideFocusRect() {
        if (mFocusButton != null) {
            mFocusButton.hideFocusRect();
        }

    }

    
    public boolean isFocusIndicatorVisible() {
        return mFocusButton != null && mFocusButton.getVisibility() == 0;
    }
    
    public boolean isScaleZoomRectVisible() {
        return mScaleZoomRect != null && mScaleZoomRect.getVisibility() == 0;
    }
    
    /**
     * Uses faces[0] only, so faces must be non-null and non-empty. The face circles are hidden
     * first without resetting the count. Example: a mapped rect 100x60 at (200, 300) has centre
     * (250, 330) and side 60, giving left-top (220, 300).
     */
    public synchronized void setPalmRectChanged(SecCamera.Face[] faces) {
        hideAllFaceRect(false);
        
        prepareMatrixForFaceRect(mMatrixForFace);

        mRect.set(faces[0].rect);
        mMatrixForFace.mapRect(mRect);
        // square around the palm centre, sized by the shorter side
        float centerX = mRect.left + mRect.width() / 2;
        float centerY = mRect.top + mRect.height() / 2;
        float rectSize = (float)((mRect.width() > mRect.height()) ? mRect.height() : mRect.width());
        mRect.left = centerX - rectSize/2;
        mRect.top = centerY - rectSize/2;
        
        mPalmRectangle.setRect(mRect.left, mRect.top, rectSize, rectSize);
        mPalmRectangle.setVisibility(0, false);
        // After the outline is shown, gesture control mode is set to 0 and message 35 is sent to
        // the main handler 300 ms later.
        mActivityContext.getEngine().setGestureControlMode(0);
        mActivityContext.getMainHandler().sendEmptyMessageDelayed(35, 300);
    }
    
    public synchronized void hidePalmRect() {
        if(mPalmRectangle != null) {
            mPalmRectangle.setVisibility(4);
            mPalmRectangle.resetTranslate();
        }
        
    }

    /**
     * Returns the outline's visibility, or 4 once it has been cleared.
     */
    public int isPalmRectVisible() {
        int result = 4;
        if(mPalmRectangle != null) {
            result = mPalmRectangle.isVisible();
        }
        return result;
    }
    
    /**
     * Returns early after clear(). With reset set, mFaceCount is also zeroed, so the next
     * detection counts as a change and is announced.
     */
    public synchronized void hideAllFaceRect(boolean reset) {
        if(mFaceCircle == null || mFaceCircle[0] == null) {
            return;
        }
        
        for(int i = 0; i < MAX_FACE_COUNT; i++) {
            mFaceCircle[i].setVisibility(4);
            mFaceCircle[i].resetTranslate();
        }

        if(reset) {
        	mFaceCount = 0;
        }
    }
    
    /**
     * One 300 ms fade from opaque to transparent is shared by all ten circles. When it ends, the
     * listener hides them and resets their translation, leaving mFaceCount alone.
     */
    public synchronized void startHideFaceRectAnimation() {
        if(mFaceCircle == null || mFaceCircle[0] == null) {
            return;
        }
        
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                for(int i = 0; i < MAX_FACE_COUNT; i++) {
                    mFaceCircle[i].setVisibility(4);
                    mFaceCircle[i].resetTranslate();
                }
            }
        });
        anim.setDuration(300);
        for(int i = 0; i < MAX_FACE_COUNT; i++) {
            mFaceCircle[i].setAnimation(anim);
            mFaceCircle[i].startAnimation();
        }
    }
    
    /**
     * Each pass maps every slot first. Slot i gets face i mapped to screen space and shown, or is
     * hidden when faces is null or shorter; mFaceInfo mirrors the shown slots. A null array then
     * returns before the count is touched, and faces beyond ten are not drawn.
     */
    public synchronized void setFaceRectChanged(SecCamera.Face[] faces) {
   
        prepareMatrixForFaceRect(mMatrixForFace);

        for(int i = 0; i < MAX_FACE_COUNT; i++)
        {
            mFaceInfo[i] = null;
            if(faces == null || i > faces.length - 1) {
                mFaceCircle[i].setVisibility(4, false);
                mFaceCircle[i].resetTranslate();
            } else {
                mRect.set(faces[i].rect);
                mMatrixForFace.mapRect(mRect);
                mFaceCircle[i].setCircle(mRect.left, mRect.top, mRect.width(), mRect.height());
                mFaceCircle[i].setVisibility(0, false);
                mFaceInfo[i] = faces[i];
            }
        }
        if(faces == null) {
            return;
        }
        // Counts above ten are capped at ten, matching the drawn slots.
        int faceCount = faces.length; 
        if(faceCount > MAX_FACE_COUNT) {
            faceCount = MAX_FACE_COUNT;
        }
        int minFaceCount = 0;

        // minFaceCount is 0, so only a change in count triggers an announcement; the same count
        // twice in a row is announced once.
        if(mFaceCount != faceCount && faceCount >= minFaceCount) {
            Log.secI("VerificationLog", "Face Detected : " + faceCount);

            // The activity orientation is in degrees.
            int orientation = mActivityContext.getOrientation();

            // 0 stays 0, and 270 becomes index 3.
            if(orientation >= 90){
            	orientation = orientation / 90; // degrees to orientation index
            }
            // A front camera with self flip 0 swaps indices 1 and 3.
            if (mActivityContext.getCameraSettings().isFrontCamera() && mActivityContext.getCameraSettings().getSelfFlip() == 0){
                if(orientation == 1){
                    orientation = 3;    
                }else if(orientation == 3){
                    orientation = 1;
                }
            }
            Log.secI("VerificationLog", "orientation : " + orientation);

            // Two or three faces report where the largest face sits among them. One face reports
            // the nine-region spot of mRect, which holds face 0 after the loop. Zero or more than
            // three faces report the count alone.
            if((faceCount == 2) || (faceCount == 3)){
                mActivityContext.playFacePosition(faceCount, getRectPosition(mFaceInfo, faceCount, orientation));
            }else if( faceCount == 1 ){
            	mActivityContext.playFacePositionBasedScreenForVoiceGuide(getRectPositionBasedScreenForVoiceGuide(orientation, mRect));
            }else{
                mActivityContext.playFaceCount(faceCount);
            }
        }
        // The count is stored even without an announcement; any faces hide the focus button
        // without animation.
        mFaceCount = faceCount;
        if(mFaceCount != 0 && mFocusButton.getVisibility() == 0) {
            mFocusButton.setVisibility(4, false);
        }
    }
    
    /**
     * Announces count changes without drawing circles. A single face is mapped and placed by
     * halves of the screen, using the activity orientation divided by 90 without the front-camera
     * swap, and only slot 0 of mFaceInfo is updated. Null faces return without changing the count.
     */
    public synchronized void setFaceCountChanged(SecCamera.Face[] faces) {

        prepareMatrixForFaceRect(mMatrixForFace);
    
        if(faces == null) {
            return;
        }
        
        int faceCount = faces.length; 

        if(faceCount > MAX_FACE_COUNT) {
            faceCount = MAX_FACE_COUNT;
        }

        int minFaceCount = 0;
        if(mFaceCount != faceCount && faceCount >= minFaceCount) {
            if(faceCount == 1 ){
                mFaceInfo[0] = null;
                mRect.set(faces[0].rect);
                mMatrixForFace.mapRect(mRect);
                mFaceInfo[0] = faces[0];
                mActivityContext.playFacePositionBasedScreen(
                        getRectPositionBasedScreen(
                                mActivityContext.getOrientation() / 90, mRect, FACE_RECT_POSITION_BISECTION));
            }else{
                mActivityContext.playFaceCount(faceCount);
            }
        }
        mFaceCount = faceCount;
    }
    
    public int getFaceCount() {
        return mFaceCount;
    }
    
    /**
     * Finds the widest face, then counts the faces strictly before it along the orientation:
     * smaller left for 0, greater left for 2, smaller top for 1, greater top for 3. That rank
     * picks the result; lefts 100, 400 and 700 with the middle one widest give rank 1, CENTER for
     * three faces. Any other orientation leaves rank 0, which gives LEFT.
     */
    private int getRectPosition(SecCamera.Face[] rect, int max, int orientation){
        int BigRectIndex = 0;
        int CountIndex = 0;

        if(orientation == 0){
            BigRectIndex = getBigRect(rect, max);
            CountIndex = getLeftRect(rect, max, BigRectIndex);
        } else if(orientation == 3){
            BigRectIndex = getBigRect(rect, max);
            CountIndex = getDownRect(rect, max, BigRectIndex);
        } else if(orientation == 2){
            BigRectIndex = getBigRect(rect, max);
            CountIndex = getRightRect(rect, max, BigRectIndex);
        } else if(orientation == 1){
            BigRectIndex = getBigRect(rect, max);
            CountIndex = getUpRect(rect, max, BigRectIndex);
        }
        Log.secI(TAG, "BigRectIndex=" + BigRectIndex + "   CountIndex=" + CountIndex);

        // For two faces, rank 0 gives LEFT and any other rank gives RIGHT.
        if(max == 2){
            if(CountIndex == 0) 
                return FACE_IS_LEFT;
            else // CountIndex == 1
                return FACE_IS_RIGHT;                
        }else{
            if(CountIndex == 0)
                return FACE_IS_LEFT;
            else if(CountIndex == 1)
                return FACE_IS_CENTER;
            else // CountIndex == 2
                return FACE_IS_RIGHT;
        }
    }

    /**
     * Compares only the first max entries, by width, starting from face 0 and checking each later
     * face in turn. Ties keep the earlier index, so widths 80, 120, 120 give index 1.
     */
    private int getBigRect(SecCamera.Face[] FaceInfo, int max){
        int BigRectIndex = 0;
        float MaxValue = FaceInfo[0].rect.width();
        for(int i=0; i < max; i ++){
            Log.secI(TAG, "rect i="+i+"  width:"+FaceInfo[i].rect.width()+"  height:"+FaceInfo[i].rect.height());

            if(i+1 >= max)
                break; 
            if(MaxValue < FaceInfo[i+1].rect.width() ){
                BigRectIndex = i + 1;
                MaxValue = FaceInfo[i+1].rect.width(); 
            }
        }
        return BigRectIndex;
    }

    /**
     * Equal edges are not counted, here and in the three variants below, so ties give a lower
     * rank.
     */
    private int getLeftRect(SecCamera.Face[] FaceInfo, int max, int BigRectIndex){
        int Index = 0;
        for(int i=0; i<max; i++){
            if(FaceInfo[BigRectIndex].rect.left > FaceInfo[i].rect.left) // left
                Index = Index + 1;
        }
        return Index;
    }

    private int getDownRect(SecCamera.Face[] FaceInfo, int max, int BigRectIndex){
        int Index = 0;
        for(int i=0; i<max; i++){
            if(FaceInfo[BigRectIndex].rect.top < FaceInfo[i].rect.top){ // down
                Index = Index + 1;
            }
        }
        return Index;
    }

    private int getUpRect(SecCamera.Face[] FaceInfo, int max, int BigRectIndex){
        int Index = 0;
        for(int i=0; i<max; i++){
            if(FaceInfo[BigRectIndex].rect.top > FaceInfo[i].rect.top) // up
                Index = Index + 1;
        }
        return Index;
    }

    private int getRightRect(SecCamera.Face[] FaceInfo, int max, int BigRectIndex){
        int Index = 0;
        for(int i=0; i<max; i++){
            if(FaceInfo[BigRectIndex].rect.left < FaceInfo[i].rect.left){ // right
                Index = Index + 1;
            }                
        }
        return Index;
    }
    
    /**
     * Splits the axis that matches the orientation into devision bands, by face centre;
     * orientations 2 and 3 measure from the far edge. With width 1080 and bisection the bound is
     * 540, and a face from 600 to 800 has centre 700, RIGHT at orientation 0. At orientation 2 the
     * centre is (280 + 480) / 2 = 380, LEFT. CENTER needs trisection, so with the bisection its
     * only caller passes, it is never returned.
     */
    private int getRectPositionBasedScreen(int orientation, RectF faceRect, int devision){
        
        float bound;
        float rectCenter;
        
        if(orientation == 0){
            bound = (float)mActivityContext.getGLContext().getScreenWidth() / devision;
            rectCenter = (faceRect.left + faceRect.right)/2;
        } else if(orientation == 1){
            bound = (float)mActivityContext.getGLContext().getScreenHeight() / devision;
            rectCenter = (faceRect.top + faceRect.bottom)/2;
        } else if(orientation == 2){
            bound = (float)mActivityContext.getGLContext().getScreenWidth() / devision;
            rectCenter = (mActivityContext.getGLContext().getScreenWidth() - faceRect.right + (mActivityContext.getGLContext().getScreenWidth() - faceRect.left))/2;
        } else {
            bound = (float)mActivityContext.getGLContext().getScreenHeight() / devision;
            rectCenter = (mActivityContext.getGLContext().getScreenHeight() - faceRect.top + (mActivityContext.getGLContext().getScreenHeight() - faceRect.bottom))/2;
        }
        
        if(rectCenter < bound){
        	return FACE_IS_LEFT;
        } else if(rectCenter < bound * 2 && devision == FACE_RECT_POSITION_TRISECTION){
        	return FACE_IS_CENTER;
        } else {
        	return FACE_IS_RIGHT;
        }       
    }
    
    /** Finds which of nine screen regions the face centre falls into, for the voice guide. */
    private int getRectPositionBasedScreenForVoiceGuide(int orientation, RectF faceRect) {
        // The bands use eighths, not thirds: columns split at 3/8 and 5/8 of the axis. With width
        // 1080 the bound is 135, so centres below 405 are left, 405 to under 675 are centre, and
        // 675 or more are right. Orientations 1 and 3 swap the axes, and orientations 2 and 3
        // measure from the far edges.
        float bound_col, bound_row;
        float rectCenter_col, rectCenter_row;

        if(orientation == 0) {
            bound_col = mActivityContext.getGLContext().getScreenWidth() / 8.0f;
            bound_row = mActivityContext.getGLContext().getScreenHeight() / 8.0f;
            rectCenter_col = (faceRect.left + faceRect.right) / 2;
            rectCenter_row = (faceRect.top + faceRect.bottom) / 2;
        } else if(orientation == 1) {
            bound_col = mActivityContext.getGLContext().getScreenHeight() / 8.0f;
            bound_row = mActivityContext.getGLContext().getScreenWidth() / 8.0f;
            rectCenter_col = (faceRect.top + faceRect.bottom) / 2;
            rectCenter_row = (faceRect.left + faceRect.right) / 2;
        } else if(orientation == 2) {
            bound_col = mActivityContext.getGLContext().getScreenWidth() / 8.0f;
            bound_row = mActivityContext.getGLContext().getScreenHeight() / 8.0f;
            rectCenter_col = (mActivityContext.getGLContext().getScreenWidth() - faceRect.right + (mActivityContext.getGLContext().getScreenWidth() - faceRect.left)) / 2;
            rectCenter_row = (mActivityContext.getGLContext().getScreenHeight() - faceRect.top + (mActivityContext.getGLContext().getScreenHeight() - faceRect.bottom)) / 2;
        } else {
            bound_col = mActivityContext.getGLContext().getScreenHeight() / 8.0f;
            bound_row = mActivityContext.getGLContext().getScreenWidth() / 8.0f;
            rectCenter_col = (mActivityContext.getGLContext().getScreenHeight() - faceRect.top + (mActivityContext.getGLContext().getScreenHeight() - faceRect.bottom)) / 2;
            rectCenter_row = (mActivityContext.getGLContext().getScreenWidth() - faceRect.right + (mActivityContext.getGLContext().getScreenWidth() - faceRect.left)) / 2;
        }

        int resultfaceIsPosition = FACE_IS_CENTER;

        if(rectCenter_col < bound_col * 3) {
            /**
             * 1: FACE_IS_LEFT_TOP
             * 4: FACE_IS_LEFT_MIDDLE
             * 7: FACE_IS_LEFT_BOTTOM
             */
            if(rectCenter_row < bound_row * 3) { // top
                // In orientations 1 and 3 the top band reports BOTTOM and the bottom band reports
                // TOP, here and in the other two columns.
                if(orientation == 1 || orientation == 3) {
                    resultfaceIsPosition = FACE_IS_LEFT_BOTTOM;
                } else {
                    resultfaceIsPosition = FACE_IS_LEFT_TOP;
                }
            } else if(rectCenter_row >= bound_row * 3 && rectCenter_row < bound_row * 5) { // middle
                resultfaceIsPosition = FACE_IS_LEFT_MIDDLE;
            } else { // bottom
                if(orientation == 1 || orientation == 3) {
                    resultfaceIsPosition = FACE_IS_LEFT_TOP;
                } else {
                    resultfaceIsPosition = FACE_IS_LEFT_BOTTOM;
                }
            }
        } else if(rectCenter_col >= bound_col * 3 && rectCenter_col < bound_col * 5) {
            /**
             * 2: FACE_IS_CENTER_TOP
             * 5: FACE_IS_CENTER_MIDDLE
             * 8: FACE_IS_CENTER_BOTTOM
             */
            if(rectCenter_row < bound_row * 3) {
                if(orientation == 1 || orientation == 3) {
                    resultfaceIsPosition = FACE_IS_CENTER_BOTTOM;
                } else {
                    resultfaceIsPosition = FACE_IS_CENTER_TOP;
                }
            } else if(rectCenter_row >= bound_row * 3 && rectCenter_row < bound_row * 5) {
                resultfaceIsPosition = FACE_IS_CENTER_MIDDLE;
            } else {
                if(orientation == 1 || orientation == 3) {
                    resultfaceIsPosition = FACE_IS_CENTER_TOP;
                } else {
                    resultfaceIsPosition = FACE_IS_CENTER_BOTTOM;
                }
            }
        } else {
            /**
             * 3: FACE_IS_RIGHT_TOP 
             * 6: FACE_IS_RIGHT_MIDDLE
             * 9: FACE_IS_RIGHT_BOTTOM
             */
            if(rectCenter_row < bound_row * 3) { // top
                if(orientation == 1 || orientation == 3) {
                    resultfaceIsPosition = FACE_IS_RIGHT_BOTTOM;
                } else {
                    resultfaceIsPosition = FACE_IS_RIGHT_TOP;
                }
            } else if(rectCenter_row >= bound_row * 3 && rectCenter_row < bound_row * 5) { // middle
                resultfaceIsPosition = FACE_IS_RIGHT_MIDDLE;
            } else { // bottom
                if(orientation == 1 || orientation == 3) {
                    resultfaceIsPosition = FACE_IS_RIGHT_TOP;
                } else {
                    resultfaceIsPosition = FACE_IS_RIGHT_BOTTOM;
                }
            }
        }
        
        return resultfaceIsPosition;
    }
    
    /**
     * Driver face coordinates span -1000 to 1000 on both axes. The matrix mirrors x for a camera
     * whose facing is 1, rotates by the display orientation, scales the 2000-unit span to the
     * preview size and moves the origin to the preview centre. With a 1440x1080 preview, (0, 0)
     * lands on (720, 540) and (1000, 1000) on (1440, 1080); a final translation then places the
     * preview on screen.
     */
    private void prepareMatrixForFaceRect(Matrix matrix) {
        boolean mirror;
        int currentCameraId = mActivityContext.getCameraSettings().getCameraId();
        SecCamera.CameraInfo cameraInfo = CameraHolder.instance().getCameraInfo(currentCameraId);
        mirror = (cameraInfo != null && cameraInfo.facing == 1);
        
        int previewWidth = mActivityContext.getEngine().getSurfaceView().getPreviewRect().width();
        int previewHeight = mActivityContext.getEngine().getSurfaceView().getPreviewRect().height();
        
        matrix.setScale(mirror ? -1 : 1, 1);
        // Rotation happens about the origin while it is still the driver's centre, before the
        // scaling and the move to the preview.
        matrix.postRotate(mActivityContext.getEngine().getDisplayOrientation());
        matrix.postScale(previewWidth / 2000.0f, previewHeight / 2000.0f);
        matrix.postTranslate(previewWidth / 2.0f, previewHeight / 2.0f);
        
        // Keyboard cover mode only centres vertically. Otherwise 4:3 and 1:1 viewfinders use their
        // fixed preview-left resources, other ratios centre horizontally, and all centre
        // vertically within SCREEN_HEIGHT.
        if(mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
            matrix.postTranslate(0, (SCREEN_HEIGHT - previewHeight) / 2.0f);
            
        } else {
            double aspectRatio = Util.getAspectRatio(mActivityContext.getEngine().getOriginalViewFinderWidth(), mActivityContext.getEngine().getOriginalViewFinderHeight());
            if(Util.doubleEquals(aspectRatio, 4 / 3.0)) {
                matrix.postTranslate((int) GLContext.getDimension(R.dimen.normal_ratio_preview_left), (SCREEN_HEIGHT - previewHeight) / 2);
            } else if (Util.doubleEquals(aspectRatio, 1.0)) {
                matrix.postTranslate((int) GLContext.getDimension(R.dimen.square_ratio_preview_left), (SCREEN_HEIGHT - previewHeight) / 2);
            } else {
                matrix.postTranslate((SCREEN_WIDTH - previewWidth) / 2, (SCREEN_HEIGHT - previewHeight) / 2);
            }
        }
    }
    
    /**
     * Shows the zoom rect only if it is currently hidden.
     */
    public void setScaleZoomRect() {
        if(mScaleZoomRect != null && mScaleZoomRect.getVisibility() == 4) {
            mScaleZoomRect.setVisibility(0);
        }
    }
    
    /**
     * Zoom values are dropped while the rect is hidden.
     */
    public void setZoomValue(int zoomValue, boolean isConstantGrowthRate) {
        if(mScaleZoomRect != null && mScaleZoomRect.getVisibility() == 0) {
            mScaleZoomRect.setZoomValue(zoomValue, isConstantGrowthRate);
        } 
    }

    public void setMaxZoom(int maxZoomLevel, int maxZoomRatio){
        if(mScaleZoomRect != null){
            mScaleZoomRect.setMaxZoom(maxZoomLevel, maxZoomRatio);
        }
    }

    /**
     * Entering cover mode hides the indicator row, the title and the help text, and centres zoom
     * on the cover window. Leaving it shows the row, re-applies the voice rule and centres zoom on
     * the screen. It also adds the title text to its group, which init skipped in cover mode.
     */
    public void setCoverCameraMode(boolean coverMode) {
        if(coverMode) {
            hideCameraBaseIndicator();
            mScaleZoomRect.resetPositionForCoverMode(mActivityContext.getEngine().getSurfaceView().getPreviewRect().left + COVER_SCREEN_WINDOW_WIDTH / 2,
                    mActivityContext.getEngine().getSurfaceView().getPreviewRect().top + COVER_SCREEN_WINDOW_HEIGHT / 2, true);
        } else {
            showCameraBaseIndicator();
            mScaleZoomRect.resetPositionForCoverMode(FOCUS_BUTTON_POS_X, FOCUS_BUTTON_POS_Y, false);
            
            if(mShootingModeIndicatorGroup != null) {
                mShootingModeIndicatorGroup.addView(mShootingModeIndicator);
            }
        }
    }
    
    public void hideScaleZoomRect() {
        if(mScaleZoomRect != null && mScaleZoomRect.getVisibility() == 0) {
            mScaleZoomRect.setVisibility(4);
        }
    }
    
    /**
     * Stores the centre, shows the button and moves it with animation; the variant below moves it
     * without animation and leaves visibility alone.
     */
    public void setTouchFocusRectCenter(int x, int y) {
        mTouchFocusRectCenterX = x;
        mTouchFocusRectCenterY = y;
        if (mFocusButton != null) {
        	mFocusButton.setVisibility(0);
        	mFocusButton.onFocus(x, y);
        }
    }
    
    public void setTouchFocusRectCenterWithoutAnimation(int x, int y) {
        mTouchFocusRectCenterX = x;
        mTouchFocusRectCenterY = y;
        if (mFocusButton != null) {
        	mFocusButton.onFocus(x, y, false);
        }
    }
    
    public int getTouchFocusRectCenterX() {
        return mTouchFocusRectCenterX;
    }
    
    public int getTouchFocusRectCenterY() {
        return mTouchFocusRectCenterY;
    }
    
    public void shrinkFocusRect() {
        if (mFocusButton != null) {
            mFocusButton.shrinkRect();
        }
    }

    public void setGuideLine(int guideLine) {
        if (mGuideLineView != null) {
            mGuideLineView.handleGuidelineSettingsChanged(guideLine);
        }
    }
    
    public void setGuideLineSize(PreviewFrameLayout view) {
        if (mGuideLineView != null) {
            mGuideLineView.setGuideLineSize(view);
        }
    }
    
    /**
     * Checks the stored faces in slot order until the first empty slot, converting each rect's
     * corners to screen pixels with convertCoordinate. The returned point is the face centre in
     * driver coordinates, not screen pixels. When rects overlap, the last matching face wins, and
     * null means no face contains the point.
     */
    public synchronized Point doesFaceRectContainsThisPoint(Point input) {
        Point ret = null;
        for(int i = 0; i < MAX_FACE_COUNT; ++i) {
            if(mFaceInfo[i] == null) break;
            Point loc = convertCoordinate(mActivityContext, new Point(mFaceInfo[i].rect.left, mFaceInfo[i].rect.top));
            Point loc2 = convertCoordinate(mActivityContext, new Point(mFaceInfo[i].rect.right, mFaceInfo[i].rect.bottom));
            // All edges are inclusive, so a point on a border counts as inside.
            if(loc.x <= input.x && input.x <= loc2.x && loc.y <= input.y && input.y <= loc2.y) {
                ret = new Point((mFaceInfo[i].rect.left + mFaceInfo[i].rect.right) / 2,
                        (mFaceInfo[i].rect.top + mFaceInfo[i].rect.bottom) / 2);
            }
        }
        return ret;
    }

    /**
     * Maps the tracking rect with the face transform and rounds each edge and size to the nearest
     * pixel, then shows the view without animation.
     */
    public synchronized void setObjectTrackingRectChanged(Rect rect) {
        prepareMatrixForFaceRect(mMatrixForObjectTracking);
        
        mObjectTrackingRect.set(rect);
        mMatrixForObjectTracking.mapRect(mObjectTrackingRect);
        
        Log.v(TAG, "setObjectTrackingRectChanged, left = " + mObjectTrackingRect.left + ", top = " + mObjectTrackingRect.top + ", width = " + mObjectTrackingRect.width() + ", height = " + mObjectTrackingRect.height());
        mObjectTrackingView.setRect(Math.round(mObjectTrackingRect.left), Math.round(mObjectTrackingRect.top), Math.round(mObjectTrackingRect.width()), Math.round(mObjectTrackingRect.height()));
        mObjectTrackingView.setVisibility(0, false);
    }
    
    public void hideObjectTrackingView() {
        mObjectTrackingView.setVisibility(4);
    }
    
    /**
     * A simpler mapping than the face matrix, with no mirroring or rotation. It shifts -1000..1000
     * to 0..2000, scales x to a preview width chosen by resolution (wide, square using the normal
     * height, or normal), scales y to the screen height, then centres x. With screen width 1920
     * and preview width 1440, x 0 becomes 720 + 240 = 960, and y -1000 becomes 0.
     */
    private Point convertCoordinate(Context context, Point input) {
        int screenWidth, previewWidth, previewHeight;
        screenWidth = (int) context.getResources().getDimension(R.dimen.screen_width);
        
        if(CameraResolution.isWideResolution(mActivityContext.getCameraSettings().getCameraResolution())) {
            previewWidth = (int) context.getResources().getDimension(R.dimen.preview_wide_width); 
        } else {
            if(CameraResolution.getIntWidth(mActivityContext.getCameraSettings().getCameraResolution()) == CameraResolution.getIntHeight(mActivityContext.getCameraSettings().getCameraResolution())) {
                previewWidth = (int) context.getResources().getDimension(R.dimen.preview_normal_height);
            } else {
                previewWidth = (int) context.getResources().getDimension(R.dimen.preview_normal_width);
            }
        }
        
        previewHeight = (int) context.getResources().getDimension(R.dimen.screen_height);
        int x = input.x;
        int y = input.y;
        x += 1000;
        y += 1000;
        
        // Float division keeps precision before truncation: x 500 shifts to 1500, and 1440 * 1500
        // / 2000 gives 1080.
        x = (int) (previewWidth * x / 2000f);
        y = (int) (previewHeight * y / 2000f);
        x += (screenWidth - previewWidth) / 2;
        
        return new Point(x, y);
    }
    
    /**
     * Above 300 the counter is hidden and its text is not updated; at or below 300 the text is
     * updated and shown. So 301 hides, and 300 shows "300".
     */
    public void setRemainCount(int count) {
        mRemainCount = count;
        if(mRemainCount > VISIBLE_REMAIN_COUNT) {
            mIndicatorGroup.setVisibility(mRemainCounterIndicator, 4);
        } else {
            mRemainCounterIndicator.setText(String.format("%d", count));
            mIndicatorGroup.setVisibility(mRemainCounterIndicator, 0);
        }
    }
    
    /**
     * Charging hides the indicator. Otherwise levels 0-4, 5-15 and 16-28 show states 0, 1 and 2
     * with the low-battery title on that state's view, 29-100 hide it, and values outside 0-100
     * change nothing. For example, level 20 shows state 2.
     */
    public void setBatteryLevel(int level, boolean ischarging) {
        
        if(ischarging) {
            mIndicatorGroup.setVisibility(mBatteryIndicator, 4);
        } else {
            if (level >= 0 && level < 5) {
                mIndicatorGroup.setVisibility(mBatteryIndicator, 0);
                mBatteryIndicator.setLevel(0);
                mBatteryIndicator.getView(0).setTitle(mActivityContext.getString(R.string.battery_low_connect_charger));
            } else if (level >= 5 && level < 16) {
                mIndicatorGroup.setVisibility(mBatteryIndicator, 0);
                mBatteryIndicator.setLevel(1);
                mBatteryIndicator.getView(1).setTitle(mActivityContext.getString(R.string.battery_low_connect_charger));
            } else if (level >= 16 && level < 29) {
                mIndicatorGroup.setVisibility(mBatteryIndicator, 0);
                mBatteryIndicator.setLevel(2);
                mBatteryIndicator.getView(2).setTitle(mActivityContext.getString(R.string.battery_low_connect_charger));
            } else if (level >= 29 && level <= 100) {
                mIndicatorGroup.setVisibility(mBatteryIndicator, 4);
            }
            
        }
    }
    
    /**
     * The recording state is set on the indicator either way; visibility follows the flag.
     */
    public void setAudioRecordIndicator(boolean isAudioRecording) {
        if (mAudioRecordIndicator != null) {
            mAudioRecordIndicator.setRecoring();
            if (isAudioRecording) {
                mIndicatorGroup.setVisibility(mAudioRecordIndicator, 0);
            } else {
                mIndicatorGroup.setVisibility(mAudioRecordIndicator, 4);
            }
        }
    }
    
    public void setAudioRecordIndicatorlevel(int[] MicAmplitude) {
        if (mAudioRecordIndicator != null) {
            mAudioRecordIndicator.setRecoringAmplitude(MicAmplitude);
        }
    }

    /**
     * Mode 0 hides the indicator; any other mode shows it and records the mode.
     */
    public void setRecordingModeIndicator(int mode) {
        if (mRecordingModeIndicator != null) {
            if (mode == 0) {
                mIndicatorGroup.setVisibility(mRecordingModeIndicator, 4);
            } else {
                mIndicatorGroup.setVisibility(mRecordingModeIndicator, 0);
                mRecordingModeIndicator.setRecordingModeStatus(mode);
            }
        }
    }

    public void showVoiceInputIndicator(int visible) {
        if(mVoiceIndicator != null) {
            mIndicatorGroup.setVisibility(mVoiceIndicator, visible);
        }
    }

    /**
     * Status 1 shows the indicator and restarts the 800 ms hide timer, removing any pending hide
     * first so repeated updates extend it. Any other status hides it. The status is passed to the
     * indicator in both cases.
     */
    public void setVoiceStatus(int status) {
        Log.secI(TAG, "setVoiceStatus");
        
        if(mVoiceIndicator != null) {
            if(status == 1) {
                mIndicatorGroup.setVisibility(mVoiceIndicator, 0);
                if(mActivityContext != null) {
                    mActivityContext.getMainHandler().removeCallbacks(mHideVoiceIndicator);
                    mActivityContext.getMainHandler().postDelayed(mHideVoiceIndicator, VOICE_INDICATOR_TIMEOUT);
                }
            } else {
                mIndicatorGroup.setVisibility(mVoiceIndicator, 4);
            }
            mVoiceIndicator.setVoiceStatus(status);
        }
    }

    /**
     * Sets the text, then always calls showHelpText, which restarts the timeout.
     */
    public void setHelpText(String text) {
        if(mHelpText != null) {
            mHelpText.setText(text);
        }
        showHelpText();
    }
    
    /**
     * Clears the timeout flag and restarts the 7-second hide timer on every call; the text itself
     * is shown only outside shooting modes 55 and 60.
     */
    public void showHelpText() {
        
        mIsHelpTextHidedByTimeOut = false;
        
        if(mActivityContext != null && (mActivityContext.getCameraSettings().getShootingMode() != 55 
                && mActivityContext.getCameraSettings().getShootingMode() != 60)) {
            if(mHelpText != null) {
                mHelpText.setVisibility(0);
            }
        }

        if(mActivityContext != null) {
            // Removed before posting, so only one hide is pending.
            mActivityContext.getMainHandler().removeCallbacks(mHideDescription);
            mActivityContext.getMainHandler().postDelayed(mHideDescription, HELPTEXT_TIMEOUT);
        }
    }
    
    /**
     * Does nothing once the timeout has hidden the text, until showHelpText runs again.
     */
    public void hideHelpText() {
        if(mIsHelpTextHidedByTimeOut) {
            return;
        }
        if(mHelpText != null) {
            mHelpText.setVisibility(4);
        }
    }
    
    /**
     * Shows the row and re-applies the voice rule; the title group and the help text are left as
     * they were.
     */
    public void showCameraBaseIndicator() {
    	
        mIndicatorGroup.setVisibility(0);
        if (mVoiceIndicator != null) {
            if (mActivityContext.getCameraSettings().getCameraVoiceCommand() == 1) {
                setVoiceStatus(0);
            } else {
                mVoiceIndicator.setVisibility(4);
            }
        }
    }

    /**
     * Hides the row, the title group and the help text.
     */
    public void hideCameraBaseIndicator() {
        mIndicatorGroup.setVisibility(4);
        if (mShootingModeIndicator != null) {
            mShootingModeIndicatorGroup.setVisibility(4);
        }
        mHelpText.setVisibility(4);
    }

    /**
     * Same steps as hideCameraBaseIndicator.
     */
    public void hideCameraBaseIndicatorForVirtualKey() {
        mIndicatorGroup.setVisibility(4);
        if (mShootingModeIndicator != null) {
            mShootingModeIndicatorGroup.setVisibility(4);
        }
        mHelpText.setVisibility(4);
    }

    /**
     * Refreshes the text, which restarts its timer, and shows the title group.
     */
    private void showShootingModeIndicator() {
        setShootingModeText();
        if(mShootingModeIndicator != null) {
            mShootingModeIndicatorGroup.setVisibility(0);
        }        
    }
    
    /**
     * The text changes only when needToSetShootingModeText allows it, but the 7-second hide timer
     * is restarted either way.
     */
    public void setShootingModeText() {
        if(mActivityContext != null) {
            int shootingMode = mActivityContext.getCameraSettings().getShootingMode();
            if(needToSetShootingModeText(shootingMode)) {
                if(mShootingModeIndicator != null) {
                    mShootingModeIndicator.setText(mActivityContext.getCameraSettings().getShootingModeResourceString(shootingMode));
                }
            }
            mActivityContext.getMainHandler().removeCallbacks(mHideShootingModeIndicator);
            mActivityContext.getMainHandler().postDelayed(mHideShootingModeIndicator, HELPTEXT_TIMEOUT);
        }
    }
    
    /**
     * Shows or hides the effect-edit group in the row; returns early while that group does not
     * exist.
     */
    public void setEffectEditIndicator(boolean effect) {
        Log.secV(TAG, "setEffectEditIndicator: " + effect);
        if(mEffectEditIndicatorGroup == null) {
            return;
        }
        
        if(effect) {
            mIndicatorGroup.setVisibility(mEffectEditIndicatorGroup, 0);
        } else {
            mIndicatorGroup.setVisibility(mEffectEditIndicatorGroup, 4);
        }
    }
    
    /**
     * Command 341 never gets text, and shooting mode 45 always does. Any other mode depends on
     * whether its command is available in the plug-in storage.
     */
    private boolean needToSetShootingModeText(int shootingMode) {
        int commandId = CameraSettings.settingShootingModeToCommandId(shootingMode);
    	
        if(commandId == 341) {
    		return false;
        }
        if(shootingMode == 45) {
    		return true;
    	}
    	return PlugInShootingModesStorage.isShootingModeAvailable(commandId, null);
    }

    /**
     * Tag 7300 finishes the expand activity, 7301 runs it and 9007 opens the effect edit menu,
     * each returning true. Any other tag, or a null activity or view, returns false.
     */
    @Override
    public boolean onClick(GLView view) {
        if(mActivityContext == null) {
            Log.secV(TAG, "mActivityContext is null");
        } else if(view == null) {
            Log.secV(TAG, "view is null");
        } else {
            Log.secV(TAG, "onClick: " + view.getTag());
            switch(view.getTag()) {
                case 7300 : {
                    if(mActivityContext != null) {
                        mActivityContext.finishExpandActivity(true);
                    }
                    return true;
                }
                case 7301 : {
                    if(mActivityContext != null) {
                        mActivityContext.runExpandActivity();
                    }   
                    return true;
                }
                case 9007: {
                	if(mActivityContext != null) {
                		mActivityContext.showEffectEditMenu();
                	}
                	return true;
                }
                default:
                    break;
            }    
        }
        return false;
    }

    /**
     * Records the new orientation, then resizes the help text by the help text's own orientation
     * rather than by the argument.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        if(mOrientation != orientation) {
            mOrientation = orientation;
            
        }
        setAlignForOrientation();
    }

    /**
     * Orientations 0 and 2 use the horizontal size, and 1 and 3 the vertical one; other values
     * leave the size unchanged.
     */
    public void setAlignForOrientation() {
        switch (mHelpText.getOrientation()) {
            case 0:
            case 2:
                mHelpText.setSize(HELP_TEXT_WIDTH, HELP_TEXT_HEIGHT);
                break;
            case 1:
            case 3:
                mHelpText.setSize(HELP_TEXT_WIDTH_VERITCAL, HELP_TEXT_HEIGHT_VERITCAL);
                break;
            default:
                break;
        }
    }
    
    /**
     * Runs only once the right expand button exists. While any of the four buttons is visible the
     * row is translated by the orientation's padding; otherwise its translation is reset. The
     * layout is then refreshed.
     */
    public void updateIndicatorLayoutForDualScreen() {
        if(mDualScreenExpandRightButton != null) {
            if(isShowExpandShrinkButton()) {
                switch(mOrientation) {
                    case 0 : 
                    case 2 : { 
                        mIndicatorGroup.translateAbsolute(DUALSCREEN_INDICATOR_LANDSCAPE_PADDING, 0);
                        break;
                    }
                    case 1 : 
                    case 3 : {
                        mIndicatorGroup.translateAbsolute(DUALSCREEN_INDICATOR_PORTRAIT_PADDING, 0);
                        break;
                    }
                    default:
                        mIndicatorGroup.translateAbsolute(DUALSCREEN_INDICATOR_LANDSCAPE_PADDING, 0);
                        break;
                }
            } else {
                mIndicatorGroup.resetTranslate();
            }
            mIndicatorGroup.updateLayout(false);
        }
    }
    
    /**
     * True when at least one of the four dual-screen buttons is visible.
     */
    private boolean isShowExpandShrinkButton() {
    	return (mDualScreenExpandRightButton.getVisibility() == 0 ||
        		mDualScreenExpandLeftButton.getVisibility() == 0 ||
        		mDualScreenShrinkRightButton.getVisibility() == 0 ||
        		mDualScreenShrinkLeftButton.getVisibility() == 0);
    }
    
    /**
     * Showing is skipped when interaction control is enabled; otherwise the shrink buttons appear
     * while the expand activity runs, and the expand buttons when it does not. Hiding clears the
     * expand buttons only. The row layout is refreshed either way.
     */
    public void setDualScreenButtonVisible(boolean visible) {
        Log.secV(TAG, "setDualScreenButtonVisible: " + visible);
        
        if(mDualScreenExpandRightButton != null) {
            if(visible) {
                if(!Util.isInteractionControlEnabled(mActivityContext)) {
                    if(mActivityContext.isRunExpandActivity()) { 
                        showDualScreenShrinkButton();
                    } else {
                        showDualScreenExpandButton(); 
                    }
                }
            } else {
                hideDualScreenExpandButton(); 
            }
            updateIndicatorLayoutForDualScreen();
        }
    }
    
    /**
     * Hides the shrink pair first. Dual-screen status 1 shows the left expand button and 0 the
     * right one; other values leave both expand buttons as they were.
     */
    public void showDualScreenExpandButton() {
        if(mActivityContext == null 
                || mDualScreenExpandRightButton == null
                || mDualScreenExpandLeftButton == null) {
            return;
        }
        hideDualScreenShrinkButton();
        if(mActivityContext.getCameraSettings().getDualScreenStatus() == 1) {
            mDualScreenExpandLeftButton.setVisibility(0);
            mDualScreenExpandRightButton.setVisibility(4);
        } else if(mActivityContext.getCameraSettings().getDualScreenStatus() == 0) {
            mDualScreenExpandLeftButton.setVisibility(4);
        	mDualScreenExpandRightButton.setVisibility(0);
        }
    }

    public void hideDualScreenExpandButton() {
        if(mDualScreenExpandRightButton != null && mDualScreenExpandLeftButton != null) {
            mDualScreenExpandLeftButton.setVisibility(4);
        	mDualScreenExpandRightButton.setVisibility(4);
        }
    }
 
    /**
     * Mirror of the expand case: status 1 shows the right shrink button and 0 the left one.
     */
    public void showDualScreenShrinkButton() {
        if(mActivityContext == null 
                || mDualScreenShrinkLeftButton == null 
                || mDualScreenShrinkRightButton == null) {
            return;
        }
        hideDualScreenExpandButton();
        if(mActivityContext.getCameraSettings().getDualScreenStatus() == 1) {
        	mDualScreenShrinkLeftButton.setVisibility(4);
        	mDualScreenShrinkRightButton.setVisibility(0);
        } else if(mActivityContext.getCameraSettings().getDualScreenStatus() == 0) {
        	mDualScreenShrinkLeftButton.setVisibility(0);
        	mDualScreenShrinkRightButton.setVisibility(4);
        }
    }
    
    public void hideDualScreenShrinkButton() {
        mDualScreenShrinkLeftButton.setVisibility(4);
        mDualScreenShrinkRightButton.setVisibility(4);
    }
    
    /**
     * Re-derives each indicator from the stored settings. Here the low-light indicator needs auto
     * night detection mode 1 and either shooting mode 0 or mode 59 with colour tune 0. Cover mode
     * hides the whole row last, whatever the single indicators' states.
     */
    public void refreshAllIndicator() {
        setFlashIndicator(mActivityContext.getCameraSettings().getFlashMode());
        setTimerIndicator(mActivityContext.getCameraSettings().getTimer());
        setStorageIndicator(mActivityContext.getCameraSettings().getStorage());
        setHDRIndicator(mActivityContext.getCameraSettings().getCameraHDR());
        if(mActivityContext.getCameraSettings().getCameraVoiceCommand() == 1) {
            setVoiceStatus(0);
        } else {
            mVoiceIndicator.setVisibility(4);
        }

        showShootingModeIndicator();
        
        if(mActivityContext.getCameraSettings().getAutoNightDetectionMode() == 1 
                && (mActivityContext.getCameraSettings().getShootingMode() == 0 
                || (mActivityContext.getCameraSettings().getShootingMode() == 59 
                && mActivityContext.getCameraSettings().getColorTune() == 0))){
            showAutoNightDetectionIndicator(0);
            if(mActivityContext.isLowLightDetected()) {
                setAutoNightDetectionIndicator(0);
            } else {
                setAutoNightDetectionIndicator(1);
            }
        } else {
            showAutoNightDetectionIndicator(4);
        }

        setRecordingModeIndicator(mActivityContext.getCameraSettings().getCamcorderRecordingMode());
        setRemainCount(mRemainCount);
        if(mActivityContext.getCameraSettings().isCoverMode()) {
            mIndicatorGroup.setVisibility(4);
        }
        setGuideLine(mActivityContext.getCameraSettings().getGuideline());
    }

    /**
     * Guide lines follow this menu's show and hide only when the guideline setting is 1.
     */
    @Override
    public void onShow() {
        if(mActivityContext != null && mActivityContext.getCameraSettings() != null) {
            if(mActivityContext.getCameraSettings().getGuideline() == 1 &&
                    mGuideLineView != null) {
                mGuideLineView.setVisibility(0);
            }
        }
    }
    
    @Override
    public void onHide() {
        if(mActivityContext != null && mActivityContext.getCameraSettings() != null) {
            if(mActivityContext.getCameraSettings().getGuideline() == 1 &&
                    mGuideLineView != null) {
                mGuideLineView.setVisibility(4);
            }
        }
    }
    
    /**
     * Orientations 0 and 2 show the top and bottom bars, and 1 and 3 the side bars; other values
     * change nothing. Returns early if any bar is missing.
     */
    public void showCropArea(int orientation) {
        Log.v(TAG, "showCropArea");
        
        if(mCropLandscapeDownArea == null
                || mCropLandscapeUpArea == null
                || mCropPortraitDownArea == null
                || mCropPortraitUpArea == null) {
            Log.v(TAG, "return, because some cropArea is null");
            return;
        }
        
        switch (orientation) {
            case 0 : 
            case 2 : { 
                mCropLandscapeUpArea.setVisibility(0);
                mCropLandscapeDownArea.setVisibility(0);
                mCropPortraitUpArea.setVisibility(4);
                mCropPortraitDownArea.setVisibility(4);
                break;
            }
            case 1 : 
            case 3 : {
                mCropLandscapeUpArea.setVisibility(4);
                mCropLandscapeDownArea.setVisibility(4);
                mCropPortraitUpArea.setVisibility(0);
                mCropPortraitDownArea.setVisibility(0);
                break;
            }
            default:
                break;
        }
    }
    
    public void hideCropArea() {
        Log.v(TAG, "hideCropArea");
        
        if(mCropLandscapeDownArea == null
                || mCropLandscapeUpArea == null
                || mCropPortraitDownArea == null
                || mCropPortraitUpArea == null) {
            return;
        }
        mCropLandscapeUpArea.setVisibility(4);
        mCropLandscapeDownArea.setVisibility(4);
        mCropPortraitUpArea.setVisibility(4);
        mCropPortraitDownArea.setVisibility(4);        
    }
    
    private void hideShootingModeIndicator() {
        if(mShootingModeIndicatorGroup == null) {
            return;
        } else {
            mShootingModeIndicatorGroup.setVisibility(4);
        }
    }

    /**
     * These show/hide calls skip the mode rules that setFlashIndicator, setHDRIndicator and
     * setTimerIndicator apply.
     */
    public void hideFlashIndicator() {
        mIndicatorGroup.setVisibility(mFlashIndicator, 4);
    }

    public void showFlashIndicator() {
        mIndicatorGroup.setVisibility(mFlashIndicator, 0);
    }

    public void hideHDRIndicator() {
        mIndicatorGroup.setVisibility(mHDRIndicator, 4);
    }

    public void showHDRIndicator() {
        mIndicatorGroup.setVisibility(mHDRIndicator, 0);
    }

    public void hideTimerIndicator() {
        mIndicatorGroup.setVisibility(mTimerIndicator, 4);
    }

    public void showTimerIndicator() {
        mIndicatorGroup.setVisibility(mTimerIndicator, 0);
    }

    /**
     * Shown only for view mode 0 with a wide resolution; any other case hides it.
     */
    public void setViewModeIndicator(int mode) {
        if (mActivityContext == null || mViewModeIndicator == null) {
            return;
        }

        if (mode == 0
                && CameraResolution.isWideResolution(mActivityContext.getCameraSettings().getCameraResolution())) {
            mIndicatorGroup.setVisibility(mViewModeIndicator, 0);
            mViewModeIndicator.setViewMode(mode);
        } else {
            mIndicatorGroup.setVisibility(mViewModeIndicator, 4);
        }
        mActivityContext.getMainHandler().removeCallbacks(mHideViewModeIndicator);
        mActivityContext.getMainHandler().postDelayed(mHideViewModeIndicator, VIEW_MODE_INDICATOR_TIMEOUT);
    }

    public void hideViewModeIndicator() {
        if (mIndicatorGroup != null) {
            mIndicatorGroup.setVisibility(mViewModeIndicator, 4);
        }
    }

    public void setClipMoviePreviewCropRect(int collageType) {
        if(mClipMovieCropRect != null) {
            mClipMovieCropRect.setPreviewCropRect(collageType);
        }
    }

    /**
     * Shown when there is no activity or clip-movie mode is on, and only if the crop rect exists.
     */
    public void showClipMoviePreviewCropRect(int orientation) {
        if((mActivityContext == null || mActivityContext.getCameraSettings().isClipMovieMode())
                && mClipMovieCropRect != null) {
            mClipMovieCropRect.showPreviewCropRect(orientation);
            mClipMovieCropRect.setVisibility(0);
        }
    }
    
    /**
     * Types 5, 6, 8 and 9 set and show the crop for the current orientation; any other type hides
     * it.
     */
    public void refreshClipMoviePreviewCropRect(int type) {
        switch (type) {
            case 5:
            case 6:
            case 8:
            case 9: {
                setClipMoviePreviewCropRect(type);
                showClipMoviePreviewCropRect(mOrientation);
                break;
            }
            default:
                hideClipMoviePreviewCropRect();
                break;
        }
    }
    
    public void hideClipMoviePreviewCropRect() {
        if(mClipMovieCropRect != null) {
            mClipMovieCropRect.hidePreviewCropRect();
            mClipMovieCropRect.setVisibility(4);
        }
    }
    
    public void showTouchEVSlider() {
        if (mTouchEVSliderGroup != null) {
            mTouchEVSliderGroup.showTouchEVSlider();
        }
    }

    public void hideTouchEVSlider() {
        if (mTouchEVSliderGroup != null) {
            mTouchEVSliderGroup.hideTouchEVSlider();
        }
    }

    public void onTouchEVStepChanged(int direction) {
        if (mTouchEVSliderGroup != null) {
            mTouchEVSliderGroup.onTouchEVStepChanged(direction);
        }
    }
    
    /**
     * Square and normal resolutions clip to the full real screen height. Other resolutions clip to
     * a SCREEN_HEIGHT band centred in LCD_HEIGHT: with LCD 2220 and layout 1920, the band runs
     * from 150 to 2070.
     */
    public void setMenuViewGroupClipRect(){
        if(mActivityContext != null
                && mActivityContext.getCameraSettings() != null
                && getMenuViewGroup() != null) {
            Rect clipRect = new Rect();
            if(CameraResolution.isSquareResolution(mActivityContext.getCameraSettings().getCameraResolution())) {
                clipRect.set(0, 0, SCREEN_WIDTH, REAL_SCREEN_HEIGHT);
            } else if (CameraResolution.isNormalResolution(mActivityContext.getCameraSettings().getCameraResolution())) {
                clipRect.set(0, 0, SCREEN_WIDTH, REAL_SCREEN_HEIGHT);
            } else {
                int clipTop = (LCD_HEIGHT - SCREEN_HEIGHT) / 2;
                clipRect.set(0, clipTop, SCREEN_WIDTH, clipTop + SCREEN_HEIGHT);
            }
            getMenuViewGroup().setClipping(false);
            getMenuViewGroup().setClipRect(clipRect);
        }
    }
}
