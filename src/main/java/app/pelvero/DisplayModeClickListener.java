/*
 * Sends every click to the static PelveRoController.handleClick with the stored controller; the
 * switch has only a default branch, so the variant never changes the result.
 */
package app.pelvero;

import android.view.View;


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
            default:
                PelveRoController.handleClick(this.owner);
                return;
        }
    }
}
