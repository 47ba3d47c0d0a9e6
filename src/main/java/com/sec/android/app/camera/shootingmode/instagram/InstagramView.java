/*
 * Builds the Instagram recording screen and carries out the presenter's requests on it. The
 * shutter button passes press, release and drag events to the presenter, and the presenter drives
 * the view back through the contract methods. inflateView must run before initialize, because
 * initialize wires listeners onto the binding that inflateView creates. While recording, a
 * half-clipped progress image is rotated step by step and a shadow fades in partway through.
 * Captured thumbnails are appended to a horizontal list that the adapter shares with this view.
 */
package com.sec.android.app.camera.shootingmode.instagram;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.camera.feature.FloatTag;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.databinding.ShootingModeInstagramBinding;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModeView;
import com.sec.android.app.camera.util.interpolator.SineInOut33;
import com.sec.android.app.camera.util.interpolator.SineInOut80;

import java.util.ArrayList;
import java.util.List;

public class InstagramView extends AbstractRecordingModeView<InstagramContract.Presenter> implements InstagramContract.View {

    private static final String TAG = "InstagramView";
    private static final int PROGRESS_WHEEL_DEGREE_FOR_CLIPPING = 170;
    private static final int PROGRESS_WHEEL_DEGREE_FOR_SHOW_SHADOW = 240;
    private static final float SHUTTER_BUTTON_SCALE_UP_FACTOR = 1.2f;
    /**
     * Null until inflateView runs, so every other method depends on that call coming first.
     */
    private ShootingModeInstagramBinding mViewBinding;
    private List<Bitmap> mThumbnailList;
    /**
     * Reused on every progress update, with a reset each time, so no matrix is allocated per
     * frame.
     */
    private final Matrix mMatrix = new Matrix();
    /**
     * Built once in initialize and replayed on each showThumbnailList.
     */
    private AnimationSet mThumbnailAnimationSet;
    /**
     * Set on the first startProgressWheel from the measured size and kept after that; it covers
     * the right half of the image, so width 200 and height 200 give (100, 0, 200, 200).
     */
    private Rect mClipBound;
    /**
     * Pivot for the wheel's rotation, fixed at the first startProgressWheel; for a 200 by 200
     * image it is (100, 100).
     */
    private Point mCenterPoint;
    private InstagramThumbnailAdapter mAdapter;

    public InstagramView(Context context) {
        super(context);
    }

    @Override
    public void hideInstagramLogo(boolean startAnimation) {
        // In the animated path the label goes GONE only when the fade ends, so it stays laid out
        // until then.
        if (startAnimation) {
            mViewBinding.instagramLabel.animate()
                    .alpha(0)
                    .setInterpolator(new SineInOut33())
                    .setDuration(getResources().getInteger(R.integer.animation_duration_instagram_logo_hide))
                    .withEndAction(() -> mViewBinding.instagramLabel.setVisibility(View.GONE));
        } else {
            mViewBinding.instagramLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideThumbnailList() {
        // Cancelling and clearing remove the show animation, whose fill-after would otherwise hold
        // the list in its end state.
        mThumbnailAnimationSet.cancel();
        mViewBinding.instagramThumbnailList.clearAnimation();
        mViewBinding.instagramThumbnailList.setVisibility(View.GONE);
    }

    @Override
    public void inflateView() {
        initView();
    }

    @Override
    public void initialize() {
        // The adapter gets this same list, so the thumbnail methods can read the adapter's item
        // count through it.
        mThumbnailList = new ArrayList<>();

        mViewBinding.instagramCaptureButton.setOnTouchListener((view, event) -> onShutterButtonTouched(view, event));
        mViewBinding.instagramThumbnailList.addItemDecoration(new ContentsItemDecoration());

        makeThumbnailAnimationSet();

        mAdapter = new InstagramThumbnailAdapter(mThumbnailList);
        mViewBinding.instagramThumbnailList.setAdapter(mAdapter);
        mViewBinding.instagramThumbnailList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        // Runs last, after the listeners, animation and adapter are in place.
        super.initialize();
    }

    @Override
    public void resetThumbnailList() {
        // The size is read before the reset, which clears the shared list, so the removed range
        // has the old size.
        int thumbnailCount = mThumbnailList.size();
        mAdapter.resetThumbnail();
        mAdapter.notifyItemRangeRemoved(0, thumbnailCount);
        mThumbnailList.clear();
    }

    @Override
    public void showInstagramLogo() {
        // Cancels a pending fade so its end action can't hide the logo again after it is shown;
        // the alpha reset undoes a fade that stopped partway.
        mViewBinding.instagramLabel.animate().cancel();
        mViewBinding.instagramLabel.setAlpha(1f);
        mViewBinding.instagramLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void showThumbnailList() {
        mViewBinding.instagramThumbnailList.startAnimation(mThumbnailAnimationSet);
        mViewBinding.instagramThumbnailList.setVisibility(View.VISIBLE);
    }

    @Override
    public void startProgressWheel() {
        // Matches the scale-up factor applied to the shutter button when recording starts, so the
        // wheel stays aligned with the enlarged button.
        mViewBinding.progressImage.setScaleX(SHUTTER_BUTTON_SCALE_UP_FACTOR);
        mViewBinding.progressImage.setScaleY(SHUTTER_BUTTON_SCALE_UP_FACTOR);
        mViewBinding.progressImage.setRotation(0f);
        mViewBinding.progressImage.setVisibility(View.VISIBLE);

        // getMeasuredWidth is 0 before the first layout pass, so calling this earlier fixes a
        // zero-sized clip and pivot.
        if (mClipBound == null) {
            mClipBound = new Rect();
            mClipBound.left = mViewBinding.progressImage.getMeasuredWidth() / 2;
            mClipBound.top = 0;
            mClipBound.right = mViewBinding.progressImage.getMeasuredWidth();
            mClipBound.bottom = mViewBinding.progressImage.getMeasuredHeight();
        }

        if (mCenterPoint == null) {
            mCenterPoint = new Point();
            mCenterPoint.x = mViewBinding.progressImage.getMeasuredWidth() / 2;
            mCenterPoint.y = mViewBinding.progressImage.getMeasuredHeight() / 2;
        }

        mViewBinding.progressImage.setClipBounds(mClipBound);
    }

    /**
     * Needs startProgressWheel first, since mCenterPoint is dereferenced here. The shadow and clip
     * checks use exact equality, so they fire only if the caller sends exactly 240, 360 and 170.
     */
    @Override
    public void updateProgressWheel(int degree) {
        if (degree == PROGRESS_WHEEL_DEGREE_FOR_SHOW_SHADOW && mViewBinding.progressShadowImage.getVisibility() != View.VISIBLE) {
            mViewBinding.progressShadowImage.setAlpha(0f);
            mViewBinding.progressShadowImage.setVisibility(View.VISIBLE);
            mViewBinding.progressShadowImage.animate()
                    .alpha(1f)
                    .setDuration(getResources().getInteger(R.integer.animation_duration_instagram_progress_shadow_show))
                    .setInterpolator(new SineInOut80());
        } else if (degree == 360) {
            mViewBinding.progressShadowImage.setVisibility(View.GONE);
        }

        // Below 170 only the right half of the image is drawn; from here on the whole rotated
        // image shows.
        if (degree == PROGRESS_WHEEL_DEGREE_FOR_CLIPPING) {
            mViewBinding.progressImage.setClipBounds(null);
        }

        // The device orientation is added, so degree 90 at orientation 270 rotates the image to
        // 360.
        degree += mOrientation;

        mMatrix.reset();
        mMatrix.postRotate(degree, mCenterPoint.x, mCenterPoint.y);
        mViewBinding.progressImage.setImageMatrix(mMatrix);
    }

    @Override
    public void updateRecordingTime(long recordingTime, int timeOrigin) {
        // Only the first tick, at time 0, starts the indicator; later ticks are ignored.
        if (recordingTime == 0) {
            mViewBinding.recordingTimeIndicator.start();
        }
    }

    @Override
    protected void updateOrientation() {
    }

    @Override
    public void updatePauseRecordingLayout() {
    }

    @Override
    public void updateResumeRecordingLayout() {
    }

    @Override
    public void updateStartRecordingLayout() {
        mViewBinding.instagramCaptureButton.animate()
                .scaleX(SHUTTER_BUTTON_SCALE_UP_FACTOR)
                .scaleY(SHUTTER_BUTTON_SCALE_UP_FACTOR)
                .setDuration(getResources().getInteger(R.integer.animation_duration_instagram_capture_button_scale))
                .setInterpolator(new SineInOut80());
    }

    @Override
    public void updateStopRecordingLayout() {
        // The progress wheel is hidden only when the scale-down ends, but the thumbnail list is
        // hidden right away.
        mViewBinding.instagramCaptureButton.animate()
                .scaleX(1.0f).scaleY(1.0f)
                .setDuration(getResources().getInteger(R.integer.animation_duration_instagram_capture_button_scale))
                .setInterpolator(new SineInOut80())
                .withEndAction(() -> endProgressWheel());
        hideThumbnailList();
    }

    @Override
    public void updateThumbnailImage(Bitmap thumbnail, int index) {
        // Read before the add, so it is the index the new thumbnail takes: with three items, the
        // insert and the scroll target index 3.
        int thumbnailCount = mThumbnailList.size();
        mAdapter.addThumbnail(thumbnail);
        mAdapter.notifyItemInserted(thumbnailCount);
        mViewBinding.instagramThumbnailList.smoothScrollToPosition(thumbnailCount);
    }

    @Override
    public void updateThumbnailProgress(float progress, int index) {
        // The holder is null when that item is not laid out, for example after scrolling off
        // screen; that progress update is then dropped.
        InstagramThumbnailAdapter.ViewHolder viewHolder =
                (InstagramThumbnailAdapter.ViewHolder) mViewBinding.instagramThumbnailList.findViewHolderForAdapterPosition(index);
        if (viewHolder != null) {
            viewHolder.updateProgress(progress);
        }
    }

    private void endProgressWheel() {
        mViewBinding.progressImage.setVisibility(View.GONE);
        mViewBinding.progressShadowImage.setVisibility(View.GONE);
        mViewBinding.progressImage.setRotation(0f);
    }

    private void initView() {
        mViewBinding = ShootingModeInstagramBinding.inflate(LayoutInflater.from(getContext()), this, true);

        mViewBinding.topGuideline.setGuidelinePercent(Feature.get(FloatTag.TOP_GUIDE_LINE));
        mViewBinding.bottomGuideline.setGuidelinePercent(Feature.get(FloatTag.BOTTOM_GUIDE_LINE));
    }

    private boolean onShutterButtonTouched(View view, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "onTouch down - CenterButton");
                mPresenter.onShutterButtonPressed();
                break;
            case MotionEvent.ACTION_UP:
            // A cancel is reported as a release, so every press reaches the presenter with a
            // matching end.
            case MotionEvent.ACTION_CANCEL:
                Log.d(TAG, "onTouch up - CenterButton");
                mPresenter.onShutterButtonReleased();
                break;
            case MotionEvent.ACTION_MOVE:
                // Passes the touch y and the button's vertical centre, its top plus half its
                // height, from which the presenter derives zoom.
                mPresenter.onShutterButtonZoomRequested(event.getY(), mViewBinding.instagramCaptureButton.getTop() + (mViewBinding.instagramCaptureButton.getMeasuredHeight() / 2.0f));
                break;
            default:
                break;
        }

        // Consuming every event keeps MOVE and UP events flowing to this listener after DOWN.
        return true;
    }

    private void makeThumbnailAnimationSet() {
        mThumbnailAnimationSet = new AnimationSet(true);

        // The list slides up 200 pixels to its place while it fades in from transparent.
        TranslateAnimation translate = new TranslateAnimation(0, 0, 200, 0);
        translate.initialize(0, 0, (int) getResources().getDimension(R.dimen.instagram_thumbnail_image_width),
                (int) getResources().getDimension(R.dimen.instagram_thumbnail_image_height));
        translate.setInterpolator(new SineInOut80());
        translate.setDuration(getResources().getInteger(R.integer.animation_duration_instagram_thumbnail_translation));

        AlphaAnimation fade = new AlphaAnimation(0, 1);
        fade.setDuration(getResources().getInteger(R.integer.animation_duration_instagram_thumbnail_alpha));

        mThumbnailAnimationSet.addAnimation(translate);
        mThumbnailAnimationSet.addAnimation(fade);
        // Keeps the list at its end state after the animation, which is why hideThumbnailList
        // clears it.
        mThumbnailAnimationSet.setFillAfter(true);
    }

    private class ContentsItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int itemSpacing = (int) getResources().getDimension(R.dimen.instagram_thumbnail_image_interval);
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Every item but the first gets a left gap, so positions 0, 1 and 2 get 0, s and s;
            // the spacing resource is read on each call.
            outRect.set(position == 0 ? 0 : itemSpacing, 0, 0, 0);
        }
    }
}
