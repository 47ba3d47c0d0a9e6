/*
 * Wraps a TwImageButton in a RelativeLayout so that any touch on the whole layout acts as a press
 * of the inner button. Touches on the layout are routed through onTouch to the inner button, whose
 * clicks come back to onClick and are passed to the listener set from outside. The inner button is
 * added to the layout only when setButtonParams is called.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class TwLayoutButton extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {
	private TwImageButton mButton;
	private OnClickListener mOnClickListener = null;
	private int mButtonWidth = 0;
	private int mButtonHeight = 0;
	private int mButtonLeftMargin = 0;

	public TwLayoutButton(Context context) {
		super(context);
		init();
	}

	public TwLayoutButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TwLayoutButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOnClickListener(this);
		setOnTouchListener(this);

		mButton = new TwImageButton(getContext());
		mButton.setOnClickListener(this);
	}

	/**
	 * Only stores the listener and does not register it with the base View, so clicks on the
	 * layout itself reach this class only through onTouch.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener onClickListener) {
		mOnClickListener = onClickListener;
	}

	/**
	 * Must be called once to add the inner button; a second call would add the same view again.
	 * The images are set before refreshButtonImage so that the refresh uses them.
	 */
	public void setButtonParams(int buttonWidth, int buttonHeight, int leftMargin, int normalImage, int buttonTag, int pressedImage) {
		mButtonWidth = buttonWidth;
		mButtonHeight = buttonHeight;
		mButtonLeftMargin = leftMargin;

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mButtonWidth, mButtonHeight);
		// Centers the button vertically in the layout; its horizontal position comes only from
		// leftMargin.
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.leftMargin = mButtonLeftMargin;
		mButton.setTag(buttonTag);
		mButton.setPressedImage(pressedImage);
		mButton.setNormalImage(normalImage);
		addView(mButton, lp);
		mButton.refreshButtonImage();
	}

	@Override
	public void onClick(View view) {
		// The view passed on is the inner button, so its tag, set from buttonTag, identifies which
		// button was pressed.
		if (mOnClickListener != null) {
			mOnClickListener.onClick(view);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			mButton.performClick();
		}
		return true;
	}

	public void setDisabled(boolean disable) {
		mButton.setDisabled(disable);
	}
}
