/*
 * Sets the text color of the Button passed to accept, using the dialog reset button color from the
 * fragment's resources read with a null theme. The mode chosen at construction selects a switch
 * branch, and each mode value yields that same color.
 */
package app.settings;

import android.widget.Button;

import com.sec.android.app.camera.R;

import java.util.function.Consumer;

public final class ButtonTextColorConsumer implements Consumer {
    public final int mode;
    public final SettingDialogFragment fragment;

    public ButtonTextColorConsumer(SettingDialogFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object item) {
        // Any item that is not a Button throws ClassCastException here.
        Button button = (Button) item;
        switch (this.mode) {
            case 0:
                button.setTextColor(this.fragment.getResources().getColor(R.color.dialog_reset_button_text_color, null));
                return;
            default:
                button.setTextColor(this.fragment.getResources().getColor(R.color.dialog_reset_button_text_color, null));
                return;
        }
    }
}
