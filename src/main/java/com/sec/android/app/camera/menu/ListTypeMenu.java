/*
 * Builds and runs a pop-up list menu for one command. The constructor looks up the command's
 * sub-commands and their resource sets, and init sizes every row from the widest and tallest label
 * text, then stacks a title group and a scrolling list inside a nine-patch wrapper. An inner
 * adapter turns each sub-command into a ListItem wired to a built MenuCommand. refreshMenuPosition
 * places the menu beside an anchor view or at a fixed screen spot; it runs on creation, on show
 * and on each orientation change, and reads mOrientation and the padding cached in init. Back,
 * some camera keys and touches released outside the menu hide it.
 */
package com.sec.android.app.camera.menu;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;

import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLList;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLTitleDecorator;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.ListItem;

import java.util.ArrayList;
import java.util.Locale;

public class ListTypeMenu extends AbstractMenu implements GLView.OrientationChangeListener {

    /**
     * Dimensions are read from resources once per instance and cast to whole pixels, which drops
     * any fraction.
     */
    private final int LIST_SCROLL_PADDING = (int) GLContext.getDimension(R.dimen.setting_menu_list_scroll_padding);
    private final int MENU_ANCHOR_PADDING = (int) GLContext
            .getDimension(R.dimen.listtypemenu_anchor_side_padding);
    private final int MENU_ANCHOR_LINE_PADDING = (int) GLContext
            .getDimension(R.dimen.listtypemenu_anchor_line_padding);
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    /**
     * The navigation area is left out of this height, so both the list height and the vertical
     * centring use only the remaining space.
     */
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();
    private final int MENU_POS_X = (int) GLContext.getDimension(R.dimen.listtypemenu_menu_pos_x);
    private final int MENU_POS_Y = (int) GLContext.getDimension(R.dimen.listtypemenu_menu_pos_y);
    private final int MENU_LEFT_MARGIN = (int) GLContext
            .getDimension(R.dimen.listtypemenu_menu_left_margin);
    private final int MENU_BOTTOM_PADDING = (int) GLContext
            .getDimension(R.dimen.listtypemenu_menu_bottom_padding);
    private final int TITLE_HEIGHT = (int) GLContext.getDimension(R.dimen.listtypemenu_title_height);
    private final int TITLE_LEFT_PADDING = (int) GLContext
            .getDimension(R.dimen.listtypemenu_title_left_padding);
    private final int TITLE_TOP_PADDING = (int) GLContext
            .getDimension(R.dimen.listtypemenu_title_top_padding);
    private final float TITLE_TEXT_FONT_SIZE = GLContext.getDimension(R.dimen.listtypemenu_title_text_size);
    private final int TITLE_TEXT_COLOR = GLContext.getColor(R.color.default_black_color);
    private final float LIST_ITEM_TEXT_FONT_SIZE = GLContext
            .getDimension(R.dimen.item_list_type_text_size);
    private final int LIST_ITEM_IMAGE_SIDE_MARGIN = (int) GLContext
            .getDimension(R.dimen.item_list_type_button_side_margin);
    private final int LIST_ITEM_TEXT_SIDE_MARGIN = (int) GLContext
            .getDimension(R.dimen.item_list_type_button_text_side_margin);
    private final int LIST_ITEM_IMAGE_WIDTH = (int) GLContext
            .getDimension(R.dimen.item_list_type_button_image_width);
    private final int LIST_ITEM_MIN_WIDTH = (int) GLContext
            .getDimension(R.dimen.listtypemenu_item_min_width);
    private final int LIST_ITEM_MIN_HEIGHT = (int) GLContext
            .getDimension(R.dimen.listtypemenu_item_height);
    private final int LIST_ITEM_MAX_WIDTH = (int) GLContext
            .getDimension(R.dimen.listtypemenu_item_max_width);

    private ArrayList<CommandId> mCommandIdList;
    private ArrayList<ResourceIdMap.ResourceIdSet> mResourceIdSetList;
    private ResourceIdMap.ResourceIdSet mMenuResourceIdSet;
    /**
     * Row size is set once in init and is shared by the wrapper, the title, the list and every
     * ListItem the adapter creates.
     */
    private float mItemWidth;
    private float mItemHeight;
    private GLList mList;
    private GLText mTitle;
    private GLViewGroup mTitleGroup;
    private GLTitleDecorator mMenuWrapper;

    /**
     * Paddings of the nine-patch wrapper are cached in init and used to offset the title, the list
     * and the anchored Y position.
     */
    private Rect menuPadding = null;

    /**
     * refreshMenuPosition handles the values 0 to 3. For any other value, an anchored menu moves
     * to X 0 and Y minus the top padding, and a non-anchored menu on a non-wide screen stays where
     * it is.
     */
    private int mOrientation;

    protected ListTypeMenu(CameraContext cameraContext, Engine engine, MenuManagerImpl listener, MenuManager.MenuId id,
            GLViewGroup parent, int pageId, int layoutDirection, boolean hasAnchor, CommandId commandId) {
        super(cameraContext, engine, listener, id, parent, pageId, hasAnchor, commandId);

        // These lookups must run before init, which reads all three. Their order sets the row
        // order, and one position indexes both this list and mResourceIdSetList.
        mCommandIdList = CommandIdMap.getSubCommandIdList(commandId);

        mMenuResourceIdSet = ResourceIdMap.get(commandId);
        mResourceIdSetList = ResourceIdMap.get(mCommandIdList);

        init();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is consumed here without reaching the superclass. Every other key returns whatever
        // the superclass reports.
        boolean handled = true;

        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            hideMenu();
            break;
        case KeyEvent.KEYCODE_CAMERA:
        case KeyEvent.KEYCODE_MEDIA_RECORD:
            // The menu hides only when the volume key setting is 0, but the key still goes on to
            // the superclass.
            if (mCameraContext.getCameraSettings().getVolumeKeyTo() == 0) {
                hideMenu();
            }
            // falls through to the default handling
        default:
            handled = super.onKeyUp(keyCode, event);
            break;
        }

        return handled;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // The orientation is stored before repositioning because refreshMenuPosition picks its
        // branch from mOrientation.
        mOrientation = orientation;
        refreshMenuPosition();
    }

    @Override
    protected boolean onActivityTouchEvent(MotionEvent event) {
        boolean consumedTouchEvent = false;

        // Only a release outside the menu's clip rect closes the menu. Down and move events, and
        // releases inside, return false so that other handlers can take them.
        if (event.getAction() == MotionEvent.ACTION_UP
                && !getMenuViewGroup().getClipRect().contains((int) event.getX(), (int) event.getY())) {
            hideMenu();
            consumedTouchEvent = true;
        }

        return consumedTouchEvent;
    }

    @Override
    protected void onHide() {
        if (mAnchor != null) {
            mAnchor.setVisibility(4);
        }
    }

    @Override
    protected void onHideAnimationEnd(Animation animation) {
    }

    @Override
    protected void onHideAnimationStart(Animation animation) {
    }

    @Override
    protected void onShow() {
        refreshMenuPosition();
    }

    @Override
    protected void onShowAnimationEnd(Animation animation) {
        mList.showScrollBar();

        if (mAnchor != null) {
            mAnchor.setVisibility(0);
            mAnchor.setAnimation(AnimationUtil.getAlphaOnAnimation());
        }

        // Focus moves to a row only when a GL context exists and either the focus indicator is
        // visible or touch exploration is off.
        if (mCameraContext.getGLContext() != null
                && (mCameraContext.getGLContext().isFocusIndicatorVisible() || !mCameraContext.getGLContext()
                        .isTouchExplorationEnabled())) {
            ListItem lastSelectedItem = findLastSelectedView();
            // An empty list gives null here, so no focus is requested.
            if (lastSelectedItem != null) {
                lastSelectedItem.requestFocus();
            }
        }
    }

    @Override
    protected void onShowAnimationStart(Animation animation) {
    }

    // Returns the first selected item, or the last item when none is selected.
    private ListItem findLastSelectedView() {
        ListItem result = null;
        int size = mList.getSize();
        for (int i = 0; i < size; i++) {
            // Each row is cast to ListItem, which relies on the rows coming from MenuAdapter.
            result = (ListItem) mList.get(i);
            if (result.getSelected()) {
                break;
            }
        }
        return result;
    }

    private void init() {
        // The font scale multiplies every text size below, so a larger user font widens and
        // heightens every row.
        float correctedFontSize = mCameraContext.getFontScale();

        // The width starts from the title text in the medium font plus padding on both sides. For
        // example, 100 px of text with 16 px padding gives 132.
        mItemWidth = Util.getStringWidth(GLContext.getString(mMenuResourceIdSet.getTitleId()), TITLE_TEXT_FONT_SIZE * correctedFontSize, Util.getRobotoMedium())
                + TITLE_LEFT_PADDING * 2;

        int listSize = mResourceIdSetList.size();
        for (int i = 0; i < listSize; i++) {

            ResourceIdMap.ResourceIdSet resourceIdSet = mResourceIdSetList.get(i);

            // A row's width is its label width plus two image margins, two text margins and two
            // image widths. The widest row wins.
            float itemWidth = Util.getStringWidth(GLContext.getString(resourceIdSet.getTitleId()), LIST_ITEM_TEXT_FONT_SIZE * correctedFontSize, Util.getRobotoRegular())
                    + LIST_ITEM_IMAGE_SIDE_MARGIN * 2 + LIST_ITEM_TEXT_SIDE_MARGIN * 2 + LIST_ITEM_IMAGE_WIDTH
                    * 2;
            if (mItemWidth < itemWidth) {
                mItemWidth = itemWidth;
            }

            // mItemHeight starts at zero and takes the tallest label.
            float itemHeight = Util.getStringHeight(GLContext.getString(resourceIdSet.getTitleId()), LIST_ITEM_TEXT_FONT_SIZE * correctedFontSize, Util.getRobotoRegular());
            if (mItemHeight < itemHeight) {
                mItemHeight = itemHeight;
            }
        }

        // The width is clamped to both bounds: with a minimum of 150 and a maximum of 300, 132
        // becomes 150 and 340 becomes 300. The height is only raised to its minimum.
        if (mItemWidth < LIST_ITEM_MIN_WIDTH) {
            mItemWidth = LIST_ITEM_MIN_WIDTH;
        } else if (mItemWidth > LIST_ITEM_MAX_WIDTH) {
            mItemWidth = LIST_ITEM_MAX_WIDTH;
        }

        if (mItemHeight < LIST_ITEM_MIN_HEIGHT) {
            mItemHeight = LIST_ITEM_MIN_HEIGHT;
        }

        // The wrapper starts at full usable screen height, and the list below fills what the title
        // and paddings leave.
        mMenuWrapper = new GLTitleDecorator(mCameraContext.getGLContext(), MENU_POS_X, MENU_POS_Y,
                mItemWidth, SCREEN_HEIGHT);

        mMenuWrapper.setNinePatchBackground(R.drawable.camera_dialog_bg);

        // The paddings are read after the background is set and before the title and list are
        // built, because both origins are offset by them.
        menuPadding = mMenuWrapper.getPaddings();

        mTitleGroup = new GLViewGroup(mCameraContext.getGLContext(), menuPadding.left, menuPadding.top,
                mItemWidth, TITLE_HEIGHT);

        String text = mCameraContext.getContext().getString(mMenuResourceIdSet.getTitleId()).toUpperCase(Locale.getDefault());

        // The title box is inset by the left padding on both sides and by the top padding, within
        // the shared row width.
        mTitle = new GLText(mCameraContext.getGLContext(), TITLE_LEFT_PADDING, TITLE_TOP_PADDING, mItemWidth
                - TITLE_LEFT_PADDING * 2, TITLE_HEIGHT - TITLE_TOP_PADDING, text, TITLE_TEXT_FONT_SIZE
                * correctedFontSize, TITLE_TEXT_COLOR, false);

        if (Util.isLocaleRTL()) {
            mTitle.setAlign(3, 1);
        } else {
            mTitle.setAlign(1, 1);
        }

        mTitle.setTextFont(Util.getRobotoCondensedBOLDFont());

        mTitleGroup.addView(mTitle);

        mMenuWrapper.setTitle(mTitleGroup);

        // The list sits under the title. Its height is the screen height minus the title and both
        // paddings: for example, 1800 - 120 - 20 - 20 = 1640.
        mList = new GLList(mCameraContext.getGLContext(), menuPadding.left, TITLE_HEIGHT + menuPadding.top,
                mItemWidth, SCREEN_HEIGHT - TITLE_HEIGHT - menuPadding.top - menuPadding.bottom);
        mList.setOverScrollEffect(false);
        mList.setScrollBarResource(R.drawable.tw_scrollbar_mtrl);
        mList.setScrollBarPadding(LIST_SCROLL_PADDING);
        mList.setAdapter(new MenuAdapter());

        mMenuWrapper.addView(mList);

        getMenuViewGroup().setInternalFocus(true);
        // The group is rotatable and registers this menu, so each orientation change reaches
        // onOrientationChanged. It starts from the last known orientation.
        getMenuViewGroup().setRotatable(true);
        mOrientation = GLContext.getLastOrientation();
        getMenuViewGroup().setOrientation(mOrientation);
        getMenuViewGroup().setOrientationChangeListener(this);
        getMenuViewGroup().setVisibility(4);

        // The bottom padding is added only after the wrapper and its children are built.
        mMenuWrapper.setHeight(mMenuWrapper.getHeight() + MENU_BOTTOM_PADDING);

        addView(mMenuWrapper);

        // The first placement runs after addView, using the group's final size.
        refreshMenuPosition();
    }

    private void refreshMenuPosition() {
        float destX = 0;
        float destY = 0;

        if (mAnchor != null) {
            // Place the menu next to the anchor and keep it inside the screen.
            switch (mOrientation) {
            case 0:
                // Case 0 centres the menu over the anchor and places it above the anchor. With
                // anchor left 500, anchor width 40 and menu width 300, destX = 500 - 130 = 370.
                // With anchor left 50, the result of -80 is clamped to MENU_ANCHOR_PADDING.
                destX = mAnchor.getCurrentLeft() - ((getMenuViewGroup().getWidth() - mAnchor.getWidth()) / 2.0F);
                destY = mAnchor.getCurrentTop() - getMenuViewGroup().getHeight() - MENU_ANCHOR_LINE_PADDING;

                if (destX < 0) {
                    destX = MENU_ANCHOR_PADDING;
                } else if (destX + getMenuViewGroup().getWidth() > SCREEN_WIDTH) {
                    destX = SCREEN_WIDTH - MENU_ANCHOR_PADDING - getMenuViewGroup().getWidth();
                }
                break;
            case 1:
                // Case 1 uses the menu's height where case 0 uses its width, both for centring and
                // for the right-edge clamp.
                destX = mAnchor.getCurrentLeft() - ((getMenuViewGroup().getHeight() - mAnchor.getWidth()) / 2.0F);
                destY = mAnchor.getCurrentTop() - MENU_ANCHOR_LINE_PADDING;

                if (destX < 0) {
                    destX = MENU_ANCHOR_PADDING;
                } else if (destX + getMenuViewGroup().getHeight() > SCREEN_WIDTH) {
                    destX = SCREEN_WIDTH - MENU_ANCHOR_PADDING - getMenuViewGroup().getHeight();
                }
                break;
            case 2:
                // In cases 2 and 3, destX is the anchor centre plus half the menu extent, so it
                // acts as the far edge. The clamps keep it within SCREEN_WIDTH and at least the
                // extent plus padding from zero.
                destX = mAnchor.getCurrentLeft() + ((getMenuViewGroup().getWidth() + mAnchor.getWidth()) / 2.0F);
                destY = mAnchor.getCurrentTop() - MENU_ANCHOR_LINE_PADDING;

                if (destX > SCREEN_WIDTH) {
                    destX = SCREEN_WIDTH - MENU_ANCHOR_PADDING;
                } else if (destX - getMenuViewGroup().getWidth() < 0) {
                    destX = MENU_ANCHOR_PADDING + getMenuViewGroup().getWidth();
                }
                break;
            case 3:
                destX = mAnchor.getCurrentLeft() + ((getMenuViewGroup().getHeight() + mAnchor.getWidth()) / 2.0F);
                destY = mAnchor.getCurrentTop() - getMenuViewGroup().getWidth() - MENU_ANCHOR_LINE_PADDING;

                if (destX > SCREEN_WIDTH) {
                    destX = SCREEN_WIDTH - MENU_ANCHOR_PADDING;
                } else if (destX - getMenuViewGroup().getHeight() < 0) {
                    destX = MENU_ANCHOR_PADDING + getMenuViewGroup().getHeight();
                }
                break;
            default:
                break;
            }

            // destY is moved up by the cached top padding before the absolute move.
            getMenuViewGroup().translateAbsolute(destX, destY - menuPadding.top);
        } else {
            // Without an anchor, wide-ratio screens centre the menu on both axes.
            if (Util.isDeviceScreenWideRatio()) {
                getMenuViewGroup().translateAbsolute((SCREEN_WIDTH - getMenuViewGroup().getWidth()) / 2.0F,
                        (SCREEN_HEIGHT - getMenuViewGroup().getHeight()) / 2.0F);
            } else {
                switch (mOrientation) {
                case 0:
                case 2:
                    getMenuViewGroup().translateAbsolute(MENU_LEFT_MARGIN,
                            (SCREEN_HEIGHT - getMenuViewGroup().getHeight()) / 2.0F);
                    break;
                case 1:
                case 3:
                    // For example, with margin 40, width 300 and height 500, X = 40 - (300 - 500)
                    // / 2 = 140, so the group moves right by half the height-width difference.
                    getMenuViewGroup().translateAbsolute(
                            MENU_LEFT_MARGIN
                                    - (getMenuViewGroup().getWidth() - getMenuViewGroup().getHeight()) / 2.0F,
                            (SCREEN_HEIGHT - getMenuViewGroup().getHeight()) / 2.0F);
                    break;
                default:
                    break;
                }
            }

        }
    }

    /**
     * The adapter holds no state of its own, so reset has nothing to clear.
     */
    private class MenuAdapter implements GLAbsList.Adapter {
        @Override
        public void reset() {
        }

        @Override
        public int getCount() {
            // The count comes from the resource sets, while getView indexes mCommandIdList at the
            // same position, so the two lists must match in length.
            return mResourceIdSetList.size();
        }

        @Override
        public GLView getView(int position, GLView convertedView) {
            // A non-null view is handed back unchanged, without rebinding it to this position.
            if (convertedView == null) {
                CommandId commandId = mCommandIdList.get(position);
                ResourceIdMap.ResourceIdSet resourceIdSet = mResourceIdSetList.get(position);
                MenuCommand command = CommandBuilder.buildCommand(commandId,
                        mCameraContext.getCommandReceiver());
                // The command is built before this check. A null command id leaves convertedView
                // null, and null is returned.
                if (commandId != null) {
                    convertedView = new ListItem(mCameraContext, 0, 0, mItemWidth, mItemHeight,
                            resourceIdSet, commandId, command);

                    ((ListItem) convertedView).setTouchListener(mList);
                    ((ListItem) convertedView).setKeyListener(mList);
                }
            }
            return convertedView;
        }
    }
}
