/*
 * Runs the camera's multi-frame "magic shot" flow on a GL view tree. A progress group counts the
 * captured frames, then a select menu of up to five icon-and-label items lets the user pick an
 * editing mode, which is handed to an external studio activity through an explicit Intent. The
 * Camera activity calls init to build the select views, setOutputFile to place the temporary
 * capture file, setCaptureProgressIncreased once per frame, pushInputString with the saved burst
 * file, and showSelectLayout with a bitmask of available modes. mCaptureCount, mSelectMode and
 * mInputPath are the shared state that the back-key, pause, click and launch paths read and reset.
 */
package com.sec.android.app.camera.glwidget;

import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraResolution;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.CheckMemory;
import com.sec.android.app.camera.ImageSavingUtils;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLProgressBar;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

import java.io.File;
import java.util.Locale;

public class TwGLMagicMenu extends MenuBase implements TwGLView.OnOrientationChangedListener {
    protected static final String TAG = "TwGLMagicMenu";

    /**
     * Package of the external studio; launchMagicStudio checks it is enabled and shows the
     * disabled-application popup instead of launching when it is not.
     */
    private static final String MAGIC_SHOT_PACKAGE = "com.arcsoft.magicshotstudio";
    private static final float MAGIC_TEXT_SHADOW_RADIUS = 1.0f;

    /**
     * Free space this menu asks for through getRequiredStorageSize: 25 MiB (26,214,400 bytes) for
     * the rear camera and 10 MiB (10,485,760 bytes) for the front one. The int products fit in an
     * int, so the cast to long loses nothing.
     */
    public static final long REQUIRED_STORAGE_SIZE_REAR = (long) (25 * 1024 * 1024);
    public static final long REQUIRED_STORAGE_SIZE_FRONT = (long) (10 * 1024 * 1024);

    // Progress Group
    private static int MAGIC_MAX_IMAGE_COUNT = 32;
    /**
     * Frames per burst: 32 for the rear camera and 16 for the front. init and
     * setCaptureProgressIncreased copy one of them into mMaxImageCount according to camera facing.
     */
    private static int MAGIC_FRONT_MAX_IMAGE_COUNT = 16;
    /**
     * Scale of the progress bar. Progress is a whole percentage of mMaxImageCount frames, so the
     * bar's max is 100 whatever the frame count.
     */
    private static int MAGIC_MAX_PROGRESS_COUNT = 100;
    private static final int PROGRESS_GROUP_HEIGHT = (int) TwGLContext.getDimension(R.dimen.magicshot_progress_group_height);
    /**
     * Left-top of the progress group for rotation indices 0 to 3, following the _0/_90/_180/_270
     * resource suffixes. Entry 0 is passed to the constructor, and init installs entries 1 to 3.
     */
    private static final int[] CAPTURE_PROGRESS_X = {(int) TwGLContext.getDimension(R.dimen.magicshot_capture_progressbar_x_0),
            (int) TwGLContext.getDimension(R.dimen.magicshot_capture_progressbar_x_90),
            (int) TwGLContext.getDimension(R.dimen.magicshot_capture_progressbar_x_180),
            (int) TwGLContext.getDimension(R.dimen.magicshot_capture_progressbar_x_270)};
    private static final int[] CAPTURE_PROGRESS_Y = {(int) TwGLContext.getDimension(R.dimen.magicshot_capture_progressbar_y_0),
            (int) TwGLContext.getDimension(R.dimen.magicshot_capture_progressbar_y_90),
            (int) TwGLContext.getDimension(R.dimen.magicshot_capture_progressbar_y_180),
            (int) TwGLContext.getDimension(R.dimen.magicshot_capture_progressbar_y_270)};
    private static final int CAPTURE_PROGRESS_WIDTH = (int) TwGLContext.getDimension(R.dimen.magicshot_progressbar_width);
    private static final int CAPTURE_PROGRESS_HEIGHT = (int) TwGLContext.getDimension(R.dimen.magicshot_progressbar_height);
    private static final int PROGRESSBAR_TEXT_HEIGHT = (int) TwGLContext.getDimension(R.dimen.magicshot_progressbar_text_height);
    private static final int PROGRESSBAR_TEXT_BOTTOM_PADDING = (int) TwGLContext.getDimension(R.dimen.magicshot_progressbar_text_bottom_padding);
    private static final float PROGRESSBAR_TEXT_SIZE = (float) TwGLContext.getInteger(R.integer.capture_progressbar_text_size);
    // Select Group
    private static final int SELECT_ITEM_WIDTH = (int) TwGLContext.getDimension(R.dimen.magic_select_item_width);

    /**
     * The front camera lays out only BestPhoto and BestFace, both at the same x resource. The rear
     * layout below has five item positions.
     */
    private static final int SELECT_FRONT_ITEM1_POS_X = (int) TwGLContext.getDimension(R.dimen.magic_select_front_item_pos_x);
    private static final int SELECT_FRONT_ITEM1_POS_Y = (int) TwGLContext.getDimension(R.dimen.magic_select_front_item1_pos_y);
    private static final int SELECT_FRONT_ITEM2_POS_X = (int) TwGLContext.getDimension(R.dimen.magic_select_front_item_pos_x);
    private static final int SELECT_FRONT_ITEM2_POS_Y = (int) TwGLContext.getDimension(R.dimen.magic_select_front_item2_pos_y);
    private static final int SELECT_ITEM1_POS_X = (int) TwGLContext.getDimension(R.dimen.magic_select_item1_pos_x);
    private static final int SELECT_ITEM1_POS_Y = (int) TwGLContext.getDimension(R.dimen.magic_select_item1_pos_y);
    private static final int SELECT_ITEM2_POS_X = (int) TwGLContext.getDimension(R.dimen.magic_select_item2_pos_x);
    private static final int SELECT_ITEM2_POS_Y = (int) TwGLContext.getDimension(R.dimen.magic_select_item2_pos_y);
    private static final int SELECT_ITEM3_POS_X = (int) TwGLContext.getDimension(R.dimen.magic_select_item3_pos_x);
    private static final int SELECT_ITEM3_POS_Y = (int) TwGLContext.getDimension(R.dimen.magic_select_item3_pos_y);
    private static final int SELECT_ITEM4_POS_X = (int) TwGLContext.getDimension(R.dimen.magic_select_item4_pos_x);
    private static final int SELECT_ITEM4_POS_Y = (int) TwGLContext.getDimension(R.dimen.magic_select_item4_pos_y);
    private static final int SELECT_ITEM5_POS_X = (int) TwGLContext.getDimension(R.dimen.magic_select_item5_pos_x);
    private static final int SELECT_ITEM5_POS_Y = (int) TwGLContext.getDimension(R.dimen.magic_select_item5_pos_y);

    /**
     * The plain label width is used by rotations 0 and 2, and also by Drama in every rotation. The
     * _S, _VERTICAL and _BESTPHOTO variants size the other labels in rotations 1 and 3, both when
     * init places them and when updateAlign resizes them.
     */
    private static final int SELECT_ITEM_TEXT_WIDTH = (int) TwGLContext.getDimension(R.dimen.magic_select_item_text_width);
    private static final int SELECT_ITEM_TEXT_WIDTH_S = (int) TwGLContext.getDimension(R.dimen.magic_select_item_text_width_s);
    private static final int SELECT_ITEM_TEXT_WIDTH_VERTICAL = (int) TwGLContext.getDimension(R.dimen.magic_select_item_text_width_vertical);
    private static final int SELECT_ITEM_TEXT_WIDTH_VERTICAL_FRONT_CAMERA_OFFSET = (int) TwGLContext
            .getDimension(R.dimen.magic_select_item_text_width_vertical_front_camera_offset);
    private static final int SELECT_ITEM_TEXT_WIDTH_VERTICAL_BESTPHOTO = (int) TwGLContext
            .getDimension(R.dimen.magic_select_item_text_width_bestphoto_vertical);
    private static final int SELECT_ITEM_TEXT_HEIGHT = (int) TwGLContext.getDimension(R.dimen.magic_select_item_text_height);
    private static final int SELECT_ITEM_TEXT_MARGIN_H = (int) TwGLContext.getDimension(R.dimen.magic_select_item_text_margin_h);
    private static final int SELECT_ITEM_TEXT_SIZE = TwGLContext.getInteger(R.integer.magic_shot_item_text_size);

    private static final int SELECT_MENU_BG_POS_X = (int) TwGLContext.getDimension(R.dimen.magic_menu_bg_pos_x);
    private static final int SELECT_MENU_BG_POS_Y = (int) TwGLContext.getDimension(R.dimen.magic_menu_bg_pos_y);
    private static final int SELECT_MENU_WIDTH = (int) TwGLContext.getDimension(R.dimen.screen_full_width);
    private static final int SELECT_MENU_HEIGHT = (int) TwGLContext.getDimension(R.dimen.screen_full_height);

    private static final int MAGIC_TEXT_SHADOW_OFFSET = TwGLContext.getInteger(R.integer.magic_text_shadow_offset);
    private static final int MAGIC_PROGRESS_TEXT_SHADOW_OFFSET = TwGLContext.getInteger(R.integer.magic_progress_text_shadow_offset);
    private static final int MAGIC_TEXT_SHADOW_COLOR = TwGLContext.getColor(R.color.default_black_color);

    private static final int SHOOTINGMODE_TEXT_SHADOW_OFFSET = TwGLContext.getInteger(R.integer.indicator_shootingmode_text_shadow_offset);
    /**
     * Activity class for each select mode, indexed by mSelectMode: 0 is the main screen, then 1
     * BestFace, 2 BestPhoto, 3 Eraser, 4 Drama and 5 PicMotion. These are the same values onClick
     * assigns.
     */
    private static final String[] MAGIC_SHOT_MODES = { "com.arcsoft.magicshotstudio.Main", "com.arcsoft.magicshotstudio.BestFace",
            "com.arcsoft.magicshotstudio.BestPhoto", "com.arcsoft.magicshotstudio.Eraser", "com.arcsoft.magicshotstudio.Drama",
            "com.arcsoft.magicshotstudio.PicMotion" };

    static protected final int DISABLE_MENU = 0;
    static protected final int ENABLE_MENU = 1;

    // Progress Group
    private TwGLViewGroup mProgressGroup;
    private TwGLProgressBar mCaptureProgressBar;
    private TwGLText mProgressText;
    /**
     * Frames captured in the current burst. A non-zero value makes onBack stop the burst instead
     * of leaving, and it is the numerator of the progress percentage; reset sets it back to 0.
     */
    private int mCaptureCount = 0;
    /**
     * Frames expected per burst (16 or 32). It stays 0 until init or setCaptureProgressIncreased
     * runs, and getCaptureProgressIncreased divides by it.
     */
    private int mMaxImageCount = 0;

    // Select Group
    private TwGLViewGroup mParentView;
    private TwGLViewGroup mSelectMenu;
    private TwGLImage mSelectMenuBG;
    private TwGLButton mBestPhotoButton;
    private TwGLButton mBestFaceButton;
    private TwGLButton mEraserButton;
    private TwGLButton mDramaButton;
    private TwGLButton mPicMotionButton;

    private TwGLText mBestPhotoText;
    private TwGLText mBestFaceText;
    private TwGLText mDramaText;
    private TwGLText mEraserText;
    private TwGLText mPicMotionText;

    /**
     * Path of the saved burst file, sent to the studio as the sef_file_name extra. While it is
     * null, launchMagicStudio only logs and starts nothing.
     */
    private String mInputPath = null;
    /**
     * Index into MAGIC_SHOT_MODES, also sent as the select_mode extra. It is 0 after init or reset
     * and 1 to 5 after an item click.
     */
    private int mSelectMode = 0;
    /**
     * Last orientation index stored by onOrientationChanged; its values 0 to 3 select the branch
     * in updateAlign.
     */
    private int mOrientation = 0;
    /**
     * Temporary capture file name inside the image-saving directory. It is null until init assigns
     * it, so init must run before setOutputFile and removeTempFile.
     */
    private String mTempFileName;

    protected CameraSettings mCameraSettings = null;
    private int DEFAULT_TEXT_COLOR = TwGLContext.getColor(R.color.default_white_color);
    /**
     * Notified when onPause abandons a capture. onPause calls it with no null check, so it must be
     * set before the menu can be paused.
     */
    private OnMagicCaptureCancelListener mListener;

    /**
     * Callback that onPause uses to report an abandoned capture.
     */
    public interface OnMagicCaptureCancelListener {
        public void onMagicCaptureCancelled();
    }

    public void setOnMagicCaptureCancelledListener(OnMagicCaptureCancelListener listener) {
        mListener = listener;
    }

    /**
     * Builds only the progress group, which lives until clear; init builds the select menu later.
     * The percentage text sits at y=0, and the bar starts below it at text height plus bottom
     * padding. The text box is centred horizontally: with an illustrative group width of 400 and
     * text width 200, its left edge is 400/2 - 200/2 = 100.
     */
    public TwGLMagicMenu(Camera activityContext, int viewId, TwGLViewGroup glParentView, MenuResourceDepot menuResourceDepot) {
        super(activityContext, viewId, glParentView, menuResourceDepot, 6, true);

        mParentView = glParentView;
        // Fetched once here; camera facing, storage and resolution are all read from this object
        // throughout the menu.
        mCameraSettings = mActivityContext.getCameraSettings();
        setCaptureEnabled(true);
        // setCaptureProgressIncreased turns this off with each frame, and reset turns it back on.
        setTouchHandled(true);

        mProgressGroup = new TwGLViewGroup(activityContext.getGLContext(), CAPTURE_PROGRESS_X[0], CAPTURE_PROGRESS_Y[0], CAPTURE_PROGRESS_WIDTH,
                PROGRESS_GROUP_HEIGHT);
        // Hidden until the first frame arrives; setCaptureProgressIncreased shows it when it finds
        // the group invisible.
        mProgressGroup.setVisibility(View.INVISIBLE);
        mProgressGroup.setRotatable(true);

        mCaptureProgressBar = new TwGLProgressBar(activityContext.getGLContext(), 0, PROGRESSBAR_TEXT_BOTTOM_PADDING + PROGRESSBAR_TEXT_HEIGHT,
                CAPTURE_PROGRESS_WIDTH, CAPTURE_PROGRESS_HEIGHT, R.drawable.camera_popup_progress_bar_bg, R.drawable.camera_popup_progress_bar_primary);
        mProgressGroup.addView(mCaptureProgressBar);

        mProgressText = new TwGLText(activityContext.getGLContext(), CAPTURE_PROGRESS_WIDTH / 2 - SELECT_ITEM_TEXT_WIDTH / 2, 0, SELECT_ITEM_TEXT_WIDTH,
                SELECT_ITEM_TEXT_HEIGHT, "", PROGRESSBAR_TEXT_SIZE);
        mProgressText.setShadowLayer(true, MAGIC_TEXT_SHADOW_RADIUS, 0, MAGIC_PROGRESS_TEXT_SHADOW_OFFSET, MAGIC_TEXT_SHADOW_COLOR);
        mProgressText.setShadowOffset(0, SHOOTINGMODE_TEXT_SHADOW_OFFSET);
        mProgressText.setAlign(2, 2);
        mProgressGroup.addView(mProgressText);
        // Added to the parent only once. init never rebuilds this group and only sets its anchors
        // for the other rotations.
        glParentView.addView(mProgressGroup);

    }

    /**
     * Builds the select menu for the current camera facing. It must run before hideSelectLayout,
     * showSelectLayout or updateAlign, which use the buttons and labels without null checks. On a
     * repeat call each existing view is cleared before it is replaced, so the old GL views are
     * released. It also recomputes mMaxImageCount, sets the temp file name and resets mSelectMode
     * to 0.
     */
    public void init() {

        // Left-top of the progress group for rotation indices 1 to 3; index 0 was given to the
        // constructor.
        mProgressGroup.setLeftTop(1, CAPTURE_PROGRESS_X[1], CAPTURE_PROGRESS_Y[1]);
        mProgressGroup.setLeftTop(2, CAPTURE_PROGRESS_X[2], CAPTURE_PROGRESS_Y[2]);
        mProgressGroup.setLeftTop(3, CAPTURE_PROGRESS_X[3], CAPTURE_PROGRESS_Y[3]);

        mMaxImageCount = (mCameraSettings.isFrontCamera()) ? MAGIC_FRONT_MAX_IMAGE_COUNT : MAGIC_MAX_IMAGE_COUNT;
        mCaptureProgressBar.setMax(MAGIC_MAX_PROGRESS_COUNT);
        // Shows "count/max", for example "0/32" on the rear camera. Once frames arrive,
        // setCaptureProgressIncreased replaces this with a percentage.
        mProgressText.setText(Integer.toString(mCaptureCount) + "/" + Integer.toString(mMaxImageCount));

        if (mSelectMenu != null) {
            mSelectMenu.clear();
            mSelectMenu = null;
        }
        // Full-screen group that holds the background, icons and labels; it stays hidden until
        // showSelectLayout.
        mSelectMenu = new TwGLViewGroup(mActivityContext.getGLContext(), 0, 0, SELECT_MENU_WIDTH, SELECT_MENU_HEIGHT);
        mSelectMenu.setVisibility(View.INVISIBLE);

        if (mSelectMenuBG != null) {
            mSelectMenuBG.clear();
            mSelectMenuBG = null;
        }
        mSelectMenuBG = new TwGLImage(mActivityContext.getGLContext(), SELECT_MENU_BG_POS_X, SELECT_MENU_BG_POS_Y, R.drawable.camera_mode_bg);
        mSelectMenuBG.setVisibility(View.INVISIBLE);

        // BestPhoto and BestFace take the front positions when the front camera is active. Their
        // coordinates are kept in locals because the labels and per-rotation anchors below are
        // derived from them.
        int bestphoto_pos_x = (mCameraSettings.isFrontCamera()) ? SELECT_FRONT_ITEM1_POS_X : SELECT_ITEM1_POS_X;
        int bestphoto_pos_y = (mCameraSettings.isFrontCamera()) ? SELECT_FRONT_ITEM1_POS_Y : SELECT_ITEM1_POS_Y;
        if (mBestPhotoButton != null){
            mBestPhotoButton.clear();
            mBestPhotoButton = null;
        }
        // Every button gets the same setup: a title, rotatable, this menu as click listener, not
        // draggable, and hidden. onClick identifies the tapped item by comparing the view with
        // these fields, so a rebuilt button must be stored back in its field.
        mBestPhotoButton = new TwGLButton(mActivityContext.getGLContext(), bestphoto_pos_x, bestphoto_pos_y,
                R.drawable.camera_burstshot_icon_bestphoto, R.drawable.camera_burstshot_icon_bestphoto_press, R.drawable.camera_burstshot_icon_bestphoto_dim, 0);
        mBestPhotoButton.setTitle(mActivityContext.getString(R.string.SM_BEST_PHOTO));
        mBestPhotoButton.setRotatable(true);
        mBestPhotoButton.setOnClickListener(this);
        mBestPhotoButton.setDraggable(false);
        mBestPhotoButton.setVisibility(View.INVISIBLE);

        int bestface_pos_x = (mCameraSettings.isFrontCamera()) ? SELECT_FRONT_ITEM2_POS_X : SELECT_ITEM2_POS_X;
        int bestface_pos_y = (mCameraSettings.isFrontCamera()) ? SELECT_FRONT_ITEM2_POS_Y : SELECT_ITEM2_POS_Y;
        if (mBestFaceButton != null){
            mBestFaceButton.clear();
            mBestFaceButton = null;
        }
        mBestFaceButton = new TwGLButton(mActivityContext.getGLContext(), bestface_pos_x, bestface_pos_y, R.drawable.camera_burstshot_icon_bestface,
                R.drawable.camera_burstshot_icon_bestface_press, R.drawable.camera_burstshot_icon_bestface_dim, 0);
        mBestFaceButton.setTitle(mActivityContext.getString(R.string.SM_BEST_FACE));
        mBestFaceButton.setRotatable(true);
        mBestFaceButton.setOnClickListener(this);
        mBestFaceButton.setDraggable(false);
        mBestFaceButton.setVisibility(View.INVISIBLE);

        if (mDramaButton != null){
            mDramaButton.clear();
            mDramaButton = null;
        }
        mDramaButton = new TwGLButton(mActivityContext.getGLContext(), SELECT_ITEM3_POS_X, SELECT_ITEM3_POS_Y, R.drawable.camera_burstshot_icon_drama,
                R.drawable.camera_burstshot_icon_drama_press, R.drawable.camera_burstshot_icon_drama_dim, 0);
        mDramaButton.setTitle(mActivityContext.getString(R.string.SM_DRAMA));
        mDramaButton.setRotatable(true);
        mDramaButton.setOnClickListener(this);
        mDramaButton.setDraggable(false);
        mDramaButton.setVisibility(View.INVISIBLE);

        if (mEraserButton != null){
            mEraserButton.clear();
            mEraserButton = null;
        }
        mEraserButton = new TwGLButton(mActivityContext.getGLContext(), SELECT_ITEM4_POS_X, SELECT_ITEM4_POS_Y, R.drawable.camera_burstshot_icon_eraser,
                R.drawable.camera_burstshot_icon_eraser_press, R.drawable.camera_burstshot_icon_eraser_dim, 0);
        mEraserButton.setTitle(mActivityContext.getString(R.string.SM_ERASER));
        mEraserButton.setRotatable(true);
        mEraserButton.setOnClickListener(this);
        mEraserButton.setDraggable(false);
        mEraserButton.setVisibility(View.INVISIBLE);

        if (mPicMotionButton != null){
            mPicMotionButton.clear();
            mPicMotionButton = null;
        }
        mPicMotionButton = new TwGLButton(mActivityContext.getGLContext(), SELECT_ITEM5_POS_X, SELECT_ITEM5_POS_Y,
                R.drawable.camera_burstshot_icon_pic_motion, R.drawable.camera_burstshot_icon_pic_motion_press,
                R.drawable.camera_burstshot_icon_pic_motion_dim, 0);
        mPicMotionButton.setTitle(mActivityContext.getString(R.string.SM_PICMOTION));
        mPicMotionButton.setRotatable(true);
        mPicMotionButton.setOnClickListener(this);
        mPicMotionButton.setDraggable(false);
        mPicMotionButton.setVisibility(View.INVISIBLE);

        // Only this label registers as orientation listener, so only this one is detached before
        // being cleared. Its callback re-aligns all five labels.
        if (mBestPhotoText != null){
            mBestPhotoText.setOnOrientationChangedListener(null);
            mBestPhotoText.clear();
            mBestPhotoText = null;
        }

        // In rotation 0 each label sits left of its icon and a margin below the icon's top, with
        // its box ending one margin before the icon's x. With illustrative values (icon x 600,
        // label width 200, margin 10) the label spans 390 to 590.
        mBestPhotoText = new TwGLText(mActivityContext.getGLContext(), (bestphoto_pos_x - SELECT_ITEM_TEXT_WIDTH - SELECT_ITEM_TEXT_MARGIN_H), (SELECT_ITEM_TEXT_MARGIN_H + bestphoto_pos_y),
                SELECT_ITEM_TEXT_WIDTH, SELECT_ITEM_TEXT_HEIGHT, mActivityContext.getString(R.string.SM_BEST_PHOTO),
                SELECT_ITEM_TEXT_SIZE, DEFAULT_TEXT_COLOR, false);
        mBestPhotoText.setShadowLayer(true, MAGIC_TEXT_SHADOW_RADIUS, MAGIC_TEXT_SHADOW_OFFSET, MAGIC_TEXT_SHADOW_OFFSET, MAGIC_TEXT_SHADOW_COLOR);
        mBestPhotoText.setRotatable(true);
        mBestPhotoText.setTextFont(Util.getRobotoLightFont());
        // The only orientation listener in the menu; onOrientationChanged is reached through this
        // label alone.
        mBestPhotoText.setOnOrientationChangedListener(this);
        mBestPhotoText.setAlign(3, 2);
        mBestPhotoText.setVisibility(View.INVISIBLE);

        if (mBestFaceText != null){
            mBestFaceText.clear();
            mBestFaceText = null;
        }
        mBestFaceText = new TwGLText(mActivityContext.getGLContext(), (bestface_pos_x - SELECT_ITEM_TEXT_WIDTH - SELECT_ITEM_TEXT_MARGIN_H), (SELECT_ITEM_TEXT_MARGIN_H + bestface_pos_y),
                SELECT_ITEM_TEXT_WIDTH, SELECT_ITEM_TEXT_HEIGHT, mActivityContext.getString(R.string.SM_BEST_FACE),
                SELECT_ITEM_TEXT_SIZE, DEFAULT_TEXT_COLOR, false);
        mBestFaceText.setShadowLayer(true, MAGIC_TEXT_SHADOW_RADIUS, MAGIC_TEXT_SHADOW_OFFSET, MAGIC_TEXT_SHADOW_OFFSET, MAGIC_TEXT_SHADOW_COLOR);
        mBestFaceText.setRotatable(true);
        mBestFaceText.setTextFont(Util.getRobotoLightFont());
        mBestFaceText.setAlign(3, 2);
        mBestFaceText.setVisibility(View.INVISIBLE);

        if (mDramaText != null){
            mDramaText.clear();
            mDramaText = null;
        }
        mDramaText = new TwGLText(mActivityContext.getGLContext(), (SELECT_ITEM3_POS_X - SELECT_ITEM_TEXT_WIDTH - SELECT_ITEM_TEXT_MARGIN_H), (SELECT_ITEM3_POS_Y
                + SELECT_ITEM_TEXT_MARGIN_H), SELECT_ITEM_TEXT_WIDTH, SELECT_ITEM_TEXT_HEIGHT, mActivityContext.getString(R.string.SM_DRAMA), SELECT_ITEM_TEXT_SIZE,
                DEFAULT_TEXT_COLOR, false);
        mDramaText.setShadowLayer(true, MAGIC_TEXT_SHADOW_RADIUS, MAGIC_TEXT_SHADOW_OFFSET, MAGIC_TEXT_SHADOW_OFFSET, MAGIC_TEXT_SHADOW_COLOR);
        mDramaText.setRotatable(true);
        mDramaText.setTextFont(Util.getRobotoLightFont());
        mDramaText.setAlign(3, 2);
        mDramaText.setVisibility(View.INVISIBLE);

        if (mEraserText != null){
            mEraserText.clear();
            mEraserText = null;
        }
        mEraserText = new TwGLText(mActivityContext.getGLContext(), (SELECT_ITEM4_POS_X - SELECT_ITEM_TEXT_WIDTH - SELECT_ITEM_TEXT_MARGIN_H), (SELECT_ITEM4_POS_Y
                + SELECT_ITEM_TEXT_MARGIN_H), SELECT_ITEM_TEXT_WIDTH, SELECT_ITEM_TEXT_HEIGHT, mActivityContext.getString(R.string.SM_ERASER), SELECT_ITEM_TEXT_SIZE,
                DEFAULT_TEXT_COLOR, false);
        mEraserText.setShadowLayer(true, MAGIC_TEXT_SHADOW_RADIUS, MAGIC_TEXT_SHADOW_OFFSET, MAGIC_TEXT_SHADOW_OFFSET, MAGIC_TEXT_SHADOW_COLOR);
        mEraserText.setRotatable(true);
        mEraserText.setTextFont(Util.getRobotoLightFont());
        mEraserText.setAlign(3, 2);
        mEraserText.setVisibility(View.INVISIBLE);

        if (mPicMotionText != null){
            mPicMotionText.clear();
            mPicMotionText = null;
        }
        mPicMotionText = new TwGLText(mActivityContext.getGLContext(), (SELECT_ITEM5_POS_X - SELECT_ITEM_TEXT_WIDTH - SELECT_ITEM_TEXT_MARGIN_H),
                (SELECT_ITEM5_POS_Y + SELECT_ITEM_TEXT_MARGIN_H), SELECT_ITEM_TEXT_WIDTH, SELECT_ITEM_TEXT_HEIGHT,
                mActivityContext.getString(R.string.SM_PICMOTION), SELECT_ITEM_TEXT_SIZE, DEFAULT_TEXT_COLOR, false);
        mPicMotionText.setShadowLayer(true, MAGIC_TEXT_SHADOW_RADIUS, MAGIC_TEXT_SHADOW_OFFSET, MAGIC_TEXT_SHADOW_OFFSET, MAGIC_TEXT_SHADOW_COLOR);
        mPicMotionText.setRotatable(true);
        mPicMotionText.setTextFont(Util.getRobotoLightFont());
        mPicMotionText.setAlign(3, 2);
        mPicMotionText.setVisibility(View.INVISIBLE);

        // The background is inserted as child 0, ahead of the icons and labels added after it.
        mSelectMenu.addView(0, mSelectMenuBG);
        mSelectMenu.addView(mBestPhotoButton);
        mSelectMenu.addView(mBestFaceButton);
        mSelectMenu.addView(mDramaButton);
        mSelectMenu.addView(mEraserButton);
        mSelectMenu.addView(mPicMotionButton);

        mSelectMenu.addView(mBestPhotoText);
        mSelectMenu.addView(mBestFaceText);
        mSelectMenu.addView(mEraserText);
        mSelectMenu.addView(mDramaText);
        mSelectMenu.addView(mPicMotionText);

        // Attached to the parent on each init; the previous select group was cleared above.
        mParentView.addView(mSelectMenu);

        // The icon anchor moves by SELECT_ITEM_WIDTH along x for index 1, along both axes for
        // index 2 and along y for index 3, so the four anchors trace the corners of the icon's
        // square. For example, an icon at (600, 300) with width 100 gets (700, 300), (700, 400)
        // and (600, 400).
        mBestPhotoButton.setLeftTop(1, SELECT_ITEM_WIDTH + bestphoto_pos_x, bestphoto_pos_y);
        mBestFaceButton.setLeftTop(1, SELECT_ITEM_WIDTH + bestface_pos_x, bestface_pos_y);
        mDramaButton.setLeftTop(1, SELECT_ITEM3_POS_X + SELECT_ITEM_WIDTH, SELECT_ITEM3_POS_Y);
        mEraserButton.setLeftTop(1, SELECT_ITEM4_POS_X + SELECT_ITEM_WIDTH, SELECT_ITEM4_POS_Y);
        mPicMotionButton.setLeftTop(1, SELECT_ITEM5_POS_X + SELECT_ITEM_WIDTH, SELECT_ITEM5_POS_Y);

        mBestPhotoButton.setLeftTop(2, SELECT_ITEM_WIDTH + bestphoto_pos_x, SELECT_ITEM_WIDTH + bestphoto_pos_y);
        mBestFaceButton.setLeftTop(2, SELECT_ITEM_WIDTH + bestface_pos_x, SELECT_ITEM_WIDTH + bestface_pos_y);
        mDramaButton.setLeftTop(2, SELECT_ITEM3_POS_X + SELECT_ITEM_WIDTH, SELECT_ITEM3_POS_Y + SELECT_ITEM_WIDTH);
        mEraserButton.setLeftTop(2, SELECT_ITEM4_POS_X + SELECT_ITEM_WIDTH, SELECT_ITEM4_POS_Y + SELECT_ITEM_WIDTH);
        mPicMotionButton.setLeftTop(2, SELECT_ITEM5_POS_X + SELECT_ITEM_WIDTH, SELECT_ITEM5_POS_Y + SELECT_ITEM_WIDTH);

        mBestPhotoButton.setLeftTop(3, bestphoto_pos_x, SELECT_ITEM_WIDTH + bestphoto_pos_y);
        mBestFaceButton.setLeftTop(3, bestface_pos_x, SELECT_ITEM_WIDTH + bestface_pos_y);
        mDramaButton.setLeftTop(3, SELECT_ITEM3_POS_X, SELECT_ITEM3_POS_Y + SELECT_ITEM_WIDTH);
        mEraserButton.setLeftTop(3, SELECT_ITEM4_POS_X, SELECT_ITEM4_POS_Y + SELECT_ITEM_WIDTH);
        mPicMotionButton.setLeftTop(3, SELECT_ITEM5_POS_X, SELECT_ITEM5_POS_Y + SELECT_ITEM_WIDTH);

        // The language code selects the front-camera BestPhoto label position. For Sinhala ("si")
        // or Tamil ("ta") that label moves up by
        // SELECT_ITEM_TEXT_WIDTH_VERTICAL_FRONT_CAMERA_OFFSET in rotations 1 and 3.
        String locale = Locale.getDefault().getLanguage();
        if (mCameraSettings.isFrontCamera()) {
            if (!("si".equals(locale) || "ta".equals(locale))){
                // In rotation 1 a label is centred on its icon's midline: y = pos_y + ITEM_WIDTH/2
                // - labelWidth/2. With pos_y 300, item width 100 and SELECT_ITEM_TEXT_WIDTH_S 160,
                // that is 300 + 50 - 80 = 270, so the label spans 270 to 430 around the midline at
                // 350.
                mBestPhotoText.setLeftTop(1, (bestphoto_pos_x - SELECT_ITEM_TEXT_MARGIN_H),
                        ((SELECT_ITEM_WIDTH/2) + bestphoto_pos_y - SELECT_ITEM_TEXT_WIDTH_S / 2));
            }else{
                mBestPhotoText.setLeftTop(1, (bestphoto_pos_x - SELECT_ITEM_TEXT_MARGIN_H),
                        ((SELECT_ITEM_WIDTH/2) + bestphoto_pos_y - SELECT_ITEM_TEXT_WIDTH_S / 2 - SELECT_ITEM_TEXT_WIDTH_VERTICAL_FRONT_CAMERA_OFFSET));
            }
        } else {
            mBestPhotoText.setLeftTop(1, (bestphoto_pos_x - SELECT_ITEM_TEXT_MARGIN_H),
                    ((SELECT_ITEM_WIDTH/2) + bestphoto_pos_y - SELECT_ITEM_TEXT_WIDTH_VERTICAL / 2));
        }
        mBestFaceText.setLeftTop(1, (bestface_pos_x - SELECT_ITEM_TEXT_MARGIN_H),
                ((SELECT_ITEM_WIDTH/2) + bestface_pos_y - SELECT_ITEM_TEXT_WIDTH_S / 2));
        // Drama keeps the full label width and uses a doubled margin in rotations 1 and 3, unlike
        // the other items.
        mDramaText.setLeftTop(1, (SELECT_ITEM3_POS_X - SELECT_ITEM_TEXT_MARGIN_H * 2),
                (SELECT_ITEM3_POS_Y + SELECT_ITEM_WIDTH/2  - SELECT_ITEM_TEXT_WIDTH / 2));
        mEraserText.setLeftTop(1, (SELECT_ITEM4_POS_X - SELECT_ITEM_TEXT_MARGIN_H),
                (SELECT_ITEM4_POS_Y + SELECT_ITEM_WIDTH/2  - SELECT_ITEM_TEXT_WIDTH_S / 2));
        mPicMotionText.setLeftTop(1, (SELECT_ITEM5_POS_X - SELECT_ITEM_TEXT_MARGIN_H),
                (SELECT_ITEM5_POS_Y + SELECT_ITEM_WIDTH/2  - SELECT_ITEM_TEXT_WIDTH_VERTICAL / 2));

        // All rotation-2 labels use one formula: one margin left of the icon, and text height plus
        // margin below its top.
        mBestPhotoText.setLeftTop(2, (bestphoto_pos_x - SELECT_ITEM_TEXT_MARGIN_H),
                (SELECT_ITEM_TEXT_HEIGHT + bestphoto_pos_y + SELECT_ITEM_TEXT_MARGIN_H));
        mBestFaceText.setLeftTop(2, (bestface_pos_x - SELECT_ITEM_TEXT_MARGIN_H),
                (SELECT_ITEM_TEXT_HEIGHT + bestface_pos_y + SELECT_ITEM_TEXT_MARGIN_H));
        mDramaText.setLeftTop(2, (SELECT_ITEM3_POS_X - SELECT_ITEM_TEXT_MARGIN_H), (SELECT_ITEM3_POS_Y
                + SELECT_ITEM_TEXT_HEIGHT + SELECT_ITEM_TEXT_MARGIN_H));
        mEraserText.setLeftTop(2, (SELECT_ITEM4_POS_X - SELECT_ITEM_TEXT_MARGIN_H), (SELECT_ITEM4_POS_Y + SELECT_ITEM_TEXT_HEIGHT
                + SELECT_ITEM_TEXT_MARGIN_H));
        mPicMotionText.setLeftTop(2, (SELECT_ITEM5_POS_X - SELECT_ITEM_TEXT_MARGIN_H), (SELECT_ITEM5_POS_Y + SELECT_ITEM_TEXT_HEIGHT
                + SELECT_ITEM_TEXT_MARGIN_H));

        if (mCameraSettings.isFrontCamera()) {
            if (!("si".equals(locale) || "ta".equals(locale))){
                // Rotation 3 anchors each label at the far end of the same centred span (pos_y +
                // ITEM_WIDTH/2 + labelWidth/2, which is 430 in the example above) and moves it
                // left by the text height, mirroring rotation 1.
                mBestPhotoText.setLeftTop(3, (bestphoto_pos_x - SELECT_ITEM_TEXT_HEIGHT - SELECT_ITEM_TEXT_MARGIN_H),
                        ((SELECT_ITEM_WIDTH/2) + bestphoto_pos_y + SELECT_ITEM_TEXT_WIDTH_S / 2));
            }else{
                mBestPhotoText.setLeftTop(3, (bestphoto_pos_x - SELECT_ITEM_TEXT_HEIGHT - SELECT_ITEM_TEXT_MARGIN_H),
                        ((SELECT_ITEM_WIDTH/2) + bestphoto_pos_y+ SELECT_ITEM_TEXT_WIDTH_S / 2 - SELECT_ITEM_TEXT_WIDTH_VERTICAL_FRONT_CAMERA_OFFSET));
            }
        } else {
            mBestPhotoText.setLeftTop(3, (bestphoto_pos_x - SELECT_ITEM_TEXT_HEIGHT - SELECT_ITEM_TEXT_MARGIN_H),
                    ((SELECT_ITEM_WIDTH/2) + bestphoto_pos_y + SELECT_ITEM_TEXT_WIDTH_VERTICAL / 2));
        }
        mBestFaceText.setLeftTop(3, (bestface_pos_x - SELECT_ITEM_TEXT_HEIGHT - SELECT_ITEM_TEXT_MARGIN_H),
                ((SELECT_ITEM_WIDTH/2) + bestface_pos_y + SELECT_ITEM_TEXT_WIDTH_S / 2));
        mDramaText.setLeftTop(3, (SELECT_ITEM3_POS_X - SELECT_ITEM_TEXT_HEIGHT - SELECT_ITEM_TEXT_MARGIN_H * 2), (SELECT_ITEM3_POS_Y
                + SELECT_ITEM_WIDTH/2 + SELECT_ITEM_TEXT_WIDTH / 2));
        mEraserText.setLeftTop(3, (SELECT_ITEM4_POS_X - SELECT_ITEM_TEXT_HEIGHT - SELECT_ITEM_TEXT_MARGIN_H), (SELECT_ITEM4_POS_Y
                + SELECT_ITEM_WIDTH/2 + SELECT_ITEM_TEXT_WIDTH_S / 2));
        mPicMotionText.setLeftTop(3, (SELECT_ITEM5_POS_X - SELECT_ITEM_TEXT_HEIGHT - SELECT_ITEM_TEXT_MARGIN_H),
                (SELECT_ITEM5_POS_Y + SELECT_ITEM_WIDTH/2 + SELECT_ITEM_TEXT_WIDTH_VERTICAL / 2));

        // The name begins with a dot. setOutputFile and removeTempFile each join it to the
        // image-saving directory of the storage setting at the moment they run, so they name the
        // same file only while that setting is unchanged.
        mTempFileName = ".magic.temp";
        mSelectMode = 0;
    }

    /**
     * Back during a burst (at least one frame counted) asks the engine to stop the burst instead
     * of leaving. With no frames counted, the activity handles back as usual.
     */
    public void onBack() {
        if (mCaptureCount > 0) {
            mActivityContext.getEngine().scheduleStopMagicShot();
        } else {
            mActivityContext.processBack();
        }
    }

    /**
     * The progress group stays hidden on show; the first frame reveals it.
     */
    protected void onShow() {
        Log.secI(TAG, "onShow");
        hideCaptureLayout();
    }

    /**
     * Requires init to have run, because hideSelectLayout uses the select views directly.
     */
    public void onHide() {
        Log.secI(TAG, "onHide");
        hideCaptureLayout();
        hideSelectLayout();
    }

    /**
     * Returns the menu to its pre-capture state: zero progress, mode 0, touch handled, both
     * layouts hidden, and the text back to "count/max" (for example "0/16" on the front camera).
     * When bPause is true, as from onPause, it does not bring back the base menu and shutter
     * button.
     */
    public void reset(boolean bPause) {
        Log.secI(TAG, "reset");
        mCaptureProgressBar.setProgress(0);
        mCaptureProgressBar.setMax(MAGIC_MAX_PROGRESS_COUNT);
        mCaptureCount = 0;
        mSelectMode = 0;
        setTouchHandled(true);
        hideCaptureLayout();
        hideSelectLayout();
        if (mProgressText != null) {
            mProgressText.setText(Integer.toString(mCaptureCount) + "/" + Integer.toString(mMaxImageCount));
        }
        if (mActivityContext != null && !bPause) {
            mActivityContext.showBaseMenu();
            mActivityContext.showShutterButton();
        }
    }

    /**
     * Returns 10,485,760 bytes for the front camera and 26,214,400 for the rear one.
     */
    public long getRequiredStorageSize() {
        return (mCameraSettings.isFrontCamera() ? REQUIRED_STORAGE_SIZE_FRONT : REQUIRED_STORAGE_SIZE_REAR);
    }

    /**
     * Makes sure the external storage root exists, where a failure is only logged. Then it makes
     * sure the image-saving directory of the current storage setting exists. If that second step
     * fails, the activity finishes with an error code and no output file is set; otherwise the
     * capture goes to "<dir>/.magic.temp".
     */
    public void setOutputFile() {
        Log.secI(TAG, "setOutputFile");
        String filename;
        String directory = CheckMemory.getExternalStoragePath();

        File dir = new File(directory);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.secD(TAG, "Fail to Create Directory: " + directory);
        }

        // The directory variable is reassigned: the temp file goes in the image-saving directory,
        // not the storage root checked above.
        directory = ImageSavingUtils.getImageSavingDir(mCameraSettings.getStorage());
        File dirFile = new File(directory);

        if (!dirFile.exists() && !dirFile.mkdirs()) {
            Log.secD(TAG, "Fail to Create Directory: " + directory);
            mActivityContext.finishOnError(-10);
        } else {

            filename = directory + "/" + mTempFileName;
            mActivityContext.setOutputFile(filename);
        }
    }

    /**
     * Deletes the temp file from the current storage's image-saving directory. File.delete returns
     * false for a missing file, which is ignored here, and the catch only logs exceptions such as
     * a denied delete.
     */
    public void removeTempFile() {

        String directory = ImageSavingUtils.getImageSavingDir(mCameraSettings.getStorage());
        String filename = directory + "/" + mTempFileName;

        try {
            File tempFile = new File(filename);
            tempFile.delete();
        } catch (Exception e) {
            Log.secD(TAG, "delete fail " + e.getMessage());
        }
    }

    public String getMagicTempFileName() {
        return mTempFileName;
    }

    public String getInputString() {
        return mInputPath;
    }

    /**
     * Stores the burst file path that launchMagicStudio reads. The path is logged only when
     * Util.DEBUG is set.
     */
    public void pushInputString(String filepath) {
        mInputPath = filepath;
        if (Util.DEBUG)
            Log.e(TAG, "pushInputString: " + filepath);
    }

    /**
     * Called once per captured frame. It increments mCaptureCount and shows the whole percentage
     * count*100/max. On the rear camera (max 32), frame 1 gives 100/32 = 3%, frame 16 gives 50%
     * and frame 32 gives 100%; on the front camera (max 16), frame 1 gives 6%. The max is re-read
     * first, so the divisor here is 16 or 32. The first frame also hides the base menu and shutter
     * and reveals the progress group.
     */
    public void setCaptureProgressIncreased() {
        mMaxImageCount = (mCameraSettings.isFrontCamera()) ? MAGIC_FRONT_MAX_IMAGE_COUNT : MAGIC_MAX_IMAGE_COUNT;
        int val = 0;
        try {
            val = (++mCaptureCount * MAGIC_MAX_PROGRESS_COUNT / mMaxImageCount);
        } catch (Exception e) {
            Log.v(TAG, "capture count calculate - finish : " + e);
        }
        Log.secI(TAG, "mCaptureCount" + mCaptureCount);
        Log.secI(TAG, "progress" + val);

        mCaptureProgressBar.setProgress(val);
        mProgressText.setText(String.format("%d", val) + "%");
        setTouchHandled(false);
        // Only the call that finds the group hidden swaps out the base menu and shutter; later
        // frames only update the bar and text.
        if (mProgressGroup.getVisibility() == View.INVISIBLE) {
            if (mActivityContext != null) {
                mActivityContext.hideBaseMenu();
                mActivityContext.hideShutterButton();
            }
            showCaptureLayout();
        }
    }

    /**
     * Returns the same percentage as the last setCaptureProgressIncreased without counting a
     * frame. mMaxImageCount must be non-zero, meaning init or a frame must come first, or the
     * integer division throws ArithmeticException.
     */
    public int getCaptureProgressIncreased() {
        return mCaptureCount * MAGIC_MAX_PROGRESS_COUNT / mMaxImageCount;
    }

    public void hideCaptureLayout() {
        Log.secI(TAG, "hideCaptureLayout");
        mProgressGroup.setVisibility(View.INVISIBLE);
    }

    /**
     * The group stays hidden when there is no activity context.
     */
    public void showCaptureLayout() {
        Log.secI(TAG, "showCaptureLayout");
        if (mActivityContext != null) {
            mProgressGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears every dim flag before hiding, because showSelectLayout only ever sets dims to true.
     * Without this pass, an item dimmed in one burst would still be dimmed in the next.
     */
    public void hideSelectLayout() {
        if (mSelectMenu != null)
            mSelectMenu.setVisibility(View.INVISIBLE);

        mBestPhotoButton.setDim(false);
        mBestFaceButton.setDim(false);
        mEraserButton.setDim(false);
        mDramaButton.setDim(false);
        mPicMotionButton.setDim(false);

        mBestPhotoText.setDim(false);
        mBestFaceText.setDim(false);
        mDramaText.setDim(false);
        mEraserText.setDim(false);
        mPicMotionText.setDim(false);

        mBestPhotoButton.setVisibility(View.INVISIBLE);
        mBestFaceButton.setVisibility(View.INVISIBLE);
        mEraserButton.setVisibility(View.INVISIBLE);
        mDramaButton.setVisibility(View.INVISIBLE);
        mPicMotionButton.setVisibility(View.INVISIBLE);

        mBestPhotoText.setVisibility(View.INVISIBLE);
        mBestFaceText.setVisibility(View.INVISIBLE);
        mDramaText.setVisibility(View.INVISIBLE);
        mEraserText.setVisibility(View.INVISIBLE);
        mPicMotionText.setVisibility(View.INVISIBLE);

        mSelectMenuBG.setVisibility(View.INVISIBLE);
    }

    // Each bit of event, from the lowest, enables one item; a cleared or missing bit dims it.
    public void showSelectLayout(int event) {
        // Worked example: event 5 is "101". Bit 0 is set, so BestPhoto stays enabled; bit 1 is
        // clear, so BestFace dims; bit 2 is set, so Eraser (rear only) stays enabled. The string
        // has only three characters, so Drama and PicMotion dim. Event 0 gives "0" and dims every
        // item, and a negative event yields a 32-character string.
        Log.secI(TAG, "showSelectLayout: " + event);
        String str = Integer.toBinaryString(event);
        Log.secV(TAG, "str.length(): " + str.length());

        if ((str.length() <= 0) || (str.length() > 0 && (str.charAt(str.length() - 1) - '0' == 0))) {
            mBestPhotoButton.setDim(true);
            mBestPhotoText.setDim(true);
        }
        // Each item is made visible whether or not it was dimmed; the dim flag does not hide it.
        mBestPhotoButton.setVisibility(View.VISIBLE);
        mBestPhotoText.setVisibility(View.VISIBLE);

        if ((str.length() <= 1) || (str.length() > 1 && (str.charAt(str.length() - 2) - '0' == 0))) {
            mBestFaceButton.setDim(true);
            mBestFaceText.setDim(true);
        }
        mBestFaceButton.setVisibility(View.VISIBLE);
        mBestFaceText.setVisibility(View.VISIBLE);

        // With the front camera, Eraser, Drama and PicMotion stay hidden, leaving only the two
        // items placed at the front positions by init.
        if (!mCameraSettings.isFrontCamera()) {
            if ((str.length() <= 2) || (str.length() > 2 && (str.charAt(str.length() - 3) - '0' == 0))) {
                mEraserButton.setDim(true);
                mEraserText.setDim(true);
            }
            mEraserButton.setVisibility(View.VISIBLE);
            mEraserText.setVisibility(View.VISIBLE);

            if ((str.length() <= 3) || (str.length() > 3 && (str.charAt(str.length() - 4) - '0' == 0))) {
                mDramaButton.setDim(true);
                mDramaText.setDim(true);
            }
            mDramaButton.setVisibility(View.VISIBLE);
            mDramaText.setVisibility(View.VISIBLE);

            if ((str.length() <= 4) || (str.length() > 4 && (str.charAt(str.length() - 5) - '0' == 0))) {
                mPicMotionButton.setDim(true);
                mPicMotionText.setDim(true);
            }
            mPicMotionButton.setVisibility(View.VISIBLE);
            mPicMotionText.setVisibility(View.VISIBLE);
        }

        mSelectMenuBG.setVisibility(View.VISIBLE);
        mSelectMenu.setVisibility(View.VISIBLE);

        // Labels are sized and aligned for the last stored orientation. Orientation changes that
        // arrive while the menu is inactive are not stored.
        updateAlign();
    }

    /**
     * Releases both view groups and nulls their fields. After this, the progress and show/hide
     * methods cannot be used, because they dereference these fields.
     */
    public void clear() {
        Log.secV(TAG, "clear");
        if (mProgressGroup != null) {
            mProgressGroup.clear();
            mProgressGroup = null;
        }
        if (mSelectMenu != null) {
            mSelectMenu.clear();
            mSelectMenu = null;
        }
        super.clear();
    }

    @Override
    public boolean onClick(TwGLView v) {
        // Taps during a burst are ignored. The method returns false in every case.
        if (mActivityContext != null && mActivityContext.isMagicShotCapturing()) {
            return false;
        }
        // These modes match the MAGIC_SHOT_MODES indexes. A view that is none of the five buttons
        // leaves the previous mSelectMode in place, and the launch below still runs with it.
        if (v == mBestFaceButton) {
            mSelectMode = 1;
        } else if (v == mBestPhotoButton) {
            mSelectMode = 2;
        } else if (v == mEraserButton) {
            mSelectMode = 3;
        } else if (v == mDramaButton) {
            mSelectMode = 4;
        } else if (v == mPicMotionButton) {
            mSelectMode = 5;
        }

        // The menu hides and the shot state goes back to idle before the studio is started.
        hideSelectLayout();
        if (mActivityContext != null)
            mActivityContext.setMagicShotState(mActivityContext.MAGIC_SHOT_STATE_IDLE);
        launchMagicStudio();
        return false;
    }

    /**
     * modeIdx indexes MAGIC_SHOT_MODES, so it must be 0 to 5 or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    public void launchMagicStudio(int modeIdx) {
        mSelectMode = modeIdx;
        if (mActivityContext != null)
            mActivityContext.setMagicShotState(mActivityContext.MAGIC_SHOT_STATE_IDLE);
        launchMagicStudio();
    }

    /**
     * Builds an explicit Intent for the chosen studio activity and starts it. The extras carry the
     * burst file, the mode, the capture resolution and one output path per mode in the
     * image-saving directory, named "<Mode>_<title>.jpg". Nothing starts when the package is
     * disabled, in which case a popup is shown, or when mInputPath is null, which is only logged.
     */
    public void launchMagicStudio() {

        Intent intent;
        if (mActivityContext != null) {
            if (!Util.isPkgEnabled(mActivityContext, MAGIC_SHOT_PACKAGE)) {

                mActivityContext.showApplicationDisabledPopup(MAGIC_SHOT_PACKAGE);
            } else {

                // When launched from the gallery, the studio always opens on its main screen (mode
                // 0), whatever item was selected.
                if (mActivityContext.isFromGalleryForMagicshot())
                    mSelectMode = 0;

                if (Util.isPkgEnabled(mActivityContext, MAGIC_SHOT_PACKAGE)) {
                    intent = new Intent();

                    ComponentName component = new ComponentName("com.arcsoft.magicshotstudio", MAGIC_SHOT_MODES[mSelectMode]);

                    intent.setComponent(component);

                    String directory = ImageSavingUtils.getImageSavingDir(mCameraSettings.getStorage());

                    if (mInputPath == null) {
                        Log.secE(TAG, "mInputPath is null");
                    } else {

                        File inputFile = new File(mInputPath);
                        String fileName;
                        if ((inputFile == null) || (inputFile.getName() == null)) {
                            Log.secE(TAG, "out file open error");

                        } else {
                            // The title is the file name up to its last dot: "/dcim/shot.a.sef"
                            // gives "shot.a" and the BestPhoto output
                            // "<dir>/BestPhoto_shot.a.jpg". A name with no dot makes lastIndexOf
                            // return -1, and substring then throws.
                            String title = inputFile.getName().substring(0, inputFile.getName().lastIndexOf("."));
                            fileName = directory + "/BestFace_" + title + ".jpg";
                            Log.secV(TAG, "fileName: " + fileName);

                            String pickbest = directory + "/BestFace_" + title + ".jpg";
                            String magicbest = directory + "/BestPhoto_" + title + ".jpg";
                            String piclear = directory + "/Eraser_" + title + ".jpg";
                            String picaction = directory + "/Drama_" + title + ".jpg";
                            String picmotion = directory + "/PicMotion_" + title + ".jpg";

                            // The burst file path and the mode index go out as sef_file_name and
                            // select_mode.
                            intent.putExtra("sef_file_name", mInputPath);
                            intent.putExtra("select_mode", mSelectMode);
                            // Width and height come from the current camera-resolution setting and
                            // go out as image_width and image_height.
                            int mwidth = CameraResolution.getIntWidth(mCameraSettings.getCameraResolution());
                            int mheight = CameraResolution.getIntHeight(mCameraSettings.getCameraResolution());
                            Log.secV(TAG, "mwidth: " + mwidth);
                            Log.secV(TAG, "mheight: " + mheight);
                            intent.putExtra("image_width", mwidth);
                            intent.putExtra("image_height", mheight);
                            intent.putExtra("bestphoto", magicbest);
                            intent.putExtra("bestface", pickbest);
                            intent.putExtra("eraser", piclear);
                            intent.putExtra("drama", picaction);
                            intent.putExtra("picmotion", picmotion);
                            if (mActivityContext.isFromLockScreen()) {
                                intent.putExtra("createdByLockscreen", true);
                            }
                            // The flag is set before startActivity, so it is already in place when
                            // the camera activity leaves the foreground.
                            mActivityContext.setIsLaunchSStudio(true);
                            mActivityContext.startActivity(intent);
                            mActivityContext.overridePendingTransition(R.anim.alpha_in_scale, R.anim.alpha_out);
                            // When launched from the gallery, the camera activity finishes after
                            // the hand-off, so it is no longer on the back stack behind the
                            // studio.
                            if (mActivityContext.isFromGalleryForMagicshot()) {
                                mActivityContext.finish();
                            }
                        }
                    }
                } else {

                    mActivityContext.showApplicationDisabledPopup(MAGIC_SHOT_PACKAGE);
                }
            }
        }

    }

    /**
     * Pausing abandons any burst. It notifies the cancel listener, resets without restoring the
     * base menu, and deletes the temp capture file.
     */
    public void onPause() {
        Log.secI(TAG, "onPause");
        mListener.onMagicCaptureCancelled();
        reset(true);
        removeTempFile();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        Log.secI(TAG, "onOrientationChanged: " + orientation);
        // Repeated values and calls while the menu is inactive are dropped. Only a new orientation
        // is stored and triggers updateAlign.
        if (mOrientation == orientation || !isActive()) {
            return;
        }
        mOrientation = orientation;

        updateAlign();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnValue = false;
        Log.secI(TAG, "onKeyDown: " + keyCode);

        // While a burst is capturing, every key-down is consumed; otherwise none are.
        if (mActivityContext.isMagicShotCapturing()) {
            Log.secE(TAG, "onKeyDown return, keycode: " + keyCode);
            return true;
        }

        return returnValue;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean returnValue = false;
        Log.secI(TAG, "onKeyUp: " + keyCode);

        // Back during a capture cancels the burst in the engine. Back in the select state resets
        // the menu, restores the base menu and shutter, and returns the shot state to idle. Any
        // other key, and back in any other state, is left unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.secE(TAG, "onKeyUp return, keycode: " + keyCode);
            if (mActivityContext != null) {
                if (mActivityContext.isMagicShotCapturing()) {
                    if (mActivityContext != null) {
                        mActivityContext.getEngine().cancelCaptureForMagic();
                    }
                    returnValue = true;
                } else if (mActivityContext.getMagicShotState() == mActivityContext.MAGIC_SHOT_STATE_SELECT) {
                    reset(false);
                    mActivityContext.setMagicShotState(mActivityContext.MAGIC_SHOT_STATE_IDLE);
                    returnValue = true;
                }
            }
        }

        return returnValue;
    }

    /**
     * Resizes and re-aligns the labels for mOrientation. Orientations 0 and 2 use the full label
     * width, each with its own alignment; 1 and 3 use the narrower vertical widths with a shared
     * alignment. Drama's label only has its alignment changed and keeps the full width it was
     * built with. Nothing happens before init builds the select menu, and values outside 0 to 3
     * fall to the default branch.
     */
    public void updateAlign() {
        if (mSelectMenu != null) {
            switch (mOrientation) {
                case 0 :
                    mBestPhotoText.setSize(SELECT_ITEM_TEXT_WIDTH, SELECT_ITEM_TEXT_HEIGHT);
                    mBestPhotoText.setAlign(3, 2);
                    mBestPhotoText.updateLayout(true);

                    mBestFaceText.setSize(SELECT_ITEM_TEXT_WIDTH, SELECT_ITEM_TEXT_HEIGHT);
                    mBestFaceText.setAlign(3, 2);
                    mBestFaceText.updateLayout(true);

                    mDramaText.setAlign(3, 2);

                    mEraserText.setSize(SELECT_ITEM_TEXT_WIDTH, SELECT_ITEM_TEXT_HEIGHT);
                    mEraserText.setAlign(3, 2);
                    mEraserText.updateLayout(true);

                    mPicMotionText.setSize(SELECT_ITEM_TEXT_WIDTH, SELECT_ITEM_TEXT_HEIGHT);
                    mPicMotionText.setAlign(3, 2);
                    mPicMotionText.updateLayout(true);

                    break;
                case 1 :
                    // For the rear camera, the BestPhoto label in orientations 1 and 3 gets its
                    // own width; the front camera uses the shared narrow width, like BestFace.
                    if (mCameraSettings.isFrontCamera()) {
                        mBestPhotoText.setSize(SELECT_ITEM_TEXT_WIDTH_S, SELECT_ITEM_TEXT_HEIGHT);
                    }else{
                        mBestPhotoText.setSize(SELECT_ITEM_TEXT_WIDTH_VERTICAL_BESTPHOTO, SELECT_ITEM_TEXT_HEIGHT);
                    }
                    mBestPhotoText.setAlign(2, 2);
                    mBestPhotoText.updateLayout(true);
                    mBestFaceText.setSize(SELECT_ITEM_TEXT_WIDTH_S, SELECT_ITEM_TEXT_HEIGHT);
                    mBestFaceText.setAlign(2, 2);
                    mBestFaceText.updateLayout(true);

                    mDramaText.setAlign(2, 2);

                    mEraserText.setSize(SELECT_ITEM_TEXT_WIDTH_S, SELECT_ITEM_TEXT_HEIGHT);
                    mEraserText.setAlign(2, 2);
                    mEraserText.updateLayout(true);

                    mPicMotionText.setSize(SELECT_ITEM_TEXT_WIDTH_VERTICAL, SELECT_ITEM_TEXT_HEIGHT);
                    mPicMotionText.setAlign(2, 2);
                    mPicMotionText.updateLayout(true);
                    break;
                case 2 :
                    mBestPhotoText.setSize(SELECT_ITEM_TEXT_WIDTH, SELECT_ITEM_TEXT_HEIGHT);
                    mBestPhotoText.setAlign(1, 2);
                    mBestPhotoText.updateLayout(true);
                    mBestFaceText.setSize(SELECT_ITEM_TEXT_WIDTH, SELECT_ITEM_TEXT_HEIGHT);
                    mBestFaceText.setAlign(1, 2);
                    mBestFaceText.updateLayout(true);

                    mDramaText.setAlign(1, 2);

                    mEraserText.setSize(SELECT_ITEM_TEXT_WIDTH, SELECT_ITEM_TEXT_HEIGHT);
                    mEraserText.setAlign(1, 2);
                    mEraserText.updateLayout(true);

                    mPicMotionText.setSize(SELECT_ITEM_TEXT_WIDTH, SELECT_ITEM_TEXT_HEIGHT);
                    mPicMotionText.setAlign(1, 2);
                    mPicMotionText.updateLayout(true);
                    break;
                case 3 :
                    if (mCameraSettings.isFrontCamera()) {
                        mBestPhotoText.setSize(SELECT_ITEM_TEXT_WIDTH_S, SELECT_ITEM_TEXT_HEIGHT);
                    }else{
                        mBestPhotoText.setSize(SELECT_ITEM_TEXT_WIDTH_VERTICAL_BESTPHOTO, SELECT_ITEM_TEXT_HEIGHT);
                    }
                    mBestPhotoText.setAlign(2, 2);
                    mBestPhotoText.updateLayout(true);
                    mBestFaceText.setSize(SELECT_ITEM_TEXT_WIDTH_S, SELECT_ITEM_TEXT_HEIGHT);
                    mBestFaceText.setAlign(2, 2);
                    mBestFaceText.updateLayout(true);

                    mDramaText.setAlign(2, 2);

                    mEraserText.setSize(SELECT_ITEM_TEXT_WIDTH_S, SELECT_ITEM_TEXT_HEIGHT);
                    mEraserText.setAlign(2, 2);
                    mEraserText.updateLayout(true);

                    mPicMotionText.setSize(SELECT_ITEM_TEXT_WIDTH_VERTICAL, SELECT_ITEM_TEXT_HEIGHT);
                    mPicMotionText.setAlign(2, 2);
                    mPicMotionText.updateLayout(true);
                    break;
                default:
                    break;
            }
        }
    }
}
