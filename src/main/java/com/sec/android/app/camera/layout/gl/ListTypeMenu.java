/*
 * Builds a rotatable popup menu: a nine-patch wrapper holding a title row and a scrolling list,
 * whose rows an inner adapter creates on demand from the menu resource data and binds to commands
 * built from each item's command id. init() assembles the views once, and refreshMenuPosition()
 * then places the group either beside the anchor view or at a fixed spot. That placement is
 * recomputed on show and on every orientation change, which also updates the shared mOrientation
 * field. Animation end toggles the scroll bar and anchor, while outside taps, camera or record
 * key-ups and pause all unwind menus through processBack().
 */
package com.sec.android.app.camera.layout.gl;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.menucommand.MenuCommand;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.Item;
import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLList;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLTitleDecorator;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;

/**
 * class ListTypeMenu.
 * <p>
 * This class inherits from the MenuBase class, and is used for implementation of a list type
 * menu.
 *
 */

public class ListTypeMenu extends MenuBase implements
        GLView.AnimationEventListener,
        GLView.OrientationChangeListener {
    /**
     * The width of the Screen.
     */
    private static final int SCREEN_WIDTH = (int) GLContext.getDimension(R.dimen.screen_width);

    /**
     * The height of the Screen.
     */
    private static final int SCREEN_HEIGHT = (int) GLContext.getDimension(R.dimen.screen_height);

    /**
     * The X coordinate of the listTypeMenu.
     */
    private static final int MENU_POS_X = (int) GLContext.getDimension(R.dimen.listtypemenu_menu_pos_x);

    /**
     * The Y coordinate of the listTypeMenu.
     */
    private static final int MENU_POS_Y = (int) GLContext.getDimension(R.dimen.listtypemenu_menu_pos_y);

    /**
     * The left margin of the listTypeMenu in keyboard cover mode.
     */
    private static final int KEYBOARD_COVER_MENU_LEFT_MARGIN = (int) GLContext.getDimension(R.dimen.keyboard_cover_listtypemenu_menu_left_margin);

    /**
     * The width of the list menu.
     */
    private static final int MENU_WIDTH = (int) GLContext.getDimension(R.dimen.listtypemenu_menu_width);

    /**
     * The space after last item.
     */
    private static final int MENU_BOTTOM_PADDING = (int) GLContext.getDimension(R.dimen.listtypemenu_menu_bottom_padding);

    /**
     * The space between menu background and menu items.
     */
    private static final int MENU_BACKGROUND_PADDING = (int) GLContext.getDimension(R.dimen.listtypemenu_menu_background_padding);

    /**
     * The default width of list item.
     */
    private static final int LIST_ITEM_WIDTH = (int) GLContext.getDimension(R.dimen.listtypemenu_item_width);

    /**
     * The default height of list item.
     */
    private static final int LIST_ITEM_HEIGHT = (int) GLContext.getDimension(R.dimen.listtypemenu_item_height);

    /**
     * The default height of list title.
     */
    private static final int TITLE_HEIGHT = (int) GLContext.getDimension(R.dimen.listtypemenu_title_height);

    /**
     * The left padding of title text.
     */
    private static final int TITLE_LEFT_PADDING = (int) GLContext.getDimension(R.dimen.listtypemenu_title_left_padding);

    /**
     * The top padding of title text.
     */
    private static final int TITLE_TOP_PADDING = (int) GLContext.getDimension(R.dimen.listtypemenu_title_top_padding);

    /**
     * The size of title text.
     */
    private static final int TITLE_TEXT_SIZE = (int) GLContext.getDimension(R.dimen.listtypemenu_title_text_size);

    /**
     * The color of title text.
     */
    private static final int TITLE_TEXT_COLOR = GLContext.getColor(R.color.default_black_color);

    /**
     * The Y coordinate of Title Icon.
     */
    public static final int TITLE_INFO_POS_Y = (int) GLContext.getDimension(R.dimen.listtypemenu_info_pos_y);

    /**
     * The left padding of Title Icon.
     */
    public static final int TITLE_INFO_LEFT_PADDING = (int) GLContext.getDimension(R.dimen.listtypemenu_info_left_padding);

    /**
     * The width of Title Icon.
     */
    public static final int TITLE_INFO_WIDTH = (int) GLContext.getDimension(R.dimen.listtypemenu_info_width);

    /**
     * Left padding of item
     */
    private static final int ITEM_LEFT_PADDING_EXTRA = (int) GLContext.getDimension(R.dimen.listtypemenu_item_left_padding_extra);

    /**
     * The X coordinate of setting menu.
     */
    public static final int MENU_SETTING_POS_X = (int) GLContext.getDimension(R.dimen.listtypemenu_setting_pos_x);

    /**
     * The Y coordinate of setting menu.
     */
    public static final int MENU_SETTING_POS_Y = (int) GLContext.getDimension(R.dimen.listtypemenu_setting_pos_y);

    /**
     * The padding of setting menu.
     */
    public static final int MENU_SETTING_PADDING = (int) GLContext.getDimension(R.dimen.listtypemenu_setting_padding);

    /**
     * The X coordinate of setting menu for third floor.
     */
    public static final int MENU_SETTING_THIRD_POS_X = (int) GLContext.getDimension(R.dimen.listtypemenu_setting_third_pos_x);

    /**
     * The Y coordinate of setting menu for third floor.
     */
    public static final int MENU_SETTING_THIRD_POS_Y = (int) GLContext.getDimension(R.dimen.listtypemenu_setting_third_pos_y);

    /**
     * The Y padding of setting menu for third floor.
     */
    public static final int MENU_SETTING_Y_PADDING = (int) GLContext.getDimension(R.dimen.listtypemenu_setting_third_y_padding);

    /**
     * The padding of Scroll bar
     */
    public static final int LIST_SCROLL_PADDING = (int) GLContext.getDimension(R.dimen.setting_menu_list_scroll_padding);

    /**
     * The top and bottom padding of the menu next to the anchor.
     */
    public static final int MENU_ANCHOR_PADDING = (int) GLContext.getDimension(R.dimen.listtypemenu_anchor_top_bottom_padding);

    /**
     * The padding between the anchor line and the menu.
     */
    public static final int MENU_ANCHOR_LINE_PADDING = (int) GLContext
            .getDimension(R.dimen.listtypemenu_anchor_line_padding);

    /**
     * Source of the title string and of the item count and item data; init() reads the title and
     * MenuAdapter reads the rows, so it must be set before init() runs.
     */
    private MenuResourceBase mResource;
    private GLList mList;
    private GLText mTitle;
    private GLTitleDecorator mMenuWrapper;
    private GLViewGroup mTitleGroup;
    /**
     * The padding of menu.
     */
    private Rect menuPadding = null;
    /**
     * Orientation code 0 to 3, seeded from GLContext in init() and replaced on each orientation
     * change; it selects the branch in refreshMenuPosition().
     */
    private int mOrientation;
    /**
     * Passed to every Item the adapter builds; it stays 0 when the constructor without a type is
     * used.
     */
    private int mItemType = 0;

    /**
     * This is the constructor of ListTypeMenu.
     *
     * @param activityContext
     *            The Context of Activity.
     * @param id
     *            The id of the layout.
     * @param glParentView
     *            The group of this view.
     * @param resourceData
     *            The resource data of this menu.
     * @param menuResourceDepot
     *            The menu resource.
     * @param zOrder
     *            The Z coordinate.
     */
    public ListTypeMenu(final Camera activityContext, final int id, final GLViewGroup glParentView,
            final MenuResourceBase resourceData,
            final MenuResourceDepot menuResourceDepot, final int zOrder, final int showDirection) {

        // mResource is assigned before init() because init() reads the title from it and installs
        // the adapter that counts its items.
        super(activityContext, id, glParentView, menuResourceDepot, zOrder, true);
        mResource = resourceData;
        init();
    }

    /**
     * Same as the other constructor but also records the row type; mItemType is set before init()
     * so that the list is created with it already in place.
     */
    public ListTypeMenu(final Camera activityContext, final int id, final GLViewGroup glParentView,
            final MenuResourceBase resourceData,
            final MenuResourceDepot menuResourceDepot, final int zOrder, final int showDirection, final int type) {

        super(activityContext, id, glParentView, menuResourceDepot, zOrder, true);
        mResource = resourceData;
        mItemType = type;
        init();
    }

    /**
     * Initialize the objects.(Ex: related to UI, Layout, Button ...). <br>
     * Called in the constructors.
     */
    private void init() {
        // The wrapper starts as tall as the screen and as wide as the menu plus background padding
        // on both sides, for example a width of 300 and padding of 10 give 320.
        mMenuWrapper = new GLTitleDecorator(
                mActivityContext.getGLContext(),
                MENU_POS_X, MENU_POS_Y,
                MENU_WIDTH + (MENU_BACKGROUND_PADDING * 2),
                SCREEN_HEIGHT);

        mMenuWrapper.setNinePatchBackground(R.drawable.camera_dialog_bg);
        // These insets are kept in menuPadding; the title group, the list and the x offset in
        // refreshMenuPosition() all use them.
        menuPadding = mMenuWrapper.getPaddings();

        // The title group sits inside the insets and spans the wrapper's inner width.
        mTitleGroup = new GLViewGroup(mActivityContext.getGLContext(), menuPadding.left,
                menuPadding.top,
                mMenuWrapper.getWidth() - menuPadding.left - menuPadding.right,
                TITLE_HEIGHT);

        mTitle = new GLText(mActivityContext.getGLContext(), TITLE_LEFT_PADDING, TITLE_TOP_PADDING,
                mTitleGroup.getWidth() - (MENU_BACKGROUND_PADDING * 2), TITLE_HEIGHT - TITLE_TOP_PADDING,
                mActivityContext.getString(mResource.getTitle()),
                TITLE_TEXT_SIZE, TITLE_TEXT_COLOR, false);
        // In right-to-left locales the title is moved toward the opposite side of the group and
        // given the other horizontal alignment, which mirrors the left-to-right layout.
        if(Util.isLocaleRTL()) {
            mTitle.moveLayout(mTitleGroup.getWidth() - mTitle.getRight() - TITLE_LEFT_PADDING,0);
            mTitle.setAlign(3, 2);
        } else {
            mTitle.setAlign(1, 2);
        }
        mTitle.setTextFont(Util.getRobotoLightBOLDFont());
        mTitleGroup.addView(mTitle);
        mMenuWrapper.setTitle(mTitleGroup);

        // The list starts just under the title, is pulled left by ITEM_LEFT_PADDING_EXTRA, and
        // takes the full screen height less the title and vertical insets, so it fills the
        // full-screen wrapper.
        mList = new GLList(mActivityContext.getGLContext(),
                menuPadding.left - ITEM_LEFT_PADDING_EXTRA,
                TITLE_HEIGHT + menuPadding.top,
                LIST_ITEM_WIDTH,
                SCREEN_HEIGHT - TITLE_HEIGHT - menuPadding.top - menuPadding.bottom);
        mList.setOverScrollEffect(false);
        mList.setScrollBarResource(R.drawable.tw_scrollbar_mtrl);
        mList.setScrollBarPadding(LIST_SCROLL_PADDING);
        // Rows are not built here; the adapter creates each one when the list asks for it.
        mList.setAdapter(new MenuAdapter());
        mMenuWrapper.addView(mList);

        // The group takes focus internally and rotates with the device; its orientation is seeded
        // from the last known one, so the first placement below matches the current rotation.
        getMenuViewGroup().setInternalFocus(true);
        getMenuViewGroup().setRotatable(true);
        mOrientation = GLContext.getLastOrientation();
        getMenuViewGroup().setOrientation(mOrientation);
        getMenuViewGroup().setOrientationChangeListener(this);
        getMenuViewGroup().setVisibility(4);

        // The wrapper is extended by MENU_BOTTOM_PADDING before it is added and positioned, so the
        // space below the last item is included.
        mMenuWrapper.setHeight(mMenuWrapper.getHeight() + MENU_BOTTOM_PADDING);
        addView(mMenuWrapper);
        refreshMenuPosition();

        // The animation listener is registered last, after all views exist, because onAnimationEnd
        // touches mList.
        getMenuViewGroup().setAnimationEventListener(this);
    }

    @Override
    protected void onShow() {
        // Placement is recomputed on each show, before the base class shows the group, so the
        // anchor position and orientation are current.
        refreshMenuPosition();

        if (mActivityContext != null) {
            // Focus returns to the last selected row when a focus indicator is visible or touch
            // exploration is off; with touch exploration on and no indicator, focus is left alone.
            mActivityContext.hideQRButton();
            // Focus on the GLView which was active last time.
            if (mActivityContext.getGLContext() != null
                    && (mActivityContext.getGLContext().isFocusIndicatorVisible()
                            || !mActivityContext.getGLContext().isTouchExplorationEnabled())) {
                requestLastViewFocus();
            }
        }

        super.onShow();
    }

    @Override
    protected void onHide() {
        // The anchor is hidden at once on hide; onAnimationEnd hides it again if the menu is
        // inactive when the animation finishes.
        if (mAnchor != null) {
            mAnchor.setVisibility(4);
        }
        super.onHide();
    }

    @Override
    public boolean onAnimationStart(final GLView view, final Animation animation) {
        // Returning false leaves the animation start unhandled.
        return false;
    }

    @Override
    public boolean onAnimationEnd(final GLView view, final Animation animation) {
        // After the show or hide animation, an active menu reveals its scroll bar and fades the
        // anchor in with an alpha animation, while an inactive one keeps the anchor hidden.
        if (isActive()) {
            mList.showScrollBar();
            if (mAnchor != null) {
                mAnchor.setVisibility(0);
                mAnchor.setAnimation(AnimationUtil.getAlphaOnAnimation());
            }
        } else {
            if (mAnchor != null) {
                mAnchor.setVisibility(4);
            }
        }
        return false;
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        // Only ACTION_UP is checked: a release outside the group's clip rect closes the menu
        // through processBack(). Returning true consumes every touch while this menu is active.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!getMenuViewGroup().getClipRect().contains(
                    (int) event.getX(), (int) event.getY())) {
                mActivityContext.processBack();
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        // The number of processBack() calls is depth minus 1, where depth is zorder minus 1, or
        // zorder minus 2 when zorder is above 4. For example, zorder 3 gives depth 2 and one call,
        // zorder 5 gives depth 3 and two calls, zorder 6 gives depth 4 and three calls, and zorder
        // 2 gives none.
        int depth = getZorder() - 1;
        if (getZorder() > 4) {
            depth = depth - 1;
        }
        while (depth-- > 1) {
            mActivityContext.processBack();
        }
    }

    /**
     * With an anchor, the menu is centred on the anchor along the screen's vertical axis and then
     * clamped to stay MENU_ANCHOR_PADDING from the screen edges. Without one, it is placed at a
     * left margin in keyboard cover mode and centred on screen otherwise.
     */
    public void refreshMenuPosition() {
        float translateX = 0;
        float translateY = 0;
        if (mAnchor != null) {
            switch (mOrientation) {
                case 0: //Portrait
                    translateX = mAnchor.getCurrentRight() - MENU_ANCHOR_LINE_PADDING;
                    // For example, an anchor top of 500, an anchor height of 100 and a group
                    // height of 700 give 500 - 300 = 200; an anchor top of 100 would give -200,
                    // which is clamped to MENU_ANCHOR_PADDING.
                    translateY = mAnchor.getCurrentTop()
                            - (getMenuViewGroup().getHeight() - mAnchor.getHeight()) / 2.0F;
                    if (translateY < 0) {
                        translateY = MENU_ANCHOR_PADDING;
                    } else if ((translateY + getMenuViewGroup().getHeight()) > SCREEN_HEIGHT) {
                        translateY = SCREEN_HEIGHT - MENU_ANCHOR_PADDING
                                - getMenuViewGroup().getHeight();
                    }
                    break;
                case 1: //Left land
                    // In orientation 1 the group height is added to x, and the group width serves
                    // as the vertical extent for centring and clamping.
                    translateX = mAnchor.getCurrentRight() - MENU_ANCHOR_LINE_PADDING
                            + getMenuViewGroup().getHeight();
                    translateY = mAnchor.getCurrentTop()
                            - (getMenuViewGroup().getWidth() - mAnchor.getHeight()) / 2.0F;
                    if (translateY < 0) {
                        translateY = MENU_ANCHOR_PADDING;
                    } else if ((translateY + getMenuViewGroup().getWidth()) > SCREEN_HEIGHT) {
                        translateY = SCREEN_HEIGHT - MENU_ANCHOR_PADDING
                                - getMenuViewGroup().getWidth();
                    }
                    break;
                case 2: //Portrait
                    // In orientation 2, y is measured from the anchor bottom plus half the size
                    // difference, so it marks the menu's lower edge; the clamps therefore keep y
                    // at most SCREEN_HEIGHT minus padding and at least the group height plus
                    // padding.
                    translateX = mAnchor.getCurrentRight() - MENU_ANCHOR_LINE_PADDING
                            + getMenuViewGroup().getWidth();
                    translateY = mAnchor.getCurrentBottom()
                            + (getMenuViewGroup().getHeight() - mAnchor.getHeight()) / 2.0F;
                    if (translateY > SCREEN_HEIGHT) {
                        translateY = SCREEN_HEIGHT - MENU_ANCHOR_PADDING;
                    } else if ((translateY - getMenuViewGroup().getHeight()) < 0) {
                        translateY = MENU_ANCHOR_PADDING + getMenuViewGroup().getHeight();
                    }
                    break;
                case 3: //Right land
                    translateX = mAnchor.getCurrentRight() - MENU_ANCHOR_LINE_PADDING;
                    // Orientation 3 uses the same lower-edge logic as orientation 2, but with the
                    // group width as the vertical extent and no addition to x.
                    translateY = mAnchor.getCurrentBottom()
                            + (getMenuViewGroup().getWidth() - mAnchor.getHeight()) / 2.0F;
                    if (translateY > SCREEN_HEIGHT) {
                        translateY = SCREEN_HEIGHT - MENU_ANCHOR_PADDING;
                    } else if ((translateY - getMenuViewGroup().getWidth()) < 0) {
                        translateY = MENU_ANCHOR_PADDING + getMenuViewGroup().getWidth();
                    }
                    break;
                default:
                    break;
            }
            // x is shifted left by the wrapper's left inset, so translateX lines up with the
            // wrapper's content edge rather than its outer edge.
            getMenuViewGroup().translateAbsolute(
                    translateX - menuPadding.left,
                    translateY);
        } else {
            if (mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
                switch (mOrientation) {
                    case 0: //Portrait
                    case 2: //Portrait
                        getMenuViewGroup().translateAbsolute(
                                KEYBOARD_COVER_MENU_LEFT_MARGIN,
                                (SCREEN_HEIGHT - getMenuViewGroup().getHeight()) / 2.0F);
                        break;
                    case 1: //Left land
                    case 3: //Right land
                        // In landscape, x is corrected by half the difference between width and
                        // height; for example, a width of 400 and a height of 700 give the margin
                        // plus 150.
                        getMenuViewGroup().translateAbsolute(
                                KEYBOARD_COVER_MENU_LEFT_MARGIN - ((getMenuViewGroup().getWidth()
                                - getMenuViewGroup().getHeight()) / 2.0F),
                                (SCREEN_HEIGHT - getMenuViewGroup().getHeight()) / 2.0F);
                        break;
                    default:
                        break;
                }
            } else {
                // Without an anchor or cover mode, the group is centred on both axes whatever the
                // orientation.
                getMenuViewGroup().translateAbsolute((SCREEN_WIDTH - getMenuViewGroup().getWidth()) / 2.0F,
                        (SCREEN_HEIGHT - getMenuViewGroup().getHeight()) / 2.0F);

            }
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // The orientation is stored before the refresh, because refreshMenuPosition() reads
        // mOrientation to choose its branch.
        mOrientation = orientation;
        refreshMenuPosition();
    }

    public void requestLastViewFocus() {
        GLButton requestButton = findLastSelectedView();
        if (requestButton != null) {
            requestButton.requestFocus();
        }
    }
    /**
     * Returns the button of the first selected row. With none selected, prevSelectedItem ends on
     * the last row, so that button is returned, and an empty list gives null. Every list entry is
     * cast to Item.
     */
    private GLButton findLastSelectedView() {
        Item prevSelectedItem = null;
        int size = mList.getSize();
        for (int i = 0; i < size; ++i) {
            Item txItem = (Item) mList.get(i);
            if (txItem.getSelected()) {
                return txItem.getButton();
            }
            prevSelectedItem = txItem;
        }
        return prevSelectedItem != null ?
                prevSelectedItem.getButton() : null;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The camera key is consumed when the volume-key setting is 1, and the record key when it
        // is 2; all other keys return false and are passed on.
        if ((keyCode == KeyEvent.KEYCODE_CAMERA && mActivityContext
                .getCameraSettings().getVolumeKeyAs() == 1)
                || (keyCode == KeyEvent.KEYCODE_MEDIA_RECORD && mActivityContext
                .getCameraSettings().getVolumeKeyAs() == 2)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        // On release, the same key and setting pairs close this menu through processBack() and are
        // consumed.
        if ((keyCode == KeyEvent.KEYCODE_CAMERA && mActivityContext
                .getCameraSettings().getVolumeKeyAs() == 1)
                || (keyCode == KeyEvent.KEYCODE_MEDIA_RECORD && mActivityContext
                .getCameraSettings().getVolumeKeyAs() == 2)) {
            mActivityContext.processBack();
            return true;
        }
        return false;
    }

    private class MenuAdapter implements GLAbsList.Adapter {

        /**
         * There is no cached state to clear, so reset does nothing.
         */
        @Override
        public void reset() {
        }

        @Override
        public int getCount() {
            // The row count comes straight from the resource, so it follows whatever items the
            // resource holds.
            return mResource.getNumberOfItems();
        }

        @Override
        public GLView getView(final int pos, final GLView convertView) {
            // A row is built only when no view is recycled; a recycled view is returned unchanged.
            // If the command cannot be built, the null convertView is returned and no row is made.
            if (convertView == null) {
                MenuResourceBundle itemData = mResource.getItem(pos);
                MenuCommand cmd = CommandBuilder.buildCommand(itemData.getCommandId(),
                        mActivityContext, getParentViewGroup(), mMenuResourceDepot);
                if (cmd != null) {
                    // The command and its row both get zorder plus one, one level above this menu;
                    // the command is built against the parent group and the shared resource depot.
                    cmd.setZOrder(getZorder() + 1);
                    Item item = new Item(mActivityContext, LIST_ITEM_WIDTH, LIST_ITEM_HEIGHT,
                            itemData, cmd, mItemType);
                    // The row forwards its touch and key input to mList, so the list handles
                    // scrolling and focus for every row.
                    item.setTouchListener(mList);
                    item.setKeyListener(mList);
                    item.setZOrder(getZorder() + 1);
                    return item;
                }
            }
            return convertView;
        }
    }
}
