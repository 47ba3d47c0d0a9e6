/*
 * Shows a grid-list menu of effect items that slides in and out along a given direction, arranging
 * the resource's items into columns of three stacked tiles. The private adapter builds each column
 * lazily. It creates one DualEffectItem per command id on first use and caches it in mItemList, so
 * later columns and the selection lookup reuse the same instance. Showing the menu hides base view
 * 287 and raises a 0.7 black overlay, and the end of the hide animation reverses both. Tapping any
 * item closes the menu, as do the back key and the camera or record key when the volume-key
 * setting matches.
 */
package com.sec.android.app.camera.menu;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;

import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLGridList;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.widget.gl.DualEffectItem;
import com.sec.android.app.camera.widget.gl.Item;

public class DualEffectListMenu extends AbstractMenu implements GLView.ClickListener {
    private static final String TAG = "DualEffectListMenu";
    /**
     * Number of items stacked in each adapter column; getCount, getView and
     * getCurrentSelectedIndex all convert between item indexes and column positions with it, so
     * changing it regroups every column.
     */
    private static final int EFFECT_ROWS = 3;

    private final int EFFECT_MENU_POS_X = (int) GLContext.getDimension(R.dimen.dual_effectlist_menu_pos_x);
    private final int EFFECT_MENU_WIDTH = (int) GLContext.getDimension(R.dimen.dual_effectlist_menu_width);
    private final int EFFECT_MENU_HEIGHT = (int) GLContext.getDimension(R.dimen.dual_effectlist_menu_height);

    private final int EFFECT_ITEM_WIDTH = (int) GLContext.getDimension(R.dimen.dual_effectlist_menu_item_width);
    private final int EFFECT_ITEM_HEIGHT = (int) GLContext.getDimension(R.dimen.dual_effectlist_menu_item_height);
    private final int EFFECT_MENU_VSPACING = (int) GLContext.getDimension(R.dimen.dual_effectlist_menu_item_vspacing);
    private final int EFFECT_MENU_HSPACING = (int) GLContext.getDimension(R.dimen.dual_effectlist_menu_item_hspacing);

    private final GLAbsList.Adapter mAdapter = new MenuAdapter();
    /**
     * Caches one DualEffectItem per command id, so a column built again or getCurrentSelectedIndex
     * finds the same instance; it is emptied in clear.
     */
    private final SparseArray<DualEffectItem> mItemList = new SparseArray<DualEffectItem>();
    private final MenuResourceBase mResource;
    /**
     * Handed to every item the adapter creates, through setMute.
     */
    private final boolean mMute;

    private GLGridList mList;

    protected DualEffectListMenu(CameraContext activityCamera, Engine engine, MenuManagerImpl menuManager, int manageViewID,
                                 GLViewGroup anchor, MenuResourceBase resource, MenuResourceDepot curresourcedepot, int listPD, int direction,
                                 boolean mute) {
        super(activityCamera, engine, menuManager, manageViewID, anchor, curresourcedepot, listPD, true);
        mResource = resource;
        mMute = mute;
        // The grid spans the whole menu size with columns EFFECT_ITEM_WIDTH wide; each adapter
        // entry is one column of EFFECT_ROWS items, not a single item.
        mList = new GLGridList(mCameraContext.getGLContext(), EFFECT_MENU_POS_X, 0, EFFECT_MENU_WIDTH, EFFECT_MENU_HEIGHT, EFFECT_ITEM_WIDTH,
                EFFECT_MENU_HSPACING, EFFECT_MENU_VSPACING, 3);
        mList.setOverScrollEffect(false);
        mList.setAdapter(mAdapter, 1);
        mList.setSize(EFFECT_MENU_WIDTH, EFFECT_MENU_HEIGHT);
        // The menu group starts in visibility state 4; the slide-in built next brings it on screen
        // from direction, and the slide-out leaves along the same direction.
        getMenuViewGroup().setVisibility(4);
        addView(mList);
        setShowAnimation(AnimationUtil.getSlideInAnimation(getMenuViewGroup(), direction, true, 0, null));
        setHideAnimation(AnimationUtil.getSlideOutAnimation(getMenuViewGroup(), direction, true));
    }

    /**
     * Convenience form that leaves every item unmuted.
     */
    protected DualEffectListMenu(CameraContext activityCamera, Engine engine, MenuManagerImpl menuManager, int manageViewID,
                                 GLViewGroup anchor, MenuResourceBase resource, MenuResourceDepot curresourcedepot, int listPD, int direction) {
        this(activityCamera, engine, menuManager, manageViewID, anchor, resource, curresourcedepot, listPD, direction, false);
    }

    /**
     * Drops the cached items before the base clear, so a later getView builds fresh DualEffectItem
     * instances instead of reusing ones the base clear has torn down.
     */
    @Override
    public void clear() {
        mItemList.clear();
        super.clear();
    }

    /**
     * Every item registers this menu as its click listener, so tapping any effect closes the menu;
     * false reports the click as not consumed.
     */
    @Override
    public boolean onClick(GLView view) {
        hideMenu();
        return false;
    }

    /**
     * Swallows the camera key when getVolumeKeyAs is 1 and the record key when it is 2, so that
     * key-down never reaches the base handler; onKeyUp then closes the menu for the same pairs,
     * and every other key goes to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_CAMERA:
            if (mCameraContext.getCameraSettings().getVolumeKeyAs() == 1) {
                return true;
            }
            break;
        case KeyEvent.KEYCODE_MEDIA_RECORD:
            if (mCameraContext.getCameraSettings().getVolumeKeyAs() == 2) {
                return true;
            }
            break;
        default:
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back always closes the menu; camera and record keys close it only under the same volume-key
     * setting that onKeyDown swallowed them for, otherwise the base class decides.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            hideMenu();
            return true;
        case KeyEvent.KEYCODE_CAMERA:
            if (mCameraContext.getCameraSettings().getVolumeKeyAs() == 1) {
                hideMenu();
                return true;
            }
            break;
        case KeyEvent.KEYCODE_MEDIA_RECORD:
            if (mCameraContext.getCameraSettings().getVolumeKeyAs() == 2) {
                hideMenu();
                return true;
            }
            break;
        default:
            break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Activity-level touches are reported as unhandled; touches on items reach the grid list
     * through the touch listener set in getView.
     */
    @Override
    protected boolean onActivityTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    protected void onHide() {
    }

    /**
     * Undoes what onShow did, only once the slide-out has finished: base view 287 is shown again
     * and the black overlay is removed.
     */
    @Override
    protected void onHideAnimationEnd(Animation animation) {
        mMenuManager.getBaseMenuController().showView(287);
        mMenuManager.getVisualInteractionProvider().hideBlackOverlay();
    }

    @Override
    protected void onHideAnimationStart(Animation animation) {
    }

    /**
     * The list is refreshed only when getCameraSingleEffect is 0; base view 287 is then hidden and
     * a 0.7 black overlay is raised behind the menu.
     */
    @Override
    protected void onShow() {
        if (mCameraContext.getCameraSettings().getCameraSingleEffect() == 0) {
            mList.refreshList();
        }
        mMenuManager.getBaseMenuController().hideView(287);
        mMenuManager.getVisualInteractionProvider().showBlackOverlay(0.7f, null);
    }

    /**
     * Runs after the slide-in: with Feature.KEYPAD, focus goes to the column holding the selected
     * effect, and a non-null anchor is made visible with an alpha-on animation.
     */
    @Override
    protected void onShowAnimationEnd(Animation animation) {
        mList.showScrollBar();
        if (Feature.KEYPAD) {
            mList.getView(getCurrentSelectedIndex()).requestFocus();
        }
        if (mAnchor != null) {
            mAnchor.setVisibility(0);
            mAnchor.setAnimation(AnimationUtil.getAlphaOnAnimation());
        }
    }

    @Override
    protected void onShowAnimationStart(Animation animation) {
    }

    /**
     * Returns the adapter position of the column holding the first selected item. Falls back to 0 when none is
     * selected, so keypad focus always has a target.
     */
    private int getCurrentSelectedIndex() {
        // Example: with the selected item at resource position 4, 4 / 3 gives column 1; items not
        // yet built are absent from mItemList and are skipped.
        int index = 0;
        for (int i = 0; i < mResource.getNumberOfItems(); i++) {
            Item item = mItemList.get(mResource.getItem(i).getCommandId());
            if (item != null) {
                if (item.getSelected()) {
                    index = i / EFFECT_ROWS;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Maps resource items onto grid columns: position p holds items p*3 through p*3+2.
     */
    private class MenuAdapter implements GLAbsList.Adapter {

        public int getCount() {
            // Rounds up so a final partial column is still listed: 7 items give ceil(7 / 3.0) = 3
            // columns, 6 give 2, and 0 give 0.
            return (int) Math.ceil(mResource.getNumberOfItems() / (float) EFFECT_ROWS);
        }

        public GLView getView(int position, GLView convertView) {
            int offset;
            // Contents are built only for a fresh column group; a recycled convertView is returned
            // unchanged and keeps the items it was first built with.
            if (convertView == null) {
                // Each column group is one item wide and EFFECT_ROWS item heights tall.
                convertView = new GLViewGroup(mCameraContext.getGLContext(), 0, 0, EFFECT_ITEM_WIDTH, EFFECT_ITEM_HEIGHT * EFFECT_ROWS);
                int startIndex = position * EFFECT_ROWS;
                for (offset = 0; offset < EFFECT_ROWS; offset++) {
                    // A short last column stops early: with 7 items, position 2 adds item 6 and
                    // breaks when startIndex reaches 7.
                    if (startIndex >= mResource.getNumberOfItems()) {
                        break;
                    }
                    MenuResourceBundle bundle = mResource.getItem(startIndex);
                    DualEffectItem item = mItemList.get(bundle.getCommandId());
                    // Each item is created once per command id and reused from mItemList
                    // afterwards; it sits at y = EFFECT_ITEM_HEIGHT * offset inside its column.
                    if (item == null) {
                        MenuCommand command = CommandBuilder.buildCommand(bundle.getCommandId(), mCameraContext.getCommandReceiver());
                        if (command != null) {
                            item = new DualEffectItem(mCameraContext, 0, EFFECT_ITEM_HEIGHT * offset, EFFECT_ITEM_WIDTH, EFFECT_ITEM_HEIGHT,
                                    bundle, command);
                            item.setMute(mMute);
                            // Touches are passed on to the grid list, and clicks go to this menu,
                            // which hides itself.
                            item.setTouchListener(mList);
                            item.setClickListener(DualEffectListMenu.this);
                            item.setTag(Feature.CAMERA_GPU_EFFECT ? 127 : 8);
                            mItemList.put(bundle.getCommandId(), item);
                        }
                    }
                    ((GLViewGroup) convertView).addView(item);
                    // Moves to the next resource index; the value equals startIndex + 1.
                    startIndex = (position * EFFECT_ROWS) + (offset + 1);
                }
            }
            return convertView;
        }

        /**
         * Nothing to release here: items stay in mItemList until clear.
         */
        public void reset() {
        }
    }
}
