/*
 * Shows a slide-in menu that lists filter items in a scrollable list, with a close button whose
 * title depends on the camera settings. Items are built lazily by the adapter from the menu
 * resource and cached by command id, so repeated lookups reuse the same view. Show and hide go
 * through slide animations, and the animation callbacks switch the effect menu state, the
 * indicators, the close button and focus. A touch release anywhere, or the close button, closes
 * the menu through the activity's back handling.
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

public class TwGLExternalFilterListMenu extends MenuBase implements TwGLView.OnAnimationEventListener {
    private static final int MENU_POS_X = (int) TwGLContext.getDimension(R.dimen.effectmenu_pos_x);
    private static final int MENU_POS_Y = (int) TwGLContext.getDimension(R.dimen.effectmenu_pos_y);
    private static final int MENU_WIDTH = (int) TwGLContext.getDimension(R.dimen.screen_width);
    private static final int MENU_HEIGHT = (int) TwGLContext.getDimension(R.dimen.effectmenu_height);
    private static final int THUMBNAIL_ITEM_WIDTH = (int) TwGLContext.getDimension(R.dimen.effectmenu_item_width);
    private static final int THUMBNAIL_ITEM_HEIGHT = (int) TwGLContext.getDimension(R.dimen.effectmenu_item_height);
    private static final float SCREEN_WIDTH = TwGLContext.getDimension(R.dimen.screen_width);
    public static final int ITEM_EFFECT_WIDTH = (int) TwGLContext.getDimension(R.dimen.item_effect_width);
    private static final int THUMBNAIL_TYPE_BUTTON_MARGIN = (int) TwGLContext.getDimension(R.dimen.effectmenu_item_margin);
    public static final int ITEM_WIDTH = (int) TwGLContext.getDimension(R.dimen.item_width);
    public static final int ITEM_HEIGHT = (int) TwGLContext.getDimension(R.dimen.item_height);

    /**
     * Source of item count, per-item resource bundles and the menu title.
     */
    private MenuResourceBase mResource;
    private TwGLList mList;
    private boolean mMute;
    /**
     * Set after the close button has closed the menu once and cleared again in onShow, so repeated
     * taps while the menu hides do not run back handling twice.
     */
    private boolean mIsMenuClosed = false;
    private TwGLViewGroup mMenu;
    private TwGLButton mCloseButton;
    private TwGLList.Adapter mAdapter = new TwGLMenuAdapter();
    /**
     * Cache of built items keyed by command id; filled only by the adapter and emptied in clear.
     */
    private SparseArray<TwGLItem> mItemList = new SparseArray<TwGLItem>();

    private class TwGLMenuAdapter implements TwGLList.Adapter {

        @Override
        public int getCount() {
            return mResource.getNumberOfItems();
        }

        @Override
        public void reset() {
        }

        @Override
        public TwGLView getView(int index, TwGLView view) {
            TwGLView retView = view;

            // A non-null view from the list is returned unchanged; only a null view makes a new
            // item or takes one from the cache.
            if (view == null) {
                MenuResourceBundle subRes = mResource.getItem(index);
                TwGLItem newView = mItemList.get(subRes.getCommandId());

                if (newView == null) {
                    MenuCommand command = CommandBuilder.buildCommand(subRes.getItem(4), mActivityContext,
                            mGLParentView, mMenuResourceDepot);
                    // Items whose command cannot be built get a fresh muted placeholder each time,
                    // which is never cached and never gets a z-order.
                    if (command == null) {
                        // placeholder button for an item without a command; not cached
                        TwGLItemEmptyThumbnailButton button = new TwGLItemEmptyThumbnailButton(mActivityContext, 0, 0, subRes.getItem(4));
                        button.setMute(true);

                        button.setRotatable(true);
                        button.setCenterPivot(true);

                        button.setMargin(THUMBNAIL_TYPE_BUTTON_MARGIN, 0, THUMBNAIL_TYPE_BUTTON_MARGIN, 0);
                        button.setOnTouchListener(mList);
                        return button;
                    } else {
                        // Items are set one level above the menu's z-order so they draw over it.
                        command.setZOrder(getZorder() + 1);
                        newView = new TwGLItem(mActivityContext, 0, 0, THUMBNAIL_ITEM_WIDTH, THUMBNAIL_ITEM_HEIGHT, subRes, command,
                                4);
                        newView.setMute(mMute);
                        newView.setOnTouchListener(mList);
                        ((TwGLItem) newView).setZOrder(getZorder() + 1);
                        mItemList.put(subRes.getCommandId(), newView);
                    }
                }
                retView = newView;
            }
            return retView;
        }
    }

    public TwGLExternalFilterListMenu(Camera activityContext, int viewId, TwGLViewGroup glParentView, MenuResourceBase resourceData,
            MenuResourceDepot menuResourecDepot, int zOrder, int slideDirection) {
        this(activityContext, viewId, glParentView, resourceData, menuResourecDepot, zOrder, slideDirection, false);
    }

    public TwGLExternalFilterListMenu(Camera activityContext, int viewId, TwGLViewGroup glParentView, MenuResourceBase resourceData,
            MenuResourceDepot menuResourecDepot, int zOrder, int slideDirection, boolean mute) {
        super(activityContext, viewId, glParentView, menuResourecDepot, zOrder, true);

        mResource = resourceData;
        mMute = mute;

        mMenu = new TwGLViewGroup(mActivityContext.getGLContext(), MENU_POS_X, MENU_POS_Y);
        // The list sits ITEM_HEIGHT below the group origin, leaving room above it for the close
        // button at y 0.
        mList = new TwGLList(activityContext.getGLContext(), 0, ITEM_HEIGHT, MENU_WIDTH, MENU_HEIGHT);
        mList.setAdapter(mAdapter, 1);
        mList.setInternalFocus(true);
        mMenu.addView(mList);
        mMenu.setTag(viewId);
        // The group starts hidden and is shown through the show animation set at the end of the
        // constructor.
        mMenu.setVisibility(4);

        // Centred horizontally over the list, using the list width minus half the effect item
        // width.
        mCloseButton = new TwGLButton(mActivityContext.getGLContext(), mList.getWidth() / 2.0f - ITEM_EFFECT_WIDTH / 2, 0,
                R.drawable.camera_btn_close, R.drawable.camera_btn_close_press, 0, 0);

        // Title choice: dual back or front camera first, then shooting mode 35, otherwise the
        // general effects title. onAnimationEnd repeats this choice so the title follows setting
        // changes.
        if (mActivityContext.getCameraSettings().isDualBackCamera() || mActivityContext.getCameraSettings().isDualFrontCamera()) {
            mCloseButton.setTitle(mActivityContext.getResources().getString(R.string.Title_HideDualStyles));
        } else {
            if (mActivityContext.getCameraSettings().getShootingMode() == 35) {
                mCloseButton.setTitle(mActivityContext.getResources().getString(R.string.Title_HideSoundshotModes));
            } else {
                mCloseButton.setTitle(mActivityContext.getResources().getString(R.string.Title_HideEffects));
            }
        }
        mCloseButton.setSubTitle(mActivityContext.getResources().getString(mResource.getTitle()));
        mCloseButton.setMute(true);
        mCloseButton.setOnClickListener(this);
        mCloseButton.setVisibility(4);
        mCloseButton.setInternalFocus(true);
        mMenu.addView(mCloseButton);
        glParentView.addView(mMenu);

        {
            // Links up-focus from each item already in the cache to the close button; items built
            // later are not linked here.
            for (int i = 0; i < mItemList.size(); i++) {
                TwGLItem item = mItemList.valueAt(i);
                if (item != null) {
                    item.setNextFocusUpView(mCloseButton);
                }
            }
            mCloseButton.setNextFocusDownView(mList);
        }
        setShowAnimation(TwGLUtil.getSlideInAnimation(mMenu, slideDirection, true));
        setHideAnimation(TwGLUtil.getSlideOutAnimation(mMenu, slideDirection, true));
        mMenu.setOnAnimationEventListener(this);
    }

    public void clear() {
        mList.clear();
        mList = null;
        if (mItemList != null) {
            mItemList.clear();
        }
        super.clear();
    }

    protected void onShow() {
        refreshMenuPosition();
        mIsMenuClosed = false;
        super.onShow();
    }

    protected void onHide() {
        if (mAnchor != null) {
            mAnchor.setVisibility(4);
        }
        super.onHide();
    }

    @Override
    public boolean onAnimationStart(Animation animation) {
        boolean result = false;

        if (mActivityContext != null) {
            result = true;
            if (isActive()) {
                mActivityContext.showEffectMenu();
                mActivityContext.getCameraBaseIndicator().hideIndicators();
                // The close button stays hidden during the slide-in and is shown in
                // onAnimationEnd.
                mCloseButton.setVisibility(4);
            } else {
                mActivityContext.hideEffectMenu();
            }
            mActivityContext.hideWaitingAnimation();
        }
        return result;
    }

    @Override
    public boolean onAnimationEnd(Animation animation) {
        if (isActive()) {
            if (mActivityContext.getCameraSettings().isDualBackCamera() || mActivityContext.getCameraSettings().isDualFrontCamera()) {
                mCloseButton.setTitle(mActivityContext.getResources().getString(R.string.Title_HideDualStyles));
            } else {
                if (mActivityContext.getCameraSettings().getShootingMode() == 35) {
                    mCloseButton.setTitle(mActivityContext.getResources().getString(R.string.Title_HideSoundshotModes));
                } else {
                    mCloseButton.setTitle(mActivityContext.getResources().getString(R.string.Title_HideEffects));
                }
            }

            mCloseButton.setVisibility(0);
            mCloseButton.requestFocus();
            mList.showScrollBar();
            mList.getView(mList.getFirstFullyVisibleViewIndex()).requestFocus();

            if (mAnchor != null) {
                mAnchor.setVisibility(0);
                mAnchor.setAnimation(TwGLUtil.getAlphaOnAnimation());
            }
        }

        // Always returns false, whether or not the menu is active.
        return false;
    }

    /**
     * Consumes every touch event; only a release closes the menu, and it disables the preview
     * callback manager unless this menu's view id is 81.
     */
    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        int action = event.getAction();

        switch (action) {
        case MotionEvent.ACTION_UP:
            if (mViewId != 81) {
                mActivityContext.getEngine().disablePreviewCallbackManager();
            }
            mActivityContext.getCameraBaseMenu().hideDownloadButton();
            mActivityContext.getCameraBaseMenu().hidePreloadButton();
            mActivityContext.processBack();
        }

        return true;
    }

    /**
     * Closes the menu on pause after hiding the download and preload buttons and restoring the
     * thumbnail and shooting-mode buttons.
     */
    public void onPause() {
        mActivityContext.getCameraBaseMenu().hideDownloadButton();
        mActivityContext.getCameraBaseMenu().hidePreloadButton();

        mActivityContext.getCameraBaseMenu().showThumbnailButton();
        mActivityContext.getCameraBaseMenu().showShootingModeButton();

        mActivityContext.getCameraBaseMenu().mIsEffectMenuOpen = false;

        mActivityContext.processBack();
    }

    /**
     * Returns true only for the close button, even when a close has already been done and the tap
     * is ignored.
     */
    @Override
    public boolean onClick(TwGLView view) {
        boolean result = true;

        if ((mCloseButton != null && view.equals(mCloseButton))) {
            if (mIsMenuClosed == false && mActivityContext != null) {
                mActivityContext.playSound(Camera.SUB_MENU_SOUND, 0);
                mActivityContext.getEngine().disablePreviewCallbackManager();
                mActivityContext.processBack();
                mIsMenuClosed = true;
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Centres the list when it is narrower than the screen. For example, a 600-wide list on a
     * 1080-wide screen gives start (1080 - 600) / 2 = 240; a list as wide as the screen or wider
     * starts at 0.
     */
    public void refreshMenuPosition() {
        float start = 0;

        if (mList.getWidth() < SCREEN_WIDTH) {
            start = (SCREEN_WIDTH - mList.getWidth()) / 2;
        }

        mMenu.translateAbsolute(start, 0);
    }

    /**
     * Asks the adapter for each item with a null view, which builds and caches any item not yet
     * made. It returns the first selected index, or 0 when nothing is selected, so no selection
     * cannot be told apart from the first item.
     */
    public int getCurrentSelectedIndex() {
        int selectedIndex = 0;

        for (int i = 0; i < mAdapter.getCount(); i++) {
            TwGLItem view = (TwGLItem) mAdapter.getView(i, null);
            if (view != null && view.getSelected() == true) {
                selectedIndex = i;
                break;
            }
        }

        return selectedIndex;
    }
}
