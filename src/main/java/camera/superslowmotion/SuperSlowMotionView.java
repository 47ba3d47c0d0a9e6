/*
 * Super slow motion shooting-mode view that owns the detection rectangle and its blinking
 * indicator. onPause inflates the layout once and places the guidelines, initialize configures the
 * rect and blink animation, then posts DetectRectTask to lay the rect out after measurement.
 * Resize and touch events feed the presenter's rectCoordinates with the rect bounds inset by a
 * third of the vertex handle width.
 */
package camera.superslowmotion;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.analytics.SaLogUtil;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.ui.PointTargetListener;
import app.databinding.ShootingModeSuperSlowMotionBinding;
import app.interpolator.ShortPresetPathInterpolator;
import app.recording4.ShootingModeBase;

import com.sec.android.app.camera.R;

public final class SuperSlowMotionView extends ShootingModeBase implements SlowMotionView, PointTargetListener {

    public SuperSlowMotionView(final Context context) {
        super(context);
    }

    /**
     * Null until onPause inflates the layout; most methods here assume it is set.
     */
    public ShootingModeSuperSlowMotionBinding binding;
    public AlphaAnimation blinkAnimation;

    /**
     * Bounds captured at the start of a resize, compared when it ends.
     */
    public Rect savedRect;

    /**
     * Touches whose position along the current vertical axis lies between the top and bottom
     * guidelines go to the rect's own handler; outside that band the event is not consumed, and on
     * ACTION_UP the current bounds are still published to the presenter.
     */
    public static boolean handleTouch(final SuperSlowMotionView superSlowView, final View view, final MotionEvent event) {
        // touch position along the vertical axis of the current orientation
        final float val;
        switch (superSlowView.orientation) {
            case 90:
                val = event.getRawX();
                break;
            case -90:
                // At -90 degrees the axis runs the other way: with a measured height of 2000, rawX
                // 300 maps to 1700.
                val = (int) (superSlowView.getMeasuredHeight() - event.getRawX());
                break;
            default:
                val = event.getRawY();
        }

        if (val >= superSlowView.binding.topGuideline.getTop() && val <= superSlowView.binding.bottomGuideline.getTop()) {
            return superSlowView.binding.detectRect.onTouch(view, event);
        }

        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            ((SuperSlowMotionPresenter) superSlowView.presenter).rectCoordinates = superSlowView.getRectCoordinates();
        }

        return false;
    }

    @Override
    public final void initialize() {
        if (binding == null) {
            // onPause inflates the binding when it is missing, so the code below has a binding to
            // work on.
            onPause();
        }
        binding.detectRect.setEnabled(false);
        binding.detectRect.setOnTouchListener((v, event) -> SuperSlowMotionView.handleTouch(this, v, event));
        binding.detectRect.setClickable(true);
        binding.detectRect.setResizeThreeCorners(true);
        binding.detectRect.setMaintainSquareShapeWhileResizing(true);
        binding.detectRect.setResizableRectEventListener(this);

        blinkAnimation = new AlphaAnimation(1.0f, 0.2f);
        blinkAnimation.setDuration(getResources().getInteger(R.integer.animation_duration_detect_image_detect_type_on));
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setRepeatCount(Animation.INFINITE);

        // Posted rather than run now, because DetectRectTask reads measured sizes and guideline
        // positions that exist only after layout.
        post(new DetectRectTask(this, 0));
        refreshLayout();
    }


    @Override
    public final void onPause() {
        if (binding != null) {
            // Inflation happens only once; later pauses keep the existing views.
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = (ShootingModeSuperSlowMotionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.shooting_mode_super_slow_motion, this, true,
                DataBindingUtil.getDefaultComponent());
        binding.topGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        binding.bottomGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        binding.quickSettingIndicatorGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.QUICK_SETTING_INDICATOR_GUIDE_LINE));
        binding.shutterAreaGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
    }

    @Override
    public final void refreshLayout() {
        binding.detectRect.setDisplayRotation(orientation);
    }

    @Override
    public final void onPointPicked(final PointF point) {
    }

    @Override
    public final void onFlashChanged(final boolean isFlashOn) {
        // Overlays are hidden whatever the flash state; onCaptureDone shows them again.
        binding.overlayView.setVisibility(GONE);
        binding.overlayGroup.setVisibility(GONE);
    }

    @Override
    public final void onCaptureDone() {
        binding.overlayGroup.setVisibility(VISIBLE);
        binding.overlayView.setVisibility(VISIBLE);
    }

    @Override
    public final void onStepChanged(final int touchState) {
        // State 3 snapshots the bounds and state 5 compares against them: 300x300 grown to 400x400
        // logs an expand, while 400x200 logs a contract because its height fell below 300.
        if (touchState == 3) {
            savedRect = getRectCoordinates();
        } else if (touchState == 5) {
            if (savedRect.width() <= getRectCoordinates().width() && savedRect.height() <= getRectCoordinates().height()) {
                SaLogUtil.sendEvent(SaLogEventId.SUPER_SLOW_MOTION_EXPAND_FRAME);
            } else {
                SaLogUtil.sendEvent(SaLogEventId.SUPER_SLOW_MOTION_CONTRACT_FRAME);
            }
        }
    }

    public final void hideBlinkIndicator() {
        // Only a running animation is cancelled and cleared; the indicator is hidden either way.
        if (!blinkAnimation.hasEnded()) {
            blinkAnimation.cancel();
            binding.detectIndicator.clearAnimation();
            blinkAnimation.reset();
        }
        binding.detectIndicator.setVisibility(GONE);
    }

    public final void setBlinkBackground(final int drawableId) {
        if (!blinkAnimation.hasEnded()) {
            blinkAnimation.cancel();
            binding.detectIndicator.clearAnimation();
            blinkAnimation.reset();
        }
        binding.detectIndicator.setBackground(AppCompatResources.getDrawable(getContext(), drawableId));
    }

    @Override
    public final void onLevelChanged(final int level) {
        // Level 2 publishes the rect bounds to the presenter; other levels are ignored.
        if (level == 2) {
            ((SuperSlowMotionPresenter) presenter).rectCoordinates = getRectCoordinates();
        }
    }

    public final void hideRect() {
        binding.detectRect.clearAnimation();
        binding.detectRect.setVisibility(GONE);
    }

    private Rect getRectCoordinates() {
        Rect rect = new Rect();
        float vertexAreaWidth = getResources().getDimension(R.dimen.rect_handler_vertex_area_width);
        float defaultVertexAreaWidth = 3.0f;
        // Example: a 30 px vertex area gives an inset of 10, so a rect at left 100 measuring 300
        // wide yields left 110 and right 390.
        int rectSpread = (int) (vertexAreaWidth / defaultVertexAreaWidth);
        int rectLeft = binding.detectRect.getLeft();
        int rectTop = binding.detectRect.getTop();
        rect.left = rectLeft + rectSpread;
        rect.top = rectTop + rectSpread;
        rect.right = rectLeft + binding.detectRect.getMeasuredWidth() - rectSpread;
        rect.bottom = rectTop + binding.detectRect.getMeasuredHeight() - rectSpread;
        return rect;
    }

    public final void showRect(final boolean isNewModeState) {
        // A new mode state shrinks the rect from 1.5x to normal size and publishes the bounds in
        // the end action via DetectRectTask kind 1, once the final size is in place; otherwise the
        // bounds are published at once.
        if (isNewModeState) {
            binding.detectRect.setScaleX(1.5f);
            binding.detectRect.setScaleY(1.5f);
            binding.detectRect.setVisibility(VISIBLE);
            binding.detectRect.animate().scaleX(1.0f).scaleY(1.0f).setDuration(getResources().getInteger(R.integer.animation_duration_detect_guide_show)).setInterpolator(new ShortPresetPathInterpolator(1)).withEndAction(new DetectRectTask(this, 1)).withLayer();
        } else {
            binding.detectRect.setVisibility(VISIBLE);
            ((SuperSlowMotionPresenter) presenter).rectCoordinates = getRectCoordinates();
        }
    }

    /**
     * Static so DetectRectTask can reach the private getRectCoordinates through it.
     */
    public static void publishRectCoordinates(SuperSlowMotionView superSlowView) {
        ((SuperSlowMotionPresenter) superSlowView.presenter).rectCoordinates = superSlowView.getRectCoordinates();
    }

}
