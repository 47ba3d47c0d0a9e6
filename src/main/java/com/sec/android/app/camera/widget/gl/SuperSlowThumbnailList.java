/*
 * Shows a row of numbered thumbnail slots inside a GLList, with a fixed focus frame in the center.
 * setLastThumbnail stores a rounded copy of a bitmap, and drawLastThumbnail later places it into a
 * slot, so they must be called in that order. moveLeft scrolls the list by one slot pitch (image
 * width plus margin), and when it ends, the slot at mCurrentPosition gets the tint text color.
 * startFocusBlink fades an overlay in and out, and refresh puts every slot back to its numbered,
 * empty state. The adapter creates slots lazily and caches them in mThumbnailItemList by 0-based
 * position, and the other methods look slots up there.
 */
package com.sec.android.app.camera.widget.gl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLList;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.SineInOut33;

import java.util.Locale;

public class SuperSlowThumbnailList extends GLViewGroup {
    private static final float ANIMATION_BLINK_START = 0f;
    private static final float ANIMATION_BLINK_END = 1f;

    private final float THUMBNAIL_IMAGE_WIDTH = GLContext.getDimension(R.dimen.recording_super_slow_progress_count_image_width);
    private final float THUMBNAIL_IMAGE_HEIGHT = GLContext.getDimension(R.dimen.recording_super_slow_progress_count_image_height);
    private final float THUMBNAIL_IMAGE_MARGIN = GLContext.getDimension(R.dimen.recording_super_slow_progress_count_image_margin);

    private CameraContext mCameraContext;
    /**
     * Key is the adapter position (0-based); the slot's label is the position plus one. An entry
     * exists only once the list has requested that position.
     */
    private final SparseArray<ThumbnailView> mThumbnailItemList = new SparseArray<>();
    private GLList mThumbnailList;

    /**
     * Animated value from the previous update frame, used to turn absolute animator values into
     * per-frame scroll deltas.
     */
    private float mPreviousAnimatorValue;

    private ValueAnimator mFocusBlinkAnimator;
    private ValueAnimator mMoveListLeftAnimator;

    /**
     * 1-based count of the slot last filled by drawLastThumbnail; 0 after refresh.
     */
    private int mCurrentPosition = 0;

    private GLImage mFocusAnimationImage;
    private GLImage mFocusImage;

    private Bitmap mLastThumbnailBitmap;

    public SuperSlowThumbnailList(CameraContext cc, float left, float top, float width, float height, int size) {
        super(cc.getGLContext(), left, top, width, height);
        mCameraContext = cc;

        // With size 4 and a pitch of 100, the list is 700 wide and rightOffset is 300 + margin/2.
        // leftOffset is 1 more than rightOffset, and listLeft centers the list within width (it is
        // negative if the list is wider).
        float listWidth = (THUMBNAIL_IMAGE_WIDTH + THUMBNAIL_IMAGE_MARGIN) * (size * 2 - 1);
        float listHeight = height;
        float rightOffset = (THUMBNAIL_IMAGE_WIDTH + THUMBNAIL_IMAGE_MARGIN) * (size - 1) + THUMBNAIL_IMAGE_MARGIN / 2;
        float leftOffset = rightOffset + 1;
        float gapWidth = THUMBNAIL_IMAGE_MARGIN;
        float listLeft = (width - listWidth) / 2;

        // Create list
        mThumbnailList = new GLList(cc.getGLContext(), listLeft, 0, listWidth, listHeight,
                gapWidth, rightOffset, leftOffset);
        mThumbnailList.setBypassTouch(true);
        mThumbnailList.setAdapter(new ThumbnailListAdapter(size), 2);
        mThumbnailList.setVisibility(0);
        addView(mThumbnailList);

        // Both focus images are centered in this group, so they stay put while the list scrolls
        // under them.
        float focusImageLeft = (width - THUMBNAIL_IMAGE_WIDTH) / 2;
        float focusImageTop = (height - THUMBNAIL_IMAGE_HEIGHT) / 2;

        // Create focus animation image
        mFocusAnimationImage = new GLImage(cc.getGLContext(), focusImageLeft, focusImageTop, THUMBNAIL_IMAGE_WIDTH, THUMBNAIL_IMAGE_HEIGHT, true, R.drawable.camera_super_slow_thumbnail_waiting_record);
        mFocusAnimationImage.setVisibility(4);
        mFocusAnimationImage.setTint(GLContext.getColor(R.color.recording_super_slow_count_focused_color));
        addView(mFocusAnimationImage);

        // Create focus image
        mFocusImage = new GLImage(cc.getGLContext(), focusImageLeft, focusImageTop, THUMBNAIL_IMAGE_WIDTH, THUMBNAIL_IMAGE_HEIGHT, true, R.drawable.camera_super_slow_thumbnail_focused);
        mFocusImage.setVisibility(0);
        addView(mFocusImage);

        // Make animation
        makeMoveLeftAnimation();
        makeFocusTintBlinkAnimation();
    }

    /**
     * The label n is stored at key n-1, so position p fills the slot labeled p. The slot's number
     * is hidden, the stored rounded bitmap is shown and its frame is turned on. A position of 0 or
     * less changes nothing, not even mCurrentPosition.
     */
    public void drawLastThumbnail(int position) {
        if(position > 0) {
            mCurrentPosition = position;
            ThumbnailView thumbnailView = mThumbnailItemList.get(position - 1);
            if (thumbnailView != null) {
                thumbnailView.setTextVisibility(4);
                thumbnailView.setThumbnailImage(mLastThumbnailBitmap);
                thumbnailView.setFrameVisibility(0);
            }
        }
    }
    public void moveLeft() {
        // Animators are started on the activity's UI thread, whatever thread calls this.
        mCameraContext.getActivity().runOnUiThread(() -> {
            mMoveListLeftAnimator.start();
        });
    }

    /**
     * Stopping the animators is posted to the UI thread, but the slot reset below runs at once on
     * the calling thread.
     */
    public void refresh() {
        mCameraContext.getActivity().runOnUiThread(() -> {
            mMoveListLeftAnimator.cancel();
            mFocusBlinkAnimator.cancel();
        });

        mThumbnailList.refreshList();

        // Walks keys 0 to size()-1 as positions; the null check covers positions the list has not
        // created. Slot 0 (label 1) gets the tint color, as the constructor gives label 1.
        for(int i = 0; i < mThumbnailItemList.size(); i++) {
            if(mThumbnailItemList.get(i) != null) {
                mThumbnailItemList.get(i).setFrameVisibility(4);
                mThumbnailItemList.get(i).setThumbnailImage(null);
                mThumbnailItemList.get(i).setTextVisibility(0);
                if(i == 0) {
                    mThumbnailItemList.get(i).setTextColor(GLContext.getColor(R.color.recording_super_slow_thumbnail_font_tint_color));
                } else {
                    mThumbnailItemList.get(i).setTextColor(GLContext.getColor(R.color.recording_super_slow_thumbnail_font_color));
                }
            }
        }
        mCurrentPosition = 0;

        setFocusImage(R.drawable.camera_super_slow_thumbnail_focused);
    }

    /**
     * The size is set again after the resource changes so the focus image keeps the thumbnail's
     * dimensions.
     */
    public void setFocusImage(int resId) {
        mFocusImage.setImageResources(resId);
        mFocusImage.setSize(THUMBNAIL_IMAGE_WIDTH, THUMBNAIL_IMAGE_HEIGHT);
    }

    /**
     * Scales the on-screen corner radius to the bitmap's pixel width. For example, a bitmap 300
     * wide, a radius of 10 and a button 60 wide give 300*10/60 = 50. The thumbnail must be
     * non-null.
     */
    public void setLastThumbnail(Bitmap thumbnail) {
        float originRadius = GLContext.getDimension(R.dimen.recording_super_slow_preview_thumb_bitmap_radius);
        float buttonSize = THUMBNAIL_IMAGE_WIDTH;
        float radius = thumbnail.getWidth() * originRadius / buttonSize;
        mLastThumbnailBitmap = ImageUtils.getRoundedBitmap(thumbnail, radius);
    }

    public void startFocusBlink() {
        mCameraContext.getActivity().runOnUiThread(() -> {
            // Cancelling first makes a blink that is already running restart from its start.
            mFocusBlinkAnimator.cancel();
            mFocusBlinkAnimator.start();
        });
    }

    private void makeFocusTintBlinkAnimation() {
        // Alpha goes from 0 to 1 in 200 ms, then reverses once back to 0, so one blink lasts about
        // 400 ms. The overlay is shown on start and hidden on end.
        mFocusBlinkAnimator = ValueAnimator.ofFloat(ANIMATION_BLINK_START, ANIMATION_BLINK_END);
        mFocusBlinkAnimator.setDuration(200);
        mFocusBlinkAnimator.setInterpolator(new SineInOut33());
        mFocusBlinkAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mFocusBlinkAnimator.setRepeatCount(1);
        mFocusBlinkAnimator.addUpdateListener(valueAnimator -> {
            float value = (float) valueAnimator.getAnimatedValue();
            mFocusAnimationImage.setAlpha(value);
        });
        mFocusBlinkAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                mFocusAnimationImage.setVisibility(4);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                mFocusAnimationImage.setVisibility(0, false);
            }
        });
    }

    private void makeMoveLeftAnimation() {
        // The end value is minus one slot pitch, so a full run shifts the list left by exactly one
        // slot.
        mMoveListLeftAnimator = ValueAnimator.ofFloat(0f, -(THUMBNAIL_IMAGE_WIDTH + THUMBNAIL_IMAGE_MARGIN));
        mMoveListLeftAnimator.setDuration(300);
        mMoveListLeftAnimator.setInterpolator(new SineInOut33());
        mMoveListLeftAnimator.addUpdateListener(valueAnimator -> {
            float currentAnimatorValue = (float) valueAnimator.getAnimatedValue();
            // Scrolls by the change since the last frame; for example, values 0, -30, -100 give
            // steps of -30 and -70, which add up to the full offset.
            mThumbnailList.scrollList(currentAnimatorValue - mPreviousAnimatorValue, 0);
            mThumbnailList.updateLayout();
            mPreviousAnimatorValue = currentAnimatorValue;
        });
        mMoveListLeftAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // mCurrentPosition is 1-based but the keys are 0-based, so this tints the slot
                // after the last filled one, which is the slot now moving under the focus frame.
                ThumbnailView thumbnailView = mThumbnailItemList.get(mCurrentPosition);
                if(thumbnailView != null) {
                    thumbnailView.setTextColor(GLContext.getColor(R.color.recording_super_slow_thumbnail_font_tint_color));
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Reset on every start so that the first delta of a new run is not taken from the
                // previous run's end value of minus one pitch.
                mPreviousAnimatorValue = 0f;
            }
        });
    }

    /**
     * Four layers of the same size, added in this order: a dimmed background, the captured bitmap,
     * a frame and the number label. Only the background and the number start visible.
     */
    private static class ThumbnailView extends GLViewGroup {
        private GLImage mBackgroundImage;
        private GLImage mThumbnailImage;
        private GLImage mFrameImage;
        private GLText mNumberText;

        private ThumbnailView(GLContext glContext, float left, float top, float width, float height, int position) {
            super(glContext, left, top, width, height);
            mBackgroundImage = new GLImage(glContext, 0, 0, width, height, true, R.drawable.camera_super_slow_thumbnail_dimmed);
            mThumbnailImage = new GLImage(glContext, 0, 0, width, height, true, 0);
            mFrameImage = new GLImage(glContext, 0, 0, width, height, true, R.drawable.camera_super_slow_thumbnail_normal);

            mNumberText = new GLText(glContext, 0, 0, width, height, String.format(Locale.getDefault(), "%d", position));
            mNumberText.setFontSize(GLContext.getDimension(R.dimen.recording_super_slow_thumbnail_font_size));
            mNumberText.setAlign(2, 2);
            mNumberText.setTextFont(Util.getRobotoRegular());
            mNumberText.setShadowVisibility(false);
            if(position == 1) {
                mNumberText.setColor(GLContext.getColor(R.color.recording_super_slow_thumbnail_font_tint_color));
            } else {
                mNumberText.setColor(GLContext.getColor(R.color.recording_super_slow_thumbnail_font_color));
            }

            mBackgroundImage.setVisibility(0);
            mThumbnailImage.setVisibility(4);
            mFrameImage.setVisibility(4);
            mNumberText.setVisibility(0);

            addView(mBackgroundImage);
            addView(mThumbnailImage);
            addView(mFrameImage);
            addView(mNumberText);
        }

        private void setFrameVisibility(int visibility) {
            mFrameImage.setVisibility(visibility);
        }

        private void setTextColor(int color) {
            mNumberText.setColor(color);
        }

        private void setTextVisibility(int visibility) {
            mNumberText.setVisibility(visibility);
        }

        /**
         * Also makes the image layer visible, even when refresh passes null.
         */
        private void setThumbnailImage(Bitmap bitmap) {
            mThumbnailImage.setImageBitmap(bitmap);
            mThumbnailImage.setVisibility(0);
        }
    }

    private class ThumbnailListAdapter implements GLAbsList.Adapter {
        private int mListSize;

        ThumbnailListAdapter(int size) {
            mListSize = size;
        }

        @Override
        public int getCount() {
            return mListSize;
        }

        @Override
        public GLView getView(int position, GLView view) {
            ThumbnailView thumbnailView;

            // A view the list passes back is returned as it is. Otherwise the cached slot for this
            // position is reused, or created and cached, so each position keeps one ThumbnailView
            // that the outer class can reach by key.
            if(view == null) {
                thumbnailView = mThumbnailItemList.get(position);
                if(thumbnailView == null) {
                    thumbnailView = new ThumbnailView(mCameraContext.getGLContext(), 0, 0, THUMBNAIL_IMAGE_WIDTH, THUMBNAIL_IMAGE_HEIGHT, position + 1);
                    thumbnailView.setRotatable(true);
                    thumbnailView.setCenterPivot(true);
                    mThumbnailItemList.put(position, thumbnailView);
                }
            } else {
                return view;
            }
            return thumbnailView;
        }

        @Override
        public void reset() {
        }
    }
}
