package com.sec.android.app.camera.layer.keyscreen.indicator;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingUtil;

import app.databinding.RotatableInfoBinding;

import app.camera.ui.ToggleController;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.IndicatorManager;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;

import java.util.Locale;

/**
 * Indicator texts laid out in binding.rotatableLayout: AE/AF lock (leftTopText), divided AE/AF
 * lock (rightTopText), tracking AF lock (bottomLabel), storage (bottomText), remain count
 * (leftBottomText), remain time (centerText) and scan count (rightBottomText). The binding is
 * rebuilt whenever setOn() runs, so state that must survive a rebuild is kept in fields, not only
 * in the views.
 */
public class IndicatorView extends RotatableConstraintLayout implements IndicatorManager, IndicatorContract.View, ToggleController {
    public static final int DEFAULT_VALUE = 0;
    public IndicatorContract.Presenter presenter;
    public RotatableInfoBinding binding;
    public View.OnClickListener aeListener;
    public View.OnClickListener remainListener;

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating here means binding is non-null before any other method can run.
        initViews(context);
    }

    @Override
    public void setPresenter(IndicatorContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The presenter decides from the count and the mode whether it is shown.
     */
    @Override
    public void setRemainCountIndicator(int remainCount) {
        presenter.onSetRemainCountIndicatorRequested(remainCount);
    }

    /**
     * "%03d" pads to three digits, e.g. 7 -> "007".
     */
    @Override
    public void showRemainCountIndicator(int remainCount) {
        binding.leftBottomText.setText(String.format(Locale.getDefault(), "%03d", remainCount));
        binding.leftBottomText.setVisibility(VISIBLE);
    }

    @Override
    public final void hideRemainCountIndicator() {
        binding.leftBottomText.setVisibility(GONE);
    }

    /**
     * Backgrounds follow the high-contrast setting read at inflate time. A later change only takes
     * effect on the next inflate, i.e. the next setOn().
     */
    public final void initViews(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.key_screen_indicator, this, true);
        if (SystemSettingsUtil.isHighContrastFontOn(getContext())) {
            binding.bottomText.setBackgroundResource(R.drawable.indicator_item_background_high_contrast);
            binding.leftBottomText.setBackgroundResource(R.drawable.indicator_item_background_high_contrast);
            binding.centerText.setBackgroundResource(R.drawable.indicator_item_background_high_contrast);
            binding.rightBottomText.setBackgroundResource(R.drawable.indicator_item_background_high_contrast);
        } else {
            binding.bottomText.setBackgroundResource(R.drawable.indicator_item_background);
            binding.leftBottomText.setBackgroundResource(R.drawable.indicator_item_background);
            binding.centerText.setBackgroundResource(R.drawable.indicator_item_background);
            binding.rightBottomText.setBackgroundResource(R.drawable.indicator_item_background);
        }
    }

    @Override
    public final void initialize() {
        setRotateAction(this);
    }

    @Override
    public final void showRemainTimeIndicator(int remainTime) {
        String remainTimeText = null;
        // Above 10 hours only whole hours are shown, e.g. 40000 s -> 11.
        if (remainTime > 36000) { // ~ hours
            remainTimeText = String.format(Locale.getDefault(), getContext().getString(R.string.remain_time_hours_only), remainTime / 3600);
        } else if (remainTime >= 3600) { // hours minutes
            // Example: 5430 s -> hour 1, minute 30, since 5430 % 3600 = 1830 and 1830 / 60 = 30.
            int minute = (remainTime % 3600) / 60;
            int hour = remainTime / 3600;
            if (minute == 0) {
                remainTimeText = String.format(Locale.getDefault(), getContext().getString(R.string.remain_time_hours_only), hour);
            } else {
                remainTimeText = String.format(Locale.getDefault(), getContext().getString(R.string.remain_time_hours_minutes), hour, minute);
            }
        } else if (remainTime < 3600) { // ~ minutes
            remainTimeText = String.format(Locale.getDefault(), getContext().getString(R.string.remain_time_minutes_only), remainTime / 60);
        }
        binding.centerText.setText(remainTimeText);
        binding.centerText.setVisibility(VISIBLE);
        // Under 10 minutes (e.g. 599 s, shown as 9 minutes), the low-time background is used.
        if (remainTime < 600) {
            binding.centerText.setBackgroundResource(R.drawable.indicator_low_time_item_background);
        } else {
            binding.centerText.setBackgroundResource(R.drawable.indicator_item_background);
        }
    }

    @Override
    public final void hideRemainTimeIndicator() {
        binding.centerText.setVisibility(GONE);
    }

    @Override
    public final boolean isOn() {
        return true;
    }

    @Override
    public final void showStorageIndicator() {
        binding.bottomText.setVisibility(VISIBLE);
    }

    @Override
    public final void hideStorageIndicator() {
        binding.bottomText.setVisibility(GONE);
    }

    /**
     * The indicator layout the binding mapper builds has no aperture indicator (its slots are AE/AF
     * lock, divided AE/AF lock, tracking AF lock, storage, remain count, remain time and scan
     * count), so there is nothing to show.
     */
    @Override
    public final void showApertureIndicator(float value) {
    }

    @Override
    public final void hideApertureIndicator() {
    }

    /**
     * A null listener leaves the indicator without a click action.
     */
    public final void showAeAfLockIndicator(View.OnClickListener listener) {
        aeListener = listener;
        setClickAction(binding.leftTopText, listener);
        binding.leftTopText.setTextColor(getContext().getColor(listener == null ? R.color.combined_ae_indicator_text_color : R.color.ae_indicator_text_color));
        binding.leftTopText.setVisibility(VISIBLE);
    }

    public final void hideAeAfLockIndicator() {
        binding.leftTopText.setVisibility(GONE);
    }

    public final void showDivideAeAfIndicator(View.OnClickListener listener) {
        remainListener = listener;
        setClickAction(binding.rightTopText, listener);
        binding.rightTopText.setVisibility(VISIBLE);
    }

    public final void hideDivideAeAfIndicator() {
        binding.rightTopText.setVisibility(GONE);
    }

    @Override
    public final void setOn(boolean on) {
        // removeAllViews() plus a fresh inflate resets every child to layout defaults. Visibility,
        // text and the center background are saved first and restored below.
        int leftTopTextVisibility = binding.leftTopText.getVisibility();
        int rightTopTextVisibility = binding.rightTopText.getVisibility();
        int bottomLabelVisibility = binding.bottomLabel.getVisibility();
        int bottomTextVisibility = binding.bottomText.getVisibility();
        int leftBottomTextVisibility = binding.leftBottomText.getVisibility();
        int centerTextVisibility = binding.centerText.getVisibility();
        int rightBottomTextVisibility = binding.rightBottomText.getVisibility();
        CharSequence leftBottomText = binding.leftBottomText.getText();
        CharSequence centerText = binding.centerText.getText();
        CharSequence rightBottomText = binding.rightBottomText.getText();
        Drawable centerTextBackground = binding.centerText.getBackground();

        removeAllViews();
        initViews(getContext());

        // New views have no click listeners, so the stored listeners are attached again.
        View.OnClickListener aeAfInfoListener = aeListener;
        setClickAction(binding.leftTopText, aeAfInfoListener);
        binding.leftTopText.setTextColor(getContext().getColor(aeAfInfoListener == null ? R.color.combined_ae_indicator_text_color : R.color.ae_indicator_text_color));
        setClickAction(binding.rightTopText, remainListener);
        setClickAction(binding.bottomLabel, null);

        if (on) {
            ConstraintSet set = new ConstraintSet();
            set.clone(binding.rotatableLayout);
            // Each view's START constraint is cleared so it is held only by the parent END edge
            // rather than being pulled from both sides.
            set.clear(binding.leftTopText.getId(), ConstraintSet.START);
            set.connect(binding.leftTopText.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            set.clear(binding.rightTopText.getId(), ConstraintSet.START);
            set.connect(binding.rightTopText.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            set.clear(binding.bottomLabel.getId(), ConstraintSet.START);
            set.connect(binding.bottomLabel.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            set.clear(binding.bottomText.getId(), ConstraintSet.START);
            set.connect(binding.bottomText.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            set.clear(binding.leftBottomText.getId(), ConstraintSet.START);
            set.connect(binding.leftBottomText.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            set.clear(binding.centerText.getId(), ConstraintSet.START);
            set.connect(binding.centerText.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            set.clear(binding.rightBottomText.getId(), ConstraintSet.START);
            set.connect(binding.rightBottomText.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            set.applyTo(binding.rotatableLayout);

            final float topMargin = getResources().getDimension(R.dimen.indicator_group_right_margin) * 2;
            final float indHeight = topMargin + getResources().getDimension(R.dimen.indicator_group_size);
            // Moves the layout up by the window height minus one indicator row. E.g. a 2000 px
            // window and indHeight 132 give a translationY of -1868.
            final float terminateY = -(((CameraContext) getContext()).getCurrentWindowHeight() - indHeight);
            binding.rotatableLayout.setTranslationY(terminateY);
        }

        binding.leftTopText.setVisibility(leftTopTextVisibility);
        binding.rightTopText.setVisibility(rightTopTextVisibility);
        binding.bottomLabel.setVisibility(bottomLabelVisibility);
        binding.bottomText.setVisibility(bottomTextVisibility);
        binding.leftBottomText.setText(leftBottomText);
        binding.leftBottomText.setVisibility(leftBottomTextVisibility);
        binding.centerText.setText(centerText);
        binding.centerText.setVisibility(centerTextVisibility);
        binding.centerText.setBackground(centerTextBackground);
        binding.rightBottomText.setText(rightBottomText);
        binding.rightBottomText.setVisibility(rightBottomTextVisibility);

    }

    @Override
    public final void clear() {
    }

    /**
     * On tablets the indicator group sits in the preview's top end corner: pinned to the parent
     * top and end, with the preview's offsets added to the group margins.
     */
    @Override
    public void updateTabletIndicatorMargin() {
        CameraContext cameraContext = (CameraContext) getContext();
        Rect previewRect = cameraContext.getPreviewManager().getPreviewLayoutRect();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getLayoutParams();
        layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.startToEnd = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.endToStart = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topMargin = Math.max(0, previewRect.top) + getResources().getDimensionPixelSize(R.dimen.indicator_group_top_margin);
        layoutParams.setMarginEnd(Math.max(0, cameraContext.getCurrentWindowWidth() - previewRect.right) + getResources().getDimensionPixelSize(R.dimen.indicator_group_right_margin));
        setLayoutParams(layoutParams);
    }

    /**
     * A null listener removes the click handler and makes the view non-clickable.
     */
    public static void setClickAction(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
        view.setClickable(listener != null);
    }
}
