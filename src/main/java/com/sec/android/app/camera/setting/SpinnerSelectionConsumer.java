/*
 * Delivers a stored spinner position to each selection listener it is applied to, such as in a
 * forEach over registered listeners. Mode 0 goes through the checkbox-spinner preference's
 * dispatch and any other mode through CustomSpinner's notify.
 */
package com.sec.android.app.camera.setting;

import java.util.function.Consumer;

public final class SpinnerSelectionConsumer implements Consumer {
    public final int mode;
    /**
     * Fixed at construction, so every listener visited receives the same position.
     */
    public final int position;

    public SpinnerSelectionConsumer(int position, int mode) {
        this.mode = mode;
        this.position = position;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int mode = this.mode;
        int position = this.position;
        CustomSpinner.SelectionListener selectionListener = (CustomSpinner.SelectionListener) obj;
        switch (mode) {
            case 0:
                CameraCheckBoxSpinnerPreference.dispatchSelection(position, selectionListener);
                return;
            default:
                CustomSpinner.notifySelection(position, selectionListener);
                return;
        }
    }
}
