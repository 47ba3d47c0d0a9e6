/*
 * Builds one entry of the camera's GL-drawn mode menus, choosing its children from the type given
 * to the constructor: a main mode tile (normal or easy layout), a sub, dual or beauty button, a
 * beauty toggle, or a wide row with icon, title, description and optional divider. The constructor
 * registers the item as a settings observer, then initContent creates every child. Icons come
 * either from resource ids in the bundle or, for plug-in modes, from the plug-in's cached or
 * packaged bitmaps. Selection is recomputed from CameraSettings at creation, after each click's
 * command and on settings changes for the item's menu id, while touches only flash the highlight
 * image. clear() unregisters the observer and drops the settings reference, after which every
 * selection check returns false.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.MotionEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.command.menucommand.MenuCommand;
import com.sec.android.app.camera.plugin.PlugInShootingModesLoader;
import com.sec.android.app.camera.plugin.PlugInShootingModesStorage;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.resourcedata.ModeMenuResourceBundle;
import com.sec.android.app.camera.util.Util;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLLine;
import com.samsung.android.glview.GLSelectButton;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;

import java.util.Locale;

public class ModeItem extends GLViewGroup implements GLView.ClickListener, GLView.TouchListener, GLView.FocusListener,
        CameraSettings.OnCameraSettingsChangedObserver {

    /**
     * Item kinds passed as the constructor's type; each one picks which button field is built,
     * which geometry and font apply, and how selection is shown (button selected state or a
     * highlight image).
     */
    public static final int MAIN_MODE_TYPE = 0;
    public static final int SUB_MODE_TYPE = 1;
    public static final int DUAL_MODE_TYPE = 2;
    public static final int MODE_DESCRIPTION_TYPE = 3;
    public static final int BEAUTY_MODE_TYPE = 4;
    public static final int BEAUTY_MODE_TOGGLE_TYPE = 5;

    private static final String TAG = "ModeItem";

    /**
     * Screen extents used by the description row: its portrait widths are taken from SCREEN_HEIGHT
     * and its landscape widths from SCREEN_WIDTH, matching the item sizes set in
     * setSizeForOrientation.
     */
    private static final float SCREEN_WIDTH = GLContext.getDimension(R.dimen.screen_width);
    private static final float SCREEN_HEIGHT = GLContext.getDimension(R.dimen.screen_height);

    // mode menu geometry
    private static final float MODE_MENU_ITEM_WIDTH = GLContext.getDimension(R.dimen.mode_menu_item_width);
    private static final float MODE_MENU_ITEM_HEIGHT = GLContext.getDimension(R.dimen.mode_menu_item_height);
    private static final float MODE_TITLE_HEIGHT = GLContext.getDimension(R.dimen.mode_item_title_bg_height);
    private static final float MODE_TITLE_POS_Y = GLContext.getDimension(R.dimen.mode_item_title_pos_y);
    private static final float MODE_ICON_WIDTH = GLContext.getDimension(R.dimen.mode_item_icon_width);
    /**
     * Centres the icon horizontally in the tile, e.g. a 120 wide tile with a 60 wide icon gives an
     * offset of (120 - 60) / 2 = 30.
     */
    private static final float MODE_ICON_POS_X = (MODE_MENU_ITEM_WIDTH - MODE_ICON_WIDTH) / 2;
    private static final float MODE_ICON_POS_Y = GLContext.getDimension(R.dimen.mode_item_icon_pos_y);

    // easy mode menu geometry
    private static final float EASY_MODE_MENU_ITEM_HEIGHT = GLContext.getDimension(R.dimen.easy_mode_menu_item_height);
    private static final float EASY_MODE_TITLE_HEIGHT = GLContext.getDimension(R.dimen.easy_mode_item_title_bg_height);
    private static final float EASY_MODE_TITLE_WIDTH = GLContext.getDimension(R.dimen.easy_mode_menu_item_width);
    private static final float EASY_MODE_TITLE_POS_Y = GLContext.getDimension(R.dimen.easy_mode_item_title_pos_y);
    private static final float EASY_MODE_ICON_WIDTH = GLContext.getDimension(R.dimen.easy_mode_item_icon_width);
    /**
     * Same centring for the easy layout, taken against the easy title width, which is also the
     * easy button width.
     */
    private static final float EASY_MODE_ICON_POS_X = (EASY_MODE_TITLE_WIDTH - EASY_MODE_ICON_WIDTH) / 2;

    // sub mode geometry
    private static final float SUB_MODE_TITLE_WIDTH = GLContext.getDimension(R.dimen.sub_mode_item_title_bg_width);
    private static final float SUB_MODE_TITLE_HEIGHT = GLContext.getDimension(R.dimen.sub_mode_item_title_bg_height);
    private static final float SUB_MODE_TITLE_POS_X = GLContext.getDimension(R.dimen.sub_mode_item_title_pos_x);
    private static final float SUB_MODE_TITLE_POS_Y = GLContext.getDimension(R.dimen.sub_mode_item_title_pos_y);

    // dual mode geometry
    private static final float DUAL_MODE_TITLE_WIDTH = GLContext.getDimension(R.dimen.dual_mode_item_title_bg_width);
    private static final float DUAL_MODE_TITLE_HEIGHT = GLContext.getDimension(R.dimen.dual_mode_item_title_bg_height);
    private static final float DUAL_MODE_TITLE_POS_X = GLContext.getDimension(R.dimen.dual_mode_item_title_pos_x);
    private static final float DUAL_MODE_TITLE_POS_Y = GLContext.getDimension(R.dimen.dual_mode_item_title_pos_y);

    // beauty mode geometry
    private static final float BEAUTY_MODE_TITLE_WIDTH = GLContext.getDimension(R.dimen.beauty_mode_item_title_bg_width);
    private static final float BEAUTY_MODE_TITLE_HEIGHT = GLContext.getDimension(R.dimen.beauty_mode_item_title_bg_height);
    private static final float BEAUTY_MODE_TITLE_POS_X = GLContext.getDimension(R.dimen.beauty_mode_item_title_pos_x);
    private static final float BEAUTY_MODE_TITLE_POS_Y = GLContext.getDimension(R.dimen.beauty_mode_item_title_pos_y);
    private static final float BEAUTY_MODE_SELECTED_BG_POS_X = GLContext.getDimension(R.dimen.beauty_mode_selected_bg_pos_x);
    private static final float BEAUTY_MODE_SELECTED_BG_POS_Y = GLContext.getDimension(R.dimen.beauty_mode_selected_bg_pos_y);

    // mode info popup geometry
    private static final float MODE_INFO_DESCRIPTION_POS_X = GLContext.getDimension(R.dimen.mode_info_description_pos_x);
    private static final float MODE_INFO_DIVIDER_POS_X = GLContext.getDimension(R.dimen.mode_info_divider_pos_x);
    private static final float MODE_INFO_DESCRIPTION_MARGIN = GLContext.getDimension(R.dimen.mode_info_description_margin);
    private static final float MODE_INFO_DESCRIPTION_PADDING = GLContext.getDimension(R.dimen.mode_info_description_padding);
    /**
     * Description text width is what is left of the row after the text's left position and the
     * right margin, e.g. 1080 - 300 - 40 = 740; the landscape variant does the same over
     * SCREEN_WIDTH.
     */
    private static final float MODE_INFO_DESCRIPTION_WIDTH = SCREEN_HEIGHT - MODE_INFO_DESCRIPTION_POS_X - MODE_INFO_DESCRIPTION_MARGIN;
    private static final float MODE_INFO_DESCRIPTION_WIDTH_LANDSCAPE = SCREEN_WIDTH - MODE_INFO_DESCRIPTION_POS_X - MODE_INFO_DESCRIPTION_MARGIN;
    private static final float MODE_INFO_DESCRIPTION_HEIGHT = GLContext.getDimension(R.dimen.mode_info_description_height);
    private static final float MODE_INFO_DESCRIPTION_HEIGHT_CHN = GLContext.getDimension(R.dimen.mode_info_description_height_chn);
    /**
     * The divider starts further left than the text, at MODE_INFO_DIVIDER_POS_X, so its width adds
     * that gap to the text width, e.g. 740 + (300 - 40) = 1000.
     */
    private static final float MODE_INFO_DESCRIPTION_DIVIDER_WIDTH = MODE_INFO_DESCRIPTION_WIDTH
            + (MODE_INFO_DESCRIPTION_POS_X - MODE_INFO_DIVIDER_POS_X);
    private static final float MODE_INFO_DESCRIPTION_DIVIDER_WIDTH_LANDSCAPE = MODE_INFO_DESCRIPTION_WIDTH_LANDSCAPE
            + (MODE_INFO_DESCRIPTION_POS_X - MODE_INFO_DIVIDER_POS_X);
    private static final float MODE_INFO_ICON_POS_X = GLContext.getDimension(R.dimen.mode_info_icon_pos_x);
    private static final float MODE_INFO_ICON_WIDTH = GLContext.getDimension(R.dimen.mode_info_icon_width);
    private static final float MODE_INFO_TITLE_WIDTH = GLContext.getDimension(R.dimen.mode_info_title_width);
    private static final float MODE_INFO_ICON_TITLE_POS_X = GLContext.getDimension(R.dimen.mode_info_icon_title_pos_x);
    /**
     * Places the wider title box so it shares a centre with the icon: with icon x 40, title width
     * 100 and icon width 60 the title starts at 40 - (100 - 60) / 2 = 20.
     */
    private static final float MODE_INFO_TITLE_POS_X = MODE_INFO_ICON_POS_X - (MODE_INFO_TITLE_WIDTH - MODE_INFO_ICON_WIDTH) / 2;
    private static final float MODE_INFO_TITLE_HEIGHT = GLContext.getDimension(R.dimen.mode_info_title_height);
    private static final float MODE_INFO_TITLE_TOP_MARGIN = GLContext.getDimension(R.dimen.mode_info_title_top_margin);

    private static final int MODE_INFO_DIVIDER_THICKNESS = GLContext.getInteger(R.integer.mode_info_divider_thickness);
    private static final int MODE_INFO_DIVIDER_HEIGHT = GLContext.getInteger(R.integer.mode_info_divider_height);
    private static final int MODE_INFO_DIVIDER_COLOR = GLContext.getColor(R.color.mode_info_divider_color);

    /**
     * Minimum height of a description row, including the divider's thickness;
     * setSizeForOrientation never makes the row shorter than this.
     */
    private static final float MODE_INFO_ITEM_HEIGHT = GLContext.getDimension(R.dimen.mode_info_height) + MODE_INFO_DIVIDER_THICKNESS;

    // title fonts and colors
    private static final int MODE_TITLE_FONT_SIZE = GLContext.getInteger(R.integer.mode_menu_item_title_font_size);
    private static final int EASY_MODE_TITLE_FONT_SIZE = GLContext.getInteger(R.integer.easy_mode_menu_item_title_font_size);
    private static final int MODE_TITLE_FONT_COLOR = GLContext.getColor(R.color.mode_item_title_color);
    private static final int MODE_INFO_TITLE_FONT_SIZE = GLContext.getInteger(R.integer.mode_infopopup_item_title_font_size);
    private static final float MODE_DESCRIPTION_FONT_SIZE = GLContext.getInteger(R.integer.mode_infopopup_description_font_size);
    private static final int SUB_MODE_TITLE_FONT_SIZE = GLContext.getInteger(R.integer.sub_mode_item_title_font_size);
    private static final int SUB_MODE_TITLE_FONT_COLOR = MODE_TITLE_FONT_COLOR;
    private static final int DUAL_MODE_TITLE_FONT_SIZE = SUB_MODE_TITLE_FONT_SIZE;
    private static final float BEAUTY_MODE_TITLE_FONT_SIZE = GLContext.getDimension(R.dimen.beauty_mode_item_title_font_size);
    private static final float BEAUTY_MODE_TITLE_SMALL_FONT_SIZE = GLContext.getDimension(R.dimen.beauty_mode_item_title_small_font_size);
    private static final int DUAL_MODE_TITLE_FONT_COLOR = GLContext.getColor(R.color.default_white_color);
    private static final int BEAUTY_MODE_TITLE_FONT_COLOR = GLContext.getColor(R.color.light_text_stroke_color);
    private static final int TITLE_STROKE_WIDTH = GLContext.getInteger(R.integer.strong_stroke_width);
    private static final int TITLE_STROKE_COLOR = GLContext.getColor(R.color.default_text_stroke_color);

    /**
     * Scale applied to both axes of the description row's icon before it is handed to the button.
     */
    private static final float MODE_INFO_ICON_SCALE = 0.8f;

    private final Camera mActivityContext;
    private final MenuResourceBundle mData;
    private final MenuCommand mCommand;
    /**
     * Menu id and mode id are both derived from the bundle's command id; selection checks compare
     * the setting stored under mMenuId with mModeId.
     */
    private final int mMenuId;
    private final int mModeId;
    private GLButton mDualModeButton;
    private GLSelectButton mBeautyModeToggleButton;
    private GLButton mSubModeButton;
    private GLButton mBeautyModeButton;
    private GLButton mModeButton;
    private GLImage mSelectedImage;
    private GLText mTitle;
    private CameraSettings mCameraSettings;
    /**
     * Set in initContent only when the plug-in storage knows the mode and the loader reports it as
     * not preloaded; such items take title and bitmaps from the plug-in and get the download
     * badge.
     */
    private boolean mExternalShootingMode = false;
    private GLImage mDownloadIcon;

    /**
     * Fixed for the item's lifetime once the constructor assigns it; every branch in initContent,
     * the touch handler and the selection methods switches on it.
     */
    private int mCurrentType = MAIN_MODE_TYPE;

    private GLLine mDivider;
    private GLText mDescription;
    /**
     * Height given to the title text; for description rows it also feeds the vertical centring of
     * icon plus title in setSizeForOrientation.
     */
    private float mTitleHeight;
    /**
     * Description text heights for the portrait and landscape widths, measured once in initContent
     * so orientation changes only need to resize, not re-measure.
     */
    private float mDescriptionHeight;
    private float mDescriptionLandscapeHeight;
    private SelectListener mSelectListener;

    /**
     * Settings must be read and the observer registered before initContent, since content creation
     * queries easy mode and the current selection. The command may be null, in which case clicks
     * are not consumed.
     */
    public ModeItem(Camera activityContext, float x, float y, float width, float height, MenuResourceBundle data, MenuCommand command, int type) {
        super(activityContext.getGLContext(), x, y, width, height);

        this.mActivityContext = activityContext;
        this.mCameraSettings = activityContext.getCameraSettings();
        this.mCameraSettings.registerCameraSettingsChangedObserver(this);
        this.mData = data;
        this.mCommand = command;
        // Both ids come from the same command id, so an item is tied to one menu setting and one
        // value of it.
        this.mMenuId = CommandIdMap.getMenuIDByCommandID(mData.getCommandId());
        this.mModeId = CommandIdMap.getModeIDByCommandID(mData.getCommandId());

        mCurrentType = type;

        // initContent reads mCurrentType, which is set just above, rather than its own argument.
        initContent(mCurrentType);
    }

    /**
     * Listener is told about a click before the item's command runs; a later call replaces the
     * earlier listener.
     */
    public void setSelectListener(SelectListener l) {
        mSelectListener = l;
    }

    /**
     * Runs once from the constructor. Main and description types cast the bundle to
     * ModeMenuResourceBundle, so those types require that subclass. The order matters: buttons
     * first, then the highlight image, plug-in overrides, title, orientation layout, shared button
     * settings and finally the initial selection state.
     */
    private void initContent(int type) {
        PlugInShootingModesStorage.PlugInShootingMode mode = null;
        String modeDataPackage = null;
        // Only main tiles and description rows look up a plug-in entry by command id and bundle
        // name; the other types never count as external.
        if (mCurrentType == MAIN_MODE_TYPE || mCurrentType == MODE_DESCRIPTION_TYPE) {
            mode = PlugInShootingModesStorage.getMode(mData
                    .getCommandId(),
                    ((ModeMenuResourceBundle) mData).getName());
            modeDataPackage = ((ModeMenuResourceBundle) mData)
                    .getPackage();
            if (mode != null && !PlugInShootingModesLoader.isShootingModePreloaded(mData
                    .getCommandId())) {
                mExternalShootingMode = true;
            }

        }

        if (mCurrentType == MAIN_MODE_TYPE) {
            // Easy mode replaces the bundle's icons with fixed easy-mode drawables chosen by mode
            // id; an id with no case leaves the select button without resources.
            if (mCameraSettings.isEasyMode()) {
                mModeButton = new GLSelectButton(mActivityContext
                        .getGLContext(), 0, 0, EASY_MODE_TITLE_WIDTH,
                        EASY_MODE_MENU_ITEM_HEIGHT, 0, 0, 0);

                switch (mModeId) {
                    case 0:
                        mModeButton
                                .setButtonResources(
                                        R.drawable.camera_easy_mode_mode_auto,
                                        R.drawable.camera_easy_mode_mode_auto_pressed,
                                        0, 0);
                        break;
                    case 2:
                        mModeButton
                                .setButtonResources(
                                        R.drawable.camera_easy_mode_mode_panorama,
                                        R.drawable.camera_easy_mode_mode_panorama_pressed,
                                        0, 0);
                        break;
                    case 52:
                        mModeButton
                                .setButtonResources(
                                        R.drawable.camera_easy_mode_mode_wide_selfie,
                                        R.drawable.camera_easy_mode_mode_wide_selfie_pressed,
                                        0, 0);
                        break;
                    case 55:
                        mModeButton
                                .setButtonResources(
                                        R.drawable.camera_easy_mode_mode_selfie,
                                        R.drawable.camera_easy_mode_mode_selfie_pressed,
                                        0, 0);
                        break;
                }
                // Easy tiles offset the icon horizontally only, so it sits centred at the top of
                // the button.
                mModeButton.setResourceOffset(EASY_MODE_ICON_POS_X, 0f);
            } else {
                // With no plug-in entry the bundle's items 0 and 1 serve as the normal and pressed
                // resource ids.
                if (mode == null) {
                    mModeButton = new GLButton(mActivityContext
                            .getGLContext(), 0, 0, MODE_MENU_ITEM_WIDTH,
                            MODE_MENU_ITEM_HEIGHT, mData.getItem(0), mData
                            .getItem(1), 0);
                    mModeButton.setResourceOffset(MODE_ICON_POS_X, MODE_ICON_POS_Y);
                } else {
                    // Bitmaps are decoded here only when the bundle has no package name; otherwise
                    // both stay null, and for external modes the plug-in block further down sets
                    // the images.
                    Bitmap normalBitmap = null, pressedBitmap = null;
                    if (modeDataPackage == null) {
                        normalBitmap = BitmapFactory.decodeResource(
                                PlugInShootingModesStorage.getResources(GLContext.getApplicationContext(),
                                        modeDataPackage),
                                mData.getItem(0));
                        pressedBitmap = BitmapFactory.decodeResource(
                                PlugInShootingModesStorage.getResources(GLContext.getApplicationContext(),
                                        modeDataPackage),
                                mData.getItem(1));
                    }

                    mModeButton = new GLSelectButton(mActivityContext
                            .getGLContext(), 0, 0, MODE_MENU_ITEM_WIDTH,
                            MODE_MENU_ITEM_HEIGHT, normalBitmap, pressedBitmap,
                            null);
                    mModeButton.setResourceOffset(MODE_ICON_POS_X, MODE_ICON_POS_Y);
                }
            }

            // The item listens to its own button so clicks run the command and touch and focus are
            // re-reported with the item as source; the command id tag lets other code identify the
            // button.
            mModeButton.setClickListener(this);
            mModeButton.setTouchListener(this);
            mModeButton.setFocusListener(this);
            mModeButton.setObjectTag(mData.getCommandId());

            this.addView(mModeButton);
        } else if (mCurrentType == SUB_MODE_TYPE) {
            // Sub, dual and beauty buttons fill the whole item, using its width and height as
            // given to the constructor.
            mSubModeButton = new GLButton(mActivityContext.getGLContext(), 0,
                    0, getWidth(), getHeight(), mData.getItem(0), mData
                    .getItem(1), 0);

            mSubModeButton.setClickListener(this);
            mSubModeButton.setTouchListener(this);
            mSubModeButton.setFocusListener(this);
            mSubModeButton.setObjectTag(mData.getCommandId());
            this.addView(mSubModeButton);

        } else if (mCurrentType == DUAL_MODE_TYPE) {
            mDualModeButton = new GLButton(mActivityContext.getGLContext(), 0,
                    0, getWidth(), getHeight(), mData.getItem(0), mData
                    .getItem(1), 0);

            mDualModeButton.setClickListener(this);
            mDualModeButton.setTouchListener(this);
            mDualModeButton.setFocusListener(this);
            mDualModeButton.setObjectTag(mData.getCommandId());
            this.addView(mDualModeButton);

        } else if (mCurrentType == BEAUTY_MODE_TYPE) {
            mBeautyModeButton = new GLButton(mActivityContext.getGLContext(), 0,
                    0, getWidth(), getHeight(), mData.getItem(0), mData
                    .getItem(1), 0);


            mBeautyModeButton.setClickListener(this);
            mBeautyModeButton.setTouchListener(this);
            mBeautyModeButton.setFocusListener(this);
            mBeautyModeButton.setObjectTag(mData.getCommandId());
            this.addView(mBeautyModeButton);
        } else if (mCurrentType == BEAUTY_MODE_TOGGLE_TYPE) {
            // The toggle is a select button so it can hold an on/off state, set through
            // updateToggleButton.
            mBeautyModeToggleButton = new GLSelectButton(mActivityContext.getGLContext(), 0, 0, getWidth(),
                    getHeight(), mData.getItem(0), mData.getItem(1), 0);


            mBeautyModeToggleButton.setClickListener(this);
            mBeautyModeToggleButton.setTouchListener(this);
            mBeautyModeToggleButton.setFocusListener(this);
            mBeautyModeToggleButton.setObjectTag(mData.getCommandId());
            this.addView(mBeautyModeToggleButton);
        } else if (mCurrentType == MODE_DESCRIPTION_TYPE) {
            // Description rows show a scaled icon; the unscaled decode is recycled once the button
            // has been built with the scaled one.
            Bitmap normalBitmap = null, resizedBitmap = null;
            if (modeDataPackage == null) {
                normalBitmap = BitmapFactory
                        .decodeResource(
                                PlugInShootingModesStorage.getResources(GLContext.getApplicationContext(),
                                        modeDataPackage),
                                mData.getItem(0));
                resizedBitmap = Util.getResizedBitmap(normalBitmap,
                        MODE_INFO_ICON_SCALE, MODE_INFO_ICON_SCALE);
            }

            // Button is as wide as the title box and as tall as the icon; its height is enlarged
            // later in setSizeForOrientation to cover icon, margin and title. It gets no click
            // listener, so tapping it runs no command.
            mModeButton = new GLButton(mActivityContext.getGLContext(),
                    0, 0, MODE_INFO_TITLE_WIDTH,
                    MODE_INFO_ICON_WIDTH, resizedBitmap, null, null);
            // Shifts the icon right by half the extra width of the title box so the icon is
            // centred above the title.
            mModeButton.setResourceOffset((MODE_INFO_TITLE_WIDTH - MODE_INFO_ICON_WIDTH) / 2, 0);
            mModeButton.setTouchListener(this);
            mModeButton.setFocusListener(this);
            this.addView(mModeButton);

            if (normalBitmap != null) {
                normalBitmap.recycle();
            }

            String description = "";
            // For plug-in modes three mode ids get a formatted string with the mode's name
            // inserted; any other plug-in mode uses the description it supplied.
            if (mode != null) {
                switch (mModeId) {
                    case 47:
                        description = (mActivityContext.getString(R.string.SM_DUALSHOT_description, mActivityContext.getString(R.string.SM_DUALSHOT)));
                        break;
                    case 59:
                        description = (mActivityContext.getString(R.string.SM_PRO_LITE_description, mActivityContext.getString(R.string.SM_PRO)));
                        break;
                    case 46:
                        description = (mActivityContext.getString(R.string.SM_MAGIC_description, mActivityContext.getString(R.string.SM_MAGIC)));
                        break;
                    default:
                        description = mode.modeDesc;
                }
            }

            // Modes without a plug-in entry take their text from
            // getShootingModeDescription.
            if (mode == null) {
                description = getShootingModeDescription(mModeId);
            }


            // Height is row count times a per-row height, e.g. 3 rows at 20 gives 60; Chinese
            // locales use a separate per-row height.
            int rowCount = GLText.measureRows(MODE_INFO_DESCRIPTION_WIDTH,
                    description, MODE_DESCRIPTION_FONT_SIZE, Util.getRobotoLightFont());
            if (Locale.getDefault().getLanguage().equals("zh")) {
                mDescriptionHeight = MODE_INFO_DESCRIPTION_HEIGHT_CHN * rowCount;
            } else {
                mDescriptionHeight = MODE_INFO_DESCRIPTION_HEIGHT * rowCount;
            }
            // Measured again at the landscape width, where text usually wraps into fewer rows and
            // so gets a smaller height.
            rowCount = GLText.measureRows(
                    MODE_INFO_DESCRIPTION_WIDTH_LANDSCAPE, description,
                    MODE_DESCRIPTION_FONT_SIZE, Util.getRobotoLightFont());
            if (Locale.getDefault().getLanguage().equals("zh")) {
                mDescriptionLandscapeHeight = MODE_INFO_DESCRIPTION_HEIGHT_CHN * rowCount;
            } else {
                mDescriptionLandscapeHeight = MODE_INFO_DESCRIPTION_HEIGHT * rowCount;
            }
            // Created at the portrait width and measured height; setSizeForOrientation resizes and
            // moves it for the actual orientation.
            mDescription = new GLText(mActivityContext.getGLContext(),
                    MODE_INFO_DESCRIPTION_POS_X,
                    MODE_INFO_DESCRIPTION_PADDING, MODE_INFO_DESCRIPTION_WIDTH,
                    mDescriptionHeight, description,
                    MODE_DESCRIPTION_FONT_SIZE, MODE_TITLE_FONT_COLOR, false);
            mDescription.setTextFont(Util.getRobotoLightFont());
            // Right-to-left locales use a different horizontal alignment for the description text.
            if (Util.isLocaleRTL()) {
                mDescription.setAlign(3, 2);
            } else {
                mDescription.setAlign(1, 2);
            }
            mDescription.setTouchListener(this);

            // Divider is only created here, not added; setDividerEnabled(true) adds it. It is laid
            // out by setLine in setSizeForOrientation.
            mDivider = new GLLine(mActivityContext.getGLContext(), 0, 0,
                    MODE_INFO_DESCRIPTION_DIVIDER_WIDTH,
                    MODE_INFO_DIVIDER_THICKNESS,
                    MODE_INFO_DIVIDER_COLOR, MODE_INFO_DIVIDER_THICKNESS);
            // Bypassing touch lets presses through the divider reach the views beneath it.
            mDivider.setBypassTouch(true);
            this.addView(mDescription);
        }

        // Only dual and beauty items get a highlight image. It starts hidden and passes touches to
        // the button under it; setSelectedImage toggles it.
        if (mSelectedImage == null) {
            if (mCurrentType == DUAL_MODE_TYPE) {
                mSelectedImage = new GLImage(mActivityContext.getGLContext(),
                        0, 0, getWidth(), getHeight(), false,
                        R.drawable.camera_dual_thumbnail_selected);
                mSelectedImage
                        .setVisibility(4, false);
                mSelectedImage.setBypassTouch(true);
                this.addView(mSelectedImage);
            } else if (mCurrentType == BEAUTY_MODE_TYPE || mCurrentType == BEAUTY_MODE_TOGGLE_TYPE) {
                // Beauty highlights are offset by their own position constants, unlike the dual
                // highlight, which sits at the item origin.
                mSelectedImage = new GLImage(mActivityContext.getGLContext(),
                        BEAUTY_MODE_SELECTED_BG_POS_X, BEAUTY_MODE_SELECTED_BG_POS_Y, getWidth(), getHeight(), false,
                        R.drawable.camera_control_beauty_pressed);
                mSelectedImage
                        .setVisibility(4, false);
                mSelectedImage.setBypassTouch(true);
                this.addView(mSelectedImage);
            }
        }

        // Title source order: the plug-in's title for external modes, otherwise the bundle's title
        // string resource if its id is non-zero, otherwise an empty string.
        String title = "";
        if (mExternalShootingMode && mode != null) {
            title = mode.modeTitle;
            // A bitmap already cached by the plug-in storage is preferred; only when the cache has
            // none is it decoded from the plug-in package's resources.
            Bitmap normalBitmap = PlugInShootingModesStorage
                    .getCachedBitmap(((ModeMenuResourceBundle) mData)
                                    .getPackage(),
                            mData.getItem(0));
            if (normalBitmap == null) {
                normalBitmap = BitmapFactory
                        .decodeResource(
                                PlugInShootingModesStorage.getResources(GLContext.getApplicationContext(),
                                        ((ModeMenuResourceBundle) mData)
                                                .getPackage()),
                                mData.getItem(0));
            }
            Bitmap pressedBitmap = PlugInShootingModesStorage
                    .getCachedBitmap(((ModeMenuResourceBundle) mData)
                                    .getPackage(),
                            mData.getItem(1));
            if (pressedBitmap == null) {
                pressedBitmap = BitmapFactory
                        .decodeResource(
                                PlugInShootingModesStorage.getResources(GLContext.getApplicationContext(),
                                        ((ModeMenuResourceBundle) mData)
                                                .getPackage()),
                                mData.getItem(1));
            }
            // Description rows get the scaled normal image and no pressed image. The unscaled
            // bitmap is recycled only when it is not the cached instance, so the cache entry stays
            // usable.
            if (mCurrentType == MODE_DESCRIPTION_TYPE) {
                Bitmap resizedBitmap = Util.getResizedBitmap(normalBitmap, MODE_INFO_ICON_SCALE, MODE_INFO_ICON_SCALE);
                mModeButton.setButtonResources(resizedBitmap, null);
                if (normalBitmap != null && normalBitmap != PlugInShootingModesStorage
                        .getCachedBitmap(((ModeMenuResourceBundle) mData).getPackage(), mData.getItem(0))) {
                    normalBitmap.recycle();
                }
            } else {
                mModeButton.setButtonResources(normalBitmap, pressedBitmap);
            }
            // Badge marks downloaded plug-in modes and is placed over the icon's bottom-right
            // corner.
            mDownloadIcon = new GLImage(mActivityContext.getGLContext(), 0, 0, R.drawable.camera_mode_downloadable);
            // Main tiles measure the corner from the icon square, e.g. icon at 30 with width 60
            // and a 16 px badge puts it at x = 30 + 60 - 16 = 74.
            if (mCurrentType == MAIN_MODE_TYPE) {
                mDownloadIcon.moveLayoutAbsolute(MODE_ICON_POS_X + MODE_ICON_WIDTH - mDownloadIcon.getWidth()
                        , MODE_ICON_POS_Y + MODE_ICON_WIDTH - mDownloadIcon.getHeight());
            } else {
                // Other types align the badge with the button's right and bottom edges;
                // description rows move it again in setSizeForOrientation.
                mDownloadIcon.moveLayoutAbsolute(mModeButton.getRight() - mDownloadIcon.getWidth(),
                        mModeButton.getBottom() - mDownloadIcon.getHeight());
            }

            mDownloadIcon.setBypassTouch(true);
            addView(mDownloadIcon);
        } else if (mData.getTitleId() != 0) {
            title = mActivityContext.getString(mData.getTitleId());
        }
        // A title is built once; each type uses its own position, size, font size and colour.
        if (mTitle == null) {
            if (mCurrentType == MAIN_MODE_TYPE) {
                if (mCameraSettings.isEasyMode()) {
                    int rowCount = GLText.measureRows(EASY_MODE_TITLE_WIDTH, title,
                            EASY_MODE_TITLE_FONT_SIZE, Util.getRobotoLightFont());
                    // A title that wraps takes all the space from its top to the bottom of the
                    // item, e.g. item height 200 minus title y 150 gives 50; a single row uses the
                    // fixed title height.
                    if (rowCount > 1) {
                        mTitleHeight = EASY_MODE_MENU_ITEM_HEIGHT - EASY_MODE_TITLE_POS_Y;
                    } else {
                        mTitleHeight = EASY_MODE_TITLE_HEIGHT;
                    }

                    mTitle = new GLText(mActivityContext.getGLContext(),
                            0.0f, EASY_MODE_TITLE_POS_Y, EASY_MODE_TITLE_WIDTH,
                            mTitleHeight, title, EASY_MODE_TITLE_FONT_SIZE, MODE_TITLE_FONT_COLOR, false);

                    // Easy buttons are shortened to end at the title's bottom edge, e.g. title y
                    // 150 plus height 30 gives 180.
                    mModeButton.setHeight(EASY_MODE_TITLE_POS_Y + mTitleHeight);
                } else {
                    int rowCount = GLText.measureRows(MODE_MENU_ITEM_WIDTH, title,
                            MODE_TITLE_FONT_SIZE, Util.getRobotoLightFont());
                    if (rowCount > 1) {
                        mTitleHeight = MODE_MENU_ITEM_HEIGHT - MODE_TITLE_POS_Y;
                    } else {
                        mTitleHeight = MODE_TITLE_HEIGHT;
                    }

                    mTitle = new GLText(mActivityContext.getGLContext(),
                            0.0f, MODE_TITLE_POS_Y, MODE_MENU_ITEM_WIDTH,
                            mTitleHeight, title, MODE_TITLE_FONT_SIZE, MODE_TITLE_FONT_COLOR, false);
                }

            } else if (mCurrentType == SUB_MODE_TYPE) {
                mTitle = new GLText(mActivityContext.getGLContext(),
                        SUB_MODE_TITLE_POS_X, SUB_MODE_TITLE_POS_Y, SUB_MODE_TITLE_WIDTH,
                        SUB_MODE_TITLE_HEIGHT, title, SUB_MODE_TITLE_FONT_SIZE, SUB_MODE_TITLE_FONT_COLOR, false);
            } else if (mCurrentType == DUAL_MODE_TYPE) {
                mTitle = new GLText(mActivityContext.getGLContext(),
                        DUAL_MODE_TITLE_POS_X, DUAL_MODE_TITLE_POS_Y, DUAL_MODE_TITLE_WIDTH,
                        DUAL_MODE_TITLE_HEIGHT, title, DUAL_MODE_TITLE_FONT_SIZE, DUAL_MODE_TITLE_FONT_COLOR, false);
                mTitle.setStroke(true, TITLE_STROKE_WIDTH, TITLE_STROKE_COLOR);
            } else if (mCurrentType == BEAUTY_MODE_TYPE) {
                mTitle = new GLText(mActivityContext.getGLContext(),
                        BEAUTY_MODE_TITLE_POS_X, BEAUTY_MODE_TITLE_POS_Y, BEAUTY_MODE_TITLE_WIDTH,
                        BEAUTY_MODE_TITLE_HEIGHT, title, BEAUTY_MODE_TITLE_FONT_SIZE, BEAUTY_MODE_TITLE_FONT_COLOR, false);
                mTitle.setStroke(true, TITLE_STROKE_WIDTH, TITLE_STROKE_COLOR);
            } else if (mCurrentType == BEAUTY_MODE_TOGGLE_TYPE) {
                mTitle = new GLText(mActivityContext.getGLContext(),
                        BEAUTY_MODE_TITLE_POS_X, BEAUTY_MODE_TITLE_POS_Y, BEAUTY_MODE_TITLE_WIDTH,
                        BEAUTY_MODE_TITLE_HEIGHT, title, BEAUTY_MODE_TITLE_SMALL_FONT_SIZE, BEAUTY_MODE_TITLE_FONT_COLOR, false);
                mTitle.setStroke(true, TITLE_STROKE_WIDTH, TITLE_STROKE_COLOR);
            } else {
                // Description titles grow by rows, e.g. 2 rows at 24 gives a height of 48.
                int rowCount = GLText.measureRows(MODE_INFO_TITLE_WIDTH,
                        title, MODE_INFO_TITLE_FONT_SIZE, Util.getRobotoLightFont());
                mTitleHeight = MODE_INFO_TITLE_HEIGHT * rowCount;
                mTitle = new GLText(mActivityContext.getGLContext(),
                        MODE_INFO_ICON_TITLE_POS_X, 0, MODE_INFO_TITLE_WIDTH,
                        mTitleHeight, title, MODE_INFO_TITLE_FONT_SIZE,
                        MODE_TITLE_FONT_COLOR, false);
            }
        }

        // The title passes touches through to the button beneath and is centred with the light
        // font shared by the other texts.
        mTitle.setBypassTouch(true);
        mTitle.setAlign(2, 2);
        mTitle.setTextFont(Util.getRobotoLightFont());
        this.addView(mTitle);

        // Lays the description row out for the last known orientation right away, so it is correct
        // before any onOrientationChanged call.
        if (mCurrentType == MODE_DESCRIPTION_TYPE) {
            setSizeForOrientation(GLContext.getLastOrientation());
        }

        // Every button that exists carries the same title string, with the ripple effect turned
        // off.
        if (mModeButton != null) {
            mModeButton.setTitle(title);
            mModeButton.setExtraDescription(true);
            mModeButton.enableRippleEffect(false);
        }
        if (mSubModeButton != null) {
            mSubModeButton.setTitle(title);
            mSubModeButton.enableRippleEffect(false);
        }
        if (mDualModeButton != null) {
            mDualModeButton.setTitle(title);
            mDualModeButton.enableRippleEffect(false);
        }
        if (mBeautyModeButton != null) {
            mBeautyModeButton.setTitle(title);
            mBeautyModeButton.enableRippleEffect(false);
        }
        if (mBeautyModeToggleButton != null) {
            mBeautyModeToggleButton.setTitle(title);
            mBeautyModeToggleButton.enableRippleEffect(false);
        }
        if (mModeId == 52) {
            mModeButton.setContentDescription(mActivityContext.getString(R.string.wideselfie_tts));
        }

        // Initial state comes from settings: main and sub items use the button's selected state,
        // while dual and beauty items show the highlight image.
        if (mCurrentType == MAIN_MODE_TYPE || mCurrentType == SUB_MODE_TYPE) {
            if (isCurrentMode()) {
                setSelect(true);
            }
        } else if (mCurrentType == DUAL_MODE_TYPE) {
            if (isCurrentMode()) {
                setSelectedImage(true);
            }
        } else if (mCurrentType == BEAUTY_MODE_TYPE || mCurrentType == BEAUTY_MODE_TOGGLE_TYPE) {
            if (isCurrentBeautyMode()) {
                setSelectedImage(true);
            }

        }
    }

    /**
     * Only description rows create a divider; false does nothing and does not remove a divider
     * already added.
     */
    public void setDividerEnabled(boolean enabled) {
        if (enabled) {
            addView(mDivider);
        }
    }

    /**
     * Returns false when settings were cleared. Internal modes and external modes other than
     * command id 341 compare the menu's setting value with mModeId, e.g. setting 2 and mode id 2
     * gives true.
     */
    private boolean isCurrentMode() {
        boolean isCurrentMode = false;
        if (mCameraSettings != null) {
            if (!mExternalShootingMode) {
                if (mCameraSettings.getSettingValue(mMenuId) == mModeId) {
                    isCurrentMode = true;
                } else {
                    isCurrentMode = false;
                }
            } else {
                if (mData.getCommandId() != 341) {
                    if (mCameraSettings.getSettingValue(mMenuId) == mModeId) {
                        isCurrentMode = true;
                    } else {
                        isCurrentMode = false;
                    }
                } else {
                    // For command id 341 the command derived from the current shooting mode must
                    // match and the current shooting mode name must equal the bundle name, so
                    // several plug-in modes sharing that command are told apart by name.
                    if ((mData.getCommandId() == CameraSettings
                            .settingShootingModeToCommandId(mCameraSettings
                                    .getShootingMode()))
                            && (mCameraSettings
                            .getShootingModeName()
                            .equals(((ModeMenuResourceBundle) mData)
                                    .getName()))) {
                        isCurrentMode = true;
                    } else {
                        isCurrentMode = false;
                    }
                }
            }
        }
        return isCurrentMode;
    }

    /**
     * Beauty items always use the plain setting comparison, with no plug-in handling; false after
     * clear.
     */
    private boolean isCurrentBeautyMode() {
        boolean isCurrentBeautyMode = false;
        if (mCameraSettings != null) {
            if (mCameraSettings.getSettingValue(mMenuId) == mModeId) {
                isCurrentBeautyMode = true;
            } else {
                isCurrentBeautyMode = false;
            }
        }
        return isCurrentBeautyMode;
    }

    /**
     * Only items built as BEAUTY_MODE_TOGGLE_TYPE have this button; on other types the field is
     * null.
     */
    public void updateToggleButton(int menuId) {
        mBeautyModeToggleButton.setSelected(isToggleModeSelected(menuId));
    }

    /**
     * The toggle counts as on only when the given menu's setting is exactly 1; 0, any other value,
     * or cleared settings give false.
     */
    private boolean isToggleModeSelected(int menuId) {
        boolean isToggleModeSelected = false;
        if (mCameraSettings != null) {
            if (mCameraSettings.getSettingValue(menuId) == 1) {
                isToggleModeSelected = true;
            } else {
                isToggleModeSelected = false;
            }
        }
        return isToggleModeSelected;
    }

    /**
     * Falls back to 99 when there is no bundle.
     */
    public int getCommandId() {
        return mData != null ? mData.getCommandId() : 99;
    }

    public MenuResourceBundle getData() {
        return mData;
    }

    /**
     * Each existing sub or dual button, highlight image, title and download badge is moved to the
     * left and top margin, then the item grows by all four margins, e.g. 100 x 80 with margins 10,
     * 5, 10, 5 becomes 120 x 90.
     */
    public void setMargin(int fromLeft, int fromTop, int fromRight, int fromBottom) {
        if (mSubModeButton != null) {
            mSubModeButton.moveLayoutAbsolute(fromLeft, fromTop);
        }
        if (mDualModeButton != null) {
            mDualModeButton.moveLayoutAbsolute(fromLeft, fromTop);
        }
        if (mSelectedImage != null) {
            mSelectedImage.moveLayoutAbsolute(fromLeft, fromTop);
        }
        if (mTitle != null) {
            mTitle.moveLayoutAbsolute(fromLeft, fromTop);
        }
        if (mDownloadIcon != null) {
            mDownloadIcon.moveLayoutAbsolute(fromLeft, fromTop);
        }
        super.setSize(getWidth() + fromLeft + fromRight, getHeight() + fromTop + fromBottom);
    }

    /**
     * Unregisters the settings observer before the group clears its children; the null reference
     * makes later selection checks return false.
     */
    @Override
    public void clear() {
        if (mCameraSettings != null) {
            mCameraSettings
                    .unregisterCameraSettingsChangedObserver(this);
            mCameraSettings = null;
        }
        super.clear();
    }

    /**
     * Returns false without any effect when the item has no command, so the click is not consumed.
     */
    @Override
    public boolean onClick(GLView view) {
        boolean ret = false;
        if (mCommand != null) {
            Log.secV(TAG, "Execute Menu!!!!, CommandId = " + mData.getCommandId());
            // Listener runs before execute, so it sees the selection as it was before the command
            // changes the setting.
            if (mSelectListener != null) {
                mSelectListener.onSelect(view);
            }
            mCommand.execute();

            // Selection is re-read after the command, so the visual state matches whatever setting
            // the command left.
            if (mCurrentType == BEAUTY_MODE_TYPE || mCurrentType == BEAUTY_MODE_TOGGLE_TYPE) {
                setSelect(isCurrentBeautyMode());
            } else {
                setSelect(isCurrentMode());
            }
            ret = true;
        }
        return ret;
    }

    /**
     * Only changes to this item's menu id matter; the new state is read back from settings rather
     * than taken from the modeid argument.
     */
    @Override
    public void onCameraSettingsChanged(int menuId, int modeid) {
        if (menuId == mMenuId) {
            if (mCurrentType == MAIN_MODE_TYPE || mCurrentType == SUB_MODE_TYPE) {
                setSelect(isCurrentMode());
            } else if (mCurrentType == DUAL_MODE_TYPE) {
                setSelectedImage(isCurrentMode());
            } else if (mCurrentType == BEAUTY_MODE_TYPE || mCurrentType == BEAUTY_MODE_TOGGLE_TYPE) {
                setSelectedImage(isCurrentBeautyMode());
            }
        }
    }

    /**
     * Main and sub items mark their button; dual and beauty items show or hide the highlight
     * image; description rows are left unchanged.
     */
    public void setSelect(boolean isSelected) {
        if (mCurrentType == MAIN_MODE_TYPE) {
            if (mModeButton != null) {
                mModeButton.setSelected(isSelected);
            }
        } else if (mCurrentType == SUB_MODE_TYPE) {
            if (mSubModeButton != null) {
                mSubModeButton.setSelected(isSelected);
            }
        } else if (mCurrentType == DUAL_MODE_TYPE || mCurrentType == BEAUTY_MODE_TYPE
                || mCurrentType == BEAUTY_MODE_TOGGLE_TYPE) {
            setSelectedImage(isSelected);
        }
    }

    /**
     * Returns the clickable child for the item's type; description rows fall through to
     * mModeButton.
     */
    public GLView getButton() {
        GLView ret = mCurrentType == MAIN_MODE_TYPE ? mModeButton :
                mCurrentType == SUB_MODE_TYPE ? mSubModeButton :
                        mCurrentType == DUAL_MODE_TYPE ? mDualModeButton :
                                mCurrentType == BEAUTY_MODE_TYPE ? mBeautyModeButton :
                                        mCurrentType == BEAUTY_MODE_TOGGLE_TYPE ? mBeautyModeToggleButton :
                                                mModeButton;
        return ret;
    }

    /**
     * Uses the mode comparison for every type, including beauty items.
     */
    public boolean isSelected() {
        return isCurrentMode();
    }

    /**
     * Needs the highlight image, which only dual and beauty items create.
     */
    public void setSelectedImage(boolean isSelected) {
        if (isSelected) {
            mSelectedImage.setVisibility(0);
        } else {
            mSelectedImage.setVisibility(4);
        }
    }

    /**
     * Keeps the outer listener in mTouchListener so onTouch can forward events that reach the
     * inner button.
     */
    @Override
    public void setTouchListener(GLView.TouchListener listener) {
        mTouchListener = listener;
        super.setTouchListener(listener);
    }

    /**
     * Reports focus with the item itself as the view, so the outer listener sees the item rather
     * than its inner button; returns false when no focus listener is set.
     */
    @Override
    public boolean onFocusChanged(GLView view, int direction) {
        boolean ret = false;
        if (mFocusListener != null) {
            mFocusListener.onFocusChanged(this, direction);
            ret = true;
        }
        return ret;
    }

    /**
     * Forwards every event to the outer listener with the item as source, then adjusts the
     * highlight; the result is the outer listener's answer, or false when none is set.
     */
    @Override
    public boolean onTouch(GLView view, MotionEvent event) {

        boolean isClick = false;

        if (mTouchListener != null) {
            isClick = mTouchListener.onTouch(this, event);
        }

        switch (event.getAction()) {
            // Pressing a beauty item that is not current shows its highlight as press feedback.
            case MotionEvent.ACTION_DOWN:
                if (mCurrentType == BEAUTY_MODE_TYPE || mCurrentType == BEAUTY_MODE_TOGGLE_TYPE) {
                    if (isCurrentBeautyMode() == false) {
                        setSelect(true);
                    }
                }
                break;
            // On release the highlight is hidden again unless the item is the current mode; a
            // click that changes the setting restores it through the settings callback.
            case MotionEvent.ACTION_UP:
                if (mCurrentType == DUAL_MODE_TYPE) {
                    if (isCurrentMode() == false) {
                        setSelectedImage(false);
                    }
                } else if (mCurrentType == BEAUTY_MODE_TYPE || mCurrentType == BEAUTY_MODE_TOGGLE_TYPE) {
                    if (isCurrentBeautyMode() == false) {
                        setSelectedImage(false);
                    }
                }
                break;
            // A cancelled beauty press drops the temporary highlight when the item is not current.
            case MotionEvent.ACTION_CANCEL:
                if (mCurrentType == BEAUTY_MODE_TYPE || mCurrentType == BEAUTY_MODE_TOGGLE_TYPE) {
                    if (isCurrentBeautyMode() == false) {
                        setSelect(false);
                    }
                }
                break;
        }
        return isClick;
    }

    /**
     * Applies to the mode, sub and dual buttons that exist; beauty buttons get no subtitle.
     */
    public void setModeItemSubTitle(String subTitle) {
        if (mModeButton != null) {
            mModeButton.setSubTitle(subTitle);
        }
        if (mSubModeButton != null) {
            mSubModeButton.setSubTitle(subTitle);
        }
        if (mDualModeButton != null) {
            mDualModeButton.setSubTitle(subTitle);
        }
    }

    /**
     * Focus links are set on the inner button, since that is the child that takes focus and
     * clicks.
     */
    @Override
    public boolean setNextFocusLeftView(GLView view) {
        return getButton().setNextFocusLeftView(view);
    }

    @Override
    public boolean setNextFocusRightView(GLView view) {
        return getButton().setNextFocusRightView(view);
    }

    @Override
    public boolean setNextFocusUpView(GLView view) {
        return getButton().setNextFocusUpView(view);
    }

    @Override
    public boolean setNextFocusDownView(GLView view) {
        return getButton().setNextFocusDownView(view);
    }

    /**
     * Propagates dragging to the mode, sub and dual buttons and the title when present.
     */
    @Override
    public void setDraggable(boolean draggable) {
        super.setDraggable(draggable);

        if (mModeButton != null) {
            mModeButton.setDraggable(draggable);
        }

        if (mSubModeButton != null) {
            mSubModeButton.setDraggable(draggable);
        }

        if (mDualModeButton != null) {
            mDualModeButton.setDraggable(draggable);
        }

        if (mTitle != null) {
            mTitle.setDraggable(draggable);
        }
    }

    /**
     * Mute reaches the mode, sub and dual buttons only.
     */
    public void setMute(boolean mute) {
        if (mModeButton != null) {
            mModeButton.setMute(mute);
        }
        if (mSubModeButton != null) {
            mSubModeButton.setMute(mute);
        }
        if (mDualModeButton != null) {
            mDualModeButton.setMute(mute);
        }
    }

    /**
     * Only description rows re-lay out; the item is resized before the group handles the rotation.
     */
    @Override
    public void onOrientationChanged(int degree) {
        if (mCurrentType == MODE_DESCRIPTION_TYPE) {
            setSizeForOrientation(degree);
        }
        super.onOrientationChanged(degree);
    }

    /**
     * Requires a description row, since it uses the description, divider and mode button built for
     * that type.
     */
    public void setSizeForOrientation(int degree) {
        // The description is hidden while it is resized and moved, then shown again at the end.
        mDescription.setVisibility(4);
        // Even orientation values take the landscape widths and SCREEN_WIDTH; odd values take the
        // portrait widths and SCREEN_HEIGHT.
        if (degree % 2 == 0) {
            // Row height is text height plus top and bottom padding, raised to the minimum row
            // height, e.g. 60 + 2 * 10 = 80 becomes 100 when the minimum is 100; the text then
            // gets 100 - 20 = 80.
            float height = mDescriptionLandscapeHeight + MODE_INFO_DESCRIPTION_PADDING * 2;
            if (height < MODE_INFO_ITEM_HEIGHT) {
                height = MODE_INFO_ITEM_HEIGHT;
            }
            mDescription.setSize(MODE_INFO_DESCRIPTION_WIDTH_LANDSCAPE,
                    height - MODE_INFO_DESCRIPTION_PADDING * 2);
            // Divider sits at the bottom of the row, just above the divider thickness.
            mDivider.setLine(MODE_INFO_DIVIDER_POS_X, height - MODE_INFO_DIVIDER_THICKNESS
                    - MODE_INFO_DIVIDER_HEIGHT, MODE_INFO_DESCRIPTION_DIVIDER_WIDTH_LANDSCAPE,
                    MODE_INFO_DIVIDER_HEIGHT);
            // Centres icon, top margin and title vertically, e.g. (100 - 40 - 5 - 30) / 2 = 12.5;
            // the button is made tall enough to cover all three.
            float top = (height - MODE_INFO_ICON_WIDTH - MODE_INFO_TITLE_TOP_MARGIN - mTitleHeight) / 2;
            mModeButton.setHeight(MODE_INFO_ICON_WIDTH + MODE_INFO_TITLE_TOP_MARGIN + mTitleHeight);
            // In right-to-left locales text and divider shift left by the gap between text
            // position and margin, while the icon, badge and title move to the right end of the
            // row.
            if (Util.isLocaleRTL()) {
                mDescription.moveLayoutAbsolute(-MODE_INFO_DESCRIPTION_POS_X
                        + MODE_INFO_DESCRIPTION_MARGIN, 0);
                mDivider.moveLayoutAbsolute(-MODE_INFO_DESCRIPTION_POS_X
                        + MODE_INFO_DESCRIPTION_MARGIN, 0);
                mModeButton.moveLayoutAbsolute(MODE_INFO_TITLE_POS_X + SCREEN_WIDTH
                        - MODE_INFO_DESCRIPTION_POS_X, top);
                if (mDownloadIcon != null) {
                    mDownloadIcon.moveLayoutAbsolute(MODE_INFO_ICON_POS_X + SCREEN_WIDTH
                            - MODE_INFO_DESCRIPTION_POS_X, top + MODE_INFO_ICON_WIDTH - mDownloadIcon.getHeight());
                }
                mTitle.moveLayoutAbsolute(MODE_INFO_TITLE_POS_X + SCREEN_WIDTH
                        - MODE_INFO_DESCRIPTION_POS_X, top + MODE_INFO_ICON_WIDTH);
            } else {
                mModeButton.moveLayoutAbsolute(MODE_INFO_TITLE_POS_X, top);
                if (mDownloadIcon != null) {
                    mDownloadIcon.moveLayoutAbsolute(MODE_INFO_ICON_POS_X + MODE_INFO_ICON_WIDTH - mDownloadIcon.getWidth()
                            , top + MODE_INFO_ICON_WIDTH - mDownloadIcon.getHeight());
                }
                mTitle.moveLayoutAbsolute(MODE_INFO_TITLE_POS_X, top + MODE_INFO_ICON_WIDTH);
            }
            // The whole row spans the full landscape width with the computed height.
            this.setSize(SCREEN_WIDTH, height);
        } else {
            // Same layout at portrait widths, with SCREEN_HEIGHT as the row width and for the
            // right-to-left offsets.
            float height = mDescriptionHeight + MODE_INFO_DESCRIPTION_PADDING * 2;
            if (height < MODE_INFO_ITEM_HEIGHT) {
                height = MODE_INFO_ITEM_HEIGHT;
            }
            mDescription.setSize(MODE_INFO_DESCRIPTION_WIDTH,
                    height - MODE_INFO_DESCRIPTION_PADDING * 2);
            mDivider.setLine(MODE_INFO_DIVIDER_POS_X, height - MODE_INFO_DIVIDER_THICKNESS
                    - MODE_INFO_DIVIDER_HEIGHT, MODE_INFO_DESCRIPTION_DIVIDER_WIDTH,
                    MODE_INFO_DIVIDER_HEIGHT);
            float top = (height - MODE_INFO_ICON_WIDTH - MODE_INFO_TITLE_TOP_MARGIN - mTitleHeight) / 2;
            mModeButton.setHeight(MODE_INFO_ICON_WIDTH + MODE_INFO_TITLE_TOP_MARGIN + mTitleHeight);
            if (Util.isLocaleRTL()) {
                mDescription.moveLayoutAbsolute(-MODE_INFO_DESCRIPTION_POS_X
                        + MODE_INFO_DESCRIPTION_MARGIN, 0);
                mDivider.moveLayoutAbsolute(-MODE_INFO_DESCRIPTION_POS_X
                        + MODE_INFO_DESCRIPTION_MARGIN, 0);
                mModeButton.moveLayoutAbsolute(MODE_INFO_TITLE_POS_X + SCREEN_HEIGHT
                        - MODE_INFO_DESCRIPTION_POS_X, top);
                if (mDownloadIcon != null) {
                    mDownloadIcon.moveLayoutAbsolute(MODE_INFO_ICON_POS_X + SCREEN_HEIGHT
                            - MODE_INFO_DESCRIPTION_POS_X, top + MODE_INFO_ICON_WIDTH - mDownloadIcon.getHeight());
                }
                mTitle.moveLayoutAbsolute(MODE_INFO_TITLE_POS_X + SCREEN_HEIGHT
                        - MODE_INFO_DESCRIPTION_POS_X, top + MODE_INFO_ICON_WIDTH);
            } else {
                mModeButton.moveLayoutAbsolute(MODE_INFO_TITLE_POS_X, top);
                if (mDownloadIcon != null) {
                    mDownloadIcon.moveLayoutAbsolute(MODE_INFO_ICON_POS_X + MODE_INFO_ICON_WIDTH - mDownloadIcon.getWidth()
                            , top + MODE_INFO_ICON_WIDTH - mDownloadIcon.getHeight());
                }
                mTitle.moveLayoutAbsolute(MODE_INFO_TITLE_POS_X, top + MODE_INFO_ICON_WIDTH);
            }
            this.setSize(SCREEN_HEIGHT, height);
        }
        mDescription.setVisibility(0);
    }

    /**
     * Gives the built-in description text for a mode id; ids without a case give an empty string.
     * initContent calls it for modes with no plug-in entry.
     */
    public String getShootingModeDescription(int modeId) {
        String description = "";
        switch (modeId) {
            case 0:
                description = mActivityContext
                        .getString(R.string.SM_AUTO_description);
                break;
            case 2:
                description = mActivityContext
                        .getString(R.string.SM_PANORAMA_description);
                break;
            case 7:
                description = mActivityContext
                        .getString(R.string.SM_BEAUTY_description);
                break;
            case 14:
                description = mActivityContext
                        .getString(R.string.SM_RICH_TONE_description);
                break;
            case 17:
                description = mActivityContext
                        .getString(R.string.SM_CONTINUOUS_description);
                break;
            case 23:
                description = mActivityContext
                        .getString(R.string.SM_NIGHT_description);
                break;
            case 35:
                description = mActivityContext
                        .getString(R.string.SM_STORY_description);
                break;
            case 40:
                description = mActivityContext
                        .getString(R.string.SM_SPORTS_SCENE_description);
                break;
            case 49:
                description = mActivityContext
                        .getString(R.string.SM_ANTI_FOG_description);
                break;
            case 52:
                description = mActivityContext
                        .getString(R.string.SM_ULTRA_WIDE_SHOT_description);
                break;
            case 55:
                description = mActivityContext
                        .getString(R.string.SM_AUTO_SELFIE_description);
                break;
            case 56:
                description = mActivityContext
                        .getString(R.string.SM_SMART_SELFSHOT_description);
                break;
            case 58:
                description = mActivityContext
                        .getString(R.string.SM_ANIMATEDGIF_description);
                break;
            case 59:
                description = mActivityContext
                        .getString(R.string.SM_PRO_LITE_description);
                break;
            case 60:
                description = mActivityContext
                        .getString(R.string.SM_INTERVAL_description);
                break;
            case 67:
                description = mActivityContext
                        .getString(R.string.SM_ENVIRONMENT_description);
                break;
            case 68:
                description = mActivityContext
                        .getString(R.string.SM_FOOD_description);
                break;
            case 69:
                description = mActivityContext
                        .getString(R.string.SM_CLIP_MOVIE_description);
                break;
            // This id chooses between two description strings depending on Util.isVZWFeature.
            case 70:
                if (Util.isVZWFeature()) {
                    description = mActivityContext
                            .getString(R.string.SM_PLB_description_VZW);
                } else {
                    description = mActivityContext
                            .getString(R.string.SM_PLB_description);
                }
                break;
            case 73:
                description = mActivityContext
                        .getString(R.string.SM_CHILDREN_description);
                break;
        }
        return description;
    }

    /**
     * Notified from onClick with the clicked inner view, before the item's command runs.
     */
    public interface SelectListener {
        void onSelect(GLView view);
    }
}
