/*
 * On click, sets the owner's panel callback on its panel and then has the owner's presenter show
 * that panel, so the callback is in place before the panel appears.
 */
package app.ui;

import android.view.View;

public final class PopupClickListener implements View.OnClickListener {
    public final AddToListConsumer owner;

    public PopupClickListener(AddToListConsumer sCoverRe) {
        this.owner = sCoverRe;
    }

    @Override
    public final void onClick(View view) {
        AddToListConsumer sCoverRe = this.owner;
        sCoverRe.panel.setCallback(sCoverRe.panelCallback);
        sCoverRe.presenter.show(sCoverRe.panel);
    }
}
