/*
 * A button with a persistent selected state that each release toggles. A release plays the click
 * sound unless muted, speaks the title through the screen reader when one is active, and notifies
 * the listener. Sound and speech happen only when a listener is set. onDraw picks the background
 * from the dim, pressed and selected states, and the text is drawn last.
 */
package com.sec.android.glview;

import android.content.Context;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;

public class TwGLSelectButton extends TwGLButton {
	protected boolean mSelected = false;

	public TwGLSelectButton(TwGLContext glContext, float x, float y, float width, float height, String name) {
		super(glContext, x, y, width, height, name);
	}

	/**
	 * Passes 0 for the dim and highlight image ids, so only the off and on images are supplied.
	 */
	public TwGLSelectButton(TwGLContext glContext, float x, float y, int bgImageOffID, int bgImageOnID) {
		super(glContext, x, y, bgImageOffID, bgImageOnID, 0, 0);
	}

	public TwGLSelectButton(TwGLContext glContext, float x, float y, int bgImageOffID, int bgImageOnID, int bgImageHighlightSID) {
		super(glContext, x, y, bgImageOffID, bgImageOnID, 0, bgImageHighlightSID);
	}
	
	public TwGLSelectButton(TwGLContext glContext, float x, float y, int bgImageNormalID, int bgImagePressedID, int bgImageDimID, int bgImageNormalPressedHighlightSID) {
		super(glContext, x, y, bgImageNormalID, bgImagePressedID, bgImageDimID,
				bgImageNormalPressedHighlightSID);
	}
	
	public TwGLSelectButton(TwGLContext glContext, float x, float y, int bgImageNormalID, int bgImagePressedID, int bgImageDimID, int width, int height) {
		super(glContext, x, y, bgImageNormalID, bgImagePressedID, bgImageDimID,
				width, height);
	}

	public TwGLSelectButton(TwGLContext glContext, int bgImageOffID, int bgImageOnID) {
		super(glContext, bgImageOffID, bgImageOnID, 0, 0);
	}


	public void setSelected(boolean selected) {
		
		// The comparison does not change the outcome; the field always ends equal to the argument.
		if(mSelected != selected){
		mSelected = selected;

		}
	}

	public boolean getSelected(){
		return mSelected;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;
		switch (event.getAction()) {
		// A press is consumed but changes no state; selection changes only on release.
		case MotionEvent.ACTION_DOWN: {
		}
			break;
		case MotionEvent.ACTION_UP: {
			if (mSelected) {
				setSelected(false);
			} else {
				setSelected(true);
			}

			if (mOnClickListener != null) {
				if(!mMute){
					AudioManager am = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
					am.playSoundEffect(AudioManager.FX_KEY_CLICK);
				}
				
				// QUEUE_FLUSH discards any queued speech so the title is spoken at once. No speech
				// happens while the view is INVISIBLE or talkback is paused.
				if(mTitle != null && getVisibility() != View.INVISIBLE &&
						this.getContext() != null && this.getContext().isScreenReaderActive()&& !this.getContext().isTalkbackPaused() ){
						getContext().getTts().speak(mTitle, TextToSpeech.QUEUE_FLUSH, null);
					}
				
				// The listener runs after the state flip, so getSelected already returns the new
				// value.
				mOnClickListener.onClick(this);
			}
		}
			break;
		default:
			result = super.onTouchEvent(event);
			break;
		}
		return result;
	}
	
	@Override
	protected void onDraw() {
		// When dimmed, the dim image wins if present; otherwise the pressed image is used if
		// selected, or the normal image if not.
		if(isDim()){
			if(mDimBackground != null){
				mDimBackground.draw(getMatrix(), getClipRect());
			}else if(mSelected){
				if(mPressedBackground != null){
					mPressedBackground.draw(getMatrix(), getClipRect());
				}
			}else{
				if(mNormalBackground!= null){
					mNormalBackground.draw(getMatrix(), getClipRect());
				}
			}
		}else if(!mPressed && !mSelected){
			if(mNormalBackground != null){
				mNormalBackground.draw(getMatrix(), getClipRect());
			}else if(mHighlight != null && mShowHighlight && mDrawHighlight){
				mHighlight.draw(getMatrix(), getClipRect());
				if(!mHighlightFadeOut){
					mDrawHighlight = false;
				}
			}
		}else{
			// When pressed or selected, the highlight is drawn first and the pressed image after
			// it, falling back to the normal image.
			if(mHighlight != null && mShowHighlight && mDrawHighlight){
				mHighlight.draw(getMatrix(), getClipRect());
			}
			if(mPressedBackground != null){
				mPressedBackground.draw(getMatrix(), getClipRect());
			}else if(mNormalBackground != null){
				mNormalBackground.draw(getMatrix(), getClipRect());
			}
		}
		if(mText != null && mShowText){
			mText.draw(getMatrix(), getClipRect());
		}
	}
	
}
