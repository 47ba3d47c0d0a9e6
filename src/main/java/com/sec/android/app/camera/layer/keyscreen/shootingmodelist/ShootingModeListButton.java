/*
 * A stroked text button showing one shooting mode name. It can measure its own text width and
 * paint its text with a four-color gradient blended in by a progress value. progress is set
 * directly or animated by animateProgress, and the flowing mode runs an endless animator while
 * updateGradient rebuilds the fill shader. Detaching cancels both animators.
 */
package com.sec.android.app.camera.layer.keyscreen.shootingmodelist;

import app.popup.ComposeMath;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import app.camera.dispatch.ButtonAnimatorUpdateListener;
import com.sec.android.app.camera.interfaces.CommandId;
import app.camera2.TypefaceUtil;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.StrokedTextButton;

import java.util.Locale;

public class ShootingModeListButton extends StrokedTextButton {
    /**
     * Stop positions for the four gradientColors, from left edge to right edge.
     */
    public static final float[] GRADIENT_POSITIONS = new float[]{0f, 0.4f, 0.8f, 1f};

    public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Filled once in the constructor; index order matches GRADIENT_POSITIONS.
     */
    public final int[] gradientColors = new int[4];
    /**
     * Reused on each updateGradient call to shift the flowing gradient.
     */
    public final Matrix gradientMatrix = new Matrix();

    public ValueAnimator progressAnimator;
    public ValueAnimator flowAnimator;
    public CommandId commandId;
    /**
     * Blend factor from the current text color toward the gradient colors; 0 or less removes the
     * shader.
     */
    public float progress;
    /**
     * Last requested value; animateProgress ignores a request equal to it.
     */
    public float targetProgress;
    /**
     * Horizontal gradient shift as a fraction of the width; reset to 0 by stopGradientAnimation.
     */
    public float flowOffset;
    public boolean textFlowing;

    public ShootingModeListButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        semSetButtonShapeEnabled(true);

        gradientColors[0] = getResources().getColor(R.color.vision_ai_mode_text_gradient_start, null);
        gradientColors[1] = getResources().getColor(R.color.vision_ai_mode_text_gradient_mid1, null);
        gradientColors[2] = getResources().getColor(R.color.vision_ai_mode_text_gradient_mid2, null);
        gradientColors[3] = getResources().getColor(R.color.vision_ai_mode_text_gradient_end, null);
    }

    public final void animateProgress(float targetProgress, long ms) {
        if (Float.compare(this.targetProgress, targetProgress) == 0) {
            return;
        }
        this.targetProgress = targetProgress;

        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        // Starts from the current progress, so retargeting mid-animation continues without a jump.
        ComposeMath.setLinearInterpolator(progressAnimator = ValueAnimator.ofFloat(progress, targetProgress));

        progressAnimator.setDuration(ms);
        progressAnimator.addUpdateListener(new ButtonAnimatorUpdateListener(this, 1));
        progressAnimator.start();
    }

    public final int measureTextWidth(CharSequence text) {
        // Measures a throwaway TextView styled like the item: px font size, all caps, bold. Zero
        // specs mean unspecified, so the natural width plus shooting_mode_shortcut_item_delta is
        // returned, truncated to int.
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.shooting_mode_shortcut_item_font_size));
        view.setAllCaps(true);
        view.setText(text);
        view.setTypeface(TypefaceUtil.getBoldTypeface());
        view.measure(0, 0);

        float itemWidth = view.getMeasuredWidth()
                + getResources().getDimension(R.dimen.shooting_mode_shortcut_item_delta);

        return (int) itemWidth;
    }

    public final void stopGradientAnimation() {
        if (flowAnimator != null) {
            flowAnimator.cancel();
            flowAnimator = null;
        }
        // Redraws only if an offset had been applied.
        if (flowOffset != 0) {
            flowOffset = 0f;
            updateGradient();
        }
    }

    public final void updateGradient() {
        // The gradient spans getWidth(), so nothing is built before the view has a width.
        if (progress <= 0f || getWidth() == 0) {
            setFillShader(null);
            return;
        }
        int currentTextColor = getCurrentTextColor();
        // blend the text color towards the gradient colors by the current progress
        int[] colors = new int[gradientColors.length];
        for (int i = 0; i < colors.length; i++) {
            // E.g. progress 0.5 gives each stop the color halfway between the text color and that
            // gradient color.
            colors[i] = (int) argbEvaluator.evaluate(progress, currentTextColor, gradientColors[i]);
        }
        // A static gradient clamps at the edges. While flowing, MIRROR tiling repeats it reversed
        // past the width; e.g. flowOffset 0.5 on a 200px view shifts it 100px right.
        if (flowAnimator == null) {
            setFillShader(new LinearGradient(0, 0, getWidth(), 0, colors, GRADIENT_POSITIONS, Shader.TileMode.CLAMP));
        } else {
            float totalWidth = getWidth();
            Shader shader = new LinearGradient(0, 0, totalWidth, 0, colors, GRADIENT_POSITIONS, Shader.TileMode.MIRROR);
            gradientMatrix.setTranslate(flowOffset * totalWidth, 0);
            shader.setLocalMatrix(gradientMatrix);
            setFillShader(shader);
        }
    }

    /**
     * Measured text width, not the laid-out width; CarouselLayoutManager compares these to center
     * a pending position.
     */
    public int getButtonSize() {
        return measureTextWidth(getText());
    }

    public CommandId getCommandId() {
        return commandId;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Stops any running update listener once the view is detached.
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        stopGradientAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The gradient spans the width, so it is rebuilt whenever the width changes.
        if (width != oldWidth) {
            updateGradient();
        }
    }

    public final boolean semRequestAccessibilityFocus() {
        return false;
    }

    /**
     * The mode name's size in pixels.
     */
    public void setModeTextSize(float size) {
        setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setCommandId(CommandId commandId) {
        this.commandId = commandId;
    }

    public void setGradientTextFlowing(boolean flowing) {
        textFlowing = flowing;
        // An existing flow animator keeps running, and a new one loops 0 to 2 over 2000 ms without
        // end. Turning flowing off stops it only when progress is 0 or less. Otherwise it keeps
        // running until progress drops to 0 or less or the view detaches.
        if (flowing) {
            if (flowAnimator == null) {
                ComposeMath.setLinearInterpolator(flowAnimator = ValueAnimator.ofFloat(0f, 2f));
                flowAnimator.setDuration(2000);
                flowAnimator.setRepeatCount(ValueAnimator.INFINITE);
                flowAnimator.addUpdateListener(new ButtonAnimatorUpdateListener(this, 0));
                flowAnimator.start();
            }
        } else if (progress <= 0f) {
            stopGradientAnimation();
        }
    }

    public void setGradientTextProgress(float progress) {
        // Cancelled so a running progress animation cannot overwrite the value set here.
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        targetProgress = progress;
        this.progress = progress;

        if (!textFlowing && progress <= 0f) {
            stopGradientAnimation();
        }

        updateGradient();
    }

    public void setTextId(int resId) {
        setText(resId);

        ViewGroup.LayoutParams params = getLayoutParams();
        // Measured from the string upper-cased in the default locale, to match the all-caps
        // measuring view. getLayoutParams must not be null, and the width is changed on the
        // existing params object in place.
        params.width = measureTextWidth(getContext().getResources().getString(resId).toUpperCase(Locale.getDefault()));
    }
}
