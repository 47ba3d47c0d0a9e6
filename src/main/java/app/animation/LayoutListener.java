package app.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.ralvodor.RalvoDorView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomOptionView;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikPanelView;
import com.sec.android.app.camera.shootingmode.scan.DoneButton;


/**
 * Global layout listener shared by several views; the index passed to the
 * constructor selects which target it handles.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Selects the branch in onGlobalLayout. Values without a case do nothing (kinds 2, 8, 13,
     * 4, 10 and the default stand in their only builders: CreateMyFilterMenuView, TaltaViaWidget,
     * camera.preset.ProPresetClickListener, ProVideoView, ManualColorTuneSettingView and ProModeView).
     */
    public final int $opcode;
    public final Object target;

    /**
     * The target must have the type that the chosen index casts to. A mismatch throws
     * ClassCastException on the first layout pass.
     */
    public LayoutListener(Object obj, int i) {
        this.$opcode = i;
        this.target = obj;
    }

    @Override
    public final void onGlobalLayout() {
        // Each branch removes this listener first, so it runs once.
        switch (this.$opcode) {
            case 1:
                ProCustomOptionView proCustomOptionView = (ProCustomOptionView) this.target;
                proCustomOptionView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Only a rotation of exactly -90 degrees selects the rotated layout.
                boolean z = proCustomOptionView.getRotation() == -90.0f;
                int i = ProCustomOptionView.DEFAULT_VALUE;
                proCustomOptionView.setupLayout(z);
                return;
            case 3:
                QuataVikPanelView quataVikView = (QuataVikPanelView) this.target;
                quataVikView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                quataVikView.updateContrastState(quataVikView.bounds);
                quataVikView.updateHighContrast(quataVikView.bounds);
                return;
            case 6:
                DoneButton doneButton = (DoneButton) this.target;
                doneButton.binding.label.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // A zero width means the text has not been laid out and its line count is not
                // usable. The size is then left unchanged, and because the listener is already
                // removed, there is no retry.
                if (doneButton.binding.label.getWidth() != 0) {
                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension returning
                    // pixels. Two or more lines select the two-line size.
                    doneButton.binding.label.setTextSize(0, doneButton.getResources().getDimension(doneButton.binding.label.getLineCount() > 1 ? R.dimen.scan_done_text_size_two_line : R.dimen.scan_done_text_size));
                    return;
                }
                return;
            case 9:
                RalvoDorView ralvoDorView = (RalvoDorView) this.target;
                ralvoDorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Same rule as branch 8, with the margins written inline. A null image, or layout
                // params without margins, skips only that image.
                if (!RalvoDorView.isSingleLineText(ralvoDorView.viewHolder.firstText) || !RalvoDorView.isSingleLineText(ralvoDorView.viewHolder.secondText) || !RalvoDorView.isSingleLineText(ralvoDorView.viewHolder.thirdText)) {
                    View view = ralvoDorView.viewHolder.firstImage;
                    if (view != null) {
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = ralvoDorView.getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_image_margin_top_multi_line);
                            view.setLayoutParams(layoutParams);
                        }
                    }
                    View view2 = ralvoDorView.viewHolder.secondImage;
                    if (view2 != null) {
                        ViewGroup.LayoutParams layoutParams2 = view2.getLayoutParams();
                        if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
                            ((ViewGroup.MarginLayoutParams) layoutParams2).topMargin = ralvoDorView.getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_image_margin_top_multi_line);
                            view2.setLayoutParams(layoutParams2);
                        }
                    }
                    View view3 = ralvoDorView.viewHolder.thirdImage;
                    if (view3 != null) {
                        ViewGroup.LayoutParams layoutParams3 = view3.getLayoutParams();
                        if (layoutParams3 instanceof ViewGroup.MarginLayoutParams) {
                            ((ViewGroup.MarginLayoutParams) layoutParams3).topMargin = ralvoDorView.getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_image_margin_top_multi_line);
                            view3.setLayoutParams(layoutParams3);
                            return;
                        }
                        return;
                    }
                    return;
                }
                View view4 = ralvoDorView.viewHolder.firstImage;
                if (view4 != null) {
                    ViewGroup.LayoutParams layoutParams4 = view4.getLayoutParams();
                    if (layoutParams4 instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) layoutParams4).topMargin = ralvoDorView.getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_image_margin_top_single_line);
                        view4.setLayoutParams(layoutParams4);
                    }
                }
                View view5 = ralvoDorView.viewHolder.secondImage;
                if (view5 != null) {
                    ViewGroup.LayoutParams layoutParams5 = view5.getLayoutParams();
                    if (layoutParams5 instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) layoutParams5).topMargin = ralvoDorView.getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_image_margin_top_single_line);
                        view5.setLayoutParams(layoutParams5);
                    }
                }
                View view6 = ralvoDorView.viewHolder.thirdImage;
                if (view6 != null) {
                    ViewGroup.LayoutParams layoutParams6 = view6.getLayoutParams();
                    if (layoutParams6 instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) layoutParams6).topMargin = ralvoDorView.getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_image_margin_top_single_line);
                        view6.setLayoutParams(layoutParams6);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
