/*
 * Click listener that forwards the click and the clicked view to one of three ProView preset
 * handlers chosen by kind.
 */
package com.sec.android.app.camera.shootingmode.pro;

import android.view.View;

public final class ProViewClickListener implements View.OnClickListener {
    public final int kind;
    public final ProView view;

    public ProViewClickListener(ProView proView, int kind) {
        this.kind = kind;
        this.view = proView;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        ProView proView = this.view;
        // Kind 0 calls onPresetCloseClick, kind 1 calls onPresetButtonClick, and every other kind
        // calls onPresetSettingsClick.
        switch (kind) {
            case 0:
                ProView.onPresetCloseClick(proView, view);
                return;
            case 1:
                ProView.onPresetButtonClick(proView, view);
                return;
            default:
                ProView.onPresetSettingsClick(proView, view);
                return;
        }
    }
}
