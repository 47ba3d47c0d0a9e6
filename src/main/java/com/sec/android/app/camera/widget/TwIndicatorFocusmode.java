/*
 * Indicator that shows one of two focus-mode icons. The images are registered under keys 1 and 2,
 * not 0 and 1, so setFocusmode takes the mode value directly and does nothing for any value
 * without an image.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.sec.android.app.camera.R;

public class TwIndicatorFocusmode extends TwGroupImageView {
	public TwIndicatorFocusmode(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public TwIndicatorFocusmode(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	protected void init(AttributeSet attrs) {
		TypedArray typedArray = getContext().obtainStyledAttributes(
				attrs,
				R.styleable.TwIndicatorFocusmode);
		// Attribute index 0 maps to key 1 and index 1 to key 2; each falls back to a built-in
		// drawable if the layout omits it.
		addImageId(1, typedArray.getResourceId(0, 2130837866));
		addImageId(2, typedArray.getResourceId(1, 2130837850));
		typedArray.recycle();
	}

	public void setFocusmode(int focusmode) {
		// Key 0 has no image, so only 1 and 2 are accepted.
		if (focusmode < 1 || focusmode > 2) {
			return;
		}
		replaceBackground(focusmode);
	}
}
