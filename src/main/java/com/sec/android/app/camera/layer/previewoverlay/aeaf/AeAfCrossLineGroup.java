/*
 * Draws two crossing lines at a touch point on the camera preview and runs an exposure slider that
 * is only inflated the first time it is needed. handleTouch turns vertical drags into slider
 * steps, and setSeekBarProgress multiplies each step by sliderSmoothness to get the SeekBar
 * progress. The slider's horizontal shift comes from the orientation and from the largest offset
 * registered through updateAeAfState. The lines show only when touch is enabled, this view is
 * visible and supportUi contains CIRCLE. Listeners set before the slider exists are stored and
 * attached when getEvSlider inflates it.
 */
package com.sec.android.app.camera.layer.previewoverlay.aeaf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.databinding.EvLayoutBinding;

import app.camera.settings.ScreenElement;
import com.sec.android.app.camera.interfaces.PreviewOverlayLayerManager.AeAfSupportUi;

import com.sec.android.app.camera.R;

import aeaf2.AeAfSliderBase;

import java.util.EnumMap;
import java.util.EnumSet;

import feature.FeatureChecker;
import app.feature2.CameraLayoutParam;

import app.popup.ComposeMath;

public class AeAfCrossLineGroup extends AeAfSliderBase {
    public final EvLayoutBinding binding;
    /**
     * Holds one offset for each screen element reported as visible. setSliderTranslation uses the
     * largest of them, or 0 when the map is empty.
     */
    public final EnumMap<ScreenElement, Integer> offsetsByType = new EnumMap(ScreenElement.class);
    public SeekBar.OnSeekBarChangeListener seekBarListener;
    public OnTouchListener seekBarTouchListener;
    public EnumSet<AeAfSupportUi> supportUi = EnumSet.noneOf(AeAfSupportUi.class);
    public float circleX;
    public float circleY;

    // 이벤트 탐지 및 드래그 상태를 관리하는 변수
    public final int touchMoveThreshold = (int) getResources().getDimension(R.dimen.touch_ev_move_threshold);
    /**
     * Turns one step into SeekBar units. With a factor of 10, step 3 becomes progress 30.
     */
    public final int sliderSmoothness = getResources().getInteger(R.integer.slider_default_smoothness_factor);
    public boolean dragging = false;
    /**
     * Set once per drag to the start Y moved by touchMoveThreshold toward the finger, so the dead
     * zone is not counted as steps.
     */
    public int dragAnchorY; // 기준 좌표
    public int touchStartY;
    public boolean sliderMoved;

    // 시작 위치에서의 초기 progress 값
    public int baseStep;

    // 터치 스텝 사이즈 계산
    public final int stepSizePx;

    public AeAfCrossLineGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.ae_af_cross_line_group, this, true);

        int screenSize;
        // Uses the display width in portrait and the display height otherwise as the base for the
        // slider length.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenSize = getResources().getDisplayMetrics().widthPixels;
        } else {
            screenSize = getResources().getDisplayMetrics().heightPixels;
        }
        float minSize = getResources().getDimension(R.dimen.touch_ev_slider_width);
        int sliderSize = (int) ComposeMath.scaleFloat(screenSize, minSize, 0.8f, minSize);
        int maxStep = getResources().getInteger(R.integer.touch_ev_max_step);
        int totalStepSize = maxStep * 2;

        // Integer division splits the slider length across the range from -maxStep to +maxStep.
        // For example, a slider of 800 px with maxStep 20 gives 40 steps of 20 px each.
        stepSizePx = sliderSize / totalStepSize;
    }

    private void setSeekBarProgress(int step) {
        // SeekBar clamps progress to its min and max, so steps past the range stop at the ends.
        getEvSlider().setProgress(step * sliderSmoothness);
    }

    private void setSliderTranslation(int orientation) {
        int shift = 0;
        for (Integer offset : offsetsByType.values()) {
            shift = Math.max(shift, offset);
        }

        // At -90 the shift is measured from the opposite edge. For example, width 1000, side
        // margin 20, icon 60 and offset 100 give 1000 - 40 - 60 - 100 = 800.
        if (orientation == -90) {
            shift = getWidth()
                    - getResources().getDimensionPixelSize(R.dimen.ev_slider_side_margin) * 2
                    - getResources().getDimensionPixelSize(R.dimen.touch_ev_control_icon_size)
                    - shift;
        }
        // At 0 and 180 the slider is not shifted. At 90 the raw largest offset is used.
        getEvSlider().setTranslationX(orientation % 180 == 0 ? 0 : shift);
    }

    @Override
    public final void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
        updateLineVisibility();
    }

    @Override
    public final void hideAeAfCircle() {
        // The lines are hidden only while touch is enabled. Otherwise they keep whatever state
        // updateLineVisibility last gave them.
        if (touchEnabled) {
            binding.secondaryView.setVisibility(INVISIBLE);
            binding.primaryView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public final void showAeAfCircle() {
    }

    @Override
    public final boolean isPriveZaEnabled() {
        return false;
    }

    public View getAeAfSubViewGroup() {
        return null;
    }

    @NonNull
    public View getAeAfCircle() {
        return binding.space;
    }

    @Override
    public View getAeAfCircleGroup() {
        return binding.frameLayout;
    }

    public View getAeAfLockButton() {
        return null;
    }

    // 슬라이더는 처음 접근할 때 인플레이트된다
    @Override
    public SeekBar getEvSlider() {
        // The first call updates the top margin, inflates the stub, sets min and max in SeekBar
        // units and attaches the stored listeners. Later calls return the same view through the
        // stub root.
        if (!binding.evSliderStub.isInflated()) {
            updateTopMargin();
            SeekBar slider = (SeekBar) binding.evSliderStub.getViewStub().inflate();
            slider.setMin(getResources().getInteger(R.integer.touch_ev_min_step) * sliderSmoothness);
            slider.setMax(getResources().getInteger(R.integer.touch_ev_max_step) * sliderSmoothness);
            slider.setOnSeekBarChangeListener(seekBarListener);
            slider.setOnTouchListener(seekBarTouchListener);
        }
        return (SeekBar) binding.evSliderStub.getRoot();
    }

    @Override
    public final void setAeAfMode(int orientation) {
        this.orientation = orientation;
        setSliderTranslation(orientation);
    }

    @Override
    public final boolean handleTouch(MotionEvent event) {

        // When EV_SLIDER is not supported, events are not consumed, so other handlers still
        // receive them.
        if (!supportUi.contains(AeAfSupportUi.EV_SLIDER)) {
            return false;
        }

        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                sliderMoved = false;
                touchStartY = y;
                // Turns the current progress back into a step and rounds it. For example, progress
                // 27 with a factor of 10 gives step 3.
                baseStep = Math.round((float) getEvSlider().getProgress() / smoothnessFactor);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    int deltaY = Math.abs(touchStartY - y);
                    // Moves inside the threshold are not consumed, and no drag starts.
                    if (deltaY < touchMoveThreshold) {
                        return false;
                    }

                    setAlpha(1f);

                    // Example: a start of 500 with a threshold of 30 and the finger moving down
                    // gives an anchor of 530.
                    if (touchStartY < y) {
                        dragAnchorY = touchStartY + touchMoveThreshold;
                    } else {
                        dragAnchorY = touchStartY - touchMoveThreshold;
                    }

                    dragging = true;
                }

                // Moving up, toward a smaller y, raises the step, and integer division rounds
                // toward zero. Example: anchor 530, y 490 and step size 20 give a delta of 2, so
                // baseStep 3 becomes step 5.
                int stepDelta = (dragAnchorY - y) / stepSizePx;
                int currentStep = baseStep + stepDelta;
                setSeekBarProgress(currentStep);
                sliderMoved = true;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Reports the gesture as consumed only if a move changed the slider, so a plain
                // tap returns false.
                return sliderMoved;
            default:
                return false;
        }
    }

    @Override
    public final void updateAeAfState(ScreenElement request, boolean visible, int offset) {
        // A visible element adds or replaces its offset and a hidden one removes it. The
        // translation is then computed again from what remains.
        if (visible) {
            offsetsByType.put(request, offset);
        } else {
            offsetsByType.remove(request);
        }
        setSliderTranslation(orientation);
    }

    @Override
    public final void clearAeAfState() {
    }

    @Override
    public final void resetAeAf() {
        setAlpha(1f);
        // updateLineVisibility checks this view's own visibility, so it runs again after the group
        // is made visible.
        updateVisibility();
        setVisibility(View.VISIBLE);
        updateLineVisibility();
    }

    @Override
    public final void showEvSlider() {
        resetAeAf();
    }

    @Override
    public final void hideEvSlider() {
        if (!supportUi.contains(AeAfSupportUi.EV_SLIDER)) {
            return;
        }

        // Hides only the slider. The group stays visible and the line state is refreshed.
        getEvSlider().setVisibility(View.INVISIBLE);
        setVisibility(View.VISIBLE);
        updateLineVisibility();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The top margin depends on the measured height, so it is recalculated on resize, but only
        // once the slider exists.
        if (binding.evSliderStub.isInflated()) {
            updateTopMargin();
            setSliderTranslation(orientation);
        }
    }

    @Override
    public final void computeEdgeFlags(Rect previewRoi, int x, int y) {
        super.computeEdgeFlags(previewRoi, x, y);

        float marginTop = getResources().getDimension(R.dimen.ae_af_top_margin);
        // Places the circle group so the touch point sits at its center, also moving it back by
        // the top margin on both axes.
        float newCircleX = x - (getResources().getDimension(R.dimen.ae_af_circle_size) / 2f) - marginTop;
        float newCircleY = y - (getResources().getDimension(R.dimen.ae_af_circle_size) / 2f) - marginTop;
        final float UPDATE_THRESHOLD = 6f;

        // Views are moved only when the point shifts by more than 6 px on either axis, which
        // avoids repeated work on small jitter.
        if (Math.abs(circleX - newCircleX) > UPDATE_THRESHOLD || Math.abs(circleY - newCircleY) > UPDATE_THRESHOLD) {
            circleX = newCircleX;
            circleY = newCircleY;

            binding.frameLayout.setTranslationX(newCircleX);
            binding.frameLayout.setTranslationY(newCircleY);
            // The primary line follows x and the secondary line follows y, which forms the cross
            // at the touch point.
            binding.primaryView.setTranslationX(x);
            binding.secondaryView.setTranslationY(y);
        }
    }

    @Override
    public final void showPriveZa() {
    }

    @Override
    public final void hidePriveZa() {
    }

    @Override
    public final void updateSliderForOrientation() {
        setSliderTranslation(orientation);
    }

    @Override
    public void setEvSliderStep(int step) {
        if (!supportUi.contains(AeAfSupportUi.EV_SLIDER)) {
            return;
        }

        setSeekBarProgress(step);
    }

    @Override
    public void setLineColor(int color) {
        // The argument is a color resource id and is resolved to a color value here.
        color = getResources().getColor(color, null);
        binding.secondaryView.setBackgroundColor(color);
        binding.primaryView.setBackgroundColor(color);
    }

    public void setLockButtonPosition(boolean isLockButtonUsed) {
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
    }

    public final void updateTopMargin() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.frameLayout2.getLayoutParams();
        // Example: a guide line fraction of 0.1 on a measured height of 2000 gives a margin of
        // 200. Layout params are reapplied only when this value changes.
        int topMargin = Math.round(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE) * getMeasuredHeight());
        if (params.topMargin != topMargin) {
            params.topMargin = topMargin;
            binding.frameLayout2.setLayoutParams(params);
        }
    }

    @Override
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBarListener = listener;
        // The listener is stored for later inflation and applied right away only if the slider
        // already exists, so setting it never inflates the slider.
        if (binding.evSliderStub.isInflated()) {
            getEvSlider().setOnSeekBarChangeListener(listener);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void setOnSeekBarTouchListener(OnTouchListener listener) {
        seekBarTouchListener = listener;
        if (binding.evSliderStub.isInflated()) {
            getEvSlider().setOnTouchListener(seekBarTouchListener);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Both lines switch to the lock color while selected.
        binding.secondaryView.setBackgroundColor(
                ContextCompat.getColor(getContext(), selected ? R.color.aeaf_line_color_lock : R.color.aeaf_line_color));
        binding.primaryView.setBackgroundColor(
                ContextCompat.getColor(getContext(), selected ? R.color.aeaf_line_color_lock : R.color.aeaf_line_color));
        // Calling getEvSlider here inflates the slider if it was not inflated yet.
        getEvSlider().setSelected(selected);
        super.setSelected(selected);
    }

    @Override
    public void setSupportUi(EnumSet supportUi) {
        this.supportUi = supportUi;
        // A hidden group is not updated here; resetAeAf later applies the new set.
        if (getVisibility() == View.VISIBLE) {
            updateVisibility();
        }
    }

    @Override
    public void setText(String text) {
    }

    public void setTextPosition(boolean isCircleTextUsed) {
    }

    public final void updateVisibility() {
        // When the set contains NONE, the slider's visibility is left as it is, but the lines are
        // still refreshed.
        if (!supportUi.contains(AeAfSupportUi.NONE)) {
            getEvSlider().setVisibility(supportUi.contains(AeAfSupportUi.EV_SLIDER) ? VISIBLE : INVISIBLE);
        }

        updateLineVisibility();
    }

    public final void updateLineVisibility() {
        final int visibility = touchEnabled
                && getVisibility() == View.VISIBLE
                && supportUi.contains(AeAfSupportUi.CIRCLE) ? View.VISIBLE : View.INVISIBLE;
        binding.secondaryView.setVisibility(visibility);
        binding.primaryView.setVisibility(visibility);
    }
}
