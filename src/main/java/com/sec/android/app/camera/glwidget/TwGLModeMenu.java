/*
 * Builds the camera's mode-selection menu as a GL view group that shows one set of mode items
 * either as a scrolling grid (mGridList inside mGridMenu) or as a wheel (mWheelMenu), together
 * with an auto-mode button, a button that toggles between the two layouts, and description panels.
 * Grid items are pre-built in initItemArray and wheel items on first request, and both are cached
 * by command id in mGridItemList and mItemList, so each mode keeps one view per layout across
 * refreshes. setType switches the layout and rewires key-focus links for the current orientation
 * through initGridModeFocus or initWheelFocus, while onClick saves the chosen layout to camera
 * settings. setType, onResume and onOrientationChanged all resize the grid for even or odd
 * orientation values and reposition its items. When the help mode equals 203, extra handling hooks
 * into item selection, the back key and touch.
 */
package com.sec.android.app.camera.glwidget;

import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.EmptyCommand;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLGridList;
import com.sec.android.glview.TwGLList;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLModeMenu extends MenuBase
	implements TwGLModeItem.OnSelectListener,
	TwGLWheelList.OnCenterItemChangeListener,
	TwGLWheelList.OnScrollListener,
	TwGLGridList.OnGridScrollListener,
    TwGLContext.OnHoverEventChangedObserver,
	TwGLView.OnOrientationChangedListener{

	/**
	 * Dimension values are read once, when the class loads, from TwGLContext resources and cast to
	 * int, so any fractional part of a pixel size is dropped.
	 */
	private static final int AUTO_MODE_BUTTON_POS_X = (int)TwGLContext
			.getDimension(R.dimen.mode_menu_auto_mode_button_pos_x);
	private static final int AUTO_MODE_BUTTON_POS_Y = (int)TwGLContext
			.getDimension(R.dimen.mode_menu_auto_mode_button_pos_y);
	private static final int LIST_TYPE_BUTTON_POS_X = (int)TwGLContext
			.getDimension(R.dimen.mode_menu_list_type_button_pos_x);
	private static final int LIST_TYPE_BUTTON_POS_Y = (int)TwGLContext
			.getDimension(R.dimen.mode_menu_list_type_button_pos_y);
	private static final int MODE_MENU_ITEM_WIDTH = (int)TwGLContext
			.getDimension(R.dimen.mode_menu_item_width);
	private static final int MODE_MENU_ITEM_HEIGHT = (int)TwGLContext
			.getDimension(R.dimen.mode_menu_item_height);
	/**
	 * The column resources give item centers, and subtracting half the item width turns them into
	 * left edges, so item column c sits at mColumn1PosX + mColumnOffset * c. For example, a center
	 * of 100 with an item width of 60 gives a left edge of 70.
	 */
	private static final int ITEM_COLUMN_1_OF_3_POS_X = (int)TwGLContext
			.getDimension(R.dimen.mode_menu_grid_column_1_of_3_pos_x)
			- MODE_MENU_ITEM_WIDTH / 2;
	private static final int ITEM_COLUMN_1_OF_4_POS_X = (int)TwGLContext
			.getDimension(R.dimen.mode_menu_grid_column_1_of_4_pos_x)
			- MODE_MENU_ITEM_WIDTH / 2;
	private static final int ITEM_COLUMN_1_OF_5_POS_X = (int)TwGLContext
			.getDimension(R.dimen.mode_menu_grid_column_1_of_5_pos_x)
			- MODE_MENU_ITEM_WIDTH / 2;
	private static final int ITEM_COLUMN_OFFSET = (int)TwGLContext
			.getDimension(R.dimen.mode_menu_grid_column_offset);
	private static final int ITEM_COLUMN_OFFSET_3COLUMNS = (int)TwGLContext
			.getDimension(R.dimen.mode_menu_grid_column_offset_3columns);
	private static final int ITEM_COLUMN_OFFSET_5COLUMNS = (int)TwGLContext
			.getDimension(R.dimen.mode_menu_grid_column_offset_5columns);
	private static final int ITEM_ROW_1_POS_Y = (int)TwGLContext
			.getDimension(R.dimen.mode_menu_grid_row_1_pos_y);
	private static final int ITEM_ROW_OFFSET = (int)TwGLContext
			.getDimension(R.dimen.mode_menu_grid_row_offset);

	private static final int HELP_GROUP_WIDTH = (int)TwGLContext
			.getDimension(R.dimen.mode_menu_help_group_width);

	private static final int TUTORIAL_HELP_GROUP_WIDTH = (int)TwGLContext
			.getDimension(R.dimen.tutorial_mode_menu_help_group_width);

	/**
	 * Grid shape comes from integer resources, and the focus code divides the item count by these
	 * values, so both must be non-zero.
	 */
	private static final int GRID_MENU_ROWS = TwGLContext
			.getInteger(R.integer.modemenu_rows);
	private static final int GRID_MENU_COLUMNS = TwGLContext
			.getInteger(R.integer.modemenu_columns);
	/**
	 * The resource stores a percentage, so a value of 80 becomes a scale of 0.8 that is applied to
	 * every grid item.
	 */
	private static final float GRID_MENU_SCALE_RATIO = TwGLContext.getInteger(R.integer.mode_menu_grid_scale_ratio)/100F;
	private static final int SCREEN_WIDTH = (int)TwGLContext.getDimension(R.dimen.screen_width);
	private static final int SCREEN_HEIGHT = (int)TwGLContext.getDimension(R.dimen.screen_height);

	private static final int SCROLL_LINE_END_POS_Y = (int)TwGLContext
			.getDimension(R.dimen.mode_menu_scroll_line_end_pos_y);
	private static final int SCROLL_BAR_POS_X = (int)TwGLContext
			.getDimension(R.dimen.mode_menu_scroll_bar_pos_x);
	private static final int SCROLL_BAR_POS_Y = (int)TwGLContext
			.getDimension(R.dimen.mode_menu_scroll_bar_pos_y);
	private static final int SCROLL_BAR_WIDTH = (int)TwGLContext
			.getDimension(R.dimen.mode_menu_scroll_bar_width);

	private static final int GRID_GAP = (int)TwGLContext
			.getDimension(R.dimen.mode_menu_grid_gap);

	/**
	 * mMenuType holds one of these two values, and the same numbers are written to and read from
	 * camera settings through setModeMenuType and getModeMenuType.
	 */
	private static final int TYPE_WHEEL = 0;
	private static final int TYPE_GRID = 1;
	private int mMenuType = TYPE_GRID;

	private MenuResourceBase mMenuResource;

	private TwGLViewGroup mMenuGroup;
	private TwGLViewGroup mGridMenu;

	private TwGLGridList mGridList;
	private TwGLButton mAutoModeButton;
	private TwGLButton mTypeButton;

	private TwGLWheelList mWheelMenu;
	/**
	 * Index of the wheel item currently in the center, kept current by onCenterItemChanged and
	 * used to pick the description shown when switching to the wheel.
	 */
	private int mCenterItemIndex = 0;

	private TwGLModeDescription mModeDescription;

	private TwGLTutorialModeDescription mTutorialModeDescription;

	/**
	 * Command id of the item whose highlight image onSelect last turned on. It starts at 300, and
	 * onSelect hides the highlight of the item cached under this id before showing the new one.
	 */
	private int mPreviousSelectedItem = 300;


	/**
	 * Left edge of the first grid column and the spacing between columns; the constructor picks
	 * them from GRID_MENU_COLUMNS, and the 4-column values are the default.
	 */
	private int mColumn1PosX = ITEM_COLUMN_1_OF_4_POS_X;
	private int mColumnOffset = ITEM_COLUMN_OFFSET;
	/**
	 * Orientation value the layout was last built for; onOrientationChanged compares against it so
	 * that a repeated callback with the same value does nothing.
	 */
	private int mLastOrientation = 0;
    /**
     * True only while the menu is shown: onShow sets it, and the constructor, onHide, onPause and
     * clear reset it. setType reads it to decide which orientation value the wheel is refreshed
     * with.
     */
    private boolean mCheckModeClick = false;

	public TwGLModeMenu(Camera activityContext, int parentId,
			TwGLViewGroup glParentView, MenuResourceBase menuresource,
			MenuResourceDepot menuResourceDepot) {
		super(activityContext, parentId, glParentView, menuResourceDepot,
				2, false);

		mMenuResource = menuresource;

		// The whole menu lives in mMenuGroup, which starts invisible and is tagged with parentId;
		// every other view built below is added either to it or to mGridMenu.
		mMenuGroup = new TwGLViewGroup(mActivityContext.getGLContext());
		mMenuGroup.setTag(parentId);
		mMenuGroup.setVisibility(View.INVISIBLE);

		// Any column count other than 3 or 5 falls back to the 4-column position and offset.
		switch (GRID_MENU_COLUMNS) {
        case 3:
            mColumn1PosX = ITEM_COLUMN_1_OF_3_POS_X;
            mColumnOffset = ITEM_COLUMN_OFFSET_3COLUMNS;
            break;
        case 5:
            mColumn1PosX = ITEM_COLUMN_1_OF_5_POS_X;
            mColumnOffset = ITEM_COLUMN_OFFSET_5COLUMNS;
            break;
        default:
            mColumn1PosX = ITEM_COLUMN_1_OF_4_POS_X;
            mColumnOffset = ITEM_COLUMN_OFFSET;
            break;
		}

		// Grid items are built before mGridList receives its adapter. mGridAdapter and
		// mGridItemList are declared further down, but as instance initializers they are already
		// assigned before this constructor body runs.
		initItemArray();

		// The grid group is inset by GRID_GAP on the left and right, rotates with the device, and
		// reports its orientation changes to this class.
		mGridMenu = new TwGLViewGroup(mActivityContext.getGLContext(),
				GRID_GAP, 0, glParentView.getWidth()-GRID_GAP, glParentView.getHeight());
		mGridMenu.setRotatable(true);
		mGridMenu.setOnOrientationChangedListener(this);
		// Corner points 1, 2 and 3 are set to the parent's right-top, right-bottom and left-bottom
		// corners, the last one shifted right by GRID_GAP.
		mGridMenu.setLeftTop(1, glParentView.getWidth(), 0);
		mGridMenu.setLeftTop(2, glParentView.getWidth(), glParentView.getHeight());
		mGridMenu.setLeftTop(3, GRID_GAP, glParentView.getHeight());
		mMenuGroup.addView(mGridMenu);

		// The scrolling grid fills mGridMenu, takes its items from mGridAdapter, and sends its
		// scroll callbacks to this class.
		mGridList = new TwGLGridList(activityContext, 0, 0,
				mGridMenu.getWidth(), mGridMenu.getHeight());
		mGridList.setScrollBarResource(R.drawable.tw_scrollbar_holo_dark);
		mGridList.setIsMultiGridList(true);
		mGridList.setOnScrollListener(this);
		mGridList.setAdapter(mGridAdapter);
		mGridMenu.addView(mGridList);

		mAutoModeButton = new TwGLButton(mActivityContext.getGLContext(),
				AUTO_MODE_BUTTON_POS_X, AUTO_MODE_BUTTON_POS_Y,
				R.drawable.camera_mode_auto, R.drawable.camera_mode_auto_press,
				R.drawable.camera_mode_auto_dim, 0);
		mAutoModeButton.setRotatable(true);
		mAutoModeButton.setCenterPivot(true);
		mAutoModeButton.setRotateAnimation(true);
		mAutoModeButton.setTitle(mActivityContext.getResources().getString(R.string.AUTO));
		mMenuGroup.addView(mAutoModeButton);

		// The type button starts invisible. setType always makes it visible as its last step, and
		// onShow hides it again when there are too few items to offer the wheel.
		mTypeButton = new TwGLButton(mActivityContext.getGLContext(),
				LIST_TYPE_BUTTON_POS_X, LIST_TYPE_BUTTON_POS_Y,
				R.drawable.camera_mode_gridview,
				R.drawable.camera_mode_gridview_press,
				R.drawable.camera_mode_gridview_dim, 0);
		mTypeButton.setVisibility(View.INVISIBLE);
		mTypeButton.setRotatable(true);
		mTypeButton.setCenterPivot(true);
		mTypeButton.setRotateAnimation(true);
		mMenuGroup.addView(mTypeButton);

		// The wheel covers the whole parent, draws from mAdapter, and reports center-item changes
		// and scrolling to this class.
		mWheelMenu = new TwGLWheelList(mActivityContext.getGLContext(),
				0, 0, glParentView.getWidth(), glParentView.getHeight());
		mWheelMenu.setAdapter(mAdapter);
		mWheelMenu.setVisibility(View.INVISIBLE);
		mWheelMenu.setOnCenterItemChangeListener(this);
		mWheelMenu.setOnScrollListener(this);
		mMenuGroup.addView(mWheelMenu);

		// Key focus moves down from the auto-mode button to the type button and back up.
		mAutoModeButton.setNextFocusDownView(mTypeButton);
		mTypeButton.setNextFocusUpView(mAutoModeButton);

		mAutoModeButton.setInternalFocus(true);
		mTypeButton.setInternalFocus(true);

		mModeDescription = new TwGLModeDescription(activityContext, 0, 0,
				HELP_GROUP_WIDTH, glParentView.getHeight());
		mModeDescription.setVisibility(View.INVISIBLE);
		mMenuGroup.addView(mModeDescription);

		// The tutorial description panel exists only when the help mode equals 203 at construction
		// time. Item select listeners are attached under the same check, and onKeyUp and
		// onActivityTouchEvent touch the panel only under it.
		if (mActivityContext.getCameraSettings().getHelpMode() == 203) {
			mTutorialModeDescription = new TwGLTutorialModeDescription(
					activityContext, 0, 0, TUTORIAL_HELP_GROUP_WIDTH, glParentView.getHeight());
			mTutorialModeDescription.setVisibility(View.INVISIBLE);

			mMenuGroup.addView(mTutorialModeDescription);
		}

		mAutoModeButton.setOnClickListener(this);
		mTypeButton.setOnClickListener(this);

		glParentView.addView(mMenuGroup);
        mCheckModeClick = false;

		// The wheel is refreshed for the current orientation before setType runs, so it has a
		// current selected item when focus is requested below.
		mLastOrientation = mActivityContext.getGLContext().getLastOrientation();
		mWheelMenu.refreshList(mLastOrientation);

		// Restores the layout that onClick last saved in camera settings.
		setType(mActivityContext.getCameraSettings().getModeMenuType());

		// Wheel items are always built by mAdapter as TwGLModeItem, which makes this cast hold.
		TwGLModeItem currentItem = (TwGLModeItem) mWheelMenu.getCurrentSelectedItem();
		currentItem.requestFocus();

		// register hover for Mode Item spen hovering effect
		if(mActivityContext.getGLContext() != null) {
			// The observer registered here is removed again in clear.
			mActivityContext.getGLContext().registerHoverEventChangedObserver(this);
		}
	}

	// WheelList
	private TwGLMenuAdapter mAdapter = new TwGLMenuAdapter();
	private SparseArray<TwGLModeItem> mItemList = new SparseArray<TwGLModeItem>();
	/**
	 * Supplies wheel items. getView returns convertView unchanged when one is given. Otherwise it
	 * looks up the cached item by the bundle's command id and builds and caches a new TwGLModeItem
	 * only on a miss, so repeated getView(i, null) calls from the focus code return the same view.
	 */
	private class TwGLMenuAdapter implements TwGLList.Adapter {
		@Override
		public void reset() {

		}

		@Override
		public int getCount() {
			// Both adapters report the same count, taken from the menu resource.
			return mMenuResource.getNumberOfItems();
		}

		@Override
		public TwGLView getView(int position, TwGLView convertView) {

			TwGLView view = convertView;
			if (convertView == null) {
				MenuResourceBundle bundle = mMenuResource.getItem(position);
				view = mItemList.get(bundle.getCommandId());
				// Unlike the grid adapter, this path builds an item for every position whenever
				// the activity context exists, without testing for empty commands.
				if (view == null && mActivityContext != null) {
					MenuCommand command = CommandBuilder.buildCommand(
							bundle.getItem(4),
							mActivityContext, mGLParentView, mMenuResourceDepot);
					view = new TwGLModeItem(mActivityContext, 0, 0,
							MODE_MENU_ITEM_WIDTH, MODE_MENU_ITEM_HEIGHT, bundle, command);
					view.setRotatable(true);
					view.setCenterPivot(true);
					// Select callbacks reach onSelect only when the help mode equals 203.
					if (mActivityContext.getCameraSettings().getHelpMode() == 203) {
						((TwGLModeItem)view).setOnSelectListener(TwGLModeMenu.this);
					}
					mItemList.put(bundle.getCommandId(), (TwGLModeItem)view);
				}
			}

			return view;

		}
	};

	/**
	 * Links the wheel item buttons into a vertical ring. Each button's down link goes to the next
	 * button and its up link to the previous one, left and right links are cleared, and the last
	 * button wraps to the first. With three items, focus going down runs 0→1→2→0. With one item
	 * the loop does not run.
	 */
	private void initWheelFocus(){
        TwGLButton firstBtn = ((TwGLModeItem)(mAdapter.getView(0, null))).getButton();
        TwGLButton currBtn, prevBtn;

            // row
    	    for (int i = 1; i < mAdapter.getCount(); i++) {

    	        currBtn = ((TwGLModeItem)(mAdapter.getView(i, null))).getButton();
    	        prevBtn = ((TwGLModeItem)(mAdapter.getView(i-1, null))).getButton();
    	        prevBtn.setNextFocusDownView(currBtn);
				currBtn.setNextFocusUpView(prevBtn);
				currBtn.setNextFocusRightId(-1);
				currBtn.setNextFocusLeftId(-1);
				if (i == mAdapter.getCount() - 1) {
					currBtn.setNextFocusDownView(firstBtn);
					firstBtn.setNextFocusUpView(currBtn);
				}
            }
	}

	/**
	 * Rewires key focus among the items and from the two buttons for one orientation value. The
	 * grid adapter is used when mMenuType is grid, and mAdapter otherwise; both branches follow
	 * the same scheme. Items are chained in index order: left-right for orientations 0 and 2,
	 * up-down for 1 and 3, with the direction reversed for 2 and 3. The last item wraps to the
	 * first, and each button's right link lands on a computed item. Any exception ends the wiring
	 * early without being reported.
	 */
	private void initGridModeFocus(int orientation) {
	    if (mMenuType == TYPE_GRID) {
		    if (mGridAdapter != null) {
	    	    try {
			        // Turns focus-indicator refresh on; onHide and onPause turn it off again.
			        mActivityContext.getGLContext().setFocusIndicatorRefesh(true);
					int size = mGridAdapter.getCount();
					TwGLButton firstBtn = ((TwGLModeItem) (mGridAdapter.getView(0, null))).getButton();
	    	        // The first button's links are cleared, so only the links set below remain on
	    	        // it, such as the wrap link from the last item.
	    	        firstBtn.setNextFocusUpId(-1);
	    	        firstBtn.setNextFocusDownId(-1);
	    	        firstBtn.setNextFocusLeftId(-1);
	    	        firstBtn.setNextFocusRightId(-1);
			        if (orientation == 0) {

			            // With 10 items and 4 columns, share is 2 and remainder 2, so index is 8,
			            // the first item of the partly filled last row. With 8 items the remainder
			            // is 0 and index is 4, the first item of the last full row.
			            int share = mGridAdapter.getCount() / GRID_MENU_COLUMNS;
			            int remainder = mGridAdapter.getCount() % GRID_MENU_COLUMNS;

					    TwGLButton    buttonToTypeList;
					    TwGLButton    buttonToAutoMode;
			            TwGLButton currBtn, prevBtn;
			            int index=0;

						if (remainder > 0) {
							index=GRID_MENU_COLUMNS*share;
				        } else {
							index=GRID_MENU_COLUMNS*(share-1);
				       	}
			            buttonToTypeList = ((TwGLModeItem)(mGridAdapter.getView(index, null))).getButton();
			            buttonToAutoMode = ((TwGLModeItem)(mGridAdapter.getView(0, null))).getButton();

				        // first focus order

				        if(mTypeButton.getVisibility() == View.VISIBLE) {
					        mTypeButton.setNextFocusRightView(buttonToTypeList);
				        }

				        // The auto-mode button reaches item 0, and item 0 leads back up to it.
				        mAutoModeButton.setNextFocusRightView(buttonToAutoMode);
						  buttonToAutoMode.setNextFocusUpView(mAutoModeButton);

			            // row
			    	    for (int i = 1; i < size; i++) {

			    	        currBtn = ((TwGLModeItem)(mGridAdapter.getView(i, null))).getButton();
			    	        prevBtn = ((TwGLModeItem)(mGridAdapter.getView(i-1, null))).getButton();
			    	        prevBtn.setNextFocusRightView(currBtn);
							currBtn.setNextFocusLeftView(prevBtn);

							// Within this row chain only left and right links are used, so up and
							// down are cleared on each item after the first.
							currBtn.setNextFocusUpId(-1);
							currBtn.setNextFocusDownId(-1);

			    	        if (i == size - 1) {
			    	            currBtn.setNextFocusRightView(firstBtn);
			    	            firstBtn.setNextFocusLeftView(currBtn);
			    	        }
			            }
				    } else if (orientation == 1) {
			            // With 3 rows and 10 items, share is 3 and remainder 1, so the type button
			            // targets index 8 and the auto-mode button index 9. With 9 items they get
			            // 8 and 6. With 2 items share is 0, and the type button gets index 1.
			            int share = mGridAdapter.getCount() / GRID_MENU_ROWS;
			            int remainder = mGridAdapter.getCount() % GRID_MENU_ROWS;

			            TwGLButton currBtn, prevBtn;

				        int index_for_button_to_typelist=0;
				        int index_for_button_to_automode=0;


						if (share > 0) {
							index_for_button_to_typelist=GRID_MENU_ROWS*share-1;
				        } else {
							index_for_button_to_typelist= remainder - 1;
				       	}

						if (remainder > 0) {
						 	index_for_button_to_automode=GRID_MENU_ROWS*share;
						 } else {
						 	index_for_button_to_automode=GRID_MENU_ROWS*(share-1);
						}

					    if(mTypeButton.getVisibility() == View.VISIBLE) {
						    // In this orientation the right-focus target is the item view itself,
						    // not its inner button.
						    mTypeButton.setNextFocusRightView(mGridAdapter.getView(index_for_button_to_typelist, null));
					    }
					    mAutoModeButton.setNextFocusRightView(mGridAdapter.getView(index_for_button_to_automode, null));

			    	    for (int i = 1; i < size; i++) {
			                currBtn = ((TwGLModeItem)(mGridAdapter.getView(i, null))).getButton();
			                prevBtn = ((TwGLModeItem)(mGridAdapter.getView(i-1, null))).getButton();
				            prevBtn.setNextFocusDownView(currBtn);
							currBtn.setNextFocusUpView(prevBtn);

							currBtn.setNextFocusRightId(-1);
							currBtn.setNextFocusLeftId(-1);

							if (i == size - 1){
				                currBtn.setNextFocusDownView(firstBtn);
				                firstBtn.setNextFocusUpView(currBtn);
			                }
			            }
			        } else if (orientation == 2) {
			            // With 4 columns and 10 items, share is 2 and remainder 2, so the
			            // auto-mode button targets index 9, the last item; with 8 items it targets
			            // 7. The type button always targets index GRID_MENU_COLUMNS - 1, which is
			            // 3 for four columns.
			            int share = mGridAdapter.getCount() / GRID_MENU_COLUMNS;
			            int remainder = mGridAdapter.getCount() % GRID_MENU_COLUMNS;

			            TwGLButton currBtn, prevBtn;
					    int index_for_button_to_automode=0;
			            int index_for_button_to_typelist=GRID_MENU_COLUMNS - 1;

						if (remainder > 0) {
		            		index_for_button_to_automode=GRID_MENU_COLUMNS*share+(remainder - 1);
				        } else {
		            		index_for_button_to_automode=GRID_MENU_COLUMNS*share-1;
				       	}

					    if(mTypeButton.getVisibility() == View.VISIBLE) {
				            mTypeButton.setNextFocusRightView(mGridAdapter.getView(index_for_button_to_typelist, null));
					    }
					    mAutoModeButton.setNextFocusRightView(mGridAdapter.getView(index_for_button_to_automode, null));
							// column
			    	    for (int i = 1; i < size; i++) {
			                currBtn = ((TwGLModeItem)(mGridAdapter.getView(i, null))).getButton();
			                prevBtn = ((TwGLModeItem)(mGridAdapter.getView(i-1, null))).getButton();
				            // Left moves to the next index and right to the previous one, the
				            // reverse of orientation 0.
				            prevBtn.setNextFocusLeftView(currBtn);
							currBtn.setNextFocusRightView(prevBtn);

							currBtn.setNextFocusUpId(-1);
							currBtn.setNextFocusDownId(-1);

			                if (i == size - 1){
			                    currBtn.setNextFocusLeftView(firstBtn);
			                    firstBtn.setNextFocusRightView(currBtn);
			                }
			            }
				    } else if (orientation == 3) {
			            // With 3 rows and 10 items, share is 3, so the auto-mode button targets
			            // index 2. With 2 items share is 0, so it targets index 1. The type button
			            // always targets item 0, whose left link points back to it.
			            int share = mGridAdapter.getCount() / GRID_MENU_ROWS;
			            int remainder = mGridAdapter.getCount() % GRID_MENU_ROWS;

					    TwGLButton    buttonToTypeList;
					    TwGLButton    buttonToAutoMode;
			            TwGLButton currBtn, prevBtn;

					    int index_for_button_to_typelist=0;
				        int index_for_button_to_automode=0;

						if (share > 0) {
							index_for_button_to_automode=GRID_MENU_ROWS - 1;
			                index_for_button_to_typelist=0;
				        } else {
							index_for_button_to_automode= remainder - 1;
			                index_for_button_to_typelist=0;
				       	}


			            buttonToTypeList = ((TwGLModeItem)(mGridAdapter.getView(index_for_button_to_typelist, null))).getButton();
					    buttonToAutoMode = ((TwGLModeItem)(mGridAdapter.getView(index_for_button_to_automode, null))).getButton();

			            // first focus order
					    if(mTypeButton.getVisibility() == View.VISIBLE) {
						    mTypeButton.setNextFocusRightView(buttonToTypeList);
						    buttonToTypeList.setNextFocusLeftView(mTypeButton);
					    }
					    mAutoModeButton.setNextFocusRightView(buttonToAutoMode);
			    	    for (int i = 1; i < size; i++) {
			                currBtn = ((TwGLModeItem)(mGridAdapter.getView(i, null))).getButton();
				            prevBtn = ((TwGLModeItem)(mGridAdapter.getView(i-1, null))).getButton();
							// Up moves to the next index and down to the previous one, the reverse
							// of orientation 1.
							prevBtn.setNextFocusUpView(currBtn);
							currBtn.setNextFocusDownView(prevBtn);

							currBtn.setNextFocusRightId(-1);
							currBtn.setNextFocusLeftId(-1);

			                if (i == size - 1){
				                currBtn.setNextFocusUpView(firstBtn);
				                firstBtn.setNextFocusDownView(currBtn);
			                }
			            }
			        }
	    	    } catch (Exception e) {
	    	    }
		    }
		} else {
		    // Same wiring for the wheel adapter's items, with the same index math. For example, in
		    // orientation 0 with 10 items and 4 columns, the type button targets index 8.
		    if (mAdapter != null) {
			    try {
			        int    size = mAdapter.getCount();
			        TwGLButton    buttonToTypeList;
			        TwGLButton    buttonToAutoMode;
			        TwGLButton currBtn, prevBtn;

			        TwGLButton firstBtn = ((TwGLModeItem)(mAdapter.getView(0, null))).getButton();
			        firstBtn.setNextFocusUpId(-1);
			        firstBtn.setNextFocusDownId(-1);
			        firstBtn.setNextFocusLeftId(-1);
			        firstBtn.setNextFocusRightId(-1);

					if (orientation == 0) {

				        int share = mAdapter.getCount() / GRID_MENU_COLUMNS;
				        int remainder = mAdapter.getCount() % GRID_MENU_COLUMNS;


				        int index_for_button_to_typelist=0;

			    		// check typelist
				        if (remainder > 0) {

					        index_for_button_to_typelist=GRID_MENU_COLUMNS*share;
				  		} else {
				       		index_for_button_to_typelist=GRID_MENU_COLUMNS*(share-1);
				       	}

				        buttonToTypeList = ((TwGLModeItem)(mAdapter.getView(index_for_button_to_typelist, null))).getButton();
				        buttonToAutoMode = ((TwGLModeItem)(mAdapter.getView(0, null))).getButton();

						if(mTypeButton.getVisibility() == View.VISIBLE) {
					        mTypeButton.setNextFocusRightView(buttonToTypeList);
						}

					    mAutoModeButton.setNextFocusRightView(buttonToAutoMode);
					    buttonToAutoMode.setNextFocusUpView(mAutoModeButton);
				        // row
				        for (int i = 1; i < size; i++) {
				            currBtn = ((TwGLModeItem)(mAdapter.getView(i, null))).getButton();
				            prevBtn = ((TwGLModeItem)(mAdapter.getView(i-1, null))).getButton();

							prevBtn.setNextFocusRightView(currBtn);
							currBtn.setNextFocusLeftView(prevBtn);


							currBtn.setNextFocusUpId(-1);
							currBtn.setNextFocusDownId(-1);

							if (i == size - 1) {
					            currBtn.setNextFocusRightView(firstBtn);
					            firstBtn.setNextFocusLeftView(currBtn);
					        }
				        }
					} else if (orientation == 1) {
		            	int share = mAdapter.getCount() / GRID_MENU_ROWS;
		            	int remainder = mAdapter.getCount() % GRID_MENU_ROWS;

   					    int index_for_button_to_typelist=0;
   				        int index_for_button_to_automode=0;

						// check typelist
   				        if (share > 0) {

   					        index_for_button_to_typelist=GRID_MENU_ROWS*share-1;
   				  		} else {

   				       		index_for_button_to_typelist=remainder - 1;
   				       	}

   			    		// check automode
	   					if (remainder > 0) {
	   					 	index_for_button_to_automode=GRID_MENU_ROWS*share;
	   					} else {
	   					 	index_for_button_to_automode=GRID_MENU_ROWS*(share-1);
	   					}

				        // first focus order

						if(mTypeButton.getVisibility() == View.VISIBLE) {

							mTypeButton.setNextFocusRightView(mAdapter.getView(index_for_button_to_typelist, null));
						}

					    mAutoModeButton.setNextFocusRightView(mAdapter.getView(index_for_button_to_automode, null));
				        for (int i = 1; i < size; i++) {
				            currBtn = ((TwGLModeItem)(mAdapter.getView(i, null))).getButton();
				            prevBtn = ((TwGLModeItem)(mAdapter.getView(i-1, null))).getButton();

							prevBtn.setNextFocusDownView(currBtn);
							currBtn.setNextFocusUpView(prevBtn);


							currBtn.setNextFocusRightId(-1);
							currBtn.setNextFocusLeftId(-1);

					        if (i == size - 1){
					            currBtn.setNextFocusDownView(firstBtn);
					            firstBtn.setNextFocusUpView(currBtn);
					        }
				        }
				    } else if (orientation == 2) {
				        int share = mAdapter.getCount() / GRID_MENU_COLUMNS;
				        int remainder = mAdapter.getCount() % GRID_MENU_COLUMNS;

					    int index_for_button_to_automode=0;
		            	int index_for_button_to_typelist=GRID_MENU_COLUMNS -1;

			    		// check automode
				        if (remainder > 0) {
		            		index_for_button_to_automode=GRID_MENU_COLUMNS*share + (remainder - 1);
				  	    } else {
		            		index_for_button_to_automode=GRID_MENU_COLUMNS*share-1;
				       	}

				        // first focus order
						if(mTypeButton.getVisibility() == View.VISIBLE) {
				        	mTypeButton.setNextFocusRightView(mAdapter.getView(index_for_button_to_typelist, null));
						}

					    mAutoModeButton.setNextFocusRightView(mAdapter.getView(index_for_button_to_automode, null));
							// column
				        for (int i = 1; i < size; i++) {
				            currBtn = ((TwGLModeItem)(mAdapter.getView(i, null))).getButton();
				            prevBtn = ((TwGLModeItem)(mAdapter.getView(i-1, null))).getButton();
							prevBtn.setNextFocusLeftView(currBtn);
							currBtn.setNextFocusRightView(prevBtn);

							currBtn.setNextFocusUpId(-1);
							currBtn.setNextFocusDownId(-1);

				            if (i == size - 1){
				                currBtn.setNextFocusLeftView(firstBtn);
				                firstBtn.setNextFocusRightView(currBtn);
				            }
				        }
					} else if (orientation == 3) {

				        // In this orientation the type button's target stays at index 0 whatever
				        // the count.
				        int share = mAdapter.getCount() / GRID_MENU_ROWS;
				        int remainder = mAdapter.getCount() % GRID_MENU_ROWS;


				        int index_for_button_to_typelist=0;
				        int index_for_button_to_automode=0;

						if (share > 0) {
							index_for_button_to_automode=GRID_MENU_ROWS - 1;
				        } else {
							index_for_button_to_automode= remainder - 1;
			       		}

						buttonToTypeList = ((TwGLModeItem)(mAdapter.getView(index_for_button_to_typelist, null))).getButton();
				        buttonToAutoMode = ((TwGLModeItem)(mAdapter.getView(index_for_button_to_automode, null))).getButton();

						if(mTypeButton.getVisibility() == View.VISIBLE) {

							mTypeButton.setNextFocusRightView(buttonToTypeList);
				        	buttonToTypeList.setNextFocusLeftView(mTypeButton);
				        }

				        // first focus order
					    mAutoModeButton.setNextFocusRightView(buttonToAutoMode);
				        for (int i = 1; i < size; i++) {
				            currBtn = ((TwGLModeItem)(mAdapter.getView(i, null))).getButton();
				            prevBtn = ((TwGLModeItem)(mAdapter.getView(i-1, null))).getButton();

							prevBtn.setNextFocusUpView(currBtn);
							currBtn.setNextFocusDownView(prevBtn);

							currBtn.setNextFocusRightId(-1);
							currBtn.setNextFocusLeftId(-1);

							if (i == size - 1){
					            currBtn.setNextFocusUpView(firstBtn);
					            firstBtn.setNextFocusDownView(currBtn);
					        }
				        }
				    }

			    } catch (Exception e) {
			    }
		    }
		}
	}

	/**
	 * Lays mAdapter's items out as a grid for one orientation value, after first rewiring focus.
	 * With isFocusRefresh false, the items are also added to mGridMenu; with it true, only
	 * position, depth, alpha, scale and pivot are reset. Cell (c, r) is always at x = mColumn1PosX
	 * + mColumnOffset * c and y = ITEM_ROW_1_POS_Y + ITEM_ROW_OFFSET * r; the orientation only
	 * changes which item index goes into which cell.
	 */
	private synchronized void initGridMode(boolean isFocusRefresh, int orientation) {

		initGridModeFocus(orientation);

		if (orientation == 0) {
    	    for (int r = 0; r < GRID_MENU_ROWS; r++) {
                for (int c = 0; c < GRID_MENU_COLUMNS; c++) {
    	            // Orientation 0 fills the grid row by row, so with 4 columns item 5 lands at
    	            // row 1, column 1. Once the index reaches the count, the inner loop breaks,
    	            // and every later row breaks at once as well.
    	            if (mAdapter == null || r * GRID_MENU_COLUMNS + c < mAdapter.getCount()) {
                        TwGLView item;
                        if (mAdapter != null) {
                            item = mAdapter.getView(r * GRID_MENU_COLUMNS + c, null);
							item.translateAbsolute(mColumn1PosX + mColumnOffset * c, ITEM_ROW_1_POS_Y + ITEM_ROW_OFFSET * r);
							item.moveBaseDepthLayout(0);
							item.setAlpha(1);
							item.resetScale();
							item.scale(GRID_MENU_SCALE_RATIO, GRID_MENU_SCALE_RATIO);
						    item.setRotatable(true);
                            item.setCenterPivot(true);
                            // The item's parent is set directly to the grid group, and its touch
                            // listener is removed.
                            item.mParent = mGridMenu;

                            ((TwGLModeItem) item).moveTitleToBottom();
                            item.setOnTouchListener(null);

                            if (!isFocusRefresh) {
                                mGridMenu.addView(item);
                            }
                        }
                    } else {
    	                break;
                    }
                }
            }
		} else if (orientation == 1) {
                TwGLView item;

            	// Orientation 1 fills columns starting from the rightmost, top to bottom. With 4
            	// columns and 3 rows, item 0 is at column 3, row 0, and item 3 is at column 2, row
            	// 0.
            	for (int c= GRID_MENU_COLUMNS -1; c >= 0; c--) {
    	            for (int r= 0; r < GRID_MENU_ROWS; r++) {
    	    	            if (mAdapter == null || (GRID_MENU_COLUMNS -1 -c) * GRID_MENU_ROWS + r < mAdapter.getCount()) {
    	    	            if (mAdapter != null) {
    	                        item = mAdapter.getView((GRID_MENU_COLUMNS -1 -c) * GRID_MENU_ROWS + r, null);
								item.translateAbsolute(mColumn1PosX + mColumnOffset * c, ITEM_ROW_1_POS_Y + ITEM_ROW_OFFSET * r);
								item.moveBaseDepthLayout(0);
								item.setAlpha(1);
								item.resetScale();
								item.scale(GRID_MENU_SCALE_RATIO, GRID_MENU_SCALE_RATIO);
							    item.setRotatable(true);
	                            item.setCenterPivot(true);
	                            item.mParent = mGridMenu;

	                            ((TwGLModeItem) item).moveTitleToBottom();
	                            item.setOnTouchListener(null);

	                            if (!isFocusRefresh) {
	                                mGridMenu.addView(item);
	                            }
    	                    }
    	                } else {
        	                break;
                        }
    	            }
    	        }
	    } else if (orientation == 2) {
	        TwGLView item;

            // Orientation 2 turns orientation 0 around. Index (R-1-r)*C + (C-1-c) puts item 0 in
            // the last row's last column; with 4 columns and 3 rows, item 1 lands at row 2, column
            // 2.
            for (int r= GRID_MENU_ROWS -1; r >= 0; r--) {
                for (int c= GRID_MENU_COLUMNS -1; c >= 0; c--) {
                    if (mAdapter == null || (GRID_MENU_ROWS -1 - r) * GRID_MENU_COLUMNS + (GRID_MENU_COLUMNS -1 - c) < mAdapter.getCount()) {
                        if (mAdapter != null) {
                            item = mAdapter.getView((GRID_MENU_ROWS -1 -r) * GRID_MENU_COLUMNS + (GRID_MENU_COLUMNS -1 -c), null);
							item.translateAbsolute(mColumn1PosX + mColumnOffset * c, ITEM_ROW_1_POS_Y + ITEM_ROW_OFFSET * r);
							item.moveBaseDepthLayout(0);
							item.setAlpha(1);
							item.resetScale();
							item.scale(GRID_MENU_SCALE_RATIO, GRID_MENU_SCALE_RATIO);
						    item.setRotatable(true);
                            item.setCenterPivot(true);
                            item.mParent = mGridMenu;

                            ((TwGLModeItem) item).moveTitleToBottom();
                            item.setOnTouchListener(null);

                            if (!isFocusRefresh) {
                                mGridMenu.addView(item);
                            }
                        }
                    } else {
                        break;
                    }
                }
            }
	    } else if (orientation == 3) {
	        TwGLView item;

            // Orientation 3 fills columns from the leftmost, bottom to top. With 3 rows, item 0 is
            // at column 0, row 2, and item 3 is at column 1, row 2.
            for (int c= 0; c < GRID_MENU_COLUMNS; c++) {
    	            for (int r= GRID_MENU_ROWS -1; r >= 0; r--) {
    	    	            if (mAdapter == null || GRID_MENU_ROWS * c + (GRID_MENU_ROWS -1 -r) < mAdapter.getCount()) {
    	    	            if (mAdapter != null) {
    	                        item = mAdapter.getView(GRID_MENU_ROWS * c + (GRID_MENU_ROWS -1 -r), null);
    	                        // Only this orientation skips a null item instead of using it.
    	                        if (item != null) {
    								item.translateAbsolute(mColumn1PosX + mColumnOffset * c, ITEM_ROW_1_POS_Y + ITEM_ROW_OFFSET * r);
    								item.moveBaseDepthLayout(0);
    								item.setAlpha(1);
    								item.resetScale();
    								item.scale(GRID_MENU_SCALE_RATIO, GRID_MENU_SCALE_RATIO);
    							    item.setRotatable(true);
    	                            item.setCenterPivot(true);
    	                            item.mParent = mGridMenu;

    	                            ((TwGLModeItem) item).moveTitleToBottom();
    	                            item.setOnTouchListener(null);

    	                            if (!isFocusRefresh) {
    	                                mGridMenu.addView(item);
    	                            }
    	                        }
    	                    }
    	                } else {
        	                break;
                        }
    	            }
            }
	    }
	}

	/**
	 * Adapter for the mode items of the grid menu
	 *
	 */
	private class TwGLGridMenuAdapter implements TwGLGridList.Adapter {
		@Override
		public void reset() {

		}

		@Override
		public int getCount() {
			return mMenuResource.getNumberOfItems();
		}

		/**
		 * Supplies grid items by command id from mGridItemList, which initItemArray normally
		 * fills. On a miss it builds the item the same way initItemArray does. It returns null
		 * when the bundle is missing or its command is null or an EmptyCommand, so no grid item
		 * ever exists for such entries.
		 */
		@Override
		public TwGLView getView(int position, TwGLView convertView) {

			TwGLView view = convertView;
			if (convertView == null) {
				MenuResourceBundle bundle = mMenuResource.getItem(position);

				if(bundle != null){
					view = mGridItemList.get(bundle.getCommandId());
					if (view == null) {
						MenuCommand command = CommandBuilder.buildCommand(
								bundle.getItem(4),
								mActivityContext, mGLParentView, mMenuResourceDepot);
						if (command != null && !(command instanceof EmptyCommand)) {
							view = new TwGLModeItem(mActivityContext, 0, 0,
									MODE_MENU_ITEM_WIDTH, MODE_MENU_ITEM_HEIGHT, bundle, command, -5);
							// Grid items are not rotatable, use a non-centered pivot, and are
							// scaled by GRID_MENU_SCALE_RATIO; their touch events go to mGridList.
							view.setRotatable(false);
                            view.setCenterPivot(false);
							view.resetScale();
							view.scale(GRID_MENU_SCALE_RATIO, GRID_MENU_SCALE_RATIO);

							if (mActivityContext.getCameraSettings().getHelpMode() == 203) {
								((TwGLModeItem)view).setOnSelectListener(TwGLModeMenu.this);
							}
							view.setOnTouchListener(mGridList);
							mGridItemList.put(bundle.getCommandId(), (TwGLModeItem)view);
						}
					}
				}
			}
			return view;
		}

        @Override
        public int getPosition(int commandId) {
            // Every command id maps to position 0.
            return 0;
        }
	}

	private TwGLGridMenuAdapter mGridAdapter = new TwGLGridMenuAdapter();
	private SparseArray<TwGLModeItem> mGridItemList = new SparseArray<TwGLModeItem>();

	/**
	 * Switches the visible layout to viewType and rebuilds its focus links and geometry. Any other
	 * value changes nothing except the help-mode dimming and showing the type button. The type
	 * button gets the icons and title of the other layout, the one a click switches to. Because
	 * the last step always shows the type button, code that wants it hidden must run after this
	 * call.
	 */
	private void setType(int viewType) {

	    int    mNewOrientation = mActivityContext.getGLContext().getLastOrientation();

	    Log.v("MenuBase", "TwGLModeMenu setType type = " + viewType + ", mNewOrientation = " + mNewOrientation + ", mLastOrientation = " + mLastOrientation);

	    // Only the wheel path records the new orientation here. The grid path wires focus with
	    // mLastOrientation and sizes with mNewOrientation.
	    if (viewType == TYPE_WHEEL && mNewOrientation != mLastOrientation) {
	        mLastOrientation = mNewOrientation;
	    }

		if (viewType == TYPE_GRID) {
			mMenuType = viewType;

			mTypeButton.setButtonResources(R.drawable.camera_mode_wheelview,
			        R.drawable.camera_mode_wheelview_press,
					R.drawable.camera_mode_wheelview_dim, 0);
			mTypeButton.setTitle(mActivityContext.getResources().getString(R.string.wheel));

			initGridModeFocus(mLastOrientation);

			// Even orientation values use the screen width minus GRID_GAP as width and the full
			// height, while odd values swap the axes. For example, 1080 x 1920 with a gap of 40
			// gives 1040 x 1920 for even values and 1920 x 1040 for odd ones.
			if (mNewOrientation % 2 == 0) {
			    mGridMenu.setSize(SCREEN_WIDTH - GRID_GAP, SCREEN_HEIGHT);
            } else {
                mGridMenu.setSize(SCREEN_HEIGHT, SCREEN_WIDTH - GRID_GAP);
            }

	        // The grid list repositions its items for the new orientation using the item size,
	        // spacings and grid shape, and then takes on the group's new size.
	        mGridList.refreshItemPosition(mNewOrientation, MODE_MENU_ITEM_WIDTH, MODE_MENU_ITEM_HEIGHT, mColumnOffset, ITEM_ROW_OFFSET, GRID_MENU_COLUMNS, GRID_MENU_ROWS);
	        mGridList.setSize(mGridMenu.getWidth(), mGridMenu.getHeight());

	        // GridLayout
			mGridMenu.setVisibility(View.VISIBLE, false);
			mWheelMenu.setVisibility(View.INVISIBLE, false);
			mModeDescription.setVisibility(View.INVISIBLE, false);

		} else if (viewType == TYPE_WHEEL) {
			mMenuType = viewType;

			mTypeButton.setButtonResources(R.drawable.camera_mode_gridview,
					R.drawable.camera_mode_gridview_press,
					R.drawable.camera_mode_gridview_dim, 0);
			mTypeButton.setTitle(mActivityContext.getResources().getString(R.string.grid));
			mGridMenu.setVisibility(View.INVISIBLE, false);

			mWheelMenu.setVisibility(View.VISIBLE, false);

            mWheelMenu.refreshList(true);

			// Outside help mode 203 and while the menu is shown, the wheel is refreshed with the
			// orientation read at the start; otherwise it uses mLastOrientation.
			if (mActivityContext.getCameraSettings().getHelpMode() != 203 && mCheckModeClick) {
			    mWheelMenu.refreshList(mNewOrientation);
			} else {
			    mWheelMenu.refreshList(mLastOrientation);
			}

			mWheelMenu.getCurrentSelectedItem().requestFocus();

			// The description follows the centered wheel item; in grid mode it is hidden instead.
			mModeDescription.setDescription(mMenuResource
					.getItem(mCenterItemIndex));
			mModeDescription.setVisibility(View.VISIBLE, false);
			initWheelFocus();
		}
		// In help mode 203, both buttons are dimmed every time the layout is set.
		if(mActivityContext.getCameraSettings().getHelpMode() == 203) {
			mTypeButton.setDim(true);
			mAutoModeButton.setDim(true);

		}
        mTypeButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Handles clicks on the two buttons and reports whether the click was consumed; clicks on any
	 * other view return false.
	 */
	@Override
	public boolean onClick(TwGLView view) {

		if (((Object) view).equals(mTypeButton)) {
			if (mActivityContext != null) {
				// The type button flips between grid and wheel and saves the choice, so the
				// constructor and onShow restore it. The hidden indicator is disabled while the
				// wheel is up.
				if (mMenuType == TYPE_GRID) {
					setType(TYPE_WHEEL);
					mActivityContext.getCameraSettings().setModeMenuType(TYPE_WHEEL);
					mActivityContext.disableHiddenIndicator(true);
					return true;
				} else if (mMenuType == TYPE_WHEEL) {

					setType(TYPE_GRID);
					mActivityContext.getCameraSettings().setModeMenuType(TYPE_GRID);
					mActivityContext.disableHiddenIndicator(false);
					return true;
				}
			}
		} else if (((Object) view).equals(mAutoModeButton)) {
			if (mActivityContext != null) {
				// The auto-mode button runs the command built for id 300 against the menu root.
				// The click counts as handled even when no command is built.
				MenuCommand menuCommand = CommandBuilder.buildCommand(
						300, mActivityContext,
						mActivityContext.getMenuRoot(),
						mActivityContext.getMenuResourceDepot());
				if (menuCommand != null) {
					menuCommand.execute();
					return true;
				}
			}
			return true;
		}

		return false;
	}

	@Override
	protected void onShow() {
        // The menu is marked as shown before setType, so a wheel refresh uses the current
        // orientation.
        mCheckModeClick = true;

		if (mActivityContext != null) {
			mActivityContext.hideBaseMenu();
			// With fewer than five items the wheel is not offered: grid is forced, and the type
			// button is hidden and made unfocusable after setType, which would otherwise leave it
			// visible. So 4 items give a grid-only menu, and 5 items restore the saved layout.
			if (mAdapter.getCount() >= 5) {
			    setType(mActivityContext.getCameraSettings().getModeMenuType());
			} else {
			    setType(TYPE_GRID);
			    mTypeButton.setVisibility(View.INVISIBLE);
				mTypeButton.setFocusable(false);
			}
		}

		/* Enable focus only when touch exploration is not enabled */
		if( mMenuGroup != null && mActivityContext != null ){
			if (mActivityContext.getGLContext() != null && !mActivityContext.getGLContext().isTouchExplorationEnabled()) {
                mMenuGroup.requestFocus();
            }
		}

		// Keeps the hidden indicator disabled while the wheel is shown, matching onClick.
		if (mActivityContext != null && mMenuType == TYPE_WHEEL) {
			mActivityContext.disableHiddenIndicator(true);
		}
		super.onShow();
	}

	/**
	 * Undoes onShow: the base menu returns, the hidden indicator is re-enabled, and the
	 * focus-indicator refresh that initGridModeFocus turned on is switched off before the wheel
	 * and description are hidden.
	 */
	@Override
	protected void onHide() {

		if (mActivityContext != null) {
			mActivityContext.showBaseMenu();
			mActivityContext.disableHiddenIndicator(false);
			mActivityContext.getGLContext().setFocusIndicatorRefesh(false);
		}
		mModeDescription.setVisibility(View.INVISIBLE, false);
		mWheelMenu.setVisibility(View.INVISIBLE);
        mCheckModeClick = false;
		super.onHide();
	}

	@Override
	public void onPause() {
		mActivityContext.getGLContext().setFocusIndicatorRefesh(false);
		// Pausing while the help mode equals 203 makes the activity process a back action.
		if (mActivityContext.getCameraSettings().getHelpMode() == 203) {
			mActivityContext.processBack();
		}
        mCheckModeClick = false;

        super.onPause();
	}

	@Override
	public void onResume() {
		if (mActivityContext != null) {
			// The orientation may have changed while paused, so the current layout is rebuilt for
			// the value read now, without the equality check that onOrientationChanged uses.
			mLastOrientation = mActivityContext.getGLContext().getLastOrientation();

			if(mMenuType == TYPE_GRID) {
				initGridModeFocus(mLastOrientation);

				if(mLastOrientation % 2 == 0) {
					mGridMenu.setSize(SCREEN_WIDTH - GRID_GAP, SCREEN_HEIGHT);
                } else {
                    mGridMenu.setSize(SCREEN_HEIGHT, SCREEN_WIDTH - GRID_GAP);
                }

				mGridList.refreshItemPosition(mLastOrientation, MODE_MENU_ITEM_WIDTH, MODE_MENU_ITEM_HEIGHT, mColumnOffset, ITEM_ROW_OFFSET, GRID_MENU_COLUMNS, GRID_MENU_ROWS);
				mGridList.setSize(mGridMenu.getWidth(), mGridMenu.getHeight());


	        } else {
	            mWheelMenu.refreshList(mLastOrientation);
	        }
		}
		super.onResume();
	}

	@Override
	public void clear() {
		// Drops the cached item views, so later getView calls build new ones. It also unregisters
		// the hover observer added in the constructor before the base clear runs.
		if(mItemList != null)
			mItemList.clear();
		if(mGridItemList != null)
			mGridItemList.clear();

        mCheckModeClick = false;

        if(mActivityContext != null && mActivityContext.getGLContext() != null)
            mActivityContext.getGLContext().unregisterHoverEventChangedObserver(this);
		super.clear();
	}

	@Override
	public void onCenterItemChanged(int index) {
		// Called by the wheel when its center item changes; the description always follows the new
		// index.
		mCenterItemIndex = index;
		mModeDescription
				.setDescription(mMenuResource.getItem(mCenterItemIndex));

		// In wheel mode, both buttons send right-focus to the centered item, which is found in the
		// wheel cache by command id.
		if (mMenuType == TYPE_WHEEL) {
			TwGLModeItem item = mItemList.get(
					mMenuResource.getItem(index).getCommandId());

			mTypeButton.setNextFocusRightView(item);
			mAutoModeButton.setNextFocusRightView(item);
		}


	}

	/**
	 * Hides the description as soon as wheel scrolling starts; onScrollEnd does not restore it.
	 */
	@Override
	public void onScrollStart() {
		mModeDescription.hideDescription();
	}

	@Override
	public void onScrollEnd() {

	}

	@Override
	public void onSelect(MenuResourceBundle data) {

		// Reached only through item select listeners, which are attached only in help mode 203, so
		// the tutorial description exists here. A tutorial at step 2 moves on to step 3.
		if(mActivityContext.getCameraSettings().getHelpMode() == 203) {
			if (mActivityContext.mTutorial3.STEP_NUM == 2) {
				mActivityContext.mTutorial3.setStep3();
			}
		}

		// The selected mode's tutorial description replaces the grid on screen.
		mTutorialModeDescription.setDescription(data);
		mTutorialModeDescription.setVisibility(View.VISIBLE, false);
		mGridMenu.setVisibility(View.INVISIBLE, false);
		// The highlight moves from the previous item to the new one in whichever cache matches the
		// current layout, and the new command id is then remembered for the next call.
		if (mMenuType == TYPE_GRID) {
			mGridItemList.get(mPreviousSelectedItem).setHighlightImage(
					View.INVISIBLE);
			mGridItemList.get(data.getCommandId()).setHighlightImage(
					View.VISIBLE);

		} else {
			mItemList.get(mPreviousSelectedItem).setHighlightImage(
					View.INVISIBLE);
			mItemList.get(data.getCommandId()).setHighlightImage(View.VISIBLE);
		}

		mPreviousSelectedItem = data.getCommandId();
	}

	/**
	 * The result is false in every case; the null checks do not change it.
	 */
	private boolean isChecked(int mCommandId) {
		if (mActivityContext == null
				|| mActivityContext.getCameraSettings() == null) {
			return false;
		}

        // mode menu items never show a checked state
		return false;
	};

	/**
	 * On back, a visible wheel is hidden and refreshed. In help mode 203, the first back closes
	 * the tutorial description and restores the grid, consuming the key. A back with the
	 * description already hidden hides the tutorial step and finishes the activity. All other
	 * paths return false.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mMenuType == TYPE_WHEEL) {
				mWheelMenu.setVisibility(View.INVISIBLE, false);
				mWheelMenu.refreshList(true);
			}

			if (mActivityContext.getCameraSettings().getHelpMode() == 203) {
				if (mTutorialModeDescription.getVisibility() == View.VISIBLE) {
					mTutorialModeDescription.setVisibility(View.INVISIBLE, false);
					mGridMenu.setVisibility(View.VISIBLE, false);
					return true;
				} else {
					mActivityContext.mTutorial3.setStepHide();
					mActivityContext.finish();
				}
			}
		}
		return false;
	}

	@Override
	public boolean onActivityTouchEvent(MotionEvent ev) {
		// In help mode 203, a touch down closes the tutorial description and shows the grid again.
		if (mActivityContext.getCameraSettings().getHelpMode() == 203) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				mTutorialModeDescription.setVisibility(View.INVISIBLE, false);
				mGridMenu.setVisibility(View.VISIBLE, false);
			}
		}

		// Any touch up that reaches this handler calls processBack, refreshing the wheel first in
		// wheel mode. Every event is reported as consumed.
		if (ev.getAction() == MotionEvent.ACTION_UP) {

			if (mMenuType == TYPE_WHEEL) {
				mWheelMenu.refreshList(true);
			}
			mActivityContext.processBack();

		}

		return true;
	}

	@Override
	public void onGridScrollStart() {

	}

	@Override
	public void onGridScrollEnd() {

	}

	@Override
	public void onGridScroll(float percentX, float percentY, int id) {
		if (mGridList != null && mMenuType == TYPE_GRID) {
		    // The scrollable distance is the absolute difference between content height and
		    // visible height. For example, 1500 and 1000 give 500, so a fraction of 0.4 becomes
		    // 200.
		    float scrollHeight=Math.abs(mGridList.getContentHeight() - mGridList.getHeight());
		    percentX= percentX * scrollHeight;
			percentY = percentY * scrollHeight;

		}
	}

	/**
	 * Pre-builds a grid item for each resource entry whose bundle exists and whose command is
	 * neither null nor an EmptyCommand, caching it by command id in mGridItemList. Entries already
	 * cached are kept, and items are set up the same way as in TwGLGridMenuAdapter.getView.
	 */
	public void initItemArray() {
		boolean isSwitch = false;
		int i, j;
		int mCounter = mMenuResource.getNumberOfItems();

		for (i = 0; i < mCounter; i++) {

			if (isSwitch) {
				j = ((i / 2 + i % 2 + 0 + mCounter)) % mCounter;
			} else {
				j = ((0 - (i / 2 + i % 2)) + mCounter) % mCounter;
			}

			if (!isSwitch) {
				isSwitch = true;
			} else {
				isSwitch = false;
			}

			MenuResourceBundle mGridBundle = mMenuResource.getItem(i);
			if(mGridBundle != null){
				TwGLModeItem mGriditem = mGridItemList.get(mGridBundle.getCommandId());
				if (mGriditem == null) {
					MenuCommand mGridCommand = CommandBuilder.buildCommand(
							mGridBundle.getItem(4),
							mActivityContext, mGLParentView, mMenuResourceDepot);
					if (mGridCommand != null && !(mGridCommand instanceof EmptyCommand)) {
						mGriditem = new TwGLModeItem(mActivityContext, 0, 0,
								MODE_MENU_ITEM_WIDTH, MODE_MENU_ITEM_HEIGHT, mGridBundle, mGridCommand, -5);
						mGriditem.setRotatable(false);
	                    mGriditem.setCenterPivot(false);
						mGriditem.resetScale();
						mGriditem.scale(GRID_MENU_SCALE_RATIO, GRID_MENU_SCALE_RATIO);

						if (mActivityContext.getCameraSettings().getHelpMode() == 203) {
							((TwGLModeItem)mGriditem).setOnSelectListener(TwGLModeMenu.this);
						}
						mGriditem.setOnTouchListener(mGridList);
						mGridItemList.put(mGridBundle.getCommandId(), mGriditem);
					}
				}
			}
		}
	}

    /**
     * Listener of mGridMenu. It acts only when the value differs from mLastOrientation, then
     * rebuilds the grid's focus links, size and item positions, or refreshes the wheel in wheel
     * mode.
     */
    @Override
    public void onOrientationChanged(int orientation) {
	    Log.v("MenuBase", "TwGLModeMenu onOrientationChanged orientation = " + orientation + ", mLastOrientation = " + mLastOrientation + ", mMenuType = " + mMenuType);

        if (mActivityContext != null) {
            if (mLastOrientation != orientation) {

                mLastOrientation = orientation;

                if (mMenuType == TYPE_GRID) {

                    initGridModeFocus(mLastOrientation);

                    if(mLastOrientation % 2 == 0) {
                        mGridMenu.setSize(SCREEN_WIDTH - GRID_GAP, SCREEN_HEIGHT);
                    }else{
                        mGridMenu.setSize(SCREEN_HEIGHT, SCREEN_WIDTH - GRID_GAP);
                    }

                    mGridList.refreshItemPosition(mLastOrientation, MODE_MENU_ITEM_WIDTH, MODE_MENU_ITEM_HEIGHT, mColumnOffset, ITEM_ROW_OFFSET, GRID_MENU_COLUMNS, GRID_MENU_ROWS);
                    mGridList.setSize(mGridMenu.getWidth(), mGridMenu.getHeight());
                } else {
                    mWheelMenu.refreshList(mLastOrientation);
                }
            }
        }
    }

    @Override
    public void onHoverEventChanged(TwGLView view, MotionEvent event)
    {
    }

    /**
     * Finds the first grid item whose button title equals the given view's title and sets its
     * subtitle. In grid mode the subtitle is the mode description for that command id; in wheel
     * mode it is null. Entries missing from mGridItemList and items with a null title are skipped,
     * and when nothing matches, nothing changes.
     */
    public void setItemSubTitle(TwGLView view) {
        // loop the whole item and find the selected item
        for(int idx=0; idx < mMenuResource.getNumberOfItems(); idx++){
            MenuResourceBundle bundle = mMenuResource.getItem(idx);
            if(bundle != null){
                TwGLModeItem item = mGridItemList.get(bundle.getCommandId());
                if(item != null){
                    String itemTitle = item.getButton().getTitle();
                    if(itemTitle != null && itemTitle.equals(view.getTitle())){
                        if(mMenuType == TYPE_GRID){
                            item.setModeItemSubTitle(mModeDescription.getDescription(bundle.getCommandId()));
                        }else{
                            item.setModeItemSubTitle(null);
                        }
                        break;
                    }
                }
            }
        }
    }
}
