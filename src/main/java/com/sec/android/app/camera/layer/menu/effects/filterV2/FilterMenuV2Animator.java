/*
 * Drives the filter menu's show and hide transitions by building ValueAnimators that write alpha,
 * translation, scale, rotation and layout params straight onto views of the shared
 * FilterMenuV2BaseBinding. Most public start methods first put any started animator of their
 * show/hide pair through StartedAnimatorPredicate and CenterButtonConsumer(11), then replace the
 * field with a fresh animator, so each field refers to the latest run and the is...Started queries
 * read it. Most fades start from the view's current alpha, so reversing midway continues from
 * where the last run stopped. Visibility changes sit in start or end listeners, and progress goes
 * back through AnimationCallback, a per-call FilterSwipeAnimationCallback or optional Runnables.
 * SlowItemAnimator is a separate RecyclerView item animator.
 */
package com.sec.android.app.camera.layer.menu.effects.filterV2;

import app.popup.ComposeMath;
import app.ui.EaseInterpolator;
import app.feature.CameraFeatures;
import app.feature2.CameraFeature;
import com.sec.android.app.camera.R;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonConsumer;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.StartedAnimatorPredicate;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.util.interpolator.CustomPath;
import com.sec.android.app.camera.util.interpolator.OneEasing;

import app.camera.databinding.FilterItemBinding;
import app.camera.databinding.FilterMenuV2BaseBinding;

import java.util.Optional;

public class FilterMenuV2Animator {
    /**
     * Used only to read dimensions, integers and system settings at the moment an animation is
     * built.
     */
    private final Context mContext;
    /**
     * Binding whose child views the animators mutate; no view state is copied here, so queries
     * such as isImagePickerShowing read the views themselves.
     */
    private final FilterMenuV2BaseBinding mViewBinding;
    /**
     * Receiver for the menu-level hooks, called from animator listeners and directly from
     * initializeFilterListForShow and startDetailResetHideAnimation.
     */
    private final AnimationCallback mCallback;
    /**
     * Translate-based picker animators; isImagePickerShowing checks them before falling back to
     * the picker's visibility.
     */
    private ValueAnimator mHideImagePickerLayoutAnimation;
    private ValueAnimator mShowImagePickerLayoutAnimation;
    /**
     * Alpha-based picker animators, shared by hideImagePickerWithAlphaAnimation,
     * startHideImagePickerAlphaAnimation and startShowImagePickerAlphaAnimation.
     */
    private ValueAnimator mHideImagePickerAlphaAnimation;
    private ValueAnimator mShowImagePickerAlphaAnimation;
    /**
     * Fade of the whole list container; a started show run also makes isListVisible return true.
     */
    private ValueAnimator mFilterListContainerShowAnimator;
    private ValueAnimator mFilterListContainerHideAnimator;
    /**
     * Fade of the bottom list (and of centerRect on show) used when switching to and from the
     * detail container.
     */
    private ValueAnimator mFilterBottomListShowAnimator;
    private ValueAnimator mFilterBottomListHideAnimator;
    /**
     * Fade of the detail container; show and hide put each other through the stop step before
     * starting.
     */
    private ValueAnimator mFilterDetailContainerShowAnimator;
    private ValueAnimator mFilterDetailContainerHideAnimator;
    private ValueAnimator mThumbnailOverlayRectShowAnimator;
    private ValueAnimator mThumbnailOverlayRectHideAnimator;
    /**
     * Height animation of sliderHandler, built by startSliderHandlerAnimator.
     */
    private ValueAnimator mSliderHandlerAnimator;
    /**
     * Drives swipe progress between two filter positions; its listener comes with each call rather
     * than through mCallback.
     */
    private ValueAnimator mFilterAnimator;
    /**
     * Cross-fade from dummySliderLayout to detailBigSliderLayout.
     */
    private ValueAnimator mBottomCrossFadeAnimator;
    /**
     * Runs while filterTextGroup is re-anchored between detail_container and bottom_guideline.
     */
    private ValueAnimator mFilterTextGroupAnimator;
    /**
     * Three-part hide of the detail reset button: rotation first, then scale and opacity after a
     * delay equal to the rotation's duration.
     */
    private ValueAnimator mDetailResetRotationAnimator;
    private ValueAnimator mDetailResetScaleAnimator;
    private ValueAnimator mDetailResetOpacityAnimator;

    /**
     * Per-swipe listener for startFilterSwipeChangeAnimation; progress arrives as an int from 0 to
     * 100, made by scaling the animator's 0..1 value.
     */
    public interface FilterSwipeAnimationCallback {
        void onFilterSwipeChangeAnimation(int prePos, int curPos, int progress);
        void onFilterSwipeChangeAnimationStart();
        void onFilterSwipeChangeAnimationEnd();
    }

    /**
     * Hooks this class calls on the owning menu; isNeedChangeFilterListPosition is the only one
     * whose result changes what this class does, the rest are notifications or refresh requests.
     */
    public interface AnimationCallback {
        boolean isDetailContainerShowing();
        boolean isNeedChangeFilterListPosition();
        void showFilterTitle();
        void updateResetButtonVisibility();
        void updateThumbnailOverlayRectVisibility();
        void updateDetailResetInContainerAlpha();
        void updateTextGroupBackground(int pos);
        void onMenuHideRequested();
        void onImagePickerHidden();
        void onImagePickerHideAnimationStart();
        void onImagePickerHideAnimationEnd();
        void onImagePickerShowAnimationStart();
        void onShowDetailContainerAnimationEnd();
        void onFilterBottomListAnimationEnd(boolean show);
    }

    /**
     * Stores the three collaborators only; no animator exists until a show, hide or start method
     * builds one, so every animator field may be null and reads go through Optional.ofNullable or
     * a null check.
     */
    public FilterMenuV2Animator(Context context, FilterMenuV2BaseBinding viewBinding, AnimationCallback callback) {
        mContext = context;
        mViewBinding = viewBinding;
        mCallback = callback;
    }

    /**
     * Puts every animator field that is non-null and accepted by StartedAnimatorPredicate through
     * CenterButtonConsumer(11), the same step each start method applies to its own pair; the
     * per-view thumbnail scale animators and SlowItemAnimator's animations live in no field and
     * are not reached here.
     */
    public void cancelAnimation() {
        Optional.ofNullable(mShowImagePickerLayoutAnimation).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mHideImagePickerLayoutAnimation).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mFilterListContainerShowAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mFilterListContainerHideAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mShowImagePickerAlphaAnimation).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mHideImagePickerAlphaAnimation).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mFilterBottomListShowAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mFilterBottomListHideAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mFilterDetailContainerShowAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mFilterDetailContainerHideAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mThumbnailOverlayRectShowAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mThumbnailOverlayRectHideAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mSliderHandlerAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mFilterAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mBottomCrossFadeAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mFilterTextGroupAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mDetailResetRotationAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mDetailResetScaleAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mDetailResetOpacityAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
    }

    /**
     * Applies the stop step to the list container's hide fade alone, leaving the show fade
     * untouched.
     */
    public void cancelFilterListContainerHideAnimation() {
        Optional.ofNullable(mFilterListContainerHideAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
    }

    /**
     * Applies the stop step to the list container's show fade alone.
     */
    public void cancelFilterListContainerShowAnimation() {
        Optional.ofNullable(mFilterListContainerShowAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
    }

    /**
     * initializeFilterListForShow calls this before rewriting filterTextGroup's layout params.
     */
    public void cancelFilterTextGroupAnimation() {
        Optional.ofNullable(mFilterTextGroupAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
    }

    /**
     * Fades the list container from its present alpha to 0 over 200 ms, so an interrupted show at
     * 0.6 runs 0.6 to 0 without a jump. The container turns INVISIBLE and onMenuHideRequested
     * fires only at the end, so isListVisible stays true for the whole fade.
     */
    public void hideFilterListWithAnimation() {
        // Both directions go through the stop step because both write the same container alpha.
        Optional.ofNullable(mFilterListContainerShowAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mFilterListContainerHideAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));

        mFilterListContainerHideAnimator = ValueAnimator.ofFloat(mViewBinding.menuEffectsFilterListContainer.getAlpha(), 0f);
        mFilterListContainerHideAnimator.setDuration(200);
        Interpolations.IntentFilterFactory.applyDefaultInterpolator(mFilterListContainerHideAnimator);
        mFilterListContainerHideAnimator.addUpdateListener(this::hideFilterListAlpha);
        mFilterListContainerHideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mViewBinding.menuEffectsFilterListContainer.setVisibility(View.INVISIBLE);
                mCallback.onMenuHideRequested();
            }
        });
        mFilterListContainerHideAnimator.start();
    }

    /**
     * Update listener for the hide fade; the animated value is the Float produced by
     * ValueAnimator.ofFloat.
     */
    private void hideFilterListAlpha(ValueAnimator animator) {
        float alpha = (float) animator.getAnimatedValue();
        mViewBinding.menuEffectsFilterListContainer.setAlpha(alpha);
    }

    /**
     * Fades imagePickerLayout from 1 to 0, after putting both translate and both alpha picker
     * animators through the stop step, unlike startHideImagePickerAlphaAnimation, which touches
     * only the alpha pair. Starting at 1 means a half-faded picker is set back to full opacity on
     * the first frame.
     */
    public void hideImagePickerWithAlphaAnimation(int duration) {
        Optional.ofNullable(mShowImagePickerLayoutAnimation).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mHideImagePickerLayoutAnimation).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mShowImagePickerAlphaAnimation).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mHideImagePickerAlphaAnimation).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));

        mHideImagePickerAlphaAnimation = ValueAnimator.ofFloat(1f, 0f);
        mHideImagePickerAlphaAnimation.setDuration(duration);
        Interpolations.IntentFilterFactory.applyDefaultInterpolator(mHideImagePickerAlphaAnimation);
        mHideImagePickerAlphaAnimation.addUpdateListener(this::setImagePickerAlpha);
        // Start sends onImagePickerHideAnimationStart; end hides the picker and sends
        // onImagePickerHidden, but not onImagePickerHideAnimationEnd, which only the translate
        // variant sends.
        mHideImagePickerAlphaAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mCallback.onImagePickerHideAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mViewBinding.imagePickerLayout.setVisibility(View.INVISIBLE);
                mCallback.onImagePickerHidden();
            }
        });
        mHideImagePickerAlphaAnimation.start();
    }

    /**
     * Slides the picker out by driving its bottom margin toward minus its full height, lifting
     * list and centerRect along with it. The height is taken from the last layout pass, so the
     * picker must already be measured.
     */
    public void hideImagePickerWithTranslateAnimation(int duration) {
        Optional.ofNullable(mShowImagePickerLayoutAnimation).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mHideImagePickerLayoutAnimation).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));

        float imagePickerLayoutHeight = mViewBinding.imagePickerLayout.getHeight();
        // Part of the picker's travel that the list does not follow; the update listener moves the
        // list only by the distance beyond this value.
        float deltaDimen = mContext.getResources().getDimension(R.dimen.filter_list_v2_translate_delta);
        ConstraintLayout.LayoutParams imagePickerParams = (ConstraintLayout.LayoutParams) mViewBinding.imagePickerLayout.getLayoutParams();
        // Turns the current margin into a fraction of the height so a hide resumes from where the
        // picker is: margin 0 gives 0, margin -200 with height 400 gives 0.5.
        float from = imagePickerParams.bottomMargin / -imagePickerLayoutHeight;
        float to = 1f;

        mHideImagePickerLayoutAnimation = ValueAnimator.ofFloat(from, to);
        mHideImagePickerLayoutAnimation.setDuration(duration);
        mHideImagePickerLayoutAnimation.setInterpolator(new EaseInterpolator(5));
        // Height and delta are captured once here, so a layout change during the run does not
        // alter the travel.
        mHideImagePickerLayoutAnimation.addUpdateListener(
                animation -> hideImagePickerMenuTranslateAnimation(imagePickerLayoutHeight, deltaDimen, animation));
        mHideImagePickerLayoutAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mCallback.onImagePickerHideAnimationStart();
            }

            // The picker is made INVISIBLE before both hooks run, so onImagePickerHideAnimationEnd
            // and onImagePickerHidden both see it hidden.
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mViewBinding.imagePickerLayout.setVisibility(View.INVISIBLE);
                mCallback.onImagePickerHideAnimationEnd();
                mCallback.onImagePickerHidden();
            }
        });
        mHideImagePickerLayoutAnimation.start();
    }

    /**
     * Puts list, detail and text views into the list-showing state without animating. When
     * isNeedChangeFilterListPosition is true, list and centerRect are lifted by delta minus
     * height, e.g. height 400 and delta 100 give -300, the same place
     * showImagePickerLayoutAnimation leaves them at value 0; otherwise they sit at 0.
     */
    public void initializeFilterListForShow(int filterIndex) {
        if (mCallback.isNeedChangeFilterListPosition()) {
            float imagePickerLayoutHeight = mViewBinding.imagePickerLayout.getHeight();
            float deltaDimen = mContext.getResources().getDimension(R.dimen.filter_list_v2_translate_delta);
            mViewBinding.list.setTranslationY(deltaDimen - imagePickerLayoutHeight);
            mViewBinding.centerRect.setTranslationY(deltaDimen - imagePickerLayoutHeight);
        } else {
            mViewBinding.list.setTranslationY(0f);
            mViewBinding.centerRect.setTranslationY(0f);
        }

        mCallback.showFilterTitle();
        // Hiding the detail container with alpha 0 means a later
        // startShowDetailContainerAnimation, which fades from the current alpha, starts at 0.
        mViewBinding.detailContainer.setVisibility(View.INVISIBLE);
        mViewBinding.detailContainer.setAlpha(0f);
        mViewBinding.list.setVisibility(View.VISIBLE);
        mViewBinding.list.setAlpha(1f);
        mViewBinding.centerRect.setVisibility(View.VISIBLE);
        mViewBinding.centerRect.setAlpha(1f);

        cancelFilterTextGroupAnimation();
        // When DEVICE_TABLET is not supported, the text group is re-anchored to bottom_guideline
        // with the plain bottom margin; on tablets its current anchoring is kept.
        if (!CameraFeatures.ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET)) {
            ConstraintLayout.LayoutParams filterTextGroupLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.filterTextGroup.getLayoutParams();
            filterTextGroupLayoutParams.bottomToTop = AppResources.id.bottom_guideline;
            filterTextGroupLayoutParams.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.filter_list_v2_text_view_group_bottom_margin);
            mViewBinding.filterTextGroup.setLayoutParams(filterTextGroupLayoutParams);
        }
        // Posted so updateTextGroupBackground runs on a later turn of the UI message queue, after
        // the layout params change above has been requested; filterIndex is captured by value.
        mViewBinding.filterTextGroup.post(() -> mCallback.updateTextGroupBackground(filterIndex));

        mCallback.isDetailContainerShowing();
        // Visibility hooks are refreshed last, once list and detail state above are set.
        mCallback.updateResetButtonVisibility();
        mCallback.updateThumbnailOverlayRectVisibility();
    }

    /**
     * False when the show fade was never built or has finished.
     */
    public boolean isFilterListContainerShowAnimationStarted() {
        return mFilterListContainerShowAnimator != null && mFilterListContainerShowAnimator.isStarted();
    }

    /**
     * True while either picker hide, translate or alpha, is started.
     */
    public boolean isHideAnimationStarted() {
        return (mHideImagePickerLayoutAnimation != null && mHideImagePickerLayoutAnimation.isStarted())
                || (mHideImagePickerAlphaAnimation != null && mHideImagePickerAlphaAnimation.isStarted());
    }

    public boolean isHideImagePickerLayoutAnimationStarted() {
        return mHideImagePickerLayoutAnimation != null && mHideImagePickerLayoutAnimation.isStarted();
    }

    /**
     * Running translate animations take priority over the view's visibility: a running show counts
     * as showing at once, and a running translate hide counts as hidden although the picker stays
     * VISIBLE until its end listener. Show is checked first, so if both were started the answer is
     * true; alpha animations are not consulted.
     */
    public boolean isImagePickerShowing() {
        if (mShowImagePickerLayoutAnimation != null && mShowImagePickerLayoutAnimation.isStarted()) {
            return true;
        } else if (mHideImagePickerLayoutAnimation != null && mHideImagePickerLayoutAnimation.isStarted()) {
            return false;
        } else {
            return mViewBinding.imagePickerLayout.getVisibility() == View.VISIBLE;
        }
    }

    /**
     * A started show fade counts even if the container has not yet been made VISIBLE.
     */
    public boolean isListVisible() {
        return mViewBinding.menuEffectsFilterListContainer.getVisibility() == View.VISIBLE
                || (mFilterListContainerShowAnimator != null && mFilterListContainerShowAnimator.isStarted());
    }

    public boolean isShowImagePickerLayoutAnimationStarted() {
        return mShowImagePickerLayoutAnimation != null && mShowImagePickerLayoutAnimation.isStarted();
    }

    /**
     * Re-anchors filterTextGroup above detail_container when detail is true, otherwise above
     * bottom_guideline, each with its own margin resource. The params object is the view's own, so
     * its fields change now, but setLayoutParams is called only in the end listener after 200 ms,
     * and the runnable runs right after that.
     */
    public void moveFilterTextGroupAnimation(boolean detail, @Nullable Runnable runnable) {
        Optional.ofNullable(mFilterTextGroupAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));

        ConstraintLayout.LayoutParams filterTextGroupLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.filterTextGroup.getLayoutParams();
        if (detail) {
            filterTextGroupLayoutParams.bottomToTop = AppResources.id.detail_container;
            filterTextGroupLayoutParams.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.filter_list_v2_text_view_group_bottom_margin);
        } else {
            filterTextGroupLayoutParams.bottomToTop = AppResources.id.bottom_guideline;
            filterTextGroupLayoutParams.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.filter_list_v2_text_view_group_bottom_between_detail_container_margin);
        }

        // The 0..1 value is written straight to translationY by setFilterTextGroupTranslation.
        mFilterTextGroupAnimator = ValueAnimator.ofFloat(0f, 1f);
        mFilterTextGroupAnimator.setDuration(200);
        mFilterTextGroupAnimator.setInterpolator(new EaseInterpolator(5));
        mFilterTextGroupAnimator.addUpdateListener(this::setFilterTextGroupTranslation);
        mFilterTextGroupAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mViewBinding.filterTextGroup.setLayoutParams(filterTextGroupLayoutParams);
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
        mFilterTextGroupAnimator.start();
    }

    /**
     * Scales one item's thumbnail to full size when selected, or to the small size otherwise, only
     * for items at or after selectedPosition. A view with no adapter position (-1) returns
     * untouched whenever selectedPosition is 0 or more.
     */
    public void showFilterItemThumbnailAnimation(View view, boolean isSelected, int selectedPosition) {
        int position = mViewBinding.list.getChildAdapterPosition(view);
        if (position < selectedPosition) {
            return;
        }

        FilterItemBinding bindingView = DataBindingUtil.bind(view);
        int margin = (int) mContext.getResources().getDimension(R.dimen.filter_list_menu_small_thumbnail_padding);
        View thumbnailLayout = bindingView.thumbnailLayout;
        // Pivot at the top-right corner inset by the padding, so shrinking keeps that corner
        // fixed.
        thumbnailLayout.setPivotX(thumbnailLayout.getWidth() - margin);
        thumbnailLayout.setPivotY(margin);

        // Small scale is the small thumbnail size minus padding on both sides over the item size;
        // with sizes 40 and 64 and padding 4 it is (40 - 4 - 4) / 64 = 0.5.
        float smallRatio = (mContext.getResources().getDimension(R.dimen.filter_list_menu_small_thumbnail_size) - margin - margin)
                / mContext.getResources().getDimension(R.dimen.filter_list_menu_item_size);
        float scale = 1.0f;

        // Starting from the present scaleX lets an interrupted scale continue smoothly.
        float fromScale = thumbnailLayout.getScaleX();
        float toScale = isSelected ? scale : smallRatio;

        // Local animator held in no field: cancelAnimation does not reach it, and a second call
        // for the same view runs a second animator alongside.
        ValueAnimator thumbnailSize = ValueAnimator.ofFloat(fromScale, toScale);
        thumbnailSize.setDuration(mContext.getResources().getInteger(R.integer.animation_duration_filter_list_thumbnail_scale));
        thumbnailSize.setInterpolator(new EaseInterpolator(5));
        thumbnailSize.addUpdateListener(animation -> {
            bindingView.thumbnailLayout.setScaleX((float) animation.getAnimatedValue());
            bindingView.thumbnailLayout.setScaleY((float) animation.getAnimatedValue());
        });
        thumbnailSize.start();
    }

    /**
     * Fades the container from its present alpha to 1 over 200 ms; VISIBLE and the runnable both
     * happen in the start listener, so the runnable runs when the fade begins, unlike the other
     * runnable parameters here, which run at the end.
     */
    public void showFilterListWithAnimation(@Nullable Runnable runnable) {
        Optional.ofNullable(mFilterListContainerShowAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mFilterListContainerHideAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));

        mFilterListContainerShowAnimator = ValueAnimator.ofFloat(mViewBinding.menuEffectsFilterListContainer.getAlpha(), 1f);
        mFilterListContainerShowAnimator.setDuration(200);
        Interpolations.IntentFilterFactory.applyDefaultInterpolator(mFilterListContainerShowAnimator);
        mFilterListContainerShowAnimator.addUpdateListener(this::showFilterListAlpha);
        mFilterListContainerShowAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mViewBinding.menuEffectsFilterListContainer.setVisibility(View.VISIBLE);
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
        mFilterListContainerShowAnimator.start();
    }

    /**
     * Slides the picker in as the value goes 1 to 0, mapping the bottom margin from minus the full
     * height to 0. It always starts at 1, so a show that interrupts a hide moves the picker back
     * to the fully hidden position on its first frame; the picker is made VISIBLE at start and the
     * runnable runs at end.
     */
    public void showImagePickerLayoutAnimation(int duration, @Nullable Runnable runnable) {
        Optional.ofNullable(mShowImagePickerLayoutAnimation).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mHideImagePickerLayoutAnimation).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));

        float imagePickerLayoutHeight = mViewBinding.imagePickerLayout.getHeight();
        float deltaDimen = mContext.getResources().getDimension(R.dimen.filter_list_v2_translate_delta);
        float from = 1f;
        float to = 0f;

        mShowImagePickerLayoutAnimation = ValueAnimator.ofFloat(from, to);
        mShowImagePickerLayoutAnimation.setDuration(duration);
        mShowImagePickerLayoutAnimation.setInterpolator(new EaseInterpolator(5));
        mShowImagePickerLayoutAnimation.addUpdateListener(
                animation -> setImagePickerMenuTranslateAnimation(imagePickerLayoutHeight, deltaDimen, animation));
        mShowImagePickerLayoutAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mViewBinding.imagePickerLayout.setVisibility(View.VISIBLE);
                mCallback.onImagePickerShowAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
        mShowImagePickerLayoutAnimation.start();
    }

    /**
     * Cross-fades over 150 ms: at value v the dummy layout gets 1 - v and the big slider v, so v =
     * 0.3 gives 0.7 and 0.3. Only the dummy's visibility changes, to INVISIBLE at the end;
     * detailBigSliderLayout's visibility is left as it is.
     */
    public void startBottomCrossFadeAnimation() {
        Optional.ofNullable(mBottomCrossFadeAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));

        mBottomCrossFadeAnimator = ValueAnimator.ofFloat(0f, 1f);
        mBottomCrossFadeAnimator.setDuration(150);
        Interpolations.IntentFilterFactory.applyDefaultInterpolator(mBottomCrossFadeAnimator);
        mBottomCrossFadeAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            mViewBinding.dummySliderLayout.setAlpha(1f - value);
            mViewBinding.detailBigSliderLayout.setAlpha(value);
        });
        mBottomCrossFadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mViewBinding.dummySliderLayout.setVisibility(View.INVISIBLE);
            }
        });
        mBottomCrossFadeAnimator.start();
    }

    /**
     * If the reset button is not VISIBLE it is forced to INVISIBLE, which also turns GONE into
     * INVISIBLE, and nothing animates. Otherwise it spins 0 to -360, then shrinks and fades to 0
     * after a delay equal to the spin's duration, and the opacity end listener hides it. The three
     * fields are overwritten without the stop step, and updateDetailResetInContainerAlpha is
     * called at once, while the animations are still at their start values.
     */
    public void startDetailResetHideAnimation() {
        if (mViewBinding.detailReset.getVisibility() != View.VISIBLE) {
            mViewBinding.detailReset.setVisibility(View.INVISIBLE);
            return;
        }

        float from = 0f;
        float to = -360f;
        int rotationDuration = mContext.getResources().getInteger(R.integer.animation_duration_filter_detail_reset_rotation_duration);
        mDetailResetRotationAnimator = ValueAnimator.ofFloat(from, to);
        mDetailResetRotationAnimator.setDuration(rotationDuration);
        mDetailResetRotationAnimator.setInterpolator(new EaseInterpolator(5));
        mDetailResetRotationAnimator.addUpdateListener(
                animation -> mViewBinding.detailReset.setRotation((float) animation.getAnimatedValue()));

        from = 1f;
        to = 0f;
        mDetailResetScaleAnimator = ValueAnimator.ofFloat(from, to);
        mDetailResetScaleAnimator.setDuration(mContext.getResources().getInteger(R.integer.animation_duration_filter_detail_reset_scale_duration));
        mDetailResetScaleAnimator.setInterpolator(new OneEasing());
        mDetailResetScaleAnimator.addUpdateListener(animation -> {
            float scale = (float) animation.getAnimatedValue();
            mViewBinding.detailReset.setScaleX(scale);
            mViewBinding.detailReset.setScaleY(scale);
        });

        from = 1f;
        to = 0f;
        mDetailResetOpacityAnimator = ValueAnimator.ofFloat(from, to);
        mDetailResetOpacityAnimator.setDuration(mContext.getResources().getInteger(R.integer.animation_duration_filter_detail_reset_opacity_duration));
        Interpolations.IntentFilterFactory.applyDefaultInterpolator(mDetailResetOpacityAnimator);
        mDetailResetOpacityAnimator.addUpdateListener(
                animation -> mViewBinding.detailReset.setAlpha((float) animation.getAnimatedValue()));

        mDetailResetRotationAnimator.start();
        // Delays are set before start, which is when ValueAnimator applies them.
        mDetailResetScaleAnimator.setStartDelay(rotationDuration);
        mDetailResetScaleAnimator.start();
        mDetailResetOpacityAnimator.setStartDelay(rotationDuration);
        mDetailResetOpacityAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mViewBinding.detailReset.setVisibility(View.INVISIBLE);
            }
        });
        mDetailResetOpacityAnimator.start();

        mCallback.updateDetailResetInContainerAlpha();
    }

    /**
     * Runs swipe progress from 0 to 1 with the CustomPath curve and reports it as (int)(value *
     * 100), so 0.457 becomes 45; the truncation means progress reaches 100 only at the final
     * frame.
     */
    public void startFilterSwipeChangeAnimation(int prePos, int curPos, @NonNull FilterSwipeAnimationCallback callback) {
        Optional.ofNullable(mFilterAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));

        mFilterAnimator = ValueAnimator.ofFloat(0f, 1f);
        mFilterAnimator.setInterpolator(new CustomPath(0.22f, 0.25f, 0f, 1f));
        mFilterAnimator.setDuration(mContext.getResources().getInteger(R.integer.animation_duration_filter_swipe_change));
        mFilterAnimator.addUpdateListener(animation -> callback.onFilterSwipeChangeAnimation(prePos, curPos,
                (int) ((float) animation.getAnimatedValue() * 100f)));
        mFilterAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                callback.onFilterSwipeChangeAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                callback.onFilterSwipeChangeAnimationEnd();
            }

            // On cancel the listener is given progress 100 and then the end hook, so the display
            // is left at the new position rather than partway.
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationEnd(animation);
                callback.onFilterSwipeChangeAnimation(prePos, curPos, 100);
                callback.onFilterSwipeChangeAnimationEnd();
            }
        });
        mFilterAnimator.start();
    }

    /**
     * Fades the detail container from its present alpha to 0 in 150 ms, then makes it INVISIBLE
     * and runs the runnable.
     */
    public void startHideDetailContainerAnimation(@Nullable Runnable runnable) {
        Optional.ofNullable(mFilterDetailContainerShowAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mFilterDetailContainerHideAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));

        mFilterDetailContainerHideAnimator = ValueAnimator.ofFloat(mViewBinding.detailContainer.getAlpha(), 0f);
        mFilterDetailContainerHideAnimator.setDuration(150);
        Interpolations.IntentFilterFactory.applyDefaultInterpolator(mFilterDetailContainerHideAnimator);
        mFilterDetailContainerHideAnimator.addUpdateListener(
                animation -> mViewBinding.detailContainer.setAlpha((float) animation.getAnimatedValue()));
        mFilterDetailContainerHideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mViewBinding.detailContainer.setVisibility(View.INVISIBLE);
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
        mFilterDetailContainerHideAnimator.start();
    }

    public void startHideDetailLayoutAnimation(@Nullable Runnable runnable) {
        // An animator duration scale of 0 means system animations are off; instead of a fade,
        // hiding waits for the next global layout of detailSetting, so it happens only when such a
        // layout pass occurs.
        if (AnimationUtil.getAnimatorDurationScale(mContext) == 0) {
            mViewBinding.detailSetting.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself before acting, so the hide and runnable run
                    // once.
                    mViewBinding.detailSetting.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    mViewBinding.detailContainer.setVisibility(View.INVISIBLE);
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            });
        } else {
            startHideDetailContainerAnimation(runnable);
        }
    }

    /**
     * Fades only the list, from its present alpha to 0 over 150 ms; centerRect is not touched,
     * unlike in the show counterpart. At the end the list is INVISIBLE and
     * onFilterBottomListAnimationEnd(false) fires.
     */
    public void startHideFilterBottomListAnimation() {
        Optional.ofNullable(mFilterBottomListShowAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mFilterBottomListHideAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));

        mFilterBottomListHideAnimator = ValueAnimator.ofFloat(mViewBinding.list.getAlpha(), 0f);
        mFilterBottomListHideAnimator.setDuration(150);
        Interpolations.IntentFilterFactory.applyDefaultInterpolator(mFilterBottomListHideAnimator);
        mFilterBottomListHideAnimator.addUpdateListener(
                animation -> mViewBinding.list.setAlpha((float) animation.getAnimatedValue()));
        mFilterBottomListHideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mViewBinding.list.setVisibility(View.INVISIBLE);
                mCallback.onFilterBottomListAnimationEnd(false);
            }
        });
        mFilterBottomListHideAnimator.start();
    }

    /**
     * Same 1 to 0 fade and listeners as hideImagePickerWithAlphaAnimation, but only the alpha pair
     * goes through the stop step; the translate pair is left alone.
     */
    public void startHideImagePickerAlphaAnimation(int duration) {
        Optional.ofNullable(mShowImagePickerAlphaAnimation).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mHideImagePickerAlphaAnimation).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));

        mHideImagePickerAlphaAnimation = ValueAnimator.ofFloat(1f, 0f);
        mHideImagePickerAlphaAnimation.setDuration(duration);
        Interpolations.IntentFilterFactory.applyDefaultInterpolator(mHideImagePickerAlphaAnimation);
        mHideImagePickerAlphaAnimation.addUpdateListener(this::setImagePickerAlpha);
        mHideImagePickerAlphaAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mViewBinding.imagePickerLayout.setVisibility(View.INVISIBLE);
                mCallback.onImagePickerHidden();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mCallback.onImagePickerHideAnimationStart();
            }
        });
        mHideImagePickerAlphaAnimation.start();
    }

    /**
     * 100 ms fade of thumbnailOverlayRect from its present alpha to 0, made INVISIBLE at the end.
     */
    public void startHideThumbnailOverlayRectAnimation() {
        Optional.ofNullable(mThumbnailOverlayRectShowAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mThumbnailOverlayRectHideAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));

        mThumbnailOverlayRectHideAnimator = ValueAnimator.ofFloat(mViewBinding.thumbnailOverlayRect.getAlpha(), 0f);
        mThumbnailOverlayRectHideAnimator.setDuration(100);
        Interpolations.IntentFilterFactory.applyDefaultInterpolator(mThumbnailOverlayRectHideAnimator);
        mThumbnailOverlayRectHideAnimator.addUpdateListener(
                animation -> mViewBinding.thumbnailOverlayRect.setAlpha((float) animation.getAnimatedValue()));
        mThumbnailOverlayRectHideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mViewBinding.thumbnailOverlayRect.setVisibility(View.INVISIBLE);
            }
        });
        mThumbnailOverlayRectHideAnimator.start();
    }

    /**
     * Enables the big slider, then fades the container from its present alpha to 1 in 150 ms;
     * VISIBLE is set only at the end, so the fade is seen only if the container is already
     * visible.
     */
    public void startShowDetailContainerAnimation() {
        Optional.ofNullable(mFilterDetailContainerShowAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mFilterDetailContainerHideAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        mViewBinding.detailBigSlider.enableSlider();
        mFilterDetailContainerShowAnimator = ValueAnimator.ofFloat(mViewBinding.detailContainer.getAlpha(), 1f);
        mFilterDetailContainerShowAnimator.setDuration(150);
        Interpolations.IntentFilterFactory.applyDefaultInterpolator(mFilterDetailContainerShowAnimator);
        mFilterDetailContainerShowAnimator.addUpdateListener(
                animation -> mViewBinding.detailContainer.setAlpha((float) animation.getAnimatedValue()));
        mFilterDetailContainerShowAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mViewBinding.detailContainer.setVisibility(View.VISIBLE);
                // With Reduce transparency on, a high-contrast background is applied and
                // onShowDetailContainerAnimationEnd is not called; only otherwise does the hook
                // run.
                if (SystemSettingsUtil.isReduceTransparencyOn(mContext)) {
                    mViewBinding.detailContainer.setBackgroundResource(R.drawable.filter_detail_view_original_background_high_contrast);
                } else {
                    mCallback.onShowDetailContainerAnimationEnd();
                }
            }
        });
        mFilterDetailContainerShowAnimator.start();
    }

    /**
     * Fades list and centerRect together, both driven by the list's present alpha, so centerRect
     * jumps to that value on the first frame. At the end both are VISIBLE,
     * onFilterBottomListAnimationEnd(true) fires, then the runnable runs.
     */
    public void startShowFilterBottomListAnimation(@Nullable Runnable runnable) {
        Optional.ofNullable(mFilterBottomListShowAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mFilterBottomListHideAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));

        mFilterBottomListShowAnimator = ValueAnimator.ofFloat(mViewBinding.list.getAlpha(), 1f);
        mFilterBottomListShowAnimator.setDuration(150);
        Interpolations.IntentFilterFactory.applyDefaultInterpolator(mFilterBottomListShowAnimator);
        mFilterBottomListShowAnimator.addUpdateListener(animation -> {
            float alpha = (float) animation.getAnimatedValue();
            mViewBinding.list.setAlpha(alpha);
            mViewBinding.centerRect.setAlpha(alpha);
        });
        mFilterBottomListShowAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mViewBinding.list.setVisibility(View.VISIBLE);
                mViewBinding.centerRect.setVisibility(View.VISIBLE);
                mCallback.onFilterBottomListAnimationEnd(true);
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
        mFilterBottomListShowAnimator.start();
    }

    /**
     * Fades the picker 0 to 1 with no listeners, so its visibility is not changed and the fade
     * shows only if something else has made it VISIBLE.
     */
    public void startShowImagePickerAlphaAnimation(int duration) {
        Optional.ofNullable(mShowImagePickerAlphaAnimation).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mHideImagePickerAlphaAnimation).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));

        mShowImagePickerAlphaAnimation = ValueAnimator.ofFloat(0f, 1f);
        mShowImagePickerAlphaAnimation.setDuration(duration);
        Interpolations.IntentFilterFactory.applyDefaultInterpolator(mShowImagePickerAlphaAnimation);
        mShowImagePickerAlphaAnimation.addUpdateListener(this::setImagePickerAlpha);
        mShowImagePickerAlphaAnimation.start();
    }

    /**
     * 200 ms fade from the present alpha to 1; VISIBLE is set only at the end.
     */
    public void startShowThumbnailOverlayRectAnimation() {
        Optional.ofNullable(mThumbnailOverlayRectShowAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mThumbnailOverlayRectHideAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));

        mThumbnailOverlayRectShowAnimator = ValueAnimator.ofFloat(mViewBinding.thumbnailOverlayRect.getAlpha(), 1f);
        mThumbnailOverlayRectShowAnimator.setDuration(200);
        Interpolations.IntentFilterFactory.applyDefaultInterpolator(mThumbnailOverlayRectShowAnimator);
        mThumbnailOverlayRectShowAnimator.addUpdateListener(
                animation -> mViewBinding.thumbnailOverlayRect.setAlpha((float) animation.getAnimatedValue()));
        mThumbnailOverlayRectShowAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mViewBinding.thumbnailOverlayRect.setVisibility(View.VISIBLE);
            }
        });
        mThumbnailOverlayRectShowAnimator.start();
    }

    /**
     * Showing runs 0 to 1 and hiding 1 to 0 over 100 ms. The handler becomes VISIBLE at start when
     * showing and INVISIBLE at end when hiding, so it stays visible for the whole run either way;
     * both heights are read on each call.
     */
    public void startSliderHandlerAnimator(boolean show) {
        Optional.ofNullable(mSliderHandlerAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));

        float sliderBarHeight = mContext.getResources().getDimension(AppResources.dimen.filter_detail_bottom_big_slider_bar_height);
        float sliderHandlerHeight = mContext.getResources().getDimension(AppResources.dimen.filter_detail_bottom_big_slider_handler_height);

        mSliderHandlerAnimator = ValueAnimator.ofFloat(show ? 0f : 1f, show ? 1f : 0f);
        mSliderHandlerAnimator.setDuration(100);
        Interpolations.IntentFilterFactory.applyDefaultInterpolator(mSliderHandlerAnimator);
        mSliderHandlerAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!show) {
                    mViewBinding.sliderHandler.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (show) {
                    mViewBinding.sliderHandler.setVisibility(View.VISIBLE);
                }
            }
        });
        mSliderHandlerAnimator.addUpdateListener(
                animation -> startSliderHandlerAnimation(sliderBarHeight, sliderHandlerHeight, animation));
        mSliderHandlerAnimator.start();
    }

    /**
     * translationY takes the raw 0..1 value, so the group moves by at most one pixel.
     */
    private void setFilterTextGroupTranslation(ValueAnimator animation) {
        float x = (float) animation.getAnimatedValue();
        mViewBinding.filterTextGroup.setTranslationY(x);
    }

    /**
     * Update listener shared by the three picker alpha animators.
     */
    private void setImagePickerAlpha(ValueAnimator animation) {
        float alpha = (float) animation.getAnimatedValue();
        mViewBinding.imagePickerLayout.setAlpha(alpha);
    }

    private void showFilterListAlpha(ValueAnimator animation) {
        float alpha = (float) animation.getAnimatedValue();
        mViewBinding.menuEffectsFilterListContainer.setAlpha(alpha);
    }

    // Slides the picker through its bottom margin and shifts the list while the picker is beyond the translate delta.
    private void hideImagePickerMenuTranslateAnimation(float imagePickerLayoutHeight, float deltaDimen, ValueAnimator valueAnimator) {
        float animatedValue = (float) valueAnimator.getAnimatedValue();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mViewBinding.imagePickerLayout.getLayoutParams();
        // Value 1 gives a bottom margin of minus the full height and value 0 gives 0; the int cast
        // truncates toward zero.
        params.setMargins(0, 0, 0, (int) (-animatedValue * imagePickerLayoutHeight));
        mViewBinding.imagePickerLayout.setLayoutParams(params);

        // With height 400 and delta 100, value 0.5 gives translateY 200, so the list sits at -100;
        // at value 0.8 translateY is 80 and the list returns to 0 once, the getTranslationY check
        // skipping repeat writes.
        float translateY = (1f - animatedValue) * imagePickerLayoutHeight;
        if (translateY > deltaDimen) {
            mViewBinding.list.setTranslationY(deltaDimen - translateY);
            mViewBinding.centerRect.setTranslationY(deltaDimen - translateY);
        } else if (translateY <= deltaDimen && mViewBinding.list.getTranslationY() != 0) {
            mViewBinding.list.setTranslationY(0f);
            mViewBinding.centerRect.setTranslationY(0f);
        }
    }

    /**
     * Same margin mapping as the hide, but the list is written only while translateY exceeds delta
     * and is never reset, so at value 0 it rests at delta minus height, the offset
     * initializeFilterListForShow also uses.
     */
    private void setImagePickerMenuTranslateAnimation(float imagePickerLayoutHeight, float deltaDimen, ValueAnimator valueAnimator) {
        float animatedValue = (float) valueAnimator.getAnimatedValue();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mViewBinding.imagePickerLayout.getLayoutParams();
        params.setMargins(0, 0, 0, (int) (-animatedValue * imagePickerLayoutHeight));
        mViewBinding.imagePickerLayout.setLayoutParams(params);

        float translateY = (1f - animatedValue) * imagePickerLayoutHeight;
        if (translateY > deltaDimen) {
            mViewBinding.list.setTranslationY(deltaDimen - translateY);
            mViewBinding.centerRect.setTranslationY(deltaDimen - translateY);
        }
    }

    /**
     * Each frame, the handler height comes from ComposeMath.lerp of the handler height, bar height
     * and animated value, truncated to whole pixels; setLayoutParams requests a new layout every
     * frame.
     */
    private void startSliderHandlerAnimation(float height, float detailSliderHandlerHeight, ValueAnimator valueAnimator) {
        float animatedValue = (float) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams params = mViewBinding.sliderHandler.getLayoutParams();
        params.height = (int) ComposeMath.lerp(detailSliderHandlerHeight, height, animatedValue, height);
        mViewBinding.sliderHandler.setLayoutParams(params);
    }

    /**
     * RecyclerView item animator giving moves a delayed slide and removals a fade with a shrink to
     * half size; other item changes keep DefaultItemAnimator's behavior, and the adapter passed in
     * hears only move ends.
     */
    public static class SlowItemAnimator extends DefaultItemAnimator {
        /**
         * Used only for the removal fade; the base class's remove duration is set to the longer
         * scale duration.
         */
        private static final long REMOVE_ALPHA_DURATION = 100;
        private static final long REMOVE_SCALE_DURATION = 400;
        private static final long MOVE_START_DELAY = 100;
        private static final long MOVE_DURATION = 400;
        private final AnimatorListenerAdapter mAdapter;

        public SlowItemAnimator(AnimatorListenerAdapter adapter) {
            mAdapter = adapter;
            // Durations reported to the base class match the longest animation of each kind here.
            setRemoveDuration(REMOVE_SCALE_DURATION);
            setMoveDuration(MOVE_DURATION);
        }

        @Override
        public boolean animateMove(@NonNull RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            final View view = holder.itemView;
            final int deltaX = toX - fromX;
            final int deltaY = toY - fromY;

            // Cancelling first keeps an earlier property animation on this view from overwriting
            // the new start offset.
            view.animate().cancel();
            if (deltaX != 0) {
                view.setTranslationX(-deltaX);
            }
            if (deltaY != 0) {
                view.setTranslationY(-deltaY);
            }

            view.animate().translationX(0).translationY(0)
                    .setStartDelay(MOVE_START_DELAY)
                    .setDuration(MOVE_DURATION)
                    .setInterpolator(new EaseInterpolator(5))
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Translation is reset, mAdapter is notified, and only then are the
                            // move and the overall finish dispatched to RecyclerView.
                            view.setTranslationX(0);
                            view.setTranslationY(0);
                            mAdapter.onAnimationEnd(animation);
                            dispatchMoveFinished(holder);
                            dispatchAnimationsFinished();
                        }
                    }).start();
            return true;
        }

        @Override
        public boolean animateRemove(@NonNull RecyclerView.ViewHolder holder) {
            final View view = holder.itemView;
            view.animate().cancel();

            ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1f, 0f);
            alphaAnimator.setDuration(REMOVE_ALPHA_DURATION);
            alphaAnimator.setStartDelay(0);
            alphaAnimator.setInterpolator(new LinearInterpolator());
            alphaAnimator.addUpdateListener(animation -> applyAlpha(view, animation));

            ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1f, 0.5f);
            scaleAnimator.setDuration(REMOVE_SCALE_DURATION);
            scaleAnimator.setStartDelay(0);
            scaleAnimator.setInterpolator(new OneEasing());
            scaleAnimator.addUpdateListener(animation -> applyScale(view, animation));

            AnimatorSet set = new AnimatorSet();
            set.playTogether(alphaAnimator, scaleAnimator);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Alpha and scale go back to 1 before the remove is dispatched, so the holder
                    // looks normal when RecyclerView reuses it.
                    view.setAlpha(1);
                    view.setScaleX(1);
                    view.setScaleY(1);
                    dispatchRemoveFinished(holder);
                    dispatchAnimationsFinished();
                }
            });
            set.start();
            return true;
        }

        @Override
        public void endAnimation(@NonNull RecyclerView.ViewHolder holder) {
            final View view = holder.itemView;
            view.animate().cancel();
            view.setAlpha(1);
            view.setScaleX(1);
            view.setScaleY(1);
            view.setTranslationX(0);
            view.setTranslationY(0);
            super.endAnimation(holder);
        }

        private static void applyAlpha(View view, ValueAnimator valueAnimator) {
            final float alpha = (float) valueAnimator.getAnimatedValue();
            view.setAlpha(alpha);
        }

        /**
         * The same value goes to both axes, keeping the item's aspect ratio while it shrinks.
         */
        private static void applyScale(View view, ValueAnimator valueAnimator) {
            float scale = (float) valueAnimator.getAnimatedValue();
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }
}
