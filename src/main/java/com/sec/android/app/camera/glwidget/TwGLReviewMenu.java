/*
 * Shows a just-captured photo, or a bitmap for a recorded clip, in an OpenGL view group and closes
 * it again on a timer. Every show path ends in showImage, which swaps in a new review image, fits
 * it to the preview area over a black backdrop and re-arms one timeout that calls the activity's
 * processBack. The recording path also rotates the bitmap by orientation and adds a centred play
 * icon that opens the clip's Uri in a viewer. The timeout Runnable is shared by showImage, the
 * play-icon touch handler and onHide, so any of them can cancel a pending auto-close.
 */
package com.sec.android.app.camera.glwidget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.secutil.Log;
import android.view.MotionEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.ImageManager;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.gallery.IImage;
import com.sec.android.app.camera.gallery.IImageList;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLNinePatchTexture;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLReviewMenu extends MenuBase {

    protected static final String TAG = "TwGLReviewMenu";

    /**
     * Preview sizes read once from resources; the wide width is the full group width and the
     * normal width is a narrower centred box used for non-wide previews.
     */
    private static final int SCREEN_WIDE_WIDTH = (int)TwGLContext.getDimension(R.dimen.preview_wide_width);
    private static final int SCREEN_NORMAL_WIDTH = (int)TwGLContext.getDimension(R.dimen.preview_normal_width);
    private static final int SCREEN_HEIGHT = (int)TwGLContext.getDimension(R.dimen.preview_normal_height);

    private TwGLViewGroup mReviewMenuGroup;

    private TwGLImage mReviewImage;
    private TwGLNinePatchTexture mReviewImageBackground;
    private IImageList mAllImages;
    private IImage mImage;

    private TwGLImage mVideoOverlayImage = null;
    private Uri content_uri = null;

    /**
     * Side length of the square play icon, used both for its size and to centre it.
     */
    private final int play_image_width = (int)TwGLContext.getDimension(R.dimen.review_play_video_button_width);

    /**
     * Posted by showImage and removed on hide or when the play icon is pressed, so the review
     * closes by itself only while it is still shown and untouched.
     */
    private Runnable mReviewTimeOutCallback = new Runnable() {
        @Override
        public void run() {
            mActivityContext.processBack();
        }
    };

    public TwGLReviewMenu(Camera activityContext, int id, TwGLViewGroup GLParentView,
    		MenuResourceDepot menuResourceDepot) {
        super(activityContext, id, GLParentView, menuResourceDepot, 3, false);

        // The group covers the whole wide preview area so the black backdrop can hide the live
        // preview behind it.
        mReviewMenuGroup = new TwGLViewGroup(mActivityContext.getGLContext(), 0.0f, 0.0f,
        		SCREEN_WIDE_WIDTH, SCREEN_HEIGHT);

        mReviewMenuGroup.setTag(id);

        mGLParentView.addView(mReviewMenuGroup);

    }

    /**
     * Null data or an already cleared group makes this a no-op, leaving any earlier review
     * untouched. reviewTime is in seconds; -1 means stay until closed some other way.
     */
    public void showImage(Bitmap data, int reviewTime) {
        if (mReviewMenuGroup == null || data == null)
            return;
        // Drops the previous review image so repeated calls do not stack images in the group.
        if (mReviewImage != null) {
            mReviewMenuGroup.removeView(mReviewImage);
            mReviewImage = null;
        }
        
        if(mActivityContext.IsWideCameraPreviewAspectRatio()) {
	        // Landscape bitmaps are fitted to the full width and centred vertically; others are
	        // fitted to the full height and centred horizontally. With a 1280x720 area, a
	        // 4000x2000 bitmap gives height 1280*2000/4000 = 640 and top (720-640)/2 = 40.
	        if(data.getWidth() > data.getHeight()){ 
	        	int height = SCREEN_WIDE_WIDTH*data.getHeight()/data.getWidth();
	        	mReviewImage = new TwGLImage(mActivityContext.getGLContext(), 0, (SCREEN_HEIGHT - height)/2, SCREEN_WIDE_WIDTH, height, data);
	        } else {
	        	// Multiplying before dividing keeps integer precision: a 720x1280 bitmap gives
	        	// width 720*720/1280 = 405 and left (1280-405)/2 = 437.
	        	int width = data.getWidth()*SCREEN_HEIGHT/data.getHeight();
	        	mReviewImage = new TwGLImage(mActivityContext.getGLContext(), (SCREEN_WIDE_WIDTH - width)/2, 0, width, SCREEN_HEIGHT, data);
	        }
        } else {
        	// For a non-wide preview the bitmap is stretched into the fixed normal-width box,
        	// centred horizontally, whatever its own aspect ratio.
        	mReviewImage = new TwGLImage(mActivityContext.getGLContext(), (SCREEN_WIDE_WIDTH- SCREEN_NORMAL_WIDTH)/2, 0, SCREEN_NORMAL_WIDTH, SCREEN_HEIGHT, data);
        }
        
        mReviewImageBackground =
        		new TwGLNinePatchTexture(
            			mActivityContext.getGLContext(),
            			0.0f, 0.0f, SCREEN_WIDE_WIDTH, SCREEN_HEIGHT, R.drawable.pure_black);
        mReviewMenuGroup.addView(mReviewImageBackground);
        mReviewMenuGroup.addView(mReviewImage);

        // Removing first keeps at most one pending timeout, so a new review restarts the countdown
        // instead of adding a second one.
        mActivityContext.getMainHandler().removeCallbacks(mReviewTimeOutCallback);
        if (reviewTime != -1)
            mActivityContext.getMainHandler().postDelayed(mReviewTimeOutCallback, reviewTime * 1000);

    }

    /**
     * Front-camera bitmaps are rotated 270, 180 or 90 degrees for orientations 0, 90 and 180;
     * back-camera bitmaps 270 for 0 or 180 and 180 for 90. Any other orientation, such as 270,
     * leaves the bitmap as it is.
     */
    public void showReviewRecodingImage(Bitmap data, int orientation, boolean isFront, int reviewTime, Uri uri) {

		if(isFront) {
			if(orientation == 0) {
				data = Util.rotate(data,270);
			} else if(orientation == 90) {
				data = Util.rotate(data,180);
			} else if(orientation == 180) {
				data = Util.rotate(data,90);
			}
		}
		else {
			if(orientation == 0 || orientation == 180) {
				data = Util.rotate(data,270);
			}
			else if(orientation == 90) {
				data = Util.rotate(data,180);
			}
		}
        showImage(data, reviewTime);

        // Stored so the touch handler reads the Uri at touch time; a null Uri makes the icon
        // ignore presses.
        content_uri = uri;
        Bitmap temp = BitmapFactory.decodeResource(mActivityContext.getApplicationContext().getResources(), R.drawable.videooverlay);
        // The play icon follows the front-camera rotation table so it appears upright with the
        // frame.
        if(orientation == 0) {
        	temp = Util.rotate(temp,270);
        } else if(orientation == 90) {
	 		temp = Util.rotate(temp,180);
        } else if(orientation == 180) {
        	temp = Util.rotate(temp,90);
        }
        // Centred on the wide area: left and top are the area's centre minus half the icon side.
        mVideoOverlayImage = new TwGLImage(mActivityContext.getGLContext(),
        		SCREEN_WIDE_WIDTH/2 - play_image_width/2, (SCREEN_HEIGHT/2 - play_image_width/2),
        		play_image_width, play_image_width, temp);

        mVideoOverlayImage.setOnTouchListener(new TwGLView.OnTouchListener() {
            @Override
            public boolean onTouch(TwGLView view, MotionEvent event) {
                boolean isConsumed = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    	// Cancelling the timeout before launching keeps the review from closing
                    	// itself while the viewer is open; the extra marks the request as coming
                    	// from the camera.
                    	if(content_uri != null) {
                    		isConsumed = true;
                    		mActivityContext.getMainHandler().removeCallbacks(mReviewTimeOutCallback);
                    		Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(content_uri);
                            intent.putExtra("from-Camera", true);
                            mActivityContext.startActivity(intent);
                    	}
                        break;
                    // Up and cancel are consumed whether or not a Uri is set, but a down without a
                    // Uri returns false.
                    case MotionEvent.ACTION_UP :
                    case MotionEvent.ACTION_CANCEL :
                    	isConsumed = true;
                        break;

                }
                return isConsumed;
            }
        });
        mReviewMenuGroup.addView(mVideoOverlayImage);
    }

    public void showReviewImage(Bitmap data, int orientation, boolean isFront, int reviewTime) {
        // Only front-camera shots at 90 or 270 degrees are turned 180 degrees, and only when the
        // self-flip setting is 0; everything else is shown unrotated.
        if(isFront && (orientation == 90 || orientation == 270) && mActivityContext.getCameraSettings().getSelfFlip() == 0) {
            data = Util.rotate(data, 180);
        }

        showImage(data, reviewTime);
    }

    public void showReviewImage(Uri uri, int orientation, int reviewTime) {
        Bitmap data = null;
        
        // The previous image list is closed before a new one replaces it, so only one list stays
        // open.
        if (mAllImages != null) {
            mAllImages.close();
        }
        mAllImages = ImageManager.makeImageList(mActivityContext.getContentResolver(), uri, 1);
        mImage = mAllImages.getImageForUri(uri);
        if (mImage != null) {
            try {
                // Any failure while decoding is logged and leaves data null, so nothing new is
                // shown and the earlier review stays.
                data = mImage.fullSizeBitmap(-1, 1048576);
            } catch (Exception ex) {
                Log.secE("TwGLReviewMenu", "Cannot open Thumbnail : " + data);
            }
        }

        if (data != null)
            showImage(Util.rotate(data, orientation), reviewTime);
    }

    @Override
    public void clear() {
    	// The group is nulled after clearing, which makes later showImage calls return at once.
    	if (mReviewMenuGroup != null ){
    		mReviewMenuGroup.clear();
    		mReviewMenuGroup = null;
    	}
    	mReviewImage = null;
    	mVideoOverlayImage = null;
        if (mAllImages != null) {
            mAllImages.close();
        }
        mImage = null;
        super.clear();
    }

    @Override
    public void onBack() {
        // Touch is marked as handled before the base class processes the back action.
        setTouchHandled(true);
        super.onBack();
    }

    @Override
    protected void onShow() {
        mReviewMenuGroup.setVisibility(0);
        // Touch handling is reset when the menu is shown again after onBack set it.
        setTouchHandled(false);
        super.onShow();
    }

    @Override
    public void onPause() {
        // Pausing the activity closes the review rather than keeping it for resume.
        mActivityContext.processBack();
    }

    @Override
    protected void onHide() {
        mReviewMenuGroup.setVisibility(4);
        // Cancels any pending auto-close so a hidden menu does not later trigger processBack.
        mActivityContext.getMainHandler().removeCallbacks(mReviewTimeOutCallback);
        super.onHide();
    }
}
