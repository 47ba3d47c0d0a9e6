/*
 * A radio-style select button: touch can turn it on but never off, and its click listener fires
 * only on the off-to-on change. Turning a button back off, for example when another one in its
 * group is chosen, needs an explicit setSelected(false) call. Other touch actions are passed to
 * TwGLSelectButton.
 */
package com.sec.android.glview;

import android.content.Context;
import android.media.AudioManager;
import android.view.MotionEvent;

public class TwGLRadioButton extends TwGLSelectButton {

	/**
	 * Caller-assigned identifier, 0 until setRadioButtonId is called; nothing in this class reads
	 * it.
	 */
	private int mRadioButtonId = 0;

	public TwGLRadioButton(TwGLContext glContext, float x, float y, int bgImageOffID, int bgImageOnID) {
		super(glContext, x, y, bgImageOffID, bgImageOnID);
	}

	public TwGLRadioButton(TwGLContext glContext, float x, float y, int bgImageOffID, int bgImageOnID, int bgImageHighlightSID) {
		super(glContext, x, y, bgImageOffID, bgImageOnID, bgImageHighlightSID);
	}

	public TwGLRadioButton(TwGLContext glContext, int bgImageOffID, int bgImageOnID) {
		super(glContext, bgImageOffID, bgImageOnID);
	}

	public void setRadioButtonId(int id) {
		mRadioButtonId = id;
	}

	public int getRadioButtonId() {
		return mRadioButtonId;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN : {
			}
			break;
			case MotionEvent.ACTION_UP : {
				// A release on an already selected button does nothing, so a repeated tap neither
				// toggles nor notifies.
				if (!mSelected) {
					setSelected(true);
					if (mOnClickListener != null) {
						// Unlike the parent class, the click sound here does not check mMute; it
						// plays only when a listener is set.
						AudioManager am = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
						am.playSoundEffect(AudioManager.FX_KEY_CLICK);
						mOnClickListener.onClick(this);
					}
				}
			}
			break;
			default :
				result = super.onTouchEvent(event);
				break;
		}
		return result;
	}

}
