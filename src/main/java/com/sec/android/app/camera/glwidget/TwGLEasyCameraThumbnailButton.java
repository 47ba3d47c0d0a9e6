/*
 * A gallery shortcut for easy camera mode: a rotatable frame button plus an inner view group that
 * holds up to two thumbnail images in a two-slot array. mIdxNewThumbnail alternates between the
 * slots, so each new image goes into the slot not holding the last one. The no-argument update
 * loads the first item of a MediaList from the content resolver and fades it in. The Bitmap and
 * file overloads show a given bitmap with an optional slide-in. The constructor posts a delayed
 * update on the activity's main handler, which clear and removeUptateMessage cancel.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.imageviewer.MediaList;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLEasyCameraThumbnailButton extends TwGLViewGroup implements TwGLView.OnClickListener{
	protected static final String TAG = "TwGLEasyCameraThumbnailButton";
	
	/**
	 * Pixel sizes are read once at class load and truncated to int; THUMBNAIL_* size the whole
	 * widget, while THUMBNAIL_IMAGE_* give the inner image area and its offset inside it.
	 */
	private static final int THUMBNAIL_POS_X = (int) TwGLContext.getDimension(R.dimen.easycamera_thumbnail_pos_x);
	private static final int THUMBNAIL_POS_Y = (int) TwGLContext.getDimension(R.dimen.easycamera_thumbnail_pos_y);
	private static final int THUMBNAIL_WIDTH = (int) TwGLContext.getDimension(R.dimen.easycamera_thumbnail_width);
	private static final int THUMBNAIL_HEIGHT = (int) TwGLContext.getDimension(R.dimen.easycamera_thumbnail_height);
	private static final int THUMBNAIL_IMAGE_POS_X = (int) TwGLContext.getDimension(R.dimen.easycamera_thumbnail_image_pos_x);
	private static final int THUMBNAIL_IMAGE_POS_Y = (int) TwGLContext.getDimension(R.dimen.easycamera_thumbnail_image_pos_y);
	private static final int THUMBNAIL_IMAGE_WIDTH = (int) TwGLContext.getDimension(R.dimen.easycamera_thumbnail_image_width);
	private static final int THUMBNAIL_IMAGE_HEIGHT = (int) TwGLContext.getDimension(R.dimen.easycamera_thumbnail_image_height);
	
	private Camera mActivityContext;
	private TwGLButton mFrameButton;		
	/**
	 * Two slots, so one image can be replaced while the other is still attached.
	 */
	private TwGLImage[] mThumbnailImage = new TwGLImage[2];
	private MediaList mMediaList;
	/**
	 * Slot to fill next, advanced by (i + 1) % 2, so it goes 0, 1, 0, ...
	 */
	private int mIdxNewThumbnail = 0;
	/**
	 * While true, onClick ignores clicks; lockButton also dims the frame.
	 */
	private boolean	mButtonLocked = false;
	
	private TwGLViewGroup mThumbnail;	
	
	public TwGLEasyCameraThumbnailButton(Camera context, float x, float y, boolean onCancelMode, boolean onInstantCameraMode){
		super(context.getGLContext(), x, y, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
		mActivityContext = context;			
		// Builds the inner group and the frame button first, because update() dereferences both
		// without null checks.
		updateEmpty();	
		if(!onInstantCameraMode && !mActivityContext.isMediaScannerScanning()){
			// The first media-store load runs 300 ms later, and only when not in instant camera
			// mode and no media scan is running.
			mActivityContext.getMainHandler().postDelayed(mUpdateCallback, 300);
		}
	}
	
	@Override
	public void clear(){
		// The pending callback is removed before the activity reference is dropped; afterwards
		// update and updateEmpty do nothing because mActivityContext is null.
		if(mMediaList != null ){
			mMediaList.clear();
			mMediaList = null;
		}
		if(mActivityContext != null) {
			mActivityContext.getMainHandler().removeCallbacks(mUpdateCallback);
			mActivityContext = null;
		}
		if (mThumbnail != null) {
			mThumbnail.clear();
			mThumbnail = null;
		}
		super.clear();
	}
	
	public void lockButton(boolean lock){
		mButtonLocked = lock;
		// Needs mFrameButton, which exists only if updateEmpty ran with a non-null activity.
		mFrameButton.setDim(lock);
	}
	
	public void updateEmpty(){
		if (mActivityContext != null){
			mThumbnail = new TwGLViewGroup(mActivityContext.getGLContext(), THUMBNAIL_POS_X + THUMBNAIL_IMAGE_POS_X, THUMBNAIL_POS_Y + THUMBNAIL_IMAGE_POS_Y,  THUMBNAIL_IMAGE_WIDTH, THUMBNAIL_IMAGE_HEIGHT);
			addView(mThumbnail);
			// Moves the next-slot index, e.g. 0 becomes 1.
			mIdxNewThumbnail = (mIdxNewThumbnail + 1) % 2;
			mFrameButton = new TwGLButton(mActivityContext.getGLContext(), 0.f, 0.f, R.drawable.easy_camera_gallery_no_item, 0, R.drawable.easy_camera_gallery_dim, 0);		
			// The frame title is the share label when launched from group play, otherwise the
			// gallery label.
			if(mActivityContext.isFromGroupPlay()){
				mFrameButton.setTitle(mActivityContext.getString(R.string.share_picture));
			}else {
				mFrameButton.setTitle(mActivityContext.getString(R.string.gallery));
			}
			mFrameButton.setOnClickListener(this);
			mFrameButton.setRotatable(true);
			mFrameButton.setCenterPivot(true);
			mFrameButton.setRotateAnimation(true);
			addView(mFrameButton);	
		}
	 }	
	
	/**
	 * Detaches and clears both images, the inner group and the frame, then rebuilds fresh empty
	 * views through updateEmpty.
	 */
	public void updateEmptyButton(){
		if (mThumbnailImage[0] != null) {
			if (mThumbnail != null) {
				mThumbnail.removeView(mThumbnailImage[0]);
			}
			mThumbnailImage[0].clear();
			mThumbnailImage[0] = null;
		}		
		if (mThumbnailImage[1] != null) {
			if (mThumbnail != null) {
				mThumbnail.removeView(mThumbnailImage[1]);
			}
			mThumbnailImage[1].clear();
			mThumbnailImage[1] = null;
		}
		if (mThumbnail != null) {
			removeView(mThumbnail);
			mThumbnail.clear();
		}
		if (mFrameButton != null) {
			removeView(mFrameButton);
			mFrameButton.clear();
		}
		updateEmpty();
	}		
	
	/**
	 * Synchronized because the handler callback and other callers can both run it.
	 */
	public synchronized void update(){
		if (mActivityContext != null) {
			Bitmap thumbnailBitmap;
			Bitmap rawBitmap;
			boolean noImage = true;
			
			// Both slots are emptied, so only one image is shown after this method.
			if (mThumbnailImage[0] != null) {
				mThumbnail.removeView(mThumbnailImage[0]);
				mThumbnailImage[0].clear();
				mThumbnailImage[0] = null;
			}
			
			if (mThumbnailImage[1] != null) {
				mThumbnail.removeView(mThumbnailImage[1]);
				mThumbnailImage[1].clear();
				mThumbnailImage[1] = null;
			}
			
			// A new MediaList is built on each call and cleared at the end, so no list is kept
			// between calls.
			mMediaList = new MediaList(mActivityContext.getContentResolver());
			mMediaList.initialize(false);
			
			mActivityContext.setLastContentUri(mMediaList.getLastContentUri());
			if (mMediaList.getImagePath(0) != null) {
				// Type 0 gets a MINI_KIND still-image thumbnail from MediaStore; any other type
				// uses the list's video thumbnail. Both are cropped to the widget size, not the
				// image size.
				if (mMediaList.getType(0) == 0) {
					rawBitmap = MediaStore.Images.Thumbnails
							.getThumbnail(mActivityContext
									.getContentResolver(), mMediaList
									.getId(0),
									MediaStore.Images.Thumbnails.MINI_KIND,
									null);					
					thumbnailBitmap = ThumbnailUtils.extractThumbnail(rawBitmap, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
				} else {					
					rawBitmap = mMediaList.getVideoThumbnail(0);					
					thumbnailBitmap = ThumbnailUtils.extractThumbnail(rawBitmap, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
				}								
				if(mActivityContext != null){
					mThumbnailImage[mIdxNewThumbnail] = new TwGLImage(mActivityContext.getGLContext(), 0.f, 0.f, THUMBNAIL_IMAGE_WIDTH, THUMBNAIL_IMAGE_HEIGHT, thumbnailBitmap);
					if (rawBitmap != null) {
						// The GL image is built from the cropped bitmap, so the raw source can be
						// recycled here.
						rawBitmap.recycle();
					}
				}
				if (mMediaList.getType(0) == 0) {
					int orientation = mMediaList.getOrientation(0);
					// Integer division drops the units digit, then the result is divided into
					// quarter turns: 270 gives 3, 95 gives 90 and then 1, 45 gives 0.
					orientation = orientation /10 * 10 / 90;
					mThumbnailImage[mIdxNewThumbnail].setDefaultOrientation(orientation);
				}							
			}
			// Stays null when the list had no first item, so noImage stays true.
			if(mThumbnailImage[mIdxNewThumbnail] != null){
				noImage = false;
				mThumbnailImage[mIdxNewThumbnail].setRotatable(true);
				mThumbnailImage[mIdxNewThumbnail].setCenterPivot(true);
				mThumbnailImage[mIdxNewThumbnail].setRotateAnimation(true);	
				
				// Fades from 30% to full opacity over 100 ms and holds the end state.
				AlphaAnimation transOldAnimation = new AlphaAnimation(0.3f, 1.0f);
				transOldAnimation.initialize((int)getWidth(), (int)getHeight(), getContext().getScreenWidth(), getContext().getScreenHeight());
				transOldAnimation.setDuration(100);
				transOldAnimation.setFillAfter(true);
				mThumbnailImage[mIdxNewThumbnail].setAnimation(transOldAnimation);						
				mThumbnail.addView(mThumbnailImage[mIdxNewThumbnail]);
				mThumbnailImage[mIdxNewThumbnail].startAnimation();	
				
				// Moves the index after placing the image, so the next update fills the other
				// slot.
				mIdxNewThumbnail = (mIdxNewThumbnail + 1) % 2;						
			}
			
			if(noImage){
				// The frame's resources show whether any item was found.
				mFrameButton.setButtonResources(R.drawable.easy_camera_gallery_no_item, 0, R.drawable.easy_camera_gallery_dim, 0);				
			}else{
				mFrameButton.setButtonResources(R.drawable.easy_camera_gallery_frame, 0, R.drawable.easy_camera_gallery_dim, 0);
			}
			mMediaList.clear();
			mMediaList = null;
		}
	}	
	
	public void update(Bitmap video, int orientation, boolean animation ){
		// Converts degrees to quarter turns as in update() above, e.g. 180 becomes 2.
		orientation = orientation /10 * 10 / 90;		
		update(video, orientation, true, animation);
	}	
	
	public void update(String file, boolean animation){
		// No orientation is applied to a thumbnail taken from a file.
		Bitmap video = MediaList.getVideoThumbnail(file, null, true);
		update(video, 0, false, animation);
	}
	
	private void update(Bitmap video, int orientation, boolean setOrientation, boolean animation ){		
		// Only the target slot is cleared; the image in the other slot stays in the group while
		// the new one is added.
		if (mThumbnailImage[mIdxNewThumbnail] != null) {
			if (mThumbnail != null) {
				mThumbnail.removeView(mThumbnailImage[mIdxNewThumbnail]);
			}
			mThumbnailImage[mIdxNewThumbnail].clear();
			mThumbnailImage[mIdxNewThumbnail] = null;
		}		
		// Cropped to the inner image size, unlike update(), which crops to the widget size.
		Bitmap temp = ThumbnailUtils.extractThumbnail(video, THUMBNAIL_IMAGE_WIDTH, THUMBNAIL_IMAGE_HEIGHT);
		
		if(mActivityContext != null){
			mThumbnailImage[mIdxNewThumbnail] = new TwGLImage(mActivityContext.getGLContext(), 0.f, 0.f, THUMBNAIL_IMAGE_WIDTH, THUMBNAIL_IMAGE_HEIGHT, temp);
		}
		if(mThumbnailImage[mIdxNewThumbnail] != null){
			if(setOrientation){
				mThumbnailImage[mIdxNewThumbnail].setDefaultOrientation(orientation);
			}				
			mThumbnailImage[mIdxNewThumbnail].setRotatable(true);
			mThumbnailImage[mIdxNewThumbnail].setCenterPivot(true);
			mThumbnailImage[mIdxNewThumbnail].setRotateAnimation(true);	
			if (animation) {
				// Slides in from one image width to the right to its rest position over 150 ms.
				TranslateAnimation transNewAnimation = new TranslateAnimation(THUMBNAIL_IMAGE_WIDTH, 0, 0, 0);	
				transNewAnimation.initialize(THUMBNAIL_IMAGE_WIDTH, THUMBNAIL_IMAGE_HEIGHT, THUMBNAIL_IMAGE_WIDTH, THUMBNAIL_IMAGE_HEIGHT);
				transNewAnimation.setDuration(150);
				transNewAnimation.setFillAfter(true);
				mThumbnailImage[mIdxNewThumbnail].setAnimation(transNewAnimation);
				mThumbnailImage[mIdxNewThumbnail].startAnimation();
			}
			if (mThumbnail != null) {
				mThumbnail.addView(mThumbnailImage[mIdxNewThumbnail]);
			}
			// Moves the index so the next call replaces the older image.
			mIdxNewThumbnail = (mIdxNewThumbnail + 1) % 2;
			mFrameButton.setButtonResources(R.drawable.easy_camera_gallery_frame, 0,  R.drawable.easy_camera_gallery_dim, 0);
			// The frame is undimmed here even if lockButton dimmed it earlier, but mButtonLocked
			// is left unchanged.
			mFrameButton.setDim(false);
		}					
	}

	public boolean onClick(TwGLView acb) {
		// The listener receives this whole widget, not the clicked frame; returns false when
		// locked or when no listener is set.
		return (!mButtonLocked && (mOnClickListener != null)) ? mOnClickListener.onClick(this) : false;
	}
	
	public void removeUptateMessage(){
		if(mActivityContext != null) {
			mActivityContext.getMainHandler().removeCallbacks(mUpdateCallback);
		}
	}
	
	public boolean noImage(){
		// True only when both slots are empty.
		return mThumbnailImage[mIdxNewThumbnail] == null && mThumbnailImage[(mIdxNewThumbnail + 1) % 2] == null;
	}
	
	/**
	 * Posted by the constructor and removed in clear and removeUptateMessage; it runs the
	 * media-store update on the main handler.
	 */
	private Runnable mUpdateCallback = new Runnable() {
		@Override
		public void run() {
			update();
		}
	};
	
	
}
