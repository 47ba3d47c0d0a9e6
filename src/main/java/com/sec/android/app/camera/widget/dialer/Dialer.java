/*
 * A dialer whose views come from the widget_dialer data-binding layout inflated in initView; the
 * overridden getters return the binding's scroll view, center bar, level image, level text and
 * label. A value is committed either through setValue, which also refreshes the level text when
 * mDialerProperties is set, or through smoothSetValue, which drives the scroll view frame by frame
 * and commits with setValue at the end. Keyboard keys and scroll gestures move the scroll view one
 * tick. unionChildBounds measures the drawn content of the level layout's visible children in
 * another view's coordinates, backing getViewBounds.
 */
package com.sec.android.app.camera.widget.dialer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import app.camera.databinding.AbstractDialerBinding;
import app.feature.CameraFeatures;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.R;

import app.interpolator.PresetPathInterpolator;

import java.util.Objects;
import java.util.Optional;

public class Dialer extends AbstractDialer {
    public static final int defaultValue = 0;
    public AbstractDialerBinding binding;
    /**
     * Scratch objects for unionChildBounds, reused for every child and call; each child's result
     * is merged into outBounds before the next child overwrites them.
     */
    public final RectF childBounds;
    public final Matrix tempMatrix;
    public final Rect textBounds;
    /**
     * The running smoothSetValue animation, or null when none is in progress.
     */
    public ValueAnimator valueAnimator;

    public Dialer(Context context) {
        super(context, null);
        this.tempMatrix = new Matrix();
        this.textBounds = new Rect();
        this.childBounds = new RectF();
    }

    public Dialer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.tempMatrix = new Matrix();
        this.textBounds = new Rect();
        this.childBounds = new RectF();
    }

    /**
     * The style is not used: the dialer's look comes from its layout and DialerParams.
     */
    public Dialer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    @Override
    public void setValue(int newValue) {
        super.setValue(newValue);
        // Updates the level text only when properties are set.
        Optional.ofNullable(this.mDialerProperties).map(new TickLabelFunction(this, newValue)).ifPresent(new LevelTextConsumer(this, 0));
    }

    /**
     * Animates from the current value to newValue, the level text following each frame; the
     * magnetic snap is off until the animation ends on newValue.
     */
    public final void smoothSetValue(int newValue) {
        ValueAnimator valueAnimator = this.valueAnimator;
        // Cancelling an earlier animation runs its listener's cancel and then its end, which skips
        // that animation's commit, clears this field and turns the magnetic effect back on, all
        // before the new one is set up.
        if (valueAnimator != null && valueAnimator.isStarted()) {
            this.valueAnimator.cancel();
            this.valueAnimator = null;
        }
        // Returns only after any earlier animation is stopped, so a request for the current value
        // also halts a running move.
        if (newValue == getValue()) {
            return;
        }
        // Frames do not call setValue, so getValue keeps the old value until the animation ends
        // without being cancelled.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(getValue(), newValue);
        this.valueAnimator = ofFloat;
        ofFloat.setDuration(getResources().getInteger(R.integer.animation_duration_floating_slider_reset));
        this.valueAnimator.setInterpolator(new PresetPathInterpolator(4));
        this.valueAnimator.addUpdateListener(animation -> {
            float value = (Float) animation.getAnimatedValue();
            DialerScrollView scrollView = getDialerScrollView();
            // A pending snap is removed each frame so it does not pull against the animation. The
            // scroll target is the offset from the minimum, so with a minimum of -2 a frame value
            // of 0.5 posts 2.5.
            scrollView.handler.removeCallbacks(scrollView.snapRunnable);
            scrollView.handler.post(new ScrollToRatioRunnable(scrollView, value - this.mMinValue));
            Optional.ofNullable(this.mDialerProperties).map(new FloatTickLabelFunction(this, value)).ifPresent(new LevelTextConsumer(this, 1));
        });
        this.valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                getDialerScrollView().setMagneticEffectEnabled(false);
            }

            // Held per animation, so only the animation that was cancelled skips committing
            // newValue.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    setValue(newValue);
                }
                Dialer.this.valueAnimator = null;
                getDialerScrollView().setMagneticEffectEnabled(true);
            }
        });
        this.valueAnimator.start();
    }

    public void getViewBounds(View view, RectF outRect) {
        unionChildBounds(view, outRect, this.binding.dialerRoot);
    }

    @Override
    public final void initView(Context context) {
        // Attaches the inflated layout to this view as its child and keeps the binding, which
        // every view getter reads.
        this.binding = (AbstractDialerBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.widget_dialer, this, true);
    }

    @Override
    public boolean isNotifyScrollChangeEnabled() {
        return true;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        this.mOrientation = orientation;
        // Other devices only record the orientation.
        if (CameraFeatures.isSupported(CameraFeature.DEVICE_TABLET)) {
            updateTabletDialerLevelLayout();
        }
    }

    /**
     * Places the level layout for mOrientation on tablets; the tablet dialers override it.
     */
    public void updateTabletDialerLevelLayout() {
    }

    // Collects the drawn bounds of the visible children of container, mapped into parent's coordinates.
    public final void unionChildBounds(View parent, RectF outBounds, ViewGroup container) {
        Objects.requireNonNull(parent);
        Objects.requireNonNull(container);
        Objects.requireNonNull(outBounds);
        outBounds.setEmpty();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // Hidden children, children waiting for layout and zero-sized ones are skipped, as
            // their geometry is stale or empty.
            if (child.getVisibility() == View.VISIBLE && !child.isLayoutRequested() && child.getWidth() != 0 && child.getHeight() != 0) {
                RectF childRect = this.childBounds;
                childRect.setEmpty();
                if (child instanceof TextView) {
                    TextView textView = (TextView) child;
                    Layout layout = textView.getLayout();
                    // A text view with no laid-out lines adds nothing, because its rect stays
                    // empty.
                    if (layout == null || layout.getLineCount() == 0) {
                    } else {
                        CharSequence text = layout.getText();
                        String line = text.toString();
                        Paint textPaint = textView.getPaint();
                        int length = line.length();
                        Rect rect = this.textBounds;
                        // The glyph bounds of the whole text are measured relative to a baseline
                        // origin at 0,0, then moved below by the first line's left edge and the
                        // baseline.
                        textPaint.getTextBounds(line, 0, length, rect);
                        childRect.set(rect);
                        if (!childRect.isEmpty()) {
                            // A negative inset of half the stroke width grows each side, so a
                            // width of 4 widens the rect by 2 per side; this class returns 0,
                            // which leaves the rect unchanged.
                            float half = getSelectedLabelTextStrokeWidth() / -2.0f;
                            childRect.inset(half, half);
                        }
                        float left = textView.getCompoundPaddingLeft() + layout.getLineLeft(0);
                        childRect.offset(left - textView.getScrollX(), textView.getBaseline() - textView.getScrollY());
                    }
                } else if (child instanceof ImageView) {
                    ImageView imageView = (ImageView) child;
                    if (imageView.getDrawable() != null) {
                        Drawable drawable = imageView.getDrawable();
                        Rect bounds = drawable.getBounds();
                        childRect.set(bounds);
                        // Drawable bounds go through the image matrix, then the padding, to land
                        // in the ImageView's own coordinates.
                        imageView.getImageMatrix().mapRect(childRect);
                        childRect.offset(imageView.getPaddingLeft(), imageView.getPaddingTop());
                    }
                }
                if (!childRect.isEmpty()) {
                    Matrix matrix = this.tempMatrix;
                    matrix.reset();
                    // Maps child-local to window, then window to parent-local, so the rotation,
                    // scale and translation of every ancestor in between are included.
                    child.transformMatrixToGlobal(matrix);
                    parent.transformMatrixToLocal(matrix);
                    matrix.mapRect(childRect);
                    // Union with the cleared outBounds just copies the first non-empty rect.
                    outBounds.union(childRect);
                }
            }
        }
    }

    @Override
    public final void onScrollBackward() {
        // Scrolling backward and the left key step to the previous tick; scrolling forward and
        // the right key step to the next.
        getDialerScrollView().scrollToPreviousTick();
    }

    @Override
    @NonNull
    public ImageView getDialerCenterBar() {
        return this.binding.iconImage;
    }

    @Override
    public ConstraintLayout getDialerLevelLayout() {
        return this.binding.dialerRoot;
    }

    @Override
    @NonNull
    public DialerScrollView getDialerScrollView() {
        return this.binding.scrollView;
    }

    @Override
    @Nullable
    public ImageView getDisplayLevelImage() {
        return this.binding.levelImage;
    }

    @Override
    @Nullable
    public TextView getDisplayLevelText() {
        return this.binding.levelText;
    }

    @Override
    @Nullable
    public TextView getDisplayTitleText() {
        return this.binding.dialerLabel;
    }

    /**
     * Hook for dialers that outline the selected label; 0 means the text bounds are not grown.
     */
    public float getSelectedLabelTextStrokeWidth() {
        return 0.0f;
    }

    public String getTitleText() {
        TextView textView = this.binding.dialerLabel;
        CharSequence text = textView.getText();
        return text.toString();
    }

    @Override
    public final void onScrollForward() {
        getDialerScrollView().scrollToNextTick();
    }

    @Override
    public final void onKeyboardRightKey() {
        getDialerScrollView().scrollToNextTick();
    }

    public void setContentDescriptionForTts(String str) {
        getDialerScrollView().setContentDescription(str);
    }

    public void setSelectedLabelGroupVisible(boolean visible) {
        // INVISIBLE keeps the group's layout space while hidden.
        this.binding.dialerRoot.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void onKeyboardLeftKey() {
        getDialerScrollView().scrollToPreviousTick();
    }
}
