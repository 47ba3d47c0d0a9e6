/*
 * Lets the user tune contrast, saturation and sharpness with three seek bars. Each bar's progress
 * runs from 0 to 4 and is shown as a label from -2 to +2. Each slider move goes straight to the
 * activity's preview and is kept in a temp field. onShow loads the saved camera or camcorder
 * values into the plain fields. Hiding the menu or pressing back pushes the saved values to the
 * preview again wherever a temp value differs. A long press repeats clicks every 100 ms through a
 * handler until the touch ends or the menu hides.
 */
package com.sec.android.app.camera;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class AdjustMenu extends MenuBase implements View.OnLongClickListener, View.OnTouchListener{

	private SeekBar mContrastSeekBar = null;
	private SeekBar mSaturationSeekBar = null;
	private SeekBar mSharpnessSeekBar = null;
	private TextView mContrastTextview = null;
	private TextView mSaturationTextview = null;
	private TextView mSharpnessTextview = null;
	private LinearLayout popTextLayout = null;
	private View mSelectedView  = null;
	/**
	 * True between onLongClick and the ACTION_UP or ACTION_CANCEL that ends the press; while it is
	 * set, onTouch issues no clicks of its own.
	 */
	private boolean mLongtouch = false;
	
	/**
	 * Values loaded from settings by setSavedAdjust, in seek bar units 0 to 4; onHide and the back
	 * key restore the preview to these.
	 */
	private int mContrastValue;
	private int mSaturationValue;
	private int mSharpnessValue;
	
	/**
	 * Last progress each slider reported, 0 to 4; a value that differs from its saved counterpart
	 * means the preview shows an unsaved change.
	 */
	private int mTempContrastValue;
	private int	mTempSaturationValue;
	private int	mTempSharpnessValue;
	
	private final Handler mHandler = new LongTouchEventHandler();

	/**
	 * Out-of-range progress returns before any state changes. Example: progress 3 stores 3 and
	 * labels the thumb +1 (3 - 2), but passes the raw 3, not +1, to the preview.
	 */
	SeekBar.OnSeekBarChangeListener mContrastSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
			if(progress < 0 || progress > 4)
				return;
			
			mTempContrastValue = progress;
			updateProgressTextLayout(mContrastSeekBar, mContrastTextview, mTempContrastValue -2);
			updatePopupText(mContrastSeekBar, mTempContrastValue -2);

			mActivityContext.changeContrastPreview(progress);
		}

		// While dragging, the static label under the bar is hidden and the shared popup layout is
		// shown instead; onStopTrackingTouch swaps them back.
		public void onStartTrackingTouch(SeekBar seekBar) {
			mContrastTextview.setVisibility(View.INVISIBLE);
			updatePopupText(mContrastSeekBar, mTempContrastValue -2);
			
			popTextLayout.setVisibility(View.VISIBLE);
		}

		public void onStopTrackingTouch(SeekBar seekBar) {
			mContrastTextview.setVisibility(View.VISIBLE);
			popTextLayout.setVisibility(View.INVISIBLE);
		}
	};

	/**
	 * Same flow as the contrast listener, applied to saturation.
	 */
	SeekBar.OnSeekBarChangeListener mSaturationSeekBarListener =  new SeekBar.OnSeekBarChangeListener() {
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
			if(progress < 0 || progress > 4)
				return;
			
			mTempSaturationValue = progress;
			updateProgressTextLayout(mSaturationSeekBar, mSaturationTextview, mTempSaturationValue -2);
			updatePopupText(mSaturationSeekBar, mTempSaturationValue -2);

			mActivityContext.changeSaturationPreview(progress);
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
			mSaturationTextview.setVisibility(View.INVISIBLE);
			updatePopupText(mSaturationSeekBar, mTempSaturationValue -2);
			popTextLayout.setVisibility(View.VISIBLE);
		}

		public void onStopTrackingTouch(SeekBar seekBar) {
			mSaturationTextview.setVisibility(View.VISIBLE);
			popTextLayout.setVisibility(View.INVISIBLE);
			
		}
	};

	/**
	 * Same flow as the contrast listener, applied to sharpness.
	 */
	SeekBar.OnSeekBarChangeListener mSharpnessSeekBarListener =  new SeekBar.OnSeekBarChangeListener() {
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
			if(progress < 0 || progress > 4)
				return;
			
			mTempSharpnessValue = progress;
			updateProgressTextLayout(mSharpnessSeekBar,mSharpnessTextview, mTempSharpnessValue -2);
			updatePopupText(mSharpnessSeekBar, mTempSharpnessValue -2);
			
			mActivityContext.changeSharpnessPreview(progress);
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
			mSharpnessTextview.setVisibility(View.INVISIBLE);
			updatePopupText(mSharpnessSeekBar, mTempSharpnessValue -2);
			popTextLayout.setVisibility(View.VISIBLE);
		}

		public void onStopTrackingTouch(SeekBar seekBar) {
			mSharpnessTextview.setVisibility(View.VISIBLE);
			popTextLayout.setVisibility(View.INVISIBLE);
		}
	};

	/**
	 * Message 1 posts itself again every 100 ms, so a held button keeps clicking until onTouch
	 * removes it on ACTION_UP or ACTION_CANCEL, or the menu is hidden.
	 */
	private class LongTouchEventHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				// Uses the view stored by onLongClick, since the message carries none.
				onClick(mSelectedView); 
				mHandler.sendEmptyMessageDelayed(1, 100);
				break;
			}

		}
	};

	/**
	 * Starts the repeat after 100 ms and returns true so the long click is consumed; from then on
	 * onTouch only watches for the end of the press.
	 */
	public boolean onLongClick(View view) {
		setLongTouch(true);
		mSelectedView = view;
		mHandler.sendEmptyMessageDelayed(1, 100);
		return true;
	}

	public void setLongTouch(boolean longTouch){
		mLongtouch = longTouch;
	}
	
	/**
	 * Returns false in every case so the view still handles the event itself, which lets a held
	 * press reach onLongClick. A short press clicks once on ACTION_DOWN and plays a click sound.
	 * After a long press, releasing or cancelling clears the flag and drops pending repeats.
	 */
	public boolean onTouch(View view, MotionEvent event) {
		if(!mLongtouch){
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				onClick(view);         
				view.playSoundEffect(SoundEffectConstants.CLICK);
			}

		}else{
			if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
				setLongTouch(false);
				mHandler.removeMessages(1);
			}

		}
		return false;
	}

	public AdjustMenu(AbstractCameraActivity camera, int row, int column,
			ViewGroup parent, MenuResourceDepot res, int hotkey) {
		super(camera, row, column, parent, res, hotkey);
		init();
	}

	private void init(){
	}

	public void onClick(View view) {
		super.onClick(view);
	}

	/**
	 * Moves the value label along the bar by splitting its layout width into getMax()+1 equal
	 * steps. Example: width 300 and max 4 give 300/5 = 60 per step. So arrayindex 0 (progress 2)
	 * puts the label 120 px right of the bar's left margin, at the bar's top margin, with text 0.
	 * The division is integer and runs before the multiply.
	 */
	private void updateProgressTextLayout(SeekBar seekbar, TextView textview, int arrayindex)
	{
		RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams)seekbar.getLayoutParams());
		int seekbarlength = params.width;
		int max = seekbar.getMax() + 1;

		int x = params.leftMargin + seekbarlength/max*(arrayindex + 2);
		int y = params.topMargin;

		RelativeLayout.LayoutParams paramstext = (RelativeLayout.LayoutParams)textview.getLayoutParams();
		paramstext.setMargins(x, y, 0, 0);
		textview.setLayoutParams(paramstext);
		textview.setText(Integer.toString(arrayindex));
	}
	
	private void updatePopupText(SeekBar seekbar, int arrayindex)
	{
	}

	/**
	 * Loads the saved values before the base show, so the bars and labels are set when the menu
	 * appears.
	 */
	protected void onShow() {
		setSavedAdjust();
		super.onShow();
	}

	/**
	 * Reverts any preview value that does not match the saved one. It then stops the long-press
	 * repeat and clears the flag, so no click fires after the menu is gone.
	 */
	protected void onHide() {
		if(mContrastValue != mTempContrastValue)
			mActivityContext.changeContrastPreview(mContrastValue);
		if(mSaturationValue != mTempSaturationValue)
			mActivityContext.changeSaturationPreview(mSaturationValue);
		if(mSharpnessValue != mTempSharpnessValue)
			mActivityContext.changeSharpnessPreview(mSharpnessValue);
		mHandler.removeMessages(1);
		setLongTouch(false);
		super.onHide();
	}
	
	/**
	 * Reads the saved values for the current mode, moves each bar to its value and places each
	 * label at value - 2.
	 */
	protected void setSavedAdjust(){
		// Mode 0 is camera, otherwise camcorder
		if(mActivityContext.getCameraSettings().getMode() == 0) {
			mContrastValue = mActivityContext.getCameraSettings().getCameraContrast();
			mSaturationValue = mActivityContext.getCameraSettings().getCameraSaturation();
			mSharpnessValue = mActivityContext.getCameraSettings().getCameraSharpness();
		} else {
			mContrastValue = mActivityContext.getCameraSettings().getCamcorderContrast();
			mSaturationValue = mActivityContext.getCameraSettings().getCamcorderSaturation();
			mSharpnessValue= mActivityContext.getCameraSettings().getCamcorderSharpness();
		}
		setSeekBarValue(mContrastSeekBar, mContrastValue);
		
		//		mSaturation
		setSeekBarValue(mSaturationSeekBar, mSaturationValue);

		//		mSharpness
		setSeekBarValue(mSharpnessSeekBar, mSharpnessValue);

		updateProgressTextLayout(mContrastSeekBar, mContrastTextview, mContrastValue -2);
		updateProgressTextLayout(mSaturationSeekBar, mSaturationTextview, mSaturationValue -2);
		updateProgressTextLayout(mSharpnessSeekBar,mSharpnessTextview, mSharpnessValue -2);
	}

	private void setSeekBarValue(SeekBar seekBar, int cameraValue){
		seekBar.setProgress(cameraValue);
	}

	/**
	 * Any ACTION_UP reaching the activity closes the menu through processBack; returning true
	 * consumes every event, including the down and moves before it.
	 */
	@Override
	public boolean onActivityTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			mActivityContext.processBack();
		}
		return true;
	}

	/**
	 * Volume, camera, center and enter keys are swallowed. Back restores the saved preview values
	 * but returns false, leaving the key unconsumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean consume = false;

		switch(keyCode){
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			consume = true;
			break;
		case KeyEvent.KEYCODE_CAMERA:
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			consume = true;
			break;
		case KeyEvent.KEYCODE_BACK:
			if(mContrastValue != mTempContrastValue)
				mActivityContext.changeContrastPreview(mContrastValue);
			if(mSaturationValue != mTempSaturationValue)
				mActivityContext.changeSaturationPreview(mSaturationValue);
			if(mSharpnessValue != mTempSharpnessValue)
				mActivityContext.changeSharpnessPreview(mSharpnessValue);
			break;
		}
		return consume;
	}

	/**
	 * Consumes the key-up of the same keys onKeyDown swallows; back stays unconsumed here as well.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event){
		boolean consume = false;
		switch(keyCode){
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			consume = true;
			break;
		case KeyEvent.KEYCODE_CAMERA:
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			consume = true;
			break;
		}
		return consume;
	}

	
	
}
