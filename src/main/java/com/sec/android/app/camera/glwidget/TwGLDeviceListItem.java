/*
 * Builds one row of a device list for a ShareShot User as a GL view group. The row holds a
 * full-size button that carries the user's name, plus a check box, a divider and a profile icon.
 * The Camera constructor runs initContents to create the children and then setContentType to size,
 * place and attach them. Clicking the button toggles the check box and, while the ShareShot
 * service is present, activates or cancels the user and updates the user wrapper. Touches on the
 * children are passed through this row to its touch listener, and the row's alpha follows whether
 * the user is active.
 */
package com.sec.android.app.camera.glwidget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.RemoteException;
import android.view.MotionEvent;

import com.samsung.shareshot.User;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.ShareShot;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLNinePatch;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

import java.io.File;

public class TwGLDeviceListItem extends TwGLViewGroup implements TwGLView.OnClickListener, TwGLView.OnTouchListener {

	/* GUI Width/Height definition */
	private static final int LIST_TYPE_BUTTON_IMAGE_POS_X = (int)TwGLContext.getDimension(R.dimen.item_list_type_button_image_pos_x);
	private static final int LIST_TYPE_BUTTON_IMAGE_POS_Y = (int)TwGLContext.getDimension(R.dimen.item_list_type_button_image_pos_y);
	private static final int LIST_TYPE_BUTTON_WIDTH = (int)TwGLContext.getDimension(R.dimen.item_list_type_button_width);
	private static final int LIST_TYPE_BUTTON_HEIGHT = (int)TwGLContext.getDimension(R.dimen.item_list_type_button_height);

	private static final int LIST_TYPE_BUTTON_IMAGE_LEFT_PADDING = (int)TwGLContext.getDimension(R.dimen.item_list_type_button_image_left_padding);
	private static final int LIST_TYPE_BUTTON_IMAGE_TOP_PADDING = (int)TwGLContext.getDimension(R.dimen.item_list_type_button_image_top_padding);
	private static final int LIST_TYPE_BUTTON_IMAGE_RIGHT_PADDING = (int)TwGLContext.getDimension(R.dimen.item_list_type_button_image_right_padding);
	private static final int LIST_TYPE_BUTTON_IMAGE_BOTTOM_PADDING = (int)TwGLContext.getDimension(R.dimen.item_list_type_button_image_bottom_padding);

	private static final int LIST_TYPE_TEXT_POS_X = (int)TwGLContext.getDimension(R.dimen.item_list_type_text_pos_x);
	private static final int LIST_TYPE_TEXT_POS_Y = (int)TwGLContext.getDimension(R.dimen.item_list_type_text_pos_y);
	private static final int LIST_TYPE_TEXT_WIDTH = (int)TwGLContext.getDimension(R.dimen.item_list_type_text_width);
	private static final int LIST_TYPE_TEXT_HEIGHT = (int)TwGLContext.getDimension(R.dimen.item_list_type_text_height);
	private static final int LIST_TYPE_TEXT_FONT_SIZE =
		TwGLContext.getInteger(R.integer.item_list_type_text_font_size);

	private static final int ICON_IMAGE_WIDTH = (int)TwGLContext.getDimension(R.dimen.sharetargetlist_icon_image_width);
	private static final int ICON_IMAGE_HEIGHT = (int)TwGLContext.getDimension(R.dimen.sharetargetlist_icon_image_height);
	private static final int CHECKBOX_X_OFFSET_FROM_RIGHT = (int)TwGLContext.getDimension(R.dimen.sharetargetlist_checkbox_x_offset_from_right);
	private static final int CHECKBOX_POS_Y = (int)TwGLContext.getDimension(R.dimen.sharetargetlist_checkbox_pos_y);
	private static final int SEPARATOR_HEIGHT = (int)TwGLContext.getDimension(R.dimen.sharetargetlist_separator_height);
	private static final int SEPARATOR_POS_X = (int)TwGLContext.getDimension(R.dimen.sharetargetlist_separator_pos_x);
	public static final int TITLE_HEIGHT = (int)TwGLContext.getDimension(R.dimen.listtypemenu_title_height);

	private static final int LIST_SELECTOR_HIGHLIGHT_COLOR =
		TwGLContext.getColor(R.color.selector_highlight_color);

	/**
	 * User shown by this row; its activation flag sets the starting check state and the row's
	 * alpha, and onClick changes it.
	 */
	private User mData;
	public TwGLButton mButton;
	private TwGLText mUserName;
	private TwGLNinePatch mSeparator;
	/**
	 * Its mChecked field is the row's selection state, as returned by isChecked and written by
	 * onClick and setCheckBox.
	 */
	public TwGLDeviceListItemDataCheckbox mDataCheckBox;
	private TwGLImage mIcon;

	private Camera mActivityContext;
	private ShareShot mShareShot;

	/**
	 * Private and only ever false here, so initContents always sets the click listener.
	 */
	private boolean mDim = false;
	public interface UserSelectionChangedListener{
		public void onUserSelectionListChanged(User data, boolean checked);
	}
	public UserSelectionChangedListener m_UserSelectionChangedListener = null;

	/**
	 * Creates the children from deviceData and lays them out; deviceData and its user info must be
	 * non-null because both helpers dereference them.
	 */
	public TwGLDeviceListItem(Camera activityContext, User deviceData, int index, float width, float height ) {
		super(activityContext.getGLContext(), 0, 0, width, height);
		mActivityContext = activityContext;
		mData = deviceData;
		mShareShot = mActivityContext.getShareShot();
		initContents();
		setContentType();
	}

	/**
	 * Builds only a placeholder button and a text of spaces; no User is set, so getData returns
	 * null for such a row.
	 */
	public TwGLDeviceListItem(
			TwGLContext context) {
		super(context, 0, 0);
		mButton = new TwGLButton(context, 0, 0, R.drawable.empty,
				R.drawable.empty, R.drawable.empty, 0);

		mUserName = new TwGLText(context, 0, 0, "      ");
	}

	@Override
	public void clear() {
		clearContent();
		super.clear();
	}

	private void clearContent() {
		if (mUserName != null) {
			this.removeView(mUserName);
			mUserName.clear();
			mUserName = null;
		}

		if (mDataCheckBox != null) {
			this.removeView(mDataCheckBox);
			mDataCheckBox.clear();
			mDataCheckBox = null;
		}
    	}

	public User getData() {
		return mData;
	}

	/**
	 * Creates each child only if it is missing. The Camera constructor runs this before any button
	 * exists, so the button is built at the group's own size. That size then also sets the name
	 * text's size, the check box's x position and the separator width; if mButton already existed,
	 * those values stay 0.
	 */
	private void initContents() {
		float listItemWidth = 0;
		float listItemHeight = 0;
		if (mButton == null) {
			mButton = new TwGLButton(mActivityContext.getGLContext(), 0, 0,
					getWidth(), getHeight(),
					R.drawable.empty, R.drawable.empty,
					R.drawable.empty,
					LIST_SELECTOR_HIGHLIGHT_COLOR,
					Bitmap.Config.RGB_565);
			if (!mDim)
			{
				mButton.setOnClickListener(this);
			}

			if (mButton != null) {
				listItemWidth = mButton.getWidth();
				listItemHeight = mButton.getHeight();
			}
		}

		if ( mButton != null )
		{
			mButton.setPaddings(
					new Rect(LIST_TYPE_BUTTON_IMAGE_LEFT_PADDING,
							LIST_TYPE_BUTTON_IMAGE_TOP_PADDING,
							LIST_TYPE_BUTTON_IMAGE_RIGHT_PADDING,
							LIST_TYPE_BUTTON_IMAGE_BOTTOM_PADDING));
		}

		if (mUserName == null) {
			String temp = mData.getName();
			// The names "null" and "[Unknown]", and a null name, fall back to the default profile
			// name; the literal is the receiver of equals, so a null name does not throw before
			// the null test.
			if ( "null".equals( temp ) || "[Unknown]".equals( temp ) || temp == null )
			{
				Resources res = mActivityContext.getResources();
				temp = res.getString( R.string.profile_user_default_name );
			}
			mUserName = new TwGLText(mActivityContext.getGLContext(), 0, 0,
					listItemWidth, listItemHeight, temp);

			mUserName.setAlign(1, 2);
			mUserName.setFontSize(LIST_TYPE_TEXT_FONT_SIZE);
		}

		if (mDataCheckBox == null) {
			// Placed CHECKBOX_X_OFFSET_FROM_RIGHT in from the right edge: with a 480-wide button
			// and an offset of 80, x is 400. It starts checked when the user is active.
			mDataCheckBox = new TwGLDeviceListItemDataCheckbox(mActivityContext,
					listItemWidth - CHECKBOX_X_OFFSET_FROM_RIGHT,
					CHECKBOX_POS_Y, mData.isActivate());
			mDataCheckBox.setBypassTouch(true);
		}

		mSeparator = new TwGLNinePatch(mActivityContext.getGLContext(),
				0, 0, listItemWidth, SEPARATOR_HEIGHT, R.drawable.tw_list_divider_holo);

		// The profile picture is used only when the path is set and the file exists; otherwise the
		// stock telephone drawable is shown.
		String iconPath = mData.getUserInfo().getPersonInfo().getIconPath();
		boolean hasIcon = false;
		if( iconPath!= null )
		{
			File profilePicFile = new File(iconPath);
			if (profilePicFile.exists())
				hasIcon = true;
		}
		if ( hasIcon )
			mIcon = new TwGLImage(mActivityContext.getGLContext(),
					LIST_TYPE_BUTTON_IMAGE_POS_X,
					LIST_TYPE_BUTTON_IMAGE_POS_Y,
					ICON_IMAGE_WIDTH,
					ICON_IMAGE_HEIGHT,
					iconPath);
		else
			mIcon = new TwGLImage(mActivityContext.getGLContext(),
					LIST_TYPE_BUTTON_IMAGE_POS_X,
					LIST_TYPE_BUTTON_IMAGE_POS_Y,
					R.drawable.ic_wifi_direct_telephone);
	}

	/**
	 * Detaches the button, check box and icon, resizes and places every child, then attaches
	 * button, check box, separator and icon in that order.
	 */
	public void setContentType() {
		if (mButton != null) {
			this.removeView(mButton);
		}
		if (mDataCheckBox != null) {
			this.removeView(mDataCheckBox);
		}
		if (mIcon != null) {
			this.removeView(mIcon);
		}

		if (mButton != null) {
			mButton.setSize(LIST_TYPE_BUTTON_WIDTH, LIST_TYPE_BUTTON_HEIGHT);
			mButton.setResourceOffset(LIST_TYPE_BUTTON_IMAGE_POS_X,
					LIST_TYPE_BUTTON_IMAGE_POS_Y);
		}
		if (mUserName != null) {
			mUserName.resetLayout();
			mUserName.moveLayout(LIST_TYPE_TEXT_POS_X, LIST_TYPE_TEXT_POS_Y);
			mUserName.setSize(LIST_TYPE_TEXT_WIDTH, LIST_TYPE_TEXT_HEIGHT);
			mUserName.setAlign(1, 2);
		}

		if (mButton != null) {
			// The name is never added as a child; it appears only as the button's text.
			mButton.setText(mUserName);
			mButton.setTextVisibility(true);
			mButton.setHighlightVisibility(true);
		}

		if (mSeparator != null)
		{
			mSeparator.setSize(LIST_TYPE_BUTTON_WIDTH, SEPARATOR_HEIGHT);
			// Sits along the bottom of the button: for a 100-high button and a 2-high separator it
			// starts at y 98.
			mSeparator.moveLayout(SEPARATOR_POS_X, LIST_TYPE_BUTTON_HEIGHT - SEPARATOR_HEIGHT);
		}

		if( mIcon != null )
		{
			mIcon.setSize(ICON_IMAGE_WIDTH, ICON_IMAGE_HEIGHT);
		}

		addView(mButton);
		addView(mDataCheckBox);
		addView(mSeparator);
		addView(mIcon);

		// Inactive users are shown at half opacity, the same value onClick sets when a user is
		// deselected.
		if ( mData.isActivate() )
		{
			setAlpha(1.0f);
		}
		else
		{
			setAlpha(0.5f);
		}
	}

	@Override
	protected void onDraw() {
    	// When rotatable, the children are drawn directly with this group's matrix and clip
    	// rectangle, in mGLViews order; otherwise the base class draws.
    	if(getRotatable()) {
			for (TwGLView v : mGLViews) {
				v.draw(getMatrix(), getClipRect());
			}
    	} else {
    		super.onDraw();
    	}
    }

	/**
	 * Ignores the click and returns false when the user is selected but inactive. Otherwise it
	 * flips the check box and applies the new state. Checked marks the user selected and active,
	 * sets full alpha, asks the service to activate the user's MAC address and selects the user in
	 * the wrapper; unchecked does the reverse at half alpha.
	 */
	public boolean onClick(TwGLView view) {
		if( mData.isUserSelected() == true && mData.isActivate() == false )
		{
			return false;
		}

		if( mDataCheckBox != null)
		{
			// The box flips before the service is checked, so when no service is present only the
			// check mark changes, while mData and alpha stay as they were.
			mDataCheckBox.mChecked = !mDataCheckBox.mChecked;
			mDataCheckBox.refreshView();
			boolean isSelect = mDataCheckBox.mChecked;
			if (isSelect == true) {
				if (mShareShot.getShareShotService() != null) {
					// select user
					mData.onSelected();
					mData.setActivate( true );
					try {
						setAlpha(1.0f);
						mShareShot.getShareShotService().activateUser(
								mData.getUserInfo().getMacAddress());
					} catch (RemoteException e) {
						e.printStackTrace();

					}
					mShareShot.mUserWrapper.selectUser(mData, true);
				}
			} else {
				if (mShareShot.getShareShotService() != null) {
					// deselect user
					mData.onUnSelected();
					mData.setActivate( false );
					try {
						setAlpha(0.5f);
						mShareShot.getShareShotService().cancelActivateUser(
								mData.getUserInfo().getMacAddress());
					} catch (RemoteException e) {
						// As above, a failure is only logged and the local deselection still goes
						// ahead.
						e.printStackTrace();
					}
					mShareShot.mUserWrapper.selectUser(mData, false);
				}
			}

			// Returns true whenever a check box exists, even when no service was present.
			return true;
		}

		return false;
	}

	@Override
	public boolean getScrollHint() {
		return false;
	}

	public void setUserSelectionChangedListener(UserSelectionChangedListener listener)
	{
		m_UserSelectionChangedListener = listener;
	}

	/**
	 * Stores the listener, then points the name, check box, separator and button at this row, or
	 * detaches them all when listener is null, so their touches arrive in onTouch. The icon is not
	 * wired.
	 */
	@Override
	public void setOnTouchListener(TwGLView.OnTouchListener listener)
	{
		super.mOnTouchListener = listener;

		if ( listener == null )
		{
			if (mUserName != null) {
				mUserName.setOnTouchListener(null);
			}
			if (mDataCheckBox != null) {
				mDataCheckBox.setOnTouchListener(null);
			}
			if (mSeparator != null) {
				mSeparator.setOnTouchListener(null);
			}
			if (mButton != null) {
				mButton.setOnTouchListener(null);
			}
		}
		else
		{
			if (mUserName != null) {
				mUserName.setOnTouchListener(this);
			}
			if (mDataCheckBox != null) {
				mDataCheckBox.setOnTouchListener(this);
			}
			if (mSeparator != null) {
				mSeparator.setOnTouchListener(this);
			}
			if (mButton != null) {
				mButton.setOnTouchListener(this);
			}
		}

		super.setOnTouchListener(listener);
	}

	@Override
	public boolean onTouch(TwGLView v, MotionEvent event) {
		// With no listener the touch is consumed; otherwise the touched child, not this row, is
		// passed on.
		if ( mOnTouchListener == null ) return true;

		return mOnTouchListener.onTouch(v, event);
	}

	public boolean isChecked()
	{
		// Returns false when there is no check box, for example after clear.
		if( mDataCheckBox == null ) return false;

		return mDataCheckBox.mChecked;
	}

	/**
	 * Changes only the check mark; unlike onClick, it leaves mData, alpha and the service
	 * untouched.
	 */
	public void setCheckBox( boolean check )
	{

		if( mDataCheckBox != null)
		{
			mDataCheckBox.mChecked = check;
			mDataCheckBox.refreshView();
		}
	}
}
