/*
 * Links plus and minus buttons to a slider. Each click moves the slider one step and then reports
 * the slider's resulting position to the listener. The position is read back after it is set, so
 * any limiting the slider applies is what the listener sees.
 */
package com.sec.android.app.camera;

import android.view.View;

import com.sec.android.app.camera.widget.TwImageButton;
import com.sec.android.app.camera.widget.TwSlider;

public class SliderController implements View.OnClickListener {
	interface OnSliderValueListener {
		void OnSliderValueChange(int value);
	}



	/**
	 * Either button may be null; a null button gets no click listener.
	 */
	private TwImageButton mPlusButton;
	private TwImageButton mMinusButton;
	private OnSliderValueListener mListener;
	TwSlider mSlider;

	public SliderController(TwImageButton plusButton, TwImageButton minusButton, TwSlider slider, OnSliderValueListener listener) {
		mPlusButton = plusButton;
		mMinusButton = minusButton;
		if (mPlusButton != null) {
			mPlusButton.setOnClickListener(this);
		}

		if (mMinusButton != null) {
			mMinusButton.setOnClickListener(this);
		}

		mListener = listener;
		mSlider = slider;
	}

	/**
	 * Notifies the listener with the value passed in, not a position read back from the slider.
	 */
	public void setCurrentSlider(int value) {
		mSlider.setSliderFocus(value);

		if (mListener != null) {
			mListener.OnSliderValueChange(value);
		}
	}

	public void doPlus() {
		int value = mSlider.getCurrentSliderPosition();
		// Moves focus one step up; setCurrentSlider then sets the same position again before
		// notifying.
		mSlider.setSliderFocus(value + 1);
		setCurrentSlider(mSlider.getCurrentSliderPosition());
	}

	public void doMinus() {
		int value = mSlider.getCurrentSliderPosition();
		mSlider.setSliderFocus(value - 1);
		setCurrentSlider(mSlider.getCurrentSliderPosition());
	}

	@Override
	public void onClick(View v) {
		// Compares by view id, so the buttons that are set must have different ids.
		if (mMinusButton != null && v.getId() == mMinusButton.getId()) {
			doMinus();
		} else if (v.getId() == mPlusButton.getId()) {
			doPlus();
		}
	}

}
