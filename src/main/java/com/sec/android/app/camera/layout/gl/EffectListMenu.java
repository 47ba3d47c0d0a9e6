/*
 * Shows a sliding, scrollable one-column list of effect thumbnails, plus handlers for an
 * effect-manager button and an effect-downloader button identified by view tags. An inner adapter
 * builds the rows lazily, turning each resource entry into a command-backed Item or an empty
 * placeholder button. Built items are cached in a SparseArray keyed by command id, which the
 * background-highlight, selection and focus helpers all read. Showing the menu refreshes the list,
 * centres it vertically, highlights the current effect and restores focus. The end of the show
 * animation reveals the scrollbar and the anchor.
 */
package com.sec.android.app.camera.layout.gl;

import android.util.SparseArray;
import android.util.secutil.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.command.menucommand.MenuCommand;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.Item;
import com.sec.android.app.camera.widget.gl.ItemEffectThumbnailButton;
import com.sec.android.app.camera.widget.gl.ItemEmptyThumbnailButton;
import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLList;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;

public class EffectListMenu extends MenuBase implements GLView.AnimationEventListener {

    private static final String TAG = "EffectListMenu";

    /**
     * Screen size is read once, at class load, from dimension resources; it is used only to derive
     * the space to the right of the list.
     */
    private static final int SCREEN_WIDTH = (int) GLContext.getDimension(R.dimen.screen_width);
    private static final int SCREEN_HEIGHT = (int) GLContext.getDimension(R.dimen.screen_height);

    // MENU
    private static final int EFFECT_MENU_WIDTH = (int) GLContext.getDimension(R.dimen.effectlist_menu_width);
    private static final int EFFECT_MENU_HEIGHT = (int) GLContext
            .getDimension(R.dimen.effectlist_menu_height);

    private static final int EFFECT_MENU_POS_X = (int) GLContext
            .getDimension(R.dimen.effectlist_menu_pos_x);
    private static final int EFFECT_MENU_POS_Y = (int) GLContext
            .getDimension(R.dimen.effectlist_menu_pos_y);

    private static final int EFFECT_ITEM_WIDTH = (int) GLContext
            .getDimension(R.dimen.effectlist_menu_item_width);
    private static final int EFFECT_ITEM_HEIGHT = (int) GLContext
            .getDimension(R.dimen.effectlist_menu_item_height);
    private static final int EFFECT_LINE_THICKNESS = (int) GLContext
            .getDimension(R.dimen.effectlist_line_thickness);
    private static final int EFFECT_MENU_SCROLLBAR_PADDING = (int) GLContext
            .getDimension(R.dimen.effectlist_scrollbar_padding);

    private static final int EFFECT_BUTTON_WIDTH = (int) GLContext.getDimension(R.dimen.effect_manager_button_width);
    private static final int EFFECT_BUTTON_HEIGHT = (int) GLContext.getDimension(R.dimen.effect_manager_button_height);
    private static final int EFFECT_BUTTON_TEXT_WIDTH = (int) GLContext.getDimension(R.dimen.effect_button_text_width);
    private static final int EFFECT_BUTTON_TEXT_HEIGHT = (int) GLContext.getDimension(R.dimen.effect_button_text_height);

    /**
     * For example, with screen width 1000, list x 100 and list width 700, the right margin is 200;
     * a 120-wide button then gets a landscape side margin of (200 - 120) / 2 = 40, which centres
     * it in that space.
     */
    private static final int EFFECT_MENU_RIGHT_MARGIN = SCREEN_WIDTH - (EFFECT_MENU_POS_X + EFFECT_MENU_WIDTH);
    private static final int EFFECT_BUTTON_SIDE_MARGIN_LAND = (EFFECT_MENU_RIGHT_MARGIN - EFFECT_BUTTON_WIDTH) / 2;
    private static final int EFFECT_BUTTON_SIDE_MARGIN_PORTRAIT = (EFFECT_MENU_RIGHT_MARGIN - EFFECT_BUTTON_WIDTH - EFFECT_BUTTON_TEXT_HEIGHT) / 2;

    /**
     * The manager button sits just past the list's right edge plus the side margin, with its label
     * directly under it; the downloader button is stacked below that label plus a bottom margin,
     * and its label sits under it.
     */
    private static final int EFFECT_MANAGER_BUTTON_POS_X = EFFECT_MENU_WIDTH + EFFECT_BUTTON_SIDE_MARGIN_LAND;
    private static final int EFFECT_MANAGER_BUTTON_POS_Y = (int) GLContext.getDimension(R.dimen.effect_manager_button_top_margin);
    private static final int EFFECT_MANAGER_TEXT_POS_Y = EFFECT_MANAGER_BUTTON_POS_Y + EFFECT_BUTTON_HEIGHT;

    private static final int EFFECT_DOWNLOADER_BUTTON_POS_X = EFFECT_MANAGER_BUTTON_POS_X;
    private static final int EFFECT_DOWNLOADER_BUTTON_POS_Y = EFFECT_MANAGER_TEXT_POS_Y + EFFECT_BUTTON_TEXT_HEIGHT + (int) GLContext.getDimension(R.dimen.effect_manager_button_bottom_margin);
    private static final int EFFECT_DOWNLOADER_TEXT_POS_Y = EFFECT_DOWNLOADER_BUTTON_POS_Y + EFFECT_BUTTON_HEIGHT;

    private static final float EFFECT_TEXT_SIZE = GLContext.getInteger(R.integer.effect_text_size);


    /**
     * With one item per row, each adapter position maps to exactly one resource index, so getCount
     * equals the number of items.
     */
    private static final int ROWS = 1;

    private final GLAbsList.Adapter mAdapter = new MenuAdapter();
    /**
     * Cache of built Items keyed by command id; getView fills it and clear empties it, while the
     * refresh and focus helpers read it. Rows the list has not built yet have no entry here.
     */
    private final SparseArray<Item> mItemList = new SparseArray<Item>();

    private final MenuResourceBase mResource;
    private GLList mList;

    /**
     * Passed to every Item the adapter builds; placeholder buttons are always muted regardless of
     * this flag.
     */
    private final boolean mMute;

    private GLButton mEffectManagerBtn;
    private GLText mEffectManagerText;

    private GLButton mEffectExtDownloaderBtn;
    private GLText mEffectExtDownloaderText;

    /**
     * Convenience constructor that builds an unmuted menu.
     */
    public EffectListMenu(Camera activityContext, int viewId, GLViewGroup glParentView,
            MenuResourceBase resourceData, MenuResourceDepot menuResourceDepot, int zOrder,
            int slideDirection) {
        this(activityContext, viewId, glParentView, resourceData, menuResourceDepot, zOrder,
                slideDirection, false);
    }

    public EffectListMenu(Camera activityContext, int viewId, GLViewGroup glParentView,
            MenuResourceBase resourceData, MenuResourceDepot menuResourceDepot, int zOrder,
            int slideDirection, boolean isMuted) {
        super(activityContext, viewId, glParentView, EFFECT_MENU_POS_X, EFFECT_MENU_POS_Y, menuResourceDepot, zOrder,
                true);

        mResource = resourceData;
        mMute = isMuted;

        // The list is placed at the menu group's origin and uses the full menu size; the scrollbar
        // padding equals the width left over beside an item, so the scrollbar sits in that gap.
        mList = new GLList(activityContext.getGLContext(), 0.0f, 0.0f, EFFECT_MENU_WIDTH,
                EFFECT_MENU_HEIGHT);
        mList.setOverScrollEffect(true);
        mList.setAdapter(mAdapter, ROWS);
        mList.setScrollBarResource(R.drawable.tw_scrollbar_mtrl);
        mList.setScrollBarAlpha(0.6f);
        mList.setScrollBarPadding(EFFECT_MENU_WIDTH - EFFECT_ITEM_WIDTH);
        mList.setSize(EFFECT_MENU_WIDTH, EFFECT_MENU_HEIGHT);

        // Right-to-left locales get their scrollbar layout here, once; other locales get it in
        // onShow after each refresh.
        if (Util.isLocaleRTL()) {
            mList.setScrollBarLayoutListEffect();
        }

        // The group starts hidden and appears through the slide-in animation; both slide
        // animations use the same slideDirection.
        getMenuViewGroup().setInternalFocus(true);
        // invisible
        getMenuViewGroup().setVisibility(4);
        setCaptureEnabled(true);

        addView(mList);
        setShowAnimation(AnimationUtil.getSlideInAnimation(getMenuViewGroup(), slideDirection,
                true));
        setHideAnimation(AnimationUtil.getSlideOutAnimation(getMenuViewGroup(), slideDirection,
                true));

        // Registering for animation events lets onAnimationEnd show the scrollbar and anchor once
        // the slide-in finishes.
        getMenuViewGroup().setAnimationEventListener(this);
    }

    /**
     * Dropping the cached items means getView has to rebuild them before any highlight or focus
     * helper can find them again.
     */
    @Override
    public void clear() {
        if (mItemList != null) {
            mItemList.clear();
        }

        super.clear();
    }

    /**
     * The two tag values select the side buttons; any other clicked view is cast to
     * ItemEffectThumbnailButton, so only thumbnails may reach the final branch. Returns false in
     * every case.
     */
    @Override
    public boolean onClick(GLView view) {
        if (mActivityContext != null) {
            // effect manager button
            if (view.getTag() == 9006) {
                if (mActivityContext.getCommandReceiver() != null) {
                    mActivityContext.getCommandReceiver().onManageEffectMenuCommand();
                }
            // effect downloader button
            } else if (view.getTag() == 9002) {
                if (mActivityContext.getCommandReceiver() != null) {
                    mActivityContext.getCommandReceiver().onEffectDownloadMenuCommand();
                }
            } else {
                // The clicked entry is highlighted first; if the button does not report itself
                // selected afterwards, the menu is closed.
                refreshItemBG(view);
                if (!((ItemEffectThumbnailButton) view).getSelected()) {
                    mActivityContext.processBack();
                }
            }
        }
        return false;
    }

    @Override
    protected void onShow() {
        Log.v(TAG, "onShow");
        super.onShow();

        // The list is rebuilt only when the single-effect setting is 0.
        if (mActivityContext.getCameraSettings().getCameraSingleEffect() == 0) {
            mList.refreshList();
            if (!Util.isLocaleRTL()) {
                mList.setScrollBarLayout();
            }
        }

        // In face-detection mode 1, detection is restarted with a stop followed by a start.
        if (mActivityContext.getCameraSettings().getFaceDetectionMode() == 1) {
            mActivityContext.getEngine().stopFaceDetection();
            mActivityContext.getEngine().startFaceDetection();
        }

        // The position depends on the list's content height, so it is computed after any refresh;
        // highlight and focus then read the item cache.
        refreshMenuPosition();
        refreshItemBG();
        requestLastViewFocus();
    }

    @Override
    protected void onHide() {
        Log.v(TAG, "onHide");
        // The anchor is hidden with the menu and made visible again only at the end of a show
        // animation.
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
        // The end of the hide animation also arrives here; the isActive check keeps the scrollbar
        // and anchor from reappearing then.
        if (isActive()) {
            mList.showScrollBar();

            if (mAnchor != null) {
                mAnchor.setVisibility(0);
                mAnchor.setAnimation(AnimationUtil.getAlphaOnAnimation());
            }
        }
        return false;
    }

    /**
     * Every touch on the activity is consumed while this menu handles it, and lifting the finger
     * closes the menu.
     */
    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mActivityContext.processBack();
        }

        return true;
    }

    @Override
    public void onPause() {
        // Clearing the hide animation makes the processBack below close the menu without sliding
        // it out.
        setHideAnimation(null);
        mActivityContext.getCameraBaseMenu().mIsThumbnailListMenuOpen = false;
        mActivityContext.processBack();
    }

    /**
     * Short lists are centred vertically. For example, menu height 600 and content height 400 give
     * a downward offset of (600 - 400) / 2 = 100; content of 600 or more is pinned at 0.
     */
    public void refreshMenuPosition() {

        if (getMenuViewGroup() != null) {
            if (mList.getContentHeight() >= EFFECT_MENU_HEIGHT) {
            getMenuViewGroup().translateAbsolute(0, 0);
            } else {
                getMenuViewGroup().translateAbsolute(0, (EFFECT_MENU_HEIGHT - mList.getContentHeight())/2.0f);
            }
        }
    }

    private class MenuAdapter implements GLAbsList.Adapter {
        @Override
        public int getCount() {
            // With ROWS = 1 this is simply the item count; for example, 7 items give ceil(7 / 1) =
            // 7 rows.
            return (int) Math.ceil((float) mResource.getNumberOfItems() / (float) ROWS);
        }

        @Override
        public GLView getView(int position, GLView convertView) {
            ItemEmptyThumbnailButton emptyButton;
            // Views are built only when the list has none to reuse; a recycled convertView is
            // returned unchanged.
            if (convertView == null) {
                float viewWidth;

                // Every row except the last is one line thickness wider. For example, with item
                // width 100 and line thickness 2, rows are 102 wide and the last is 100.
                if (position == (getCount() - 1)) {
                    viewWidth = EFFECT_ITEM_WIDTH;
                } else {
                    viewWidth = EFFECT_ITEM_WIDTH + EFFECT_LINE_THICKNESS;
                }

                // The group is created three items tall plus two lines, and its height is then
                // reset to a single item, plus one line except on the last row.
                GLViewGroup lineView = new GLViewGroup(mActivityContext.getGLContext(), 0.0f,
                        0.0f, viewWidth, EFFECT_ITEM_HEIGHT * 3 + EFFECT_LINE_THICKNESS
                                * 2);
                if (position == (getCount() - 1)) {
                    lineView.setHeight(EFFECT_ITEM_HEIGHT);
                } else {
                    lineView.setHeight(EFFECT_ITEM_HEIGHT + EFFECT_LINE_THICKNESS);
                }
                // The loop runs at most ROWS times and stops at the end of the resource list; with
                // ROWS = 1, index equals position.
                for (int i = 0, index = position * ROWS + i; (i < ROWS)
                        && (index < mResource.getNumberOfItems()); i++, index = (position * ROWS)
                        + i) {
                    MenuResourceBundle itemData = mResource.getItem(index);

                    // An Item already cached for this command id is cleared before a new one
                    // replaces it in the map.
                    Item item = mItemList.get(itemData.getCommandId());

                    if (item != null) {
                        Log.secD(TAG, "Effect item is not inialized, initialize item");
                        item.clear();
                    }

                    // A null command means no Item can be built for this entry, so a placeholder
                    // is returned instead.
                    MenuCommand command = CommandBuilder.buildCommand(itemData.getCommandId(),
                            mActivityContext, getParentViewGroup(), mMenuResourceDepot);

                    if (command != null) {
                        command.setZOrder(getZorder() + 1);
                        // The vertical offset is (item height + line thickness) * i, which is 0
                        // while ROWS is 1.
                        item = new Item(mActivityContext, 0.0f, (EFFECT_ITEM_HEIGHT
                                + EFFECT_LINE_THICKNESS)
                                * i,
                                EFFECT_ITEM_WIDTH, EFFECT_ITEM_HEIGHT, itemData, command, 2);
                        item.setMute(mMute);
                        item.setTouchListener(mList);
                        item.setFocusListener(mList);
                        item.setClickListener(EffectListMenu.this);
                        item.setZOrder(getZorder() + 1);

                        mItemList.put(itemData.getCommandId(), item);

                        lineView.addView(item);
                    } else {
                        // The placeholder replaces the whole row, so lineView is dropped. It is
                        // never cached, so the refresh loops stop when they reach this entry.
                        emptyButton = new ItemEmptyThumbnailButton(mActivityContext, 0.0f, 0.0f,
                                itemData.getCommandId());

                        if (emptyButton != null) {
                            emptyButton.setMute(true);
                            emptyButton.setTouchListener(mList);
                        }

                        return emptyButton;
                    }
                }

                return lineView;
            } else {
                Log.secD(TAG, "EffectList, convertView is null");

                return convertView;
            }
        }

        @Override
        public void reset() {
        }

    }

    public int getCurrentSelectedIndex() {
        int currentSelectedIndex = 0;
        // Each check reads the item already stored for that command id (ROWS is 1, so row i holds
        // item i). Returns 0 when no row reports a selection.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            Item menuItem = mItemList.get(mResource.getItem(i).getCommandId());
            if (menuItem!=null){
                if (menuItem.getSelected()) {
                    currentSelectedIndex = i;
                    break;
                }
            }
        }
        return currentSelectedIndex;
    }

    /**
     * Shows the background only on items whose mode id equals the current single-effect setting (0
     * visible, 4 hidden). The loop breaks at the first entry with no cached Item, so later entries
     * keep their previous state.
     */
    public void refreshItemBG() {
        Item item;
        for (int index = 0; index < mResource.getNumberOfItems(); index++) {

            MenuResourceBundle itemData = mResource.getItem(index);
            item = mItemList.get(itemData.getCommandId());

            if (item == null) {
                break;
            }

            if (CommandIdMap.getModeIDByCommandID(item.getCommandId()) == mActivityContext
                    .getCameraSettings().getCameraSingleEffect()) {
                item.setBGVisibility(0);
            } else {
                item.setBGVisibility(4);
            }
        }
    }

    /**
     * Works like refreshItemBG() but matches the clicked thumbnail's command id; the view must be
     * an ItemEffectThumbnailButton.
     */
    public void refreshItemBG(GLView view) {
        Item item;
        for (int index = 0; index < mResource.getNumberOfItems(); index++) {

            MenuResourceBundle itemData = mResource.getItem(index);
            item = mItemList.get(itemData.getCommandId());

            if (item == null) {
                break;
            }

            if (item.getCommandId() == ((ItemEffectThumbnailButton) view).getCommandID()) {
                item.setBGVisibility(0);
            } else {
                item.setBGVisibility(4);
            }
        }
    }

    /**
     * The camera key is consumed when the volume-key setting is 1, and the record key when it is
     * 2; any other key is reported as unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean bEventHandled = true;
        if( (keyCode == KeyEvent.KEYCODE_CAMERA && mActivityContext.getCameraSettings().getVolumeKeyAs() == 1)
                || (keyCode == KeyEvent.KEYCODE_MEDIA_RECORD && mActivityContext.getCameraSettings().getVolumeKeyAs() == 2) ) {
        } else {
            bEventHandled = false;
        }
        return bEventHandled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        boolean bEventHandled = true;

        // On release, the same key and setting pairing as onKeyDown closes the menu.
        if( (keyCode == KeyEvent.KEYCODE_CAMERA && mActivityContext.getCameraSettings().getVolumeKeyAs() == 1)
                || (keyCode == KeyEvent.KEYCODE_MEDIA_RECORD && mActivityContext.getCameraSettings().getVolumeKeyAs() == 2) ) {
            mActivityContext.processBack();
        } else {
            bEventHandled = false;
        }

        return bEventHandled;
    }

    public void requestLastViewFocus() {
        GLButton lastSelectedView = findLastSelectedView();
        if (lastSelectedView != null) {
            lastSelectedView.requestFocus();
        }
    }

    /**
     * Walks the cache in key order and returns the first selected Item's button. If none is
     * selected, it returns the button of the last Item visited, or null when the cache is empty.
     */
    private GLButton findLastSelectedView() {
        Item item = null;
        for (int i = 0; i < mItemList.size(); i++) {
            item = mItemList.get(mItemList.keyAt(i));
            if (item.getSelected()) {
                return item.getButton();
            }
        }
        return item != null ? item.getButton() : null;
    }
}
