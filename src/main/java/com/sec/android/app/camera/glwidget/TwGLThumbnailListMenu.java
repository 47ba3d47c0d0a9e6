/*
 * Shows a slide-in strip of thumbnail items built from menu resource data, with a close button
 * above the list, and closes it by touch, pause or that button. The adapter builds each item
 * lazily from the resource's bundles and caches it by command id, so the list, focus wiring and
 * selection lookup all reuse the same views. One animation listener serves both the show and hide
 * slides and uses isActive() to tell them apart. It tells the activity when the effect menu opens
 * or closes, and on show completion reveals and focuses the close button and the first visible
 * item. mIsMenuClosed blocks repeat close clicks until the next onShow resets it.
 */
package com.sec.android.app.camera.glwidget;

import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.animation.Animation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLList;
import com.sec.android.glview.TwGLUtil;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLThumbnailListMenu extends MenuBase implements TwGLView.OnAnimationEventListener {

    /**
     * Layout sizes come from dimension resources once, when the class loads, so they follow the
     * device's resource configuration.
     */
    private static final int MENU_POS_X = (int) TwGLContext.getDimension(R.dimen.effectmenu_pos_x);
    private static final int MENU_POS_Y = (int) TwGLContext.getDimension(R.dimen.effectmenu_pos_y);
    private static final int MENU_WIDTH = (int) TwGLContext.getDimension(R.dimen.screen_width);
    private static final int MENU_HEIGHT = (int) TwGLContext.getDimension(R.dimen.effectmenu_height);
    private static final int THUMBNAIL_ITEM_WIDTH = (int) TwGLContext.getDimension(R.dimen.effectmenu_item_width);
    private static final int THUMBNAIL_ITEM_HEIGHT = (int) TwGLContext.getDimension(R.dimen.effectmenu_item_height);
    private static final float SCREEN_WIDTH = TwGLContext.getDimension(R.dimen.screen_width);
    public static final int ITEM_EFFECT_WIDTH = (int) TwGLContext.getDimension(R.dimen.item_effect_width);
    public static final int ITEM_WIDTH = (int) TwGLContext.getDimension(R.dimen.item_width);
    public static final int ITEM_HEIGHT = (int) TwGLContext.getDimension(R.dimen.item_height);
    private TwGLViewGroup mMenu;
    private TwGLList mList;
    private TwGLButton mCloseButton;
    private MenuResourceBase mResource;
    /**
     * Set by the first close-button click and cleared in onShow, so one show gives at most one
     * processBack from the button.
     */
    private boolean mIsMenuClosed = false;
    /**
     * Passed to every item the adapter creates.
     */
    private boolean mMute;

    private TwGLList.Adapter mAdapter = new TwGLMenuAdapter();
    /**
     * Cache of created items keyed by the resource bundle's command id, so a position whose item
     * already exists gets that same item back.
     */
    private SparseArray<TwGLItem> mItemList = new SparseArray<TwGLItem>();

    public TwGLThumbnailListMenu(Camera activityContext, int viewId, TwGLViewGroup glParentView, MenuResourceBase resourceData,
            MenuResourceDepot menuResourceDepot, int zOrder, int slideDirection, boolean isMuted) {
        super(activityContext, viewId, glParentView, menuResourceDepot, zOrder, true);
        mResource = resourceData;
        mMute = isMuted;
        mMenu = new TwGLViewGroup(mActivityContext.getGLContext(), MENU_POS_X, MENU_POS_Y);
        // The list sits at y = ITEM_HEIGHT inside the group, leaving the strip above it for the
        // close button, which is placed at y 0.
        mList = new TwGLList(activityContext.getGLContext(), 0, ITEM_HEIGHT, MENU_WIDTH, MENU_HEIGHT);
        mList.setAdapter(mAdapter, 1);
        mList.setInternalFocus(true);
        mMenu.addView(mList);
        mMenu.setTag(viewId);
        mMenu.setVisibility(4);

        // Centres the close button over the list: with a 1080-wide list and a 200-wide effect
        // item, x = 540 - 100 = 440.
        mCloseButton = new TwGLButton(mActivityContext.getGLContext(), mList.getWidth() / 2 - ITEM_EFFECT_WIDTH / 2,
                0, R.drawable.camera_btn_close, R.drawable.camera_btn_close_press, 0, 0);
        // Dual cameras take precedence over shooting mode 35 when choosing the title;
        // onAnimationEnd repeats the same choice so the title follows the settings at each show.
        if (mActivityContext.getCameraSettings().isDualBackCamera() || mActivityContext.getCameraSettings().isDualFrontCamera()) {
            mCloseButton.setTitle(mActivityContext.getResources().getString(R.string.Title_HideDualStyles));
        } else if (mActivityContext.getCameraSettings().getShootingMode() == 35) {
            mCloseButton.setTitle(mActivityContext.getResources().getString(R.string.Title_HideSoundshotModes));
        } else {
            mCloseButton.setTitle(mActivityContext.getResources().getString(R.string.Title_HideEffects));
        }

        // The subtitle is the resource's own title, so the button names the menu it closes.
        mCloseButton.setSubTitle(mActivityContext.getResources().getString(mResource.getTitle()));
        mCloseButton.setMute(true);
        mCloseButton.setOnClickListener(this);
        mCloseButton.setVisibility(4);
        mCloseButton.setInternalFocus(true);
        mMenu.addView(mCloseButton);
        glParentView.addView(mMenu);

        for (int i = 0; i < mItemList.size(); i++) {
            TwGLItem item = mItemList.valueAt(i);
            if (item != null)
                item.setNextFocusUpView(mCloseButton);
        }

        // Down navigation from the close button goes into the list.
        mCloseButton.setNextFocusDownView(mList);

        // Both slides run on the whole group, so list and close button move together;
        // onAnimationStart and onAnimationEnd receive the events for both.
        setShowAnimation(TwGLUtil.getSlideInAnimation(mMenu, slideDirection, true));
        setHideAnimation(TwGLUtil.getSlideOutAnimation(mMenu, slideDirection, true));
        mMenu.setOnAnimationEventListener(this);
    }

    public TwGLThumbnailListMenu(Camera activityContext, int viewId, TwGLViewGroup glParentView, MenuResourceBase resourceData,
            MenuResourceDepot menuResourceDepot, int zOrder, int slideDirection) {
        this(activityContext, viewId, glParentView, resourceData, menuResourceDepot, zOrder, slideDirection, false);
    }

    @Override
    public void clear() {
        // The list and cached items are released before the base class cleans up; mList is null
        // afterwards.
        mList.clear();
        mList = null;
        if (mItemList != null)
            mItemList.clear();
        super.clear();
    }

    @Override
    protected void onShow() {
        // Re-centres the group before the base show runs, then re-enables the close button for
        // this show.
        refreshMenuPosition();
        mIsMenuClosed = false;
        super.onShow();
    }

    @Override
    protected void onHide() {

        // The anchor is hidden as the menu starts to hide; onAnimationEnd shows it again with a
        // fade once a show completes.
        if (mAnchor != null) {
            mAnchor.setVisibility(4);
        }
        super.onHide();
    }

    @Override
    public boolean onAnimationStart(Animation animation) {
        boolean result = true;
        // Active means this is the show slide: the activity is told the effect menu is open,
        // indicators go away, and the close button stays hidden until the slide ends. Otherwise it
        // is the hide slide, and the activity is told the menu has closed.
        if (isActive()) {
            mActivityContext.showEffectMenu();
            mActivityContext.getCameraBaseIndicator().hideIndicators();
            mCloseButton.setVisibility(4);

        } else {
            if (mActivityContext != null) {
                mActivityContext.hideEffectMenu();
            }
        }

        // Returns false only when there is no activity context.
        if (mActivityContext != null) {
            mActivityContext.hideWaitingAnimation();
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public boolean onAnimationEnd(Animation animation) {
        // Only the show slide does work here; the hide slide ends with nothing to restore. The
        // result is false in both cases.
        if (isActive()) {
            if (mActivityContext.getCameraSettings().isDualBackCamera() || mActivityContext.getCameraSettings().isDualFrontCamera()) {
                mCloseButton.setTitle(mActivityContext.getResources().getString(R.string.Title_HideDualStyles));
            } else if (mActivityContext.getCameraSettings().getShootingMode() == 35) {
                mCloseButton.setTitle(mActivityContext.getResources().getString(R.string.Title_HideSoundshotModes));
            } else {
                mCloseButton.setTitle(mActivityContext.getResources().getString(R.string.Title_HideEffects));
            }
            mCloseButton.setVisibility(0);
            mCloseButton.requestFocus();
            mList.showScrollBar();
            // Runs after the close button's focus request, so focus ends on the first fully
            // visible list item rather than on the button.
            mList.getView(mList.getFirstFullyVisibleViewIndex()).requestFocus();
            if (mAnchor != null) {
                mAnchor.setVisibility(0);
                mAnchor.setAnimation(TwGLUtil.getAlphaOnAnimation());
            }
        }

        return false;
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mViewId != 81 && mActivityContext.getCameraSettings().getDualMode() == 0)
                mActivityContext.getEngine().disablePreviewCallbackManager();
            mActivityContext.getCameraBaseMenu().hideDownloadButton();
            mActivityContext.getCameraBaseMenu().hidePreloadButton();
            mActivityContext.processBack();
        }
        return true;
    }

    @Override
    public void onPause() {
        mActivityContext.getCameraBaseMenu().hideDownloadButton();
        mActivityContext.getCameraBaseMenu().hidePreloadButton();
        mActivityContext.getCameraBaseMenu().showThumbnailButton();
        mActivityContext.getCameraBaseMenu().showShootingModeButton();
        mActivityContext.getCameraBaseMenu().mIsEffectMenuOpen = false;
        mActivityContext.processBack();
    }

    @Override
    public boolean onClick(TwGLView view) {
        // Returns true for any click on the close button, even a repeat that the closed flag
        // ignores; other views return false.
        boolean result = false;
        if (mCloseButton != null && view.equals(mCloseButton)) {
            if (!mIsMenuClosed) {

                if (mActivityContext != null) {
                    mActivityContext.playSound(Camera.SUB_MENU_SOUND, 0);

                    if (mActivityContext.getCameraSettings().getDualMode() == 0)
                        mActivityContext.getEngine().disablePreviewCallbackManager();

                    mActivityContext.processBack();
                    mIsMenuClosed = true;

                    // In dual mode 1 with help mode 204, a close while the fourth tutorial is at
                    // step 7 moves it to step 8.
                    if (mActivityContext.getCameraSettings().getDualMode() == 1 && mActivityContext.getCameraSettings().getHelpMode() == 204) {
                        if (mActivityContext.mTutorial4.STEP_NUM == 7) {
                            mActivityContext.mTutorial4.setStep8();
                        }
                    }
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * Feeds the list one item per resource entry.
     */
    private class TwGLMenuAdapter implements TwGLList.Adapter {
        @Override
        public void reset() {
        }

        @Override
        public int getCount() {
            return mResource.getNumberOfItems();
        }

        @Override
        public TwGLView getView(int position, TwGLView view) {
            TwGLView convertView = view;
            // A recycled view passed in is returned unchanged; only a null view triggers the cache
            // lookup or creation.
            if (convertView == null) {
                MenuResourceBundle itemData = mResource.getItem(position);
                convertView = mItemList.get(itemData.getCommandId());
                if (convertView == null) {
                    // The item's command is built from the bundle's entry 4. If no command
                    // results, nothing is cached and null is returned for this position.
                    MenuCommand command = CommandBuilder.buildCommand(itemData.getItem(4), mActivityContext, mGLParentView,
                            mMenuResourceDepot);
                    if (command != null) {
                        // Commands and items sit one z-level above the menu.
                        command.setZOrder(getZorder() + 1);
                        TwGLItem item = new TwGLItem(mActivityContext, 0, 0, THUMBNAIL_ITEM_WIDTH, THUMBNAIL_ITEM_HEIGHT,
                                itemData, command, 4);
                        convertView = item;
                        item.setMute(mMute);

                        // The list receives the item's touch events.
                        item.setOnTouchListener(mList);
                        item.setZOrder(getZorder() + 1);
                        mItemList.put(itemData.getCommandId(), item);
                    }
                }
            }

            return convertView;
        }
    }

    public void refreshMenuPosition() {
        // Centres the group horizontally when the list is narrower than the screen: for a 1080
        // screen and an 800 list, paddingX = 140. A list as wide as or wider than the screen stays
        // at 0.
        float paddingX = 0;
        if (mList.getWidth() < SCREEN_WIDTH)
            paddingX = (SCREEN_WIDTH - mList.getWidth()) / 2;

        mMenu.translateAbsolute(paddingX, 0);
    }

    /**
     * Returns the position of the first item reporting selected, or 0 if none does. Because it
     * calls getView with a null view, any item not yet built is created and cached here.
     */
    public int getCurrentSelectedIndex() {
        int selectedIndex = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            TwGLItem item = (TwGLItem) mAdapter.getView(i, null);
            if (item != null && item.getSelected()) {
                selectedIndex = i;
                break;
            }
        }

        return selectedIndex;
    }
}
