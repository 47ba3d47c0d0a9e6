/*
 * Keeps one popup label per side-menu id, each created on first request and added to this layout.
 * A filled label is a row of a left cap image, centered white text and a right cap image, with the
 * cap images and row height taken from the view's XML attributes. Filled and empty rows share one
 * cache map, so the first call for an id decides which kind that id keeps, and later calls return
 * the cached row. initResources must be called before addPopupText, which reads the label text
 * from the stored bundles.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.SideMenuResourceBundle;

import java.util.HashMap;

public class TwSideMenuPopupTextLayout extends LinearLayout {
	/**
	 * Package-visible map of bundles by menu id, set by initResources.
	 */
	HashMap<Integer, SideMenuResourceBundle> mResourceData;

	private int mLeftImageBackground = 0;
	private int mRightImageBackground = 0;
	private int mLayoutHeight = 0;

	private HashMap<Integer, LinearLayout> mPopupTexts = new HashMap<Integer, LinearLayout>();

	public TwSideMenuPopupTextLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	/**
	 * Attributes 0 and 1 are the left and right cap images (0 if absent), and attribute 2 is the
	 * row height in pixels, truncated to an int.
	 */
	private void init(AttributeSet attrs) {
		TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.TwSideMenuPopupTextLayout);
		mLeftImageBackground = attr.getResourceId(0, 0);
		mRightImageBackground = attr.getResourceId(1, 0);
		mLayoutHeight = (int) attr.getDimension(2, 0f);
		attr.recycle();
	}

	public void initResources(HashMap<Integer, SideMenuResourceBundle> resourceData) {
		mResourceData = resourceData;
	}

	public LinearLayout addPopupText(int menuid) {
		if (mPopupTexts.get(menuid) == null) {
			LinearLayout popupTextLayout = new LinearLayout(getContext());
			popupTextLayout.setGravity(Gravity.CENTER_VERTICAL);
			LayoutParams popupTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, mLayoutHeight);

			ImageView left = new ImageView(getContext());
			LayoutParams leftLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			left.setImageResource(mLeftImageBackground);
			popupTextLayout.addView(left, leftLP);

			TextView text = new TextView(getContext());
			LayoutParams textLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			text.setBackgroundResource(2130837749);
			text.setGravity(Gravity.CENTER);
			// Bundle slot 3 is used as the string resource id for the label.
			text.setText(mResourceData.get(Integer.valueOf(menuid)).getResourceId(3));
			text.setTextColor(Color.WHITE);
			popupTextLayout.addView(text, textLP);

			ImageView right = new ImageView(getContext());
			LayoutParams rightLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			right.setImageResource(mRightImageBackground);
			popupTextLayout.addView(right, rightLP);

			// Rows are appended in the order they are first requested, so the call order sets
			// their order in this layout.
			addView(popupTextLayout, popupTextParams);
			mPopupTexts.put(menuid, popupTextLayout);
		}

		return mPopupTexts.get(menuid);
	}

	/**
	 * Adds a placeholder row with no images or text that takes the height of buttonScale rows; for
	 * example, a row height of 40 px with a buttonScale of 2 gives 80 px.
	 */
	public LinearLayout addEmptyPopupText(int menuid, int buttonScale) {
		if (mPopupTexts.get(menuid) == null) {
			LinearLayout popupTextLayout = new LinearLayout(getContext());
			popupTextLayout.setGravity(Gravity.CENTER_VERTICAL);
			LayoutParams popupTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, mLayoutHeight * buttonScale);

			// Gets the same three children as a filled row, left blank, so it lines up with the
			// filled rows.
			ImageView left = new ImageView(getContext());
			LayoutParams leftLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			popupTextLayout.addView(left, leftLP);

			TextView text = new TextView(getContext());
			LayoutParams textLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			popupTextLayout.addView(text, textLP);

			ImageView right = new ImageView(getContext());
			LayoutParams rightLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			popupTextLayout.addView(right, rightLP);

			addView(popupTextLayout, popupTextParams);
			mPopupTexts.put(menuid, popupTextLayout);
		}

		return mPopupTexts.get(menuid);
	}
}
