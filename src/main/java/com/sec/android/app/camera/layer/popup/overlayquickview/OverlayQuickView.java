/*
 * Popup that previews a captured image or video over the camera screen, while a gallery image dips
 * to 0.8 scale and then rises to 1.2 as it opens. showOverlayQuickViewPopup rebuilds the layout
 * each time, so the binding exists only after the first show. The data setters, size update and
 * gallery image placement all depend on it. The presenter is told when the popup is shown and when
 * the hide animation starts. Size follows the image's aspect ratio within min and max dimensions,
 * and for orientation -90 the anchor side and animation pivot switch to the left. While shown, the
 * popup consumes every touch.
 */
package com.sec.android.app.camera.layer.popup.overlayquickview;

import com.sec.android.app.camera.R;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.PathInterpolator;
import android.view.animation.ScaleAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupView;
import com.sec.android.app.camera.util.layout.LayoutUtil;

import app.camera.databinding.OverlayQuickViewBinding;
import app.camera.databinding.OverlayQuickViewBinding2;

import java.util.Objects;

public class OverlayQuickView
        extends AbstractPopupView<OverlayQuickViewContract.Presenter>
        implements OverlayQuickViewContract.View {

    private static final String TAG = "OverlayQuickView";
    /**
     * Null until the first showOverlayQuickViewPopup, because the constructor doesn't inflate; it
     * is replaced on every show.
     */
    private OverlayQuickViewBinding mViewBinding;
    public OverlayQuickView(Context context, PopupLayerManager.PopupId popupId) {
        super(context, popupId);
    }


    /**
     * Exit animation. The container shrinks to zero about its bottom corner (left for -90, right
     * otherwise) and fades out. The fade is delayed by its own duration, so it starts only after
     * one alpha duration has passed. The same alpha instance is also started on the background,
     * and the gallery image scales back to 1 from whatever scale the show left. The presenter is
     * notified as soon as these start, not when they end.
     */
    private void endAnimation() {
        Animation scaleAnimation;
        AnimationSet animationSet = new AnimationSet(false);
        if (mOrientation == -90) {
            scaleAnimation = new ScaleAnimation(1, 0, 1, 0,
                    Animation.RELATIVE_TO_SELF,  0, Animation.RELATIVE_TO_SELF, (float)1);
        } else {
            scaleAnimation = new ScaleAnimation(1, 0, 1, 0,
                    Animation.RELATIVE_TO_SELF,  (float)1, Animation.RELATIVE_TO_SELF, (float)1);
        }
        scaleAnimation.setInterpolator(new PathInterpolator(1.0f, 0.0f, 0.83f, 1.0f));
        scaleAnimation.setDuration(getResources().getInteger(R.integer.animation_duration_quickview_scale_animation_disappear));

        Animation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.67f, 1f));
        alphaAnimation.setDuration(getResources().getInteger(R.integer.animation_duration_quickview_alpha_animation));
        alphaAnimation.setStartOffset(getResources().getInteger(R.integer.animation_duration_quickview_alpha_animation));

        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        mViewBinding.quickViewContainer.startAnimation(animationSet);
        mViewBinding.backgroundView.startAnimation(alphaAnimation);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mViewBinding.galleryImage, "scaleX", 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mViewBinding.galleryImage, "scaleY", 1);
        AnimatorSet scale = new AnimatorSet();
        scale.setDuration(getResources().getInteger(R.integer.animation_duration_quickview_scale_animation_disappear));
        scale.play(scaleX).with(scaleY);
        scale.start();

        mPresenter.onHideAnimationStarted();
    }

    @Override
    public void hideOverlayQuickViewPopup() {
        Log.i(TAG, "hideOverlayQuickViewPopup");
        // INVISIBLE keeps the view's children and its space in the layout.
        setVisibility(INVISIBLE);
    }

    @Override
    public void hidePostProcessingImageAnimation() {
        Log.i(TAG, "End post processing animation for quick view plus");
        mViewBinding.postProcessingView.setVisibility(INVISIBLE);
        mViewBinding.postProcessingView.cancelAnimation();
    }

    @Override
    public void hideView() {
        super.hideView();
        // When nothing was ever inflated, returns before any animation, so hiding a never-shown
        // popup does only the base hide.
        if (mViewBinding == null)
            return;
        ((Activity) getContext()).runOnUiThread(() -> makeVisibleNow());
        // Visibility is restored just above through runOnUiThread, which requires the context to
        // be an Activity. That call runs immediately when already on the UI thread, so the exit
        // animation plays on a visible view.
        endAnimation();
    }

    /**
     * Inflates a fresh layout into this view. The content frame, video view and image view are
     * clipped to their outlines so their contents stay inside those shapes.
     */
    private void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mViewBinding = OverlayQuickViewBinding2.inflate(inflater, this, true);
        mViewBinding.contentFrame.setClipToOutline(true);
        mViewBinding.videoView.setClipToOutline(true);
        mViewBinding.imageView.setClipToOutline(true);
    }

    /**
     * Reads the background drawable from the style. The typed array is recycled right afterwards
     * and must not be reused.
     */
    private void loadStyleFromResource() {

        mStyledAttributes = getContext().obtainStyledAttributes(mStyleResourceId, AppResources.styleable.Popup);
        mPortraitBackground = getAttributeDrawable(AppResources.styleable.Popup_backgroundResId);
        mStyledAttributes.recycle();
    }

    @Override
    public void initialize() {
        loadStyleFromResource();
    }

    /**
     * String.valueOf gives the text "null" for a null Uri, so the fallback in setVideoData never
     * yields null.
     */
    static String uriToString(Uri uri) {
        return String.valueOf(uri);
    }

    /**
     * Returning true consumes every touch, so nothing behind the popup reacts while it is shown.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.i(TAG, "onTouch: ignore touch event when overlay quick view popup is visible");
        return true;
    }

    private void makeVisibleNow() {
        setVisibility(VISIBLE);
    }

    /**
     * Image and video views are mutually exclusive: each setter shows its own view and hides the
     * other. Both need a prior showOverlayQuickViewPopup so that the binding exists.
     */
    @Override
    public void setImageData(Bitmap bitmap) {
        mViewBinding.videoView.setVisibility(INVISIBLE);
        mViewBinding.imageView.setVisibility(VISIBLE);
        mViewBinding.imageView.setImageBitmap(bitmap);
    }

    @Override
    public void setVideoData(String filePath, Uri fileUri) {
        mViewBinding.videoView.setVisibility(VISIBLE);
        mViewBinding.imageView.setVisibility(INVISIBLE);
        // A non-null file path wins; otherwise the Uri's string form is used. For example, a null
        // path with a content Uri passes that Uri's text.
        mViewBinding.videoView.setData(Objects.requireNonNullElseGet(filePath, () -> uriToString(fileUri)));
    }

    /**
     * Positions the gallery image once it has been laid out. While its left edge is below 1 pixel,
     * the listener returns false, which cancels that frame's draw and waits for the next. It then
     * removes itself, sets the bitmap, aligns X with the button's left and shifts down by half the
     * gap between touch area and button size, e.g. (64 - 48) / 2 = 8.
     */
    @Override
    public void showGalleryImage(Rect buttonRect, Bitmap bitmap) {
        mViewBinding.galleryImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (mViewBinding.galleryImage.getLeft() < 1) {
                    return false;
                }
                mViewBinding.galleryImage.getViewTreeObserver().removeOnPreDrawListener(this);
                int mGalleryImageMargin = (int) (getResources().getDimension(AppResources.dimen.base_menu_side_button_touch_area_size) - getResources().getDimension(AppResources.dimen.base_menu_side_button_size))/2;
                mViewBinding.galleryImage.setImageBitmap(bitmap);
                mViewBinding.galleryImage.setX(buttonRect.left);
                mViewBinding.galleryImage.setTranslationY(mGalleryImageMargin);
                return true;
            }
        });
    }

    /**
     * Each show discards the old views and inflates anew, which drops data and animations from a
     * previous show. Guidelines are set before the popup becomes visible, and the presenter is
     * told before the enter animation starts.
     */
    @Override
    public void showOverlayQuickViewPopup() {
        Log.i(TAG, "showOverlayQuickViewPopup");
        removeAllViews();
        inflateLayout();
        updateGuideLine();
        setVisibility(VISIBLE);
        mPresenter.onPopupShown(mIsRefreshByOrientation);
        startAnimation();
    }

    @Override
    public void showPostProcessingImageAnimation() {
        Log.i(TAG, "Start post processing animation for quick view plus");
        mViewBinding.postProcessingView.setVisibility(VISIBLE);
        mViewBinding.postProcessingView.playAnimation();
    }

    /**
     * Enter animation. The gallery image first shrinks to 0.8 over the scale-down duration, and
     * everything else waits that same duration. Then the container grows from zero about its
     * bottom corner (left for -90, right otherwise) while fading in, the background fades in, and
     * the gallery image grows to 1.2. endAnimation later returns the image to 1.
     */
    private void startAnimation() {
        Animation scaleAnimation;
        AnimationSet animationSet = new AnimationSet(false);
        if (mOrientation == -90) {
            scaleAnimation = new ScaleAnimation(0, 1f, 0, 1f,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, (float)1);
        } else {
            scaleAnimation = new ScaleAnimation(0, 1f, 0, 1f,
                    Animation.RELATIVE_TO_SELF, (float)1, Animation.RELATIVE_TO_SELF, (float)1);
        }
        scaleAnimation.setInterpolator(new PathInterpolator(0.33f, 0, 0, 1));
        scaleAnimation.setDuration(getResources().getInteger(R.integer.animation_duration_quickview_scale_animation_disappear));

        Animation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setInterpolator(new PathInterpolator(0.33f, 0, 0.83f, 1));
        alphaAnimation.setDuration(getResources().getInteger(R.integer.animation_duration_quickview_alpha_animation));

        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        // An offset on the whole set delays both the scale and the fade of the container.
        animationSet.setStartOffset(getResources().getInteger(R.integer.animation_duration_quickview_button_animation_scale_down));
        mViewBinding.quickViewContainer.startAnimation(animationSet);

        // The background needs a new instance because it uses its own duration and interpolator.
        alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setInterpolator(new PathInterpolator(0.33f, 0, 0.67f, 1f));
        alphaAnimation.setDuration(getResources().getInteger(R.integer.animation_duration_quickview_background_animation_start));
        alphaAnimation.setStartOffset(getResources().getInteger(R.integer.animation_duration_quickview_button_animation_scale_down));
        mViewBinding.backgroundView.startAnimation(alphaAnimation);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mViewBinding.galleryImage, "scaleX", 1.2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mViewBinding.galleryImage, "scaleY", 1.2f);
        AnimatorSet scale = new AnimatorSet();
        scale.setDuration(getResources().getInteger(R.integer.animation_duration_quickview_scale_animation_disappear));
        scale.setInterpolator(new PathInterpolator(0.33f, 0, 0, 1));
        scale.play(scaleX).with(scaleY);
        scale.setStartDelay(getResources().getInteger(R.integer.animation_duration_quickview_button_animation_scale_down));
        scale.start();

        scaleX = ObjectAnimator.ofFloat(mViewBinding.galleryImage, "scaleX", 0.8f);
        scaleY = ObjectAnimator.ofFloat(mViewBinding.galleryImage, "scaleY", 0.8f);
        scale = new AnimatorSet();
        scale.setDuration(getResources().getInteger(R.integer.animation_duration_quickview_button_animation_scale_down));
        scale.setInterpolator(new PathInterpolator(0.33f, 0f, 0.01f, 1f));
        scale.play(scaleX).with(scaleY);
        scale.start();

    }

    /**
     * Sizes the container to the image's aspect ratio and returns the chosen width and height. For
     * 0 or 180, width is the minimum size and height follows the ratio. If that height would
     * exceed the maximum, height becomes the maximum and width follows. For example, with min 300
     * and max 600, a 3000x4000 image gives 300x400 and a 1000x4000 one gives 150x600.
     */
    @Override
    public Pair<Integer, Integer> updateLayoutSize(int imageWidth, int imageHeight) {
        int maxLongSide = getResources().getDimensionPixelSize(AppResources.dimen.popup_layer_quick_view_max_size);
        int minShortSide = getResources().getDimensionPixelSize(AppResources.dimen.popup_layer_quick_view_min_size);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.quickViewContainer.getLayoutParams();

        float imageRatio = (float) imageWidth / (float) imageHeight;
        if (mOrientation == 0 || mOrientation == 180) {
            if (minShortSide / imageRatio > maxLongSide) {
                layoutParams.width = (int) (maxLongSide * imageRatio);
                layoutParams.height = maxLongSide;
            } else {
                layoutParams.width = minShortSide;
                layoutParams.height = (int) (minShortSide / imageRatio);
            }
        } else {
            // Otherwise, an image whose width is under half its height uses the panorama minimum.
            // Height is the minimum and width follows the ratio, unless width passes the maximum
            // and is capped. For example, with min 300 and max 600, 4000x3000 gives 400x300 and
            // 8000x3000 gives 600x225.
            if (imageRatio < (float) 1 / (float) 2) {
                minShortSide = getResources().getDimensionPixelSize(AppResources.dimen.popup_layer_quick_view_min_size_panorama);
            }

            if (minShortSide * imageRatio > maxLongSide) {
                layoutParams.width = maxLongSide;
                layoutParams.height = (int) (maxLongSide / imageRatio);
            } else {
                layoutParams.width = (int) (minShortSide * imageRatio);
                layoutParams.height = minShortSide;
            }
        }

        // Pinned to the parent's start for -90 and to its end otherwise, matching the side of the
        // animation pivot.
        if (mOrientation == -90) {
            layoutParams.startToStart = 0;
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
        } else {
            layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.endToEnd = 0;
        }

        mViewBinding.quickViewContainer.setLayoutParams(layoutParams);
        return new Pair(layoutParams.width, layoutParams.height);
    }

    /**
     * Updates the guidelines for the current orientation and the shutter area, then reassigns
     * guidelineView's own params so it lays out again.
     */
    private void updateGuideLine() {
        LayoutUtil.setHorizontalTabletGuidelines(mViewBinding.guidelineView, mOrientation);
        LayoutUtil.setShutterAreaCenterGuideline(getContext(), mViewBinding.shutterAreaGuideline);

        mViewBinding.guidelineView.setLayoutParams(mViewBinding.guidelineView.getLayoutParams());
    }
}
