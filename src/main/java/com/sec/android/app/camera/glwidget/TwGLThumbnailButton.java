/*
 * Shows the newest gallery item as a small animated picture inside a framed button on a GL camera
 * screen, and passes clicks on that frame to this group's own click listener unless locked. The
 * constructor builds an empty frame through updateEmpty and may post a delayed refresh to the main
 * handler. update(boolean) asks a fresh MediaList for the newest item and builds a bitmap by its
 * type, while the other update overloads take a ready bitmap or video path. Two image slots take
 * turns through mIdxNewThumbnail. clear cancels the pending refresh and drops the activity, after
 * which update(boolean) returns at once.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Bitmap;
import android.media.MediaFile;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.GolfImageManager;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.imageviewer.MediaList;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLThumbnailButton extends TwGLViewGroup implements TwGLView.OnClickListener {
	protected final static String TAG = "TwGLThumbnailButton";
	/**
	 * Sizes and offsets are read once, when the class loads: the first four size the whole button,
	 * and the image ones place the inner picture group relative to it.
	 */
	private static final int THUMBNAIL_POS_X = (int) TwGLContext.getDimension(com.sec.android.app.camera.R.dimen.thumbnail_pos_x);
	private static final int THUMBNAIL_POS_Y = (int) TwGLContext.getDimension(com.sec.android.app.camera.R.dimen.thumbnail_pos_y);
	private static final int THUMBNAIL_WIDTH = (int) TwGLContext.getDimension(com.sec.android.app.camera.R.dimen.thumbnail_width);
	private static final int THUMBNAIL_HEIGHT = (int) TwGLContext.getDimension(com.sec.android.app.camera.R.dimen.thumbnail_height);
	private static final int THUMBNAIL_IMAGE_POS_X = (int) TwGLContext.getDimension(com.sec.android.app.camera.R.dimen.thumbnail_image_pos_x);
	private static final int THUMBNAIL_IMAGE_POS_Y = (int) TwGLContext.getDimension(com.sec.android.app.camera.R.dimen.thumbnail_image_pos_y);
	private static final int THUMBNAIL_IMAGE_WIDTH = (int) TwGLContext.getDimension(com.sec.android.app.camera.R.dimen.thumbnail_image_width);
	private static final int THUMBNAIL_IMAGE_HEIGHT = (int) TwGLContext.getDimension(com.sec.android.app.camera.R.dimen.thumbnail_image_height);
	private Camera mActivityContext;
	private MediaList mMediaList;
	private TwGLViewGroup mThumbnail;
	private TwGLButton mFrameButton;
	/**
	 * Two slots let a new picture be added while the last one is still in the group;
	 * mIdxNewThumbnail names the slot the next picture fills, so the one shown last sits in the
	 * other slot.
	 */
	private TwGLImage[] mThumbnailImage = new TwGLImage[2];
	private int mIdxNewThumbnail = 0;
	/**
	 * While true, onClick drops every click.
	 */
	private boolean mButtonLocked = false;

	public TwGLThumbnailButton(Camera context, float x, float y, boolean quickViewMode, boolean touchDisabled) {
		super(context.getGLContext(), x, y, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
		mActivityContext = context;
		// mActivityContext must be set before this call, because updateEmpty builds nothing when
		// it is null, and lockButton would then fail on a null frame.
		updateEmpty();
		if (!touchDisabled && !mActivityContext.isMediaScannerScanning()
				&& !(mActivityContext.getCameraSettings().getSecureMode())) {
			// The first refresh is skipped when touch is disabled, while the media scanner runs,
			// or in secure mode; otherwise it runs 300 ms later through mUpdateCallback.
			context.getMainHandler().postDelayed(mUpdateCallback, 300L);
		}
	}

	@Override
	public void clear() {
		if (mMediaList != null) {
			mMediaList.clear();
			mMediaList = null;
		}
		if (mActivityContext != null) {
			// The callback is removed before the activity is dropped, since afterwards there is no
			// handler to remove it from.
			mActivityContext.getMainHandler().removeCallbacks(mUpdateCallback);
			mActivityContext = null;
		}
		if (mThumbnail != null) {
			mThumbnail.clear();
			mThumbnail = null;
		}
		super.clear();
	}

	public void lockButton(boolean lock) {
		mButtonLocked = lock;
		mFrameButton.setDim(lock);
	}

	public void updateEmpty() {
		if (mActivityContext != null) {
			if (mThumbnail != null) {
				removeView(mThumbnail);
				mThumbnail.clear();
			}
			if (mFrameButton != null) {
				removeView(mFrameButton);
				mFrameButton.clear();
			}
			mThumbnail = new TwGLViewGroup(mActivityContext.getGLContext(), THUMBNAIL_POS_X + THUMBNAIL_IMAGE_POS_X, THUMBNAIL_POS_Y + THUMBNAIL_IMAGE_POS_Y, THUMBNAIL_IMAGE_WIDTH, THUMBNAIL_IMAGE_HEIGHT);
			addView(mThumbnail);

			// Moves the slot index on, for example from 0 to 1, so the next picture goes into the
			// other slot.
			mIdxNewThumbnail = (mIdxNewThumbnail + 1) % 2;
			// The frame starts with the no-item drawable; update swaps it for the frame drawable
			// once a picture is shown.
			mFrameButton = new TwGLButton(mActivityContext.getGLContext(), 0.0f, 0.0f, com.sec.android.app.camera.R.drawable.camera_gallery_no_item, 0, com.sec.android.app.camera.R.drawable.camera_gallery_dim, 0);
			if (mActivityContext.isFromGroupPlay()) {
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
	 * Both slots are emptied before the rebuild, so noImage returns true afterward.
	 */
	public void updateEmptyButton() {
		if (mThumbnailImage[0] != null) {
			if (mThumbnail != null)
				mThumbnail.removeView(mThumbnailImage[0]);
			mThumbnailImage[0].clear();
			mThumbnailImage[0] = null;
		}
		if (mThumbnailImage[1] != null) {
			if (mThumbnail != null)
				mThumbnail.removeView(mThumbnailImage[1]);
			mThumbnailImage[1].clear();
			mThumbnailImage[1] = null;
		}

		updateEmpty();
	}

	public void update() {
		update(false);
	}
	/**
	 * Synchronized on this object, so two calls to this overload never interleave; the bitmap
	 * overloads are not synchronized.
	 */
	public synchronized void update(boolean bIsSNS) {
		if (mActivityContext == null)
			return;
		boolean bEmpty = true;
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

		// A new list is built on each call and cleared at the end, so mMediaList is null between
		// calls.
		mMediaList = new MediaList(mActivityContext.getContentResolver());
		mMediaList.initialize(bIsSNS);

		mActivityContext.setLastContentUri(mMediaList.getLastContentUri());
		if (mMediaList.getImagePath(0) != null) {
			Bitmap thumbnail = null;
			// Type 0 takes the MediaStore mini thumbnail by id, type 1 uses GolfImageManager on
			// the file path, and any other type uses the list's video thumbnail. Each is cropped
			// to the full button size, not the inner image size.
			if (mMediaList.getType(0) == 0) {
                thumbnail = MediaStore.Images.Thumbnails.getThumbnail(mActivityContext.getContentResolver(),
                        mMediaList.getId(0), MediaStore.Images.Thumbnails.MINI_KIND, null);
				thumbnail = ThumbnailUtils.extractThumbnail(thumbnail, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
			}else if (mMediaList.getType(0) == 1) {
                GolfImageManager golfImageManager = new GolfImageManager();
                thumbnail = golfImageManager.createThumbnails(mMediaList.getImagePath(0), THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
                thumbnail = ThumbnailUtils.extractThumbnail(thumbnail, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
            } else {
				thumbnail = mMediaList.getVideoThumbnail(0);
				thumbnail = ThumbnailUtils.extractThumbnail(thumbnail, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
			}

			// For a share-shot refresh with a received file, the list's bitmap is replaced by one
			// made from the received path: an mp4 MIME type gives a video thumbnail, anything else
			// an image thumbnail. mReceived is reset so later refreshes use the list item again.
			if (bIsSNS && (mActivityContext != null)
            && (mActivityContext.getShareShot().mReceived)) {
			    String mimeType = MediaFile.getMimeTypeForFile(mActivityContext.getShareShot().mReceiveImagePath);
			    if("video/mp4".equals(mimeType)){
			        thumbnail = ThumbnailUtils.createVideoThumbnail(mActivityContext.getShareShot().mReceiveImagePath, 96);
			    }else{
			        thumbnail = ThumbnailUtils.createImageThumbnail(mActivityContext.getShareShot().mReceiveImagePath, 96);
                }
			    Log.secE(TAG, " share shot path : " + mActivityContext.getShareShot().mReceiveImagePath);
			    mActivityContext.getShareShot().mReceived = false;
			    thumbnail = ThumbnailUtils.extractThumbnail(thumbnail, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
			}
			if (mActivityContext != null)
			    mThumbnailImage[mIdxNewThumbnail] = new TwGLImage(mActivityContext.getGLContext(), 0, 0, THUMBNAIL_IMAGE_WIDTH, THUMBNAIL_IMAGE_HEIGHT, thumbnail);
			if (mMediaList.getType(0) != 2 && mThumbnailImage[mIdxNewThumbnail] != null) {
				int degree = mMediaList.getOrientation(0);
				// Drops the units digit, then counts quarter turns: 275 becomes 270 and then 3,
				// while 89 becomes 80 and then 0.
				degree = degree / 10 * 10;
				degree = degree / 90;
				mThumbnailImage[mIdxNewThumbnail].setDefaultOrientation(degree);
			}
		}

		// When the list had no item, both slots were cleared above, so this is null and the frame
		// keeps the no-item drawable.
		if (mThumbnailImage[mIdxNewThumbnail] != null) {
			if (!mActivityContext.getCameraSettings().isCoverMode()) {
				mThumbnailImage[mIdxNewThumbnail].setRotatable(true);
			}
			mThumbnailImage[mIdxNewThumbnail].setCenterPivot(true);
			mThumbnailImage[mIdxNewThumbnail].setRotateAnimation(true);
			// Fades the new picture from 0.3 to full opacity over 100 ms; fill-after keeps it
			// opaque when the fade ends.
			AlphaAnimation mAlphaAni = new AlphaAnimation(0.3f, 1.0f);
			mAlphaAni.initialize((int) getWidth(), (int) getHeight(), (int) getContext().getScreenWidth(), (int) getContext().getScreenHeight());
			mAlphaAni.setDuration(100);
			mAlphaAni.setFillAfter(true);
			mThumbnailImage[mIdxNewThumbnail].setAnimation(mAlphaAni);
			mThumbnail.addView(mThumbnailImage[mIdxNewThumbnail]);
			mThumbnailImage[mIdxNewThumbnail].startAnimation();
			bEmpty = false;
			mIdxNewThumbnail = (mIdxNewThumbnail + 1) % 2;
		}
		if (bEmpty) {
			mFrameButton.setButtonResources(com.sec.android.app.camera.R.drawable.camera_gallery_no_item, 0, com.sec.android.app.camera.R.drawable.camera_gallery_dim, 0);
		} else {
			mFrameButton.setButtonResources(com.sec.android.app.camera.R.drawable.camera_gallery_frame, 0, com.sec.android.app.camera.R.drawable.camera_gallery_dim, 0);
		}

		// The list is released here, so mMediaList is null again once the method returns.
		mMediaList.clear();
		mMediaList = null;
	}

	/**
	 * Turns degrees into quarter turns the same way update(boolean) does; 180 gives 2.
	 */
	public void update(Bitmap thumbnail, int degree, boolean bAnimation) {
		degree = degree / 10 * 10;
		degree = degree / 90;
		this.update(thumbnail, degree, true, bAnimation);
	}

	/**
	 * Video thumbnails are shown without an orientation, because setOrientation is false.
	 */
	public void update(String videoPath, boolean bAnimation) {
		Bitmap thumbnail = MediaList.getVideoThumbnail(videoPath, null, true);
		this.update(thumbnail, 0, false, bAnimation);
	}

	/**
	 * Replaces only the slot at mIdxNewThumbnail; the other slot keeps the previous picture, and
	 * the new one is added over it. Unlike update(boolean), the bitmap is cropped to the inner
	 * image size.
	 */
	private void update(Bitmap thumbnail, int degree, boolean setOrientation, boolean bAnimation) {
		if (mThumbnailImage[mIdxNewThumbnail] != null) {
			if (mThumbnail != null)
				mThumbnail.removeView(mThumbnailImage[mIdxNewThumbnail]);
			mThumbnailImage[mIdxNewThumbnail].clear();
			mThumbnailImage[mIdxNewThumbnail] = null;
		}
		thumbnail = ThumbnailUtils.extractThumbnail(thumbnail,
				THUMBNAIL_IMAGE_WIDTH, THUMBNAIL_IMAGE_HEIGHT);
		if (mActivityContext != null)
			mThumbnailImage[mIdxNewThumbnail] = new TwGLImage(mActivityContext.getGLContext(), 0, 0, THUMBNAIL_IMAGE_WIDTH, THUMBNAIL_IMAGE_HEIGHT, thumbnail);

		if (mThumbnailImage[mIdxNewThumbnail] != null) {
			if (setOrientation)
				mThumbnailImage[mIdxNewThumbnail].setDefaultOrientation(degree);

			// The picture exists only when mActivityContext was non-null above, so this call has a
			// live activity.
			if (!mActivityContext.getCameraSettings().isCoverMode()) {
				mThumbnailImage[mIdxNewThumbnail].setRotatable(true);
			}
			mThumbnailImage[mIdxNewThumbnail].setCenterPivot(true);
			mThumbnailImage[mIdxNewThumbnail].setRotateAnimation(true);
			if (bAnimation) {
				// Slides the picture in from one image width to the right, over 150 ms.
				TranslateAnimation transNewAnimation = new TranslateAnimation(THUMBNAIL_IMAGE_WIDTH, 0.0f, 0.0f, 0.0f);
				transNewAnimation.initialize(THUMBNAIL_IMAGE_WIDTH, THUMBNAIL_IMAGE_HEIGHT, THUMBNAIL_IMAGE_WIDTH, THUMBNAIL_IMAGE_HEIGHT);
				transNewAnimation.setDuration(150);
				transNewAnimation.setFillAfter(true);
				mThumbnailImage[mIdxNewThumbnail].setAnimation(transNewAnimation);
				mThumbnailImage[mIdxNewThumbnail].startAnimation();
			}
			if (mThumbnail != null)
				mThumbnail.addView(mThumbnailImage[mIdxNewThumbnail]);
			mIdxNewThumbnail = (mIdxNewThumbnail + 1) % 2;

			// The frame is shown undimmed even after lockButton(true); mButtonLocked is left as it
			// was, so clicks stay blocked.
			mFrameButton.setButtonResources(com.sec.android.app.camera.R.drawable.camera_gallery_frame, 0, com.sec.android.app.camera.R.drawable.camera_gallery_dim, 0);
			mFrameButton.setDim(false);
		}
	}

	@Override
	public boolean onClick(TwGLView view) {
		// Passes this group, not the inner frame button, to the listener.
		if (!mButtonLocked && mOnClickListener != null) {
			return mOnClickListener.onClick(this);
		}
		return false;
	}

	/**
	 * Cancels the refresh the constructor may have posted.
	 */
	public void removeUptateMessage() {
		if (mActivityContext != null)
			mActivityContext.getMainHandler().removeCallbacks(mUpdateCallback);
	}

	public boolean noImage() {
		// True only when both slots are empty.
		if (mThumbnailImage[mIdxNewThumbnail] == null && mThumbnailImage[(mIdxNewThumbnail + 1) % 2] == null) {
			return true;
		}
		return false;
	}
	/**
	 * Only the frame button changes here; pictures read cover mode when update adds them.
	 */
	public void setRotatableForCoverMode(boolean rotateable) {
		if(mFrameButton != null) {
			mFrameButton.setRotatable(rotateable);
		}
	}

	private Runnable mUpdateCallback = new Runnable() {
		@Override
		public void run() {
			// Runs the non-share-shot refresh.
			update();
		}
	};

}
