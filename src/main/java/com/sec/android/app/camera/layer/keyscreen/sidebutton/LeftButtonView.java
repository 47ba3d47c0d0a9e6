/*
 * Drives the key screen's left side button, which shows the newest quick-view thumbnail and, in
 * recording mode, cross-fades to a shutter button used for snapshots or for pause and resume.
 * setPresenter has to run before initialize, which takes the thumbnail loader from the presenter,
 * registers this view as its listener, builds a ring of ten stacked image slots and only then
 * marks the view initialized. The loader answers through onQuickViewThumbnailLoaded or
 * onQuickViewThumbnailEmpty; each loaded bitmap fills the current slot, is brought to the front
 * and animated in, and the index moves on to the next slot. mLastBitmap records whether a
 * thumbnail is present and steers updateButton and saveLatestThumbnail, while mReleased stops
 * further drawing into the slots.
 */
package com.sec.android.app.camera.layer.keyscreen.sidebutton;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import app.databinding.CaptureButtonBinding;

import app.camera.ui.AnimationEventListener;
import app.camera.ui.ButtonAccessibilityDelegate;
import app.camera.ui.QuickViewThumbnailListener;

import app.interpolator.PresetPathInterpolator;

import app.camera.sidebutton.AlphaUpdateListener;
import app.camera.sidebutton.LeftButtonListener;
import app.camera.sidebutton.QuickViewAnimationListener;
import app.camera.sidebutton.QuickViewSpringAnimations;
import app.camera.sidebutton.ScaleDownPreDrawListener;

import app.camera2.DeviceUtils;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.filter.CameraEventHandler;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.layer.LayerManagerView;
import com.sec.android.app.camera.widget.DynamicBackgroundView;

import java.util.Optional;

public class LeftButtonView extends AbstractSideButtonView implements LeftButtonContract.View,
        QuickViewThumbnailLoader.QuickViewThumbnailLoadListener {
    /**
     * Slot that the ring starts from on initialize.
     */
    public static final int DEFAULT_INDEX = 0;
    private static final String TAG = "LeftButtonView";
    /**
     * Size of the thumbnail ring; mCurrentIndex wraps around after this many loads.
     */
    private static final int NUMBER_OF_THUMBNAIL_VIEWS = 10;

    public final CaptureButtonBinding mBinding;
    public LeftButtonContract.Presenter mPresenter;
    /**
     * Delay before the message posted after each thumbnail load is delivered.
     */
    public final int mRemoveDelay;
    /**
     * Bitmap of the newest thumbnail, or null while the gallery icon stands in; null also makes
     * isThumbnailEmpty true and saveLatestThumbnail a no-op.
     */
    public Bitmap mLastBitmap = null;
    public QuickViewThumbnailLoader mThumbnailService;
    public final ImageView[] thumbnailViews = new ImageView[NUMBER_OF_THUMBNAIL_VIEWS];
    /**
     * Slot that the next loaded thumbnail will fill; preloadLatestThumbnail and
     * onQuickViewThumbnailEmpty write into it without moving it.
     */
    public int mCurrentIndex = DEFAULT_INDEX;
    public boolean mHideAnimating = false;
    public boolean mShowAnimating = false;
    /**
     * Once true, updateButton, showThumbnailView and onQuickViewThumbnailEmpty return without
     * touching the views.
     */
    public boolean mReleased = false;
    /**
     * Set by updateButton: false when the quick view shows or outside recording mode, and the
     * binding's pressed flag when the shutter shows.
     */
    public boolean mHidden = false;
    /**
     * The show and hide cross-fade started by updateButton; a running one is cancelled before the
     * next starts, and by cancelAllAnimation.
     */
    public ValueAnimator mAnimator;
    /**
     * Carries the delayed message that onQuickViewThumbnailLoaded posts; clear removes everything
     * still queued on it.
     */
    public final CameraEventHandler mHandler = new CameraEventHandler(this);
    public AnimatorSet mHideAnimatorSet;
    public AnimatorSet mShowAnimatorSet;
    /**
     * Null until setQuickViewScaleDownAnimationListener runs; while its Y scale spring runs,
     * getLocationInWindow corrects the reported location.
     */
    public QuickViewSpringAnimations quickViewSpringAnimations;
    /**
     * Set by initialize from the presenter's thumbnail; false once the gallery icon stands in for
     * an empty thumbnail.
     */
    public boolean mAttachMode;
    /**
     * Whether the recording is paused as far as this button knows; flipped by onDefaultClick only
     * when the presenter accepts the tap.
     */
    public boolean mPaused;

    /**
     * When true, the next loaded thumbnail appears without animation and without the delayed
     * message, and the flag resets so later loads animate again.
     */
    public boolean mSkipAnimation;
    /**
     * Last orientation given to onOrientationChanged; getLocationInWindow treats -90 and 90
     * specially and any other value as upright.
     */
    public int mOrientation;

    public LeftButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Twice the slide-in duration, which is read from the same resource; for a 300 ms resource
        // the delay is 600 ms, so the message lands after a slide started at the same time has
        // ended.
        mRemoveDelay = getResources().getInteger(R.integer.animation_duration_thumbnail_animation_required) * 2;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates the layout attached to this view, so the binding's container, shutter button,
        // background and glow are children of it.
        mBinding = (CaptureButtonBinding) DataBindingUtil.inflate(inflater, R.layout.key_screen_left_button,
                this, true, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public final void initialize() {
        setVisibility(View.VISIBLE);

        // The presenter must be set first: it hands out the loader that reports back to this view.
        mThumbnailService = mPresenter.getQuickViewThumbnailLoader();
        mThumbnailService.setQuickViewThumbnailLoadListener(this);
        // Restarts the ring at the first slot, so preloadLatestThumbnail fills slot zero.
        mCurrentIndex = DEFAULT_INDEX;

        // Each slot is added to the container after its existing children, sized to the side
        // button and centered, so the slots stack over one another and over what the layout
        // already holds.
        for (int index = 0; index < thumbnailViews.length; index++) {
            thumbnailViews[index] = new ImageView(getContext());
            thumbnailViews[index].setScaleType(ImageView.ScaleType.FIT_XY);
            mBinding.container.addView(thumbnailViews[index], new FrameLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.base_menu_side_button_size),
                    getResources().getDimensionPixelSize(R.dimen.base_menu_side_button_size), Gravity.CENTER));
            // Touches on a slot reach this view's touch handling; the slots take no focus and are
            // hidden from accessibility, so the container, with its own delegate, is the one
            // accessible target.
            thumbnailViews[index].setOnTouchListener(this);
            thumbnailViews[index].setFocusable(false);
            thumbnailViews[index].setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }

        Boolean supportSwitchWhileRec = FeatureChecker.getBoolean(CameraFeature.SUPPORT_SWITCH_FACING_WHILE_RECORDING);
        // From here on the binding's pressed flag holds the feature flag; updateButton copies it
        // into mHidden when the shutter shows.
        mBinding.setPressed(supportSwitchWhileRec);
        if (mBinding.mPressed) {
            mBinding.shutterButton.setOnClickListener(new LeftButtonClickListener(this, 0));
        } else {
            mBinding.shutterButton.setOnClickListener(new LeftButtonClickListener(this, 1));
        }
        mBinding.shutterButton.setOnTouchListener(this);
        mBinding.shutterButton.setTooltipText(getResources().getString(R.string.capture_tts));
        mBinding.shutterButton.semSetHoverPopupType(View.SEM_HOVER_POPUP_TYPE_NONE);

        mBinding.container.setOnTouchListener(this);
        mBinding.container.setTooltipText(getResources().getString(R.string.quick_view));
        ViewCompat.setAccessibilityDelegate(mBinding.container, new ButtonAccessibilityDelegate(this, 3));
        mBinding.setHandler((LeftButtonListener) mPresenter);

        // The presenter restores the placeholder (the gallery icon for secure camera, else the
        // last thumbnail persisted as Base64) through preloadLatestThumbnail.
        mPresenter.onInitialize();

        // Until this is set, updateButton ignores every state change.
        setInitialized();
    }

    @Override
    public void preloadLatestThumbnail(Bitmap bitmap) {
        // Fills the current slot without advancing the index, so the first loaded thumbnail goes
        // into this same slot and replaces the placeholder.
        showThumbnailView(thumbnailViews[mCurrentIndex], bitmap);
        // Recorded so updateButton and saveLatestThumbnail treat the placeholder as a present
        // thumbnail.
        mLastBitmap = bitmap;
    }

    @Override
    public final void clear() {
        QuickViewThumbnailLoader thumbnailService = mThumbnailService;
        if (thumbnailService != null) {
            // The listener is cleared before release so the loader has no view to call back into.
            thumbnailService.setQuickViewThumbnailLoadListener(null);
            thumbnailService.release();
        }
        // Passing null drops every pending message and callback, including a delayed message still
        // waiting after a thumbnail load.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public View getAnimationView() {
        return this;
    }

    @Override
    public final boolean isSwitchCameraButtonVisible() {
        return false;
    }

    @Override
    @NonNull
    public DynamicBackgroundView getBackgroundView() {
        return mBinding.background;
    }

    @Override
    public ImageView getImageThumbnailView() {
        return thumbnailViews[mCurrentIndex];
    }

    // Compensates the reported location for the translation and scale of a running spring animation.
    @Override
    public final void getLocationInWindow(int[] location) {
        super.getLocationInWindow(location);
        QuickViewSpringAnimations animationState = quickViewSpringAnimations;
        // The location is adjusted only while the Y scale spring runs; otherwise the framework
        // value is returned unchanged. Subtracting a translation removes the spring's offset, and
        // the (scale - 1) * size / 2 term moves the point by half of the shrink.
        if (animationState != null && animationState.scaleYSpring.isRunning()) {
            int orientation = mOrientation;
            // At -90, x adds translationY and subtracts the width term, and y subtracts
            // translationX and adds the height term; with scale 0.8, width 100, translationY 10
            // and x 200, x becomes 10 + 200 + 10 = 220.
            if (orientation == -90) {
                location[0] = (int) ((getTranslationY() + location[0]) - (getScaleY() - 1f) * getWidth() / 2f);
                location[1] = (int) ((getScaleY() - 1f) * getHeight() / 2f + (location[1] - getTranslationX()));
                return;
            }
            // At 90 the roles mirror: x subtracts translationY and adds the height term, and y
            // adds translationX and subtracts the width term.
            if (orientation == 90) {
                location[0] = (int) ((getScaleY() - 1f) * getHeight() / 2f + (location[0] - getTranslationY()));
                location[1] = (int) ((getTranslationX() + location[1]) - (getScaleY() - 1f) * getWidth() / 2f);
                return;
            }
            // Upright example: scale 0.8, width 100, translationX 20 and x 200 give (-0.2 * 100 /
            // 2) + (200 - 20) = 170.
            location[0] = (int) ((getScaleY() - 1f) * getWidth() / 2f + (location[0] - getTranslationX()));
            location[1] = (int) ((getScaleY() - 1f) * getHeight() / 2f + (location[1] - getTranslationY()));
        }
    }

    @Override
    public void setWidgetViewVisibility(int visibility) {
        mBinding.badge.setVisibility(visibility);
        mBinding.label.setVisibility(visibility);
    }

    @Override
    public void setWidgetQuickViewTitle(String title) {
        mBinding.label.setText(title);
    }

    @Override
    public void setToolTipText(String title) {
        mBinding.container.setTooltipText(title);
    }

    @Override
    public void setPresenter(LeftButtonContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public final void onQuickViewThumbnailLoaded(final Bitmap bitmap, boolean slideAnimation) {
        mLastBitmap = bitmap;
        int index = mCurrentIndex;
        // The bitmap goes into the slot held in index while mCurrentIndex moves on; with ten
        // slots, index 9 wraps to 0.
        mCurrentIndex = (index + 1) % thumbnailViews.length;

        // The skip path shows the slot as it is and returns before any animation or delayed
        // message is set up.
        if (mSkipAnimation) {
            mSkipAnimation = false;
            showThumbnailView(thumbnailViews[index], bitmap);
            return;
        }

        if (slideAnimation) {
            final ImageView imageView = thumbnailViews[index];
            showThumbnailView(imageView, bitmap);

            // Runs from 1 to 0 over the slide-in duration; each frame goes to the dispatcher
            // together with the bitmap and the slot.
            ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
            animator.setDuration(getResources().getInteger(R.integer.animation_duration_thumbnail_animation_required));
            animator.setInterpolator(new PathInterpolator(0.25f, 0.5f, 0f, 1f));
            animator.addUpdateListener(new AnimatorUpdateDispatcher(this, 0, bitmap, imageView));
            animator.addListener(new QuickViewThumbnailListener(2));
            animator.start();
        } else {
            ImageView imageView = thumbnailViews[index];
            showThumbnailView(imageView, bitmap);
            // The slot is made fully transparent before the fade, so the bitmap appears gradually
            // instead of flashing in first.
            imageView.setAlpha(0f);

            // Animate the thumbnail fade-in.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(getResources().getInteger(R.integer.animation_duration_thumbnail));
            animator.setInterpolator(new PresetPathInterpolator(3));
            animator.addUpdateListener(new AlphaUpdateListener(imageView, 0));
            animator.addListener(new QuickViewThumbnailListener(1));
            animator.start();
        }

        // Only the latest load's message stays queued: an earlier one still pending is removed,
        // and the new one carries the filled slot as its first argument and is delivered after
        // mRemoveDelay.
        mHandler.removeMessages(1);
        Message msg = Message.obtain(mHandler, 1, index, 0);
        mHandler.sendMessageDelayed(msg, mRemoveDelay);
    }

    public final void updateButton(KeyScreenLayerManager.CenterButtonState state) {
        // State changes are ignored once released, and before initialize has run.
        if (mReleased || !isInitialized()) {
            return;
        }

        // Outside recording mode the quick view counts as not hidden, and nothing is animated.
        if (!isRecordingMode()) {
            mHidden = false;
            return;
        }

        // A running cross-fade is cancelled so that two animators never drive the same views'
        // alpha.
        if (mAnimator != null && mAnimator.isStarted()) {
            mAnimator.cancel();
        }

        View showView;
        View hideView;
        // Ordinal 0 brings the quick-view container in over the shutter; ordinal 3 brings the
        // shutter in over the container.
        switch (state.ordinal()) {
            case 0:
                mHidden = false;
                showView = mBinding.container;
                hideView = mBinding.shutterButton;
                // With no thumbnail, the background and glow are left as they are, so the state
                // that onQuickViewThumbnailEmpty set for the gallery icon survives.
                if (mLastBitmap == null) {
                    break;
                }
                mBinding.background.setVisibility(View.INVISIBLE);
                mBinding.glow.setVisibility(View.VISIBLE);
                break;
            case 3:
                mHidden = mBinding.mPressed;
                showView = mBinding.shutterButton;
                hideView = mBinding.container;
                mBinding.background.setVisibility(View.VISIBLE);
                mBinding.glow.setVisibility(View.INVISIBLE);
                break;

            // Any other state returns here, before the presenter is told and before any animation.
            default:
                return;
        }

        // The widget title shows only while idle.
        mPresenter.onButtonStateChanged(state);

        // Nothing is animated when the view to show is already visible; a repeated state causes no
        // second fade.
        if (showView.getVisibility() != View.VISIBLE) {
            // If this whole view is partly transparent, the outgoing view is hidden at once
            // instead of fading.
            if (getAlpha() < 1f) {
                hideView.setVisibility(View.INVISIBLE);
            }
            // Over the show and hide duration, the incoming view's alpha rises from 0 to 1 while
            // the outgoing view's alpha falls from 1 to 0.
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(getContext().getResources()
                    .getInteger(R.integer.animation_duration_thumbnail_button_show_hide));
            mAnimator.setInterpolator(new PresetPathInterpolator(5));
            mAnimator.addUpdateListener(animation -> {
                float fraction = (float) animation.getAnimatedValue();
                showView.setAlpha(fraction);
                hideView.setAlpha(1f - fraction);
            });
            mAnimator.addListener(new AnimationEventListener(5, hideView, showView));
            mAnimator.start();
        }
    }

    /**
     * Needs initialize to have filled every slot; each slot loses its bitmap and is made
     * invisible.
     */
    public final void clearThumbnails() {
        for (int index = 0; index < thumbnailViews.length; index++) {
            thumbnailViews[index].setImageBitmap(null);
            thumbnailViews[index].setVisibility(View.INVISIBLE);
        }
    }

    public final void showThumbnailView(ImageView imageView, Bitmap thumbnail) {
        // After release nothing is drawn into any slot.
        if (mReleased) {
            return;
        }

        // A thumbnail replaces the plain background with the glow.
        mBinding.background.setVisibility(View.INVISIBLE);
        mBinding.glow.setVisibility(View.VISIBLE);
        imageView.setImageBitmap(thumbnail);
        imageView.setVisibility(VISIBLE);
        // Puts this slot above the other nine, so the newest thumbnail is the one seen while older
        // slots stay beneath it.
        imageView.bringToFront();
    }

    public final ValueAnimator createTranslateAnimator(float startX, float finishX) {
        // Linear, over the widget error duration; each frame is handed to the quick-view animation
        // listener with this view.
        final ValueAnimator translateAnimator = ValueAnimator.ofFloat(startX, finishX);
        translateAnimator.setInterpolator(new LinearInterpolator());
        translateAnimator.setDuration(getResources().getInteger(R.integer.widget_view_error_translate_animation_duration));
        translateAnimator.addUpdateListener(new QuickViewAnimationListener(this, 2));
        return translateAnimator;
    }

    @Override
    public final void onQuickViewThumbnailEmpty() {
        if (mReleased) {
            return;
        }
        Log.i(TAG, "onQuickViewThumbnailEmpty");

        // Every slot is emptied first, so no older thumbnail shows under the gallery icon.
        clearThumbnails();

        mBinding.background.setVisibility(View.VISIBLE);
        mBinding.glow.setVisibility(View.INVISIBLE);
        // The icon goes into the current slot without advancing it, so the next loaded thumbnail
        // replaces it in place.
        thumbnailViews[mCurrentIndex].setImageResource(R.drawable.camera_main_btn_gallery_app_icon);
        thumbnailViews[mCurrentIndex].setVisibility(View.VISIBLE);
        // Cleared so that updateButton keeps the background and saveLatestThumbnail has nothing to
        // store.
        mLastBitmap = null;
        mPresenter.onLatestThumbnailEmpty();
        DeviceUtils.logState("Update - QuickViewThumbnail", false);
        TraceWrapper.asyncTraceEnd("UpdateQuickViewThumbnail", 0);
    }

    /**
     * With switch facing while recording, the button in the left slot takes a snapshot.
     */
    public static void onPrimaryClick(LeftButtonView view, View clicked) {
        view.mPresenter.onSnapShotButtonClick();
    }

    /**
     * Otherwise it pauses and resumes the recording; the icon changes only when the presenter
     * accepts the tap.
     */
    public static void onDefaultClick(LeftButtonView view, View clicked) {
        // One tap toggles between pause and resume; when the presenter refuses, the icon and
        // mPaused stay unchanged, so the next tap repeats the same request.
        if (!view.mPaused) {
            if (view.mPresenter.onPauseButtonClick()) {
                view.mBinding.shutterButton.setImageResource(R.drawable.camera_main_btn_02_recorder);
                view.mPaused = true;
            }
        } else if (view.mPresenter.onResumeButtonClick()) {
            view.mBinding.shutterButton.setImageResource(R.drawable.camera_main_btn_02_pause);
            view.mPaused = false;
        }
    }

    /**
     * One frame of the slide-in: the new thumbnail moves in from its own width to its place.
     */
    public static void updateLeftButtonBitmap(LeftButtonView view, Bitmap bitmap, ImageView imageView,
                                              ValueAnimator animation) {
        // Scales the animated value by the slot's width: at 0.5 with a 100 px slot, the slot sits
        // 50 px to the right, and it reaches 0 at the end.
        imageView.setTranslationX((float) animation.getAnimatedValue() * imageView.getWidth());
    }

    public void setAttachMode(boolean attachMode) {
        mAttachMode = attachMode;
    }

    public boolean isThumbnailEmpty() {
        return mLastBitmap == null;
    }

    /**
     * Loads the latest media's thumbnail; the loader answers through onQuickViewThumbnailLoaded or
     * onQuickViewThumbnailEmpty.
     */
    public void updateQuickViewThumbnail() {
        // Before initialize the loader is null and this does nothing; the answer comes back
        // through the two listener methods.
        Optional.ofNullable(mThumbnailService).ifPresent(QuickViewThumbnailLoader::loadQuickViewThumbnail);
    }

    public void updateQuickViewThumbnail(Bitmap bitmap, int orientation) {
        // Like the call above, but hands the loader a bitmap and an orientation to use.
        Optional.ofNullable(mThumbnailService).ifPresent(loader -> loader.loadQuickViewThumbnail(bitmap, orientation));
    }

    @Override
    public void saveLatestThumbnail() {
        // Nothing is saved while the gallery icon stands in.
        if (mLastBitmap != null) {
            mPresenter.onSaveLatestThumbnailRequested(mLastBitmap);
        }
    }

    public void enableAssistantMenu(boolean enable) {
        mPresenter.onEnableAssistantMenu(enable);
    }

    public void registerAssistantMenu() {
        enableAssistantMenu(true);
    }

    public void onOrientationChanged(int orientation) {
        // Kept for getLocationInWindow; both the quick-view container and the shutter rotate,
        // whether visible or not.
        mOrientation = orientation;
        AnimationUtil.rotationAnimation(mBinding.container, orientation);
        AnimationUtil.rotationAnimation(mBinding.shutterButton, orientation);
    }

    @Override
    public void cancelAllAnimation() {
        // Cancels the cross-fade, either animator set if one was ever assigned, and all four
        // quick-view springs.
        if (mAnimator != null && mAnimator.isStarted()) {
            mAnimator.cancel();
        }
        Optional.ofNullable(mHideAnimatorSet).ifPresent(AnimatorSet::cancel);
        Optional.ofNullable(mShowAnimatorSet).ifPresent(AnimatorSet::cancel);
        QuickViewSpringAnimations springs = quickViewSpringAnimations;
        if (springs != null) {
            springs.scaleXSpring.cancel();
            springs.scaleYSpring.cancel();
            springs.translationXSpring.cancel();
            springs.translationYSpring.cancel();
        }
    }

    /**
     * The widget camera's thumbnail shakes sideways when it cannot open.
     */
    @Override
    public void requestWidgetErrorAnimation() {
        // The shake spans one eighth of the side button size: with a 64 px button the thumbnail
        // moves 0 to -8, -8 to 8 and 8 to 0, one after another, so the whole shake lasts three
        // translate durations.
        float distance = getResources().getDimension(R.dimen.base_menu_side_button_size) / 8f;
        AnimatorSet errorAnimation = new AnimatorSet();
        errorAnimation.playSequentially(createTranslateAnimator(0f, -distance),
                createTranslateAnimator(-distance, distance), createTranslateAnimator(distance, 0f));
        errorAnimation.start();
    }

    /**
     * The scale-down springs are made only where the layer manager asks for the quick view
     * scale-down.
     */
    @Override
    public void setQuickViewScaleDownAnimationListener(LayerManagerView layerManagerView) {
        quickViewSpringAnimations = new QuickViewSpringAnimations(this);
    }

    public void startQuickViewThumbnailScaleDownAnimation() {
        // Without the springs from setQuickViewScaleDownAnimationListener, no pre-draw listener is
        // added and nothing animates.
        if (quickViewSpringAnimations != null) {
            getViewTreeObserver().addOnPreDrawListener(new ScaleDownPreDrawListener(this));
        }
    }

    /**
     * The widget title fades in with the badge.
     */
    @Override
    public void startWidgetViewAnimation() {
        setWidgetViewVisibility(View.VISIBLE);
        AnimationUtil.getAlphaAnimator(mBinding.label, 0f, 1f).start();
        AnimationUtil.getAlphaAnimator(mBinding.badge, 0f, 1f).start();
    }

    /**
     * The widget title hides while the bottom button group is shrunk.
     */
    public void startQuickViewTitleAlphaAnimation(KeyScreenLayerManager.BottomButtonGroupShrinkState state) {
        // Fades from the label's current alpha, so a fade interrupted midway continues from where
        // it is instead of jumping.
        float alpha = state == KeyScreenLayerManager.BottomButtonGroupShrinkState.SHRINK ? 0f : 1f;
        AnimationUtil.getAlphaAnimator(mBinding.label, mBinding.label.getAlpha(), alpha).start();
    }

    /**
     * In fun mode the button keeps to the start of the center button; otherwise it takes back its
     * own constraint.
     */
    public void updateFunModeLayout(boolean activate, int centerButtonId) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) getLayoutParams();
        // UNSET removes the end-to-start constraint; the params are set again so that the change
        // is laid out.
        params.endToStart = activate ? centerButtonId : ConstraintLayout.LayoutParams.UNSET;
        setLayoutParams(params);
    }

    /**
     * The background and every thumbnail slot take the side button size.
     */
    public void updateLayout(LayoutState layoutState) {
        // The size is read again on each call so it follows the current resources; slots still
        // null before initialize are skipped.
        int size = getResources().getDimensionPixelSize(R.dimen.base_menu_side_button_size);
        for (View view : thumbnailViews) {
            if (view != null) {
                view.getLayoutParams().width = size;
                view.getLayoutParams().height = size;
                view.requestLayout();
            }
        }
        mBinding.background.setBackgroundWidth(size);
    }
}
