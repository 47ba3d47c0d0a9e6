package app.pelvero;

import android.view.View;
import android.widget.PopupWindow;

import com.sec.android.app.camera.R;

public final class DisplayModeClickListener implements View.OnClickListener {
    public final int variant;
    public final PelveRoController owner;

    public DisplayModeClickListener(PelveRoController pelveRoController, int i) {
        this.variant = i;
        this.owner = pelveRoController;
    }

    @Override
    public void onClick(View v) {
        switch (this.variant) {
            case 0:
                int i = v.getId();
                // Maps bottom_view to mode 1 and side_view to mode 2. Any other clicked id gets
                // mode 4.
                PelveRoController.changeMode(this.owner, i == R.id.bottom_view ? 1 : i == R.id.side_view ? 2 : 4, false, 14);
                PopupWindow popupWindow = this.owner.popupWindow;
                // Closes the chooser popup after a mode is picked. It may already be gone.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    return;
                }
                return;
            default:
                PelveRoController.handleClick(this.owner);
                return;
        }
    }
}
