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
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.AeAfManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuBase;
import com.sec.android.app.camera.interfaces.RecordingMode;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.sec.android.app.camera.widget.gl.Item;
import com.sec.android.app.camera.widget.gl.SideQuickSettingItem;

/**
 * Shooting mode that builds its recording controls and indicators from GL views. Record, pause and
 * resume share one spot in a right-hand side menu, with undo above them. Recording time, progress,
 * collage type and a crop overlay are added directly to the preview layout.
 */
public class VideoCollage implements ShootingMode, RecordingMode, RecordingController.EventListener, GLView.OrientationChangeListener, GLView.TouchListener, GLView.ClickListener,
        GLView.AnimationEventListener, CameraSettings.CameraSettingChangedListener, CameraContext.CameraDialogListener, MenuBase.OnHideListener, MenuBase.OnShowListener, Engine.EffectProcessorListener,
        AeAfManager.AutoFocusListener, Engine.EngineStateListener, Engine.VideoContentsLoggingListener {
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();
    private final int SIDE_MENU_WIDTH = (int) GLContext.getDimension(R.dimen.recording_group_width);
    private final int SIDE_MENU_HEIGHT = (int) GLContext.getDimension(R.dimen.recording_group_height);

    /**
     * The side menu is anchored to the right screen edge. For example, a 1920 px wide screen and a
     * 300 px menu put it at x = 1620.
     */
    private final int RIGHT_SIDE_MENU_POS_X = SCREEN_WIDTH - SIDE_MENU_WIDTH;
    private final float BASEMENU_GROUP_WIDTH = GLContext.getDimension(R.dimen.basemenu_group_width);
    private final float SHUTTER_BUTTON_WIDTH = GLContext.getDimension(R.dimen.sidemenu_shutter_button_width);
    /**
     * Centres the shutter vertically. For example, (1080 - 200) / 2 = 440.
     */
    private final int SHUTTER_BUTTON_POS_Y = (int) ((SCREEN_HEIGHT - SHUTTER_BUTTON_WIDTH) / 2);
    private final float BASEMENU_GROUP_ICON_GAP = GLContext.getDimension(R.dimen.basemenu_group_icon_inside_gap);

    private final int UNDO_BUTTON_WIDTH = (int) GLContext.getDimension(R.dimen.clipmovie_undo_button_width);
    private final int UNDO_BUTTON_DIAMETER = (int) GLContext.getDimension(R.dimen.sidemenu_undo_button_diameter);

    private final int CAF_BUTTON_POS_X = (int) GLContext.getDimension(R.dimen.recording_cafbutton_pos_x);
    private final int CAF_BUTTON_DIAMETER = (int) GLContext.getDimension(R.dimen.recording_cafbutton_diameter);
    private final int CAF_BUTTON_POS_Y = (int) ((SCREEN_HEIGHT - CAF_BUTTON_DIAMETER) / 2.0F);

    private final int FLASH_BUTTON_WIDTH = (int) GLContext.getDimension(R.dimen.side_quick_setting_item_width);
    private final int FLASH_BUTTON_HEIGHT = (int) GLContext.getDimension(R.dimen.side_quick_setting_item_height);
    private final int FLASH_BUTTON_POS_X = (int) GLContext.getDimension(R.dimen.side_quick_setting_pos_x);
    /**
     * Centres the flash item on the upper third line. For example, 1080 / 3 = 360, and 360 - 100 /
     * 2 = 310. SCREEN_HEIGHT / 3 is integer division, so the fraction is dropped before the cast.
     */
    private final int FLASH_BUTTON_POS_Y = (int) (SCREEN_HEIGHT / 3) - (FLASH_BUTTON_HEIGHT / 2);

    private final int COLLAGE_TYPE_WIDTH = (int) GLContext.getDimension(R.dimen.clipmovie_colage_type_width);
    /**
     * The collage type box is square.
     */
    private final int COLLAGE_TYPE_HEIGHT = COLLAGE_TYPE_WIDTH;
    private final int COLLAGE_TYPE_MARGIN_Y = (int) GLContext.getDimension(R.dimen.clipmovie_colage_type_margin_y);
    private final int COLLAGE_TYPE_MARGIN_Y_270 = (int) GLContext.getDimension(R.dimen.clipmovie_colage_type_margin_y_270);

    private final int RECORDING_TIME_GROUP_MARGIN_Y = (int) GLContext.getDimension(R.dimen.clipmovie_rec_time_margin_y);
    private final int RECORDING_TIME_GROUP_MARGIN_Y_270 = (int) GLContext.getDimension(R.dimen.clipmovie_rec_time_margin_y_270);
    private final int RECORDING_TIME_GROUP_HEIGHT = (int) GLContext.getDimension(R.dimen.clipmovie_rec_time_height);
    private final int RECORDING_TIME_TEXT_WIDTH = (int) GLContext.getDimension(R.dimen.clipmovie_rec_time_width);
    /**
     * The icon comes first, then the padding, then the text. For example, icons 30 wide, padding
     * 10 and text 100 give a 140 px group, and the text starts at x = 40.
     */
    private final int RECORDING_TIME_GROUP_WIDTH = RECORDING_ICON_WIDTH + RECORDING_TIME_TEXT_LEFT_PADDING + RECORDING_TIME_TEXT_WIDTH;
    private final int RECORDING_TIME_TEXT_POS_X = RECORDING_ICON_WIDTH + RECORDING_TIME_TEXT_LEFT_PADDING;

    private final int PROGRESSBAR_WIDTH = PROGRESS_GROUP_WIDTH;

    private GLViewGroup mRecordingSideMenu;
    private GLButton mRecordingButton;
    private GLButton mPauseButton;
    private GLButton mUndoButton;
    private GLButton mResumeButton;
    private GLButton mCAFButton;
    private Item mFlashButton;
    private GLButton mSwitchCameraButton;

    private GLViewGroup mIndicatorRecTimeGroup;
    private GLText mIndicatorRecTimeText;
    private GLImage mIndicatorRecIcon;
    private GLImage mIndicatorPauseIcon;

    private GLViewGroup mProgressBarGroup;
    private GLProgressBar mProgressBar;

    private GLViewGroup mCollageTypeGroup;
    private GLImage mCollageTypeIcon;
    private GLImage mCollageTypeIconLine;

    private GLViewGroup mCropAreaGroup;
    private GLRectangle mPortraitCropAreaLeft;
    private GLRectangle mPortraitCropAreaRight;

    private int mCurrentOrientation;

    private void initializeView(GLContext context, GLViewGroup parentLayout, GLViewGroup sideMenuParentLayout) {

        ResourceIDMap.ResourceIDSet resourceIDSet;
        MenuCommand command;
        MenuResourceBundle bundle;
        // Six slots, filled below in the order MenuResourceBundle reads them.
        int value[] = new int[6];

        // Orientation at build time; orientation changes come later through the registered
        // listeners.
        mCurrentOrientation = GLContext.getLastOrientation();

        // Half of the spare width in the base menu group beside the shutter. This centres the
        // shutter in that group. For example, a 300 px group and a 200 px shutter give 50, so
        // menuPosX = 1920 - 300 + 50 = 1670.
        float menuWeight = (BASEMENU_GROUP_WIDTH - SHUTTER_BUTTON_WIDTH) / 2;
        int menuPosX = (int) (SCREEN_WIDTH - BASEMENU_GROUP_WIDTH + menuWeight);
        int menuPosY = SHUTTER_BUTTON_POS_Y;
        int menuShutterBtnWidth = (int) SHUTTER_BUTTON_WIDTH;
        int menuIconGap = (int) BASEMENU_GROUP_ICON_GAP;

        mRecordingSideMenu = new GLViewGroup(mCameraContext.getGLContext(), RIGHT_SIDE_MENU_POS_X, 0, SIDE_MENU_WIDTH, SIDE_MENU_HEIGHT);
        // With clipping off, child buttons drawn past the group's bounds are not cut.
        mRecordingSideMenu.setClipping(false);

        // Buttons in the side menu take coordinates relative to it, so the screen x is shifted by
        // the menu's left edge: 1670 - 1620 = 50. Record, pause and resume use the same position,
        // so only one of them should be visible at a time.
        mRecordingButton = new GLButton(context,
                menuPosX - RIGHT_SIDE_MENU_POS_X, menuPosY,
                R.drawable.camera_main_btn_01_rec,
                R.drawable.camera_main_btn_01_rec_pressed,
                0, 0);
        // Only the record button carries a tag and a touch listener. Pause, resume and undo react
        // through the click listener instead.
        mRecordingButton.setTag(65);
        mRecordingButton.setMute(true);
        mRecordingButton.setRotatable(true);
        mRecordingButton.setCenterPivot(true);
        mRecordingButton.setRotateAnimation(true);
        mRecordingButton.updateLayout(true);
        mRecordingButton.setTouchListener(this);
        mRecordingButton.setDraggable(false);
        // Every view here starts with visibility 4, the value of View.INVISIBLE.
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

        // Centres undo over the shutter and puts it one icon gap above it. For example, 50 + (200
        // - 100) / 2 = 100, and y = 440 - 20 - 100 = 320. UNDO_BUTTON_WIDTH is also used as the
        // height, so the icon is treated as square.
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
        // The ripple uses its own diameter, not the button width.
        mUndoButton.setRippleDiameter(UNDO_BUTTON_DIAMETER);
        mUndoButton.setTitle(mCameraContext.getContext().getString(R.string.clip_movie_undo));
        mRecordingSideMenu.addView(mUndoButton);

        // The CAF button is created only when continuous AF is supported. It is placed in screen
        // coordinates because it goes into parentLayout, not the side menu.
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
        // The slot order is normal, pressed, dim, 3, title, 0. Slot 3 repeats the key given to
        // ResourceIDMap.get.
        value[0] = resourceIDSet.mNormal;
        value[1] = resourceIDSet.mPress;
        value[2] = resourceIDSet.mDim;
        value[3] = 3;
        value[4] = resourceIDSet.mTitle;
        value[5] = 0;

        bundle = new MenuResourceBundle(value);

        // The bundle must be built first, because the command id comes from it.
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

        // Created at 0,0. No position is set in this method.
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
        // Height, text box and text size below are multiplied by the font scale, so larger font
        // settings enlarge the indicator.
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
        mIndicatorRecTimeText.setAlign(1, 2);
        mIndicatorRecTimeText.setStroke(true, RECORDING_TIME_TEXT_STROKE_WIDTH, RECORDING_TIME_TEXT_STROKE_COLOR);
        mIndicatorRecTimeText.setShadowVisibility(false);
        // Child order is rec icon, pause icon, then the text. The text is offset by the icon width
        // plus padding so it does not overlap the icons.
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
        // (H + w) / 2 - w equals (H - w) / 2, and the y for orientation 3 equals (H + w) / 2. So
        // this is the same box as the time group, written another way.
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



        mProgressBar = new GLProgressBar(
                context
                , 0
                , 0
                , PROGRESSBAR_WIDTH
                , PROGRESSBAR_HEIGHT
                , R.drawable.camera_progress_bg
                , R.drawable.camera_progress_primary
        );
        // Progress runs from 0 to 1000, so 500 fills half the bar.
        mProgressBar.setMax(1000);
        mProgressBarGroup.addView(mProgressBar);
        mProgressBarGroup.setVisibility(4);
        // Register orientation listener.
        mProgressBarGroup.setOrientationChangeListener(this);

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
        // The icons do not rotate themselves. The group rotates and takes them with it.
        mCollageTypeIcon.setRotatable(false);
        mCollageTypeIcon.setCenterPivot(true);
        mCollageTypeIcon.setTitle(mCameraContext.getContext().getString(R.string.clip_movie_type_collage_4by3_2x2));


        mCollageTypeIconLine = new GLImage(context
                , 0
                , 0
                , R.drawable.camera_clip_movie_ratio_4by3_4_line1);
        mCollageTypeIconLine.setRotatable(false);
        mCollageTypeIconLine.setCenterPivot(true);
        // Both images have the same title, but only the line image is focusable.
        mCollageTypeIconLine.setFocusable(true);
        mCollageTypeIconLine.setTitle(mCameraContext.getContext().getString(R.string.clip_movie_type_collage_4by3_2x2));

        mCollageTypeGroup.addView(mCollageTypeIcon);
        mCollageTypeGroup.addView(mCollageTypeIconLine);
        mCollageTypeGroup.setVisibility(4);
        // Register orientation listener.
        mCollageTypeGroup.setOrientationChangeListener(this);



        // A full-screen, non-rotating group with the same origin for every orientation. The
        // overlay stays fixed to the screen whatever the device orientation.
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

        // Two dark bands, each NORMAL_RATIO_LANDSCAPE_CROP_WIDTH_DIVIDE_2 tall and
        // SCREEN_NORMAL_WIDTH wide from NORMAL_RATIO_PREVIEW_LEFT. This one sits on the bottom
        // edge and the other on the top edge, leaving the middle strip undimmed.
        mPortraitCropAreaLeft = new GLRectangle(context
                , NORMAL_RATIO_PREVIEW_LEFT
                , SCREEN_HEIGHT - NORMAL_RATIO_LANDSCAPE_CROP_WIDTH_DIVIDE_2
                , SCREEN_NORMAL_WIDTH
                , NORMAL_RATIO_LANDSCAPE_CROP_WIDTH_DIVIDE_2
                , GLContext.getColor(R.color.default_black_color)
                , 1.f
                , 1
                );
        // At 0.45 alpha the preview still shows through. Bypassing touch lets touches reach the
        // views underneath.
        mPortraitCropAreaLeft.setAlpha(0.45f);
        mPortraitCropAreaLeft.setBypassTouch(true);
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

        // The side menu goes into its own parent. The crop group is added to parentLayout before
        // the indicators, so it comes first in the child order.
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

}
