/*
 * Builds a pop-up list menu of custom-setting entries inside a GL view tree. init() lays out a
 * nine-patch wrapper that holds a title text and a scrollable GLList. The list's MenuAdapter
 * creates one CustomItem per resource entry and binds each item to a command built from that
 * entry's command id. On each onShow the menu is placed against the inherited anchor view using
 * the orientation last stored by onOrientationChanged, the selected item is refocused, and the
 * item states are refreshed from the saved custom slots. The end of the show animation reveals the
 * anchor, hiding conceals it again, and a touch release on the activity goes back.
 */
package com.sec.android.app.camera.layout.gl;

import android.graphics.Rect;
import android.util.Log;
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
import com.sec.android.app.camera.widget.gl.CustomItem;
import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLList;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLTitleDecorator;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;

public class CustomMenu extends MenuBase implements GLView.AnimationEventListener,
        GLView.OrientationChangeListener {

    private static final String TAG = "CustomMenu";

    public CustomMenu(Camera activityContext, int id, GLViewGroup parent, MenuResourceBase data,
            MenuResourceDepot resources, int zOrder, int usage) {
        super(activityContext, id, parent, resources, zOrder, true);
        // mResource must be assigned before init(), because init() reads its title and MenuAdapter
        // later reads its items and item count.
        mResource = data;
        init();
    }

    private void init() {
        // The wrapper is MENU_WIDTH wide and the full SCREEN_HEIGHT tall; refreshMenuPosition
        // later moves the whole menu group, so this origin is only the starting offset.
        mMenuWrapper = new GLTitleDecorator(mActivityContext.getGLContext(),
               MENU_POS_X, MENU_POS_Y, MENU_WIDTH, SCREEN_HEIGHT);
        mMenuWrapper.setNinePatchBackground(R.drawable.camera_custom_dialog_bg);
        // The paddings are read after the background is assigned, and they offset both the title
        // group and the list so neither overlaps the wrapper's edges.
        menuPadding = mMenuWrapper.getPaddings();

        mTitleGroup = new GLViewGroup(mActivityContext.getGLContext(), menuPadding.left, menuPadding.top,
                LIST_ITEM_WIDTH, (int) TITLE_HEIGHT);
        mTitle = new GLText(mActivityContext.getGLContext(), TITLE_LEFT_PADDING,
                TITLE_TOP_PADDING, LIST_ITEM_WIDTH - TITLE_LEFT_PADDING * 2,
                TITLE_HEIGHT - TITLE_TOP_PADDING - TITLE_BOTTOM_PADDING,
                mActivityContext.getString(mResource.getTitle()), TITLE_TEXT_SIZE, TITLE_TEXT_COLOR, false);
        // Right-to-left locales get a different alignment pair than other locales; the vertical
        // argument is 2 in both cases.
        if (Util.isLocaleRTL()) {
            mTitle.setAlign(3, 2);
        }
        else {
            mTitle.setAlign(1, 2);
        }
        mTitle.setTextFont(Util.getRobotoLightBOLDFont());
        mTitleGroup.addView(mTitle);

        mMenuWrapper.setTitle(mTitleGroup);

        // The list sits directly under the title and fills the rest of the height; for example, a
        // screen height of 1000, a title of 100 and paddings of 20 top and 20 bottom give a list
        // 860 tall starting at y 120.
        mList = new GLList(mActivityContext.getGLContext(),
                menuPadding.left, TITLE_HEIGHT + menuPadding.top,
                LIST_ITEM_WIDTH,
                SCREEN_HEIGHT - TITLE_HEIGHT - menuPadding.top - menuPadding.bottom);

        mList.setOverScrollEffect(false);
        mList.setScrollBarResource(R.drawable.tw_scrollbar_mtrl);
        mList.setScrollBarPadding(LIST_SCROLL_PADDING);
        mList.setAdapter(new MenuAdapter());

        mMenuWrapper.addView(mList);

        getMenuViewGroup().setInternalFocus(true);
        getMenuViewGroup().setRotatable(true);
        getMenuViewGroup().setCenterPivot(true);
        // The starting orientation comes from the context's last known value, so the first
        // refreshMenuPosition can place the menu correctly before any orientation callback
        // arrives.
        mOrientation = GLContext.getLastOrientation();
        getMenuViewGroup().setOrientation(mOrientation);
        getMenuViewGroup().setOrientationChangeListener(this);

        getMenuViewGroup().setVisibility(4);
        // The wrapper height is increased only after the list has been sized, so the extra padding
        // adds space below the list rather than making the list taller.
        mMenuWrapper.setHeight(mMenuWrapper.getHeight() + MENU_BOTTOM_PADDING);
        addView(mMenuWrapper);
        getMenuViewGroup().setAnimationEventListener(this);
}

    @Override
    protected void onShow() {
        Log.secV(TAG, "onShow");
        // The position is computed before super.onShow(), so the menu appears already placed next
        // to the anchor.
        refreshMenuPosition();
        if (mActivityContext.getGLContext() != null) {
            // Focus is moved to the selected item when a focus indicator is showing, or when touch
            // exploration is off.
            if (mActivityContext.getGLContext().isFocusIndicatorVisible()
                    || !mActivityContext.getGLContext().isTouchExplorationEnabled()) {
                requestLastViewFocus();
            }
        }
        // List positions 0, 1 and 2 map to custom slots 1, 2 and 3; an unsaved slot is dimmed and
        // drawn at DIM_ALPHA, and a saved slot is fully opaque. Position 3 changes only its save
        // text.
        for (int index = 0; index < mList.getSize(); index++) {
            CustomItem item = (CustomItem) mList.get(index);
            if (index == 0) {
                if (mActivityContext.getCameraSettings().isProModeCustomSaved(1)) {
                    item.setDim(false);
                    item.setAlpha(1.0f);
                } else {
                    item.setDim(true);
                    item.setAlpha(DIM_ALPHA);
                }
            } else if (index == 1) {
                if (mActivityContext.getCameraSettings().isProModeCustomSaved(2)) {
                    item.setDim(false);
                    item.setAlpha(1.0f);
                } else {
                    item.setDim(true);
                    item.setAlpha(DIM_ALPHA);
                }
            } else if (index == 2) {
                if (mActivityContext.getCameraSettings().isProModeCustomSaved(3)) {
                    item.setDim(false);
                    item.setAlpha(1.0f);
                } else {
                    item.setDim(true);
                    item.setAlpha(DIM_ALPHA);
                }
            } else if (index == 3) {
                // The replace text is shown only when all three slots are saved; if any slot is
                // empty, the plain save-as-custom text is shown.
                if (mActivityContext.getCameraSettings().isProModeCustomSaved(1) &&
                        mActivityContext.getCameraSettings().isProModeCustomSaved(2) &&
                        mActivityContext.getCameraSettings().isProModeCustomSaved(3)) {
                    item.updateSaveText(mActivityContext.getResources().getString(R.string.CUSTOM_REPLACE_SAVE));
                } else {
                    item.updateSaveText(mActivityContext.getResources().getString(R.string.Title_Save_as_Custom));
                }
            }
        }
        // The base show runs last, after every item's dim state and text have been updated.
        super.onShow();
    }

    @Override
    protected void onHide() {
        // The anchor is hidden as the menu hides. onAnimationEnd makes it visible again only while
        // the menu is active.
        if (mAnchor != null) {
            mAnchor.setVisibility(4);
        }
        super.onHide();
    }

    @Override
    public boolean onAnimationStart(GLView view, Animation animation) {
        return false;
    }

    @Override
    public boolean onAnimationEnd(GLView view, Animation animation) {
        // The anchor fades back in only if the menu is still active when its animation ends, so an
        // animation that finishes after the menu closed leaves the anchor hidden.
        if (isActive()) {
            if (mAnchor != null) {
                mAnchor.setVisibility(0);
                mAnchor.setAnimation(AnimationUtil.getAlphaOnAnimation());
            }
        }
        return false;
    }
    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mActivityContext.processBack(); // Close the menu on touch up.
        }
        // Every activity touch event is consumed here, whatever its action, so none reaches views
        // behind the menu.
        return true;
    }

    @Override
    public void onPause() {
        // The number of back steps is derived from this menu's z-order. For example, z-order 3
        // gives count 2 and one processBack; z-order 5 gives 4, then 3, and two processBack calls;
        // z-order 2 or lower gives none.
        int count = getZorder() - 1;
        if(getZorder() > 4){
            count -=1;
        }

        while (count > 1) {
            mActivityContext.processBack();
            count--;
        }
    }

    public void refreshMenuPosition() {
        Log.secV(TAG, "refreshMenuPosition");
        // An orientation outside 0 to 3 leaves both values at 0, so the menu is moved to the
        // origin.
        float x = 0, y = 0;
        if (mAnchor != null) {
            switch (mOrientation) {
            // x is the anchor's right edge. y starts with the menu centred vertically. If that top
            // lies below the anchor's top, the menu moves up to one anchor height above the
            // anchor. If the centred bottom lies above the anchor's bottom, the bottom is aligned
            // one anchor height below the anchor.
            case 0:
                x = mAnchor.getCurrentLeft() + mAnchor.getWidth();
                y = (SCREEN_HEIGHT - getMenuViewGroup().getHeight()) / 2.0f;
                if (y > mAnchor.getCurrentTop()) {
                    y = mAnchor.getCurrentTop() - mAnchor.getHeight();
                } else if (y + getMenuViewGroup().getHeight() < mAnchor.getCurrentTop()
                        + mAnchor.getHeight()) {
                    y =  mAnchor.getCurrentTop() + mAnchor.getHeight() * 2 - getMenuViewGroup().getHeight();
                }
                break;
            case 1:
                // The menu's height and width swap roles here: x adds the menu height, and y
                // centres the menu width on the anchor. If that would cross either screen edge,
                // the menu is centred on the screen instead.
                x = mAnchor.getCurrentLeft() + mAnchor.getWidth() + getMenuViewGroup().getHeight();
                y = mAnchor.getCurrentTop()
                        - (getMenuViewGroup().getWidth() - mAnchor.getHeight()) / 2.0f;
                if (y < 0 || y + getMenuViewGroup().getWidth() > SCREEN_HEIGHT) {
                    y = (SCREEN_HEIGHT - getMenuViewGroup().getWidth()) / 2.0f;
                }
                break;
            case 2:
                x = mAnchor.getCurrentLeft() + mAnchor.getWidth() + getMenuViewGroup().getWidth();
                // y starts at the centred bottom edge. Because 2y equals SCREEN_HEIGHT plus the
                // menu height, the else branch reduces to SCREEN_HEIGHT minus the anchor top minus
                // two anchor heights.
                y = (SCREEN_HEIGHT + getMenuViewGroup().getHeight()) / 2.0f;
                if (y < mAnchor.getCurrentTop() + mAnchor.getHeight()){
                    y = mAnchor.getCurrentTop() + mAnchor.getHeight() * 2;
                } else if (y - getMenuViewGroup().getHeight() > mAnchor.getCurrentTop()){
                    y = 2 * y - mAnchor.getCurrentTop() - mAnchor.getHeight() * 2 - getMenuViewGroup().getHeight();
                }
                break;
            case 3:
                x = mAnchor.getCurrentLeft() + mAnchor.getWidth();
                // This mirrors orientation 1: y is the bottom end of the menu width centred on the
                // anchor, and it falls back to the centred value when it goes past the screen.
                y = mAnchor.getCurrentTop() + mAnchor.getHeight()
                        + (getMenuViewGroup().getWidth() - mAnchor.getHeight()) / 2.0f;
                if (y > SCREEN_HEIGHT || y - getMenuViewGroup().getWidth() < 0) {
                    y = (SCREEN_HEIGHT + getMenuViewGroup().getWidth()) / 2.0f;
                }
                break;
            default:
                break;
            }
            Log.secV(TAG, "translateX: " + x + ", translateY: " + y);
            getMenuViewGroup().translateAbsolute(x, y);
        } else {
            // Without an anchor, the menu is centred on the screen.
            getMenuViewGroup().translateAbsolute(
                    (SCREEN_WIDTH - getMenuViewGroup().getWidth()) / 2.0f,
                    (SCREEN_HEIGHT - getMenuViewGroup().getHeight()) / 2.0f);
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        Log.secV(TAG, "onOrientationChanged");
        // Only the value is stored here; the menu moves at the next refreshMenuPosition, which
        // onShow calls.
        mOrientation = orientation;
    }

    public void requestLastViewFocus() {
        GLButton lastView = findLastSelectedView();
        if (lastView != null)
            lastView.requestFocus();
    }

    /**
     * Returns the button of the first selected item in list order, or null when the list is empty
     * or no item is selected; requestLastViewFocus then does nothing.
     */
    private GLButton findLastSelectedView() {
        CustomItem item;
        GLButton button = null;
        int size = mList.getSize();
        for (int i = 0; i < size; i++) {
            item = (CustomItem) mList.get(i);
            if (item.getSelected()) {
                button = item.getButton();
                break;
            }
        }
        return button;
    }

    private class MenuAdapter implements GLAbsList.Adapter {

        @Override
        public GLView getView(int index, GLView root) {
            GLView view;
            // A new item is built only when the list passes no view to reuse; a view that is
            // passed in is returned unchanged.
            if (root == null) {
                MenuResourceBundle res = mResource.getItem(index);
                MenuCommand command = CommandBuilder.buildCommand(res.getCommandId(),
                        mActivityContext, getParentViewGroup(), mMenuResourceDepot);
                // If no command can be built for the entry's id, null is returned and no item is
                // created for that position.
                if (command == null) {
                    return root;
                }
                // The command and the item are both one z-order above this menu, so whatever they
                // open stacks on top of it.
                command.setZOrder(getZorder() + 1);
                CustomItem item = new CustomItem(mActivityContext, LIST_ITEM_WIDTH,
                        LIST_ITEM_HEIGHT, res, command, 1);
                view = item;

                // Touch and key events from each item are routed to the list, which handles
                // scrolling and focus.
                item.setTouchListener(mList);
                item.setKeyListener(mList);
                item.setZOrder(getZorder() + 1);
            } else {
                view = root;
            }

            return view;
        }

        @Override
        public int getCount() {

            // The list size always follows the resource's item count, whether or not every entry
            // produced an item.
            return mResource.getNumberOfItems();
        }

        @Override
        public void reset() {
        }
    }

    private GLList mList;
    private GLTitleDecorator mMenuWrapper;
    private GLViewGroup mTitleGroup;
    private GLText mTitle;
    private Rect menuPadding = null;
    private MenuResourceBase mResource;
    private int mOrientation;

    /**
     * Each dimension is read once when the class loads, and the (int) cast drops any fractional
     * pixels.
     */
    private static final int SCREEN_WIDTH = (int) GLContext.getDimension(R.dimen.screen_width);
    private static final int SCREEN_HEIGHT = (int) GLContext.getDimension(R.dimen.screen_height);
    private static final int MENU_POS_X = (int) GLContext
            .getDimension(R.dimen.listtypemenu_menu_pos_x);
    private static final int MENU_POS_Y = (int) GLContext
            .getDimension(R.dimen.listtypemenu_menu_pos_y);
    private static final int MENU_WIDTH = (int) GLContext
            .getDimension(R.dimen.listtype_winset_menu_width);
    private static final int MENU_BOTTOM_PADDING = (int) GLContext
            .getDimension(R.dimen.listtype_winset_menu_bottom_padding);
    private static final int MENU_BACKGROUND_PADDING = (int) GLContext
            .getDimension(R.dimen.listtype_winset_menu_background_padding);
    private static final int LIST_ITEM_WIDTH_PADDING = (int) GLContext
            .getDimension(R.dimen.listtype_winset_item_width_padding);
    /**
     * The item width is the menu width minus both paddings; for example, 600 - 40 - 20 gives 560.
     */
    private static final int LIST_ITEM_WIDTH = MENU_WIDTH - MENU_BACKGROUND_PADDING
            - LIST_ITEM_WIDTH_PADDING;
    private static final int LIST_ITEM_HEIGHT = (int) GLContext
            .getDimension(R.dimen.listtype_winset_item_height);
    private static final int TITLE_HEIGHT = (int) GLContext
            .getDimension(R.dimen.listtype_winset_title_height);
    private static final int TITLE_LEFT_PADDING = (int) GLContext
            .getDimension(R.dimen.listtype_winset_title_left_padding);
    private static final int TITLE_TOP_PADDING = (int) GLContext
            .getDimension(R.dimen.listtype_winset_title_top_padding);
    private static final int TITLE_BOTTOM_PADDING = (int) GLContext
            .getDimension(R.dimen.listtype_winset_title_bottom_padding);
    private static final int TITLE_TEXT_SIZE = (int) GLContext
            .getDimension(R.dimen.listtype_winset_title_text_size);
    private static final int TITLE_TEXT_COLOR = GLContext
            .getColor(R.color.default_black_color);
    public static final int TITLE_INFO_POS_Y = (int) GLContext
            .getDimension(R.dimen.listtypemenu_info_pos_y);
    public static final int TITLE_INFO_LEFT_PADDING = (int) GLContext
            .getDimension(R.dimen.listtypemenu_info_left_padding);
    public static final int TITLE_INFO_WIDTH = (int) GLContext
            .getDimension(R.dimen.listtypemenu_info_width);
    public static final int MENU_SETTING_POS_X = (int) GLContext
            .getDimension(R.dimen.listtypemenu_setting_pos_x);
    public static final int MENU_SETTING_POS_Y = (int) GLContext
            .getDimension(R.dimen.listtypemenu_setting_pos_y);
    public static final int MENU_SETTING_PADDING = (int) GLContext
            .getDimension(R.dimen.listtypemenu_setting_padding);
    public static final int MENU_SETTING_THIRD_POS_X = (int) GLContext
            .getDimension(R.dimen.listtypemenu_setting_third_pos_x);
    public static final int MENU_SETTING_THIRD_POS_Y = (int) GLContext
            .getDimension(R.dimen.listtypemenu_setting_third_pos_y);
    public static final int MENU_SETTING_Y_PADDING = (int) GLContext
            .getDimension(R.dimen.listtypemenu_setting_third_y_padding);
    public static final int LIST_SCROLL_PADDING = (int) GLContext
            .getDimension(R.dimen.setting_menu_list_scroll_padding);
    /**
     * Opacity applied by onShow to items whose custom slot has not been saved.
     */
    private static final float DIM_ALPHA = 0.37f;
}
