/*
 * Shows a single digit as an image. Each constructor registers ten drawables under keys 0 through
 * 9, taken from the TwIndicatorRemainCount attribute at the same index or else the matching
 * mark_ico default, and setNumber swaps the shown background by digit key.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.sec.android.app.camera.R;

public class TwImageNumber extends TwGroupImageView {

	public TwImageNumber(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	
	/**
	 * The attribute index and the image key match, so attribute 3 feeds digit 3.
	 */
	private void init(AttributeSet attrs) {
		TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.TwIndicatorRemainCount);
		
		addImageId(0, attr.getResourceId(0,R.drawable.mark_ico_0));
		addImageId(1, attr.getResourceId(1,R.drawable.mark_ico_1));
		addImageId(2, attr.getResourceId(2,R.drawable.mark_ico_2));
		addImageId(3, attr.getResourceId(3,R.drawable.mark_ico_3));
		addImageId(4, attr.getResourceId(4,R.drawable.mark_ico_4));
		addImageId(5, attr.getResourceId(5,R.drawable.mark_ico_5));
		addImageId(6, attr.getResourceId(6,R.drawable.mark_ico_6));
		addImageId(7, attr.getResourceId(7,R.drawable.mark_ico_7));
		addImageId(8, attr.getResourceId(8,R.drawable.mark_ico_8));
		addImageId(9, attr.getResourceId(9,R.drawable.mark_ico_9));
		
		attr.recycle();
	}
	

	public TwImageNumber(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	
	/**
	 * Values outside 0 to 9 are ignored and the current image stays, so 12 changes nothing.
	 */
	public void setNumber(int num) {
		if (num < 0 || num > 9)
			return;
		
		replaceBackground(num);
	}
}
