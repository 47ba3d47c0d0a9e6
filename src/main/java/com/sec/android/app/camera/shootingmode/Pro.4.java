package com.sec.android.app.camera.shootingmode;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.samsung.android.camera.core.SemCamera;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.AeAfManager;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuBase;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.RecordingMode;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.menu.ProColorTuneList;
import com.sec.android.app.camera.menu.ProColorTuneSettingMenu;
import com.sec.android.app.camera.menu.DralaTia;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.menu.ZoomSliderMenu;
import com.sec.android.app.camera.resourcedata.ColorTuneResourceData;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.resourcedata.ProModeResourceData;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.QuintEaseOut;
import com.sec.android.app.camera.widget.gl.ProItem;
import com.sec.android.app.camera.widget.gl.RecordingTimerIndicator;

/**
 * Pro shooting and recording mode. One instance is the listener for its own buttons, sliders,
 * color-tune menus and engine callbacks, so every widget built in onCreateView reports back here.
 */
public class Pro implements ShootingMode, RecordingMode, RecordingController.EventListener, GLView.OrientationChangeListener,
        GLView.ClickListener, GLView.KeyListener, SemCamera.CameraSensorDataListener, CameraSettings.CameraSettingChangedListener,
        DralaTia.DralaTiaValueSelectListener, DralaTia.DralaTiaManualFocusAssistListener, ProColorTuneSettingMenu.ColorTuneSettingListSelectListener,
        ProColorTuneSettingMenu.ColorTuneSettingMenuBarListener, ProColorTuneSettingMenu.ColorTuneSettingSliderBarListener, MenuBase.OnHideListener,
        MenuBase.OnShowListener, ProItem.ProItemClickListener, DralaTia.DralaTiaHideListener, DralaTia.DralaTiaLoggingListener,
        ProColorTuneList.ProColorTuneListSelectListener, Engine.EffectProcessorListener, Engine.BurstCaptureEventListener, Engine.EngineStateListener,
        Engine.ImageStoringListener, Engine.DBUpdateListener, Engine.ImageContentsLoggingListener, Engine.VideoContentsLoggingListener,
        AeAfManager.AutoFocusListener, TimerCountingMenu.TimerCancelListener,
        Engine.FaceDetectionListener, ZoomSliderMenu.ZoomValueMenuSelectListener, GLView.TouchListener {
    /**
     * Width leaves out the navigation bar but height does not, so layouts here are sized to the
     * usable width and the full height.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixelsExceptNavigation();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();
    private final int PRO_ITEM_WIDTH = (int) GLContext.getDimension(R.dimen.pro_item_width);
    private final int PRO_ITEM_LEFT_MARGIN = (int) GLContext.getDimension(R.dimen.pro_item_left_margin);
    private final int PRO_ITEM_TOP_MARGIN = (int) GLContext.getDimension(R.dimen.pro_item_top_margin);
    /**
     * Instance fields initialize in declaration order, so SCREEN_WIDTH and PRO_ITEM_WIDTH must
     * stay above this line. The result is the left edge of the pro item column at the right side
     * of the screen.
     */
    private final int PRO_ITEM_GROUP_POS_X = SCREEN_WIDTH - PRO_ITEM_RIGHT_MARGIN - PRO_ITEM_WIDTH;
    private final int PRO_VIEW_GROUP_SHOW_ANIMATION_DURATION = GLContext.getInteger(R.integer.animation_duration_pro_view_group_show);

    /**
     * Every pro slider takes half the screen width and sits to the left of the item column.
     */
    private final float PRO_SLIDER_MENU_WIDTH = SCREEN_WIDTH / 2f;

    /**
     * Non-zero only with manual aperture support. It moves the whole item column right (see
     * mProButtonGroup), and only the photo shutter-speed slider subtracts it again.
     */
    private final float PRO_ITEM_LEFT_OFFSET = Feature.SUPPORT_MANUAL_APERTURE ?
            GLContext.getDimension(R.dimen.pro_item_left_offset) : 0;

    /**
     * Depends on PRO_ITEM_GROUP_POS_X above, so this must stay below it. The color tune list ends
     * a margin short of the item column.
     */
    private final float COLORTUNE_LIST_POS_X =
            PRO_ITEM_GROUP_POS_X - COLORTUNE_LIST_RIGHT_MARGIN - COLORTUNE_LIST_ITEM_WIDTH;

    private final int COLOR_TUNE_EDIT_BUTTON_WIDTH = (int) GLContext.getDimension(R.dimen.colortunemenu_edit_button_width);
    /**
     * Chained to COLORTUNE_LIST_POS_X: the edit button sits a margin left of the color tune list.
     */
    private final float COLOR_TUNE_EDIT_BUTTON_POS_X = COLORTUNE_LIST_POS_X - COLOR_TUNE_EDIT_BUTTON_RIGHT_MARGIN - COLOR_TUNE_EDIT_BUTTON_WIDTH;
    private final float COLOR_TUNE_EDIT_BUTTON_POS_Y = GLContext.getDimension(R.dimen.colortunemenu_edit_button_top_margin);

    private final int LONG_EV_SHOT_PROGRESS_TEXT_COLOR = GLContext.getColor(R.color.pro_long_ev_shot_progress_text_color);
    private final int LONG_EV_SHOT_PROGRESS_TITLE_HEIGHT = (int) GLContext.getDimension(R.dimen.pro_long_ev_shot_progress_title_height);
    /**
     * Read from the group height dimension and used as both width and height of the progress
     * group, so the group is square. The cast truncates to whole pixels before the value becomes a
     * float.
     */
    private final float LONG_EV_SHOT_PROGRESS_GROUP_WIDTH = (int) GLContext.getDimension(R.dimen.pro_long_ev_shot_progress_group_height);
    private final float LONG_EV_SHOT_PROGRESS_GROUP_POS_X = (SCREEN_WIDTH - LONG_EV_SHOT_PROGRESS_GROUP_WIDTH) / 2f;
    private final float LONG_EV_SHOT_PROGRESS_TEXT_TOP_MARGIN = GLContext.getDimension(R.dimen.pro_long_ev_shot_progress_text_top_margin);
    private final float LONG_EV_SHOT_PROGRESS_TEXT_SIZE = GLContext.getDimension(R.dimen.capture_help_text_size);
    /**
     * Vertically centers a block of three title heights plus the top margin inside the group.
     * Example: group 600, title 50, margin 20 gives (600 - 170) / 2 = 215.
     */
    private final float LONG_EV_SHOT_PROGRESS_TITLE_POS_Y = (LONG_EV_SHOT_PROGRESS_GROUP_WIDTH - (LONG_EV_SHOT_PROGRESS_TITLE_HEIGHT * 3 + LONG_EV_SHOT_PROGRESS_TEXT_TOP_MARGIN)) / 2f;
    private final float LONG_EV_SHOT_PROGRESS_TEXT_LINE_SPACING = GLContext.getDimension(R.dimen.default_text_line_spacing);

    private final float RECORDING_PAUSE_BUTTON_WIDTH = GLContext.getDimension(R.dimen.recording_pause_button_width);

    private GLViewGroup mProViewGroup;
    private GLViewGroup mProButtonGroup;
    private AnimationSet proViewGroupShowAnimationSet;

    private ProItem mShutterSpeedButton;
    private ProItem mExposureValueButton;
    private ProItem mISOButton;
    private ProItem mColorTuneButton;
    private GLButton mColorTuneEditButton;
    private ProItem mWhiteBalanceButton;
    private ProItem mManualFocusButton;
    private MenuManager mMenuManager = null;
    private MenuResourceBase mResource;
    private MenuResourceBase mColorTuneResource;
    private GLViewGroup mLongEvShotProgressGroup;
    private GLText mLongEvShotProgressTitle;
    private GLText mLongEvShotProgressHelpText;
    private RecordingTimerIndicator mRecordingTimerIndicator;
    private GLButton mStopButton;
    private GLButton mPauseButton;
    private GLButton mResumeButton;
    private GLButton mSnapShotButton;
    private GLButton mCAFButton;
    private GLImage mOneHandZoomShortGuide;
    private GLViewGroup mOneHandZoomLongGuide;
    private GLImage mOneHandZoomPlus;
    private GLImage mOneHandZoomMinus;

    /**
     * Builds every view of the mode, hidden, and attaches them to the given layouts. The color
     * tune setting menu must already be registered with menuManager, because it is fetched at the
     * end.
     */
    @Override
    public void onCreateView(GLContext context, GLViewGroup viewLayout, GLViewGroup controllerLayout,
            BaseMenuController baseMenuController, MenuManager menuManager) {
        SemLog.secD("Pro", "onCreateView");

        // mResource must be set before the getItem calls below.
        mMenuManager = menuManager;
        mBaseMenuController = baseMenuController;
        mResource = new ProModeResourceData();
        mColorTuneResource = new ColorTuneResourceData();

        // Half the spare width around the shutter inside the base menu group. It is added to
        // buttonGroupX only when a software navigation bar is present.
        float NAVBAR_PADDING = (BASEMENU_GROUP_WIDTH - SHUTTER_BUTTON_WIDTH) / 2f;
        // Half of the height left after taking out the short zoom guide, two inside gaps, the
        // thumbnail and the recording button. It is the snapshot button's Y and the gap kept below
        // the pause button.
        float mBgGlHeight = (SCREEN_HEIGHT - ONE_HAND_ZOOM_SHORT_GUIDE_WIDTH
                - GLContext.getDimension(R.dimen.basemenu_group_icon_inside_gap) * 2
                - GLContext.getDimension(R.dimen.thumbnail_button_size)
                - GLContext.getDimension(R.dimen.sidemenu_recording_button_width)) / 2;

        // Keyboard cover cameras skip the navigator delta. The result is the X of the shutter
        // column that the recording buttons and zoom guides line up with.
        float buttonGroupX = (SCREEN_WIDTH - BASEMENU_GROUP_WIDTH)
                - (mCameraContext.getCameraSettings().isKeyboardCoverCamera() ? 0 : BASEMENU_NAVIGATOR_DELTA)
                + ((!Util.isSoftwareNavigationBar()) ? 0 : NAVBAR_PADDING);
        float buttonGroupY = SHUTTER_BUTTON_POS_Y;
        float buttonGroupWidth = SHUTTER_BUTTON_WIDTH;
        // Vertical gap between the six pro items
        int proItemMarginHeight = (SCREEN_HEIGHT - PRO_ITEM_TOP_MARGIN * 2 - PRO_ITEM_WIDTH * 6) / 5;

        mProViewGroup = new GLViewGroup(context, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        // Starts hidden. The show animation below is attached now so it can run when the group is
        // shown.
        mProViewGroup.setVisibility(4);

        // false keeps each child's own interpolator, so the slide eases with QuintEaseOut while
        // the fade stays linear.
        proViewGroupShowAnimationSet = new AnimationSet(false);
        // Slides in from half an item width to the right. It reads the group's size, so
        // mProViewGroup must be created first.
        Animation animation = AnimationUtil.getTranslationAnimation(PRO_ITEM_WIDTH / 2f, 0, 0, 0, mProViewGroup,
                (int) mProViewGroup.getWidth(), (int) mProViewGroup.getHeight(),
                new QuintEaseOut(), PRO_VIEW_GROUP_SHOW_ANIMATION_DURATION);
        // Fill-after on both children and on the set keeps the group at its end position and fully
        // opaque once the animation ends.
        animation.setFillAfter(true);
        Animation animation2 = new AlphaAnimation(0, 1);
        // The fade has a fixed 600 ms, independent of the resource-driven slide duration.
        animation2.setDuration(600);
        animation2.setFillAfter(true);
        proViewGroupShowAnimationSet.setFillAfter(true);
        proViewGroupShowAnimationSet.addAnimation(animation);
        proViewGroupShowAnimationSet.addAnimation(animation2);

        mProViewGroup.setAnimation(proViewGroupShowAnimationSet);

        // Item X positions below are relative to this group, which is why every item uses x 0.
        mProButtonGroup = new GLViewGroup(context, PRO_ITEM_GROUP_POS_X + PRO_ITEM_LEFT_OFFSET, 0,
                PRO_ITEM_WIDTH, SCREEN_HEIGHT);

        // The resource index equals the vertical slot multiplier (0 to 5), so slot order is EV,
        // WB, focus, color tune, shutter speed, ISO, not creation order. Keep the two numbers
        // equal when adding items.
        MenuResourceBundle exposureValueResourceBundle = mResource.getItem(0);
        mExposureValueButton = new ProItem(mCameraContext, 0, PRO_ITEM_TOP_MARGIN +
                (PRO_ITEM_WIDTH + proItemMarginHeight) * 0, PRO_ITEM_WIDTH,
                PRO_ITEM_WIDTH, exposureValueResourceBundle, null);
        mExposureValueButton.setRotatable(true);
        mExposureValueButton.setRotateAnimation(true);
        mExposureValueButton.setCenterPivot(true);
        mExposureValueButton.setClickListener(this);
        mExposureValueButton.setProItemClickListener(this);
        mExposureValueButton.setOrientationChangeListener(this);
        mProButtonGroup.addView(mExposureValueButton);

        MenuResourceBundle shutterSpeedResourceBundle = mResource.getItem(4);
        mShutterSpeedButton = new ProItem(mCameraContext, 0, PRO_ITEM_TOP_MARGIN +
                (PRO_ITEM_WIDTH + proItemMarginHeight) * 4, PRO_ITEM_WIDTH,
                PRO_ITEM_WIDTH, shutterSpeedResourceBundle, null);
        mShutterSpeedButton.setRotatable(true);
        mShutterSpeedButton.setRotateAnimation(true);
        mShutterSpeedButton.setCenterPivot(true);
        mShutterSpeedButton.setClickListener(this);
        mShutterSpeedButton.setProItemClickListener(this);
        mProButtonGroup.addView(mShutterSpeedButton);

        MenuResourceBundle isoResourceBundle = mResource.getItem(5);
        mISOButton = new ProItem(mCameraContext, 0, PRO_ITEM_TOP_MARGIN +
                (PRO_ITEM_WIDTH + proItemMarginHeight) * 5, PRO_ITEM_WIDTH,
                PRO_ITEM_WIDTH, isoResourceBundle, null);
        mISOButton.setRotatable(true);
        mISOButton.setRotateAnimation(true);
        mISOButton.setCenterPivot(true);
        mISOButton.setClickListener(this);
        mISOButton.setProItemClickListener(this);
        mProButtonGroup.addView(mISOButton);

        MenuResourceBundle wbResourceBundle = mResource.getItem(1);
        mWhiteBalanceButton = new ProItem(mCameraContext, 0, PRO_ITEM_TOP_MARGIN +
                (PRO_ITEM_WIDTH + proItemMarginHeight) * 1, PRO_ITEM_WIDTH,
                PRO_ITEM_WIDTH, wbResourceBundle, null);
        mWhiteBalanceButton.setRotatable(true);
        mWhiteBalanceButton.setRotateAnimation(true);
        mWhiteBalanceButton.setCenterPivot(true);
        mWhiteBalanceButton.setClickListener(this);
        mWhiteBalanceButton.setProItemClickListener(this);
        mProButtonGroup.addView(mWhiteBalanceButton);

        MenuResourceBundle focusResourceBundle = mResource.getItem(2);
        mManualFocusButton = new ProItem(mCameraContext, 0, PRO_ITEM_TOP_MARGIN +
                (PRO_ITEM_WIDTH + proItemMarginHeight) * 2, PRO_ITEM_WIDTH,
                PRO_ITEM_WIDTH, focusResourceBundle, null);
        mManualFocusButton.setRotatable(true);
        mManualFocusButton.setRotateAnimation(true);
        mManualFocusButton.setCenterPivot(true);
        mManualFocusButton.setClickListener(this);
        mManualFocusButton.setProItemClickListener(this);
        mProButtonGroup.addView(mManualFocusButton);

        MenuResourceBundle colorTuneResourceBundle = mResource.getItem(3);
        mColorTuneButton = new ProItem(mCameraContext, 0, PRO_ITEM_TOP_MARGIN +
                (PRO_ITEM_WIDTH + proItemMarginHeight) * 3, PRO_ITEM_WIDTH,
                PRO_ITEM_WIDTH, colorTuneResourceBundle, null);
        mColorTuneButton.setRotatable(true);
        mColorTuneButton.setRotateAnimation(true);
        mColorTuneButton.setCenterPivot(true);
        mColorTuneButton.setClickListener(this);
        mColorTuneButton.setProItemClickListener(this);
        mProButtonGroup.addView(mColorTuneButton);

        mColorTuneEditButton = new GLButton(mCameraContext.getGLContext(), COLOR_TUNE_EDIT_BUTTON_POS_X,
                COLOR_TUNE_EDIT_BUTTON_POS_Y, COLOR_TUNE_EDIT_BUTTON_WIDTH, COLOR_TUNE_EDIT_BUTTON_WIDTH,
                R.drawable.camera_pro_color_up_ic, 0, 0, 0);
        // Hidden until the color tune flow shows it.
        mColorTuneEditButton.setVisibility(4);
        mColorTuneEditButton.setRotatable(true);
        mColorTuneEditButton.setRotateAnimation(true);
        mColorTuneEditButton.setCenterPivot(true);
        mColorTuneEditButton.enableRippleEffect(false);
        mColorTuneEditButton.setClickListener(this);
        mColorTuneEditButton.setTitle(mCameraContext.getContext().getString(R.string.COLOR_TONE_EDIT));
        // Ripple is disabled for this button, so press feedback is the alpha drop to 0.4, restored
        // to 1.0 on release.
        mColorTuneEditButton.setButtonPressListener(new GLButton.ButtonPressListener() {
            @Override
            public void onButtonPressed(GLView view, boolean isPressed) {
                if (isPressed) {
                    mColorTuneEditButton.setAlpha(0.4f);
                } else {
                    mColorTuneEditButton.setAlpha(1.0f);
                }
            }
        });

        // Each slider ends a margin left of its item: item left minus margin minus slider width.
        mExposureValueSlider = new DralaTia(mCameraContext, mExposureValueButton.getLeft()
                - PRO_ITEM_LEFT_MARGIN - PRO_SLIDER_MENU_WIDTH, 0,
                PRO_SLIDER_MENU_WIDTH, SCREEN_HEIGHT, 0);
        mExposureValueSlider.setDralaTiaValueSelectListener(this);
        mExposureValueSlider.setOnHideSliderListener(this);
        mExposureValueSlider.setDralaTiaLoggingListener(this);
        mExposureValueSlider.setVisibility(4);

        // Only this slider subtracts PRO_ITEM_LEFT_OFFSET. The recording shutter slider at the
        // same item does not.
        mShutterSpeedSlider = new DralaTia(mCameraContext, mShutterSpeedButton.getLeft()
                - PRO_ITEM_LEFT_MARGIN - PRO_SLIDER_MENU_WIDTH - PRO_ITEM_LEFT_OFFSET, 0,
                PRO_SLIDER_MENU_WIDTH, SCREEN_HEIGHT, 1);
        mShutterSpeedSlider.setDralaTiaValueSelectListener(this);
        mShutterSpeedSlider.setOnHideSliderListener(this);
        mShutterSpeedSlider.setDralaTiaLoggingListener(this);
        mShutterSpeedSlider.setVisibility(4);

        mISOSlider = new DralaTia(mCameraContext, mISOButton.getLeft() - PRO_ITEM_LEFT_MARGIN
                - PRO_SLIDER_MENU_WIDTH, 0, PRO_SLIDER_MENU_WIDTH, SCREEN_HEIGHT, 2);
        mISOSlider.setDralaTiaValueSelectListener(this);
        mISOSlider.setOnHideSliderListener(this);
        mISOSlider.setDralaTiaLoggingListener(this);
        mISOSlider.setVisibility(4);

        mWBSlider = new DralaTia(mCameraContext, mWhiteBalanceButton.getLeft() -
                PRO_ITEM_LEFT_MARGIN - PRO_SLIDER_MENU_WIDTH, 0,
                PRO_SLIDER_MENU_WIDTH, SCREEN_HEIGHT, 3);
        mWBSlider.setDralaTiaValueSelectListener(this);
        mWBSlider.setOnHideSliderListener(this);
        mWBSlider.setDralaTiaLoggingListener(this);
        mWBSlider.setVisibility(4);

        mManualFocusSlider = new DralaTia(mCameraContext, mManualFocusButton.getLeft()
                - PRO_ITEM_LEFT_MARGIN - PRO_SLIDER_MENU_WIDTH, 0,
                PRO_SLIDER_MENU_WIDTH, SCREEN_HEIGHT, 4);
        mManualFocusSlider.setDralaTiaValueSelectListener(this);
        mManualFocusSlider.setDralaTiaManualFocusAssistListener(this);
        mManualFocusSlider.setOnHideSliderListener(this);
        mManualFocusSlider.setDralaTiaLoggingListener(this);
        mManualFocusSlider.setVisibility(4);

        // A separate shutter-speed slider for recording, anchored to the same shutter item as the
        // photo one.
        mRecordingShutterSpeedSlider = new DralaTia(mCameraContext, mShutterSpeedButton.getLeft()
                - PRO_ITEM_LEFT_MARGIN - PRO_SLIDER_MENU_WIDTH, 0,
                PRO_SLIDER_MENU_WIDTH, SCREEN_HEIGHT, 5);
        mRecordingShutterSpeedSlider.setDralaTiaValueSelectListener(this);
        mRecordingShutterSpeedSlider.setOnHideSliderListener(this);
        mRecordingShutterSpeedSlider.setDralaTiaLoggingListener(this);
        mRecordingShutterSpeedSlider.setVisibility(4);

        mColorTuneList = new ProColorTuneList(mCameraContext, COLORTUNE_LIST_POS_X, 0,
                SCREEN_WIDTH, SCREEN_HEIGHT);
        mColorTuneList.setOnProColorTuneListSelectListener(this);
        mColorTuneList.setVisibility(4);

        mProViewGroup.addView(mProButtonGroup);
        mProViewGroup.addView(mColorTuneEditButton);
        mProViewGroup.addView(mExposureValueSlider);
        mProViewGroup.addView(mShutterSpeedSlider);
        mProViewGroup.addView(mRecordingShutterSpeedSlider);
        mProViewGroup.addView(mISOSlider);
        mProViewGroup.addView(mWBSlider);
        mProViewGroup.addView(mManualFocusSlider);
        mProViewGroup.addView(mColorTuneList);

        // The group joins viewLayout only after all of its children exist.
        viewLayout.addView(mProViewGroup);

        mLongEvShotProgressGroup = new GLViewGroup(mCameraContext.getGLContext(),
                LONG_EV_SHOT_PROGRESS_GROUP_POS_X, SCREEN_HEIGHT / 2f - LONG_EV_SHOT_PROGRESS_GROUP_WIDTH / 2f,
                LONG_EV_SHOT_PROGRESS_GROUP_WIDTH, LONG_EV_SHOT_PROGRESS_GROUP_WIDTH);
        mLongEvShotProgressGroup.setRotatable(true);
        mLongEvShotProgressGroup.setCenterPivot(true);
        mLongEvShotProgressGroup.setVisibility(4);

        // The measured title height uses the font-scaled text size, the same size the GLText is
        // built with.
        float titleHeight = Util.getStringHeight(GLContext.getString(R.string.capturing_msg),
                LONG_EV_SHOT_PROGRESS_TEXT_SIZE * mCameraSettings.getFontScale(), Util.getRobotoRegular());
        mLongEvShotProgressTitle = new GLText(mCameraContext.getGLContext(), 0, LONG_EV_SHOT_PROGRESS_TITLE_POS_Y,
                LONG_EV_SHOT_PROGRESS_GROUP_WIDTH, titleHeight,
                GLContext.getString(R.string.capturing_msg), LONG_EV_SHOT_PROGRESS_TEXT_SIZE * mCameraSettings.getFontScale());
        mLongEvShotProgressTitle.setShadowVisibility(false);
        mLongEvShotProgressTitle.setColor(LONG_EV_SHOT_PROGRESS_TEXT_COLOR);
        mLongEvShotProgressTitle.setAlign(2, 2);
        mLongEvShotProgressTitle.setTextFont(Util.getRobotoRegular());
        mLongEvShotProgressTitle.setStroke(true,
                GLContext.getInteger(R.integer.pro_long_ev_shot_progress_text_stroke_width),
                GLContext.getColor(R.color.pro_long_ev_shot_progress_text_stroke_color));
        mLongEvShotProgressTitle.setVisibility(4);
        mLongEvShotProgressGroup.addView(mLongEvShotProgressTitle);

        int count = GLText.measureRows(LONG_EV_SHOT_PROGRESS_GROUP_WIDTH, GLContext.getString(R.string.capturing_Helptext),
                LONG_EV_SHOT_PROGRESS_TEXT_SIZE * mCameraSettings.getFontScale(), Util.getRobotoLightFont());
        // Lines times line height plus the gaps between them. Example: 3 rows of 40 with spacing 8
        // gives 3 * 40 + 8 * 2 = 136.
        float helpTextHeight = count * titleHeight + LONG_EV_SHOT_PROGRESS_TEXT_LINE_SPACING * (count - 1);
        // Placed below the title using the LONG_EV_SHOT_PROGRESS_TITLE_HEIGHT constant, not the
        // measured titleHeight.
        mLongEvShotProgressHelpText = new GLText(mCameraContext.getGLContext(), 0, LONG_EV_SHOT_PROGRESS_TITLE_POS_Y +
                LONG_EV_SHOT_PROGRESS_TITLE_HEIGHT + LONG_EV_SHOT_PROGRESS_TEXT_TOP_MARGIN,
                LONG_EV_SHOT_PROGRESS_GROUP_WIDTH, helpTextHeight,
                GLContext.getString(R.string.capturing_Helptext), LONG_EV_SHOT_PROGRESS_TEXT_SIZE * mCameraSettings.getFontScale());
        mLongEvShotProgressHelpText.setShadowVisibility(false);
        mLongEvShotProgressHelpText.setColor(LONG_EV_SHOT_PROGRESS_TEXT_COLOR);
        mLongEvShotProgressHelpText.setAlign(2, 2);
        mLongEvShotProgressHelpText.setTextFont(Util.getRobotoRegular());
        mLongEvShotProgressHelpText.setStroke(true,
                GLContext.getInteger(R.integer.pro_long_ev_shot_progress_text_stroke_width),
                GLContext.getColor(R.color.pro_long_ev_shot_progress_text_stroke_color));
        mLongEvShotProgressHelpText.setVisibility(4);
        mLongEvShotProgressGroup.addView(mLongEvShotProgressHelpText);

        viewLayout.addView(mLongEvShotProgressGroup);

        mRecordingTimerIndicator = new RecordingTimerIndicator(mCameraContext);
        mRecordingTimerIndicator.setRotatable(true);
        viewLayout.addView(mRecordingTimerIndicator);

        // Centers the pause button horizontally in the shutter column.
        float stopX = buttonGroupX + ((buttonGroupWidth - RECORDING_PAUSE_BUTTON_WIDTH) / 2f);
        // The pause button's bottom edge sits mBgGlHeight above the screen bottom.
        float stopY = SCREEN_HEIGHT - mBgGlHeight - RECORDING_PAUSE_BUTTON_WIDTH;
        // Without recording snapshot support, the pause and stop buttons shift down by
        // RECORDING_SNAPSHOT_MARGIN_Y.
        if (!Feature.SUPPORT_RECORDING_SNAPSHOT) {
            stopY += RECORDING_SNAPSHOT_MARGIN_Y;
        }
        mPauseButton = new GLButton(mCameraContext.getGLContext(), stopX,
                stopY, R.drawable.camera_main_btn_02_pause, 0, 0, 0);
        mPauseButton.setMute(true);
        mPauseButton.setClickListener(this);
        mPauseButton.setRotatable(true);
        mPauseButton.setCenterPivot(true);
        mPauseButton.setRotateAnimation(true);
        mPauseButton.updateLayout(true);
        mPauseButton.setVisibility(4);
        mPauseButton.setTitle(mCameraContext.getContext().getString(R.string.pause));
        controllerLayout.addView(mPauseButton);

        // Shares the pause button's position, so only one of the two should be visible at a time.
        mResumeButton = new GLButton(mCameraContext.getGLContext(), stopX,
                stopY, R.drawable.camera_main_btn_02_recorder, 0, 0, 0);
        mResumeButton.setMute(true);
        mResumeButton.setClickListener(this);
        mResumeButton.setVisibility(4);
        mResumeButton.setTitle(mCameraContext.getContext().getString(R.string.resume));
        controllerLayout.addView(mResumeButton);

        // mSnapShotButton stays null when the feature is off, so every later use needs a null
        // check.
        if (Feature.SUPPORT_RECORDING_SNAPSHOT) {
            float snapShotX = buttonGroupX + ((buttonGroupWidth - SNAPSHOT_BUTTON_WIDTH) / 2f);
            float snapShotY = mBgGlHeight;
            mSnapShotButton = new GLButton(context, snapShotX, snapShotY,
                    R.drawable.camera_main_btn_02_capture, 0, 0, 0);
            mSnapShotButton.setMute(true);
            mSnapShotButton.setClickListener(this);
            mSnapShotButton.setRotatable(true);
            mSnapShotButton.setCenterPivot(true);
            mSnapShotButton.setRotateAnimation(true);
            mSnapShotButton.updateLayout(true);
            mSnapShotButton.setTitle(mCameraContext.getContext().getString(R.string.capture_tts));
            mSnapShotButton.setVisibility(4);
            controllerLayout.addView(mSnapShotButton);
        }

        // mCAFButton stays null when continuous AF is unsupported, so every later use needs a null
        // check.
        if (Feature.SUPPORT_RECORDING_CONTINUOUS_AF) {
            mCAFButton = new GLButton(context, CAF_BUTTON_POS_X, CAF_BUTTON_POS_Y,
                    R.drawable.camera_btn_af, R.drawable.camera_btn_af_pressed, 0, 0);
            mCAFButton.setMute(true);
            mCAFButton.setClickListener(this);
            mCAFButton.setRotatable(true);
            mCAFButton.setCenterPivot(true);
            mCAFButton.setRotateAnimation(true);
            mCAFButton.updateLayout(true);
            mCAFButton.setRippleDiameter(CAF_BUTTON_DIAMETER);
            mCAFButton.setTitle(mCameraContext.getContext().getString(R.string.F_AUTOFOCUS));
            mCAFButton.setVisibility(4);
            controllerLayout.addView(mCAFButton);
        }

        // stopX and stopY are reused here for the stop button at the shutter position. This
        // applies the same snapshot shift as the pause button.
        stopX = buttonGroupX;
        stopY = buttonGroupY;
        if (!Feature.SUPPORT_RECORDING_SNAPSHOT) {
            stopY += RECORDING_SNAPSHOT_MARGIN_Y;
        }
        mStopButton = new GLButton(context, stopX, stopY,
                R.drawable.camera_main_btn_01_stop, R.drawable.camera_main_btn_01_stop_pressed, 0, 0);
        mStopButton.setMute(true);
        // The stop button is driven by key and touch listeners, not a click listener. It does not
        // rotate or drag.
        mStopButton.setKeyListener(this);
        mStopButton.setTouchListener(this);
        mStopButton.setRotatable(false);
        mStopButton.updateLayout(true);
        mStopButton.setVisibility(4);
        mStopButton.setDraggable(false);
        mStopButton.enableRippleEffect(false);
        mStopButton.setTitle(mCameraContext.getContext().getString(R.string.stop));

        // X uses the guide's height and Y its width, centered on the shutter center. The long
        // guide below uses the same swap.
        mOneHandZoomShortGuide = new GLImage(mCameraContext.getGLContext(), (buttonGroupX +
                (SHUTTER_BUTTON_WIDTH / 2f)) - (ONE_HAND_ZOOM_SHORT_GUIDE_HEIGHT / 2f),
                buttonGroupY + (SHUTTER_BUTTON_WIDTH / 2f) + (ONE_HAND_ZOOM_SHORT_GUIDE_WIDTH / 2f),
                R.drawable.camera_zoom_dot_default_bar);
        mOneHandZoomShortGuide.setOrientation(3);
        mOneHandZoomShortGuide.setRotatable(false);
        mOneHandZoomShortGuide.setVisibility(4);

        mOneHandZoomLongGuide = new GLViewGroup(mCameraContext.getGLContext(),
            (buttonGroupX + (SHUTTER_BUTTON_WIDTH / 2f)) - (ONE_HAND_ZOOM_LONG_GUIDE_HEIGHT / 2f),
            buttonGroupY + (SHUTTER_BUTTON_WIDTH / 2f) + (ONE_HAND_ZOOM_LONG_GUIDE_WIDTH / 2f),
            ONE_HAND_ZOOM_LONG_GUIDE_WIDTH, ONE_HAND_ZOOM_LONG_GUIDE_HEIGHT);
        mOneHandZoomLongGuide.setOrientation(3);
        mOneHandZoomLongGuide.setRotatable(false);
        mOneHandZoomLongGuide.setVisibility(4);
        // Called only after mOneHandZoomLongGuide is assigned.
        makeOneHandZoomLongLine();

        mOneHandZoomPlus = new GLImage(mCameraContext.getGLContext(),
                buttonGroupX + ((SHUTTER_BUTTON_WIDTH - ONE_HAND_ZOOM_SIDE_IMAGE_WIDTH) / 2f), ONE_HAND_ZOOM_PLUS_POS_Y,
                R.drawable.camera_main_btn_onehand_plus);
        mOneHandZoomPlus.setRotatable(false);
        // Plus and minus start hidden and at alpha 0, so showing them needs both visibility and
        // alpha changes.
        mOneHandZoomPlus.setVisibility(4, false);
        mOneHandZoomPlus.setAlpha(0.0f);

        mOneHandZoomMinus = new GLImage(mCameraContext.getGLContext(),
                buttonGroupX + ((SHUTTER_BUTTON_WIDTH - ONE_HAND_ZOOM_SIDE_IMAGE_WIDTH) / 2f), ONE_HAND_ZOOM_MINUS_POS_Y,
                R.drawable.camera_main_btn_onehand_minus);
        mOneHandZoomMinus.setRotatable(true);
        mOneHandZoomMinus.setCenterPivot(true);
        mOneHandZoomMinus.setVisibility(4, false);
        mOneHandZoomMinus.setAlpha(0.0f);

        // The zoom guides and the stop button go into controllerLayout, apart from the mode's view
        // group.
        controllerLayout.addView(mOneHandZoomShortGuide);
        controllerLayout.addView(mOneHandZoomLongGuide);
        controllerLayout.addView(mOneHandZoomPlus);
        controllerLayout.addView(mOneHandZoomMinus);
        controllerLayout.addView(mStopButton);

        // The cast throws ClassCastException if another menu type is returned. A null result fails
        // on the next line.
        mColorTuneSettingMenu = (ProColorTuneSettingMenu) mMenuManager.getMenu(119);
        mColorTuneSettingMenu.setColorTuneSettingListSelectListener(this);
        mColorTuneSettingMenu.setColorTuneSettingMenuBarListener(this);
        mColorTuneSettingMenu.setColorTuneSettingSliderBarListener(this);

    }
}
