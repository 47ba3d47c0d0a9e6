/*
 * Shows the latest gallery thumbnail in a stack of ten ImageViews, beside an action button used
 * while recording. initialize must run after setPresenter: it takes a thumbnail loader from the
 * presenter, listens to it and builds the stack. Each loaded bitmap fills a rotating slot and is
 * animated in by a fade or a circular slide. In recording mode, updateButton swaps the thumbnail
 * for the action button by center button state. clear detaches from the loader and releases it.
 */
package com.sec.android.app.camera.layer.keyscreen.leftbutton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.databinding.KeyScreenLeftButtonBinding;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.util.interpolator.SineInOut33;
import com.sec.android.app.camera.util.interpolator.SineInOut80;

public class LeftButtonView extends FrameLayout implements LeftButtonContract.View, QuickViewThumbnailLoader.QuickViewThumbnailLoadListener {
    private static String TAG = "LeftButtonView";
    private static final int THUMBNAIL_IMAGE_BUFFER = 10;
    private LeftButtonContract.Presenter mPresenter;

    private ValueAnimator mQuickViewThumbnailAnimator;
    private boolean mIsCurrentRecordingMode;
    private QuickViewThumbnailLoader mQuickViewThumbnailLoader;
    private boolean mAttachMode = false;

    /**
     * mIndexNewThumbnail points at the slot the next loaded bitmap will fill. The slot after it is
     * the one being cleared for reuse.
     */
    private ImageView[] mThumbnailImage = new ImageView[THUMBNAIL_IMAGE_BUFFER];
    private int mIndexNewThumbnail = 0;
    private KeyScreenLeftButtonBinding mViewBinding;
    /**
     * Set only after a successful pause; it decides whether the next click resumes or pauses.
     */
    private boolean mIsPause = false;

    public LeftButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public LeftButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @Override
    public void cancelAllAnimator() {
        cancelAnimator(mQuickViewThumbnailAnimator);
    }

    @Override
    public void clear() {
        if (mQuickViewThumbnailLoader != null) {
            mQuickViewThumbnailLoader.setQuickViewThumbnailLoadListener(null);
            mQuickViewThumbnailLoader.release();
        }
    }

    @Override
    public void initialize() {
        mViewBinding.leftButtonLayout.setVisibility(View.VISIBLE);

        mQuickViewThumbnailLoader = mPresenter.getQuickViewThumbnailLoader();
        mQuickViewThumbnailLoader.setQuickViewThumbnailLoadListener(this);

        mIndexNewThumbnail = 0;
        // Each slot is a CENTER_CROP square of thumbnail_button_image_size, centred in the quick
        // view layout. bringToFront later decides which slot is drawn on top.
        for (int index = 0; index < mThumbnailImage.length; index++) {
            mThumbnailImage[index] = new ImageView(this.getContext());
            mThumbnailImage[index].setScaleType(ImageView.ScaleType.CENTER_CROP);
            mViewBinding.quickViewButtonLayout.addView(mThumbnailImage[index], new FrameLayout.LayoutParams((int) getResources().getDimension(R.dimen.thumbnail_button_image_size), (int) getResources().getDimension(R.dimen.thumbnail_button_image_size), Gravity.CENTER));
        }
        // With SUPPORT_SWITCH_FACING_WHILE_RECORDING the action button takes snapshots; otherwise
        // it toggles pause and resume.
        mViewBinding.setRecordSnapshotSupported(Feature.get(BooleanTag.SUPPORT_SWITCH_FACING_WHILE_RECORDING));
        if (mViewBinding.getRecordSnapshotSupported()) {
            mViewBinding.button.setOnClickListener(v -> mPresenter.onSnapShotButtonClick());
        } else {
            mViewBinding.button.setOnClickListener(v -> handlePauseButtonClick());
        }
        mViewBinding.setPresenter(mPresenter);
        enableButtonMoveAnimation();
    }

    public boolean isRecordingMode() {
        return mIsCurrentRecordingMode;
    }


    @Override
    public void onQuickViewThumbnailEmpty() {
        mThumbnailImage[mIndexNewThumbnail].setImageResource(R.drawable.camera_main_btn_ic_gallery_empty);
        mThumbnailImage[mIndexNewThumbnail].bringToFront();
        Log.i("CameraPerformance", "Update - QuickViewThumbnail : End[" + System.currentTimeMillis() + "]");
        TraceWrapper.asyncTraceEnd("UpdateQuickViewThumbnail", 0);
    }

    @Override
    public void onQuickViewThumbnailLoaded(Bitmap bitmap, boolean animation) {
        int prevNewThumbnailIndex = mIndexNewThumbnail;
        mIndexNewThumbnail = (mIndexNewThumbnail + 1) % mThumbnailImage.length;
        startQuickViewThumbnailAnimation(mThumbnailImage[prevNewThumbnailIndex], mThumbnailImage[mIndexNewThumbnail], bitmap, animation);
    }

    @Override
    public void registerAssistantMenu() {
        mPresenter.onRegisterAssistantMenu();
    }

    public void setAttachMode(boolean attach) {
        mAttachMode = attach;
    }

    @Override
    public void setPresenter(LeftButtonContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public void setRecordingMode(boolean mode) {
        mIsCurrentRecordingMode = mode;
    }

    public void updateButton(KeyScreenLayerManager.CenterButtonState centerButtonState) {
        // Does nothing outside recording mode; states other than IDLE and CAPTURING are ignored
        // too.
        if (!mIsCurrentRecordingMode) {
            return;
        }
        switch (centerButtonState) {
            case IDLE:
                // IDLE grows the thumbnail layout back to full size and opacity, and hides the
                // action button as the animation starts.
                mViewBinding.quickViewButtonLayout.setVisibility(View.VISIBLE);
                mViewBinding.quickViewButtonLayout.animate()
                        .setInterpolator(new SineInOut80())
                        .alpha(1f)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(getContext().getResources().getInteger(
                                R.integer.animation_duration_thumbnail_button_show_hide))
                        .withLayer()
                        .withStartAction(() -> mViewBinding.button.setVisibility(INVISIBLE));
                break;
            case CAPTURING:
                // CAPTURING shows the action button and shrinks the thumbnail layout to zero,
                // hiding it only when the animation ends.
                mViewBinding.button.setVisibility(VISIBLE);
                mViewBinding.quickViewButtonLayout.animate()
                        .setInterpolator(new SineInOut80())
                        .alpha(0f)
                        .scaleX(0f)
                        .scaleY(0f)
                        .setDuration(getContext().getResources().getInteger(
                                R.integer.animation_duration_thumbnail_button_show_hide))
                        .withLayer()
                        .withEndAction(() -> mViewBinding.quickViewButtonLayout.setVisibility(INVISIBLE));
                break;
        }
    }

    public void updateQuickViewThumbnail(final Bitmap bitmap, final int rotationDegree, boolean animation) {
        // Posted so that loading runs on the UI thread. initialize must already have set the
        // loader when the runnable runs.
        post(() -> mQuickViewThumbnailLoader.loadQuickViewThumbnail(bitmap, rotationDegree, animation));
    }

    public void updateQuickViewThumbnail() {
        post(() -> mQuickViewThumbnailLoader.loadQuickViewThumbnail());
    }

    /**
     * Listeners are removed before cancel so the end listener does not run for a cancelled update.
     * That listener would otherwise clear the following slot and close the trace.
     */
    private void cancelAnimator(ValueAnimator valueAnimator) {
        if (valueAnimator != null && valueAnimator.isStarted()) {
            valueAnimator.removeAllUpdateListeners();
            valueAnimator.removeAllListeners();
            valueAnimator.cancel();
        }
    }

    /**
     * Only CHANGING transitions stay on. Layout changes inside this frame animate, while children
     * appearing or disappearing change at once.
     */
    private void enableButtonMoveAnimation() {
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.disableTransitionType(LayoutTransition.APPEARING);
        layoutTransition.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
        layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING);
        layoutTransition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        setLayoutTransition(layoutTransition);
    }

    /**
     * Draws src into a new ARGB_8888 bitmap of the same size, clipped to a centred circle of
     * radius width/2 and shifted by translation pixels. The shift is horizontal, or upward at view
     * rotation 90 and downward at -90. Example: width 120 and translation 60 at rotation 0 leave
     * the left half of the circle empty.
     */
    private Bitmap getTranslationBitmap(float translation, Bitmap src) {
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Path path = new Path();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        path.addCircle(src.getWidth() / 2, src.getHeight() / 2, src.getWidth() / 2, Path.Direction.CW);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        canvas.clipPath(path);
        if (getRotation() == 90.f) {
            canvas.drawBitmap(src, 0 , -translation, paint);
        } else if (getRotation() == -90.f) {
            canvas.drawBitmap(src, 0, translation, paint);
        } else {
            canvas.drawBitmap(src, translation, 0, paint);
        }

        return result;
    }


    private void handlePauseButtonClick() {
        // The icon and mIsPause change only when the presenter reports success, so a refused pause
        // or resume leaves the state unchanged.
        if (mIsPause) {
            if (mPresenter.onResumeButtonClick()) {
                mViewBinding.button.setImageResource(R.drawable.ic_camera_main_btn_02_pause);
                mIsPause = false;
            }

        } else {
            if (mPresenter.onPauseButtonClick()) {
                mViewBinding.button.setImageResource(R.drawable.camera_main_btn_02_recorder);
                mIsPause = true;
            }
        }

    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        mViewBinding = KeyScreenLeftButtonBinding.inflate(inflater, this, true);
    }

    /**
     * Sets the bitmap on the slot being filled. The timing animator's end listener clears
     * nextImageView, so the slot used next holds no stale bitmap.
     */
    private void startQuickViewThumbnailAnimation(ImageView imageView, ImageView nextImageView, Bitmap bitmap, boolean animation) {
        cancelAnimator(mQuickViewThumbnailAnimator);

        imageView.setImageBitmap(bitmap);

        mQuickViewThumbnailAnimator = ValueAnimator.ofFloat(0f, 1.f);
        mQuickViewThumbnailAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_thumbnail));
        mQuickViewThumbnailAnimator.setInterpolator(new SineInOut33());
        mQuickViewThumbnailAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                nextImageView.setImageBitmap(null);
                Log.i("CameraPerformance", "Update - QuickViewThumbnail : End[" + System.currentTimeMillis() + "]");
                TraceWrapper.asyncTraceEnd("UpdateQuickViewThumbnail", 0);
            }
        });

        // With animation, a separate animator slides the bitmap from a full width offset back to
        // zero, building a clipped bitmap every frame. For example, at value 0.25 and width 120
        // the offset is 30 px. Without animation, the timing animator fades the slot in from alpha
        // 0.
        if (animation) {
            ValueAnimator animation2 = ValueAnimator.ofFloat(1.f, 0.f);
            animation2.setDuration(getResources().getInteger(R.integer.animation_duration_thumbnail_animation_required));
            animation2.setInterpolator(PathInterpolatorCompat.create(0.25f, 0.5f, 0f, 1f));
            animation2.addUpdateListener(animator -> {
                Bitmap translatedBitmap = getTranslationBitmap((float) animator.getAnimatedValue() * bitmap.getWidth(), bitmap);
                imageView.setImageBitmap(translatedBitmap);
            });
            animation2.start();
        } else {
            mQuickViewThumbnailAnimator.addUpdateListener(animation1 -> imageView.setAlpha((float) animation1.getAnimatedValue()));
            imageView.setAlpha(0.f);
        }
        mQuickViewThumbnailAnimator.start();

        // Resets the following slot to full scale and opacity so it is ready for the next fill,
        // then raises the filled slot above the others.
        nextImageView.setScaleX(1f);
        nextImageView.setScaleY(1f);
        nextImageView.setAlpha(1f);
        imageView.bringToFront();
    }
}
