/*
 * Shows a grid of camera mode items in a GL view group, and re-lays the grid out whenever the
 * device orientation changes. An inner adapter creates each item on first request from the menu
 * resource and caches it in mItemList by command id, so every call to init moves and rescales the
 * same views. The constructor runs init once with updateView false, which is the only call that
 * adds the views to mGridMenu. Every later call, from onShow, onResume or the orientation
 * listener, passes true and only repositions the items. In help mode 203 a tutorial description
 * panel sits beside the grid: selecting an item swaps the grid for the panel, and a back key or
 * touch-down swaps them back.
 */
package com.sec.android.app.camera.glwidget;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;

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

/**
 * The class is its items' select listener only when help mode is 203, because the adapter
 * registers it only under that condition.
 */
public class TwGLEasyCameraModeMenu extends MenuBase implements TwGLEasyCameraModeItem.OnSelectListener {

    /**
     * Applied in init right after resetScale, so repeated layouts set the scale to 0.7 each time
     * instead of shrinking the items further.
     */
    private static final float GRID_MENU_SCALE_RATIO = 0.7f;
    private static final int MODE_MENU_ITEM_WIDTH = (int) TwGLContext.getDimension(R.dimen.easycamera_menu_item_width);
    private static final int MODE_MENU_ITEM_HEIGHT = (int) TwGLContext.getDimension(R.dimen.easycamera_menu_item_height);
    /**
     * Treats the column dimension as the column's center and subtracts half an item width to get
     * the left edge that translateAbsolute expects; for example, a center of 200 and a width of
     * 100 give 150.
     */
    private static final int ITEM_COLUMN_1_POS_X = ((int) TwGLContext.getDimension(R.dimen.easycamera_menu_grid_column_1_pos_x))
            - MODE_MENU_ITEM_WIDTH / 2;
    /**
     * Column j starts at ITEM_COLUMN_1_POS_X + j * ITEM_COLUMN_OFFSET; rows step the same way from
     * ITEM_ROW_1_POS_Y.
     */
    private static final int ITEM_COLUMN_OFFSET = (int) TwGLContext.getDimension(R.dimen.easycamera_menu_grid_column_offset);
    private static final int ITEM_ROW_1_POS_Y = (int) TwGLContext.getDimension(R.dimen.easycamera_menu_grid_row_1_pos_y);
    private static final int ITEM_ROW_OFFSET = (int) TwGLContext.getDimension(R.dimen.easycamera_menu_grid_row_offset);
    private static final int TUTORIAL_HELP_GROUP_WIDTH = (int) TwGLContext.getDimension(R.dimen.tutorial_mode_menu_help_group_width);

    private MenuResourceBase mMenuResource;
    private TwGLViewGroup mGridMenu;
    private TwGLViewGroup mMenuGroup;
    /**
     * Set true in onShow and false in onHide, onPause and clear; while it is true, the orientation
     * listener re-runs init on every callback, even when the orientation has not changed.
     */
    private boolean mCheckModeView = false;
    private TwGLTutorialModeDescription mTutorialModeDescription;
    /**
     * Command id of the item last highlighted by onSelect, used as the key into mItemList when
     * moving the highlight to a newly selected item.
     */
    private int mPreviousSelectedItem = 300;

    // for rotation grid view
    private static final int GRID_MENU_ROWS = TwGLContext.getInteger(R.integer.easycamera_modemenu_rows);
    /**
     * Orientations 0 and 2 walk rows by columns; orientations 1 and 3 swap the two counts, so the
     * item order follows the device rotation.
     */
    private static final int GRID_MENU_COLUMNS = TwGLContext.getInteger(R.integer.easycamera_modemenu_columns);
    protected OrientationEventListener mOrientationListener = null;
    /**
     * GL orientation last applied to the layout; the constructor, onResume and the orientation
     * listener write it, but onShow does not.
     */
    private int mLastOrientation = 0;

    /**
     * The adapter reads mMenuResource only when its methods are called, and the first call comes
     * from init at the end of the constructor, after mMenuResource has been assigned.
     */
    private TwGLList.Adapter mAdapter = new TwGLMenuAdapter();

    /**
     * Item cache keyed by command id, so each adapter position keeps one view instance across
     * layouts until clear() empties it.
     */
    private SparseArray<TwGLEasyCameraModeItem> mItemList = new SparseArray<TwGLEasyCameraModeItem>();

    public TwGLEasyCameraModeMenu(Camera activityContext, int menuId, TwGLViewGroup glParentView,
            MenuResourceBase menuResource, MenuResourceDepot menuResourceDepot) {
        super(activityContext, menuId, glParentView, menuResourceDepot, 2, false);

        mMenuResource = menuResource;
        mMenuGroup = new TwGLViewGroup(activityContext.getGLContext());
        mMenuGroup.setTag(menuId);
        // The group starts with visibility 4, the same value onSelect uses to hide the grid.
        mMenuGroup.setVisibility(4);
        // The grid group covers the whole parent, and init places each item at absolute
        // coordinates inside it.
        mGridMenu = new TwGLViewGroup(activityContext.getGLContext(), 0, 0, glParentView.getWidth(), glParentView.getHeight());
        mMenuGroup.addView(mGridMenu);

        // help mode 203 shows the tutorial description next to the grid
        if (mActivityContext.getCameraSettings().getHelpMode() == 203) {
            // The panel is created only in help mode 203, so it stays null otherwise; onKeyUp and
            // onActivityTouchEvent touch it only under the same check, and onSelect is registered
            // only in that mode.
            mTutorialModeDescription = new TwGLTutorialModeDescription(activityContext, 0, 0, TUTORIAL_HELP_GROUP_WIDTH,
                    glParentView.getHeight());
            mTutorialModeDescription.setVisibility(4);
            mMenuGroup.addView(mTutorialModeDescription);
        }
        glParentView.addView(mMenuGroup);

        mCheckModeView = false;

        mActivityContext.getGLContext();
        mLastOrientation = TwGLContext.getLastOrientation();
        // The only init call with updateView false, so the item views are added to mGridMenu
        // exactly once, here.
        init(false, mLastOrientation);

        // Enables orientation tracking at once, before the menu is ever shown, so the layout
        // follows rotation from construction onward.
        setOrientationListener();
    }

    // Chains the item buttons into a focus ring along the direction of the current orientation
    private void initGridModeFocus(int orientation) {

        if (mAdapter != null) {

            try {
                int count = mAdapter.getCount();
                TwGLButton firstButton = ((TwGLEasyCameraModeItem) mAdapter.getView(0, null)).getButton();
                firstButton.setNextFocusUpId(-1);
                firstButton.setNextFocusDownId(-1);
                firstButton.setNextFocusLeftId(-1);
                firstButton.setNextFocusRightId(-1);

                // The forward direction is right for 0, down for 1, left for 2 and up for 3; links
                // on the other axis are cleared to -1. For any other value only the first button's
                // links are cleared.
                if (orientation == 0) {
                    for (int i = 1; i < count; i++) {
                        TwGLButton item = ((TwGLEasyCameraModeItem) mAdapter.getView(i, null)).getButton();
                        TwGLButton previousItem = ((TwGLEasyCameraModeItem) mAdapter.getView(i - 1, null)).getButton();
                        previousItem.setNextFocusRightView(item);
                        item.setNextFocusLeftView(previousItem);
                        item.setNextFocusUpId(-1);
                        item.setNextFocusDownId(-1);

                        // The wrap-around happens only when there are at least two items; with one
                        // item the loop does not run and all four of that button's links stay -1.
                        if (i == count - 1) {
                            item.setNextFocusRightView(firstButton);
                            firstButton.setNextFocusLeftView(item);
                        }
                    }
                } else if (orientation == 1) {
                    for (int i = 1; i < count; i++) {
                        TwGLButton item = ((TwGLEasyCameraModeItem) mAdapter.getView(i, null)).getButton();
                        TwGLButton previousItem = ((TwGLEasyCameraModeItem) mAdapter.getView(i - 1, null)).getButton();
                        previousItem.setNextFocusDownView(item);
                        item.setNextFocusUpView(previousItem);
                        item.setNextFocusRightId(-1);
                        item.setNextFocusLeftId(-1);

                        if (i == count - 1) {
                            item.setNextFocusDownView(firstButton);
                            firstButton.setNextFocusUpView(item);
                        }
                    }
                } else if (orientation == 2) {
                    for (int i = 1; i < count; i++) {
                        TwGLButton item = ((TwGLEasyCameraModeItem) mAdapter.getView(i, null)).getButton();
                        TwGLButton previousItem = ((TwGLEasyCameraModeItem) mAdapter.getView(i - 1, null)).getButton();
                        previousItem.setNextFocusLeftView(item);
                        item.setNextFocusRightView(previousItem);
                        item.setNextFocusUpId(-1);
                        item.setNextFocusDownId(-1);

                        if (i == count - 1) {
                            item.setNextFocusLeftView(firstButton);
                            firstButton.setNextFocusRightView(item);
                        }
                    }
                } else if (orientation == 3) {
                    for (int i = 1; i < count; i++) {
                        TwGLButton item = ((TwGLEasyCameraModeItem) mAdapter.getView(i, null)).getButton();
                        TwGLButton previousItem = ((TwGLEasyCameraModeItem) mAdapter.getView(i - 1, null)).getButton();
                        previousItem.setNextFocusUpView(item);
                        item.setNextFocusDownView(previousItem);
                        item.setNextFocusRightId(-1);
                        item.setNextFocusLeftId(-1);

                        if (i == count - 1) {
                            item.setNextFocusUpView(firstButton);
                            firstButton.setNextFocusDownView(item);
                        }
                    }
                }
            } catch (final Exception e) {}
        }
    }

    /**
     * Maps adapter position p to a grid cell. In orientation 0, p = i*C + j goes to column j, row
     * i (C = GRID_MENU_COLUMNS, R = GRID_MENU_ROWS). In 1, p fills columns from the rightmost one
     * down each column; with C=3, R=2, p=0 lands at column 2 row 0 and p=2 at column 1 row 0. In
     * 2, p=0 lands at the last row and last column. In 3, p=0 lands at column 0, row R-1. Any
     * other orientation lays out nothing.
     */
    private void init(boolean updateView, int orientation) {

        initGridModeFocus(orientation);

        if (orientation == 0) {
            for (int i = 0; i < GRID_MENU_ROWS; i++) {
                for (int j = 0; j < GRID_MENU_COLUMNS; j++) {
                    // In every branch p grows with each step of the loops, so once p reaches the
                    // item count, all later cells are empty too and returning ends the layout.
                    if (i * GRID_MENU_COLUMNS + j >= mAdapter.getCount())
                        return;

                    TwGLView item = mAdapter.getView(i * GRID_MENU_COLUMNS + j, null);
                    // Only this branch skips a null view; the other three call its methods
                    // directly.
                    if (item == null)
                        continue;
                    item.translateAbsolute(ITEM_COLUMN_1_POS_X + ITEM_COLUMN_OFFSET * j, ITEM_ROW_1_POS_Y + ITEM_ROW_OFFSET * i);
                    item.moveBaseDepthLayout(0.0f);
                    item.setAlpha(1.0f);
                    // Clears the scale left by an earlier layout before applying the grid ratio.
                    item.resetScale();
                    item.scale(GRID_MENU_SCALE_RATIO, GRID_MENU_SCALE_RATIO);
                    item.setRotatable(true);
                    item.setCenterPivot(true);
                    // Removes any touch listener from the item view each time the grid is laid
                    // out.
                    item.setOnTouchListener(null);

                    // On updateView true the view is already a child, so only its position and
                    // appearance are refreshed.
                    if (!updateView)
                        mGridMenu.addView(item);

                }
            }
        } else if (orientation == 1) {
            for (int i = GRID_MENU_COLUMNS - 1; i >= 0; i--) {
                for (int j = 0; j < GRID_MENU_ROWS; j++) {

                    if ((GRID_MENU_COLUMNS - 1 - i) * GRID_MENU_ROWS + j >= mAdapter.getCount())
                        return;

                    TwGLView item = mAdapter.getView((GRID_MENU_COLUMNS - 1 - i) * GRID_MENU_ROWS + j, null);

                    // The outer index i is the column here and j the row, the reverse of
                    // orientation 0.
                    item.translateAbsolute(ITEM_COLUMN_1_POS_X + ITEM_COLUMN_OFFSET * i, ITEM_ROW_1_POS_Y + ITEM_ROW_OFFSET * j);
                    item.moveBaseDepthLayout(0.0f);
                    item.setAlpha(1.0f);
                    item.resetScale();
                    item.scale(GRID_MENU_SCALE_RATIO, GRID_MENU_SCALE_RATIO);
                    item.setRotatable(true);
                    item.setCenterPivot(true);
                    item.setOnTouchListener(null);

                    if (!updateView)
                        mGridMenu.addView(item);

                }
            }
        } else if (orientation == 2) {
            for (int i = GRID_MENU_ROWS - 1; i >= 0; i--) {
                for (int j = GRID_MENU_COLUMNS - 1; j >= 0; j--) {
                    if ((GRID_MENU_ROWS - 1 - i) * GRID_MENU_COLUMNS + (GRID_MENU_COLUMNS - 1 - j) >= mAdapter.getCount())
                        return;

                    TwGLView item = mAdapter.getView((GRID_MENU_ROWS - 1 - i) * GRID_MENU_COLUMNS + (GRID_MENU_COLUMNS - 1 - j),
                            null);
                    // Both loops run backwards while p is computed from the reversed indexes, so
                    // the item order runs in the opposite direction to orientation 0.
                    item.translateAbsolute(ITEM_COLUMN_1_POS_X + ITEM_COLUMN_OFFSET * j, ITEM_ROW_1_POS_Y + ITEM_ROW_OFFSET * i);
                    item.moveBaseDepthLayout(0.0f);
                    item.setAlpha(1.0f);
                    item.resetScale();
                    item.scale(GRID_MENU_SCALE_RATIO, GRID_MENU_SCALE_RATIO);
                    item.setRotatable(true);
                    item.setCenterPivot(true);
                    item.setOnTouchListener(null);

                    if (!updateView)
                        mGridMenu.addView(item);

                }
            }
        }

        else if (orientation == 3) {
            for (int i = 0; i < GRID_MENU_COLUMNS; i++) {
                for (int j = GRID_MENU_ROWS - 1; j >= 0; j--) {

                    if (i * GRID_MENU_ROWS + (GRID_MENU_ROWS - 1 - j) >= mAdapter.getCount())
                        return;

                    TwGLView item = mAdapter.getView(i * GRID_MENU_ROWS + (GRID_MENU_ROWS - 1 - j), null);
                    // Columns run forward and rows backward, so each column fills from its bottom
                    // row upward.
                    item.translateAbsolute(ITEM_COLUMN_1_POS_X + ITEM_COLUMN_OFFSET * i, ITEM_ROW_1_POS_Y + ITEM_ROW_OFFSET * j);
                    item.moveBaseDepthLayout(0.0f);
                    item.setAlpha(1.0f);
                    item.resetScale();
                    item.scale(GRID_MENU_SCALE_RATIO, GRID_MENU_SCALE_RATIO);
                    item.setRotatable(true);
                    item.setCenterPivot(true);
                    item.setOnTouchListener(null);

                    if (!updateView)
                        mGridMenu.addView(item);

                }
            }
        }
    }

    @Override
    protected void onShow() {

        if (mActivityContext != null) {

            mActivityContext.getGLContext();

            // The orientation is kept in a local variable here, so mLastOrientation keeps its old
            // value and the listener's next callback compares against that older value.
            int mNewOrientation = TwGLContext.getLastOrientation();

            // Set before the listener is enabled, so every callback while the menu is shown
            // re-runs the layout.
            mCheckModeView = true;

            if (mOrientationListener != null) {
                mOrientationListener.enable();
            }

            // The base menu is hidden while this menu shows; onHide shows it again.
            mActivityContext.hideBaseMenu();
            init(true, mNewOrientation);
        }

        if (mMenuGroup != null) {
            // The group gets focus before the base class finishes showing the menu.
            mMenuGroup.requestFocus();
        }

        super.onShow();
    }

    @Override
    protected void onHide() {

        if (mActivityContext != null) {
            mActivityContext.showBaseMenu();
        }

        // Stops orientation callbacks while hidden; unlike onPause and clear, there is no null
        // check here.
        mOrientationListener.disable();
        mCheckModeView = false;
        super.onHide();

    }

    @Override
    public void onPause() {
        // Stops orientation callbacks while paused; onResume enables them again.
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        mCheckModeView = false;
        super.onPause();

    }

    @Override
    public void onResume() {

        if (mOrientationListener != null) {
            mOrientationListener.enable();
        }

        if (mActivityContext != null) {

            mActivityContext.getGLContext();
            // Unlike onShow, this refreshes mLastOrientation, so the listener only sees later
            // changes as new.
            mLastOrientation = TwGLContext.getLastOrientation();

            mActivityContext.hideBaseMenu();
            init(true, mLastOrientation);
        }

        super.onResume();
    }

    @Override
    public void clear() {

        // Dropping the cache means the next getView call builds new items for each position.
        if (mItemList != null) {
            mItemList.clear();
        }

        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        // Nulling the listener lets a later setOrientationListener call create a new one.
        mOrientationListener = null;
        mCheckModeView = false;
        super.clear();
    }

    /**
     * Adapter over mMenuResource that builds mode items lazily and reuses them through mItemList.
     */
    private class TwGLMenuAdapter implements TwGLList.Adapter {

        @Override
        public void reset() {}

        @Override
        public int getCount() {

            return mMenuResource.getNumberOfItems();
        }

        @Override
        public TwGLView getView(final int position, final TwGLView contentView) {
            // A non-null contentView is returned unchanged; only a null one triggers a lookup or
            // creation.
            TwGLView convertView = contentView;
            if (contentView == null) {

                MenuResourceBundle menuResource = mMenuResource.getItem(position);

                // items are cached by command id and created on first request
                TwGLEasyCameraModeItem menuItem = mItemList.get(menuResource.getCommandId());
                // With no activity context a missing item cannot be built, so menuItem stays null
                // and getView returns null.
                if (menuItem == null && mActivityContext != null) {
                    MenuCommand menuCommand = CommandBuilder.buildCommand(menuResource.getCommandId(), mActivityContext,
                            mGLParentView, mMenuResourceDepot);

                    // Created at the origin with full item size; init later moves it into its cell
                    // and scales it to GRID_MENU_SCALE_RATIO.
                    menuItem = new TwGLEasyCameraModeItem(mActivityContext, 0, 0, MODE_MENU_ITEM_WIDTH, MODE_MENU_ITEM_HEIGHT,
                            menuResource, menuCommand);

                    menuItem.setRotatable(true);
                    menuItem.setCenterPivot(true);

                    if (mActivityContext.getCameraSettings().getHelpMode() == 203) {
                        menuItem.setOnSelectListener(TwGLEasyCameraModeMenu.this);
                    }

                    mItemList.put(menuResource.getCommandId(), menuItem);
                }

                convertView = menuItem;
            }

            return convertView;
        }
    }

    @Override
    public void onSelect(MenuResourceBundle item) {

        if (mActivityContext.getCameraSettings().getHelpMode() == 203
                && mActivityContext.mTutorial3.STEP_NUM == 2) {
            mActivityContext.mTutorial3.setStep3();
        }
        mTutorialModeDescription.setDescription(item);
        mTutorialModeDescription.setVisibility(0, false);
        mGridMenu.setVisibility(4, false);

        mItemList.get(mPreviousSelectedItem).setHighlightImage(4);
        mItemList.get(item.getCommandId()).setHighlightImage(0);
        mPreviousSelectedItem = item.getCommandId();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // In help mode 203 the back key first closes an open description panel and consumes the
        // key. With no panel open, it ends the tutorial step, finishes the activity, and still
        // passes the key to the base class. Outside that mode the key goes straight to the base
        // class.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mActivityContext.getCameraSettings().getHelpMode() == 203) {
                    if (mTutorialModeDescription.getVisibility() == 0) {
                        mTutorialModeDescription.setVisibility(4, false);
                        mGridMenu.setVisibility(0, false);
                        return true;
                    } else {
                        mActivityContext.mTutorial3.setStepHide();
                        mActivityContext.finish();
                    }
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Scans positions in order and returns the first selected item's index; returns 0 when none is
     * selected, so that result looks the same as the first item being selected. Each getView call
     * may build and cache a missing item.
     */
    public int getCurrentSelectedIndex() {

        for (int i = 0; i < mAdapter.getCount(); i++) {
            TwGLEasyCameraModeItem item = (TwGLEasyCameraModeItem) mAdapter.getView(i, null);
            if (item != null && item.isSelected()) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Goes through getView, so it may return null in the same cases getView does.
     */
    public TwGLView getCurrentSelectedItem() {
        return mAdapter.getView(getCurrentSelectedIndex(), null);
    }

    /**
     * Consumes every touch. In help mode 203 a touch-down brings the grid back in place of the
     * description panel, and any touch-up calls processBack, so a full tap does both.
     */
    @Override
    public boolean onActivityTouchEvent(MotionEvent motionEvent) {

        if (mActivityContext.getCameraSettings().getHelpMode() == 203
                && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            mTutorialModeDescription.setVisibility(4, false);
            mGridMenu.setVisibility(0, false);
        }

        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            mActivityContext.processBack();
        }

        return true;
    }

    /**
     * Creates the listener only once, but enables it on every call.
     */
    protected void setOrientationListener() {
        if (mOrientationListener == null) {
            mOrientationListener = new OrientationEventListener(mActivityContext) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // Unknown readings are ignored, so the layout keeps its last orientation.
                    if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                        return;
                    }
                    // Converts the sensor angle into the GL orientation value that init and
                    // initGridModeFocus use.
                    int newOrientation = TwGLUtil.getGLOrientationBySystemOrientation(orientation);

                    // A changed orientation always re-runs the layout. An unchanged one re-runs it
                    // only while mCheckModeView is true, so a shown menu is laid out again on each
                    // callback and a hidden one only when the orientation changes.
                    if (mLastOrientation != newOrientation) {
                        mLastOrientation = newOrientation;
                        init(true, mLastOrientation);
                    } else if (mCheckModeView == true) {
                        init(true, mLastOrientation);
                    }
                }
            };
        }
        mOrientationListener.enable();
    }
}
