/*
 * Shows a focus and exposure indicator with a circle, a lock button and text, but no EV slider.
 * setCirclePosition moves the whole view so the circle centres on a touch point, then calls the
 * inherited updateLayout. startRotationAnimation replaces any earlier animator set with one that
 * turns every part at once for the current orientation. Showing or hiding the view also sets
 * whether it is enabled.
 */
package com.sec.android.app.camera.layer.previewoverlay.aeaf;

import ad.TimeIndicatorCallback;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

import d7.ListOverlayConfig;

import java.util.Optional;

import com.sec.android.app.camera.layer.keyscreen.zoom.widget.IndexedPredicate;

import n8.DivideAeAfLayoutBinding;

import od.IndexedFunction;

import oi.AnimatorUtils;

import rd.IndexedConsumer;

public class DivideAeAfGroup extends IndexedFunction {
    public final DivideAeAfLayoutBinding binding;

    public DivideAeAfGroup(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater from = LayoutInflater.from(getContext());
        int layoutId = DivideAeAfLayoutBinding.LAYOUT_ID;
        this.binding = (DivideAeAfLayoutBinding) DataBindingUtil.inflate(from, R.layout.divide_ae_af, this, true, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public View getAeAfCircle() {
        return this.binding.aeAfCircle;
    }

    public View getAeAfCircleGroup() {
        return this.binding.aeAfCircleGroup;
    }

    @Override
    public View getAeAfLockButton() {
        return this.binding.aeAfLockButton;
    }

    public View getAeAfSubViewGroup() {
        return this.binding.aeAfSubViewGroup;
    }

    @Override
    public TextView getAeAfText() {
        return this.binding.aeAfText;
    }

    @Override
    public SeekBar getEvSlider() {
        // This layout has no slider, so this always returns null and callers must allow for that.
        return null;
    }

    @Override
    public final void setCirclePosition(Rect rect, int x, int y) {
        super.setCirclePosition(rect, x, y);
        float dimension = getResources().getDimension(R.dimen.ae_af_top_margin);
        // Uses the same centring as AeAfGroup, x minus half the circle size minus the top margin.
        // There is no 6 px threshold here, so every call moves the view and calls updateLayout.
        float dimension2 = (x - (getResources().getDimension(R.dimen.ae_af_circle_size) / 2.0f)) - dimension;
        float dimension3 = (y - (getResources().getDimension(R.dimen.ae_af_circle_size) / 2.0f)) - dimension;
        setTranslationX(dimension2);
        setTranslationY(dimension3);
        updateLayout();
    }

    public final void startRotationAnimation() {
        // Any previous set that is non-null and passes the predicate goes to the consumer before
        // it is replaced.
        Optional.ofNullable(this.animatorSet).filter(new IndexedPredicate(26)).ifPresent(new IndexedConsumer(15));
        int targetRotation = getTargetRotation(this.orientation);
        int integer = getResources().getInteger(R.integer.animation_duration_ae_af_rotate);
        AnimatorSet animatorSet = this.animatorSet = new AnimatorSet();
        float rotation = targetRotation;
        // The sub view and circle groups turn to the target rotation while the text and lock
        // button turn to its negation. All four use the same duration and interpolator and start
        // together.
        AnimatorSet.Builder builder = animatorSet.play(AnimatorUtils.createRotateAnimator(getAeAfSubViewGroup(), getAeAfSubViewGroup().getRotation(), rotation, integer, new ListOverlayConfig(5)));
        float reverseRotation = -targetRotation;
        builder.with(AnimatorUtils.createRotateAnimator(getAeAfText(), getAeAfText().getRotation(), reverseRotation, integer, new ListOverlayConfig(5)))
                .with(AnimatorUtils.createRotateAnimator(getAeAfCircleGroup(), getAeAfCircleGroup().getRotation(), rotation, integer, new ListOverlayConfig(5)))
                .with(AnimatorUtils.createRotateAnimator(getAeAfLockButton(), getAeAfLockButton().getRotation(), reverseRotation, integer, new ListOverlayConfig(5)));
        this.animatorSet.addListener(new TimeIndicatorCallback(this, 16));
        this.animatorSet.start();
    }

    @Override // android.view.View
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.binding.aeAfLockButton.setOnClickListener(onClickListener);
    }

    @Override // android.view.View
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // 0 is View.VISIBLE, so INVISIBLE or GONE disables the view.
        setEnabled(visibility == 0);
    }
}
