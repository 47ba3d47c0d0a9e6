/*
 * Lays out and drives a menu whose items are grouped into categories: fixed geometry read from
 * dimension resources, slide animations per orientation, key and touch routing, focus chaining and
 * animated category swaps. Subclasses fill in the lists through abstract hooks such as
 * updateCategoryLayout, changeMode and cancelEditMode. Touches on grid lists and the background go
 * to mListMenuGestureManager. Other touches go to mCameraGestureManager, and flings and scrolls
 * reaching onFlingDirection can close the menu. The inner adapter caches one category item per
 * command id in mCategoryItemList. mCurrentMode and mOrientation are shared state read by the key,
 * fling, focus and adapter code.
 */
package com.sec.android.app.camera.menu;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;

import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLGridList;
import com.samsung.android.glview.GLLine;
import com.samsung.android.glview.GLRectangle;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.view.animation.SineOut60;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.provider.CameraGestureManager;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.QuintOut80;
import com.sec.android.app.camera.widget.gl.EffectStickerCategoryItem;

public abstract class AbstractEffectListMenu extends AbstractMenu
		implements GLView.ClickListener, GLView.TouchListener, GLView.OrientationChangeListener, CameraGestureManager.GestureEventListener,
		GLAbsList.ScrollListener, EffectStickerCategoryItem.CategoryItemSelectListener, GLView.KeyListener{
	private static final String TAG = "AbstractEffectListMenu";

	/**
	 * Screen size is read once per instance. Instance initializers run in source order after the
	 * super constructor, so each derived dimension below must stay after every field it uses, or
	 * it would read 0.
	 */
	protected final float SCREEN_WIDTH = GLContext.getScreenWidthPixelsExceptNavigation();
	protected final float SCREEN_HEIGHT = GLContext.getScreenHeightPixels();

	protected final float EFFECT_FILTER_MENU_ITEM_SIZE = GLContext.getDimension(R.dimen.effectfilterlist_menu_item_size);
	protected final float EFFECT_FILTER_MENU_UPPER_MARGIN = GLContext.getDimension(R.dimen.effectfilterlist_menu_upper_margin);
	protected final float EFFECT_FILTER_MENU_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.effectfilterlist_menu_bottom_margin);
	protected final float EFFECT_FILTER_MENU_SIDE_MARGIN = GLContext.getDimension(R.dimen.effectfilterlist_menu_side_margin);

	protected final float EFFECT_FILTER_MENU_CATEGORY_BUTTON_WIDTH = GLContext.getDimension(R.dimen.effectfilterlist_menu_category_button_width);
	protected final float EFFECT_FILTER_MENU_CATEGORY_WIDTH = GLContext.getDimension(R.dimen.effectfilterlist_menu_category_width);
	protected final float EFFECT_FILTER_MENU_CATEGORY_LIST_LEFT_MARGIN = GLContext.getDimension(R.dimen.effectfilterlist_menu_category_list_left_margin);
	/**
	 * Category list length along the screen height: the height minus the list's left margin, minus
	 * one category button, minus half the margin again. With height 1080, margin 40 and button 100
	 * that is 1080 - 40 - 100 - 20 = 920.
	 */
	protected final float EFFECT_FILTER_MENU_CATEGORY_HEIGHT =
			SCREEN_HEIGHT - EFFECT_FILTER_MENU_CATEGORY_LIST_LEFT_MARGIN
			                - EFFECT_FILTER_MENU_CATEGORY_BUTTON_WIDTH - EFFECT_FILTER_MENU_CATEGORY_LIST_LEFT_MARGIN / 2.0f;
	protected final float EFFECT_FILTER_MENU_CATEGORY_LIST_MIDDLE_MARGIN = GLContext.getDimension(R.dimen.effectfilterlist_menu_category_list_middle_margin);

	protected final float EFFECT_FILTER_MENU_SHUTTER_BUTTON_SIZE = GLContext.getDimension(R.dimen.effectfilterlist_menu_shutter_button_size);
	protected final float EFFECT_FILTER_MENU_SHUTTER_BUTTON_UPPER_MARGIN = GLContext.getDimension(R.dimen.effectfilterlist_menu_shutter_button_upper_margin);
	protected final float EFFECT_FILTER_MENU_SHUTTER_BUTTON_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.effectfilterlist_menu_shutter_button_bottom_margin);

	/**
	 * The help text column is as wide as one menu item plus its upper and bottom margins.
	 */
	protected final float EFFECT_FILTER_MENU_HELP_TEXT_WIDTH = EFFECT_FILTER_MENU_UPPER_MARGIN + EFFECT_FILTER_MENU_ITEM_SIZE + EFFECT_FILTER_MENU_BOTTOM_MARGIN;
	protected final float EFFECT_FILTER_MENU_DOWNLOAD_TEXT_WIDTH_LANDSCAPE = GLContext.getDimension(R.dimen.effectfilterlist_menu_download_helptext_width_landscape);
	protected final float EFFECT_FILTER_MENU_DOWNLOAD_BACKGROUND_SIDE_MARGIN_LANDSCAPE = GLContext.getDimension(R.dimen.effectfilterlist_menu_download_background_side_margin_landscape);

	/**
	 * First width candidate: the screen width left after the side quick setting strip and a 4:3
	 * area spanning the full screen height, widened by the upper margin. With width 2220, height
	 * 1080, strip 100 and margin 20 that is 2220 - 100 - 1440 + 20 = 700.
	 */
	private final float EFFECT_FILTER_MENU_GROUP_WIDTH_185_C9 = SCREEN_WIDTH - GLContext.getDimension(R.dimen.side_quick_setting_width) - SCREEN_HEIGHT * 4 / 3
	                                                            + EFFECT_FILTER_MENU_UPPER_MARGIN;
	/**
	 * Second width candidate: the help text column, the category column and the shutter column
	 * with its two margins, added together.
	 */
	private final float EFFECT_FILTER_MENU_GROUP_WIDTH_16_C9 = EFFECT_FILTER_MENU_HELP_TEXT_WIDTH + EFFECT_FILTER_MENU_CATEGORY_WIDTH +
			EFFECT_FILTER_MENU_SHUTTER_BUTTON_UPPER_MARGIN + EFFECT_FILTER_MENU_SHUTTER_BUTTON_SIZE + EFFECT_FILTER_MENU_SHUTTER_BUTTON_BOTTOM_MARGIN;
	/**
	 * The group takes the larger candidate, so it is never narrower than its own columns and takes
	 * up any extra width the first candidate leaves.
	 */
	protected final float EFFECT_FILTER_MENU_GROUP_WIDTH = EFFECT_FILTER_MENU_GROUP_WIDTH_16_C9 > EFFECT_FILTER_MENU_GROUP_WIDTH_185_C9 ? EFFECT_FILTER_MENU_GROUP_WIDTH_16_C9
	                                                       : EFFECT_FILTER_MENU_GROUP_WIDTH_185_C9;
	/**
	 * The group is right-aligned against the screen width.
	 */
	protected final float EFFECT_FILTER_MENU_GROUP_X = SCREEN_WIDTH - EFFECT_FILTER_MENU_GROUP_WIDTH;

	/**
	 * The list starts one upper margin in and spans the screen height less one side margin.
	 */
	protected final float EFFECT_FILTER_MENU_POS_X = EFFECT_FILTER_MENU_UPPER_MARGIN;
	protected final float EFFECT_FILTER_MENU_POS_Y = EFFECT_FILTER_MENU_SIDE_MARGIN;
	protected final float EFFECT_FILTER_MENU_WIDTH = EFFECT_FILTER_MENU_ITEM_SIZE;
	protected final float EFFECT_FILTER_MENU_HEIGHT = SCREEN_HEIGHT - EFFECT_FILTER_MENU_SIDE_MARGIN;

	protected final float EFFECT_FILTER_MENU_RECORD_BUTTON_SIZE = GLContext.getDimension(R.dimen.effectfilterlist_menu_record_button_size);
	protected final float EFFECT_FILTER_MENU_RECORD_AND_SHUTTER_BUTTON_MARGIN = GLContext.getDimension(R.dimen.effectfilterlist_menu_record_and_shutter_button_margin);
	/**
	 * Record button x: from the group's left edge, skip the help text column, the category column
	 * and the shutter upper margin, then add half the size difference so the record button is
	 * centred on the shutter's column.
	 */
	protected final float EFFECT_FILTER_MENU_RECORD_BUTTON_X =
			EFFECT_FILTER_MENU_GROUP_X + EFFECT_FILTER_MENU_HELP_TEXT_WIDTH + EFFECT_FILTER_MENU_CATEGORY_WIDTH + EFFECT_FILTER_MENU_SHUTTER_BUTTON_UPPER_MARGIN
			                             + (EFFECT_FILTER_MENU_SHUTTER_BUTTON_SIZE - EFFECT_FILTER_MENU_RECORD_BUTTON_SIZE) / 2;
	/**
	 * Record button y: the shutter is taken as vertically centred, so its bottom is (height -
	 * shutter) / 2 + shutter, and the record button sits one margin below it. With height 1080,
	 * shutter 200 and margin 30 that is 440 + 200 + 30 = 670.
	 */
	protected final float EFFECT_FILTER_MENU_RECORD_BUTTON_Y =
			(SCREEN_HEIGHT - EFFECT_FILTER_MENU_SHUTTER_BUTTON_SIZE) / 2 + EFFECT_FILTER_MENU_SHUTTER_BUTTON_SIZE + EFFECT_FILTER_MENU_RECORD_AND_SHUTTER_BUTTON_MARGIN;

	/**
	 * The download background spans the landscape help text, a side margin on each side and the
	 * part of the group not covered by the list column.
	 */
	protected final float EFFECT_FILTER_MENU_DOWNLOAD_BACKGROUND_WIDTH =
			EFFECT_FILTER_MENU_DOWNLOAD_TEXT_WIDTH_LANDSCAPE + (EFFECT_FILTER_MENU_DOWNLOAD_BACKGROUND_SIDE_MARGIN_LANDSCAPE * 2) + EFFECT_FILTER_MENU_GROUP_WIDTH
			                                                   - EFFECT_FILTER_MENU_WIDTH;

	// Const
	protected final float EFFECT_STANDARD_UPPER_LINE = GLContext.getDimension(R.dimen.effect_standard_upper_line);
	protected final float LIST_MENU_TRANSLATE_OFFSET = GLContext.getDimension(R.dimen.effect_list_translate_offset);
	protected final float EFFECT_MENU_BOTTOM_AREA_WIDTH = GLContext.getDimension(R.dimen.effect_bottom_area_width);
	protected final int BUTTON_FONT_COLOR = GLContext.getColor(R.color.mode_item_title_color);
	protected final float EFFECT_BUTTON_HEIGHT = GLContext.getDimension(R.dimen.effect_button_height);
	protected final float EFFECT_EDIT_BUTTON_RIGHT_MARGIN = GLContext.getDimension(R.dimen.effect_edit_button_right_margin);
	protected final float EFFECT_EDIT_BUTTON_TEXT_SIZE = GLContext.getDimension(R.dimen.effect_edit_button_text_size);
	protected final float EFFECT_DONE_BUTTON_RIGHT_MARGIN = GLContext.getDimension(R.dimen.effect_edit_button_right_margin);
	protected final float EFFECT_DONE_BUTTON_UPPER_MARGIN = GLContext.getDimension(R.dimen.effect_edit_button_upper_margin);
	protected final float EFFECT_DONE_BUTTON_TEXT_SIZE = GLContext.getDimension(R.dimen.effect_done_button_text_size);
	protected final float EFFECT_BACK_ICON_WIDTH = GLContext.getDimension(R.dimen.mode_back_icon_width);
	protected final float EFFECT_BACK_ICON_MARGIN = GLContext.getDimension(R.dimen.mode_back_icon_margin);
	protected final float EFFECT_BACK_ICON_RESOURCE_SIZE = GLContext.getDimension(R.dimen.mode_back_icon_resource_size);
	protected final float EFFECT_NO_EFFECT_BUTTON_OFFSET_X = GLContext.getDimension(R.dimen.effect_no_effect_button_offset_x);
	protected final float EFFECT_NO_EFFECT_BUTTON_PORTRAIT_OFFSET_Y = GLContext.getDimension(R.dimen.effect_no_effect_button_portrait_offset_y);
	protected final float EFFECT_NO_EFFECT_BUTTON_LANDSCAPE_OFFSET_Y = GLContext.getDimension(R.dimen.effect_no_effect_button_landscape_offset_y);
	protected final float EFFECT_NO_EFFECT_BUTTON_HEIGHT = GLContext.getDimension(R.dimen.effect_no_effect_button_height);
	protected final float EFFECT_NO_EFFECT_BUTTON_SIZE = GLContext.getDimension(R.dimen.effect_no_effect_button_size);
	protected final float EFFECT_NO_EFFECT_BUTTON_LEFT_MARGIN = GLContext.getDimension(R.dimen.effect_no_effect_button_left_margin);
	protected final float EFFECT_EDIT_BUTTON_LEFT_MARGIN = GLContext.getDimension(R.dimen.effect_edit_button_left_margin);
	protected final float EFFECT_DOWNLOAD_WITH_NO_ITEM_TEXT_SIZE = GLContext.getDimension(R.dimen.effect_download_with_no_item_text_size);
	protected final float EFFECT_DOWNLOAD_BUTTON_HEIGHT = GLContext.getDimension(R.dimen.effect_download_button_height);
	protected final float EFFECT_DOWNLOAD_BUTTON_MIDDLE_MARGIN = GLContext.getDimension(R.dimen.effect_download_button_middle_margin);
	protected final float STICKER_SOUND_BUTTON_SIZE = GLContext.getDimension(R.dimen.sticker_sound_button_width);
	protected final float STICKER_SOUND_BUTTON_SIDE_MARGIN = GLContext.getDimension(R.dimen.sticker_sound_button_side_margin);
	protected final float CATEGORY_DIVIDER_HEIGHT = GLContext.getDimension(R.dimen.category_divider_height);
	protected final float CATEGORY_DIVIDER_THICKNESS = GLContext.getDimension(R.dimen.category_divider_thickness);
	protected final float CATEGORY_DIVIDER_SIDE_MARGIN = GLContext.getDimension(R.dimen.category_divider_side_margin);
	protected final float DOWNLOAD_CATEGORY_BUTTON_WIDTH = GLContext.getDimension(R.dimen.download_category_button_width);
	protected final float DOWNLOAD_CATEGORY_BUTTON_SIDE_MARGIN = GLContext.getDimension(R.dimen.download_category_button_side_margin);

	/**
	 * Values for mCurrentMode. Edit mode blocks the close-on-fling path, turns back key release
	 * into cancelEditMode and makes the adapter dim or lock new items.
	 */
	protected static final int NORMAL_MODE = 0;
	protected static final int EDIT_MODE = 1;

	/**
	 * Choices for startAnimationForChangingCategory. None shows the new view at once, tap
	 * cross-fades, and the two swipe types slide the new view in from opposite directions.
	 */
	protected static final int ANIMATION_TYPE_NONE = 0;
	protected static final int ANIMATION_TYPE_TAP = 1;
	protected static final int ANIMATION_TYPE_SWIPE_DIRECTION_LEFT = 2;
	protected static final int ANIMATION_TYPE_SWIPE_DIRECTION_RIGHT = 3;

	/**
	 * Category item views keyed by command id, filled by CategoryMenuAdapter.getView and emptied
	 * by its reset and by clear, so a list build makes at most one view per command id.
	 */
	protected final SparseArray<EffectStickerCategoryItem> mCategoryItemList = new SparseArray<>();

	protected GLGridList mCategoryTabList;

	protected GLViewGroup mListMenuGroup;
	protected GLLine mCategoryDivider;
	protected GLButton mDoneButton;

	protected MenuResourceBase mCategoryResourceData;

	protected String mPreviousScreenId;

	protected GLText mDoneText;
	protected GLText mEditText;

	protected float mNoRecentlyUsedTextHeight = 0f;
	protected float mNoRecentlyUsedTextHeightLandscape = 0f;
	protected GLText mNoRecentlyUsedText;

	protected GLRectangle mEffectBackground;
	protected GLButton mBackButton;

	protected GLButton mDownloadButton;
	protected EffectStickerCategoryItem mCategoryDownloadButton;
	protected GLButton mRemoveEffectButton;
	/**
	 * The menu group x that the remove effect button was last laid out for; showRemoveEffectButton
	 * skips re-layout while it is unchanged.
	 */
	protected float mRemoveEffectButtonX = 0f;

	protected GLText mRemoveEffectText;
	protected GLButton mStickerSoundMuteButton;

	/**
	 * Orientation code taken from GLContext at construction; setAnimation, both focus methods and
	 * the adapter choose their branch by it.
	 */
	protected int mOrientation = 0;
	protected int mCurrentMode = NORMAL_MODE;

	protected GLButton mRecordButton;
	protected GLButton mShutterButton;

	/**
	 * Listener that clear detaches from mListMenuGestureManager. Its fling returns false and its
	 * scroll forwards to its own fling, so it consumes no fling or scroll.
	 */
	protected final CameraGestureManager.GestureEventListener mListMenuGestureEventListener = new CameraGestureManager.GestureEventListener() {

		@Override
		public boolean onFlingDirection(int direction, int orientation) {
			return false;
		}

		@Override
		public boolean onScrollDirection(int direction, int orientation) {
			return onFlingDirection(direction, orientation);
		}
	};
	protected boolean mNormalModeDrag = false;

	protected CameraGestureManager mCameraGestureManager;
	protected CameraGestureManager mListMenuGestureManager;

	protected boolean mIsDownloadEffectSupported;

	protected boolean mIsNeedShowBaseMenu = true;
	protected boolean mIsNeedToSetScreenId = true;


	protected boolean mIsNeedShowSoundMutebutton = false;
	/**
	 * Set when back goes down in this menu, so back release only acts on a press that started
	 * here.
	 */
	private boolean mBackKeyPressed = false;

	/**
	 * Slide in and slide out animations per orientation, built once in the constructor and chosen
	 * by setAnimation.
	 */
	private final Animation mShowAnimation_0;
	private final Animation mShowAnimation_90;
	private final Animation mShowAnimation_180;
	private final Animation mShowAnimation_270;

	private final Animation mHideAnimation_0;
	private final Animation mHideAnimation_90;
	private final Animation mHideAnimation_180;
	private final Animation mHideAnimation_270;

	/**
	 * Builds the orientation, the eight slide animations and two gesture managers; the other
	 * constructor does the same without passing a parent size to the super constructor.
	 */
	protected AbstractEffectListMenu(CameraContext cameraContext, Engine engine, MenuManagerImpl menuManager, int id, GLViewGroup parent, float x, float y,
	                                 float parentWidth, float parentHeight, MenuResourceDepot menuResourceDepot, int zOrder) {
		super(cameraContext, engine, menuManager, id, parent, x, y, parentWidth, parentHeight, menuResourceDepot, zOrder, false);

		mOrientation = GLContext.getLastOrientation();

		// Show and hide share one direction index per orientation: 1 at 0, 3 at 90, 0 at 180 and 2
		// at 270.
		mShowAnimation_0 = AnimationUtil.getSlideInAnimation(getMenuViewGroup(), 1, true,
		                                                     GLContext.getInteger(R.integer.animation_duration_mode_menu_show), new QuintOut80());
		mShowAnimation_90 = AnimationUtil.getSlideInAnimation(getMenuViewGroup(), 3, true,
		                                                      GLContext.getInteger(R.integer.animation_duration_mode_menu_show), new QuintOut80());
		mShowAnimation_180 = AnimationUtil.getSlideInAnimation(getMenuViewGroup(), 0, true,
		                                                       GLContext.getInteger(R.integer.animation_duration_mode_menu_show), new QuintOut80());
		mShowAnimation_270 = AnimationUtil.getSlideInAnimation(getMenuViewGroup(), 2, true,
		                                                       GLContext.getInteger(R.integer.animation_duration_mode_menu_show), new QuintOut80());

		mHideAnimation_0 = AnimationUtil.getSlideOutAnimation(getMenuViewGroup(), 1, true);
		mHideAnimation_90 = AnimationUtil.getSlideOutAnimation(getMenuViewGroup(), 3, true);
		mHideAnimation_180 = AnimationUtil.getSlideOutAnimation(getMenuViewGroup(), 0, true);
		mHideAnimation_270 = AnimationUtil.getSlideOutAnimation(getMenuViewGroup(), 2, true);

		// Separate managers keep list gestures apart from the rest of the menu; onTouch chooses
		// which one gets each event.
		mCameraGestureManager = new CameraGestureManager(mCameraContext.getContext());
		mListMenuGestureManager = new CameraGestureManager(mCameraContext.getContext());
	}

	/**
	 * Same setup as the constructor above, without a parent width and height.
	 */
	protected AbstractEffectListMenu(CameraContext cameraContext, Engine engine, MenuManagerImpl menuManager, int id, GLViewGroup parent, float x, float y,
	                                 MenuResourceDepot menuResourceDepot, int zOrder) {
		super(cameraContext, engine, menuManager, id, parent, x, y, menuResourceDepot, zOrder, false);

		mOrientation = GLContext.getLastOrientation();

		mShowAnimation_0 = AnimationUtil.getSlideInAnimation(getMenuViewGroup(), 1, true,
		                                                     GLContext.getInteger(R.integer.animation_duration_mode_menu_show), new QuintOut80());
		mShowAnimation_90 = AnimationUtil.getSlideInAnimation(getMenuViewGroup(), 3, true,
		                                                      GLContext.getInteger(R.integer.animation_duration_mode_menu_show), new QuintOut80());
		mShowAnimation_180 = AnimationUtil.getSlideInAnimation(getMenuViewGroup(), 0, true,
		                                                       GLContext.getInteger(R.integer.animation_duration_mode_menu_show), new QuintOut80());
		mShowAnimation_270 = AnimationUtil.getSlideInAnimation(getMenuViewGroup(), 2, true,
		                                                       GLContext.getInteger(R.integer.animation_duration_mode_menu_show), new QuintOut80());

		mHideAnimation_0 = AnimationUtil.getSlideOutAnimation(getMenuViewGroup(), 1, true);
		mHideAnimation_90 = AnimationUtil.getSlideOutAnimation(getMenuViewGroup(), 3, true);
		mHideAnimation_180 = AnimationUtil.getSlideOutAnimation(getMenuViewGroup(), 0, true);
		mHideAnimation_270 = AnimationUtil.getSlideOutAnimation(getMenuViewGroup(), 2, true);

		mCameraGestureManager = new CameraGestureManager(mCameraContext.getContext());
		mListMenuGestureManager = new CameraGestureManager(mCameraContext.getContext());
	}

	/**
	 * Empties the category cache and detaches both gesture listeners before the super clear. The
	 * managers become null, and onTouch and onActivityTouchEvent use them without checks, so no
	 * touch may reach this menu after clear.
	 */
	@Override
	public void clear() {
		mCategoryItemList.clear();
		if (mCameraGestureManager != null) {
			mCameraGestureManager.unregisterGestureEventListener(this);
			mCameraGestureManager = null;
		}
		if (mListMenuGestureManager != null) {
			mListMenuGestureManager.unregisterGestureEventListener(mListMenuGestureEventListener);
			mListMenuGestureManager = null;
		}
		super.clear();
	}

	protected abstract int getCategoryItemIndex();

	protected abstract int getCurrentSelectedIndex();

	protected abstract boolean checkCurrentCategorySelected(int selectedIndex);

	protected abstract void changeMode(int modeType);

	protected abstract void cancelEditMode();

	protected abstract void updateCategoryLayout(int actionId, int currentAnimationType);

	protected abstract void showStickerSoundMuteButton();

	public abstract void updateNewBadgeButton();

	public abstract void updateRemoveEffectButton();

	public abstract void resetFilterList();

	public abstract void updateDividerLine();

	public abstract void refreshEffectListMenu(boolean useAnim);

	/**
	 * Switches to a category with ANIMATION_TYPE_NONE.
	 */
	public void updateCategoryLayout(int category) {
		updateCategoryLayout(category, ANIMATION_TYPE_NONE);
	}

	/**
	 * Shows the sound mute button only when setStickerSoundMuteButtonLayout left it at visibility
	 * 4 and mIsNeedShowSoundMutebutton is set; at any other visibility it is left alone.
	 */
	protected void updateStickerSoundMuteButtonLayout() {
		if (mStickerSoundMuteButton != null && mStickerSoundMuteButton.isVisible() == 4 && mIsNeedShowSoundMutebutton) {
			mStickerSoundMuteButton.setVisibility(0);
		}
	}

	public void hideRemoveEffectButton() {
		if (mRemoveEffectButton != null) {
			mRemoveEffectButton.setVisibility(4);
		}
	}

	/**
	 * Called by a category item with its command id. Tapping the category already shown does
	 * nothing; any other category is applied with the tap cross-fade.
	 */
	@Override
	public void onCategoryItemSelected(GLView view, int action) {
		if (!checkCurrentCategorySelected(action)) {
			updateCategoryLayout(action, ANIMATION_TYPE_TAP);
		}
	}

	/**
	 * Handles flings from the camera gesture manager and, through onScrollDirection, scrolls too.
	 * Direction 1 is consumed with no action, direction 0 closes the menu outside edit mode, and
	 * any other direction returns false.
	 */
	@Override
	public boolean onFlingDirection(int direction, int orientation) {
		int mirroredDirection = direction;

		// At orientations 1 and 2 directions 0 and 1 swap. Example: direction 0 at orientation 2
		// becomes 1 and is only consumed, while at orientation 0 it closes the menu.
		if (orientation == 1 || orientation == 2) {
			if (direction == 0) {
				mirroredDirection = 1;
			} else if (direction == 1) {
				mirroredDirection = 0;
			}
		}

		switch (mirroredDirection) {
			case 1:
				return true;
			case 0:
				// In edit mode direction 0 falls through to false: the gesture is not consumed and
				// the menu stays open.
				if (mCurrentMode != EDIT_MODE) {
					SamsungAnalyticsLogUtil.sendSALog("5005");
					hideMenu();
					return true;
				}
				break;
		}

		return false;
	}

	/**
	 * Enter or DPAD centre on the shutter or record button is sent to the camera context as the
	 * camera or record key, so key activation acts like those hardware keys. Any other key or view
	 * returns false.
	 */
	@Override
	public boolean onKeyDown(GLView v, KeyEvent event) {
		switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_ENTER:
			case KeyEvent.KEYCODE_DPAD_CENTER:
				if (v.equals(mShutterButton)) {
					if (mCameraContext != null) {
						mCameraContext.onKeyDown(KeyEvent.KEYCODE_CAMERA, null);
					}
					// true is returned even without a camera context, so the key is consumed
					// either way.
					return true;
				} else if (v.equals(mRecordButton)) {
					if (mCameraContext != null) {
						mCameraContext.onKeyDown(KeyEvent.KEYCODE_MEDIA_RECORD, null);
					}
					return true;
				}
		}
		return false;
	}

	/**
	 * Volume keys are swallowed by returning true. Back records mBackKeyPressed for onKeyUp and
	 * goes to super. The camera key is swallowed while the shutter is dim. The record key returns
	 * whether the record button is dim without calling super. Every other key goes to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				break;
			case KeyEvent.KEYCODE_BACK:
				mBackKeyPressed = true;
				return super.onKeyDown(keyCode, event);
			case KeyEvent.KEYCODE_CAMERA:
				if (mShutterButton.isDim()) {
					break;
				}
				return super.onKeyDown(keyCode, event);
			case KeyEvent.KEYCODE_MEDIA_RECORD:
				return mRecordButton.isDim();
			default:
				return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * Key release counterpart of the view key handler, so the camera context gets a key up
	 * matching each forwarded key down.
	 */
	@Override
	public boolean onKeyUp(GLView v, KeyEvent event) {
		switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_ENTER:
			case KeyEvent.KEYCODE_DPAD_CENTER:
				if (v.equals(mShutterButton)) {
					if (mCameraContext != null) {
						mCameraContext.onKeyUp(KeyEvent.KEYCODE_CAMERA, null);
					}
					return true;
				} else if (v.equals(mRecordButton)) {
					if (mCameraContext != null) {
						mCameraContext.onKeyUp(KeyEvent.KEYCODE_MEDIA_RECORD, null);
					}
					return true;
				}
		}
		return false;
	}

	/**
	 * Back release acts only after a back press seen here. In edit mode it calls cancelEditMode
	 * and leaves mBackKeyPressed set; otherwise it hides the menu and clears the flag. Menu key
	 * release clears the flag. Camera and record releases are swallowed while their button is dim,
	 * and volume keys always are.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				break;
			case KeyEvent.KEYCODE_BACK:
				if (mBackKeyPressed) {
					if (mCurrentMode == EDIT_MODE) {
						cancelEditMode();
					} else {
						hideMenu();
						mBackKeyPressed = false;
					}
				}
				break;
			case KeyEvent.KEYCODE_MENU:
				mBackKeyPressed = false;
				break;
			case KeyEvent.KEYCODE_CAMERA:
				if (mShutterButton.isDim()) {
					break;
				}
				return super.onKeyUp(keyCode, event);
			case KeyEvent.KEYCODE_MEDIA_RECORD:
				if (mRecordButton.isDim()) {
					break;
				}
				return super.onKeyUp(keyCode, event);
			default:
				return super.onKeyUp(keyCode, event);
		}
		return true;
	}

	/**
	 * Scrolls take exactly the fling path.
	 */
	@Override
	public boolean onScrollDirection(int direction, int orientation) {
		return onFlingDirection(direction, orientation);
	}

	/**
	 * Each finished list scroll sends one analytics event.
	 */
	@Override
	public void onScrollEnd() {
		SamsungAnalyticsLogUtil.sendSALog("5012");
	}

	@Override
	public void onScrollStart() {
	}

	/**
	 * Routes a touch by its target. Grid lists and the background go to the list gesture manager.
	 * The shutter and record buttons turn the touch into camera or record key down, up and cancel.
	 * Everything else goes to the camera gesture manager.
	 */
	@Override
	public boolean onTouch(GLView view, MotionEvent event) {
		if (view instanceof GLGridList || view.equals(mEffectBackground)) {
			return mListMenuGestureManager.onTouchEvent(event);
		} else if (view.equals(mShutterButton)) {
			// Nothing is sent while the button is dim or the parent group is still animating.
			// false is returned so the button itself still handles the event.
			if (!mShutterButton.isDim() && getParentViewGroup().isAnimationFinished()) {
				// The raw action is matched against down, up and cancel only; any other action
				// sends no key event.
				int actionMasked = event.getAction();
				switch (actionMasked) {
					case MotionEvent.ACTION_DOWN:
						mCameraContext.onKeyDown(KeyEvent.KEYCODE_CAMERA, null);
						break;
					case MotionEvent.ACTION_UP:
						mCameraContext.onKeyUp(KeyEvent.KEYCODE_CAMERA, null);
						break;
					case MotionEvent.ACTION_CANCEL:
						mCameraContext.handleKeyCancelled(KeyEvent.KEYCODE_CAMERA);
						break;
				}
			}
			return false;
		} else if (view.equals(mRecordButton)) {
			if (!mRecordButton.isDim() && getParentViewGroup().isAnimationFinished()) {
				int actionMasked = event.getAction();
				switch (actionMasked) {
					case MotionEvent.ACTION_DOWN:
						mCameraContext.onKeyDown(KeyEvent.KEYCODE_MEDIA_RECORD, null);
						break;
					case MotionEvent.ACTION_UP:
						mCameraContext.onKeyUp(KeyEvent.KEYCODE_MEDIA_RECORD, null);
						break;
					case MotionEvent.ACTION_CANCEL:
						mCameraContext.handleKeyCancelled(KeyEvent.KEYCODE_MEDIA_RECORD);
						break;
				}
			}
			return false;
		} else {
			return mCameraGestureManager.onTouchEvent(event);
		}
	}

	/**
	 * Touches that reach the activity also feed the camera gesture manager, so gestures outside
	 * the menu views are detected the same way.
	 */
	@Override
	protected boolean onActivityTouchEvent(MotionEvent ev) {
		return mCameraGestureManager.onTouchEvent(ev);
	}

	/**
	 * Rebuilds key focus links between a view and the done and back buttons, resetting all three
	 * first so old links do not remain. At orientation 1 both buttons lead left to the view and
	 * chain up and down. At 3 the same is mirrored to the right. At 0 and 2 only the reset
	 * happens. Nothing changes unless both buttons exist.
	 */
	protected void refreshNextFocus(GLView view) {
		if (mDoneButton != null && mBackButton != null) {
			view.resetNextFocusId();
			mDoneButton.resetNextFocusId();
			mBackButton.resetNextFocusId();
			switch (mOrientation) {
				case 0:
					break;
				case 1:
					mDoneButton.setNextFocusLeftView(view);
					mDoneButton.setNextFocusUpView(mBackButton);

					mBackButton.setNextFocusLeftView(view);
					mBackButton.setNextFocusDownView(mDoneButton);
					break;
				case 3:
					mDoneButton.setNextFocusRightView(view);
					mDoneButton.setNextFocusDownView(mBackButton);

					mBackButton.setNextFocusRightView(view);
					mBackButton.setNextFocusUpView(mDoneButton);
					break;
			}
		}
	}

	/**
	 * Installs the prebuilt show and hide pair for mOrientation; any value other than 0, 1 and 2
	 * gets the 270 pair.
	 */
	protected void setAnimation() {
		if (mOrientation == 0) {
			setShowAnimation(mShowAnimation_0);
			setHideAnimation(mHideAnimation_0);
		} else if (mOrientation == 1) {
			setShowAnimation(mShowAnimation_90);
			setHideAnimation(mHideAnimation_90);
		} else if (mOrientation == 2) {
			setShowAnimation(mShowAnimation_180);
			setHideAnimation(mHideAnimation_180);
		} else { // 270
			setShowAnimation(mShowAnimation_270);
			setHideAnimation(mHideAnimation_270);
		}
	}

	/**
	 * Chains currentView after previousView. At orientation 0 previous leads down to current; at 2
	 * and 3 previous leads up to current; at 1 only the reset happens. With no previousView
	 * currentView just loses its old links, and a null currentView changes nothing.
	 */
	protected void setNextFocus(GLView currentView, GLView previousView) {
		if (currentView != null) {
			currentView.resetNextFocusId();
			switch (mOrientation) {
				case 0:
					if (previousView != null) {
						previousView.setNextFocusDownView(currentView);
						currentView.setNextFocusUpView(previousView);
					}
					break;
				case 1:
					break;
				case 2:
					if (previousView != null) {
						previousView.setNextFocusUpView(currentView);
						currentView.setNextFocusDownView(previousView);
					}
					break;
				case 3:
					if (previousView != null) {
						previousView.setNextFocusUpView(currentView);
						currentView.setNextFocusDownView(previousView);
					}
					break;
			}
		}
	}

	/**
	 * Places the mute button just left of the menu group in slots 0 and 3, mirrored from the
	 * screen width in slot 2, then sets visibility 4 for updateStickerSoundMuteButtonLayout to
	 * reveal later. Example: group x 700, offset 20 and size 60 put slot 0 at x 620.
	 */
	protected void setStickerSoundMuteButtonLayout(float menuGroupX) {
		if (mStickerSoundMuteButton != null) {
			mStickerSoundMuteButton.setLeftTop(0, menuGroupX - EFFECT_NO_EFFECT_BUTTON_OFFSET_X - STICKER_SOUND_BUTTON_SIZE, STICKER_SOUND_BUTTON_SIDE_MARGIN);
			mStickerSoundMuteButton.setLeftTop(3,
			                                   menuGroupX - EFFECT_NO_EFFECT_BUTTON_OFFSET_X - STICKER_SOUND_BUTTON_SIZE,
			                                   STICKER_SOUND_BUTTON_SIDE_MARGIN + STICKER_SOUND_BUTTON_SIZE);
			mStickerSoundMuteButton.setLeftTop(2,
			                                   SCREEN_WIDTH - menuGroupX + EFFECT_NO_EFFECT_BUTTON_OFFSET_X + STICKER_SOUND_BUTTON_SIZE,
			                                   SCREEN_HEIGHT - STICKER_SOUND_BUTTON_SIDE_MARGIN);
			mStickerSoundMuteButton.setVisibility(4);
			mStickerSoundMuteButton.updateLayout(true);
		}
	}

	/**
	 * Shows the remove effect button beside a menu group at menuGroupX. If the button exists and
	 * the x matches the last layout, it is only shown. Otherwise the label is measured, the text
	 * and button are made on first use, and the three positions are recomputed from the new x.
	 */
	protected void showRemoveEffectButton(float menuGroupX) {
		if (mRemoveEffectButton != null && Util.floatEquals(mRemoveEffectButtonX, menuGroupX)) {
			mRemoveEffectButton.setVisibility(0);
		} else {
			mRemoveEffectButtonX = menuGroupX;
			// The width is measured with the scaled font size and the font the text uses, so the
			// button can be sized as text width plus a left margin on each side.
			float width = Util.getStringWidth(GLContext.getString(R.string.remove_effect),
			                                  EFFECT_NO_EFFECT_BUTTON_SIZE * mCameraContext.getCameraSettings().getFontScale(),
			                                  Util.getRobotoLightFont());
			// The text is made once, and later calls reuse it at its first width.
			if (mRemoveEffectText == null) {
				mRemoveEffectText =
						new GLText(mCameraContext.getGLContext(), EFFECT_NO_EFFECT_BUTTON_LEFT_MARGIN, 0, width, EFFECT_NO_EFFECT_BUTTON_HEIGHT,
						           GLContext.getString(R.string.remove_effect), EFFECT_NO_EFFECT_BUTTON_SIZE * mCameraContext.getCameraSettings().getFontScale(),
						           BUTTON_FONT_COLOR, false);
				mRemoveEffectText.setAlign(2, 2);
				mRemoveEffectText.setTextFont(Util.getRobotoLightFont());
				mRemoveEffectText.setStroke(true, 2.1315585E09F, R.color.no_effect_button_out_stroke_color);
			}

			if (mRemoveEffectButton == null) {
				// Button width is text width plus two margins. Example: text 160 and margin 16
				// give 192; with group x 700 and offset 20, slot 0 starts at 700 - 20 - 192 = 488,
				// so the right edge sits one offset left of the group.
				mRemoveEffectButton = new GLButton(mCameraContext.getGLContext(), 0, 0, width + EFFECT_NO_EFFECT_BUTTON_LEFT_MARGIN * 2, EFFECT_NO_EFFECT_BUTTON_HEIGHT, R.drawable.camera_effect_toast_popup_bg, R.drawable.camera_effect_toast_popup_bg_pressed, 0);
				mRemoveEffectButton.setLeftTop(3, mRemoveEffectButtonX - EFFECT_NO_EFFECT_BUTTON_OFFSET_X - EFFECT_NO_EFFECT_BUTTON_HEIGHT, SCREEN_HEIGHT - EFFECT_NO_EFFECT_BUTTON_PORTRAIT_OFFSET_Y);
				mRemoveEffectButton.setLeftTop(0, mRemoveEffectButtonX - EFFECT_NO_EFFECT_BUTTON_OFFSET_X - (EFFECT_NO_EFFECT_BUTTON_LEFT_MARGIN * 2 + width), SCREEN_HEIGHT - EFFECT_NO_EFFECT_BUTTON_LANDSCAPE_OFFSET_Y - EFFECT_NO_EFFECT_BUTTON_HEIGHT);
				mRemoveEffectButton.setLeftTop(2,
				                               SCREEN_WIDTH - mRemoveEffectButtonX + EFFECT_NO_EFFECT_BUTTON_OFFSET_X + (EFFECT_NO_EFFECT_BUTTON_LEFT_MARGIN * 2 + width),
				                               EFFECT_NO_EFFECT_BUTTON_LANDSCAPE_OFFSET_Y + EFFECT_NO_EFFECT_BUTTON_HEIGHT);
				mRemoveEffectButton.setRotatable(true);
				mRemoveEffectButton.enableRippleEffect(false);
				mRemoveEffectButton.setClickListener(this);
				mRemoveEffectButton.setTitle(GLContext.getString(R.string.remove_effect));
				mRemoveEffectButton.setText(mRemoveEffectText);
				mRemoveEffectButton.setButtonShapeVisibility(false);
				// addView runs only on this creation path, so the button is attached once.
				addView(mRemoveEffectButton);
			} else {
				mRemoveEffectButton.setLeftTop(3, mRemoveEffectButtonX - EFFECT_NO_EFFECT_BUTTON_OFFSET_X - EFFECT_NO_EFFECT_BUTTON_HEIGHT, SCREEN_HEIGHT - EFFECT_NO_EFFECT_BUTTON_PORTRAIT_OFFSET_Y);
				mRemoveEffectButton.setLeftTop(0, mRemoveEffectButtonX - EFFECT_NO_EFFECT_BUTTON_OFFSET_X - (EFFECT_NO_EFFECT_BUTTON_LEFT_MARGIN * 2 + width), SCREEN_HEIGHT - EFFECT_NO_EFFECT_BUTTON_LANDSCAPE_OFFSET_Y - EFFECT_NO_EFFECT_BUTTON_HEIGHT);
				mRemoveEffectButton.setLeftTop(2,
				                               SCREEN_WIDTH - mRemoveEffectButtonX + EFFECT_NO_EFFECT_BUTTON_OFFSET_X + (EFFECT_NO_EFFECT_BUTTON_LEFT_MARGIN * 2 + width),
				                               EFFECT_NO_EFFECT_BUTTON_LANDSCAPE_OFFSET_Y + EFFECT_NO_EFFECT_BUTTON_HEIGHT);
				// An existing button is only moved, and updateLayout applies the new positions.
				mRemoveEffectButton.updateLayout(true);
			}
			mRemoveEffectButton.setVisibility(0);
		}
	}

	/**
	 * Swaps the visible category view and returns at once if either view is null. With no
	 * animation inView is shown and outView is left as it is. Tap fades outView out; on the fade's
	 * end it hides outView, fades inView in and refreshes the divider and remove effect button.
	 * Swipes fade outView out, then slide inView in, without those refreshes.
	 */
	protected void startAnimationForChangingCategory(final GLView outView, final GLView inView, int animationType) {
		if (outView == null || inView == null) {
			return;
		}
		switch (animationType) {
			case ANIMATION_TYPE_NONE:
				inView.setVisibility(0);
				break;

			case ANIMATION_TYPE_TAP:
				final Animation showInAnim = AnimationUtil.getAlphaOnAnimation(GLContext.getInteger(R.integer.animation_duration_change_effect_category_show),
				                                                               new SineOut60());
				Animation hideOutAnim = AnimationUtil.getAlphaOffAnimation(GLContext.getInteger(R.integer.animation_duration_change_effect_category_hide));

				hideOutAnim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						outView.setVisibility(4);
						inView.setAnimation(showInAnim);
						inView.startAnimation();
						inView.setVisibility(0);
						updateDividerLine();
						updateRemoveEffectButton();
					}
				});

				outView.setAnimation(hideOutAnim);
				outView.startAnimation();
				// outView is set to visibility 0 so the fade is seen even if it was hidden; the
				// end listener sets it to 4 afterwards.
				outView.setVisibility(0);
				break;

			case ANIMATION_TYPE_SWIPE_DIRECTION_RIGHT:
			case ANIMATION_TYPE_SWIPE_DIRECTION_LEFT:
				int directionType;
				// A left swipe slides in with direction 0, a right swipe with direction 1.
				if (animationType == ANIMATION_TYPE_SWIPE_DIRECTION_LEFT) {
					directionType = 0;
				} else {
					directionType = 1;
				}

				final Animation showInAnimSwipe = AnimationUtil.getSlideInAnimation(inView, directionType, false,
				                                                                    GLContext.getInteger(R.integer.animation_duration_change_effect_category_show),
				                                                                    new SineOut60());
				Animation hideOutAnimSwipe = AnimationUtil.getAlphaOffAnimation(GLContext.getInteger(R.integer.animation_duration_change_effect_category_hide));

				hideOutAnimSwipe.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						outView.setVisibility(4);
						inView.setAnimation(showInAnimSwipe);
						inView.startAnimation();
						inView.setVisibility(0);
					}
				});

				outView.setAnimation(hideOutAnimSwipe);
				outView.startAnimation();
				outView.setVisibility(0);
				break;
		}
	}

	/**
	 * Same sequence as the two-view form, but it also swaps the background views at the same
	 * points, and the tap end also updates the sticker mute button. Returns early if outView,
	 * inView or outViewBackGround is null.
	 */
	protected void startAnimationForChangingCategory(final GLView outView, final GLView inView, final GLView outViewBackGround, final GLView inViewBackGround,
	                                                 int animationType) {
		if (outView == null || inView == null || outViewBackGround == null) {
			return;
		}
		switch (animationType) {
			case ANIMATION_TYPE_NONE:
				// Without animation the backgrounds change at once, together with inView.
				outViewBackGround.setVisibility(4);
				inViewBackGround.setVisibility(0);
				inView.setVisibility(0);
				break;

			case ANIMATION_TYPE_TAP:
				final Animation showInAnim = AnimationUtil.getAlphaOnAnimation(GLContext.getInteger(R.integer.animation_duration_change_effect_category_show),
				                                                               new SineOut60());
				Animation hideOutAnim = AnimationUtil.getAlphaOffAnimation(GLContext.getInteger(R.integer.animation_duration_change_effect_category_hide));

				hideOutAnim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						outView.setVisibility(4);
						outViewBackGround.setVisibility(4);
						inView.setAnimation(showInAnim);
						inView.startAnimation();
						inView.setVisibility(0);
						inViewBackGround.setVisibility(0);
						updateDividerLine();
						updateRemoveEffectButton();
						updateStickerSoundMuteButtonLayout();
					}
				});

				outView.setAnimation(hideOutAnim);
				outView.startAnimation();
				outView.setVisibility(0);
				break;

			case ANIMATION_TYPE_SWIPE_DIRECTION_RIGHT:
			case ANIMATION_TYPE_SWIPE_DIRECTION_LEFT:
				int directionType;
				if (animationType == ANIMATION_TYPE_SWIPE_DIRECTION_LEFT) {
					directionType = 0;
				} else {
					directionType = 1;
				}

				final Animation showInAnimSwipe = AnimationUtil.getSlideInAnimation(inView, directionType, false,
				                                                                    GLContext.getInteger(R.integer.animation_duration_change_effect_category_show),
				                                                                    new SineOut60());
				Animation hideOutAnimSwipe = AnimationUtil.getAlphaOffAnimation(GLContext.getInteger(R.integer.animation_duration_change_effect_category_hide));

				hideOutAnimSwipe.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						outView.setVisibility(4);
						outViewBackGround.setVisibility(4);
						inView.setAnimation(showInAnimSwipe);
						inView.startAnimation();
						inView.setVisibility(0);
						inViewBackGround.setVisibility(0);
					}
				});

				outView.setAnimation(hideOutAnimSwipe);
				outView.startAnimation();
				outView.setVisibility(0);
				break;
		}
	}

	/**
	 * Supplies mCategoryResourceData items to the category tab list; mCategoryResourceData must be
	 * set before the list asks for its count.
	 */
	protected class CategoryMenuAdapter implements GLAbsList.Adapter {

		@Override
		public int getCount() {
			return mCategoryResourceData.getNumberOfItems();
		}

		/**
		 * A passed convertView is returned untouched. Otherwise the cached item for the position's
		 * command id is reused, or a new one is built, set up and cached.
		 */
		@Override
		public GLView getView(int position, GLView convertView) {
			if (convertView == null) {
				MenuResourceBundle data = mCategoryResourceData.getItem(position);
				int action = data.getCommandId();

				convertView = mCategoryItemList.get(action);
				if (convertView == null) {
					// At orientations 0 and 2 the item is category width wide and button width
					// tall; at others the two sizes are swapped.
					if (mOrientation == 0 || mOrientation == 2) {
						convertView = new EffectStickerCategoryItem(mCameraContext, 0, 0, EFFECT_FILTER_MENU_CATEGORY_WIDTH,
								EFFECT_FILTER_MENU_CATEGORY_BUTTON_WIDTH, data, null);
					} else {
						convertView = new EffectStickerCategoryItem(mCameraContext, 0, 0, EFFECT_FILTER_MENU_CATEGORY_BUTTON_WIDTH,
								EFFECT_FILTER_MENU_CATEGORY_WIDTH, data, null);
					}
					convertView.setTag(data.getCommandId());
					// The tab list is the item's touch listener, so touches that begin on an item
					// are passed to the list.
					convertView.setTouchListener(mCategoryTabList);
					((EffectStickerCategoryItem) convertView).setCategoryItemSelectListener(AbstractEffectListMenu.this);
					// Edit mode state is applied only when an item is built. The current category
					// cannot be clicked, and every other category is dimmed. Cached items keep
					// that state until reset.
					if (mCurrentMode == EDIT_MODE) {
						if (checkCurrentCategorySelected(data.getCommandId())) {
							((EffectStickerCategoryItem) convertView).getButton().setClickable(false);
						} else {
							((EffectStickerCategoryItem) convertView).setDim(true);
						}
					}
					mCategoryItemList.put(data.getCommandId(), (EffectStickerCategoryItem) convertView);
				}
				return convertView;
			}
			return convertView;
		}

		/**
		 * Drops every cached item so later getView calls build fresh ones.
		 */
		@Override
		public void reset() {
			mCategoryItemList.clear();
		}
	}
}
