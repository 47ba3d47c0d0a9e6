/*
 * Builds a horizontal bar of drag-and-drop boxes, each holding a TwGLItem made from one entry of
 * the editable menu resource, and lets the user reorder them by dragging. The box list is the one
 * source of truth: relocateItem lays boxes out and relinks their neighbours from it, and
 * resetOrder saves the command ids in that order back to the resource. Drag callbacks share the
 * fields mDragBox, mIsLocatedInSideBar and mNeedToRemoveBox. A drag leaving the bar area removes
 * placeholder boxes. Re-entering inserts one where the pointer is, and drag end clears
 * placeholders and persists the order.
 */
package com.sec.android.app.camera.glwidget;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.resourcedata.EditableResourceDataBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class TwGLEditableTopBar extends TwGLViewGroup implements TwGLDragDropBox.OnDropListener,TwGLEditableTopBarDragDropBox.OnSideBarBoxCancelListener,TwGLDragDropBox.OnDragDropBoxListener {
	
	private static final String TAG = "TwGLEditableTopBar";

	private Camera mActivityContext;

	public static final int MENU_WIDTH = (int) TwGLContext.getDimension(R.dimen.editable_topbar_width);
	public static final int MENU_HEIGHT = (int) TwGLContext.getDimension(R.dimen.editable_topbar_height);
	public static final int ANCHOR_POS_X = 640;
	public static final int ANCHOR_POS_Y = 32;
	public static final int ANCHOR_POS_X_OFFSET = 240;

	public static final int EDITABLE_AREA_POS_X = (int) TwGLContext.getDimension(R.dimen.editable_topbar_area_pos_x);
	public static final int EDITABLE_AREA_POS_Y = (int) TwGLContext.getDimension(R.dimen.editable_topbar_area_pos_y);
	public static final int ITEM_WIDTH = (int) TwGLContext.getDimension(R.dimen.editable_topbar_item_width);
	public static final int ITEM_HEIGHT = (int) TwGLContext.getDimension(R.dimen.editable_topbar_item_height);
	public static final int ITEM_POS_X = (int) TwGLContext.getDimension(R.dimen.editable_topbar_item_pos_x);
	public static final int ITEM_POS_Y = (int) TwGLContext.getDimension(R.dimen.editable_topbar_item_pos_y);
	public static final int DRAGBOX_ITEM_WIDTH = (int) TwGLContext.getDimension(R.dimen.editable_topbar_dragbox_width);
	public static final int DRAGBOX_ITEM_HEIGHT = (int) TwGLContext.getDimension(R.dimen.editable_topbar_dragbox_height);
	public static final int DRAGBOX_FIRST_BOX_POS_X = (int) TwGLContext.getDimension(R.dimen.editable_topbar_dragbox_pos_x);
	public static final int DRAGBOX_SIDE_MARGIN = (int) TwGLContext.getDimension(R.dimen.editable_topbar_dragbox_margin);
	public static final int TOPBAR_BOUNDARY_LINE = (int) TwGLContext.getDimension(R.dimen.editable_topbar_boundary);
	/**
	 * Caps both the boxes built at start-up and the placeholders addEmptyItem may insert.
	 */
	public static final int MAX_NUMBER_OF_TOPBAR_ITEM = TwGLContext.getInteger(R.integer.maximum_number_of_2ndscreen_side_bar_editable_item);
	
	public static final int ANCHOR_WIDTH = (int)TwGLContext.getDimension(R.dimen.listtypemenu_anchor_height);
	public static final int ANCHOR_HEIGHT = (int)TwGLContext.getDimension(R.dimen.listtypemenu_anchor_width);	
	public static final int EFFECT_ANCHOR_WIDTH = (int)TwGLContext.getDimension(R.dimen.listtypemenu_effect_anchor_width);
	public static final int EFFECT_ANCHOR_HEIGHT = (int)TwGLContext.getDimension(R.dimen.listtypemenu_effect_anchor_height);
	
	private ArrayList<TwGLItem> mItemList = new ArrayList<TwGLItem>();
	/**
	 * A CopyOnWriteArrayList lets removeEmptyItem remove entries while looping over it, because
	 * the for-each iterator walks a snapshot.
	 */
	public CopyOnWriteArrayList<TwGLEditableTopBarDragDropBox> mDragDropBoxList = new CopyOnWriteArrayList<TwGLEditableTopBarDragDropBox>();
	private int mzOrder;

	private int mCommandId;

	private TwGLEditableTopBarDragDropBox mFirstBox = null;
	private TwGLEditableTopBarDragDropBox mLastBox = null;
	
	private EditableResourceDataBase mEditableResource;
	/**
	 * Box whose item is being dragged; set on drag start and not cleared on drag end.
	 */
	private TwGLEditableTopBarDragDropBox mDragBox = null;
	/**
	 * True while the last drag position was above TOPBAR_BOUNDARY_LINE; compared with each new
	 * position to detect crossings.
	 */
	private boolean mIsLocatedInSideBar = true;
	/**
	 * Set when a drag leaves the bar area, so re-entering inserts a placeholder and drag end may
	 * remove the dragged box's view.
	 */
	private boolean mNeedToRemoveBox = false;
	
	TwGLEditQuickSettingsMenu mEditQuickSettingMenu;
	private boolean mIsLaunchSettingMenuByDragStartSideBarItem = false;
	
	public TwGLEditableTopBar(Camera context, float x, float y, float width, float height, int zOrder, int commandId) {
		super(context.getGLContext(), x, y, width, height);

		mActivityContext = context;
		mzOrder = zOrder;
		mCommandId = commandId;
		// Must be loaded before initTopBarItemList, which reads its items.
		mEditableResource = (EditableResourceDataBase) mActivityContext.getMenuResourceDepot().getResource(mCommandId);
		initTopBarItemList();
		refreshAnchors();
	}

	public void initTopBarItemList() {
		int rec_x = DRAGBOX_FIRST_BOX_POS_X;
		// Builds min(resource item count, MAX_NUMBER_OF_TOPBAR_ITEM) boxes; each new box receives
		// the previous one (mLastBox) as its predecessor.
		for (int i = 0; i < mEditableResource.getNumberOfItems() && i < MAX_NUMBER_OF_TOPBAR_ITEM; i++){
			TwGLEditableTopBarDragDropBox dragDrobBox = new TwGLEditableTopBarDragDropBox(mActivityContext, 0, 0, DRAGBOX_ITEM_WIDTH, DRAGBOX_ITEM_HEIGHT, mLastBox);
			dragDrobBox.moveLayoutAbsolute(rec_x, 0);

			try{
				MenuResourceBundle mrb = (MenuResourceBundle) mEditableResource.getItem(i);
				MenuCommand target = CommandBuilder.buildCommand(mrb.getCommandId(), mActivityContext, mActivityContext.getMenuRoot(), mActivityContext.getMenuResourceDepot(), mzOrder + 1);
				TwGLItem segmentItem = new TwGLItem(mActivityContext, ITEM_POS_X, ITEM_POS_Y, ITEM_WIDTH, ITEM_HEIGHT,
						mrb, target, 9);
				dragDrobBox.addView(segmentItem);

				// Boxes sit one pitch apart, e.g. the third box lands at DRAGBOX_FIRST_BOX_POS_X +
				// 2 * (DRAGBOX_ITEM_WIDTH + DRAGBOX_SIDE_MARGIN).
				rec_x += (DRAGBOX_ITEM_WIDTH + DRAGBOX_SIDE_MARGIN);

				mLastBox = dragDrobBox;
				if (null == mFirstBox)
					mFirstBox= dragDrobBox;

				mItemList.add(segmentItem);
				mDragDropBoxList.add(dragDrobBox);

				// Mirrors each command id into the matching side bar at the same index when that
				// bar exists.
				if (mActivityContext.getSubViewManager().getCameraEditableSideBar(mCommandId) != null)
				{
					mActivityContext.getSubViewManager().getCameraEditableSideBar(mCommandId).setItem(i, mrb.getCommandId());
				}

				addView(dragDrobBox);
			} catch(IndexOutOfBoundsException e) {
				Log.e(TAG, "QuickSetting IndexOut for index = "+i);
			}
			
			dragDrobBox.setOnDragDropBoxListener(this);
			dragDrobBox.setOnDropListener(this);
			dragDrobBox.setOnSideBarBoxCancelListener(this);
		}
	}
	
	@Override
	public void onDrop(TwGLView view) {
		if (null != mActivityContext && null !=  mActivityContext.getCameraSettings()) {
			// Every completed drop sets the guide flag to 1 and then persists the new order.
			mActivityContext.getCameraSettings().setshowEditableShortcutGuideDialog(1);
			resetOrder();
		}
	}
	
	public void relocateItem() {
		if ( mDragDropBoxList.size() != 0 ) {
			if ( mDragDropBoxList.size() >= 0 ){
				int rec_x = DRAGBOX_FIRST_BOX_POS_X;
				// Walks the list in order, linking each box to its list neighbours (null at either
				// end) and placing it at the next pitch from DRAGBOX_FIRST_BOX_POS_X.
				for ( int i=0 ; i < mDragDropBoxList.size() ; i++ ){
					TwGLEditableTopBarDragDropBox box = (TwGLEditableTopBarDragDropBox) mDragDropBoxList.get(i);

					TwGLEditableTopBarDragDropBox prev = null;
					TwGLEditableTopBarDragDropBox next = null;
					((TwGLItem) box.getView()).getCommandId();
					
					if ( i != 0 )
						prev = (TwGLEditableTopBarDragDropBox) mDragDropBoxList.get(i-1);
					if ( i != mDragDropBoxList.size()-1 )
						next = (TwGLEditableTopBarDragDropBox) mDragDropBoxList.get(i+1);
					box.setPrevious(prev);
					box.setNext(next);

					box.moveLayoutAbsolute(rec_x, 0);
					box.updateLayout(true);
					rec_x += (DRAGBOX_ITEM_WIDTH + DRAGBOX_SIDE_MARGIN);
					setClipRect(getContext().getRootView().getClipRect());
				}
			}}
	}
	
	public int coordiXtoCellPosition(int x) {
		// Splits MENU_WIDTH into size()+1 equal cells, so the result is an insertion index from 0
		// to size(). With a width of 600 and three boxes, gap is 150: x = 320 gives 2, and x = 599
		// gives 3.
		int gap = MENU_WIDTH / (mDragDropBoxList.size()+1);
		int result;
		result = x / gap;
		if (result > mDragDropBoxList.size()) {
			result = mDragDropBoxList.size();
		}
		return result;
	}
	
	public TwGLEditableTopBarDragDropBox makeDragBox() {
			TwGLEditableTopBarDragDropBox dragDrobBox = new TwGLEditableTopBarDragDropBox(mActivityContext, 0, 0, DRAGBOX_ITEM_WIDTH, DRAGBOX_ITEM_HEIGHT, mLastBox);
			dragDrobBox.setNormalBGVisibility(0);
			// removeEmptyItem and onDragEndItemInDragDropBox later recognise placeholders by a
			// command id of 99.
			TwGLItem mEmptyItem = new TwGLItem(this.getContext());
			// tag 99 marks a placeholder item
			mEmptyItem.setTag(99);
			dragDrobBox.addView(mEmptyItem);
			dragDrobBox.setOnDragDropBoxListener(this);
			dragDrobBox.setOnDropListener(this);
			dragDrobBox.setOnSideBarBoxCancelListener(this);

			return dragDrobBox;
	}
	
	public void addEmptyItem(float x, float y) {
		if ( mDragDropBoxList.size() < MAX_NUMBER_OF_TOPBAR_ITEM) {
			// This local hides the field of the same name, so the tracked dragged box is left
			// unchanged.
			TwGLEditableTopBarDragDropBox mDragBox = makeDragBox();
			float newX;
			// Converts the screen x to bar-local x and clamps it to 0..MENU_WIDTH-1 before mapping
			// it to a cell.
			if ( x - this.getLeft() >= MENU_WIDTH) {
				newX = MENU_WIDTH -1;
			}
			else {
				newX = x - this.getLeft();
			}
			if ( newX < 0 ) {
				newX = 0;
			}
			mDragDropBoxList.add(coordiXtoCellPosition((int)newX), mDragBox);
			// Inserted at child position 0 in the view tree, while relocateItem places it on
			// screen by its list position.
			addView(0, mDragBox);

			relocateItem();
		}
	}
	
	public void removeEmptyItem(boolean boxCancel) {
		for (TwGLEditableTopBarDragDropBox box : mDragDropBoxList) {
			TwGLItem item = (TwGLItem) box.getView();
			int commandId = item.getCommandId();
			// Drops every placeholder from the list. When boxCancel is false, the box currently
			// being dragged keeps its view so the ongoing drag can continue.
			if (commandId == 99) {
				mDragDropBoxList.remove(box);
				if (boxCancel == true) {
					removeView(box);
				} else {
					if ( mDragBox != box ) {
						removeView(box);
					}
				}
			}
		}
		// Runs even if nothing was removed, re-packing the remaining boxes.
		relocateItem();
	}
	
	public void resetOrder() {
		StringBuilder order = new StringBuilder();
		// Hides both backgrounds and builds a comma-separated id string in list order with a
		// trailing comma, e.g. "3,7,12,".
		for (TwGLEditableTopBarDragDropBox box : mDragDropBoxList) {
		
			box.setNormalBGVisibility(4);
			box.setFocusBGVisibility(4);
			TwGLItem item = (TwGLItem) box.getView();
			order.append(item.getCommandId());
			order.append(",");
		}
		mEditableResource.resetOrder(order.toString());
		mEditableResource.saveOrder();
		refreshAnchors();
	}
	
	public int indexOf(int commandId) {
		// returns the last index of a box holding the given command id, or -1
		int mNewId = -1;
		// Compares every box and keeps overwriting the result, so a later match wins.
		for (TwGLEditableTopBarDragDropBox box : mDragDropBoxList) {
			TwGLItem item = (TwGLItem) box.getView();
			int cId = item.getCommandId();
			if ( cId == commandId) {
				mNewId = mDragDropBoxList.indexOf(box);
			}
		}
		return mNewId;
	}

	public void refreshAnchors() {
		// Does nothing until the base menu and its side bar exist, which also covers the call made
		// from the constructor.
		if (mActivityContext.getCameraBaseMenu() == null
				|| mActivityContext.getCameraBaseMenu().getSideBar() == null)
			return;

		mActivityContext.getCameraBaseMenu().getSideBar().refreshAnchorsForSubWindow();
	}
	
	public void resetEditableMenu() {
		refreshAnchors();
	}

	@Override
	public void onSideBarBoxCancelListener(TwGLView view) {
		removeEmptyItem(true);
	}
	
	@Override
	public void setDraggable(boolean draggable) {
		// Only the boxes are switched; the bar itself is not passed on to the superclass.
		for (TwGLEditableTopBarDragDropBox box : mDragDropBoxList) {
			box.setDraggable(draggable);
		}
	}
	
	public int getNumberOfEditableTopBarItem() {
		// Counts placeholder boxes as well as real items.
		return (null == mDragDropBoxList)? 0 : mDragDropBoxList.size();
	}

	@Override
	public void onDragStartItemInDragDropBox(TwGLView view) {
		if ( view instanceof TwGLEditableTopBarDragDropBox ) {
			mDragBox = (TwGLEditableTopBarDragDropBox) view;
		}
		mIsLocatedInSideBar = true;
		mIsLaunchSettingMenuByDragStartSideBarItem = true;
		
		mEditQuickSettingMenu = (TwGLEditQuickSettingsMenu) mActivityContext.getMenuResourceDepot().mMenus.get(135);
		// Opens the edit-quick-settings menu registered under 135 only when it is absent or
		// inactive, so repeated drag starts do not rebuild an open menu.
		if (mEditQuickSettingMenu == null || mEditQuickSettingMenu != null && !mEditQuickSettingMenu.isActive()) {
			MenuCommand command = CommandBuilder.buildCommand(135, mActivityContext, mActivityContext.getMenuRoot(), mActivityContext.getMenuResourceDepot());
			if ( command != null ) {
				command.execute();
			}	
		}
	}

	@Override
	public void onDragEndItemInDragDropBox(TwGLView view) {
		// If the drag had left the bar and the dragged box now holds a placeholder id, its view is
		// removed here, since removeEmptyItem(false) kept it during the drag.
		if ( mDragBox != null && mNeedToRemoveBox ) {
			TwGLItem item = (TwGLItem) mDragBox.getView();
			if ( item.getCommandId() == 99) {
				removeView(mDragBox);
				mNeedToRemoveBox = false;
			}
		}
		removeEmptyItem(true);
		// Placeholders are removed first, so the saved order contains only real items.
		resetOrder();
		mIsLaunchSettingMenuByDragStartSideBarItem = false;
	}

	@Override
	public void onDragItemInDragDropBox(TwGLView view, float x, float y, float dx, float dy) {
		boolean mTemp;
		// Positions above TOPBAR_BOUNDARY_LINE count as inside the bar; the actions below fire
		// only when the pointer crosses that line.
		if ( y < TOPBAR_BOUNDARY_LINE) {
			mTemp = true;
			if ( !mIsLocatedInSideBar ) {
				if ( mNeedToRemoveBox ){
					// Re-entering after a leave inserts a placeholder at the pointer's x, subject
					// to the item limit.
					addEmptyItem(x, y);
				}
			}
		}
		else {
			mTemp = false;
			if (mIsLocatedInSideBar) {
				// A lone box is never marked for removal, so the bar keeps at least one box.
				if ( mDragBox != null && mDragDropBoxList.size() > 1) {
					mDragBox.setNormalBGVisibility(4);
					mNeedToRemoveBox = true;
					removeEmptyItem(false);
				}
			}
		}
		// Records the side of the boundary for the next move event.
		if (mIsLocatedInSideBar != mTemp) {
			mIsLocatedInSideBar =  mTemp;
		}
	}

	@Override
	public void onCancelDragItemInDragDropBox(TwGLView view) {
	}
}
