/*
 * Shows a resizable guide rectangle over the food-mode preview and animates it toward detected
 * food. A detected rect goes through calcEffectGuideRect and createMoveAnimator, the move plays
 * before a short bounce in playGuideAnimation, and the end listener reports the final bounds from
 * getEffectGuideCoordinates to the presenter. The binding created in onPause must exist before any
 * other method touches it. onSizeChanged sets baseSize and effectGuideMinSize, which the sizing
 * code reads. The stored animators are shared state: cancelAnimations stops any running one before
 * the guide is moved, recentred or retargeted.
 */
package food;

import com.sec.android.app.camera.Camera;
import android.view.MotionEvent;
import app.animation.RecordingPresetMap;
import app.animation.SwitchAnimatorListener;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding.ResizableRectLayoutBinding;

import animators.LayoutChangeListener;

import app.camera.ui.PointTargetListener;

import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;

import app.interpolator.PresetPathInterpolator;

import app.lut.menu.ActionConsumer;

import app.camera2.DeviceUtils;

import app.camera2.TypeCheckPredicate;

import app.recording4.ShootingModeView;

import quatavik.CrossFadeUpdateListener;

import com.sec.android.app.camera.R;

import java.util.Optional;

public final class FoodView2 extends ShootingModeView implements FoodView, PointTargetListener {
    /**
     * Maps step and level indices to integer ids; an index with no entry yields null, which
     * onStepChanged and onLevelChanged skip.
     */
    public static final RecordingPresetMap resIdMap;

    static {
        resIdMap = new RecordingPresetMap(9, false);
    }

    /**
     * Side of the square guide in pixels, set to 30% of the view height in onSizeChanged.
     */
    public float baseSize;
    /**
     * Guide scale factor; getEffectGuideCoordinates trims (scale - 1) * baseSize / 2 from each
     * side of the reported bounds.
     */
    public float scale;
    public Rect frameRect;
    public ResizableRectLayoutBinding binding;
    /**
     * Stored so cancelAnimations can stop a running entrance, move or blink.
     */
    public AnimatorSet entranceAnimator;
    public AnimatorSet moveAnimator;
    public ValueAnimator blinkAnimator;
    /**
     * Smallest guide side, 40% of the view width, set in onSizeChanged.
     */
    public float effectGuideMinSize;

    /**
     * Builds the bounce played after a move: scale goes from 1.0 to 1.05, and with repeat count 3
     * in mode 2 (ValueAnimator.REVERSE) it runs four legs and ends back at 1.0. The kind-2 end
     * listener then forces the scale to 1, which also covers a cancel midway.
     */
    private Animator getDetectScaleAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 1.05F);
        animator.setInterpolator(new PresetPathInterpolator(1));
        animator.setRepeatCount(3);
        animator.setRepeatMode(2);
        animator.setStartDelay(getResources().getInteger(R.integer.animation_offset_food_effect_guide_scale_blink));
        animator.setDuration(getResources().getInteger(R.integer.animation_duration_food_effect_guide_bounce));
        animator.addUpdateListener(new FoodAnimationListener(this, 0));
        animator.addListener(new GuideAnimatorListener(this, 2));
        return animator;
    }

    @Override
    public final void onPause() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int numVariables = ResizableRectLayoutBinding.numVariables;
        binding = (ResizableRectLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.shooting_mode_food, this, true,
                DataBindingUtil.getDefaultComponent());
        binding.guideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        binding.bottomGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
    }

    @Override
    public final void onResume() {
        cancelAnimations();
    }

    @Override
    public final void refreshLayout() {
        binding.resizableRect.updateOrientation(orientation);
    }

    /**
     * Cancelling still fires onAnimationEnd on each animator's listeners, so a cancelled move
     * still reports focus through GuideAnimatorListener kind 0.
     */
    public final void cancelAnimations() {
        AnimatorSet entrance = entranceAnimator;
        if (entrance != null && entrance.isStarted()) {
            entranceAnimator.cancel();
        }

        AnimatorSet move = moveAnimator;
        if (move != null && move.isStarted()) {
            moveAnimator.cancel();
        }

        Animator blink = blinkAnimator;
        if (blink != null && blink.isStarted()) {
            blinkAnimator.cancel();
        }
    }

    /**
     * Moves the guide from its current layout box to targetRect by driving layout params, not view
     * transforms: the update listener adds the animated translation to the start position and
     * multiplies the start size by the animated scale. Example: a guide at (100, 200) sized
     * 300x300 with target (80, 150, 440, 480) gives translation (-20, -50) and scale (1.2, 1.1),
     * so the last frame sets margins (80, 150) and size 360x330.
     */
    public final ValueAnimator createMoveAnimator(RectF targetRect) {
        float startX = binding.resizableRect.getLeft();
        float startY = binding.resizableRect.getTop();
        float startWidth = binding.resizableRect.getWidth();
        float startHeight = binding.resizableRect.getHeight();
        float scaleX = targetRect.width() / startWidth;
        float scaleY = targetRect.height() / startHeight;
        float translateX = targetRect.left - binding.resizableRect.getLeft();
        PropertyValuesHolder[] holders = new PropertyValuesHolder[4];
        float[] translateXValues = {translateX};
        holders[0] = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, translateXValues);
        float[] translateYValues = {targetRect.top - binding.resizableRect.getTop()};
        holders[1] = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, translateYValues);
        float[] scaleXValues = {1.0F, scaleX};
        holders[2] = PropertyValuesHolder.ofFloat(View.SCALE_X, scaleXValues);
        float[] scaleYValues = {1.0F, scaleY};
        holders[3] = PropertyValuesHolder.ofFloat(View.SCALE_Y, scaleYValues);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.resizableRect.getLayoutParams();
        // Drops the centring rules (14 is CENTER_HORIZONTAL, 15 is CENTER_VERTICAL) and zeroes the
        // right and bottom margins, so the left and top margins alone place the guide while it
        // animates.
        layoutParams.removeRule(14);
        layoutParams.removeRule(15);
        layoutParams.rightMargin = 0;
        layoutParams.bottomMargin = 0;
        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(holders);
        animator.setDuration(getResources().getInteger(R.integer.animation_duration_food_effect_guide_translate));
        animator.setInterpolator(new PathInterpolator(0.22F, 0.25F, 0.0F, 1.0F));
        animator.addUpdateListener(new GuideAnimationUpdateListener(this, layoutParams, startX, startY, startWidth, startHeight));
        return animator;
    }

    // Grows a detected rect by the frame margin, keeping it centred when it is smaller than the minimum guide size.
    public final RectF calcEffectGuideRect(RectF rect) {
        float dimension = getResources().getDimension(R.dimen.food_margin_between_effect_frame);
        int newLeft = (int) (rect.left - dimension);
        // The top is shifted into relativeLayout's coordinates, while left is used as given.
        int newTop = (int) (rect.top - binding.relativeLayout.getTop() - dimension);
        float minFrameSize = effectGuideMinSize - dimension * 2.0F;
        if (rect.width() < minFrameSize) {
            Log.v("FoodView", "checkEffectGuideSize : less than width - rect w::" + rect.width() + ", effectGuideMinSize::" + effectGuideMinSize);
            // Example: margin 10, minimum size 400, rect left 500 and width 200. minFrameSize is
            // 380, so newLeft = 490 - (100 - 10) = 400, the left edge of a 400-wide box centred on
            // the rect's midpoint at 600.
            newLeft = (int) (newLeft - ( (effectGuideMinSize - rect.width()) / 2.0F - dimension));
        }
        if (rect.height() < minFrameSize) {
            Log.v("FoodView", "checkEffectGuideSize : less than height - rect h::" + rect.height() + ", effectGuideMinSize::" + effectGuideMinSize);
            newTop = (int) (newTop - ( (effectGuideMinSize - rect.height()) / 2.0F - dimension));
        }
        float frameLeft = newLeft;
        float frameTop = newTop;
        float frameRight = rect.width() + frameLeft;
        float frameBottom = rect.height() + frameTop;
        RectF frame = new RectF(frameLeft, frameTop, frameRight, frameBottom);
        float margin = getResources().getDimension(R.dimen.food_margin_between_effect_frame);
        float left = frame.left;
        float top = frame.top;
        float width = rect.width();
        float doubleMargin = margin * 2.0F;
        int height = (int) (rect.height() + doubleMargin);
        // The result comes from fitRect, given the adjusted corner and the rect's size grown by
        // the margin on each side; the int casts truncate toward zero.
        return binding.resizableRect.fitRect(left, top, (int) (width + doubleMargin), height);
    }

    /**
     * Centres the guide on point, given in this view's coordinates, and pins it there with margins
     * after dropping the centring rules. Animations are cancelled first so that a running move's
     * update listener cannot overwrite these margins on its next frame.
     */
    public final void moveGuideTo(PointF point) {
        float targetLeft = point.x - binding.resizableRect.getMeasuredWidth() / 2.0F;
        float targetTop = point.y - binding.resizableRect.getMeasuredHeight() / 2.0F;
        cancelAnimations();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.resizableRect.getLayoutParams();
        layoutParams.removeRule(14);
        layoutParams.removeRule(15);
        layoutParams.leftMargin = (int) targetLeft;
        // Subtracts the container's top so the margin is relative to relativeLayout.
        layoutParams.topMargin = (int) targetTop - binding.relativeLayout.getTop();
        layoutParams.rightMargin = binding.resizableRect.getWidth() - layoutParams.leftMargin - getMeasuredWidth();
        layoutParams.bottomMargin = binding.resizableRect.getHeight() - layoutParams.topMargin - getMeasuredHeight() - binding.relativeLayout.getTop();
        binding.resizableRect.setLayoutParams(layoutParams);
    }

    /**
     * Restores the base size and centres the guide through layout rules, then adds a
     * LayoutChangeListener of kind 2 to this view for the next layout pass.
     */
    public final void setGuideCentered() {
        resetGuideSize();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.resizableRect.getLayoutParams();
        layoutParams.addRule(14);
        layoutParams.addRule(15);
        binding.resizableRect.setLayoutParams(layoutParams);
        addOnLayoutChangeListener(new LayoutChangeListener(this, 2));
    }

    /**
     * Makes the guide a baseSize square with no margins; the int cast truncates, so a baseSize of
     * 432.6 gives 432.
     */
    public final void resetGuideSize() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.resizableRect.getLayoutParams();
        float baseSize = this.baseSize;
        layoutParams.width = (int) baseSize;
        layoutParams.height = (int) baseSize;
        layoutParams.setMargins(0, 0, 0, 0);
        binding.resizableRect.setLayoutParams(layoutParams);
    }

    @Override
    public final void onStepChanged(int index) {
        cancelAnimations();
        // A step with no entry in resIdMap only cancels animations; a mapped id goes to
        // FocusConsumer kind 0.
        Optional.ofNullable((Integer) resIdMap.get(index)).ifPresent(new FocusConsumer(this, 0));
    }

    /**
     * Plays the entrance: a value from 1.5 down to 1.0 drives the guide's layout params, while a
     * second value rises linearly from 0 to 1 alongside it. The set is kept in entranceAnimator so
     * that cancelAnimations can stop it.
     */
    public final void startScaleAnimation() {
        // Animations are skipped entirely when the system animation scale is off.
        if (DeviceUtils.getAnimatorDurationScale(getContext()) == 0.0F) {
            return;
        } else {
            entranceAnimator = new AnimatorSet();
            if (entranceAnimator.getChildAnimations().isEmpty()) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.resizableRect.getLayoutParams();
                ValueAnimator animator = ValueAnimator.ofFloat(1.5F, 1.0F);
                androidx.room.coroutines.b.setPathInterpolator(0.22F, 0.25F, 0.0F, 1.0F, animator);
                animator.setDuration(getResources().getInteger(R.integer.animation_duration_food_effect_guide_scale));
                animator.addUpdateListener(new CrossFadeUpdateListener(2, this, layoutParams));
                ValueAnimator animator2 = ValueAnimator.ofFloat(0.0F, 1.0F);
                animator2.setInterpolator(new LinearInterpolator());
                animator2.setDuration(getResources().getInteger(R.integer.animation_duration_food_effect_guide_alpha_on));
                animator2.addUpdateListener(new FoodAnimationListener(this, 1));
                entranceAnimator.addListener(new SwitchAnimatorListener(3, this, layoutParams));
                // play().with() starts both animators together; SwitchAnimatorListener kind 3
                // receives the same layout params for the end of the set.
                entranceAnimator.play(animator).with(animator2);
            }
            entranceAnimator.start();
        }
    }

    @Override
    public final void onPointPicked(PointF point) {
        ((FoodPresenter) presenter).handleFoodDetected(point);
    }

    @Override
    public final void onLevelChanged(int level) {
        cancelAnimations();
        // Same as onStepChanged, but a mapped id goes to FocusConsumer kind 1.
        Optional.ofNullable((Integer) resIdMap.get(level)).ifPresent(new FocusConsumer(this, 1));
    }

    /**
     * Reports the guide's inner bounds in this view's coordinates: relativeLayout's top is added
     * to the guide's top, and each side is pulled in by the frame margin plus (scale - 1) *
     * baseSize / 2. Example: guide at (100, 50) sized 300x300, container top 200, baseSize 300,
     * scale 1.2, margin 10: the offset is 30 and the result is (140, 290, 360, 510).
     */
    public RectF getEffectGuideCoordinates() {
        int inset = (int) getResources().getDimension(R.dimen.food_margin_between_effect_frame);
        Rect rect = new Rect();
        int left = binding.resizableRect.getLeft();
        int top = binding.resizableRect.getTop();
        int areaTop = binding.relativeLayout.getTop() + top;
        float baseSize = this.baseSize;
        float scale = this.scale;
        int offsetX = (int) ((scale - 1.0F) * baseSize / 2.0F);
        int offsetY = (int) ((scale - 1.0F) * baseSize / 2.0F);
        rect.left = left + offsetX + inset;
        rect.top = areaTop + offsetY + inset;
        rect.right = binding.resizableRect.getMeasuredWidth() + left - offsetX - inset;
        rect.bottom = binding.resizableRect.getMeasuredHeight() + areaTop - offsetY - inset;
        return new RectF(rect);
    }

    @Override
    public final void initialize() {
        binding.resizableRect.setOnTouchListener((v, event) -> onMovableViewTouch(this, v, event));
        binding.resizableRect.setResizableRectEventListener(this);
        binding.resizableRect.setContentDescription(getResources().getString(R.string.food_blur_type_title));
        String roleDescription = getResources().getString(R.string.tts_handler);
        String hintText = getResources().getString(R.string.food_blur_tts);
        ViewCompat.setAccessibilityDelegate(binding.resizableRect, new GuideAccessibilityDelegate(roleDescription, hintText));
        refreshLayout();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float minSize = effectGuideMinSize = getMeasuredWidth() * 0.4F;
        binding.resizableRect.setSizeRange(minSize, getMeasuredWidth());
        ((FoodPresenter) presenter).focusSize = effectGuideMinSize;
        baseSize = getMeasuredHeight() * 0.3F;
        resetGuideSize();
    }

    /**
     * A square guide keeps its square shape while resizing and has three-corner resizing turned
     * off; a free guide has three-corner resizing turned on.
     */
    public void setEffectGuideSquare(boolean square) {
        if (square) {
            binding.resizableRect.setResizeThreeCorners(false);
        } else {
            binding.resizableRect.setResizeThreeCorners(true);
        }
        binding.resizableRect.setMaintainSquareShapeWhileResizing(square);
    }

    /**
     * Sizes relativeLayout to frame and offsets it by frame's top and start, gives the guide the
     * frame's size and movable bounds, then recentres the guide in the new frame.
     */
    public final void setFrameRect(Rect frame) {
        frameRect = frame;
        binding.resizableRect.setFrameSize(frame.width(), frameRect.height());
        binding.resizableRect.setMovableBounds(frameRect.width(), 0, frameRect.height());
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.relativeLayout.getLayoutParams();
        layoutParams.width = frameRect.width();
        layoutParams.height = frameRect.height();
        Rect rect = frameRect;
        layoutParams.topMargin = rect.top;
        layoutParams.setMarginStart(rect.left);
        binding.relativeLayout.setLayoutParams(layoutParams);
        setGuideCentered();
    }

    /**
     * Retargets the guide to a detected rect: the move runs first, then the bounce. At the end of
     * the whole set, GuideAnimatorListener kind 0 reports the final bounds to the presenter with
     * focus 3 and turns off blur and enhanced mode.
     */
    public final void playGuideAnimation(RectF rect) {
        cancelAnimations();
        ValueAnimator animator = createMoveAnimator(calcEffectGuideRect(rect));
        Animator detectScaleAnimator = getDetectScaleAnimator();
        // Passes the previous set, if any, through TypeCheckPredicate 11 and ActionConsumer 23
        // before it is replaced.
        Optional.ofNullable(moveAnimator).filter(new TypeCheckPredicate(11)).ifPresent(new ActionConsumer(23));
        moveAnimator = new AnimatorSet();
        moveAnimator.addListener(new GuideAnimatorListener(this, 0));
        moveAnimator.play(animator).before(detectScaleAnimator);
        moveAnimator.start();
    }

    public FoodView2(Context context) {
        super(context);
    }

    /** Kind 8 of the old animation.SwitchTouchListener (built only here): drags the movable rect. */
    private static boolean onMovableViewTouch(Object target, View v, MotionEvent event) {
                FoodView2 foodView = (FoodView2) target;
                // On ACTION_DOWN (0), if the margins no longer match where the view actually sits
                // and a previewRect exists, the margins are rebuilt from its real position, with
                // the right and bottom margins filling the rest of previewRect, so dragging starts
                // from where it is.
                if (event.getActionMasked() == 0) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) foodView.binding.movableView.getLayoutParams();
                    if ((layoutParams.leftMargin != foodView.binding.movableView.getLeft() || layoutParams.topMargin != foodView.binding.movableView.getTop()) && foodView.previewRect != null) {
                        // Pin the view at its current position instead of the centered rules
                        layoutParams.removeRule(14);
                        layoutParams.removeRule(15);
                        layoutParams.leftMargin = foodView.binding.movableView.getLeft();
                        layoutParams.topMargin = foodView.binding.movableView.getTop();
                        layoutParams.rightMargin = foodView.previewRect.width() - layoutParams.leftMargin - foodView.binding.movableView.getWidth();
                        layoutParams.bottomMargin = foodView.previewRect.height() - layoutParams.topMargin - foodView.binding.movableView.getHeight();
                        foodView.binding.movableView.setLayoutParams(layoutParams);
                    }
                }
                FoodPresenter foodPresenter = (FoodPresenter) foodView.presenter;
                Camera camera = (Camera) foodPresenter.cameraContext;
                // With two or more pointers, the event feeds the camera's scale detector; once the
                // detector consumes one, presenter.scaling marks a pinch in progress.
                if (camera.getTouchManager().pointerCount > 1) {
                    if (camera.getTouchManager().getScaleGestureDetector().onTouchEvent(event)) {
                        foodPresenter.scaling = true;
                        return true;
                    }
                } else if (foodPresenter.scaling) {
                    if (event.getActionMasked() == 1) {
                        foodPresenter.scaling = false;
                    }
                    return true;
                }
                // Otherwise, including when the detector did not consume a multi-pointer event,
                // the movable view handles the event as a drag.
                return foodView.binding.movableView.onTouch(v, event);
    }
}
