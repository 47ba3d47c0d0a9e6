/*
 * Runs a camera shooting mode that records a project of several short clips and, once the project
 * is full, hands the clip files to an external editor activity. A nested VideoCollageProject holds
 * the clip list together with the project type, collage layout, aspect ratio, time budget and icon
 * choices, while RecordingController owns the recording state. Engine and controller callbacks
 * (ticks, stop, cancel, maximum duration reached) advance the shared mProject, mRecordingTimeInMs
 * and the GL indicator views. onCreateView must run before onActivate, which builds or restores
 * the project and creates the handler; onInactivate serializes an unfinished project to a private
 * file before resetting. VideoCollageHandler queues the deferred work: blinking the record icon,
 * reshowing the UI, launching the editor and switching cameras.
 */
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
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuBase;
import com.sec.android.app.camera.interfaces.RecordingMode;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.menu.ZoomSliderMenu;
import com.sec.android.app.camera.widget.gl.Item;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.Toast;
import com.samsung.android.camera.core.SemCamera;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.menu.EffectFilterListMenu;
import com.sec.android.app.camera.shootingmode.util.MediaRecorderProfile;
import com.sec.android.app.camera.util.CameraParameters;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.StorageUtils;
import java.util.ArrayList;
import android.content.ContentValues;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.KeyEvent;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.util.ContextProviderUtils;
import java.io.IOException;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.PermissionUtils;
import com.sec.android.app.camera.util.Util;
import java.util.Locale;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.sec.android.app.camera.widget.gl.SideQuickSettingItem;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Location;
import com.sec.android.app.camera.plugin.ExternalFilterLoader;
import com.sec.android.app.camera.provider.CameraLocationManager;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import android.graphics.Rect;
import com.sec.android.app.camera.widget.CameraToast;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import android.view.animation.AnimationSet;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.interpolator.SineEaseOut;
import android.os.Handler;
import android.os.Message;
import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * Acts as its own listener for the recording controller, GL views, camera settings, dialogs,
 * menus, autofocus and engine callbacks. onActivate registers these roles and onInactivate removes
 * them, so any listener added in one must also be removed in the other, or a stale mode instance
 * would keep receiving callbacks.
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
     * Hidden subdirectory appended to the image saving directory by getVideoCollageFilePath;
     * discardSaved deletes the whole directory in one call.
     */
    private static final String VIDEO_COLLAGE_SAVE_DIRECTORY = "/.VideoCollage";
    /**
     * Private app file names for the serialized project; saveProject picks the secure name when
     * the camera is running in secure mode, so a lock-screen project and a normal project never
     * overwrite each other.
     */
    private static final String VIDEO_COLLAGE_PROJECT_SAVE_FILE = "VideoCollageProjectSave";                        
    private static final String VIDEO_COLLAGE_PROJECT_SECURE_SAVE_FILE = "VideoCollageProjectSecureSave";
    /**
     * Preference flags set true by saveProject and set false after a load or a discard.
     * isSavedProjectExist and isSecureSavedProjectExist need both the flag and the file, so a
     * leftover file without the flag is treated as no saved project.
     */
    private static final String KEY_VIDEO_COLLAGE_IS_PROJECT_SAVED = "pref_video_collage_is_project_saved_key";
    private static final String KEY_VIDEO_COLLAGE_IS_PROJECT_SECURE_SAVED = "pref_video_collage_is_project_secure_saved_key";

    /**
     * Argument values for requestFocus, which accepts the literals 0, 1 and 2 for the record,
     * pause and resume buttons, all of which sit at the same shutter position.
     */
    private static final int FOCUS_RECORDING_BUTTON = 0;
    private static final int FOCUS_PAUSE_BUTTON = 1;
    private static final int FOCUS_RESUME_BUTTON = 2;

    /**
     * Collage codes sent to the editor in the "collageType" extra. getCollageTypeForEditor passes
     * the project's collage type through unchanged for values 1 to 8 and falls back to 0 when the
     * project type carries no collage.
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
     * Screen size, read once when the instance is constructed; every position computed below
     * derives from it, so these values do not follow later size changes.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();

    private final int SIDE_MENU_WIDTH = (int) GLContext.getDimension(R.dimen.recording_group_width);
    private final int SIDE_MENU_HEIGHT = (int) GLContext.getDimension(R.dimen.recording_group_height);

    /**
     * Left edge of the right-hand side menu group. Buttons added to that group are positioned
     * relative to it, which is why initializeView subtracts this value from absolute screen
     * positions.
     */
    private final int RIGHT_SIDE_MENU_POS_X = SCREEN_WIDTH - SIDE_MENU_WIDTH;

    private final float BASEMENU_GROUP_WIDTH = GLContext.getDimension(R.dimen.basemenu_group_width);
    private final float SHUTTER_BUTTON_WIDTH = GLContext.getDimension(R.dimen.sidemenu_shutter_button_width);
    /**
     * Top edge that centres the shutter vertically: for example, a screen height of 1080 and a
     * shutter width of 200 give (1080 - 200) / 2 = 440.
     */
    private final int SHUTTER_BUTTON_POS_Y = (int) ((SCREEN_HEIGHT - SHUTTER_BUTTON_WIDTH) / 2);
    private final float BASEMENU_GROUP_ICON_GAP = GLContext.getDimension(R.dimen.basemenu_group_icon_inside_gap);
    private final int UNDO_BUTTON_WIDTH = (int) GLContext.getDimension(R.dimen.clipmovie_undo_button_width);
    private final int UNDO_BUTTON_DIAMETER = (int) GLContext.getDimension(R.dimen.sidemenu_undo_button_diameter);

    private final int CAF_BUTTON_POS_X = (int) GLContext.getDimension(R.dimen.recording_cafbutton_pos_x);
    private final int CAF_BUTTON_DIAMETER = (int) GLContext.getDimension(R.dimen.recording_cafbutton_diameter);
    /**
     * Vertically centres the CAF button in the same way as the shutter; the float division is
     * truncated by the int cast.
     */
    private final int CAF_BUTTON_POS_Y = (int) ((SCREEN_HEIGHT - CAF_BUTTON_DIAMETER) / 2.0F);

    private final int SWITCH_BUTTON_WIDTH = (int) GLContext.getDimension(R.dimen.side_quick_setting_item_width);
    private final int SWITCH_BUTTON_HEIGHT = (int) GLContext.getDimension(R.dimen.side_quick_setting_item_height);
    private final int SWITCH_BUTTON_POS_X = (int) GLContext.getDimension(R.dimen.side_quick_setting_pos_x);
    /**
     * Rear-facing switch button top, centred on two thirds of the screen height using integer
     * maths: a height of 1080 and an item height of 100 give 1080 / 3 * 2 - 50 = 670. The
     * front-facing variant centres on half the height instead, giving 490.
     */
    private final int SWITCH_BUTTON_POS_Y = SCREEN_HEIGHT / 3 * 2 - SWITCH_BUTTON_HEIGHT / 2;
    private final int SWITCH_BUTTON_POS_Y_FRONT = SCREEN_HEIGHT / 2 - SWITCH_BUTTON_HEIGHT/ 2;
    private final int SWITCH_BUTTON_POS_Y_REAR = SWITCH_BUTTON_POS_Y;

    private final int FLASH_BUTTON_WIDTH = (int) GLContext.getDimension(R.dimen.side_quick_setting_item_width);
    private final int FLASH_BUTTON_HEIGHT = (int) GLContext.getDimension(R.dimen.side_quick_setting_item_height);
    private final int FLASH_BUTTON_POS_X = (int) GLContext.getDimension(R.dimen.side_quick_setting_pos_x);
    /**
     * Flash button top, centred on one third of the screen height: 1080 / 3 - 100 / 2 = 310 for
     * the same example numbers.
     */
    private final int FLASH_BUTTON_POS_Y = SCREEN_HEIGHT / 3 - FLASH_BUTTON_HEIGHT / 2;

    private final int COLLAGE_TYPE_WIDTH = (int) GLContext.getDimension(R.dimen.clipmovie_colage_type_width);
    /**
     * The collage type icon group is square, so its height reuses the width dimension.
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
     * The recording time group lays out icon, padding and text side by side; the text's x position
     * skips the icon and the padding. For example, an icon of 30, padding of 8 and text of 120
     * give a group 158 wide with text starting at 38.
     */
    private final int RECORDING_TIME_GROUP_WIDTH = RECORDING_ICON_WIDTH + RECORDING_TIME_TEXT_LEFT_PADDING + RECORDING_TIME_TEXT_WIDTH;
    private final int RECORDING_TIME_TEXT_POS_X = RECORDING_ICON_WIDTH + RECORDING_TIME_TEXT_LEFT_PADDING;

    /**
     * Side menu group holding the record, pause, resume and undo buttons; the three
     * shutter-position buttons overlap and only one is visible at a time.
     */
    private GLViewGroup mRecordingSideMenu;
    private GLButton mRecordingButton;
    private GLButton mPauseButton;
    private GLButton mResumeButton;
    private GLButton mCAFButton;
    private GLButton mUndoButton;
    private GLButton mSwitchCameraButton;
    private GLImage mIndicatorRecIcon;
    /**
     * Fetched again from the menu manager in onActivate and after a camera switch, then set to
     * null in onInactivate.
     */
    private ZoomSliderMenu mZoomSliderMenu;

    private static final int CAMERA_ID_NONE = -1;

    /**
     * Alpha applied to the two crop rectangles; initializeView uses the literal 0.45f, which
     * matches this value.
     */
    private static final float DIM_CROP_ALPHA_VALUE = 0.45f;

    /**
     * Milliseconds added to the recorder's maximum duration; onBuildMediaRecorderProfile adds the
     * literal 70, which equals this value.
     */
    private static final int RECORDING_DURATION_GUARANTEE_TIME = 70;

    private GLViewGroup mIndicatorRecTimeGroup;
    private GLImage mIndicatorPauseIcon;
    private GLText mIndicatorRecTimeText;

    /**
     * Group holding two translucent rectangles laid over the preview bands that fall outside the
     * recorded cell; setCropArea sizes them and updateCropArea shows or hides the group.
     */
    private GLViewGroup mCropAreaGroup;
    private GLRectangle mPortraitCropAreaLeft;
    private GLRectangle mPortraitCropAreaRight;

    /**
     * Flash quick-setting item bound to a menu command; showRecordedLayout shows it only for the
     * rear camera (facing 0) in serial and collage projects, and every other layout hides it.
     */
    private Item mFlashButton;

    /**
     * Holds the progress bar plus the divider images that mark clip boundaries in serial projects.
     */
    private GLViewGroup mProgressBarGroup;
    private GLProgressBar mProgressBar;
    private GLImage mCollageTypeIcon;
    private GLImage mCollageTypeIconLine;
    private GLViewGroup mCollageTypeGroup;

    private TimerCountingMenu mTimerMenu;

    /**
     * Created in each onActivate and set to null by clear() at the end of onInactivate, which is
     * why callers check it for null before posting messages.
     */
    private VideoCollageHandler mVideoCollageHandler;
    /**
     * Last orientation seen, from 0 to 3. Orientations 1 and 3 are the pair in which the
     * indicators are hidden while the zoom slider is open, and 0 and 2 are the pair in which
     * indicators are shifted to centre over the preview.
     */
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
     * In each icon table, index 0 holds the normal icon and index i holds the icon highlighting
     * cell i. Row 0 is the vertical order and row 1 the horizontal order; the two rows share their
     * first and last entries and differ only in between.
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
     * Row indexes into the icon tables; setCollageTypeIconResources chooses row 1 when the
     * project's view orientation is 0 or 2, and row 0 otherwise.
     */
    private static final int COLLAGE_ICON_ORDER_VERTICAL = 0;
    private static final int COLLAGE_ICON_ORDER_HORIZONTAL = 1;
    private static final int COLLAGE_ICON_ORDER_DEFAULT = COLLAGE_ICON_ORDER_VERTICAL;

    /**
     * Line-overlay tables hold one entry per cell, with no normal entry, and are indexed by clip
     * slot. The horizontal row lists the same drawables as the vertical row in a different order;
     * for four cells that order is line2, line4, line1, line3.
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
     * Three entries mix a two-cell line with four-cell lines, matching a maximum of three clips
     * for collage type 7 (settings 9 and 13 in setMaxRecordingCount). The 4:3 table below follows
     * the same pattern for collage type 8.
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

    /**
     * Divider most recently created by addProgressDivider; showLastProgressDivider makes it
     * visible, so it must be set before that call.
     */
    private GLImage mLastDivider;
    /**
     * Recording-time setting index saved when a type 0 project forces the index up from 0;
     * setRecordingTimeByType may restore it when the project leaves type 0.
     */
    private int mMaxRecordingTimeBackup;

    private static final int NO_VALUE = -1;
    /**
     * Message codes for VideoCollageHandler, which switches on the matching literals 1, 2 and 3,
     * plus SWITCH_CAMERA = 4.
     */
    private static final int LAUNCH_EDITOR_MSG = 1;
    private static final int UPDATE_REC_INDICATOR_MSG = 2;
    private static final int SHOW_UI_MSG = 3;

    private static final int MAX_COLLAGE_COUNT = 5;
    /**
     * Progress scale: the bar's maximum is 1000, so progress values are in tenths of a percent,
     * and a divider position of 500 means the middle of the bar.
     */
    private static final int MAX_PROGRESS = 1000;
    /**
     * Delay before the second toggle of the record icon; together with the toggle done on each new
     * second, this makes the icon blink.
     */
    private static final int INTERVAL_UPDATE_PROGRESS = 500;
    /**
     * Retry delay used by sendShowUIMessageDelayed while the camera switching animation is still
     * running.
     */
    private static final int SHOW_UI_DELAY_TIME = 50;
    private static final int VIDEO_COLLAGE_SLOWMOTION_FRAME_RATE = 120;
    private static final int SWITCH_CAMERA = 4;

    private static final String VIDEO_COLLAGE_EDITOR_CLASS_NAME = "com.sec.android.app.clipvideo.activity.ClipVideoEditorActivity";
    private static final String VIDEO_COLLAGE_EDITOR_PACKAGE = "com.sec.android.app.clipvideo";
    private final int           RECORDING_TIME_TEXT_STROKE_WIDTH        = GLContext.getInteger(R.integer.recording_time_text_stroke_width);
    private final int           RECORDING_TIME_TEXT_STROKE_COLOR        = GLContext.getColor(R.color.recording_rec_time_color);
    private final float         RECORDING_TIME_TEXT_SIZE                = GLContext.getDimension(R.dimen.clipmovie_recording_text_font_size);
    private final int           PROGRESS_GROUP_WIDTH                    = (int)GLContext.getDimension(R.dimen.clipmovie_progressbar_width);
    private final int           PROGRESS_GROUP_HEIGHT                   = (int)GLContext.getDimension(R.dimen.clipmovie_progressbar_height);
    private final int           PROGRESS_GROUP_MARGIN_Y                 = (int)GLContext.getDimension(R.dimen.clipmovie_progressbar_group_margin_y);
    private final int           PROGRESS_GROUP_MARGIN_Y_270             = (int)GLContext.getDimension(R.dimen.clipmovie_progressbar_group_margin_y_270);
    private final int           PROGRESSBAR_WIDTH                       = PROGRESS_GROUP_WIDTH;
    private final int           PROGRESSBAR_HEIGHT                      = PROGRESS_GROUP_HEIGHT;
    private final int           PROGRESSBAR_DIVIDER_WIDTH               = (int)GLContext.getDimension(R.dimen.clipmovie_progressbar_divider_width);
    private final int           SCREEN_NORMAL_WIDTH                     = (int)GLContext.getDimension(R.dimen.preview_normal_width);
    private final int           NORMAL_RATIO_PREVIEW_LEFT               = (int)GLContext.getDimension(R.dimen.normal_ratio_preview_left);
    /**
     * A quarter of the normal preview width, used as the initial band size of the crop rectangles
     * before setCropArea resizes them: a width of 1440 gives 360.
     */
    private final float         NORMAL_RATIO_LANDSCAPE_CROP_WIDTH_DIVIDE_2 = (SCREEN_NORMAL_WIDTH / 2.0f) / 2.0f;
    private BaseMenuController  mBaseMenuController                     = null;
    private MenuManager         mMenuManager                            = null;
    private EffectFilterListMenu mEffectFilterListMenu                  = null;

    private Toast               mLowDeviceStorageToast                  = null;

    /**
     * Dividers in the order they were added; removeLastProgressDivider pops from the tail, so undo
     * removes the boundary of the newest clip.
     */
    private ArrayList<GLImage>  mProgressBarDividerList                 = new ArrayList<>();

    /**
     * Camera id in use when a new project started idle, or -1. isCameraSwitched compares it with
     * the current id, and the undo, reset and exit paths switch back when the two differ.
     */
    private int                 mFirstCameraId                          = -1;

    private VideoCollageProject mProject                                = null;

    /**
     * Elapsed milliseconds of the clip being recorded, as last accepted by updateRecordingTime. It
     * only moves when a whole-second boundary is crossed, and stopTimer resets it to 0 after each
     * clip.
     */
    private int                 mRecordingTimeInMs                      = 0;

    /**
     * Settings captured on the first switch away from the starting camera and restored when
     * switching back. A value of -1 means nothing was captured, and the restore branch skips any
     * value below 0.
     */
    private int                 mSavedCameraResolution                  = -1;
    private int                 mSavedCamcorderResolution               = -1;
    private int                 mSavedTimerValue                        = -1;
    private int                 mSavedZoomValue                         = -1;
    private int                 mSavedVideoCollageType                  = -1;
    private int                 mSavedVoiceCommandValue                 = -1;
    private int                 mSavedFlipValue                         = -1;

    /**
     * Counts recording-time setting changes while a type 0 project holds a backup;
     * setRecordingTimeByType keeps the current setting instead of the backup only when the count
     * is above 1.
     */
    private int                 mMaxRecordingTimeChangeCnt              = 0;
    private boolean             mIsNeedBackupRecordingTime              = false;

    /**
     * Set when a clip ends, is cancelled, or the preview restarts. While it is set the record key
     * is not handled, and onEngineStateChanged posts the show-UI message at preview start;
     * showView clears it.
     */
    private boolean             mIsLayoutUpdateNeeded                   = false;
    /**
     * True while a divider added at recording start is waiting to appear; updateProgress shows it
     * once the bar moves past its previous value.
     */
    private boolean             mIsNeedDrawingProgressDivider           = false;

    /**
     * True when startRecording ran while the engine timer was counting; recording event 0 then
     * shows the recording layout and clears the flag.
     */
    private boolean             mIsTimerCounting                        = false;
    /**
     * Raised for the duration of switchCamera; clicks on undo and switch, the record key and
     * collage-type setting changes are ignored while it is set.
     */
    private boolean             mIsCameraSwitching                      = false;

    private CameraContext       mCameraContext                          = null;
    private CameraSettings      mCameraSettings                         = null;
    private Engine              mEngine                                 = null;
    private RecordingController mRecordingController                    = null;

    /**
     * Only stores the collaborators. The engine arrives in onActivate, and the menus and views in
     * onCreateView, so no other method can run before those two calls.
     */
    protected VideoCollage(CameraContext cameraContext, CameraSettings cameraSettings, RecordingController recordingController)
    {
        mCameraContext = cameraContext;
        mCameraSettings = cameraSettings;
        mRecordingController = recordingController;
    }

    @Override
    public void cancelRecording()
    {
        // Cancels at most once: a call while already RECORD_STOPPING is only logged. Otherwise
        // autofocus is stopped, and the state is set to STOPPING before the synchronous cancel, so
        // anything reading the state during the cancel sees STOPPING.
        SemLog.secD("VideoCollage", "cancelRecording()");

        if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORD_STOPPING) {
            SemLog.secD("VideoCollage", "return cancelRecording - record is already stopping");
        } else {
            mEngine.cancelAutoFocus();
            mRecordingController.setRecordingState(RecordingController.RecordingState.RECORD_STOPPING);
            mEngine.cancelVideoRecordingSync();
        }
    }

    @Override
    public boolean isCapturing()
    {
        return false;
    }

    @Override
    public boolean isChangingShootingModeDisabled()
    {
        // Changing shooting mode is blocked as soon as the project holds at least one clip, which
        // keeps a partial project from being abandoned by a mode switch.
        return isClipsAdded();
    }

    public boolean isPlayRecordingStartSound()
    {
        // In a serial project every clip continues the same timeline, so the start sound plays
        // only for the first clip; other project types play it for every clip.
        if (mProject.getProjectType() == 1) {
            SemLog.secV("VideoCollage", "isClipStartSoundEnable getCurrentRecordingCount - " + mProject.getCurrentRecordingCount());
            return !isClipsAdded();
        }

        return true;
    }

    public boolean isPlayRecordingStopSound()
    {
        // The stop sound plays only when the time budget is used up. handleRecordingStopped calls
        // this before stopTimer zeroes mRecordingTimeInMs, so the current clip's time is still
        // included.
        return getRemainedRecordingTime() <= 0;
    }

    @Override
    public boolean isSnapShotAvailable()
    {
        return false;
    }

    @Override
    public boolean isZoomDisabled()
    {
        // Zoom is disabled only for project type 0, the type recorded at 120 frames per second in
        // onBuildMediaRecorderProfile.
        return mProject.getProjectType() == 0;
    }

    /*
     * On Activate Flow
     */
    @Override
    public void onActivate(Engine engine)
    {
        // Builds activation state in dependency order: engine and controller first, then the
        // project (restored or fresh), then the handler, listeners, menus and side items, then the
        // dim state of the record button, and finally showView. mMenuManager and mRecordingButton
        // are set by onCreateView, so that call must come first.
        SemLog.secV("VideoCollage", "onActivate()");

        mEngine = engine;

        mRecordingController.register(mEngine, this);

        mCurrentOrientation = GLContext.getLastOrientation();

        mEngine.getAeAfManager().setAutoFocusListener(this);

        // Clips still in memory mean onInactivate skipped its reset, as on a pause. A matching
        // save written by saveProject is reloaded and its flag cleared. In secure mode without a
        // secure save, or with no save at all, a fresh project replaces the in-memory one.
        if (isClipsAdded()) {
            if (mCameraSettings.isSecureCamera() && isSecureSavedProjectExist()) {
                loadSavedProject(getProjectSecureSaveFileName());
                SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "pref_video_collage_is_project_secure_saved_key", false);
            } else if (mCameraSettings.isSecureCamera()) {
                initializeProject(mCameraSettings.getVideoCollageType());
            } else if (isSavedProjectExist()) {
                loadSavedProject(getProjectSaveFileName());
                SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "pref_video_collage_is_project_saved_key", false);
            } else {
                initializeProject(mCameraSettings.getVideoCollageType());
            }
        } else {
            // With no clips a fresh project starts. A non-secure save is offered back through a
            // dialog whose positive answer loads it; in secure mode, or when no save exists, any
            // leftover files and flags are removed by discardSaved.
            initializeProject(mCameraSettings.getVideoCollageType());

            if (mCameraSettings.isSecureCamera()) {
                discardSaved();
            } else if (isSavedProjectExist()) {
                mCameraContext.showCameraDialog(CameraContext.DialogID.VIDEO_COLLAGE_EXIST_SAVE_PROJECT);
            } else {
                discardSaved();
            }
        }

        // The handler holds only a weak reference to this mode; it must exist before the project
        // UI is shown, because showView and later callbacks post messages to it.
        mVideoCollageHandler = new VideoCollageHandler(this);

        if (Feature.CAMERA_GPU_EFFECT) {
            mEffectFilterListMenu = (EffectFilterListMenu)mMenuManager.getMenu(127);
            mEffectFilterListMenu.setOnHideListener(this);
        }

        // Listens to the two setting ids handled in onCameraSettingChanged, then applies the
        // collage resolution and chooses icon resources for the project built above.
        mCameraSettings.registerCameraSettingChangedListener(131, this);
        mCameraSettings.registerCameraSettingChangedListener(132, this);
        mCameraSettings.setVideoCollageResolution();
        setCollageTypeIconResources();
        mCameraContext.registerCameraDialogListener(this);

        // The zoom slider menu is dropped and fetched again, and this mode listens to its show and
        // hide so the indicators can be moved out of the way.
        mMenuManager.removeMenu(18);
        mZoomSliderMenu = (ZoomSliderMenu)mMenuManager.getMenu(18);
        mZoomSliderMenu.setOnShowListener(this);
        mZoomSliderMenu.setOnHideListener(this);

        mEngine.setEffectProcessorListener(this);
        mEngine.setEngineStateListener(this);
        mEngine.setVideoContentsLoggingListener(this);

        // The starting camera is recorded only for a brand-new idle project; a restored or
        // in-progress project keeps the id it already has.
        if (!isClipsAdded() && mRecordingController.getRecordingState() == RecordingController.RecordingState.IDLE) {
            mFirstCameraId = mCameraSettings.getCameraId();
        }

        // Ticks arrive every 100 ms, but updateRecordingTime lets through only whole-second
        // changes, so the time text changes once per second.
        mRecordingController.setTickInterval(100);

        // The automatic flash and HDR callbacks follow the current settings (flash mode 1, HDR 1).
        // startRecording turns the flash callback off, and the stop and cancel handlers turn it
        // back on.
        if (mCameraSettings.getFlashMode() == 1) {
            mEngine.enableFlashAutoCallback(true);
        } else {
            mEngine.enableFlashAutoCallback(false);
        }

        if (mCameraSettings.getCameraHDR() == 1) {
            mEngine.enableHdrAutoCallback(true);
        } else {
            mEngine.enableHdrAutoCallback(false);
        }

        // When the project started on camera id 1, the side quick-setting list leaves out id 3,
        // the same id initializeView uses to look up the flash button resources.
        if (mFirstCameraId == 1) {
            mBaseMenuController.setSideQuickSettingItems(120, 132, 131, 36);
        } else {
            mBaseMenuController.setSideQuickSettingItems(120, 132, 131, 3, 36);
        }

        mCameraContext.setButtonDim(131, mCameraSettings.getVideoCollageType());

        // The record button is dimmed when storage is not in the normal state (1) or recording is
        // restricted; on low storage a toast also explains why. onRecordingRestricted applies the
        // same rule later.
        if (StorageUtils.getUpdatedStorageStatus(0) != 1) {
            mRecordingButton.setDim(true);
            showLowDeviceStorageToast();
        } else if (mRecordingController.isRecordingRestricted()) {
            mRecordingButton.setDim(true);
        } else {
            mRecordingButton.setDim(false);
        }

        showView();
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event)
    {
        return false;
    }

    @Override
    public void onAnimationEnd(GLView view, Animation animation)
    {

    }

    @Override
    public void onAnimationStart(GLView view, Animation animation)
    {

    }

    @Override
    public void onAutoFocus()
    {
        // The CAF button reappears only while recording, after an autofocus callback; pressing it
        // resets touch autofocus and hides it again.
        if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING) {
            showCAFButton();
        }
    }

    @Override
    public void onBuildMediaRecorderProfile(MediaRecorderProfile.Builder builder)
    {

        // The maximum duration is the remaining budget plus 70 ms: a serial project of 6000 ms
        // with 2000 ms already recorded gets 4070 ms, while other types get their full per-clip
        // time.
        builder.maxDuration(getMaxRecordingTimeInMs() + 70);

        // Asks the recorder to report file size every 512000 bytes.
        builder.fileSizeInterval(512000);

        builder.videoEncodingBitrate(MediaRecorderProfile.CollageVideoBitrateTable);

        // Type 0 uses recording mode 1 at 120 fps and keeps the full size. Other types divide the
        // camcorder size by the collage grid: a 960x720 resolution with divider {1, 3} records
        // 960x240.
        if (mProject.getProjectType() == 0) {
            builder.recordingMode(1);
            builder.videoFrameRate(120);
        } else {
            int[] videoSizeDivider = getVideoSizeDivider();
            int videoResolution = mCameraSettings.getCamcorderResolution();
            builder.recordingMode(0);
            builder.videoWidth(CameraResolution.getIntWidth(videoResolution) / videoSizeDivider[0]);
            builder.videoHeight(CameraResolution.getIntHeight(videoResolution) / videoSizeDivider[1]);
        }
    }

    /*
     * onCameraSettingChanged Flow
     */
    @Override
    public void onCameraSettingChanged(int menuId, int modeId)
    {
        // Setting 131 rebuilds the project configuration from the dropdown item in modeId; setting
        // 132 changes the per-clip time.
        SemLog.secV("VideoCollage", "onCameraSettingsChanged: menuid=" + menuId + ", modeid=" + modeId);

        switch (menuId) {
            case 131:
                // switchCamera writes the collage type setting itself, so changes that arrive
                // during a switch are ignored instead of rebuilding the project mid-switch.
                if (mIsCameraSwitching) {
                    break;
                }

                /* Restart the preview when switching to or from project type 0 */
                int prevProjcetType = mProject.getProjectType();

                // The project type must be set first, because setRecordingTimeByType reads it; the
                // other setters only map modeId to their own field.
                setProjectType(modeId);
                setRecordingTimeByType();
                setCollageType(modeId);
                setRatio(modeId);
                setMaxRecordingCount(modeId);

                if (mCameraSettings.getFlashMode() == 1) {
                    mEngine.enableFlashAutoCallback(true);
                } else {
                    mEngine.enableFlashAutoCallback(false);
                }

                if (mCameraSettings.getCameraHDR() == 1) {
                    mEngine.enableHdrAutoCallback(true);
                } else {
                    mEngine.enableHdrAutoCallback(false);
                }

                mCameraContext.setButtonDim(131, mCameraSettings.getVideoCollageType());
                mCameraSettings.setVideoCollageResolution();

                // After a reconfiguration the view is refreshed in one of three ways. If the
                // camera resolution changed and the preview aspect needs resizing, the resize runs
                // on the UI thread. If the project moved into or out of type 0, the preview is
                // restarted. Otherwise only the show-UI message is posted. The first two set
                // mIsLayoutUpdateNeeded, so the UI is shown again when the preview starts.
                if (mCameraSettings.getCameraResolutionChanged() &&
                    mCameraContext.needToResizeForCameraPreviewAspectRatio()) {

                    mCameraContext.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run()
                        {
                            mCameraContext.resizePreviewAspectRatio(mCameraSettings.getCameraResolution());
                        }
                    });

                    mIsLayoutUpdateNeeded = true;
                } else if ((prevProjcetType != 0 &&
                            mProject.getProjectType() == 0) ||
                           (prevProjcetType == 0 &&
                            mProject.getProjectType() != 0)) {
                    mEngine.scheduleStopPreview();
                    mEngine.scheduleStartPreview();
                    mIsLayoutUpdateNeeded = true;
                } else if (mVideoCollageHandler != null) {
                    mVideoCollageHandler.sendEmptyMessage(3);
                }

                break;

            case 132:
                // Changes are counted only while a type 0 project holds a recording-time backup;
                // the count decides later whether the backup or the current setting wins.
                if (mProject.getProjectType() == 0 &&
                    mIsNeedBackupRecordingTime) {
                    SemLog.secD("VideoCollage", "onCameraSettingsChanged: mMaxRecordingTimeChangeCnt=" +
                                mMaxRecordingTimeChangeCnt);
                    ++mMaxRecordingTimeChangeCnt;
                }

                // modeId here is a recording-time index (0 to 3, mapped to 3, 6, 9 or 15 seconds),
                // so the indicator text total changes right away.
                setRecordingTime(modeId);
                updateRecordingTimeText(getRecordingTimeText());
                break;

            default:
                break;
        }
    }

    @Override
    public void onCancelDialog(CameraContext.DialogID id)
    {
        // Cancelling the secure-lock permission dialog discards every recorded clip, because the
        // editor cannot be launched without that permission.
        SemLog.secV("VideoCollage", "onCancelDialog dialogID: " + id.ordinal());

        if (id == CameraContext.DialogID.RUNTIME_PERMISSIONS_ON_SECURE_LOCK_IN_VIDEO_COLLAGE) {
            discardRecording();
        }

        mCameraContext.dismissCameraDialog(id);
    }

    @Override
    public void onCancelRecordingRequested()
    {
        cancelRecording();
    }

    @Override
    public void onChangeShootingModeParameters(SemCamera.Parameters parameters)
    {
        // Parameters differ by whether a clip is starting and by collage setting: settings 1 to 3
        // are the ones setProjectType maps to type 0. Preview fps values follow the camera API
        // convention of fps times 1000.
        SemLog.secD(
            "VideoCollage",
            "onChangeShootingModeParameters : " +
            (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORD_STARTING ? "RECORDING" : "PREVIEW") +
            ", VideoCollageType=" + mCameraSettings.getVideoCollageType());

        if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORD_STARTING) {
            if (mCameraSettings.getVideoCollageType() != 1 &&
                mCameraSettings.getVideoCollageType() != 2 &&
                mCameraSettings.getVideoCollageType() != 3) {
                // When a clip starts in a type other than 0, preview runs at a fixed 24 fps,
                // real-time HDR follows the user setting where supported, recording hint is off,
                // the effect recording hint is on and phase AF is on.
                parameters.setPreviewFpsRange(24000, 24000);
                if ((Feature.SUPPORT_REAR_RT_HDR && mCameraSettings.getCameraFacing() == 0) ||
                    (Feature.SUPPORT_FRONT_RT_HDR && mCameraSettings.getCameraFacing() == 1)) {

                    parameters.set(CameraParameters.getModeString(12),
                            CameraParameters.getCameraHDRString(mCameraSettings.getCameraHDR()));
                }
                parameters.setRecordingHint(false);
                parameters.set("effectrecording-hint", 1);
                parameters.set("phase-af", "on");
            } else {
                // When a type 0 clip starts, preview runs at a fixed 120 fps with a recording
                // motion fps value, a fixed focus mode and HDR forced off; the recording hint is
                // on and the effect recording hint and phase AF are off.
                parameters.setPreviewFpsRange(120000, 120000);
                parameters.set(CameraParameters.getModeString(5902),
                        CameraParameters.getRecordingMotionFPS(2));
                parameters.set(CameraParameters.getModeString(5),
                        CameraParameters.getFocusModeString(1));
                if ((Feature.SUPPORT_REAR_RT_HDR && mCameraSettings.getCameraFacing() == 0) ||
                    (Feature.SUPPORT_FRONT_RT_HDR && mCameraSettings.getCameraFacing() == 1)) {

                    parameters.set(CameraParameters.getModeString(12),
                            CameraParameters.getCameraHDRString(0));
                }
                parameters.setRecordingHint(true);
                parameters.set("effectrecording-hint", 0);
                parameters.set("phase-af", "off");
            }
        } else {
            // In preview, types other than 0 take the fps range reported for effects and set the
            // effect hint; type 0 uses a 15 to 30 fps range with HDR off and the effect hint
            // cleared.
            if (mCameraSettings.getVideoCollageType() != 1 &&
                mCameraSettings.getVideoCollageType() != 2 &&
                mCameraSettings.getVideoCollageType() != 3) {
                if ((Feature.SUPPORT_REAR_RT_HDR && mCameraSettings.getCameraFacing() == 0) ||
                    (Feature.SUPPORT_FRONT_RT_HDR && mCameraSettings.getCameraFacing() == 1)) {
                    parameters.set(CameraParameters.getModeString(12),
                            CameraParameters.getCameraHDRString(mCameraSettings.getCameraHDR()));
                }

                int[] effectPreviewFPSRange = CameraParameters.getEffectFpsRange(parameters);
                parameters.setPreviewFpsRange(effectPreviewFPSRange[0],
                                              effectPreviewFPSRange[1]);

                parameters.set("effect_hint", 1);
            } else {
                if ((Feature.SUPPORT_REAR_RT_HDR && mCameraSettings.getCameraFacing() == 0) ||
                    (Feature.SUPPORT_FRONT_RT_HDR && mCameraSettings.getCameraFacing() == 1)) {
                    parameters.set(CameraParameters.getModeString(12),
                            CameraParameters.getCameraHDRString(0));
                }

                parameters.setPreviewFpsRange(15000, 30000);
                parameters.set("effect_hint", 0);
            }

            // In preview on the rear camera (facing 0), an exposure metering value is also set.
            if (mCameraSettings.getCameraFacing() == 0) {
                parameters.set(CameraParameters.getModeString(11),
                        CameraParameters.getExposureMeterString(1));
            }
        }
    }

    @Override
    public boolean onClick(GLView view)
    {
        // Any open zoom slider or setting menu is collapsed before the click is dispatched. The
        // record button is missing from this chain because it is handled through onTouch.
        if (mMenuManager.isActive(18) ||
            mMenuManager.isActive(131) ||
            mMenuManager.isActive(132)) {
            mMenuManager.collapseMenu();
        }

        return view.equals(mPauseButton) ? onPauseButtonPressed() : view.equals(mResumeButton) ? onResumeButtonPressed() : view.equals(mUndoButton) ? onUndoButtonPressed() : view.equals(mCAFButton) ? onCAFButtonPressed() : view.equals(mSwitchCameraButton) ? onSwitchCameraButtonPressed() : false;
    }

    @Override
    public void onCreateDialog(CameraContext.DialogID id)
    {

    }

    @Override
    public void onCreateView(GLContext glContext, GLViewGroup viewLayout, GLViewGroup controllerLayout,
                             BaseMenuController baseMenuController, MenuManager menuManager)
    {
        // The controllers are stored before initializeView runs, because onActivate later depends
        // on both being set.
        mBaseMenuController = baseMenuController;
        mMenuManager = menuManager;
        initializeView(glContext, viewLayout, controllerLayout);
    }

    @Override
    public void onDismissDialog(CameraContext.DialogID id)
    {

    }

    @Override
    public void onEffectProcessorPrepared()
    {
        // The effect processor receives the clipping parameter only while a recording is in
        // progress; in the idle state nothing is sent.
        if (mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE) {
            mEngine.setProcessorParameter(getEffectProcessorParameter());
        }
    }

    @Override
    public void onEngineStateChanged(Engine.CeState state)
    {
        // A preview start that follows a pending layout change posts the show-UI message, which
        // waits for the switching animation before calling showView.
        if (state == Engine.CeState.STARTING_PREVIEW &&
            mVideoCollageHandler != null &&
            mIsLayoutUpdateNeeded) {
            mVideoCollageHandler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onHide(MenuBase menu)
    {
        // Hiding the effect list stops its thumbnail preview callback; hiding the zoom slider
        // brings the indicators back and, when idle with an effect set, the effect layout too.
        if (Feature.CAMERA_GPU_EFFECT) {
            if (menu.equals(mEffectFilterListMenu)) {
                mEngine.stopThumbnailPreviewCallback();
            }
        }

        if (menu.equals(mZoomSliderMenu)) {
            showIndicatorLayout();

            if (mRecordingController.getRecordingState() == RecordingController.RecordingState.IDLE &&
                mCameraSettings.getCameraSingleEffect() != 0) {
                mCameraContext.showEffectLayout(true);
            }
        }
    }

    @Override
    public boolean onImageStoringCompleted()
    {
        return false;
    }

    @Override
    public void onInactivate() {
        SemLog.secV("VideoCollage", "onInactivate()");

        // Teardown order: stop any active recording, save an unfinished project, reset if leaving
        // for good, and only then unregister listeners and drop the handler.
        if (mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE
                && mRecordingController.getRecordingState() != RecordingController.RecordingState.RECORD_STOPPING) {
            cancelRecording();
        }

        // Saving must come before reset, because reset clears the clip list and sets mProject to
        // null.
        if (isNeedSaveProjcet()) {
            try {
                saveProject();
            } catch (IOException e) {
                Log.e("VideoCollage", "onInactivate : " + e.toString());
            }
        }

        // The project is kept only when the activity is pausing but not finishing and the project
        // is not yet full. Otherwise the camera is switched back synchronously, because the
        // handler is about to be cleared, and the project is reset.
        if (isNeedReset()) {
            if (isCameraSwitched()) {
                switchCameraSync();
            }
            reset();
        }

        mRecordingController.unregister();
        hideView();

        mCameraSettings.resetOverriddenCamcorderResolution();
        mCameraSettings.unregisterCameraSettingChangedListener(131, this);
        mCameraSettings.unregisterCameraSettingChangedListener(132, this);
        mCameraSettings.setCamcorderAudioRecording(1);
        // While pausing, the collage type button keeps its dim state, so the resumed mode sees the
        // same state.
        if (!mCameraContext.isPausing()) {
            mCameraContext.setButtonDim(131, 0);
        }

        if (Feature.CAMERA_GPU_EFFECT) {
            mEffectFilterListMenu.setOnHideListener(null);
        }

        mCameraContext.unregisterCameraDialogListener(this);
        mMenuManager.removeMenu(18);
        mZoomSliderMenu.setOnShowListener(null);
        mZoomSliderMenu.setOnHideListener(null);
        mZoomSliderMenu = null;
        mEngine.setEffectProcessorListener(null);
        mEngine.setEngineStateListener(null);
        mEngine.setVideoContentsLoggingListener(null);
        mEngine.getAeAfManager().setAutoFocusListener(null);
        mEngine.enableFlashAutoCallback(false);
        mEngine.enableHdrAutoCallback(false);

        mBaseMenuController.removeSideQuickSettingItems();

        mIsNeedDrawingProgressDivider = false;
        mIsLayoutUpdateNeeded = false;
        mIsTimerCounting = false;

        // Every message type is removed before clear() drops the handler, so no queued blink,
        // editor launch, show-UI or camera switch runs after deactivation.
        mVideoCollageHandler.removeMessages(2);
        mVideoCollageHandler.removeMessages(1);
        mVideoCollageHandler.removeMessages(3);
        mVideoCollageHandler.removeMessages(4);

        clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While recording control is unavailable every key is consumed and ignored. Otherwise only
        // center, camera and enter are consumed here, and their action happens on key up.
        boolean isConsumed = true;
        if (!mRecordingController.isRecordingControlAvailable()) {
            SemLog.secV("VideoCollage", "Recording control is not available at this moment, ignore key down event");
        } else {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_CAMERA:
                case KeyEvent.KEYCODE_ENTER:
                    break;
                default:
                    isConsumed = false;
                    break;
            }
        }

        return isConsumed;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key 130, the code the record button's touch handler forwards, pauses while recording and
        // resumes while paused. Back goes to onBackKeyPressed, and any other key is left
        // unconsumed.
        boolean isConsumed = false;
        switch (keyCode) {
            case 130:
                if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING) {
                    isConsumed = onPauseButtonPressed();
                } else if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORD_PAUSING) {
                    isConsumed = onResumeButtonPressed();
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                isConsumed = onBackKeyPressed();
                break;
        }
        return isConsumed;
    }

    @Override
    public boolean onMenuSelected(int menuId, int modeId) {
        return false;
    }

    @Override
    public void onNegativeButtonClicked(CameraContext.DialogID id) {
        // The negative answer either discards all recorded clips or deletes the saved project,
        // depending on which dialog was shown; both dialogs are then dismissed.
        SemLog.secV("VideoCollage", "onNegativeButtonClicked id: " + id.ordinal());
        if (id == CameraContext.DialogID.VIDEO_COLLAGE_DISCARD_OR_SAVE_RECORDING) {
            discardRecording();
        } else if (id == CameraContext.DialogID.VIDEO_COLLAGE_EXIST_SAVE_PROJECT) {
            discardSaved();
        }
        mCameraContext.dismissCameraDialog(id);
    }

    @Override
    public void onNewVideoLoggingPrepared(ArrayList<ContentValues> values) {
        // Logging values use a separate pair of keys for facing 1 and for other facings; each pair
        // carries the mode name with the total recording time and the effect name.
        if (mCameraSettings.getCameraFacing() == 1) {
            values.add(ContextProviderUtils.getSettingsSet(
                    "Z101",
                    mCameraSettings.getShootingModeNameForLogging(),
                    mRecordingController.getTotalRecordingTime()));
            values.add(ContextProviderUtils.getSettingsSet(
                    "Z029",
                    mCameraSettings.getEffectNameForLogging(mCameraSettings.getCameraSingleEffect())));
        } else {
            values.add(ContextProviderUtils.getSettingsSet(
                    "Z100",
                    mCameraSettings.getShootingModeNameForLogging(),
                    mRecordingController.getTotalRecordingTime()));
            values.add(ContextProviderUtils.getSettingsSet(
                    "Z028",
                    mCameraSettings.getEffectNameForLogging(mCameraSettings.getCameraSingleEffect())));
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Orientation callbacks arrive from the GL groups before a project exists, and those are
        // ignored.
        if (mProject != null) {
            if (mCurrentOrientation != orientation) {
                SemLog.secV("VideoCollage", "onOrientationChanged : " + orientation);
                mCurrentOrientation = orientation;
            }
            updateIndicatorLayout();
            updateCropArea();

            // An idle collage project may adopt the new orientation and rebuild its icons.
            // setViewOrientation ignores the change once a clip exists, so in that case the icons
            // are only rotated.
            if (mProject.getProjectType() == 2
                    && mRecordingController.getRecordingState() == RecordingController.RecordingState.IDLE) {
                mProject.setViewOrientation(mCurrentOrientation);
                setCollageTypeIconResources();
                updateCollageTypeIcon(mProject.getCurrentRecordingCount());
            } else {
                rotateCollageTypeIcon();
            }

            // While the zoom slider is open, indicators are hidden in orientations 1 and 3 and
            // shown in 0 and 2, matching onShow.
            if (mMenuManager.isActive(18)) {
                if (orientation == 1 || orientation == 3) {
                    hideIndicatorLayout();
                } else {
                    showIndicatorLayout();
                }
            }
        }
    }

    @Override
    public void onPositiveButtonClicked(CameraContext.DialogID id) {
        SemLog.secV("VideoCollage", "onPositiveButtonClicked id: " + id.ordinal());

        // Each positive answer runs its dialog's action, and then the dialog is dismissed.
        switch (id) {
            case VIDEO_COLLAGE_CANCEL_OR_DISCARD_RECORDING:
                discardRecording();
                break;
            case VIDEO_COLLAGE_DISCARD_OR_SAVE_RECORDING:
                // Leaving the mode keeps the clips: the mode change leads to onInactivate, which
                // saves the unfinished project and then resets. The camera is switched back first,
                // so the saved settings are restored.
                if (isCameraSwitched()) {
                    switchCameraSync();
                }
                mCameraContext.handleShootingModeChanged(mCameraSettings.getDefaultShootingModeByCurrentCameraId());
                break;
            case VIDEO_COLLAGE_EXIST_SAVE_PROJECT:
                // Loads the saved normal project and clears its flag; a missing clip file makes
                // loadSavedProject fall back to a fresh project.
                loadSavedProject(getProjectSaveFileName());
                SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "pref_video_collage_is_project_saved_key", false);
                break;
            case RUNTIME_PERMISSIONS_ON_SECURE_LOCK_IN_VIDEO_COLLAGE:
                // After the permission dialog is confirmed, the editor launch is queued on the
                // handler.
                if (mVideoCollageHandler != null) {
                    mVideoCollageHandler.sendEmptyMessage(1);
                }
                break;
            default:
                break;
        }

        mCameraContext.dismissCameraDialog(id);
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
    public boolean onRecordKeyReleased() {
        // A dimmed record button ignores the key. A camera switch in progress, low storage and an
        // open collage dialog consume it without recording. A pending layout update leaves it
        // unconsumed. Only the remaining case starts a clip.
        boolean isConsumed = false;

        if (mRecordingButton == null || !mRecordingButton.isDim()) {
            if (mIsCameraSwitching) {
                SemLog.secD("VideoCollage", "return mIsCameraSwitching");
                isConsumed = true;
            } else if (StorageUtils.getUpdatedStorageStatus(0) != 1) {
                if (mRecordingButton != null) {
                    mRecordingButton.setDim(true);
                }
                showLowDeviceStorageToast();
                isConsumed = true;
            } else if (mIsLayoutUpdateNeeded) {
                SemLog.secD("VideoCollage", "return mIsLayoutUpdateNeeded");
            } else if (mCameraContext.isCameraDialogVisible(CameraContext.DialogID.VIDEO_COLLAGE_DISCARD_OR_SAVE_RECORDING)
                    || mCameraContext.isCameraDialogVisible(CameraContext.DialogID.VIDEO_COLLAGE_EXIST_SAVE_PROJECT)
                    || mCameraContext.isCameraDialogVisible(CameraContext.DialogID.VIDEO_COLLAGE_CANCEL_OR_DISCARD_RECORDING)) {
                SemLog.secD("VideoCollage", "return isCameraDialogVisible..");
                isConsumed = true;
            } else {
                startRecording();
                // Recording has just been requested, so a count of 0 means this is the project's
                // first clip; the current time and type settings are broadcast as commands.
                if (mProject.getCurrentRecordingCount() == 0) {
                    mCameraContext.sendBroadcastChangeSettings(
                            132,
                            CommandIdMap.getCommandId(132,
                                    mCameraSettings.getVideoCollageRecordingTime()));
                    mCameraContext.sendBroadcastChangeSettings(
                            131,
                            CommandIdMap.getCommandId(131,
                                    mCameraSettings.getVideoCollageType()));
                }

                isConsumed = true;
            }
        }

        return isConsumed;
    }

    @Override
    public void onRecordingEvent(int event) {
        // Event 0 shows the recording layout that startRecording deferred while the timer counted;
        // 1 and 2 swap between the pause and resume layouts; 3 adds the finished clip and 4
        // handles a cancel.
        switch (event) {
            case 0:
                if (mIsTimerCounting) {
                    showRecordingLayout();
                    mIsTimerCounting = false;
                }
                break;
            case 1:
                showResumeLayout();
                break;
            case 2:
                showPauseLayout();
                break;
            case 3:
                handleRecordingStopped();
                break;
            case 4:
                handleRecordingCancelled();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRecordingMaxDurationReached() {
        // The time is set to the full remaining budget and the bar to 1000 before stopping, so the
        // indicators read complete even when the last tick came earlier.
        SemLog.secD("VideoCollage", "onRecordingMaxReachedDuration()");
        updateRecordingTime(getMaxRecordingTimeInMs());
        updateRecordingTimeText(getRecordingTimeText());
        setProgress(1000);
        stopRecording();
    }

    @Override
    public void onRecordingMaxFileSizeReached() {
        SemLog.secD("VideoCollage", "onRecordingMaxReachedFileSize()");
        stopRecording();
    }

    @Override
    public void onRecordingRestricted(boolean isRestricted, boolean stopForced) {
        // The dim state follows storage first and restriction second; a restriction during any
        // non-idle state also cancels the clip in progress.
        if (mRecordingButton != null) {
            if (StorageUtils.getUpdatedStorageStatus(0) != 1) {
                mRecordingButton.setDim(true);
            } else if (isRestricted) {
                mRecordingButton.setDim(true);
            } else {
                mRecordingButton.setDim(false);
            }
        }

        if (isRestricted && mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE) {
            cancelRecording();
        }
    }

    @Override
    public void onRecordingTick(long elapsedTime, long fileSize) {
        // A tick with 0 elapsed marks the start of a clip and starts the icon blink; later ticks
        // feed updateRecordingTime, which lets through only whole-second changes. The bar is
        // updated on every tick.
        SemLog.secV("VideoCollage", "onTick - elapsedTime:" + elapsedTime + ", fileSize:" + fileSize);

        if (elapsedTime == 0) {
            startTimer();
        } else {
            updateRecordingTime(elapsedTime);
        }

        updateProgress();
    }

    @Override
    public void onShow(MenuBase menu) {
        // The zoom slider covers the indicators in orientations 1 and 3, so they are hidden while
        // it shows; onHide restores them.
        if (menu.equals(mZoomSliderMenu)) {
            if (mCurrentOrientation == 1 || mCurrentOrientation == 3) {
                hideIndicatorLayout();
            }

            // Hide the effect layout while an effect is set
            if (mCameraSettings.getCameraSingleEffect() != 0) {
                mCameraContext.showEffectLayout(false);
            }
        }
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
        return false;
    }

    @Override
    public void onSingleCaptureEvent(int event) {
    }

    @Override
    public void onStopProgress(int progress) {
    }

    @Override
    public void onStopRecordingRequested(boolean forced) {
        if (mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE) {
            cancelRecording();
        }
    }

    @Override
    public void onTimerEvent(int value) {
        // Shows the countdown menu if it is not already active and updates its value; at 0 some
        // base menu views are shown and enabled again.
        SemLog.secI("VideoCollage", "onTimerEvent: " + value);

        if (!mMenuManager.isActive(61)) {
            mTimerMenu = (TimerCountingMenu) mMenuManager.showMenu(61);
        }

        if (mTimerMenu != null) {
            mTimerMenu.updateTime(value);
        }

        if (value == 0) {
            mBaseMenuController.showView(384);
            mBaseMenuController.enableView(192);
        }
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        // The record button is handled through touch rather than click: down, up and cancel are
        // forwarded as key 130, so touch and the hardware key share the key path. Dimmed presses
        // are not consumed.
        boolean isConsumed = false;

        if (view.equals(mRecordingButton) && !mRecordingButton.isDim()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mCameraContext.onKeyDown(130, null);
                    isConsumed = true;
                    break;
                case MotionEvent.ACTION_UP:
                    mCameraContext.onKeyUp(130, null);
                    isConsumed = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mCameraContext.handleKeyCancelled(130);
                    isConsumed = true;
                    break;
                default:
                    break;
            }
        }

        return isConsumed;
    }

    @Override
    public boolean onVideoDBUpdatePreparedEvent(ContentValues values) {
        return true;
    }

    @Override
    public boolean onVideoStoringCompleted() {
        return true;
    }

    @Override
    public void startRecording() {
        // Order matters: the state is set to STARTING before anything else, so
        // onChangeShootingModeParameters sees RECORD_STARTING; audio focus, sounds, flash and
        // focus overrides and the file size limit are applied before the engine schedules its
        // switch, prepare and start.
        mRecordingController.setRecordingState(RecordingController.RecordingState.RECORD_STARTING);
        mCameraContext.requestAudioFocus();

        mEngine.setShutterSound(0);
        if (isPlayRecordingStartSound()) {
            mCameraContext.playCameraSound(CameraContext.SoundID.RECORDING_START, 0);
        }

        // No auto flash callback while recording
        if (mCameraSettings.getFlashMode() == 1) {
            mEngine.enableFlashAutoCallback(false);
        }

        if (mProject.getProjectType() == 0) {
            mCameraSettings.overrideFocusMode(1);
        }

        mRecordingController.setMaxVideoFileSize();

        mEngine.scheduleSwitchToCamcorderPreview();
        mEngine.schedulePrepareVideoRecording();
        mEngine.scheduleStartVideoRecording();
        // When the engine timer is counting, the recording layout waits for recording event 0;
        // otherwise it is shown at once.
        if (mEngine.isTimerCounting()) {
            mIsTimerCounting = true;
        } else {
            showRecordingLayout();
        }
    }

    @Override
    public void stopRecording() {
        // The focus override made for type 0 is undone here and the state is STOPPING before the
        // async stop, so cancelRecording and onBackKeyPressed treat this clip as already stopping.
        SemLog.secD("VideoCollage", "stopRecording()");
        mEngine.cancelAutoFocus();
        mRecordingController.setRecordingState(RecordingController.RecordingState.RECORD_STOPPING);
        mEngine.scheduleStopVideoRecordingAsync();
        updateRecordingTime(mRecordingController.getTotalRecordingTime());
        mCameraSettings.resetOverriddenFocusMode();
    }

    @Override
    public void stopRecordingForced() {
    }

    /**
     * Adds the file the engine last wrote to the project, with its duration and the rotate flag
     * from isNeedRotate.
     */
    private void addClip() {
        String duration = "";
        int intDuration = 0;
        String recordedFileName = mEngine.getLastContentFilePath();

        MediaMetadataRetriever mediaMetadata = new MediaMetadataRetriever();
        try {
            mediaMetadata.setDataSource(recordedFileName);
            duration = mediaMetadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (IllegalArgumentException | IllegalStateException e) {
            SemLog.secE("VideoCollage", "setDataSource failed");
        } finally {
            mediaMetadata.release();
        }

        // The metadata duration is preferred. When it cannot be read, because setDataSource failed
        // or the value is empty, the controller's total recording time is used instead.
        if (duration != null && !duration.equals("")) {
            intDuration = Integer.parseInt(duration);
            SemLog.secV("VideoCollage", "addClip() - duration by metadataRetriver=" + intDuration);
        } else {
            intDuration = getRecordedTimeInMs();
            SemLog.secV("VideoCollage", "addClip() - duration by getRecordedTimeInMs=" + intDuration);
        }

        if (mProject != null) {
            mProject.addClip(recordedFileName, intDuration, isNeedRotate());
        }
    }

    /**
     * Converts a 0 to 1000 progress value into an x offset on the bar: 500 on a 600 px bar gives
     * 300 px.
     */
    private void addProgressDivider(int percentage) {
        float position = (float) percentage / 1000.0F * PROGRESSBAR_WIDTH;
        mLastDivider = new GLImage(mCameraContext.getGLContext(), position, 0,
                PROGRESSBAR_DIVIDER_WIDTH, PROGRESS_GROUP_HEIGHT, true,
                R.drawable.camera_clip_movie_gap);

        // Added hidden; showLastProgressDivider or updateProgress makes it visible.
        mLastDivider.setVisibility(4);
        mProgressBarDividerList.add(mLastDivider);
        mProgressBarGroup.addView(mLastDivider);
    }

    /**
     * Clears the handler's weak reference and drops the handler, so any message still queued finds
     * no mode and returns.
     */
    private void clear() {
        SemLog.secD("VideoCollage", "clear");
        mVideoCollageHandler.clear();
        mVideoCollageHandler = null;
    }

    /**
     * Removes every divider image from the group and clears each one before emptying the list.
     */
    private void clearProgressDivider() {
        for (GLImage divider : mProgressBarDividerList) {
            mProgressBarGroup.removeView(divider);
            divider.clear();
        }
        mProgressBarDividerList.clear();
    }

    /**
     * Cancels a clip still recording, then undoes every recorded clip, which deletes each file;
     * the loop count is taken first because doUndo lowers it.
     */
    private void discardRecording() {
        SemLog.secD("VideoCollage", "discardRecording()");
        if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING) {
            mEngine.scheduleCancelVideoRecording();
        }
        if (mProject != null) {
            int recordingCount = mProject.getCurrentRecordingCount();
            for (int clipNumber = 0; clipNumber < recordingCount; clipNumber++) {
                doUndo();
            }
        }
        showPreviewLayout();
    }

    /**
     * Removes every trace of a saved project: the clip directory, both serialized files and both
     * flags. Failed deletions are only logged.
     */
    private void discardSaved() {
        if (!Util.deleteDirectory(getVideoCollageFilePath())) {
            Log.w("VideoCollage", "fail to delete directory : " + getVideoCollageFilePath());
        }

        if (!mCameraContext.getContext().deleteFile(getProjectSaveFileName())) {
            Log.w("VideoCollage", "fail to delete file : " + getProjectSaveFileName());
        }

        if (!mCameraContext.getContext().deleteFile(getProjectSecureSaveFileName())) {
            Log.w("VideoCollage", "fail to delete file : " + getProjectSecureSaveFileName());
        }

        SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "pref_video_collage_is_project_saved_key", false);
        SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "pref_video_collage_is_project_secure_saved_key", false);
    }

    /**
     * Removing a clip deletes its file. A serial project also drops its newest divider. When undo
     * empties the project while on a camera other than the first, the switch back is queued.
     */
    private void doUndo() {
        SemLog.secD("VideoCollage", "doUndo()");

        if (isClipsAdded()) {
            mProject.removeLastClip();
            if (mProject.getProjectType() == 1) {
                removeLastProgressDivider();
            }
        }

        if (mProject != null && mProject.getCurrentRecordingCount() == 0 && isCameraSwitched()) {
            switchCameraAsync();
        }

    }

    /**
     * Passes collage types through unchanged: 4 to 6 for type 0 and 1 to 8 for type 2. Any other
     * combination, including every serial project, gives 0.
     */
    private int getCollageTypeForEditor(int projectType, int collageType) {
        int type = 0;

        switch (projectType) {
            case 0:
                switch (collageType) {
                    case 4:
                        type = 4;
                        break;
                    case 5:
                        type = 5;
                        break;
                    case 6:
                        type = 6;
                        break;
                }
                break;

            case 2:
                switch (collageType) {
                    case 1:
                        type = 1;
                        break;
                    case 2:
                        type = 2;
                        break;
                    case 3:
                        type = 3;
                        break;
                    case 4:
                        type = 4;
                        break;
                    case 5:
                        type = 5;
                        break;
                    case 6:
                        type = 6;
                        break;
                    case 7:
                        type = 7;
                        break;
                    case 8:
                        type = 8;
                        break;
                }
                break;
        }

        return type;
    }


    /**
     * Inverse of setProjectType, setCollageType and setRatio: type 2 with collage 5 gives setting
     * 11, which maps back to type 2, collage 5, ratio 1. Type 0 starts from 3 and changes only for
     * collage 4 (1) or 5 (2); a serial project with ratio 0 gives 4, any other ratio 5.
     */
    private int getCollageTypeSettingFromProject(int projectType, int collageType, int ratio) {
        int type = 3;

        switch (projectType) {
            case 0:
                if (collageType == 4) {
                    type = 1;
                } else if (collageType == 5) {
                    type = 2;
                }
                break;
            case 1:
                type = ratio == 0 ? 4 : 5;
                break;
            case 2:
                if (collageType == 1) {
                    type = 6;
                } else if (collageType == 2) {
                    type = 7;
                } else if (collageType == 3) {
                    type = 8;
                } else if (collageType == 7) {
                    type = 9;
                } else if (collageType == 4) {
                    type = 10;
                } else if (collageType == 5) {
                    type = 11;
                } else if (collageType == 6) {
                    type = 12;
                } else if (collageType == 8) {
                    type = 13;
                } else {
                    type = 0;
                }

                break;
            default:
                type = 0;
                break;
        }

        return type;
    }

    /**
     * A serial project measures progress over the whole timeline (earlier clips plus the current
     * one while recording); other types measure only the current clip against the per-clip time.
     */
    private int getCurrentProgress() {
        int currentProgressInMS = 0;

        if (mProject.getProjectType() == 1) {
            if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING) {
                currentProgressInMS = getRecordedTimeInMs() + mProject.getCurrentRecordedTimeInMs();
            } else {
                currentProgressInMS = mProject.getCurrentRecordedTimeInMs();
            }
        } else {
            currentProgressInMS = getRecordedTimeInMs();
        }

        // Progress is scaled to 0..1000
        int currentProgress = (int) (((float) currentProgressInMS / (float) mProject.getRecordingTime()) * 1000.0F);

        return currentProgress;
    }

    /**
     * Serial projects add the time stored from earlier clips to the current clip time: 2000 ms
     * stored and 1000 ms current give 3000 ms.
     */
    private int getCurrentRecordingTime() {
        int currentTime = 0;

        if (mProject != null) {
            if (mProject.getProjectType() == 1) {
                currentTime = mProject.getCurrentRecordedTimeInMs() + mRecordingTimeInMs;
            } else {
                currentTime = mRecordingTimeInMs;
            }
        }

        SemLog.secD("VideoCollage", "getCurrentRecordingTime() - currentTime:" + currentTime);

        return currentTime;
    }

    /**
     * The clipping flag becomes 1 when the collage grid crops the frame, giving
     * "clipmovie,clipping=1"; otherwise it is 0.
     */
    private String getEffectProcessorParameter() {
        int clipping = 0;

        String param = null;

        if (isCropAreaEnabled()) {
            clipping = 1;
        }

        param = "clipmovie,clipping=" + clipping;

        return param;
    }

    /**
     * For a serial project the limit is the unused part of the budget: 6000 ms minus 3500 ms
     * already recorded gives 2500 ms. Other types give the per-clip time, and a missing project
     * gives 0.
     */
    private int getMaxRecordingTimeInMs() {
        int duration = 0;

        if (mProject != null) {
            duration = mProject.getRecordingTime();

            if (mProject.getProjectType() == 1) {
                SemLog.secV("VideoCollage", "getMaxRecordingTimeInMS - duration : " + duration + " currentRecording - " + mProject.getCurrentRecordedTimeInMs());
                duration = duration - mProject.getCurrentRecordedTimeInMs();
            }
        }

        return duration;
    }

    private int getProgress() {
        return mProgressBar.getProgress();
    }

    private void setProgress(int progress) {
        mProgressBar.setProgress(progress);
    }

    private String getProjectSaveFileName() {
        return "VideoCollageProjectSave";
    }

    private String getProjectSecureSaveFileName() {
        return "VideoCollageProjectSecureSave";
    }

    /**
     * Narrows the controller's long total to int; clip times stay within seconds, so the value
     * fits.
     */
    private int getRecordedTimeInMs() {
        return (int) mRecordingController.getTotalRecordingTime();
    }

    /**
     * Inverse of setRecordingTime: 3000, 9000 and 15000 ms give 0, 2 and 3, and any other value,
     * including 6000 ms, gives 1.
     */
    private int getRecordingTimeSettingFromProject(int recordingTime) {
        int recT = 1;

        switch (recordingTime) {
            case 3 * 1000:
                recT = 0;
                break;
            case 9 * 1000:
                recT = 2;
                break;
            case 15 * 1000:
                recT = 3;
                break;
        }

        return recT;
    }

    /**
     * Whole seconds as "current/total" followed by the unit string, with the order reversed for
     * right-to-left locales: 4500 of 6000 ms gives "4/6"; a missing project gives an empty string.
     */
    private String getRecordingTimeText() {
        String text = "";

        if (mProject != null) {
            if (Util.isLocaleRTL()) {
                String time = String.format(Locale.getDefault(),
                        "%d/%d",
                        (mProject.getRecordingTime() / 1000),
                        (getCurrentRecordingTime() / 1000));

                text = time + " " + mCameraContext.getContext().getString(R.string.sound_and_shot_recording_time_unit);
            } else {
                String time = String.format(Locale.getDefault(),
                        "%d/%d",
                        (getCurrentRecordingTime() / 1000),
                        (mProject.getRecordingTime() / 1000));

                text = time + " " + mCameraContext.getContext().getString(R.string.sound_and_shot_recording_time_unit);
            }
        }

        return text;
    }

    /**
     * The budget minus time used, which can go negative: a serial 6000 ms project with 4000 ms
     * stored and 1500 ms current leaves 500 ms.
     */
    private int getRemainedRecordingTime() {
        int currentTime = 0;

        if (mProject != null) {
            if (mProject.getProjectType() == 1) {
                currentTime = mProject.getRecordingTime() - (mProject.getCurrentRecordedTimeInMs() + mRecordingTimeInMs);
            } else {
                currentTime = mProject.getRecordingTime() - mRecordingTimeInMs;
            }
        }

        SemLog.secD("VideoCollage", "getRemainedRecordingTime() - currentTime:" + currentTime);

        return currentTime;
    }

    /**
     * Same lookup as getResourceIconOrder but from the line tables, which have one entry per cell
     * and no normal entry, so count must stay below the project's maximum.
     */
    private int getResourceIconLineOrder(int count, int order) {
        int resourceIcon = -1;

        switch (mProject.getProjectType()) {
            case 2:
                switch (mProject.getCollageType()) {
                    case 1:
                        resourceIcon = COLLAGE1BY1_01_ICONLINE_ARRAY[order][count];
                        break;
                    case 2:
                        resourceIcon = COLLAGE1BY1_02_ICONLINE_ARRAY[order][count];
                        break;
                    case 3:
                        resourceIcon = COLLAGE1BY1_03_ICONLINE_ARRAY[order][count];
                        break;
                    case 4:
                        resourceIcon = COLLAGE4BY3_01_ICONLINE_ARRAY[order][count];
                        break;
                    case 5:
                        resourceIcon = COLLAGE4BY3_02_ICONLINE_ARRAY[order][count];
                        break;
                    case 6:
                        resourceIcon = COLLAGE4BY3_03_ICONLINE_ARRAY[order][count];
                        break;
                    case 7:
                        resourceIcon = COLLAGE1BY1_04_ICONLINE_ARRAY[order][count];
                        break;
                    case 8:
                        resourceIcon = COLLAGE4BY3_04_ICONLINE_ARRAY[order][count];
                        break;
                }
                break;
        }

        return resourceIcon;
    }

    /**
     * Looks up the icon for slot count in table row order. Only collage projects (type 2) have
     * tables; other types give -1. Count 0 is the normal icon, and valid counts run up to the
     * project's maximum recording count.
     */
    private int getResourceIconOrder(int count, int order) {
        int resourceIcon = -1;

        switch (mProject.getProjectType()) {
            case 2:
                switch (mProject.getCollageType()) {
                    case 1:
                        resourceIcon = COLLAGE1BY1_01_ICON_ARRAY[order][count];
                        break;
                    case 2:
                        resourceIcon = COLLAGE1BY1_02_ICON_ARRAY[order][count];
                        break;
                    case 3:
                        resourceIcon = COLLAGE1BY1_03_ICON_ARRAY[order][count];
                        break;
                    case 4:
                        resourceIcon = COLLAGE4BY3_01_ICON_ARRAY[order][count];
                        break;
                    case 5:
                        resourceIcon = COLLAGE4BY3_02_ICON_ARRAY[order][count];
                        break;
                    case 6:
                        resourceIcon = COLLAGE4BY3_03_ICON_ARRAY[order][count];
                        break;
                    case 7:
                        resourceIcon = COLLAGE1BY1_04_ICON_ARRAY[order][count];
                        break;
                    case 8:
                        resourceIcon = COLLAGE4BY3_04_ICON_ARRAY[order][count];
                        break;
                }
                break;
        }

        return resourceIcon;
    }

    /**
     * Clip directory under the image saving directory returned for storage 0.
     */
    private String getVideoCollageFilePath() {
        return ImageUtils.getImageSavingDir(0) + "/.VideoCollage";
    }

    // Returns {horizontal divider, vertical divider} of the video size
    private int[] getVideoSizeDivider() {
        // Divides the frame for the cell being recorded: collage types 1 and 4 halve the height, 2
        // and 5 take a third of it, 3 and 6 halve both sides, and anything else keeps the full
        // frame.
        int[] divider = new int[2];

        int heightDiv = 1;
        int widthDiv = 1;

        switch (mProject.getProjectType()) {
            case 0:
                switch (mProject.getCollageType()) {
                    case 4:
                        widthDiv = 1;
                        heightDiv = 2;
                        break;
                    case 5:
                        widthDiv = 1;
                        heightDiv = 3;
                        break;
                    case 6:
                        widthDiv = 1;
                        heightDiv = 1;
                        break;
                    default:
                        widthDiv = 1;
                        heightDiv = 1;
                        break;
                }
                break;
            case 2:
                switch (mProject.getCollageType()) {
                    case 1:
                    case 4:
                        widthDiv = 1;
                        heightDiv = 2;
                        break;
                    case 2:
                    case 5:
                        widthDiv = 1;
                        heightDiv = 3;
                        break;
                    case 3:
                    case 6:
                        widthDiv = 2;
                        heightDiv = 2;
                        break;
                    case 7:
                    case 8:
                        // The mixed layouts depend on view orientation and progress. With
                        // orientation 0 or 2, clips 0 and 1 get a quarter and clip 2 gets half the
                        // height. Otherwise clip 0 gets half the height and clips 1 and 2 a
                        // quarter. Any other count keeps {1, 1}.
                        if (mProject.getViewOrientation() == 0
                                || mProject.getViewOrientation() == 2) {
                            if (mProject.getCurrentRecordingCount() == 0 || mProject.getCurrentRecordingCount() == 1) {
                                widthDiv = 2;
                                heightDiv = 2;
                            } else if (mProject.getCurrentRecordingCount() == 2) {
                                widthDiv = 1;
                                heightDiv = 2;
                            }
                        } else {
                            if (mProject.getCurrentRecordingCount() == 0) {
                                widthDiv = 1;
                                heightDiv = 2;
                            } else if (mProject.getCurrentRecordingCount() == 1 || mProject.getCurrentRecordingCount() == 2) {
                                widthDiv = 2;
                                heightDiv = 2;
                            }
                        }
                        break;
                    default:
                        widthDiv = 1;
                        heightDiv = 1;
                        break;
                }
                break;
            default:
                widthDiv = 1;
                heightDiv = 1;
                break;
        }

        divider[0] = widthDiv;
        divider[1] = heightDiv;

        return divider;
    }

    /**
     * A cancelled clip adds nothing to the project; sound, audio focus and flash callback are
     * restored, and the layout is flagged so the UI comes back when the preview restarts.
     */
    private void handleRecordingCancelled() {
        SemLog.secD("VideoCollage", "handleRecordingCancelled()");

        // Set shutter sound
        mEngine.setShutterSound(mCameraSettings.getCameraShutterSound());

        mCameraContext.abandonAudioFocus();

        if (mCameraSettings.getFlashMode() == 1) {
            mEngine.enableFlashAutoCallback(true);
        }

        stopTimer();

        mIsLayoutUpdateNeeded = true;

    }

    /**
     * Handles a finished clip: first restore sound, audio focus and flash, then record first-clip
     * facts, add the clip, reset the clip timer, and either finish or flag a layout update for the
     * next clip.
     */
    private void handleRecordingStopped() {
        SemLog.secD("VideoCollage", "handleRecordingStopped()");

        if (isPlayRecordingStopSound()) {
            mCameraContext.playCameraSound(CameraContext.SoundID.RECORDING_STOP, 0);
        }

        // Set shutter sound
        mEngine.setShutterSound(mCameraSettings.getCameraShutterSound());

        mCameraContext.abandonAudioFocus();

        if (mCameraSettings.getFlashMode() == 1) {
            mEngine.enableFlashAutoCallback(true);
        }

        if (mMenuManager.isActive(18)) {
            mMenuManager.collapseMenu();
        }

        // Before the first clip is added, the picture orientation, flip and camera id are stored;
        // isNeedRotate compares later clips against them.
        if (!isClipsAdded()) {
            int orientation = mEngine.calculateOrientationForPicture(mEngine.getOrientationOnTake());

            mProject.setOrientation(orientation);
            mProject.setFirstFlip(mCameraSettings.getSelfFlip());
            mProject.setFirstCameraIdTaken(mCameraSettings.getCameraId());
        }

        // The clip must be added before stopTimer and isFinish run, because both read the updated
        // count and stored time.
        addClip();

        stopTimer();

        // A full project hides the indicators and launches the editor through the handler. In
        // secure mode the editor package must hold write-storage permission first; otherwise a
        // dialog asks for it and its positive answer posts the launch.
        if (isFinish()) {
            SemLog.secD("VideoCollage", "Finishing..");
            hideIndicatorLayout();

            if (mVideoCollageHandler != null) {
                if (mCameraSettings.isSecureCamera() &&
                        !PermissionUtils.hasPermissions(mCameraContext.getContext(),
                                "com.sec.android.app.clipvideo",
                                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                    mCameraContext.showCameraDialog(CameraContext.DialogID.RUNTIME_PERMISSIONS_ON_SECURE_LOCK_IN_VIDEO_COLLAGE,
                            mCameraContext.getContext().getString(android.R.string.dialog_alert_title),
                            mCameraContext.getContext().getString(R.string.runtime_permission_secure_lock_in_video_collage));
                } else {
                    mVideoCollageHandler.sendEmptyMessage(1);
                }
            }
        } else {
            mIsLayoutUpdateNeeded = true;
        }
    }

    /**
     * The menu rebuild runs on the UI thread. The zoom slider is fetched again only for the rear
     * camera (facing 0), and the effect filter menu is always fetched again when GPU effects
     * exist. HDR callback state is reapplied on the calling thread.
     */
    private void handleSwitchCameraCompleted() {
        mCameraContext.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCameraSettings.getCameraFacing() == 0) {
                    mMenuManager.removeMenu(18);

                    mZoomSliderMenu = (ZoomSliderMenu) mMenuManager.getMenu(18);
                    mZoomSliderMenu.setOnShowListener(VideoCollage.this);
                    mZoomSliderMenu.setOnHideListener(VideoCollage.this);
                }

                if (Feature.CAMERA_GPU_EFFECT) {
                    mEffectFilterListMenu = (EffectFilterListMenu) mMenuManager.getMenu(127);
                    mEffectFilterListMenu.setOnHideListener(VideoCollage.this);
                }
            }
        });

        if (mCameraSettings.getCameraHDR() == 1) {
            mEngine.enableHdrAutoCallback(true);
        } else {
            mEngine.enableHdrAutoCallback(false);
        }
    }

    private void hideCAFButton() {
        mCAFButton.setVisibility(4);
    }

    private void hideCollageTypeIcon() {
        mCollageTypeGroup.setVisibility(4);
    }

    private void hideCollageTypeIconLine() {
        mCollageTypeIconLine.setVisibility(4);
    }

    private void hideCropArea() {
        mCropAreaGroup.setVisibility(4);
    }

    private void hideFlashButton() {
        mFlashButton.setVisibility(4);
    }

    /**
     * Hides the time group, progress bar and collage icon together; showIndicatorLayout shows them
     * back selectively.
     */
    private void hideIndicatorLayout() {
        SemLog.secD("VideoCollage", "hideIndicatorLayout()");

        hideRecTimeGroup();
        hideProgress();
        hideCollageTypeIcon();
    }

    private void hidePauseButton() {
        mPauseButton.setVisibility(4);
    }

    private void hidePauseIndicatorIcon() {
        mIndicatorPauseIcon.setVisibility(4);
    }

    private void hideProgress() {
        mProgressBarGroup.setVisibility(4);
    }

    private void hideRecIndicatorIcon() {
        mIndicatorRecIcon.setVisibility(4);
    }

    private void hideRecTimeGroup() {
        mIndicatorRecTimeGroup.setVisibility(4);
    }

    /**
     * Hides the post-clip controls and also removes all progress dividers; updateDivider can
     * rebuild them from the clip durations.
     */
    private void hideRecordedLayout() {
        hideRecordingButton();
        hideUndoButton();
        hideFlashButton();
        hideSwitchCameraButton();
        hidePauseButton();
        hideResumeButton();
        hideProgress();
        clearProgressDivider();
    }

    private void hideRecordingButton() {
        mRecordingButton.setVisibility(4);
    }

    private void hideRecordingLayout() {
        hidePauseButton();
        hideResumeButton();
        hideCAFButton();
    }

    private void hideResumeButton() {
        mResumeButton.setVisibility(4);
    }

    private void hideSwitchCameraButton() {
        mSwitchCameraButton.setVisibility(4);
    }

    private void hideUndoButton() {
        mUndoButton.setVisibility(4);
    }

    /**
     * Hides every group this mode owns, so onInactivate leaves nothing of this mode on screen.
     */
    private void hideView() {
        SemLog.secV("VideoCollage", "hideView()");

        hideIndicatorLayout();
        hideRecordingLayout();
        hideRecordedLayout();
        hideCropArea();
    }

    /**
     * Any previous project is cleared first, then the new one is configured from the dropdown
     * item; view orientation is applied last and only holds while no clip exists.
     */
    private void initializeProject(int type) {
        SemLog.secV("VideoCollage", "initializeProject() - type:" + type);

        if (mProject != null) {
            mProject.clear();
            mProject = null;
        }

        mProject = new VideoCollageProject();
        setProjectType(type);
        setRecordingTimeByType();
        setCollageType(type);
        setRatio(type);
        setMaxRecordingCount(type);

        mProject.setViewOrientation(mCurrentOrientation);
    }

    /**
     * Creates all views once per onCreateView, each starting hidden; the show helpers and
     * onActivate decide what appears.
     */
    private void initializeView(GLContext context, GLViewGroup parentLayout, GLViewGroup sideMenuParentLayout) {

        ResourceIDMap.ResourceIDSet resourceIDSet;
        MenuCommand command;
        MenuResourceBundle bundle;
        int value[] = new int[6];

        mCurrentOrientation = GLContext.getLastOrientation();

        // Centres the shutter column inside the base menu width: a group 300 wide with a 200
        // shutter leaves a margin of 50 on each side.
        float menuWeight = (BASEMENU_GROUP_WIDTH - SHUTTER_BUTTON_WIDTH) / 2;
        int menuPosX = (int) (SCREEN_WIDTH - BASEMENU_GROUP_WIDTH + menuWeight);
        int menuPosY = SHUTTER_BUTTON_POS_Y;
        int menuShutterBtnWidth = (int) SHUTTER_BUTTON_WIDTH;
        int menuIconGap = (int) BASEMENU_GROUP_ICON_GAP;

        mRecordingSideMenu = new GLViewGroup(mCameraContext.getGLContext(), RIGHT_SIDE_MENU_POS_X, 0, SIDE_MENU_WIDTH, SIDE_MENU_HEIGHT);
        mRecordingSideMenu.setClipping(false);

        // The record, pause and resume buttons share the same position inside the side menu, and
        // only one is shown at a time.
        mRecordingButton = new GLButton(context,
                menuPosX - RIGHT_SIDE_MENU_POS_X, menuPosY,
                R.drawable.camera_main_btn_01_rec,
                R.drawable.camera_main_btn_01_rec_pressed,
                0, 0);
        mRecordingButton.setTag(65);
        mRecordingButton.setMute(true);
        mRecordingButton.setRotatable(true);
        mRecordingButton.setCenterPivot(true);
        mRecordingButton.setRotateAnimation(true);
        mRecordingButton.updateLayout(true);
        mRecordingButton.setTouchListener(this);
        mRecordingButton.setDraggable(false);
        mRecordingButton.setVisibility(4);
        mRecordingButton.enableRippleEffect(false);
        mRecordingButton.setTitle(mCameraContext.getContext().getString(R.string.record));
        mRecordingSideMenu.addView(mRecordingButton);

        mPauseButton = new GLButton(context,
                menuPosX - RIGHT_SIDE_MENU_POS_X, menuPosY,
                R.drawable.camera_main_btn_01_pause,
                R.drawable.camera_main_btn_01_pause_pressed,
                0, 0);
        mPauseButton.setMute(true);
        mPauseButton.setClickListener(this);
        mPauseButton.setRotatable(true);
        mPauseButton.setCenterPivot(true);
        mPauseButton.setRotateAnimation(true);
        mPauseButton.updateLayout(true);
        mPauseButton.setVisibility(4);
        mPauseButton.enableRippleEffect(false);
        mPauseButton.setTitle(mCameraContext.getContext().getString(R.string.pause));
        mRecordingSideMenu.addView(mPauseButton);

        mResumeButton = new GLButton(context,
                menuPosX - RIGHT_SIDE_MENU_POS_X, menuPosY,
                R.drawable.camera_main_btn_01_rec,
                R.drawable.camera_main_btn_01_rec_pressed,
                0, 0);
        mResumeButton.setMute(true);
        mResumeButton.setClickListener(this);
        mResumeButton.setRotatable(true);
        mResumeButton.setCenterPivot(true);
        mResumeButton.setRotateAnimation(true);
        mResumeButton.updateLayout(true);
        mResumeButton.setVisibility(4);
        mResumeButton.enableRippleEffect(false);
        mResumeButton.setTitle(mCameraContext.getContext().getString(R.string.resume));
        mRecordingSideMenu.addView(mResumeButton);

        // Undo is centred over the shutter column and sits one icon gap above it: a shutter at y
        // 440, a gap of 20 and an undo width of 80 put it at y 340.
        int subMenuPosX = (menuPosX - RIGHT_SIDE_MENU_POS_X) + (menuShutterBtnWidth - UNDO_BUTTON_WIDTH) / 2;
        int subMenuPosY = menuPosY - menuIconGap - UNDO_BUTTON_WIDTH;

        mUndoButton = new GLButton(
                context
                , subMenuPosX
                , subMenuPosY
                , R.drawable.camera_main_btn_02_undo
                , R.drawable.camera_main_btn_02_undo
                , 0, 0
        );
        mUndoButton.setClickListener(this);
        mUndoButton.setRotatable(true);
        mUndoButton.setCenterPivot(true);
        mUndoButton.setRotateAnimation(true);
        mUndoButton.updateLayout(true);
        mUndoButton.setVisibility(4);
        mUndoButton.setRippleDiameter(UNDO_BUTTON_DIAMETER);
        mUndoButton.setTitle(mCameraContext.getContext().getString(R.string.clip_movie_undo));
        mRecordingSideMenu.addView(mUndoButton);

        // The CAF button exists only when continuous autofocus during recording is supported;
        // showCAFButton and hideCAFButton use it.
        if(Feature.SUPPORT_RECORDING_CONTINUOUS_AF) {
            mCAFButton = new GLButton(context
                    , CAF_BUTTON_POS_X
                    , CAF_BUTTON_POS_Y
                    , R.drawable.camera_btn_af
                    , 0
                    , 0
                    , 0
            );
            mCAFButton.setMute(true);
            mCAFButton.setClickListener(this);
            mCAFButton.setRotatable(true);
            mCAFButton.setCenterPivot(true);
            mCAFButton.setRotateAnimation(true);
            mCAFButton.setRippleDiameter(CAF_BUTTON_DIAMETER);
            mCAFButton.setTitle(mCameraContext.getContext().getString(R.string.F_AUTOFOCUS));
            mCAFButton.setVisibility(4);
        }

        // Flash resource set
        resourceIDSet = ResourceIDMap.get(3);
        // Resource set for quick-setting id 3: normal, pressed and dim drawables, the id itself
        // and a title, packed in the order MenuResourceBundle reads them.
        value[0] = resourceIDSet.mNormal;
        value[1] = resourceIDSet.mPress;
        value[2] = resourceIDSet.mDim;
        value[3] = 3;
        value[4] = resourceIDSet.mTitle;
        value[5] = 0;

        bundle = new MenuResourceBundle(value);

        command = CommandBuilder.buildCommand(bundle.getCommandId(), mCameraContext.getCommandReceiver());

        mFlashButton = new SideQuickSettingItem(
                mCameraContext
                ,FLASH_BUTTON_POS_X
                ,FLASH_BUTTON_POS_Y
                ,FLASH_BUTTON_WIDTH
                ,FLASH_BUTTON_HEIGHT
                ,bundle
                ,command
        );
        mFlashButton.setRotatable(true);
        mFlashButton.setCenterPivot(true);
        mFlashButton.setRotateAnimation(true);
        mFlashButton.setVisibility(4);

        // Created at 0,0 and moved in showSwitchCameraButton to the front or rear position before
        // it is shown.
        mSwitchCameraButton = new GLButton(
                context
                ,0
                ,0
                ,R.drawable.camera_quick_menu_ic_switch
                ,0
                ,0
                ,0
        );
        mSwitchCameraButton.setClickListener(this);
        mSwitchCameraButton.setRotatable(true);
        mSwitchCameraButton.setCenterPivot(true);
        mSwitchCameraButton.setRotateAnimation(true);
        mSwitchCameraButton.setVisibility(4);
        mSwitchCameraButton.setTitle(mCameraContext.getContext().getString(R.string.switch_camera_title));


        // Recording time group, it will include rec/pause icon and recording time text drawable.
        mIndicatorRecTimeGroup = new GLViewGroup(
                context
                ,0
                ,0
                ,RECORDING_TIME_GROUP_WIDTH
                ,RECORDING_TIME_GROUP_HEIGHT * mCameraSettings.getFontScale()
        );
        // The group rotates with the device and reports orientation changes back to this mode.
        // Each orientation gets its own left-top corner; orientation 2 mirrors 0, and 1 and 3 sit
        // along the right edge.
        mIndicatorRecTimeGroup.setRotatable(true);
        mIndicatorRecTimeGroup.setVisibility(4);
        mIndicatorRecTimeGroup.setOrientationChangeListener(this);

        // Position for each orientation.
        mIndicatorRecTimeGroup.setLeftTop(
                0
                ,(SCREEN_WIDTH - RECORDING_TIME_GROUP_WIDTH) / 2.0F
                ,SCREEN_HEIGHT - RECORDING_TIME_GROUP_MARGIN_Y - RECORDING_TIME_GROUP_HEIGHT
        );
        mIndicatorRecTimeGroup.setLeftTop(
                2
                ,(SCREEN_WIDTH + RECORDING_TIME_GROUP_WIDTH) / 2.0F
                ,SCREEN_HEIGHT - RECORDING_TIME_GROUP_MARGIN_Y
        );
        mIndicatorRecTimeGroup.setLeftTop(
                1
                ,SCREEN_WIDTH - RECORDING_TIME_GROUP_MARGIN_Y_270
                ,(SCREEN_HEIGHT - RECORDING_TIME_GROUP_WIDTH) / 2.0F
        );
        mIndicatorRecTimeGroup.setLeftTop(
                3
                ,SCREEN_WIDTH - RECORDING_TIME_GROUP_MARGIN_Y_270 - RECORDING_TIME_GROUP_HEIGHT
                ,(SCREEN_HEIGHT + RECORDING_TIME_GROUP_WIDTH) / 2.0F
        );

        // Rec Icon. It be sub view of recording time group.
        mIndicatorRecIcon = new GLImage(context,0, 0, R.drawable.camera_record_ic_rec);
        mIndicatorRecIcon.setVisibility(4);
        // Pause icon.
        mIndicatorPauseIcon = new GLImage(context,0, 0, R.drawable.camera_record_ic_pause);
        mIndicatorPauseIcon.setVisibility(4);
        // Recording time text.
        mIndicatorRecTimeText = new GLText(
                context
                ,RECORDING_TIME_TEXT_POS_X
                ,0
                ,RECORDING_TIME_TEXT_WIDTH
                ,RECORDING_TIME_GROUP_HEIGHT * mCameraSettings.getFontScale()
                ,getRecordingTimeText()
                ,RECORDING_TIME_TEXT_SIZE * mCameraSettings.getFontScale()
        );
        // The text is drawn with a stroke and no shadow; its font and height scale with the system
        // font scale, so updateIndicatorRecTimePosition measures with the same scale.
        mIndicatorRecTimeText.setAlign(1, 2);
        mIndicatorRecTimeText.setStroke(true, RECORDING_TIME_TEXT_STROKE_WIDTH, RECORDING_TIME_TEXT_STROKE_COLOR);
        mIndicatorRecTimeText.setShadowVisibility(false);
        mIndicatorRecTimeGroup.addView(mIndicatorRecIcon);
        mIndicatorRecTimeGroup.addView(mIndicatorPauseIcon);
        mIndicatorRecTimeGroup.addView(mIndicatorRecTimeText);

        // Create progress bar  group for clip movie.
        mProgressBarGroup = new GLViewGroup(
                context
                ,0
                ,0
                ,PROGRESS_GROUP_WIDTH
                ,PROGRESS_GROUP_HEIGHT
        );
        mProgressBarGroup.setRotatable(true);
        mProgressBarGroup.setLeftTop(
                0
                ,(SCREEN_WIDTH - PROGRESS_GROUP_WIDTH) / 2.0F
                ,SCREEN_HEIGHT - PROGRESS_GROUP_MARGIN_Y - PROGRESS_GROUP_HEIGHT
        );
        mProgressBarGroup.setLeftTop(
                2
                ,(SCREEN_WIDTH + PROGRESS_GROUP_WIDTH) / 2.0F
                ,SCREEN_HEIGHT - PROGRESS_GROUP_MARGIN_Y
        );
        mProgressBarGroup.setLeftTop(
                1
                ,SCREEN_WIDTH - PROGRESS_GROUP_MARGIN_Y_270
                ,(SCREEN_HEIGHT + PROGRESS_GROUP_WIDTH) / 2.0F - PROGRESS_GROUP_WIDTH
        );
        mProgressBarGroup.setLeftTop(
                3
                ,SCREEN_WIDTH - PROGRESS_GROUP_MARGIN_Y_270 - PROGRESS_GROUP_HEIGHT
                ,(SCREEN_HEIGHT - PROGRESS_GROUP_WIDTH) / 2.0F + PROGRESS_GROUP_WIDTH
        );



        // The progress bar fills the whole group; dividers added later are laid over it inside the
        // same group.
        mProgressBar = new GLProgressBar(
                context
                , 0
                , 0
                , PROGRESSBAR_WIDTH
                , PROGRESSBAR_HEIGHT
                , R.drawable.camera_progress_bg
                , R.drawable.camera_progress_primary
        );
        // The maximum of 1000 matches the scale used by getCurrentProgress and addProgressDivider.
        mProgressBar.setMax(1000);
        mProgressBarGroup.addView(mProgressBar);
        mProgressBarGroup.setVisibility(4);
        // Register orientation listener.
        mProgressBarGroup.setOrientationChangeListener(this);

        // The collage type group is positioned per orientation like the time group.
        mCollageTypeGroup = new GLViewGroup(context
                , 0
                , 0
                , COLLAGE_TYPE_WIDTH
                , COLLAGE_TYPE_HEIGHT
        );
        mCollageTypeGroup.setRotatable(true);
        // Position for each orientation.
        mCollageTypeGroup.setLeftTop(
                0
                , (SCREEN_WIDTH - COLLAGE_TYPE_WIDTH) / 2.0F
                , SCREEN_HEIGHT - COLLAGE_TYPE_MARGIN_Y - COLLAGE_TYPE_HEIGHT
        );
        mCollageTypeGroup.setLeftTop(
                2
                , (SCREEN_WIDTH + COLLAGE_TYPE_WIDTH) / 2.0F
                , SCREEN_HEIGHT - COLLAGE_TYPE_MARGIN_Y
        );
        mCollageTypeGroup.setLeftTop(
                1
                , SCREEN_WIDTH - COLLAGE_TYPE_MARGIN_Y_270
                , (SCREEN_HEIGHT + COLLAGE_TYPE_WIDTH) / 2.0F - COLLAGE_TYPE_WIDTH
        );
        mCollageTypeGroup.setLeftTop(
                3
                , SCREEN_WIDTH - COLLAGE_TYPE_MARGIN_Y_270 - COLLAGE_TYPE_HEIGHT
                , (SCREEN_HEIGHT - COLLAGE_TYPE_WIDTH) / 2.0F + COLLAGE_TYPE_WIDTH
        );
        mCollageTypeIcon = new GLImage(context
                , 0
                , 0
                , R.drawable.camera_clip_movie_ratio_4by3_4_normal);
        // The icons themselves do not rotate with the group; rotateCollageTypeIcon sets their
        // orientation explicitly.
        mCollageTypeIcon.setRotatable(false);
        mCollageTypeIcon.setCenterPivot(true);
        mCollageTypeIcon.setTitle(mCameraContext.getContext().getString(R.string.clip_movie_type_collage_4by3_2x2));


        mCollageTypeIconLine = new GLImage(context
                , 0
                , 0
                , R.drawable.camera_clip_movie_ratio_4by3_4_line1);
        mCollageTypeIconLine.setRotatable(false);
        mCollageTypeIconLine.setCenterPivot(true);
        mCollageTypeIconLine.setFocusable(true);
        mCollageTypeIconLine.setTitle(mCameraContext.getContext().getString(R.string.clip_movie_type_collage_4by3_2x2));

        mCollageTypeGroup.addView(mCollageTypeIcon);
        mCollageTypeGroup.addView(mCollageTypeIconLine);
        mCollageTypeGroup.setVisibility(4);
        // Register orientation listener.
        mCollageTypeGroup.setOrientationChangeListener(this);



        // A full-screen, non-rotating group holding the two crop rectangles; the four corners are
        // all 0, 0.
        mCropAreaGroup = new GLViewGroup(context
                , 0
                , 0
                , SCREEN_WIDTH
                , SCREEN_HEIGHT
        );
        mCropAreaGroup.setRotatable(false);
        mCropAreaGroup.setLeftTop(0,  0,  0);
        mCropAreaGroup.setLeftTop(2,  0,  0);
        mCropAreaGroup.setLeftTop(1,  0,  0);
        mCropAreaGroup.setLeftTop(3,  0,  0);

        // Bottom band; the band size starts at a quarter of the normal width until setCropArea
        // resizes it. Both bands pass touches through to the preview.
        mPortraitCropAreaLeft = new GLRectangle(context
                , NORMAL_RATIO_PREVIEW_LEFT
                , SCREEN_HEIGHT - NORMAL_RATIO_LANDSCAPE_CROP_WIDTH_DIVIDE_2
                , SCREEN_NORMAL_WIDTH
                , NORMAL_RATIO_LANDSCAPE_CROP_WIDTH_DIVIDE_2
                , GLContext.getColor(R.color.default_black_color)
                , 1.f
                , 1
                );
        mPortraitCropAreaLeft.setAlpha(0.45f);
        mPortraitCropAreaLeft.setBypassTouch(true);
        // Top band, starting at y 0 and mirrored against the bottom band.
        mPortraitCropAreaRight = new GLRectangle(context
                , NORMAL_RATIO_PREVIEW_LEFT
                , 0
                , SCREEN_NORMAL_WIDTH
                , NORMAL_RATIO_LANDSCAPE_CROP_WIDTH_DIVIDE_2
                , GLContext.getColor(R.color.default_black_color)
                , 1.f
                , 1
        );
        mPortraitCropAreaRight.setAlpha(0.45f);
        mPortraitCropAreaRight.setBypassTouch(true);
        mCropAreaGroup.addView(mPortraitCropAreaLeft);
        mCropAreaGroup.addView(mPortraitCropAreaRight);
        mCropAreaGroup.setVisibility(4);

        // Adds the side menu to the controller layout and the rest to the view layout; the crop
        // group goes in first of the view layout's children.
        sideMenuParentLayout.addView(mRecordingSideMenu);
        // Group for crop area
        parentLayout.addView(mCropAreaGroup);
        // Recording time group add.
        parentLayout.addView(mIndicatorRecTimeGroup);
        // Add progress bar to parent layout.
        parentLayout.addView(mProgressBarGroup);
        parentLayout.addView(mCollageTypeGroup);
        // Add CAF and flash buttons
        parentLayout.addView(mCAFButton);
        parentLayout.addView(mFlashButton);

        parentLayout.addView(mSwitchCameraButton);
    }


	/**
	 * A serial project is full when no time remains; every other type is full when the clip count
	 * reaches the maximum, for example 3 of 3.
	 */
	private boolean isFinish() {
		boolean result = false;
		if (mProject != null) {
			if (mProject.getProjectType() == 1) {
				if (getRemainedRecordingTime() <= 0)
					result = true;
			} else {
				if (mProject.getCurrentRecordingCount() >= mProject.getMaxRecordingCount())
					result = true;
			}
		}
		return result;
	}

	/**
	 * Also false when no project exists.
	 */
	private boolean isClipsAdded() {
		return mProject != null && mProject.getCurrentRecordingCount() > 0;
	}


	/**
	 * False while no starting camera is recorded (-1), so a fresh project is never treated as
	 * switched.
	 */
	private boolean isCameraSwitched() {
		return mFirstCameraId != -1 && mFirstCameraId != mCameraSettings.getCameraId();
	}


	private boolean isCameraSwitchingAnimationRunning() {
		return mCameraContext.getVisualInteractionProvider().isCameraSwitchingAnimationRunning();
	}


    /**
     * The ratio is vertical divider over horizontal divider in integer maths: {1, 2} gives 2 and
     * {1, 3} gives 3, both cropping, while {2, 2} and {1, 1} give 1, so no crop is shown.
     */
    private boolean isCropAreaEnabled() {
        int[] div = getVideoSizeDivider();
        int horizontal_div = div[0];
        int vertical_div = div[1];
        int ratio = vertical_div / horizontal_div;
        if (ratio != 1)
            return true;
        else
            return false;
    }


	/**
	 * The project survives only an activity pause that does not finish the activity while the
	 * project is still open; leaving the mode or finishing resets it.
	 */
	private boolean isNeedReset() {
		return !mCameraContext.isPausing() ||
				mCameraContext.getActivity().isFinishing() ||
				isFinish();
	}


	/**
	 * A clip is flagged for rotation only when it was shot on a different camera from the first
	 * clip, both orientations are 90 or 270 and they differ, and the relevant flip value is 0: the
	 * first clip's flip for camera 0, the current flip for camera 1.
	 */
	private boolean isNeedRotate() {
        int orientation = mEngine.calculateOrientationForPicture(mEngine.getOrientationOnTake());
		int flip = mCameraSettings.getSelfFlip();

		return mProject.getFirstCameraIdTaken() != mCameraSettings.getCameraId()
				&& mProject.getOrientation() != orientation
				&& (mProject.getOrientation() == 90 || mProject.getOrientation() == 270)
				&& (orientation == 90 || orientation == 270)
				&& ((mCameraSettings.getCameraId() == 0 && mProject.getFirstFlip() == 0)
					|| (mCameraSettings.getCameraId() == 1 && flip == 0));
	}

	/**
	 * Only unfinished projects with clips are saved; a full project goes to the editor instead.
	 */
	private boolean isNeedSaveProjcet() {
		if (isFinish())
			return false;

		return isClipsAdded();
	}

	/**
	 * A saved project counts only when the flag is set and the file appears in the app's file
	 * list.
	 */
	private boolean isSavedProjectExist() {
		boolean result = false;
		boolean compareResult = false;
		boolean isSavedCheck = SharedPreferencesHelper.loadPreferences(
				mCameraContext.getContext(), "pref_video_collage_is_project_saved_key", false);

		for (String configPath : mCameraContext.getContext().fileList()) {
			if (configPath.compareTo(getProjectSaveFileName()) == 0)
				compareResult = true;
		}
		result = compareResult && isSavedCheck;
		return result;
	}


	/**
	 * Same check as isSavedProjectExist, for the secure save file and flag.
	 */
	private boolean isSecureSavedProjectExist() {
		boolean result = false;
		boolean compareResult = false;
		boolean isSavedCheck =
				SharedPreferencesHelper.loadPreferences(
				        mCameraContext.getContext(),
                        "pref_video_collage_is_project_secure_saved_key", false);
		for (String configPath : mCameraContext.getContext().fileList()) {
			if (configPath.compareTo(getProjectSecureSaveFileName()) == 0)
				compareResult = true;
		}

		result = compareResult && isSavedCheck;
		return result;
	}


	/**
	 * Does nothing when the editor package is disabled. Otherwise it sends the editor every clip
	 * path with its rotate flag, the project settings, the result directory, the location if known
	 * and a timestamp.
	 */
	private void launchEditor() {
		SemLog.secV("VideoCollage", "launchEditor()");

		if (!Util.isPkgEnabled(mCameraContext.getContext(),"com.sec.android.app.clipvideo")) {
			return;
		}

		int start_orientation = mProject.getOrientation();
		// Duration is sent in seconds; for a collage it is the per-clip time multiplied by the
		// number of cells: 6000 ms with 3 cells gives 18.
		int duration = mProject.getRecordingTime() /1000; // ms to seconds
		int type = mProject.getProjectType();
		int ratio = mProject.getRatio();

		ArrayList<String> fileList = mProject.getCLipListAsStringArray();
		ArrayList<Boolean> rotationList = mProject.getCLipListAsRotationInfo();

		String resultPath = mEngine.createVideoDirectory();

		if (mProject.getProjectType() == 2) {
			duration *= mProject.getMaxRecordingCount();
		}

		Intent intent = new Intent();
		intent.setClassName("com.sec.android.app.clipvideo","com.sec.android.app.clipvideo.activity.ClipVideoEditorActivity");
		intent.setAction("android.intent.action.EDIT");
		intent.putExtra("orientation", start_orientation);
        intent.putExtra("type", type);
        intent.putExtra("collageType", getCollageTypeForEditor(mProject.getProjectType(), mProject.getCollageType()));
        intent.putExtra("duration", duration);
        intent.putExtra("aspectRatio", ratio);
        intent.putStringArrayListExtra("fileList", fileList);
        intent.putExtra("rotationList", rotationList);
        intent.putExtra("resultPath", resultPath);
        Location currentLocation = CameraLocationManager.getInstance(mCameraContext).getCurrentLocation();
        if (currentLocation != null) {
        	intent.putExtra("latitude", currentLocation.getLatitude());
        	intent.putExtra("longitude", currentLocation.getLongitude());
        }
        intent.putExtra("timestamp", System.currentTimeMillis());

        // A missing editor activity is only logged, and the finished project stays as it is.
        try {
			mCameraContext.getActivity().startActivityForResult(intent,2025);
			mCameraContext.getActivity().overridePendingTransition(R.anim.alpha_in_scale, R.anim.alpha_out);
		} catch (ActivityNotFoundException e) {
			SemLog.secE("VideoCollage", "Activity is not found");
		}
	}


	/**
	 * Reads the project, then deletes the file whether the read worked or not, so a saved project
	 * can be restored only once. Read failures are logged and give null, and a project whose clip
	 * files are missing is also discarded as null.
	 */
	private VideoCollageProject loadProjectFile(String fileName) throws IOException, ClassNotFoundException {
		VideoCollageProject result = null;
		try (FileInputStream fis = mCameraContext.getContext().openFileInput(fileName);
		     ObjectInputStream ois = new ObjectInputStream(fis)) {
			result = (VideoCollageProject) ois.readObject();
		} catch (IOException e) {
			Log.e("VideoCollage", "loadProjectFile" + " : " + e.toString());
		}

        if (!mCameraContext.getContext().deleteFile(fileName))
            Log.w("VideoCollage", "fail to delete file : " + fileName);

        // The project is only valid if every recorded clip still exists
        if (result != null) {
            ArrayList<String> clipList = result.getCLipListAsStringArray();
            if (clipList != null) {
                for (String clip : clipList) {
                    SemLog.secD("VideoCollage", "check validity of file path : " + clip);
                    if (clip == null)
                        return null;
                    File file = new File(clip);
                    if (!file.exists()) {
                        result = null;
                        break;
                    }
                }
            }
        }

        return result;
    }


	/**
	 * Restores the saved project and pushes its collage type and time back into the settings, so
	 * the menus match the restored project; an invalid save leads to a fresh project and the
	 * preview layout.
	 */
	private void loadSavedProject(String fileName) {
		SemLog.secV("VideoCollage", "setStateToSavedProject()");

		try {
			if (mProject == null)
				mProject = new VideoCollageProject();
			mProject = loadProjectFile(fileName);
			if (mProject != null) {
				mCameraSettings.setVideoCollageType(
						getCollageTypeSettingFromProject(
								mProject.getProjectType(), mProject.getCollageType(), mProject.getRatio()), true);
				mCameraSettings.setVideoCollageRecordingTime(
						getRecordingTimeSettingFromProject(mProject.getRecordingTime()));
				showRecordedLayout();
			} else {
				mProject = new VideoCollageProject();
				showPreviewLayout();
			}
		} catch (ClassNotFoundException | IOException e){
			Log.e("VideoCollage", "initializeMultiTrackRecording" + " : " + e.toString());
		}
	}

    /**
     * Back is swallowed during the first second of a clip, while starting or stopping, and once
     * the project is full. During any other recording it cancels the clip. With clips it asks
     * through a dialog, which differs in secure mode. Only with no clips does it return false,
     * letting back leave the mode.
     */
    private boolean onBackKeyPressed() {
        boolean result = false;
		SemLog.secD("VideoCollage", "onBackKeyPressed()");

        if ((mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING && mRecordingTimeInMs < 1000) ||
        	mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORD_STOPPING ||
			mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORD_STARTING ||
			isFinish()) {
			SemLog.secE("VideoCollage", "onBackKeyPressed - cannot cacncel recording or back(out camera)");
			result = true;
        } else if ((mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE &&
                mRecordingController.getRecordingState() != RecordingController.RecordingState.RECORD_STOPPING)) {
        	cancelRecording();
            result = true;
		} else if (isClipsAdded()) {
            if (!mCameraSettings.isSecureCamera())
                mCameraContext.showCameraDialog(
                        CameraContext.DialogID.VIDEO_COLLAGE_DISCARD_OR_SAVE_RECORDING);
            else
                mCameraContext.showCameraDialog(
                        CameraContext.DialogID.VIDEO_COLLAGE_CANCEL_OR_DISCARD_RECORDING);
            result = true;
        }

        return result;
    }


	/**
	 * Ignored while autofocus is running; otherwise touch autofocus is reset and the button hidden
	 * until the next autofocus callback.
	 */
	private boolean onCAFButtonPressed() {
		SemLog.secD("VideoCollage", "onCAFButtonPressed()");

		boolean result = false;
		if (!mEngine.isAutoFocusing()) {
			mEngine.getAeAfManager().resetTouchAF();
			hideCAFButton();
			result = true;
		}
		return result;
	}

    /*  Stops recording for a single-clip project, otherwise pauses it.
     */
	private boolean onPauseButtonPressed() {

		// Only a recording clip can pause, and only after its first second and while more than a
		// second of budget remains: 800 ms in, or 900 ms left, is refused. The method returns
		// false in every case.
		SemLog.secD("VideoCollage", "onPauseButtonPressed()");
		if (mRecordingController.getRecordingState() != RecordingController.RecordingState.RECORDING) {
			SemLog.secE("VideoCollage", "onPauseButtonPressed - not recording state");
		} else if (mRecordingTimeInMs < 1000 || getRemainedRecordingTime() <= 1000) {
			SemLog.secE("VideoCollage", "onPauseButtonPressed - cannot pause recording");
		} else {
			if (mProject.getProjectType() == 1) {
				stopRecording();
			} else {
				pauseRecording();
			}

		}
		return false;
	}


	/**
	 * resumeRecording checks that the state is RECORD_PAUSING; the press is never reported as
	 * consumed.
	 */
	private boolean onResumeButtonPressed() {
		SemLog.secD("VideoCollage", "onResumeButtonPressed()");
		resumeRecording();

		return false;
	}


	/**
	 * Switches only while the engine is previewing, no switch is running and the engine request
	 * queue is empty; the click is consumed either way.
	 */
	private boolean onSwitchCameraButtonPressed() {
		SemLog.secD("VideoCollage", "onSwitchCameraButtonPressed()");

		if(!mEngine.isCurrentState(Engine.CeState.PREVIEWING)){
			SemLog.secD("VideoCollage", "onSwitchCameraButtonPressed() return not Engine previewing state");
		} else if (mIsCameraSwitching) {
			SemLog.secD("VideoCollage", "onSwitchCameraButtonPressed() return because of switching");
		} else if(!mEngine.isEmptyRequestQueue()) {
			SemLog.secD("VideoCollage", "onSwitchCameraButtonPressed() return because RequestQueue is not empty");
		}
		else {
			switchCameraAsync();
		}
		return true;
	}


    /**
     * Undo is ignored during a camera switch; afterwards the recorded layout stays if clips
     * remain, otherwise the preview layout returns.
     */
    private boolean onUndoButtonPressed() {
		SemLog.secD("VideoCollage", "onUndoButtonPressed()");
		if (mIsCameraSwitching) {
			SemLog.secV("VideoCollage", "return mIsCameraSwitching");
		} else {
			doUndo();
			if (isClipsAdded())
				showRecordedLayout();
			else
				showPreviewLayout();
		}
		return true;
	}


    /**
     * The state becomes PAUSING before the engine pause is scheduled, so the record key and
     * onKeyUp offer resume right away.
     */
    private void pauseRecording() {
        SemLog.secD("VideoCollage", "pauseRecording()");
        mRecordingController.setRecordingState(RecordingController.RecordingState.RECORD_PAUSING);
        mEngine.schedulePauseVideoRecording();
    }


	/**
	 * Before switching, the effect layout is hidden, the effect filter menu is removed and
	 * external filters are cleared; handleSwitchCameraCompleted fetches the menu again afterwards.
	 */
	private void prepareSwitchCamera() {
		if (mCameraSettings.isSingleEffect())
			mCameraContext.showEffectLayout(false);
		mMenuManager.removeMenu(127);
		ExternalFilterLoader.instance(mCameraContext).clear();
	}


    private void removeLastProgressDivider() {
        if (!mProgressBarDividerList.isEmpty()) {
            GLImage div = mProgressBarDividerList.remove(mProgressBarDividerList.size()-1);
            mProgressBarGroup.removeView(div);
            div.clear();
        }
    }


    /**
     * Focus is skipped when touch exploration is enabled, or when the chosen button is dimmed or
     * not visible.
     */
    private void requestFocus(int focusButton) {
		if (mCameraContext.getGLContext() == null
				|| mCameraContext.getGLContext().isTouchExplorationEnabled()) {
			return;
		}

		switch (focusButton) {
		case 0 :
			if (!mRecordingButton.isDim() && mRecordingButton.getVisibility() == 0)
				mRecordingButton.requestFocus();
			break;
		case 1 :
			if (!mPauseButton.isDim() && mPauseButton.getVisibility() == 0)
				mPauseButton.requestFocus();
			break;
		case 2 :
			if (!mResumeButton.isDim() && mResumeButton.getVisibility() == 0)
				mResumeButton.requestFocus();
			break;
		default :
			break;
		}
	}


	/**
	 * Clearing the project empties its clip list but leaves the clip files on disk.
	 */
	private void reset() {
		SemLog.secV("VideoCollage", "reset()");
		if (mProject != null) {
			mProject.clear();
			mProject = null;
		}
	}


	/**
	 * The resume layout change arrives later through recording event 1.
	 */
	private void resumeRecording() {
		SemLog.secD("VideoCollage", "resumeRecording");
		if (mRecordingController.getRecordingState() != RecordingController.RecordingState.RECORD_PAUSING) {
			SemLog.secE("VideoCollage", "Return resumeRecording - wrong recording state");
			return;
		}
        mCameraContext.requestAudioFocus();
        mEngine.scheduleResumeVideoRecording();
    }


	/**
	 * Counter-rotates the icons as 3 minus the orientation: 0 becomes 3, 1 becomes 2, 2 becomes 1,
	 * and 3 or any other value becomes 0.
	 */
	private void rotateCollageTypeIcon() {
        switch (mCurrentOrientation) {
        case 0:
            mCollageTypeIcon.setOrientation(3);
			mCollageTypeIconLine.setOrientation(3);
            break;
        case 1:
            mCollageTypeIcon.setOrientation(2);
			mCollageTypeIconLine.setOrientation(2);
			break;
        case 2:
            mCollageTypeIcon.setOrientation(1);
			mCollageTypeIconLine.setOrientation(1);
			break;
        case 3:
        default:
            mCollageTypeIcon.setOrientation(0);
			mCollageTypeIconLine.setOrientation(0);
			break;
		}
	}

    /**
     * Writes the whole project to the private file chosen by secure mode and sets the matching
     * flag inside the try, so the flag is set only once writeObject has succeeded. A missing file
     * is logged, and other I/O errors reach the caller.
     */
    private void saveProject() throws IOException {
        SemLog.secV("VideoCollage", "saveProject()");
        String fileName;
        if (mCameraSettings.isSecureCamera()) {
            fileName = getProjectSecureSaveFileName();
        } else {
            fileName = getProjectSaveFileName();
        }
        try (FileOutputStream fos = mCameraContext.getContext().openFileOutput(fileName, 0);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(mProject);
            if (mCameraSettings.isSecureCamera()) {
                SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "pref_video_collage_is_project_secure_saved_key", true);
            } else {
                SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "pref_video_collage_is_project_saved_key", true);
            }
            oos.close();
            fos.close();
        } catch (FileNotFoundException e) {
            Log.e("VideoCollage", "saveProject : " + e.toString());
        }
    }

    /**
     * Replaces any pending show-UI message with one delayed by 50 ms, so repeated retries never
     * pile up.
     */
    private void sendShowUIMessageDelayed() {
        if (mVideoCollageHandler != null) {
            mVideoCollageHandler.removeMessages(3);
            mVideoCollageHandler.sendEmptyMessageDelayed(3, 50);
        }
    }

    /**
     * Maps a dropdown item to the project's collage type: settings 1 to 3 give 4 to 6, 6 to 8 give
     * 1 to 3, 9 gives 7, 10 to 12 give 4 to 6, 13 gives 8, and serial settings 4 and 5 give 0.
     */
    private void setCollageType(int dropdownItemId) {
        switch (dropdownItemId) {
            case 1:
                mProject.setCollageType(4);
                break;
            case 2:
                mProject.setCollageType(5);
                break;
            case 3:
                mProject.setCollageType(6);
                break;
            case 6:
                mProject.setCollageType(1);
                break;
            case 7:
                mProject.setCollageType(2);
                break;
            case 8:
                mProject.setCollageType(3);
                break;
            case 9:
                mProject.setCollageType(7);
                break;
            case 10:
                mProject.setCollageType(4);
                break;
            case 11:
                mProject.setCollageType(5);
                break;
            case 12:
                mProject.setCollageType(6);
                break;
            case 13:
                mProject.setCollageType(8);
                break;
            default:
                mProject.setCollageType(0);
                break;
        }
    }

    /**
     * Icon choices are fixed only while no clip exists: the horizontal row is used for view
     * orientation 0 or 2 and the vertical row otherwise. There are max + 1 icons (normal plus one
     * per cell) and max line entries; once a clip exists, the icons stored in the project are
     * kept.
     */
    private void setCollageTypeIconResources() {
        int currOrientation = 1;
        if (!isClipsAdded()) {
            if (!(mProject.getViewOrientation() == 0 || mProject.getViewOrientation() == 2)) {
                currOrientation = 0;
            }
            for (int i = 0; i <= mProject.getMaxRecordingCount(); i++) {
                mProject.updateResourceIcon(i, getResourceIconOrder(i, currOrientation));
            }
            for (int lineIndex = 0; lineIndex < mProject.getMaxRecordingCount(); lineIndex++) {
                mProject.updateResourceIconLine(lineIndex, getResourceIconLineOrder(lineIndex, currOrientation));
            }
        }
        // The default orientation is set from the current orientation before rotateCollageTypeIcon
        // applies the actual rotation.
        switch (mCurrentOrientation) {
            case 0:
            case 3:
                mCollageTypeIcon.setDefaultOrientation(0);
                mCollageTypeIconLine.setDefaultOrientation(0);
                break;
            default:
                mCollageTypeIcon.setDefaultOrientation(2);
                mCollageTypeIconLine.setDefaultOrientation(2);
                break;
        }
        rotateCollageTypeIcon();
    }

    /**
     * Titles the icons from the project's collage type (1 to 8); any other value leaves an empty
     * title.
     */
    private void setCollageTypeIconTitle(int dropdownItemId) {
        String iconTitle = "";
        switch (dropdownItemId) {
            case 1:
                iconTitle = mCameraContext.getContext().getString(R.string.clip_movie_type_collage_1by1_1x2);
                break;
            case 2:
                iconTitle = mCameraContext.getContext().getString(R.string.clip_movie_type_collage_1by1_1x3);
                break;
            case 3:
                iconTitle = mCameraContext.getContext().getString(R.string.clip_movie_type_collage_1by1_2x2);
                break;
            case 4:
                iconTitle = mCameraContext.getContext().getString(R.string.clip_movie_type_collage_4by3_1x2);
                break;
            case 5:
                iconTitle = mCameraContext.getContext().getString(R.string.clip_movie_type_collage_4by3_1x3);
                break;
            case 6:
                iconTitle = mCameraContext.getContext().getString(R.string.clip_movie_type_collage_4by3_2x2);
                break;
            case 7:
                iconTitle = mCameraContext.getContext().getString(R.string.clip_movie_type_collage_1by1_1x22);
                break;
            case 8:
                iconTitle = mCameraContext.getContext().getString(R.string.clip_movie_type_collage_4by3_1x22);
                break;
        }
        mCollageTypeIcon.setTitle(iconTitle);
        mCollageTypeIconLine.setTitle(iconTitle);
    }

    /**
     * Sizes two bands that leave a 1/ratio slice of the preview in the middle. The left edge is
     * clamped at 0, and when the preview is wider than the screen the screen width is used as the
     * height.
     */
    private void setCropArea() {
        SemLog.secD("VideoCollage", "setCropArea()");
        int[] div = getVideoSizeDivider();
        int horizontal_div = div[0];
        int vertical_div = div[1];
        int ratio = vertical_div / horizontal_div;
        Rect previewRect = mCameraContext.getPreviewSurfaceRect();
        float origin_x = 0.0f;
        float width = 0.0f;
        float height = 0.0f;
        if (previewRect != null) {
            origin_x = (float) previewRect.left;
            if (origin_x < 0.0f) {
                origin_x = 0.0f;
            }
            width = (float) previewRect.width();
            height = (float) previewRect.height();
            if (width > ((float) GLContext.getScreenWidthPixels())) {
                height = (float) GLContext.getScreenWidthPixels();
            }
        }
        // With a height of 1080 and ratio 2, 540 px are cropped as two 270 px bands at the top and
        // bottom; with ratio 3, 720 px are cropped as two 360 px bands. Ratio 1 leaves the
        // rectangles unchanged.
        float crop_height = height - (height / ((float) ratio));
        if (ratio != 1) {
            this.mPortraitCropAreaLeft.setRect(origin_x, height - (crop_height / 2.0f), width, crop_height / 2.0f);
            this.mPortraitCropAreaRight.setRect(origin_x, 0.0f, width, crop_height / 2.0f);
        }
    }

    /**
     * Settings 1 to 3 (and 4, 5 by default) allow one clip; 6 and 10 allow two; 7, 9, 11 and 13
     * allow three; 8 and 12 allow four.
     */
    private void setMaxRecordingCount(int dropdownItemId) {
        switch (dropdownItemId) {
            case 1:
            case 2:
            case 3:
                mProject.setMaxRecordingCount(1);
                break;
            case 6:
            case 10:
                mProject.setMaxRecordingCount(2);
                break;
            case 7:
            case 9:
            case 11:
            case 13:
                mProject.setMaxRecordingCount(3);
                break;
            case 8:
            case 12:
                mProject.setMaxRecordingCount(4);
                break;
            default:
                mProject.setMaxRecordingCount(1);
                break;
        }
    }

    /**
     * Settings 1 to 3 give type 0, 4 and 5 give the serial type 1, and 6 to 13 give the collage
     * type 2; any other value leaves the type unchanged.
     */
    private void setProjectType(int dropdownItemId) {
        switch (dropdownItemId) {
            case 1:
            case 2:
            case 3:
                mProject.setProjectType(0);
                return;
            case 4:
            case 5:
                mProject.setProjectType(1);
                return;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                mProject.setProjectType(2);
                return;
            default:
                return;
        }
    }

    /**
     * Ratio 0 goes with settings 4 and 6 to 9; ratio 1 goes with 1 to 3, 5, 10 to 13 and any other
     * value. switchCamera picks 960x960 for ratio 0 and 960x720 for ratio 1.
     */
    private void setRatio(int dropdownItemId) {
        switch (dropdownItemId) {
            case 1:
            case 2:
            case 3:
                mProject.setRatio(1);
                return;
            case 4:
                mProject.setRatio(0);
                return;
            case 5:
                mProject.setRatio(1);
                return;
            case 6:
            case 7:
            case 8:
            case 9:
                mProject.setRatio(0);
                return;
            case 10:
            case 11:
            case 12:
            case 13:
                mProject.setRatio(1);
                return;
            default:
                mProject.setRatio(1);
                return;
        }
    }

    /**
     * Type 0 shows a different record icon; other values leave the icon unchanged.
     */
    private void setRecIndicatorIcon(int projectType) {
        switch (projectType) {
            case 0:
                mIndicatorRecIcon.setImageResources(R.drawable.camera_slow_fast_video_ic_slow);
                return;
            case 1:
            case 2:
                mIndicatorRecIcon.setImageResources(R.drawable.camera_record_ic_rec);
                return;
            default:
                return;
        }
    }

    /**
     * Index 0 to 3 becomes 3, 6, 9 or 15 seconds; anything else becomes 6 seconds.
     */
    private void setRecordingTime(int menuType) {
        switch (menuType) {
            case 0:
                mProject.setRecordingTime(3000);
                return;
            case 1:
                mProject.setRecordingTime(6000);
                return;
            case 2:
                mProject.setRecordingTime(9000);
                return;
            case 3:
                mProject.setRecordingTime(15000);
                return;
            default:
                mProject.setRecordingTime(6000);
                return;
        }
    }

    // Project type 0 does not use the shortest recording time; the previous setting is restored when leaving it.
    private void setRecordingTimeByType() {
        // For type 0, index 0 is raised to 1, and the old index is remembered with the flag set.
        // On leaving type 0 the backup is restored unless the time changed more than once
        // meanwhile; the counter resets either way.
        int maxRecordingTime = 0;
        int projectType = mProject.getProjectType();
        int currTime = mCameraSettings.getVideoCollageRecordingTime();
        if (projectType == 0) {
            maxRecordingTime = currTime;
            if (currTime == 0) {
                maxRecordingTime = 1;
                this.mIsNeedBackupRecordingTime = true;
                this.mMaxRecordingTimeBackup = currTime;
            }
        } else {
            if (this.mIsNeedBackupRecordingTime) {
                maxRecordingTime = this.mMaxRecordingTimeChangeCnt > 1 ? currTime : this.mMaxRecordingTimeBackup;
                this.mIsNeedBackupRecordingTime = false;
            } else {
                maxRecordingTime = currTime;
            }
            this.mMaxRecordingTimeChangeCnt = 0;
        }
        // A changed index is written to the settings; an unchanged index is applied to the project
        // directly.
        if (currTime != maxRecordingTime) {
            mCameraSettings.setVideoCollageRecordingTime(maxRecordingTime);
        } else {
            setRecordingTime(maxRecordingTime);
        }
    }

    private void showCAFButton() {
        this.mCAFButton.setVisibility(0);
    }

    private void showCollageTypeIcon() {
        this.mCollageTypeGroup.setVisibility(0);
    }

    private void showCollageTypeIconLine() {
        this.mCollageTypeIconLine.setVisibility(0);
    }

    private void showCropArea() {
        this.mCropAreaGroup.setVisibility(0);
    }

    private void showFlashButton() {
        this.mFlashButton.setVisibility(0);
    }

    /**
     * Nothing is shown while stopping. The progress bar appears once there are clips or a
     * recording is active, and the collage icon only for type 2.
     */
    private void showIndicatorLayout() {
        SemLog.secD("VideoCollage", "showIndicatorLayout()");
        if (this.mRecordingController.getRecordingState() != RecordingController.RecordingState.RECORD_STOPPING) {
            setRecIndicatorIcon(this.mProject.getProjectType());
            showRecTimeGroup();
            if (isClipsAdded() || this.mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE) {
                showProgress();
            }
            if (this.mProject.getProjectType() == 2) {
                showCollageTypeIcon();
            } else {
                hideCollageTypeIcon();
            }
        }
    }

    private void showLastProgressDivider() {
        this.mLastDivider.setVisibility(0);
    }

    /**
     * A new toast is made only when none exists or the old one has a view that is no longer shown;
     * a toast still on screen is left alone.
     */
    private void showLowDeviceStorageToast() {
        if (this.mLowDeviceStorageToast == null || (this.mLowDeviceStorageToast.getView() != null && !this.mLowDeviceStorageToast.getView().isShown())) {
            if (this.mLowDeviceStorageToast != null) {
                this.mLowDeviceStorageToast.cancel();
                this.mLowDeviceStorageToast = null;
            }
            this.mLowDeviceStorageToast = CameraToast.makeText(this.mCameraContext, (int) R.string.not_enough_device_storage_to_record_video, 1);
            this.mLowDeviceStorageToast.show();
        }
    }

    private void showPauseButton() {
        this.mPauseButton.setVisibility(0);
    }

    private void showPauseIndicatorIcon() {
        this.mIndicatorPauseIcon.setVisibility(0);
    }

    /**
     * Swaps the pause button for resume and the rec icon for the pause icon, then moves focus to
     * resume.
     */
    private void showPauseLayout() {
        SemLog.secD("VideoCollage", "showPauseLayout()");
        hidePauseButton();
        showResumeButton();
        hideRecIndicatorIcon();
        showPauseIndicatorIcon();
        requestFocus(2);
    }

    /**
     * Skipped once the project is full. Otherwise it resets to the pre-recording state: recording
     * controls hidden, base menu shown, progress 0, time text refreshed, collage icons rebuilt for
     * type 2, then indicators and the record button shown.
     */
    private void showPreviewLayout() {
        SemLog.secD("VideoCollage", "showPreviewLayout()");
        if (!isFinish()) {
            hideRecordingLayout();
            hideRecordedLayout();
            this.mBaseMenuController.disableView(3);
            this.mBaseMenuController.enableView(124);
            this.mBaseMenuController.showView(-1);
            if (this.mCameraSettings.getCameraSingleEffect() != 0) {
                this.mCameraContext.showEffectLayout(true);
            } else {
                this.mCameraContext.showEffectLayout(false);
            }
            if (this.mProject != null) {
                this.mProject.setViewOrientation(this.mCurrentOrientation);
                updateCropArea();
                setProgress(0);
                updateRecordingTimeText(getRecordingTimeText());
                hidePauseIndicatorIcon();
                if (this.mProject.getProjectType() == 2) {
                    setCollageTypeIconResources();
                    setCollageTypeIconTitle(this.mProject.getCollageType());
                    updateCollageTypeIcon(this.mProject.getCurrentRecordingCount());
                    showCollageTypeIconLine();
                } else {
                    hideCollageTypeIcon();
                }
                updateIndicatorLayout();
                showIndicatorLayout();
                showRecordingButton();
                requestFocus(0);
            }
        }
    }

    private void showProgress() {
        this.mProgressBarGroup.setVisibility(0);
    }

    private void showRecTimeGroup() {
        this.mIndicatorRecTimeGroup.setVisibility(0);
    }

    /**
     * Skipped when full. It shows the between-clips state. A serial project restores progress and
     * dividers from the stored time and shows the pause icon; a collage project shows the
     * next-cell icon. Both show flash only on the rear camera, plus undo, switch and record.
     */
    private void showRecordedLayout() {
        SemLog.secD("VideoCollage", "showRecordedLayout()");
        if (!isFinish()) {
            this.mBaseMenuController.hideView(-1);
            this.mBaseMenuController.disableView(63);
            this.mBaseMenuController.showView(448);
            hideRecordingLayout();
            if (this.mCameraSettings.getCameraSingleEffect() != 0) {
                this.mCameraContext.showEffectLayout(true);
            } else {
                this.mCameraContext.showEffectLayout(false);
            }
            if (this.mProject != null) {
                updateCropArea();
                updateRecordingTimeText(getRecordingTimeText());
                updateRecIndicatorIcon();
                switch (this.mProject.getProjectType()) {
                    case 1:
                        setProgress(getCurrentProgress());
                        updateDivider();
                        if (this.mCameraSettings.getCameraFacing() == 0) {
                            showFlashButton();
                        } else {
                            hideFlashButton();
                        }
                        hideRecIndicatorIcon();
                        showPauseIndicatorIcon();
                        break;
                    case 2:
                        setProgress(0);
                        updateCollageTypeIcon(this.mProject.getCurrentRecordingCount());
                        if (this.mCameraSettings.getCameraFacing() == 0) {
                            showFlashButton();
                        } else {
                            hideFlashButton();
                        }
                        showCollageTypeIconLine();
                        hidePauseIndicatorIcon();
                        break;
                }
                showIndicatorLayout();
                showUndoButton();
                showSwitchCameraButton();
                showRecordingButton();
                requestFocus(0);
            }
        }
    }

    private void showRecordingButton() {
        this.mRecordingButton.setVisibility(0);
    }

    /**
     * Skipped when full. Post-clip controls are hidden. The first clip animates record into pause,
     * and later clips swap them instantly. A serial project with clips adds a hidden divider at
     * the current progress, and a collage project highlights the cell about to be recorded (count
     * + 1).
     */
    private void showRecordingLayout() {
        SemLog.secD("VideoCollage", "showRecordingLayout()");
        if (!isFinish()) {
            this.mBaseMenuController.hideView(-385);
            this.mBaseMenuController.disableView(64);
            if (this.mCameraSettings.getCameraSingleEffect() != 0) {
                this.mCameraContext.showEffectLayout(false);
            }
            if (this.mProject != null) {
                hideUndoButton();
                hideFlashButton();
                hideSwitchCameraButton();
                hideCollageTypeIconLine();
                if (this.mProject.getCurrentRecordingCount() < 1) {
                    startHideAnimation(this.mRecordingButton);
                    startShowAnimation(this.mPauseButton);
                } else {
                    hideRecordingButton();
                    showPauseButton();
                }
                requestFocus(1);
                if (this.mProject.getCurrentRecordingCount() > 0 && this.mProject.getProjectType() == 1) {
                    this.mIsNeedDrawingProgressDivider = true;
                    addProgressDivider(getCurrentProgress());
                }
                if (this.mProject.getProjectType() == 2) {
                    if (this.mProject.getCurrentRecordingCount() == 0) {
                        setCollageTypeIconResources();
                    }
                    // Icon resources are rebuilt for a project's first clip, so the orientation at
                    // recording time picks the row.
                    updateCollageTypeIcon(this.mProject.getCurrentRecordingCount() + 1);
                }
                showIndicatorLayout();
                hidePauseIndicatorIcon();
            }
        }
    }

    private void showResumeButton() {
        this.mResumeButton.setVisibility(0);
    }

    /**
     * Reverse of showPauseLayout: pause returns, the pause icon hides and focus moves to pause.
     */
    private void showResumeLayout() {
        SemLog.secD("VideoCollage", "showResumeLayout()");
        hideResumeButton();
        showPauseButton();
        hidePauseIndicatorIcon();
        requestFocus(1);
    }

    /**
     * The front camera (facing 1) centres the button at half height and other facings at two
     * thirds, matching where the flash item sits.
     */
    private void showSwitchCameraButton() {
        if (mCameraSettings.getCameraFacing() == 1) {
            mSwitchCameraButton.moveBaseLayoutAbsolute(SWITCH_BUTTON_POS_X, SWITCH_BUTTON_POS_Y_FRONT);
        } else {
            mSwitchCameraButton.moveBaseLayoutAbsolute(SWITCH_BUTTON_POS_X, SWITCH_BUTTON_POS_Y_REAR);
        }
        mSwitchCameraButton.setVisibility(0);
    }

    private void showUndoButton() {
        mUndoButton.setVisibility(0);
    }

    /**
     * Does nothing for a full project; otherwise it shows the recorded or preview layout and
     * clears mIsLayoutUpdateNeeded, which lets the record key through again.
     */
    private void showView() {
        SemLog.secV("VideoCollage", "showView()");

        if (isFinish()) {
            return;
        }

        if (isClipsAdded()) {
            showRecordedLayout();
        } else {
            showPreviewLayout();
        }

        mIsLayoutUpdateNeeded = false;
    }

    /**
     * Fades and scales the button to nothing over 570 ms; no fill-after, so the button returns to
     * its normal state when the animation ends.
     */
    private void startHideAnimation(GLButton button) {
        AnimationSet animSet = new AnimationSet(false);
        animSet.addAnimation(AnimationUtil.getTranslationAnimation(0.0f, 0.0f, 0.0f, 0.0f, button,
                SCREEN_WIDTH, SCREEN_HEIGHT, new SineEaseOut(), 570));

        animSet.addAnimation(AnimationUtil.getAlphaOffAnimation(570, new SineEaseOut()));

        animSet.addAnimation(AnimationUtil.getScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, button,
                new SineEaseOut(), 570, 0));

        animSet.setFillAfter(false);
        button.setAnimation(animSet, true);
        button.startAnimation();
    }

    /**
     * Shows the button and grows it from 71% while fading in over 570 ms.
     */
    private void startShowAnimation(GLButton button) {
        AnimationSet animSet = new AnimationSet(false);

        animSet.addAnimation(AnimationUtil.getTranslationAnimation(0.0f, 0.0f, 0.0f, 0.0f, button,
                SCREEN_WIDTH, SCREEN_HEIGHT, new SineEaseOut(), 570));

        animSet.addAnimation(AnimationUtil.getAlphaOnAnimation(570, new SineEaseOut()));

        animSet.addAnimation(AnimationUtil.getScaleAnimation(0.71f, 1.0f, 0.71f, 1.0f,
                button, new SineEaseOut(), 570, 0));

        animSet.setFillAfter(false);
        button.setAnimation(animSet);
        button.setVisibility(0);
        button.startAnimation();
    }

    /**
     * Runs on the first tick of each clip and starts the blink by toggling the rec icon.
     */
    private void startTimer() {
        SemLog.secD("VideoCollage", "startTimer()");

        updateRecIndicatorIcon();
    }

    /**
     * Stops the blink and zeroes the clip time. When not pausing, it fills the bar once no more
     * than a second of budget remains, so a clip that stops just short still reads complete; the
     * time text is refreshed either way.
     */
    private void stopTimer() {
        SemLog.secD("VideoCollage", "stopTimer()");

        if (mVideoCollageHandler != null) {
            mVideoCollageHandler.removeMessages(2);
        }
        mRecordingTimeInMs = 0;

        if (!mCameraContext.isPausing()) {
            if (getRemainedRecordingTime() <= 1000) {
                setProgress(1000);
                updateRecordingTimeText(getRecordingTimeText());
            } else {
                updateRecordingTimeText(getRecordingTimeText());
            }
        }

        hideRecIndicatorIcon();
    }

    /**
     * On the first switch away from the starting camera, the collage resolutions for the target
     * camera and a few settings are applied; switching back restores the captured values. The flag
     * blocks other actions until the layout is redrawn.
     */
    private void switchCamera() {
        SemLog.secD("VideoCollage", "switchCamera()");

        String cameraResolution = null;
        String camcorderResolution = null;

        mIsCameraSwitching = true;
        hideRecordedLayout();
        mEngine.cancelAutoFocus();

        // A 1:1 ratio uses the large 1:1 camera resolution of the camera being switched to with a
        // 960x960 camcorder size; a 4:3 ratio uses the 4:3 resolutions with 960x720.
        if (!isCameraSwitched()) {
            int collage_ratio = mProject.getRatio();
            if (collage_ratio == 0) {
                if (mCameraSettings.getCameraFacing() == 1) {
                    cameraResolution = Feature.BACK_CAMERA_RESOLUTION_1BY1_LARGE;
                } else {
                    cameraResolution = Feature.FRONT_CAMERA_RESOLUTION_1BY1_LARGE;
                }
                camcorderResolution = "960x960";
            } else if (collage_ratio == 1) {
                if (mCameraSettings.getCameraFacing() == 1) {
                    cameraResolution = Feature.BACK_CAMERA_RESOLUTION_4BY3_LARGE;
                } else {
                    cameraResolution = Feature.FRONT_CAMERA_RESOLUTION_4BY3_LARGE;
                }
                camcorderResolution = "960x720";
            }

            int currentTimerValue = mCameraSettings.getTimer();
            int currentVoiceCommandValue = mCameraSettings.getCameraVoiceCommand();

            // Save the settings of the other camera so they can be restored when switching back
            toggleSwitchCameraIdSetting();

            // Read after the id toggle, so these values belong to the camera being switched to;
            // they are kept for restoring later, before being overridden below.
            mSavedCameraResolution = mCameraSettings.getCameraResolution();
            mSavedCamcorderResolution = mCameraSettings.getCamcorderResolution();
            mSavedTimerValue = mCameraSettings.getTimer();
            mSavedZoomValue = mCameraSettings.getZoomValue();
            mSavedVoiceCommandValue = mCameraSettings.getCameraVoiceCommand();
            mSavedVideoCollageType = mCameraSettings.getVideoCollageType();
            mSavedFlipValue = mCameraSettings.getSelfFlip();

            // The target camera gets the collage resolutions, the current timer and voice command,
            // zoom 0, the project's collage type and, when the current facing is 1, flip 1.
            mCameraSettings.setCameraResolution(CameraResolution.getResolutionID(cameraResolution));
            mCameraSettings.setCamcorderResolution(CameraResolution.getResolutionID(camcorderResolution));
            mCameraSettings.setTimer(currentTimerValue);
            mCameraSettings.setZoomValue(0); // Always keep default zoom
            mCameraSettings.setCameraVoiceCommand(currentVoiceCommandValue);
            mCameraSettings.setVideoCollageType(getCollageTypeSettingFromProject(mProject.getProjectType(), mProject.getCollageType(), mProject.getRatio()), false);
            if (mCameraSettings.getCameraFacing() == 1) {
                mCameraSettings.setSelfFlip(1);
            }
            // Toggles the id back, so the engine switch that follows starts from the original
            // camera id.
            toggleSwitchCameraIdSetting();
        } else {
            // Each captured value is restored only if it was captured, that is, if it is 0 or
            // above.
            if (mSavedCameraResolution >= 0 && mSavedCamcorderResolution >= 0) {
                mCameraSettings.setCameraResolution(mSavedCameraResolution);
                mCameraSettings.setCamcorderResolution(mSavedCamcorderResolution);
            }
            if (mSavedTimerValue >= 0) {
                mCameraSettings.setTimer(mSavedTimerValue);
            }
            if (mSavedZoomValue >= 0) {
                mCameraSettings.setZoomValue(mSavedZoomValue);
            }
            if (mSavedVoiceCommandValue >= 0) {
                mCameraSettings.setCameraVoiceCommand(mSavedVoiceCommandValue);
            }
            if (mSavedVideoCollageType >= 0) {
                mCameraSettings.setVideoCollageType(mSavedVideoCollageType, false);
            }
            if (mSavedFlipValue >= 0) {
                mCameraSettings.setSelfFlip(mSavedFlipValue);
            }

        }

        mEngine.switchVideoCollageCamera();

        // Voice recognition is started or stopped to match the target camera's setting after the
        // switch.
        if (mCameraSettings.getCameraVoiceCommand() == 1) {
            mCameraContext.startVoiceRecognizer();
        } else {
            mCameraContext.stopVoiceRecognizer();
        }
        mIsCameraSwitching = false;

        if (isClipsAdded()) {
            showRecordedLayout();
        } else {
            showPreviewLayout();
        }
    }

    /**
     * Queues the switch on the handler instead of running it inline; nothing happens when the
     * handler is gone.
     */
    private void switchCameraAsync() {
        if (mVideoCollageHandler != null) {
            mVideoCollageHandler.sendEmptyMessage(4);
        }
    }

    /**
     * Runs the same three steps as handler message 4, but on the calling thread, for paths where
     * the handler is about to be cleared or is not needed.
     */
    private void switchCameraSync() {
        prepareSwitchCamera();
        switchCamera();
        handleSwitchCameraCompleted();
    }

    /**
     * Flips the id by facing: facing 1 sets id 0, facing 0 sets id 1, and any other facing leaves
     * the id unchanged.
     */
    private void toggleSwitchCameraIdSetting() {
        SemLog.secD("VideoCollage", "toggleSwitchCameraIdSetting()");

        if (mCameraSettings.getCameraFacing() == 1) {
            mCameraSettings.setCameraId(0);
        } else if (mCameraSettings.getCameraFacing() == 0){
            mCameraSettings.setCameraId(1);
        }
    }

    /**
     * Count 0 shows the normal icon; the line image uses the same index into its own array.
     */
    private void updateCollageTypeIcon(int count) {
        mCollageTypeIcon.setImageResources(mProject.getResourceIcon(count));
        mCollageTypeIconLine.setImageResources(mProject.getResourceIconLine(count));
    }

    /**
     * Shows the bands only when the grid divides the height unevenly against the width; see
     * isCropAreaEnabled.
     */
    private void updateCropArea() {
        if (isCropAreaEnabled()) {
            setCropArea();
            showCropArea();
        } else {
            hideCropArea();
        }
    }

    /**
     * Rebuilds serial dividers at the running sum of every clip but the last: clips of 1500, 2000
     * and 1000 ms in 6000 ms give dividers at 250 and 583.
     */
    private void updateDivider() {
        if (mProject == null || !isClipsAdded()) {
            return;
        }

        if (mProject.getProjectType() != 1) {
            return;
        }

        int sum = 0;
        float percentage = 0.0f;
        ArrayList<Integer> durationList = mProject.getClipListAsDurationInMs();

        clearProgressDivider();
        for (int i = 0; i < durationList.size() - 1; i++) {
            sum += durationList.get(i);
            percentage = sum / (float)mProject.getRecordingTime();
            addProgressDivider((int)(percentage * 1000.0f));
            showLastProgressDivider();
        }
    }

    /**
     * In orientations 0 and 2 the indicators are shifted so they centre over the preview instead
     * of the screen; other orientations clear any shift.
     */
    private void updateIndicatorLayout() {
        updateIndicatorRecTimePosition();

        if (mCurrentOrientation != 0 && mCurrentOrientation != 2) {
            mIndicatorRecTimeGroup.resetTranslate();
            mCollageTypeGroup.resetTranslate();
            mProgressBarGroup.resetTranslate();
        } else {
            // Center the indicators over the preview surface
            int offset = (SCREEN_WIDTH - mCameraContext.getPreviewSurfaceRect().left - mCameraContext.getPreviewSurfaceRect().right) / 2;

            // A 2220 px screen with a preview from 0 to 1920 gives an offset of (2220 - 0 - 1920)
            // / 2 = 150, so each group moves 150 px left.
            mIndicatorRecTimeGroup.translateAbsolute(-offset, 0.0f);
            mCollageTypeGroup.translateAbsolute(-offset, 0.0f);
            mProgressBarGroup.translateAbsolute(-offset, 0.0f);
        }

        mIndicatorRecTimeGroup.updateLayout(true);
        mCollageTypeGroup.updateLayout(true);
        mProgressBarGroup.updateLayout(true);
    }

    /**
     * Keeps the visible text centred by shifting the group: diff = text start + half the text
     * width - half the group width. For a group 158 wide, text at 38 and half the text width 40,
     * diff is -1, so the group moves by one pixel.
     */
    private void updateIndicatorRecTimePosition() {
        float strlen = Util.getStringWidth(getRecordingTimeText(), RECORDING_TIME_TEXT_SIZE * mCameraSettings.getFontScale()) / 2.0f;
        float margin = RECORDING_TIME_TEXT_POS_X + strlen;
        float diff = margin - RECORDING_TIME_GROUP_WIDTH / 2.0f;

        mIndicatorRecTimeGroup.setLeftTop(0, (SCREEN_WIDTH - RECORDING_TIME_GROUP_WIDTH) / 2.0f - diff, SCREEN_HEIGHT - RECORDING_TIME_GROUP_MARGIN_Y - RECORDING_TIME_GROUP_HEIGHT);
        mIndicatorRecTimeGroup.setLeftTop(2, (SCREEN_WIDTH + RECORDING_TIME_GROUP_WIDTH) / 2.0f + diff, SCREEN_HEIGHT - RECORDING_TIME_GROUP_MARGIN_Y);
        mIndicatorRecTimeGroup.setLeftTop(1, SCREEN_WIDTH - RECORDING_TIME_GROUP_MARGIN_Y_270, (SCREEN_HEIGHT - RECORDING_TIME_GROUP_WIDTH) / 2.0f - diff);
        mIndicatorRecTimeGroup.setLeftTop(3, SCREEN_WIDTH - RECORDING_TIME_GROUP_MARGIN_Y_270 - RECORDING_TIME_GROUP_HEIGHT, (SCREEN_HEIGHT + RECORDING_TIME_GROUP_WIDTH) / 2.0f + diff);
    }

    /**
     * The bar only moves while recording; a divider pending from showRecordingLayout appears once
     * the new progress passes the bar's previous value.
     */
    private void updateProgress() {
        int progress = getCurrentProgress();

        SemLog.secD("VideoCollage", "updateProgress() - progress:" + progress);

        if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING) {
            if (mIsNeedDrawingProgressDivider && progress > getProgress()) {
                mIsNeedDrawingProgressDivider = false;
                showLastProgressDivider();
            }
            setProgress(progress);
        }
    }

    /**
     * Cancels any pending blink message and, while recording, flips the rec icon's visibility;
     * updateRecordingTime schedules the matching flip 500 ms later.
     */
    private void updateRecIndicatorIcon() {
        if (mVideoCollageHandler != null) {
            mVideoCollageHandler.removeMessages(2);
        }
        if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING) {
            if (mIndicatorRecIcon.getVisibility() == 0) {
                mIndicatorRecIcon.setVisibility(4);
            } else {
                mIndicatorRecIcon.setVisibility(0);
            }
        }
    }

    /**
     * Applies a new clip time only when it crosses into a new second of the whole timeline: 2000
     * ms stored and 900 ms current read as 2, so a tick at 1100 ms (3 seconds) is applied and 950
     * ms is not. Each applied tick updates the text and blinks the icon.
     */
    private void updateRecordingTime(long currentTimeInMs) {
        if (getCurrentRecordingTime() / 1000 < (mProject.getCurrentRecordedTimeInMs() + currentTimeInMs) / 1000) {
            mRecordingTimeInMs = (int)currentTimeInMs;

            updateRecordingTimeText(getRecordingTimeText());
            updateRecIndicatorIcon();
            if (mVideoCollageHandler != null) {
                mVideoCollageHandler.sendEmptyMessageDelayed(2, 500L);
            }

            SemLog.secD("VideoCollage", "updateRecordingTime() - getCurrentRecordingTime():" + getCurrentRecordingTime());
        }
    }

    /**
     * Safe to call before initializeView has created the text, which is the case when
     * getRecordingTimeText runs during construction.
     */
    private void updateRecordingTimeText(String recordingTime) {
        if (mIndicatorRecTimeText != null) {
            mIndicatorRecTimeText.setText(recordingTime);
        }
    }

    /**
     * Serializable project state: settings, clip list, running counts and chosen icons. Custom
     * writeObject and readObject fix the field order on disk, and onInactivate and loadProjectFile
     * use them to carry an unfinished project across sessions.
     */
    private static class VideoCollageProject implements Serializable {
        private static final String TAG = "VideoCollageProject";

        public static final int MAX_RECORDING_COUNT_1 = 1;
        public static final int MAX_RECORDING_COUNT_2 = 2;
        public static final int MAX_RECORDING_COUNT_3 = 3;
        public static final int MAX_RECORDING_COUNT_4 = 4;

        public static final int PROJECT_TYPE_SLOW = 0;
        public static final int PROJECT_TYPE_SERIAL = 1;
        public static final int PROJECT_TYPE_COLLAGE = 2;

        public static final int MAX_RECORDING_COUNT_DEFAULT = MAX_RECORDING_COUNT_1;

        public static final int RECORDING_TIME_3S = 3 * 1000;
        public static final int RECORDING_TIME_6S = 6 * 1000;
        public static final int RECORDING_TIME_9S = 9 * 1000;
        public static final int RECORDING_TIME_15S = 15 * 1000;

        public static final int PROJECT_TYPE_DEFAULT = PROJECT_TYPE_COLLAGE;
        public static final int RECORDING_TIME_DEFAULT = RECORDING_TIME_6S;

        public static final int RATIO_TYPE_1_BY_1 = 0;
        public static final int RATIO_TYPE_4_BY_3 = 1;

        public static final int RATIO_TYPE_DEFAULT = RATIO_TYPE_4_BY_3;
        public static final int ORIENTATION_TYPE_DEFAULT = 0;

        public static final int COLLAGE_TYPE_1_BY_1_01 = 1;
        public static final int COLLAGE_TYPE_1_BY_1_02 = 2;
        public static final int COLLAGE_TYPE_1_BY_1_03 = 3;
        public static final int COLLAGE_TYPE_1_BY_1_04 = 7;
        public static final int COLLAGE_TYPE_4_BY_3_01 = 4;
        public static final int COLLAGE_TYPE_4_BY_3_02 = 5;
        public static final int COLLAGE_TYPE_4_BY_3_03 = 6;
        public static final int COLLAGE_TYPE_4_BY_3_04 = 8;
        public static final int COLLAGE_TYPE_NONE = 0;
        public static final int COLLAGE_TYPE_DEFAULT = COLLAGE_TYPE_4_BY_3_03;

        /**
         * Defaults describe a 4:3 two-by-two collage of 6 seconds per clip, but the constructor's
         * maximum of 1 applies until initializeProject sets the real values.
         */
        private int mProjectType = PROJECT_TYPE_DEFAULT;
        private int mCollageType = COLLAGE_TYPE_DEFAULT;
        private int mRecordingTime = RECORDING_TIME_DEFAULT;

        private int mRatio = RATIO_TYPE_DEFAULT;
        private int mOrientation = ORIENTATION_TYPE_DEFAULT;

        /**
         * Starts at 1 and is set by setViewOrientation; it stays frozen once the first clip is
         * added.
         */
        private int mViewOrientation = 1;

        private int mMaxRecordingCount = MAX_RECORDING_COUNT_DEFAULT;
        private int mCurrentRecordingCount = 0;
        private int mCurrentRecordedTimeInMs = 0;

        private int mFirstCameraIdTaken = -1;
        private int mFirstFlip = -1;

        private ArrayList<Clip> mClipList = null;

        /**
         * Five entries fit the normal icon plus up to four cells; the line array only uses as many
         * entries as the maximum count.
         */
        private int[] mCollagetTypeIconArray = new int[5];         // to preserve recently changed icon
        private int[] mCollagetTypeIconLineArray = new int[5];     // to preserve recently changed icon

        /**
         * Starts with defaults and an empty clip list; callers then apply the real configuration.
         */
        private VideoCollageProject() {
            create(PROJECT_TYPE_DEFAULT, RECORDING_TIME_DEFAULT, COLLAGE_TYPE_DEFAULT,
                    RATIO_TYPE_DEFAULT, ORIENTATION_TYPE_DEFAULT, MAX_RECORDING_COUNT_DEFAULT);
        }

    	private int getProjectType() {
        	return mProjectType;
        }
    	
    	private void setProjectType(int projectType) {
        	mProjectType = projectType;
        }
    	
    	private int getRatio() {
        	return mRatio;
        }
    	
    	private void setRatio(int ratio) {
        	mRatio = ratio;
        }
    	
    	private int getOrientation() {
        	return mOrientation;
        }
    	
    	private void setOrientation(int orientation) {
        	mOrientation = orientation;
        }
    	
    	private int getViewOrientation() {
            return mViewOrientation;
        }

        /**
         * Ignored once a clip exists, so the icon row and the type 7 and 8 dividers keep the
         * orientation the project started with.
         */
        private void setViewOrientation(int viewOrientation) {
            if (mCurrentRecordingCount == 0) {
                mViewOrientation = viewOrientation;
            }
        }

        private int getMaxRecordingCount() {
        	return mMaxRecordingCount;
        }
    	
    	private void setMaxRecordingCount(int maxRecordingCount) {
        	mMaxRecordingCount = maxRecordingCount;
        }
    	
    	private int getCurrentRecordingCount() {
        	return mCurrentRecordingCount;
        }

        private int getFirstFlip() {
            return mFirstFlip;
        }

        private void setFirstFlip(int firstFlip) {
            mFirstFlip = firstFlip;
        }

        private int getFirstCameraIdTaken() {
            return mFirstCameraIdTaken;
        }

        private void setFirstCameraIdTaken(int firstOriginalCameraId) {
            mFirstCameraIdTaken = firstOriginalCameraId;
        }

    	private int getRecordingTime() {
        	return mRecordingTime;
        }
    	
    	private void setRecordingTime(int recordingTime) {
        	mRecordingTime = recordingTime;
        }
    	
    	private int getCollageType() {
            return mCollageType;
        }
        
        private void setCollageType(int collageType) {
            mCollageType = collageType;
        }

        private int getCurrentRecordedTimeInMs() {
            return mCurrentRecordedTimeInMs;
        }

        private int getResourceIcon(int id) {
            return mCollagetTypeIconArray[id];
        }

        private int getResourceIconLine(int id) {
            return mCollagetTypeIconLineArray[id];
        }

        private void updateResourceIcon(int id, int resource) {
            mCollagetTypeIconArray[id] = resource;
        }

        private void updateResourceIconLine(int id, int resource) {
            mCollagetTypeIconLineArray[id] = resource;
        }

        /**
         * One recorded file with its duration and rotate flag, serialized in a fixed order by its
         * own writeObject and readObject.
         */
        private static class Clip implements Serializable {
            private String mPath = null;
            private int mDuration = 0;
            private boolean mRotate =  false;
            
        	private Clip(String path, int duration, boolean rotate) {
        		mPath = path;
        		mDuration = duration;
                mRotate = rotate;
            }

            private String getPath() {
            	return mPath;
            }
            
            private int getDurationInMs() {
            	return mDuration;
            }
            private boolean getRotation() {
            	return mRotate;
            }
            /**
             * Truncates to whole seconds: 2999 ms gives 2.
             */
            private int getDurationInSecond() {
            	double durationInSec = (double) mDuration / 1000;
            	return (int) durationInSec;
            }

            /**
             * Deletes the clip's file; a missing path returns false and a failed delete is logged.
             */
            private boolean delete() {
                boolean success = false;
                if (mPath != null) {
                    File file = new File(mPath);
                    success = file.delete();
                    if (!success) {
                        SemLog.secW(TAG,"fail to delete file : " + mPath);
                    }
                }
                return success;
            }

            /**
             * Must read in exactly the order writeObject writes: path, duration, rotate flag.
             */
            private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
                mPath = (String) ois.readObject();
                mDuration = ois.readInt();
                mRotate = ois.readBoolean();
            }

            private void writeObject(ObjectOutputStream oos) throws IOException {
                oos.writeObject(mPath);
                oos.writeInt(mDuration);
                oos.writeBoolean(mRotate);
            }
        }

        /**
         * Counts the clip and, in a serial project, adds its duration to the stored time; other
         * types reset the stored time to 0, because each clip is its own cell.
         */
        private void addClip(String path, int duration, boolean rotate) {
            if (mClipList == null) {
                mClipList = new ArrayList<Clip>();
            }

            mCurrentRecordingCount++;
            if (mProjectType == PROJECT_TYPE_SERIAL) {
                mCurrentRecordedTimeInMs = mCurrentRecordedTimeInMs + duration;
            } else {
                mCurrentRecordedTimeInMs = 0;
            }
			mClipList.add(new Clip(path, duration, rotate));
        }
        
        /**
         * Undoes the last clip: a serial project subtracts its duration, or drops to 0 when the
         * stored time is not greater than it (1500 stored minus a 1500 clip gives 0). The count
         * never goes below 0, and the clip file is deleted.
         */
        private void removeLastClip() {
            if (mClipList == null || mClipList.isEmpty()) {
                return;
            }
            
	        Clip clip = mClipList.get(mClipList.size() - 1);
	        int duration =  clip.getDurationInMs();
	        
	        if (mProjectType == PROJECT_TYPE_SERIAL && mCurrentRecordedTimeInMs > duration) {
	            mCurrentRecordedTimeInMs = mCurrentRecordedTimeInMs - duration;
	        } else {
	            mCurrentRecordedTimeInMs = 0;
	        }
            if (mCurrentRecordingCount > 0) {
                mCurrentRecordingCount--;
            }
            mClipList.remove(mClipList.size() - 1);
            clip.delete();
        }
        
        /**
         * Gives null rather than an empty list when the project has no clip list; loadProjectFile
         * and launchEditor handle both.
         */
        private ArrayList<String> getCLipListAsStringArray() {
            ArrayList<String> clipList = new ArrayList<String>();
            if (mClipList != null) {
	            for(Clip clip : mClipList) {
	            	clipList.add(clip.getPath());
	            }
            } else {
                clipList = null;
            }
            return clipList;
        }
        
        private ArrayList<Integer> getClipListAsDurationInMs() {
            ArrayList<Integer> clipList = new ArrayList<Integer>();
            if (mClipList != null) {
	            for(Clip clip : mClipList) {
	            	clipList.add(clip.getDurationInMs());
	            }
            } else {
                clipList = null;
            }
            return clipList;
        }
        
        /**
         * Resets the counts only when a clip list exists; the settings fields are kept.
         */
        private void clear() {
            SemLog.secD(TAG, "clear()");
            
            if (mClipList != null) {
                mClipList.clear();
                mClipList = null;
                mCurrentRecordedTimeInMs = 0;
                mCurrentRecordingCount = 0;
            }
        }
        
        /**
         * Sets every configuration field and starts an empty clip list with zeroed counts.
         */
        private void create(int projectType, int recordingTime, int collageType, int ratio, int orientation, int maxRecordingCount) {
            SemLog.secD(TAG, "create()");
            
            setProjectType(projectType);
        	setRecordingTime(recordingTime);
        	setCollageType(collageType);
        	setRatio(ratio);
        	setOrientation(orientation);
        	setMaxRecordingCount(maxRecordingCount);
        	
            mClipList = new ArrayList<Clip>();
            mCurrentRecordedTimeInMs = 0;
            mCurrentRecordingCount = 0;
        }
        
        /**
         * Logs the main fields and the clip paths for debugging.
         */
        private void dump() {
            SemLog.secV(TAG, "dump() - mProjectType: " + mProjectType);
            SemLog.secV(TAG, "dump() - mCurrentRecordedTimeInMs: " + mCurrentRecordedTimeInMs);
            SemLog.secV(TAG, "dump() - mRecordingTime: " + mRecordingTime);
            SemLog.secV(TAG, "dump() - mCollageType: " + mCollageType);
            SemLog.secV(TAG, "dump() - mRatio: " + mRatio); 
            SemLog.secV(TAG, "dump() - mOrientation: " + mOrientation);
            SemLog.secV(TAG, "dump() - mCurrentRecordingCount: " + mCurrentRecordingCount);
            SemLog.secV(TAG, "dump() - mMaxRecordingCount: " + mMaxRecordingCount); 
            SemLog.secV(TAG, "dump() - mClipList: " + getCLipListAsStringArray());
        }

        /**
         * Rotate flags in clip order, matching the path list sent with them to the editor.
         */
        private ArrayList<Boolean> getCLipListAsRotationInfo() {
            ArrayList<Boolean> clipList = new ArrayList<Boolean>();
            if (mClipList != null) {
                for(Clip clip : mClipList) {
                    clipList.add(clip.getRotation());
                }
            } else {
                clipList = null;
            }
            return clipList;
        }

        /**
         * Each int is written as a boxed object, and readObject casts back in the same order;
         * adding or reordering a field must change both methods, or older save files will no
         * longer read.
         */
        private void writeObject(ObjectOutputStream oos) throws IOException {
            oos.writeObject(mProjectType);
            oos.writeObject(mRecordingTime);
            oos.writeObject(mCollageType);
            oos.writeObject(mRatio);
            oos.writeObject(mOrientation);
            oos.writeObject(mViewOrientation);
            oos.writeObject(mMaxRecordingCount);
            oos.writeObject(mClipList);
            oos.writeObject(mCurrentRecordedTimeInMs);
            oos.writeObject(mCurrentRecordingCount);
            oos.writeObject(mCollagetTypeIconArray);
            oos.writeObject(mCollagetTypeIconLineArray);
            oos.writeObject(mFirstFlip);
            oos.writeObject(mFirstCameraIdTaken);
        }

        /**
         * Restores the fields in write order; a file written with a different layout fails with a
         * cast or stream exception, which loadSavedProject logs.
         */
        private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
            mProjectType = (Integer)ois.readObject();
            mRecordingTime = (Integer)ois.readObject();
            mCollageType = (Integer)ois.readObject();
            mRatio = (Integer)ois.readObject();
            mOrientation = (Integer)ois.readObject();
            mViewOrientation = (Integer)ois.readObject();
            mMaxRecordingCount = (Integer)ois.readObject();
            mClipList = (ArrayList<Clip>)ois.readObject();
            mCurrentRecordedTimeInMs = (Integer)ois.readObject();
            mCurrentRecordingCount = (Integer)ois.readObject();
            mCollagetTypeIconArray = (int[])ois.readObject();
            mCollagetTypeIconLineArray = (int[])ois.readObject();
            mFirstFlip = (Integer)ois.readObject();
            mFirstCameraIdTaken = (Integer)ois.readObject();
        }
    }

    /**
     * Runs deferred mode work on the thread whose looper it was created on; the weak reference
     * means a queued message does not keep the mode alive.
     */
    private static class VideoCollageHandler extends Handler {
        private final WeakReference<VideoCollage> mVideoCollage;

        public VideoCollageHandler(VideoCollage vc) {
            mVideoCollage = new WeakReference<VideoCollage>(vc);
        }

        @Override
        public void handleMessage(Message msg) {
            // A collected or cleared mode drops the message.
            final VideoCollage video_collage = mVideoCollage.get();
            if (video_collage == null) {
                return;
            } else {
                switch (msg.what) {
                case 2: // update rec indicator icon
                    video_collage.updateRecIndicatorIcon();
                    break;
                case 3: // show UI, retried while the camera switching animation runs
                    if (video_collage.isCameraSwitchingAnimationRunning()) {
                        video_collage.sendShowUIMessageDelayed();
                    } else {
                        video_collage.showView();
                    }
                    break;
                case 1: // launch editor
                    video_collage.launchEditor();
                    break;
                case 4: // switch camera
                    video_collage.prepareSwitchCamera();
                    video_collage.switchCamera();
                    video_collage.handleSwitchCameraCompleted();
                    break;
                default:
                    break;
                }
            }
        }

        /**
         * Clears the reference, so messages still queued after onInactivate do nothing.
         */
        private void clear() {
            mVideoCollage.clear();
        }
    }
    
}
