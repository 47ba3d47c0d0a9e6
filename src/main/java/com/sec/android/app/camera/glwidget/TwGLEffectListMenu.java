/*
 * Presents a vertically scrolling menu of effect items that slides in and out of the camera
 * screen. The adapter builds one view per resource entry: entries whose command id yields a
 * MenuCommand become TwGLItem rows, and the rest become empty thumbnail buttons. Built rows are
 * cached in mItemList by command id, and getCurrentSelectedIndex reads that cache. The list sits
 * inside mMenu, which is added to the parent group and animated by the slide animations set in the
 * constructor. Animation callbacks on mMenu switch related base-menu items and the anchor as the
 * menu appears or disappears, and refreshMenuPosition places mMenu relative to the anchor.
 */
package com.sec.android.app.camera.glwidget;

import android.util.SparseArray;
import android.util.secutil.Log;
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
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLList;
import com.sec.android.glview.TwGLUtil;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLEffectListMenu extends MenuBase implements TwGLView.OnAnimationEventListener {
	private static final String TAG = "TwGLEffectListMenu";
	private static final int FIRST_ITEM = 0;
	private static final int MIDDLE_ITEM = 1;
	private static final int LAST_ITEM = 2;
	
	private static final int EFFECT_MENU_POS_X = (int) TwGLContext.getDimension(R.dimen.effectlist_menu_pos_x);
	private static final int EFFECT_MENU_POS_Y = (int) TwGLContext.getDimension(R.dimen.effectlist_menu_pos_y);
	private static final int EFFECT_MENU_WIDTH = (int) TwGLContext.getDimension(R.dimen.effectlist_menu_width);
	private static final int EFFECT_MENU_HEIGHT = (int) TwGLContext.getDimension(R.dimen.screen_height);
	private static final int EFFECT_ITEM_WIDTH = (int) TwGLContext.getDimension(R.dimen.effectlist_menu_item_width);
	private static final int EFFECT_FIRST_ITEM_HEIGHT = (int) TwGLContext.getDimension(R.dimen.effectlist_menu_first_item_height);
	private static final int EFFECT_MIDDLE_ITEM_HEIGHT = (int) TwGLContext.getDimension(R.dimen.effectlist_menu_middle_item_height);
	private static final int EFFECT_LAST_ITEM_HEIGHT = (int) TwGLContext.getDimension(R.dimen.effectlist_menu_last_item_height);
	private static final int EFFECT_ANCHOR_LEFT_PADDING = (int) TwGLContext.getDimension(R.dimen.effectlist_anchor_left_padding);
	private static final int EFFECT_TYPE_BUTTON_MARGIN = (int) TwGLContext.getDimension(R.dimen.item_effect_type_line_margin);
	private static final int EFFECT_ANCHOR_WIDTH = (int) TwGLContext.getDimension(R.dimen.listtypemenu_effect_anchor_width);
	private static final int SUBVIEW_EFFECT_MENU_POS_X = (int) TwGLContext.getDimension(R.dimen.subview_effectlist_menu_pos_x);
	
	private boolean mMute;
	private boolean mNeedToRestoreSettingMenu = false;

	private TwGLViewGroup mMenu;
	private TwGLList mList;
	private MenuResourceBase mResource;
	private TwGLList.Adapter mAdapter = new TwGLMenuAdapter();
	/**
	 * Holds only the TwGLItem rows built by the adapter, keyed by command id; empty thumbnail
	 * buttons are never stored here.
	 */
	private SparseArray<TwGLItem> mItemList = new SparseArray<>();

	private class TwGLMenuAdapter implements TwGLList.Adapter {
		@Override
		public int getCount() {
			return mResource.getNumberOfItems();
		}

		@Override
		public TwGLView getView(int index, TwGLView view) {
			// A view is built only when none is passed in; a passed-in view is returned unchanged.
			if (view == null) {
				MenuResourceBundle item = mResource.getItem(index);
				TwGLItem effectItem;
				// A row already cached for this command id is cleared before its replacement is
				// built, and the put below then overwrites the cache entry.
				TwGLItem itemButton = mItemList.get(item.getCommandId());
				if(itemButton != null) {
					Log.secD(TAG, "Effect item is not inialized, initialize item");
					itemButton.clear();
				}
				
				MenuCommand command = CommandBuilder.buildCommand(item.getCommandId(), mActivityContext, mGLParentView, mMenuResourceDepot);
				
				if (command != null) {
					command.setZOrder(getZorder() + 1);
					// Row height depends on position: index 0 uses the first-item height, index
					// getCount()-1 the last-item height, and all others the middle height. With a
					// single entry, index 0 takes the first-item branch.
					if (index == FIRST_ITEM) {
						effectItem = new TwGLItem(mActivityContext, 0, 0, EFFECT_ITEM_WIDTH, EFFECT_FIRST_ITEM_HEIGHT, item, command,
								5, FIRST_ITEM);
					} else if (index == getCount() - 1) {
						effectItem = new TwGLItem(mActivityContext, 0, 0, EFFECT_ITEM_WIDTH, EFFECT_LAST_ITEM_HEIGHT, item, command,
								5, LAST_ITEM);
					} else {
						effectItem = new TwGLItem(mActivityContext, 0, 0, EFFECT_ITEM_WIDTH, EFFECT_MIDDLE_ITEM_HEIGHT, item, command,
								5, MIDDLE_ITEM);
					}
					effectItem.setMute(mMute);
					// Touches on each row are routed to the list, so dragging a row scrolls the
					// list.
					effectItem.setOnTouchListener(mList);
					effectItem.setZOrder(getZorder() + 1);
					mItemList.put(item.getCommandId(), effectItem);
				} else {
					TwGLItemEmptyThumbnailButton emptyitem;
					// Entries without a command get an empty thumbnail button; the last position
					// passes a different trailing argument from the others. These buttons are
					// always muted and are not cached.
					if (index == getCount() - 1) {
						emptyitem = new TwGLItemEmptyThumbnailButton(mActivityContext, 0, 0, item.getCommandId(), 2);
					} else {
						emptyitem = new TwGLItemEmptyThumbnailButton(mActivityContext, 0, 0, item.getCommandId(), 1);
					}
					if (emptyitem != null) {
						emptyitem.setMute(true);
						emptyitem.setRotatable(false);
						emptyitem.setOnTouchListener(mList);
					}
					return emptyitem;
				}
				return effectItem;
			} else {
				Log.secD(TAG, "EffectList, convertView is null");
				return view;
			}
		}

		@Override
		public void reset() {

		}
	}

	public TwGLEffectListMenu(Camera activityContext, int menuId, TwGLViewGroup glParentView, MenuResourceBase resourceData, MenuResourceDepot menuResourceDepot, int zOrder, int direction) {
		this(activityContext, menuId, glParentView, resourceData, menuResourceDepot, zOrder, direction, false);
	}
	
	public TwGLEffectListMenu(Camera activityContext, int menuId, TwGLViewGroup glParentView, MenuResourceBase resourceData, MenuResourceDepot menuResourceDepot, int zOrder, int direction,
			boolean mute) {
		super(activityContext, menuId, glParentView, menuResourceDepot, zOrder, true);
		// mResource must be assigned before setAdapter, because the adapter's getCount reads it.
		mResource = resourceData;
		mMute = mute;
		float x = 0;
		float y = 0;
		// mMenu wraps the list so that translations and slide animations move the list as one
		// unit.
		mMenu = new TwGLViewGroup(mActivityContext.getGLContext(), x, y);
				
		mList = new TwGLList(activityContext.getGLContext(), x, y, EFFECT_MENU_WIDTH, EFFECT_MENU_HEIGHT);
		mList.setAdapter(mAdapter, 0);
		mList.setInternalFocus(true);
		mMenu.addView(mList);
		mMenu.setTag(menuId);
		mMenu.setVisibility(4);
		glParentView.addView(mMenu);
		
		// The show and hide animations both slide mMenu in the direction passed by the caller.
		setShowAnimation(TwGLUtil.getSlideInAnimation(mMenu, direction, true));
		setHideAnimation(TwGLUtil.getSlideOutAnimation(mMenu, direction, true));
		
		// The same listener receives both the show and hide animations, so the callbacks use
		// isActive() to tell them apart.
		mMenu.setOnAnimationEventListener(this);
	}
	
	@Override
	public void clear() {
		// The list is cleared and released first, then the row cache is emptied, and the base
		// class clears last.
		mList.clear();
		mList = null;
		if(mItemList != null) {
			mItemList.clear();
		}
		super.clear();
	}
		
	@Override
	public boolean onClick(TwGLView v) {
		// Tag 3704 hands control to the activity. Tag 9002 builds and runs the command with that
		// id against the menu root. Any other tag returns false, so the click is left to other
		// handlers.
		switch (v.getTag()) {
		case 3704:
			mActivityContext.onManageEffectMenuCommand();
			break;
		case 9002:
			final MenuCommand menuCommand = CommandBuilder.buildCommand(9002, mActivityContext, mActivityContext.getMenuRoot(), mActivityContext.getMenuResourceDepot());
			if(menuCommand != null){
				menuCommand.execute();	
			}
			break;
		default:
			return false;
		}
		return true;
	}

	@Override
	protected void onShow() {
		mActivityContext.getEngine().enablePreviewCallbackManager();
		// The menu is positioned before the base class runs its show handling, so it appears at
		// the current anchor and content height.
		refreshMenuPosition();	
		super.onShow();
    }

	@Override
	protected void onHide() {
		if (mAnchor != null) {
			mAnchor.setVisibility(4);
		}
		
		mActivityContext.getEngine().disablePreviewCallbackManager();
		// The favorite setting menu is restored only once for each time the flag is set, because
		// the flag is cleared immediately afterwards.
		if (mNeedToRestoreSettingMenu) {
			mActivityContext.showFavoriteSettingMenu();
			mNeedToRestoreSettingMenu = false;
		}
		super.onHide();
	}

	public void setNeedToRestoreSettingMenu(boolean flag) {
		mNeedToRestoreSettingMenu = flag;
	}

	@Override
	public boolean onAnimationStart(Animation animation) {
		// While the menu is opening, the effect menu is shown and two base-menu items are hidden.
		// While it is closing, these steps are reversed, but the two items come back only if no
		// context menu is open.
		if (isActive()) {
			mActivityContext.showEffectMenu();
			mActivityContext.getCameraBaseMenu().hideGalbeFen();
			mActivityContext.getCameraBaseMenu().hideFastVideoItem();
		}else {
			if(mActivityContext != null) {
				mActivityContext.hideEffectMenu();
				if(!mActivityContext.isContextMenuOpened()) {
					mActivityContext.getCameraBaseMenu().showGalbeFen();
					mActivityContext.getCameraBaseMenu().showFastVideoItem();					
				}
			}
		}
		
		// Returns false only when there is no activity context; otherwise the waiting animation is
		// dismissed and true is returned.
		if(mActivityContext != null) {
			mActivityContext.hideWaitingAnimation();
		}else {
			return false;
		}
		
		return true;
	}

	@Override
	public boolean onAnimationEnd(Animation animation) {
		if (isActive()) {
			// After the show animation, focus moves to the first fully visible row, and the anchor
			// is made visible with a fade-in. Nothing happens after the hide animation.
			mList.showScrollBar();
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
		// Every touch is consumed. Only the ACTION_UP of a gesture triggers back handling, so this
		// acts as tap-outside-to-close.
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP) {
			mActivityContext.processBack();
		}
		return true;
	}
	
	@Override
	public void onPause(){
		super.onPause();
		// The thumbnail-list-open flag is cleared before back handling runs, so the menu is closed
		// when the activity pauses.
		mActivityContext.getCameraBaseMenu().mIsThumbnailListMenuOpen = false;
		mActivityContext.processBack();
	}
	
	/**
	 * Horizontally, mMenu follows the anchor's current left edge, or uses EFFECT_ANCHOR_WIDTH
	 * minus EFFECT_ANCHOR_LEFT_PADDING when there is no anchor. Vertically, content shorter than
	 * EFFECT_MENU_HEIGHT is centered. For example, a menu height of 1000 and content of 600 give a
	 * y offset of (1000-600)/2 = 200, while content of 1000 or more starts at 0.
	 */
	public void refreshMenuPosition() {
		if (mAnchor != null) {
			//Anchor image includes the padding area. so the parent view should be translated as a padding.
			if (mList.getContentHeight() >= EFFECT_MENU_HEIGHT) {
				mMenu.translateAbsolute(mAnchor.getCurrentLeft(), 0); 
			} else {
				mMenu.translateAbsolute(mAnchor.getCurrentLeft(), (EFFECT_MENU_HEIGHT - mList.getContentHeight()) / 2.0f);
			}
			
			//Bring Anchor to front to make it when animation starts
			mAnchor.bringToFront();
		} else {
			//Set translate alignment as center in case of no anchor
			if (mList.getContentHeight() >= EFFECT_MENU_HEIGHT) {
				mMenu.translateAbsolute(EFFECT_ANCHOR_WIDTH - EFFECT_ANCHOR_LEFT_PADDING, 0); 
			} else {
				mMenu.translateAbsolute(EFFECT_ANCHOR_WIDTH - EFFECT_ANCHOR_LEFT_PADDING, (EFFECT_MENU_HEIGHT - mList.getContentHeight()) / 2.0f);
			}
		}
	}

	public int getCurrentSelectedIndex() {
		TwGLItem listMenuItem;
		// Each check reads the item already stored for that command id. Returns 0 when nothing is
		// selected.
		for (int index = 0; index < mAdapter.getCount(); index++) {
			listMenuItem = mItemList.get(mResource.getItem(index).getCommandId());
			if (listMenuItem != null && listMenuItem.getSelected()) {
				return index;
			}
		}
		return 0;
	}

	public void requestLastViewFocus() {
		final TwGLItem lastSelectedView = findLastSelectedView();
		if (null != lastSelectedView) {
			lastSelectedView.requestFocus();
		}
	}

	private TwGLItem findLastSelectedView() {
		TwGLItem view = null;
		// Scans the list's views in order and stops at the first selected one. If none is
		// selected, the last view scanned is returned; if the list is empty, null is returned, and
		// requestLastViewFocus then does nothing.
		final int pipeCount = mList.getSize();

		for (int i = 0; i < pipeCount; ++i) {
			view = (TwGLItem) mList.get(i);
			if (view.getSelected()) {
				break;
			}
		}
		return view;
	}
}
