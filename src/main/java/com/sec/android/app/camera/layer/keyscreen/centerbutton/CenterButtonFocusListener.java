/*
 * Reacts to focus changes for three kinds of target chosen by event code: a CenterButtonView, an
 * EditTextPresenter or a PopupHolder. The stored target is cast to match the code.
 */
package com.sec.android.app.camera.layer.keyscreen.centerbutton;

import android.view.View;

import textfield.EditTextPresenter;
import textfield.PopupHolder;

public final class CenterButtonFocusListener implements View.OnFocusChangeListener {

    public final int eventType;

    public final Object target;

    public CenterButtonFocusListener(Object obj, int i) {
        this.eventType = i;
        this.target = obj;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        int i = this.eventType;
        Object obj = this.target;
        switch (i) {
            case 0:
                CenterButtonView.onButtonFocusChange((CenterButtonView) obj, view, z);
                return;
            case 1:
                // The presenter re-reads its own input focus instead of using the focus flag
                // passed in.
                EditTextPresenter editTextPresenter = (EditTextPresenter) obj;
                editTextPresenter.setInputFocus(editTextPresenter.hasInputFocus());
                return;
            default:
                PopupHolder popupHolder = (PopupHolder) obj;
                // The popup records the flag and refreshes first. Losing focus then hides the
                // popup and drops any pending show, while gaining focus changes nothing further
                // here.
                popupHolder.focused = z;
                popupHolder.refreshState();
                if (!z) {
                    popupHolder.setPopupVisible(false);
                    popupHolder.pendingShow = false;
                    return;
                }
                return;
        }
    }
}
