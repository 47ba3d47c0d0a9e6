/*
 * Draws the super slow motion screen: a movable, square-resizing detection rectangle, a fixed
 * motion-detect guide with a blink animation, a progress circle and the recording layout.
 * inflateView must run before initialize, which configures the bound rectangle, builds the blink
 * animation used by the hide and update methods, and posts a task for the initial layout. Each
 * rectangle move, release or animated show reports to the presenter through onSuperSlowRectMove,
 * using bounds inset by a third of the handle area width. Touches outside the band between the top
 * and bottom guide lines are not passed to the rectangle.
 */
package com.sec.android.app.camera.shootingmode.superslowmotion;

import app.feature.ConfigHolder;

import app.camera.ui.PointTargetListener;

import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModeView;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.RectFactory;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;
import com.sec.android.app.camera.widget.ResizableRect;

import app.databinding.SuperSlowMotionBinding;

import app.interpolator.PresetPathInterpolator;

public class SuperSlowMotionView extends AbstractRecordingModeView<SuperSlowMotionContract.Presenter> implements SuperSlowMotionContract.View, PointTargetListener {
    /**
     * Created in initialize; hideFixedSuperSlowMotionRect and updateFixedSuperSlowMotionRectImage
     * dereference it, so they rely on initialize having run.
     */
    private AlphaAnimation mBlinkAnimation;
    /**
     * Rectangle bounds captured when a resize starts (step 3), compared when it ends (step 5) to
     * log expanding or contracting.
     */
    private Rect mSuperSlowMotionRect;
    private SuperSlowMotionBinding mViewBinding;

    public SuperSlowMotionView(Context context) {
        super(context);
    }

    /**
     * The inset drops the handle area from the reported bounds. For example, a handle width of 90
     * px gives an inset of 30, so a rect at left 100 and top 200 measuring 300 by 300 reports
     * (130, 230, 370, 470). The division result is truncated to int.
     */
    private Rect getRectCoordinates() {
        Rect create = RectFactory.create();
        int dimension = (int) (getResources().getDimension(AppResources.dimen.rect_handler_vertex_area_width) / 3.0f);
        int left = this.mViewBinding.movableRect.getLeft();
        int top = this.mViewBinding.movableRect.getTop();
        create.left = left + dimension;
        create.top = top + dimension;
        create.right = (this.mViewBinding.movableRect.getMeasuredWidth() + left) - dimension;
        create.bottom = (this.mViewBinding.movableRect.getMeasuredHeight() + top) - dimension;
        return create;
    }

    public static void notifyMovableRectMoved(SuperSlowMotionView superSlowMotionView) {
        superSlowMotionView.sendMovableRectMoved();
    }

    private void initView() {
        LayoutInflater from = LayoutInflater.from(getContext());
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        // attachToParent is true, so the inflated layout becomes a child of this view.
        SuperSlowMotionBinding superSlowMotionBindingBase = (SuperSlowMotionBinding) DataBindingUtil.inflate(from, R.layout.shooting_mode_super_slow_motion, this, true, defaultComponent);
        this.mViewBinding = superSlowMotionBindingBase;
        // Guide line positions come from layout config as fractions of the parent.
        superSlowMotionBindingBase.topGuideLine.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
        this.mViewBinding.quickSettingIndicatorGuideLine.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.QUICK_SETTING_INDICATOR_GUIDE_LINE));
        Util.updateBottomGuideLineIfSmartView(getContext(), this.mViewBinding.bottomGuideLine);
        Util.updateShutterAreaGuideLineIfSmartView(getContext(), this.mViewBinding.shutterAreaGuideLine);
    }

    /**
     * Both ends are inclusive and compared with the guide lines' top edges in this view's
     * coordinates.
     */
    private boolean isValidTouchArea(float position) {
        return position >= ((float) this.mViewBinding.topGuideLine.getTop()) && position <= ((float) this.mViewBinding.bottomGuideLine.getTop());
    }

    public static void setUpInitialLayout(SuperSlowMotionView superSlowMotionView) {
        superSlowMotionView.applyInitialLayout();
    }

    /**
     * Reads measured sizes and guide line positions, so it gives a sensible placement only after
     * layout.
     */
    private void applyInitialLayout() {
        float top = this.mViewBinding.topGuideLine.getTop();
        float top2 = this.mViewBinding.bottomGuideLine.getTop();
        float measuredWidth = (getMeasuredWidth() - this.mViewBinding.movableRect.getWidth()) / 2.0f;
        float top3 = this.mViewBinding.topGuideLine.getTop() + this.mViewBinding.shutterAreaGuideLine.getTop();
        float height = this.mViewBinding.movableRect.getHeight();
        // Center the movable rect horizontally and between the top guide line and the shutter area
        ResizableRect movableRect = this.mViewBinding.movableRect;
        int x = (int) measuredWidth;
        // Example: top guide at 100, shutter guide at 1500 and a rect 400 high give y = (1600 -
        // 400) / 2 = 600, putting the rect's centre at 800, midway between 100 and 1500.
        int y = (int) ((top3 - height) / 2.0f);
        Point position = movableRect.origin;
        position.x = x;
        position.y = y;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) movableRect.getLayoutParams();
        // Rules 14 and 15 are RelativeLayout CENTER_HORIZONTAL and CENTER_VERTICAL; removing them
        // lets the margins set the position.
        layoutParams.removeRule(14);
        layoutParams.removeRule(15);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        // containerWidth and containerHeight here still hold the values from onSizeChanged,
        // because this method sets them again only at its end.
        layoutParams.rightMargin = movableRect.containerWidth - x - movableRect.getMeasuredWidth();
        layoutParams.bottomMargin = movableRect.containerHeight - layoutParams.topMargin - movableRect.getMeasuredHeight();
        movableRect.setLayoutParams(layoutParams);
        ResizableRect sizeRect = this.mViewBinding.movableRect;
        // Resizing is bounded between the minimum-size dimension and this view's full width.
        float minSize = getResources().getDimension(AppResources.dimen.recording_auto_detect_rectangle_min_size);
        float maxSize = getMeasuredWidth();
        sizeRect.minSize = minSize;
        sizeRect.maxSize = maxSize;
        // Restrict movement to the area between the top and bottom guide lines
        ResizableRect areaRect = this.mViewBinding.movableRect;
        int areaWidth = getMeasuredWidth();
        areaRect.hasBoundary = true;
        Rect movableArea = areaRect.boundary;
        movableArea.left = 0;
        movableArea.right = areaWidth;
        movableArea.top = (int) top;
        movableArea.bottom = (int) top2;
        ResizableRect containerRect = this.mViewBinding.movableRect;
        int containerWidth = getMeasuredWidth();
        int containerHeight = getMeasuredHeight();
        containerRect.containerWidth = containerWidth;
        containerRect.containerHeight = containerHeight;
        // initialize leaves the rect disabled; it is enabled only once this layout has been
        // applied.
        this.mViewBinding.movableRect.setEnabled(true);
    }

    /**
     * Picks the touch coordinate along the axis the guide lines span in the current UI
     * orientation: raw Y normally, raw X at 90, and the view height minus raw X at -90, truncated
     * to int.
     */
    private boolean onMovableSuperSlowMotionRectTouch(View view, MotionEvent motionEvent) {
        float touchPosition;
        int orientation = this.mOrientation;
        if (orientation != -90) {
            if (orientation != 90) {
                touchPosition = motionEvent.getRawY();
            } else {
                touchPosition = motionEvent.getRawX();
            }
        } else {
            touchPosition = (int) (getMeasuredHeight() - motionEvent.getRawX());
        }
        if (!isValidTouchArea(touchPosition)) {
            // A release (ACTION_UP, 1) outside the band still reports the rectangle, so the
            // presenter receives its final position even when the drag ends off limits.
            if (motionEvent.getActionMasked() == 1) {
                this.mPresenter.onSuperSlowRectMove(getRectCoordinates());
                return false;
            }
            return false;
        }
        // Inside the band the rect's own touch handling moves or resizes it.
        return this.mViewBinding.movableRect.onTouch(view, motionEvent);
    }

    private void sendMovableRectMoved() {
        this.mPresenter.onSuperSlowRectMove(getRectCoordinates());
    }

    /**
     * Fades alpha from 1.0 to 0.2 and back without end: repeat mode 2 is REVERSE and count -1 is
     * INFINITE.
     */
    private void makeBlinkingAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.2f);
        this.mBlinkAnimation = alphaAnimation;
        alphaAnimation.setDuration(getResources().getInteger(R.integer.animation_duration_detect_image_detect_type_on));
        this.mBlinkAnimation.setRepeatMode(2);
        this.mBlinkAnimation.setRepeatCount(-1);
    }

    private void moveMotionDetectGuide() {
        // The guide takes the rect's measured size and is shifted by translation to the rect's x
        // and y, so the fixed guide appears exactly where the movable rect stands.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(this.mViewBinding.movableRect.getMeasuredWidth(), this.mViewBinding.movableRect.getMeasuredHeight());
        this.mViewBinding.motionDetectGuide.setLayoutParams(layoutParams);
        this.mViewBinding.motionDetectGuide.setTranslationX(this.mViewBinding.movableRect.getX());
        this.mViewBinding.motionDetectGuide.setTranslationY(this.mViewBinding.movableRect.getY());
    }

    @Override
    public ConstraintLayout getMainLayout() {
        return this.mViewBinding.rootLayout;
    }

    @Override
    public RecordingTimeIndicator getRecordingTimeIndicator() {
        return null;
    }

    @Override // com.sec.android.app.camera.shootingmode.superslowmotion.SuperSlowMotionContract.View
    public void hideFixedSuperSlowMotionRect() {
        // The infinite blink never ends by itself, so it is cancelled, cleared from the guide and
        // reset, which leaves it ready for startMotionDetectBlinkAnimation.
        if (!this.mBlinkAnimation.hasEnded()) {
            this.mBlinkAnimation.cancel();
            this.mViewBinding.motionDetectGuide.clearAnimation();
            this.mBlinkAnimation.reset();
        }
        this.mViewBinding.motionDetectGuide.setVisibility(View.GONE);
    }

    @Override // com.sec.android.app.camera.shootingmode.superslowmotion.SuperSlowMotionContract.View
    public void hideMovableSuperSlowMotionRect() {
        this.mViewBinding.movableRect.clearAnimation();
        this.mViewBinding.movableRect.setVisibility(View.GONE);
    }

    @Override // com.sec.android.app.camera.shootingmode.superslowmotion.SuperSlowMotionContract.View
    public void hideProgressCircle() {
        this.mViewBinding.progressContainer.setVisibility(View.GONE);
        // Hiding leaves progress at 1.0; showProgressCircle sets it back to 0.
        this.mViewBinding.progressCircle.setProgress(1.0f);
        this.mViewBinding.progressCircle.setVisibility(View.GONE);
    }

    @Override
    public void inflateView() {
        initView();
    }

    @Override
    public void initialize() {
        this.mViewBinding.movableRect.setEnabled(false);
        // A lambda routes touches through the guide-band check before the rect sees them.
        this.mViewBinding.movableRect.setOnTouchListener((view, motionEvent) -> onMovableSuperSlowMotionRectTouch(view, motionEvent));
        this.mViewBinding.movableRect.setClickable(true);
        this.mViewBinding.movableRect.setResizeThreeCorners(true);
        this.mViewBinding.movableRect.setMaintainSquareShapeWhileResizing(true);
        this.mViewBinding.movableRect.setResizableRectEventListener(this);
        makeBlinkingAnimation();
        // Posted rather than run directly, so the layout task runs later from the UI thread's
        // message queue.
        post(new SuperSlowMotionViewTask(this, 1));
        super.initialize();
        // Tablets turn off the rotate action.
        if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            setRotateActionEnabled(false);
        }
    }

    @Override
    public void onPointPicked(PointF pointF) {
    }

    @Override
    public void onLevelChanged(int moveState) {
        // Only move state 2 reports the rectangle; other states are ignored.
        if (moveState == 2) {
            this.mPresenter.onSuperSlowRectMove(getRectCoordinates());
        }
    }

    @Override
    public void onStepChanged(int resizeState) {
        // Step 5 expects step 3 to have stored the starting bounds. A rect no smaller in both
        // width and height logs expand; otherwise it logs contract. For example, 240 by 240
        // growing to 300 by 300 logs expand, and an unchanged size also logs expand.
        if (resizeState == 3) {
            this.mSuperSlowMotionRect = getRectCoordinates();
        } else if (resizeState == 5) {
            if (this.mSuperSlowMotionRect.width() <= getRectCoordinates().width() && this.mSuperSlowMotionRect.height() <= getRectCoordinates().height()) {
                SaLogUtil.sendSaLog(SaLogEventId.SUPER_SLOW_MOTION_EXPAND_FRAME);
            } else {
                SaLogUtil.sendSaLog(SaLogEventId.SUPER_SLOW_MOTION_CONTRACT_FRAME);
            }
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        ResizableRect movableRect = this.mViewBinding.movableRect;
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // Keeps the rect's container size equal to this view, which applyInitialLayout's margin
        // arithmetic depends on.
        movableRect.containerWidth = measuredWidth;
        movableRect.containerHeight = measuredHeight;
    }

    @Override // com.sec.android.app.camera.shootingmode.superslowmotion.SuperSlowMotionContract.View
    public void showFixedSuperSlowMotionRect(boolean withAnimation) {
        moveMotionDetectGuide();
        // With animation the guide fades in from alpha 0 to 1; without it the guide just becomes
        // visible at full current alpha.
        if (withAnimation) {
            this.mViewBinding.motionDetectGuide.setAlpha(0.0f);
            this.mViewBinding.motionDetectGuide.setVisibility(View.VISIBLE);
            this.mViewBinding.motionDetectGuide.animate().alpha(1.0f).setDuration(getResources().getInteger(R.integer.animation_duration_detect_guide_recording)).setInterpolator(new PresetPathInterpolator(4)).withLayer();
            return;
        }
        this.mViewBinding.motionDetectGuide.setVisibility(View.VISIBLE);
    }

    @Override // com.sec.android.app.camera.shootingmode.superslowmotion.SuperSlowMotionContract.View
    public void showMovableSuperSlowMotionRect(boolean withAnimation) {
        // With animation the rect shrinks from 1.5x to 1x and a SuperSlowMotionViewTask runs at
        // the end; without animation the rect is reported to the presenter at once.
        if (withAnimation) {
            this.mViewBinding.movableRect.setScaleX(1.5f);
            this.mViewBinding.movableRect.setScaleY(1.5f);
            this.mViewBinding.movableRect.setVisibility(View.VISIBLE);
            this.mViewBinding.movableRect.animate().scaleX(1.0f).scaleY(1.0f).setDuration(getResources().getInteger(R.integer.animation_duration_detect_guide_show)).setInterpolator(new PresetPathInterpolator(7)).withEndAction(new SuperSlowMotionViewTask(this, 0)).withLayer();
            return;
        }
        this.mViewBinding.movableRect.setVisibility(View.VISIBLE);
        this.mPresenter.onSuperSlowRectMove(getRectCoordinates());
    }

    @Override // com.sec.android.app.camera.shootingmode.superslowmotion.SuperSlowMotionContract.View
    public void showProgressCircle() {
        this.mViewBinding.progressContainer.setVisibility(View.VISIBLE);
        this.mViewBinding.progressCircle.setProgress(0.0f);
        this.mViewBinding.progressCircle.setVisibility(View.VISIBLE);
    }

    @Override // com.sec.android.app.camera.shootingmode.superslowmotion.SuperSlowMotionContract.View
    public void startMotionDetectBlinkAnimation() {
        this.mViewBinding.motionDetectGuide.startAnimation(this.mBlinkAnimation);
    }

    @Override // com.sec.android.app.camera.shootingmode.superslowmotion.SuperSlowMotionContract.View
    public void updateFixedSuperSlowMotionRectImage(int resId) {
        // Changing the image stops any running blink first, the same way hiding does.
        if (!this.mBlinkAnimation.hasEnded()) {
            this.mBlinkAnimation.cancel();
            this.mViewBinding.motionDetectGuide.clearAnimation();
            this.mBlinkAnimation.reset();
        }
        this.mViewBinding.motionDetectGuide.setBackground(AppCompatResources.getDrawable(getContext(), resId));
    }

    @Override
    public void updateOrientation() {
        // The rect's rotation field mirrors the view's orientation, the same value the touch
        // handler uses to pick an axis.
        this.mViewBinding.movableRect.rotation = this.mOrientation;
    }

    @Override // com.sec.android.app.camera.shootingmode.superslowmotion.SuperSlowMotionContract.View
    public void updateProgressCircle(float progress) {
        // Progress only rises: for example 0.3 after 0.5 is ignored, until showProgressCircle
        // resets it to 0.
        if (progress > this.mViewBinding.progressCircle.getProgress()) {
            this.mViewBinding.progressCircle.setProgress(progress);
        }
    }

    @Override
    public void updateStartRecordingLayout() {
        // Starting a recording shows both the progress container and the recording layout;
        // stopping hides both.
        this.mViewBinding.progressContainer.setVisibility(View.VISIBLE);
        this.mViewBinding.recordingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateStopRecordingLayout(boolean withAnimation) {
        this.mViewBinding.recordingLayout.setVisibility(View.GONE);
        this.mViewBinding.progressContainer.setVisibility(View.GONE);
    }
}
