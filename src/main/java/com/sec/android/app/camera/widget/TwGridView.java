/*
 * Builds a paged grid menu on a popup background. The attribute constructor creates a title
 * TextView and a GridView whose sizes, spacings and button backgrounds come from styled
 * attributes, falling back to resource values. initializeView then fills the grid from a
 * MenuResourceBase, whose item bundles supply each button's images, text and integer tag. The
 * GridView ignores D-pad keys and never scrolls by dragging, so pages change only through the
 * optional TwScroller or setCurrentSelectedItem. mFocusID tracks the highlighted tag and mSelectID
 * the confirmed one, and grid clicks, the OK button and the style 1 description panel all react to
 * them.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.app.camera.MenuResourceBase;
import com.sec.android.app.camera.MenuResourceBundle;
import com.sec.android.app.camera.R;

public class TwGridView extends RelativeLayout {
	private Context mParentContext = null;
	private LayoutInflater mLayoutInflater = null;
	private TextView mTitleTextView = null;
	/**
	 * Style 1 adds a description panel and an OK/cancel layout, style 2 an OK-only layout, and
	 * styles 3 and 4 get neither.
	 */
	private int mGridStyle = 3;
	private GridView mGridView = null;
	private MenuResourceBase mMenuBase = null;
	private GridViewAdapter mGridAdapter = null;
	private RelativeLayout mGridViewLayout = null;
	/**
	 * Both flags are read in getView, so they also reach buttons that are built after they change.
	 */
	private boolean mClickSound = true;
	private boolean mTextSizeSmall = false;
	private TwScroller mScrollBar = null;
	private View mDescriptionPanel = null;
	private int mNumOfColumns;
	/**
	 * Used as a divisor for page counts and positions, so it must be nonzero.
	 */
	private int mGridMaxItemsPerPage;
	/**
	 * 1-based; it stays between 1 and mToTalPages because paging wraps at both ends.
	 */
	private int mCurrentPage;
	private int mToTalPages;
	private int mFocusID;
	private int mSelectID;

	private int mGridLayoutWidth;
	private int mGridLayoutHeight;
	private ImageButton mSaveButton = null;
	private ImageButton mBackButton = null;
	private View.OnClickListener mOnClickListener = null;
	
	private int mGridDescriptionX;
	private int mGridDescriptionY;
	private int mGridScrollX;
	private int mGridScrollY;
	/**
	 * When 0, a grid whose items fit on one page is shifted right into the room the scroll bar
	 * would use (see initializeView).
	 */
	private int mGridLayoutWithoutScroll;
	private int mGridSaveButtonX;
	private int mGridSaveButtonY;
	private int mGridViewLayoutX;
	private int mGridViewLayoutY;
	
	/**
	 * 1 gives each button a text line below its image; any other value leaves buttons image-only.
	 */
	private int mImageText = 1;
	private int mImageButtonX = 0;
	private int mImageButtonY = 0;
	
	private GridButtonData mGridButtonData = null;
	
	public class GridButtonData {
		public int mGridButtonBackgroundNormal;
		public int mGridButtonBackgroundFocus;
		public int mGridButtonTextSize;
		public int mGridButtonLineX;
		public int mGridButtonLineY;
		public int mGridButtonWidth;
		public int mGridButtonHeight;
		public int mGridButtonHorizontalSpacing;
		public int mGridButtonVerticalSpacing;
	}
	
	/**
	 * Releases the child buttons and the scroller and drops every view reference. Methods that
	 * dereference these fields cannot run afterwards.
	 */
	public void clear() {
		if (mGridView != null) {
			// Each child is a TwImageButton, because getView builds nothing else.
			for (int i = 0; i < mGridView.getChildCount(); i++) {
				((TwImageButton) mGridView.getChildAt(i)).clear();
			}
		}

		mParentContext = null;
		mLayoutInflater = null;
		mTitleTextView = null;
		mGridView = null;
		mMenuBase = null;
		mGridAdapter = null;
		mGridViewLayout = null;

		if (mScrollBar != null)
			mScrollBar.clear();
		mScrollBar = null;
		mDescriptionPanel = null;

		mSaveButton = null;
		mBackButton = null;
		mOnClickListener = null;
	}

	/**
	 * Only the two-argument constructor builds the title and grid. With this one, mLayoutInflater,
	 * mGridView and mGridViewLayout stay null.
	 */
	public TwGridView(Context context) {
		super(context);
		mParentContext = context;
	}

	public TwGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mParentContext = context;
		mLayoutInflater = (LayoutInflater) mParentContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initialize(attrs);
	}

	private void initialize(AttributeSet attrs) {
		initializeTitleTextView(attrs);
		initializeGridView(attrs);
	}

	private void initializeTitleTextView(AttributeSet attrs) {
		// Attribute indices are 0 for the text, 1 for the colour, 2 for the size, and 3 and 4 for
		// the left and top margins.
		TypedArray title = mParentContext.obtainStyledAttributes(attrs, R.styleable.TwGridViewTitle);
		CharSequence textData = title.getString(0);
		mTitleTextView = new TextView(mParentContext);
		if (textData != null)
			mTitleTextView.setText(textData);
		mTitleTextView.setTextSize(title.getInteger(2, getResources().getInteger(R.integer.TwTitleTextSize)));
		mTitleTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		mTitleTextView.setTextColor(title.getColor(1, getResources().getColor(R.color.TwGainbroGray)));
		mTitleTextView.setShadowLayer(2, 1, 1, Color.BLACK);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(title.getDimensionPixelSize(3, getResources().getDimensionPixelSize(R.dimen.TwTitleMarginLeft)), 
								title.getDimensionPixelSize(4, getResources().getDimensionPixelSize(R.dimen.TwTitleMarginTop)), 
								0, 0);
		addView(mTitleTextView, layoutParams);
		title.recycle();	
	}

	private void initializeGridView(AttributeSet attrs) {
		setBackgroundResource(R.drawable.tw_popup_bg);
		
		// R.styleable.TwGridView entries are read by index position, and each unset one falls back
		// to a resource value or a literal.
		TypedArray gridData = mParentContext.obtainStyledAttributes(attrs, R.styleable.TwGridView);
		mGridStyle = gridData.getInteger(0, 3);
		mNumOfColumns = gridData.getInteger(1, getResources().getInteger(R.integer.TwGridViewColumn));
		mGridMaxItemsPerPage = gridData.getInteger(2, getResources().getInteger(R.integer.TwGridItemsPerPage));
		
		mGridButtonData = new GridButtonData();
		mGridButtonData.mGridButtonBackgroundNormal = gridData.getResourceId(9, R.drawable.tw_btn_bg_n);
		mGridButtonData.mGridButtonBackgroundFocus = gridData.getResourceId(10, R.drawable.tw_btn_bg_p);
		mGridButtonData.mGridButtonTextSize = (int)gridData.getDimension(11, getResources().getInteger(R.integer.TwMenuGridTextSize));
		mGridButtonData.mGridButtonLineX = gridData.getDimensionPixelSize(12, getResources().getDimensionPixelSize(R.dimen.TwMenuGridLineX));
		mGridButtonData.mGridButtonLineY = gridData.getDimensionPixelSize(13, getResources().getDimensionPixelSize(R.dimen.TwMenuGridLineY));
		mGridButtonData.mGridButtonWidth = gridData.getDimensionPixelSize(7, getResources().getDimensionPixelSize(R.dimen.TwComboGridButtonWidth));
		mGridButtonData.mGridButtonHeight = gridData.getDimensionPixelSize(8, getResources().getDimensionPixelSize(R.dimen.TwComboGridButtonHeight));
		mGridButtonData.mGridButtonHorizontalSpacing = gridData.getDimensionPixelSize(15, getResources().getDimensionPixelSize(R.dimen.TwGridViewSpacingX));
		mGridButtonData.mGridButtonVerticalSpacing = gridData.getDimensionPixelSize(14, getResources().getDimensionPixelSize(R.dimen.TwGridViewSpacingY));
		
		mGridDescriptionX = gridData.getDimensionPixelSize(19, getResources().getDimensionPixelSize(R.dimen.TwGridDescriptionX));
		mGridDescriptionY = gridData.getDimensionPixelSize(20, getResources().getDimensionPixelSize(R.dimen.TwGridDescriptionY));
		mGridScrollX = gridData.getDimensionPixelSize(16, getResources().getDimensionPixelSize(R.dimen.TwGridScrollX));
		mGridScrollY = gridData.getDimensionPixelSize(17, getResources().getDimensionPixelSize(R.dimen.TwGridScrollY));
		mGridLayoutWithoutScroll = gridData.getInteger(18, getResources().getInteger(
				R.integer.TwGridViewWithoutScroll));
		mGridSaveButtonX = gridData.getDimensionPixelSize(21, getResources().getDimensionPixelSize(R.dimen.TwGridSaveX));
		mGridSaveButtonY = gridData.getDimensionPixelSize(22, getResources().getDimensionPixelSize(R.dimen.TwGridSaveY));

		mGridViewLayout = new RelativeLayout(mParentContext);
		mGridViewLayoutX = gridData.getDimensionPixelSize(3, getResources().getDimensionPixelSize(R.dimen.TwGridViewLayoutMarginLeft))
							- mGridButtonData.mGridButtonHorizontalSpacing;
		mGridViewLayoutY = gridData.getDimensionPixelSize(4, getResources().getDimensionPixelSize(R.dimen.TwGridViewLayoutMarginTop))
							- mGridButtonData.mGridButtonVerticalSpacing;
		
		mImageText = gridData.getInteger(23, 1);
		mImageButtonX = gridData.getDimensionPixelSize(24, 0);	
		mImageButtonY = gridData.getDimensionPixelSize(25, 0);
		
		// onTouchEvent returns true without calling super, so the grid never drags or flings.
		// D-pad keys are swallowed as well.
		mGridView = new GridView(mParentContext, attrs) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				return true;
			}

			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				boolean r;
				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_UP:
				case KeyEvent.KEYCODE_DPAD_DOWN:
				case KeyEvent.KEYCODE_DPAD_LEFT:
				case KeyEvent.KEYCODE_DPAD_RIGHT:
				case KeyEvent.KEYCODE_DPAD_CENTER:
					r = true;
					break;
				default:
					r = super.onKeyDown(keyCode, event);
					break;
				}
				return r;
			}

			@Override
			public boolean onKeyUp(int keyCode, KeyEvent event) {
				boolean r;
				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_UP:
				case KeyEvent.KEYCODE_DPAD_DOWN:
				case KeyEvent.KEYCODE_DPAD_LEFT:
				case KeyEvent.KEYCODE_DPAD_RIGHT:
				case KeyEvent.KEYCODE_DPAD_CENTER:
					r = true;
					break;
				default:
					r = super.onKeyUp(keyCode, event);
					break;
				}
				return r;
			}
		};
		mGridView.setNumColumns(mNumOfColumns);
		mGridView.setGravity(Gravity.LEFT);
		mGridView.setHorizontalSpacing(mGridButtonData.mGridButtonHorizontalSpacing);
		mGridView.setVerticalSpacing(mGridButtonData.mGridButtonVerticalSpacing);
		mGridView.setColumnWidth(mGridButtonData.mGridButtonWidth);
		mGridView.setStretchMode(GridView.NO_STRETCH);
		mGridView.setVerticalFadingEdgeEnabled(false);
		mGridView.setVerticalScrollBarEnabled(false);
		mGridView.setScrollingCacheEnabled(true);
		mGridView.setDrawingCacheEnabled(false);
		mGridView.setPadding(0, 0, 0, 0);
		mGridView.setFocusable(false);
		mGridView.setFocusableInTouchMode(false);

		mGridLayoutWidth = gridData.getDimensionPixelSize(5, getResources().getDimensionPixelSize(
				R.dimen.TwGridViewLayoutWidth));
		mGridLayoutHeight = gridData.getDimensionPixelSize(6, getResources().getDimensionPixelSize(
				R.dimen.TwGridViewLayoutHeight));
		gridData.recycle();
	}

	/**
	 * Must follow the attribute constructor and run only once, because a second call would add
	 * mGridView to another parent, which Android rejects.
	 */
	public void initializeView(MenuResourceBase menuBase, int selectedID) {
		mMenuBase = menuBase;

		RelativeLayout rl = new RelativeLayout(mParentContext);
		
		mSelectID = selectedID;
		mFocusID = selectedID;

		mGridAdapter = new GridViewAdapter();
		mGridViewLayout.addView(mGridView);
		LayoutParams rp = new LayoutParams(mGridLayoutWidth, mGridLayoutHeight);
		rp.setMargins(0, 0, 0, 0);
		rl.addView(mGridViewLayout, rp);

		LayoutParams rp1 = new LayoutParams(mGridLayoutWidth, mGridLayoutHeight);
		int tGridViewLayoutX = mGridViewLayoutX;
		// This centres a single-page grid when no scroller is shown. The shift is half the
		// scroller width plus the gap up to the scroller's x, truncated to an int: a width of 41
		// and a gap of 10 move the grid 25px right.
		if (mGridLayoutWithoutScroll == 0 && mMenuBase.getNumberOfItems() <= mGridMaxItemsPerPage) {
			float scrollerWidth = mParentContext.getResources().getDimension(R.dimen.TwGridViewLayoutScrollerWidth);
			float gapWidth = mGridScrollX - (mGridViewLayoutX + mGridLayoutWidth - mGridButtonData.mGridButtonHorizontalSpacing);
			tGridViewLayoutX += (scrollerWidth + gapWidth) / 2;
		}
		rp1.setMargins(tGridViewLayoutX, mGridViewLayoutY, 0, 0);
		addView(rl, rp1);
		mGridView.setAdapter(mGridAdapter);

		mCurrentPage = 1;
		// This is ceiling division: 20 items at 9 per page gives 2 full pages plus 1 partial page,
		// so 3 pages.
		mToTalPages = mMenuBase.getNumberOfItems() / mGridMaxItemsPerPage;
		if (mMenuBase.getNumberOfItems() % mGridMaxItemsPerPage > 0)
			mToTalPages++;

		// A scroll bar appears only when there is more than one page. Otherwise mScrollBar is
		// null, and setScrollBarText and updatePageSize skip it.
		if (mMenuBase.getNumberOfItems() > mGridMaxItemsPerPage) {
			mScrollBar = (TwScroller) mLayoutInflater.inflate(R.layout.tw_grid_scroller, null);
			LayoutParams rp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rp2.setMargins(mGridScrollX, mGridScrollY, 0, 0);
			addView(mScrollBar, rp2);
			mScrollBar.setVisibility(View.VISIBLE);
			setScrollBarText();
			mScrollBar.setOnClickListener(mScrollListener);
		} else
			mScrollBar = null;

		if ((mGridStyle != 3) && (mGridStyle != 4))
			makeDescriptionOkPanel();	// grid combo & grid panel has no "OK" at all.

		int position = findPosFromTag(selectedID);

		// An unknown tag gives -1 here, and -1 / 9 truncates to 0, so the grid opens on page 1.
		mCurrentPage = (int) (position / mGridMaxItemsPerPage) + 1;
		if (mScrollBar != null)
			updatePageSize();
		scrollToPageHeadItem();
	}

	public void setMenuBase(MenuResourceBase menuBase) {
		mMenuBase = menuBase;
	}

	/**
	 * Only styles 1 and 2 create mSaveButton.
	 */
	private void makeDescriptionOkPanel() {
		if (mGridStyle ==  1){	// only grid style 1 has the description panel
			mDescriptionPanel = mLayoutInflater.inflate(R.layout.tw_grid_panel, null);
			LayoutParams rp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rp.setMargins(mGridDescriptionX, mGridDescriptionY, 0, 0);

			addView(mDescriptionPanel, rp);
			// mFocusID was just set to the selected tag by initializeView.
			updateDescriptionPanel(mFocusID);
			mDescriptionPanel.setOnTouchListener(new TouchEventConsumer());
		}

		if (mGridStyle ==  1) {
			View v = mLayoutInflater.inflate(R.layout.tw_grid_ok_cancel, null);
			mSaveButton = (ImageButton) v.findViewById(R.id.ButtonOk);
			LayoutParams rp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rp.setMargins(mGridSaveButtonX, mGridSaveButtonY, 0, 0);
			addView(v, rp);
		} else if (mGridStyle == 2) {
			View v = mLayoutInflater.inflate(R.layout.tw_grid_ok_only, null);
			mSaveButton = (ImageButton) v.findViewById(R.id.ButtonOkOnly);
			LayoutParams rp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rp.setMargins(mGridSaveButtonX, mGridSaveButtonY, 0, 0);
			addView(v, rp);
		}
	}

	private void setScrollBarText() {
		if (mScrollBar != null)
			mScrollBar.setPageText(mCurrentPage + "/" + mToTalPages);
	}

	/**
	 * Field 7 of the bundle is the preview background and field 6 the description string. If
	 * findBundle returns null, the panel keeps its previous content.
	 */
	private void updateDescriptionPanel(int id) {
		MenuResourceBundle bundle = mMenuBase.findBundle(4, id);
		if (bundle != null) {
			mDescriptionPanel.findViewById(R.id.layout_preview).setBackgroundResource(
					bundle.getResourceID(7));
			TextView text = (TextView) mDescriptionPanel.findViewById(R.id.grid_description);
			text.setText(getResources().getString(bundle.getResourceID(6)));
		}
	}

	/**
	 * Stores the listener for grid button clicks rather than registering it on this layout. For
	 * styles with an OK button it is also attached to mSaveButton, so it must be called after
	 * initializeView has created that button.
	 */
	public void setOnClickListener(View.OnClickListener clickListener) {
		mOnClickListener = clickListener;
		if ((mGridStyle != 3) && (mGridStyle !=4))	// grid combo and grid panel has no "OK" at all.
			mSaveButton.setOnClickListener(mOnClickListener);
	}

	/**
	 * Only the item views the GridView currently holds are updated; views built later take the
	 * pressed state from mFocusID in getView. mSelectID is untouched, so this moves only the
	 * highlight.
	 */
	public void changeSelectedItem(int tag) {
		TwImageButton item;
		for (int i = 0; i < mGridView.getChildCount(); i++) {
			item = (TwImageButton)mGridView.getChildAt(i);
			if (((Integer) item.getTag()).intValue() == tag)
				item.setPressed();
			else
				item.refreshButtonImage();
		}
		
		mFocusID = tag;
	}

	
	/**
	 * Linear search over field 4 of each item bundle. Returns the first matching position, or -1
	 * if there is none.
	 */
	public int findPosFromTag(int tag) {
		int position;
		for (position = 0; position < mMenuBase.getNumberOfItems(); position ++)
			if (mMenuBase.getItem(position).getResourceID(4) == tag)
				return position;
		return -1;
	}

	/**
	 * Moves both the highlight and the selection, then pages one step at a time until the tag's
	 * page is shown. For example, with 9 items per page, position 20 is on page 3, so from page 1
	 * it scrolls down twice. Because paging wraps, the loops always reach the target page.
	 */
	public void setCurrentSelectedItem(int tag) {
		mFocusID = tag;
		mSelectID = tag;
		changeSelectedItem(tag);
		int position = findPosFromTag(tag);
		int page = (int)(position / mGridMaxItemsPerPage) + 1;
		if (page > mCurrentPage)
			while(page != mCurrentPage)
				processScrollDown();
		else if (page < mCurrentPage)
			while(page != mCurrentPage)
				processScrollUp();
		if (mGridStyle == 1)
			updateDescriptionPanel(tag);
	}

	public void setClickSoundDisabled() {
		mClickSound = false;
		TwImageButton item;
		for (int i = 0; i < mGridView.getChildCount(); i++) {
			item = (TwImageButton)mGridView.getChildAt(i);
			item.SetClickSoundDisabled();
		}
	}

	public void setTextSizeSmall() {
		mTextSizeSmall = true;
	}
	
	/**
	 * Page 2 with 9 items per page selects index 9, which brings that page's first row to the top.
	 */
	void scrollToPageHeadItem() {
		mGridView.setSelection((mCurrentPage - 1) * mGridMaxItemsPerPage);
	}

	OnClickListener mGridButtonListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int tag = (Integer) v.getTag();
			// a second click on the selected item acts as the save button
			if (tag == mSelectID) {
				if (mSaveButton != null)
					mSaveButton.performClick();
			}

			// Set only after the repeat-click check above, which compares against the previous
			// selection.
			mSelectID = tag;
			mFocusID = tag;
			// The listener receives the grid button itself, whose Integer tag identifies the item.
			if (mOnClickListener != null)
				mOnClickListener.onClick(v);

			if (mGridStyle == 1)
				updateDescriptionPanel(mSelectID);
		}
	};

	OnClickListener mScrollListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The scroller's view tag picks the direction: 0 scrolls up, 1 scrolls down, and any
			// other tag does nothing.
			int tag = (Integer) v.getTag();
			switch (tag) {
			case 0:
				processScrollUp();
				break;
			case 1:
				processScrollDown();
				break;
			}
		}
	};

	/**
	 * Wraps from the last page back to page 1, so with 3 pages, page 3 goes to 1. Setting the
	 * adapter again rebuilds the item views, which getView highlights from mFocusID, before
	 * jumping to the head of the new page.
	 */
	protected void processScrollDown() {
		if (mCurrentPage == mToTalPages)
			mCurrentPage = 1;
		else
			mCurrentPage ++;
		updatePageSize();
		mGridView.setAdapter(mGridAdapter);
		scrollToPageHeadItem();
	}

	/**
	 * Wraps from page 1 to the last page.
	 */
	protected void processScrollUp() {
		if (mCurrentPage == 1)
			mCurrentPage = mToTalPages;
		else
			mCurrentPage --;
		updatePageSize();
		mGridView.setAdapter(mGridAdapter);
		scrollToPageHeadItem();
	}
	
	/**
	 * On a partial last page, the grid's box shrinks by whole empty rows. With 20 items, 9 per
	 * page and 3 columns, 2 items remain, so (9 - 2) / 3 = 2 rows of button height plus vertical
	 * spacing are removed. On other pages, a box left shrunk from the last page is restored to
	 * full height.
	 */
	private void updatePageSize(){
		int lastPageItems = mMenuBase.getNumberOfItems() % mGridMaxItemsPerPage;
		if (mCurrentPage == mToTalPages && lastPageItems > 0) {
			int removeNumOfRows = (mGridMaxItemsPerPage - lastPageItems) / mNumOfColumns;
			int gridLayoutHeight = mGridLayoutHeight - (mGridButtonData.mGridButtonHeight + mGridButtonData.mGridButtonVerticalSpacing) * removeNumOfRows;
			mGridViewLayout.setLayoutParams(new LayoutParams(mGridLayoutWidth, gridLayoutHeight));
		} else if (mGridViewLayout.getHeight() < mGridLayoutHeight) {
			mGridViewLayout.setLayoutParams(new LayoutParams(mGridLayoutWidth, mGridLayoutHeight));
		}
		setScrollBarText();
	}

	/**
	 * getCount exposes every menu item, so the grid holds all pages at once and paging works
	 * through setSelection rather than a per-page count.
	 */
	private class GridViewAdapter extends BaseAdapter implements
			View.OnTouchListener {
		public GridViewAdapter() {
		}

		@Override
		public int getCount() {
			return mMenuBase.getNumberOfItems();
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return mMenuBase.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new button is built on each call and convertView is never reused, so every view
			// reflects the current mFocusID, sound and text-size settings.
			TwImageButton item = new TwImageButton(mParentContext, mImageButtonX, mImageButtonY);
			// The text area starts at the line offsets and fills the rest of the button's width
			// and height.
			if (mImageText == 1)
				item.addTextLayout(mGridButtonData.mGridButtonLineX, mGridButtonData.mGridButtonLineY, 
						Gravity.LEFT | Gravity.CENTER_VERTICAL, mGridButtonData.mGridButtonTextSize, 
						mGridButtonData.mGridButtonWidth - mGridButtonData.mGridButtonLineX, 
						mGridButtonData.mGridButtonHeight - mGridButtonData.mGridButtonLineY);
			AbsListView.LayoutParams buttonLayoutParams = new AbsListView.LayoutParams(mGridButtonData.mGridButtonWidth, mGridButtonData.mGridButtonHeight);
			item.setLayoutParams(buttonLayoutParams);
			item.setBackgroundResources(mGridButtonData.mGridButtonBackgroundNormal, mGridButtonData.mGridButtonBackgroundFocus, mGridButtonData.mGridButtonBackgroundNormal);
			item.setOnClickListener(mGridButtonListener);

			MenuResourceBundle bundle = mMenuBase.getItem(position);
			// Bundle fields 0 to 2 are the button images, 3 its text string and 4 its integer tag,
			// which click handling and findPosFromTag compare.
			item.setImageResources(bundle.getResourceID(0), bundle.getResourceID(1), bundle.getResourceID(2));
			item.refreshButtonImage();	// for disabled image.
			
			if (mImageText == 1)
				item.setText(getResources().getString(bundle.getResourceID(3)));
			item.setTag(Integer.valueOf(bundle.getResourceID(4)));
			item.setOnTouchListener(this);
			
			if (mFocusID == bundle.getResourceID(4))
				item.setPressed();

			if (!mClickSound)
				item.SetClickSoundDisabled();
			
			if (mTextSizeSmall)
				item.mButtonText.setTextScaleX(0.8f);

			return item;
		}

		/**
		 * ACTION_DOWN highlights the touched item, and ACTION_CANCEL returns the highlight to the
		 * confirmed mSelectID. Returning false lets the button still handle the touch and its
		 * click.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			removeView(v);
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				changeSelectedItem(((Integer) ((TwImageButton) v).getTag())
						.intValue());
				break;
			case MotionEvent.ACTION_CANCEL:
				changeSelectedItem(mSelectID);
				break;
			}
			return false;
		}
	}

	/**
	 * Consumes every touch on the description panel, so none reach views beneath it.
	 */
	private class TouchEventConsumer implements View.OnTouchListener {
		@Override
		public boolean onTouch(View arg0, MotionEvent arg1) {
			return true;	
		}
	}
}
