/*
 * A two-option toggle between a scan text view and an extract text view, with a highlighted
 * background that slides and resizes under whichever one is selected. initialize must run first:
 * it applies the background drawables, marks one view selected, and sizes the highlight and
 * container from the views' measured text widths. After that, a tap goes through
 * updateTextCropMode, which flips both views' selected flags and then starts translateButton. The
 * listener is told of the new choice only when that slide animation ends. Layout, colour, typeface
 * and animation code all read the views' isSelected flags rather than keeping a separate mode
 * field.
 */
package com.sec.android.app.camera.cropper.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.cropper.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.cropper.util.TextUtil;

import java.util.Optional;

public class ScanModeIndicator extends FrameLayout {
    private static final String TAG = "ScanModeIndicator";

    /**
     * Set only by initialize, which always passes true; it picks the dark or light drawables in
     * setBackgroundResource.
     */
    private boolean mDarkMode;
    private ConstraintLayout mSelectIndicatorLayout;
    private ImageView mSelectBg;
    /**
     * Inset in pixels kept on each side of the highlight: it is subtracted twice from the
     * highlight width and added once to its x position.
     */
    private int mSelectBgMargin;
    private TextView mScanTextView;
    private TextView mExtractTextView;
    /**
     * Stays null until the first slide; each slide replaces it with a new set, and while it is
     * running updateTextCropMode ignores further taps.
     */
    private AnimatorSet mTranslateButtonAnimatorSet = null;

    private SelectButtonEventListener mSelectButtonEventListener;

    /**
     * Called once per completed slide, with true when the scan view ended up selected.
     */
    public interface SelectButtonEventListener {
        void onTextViewClicked(boolean isScanTextView);
    }

    public ScanModeIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Cancelling the set fires onAnimationCancel, which snaps both text colours to their final
     * values; Animator.cancel then also fires onAnimationEnd, which places the highlight and
     * notifies the listener.
     */
    private void cancelAnimation() {
        Optional.ofNullable(mTranslateButtonAnimatorSet).ifPresent(AnimatorSet::cancel);
    }

    private void initView(Context context) {
        // Inflating with attachToRoot true returns this view, so the lookups below search the
        // inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.scan_mode_indicator, this, true);
        mSelectIndicatorLayout = view.findViewById(R.id.select_indicator_layout);
        mSelectBg = view.findViewById(R.id.select_bg);
        mScanTextView = view.findViewById(R.id.scan_text_view);
        mExtractTextView = view.findViewById(R.id.extract_text_view);
        mSelectBgMargin = getResources().getDimensionPixelSize(R.dimen.scan_mode_indicator_select_background_margin);

        // Set content description
        mScanTextView.setContentDescription(mScanTextView.getText() + ", " + getResources().getString(R.string.button));
        // Appending the button string lets a screen reader announce each option as a button.
        mExtractTextView.setContentDescription(mExtractTextView.getText() + ", " + getResources().getString(R.string.button));

        // Taps do nothing unless the container and both options are visible, so a scan-only
        // indicator, with extract GONE, cannot be switched.
        mScanTextView.setOnClickListener(view2 -> {
            if (!isTextViewClickAvailable()) {
                return;
            }
            SamsungAnalyticsLogUtil.sendSALog("7050", "0");
            updateTextCropMode(true);
        });
        mExtractTextView.setOnClickListener(view2 -> {
            if (!isTextViewClickAvailable()) {
                return;
            }
            SamsungAnalyticsLogUtil.sendSALog("7050", "1");
            updateTextCropMode(false);
        });
        // The touch handler always returns false, so the view's own click handling still runs
        // after the press-scale effect.
        mScanTextView.setOnTouchListener((view2, motionEvent) -> onTouchScaleAnimation(view2, motionEvent));
        mExtractTextView.setOnTouchListener((view2, motionEvent) -> onTouchScaleAnimation(view2, motionEvent));
    }

    private boolean isDarkMode() {
        return this.mDarkMode;
    }

    private boolean isTextViewClickAvailable() {
        return mSelectIndicatorLayout.getVisibility() == View.VISIBLE
                && mScanTextView.getVisibility() == View.VISIBLE && mExtractTextView.getVisibility() == View.VISIBLE;
    }

    /**
     * On down, the whole container shrinks to 90% over 200 ms; on up or cancel, it returns to 100%
     * over 300 ms. Both use the same ease-out curve.
     */
    private boolean onTouchScaleAnimation(View view, MotionEvent event) {
        if (!isTextViewClickAvailable()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mSelectIndicatorLayout.animate().scaleX(0.9f).scaleY(0.9f)
                    .setInterpolator(new PathInterpolator(0.0f, 0.0f, 0.58f, 1.0f))
                    .setDuration(200).start();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            mSelectIndicatorLayout.animate().scaleX(1.0f).scaleY(1.0f)
                    .setInterpolator(new PathInterpolator(0.0f, 0.0f, 0.58f, 1.0f))
                    .setDuration(300).start();
        }
        return false;
    }

    /**
     * The container and the highlight always get the same drawable, dark or light.
     */
    private void setBackgroundResource() {
        if (isDarkMode()) {
            mSelectIndicatorLayout.setBackground(getResources().getDrawable(R.drawable.scan_mode_indicator_dark_background, null));
            mSelectBg.setBackground(getResources().getDrawable(R.drawable.scan_mode_indicator_dark_background, null));
        } else {
            mSelectIndicatorLayout.setBackground(getResources().getDrawable(R.drawable.scan_mode_indicator_light_background, null));
            mSelectBg.setBackground(getResources().getDrawable(R.drawable.scan_mode_indicator_light_background, null));
        }
    }

    private void setDarkMode(boolean darkMode) {
        this.mDarkMode = darkMode;
    }

    /**
     * The highlight is narrower than the text view it sits under; for example, a 200 px view with
     * an 8 px margin gives a 184 px highlight.
     */
    private void setSelectBgWidth(int width) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mSelectBg.getLayoutParams();
        lp.width = width - (mSelectBgMargin * 2);
        mSelectBg.setLayoutParams(lp);

        mSelectBg.requestLayout();
    }

    /**
     * The resting bias and x of the selection background, shared by showSelectButton and the end of
     * the slide animation.
     */
    private void placeSelectBgUnderSelectedView() {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mSelectBg.getLayoutParams();
        // A bias of 0 pins the highlight to the start and 1 to the end. setX then fixes the exact
        // spot: the margin alone under scan, or extract's x plus the margin, so an extract x of
        // 200 with an 8 px margin gives 208.
        lp.horizontalBias = mScanTextView.isSelected() ? 0.0f : 1.0f;
        mSelectBg.setLayoutParams(lp);
        mSelectBg.setX((mScanTextView.isSelected() ? 0 : mExtractTextView.getX()) + mSelectBgMargin);
    }

    private void setSelectedTextView(boolean isScanMode) {
        mScanTextView.setSelected(isScanMode);
        mExtractTextView.setSelected(!isScanMode);
    }

    /**
     * Reads isSelected throughout, so setSelectedTextView must run first.
     */
    private void showSelectButton(boolean showExtractButton) {
        mScanTextView.setVisibility(View.VISIBLE);
        mExtractTextView.setVisibility(showExtractButton ? View.VISIBLE : View.GONE);
        placeSelectBgUnderSelectedView();

        mScanTextView.setTextColor(
                mScanTextView.isSelected() ? getResources().getColor(R.color.scan_mode_indicator_select_font_color, null) :
                        getResources().getColor(R.color.scan_mode_indicator_normal_font_color, null));
        mExtractTextView.setTextColor(
                mExtractTextView.isSelected() ? getResources().getColor(R.color.scan_mode_indicator_select_font_color, null) :
                        getResources().getColor(R.color.scan_mode_indicator_normal_font_color, null));

        mScanTextView.setTypeface(mScanTextView.isSelected() ? TextUtil.getSecSemiBold() : TextUtil.getSecRegular());
        mExtractTextView.setTypeface(mExtractTextView.isSelected() ? TextUtil.getSecSemiBold() : TextUtil.getSecRegular());

        // Measuring with UNSPECIFIED specs gives each text view its natural width, which is read
        // below even before the first layout pass.
        measure(0, 0);
        setSelectBgWidth((mScanTextView.isSelected() ? mScanTextView : mExtractTextView).getMeasuredWidth());
        // The container is as wide as the visible options combined, so hiding extract shrinks it
        // to the scan view's width.
        updateSelectIndicatorLayoutWidth();

        // Restores full visibility and alpha, so the indicator ends up fully shown.
        mSelectIndicatorLayout.setVisibility(View.VISIBLE);
        mSelectIndicatorLayout.setAlpha(1.0f);
        mScanTextView.setAlpha(1.0f);
        mExtractTextView.setAlpha(1.0f);
    }

    /**
     * Runs after the selected flags have already flipped, so isSelected describes the target. When
     * scan becomes selected, the position goes from extract's x to 0 and the width goes from
     * extract's width to scan's width; the reverse applies for extract. The four animators share
     * one duration and curve and play together.
     */
    private void translateButton() {
        PathInterpolator pathInterpolator = new PathInterpolator(0.25f, 0.0f, 0.0f, 1.0f);
        measure(0, 0);

        ValueAnimator selectBgAnimation = ValueAnimator.ofFloat(
                mScanTextView.isSelected() ? mExtractTextView.getX() : 0,
                !mScanTextView.isSelected() ? mExtractTextView.getX() : 0);
        selectBgAnimation.setDuration(
                getResources().getInteger(R.integer.animation_duration_scan_mode_indicator_button_translate));
        selectBgAnimation.setInterpolator(pathInterpolator);
        selectBgAnimation.addUpdateListener(animation -> mSelectBg.setX(
                (float) animation.getAnimatedValue() + mSelectBgMargin));

        ValueAnimator selectBgWidthAnimation = ValueAnimator.ofInt(
                (mScanTextView.isSelected() ? mExtractTextView : mScanTextView).getMeasuredWidth(),
                (mScanTextView.isSelected() ? mScanTextView : mExtractTextView).getMeasuredWidth());
        selectBgWidthAnimation.setDuration(
                getResources().getInteger(R.integer.animation_duration_scan_mode_indicator_button_translate));
        selectBgWidthAnimation.setInterpolator(pathInterpolator);
        selectBgWidthAnimation.addUpdateListener(animation -> setSelectBgWidth((int) animation.getAnimatedValue()));

        // Typefaces switch at once; only colours, position and width are animated.
        mScanTextView.setTypeface(mScanTextView.isSelected() ? TextUtil.getSecSemiBold() : TextUtil.getSecRegular());
        mExtractTextView.setTypeface(mExtractTextView.isSelected() ? TextUtil.getSecSemiBold() : TextUtil.getSecRegular());

        // Fades the newly selected view from the normal colour to the selected colour, while the
        // second animator fades the other view the opposite way.
        ValueAnimator textViewTextColorAnimator = ValueAnimator.ofArgb(
                getResources().getColor(R.color.scan_mode_indicator_normal_font_color, null),
                getResources().getColor(R.color.scan_mode_indicator_select_font_color, null));
        textViewTextColorAnimator.setDuration(
                getResources().getInteger(R.integer.animation_duration_scan_mode_indicator_button_translate));
        textViewTextColorAnimator.setInterpolator(pathInterpolator);
        textViewTextColorAnimator.addUpdateListener(animation -> {
            if (mScanTextView.isSelected()) {
                mScanTextView.setTextColor((int) animation.getAnimatedValue());
            } else {
                mExtractTextView.setTextColor((int) animation.getAnimatedValue());
            }
        });

        ValueAnimator textViewTextColorAnimator2 = ValueAnimator.ofArgb(
                getResources().getColor(R.color.scan_mode_indicator_select_font_color, null),
                getResources().getColor(R.color.scan_mode_indicator_normal_font_color, null));
        textViewTextColorAnimator2.setDuration(
                getResources().getInteger(R.integer.animation_duration_scan_mode_indicator_button_translate));
        textViewTextColorAnimator2.setInterpolator(pathInterpolator);
        textViewTextColorAnimator2.addUpdateListener(animation -> {
            if (mScanTextView.isSelected()) {
                mExtractTextView.setTextColor((int) animation.getAnimatedValue());
            } else {
                mScanTextView.setTextColor((int) animation.getAnimatedValue());
            }
        });

        mTranslateButtonAnimatorSet = new AnimatorSet();
        mTranslateButtonAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // On cancel, both colours jump straight to the values that match the current
                // selection.
                mScanTextView.setTextColor(
                        mScanTextView.isSelected() ? getResources().getColor(R.color.scan_mode_indicator_select_font_color, null) :
                                getResources().getColor(R.color.scan_mode_indicator_normal_font_color, null));
                mExtractTextView.setTextColor(
                        getResources().getColor(mExtractTextView.isSelected() ? R.color.scan_mode_indicator_select_font_color : R.color.scan_mode_indicator_normal_font_color, null));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Reapplies the final width and position from the measured layout rather than from
                // the last animated frame, then moves accessibility focus and notifies the
                // listener.
                setSelectBgWidth((mScanTextView.isSelected() ? mScanTextView : mExtractTextView).getMeasuredWidth());
                placeSelectBgUnderSelectedView();

                if (mScanTextView.isSelected()) {
                    mScanTextView.semRequestAccessibilityFocus();
                } else {
                    mExtractTextView.semRequestAccessibilityFocus();
                }
                if (mSelectButtonEventListener != null) {
                    mSelectButtonEventListener.onTextViewClicked(mScanTextView.isSelected());
                }
            }
        });

        mTranslateButtonAnimatorSet
                .play(selectBgAnimation)
                .with(textViewTextColorAnimator)
                .with(textViewTextColorAnimator2)
                .with(selectBgWidthAnimation);

        mTranslateButtonAnimatorSet.start();
    }

    private void updateSelectIndicatorLayoutWidth() {
        int width = 0;
        if (mScanTextView.getVisibility() == View.VISIBLE) {
            width += mScanTextView.getMeasuredWidth();
        }
        if (mExtractTextView.getVisibility() == View.VISIBLE) {
            width += mExtractTextView.getMeasuredWidth();
        }

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mSelectIndicatorLayout.getLayoutParams();
        lp.width = width;
        mSelectIndicatorLayout.setLayoutParams(lp);
        mSelectIndicatorLayout.requestLayout();
    }

    private void updateTextCropMode(boolean scan) {
        // Taps are dropped mid-slide, so the selection cannot flip while the highlight is moving.
        if (mTranslateButtonAnimatorSet != null && mTranslateButtonAnimatorSet.isRunning()) {
            return;
        }

        measure(0, 0);
        setSelectBgWidth((scan ? mScanTextView : mExtractTextView).getMeasuredWidth());
        updateSelectIndicatorLayoutWidth();

        // Tapping the option that is already selected starts no animation and sends no listener
        // call.
        if (scan && !mScanTextView.isSelected()) {
            mScanTextView.setSelected(true);
            mExtractTextView.setSelected(false);
            translateButton();
        } else if (!scan && !mExtractTextView.isSelected()) {
            mExtractTextView.setSelected(true);
            mScanTextView.setSelected(false);
            translateButton();
        }
    }

    /**
     * Always uses dark mode. The selection must be set before showSelectButton, because that
     * method reads isSelected throughout.
     */
    public void initialize(boolean isScanMode, boolean showExtractButton) {
        setDarkMode(true);
        setBackgroundResource();
        setSelectedTextView(isScanMode);
        showSelectButton(showExtractButton);
    }

    public void setSelectButtonEventListener(SelectButtonEventListener listener) {
        mSelectButtonEventListener = listener;
    }

}
