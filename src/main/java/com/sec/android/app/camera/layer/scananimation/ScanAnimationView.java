package com.sec.android.app.camera.layer.scananimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SizeF;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.databinding.CropBinding;
import app.interpolator.PresetPathInterpolator;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.ScanAnimationManager;
import com.sec.android.app.camera.layer.listener.LayerKeyEventListener;

/**
 * The document scan animation: the cropped document image moves from where it was found in the
 * preview onto a box fitted in the preview area (single scan, with a star flash), or into the
 * capture box and then shrinks into the quick view button (multi scan, "ElreLia" mode).
 */
public class ScanAnimationView extends FrameLayout implements ScanAnimationManager, ScanAnimationContract.View {
    private static final String TAG = "ScanAnimationView";

    public ScanAnimationContract.Presenter presenter;
    public CropBinding binding;
    /**
     * Set when an animation is cancelled, cleared when one starts: a normal end tells them apart
     * by it.
     */
    public boolean enabled;
    public boolean elreLiaMode;
    public int orientation;
    public AnimatorSet transitionAnimator;
    public AnimatorSet hideAnimator;
    public AnimatorSet loopAnimator;

    /**
     * Where the quad's corner taken as the document's top-left goes, and the box it is fitted
     * into: scales relative to the content view's size and the box's top-left corner.
     */
    public static final class TransitionTarget {
        public final int rotationSteps;
        public final float widthScale;
        public final float heightScale;
        public final float left;
        public final float top;

        public TransitionTarget(int rotationSteps, float widthScale, float heightScale, float left, float top) {
            this.rotationSteps = rotationSteps;
            this.widthScale = widthScale;
            this.heightScale = heightScale;
            this.left = left;
            this.top = top;
        }
    }

    public ScanAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewBinding(ViewDataBinding bindView) {
        this.binding = (CropBinding) bindView;
    }

    @Override
    public void setPresenter(ScanAnimationContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initialize() {
        setVisibility(View.INVISIBLE);
    }

    @Override
    public void clear() {
        clearImage();
    }

    /**
     * While the animation is shown (and not in multi-scan mode) every key is taken.
     */
    public LayerKeyEventListener getKeyEventListener() {
        return new LayerKeyEventListener() {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                return !elreLiaMode && getVisibility() == View.VISIBLE;
            }

            @Override
            public boolean onKeyUp(int keyCode, KeyEvent event) {
                return !elreLiaMode && getVisibility() == View.VISIBLE;
            }
        };
    }

    @Override
    public void onOrientationChanged(int degree) {
        this.orientation = degree;
    }

    @Override
    public void setElreLiaMode(boolean isSwitchOn) {
        this.elreLiaMode = isSwitchOn;
    }

    /**
     * Single scan: the overlay fades in, the crop is shown at initCropRect and the move starts on
     * a later UI message, once the visibility and bitmap changes are laid out.
     */
    @Override
    public void setScanCropImage(RectF initCropRect, Bitmap origImg, float[] points, Rect cropRect) {
        setVisibility(View.VISIBLE);
        this.binding.getRoot().setVisibility(View.VISIBLE);
        this.binding.mainCropOverlay.setVisibility(View.VISIBLE);
        this.binding.mainCropOverlay.setAlpha(0.0f);
        // The overlay fades in from alpha 0 over the resource duration, while the cropped bitmap
        // is shown at once.
        this.binding.mainCropOverlay.animate().alpha(1.0f).setDuration(getResources().getInteger(R.integer.animation_duration_scan_dummy))
                .setInterpolator(new PresetPathInterpolator(4)).start();
        showBitmap(initCropRect, origImg);
        View root = this.binding.getRoot();
        root.post(() -> startScanAnimation(this, root, cropRect, points, initCropRect, new ScanAnimatorListener()));
    }

    /**
     * Multi scan: running moves are cancelled first, then the old image is cleared and the new
     * crop shown; at the end of its move it shrinks into the quick view button.
     */
    @Override
    public void setElreLiaCropImage(RectF initCropRect, Bitmap origImg, float[] points, Rect cropRect) {
        if (this.transitionAnimator != null && this.transitionAnimator.isStarted()) {
            this.transitionAnimator.cancel();
        }
        if (this.loopAnimator != null && this.loopAnimator.isStarted()) {
            this.loopAnimator.cancel();
        }
        setVisibility(View.VISIBLE);
        this.binding.getRoot().setVisibility(View.VISIBLE);
        this.binding.mainCropOverlay.setVisibility(View.INVISIBLE);
        clearImage();
        showBitmap(initCropRect, origImg);
        View root = this.binding.getRoot();
        root.post(() -> startCaptureAnimation(this, root, cropRect, points, initCropRect, new ShrinkToQuickViewListener()));
    }

    /**
     * The scan result is in: the animation layer stops taking back events.
     */
    @Override
    public void onScanProcessEnd() {
        Log.i(TAG, "onScanProcessEnd");
        this.presenter.onAnimationEnd();
    }

    @Override
    public void hide() {
        Log.i(TAG, "hide");
        if (this.transitionAnimator != null && this.transitionAnimator.isStarted()) {
            this.transitionAnimator.cancel();
        }
        if (this.hideAnimator != null && this.hideAnimator.isStarted()) {
            this.hideAnimator.cancel();
        }
        // INVISIBLE hides the view but keeps its layout space.
        setVisibility(View.INVISIBLE);
        clearImage();
        this.binding.mainCropOverlay.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean isScanAnimationCanceled() {
        return this.enabled;
    }

    @Override
    public SizeF getAnimationViewSize() {
        return new SizeF(this.binding.cropMain.getWidth(), this.binding.cropMain.getHeight());
    }

    @Override
    public Bitmap getCropContentBitmap() {
        Drawable drawable = this.binding.cropMain.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /**
     * Back cancels whatever runs; with nothing running the presenter is told the end itself. The
     * view is hidden either way.
     */
    @Override
    public void cancelAnimation() {
        Log.i(TAG, "cancelAnimation");
        this.enabled = true;
        boolean canceled = false;
        if (this.transitionAnimator != null && this.transitionAnimator.isStarted()) {
            this.transitionAnimator.cancel();
            canceled = true;
        }
        if (this.hideAnimator != null && this.hideAnimator.isStarted()) {
            this.hideAnimator.cancel();
            canceled = true;
        }
        // Nothing was running, so no cancel callback will notify the presenter.
        if (!canceled) {
            this.presenter.onAnimationEnd();
        }
        setVisibility(View.INVISIBLE);
        clearImage();
        this.binding.getRoot().setVisibility(View.INVISIBLE);
    }

    /**
     * Shows bitmap in the crop image at rect, drawn through an image matrix that the move
     * animates.
     */
    public void showBitmap(RectF rect, Bitmap bitmap) {
        ImageView imageView = this.binding.cropMain;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.leftMargin = (int) rect.left;
        layoutParams.topMargin = (int) rect.top;
        layoutParams.width = (int) rect.width();
        layoutParams.height = (int) rect.height();
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(new Matrix());
        imageView.setScaleX(1.0f);
        imageView.setScaleY(1.0f);
        imageView.setAlpha(1.0f);
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(View.VISIBLE);
    }

    public void clearImage() {
        this.binding.cropMain.setImageBitmap(null);
        this.binding.cropMain.setVisibility(View.INVISIBLE);
    }

    /**
     * Index (0-3) of the quad corner nearest to (left, top): the corner taken as the document's
     * top-left, and the number of quarter turns the move makes.
     */
    public static int getRotationSteps(float[] points, float left, float top) {
        int steps = 0;
        double nearest = Double.MAX_VALUE;
        for (int i = 0; i < 4; i++) {
            double distance = Math.hypot(points[i * 2] - left, points[i * 2 + 1] - top);
            if (distance < nearest) {
                nearest = distance;
                steps = i;
            }
        }
        return steps;
    }

    /**
     * Size of the quad (corners clockwise from the top-left): mean length of its top and bottom
     * edges by mean length of its left and right edges.
     */
    public static SizeF getQuadSize(float[] points) {
        float top = (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
        float right = (float) Math.hypot(points[4] - points[2], points[5] - points[3]);
        float bottom = (float) Math.hypot(points[6] - points[4], points[7] - points[5]);
        float left = (float) Math.hypot(points[0] - points[6], points[1] - points[7]);
        return new SizeF((top + bottom) / 2.0f, (left + right) / 2.0f);
    }

    /**
     * Fits the quad (turned by its rotation steps) into the preview area of the current
     * orientation and moves it there, with the star flash over the fitted box.
     */
    public static void startScanAnimation(ScanAnimationView view, View contentView, Rect rect, float[] points, RectF startRect, Animator.AnimatorListener listener) {
        // Skipped until contentView has a size, which also keeps the scales below from dividing
        // by zero.
        if (contentView.getWidth() == 0 || contentView.getHeight() == 0) {
            return;
        }
        // Orientations -90 and 90 use the matching rotated preview area; any other value uses the
        // unrotated one.
        View targetArea;
        if (view.orientation == -90) {
            targetArea = view.binding.cropRootReverseLandscapeLayout;
        } else if (view.orientation == 90) {
            targetArea = view.binding.landscapeEditButtonLayout;
        } else {
            targetArea = view.binding.cropRootHorizontalLayout;
        }
        int rotationSteps = getRotationSteps(points, rect.left, rect.top);
        SizeF quadSize = getQuadSize(points);
        // A quarter turn swaps width and height
        float sourceWidth = rotationSteps % 2 != 0 ? quadSize.getHeight() : quadSize.getWidth();
        float sourceHeight = rotationSteps % 2 != 0 ? quadSize.getWidth() : quadSize.getHeight();
        // Aspect-preserving fit inside the target area. For example, a 400x300 quad in a 1000x900
        // area gives min(2.5, 3.0) = 2.5, which is 1000x750.
        float scale = Math.min(targetArea.getWidth() / sourceWidth, targetArea.getHeight() / sourceHeight);
        SizeF fittedSize = new SizeF(sourceWidth * scale, sourceHeight * scale);
        // Centres the fitted box in the target area.
        float left = (targetArea.getWidth() - fittedSize.getWidth()) / 2.0f + targetArea.getX();
        float top = (targetArea.getHeight() - fittedSize.getHeight()) / 2.0f + targetArea.getY();
        TransitionTarget transform = new TransitionTarget(rotationSteps, fittedSize.getWidth() / contentView.getWidth(),
                fittedSize.getHeight() / contentView.getHeight(), left, top);
        Log.i(TAG, "startStarLayoutAnimation");
        FrameLayout starLayout = view.binding.starLayout;
        // Star fade-in then fade-out, played in sequence. The fade-out's start delay counts from
        // the end of the fade-in.
        ObjectAnimator showAlpha = ObjectAnimator.ofFloat(starLayout, View.ALPHA, 0.0f, 1.0f);
        showAlpha.setDuration(view.getResources().getInteger(R.integer.animation_duration_star_show_animation));
        showAlpha.setInterpolator(new PresetPathInterpolator(0.9f, 0.0f, 0.83f, 0.83f));
        showAlpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                Log.i(TAG, "startStarLayoutAnimation onAnimationStart");
                // The star sits over the fitted box; its size is a fraction of the content view.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) starLayout.getLayoutParams();
                layoutParams.leftMargin = (int) transform.left;
                layoutParams.topMargin = (int) transform.top;
                layoutParams.width = (int) (contentView.getWidth() * transform.widthScale);
                layoutParams.height = (int) (contentView.getHeight() * transform.heightScale);
                starLayout.setLayoutParams(layoutParams);
                starLayout.setVisibility(View.VISIBLE);
            }
        });
        ObjectAnimator hideAlpha = ObjectAnimator.ofFloat(starLayout, View.ALPHA, 1.0f, 0.0f);
        hideAlpha.setDuration(view.getResources().getInteger(R.integer.animation_duration_star_hide_animation));
        hideAlpha.setInterpolator(new LinearInterpolator());
        hideAlpha.setStartDelay(view.getResources().getInteger(R.integer.animation_duration_star_hide_animation_delay));
        view.hideAnimator = new AnimatorSet();
        view.hideAnimator.playSequentially(showAlpha, hideAlpha);
        view.hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                Log.i(TAG, "startStarLayoutAnimation onAnimationEnd");
                // Hidden rather than removed, so a later star animation can show it again.
                starLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Log.i(TAG, "startStarLayoutAnimation onAnimationCancel");
                view.enabled = true;
                view.presenter.onAnimationCancel();
            }
        });
        view.hideAnimator.start();
        // The move starts right after and runs alongside the star animation.
        view.transitionAnimator = view.createTransitionAnimator(startRect, points, transform,
                R.integer.animation_duration_scan_dummy, new PresetPathInterpolator(4), listener);
        view.transitionAnimator.start();
    }

    /**
     * Multi scan: fits the quad into rect less the crop paddings and moves it there.
     */
    public static void startCaptureAnimation(ScanAnimationView view, View contentView, Rect rect, float[] points, RectF startRect, Animator.AnimatorListener listener) {
        if (contentView.getWidth() == 0 || contentView.getHeight() == 0) {
            return;
        }
        int rotationSteps = getRotationSteps(points, rect.left, rect.top);
        SizeF quadSize = getQuadSize(points);
        float sourceWidth = rotationSteps % 2 != 0 ? quadSize.getHeight() : quadSize.getWidth();
        float sourceHeight = rotationSteps % 2 != 0 ? quadSize.getWidth() : quadSize.getHeight();
        // The fit box is the rect minus padding on both sides, truncated to int before dividing.
        // For example, a width of 1080 with 24 padding gives 1032 / sourceWidth.
        float scale = Math.min((int) (rect.width() - view.getResources().getDimension(R.dimen.multi_scan_image_crop_image_horizontal_padding) * 2.0f) / sourceWidth,
                (int) (rect.height() - view.getResources().getDimension(R.dimen.multi_scan_image_crop_image_vertical_padding) * 2.0f) / sourceHeight);
        SizeF fittedSize = new SizeF(sourceWidth * scale, sourceHeight * scale);
        // Centred in the full rect; because the padding is equal on both sides, this is also
        // centred in the padded box.
        float left = (rect.width() - fittedSize.getWidth()) / 2.0f + rect.left;
        float top = (rect.height() - fittedSize.getHeight()) / 2.0f + rect.top;
        view.transitionAnimator = view.createTransitionAnimator(startRect, points,
                new TransitionTarget(rotationSteps, fittedSize.getWidth() / contentView.getWidth(), fittedSize.getHeight() / contentView.getHeight(), left, top),
                R.integer.animation_duration_multi_scan_dummy, new PresetPathInterpolator(0.33f, 0.0f, 0.4f, 1.0f), listener);
        view.transitionAnimator.start();
    }

    /**
     * Moves the quad's corners (the crop image's coordinates: points less the crop's start
     * corner) onto the corners of the target box, the corner of rotationSteps going to the box's
     * top-left.
     */
    public AnimatorSet createTransitionAnimator(RectF startRect, float[] points, TransitionTarget target, int durationId,
            TimeInterpolator interpolator, Animator.AnimatorListener listener) {
        View content = this.binding.getRoot();
        float width = content.getWidth() * target.widthScale;
        float height = content.getHeight() * target.heightScale;
        float[] startPoints = new float[8];
        for (int i = 0; i < 4; i++) {
            startPoints[i * 2] = points[i * 2] - startRect.left;
            startPoints[i * 2 + 1] = points[i * 2 + 1] - startRect.top;
        }
        float boxLeft = target.left - startRect.left;
        float boxTop = target.top - startRect.top;
        float[] box = {boxLeft, boxTop, boxLeft + width, boxTop, boxLeft + width, boxTop + height, boxLeft, boxTop + height};
        float[] endPoints = new float[8];
        for (int i = 0; i < 4; i++) {
            int corner = (i + target.rotationSteps) % 4;
            endPoints[corner * 2] = box[i * 2];
            endPoints[corner * 2 + 1] = box[i * 2 + 1];
        }
        float[] current = startPoints.clone();
        Matrix matrix = new Matrix();
        ValueAnimator move = ValueAnimator.ofFloat(0.0f, 1.0f);
        move.setDuration(getResources().getInteger(durationId));
        move.setInterpolator(interpolator);
        move.addUpdateListener(animator -> updateScanMatrix(this, current, startPoints, endPoints, matrix, animator));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(move);
        animatorSet.addListener(listener);
        return animatorSet;
    }

    /**
     * Interpolates the four corner points between the start and end quads and maps the start quad
     * onto them, so fraction 0 gives identity and 1 the full end transform.
     */
    public static void updateScanMatrix(ScanAnimationView view, float[] points, float[] startPoints, float[] endPoints, Matrix matrix, ValueAnimator animator) {
        float animatedFraction = animator.getAnimatedFraction();
        for (int i = 0; i < 8; i++) {
            points[i] = ((1.0f - animatedFraction) * startPoints[i]) + (endPoints[i] * animatedFraction);
        }
        matrix.setPolyToPoly(startPoints, 0, points, 0, 4);
        view.binding.cropMain.setImageMatrix(matrix);
    }

    /**
     * Tells the presenter of the single-scan move: start (back is taken), cancel.
     */
    private final class ScanAnimatorListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationStart(Animator animator) {
            presenter.onAnimationStart();
            // Cleared on start and set back to true on cancel.
            enabled = false;
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            presenter.onAnimationCancel();
            enabled = true;
        }
    }

    /**
     * At the end of a multi-scan move the image shrinks and fades into the centre of the quick
     * view button; a cancelled move does not.
     */
    private final class ShrinkToQuickViewListener extends AnimatorListenerAdapter {
        private boolean mCanceled;

        @Override
        public void onAnimationCancel(Animator animator) {
            this.mCanceled = true;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            if (this.mCanceled) {
                return;
            }
            ImageView imageView = binding.cropMain;
            View frameView = binding.dummyQuickView;
            float centerX = frameView.getWidth() / 2.0f + frameView.getX();
            float centerY = frameView.getHeight() / 2.0f + frameView.getY();
            ObjectAnimator shrinkAnimator = ObjectAnimator.ofPropertyValuesHolder(imageView,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0.0f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.0f),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f), PropertyValuesHolder.ofFloat(View.X, centerX),
                    PropertyValuesHolder.ofFloat(View.Y, centerY));
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(shrinkAnimator);
            animatorSet.setDuration(getResources().getInteger(R.integer.animation_duration_multi_scan_dummy));
            animatorSet.setInterpolator(new PresetPathInterpolator(0.33f, 0.0f, 0.4f, 1.0f));
            loopAnimator = animatorSet;
            animatorSet.start();
        }
    }
}
