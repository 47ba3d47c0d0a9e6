/*
 * Shows camera effects as a scrolling GL list built from a menu resource, one row per resource
 * entry. The constructor sizes the list from dimension resources and leaves the menu group
 * invisible. An inner adapter builds each item the first time it is needed and caches it by
 * command id, and both highlight routines read from that cache. Clicking an item highlights it and
 * hides the menu. The show and hide hooks reposition the list, mark the active effect, register or
 * unregister gestures and pause or resume voice recognition, while the category and edit hooks
 * required by the parent do nothing here.
 */
package com.sec.android.app.camera.menu;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLList;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.widget.gl.EffectListItem;
import com.sec.android.app.camera.widget.gl.ItemEffectListButton;

public class EffectListMenu extends AbstractEffectListMenu {
    private static final String TAG = "EffectListMenu";

    /**
     * Pixel sizes read once from dimension resources in the constructor and used for the list, the
     * items and the scroll bar.
     */
    private final int EFFECT_MENU_WIDTH;
    private final int EFFECT_MENU_HEIGHT;
    private final int EFFECT_ITEM_WIDTH;
    private final int EFFECT_ITEM_HEIGHT;
    private final int EFFECT_LINE_THICKNESS;
    private final int EFFECT_MENU_SCROLLBAR_PADDING;

    /**
     * Item cache keyed by command id: the adapter fills it, the highlight routines read it, and
     * clear() empties it.
     */
    private final SparseArray<EffectListItem> mItemList;
    private final GLAbsList.Adapter mAdapter;
    private final MenuResourceBase mResource;
    /**
     * Mute flag handed to every item the adapter creates.
     */
    private final boolean mMute;

    private GLList mList;

    protected EffectListMenu(final CameraContext cameraContext, final Engine engine,
                             final MenuManagerImpl menuManager, int id, final GLViewGroup anchor,
                             final MenuResourceBase resource, final MenuResourceDepot depot, int zOrder) {
        // Uses the full constructor with mute set to false.
        this(cameraContext, engine, menuManager, id, anchor, resource, depot, zOrder, false);
    }

    protected EffectListMenu(final CameraContext cameraContext, final Engine engine,
                             final MenuManagerImpl menuManager, int id, final GLViewGroup anchor,
                             final MenuResourceBase resource, final MenuResourceDepot depot, int zOrder, boolean mute) {
        super(cameraContext, engine, menuManager,
                id, anchor, (int) GLContext.getDimension(R.dimen.effectlist_menu_pos_x),
                (int) GLContext.getDimension(R.dimen.effectlist_menu_pos_y), depot, zOrder);
        EFFECT_MENU_WIDTH = (int) GLContext.getDimension(R.dimen.effectlist_menu_width);
        EFFECT_MENU_HEIGHT = (int) GLContext.getDimension(R.dimen.effectlist_menu_height);
        EFFECT_ITEM_WIDTH = (int) GLContext.getDimension(R.dimen.effectlist_menu_item_width);
        EFFECT_ITEM_HEIGHT = (int) GLContext.getDimension(R.dimen.effectlist_menu_item_height);
        EFFECT_LINE_THICKNESS = (int) GLContext.getDimension(R.dimen.effectlist_line_thickness);
        EFFECT_MENU_SCROLLBAR_PADDING = (int) GLContext.getDimension(R.dimen.effectlist_scrollbar_padding);

        mItemList = new SparseArray<>();

        mResource = resource;
        mMute = mute;

        mAdapter = new MenuAdapter();
        mList = new GLList(mCameraContext.getGLContext(), 0, 0, EFFECT_MENU_WIDTH, EFFECT_MENU_HEIGHT);
        mList.setAdapter(mAdapter, 1);
        mList.setOverScrollEffect(true);

        mList.setScrollBarResource(R.drawable.tw_scrollbar_mtrl, GLContext.getColor(R.color.scrollbar_color));
        mList.setScrollBarAlpha(0.5f);
        // Padding is the menu height minus the scroll bar length plus the extra padding, so a
        // height of 500, a bar length of 100 and a padding of 10 give 410.
        mList.setScrollBarPadding(EFFECT_MENU_HEIGHT - mList.getScrollBarLength() + EFFECT_MENU_SCROLLBAR_PADDING);

        mList.setSize(EFFECT_MENU_WIDTH, EFFECT_MENU_HEIGHT);

        mList.setTouchListener(this);
        mList.setOrientationChangeListener(this);

        // The menu group stays hidden until the parent shows the menu.
        getMenuViewGroup().setVisibility(GLView.INVISIBLE);
        addView(mList);
    }

    @Override
    public void clear() {
        // Emptying the cache before the parent clears means the adapter builds new items instead
        // of returning stale ones.
        mItemList.clear();
        super.clear();
    }

    @Override
    public boolean onClick(GLView view) {
        // Highlights the clicked item before hiding, and returns false.
        if (mCameraContext != null) {
            refreshItemBG(view);
            hideMenu();
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back hides the menu and returns true without calling the parent. Camera and record keys
        // hide it only when the volume key setting is 1 or 2 respectively, and they still go on to
        // the parent, whose result is returned.
        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                hideMenu();
                return ret;
            case KeyEvent.KEYCODE_CAMERA:
                if (mCameraContext.getCameraSettings().getVolumeKeyAs() == 1) {
                    hideMenu();
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_RECORD:
                if (mCameraContext.getCameraSettings().getVolumeKeyAs() == 2) {
                    hideMenu();
                }
                break;
            default:
                break;
        }
        ret = super.onKeyUp(keyCode, event);
        return ret;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Acts only on a real change, and resets the animation only once the current one has
        // finished, so a running animation is never replaced.
        if (mOrientation != orientation) {
            mOrientation = orientation;
            if (getMenuViewGroup().isAnimationFinished()) {
                setAnimation();
            }
        }
    }

    private class MenuAdapter implements GLAbsList.Adapter {
        @Override
        public int getCount() {
            return mResource.getNumberOfItems();
        }

        @Override
        public GLView getView(int position, GLView convertView) {
            // A non-null convertView is returned unchanged. Otherwise the cached item for the
            // entry's command id is reused, or a new one is built; if the command cannot be built,
            // null is returned.
            if (convertView == null) {
                MenuResourceBundle resourceData = mResource.getItem(position);
                convertView = mItemList.get(resourceData.getCommandId());
                if (convertView == null) {
                    MenuCommand command = CommandBuilder.buildCommand(resourceData.getCommandId(), mCameraContext.getCommandReceiver());
                    if (command != null) {
                        // Every row except the last adds the divider thickness to its height, so
                        // with a height of 100 and a thickness of 2 the rows are 102 and the last
                        // row is 100.
                        EffectListItem item = new EffectListItem(mCameraContext, 0, 0,
                                EFFECT_ITEM_WIDTH, (position == getCount() - 1) ? EFFECT_ITEM_HEIGHT : EFFECT_ITEM_HEIGHT + EFFECT_LINE_THICKNESS,
                                resourceData, command);
                        item.setMute(mMute);
                        item.setTouchListener(mList);
                        item.setClickListener(EffectListMenu.this);
                        item.setTag(8);
                        // Caching by command id lets the highlight routines find this item later.
                        mItemList.put(resourceData.getCommandId(), item);
                        return item;
                    }
                }
            }
            return convertView;
        }

        @Override
        public void reset() {
        }
    }

    @Override
    public void refreshEffectListMenu(boolean isInstallMode) {

    }

    /**
     * Walks items in resource order and shows the selection background only on the item whose mode
     * id matches the current single effect. It stops at the first item not yet built, so items
     * after it are left unchanged.
     */
    private void refreshItemBG() {
        for (int i = 0; i < mResource.getNumberOfItems(); i++) {
            MenuResourceBundle resourceData = mResource.getItem(i);
            EffectListItem item = mItemList.get(resourceData.getCommandId());
            if (item == null) {
                break;
            }
            else if (CommandIdMap.getModeIDByCommandID(item.getCommandId()) == mCameraContext.getCameraSettings().getCameraSingleEffect()) {
                item.setSelectBGVisibility(GLView.VISIBLE);
            }
            else {
                item.setSelectBGVisibility(GLView.INVISIBLE);
            }
        }
    }

    /**
     * Same walk, matching on the clicked view's command id; the view must be an
     * ItemEffectListButton or the cast fails.
     */
    private void refreshItemBG(GLView view) {
        for (int i = 0; i < mResource.getNumberOfItems(); i++) {
            MenuResourceBundle resourceData = mResource.getItem(i);
            EffectListItem item = mItemList.get(resourceData.getCommandId());
            if (item == null) {
                break;
            }
            else if (item.getCommandId() == ((ItemEffectListButton) view).getCommandID()) {
                item.setSelectBGVisibility(GLView.VISIBLE);
            }
            else {
                item.setSelectBGVisibility(GLView.INVISIBLE);
            }
        }
    }

    /**
     * Centers short content vertically. With a menu height of 500 and a content height of 300 the
     * offset is 100, while content of 500 or more sits at 0.
     */
    private void refreshMenuPosition() {
        if (getMenuViewGroup() != null) {
            if (mList.getContentHeight() >= EFFECT_MENU_HEIGHT) {
                getMenuViewGroup().translateAbsolute(0, 0);
            }
            else {
                getMenuViewGroup().translateAbsolute(0, (EFFECT_MENU_HEIGHT - mList.getContentHeight()) / 2.0f);
            }
        }
    }

    @Override
    public void resetFilterList() {

    }

    @Override
    protected void showStickerSoundMuteButton() {

    }

    /**
     * Fixed answers, since this menu has no categories or selection index.
     */
    @Override
    protected boolean checkCurrentCategorySelected(int commandId) {
        return false;
    }

    @Override
    protected int getCurrentSelectedIndex() {
        return 0;
    }

    @Override
    protected int getCategoryItemIndex() {
        return 0;
    }

    @Override
    protected void changeMode(final int mode) {

    }

    @Override
    protected void cancelEditMode() {

    }

    @Override
    protected void updateCategoryLayout(int direction, int commandId) {

    }

    @Override
    public void updateDividerLine() {

    }

    @Override
    public void updateNewBadgeButton() {

    }

    @Override
    public void updateRemoveEffectButton() {

    }

    @Override
    protected void onShow() {
        // The list is rebuilt only when the single effect setting is 0. Position and highlights
        // are set last, after any rebuild.
        setAnimation();
        if (mCameraContext.getCameraSettings().getCameraSingleEffect() == 0) {
            mList.refreshList();
        }
        mCameraGestureManager.registerGestureEventListener(this);
        // Voice recognition is paused while the menu is open, and onHide restarts it under the
        // same setting.
        if (mCameraContext.getCameraSettings().getCameraVoiceCommand() == 1) {
            mCameraContext.stopVoiceRecognizer();
        }
        refreshMenuPosition();
        refreshItemBG();
    }

    @Override
    protected void onHide() {
        if (mCameraContext.getCameraSettings().getCameraVoiceCommand() == 1) {
            mCameraContext.startVoiceRecognizer();
        }

        mCameraGestureManager.unregisterGestureEventListener(this);

        // With no hide animation the overlay is removed at once; otherwise it fades from 0.5 to 0
        // over the resource duration.
        if (mHideAnimation == null) {
            mMenuManager.getVisualInteractionProvider().hideBlackOverlay();
        }
        else {
            Animation anim = new AlphaAnimation(0.5f, 0.0f);
            anim.setDuration(GLContext.getInteger(R.integer.animation_duration_mode_menu_select_hide));
            mMenuManager.getVisualInteractionProvider().hideBlackOverlayWithAnimation(anim);
        }
    }

    @Override
    protected void onShowAnimationStart(Animation animation) {

    }

    @Override
    protected void onHideAnimationStart(Animation animation) {

    }

    @Override
    protected void onShowAnimationEnd(Animation animation) {
        // The scroll bar appears only after the show animation has finished.
        mList.showScrollBar();
    }

    @Override
    protected void onHideAnimationEnd(Animation animation) {
        // After the hide animation ends, control returns to the base menu controller.
        mMenuManager.getBaseMenuController().showView(-1);
    }
}
