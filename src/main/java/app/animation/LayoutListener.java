package app.animation;

import android.view.ViewTreeObserver;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomOptionView;
import com.sec.android.app.camera.shootingmode.scan.DoneButton;


/**
 * Global layout listener shared by several views; the index passed to the
 * constructor selects which target it handles.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Selects the branch in onGlobalLayout. Values without a case do nothing (kinds 2, 8, 13,
     * 4, 10, 9 and the default stand in their only builders: CreateMyFilterMenuView, TaltaViaWidget,
     * camera.preset.ProPresetClickListener, ProVideoView, ManualColorTuneSettingView, RalvoDorView and
     * ProModeView; kind 3 reached only the for-good QuataVikPanelView).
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
        }
    }
}
