/*
 * Shows a resizable frame, the effect guide, over the camera preview and keeps the presenter told
 * of the frame's rectangle in this view's coordinates. updateLayoutBound fits a wrapper layout to
 * the preview rect and recentres the guide there. The presenter also calls the entry, detection
 * and move animations, each of which rewrites the guide's layout params frame by frame and reports
 * the result through onFoodRectChanged. User drags and resizes reach this class through the
 * resizable rect's step and level callbacks and through the touch listener. The guide's sizes come
 * from onSizeChanged, so its default and minimum sizes are zero until the first size change.
 */
package com.sec.android.app.camera.shootingmode.food;

import app.feature.ConfigHolder;

import app.camera.ui.PointTargetListener;

import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeView;
import com.sec.android.app.camera.util.AccessibilityFocusManager;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.RectFFactory;
import com.sec.android.app.camera.util.factory.RectFactory;
import com.sec.android.app.camera.util.layout.LayoutUtil;
import com.sec.android.app.camera.widget.ResizableRect;

import app.databinding.ResizableRectLayoutBinding;

import logging.DebugLogger;

import app.interpolator.PresetPathInterpolator;

import java.util.HashMap;
import java.util.Optional;

public class FoodView extends AbstractShootingModeView<FoodContract.Presenter> implements FoodContract.View, PointTargetListener {
    private static final String TAG = "FoodView";
    private ResizableRectLayoutBinding mViewBinding;
    /**
     * Current scale of the entry animation, 1.0 when it is not running; getEffectGuideCoordinates
     * uses it to undo the enlarged layout size while the animation runs.
     */
    private float mEffectGuideAnimationScaleRatio = 1.0f;
    /**
     * Animator built by startMoveAnimation; kept so cancelEffectGuideAnimation can stop it.
     */
    private Animator mTranslateAnimator;
    private AnimatorSet mEffectGuideAnimatorSet;
    private AnimatorSet mDetectAnimatorSet;
    /**
     * Side length of the square guide, set in onSizeChanged and used by the entry animation and by
     * setEffectGuideDefaultSize.
     */
    private float mEffectDefaultFrameSize;
    /**
     * Smallest allowed guide side, set in onSizeChanged; checkEffectGuideSize uses it to centre
     * small detected rects.
     */
    private float mEffectGuideMinSize;
    /**
     * Preview bounds from updateLayoutBound; null until that call, and
     * syncEffectGuideLayoutPosition does nothing while it is null.
     */
    private Rect mPreviewRect;
    /**
     * Raised by updateOrientation on tablets and cleared by needToRequestLayout, so one
     * orientation change causes at most one requestLayout.
     */
    private boolean mIsNeedToRequestLayout = false;

    // Maps the positions reported by the resizable rect to the rect types passed to the presenter.
    private static final HashMap<Integer, Integer> mFoodRectConstantsMap = new HashMap<Integer, Integer>() {{
        // Positions 3, 4 and 5 fold back onto 0, 1 and 2, so position 4 reports type 1; an
        // unlisted position maps to null and the step and level callbacks then send nothing.
        put(0, 0);
        put(1, 1);
        put(2, 2);
        put(3, 0);
        put(4, 1);
        put(5, 2);
    }};

    public FoodView(Context context) {
        super(context);
    }

    @Override
    public void inflateView() {
        // Creates mViewBinding, which initialize and every other method read, so this must run
        // first.
        initView();
    }

    @Override
    public void initialize() {
        // Touches go through onEffectGuideTouch, where the presenter sees each event before the
        // resizable rect does.
        mViewBinding.resizableRect.setOnTouchListener(this::onEffectGuideTouch);
        mViewBinding.resizableRect.setResizableRectEventListener(this);
        mViewBinding.resizableRect.setContentDescription(getResources().getString(AppResources.string.food_blur_type_title));
        String handlerId = getResources().getString(AppResources.string.tts_handler);
        String handlerMessage = getResources().getString(AppResources.string.food_blur_tts);
        // The delegate hides the click action and gives the frame a role description and a spoken
        // hint from these two strings.
        ViewCompat.setAccessibilityDelegate(mViewBinding.resizableRect, new FoodAccessibilityDelegate(handlerId, handlerMessage));

        super.initialize();
        // Tablets turn off the rotate action and place the horizontal guidelines for the current
        // orientation.
        if (ConfigHolder.isDeviceType(CameraFeature.DEVICE_TABLET)) {
            setRotateActionEnabled(false);
            applyTabletBaseLine();
        }
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        // Inflates the mode layout and attaches it to this view, so the guide lives inside the
        // inflated wrapper layout.
        mViewBinding = DataBindingUtil.inflate(layoutInflater, R.layout.shooting_mode_food, this, true, defaultComponent);
        Util.updateBottomGuideLineIfSmartView(getContext(), mViewBinding.guideline);
        mViewBinding.bottomGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
    }

    private void applyTabletBaseLine() {
        // Called from initialize and again from updateOrientation, so the tablet guidelines follow
        // the current orientation.
        float orientation = Util.getCurrentViewOrientation(getContext());
        LayoutUtil.setHorizontalTabletGuidelines(mViewBinding.constraintLayout, orientation);
    }

    @Override
    public void showEffectGuide() {
        mViewBinding.resizableRect.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEffectGuide() {
        // Animators are stopped first so none of them keeps writing layout params to the hidden
        // guide.
        cancelEffectGuideAnimation();
        mViewBinding.resizableRect.setVisibility(View.INVISIBLE);
    }

    @Override
    public void resetEffectGuide() {
        // Sizing clears all margins before the centre rules are added, so the centring is not
        // offset by an earlier move.
        setEffectGuideDefaultSize();
        centerAlignEffectGuide();
    }

    private void centerAlignEffectGuide() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBinding.resizableRect.getLayoutParams();
        // The rules centre the guide in its RelativeLayout parent; later moves remove them and
        // switch to explicit margins.
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mViewBinding.resizableRect.setLayoutParams(layoutParams);
        // One-shot listener: on the next layout change of this view it removes itself, then calls
        // syncPositionWithLayout, after the centring rules have been applied.
        addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                removeOnLayoutChangeListener(this);
                mViewBinding.resizableRect.syncPositionWithLayout();
            }
        });
    }

    @Override
    public void moveEffectGuide(PointF point) {
        // The point is the wanted centre, so half the measured size is taken off to get the
        // top-left; point (500, 800) with a 300x300 guide gives (350, 650).
        float mEffectGuideMeasuredWidth = point.x;
        float mEffectGuideMeasuredHeight = point.y;
        float mEffectGuidePositionX = mEffectGuideMeasuredWidth - (mViewBinding.resizableRect.getMeasuredWidth() / 2f);
        float mEffectGuidePositionY = mEffectGuideMeasuredHeight - (mViewBinding.resizableRect.getMeasuredHeight() / 2f);
        // Running animations are stopped first, or their update listeners would overwrite the new
        // margins on the next frame.
        cancelEffectGuideAnimation();
        moveEffectGuide((int) mEffectGuidePositionX, (int) mEffectGuidePositionY);
    }

    @Override
    public void startMoveAnimation(RectF rect) {
        cancelEffectGuideAnimation();
        // Target is the detected rect grown by the frame margin, with its position already moved
        // into wrapper coordinates.
        RectF targetRect = getTargetRect(rect);
        mTranslateAnimator = getDetectTranslateAnimator(targetRect);
        // Android also calls onAnimationEnd when an animator is cancelled, so a cancelled move
        // still reports the guide's current rect as type 2.
        mTranslateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mPresenter.onFoodRectChanged(2, getEffectGuideCoordinates());
            }
        });
        mTranslateAnimator.start();
    }

    private void updateEffectGuideAlpha(ValueAnimator animation) {
        mViewBinding.resizableRect.setAlpha((float) animation.getAnimatedValue());
    }

    private void updateEffectGuideScale(RelativeLayout.LayoutParams layoutParams, ValueAnimator animation) {
        // Each frame sets both sides to default size times the ratio, then reports type 1 with
        // coordinates that take this ratio back out.
        mEffectGuideAnimationScaleRatio = (float) animation.getAnimatedValue();
        layoutParams.width = (int) (mEffectDefaultFrameSize * mEffectGuideAnimationScaleRatio);
        layoutParams.height = (int) (mEffectDefaultFrameSize * mEffectGuideAnimationScaleRatio);
        mViewBinding.resizableRect.setLayoutParams(layoutParams);
        mPresenter.onFoodRectChanged(1, getEffectGuideCoordinates());
    }

    /**
     * Used by the detection pulse; this changes the view's scale properties and leaves its layout
     * params alone.
     */
    private void updateDetectScale(ValueAnimator animation) {
        mViewBinding.resizableRect.setScaleX((float) animation.getAnimatedValue());
        mViewBinding.resizableRect.setScaleY((float) animation.getAnimatedValue());
    }

    @Override
    public void startEffectGuideAnimation() {
        // A duration scale of 0 means animations are off; nothing runs, so no type 3 report or
        // onFoodRectAnimationEnd is sent from here.
        if (AnimationUtil.getAnimatorDurationScale(getContext()) == 0) {
            return;
        }

        mEffectGuideAnimatorSet = new AnimatorSet();
        if (mEffectGuideAnimatorSet.getChildAnimations().isEmpty()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBinding.resizableRect.getLayoutParams();

            ValueAnimator mEffectGuideScaleAnimator = ValueAnimator.ofFloat(1.5f, 1.0f);
            DebugLogger.applyCubicBezier(0.22f, 0.25f, 0f, 1f, mEffectGuideScaleAnimator);
            mEffectGuideScaleAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_food_effect_guide_scale));
            mEffectGuideScaleAnimator.addUpdateListener(animation -> updateEffectGuideScale(layoutParams, animation));

            ValueAnimator mEffectGuideAlphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            mEffectGuideAlphaAnimator.setInterpolator(new LinearInterpolator());
            mEffectGuideAlphaAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_food_effect_guide_alpha_on));
            mEffectGuideAlphaAnimator.addUpdateListener(this::updateEffectGuideAlpha);

            // The end handler snaps the size to the exact default to drop rounding left by the int
            // casts, reports the final rect as type 3, then resets alpha and the scale ratio. The
            // ratio reset matters because getEffectGuideCoordinates keeps reading it after the
            // animation.
            mEffectGuideAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    layoutParams.width = (int) mEffectDefaultFrameSize;
                    layoutParams.height = (int) mEffectDefaultFrameSize;
                    mViewBinding.resizableRect.setLayoutParams(layoutParams);
                    mPresenter.onFoodRectChanged(3, getEffectGuideCoordinates());
                    mPresenter.onFoodRectAnimationEnd(mEffectDefaultFrameSize);
                    mViewBinding.resizableRect.setAlpha(1.0f);
                    mEffectGuideAnimationScaleRatio = 1.0f;
                    mViewBinding.resizableRect.syncPositionWithLayout();
                }
            });
            mEffectGuideAnimatorSet.play(mEffectGuideScaleAnimator).with(mEffectGuideAlphaAnimator);
        }
        mEffectGuideAnimatorSet.start();
    }

    private void cancelEffectGuideAnimation() {
        // Each of the three animators is cancelled only if it was ever created and has started;
        // cancelling still fires their end listeners.
        if (mEffectGuideAnimatorSet != null && mEffectGuideAnimatorSet.isStarted()) {
            mEffectGuideAnimatorSet.cancel();
        }
        if (mDetectAnimatorSet != null && mDetectAnimatorSet.isStarted()) {
            mDetectAnimatorSet.cancel();
        }
        if (mTranslateAnimator != null && mTranslateAnimator.isStarted()) {
            mTranslateAnimator.cancel();
        }
    }

    @Override
    public RectF getEffectGuideCoordinates() {
        // The frame margin is taken off each side, so the reported rect lies inside the drawn
        // frame.
        int percentOf4 = (int) getResources().getDimension(R.dimen.food_margin_between_effect_frame);
        Rect coordinates = RectFactory.create();
        int surfaceLeft = mViewBinding.resizableRect.getLeft();
        int surfaceTop = mViewBinding.resizableRect.getTop();
        int mEffectGuidePositionX = surfaceLeft;
        // Only the vertical position adds the wrapper's top; the wrapper's left offset is not
        // added.
        int mEffectGuidePositionY = surfaceTop + mViewBinding.relativeLayout.getTop();

        // Example: default 400 at ratio 1.5 gives offset 100; with the guide at left 100, top 200,
        // wrapper top 50 and margin 10 the rect is (210, 360, 590, 740), a 380 square, which is
        // the default size minus twice the margin.
        int offsetX = (int) (mEffectDefaultFrameSize * (mEffectGuideAnimationScaleRatio - 1.0f) / 2);
        int offsetY = (int) (mEffectDefaultFrameSize * (mEffectGuideAnimationScaleRatio - 1.0f) / 2);
        coordinates.left = mEffectGuidePositionX + offsetX + percentOf4;
        coordinates.top = mEffectGuidePositionY + offsetY + percentOf4;
        coordinates.right = mEffectGuidePositionX + mViewBinding.resizableRect.getMeasuredWidth() - offsetX - percentOf4;
        coordinates.bottom = mEffectGuidePositionY + mViewBinding.resizableRect.getMeasuredHeight() - offsetY - percentOf4;
        return RectFFactory.create(coordinates);
    }

    @Override
    public void setEffectGuideSquare(boolean enabled) {
        // Square mode turns off three-corner resizing and keeps the aspect fixed while dragging;
        // free mode allows three-corner resizing.
        if (enabled) {
            mViewBinding.resizableRect.setResizeThreeCorners(false);
        } else {
            mViewBinding.resizableRect.setResizeThreeCorners(true);
        }
        mViewBinding.resizableRect.setMaintainSquareShapeWhileResizing(enabled);
    }

    private void setEffectGuideDefaultSize() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBinding.resizableRect.getLayoutParams();
        // Margins are zeroed so that a later centring, as in resetEffectGuide, starts from the
        // parent's edges.
        layoutParams.width = (int) mEffectDefaultFrameSize;
        layoutParams.height = (int) mEffectDefaultFrameSize;
        layoutParams.setMargins(0, 0, 0, 0);
        mViewBinding.resizableRect.setLayoutParams(layoutParams);
    }

    /**
     * Places the guide by margins at a top-left point given in this view's coordinates.
     */
    private void moveEffectGuide(int x, int y) {
        RelativeLayout.LayoutParams initialLayoutParams = (RelativeLayout.LayoutParams) mViewBinding.resizableRect.getLayoutParams();
        initialLayoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        initialLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
        initialLayoutParams.leftMargin = x;
        // The wrapper's top is subtracted to turn the y value into the wrapper's own coordinates.
        initialLayoutParams.topMargin = y - mViewBinding.relativeLayout.getTop();
        // Right and bottom margins come from the guide size, the new left and top margins and this
        // view's measured size, and the bottom one also subtracts the wrapper top.
        initialLayoutParams.rightMargin = mViewBinding.resizableRect.getWidth() - initialLayoutParams.leftMargin - getMeasuredWidth();
        initialLayoutParams.bottomMargin = mViewBinding.resizableRect.getHeight() - initialLayoutParams.topMargin - getMeasuredHeight() - mViewBinding.relativeLayout.getTop();
        mViewBinding.resizableRect.setLayoutParams(initialLayoutParams);
    }

    private RectF checkEffectGuideSize(RectF rect, boolean isEnterEffect) {
        float percentOf4 = getResources().getDimension(R.dimen.food_margin_between_effect_frame);
        // The position starts from the detected rect moved out by the frame margin and, for y,
        // into wrapper coordinates.
        int currentEffectGuidePositionX = (int) (rect.left - percentOf4);
        int currentEffectGuidePositionY = (int) (rect.top - mViewBinding.relativeLayout.getTop() - percentOf4);
        float rectW = rect.width();
        float rectH = rect.height();
        // A rect smaller than this cannot fill a minimum-size frame once the margin is added on
        // both sides.
        float previewDrawableBoundaryForEffectGuide = mEffectGuideMinSize - (percentOf4 * 2);
        if (rectW < previewDrawableBoundaryForEffectGuide) {
            Log.v(TAG, "checkEffectGuideSize : less than width - rect w::" + rectW + ", effectGuideMinSize::" + mEffectGuideMinSize);
            // Moves the frame left so a minimum-size frame would be centred on the rect; with min
            // 432, margin 10 and width 200 the shift is 106, which with the 10 taken earlier gives
            // 116, that is (432 - 200) / 2. The compound int assignment truncates any fraction.
            currentEffectGuidePositionX -= (mEffectGuideMinSize - rectW) / 2 - percentOf4;
        }

        if (rectH < previewDrawableBoundaryForEffectGuide) {
            Log.v(TAG, "checkEffectGuideSize : less than height - rect h::" + rectH + ", effectGuideMinSize::" + mEffectGuideMinSize);
            currentEffectGuidePositionY -= (mEffectGuideMinSize - rectH) / 2 - percentOf4;
        }

        // Only the enter-effect path writes margins; getTargetRect passes false and keeps the
        // result for its own use.
        if (isEnterEffect) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBinding.resizableRect.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.setMargins(currentEffectGuidePositionX, currentEffectGuidePositionY, 0, 0);
            mViewBinding.resizableRect.setLayoutParams(layoutParams);
        }
        // The returned rect keeps the detected rect's width and height; only its position is
        // adjusted.
        return RectFFactory.create(currentEffectGuidePositionX,
                currentEffectGuidePositionY,
                currentEffectGuidePositionX + rectW,
                currentEffectGuidePositionY + rectH);
    }

    @Override
    public void startFoodDetectAnimation(RectF rect) {
        cancelEffectGuideAnimation();
        // Running animators are stopped before the target is taken, so the translate animator
        // captures where the guide really stands.
        RectF targetRect = getTargetRect(rect);
        Animator foodDetectTranslateAnimator = getDetectTranslateAnimator(targetRect);
        Animator foodDetectScaleAnimator = getDetectScaleAnimator();
        Optional.ofNullable(mDetectAnimatorSet)
                .filter(Animator::isRunning).ifPresent(Animator::cancel);
        mDetectAnimatorSet = new AnimatorSet();
        // Runs after both phases, or after a cancel, and reports type 3 followed by
        // onFoodDetectAnimationEnd.
        mDetectAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mPresenter.onFoodRectChanged(3, getEffectGuideCoordinates());
                mPresenter.onFoodDetectAnimationEnd();
            }
        });
        // The guide first moves and resizes to the target and only then starts the pulse.
        mDetectAnimatorSet.play(foodDetectTranslateAnimator).before(foodDetectScaleAnimator);
        mDetectAnimatorSet.start();
    }

    private Animator getDetectTranslateAnimator(RectF rect) {
        // Start position and size are captured when the animator is built, so the guide should not
        // move before it starts.
        float x = mViewBinding.resizableRect.getLeft();
        float y = mViewBinding.resizableRect.getTop();
        float w = mViewBinding.resizableRect.getWidth();
        float h = mViewBinding.resizableRect.getHeight();
        float sx = (rect.width() / w);
        float sy = (rect.height() / h);
        // The last frame puts the top-left margin at rect.left and rect.top and the size at w * sx
        // = rect.width(), h * sy = rect.height().
        float tx = rect.left - mViewBinding.resizableRect.getLeft();
        float ty = rect.top - mViewBinding.resizableRect.getTop();

        // These holders only name and compute values; the update listener applies them to layout
        // params, not to the view's translation or scale.
        PropertyValuesHolder tXPropertyValuesHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, tx);
        PropertyValuesHolder tYPropertyValuesHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, ty);
        PropertyValuesHolder sXPropertyValuesHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, sx);
        PropertyValuesHolder sYPropertyValuesHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, sy);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBinding.resizableRect.getLayoutParams();
        // Centring rules and right and bottom margins are cleared now, so the guide is placed only
        // by left and top margins and its size.
        layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.rightMargin = 0;
        layoutParams.bottomMargin = 0;

        ValueAnimator mEffectDetectTranslateAnimator = ValueAnimator.ofPropertyValuesHolder(tXPropertyValuesHolder, tYPropertyValuesHolder,
                sXPropertyValuesHolder, sYPropertyValuesHolder);
        mEffectDetectTranslateAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_food_effect_guide_translate));
        mEffectDetectTranslateAnimator.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0f, 1f));
        mEffectDetectTranslateAnimator.addUpdateListener(animation -> {
            float translateX = (float) animation.getAnimatedValue(View.TRANSLATION_X.getName());
            float translateY = (float) animation.getAnimatedValue(View.TRANSLATION_Y.getName());
            float scaleX = (float) animation.getAnimatedValue(View.SCALE_X.getName());
            float scaleY = (float) animation.getAnimatedValue(View.SCALE_Y.getName());
            layoutParams.leftMargin = (int) (translateX + x);
            layoutParams.topMargin = (int) (translateY + y);
            layoutParams.width = (int) (w * scaleX);
            layoutParams.height = (int) (h * scaleY);
            mViewBinding.resizableRect.setLayoutParams(layoutParams);
        });
        return mEffectDetectTranslateAnimator;
    }

    private Animator getDetectScaleAnimator() {
        // With repeat count 3 in reverse mode the value runs up, down, up and down, a 5 percent
        // pulse that ends at 1.0.
        ValueAnimator mEffectDetectScaleAnimator = ValueAnimator.ofFloat(1.0f, 1.05f);
        mEffectDetectScaleAnimator.setInterpolator(new PresetPathInterpolator(1));
        mEffectDetectScaleAnimator.setRepeatCount(3);
        mEffectDetectScaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mEffectDetectScaleAnimator.setStartDelay(getResources().getInteger(R.integer.animation_offset_food_effect_guide_scale_blink));
        mEffectDetectScaleAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_food_effect_guide_bounce));
        mEffectDetectScaleAnimator.addUpdateListener(this::updateDetectScale);
        // Scale is also reset here because a cancel can stop the pulse between 1.0 and 1.05.
        mEffectDetectScaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mViewBinding.resizableRect.setScaleX(1.0f);
                mViewBinding.resizableRect.setScaleY(1.0f);
            }
        });
        return mEffectDetectScaleAnimator;
    }

    @Override
    public void onPointPicked(PointF point) {
        // A picked point goes straight to the presenter, which decides whether to start detection.
        mPresenter.onFoodDetectHandled(point);
    }

    @Override
    public void onStepChanged(int referencedPosition) {
        // A user resize stops any animation so it does not overwrite the user's size.
        cancelEffectGuideAnimation();
        Optional.ofNullable(mFoodRectConstantsMap.get(referencedPosition)).ifPresent(rectType -> dispatchResizeRect(rectType));
    }

    @Override
    public void onLevelChanged(int referencedPosition) {
        cancelEffectGuideAnimation();
        // Same as onStepChanged, but it dispatches a move; both send the same call to the
        // presenter.
        Optional.ofNullable(mFoodRectConstantsMap.get(referencedPosition)).ifPresent(rectType -> dispatchMoveRect(rectType));
    }

    private void dispatchResizeRect(Integer rectType) {
        mPresenter.onFoodRectChanged(rectType, getEffectGuideCoordinates());
        // After reporting, a tablet orientation change that is still pending gets its
        // requestLayout.
        needToRequestLayout();
    }

    private void dispatchMoveRect(Integer rectType) {
        mPresenter.onFoodRectChanged(rectType, getEffectGuideCoordinates());
        needToRequestLayout();
    }

    private boolean onEffectGuideTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // On touch down the layout params are updated from the guide's real position, so a
            // drag starts from where the guide is drawn and not from centring rules or stale
            // margins.
            syncEffectGuideLayoutPosition();
        }
        // When the presenter consumes the event the resizable rect never sees it, because of the
        // short-circuit OR.
        return mPresenter.onTouchEvent(event) || mViewBinding.resizableRect.onTouch(view, event);
    }

    private boolean isValidTouchArea(float y) {
        if (mPreviewRect == null) {
            return false;
        }
        // Previews wider than 4:3 limit the touch area to the space between the guidelines.
        if (AspectRatio.compareRatio(Util.calculateRatio(mPreviewRect.width(), mPreviewRect.height()),
                AspectRatio.RATIO_4x3.getRatio()) > 0) {
            return y > mViewBinding.bottomGuideline.getTop() && y < mViewBinding.guideline.getTop();
        }
        return y > mPreviewRect.top && y < mPreviewRect.bottom;
    }

    private void syncEffectGuideLayoutPosition() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBinding.resizableRect.getLayoutParams();

        // Centring rules leave the margins at 0 while the guide sits elsewhere, which this
        // comparison detects.
        boolean isPositionChanged = layoutParams.leftMargin != mViewBinding.resizableRect.getLeft() || layoutParams.topMargin != mViewBinding.resizableRect.getTop();
        if (isPositionChanged && mPreviewRect != null) {
            layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.leftMargin = mViewBinding.resizableRect.getLeft();
            layoutParams.topMargin = mViewBinding.resizableRect.getTop();
            // Example: preview 1080x1440 and a 400 guide at (340, 520) give a right margin of 340
            // and a bottom margin of 520.
            layoutParams.rightMargin = mPreviewRect.width() - layoutParams.leftMargin - mViewBinding.resizableRect.getWidth();
            layoutParams.bottomMargin = mPreviewRect.height() - layoutParams.topMargin - mViewBinding.resizableRect.getHeight();
            mViewBinding.resizableRect.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // On a 1080-wide phone the minimum side is 432; tablets use a fifth of the width.
        mEffectGuideMinSize = getMeasuredWidth() * (ConfigHolder.isDeviceType(CameraFeature.DEVICE_TABLET) ? 0.2f : 0.4f);
        ResizableRect resizableRect = mViewBinding.resizableRect;
        float minSize = mEffectGuideMinSize;
        float maxSize = getMeasuredWidth();
        resizableRect.minSize = minSize;
        resizableRect.maxSize = maxSize;
        // The presenter gets the same minimum the resizable rect enforces, so both clamp alike.
        mPresenter.onFoodRectMinSizeChanged(mEffectGuideMinSize);
        // A phone with a 2340 height gets a 702 default side; tablets use 40 percent of the width.
        mEffectDefaultFrameSize = ConfigHolder.isDeviceType(CameraFeature.DEVICE_TABLET) ? getMeasuredWidth() * 0.4f : getMeasuredHeight() * 0.3f;
        // The default size is applied here without recentring; centring happens in
        // resetEffectGuide.
        setEffectGuideDefaultSize();
    }

    private RectF getTargetRect(RectF rect) {
        // Passing false computes the position only, without writing margins.
        RectF previewDrawableBoundary = checkEffectGuideSize(rect, false);

        float mEffectGuideMargin = getResources().getDimension(R.dimen.food_margin_between_effect_frame);
        float mEffectGuideTargetPositionX = previewDrawableBoundary.left;
        float mEffectGuideTargetPositionY = previewDrawableBoundary.top;
        // The detected rect is grown by the frame margin on each side so the frame surrounds the
        // food.
        float mEffectGuideTargetSizeW = rect.width() + (2 * mEffectGuideMargin);
        float mEffectGuideTargetSizeH = rect.height() + (2 * mEffectGuideMargin);

        ResizableRect effectGuide = mViewBinding.resizableRect;
        // The target is written into the resizable rect's own fields, so its internal state
        // matches the animation's end point.
        effectGuide.origin.x = (int) mEffectGuideTargetPositionX;
        effectGuide.origin.y = (int) mEffectGuideTargetPositionY;
        effectGuide.rectWidth = (int) (mEffectGuideTargetSizeW);
        effectGuide.rectHeight = (int) (mEffectGuideTargetSizeH);
        effectGuide.enforceMinSize();
        effectGuide.enforceMaxSize();

        // Width and height are read back after enforceMinSize and enforceMaxSize, so any clamping
        // they do is carried into the animation target.
        return RectFFactory.create(mEffectGuideTargetPositionX, mEffectGuideTargetPositionY,
                mEffectGuideTargetPositionX + effectGuide.rectWidth, mEffectGuideTargetPositionY + effectGuide.rectHeight);
    }

    @Override
    public void resizeEffectGuideByRadius(float radius) {
        // The radius is the wanted half-width; the measured width is halved with int division
        // first. Width 400 and radius 250 give a change of 50.
        float changeSize = radius - (float) (mViewBinding.resizableRect.getMeasuredWidth() / 2);
        ResizableRect resizableRect = mViewBinding.resizableRect;
        // Moving the origin back by half the change keeps the centre fixed: 25 on each axis, and
        // the size grows from 400 to 450.
        resizableRect.origin.x -= changeSize / 2;
        resizableRect.origin.y -= changeSize / 2;
        resizableRect.rectHeight += changeSize;
        resizableRect.rectWidth += changeSize;
        resizableRect.enforceMinSize();
        resizableRect.enforceMaxSize();
        // Only the size goes to the layout params; position stays as the margins already place it.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) resizableRect.getLayoutParams();
        layoutParams.width = resizableRect.rectWidth;
        layoutParams.height = resizableRect.rectHeight;
        resizableRect.setLayoutParams(layoutParams);
    }

    @Override
    public void updateLayoutBound(Rect rect) {
        mPreviewRect = rect;
        ResizableRect effectGuide = mViewBinding.resizableRect;
        // Container size and boundary are in wrapper-local coordinates, starting at 0, because the
        // wrapper is sized to the preview below.
        effectGuide.containerWidth = mPreviewRect.width();
        effectGuide.containerHeight = mPreviewRect.height();
        effectGuide.hasBoundary = true;
        effectGuide.boundary.left = 0;
        effectGuide.boundary.right = mPreviewRect.width();
        effectGuide.boundary.top = 0;
        effectGuide.boundary.bottom = mPreviewRect.height();
        setWrapperLayoutBound();
        // Every new preview bound returns the guide to its default size, centred.
        resetEffectGuide();
    }

    private void setWrapperLayoutBound() {
        // The cast requires the wrapper's parent to be a ConstraintLayout.
        ViewGroup.MarginLayoutParams lps = (ConstraintLayout.LayoutParams) mViewBinding.relativeLayout.getLayoutParams();
        lps.width = mPreviewRect.width();
        lps.height = mPreviewRect.height();
        lps.topMargin = mPreviewRect.top;
        lps.setMarginStart(mPreviewRect.left);
        // The preview's left offset is used as both start and end margin.
        lps.setMarginEnd(mPreviewRect.left);
        mViewBinding.relativeLayout.setLayoutParams(lps);
    }

    @Override
    public void cancelAnimation() {
        cancelEffectGuideAnimation();
    }

    @Override
    public void updateOrientation() {
        // The resizable rect takes the current orientation through its rotation field.
        mViewBinding.resizableRect.rotation = mOrientation;
        if (ConfigHolder.isDeviceType(CameraFeature.DEVICE_TABLET)) {
            applyTabletBaseLine();
            // The layout request is delayed until needToRequestLayout runs, for example after the
            // next step or level change.
            mIsNeedToRequestLayout = true;
        }
    }

    @Override
    public void needToRequestLayout() {
        if (ConfigHolder.isDeviceType(CameraFeature.DEVICE_TABLET) && mIsNeedToRequestLayout) {
            requestLayout();
            mIsNeedToRequestLayout = false;
        }
    }

    /**
     * Makes the guide read as a non-clickable element with a custom role and a usage hint.
     */
    public static class FoodAccessibilityDelegate extends AccessibilityDelegateCompat {
        private final String mRoleDescription;
        private final String mUsageHint;

        public FoodAccessibilityDelegate(String roleDescription, String usageHint) {
            this.mRoleDescription = roleDescription;
            this.mUsageHint = usageHint;
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            // The click action is removed and the node is marked not clickable, so no double-tap
            // action is offered for the frame.
            info.removeAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, null));
            info.setClickable(false);
            info.setRoleDescription(mRoleDescription);
            info.setHintText(mUsageHint);
        }

        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args) {
            if (action == AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS) {
                // Accessibility focus is recorded through AccessibilityFocusManager before the
                // default handling runs.
                AccessibilityFocusManager.setFocusedView(host);
            }
            return super.performAccessibilityAction(host, action, args);
        }
    }
}
