/*
 * A TwImageButton for a review screen that changes its touch handling and blocks direction and
 * Enter keys. onTouch ignores touches while the button is disabled or dimmed. Otherwise it
 * forwards in-bounds events to the touch listener, switches between pressed and normal
 * backgrounds, and turns a release outside the bounds into a cancel for the listener.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class TwReviewButton extends TwImageButton{
	 public TwReviewButton(Context context, AttributeSet attrs) {
		 super(context, attrs);
	 }
	 
	 @Override
	 public void clear() {
	     if(mImageButton != null) {
	            mImageButton.setOnClickListener(null);
	            mImageButton.setOnTouchListener(null);
	            mImageButton = null;
	        }
	 }

	 @Override
	 public boolean onTouch(View v, MotionEvent m) {
		 if(mDisabled) {
			 return true;
		 } else if(mDim) {
			 return true;
		 } else {
			 // Forwarding happens before the background change; if the listener returns false, the
			 // method returns at once and the pressed or normal state is not updated for that
			 // event.
			 if(mOnTouchListener != null && m.getAction() != MotionEvent.ACTION_CANCEL
					 && actionInBounds((int)m.getX(), (int)m.getY())) {
				 if(!mOnTouchListener.onTouch(this, m)) {
					 return false;
				 }
			 }
			 switch(m.getAction()) {
			 case MotionEvent.ACTION_DOWN:
				 setBackgroundResource(mPressedBackground);
				 showToolTip(true);
				 break;
			 // A cancel is never forwarded by the check above, so it is sent to the listener here
			 // and the listener's result is returned.
			 case MotionEvent.ACTION_CANCEL:
				 setBackgroundResource(mNormalBackground);
				 showToolTip(false);
                    if(mOnTouchListener != null) {
                        return mOnTouchListener.onTouch(this, m);
                    }
				 break;
			 case MotionEvent.ACTION_UP:
				 setBackgroundResource(mNormalBackground);
				 showToolTip(false);
				 // A release outside the bounds was not forwarded above; the listener gets a copy
				 // relabelled as a cancel, so it does not treat the release as a click. The copy
				 // comes from the MotionEvent pool and is recycled once the listener returns.
				 if(!actionInBounds((int)m.getX(), (int)m.getY()) && mOnTouchListener != null) {
					 MotionEvent tempMostionEvent;
					 tempMostionEvent = MotionEvent.obtain(m);
					 tempMostionEvent.setAction(MotionEvent.ACTION_CANCEL);
					 boolean handled = mOnTouchListener.onTouch(this, tempMostionEvent);
					 tempMostionEvent.recycle();
					 return handled;
				 }
				 break;
			 }

			 return false;
		 }
	 }
	 
	 @Override
	 public boolean dispatchKeyEvent(KeyEvent e) {
		 switch(e.getKeyCode()) {
		 case KeyEvent.KEYCODE_DPAD_UP:
		 case KeyEvent.KEYCODE_DPAD_RIGHT:
		 case KeyEvent.KEYCODE_DPAD_LEFT:
		 case KeyEvent.KEYCODE_DPAD_DOWN:
		 case KeyEvent.KEYCODE_ENTER:
			 return true;
		 default:
			 return false;
		 }
	 }
	 

}
