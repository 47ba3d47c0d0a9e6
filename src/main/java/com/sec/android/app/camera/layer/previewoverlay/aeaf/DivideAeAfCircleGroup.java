/*
 * A divide AE/AF lock drawn as a circle with a title label and a lock button, built on
 * EmptyAeAfSlider. computeEdgeFlags moves the whole group so that the circle is centred on the
 * point; showPriveZa then uses the edge flags and the stored orientation to decide whether
 * setTextPosition shifts the label and the lock button past the circle. setAeAfMode stores the
 * orientation and rotates the group. Visibility also sets enabled, and clicks go only to the lock
 * button.
 */
package com.sec.android.app.camera.layer.previewoverlay.aeaf;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.databinding.FocusBinding;

import com.sec.android.app.camera.R;

import aeaf2.EmptyAeAfSlider;

import com.sec.android.app.camera.util.AnimationUtil;

import app.interpolator.PresetPathInterpolator;

public class DivideAeAfCircleGroup extends EmptyAeAfSlider {
    public final FocusBinding binding;

    public DivideAeAfCircleGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        binding = DataBindingUtil.inflate(inflater,
                R.layout.divide_ae_af_circle_group, this, true);
    }

    @NonNull
    public View getAeAfCircle() {
        return binding.badgeIcon;
    }

    @Override
    public View getAeAfCircleGroup() {
        // AeAfView attaches its divide touch listener to this frame, which getAeAfSubViewGroup
        // also returns.
        return binding.topFrame;
    }

    public View getAeAfLockButton() {
        return binding.previewIcon;
    }

    public View getAeAfSubViewGroup() {
        return binding.topFrame;
    }

    /**
     * Stores the angle that showPriveZa switches on, then animates from the current rotation to
     * it.
     */
    @Override
    public final void setAeAfMode(int aeAfMode) {
        this.orientation = aeAfMode;
        AnimationUtil.getRotationAnimator(this, getRotation(), aeAfMode,
                getResources().getInteger(R.integer.animation_duration_ae_af_rotate),
                new PresetPathInterpolator(4)).start();
    }

    /**
     * super must run first: showPriveZa reads the edge flags it computes. With circle size 100,
     * margin 10 and x=500, translationX is 500-50-10=440.
     */
    @Override
    public final void computeEdgeFlags(Rect rect, int x, int y) {
        super.computeEdgeFlags(rect, x, y);
        float margin = getResources().getDimension(R.dimen.ae_af_top_margin);
        float xx = x - (getResources().getDimension(R.dimen.ae_af_circle_size) / 2) - margin;
        float yy = y - (getResources().getDimension(R.dimen.ae_af_circle_size) / 2) - margin;
        this.setTranslationX(xx);
        this.setTranslationY(yy);
        this.showPriveZa();
    }

    @Override
    public final void showPriveZa() {
        // At 90 degrees flag 5 wins over flags 2 and 4; at -90 flag 6 wins over flags 1 and 4; at
        // any other angle only flag 4 causes the shift.
        switch (orientation) {
            case 90:
                if (hasEdgeFlag(5)) {
                    setTextPosition(false);
                } else if (hasEdgeFlag(2) || hasEdgeFlag(4)) {
                    setTextPosition(true);
                } else {
                    setTextPosition(false);
                }
                break;
            case -90:
                if (hasEdgeFlag(6)) {
                    setTextPosition(false);
                } else if (hasEdgeFlag(1) || hasEdgeFlag(4)) {
                    setTextPosition(true);
                } else {
                    setTextPosition(false);
                }
                break;
            default:
                setTextPosition(hasEdgeFlag(4));
                break;
        }
    }

    @Override
    public final void hidePriveZa() {
    }

    /**
     * The color is ignored in this style.
     */
    @Override
    public void setLineColor(int color) {
    }

    public void setLockButtonPosition(boolean topPosition) {
        // True flips the circle icon by 180 degrees and moves the lock button down by the circle
        // size minus the button size; with 100 and 40 that is 60.
        float rotation = topPosition ? 180 : 0;
        this.getAeAfCircle().setRotation(rotation);
        float y = topPosition ? (getResources().getDimension(R.dimen.ae_af_circle_size) - getResources().getDimension(R.dimen.ae_af_lock_btn_size)) : 0;
        this.getAeAfLockButton().setTranslationY(y);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        binding.previewIcon.setOnClickListener(l);
    }

    @Override
    public void setText(String text) {
        binding.titleText.setText(text);
    }

    public void setTextPosition(boolean topPosition) {
        // True moves the label down by the text height plus the circle size, for example 20 + 100
        // = 120, then places the lock button to match.
        float y = topPosition ? (getResources().getDimension(R.dimen.ae_af_circle_lock_text_height) + getResources().getDimension(R.dimen.ae_af_circle_size)) : 0;
        binding.titleText.setTranslationY(y);
        this.setLockButtonPosition(topPosition);
    }

    @Override
    public void setVisibility(int visibility) {
        // A hidden group is also disabled.
        super.setVisibility(visibility);
        this.setEnabled(visibility == VISIBLE);
    }
}
