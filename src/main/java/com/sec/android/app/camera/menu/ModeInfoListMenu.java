/*
 * Builds a full-screen mode information menu: an action bar with a back button and a text label,
 * above a scrollable list of ModeInfoItem rows that the inner adapter creates lazily from the menu
 * resource. Clicks, key events and orientation changes all route through this class. The back
 * button or back key reopens the shooting mode menu, a row click fades this menu out, and a row
 * select hides it while clearing mNeedShowBaseMenu so onHideAnimationEnd skips restoring the base
 * menu. setNextFocus wires key focus between the back button, label and rows, first as items are
 * created and again on every orientation change. onShow plays staggered entry animations on the
 * rows around the visible range.
 */
package com.sec.android.app.camera.menu;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;

import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLList;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.EmptyCommand;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuBase;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.plugin.PlugInShootingModesLoader;
import com.sec.android.app.camera.plugin.PlugInShootingModesStorage;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.resourcedata.ModeMenuResourceBundle;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.SineOut33;
import com.sec.android.app.camera.widget.gl.ModeInfoItem;

import java.util.HashMap;

public class ModeInfoListMenu extends AbstractMenu implements GLView.OrientationChangeListener, GLView.ClickListener {
    private static final String TAG = "ModeInfoListMenu";
    private final MenuResourceBase mMenuResource;
    private final float SCREEN_WIDTH = (float) GLContext.getScreenWidthPixelsExceptNavigation();
    private final float SCREEN_HEIGHT = (float) GLContext.getScreenHeightPixels();
    private final float MODE_INFO_ACTION_BAR_ICON_SIZE = (float) GLContext
            .getDimension(R.dimen.mode_info_action_bar_icon_size);
    private final float MODE_INFO_ACTION_BAR_ICON_TOP_MARGIN = (float) GLContext
            .getDimension(R.dimen.mode_info_action_bar_icon_top_margin);
    private final float MODE_INFO_ACTION_BAR_ICON_LEFT_MARGIN = (float) GLContext
            .getDimension(R.dimen.mode_info_action_bar_icon_left_margin);
    /**
     * The bar cell is one icon plus one left margin wide, and one icon plus a top margin on each
     * side tall; with icon 24 and margins 16 that gives a 40 by 56 cell.
     */
    private final float MODE_INFO_ACTION_BAR_WIDTH = MODE_INFO_ACTION_BAR_ICON_SIZE
            + MODE_INFO_ACTION_BAR_ICON_LEFT_MARGIN;
    private final float MODE_INFO_ACTION_BAR_HEIGHT = MODE_INFO_ACTION_BAR_ICON_SIZE
            + (MODE_INFO_ACTION_BAR_ICON_TOP_MARGIN * 2);
    private final float MODE_INFO_ACTION_BAR_TEXT_SIZE = GLContext.getDimension(R.dimen.mode_info_action_bar_text_size);
    private final int MODE_INFO_ACTION_BAR_FONT_COLOR = GLContext.getColor(R.color.mode_item_title_color);
    private final float MODE_INFO_LIST_START_POS_Y = (float) GLContext.getDimension(R.dimen.mode_info_list_start_pos_y);
    private final float MODE_INFO_LIST_ITEM_HEIGHT = (float) GLContext.getDimension(R.dimen.mode_info_height);
    /**
     * This offset and the item offset below form each row's entry delay in onShow, as menu offset
     * plus item offset times the row's position in the animated range.
     */
    private final int MODE_INFO_MENU_START_OFFSET = GLContext
            .getInteger(R.integer.animation_duration_mode_info_menu_start_offset);
    private final int MODE_INFO_ITEM_START_OFFSET = GLContext
            .getInteger(R.integer.animation_duration_mode_info_item_start_offset);
    private final int MODE_INFO_ITEM_ANIMATION_DURATION = GLContext
            .getInteger(R.integer.animation_duration_mode_info_item_show);
    private MenuAdapter mAdapter = null;
    private final GLButton mBackButton;
    private GLList mList;
    private GLText mInfoText;
    /**
     * Starts from the last global orientation; it picks the resize branch, the swallowed keys on
     * the back button and the focus directions in setNextFocus.
     */
    private int mOrientation = 0;
    /**
     * Reset to true by each onShow and set false by a row select, so a select-driven hide does not
     * reshow the base menu in onHideAnimationEnd.
     */
    private boolean mNeedShowBaseMenu = true;
    /**
     * Restored as the analytics screen id when a row click closes this menu.
     */
    private String mPreviousScreenId;
    private final GLViewGroup mListMenuGroup;
    private GLViewGroup mInfoButtonGroup;

    protected ModeInfoListMenu(CameraContext cameraContext, Engine engine, MenuManagerImpl manager, int type,
            GLViewGroup parent, MenuResourceBase resource, MenuResourceDepot resourceDepot, int drawingMode) {
        super(cameraContext, engine, manager, type, parent, 0, 0,
                GLContext.getScreenWidthPixels(), GLContext.getScreenHeightPixels(), resourceDepot,
                drawingMode, false);

        mMenuResource = resource;
        mOrientation = GLContext.getLastOrientation();

        getMenuViewGroup().setVisibility(4);

        String infoString = mCameraContext.getContext().getString(R.string.info).toUpperCase();
        // Measured with the same bold font and font-scaled size that mInfoText uses below, so the
        // group offsets and the text box width match the label's rendered width.
        float infoTextSize = Util.getStringWidth(infoString, MODE_INFO_ACTION_BAR_TEXT_SIZE * mCameraContext.getCameraSettings().getFontScale(),Util.getRobotoCondensedBOLDFont());

        // Left-top positions of the action bar for orientations 1, 2 and 3
        if(Util.isLocaleRTL()){
            // In right-to-left layouts the group starts so that its bar and label end at the right
            // screen edge: with screen width 1080, bar width 40 and label width 60, x is 980.
            mInfoButtonGroup = new GLViewGroup(mCameraContext.getGLContext(), SCREEN_WIDTH-MODE_INFO_ACTION_BAR_WIDTH-infoTextSize, 0);
            mInfoButtonGroup.setLeftTop(1, SCREEN_WIDTH, SCREEN_HEIGHT-MODE_INFO_ACTION_BAR_WIDTH-infoTextSize);
            mInfoButtonGroup.setLeftTop(2, MODE_INFO_ACTION_BAR_WIDTH+infoTextSize, SCREEN_HEIGHT);
            mInfoButtonGroup.setLeftTop(3, 0, MODE_INFO_ACTION_BAR_WIDTH+infoTextSize);
        }else{
            mInfoButtonGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, 0);
            mInfoButtonGroup.setLeftTop(1, SCREEN_WIDTH, 0);
            mInfoButtonGroup.setLeftTop(2, SCREEN_WIDTH, SCREEN_HEIGHT);
            mInfoButtonGroup.setLeftTop(3, 0, SCREEN_HEIGHT);
        }
        // The fade-in uses the menubar duration and offset; onShow starts it through
        // startAnimation.
        mInfoButtonGroup.setRotatable(true);
        mInfoButtonGroup.setAnimation(AnimationUtil.getAlphaOnAnimation(
                                GLContext.getInteger(R.integer.animation_duration_mode_info_menubar_show),
                                GLContext.getInteger(R.integer.animation_duration_mode_info_menubar_start_offset),
                                new LinearInterpolator()));

        // The button box sits centred in the bar cell, at half the left margin across and one top
        // margin down; setResourceOffset then shifts the drawable by the margins inside the box.
        mBackButton = new GLButton(mCameraContext.getGLContext(),
                (MODE_INFO_ACTION_BAR_WIDTH - MODE_INFO_ACTION_BAR_ICON_SIZE) / 2f,
                (MODE_INFO_ACTION_BAR_HEIGHT - MODE_INFO_ACTION_BAR_ICON_SIZE) / 2f,
                MODE_INFO_ACTION_BAR_ICON_SIZE,
                MODE_INFO_ACTION_BAR_ICON_SIZE,
                 R.drawable.tw_ic_ab_back_mtrl, 0, 0, 0);
        mBackButton.setTitle(mCameraContext.getContext().getString(R.string.navigate_up));
        mBackButton.setClickListener(this);
        mBackButton.setResourceOffset(MODE_INFO_ACTION_BAR_ICON_LEFT_MARGIN,
                MODE_INFO_ACTION_BAR_ICON_TOP_MARGIN);
        mBackButton.setKeyListener(new GLView.KeyListener() {
            @Override
            public boolean onKeyDown(GLView view, KeyEvent event) {
                // Returning true consumes the key. Only DPAD_DOWN in orientation 2 and DPAD_LEFT in
                // orientation 3 are swallowed on the back button, and all other keys pass on.
                switch (mOrientation) {
                    case 2:
                        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                            return true;
                        }
                        break;
                    case 3:
                        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                            return true;
                        }
                        break;
                    default:
                        break;
                }

                return false;
            }

            @Override
            public boolean onKeyUp(GLView view, KeyEvent event) {
                return false;
            }
        });
        // The label box begins just after the back button cell and spans exactly the measured
        // label width and the bar height.
        mInfoText = new GLText(mCameraContext.getGLContext(),
                MODE_INFO_ACTION_BAR_WIDTH, 0, infoTextSize, MODE_INFO_ACTION_BAR_HEIGHT,
                infoString,
                MODE_INFO_ACTION_BAR_TEXT_SIZE * mCameraContext.getCameraSettings().getFontScale(), MODE_INFO_ACTION_BAR_FONT_COLOR, false);
        mInfoText.setTextFont(Util.getRobotoCondensedBOLDFont());
        mInfoText.setAlign(2, 2);
        mInfoText.setTitle(infoString);
        mInfoText.setRotatable(false);

        mInfoButtonGroup.addView(mInfoText);
        mInfoButtonGroup.addView(mBackButton);
        // Moving the label left by the bar width and the button right by the label width swaps
        // their order for right-to-left layouts, putting the button at the far edge; the button is
        // then given orientation 2 around its centre.
        if(Util.isLocaleRTL()){
            mInfoText.moveBaseLayoutAbsolute(-MODE_INFO_ACTION_BAR_WIDTH, 0);
            mBackButton.moveBaseLayoutAbsolute(infoTextSize, 0);
            mBackButton.setCenterPivot(true);
            mBackButton.setOrientation(2);
        }

        addView(mInfoButtonGroup);

        // The adapter has to exist before setAdapter below; it reads mMenuResource, which is
        // already assigned.
        mAdapter = new MenuAdapter();

        // The list starts below the action bar at the configured start position.
        mList = new GLList(cameraContext.getGLContext(), 0, MODE_INFO_LIST_START_POS_Y, SCREEN_WIDTH,
                SCREEN_HEIGHT);
        mList.setScrollBarResource(
                R.drawable.tw_scrollbar_mtrl, GLContext.getColor(R.color.scrollbar_color));
        mList.setScrollBarAlpha(0.5f);
        mList.setAdapter(mAdapter);

        mListMenuGroup = new GLViewGroup(cameraContext.getGLContext());
        mListMenuGroup.setRotatable(true);

        // These corners match those of the left-to-right action bar group, so the list and bar
        // turn together.
        mListMenuGroup.setLeftTop(3, 0, SCREEN_HEIGHT);
        mListMenuGroup.setLeftTop(2, SCREEN_WIDTH, SCREEN_HEIGHT);
        mListMenuGroup.setLeftTop(1, SCREEN_WIDTH, 0);
        mListMenuGroup.setOrientation(mOrientation);

        // This menu receives the list group's orientation changes, which resize the list and
        // relink focus.
        mListMenuGroup.setOrientationChangeListener(this);
        mListMenuGroup.setInternalFocus(true);

        mListMenuGroup.addView(mList);
        // Orientations 0 and 2 keep screen width by height, while 1 and 3 swap them, and the list
        // loses the start offset in its height; on a 1080 by 2220 screen with offset 200,
        // orientation 1 gives a 2220 by 880 list. onOrientationChanged repeats this rule, so both
        // places must change together.
        if (mOrientation == 0 || mOrientation == 2) {
            mList.setSize(SCREEN_WIDTH, SCREEN_HEIGHT - MODE_INFO_LIST_START_POS_Y);
            mListMenuGroup.setSize(SCREEN_WIDTH, SCREEN_HEIGHT);
        } else {
            mList.setSize(SCREEN_HEIGHT, SCREEN_WIDTH - MODE_INFO_LIST_START_POS_Y);
            mListMenuGroup.setSize(SCREEN_HEIGHT, SCREEN_WIDTH);
        }

        addView(mListMenuGroup);
        // No default hide animation; a row click sets a one-time fade, and a row select sets a
        // regular one.
        setHideAnimation(null);
    }

    @Override
    public void clear() {
        // Emptying the adapter's item cache before the base clear means later getView calls build
        // fresh items instead of reusing old ones.
        mAdapter.reset();
        super.clear();
    }

    @Override
    public boolean onClick(GLView view) {
        // Every click is ignored while the menu animation is still running, and false is returned.
        if (!isAnimationFinished()) {
            SemLog.secV(TAG, "return.. Mode info animation is running..");
            return false;
        } else if (view.equals(mBackButton)) {
            SamsungAnalyticsLogUtil.sendSALog("1251");
            showShootingModeMenu();
            return true;
        } else {
            SamsungAnalyticsLogUtil.sendSALog("1271");
            setOneTimeHideAnimation(
                    AnimationUtil.getAlphaOffAnimation(GLContext
                            .getInteger(R.integer.animation_duration_mode_menu_select_hide)));
            hideMenu();

            SamsungAnalyticsLogUtil.setSAScreenId(mPreviousScreenId);

            Animation blackOverlayAnim = new AlphaAnimation(0.5f, 0.0f);
            blackOverlayAnim.setDuration(
                    GLContext.getInteger(R.integer.animation_duration_mode_menu_select_hide));
            mMenuManager.getVisualInteractionProvider().hideBlackOverlayWithAnimation(blackOverlayAnim);
        }

        return false;
    }

    /**
     * Volume, camera, enter and record key downs are consumed with true; everything else, back
     * included, goes to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_MEDIA_RECORD:
                // just consume the events
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // A repeated orientation value does nothing; otherwise the list is hidden, resized, its
        // last divider updated and focus relinked, then shown again.
        if(mOrientation!=orientation){
            mOrientation = orientation;
            mList.setVisibility(4);
            if (mOrientation == 0 || mOrientation == 2) {
                mList.setSize(SCREEN_WIDTH, SCREEN_HEIGHT - MODE_INFO_LIST_START_POS_Y);
                mListMenuGroup.setSize(SCREEN_WIDTH, SCREEN_HEIGHT);
            } else {
                mList.setSize(SCREEN_HEIGHT, SCREEN_WIDTH - MODE_INFO_LIST_START_POS_Y);
                mListMenuGroup.setSize(SCREEN_HEIGHT, SCREEN_WIDTH);
            }
            // The last row shows its divider only when the whole list fits, and hides it when the
            // list scrolls.
            ModeInfoItem lastItem = ((ModeInfoItem) mList.get(mList.getSize() - 1));
            if (mList.isScrollable()) {
                lastItem.setDividerVisibility(4);
            } else {
                lastItem.setDividerVisibility(0);
            }
            // Every row is relinked in order with its predecessor, because the directional links
            // depend on the new orientation.
            for (int i = 0; i < mList.getSize(); i++) {
                ModeInfoItem modeInfo = (ModeInfoItem) mList.get(i);
                setNextFocus(modeInfo, i, i == 0 ? null : (ModeInfoItem) mList.get(i - 1));
            }
            mList.setVisibility(0);
        }
    }

    /**
     * Redraws the list without rebuilding any item.
     */
    public void refreshModeInfoMenu() {
        mList.invalidate();
    }

    public void setPreviousScreenId(String screenId) {
        mPreviousScreenId = screenId;
    }

    /**
     * Returns true for every activity touch event while this menu handles input.
     */
    @Override
    protected boolean onActivityTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    protected void onHide() {
        // The menu id to hide is chosen by the same facing and dual-front test as
        // showShootingModeMenu, so hide and show address the same menu.
        if(mCameraContext.getCameraSettings().getCameraFacing()== 1 && !mCameraContext.getCameraSettings().isDualFrontCamera()){
            mMenuManager.hideMenu(100);
        }else{
            mMenuManager.hideMenu(2);
        }
    }

    @Override
    protected void onHideAnimationEnd(Animation animation) {
        // Only a hide not caused by a row select brings back the base menu view and its shortcut;
        // the select listener shows the shortcut itself.
        if (mNeedShowBaseMenu) {
            mMenuManager.getBaseMenuController().showView(-1);
            mMenuManager.getBaseMenuController().showShortcut();
        }
    }

    @Override
    protected void onHideAnimationStart(Animation animation) {
    }

    /**
     * Like onKeyDown, but the back key's release reopens the shooting mode menu instead of going
     * to the base class.
     */
    @Override
    protected boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_MEDIA_RECORD:
                // just consume the events
                break;
            case KeyEvent.KEYCODE_BACK:
                showShootingModeMenu();
                break;
            default:
                ret = super.onKeyUp(keyCode, event);
        }

        return ret;
    }

    @Override
    protected void onShow() {
        SemLog.secV(TAG, "onShow");
        // Entry animations run only when the menu is not already active. An empty list logs and
        // returns early, which also skips the divider, analytics and flag updates at the end.
        if(!isActive()){
            if (mList.getSize() == 0) {
                SemLog.secE(TAG, "mode info size is zero.");
                return;
            }
            // Starts the action bar fade, then focuses the first fully visible row.
            mInfoButtonGroup.startAnimation();
            ((ModeInfoItem)mList.get(mList.getFirstFullyVisibleViewIndex())).requestFocus();
            // The animated range widens by one row on each side when possible. With first 2, last
            // 5 and 10 rows, rows 1 to 6 animate with positions 0 to 5. A last index of 0 is
            // treated as the whole list.
            int firstIndex = mList.getFirstFullyVisibleViewIndex();
            if (firstIndex != 0) {
                firstIndex--;
            }
            int endIndex = mList.getLastFullyVisibleViewIndex();
            if (endIndex == 0) {
                endIndex = mList.getSize() - 1;
            } else if (endIndex != mList.getSize() - 1) {
                endIndex = endIndex + 1;
            }

            int itemIndex = 0;
            for (int i = firstIndex; i <= endIndex; i++) {
                ModeInfoItem item = (ModeInfoItem) mList.get(i);
                AnimationSet animSet = new AnimationSet(false);
                animSet.setFillAfter(true);

                // Each later row in the range starts one item offset after the previous one, so
                // the rows cascade in.
                int offset = MODE_INFO_MENU_START_OFFSET + (MODE_INFO_ITEM_START_OFFSET * itemIndex);
                itemIndex++;

                // Each row slides up from a quarter of its height below its place, with an eased
                // curve, and fades in over the same duration and delay; fill-after keeps the final
                // state.
                Animation translate = AnimationUtil.getTranslationAnimation(
                        0, 0, item.getHeight() / 4f, 0, item, (int)SCREEN_WIDTH, (int)SCREEN_HEIGHT,
                        new SineOut33(), MODE_INFO_ITEM_ANIMATION_DURATION);
                translate.setStartOffset(offset);
                translate.setFillAfter(true);
                animSet.addAnimation(translate);

                animSet.addAnimation(AnimationUtil.getAlphaOnAnimation(
                        MODE_INFO_ITEM_ANIMATION_DURATION,offset,new LinearInterpolator()));
                item.setAnimation(animSet);
                item.startAnimation();
            }
        }

        // When the list scrolls, the scroll bar is shown and the last row's divider is hidden;
        // otherwise the divider stays visible.
        ModeInfoItem lastItem = ((ModeInfoItem) mList.get(mList.getSize() - 1));
        if (mList.isScrollable()) {
            mList.showScrollBar();
            lastItem.setDividerVisibility(4);
        } else {
            lastItem.setDividerVisibility(0);
        }

        // Re-arms the base-menu restore for the next hide and sets this screen's analytics id.
        mNeedShowBaseMenu = true;
        SamsungAnalyticsLogUtil.setSAScreenId("124");
    }

    @Override
    protected void onShowAnimationEnd(Animation animation) {
    }

    @Override
    protected void onShowAnimationStart(Animation animation) {
    }

    /**
     * Builds rows on demand: a view passed back by the list is returned unchanged, and new rows
     * are cached by bundle. preItem holds the last row created, so each new row can be
     * focus-linked after it.
     */
    private class MenuAdapter implements GLAbsList.Adapter {
        private final HashMap<MenuResourceBundle, ModeInfoItem> mItemList = new HashMap<MenuResourceBundle, ModeInfoItem>();
        private ModeInfoItem preItem;

        @Override
        public int getCount() {
            return mMenuResource.getNumberOfItems();
        }

        @Override
        public GLView getView(int index, GLView view) {

            if (view == null) {
                ModeMenuResourceBundle bundle = (ModeMenuResourceBundle) mMenuResource.getItem(index);
                // Bundles with command id 116 get no view, before any lookup or command is built.
                if (bundle.getCommandId() == 116) {
                    return null;
                }
                GLView itemView = mItemList.get(bundle);
                // The plugin entry is looked up by command id and name. Separated modes, preloaded
                // or not, build their command from the activity name; all others use the mode
                // title.
                PlugInShootingModesStorage.PlugInShootingMode pluginInfo = PlugInShootingModesStorage.getShootingMode(bundle.getCommandId(),
                        bundle.getName());
                MenuCommand command;
                if (!PlugInShootingModesLoader.isSeparatedShootingMode(bundle.getCommandId())
                        && !PlugInShootingModesLoader.isSeparatedAndPreloadedShootingMode(bundle.getCommandId())) {
                    command = CommandBuilder.buildCommandWithSub(pluginInfo.modeTitle, bundle.getCommandId(),
                            mCameraContext.getCommandReceiver());
                } else {
                    command = CommandBuilder.buildCommandWithSub(pluginInfo.activityName, bundle.getCommandId(),
                            mCameraContext.getCommandReceiver());
                }

                // A new row is made only for an uncached bundle with a real command; a null or
                // EmptyCommand leaves itemView null. A cached bundle returns its row without
                // relinking focus.
                if (itemView == null) {
                    if (command != null && !(command instanceof EmptyCommand)) {
                        ModeInfoItem item = new ModeInfoItem(mCameraContext,
                                0, 0, SCREEN_WIDTH, MODE_INFO_LIST_ITEM_HEIGHT,
                                bundle, command);
                        itemView = item;

                        // Touch and focus events go to the list for scrolling, and clicks go to
                        // this menu's onClick.
                        item.setTouchListener(mList);
                        item.setFocusListener(mList);
                        item.setClickListener(ModeInfoListMenu.this);
                        item.setSelectListener(new ModeInfoItem.SelectListener() {
                            @Override
                            public void onSelect(GLView item) {
                                // Selecting a mode hides this menu with a regular fade and fades
                                // the overlay. The shortcut is shown here, because the cleared
                                // flag stops onHideAnimationEnd from doing it.
                                mNeedShowBaseMenu = false;

                                setHideAnimation(AnimationUtil.getAlphaOffAnimation());

                                Animation blackOverlayAnim = new AlphaAnimation(0.5f, 0.0f);
                                blackOverlayAnim.setDuration(GLContext
                                        .getInteger(R.integer.animation_duration_mode_menu_select_hide));
                                mMenuManager.getVisualInteractionProvider()
                                        .hideBlackOverlayWithAnimation(blackOverlayAnim);

                                mMenuManager.getBaseMenuController().showShortcut();
                                hideMenu();
                                SamsungAnalyticsLogUtil.sendSALog("1271");
                            }
                        });

                        // The row is cached, linked after the previously created row, and then
                        // becomes the predecessor for the next one.
                        mItemList.put(bundle, item);
                        setNextFocus(item, index, preItem);
                        preItem = item;
                    }
                }
                return itemView;
            }
            return view;
        }

        @Override
        public void reset() {
            mItemList.clear();
        }
    }

    /**
     * First clears the row's and its button's links. The forward chain runs from the label to the
     * first button, then from each button to its description and from each description to the next
     * button, with the last description leading back to the back button. The directional links
     * below follow the list direction.
     */
    private void setNextFocus(ModeInfoItem modeInfoItem, int index, ModeInfoItem preItem) {
        GLView button = modeInfoItem.getButton();
        GLView description = modeInfoItem.getDescription();
        modeInfoItem.resetNextFocusId();
        button.resetNextFocusId();

        if (index == 0) {
            mBackButton.resetNextFocusId();
            mInfoText.setNextFocusForwardId(button.getId());
        }

        description.setNextFocusForwardId(mBackButton.getId());
        button.setNextFocusForwardId(description.getId());

        if (preItem != null && preItem.getDescription() != null) {
            preItem.getDescription().setNextFocusForwardId(button.getId());
        }
        // Directional focus follows the list direction of the current orientation
        switch (mOrientation) {
            // The list runs downward: down from the back button reaches the first row and down
            // moves between rows. Left and right on a row reach its button, and every direction
            // from the button returns to the row.
            case 0:
                if (index == 0) {
                    mBackButton.setNextFocusDownView(modeInfoItem);
                    modeInfoItem.setNextFocusUpView(mBackButton);
                }
                if (preItem != null) {
                    preItem.setNextFocusDownView(modeInfoItem);
                    modeInfoItem.setNextFocusUpView(preItem);
                }
                modeInfoItem.setNextFocusLeftView(button);
                modeInfoItem.setNextFocusRightView(button);

                button.setNextFocusLeftView(modeInfoItem);
                button.setNextFocusRightView(modeInfoItem);
                button.setNextFocusUpView(modeInfoItem);
                button.setNextFocusDownView(modeInfoItem);
                break;
            // Same pattern, with the list direction mapped to left and the row-to-button moves
            // mapped to up and down.
            case 1:
                if (index == 0) {
                    mBackButton.setNextFocusLeftView(modeInfoItem);
                    modeInfoItem.setNextFocusRightView(mBackButton);
                }
                if (preItem != null) {
                    preItem.setNextFocusLeftView(modeInfoItem);
                    modeInfoItem.setNextFocusRightView(preItem);
                }
                modeInfoItem.setNextFocusDownView(button);
                modeInfoItem.setNextFocusUpView(button);

                button.setNextFocusLeftView(modeInfoItem);
                button.setNextFocusRightView(modeInfoItem);
                button.setNextFocusUpView(modeInfoItem);
                button.setNextFocusDownView(modeInfoItem);
                break;
            // The list direction is up; left and right move between a row and its button.
            case 2:
                if (index == 0) {
                    mBackButton.setNextFocusUpView(modeInfoItem);
                    modeInfoItem.setNextFocusDownView(mBackButton);
                }
                if (preItem != null) {
                    preItem.setNextFocusUpView(modeInfoItem);
                    modeInfoItem.setNextFocusDownView(preItem);
                }
                modeInfoItem.setNextFocusRightView(button);
                modeInfoItem.setNextFocusLeftView(button);
                button.setNextFocusLeftView(modeInfoItem);
                button.setNextFocusRightView(modeInfoItem);
                button.setNextFocusUpView(modeInfoItem);
                button.setNextFocusDownView(modeInfoItem);
                break;
            // The list direction is right; up and down move between a row and its button.
            case 3:
                if (index == 0) {
                    mBackButton.setNextFocusRightView(modeInfoItem);
                    modeInfoItem.setNextFocusLeftView(mBackButton);
                }
                if (preItem != null) {
                    preItem.setNextFocusRightView(modeInfoItem);
                    modeInfoItem.setNextFocusLeftView(preItem);
                }
                modeInfoItem.setNextFocusUpView(button);
                modeInfoItem.setNextFocusDownView(button);

                button.setNextFocusLeftView(modeInfoItem);
                button.setNextFocusRightView(modeInfoItem);
                button.setNextFocusUpView(modeInfoItem);
                button.setNextFocusDownView(modeInfoItem);
                break;
        }
    }

    /**
     * Clearing both hide animations makes this menu vanish without its own fade, while the target
     * menu gets a one-time alpha-on animation that fills after. The target id uses the same facing
     * test as onHide.
     */
    private void showShootingModeMenu() {
        setOneTimeHideAnimation(null);
        setHideAnimation(null);

        Animation animation = AnimationUtil.getAlphaOnAnimation();
        animation.setFillAfter(true);
        if(mCameraContext.getCameraSettings().getCameraFacing()== 1 && !mCameraContext.getCameraSettings().isDualFrontCamera()){
            MenuBase menuBase = mMenuManager.getMenu(100);
            menuBase.setOneTimeShowAnimation(animation);
            mMenuManager.showMenu(100);
        }else{
            MenuBase menuBase = mMenuManager.getMenu(2);
            menuBase.setOneTimeShowAnimation(animation);
            mMenuManager.showMenu(2);
        }
    }
}
