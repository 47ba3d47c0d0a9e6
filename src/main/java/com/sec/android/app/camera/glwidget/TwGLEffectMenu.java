/*
 * Builds and runs a slide-in popup menu: a titled, scrollable list of menu items plus an OK
 * button, stacked into one rotatable group that the constructor adds to the parent view. Show and
 * hide run slide animations in the given direction. onShow picks the background, starts the
 * activity's waiting animation and places the menu beside the anchor. onAnimationStart stops the
 * waiting animation, and onAnimationEnd shows the scroll bar and fades the anchor in, but only
 * while the menu is active. The adapter builds each row lazily from the resource data, with a
 * command stacked one z-order above the menu.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Color;
import android.util.LocaleUtil;
import android.view.MotionEvent;

import com.sec.android.app.camera.AbstractCameraActivity;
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
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLTitleDecorator;
import com.sec.android.glview.TwGLUtil;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLEffectMenu extends MenuBase implements
		TwGLView.OnAnimationEventListener,
		TwGLView.OnOrientationChangedListener {

	private static final int MENU_POS_X = (int) TwGLContext
			.getDimension(R.dimen.listtypemenu_menu_pos_x);

	private static final int MENU_POS_Y = (int) TwGLContext
			.getDimension(R.dimen.listtypemenu_menu_pos_y);

	private static final int MENU_WIDTH = (int) TwGLContext
			.getDimension(R.dimen.effect_menu_width);

	private static final int MENU_HEIGHT = (int) TwGLContext
			.getDimension(R.dimen.listtypemenu_menu_height);

	private static final int TITLE_HEIGHT = (int) TwGLContext
			.getDimension(R.dimen.listtypemenu_title_height);

	private static final int TITLE_LEFT_PADDING = (int) TwGLContext
			.getDimension(R.dimen.listtypemenu_title_left_padding);

	private static final int TITLE_TOP_PADDING = (int) TwGLContext
			.getDimension(R.dimen.listtypemenu_title_top_padding);

	private static final float TITLE_FONT_SIZE = TwGLContext
			.getInteger(R.integer.listtypemenu_title_font_size);

	private static final int TITLE_TEXT_COLOR = Color.argb(255, 255, 255, 255);

	private static final int BUTTON_RIGHT_OFFSET = (int) TwGLContext
			.getDimension(R.dimen.okbutton_offset_from_right);

	private static final int BUTTON_WIDTH = (int) TwGLContext
			.getDimension(R.dimen.okbutton_width);

	private static final int BUTTON_HEIGHT = (int) TwGLContext
			.getDimension(R.dimen.okbutton_height);

	private MenuResourceBase mResource;
	private TwGLViewGroup mMenu;
	private TwGLTitleDecorator mMenuWrapper;
	private TwGLList mList;
	private TwGLButton mOKButton;
	private TwGLText mOKText;

	public TwGLEffectMenu(AbstractCameraActivity activityContext, int viewId,
			TwGLViewGroup glParentView, MenuResourceBase resourceData,
			MenuResourceDepot menuResourceDepot, int zOrder,
			int slideDirection) {
		super(activityContext, viewId, glParentView, menuResourceDepot, zOrder,
				true);
		this.mResource = resourceData;

		mMenu = new TwGLViewGroup(mActivityContext.getGLContext(), MENU_POS_X,
				MENU_POS_Y);
		// The wrapper starts at 0,0 inside mMenu, so the title, list and OK button below are all
		// placed relative to the menu's own top-left corner.
		mMenuWrapper = new TwGLTitleDecorator(activityContext.getGLContext(),
				0, 0, MENU_WIDTH, MENU_HEIGHT);
		TwGLText title = new TwGLText(activityContext.getGLContext(),
				TITLE_LEFT_PADDING, TITLE_TOP_PADDING, MENU_WIDTH
						- TITLE_LEFT_PADDING, TITLE_HEIGHT - TITLE_TOP_PADDING,
				mActivityContext.getString(mResource.getTitle()),
				TITLE_FONT_SIZE, TITLE_TEXT_COLOR);
		// Right-to-left layouts get a different horizontal alignment for the title; the second
		// argument is the same in both branches.
		if (LocaleUtil.isLayoutDirectionRtl()) {
			title.setAlign(3, 2);
		} else {
			title.setAlign(1, 2);
		}
		mMenuWrapper.setTitle(title);

		// The list fills the wrapper below the title band, so its height is what remains of
		// MENU_HEIGHT after TITLE_HEIGHT.
		mList = new TwGLList(activityContext.getGLContext(), 0, TITLE_HEIGHT,
				MENU_WIDTH, MENU_HEIGHT - TITLE_HEIGHT);
		mList.setScrollBarResource(R.drawable.camera_option_popup_scroll);
		mList.setAdapter(new TwGLMenuAdapter());
		mMenuWrapper.addView(mList);

		// The button is right-aligned inside the menu width and vertically centred in the title
		// band below its top padding; the integer division drops any odd pixel.
		mOKButton = new TwGLButton(activityContext.getGLContext(), MENU_WIDTH
				- BUTTON_WIDTH - BUTTON_RIGHT_OFFSET, (TITLE_HEIGHT
				- TITLE_TOP_PADDING - BUTTON_HEIGHT) / 2,
				R.drawable.camera_option_popup_title_btn_n,
				R.drawable.camera_option_popup_title_btn_p,
				R.drawable.camera_option_popup_title_btn_n, BUTTON_WIDTH,
				BUTTON_HEIGHT);
		// The label is the button's full size, so centred alignment places the OK text in the
		// middle of the button.
		mOKText = new TwGLText(activityContext.getGLContext(), 0, 0,
				mOKButton.getWidth(), mOKButton.getHeight(),
				mActivityContext.getString(R.string.OK_STRING), TITLE_FONT_SIZE,
				TITLE_TEXT_COLOR);
		mOKText.setAlign(2, 2);
		mOKButton.setText(mOKText);
		mOKButton.setOnClickListener(this);

		mMenu.setTag(viewId);
		mMenu.setRotatable(true);
		mMenu.addView(mMenuWrapper);
		mMenu.addView(mOKButton);

		glParentView.addView(mMenu);
		// These are the menu's left-top positions for orientations 1, 2 and 3. They are built from
		// MENU_POS_X/Y plus the wrapper's width or height, so the rotated menu keeps covering the
		// same screen area.
		mMenu.setLeftTop(1, MENU_POS_X + mMenuWrapper.getHeight(), MENU_POS_Y);
		mMenu.setLeftTop(2, MENU_POS_X + mMenuWrapper.getWidth(), MENU_POS_Y
				+ mMenuWrapper.getHeight());
		mMenu.setLeftTop(3, MENU_POS_X, MENU_POS_Y + mMenuWrapper.getWidth());

		this.setShowAnimation(TwGLUtil.getSlideInAnimation(mMenu,
				slideDirection, true));
		this.setHideAnimation(TwGLUtil.getSlideOutAnimation(mMenu,
				slideDirection, true));

		mMenu.setOnAnimationEventListener(this);
		mMenu.setOnOrientationChangedListener(this);
	}

	/**
	 * Chooses a different nine-patch background when the menu sits at z-order 4, and the default
	 * popup background at any other z-order.
	 */
	public void setListBackgrouond(int zOrder) {
		if (zOrder == 4) {
			mMenu.setNinePatchBackground(R.drawable.camera_option_popup_bg_2depth);
		} else {
			mMenu.setNinePatchBackground(R.drawable.camera_option_popup_bg);
		}

	}

	@Override
	public boolean onClick(TwGLView view) {
		boolean isApply = false;
		if (view == mOKButton) {
			isApply = true;
			mActivityContext.processBack();
		}
		return isApply;
	}

	/**
	 * Releases the list's items before the base class clears its own state.
	 */
	public void clear() {
		mList.clear();
		mList = null;

		super.clear();
	}

	/**
	 * Background and position are set before super.onShow, which presumably starts the show
	 * animation. The waiting animation started here is stopped in onAnimationStart.
	 */
	protected void onShow() {
		setListBackgrouond(getZorder());
		mActivityContext.showWaitingAnimation();
		refreshMenuPosition();
		super.onShow();
	}

	/**
	 * Hides the anchor while the menu slides out; onAnimationEnd makes it visible again after the
	 * next show.
	 */
	protected void onHide() {
		if (mAnchor != null) {
			mAnchor.setVisibility(4);
		}
		super.onHide();
	}

	@Override
	public boolean onAnimationStart() {
		boolean ret = false;
		if (mActivityContext != null) {
			mActivityContext.hideWaitingAnimation();
			ret = true;
		}
		return ret;
	}

	@Override
	public boolean onAnimationEnd() {
		if (isActive() == true) {
			mList.showScrollBar();

			if (mAnchor != null) {
				mAnchor.setVisibility(0);
				mAnchor.setAnimation(TwGLUtil.getAlphaOnAnimation());
			}
		}
		return false;
	}

	/**
	 * Supplies one row per resource item and creates a row only when the list passes no view to
	 * reuse.
	 */
	private class TwGLMenuAdapter implements TwGLList.Adapter {

		@Override
		public int getCount() {
			return mResource.getNumberOfItems();
		}

		@Override
		public TwGLView getView(int index, TwGLView view) {
			if (view == null) {
				MenuResourceBundle item = mResource.getItem(index);
				MenuCommand command = CommandBuilder.buildCommand(
						item.getItem(4), mActivityContext,
						mGLParentView, mMenuResourceDepot);
				// The row's command and the row itself get z-order one above this menu, so any
				// sub-menu the command opens stacks above it.
				command.setZOrder(getZorder() + 1);
				TwGLItem glItem = new TwGLItem(mActivityContext, MENU_WIDTH,
						MENU_HEIGHT, item, command, 4);
				view = glItem;
				// Passing mList as the touch listener routes a row's touch events to the list.
				glItem.setOnTouchListener(mList);
				glItem.setZOrder(getZorder() + 1);
			}
			return view;
		}

		@Override
		public void reset() {
		}

	}
	
	@Override
	public boolean onActivityTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP){
			mActivityContext.processBack();
		}
		return true;
	}

	@Override
	public void onPause() {
		int zorder = getZorder() - 1;

		if (getZorder() > 3) {
			zorder--;
		}

		while (zorder-- > 0) {
			mActivityContext.processBack();
		}
	}

	@Override
	public void onOrientationChanged(int orientation) {
		refreshMenuPosition();
	}

	/**
	 * Moves the menu vertically so its centre lines up with the anchor's centre, kept 6 pixels
	 * inside the screen. For orientations 1 and 3 the last assignment leaves the menu's width as
	 * its vertical extent; otherwise it uses the height. Example: top 100, extent 400, anchor top
	 * 600 and height 80 give diff 640-300=340. The bottom would reach 840, so on an 800 pixel
	 * screen diff becomes 800-500-6=294. Without an anchor the menu is not moved.
	 */
	public void refreshMenuPosition() {
		final int screenFringe = 6;
		float top = MENU_POS_Y;
		float height = 0;

		if (mAnchor != null) {
			switch (mMenu.getOrientation()) {
			case 1:
			case 3:
				height = mMenu.getHeight();
				height = mMenu.getWidth();
				break;
			default:
				height = mMenu.getWidth();
				height = mMenu.getHeight();
				break;
			}

			float bottom = top + height;
			float diff = mAnchor.getTop() + mAnchor.getHeight() / 2.0f
					- (top + height / 2);

			if (top + diff < 0) {
				diff = -top + screenFringe;
			} else if (bottom + diff > mActivityContext.getGLContext()
					.getScreenHeight()) {
				diff = mActivityContext.getGLContext().getScreenHeight()
						- bottom - screenFringe;
			}
			mMenu.translateAbsolute(0, diff);
		}
	}
}
