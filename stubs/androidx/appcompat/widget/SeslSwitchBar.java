/*
 * Stand-in for the OneUI fork of appcompat's SeslSwitchBar (androidx.appcompat.widget), which the
 * served appcompat lacks: the bar at the top of a settings screen with a label and a master
 * switch. Here a horizontal LinearLayout holding a TextView and a SwitchCompat; a change of the
 * switch (by touch or setChecked) updates the label and is passed to every added listener.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SeslSwitchBar extends LinearLayout {

    /** Told of each change of the bar's switch. */
    public interface OnSwitchChangeListener {
        void onSwitchChanged(SwitchCompat switchView, boolean isChecked);
    }

    private final TextView label;
    private final SwitchCompat switchView;
    private final List<OnSwitchChangeListener> listeners = new ArrayList<>();

    public SeslSwitchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeslSwitchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        label = new TextView(context);
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        switchView = new SwitchCompat(context);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        switchView.setOnCheckedChangeListener((button, checked) -> {
            setTextViewLabelAndBackground(checked, isEnabled());
            for (OnSwitchChangeListener listener : new ArrayList<>(listeners)) {
                listener.onSwitchChanged(switchView, checked);
            }
        });
        setOnClickListener(v -> switchView.toggle());
        setTextViewLabelAndBackground(false, true);
    }

    public void addOnSwitchChangeListener(OnSwitchChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    /** Shows the label for the given state (the switch's on/off text) and enables the bar or not. */
    public void setTextViewLabelAndBackground(boolean checked, boolean enabled) {
        CharSequence text = checked ? switchView.getTextOn() : switchView.getTextOff();
        label.setText(text != null ? text : "");
        label.setActivated(checked);
        label.setEnabled(enabled);
        setActivated(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        switchView.setEnabled(enabled);
        label.setEnabled(enabled);
    }
}
