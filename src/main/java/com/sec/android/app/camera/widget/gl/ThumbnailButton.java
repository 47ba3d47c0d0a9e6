/*
 * Shows the latest captured photo or video as a small image inside a round gallery button, and
 * falls back to an empty-gallery icon when there is nothing to show. The constructor builds an
 * image group and a frame button through updateEmpty. update() then pulls the newest media from
 * the camera context, and update(Bitmap, int, boolean) takes a freshly captured bitmap directly.
 * Two image slots are used in turn: each new image goes into the slot at mIdxNewThumbnail and then
 * the index flips, so the previous image stays in place while the new one fades in. Every public
 * mutator is synchronized on this button.
 */
package com.sec.android.app.camera.widget.gl;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Surface;
import android.view.animation.AnimationSet;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.interpolator.SineInOut33;

public class ThumbnailButton extends GLViewGroup implements GLView.ClickListener{
    private static final String TAG = "ThumbnailButton";

    private final float THUMBNAIL_FRAME_SIZE = GLContext.getDimension(R.dimen.base_menu_thumbnail_button_size);
    /**
     * Casting to int and halving with integer division drops any odd pixel: for example 75.5
     * becomes 75, then 37, then 74.
     */
    private final float THUMBNAIL_IMAGE_SIZE = ((int) GLContext.getDimension(R.dimen.base_menu_thumbnail_button_size) / 2) * 2; /* Rounded down to an even size */
    /**
     * Centres the even-sized image inside the frame; with the 75.5 and 74 example the offset is
     * 0.75 on each axis.
     */
    private final float THUMBNAIL_IMAGE_POS_X = (THUMBNAIL_FRAME_SIZE - THUMBNAIL_IMAGE_SIZE) / 2.f;
    private final float THUMBNAIL_IMAGE_POS_Y = (THUMBNAIL_FRAME_SIZE - THUMBNAIL_IMAGE_SIZE) / 2.f;
    /**
     * Diagonal of the square frame (size times the square root of two), used as the ripple size
     * when the empty icon is shown instead of a framed image.
     */
    private final float THUMBNAIL_DEFAULT_RIPPLE_DIAMETER = (float) Math.sqrt(THUMBNAIL_FRAME_SIZE * THUMBNAIL_FRAME_SIZE + THUMBNAIL_FRAME_SIZE * THUMBNAIL_FRAME_SIZE);
    private final int THUMBNAIL_ANIMATION_DURATION = GLContext.getInteger(R.integer.animation_duration_thumbnail);

    private GLViewGroup mThumbnail;
    private GLButton mFrameButton;
    /**
     * Two slots so the outgoing thumbnail can stay attached while the incoming one animates;
     * mIdxNewThumbnail (0 or 1) picks the slot the next image will use.
     */
    private GLImage[] mThumbnailImage = new GLImage[2];
    private CameraContext mCameraContext;
    private int mIdxNewThumbnail = 0;
    private boolean mIsThumbnailExist = false;
    /**
     * Set when the last update() had to show an error drawable, so the next update() reloads even
     * if the URI is unchanged.
     */
    private boolean mBrokenImage = false;
    private int mThumbnailOrientation;
    private Uri mThumbnailUri = null;
    /**
     * Target of the posted scale animation; kept in a field so the animator's listener always acts
     * on the most recently added image.
     */
    private GLView mViewToScale;

    public ThumbnailButton(CameraContext cameraContext, float x, float y) {
        super(cameraContext.getGLContext(), x, y);
        setClipping(false);
        mCameraContext = cameraContext;
        // Builds the image group and frame button; creating the group also flips mIdxNewThumbnail,
        // so the first thumbnail lands in slot 1.
        updateEmpty();
    }

    @Override
    public synchronized void clear() {
        // Each image is detached from the group before being cleared, and the group and button are
        // cleared before the parent, so no child is left attached to a cleared container.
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
            mThumbnail.clear();
            mThumbnail = null;
        }

        if (mFrameButton != null) {
            mFrameButton.clear();
            mFrameButton = null;
        }

        super.clear();
    }

    @Override
    public boolean onClick(GLView view) {
        // Clicks arrive from the inner frame button; they are passed on with this button as the
        // source, and false is returned when no listener is set.
        return mClickListener != null ? mClickListener.onClick(this) : false;
    }

    public synchronized void setRotatableForCoverCamera(boolean rotatable) {
        if (mFrameButton != null) {
            mFrameButton.setRotatable(rotatable);
            // A non-rotating button is also pinned to ROTATION_270, so it keeps that fixed
            // orientation instead of whatever it last had.
            if (!rotatable) {
                mFrameButton.setOrientation(Surface.ROTATION_270);
            }
        }
    }

    public synchronized void setThumbnailUri(Uri uri) {
        // Storing null here makes the next update() treat any latest media as new and reload it.
        mThumbnailUri = uri;
    }

    public synchronized void update() {
        TraceWrapper.traceBegin("ThumbnailButton.update");
        try {
            int xRes, yRes;
            float x, y;
            Bitmap bitmap = null;
            Bitmap thumbnail = null;

            Log.i(TAG, "updateThumbnail.latest - start [" + System.currentTimeMillis() + "]");

            // With no latest media the current thumbnail and button state are left as they are.
            if (mCameraContext.getLatestMedia() == null) {
                return;
            }

            CameraContext.LatestMedia latestMedia = mCameraContext.getLatestMedia();

            // Media type 0 is an image, 1 is a video
            if (mThumbnailUri != null && mThumbnailUri.equals(latestMedia.getUri()) && !mBrokenImage
                    && ((latestMedia.getType() == 1)
                    || (latestMedia.getType() == 0 && mThumbnailOrientation == latestMedia.getOrientation()))) {
                // Already the thumbnail is the latest image. So just return.
                Log.d(TAG, "returning because thumbnail uri is same");
                return;
            }

            mThumbnailUri = latestMedia.getUri();
            mThumbnailOrientation = latestMedia.getOrientation();

            Log.v(TAG, "updateThumbnail.latest : uri = " + mThumbnailUri + ", orientation = " + mThumbnailOrientation);

            if (mCameraContext.getCameraSettings().isSecureCamera()) {
                // In secure camera mode the list is checked, refreshed and checked again. An empty
                // list at either point leaves bitmap null and resets the URI, so the code below
                // drops both slots and shows the empty icon.
                if (!mCameraContext.getUriListInSecureCamera().isEmpty()) {
                    mCameraContext.updateSecureUriList();
                    if (!mCameraContext.getUriListInSecureCamera().isEmpty()) {
                        if (latestMedia.getType() == 0) {
                            bitmap = latestMedia.getImageThumbnail();
                        } else {
                            // Videos with a known path use the media's own video thumbnail;
                            // otherwise the MediaStore mini thumbnail is fetched by media id.
                            if (latestMedia.getImagePath() != null) {
                                bitmap = latestMedia.getVideoThumbnail();
                            } else {
                                bitmap = MediaStore.Video.Thumbnails.getThumbnail(mCameraContext.getContext().getContentResolver(),
                                        latestMedia.getId(),
                                        MediaStore.Video.Thumbnails.MINI_KIND,
                                        null);
                            }
                        }
                    } else {
                        mThumbnailUri = null;
                        mThumbnailOrientation = -1;
                        Log.d(TAG, "updateThumbnail.latest : initialized thumbnail because secure list is empty");
                    }
                } else {
                    mThumbnailUri = null;
                    mThumbnailOrientation = -1;
                    Log.d(TAG, "updateThumbnail.latest : initialized thumbnail because secure list is empty");
                }
            } else if (latestMedia.getUri() != null) {
                if (latestMedia.getType() == 0) {
                    bitmap = latestMedia.getImageThumbnail();
                } else {

                    if (latestMedia.getImagePath() != null) {
                        bitmap = latestMedia.getVideoThumbnail();
                    } else {
                        bitmap = MediaStore.Video.Thumbnails.getThumbnail(mCameraContext.getContext().getContentResolver(),
                                latestMedia.getId(),
                                MediaStore.Video.Thumbnails.MINI_KIND,
                                null);
                    }
                }
            }

            mBrokenImage = false;
            xRes = (int) THUMBNAIL_IMAGE_SIZE;
            yRes = (int) THUMBNAIL_IMAGE_SIZE;
            x = 0.f;
            y = 0.f;

            if (bitmap != null) {
                // Scales and centre-crops the source to the even square size computed above.
                thumbnail = ThumbnailUtils.extractThumbnail(bitmap, xRes, yRes);
            } else {
                Log.v(TAG, "updateThumbnail.latest : thumbnail bitmap is invalid");
                // A missing bitmap for a real URI counts as broken media: an error drawable is
                // shown, chosen by media type (0 gives the image error, anything else the video
                // error).
                if (mThumbnailUri != null) {
                    Log.v(TAG, "updateThumbnail.latest : current uri has broken image");
                    thumbnail = ImageUtils.getBitmap(mCameraContext.getContext(), (latestMedia.getType() == 0)
                            ? R.drawable.camera_main_btn_02_image_error : R.drawable.camera_main_btn_02_video_error);
                    mBrokenImage = true;
                }
            }

            mIsThumbnailExist = false;

            if (thumbnail != null) {
                if (mBrokenImage) {
                    // For an error image both slots are emptied, and the drawable is used
                    // unrotated.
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
                    mThumbnailImage[mIdxNewThumbnail] = new GLImage(mCameraContext.getGLContext(), x, y, xRes, yRes, thumbnail);
                } else {
                    // Only the slot about to be reused is freed; the other slot keeps the previous
                    // thumbnail on screen under the new one.
                    if (mThumbnailImage[mIdxNewThumbnail] != null) {
                        mThumbnail.removeView(mThumbnailImage[mIdxNewThumbnail]);
                        mThumbnailImage[mIdxNewThumbnail].clear();
                        mThumbnailImage[mIdxNewThumbnail] = null;
                    }

                    Matrix matrix = new Matrix();
                    // Rotates the cropped square by the media orientation so that, for example, a
                    // shot recorded at 90 is drawn upright; filtering is on for smooth edges.
                    matrix.postRotate(mThumbnailOrientation);
                    Bitmap rotatedBitmap = Bitmap.createBitmap(thumbnail, 0, 0,
                            thumbnail.getWidth(), thumbnail.getHeight(), matrix, true);
                    mThumbnailImage[mIdxNewThumbnail] = new GLImage(mCameraContext.getGLContext(), x, y, xRes, yRes, rotatedBitmap);
                }

                if (mThumbnailImage[mIdxNewThumbnail] != null) {
                    mThumbnailImage[mIdxNewThumbnail].setShaderProgram(1009);
                    mThumbnailImage[mIdxNewThumbnail].setVisibility(4, false);
                    if (mThumbnail != null) {
                        mThumbnail.addView(mThumbnailImage[mIdxNewThumbnail]);
                    }
                    // Rotation with animation is enabled only on non-tablet devices outside
                    // resizable mode, matching how the frame button is set up in updateEmpty.
                    if (!mCameraContext.getCameraSettings().isResizableMode() && !Feature.DEVICE_TABLET) {
                        /* Apply rotate animation */
                        mThumbnailImage[mIdxNewThumbnail].setRotatable(true);
                        mThumbnailImage[mIdxNewThumbnail].setRotateAnimation(true);
                    }
                    mThumbnailImage[mIdxNewThumbnail].setCenterPivot(true);

                    /* Add animation for a new thumbnail */
                    AnimationSet animSet = new AnimationSet(false);
                    animSet.setFillAfter(true);
                    // The new image fades in over the configured duration; fill-after keeps it at
                    // its final state once the animation ends.
                    animSet.addAnimation(AnimationUtil.getAlphaOnAnimation(THUMBNAIL_ANIMATION_DURATION));

                    mThumbnailImage[mIdxNewThumbnail].setAnimation(animSet);
                    mThumbnailImage[mIdxNewThumbnail].startAnimation();
                    mThumbnailImage[mIdxNewThumbnail].setVisibility(0);

                    mIsThumbnailExist = true;
                    // Flips to the other slot, so the next update replaces the image that is now
                    // older.
                    mIdxNewThumbnail = (mIdxNewThumbnail + 1) % 2;
                }
            }

            // With no image placed, both slots are released and the button switches to the
            // empty-gallery icon with the wider diagonal ripple.
            if (!mIsThumbnailExist) {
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
                mFrameButton.setButtonResources(R.drawable.camera_main_btn_ic_gallery_empty, 0, 0, 0);
                mFrameButton.setRippleDiameter(THUMBNAIL_DEFAULT_RIPPLE_DIAMETER);
            } else {
                // A thumbnail is shown, so the frame drawable is used and the ripple is sized to
                // the frame itself.
                mFrameButton.setButtonResources(R.drawable.camera_main_btn_gallery_frame, 0, 0, 0);
                mFrameButton.setRippleDiameter(THUMBNAIL_FRAME_SIZE);
            }

            Log.i(TAG, "updateThumbnail.latest - end[" + System.currentTimeMillis() + "]");
        } finally {
            TraceWrapper.traceEnd();
        }
    }

    public synchronized void update(Bitmap data, int orientation, boolean needFlip) {
        Log.i(TAG, "updateThumbnail - start [" + System.currentTimeMillis() + "]");

        // Clearing the URI makes the next media-based update() reload rather than assume this
        // bitmap matches the latest media.
        mThumbnailUri = null; // Reset
        // Only the target slot is freed; the previous thumbnail stays visible beneath the incoming
        // one.
        if (mThumbnailImage[mIdxNewThumbnail] != null) {
            if (mThumbnail != null) {
                mThumbnail.removeView(mThumbnailImage[mIdxNewThumbnail]);
            }
            mThumbnailImage[mIdxNewThumbnail].clear();
            mThumbnailImage[mIdxNewThumbnail] = null;
        }

        int xRes = (int) THUMBNAIL_IMAGE_SIZE;
        int yRes = (int) THUMBNAIL_IMAGE_SIZE;
        float x = 0.f;
        float y = 0.f;

        // Only in resizable mode with flip requested and a quarter-turn orientation, 180 is added.
        // For example, 90 becomes 270 and 270 becomes 90 (450 mod 360); 0 and 180 pass through
        // unchanged.
        int imageRotation = (mCameraContext.getCameraSettings().isResizableMode() && needFlip && (orientation / 90 % 2 != 0))
                ? (orientation + 180) % 360
                : orientation;

        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(data, xRes, yRes);
        Matrix matrix = new Matrix();
        matrix.postRotate(imageRotation);
        // The rotation is applied to the cropped square before upload, so the GL image itself only
        // needs the optional flip below.
        Bitmap rotatedBitmap = Bitmap.createBitmap(thumbnail, 0, 0, thumbnail.getWidth(), thumbnail.getHeight(), matrix, true);
        mThumbnailImage[mIdxNewThumbnail] = new GLImage(mCameraContext.getGLContext(), x, y, xRes, yRes, rotatedBitmap);

        if (mThumbnailImage[mIdxNewThumbnail] != null) {
            mThumbnailImage[mIdxNewThumbnail].setShaderProgram(1009);

            if (needFlip) {
                mThumbnailImage[mIdxNewThumbnail].setFlip(true);
            }
            mThumbnailImage[mIdxNewThumbnail].setVisibility(4, false);
            if (mThumbnail != null) {
                mThumbnail.addView(mThumbnailImage[mIdxNewThumbnail]);
            }
            if (!mCameraContext.getCameraSettings().isResizableMode() && !Feature.DEVICE_TABLET) {
                /* Apply rotate animation */
                mThumbnailImage[mIdxNewThumbnail].setRotatable(true);
                mThumbnailImage[mIdxNewThumbnail].setRotateAnimation(true);
            }

            mThumbnailImage[mIdxNewThumbnail].setCenterPivot(true);
            mViewToScale = mThumbnailImage[mIdxNewThumbnail];
            // The ValueAnimator is built and started on the main handler, because value animators
            // run on a thread with a Looper. Each frame passes the eased value, from 0.8 to 1.0,
            // to the image's shader and marks the GL context dirty so it is redrawn.
            mCameraContext.getMainHandler().post(() -> {
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.8f, 1.0f).setDuration(THUMBNAIL_ANIMATION_DURATION);
                valueAnimator.setInterpolator(new SineInOut33());
                valueAnimator.addUpdateListener(animation -> {
                    if (mViewToScale != null) {
                        mViewToScale.setShaderParameter((float) animation.getAnimatedValue());
                    }
                    getContext().setDirty(true);
                });
                valueAnimator.start();
            });

            /* Add animation for a new thumbnail */
            AnimationSet animSet = new AnimationSet(false);
            animSet.setFillAfter(true);
            // Unlike update(), the fade starts at 0.6 opacity rather than from the default
            // alpha-on animation.
            animSet.addAnimation(AnimationUtil.getAlphaAnimation(0.6f, 1.0f, THUMBNAIL_ANIMATION_DURATION));

            mThumbnailImage[mIdxNewThumbnail].setAnimation(animSet);
            mThumbnailImage[mIdxNewThumbnail].startAnimation();
            mThumbnailImage[mIdxNewThumbnail].setVisibility(0);

            mIsThumbnailExist = true;
            mIdxNewThumbnail = (mIdxNewThumbnail + 1) % 2;

            // A captured bitmap always yields a thumbnail here, so the frame look and frame-sized
            // ripple are always applied.
            mFrameButton.setButtonResources(R.drawable.camera_main_btn_gallery_frame, 0, 0, 0);
            mFrameButton.setRippleDiameter(THUMBNAIL_FRAME_SIZE);

            Log.i(TAG, "updateThumbnail - end [" + System.currentTimeMillis() + "]");
        }
    }

    /**
     * Each part is created only when missing, so repeat calls do nothing; the group is offset so
     * the image is centred in the frame.
     */
    private synchronized void updateEmpty() {
        if (mThumbnail == null) {
            mThumbnail = new GLViewGroup(mCameraContext.getGLContext(), THUMBNAIL_IMAGE_POS_X, THUMBNAIL_IMAGE_POS_Y, THUMBNAIL_IMAGE_SIZE, THUMBNAIL_IMAGE_SIZE);
            mIdxNewThumbnail = (mIdxNewThumbnail + 1) % 2;
            addView(mThumbnail);
        }

        if (mFrameButton == null) {
            // The frame button sits on top of the image group (added after it) and receives
            // clicks, forwarding them through onClick.
            mFrameButton = new GLButton(mCameraContext.getGLContext(), 0, 0, THUMBNAIL_FRAME_SIZE, THUMBNAIL_FRAME_SIZE, R.drawable.camera_main_btn_gallery_frame, 0, 0);
            mFrameButton.setTitle(mCameraContext.getContext().getString(R.string.quick_view));
            mFrameButton.setClickListener(this);
            mFrameButton.setCenterPivot(true);
            if (!mCameraContext.getCameraSettings().isResizableMode()) {
                mFrameButton.setRotatable(true);
                if (!Feature.DEVICE_TABLET) {
                    mFrameButton.setRotateAnimation(true);
                }
            }
            // Secure camera starts with the empty-gallery icon until update() finds media to show.
            if (mCameraContext.getCameraSettings().isSecureCamera()) {
                mFrameButton.setButtonResources(R.drawable.camera_main_btn_ic_gallery_empty, 0, 0, 0);
            }
            addView(mFrameButton);
        }
    }
}
