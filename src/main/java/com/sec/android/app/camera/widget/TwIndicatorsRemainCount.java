/*
 * Shows a count, such as remaining pictures, as up to five image digits drawn right to left. The
 * constructor places the digit views once, and setRemainCount clamps the value, fills digits from
 * the units position and hides the unused leading ones.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

public class TwIndicatorsRemainCount extends RelativeLayout {
	private final int DIGIT_WIDTH = getResources().getDimensionPixelSize(2131099648);
	private final int DIGIT_HEIGHT = getResources().getDimensionPixelSize(2131099649);
	private final int MAX_DIGIT_NO = 5;
	/**
	 * Index 0 is the units digit; higher indexes are more significant.
	 */
	private TwImageNumber[] mDigit;// remaining picture count digit
	
	
	public TwIndicatorsRemainCount(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mDigit = new TwImageNumber[MAX_DIGIT_NO];
		
		for (int i = 0; i < mDigit.length; i++) {
			mDigit[i] = new TwImageNumber(context,attrs);

			RelativeLayout.LayoutParams relativeParam1 = new RelativeLayout.LayoutParams(DIGIT_WIDTH,DIGIT_HEIGHT);
			// Digit i sits at (4 - i) widths, so index 0 is rightmost and index 4 leftmost.
			relativeParam1.leftMargin = (MAX_DIGIT_NO - i-1) *  DIGIT_WIDTH;
			addView(mDigit[i],relativeParam1);
		}

	}

	public void setRemainCount(int num) {
		Log.e("TwIndicatorsRemainCount", "setRemainCount" + num);

		int digit = 0;
		int digitPosition = 0;

		if(num < 0) {
			num = 0;
		}
		// Values of 100000 or more are shown as 99999, the most five digits can hold; negative
		// values are shown as 0.
		if (num >= Math.pow(10, MAX_DIGIT_NO)) {
			num = (int) Math.pow(10, MAX_DIGIT_NO) - 1;
		}
		// Zero needs a special case, because the loop below writes nothing for 0 and would
		// otherwise leave every digit hidden.
		if (num == 0) {
			mDigit[0].setNumber(num);
			mDigit[0].setVisibility(View.VISIBLE);
			digitPosition++;
		}
		if (num > 0) {
			// Takes digits from least significant upward; for 305 it sets index 0 to 5, index 1 to
			// 0 and index 2 to 3, and leaves digitPosition at 3.
			while (num > 0) {
				digit = num % 10;
				mDigit[digitPosition].setNumber(digit);
				mDigit[digitPosition++].setVisibility(View.VISIBLE);
				num = num/10;
			}
		}
		// Hides every position above the highest digit written, so the number shows no leading
		// zeros.
		while (digitPosition < MAX_DIGIT_NO) {
			mDigit[digitPosition++].setVisibility(View.INVISIBLE);
		}
	}

}
