/*
 * Forwards a display-off button click, with its enabled flag, to one of four shooting-mode views.
 * The target is picked by an integer code fixed at construction, so each instance must pair a view
 * with the code that matches its concrete class.
 */
package com.sec.android.app.camera.shootingmode.pro;

import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeView;
import com.sec.android.app.camera.shootingmode.pro.widget.DisplayOffButton;

public final class ProDisplayOffClickListener implements DisplayOffButton.DisplayOffButtonClickListener {

    // Selects which view the click is forwarded to.
    public final int type;

    /**
     * Declared with the abstract type. The click handler casts it to the class its code needs, so
     * a wrong pairing only fails, with ClassCastException, when the button is clicked.
     */
    public final AbstractShootingModeView view;

    public ProDisplayOffClickListener(AbstractShootingModeView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override // com.sec.android.app.camera.shootingmode.pro.widget.DisplayOffButton.DisplayOffButtonClickListener
    public final void onDisplayOffButtonClicked(boolean enabled) {
        int type = this.type;
        AbstractShootingModeView view = this.view;
        switch (type) {
            case 0:
                ProLiteVideoView.notifyDisplayOffButtonClicked((ProLiteVideoView) view, enabled);
                break;
            case 1:
                ProLiteView.invokeDisplayOffButtonClick((ProLiteView) view, enabled);
                break;
            case 2:
                ProVideoView.forwardDisplayOffButtonClick((ProVideoView) view, enabled);
                break;
            // Catches every code other than 0, 1 and 2, negatives included. For example, code 7
            // calls ProView.onDisplayOffClick, so the view must be a ProView.
            default:
                ProView.onDisplayOffClick((ProView) view, enabled);
                break;
        }
    }
}
