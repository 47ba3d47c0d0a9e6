/*
 * Builds a full-screen grid of camera shooting-mode items that slides in over the preview, dims
 * the background and hides the base menu while open. The nested MenuAdapter creates a ModeItem for
 * each resource bundle of the shared mMenuResource. It links focus neighbours to suit the current
 * orientation and wraps each draggable item in a ModeMenuDragDropBox; these boxes form a chain
 * from mFirstBox to mLastBox. While an item is dragged, the list scrolls when the drag nears its
 * edge. When the drag ends, the chain is walked to rebuild and save the mode order for the front
 * or back camera. The info button opens a ModeInfoPopup cached in the resource depot, and
 * orientation changes re-lay out the grid with per-orientation spacing, columns and size.
 */
package com.sec.android.app.camera.layout.gl;

import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import com.sec.android.app.camera.util.interpolator.QuintOut80;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.menucommand.EmptyCommand;
import com.sec.android.app.camera.command.menucommand.MenuCommand;
import com.sec.android.app.camera.plugin.PlugInShootingModesDBHelper;
import com.sec.android.app.camera.plugin.PlugInShootingModesStorage;
import com.sec.android.app.camera.resourcedata.BackCameraShootingModeResourceData;
import com.sec.android.app.camera.resourcedata.FrontCameraShootingModeResourceData;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.resourcedata.ModeMenuResourceBundle;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.DragDropBox;
import com.sec.android.app.camera.widget.gl.ModeItem;
import com.sec.android.app.camera.widget.gl.ModeMenuDragDropBox;
import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLGridList;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class ModeMenu extends MenuBase implements
        GLAbsList.ScrollListener, GLView.DragListener, DragDropBox.DropListener,
        GLView.OrientationChangeListener, GLView.TouchListener {
    private static final String TAG = "ModeMenu";

    // MODE_MENU
    private static final float SCREEN_WIDTH = GLContext
            .getDimension(R.dimen.screen_width);
    /**
     * Read once from GLContext at class load; the menu, the list and its rotatable group all span
     * this full-screen size.
     */
    private static final float SCREEN_HEIGHT = GLContext
            .getDimension(R.dimen.screen_height);
    private static final float LANDSCAPE_LIST_HORIZONTAL_SPACING = GLContext
            .getDimension(R.dimen.landscape_mode_list_horizontal_spacing);
    private static final float PORTRAIT_LIST_HORIZONTAL_SPACING = GLContext
            .getDimension(R.dimen.portrait_mode_list_horizontal_spacing);
    private static final float LANDSCAPE_LIST_VERTICAL_SPACING = GLContext
            .getDimension(R.dimen.landscape_mode_list_vertical_spacing);
    private static final float PORTRAIT_LIST_VERTICAL_SPACING = GLContext
            .getDimension(R.dimen.portrait_mode_list_vertical_spacing);

    private static final float LIST_SCROLL_MARGIN_LANDSCAPE = GLContext
            .getDimension(R.dimen.mode_list_margin_landscape);
    private static final float LIST_SCROLL_MARGIN_PORTRAIT = GLContext
            .getDimension(R.dimen.mode_list_margin_portrait);
    private static final float LIST_SCROLL_MARGIN_BOTTOM = GLContext
            .getDimension(R.dimen.mode_list_margin_bottom);
    private static final float MENU_LIST_BOTTOM_BUTTON_WIDTH_PADDING = GLContext
            .getDimension(R.dimen.listtype_winset_bottom_button_width);
    private static final float MODE_MENU_ITEM_WIDTH = GLContext
            .getDimension(R.dimen.mode_menu_item_width);
    private static final float MODE_MENU_ITEM_HEIGHT = GLContext
            .getDimension(R.dimen.mode_menu_item_height);
    /**
     * A grid column is exactly one item wide, so the spacing values alone set the gaps between
     * items.
     */
    private static final float MODE_MENU_COLS_WIDTH = MODE_MENU_ITEM_WIDTH;
    private static final int MODE_MENU_LANDSCAPE_NUM_OF_COLUMNS = GLContext.getInteger(R.integer.mode_menu_landscape_num_of_columns);
    private static final int MODE_MENU_PORTRAIT_NUM_OF_COLUMNS = GLContext.getInteger(R.integer.mode_menu_portrait_num_of_columns);
    private static final float LIST_MENU_TRANSLATE_OFFSET = GLContext
            .getDimension(R.dimen.mode_list_translate_offset);
    private static final float INFO_BUTTON_TEXT_MARGIN_LEFT = GLContext
            .getDimension(R.dimen.mode_menu_info_text_margin_left);
    private static final float INFO_BUTTON_TEXT_MARGIN_RIGHT = GLContext
            .getDimension(R.dimen.mode_menu_info_text_margin_right);
    private static final float INFO_BUTTON_TEXT_HEIGHT = GLContext
            .getDimension(R.dimen.mode_menu_info_text_height);
    private static final float INFO_BUTTON_TEXT_FONT_SIZE = GLContext.getInteger(R.integer.mode_menu_info_text_font_size);
    private static final float INFO_BUTTON_ICON_WIDTH = GLContext
            .getDimension(R.dimen.mode_menu_info_icon_width);
    private static final int INFO_BUTTON_FONT_COLOR = GLContext
            .getColor(R.color.mode_item_title_color);

    /**
     * Rotatable container of the grid; its orientation-change callback, onOrientationChanged,
     * re-lays out the list.
     */
    private final GLViewGroup mListMenuGroup;
    private final GLText mInfoText;
    private final GLButton mInfoButton;
    private GLGridList mList;
    private MenuAdapter mAdapter = null;

    /**
     * Head and tail of the chain of drag-drop boxes, in the order the adapter created them;
     * resetOrder walks from the head via getNext. Both are cleared whenever the adapter is reset,
     * so the chain is rebuilt with the items.
     */
    private ModeMenuDragDropBox mFirstBox = null;
    private ModeMenuDragDropBox mLastBox = null;

    /**
     * Show animations get a duration and interpolator in the constructor; the hide pair is
     * installed as created. onOrientationChanged swaps between the landscape and portrait pairs.
     */
    private final Animation mLandscapeShowAnimation;
    private final Animation mPortraitShowAnimation;
    private final Animation mLandscapeHideAnimation;
    private final Animation mPortraitHideAnimation;
    /**
     * Orientation index 0 to 3; even values use the landscape layout and animations, odd values
     * the portrait ones.
     */
    private int mOrientation = 0;
    private GestureDetector mGestureDetector = null;
    /**
     * Set when the info popup is shown and cleared by the popup's hide listener; while set,
     * onOrientationChanged does not move focus back into the grid.
     */
    private boolean isModeInfoPopupShowing = false;
    /**
     * Shared with MenuAdapter, which reads the item count and bundles from this field.
     * setResourceData and the adapter's own setter both replace it.
     */
    private MenuResourceBase mMenuResource;

    /**
     * Builds the info button at the top, then the grid inside a rotatable group, then the show and
     * hide animations for the current orientation. The menu group starts with visibility 4, the
     * value this class also uses to hide the list during re-layout.
     */
    public ModeMenu(Camera activityContext, int menuId, GLViewGroup parentView,
            MenuResourceBase menuResource,
            MenuResourceDepot menuResourceDepot, int idx) {
        super(activityContext, menuId, parentView, 0, 0,
                SCREEN_WIDTH, SCREEN_HEIGHT,
                menuResourceDepot, idx, false);
        mMenuResource = menuResource;
        getMenuViewGroup().setVisibility(4);
        mOrientation = GLContext.getLastOrientation();

        String text = mActivityContext.getString(R.string.info);
        // Info row width is left margin plus icon plus measured text. For example, margin 10, icon
        // 30 and text 50 give TextWidth 90; with right margin 20 on a 1000-wide screen, TextX is
        // 1000 - 90 - 20 = 890.
        float stringWidth = Util.getStringWidth(text,
                INFO_BUTTON_TEXT_FONT_SIZE, Util.getRobotoRegular());
        float TextWidth = INFO_BUTTON_TEXT_MARGIN_LEFT + INFO_BUTTON_ICON_WIDTH
                + stringWidth;
        float TextHeight = INFO_BUTTON_TEXT_HEIGHT;
        float TextX = SCREEN_WIDTH - TextWidth - INFO_BUTTON_TEXT_MARGIN_RIGHT;

        // info Text
        mInfoText = new GLText(mActivityContext.getGLContext(),
                MENU_LIST_BOTTOM_BUTTON_WIDTH_PADDING
                        + (INFO_BUTTON_TEXT_MARGIN_LEFT + INFO_BUTTON_ICON_WIDTH), 0,
                stringWidth, TextHeight, text, INFO_BUTTON_TEXT_FONT_SIZE,
                INFO_BUTTON_FONT_COLOR, false);
        mInfoText.setTextFont(Util.getRobotoRegular());
        mInfoText.setAlign(2, 2);
        mInfoText.setTitle(text);
        mInfoText.setRotatable(false);

        // The button is TextWidth plus the bottom-button padding on both sides; the text inside it
        // is shifted right by that padding plus the margin and icon width.
        mInfoButton = new GLButton(mActivityContext.getGLContext(), TextX, 0,
                TextWidth + MENU_LIST_BOTTOM_BUTTON_WIDTH_PADDING * 2,
                TextHeight, R.drawable.camera_mode_info, 0, 0, 0);
        // Centres the icon vertically by treating it as square: a 40-high row with a 30-wide icon
        // gives a top offset of (40 - 30) / 2 = 5.
        mInfoButton.setResourceOffset(MENU_LIST_BOTTOM_BUTTON_WIDTH_PADDING,
                (INFO_BUTTON_TEXT_HEIGHT - INFO_BUTTON_ICON_WIDTH) / 2);
        mInfoButton.setText(mInfoText);
        mInfoButton.setTitle(text);
        mInfoButton
                .setContentDescription(mActivityContext
                        .getString(R.string.info_tts));
        mInfoButton.setRotatable(false);
        mInfoButton.setClickListener(this);
        // Registers one left-top position per orientation index, so the button stays in the
        // matching screen corner after rotation. For example, index 1 puts it at x SCREEN_WIDTH
        // and y SCREEN_HEIGHT - TextWidth - right margin.
        mInfoButton.setLeftTop(0, TextX, 0);
        mInfoButton.setLeftTop(1, SCREEN_WIDTH,
                SCREEN_HEIGHT - TextWidth - INFO_BUTTON_TEXT_MARGIN_RIGHT);
        mInfoButton.setLeftTop(2,
                INFO_BUTTON_TEXT_MARGIN_RIGHT + TextWidth, SCREEN_HEIGHT);
        mInfoButton.setLeftTop(3, 0,
                INFO_BUTTON_TEXT_MARGIN_RIGHT + TextWidth);
        mInfoButton.setRotatable(true);
        mInfoButton.setOrientation(mOrientation);
        addView(mInfoButton);
        // List
        mList = new GLGridList(activityContext.getGLContext(), 0, 0,
                SCREEN_WIDTH, SCREEN_HEIGHT, MODE_MENU_COLS_WIDTH,
                LANDSCAPE_LIST_HORIZONTAL_SPACING,
                LANDSCAPE_LIST_VERTICAL_SPACING,
                MODE_MENU_LANDSCAPE_NUM_OF_COLUMNS);
        // The grid is created with landscape spacing and column count; onOrientationChanged
        // replaces these when the orientation is odd.
        mList.setOverScrollEffect(true);
        mList.setScrollBarResource(R.drawable.tw_scrollbar_mtrl);
        mList.setScrollBarAlpha(0.5f);
        mAdapter = new MenuAdapter();
        // This menu listens to the list's scroll and touch events; touches go on to the activity's
        // gesture detector in onTouch.
        mList.setAdapter(mAdapter);
        mList.setScrollListener(this);
        mList.setTouchListener(this);
        mList.setObjectTag("MODE_MENU_LIST");

        mListMenuGroup = new GLViewGroup(activityContext.getGLContext());
        mListMenuGroup.setRotatable(true);
        mListMenuGroup.addView(mList);
        // Positions for orientations 1, 2 and 3 are registered; each is a screen corner matching
        // the rotated group.
        mListMenuGroup.setLeftTop(3, 0,
                SCREEN_HEIGHT);
        mListMenuGroup.setLeftTop(2,
                SCREEN_WIDTH, SCREEN_HEIGHT);
        mListMenuGroup.setLeftTop(1, SCREEN_WIDTH,
                0);
        mListMenuGroup.setOrientation(mOrientation);

        // Rotation of this group calls onOrientationChanged, which redoes spacing, columns, size
        // and start offset.
        mListMenuGroup.setOrientationChangeListener(this);
        addView(mListMenuGroup);

        // Landscape shows slide in along direction 0 and portrait along direction 3, both with
        // QuintOut80 and the shared mode-menu show duration; the hide animations get no duration
        // or interpolator here.
        mLandscapeShowAnimation = AnimationUtil.getSlideInAnimation(
                getMenuViewGroup(), 0, true);
        mLandscapeShowAnimation
                .setDuration(GLContext.getInteger(R.integer.animation_duration_mode_menu_show));
        mLandscapeShowAnimation.setInterpolator(new QuintOut80());
        mPortraitShowAnimation = AnimationUtil.getSlideInAnimation(
                getMenuViewGroup(), 3, true);
        mPortraitShowAnimation
                .setDuration(GLContext.getInteger(R.integer.animation_duration_mode_menu_show));
        mPortraitShowAnimation.setInterpolator(new QuintOut80());
        mLandscapeHideAnimation = AnimationUtil.getSlideOutAnimation(
                getMenuViewGroup(), 0, true);
        mPortraitHideAnimation = AnimationUtil.getSlideOutAnimation(
                getMenuViewGroup(), 3, true);

        // Even orientation indices select the landscape pair, the same rule used in
        // onOrientationChanged.
        if (mOrientation % 2 == 0) {
            setShowAnimation(mLandscapeShowAnimation);
            setHideAnimation(mLandscapeHideAnimation);
        } else {
            setShowAnimation(mPortraitShowAnimation);
            setHideAnimation(mPortraitHideAnimation);
        }
        // Taken from the activity and fed every list touch in onTouch.
        mGestureDetector = mActivityContext.getGestureDetector();
    }

    @Override
    protected void onShow() {
        Log.secV(TAG, "onShow");

        if (!isActive()) {
            Animation backGroundAnimation = new AlphaAnimation(0f, 0.5f);
            backGroundAnimation
                    .setDuration(GLContext.getInteger(R.integer.animation_duration_mode_menu_show));
            backGroundAnimation.setFillAfter(true);
            mActivityContext.showBlackRectWithAnimation(backGroundAnimation,
                    mActivityContext.getBaseIndicatorsRoot());
            Animation TopbarAnimation = new AlphaAnimation(0f, 1f);
            TopbarAnimation
                    .setDuration(GLContext.getInteger(R.integer.animation_duration_normal));
            TopbarAnimation
                    .setStartOffset(GLContext.getInteger(R.integer.animation_duration_normal));
            TopbarAnimation.setFillAfter(true);
        }
        // The scroll bar is shown only when the item count overflows the list.
        if (mList.isScrollable()) {
            mList.showScrollBar();
        }
        // The base menu and the QR button are hidden while this menu covers the screen; onHide
        // brings the base menu back.
        if (mActivityContext != null
                && mActivityContext.getCameraBaseMenu() != null) {
            mActivityContext.getCameraBaseMenu().hideBaseMenuWithAnimation(
                    AnimationUtil.getAlphaOffAnimation());
            mActivityContext.hideQRButton();
        }
        // Focus moves to the selected mode's button when the focus indicator is visible or touch
        // exploration is off, so key navigation starts on the current mode.
        if(mActivityContext != null && mActivityContext.getGLContext() != null) {
            if(mActivityContext.getGLContext().isFocusIndicatorVisible() || !(mActivityContext.getGLContext().isTouchExplorationEnabled())) {
                requestLastViewFocus();
            }
        }
        if(Util.isButtonHighlightEnable(mActivityContext)) {
            mInfoButton.setNinePatchBackground(R.drawable.button_bg_highlight);
            mInfoButton.setBackgroundAlpha(1f);
        }
        // The base class runs its own show handling only after the background, base menu and focus
        // are set up.
        super.onShow();
    }

    @Override
    protected void onHide() {
        Log.secV(TAG, "onHide");
        if (mActivityContext != null) {
            mActivityContext.getCameraBaseMenu().showBaseMenuWithAnimation(
                    AnimationUtil.getAlphaOnAnimation());
            mActivityContext.getGLContext().setFocusIndicatorRefesh(false);
            Animation alphaAnimation = new AlphaAnimation(0.5f, 0f);
            alphaAnimation
                    .setDuration(GLContext.getInteger(R.integer.animation_duration_normal));
            mActivityContext.hideBlackRectWithAnimation(alphaAnimation);
        }
        super.onHide();
    }

    @Override
    public void onPause() {
        Log.v(TAG, "onPause");
        setHideAnimation(null);
        mActivityContext.getGLContext().setFocusIndicatorRefesh(false);
        mActivityContext.processBack();
        super.onPause();
    }

    @Override
    public void clear() {
        mAdapter.reset();
        super.clear();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.d(TAG, "jordan  keyCode" + keyCode);
        if(keyCode == KeyEvent.KEYCODE_BACK){
        	setOneTimeHideAnimation(AnimationUtil.getAlphaOffAnimation(GLContext.getInteger(R.integer.animation_duration_mode_menu_select_hide)));
        }
    	return false;
    }
    
    /**
     * Calls moveEmptyToLast on the head box, then walks the box chain from mFirstBox to build the
     * order string. The string starts with command id 300 (back) or 340 (front), because those
     * items are never put in a box. Each item's string is followed by a comma, and items with
     * command id 99 are skipped. For example, chain A, item 99, B gives "300,A,B," and ids [A, B].
     * Only when bSave is true are the string and ids stored; otherwise only the chain is
     * rearranged.
     */
    public void resetOrder(boolean bSave) {
        if (mFirstBox != null) {
            mFirstBox.moveEmptyToLast();
            ModeMenuDragDropBox tmp = mFirstBox;
            StringBuilder buf = new StringBuilder();
            ModeItem item;
            ArrayList<Integer> itemIds = new ArrayList<Integer>();
            // The back branch is taken for the back or dual back camera. The resource must be the
            // matching resource-data class, otherwise only an error is logged.
            if (mActivityContext.getCameraSettings().isBackCamera()
                    || mActivityContext.getCameraSettings()
                            .isDualBackCamera()) {
                if (mMenuResource instanceof BackCameraShootingModeResourceData) {
                    buf.append(300);
                    buf.append(',');
                    while (tmp != null) {
                        // A box whose view is not a ModeItem ends the method at once, before
                        // anything is saved.
                        if (tmp.getView() instanceof ModeItem) {
                            item = (ModeItem) tmp.getView();
                        } else {
                            return;
                        }
                        if (item.getCommandId() != 99) {
                            ModeMenuResourceBundle resItem = (ModeMenuResourceBundle) item
                                    .getData();
                            BackCameraShootingModeResourceData
                                    .appendItemString(buf, resItem);
                            buf.append(',');
                            if (bSave) {
                                itemIds.add(resItem.getId());
                            }
                        }
                        tmp = tmp.getNext();
                    }
                    // Stores the order in the resource data, persists it, and writes the same id
                    // list to the plug-in shooting-modes database.
                    if (bSave) {
                        BackCameraShootingModeResourceData backModeRes = (BackCameraShootingModeResourceData) mMenuResource;
                        backModeRes.resetOrder(buf.toString());
                        backModeRes.saveOrder();
                        PlugInShootingModesDBHelper
                                .updateShootingModeOrder(mActivityContext,
                                        itemIds);
                    }

                } else {
                    Log.secE(TAG, "Invalid menu data was provided");
                }
            } else {
                if (mMenuResource instanceof FrontCameraShootingModeResourceData) {
                    buf.append(340);
                    buf.append(',');
                    while (tmp != null) {
                        if (tmp.getView() instanceof ModeItem) {
                            item = (ModeItem) tmp.getView();
                        } else {
                            return;
                        }
                        if (item.getCommandId() != 99) {
                            ModeMenuResourceBundle resItem = (ModeMenuResourceBundle) item
                                    .getData();
                            FrontCameraShootingModeResourceData
                                    .appendItemString(buf, resItem);
                            buf.append(',');
                            if (bSave) {
                                itemIds.add(resItem.getId());
                            }
                        }
                        tmp = tmp.getNext();
                    }
                    // Front-camera counterpart of the save above: same string and id rules, front
                    // resource data and front database order.
                    if (bSave) {
                        FrontCameraShootingModeResourceData frontModeRes = (FrontCameraShootingModeResourceData) mMenuResource;
                        frontModeRes.resetOrder(buf.toString());
                        frontModeRes.saveOrder();
                        PlugInShootingModesDBHelper
                                .updateShootingModeFrontOrder(mActivityContext,
                                        itemIds);
                    }
                    
                } else {
                    Log.secE(TAG, "Invalid menu data was provided");
                }
            }
        }
    }

    @Override
    public void onDragStart(GLView view, float x, float y) {
    }

    /**
     * Builds grid views lazily from mMenuResource and keeps the box chain in step with creation
     * order.
     */
    private class MenuAdapter implements GLAbsList.Adapter {
        /**
         * Cache of created items keyed by resource bundle; getView also uses it to find
         * already-built neighbours for focus links.
         */
        private final HashMap<MenuResourceBundle, ModeItem> mItemList;

        public MenuAdapter() {
            mItemList = new HashMap<MenuResourceBundle, ModeItem>();
        }

        @Override
        public void reset() {
            mItemList.clear();
            mFirstBox = null;
            mLastBox = null;
        }

        @Override
        public int getCount() {
            return mMenuResource.getNumberOfItems();
        }

        @Override
        public GLView getView(final int position, GLView v) {
            final ModeItem btn;
            GLView v1 = v;
            if (v == null) {
                MenuResourceBundle data = mMenuResource.getItem(position);
                if (data == null || !(data instanceof ModeMenuResourceBundle)) {
                    return null;
                }
                final ModeMenuResourceBundle itemData = (ModeMenuResourceBundle) data;
                btn = mItemList.get(itemData);

                // The sub camera mode command is built together with the item name
                MenuCommand itemCommand;
                if (itemData.getCommandId() == 341) {
                    itemCommand = CommandBuilder.buildCommandWithSub(
                            itemData.getCommandId(), itemData.getName(), mActivityContext, mList, mMenuResourceDepot);
                }else {
                    itemCommand = CommandBuilder.buildCommand(
                            itemData.getCommandId(), mActivityContext, mList, mMenuResourceDepot);
                }

                if (btn == null && mActivityContext != null && itemCommand != null && !(itemCommand instanceof EmptyCommand)) {
                    final ModeItem newBtn = new ModeItem(mActivityContext, 0, 0, MODE_MENU_ITEM_WIDTH, MODE_MENU_ITEM_HEIGHT, itemData,itemCommand, 0);
                    // The list itself receives the item's touch and focus events, so scrolling and
                    // focus movement stay in the grid.
                    newBtn.setTouchListener(mList);
                    newBtn.setFocusListener(mList);
                    // Selecting an item with command id 341 clears both the one-time and the
                    // regular hide animation, so the menu closes without animating. Every other
                    // item gets an alpha fade using the select-hide duration.
                    newBtn.setSelectListener(new ModeItem.SelectListener() {
                        @Override
                        public void onSelect(GLView view) {
                            if(itemData.getCommandId() == 341) {
                                setOneTimeHideAnimation(null);
                                setHideAnimation(null);
                            } else {
                                setOneTimeHideAnimation(AnimationUtil.getAlphaOffAnimation(GLContext.getInteger(R.integer.animation_duration_mode_menu_select_hide)));
                            }
                        }
                    });
                    // Position 0 links back to the info button and gets no next. Other positions
                    // take the cached item before them, and the cached item after them or, for the
                    // last position, the info button. With 5 items, position 4 gets item 3 and the
                    // info button; position 2 gets items 1 and 3, and item 3 is null if it is not
                    // built yet.
                    GLView prev = null, next = null;
                    if (position == 0) {
                        prev = mInfoButton;
                    } else {
                        ModeMenuResourceBundle b = (ModeMenuResourceBundle) mMenuResource
                                .getItem(position - 1);
                        prev = mItemList.get(b);
                        if (position < mMenuResource.getNumberOfItems() - 1) {
                            b = (ModeMenuResourceBundle) mMenuResource
                                    .getItem(position + 1);
                            next = mItemList.get(b);
                        } else {
                            next = mInfoButton;
                        }
                    }
                    // Forward direction follows orientation: right for 0, down for 1, left for 2,
                    // up for 3. No links are set when prev is not cached.
                    if (prev != null) {
                        switch (mOrientation) {
                        case 0:
                            prev.setNextFocusRightView(newBtn);
                            newBtn.setNextFocusLeftView(prev);
                            newBtn.setNextFocusRightView(next);
                            if (next != null) {
                                next.setNextFocusLeftView(newBtn);
                            }
                            break;
                        case 1:
                            prev.setNextFocusDownView(newBtn);
                            newBtn.setNextFocusUpView(prev);
                            newBtn.setNextFocusDownView(next);
                            if (next != null) {
                                next.setNextFocusUpView(newBtn);
                            }
                            break;
                        case 2:
                            prev.setNextFocusLeftView(newBtn);
                            newBtn.setNextFocusRightView(prev);
                            newBtn.setNextFocusLeftView(next);
                            if (next != null) {
                                next.setNextFocusRightView(newBtn);
                            }
                            break;
                        case 3:
                            prev.setNextFocusUpView(newBtn);
                            newBtn.setNextFocusDownView(prev);
                            newBtn.setNextFocusUpView(next);
                            if (next != null) {
                                next.setNextFocusDownView(newBtn);
                            }
                            break;
                        default:
                            break;
                        }
                    }
                    // Cached before wrapping, so later positions can find this item as their prev
                    // or next.
                    mItemList.put(itemData, newBtn);
                    // Items with command id 300, 340 or 116 are returned bare and cannot be
                    // dragged. They never join the box chain, which is why resetOrder writes 300
                    // or 340 itself.
                    if (itemData.getCommandId() == 300
                            || itemData.getCommandId() == 340
                            || itemData.getCommandId() == 116) {
                        newBtn.setDraggable(false);
                        v1 = newBtn;
                    } else {
                        // The new box receives the current tail, mLastBox, and then becomes the
                        // tail; the first box created also becomes mFirstBox.
                        ModeMenuDragDropBox newModeMenuDragDropBox = new ModeMenuDragDropBox(
                                mActivityContext, mLastBox, newBtn);
                        v1 = newModeMenuDragDropBox;
                        mLastBox = newModeMenuDragDropBox;
                        if (mFirstBox == null) {
                            mFirstBox = newModeMenuDragDropBox;
                        }
                        // Drag and drop on the box reach onDrag and onDragEnd of this menu.
                        newModeMenuDragDropBox.setDropListener(ModeMenu.this);
                        newModeMenuDragDropBox.setDragListener(ModeMenu.this);
                        newModeMenuDragDropBox.addView(newBtn);
                    }
                } else {
                    return v;
                }
            }

            return v1;
        }
        
        public void setResourceData(MenuResourceBase resData) {
            // Writes the enclosing menu's mMenuResource, since the adapter holds no resource field
            // of its own.
            mMenuResource = resData;
        }
    }

    public void refreshModeMenu() {
        
        if (mMenuResource instanceof BackCameraShootingModeResourceData) {
            BackCameraShootingModeResourceData res = (BackCameraShootingModeResourceData)mMenuResource;
            res.resetOrder(PlugInShootingModesStorage.getInstance().getBackCameraShootingModeOrder(mActivityContext));
        }
        else if (mMenuResource instanceof FrontCameraShootingModeResourceData) {
            FrontCameraShootingModeResourceData res = (FrontCameraShootingModeResourceData)mMenuResource;
            res.resetOrder(PlugInShootingModesStorage.getInstance().getFrontCameraShootingModeOrder(mActivityContext));
        } 
        mAdapter.reset();
    }
    
    @Override
    public void onDrag(GLView view, float offsetX, float offsetY, float x,
            float y) {
        if (mList != null) {
            if (!mList.getClipRect().contains((int) offsetX, (int) offsetY)) {
                resetOrder(false);
            }
            float dx = 0;
            switch (mOrientation) {
            case 0:
                if (offsetY > mList.getBottom() - MODE_MENU_ITEM_HEIGHT / 3
                        && offsetY < mList.getBottom()) {
                    dx = -LIST_MENU_TRANSLATE_OFFSET;
                } else if (offsetY > mList.getTop()
                        && offsetY < mList.getTop() + MODE_MENU_ITEM_HEIGHT / 3) {
                    dx = LIST_MENU_TRANSLATE_OFFSET;
                }
                break;
            case 1:
                if (offsetX > mList.getBottom() - MODE_MENU_ITEM_HEIGHT / 3
                        && offsetX < mList.getBottom()) {
                    dx = LIST_MENU_TRANSLATE_OFFSET;
                } else if (offsetX > mList.getTop()
                        && offsetX < mList.getTop() + MODE_MENU_ITEM_HEIGHT / 3) {
                    dx = -LIST_MENU_TRANSLATE_OFFSET;
                }
                break;
            case 2:
                if (offsetY > mList.getBottom() - MODE_MENU_ITEM_HEIGHT / 3
                        && offsetY < mList.getBottom()) {
                    dx = LIST_MENU_TRANSLATE_OFFSET;
                } else if (offsetY > mList.getTop()
                        && offsetY < mList.getTop() + MODE_MENU_ITEM_HEIGHT / 3) {
                    dx = -LIST_MENU_TRANSLATE_OFFSET;
                }
                break;
            case 3:
                if (offsetX > mList.getBottom() - MODE_MENU_ITEM_HEIGHT / 3
                        && offsetX < mList.getBottom()) {
                    dx = -LIST_MENU_TRANSLATE_OFFSET;
                } else if (offsetX > mList.getTop()
                        && offsetX < mList.getTop() + MODE_MENU_ITEM_HEIGHT / 3) {
                    dx = LIST_MENU_TRANSLATE_OFFSET;
                }
                break;
            default:
                break;
            }
            // When the list really scrolls, the box holding the dragged view moves by -dx, so it
            // stays under the finger while the content shifts.
            if (mList.scrollList(0, dx)) {
                view.mParent.translate(0, -dx);
            }
        }
    }

    @Override
    public void onDragEnd(GLView view, float x, float y) {
        resetOrder(true);
    }

    @Override
    public void onDrop(GLView v) {
    }

    @Override
    public void onScrollStart() {
    }

    @Override
    public void onScrollEnd() {
    }

    public void refreshMenuPosition() {
        // Places the list at x 0 and y equal to the info row height, leaving that band at the top
        // for the info button.
        float disX = 0f;
        float disY = INFO_BUTTON_TEXT_HEIGHT;

        mList.moveLayoutAbsolute(disX,disY);
    }
    
    public void setResourceData(MenuResourceBase menuResource) {
        // Swaps the resource and drops all cached items, then hides the list while it is
        // repositioned. The start offset subtracts the info row height because refreshMenuPosition
        // has already shifted the list by it. For example, margin 120 and row height 40 give an
        // offset of 80.
        mMenuResource = menuResource;
        mAdapter.reset();
        mAdapter.setResourceData(mMenuResource);
        mList.setVisibility(4);
        mList.invalidate();
        refreshMenuPosition();
        if (mOrientation % 2 == 0) {
            mList.updateStartOffset(LIST_SCROLL_MARGIN_LANDSCAPE
                    - INFO_BUTTON_TEXT_HEIGHT);
        } else {
            mList.updateStartOffset(LIST_SCROLL_MARGIN_PORTRAIT
                    - INFO_BUTTON_TEXT_HEIGHT);
        }
        mList.setVisibility(0);
    }
    
    @Override
    public void onOrientationChanged(int orientation) {
        mList.hideListScrollBar();
        if (mOrientation != orientation) {
            mOrientation = orientation;
            if (mOrientation % 2 == 0) {
                setShowAnimation(mLandscapeShowAnimation);
                setHideAnimation(mLandscapeHideAnimation);
            } else {
                setShowAnimation(mPortraitShowAnimation);
                setHideAnimation(mPortraitHideAnimation);
            }
        }
        mList.setVisibility(4);
        refreshMenuPosition();
        if (mOrientation % 2 == 0) {
            mList.setSpacing(LANDSCAPE_LIST_HORIZONTAL_SPACING,
                    LANDSCAPE_LIST_VERTICAL_SPACING, false);
            mList.setNumColumns(MODE_MENU_LANDSCAPE_NUM_OF_COLUMNS, false);
            mList.setSize(SCREEN_WIDTH, SCREEN_HEIGHT - INFO_BUTTON_TEXT_HEIGHT
                    - LIST_SCROLL_MARGIN_BOTTOM, false);
            mList.invalidate();
            mListMenuGroup.setSize(SCREEN_WIDTH, SCREEN_HEIGHT);
            mList.updateStartOffset(LIST_SCROLL_MARGIN_LANDSCAPE
                    - INFO_BUTTON_TEXT_HEIGHT);
        } else {
            mList.setSpacing(PORTRAIT_LIST_HORIZONTAL_SPACING,
                    PORTRAIT_LIST_VERTICAL_SPACING, false);
            mList.setNumColumns(MODE_MENU_PORTRAIT_NUM_OF_COLUMNS, false);
            mList.setSize(SCREEN_HEIGHT, SCREEN_WIDTH - INFO_BUTTON_TEXT_HEIGHT
                    - LIST_SCROLL_MARGIN_BOTTOM, false);
            mList.invalidate();
            mListMenuGroup.setSize(SCREEN_HEIGHT, SCREEN_WIDTH);
            mList.updateStartOffset(LIST_SCROLL_MARGIN_PORTRAIT
                    - INFO_BUTTON_TEXT_HEIGHT);
        }
        if (mList.isScrollable()) {
            mList.showScrollBar();
        }
        mList.setVisibility(0);
        // Focus returns to the selected mode only while this menu is active and the info popup is
        // not covering it.
        if (isActive()) {
            if (!isModeInfoPopupShowing) {
                if (mActivityContext != null
                        && mActivityContext.getGLContext() != null) {
                    if (mActivityContext.getGLContext()
                            .isFocusIndicatorVisible()
                            || !mActivityContext.getGLContext()
                                    .isTouchExplorationEnabled()) {
                        requestLastViewFocus();
                    }
                }
            }
        }
    }
    
    public boolean isModeInfoPopupShowing() {
        return isModeInfoPopupShowing;
    }

    /**
     * The popup is cached in the depot's mMenus under 3041 (front) or 3040 (back) and is created
     * only once, from fresh resource data. A last item with command id 116 is removed from that
     * data first, and empty data means no popup. A new hide listener is installed on every call;
     * it clears the flag and fades this menu back in after the normal duration.
     */
    public void showModeInfoPopup() {
        if (mActivityContext != null
                && mActivityContext.getCameraSettings() != null) {

            MenuBase menu;
            if (mActivityContext.getCameraSettings().isFrontCamera()) {
                menu = mActivityContext.getMenuResourceDepot().mMenus
                        .get(3041);

                if (menu == null) {
                    MenuResourceBase menuResource = new FrontCameraShootingModeResourceData(
                            mActivityContext);
                    if (menuResource.getNumberOfItems() <= 0) {
                        return;
                    }
                    MenuResourceBase frontModeResource = menuResource;
                    int lastIdx = menuResource.getNumberOfItems() - 1;
                    MenuResourceBundle item = frontModeResource.getItem(lastIdx);
                    if(item.getCommandId() == 116){
                        frontModeResource.removeItem(lastIdx);
                    }
                    menu = new ModeInfoPopup(mActivityContext, 3041,
                            mActivityContext.getPopupMenuRoot(), frontModeResource,
                            mActivityContext.getMenuResourceDepot());
                    mActivityContext.getMenuResourceDepot().mMenus.put(
                            3041, menu);

                }
            } else {
                menu = mActivityContext.getMenuResourceDepot().mMenus
                        .get(3040);

                if (menu == null) {
                    MenuResourceBase menuResource = new BackCameraShootingModeResourceData(
                            mActivityContext);
                    if (menuResource.getNumberOfItems() <= 0) {
                        return;
                    }
                    MenuResourceBase backModeResource = menuResource;
                    int lastIdx = menuResource.getNumberOfItems() - 1;
                    MenuResourceBundle item = backModeResource.getItem(lastIdx);
                    if(item.getCommandId() == 116){
                        backModeResource.removeItem(lastIdx);
                    }
                    menu = new ModeInfoPopup(mActivityContext, 3040,
                            mActivityContext.getPopupMenuRoot(), backModeResource,
                            mActivityContext.getMenuResourceDepot());
                    mActivityContext.getMenuResourceDepot().mMenus.put(
                            3040, menu);

                }
            }
            if (menu != null) {
                menu.setHideListener(new MenuBase.HideListener() {

                    @Override
                    public void onHide(MenuBase menu) {
                        isModeInfoPopupShowing = false;
                        Animation animation = AnimationUtil.getAlphaOnAnimation();
                        animation.setStartOffset(GLContext.getInteger(R.integer.animation_duration_normal));
                        if(getMenuViewGroup() != null) {
                            getMenuViewGroup().setAnimation(animation);
                            getMenuViewGroup().startAnimation();
                            getMenuViewGroup().setVisibility(0);
                        }
                    }
                });
                // The popup is shown, and the flag set, only when it is not already active.
                if (!menu.isActive()) {
                    menu.showMenu();
                    isModeInfoPopupShowing = true;
                }
            }
        }
    }
    
    @Override
    public boolean onClick(GLView view) {
        boolean ret = false;
        Log.v(TAG, "onClick");

        if (getMenuViewGroup() != null) {
            if (view.equals(mInfoButton)) {
                if(!isAnimationFinished()) {
                    Log.secV(TAG, "return.. Mode menu animation is running..");
                } else {
                    if (mActivityContext.getCameraBaseMenu() != null
                            && mActivityContext.getCameraBaseMenu()
                                    .isBaseMenuItemsVisible()) {
                        ret = true;
                    } else {
                        showModeInfoPopup();
                        
                        Animation slideOutAnimation = AnimationUtil.getAlphaOffAnimation();
                        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                getMenuViewGroup().setVisibility(4);
                            }
                            public void onAnimationStart(Animation animation) {}
                            public void onAnimationRepeat(Animation animation) {}
                        });
                        getMenuViewGroup().setAnimation(slideOutAnimation);
                        getMenuViewGroup().startAnimation();
                        ret = true;
                    }
                }
            }
        }
        return ret;
    }
    
    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        // The gesture detector sees the event, but it is never consumed here.
        if (mGestureDetector != null && mGestureDetector.onTouchEvent(event)) {
        }
        // Returning false lets the list keep scrolling and dragging on the same touch.
        return false;
    }
    
    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        return true;
    }
    
    public void requestLastViewFocus() {
        // Does nothing when no item is found, for example when the list is empty.
        GLView lastView = findLastSelectedView();
        if (lastView != null) {
            lastView.requestFocus();
        }
    }

    /**
     * Scans the list's children in order, taking the ModeItem out of a drag-drop box when needed.
     * The first selected item's button wins; with none selected, the last ModeItem seen is used.
     * For example, children [300 item, A, B selected, C] give B's button, and with none selected
     * C's button. An index error while reading the list gives null.
     */
    private GLView findLastSelectedView() {
        GLView lastSelectedView = null;
        ModeItem lastItem = null;
        int count = mList.getSize();
        for (int i = 0; i < count; i++) {
            GLView view = null;
            try {
                view = mList.get(i);
            } catch (ArrayIndexOutOfBoundsException e) {
                Log.e(TAG, "findLastSelectedView() : ArrayIndexOutOfBoundsException is ignored");
                return null;
            }
            if(view instanceof ModeItem) {
                lastItem = (ModeItem) view;
            } else if(view instanceof ModeMenuDragDropBox) {
                lastItem = ((ModeMenuDragDropBox) view).getModeItem();
            }
            if(lastItem != null && lastItem.isSelected()) {
                lastSelectedView = lastItem.getButton();
                break;
            }
        }
        if((lastSelectedView == null) && lastItem != null) {
            lastSelectedView = lastItem.getButton();
        }
        return lastSelectedView;
    }

}
