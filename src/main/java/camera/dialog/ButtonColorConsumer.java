/*
 * Sets the text color of the Button it receives to my_filter_dialog_positive_text_color, read from
 * the fragment's resources with a null theme. DialogShowListener hands it the positive button of a
 * shown dialog.
 */
package camera.dialog;

import android.widget.Button;

import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class ButtonColorConsumer implements Consumer {
    public final int type;
    public final CameraDialogFragment fragment;

    public ButtonColorConsumer(CameraDialogFragment cameraDialogFragment, int type) {
        this.type = type;
        this.fragment = cameraDialogFragment;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Both branches set the same color, and any type other than 0 takes the default branch.
        // The argument must be a Button, or the cast throws ClassCastException.
        switch (this.type) {
            case 0:
                Button button = (Button) obj;
                ArrayList arrayList = CameraDialogFragment.listeners;
                button.setTextColor(this.fragment.getResources().getColor(R.color.my_filter_dialog_positive_text_color, null));
                break;
            default:
                Button button2 = (Button) obj;
                ArrayList arrayList2 = CameraDialogFragment.listeners;
                button2.setTextColor(this.fragment.getResources().getColor(R.color.my_filter_dialog_positive_text_color, null));
                break;
        }
    }
}
