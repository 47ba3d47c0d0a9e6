/*
 * Indicator that shows one of two anti-shake icons. The constructor maps keys 0 and 1 to drawables
 * taken from styled attributes, with built-in fallbacks, and setAntiShake switches the displayed
 * image.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.sec.android.app.camera.R;

public class TwIndicatorAntiShake extends TwGroupImageView {
	public TwIndicatorAntiShake(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public TwIndicatorAntiShake(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	protected void init(AttributeSet attrs) {
		TypedArray typedArray = getContext().obtainStyledAttributes(
				attrs,
				R.styleable.TwIndicatorAntiShake);
		// getResourceId returns the fallback id when the layout does not set the attribute at that
		// index.
		addImageId(0, typedArray.getResourceId(0, 2130837840));
		addImageId(1, typedArray.getResourceId(1, 2130837838));
		// The TypedArray is recycled only after every id has been read.
		typedArray.recycle();
	}

	public void setAntiShake(int antishake) {
		// Values outside 0..1 leave the current image unchanged, because no image is registered
		// for them.
		if (antishake < 0 || antishake > 1) {
			return;
		}
		replaceBackground(antishake);
	}
}
