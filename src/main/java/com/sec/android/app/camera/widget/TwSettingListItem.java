/*
 * Builds one row of a settings list: a title label followed by a boxed control whose kind comes
 * from the item's resource bundle. Button type 1 gives a TwImageButton with a text label laid over
 * it, and that label can be switched among the bundle's strings; any other type gives a
 * TwSelectButton. Sizes, margins and colors are read straight from the owning TwSettingList's
 * fields, so that list must be set up before rows are built. Clicks go to the caller's listener
 * with the item id as the view tag, and the row itself recolors the label while the image button
 * is held.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.app.camera.SettingsMenuResourceBundle;

import java.util.HashMap;
import java.util.Map;

public class TwSettingListItem extends RelativeLayout implements View.OnTouchListener{

	/**
	 * Maps a key passed to setButtonText to a string resource id; it is filled from the bundle
	 * only for type 1 rows and stays empty for other types.
	 */
	private Map<Integer, Integer> mButtonTextStringIds = new HashMap<Integer, Integer>();
	private int mButtonType;
	private int mHelpTextResourceId;
	private float mLargeFontSize;
	private TwSelectButton mRadioButton;
	private TwImageButton mNormalButton;
	private TextView mTitleTextView;
	private TextView mButtonText;
	private TwSettingList mSettingList;


	public TwSettingListItem(Context context, int id, 
			HashMap<Integer, SettingsMenuResourceBundle> menuResourceBundle, 
			OnClickListener listener, 
			TwSettingList list) {
		super(context);
		mSettingList = list;
		
		// mSettingList is assigned before init runs because init reads its layout and color
		// fields.
		init(context, id, menuResourceBundle, listener);
	}

	private void init(Context context, int id, 
			HashMap<Integer, SettingsMenuResourceBundle> menuResourceBundle, 
			OnClickListener listener){

		// Bundle slots used here: 0 is the title string, 1 the button type, 2 the help text. An id
		// missing from the map gives null here, and the next line then fails.
		SettingsMenuResourceBundle itemResource = menuResourceBundle.get(id);

		mButtonType = itemResource.getResourceID(1);
		mHelpTextResourceId = itemResource.getResourceID(2);

		mLargeFontSize = getContext().getResources().getDimension(2131099755);

		LayoutParams titleTextSp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.MATCH_PARENT);

		titleTextSp.leftMargin = mSettingList.mListItemTitleTextLeftMargin;
		titleTextSp.rightMargin = mSettingList.mListItemTitleTextRightMargin;
		titleTextSp.topMargin = 0;

		mTitleTextView = new TextView(mContext);
		mTitleTextView.setText(getResources().getString(itemResource.getResourceID(0)));
		mTitleTextView.setTextColor(mSettingList.mTitleTextColor );
		mTitleTextView.setGravity(Gravity.CENTER_VERTICAL);
		mTitleTextView.setTextSize(18.0F);
		addView(mTitleTextView, titleTextSp);

		// This container holds the button and, for type 1, its label; both children fill it, so
		// the label is drawn on top of the image button.
		RelativeLayout buttonPadding = new RelativeLayout(context);

		if(mButtonType == 1){

			LayoutParams buttonSp = new LayoutParams(
					mSettingList.mListItemNormalButtonWidth, 
					mSettingList.mListItemNormalButtonHeight);

			buttonSp.leftMargin = mSettingList.mListItemNormalButtonLeftMargin;
			buttonSp.topMargin = mSettingList.mListItemNormalButtonTopMargin;
			addView(buttonPadding, buttonSp);

			mNormalButton = new TwImageButton(
					mContext, 
					2130838010, 
					2130838011, 
					2130838009);
			LayoutParams normalButtonSp = new LayoutParams(
					LayoutParams.MATCH_PARENT, 
					LayoutParams.MATCH_PARENT);
			buttonPadding.addView(mNormalButton, normalButtonSp);


			mNormalButton.setOnClickListener(listener);
			// The tag carries the item id so that one shared listener can tell which row was
			// clicked.
			mNormalButton.setTag(id);
			// This row's touch listener only changes the label color.
			mNormalButton.setOnTouchListener(this);

			mButtonText = new TextView(mContext);
			mButtonText.setGravity(Gravity.CENTER);
			mButtonText.setTextSize(18.0F);
			mButtonText.setTextColor(mSettingList.mButtonTextColor);
			itemResource.getStringResources(mButtonTextStringIds);
			LayoutParams itemRadioButtonTextsp = new LayoutParams(
					LayoutParams.MATCH_PARENT, 
					LayoutParams.MATCH_PARENT);
			buttonPadding.addView(mButtonText, itemRadioButtonTextsp);

		}else{

			LayoutParams buttonSp = new LayoutParams(
					mSettingList.mListItemRadioButtonWidth, 
					mSettingList.mListItemRadioButtonHeight);

			buttonSp.leftMargin = mSettingList.mListItemRadioButtonLeftMargin;
			buttonSp.topMargin = mSettingList.mListItemRadioButtonTopMargin;
			addView(buttonPadding, buttonSp);

			mRadioButton = new TwSelectButton(
					mContext, 
					2130837608,
					2130837607, 
					2130837606);

			LayoutParams radioBtnSp = new LayoutParams(
					LayoutParams.MATCH_PARENT, 
					LayoutParams.MATCH_PARENT);
			buttonPadding.addView(mRadioButton, radioBtnSp);
			mRadioButton.setOnClickListener(listener);

			mRadioButton.setTag(id);
		}

	}


	/**
	 * Returns without change for rows that have no label (any type other than 1) or when the key
	 * has no entry. For example, with a map of {3 → a string id}, setButtonText(3) shows that
	 * string and setButtonText(4) leaves the text as it was.
	 */
	public void setButtonText(int resourceId){
		if(mButtonText == null || mButtonTextStringIds.get(resourceId) == null)
			return;
		mButtonText.setText(mButtonTextStringIds.get(resourceId));
	}

	public void setRadioButtonState(boolean isSelected){
		mRadioButton.setSelected(isSelected);
	}

	public String getHelpString() {
		return getResources().getString(mHelpTextResourceId);
	}

	/**
	 * Returns whichever button init created; a TwSelectButton is handed back through the
	 * TwImageButton type.
	 */
	public TwImageButton getButton() {
		return mNormalButton != null ? mNormalButton : mRadioButton;
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Down switches the label to the highlight color, and up or cancel restores the normal
		// color; other actions such as move leave the color unchanged.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN :
			mButtonText.setTextColor(mSettingList.mButtonTextHighlightColor);

			break;

		case MotionEvent.ACTION_CANCEL :
		case MotionEvent.ACTION_UP :
			mButtonText.setTextColor(mSettingList.mButtonTextColor);
			break;
		}
		return true;
	}

}
