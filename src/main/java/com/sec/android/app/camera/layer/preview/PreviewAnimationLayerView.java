/*
 * Shows a snapshot of the camera preview over the live preview and animates it while the camera
 * changes, along with a shutter flash and a black mask around the preview area.
 * requestPreviewAnimation records the animation type. A snapshot callback sets mSnapShotTaken and,
 * on success, passes the bitmap and type to the presenter. startPreviewAnimation shows the
 * snapshot and an optional blurred copy, then runs the effect for the recorded type.
 * hidePreviewAnimation does nothing until a snapshot callback has arrived; otherwise it fades the
 * blur out and then calls resetVariable, which returns the view to the idle NONE state.
 */
package com.sec.android.app.camera.layer.preview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.databinding.LayerPreviewBinding;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.interpolator.SineEaseOut;
import com.sec.android.app.camera.util.interpolator.SineInOut33;

public class PreviewAnimationLayerView extends FrameLayout implements PreviewAnimationLayerManager, PreviewAnimationLayerContract.View {
    private static final String TAG = "PreviewLayerView";

    private PreviewAnimationLayerContract.Presenter mPresenter;

    /**
     * Set by both snapshot callbacks, even on error. It gates hidePreviewAnimation and is cleared
     * only by resetVariable.
     */
    private boolean mSnapShotTaken;
    /**
     * Chooses which branch startPreviewAnimation and hidePreviewAnimation take. NONE means no
     * request is pending, which is what isPreviewAnimationRequested reports.
     */
    private PreviewAnimationType mCurrentAnimationType = PreviewAnimationType.NONE;

    private LayerPreviewBinding mViewBinding;
    /**
     * The three animators are kept in fields so that a new run, or cancelAllAnimator, can cancel
     * the one still playing on the same view.
     */
    private ValueAnimator mStartShutterAnimator;
    private ValueAnimator mNormalImageAnimator;
    private ValueAnimator mBlurImageAnimator;

    /**
     * Set to true by every single-argument request. Only the two-argument overload can leave it
     * false.
     */
    private boolean mIsBlurImageSupported;

    /**
     * A value of 1 flips the switch-facing animation one way; any other value flips it the
     * opposite way.
     */
    private int mLastVerticalDirection = 1;

    public PreviewAnimationLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PreviewAnimationLayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void clear() {
    }

    @Override
    public void initialize() {
    }

    @Override
    public void cancelAllAnimator() {
        // cancelAnimator only cancels animators that have started. ValueAnimator.cancel also fires
        // onAnimationEnd, so the end listeners below still hide their views and may reset the
        // state.
        cancelAnimator(mStartShutterAnimator);
        cancelAnimator(mBlurImageAnimator);
        cancelAnimator(mNormalImageAnimator);
    }

    @Override
    public void cancelPreviewAnimation() {
        // Only clears the request state. Running animators and visible images are left untouched.
        resetVariable();
    }

    @Override
    public void hidePreviewAnimation(Rect previwRect) {
        // With no snapshot yet, the type is kept, so the request stays pending instead of being
        // reset here.
        if(!mSnapShotTaken) {
            Log.i(TAG, "Return, don't have a snapshot. Current animation type is " + mCurrentAnimationType);
            return;
        }

        Log.i("CameraPerformance", "Animation - HidePreviewAnimation : Start[" + System.currentTimeMillis() + "]");
        Log.i(TAG, "hidePreviewAnimation: " + mCurrentAnimationType);

        // Switch-facing fades the blur and animates the black mask to the new rect. Preview change
        // and resume fade the blur, then run only a mask animation that startAreaAnimation(toRect,
        // previewRect) deferred. Any other type just clears the state.
        switch(mCurrentAnimationType) {
            case SWITCH_FACING:
                hideSwitchFacingBlurAnimation(previwRect);
                break;
            case PREVIEW_CHANGE:
            case RESUME_CAMERA:
                hidePreviewChangeBlurAnimation();
                startPendingAreaAnimation(previwRect);
                break;
            default :
                resetVariable();
                break;
        }
    }

    @Override
    public boolean isPreviewAnimationRequested() {
        return mCurrentAnimationType != PreviewAnimationType.NONE;
    }

    @Override
    public void onPreviewSnapShotError() {
        // The flag is set even on error, so a later hide can still reach the default branch and
        // reset the state.
        mSnapShotTaken = true;
    }

    @Override
    public void onPreviewSnapShotTaken(Bitmap bitmap) {
        Log.i(TAG, "onPreviewSnapShotTaken");
        mSnapShotTaken = true;
        mPresenter.onPreviewSnapShotTaken(bitmap, mCurrentAnimationType);
    }

    @Override
    public void requestPreviewAnimation(PreviewAnimationType type) {
        Log.i(TAG, "requestPreviewAnimation: " + type);
        mIsBlurImageSupported = true;
        mCurrentAnimationType = type;
        mPresenter.onPreviewAnimationRequested();
    }

    @Override
    public void requestPreviewAnimation(PreviewAnimationType type, boolean isBlurImageSupported) {
        requestPreviewAnimation(type);
        // Assigned after the delegated call, because that call always resets the flag to true.
        mIsBlurImageSupported = isBlurImageSupported;
    }

    @Override
    public void preparePausedPreviewSnapshot() {
        Log.v(TAG, "onPreparePausedPreviewSnapshotRequested");
        mPresenter.onPreparePausedPreviewSnapshotRequested();
    }

    @Override
    public void setPendingArea(Rect previewRect) {
        // Applies the target size at once only if an area animation was deferred. setPendingSize
        // clears the pending flag, so a later startPendingAreaAnimation then does nothing.
        if (mViewBinding.blackArea.isPendingAnimation()) {
            mViewBinding.blackArea.setPendingSize(previewRect);
        }
    }

    @Override
    public void setPresenter(PreviewAnimationLayerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setVerticalDirection(int verticalDirection) {
        mLastVerticalDirection = verticalDirection;
    }

    @Override
    public void startAreaAnimation(Rect toRect, Rect previewRect) {
        // With the mask hidden, no animation starts and no pending flag is set.
        if (mViewBinding.blackArea.getVisibility() == GONE) {
            return;
        }

        // If toRect lies inside previewRect vertically and shrinks at least one edge, the
        // animation is deferred. If it reaches outside, the bars animate to previewRect now.
        // Example with previewRect top 100, bottom 1900: toRect 200..1800 is deferred, 100..1900
        // does nothing, and 0..2000 animates immediately.
        if (toRect.top >= previewRect.top && toRect.bottom <= previewRect.bottom) {
            if (toRect.top > previewRect.top || toRect.bottom < previewRect.bottom) {
                mViewBinding.blackArea.setPendingAnimation();
            }
        } else {
            mViewBinding.blackArea.startVerticalAreaAnimation(previewRect);
        }

        // The horizontal edges follow the same rule. Both axes share the mask's single pending
        // flag.
        if (toRect.left >= previewRect.left && toRect.right <= previewRect.right) {
            if (toRect.left > previewRect.left || toRect.right < previewRect.right) {
                mViewBinding.blackArea.setPendingAnimation();
            }
        } else {
            mViewBinding.blackArea.startHorizontalAreaAnimation(previewRect);
        }
    }

    @Override
    public void startAreaAnimation(Rect previewRect) {
        mViewBinding.blackArea.startAreaAnimation(previewRect);
    }

    @Override
    public void startPendingAreaAnimation(Rect previewRect) {
        if(mViewBinding.blackArea.isPendingAnimation()) {
            // Clears the pending flag and animates all four bars to previewRect.
            mViewBinding.blackArea.startAreaAnimation(previewRect);
        }
    }

    @Override
    public void startPreviewAnimation(Bitmap bitmap, int cameraId, Rect previewRect) {
        Log.i(TAG, "startPreviewAnimation: " + mCurrentAnimationType);
        // The source bitmap is recycled straight after, so only rotatedBitmap may be used from
        // here on. The normal image and the blurred copy are both built from it.
        Bitmap  rotatedBitmap = ImageUtils.rotateAndMirror(bitmap, 90, cameraId == 0);
        bitmap.recycle();

        addNormalImage(rotatedBitmap, previewRect);
        if (mIsBlurImageSupported) {
            addBlurImage(rotatedBitmap, previewRect);
        }

        // Types without a case here show the snapshot but start no animation.
        switch(mCurrentAnimationType) {
            case PREVIEW_CHANGE:
            case RESUME_CAMERA:
                startPreviewChangeAnimation();
                break;
            case SWITCH_FACING:
                startSwitchFacingAnimation();
                break;
            default :
                break;
        }
    }

    @Override
    public void startShutterAnimation() {
        // Cancelling first stops two animators from writing shutterBg's alpha at once.
        cancelAnimator(mStartShutterAnimator);

        // Fades from half opacity to transparent. onAnimationStart sets alpha 0.5 and makes the
        // view visible, so the flash starts from a known state even after a cancel. onAnimationEnd
        // hides the view again.
        mStartShutterAnimator = ValueAnimator.ofFloat(0.5f, 0.0f);
        mStartShutterAnimator.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_shutter_alpha));
        mStartShutterAnimator.addUpdateListener(animator -> {
            mViewBinding.shutterBg.setAlpha((float) animator.getAnimatedValue());
        });
        mStartShutterAnimator.setInterpolator(new SineInOut33());
        mStartShutterAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                mViewBinding.shutterBg.setVisibility(View.VISIBLE);
                mViewBinding.shutterBg.setAlpha(0.5f);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                mViewBinding.shutterBg.setVisibility(View.GONE);
            }
        });
        mStartShutterAnimator.start();
    }

    private void addBlurImage(Bitmap bitmap, Rect previewAreaRect) {
        // The blur is computed from a small, scaled copy of the bitmap, not the full-size
        // snapshot.
        mViewBinding.blurImage.setImageBitmap(getBlurBitmap(bitmap, previewAreaRect));

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mViewBinding.blurImage.getLayoutParams();
        // The top margin lines the image up with the preview's top edge. Changing layout params
        // takes effect only after requestLayout.
        layoutParams.topMargin = previewAreaRect.top;
        mViewBinding.blurImage.requestLayout();
        mViewBinding.blurImage.setVisibility(View.VISIBLE);
    }

    private void addNormalImage(Bitmap bitmap, Rect previewRect) {
        mViewBinding.normalImage.setImageBitmap(bitmap);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mViewBinding.normalImage.getLayoutParams();
        layoutParams.topMargin = previewRect.top;
        mViewBinding.normalImage.requestLayout();
        mViewBinding.normalImage.setVisibility(View.VISIBLE);
        mViewBinding.normalImage.setAlpha(1.0f);
    }

    private void cancelAnimator(ValueAnimator animator) {
        // isStarted is also true while a start delay is still running, so the delayed blur
        // animator of the switch-facing flip is cancelled as well.
        if (animator != null && animator.isStarted()) {
            animator.cancel();
        }
    }

    private Bitmap getBlurBitmap(Bitmap defaultBitmap, Rect previewRect) {
        // Keeps the preview's aspect ratio at a fixed width. Example: a width of 100 px with a
        // 1080x1920 preview gives ratio 1.777…, and ceil(177.7…) = 178 px high.
        int bitmapWidth = (int)getContext().getResources().getDimension(R.dimen.blur_image_width);
        double ratio = (double)previewRect.height() / (double)previewRect.width();
        int bitmapHeight = (int)Math.ceil(ratio * bitmapWidth);

        defaultBitmap = Bitmap.createScaledBitmap(defaultBitmap, bitmapWidth, bitmapHeight, false);
        return ImageUtils.blur(getContext(), defaultBitmap);
    }

    private void hidePreviewChangeBlurAnimation() {
        // Cancelling the fade-in fires its end listener, which hides blackBg and normalImage
        // before this fade-out begins.
        cancelAnimator(mBlurImageAnimator);

        // Fades the blur from opaque to transparent over the live preview.
        mBlurImageAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        mBlurImageAnimator.addUpdateListener(animation -> {
            mViewBinding.blurImage.setAlpha((float) animation.getAnimatedValue());
        });
        mBlurImageAnimator.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_change_shootingmode_hide));
        mBlurImageAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The sharp snapshot is removed as the fade starts, so only the blur fades out.
                if (mViewBinding.normalImage.getVisibility() != View.GONE) {
                    mViewBinding.normalImage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                mViewBinding.blurImage.setVisibility(View.GONE);
                // The state is reset only once the fade-out has finished.
                resetVariable();
                Log.i("CameraPerformance", "Animation - HidePreviewAnimation : End["+System.currentTimeMillis()+"]");
            }
        });
        mBlurImageAnimator.start();
    }

    private void hideSwitchFacingBlurAnimation(Rect previwRect) {
        // Both halves of the flip are stopped. A cancelled flip still runs the normal image's end
        // listener, which hides it.
        cancelAnimator(mNormalImageAnimator);
        cancelAnimator(mBlurImageAnimator);

        mBlurImageAnimator = ValueAnimator.ofFloat(1.0f, 0);
        mBlurImageAnimator.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_change_shootingmode_hide));
        mBlurImageAnimator.addUpdateListener(animator -> mViewBinding.blurImage.setAlpha((float) animator.getAnimatedValue()));
        mBlurImageAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);

                // The type is read when the fade ends, before resetVariable. If a preview change
                // has been requested by then, the blur image is left visible.
                if (mCurrentAnimationType != PreviewAnimationType.PREVIEW_CHANGE) {
                    mViewBinding.blurImage.setVisibility(View.GONE);
                }
                resetVariable();
                Log.i("CameraPerformance", "Animation - HidePreviewAnimation : End[" + System.currentTimeMillis() + "]");
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The black background is removed and the mask animates to the new preview rect
                // while the blur fades.
                mViewBinding.blackBg.setVisibility(GONE);
                mViewBinding.blackArea.startAreaAnimation(previwRect);
            }
        });

        mBlurImageAnimator.start();
    }

    private void initView(Context context) {
        Log.i(TAG, "inflate : Start["+System.currentTimeMillis()+"]");
        // The layout is inflated and attached to this view, and the binding gives typed access to
        // its children.
        mViewBinding = LayerPreviewBinding.inflate(LayoutInflater.from(context), this, true);
        Log.i(TAG, "inflate : End["+System.currentTimeMillis()+"]");
    }

    private void resetVariable() {
        // Returning to NONE makes isPreviewAnimationRequested false. hidePreviewAnimation then
        // returns early until a new snapshot callback arrives.
        mSnapShotTaken = false;
        mCurrentAnimationType = PreviewAnimationType.NONE;
    }

    private void setInitialProperty(View v, float cameraDistance, float scaleX, float scaleY, float alpha, float rotationX) {
        v.setCameraDistance(cameraDistance);
        v.setScaleX(scaleX);
        v.setScaleY(scaleY);
        v.setAlpha(alpha);
        v.setRotationX(rotationX);
    }

    private void startPreviewChangeAnimation() {
        Log.v(TAG, "startPreviewChangeAnimation");
        Resources resources = getContext().getResources();
        int animationDuration = resources.getInteger(R.integer.animation_duration_ratio_blur_alpha);

        cancelAnimator(mBlurImageAnimator);

        // Resets any scale or rotation left by a switch-facing flip. The sharp image starts opaque
        // and the blur starts transparent.
        setInitialProperty(mViewBinding.normalImage, 0f, 1f, 1f, 1f, 0f);
        setInitialProperty(mViewBinding.blurImage, 0f, 1f, 1f, 0f, 0f);

        // The blur fades in over the sharp snapshot. The end listener hides blackBg and the sharp
        // image, which leaves the blur until hidePreviewAnimation.
        mBlurImageAnimator = ValueAnimator.ofFloat(0f, 1f);
        mBlurImageAnimator.setInterpolator(new SineInOut33());
        mBlurImageAnimator.setDuration(animationDuration);
        mBlurImageAnimator.addUpdateListener(animation -> mViewBinding.blurImage.setAlpha((float) animation.getAnimatedValue()));
        mBlurImageAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                mViewBinding.blackBg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                mViewBinding.blackBg.setVisibility(View.GONE);
                mViewBinding.normalImage.setVisibility(View.GONE);
                Log.v(TAG, "startPreviewChangeAnimation : onAnimationEnd");
            }
        });

        mBlurImageAnimator.start();
    }

    private void startSwitchFacingAnimation() {
        Log.v(TAG, "startSwitchFacingAnimation");
        // Maps the stored direction to a sign that multiplies every rotation angle.
        int direction = mLastVerticalDirection == 1 ? 1 : -1;
        Resources resources = getContext().getResources();
        int animationDuration = resources.getInteger(R.integer.animation_duration_switch_camera);
        // Used as the camera distance for the rotationX flip. Example: a height of 2000 px at
        // density 3 gives 6000.
        float distance = getHeight() * getContext().getResources().getDisplayMetrics().density;

        mViewBinding.blackBg.setVisibility(View.VISIBLE);
        cancelAnimator(mNormalImageAnimator);
        cancelAnimator(mBlurImageAnimator);

        setInitialProperty(mViewBinding.normalImage, distance, 1f, 1f, 1f, 0f);
        // The blur starts edge-on: rotated 90 degrees, at 70% scale and invisible.
        setInitialProperty(mViewBinding.blurImage, distance, 0.7f, 0.7f, 0f, 90f);

        mNormalImageAnimator = ValueAnimator.ofFloat(0f, 1f);
        mNormalImageAnimator.setDuration(animationDuration);
        mNormalImageAnimator.setInterpolator(new SineEaseOut());
        mNormalImageAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // As the value goes from 0 to 1, scale drops from 1 to 0.7, alpha from 1 to 0, and
            // rotation from 0 to -90 times direction. At 0.5 with direction 1, the image is at
            // scale 0.85, alpha 0.5 and -45 degrees.
            updateViewProperty(mViewBinding.normalImage, 1f - (0.3f * value), 1f - (0.3f * value), 1f - value, -90f * value * direction);
        });
        mNormalImageAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mViewBinding.normalImage.setVisibility(View.GONE);
                Log.v(TAG, "startSwitchFacingAnimation : onAnimationEnd");
            }
        });

        mBlurImageAnimator = ValueAnimator.ofFloat(0f, 1f);
        mBlurImageAnimator.setDuration(animationDuration);
        mBlurImageAnimator.setInterpolator(new SineEaseOut());
        // A start delay equal to the duration makes the blur begin as the sharp image finishes, so
        // the two halves form one continuous flip.
        mBlurImageAnimator.setStartDelay(animationDuration);
        mBlurImageAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // Runs from scale 0.7, alpha 0 and 90 times direction degrees to scale 1, alpha 1 and
            // 0 degrees. With no end listener, the blur stays shown until hidePreviewAnimation
            // fades it out.
            updateViewProperty(mViewBinding.blurImage, 0.7f + (0.3f * value), 0.7f + (0.3f * value), value, 90f * (1 - value) * direction);
        });
        mNormalImageAnimator.start();
        mBlurImageAnimator.start();
    }

    private void updateViewProperty(View v, float scaleX, float scaleY, float alpha, float rotationX) {
        v.setScaleX(scaleX);
        v.setScaleY(scaleY);
        v.setAlpha(alpha);
        v.setRotationX(rotationX);
    }
}
