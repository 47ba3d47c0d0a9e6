/*
 * Builds and drives the simplified camera base menu, a single column holding the shutter button,
 * its progress wheel, the recording button and the thumbnail button, plus a side quick-setting
 * strip, overlays and indicators. The constructor works out every position from screen size and
 * dimension resources, then adds a second set of fixed-orientation controls when the camera runs
 * on a cover screen. hideView, showView, disableView and enableView take a bit mask of view
 * groups; a disable flag set by disableView makes later hide and show calls skip that group until
 * enableView clears it. Touch, click, fling and key callbacks are turned into camera or record key
 * events on the CameraContext, and onShow and onHide register and release the gesture, autofocus
 * and assistant-menu listeners.
 */
package com.sec.android.app.camera.menu;

import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;

import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.OverlayHelpController;
import com.sec.android.app.camera.provider.CameraGestureManager;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.ProgressWheel;
import com.sec.android.app.camera.widget.gl.SideQuickSettingItem;
import com.sec.android.app.camera.widget.gl.ThumbnailButton;

public class EasyBaseMenu extends AbstractBaseMenu {
    private static final String TAG = "EasyBaseMenu";

    // BaseMenuGroup values
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixelsExceptNavigation();
    /**
     * Screen size read once when the menu is built; the width leaves out the navigation area, so
     * horizontal positions below are measured from the edge next to it.
     */
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();

    /**
     * Dimensions of the right-hand column that holds the shutter, recording and thumbnail buttons;
     * the navigator delta is subtracted from the screen width when the shutter's x is placed.
     */
    private final float BASEMENU_GROUP_WIDTH = GLContext.getDimension(R.dimen.basemenu_group_width);
    private final float BASEMENU_GROUP_ICON_GAP = GLContext.getDimension(R.dimen.basemenu_group_icon_inside_gap);
    private final float BASEMENU_GROUP_ICON_OUTSIDE_GAP = GLContext.getDimension(R.dimen.basemenu_group_icon_outside_gap);
    private final float BASEMENU_NAVIGATOR_DELTA = GLContext.getDimension(R.dimen.basemenu_navigator_delta);

    // Shutter button
    private final float SHUTTER_BUTTON_WIDTH = GLContext.getDimension(R.dimen.sidemenu_shutter_button_width);
    /**
     * The expand area is added on each side of the shutter button's touch box, so a 150 px shutter
     * with a 10 px expand area gets a 170 px square button whose image is drawn 10 px in.
     */
    private final float SHUTTER_BUTTON_EXPAND_AREA = GLContext.getDimension(R.dimen.sidemenu_shutter_button_expand_area);
    private final float SHUTTER_BUTTON_PROGRESS_WIDTH = GLContext.getDimension(R.dimen.sidemenu_shutter_progress_width);
    private final float RECORDING_BUTTON_WIDTH = GLContext.getDimension(R.dimen.sidemenu_recording_button_width);

    /**
     * Used only in the constructor, as one of the heights taken out of the free vertical space
     * shared above the thumbnail and below the recording button.
     */
    private final float THUMBNAIL_BUTTON_SIZE = GLContext.getDimension(R.dimen.thumbnail_button_size);

    // Side Quick Setting values
    private final int EASY_QUICK_SETTING_POS_X = (int) GLContext.getDimension(R.dimen.side_quick_setting_pos_x);
    /**
     * The quick-setting strip is inset by pos_y at both top and bottom, so its height is the
     * screen height minus twice pos_y; with a 1080 px screen and pos_y of 100 the strip is 880 px
     * tall.
     */
    private final int EASY_QUICK_SETTING_POS_Y = (int) GLContext.getDimension(R.dimen.side_quick_setting_pos_y);
    private final int EASY_QUICK_SETTING_WIDTH = (int) GLContext.getDimension(R.dimen.side_quick_setting_width);
    /**
     * Tag given to the cover close button and handled in onClick; as -1 has every bit set, passing
     * it to showView also selects every view group in the mask.
     */
    private final int EASY_QUICK_SETTING_HEIGHT = SCREEN_HEIGHT - (EASY_QUICK_SETTING_POS_Y * 2);

    // Cover Camera Mode
    private static final int COVER_CAMERA_CLOSE = -1;

    // Shutter Button
    private final int COVER_SHUTTER_BUTTON_POS_X = SCREEN_HEIGHT - (EASY_QUICK_SETTING_POS_Y * 2);
    /**
     * Cover shutter x is the same sum as the quick-setting height, and its y centres the shutter
     * image vertically on the screen.
     */
    private final int COVER_SHUTTER_BUTTON_POS_Y = (int) ((GLContext.getScreenHeightPixels() - SHUTTER_BUTTON_WIDTH) / 2);

    // Record Button
    private final int COVER_RECORD_BUTTON_POS_X = COVER_SHUTTER_BUTTON_POS_X
            + (int) GLContext.getDimension(R.dimen.cover_recording_button_left_margin);
    /**
     * Cover record and thumbnail x are offsets from the cover shutter x, so moving that shutter
     * moves both.
     */
    private final int COVER_RECORD_BUTTON_POS_Y = (int) GLContext.getDimension(R.dimen.cover_recording_button_pos_y);

    // Close Button
    private final int COVER_CLOSE_BUTTON_POS_X = (int) GLContext.getDimension(R.dimen.cover_close_button_x);
    /**
     * In a right-to-left locale the close and flash buttons trade these two positions in the
     * constructor.
     */
    private final int COVER_CLOSE_BUTTON_POS_Y = (int) GLContext.getDimension(R.dimen.cover_close_button_y);

    // Flash Buttons
    private final int COVER_FLASH_BUTTON_POS_X = (int) GLContext.getDimension(R.dimen.cover_flash_button_x);
    private final int COVER_FLASH_BUTTON_POS_Y = (int) GLContext.getDimension(R.dimen.cover_flash_button_y);

    private final int COVER_FLASH_BUTTON_ITEM_WIDTH = (int) GLContext.getDimension(R.dimen.cover_flash_item_width);
    private final int COVER_FLASH_BUTTON_ITEM_HEIGHT = (int) GLContext.getDimension(R.dimen.cover_flash_item_height);

    // Thumbnail Button
    private final int COVER_THUMBNAIL_BUTTON_POS_X = COVER_SHUTTER_BUTTON_POS_X
            + (int) GLContext.getDimension(R.dimen.cover_thumbnail_button_left_margin);
    /**
     * Cover thumbnail target; showView moves the thumbnail here by the difference from
     * mThumbnailButtonX/Y.
     */
    private final int COVER_THUMBNAIL_BUTTON_POS_Y = (int) GLContext.getDimension(R.dimen.cover_thumbnail_button_pos_y);

    // Recording Thumb Button (Main)
    private float mThumbnailButtonX = 0;
    /**
     * Position the thumbnail button was created at; kept so the cover-camera branch of showView
     * can compute its move offset from it.
     */
    private float mThumbnailButtonY = 0;

    // Easy Side Quick Setting Menu View
    private EasySideQuickSetting mEasySideQuickSetting;

    /**
     * Builds every view and adds it to the menu; the cover-camera controls are created only when
     * the camera settings report a cover camera, so their fields stay null otherwise.
     */
    protected EasyBaseMenu(CameraContext cameraContext, Engine engine, MenuManagerImpl menuManager, int viewId,
                           GLViewGroup glParentView, MenuResourceDepot menuResourceDepot, int zOrder) {
        super(cameraContext, engine, menuManager, viewId, glParentView, menuResourceDepot, zOrder);

        setPreviewTouchEnabled(true);

        float baseMenuWeightValue;
        float buttonMarginWeightValue;
        float shutterButtonX, shutterButtonY, shutterButtonProgressX, shutterButtonProgressY, recordingButtonX, recordingButtonY;

        // Half of the spare column width, which centres the shutter in the column; a 200 px column
        // with a 150 px shutter gives 25 px.
        baseMenuWeightValue = (BASEMENU_GROUP_WIDTH - SHUTTER_BUTTON_WIDTH) / 2f;
        // Vertical space left once the guide, two inner gaps, the thumbnail and the recording
        // button are taken out, halved so one half sits above the thumbnail and one below the
        // recording button. With a 1080 px screen, 100 px guide, 20 px gaps, 120 px thumbnail and
        // 120 px record button this is (1080 - 100 - 40 - 120 - 120) / 2 = 350.
        buttonMarginWeightValue = (SCREEN_HEIGHT
                - GLContext.getDimension(R.dimen.sidemenu_one_hand_short_guide_width)
                - (GLContext.getDimension(R.dimen.basemenu_group_icon_inside_gap) * 2f)
                - THUMBNAIL_BUTTON_SIZE
                - RECORDING_BUTTON_WIDTH) / 2f;

        // Make shutter key button
        shutterButtonX = SCREEN_WIDTH - BASEMENU_GROUP_WIDTH - BASEMENU_NAVIGATOR_DELTA + baseMenuWeightValue;
        // With a 2000 px width, 200 px column, 10 px delta and the 25 px weight above, the shutter
        // sits at x = 1815; its y centres it vertically.
        shutterButtonY = (SCREEN_HEIGHT - SHUTTER_BUTTON_WIDTH) / 2f;
        // The button box is grown by the expand area on all sides so touches just outside the
        // image still reach the shutter.
        mShutterButton = new GLButton(mCameraContext.getGLContext(), shutterButtonX - SHUTTER_BUTTON_EXPAND_AREA,
                shutterButtonY - SHUTTER_BUTTON_EXPAND_AREA,
                SHUTTER_BUTTON_WIDTH + (SHUTTER_BUTTON_EXPAND_AREA * 2),
                SHUTTER_BUTTON_WIDTH + (SHUTTER_BUTTON_EXPAND_AREA * 2),
                R.drawable.camera_main_btn_01_shutter,
                R.drawable.camera_main_btn_01_shutter_pressed,
                0, 0, false);
        // Tag 32 is the value onTouch, onKeyDown and onKeyUp check to recognise the shutter.
        mShutterButton.setTag(32);
        // Draws the image inset by the expand area so it keeps the unexpanded position worked out
        // above.
        mShutterButton.setResourceOffset(SHUTTER_BUTTON_EXPAND_AREA, SHUTTER_BUTTON_EXPAND_AREA);
        mShutterButton.setMute(true);
        mShutterButton.setTitle(mCameraContext.getContext().getString(R.string.shutter));
        mShutterButton.setRotatable(true);
        mShutterButton.setCenterPivot(true);
        mShutterButton.setRotateAnimation(true);
        mShutterButton.setTouchListener(this);
        mShutterButton.setKeyListener(this);
        mShutterButton.setDraggable(false);
        mShutterButton.enableRippleEffect(false);

        // Make shutter key progress wheel
        shutterButtonProgressX = shutterButtonX - ((SHUTTER_BUTTON_PROGRESS_WIDTH - SHUTTER_BUTTON_WIDTH) / 2);
        // Centres the wheel on the shutter image; a 180 px wheel around a 150 px shutter is
        // shifted 15 px up and left.
        shutterButtonProgressY = shutterButtonY - ((SHUTTER_BUTTON_PROGRESS_WIDTH - SHUTTER_BUTTON_WIDTH) / 2);
        mShutterProgressWheel = new ProgressWheel(mCameraContext.getGLContext(), shutterButtonProgressX, shutterButtonProgressY,
                SHUTTER_BUTTON_PROGRESS_WIDTH, SHUTTER_BUTTON_PROGRESS_WIDTH, 1);
        mShutterProgressWheel.setRotatable(true);
        mShutterProgressWheel.setCenterPivot(true);
        // Created with the value 4 that the hide paths use, so the wheel starts hidden.
        mShutterProgressWheel.setVisibility(4);

        // Make recoding button
        recordingButtonX = shutterButtonX + ((SHUTTER_BUTTON_WIDTH - RECORDING_BUTTON_WIDTH) / 2);
        // Recording x centres it under the shutter; its y leaves the bottom margin below it, so
        // with the numbers above it sits at 1080 - 350 - 120 = 610.
        recordingButtonY = SCREEN_HEIGHT - buttonMarginWeightValue - RECORDING_BUTTON_WIDTH;
        mRecordingButton = new GLButton(mCameraContext.getGLContext(), recordingButtonX, recordingButtonY,
                R.drawable.camera_main_btn_02_recorder, 0, 0, 0);
        // Tag 65 routes this button's touches to record key events in onTouch.
        mRecordingButton.setTag(65);
        mRecordingButton.setTouchListener(this);
        mRecordingButton.setMute(true);
        mRecordingButton.setTitle(mCameraContext.getContext().getString(R.string.record));
        mRecordingButton.setRotatable(true);
        mRecordingButton.setCenterPivot(true);
        mRecordingButton.setRotateAnimation(true);
        mRecordingButton.setKeyListener(this);
        mRecordingButton.setDraggable(false);

        // Make thumbnail button
        mThumbnailButtonX = recordingButtonX;
        // Thumbnail shares the recording button's x and sits at the top margin, 350 px down in the
        // example above.
        mThumbnailButtonY = buttonMarginWeightValue;
        mThumbnailButton = new ThumbnailButton(mCameraContext, mThumbnailButtonX, mThumbnailButtonY);
        // Tag 29 is the case in onClick that opens the gallery.
        mThumbnailButton.setTag(29);
        mThumbnailButton.setClickListener(this);

        // The whole menu group forwards touches to onTouch; clipping is turned off so children are
        // not cut at the group's bounds.
        getMenuViewGroup().setTouchListener(this);
        getMenuViewGroup().setClipping(false);

        // Make easy side quick setting menu group
        mEasySideQuickSetting = new EasySideQuickSetting(mCameraContext, EASY_QUICK_SETTING_POS_X, EASY_QUICK_SETTING_POS_Y,
                EASY_QUICK_SETTING_WIDTH, EASY_QUICK_SETTING_HEIGHT);
        // The strip uses the inset position and height worked out in the fields above.
        addView(mEasySideQuickSetting);

        mOverlayLayout = new OverlayLayout(mCameraContext, mEngine);
        mIndicators = new Indicators(mCameraContext);

        // The overlay help is a GL view or an Android view depending on the platform version
        // field; both are used through the same OverlayHelpController calls.
        if (Build.VERSION.SEM_INT >= 2601) {
            mOverlayHelp = new OverlayHelpGLView(mCameraContext, mMenuManager);
        } else {
            mOverlayHelp = new OverlayHelpAndroidView(mCameraContext, mMenuManager);
        }

        // Adds the shared views to this menu; the shooting mode group and EAM helpers come from
        // the parent class.
        addView(mOverlayLayout.getPreviewOverLayViewGroup());
        addView(mShootingModeViewGroup);
        addView(mThumbnailButton);
        addView(mRecordingButton);
        addView(mShutterButton);
        addView(mShutterProgressWheel);
        addView(mOverlayLayout.getLanroRiaViewGroup());
        addView(mIndicators);
        addView(mOverlayLayout.getToastViewGroup());

        //when cover is closed
        if (mCameraContext.getCameraSettings().isCoverCamera()) {
            // Cover shutter uses the same tag 32 as the main shutter so touch and key handling
            // treat both alike; orientation is fixed and rotation disabled.
            mCoverCameraShutterButton = new GLButton(mCameraContext.getGLContext(), COVER_SHUTTER_BUTTON_POS_X,
                    COVER_SHUTTER_BUTTON_POS_Y,
                    R.drawable.camera_main_btn_01_shutter, R.drawable.camera_main_btn_01_shutter_pressed, 0, 0);
            mCoverCameraShutterButton.setTag(32);
            mCoverCameraShutterButton.setMute(true);
            mCoverCameraShutterButton.setTitle(mCameraContext.getContext().getString(R.string.shutter));
            mCoverCameraShutterButton.setCenterPivot(true);
            mCoverCameraShutterButton.setOrientation(3);
            mCoverCameraShutterButton.setRotatable(false);
            mCoverCameraShutterButton.setRotateAnimation(false);
            mCoverCameraShutterButton.setTouchListener(this);
            mCoverCameraShutterButton.setKeyListener(this);
            mCoverCameraShutterButton.setDraggable(false);
            mCoverCameraShutterButton.enableRippleEffect(false);

            // The record button exists only when cover recording is enabled, so every later use
            // checks the same feature flag before touching it.
            if (Feature.COVER_CAMERA_RECORDING) {
                mCoverCameraRecordButton = new GLButton(mCameraContext.getGLContext(), COVER_RECORD_BUTTON_POS_X, COVER_RECORD_BUTTON_POS_Y,
                        R.drawable.camera_main_btn_02_recorder, 0, 0, 0);
                mCoverCameraRecordButton.setTag(65);
                mCoverCameraRecordButton.setMute(true);
                mCoverCameraRecordButton.setTitle(mCameraContext.getContext().getString(R.string.record));
                mCoverCameraRecordButton.setCenterPivot(true);
                mCoverCameraRecordButton.setOrientation(3);
                mCoverCameraRecordButton.setRotatable(false);
                mCoverCameraRecordButton.setRotateAnimation(false);
                mCoverCameraRecordButton.setTouchListener(this);
                mCoverCameraRecordButton.setKeyListener(this);
                mCoverCameraRecordButton.setDraggable(false);
            }

            // In a right-to-left locale the close button takes the flash position and orientation
            // 1; otherwise it uses its own position and orientation 3.
            if (Util.isLocaleRTL()) {
                mCoverCameraCloseButton = new GLButton(mCameraContext.getGLContext(), COVER_FLASH_BUTTON_POS_X,
                        COVER_FLASH_BUTTON_POS_Y,
                        R.drawable.camera_cover_view_ic_back, 0, 0, 0);
                mCoverCameraCloseButton.setCenterPivot(true);
                mCoverCameraCloseButton.setOrientation(1);
            } else {
                mCoverCameraCloseButton = new GLButton(mCameraContext.getGLContext(), COVER_CLOSE_BUTTON_POS_X,
                        COVER_CLOSE_BUTTON_POS_Y,
                        R.drawable.camera_cover_view_ic_back, 0, 0, 0);
                mCoverCameraCloseButton.setCenterPivot(true);
                mCoverCameraCloseButton.setOrientation(3);
            }
            // The -1 tag is how onClick recognises this button and calls handleCoverCameraClosed.
            mCoverCameraCloseButton.setTag(COVER_CAMERA_CLOSE);
            mCoverCameraCloseButton.setTitle(mCameraContext.getContext().getString(R.string.navigate_up));
            mCoverCameraCloseButton.setCenterPivot(true);
            mCoverCameraCloseButton.setClickListener(this);

            // Flash item is a quick-setting item built from the resource set and command both
            // looked up with 3, so tapping it runs that command.
            ResourceIDMap.ResourceIDSet resIDsFlash = ResourceIDMap.get(3);
            MenuResourceBundle bundleFlash = new MenuResourceBundle(resIDsFlash.mNormal, resIDsFlash.mPress, resIDsFlash.mDim,
                    3, resIDsFlash.mTitle, 0);
            MenuCommand cmdFlash = CommandBuilder.buildCommand(3, mCameraContext.getCommandReceiver());

            // Mirrors the close button: in right-to-left layouts the flash item takes the close
            // button's position.
            if (Util.isLocaleRTL()) {
                mCoverCameraFlashButton = new SideQuickSettingItem(mCameraContext, COVER_CLOSE_BUTTON_POS_X,
                        COVER_CLOSE_BUTTON_POS_Y,
                        COVER_FLASH_BUTTON_ITEM_WIDTH, COVER_FLASH_BUTTON_ITEM_HEIGHT, bundleFlash, cmdFlash);
            } else {
                mCoverCameraFlashButton = new SideQuickSettingItem(mCameraContext, COVER_FLASH_BUTTON_POS_X,
                        COVER_FLASH_BUTTON_POS_Y,
                        COVER_FLASH_BUTTON_ITEM_WIDTH, COVER_FLASH_BUTTON_ITEM_HEIGHT, bundleFlash, cmdFlash);
            }
            mCoverCameraFlashButton.setCenterPivot(true);
            mCoverCameraFlashButton.setOrientation(3);
            mCoverCameraFlashButton.setRotatable(false);

            addView(mCoverCameraShutterButton);
            if (Feature.COVER_CAMERA_RECORDING) {
                addView(mCoverCameraRecordButton);
            }
            addView(mCoverCameraCloseButton);
            addView(mCoverCameraFlashButton);

            // Passing -1 sets all mask bits, so the cover branch of showView shows every cover
            // control whose disable flag is clear.
            showView(COVER_CAMERA_CLOSE);
        } else if (mCameraContext.getCameraSettings().isKeyboardCoverCamera()) {
            // Right edge of the preview, i.e. left plus width of the preview surface rect.
            float previewSurfaceEndPosX = mCameraContext.getPreviewSurfaceRect().left + mCameraContext.getPreviewSurfaceRect().width();
            // Shift that centres the shutter between the preview's right edge and the screen's
            // right edge, using the button height as its width. With a 2000 px screen, preview
            // ending at 1600 and a 170 px button, the target left is (2000 + 1600 - 170) / 2 =
            // 1715; from a left of 1805 the shift is -90.
            float moveValue = (GLContext.getScreenWidthPixels() + previewSurfaceEndPosX
                    - mShutterButton.getHeight()) / 2
                    - mShutterButton.getLeft();

            // The same shift goes to the recording and thumbnail buttons so the column stays
            // aligned under the shutter.
            mShutterButton.moveBaseLayoutAbsolute(moveValue, 0);
            mShutterButton.setRotatable(false);
            mShutterButton.setOrientation(3);

            mRecordingButton.moveBaseLayoutAbsolute(moveValue, 0);
            mRecordingButton.setRotatable(false);
            mRecordingButton.setOrientation(3);

            mThumbnailButton.moveBaseLayoutAbsolute(moveValue, 0, true);
            mThumbnailButton.setRotatableForCoverCamera(false);
        }

        // Applied once all buttons exist, after the cover and keyboard-cover layouts are settled.
        setAttachMode(mCameraContext.isAttachMode());

        // The gesture manager created here is registered in onShow and unregistered in onHide and
        // clear.
        mCameraGestureManager = new CameraGestureManager(mCameraContext.getContext());
        Log.e("AXLOG", "BaseMenu-loading**added[" + System.currentTimeMillis() + "]**");
        TraceWrapper.asyncTraceEnd("Add View", 0);
    }

    /**
     * Does nothing; alpha changes have no effect on this menu.
     */
    @Override
    public void setBaseMenuAlpha(float alpha) {
    }

    /**
     * Passes the ids straight to the strip without clearing it; use refreshSideQuickSettingItems
     * to replace the current items.
     */
    @Override
    public void setSideQuickSettingItems(int... resIds) {
        /* if you want to modify current side quick setting, call refreshSideQuickSettingItems() method */
        mEasySideQuickSetting.updateSideQuickSetting(resIds);
    }

    /**
     * Clears first so the new ids replace the old items rather than being merged into them.
     */
    @Override
    public void refreshSideQuickSettingItems(int... resIds) {
        mEasySideQuickSetting.clearSideQuickSetting();
        setSideQuickSettingItems(resIds);
    }

    /**
     * Besides emptying the strip, hides the shooting mode text and the quick-setting toast shown
     * by the overlay layout.
     */
    @Override
    public void removeSideQuickSettingItems() {
        mEasySideQuickSetting.clearSideQuickSetting();
        mOverlayLayout.hideShootingModeText();
        mOverlayLayout.hideSideQuickSettingToast();
    }

    // Easy side quick setting does not support this method
    @Override
    public void setShortcutItems(int firstResId, int secondResId, int thirdResId) {
    }

    @Override
    public void removeShortcutItems() {
    }

    /**
     * No-op, so capture progress is not shown by this menu.
     */
    @Override
    public void setCapturingProgress(int progress) {
    }

    @Override
    public Indicators getIndicators() {
        return mIndicators;
    }

    /**
     * Returns null for every anchorId, so no view here acts as an anchor.
     */
    @Override
    protected GLImage getAnchor(int anchorId) {
        return null;
    }

    @Override
    public OverlayHelpController getOverlayHelp() {
        return mOverlayHelp;
    }

    /**
     * Each mask bit maps to one group: 0x1 shutter, 0x2 recording, 0x8 thumbnail, 0x20
     * quick-setting strip, 0x100 shooting mode, 0x40 indicators, 0x80 overlay layout. Each set bit
     * hides that group and sets its disable flag, so hideView and showView leave it alone until
     * enableView. Cover-camera controls are not touched here.
     */
    @Override
    public void disableView(int views) {
        if ((views & 0x1) == 0x1) {
            mDisableShutterButton = true;
            mShutterButton.setVisibility(4, false);
        }
        if ((views & 0x2) == 0x2) {
            mDisableRecordingButton = true;
            mRecordingButton.setVisibility(4, false);
        }
        if ((views & 0x8) == 0x8) {
            mDisableThumbnailButton = true;
            mThumbnailButton.setVisibility(4, false);
            // Hiding the thumbnail also unregisters EAM item 8, matching hideView.
            unregisterEAM(8);
        }
        if ((views & 0x20) == 0x20) {
            mDisableSideQuickSetting = true;
            mEasySideQuickSetting.setVisibility(4);
        }
        if ((views & 0x100) == 0x100) {
            mDisableShootingModeView = true;
            mShootingModeViewGroup.setVisibility(4, false);
        }
        if ((views & 0x40) == 0x40) {
            mDisableIndicators = true;
            mIndicators.setVisibility(4, false);
        }
        if ((views & 0x80) == 0x80) {
            mDisableOverlayLayout = true;
            mOverlayLayout.setVisibility(4);
        }
        // Marks the GL context dirty so the visibility changes are drawn.
        mCameraContext.getGLContext().setDirty(true);
    }

    /**
     * Reverse of disableView: clears each selected flag and shows the group with the value 0,
     * without the dim or focus handling that showView does.
     */
    @Override
    public void enableView(int views) {
        if ((views & 0x1) == 0x1) {
            mDisableShutterButton = false;
            mShutterButton.setVisibility(0, false);
        }
        if ((views & 0x2) == 0x2) {
            mDisableRecordingButton = false;
            mRecordingButton.setVisibility(0, false);
        }
        if ((views & 0x8) == 0x8) {
            mDisableThumbnailButton = false;
            // Goes through showThumbnailButton rather than a plain visibility change, as showView
            // also does.
            showThumbnailButton();
        }
        if ((views & 0x20) == 0x20) {
            mDisableSideQuickSetting = false;
            mEasySideQuickSetting.setVisibility(0);
        }
        if ((views & 0x100) == 0x100) {
            mDisableShootingModeView = false;
            mShootingModeViewGroup.setVisibility(0, false);
        }
        if ((views & 0x40) == 0x40) {
            mDisableIndicators = false;
            mIndicators.setVisibility(0, false);
        }
        if ((views & 0x80) == 0x80) {
            mDisableOverlayLayout = false;
            mOverlayLayout.setVisibility(0);
        }
        mCameraContext.getGLContext().setDirty(true);
    }

    /**
     * Unregisters and drops the gesture manager before clearing the overlay layout and the parent;
     * the null check lets a second call skip that step.
     */
    @Override
    public void clear() {
        if (mCameraGestureManager != null) {
            mCameraGestureManager.unregisterGestureEventListener(this);
            mCameraGestureManager = null;
        }
        mOverlayLayout.clear();
        super.clear();
    }

    @Override
    public void hideView(int views) {
        SemLog.secV(TAG, "hideView : " + Integer.toHexString(views));

        // Main-screen path; the cover-camera branch below hides the cover controls instead of the
        // main shutter and recording buttons.
        if (!mCameraContext.getCameraSettings().isCoverCamera()) {
            if ((views & 0x40) == 0x40 && !mDisableIndicators) {
                mIndicators.setVisibility(4, false);
            }

            if ((views & 0x80) == 0x80 && !mDisableOverlayLayout) {
                mOverlayLayout.setVisibility(4);
            }

            // Hiding the strip also unregisters EAM item 4, which showView registers again.
            if ((views & 0x20) == 0x20 && !mDisableSideQuickSetting) {
                mEasySideQuickSetting.setVisibility(4);
                unregisterEAM(4);
            }

            if ((views & 0x100) == 0x100 && !mDisableShootingModeView) {
                mShootingModeViewGroup.setVisibility(4, false);
            }

            // While the inherited mRecordingAnimation flag is set, the flag is cleared and the
            // thumbnail, recording and shutter buttons are hidden whatever the mask and disable
            // flags say; otherwise each follows its own bit and flag.
            if (mRecordingAnimation) {
                mRecordingAnimation = false;
                unregisterEAM(8);
                mThumbnailButton.setVisibility(4, false);
                mRecordingButton.setVisibility(4, false);
                mShutterButton.setVisibility(4);
            } else {
                if ((views & 0x1) == 0x1 && !mDisableShutterButton) {
                    mShutterButton.setVisibility(4, false);
                }
                if ((views & 0x2) == 0x2 && !mDisableRecordingButton) {
                    mRecordingButton.setVisibility(4, false);
                }
                if ((views & 0x8) == 0x8 && !mDisableThumbnailButton) {
                    mThumbnailButton.setVisibility(4, false);
                    unregisterEAM(8);
                }
            }
        } else {
            // Cover path: bit 0x1 hides the cover shutter together with the close and flash
            // buttons, and 0x2 hides the cover record button only when that feature is on.
            if ((views & 0x40) == 0x40 && !mDisableIndicators) {
                mIndicators.setVisibility(4, false);
            }

            if ((views & 0x80) == 0x80 && !mDisableOverlayLayout) {
                mOverlayLayout.setVisibility(4);
            }

            if ((views & 0x8) == 0x8 && !mDisableThumbnailButton) {
                mThumbnailButton.setVisibility(4, false);
                unregisterEAM(8);
            }

            if ((views & 0x20) == 0x20 && !mDisableSideQuickSetting) {
                mEasySideQuickSetting.setVisibility(4);
            }

            if ((views & 0x1) == 0x1 && !mDisableShutterButton) {
                mCoverCameraShutterButton.setVisibility(4, false);
                mCoverCameraCloseButton.setVisibility(4, false);
                mCoverCameraFlashButton.setVisibility(4, false);
            }

            if ((views & 0x2) == 0x2 && !mDisableRecordingButton) {
                if (Feature.COVER_CAMERA_RECORDING) {
                    mCoverCameraRecordButton.setVisibility(4, false);
                }
            }
        }
        // Requests a redraw after any branch.
        mCameraContext.getGLContext().setDirty(true);
    }

    /**
     * Shows each group whose bit is set and whose disable flag is clear, with the cover-camera
     * branch replacing the main buttons by the cover controls.
     */
    @Override
    public void showView(int views) {
        SemLog.secV(TAG, "showView : " + Integer.toHexString(views));

        if (!mCameraContext.getCameraSettings().isCoverCamera()) {
            if ((views & 0x80) == 0x80 && !mDisableOverlayLayout) {
                mOverlayLayout.setVisibility(0);
            }
            if ((views & 0x40) == 0x40 && !mDisableIndicators) {
                mIndicators.setVisibility(0, false);
            }
            if ((views & 0x1) == 0x1 && !mDisableShutterButton) {
                // In attach video mode the shutter is dimmed before being shown; onTouch ignores a
                // dim shutter.
                if (mCameraContext.isAttachVideoMode()) {
                    mShutterButton.setDim(true);
                }
                mShutterButton.setVisibility(0, false);

                // With touch exploration on, focus moves to the shutter as it appears.
                if (mCameraContext.getGLContext().isTouchExplorationEnabled()) {
                    mShutterButton.requestFocus();
                }
            }
            if ((views & 0x2) == 0x2 && !mDisableRecordingButton) {
                // The recording button is dimmed in attach image mode or when the call status is
                // 1; dim buttons are ignored by onTouch.
                if (mCameraContext.isAttachImageMode() || mCameraContext.getCameraSettings().getCallStatus() == 1) {
                    mRecordingButton.setDim(true);
                }
                mRecordingButton.setVisibility(0, false);
            }
            if ((views & 0x8) == 0x8 && !mDisableThumbnailButton) {
                showThumbnailButton();
            }
            if ((views & 0x20) == 0x20 && !mDisableSideQuickSetting) {
                mEasySideQuickSetting.setVisibility(0);
                registerEAM(4);
            }
            if (((views & 0x100) == 0x100)
                    & !mDisableShootingModeView) {
                mShootingModeViewGroup.setVisibility(0, false);
            }

            // When mRecordingAnimation is set, showing clears it and starts the controller layout
            // animation on the shutter, with duration and frame count from integer resources.
            if (mRecordingAnimation) {
                mRecordingAnimation = false;
                mCameraContext.getVisualInteractionProvider().startControllerLayoutAnimation(mShutterButton, null, null,
                        15,
                        2,
                        GLContext.getInteger(R.integer.animation_duration_basemenu_recording),
                        GLContext.getInteger(R.integer.num_of_recording_animation_frame));
            }
        } else { // if for cover camera
            // On a cover screen the main strip, recording and shutter buttons are hidden on every
            // call, whatever the mask.
            mEasySideQuickSetting.setVisibility(4);
            mRecordingButton.setVisibility(4, false);
            mShutterButton.setVisibility(4, false);

            if ((views & 0x40) == 0x40 && !mDisableIndicators) {
                mIndicators.setVisibility(0);
            }

            if ((views & 0x80) == 0x80 && !mDisableOverlayLayout) {
                mOverlayLayout.hideShootingModeText();
                mOverlayLayout.setVisibility(0);
            }

            if ((views & 0x8) == 0x8 && !mDisableThumbnailButton) {
                // Offset is the cover target minus the constructor position kept in
                // mThumbnailButtonX/Y, so the thumbnail lands at the cover position.
                mThumbnailButton.moveBaseLayoutAbsolute(
                        COVER_THUMBNAIL_BUTTON_POS_X - mThumbnailButtonX,
                        COVER_THUMBNAIL_BUTTON_POS_Y - mThumbnailButtonY,
                        true);
                mThumbnailButton.setRotatableForCoverCamera(false);
                showThumbnailButton();
            }

            if ((views & 0x2) == 0x2 && !mDisableRecordingButton) {
                if (Feature.COVER_CAMERA_RECORDING) {
                    mCoverCameraRecordButton.setVisibility(0, false);
                }
            }

            // Bit 0x1 brings up the cover shutter together with the close and flash buttons.
            if ((views & 0x1) == 0x1 && !mDisableShutterButton) {
                mCoverCameraShutterButton.setVisibility(0, false);
                mCoverCameraCloseButton.setVisibility(0, false);
                mCoverCameraFlashButton.setVisibility(0, false);
            }
        }
        mCameraContext.getGLContext().setDirty(true);
    }

    @Override
    public void showOneHandZoomGuide() {
    }

    @Override
    public void hideOneHandZoomGuide() {

    }

    @Override
    public boolean isOneHandZoomShowing() {
        return false;
    }

    @Override
    public void showShortcut() {
    }

    @Override
    public void hideShortcut() {
    }

    /*overriding listeners*/
    @Override
    public boolean onClick(GLView view) {
        // Each guard below rejects the click and returns false: null context or view, a capture or
        // progress wheel in progress, preview not started, recorder starting or stopping, or a
        // camera switch or its animation running.
        if (mCameraContext == null) {
            SemLog.secE(TAG, "CameraContext is null.");
            return false;
        }

        if (view == null) {
            SemLog.secE(TAG, "View is null.");
            return false;
        }

        if (mCameraContext.isCapturing() || isShutterProgressWheelVisible()) {
            SemLog.secV(TAG, "Capture is now in progress.");
            return false;
        }

        if (!mEngine.isPreviewStarted()) {
            SemLog.secV(TAG, "Preview has not started yet.");
            return false;
        }

        if (mEngine.isRecorderStarting() || mEngine.isRecorderStopping()) {
            SemLog.secV(TAG, "Recording is now in progress.");
            return false;
        }

        if (mEngine.isSwitchingCamera() || mCameraContext.getVisualInteractionProvider().isCameraSwitchingAnimationRunning()) {
            SemLog.secV(TAG, "Switch camera is now in progress.");
            return false;
        }

        Log.v(TAG, "onClick : " + view.getTag());

        // Only the thumbnail (29) and cover close (-1) tags are handled; any other tag returns
        // false.
        switch (view.getTag()) {
            case 29:
                // Waits for the picture-saving thread before checking for a thumbnail, so the
                // check runs after that wait; with no thumbnail a popup is shown and the click
                // still counts as handled.
                mEngine.waitForPictureSavingThread();
                if (!mThumbnailButton.isThumbnailExist()) {
                    mCameraContext.showNoImagePopup();
                    return true;
                }
                mCameraContext.sendBroadcastChangeSettings(29, 7201);
                mCameraContext.onLaunchGallery("quickview");
                return true;

            // Hands closing the cover camera to the CameraContext.
            case COVER_CAMERA_CLOSE:
                mCameraContext.handleCoverCameraClosed();
                return true;
        }
        return false;
    }

    /**
     * Scrolls are handled exactly like flings.
     */
    @Override
    public boolean onScrollDirection(int direction, int orientation) {
        return onFlingDirection(direction, orientation);
    }

    @Override
    public boolean onFlingDirection(int direction, int orientation) {
        // Returns true only when a camera switch was requested.
        boolean check = false;
        // Cancel touch event
        if (!mEngine.isRecording() && !isPressed(1) && !isShutterProgressWheelVisible()
                && !mCameraContext.isShutterPressed() && !mCameraContext.isCapturing()) {
            // Any fling that passes the idle checks cancels the current touch, even if no switch
            // follows.
            mCameraContext.handleTouchCancelled();
            // Camera switch by fling
            if ((direction == 2 || direction == 3) && !mCameraContext.getCameraSettings().isCoverCamera()) {
                // Only directions 2 and 3 switch camera, and never on a cover screen.
                mCameraContext.getCommandReceiver().onSwitchCameraSelect(7231);
                check = true;
            }
        }
        return check;
    }

    /* EAM item focus change */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Does nothing until onShow has created the assistant menu.
        if (mAssistantMenu != null) {
            if (hasFocus) {
                // On gaining focus, item 1 is registered only while the strip is visible (0) and
                // item 2 only while the thumbnail is; on losing focus both are unregistered.
                if (mEasySideQuickSetting != null && mEasySideQuickSetting.getVisibility() == 0) {
                    mAssistantMenu.registerItem(mEAMSwitchCameraReceiver, 1);
                }
                if (mThumbnailButton != null && mThumbnailButton.getVisibility() == 0) {
                    mAssistantMenu.registerItem(mEAMGalleryReceiver, 2);
                }
            } else {
                mAssistantMenu.unregisterItem(mEAMGalleryReceiver, 2);
                mAssistantMenu.unregisterItem(mEAMSwitchCameraReceiver, 1);
            }
        }
    }

    /*overriding animation listeners*/
    @Override
    protected void onShowAnimationStart(Animation animation) {
    }

    /**
     * Attaches the overlay layout as autofocus listener and registers for gestures; both are
     * undone in onHide.
     */
    @Override
    protected void onShow() {
        mCameraContext.setAfListener(mOverlayLayout);
        mCameraGestureManager.registerGestureEventListener(this);
        // A dim shutter sends focus to the recording button; otherwise the shutter gets focus only
        // when touch exploration is off.
        if (mShutterButton.isDim()) {
            mRecordingButton.requestFocus();
        } else if (mCameraContext.getGLContext() != null && !mCameraContext.getGLContext().isTouchExplorationEnabled()) {
            mShutterButton.requestFocus();
        }
        // Creates the assistant menu once, when the system setting "assistant_menu" equals 1 and
        // none exists yet.
        if (Settings.System.getInt(mCameraContext.getContext().getContentResolver(), "assistant_menu", 0) == 1 && mAssistantMenu == null) {
            mAssistantMenu = new EnhancedAssistant(mCameraContext, mEngine);
        }
    }

    @Override
    protected void onShowAnimationEnd(Animation animation) {
    }

    @Override
    protected void onHideAnimationStart(Animation animation) {
    }

    /**
     * Undoes onShow: removes the autofocus and gesture listeners, then releases the assistant
     * menu.
     */
    @Override
    protected void onHide() {
        mCameraContext.setAfListener(null);
        mCameraGestureManager.unregisterGestureEventListener(this);

        // Unregisters both items before dropping the assistant, so onShow can create a fresh one.
        if (mAssistantMenu != null) {
            mAssistantMenu.unregisterItem(mEAMGalleryReceiver, 2);
            mAssistantMenu.unregisterItem(mEAMSwitchCameraReceiver, 1);
            mAssistantMenu = null;
        }

        // Ends the shutter progress wheel when isVisible() returns 0, then hides the overlay help
        // without the flag passed as false.
        if (mShutterProgressWheel.isVisible() == 0) {
            endShutterProgressWheel();
        }

        mOverlayHelp.hideHelp(false);
    }

    @Override
    protected void onHideAnimationEnd(Animation animation) {
    }

    @Override
    public void hideCaptureProgressText() {
    }

    @Override
    public void showCaptureProgressText() {
    }

    /**
     * Every touch first collapses any open menu, whether or not this method then handles it.
     */
    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        mMenuManager.collapseMenu();
        switch (view.getTag()) {
            // Shutter tag: on a cover screen the event is fed to the cover shutter, otherwise to
            // the main shutter, and only a consumed event is mapped to the camera key. The dim
            // check reads the main shutter in both cases.
            case 32:
                // main shutter button
                if (!mShutterButton.isDim() && (mCameraContext.getCameraSettings().isCoverCamera() ? mCoverCameraShutterButton.onTouchEvent(event)
                        : mShutterButton.onTouchEvent(event))) {
                    // Down, up and cancel become key down, key up and key cancel for the camera
                    // key; other actions such as move fall through and return false.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mCameraContext.onKeyDown(KeyEvent.KEYCODE_CAMERA, null);
                            return true;

                        case MotionEvent.ACTION_UP:
                            mCameraContext.onKeyUp(KeyEvent.KEYCODE_CAMERA, null);
                            return true;

                        case MotionEvent.ACTION_CANCEL:
                            mCameraContext.handleKeyCancelled(KeyEvent.KEYCODE_CAMERA);
                            return true;
                    }
                }
                break;

            case 65:
                // recording button
                if (!mRecordingButton.isDim()) {
                    // Record tag: the same down, up and cancel mapping using the media record key,
                    // skipped while the button is dim.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mCameraContext.onKeyDown(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                            return true;

                        case MotionEvent.ACTION_UP:
                            mCameraContext.onKeyUp(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                            return true;

                        case MotionEvent.ACTION_CANCEL:
                            mCameraContext.handleKeyCancelled(KeyEvent.KEYCODE_MEDIA_RECORD);
                            return true;
                    }
                }
                break;

        }
        return false;
    }

    /**
     * Call back listener for hardware key.
     */
    @Override
    protected boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the overlay help is showing it gets the key first; only keys it does not consume
        // reach the parent.
        if (mOverlayHelp.isShowing() && mOverlayHelp.onKeyDownEvent(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same precedence as onKeyDown: a showing overlay help sees key-up events before the
        // parent.
        if (mOverlayHelp.isShowing() && mOverlayHelp.onKeyUpEvent(keyCode, event)) {
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(GLView view, KeyEvent event) {
        // Centre or enter on the shutter (tag 32, or the cover shutter when it exists) sends
        // camera key down; the original event is passed on only when Feature.KEYPAD is set.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                && (view.getTag() == 32 || mCoverCameraShutterButton != null && view.equals(mCoverCameraShutterButton))) {
            if (Feature.KEYPAD) {
                if (mCameraContext != null) {
                    mCameraContext.onKeyDown(KeyEvent.KEYCODE_CAMERA, event);
                }
            } else {
                if (mCameraContext != null) {
                    mCameraContext.onKeyDown(KeyEvent.KEYCODE_CAMERA, null);
                }
            }
            return true;
        } else if ((event.getKeyCode() != KeyEvent.KEYCODE_DPAD_CENTER && event.getKeyCode() != KeyEvent.KEYCODE_ENTER)
                || !(view.equals(mRecordingButton)
                || mCoverCameraRecordButton != null && view.equals(mCoverCameraRecordButton)
                || view.getTag() == 400)) {
            // Any other key, or a view that is not the recording button, cover record button or
            // tag 400, is left unhandled.
            return false;
        }

        // Only the first press of a held key starts recording; repeats are still consumed by
        // returning true.
        if (event.getRepeatCount() <= 0 && mCameraContext != null) {
            mCameraContext.onKeyDown(KeyEvent.KEYCODE_MEDIA_RECORD, null);
        }

        return true;
    }

    @Override
    public boolean onKeyUp(GLView view, KeyEvent event) {
        // A null view or a key other than centre or enter returns false, so only those two keys
        // reach the handlers below.
        if (view == null) {
            return false;
        }
        if ((event.getKeyCode() != KeyEvent.KEYCODE_DPAD_CENTER && event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
            return false;
        }

        // Mirrors onKeyDown for the shutter: camera key up, with the event passed on only under
        // Feature.KEYPAD.
        if (view.getTag() == 32 || mCoverCameraShutterButton != null && view.equals(mCoverCameraShutterButton)) {
            if (mCameraContext != null) {
                if (Feature.KEYPAD) {
                    mCameraContext.onKeyUp(KeyEvent.KEYCODE_CAMERA, event);
                } else {
                    mCameraContext.onKeyUp(KeyEvent.KEYCODE_CAMERA, null);
                }
            }
        } else if (view.equals(mRecordingButton)
                || mCoverCameraRecordButton != null && view.equals(mCoverCameraRecordButton)
                || view.getTag() == 400) {
            if (mCameraContext != null) {
                mCameraContext.onKeyUp(KeyEvent.KEYCODE_MEDIA_RECORD, null);
            }
        } else {
            // Views other than the shutters and record buttons are not handled.
            return false;
        }

        return true;
    }

    // visual interaction for animation panel
    @Override
    protected void makeBaseMenuVIAnimation() {
    }

    /**
     * Delegates to the parent while holding this menu's lock.
     */
    @Override
    protected synchronized void setShootingModeView(GLViewGroup shootingModeView, GLViewGroup controllerShootingModeView) {
        super.setShootingModeView(shootingModeView, controllerShootingModeView);
    }
}
