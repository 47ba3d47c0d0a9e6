/*
 * Runs the shooting-mode picker overlay: a scrolling grid of mode entries filled by the inner
 * adapter, a menu bar with a more button and an optional download button, a popup option group
 * (edit, optional add-shortcut, info), and done/back buttons that appear only in the two secondary
 * states. One int, mCurrentMode, switches between normal, edit (drag to reorder, delete buttons,
 * corner marks) and shortcut (checkboxes) states, and changeMode is where visibility and
 * clickability for all three are flipped together. Drag callbacks from the drag-drop boxes call
 * resetOrder, which walks the box chain to rebuild an order string and id list and, when asked,
 * saves them to the resource data and the database. Every widget gets a left-top anchor for each
 * of the four rotations up front; onOrientationChanged relays the grid, and the show and hide
 * hooks register gestures, toggle the voice recognizer and the dark overlay, and restore the base
 * menu.
 */
package com.sec.android.app.camera.menu;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLGridList;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLSelectButton;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.EmptyCommand;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogIdMap;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.plugin.PlugInShootingModesDBHelper;
import com.sec.android.app.camera.plugin.PlugInShootingModesLoader;
import com.sec.android.app.camera.plugin.PlugInShootingModesStorage;
import com.sec.android.app.camera.provider.CameraGestureManager;
import com.sec.android.app.camera.resourcedata.BackCameraShootingModeResourceData;
import com.sec.android.app.camera.resourcedata.FrontCameraShootingModeResourceData;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.resourcedata.ModeMenuResourceBase;
import com.sec.android.app.camera.resourcedata.ModeMenuResourceBundle;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.QuintOut80;
import com.sec.android.app.camera.widget.CameraToast;
import com.sec.android.app.camera.widget.gl.DragDropBox;
import com.sec.android.app.camera.widget.gl.EmptyItem;
import com.sec.android.app.camera.widget.gl.ModeItem;
import com.sec.android.app.camera.widget.gl.ModeMenuDragDropBox;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements every listener itself, so this one object is the callback target for grid scrolling,
 * drags and drops on the boxes, orientation changes of the list group, button clicks, grid touches
 * and gestures reported by the gesture manager.
 */
public class ModeListMenu extends AbstractMenu implements GLAbsList.ScrollListener, GLView.DragListener,
        DragDropBox.DropListener, GLView.OrientationChangeListener, GLView.ClickListener,
        GLView.TouchListener, CameraGestureManager.GestureEventListener {
    private static final String TAG = "ModeListMenu";

    /**
     * Screen size is read once when the field initializers run; every rotation anchor computed in
     * the constructor is derived from these two values and is not recomputed later.
     */
    private final float SCREEN_WIDTH =  GLContext.getScreenWidthPixelsExceptNavigation();
    private final float SCREEN_HEIGHT =  GLContext.getScreenHeightPixels();

    private final float LANDSCAPE_LIST_HORIZONTAL_SPACING = GLContext.getDimension(R.dimen.landscape_mode_list_horizontal_spacing);
    private final float PORTRAIT_LIST_HORIZONTAL_SPACING = GLContext.getDimension(R.dimen.portrait_mode_list_horizontal_spacing);

    private final float LANDSCAPE_LIST_VERTICAL_SPACING = GLContext.getDimension(R.dimen.landscape_mode_list_vertical_spacing);
    private final float PORTRAIT_LIST_VERTICAL_SPACING = GLContext.getDimension(R.dimen.portrait_mode_list_vertical_spacing);
    private final float LIST_SCROLL_MARGIN_BOTTOM = GLContext.getDimension(R.dimen.mode_list_margin_bottom);
    private final float LIST_PORTRAIT_TOP_MARGIN =  GLContext.getDimension(R.dimen.mode_list_portrait_top_margin);
    private final float LIST_LANDSCAPE_WIDTH =  GLContext.getDimension(R.dimen.mode_list_landscape_width);
    private final float LIST_LANDSCAPE_TOP_MARGIN =  GLContext.getDimension(R.dimen.mode_list_landscape_top_margin);
    private final float LIST_LANDSCAPE_BOTTOM_MARGIN =  GLContext.getDimension(R.dimen.mode_list_landscape_bottom_margin);
    private final float MODE_MENU_ITEM_WIDTH = GLContext.getDimension(R.dimen.mode_menu_item_width);
    private final float MODE_MENU_ITEM_HEIGHT = GLContext.getDimension(R.dimen.mode_menu_item_height);
    /**
     * The column width equals the item width, so each grid cell is exactly one item wide and the
     * gaps come only from the horizontal spacing values.
     */
    private final float MODE_MENU_COLS_WIDTH = MODE_MENU_ITEM_WIDTH;
    private final int MODE_MENU_LANDSCAPE_NUM_OF_COLUMNS = GLContext.getInteger(R.integer.mode_menu_landscape_num_of_columns);
    private final int MODE_MENU_PORTRAIT_NUM_OF_COLUMNS = GLContext.getInteger(R.integer.mode_menu_portrait_num_of_columns);
    private final int MODE_TITLE_FONT_COLOR = GLContext.getColor(R.color.mode_item_title_color);
    private final int MODE_TITLE_SELECTED_FONT_COLOR = GLContext.getColor(R.color.mode_selected_color);
    /**
     * Step passed to scrollList on each drag event while the pointer sits in an edge band of the
     * grid; its sign is chosen per rotation in onDrag.
     */
    private final float LIST_MENU_TRANSLATE_OFFSET =  GLContext.getDimension(R.dimen.mode_list_translate_offset);
    private final float LIST_MENU_BOTTOM_MARGIN =  GLContext.getDimension(R.dimen.mode_list_bottom_margin);

    // button dimen
    private final float BUTTON_TEXT_MARGIN = GLContext.getDimension(R.dimen.mode_menu_info_text_margin);
    private final float BUTTON_TEXT_FONT_SIZE = GLContext.getDimension(R.dimen.mode_menu_info_text_font_size);
    private final int BUTTON_FONT_COLOR = GLContext.getColor(R.color.mode_item_title_color);

    //more option button
    private final float OPTION_BUTTON_TEXT_MARGIN = GLContext.getDimension(R.dimen.mode_option_text_margin);
    private final float OPTION_BUTTON_TEXT_HEIGHT = GLContext.getDimension(R.dimen.mode_option_text_height);
    private final float OPTION_BUTTON_TEXT_MIN_HEIGHT = GLContext.getDimension(R.dimen.mode_option_text_min_height);
    private final float OPTION_BUTTON_TEXT_FONT_SIZE = GLContext.getDimension(R.dimen.mode_option_text_size);
    private final int OPTION_BUTTON_FONT_COLOR = GLContext.getColor(R.color.mode_background_color);

    private final float OPTION_GROUP_MARGIN = GLContext.getDimension(R.dimen.mode_option_group_margin);
    private final float OPTION_MIN_WIDTH = GLContext.getDimension(R.dimen.mode_option_min_width);
    private final float MODE_EDIT_AREA_MARK_WIDTH = GLContext.getDimension(R.dimen.mode_edit_area_mark_width);
    private final float MODE_BACK_ICON_WIDTH = GLContext.getDimension(R.dimen.mode_back_icon_width);
    private final float MODE_BACK_ICON_MARGIN = GLContext.getDimension(R.dimen.mode_back_icon_margin);
    private final float MODE_BACK_ICON_RESOURCE_SIZE = GLContext.getDimension(R.dimen.mode_back_icon_resource_size);
    private final float MORE_BUTTON_WIDTH = GLContext.getDimension(R.dimen.mode_more_button_width);
    private final float MORE_BUTTON_LEFT_MARGIN = GLContext.getDimension(R.dimen.mode_more_button_left_margin);
    private final float MORE_BUTTON_RIGHT_MARGIN = GLContext.getDimension(R.dimen.mode_more_button_right_margin);
    private final float DOWNLOAD_BUTTON_SIZE = GLContext.getDimension(R.dimen.mode_download_button_size);
    private final float MENU_BAR_GROUP_MARGIN = GLContext.getDimension(R.dimen.mode_menu_bar_group_margin);
    private final float MENU_BAR_BUTTON_HEIGHT = GLContext.getDimension(R.dimen.mode_menu_bar_button_height);
    private final int NEW_BADGE_ICON_OFFSET = (int)GLContext.getDimension(R.dimen.effect_new_badge_icon_offset);
    private final int NEW_BADGE_ICON_WIDTH = (int)GLContext.getDimension(R.dimen.new_badge_icon_width);
    private final int NEW_BADGE_TEXT_SIZE = (int)GLContext.getDimension(R.dimen.new_badge_text_size);

    /**
     * Values for mCurrentMode; changeMode is the only method that assigns them.
     */
    private final static int NORMAL_MODE = 0;
    private final static int EDIT_MODE = 1;
    private final static int SHORT_CUT_MODE = 2;

    // UI
    private ModeMenuResourceBase mMenuResource;
    private final GLViewGroup mMenuBarGroup;
    private final GLViewGroup mOptionGroup;
    private final GLText mEditText;
    private final GLButton mEditButton;
    private final GLText mShortCutText;
    private GLButton mShortCutButton;
    private final GLText mInfoText;
    private final GLButton mInfoButton;
    private final GLText mDoneText;
    private final GLButton mDoneButton;
    private final GLButton mBackButton;
    private final GLButton mMoreButton;
    /**
     * Created only when downloadable modes are supported and the download entry is not shown
     * inside the list; any code that touches it checks the same two flags first.
     */
    private GLButton mDownLoadButton = null;
    /**
     * Created under the same flags as the download button; onClick reads it only after that button
     * was clicked, and the button exists only when the badge does.
     */
    private GLText mNewBadge;
    private final GLViewGroup mListMenuGroup;
    private GLGridList mList;

    private int mCurrentMode = NORMAL_MODE;
    /**
     * Created in the constructor and set to null by clear; onShow calls getCount on it, so clear
     * must be the last call this menu receives.
     */
    private MenuAdapter mAdapter = null;
    /**
     * Head and tail of the chain of drag-drop boxes: the adapter links each new box after mLastBox
     * and sets mFirstBox on the first one. The adapter's reset sets both back to null, and
     * resetOrder does nothing while mFirstBox is null.
     */
    private ModeMenuDragDropBox mFirstBox = null, mLastBox = null;
    /**
     * Analytics screen id captured in onShow and written back in onHide, unless the hide is caused
     * by opening the info list.
     */
    private String mPreviousScreenId;
    private int mOrientation = 0;
    /**
     * Set just before the info list is opened, so that the following hide leaves the overlay, the
     * screen id and the base menu alone; onShow clears it.
     */
    private boolean mIsInfoMenuShowing = false;
    /**
     * Goes false only when downloadable modes are unsupported and the list holds fewer than four
     * entries; while false, drag is never switched on again after a show or after the shortcut
     * state.
     */
    private boolean mEditPossible = true;
    /**
     * Set back to true on every show; selecting or deleting a mode clears it, so
     * onHideAnimationEnd then skips showing the base menu.
     */
    private boolean mIsNeedShowBaseMenu = true;

    /**
     * Keys run 1..n in insertion order because showModeAreaMark puts each mark at size()+1;
     * hideModeAreaMark relies on this when it loops from 1 to size inclusive.
     */
    private SparseArray<GLImage > mEditAreaMarkList = new SparseArray<>();
    /**
     * Command id to checkbox state, read by the adapter so an item rebuilt while the shortcut
     * state is on gets its check back; cleared whenever the menu returns to normal and in clear.
     */
    private SparseBooleanArray mShortCutCheckedList = new SparseBooleanArray();

    /**
     * Bundle ids in display order. While empty, the adapter maps a grid position straight to the
     * resource's item at that position; once resetOrder fills it, the position indexes this list
     * instead. refreshModeMenu and leaving the edit state empty it again.
     */
    private ArrayList<Integer> mModeIds = new ArrayList<>();

    //gesture
    private CameraGestureManager mCameraGestureManager;
    /**
     * The back key-up acts only after a back key-down reached this menu, so a release whose press
     * began before the menu got keys is ignored.
     */
    private boolean mBackKeyPressed = false;
    /**
     * True when a drag started in the normal state and switched to edit on its own; onDragEnd uses
     * it to decide whether to save and return, and changeMode skips its screen-id updates while it
     * is set.
     */
    private boolean mNormalModeDrag = false;
    /**
     * Order strings before and after a drag; compareModeOrder compares only the part of each entry
     * before a colon.
     */
    private String mInitialModeOrderString = "";
    private String mCurrentModeOrderString = "";

    private Toast mDragHelpToast;

    // Animation
    private final Animation mShowAnimation_0;
    private final Animation mShowAnimation_90;
    private final Animation mShowAnimation_180;
    private final Animation mShowAnimation_270;
    private final Animation mHideAnimation_0;
    private final Animation mHideAnimation_90;
    private final Animation mHideAnimation_180;
    private final Animation mHideAnimation_270;
    /**
     * Fade-out used once when the menu closes because a mode was picked or the info list opened,
     * in place of the slide.
     */
    private final Animation mOneTimeHideAnimation;
    private OnShowAnimationListener mShowAnimationListener;

    protected ModeListMenu(CameraContext cameraContext, Engine engine, MenuManagerImpl menuManager,
            int menuId, GLViewGroup parentMenuViewGroup, MenuResourceBase resourceData, MenuResourceDepot resourceDepot,
            int menuDelay) {
        // The menu area covers the whole screen except the navigation bar, from the top-left
        // corner.
        super(cameraContext, engine, menuManager, menuId, parentMenuViewGroup, 0, 0,
                GLContext.getScreenWidthPixelsExceptNavigation(), GLContext.getScreenHeightPixels(), resourceDepot, menuDelay, false);
        this.mMenuResource = (ModeMenuResourceBase) resourceData;
        this.mOrientation = GLContext.getLastOrientation();
        // Decides whether the add-shortcut row exists. It sets the popup height to 3 or 2 rows and
        // the info row's offset, and mShortCutButton stays null when it is false.
        boolean showADDSHORTCUT;
        if (Util.isAddToHomeIntentSupported(mCameraContext.getContext()) && !Util.isDocomoUx(mCameraContext.getContext()) &&
                !Util.isAFWMode(mCameraContext.getContext()) && !Util.isEasyMode(mCameraContext.getContext())) {
            showADDSHORTCUT = true;
        } else {
            showADDSHORTCUT = false;
        }

        // Starts hidden; the slide-in animation set in setAnimation brings it in when the menu is
        // shown.
        getMenuViewGroup().setVisibility(GLView.INVISIBLE);

        // create more view group
        String strMore = mCameraContext.getContext().getString(R.string.more);
        // Width of the bar, from download slot, more button and margins; for example 48 + 8 + 40 +
        // 16 = 112 px. The download slot is counted even when that button is not added to the bar.
        float menuViewGroupWidth = DOWNLOAD_BUTTON_SIZE + MORE_BUTTON_LEFT_MARGIN  + MORE_BUTTON_WIDTH + MORE_BUTTON_RIGHT_MARGIN;
        
        // The download button goes in the bar only when downloads are supported and the list does
        // not hold its own download entry.
        if (Feature.SUPPORT_DOWNLOAD_SHOOTING_MODES && !Feature.SUPPORT_DOWNLOAD_BUTTON_IN_LIST) {
            // create download button
            if (Util.isLocaleRTL()) {
                // In RTL the download button sits after the more button's span at the right end of
                // the bar; in LTR it sits at x = 0. Either way it is centred vertically: with a 56
                // px bar and a 40 px icon its top is (56 - 40) / 2 = 8.
                mDownLoadButton = new GLButton(mCameraContext.getGLContext(),
                        MORE_BUTTON_LEFT_MARGIN  + MORE_BUTTON_WIDTH + MORE_BUTTON_RIGHT_MARGIN,
                        (MENU_BAR_BUTTON_HEIGHT - DOWNLOAD_BUTTON_SIZE) / 2.0f,
                        DOWNLOAD_BUTTON_SIZE, DOWNLOAD_BUTTON_SIZE,
                        R.drawable.camera_mode_ic_download, 0, 0, 0);
            } else {
                mDownLoadButton = new GLButton(mCameraContext.getGLContext(), 0,
                        (MENU_BAR_BUTTON_HEIGHT - DOWNLOAD_BUTTON_SIZE) / 2.0f,
                        DOWNLOAD_BUTTON_SIZE, DOWNLOAD_BUTTON_SIZE,
                        R.drawable.camera_mode_ic_download, 0, 0, 0);
            }
            mDownLoadButton.setTitle(mCameraContext.getContext().getString(R.string.EXT_DOWNLOAD));
            mDownLoadButton.setButtonShapeVisibility(true);
            mDownLoadButton.setRotatable(false);
            mDownLoadButton.setClickListener(this);

            //New Badge
            if (Util.isLocaleRTL()) {
                // The badge overlaps the download button's top-right corner: its left is the
                // button's right edge plus the offset minus the badge width, and its negative top
                // pushes it above the bar by the same offset.
                mNewBadge = new GLText(mCameraContext.getGLContext(),
                        MORE_BUTTON_LEFT_MARGIN  + MORE_BUTTON_WIDTH + MORE_BUTTON_RIGHT_MARGIN + DOWNLOAD_BUTTON_SIZE + NEW_BADGE_ICON_OFFSET - (NEW_BADGE_ICON_WIDTH),
                        -NEW_BADGE_ICON_OFFSET, NEW_BADGE_ICON_WIDTH, NEW_BADGE_ICON_WIDTH,
                        mCameraContext.getContext().getString(R.string.new_badge_text),
                        NEW_BADGE_TEXT_SIZE, BUTTON_FONT_COLOR, false);
            } else {
                mNewBadge = new GLText(mCameraContext.getGLContext(),
                        DOWNLOAD_BUTTON_SIZE + NEW_BADGE_ICON_OFFSET - (NEW_BADGE_ICON_WIDTH),
                        -NEW_BADGE_ICON_OFFSET, NEW_BADGE_ICON_WIDTH, NEW_BADGE_ICON_WIDTH,
                        mCameraContext.getContext().getString(R.string.new_badge_text),
                        NEW_BADGE_TEXT_SIZE, BUTTON_FONT_COLOR, false);
            }
            mNewBadge.setNinePatchBackground(R.drawable.camera_effect_badge_bg);
            mNewBadge.setAlign(2, 2);
            mNewBadge.setTextFont(Util.getRobotoLightFont());
            mNewBadge.setBypassTouch(true);
            mNewBadge.setVisibility(GLView.INVISIBLE);
        }

        // In LTR the more button starts after the download slot and its left margin, so the slot
        // is reserved even when no download button is shown; in RTL it starts at the right margin.
        if (Util.isLocaleRTL()) {
            mMoreButton = new GLButton(mCameraContext.getGLContext(),
                    MORE_BUTTON_RIGHT_MARGIN, (MENU_BAR_BUTTON_HEIGHT - MORE_BUTTON_WIDTH) / 2.0f,
                    MORE_BUTTON_WIDTH, MORE_BUTTON_WIDTH, R.drawable.tw_ic_ab_more_mtrl, 0, 0, 0);
        } else {
            mMoreButton = new GLButton(mCameraContext.getGLContext(),
                    DOWNLOAD_BUTTON_SIZE + MORE_BUTTON_LEFT_MARGIN, (MENU_BAR_BUTTON_HEIGHT - MORE_BUTTON_WIDTH) / 2.0f,
                    MORE_BUTTON_WIDTH, MORE_BUTTON_WIDTH, R.drawable.tw_ic_ab_more_mtrl, 0, 0, 0);
        }
        mMoreButton.setAlpha(0.9f);
        mMoreButton.setTitle(strMore);
        mMoreButton.setRotatable(false);
        mMoreButton.setClickListener(this);
        mMoreButton.setButtonShapeVisibility(true);

        // Left edge that aligns the bar to the right side of the screen in rotation 0.
        float menuViewGroupLeft = SCREEN_WIDTH - menuViewGroupWidth;
        mMenuBarGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, 0);
        mMenuBarGroup.setClipping(false);
        mMenuBarGroup.setRotatable(true);
        // Each setLeftTop call gives the group's top-left point for one rotation index 0 to 3. In
        // LTR, rotation 0 puts the bar at the top right (left = width - 112 in the example above)
        // and the other three are the same corner turned with the screen; RTL uses the opposite
        // corner.
        if (Util.isLocaleRTL()) {
            mMenuBarGroup.setLeftTop(0, 0, MENU_BAR_GROUP_MARGIN);
            mMenuBarGroup.setLeftTop(1, SCREEN_WIDTH - MENU_BAR_GROUP_MARGIN, 0);
            mMenuBarGroup.setLeftTop(2, SCREEN_WIDTH, SCREEN_HEIGHT - MENU_BAR_GROUP_MARGIN);
            mMenuBarGroup.setLeftTop(3, MENU_BAR_GROUP_MARGIN, SCREEN_HEIGHT);                            
        } else {
            mMenuBarGroup.setLeftTop(0, menuViewGroupLeft, MENU_BAR_GROUP_MARGIN);
            mMenuBarGroup.setLeftTop(1, SCREEN_WIDTH - MENU_BAR_GROUP_MARGIN, SCREEN_HEIGHT - menuViewGroupWidth);
            mMenuBarGroup.setLeftTop(2, menuViewGroupWidth, SCREEN_HEIGHT - MENU_BAR_GROUP_MARGIN);
            mMenuBarGroup.setLeftTop(3, MENU_BAR_GROUP_MARGIN, menuViewGroupWidth);            
        }
        mMenuBarGroup.setOrientation(mOrientation);

        // AFW mode adds a third condition: the download button and badge are still built but never
        // attached to the bar.
        if (Feature.SUPPORT_DOWNLOAD_SHOOTING_MODES && !Feature.SUPPORT_DOWNLOAD_BUTTON_IN_LIST && !Util.isAFWMode(mCameraContext.getContext())) {
            mMenuBarGroup.addView(mDownLoadButton);
            mMenuBarGroup.addView(mNewBadge);
        }
        mMenuBarGroup.addView(mMoreButton);

        // create option group
        String strEdit = mCameraContext.getContext().getString(R.string.edit);
        // Each label width is measured at the scaled font size, so the popup fits its widest label
        // at the user's text scale.
        float editTextWidth = Util.getStringWidth(strEdit, OPTION_BUTTON_TEXT_FONT_SIZE*mCameraContext.getCameraSettings().getFontScale(), Util.getRobotoRegular());
        String strShortCut = mCameraContext.getContext().getString(R.string.add_shortcut_on_home_screen);
        float shortCutTextWidth = Util.getStringWidth(strShortCut, OPTION_BUTTON_TEXT_FONT_SIZE*mCameraContext.getCameraSettings().getFontScale(), Util.getRobotoRegular());
        String strInfo = mCameraContext.getContext().getString(R.string.info);
        float infoWidth = Util.getStringWidth(strInfo, OPTION_BUTTON_TEXT_FONT_SIZE*mCameraContext.getCameraSettings().getFontScale(), Util.getRobotoRegular());

        // Takes the widest label among those shown; the shortcut label counts only when its row
        // exists.
        float optionTextWidth;
        if (showADDSHORTCUT) {
            optionTextWidth = Math.max(Math.max(infoWidth, shortCutTextWidth), editTextWidth);
        } else {
            optionTextWidth = Math.max(infoWidth,editTextWidth);
        }

        // The width is clamped to the screen height minus two text margins and two group margins,
        // and then raised to the minimum. Because the minimum is applied last it wins if the two
        // limits cross. Example: labels 150, 220 and 90 with a limit of 300 and a minimum of 120
        // give 220.
        float optionTextMaxWidth = SCREEN_HEIGHT - OPTION_BUTTON_TEXT_MARGIN*2 - OPTION_GROUP_MARGIN*2;
        if (optionTextWidth > optionTextMaxWidth) {
            optionTextWidth = optionTextMaxWidth;
        }
        if (optionTextWidth < OPTION_MIN_WIDTH) {
            optionTextWidth = OPTION_MIN_WIDTH;
        }

        // Row height follows the font scale but never goes below the minimum: 48 × 0.8 = 38.4 is
        // raised to a minimum of 40.
        float optionTextHeight = OPTION_BUTTON_TEXT_HEIGHT*mCameraContext.getCameraSettings().getFontScale() ;
        if (optionTextHeight < OPTION_BUTTON_TEXT_MIN_HEIGHT) {
            optionTextHeight = OPTION_BUTTON_TEXT_MIN_HEIGHT;
        }

        // The group's width is the text width plus both text margins, and its nine-patch paddings
        // are added around that. Its height is the row count times the row height plus the top and
        // bottom paddings; the y offsets given to the three buttons below have to match this row
        // count.
        float optionGroupWidth = optionTextWidth + OPTION_BUTTON_TEXT_MARGIN*2;
        mOptionGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, 0);
        mOptionGroup.setNinePatchBackground(R.drawable.camera_option_list_popup_bg);
        mOptionGroup.setSize(mOptionGroup.getPaddings().left + optionGroupWidth + mOptionGroup.getPaddings().right,
                optionTextHeight * (showADDSHORTCUT ? 3 : 2) + mOptionGroup.getPaddings().top + mOptionGroup.getPaddings().bottom);
        mOptionGroup.setRotatable(true);
        mOptionGroup.setInternalFocus(true);
        // Per-rotation anchors for the popup. In LTR rotation 0 its right side lines up with the
        // screen width minus the group margin and the right padding. In the rotated anchors the
        // top and right paddings trade places, because the group is turned with the screen.
        if (Util.isLocaleRTL()) {
            mOptionGroup.setLeftTop(0, OPTION_GROUP_MARGIN + mOptionGroup.getPaddings().right,
                    OPTION_GROUP_MARGIN + mOptionGroup.getPaddings().top);
            mOptionGroup.setLeftTop(1, SCREEN_WIDTH - OPTION_GROUP_MARGIN - mOptionGroup.getPaddings().top,
                    OPTION_GROUP_MARGIN - mOptionGroup.getPaddings().right);
            mOptionGroup.setLeftTop(2, SCREEN_WIDTH - OPTION_GROUP_MARGIN - mOptionGroup.getPaddings().right,
                    SCREEN_HEIGHT - OPTION_GROUP_MARGIN - mOptionGroup.getPaddings().top);
            mOptionGroup.setLeftTop(3, OPTION_GROUP_MARGIN - mOptionGroup.getPaddings().top,
                    SCREEN_HEIGHT - OPTION_GROUP_MARGIN - mOptionGroup.getPaddings().right);
        } else {
            mOptionGroup.setLeftTop(0, SCREEN_WIDTH - optionGroupWidth - OPTION_GROUP_MARGIN - mOptionGroup.getPaddings().right,
                    OPTION_GROUP_MARGIN + mOptionGroup.getPaddings().top);
            mOptionGroup.setLeftTop(1, SCREEN_WIDTH - OPTION_GROUP_MARGIN - mOptionGroup.getPaddings().top,
                    SCREEN_HEIGHT - optionGroupWidth  - OPTION_GROUP_MARGIN - mOptionGroup.getPaddings().right);
            mOptionGroup.setLeftTop(2, OPTION_GROUP_MARGIN + optionGroupWidth + mOptionGroup.getPaddings().right,
                    SCREEN_HEIGHT - OPTION_GROUP_MARGIN - mOptionGroup.getPaddings().top);
            mOptionGroup.setLeftTop(3,  OPTION_GROUP_MARGIN - mOptionGroup.getPaddings().top,
                    OPTION_GROUP_MARGIN + optionGroupWidth + mOptionGroup.getPaddings().right);            
        }
        mOptionGroup.setOrientation(mOrientation);
        mOptionGroup.setVisibility(GLView.INVISIBLE);
        // create edit
        mEditText = new GLText(mCameraContext.getGLContext(),
                OPTION_BUTTON_TEXT_MARGIN, 0, optionTextWidth, optionTextHeight,
                strEdit, OPTION_BUTTON_TEXT_FONT_SIZE*mCameraContext.getCameraSettings().getFontScale(), OPTION_BUTTON_FONT_COLOR, false);
        mEditText.setTextFont(Util.getRobotoRegular());
        if (Util.isLocaleRTL()) {
            mEditText.setAlign(3, 2);
        } else {
            mEditText.setAlign(1, 2);
        }
        mEditText.setTitle(strEdit);
        mEditText.setRotatable(false);

        // The edit row sits at y = 0; the shortcut row, when it exists, sits at one row height,
        // and the info row at 1 or 2 row heights.
        mEditButton = new GLButton(mCameraContext.getGLContext(), mOptionGroup.getPaddings().left, 0, optionGroupWidth, optionTextHeight, 0, 0, 0,
                GLContext.getColor(R.color.mode_option_ripple_color), Bitmap.Config.RGB_565);
        mEditButton.setText(mEditText);
        mEditButton.setContentDescription(strEdit);
        mEditButton.setRotatable(false);
        mEditButton.enableRippleEffect(false);
        mEditButton.setHighlightVisibility(true);
        mEditButton.setButtonShapeVisibility(false);
        mEditButton.setClickListener(this);
        // create short cut
        mShortCutText = new GLText(mCameraContext.getGLContext(),
                OPTION_BUTTON_TEXT_MARGIN, 0, optionTextWidth, optionTextHeight,
                strShortCut, OPTION_BUTTON_TEXT_FONT_SIZE*mCameraContext.getCameraSettings().getFontScale(), OPTION_BUTTON_FONT_COLOR,
                false);
        mShortCutText.setTextFont(Util.getRobotoRegular());
        if (Util.isLocaleRTL()) {
            mShortCutText.setAlign(3, 2);
        } else {
            mShortCutText.setAlign(1, 2);
        }
        mShortCutText.setRotatable(false);

        if (showADDSHORTCUT) {
            mShortCutButton = new GLButton(mCameraContext.getGLContext(), mOptionGroup.getPaddings().left, optionTextHeight,
                    optionGroupWidth, optionTextHeight, 0, 0, 0, GLContext.getColor(R.color.mode_option_ripple_color),
                    Bitmap.Config.RGB_565);
            mShortCutButton.setContentDescription(mCameraContext.getContext().getString(R.string.add_shortcut_on_home_screen_tts));
            mShortCutButton.setText(mShortCutText);
            mShortCutButton.setRotatable(false);
            mShortCutButton.enableRippleEffect(false);
            mShortCutButton.setHighlightVisibility(true);
            mShortCutButton.setButtonShapeVisibility(false);
            mShortCutButton.setClickListener(this);
        }

        // Create info
        mInfoText = new GLText(mCameraContext.getGLContext(),
                OPTION_BUTTON_TEXT_MARGIN, 0, optionTextWidth, optionTextHeight,
                strInfo, OPTION_BUTTON_TEXT_FONT_SIZE*mCameraContext.getCameraSettings().getFontScale(), OPTION_BUTTON_FONT_COLOR, false);
        mInfoText.setTextFont(Util.getRobotoRegular());
        if (Util.isLocaleRTL()) {
            mInfoText.setAlign(3, 2);
        } else {
            mInfoText.setAlign(1, 2);
        }
        mInfoText.setTitle(strInfo);
        mInfoText.setRotatable(false);
        // The info row's y depends on showADDSHORTCUT: 2 rows down when the shortcut row exists,
        // otherwise 1.
        mInfoButton = new GLButton(mCameraContext.getGLContext(), mOptionGroup.getPaddings().left,
                optionTextHeight * (showADDSHORTCUT ? 2 : 1), optionGroupWidth, optionTextHeight,
                0, 0, 0, GLContext.getColor(R.color.mode_option_ripple_color), Bitmap.Config.RGB_565);
        mInfoButton.setContentDescription(mCameraContext.getContext().getString(R.string.info_tts));
        mInfoButton.setText(mInfoText);
        mInfoButton.setRotatable(false);
        mInfoButton.enableRippleEffect(false);
        mInfoButton.setHighlightVisibility(true);
        mInfoButton.setButtonShapeVisibility(false);
        mInfoButton.setClickListener(this);

        mOptionGroup.addView(mEditButton);
        if (showADDSHORTCUT) {mOptionGroup.addView(mShortCutButton);}
        mOptionGroup.addView(mInfoButton);
        // create done text
        String done = mCameraContext.getContext().getString(R.string.done).toUpperCase();
        // Button width is the bold label width plus a margin on each side; the same value sizes
        // both the text and the button.
        float doneTestWidth = Util.getStringWidth(done, BUTTON_TEXT_FONT_SIZE*mCameraContext.getCameraSettings().getFontScale(), Util.getRobotoCondensedBOLDFont()) + BUTTON_TEXT_MARGIN*2;
        mDoneText = new GLText(mCameraContext.getGLContext(), 0, 0,
                doneTestWidth, MENU_BAR_BUTTON_HEIGHT,
                done, BUTTON_TEXT_FONT_SIZE*mCameraContext.getCameraSettings().getFontScale(), BUTTON_FONT_COLOR, false);
        mDoneText.setTextFont(Util.getRobotoCondensedBOLDFont());
        mDoneText.setAlign(2, 2);
        mDoneText.setTitle(done);
        mDoneText.setRotatable(false);
        // create done button
        if (Util.isLocaleRTL()) {
            mDoneButton = new GLButton(mCameraContext.getGLContext(), SCREEN_WIDTH - doneTestWidth - MODE_BACK_ICON_WIDTH - MODE_BACK_ICON_MARGIN - MORE_BUTTON_RIGHT_MARGIN, MENU_BAR_GROUP_MARGIN, doneTestWidth,
                    MENU_BAR_BUTTON_HEIGHT, 0, 0, 0, 0);
            mDoneButton.setLeftTop(0, MODE_BACK_ICON_MARGIN, MENU_BAR_GROUP_MARGIN);
            mDoneButton.setLeftTop(1, SCREEN_WIDTH - MENU_BAR_GROUP_MARGIN, SCREEN_HEIGHT - doneTestWidth - MODE_BACK_ICON_WIDTH - MODE_BACK_ICON_MARGIN - MORE_BUTTON_RIGHT_MARGIN);
            mDoneButton.setLeftTop(2, SCREEN_WIDTH - MODE_BACK_ICON_MARGIN, SCREEN_HEIGHT - MENU_BAR_GROUP_MARGIN);
            mDoneButton.setLeftTop(3, MENU_BAR_GROUP_MARGIN, SCREEN_HEIGHT - MODE_BACK_ICON_MARGIN);                           
        } else {
            mDoneButton = new GLButton(mCameraContext.getGLContext(), SCREEN_WIDTH - doneTestWidth, MENU_BAR_GROUP_MARGIN, doneTestWidth,
                    MENU_BAR_BUTTON_HEIGHT, 0, 0, 0, 0);
            mDoneButton.setLeftTop(0, SCREEN_WIDTH - doneTestWidth - MORE_BUTTON_RIGHT_MARGIN, MENU_BAR_GROUP_MARGIN);
            mDoneButton.setLeftTop(1, SCREEN_WIDTH - MENU_BAR_GROUP_MARGIN, SCREEN_HEIGHT - doneTestWidth - MORE_BUTTON_RIGHT_MARGIN);
            mDoneButton.setLeftTop(2, MORE_BUTTON_RIGHT_MARGIN + doneTestWidth, SCREEN_HEIGHT - MENU_BAR_GROUP_MARGIN);
            mDoneButton.setLeftTop(3, MENU_BAR_GROUP_MARGIN, MORE_BUTTON_RIGHT_MARGIN + doneTestWidth);            
        }
        mDoneButton.setText(mDoneText);
        mDoneButton.setTitle(done);
        mDoneButton.setRotatable(true);
        mDoneButton.setClickListener(this);
        mDoneButton.setVisibility(GLView.INVISIBLE);

        // The back button is placed on the side that matches the reading direction, and RTL uses
        // the mirrored arrow image.
        if (Util.isLocaleRTL()) {
            mBackButton = new GLButton(mCameraContext.getGLContext(),
                    SCREEN_WIDTH - MODE_BACK_ICON_MARGIN - MODE_BACK_ICON_WIDTH, MODE_BACK_ICON_MARGIN,
                    MODE_BACK_ICON_RESOURCE_SIZE, MODE_BACK_ICON_RESOURCE_SIZE, R.drawable.tw_ic_ab_back_mtrl_reverse, 0, 0, 0);
            mBackButton.setLeftTop(0, SCREEN_WIDTH - MODE_BACK_ICON_MARGIN - MODE_BACK_ICON_WIDTH, MODE_BACK_ICON_MARGIN);
            mBackButton.setLeftTop(1, SCREEN_WIDTH - MODE_BACK_ICON_MARGIN, SCREEN_HEIGHT - MODE_BACK_ICON_WIDTH  - MODE_BACK_ICON_MARGIN);
            mBackButton.setLeftTop(2, MODE_BACK_ICON_WIDTH + MODE_BACK_ICON_MARGIN, SCREEN_HEIGHT - MODE_BACK_ICON_MARGIN);
            mBackButton.setLeftTop(3, MODE_BACK_ICON_MARGIN, MODE_BACK_ICON_WIDTH + MODE_BACK_ICON_MARGIN);            
        } else {
            mBackButton = new GLButton(mCameraContext.getGLContext(),
                    MODE_BACK_ICON_MARGIN, MODE_BACK_ICON_MARGIN,
                    MODE_BACK_ICON_RESOURCE_SIZE, MODE_BACK_ICON_RESOURCE_SIZE, R.drawable.tw_ic_ab_back_mtrl, 0, 0, 0);
            mBackButton.setLeftTop(0, MODE_BACK_ICON_MARGIN, MODE_BACK_ICON_MARGIN);
            mBackButton.setLeftTop(1, SCREEN_WIDTH - MODE_BACK_ICON_MARGIN, MODE_BACK_ICON_MARGIN);
            mBackButton.setLeftTop(2, SCREEN_WIDTH - MODE_BACK_ICON_MARGIN, SCREEN_HEIGHT - MODE_BACK_ICON_MARGIN);
            mBackButton.setLeftTop(3, MODE_BACK_ICON_MARGIN, SCREEN_HEIGHT - MODE_BACK_ICON_MARGIN);            
        }
        mBackButton.setTitle(mCameraContext.getContext().getString(R.string.navigate_up));
        mBackButton.setVisibility(GLView.INVISIBLE);
        mBackButton.setRotatable(true);
        mBackButton.setClickListener(this);

        // The adapter has to exist before the grid is created, because setAdapter is called on the
        // grid a few lines below.
        mAdapter = new MenuAdapter();
        // create list menu menu group
        mListMenuGroup = new GLViewGroup(cameraContext.getGLContext());
        mListMenuGroup.setRotatable(true);
        mListMenuGroup.setLeftTop(3, 0, SCREEN_HEIGHT);
        mListMenuGroup.setLeftTop(2, SCREEN_WIDTH, SCREEN_HEIGHT);
        mListMenuGroup.setLeftTop(1, SCREEN_WIDTH, 0);
        mListMenuGroup.setOrientation(mOrientation);
        mListMenuGroup.setOrientationChangeListener(this);
        if (mOrientation == Surface.ROTATION_0 || mOrientation == Surface.ROTATION_180) {
            mListMenuGroup.setSize(SCREEN_WIDTH, SCREEN_HEIGHT);
        } else {
            mListMenuGroup.setSize(SCREEN_HEIGHT, SCREEN_WIDTH);
        }

        // The grid is created with the landscape values and then set up again below for the
        // current rotation. That block and the one in onOrientationChanged must stay in step.
        mList = new GLGridList(cameraContext.getGLContext(), 0, 0, LIST_LANDSCAPE_WIDTH, SCREEN_HEIGHT,
                MODE_MENU_COLS_WIDTH, LANDSCAPE_LIST_HORIZONTAL_SPACING, LANDSCAPE_LIST_VERTICAL_SPACING, MODE_MENU_LANDSCAPE_NUM_OF_COLUMNS);
        mListMenuGroup.addView(mList);

        mList.setScrollBarResource(R.drawable.tw_scrollbar_mtrl, GLContext.getColor(R.color.scrollbar_color));
        mList.setScrollBarAlpha(0.5f);
        if (mOrientation == Surface.ROTATION_0 || mOrientation == Surface.ROTATION_180) {
            mList.setSpacing(LANDSCAPE_LIST_HORIZONTAL_SPACING, LANDSCAPE_LIST_VERTICAL_SPACING, false);
            mList.setNumColumns(MODE_MENU_LANDSCAPE_NUM_OF_COLUMNS, false);
            // In rotations 0 and 180 the grid height is the screen height minus the top, scroll
            // and bottom margins, for example 1080 - 150 - 30 - 100 = 800, and its left edge is
            // centred over the preview by getListLeftPosition.
            mList.setSize(LIST_LANDSCAPE_WIDTH, SCREEN_HEIGHT - LIST_LANDSCAPE_TOP_MARGIN - LIST_SCROLL_MARGIN_BOTTOM - LIST_LANDSCAPE_BOTTOM_MARGIN, false);
            mList.setAdapter(mAdapter, 1);
            mList.moveLayoutAbsolute(getListLeftPosition(LIST_LANDSCAPE_WIDTH), LIST_LANDSCAPE_TOP_MARGIN);
            // The second argument to updateStartOffset is 2 in the landscape layout and 3 in
            // portrait; refreshModeMenu and onOrientationChanged use the same pairing.
            mList.updateStartOffset(0, 2);
        } else {
            mList.setSpacing(PORTRAIT_LIST_HORIZONTAL_SPACING, PORTRAIT_LIST_VERTICAL_SPACING, false);
            mList.setNumColumns(MODE_MENU_PORTRAIT_NUM_OF_COLUMNS, false);
            mList.setSize(SCREEN_HEIGHT, SCREEN_WIDTH - LIST_PORTRAIT_TOP_MARGIN - LIST_SCROLL_MARGIN_BOTTOM - LIST_MENU_BOTTOM_MARGIN, false);
            mList.setAdapter(mAdapter, 1);
            mList.moveLayoutAbsolute(0, LIST_PORTRAIT_TOP_MARGIN);
            mList.updateStartOffset(0, 3);
        }

        // Touches on the grid reach onTouch, where a release can close the popup before the
        // gesture manager sees anything.
        mList.setTouchListener(this);
        mList.setScrollListener(this);
        mList.setObjectTag("MODE_MENU_LIST");

        // add views
        addView(mListMenuGroup);
        addView(mMenuBarGroup);
        addView(mOptionGroup);
        addView(mDoneButton);
        addView(mBackButton);

        getMenuViewGroup().setInternalFocus(true);
        // Show and hide slides are built once per rotation and swapped in by setAnimation; 90 uses
        // direction 2 and 180 uses direction 1.
        mShowAnimation_0 = AnimationUtil.getSlideInAnimation(getMenuViewGroup(), 0,
                true, GLContext.getInteger(R.integer.animation_duration_mode_menu_show),new QuintOut80());
        mShowAnimation_90 = AnimationUtil.getSlideInAnimation(getMenuViewGroup(), 2,
                true, GLContext.getInteger(R.integer.animation_duration_mode_menu_show),new QuintOut80());
        mShowAnimation_180 = AnimationUtil.getSlideInAnimation(getMenuViewGroup(), 1,
                true, GLContext.getInteger(R.integer.animation_duration_mode_menu_show),new QuintOut80());
        mShowAnimation_270 = AnimationUtil.getSlideInAnimation(getMenuViewGroup(), 3,
                true, GLContext.getInteger(R.integer.animation_duration_mode_menu_show),new QuintOut80());
        mHideAnimation_0 = AnimationUtil.getSlideOutAnimation(getMenuViewGroup(), 0, true);
        mHideAnimation_90 = AnimationUtil.getSlideOutAnimation(getMenuViewGroup(), 2, true);
        mHideAnimation_180 = AnimationUtil.getSlideOutAnimation(getMenuViewGroup(), 1, true);
        mHideAnimation_270 = AnimationUtil.getSlideOutAnimation(getMenuViewGroup(), 3, true);
        mOneTimeHideAnimation = AnimationUtil.getAlphaOffAnimation(GLContext.getInteger(R.integer.animation_duration_mode_menu_select_hide));

        // The gesture manager is created here; its listener is registered in onShow and removed in
        // onHide and in clear.
        mCameraGestureManager = new CameraGestureManager(mCameraContext.getContext());
    }

    @Override
    public void clear() {
        // Empties the adapter's cache and the box chain, removes the gesture listener and the
        // saved checks, and then lets the base class clear the views; the adapter is set to null,
        // so the menu cannot be shown afterwards.
        SemLog.secV(TAG, "clear");
        mAdapter.reset();
        mAdapter = null;
        if (mCameraGestureManager != null) {
            mCameraGestureManager.unregisterGestureEventListener(this);
            mCameraGestureManager = null;
        }
        mShortCutCheckedList.clear();
        super.clear();
    }

    @Override
    public boolean onClick(GLView view) {
        // Matches the clicked view by identity. The result is true only when the click was
        // handled, and false when the menu group is gone, an animation is running, or a done/back
        // click arrives in a state where nothing applies.
        boolean result = false;
        Log.v(TAG, "onClick");
        if (getMenuViewGroup() == null) {
            return false;
        }
        if (view.equals(mInfoButton)) {
            SamsungAnalyticsLogUtil.sendSALog("1214");
            // Info and more do nothing during the show or hide slide.
            if (!isAnimationFinished()) {
                SemLog.secV(TAG, "return.. Mode menu animation is running..");
                return false;
            }
            // Set before the info list is shown and before the fade is installed, so that the hide
            // which follows leaves the overlay, the screen id and the base menu as they are.
            mIsInfoMenuShowing = true;

            setOneTimeHideAnimation(mOneTimeHideAnimation);
            mMenuManager.getBaseMenuController().hideShortcut();
            ModeInfoListMenu menu;
            // The front info list is used only for a single front camera; a dual front camera uses
            // the rear list. onDragEnd, showModeInfoMenu, changeMode, resetOrder and
            // getModeItemData test the same condition.
            if(mCameraContext.getCameraSettings().getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT && !mCameraContext.getCameraSettings().isDualFrontCamera()) {
                 menu = (ModeInfoListMenu)mMenuManager.showMenu(R.id.menu_mode_front_info_list);
            }
            else {
                 menu = (ModeInfoListMenu)mMenuManager.showMenu(R.id.menu_mode_info_list);
            }
            // The cast assumes showMenu returns a ModeInfoListMenu for both ids; the saved screen
            // id is handed over for the info list.
            menu.setPreviousScreenId(mPreviousScreenId);
            mCameraContext.sendBroadcastChangeSettings(R.id.menu_mode_info_list, null);
            result = true;
        } else if (view.equals(mMoreButton)) {
            if (!isAnimationFinished()) {
                SemLog.secV(TAG, "return.. Mode menu animation is running..");
                return false;
            }
            // The more button toggles the popup. Focus is moved into the popup only when touch
            // exploration is off, so a screen reader's focus stays where it is.
            if (mOptionGroup.getVisibility() == GLView.VISIBLE) {
                mOptionGroup.setVisibility(GLView.INVISIBLE);
            } else {
                mOptionGroup.setVisibility(GLView.VISIBLE);
                if (mCameraContext.getGLContext()!=null && !mCameraContext.getGLContext().isTouchExplorationEnabled()) {
                    mOptionGroup.requestFocus();
                }
            }
            result = true;
        } else if (view.equals(mEditButton)) {
            SamsungAnalyticsLogUtil.sendSALog("1212");
            changeMode(EDIT_MODE);
            result = true;
        } else if (view.equals(mShortCutButton)) {
            SamsungAnalyticsLogUtil.sendSALog("1213");
            changeMode(SHORT_CUT_MODE);
            result = true;
        } else if (view.equals(mDoneButton)) {
            // In edit, done leaves the state first and then calls resetOrder(true). Leaving edit
            // clears mModeIds, so running resetOrder second is what leaves the saved order in
            // mModeIds for the adapter.
            if (mCurrentMode == EDIT_MODE) {
                SamsungAnalyticsLogUtil.sendSALog("1252");
                changeMode(NORMAL_MODE);
                resetOrder(true);
                mCameraContext.sendBroadcastChangeSettings(7212, null);
                result = true;
            } else if (mCurrentMode == SHORT_CUT_MODE) {
                SamsungAnalyticsLogUtil.sendSALog("1261");
                StringBuilder commandIdStringForLogging = new StringBuilder("");

                // Walks every list entry; area marks and other non-item entries give null from
                // getModeItem. A shortcut is installed for each checked item in list order, and
                // the titles are logged joined with commas and a trailing comma, e.g. "A,B,".
                for (int i = 0; i < mList.getSize(); i++) {
                    ModeItem item = getModeItem(i);

                    if (null != item && item.getShortCutCheckBoxSelected()) {
                        requestShootingModeShortcut(item);
                        commandIdStringForLogging.append(item.getTitle()).append(",");
                    }
                }

                changeMode(NORMAL_MODE);
                mCameraContext.sendBroadcastChangeSettings(7211, commandIdStringForLogging.toString());
                result = true;
            }
        } else if (view.equals(mBackButton)) {
            // Back in the shortcut state drops the checks. In edit it also reloads the stored
            // order, so any order from dragging that was not saved is lost. In the normal state
            // the button is hidden and the result stays false.
            SamsungAnalyticsLogUtil.sendSALog("1251");
            if (mCurrentMode == SHORT_CUT_MODE) {
                changeMode(NORMAL_MODE);
                result = true;
            } else if (mCurrentMode == EDIT_MODE) {
                changeMode(NORMAL_MODE);
                refreshModeMenu();
                result = true;
            }
        } else if(view.equals(mDownLoadButton)) {
            // The badge data is synced with the server only when the command ran and the badge is
            // visible; the click counts as handled whenever a command could be built, even if it
            // did not run.
            MenuCommand command = CommandBuilder.buildCommand(R.id.command_launch_shooting_modes_download,
                    mCameraContext.getCommandReceiver());
            if (command != null) {
                 if(command.execute() && mNewBadge.isVisible() == GLView.VISIBLE) {
                    PlugInShootingModesLoader.syncUploadedShootingModeListDBWithServer(mCameraContext.getContext());
                 }
                SamsungAnalyticsLogUtil.sendSALog("1201");
                result = true;
            }
        }
        return result;
    }

    @Override
    public void onDrag(GLView view, float x, float y, float absoluteX, float absoluteY) {
        // Called for every drag move. A pointer outside the grid's clip area recomputes the order
        // string without saving it. Then, if the pointer is within a third of an item height
        // inside the grid's top or bottom edge, the grid scrolls one step, e.g. a 40 px band for
        // 120 px items.
        if (mList != null) {
            if (!mList.getClipRect().contains((int) x, (int) y)) {
                resetOrder(false);
            }
            float translateY = 0;
            // Rotations 0 and 180 test y, while 90 and 270 test x against the grid's top and
            // bottom; the sign of the step flips per rotation so the list scrolls toward the edge
            // the pointer is near on screen.
            switch (mOrientation) {
                case Surface.ROTATION_0:
                    if (y > mList.getBottom() - MODE_MENU_ITEM_HEIGHT / 3 && y < mList.getBottom()) {
                        translateY = -LIST_MENU_TRANSLATE_OFFSET;
                    } else if (y > mList.getTop() && y < mList.getTop() + MODE_MENU_ITEM_HEIGHT / 3) {
                        translateY = LIST_MENU_TRANSLATE_OFFSET;
                    }
                    break;
                case Surface.ROTATION_90:
                    if (x > mList.getBottom() - MODE_MENU_ITEM_HEIGHT / 3 && x < mList.getBottom()) {
                        translateY = LIST_MENU_TRANSLATE_OFFSET;
                    } else if (x > mList.getTop() && x < mList.getTop() + MODE_MENU_ITEM_HEIGHT / 3) {
                        translateY = -LIST_MENU_TRANSLATE_OFFSET;
                    }
                    break;
                case Surface.ROTATION_180:
                    if (y > mList.getBottom() - MODE_MENU_ITEM_HEIGHT / 3 && y < mList.getBottom()) {
                        translateY = LIST_MENU_TRANSLATE_OFFSET;
                    } else if (y > mList.getTop() && y < mList.getTop() + MODE_MENU_ITEM_HEIGHT / 3) {
                        translateY = -LIST_MENU_TRANSLATE_OFFSET;
                    }
                    break;
                case Surface.ROTATION_270:
                    if (x > mList.getBottom() - MODE_MENU_ITEM_HEIGHT / 3 && x < mList.getBottom()) {
                        translateY = -LIST_MENU_TRANSLATE_OFFSET;
                    } else if (x > mList.getTop() && x < mList.getTop() + MODE_MENU_ITEM_HEIGHT / 3) {
                        translateY = LIST_MENU_TRANSLATE_OFFSET;
                    }
                    break;
            }
            // Called on every drag event, with 0 when the pointer is outside both bands.
            mList.scrollList(0, translateY);
        }
    }

    @Override
    public void onDragEnd(GLView view, float x, float y) {
        // The order string is rebuilt first so the comparison below sees the final order.
        this.resetOrder(false);
        // For a drag that began in the normal state, a changed order is saved at once, the menu
        // returns to normal and a settings broadcast goes out. An unchanged order leaves the menu
        // in edit with the edit screen id, and mNormalModeDrag stays set.
        if (mNormalModeDrag) {
            SamsungAnalyticsLogUtil.sendSALog("1205");
            if (!compareModeOrder(mInitialModeOrderString, mCurrentModeOrderString)) {
                this.resetOrder(true);
                changeMode(NORMAL_MODE);
                mCameraContext.sendBroadcastChangeSettings(7212, null);
                mNormalModeDrag = false;
            } else {
                SamsungAnalyticsLogUtil.setSAScreenId("122");
            }
        } else {
                SamsungAnalyticsLogUtil.sendSALog("1253");
        }
        // Whether or not the order changed, the info list menu for the active camera is removed at
        // the end of every drag.
        if (mCameraContext.getCameraSettings().getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT
                && !mCameraContext.getCameraSettings().isDualFrontCamera()) {
            mMenuManager.removeMenu(R.id.menu_mode_front_info_list);
        } else {
            mMenuManager.removeMenu(R.id.menu_mode_info_list);
        }
    }

    @Override
    public void onDragStart(GLView view, float x, float y) {
        // A drag that starts in the normal state switches to edit by itself. The flag is set
        // before changeMode so that changeMode skips its screen-id update.
        if (mCurrentMode == NORMAL_MODE) {
            SamsungAnalyticsLogUtil.sendSALog("1203");
            mNormalModeDrag = true;
            this.changeMode(EDIT_MODE);
        } else {
            mNormalModeDrag = false;
        }
    }

    @Override
    public void onDrop(GLView v) {
    }

    @Override
    public boolean onFlingDirection(int direction, int orientation) {
        // directions 0 and 1 are swapped for these orientations
        if (orientation == 1 || orientation == 2) {
            if (direction == 0) {
                direction = 1;
            } else if (direction == 1) {
                direction = 0;
            }
        }
        if (mCurrentMode == NORMAL_MODE && direction == 1) {
            SamsungAnalyticsLogUtil.sendSALog("1211");
            this.hideMenu();
        } else {
            return false;
        }

        return true;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (mOrientation != orientation) {
            SemLog.secV(TAG, "onOrientationChanged: " + orientation);

            mOrientation = orientation;
            if (getMenuViewGroup().isAnimationFinished()) {
                setAnimation();
            }
            // The list group is hidden while the grid is resized and shown again at the end, once
            // the layout for the new rotation is in place.
            mListMenuGroup.setVisibility(GLView.INVISIBLE);
            // In edit the corner marks are removed before the relayout and rebuilt after it,
            // because their positions come from the first cell's bounds, which change with the
            // column count.
            if (mCurrentMode == EDIT_MODE) {
                this.hideModeAreaMark();
            }

            // Same setup as the constructor: landscape spacing, column count and size for
            // rotations 0 and 180, and portrait values for the others, followed by invalidate and
            // the matching start offset.
            if (mOrientation == Surface.ROTATION_0 || mOrientation == Surface.ROTATION_180) {
                mListMenuGroup.setSize(SCREEN_WIDTH, SCREEN_HEIGHT);
                mList.setSpacing(LANDSCAPE_LIST_HORIZONTAL_SPACING, LANDSCAPE_LIST_VERTICAL_SPACING, false);
                mList.setNumColumns(MODE_MENU_LANDSCAPE_NUM_OF_COLUMNS, false);
                mList.moveLayoutAbsolute(getListLeftPosition(LIST_LANDSCAPE_WIDTH), LIST_LANDSCAPE_TOP_MARGIN);
                mList.setSize(LIST_LANDSCAPE_WIDTH, SCREEN_HEIGHT - LIST_LANDSCAPE_TOP_MARGIN - LIST_SCROLL_MARGIN_BOTTOM - LIST_LANDSCAPE_BOTTOM_MARGIN, false);
                mList.invalidate();
                mList.updateStartOffset(0, 2);
            } else {
                mListMenuGroup.setSize(SCREEN_HEIGHT, SCREEN_WIDTH);
                mList.setSpacing(PORTRAIT_LIST_HORIZONTAL_SPACING, PORTRAIT_LIST_VERTICAL_SPACING, false);
                mList.setNumColumns(MODE_MENU_PORTRAIT_NUM_OF_COLUMNS, false);
                mList.moveLayoutAbsolute(0, LIST_PORTRAIT_TOP_MARGIN);
                mList.setSize(SCREEN_HEIGHT, SCREEN_WIDTH - LIST_PORTRAIT_TOP_MARGIN - LIST_SCROLL_MARGIN_BOTTOM - LIST_MENU_BOTTOM_MARGIN, false);
                mList.invalidate();
                mList.updateStartOffset(0, 3);
            }

            if (mList.isScrollable()) {
                mList.showScrollBar();
            }

            if(mCurrentMode == EDIT_MODE) {
                this.showModeAreaMark();
            }

            mListMenuGroup.setVisibility(GLView.VISIBLE);
            // Focus returns to the selected mode, or to its checkbox in the shortcut state;
            // nothing is focused when no built-in item is selected.
            ModeItem v = findLastSelectedView();
            if (v != null) {
                if(mCurrentMode == SHORT_CUT_MODE) {
                    v.getShortCutButton().requestFocus();
                }
                else {
                    v.requestFocus();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is recorded and passed on to the base class. Volume, camera, enter and record
        // key-downs are consumed here and never reach the base class; all other keys go to it.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                mBackKeyPressed = true;
                result = super.onKeyDown(keyCode, event);
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_MEDIA_RECORD:
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            // Back is handled in this order: edit returns to normal and reloads the stored order,
            // shortcut returns to normal, an open popup closes; only when none of these apply does
            // the menu hide. The flag is cleared only in the hide branch and on the menu key.
            case KeyEvent.KEYCODE_BACK:
                if (mBackKeyPressed) {
                    if (mCurrentMode == EDIT_MODE) {
                        changeMode(NORMAL_MODE);
                        refreshModeMenu();
                    } else if (mCurrentMode == SHORT_CUT_MODE) {
                        changeMode(NORMAL_MODE);
                    } else if(mOptionGroup.getVisibility() == GLView.VISIBLE) {
                        mOptionGroup.setVisibility(GLView.INVISIBLE);
                    } else {
                        this.hideMenu();
                        mBackKeyPressed = false;
                    }
                }
                result = true;
                break;
            case KeyEvent.KEYCODE_MENU:
                // The menu key toggles the popup only in the normal state, but it is consumed in
                // every state.
                if (mCurrentMode == NORMAL_MODE) {
                    if (mOptionGroup.getVisibility() == GLView.VISIBLE) {
                        mOptionGroup.setVisibility(GLView.INVISIBLE);
                    } else {
                        mOptionGroup.setVisibility(GLView.VISIBLE);
                    }
                }
                mBackKeyPressed = false;
                result = true;
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_MEDIA_RECORD:
                result = true;
                break;
            default:
                result = super.onKeyUp(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    public boolean onScrollDirection(int direction, int orientation) {
        // Scroll gestures get exactly the same direction handling as flings.
        return onFlingDirection(direction, orientation);
    }

    @Override
    public void onScrollEnd() {
        SamsungAnalyticsLogUtil.sendSALog("1206");
    }

    @Override
    public void onScrollStart() {
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        boolean result = true;
        // A release while the popup is open only closes the popup and returns true; that event
        // never reaches the gesture manager. Every other event goes to the gesture manager, which
        // decides the result.
        if (event.getAction() == MotionEvent.ACTION_UP && mOptionGroup.getVisibility() == GLView.VISIBLE) {
            mOptionGroup.setVisibility(GLView.INVISIBLE);
        } else {
            result = mCameraGestureManager.onTouchEvent(event);
        }
        return result;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Losing window focus in edit discards the order from dragging that was not saved and
        // reloads the stored one.
        if (!hasFocus && mCurrentMode == EDIT_MODE) {
            changeMode(NORMAL_MODE);
            refreshModeMenu();
        }
    }

    public void refreshModeMenu() {
        Log.v(TAG, "refreshModeMenu");
        // Clearing the id list makes the adapter go back to the resource's own order, which is
        // then reloaded from storage for the back or front resource. Any other resource type keeps
        // its current order.
        mModeIds.clear();
        if (mMenuResource instanceof BackCameraShootingModeResourceData) {
            ((BackCameraShootingModeResourceData) mMenuResource)
                    .resetOrder(PlugInShootingModesStorage.getInstance().getBackCameraShootingModeOrder(mCameraContext));
        } else if (mMenuResource instanceof FrontCameraShootingModeResourceData) {
            ((FrontCameraShootingModeResourceData) mMenuResource)
                    .resetOrder(PlugInShootingModesStorage.getInstance().getFrontCameraShootingModeOrder(mCameraContext));
        }

        // The grid is invalidated so it asks the adapter for its views again; the start offset
        // uses the same 2/3 pairing as the layout code.
        mList.invalidate();
        if (mOrientation == Surface.ROTATION_0 || mOrientation == Surface.ROTATION_180) {
            mList.updateStartOffset(0, 2);
        } else {
            mList.updateStartOffset(0, 3);
        }
    }

    public boolean requestShootingModeShortcut(int cameraId, int commandId) {
        // Looks up the bundle in the front or rear resource; the result is false when no item has
        // that command id.
        ModeMenuResourceBundle data = getModeItemData(cameraId, commandId);
        if (data == null)
            return false;

        PlugInShootingModesStorage.PlugInShootingMode mode =
                PlugInShootingModesStorage.getShootingMode(data.getCommandId(), data.getName());

        // Three cases: a separated mode installs its shortcut by package and activity with an icon
        // chosen by activity name; a separated preloaded mode uses the same fields but an icon
        // chosen by command id; a built-in mode installs by command id and localized title. All
        // three read fields of mode, so the storage must have an entry for the command.
        if (PlugInShootingModesLoader.isSeparatedShootingMode(data.getCommandId())) {
            mCameraContext.installShootingModeShortcut(mode.modeTitle, mode.packageName, mode.activityName, getShortCutImageId(mode.activityName));
        } else if (PlugInShootingModesLoader.isSeparatedAndPreloadedShootingMode(data.getCommandId())) {
            mCameraContext.installShootingModeShortcut(mode.modeTitle, mode.packageName, mode.activityName, getShortCutImageId(data.getCommandId()));
        } else {
            mCameraContext.installShootingModeShortcut(data.getCommandId(), GLContext.getString(data.getTitleId()), mode.activityName,
                    getShortCutImageId(data.getCommandId()));
        }
        return true;
    }

    public void setOnShowAnimationListener(OnShowAnimationListener listener) {
        mShowAnimationListener = listener;
    }

    public void showModeEditMenu() {
        changeMode(EDIT_MODE);
    }

    /**
     * Opens the info list the same way as the info button, but without the animation check,
     * without hiding the base menu's shortcut and without passing the saved screen id.
     */
    public void showModeInfoMenu() {
        Log.v(TAG, "showModeInfoMenu");
        mIsInfoMenuShowing = true;
        setOneTimeHideAnimation(mOneTimeHideAnimation);
        if(mCameraContext.getCameraSettings().getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT && !mCameraContext.getCameraSettings().isDualFrontCamera()) {
            mMenuManager.showMenu(R.id.menu_mode_front_info_list);
        }
        else {
            mMenuManager.showMenu(R.id.menu_mode_info_list);
        }
        mCameraContext.sendBroadcastChangeSettings(R.id.menu_mode_info_list, null);
    }

    public void showModeShortcutMenu() {
        changeMode(SHORT_CUT_MODE);
    }

    public void updateNewBadgeButton() {
        // The badge follows the storage's flag for newly uploaded modes; without the two download
        // flags the badge does not exist and nothing happens.
        if (Feature.SUPPORT_DOWNLOAD_SHOOTING_MODES && !Feature.SUPPORT_DOWNLOAD_BUTTON_IN_LIST) {
            SemLog.d(TAG, "updateNewBadgeButton");
            if (PlugInShootingModesStorage.isNewShootingModesUploaded()) {
                mNewBadge.setVisibility(GLView.VISIBLE);
            } else {
                mNewBadge.setVisibility(GLView.INVISIBLE);
            }
        }
    }

    @Override
    protected boolean onActivityTouchEvent(MotionEvent event) {
        // Same handling as onTouch for touch events that reach the menu through the activity
        // instead of the grid.
        boolean result = true;
        if (event.getAction() == MotionEvent.ACTION_UP && mOptionGroup.getVisibility() == GLView.VISIBLE) {
            mOptionGroup.setVisibility(GLView.INVISIBLE);
        } else {
            result = mCameraGestureManager.onTouchEvent(event);
        }
        return result;
    }

    @Override
    protected void onHide() {
        SemLog.secV(TAG, "onHide");
        // Drag is switched off on every box while the menu is hidden; onShowAnimationEnd switches
        // it on again.
        for (int i = 0; i < mList.getSize(); i++) {
            if (mList.get(i) instanceof ModeMenuDragDropBox) {
                ((ModeMenuDragDropBox) mList.get(i)).getModeItem().setDraggable(false);
            }
        }
        mCameraGestureManager.unregisterGestureEventListener(this);
        hideDragHelpToast();
        mOptionGroup.setVisibility(GLView.INVISIBLE);
        // Leaving edit or shortcut here does not save: edit drops its ids and marks, and shortcut
        // drops its checks.
        if (mCurrentMode != NORMAL_MODE) {
            changeMode(NORMAL_MODE);
        }
        // The overlay and screen id are restored only when this hide is not caused by the info
        // list. With no hide animation the overlay goes at once; otherwise it fades from 0.5 to 0
        // over the select-hide duration.
        if (!mIsInfoMenuShowing) {
            if (mHideAnimation == null) {
                mMenuManager.getVisualInteractionProvider().hideBlackOverlay();
            } else {
                Animation overlayAnimation = new AlphaAnimation(0.5f, 0f);
                overlayAnimation.setDuration(GLContext.getInteger(R.integer.animation_duration_mode_menu_select_hide));
                mMenuManager.getVisualInteractionProvider().hideBlackOverlayWithAnimation(overlayAnimation);
            }
            SamsungAnalyticsLogUtil.setSAScreenId(mPreviousScreenId);
        }
        // The voice recognizer is restarted only when the voice-command setting is 1; onShow stops
        // it under the same condition.
        if (mCameraContext.getCameraSettings().getCameraVoiceCommand() == 1) {
            mCameraContext.startVoiceRecognizer();
        }
    }

    @Override
    protected void onHideAnimationEnd(Animation anim) {
        // The base menu and its shortcut come back only when the menu closed without a mode being
        // picked or deleted and not for the info list.
        if (mIsNeedShowBaseMenu && !mIsInfoMenuShowing) {
            mMenuManager.getBaseMenuController().showView(-1);
            mMenuManager.getBaseMenuController().showShortcut();
        }
    }

    @Override
    protected void onHideAnimationStart(Animation anim) {
    }

    @Override
    protected void onShow() {
        SemLog.secV(TAG, "onShow");

        // Save previous screen id
        mPreviousScreenId = SamsungAnalyticsLogUtil.getSAScreenId();
        SamsungAnalyticsLogUtil.setSAScreenId("121");

        // The list is rebuilt when the resource has no items, or when downloads are shown in the
        // list and it holds a single item.
        if (mAdapter.getCount() == 0 || (Feature.SUPPORT_DOWNLOAD_BUTTON_IN_LIST && mAdapter.getCount() == 1)) {
            SemLog.secV(TAG, "adapter size is 0");
            refreshModeMenu();
        }
        mCameraGestureManager.registerGestureEventListener(this);

        setAnimation();
        mIsInfoMenuShowing = false;

        // When the menu was not already active, the bar fades in from 0 to 1, starting after one
        // normal animation duration; fillAfter keeps it opaque once the fade ends.
        if (!isActive()) {
            Animation menuBarAnimation = new AlphaAnimation(0.0f, 1.0f);
            menuBarAnimation.setDuration(GLContext.getInteger(R.integer.animation_duration_normal));
            menuBarAnimation.setStartOffset(GLContext.getInteger(R.integer.animation_duration_normal));
            menuBarAnimation.setFillAfter(true);
            mMenuBarGroup.setAnimation(menuBarAnimation);
            mMenuBarGroup.startAnimation();
        }

        if (mList.isScrollable()) {
            mList.showScrollBar();
        }
        // The grid is moved again because the preview rectangle, and with it the centred left
        // edge, may have changed since the last layout.
        if (mOrientation == Surface.ROTATION_0 || mOrientation == Surface.ROTATION_180) {
            mList.moveLayoutAbsolute(getListLeftPosition(LIST_LANDSCAPE_WIDTH), LIST_LANDSCAPE_TOP_MARGIN);
        } else {
            mList.moveLayoutAbsolute(0, LIST_PORTRAIT_TOP_MARGIN);
        }
        if (mCameraContext.getCameraSettings().getCameraVoiceCommand() == 1) {
            mCameraContext.stopVoiceRecognizer();
        }

        // Evaluated only when downloads are unsupported: fewer than four entries dims the edit row
        // and blocks dragging, e.g. 3 entries. With downloads supported mEditPossible keeps
        // whatever value it already has.
        if(!Feature.SUPPORT_DOWNLOAD_SHOOTING_MODES) {
            if (mList.getSize() < 4) {
                mEditButton.setDim(true);
                mEditPossible = false;
            } else {
                mEditButton.setDim(false);
                mEditPossible = true;
            }
        }

        // Each item's title colour follows its selection. Separated modes, preloaded separated
        // modes and the download entry are then deselected, so none of them stays marked as the
        // current mode.
        for (int i = 0; i < mList.getSize(); i++) {
            ModeItem item = getModeItem(i);
            if (item != null) {
                if (item.isSelected()) {
                    item.setFontColor(MODE_TITLE_SELECTED_FONT_COLOR);
                } else {
                    item.setFontColor(MODE_TITLE_FONT_COLOR);
                }
            }
            if ((item != null && PlugInShootingModesLoader.isSeparatedShootingMode(item.getCommandId())) ||
                    (item != null && PlugInShootingModesLoader.isSeparatedAndPreloadedShootingMode(item.getCommandId())) ||
                    (item != null && item.getCommandId() == R.id.command_launch_shooting_modes_download)) {
                item.setSelect(false);
            }
        }

        updateNewBadgeButton();

        mIsNeedShowBaseMenu = true;

        // When both screen-reader checks pass, the menu's title is spoken.
        if (Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext()) &&
                Util.isTalkBackServiceActive(mCameraContext.getContext().getApplicationContext())) {
            mCameraContext.getGLContext().getTts().speak(mCameraContext.getContext().getString(R.string.MODE), 0, null);
        }
    }

    @Override
    protected void onShowAnimationEnd(Animation anim) {
        // Focus goes to the selected built-in mode once the slide has finished.
        ModeItem v = findLastSelectedView();
        if (v != null) {
            v.requestFocus();
        }

        // The listener fires once and is then dropped; a new one must be set before each show that
        // needs it.
        if (mShowAnimationListener != null) {
            mShowAnimationListener.onShowAnimationComplete();
            mShowAnimationListener = null;
        }
        // Drag is turned on for every box after the slide when editing is possible; bare items,
        // such as fixed entries, are left as they are.
        for (int i = 0; i < mList.getSize(); i++) {
            if (mEditPossible) {
                if (mList.get(i) instanceof ModeMenuDragDropBox) {
                    ((ModeMenuDragDropBox) mList.get(i)).getModeItem().setDraggable(true);
                }
            }
        }
    }

    @Override
    protected void onShowAnimationStart(Animation anim) {
    }

    /**
     * Moves between the three states. Edit and shortcut hide the popup and bar and show done/back;
     * normal undoes whatever the state being left had set, hides done/back, shows the bar and
     * clears the checks.
     */
    private void changeMode(int mode) {
        if (mode == EDIT_MODE) {
            mOptionGroup.setVisibility(GLView.INVISIBLE);
            mMenuBarGroup.setVisibility(GLView.INVISIBLE);
            // Saves the order before editing for onDragEnd to compare against. The cast requires
            // the resource to be the front type for a single front camera and the back type
            // otherwise.
            if (mCameraContext.getCameraSettings().getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT
                    && !mCameraContext.getCameraSettings().isDualFrontCamera()) {
                mInitialModeOrderString = ((FrontCameraShootingModeResourceData) mMenuResource).getOrderString();
            } else {
                mInitialModeOrderString = ((BackCameraShootingModeResourceData) mMenuResource).getOrderString();
            }
            // In edit, items stop acting on taps and show delete buttons; drag itself was already
            // enabled after the show animation.
            for (int i = 0; i < mList.getSize(); i++) {
                ModeItem item = getModeItem(i);
                if (item != null) {
                    item.getButton().setClickable(false);
                    item.setDeleteButtonVisibility(GLView.VISIBLE);
                }
            }
            mDoneButton.setVisibility(GLView.VISIBLE);
            mBackButton.setVisibility(GLView.VISIBLE);
            this.showModeAreaMark();

            hideDragHelpToast();

            // The drag help toast is shown and a Handler on the calling thread cancels it after
            // 3000 ms. Any earlier toast is cancelled first, so at most one toast is kept in
            // mDragHelpToast.
            mDragHelpToast = CameraToast.makeText(mCameraContext, R.string.manage_modes_guide, Toast.LENGTH_SHORT);
            if (mDragHelpToast != null) {
                mDragHelpToast.show();
            }
            Handler dragHelpToastHandler = new Handler();
            dragHelpToastHandler.postDelayed(new Runnable() {
                public void run() {
                    if (mDragHelpToast != null) {
                        mDragHelpToast.cancel();
                    }
                }
            }, 3000);


            mCurrentMode = EDIT_MODE;
            if (!mNormalModeDrag)
                SamsungAnalyticsLogUtil.setSAScreenId("122");
        } else if (mode == SHORT_CUT_MODE) {
            mOptionGroup.setVisibility(GLView.INVISIBLE);
            mMenuBarGroup.setVisibility(GLView.INVISIBLE);
            // In the shortcut state, dragging and taps are turned off and each item shows its
            // checkbox.
            for (int i = 0; i < mList.getSize(); i++) {
                ModeItem item = getModeItem(i);
                if (item != null) {
                    item.setDraggable(false);
                    item.getButton().setClickable(false);
                    item.setShortCutCheckBoxVisibility(GLView.VISIBLE);
                }
            }
            mDoneButton.setVisibility(GLView.VISIBLE);
            mBackButton.setVisibility(GLView.VISIBLE);
            mCurrentMode = SHORT_CUT_MODE;
            // The focus chain starts at the first item's checkbox, because mCurrentMode is already
            // set to the shortcut state.
            refreshNextFocus(getModeItem(0));
            SamsungAnalyticsLogUtil.setSAScreenId("123");
        } else {
            // Leaving edit clears the id list, removes the marks and restores taps; leaving
            // shortcut restores taps and re-enables drag only when editing is possible.
            if (mCurrentMode == EDIT_MODE) {
                mModeIds.clear();
                this.hideModeAreaMark();
                for (int i = 0; i < mList.getSize(); i++) {
                    ModeItem item = getModeItem(i);
                    if (item != null) {
                        item.getButton().setClickable(true);
                        item.setDeleteButtonVisibility(GLView.INVISIBLE);
                    }
                }
            } else if (mCurrentMode == SHORT_CUT_MODE) {
                for (int i = 0; i < mList.getSize(); i++) {
                    ModeItem item = getModeItem(i);
                    if (item != null) {
                        if (mEditPossible) {
                            item.setDraggable(true);
                        }
                        item.getButton().setClickable(true);
                        item.setShortCutCheckBoxVisibility(GLView.INVISIBLE);
                    }
                }
            }
            mDoneButton.setVisibility(GLView.INVISIBLE);
            mBackButton.setVisibility(GLView.INVISIBLE);
            mMenuBarGroup.setVisibility(GLView.VISIBLE);
            mShortCutCheckedList.clear();
            mCurrentMode = NORMAL_MODE;
            if (!mNormalModeDrag)
                SamsungAnalyticsLogUtil.setSAScreenId("121");
        }
    }

    /**
     * Returns true when both lists have the same count and each entry's part before ':' matches,
     * which means the order is the same; the local named changed holds that sameness. Example:
     * "5:a,7:b" vs "5:x,7:y" gives true, "5,7" vs "7,5" gives false, and different counts give
     * false.
     */
    private boolean compareModeOrder(String string1, String string2) {
        boolean changed = false;
        String[] str1Array = string1.split(",");
        String[] str2Array = string2.split(",");
        if (str1Array.length == str2Array.length) {
            changed = true;
            for (int i = 0; i < str1Array.length; i++) {
                String[] str1Array1 = str1Array[i].split(":");
                String[] str2Array1 = str2Array[i].split(":");
                if (!str1Array1[0].equals(str2Array1[0])) {
                    changed = false;
                    break;
                }
            }
        }
        return changed;
    }

    /**
     * Returns the first selected item in list order, skipping separated and preloaded separated
     * modes, or null when none is selected.
     */
    private ModeItem findLastSelectedView() {
        for (int i = 0; i < mList.getSize(); i++) {
            ModeItem item = getModeItem(i);
            if (item != null && !PlugInShootingModesLoader.isSeparatedShootingMode(item.getCommandId()) &&
                    !PlugInShootingModesLoader.isSeparatedAndPreloadedShootingMode(item.getCommandId())) {
                if (item.isSelected())
                    return item;
            }
        }
        return null;
    }

    /**
     * Centres a list of the given width over the preview rectangle; in rotation 180 it measures
     * from the mirrored right edge. Example: preview left 100 and width 800 with a 600 list gives
     * 100 + 100 = 200, and a 1000 list gives 100 - 100 = 0. With a screen width of 1920 and a
     * preview right edge of 900, rotation 180 gives 1020 + 100 = 1120.
     */
    private float getListLeftPosition(float width) {
        float alignX;
        if (width > mCameraContext.getPreviewSurfaceRect().width()) {
            if (mOrientation == Surface.ROTATION_180) {
                alignX = SCREEN_WIDTH - mCameraContext.getPreviewSurfaceRect().right - (int)((width- mCameraContext.getPreviewSurfaceRect().width())/2);
            } else {
                alignX = mCameraContext.getPreviewSurfaceRect().left - (int)((width- mCameraContext.getPreviewSurfaceRect().width())/2);
            }
        } else {
            if (mOrientation == Surface.ROTATION_180) {
                alignX = SCREEN_WIDTH - mCameraContext.getPreviewSurfaceRect().right + (int)((mCameraContext.getPreviewSurfaceRect().width()- width)/2);
            } else {
                alignX = mCameraContext.getPreviewSurfaceRect().left + (int)((mCameraContext.getPreviewSurfaceRect().width()- width)/2);
            }
        }
        return alignX;
    }

    /**
     * A list entry is a bare ModeItem, a drag-drop box wrapping one, or neither, such as an area
     * mark image added in edit; the last case returns null, which is why every loop over the list
     * checks for null.
     */
    private ModeItem getModeItem(int index) {
        ModeItem modeItem = null;
        if (mList != null) {
            if (mList.get(index) instanceof ModeItem) {
                modeItem = (ModeItem) mList.get(index);
            } else if (mList.get(index) instanceof ModeMenuDragDropBox) {
                ModeMenuDragDropBox dragDropBox = (ModeMenuDragDropBox) mList.get(index);
                modeItem = dragDropBox.getModeItem();
            }
        }
        return modeItem;
    }

    private ModeMenuResourceBundle getModeItemData(int cameraId, int commandId) {
        // get front menu
        MenuResourceBase data;
        // A single front camera reads the front mode resource and every other camera reads
        // resource 2. The search is linear by command id, the first match wins, and null means the
        // id is not found.
        if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT && !mCameraContext.getCameraSettings().isDualFrontCamera()) {
            data = mMenuResourceDepot.getResource(R.id.menu_mode_front);
        }
        // get rear menu
        else {
            data = mMenuResourceDepot.getResource(2);
        }
        ModeMenuResourceBundle menuData;
        for (int i = 0; i < data.getNumberOfItems(); i++) {
            menuData = (ModeMenuResourceBundle) data.getItem(i);
            if (menuData.getCommandId() == commandId) {
                return menuData;
            }
        }
        return null;
    }

    /**
     * Maps built-in command ids to home-screen shortcut icons; several ids share one icon, and any
     * id not listed gets the auto icon.
     */
    private int getShortCutImageId(int commandId) {
        switch (commandId) {
            case 301:
            case 317:
                return R.drawable.home_ic_continuous_shot_pressed;
            case 302:
            case 354:
                return R.drawable.home_ic_panorama_pressed;
            case 307:
                return R.drawable.home_ic_beauty_face_pressed;
            case 314:
                return R.drawable.home_ic_hdr_pressed;
            case 319:
            case 320:
            case 333:
                return R.drawable.home_ic_night_pressed;
            case 329:
                return R.drawable.home_ic_sound_and_shot_pressed;
            case 334:
                return R.drawable.home_ic_sports_pressed;
            case 335:
                return R.drawable.home_ic_aqua_pressed;
            case 336:
                return R.drawable.home_ic_dual_camera_pressed;
            case 337:
                return R.drawable.home_ic_sf_pressed;
            case 338:
                return R.drawable.home_ic_shot_and_more_pressed;
            case 340:
                return R.drawable.home_ic_selfie_pressed;
            case 342:
            case 358:
            case 359:
                return R.drawable.home_ic_wide_selfie_pressed;
            case 343:
                return R.drawable.home_ic_rearcam_selfie_pressed;
            case 344:
            case 356:
                return R.drawable.home_ic_pro_pressed;
            case 346:
                return R.drawable.home_ic_slow_video_pressed;
            case 347:
                return R.drawable.home_ic_interactive_shot_pressed;
            case 349:
                return R.drawable.home_ic_gif_pressed;
            case 350:
                return R.drawable.home_ic_anti_fog_pressed_bg;
            case 351:
                return R.drawable.home_ic_tag_shot_pressed;
            case 352:
                return R.drawable.home_ic_clip_movie_pressed;
            case 353:
                return R.drawable.home_ic_food_pressed;
            case 355:
                return R.drawable.home_ic_hyper_pressed;
            case 357:
                return R.drawable.home_ic_live_pressed;
            case 360:
                return R.drawable.home_ic_wechat_video_pressed;
            case 361:
                return R.drawable.home_ic_social_pressed;
            case 362:
                return R.drawable.home_ic_product_search_pressed;
            case 363:
                return R.drawable.home_ic_mirror_selfie_pressed;
            default:
                return R.drawable.home_ic_auto_pressed;
        }
    }

    /**
     * Picks the icon by activity class name for separated modes; any other name gets the auto
     * icon.
     */
    private int getShortCutImageId(String activityName) {
        switch (activityName) {
            case "com.sec.android.app.camera.shootingmode.virtualtour.VirtualTourActivity" :
                return R.drawable.home_ic_virtual_pressed;
            case "com.sec.android.app.camera.shootingmode.panorama3d.ActivityStub" :
                return R.drawable.home_ic_surround_shot_pressed;
            case "com.sec.android.app.camera.shootingmode.sight.SightActivity" :
                return R.drawable.home_ic_wechat_video_pressed;
            default:
                return R.drawable.home_ic_auto_pressed;
        }
    }

    private void hideDragHelpToast() {
        // Cancels and forgets the toast only when it counts as showing; otherwise the reference is
        // kept.
        if (isShowingDragHelpToast()) {
            if (mDragHelpToast != null) {
                mDragHelpToast.cancel();
                mDragHelpToast = null;
            }
        }
    }

    private void hideModeAreaMark() {
        // Walks the keys 1..size set by showModeAreaMark, removes each mark from the grid, frees
        // it, and then empties the map.
        for (int i = 1; i <= mEditAreaMarkList.size(); i++) {
            GLImage remove = mEditAreaMarkList.get(i);
            if (remove != null) {
                mList.removeView(remove);
                remove.clear();
            }
        }
        mEditAreaMarkList.clear();
    }

    private boolean isShowingDragHelpToast() {
        // A toast with no view counts as showing, so it still gets cancelled.
        return mDragHelpToast != null && (mDragHelpToast.getView() == null || mDragHelpToast.getView().isShown());
    }

    private void refreshNextFocus(GLView listFirstView) {
        // Relinks focus between the first list entry and the buttons; in the shortcut state the
        // first entry's checkbox is linked instead of the item.
        if (listFirstView == null) {
            SemLog.secE(TAG, "listFirstView is null");
        } else {
            GLView listFirstFocusView = listFirstView;
            listFirstFocusView.resetNextFocusId();
            if (mCurrentMode == SHORT_CUT_MODE) {
                listFirstFocusView = ((ModeItem)listFirstView).getShortCutButton();
            }
            // Old links are reset before new ones are set, so links from a previous rotation do
            // not remain.
            mMoreButton.resetNextFocusId();
            if (Feature.SUPPORT_DOWNLOAD_SHOOTING_MODES && !Feature.SUPPORT_DOWNLOAD_BUTTON_IN_LIST) {
                mDownLoadButton.resetNextFocusId();
            }
            mDoneButton.resetNextFocusId();
            mBackButton.resetNextFocusId();

            // Links follow the screen layout for the rotation. In rotation 0 the buttons lead down
            // to the first entry, that entry leads up to more, and back and done lead to each
            // other sideways. Only the more button gets a link back from the list.
            switch (mOrientation) {
                case Surface.ROTATION_0:
                    // more to first item
                    mMoreButton.setNextFocusDownView(listFirstFocusView);
                    listFirstFocusView.setNextFocusUpView(mMoreButton);
                    // download to first item
                    if (Feature.SUPPORT_DOWNLOAD_SHOOTING_MODES && !Feature.SUPPORT_DOWNLOAD_BUTTON_IN_LIST) {
                        mDownLoadButton.setNextFocusDownView(listFirstFocusView);
                    }
                    // done to first item
                    mDoneButton.setNextFocusDownView(listFirstFocusView);
                    mDoneButton.setNextFocusLeftView(mBackButton);
                    // back to done / first item
                    mBackButton.setNextFocusDownView(listFirstFocusView);
                    mBackButton.setNextFocusRightView(mDoneButton);
                    break;
                case Surface.ROTATION_90:
                    // more to first item
                    mMoreButton.setNextFocusLeftView(listFirstFocusView);
                    listFirstFocusView.setNextFocusRightView(mMoreButton);
                    // download to first item
                    if (Feature.SUPPORT_DOWNLOAD_SHOOTING_MODES && !Feature.SUPPORT_DOWNLOAD_BUTTON_IN_LIST) {
                        mDownLoadButton.setNextFocusLeftView(listFirstFocusView);
                    }
                    // done to first item
                    mDoneButton.setNextFocusLeftView(listFirstFocusView);
                    mDoneButton.setNextFocusUpView(mBackButton);
                    // back to done / first item
                    mBackButton.setNextFocusLeftView(listFirstFocusView);
                    mBackButton.setNextFocusDownView(mDoneButton);
                    break;
                case Surface.ROTATION_180:
                    // more to first item
                    mMoreButton.setNextFocusUpView(listFirstFocusView);
                    listFirstFocusView.setNextFocusDownView(mMoreButton);
                    // download to first item
                    if (Feature.SUPPORT_DOWNLOAD_SHOOTING_MODES && !Feature.SUPPORT_DOWNLOAD_BUTTON_IN_LIST) {
                        mDownLoadButton.setNextFocusUpView(listFirstFocusView);
                    }
                    // done to first item
                    mDoneButton.setNextFocusUpView(listFirstFocusView);
                    mDoneButton.setNextFocusRightView(mBackButton);
                    // back to done / first item
                    mBackButton.setNextFocusUpView(listFirstFocusView);
                    mBackButton.setNextFocusLeftView(mDoneButton);
                    break;
                case Surface.ROTATION_270:
                    // more to first item
                    mMoreButton.setNextFocusRightView(listFirstFocusView);
                    listFirstFocusView.setNextFocusLeftView(mMoreButton);
                    // download to first item
                    if (Feature.SUPPORT_DOWNLOAD_SHOOTING_MODES && !Feature.SUPPORT_DOWNLOAD_BUTTON_IN_LIST) {
                        mDownLoadButton.setNextFocusRightView(listFirstFocusView);
                    }
                    // done to first item
                    mDoneButton.setNextFocusRightView(listFirstFocusView);
                    mDoneButton.setNextFocusDownView(mBackButton);
                    // back to done / first item
                    mBackButton.setNextFocusRightView(listFirstFocusView);
                    mBackButton.setNextFocusUpView(mDoneButton);
                    break;
            }
        }
    }

    /**
     * Same three-way choice as the public variant, but the command and title come from the item
     * itself rather than from a resource lookup.
     */
    private void requestShootingModeShortcut(ModeItem item) {
        PlugInShootingModesStorage.PlugInShootingMode mode =
                PlugInShootingModesStorage.getShootingMode(item.getData().getCommandId(), ((ModeMenuResourceBundle) item.getData()).getName());

        if (PlugInShootingModesLoader.isSeparatedShootingMode(item.getCommandId())) {
            mCameraContext.installShootingModeShortcut(mode.modeTitle, mode.packageName, mode.activityName, getShortCutImageId(mode.activityName));
        } else if (PlugInShootingModesLoader.isSeparatedAndPreloadedShootingMode(item.getCommandId())) {
            mCameraContext.installShootingModeShortcut(mode.modeTitle, mode.packageName, mode.activityName, getShortCutImageId(item.getData().getCommandId()));
        } else {
            mCameraContext.installShootingModeShortcut(item.getCommandId(), item.getTitle(), mode.activityName,
                    getShortCutImageId(item.getCommandId()));
        }
    }

    private void resetOrder(boolean isChanged) {
        // Runs only once the box chain exists. The first list entry must be a bare ModeItem; its
        // bundle id becomes the first entry of mModeIds.
        if (mFirstBox != null) {
            mModeIds.clear();
            ModeItem firstItem = (ModeItem) mList.get(0);
            ModeMenuResourceBundle firstItemData = (ModeMenuResourceBundle) firstItem.getData();
            mModeIds.add(Integer.valueOf(firstItemData.getId()));
            // move empty item to last
            ModeMenuDragDropBox lastBox = (ModeMenuDragDropBox) mFirstBox.moveEmptyToLast(null);
            // get id of the empty item
            int id = 0;
            if (lastBox.isEmpty()) {
                ModeMenuResourceBundle emptyData = (ModeMenuResourceBundle) lastBox.getModeItem().getData();
                id = emptyData.getId();
            }
            ModeMenuDragDropBox item = mFirstBox;
            StringBuilder orderString = new StringBuilder();
            // For a single front camera the order string begins with the selfie or mode command,
            // as the feature flag decides; for other cameras it begins with the mode command. Each
            // box's item is then appended with a trailing comma, e.g. "X,a,b,".
            if (mCameraContext.getCameraSettings().getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT
                    && !mCameraContext.getCameraSettings().isDualFrontCamera()) {
                if (mMenuResource instanceof FrontCameraShootingModeResourceData) {
                    if (Feature.FRONT_CAMERA_SHOOTINGMODE_SELFIE)
                        orderString.append(R.id.command_mode_selfie).append(',');
                    else
                        orderString.append(R.id.command_mode).append(',');
                    while (item != null) {
                        GLView view = item.getItem();
                        if (view instanceof ModeItem) {
                            ModeItem modeItem = (ModeItem) view;
                            // Items with command id 99 are left out of both the string and the id
                            // list.
                            if (modeItem.getCommandId() != 99) {
                                ModeMenuResourceBundle mode = (ModeMenuResourceBundle) modeItem.getData();
                                FrontCameraShootingModeResourceData.appendItemString(orderString, mode);
                                orderString.append(',');
                                mModeIds.add(Integer.valueOf(mode.getId()));
                            }
                        } else {
                            if (view instanceof EmptyItem) {
                                mModeIds.add(Integer.valueOf(id));
                            }
                            return;
                        }
                        item = (ModeMenuDragDropBox) item.getNext();
                    }
                    mCurrentModeOrderString = orderString.toString();
                    // Only with isChanged is the order written back: the resource is reordered,
                    // saved, and the id list is stored in the database.
                    if (isChanged) {
                        FrontCameraShootingModeResourceData menu = ((FrontCameraShootingModeResourceData) mMenuResource);
                        menu.resetOrder(orderString.toString());
                        menu.saveOrder();
                        PlugInShootingModesDBHelper.updateShootingModeFrontOrder(mCameraContext.getContext(), mModeIds);
                    }
                } else {
                    Log.e(TAG, "Invalid menu data was provided");
                    return;
                }
            } else {
                if (mMenuResource instanceof BackCameraShootingModeResourceData) {
                    orderString.append(R.id.command_mode).append(',');
                    while (item != null) {
                        GLView view = item.getItem();
                        if (view instanceof ModeItem) {
                            ModeItem modeItem = (ModeItem) view;
                            if (modeItem.getCommandId() != 99) {
                                ModeMenuResourceBundle mode = (ModeMenuResourceBundle) modeItem.getData();
                                BackCameraShootingModeResourceData.appendItemString(orderString, mode);
                                orderString.append(',');
                                mModeIds.add(Integer.valueOf(mode.getId()));
                            }
                        } else {
                            if (view instanceof EmptyItem) {
                                mModeIds.add(Integer.valueOf(id));
                            }
                            return;
                        }
                        item = (ModeMenuDragDropBox) item.getNext();
                    }
                    mCurrentModeOrderString = orderString.toString();
                    if (isChanged) {
                        BackCameraShootingModeResourceData menu = ((BackCameraShootingModeResourceData) mMenuResource);
                        menu.resetOrder(orderString.toString());
                        menu.saveOrder();
                        PlugInShootingModesDBHelper.updateShootingModeOrder(mCameraContext.getContext(), mModeIds);
                    }
                } else {
                    Log.e(TAG, "Invalid menu data was provided");
                    return;
                }
            }
            // The download entry's id is added after saving, so the adapter shows it last while
            // the stored id list leaves it out.
            if (Feature.SUPPORT_DOWNLOAD_BUTTON_IN_LIST && !Util.isAFWMode(mCameraContext.getContext())) {
                mModeIds.add(Integer.valueOf(R.id.command_launch_shooting_modes_download));
            }
        }
    }

    private void setAnimation() {
        // Rotations other than 0, 90 and 180 use the 270 pair.
        if (mOrientation == Surface.ROTATION_0) {
            setShowAnimation(mShowAnimation_0);
            setHideAnimation(mHideAnimation_0);
        } else if (mOrientation == Surface.ROTATION_90) {
            setShowAnimation(mShowAnimation_90);
            setHideAnimation(mHideAnimation_90);
        } else if (mOrientation == Surface.ROTATION_180) {
            setShowAnimation(mShowAnimation_180);
            setHideAnimation(mHideAnimation_180);
        } else {
            setShowAnimation(mShowAnimation_270);
            setHideAnimation(mHideAnimation_270);
        }
    }

    /**
     * Draws a mark at each inner corner where four cells meet: (rows - 1) × (columns - 1) marks.
     * For example, 10 items in 4 columns make 3 rows, so 2 × 3 = 6 marks.
     */
    private void showModeAreaMark() {

        if (mList.getSize() <= 0) {
            SemLog.secE(TAG, "Mode List size is 0 or less.");
        } else {
            int column;
            if (mOrientation == Surface.ROTATION_0 || mOrientation == Surface.ROTATION_180) {
                column = MODE_MENU_LANDSCAPE_NUM_OF_COLUMNS;
            } else {
                column = MODE_MENU_PORTRAIT_NUM_OF_COLUMNS;
            }

            float spaceX, spaceY ;
            if (mOrientation == Surface.ROTATION_0 || mOrientation == Surface.ROTATION_180) {
                spaceX = LANDSCAPE_LIST_HORIZONTAL_SPACING;
                spaceY = LANDSCAPE_LIST_VERTICAL_SPACING;
            } else {
                spaceX = PORTRAIT_LIST_HORIZONTAL_SPACING;
                spaceY = PORTRAIT_LIST_VERTICAL_SPACING;
            }

            int lowNum = (int) Math.ceil((float) mList.getSize() / column);
            float x;
            if (Util.isLocaleRTL()) {
                // The first mark is centred in the gap after the first cell: the cell's right edge
                // (left edge in RTL), relative to the grid, minus half the mark width plus half
                // the spacing; y is worked out the same way from the bottom edge.
                x = mList.getView(0).getLeft() - mList.getLeft() - MODE_EDIT_AREA_MARK_WIDTH / 2f + spaceX / 2;
            } else {
                x = mList.getView(0).getRight() - mList.getLeft() - MODE_EDIT_AREA_MARK_WIDTH / 2f + spaceX / 2;
            }
            float y = mList.getView(0).getBottom() - mList.getTop() - MODE_EDIT_AREA_MARK_WIDTH / 2f + spaceY / 2;

            for (int i = 0; i < lowNum - 1; i++) {
                for (int j = 0; j < column - 1; j++) {
                    GLImage mark;
                    if (Util.isLocaleRTL()) {
                        // Each further mark steps by one cell plus spacing; in RTL the steps go
                        // leftwards.
                        mark = new GLImage(mCameraContext.getGLContext(), x - j * (MODE_MENU_ITEM_WIDTH + spaceX), i * (MODE_MENU_ITEM_HEIGHT + spaceY) + y,
                                R.drawable.camera_mode_edit_area_mark);
                    } else {
                        mark = new GLImage(mCameraContext.getGLContext(), j * (MODE_MENU_ITEM_WIDTH + spaceX) + x, i * (MODE_MENU_ITEM_HEIGHT + spaceY) + y,
                                R.drawable.camera_mode_edit_area_mark);
                    }
                    // Each mark gets the first cell's current translation, so the marks line up
                    // with the grid at its current scroll position.
                    mark.translateAbsolute(mList.getView(0).getTranslateX(), mList.getView(0).getTranslateY());
                    mEditAreaMarkList.put(mEditAreaMarkList.size() + 1, mark);
                    mList.addView(mark);
                }
            }
        }
    }

    /**
     * Called once when the next show animation ends; the menu then drops the listener.
     */
    public interface OnShowAnimationListener {
        void onShowAnimationComplete();
    }

    private class MenuAdapter implements GLAbsList.Adapter {
        /**
         * Caches one ModeItem per bundle, so an item is built only the first time its bundle is
         * requested; reset clears the cache.
         */
        private final HashMap<MenuResourceBundle, ModeItem> mItemList = new HashMap<>();

        @Override
        public int getCount() {
            // The count always comes from the resource, including the fixed entries and, where
            // present, the download entry.
            return ModeListMenu.this.mMenuResource.getNumberOfItems();
        }

        @Override
        public GLView getView(int position, GLView prev) {
            // Builds an entry only when the grid has no previous view for the position.
            if (prev == null) {
                MenuCommand command;
                ModeMenuResourceBundle data;
                // The position is resolved through mModeIds when resetOrder has filled it, and
                // directly through the resource otherwise.
                if (mModeIds.isEmpty()) {
                    data = (ModeMenuResourceBundle) mMenuResource.getItem(position);
                } else {
                    data = mMenuResource.findBundle(mModeIds.get(position));
                }
                ModeItem item = mItemList.get(data);
                // Separated modes build their command by bundle name, the download entry builds a
                // plain command, and built-in modes build one by localized title.
                if (PlugInShootingModesLoader.isSeparatedShootingMode(data.getCommandId()) ||
                        PlugInShootingModesLoader.isSeparatedAndPreloadedShootingMode(data.getCommandId())) {
                    command = CommandBuilder
                            .buildCommandWithSub(data.getName(), data.getCommandId(), mCameraContext.getCommandReceiver());
                } else {
                    if (data.getCommandId() == R.id.command_launch_shooting_modes_download) {
                        command = CommandBuilder.buildCommand(data.getCommandId(), mCameraContext.getCommandReceiver());
                    } else {
                        command = CommandBuilder
                                .buildCommandWithSub(GLContext.getString(data.getTitleId()), data.getCommandId(), mCameraContext.getCommandReceiver());
                    }
                }
                if (item == null) {
                    // With no usable command the position gets no view.
                    if (command == null || command instanceof EmptyCommand) {
                        return prev;
                    }
                    // Separated modes need their storage entry; preloaded separated modes also
                    // need their package to be enabled. Otherwise null is returned and no item is
                    // cached, so a later call tries again.
                    if (PlugInShootingModesLoader.isSeparatedShootingMode(data.getCommandId())) {
                        PlugInShootingModesStorage.PlugInShootingMode mode =
                                PlugInShootingModesStorage.getShootingMode(data.getCommandId(), data.getName());
                        if (mode == null) {
                            SemLog.secE(TAG, "PlugInShootingModesLoader isn't ready yet.");
                            return null;
                        }
                    }
                    if (PlugInShootingModesLoader.isSeparatedAndPreloadedShootingMode(data.getCommandId())) {
                        PlugInShootingModesStorage.PlugInShootingMode mode =
                                PlugInShootingModesStorage.getShootingMode(data.getCommandId(), data.getName());
                        if (mode == null) {
                            SemLog.secE(TAG, "PlugInShootingModesLoader isn't ready yet.");
                            return null;
                        }
                        if (!Util.isPkgEnabled(mCameraContext.getContext(), mode.packageName)) {
                            SemLog.secE(TAG, "Package is disabed.");
                            return null;
                        }
                    }
                    item = new ModeItem(ModeListMenu.this.mCameraContext, 0, 0, MODE_MENU_ITEM_WIDTH, MODE_MENU_ITEM_HEIGHT, data,
                            command, Util.changeIntToBoolean(data.getDownloaded()));
                    item.setTouchListener(mList);
                    item.setFocusListener(mList);
                    // Tapping an item logs the mode, when one maps, and closes the menu with the
                    // fade.
                    item.setClickListener(new GLView.ClickListener() {
                        @Override
                        public boolean onClick(GLView v) {
                            ModeItem modeItem = (ModeItem) v;
                            String modeDetail =
                                    SamsungAnalyticsLogIdMap.getDetailByShootingModeCommandID(modeItem.getCommandId(),
                                            mCameraContext.getCameraSettings().getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT);
                            if (modeDetail != null) {
                                SamsungAnalyticsLogUtil.sendSALog("1202", modeDetail);
                            }
                            setOneTimeHideAnimation(mOneTimeHideAnimation);
                            ModeListMenu.this.hideMenu();
                            return true;
                        }
                    });
                    // Uses the same fewer-than-four rule as onShow to block dragging when
                    // downloads are unsupported.
                    if (!Feature.SUPPORT_DOWNLOAD_SHOOTING_MODES && getCount() < 4) {
                        item.setDraggable(false);
                    }
                    // Selecting a mode stops the base menu from being shown again when the hide
                    // animation ends.
                    item.setSelectListener(new ModeItem.SelectListener() {
                        @Override
                        public void onSelect(GLView v) {
                            ModeItem modeItem = (ModeItem) v;
                            String modeDetail =
                                    SamsungAnalyticsLogIdMap.getDetailByShootingModeCommandID(modeItem.getCommandId(),
                                            mCameraContext.getCameraSettings().getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT);
                            if (modeDetail != null) {
                                SamsungAnalyticsLogUtil.sendSALog("1202", modeDetail);
                            }
                            mIsNeedShowBaseMenu = false;
                            setOneTimeHideAnimation(mOneTimeHideAnimation);
                            ModeListMenu.this.hideMenu();
                        }
                    });
                    item.setCheckBoxSelectListener(new ModeItem.CheckBoxSelectListener() {
                        @Override
                        public void onCheckBoxSelect(GLView button, boolean selected, int commandId) {
                            // On SDK levels above 25 only one checkbox can be on: every other item
                            // except the download entry is unchecked and the map is rebuilt with
                            // just this id. On older levels each checkbox is recorded on its own.
                            if(Build.VERSION.SDK_INT > 25) {
                                mShortCutCheckedList.clear();
                                for (int i = 0; i < mList.getSize(); i++) {
                                    ModeItem item;
                                    GLView listView = mList.get(i);
                                    if (listView instanceof ModeMenuDragDropBox) {
                                        item = ((ModeMenuDragDropBox) listView).getModeItem();
                                    } else {
                                        item = (ModeItem) listView;
                                    }
                                    if (item != null && item.getCommandId() == R.id.command_launch_shooting_modes_download) {
                                        continue;
                                    }
                                    if (item != null && item.getCommandId() != commandId) {
                                        GLSelectButton selectButton = (GLSelectButton)item.getShortCutButton();
                                        selectButton.setSelected(false);
                                    }
                                }

                                mShortCutCheckedList.put(commandId, selected);
                            } else {
                                mShortCutCheckedList.put(commandId, selected);
                            }
                        }
                    });
                    item.setDeleteClickListener(new ModeItem.DeleteClickListener() {
                        @Override
                        public void onDeleteClick(ModeMenuResourceBundle mData) {
                            SamsungAnalyticsLogUtil.sendSALog("1254");
                            mIsNeedShowBaseMenu = false;
                            PlugInShootingModesStorage.PlugInShootingMode mode =
                                    PlugInShootingModesStorage.getShootingMode(mData.getCommandId(), mData.getName());
                            String packageName;
                            if (PlugInShootingModesLoader.isSeparatedShootingMode(mData.getCommandId())) {
                                packageName = mData.getPackage();
                            } else {
                                packageName = mode.packageName;
                            }
                            mCameraContext.uninstallShootingModePackage(packageName);
                            mCameraContext.uninstallShootingModeShortcut(mode.modeTitle, "com.sec.android.app.camera", "com.sec.android.app.camera.Camera");
                        }
                    });
                    // Items built while edit or shortcut is already on get that state's look at
                    // once, and shortcut items get their saved check back.
                    if (ModeListMenu.this.mCurrentMode == ModeListMenu.EDIT_MODE) {
                        item.setDeleteButtonVisibility(GLView.VISIBLE);
                        item.getButton().setClickable(false);
                    } else if (mCurrentMode == SHORT_CUT_MODE) {
                        item.setShortCutCheckBoxVisibility(GLView.VISIBLE);
                        item.setDraggable(false);
                        item.getButton().setClickable(false);
                        Boolean selected = mShortCutCheckedList.get(item.getCommandId());
                        if (selected != null && data.getCommandId() != R.id.command_launch_shooting_modes_download) {
                            item.setShortCutCheckBoxSelected(selected);
                        }
                    }
                    mItemList.put(data, item);
                    // The first position also resets the focus chain between the list and the
                    // buttons.
                    if (position == 0) {
                        ModeListMenu.this.refreshNextFocus(item);
                    }
                    // The fixed mode entries and the download entry are returned bare and cannot
                    // be dragged; every other item is wrapped in a new box linked after the
                    // current tail, becoming the new tail and, if none exists yet, the head.
                    if (data.getCommandId() == R.id.command_mode || data.getCommandId() == R.id.command_mode_selfie
                            || data.getCommandId() == R.id.command_launch_shooting_modes_download) {
                        item.setDraggable(false);
                        return item;
                    } else {
                        ModeMenuDragDropBox dragDropBox = new ModeMenuDragDropBox(ModeListMenu.this.mCameraContext.getGLContext(),
                                ModeListMenu.this.mListMenuGroup, ModeListMenu.this.mLastBox);
                        ModeListMenu.this.mLastBox = dragDropBox;
                        if (ModeListMenu.this.mFirstBox == null) {
                            ModeListMenu.this.mFirstBox = dragDropBox;
                        }
                        dragDropBox.setDropListener(ModeListMenu.this);

                        dragDropBox.setDragListener(ModeListMenu.this);
                        dragDropBox.addView(item);
                        return dragDropBox;
                    }
                } else {
                    return prev;
                }
            }
            return prev;
        }

        @Override
        public void reset() {
            // Empties the cache and unlinks the box chain, so the next calls to getView build new
            // items and boxes.
            SemLog.secV(TAG, "MenuAdapter reset");
            mItemList.clear();
            ModeListMenu.this.mFirstBox = null;
            ModeListMenu.this.mLastBox = null;
        }

        /**
         * Replaces the resource that both this adapter and the menu read; items already cached
         * stay until reset is called.
         */
        public void setResourceData(MenuResourceBase data) {
            ModeListMenu.this.mMenuResource = (ModeMenuResourceBase) data;
        }
    }
}
