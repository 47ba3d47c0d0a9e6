/*
 * Builds a beauty menu for the GL camera UI: a vertical list of beauty items, a level slider with
 * a numeric label, and a distortion help text, all kept in step with camera settings. The adapter
 * builds one ModeItem per command id on first request and caches it. Slider step changes go
 * through updateLevel to the activity, and the label then shows the level read back from settings.
 * Settings-change callbacks for ids 115 and 128 refresh the slider or show and hide the help text,
 * which a delayed runnable hides again. The constructor registers the menu as a settings observer
 * and clear() unregisters it.
 */
package com.sec.android.app.camera.layout.gl;

import android.speech.tts.TextToSpeech;
import android.util.SparseArray;
import android.util.secutil.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraResolution;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.menucommand.MenuCommand;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.ModeItem;
import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLList;
import com.samsung.android.glview.GLSlider;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;

public class BeautyListMenu extends MenuBase implements CameraSettings.OnCameraSettingsChangedObserver,
        GLView.AnimationEventListener, GLView.OrientationChangeListener {
    private static final String TAG = "BeautyListMenu";

    /**
     * Each dimension is read once when the class loads; the float fields are first cast to int, so
     * any fractional pixel part is dropped.
     */
    private static final int SCREEN_HEIGHT = (int) GLContext.getDimension(R.dimen.screen_height);
    private static final float MENU_WIDTH = (int) GLContext.getDimension(R.dimen.beauty_sub_menu_group_width);
    private static final float MENU_BG_WIDTH = (int) GLContext.getDimension(R.dimen.beauty_sub_menu_group_bg_width);
    private static final float MENU_POS_X = (int) GLContext.getDimension(R.dimen.beauty_sub_menu_pos_x);
    private static final int BEAUTY_ITEM_WIDTH = (int) GLContext.getDimension(R.dimen.beauty_item_width);
    private static final int BEAUTY_ITEM_HEIGHT = (int) GLContext.getDimension(R.dimen.beauty_item_height);
    private static final int SLIDER_GROUP_POS_X = (int) GLContext.getDimension(R.dimen.beauty_slider_group_pos_x);
    private static final int SLIDER_GROUP_POS_Y = (int) GLContext.getDimension(R.dimen.beauty_slider_group_pos_y);
    private static final int SLIDER_GROUP_WIDTH = (int) GLContext.getDimension(R.dimen.beauty_slider_group_width);
    private static final int SLIDER_POS_X = (int) GLContext.getDimension(R.dimen.beauty_slider_pos_x);
    private static final int SLIDER_POS_Y = (int) GLContext.getDimension(R.dimen.beauty_slider_pos_y);
    private static final int SLIDER_WIDTH = (int) GLContext.getDimension(R.dimen.beauty_slider_width);
    private static final int SLIDER_HEIGHT = (int) GLContext.getDimension(R.dimen.beauty_slider_height);
    private static final int SLIDER_LEVEL_TEXT_POS_Y = (int) GLContext
            .getDimension(R.dimen.beauty_slider_level_text_pos_y);
    private static final int SLIDER_LEVEL_TEXT_SIZE = (int) GLContext
            .getDimension(R.dimen.beauty_slider_level_text_size);
    private static final int SLIDER_LEVEL_TEXT_COLOR = GLContext.getColor(R.color.default_white_color);
    private static final int SLIDER_LEVEL_TEXT_STROKE_WIDTH = (int) GLContext
            .getInteger(R.integer.beauty_level_text_stroke_width);
    private static final int SLIDER_LEVEL_TEXT_STROKE_COLOR = GLContext.getColor(R.color.mode_background_color);
    private static final int SLIDEBAR_TOUCH_AREA_WIDTH = (int) GLContext
            .getDimension(R.dimen.beauty_slider_touch_area_width);
    private static final int SLIDEBAR_TOUCH_AREA_HEIGHT = (int) GLContext
            .getDimension(R.dimen.beauty_slider_touch_area_height);

    private static final float HELP_TEXT_WIDTH = GLContext.getDimension(R.dimen.distortion_helptext_width);
    private static final float HELP_TEXT_WIDTH_VERITCAL = GLContext
            .getDimension(R.dimen.distortion_helptext_width_vertical);
    private static final float HELP_TEXT_HEIGHT = GLContext.getDimension(R.dimen.distortion_helptext_height);
    private static final float HELP_TEXT_HEIGHT_VERITCAL = GLContext
            .getDimension(R.dimen.distortion_helptext_height_vertical);
    private static final float HELP_TEXT_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.distortion_helptext_bottom_margin);
    /**
     * Centers the horizontal help text: screen width minus text width, halved; a 1080 screen and a
     * 600 text width give 240.
     */
    private static final float HELP_TEXT_POS_X = (GLContext.getDimension(R.dimen.screen_width) - HELP_TEXT_WIDTH) / 2;
    /**
     * Puts the help text's bottom edge HELP_TEXT_BOTTOM_MARGIN above the screen's bottom edge.
     */
    private static final float HELP_TEXT_POS_Y = GLContext.getDimension(R.dimen.screen_height) - HELP_TEXT_HEIGHT
            - HELP_TEXT_BOTTOM_MARGIN;
    private static final float HELP_TEXT_SIZE = GLContext.getInteger(R.integer.capture_help_text_size);
    private static final int HELP_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.strong_stroke_width);
    /**
     * A resource value of 1 turns the shadow on; any other value turns it off.
     */
    private static final boolean HELP_TEXT_SET_SHADOW = GLContext.getInteger(R.integer.help_text_set_shadow) == 1 ? true
            : false;
    private static final int INDICATOR_TEXT_STROKE_COLOR = GLContext.getColor(R.color.default_text_stroke_color);
    /**
     * Delay in milliseconds before mHideDistortionText runs after the help text is shown.
     */
    private final static int HELPTEXT_TIMEOUT = 7000; // 7sec
    private final static int RATIO_4_3_MARGIN = (int) GLContext
            .getDimension(R.dimen.baseindicator_shootingmode_4_3_ratio_margin);

    private MenuResourceBase mResource;

    private GLViewGroup mMenuGroup;
    private GLList mList;
    private GLViewGroup mListGroup;

    private GLViewGroup mSliderGroup;
    private GLSlider mSlider;
    private GLText mLevelText;

    private static final int NUM_OF_BEAUTY_ITEM = GLContext.getInteger(R.integer.num_of_beauty_item);
    /**
     * Item height times item count; five items of 100 give 500. Used as the height of the list
     * background, the list and the slider group.
     */
    private static final float MENU_HEIGHT = (BEAUTY_ITEM_HEIGHT * NUM_OF_BEAUTY_ITEM);

    private GLText mDistortionHelpText;
    /**
     * Set by the timeout runnable; while true, hideDistortionHelpText does nothing, and only
     * showDistortionHelpText resets it.
     */
    private boolean mIsDistortionTextHidedByTimeOut = false;

    /**
     * Serves mList and is also called directly by getCurrentSelectedIndex and
     * onCameraSettingsChanged to look up items.
     */
    private GLAbsList.Adapter mAdapter = new MenuAdapter();

    /**
     * Keyed by command id, so each command gets one ModeItem that later getView calls reuse;
     * emptied in clear().
     */
    private SparseArray<ModeItem> mItemList = new SparseArray<ModeItem>();

    private class MenuAdapter implements GLAbsList.Adapter {

        @Override
        public void reset() {

        }

        @Override
        public int getCount() {

            // The item count comes straight from the menu resource, so the list grows or shrinks
            // with it.
            return mResource.getNumberOfItems();
        }

        @Override
        public GLView getView(int position, GLView convertView) {

            GLView view;

            // With no view to recycle, the cache is checked first and a new item is built only
            // when the command id has none yet.
            if (convertView == null) {
                MenuResourceBundle itemData = mResource.getItem(position);
                view = mItemList.get(itemData.getCommandId());

                if (view == null) {
                    // When no command is built, view stays null and null is returned; callers such
                    // as getCurrentSelectedIndex check for that.
                    MenuCommand command = CommandBuilder.buildCommand(itemData.getCommandId(), mActivityContext,
                            getParentViewGroup(), mMenuResourceDepot);

                    if (command != null) {
                        command.setZOrder(getZorder() + 1);
                        // Command id 3903 gets a ModeItem built with 5 as its last argument and a
                        // toggle update of 128; every other id is built with 4.
                        if (itemData.getCommandId() == 3903) {
                            view = new ModeItem(mActivityContext, 0, 0, BEAUTY_ITEM_WIDTH, BEAUTY_ITEM_HEIGHT,
                                    itemData, command, 5);
                            ((ModeItem) view).updateToggleButton(128);
                        } else {
                            view = new ModeItem(mActivityContext, 0, 0, BEAUTY_ITEM_WIDTH, BEAUTY_ITEM_HEIGHT,
                                    itemData, command, 4);
                        }
                        ((ModeItem) view).setTouchListener(mList);
                        view.setRotatable(true);
                        view.setCenterPivot(true);
                        mItemList.put(itemData.getCommandId(), (ModeItem) view);
                    }
                }
            } else {
                // A recycled view is returned unchanged, without being rebound to the item at this
                // position.
                view = convertView;
            }

            return view;

        }

    }

    public BeautyListMenu(Camera activityContext, int menuId, GLViewGroup parentGroup, MenuResourceBase resources,
            MenuResourceDepot resDepot, int defaultZorder, int animDirection) {

        super(activityContext, menuId, parentGroup, resDepot, defaultZorder, true);

        mResource = resources;

        // Centers the menu vertically: a 1920 screen and a 500 menu give a top of 710.
        mMenuGroup = new GLViewGroup(activityContext.getGLContext(), MENU_POS_X, (SCREEN_HEIGHT - MENU_HEIGHT) / 2,
                MENU_WIDTH, SCREEN_HEIGHT);

        mListGroup = new GLViewGroup(activityContext.getGLContext(), 0, 0, MENU_BG_WIDTH, MENU_HEIGHT);
        mListGroup.setNinePatchBackground(R.drawable.camera_dialog_bg);
        // The help text starts empty and invisible; only showDistortionHelpText fills it in and
        // shows it.
        mDistortionHelpText = new GLText(mActivityContext.getGLContext(), HELP_TEXT_POS_X, HELP_TEXT_POS_Y,
                HELP_TEXT_WIDTH, HELP_TEXT_HEIGHT, "", HELP_TEXT_SIZE);
        mDistortionHelpText.setShadowVisibility(HELP_TEXT_SET_SHADOW);
        mDistortionHelpText.setRotatable(true);
        mDistortionHelpText.setVisibility(GLView.INVISIBLE);
        mDistortionHelpText.setAlign(2, 2);
        mDistortionHelpText.setStroke(true, HELP_TEXT_STROKE_WIDTH, INDICATOR_TEXT_STROKE_COLOR);
        // On wide-ratio screens with a resolution that is neither wide nor square, the help text
        // moves left by RATIO_4_3_MARGIN in orientations 0 and 2.
        int ratio_margin =0;
        if(Util.isDeviceScreenWideRatio()){
            if (!CameraResolution.isWideResolution(mActivityContext.getCameraSettings().getCameraResolution()) &&
                    !CameraResolution.isSquareResolution(mActivityContext.getCameraSettings().getCameraResolution())){
                ratio_margin = RATIO_4_3_MARGIN;
            }
        }
        // Sets a left-top point for each of orientations 0 to 3. Index 2 is the opposite corner of
        // the box used by index 0. Indexes 1 and 3 place the text just right of the menu
        // background, using the vertical sizes, and are opposite corners of each other.
        mDistortionHelpText.setLeftTop(0,HELP_TEXT_POS_X - ratio_margin, HELP_TEXT_POS_Y);
        mDistortionHelpText.setLeftTop(1,MENU_POS_X + MENU_BG_WIDTH + HELP_TEXT_BOTTOM_MARGIN + HELP_TEXT_HEIGHT_VERITCAL, (SCREEN_HEIGHT -HELP_TEXT_WIDTH_VERITCAL) / 2);
        mDistortionHelpText.setLeftTop(2,HELP_TEXT_WIDTH + HELP_TEXT_POS_X - ratio_margin, SCREEN_HEIGHT -HELP_TEXT_BOTTOM_MARGIN);
        mDistortionHelpText.setLeftTop(3,MENU_POS_X + MENU_BG_WIDTH + HELP_TEXT_BOTTOM_MARGIN, (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERITCAL) / 2);
        // onOrientationChanged resizes the text to match the box chosen for the new orientation.
        mDistortionHelpText.setOrientationChangeListener(this);
        mDistortionHelpText.setOrientation(GLContext.getLastOrientation());
        mMenuGroup.addView(mListGroup);

        mList = new GLList(activityContext.getGLContext(), 0, 0, BEAUTY_ITEM_WIDTH, BEAUTY_ITEM_HEIGHT
                * NUM_OF_BEAUTY_ITEM);
        mList.setAdapter(mAdapter);

        mList.setInternalFocus(false);
        mMenuGroup.addView(mList);

        // The slider group is added to mMenuGroup after the list background and the list.
        initSliderMenu();

        addView(mMenuGroup);
        addView(mDistortionHelpText);

        // The menu starts hidden. The animation listener lets onAnimationEnd fade the anchor in,
        // and the observer registration is undone in clear().
        getMenuViewGroup().setVisibility(GLView.INVISIBLE);
        getMenuViewGroup().setAnimationEventListener(this);
        mActivityContext.getCameraSettings().registerCameraSettingsChangedObserver(this);
    }

    private void initSliderMenu() {

        mSliderGroup = new GLViewGroup(mActivityContext.getGLContext(), SLIDER_GROUP_POS_X, SLIDER_GROUP_POS_Y,
                SLIDER_GROUP_WIDTH, MENU_HEIGHT);

        // Uses the pro-mode progress bar background; the slider starts invisible until
        // refreshSlider shows it.
        mSlider = new GLSlider(mActivityContext.getGLContext(), SLIDER_POS_X, SLIDER_POS_Y, SLIDER_WIDTH, SLIDER_HEIGHT,
                R.drawable.camera_pro_mode_progress_bar_bg, 9, true);

        mSlider.setTitle(GLContext.getString(R.string.SM_BEAUTY));

        // Each step change first applies the level, then speaks the slider title and level when a
        // screen reader is active.
        mSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {

            @Override
            public void onStepChanged(int level) {
                updateLevel(level);
                getTtsString();
            }
        });

        mSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
        mSlider.expandTouchAreaFromCenter(SLIDEBAR_TOUCH_AREA_WIDTH, SLIDEBAR_TOUCH_AREA_HEIGHT);
        mSlider.setClickable(true);

        mSlider.setClipping(false);
        mSlider.setVisibility(GLView.INVISIBLE);
        mSliderGroup.addView(mSlider);

        // The label is square, SLIDER_GROUP_WIDTH on each side, and stays empty until
        // refreshSlider or updateLevel sets a number.
        mLevelText = new GLText(mActivityContext.getGLContext(), 0, SLIDER_LEVEL_TEXT_POS_Y, SLIDER_GROUP_WIDTH,
                SLIDER_GROUP_WIDTH,
                "", SLIDER_LEVEL_TEXT_SIZE, SLIDER_LEVEL_TEXT_COLOR, false);

        mLevelText.setAlign(2, 2);
        mLevelText.setStroke(true, SLIDER_LEVEL_TEXT_STROKE_WIDTH, SLIDER_LEVEL_TEXT_STROKE_COLOR);
        mLevelText.setRotatable(true);
        mLevelText.setCenterPivot(true);
        mLevelText.setRotateAnimation(true);

        mSliderGroup.addView(mLevelText);
        mSliderGroup.setClipping(false);
        mMenuGroup.addView(mSliderGroup);

    }

    /**
     * Empties the item cache and stops settings callbacks before the base class clears its views.
     */
    public void clear() {

        if (mItemList != null) {
            mItemList.clear();
        }
        mActivityContext.getCameraSettings().unregisterCameraSettingsChangedObserver(this);
        super.clear();
    }

    /**
     * Syncs the slider to the current beauty mode and its stored level before the base class shows
     * the menu.
     */
    protected void onShow() {
        refreshSlider(mActivityContext.getCameraSettings().getBeautyMode());
        super.onShow();
    }

    /**
     * Hides the anchor and the help text along with the menu.
     */
    protected void onHide() {

        if (mAnchor != null) {
            mAnchor.setVisibility(GLView.INVISIBLE);
        }
        hideDistortionHelpText();
        super.onHide();
    }

    public boolean onAnimationStart(GLView target, Animation anim) {

        return false;
    }

    /**
     * Fades the anchor in when the menu is still active after its animation; returning false
     * leaves the event to other handlers.
     */
    public boolean onAnimationEnd(GLView target, Animation anim) {

        if (isActive() == true) {
            if (mAnchor != null) {
                mAnchor.setVisibility(GLView.VISIBLE);
                mAnchor.setAnimation(AnimationUtil.getAlphaOnAnimation());
            }

        }
        return false;
    }

    /**
     * Every touch is consumed, and lifting the finger anywhere closes the menu through the back
     * handling.
     */
    public boolean onActivityTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            mActivityContext.processBack();
        }
        return true;
    }

    /**
     * Clears the base menu's thumbnail-list flag, then closes this menu the same way the back key
     * does.
     */
    public void onPause() {
        mActivityContext.getCameraBaseMenu().mIsThumbnailListMenuOpen = false;
        mActivityContext.processBack();
    }

    /**
     * getView with a null view returns each cached item or builds it. The loop returns the first
     * selected index. When nothing is selected or the list is empty it returns 0, which looks the
     * same as selecting the first item.
     */
    public int getCurrentSelectedIndex() {

        int result = 0;

        for (int i = 0; i < mAdapter.getCount(); i++) {
            ModeItem view = (ModeItem) mAdapter.getView(i, null);
            if (view != null && view.isSelected()) {
                result = i;
                break;
            }
        }

        return result;
    }

    /**
     * Mode 0 sets the beauty level, mode 2 the slim-face level with broadcast 110, and mode 1 the
     * eye-enlarge level with broadcast 111. The label then shows the value read back from
     * settings, which is not necessarily the raw slider step. Any other mode does nothing.
     */
    private void updateLevel(int level) {

        if (mActivityContext == null) {
            Log.secE(TAG, "mActivityContext is null, so return");
            return;
        }

        switch (mActivityContext.getCameraSettings().getBeautyMode()) {
            case 0:
                mActivityContext.onBeautyLevelMenuSelect(level);
                mLevelText.setText(String.format("%d", mActivityContext.getCameraSettings().getBeautyLevel()));
                break;

            case 2:
                mActivityContext.onSlimFaceLevelMenuSelect(level);
                mActivityContext.sendBroadcastChangeSettings(110, Integer.toString(level));
                mLevelText.setText(String.format("%d", mActivityContext.getCameraSettings().getSlimFaceLevel()));
                break;
            case 1:
                mActivityContext.onEyeEnlargeLevelMenuSelect(level);
                mActivityContext.sendBroadcastChangeSettings(111, Integer.toString(level));
                mLevelText.setText(String.format("%d", mActivityContext.getCameraSettings().getEyeEnlargeLevel()));
                break;
            default:
                break;
        }

    }

    /**
     * Mode 3 hides the whole slider group. Any other mode shows the slider and label at the stored
     * level; modes without a level in getCurrentStep show step 0.
     */
    private void refreshSlider(int mode) {

        int currentStep = 0;

        // beauty mode 3 has no level slider
        if (mode != 3) {
            mSliderGroup.setVisibility(GLView.VISIBLE);
            mSlider.setVisibility(GLView.VISIBLE);
            currentStep = getCurrentStep(mode);
            mSlider.setCurrentStep(currentStep);
            mLevelText.setVisibility(GLView.VISIBLE);
            mLevelText.setText(String.format("%d", currentStep));
        } else {
            mSliderGroup.setVisibility(GLView.INVISIBLE);
        }
    }

    /**
     * Maps the mode to its stored level in settings: 0 beauty, 2 slim face, 1 eye enlarge. Other
     * modes, or a missing activity, give 0.
     */
    private int getCurrentStep(int mode) {

        int currentStep = 0;

        if (mActivityContext == null) {
            Log.secE(TAG, "mActivityContext is null, so return");
            return currentStep;
        }

        switch (mode) {
            case 0:
                currentStep = mActivityContext.getCameraSettings().getBeautyLevel();
                break;
            case 2:
                currentStep = mActivityContext.getCameraSettings().getSlimFaceLevel();
                break;
            case 1:
                currentStep = mActivityContext.getCameraSettings().getEyeEnlargeLevel();
                break;
            default:
                break;
        }
        return currentStep;
    }

    @Override
    public void onCameraSettingsChanged(int cmdId, int updatedData) {

        if (cmdId == 115) {
            refreshSlider(updatedData);
            hideDistortionHelpText();
        } else if (cmdId == 128) {
            // The selected index falls back to 0, so with no selection the first item is the one
            // checked.
            ModeItem view = (ModeItem) mAdapter.getView(getCurrentSelectedIndex(), null);
            if (view != null && view.getCommandId() == 3903) {
                // The text is hidden first, so it reappears only when updatedData is 1; any other
                // value leaves it hidden.
                hideDistortionHelpText();
                if(updatedData == 1) {
                    if(mActivityContext != null){
                        showDistortionHelpText(mActivityContext.getResources().getString(R.string.distortion_guide));
                    }
                }
            }
        }
    }

    /**
     * Sets the text, clears the timeout flag and shows it. Removing the pending runnable before
     * posting keeps only one hide queued, so repeated calls hide the text 7000 ms after the last
     * call.
     */
    public void showDistortionHelpText(String msg) {

        if (mDistortionHelpText != null) {
            mDistortionHelpText.setText(msg);
        }
        mIsDistortionTextHidedByTimeOut = false;
        if (mActivityContext != null && mDistortionHelpText != null) {
            mDistortionHelpText.setVisibility(GLView.VISIBLE);
        }

        if (mActivityContext != null) {
            mActivityContext.getMainHandler().removeCallbacks(mHideDistortionText);
            mActivityContext.getMainHandler().postDelayed(mHideDistortionText, HELPTEXT_TIMEOUT);
        }
    }

    /**
     * Does nothing once the timeout has already hidden the text; in that case the text is already
     * invisible.
     */
    public void hideDistortionHelpText() {

        if (!mIsDistortionTextHidedByTimeOut) {
            if (mDistortionHelpText != null) {
                mDistortionHelpText.setVisibility(GLView.INVISIBLE);
            }
        }
    }

    /**
     * Hides the text, then sets the flag, so the hide still runs because the flag is set only
     * afterwards.
     */
    private final Runnable mHideDistortionText = new Runnable() {

        @Override
        public void run() {

            hideDistortionHelpText();
            mIsDistortionTextHidedByTimeOut = true;
        }
    };
    /**
     * Runs only when the GL context exists and both the screen reader and TalkBack are active. The
     * title and seek-control phrase flush the speech queue, and the level text is queued after
     * them.
     */
    private void getTtsString(){
        if(mActivityContext.getGLContext() != null && Util.isScreenReaderActive(mActivityContext) && Util.isTalkBackServiceActive(mActivityContext)){
            mActivityContext.getGLContext().getTts().speak(mSlider.getTitle()+GLContext.getString(R.string.SEEK_CONTROL),TextToSpeech.QUEUE_FLUSH,null);
            mActivityContext.getGLContext().getTts().speak(mLevelText.getText(),TextToSpeech.QUEUE_ADD,null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if ((keyCode == KeyEvent.KEYCODE_CAMERA && mActivityContext.getCameraSettings().getVolumeKeyAs() == 1)
                || (keyCode == KeyEvent.KEYCODE_MEDIA_RECORD && mActivityContext.getCameraSettings().getVolumeKeyAs() == 2)) {
            result = true;
        }
        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_CAMERA && mActivityContext.getCameraSettings().getVolumeKeyAs() == 1)
                || (keyCode == KeyEvent.KEYCODE_MEDIA_RECORD && mActivityContext.getCameraSettings().getVolumeKeyAs() == 2)) {
            mActivityContext.processBack();
            return true;
        }
        return false;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        switch (mDistortionHelpText.getOrientation()) {
            case 0:
            case 2:
                mDistortionHelpText.setSize(HELP_TEXT_WIDTH, HELP_TEXT_HEIGHT);
                break;
            case 1:
            case 3:
                mDistortionHelpText.setSize(HELP_TEXT_WIDTH_VERITCAL, HELP_TEXT_HEIGHT_VERITCAL);
                break;
        }
    }
}
