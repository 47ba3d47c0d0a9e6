/*
 * Turns touch, pinch and key input on the review screen's image view into image switching, panning
 * and zoom, by reading and driving the ReviewImage activity that hosts the view. A one-finger
 * gesture goes through touchBegan, touchMoved and touchEnded, and on release a horizontal drag of
 * more than 10 px either moves to the neighbouring image or pans a zoomed image. Two-finger moves
 * zoom around the midpoint of the fingers, and mPinchToZoomStarted blocks swipe handling until the
 * last finger lifts. D-pad keys switch or pan the same way, at most one image change per 500 ms.
 */
package com.sec.android.app.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sec.android.app.camera.gallery.IImage;

class ImageViewTouch2 extends ImageViewTouchBase
{

	/**
	 * Event time before which D-pad left/right pans instead of changing image; each image change
	 * sets it to that event's time plus 500 ms.
	 */
	private long mNextChangePositionTime;
	/**
	 * Set by any two-finger move and cleared only by a single-pointer ACTION_UP; while set, events
	 * skip swipe handling and are consumed here.
	 */
	private boolean mPinchToZoomStarted = false;

	private int mActionCode;

	private int mTouchPointerCnt;

	private float mFirstTouchPosX;
	private float mFirstTouchPosY;
	private float mPrevTouchPosX;
	private float mPrevTouchPosY;
	private float mMultiTouchCenterPosX;
	private float mMultiTouchCenterPosY;
	private long  mPrevTouchTime;
	private int   mTouchPosX;
	private int   mTouchPosY;
	/**
	 * True between touchBegan and touchEnded; touchMoved does nothing while it is false.
	 */
	private boolean mProcessTouch;
	private boolean mEnableTrackballScroll;
	/**
	 * Finger distance at the previous two-finger event, the baseline for the 10 px zoom threshold.
	 */
	private double  mPreviousDistance;
	/**
	 * Makes the next two-finger move take its own distance as the baseline, so the first move of a
	 * pinch never zooms; a single-pointer event or pointer-up sets it again.
	 */
	private boolean mChkFirstMultiTouch;

	private final ReviewImage mViewImage;

	public ImageViewTouch2(final Context context)
	{
		super(context);
		// The context must be the ReviewImage activity itself, or this cast throws
		// ClassCastException.
		this.mViewImage = (ReviewImage)context;
	}

	public ImageViewTouch2(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		this.mViewImage = (ReviewImage)context;
	}

	public void setEnableTrackballScroll(final boolean enable)
	{
		this.mEnableTrackballScroll = enable;
	}
	
	/**
	 * Translates, then recenters on both axes so the image cannot stay shifted past its edges.
	 */
	protected void postTranslateCenter(final float dx, final float dy) 
	{
		super.postTranslate(dx, dy);
		center(true, true);
	}

	/**
	 * Records the start point used by touchEnded to measure the drag, and clears the pinch state
	 * so an old pinch distance cannot carry over into the next gesture.
	 */
	private void touchBegan(final int px, final int py)
	{
		Log.v("ImageViewTouch2", "touchBegan");
		this.mPrevTouchPosX = px;
		this.mPrevTouchPosY = py;
		this.mFirstTouchPosX = px;
		this.mFirstTouchPosY = py;
		this.mProcessTouch  = true;
		this.mPreviousDistance = 0;
		this.mMultiTouchCenterPosX = 0;
		this.mMultiTouchCenterPosY = 0;
		this.mChkFirstMultiTouch = true;
	}

	private void touchMoved(final int px, final int py, final float dt)
	{
		Log.v("ImageViewTouch2", "touchMoved");
		if (!this.mProcessTouch)
		{
			return;
		}

		float vx = -(px - this.mPrevTouchPosX) ;
		float vy = -(py - this.mPrevTouchPosY) ;

		if (Math.abs(vx) >= 10.0f || Math.abs(vy) >= 10.0f)
		{
		}

		this.mPrevTouchPosX = px;
		this.mPrevTouchPosY = py;
		if (Math.abs(px - this.mFirstTouchPosX) > 10.0f)
		{
		}
	}

	/**
	 * Only the horizontal distance from the first touch counts; the vertical delta is logged but
	 * never acted on.
	 */
	private void touchEnded(final int px, final int py, final float dt) 
	{
		Log.v("ImageViewTouch2", "touchEnded");
		int current = this.mViewImage.mCurrentPosition;
		// -2 means no image change was asked for, which keeps it apart from -1, the index asked
		// for by a swipe at the first image.
		int nextImagePos = -2;

		float distance_xAxis = px - this.mFirstTouchPosX;
		float distance_yAxis = py - this.mFirstTouchPosY;

		int minPixel = 10;

		Log.i("ImageViewTouch2", "Delta (" + distance_xAxis + ", "
			   + distance_yAxis + ")");

		try
		{
			// Example: down at x=100 and up at x=130 gives 30 > 10, so an unzoomed image moves to
			// current + 1, while a zoomed one pans 20 px and is recentered horizontally.
			if (distance_xAxis > minPixel) {
				if (getScale() <= 1.0) {
					nextImagePos = current + 1;
				} else {
					panBy(-20, 0);
					center(true, false);
				}
			} else if (distance_xAxis < -minPixel) {
				if (getScale() <= 1.0) {
					nextImagePos = current - 1;
				} else {
					panBy(20, 0);
					center(true, false);
				}
			}
		}
		finally
		{
			Log.i("ImageViewTouch2", "nextImagePos = " + nextImagePos
				   + "current = " + current);

			// An index past either end, such as -1 at the first image, does not change the image
			// and only recenters it.
			if (nextImagePos >= 0
				   && nextImagePos < this.mViewImage.mAllImages
					   .getCount()) {
				synchronized (this.mViewImage) {
					this.mViewImage.setImage(nextImagePos, true);
				}
			} else if (nextImagePos != -2) {
				center(true, true);
			}
		}
		
		this.mPrevTouchPosX = px;
		this.mPrevTouchPosY = py;
		this.mProcessTouch  = false;
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		Log.v("ImageViewTouch2", "onKeyDown");
		if (this.mViewImage.mPaused)
		{
			return false;
		}

		int current = this.mViewImage.mCurrentPosition;
		int nextImagePos = -2;

		// D-pad arrows (UP through RIGHT) are handled here only when trackball scrolling is on;
		// every other key, DPAD_CENTER and DEL included, always comes in.
		if (this.mEnableTrackballScroll || (keyCode < KeyEvent.KEYCODE_DPAD_UP || keyCode > KeyEvent.KEYCODE_DPAD_RIGHT))
		{
			boolean boolean1;
			try
			{
				switch (keyCode)
				{
					case KeyEvent.KEYCODE_DPAD_RIGHT:
					{
						int minPixel = 20;
						// Image switching is throttled to once per 500 ms
						if (getScale () <= 1.0 && event.getEventTime() >= this.mNextChangePositionTime) {
							nextImagePos = current + 1;
							this.mNextChangePositionTime = event
									.getEventTime() + 500;
						} else {
							// Reached when the image is zoomed or the 500 ms window is still open,
							// so extra presses pan by 20 px instead.
							panBy(-minPixel, 0);
							center(true, false);
						}
						// Returning inside the try still runs the finally block, so the image
						// change happens before this value reaches the caller.
						return true;
					}
					case KeyEvent.KEYCODE_DPAD_LEFT:
					{
						int minPixel = 20;
						if (getScale () <= 1.0 && event.getEventTime() >= this.mNextChangePositionTime) {
							nextImagePos = current - 1;
							this.mNextChangePositionTime = event.getEventTime() + 500L;
						} else {
							panBy(minPixel, 0);
							center(true, false);
						}
						return true;
					}
					case KeyEvent.KEYCODE_DPAD_UP:
					{
						int downpixel = 20;
						panBy(0, downpixel);
						center(false, true);
						return true;
					}
					case KeyEvent.KEYCODE_DPAD_DOWN:
					{
						int downpixel = 20;
						panBy(0, -downpixel);
						center(false, true);
						return true;
					}
					
					case KeyEvent.KEYCODE_DEL:
					{
						MenuHelper.deletePhoto(this.mViewImage, this.mViewImage.mDeletePhotoRunnable);

						break;
					}

					case KeyEvent.KEYCODE_DPAD_CENTER:
					{
						// Only for a pick request: the activity returns the current image's
						// full-size URI with RESULT_OK and closes.
						if (this.mViewImage.isPickIntent()) {
							IImage img =
								this.mViewImage.mAllImages.getImageAt(this.mViewImage.mCurrentPosition);
							this.mViewImage.setResult(Activity.RESULT_OK, new Intent().setData(img.fullSizeImageUri()));
							this.mViewImage.finish();
						}
						break;
					}
				}
			}
			finally
			{
				// Applies the same index rules as touchEnded: in range switches the image, out of
				// range recenters it, -2 leaves it alone.
				if (nextImagePos >= 0 && nextImagePos < mViewImage.mAllImages.getCount())
	            {
	                synchronized (mViewImage)
	                {
	                	mViewImage.setImage(nextImagePos, true);
	                	
	                }
	            }
	            else if (nextImagePos != -2)
	            {
	            	center(true, true);
	            }
			}

			// A long press of MENU is consumed here and never passed to the superclass.
			if ((event.isLongPress() && keyCode == KeyEvent.KEYCODE_MENU)) {
				boolean1 = true;
			} else {
				boolean1 = super.onKeyDown(keyCode, event);
			}
			return boolean1;
		}

		return super.onKeyDown(keyCode, event);

	}

	@Override
	public boolean onTouchEvent(final MotionEvent ev)
	{
		this.mTouchPosX  = (int)ev.getX();
		this.mTouchPosY  = (int)ev.getY();
		this.mActionCode = ev.getAction();

		long touchTime = SystemClock.elapsedRealtime();
		// Milliseconds since the previous touch event of any kind; it is passed on in seconds, for
		// example 250 ms becomes 0.25.
		long dt = touchTime - this.mPrevTouchTime;
		this.mPrevTouchTime = touchTime;
		float dt_sec = dt * 0.001f;
		this.mTouchPointerCnt = ev.getPointerCount();
		
		double tmpXGap;
		double tmpYGap;
		double tmpDistance;

		// Exactly two pointers means pinch handling; one pointer, or three or more, goes to the
		// swipe path.
		if (this.mTouchPointerCnt == 2)
		{
			switch (this.mActionCode & MotionEvent.ACTION_MASK)
			{
				case MotionEvent.ACTION_MOVE:							
					this.mPinchToZoomStarted = true;
					tmpXGap = Math.abs(ev.getX(0) - ev.getX(1));
					tmpYGap = Math.abs(ev.getY(0) - ev.getY(1));
					tmpDistance = Math.sqrt(Math.pow(tmpXGap, 2) + Math.pow(tmpYGap, 2));

					if (this.mChkFirstMultiTouch)
					{
						this.mPreviousDistance = tmpDistance;
						this.mChkFirstMultiTouch = false;
					}
					
					this.mMultiTouchCenterPosX = (ev.getX(0) + ev.getX(1))/2;
					this.mMultiTouchCenterPosY = (ev.getY(0) + ev.getY(1))/2;
					
					// The zoom compares only against the previous event: from 200 px to 215 px
					// zooms in by 1.1, to 185 px zooms out by 1.12, and a change of 10 px or less
					// does nothing.
					if (tmpDistance > this.mPreviousDistance + 10) 
					{
						mViewImage.getImageView().zoomIn(1.1f, this.mMultiTouchCenterPosX, this.mMultiTouchCenterPosY);
	                    mViewImage.updateZoomButtonsEnabled();
						
					} else if (tmpDistance < this.mPreviousDistance - 10) 
					{
						mViewImage.getImageView().zoomOut(1.12f, this.mMultiTouchCenterPosX, this.mMultiTouchCenterPosY);
						mViewImage.updateZoomButtonsEnabled();
					}

					// The baseline moves on every event, so a slow pinch that changes by 10 px or
					// less per event never zooms.
					this.mPreviousDistance = tmpDistance;					
					break;

				case MotionEvent.ACTION_POINTER_DOWN:
					tmpXGap = Math.abs(ev.getX(0) - ev.getX(1));
					tmpYGap = Math.abs(ev.getY(0) - ev.getY(1));
					this.mPreviousDistance = Math.sqrt(Math.pow(tmpXGap, 2) + Math.pow(tmpYGap, 2));									
					break;
					
				case MotionEvent.ACTION_POINTER_UP:				
					this.mChkFirstMultiTouch = true;												
					break;					
			}
		}
		else
		{
			this.mChkFirstMultiTouch = true;
			
			if (!this.mPinchToZoomStarted)
			{
				switch (this.mActionCode)
				{
					case MotionEvent.ACTION_DOWN:
						this.mPrevTouchTime = touchTime;
						touchBegan(this.mTouchPosX, this.mTouchPosY);
						break;

					case MotionEvent.ACTION_UP:
						// An up with no matching down starts the gesture at the up point, so the
						// drag is zero and touchEnded changes nothing.
						if(!this.mProcessTouch) 
						{
							touchBegan(this.mTouchPosX, this.mTouchPosY);
						}
						touchEnded(this.mTouchPosX, this.mTouchPosY, dt_sec);
						break;

					case MotionEvent.ACTION_MOVE:
						touchMoved(this.mTouchPosX, this.mTouchPosY, dt_sec);											
						break;
				}
			}
			else
			{
				// The first single-pointer up after a pinch ends it without running swipe logic,
				// so letting go of a pinch cannot also change the image.
				if (this.mActionCode == MotionEvent.ACTION_UP)
				{
					this.mPinchToZoomStarted = false;
				}
			}
		}

		// While a pinch is active the event is consumed; otherwise the base view also handles it.
		return this.mPinchToZoomStarted ? true : super.onTouchEvent(ev);
	}
}
