/*
 * Builds a drag-and-drop editor that lets the user rearrange camera quick-settings shortcuts, with
 * one shortcut grid for the rear camera and one for the front camera, an editable top bar for
 * each, and a help text shown beside the menu. The constructor creates every view hidden. onShow
 * then picks which grid and which top bar to reveal from the camera settings, and starts a help
 * text that hides itself after a timeout. Each grid cell is a drag-drop box that reports back to
 * this menu. The drag callbacks share mIsLocatedInTopBar and mSideBarItemCount to add or remove an
 * empty placeholder slot in the current top bar as a dragged shortcut crosses
 * TOPBAR_BOUNDARY_LINE.
 */
package com.sec.android.app.camera.glwidget;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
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
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLNinePatch;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLUtil;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

import java.util.HashMap;

/*
 * Class name : TwGLEditQuickSettingsMenu Superclass : MenuBase
 * 
 * Menu for arranging the quick settings shortcuts of the rear and front camera.
 * 
 */

public class TwGLEditQuickSettingsMenu extends MenuBase implements TwGLView.OnAnimationEventListener,
		TwGLEditQuickSettingsMenuDragDropBox.OnShortcutBoxCancelListener,
		TwGLView.OnOrientationChangedListener, TwGLDragDropBox.OnDragDropBoxListener {

	/**
	 * All layout values are read from resources through TwGLContext when the class is first
	 * loaded, and every instance shares them.
	 */
	private static final int MENU_POS_X = (int) TwGLContext.getDimension(R.dimen.editquicksettings_menu_pos_x);
	private static final int MENU_POS_Y = (int) TwGLContext.getDimension(R.dimen.editquicksettings_menu_pos_y);
	private static final int MENU_BACKGROUND_POS_X = (int) TwGLContext.getDimension(R.dimen.editquicksettings_menu_background_pos_x);
	private static final int MENU_BACKGROUND_POS_Y = (int) TwGLContext.getDimension(R.dimen.editquicksettings_menu_background_pos_y);
	private static final int MENU_WIDTH = (int) TwGLContext.getDimension(R.dimen.editquicksettings_menu_width);
	private static final int MENU_HEIGHT = (int) TwGLContext.getDimension(R.dimen.editquicksettings_menu_height);
	/**
	 * The y threshold for onDragItemInDragDropBox: a drag sample with y below this value counts as
	 * being over the top bar.
	 */
	private static final int TOPBAR_BOUNDARY_LINE = (int) TwGLContext
			.getDimension(R.dimen.editable_topbar_boundary);
	private static final int TOPBAR_POS_X = (int) TwGLContext.getDimension(R.dimen.editable_topbar_pos_x);
	private static final int TOPBAR_POS_Y = (int) TwGLContext.getDimension(R.dimen.editable_topbar_pos_y);
	private static final int TOPBAR_WIDTH = (int) TwGLContext.getDimension(R.dimen.editable_topbar_width);
	private static final int TOPBAR_HEIGHT = (int) TwGLContext.getDimension(R.dimen.editable_topbar_height);
	/**
	 * Size of the two fixed item backgrounds in initBackground; the second one starts one item
	 * width plus TOPBAR_ITEM_MARGIN to the right of the first.
	 */
	private static final int TOPBAR_ITEM_WIDTH = (int) TwGLContext.getDimension(R.dimen.editable_topbar_dragbox_width);
	private static final int TOPBAR_ITEM_HEIGHT = (int) TwGLContext.getDimension(R.dimen.editable_topbar_dragbox_height);
	private static final int TOPBAR_ITEM_MARGIN = (int) TwGLContext.getDimension(R.dimen.editable_topbar_dragbox_margin);
	/**
	 * Duration passed to both the alpha show animation and the alpha hide animation.
	 */
	private static final int ANIMATION_DURATION = 600;

	/**
	 * Both editing grids and the nine-patch list background use this width and height.
	 */
	private static final int LIST_WIDTH = (int) TwGLContext.getDimension(R.dimen.editquicksettings_list_width);
	private static final int LIST_HEIGHT = (int) TwGLContext.getDimension(R.dimen.editquicksettings_list_height);
	private static final int LIST_POS_X = (int) TwGLContext.getDimension(R.dimen.editquicksettings_list_pos_x);
	private static final int LIST_POS_Y = (int) TwGLContext.getDimension(R.dimen.editquicksettings_list_pos_y);

	/* item */
	private static final int LIST_ITEM_WIDTH = (int) TwGLContext.getDimension(R.dimen.editquicksettings_list_item_width);
	/**
	 * Size given to every TwGLItem built in initViewList.
	 */
	private static final int LIST_ITEM_HEIGHT = (int) TwGLContext.getDimension(R.dimen.editquicksettings_list_item_height);

	/* horizontal line */
	private static final int MENU_HORIZONTAL_LINE_POS_X = (int) TwGLContext.getDimension(R.dimen.editquicksettings_horizontal_line_pos_x);
	/**
	 * Horizontal line i is drawn at MENU_HORIZONTAL_LINE_POS_Y + (OFFSET + HEIGHT) * i; drag boxes
	 * use the same pitch, so each row sits between two lines.
	 */
	private static final int MENU_HORIZONTAL_LINE_POS_Y = (int) TwGLContext.getDimension(R.dimen.editquicksettings_horizontal_line_pos_y);
	private static final int MENU_HORIZONTAL_LINE_OFFSET = (int) TwGLContext.getDimension(R.dimen.editquicksettings_horizontal_line_offset);
	private static final int MENU_HORIZONTAL_LINE_HEIGHT = (int) TwGLContext.getDimension(R.dimen.editquicksettings_horizontal_line_height);
	/**
	 * Row count of each shortcut grid; initBackground draws one line fewer than this, between the
	 * rows.
	 */
	private static final int MENU_NUM_OF_HORIZONTAL_LINE = TwGLContext.getInteger(R.integer.editableshortcut_rows);

	/* vertical line */
	private static final int MENU_VERTICAL_LINE_POS_X = (int) TwGLContext.getDimension(R.dimen.editquicksettings_vertical_line_pos_x);
	private static final int MENU_VERTICAL_LINE_POS_Y = (int) TwGLContext.getDimension(R.dimen.editquicksettings_vertical_line_pos_y);
	private static final int MENU_VERTICAL_LINE_OFFSET = (int) TwGLContext.getDimension(R.dimen.editquicksettings_vertical_line_offset);
	private static final int MENU_VERTICAL_LINE_WIDTH = (int) TwGLContext.getDimension(R.dimen.editquicksettings_vertical_line_width);
	/**
	 * Column count of each shortcut grid; like the rows, it sets both the grid size and the number
	 * of vertical lines, minus one.
	 */
	private static final int MENU_NUM_OF_VERTICAL_LINE = TwGLContext.getInteger(R.integer.editableshortcut_columns);

	/* help text */
	private static final int HELP_TEXT_WIDTH = (int) TwGLContext.getDimension(R.dimen.editquicksettings_help_width);
	/**
	 * The VERITCAL width and height are used when the help text orientation is 1 or 3, and in the
	 * anchor points set in the constructor.
	 */
	private static final int HELP_TEXT_WIDTH_VERITCAL = (int) TwGLContext.getDimension(R.dimen.editquicksettings_help_width_vertical);
	private static final int HELP_TEXT_HEIGHT = (int) TwGLContext.getDimension(R.dimen.editquicksettings_help_height);
	private static final int HELP_TEXT_HEIGHT_VERITCAL = (int) TwGLContext.getDimension(R.dimen.editquicksettings_help_height_vertical);
	private static final float HELP_TEXT_SIDE_MARGIN = TwGLContext.getDimension(R.dimen.editquicksettings_help_side_margin);
	/**
	 * The help text's default left edge is aligned with the menu's left edge.
	 */
	private static final float HELP_TEXT_POS_X = MENU_POS_X;
	private static final float HELP_TEXT_POS_Y = TwGLContext.getDimension(R.dimen.editquicksettings_help_pos_y);
	private static final float HELP_TEXT_SIZE = TwGLContext.getDimension(R.dimen.setting_menu_help_text_size);

	private static final int HELP_TEXT_STROKE_WIDTH = TwGLContext.getInteger(R.integer.strong_stroke_width);
	private static final int HELP_TEXT_STROKE_COLOR = TwGLContext.getColor(R.color.default_text_stroke_color);

    /**
     * True only when the integer resource equals 1; passed to setShadowVisibility on the help
     * text.
     */
    private static final boolean EDITABLESHORTCUT_ITEM_TEXT_SET_SHADOW = TwGLContext.getInteger(R.integer.editableshortcut_item_text_set_shadow) == 1;
    
    /**
     * Delay in milliseconds before mHideDescription runs on the main handler.
     */
    private static final int HELPTEXT_TIMEOUT = 5000;
    
	/**
	 * mResource lists the rear grid's shortcuts in order and is passed in by the caller;
	 * mFrontResource plays the same role for the front grid and is read from the resource depot.
	 */
	private MenuResourceBase mResource = null;
	private MenuResourceBase mFrontResource = null;
	private TwGLViewGroup mEditSettingMenuGroup;
	private TwGLNinePatch mEditSettingListBackground = null;
	/**
	 * Only the first drag box created is kept here. Because initRearEditMenu runs first, it is the
	 * first rear box, or the first front box when the rear resource has no items. onShow gives it
	 * focus.
	 */
	private TwGLEditQuickSettingsMenuDragDropBox mFirstBox = null;

	/**
	 * Both top bars share one position and size; refreshTopBar keeps exactly one of them visible.
	 */
	private TwGLEditableTopBar mTopBar = null;
	private TwGLEditableTopBar mFrontTopBar = null;
	private TwGLImage mFirstItemBG = null;
	private TwGLImage mSecondItemBG = null;
	/**
	 * Maps a command id to its shortcut item, one map per camera. A duplicate command id replaces
	 * the earlier item. clear() sets both maps to null.
	 */
	private HashMap<Integer, TwGLItem> mViewList = new HashMap<Integer, TwGLItem>();
	private HashMap<Integer, TwGLItem> mFrontViewList = new HashMap<Integer, TwGLItem>();
	private TwGLViewGroup mFrontEditingMenu = null;
	private TwGLViewGroup mRearEditingMenu = null;
	private TwGLText mHelpText = null;
	/**
	 * Whether the previous drag sample was over the top bar; reset to false at every drag start.
	 */
	private boolean mIsLocatedInTopBar = false;

	/**
	 * Number of top bar items, captured once at drag start and not refreshed while the drag moves.
	 */
	private int mSideBarItemCount = 0;
	/**
	 * Set when the timeout hides the help text; while it is true, hideHelpText does nothing until
	 * showHelpText clears it.
	 */
	private boolean mIsHelpTextHidedByTimeOut = false;

	public TwGLEditQuickSettingsMenu(final Camera activityContext, final int id, final TwGLViewGroup parent,
			final MenuResourceBase resourceData, final MenuResourceDepot menuResourceDepot, final int Z_ORDER,
			final int animationType) {
		super(activityContext, id, parent, menuResourceDepot, Z_ORDER, false);
		mResource = resourceData;
		mFrontResource = mActivityContext.getMenuResourceDepot().getResource(136);
		// initBackground must run first because it creates mEditSettingMenuGroup, which every
		// later addView in this constructor uses.
		initBackground();

		/* initialize Menu list */
		initViewList();
		// Both grid builders look up items in the maps filled by initViewList, so that call must
		// come first. Any command id missing from the map, other than 99, throws
		// IllegalStateException.
		initRearEditMenu();
		initFrontEditMenu();

		// Both top bars start hidden; refreshTopBar, called from onShow, reveals the one that
		// matches the camera.
		mTopBar = new TwGLEditableTopBar(mActivityContext, TOPBAR_POS_X, TOPBAR_POS_Y, TOPBAR_WIDTH, TOPBAR_HEIGHT,
				getZorder(), 66);
		mTopBar.setVisibility(View.INVISIBLE);
		mEditSettingMenuGroup.addView(mTopBar);

		mFrontTopBar = new TwGLEditableTopBar(mActivityContext, TOPBAR_POS_X, TOPBAR_POS_Y, TOPBAR_WIDTH,
				TOPBAR_HEIGHT, getZorder(), 117);
		mFrontTopBar.setVisibility(View.INVISIBLE);
		mEditSettingMenuGroup.addView(mFrontTopBar);

		String mHelpStr = TwGLContext.getString(R.string.editableshortcut_helptext);
		// The help text is added to the parent rather than to the menu group, so its visibility is
		// managed separately through showHelpText, the timeout and onHide.
		mHelpText = new TwGLText(mActivityContext.getGLContext(), HELP_TEXT_POS_X, HELP_TEXT_POS_Y, HELP_TEXT_WIDTH,
				HELP_TEXT_HEIGHT, mHelpStr, HELP_TEXT_SIZE);
		mHelpText.setShadowVisibility(EDITABLESHORTCUT_ITEM_TEXT_SET_SHADOW);
		mHelpText.setRotatable(true);
		mHelpText.setCenterPivot(false);
		mHelpText.setRotateAnimation(false);
		mHelpText.setOnOrientationChangedListener(this);
		mHelpText.setVisibility(View.INVISIBLE);

		mHelpText.setAlign(2, 2);
		mHelpText.setStroke(true, HELP_TEXT_STROKE_WIDTH, HELP_TEXT_STROKE_COLOR);
		// Anchor points per orientation index. For 1 and 3 the text sits to the right of the menu,
		// past HELP_TEXT_SIDE_MARGIN and offset by the VERITCAL height or width. For 2 it is
		// anchored at the far corner of the default text box.
		mHelpText.setLeftTop(1, MENU_POS_X + MENU_WIDTH + HELP_TEXT_SIDE_MARGIN + HELP_TEXT_HEIGHT_VERITCAL, LIST_POS_Y);
		mHelpText.setLeftTop(2, HELP_TEXT_POS_X + HELP_TEXT_WIDTH, HELP_TEXT_POS_Y + HELP_TEXT_HEIGHT);
		mHelpText.setLeftTop(3, MENU_POS_X + MENU_WIDTH + HELP_TEXT_SIDE_MARGIN, LIST_POS_Y + HELP_TEXT_WIDTH_VERITCAL);

		// Both grids stay hidden until onShow chooses one.
		mRearEditingMenu.setVisibility(View.INVISIBLE);
		mFrontEditingMenu.setVisibility(View.INVISIBLE);
		mEditSettingMenuGroup.addView(mRearEditingMenu);
		mEditSettingMenuGroup.addView(mFrontEditingMenu);
		mEditSettingMenuGroup.setVisibility(View.INVISIBLE);

		mEditSettingMenuGroup.setTag(id);
		setShowAnimation(TwGLUtil.getAlphaOnAnimation(ANIMATION_DURATION));
		setHideAnimation(TwGLUtil.getAlphaOffAnimation(ANIMATION_DURATION));

		parent.addView(mEditSettingMenuGroup);
		parent.addView(mHelpText);

		mActivityContext.getMenuDimController().synchronizeDim();
	}

	/**
	 * Builds the menu group and everything drawn behind the shortcuts: the list background at x 0
	 * inside the group, the two top bar item backgrounds, and the grid lines.
	 */
	private void initBackground() {
		mEditSettingMenuGroup = new TwGLViewGroup(mActivityContext.getGLContext(), MENU_POS_X, MENU_POS_Y, MENU_WIDTH,
				MENU_HEIGHT);
		mEditSettingListBackground = new TwGLNinePatch(mActivityContext.getGLContext(), 0, MENU_BACKGROUND_POS_Y, LIST_WIDTH,
				LIST_HEIGHT, R.drawable.camera_setting_bg);

		mEditSettingMenuGroup.addView(mEditSettingListBackground);

		mFirstItemBG = new TwGLImage(mActivityContext.getGLContext(), TOPBAR_POS_X, 0, TOPBAR_ITEM_WIDTH,
				TOPBAR_ITEM_HEIGHT, false, R.drawable.camera_preview_iconbtn_bg);
		mSecondItemBG = new TwGLImage(mActivityContext.getGLContext(), TOPBAR_POS_X + TOPBAR_ITEM_WIDTH + TOPBAR_ITEM_MARGIN,
				0, TOPBAR_ITEM_WIDTH, TOPBAR_ITEM_HEIGHT, false, R.drawable.camera_preview_iconbtn_bg);

		mEditSettingMenuGroup.addView(mFirstItemBG);
		mEditSettingMenuGroup.addView(mSecondItemBG);

		// Lines go only between rows. For example, with 4 rows, i runs 0 to 2, and lines are drawn
		// at POS_Y, POS_Y + pitch and POS_Y + 2 * pitch.
		for (int i = 0; i < MENU_NUM_OF_HORIZONTAL_LINE - 1; i++) {
			mEditSettingMenuGroup.addView(new TwGLImage(mActivityContext.getGLContext(),
					MENU_HORIZONTAL_LINE_POS_X, MENU_HORIZONTAL_LINE_POS_Y + (MENU_HORIZONTAL_LINE_OFFSET + MENU_HORIZONTAL_LINE_HEIGHT) * i,
					R.drawable.edit_quick_setting_line));
		}

		for (int i = 0; i < MENU_NUM_OF_VERTICAL_LINE - 1; i++) {
			mEditSettingMenuGroup.addView(new TwGLImage(mActivityContext.getGLContext(),
					MENU_VERTICAL_LINE_POS_X + (MENU_VERTICAL_LINE_OFFSET + MENU_VERTICAL_LINE_WIDTH) * i, MENU_VERTICAL_LINE_POS_Y,
					R.drawable.edit_quick_setting_line_v));
		}
	}
	
	/**
	 * Creates one TwGLItem per entry of depot resources 135 and 136, each with a command built by
	 * CommandBuilder, and stores them by command id. The grid builders later reuse these items
	 * instead of creating new ones.
	 */
	private void initViewList() {
		MenuResourceBase editableShortcutResource = mActivityContext.getMenuResourceDepot().getResource(135);
		MenuResourceBase editableShortcutResourceFront = mActivityContext.getMenuResourceDepot().getResource(136);

		MenuResourceBundle item;
		MenuCommand itemCommand;
		TwGLItem itemButton;

		for (int i = 0; i < editableShortcutResource.getNumberOfItems(); i++) {
			item = editableShortcutResource.getItem(i);
			itemCommand = CommandBuilder.buildCommand(item.getCommandId(), mActivityContext, mActivityContext.getMenuRoot(),
					mMenuResourceDepot, 3);

			itemButton = new TwGLItem(mActivityContext, LIST_ITEM_WIDTH, LIST_ITEM_HEIGHT, item, itemCommand, 8);
			mViewList.put(item.getCommandId(), itemButton);
		}

		for (int i = 0; i < editableShortcutResourceFront.getNumberOfItems(); i++) {
			item = editableShortcutResourceFront.getItem(i);
			itemCommand = CommandBuilder.buildCommand(item.getCommandId(), mActivityContext, mActivityContext.getMenuRoot(),
					mMenuResourceDepot, 3);

			itemButton = new TwGLItem(mActivityContext, LIST_ITEM_WIDTH, LIST_ITEM_HEIGHT, item, itemCommand, 8);
			mFrontViewList.put(item.getCommandId(), itemButton);
		}
	}

	@Override
	public void restoreMenu() {
		super.restoreMenu();
	}

	@Override
	public boolean onActivityTouchEvent(MotionEvent event) {
		// Every touch that reaches this menu is consumed, because the method returns true; only
		// the finger lift calls processBack.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			mActivityContext.processBack();
		}

		return true;
	}

	/**
	 * Fills the rear grid row by row, with c counting items. With 3 columns, c = 4 lands at row 1,
	 * column 1. The break leaves only the inner loop, but c stays at the item count, so every
	 * later row breaks at once. Items beyond rows times columns are ignored.
	 */
	private void initRearEditMenu() {
		mRearEditingMenu = new TwGLViewGroup(mActivityContext.getGLContext(), LIST_POS_X, LIST_POS_Y, LIST_WIDTH, LIST_HEIGHT);
		mRearEditingMenu.setClipping(false);

		MenuResourceBundle item;
		TwGLItem itemButton;

		TwGLEditQuickSettingsMenuDragDropBox mMenuDragDropBox;

		for (int i = 0, c = 0; i < MENU_NUM_OF_HORIZONTAL_LINE; i++) {
			for (int j = 0; j < MENU_NUM_OF_VERTICAL_LINE; j++, c++) {
				if (c < mResource.getNumberOfItems() == false) {
					break;
				}

				item = mResource.getItem(c);

				// The item object is the one stored in mViewList; it is placed in a box here, and
				// clear() later clears it through the map.
				itemButton = mViewList.get(item.getCommandId());
				if (itemButton != null) {
					itemButton.setRotatable(true);
					itemButton.setCenterPivot(true);
					itemButton.setRotateAnimation(true);
					itemButton.setClipping(false);

				} else if (item.getCommandId() == 99) {
					// Command id 99 gets a bare TwGLItem made from the GL context alone, so the
					// cell still gets a box instead of throwing.
					itemButton = new TwGLItem(mActivityContext.getGLContext());

				} else {
					Log.secE("MenuBase", "=========================================");
					Log.secE("MenuBase", "Missing item in mViewList, CommandId=" + item.getCommandId());
					Log.secE("MenuBase", "=========================================");
					throw new IllegalStateException();
				}
				// Box positions are relative to the grid: x = (V_OFFSET + V_WIDTH) * j and y =
				// (H_OFFSET + H_HEIGHT) * i.
				mMenuDragDropBox = new TwGLEditQuickSettingsMenuDragDropBox(mActivityContext,
						(MENU_VERTICAL_LINE_OFFSET + MENU_VERTICAL_LINE_WIDTH) * j,
						(MENU_HORIZONTAL_LINE_OFFSET + MENU_HORIZONTAL_LINE_HEIGHT) * i, itemButton,
						itemButton.getOnTouchListener());

				// mFirstBox is assigned only once across both grid builders.
				if (mFirstBox == null) {
					mFirstBox = mMenuDragDropBox;
				}
				mMenuDragDropBox.setClipping(false);
				mMenuDragDropBox.addView(itemButton);
				// The item itself handles the box's touches, while this menu receives the box's
				// drag and cancel callbacks.
				mMenuDragDropBox.setOnTouchListener(itemButton);
				mMenuDragDropBox.setOnDragDropBoxListener(this);
				mMenuDragDropBox.setOnShortcutBoxCancelListener(this);
				mRearEditingMenu.addView(mMenuDragDropBox);
			}
		}
	}

	/**
	 * Same layout as initRearEditMenu, but reads mFrontResource and looks items up in
	 * mFrontViewList.
	 */
	private void initFrontEditMenu() {
		mFrontEditingMenu = new TwGLViewGroup(mActivityContext.getGLContext(), LIST_POS_X, LIST_POS_Y, LIST_WIDTH,
				LIST_HEIGHT);
		mFrontEditingMenu.setClipping(false);

		MenuResourceBundle item;
		TwGLItem itemButton;

		TwGLEditQuickSettingsMenuDragDropBox mMenuDragDropBox;

		for (int i = 0, c = 0; i < MENU_NUM_OF_HORIZONTAL_LINE; i++) {
			for (int j = 0; j < MENU_NUM_OF_VERTICAL_LINE; j++, c++) {
				if (c < mFrontResource.getNumberOfItems() == false) {
					break;
				}

				item = mFrontResource.getItem(c);

				itemButton = mFrontViewList.get(item.getCommandId());
				if (itemButton != null) {
					itemButton.setRotatable(true);
					itemButton.setCenterPivot(true);
					itemButton.setRotateAnimation(true);
					itemButton.setClipping(false);

				} else if (item.getCommandId() == 99) {
					itemButton = new TwGLItem(mActivityContext.getGLContext());

				} else {
					Log.secE("MenuBase", "=========================================");
					Log.secE("MenuBase", "Missing item in mViewList, CommandId=" + item.getCommandId());
					Log.secE("MenuBase", "=========================================");
					throw new IllegalStateException();
				}
				mMenuDragDropBox = new TwGLEditQuickSettingsMenuDragDropBox(mActivityContext,
						(MENU_VERTICAL_LINE_OFFSET + MENU_VERTICAL_LINE_WIDTH) * j,
						(MENU_HORIZONTAL_LINE_OFFSET + MENU_HORIZONTAL_LINE_HEIGHT) * i, itemButton,
						itemButton.getOnTouchListener());

				if (mFirstBox == null) {
					mFirstBox = mMenuDragDropBox;
				}
				mMenuDragDropBox.setClipping(false);
				mMenuDragDropBox.addView(itemButton);
				mMenuDragDropBox.setOnTouchListener(itemButton);
				mMenuDragDropBox.setOnDragDropBoxListener(this);
				mMenuDragDropBox.setOnShortcutBoxCancelListener(this);
				mFrontEditingMenu.addView(mMenuDragDropBox);
			}
		}
	}

	/**
	 * Hides first and sets the flag afterwards; in the other order, hideHelpText would see the
	 * flag already true and leave the text visible.
	 */
	private Runnable mHideDescription = new Runnable() {
		@Override
		public void run() {
			hideHelpText();
			mIsHelpTextHidedByTimeOut = true;
		}
	};

	/**
	 * Does nothing once the timeout has hidden the text; showHelpText must run first to clear the
	 * flag.
	 */
	public void hideHelpText() {
		if (mIsHelpTextHidedByTimeOut == false && mHelpText != null) {
			mHelpText.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Removing any pending mHideDescription before posting restarts the timer. Without it, an
	 * earlier post could hide the text before HELPTEXT_TIMEOUT has passed since this call.
	 */
	public void showHelpText() {
		mIsHelpTextHidedByTimeOut = false;
		
		if (mHelpText != null) {
			mHelpText.setVisibility(View.VISIBLE);
		}

		if (mActivityContext != null) {
			mActivityContext.getMainHandler().removeCallbacks(mHideDescription);
			mActivityContext.getMainHandler().postDelayed(mHideDescription, HELPTEXT_TIMEOUT);
		}
	}
	
	@Override
	public void onShortcutBoxCancelListener(TwGLView view) {
		if (mActivityContext != null) {
			removeTopBarEmptyItem();
		}

	}

	@Override
	public void onShow() {
		if (mFirstBox != null) {
			mFirstBox.requestFocus();
		}

		if (mEditSettingMenuGroup != null) {
			mEditSettingMenuGroup.setVisibility(View.VISIBLE);
		}
		
		if (mActivityContext != null && mActivityContext.getCameraSettings().getCameraMode() == 1) {
			mRearEditingMenu.setVisibility(View.INVISIBLE);
			mFrontEditingMenu.setVisibility(View.VISIBLE);
		} else {
			mRearEditingMenu.setVisibility(View.VISIBLE);
			mFrontEditingMenu.setVisibility(View.INVISIBLE);
		}
		
		refreshTopBar();

		if (mActivityContext != null) {
			mActivityContext.hideBaseMenu();
		}
		
		showHelpText();
	}

	@Override
	public void onHide() {
		if (mActivityContext != null) {
			mActivityContext.showBaseMenu();
		}
		mHelpText.setVisibility(View.INVISIBLE);
	}

	@Override
	public boolean onAnimationStart(Animation animation) {
		if (mActivityContext != null) {
			if (isActive()) {
				mActivityContext.hideBaseMenu();
			} else {
				mActivityContext.showBaseMenu();
			}
		}
		return false;
	}

	@Override
	public boolean onAnimationEnd(Animation animation) {
		if (isActive()) {
		}
		return false;
	}

	/**
	 * Clears the item views and frees resources.
	 */
	@Override
	public void clear() {
		for (TwGLView view : mViewList.values()) {
			view.clear();
		}
		mViewList = null;

		for (TwGLView view : mFrontViewList.values()) {
			view.clear();
		}
		mFrontViewList = null;
		super.clear();
	}

	/**
	 * Leaves the menu when the activity is paused.
	 */
	@Override
	public void onPause() {
		super.onPause();
		mActivityContext.processBack();
	}

	@Override
	public void onOrientationChanged(int orientation) {
		setAlignForOrientation();
	}

	/**
	 * Orientations 0 and 2 use HELP_TEXT_WIDTH and HELP_TEXT_HEIGHT with alignment (1, 2);
	 * orientations 1 and 3 use the VERITCAL size with alignment (2, 2); any other value leaves the
	 * text unchanged.
	 */
	public void setAlignForOrientation() {
        /* Resize and align the help text for the current orientation */
        switch (mHelpText.getOrientation()) {
            case 0:
            case 2:
                mHelpText.setSize(HELP_TEXT_WIDTH, HELP_TEXT_HEIGHT);
                mHelpText.setAlign(1, 2);
                break;
            case 1:
            case 3:
                mHelpText.setSize(HELP_TEXT_WIDTH_VERITCAL, HELP_TEXT_HEIGHT_VERITCAL);
                mHelpText.setAlign(2, 2);
                break;
            default:
                break;
        }
    }

	@Override
	public void onDragStartItemInDragDropBox(TwGLView view) {
		if (view != null && view instanceof TwGLEditQuickSettingsMenuDragDropBox) {
			view.mParent.bringToFront();
			view.bringToFront();
		}

		mIsLocatedInTopBar = false;
		mSideBarItemCount = getNumberOfEditableTopBarItem();

		if (mSideBarItemCount == 0) {
			addTopBarItem(MENU_BACKGROUND_POS_X, MENU_BACKGROUND_POS_Y);
		}
	}

	@Override
	public void onDragEndItemInDragDropBox(TwGLView view) {
		removeTopBarEmptyItem();
	}

	@Override
	public void onDragItemInDragDropBox(TwGLView view, float x, float y, float delta_x, float delta_y) {
		boolean isInTopBar = mIsLocatedInTopBar;

		if (y < TOPBAR_BOUNDARY_LINE) {
			isInTopBar = true;
			if (mIsLocatedInTopBar == false && mSideBarItemCount >= 1) {
				addTopBarItem(x, y);
			}

		} else {
			isInTopBar = false;
			if (mIsLocatedInTopBar && mSideBarItemCount != 0) {
				removeTopBarEmptyItem();
			}
		}

		if (mIsLocatedInTopBar != isInTopBar) {
			mIsLocatedInTopBar = isInTopBar;
		}
	}

	@Override
	public void onCancelDragItemInDragDropBox(TwGLView view) {

	}

	/**
	 * A front camera gets mFrontTopBar; when there are no camera settings, the rear top bar is
	 * returned.
	 */
	public TwGLEditableTopBar getTopBar() {
		if (mActivityContext != null && mActivityContext.getCameraSettings() != null && mActivityContext.getCameraSettings().isFrontCamera()) {
			return mFrontTopBar;
		} else {
			return mTopBar;
		}
  	}
	
	/**
	 * Uses the same isFrontCamera test as getTopBar, so the visible bar is always the one the drag
	 * callbacks edit.
	 */
	public void refreshTopBar() {
		if (mActivityContext != null && mActivityContext.getCameraSettings() != null && mActivityContext.getCameraSettings().isFrontCamera()) {
			mTopBar.setVisibility(View.INVISIBLE);
			mFrontTopBar.setVisibility(View.VISIBLE);
		} else {
			mTopBar.setVisibility(View.VISIBLE);
			mFrontTopBar.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Delegates to the current top bar, and returns 0 when there is none.
	 */
	public int getNumberOfEditableTopBarItem() {
		if (getTopBar() != null) {
			return getTopBar().getNumberOfEditableTopBarItem();
		} else {
			return 0;
		}
	}

	public void addTopBarItem(float x, float y) {
		if (getTopBar() != null) {
			getTopBar().addEmptyItem(x, y);
		}
	}

	/**
	 * Delegates to the current top bar's removeEmptyItem with true.
	 */
	public void removeTopBarEmptyItem() {
		if (getTopBar() != null) {
			getTopBar().removeEmptyItem(true);
		}
	}

	/**
	 * Looks up commandId in the current top bar, and returns 0 when there is no top bar.
	 */
	public int indexOfTopBarItem(int commandId) {
		if (getTopBar() != null) {
			return getTopBar().indexOf(commandId);
		} else {
			return 0;
		}
	}
}
