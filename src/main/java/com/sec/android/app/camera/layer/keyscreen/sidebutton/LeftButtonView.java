package com.sec.android.app.camera.layer.keyscreen.sidebutton;

import app.accessibility.delegate.CameraTaskHandler;
import app.accessibility.delegate.SwitchConsumer;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.preference.PreferenceManager;

import app.databinding.CaptureButtonBinding;

import app.camera.ui.AnimationEventListener;
import app.camera.ui.ButtonAccessibilityDelegate;
import app.camera.ui.QuickViewThumbnailListener;

import app.animation.attribute.AnimatorUpdateDispatcher;
import app.interpolator.PresetPathInterpolator;
import quatavik.CrossFadeUpdateListener;

import app.camera.settings.CaptureState;
import app.camera.settings.Startable;

import app.camera.touch.CameraViewTouchListener;

import app.camera.sidebutton.AlphaUpdateListener;
import app.camera.sidebutton.LeftButtonClickListener;
import app.camera.sidebutton.LeftButtonContract;
import app.camera.sidebutton.LeftButtonListener;
import app.camera.sidebutton.LeftButtonPresenter;
import app.camera.sidebutton.QuickViewAnimationListener;
import app.camera.sidebutton.QuickViewSpringAnimations;
import app.camera.sidebutton.ScalableButtonLayout;

import app.camera2.DeviceUtils;
import app.camera2.ImageUtils2;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.filter.CameraEventHandler;
import com.sec.android.app.camera.widget.DynamicBackgroundView;

import java.util.Optional;

/**
 * Side button holding the quick-view thumbnail stack and the shutter button, cross-fading between
 * them while in recording mode.
 */
public class LeftButtonView extends ScalableButtonLayout implements LeftButtonContract {
    public static final int DEFAULT_INDEX = 0;
    private static final String TAG = "LeftButtonView";
    /**
     * Thumbnails cycle through this many stacked views, so a new image can animate in over the
     * previous one.
     */
    private static final int NUMBER_OF_THUMBNAIL_VIEWS = 10;

    public final CaptureButtonBinding mBinding;
    public LeftButtonListener mPresenter;
    public final int mRemoveDelay;
    public Bitmap mLastBitmap = null;
    public CameraTaskHandler mThumbnailService;
    public final ImageView[] mThumbnailViews = new ImageView[NUMBER_OF_THUMBNAIL_VIEWS];
    public int mCurrentIndex = DEFAULT_INDEX;
    public boolean mHideAnimating = false;
    public boolean mShowAnimating = false;
    public boolean mReleased = false;
    public boolean mHidden = false;
    public ValueAnimator mAnimator;
    public final CameraEventHandler mHandler = new CameraEventHandler(this);
    public final CameraViewTouchListener mTouchListener = new CameraViewTouchListener(this, 4);
    public AnimatorSet mHideAnimatorSet;
    public AnimatorSet mShowAnimatorSet;
    public QuickViewSpringAnimations mAnimationState;

    public boolean mSkipAnimation;
    public int mOrientation;

    public LeftButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Twice the slide duration, so the delayed message posted after an update fires only after
        // the slide has finished; e.g. 300 becomes 600 ms.
        mRemoveDelay = getResources().getInteger(R.integer.animation_duration_thumbnail_animation_required) * 2;

        LayoutInflater inflater = LayoutInflater.from(context);
        mBinding = (CaptureButtonBinding) DataBindingUtil.inflate(inflater, R.layout.key_screen_left_button,
                this, true, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public final void initialize() {
        setVisibility(View.VISIBLE);

        // The presenter must be set first and be a LeftButtonPresenter, or this cast fails.
        mThumbnailService = new CameraTaskHandler(((LeftButtonPresenter) mPresenter).activity);
        mThumbnailService.thumbListener = this;
        mCurrentIndex = DEFAULT_INDEX;

        // All slots share one size, centre gravity and touch listener. They are neither focusable
        // nor exposed to accessibility, so the container's delegate speaks for the whole stack.
        for (int index = 0; index < mThumbnailViews.length; index++) {
            mThumbnailViews[index] = new ImageView(getContext());
            mThumbnailViews[index].setScaleType(ImageView.ScaleType.FIT_XY);
            mBinding.container.addView(mThumbnailViews[index], new FrameLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.base_menu_side_button_size),
                    getResources().getDimensionPixelSize(R.dimen.base_menu_side_button_size), Gravity.CENTER));
            mThumbnailViews[index].setOnTouchListener(mTouchListener);
            mThumbnailViews[index].setFocusable(false);
            mThumbnailViews[index].setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }

        Boolean supportSwitchWhileRec = FeatureChecker.getBoolean(CameraFeature.SUPPORT_SWITCH_FACING_WHILE_RECORDING);
        mBinding.setPressed(supportSwitchWhileRec);
        // The click listener variant follows the switch-facing-while-recording feature flag,
        // stored in the binding as pressed.
        if (mBinding.pressed) {
            mBinding.shutterButton.setOnClickListener(new LeftButtonClickListener(this, 0));
        } else {
            mBinding.shutterButton.setOnClickListener(new LeftButtonClickListener(this, 1));
        }
        mBinding.shutterButton.setOnTouchListener(this);
        mBinding.shutterButton.setTooltipText(getResources().getString(R.string.capture_tts));
        mBinding.shutterButton.semSetHoverPopupType(View.SEM_HOVER_POPUP_TYPE_NONE);

        mBinding.container.setOnTouchListener(mTouchListener);
        mBinding.container.setTooltipText(getResources().getString(R.string.quick_view));
        ViewCompat.setAccessibilityDelegate(mBinding.container, new ButtonAccessibilityDelegate(this, 3));

        mBinding.setHandler(mPresenter);

        LeftButtonPresenter presenter = (LeftButtonPresenter) mPresenter;
        Camera camera = (Camera) presenter.activity;
        Bitmap placeHolderBitmap;
        // In default thumbnail mode the gallery icon is used; otherwise the last thumbnail
        // persisted as Base64 is restored.
        if (camera.cameraSettings.isDefaultThumbnailMode()) {
            placeHolderBitmap = ImageUtils2.loadDrawableBitmap(R.drawable.camera_main_btn_gallery_app_icon, camera);
        } else {
            String thumbnailBytes = PreferenceManager.getDefaultSharedPreferences(camera)
                    .getString("pref_latest_quick_view_thumbnail", null);
            if (thumbnailBytes != null) {
                try {
                    // Malformed Base64 throws, and undecodable bytes give null; either way no
                    // placeholder is shown.
                    byte[] data = Base64.decode(thumbnailBytes, 0);
                    placeHolderBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                } catch (Exception e) {
                    placeHolderBitmap = null;
                }
            } else {
                placeHolderBitmap = null;
            }
        }

        Optional<Bitmap> placeHolderOptional = Optional.ofNullable(placeHolderBitmap);
        // The consumer runs only when a placeholder bitmap exists.
        placeHolderOptional.ifPresent(new SwitchConsumer(presenter.view, 17));

        // Until this is set, updateButtonState ignores every state change.
        mBackgroundReady = true;
    }

    @Override
    public final void clear() {
        // Detach the listener before cancelling, so a late thumbnail result cannot reach the
        // cleared view; pending handler messages are dropped too.
        CameraTaskHandler thumbnailService = mThumbnailService;
        if (thumbnailService != null) {
            thumbnailService.thumbListener = null;
            thumbnailService.cancelThumbnailTask();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public View getAnimationView() {
        return this;
    }

    @Override
    public final boolean shouldFlip() {
        return false;
    }

    @Override
    @NonNull
    public DynamicBackgroundView getBackgroundView() {
        return mBinding.background;
    }

    @Override
    public ImageView getImageThumbnailView() {
        // After an update this is the slot the next update will fill, not the one just shown.
        return mThumbnailViews[mCurrentIndex];
    }

    // Compensates the reported location for the translation and scale of a running spring animation.
    @Override
    public final void getLocationInWindow(int[] location) {
        super.getLocationInWindow(location);
        QuickViewSpringAnimations animationState = mAnimationState;
        // Applies only while the Y scale spring runs; scaleY is used for both axes. At ±90 the
        // translation axes are swapped. E.g. scaleY 1.2 and width 100 shift x by 10.
        if (animationState != null && animationState.scaleYSpring.isRunning()) {
            int orientation = mOrientation;
            if (orientation == -90) {
                location[0] = (int) ((getTranslationY() + location[0]) - (getScaleY() - 1f) * getWidth() / 2f);
                location[1] = (int) ((getScaleY() - 1f) * getHeight() / 2f + (location[1] - getTranslationX()));
                return;
            }
            if (orientation == 90) {
                location[0] = (int) ((getScaleY() - 1f) * getHeight() / 2f + (location[0] - getTranslationY()));
                location[1] = (int) ((getTranslationX() + location[1]) - (getScaleY() - 1f) * getWidth() / 2f);
                return;
            }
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
    public void setPresenter(Startable presenter) {
        setPresenter((LeftButtonListener) presenter);
    }

    public void setPresenter(LeftButtonListener presenter) {
        mPresenter = presenter;
    }

    /**
     * Fills the current slot and advances the ring, with 9 wrapping to 0.
     */
    public final void updateQuickViewThumbnail(final Bitmap bitmap, boolean slideAnimation) {
        mLastBitmap = bitmap;
        int index = mCurrentIndex;
        mCurrentIndex = (index + 1) % mThumbnailViews.length;

        // A one-shot skip: the flag is cleared, and no delayed message is posted for this slot.
        if (mSkipAnimation) {
            mSkipAnimation = false;
            showThumbnailView(mThumbnailViews[index], bitmap);
            return;
        }

        if (slideAnimation) {
            final ImageView imageView = mThumbnailViews[index];
            showThumbnailView(imageView, bitmap);

            // Slide progress runs from 1 to 0 over the same duration that mRemoveDelay doubles.
            ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
            animator.setDuration(getResources().getInteger(R.integer.animation_duration_thumbnail_animation_required));
            animator.setInterpolator(new PathInterpolator(0.25f, 0.5f, 0f, 1f));
            animator.addUpdateListener(new AnimatorUpdateDispatcher(this, 2, bitmap, imageView));
            animator.addListener(new QuickViewThumbnailListener(2));
            animator.start();
        } else {
            ImageView imageView = mThumbnailViews[index];
            showThumbnailView(imageView, bitmap);
            // Start transparent so the fade does not begin with a flash at full opacity.
            imageView.setAlpha(0f);

            // Animate the thumbnail fade-in.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(getResources().getInteger(R.integer.animation_duration_thumbnail));
            animator.setInterpolator(new PresetPathInterpolator(3));
            animator.addUpdateListener(new AlphaUpdateListener(imageView, 0));
            animator.addListener(new QuickViewThumbnailListener(1));
            animator.start();
        }

        // Only one delayed message 1 is pending at a time, carrying the slot just filled in arg1.
        mHandler.removeMessages(1);
        Message msg = Message.obtain(mHandler, 1, index, 0);
        mHandler.sendMessageDelayed(msg, mRemoveDelay);
    }

    public final void updateButtonState(CaptureState state) {
        // Nothing happens after release or before initialize; outside recording mode only mHidden
        // is reset.
        if (mReleased || !mBackgroundReady) {
            return;
        }

        if (!mRecordingMode) {
            mHidden = false;
            return;
        }

        // Cancel a running cross-fade so two animators never drive the same views.
        if (mAnimator != null && mAnimator.isStarted()) {
            mAnimator.cancel();
        }

        View showView;
        View hideView;
        switch (state.ordinal()) {
            case 0:
                mHidden = false;
                showView = mBinding.container;
                hideView = mBinding.shutterButton;
                // With no thumbnail yet, the background and glow are left as they are.
                if (mLastBitmap == null) {
                    break;
                }
                mBinding.background.setVisibility(View.INVISIBLE);
                mBinding.glow.setVisibility(View.VISIBLE);
                break;
            case 3:
                // Hidden here only when the switch-facing-while-recording feature is on.
                mHidden = mBinding.pressed;
                showView = mBinding.shutterButton;
                hideView = mBinding.container;
                mBinding.background.setVisibility(View.VISIBLE);
                mBinding.glow.setVisibility(View.INVISIBLE);
                break;

            // Other states leave the views and any cancelled animation as they are.
            default:
                return;
        }

        LeftButtonPresenter presenter = (LeftButtonPresenter) mPresenter;
        presenter.setWidgetVisibility(state == CaptureState.IDLE ? View.VISIBLE : View.INVISIBLE, false);

        // Animate only when the target is not already visible. If this view is partly transparent,
        // the outgoing view is hidden at once instead of fading.
        if (showView.getVisibility() != View.VISIBLE) {
            if (getAlpha() < 1f) {
                hideView.setVisibility(View.INVISIBLE);
            }
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(getContext().getResources()
                    .getInteger(R.integer.animation_duration_thumbnail_button_show_hide));
            mAnimator.setInterpolator(new PresetPathInterpolator(5));
            mAnimator.addUpdateListener(new CrossFadeUpdateListener(5, showView, hideView));
            mAnimator.addListener(new AnimationEventListener(5, hideView, showView));
            mAnimator.start();
        }
    }

    /**
     * Empties every slot but leaves mCurrentIndex, so the ring continues from where it was.
     */
    public final void clearThumbnails() {
        for (int index = 0; index < mThumbnailViews.length; index++) {
            mThumbnailViews[index].setImageBitmap(null);
            mThumbnailViews[index].setVisibility(View.INVISIBLE);
        }
    }

    public final void showThumbnailView(ImageView imageView, Bitmap thumbnail) {
        if (mReleased) {
            return;
        }

        mBinding.background.setVisibility(View.INVISIBLE);
        mBinding.glow.setVisibility(View.VISIBLE);
        imageView.setImageBitmap(thumbnail);
        imageView.setVisibility(VISIBLE);
        // Slots are stacked, so the newest must be raised above the older ones.
        imageView.bringToFront();
    }

    /**
     * The caller must start the returned animator.
     */
    public final ValueAnimator createTranslateAnimator(float startX, float finishX) {
        final ValueAnimator translateAnimator = ValueAnimator.ofFloat(startX, finishX);
        translateAnimator.setInterpolator(new LinearInterpolator());
        translateAnimator.setDuration(getResources().getInteger(R.integer.widget_view_error_translate_animation_duration));
        translateAnimator.addUpdateListener(new QuickViewAnimationListener(this, 2));
        return translateAnimator;
    }

    /**
     * Shows the gallery icon in the current slot and forgets the last thumbnail.
     */
    public final void showEmptyThumbnail() {
        if (mReleased) {
            return;
        }
        Log.i(TAG, "onQuickViewThumbnailEmpty");

        clearThumbnails();

        mBinding.background.setVisibility(View.VISIBLE);
        mBinding.glow.setVisibility(View.INVISIBLE);
        mThumbnailViews[mCurrentIndex].setImageResource(R.drawable.camera_main_btn_gallery_app_icon);
        mThumbnailViews[mCurrentIndex].setVisibility(View.VISIBLE);
        mLastBitmap = null;
        Camera camera = (Camera) ((LeftButtonPresenter) mPresenter).activity;
        // Removing the persisted thumbnail stops the next initialize from restoring a stale image.
        DeviceUtils.removePreference(camera, "pref_latest_quick_view_thumbnail");
        DeviceUtils.logStatus("Update - QuickViewThumbnail", false);
        TraceWrapper.asyncTraceEnd("UpdateQuickViewThumbnail", 0);
    }
}
