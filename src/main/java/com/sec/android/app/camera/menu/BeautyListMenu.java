/*
 * Builds and runs a camera beauty menu: a column of beauty items, a level slider, and extra
 * sliders for spot light position and skin colour, plus a help text that hides itself after a
 * delay. The constructor lays out the views in a set order, and refreshSlider later chooses which
 * sliders to show from the current beauty mode (0, 1, 2, 3 or 4). Slider moves are written
 * straight into CameraSettings. Setting changes for keys 129 and 113 and the local broadcast both
 * feed back into refreshSlider. One delayed handler message hides the menu when nothing is touched
 * for a while, and each touch, step change or setting change restarts that countdown.
 */
package com.sec.android.app.camera.menu;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;

import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLGridList;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLSlider;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.util.ContextProviderUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.BeautyItem;
import com.sec.android.app.camera.widget.gl.DividedSlider;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Receives setting changes for keys 129 and 113, orientation changes of the help text, and touch
 * events from its sliders. The constructor registers the setting listeners and clear() removes
 * them. onShow and onHide register and unregister the local broadcast receiver.
 */
public class BeautyListMenu extends AbstractMenu implements CameraSettings.CameraSettingChangedListener, GLView.OrientationChangeListener, GLView.TouchListener {
    private static final String TAG = "BeautyListMenu";

    /**
     * Delay in milliseconds before mHideShapeCorrectionText runs after showShapeCorrectionHelpText
     * posts it.
     */
    private final static int HELP_TEXT_TIMEOUT = 7000;
    /**
     * The Message.what value used for the only message BeautySliderHandler handles.
     */
    private final static int HIDE_SLIDER_TIME_OUT_MSG = 0;
    /**
     * Idle time in milliseconds before the posted message hides the menu. restartSliderMenuTimer
     * pushes it back by this full amount on each call.
     */
    private static final long HIDE_TIME_INTERVAL = 6000;

    private MenuResourceBase mResource;

    /**
     * Instance fields like these are filled after the superclass constructor returns and before
     * the constructor body runs, so the body can use them all.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixelsExceptNavigation();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();

    private final float BEAUTY_MENU_WIDTH = GLContext.getDimension(R.dimen.beauty_sub_menu_group_width);
    private final float BEAUTY_MENU_HEIGHT = SCREEN_HEIGHT;
    /**
     * Despite its name, this is used as a horizontal offset: the item group's x is SCREEN_WIDTH
     * minus this value minus BEAUTY_ITEM_HEIGHT.
     */
    private final float BEAUTY_MENU_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.basemenu_group_width);
    private final float BEAUTY_MENU_SIDE_MARGIN = GLContext.getDimension(R.dimen.beauty_menu_side_margin);
    private final float BEAUTY_ITEM_WIDTH = GLContext.getDimension(R.dimen.beauty_item_width);
    private final float BEAUTY_ITEM_HEIGHT = GLContext.getDimension(R.dimen.beauty_item_height);

    private final int INDICATOR_TEXT_STROKE_COLOR = GLContext.getColor(R.color.default_text_stroke_color);

    private final float HELP_TEXT_BOTTOM_LANDSCAPE_MARGIN = GLContext.getDimension(R.dimen.shape_correction_helptext_bottom_landscape_margin);
    private final float HELP_TEXT_BOTTOM_PORTRAIT_MARGIN = GLContext.getDimension(R.dimen.shape_correction_helptext_bottom_portrait_margin);
    private final float HELP_TEXT_BOTTOM_PORTRAIT_MARGIN_FOR_MOBILE_KEYBOARD = GLContext.getDimension(R.dimen.shape_correction_helptext_bottom_portrait_margin_for_mobile_keyboard);
    private final float HELP_TEXT_WIDTH_VERTICAL = GLContext.getDimension(R.dimen.shape_correction_helptext_width_vertical);
    private final float HELP_TEXT_HEIGHT = GLContext.getDimension(R.dimen.shape_correction_helptext_height);
    private final float HELP_TEXT_HEIGHT_VERTICAL = GLContext.getDimension(R.dimen.shape_correction_helptext_height_vertical);
    private final float HELP_TEXT_SIZE = GLContext.getDimension(R.dimen.capture_help_text_size_small);
    private final int HELP_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.default_stroke_width);
    private final boolean HELP_TEXT_SET_SHADOW = (GLContext.getInteger(R.integer.help_text_set_shadow) == 1) ? true : false;
    private final float HELP_TEXT_MARGIN_FOR_MOBILE_KEYBOARD = GLContext.getDimension(R.dimen.shape_correction_helptext_margin_for_mobile_keyboard);
    private final float BEAUTY_MENU_BASEMENU_MARGIN_FOR_MOBILE_KEYBOARD = GLContext.getDimension(R.dimen.basemenu_group_width_multiwindow);
    /**
     * X position of the item group when the camera uses a keyboard cover. For example, with a
     * screen width of 2000, a margin of 150, a pos-x of 40 and a menu width of 200, the result is
     * 2000 - 150 - 40 - 200 = 1610.
     */
    private final float MENU_POS_X_FOR_MOBILE_KEYBOARD = SCREEN_WIDTH
                                                                                            - BEAUTY_MENU_BASEMENU_MARGIN_FOR_MOBILE_KEYBOARD
                                                                                            - GLContext.getDimension(R.dimen.beauty_sub_menu_pos_x)
                                                                                            - BEAUTY_MENU_WIDTH;
    private final float BEAUTY_ITEM_POS_X = GLContext.getDimension(R.dimen.beauty_sub_menu_pos_x);

    private final float BEAUTY_SLIDER_SPACE = GLContext.getDimension(R.dimen.beauty_slider_space);
    private final float BEAUTY_SPOTLIGHT_SLIDER_SPACE = GLContext.getDimension(R.dimen.beauty_spotlight_slider_space);
    private final float BEAUTY_SLIDER_TEXT_WIDTH = GLContext.getDimension(R.dimen.beauty_slider_level_text_width);
    private final float BEAUTY_SLIDER_TEXT_MARGIN = GLContext.getDimension(R.dimen.beauty_slider_text_margin);
    private final float BEAUTY_SLIDER_GROUP_WIDTH = GLContext.getDimension(R.dimen.beauty_slider_group_width);
    private final float BEAUTY_SLIDER_WIDTH = GLContext.getDimension(R.dimen.beauty_slider_width);
    private final float BEAUTY_SLIDER_HEIGHT = GLContext.getDimension(R.dimen.beauty_slider_height);
    private final float SLIDEBAR_TOUCH_AREA_WIDTH = GLContext.getDimension(R.dimen.beauty_slider_touch_area_width);
    private final float SLIDEBAR_TOUCH_AREA_HEIGHT = GLContext.getDimension(R.dimen.beauty_slider_touch_area_height);
    private final float SLIDER_LEVEL_TEXT_SIZE = GLContext.getDimension(R.dimen.beauty_slider_level_text_size);
    private final int SLIDER_LEVEL_TEXT_COLOR = GLContext.getColor(R.color.default_white_color);
    private final int SLIDER_LEVEL_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.default_stroke_width);
    private final int SLIDER_LEVEL_TEXT_STROKE_COLOR = GLContext.getColor(R.color.default_text_stroke_color);
    private final float SPOT_LIGHT_INDICATOR_TEXT_SIZE = GLContext.getDimension(R.dimen.beauty_slider_spot_light_indicator_text_size);
    private final float SPOT_LIGHT_SLIDER_DIVIDER_SIZE = GLContext.getDimension(R.dimen.beauty_slider_spot_light_divider_width);
    private final float SPOT_LIGHT_SLIDER_IMAGE_MARGIN = GLContext.getDimension(R.dimen.beauty_spot_light_slider_image_margin);
    private final float SPOT_LIGHT_SLIDER_TEXT_MARGIN = GLContext.getDimension(R.dimen.beauty_spot_light_slider_text_margin);
    private final float SPOT_LIGHT_INDICATOR_TEXT_HEIGHT = GLContext.getDimension(R.dimen.beauty_slider_spot_light_indicator_text_height);
    private final float SPOT_LIGHT_IMAGE_SIZE = GLContext.getDimension(R.dimen.beauty_slider_spot_light_image_size);
    private final float SKIN_COLOR_SLIDER_RIGHT_MARGIN = GLContext.getDimension(R.dimen.beauty_slider_skin_color_slider_right_margin);
    private final int SKIN_COLOR_SLIDER_GROUP_WIDTH = (int)GLContext.getDimension(R.dimen.beauty_slider_skin_color_group_width);
    private final int SKIN_COLOR_SLIDER_WIDTH = (int)GLContext.getDimension(R.dimen.beauty_slider_skin_color_slider_width);
    private final int SLIDER_TITLE_TEXT_SIZE = (int)GLContext.getDimension(R.dimen.beauty_slider_skin_color_title_text_size);
    private final int SLIDER_TITLE_TOP_PADDING = (int)GLContext.getDimension(R.dimen.beauty_slider_title_top_padding);
    private final int SLIDER_TITLE_HEIGHT = (int)GLContext.getDimension(R.dimen.beauty_slider_title_height);

    /**
     * Holds the spot light slider, its two labels and its image. It shares an x position with the
     * skin colour group, and refreshSlider only shows it in mode 4.
     */
    private GLViewGroup mSpotLightSliderGroup;
    /**
     * Parent of the item list. Its left edge is the anchor from which initBeautySliderMenu places
     * the level slider group.
     */
    private GLViewGroup mGalbeFenGroup;
    private GLGridList mList;
    /**
     * Created when the field is set up, so it is bound to the looper of the thread that builds the
     * menu, and the hide message is delivered on that thread.
     */
    private BeautySliderHandler mBeautySliderHandler = new BeautySliderHandler(this);
    private GLSlider mBeautySlider;
    private GLViewGroup mBeautySliderGroup;
    private GLText mBeautyLevelText;
    private DividedSlider mSpotLightSlider;
    private GLText mSpotLightSliderIndicatorLeft;
    private GLText mSpotLightSliderIndicatorRight;
    private GLImage mSpotLightImage;
    private GLSlider mSkinColorSlider;
    private GLViewGroup mSkinColorSliderGroup;
    private GLText mColorText;
    private GLText mSmoothText;

    /**
     * Text shown by showShapeCorrectionHelpText. Its size changes in onOrientationChanged between
     * a wide and a tall box.
     */
    private GLText mShapeCorrectionHelpText;
    /**
     * Width of the guide string measured at the scaled font size. It serves as the text box width
     * and as the width being centred in the constructor.
     */
    private float mHelpTextWidth;
    /**
     * Set to true once the timed runnable has run. While it is true, hideShapeCorrectionHelpText
     * does nothing, and showShapeCorrectionHelpText resets it.
     */
    private boolean mIsShapeCorrectionTextHidedByTimeOut = false;
    /**
     * Posted to the main handler with HELP_TEXT_TIMEOUT. It hides the text first and sets the flag
     * afterwards, because the hide call would be skipped if the flag were already true.
     */
    private final Runnable mHideShapeCorrectionText = new Runnable() {
        public void run() {
            hideShapeCorrectionHelpText();
            mIsShapeCorrectionTextHidedByTimeOut = true;
        }
    };

    /**
     * Supplies the list's item views. The constructor calls getCount on it to size the gaps
     * between items before the list exists.
     */
    private GLAbsList.Adapter mAdapter;
    /**
     * Cache of built BeautyItem views keyed by command id. The adapter fills it, the broadcast
     * receiver looks up id 6503 in it, and clear() empties it.
     */
    private SparseArray<BeautyItem> mItemList;
    /**
     * Holds the menu only through a WeakReference, so a pending delayed hide message does not keep
     * the menu object alive. If the menu has already been collected, the message is dropped.
     */
    private static class BeautySliderHandler extends Handler {
        private final WeakReference<BeautyListMenu> mBeautySlider;

        public BeautySliderHandler(BeautyListMenu beautySlider) {
            mBeautySlider = new WeakReference<>(beautySlider);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null once the menu has been garbage collected, and in that case the message is
            // ignored.
            BeautyListMenu beautySlider = mBeautySlider.get();
            if (beautySlider != null) {
                switch (msg.what) {
                    case HIDE_SLIDER_TIME_OUT_MSG:
                        // Removes any other queued hide message before hiding, so that no second
                        // hide is left pending after this one.
                        beautySlider.stopSliderMenuTimer();
                        beautySlider.hideMenu();
                        break;
                }
            }
        }
    }

    /**
     * Registered in onShow and unregistered in onHide, so it only reacts while the menu is shown.
     */
    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Switches on the action string. A null action would throw here, and the only action
            // the filter admits is the one handled below.
            switch (intent.getAction()) {
                case "camera.action.BEAUTY_UI_UPDATED":
                    int mode = mCameraContext.getCameraSettings().getBeautyMode();
                    refreshSlider(mode);
                    // In mode 3, refreshSlider has just hidden every slider group. The item with
                    // command id 6503 then has its toggle refreshed from setting 113 and its
                    // toggle image set as selected.
                    if (mode == 3) {
                        BeautyItem shape = mItemList.get(6503);
                        if (shape != null) {
                            shape.updateToggleButton(113);
                            shape.setSelectedToggleImage(true);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Builds the item column, the three slider groups and the help text, then attaches them and
     * starts listening for settings 129 and 113. The views start out hidden until onShow calls
     * refreshSlider.
     */
    public BeautyListMenu(CameraContext cameraContext, Engine engine,
                            MenuManagerImpl menuManager, int viewId,
                          GLViewGroup glParentView, MenuResourceBase resourceData,
                          MenuResourceDepot menuResourceDepot,
                          int zOrder, int slideDirection) {
        // The final true is passed to AbstractMenu together with the other arguments. The adapter
        // and cache are created right after, before any code that calls getCount or getView.
        super(cameraContext, engine, menuManager, viewId, glParentView, menuResourceDepot, zOrder, true);

        // Created before the slider setup and the gap calculation, which both call
        // mAdapter.getCount().
        mAdapter = new MenuAdapter();
        mItemList = new SparseArray<BeautyItem>();

        mResource = resourceData;

        // Two x positions for the item group. Normally it sits BEAUTY_MENU_BOTTOM_MARGIN +
        // BEAUTY_ITEM_HEIGHT in from the right edge; with a keyboard cover it sits at
        // MENU_POS_X_FOR_MOBILE_KEYBOARD.
        if (!mCameraContext.getCameraSettings().isKeyboardCoverCamera()) {
            mGalbeFenGroup = new GLViewGroup(cameraContext.getGLContext(),
                    SCREEN_WIDTH - BEAUTY_MENU_BOTTOM_MARGIN - BEAUTY_ITEM_HEIGHT,
                    0, BEAUTY_MENU_WIDTH, BEAUTY_MENU_HEIGHT);
        } else {
            mGalbeFenGroup = new GLViewGroup(cameraContext.getGLContext(),
                    MENU_POS_X_FOR_MOBILE_KEYBOARD,
                    0, BEAUTY_MENU_WIDTH, SCREEN_HEIGHT);
        }
        // Measured at HELP_TEXT_SIZE times the font scale, the same size the GLText below is
        // created with, so the box fits the text.
        mHelpTextWidth = Util.getStringWidth(GLContext.getString(R.string.distortion_guide),
                HELP_TEXT_SIZE * mCameraContext.getCameraSettings().getFontScale(), Util.getRobotoRegular());
        float leftSpace = 0;
        float rightSpace = 0;
        // leftSpace is the larger of the side quick setting width and the preview's left edge, so
        // the help text is centred in a span that clears both.
        if (GLContext.getDimension(R.dimen.side_quick_setting_width) > mCameraContext.getPreviewSurfaceRect().left)
            leftSpace = GLContext.getDimension(R.dimen.side_quick_setting_width);
        else
            leftSpace = mCameraContext.getPreviewSurfaceRect().left;

        // rightSpace is the smaller of the item group's normal x and the preview's right edge. The
        // normal-layout x is used even when the keyboard-cover x applies.
        if (SCREEN_WIDTH - BEAUTY_MENU_BOTTOM_MARGIN - BEAUTY_ITEM_HEIGHT < mCameraContext.getPreviewSurfaceRect().right)
            rightSpace = SCREEN_WIDTH - BEAUTY_MENU_BOTTOM_MARGIN - BEAUTY_ITEM_HEIGHT;
        else
            rightSpace = mCameraContext.getPreviewSurfaceRect().right;

        // Top of the text box when its bottom sits HELP_TEXT_BOTTOM_LANDSCAPE_MARGIN above the
        // screen bottom.
        float helpTextDefaultHeight = SCREEN_HEIGHT - HELP_TEXT_HEIGHT - HELP_TEXT_BOTTOM_LANDSCAPE_MARGIN;
        // Created with empty text. showShapeCorrectionHelpText supplies the string each time it is
        // shown.
        mShapeCorrectionHelpText = new GLText(cameraContext.getGLContext(), 0, 0,
                        mHelpTextWidth, HELP_TEXT_HEIGHT,
                        "", HELP_TEXT_SIZE * mCameraContext.getCameraSettings().getFontScale());
        mShapeCorrectionHelpText.setShadowVisibility(HELP_TEXT_SET_SHADOW);
        mShapeCorrectionHelpText.setRotatable(true);
        mShapeCorrectionHelpText.setFocusable(false);
        // Starts with visibility 4, the same value hideShapeCorrectionHelpText applies.
        mShapeCorrectionHelpText.setVisibility(4);
        mShapeCorrectionHelpText.setAlign(2, 2);
        mShapeCorrectionHelpText.setStroke(true, HELP_TEXT_STROKE_WIDTH, INDICATOR_TEXT_STROKE_COLOR);
        // Half the free room between the two limits, used to centre the text. For example, with
        // leftSpace 100, rightSpace 1500 and a width of 400, inValue is 500, so the text runs from
        // 600 to 1000 around the midpoint 800.
        float inValue = (rightSpace - leftSpace - mHelpTextWidth) / 2;
        // Each setLeftTop call sets one position for each of the values 0 to 3, the values
        // onOrientationChanged switches on. Values 1 and 3 are centred vertically using
        // HELP_TEXT_WIDTH_VERTICAL.
        if (!mCameraContext.getCameraSettings().isKeyboardCoverCamera()) {
            mShapeCorrectionHelpText.setLeftTop(0, leftSpace + inValue, helpTextDefaultHeight);
            mShapeCorrectionHelpText.setLeftTop(1, SCREEN_WIDTH - HELP_TEXT_BOTTOM_PORTRAIT_MARGIN, (SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERTICAL) / 2);
            // The point for value 2 is the index-0 point moved by (mHelpTextWidth,
            // HELP_TEXT_HEIGHT), which is the opposite corner of the same box.
            mShapeCorrectionHelpText.setLeftTop(2, mHelpTextWidth + leftSpace + inValue, SCREEN_HEIGHT - HELP_TEXT_BOTTOM_LANDSCAPE_MARGIN);
            mShapeCorrectionHelpText.setLeftTop(3, SCREEN_WIDTH - HELP_TEXT_BOTTOM_PORTRAIT_MARGIN - HELP_TEXT_HEIGHT, (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERTICAL) / 2);
        } else {
            mShapeCorrectionHelpText.setLeftTop(0, leftSpace + inValue - HELP_TEXT_MARGIN_FOR_MOBILE_KEYBOARD, helpTextDefaultHeight);
            mShapeCorrectionHelpText.setLeftTop(1, BEAUTY_ITEM_POS_X + leftSpace - HELP_TEXT_BOTTOM_PORTRAIT_MARGIN_FOR_MOBILE_KEYBOARD - HELP_TEXT_MARGIN_FOR_MOBILE_KEYBOARD, (SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERTICAL) / 2);
            mShapeCorrectionHelpText.setLeftTop(2, mHelpTextWidth + leftSpace + inValue - HELP_TEXT_MARGIN_FOR_MOBILE_KEYBOARD, SCREEN_HEIGHT - HELP_TEXT_BOTTOM_LANDSCAPE_MARGIN);
            mShapeCorrectionHelpText.setLeftTop(3, MENU_POS_X_FOR_MOBILE_KEYBOARD - HELP_TEXT_HEIGHT - HELP_TEXT_BOTTOM_PORTRAIT_MARGIN_FOR_MOBILE_KEYBOARD, (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERTICAL) / 2);
        }
        mShapeCorrectionHelpText.setOrientationChangeListener(this);
        mShapeCorrectionHelpText.setOrientation(GLContext.getLastOrientation());
        // The whole menu group starts hidden, and its children are first shown through onShow.
        getMenuViewGroup().setVisibility(4);

        // The order of these calls matters. The level slider group is placed from
        // mGalbeFenGroup's left edge, so that group must exist first. The spot light and skin
        // tone groups are then placed from the level slider group's left and top, so they must
        // come after it.
        initBeautySliderMenu();
        initSpotLightSliderMenu();
        if(Feature.CAMERA_LIVE_BEAUTY_SKINCOLOR) {
            initSkinToneSliderMenu();
        }

        // Spreads the items down the screen height, leaving BEAUTY_MENU_SIDE_MARGIN at each end.
        // For example, with a height of 1080, a margin of 60, an item extent of 120 and 5 items,
        // the gap is (1080 - 120 - 600) / 4 = 90. With 0 or 1 items, the fallback (height -
        // extent) / 2 is used, which avoids dividing by zero.
        float itemVerticalSpace = mAdapter.getCount() > 1 ?
                                        (SCREEN_HEIGHT - BEAUTY_MENU_SIDE_MARGIN*2 - BEAUTY_ITEM_WIDTH*mAdapter.getCount())/(mAdapter.getCount()-1) :
                                        (SCREEN_HEIGHT - BEAUTY_ITEM_WIDTH)/2;
        // A one-column grid that starts BEAUTY_MENU_SIDE_MARGIN from the top of the item group and
        // uses the gap computed above between items.
        mList= new GLGridList(cameraContext.getGLContext(),
                0, BEAUTY_MENU_SIDE_MARGIN, BEAUTY_ITEM_WIDTH, SCREEN_HEIGHT,
                BEAUTY_ITEM_WIDTH, 0, itemVerticalSpace, 0, 0, 1);
        // Set after initBeautySliderMenu, because getView gives every item mBeautySlider as its
        // left focus target.
        mList.setAdapter(mAdapter);
        mList.setInternalFocus(false);

        // The list goes inside the item group, while the slider groups and help text are added to
        // this menu directly.
        mGalbeFenGroup.addView(mList);
        addView(mGalbeFenGroup);
        addView(mShapeCorrectionHelpText);

        // Listens for keys 129 and 113. clear() must unregister the same two keys.
        mCameraContext.getCameraSettings().registerCameraSettingChangedListener(129, this);
        mCameraContext.getCameraSettings().registerCameraSettingChangedListener(113, this);
    }

    /**
     * Empties the item cache and removes both setting listeners before the superclass clears. It
     * neither removes a pending hide message nor unregisters the broadcast receiver; onHide
     * unregisters the receiver.
     */
    @Override
    public void clear() {
        if (mItemList != null) {
            mItemList.clear();
        }

        mCameraContext.getCameraSettings().unregisterCameraSettingChangedListener(129, this);
        mCameraContext.getCameraSettings().unregisterCameraSettingChangedListener(113, this);
        super.clear();
    }

    /**
     * Does nothing after the timeout runnable has already hidden the text, until the next
     * showShapeCorrectionHelpText resets the flag.
     */
    public void hideShapeCorrectionHelpText() {
        if (!mIsShapeCorrectionTextHidedByTimeOut && mShapeCorrectionHelpText != null)
            mShapeCorrectionHelpText.setVisibility(4);
    }

    /**
     * Any change to either key restarts the hide countdown, whether or not it affects what is
     * shown.
     */
    @Override
    public void onCameraSettingChanged(int key, int value) {
        restartSliderMenuTimer();
        // The new value of key 129 is passed on as the mode, so the sliders follow it without a
        // separate getBeautyMode read.
        if (key == 129) {
            refreshSlider(value);
            hideShapeCorrectionHelpText();
        } else if (key == 113) {
            BeautyItem item = findLastSelectedView();
            if (item != null && item.getCommandId() == 6503) {
                hideShapeCorrectionHelpText();
                if (value == 1 && mCameraContext != null) {
                    showShapeCorrectionHelpText(GLContext.getString(R.string.distortion_guide));
                }
            }
        }
    }

    /**
     * BACK and ENTER presses are consumed here, and their releases are handled in onKeyUp. ESCAPE
     * presses go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ENTER:
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * BACK or ESCAPE release hides the menu; ENTER release is consumed with no action. Every other
     * key goes to the superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                hideMenu();
                return true;
            case KeyEvent.KEYCODE_ENTER:
                break;
            default:
                return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    /**
     * Reads the help text's own orientation rather than the argument. Values 0 and 2 get the wide
     * box and 1 and 3 the tall box; any other value leaves the size unchanged.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        switch (mShapeCorrectionHelpText.getOrientation()) {
            case 0:
            case 2:
                mShapeCorrectionHelpText.setSize(mHelpTextWidth, HELP_TEXT_HEIGHT);
                break;
            case 1:
            case 3:
                mShapeCorrectionHelpText.setSize(HELP_TEXT_WIDTH_VERTICAL, HELP_TEXT_HEIGHT_VERTICAL);
                break;
        }
    }

    /**
     * Attached to all three sliders. Lifting or cancelling a touch restarts the hide countdown and
     * logs the slider's stored value. Any other action, such as a press or move, stops the
     * countdown so the menu cannot hide mid-drag. It always returns false.
     */
    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            restartSliderMenuTimer();

            // The view is matched by identity with equals. Any view other than the skin colour and
            // spot light sliders is treated as the level slider, whose logged value depends on the
            // current mode.
            if (view.equals(mSkinColorSlider)) {
                SamsungAnalyticsLogUtil.sendSALog("4011",
                        Integer.toString(mCameraContext.getCameraSettings().getSkinColorLevel()));
            } else if (view.equals(mSpotLightSlider)) {
                SamsungAnalyticsLogUtil.sendSALog("4013",
                        Integer.toString(mCameraContext.getCameraSettings().getSpotlightPosition()));
            } else {
                // Mode 3 and any unlisted mode log nothing. Each listed mode sends two events: a
                // settings broadcast and an analytics event carrying the same level.
                switch (mCameraContext.getCameraSettings().getBeautyMode()) {
                    case 0:
                        ContentValues cv_beauty_level = ContextProviderUtils.getSettingsSet("Z075",
                                Integer.toString(mCameraContext.getCameraSettings().getBeautyLevel()));
                        Util.broadcastGeneralEventForLogging(mCameraContext.getContext().getApplicationContext(), cv_beauty_level);

                        SamsungAnalyticsLogUtil.sendSALog("4012",
                                Integer.toString(mCameraContext.getCameraSettings().getBeautyLevel()));
                        break;
                    case 1:
                        ContentValues cv_large_eyes = ContextProviderUtils.getSettingsSet("Z072",
                                Integer.toString(mCameraContext.getCameraSettings().getEyeEnlargeLevel()));
                        Util.broadcastGeneralEventForLogging(mCameraContext.getContext().getApplicationContext(), cv_large_eyes);

                        SamsungAnalyticsLogUtil.sendSALog("4016",
                                Integer.toString(mCameraContext.getCameraSettings().getEyeEnlargeLevel()));
                        break;
                    case 2:
                        ContentValues cv_slim_face = ContextProviderUtils.getSettingsSet("Z073",
                                Integer.toString(mCameraContext.getCameraSettings().getSlimFaceLevel()));
                        Util.broadcastGeneralEventForLogging(mCameraContext.getContext().getApplicationContext(), cv_slim_face);

                        SamsungAnalyticsLogUtil.sendSALog("4015",
                                Integer.toString(mCameraContext.getCameraSettings().getSlimFaceLevel()));
                        break;
                    case 4:
                        ContentValues cv_spot_light = ContextProviderUtils.getSettingsSet("Z074",
                                Integer.toString(mCameraContext.getCameraSettings().getSpotlightLevel()));
                        Util.broadcastGeneralEventForLogging(mCameraContext.getContext().getApplicationContext(), cv_spot_light);

                        SamsungAnalyticsLogUtil.sendSALog("4014",
                                Integer.toString(mCameraContext.getCameraSettings().getSpotlightLevel()));
                        break;
                }
            }
        } else {
            // Reached for press, move and other actions, so the hide message cannot fire while a
            // finger is on a slider.
            stopSliderMenuTimer();
        }
        return false;
    }

    /**
     * Posts the hide runnable HELP_TEXT_TIMEOUT ms after the most recent call. Any earlier pending
     * post is removed first, so repeated calls extend the display instead of stacking hides.
     */
    public void showShapeCorrectionHelpText(String text) {
        if (mShapeCorrectionHelpText != null)
            mShapeCorrectionHelpText.setText(text);
        // Cleared so that the next hideShapeCorrectionHelpText call, including the one from the
        // timeout runnable, can act.
        mIsShapeCorrectionTextHidedByTimeOut = false;
        if (mCameraContext != null && mShapeCorrectionHelpText != null)
            mShapeCorrectionHelpText.setVisibility(0);
        if (mCameraContext != null) {
            mCameraContext.getMainHandler().removeCallbacks(mHideShapeCorrectionText);
            mCameraContext.getMainHandler().postDelayed(mHideShapeCorrectionText, HELP_TEXT_TIMEOUT);
        }
    }

    /**
     * Stops receiving UI update broadcasts while hidden, and hides the help text unless its
     * timeout already did so.
     */
    @Override
    protected void onHide() {
        CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
        hideShapeCorrectionHelpText();
    }

    @Override
    protected void onHideAnimationEnd(Animation animation) {
    }

    @Override
    protected void onHideAnimationStart(Animation animation) {
    }

    /**
     * Registers the receiver, refreshes the sliders for the current mode and starts the hide
     * countdown. It then passes each item's current isSelected value back into setSelect.
     */
    @Override
    protected void onShow() {
        // register local broadcast
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.BEAUTY_UI_UPDATED");
        CameraLocalBroadcastManager.register(mCameraContext.getContext(), mLocalBroadcastReceiver, intentFilter);

        // Reads the mode from settings, so sliders changed while the menu was hidden are shown
        // with current values.
        refreshSlider(mCameraContext.getCameraSettings().getBeautyMode());
        restartSliderMenuTimer();

        // Items come from mList.get, and null entries are skipped.
        for (int i = 0; i < mList.getSize(); i++) {
            BeautyItem beautyItem = (BeautyItem) mList.get(i);
            if (beautyItem != null) {
                if (beautyItem.isSelected())
                    beautyItem.setSelect(true);
                else
                    beautyItem.setSelect(false);
            }
        }
    }

    /**
     * Moves focus to the first selected item when a focus indicator is visible or touch
     * exploration is off, and only if the GL context exists.
     */
    @Override
    protected void onShowAnimationEnd(Animation animation) {
        if (mCameraContext.getGLContext() != null &&
                (mCameraContext.getGLContext().isFocusIndicatorVisible() || !mCameraContext.getGLContext().isTouchExplorationEnabled())) {
            BeautyItem lastSelectedToggleBtn = findLastSelectedView();
            if (lastSelectedToggleBtn != null) {
                lastSelectedToggleBtn.requestFocus();
            }
        }
    }

    @Override
    protected void onShowAnimationStart(Animation animation) {
    }

    /**
     * Returns the first item in list order whose isSelected is true, or null when there is none or
     * the list is empty.
     */
    private BeautyItem findLastSelectedView() {
        int count = mList.getSize();
        for (int i = 0; i < count; i++) {
            BeautyItem view = (BeautyItem) mList.get(i);
            if (view != null) {
                if (view.isSelected()) {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * Builds the slider title from the mode's label, the SEEK_CONTROL string and the stored level;
     * for example, mode 2 with a slim level of 3 gives the slim label, the SEEK_CONTROL string and
     * "3". Mode 3 and any other mode give an empty title.
     */
    private String getBeautySliderTitle() {
        String title = "";
        switch (mCameraContext.getCameraSettings().getBeautyMode()) {
            case 0:
                title = GLContext.getString(R.string.beauty_soften) + GLContext.getString(R.string.SEEK_CONTROL) + Integer.toString(mCameraContext.getCameraSettings().getBeautyLevel());
                break;
            case 1:
                title = GLContext.getString(R.string.beauty_large_eyes) + GLContext.getString(R.string.SEEK_CONTROL) + Integer.toString(mCameraContext.getCameraSettings().getEyeEnlargeLevel());
                break;
            case 2:
                title = GLContext.getString(R.string.beauty_slim) + GLContext.getString(R.string.SEEK_CONTROL) + Integer.toString(mCameraContext.getCameraSettings().getSlimFaceLevel());
                break;
            case 4:
                title = GLContext.getString(R.string.beauty_spot_light) + GLContext.getString(R.string.SEEK_CONTROL) + Integer.toString(mCameraContext.getCameraSettings().getSpotlightLevel());
                break;
            default:
                break;
        }
        return title;
    }

    /**
     * Returns 1 when there is no camera context. That is the value the spot light slider starts
     * at, and one that updateSpotLightPosition shows as the centre image.
     */
    private int getCurrentSpotLightPosition () {
        if (mCameraContext == null) {
            SemLog.secE(TAG, "mCameraContext is null, so return");
            return 1;
        }

        return mCameraContext.getCameraSettings().getSpotlightPosition();
    }

    /**
     * Maps a mode to its stored level: 0 is the beauty level, 1 eye enlarge, 2 slim face and 4
     * spot light. Mode 3, any other mode and a null context give 0.
     */
    private int getCurrentStep(int mode) {
        int step = 0;

        if (mCameraContext == null) {
            SemLog.secE(TAG, "mCameraContext is null, so return");
            return step;
        }

        switch (mode) {
            case 0:
                step = mCameraContext.getCameraSettings().getBeautyLevel();
                break;
            case 1:
                step = mCameraContext.getCameraSettings().getEyeEnlargeLevel();
                break;
            case 2:
                step = mCameraContext.getCameraSettings().getSlimFaceLevel();
                break;
            case 4:
                step = mCameraContext.getCameraSettings().getSpotlightLevel();
                break;
            default:
                break;
        }

        return step;
    }

    /**
     * Must run after mGalbeFenGroup exists, and before the spot light and skin tone setup, which
     * place their groups from this group's left edge and top.
     */
    private void initBeautySliderMenu() {
        float beautySlideGroupHeight = BEAUTY_SLIDER_HEIGHT + BEAUTY_SLIDER_TEXT_MARGIN + BEAUTY_SLIDER_TEXT_WIDTH;
        // The group is GROUP_WIDTH + SPOTLIGHT_SPACE wide, and it starts SPOTLIGHT_SPACE/2 further
        // left than GROUP_WIDTH alone would need. Its right edge therefore ends at
        // mGalbeFenGroup's left - BEAUTY_SLIDER_SPACE + SPOTLIGHT_SPACE/2. It is centred
        // vertically on the screen.
        mBeautySliderGroup = new GLViewGroup(mCameraContext.getGLContext(),
                mGalbeFenGroup.getLeft() - BEAUTY_SLIDER_SPACE - BEAUTY_SLIDER_GROUP_WIDTH - BEAUTY_SPOTLIGHT_SLIDER_SPACE / 2.0f,
                (SCREEN_HEIGHT - beautySlideGroupHeight) / 2.0f,
                BEAUTY_SLIDER_GROUP_WIDTH + BEAUTY_SPOTLIGHT_SLIDER_SPACE,
                beautySlideGroupHeight
        );
        // Turned off like the other slider groups. The level text is rotatable, and each group
        // holds views set to rotate.
        mBeautySliderGroup.setClipping(false);

        // Centred horizontally in the group, and placed below the level text area (TEXT_MARGIN +
        // TEXT_WIDTH from the top).
        mBeautySlider = new GLSlider(mCameraContext.getGLContext(),
                (BEAUTY_SPOTLIGHT_SLIDER_SPACE + BEAUTY_SLIDER_GROUP_WIDTH -  BEAUTY_SLIDER_WIDTH) / 2.0f,
                BEAUTY_SLIDER_TEXT_MARGIN + BEAUTY_SLIDER_TEXT_WIDTH,
                BEAUTY_SLIDER_WIDTH, BEAUTY_SLIDER_HEIGHT,
                R.drawable.camera_pro_mode_progress_bar_bg, 9, true
        );
        // Each step writes the level for the current mode into settings, restarts the countdown,
        // and speaks the step only when both a screen reader and TalkBack are active.
        mBeautySlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {
            @Override
            public void onStepChanged(int step) {
                updateLevel(step);
                restartSliderMenuTimer();
                if (mCameraContext.getGLContext() != null && Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext())
                        && Util.isTalkBackServiceActive(mCameraContext.getContext().getApplicationContext())) {
                    speakBeautyLevel(step);
                }
            }
        });
        mBeautySlider.setTitle(GLContext.getString(R.string.SEEK_CONTROL));
        mBeautySlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
        mBeautySlider.expandTouchAreaFromCenter(SLIDEBAR_TOUCH_AREA_WIDTH, SLIDEBAR_TOUCH_AREA_HEIGHT);
        mBeautySlider.setClickable(true);
        mBeautySlider.setTouchListener(this);
        mBeautySlider.setClipping(false);
        // Starts with visibility 4. refreshSlider makes it visible in every mode except 3.
        mBeautySlider.setVisibility(4);

        // Centred horizontally like the slider, and at the top of the group. Its text is the level
        // number that refreshSlider and updateLevel write.
        mBeautyLevelText = new GLText(mCameraContext.getGLContext(),
                (BEAUTY_SPOTLIGHT_SLIDER_SPACE + BEAUTY_SLIDER_GROUP_WIDTH - BEAUTY_SLIDER_TEXT_WIDTH) / 2.0f,
                0,
                BEAUTY_SLIDER_TEXT_WIDTH, BEAUTY_SLIDER_GROUP_WIDTH,
                "",
                SLIDER_LEVEL_TEXT_SIZE * mCameraContext.getCameraSettings().getFontScale(),
                SLIDER_LEVEL_TEXT_COLOR, false);
        mBeautyLevelText.setAlign(2, 2);
        mBeautyLevelText.setStroke(true, SLIDER_LEVEL_TEXT_STROKE_WIDTH, SLIDER_LEVEL_TEXT_STROKE_COLOR);
        mBeautyLevelText.setRotatable(true);
        mBeautyLevelText.setCenterPivot(true);
        mBeautyLevelText.setRotateAnimation(true);

        // The text is added before the slider, and the group joins this menu directly, not the
        // item group.
        mBeautySliderGroup.addView(mBeautyLevelText);
        mBeautySliderGroup.addView(mBeautySlider);
        addView(mBeautySliderGroup);
    }

    /**
     * Places the skin colour group one full group width (GROUP_WIDTH + SPOTLIGHT_SPACE) left of
     * the level group, at the same x as the spot light group. refreshSlider only shows it in mode
     * 0, and only when the skin colour feature is on.
     */
    private void initSkinToneSliderMenu() {
        float skinToneSliderGroupHeight = BEAUTY_SLIDER_HEIGHT + BEAUTY_SLIDER_TEXT_MARGIN + BEAUTY_SLIDER_TEXT_WIDTH;

        // Because the group width equals the offset used here, this group ends exactly where the
        // level slider group begins.
        mSkinColorSliderGroup = new GLViewGroup(mCameraContext.getGLContext(),
                mBeautySliderGroup.getLeft() - BEAUTY_SPOTLIGHT_SLIDER_SPACE - BEAUTY_SLIDER_GROUP_WIDTH,
                (SCREEN_HEIGHT - skinToneSliderGroupHeight) / 2.0f,
                BEAUTY_SLIDER_GROUP_WIDTH + BEAUTY_SPOTLIGHT_SLIDER_SPACE,
                skinToneSliderGroupHeight
        );

        // Uses its own width and bar image. It is centred with the same formula as the level
        // slider and sits at the same y.
        mSkinColorSlider = new GLSlider(mCameraContext.getGLContext(),
                (BEAUTY_SPOTLIGHT_SLIDER_SPACE + BEAUTY_SLIDER_GROUP_WIDTH - SKIN_COLOR_SLIDER_WIDTH) / 2.0f,
                BEAUTY_SLIDER_TEXT_MARGIN + BEAUTY_SLIDER_TEXT_WIDTH,
                SKIN_COLOR_SLIDER_WIDTH, BEAUTY_SLIDER_HEIGHT,
                R.drawable.camera_beauty_ic_color_balance_bar_v, 9, false);
        mSkinColorSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {
            @Override
            public void onStepChanged(int step) {
                updateSkinColorLevel(step);
                restartSliderMenuTimer();
            }
        });
        mSkinColorSlider.setTitle(GLContext.getString(R.string.SEEK_CONTROL));
        mSkinColorSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
        // The gauge zero step and the current step both start at 0. refreshSlider later sets the
        // stored skin colour level.
        mSkinColorSlider.setGaugeZeroStep(0);
        mSkinColorSlider.setCurrentStep(0);
        mSkinColorSlider.expandTouchAreaFromCenter(SLIDEBAR_TOUCH_AREA_WIDTH, SLIDEBAR_TOUCH_AREA_HEIGHT);
        mSkinColorSlider.setClickable(true);
        mSkinColorSlider.setTouchListener(this);
        mSkinColorSlider.setClipping(false);
        mSkinColorSlider.setVisibility(4);

        // Both labels are upper-cased with the default locale before measuring, so the measured
        // widths match the drawn text.
        String colorString = mCameraContext.getContext().getString(R.string.beauty_skincolor_color).toUpperCase(Locale.getDefault());
        String smoothString = mCameraContext.getContext().getString(R.string.beauty_skincolor_smooth).toUpperCase(Locale.getDefault());
        float colorStringWidth = Util.getStringWidth(colorString, SLIDER_TITLE_TEXT_SIZE, Util.getRobotoRegular());
        float smoothStringWidth = Util.getStringWidth(smoothString, SLIDER_TITLE_TEXT_SIZE, Util.getRobotoRegular());

        // Centred under this group, starting SLIDER_TITLE_TOP_PADDING below its bottom edge, which
        // is outside the group's own height. Clipping is turned off on the group before the labels
        // are added.
        mColorText = new GLText(mCameraContext.getGLContext(),
                (mSkinColorSliderGroup.getWidth() - colorStringWidth)/ 2.0f,
                mSkinColorSliderGroup.getHeight() + SLIDER_TITLE_TOP_PADDING,
                colorStringWidth, SLIDER_TITLE_HEIGHT,
                colorString,
                SLIDER_TITLE_TEXT_SIZE,
                SLIDER_LEVEL_TEXT_COLOR, false);
        // As with the help text, the point for value 2 is the far corner of the value-0 box: x
        // plus the width and y plus the height.
        mColorText.setLeftTop(2, (mSkinColorSliderGroup.getWidth() + colorStringWidth)/ 2.0f, mSkinColorSliderGroup.getHeight() + SLIDER_TITLE_TOP_PADDING + SLIDER_TITLE_HEIGHT);
        mColorText.setLeftTop(3, BEAUTY_SPOTLIGHT_SLIDER_SPACE / 2.0f - SLIDER_TITLE_HEIGHT, mSkinColorSliderGroup.getHeight());
        mColorText.setAlign(2, 2);
        mColorText.setStroke(true, SLIDER_LEVEL_TEXT_STROKE_WIDTH, SLIDER_LEVEL_TEXT_STROKE_COLOR);
        mColorText.setVisibility(4);
        mColorText.setRotatable(true);

        // Shifted right by one group width, so it is centred under the level slider group, which
        // starts exactly one group width to the right.
        mSmoothText = new GLText(mCameraContext.getGLContext(),
                mSkinColorSliderGroup.getWidth() + (mSkinColorSliderGroup.getWidth() - smoothStringWidth)/ 2.0f,
                mSkinColorSliderGroup.getHeight() + SLIDER_TITLE_TOP_PADDING,
                smoothStringWidth, SLIDER_TITLE_HEIGHT,
                smoothString,
                SLIDER_TITLE_TEXT_SIZE,
                SLIDER_LEVEL_TEXT_COLOR, false);
        mSmoothText.setLeftTop(2, mSkinColorSliderGroup.getWidth() + (mSkinColorSliderGroup.getWidth() + smoothStringWidth)/ 2.0f, mSkinColorSliderGroup.getHeight() + SLIDER_TITLE_TOP_PADDING + SLIDER_TITLE_HEIGHT);
        // The value-3 x is the colour label's value-3 x plus one group width, so the two labels
        // keep the same spacing when turned.
        mSmoothText.setLeftTop(3, BEAUTY_SPOTLIGHT_SLIDER_SPACE + BEAUTY_SLIDER_GROUP_WIDTH + BEAUTY_SPOTLIGHT_SLIDER_SPACE / 2.0f - SLIDER_TITLE_HEIGHT, mSkinColorSliderGroup.getHeight());
        mSmoothText.setAlign(2, 2);
        mSmoothText.setStroke(true, SLIDER_LEVEL_TEXT_STROKE_WIDTH, SLIDER_LEVEL_TEXT_STROKE_COLOR);
        mSmoothText.setVisibility(4);
        mSmoothText.setRotatable(true);

        // The slider and both labels are added to this group, and the group is added to this menu.
        mSkinColorSliderGroup.setClipping(false);
        mSkinColorSliderGroup.addView(mSkinColorSlider);
        mSkinColorSliderGroup.addView(mColorText);
        mSkinColorSliderGroup.addView(mSmoothText);
        addView(mSkinColorSliderGroup);
    }

    /**
     * Runs after initBeautySliderMenu, as it reads that group's left, top and height. The group is
     * taller than the level group to fit an image above the slider.
     */
    private void initSpotLightSliderMenu() {
        float spotSlideGroupHeight = BEAUTY_SLIDER_HEIGHT + SPOT_LIGHT_SLIDER_IMAGE_MARGIN + SPOT_LIGHT_IMAGE_SIZE;
        // The top is moved up by the extra height, so both groups share a bottom edge. For
        // example, with a level group at top 400 with height 300 and a spot group height of 380,
        // the top is 400 - 80 = 320, and both end at 700.
        mSpotLightSliderGroup = new GLViewGroup(mCameraContext.getGLContext(),
                mBeautySliderGroup.getLeft() - BEAUTY_SPOTLIGHT_SLIDER_SPACE - BEAUTY_SLIDER_GROUP_WIDTH,
                mBeautySliderGroup.getTop() - (spotSlideGroupHeight - mBeautySliderGroup.getHeight()),
                BEAUTY_SLIDER_GROUP_WIDTH + BEAUTY_SPOTLIGHT_SLIDER_SPACE,
                spotSlideGroupHeight
                );
        // The whole group starts hidden. refreshSlider shows it only in mode 4, and hides it again
        // in every other mode.
        mSpotLightSliderGroup.setVisibility(4);

        // Sits below the image and its margin. Its steps are handled as 0, 1 and 2 by
        // updateSpotLightPosition and speakSpotLightPosition.
        mSpotLightSlider = new DividedSlider(mCameraContext.getGLContext(),
                (BEAUTY_SPOTLIGHT_SLIDER_SPACE + BEAUTY_SLIDER_GROUP_WIDTH - BEAUTY_SLIDER_WIDTH) / 2.0f,
                SPOT_LIGHT_IMAGE_SIZE + SPOT_LIGHT_SLIDER_IMAGE_MARGIN,
                BEAUTY_SLIDER_WIDTH,
                BEAUTY_SLIDER_HEIGHT,
                R.drawable.camera_pro_mode_progress_bar_bg, 3, true
        );
        mSpotLightSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {
            @Override
            public void onStepChanged(int step) {
                updateSpotLightPosition(step);
                restartSliderMenuTimer();
                if (mCameraContext.getGLContext() != null && Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext())
                        && Util.isTalkBackServiceActive(mCameraContext.getContext().getApplicationContext())) {
                    speakSpotLightPosition(step);
                }
            }
        });
        mSpotLightSlider.setTitle(GLContext.getString(R.string.SEEK_CONTROL));
        // The divider is centred in the slider, at half of the slider size minus the divider size
        // on each axis. This reads the slider's size, so it must come after the slider is built.
        mSpotLightSlider.setDivider(R.drawable.camera_pro_focus_bar_divider,
                (int) ((mSpotLightSlider.getWidth() - SPOT_LIGHT_SLIDER_DIVIDER_SIZE) / 2.0f),
                (int) ((mSpotLightSlider.getHeight() - SPOT_LIGHT_SLIDER_DIVIDER_SIZE) / 2.0f));
        mSpotLightSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
        // Starts at step 1, which the update and speech methods treat as centre.
        mSpotLightSlider.setGaugeZeroStep(1);
        mSpotLightSlider.setCurrentStep(1);
        mSpotLightSlider.expandTouchAreaFromCenter(SLIDEBAR_TOUCH_AREA_WIDTH, SLIDEBAR_TOUCH_AREA_HEIGHT);
        mSpotLightSlider.setClickable(true);
        mSpotLightSlider.setClipping(false);
        mSpotLightSlider.setTouchListener(this);
        mSpotLightSlider.setVisibility(4);

        String leftString = mCameraContext.getContext().getString(R.string.left);
        float leftStringWidth = Util.getStringWidth(leftString, SPOT_LIGHT_INDICATOR_TEXT_SIZE, Util.getRobotoRegular());
        // This label is placed at the bottom of the group, and the right label at the top just
        // under the image.
        mSpotLightSliderIndicatorLeft = new GLText(mCameraContext.getGLContext(),
                BEAUTY_SPOTLIGHT_SLIDER_SPACE / 2.0f - leftStringWidth,
                mSpotLightSliderGroup.getHeight() - SPOT_LIGHT_INDICATOR_TEXT_HEIGHT,
                leftStringWidth, SPOT_LIGHT_INDICATOR_TEXT_HEIGHT,
                leftString,
                SPOT_LIGHT_INDICATOR_TEXT_SIZE,
                SLIDER_LEVEL_TEXT_COLOR, false);
        // The value-1 y depends on mSpotLightSlider.getBottom() and this label's measured width.
        mSpotLightSliderIndicatorLeft.setLeftTop(1, SPOT_LIGHT_INDICATOR_TEXT_HEIGHT, mSpotLightSlider.getBottom() - SLIDEBAR_TOUCH_AREA_HEIGHT - leftStringWidth);
        mSpotLightSliderIndicatorLeft.setLeftTop(2, BEAUTY_SLIDER_GROUP_WIDTH + SPOT_LIGHT_SLIDER_TEXT_MARGIN, mSpotLightSliderGroup.getHeight());
        mSpotLightSliderIndicatorLeft.setLeftTop(3, BEAUTY_SPOTLIGHT_SLIDER_SPACE / 2.0f - SPOT_LIGHT_SLIDER_TEXT_MARGIN - SPOT_LIGHT_INDICATOR_TEXT_HEIGHT, mSpotLightSliderGroup.getHeight());
        mSpotLightSliderIndicatorLeft.setStroke(true, SLIDER_LEVEL_TEXT_STROKE_WIDTH, SLIDER_LEVEL_TEXT_STROKE_COLOR);
        mSpotLightSliderIndicatorLeft.setAlign(3, 2);
        mSpotLightSliderIndicatorLeft.setRotatable(true);

        String rightString = mCameraContext.getContext().getString(R.string.right);
        float rightStringWidth = Util.getStringWidth(rightString, SPOT_LIGHT_INDICATOR_TEXT_SIZE, Util.getRobotoRegular());
        // Starts SPOT_LIGHT_IMAGE_SIZE + SPOT_LIGHT_SLIDER_IMAGE_MARGIN from the top, the same y
        // as the slider.
        mSpotLightSliderIndicatorRight = new GLText(mCameraContext.getGLContext(),
                BEAUTY_SPOTLIGHT_SLIDER_SPACE / 2.0f - rightStringWidth,
                SPOT_LIGHT_IMAGE_SIZE + SPOT_LIGHT_SLIDER_IMAGE_MARGIN,
                rightStringWidth, SPOT_LIGHT_INDICATOR_TEXT_HEIGHT,
                rightString,
                SPOT_LIGHT_INDICATOR_TEXT_SIZE,
                SLIDER_LEVEL_TEXT_COLOR, false);
        mSpotLightSliderIndicatorRight.setLeftTop(1, SPOT_LIGHT_INDICATOR_TEXT_HEIGHT, SPOT_LIGHT_IMAGE_SIZE + SPOT_LIGHT_SLIDER_TEXT_MARGIN);
        mSpotLightSliderIndicatorRight.setLeftTop(2, BEAUTY_SLIDER_GROUP_WIDTH + SPOT_LIGHT_SLIDER_TEXT_MARGIN, SPOT_LIGHT_IMAGE_SIZE + SPOT_LIGHT_SLIDER_TEXT_MARGIN + SPOT_LIGHT_INDICATOR_TEXT_HEIGHT);
        mSpotLightSliderIndicatorRight.setLeftTop(3, BEAUTY_SPOTLIGHT_SLIDER_SPACE / 2.0f - SPOT_LIGHT_SLIDER_TEXT_MARGIN - SPOT_LIGHT_INDICATOR_TEXT_HEIGHT, SPOT_LIGHT_SLIDER_IMAGE_MARGIN + SPOT_LIGHT_IMAGE_SIZE + rightStringWidth);
        mSpotLightSliderIndicatorRight.setStroke(true, SLIDER_LEVEL_TEXT_STROKE_WIDTH, SLIDER_LEVEL_TEXT_STROKE_COLOR);
        mSpotLightSliderIndicatorRight.setAlign(3, 2);
        mSpotLightSliderIndicatorRight.setRotatable(true);

        // Placed at the top of the group with its right edge at SPOTLIGHT_SPACE/2 + GROUP_WIDTH,
        // the end of the centred content area. updateSpotLightPosition swaps its image for each
        // position.
        mSpotLightImage = new GLImage(mCameraContext.getGLContext(),
                BEAUTY_SPOTLIGHT_SLIDER_SPACE / 2.0f + BEAUTY_SLIDER_GROUP_WIDTH - SPOT_LIGHT_IMAGE_SIZE, 0,
                R.drawable.beauty_face_spotlight_lighting_center);
        mSpotLightImage.setRotatable(true);
        mSpotLightImage.setCenterPivot(true);
        mSpotLightImage.setRotateAnimation(true);

        mSpotLightSliderGroup.setClipping(false);

        // The image is added last, after the slider and both labels.
        mSpotLightSliderGroup.addView(mSpotLightSlider);
        mSpotLightSliderGroup.addView(mSpotLightSliderIndicatorLeft);
        mSpotLightSliderGroup.addView(mSpotLightSliderIndicatorRight);
        mSpotLightSliderGroup.addView(mSpotLightImage);

        addView(mSpotLightSliderGroup);
    }

    /**
     * Shows the sliders for a mode and loads their stored values. Mode 3 hides every slider group.
     * Mode 4 adds the spot light group to the level slider, and mode 0 adds the skin colour slider
     * when that feature is on.
     */
    private void refreshSlider(int mode) {
        // Each access to the skin colour views is guarded by the feature flag, because they are
        // only created when it is set.
        if (mode == 3) {
            mBeautySliderGroup.setVisibility(4);
            mSpotLightSliderGroup.setVisibility(4);

            if(Feature.CAMERA_LIVE_BEAUTY_SKINCOLOR) {
                mSkinColorSliderGroup.setVisibility(4);
            }
        } else {
            // Mode 4 and every mode other than 3 show the level group. The spot light group is
            // hidden outside mode 4.
            if (mode == 4) {
                mBeautySliderGroup.setVisibility(0);
                mSpotLightSliderGroup.setVisibility(0);
            } else {
                mBeautySliderGroup.setVisibility(0);
                mSpotLightSliderGroup.setVisibility(4);
            }

            // Sets the selected item as the focus target to the right of the slider, so focus can
            // move back into the list. Nothing is set when no item is selected.
            BeautyItem item = findLastSelectedView();
            if (item != null)
                mBeautySlider.setNextFocusRightView(item);
            mBeautySlider.setTitle(getBeautySliderTitle());
            mBeautySlider.setVisibility(0);

            // The slider and the number text take the same step. For example, mode 1 with an eye
            // enlarge level of 4 sets step 4 and the text "4".
            int step = getCurrentStep(mode);
            mBeautySlider.setCurrentStep(step);

            mBeautyLevelText.setVisibility(0);
            mBeautyLevelText.setText(String.format(Locale.getDefault(), "%d", step));

            // Writes the stored position back through updateSpotLightPosition so the image matches
            // it, then moves the slider to that step.
            if (mode == 4) {
                final int currentLightingPosition = getCurrentSpotLightPosition();
                updateSpotLightPosition(currentLightingPosition);
                mSpotLightSlider.setCurrentStep(currentLightingPosition);
                mSpotLightSlider.setVisibility(0);
            }

            // Outside mode 0, only the skin slider and its two labels are hidden; the group's own
            // visibility is left as it was.
            if(Feature.CAMERA_LIVE_BEAUTY_SKINCOLOR) {
                if (mode == 0) {
                    final int skinColorStep = mCameraContext.getCameraSettings().getSkinColorLevel();
                    mSkinColorSlider.setCurrentStep(skinColorStep);
                    mSkinColorSlider.setVisibility(0);
                    mColorText.setVisibility(0);
                    mSmoothText.setVisibility(0);
                    mSkinColorSliderGroup.setVisibility(0);
                } else {
                    mSkinColorSlider.setVisibility(4);
                    mColorText.setVisibility(4);
                    mSmoothText.setVisibility(4);
                }
            }
        }
    }

    /**
     * Keeps at most one hide message in the queue. Each call discards the old one and schedules a
     * new one HIDE_TIME_INTERVAL ms out.
     */
    private void restartSliderMenuTimer() {
        mBeautySliderHandler.removeMessages(HIDE_SLIDER_TIME_OUT_MSG);
        mBeautySliderHandler.sendEmptyMessageDelayed(HIDE_SLIDER_TIME_OUT_MSG, HIDE_TIME_INTERVAL);
    }

    /**
     * Speaks the label for the current mode with the step that was just chosen. QUEUE_FLUSH drops
     * any speech still queued, so fast moves only voice the latest step. Mode 3 and any other mode
     * speak an empty string.
     */
    private void speakBeautyLevel(int step) {
        String ttsMsg;
        switch (mCameraContext.getCameraSettings().getBeautyMode()) {
            case 0:
                ttsMsg = GLContext.getString(R.string.beauty_soften) + GLContext.getString(R.string.SEEK_CONTROL) + String.valueOf(step);
                break;
            case 1:
                ttsMsg = GLContext.getString(R.string.beauty_large_eyes) + GLContext.getString(R.string.SEEK_CONTROL) + String.valueOf(step);
                break;
            case 2:
                ttsMsg = GLContext.getString(R.string.beauty_slim) + GLContext.getString(R.string.SEEK_CONTROL) + String.valueOf(step);
                break;
            case 4:
                ttsMsg = GLContext.getString(R.string.beauty_spot_light) + GLContext.getString(R.string.SEEK_CONTROL) + String.valueOf(step);
                break;
            default:
                ttsMsg = "";
                break;
        }
        mCameraContext.getGLContext().getTts().speak(ttsMsg, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Step 0 is spoken as left, 2 as right, and 1 or any other value as centre.
     */
    private void speakSpotLightPosition(int step) {
        String ttsMsg;
        switch (step) {
            case 1:
                ttsMsg = GLContext.getString(R.string.beauty_spot_light_direction) + GLContext.getString(R.string.SEEK_CONTROL) + GLContext.getString(R.string.center_tts);
                break;
            case 0:
                ttsMsg = GLContext.getString(R.string.beauty_spot_light_direction) + GLContext.getString(R.string.SEEK_CONTROL) + GLContext.getString(R.string.left_tts);
                break;
            case 2:
                ttsMsg = GLContext.getString(R.string.beauty_spot_light_direction) + GLContext.getString(R.string.SEEK_CONTROL) + GLContext.getString(R.string.right_tts);
                break;
            default:
                ttsMsg = GLContext.getString(R.string.beauty_spot_light_direction) + GLContext.getString(R.string.SEEK_CONTROL) + GLContext.getString(R.string.center_tts);
                break;
        }
        mCameraContext.getGLContext().getTts().speak(ttsMsg, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Called when a hide message is handled and on any touch that is not a lift or cancel.
     */
    private void stopSliderMenuTimer() {
        mBeautySliderHandler.removeMessages(HIDE_SLIDER_TIME_OUT_MSG);
    }

    /**
     * Writes the level into the setting for the current mode, then shows the value read back from
     * settings rather than the argument. Mode 3 and any other mode change nothing.
     */
    private void updateLevel(int level) {
        if (mCameraContext == null) {
            SemLog.secE(TAG, "mCameraContext is null, so return");
            return;
        }

        switch (mCameraContext.getCameraSettings().getBeautyMode()) {
            case 0:
                mCameraContext.getCameraSettings().setBeautyLevel(level);
                mBeautyLevelText.setText(String.format(Locale.getDefault(), "%d", mCameraContext.getCameraSettings().getBeautyLevel()));
                break;
            case 1:
                mCameraContext.getCameraSettings().setEyeEnlargeLevel(level);
                mBeautyLevelText.setText(String.format(Locale.getDefault(), "%d", mCameraContext.getCameraSettings().getEyeEnlargeLevel()));
                break;
            case 2:
                mCameraContext.getCameraSettings().setSlimFaceLevel(level);
                mBeautyLevelText.setText(String.format(Locale.getDefault(), "%d", mCameraContext.getCameraSettings().getSlimFaceLevel()));
                break;
            case 4:
                mCameraContext.getCameraSettings().setSpotlightLevel(level);
                mBeautyLevelText.setText(String.format(Locale.getDefault(), "%d", mCameraContext.getCameraSettings().getSpotlightLevel()));
                break;
            default:
                break;
        }
    }

    /**
     * Writes the level with no check on the camera context, unlike updateLevel.
     */
    private void updateSkinColorLevel(int level) {
        mCameraContext.getCameraSettings().setSkinColorLevel(level);
    }

    /**
     * Stores the position, then picks its image: 0 is left, 2 is right, and 1 or any other value
     * is centre. refreshSlider calls it with the value it just read, which writes that same value
     * back.
     */
    private void updateSpotLightPosition(int position) {
        mCameraContext.getCameraSettings().setSpotlightPosition(position);
        switch (position) {
            case 0:
                mSpotLightImage.setImageResources(R.drawable.beauty_face_spotlight_lighting_left);
                break;
            case 2:
                mSpotLightImage.setImageResources(R.drawable.beauty_face_spotlight_lighting_right);
                break;
            case 1:
            default:
                mSpotLightImage.setImageResources(R.drawable.beauty_face_spotlight_lighting_center);
                break;
        }
    }

    /**
     * Builds item views on demand from mResource. Each view is built once per command id and taken
     * from mItemList after that, so the list can ask again without making new views.
     */
    private class MenuAdapter implements GLAbsList.Adapter {
        @Override
        public void reset() {
        }

        @Override
        public int getCount() {
            // Used both by the list and by the constructor's gap calculation.
            return mResource.getNumberOfItems();
        }

        /**
         * Only builds a view when none is passed in. A passed-in view is returned unchanged, even
         * for a different index.
         */
        @Override
        public GLView getView(int index, GLView view) {
            if (view == null) {
                MenuResourceBundle data = mResource.getItem(index);
                // Looked up by command id. Two resource entries with the same id would both get
                // this one view.
                view = mItemList.get(data.getCommandId());
                if (view == null) {
                    MenuCommand command =
                            CommandBuilder.buildCommand(data.getCommandId(), mCameraContext.getCommandReceiver());
                    // When no command is built for the id, nothing is cached and null is returned.
                    if (command != null) {
                        BeautyItem item;
                        // Command id 6503 gets type 2 and its toggle state from setting 113. Every
                        // other id gets type 1.
                        if (data.getCommandId() == 6503) {
                            item = new BeautyItem(mCameraContext, 0, 0,
                                    BEAUTY_ITEM_WIDTH, BEAUTY_ITEM_HEIGHT,
                                    data, command, 2);
                            view = item;
                            item.updateToggleButton(113);
                        } else {
                            item = new BeautyItem(mCameraContext,
                                    0, 0, BEAUTY_ITEM_WIDTH, BEAUTY_ITEM_HEIGHT,
                                    data, command, 1);
                            view = item;
                        }
                        // Left focus goes to the level slider, matching the slider's right focus
                        // target set in refreshSlider. mBeautySlider must already exist when this
                        // runs.
                        item.setNextFocusLeftView(mBeautySlider);
                        item.setTouchListener(mList);
                        item.setRotatable(true);
                        item.setCenterPivot(true);
                        // Caching the item lets later lookups, and the broadcast receiver's lookup
                        // of id 6503, find it.
                        mItemList.put(data.getCommandId(), item);
                    }
                }
            }

            // Either the passed-in view, a cached item, a newly built item, or null when no
            // command could be built.
            return view;
        }
    }
}
