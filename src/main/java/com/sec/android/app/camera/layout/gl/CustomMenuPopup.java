/*
 * Builds and runs a floating custom-settings popup drawn with the GL view toolkit. It holds a
 * title, a scrolling list of command-backed items and a bottom row of save and cancel buttons, all
 * inside one nine-patch decorator. The constructor stores the resource data and calls init. Init
 * lays everything out from dimension constants and leaves the popup group hidden. On show, the
 * button highlight is chosen and the popup is placed beside an anchor view (or centred), using the
 * orientation last reported to the listener. Focus then moves to the selected list item. Save
 * stores the pro-mode custom settings and goes back; cancel and any touch-up just go back.
 */
package com.sec.android.app.camera.layout.gl;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.TypedValue;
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

/**
 * Listens to its own group for animation end (to reveal the anchor) and for orientation changes
 * (to steer the next placement); button clicks come back through onClick.
 */
public class CustomMenuPopup extends MenuBase implements GLView.AnimationEventListener,
        GLView.OrientationChangeListener {
    /**
     * Every layout constant is resolved once, when the class initialises, through the static
     * GLContext lookups, and truncated to int.
     */
    private static final int SCREEN_WIDTH = (int) GLContext.getDimension(R.dimen.screen_width);
    private static final int SCREEN_HEIGHT = (int) GLContext.getDimension(R.dimen.screen_height);
    private static final int MENU_POS_X = (int) GLContext.getDimension(R.dimen.listtypemenu_menu_pos_x);
    private static final int MENU_POS_Y = (int) GLContext.getDimension(R.dimen.listtypemenu_menu_pos_y);

    private static final int MENU_WIDTH = (int) GLContext.getDimension(R.dimen.listtype_winset_menu_width);
    private static final int MENU_BOTTOM_PADDING = (int) GLContext.getDimension(R.dimen.listtype_winset_menu_bottom_padding);

    private static final int MENU_BACKGROUND_PADDING = (int) GLContext.getDimension(R.dimen.listtype_winset_menu_background_padding);

    private static final int TITLE_HEIGHT = (int) GLContext.getDimension(R.dimen.listtype_winset_title_height);
    private static final int TITLE_LEFT_PADDING = (int) GLContext.getDimension(R.dimen.listtype_winset_title_left_padding);
    private static final int TITLE_TOP_PADDING = (int) GLContext.getDimension(R.dimen.listtype_winset_title_top_padding);
    private static final int TITLE_BOTTOM_PADDING = (int) GLContext.getDimension(R.dimen.listtype_winset_title_bottom_padding);
    private static final int TITLE_TEXT_SIZE = (int) GLContext.getDimension(R.dimen.listtype_winset_title_text_size);
    private static final int TITLE_TEXT_COLOR = GLContext.getColor(R.color.default_black_color);

    private static final int LIST_ITEM_WIDTH_PADDING = (int) GLContext.getDimension(R.dimen.listtype_winset_item_width_padding);
    /**
     * Item width is the menu width less both paddings, e.g. 600 - 40 - 20 = 540; title, list and
     * button group all use this width.
     */
    private static final int LIST_ITEM_WIDTH = MENU_WIDTH - MENU_BACKGROUND_PADDING - LIST_ITEM_WIDTH_PADDING;
    private static final int LIST_ITEM_HEIGHT = (int) GLContext.getDimension(R.dimen.listtype_winset_item_height);
    public static final int LIST_SCROLL_PADDING = (int) GLContext.getDimension(R.dimen.setting_menu_list_scroll_padding);

    public static final int MENU_LIST_BOTTOM_PADDING = (int) GLContext.getDimension(R.dimen.listtype_winset_bottom_with_button_padding);
    public static final int MENU_LIST_BOTTOM_BUTTON_WIDTH_PADDING = (int) GLContext.getDimension(R.dimen.listtype_winset_bottom_button_width);
    public static final int MENU_LIST_BOTTOM_BUTTON_HEIGHT = (int) GLContext.getDimension(R.dimen.listtype_winset_bottom_button_height);
    /**
     * Declared float but cast to int first, so any fractional text size is dropped before it is
     * widened back.
     */
    private static final float MENU_LIST_BOTTOM_BUTTON_TEXT_SIZE = (int) GLContext.getDimension(R.dimen.listtype_winset_bottom_button_text_size);
    private static final int MENU_LIST_BOTTOM_BUTTON_RIGHT_MARGIN = (int) GLContext.getDimension(R.dimen.listtype_winset_bottom_button_right_margin);
    private static final int MENU_LIST_BOTTOM_BUTTON_LEFT_MARGIN = (int) GLContext.getDimension(R.dimen.listtype_winset_bottom_button_left_margin);
    private static final int MENU_LIST_BOTTOM_BUTTON_TOP_MARGIN = (int) GLContext.getDimension(R.dimen.listtype_winset_bottom_button_top_margin);
    private static final int MENU_BUTTON_MARGIN = (int) GLContext.getDimension(R.dimen.listtype_winset_button_margin);
    private static final int MENU_LIST_BOTTOM_BUTTON_TEXT_COLOR = GLContext.getColor(R.color.winset_cancel_save_button_text_color);

    private GLTitleDecorator mMenuWrapper;
    private GLViewGroup mTitleGroup;
    private GLText mTitle;
    private GLList mList;
    private MenuResourceBase mResource;
    /**
     * Filled in init from the decorator's paddings; it offsets the title, the list and the button
     * group inside the frame.
     */
    private Rect menuPadding = null;
    /**
     * Seeded from GLContext in init, overwritten by onOrientationChanged, and read only by
     * refreshMenuPosition to pick a placement case.
     */
    private int mOrientation;
    private GLViewGroup mButonGroup;
    private GLButton mSaveButton;
    private GLButton mCancelButton;

    /**
     * The resource must be stored before init runs, because init reads its title and the list
     * adapter reads its items.
     */
    public CustomMenuPopup(Camera activityContext, int viewId, GLViewGroup glParentView,
            MenuResourceBase resourceData, MenuResourceDepot menuResourceDepot, int zOrder,
            int slideDirection) {
        super(activityContext, viewId, glParentView, menuResourceDepot, zOrder, true);
        mResource = resourceData;
        init();
    }

    private void init() {
        TypedValue outValue = new TypedValue();
        // Resolves the theme's highlight colour, which is passed to both bottom buttons as their
        // ripple colour.
        mActivityContext.getTheme().resolveAttribute(android.R.attr.colorControlHighlight,
                outValue, true);
        int mRippleEffectColor = outValue.data;
        // create menu outside view with background
        mMenuWrapper = new GLTitleDecorator(mActivityContext.getGLContext(),
                MENU_POS_X, MENU_POS_Y,
                MENU_WIDTH,
                SCREEN_HEIGHT);
        mMenuWrapper.setNinePatchBackground(R.drawable.camera_custom_dialog_bg);
        // The paddings are read after the background is set and are used below for every child
        // offset.
        menuPadding = mMenuWrapper.getPaddings();

        // create title
        mTitleGroup = new GLViewGroup(mActivityContext.getGLContext(),
                menuPadding.left,
                menuPadding.top,
                LIST_ITEM_WIDTH,
                TITLE_HEIGHT);
        // Width leaves the left padding on both sides; height removes the top and bottom title
        // padding from the title height.
        mTitle = new GLText(mActivityContext.getGLContext(), TITLE_LEFT_PADDING, TITLE_TOP_PADDING,
                LIST_ITEM_WIDTH - TITLE_LEFT_PADDING * 2,
                TITLE_HEIGHT - TITLE_TOP_PADDING - TITLE_BOTTOM_PADDING,
                mActivityContext.getString(mResource.getTitle()), TITLE_TEXT_SIZE,
                TITLE_TEXT_COLOR,
                false);
        // horizontal alignment follows the locale's text direction, vertical alignment is 2
        if (Util.isLocaleRTL()) {
            mTitle.setAlign(3, 2);
        } else {
            mTitle.setAlign(1, 2);
        }
        mTitle.setTextFont(Util.getRobotoLightBOLDFont());
        mTitleGroup.addView(mTitle);
        mMenuWrapper.setTitle(mTitleGroup);

        // create list
        mList = new GLList(mActivityContext.getGLContext(),
                menuPadding.left,
                TITLE_HEIGHT + menuPadding.top,
                LIST_ITEM_WIDTH,
                SCREEN_HEIGHT - TITLE_HEIGHT - menuPadding.top - menuPadding.bottom);
        mList.setOverScrollEffect(false);
        mList.setScrollBarResource(R.drawable.tw_scrollbar_mtrl);
        mList.setScrollBarPadding(LIST_SCROLL_PADDING);
        // The adapter builds the list items lazily from mResource as the list asks for positions.
        mList.setAdapter(new MenuAdapter());
        mMenuWrapper.addView(mList);

        // Vertical space kept for the button row, e.g. bottom padding 20 + button height 40 + top
        // margin 10 = 70.
        int ButtonPadding = MENU_LIST_BOTTOM_PADDING+MENU_LIST_BOTTOM_BUTTON_HEIGHT+MENU_LIST_BOTTOM_BUTTON_TOP_MARGIN;
        mButonGroup = new GLViewGroup(mActivityContext.getGLContext(),
                menuPadding.left-(MENU_BUTTON_MARGIN*2),
                menuPadding.top-(MENU_BUTTON_MARGIN*4),
                LIST_ITEM_WIDTH,mMenuWrapper.getHeight()+ButtonPadding);
        String saveText = mActivityContext.getString(R.string.save);
        String cancelText = mActivityContext.getString(R.string.cancel);
        float mSaveTextWidth = Util.getStringWidth(saveText.toUpperCase(), MENU_LIST_BOTTOM_BUTTON_TEXT_SIZE, Util.getRobotoLightBOLDFont());
        float mCancelTextWidth = Util.getStringWidth(cancelText.toUpperCase(), MENU_LIST_BOTTOM_BUTTON_TEXT_SIZE, Util.getRobotoLightBOLDFont());
        // Left-to-right layout puts save at the right edge and cancel to its left. For example,
        // group width 540, right margin 20 and save text 60 give 460; left margin 16 and cancel
        // text 80 give 364. Only text widths are used here, although each button is wider by the
        // width padding.
        float mSaveButtonPosX = mButonGroup.getWidth() - MENU_LIST_BOTTOM_BUTTON_RIGHT_MARGIN - mSaveTextWidth;
        float mCancelButtonPosX = mSaveButtonPosX - MENU_LIST_BOTTOM_BUTTON_LEFT_MARGIN - mCancelTextWidth;
        // Right-to-left mirrors the order: save starts at the right-margin offset and cancel
        // follows it.
        if(Util.isLocaleRTL()){
            mSaveButtonPosX = MENU_LIST_BOTTOM_BUTTON_RIGHT_MARGIN;
            mCancelButtonPosX = mSaveButtonPosX + mSaveTextWidth + MENU_LIST_BOTTOM_BUTTON_LEFT_MARGIN;
        }
        // Both buttons sit ButtonPadding above the bottom of the button group, so the row hugs its
        // bottom edge.
        mSaveButton = new GLButton(mActivityContext.getGLContext(), mSaveButtonPosX,mButonGroup.getHeight()-ButtonPadding,
                MENU_LIST_BOTTOM_BUTTON_WIDTH_PADDING+ mSaveTextWidth, MENU_LIST_BOTTOM_BUTTON_HEIGHT,
                0, 0, 0,mRippleEffectColor,Bitmap.Config.RGB_565);
        mCancelButton = new GLButton(mActivityContext.getGLContext(), mCancelButtonPosX, mButonGroup.getHeight()-ButtonPadding,
                MENU_LIST_BOTTOM_BUTTON_WIDTH_PADDING+ mCancelTextWidth, MENU_LIST_BOTTOM_BUTTON_HEIGHT,
                0, 0, 0,mRippleEffectColor, Bitmap.Config.RGB_565);
        mSaveButton.setText(saveText.toUpperCase(), MENU_LIST_BOTTOM_BUTTON_TEXT_SIZE,
                MENU_LIST_BOTTOM_BUTTON_TEXT_COLOR, 0, false,true);
        mSaveButton.setTitle(saveText.toUpperCase());
        mSaveButton.setRotatable(false);
        mSaveButton.setForcedClipping(true);
        mSaveButton.setClickListener(this);
        mSaveButton.enableRippleEffect(false);
        mSaveButton.setNinePatchBackground(R.drawable.camera_show_btn_bg_popup);
        // Buttons start with no visible background; onShow decides the alpha each time the popup
        // appears.
        mSaveButton.setBackgroundAlpha(0);

        mCancelButton.setText(cancelText.toUpperCase(), MENU_LIST_BOTTOM_BUTTON_TEXT_SIZE,
                MENU_LIST_BOTTOM_BUTTON_TEXT_COLOR, 0, false,true);
        mCancelButton.setTitle(cancelText.toUpperCase());
        mCancelButton.setRotatable(false);
        mCancelButton.setForcedClipping(true);
        mCancelButton.setClickListener(this);
        mCancelButton.enableRippleEffect(false);
        mCancelButton.setNinePatchBackground(R.drawable.camera_show_btn_bg_popup);
        mCancelButton.setBackgroundAlpha(0);

        mButonGroup.addView(mCancelButton);
        mButonGroup.addView(mSaveButton);
        mMenuWrapper.addView(mButonGroup);

        //final property
        getMenuViewGroup().setInternalFocus(true);
        getMenuViewGroup().setRotatable(true);
        getMenuViewGroup().setCenterPivot(true);
        mOrientation = GLContext.getLastOrientation();
        getMenuViewGroup().setOrientation(mOrientation);
        getMenuViewGroup().setOrientationChangeListener(this);
        // Grows the frame by the button row, less one margin. For example, 1080 + 70 - 8 gives
        // 1142.
        mMenuWrapper.setHeight(mMenuWrapper.getHeight()+ButtonPadding-MENU_BUTTON_MARGIN);
        addView(mMenuWrapper);
        // Kept hidden until the menu is shown; animation events from this group drive
        // onAnimationEnd.
        getMenuViewGroup().setVisibility(4);
        getMenuViewGroup().setAnimationEventListener(this);
    }

    @Override
    protected void onShow() {
        // Button backgrounds are fully shown only when the device's button-highlight setting is
        // on, and fully transparent otherwise.
        if (Util.isButtonHighlightEnable(mActivityContext)) {
            mSaveButton.setBackgroundAlpha(1.0f);
            mCancelButton.setBackgroundAlpha(1.0f);
        }else{
            mSaveButton.setBackgroundAlpha(0);
            mCancelButton.setBackgroundAlpha(0);
        }
        // Placement is computed before super.onShow, so the group is already positioned when it
        // becomes visible.
        refreshMenuPosition();
        // Focus is not moved when touch exploration is on and no focus indicator is showing.
        if(mActivityContext.getGLContext() != null && (mActivityContext.getGLContext().isFocusIndicatorVisible() || !mActivityContext.getGLContext().isTouchExplorationEnabled())) {
            requestLastViewFocus();
        }
        super.onShow();
    }

    @Override
    protected void onHide() {
        // Hides the anchor with the popup; onAnimationEnd shows it again.
        if (mAnchor != null) {
            mAnchor.setVisibility(4);
        }
        super.onHide();
    }

    /**
     * Feeds the list: the item count and views come straight from mResource.
     */
    private class MenuAdapter implements GLAbsList.Adapter {

        public MenuAdapter() {
        }

        @Override
        public int getCount() {
            return mResource.getNumberOfItems();
        }

        @Override
        public GLView getView(int position, GLView oldview) {
            // A recycled view is returned untouched; a new item is built only when none is
            // supplied. If no command can be built for the entry, null is returned for that
            // position.
            GLView view = oldview;
            if (view == null) {
                MenuResourceBundle itemData = mResource.getItem(position);
                MenuCommand command =
                        CommandBuilder.buildCommand(itemData.getCommandId(), mActivityContext,
                                getParentViewGroup(), mMenuResourceDepot);
                if (command != null) {
                    // The command and the item get a z-order one above this popup's.
                    command.setZOrder(getZorder() + 1);
                    view = new CustomItem(mActivityContext, LIST_ITEM_WIDTH, LIST_ITEM_HEIGHT,
                            itemData, command,2);
                    ((CustomItem)view).setTouchListener(mList);
                    ((CustomItem)view).setKeyListener(mList);
                    ((CustomItem)view).setZOrder(getZorder() + 1);
                }
            }
            return view;
        }

        @Override
        public void reset() {
        }
    }

    @Override
    public boolean onAnimationStart(GLView view, Animation animation) {
        return false;
    }

    @Override
    public boolean onAnimationEnd(GLView view, Animation animation) {
        // The anchor is revealed with a fade-in only while the popup is still active, so an
        // animation that ends after closing does not show it.
        if (isActive() && mAnchor != null) {
            mAnchor.setVisibility(0);
            mAnchor.setAnimation(AnimationUtil.getAlphaOnAnimation());
        }
        return false;
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        // Every event is consumed (true is always returned), but the popup closes only on
        // ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mActivityContext.processBack();
        }
        return true;
    }

    @Override
    public void onPause() {
        // Backs out of the menu stack according to depth. With z-order 3, depth 2 gives one
        // processBack. With z-order 5, depth becomes 3 and gives two. At z-order 2 or below,
        // nothing is popped.
        int depth = getZorder() - 1;
        if (getZorder() > 4) {
            depth -= 1;
        }
        while (depth-- > 1) {
            mActivityContext.processBack();
        }
    }

    /**
     * With an anchor, the popup is placed just past the anchor's right edge for the current
     * orientation; without one, it is centred on the screen.
     */
    public void refreshMenuPosition() {
        float x = 0;
        float y = 0;
        if (mAnchor != null) {
            switch (mOrientation) {
                // Starts vertically centred, e.g. (1080 - 600 + 40) / 2 = 260. If that is below
                // the anchor's top (say 200, anchor height 100), it moves to 200 - 100 = 100. If
                // its bottom ends above the anchor's bottom, it is shifted down instead.
                case 0:
                    x = mAnchor.getCurrentLeft() + mAnchor.getWidth();
                    y = (float) (SCREEN_HEIGHT - getMenuViewGroup().getHeight()
                            + MENU_BOTTOM_PADDING) / 2;
                    if (y > mAnchor.getCurrentTop()) {
                        y = mAnchor.getCurrentTop() - mAnchor.getHeight();
                    } else if (y + getMenuViewGroup().getHeight() < mAnchor.getCurrentTop()
                            + mAnchor.getHeight()) {
                        y = mAnchor.getCurrentTop() + mAnchor.getHeight() * 2
                                - getMenuViewGroup().getHeight();
                    }
                    break;
                // Uses the group's height along x and its width along y, centring on the anchor.
                // If that runs above 0 or past SCREEN_HEIGHT, it falls back to screen centre.
                case 1:
                    x = mAnchor.getCurrentLeft() + mAnchor.getWidth()
                            + getMenuViewGroup().getHeight() - MENU_BOTTOM_PADDING;
                    y = mAnchor.getCurrentTop()
                            - ((float) (getMenuViewGroup().getWidth() - mAnchor.getHeight()) / 2);
                    if (y < 0 || y + getMenuViewGroup().getWidth() > SCREEN_HEIGHT) {
                        y = (float) (SCREEN_HEIGHT - getMenuViewGroup().getWidth()) / 2;
                    }
                    break;
                // Mirrors case 0. Here y is derived from SCREEN_HEIGHT plus the group height, and
                // is clamped against the anchor from the other side.
                case 2:
                    x = mAnchor.getCurrentLeft() + mAnchor.getWidth()
                            + getMenuViewGroup().getWidth();
                    y = (float) (SCREEN_HEIGHT + getMenuViewGroup().getHeight()
                            - MENU_BOTTOM_PADDING) / 2;
                    if (y < mAnchor.getCurrentTop() + mAnchor.getHeight()) {
                        y = mAnchor.getCurrentTop() + mAnchor.getHeight() * 2;
                    } else if (y - getMenuViewGroup().getHeight() > mAnchor.getCurrentTop()) {
                        y = y * 2 - mAnchor.getCurrentTop() - mAnchor.getHeight() * 2
                                - getMenuViewGroup().getHeight();
                    }
                    break;
                // Like case 1, but y is measured from below the anchor. The fallback is
                // (SCREEN_HEIGHT + width) / 2 when out of range.
                case 3:
                    x = mAnchor.getCurrentLeft() + mAnchor.getWidth();
                    y = mAnchor.getCurrentTop() + mAnchor.getHeight()
                            + ((float) (getMenuViewGroup().getWidth() - mAnchor.getHeight()) / 2);
                    if (y > SCREEN_HEIGHT || y - getMenuViewGroup().getWidth() < 0) {
                        y = (float) (SCREEN_HEIGHT + getMenuViewGroup().getWidth()) / 2;
                    }
                    break;
            }
            // Any orientation value outside 0 to 3 leaves x and y at 0.
            getMenuViewGroup().translateAbsolute(x, y);
        } else {
            getMenuViewGroup().translateAbsolute(
                    (float) (SCREEN_WIDTH - getMenuViewGroup().getWidth()) / 2,
                    (float) (SCREEN_HEIGHT - getMenuViewGroup().getHeight()) / 2);
        }
    }

    @Override
    public boolean onClick(GLView v) {
        // Returns true only when an active popup handled save or cancel; clicks while inactive, or
        // on other views, return false.
        boolean ret = false;

        if (isActive()) {
            if (v.equals(mSaveButton)) {
                if(mActivityContext != null) {
                    // Save broadcasts a settings change, writes the saved pro-mode custom settings
                    // back through saveProModeCustom, then closes like cancel.
                    mActivityContext.sendBroadcastChangeSettings(7205, -1);
                    mActivityContext.getCameraSettings().saveProModeCustom(mActivityContext.getCameraSettings().getSavedProModeCustom());
                    mActivityContext.processBack();
                }
                ret = true;
            } else if (v.equals(mCancelButton)) {
                if(mActivityContext != null) {
                    mActivityContext.processBack();
                }
                ret = true;
            }
        }

        return ret;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Only records the value; the popup is not moved until refreshMenuPosition next runs,
        // which onShow does.
        mOrientation = orientation;
    }

    /**
     * Focuses the button of the selected list item, if any item reports being selected.
     */
    public void requestLastViewFocus() {
        GLButton lastView;
        lastView = findLastSelectedView();
        if (lastView != null) {
            lastView.requestFocus();
        }
    }

    /**
     * Scans list children in order and returns the first selected item's button, or null when none
     * is selected or the list is empty. Every child is cast to CustomItem, matching what the
     * adapter creates.
     */
    private GLButton findLastSelectedView() {
        int size = mList.getSize();
        GLButton button = null;
        CustomItem item = null;

        for (int i = 0; i < size; i++) {
            item = (CustomItem) mList.get(i);
            if (item.getSelected()) {
                button = item.getButton();
                return button;
            }
        }

        return button;
    }
}
