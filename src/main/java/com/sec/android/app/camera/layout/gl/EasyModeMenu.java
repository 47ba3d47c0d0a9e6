/*
 * Builds a full-screen grid of camera shooting-mode items with an info button in a top bar, and
 * re-lays the grid and its slide animations out when the orientation changes. The constructor
 * builds the info button group and a GLGridList whose MenuAdapter creates one ModeItem per
 * resource bundle on demand, caches it and chains its key focus to the previous item. onShow dims
 * the screen, hides the base menu and focuses the selected item, and onHide undoes both. Clicking
 * the info button fades this menu out and opens a cached mode-info popup whose hide listener fades
 * it back in. mOrientation picks column count, spacing, margins, animations and focus direction,
 * so the adapter cache is reset whenever the layout is rebuilt.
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
import com.sec.android.app.camera.command.menucommand.MenuCommand;
import com.sec.android.app.camera.resourcedata.BackEasyCameraShootingModeResourceData;
import com.sec.android.app.camera.resourcedata.FrontEasyCameraShootingModeResourceData;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.resourcedata.ModeMenuResourceBundle;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.ModeItem;
import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLGridList;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;

import java.util.HashMap;

public class EasyModeMenu extends MenuBase implements GLView.OrientationChangeListener, GLView.TouchListener {

    private static final String TAG = "EasyModeMenu";

    private static final float SCREEN_WIDTH = GLContext.getDimension(R.dimen.screen_width);
    private static final float SCREEN_HEIGHT = GLContext.getDimension(R.dimen.screen_height);

    private static final float LIST_PADDING_LANDSCAPE_VERTICAL = GLContext.getDimension(R.dimen.easy_mode_list_padding_landscape_vertical);
    private static final float LIST_PADDING_PORTRAIT_VERTICAL = GLContext.getDimension(R.dimen.easy_mode_list_padding_portrait_vertical);

    private static final float LIST_MARGIN_LANDSCAPE = GLContext.getDimension(R.dimen.easy_mode_list_margin_landscape);
    private static final float LIST_MARGIN_LANDSCAPE_BOTTOM = GLContext.getDimension(R.dimen.easy_mode_list_margin_landscape_bottom);
    private static final float LIST_MARGIN_PORTRAIT = GLContext.getDimension(R.dimen.easy_mode_list_margin_portrait);
    private static final float LIST_MARGIN_PORTRAIT_BOTTOM = GLContext.getDimension(R.dimen.easy_mode_list_margin_portrait_bottom);

    private static final int MODE_MENU_ITEM_WIDTH = (int) GLContext.getDimension(R.dimen.easy_mode_menu_item_width);
    private static final int MODE_MENU_ITEM_HEIGHT = (int) GLContext.getDimension(R.dimen.easy_mode_menu_item_height);

    /**
     * Each grid column is exactly one item wide, so the column count and the item width together
     * fix the grid's content width.
     */
    private static final float MODE_MENU_COLS_WIDTH = MODE_MENU_ITEM_WIDTH;
    private static final int MODE_MENU_PORTRAIT_NUM_OF_COLUMNS = GLContext.getInteger(R.integer.easy_mode_menu_portrait_num_of_columns);
    private static final int MODE_MENU_LANDSCAPE_NUM_OF_COLUMNS = GLContext.getInteger(R.integer.easy_mode_menu_landscape_num_of_columns);

    private static final float INFO_BUTTON_TEXT_MARGIN_LEFT = GLContext
            .getDimension(R.dimen.easy_mode_menu_info_text_margin_left);
    private static final float INFO_BUTTON_TEXT_MARGIN_RIGHT = GLContext
            .getDimension(R.dimen.mode_menu_info_text_margin_right);
    private static final float INFO_BUTTON_TEXT_HEIGHT = GLContext.getDimension(R.dimen.mode_menu_info_text_height);
    private static final float INFO_BUTTON_TEXT_FONT_SIZE =
            GLContext.getInteger(R.integer.easy_mode_menu_info_text_font_size);
    private static final float INFO_BUTTON_ICON_WIDTH = GLContext.getDimension(R.dimen.mode_menu_info_icon_width);
    private static final int INFO_BUTTON_FONT_COLOR = GLContext.getColor(R.color.mode_item_title_color);

    private MenuAdapter mAdapter = null;
    /**
     * Orientation index from GLContext. Throughout the class an even value (0 or 2) takes the
     * landscape columns, spacing and animations and an odd value (1 or 3) the portrait ones.
     */
    private int mOrientation = 0;
    private GestureDetector mGestureDetector = null;
    private final MenuResourceBase mMenuResource;
    private final GLText mInfoText;
    private final GLButton mInfoButton;
    private final GLViewGroup mMenuBarGroup;
    private GLGridList mList;
    private final GLViewGroup mListMenuGroup;
    private final Animation mLandscapeShowAnimation;
    private final Animation mPortraitShowAnimation;
    private final Animation mLandscapeHideAnimation;
    private final Animation mPortraitHideAnimation;

    /**
     * Supplies the grid's item views and caches each ModeItem, so repeated getView calls for one
     * position return the same object with its listeners and focus links intact.
     */
    private class MenuAdapter implements GLAbsList.Adapter {
        /**
         * Keyed by the resource bundle, not the position. The focus chaining below depends on
         * finding the previous position's item here.
         */
        private final HashMap<MenuResourceBundle, ModeItem> mItemList = new HashMap<MenuResourceBundle, ModeItem>();

        @Override
        public void reset() {
            // Dropping the cache makes the next getView build new items, which picks up the
            // current mOrientation for focus links. onOrientationChanged and clear rely on this.
            mItemList.clear();
        }

        @Override
        public int getCount() {
            // The count comes straight from the resource data, so it covers every item and not
            // only those already cached.
            return mMenuResource.getNumberOfItems();
        }

        @Override
        public GLView getView(int position, GLView convertView) {
            GLView itemView = convertView;

            // A non-null convertView is handed back unchanged, and only a null one leads to a
            // cache lookup or a new item.
            if (itemView == null) {
                ModeItem item;
                ModeMenuResourceBundle itemData = (ModeMenuResourceBundle) mMenuResource.getItem(position);

                item = mItemList.get(itemData);
                itemView = item;
                if (itemView == null) {
                    // With no activity context nothing is built and null is returned for this
                    // position.
                    if (mActivityContext != null) {
                        MenuCommand command = CommandBuilder.buildCommand(itemData.getCommandId(), mActivityContext,
                                mList, mMenuResourceDepot);

                        item = new ModeItem(mActivityContext,
                                0.0f,
                                0.0f,
                                MODE_MENU_ITEM_WIDTH,
                                MODE_MENU_ITEM_HEIGHT,
                                itemData,
                                command,
                                0);

                        // The grid itself receives the item's touch and focus events, so scrolling
                        // and focus movement stay with the list.
                        item.setTouchListener(mList);
                        item.setFocusListener(mList);
                        item.setSelectListener(new ModeItem.SelectListener() {
                            public void onSelect(GLView view) {
                                // Selecting a mode swaps the next hide for a one-time fade-out
                                // instead of the orientation's slide-out.
                                setOneTimeHideAnimation(AnimationUtil.getAlphaOffAnimation(
                                        GLContext.getInteger(R.integer.animation_duration_mode_menu_select_hide)));
                            }
                        });

                        // set next focus view
                        GLView preItem;
                        // Item 0 links to the info button, and each later item links to the item
                        // one position before it. If that item is not cached yet, preItem is null
                        // and the link is skipped.
                        if (position == 0) {
                            preItem = mInfoButton;
                        } else {
                            ModeMenuResourceBundle preItemData = (ModeMenuResourceBundle) mMenuResource.getItem(position - 1);
                            preItem = mItemList.get(preItemData);
                        }
                        if (preItem != null) {
                            // The link direction follows the orientation. For example, with
                            // mOrientation 1 the info button's down-focus becomes item 0 and item
                            // 0's up-focus becomes the info button. With mOrientation 0, item 5's
                            // left-focus becomes item 4.
                            switch (mOrientation) {
                                case 3:
                                    preItem.setNextFocusUpView(item);
                                    item.setNextFocusDownView(preItem);
                                    break;
                                case 1:
                                    preItem.setNextFocusDownView(item);
                                    item.setNextFocusUpView(preItem);
                                    break;
                                case 2:
                                    preItem.setNextFocusLeftView(item);
                                    item.setNextFocusRightView(preItem);
                                    break;
                                case 0:
                                    preItem.setNextFocusRightView(item);
                                    item.setNextFocusLeftView(preItem);
                                    break;
                                default:
                                    break;
                            }
                        }

                        // The item is cached only after its links are set, so the next position
                        // can find it as its predecessor.
                        mItemList.put(itemData, item);
                        itemView = item;
                    }
                }
            }
            return itemView;
        }
    }

    public EasyModeMenu(Camera activityContext, int viewId, GLViewGroup glParentView,
            MenuResourceBase resourceData, MenuResourceDepot menuResourceDepot) {
        super(activityContext, viewId, glParentView, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, menuResourceDepot,
                2, false);

        mMenuResource = resourceData;

        // The menu group starts with visibility 4, the same value the info-button fade-out sets
        // when it ends. onHide of the info popup sets it back to 0.
        getMenuViewGroup().setVisibility(4);

        // The starting orientation is read once here. After that, onOrientationChanged keeps it up
        // to date.
        mOrientation = GLContext.getLastOrientation();

        // Info Button
        String infoText = mActivityContext.getString(R.string.info);
        // The info label is measured in Roboto Regular at its font size, so the button is exactly
        // as wide as icon, left margin and text together.
        float infoTextWidth = Util.getStringWidth(infoText, INFO_BUTTON_TEXT_FONT_SIZE, Util.getRobotoRegular());
        float infoTextHeight = INFO_BUTTON_TEXT_HEIGHT;
        // The text starts after the icon and its left margin. For example, a 10 left margin and a
        // 40 icon give infoTextPosX 50, and a 60-wide text then gives infoTitleWidth 110.
        float infoTextPosX = INFO_BUTTON_TEXT_MARGIN_LEFT + INFO_BUTTON_ICON_WIDTH;
        float infoTitleWidth = infoTextPosX + infoTextWidth;
        // Right-aligns the bar: with a 1080 screen width, infoTitleWidth 110 and a right margin of
        // 16, the group starts at x 954, so its right edge sits 16 from the screen edge.
        float infoTitlePosX = SCREEN_WIDTH - infoTitleWidth - INFO_BUTTON_TEXT_MARGIN_RIGHT;
        mInfoText = new GLText(mActivityContext.getGLContext(), infoTextPosX, 0.0f, infoTextWidth,
                infoTextHeight, infoText, INFO_BUTTON_TEXT_FONT_SIZE, INFO_BUTTON_FONT_COLOR, false);
        mInfoText.setTextFont(Util.getRobotoRegular());
        mInfoText.setAlign(2, 2);
        mInfoText.setTitle(infoText);
        mInfoText.setRotatable(false);

        mInfoButton = new GLButton(mActivityContext.getGLContext(), 0.0f, 0.0f,
                infoTitleWidth, infoTextHeight, R.drawable.camera_mode_info, 0, 0, 0);
        // Centres the icon vertically in the text-height button. A 60 height and a 40 icon give an
        // offset of (60 - 40) / 2 = 10.
        mInfoButton.setResourceOffset(0.0f, (INFO_BUTTON_TEXT_HEIGHT - INFO_BUTTON_ICON_WIDTH) / 2);
        mInfoButton.setText(mInfoText);
        mInfoButton.setContentDescription(mActivityContext.getString(R.string.info_tts));
        mInfoButton.setTitle(infoText);
        mInfoButton.setRotatable(false);
        // Clicks go to onClick below, which checks for mInfoButton.
        mInfoButton.setClickListener(this);

        mMenuBarGroup = new GLViewGroup(mActivityContext.getGLContext(), infoTitlePosX, 0.0f);

        mMenuBarGroup.setRotatable(true);
        // Gives the rotatable bar one top-left position for each of orientation indices 1, 2 and
        // 3, each placed from infoTitleWidth plus the right margin, so the bar keeps its distance
        // from a screen edge after rotation.
        mMenuBarGroup.setLeftTop(1,
                SCREEN_WIDTH, SCREEN_HEIGHT - infoTitleWidth - INFO_BUTTON_TEXT_MARGIN_RIGHT);
        mMenuBarGroup.setLeftTop(2,
                INFO_BUTTON_TEXT_MARGIN_RIGHT + infoTitleWidth, SCREEN_HEIGHT);
        mMenuBarGroup.setLeftTop(3, 0.0f, INFO_BUTTON_TEXT_MARGIN_RIGHT + infoTitleWidth);
        mMenuBarGroup.addView(mInfoButton);

        addView(mMenuBarGroup);

        // The column count comes from the starting orientation's parity. onOrientationChanged
        // changes it afterwards.
        mList = new GLGridList(activityContext.getGLContext(), 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT,
                MODE_MENU_COLS_WIDTH, 0, LIST_PADDING_LANDSCAPE_VERTICAL, mOrientation % 2 == 0
                        ? MODE_MENU_LANDSCAPE_NUM_OF_COLUMNS : MODE_MENU_PORTRAIT_NUM_OF_COLUMNS);

        mList.setOverScrollEffect(false);
        mAdapter = new MenuAdapter();
        mList.setAdapter(mAdapter);
        // Touches on the list go to onTouch, which feeds the activity's gesture detector.
        mList.setTouchListener(this);

        mListMenuGroup = new GLViewGroup(activityContext.getGLContext());

        mListMenuGroup.setRotatable(true);
        // Top-left positions of the rotatable list group for orientation indices 3, 2 and 1. Its
        // size is set again in onOrientationChanged.
        mListMenuGroup.setLeftTop(3, 0, SCREEN_HEIGHT);
        mListMenuGroup.setLeftTop(2, SCREEN_WIDTH, SCREEN_HEIGHT);
        mListMenuGroup.setLeftTop(1, SCREEN_WIDTH, 0);
        mListMenuGroup.setOrientation(mOrientation);
        // Orientation changes of this group drive onOrientationChanged, which re-lays the list
        // out.
        mListMenuGroup.setOrientationChangeListener(this);
        mListMenuGroup.addView(mList);

        addView(mListMenuGroup);

        // Four prebuilt animations, a slide-in and a slide-out for each of two directions. The
        // constructor and onOrientationChanged pick the pair matching the orientation's parity.
        mLandscapeShowAnimation = AnimationUtil.getSlideInAnimation(getMenuViewGroup(), 0, true);
        mLandscapeShowAnimation.setDuration(GLContext.getInteger(R.integer.animation_duration_mode_menu_show));
        mLandscapeShowAnimation.setInterpolator(new QuintOut80());

        mPortraitShowAnimation = AnimationUtil.getSlideInAnimation(getMenuViewGroup(), 3, true);
        mPortraitShowAnimation.setDuration(GLContext.getInteger(R.integer.animation_duration_mode_menu_show));
        mPortraitShowAnimation.setInterpolator(new QuintOut80());

        mLandscapeHideAnimation = AnimationUtil.getSlideOutAnimation(getMenuViewGroup(), 0, true);
        mPortraitHideAnimation = AnimationUtil.getSlideOutAnimation(getMenuViewGroup(), 3, true);

        // Same parity test as in onOrientationChanged. The pair has to be chosen here too, because
        // that listener may not fire before the first show.
        if (mOrientation % 2 == 0) {
            setShowAnimation(mLandscapeShowAnimation);
            setHideAnimation(mLandscapeHideAnimation);
        } else {
            setShowAnimation(mPortraitShowAnimation);
            setHideAnimation(mPortraitHideAnimation);
        }

        mGestureDetector = mActivityContext.getGestureDetector();
    }

    /**
     * Returns the position of the first selected item, or 0 if none is selected. getView(i, null)
     * goes through the adapter cache, so this call also builds and caches any items not yet
     * created.
     */
    public int getCurrentSelectedIndex() {
        ModeItem item;
        int i;

        for (i = 0; i < mAdapter.getCount(); i++) {
            item = (ModeItem) mAdapter.getView(i, null);
            if (item != null) {
                if (item.isSelected()) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    protected void onShow() {
        // Positions the list for the current orientation before it becomes visible.
        refreshMenuPosition();

        // Dimming and the delayed bar fade run only when the menu is not already active, so
        // showing it again does not restart them.
        if (!isActive()) {
            Animation alphaAnimation;
            // The black rectangle fades to half opacity and stays there (fill-after). onHide fades
            // it from 0.5 back to 0.
            alphaAnimation = new AlphaAnimation(0.0f, 0.5f);
            alphaAnimation.setDuration(GLContext.getInteger(R.integer.animation_duration_mode_menu_show));
            alphaAnimation.setFillAfter(true);
            mActivityContext.showBlackRectWithAnimation(alphaAnimation,
                    mActivityContext.getBaseIndicatorsRoot());

            alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(GLContext.getInteger(R.integer.animation_duration_normal));
            // The start offset equals the duration, so the info bar stays hidden for one normal
            // duration and then fades in over the next.
            alphaAnimation.setStartOffset(GLContext.getInteger(R.integer.animation_duration_normal));
            alphaAnimation.setFillAfter(true);

            mMenuBarGroup.setAnimation(alphaAnimation);
            mMenuBarGroup.startAnimation();
        }

        // hide base-menu
        if (mActivityContext != null) {
            mActivityContext.getCameraBaseMenu()
                    .hideBaseMenuWithAnimation(AnimationUtil.getAlphaOffAnimation());
        }

        int currentSelectedIndex = getCurrentSelectedIndex();
        // The guard makes sure the index returned, which is 0 when nothing is selected, refers to
        // a view the list actually holds before focusing it.
        if (currentSelectedIndex < mList.getSize()) {
            mList.getView(currentSelectedIndex).requestFocus();
        }

        if (Util.isButtonHighlightEnable(mActivityContext)) {
            mInfoButton.setNinePatchBackground(R.drawable.button_bg_highlight);
            mInfoButton.setBackgroundAlpha(1.0f);
        }

        super.onShow();
    }

    @Override
    protected void onHide() {
        if (mActivityContext != null) {
            // show base-menu
            mActivityContext.getCameraBaseMenu()
                    .showBaseMenuWithAnimation(AnimationUtil.getAlphaOnAnimation());
            // Turns off focus-indicator refresh when the menu hides. onPause does the same.
            mActivityContext.getGLContext().setFocusIndicatorRefesh(false);
            // Starts from 0.5 to match the opacity onShow left the black rectangle at.
            Animation alphaAnimation = new AlphaAnimation(0.5f, 0.0f);
            alphaAnimation.setDuration(GLContext.getInteger(R.integer.animation_duration_normal));
            mActivityContext.hideBlackRectWithAnimation(alphaAnimation);
        }

        super.onHide();
    }

    @Override
    public void onPause() {
        mActivityContext.getGLContext().setFocusIndicatorRefesh(false);
        // Pausing routes through the activity's back handling, so the menu does not stay open
        // across the pause.
        mActivityContext.processBack();
        super.onPause();
    }

    @Override
    public void clear() {
        // The item cache is emptied before the base class clears, so later getView calls rebuild
        // the items.
        mAdapter.reset();
        super.clear();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the back key changes the hide animation, to a one-time fade. Returning false leaves
        // the key unconsumed here for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Play alpha animation when back key press
            setOneTimeHideAnimation(AnimationUtil.getAlphaOffAnimation(
                    GLContext.getInteger(R.integer.animation_duration_mode_menu_select_hide)));
        }

        return false;
    }

    /**
     * Shifts the list down by the top margin of the current orientation, landscape for 0 and 2 and
     * portrait for 1 and 3. Any other value moves it to y 0.
     */
    public void refreshMenuPosition() {
        float moveY = 0f;

        switch (mOrientation) {
            case 0:
            case 2:
                moveY = LIST_MARGIN_LANDSCAPE;
                break;
            case 1:
            case 3:
                moveY = LIST_MARGIN_PORTRAIT;
                break;
            default:
                break;
        }

        mList.moveLayoutAbsolute(0f, moveY);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Animations are swapped only on a real change, but the list is re-laid out on every call.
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

        // The list stays at visibility 4 while its spacing, columns and size change, and goes back
        // to 0 once the layout is rebuilt.
        mList.setVisibility(4);
        if (mOrientation % 2 == 0) {
            mList.setSpacing(LIST_PADDING_LANDSCAPE_VERTICAL, 0, false);
            mList.setNumColumns(MODE_MENU_LANDSCAPE_NUM_OF_COLUMNS, false);
            mList.setSize(SCREEN_WIDTH, SCREEN_HEIGHT
                    - LIST_MARGIN_LANDSCAPE - LIST_MARGIN_LANDSCAPE_BOTTOM, false);
            mListMenuGroup.setSize(SCREEN_WIDTH, SCREEN_HEIGHT);
        } else {
            mList.setSpacing(0, LIST_PADDING_PORTRAIT_VERTICAL, false);
            mList.setNumColumns(MODE_MENU_PORTRAIT_NUM_OF_COLUMNS, false);
            // In portrait the width and height are swapped, with the list height reduced by the
            // portrait top and bottom margins. For example, with SCREEN_WIDTH 1080 and margins 100
            // and 50, the list is SCREEN_HEIGHT wide and 930 tall.
            mList.setSize(SCREEN_HEIGHT, SCREEN_WIDTH
                    - LIST_MARGIN_PORTRAIT - LIST_MARGIN_PORTRAIT_BOTTOM, false);
            mListMenuGroup.setSize(SCREEN_HEIGHT, SCREEN_WIDTH);
        }
        // The cache is reset because focus links were set for the old orientation, and new items
        // link in the new direction.
        mAdapter.reset();
        refreshMenuPosition();
        mList.invalidate();
        mList.setVisibility(0);

        // Focus goes to the list itself, not to the previously selected item.
        mList.requestFocus();
    }

    public void showModeInfoPopup() {
        // Both the activity and its camera settings must exist, because the popup choice depends
        // on which camera is in use.
        if (mActivityContext != null && mActivityContext.getCameraSettings() != null) {
            MenuBase popup = null;
            if (mActivityContext.getCameraSettings().isFrontCamera()) {
                // The front and back cameras each have their own popup, stored in the depot's menu
                // map under a fixed id. It is built from the matching resource data only on first
                // use and reused after that.
                popup = mActivityContext.getMenuResourceDepot().mMenus
                        .get(3043);

                if (popup == null) {
                    MenuResourceBase resourceData = new FrontEasyCameraShootingModeResourceData(
                            mActivityContext);
                    popup = new ModeInfoPopup(mActivityContext,
                            3043,
                            mActivityContext.getPopupMenuRoot(), resourceData,
                            mActivityContext.getMenuResourceDepot());
                    mActivityContext.getMenuResourceDepot().mMenus
                            .put(3043, popup);
                }
            } else {
                popup = mActivityContext.getMenuResourceDepot().mMenus
                        .get(3042);

                if (popup == null) {
                    MenuResourceBase resourceData = new BackEasyCameraShootingModeResourceData(
                            mActivityContext);
                    popup = new ModeInfoPopup(mActivityContext,
                            3042,
                            mActivityContext.getPopupMenuRoot(), resourceData,
                            mActivityContext.getMenuResourceDepot());
                    mActivityContext.getMenuResourceDepot().mMenus
                            .put(3042, popup);
                }
            }

            if (popup != null) {
                // A hide listener is attached every time the popup is shown. When the popup hides,
                // it fades this menu back in after one normal duration and sets its visibility to
                // 0, undoing what onClick hid.
                popup.setHideListener(new MenuBase.HideListener() {

                    @Override
                    public void onHide(MenuBase menu) {
                        Animation alphaAnimation;
                        alphaAnimation = AnimationUtil.getAlphaOnAnimation();
                        alphaAnimation.setStartOffset(GLContext
                                .getInteger(R.integer.animation_duration_normal));
                        if (getMenuViewGroup() != null) {
                            getMenuViewGroup().setAnimation(alphaAnimation);
                            getMenuViewGroup().startAnimation();
                            getMenuViewGroup().setVisibility(0);
                        }
                    }
                });

                popup.showMenu();
            }
        }
    }

    @Override
    public boolean onClick(GLView view) {
        boolean consumed = false;
        Log.v(TAG, "onClick");
        if (view.equals(mInfoButton)) {
            // While a show or hide animation runs, the click is ignored and returned as not
            // consumed.
            if (!isAnimationFinished()) {
                Log.secV(TAG, "return.. Mode menu animation is running..");
                return consumed;
            }

            // While base menu items are visible, the click is consumed without opening the popup.
            if (mActivityContext != null && mActivityContext.getCameraBaseMenu() != null
                    && mActivityContext.getCameraBaseMenu().isBaseMenuItemsVisible()) {
                return true;
            }

            // The popup is shown first and this menu then fades out. The listener below sets it to
            // visibility 4 only when the fade ends, so it stays drawn during the fade.
            showModeInfoPopup();

            Animation animation = AnimationUtil.getAlphaOffAnimation();
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    getMenuViewGroup().setVisibility(4);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
            if (getMenuViewGroup() != null) {
                getMenuViewGroup().setAnimation(animation);
                getMenuViewGroup().startAnimation();
            }
            consumed = true;
        }
        return consumed;
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        // The gesture detector sees the event, but the touch is never consumed here
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
        }
        return false;
    }
}
