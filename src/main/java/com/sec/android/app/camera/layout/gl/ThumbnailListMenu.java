/*
 * Builds a slide-in menu showing a row of thumbnail mode items taken from a menu resource, with a
 * close button above the row. The constructor picks one of two layouts from the shooting mode read
 * at construction, mode 47 or any other. On wide-ratio screens with a resolution that is neither
 * wide nor square, it shifts part of the layout left by a margin. The adapter builds one ModeItem
 * per command id on first request and caches it in mItemList until clear() runs. The animation
 * callbacks switch the effect menu and the close button. Every close path goes through the
 * activity's processBack.
 */
package com.sec.android.app.camera.layout.gl;

import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraResolution;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.menucommand.MenuCommand;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.ModeItem;
import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLList;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;

/**
 * Listens to its own view group's show/hide animations and to touches on the close button, so one
 * instance both lays out the menu and reacts to its lifecycle.
 */
public class ThumbnailListMenu extends MenuBase implements GLView.AnimationEventListener, GLView.TouchListener {
    private static final float SCREEN_WIDTH = GLContext.getDimension(R.dimen.screen_width);
    private static final float MENU_WIDTH = SCREEN_WIDTH;

    private static final int THUMBNAIL_LIST_BUTTON_WIDTH = (int) GLContext.getDimension(R.dimen.basemenu_thumbnail_list_button_width);
    private static final int THUMBNAIL_LIST_BUTTON_HEIGHT = (int) GLContext.getDimension(R.dimen.basemenu_thumbnail_list_button_height);
    private static final int THUMBNAIL_LIST_BUTTON_Y = (int) GLContext.getDimension(R.dimen.basemenu_thumbnail_list_button_padding);

    private static final int SUB_THUMBNAIL_ITEM_WIDTH = (int) GLContext.getDimension(R.dimen.sub_thumbnail_list_item_width);
    private static final int SUB_THUMBNAIL_ITEM_HEIGHT = (int) GLContext.getDimension(R.dimen.sub_thumbnail_list_item_height);
    private static final int SUB_THUMBNAIL_ITEM_MARGIN = (int) GLContext.getDimension(R.dimen.sub_thumbnail_list_item_margin);

    private static final int SUB_MENU_POS_Y = (int) GLContext.getDimension(R.dimen.sub_thumbnail_list_menu_pos_y);
    /**
     * Height of the non-47 group: button row plus one item row with a margin above and below; e.g.
     * button 100, item 200, margin 10 gives 100 + 200 + 2 * 10 = 320.
     */
    private static final int SUB_MENU_HEIGHT = THUMBNAIL_LIST_BUTTON_HEIGHT + SUB_THUMBNAIL_ITEM_HEIGHT + SUB_THUMBNAIL_ITEM_MARGIN * 2;
    private static final int SUB_MENU_WIDTH = (int) GLContext.getDimension(R.dimen.sub_thumbnail_list_menu_width);

    private static final int DUAL_THUMBNAIL_ITEM_WIDTH = (int) GLContext.getDimension(R.dimen.dual_thumbnail_list_item_width);
    private static final int DUAL_THUMBNAIL_ITEM_HEIGHT = (int) GLContext.getDimension(R.dimen.dual_thumbnail_list_item_height);
    private static final int DUAL_THUMBNAIL_ITEM_LEFT_MARGIN = (int) GLContext.getDimension(R.dimen.dual_thumbnail_list_item_left_margin);
    private static final int DUAL_THUMBNAIL_ITEM_TOP_MARGIN = (int) GLContext.getDimension(R.dimen.dual_thumbnail_list_item_top_margin);

    private static final int DUAL_MENU_POS_Y = (int) GLContext.getDimension(R.dimen.dual_thumbnail_list_menu_pos_y);
    /**
     * Same stacking for the mode-47 layout, using that layout's item height and top margin.
     */
    private static final int DUAL_MENU_HEIGHT = THUMBNAIL_LIST_BUTTON_HEIGHT + DUAL_THUMBNAIL_ITEM_HEIGHT + DUAL_THUMBNAIL_ITEM_TOP_MARGIN * 2;
    private static final int DUAL_THUMBNAIL_LIST_POS_X = (int) GLContext.getDimension(R.dimen.dual_thumbnail_list_pos_x);
    private static final int DUAL_THUMBNAIL_LIST_WIDTH = (int) GLContext.getDimension(R.dimen.dual_thumbnail_list_width);
    private static final int DUAL_THUMBNAIL_LIST_SCROLL_PADDING = (int) GLContext.getDimension(R.dimen.dual_thumbnail_list_scroll_padding);

    private static final int RATIO_4_3_MARGIN = (int) GLContext.getDimension(R.dimen.indicator_rec_time_4_3_ratio_margin);
    /**
     * Guards against calling processBack twice, since both onClick and onTouch ACTION_UP can close
     * the menu for one tap; onShow resets it.
     */
    private boolean mIsMenuClosed = false;
    private boolean mMute;
    private MenuResourceBase mResource;

    private GLViewGroup mListGroup;
    private GLAbsList.Adapter mAdapter = new MenuAdapter();
    private GLList mList;
    private GLButton mCloseButton;

    private Animation mShowAnimation;
    private Animation mHideAnimation;
    /**
     * Cache of built items keyed by command id, filled lazily by the adapter and emptied by
     * clear().
     */
    private SparseArray<ModeItem> mItemList = new SparseArray<ModeItem>();

    /**
     * Captured once in the constructor; the layout chosen here stays fixed for this instance even
     * if the camera's mode changes later.
     */
    private int mShootingMode;

    /**
     * Delegates with sound left enabled on the items (isMute false).
     */
    public ThumbnailListMenu(Camera activityContext, int type,
            GLViewGroup glParentView, MenuResourceBase resource, MenuResourceDepot menuResourceDepot, int zOrder, int slideDirection) {
        this(activityContext, type, glParentView, resource, menuResourceDepot, zOrder, slideDirection, false);
    }

    public ThumbnailListMenu(Camera activityContext, int type,
            GLViewGroup glParentView, MenuResourceBase resource, MenuResourceDepot menuResourceDepot, int zOrder, int slideDirection, boolean isMute) {
        super(activityContext, type, glParentView, menuResourceDepot, zOrder, true);

        mResource = resource;
        mMute = isMute;

        // Menu
        mShootingMode = mActivityContext.getCameraSettings().getShootingMode();
        // Mode 47 uses a full-width group with a list inset by DUAL_THUMBNAIL_LIST_POS_X. Other
        // modes use a narrower group, SUB_MENU_WIDTH wide, centred on the screen.
        if (mShootingMode == 47) {
            mListGroup = new GLViewGroup(mActivityContext.getGLContext(),
                    0.0f,
                    DUAL_MENU_POS_Y,
                    MENU_WIDTH,
                    DUAL_MENU_HEIGHT);
            mList = new GLList(mActivityContext.getGLContext(),
                    DUAL_THUMBNAIL_LIST_POS_X,
                    THUMBNAIL_LIST_BUTTON_HEIGHT,
                    DUAL_THUMBNAIL_LIST_WIDTH,
                    DUAL_THUMBNAIL_ITEM_HEIGHT + DUAL_THUMBNAIL_ITEM_TOP_MARGIN * 2);

            mList.setOverScrollEffect(false);

            // Wide-ratio device showing a resolution that is neither wide nor square; here the
            // close button keeps y 0 instead of the usual padding.
            if (Util.isDeviceScreenWideRatio()
                    && !CameraResolution.isWideResolution(mActivityContext.getCameraSettings().getCameraResolution())
                    && !CameraResolution.isSquareResolution(mActivityContext.getCameraSettings().getCameraResolution())) {
                // X centres the button in the group, e.g. group 1080 and button 200 give 540 - 100
                // = 440.
                mCloseButton = new GLButton(mActivityContext.getGLContext(), mListGroup.getWidth() / 2.0f - THUMBNAIL_LIST_BUTTON_WIDTH / 2.0f, 0,
                        R.drawable.camera_btn_close, 0, 0, 0);
                // This translation is for 4:3 ratio.
                mCloseButton.translateAbsolute(-RATIO_4_3_MARGIN, 0);
            } else {
                mCloseButton = new GLButton(mActivityContext.getGLContext(), mListGroup.getWidth() / 2.0f - THUMBNAIL_LIST_BUTTON_WIDTH / 2.0f, THUMBNAIL_LIST_BUTTON_Y,
                        R.drawable.camera_btn_close, 0, 0, 0);
            }
            mCloseButton.setTitle(mActivityContext.getResources().getString(R.string.Title_HideDualStyles));

            // In this layout the button starts visible; the other layout starts it invisible and
            // relies on onAnimationEnd to reveal it.
            mCloseButton.setVisibility(View.VISIBLE);

            // Customized G-scrollbar of Dual camera thumbnail
            mList.setScrollBarAlpha(0.5f);
            mList.setScrollBarResource(R.drawable.tw_scrollbar_mtrl);
            mList.setScrollBarPadding(DUAL_THUMBNAIL_LIST_SCROLL_PADDING);
        } else {
            if (Util.isDeviceScreenWideRatio()
                    && !CameraResolution.isWideResolution(mActivityContext.getCameraSettings().getCameraResolution())
                    && !CameraResolution.isSquareResolution(mActivityContext.getCameraSettings().getCameraResolution())) {
                // Centres the group horizontally, e.g. screen 1080 and menu 800 give x = 140,
                // before any 4:3 shift.
                mListGroup = new GLViewGroup(mActivityContext.getGLContext(),
                        (MENU_WIDTH - SUB_MENU_WIDTH) / 2,
                        SUB_MENU_POS_Y,
                        SUB_MENU_WIDTH,
                        SUB_MENU_HEIGHT);
                // This translation is for 4:3 ratio.
                mListGroup.translateAbsolute(-RATIO_4_3_MARGIN, 0);
            } else {
                mListGroup = new GLViewGroup(mActivityContext.getGLContext(),
                        (MENU_WIDTH - SUB_MENU_WIDTH) / 2,
                        SUB_MENU_POS_Y,
                        SUB_MENU_WIDTH,
                        SUB_MENU_HEIGHT);
            }
            mList = new GLList(mActivityContext.getGLContext(),
                    0.0f,
                    THUMBNAIL_LIST_BUTTON_HEIGHT,
                    SUB_MENU_WIDTH,
                    SUB_THUMBNAIL_ITEM_HEIGHT + SUB_THUMBNAIL_ITEM_MARGIN * 2);

            mList.setOverScrollEffect(false);

            mCloseButton = new GLButton(mActivityContext.getGLContext(), (SUB_MENU_WIDTH - THUMBNAIL_LIST_BUTTON_WIDTH) / 2.0f, 0,
                    R.drawable.camera_btn_close, 0, 0, 0);
            // The title depends on the mode seen at construction; onAnimationEnd sets it again
            // from the mode current at that time.
            if (mShootingMode == 35) {
                mCloseButton.setTitle(mActivityContext.getResources().getString(R.string.Title_HideSoundAndshotModes));
            } else {
                mCloseButton.setTitle(mActivityContext.getResources().getString(R.string.close));
            }

            mCloseButton.setVisibility(View.INVISIBLE);
        }

        mList.setAdapter(mAdapter, 2);
        mList.setInternalFocus(true);
        mListGroup.addView(mList);
        // The subtitle is the resource's title string, so it follows whichever menu resource was
        // passed in.
        mCloseButton.setSubTitle(mActivityContext.getResources().getString(mResource.getTitle()));
        // Muted because onClick and onTouch play Camera.SUB_MENU_SOUND themselves before closing.
        mCloseButton.setMute(true);
        mCloseButton.setTouchListener(this);
        mCloseButton.setClickListener(this);
        mCloseButton.enableRippleEffect(false);
        mCloseButton.setInternalFocus(true);
        mListGroup.addView(mCloseButton);

        // The whole group is added to the menu and then hidden; the show animation makes it
        // visible.
        addView(mListGroup);
        getMenuViewGroup().setVisibility(View.INVISIBLE);
        for (int i = 0; i < mItemList.size(); i++) {
            ModeItem item = mItemList.valueAt(i);
            if (item != null) {
                item.setNextFocusUpView(mCloseButton);
            }
        }

        // Pressing down from the close button moves focus into the list.
        mCloseButton.setNextFocusDownView(mList);
        // Animation
        mShowAnimation = AnimationUtil.getSlideInAnimation(getMenuViewGroup(), slideDirection, true);
        mHideAnimation = AnimationUtil.getSlideOutAnimation(getMenuViewGroup(), slideDirection, true);
        setShowAnimation(mShowAnimation);
        setHideAnimation(mHideAnimation);

        // Routes the group's animation start/end to onAnimationStart and onAnimationEnd below.
        getMenuViewGroup().setAnimationEventListener(this);
    }

    @Override
    public void clear() {
        // Dropping cached items makes the next getView build fresh commands and views.
        if (mItemList != null) {
            mItemList.clear();
        }
        super.clear();
    }

    @Override
    protected void onShow() {
        // Only the non-47 layout is re-centred on each show; the mode-47 layout keeps its
        // constructor position.
        if (mShootingMode != 47) {
            refreshMenuPosition();
        }

        mIsMenuClosed = false;
        // getCurrentSelectedIndex builds any missing items through the adapter and returns 0 when
        // none is selected, so focus lands on the first item by default.
        mList.getView(getCurrentSelectedIndex()).requestFocus();
        super.onShow();
    }

    @Override
    protected void onHide() {
        // The anchor from the base class is hidden on hide and faded back in by onAnimationEnd
        // after a show.
        if (mAnchor != null) {
            mAnchor.setVisibility(View.INVISIBLE);
        }
        super.onHide();
    }

    @Override
    public boolean onAnimationStart(GLView view, Animation animation) {
        // While active, the animation is the slide-in: the effect menu is shown and the close
        // button hidden until the slide ends. Otherwise it is the slide-out, and the effect menu
        // is hidden.
        if (isActive()) {
            mActivityContext.showEffectMenu();
            mCloseButton.setVisibility(View.INVISIBLE);
        } else {
            if (mActivityContext != null) {
                mActivityContext.hideEffectMenu();
            }
        }
        return false;
    }

    @Override
    public boolean onAnimationEnd(GLView view, Animation animation) {
        // Runs only after a slide-in. It re-reads the current shooting mode for the title, then
        // reveals and focuses the close button, shows the scrollbar and fades the anchor in.
        if (isActive()) {
            int shootingMode = mActivityContext.getCameraSettings().getShootingMode();

            if (shootingMode == 35) {
                mCloseButton.setTitle(mActivityContext.getResources().getString(R.string.Title_HideSoundAndshotModes));
            } else if (shootingMode == 47) {
                mCloseButton.setTitle(mActivityContext.getResources().getString(R.string.Title_HideDualStyles));
            } else {
                mCloseButton.setTitle(mActivityContext.getResources().getString(R.string.close));
            }

            mCloseButton.setVisibility(View.VISIBLE);
            mCloseButton.requestFocus();
            mList.showScrollBar();
            if (mAnchor != null) {
                mAnchor.setVisibility(View.VISIBLE);
                mAnchor.setAnimation(AnimationUtil.getAlphaOnAnimation());
            }
        }
        return false;
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        // Any touch outside the menu is consumed. Only ACTION_UP closes it, and outside mode 47
        // the thumbnail preview callback is stopped first.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mActivityContext.getCameraSettings().getShootingMode() != 47) {
                mActivityContext.getEngine().stopThumbnailPreviewCallback();
            }
            mActivityContext.processBack();
        }
        return true;
    }

    @Override
    public void onPause() {
        // Marks the thumbnail list as closed on the base menu before backing out, so the flag is
        // already false when the menu goes away during pause.
        mActivityContext.getCameraBaseMenu().mIsThumbnailListMenuOpen = false;
        mActivityContext.processBack();
    }

    @Override
    public boolean onClick(GLView view) {
        boolean ret = true;

        // Clicks on other views return false so they are left for other handlers.
        if (mCloseButton != null && view.equals(mCloseButton)) {
            if (!mIsMenuClosed && mActivityContext != null) {
                mActivityContext.playSound(Camera.SUB_MENU_SOUND, 0);
                mActivityContext.processBack();
                mIsMenuClosed = true;
            }
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * Centres the list inside its group when narrower, e.g. group 800 and list 600 give a shift of
     * 100. The group's 4:3 shift is reapplied or reset from the current resolution each time.
     */
    public void refreshMenuPosition() {
        float moveTranslateX = 0.0f;
        if (mList.getWidth() < mListGroup.getWidth()) {
            moveTranslateX = (mListGroup.getWidth() - mList.getWidth()) / 2.0f;
        }
        mList.translateAbsolute(moveTranslateX, 0.0f);

        if (Util.isDeviceScreenWideRatio()
                && !CameraResolution.isWideResolution(mActivityContext.getCameraSettings().getCameraResolution())
                && !CameraResolution.isSquareResolution(mActivityContext.getCameraSettings().getCameraResolution())) {
            mListGroup.translateAbsolute(-RATIO_4_3_MARGIN, 0.0f);
        } else {
            mListGroup.resetTranslate();
        }
    }

    /**
     * Supplies the list's views from mResource. getCount must run before getView, because it
     * updates lastPosition, which getView uses to pick the last item's margins.
     */
    private class MenuAdapter implements GLAbsList.Adapter {
        private int lastPosition = 0;

        @Override
        public int getCount() {
            // lastPosition is count - 1, e.g. 5 items give 4; with no items it becomes -1, which
            // matches no position.
            lastPosition = mResource.getNumberOfItems() - 1;
            return mResource.getNumberOfItems();
        }

        @Override
        public GLView getView(int position, GLView convertView) {
            // A recycled view is returned unchanged. Otherwise the cache is checked by command id,
            // so positions sharing a command id get the same view.
            GLView itemView = convertView;

            if (itemView == null) {
                MenuResourceBundle bundle = mResource.getItem(position);
                itemView = mItemList.get(bundle.getCommandId());
                if (itemView == null) {
                    MenuCommand command = CommandBuilder.buildCommand(bundle.getCommandId(),
                            mActivityContext, getParentViewGroup(), mMenuResourceDepot);
                    // When no command can be built for the id, nothing is cached and null is
                    // returned; getCurrentSelectedIndex skips such positions.
                    if(command != null) {
                        // Places the command's own views one z-level above this menu.
                        command.setZOrder(getZorder() + 1);
                        ModeItem modeItem;
                        if (mShootingMode == 47) {
                            modeItem = new ModeItem(mActivityContext,
                                    0.0f,
                                    0.0f,
                                    DUAL_THUMBNAIL_ITEM_WIDTH,
                                    DUAL_THUMBNAIL_ITEM_HEIGHT,
                                    bundle,
                                    command,
                                    2);
                            itemView = modeItem;

                            // Mode-47 items get margins on both sides, except that the first
                            // item's first margin and the last item's third margin are zero, so
                            // the row's ends sit flush against the list.
                            if (position == 0) {
                                modeItem.setMargin(0, DUAL_THUMBNAIL_ITEM_TOP_MARGIN, DUAL_THUMBNAIL_ITEM_LEFT_MARGIN, DUAL_THUMBNAIL_ITEM_TOP_MARGIN);
                            } else if (position == lastPosition) {
                                modeItem.setMargin(DUAL_THUMBNAIL_ITEM_LEFT_MARGIN, DUAL_THUMBNAIL_ITEM_TOP_MARGIN, 0, DUAL_THUMBNAIL_ITEM_TOP_MARGIN);
                            } else {
                                modeItem.setMargin(DUAL_THUMBNAIL_ITEM_LEFT_MARGIN, DUAL_THUMBNAIL_ITEM_TOP_MARGIN, DUAL_THUMBNAIL_ITEM_LEFT_MARGIN, DUAL_THUMBNAIL_ITEM_TOP_MARGIN);
                            }
                        } else {
                            modeItem = new ModeItem(mActivityContext,
                                    0.0f,
                                    0.0f,
                                    SUB_THUMBNAIL_ITEM_WIDTH,
                                    SUB_THUMBNAIL_ITEM_HEIGHT,
                                    bundle,
                                    command,
                                    1);
                            itemView = modeItem;
                            modeItem.setMargin(SUB_THUMBNAIL_ITEM_MARGIN, SUB_THUMBNAIL_ITEM_MARGIN, SUB_THUMBNAIL_ITEM_MARGIN, SUB_THUMBNAIL_ITEM_MARGIN);
                        }
                        modeItem.setMute(mMute);
                        // Item touches go to the list, so a drag that starts on an item can still
                        // reach the list.
                        modeItem.setTouchListener(mList);
                        modeItem.setRotatable(true);
                        modeItem.setCenterPivot(true);
                        mItemList.put(bundle.getCommandId(), modeItem);
                    }
                }
            }
            return itemView;
        }

        @Override
        public void reset() {
        }
    }

    /**
     * Walks positions in order and returns the first selected item's index. Calling getView with a
     * null convertView builds and caches every item not yet built.
     */
    public int getCurrentSelectedIndex() {
        int ret = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            ModeItem nextView = (ModeItem) mAdapter.getView(i, null);
            if (nextView != null) {
                if (nextView.isSelected()) {
                    ret = i;
                    break;
                }
            }
        }
        return ret;
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        // Always returns false, so the button's click handling still runs after these alpha
        // changes.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mCloseButton != null && view.equals(mCloseButton)) {
                    // The dimmed alpha is restored to 1 on ACTION_UP or ACTION_CANCEL. Returning
                    // false leaves the event for further handling, such as onClick.
                    mCloseButton.setAlpha(0.4f);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (mCloseButton != null && view.equals(mCloseButton)) {
                    mCloseButton.setAlpha(1f);
                    // Closing here and in onClick share mIsMenuClosed, so a tap that produces both
                    // events plays the sound and calls processBack only once.
                    if (!mIsMenuClosed && mActivityContext != null) {
                        mActivityContext.playSound(Camera.SUB_MENU_SOUND, 0);
                        mActivityContext.processBack();
                        mIsMenuClosed = true;
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled press only undoes the dimming and does not close the menu.
                if (mCloseButton != null && view.equals(mCloseButton)) {
                    mCloseButton.setAlpha(1f);
                }
                break;

            default:
                break;
        }
        return false;
    }
}
