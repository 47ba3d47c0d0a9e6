/*
 * Builds and drives a layer of camera controls: a shutter button with an overlaid icon, a record
 * button, a mode button with a text image chosen by language, a self-portrait toggle, a flash item
 * and a thumbnail button, placed at pixel positions computed once from dimension resources and
 * gathered into one view group on the parent. Touches, ENTER/DPAD_CENTER key presses and clicks
 * come in through the listener interfaces the class implements. They are turned into the
 * activity's camera or record key-down/key-up calls, menu commands, gallery launches or a
 * group-play result. Touch and click handling tell views apart by the integer tags set during
 * construction, so a tag change must be made in both places. Construction registers buttons with
 * the activity's dim controller and registers this menu as a camera-settings observer. After clear
 * drops the group, the base-menu show/hide calls do nothing.
 */
package com.sec.android.app.camera.glwidget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

import java.util.Locale;

public class TwGLEasyCameraBaseMenu extends MenuBase implements CameraSettings.OnCameraSettingsChangedObserver
, TwGLView.OnKeyListener, TwGLView.OnTouchListener{
    protected static final String TAG = "TwGLEasyCameraBaseMenu";

    /**
     * Tag given to the return-to-group-play button; its onClick case does nothing and leaves the
     * click unconsumed.
     */
    private static final int GROUP_PLAY_BUTTON = 0;

    /**
     * All layout constants below are evaluated once, when the class is initialised, so TwGLContext
     * must already be able to resolve dimension resources before the class is first touched.
     */
    private static final int SCREEN_WIDTH = (int)TwGLContext.getDimension(R.dimen.screen_width);
    private static final int SCREEN_HEIGHT = (int)TwGLContext.getDimension(R.dimen.screen_height);

    private static final int RIGHT_SIDE_BUTTON_WIDTH = (int)TwGLContext.getDimension(R.dimen.easycamera_right_button_width);
    private static final int RIGHT_SIDE_BUTTON_HEIGHT = (int)TwGLContext.getDimension(R.dimen.easycamera_right_button_height);
    private static final int RIGHT_SIDE_BUTTON_MARGIN = (int)TwGLContext.getDimension(R.dimen.easycamera_right_button_margin_middle);
    /**
     * The right-hand column is anchored to the right edge: with a screen width of 1280, a button
     * width of 150 and a right margin of 30, the record button sits at x = 1280 - 150 - 30 = 1100,
     * and the shutter and mode buttons reuse that x.
     */
    private static final int RECORDING_BUTTON_POS_X = SCREEN_WIDTH - RIGHT_SIDE_BUTTON_WIDTH - (int)TwGLContext.getDimension(R.dimen.easycamera_right_button_margin_right);
    private static final int RECORDING_BUTTON_POS_Y = (int)TwGLContext.getDimension(R.dimen.easycamera_right_button_margin_top);

    private static final int SHUTTER_BUTTON_HEIGHT = (int)TwGLContext.getDimension(R.dimen.easycamera_right_shutter_button_height);
    private static final int SHUTTER_BUTTON_ICON_WIDTH = (int)TwGLContext.getDimension(R.dimen.easycamera_right_shutter_button_icon_width);
    private static final int SHUTTER_BUTTON_ICON_HEIGHT = (int)TwGLContext.getDimension(R.dimen.easycamera_right_shutter_button_icon_height);
    private static final int SHUTTER_BUTTON_POS_X = RECORDING_BUTTON_POS_X;
    /**
     * The column stacks downward: the shutter top is the record button's top plus the record
     * button height plus the middle margin, and the mode button follows the shutter in the same
     * way.
     */
    private static final int SHUTTER_BUTTON_POS_Y = RECORDING_BUTTON_POS_Y + RIGHT_SIDE_BUTTON_HEIGHT + RIGHT_SIDE_BUTTON_MARGIN;
    /**
     * Centres the icon inside the shutter background. With a button width of 150 and an icon width
     * of 90, the offset is (150 - 90) / 2 = 30, so the icon starts at x 1130. Integer division
     * drops half a pixel when the difference is odd.
     */
    private static final int SHUTTER_BUTTON_ICON_POS_X = SHUTTER_BUTTON_POS_X + (RIGHT_SIDE_BUTTON_WIDTH - SHUTTER_BUTTON_ICON_WIDTH)/2;
    private static final int SHUTTER_BUTTON_ICON_POS_Y = SHUTTER_BUTTON_POS_Y + (SHUTTER_BUTTON_HEIGHT - SHUTTER_BUTTON_ICON_HEIGHT)/2;

    private static final int MODE_BUTTON_POS_X = RECORDING_BUTTON_POS_X;
    /**
     * Uses the shutter height, not the generic right-side button height, because the shutter
     * background may be taller than the other column buttons.
     */
    private static final int MODE_BUTTON_POS_Y = SHUTTER_BUTTON_POS_Y + SHUTTER_BUTTON_HEIGHT + RIGHT_SIDE_BUTTON_MARGIN;

    private static final int BASEMENU_LEFT_MARGIN = (int)TwGLContext.getDimension(R.dimen.easycamera_basemenu_button_left_margin);
    private static final int BASEMENU_TOP_MARGIN = (int)TwGLContext.getDimension(R.dimen.easycamera_basemenu_button_top_margin);

    private static final int FLASH_BUTTON_POS_X = (int)TwGLContext.getDimension(R.dimen.easycamera_flash_button_pos_x);
    private static final int FLASH_BUTTON_POS_Y = BASEMENU_TOP_MARGIN;
    /**
     * Public so other classes can size items to match the flash item created here.
     */
    public static final int ITEM_WIDTH = (int)TwGLContext.getDimension(R.dimen.easycamera_item_width);
    public static final int ITEM_HEIGHT = (int)TwGLContext.getDimension(R.dimen.easycamera_item_height);

    private static final int THUMBNAIL_BUTTON_POS_X = (int)TwGLContext.getDimension(R.dimen.easycamera_thumbnail_button_margin_left);
    /**
     * The thumbnail is anchored to the bottom: its y is the screen height minus the thumbnail
     * height minus the bottom margin.
     */
    private static final int THUMBNAIL_BUTTON_POS_Y = SCREEN_HEIGHT - (int)TwGLContext.getDimension(R.dimen.easycamera_thumbnail_height)
                                                             - (int)TwGLContext.getDimension(R.dimen.easycamera_thumbnail_button_margin_bottom);

    /**
     * Root group holding every control; it is attached to the parent in init and set to null by
     * clear, which makes later show/hideBaseMenu calls no-ops.
     */
    private TwGLViewGroup mMenuGroup;
    private TwGLViewGroup mModeGroup;
    /**
     * The shutter background and its icon are grouped together and both carry tag 32, so either
     * one resolves to the shutter branch in the tag switches.
     */
    private TwGLViewGroup mShutterGroup;
    private TwGLButton mShutterButton;
    private TwGLButton mRecordingButton;
    private TwGLButton mShutterIcon;
    private TwGLButton mModeButton;
    private TwGLButton mModeTextImage;
    private TwGLButton mCameraModeButton;
    private TwGLItem mFlashModeButton;
    /**
     * Public flag that is only stored and read through the enter-key state accessors; clear and
     * onPause reset it to false.
     */
    public boolean mEasyCameraEnterKeyReleased = false;
    private TwGLEasyCameraThumbnailButton mThumbnailButton;
    private TwGLButton mReturnGroupPlayButton;

    /**
     * Drawable ids for the mode label; they stay 0 until getCurrentLocaleModeText runs, which init
     * does just before building the label button.
     */
    private int mModeTextImageResId = 0;
    private int mModeTextDimImageResId = 0;

    public TwGLEasyCameraBaseMenu(Camera activityContext, int viewId, TwGLViewGroup glParentView, MenuResourceDepot menuResourceDepot) {
        // The remaining work is delegated to init, which needs mActivityContext to be set by the
        // superclass constructor; if it is null, init returns and every control field stays null.
        super(activityContext, viewId, glParentView, menuResourceDepot, 1, false);
        mVisibility = true;
        setCaptureEnabled(true);
        setTouchHandled(true);
        init(glParentView, viewId);
    }

    private void init(TwGLViewGroup parent, int viewId){
        if (mActivityContext == null) {
            Log.secE(TAG, "mActivityContext is null!");
            return;
        }
        {
            // The shutter group is created without a position, so its children use the absolute
            // screen coordinates computed above.
            mShutterGroup = new TwGLViewGroup(mActivityContext.getGLContext());
            mShutterButton = new TwGLButton(mActivityContext.getGLContext(), SHUTTER_BUTTON_POS_X, SHUTTER_BUTTON_POS_Y,
                                        R.drawable.easy_camera_btn_camera_bg,
                                        R.drawable.easy_camera_btn_camera_bg_press,
                                        R.drawable.easy_camera_btn_camera_bg_press, 0);
            mShutterButton.setOnTouchListener(this);
            mShutterButton.setOnClickListener(this);
            // The shutter button stays unrotated while the icon on top of it rotates, so the
            // background keeps its shape and only the glyph follows the orientation.
            mShutterButton.setMute(true);
            mShutterButton.setTag(32);
            mShutterButton.setTitle(mActivityContext.getResources().getString(R.string.shutter));
            mShutterButton.setRotatable(false);
            mShutterButton.setCenterPivot(true);
            mShutterButton.setRotateAnimation(false);
            mShutterButton.setOnKeyListener(this);
            mShutterButton.setDraggable(false);
            mShutterIcon = new TwGLButton(mActivityContext.getGLContext(), SHUTTER_BUTTON_ICON_POS_X, SHUTTER_BUTTON_ICON_POS_Y,
                                        R.drawable.easy_camera_btn_camera_icon,
                                        0,
                                        R.drawable.easy_camera_btn_camera_icon_dim,
                                        0);
            mShutterIcon.setRotatable(true);
            mShutterIcon.setRotateAnimation(true);
            mShutterIcon.setCenterPivot(true);
            // The icon passes touches through and cannot take focus, so presses land on the
            // shutter background underneath, which owns the touch, click and key listeners.
            mShutterIcon.setBypassTouch(true);
            mShutterIcon.setFocusable(false);
            mShutterIcon.setTag(32);
            mShutterGroup.addView(mShutterButton);
            mShutterGroup.addView(mShutterIcon);
            mShutterGroup.setTag(32);
            // Both shutter views are registered with the dim controller so they dim together;
            // synchronizeDim at the end of init applies the initial state.
            mActivityContext.getMenuDimController().addButton(mShutterButton);
            mActivityContext.getMenuDimController().addButton(mShutterIcon);
        }
        {
            mRecordingButton = new TwGLButton(mActivityContext.getGLContext(), RECORDING_BUTTON_POS_X, RECORDING_BUTTON_POS_Y,
                                          R.drawable.easy_camera_btn_camcorder,
                                          R.drawable.easy_camera_btn_camcorder_press,
                                          R.drawable.easy_camera_btn_camcorder_dim,
                                          0);
            mRecordingButton.setOnTouchListener(this);
            mRecordingButton.setOnClickListener(this);
            mRecordingButton.setMute(true);
            mRecordingButton.setRotatable(true);
            mRecordingButton.setCenterPivot(true);
            mRecordingButton.setRotateAnimation(true);
            mRecordingButton.setTag(65);
            mRecordingButton.setTitle(mActivityContext.getResources().getString(R.string.record));
            mRecordingButton.setDraggable(false);
            mRecordingButton.setOnKeyListener(this);
            mActivityContext.getMenuDimController().addButton(mRecordingButton);
        }

        {
            // The mode button is created at 0,0 because it lives inside mModeGroup, which carries
            // the real position; the group's size is taken from this button right after
            // construction.
            mModeButton = new TwGLButton(mActivityContext.getGLContext(), 0, 0,
                                         R.drawable.easy_camera_btn_mode_bg,
                                         R.drawable.easy_camera_btn_mode_bg_press,
                                         R.drawable.easy_camera_btn_mode_bg_press,
                                         0);
            mModeButton.setOnTouchListener(this);
            mModeButton.setOnClickListener(this);
            mModeButton.setRotatable(true);
            mModeButton.setRotateAnimation(true);
            mModeButton.setCenterPivot(true);
            mModeButton.setTag(1);
            mModeButton.setTitle(mActivityContext.getResources().getString(R.string.MODE));
            mActivityContext.getMenuDimController().addButton(mModeButton);
            mModeGroup = new TwGLViewGroup(mActivityContext.getGLContext(), MODE_BUTTON_POS_X, MODE_BUTTON_POS_Y, mModeButton.getWidth(), mModeButton.getHeight());
            // Must run before the label button is constructed, because the label takes its normal
            // and dim drawables from the fields this call fills.
            getCurrentLocaleModeText();
            mModeTextImage = new TwGLButton(mActivityContext.getGLContext(), 0, 0,
                                            mModeTextImageResId,0,mModeTextDimImageResId,0);
            mModeTextImage.setBypassTouch(true);
            mModeTextImage.setRotatable(true);
            mModeTextImage.setRotateAnimation(true);
            mModeTextImage.setCenterPivot(true);
            mModeTextImage.setFocusable(false);
            // Centres the label in the mode button. With a 120 px wide button and an 80 px wide
            // label, the label is offset (120 - 80) / 2 = 20. Float division keeps half pixels.
            mModeTextImage.moveBaseLayoutAbsolute((mModeButton.getWidth() - mModeTextImage.getWidth())/2.0f, (mModeButton.getHeight() - mModeTextImage.getHeight())/2.0f, false);
            mModeTextImage.setTag(1);
            mModeGroup.addView(mModeButton);
            mModeGroup.addView(mModeTextImage);
            mModeGroup.setTag(1);
            // The mode button is passed to addButton a second time here, together with its label.
            mActivityContext.getMenuDimController().addButton(mModeButton);
            mActivityContext.getMenuDimController().addButton(mModeTextImage);
        }

        {
            mCameraModeButton = new TwGLButton(mActivityContext.getGLContext(), BASEMENU_LEFT_MARGIN, BASEMENU_TOP_MARGIN,
                                        R.drawable.easy_camera_selfcamera,
                                        R.drawable.easy_camera_selfcamera_press,
                                        R.drawable.easy_camera_selfcamera_dim,
                                        0);
            mCameraModeButton.setOnTouchListener(this);
            mCameraModeButton.setOnClickListener(this);
            mCameraModeButton.setTitle(mActivityContext.getResources().getString(R.string.Title_Self_Portrait));
            // The subtitle reflects the camera mode at construction: mode 1 shows the ON string,
            // and any other value shows OFF. onClick keeps the subtitle in step after a toggle.
            if(mActivityContext.getCameraSettings().getCameraMode() == 1) {
                mCameraModeButton.setSubTitle(mActivityContext.getResources().getString(R.string.OPTION_ON));
            } else {
                mCameraModeButton.setSubTitle(mActivityContext.getResources().getString(R.string.OPTION_OFF));
            }
            mCameraModeButton.setTag(36);
            mCameraModeButton.setRotatable(true);
            mCameraModeButton.setCenterPivot(true);
            mCameraModeButton.setRotateAnimation(true);
        }
        {
            // The flash item's images and title come from the depot's resource set for id 3012.
            // The command it runs is built for the same id and gets a z-order one above this menu,
            // so whatever it opens stacks over the base menu.
            ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(3012);
            MenuResourceBundle mrb = new MenuResourceBundle(resIDs.mNormal, resIDs.mPress, resIDs.mDim,
                    resIDs.mTitle, 3012);
            MenuCommand mc = CommandBuilder.buildCommand(3012, mActivityContext, mActivityContext.getMenuRoot(),
                     mMenuResourceDepot, getZorder()+1);
            mFlashModeButton = new TwGLItem(mActivityContext, FLASH_BUTTON_POS_X, FLASH_BUTTON_POS_Y, ITEM_WIDTH, ITEM_HEIGHT,
                    mrb, mc, 5);
        }
        {
            // The only difference between the two thumbnail constructions is the last argument,
            // which is true when the activity reports a non-null key from the calling app.
            if(mActivityContext.getChkKeyFromApp() == null) {
                mThumbnailButton = new
                        TwGLEasyCameraThumbnailButton(mActivityContext, THUMBNAIL_BUTTON_POS_X, THUMBNAIL_BUTTON_POS_Y, true, false);
            } else {
                mThumbnailButton = new
                        TwGLEasyCameraThumbnailButton(mActivityContext, THUMBNAIL_BUTTON_POS_X, THUMBNAIL_BUTTON_POS_Y, true, true);
            }
            mThumbnailButton.setTag(29);
            mThumbnailButton.setClipping(false);
            mThumbnailButton.setOnClickListener(this);
            mThumbnailButton.setVisibility(0);

            // The group-play button is placed exactly over the thumbnail and starts with
            // visibility 4, which is the value the hide methods in this class also use.
            mReturnGroupPlayButton = new TwGLButton(mActivityContext.getGLContext(), THUMBNAIL_BUTTON_POS_X, THUMBNAIL_BUTTON_POS_Y,
                                                    R.drawable.easy_groupcast_camera_icon,
                                                    R.drawable.easy_groupcast_camera_icon,
                                                    0,
                                                    0);
            mReturnGroupPlayButton.setTag(GROUP_PLAY_BUTTON);
            mReturnGroupPlayButton.setMute(true);
            mReturnGroupPlayButton.setTitle(mActivityContext.getResources().getString(R.string.Title_GroupPlay));
            mReturnGroupPlayButton.setOnClickListener(this);
            mReturnGroupPlayButton.setRotatable(true);
            mReturnGroupPlayButton.setCenterPivot(true);
            mReturnGroupPlayButton.setRotateAnimation(true);
            mReturnGroupPlayButton.setVisibility(4);

            mThumbnailButton.setVisibility(0);
        }

        {
            // Children are added in this order, so the mode group is added last and the shutter
            // group first.
            mMenuGroup = new TwGLViewGroup(mActivityContext.getGLContext(), 0, 0);
            mMenuGroup.addView(mShutterGroup);
            mMenuGroup.addView(mRecordingButton);
            mMenuGroup.addView(mCameraModeButton);
            mMenuGroup.addView(mFlashModeButton);
            mMenuGroup.addView(mThumbnailButton);
            mMenuGroup.addView(mReturnGroupPlayButton);
            mMenuGroup.addView(mModeGroup);
            parent.addView(mMenuGroup);
        }

        // When the activity is attached for a camera result (and not from group play), attached
        // for a camcorder result, or in secure mode, the thumbnail is locked and made fully
        // transparent, so no gallery entry point shows.
        if((mActivityContext.getCameraSettings().getAttachCameraMode() && !mActivityContext.isFromGroupPlay())
                || mActivityContext.getCameraSettings().getAttachCamcorderMode()
                || mActivityContext.getCameraSettings().getSecureMode()) {
            setThumbnailButtonDimmed(true);
            mThumbnailButton.setAlpha(0.0f);
        }

        // Runs after every button has been registered, so one pass applies the current dim state
        // to all of them.
        mActivityContext.getMenuDimController().synchronizeDim();
        mActivityContext.getCameraSettings().registerCameraSettingsChangedObserver(this);
    }

    @Override
    public void clear() {
        // Resets the enter-key flag, then releases the views before the superclass clear runs.
        mEasyCameraEnterKeyReleased = false;
        if (mMenuGroup != null) {
            mMenuGroup.clear();
            mMenuGroup = null;
        }
        super.clear();
    }

    public void updateThumbnailButton()	{
        // Skipped while the activity is being destroyed, so no thumbnail refresh starts during
        // teardown.
        if (mActivityContext != null && !mActivityContext.isActivityDestoying() && mThumbnailButton != null){
            mThumbnailButton.update();
        }
    }

    public void updateEmptyButton() {
        if (mThumbnailButton != null) {
            mThumbnailButton.updateEmptyButton();
        }
    }

    /**
     * Pushes an in-memory bitmap into the thumbnail. The orientation and animation flag are passed
     * through unchanged.
     */
    public void updateThumbnailButton(Bitmap data, int orientation, boolean bAnimation) {
        if (mThumbnailButton != null) {
            mThumbnailButton.update(data, orientation, bAnimation);
        }
    }

    public void updateThumbnailButton(String filename, boolean bAnimation) {
        if (mThumbnailButton != null) {
            mThumbnailButton.update(filename, bAnimation);
        }
    }

    @Override
    public boolean onTouch(TwGLView view, MotionEvent event) {
        boolean consume = false;

        // Item data buttons are ignored here and left to their own handling.
        if (view instanceof TwGLItemDataButton) {
            return consume;
        }

        if (view.getTag() == 32) {
            if (!mShutterButton.isDim() && mShutterButton.onTouchEvent(event)) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.secV(TAG, "onTouch MotionEvent.ACTION_DOWN");
                        // Pressing the on-screen shutter is forwarded as a camera hardware key
                        // press with a null KeyEvent, so the activity's key path drives focus and
                        // capture.
                        mActivityContext.onKeyDown(KeyEvent.KEYCODE_CAMERA, null);
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.secV(TAG, "onTouch MotionEvent.ACTION_UP : " + mActivityContext.isCaptureEnabled());

                        // Close open menus until capturing is possible again
                        if (!mActivityContext.isCaptureEnabled()
                                && !mActivityContext.getEngine().isTimerCounting()) {
                            // Loops processBack until capture becomes possible again and then
                            // consumes the release without sending key-up. The loop ends only if
                            // repeated back steps eventually make isCaptureEnabled true.
                            while (!mActivityContext.isCaptureEnabled()) {
                                mActivityContext.processBack();
                            }
                            return true;
                        }

                        mActivityContext.onKeyUp(KeyEvent.KEYCODE_CAMERA, null);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // With a capture in progress in shooting mode 0, the cancel is swallowed.
                        // The one exception is burst mode 1 with a burst already running: that
                        // case falls through to the cancel action. For example, burst mode 1 and
                        // not burst capturing returns true, and burst mode 0 returns true.
                        if (mActivityContext.getEngine().isCapturing()
                                && mActivityContext.getCameraSettings().getShootingMode() == 0) {
                            if (mActivityContext.getCameraSettings().getBurstMode() == 1) {
                                if (!mActivityContext.isBurstCapturing()) {
                                    Log.secV(TAG, "return isCapturing..");
                                    return true;
                                }
                            } else {
                                Log.secV(TAG, "return isCapturing..");
                                return true;
                            }
                        }
                        mActivityContext.shutterButtonCancelAction();
                        break;
                }
                consume = true;
            }
        } else if (view.getTag() == 65) {
            if (!mRecordingButton.isDim() && mRecordingButton.onTouchEvent(event)) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mActivityContext.onKeyDown(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release during recording is consumed without sending key-up.
                        if (mActivityContext.getEngine().isRecording()){
                            Log.secV(TAG, "return isRecording..");
                            return true;
                        } else {
                            if (!mActivityContext.isCaptureEnabled()
                            && !mActivityContext.getEngine().isTimerCounting()) {
                                while (!mActivityContext.isCaptureEnabled()) {
                                    mActivityContext.processBack();
                                }
                                return true;
                            }
                            // Only reached when not recording and capture is enabled (or a timer
                            // is counting); the release then completes the record key press begun
                            // on ACTION_DOWN.
                            mActivityContext.onKeyUp(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                        }
                        break;
                }
                consume = true;
            }
        }

        return consume;
    }

    public void getCurrentLocaleModeText() {
        // Chooses the mode label drawables from the default locale's language code. The US English
        // images are the default, and several codes share one image, for example "bg" and "ru", or
        // "gl", "pt", "it" and "es". Any code not listed keeps the default.
        String LangCode = Locale.getDefault().getLanguage();

        mModeTextImageResId = R.drawable.easy_camera_mode_text_english_us;
        mModeTextDimImageResId = R.drawable.easy_camera_mode_text_english_us_dim;

        // Each branch sets both the normal and the dim drawable. Only the first matching branch
        // runs, so an equals test appearing twice would make the later branch unreachable.
        if (LangCode.equals("as")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_assamese;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_assamese_dim;
        }
        else if (LangCode.equals("bn")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_bengali;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_bengali_dim;
        }
        else if ( (LangCode.equals("az")) || (LangCode.equals("sq")) || (LangCode.equals("uz")) ) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_azerbaijani;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_azerbaijani_dim;
        }
        else if (LangCode.equals("bg") || LangCode.equals("ru")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_bulgarian;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_bulgarian_dim;
        }
        else if ( (LangCode.equals("cs")) || (LangCode.equals("sr")) || (LangCode.equals("sk")) ) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_czech;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_czech_dim;
        }
        else if (LangCode.equals("da")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_danish;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_danish_dim;
        }
        else if (LangCode.equals("de")
                || LangCode.equals("no")
                || LangCode.equals("nb") ) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_german;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_german_dim;
        }
        else if (LangCode.equals("en")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_english_us;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_english_us_dim;
        }
        else if (LangCode.equals("et")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_estonian;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_estonian_dim;
        }
        else if (LangCode.equals("eu")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_basque;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_basque_dim;
        }
        else if (LangCode.equals("fa")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_farsi;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_farsi_dim;
        }
        else if (LangCode.equals("fi")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_finnish;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_finnish_dim;
        }
        else if (LangCode.equals("ga")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_irish;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_irish_dim;
        }
        else if (LangCode.equals("gl") || LangCode.equals("pt") || LangCode.equals("it") || LangCode.equals("es")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_galician;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_galician_dim;
        }
        else if (LangCode.equals("gu")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_gujarati;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_gujarati_dim;
        }
        else if (LangCode.equals("he")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_hebrew;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_hebrew_dim;
        }
        else if (LangCode.equals("hi") || LangCode.equals("mr") || LangCode.equals("ne")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_hindi;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_hindi_dim;
        }
        else if (LangCode.equals("hr")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_slovenian;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_slovenian_dim;
        }
        else if (LangCode.equals("hy")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_armenian;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_armenian_dim;
        }
        else if (LangCode.equals("ja")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_japanese;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_japanese_dim;
        }
        else if (LangCode.equals("ka")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_georgian;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_georgian_dim;
        }
        else if (LangCode.equals("km") ) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_khmer;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_khmer_dim;
        }
        else if (LangCode.equals("kn")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_kannada;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_kannada_dim;
        }
        else if (LangCode.equals("ko")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_korean;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_korean_dim;
        }
        else if (LangCode.equals("lo")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_lao;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_lao_dim;
        }
        else if (LangCode.equals("lt")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_lithuanian;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_lithuanian_dim;
        }
        else if (LangCode.equals("lv")) {
            // For "lv" the dim image is the US English dim drawable, not a Latvian one.
            mModeTextImageResId = R.drawable.easy_camera_mode_text_latvian;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_english_us_dim;
        }
        else if (LangCode.equals("mk")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_macedonian;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_macedonian_dim;
        }
        else if (LangCode.equals("ml")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_malayalam;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_malayalam_dim;
        }
        else if (LangCode.equals("ms") || LangCode.equals("tr") || LangCode.equals("ro")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_malay;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_malay_dim;

        }
        else if (LangCode.equals("my") ) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_myanmar;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_myanmar_dim;
        }
        else if (LangCode.equals("nl") ) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_dutch;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_dutch_dim;
        }
        else if (LangCode.equals("or")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_oriya;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_oriya_dim;
        }
        else if (LangCode.equals("pa")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_punjabi;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_punjabi_dim;
        }
        else if (LangCode.equals("pl")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_polish;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_polish_dim;
        }
        else if (LangCode.equals("sl")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_slovenian;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_slovenian_dim;
        }
        else if (LangCode.equals("sv")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_spanish_swedish;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_spanish_swedish_dim;
        }
        else if (LangCode.equals("ta")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_tamil;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_tamil_dim;
        }
        else if (LangCode.equals("te")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_telugu;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_telugu_dim;
        }
        else if (LangCode.equals("th")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_thai;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_thai_dim;
        }
        else if (LangCode.equals("vi")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_vietnamese;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_vietnamese_dim;
        }
        else if (LangCode.equals("zh")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_chinese_simplified;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_chinese_simplified_dim;
        }
        else if (LangCode.equals("ar") || LangCode.equals("ur")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_arabic;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_arabic_dim;
        }
        else if (LangCode.equals("el")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_greek;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_greek_dim;
        }
        else if (LangCode.equals("ha")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_hausa;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_hausa_dim;
        }
        else if (LangCode.equals("hu")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_hungarian;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_hungarian_dim;
        }
        else if (LangCode.equals("is")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_icelandic;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_icelandic_dim;
        }
        else if (LangCode.equals("ig")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_igbo;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_igbo_dim;
        }
        else if (LangCode.equals("kk")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_kazakh;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_kazakh_dim;
        }
        else if (LangCode.equals("si")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_sinhala;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_sinhala_dim;
        }
        else if (LangCode.equals("sw")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_swahili;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_swahili_dim;
        }
        else if (LangCode.equals("uk")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_ukrainian;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_ukrainian_dim;
        }
        else if (LangCode.equals("yo")) {
            mModeTextImageResId = R.drawable.easy_camera_mode_text_yoruba;
            mModeTextDimImageResId = R.drawable.easy_camera_mode_text_yoruba_dim;
        }
    }

    /**
     * For ENTER or DPAD_CENTER on the shutter or record button, forwards the matching camera or
     * record key-down to the activity. It returns true for those buttons even when the activity is
     * null, and false for every other key or view.
     */
    @Override
    public boolean onKeyDown(TwGLView view, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (view.equals(mShutterButton)) {
                if (mActivityContext != null) {
                    mActivityContext.onKeyDown(KeyEvent.KEYCODE_CAMERA, null);
                }
                return true;
            } else if (view.equals(mRecordingButton)) {
                if (mActivityContext != null) {
                    mActivityContext.onKeyDown(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyUp(TwGLView view, KeyEvent event) {
        // The key-up side adds state checks that key-down lacks: the shutter sends camera key-up
        // only when not recording and not dimmed, and otherwise the method returns false. The
        // record button returns false while recording or dimmed.
        if (mActivityContext != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)) {
            if (view.equals(mShutterButton)) {
                if (!mActivityContext.getEngine().isRecording() && !mShutterButton.isDim()) {
                    if (mActivityContext != null) {
                        // Zoom and exposure menus are hidden before the key-up is forwarded, so
                        // they are closed when the capture path runs.
                        mActivityContext.hideZoomMenu();
                        mActivityContext.hideExposureValueMenu();
                    }
                    if (mActivityContext != null) {
                        mActivityContext.onKeyUp(KeyEvent.KEYCODE_CAMERA, null);
                    }
                    return true;
                }
            } else if (view.equals(mRecordingButton)) {
                if (mActivityContext.getEngine().isRecording() || mRecordingButton.isDim()) {
                    return false;
                }
                if (mActivityContext != null) {
                    mActivityContext.hideZoomMenu();
                    mActivityContext.hideExposureValueMenu();
                }
                mActivityContext.onKeyUp(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onClick(TwGLView view) {
        boolean consumed = false;

        if (mActivityContext == null) {
            Log.secV(TAG, "mActivityContext is null");
            return consumed;
        }

        // Tags 32, 65 and 29 (shutter, record, thumbnail) skip the dim sync; every other clicked
        // view triggers it.
        if (view.getTag() != 32 && view.getTag() != 65 && view.getTag() != 29) {
            mActivityContext.getMenuDimController().synchronizeDim();
        }

        if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
            return consumed;
        } else if (!mActivityContext.getEngine().isPreviewStarted()) {
            Log.secV(TAG, "return isStartPreview..");
            return consumed;
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
            return consumed;
        }

        Log.secV(TAG, "onClick: " + view.getTag());
        switch (view.getTag()) {
            case 1:
                // While the recorder is starting, the mode click is dropped and the method returns
                // false.
                if (mActivityContext.getEngine().isRecorderStarting()) {
                    Log.secV(TAG, "return isPrepareRecording..");
                    break;
                }
                if (!mActivityContext.isCaptureEnabled()) {
                    mActivityContext.processBack();
                }

                // In help mode 203 at tutorial step 1, the tutorial step is hidden before the mode
                // command runs and moved to step 2 after it, so the tutorial follows the menu that
                // opens.
                if ((mActivityContext.getCameraSettings().getHelpMode() == 203)
                        && (mActivityContext.mTutorial3.STEP_NUM == 1)) {
                    mActivityContext.mTutorial3.setStepHide();
                }
                // The command id is looked up from the view's tag, so changing the mode button's
                // tag changes which command opens. A null command is skipped, but the click still
                // counts as consumed.
                MenuCommand mc = CommandBuilder.buildCommand(
                        mActivityContext.getCommandIdMap().getCommandId(view.getTag()),
                        mActivityContext,
                        mActivityContext.getMenuRoot(),
                        mActivityContext.getMenuResourceDepot());
                if (mc != null) {
                    mc.execute();
                }
                if ((mActivityContext.getCameraSettings().getHelpMode() == 203)
                        && (mActivityContext.mTutorial3.STEP_NUM == 1)) {
                    mActivityContext.mTutorial3.setStep2();
                }
                consumed = true;

                break;
            case 36:
                // The subtitle mapping here is the reverse of the one in init: if the settings
                // still report camera mode 1 after the toggle call, the OFF string is shown.
                mActivityContext.onCameraModeChangeSelected();
                if(mActivityContext.getCameraSettings().getCameraMode() == 1) {
                    mCameraModeButton.setSubTitle(mActivityContext.getResources().getString(R.string.OPTION_OFF));
                } else {
                    mCameraModeButton.setSubTitle(mActivityContext.getResources().getString(R.string.OPTION_ON));
                }
                consumed = true;
                break;
            case 29:
                // In group-play mode the thumbnail click ends the activity: the current intent
                // gets the group-play file list under "filepathlist" and is returned as RESULT_OK.
                if (mActivityContext.isFromGroupPlay()) {
                    Log.secD(TAG, "Attach = group-play");
                    Intent intent = mActivityContext.getIntent();
                    intent.putStringArrayListExtra("filepathlist", mActivityContext.getFileListForGroupPlay());
                    mActivityContext.setResult(Camera.RESULT_OK, intent);
                    mActivityContext.finish();
                    consumed = true;
                } else {
                    // With no stored image a toast is shown; otherwise the gallery opens in
                    // "quickview". In both cases one back step is taken if capture is disabled,
                    // and the click is consumed.
                    if (mThumbnailButton.noImage()) {
                        mActivityContext.noImageToastPopup();
                    }else {
                        mActivityContext.onLaunchGalleryForImage("quickview", null);
                    }
                    if (!mActivityContext.isCaptureEnabled()) {
                        mActivityContext.processBack();
                    }
                    consumed = true;
                }
                break;

            case GROUP_PLAY_BUTTON:
                break;
        }

        return consumed;
    }

    @Override
    protected void onShow() {
        if (mShutterButton != null) {
            if (mShutterButton.isDim()) {
                mRecordingButton.requestFocus();
            } else {
                mShutterButton.requestFocus();
            }
        }
    }

    @Override
    public void onBack(){
        // Back on this menu finishes the whole activity instead of stepping back through menus.
        mActivityContext.finish();
    }

    @Override
    public void onPause() {
        mEasyCameraEnterKeyReleased = false;
        // Resets the enter-key flag and cancels any pending thumbnail update message. There is no
        // null check, so this relies on init having built the thumbnail.
        mThumbnailButton.removeUptateMessage();
    }

    /**
     * Refreshes the thumbnail from a file path without animation.
     */
    public void updateThumbnailButton(String filePath) {
        if (mThumbnailButton != null) {
            mThumbnailButton.update(filePath, false);
        }
    }


    public void showBaseMenu() {
        if (mMenuGroup != null) {
            mMenuGroup.setVisibility(0);
        }
    }

    public void hideBaseMenu() {
        if (mMenuGroup != null) {
            // Hides the whole control group using the same value 4 as the other hide methods; the
            // group keeps its children, so showBaseMenu restores them together.
            mMenuGroup.setVisibility(4);
        }
    }

    public void showRecordingButton() {
        mRecordingButton.setVisibility(0);
    }

    public void hideRecordingButton() {
        mRecordingButton.setVisibility(4);
    }

    /**
     * The mode group and the shutter icon are shown and hidden together, while the shutter
     * background keeps its own visibility, controlled by show/hideShutterButton.
     */
    public void showShootingModeButton() {
        mModeGroup.setVisibility(0);
        mShutterIcon.setVisibility(0);
    }

    public void hideShootingModeButton() {
        mModeGroup.setVisibility(4);
        mShutterIcon.setVisibility(4);
    }

    public void showShutterButton() {
        mShutterButton.setVisibility(0);
    }

    public void hideShutterButton() {
        mShutterButton.setVisibility(4);
    }

    public void showThumbnailButton() {
        mThumbnailButton.setVisibility(0);
    }

    public void hideThumbnailButton() {
        mThumbnailButton.setVisibility(4);
    }

    /**
     * Locks or unlocks the thumbnail; init uses it with the zero alpha in attach and secure modes.
     */
    public void setThumbnailButtonDimmed(boolean dim) {
        mThumbnailButton.lockButton(dim);
    }

    public boolean isShutterPressed() {
        return mShutterButton.isPressed();
    }

    public void setEasyCameraEnterKeyState(boolean EasyCameraHardKey) {
        mEasyCameraEnterKeyReleased = EasyCameraHardKey;
    }

    public boolean getEasyCameraEnterKeyState() {
        return mEasyCameraEnterKeyReleased;
    }

    public void setEasyCameraBaseMenuRequestFocus() {
        if (mShutterButton != null) {
            mShutterButton.requestFocus();
        }
    }

    @Override
    public void onCameraSettingsChanged(int menuid, int modeid) {
        if (mActivityContext == null) {
            return;
        }

        Log.secV(TAG, "onCameraSettingsChanged menuid=" + menuid + " modeid=" + modeid);

        switch (menuid) {
            case 108: {
                if (mActivityContext != null && mActivityContext.getGLContext() != null
                    && mActivityContext.getGLContext().getTts() != null
                    && mActivityContext.getGLContext().getLastHoverView() != null) {
                    mActivityContext.getGLContext().getLastHoverView().requestFocus();
                }
            } break;
            default:
                break;
        }
    }
}
