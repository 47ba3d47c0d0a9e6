package com.sec.android.app.camera.shootingmode;

import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLProgressBar;
import com.samsung.android.glview.GLRectangle;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AeAfManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuBase;
import com.sec.android.app.camera.interfaces.RecordingMode;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.menu.ZoomSliderMenu;
import com.sec.android.app.camera.widget.gl.Item;

/**
 * Camera shooting mode for collage recording. It takes its callbacks from the recording
 * controller, the GL views, camera settings, dialogs, menus, the engine and autofocus.
 */
public class VideoCollage implements ShootingMode, RecordingMode, RecordingController.EventListener, 
                                            GLView.OrientationChangeListener, GLView.TouchListener, GLView.ClickListener,
                                            GLView.AnimationEventListener, CameraSettings.CameraSettingChangedListener,
                                            CameraContext.CameraDialogListener, MenuBase.OnHideListener, MenuBase.OnShowListener,
                                            Engine.EffectProcessorListener,
                                            AeAfManager.AutoFocusListener,
                                            Engine.EngineStateListener, Engine.VideoContentsLoggingListener {

    private static final String TAG = "VideoCollage";

    /**
     * The leading dot makes this a hidden directory on Unix-style filesystems.
     */
    private static final String VIDEO_COLLAGE_SAVE_DIRECTORY = "/.VideoCollage";
    /**
     * Normal and secure projects use separate save files and separate preference keys. Keep each
     * file name paired with its key below.
     */
    private static final String VIDEO_COLLAGE_PROJECT_SAVE_FILE = "VideoCollageProjectSave";                        
    private static final String VIDEO_COLLAGE_PROJECT_SECURE_SAVE_FILE = "VideoCollageProjectSecureSave";
    private static final String KEY_VIDEO_COLLAGE_IS_PROJECT_SAVED = "pref_video_collage_is_project_saved_key";
    private static final String KEY_VIDEO_COLLAGE_IS_PROJECT_SECURE_SAVED = "pref_video_collage_is_project_secure_saved_key";

    private static final int FOCUS_RECORDING_BUTTON = 0;
    private static final int FOCUS_PAUSE_BUTTON = 1;
    private static final int FOCUS_RESUME_BUTTON = 2;

    /**
     * Editor layout ids. 0 means no collage. The 1x22 variants were given 7 and 8 after the 2x2
     * ones, so value order does not follow cell count.
     */
    private static final int EDITOR_COLLAGE_NONE = 0;
    private static final int EDITOR_COLLAGE_1_BY_1_1x2 = 1;
    private static final int EDITOR_COLLAGE_1_BY_1_1x3 = 2;
    private static final int EDITOR_COLLAGE_1_BY_1_2x2 = 3;
    private static final int EDITOR_COLLAGE_4_BY_3_1x2 = 4;
    private static final int EDITOR_COLLAGE_4_BY_3_1x3 = 5;
    private static final int EDITOR_COLLAGE_4_BY_3_2x2 = 6;
    private static final int EDITOR_COLLAGE_1_BY_1_1x22 = 7;
    private static final int EDITOR_COLLAGE_4_BY_3_1x22 = 8;

    /**
     * Instance fields, so the screen size and dimensions are read when the object is built.
     * GLContext must be ready by then.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();

    /**
     * Casting to int truncates the dimension, for example 240.7 becomes 240.
     */
    private final int SIDE_MENU_WIDTH = (int) GLContext.getDimension(R.dimen.recording_group_width);
    private final int SIDE_MENU_HEIGHT = (int) GLContext.getDimension(R.dimen.recording_group_height);

    /**
     * Places the side menu against the right edge, for example 1920 - 240 = 1680.
     */
    private final int RIGHT_SIDE_MENU_POS_X = SCREEN_WIDTH - SIDE_MENU_WIDTH;

    private final float BASEMENU_GROUP_WIDTH = GLContext.getDimension(R.dimen.basemenu_group_width);
    private final float SHUTTER_BUTTON_WIDTH = GLContext.getDimension(R.dimen.sidemenu_shutter_button_width);
    /**
     * Centres the shutter vertically. The float result is truncated, for example (1080 - 201) / 2
     * = 439.5 becomes 439.
     */
    private final int SHUTTER_BUTTON_POS_Y = (int) ((SCREEN_HEIGHT - SHUTTER_BUTTON_WIDTH) / 2);
    private final float BASEMENU_GROUP_ICON_GAP = GLContext.getDimension(R.dimen.basemenu_group_icon_inside_gap);
    private final int UNDO_BUTTON_WIDTH = (int) GLContext.getDimension(R.dimen.clipmovie_undo_button_width);
    private final int UNDO_BUTTON_DIAMETER = (int) GLContext.getDimension(R.dimen.sidemenu_undo_button_diameter);

    private final int CAF_BUTTON_POS_X = (int) GLContext.getDimension(R.dimen.recording_cafbutton_pos_x);
    private final int CAF_BUTTON_DIAMETER = (int) GLContext.getDimension(R.dimen.recording_cafbutton_diameter);
    /**
     * Same vertical centring for the CAF button, for example (1080 - 120) / 2.0 = 480.
     */
    private final int CAF_BUTTON_POS_Y = (int) ((SCREEN_HEIGHT - CAF_BUTTON_DIAMETER) / 2.0F);

    private final int SWITCH_BUTTON_WIDTH = (int) GLContext.getDimension(R.dimen.side_quick_setting_item_width);
    private final int SWITCH_BUTTON_HEIGHT = (int) GLContext.getDimension(R.dimen.side_quick_setting_item_height);
    private final int SWITCH_BUTTON_POS_X = (int) GLContext.getDimension(R.dimen.side_quick_setting_pos_x);
    /**
     * Centres the switch button on the two-thirds line. Integer division runs before the multiply,
     * so a height of 1000 gives 333 * 2 = 666, not 666.67.
     */
    private final int SWITCH_BUTTON_POS_Y = SCREEN_HEIGHT / 3 * 2 - SWITCH_BUTTON_HEIGHT / 2;
    /**
     * With the front camera the switch button sits at mid-screen. With the rear camera it uses the
     * two-thirds position.
     */
    private final int SWITCH_BUTTON_POS_Y_FRONT = SCREEN_HEIGHT / 2 - SWITCH_BUTTON_HEIGHT/ 2;
    private final int SWITCH_BUTTON_POS_Y_REAR = SWITCH_BUTTON_POS_Y;

    private final int FLASH_BUTTON_WIDTH = (int) GLContext.getDimension(R.dimen.side_quick_setting_item_width);
    private final int FLASH_BUTTON_HEIGHT = (int) GLContext.getDimension(R.dimen.side_quick_setting_item_height);
    private final int FLASH_BUTTON_POS_X = (int) GLContext.getDimension(R.dimen.side_quick_setting_pos_x);
    /**
     * Flash button centred on the one-third line, mirroring the switch button at two-thirds. For
     * example 1080 / 3 - 60 / 2 = 330.
     */
    private final int FLASH_BUTTON_POS_Y = SCREEN_HEIGHT / 3 - FLASH_BUTTON_HEIGHT / 2;

    private final int COLLAGE_TYPE_WIDTH = (int) GLContext.getDimension(R.dimen.clipmovie_colage_type_width);
    /**
     * The collage type icon is square.
     */
    private final int COLLAGE_TYPE_HEIGHT = COLLAGE_TYPE_WIDTH;
    private final int COLLAGE_TYPE_MARGIN_Y = (int) GLContext.getDimension(R.dimen.clipmovie_colage_type_margin_y);
    private final int COLLAGE_TYPE_MARGIN_Y_270 = (int) GLContext.getDimension(R.dimen.clipmovie_colage_type_margin_y_270);

    private final int RECORDING_TIME_GROUP_MARGIN_Y = (int) GLContext.getDimension(R.dimen.clipmovie_rec_time_margin_y);
    private final int RECORDING_TIME_GROUP_MARGIN_Y_270 = (int) GLContext.getDimension(R.dimen.clipmovie_rec_time_margin_y_270);
    private final int RECORDING_TIME_GROUP_HEIGHT = (int) GLContext.getDimension(R.dimen.clipmovie_rec_time_height);
    private final int RECORDING_ICON_WIDTH = (int) GLContext.getDimension(R.dimen.clipmovie_rec_icon_width);
    private final int RECORDING_TIME_TEXT_WIDTH = (int) GLContext.getDimension(R.dimen.clipmovie_rec_time_width);
    private final int RECORDING_TIME_TEXT_LEFT_PADDING = (int) GLContext.getDimension(R.dimen.clipmovie_rec_time_text_left_padding);

    /**
     * Icon, then padding, then text, left to right. For example 30 + 10 + 100 gives a group width
     * of 140, and the text starts at x = 40.
     */
    private final int RECORDING_TIME_GROUP_WIDTH = RECORDING_ICON_WIDTH + RECORDING_TIME_TEXT_LEFT_PADDING + RECORDING_TIME_TEXT_WIDTH;
    private final int RECORDING_TIME_TEXT_POS_X = RECORDING_ICON_WIDTH + RECORDING_TIME_TEXT_LEFT_PADDING;

    private GLViewGroup mRecordingSideMenu;
    private GLButton mRecordingButton;
    private GLButton mPauseButton;
    private GLButton mResumeButton;
    private GLButton mCAFButton;
    private GLButton mUndoButton;
    private GLButton mSwitchCameraButton;
    private GLImage mIndicatorRecIcon;
    private ZoomSliderMenu mZoomSliderMenu;

    private static final int CAMERA_ID_NONE = -1;

    private static final float DIM_CROP_ALPHA_VALUE = 0.45f;

    private static final int RECORDING_DURATION_GUARANTEE_TIME = 70;

    private GLViewGroup mIndicatorRecTimeGroup;
    private GLImage mIndicatorPauseIcon;
    private GLText mIndicatorRecTimeText;

    private GLViewGroup mCropAreaGroup;
    private GLRectangle mPortraitCropAreaLeft;
    private GLRectangle mPortraitCropAreaRight;

    private Item mFlashButton;

    private GLViewGroup mProgressBarGroup;
    private GLProgressBar mProgressBar;
    private GLImage mCollageTypeIcon;
    private GLImage mCollageTypeIconLine;
    private GLViewGroup mCollageTypeGroup;

    private TimerCountingMenu mTimerMenu;

    private VideoCollageHandler mVideoCollageHandler;
    private int mCurrentOrientation;

    // Icon tables: first index is COLLAGE_ICON_ORDER_VERTICAL / COLLAGE_ICON_ORDER_HORIZONTAL
    private static final int[][] COLLAGE1BY1_01_ICON_ARRAY = { 
        { 
            R.drawable.camera_clip_movie_ratio_1by1_2_normal,
            R.drawable.camera_clip_movie_ratio_1by1_2_selected_1,
            R.drawable.camera_clip_movie_ratio_1by1_2_selected_2,
        }, {
            R.drawable.camera_clip_movie_ratio_1by1_2_normal,
            R.drawable.camera_clip_movie_ratio_1by1_2h_selected_1,
            R.drawable.camera_clip_movie_ratio_1by1_2_selected_2,
        }        
    };

    /**
     * In every icon table, entry 0 is the _normal drawable, followed by one _selected_N drawable
     * per cell in order. The table length is therefore the cell count plus one. Both rows share
     * the normal icon and the last selected icon; only the middle entries switch to the h
     * variants.
     */
    private static final int[][] COLLAGE1BY1_02_ICON_ARRAY = { 
        { 
            R.drawable.camera_clip_movie_ratio_1by1_3_normal,
            R.drawable.camera_clip_movie_ratio_1by1_3_selected_1,
            R.drawable.camera_clip_movie_ratio_1by1_3_selected_2,
            R.drawable.camera_clip_movie_ratio_1by1_3_selected_3,
        }, {
            R.drawable.camera_clip_movie_ratio_1by1_3_normal,
            R.drawable.camera_clip_movie_ratio_1by1_3h_selected_1,
            R.drawable.camera_clip_movie_ratio_1by1_3h_selected_2,
            R.drawable.camera_clip_movie_ratio_1by1_3_selected_3,
        }        
    };

    private static final int[][] COLLAGE1BY1_03_ICON_ARRAY = { 
        { 
            R.drawable.camera_clip_movie_ratio_1by1_4_normal,
            R.drawable.camera_clip_movie_ratio_1by1_4_selected_1,
            R.drawable.camera_clip_movie_ratio_1by1_4_selected_2,
            R.drawable.camera_clip_movie_ratio_1by1_4_selected_3,
            R.drawable.camera_clip_movie_ratio_1by1_4_selected_4,
        }, {
            R.drawable.camera_clip_movie_ratio_1by1_4_normal,
            R.drawable.camera_clip_movie_ratio_1by1_4h_selected_1,
            R.drawable.camera_clip_movie_ratio_1by1_4h_selected_2,
            R.drawable.camera_clip_movie_ratio_1by1_4h_selected_3,
            R.drawable.camera_clip_movie_ratio_1by1_4_selected_4,
        }  
    };   

    private static final int[][] COLLAGE1BY1_04_ICON_ARRAY = { 
        { 
            R.drawable.camera_clip_movie_ratio_1by1_3_1_normal,
            R.drawable.camera_clip_movie_ratio_1by1_3_1_selected_1,
            R.drawable.camera_clip_movie_ratio_1by1_3_1_selected_2,
            R.drawable.camera_clip_movie_ratio_1by1_3_1_selected_3,
        }, {
            R.drawable.camera_clip_movie_ratio_1by1_3_1_normal,
            R.drawable.camera_clip_movie_ratio_1by1_3_1_selected_1_h,
            R.drawable.camera_clip_movie_ratio_1by1_3_1_selected_2_h,
            R.drawable.camera_clip_movie_ratio_1by1_3_1_selected_3,
        }  
    }; 

    /**
     * The 4:3 tables follow the same layout as the 1:1 tables above. Rows 0 and 1 of each table
     * must keep the same length.
     */
    private static final int[][] COLLAGE4BY3_01_ICON_ARRAY = { 
        { 
            R.drawable.camera_clip_movie_ratio_4by3_2v_normal,
            R.drawable.camera_clip_movie_ratio_4by3_2v_selected_1,
            R.drawable.camera_clip_movie_ratio_4by3_2v_selected_2,
        }, {
            R.drawable.camera_clip_movie_ratio_4by3_2v_normal,
            R.drawable.camera_clip_movie_ratio_4by3_2h_selected_1,
            R.drawable.camera_clip_movie_ratio_4by3_2v_selected_2,
        }    
    }; 

    private static final int[][] COLLAGE4BY3_02_ICON_ARRAY = { 
        { 
            R.drawable.camera_clip_movie_ratio_4by3_3v_normal,
            R.drawable.camera_clip_movie_ratio_4by3_3v_selected_1,
            R.drawable.camera_clip_movie_ratio_4by3_3v_selected_2,
            R.drawable.camera_clip_movie_ratio_4by3_3v_selected_3,
        }, {
            R.drawable.camera_clip_movie_ratio_4by3_3v_normal,
            R.drawable.camera_clip_movie_ratio_4by3_3h_selected_1,
            R.drawable.camera_clip_movie_ratio_4by3_3h_selected_2,
            R.drawable.camera_clip_movie_ratio_4by3_3v_selected_3,
        }    
    }; 

    private static final int[][] COLLAGE4BY3_03_ICON_ARRAY = { 
        { 
            R.drawable.camera_clip_movie_ratio_4by3_4_normal,
            R.drawable.camera_clip_movie_ratio_4by3_4_selected_1,
            R.drawable.camera_clip_movie_ratio_4by3_4_selected_2,
            R.drawable.camera_clip_movie_ratio_4by3_4_selected_3,
            R.drawable.camera_clip_movie_ratio_4by3_4_selected_4,
        }, {
            R.drawable.camera_clip_movie_ratio_4by3_4_normal,
            R.drawable.camera_clip_movie_ratio_4by3_4h_selected_1,
            R.drawable.camera_clip_movie_ratio_4by3_4h_selected_2,
            R.drawable.camera_clip_movie_ratio_4by3_4h_selected_3,
            R.drawable.camera_clip_movie_ratio_4by3_4_selected_4,
        }    
    }; 

    private static final int[][] COLLAGE4BY3_04_ICON_ARRAY = { 
        { 
            R.drawable.camera_clip_movie_ratio_4by3_3_1_normal,
            R.drawable.camera_clip_movie_ratio_4by3_3_1_selected_1,
            R.drawable.camera_clip_movie_ratio_4by3_3_1_selected_2,
            R.drawable.camera_clip_movie_ratio_4by3_3_1_selected_3,
        }, {
            R.drawable.camera_clip_movie_ratio_4by3_3_1_normal,
            R.drawable.camera_clip_movie_ratio_4by3_3_1_selected_1_h,
            R.drawable.camera_clip_movie_ratio_4by3_3_1_selected_2_h,
            R.drawable.camera_clip_movie_ratio_4by3_3_1_selected_3,
        }    
    }; 

    /**
     * These values are used as the first index into the icon and icon-line tables. Each table has
     * exactly two rows, so only 0 and 1 are valid.
     */
    private static final int COLLAGE_ICON_ORDER_VERTICAL = 0;
    private static final int COLLAGE_ICON_ORDER_HORIZONTAL = 1;
    /**
     * With no orientation-specific choice, the vertical row (row 0) is used.
     */
    private static final int COLLAGE_ICON_ORDER_DEFAULT = COLLAGE_ICON_ORDER_VERTICAL;

    /**
     * Icon-line tables hold one line drawable per cell, so each row is one entry shorter than the
     * matching icon table. Row 1 holds the same drawables as row 0 in a different order.
     */
    private static final int COLLAGE1BY1_01_ICONLINE_ARRAY[][] = {
        {
            R.drawable.camera_clip_movie_ratio_1by1_2_line1,
            R.drawable.camera_clip_movie_ratio_1by1_2_line2,
        }, {
            R.drawable.camera_clip_movie_ratio_1by1_2_line2,
            R.drawable.camera_clip_movie_ratio_1by1_2_line1,
        }        
    };

    private static final int COLLAGE1BY1_02_ICONLINE_ARRAY[][] = {
        {
            R.drawable.camera_clip_movie_ratio_1by1_3_line1,
            R.drawable.camera_clip_movie_ratio_1by1_3_line2,
            R.drawable.camera_clip_movie_ratio_1by1_3_line3,
        }, {
            R.drawable.camera_clip_movie_ratio_1by1_3_line3,
            R.drawable.camera_clip_movie_ratio_1by1_3_line2,
            R.drawable.camera_clip_movie_ratio_1by1_3_line1,
        }        
    };

    /**
     * For four cells the horizontal row reorders the lines as 2, 4, 1, 3.
     */
    private static final int COLLAGE1BY1_03_ICONLINE_ARRAY[][] = {
        {
            R.drawable.camera_clip_movie_ratio_1by1_4_line1,
            R.drawable.camera_clip_movie_ratio_1by1_4_line2,
            R.drawable.camera_clip_movie_ratio_1by1_4_line3,
            R.drawable.camera_clip_movie_ratio_1by1_4_line4,
        }, {
            R.drawable.camera_clip_movie_ratio_1by1_4_line2,
            R.drawable.camera_clip_movie_ratio_1by1_4_line4,
            R.drawable.camera_clip_movie_ratio_1by1_4_line1,
            R.drawable.camera_clip_movie_ratio_1by1_4_line3,
        }        
    };

    /**
     * The 3+1 layout has no line drawables of its own. It reuses line1 from the two-cell set and
     * line2 and line4 from the four-cell set.
     */
    private static final int COLLAGE1BY1_04_ICONLINE_ARRAY[][] = {
        {
            R.drawable.camera_clip_movie_ratio_1by1_2_line1,
            R.drawable.camera_clip_movie_ratio_1by1_4_line2,
            R.drawable.camera_clip_movie_ratio_1by1_4_line4,
        }, {
            R.drawable.camera_clip_movie_ratio_1by1_4_line2,
            R.drawable.camera_clip_movie_ratio_1by1_4_line4,
            R.drawable.camera_clip_movie_ratio_1by1_2_line1,
        },    
    };

    private static final int COLLAGE4BY3_01_ICONLINE_ARRAY[][] = {
        {
            R.drawable.camera_clip_movie_ratio_4by3_2v_line1,
            R.drawable.camera_clip_movie_ratio_4by3_2v_line2,
        }, {
            R.drawable.camera_clip_movie_ratio_4by3_2v_line2,
            R.drawable.camera_clip_movie_ratio_4by3_2v_line1,
        }        
    };

    private static final int COLLAGE4BY3_02_ICONLINE_ARRAY[][] = {
        {
            R.drawable.camera_clip_movie_ratio_4by3_3v_line1,
            R.drawable.camera_clip_movie_ratio_4by3_3v_line2,
            R.drawable.camera_clip_movie_ratio_4by3_3v_line3,
        }, {
            R.drawable.camera_clip_movie_ratio_4by3_3v_line3,
            R.drawable.camera_clip_movie_ratio_4by3_3v_line2,
            R.drawable.camera_clip_movie_ratio_4by3_3v_line1,
        }        
    };

    private static final int COLLAGE4BY3_03_ICONLINE_ARRAY[][] = {
        {
            R.drawable.camera_clip_movie_ratio_4by3_4_line1,
            R.drawable.camera_clip_movie_ratio_4by3_4_line2,
            R.drawable.camera_clip_movie_ratio_4by3_4_line3,
            R.drawable.camera_clip_movie_ratio_4by3_4_line4,
        }, {
            R.drawable.camera_clip_movie_ratio_4by3_4_line2,
            R.drawable.camera_clip_movie_ratio_4by3_4_line4,
            R.drawable.camera_clip_movie_ratio_4by3_4_line1,
            R.drawable.camera_clip_movie_ratio_4by3_4_line3,
        }        
    };

    /**
     * Same reuse as the 1:1 3+1 table, drawn from the 4:3 two-cell and four-cell sets.
     */
    private static final int COLLAGE4BY3_04_ICONLINE_ARRAY[][] = {
        {
            R.drawable.camera_clip_movie_ratio_4by3_2v_line1,
            R.drawable.camera_clip_movie_ratio_4by3_4_line2,
            R.drawable.camera_clip_movie_ratio_4by3_4_line4,
        }, {
            R.drawable.camera_clip_movie_ratio_4by3_4_line2,
            R.drawable.camera_clip_movie_ratio_4by3_4_line4,
            R.drawable.camera_clip_movie_ratio_4by3_2v_line1,
        },    
    };

    private GLImage mLastDivider;
    private int mMaxRecordingTimeBackup;

    /**
     * Message codes 1 to 3 must stay distinct from one another.
     */
    private static final int NO_VALUE = -1;
    private static final int LAUNCH_EDITOR_MSG = 1;
    private static final int UPDATE_REC_INDICATOR_MSG = 2;
    private static final int SHOW_UI_MSG = 3;

    private static final int MAX_COLLAGE_COUNT = 5;
    private static final int MAX_PROGRESS = 1000;
    private static final int INTERVAL_UPDATE_PROGRESS = 500;
    private static final int SHOW_UI_DELAY_TIME = 50;
    private static final int VIDEO_COLLAGE_SLOWMOTION_FRAME_RATE = 120;
    private static final int SWITCH_CAMERA = 4;

    /**
     * The editor activity class sits inside this package. Both strings must change together for
     * the activity to resolve.
     */
    private static final String VIDEO_COLLAGE_EDITOR_CLASS_NAME = "com.sec.android.app.clipvideo.activity.ClipVideoEditorActivity";
    private static final String VIDEO_COLLAGE_EDITOR_PACKAGE = "com.sec.android.app.clipvideo";
    
}
