/*
 * Implements a toggle button for the quick-shot fit-to-screen mode, whose state lives in the
 * icon's selected flag. A click forwards to the registered `FitToCoverClickListener` through a
 * `ClickNotifier`, and nothing happens if no listener is set. `toggleFitToCoverScreen` flips the
 * icon and refreshes the accessibility label and tooltip. It then pushes the new state to the key
 * screen view held by the listener. The constructor starts in the selected state.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.QuickShotKeyScreenView;
import com.sec.android.app.camera.layer.keyscreen.QuickShotKeyScreenListener;
import com.sec.android.app.camera.util.ClickNotifier;

import bindings.FitToCoverScreenButtonBinding;

import listeners.FitToCoverClickListener;

import java.util.Optional;

public class FitToCoverScreenButton extends ConstraintLayout implements View.OnClickListener {
    public FitToCoverScreenButtonBinding binding;

    public FitToCoverClickListener clickListener;

    public FitToCoverScreenButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        binding = FitToCoverScreenButtonBinding.inflate(LayoutInflater.from(getContext()), this, true);

        setOnClickListener(this);
        setFitToCoverScreenIconSelected(true);
        // This calls the private boolean overload, not `View`'s `CharSequence` version.
        setContentDescription(true);
    }

    @Override
    public final void onClick(View view) {
        // `Optional` skips the notification when `clickListener` is null.
        Optional.ofNullable(clickListener).ifPresent(new ClickNotifier(this, 3));
    }

    private void setFitToCoverScreenIconSelected(boolean fitToCoverScreenIconSelected) {
        binding.fitToCoverScreenIcon.setSelected(fitToCoverScreenIconSelected);
    }

    public static void toggleFitToCoverScreen(FitToCoverScreenButton view, FitToCoverClickListener fitToCoverClickListener) {
        // The new state is read back from the icon, so the icon's selection is the only record of
        // the toggle.
        boolean toggled = !view.binding.fitToCoverScreenIcon.isSelected();
        view.setFitToCoverScreenIconSelected(toggled);
        view.setContentDescription(toggled);
        // The listener must be a `QuickShotKeyScreenListener`, or the cast throws
        // `ClassCastException`.
        QuickShotKeyScreenView.setFitToCoverScreen(((QuickShotKeyScreenListener) fitToCoverClickListener).keyScreenView, toggled);
    }

    private void setContentDescription(boolean toggled) {
        StringBuilder sb = new StringBuilder(getResources().getString(R.string.quick_shot_fit_to_screen) + " : ");
        // A true state appends the "off" string and false appends "on". The constructor's initial
        // true therefore reads as fit-to-screen off.
        if (toggled) {
            sb.append(getResources().getString(R.string.toast_off));
        } else {
            sb.append(getResources().getString(R.string.toast_on));
        }
        setContentDescription(sb.toString());
        // The tooltip reuses the same text as the content description.
        setTooltipText(sb.toString());
    }

    public void setClickListener(FitToCoverClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
