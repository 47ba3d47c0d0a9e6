/*
 * Wraps a button click from a ListenerCapturingBuilder dialog: it first tells every registered
 * DialogListener the builder's dialog type, then forwards the click to the listener the builder
 * captured.
 */
package app.camera.dialog;

import android.content.DialogInterface;

import app.camera.settings.DialogListener;

import java.util.Iterator;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener{
    /**
     * 0 marks the negative button (cancel notice); any other value, 1 from the builder, marks the
     * positive button (shown notice).
     */
    public final int action;
    public final ListenerCapturingBuilder builder;

    public DialogButtonClickListener(ListenerCapturingBuilder listenerCapturingBuilder, int i){
        this.action = i;
        this.builder = listenerCapturingBuilder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i){
        int action = this.action;
        // Builder fields are read at click time, so a dialogType or listener set after the button
        // was added still takes effect, and an unset dialogType arrives as null.
        ListenerCapturingBuilder builder = this.builder;
        switch (action){
            case 0:
                // Iteration holds the collection's lock, so changes made under that same lock
                // cannot interleave; the captured listener runs only after the lock is released.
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
            default:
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
        }
    }
}
