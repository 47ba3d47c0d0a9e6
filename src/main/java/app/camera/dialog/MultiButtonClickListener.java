/*
 * Handles clicks for the buttons a ListenerCapturingBuilder wraps, covering neutral, positive and
 * negative through one action code. Each click notifies every registered DialogListener with the
 * builder's dialog type, then forwards to the matching captured listener when one was set.
 */
package app.camera.dialog;

import android.content.DialogInterface;

import app.camera.settings.DialogListener;

import java.util.Iterator;

public final class MultiButtonClickListener implements DialogInterface.OnClickListener{
    /**
     * 0 is neutral (onDialogDismissed, neutralListener), 1 is positive (onDialogShown,
     * positiveListener), and anything else is negative (onDialogCancelled, negativeListener); the
     * builder passes 2 for that case.
     */
    public final int action;
    public final ListenerCapturingBuilder builder;

    public MultiButtonClickListener(ListenerCapturingBuilder listenerCapturingBuilder, int i){
        this.action = i;
        this.builder = listenerCapturingBuilder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i){
        int action = this.action;
        ListenerCapturingBuilder builder = this.builder;
        switch (action){
            case 0:
                // Notification happens under the listeners lock and before the captured listener
                // runs, so DialogListeners learn of the click before the caller's handler does.
                synchronized (CameraDialog.listeners){
                    Iterator<DialogListener> iterator = CameraDialog.listeners.iterator();
                    while (iterator.hasNext()){
                        iterator.next().onDialogDismissed(builder.dialogType);
                    }
                }
                if(builder.neutralListener != null){
                    builder.neutralListener.onClick(dialogInterface, i);
                    break;
                }
                break;
            case 1:
                synchronized (CameraDialog.listeners){
                    Iterator<DialogListener> iterator = CameraDialog.listeners.iterator();
                    while (iterator.hasNext()){
                        iterator.next().onDialogShown(builder.dialogType);
                    }
                }
                if(builder.positiveListener != null){
                    builder.positiveListener.onClick(dialogInterface, i);
                    break;
                }
                break;
            // Any action value other than 0 or 1 lands here and is treated as a negative click.
            default:
                synchronized (CameraDialog.listeners){
                    Iterator<DialogListener> iterator = CameraDialog.listeners.iterator();
                    while (iterator.hasNext()){
                        iterator.next().onDialogCancelled(builder.dialogType);
                    }
                }
                if(builder.negativeListener != null){
                    builder.negativeListener.onClick(dialogInterface, i);
                    break;
                }
                break;
        }
    }
}
