/*
 * Shows a horizontal strip of thumbnails over matching background frames and scrolls it in steps.
 * Two lists with the same geometry are stacked, and every scroll is applied to both so their items
 * stay aligned. showList reveals the first item and slides the group up while fading it in. When
 * the slide ends, it shows the second background and starts the step animation, which scrolls both
 * lists by half an item pitch. Callers fill thumbnails with setThumbnailImage, widen them with
 * updateThumbnail and clear everything with resetList.
 */
package com.sec.android.app.camera.widget.gl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLList;
import com.samsung.android.glview.GLNinePatch;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.util.interpolator.SineInOut80;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.interpolator.SineInOut33;

public class InstagramThumbnailList extends GLViewGroup implements ValueAnimator.AnimatorUpdateListener {

    private static final String TAG = "InstagramThumbnailList";

    /**
     * Size of one thumbnail cell and the gap between cells; all list geometry below is derived
     * from these.
     */
    private final float THUMBNAIL_IMAGE_WIDTH = GLContext.getDimension(R.dimen.instagram_thumbnail_image_width);
    private final float THUMBNAIL_IMAGE_HEIGHT = GLContext.getDimension(R.dimen.instagram_thumbnail_image_height);
    private final float THUMBNAIL_IMAGE_INTERVAL = GLContext.getDimension(R.dimen.instagram_thumbnail_image_interval);

    private CameraContext mCameraContext;
    /**
     * Created once in the constructor and reused by every focusNextItem and resetList call.
     */
    private ValueAnimator mFocusNextItemAnimation;
    /**
     * Animated value from the previous frame, so each frame scrolls only by the change since then.
     */
    private float mPreviousAnimatorValue;
    private GLList mThumbnailBackgroundList;
    private GLList mThumbnailList;

    public InstagramThumbnailList(CameraContext cameraContext, float x, float y, float width, float height, float spacing,
                                  int listSize) {
        super(cameraContext.getGLContext(), x, y, width, height);

        mCameraContext = cameraContext;

        // Example: cell width 100, gap 20, three items and a group 500 wide give listWidth 340 and
        // listPosX 80, which centers the lists. They are centered vertically the same way.
        float listWidth = THUMBNAIL_IMAGE_WIDTH * listSize + (THUMBNAIL_IMAGE_INTERVAL * (listSize - 1));
        float listPosX = (width - listWidth) / 2;
        float listPosY = (height - THUMBNAIL_IMAGE_HEIGHT) / 2;

        // marginLeft moves the first item to the group's horizontal center. With the numbers
        // above, viewMargin is 200 and marginLeft is 120, and 80 plus 120 gives 200.
        float viewMargin = (width - THUMBNAIL_IMAGE_WIDTH) / 2;
        float marginLeft = viewMargin - listPosX;
        float marginRight = marginLeft + 1;

        // Both lists get the same rectangle, spacing and margins so that item i of one lies over
        // item i of the other.
        mThumbnailBackgroundList = new GLList(cameraContext.getGLContext(), listPosX, listPosY, listWidth, THUMBNAIL_IMAGE_HEIGHT,
                spacing, marginLeft, marginRight);
        mThumbnailBackgroundList.setBypassTouch(true);
        mThumbnailBackgroundList.setAdapter(new ThumbnailBackgroundListAdapter(listSize), 2);

        mThumbnailList = new GLList(cameraContext.getGLContext(), listPosX, listPosY, listWidth, THUMBNAIL_IMAGE_HEIGHT,
                spacing, marginLeft, marginRight);
        mThumbnailList.setBypassTouch(true);
        mThumbnailList.setAdapter(new ThumbnailListAdapter(listSize), 2);

        addView(mThumbnailBackgroundList);
        addView(mThumbnailList);

        // The step animation must exist before focusNextItem or resetList runs, since both use it
        // without a null check.
        makeFocusNextItemAnimation();
    }

    /**
     * Starts the shared animator, which scrolls both lists by another half pitch.
     */
    public void focusNextItem() {
        mFocusNextItemAnimation.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedValue = (float) valueAnimator.getAnimatedValue();
        mThumbnailBackgroundList.scrollList(mPreviousAnimatorValue - animatedValue, 0);
        mThumbnailBackgroundList.updateLayout();
        mThumbnailList.scrollList(mPreviousAnimatorValue - animatedValue, 0);
        mThumbnailList.updateLayout();

        mPreviousAnimatorValue = animatedValue;
    }

    /**
     * Cancels any step in progress, hides every background and thumbnail, restores full cell width
     * and drops the bitmaps, then refreshes both lists.
     */
    public void resetList() {
        Log.d(TAG, "resetList");
        mFocusNextItemAnimation.cancel();

        // Null entries are skipped, so positions without a view are ignored.
        for (int i = 0; i < mThumbnailBackgroundList.getSize(); ++i) {
            GLNinePatch background = (GLNinePatch) mThumbnailBackgroundList.get(i);
            if (background != null) {
                background.setVisibility(4);
            }
        }

        for (int i = 0; i < mThumbnailList.getSize(); ++i) {
            ThumbnailView thumbnailView = (ThumbnailView) mThumbnailList.get(i);
            if (thumbnailView != null) {
                thumbnailView.setWidth(THUMBNAIL_IMAGE_WIDTH);
                thumbnailView.setThumbnailImage(null);
                thumbnailView.setVisibility(4);
            }
        }

        mThumbnailBackgroundList.refreshList();
        mThumbnailList.refreshList();
    }

    /**
     * An index with no thumbnail view is ignored.
     */
    public void setThumbnailImage(Bitmap bitmap, int index) {
        Log.d(TAG, "setThumbnailImage : " + index);
        ThumbnailView thumbnailView = (ThumbnailView) mThumbnailList.get(index);
        if (thumbnailView != null) {
            thumbnailView.setThumbnailImage(bitmap);
        }
    }

    /**
     * Only the first item is made visible here; the second background appears when the show
     * animation ends.
     */
    public void showList() {
        if (mThumbnailBackgroundList.get(0) != null) {
            mThumbnailBackgroundList.get(0).setVisibility(0);
        }

        if (mThumbnailList.get(0) != null) {
            mThumbnailList.get(0).setVisibility(0);
        }

        setVisibility(0);
        startListShowAnimation();
    }

    public void showThumbnailBackground(int index) {
        GLNinePatch background = (GLNinePatch) mThumbnailBackgroundList.get(index);
        if (background != null) {
            background.setVisibility(0);
        }
    }

    /**
     * Sets the width to the cell width times ratio; for example, 0.5 of 100 gives 50. A hidden
     * thumbnail becomes visible on its first update. The ratio is not clamped.
     */
    public void updateThumbnail(float ratio, int index) {
        float thumbnailWidth = THUMBNAIL_IMAGE_WIDTH * ratio;
        ThumbnailView thumbnailView = (ThumbnailView) mThumbnailList.get(index);
        if (thumbnailView != null) {
            if (thumbnailView.getVisibility() == 4) {
                thumbnailView.setVisibility(0);
            }
            thumbnailView.setWidth(thumbnailWidth);
        }
    }

    private void makeFocusNextItemAnimation() {
        // The step is half of one item pitch. With width 100 and gap 20 it is 60, so two steps
        // move the strip by one full cell.
        float offset = (THUMBNAIL_IMAGE_WIDTH + THUMBNAIL_IMAGE_INTERVAL) / 2;
        mFocusNextItemAnimation = ValueAnimator.ofFloat(0, offset);
        mFocusNextItemAnimation.setDuration(300);
        mFocusNextItemAnimation.setInterpolator(new SineInOut33());
        mFocusNextItemAnimation.addUpdateListener(this);
        mFocusNextItemAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                // Resetting to 0 at the start makes the first frame's delta relative to 0, not to
                // the previous run's final value.
                mPreviousAnimatorValue = 0;
            }
        });
    }

    /**
     * Slides the group up 200 pixels into place over 300 ms while fading it in over 500 ms;
     * fillAfter keeps the end state.
     */
    private void startListShowAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 200, 0);
        // The translation values are absolute, so initializing with the cell size does not change
        // the 200 pixel distance.
        translateAnimation.initialize(0, 0, (int) THUMBNAIL_IMAGE_WIDTH, (int) THUMBNAIL_IMAGE_HEIGHT);
        translateAnimation.setInterpolator(new SineInOut80());
        translateAnimation.setDuration(300);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // focusNextItem starts a ValueAnimator, which needs a thread with a Looper, so the
                // follow-up is posted to the activity's UI thread.
                mCameraContext.getActivity().runOnUiThread(() -> {
                    showThumbnailBackground(1);
                    focusNextItem();
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(500);

        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);
        setAnimation(animationSet);
        startAnimation();
    }

    /**
     * Wraps one GLImage of the cell size. The image is created with resource id 0 and gets its
     * bitmap later through setThumbnailImage.
     */
    private static class ThumbnailView extends GLViewGroup {

        private GLImage mThumbnailImage;

        private ThumbnailView(GLContext context, float x, float y, float width, float height) {
            super(context, x, y, width, height);

            mThumbnailImage = new GLImage(context, 0, 0, width, height, true, 0);
            addView(mThumbnailImage);
        }

        private void setThumbnailImage(Bitmap bitmap) {
            mThumbnailImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Creates one hidden nine-patch per position on first request and caches it, so later requests
     * for that position return the same instance. Every position uses the same frame drawable.
     */
    private class ThumbnailBackgroundListAdapter implements GLAbsList.Adapter {

        private SparseArray<GLNinePatch> mThumbnailBackgroundImageList;
        private int mListSize;

        ThumbnailBackgroundListAdapter(int listSize) {
            mThumbnailBackgroundImageList = new SparseArray<>();
            mListSize = listSize;
        }

        @Override
        public int getCount() {
            return mListSize;
        }

        @Override
        public GLView getView(int position, GLView view) {
            // A view passed in by the list is returned unchanged; only a null view triggers the
            // cache lookup.
            if (view == null) {
                GLNinePatch backgroundImage = mThumbnailBackgroundImageList.get(position);
                if (backgroundImage == null) {
                    int drawableId = R.drawable.camera_instagram_thumbnail_end;
                    backgroundImage = new GLNinePatch(
                            mCameraContext.getGLContext(), 0, 0,
                            THUMBNAIL_IMAGE_WIDTH, THUMBNAIL_IMAGE_HEIGHT, drawableId);
                    backgroundImage.setVisibility(4);
                    mThumbnailBackgroundImageList.put(position, backgroundImage);
                }
                return backgroundImage;
            }
            return view;
        }

        @Override
        public void reset() {
        }
    }

    /**
     * Uses the same caching scheme as the background adapter, but holds hidden ThumbnailViews.
     */
    private class ThumbnailListAdapter implements GLAbsList.Adapter {

        private SparseArray<ThumbnailView> mThumbnailViewList;
        private int mListSize;

        ThumbnailListAdapter(int listSize) {
            mThumbnailViewList = new SparseArray<>();
            mListSize = listSize;
        }

        @Override
        public int getCount() {
            return mListSize;
        }

        @Override
        public GLView getView(int position, GLView view) {
            if (view == null) {
                ThumbnailView thumbnailView = mThumbnailViewList.get(position);
                if (thumbnailView == null) {
                    thumbnailView = new ThumbnailView(mCameraContext.getGLContext(), 0, 0, THUMBNAIL_IMAGE_WIDTH, THUMBNAIL_IMAGE_HEIGHT);
                    thumbnailView.setVisibility(4);
                    mThumbnailViewList.put(position, thumbnailView);
                }
                return thumbnailView;
            }
            return view;
        }

        @Override
        public void reset() {
        }
    }
}
