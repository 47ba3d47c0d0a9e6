/*
 * Draws a countdown as HH:MM:SS using six image digits and two separator images placed side by
 * side in a RelativeLayout. init creates and positions the views once, setRemainTime splits a
 * seconds count into two-digit hour, minute and second groups, and setVisibilityTime hides whole
 * groups without moving the others.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class TwIndicatorRemainingTime extends RelativeLayout {

	/**
	 * The same dimension resource is also used as each slot's width in addMyView, so the slots sit
	 * edge to edge.
	 */
	private final int DIGITS_SPACING = getResources().getDimensionPixelSize(2131099648);
	private final int SECONDS_IN_A_MINUTE = 60;
	private final int SECONDS_IN_AN_HOUR = SECONDS_IN_A_MINUTE * 60;
	private final int SECONDS_IN_A_DAY = 24 * SECONDS_IN_AN_HOUR;
	/**
	 * 86399 seconds, which displays as 23:59:59, the largest value that fits in two hour digits.
	 */
	private final int MAX_RECORDING_TIME = SECONDS_IN_A_DAY - 1;
	private TwImageNumber mSecondsUnit;
	private TwImageNumber mSecondsTen;
	private TwImageNumber mMinutesUnit;
	private TwImageNumber mMinutesTen;
	private TwImageNumber mHoursUnit;
	private TwImageNumber mHoursTen;
	private ImageView mSeperatorHoursMinutes;
	private ImageView mSeperatorMinutesSeconds;

	/**
	 * Left margins for the eight slots in display order: hours ten, hours unit, separator, minutes
	 * ten, minutes unit, separator, seconds ten, seconds unit.
	 */
	private int[] mDigitsPosition= new int[8];
	private List<TwImageNumber> mNumberList = new ArrayList<TwImageNumber>();

	public TwIndicatorRemainingTime(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {

		for (int i = 0; i < mDigitsPosition.length; i++) {
			// Slot i starts at spacing*(i+1), so the first slot is offset by one spacing; with a
			// spacing of 20 px the margins are 20, 40, ... 160.
			mDigitsPosition[i] = DIGITS_SPACING * (i + 1);
		}

		mSecondsUnit = new TwImageNumber(context, attrs);
		mSecondsTen = new TwImageNumber(context, attrs);
		mMinutesUnit = new TwImageNumber(context, attrs);
		mMinutesTen = new TwImageNumber(context, attrs);
		mHoursUnit = new TwImageNumber(context, attrs);
		mHoursTen = new TwImageNumber(context, attrs);

		mSeperatorHoursMinutes = new ImageView(context);
		mSeperatorHoursMinutes.setBackgroundResource(2130837837);
		mSeperatorMinutesSeconds = new ImageView(context);
		mSeperatorMinutesSeconds.setBackgroundResource(2130837837);

		addMyView(mHoursTen, mDigitsPosition[0]);
		addMyView(mHoursUnit, mDigitsPosition[1]);
		addMyView(mSeperatorHoursMinutes, mDigitsPosition[2]);
		addMyView(mMinutesTen, mDigitsPosition[3]);
		addMyView(mMinutesUnit, mDigitsPosition[4]);
		addMyView(mSeperatorMinutesSeconds, mDigitsPosition[5]);
		addMyView(mSecondsTen, mDigitsPosition[6]);
		addMyView(mSecondsUnit, mDigitsPosition[7]);

		// Held from least to most significant digit.
		mNumberList.add(mSecondsUnit);
		mNumberList.add(mSecondsTen);
		mNumberList.add(mMinutesUnit);
		mNumberList.add(mMinutesTen);
		mNumberList.add(mHoursUnit);
		mNumberList.add(mHoursTen);
	}

	private void addMyView(View myView, int leftmargin) {
		// Every child, separators included, gets the same digit-sized box.
		RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(2131099648),
				getResources().getDimensionPixelSize(2131099649));
		relativeParam.leftMargin = leftmargin;
		this.addView(myView, relativeParam);
	}

	public void setRemainTime(int remainingTimeInSeconds) {
		int seconds = 0;
		int minutes = 0;
		int hours = 0;

		// Only the upper bound is clamped; a longer time shows 23:59:59.
		if (remainingTimeInSeconds > MAX_RECORDING_TIME) {
			remainingTimeInSeconds = MAX_RECORDING_TIME;
		}

		seconds = remainingTimeInSeconds % SECONDS_IN_A_MINUTE;
		hours = remainingTimeInSeconds / SECONDS_IN_AN_HOUR;
		// Subtracting the whole hours leaves the minutes within the hour; for 3725 seconds this
		// gives seconds 5, hours 1 and minutes 62 - 60 = 2, shown as 01:02:05.
		minutes = (remainingTimeInSeconds / SECONDS_IN_A_MINUTE) - (SECONDS_IN_A_MINUTE * hours);

		setImageSource(hours, mHoursTen, mHoursUnit);
		setImageSource(minutes, mMinutesTen, mMinutesUnit);
		setImageSource(seconds, mSecondsTen, mSecondsUnit);
	}

	private void setImageSource(int inputSource, TwImageNumber tenDigit, TwImageNumber unitDigit) {
		// Splits a two-digit value, for example 47 into ten 4 and unit 7; because of the clamp,
		// hours never exceed 23 and minutes and seconds never exceed 59.
		int unit = inputSource % 10;
		int ten = inputSource / 10;

		tenDigit.setNumber(ten);
		unitDigit.setNumber(unit);
	}

	/**
	 * INVISIBLE rather than GONE keeps each slot's space, so the positions set in init stay valid
	 * for the visible digits.
	 */
	public void setVisibilityTime(boolean supportHours, boolean supportMin, boolean supportSec) {

		if (supportHours == true) {
			mHoursTen.setVisibility(View.VISIBLE);
			mHoursUnit.setVisibility(View.VISIBLE);
			// The hours-to-minutes separator follows the hours flag.
			mSeperatorHoursMinutes.setVisibility(View.VISIBLE);
		} else {
			mHoursTen.setVisibility(View.INVISIBLE);
			mHoursUnit.setVisibility(View.INVISIBLE);
			mSeperatorHoursMinutes.setVisibility(View.INVISIBLE);
		}

		if (supportMin == true) {
			mMinutesTen.setVisibility(View.VISIBLE);
			mMinutesUnit.setVisibility(View.VISIBLE);
			// The minutes-to-seconds separator follows the minutes flag, so hiding minutes also
			// hides the colon before the seconds.
			mSeperatorMinutesSeconds.setVisibility(View.VISIBLE);
		} else {
			mMinutesTen.setVisibility(View.INVISIBLE);
			mMinutesUnit.setVisibility(View.INVISIBLE);
			mSeperatorMinutesSeconds.setVisibility(View.INVISIBLE);
		}

		if (supportSec == true) {
			mSecondsTen.setVisibility(View.VISIBLE);
			mSecondsUnit.setVisibility(View.VISIBLE);
		} else {
			mSecondsTen.setVisibility(View.INVISIBLE);
			mSecondsUnit.setVisibility(View.INVISIBLE);
		}
	}
}
