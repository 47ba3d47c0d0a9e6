/*
 * Runs when a button of a ConfirmDialogBuilder dialog is clicked. It first notifies every
 * RecordingListener in the shared SettingDialogFragment.listeners list: onInit for indices 0 and
 * 1, which are the positive buttons, and onStop for the rest, which are the negative buttons. It
 * then forwards the same dialog and button value to the listener the builder stored for that side.
 * The four branches differ only in that pairing.
 */
package app.settings;

import android.content.DialogInterface;

import java.util.ArrayList;

import app.camera.settings.RecordingListener;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public DialogButtonListener(ConfirmDialogBuilder builder, int index) {
        this.index = index;
        this.builder = builder;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        switch (this.index) {
            case 0: // Positive button set by resource id
                ArrayList<RecordingListener> arrayList = SettingDialogFragment.listeners;
                // Iterating while holding the list's monitor stops other code that synchronizes on
                // the same list from changing it mid-loop, which would make the iterator throw
                // ConcurrentModificationException.
                synchronized (arrayList) {
                    for (RecordingListener recordingListener : arrayList) {
                        recordingListener.onInit();
                    }
                }
                // This is fetched at click time, so it is whichever listener the latest
                // setPositiveButton call stored.
                DialogInterface.OnClickListener onClickListener = this.builder.positiveListener;
                // The recording listeners have already been notified even when no click listener
                // was supplied.
                if (onClickListener == null) {
                    return;
                }
                onClickListener.onClick(dialogInterface, i);
                break;
            case 1: // Positive button set by text
                ArrayList<RecordingListener> arrayList2 = SettingDialogFragment.listeners;
                synchronized (arrayList2) {
                    for (RecordingListener recordingListener2 : arrayList2) {
                        recordingListener2.onInit();
                    }
                }
                DialogInterface.OnClickListener onClickListener2 = this.builder.positiveListener;
                if (onClickListener2 == null) {
                    return;
                }
                onClickListener2.onClick(dialogInterface, i);
                break;
            case 2: // Negative button set by text
                ArrayList<RecordingListener> arrayList3 = SettingDialogFragment.listeners;
                synchronized (arrayList3) {
                    for (RecordingListener recordingListener3 : arrayList3) {
                        recordingListener3.onStop();
                    }
                }
                DialogInterface.OnClickListener onClickListener3 = this.builder.negativeListener;
                if (onClickListener3 == null) {
                    return;
                }
                onClickListener3.onClick(dialogInterface, i);
                break;
            // Index 3, and any value other than 0 to 2, takes this branch.
            default: // Negative button set by resource id
                ArrayList<RecordingListener> arrayList4 = SettingDialogFragment.listeners;
                synchronized (arrayList4) {
                    for (RecordingListener recordingListener4 : arrayList4) {
                        recordingListener4.onStop();
                    }
                }
                DialogInterface.OnClickListener onClickListener4 = this.builder.negativeListener;
                if (onClickListener4 == null) {
                    return;
                }
                onClickListener4.onClick(dialogInterface, i);
                break;
        }
    }

    public final int index;

    /**
     * This is the builder that created this listener; its listener fields are read again on each
     * click.
     */
    public final ConfirmDialogBuilder builder;
}
