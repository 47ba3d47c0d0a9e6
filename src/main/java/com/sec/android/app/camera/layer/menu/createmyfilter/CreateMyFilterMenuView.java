/*
 * Runs the camera screen for creating a custom filter: it shows a thumbnail of the result, an
 * editable filter name, save and back buttons, and a progress indicator, and passes user actions
 * on to the presenter. Clicks and preview touches are ignored until the presenter turns on
 * mIsEnableLayoutTouch. The back button works regardless. A long press on the preview is reported
 * at its start, and its end is reported on the next touch-up or key-up. The fade and blink
 * animations are only built in initialize, so initialize must run before any layout update.
 * Rotation is handled in two steps: prepareRotation hides the view, then refreshLayout re-inflates
 * it, re-initializes it and shows it again.
 */
package com.sec.android.app.camera.layer.menu.createmyfilter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.util.Size;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.RectFactory;
import com.sec.android.app.camera.util.factory.SizeFactory;

import accessibility.OrientationCallback;

import java.util.ArrayList;

import app.databinding.CreateFilterBinding;

import app.interpolator.ShortPresetPathInterpolator;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.feature2.CameraLayoutParam;

/**
 * The view side of the create-my-filter contract; it also acts as its own rotation callback
 * through setRotateAction.
 */
public class CreateMyFilterMenuView extends AbstractMenuView<CreateMyFilterMenuContract.Presenter>
        implements CreateMyFilterMenuContract.View, OrientationCallback {
    private static final String TAG = "CreateMyFilterMenuView";

    private CreateFilterBinding mViewBinding;
    private GestureDetector mGestureDetector;
    private Toast mToast;
    private Bitmap mThumbnailBitmap;
    private String mFilterName;
    private AlphaAnimation mBlinkAnimation;

    /**
     * Set by the long-press gesture and cleared once the end has been reported, so
     * onPreviewLongPressEnd fires once per long press whether a touch-up or a key-up comes first.
     */
    private boolean mIsPreviewLongPressed = false;
    /**
     * Gates the name, thumbnail and save clicks and all preview touches; it is false from initView
     * until the presenter calls setEnableLayoutTouch(true).
     */
    private boolean mIsEnableLayoutTouch;

    /**
     * Only the long press is handled here; the flag is set before the presenter is notified so
     * that the following ACTION_UP in onTouch reports the end instead of switching to normal mode.
     */
    final GestureDetector.OnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public void onLongPress(MotionEvent e) {
            mIsPreviewLongPressed = true;
            mPresenter.onPreviewLongPressStart();
        }
    };

    /**
     * Filled in initialize and reused. setThumbnailGroupVisibility and setThumbnailImageVisibility
     * start them only when a hidden part becomes visible.
     */
    private final AnimatorSet mThumbGroupShowAnimationSet = new AnimatorSet();
    private final AnimatorSet mThumbImageShowAnimationSet = new AnimatorSet();

    public CreateMyFilterMenuView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setRotateAction(this);
        inflateLayout();
        mThumbnailBitmap = null;
        mIsEnableLayoutTouch = false;
    }

    /**
     * Called again by refreshLayout, which builds a new binding and gesture detector each time.
     */
    private void inflateLayout() {
        mViewBinding = CreateFilterBinding.inflate(LayoutInflater.from(getContext()), this, true);
        mGestureDetector = new GestureDetector(getContext(), mGestureListener);

        // The end guideline mirrors the start one, so a value of 0.1 puts the guidelines at 10%
        // and 90% of the width and keeps the content centred.
        mViewBinding.quickSettingStartGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.QUICK_SETTING_GUIDE_LINE));
        mViewBinding.quickSettingEndGuideline.setGuidelinePercent(1 - FeatureChecker.getFloat(CameraLayoutParam.QUICK_SETTING_GUIDE_LINE));

        // One-shot listener: it removes itself on the first layout pass, so the presenter hears
        // about it at most once per inflation, and only if a bitmap was already set.
        mViewBinding.thumbnailImageLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                if (getThumbnailBitmap(CreateMyFilterMenuView.this) == null) {
                    return;
                }
                mPresenter.onUpdateThumbnailImageLayout();
            }
        });
    }

    /**
     * With REVERSE mode and a repeat count of 2, the animation runs three passes, 0→1, 1→0 and
     * 0→1, so the edge blinks twice and ends fully visible after the start offset.
     */
    private void makeBlinkAnimation() {
        mBlinkAnimation = new AlphaAnimation(0.0f, 1.0f);
        mBlinkAnimation.setDuration(getResources().getInteger(R.integer.animation_duration_create_my_filter_rect_edge_blink));
        mBlinkAnimation.setInterpolator(new LinearInterpolator());
        mBlinkAnimation.setRepeatCount(2);
        mBlinkAnimation.setStartOffset(getResources().getInteger(R.integer.animation_duration_create_my_filter_rect_edge_blink_offset));
        mBlinkAnimation.setRepeatMode(Animation.REVERSE);
    }

    /**
     * Fades the thumbnail background and the button row in together over the same duration and
     * curve.
     */
    private void makeThumbnailGroupShowAnimation() {
        ArrayList<Animator> animatorList = new ArrayList<>();
        int duration = getResources().getInteger(R.integer.animation_duration_create_my_filter_thumbnail_group_show_duration);

        animatorList.add(AnimationUtil.getAlphaAnimator(mViewBinding.thumbnailBackground, 0, 1, duration, new ShortPresetPathInterpolator(2)));
        animatorList.add(AnimationUtil.getAlphaAnimator(mViewBinding.buttonLayout, 0, 1, duration, new ShortPresetPathInterpolator(2)));

        mThumbGroupShowAnimationSet.playTogether(animatorList);
    }

    /**
     * Uses the same duration resource as the group fade, so the image, its frame and the name
     * appear in step with the background.
     */
    private void makeThumbnailImageShowAnimation() {
        ArrayList<Animator> animatorList = new ArrayList<>();
        int duration = getResources().getInteger(R.integer.animation_duration_create_my_filter_thumbnail_group_show_duration);

        animatorList.add(AnimationUtil.getAlphaAnimator(mViewBinding.thumbnailImageLayout, 0, 1, duration, new ShortPresetPathInterpolator(2)));
        animatorList.add(AnimationUtil.getAlphaAnimator(mViewBinding.thumbnailImage, 0, 1, duration, new ShortPresetPathInterpolator(2)));
        animatorList.add(AnimationUtil.getAlphaAnimator(mViewBinding.filterNameView, 0, 1, duration, new ShortPresetPathInterpolator(2)));

        mThumbImageShowAnimationSet.playTogether(animatorList);
    }

    @Override
    public void initialize() {
        // On phones the button area is pushed clear of the navigation bar; tablets keep the
        // layout's default position.
        if (!FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)) {
            updateButtonLayoutPosition((int) Util.getNavigationBarHeight(getContext()));
        }

        // Reverse landscape needs the constraint chain rewired, while the other rotations use the
        // inflated layout as it is.
        if (getRotation() == -90) {
            setReverseLandscapeChain();
        }

        mViewBinding.filterNameView.setOnClickListener(v -> {
            if (mIsEnableLayoutTouch) {
                mPresenter.onNameClicked(mFilterName);
            }
        });
        // Gives the click action a rename label so accessibility services announce what tapping
        // the name does.
        mViewBinding.filterNameView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(new AccessibilityNodeInfo.AccessibilityAction(
                        AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId(), getResources().getText(R.string.create_my_filter_rename_filter)));
            }
        });
        mViewBinding.thumbnailImage.setOnClickListener(v -> {
            if (mIsEnableLayoutTouch) {
                mPresenter.onThumbnailImageClick();
            }
        });
        // Back is not gated by mIsEnableLayoutTouch, so the user can leave even while processing
        // is in progress.
        mViewBinding.backButton.setOnClickListener(v -> mPresenter.onBackKeyUp());
        mViewBinding.saveButton.setOnClickListener(v -> {
            if (mIsEnableLayoutTouch) {
                mPresenter.onSaveButtonClick(mFilterName);
            }
        });

        // These must run after inflation because they capture the current binding's views; any
        // layout update that needs them relies on initialize having run first.
        makeBlinkAnimation();
        makeThumbnailGroupShowAnimation();
        makeThumbnailImageShowAnimation();
    }

    @Override
    public void clear() {
    }

    @Override
    public void setDefaultFilterName(String filterName) {
        mFilterName = filterName;
    }

    @Override
    public void setThumbnailBitmap(Bitmap thumbnailBitmap) {
        mThumbnailBitmap = thumbnailBitmap;
    }

    /**
     * getLeft and its siblings are relative to the parent, so the rect is in the name view's
     * parent coordinates and is all zeros before the first layout.
     */
    @Override
    public Rect getMyFilterNameViewCoordinate() {
        int left = mViewBinding.filterNameView.getLeft();
        int top = mViewBinding.filterNameView.getTop();
        int right = mViewBinding.filterNameView.getRight();
        int bottom = mViewBinding.filterNameView.getBottom();
        return RectFactory.create(left, top, right, bottom);
    }

    /**
     * Before layout the frame reports 0, so both sides fall back to the same dimension resource;
     * for example, a width of 0 gives a square size even if the height was already known.
     */
    @Override
    public Size getMyFilterThumbnailLayoutSize() {
        int width = mViewBinding.thumbnailImageLayout.getWidth();
        int height = mViewBinding.thumbnailImageLayout.getHeight();

        if (width == 0 || height == 0) {
            width = (int) getResources().getDimension(R.dimen.create_my_filter_thumbnail_image_size);
            height = (int) getResources().getDimension(R.dimen.create_my_filter_thumbnail_image_size);
        }

        return SizeFactory.create(width, height);
    }

    /**
     * Cancels any earlier toast first, so only the newest message from this view stays on screen.
     */
    @Override
    public void showToastMessage(String msg) {
        cancelToastMessages();
        mToast = Toast.makeText(getContext(), msg, Toast.LENGTH_LONG);
        mToast.show();
    }

    @Override
    public void cancelToastMessages() {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = null;
    }

    /**
     * Restarts only when nothing is attached, nothing has started, or the last run has ended, so
     * repeated layout updates do not cut a running blink short; mBlinkAnimation comes from
     * initialize.
     */
    private void startThumbnailEdgeBlink() {
        if (mViewBinding.thumbnailEdge.getAnimation() == null
                || !mViewBinding.thumbnailEdge.getAnimation().hasStarted() || mViewBinding.thumbnailEdge.getAnimation().hasEnded()) {
            mViewBinding.thumbnailEdge.clearAnimation();
            mViewBinding.thumbnailEdge.setVisibility(View.VISIBLE);
            mViewBinding.thumbnailEdge.startAnimation(mBlinkAnimation);
        }
    }

    @Override
    public void setEnableLayoutTouch(boolean isEnable) {
        Log.v(TAG, "setEnableLayoutTouch : " + isEnable);
        mIsEnableLayoutTouch = isEnable;
    }

    /**
     * The error toast is not stored in mToast, so a later cancelToastMessages call will not
     * dismiss it.
     */
    @Override
    public void showErrorGuide() {
        mViewBinding.progressLayout.setVisibility(View.INVISIBLE);
        cancelToastMessages();
        Toast.makeText(getContext(), R.string.create_my_filter_error_something_went_wrong, Toast.LENGTH_SHORT).show();
    }

    /**
     * Slides the name view in from an offset d that depends on rotation while fading it in. At
     * rotation 0 with d = 40 px, translationY goes from -40 to 0 and alpha goes from 0 to 1. Any
     * rotation other than 0, 90 or -90 only fades.
     */
    @Override
    public void startEditNameViewDownAnimation() {
        float translationX = 0;
        float translationY = 0;

        if (getRotation() == 0) {
            translationX = 0;
            translationY = 0 - getResources().getDimension(R.dimen.edit_name_button_down_animation_start_dimen);
        } else if (getRotation() == 90) {
            translationX = 0 - getResources().getDimension(R.dimen.edit_name_button_down_animation_start_dimen);
            translationY = 0;
        } else if (getRotation() == -90) {
            translationX = getResources().getDimension(R.dimen.edit_name_button_down_animation_start_dimen);
            translationY = 0;
        }

        // The value runs from 1 to 0, so translation scales down to zero while alpha, computed as
        // 1 - value, rises to 1.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0f, 1.0f));
        animator.setDuration(getResources().getInteger(R.integer.animation_duration_create_my_filter_edit_name_view_down_duration));

        // The copies are needed because the lambda can only capture effectively final locals.
        float finalTranslationY = translationY;
        float finalTranslationX = translationX;
        animator.addUpdateListener(valueAnimator -> {
            mViewBinding.filterNameView.setTranslationX(finalTranslationX * (float) valueAnimator.getAnimatedValue());
            mViewBinding.filterNameView.setTranslationY(finalTranslationY * (float) valueAnimator.getAnimatedValue());
            mViewBinding.filterNameView.setAlpha(1f - (float) valueAnimator.getAnimatedValue());
        });
        animator.start();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        // A key release also ends a long press, for the case where no touch ACTION_UP arrives.
        if (mIsPreviewLongPressed) {
            mPresenter.onPreviewLongPressEnd();
            mIsPreviewLongPressed = false;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Every event is consumed. When touch is disabled, events are swallowed without reaching the
     * gesture detector.
     */
    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        if (!mIsEnableLayoutTouch) {
            return true;
        }

        // Events the detector handles return early, unless a long press is active, so its
        // ACTION_UP still reaches the end handling below.
        if (mGestureDetector.onTouchEvent(event) && !mIsPreviewLongPressed) {
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mIsPreviewLongPressed) {
                mPresenter.onPreviewLongPressEnd();
                mIsPreviewLongPressed = false;
            } else {
                // Sets the group visible directly, bypassing setThumbnailGroupVisibility, so no
                // fade-in runs here.
                changeNormalMode();
            }
        }

        return true;
    }

    private void changeNormalMode() {
        Log.v(TAG, "Change to normal mode");
        mViewBinding.thumbnailGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Static access to another instance's bitmap; the layout listener uses it to check whether a
     * thumbnail exists.
     */
    public static Bitmap getThumbnailBitmap(CreateMyFilterMenuView obj) {
        return obj.mThumbnailBitmap;
    }

    public static void setPreviewLongPressed(CreateMyFilterMenuView obj, boolean flag) {
        obj.mIsPreviewLongPressed = flag;
    }

    /**
     * With touch enabled, the finished state is shown: the progress indicator hides, save appears,
     * the name and image are bound, and the edge blinks if isThumbnail is set. With touch
     * disabled, the progress indicator shows and save hides. A thumbnail is still shown when
     * isThumbnail is true; otherwise only the group background stays, and the edge, name and image
     * are GONE.
     */
    private void updateNormalModeLayout(boolean isThumbnail) {
        if (mIsEnableLayoutTouch) {
            mViewBinding.progressLayout.setVisibility(View.INVISIBLE);
            mViewBinding.saveButton.setVisibility(View.VISIBLE);
            mViewBinding.filterNameView.setText(mFilterName);
            mViewBinding.thumbnailImage.setImageBitmap(mThumbnailBitmap);
            setThumbnailGroupVisibility(View.VISIBLE);
            mViewBinding.filterNameView.setVisibility(View.VISIBLE);
            setThumbnailImageVisibility(View.VISIBLE);

            if (isThumbnail) {
                startThumbnailEdgeBlink();
            }
        } else {
            mViewBinding.saveButton.setVisibility(View.INVISIBLE);
            mViewBinding.progressLayout.setVisibility(View.VISIBLE);

            if (isThumbnail) {
                mViewBinding.filterNameView.setText(mFilterName);
                mViewBinding.thumbnailImage.setImageBitmap(mThumbnailBitmap);
                setThumbnailGroupVisibility(View.VISIBLE);
                mViewBinding.filterNameView.setVisibility(View.VISIBLE);
                setThumbnailImageVisibility(View.VISIBLE);
            } else {
                setThumbnailGroupVisibility(View.VISIBLE);
                mViewBinding.thumbnailEdge.setVisibility(View.GONE);
                mViewBinding.filterNameView.setVisibility(View.GONE);
                setThumbnailImageVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateCreateMyFilterLayout(boolean isThumbnail) {
        Log.v(TAG, "updateCreateMyFilterLayout : touch-" + mIsEnableLayoutTouch + ", thumb-" + isThumbnail);
        // Resizes the image view before the update makes it visible, so it appears at the bitmap's
        // size.
        updateThumbnailImageLayout();
        updateNormalModeLayout(isThumbnail);
    }

    /**
     * Sizes the image view to the bitmap's pixel size; for example, a 300×400 bitmap gives 300×400
     * px layout params. Does nothing while no bitmap is set.
     */
    private void updateThumbnailImageLayout() {
        if (mThumbnailBitmap == null) {
            return;
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mViewBinding.thumbnailImage.getLayoutParams();
        layoutParams.width = mThumbnailBitmap.getWidth();
        layoutParams.height = mThumbnailBitmap.getHeight();
        mViewBinding.thumbnailImage.setLayoutParams(layoutParams);
    }

    // Keeps the buttons clear of the navigation bar, whichever side it is on for the current rotation.
    private void updateButtonLayoutPosition(int margin) {
        View buttonLayout;
        // getRotation returns a float, so the cast lets it be switched on; rotations other than 90
        // and -90 use the portrait branch.
        int orientation = (int) getRotation();

        switch (orientation) {
            case 90:
                buttonLayout = mViewBinding.buttonEndGuideline;
                ConstraintLayout.LayoutParams buttonLayoutParams = (ConstraintLayout.LayoutParams) buttonLayout.getLayoutParams();
                buttonLayoutParams.guideEnd = margin;
                buttonLayout.setLayoutParams(buttonLayoutParams);
                break;
            case -90:
                buttonLayout = mViewBinding.buttonStartGuideline;
                buttonLayoutParams = (ConstraintLayout.LayoutParams) buttonLayout.getLayoutParams();
                buttonLayoutParams.guideBegin = margin;
                buttonLayout.setLayoutParams(buttonLayoutParams);
                break;
            case 0:
            default:
                buttonLayout = mViewBinding.buttonLayout;
                buttonLayoutParams = (ConstraintLayout.LayoutParams) buttonLayout.getLayoutParams();
                buttonLayoutParams.bottomMargin = margin;
                buttonLayout.setLayoutParams(buttonLayoutParams);
                break;
        }
    }

    /**
     * Clones the current constraints so that only the listed connections change. The thumbnail
     * background is anchored between the parent's left edge and thumbnailEndAnchor. The name and
     * image frame span from the start guideline to that anchor. The button row loses its bottom
     * constraint and sits to the right of the start guideline.
     */
    private void setReverseLandscapeChain() {
        ConstraintSet set = new ConstraintSet();
        set.clone(mViewBinding.rootLayout);
        set.connect(mViewBinding.thumbnailBackground.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        set.connect(mViewBinding.thumbnailBackground.getId(), ConstraintSet.RIGHT, mViewBinding.thumbnailEndAnchor.getId(), ConstraintSet.LEFT);
        set.connect(mViewBinding.filterNameView.getId(), ConstraintSet.LEFT, mViewBinding.buttonStartGuideline.getId(), ConstraintSet.LEFT);
        set.connect(mViewBinding.filterNameView.getId(), ConstraintSet.RIGHT, mViewBinding.thumbnailEndAnchor.getId(), ConstraintSet.LEFT);
        set.connect(mViewBinding.thumbnailImageLayout.getId(), ConstraintSet.LEFT, mViewBinding.buttonStartGuideline.getId(), ConstraintSet.LEFT);
        set.connect(mViewBinding.thumbnailImageLayout.getId(), ConstraintSet.RIGHT, mViewBinding.thumbnailEndAnchor.getId(), ConstraintSet.LEFT);
        set.clear(mViewBinding.buttonLayout.getId(), ConstraintSet.BOTTOM);
        set.connect(mViewBinding.buttonLayout.getId(), ConstraintSet.LEFT, mViewBinding.buttonStartGuideline.getId(), ConstraintSet.RIGHT);

        set.applyTo(mViewBinding.rootLayout);
    }

    /**
     * Returns early when nothing changes. The fade-in starts only when this view itself is
     * visible, so during rotation, when prepareRotation has hidden the view, the group just
     * toggles.
     */
    private void setThumbnailGroupVisibility(int visibility) {
        if (mViewBinding.thumbnailGroup.getVisibility() == visibility) {
            return;
        }

        if (visibility == View.VISIBLE && getVisibility() == View.VISIBLE && mViewBinding.thumbnailGroup.getVisibility() != View.VISIBLE) {
            mThumbGroupShowAnimationSet.start();
        }

        mViewBinding.thumbnailGroup.setVisibility(visibility);
    }

    /**
     * Running fades are cancelled first so they cannot keep changing alpha on views that are being
     * hidden.
     */
    @Override
    public void hideThumbnailGroup() {
        mThumbGroupShowAnimationSet.cancel();
        mThumbImageShowAnimationSet.cancel();
        setThumbnailGroupVisibility(View.INVISIBLE);
        setThumbnailImageVisibility(View.INVISIBLE);
    }

    /**
     * The image and its frame always share one visibility; the fade follows the same rules as the
     * group setter.
     */
    private void setThumbnailImageVisibility(int visibility) {
        if (mViewBinding.thumbnailImage.getVisibility() == visibility) {
            return;
        }

        if (visibility == View.VISIBLE && getVisibility() == View.VISIBLE && mViewBinding.thumbnailImage.getVisibility() != View.VISIBLE) {
            mThumbImageShowAnimationSet.start();
        }

        mViewBinding.thumbnailImage.setVisibility(visibility);
        mViewBinding.thumbnailImageLayout.setVisibility(visibility);
    }

    /**
     * Hides the view until refreshLayout makes it visible again after the rotated layout is
     * rebuilt.
     */
    @Override
    public boolean prepareRotation() {
        setVisibility(View.INVISIBLE);
        return true;
    }

    @Override
    public void refreshLayout(boolean isThumbnail) {
        // Read before re-inflation, because inflateLayout replaces the binding; this flag, not the
        // isThumbnail argument, decides what updateNormalModeLayout restores.
        boolean isButtonEnable = mViewBinding.thumbnailGroup.getVisibility() == View.VISIBLE;
        inflateLayout();
        initialize();
        updateNormalModeLayout(isButtonEnable);
        setVisibility(View.VISIBLE);
    }
}
