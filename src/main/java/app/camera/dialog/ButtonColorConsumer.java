/*
 * Sets a dialog button's text color from the owning CameraDialog's resources, and is used with
 * Optional.ifPresent once a button exists. Both kinds apply the same positive-text color.
 */
package app.camera.dialog;

import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class ButtonColorConsumer implements Consumer {
    public final int kind;
    public final CameraDialog fragment;

    public ButtonColorConsumer(CameraDialog cameraDialog, int kind) {
        this.kind = kind;
        this.fragment = cameraDialog;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        Fragment fragment = this.fragment;
        // The argument must be a Button, or the cast throws ClassCastException.
        TextView textView = (Button) obj;
        switch (i) {
            case 0: {
                ArrayList listeners = CameraDialog.listeners;
                // Passing a null theme resolves the color without theme attributes.
                textView.setTextColor(fragment.getResources().getColor(R.color.my_filter_dialog_positive_text_color, null));
                return;
            }
            default: {
                ArrayList listeners = CameraDialog.listeners;
                // Kind 1, and any kind other than 0, lands here.
                textView.setTextColor(fragment.getResources().getColor(R.color.my_filter_dialog_positive_text_color, null));
                return;
            }
        }
    }
}
