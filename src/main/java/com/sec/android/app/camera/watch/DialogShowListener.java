/*
 * Adapter that lets a stored DialogInterface.OnShowListener be invoked through
 * PreviewDisplayManager when a dialog appears.
 */
package com.sec.android.app.camera.watch;

import android.content.DialogInterface;

/**
 * Runs when the dialog is shown. Type 0 forwards to a wrapped OnShowListener.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener
{
    public final int type;
    public final Object target;

    public DialogShowListener(Object target, int type) {
        this.type = type;
        this.target = target;

    }

    @Override
    public final void onShow(DialogInterface di) {
        Object target1 = this.target;
        // Codes other than 0 do nothing, so the target is cast to OnShowListener, and must be one,
        // only when the code is 0.
        switch(this.type)
        {
            case 0:
                PreviewDisplayManager.invokeOnShowListener((DialogInterface.OnShowListener)target1, di);
                break;
            default:
                break;
        }
    }
}
