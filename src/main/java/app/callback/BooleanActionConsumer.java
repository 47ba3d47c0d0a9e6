/*
 * Applies one fixed boolean to the object passed to accept, with the action chosen by the opcode
 * set at construction. Opcode 0 resumes or pauses an image process queue, 1 reports the flag as a
 * toggle state change, and 2 hands the flag and a descriptor to ParallelDescriptor.g. Any other
 * opcode does nothing, and a wrongly typed argument throws ClassCastException.
 */
package app.callback;


import accessibility.ToggleStateListener;

import app.imageprocess.ImageProcessQueue;

import com.samsung.vcore.sum.core.descriptor.MFDescriptor;
import com.samsung.vcore.sum.core.descriptor.ParallelDescriptor;
import com.sec.android.app.camera.widget.RecordingControlButton;

import java.util.function.Consumer;

public final class BooleanActionConsumer implements Consumer {
    public final int opcode;
    public final boolean flag;

    public BooleanActionConsumer(boolean flag, int opcode) {
        this.opcode = opcode;
        this.flag = flag;
    }

    @Override
    public final void accept(Object arg) {
        int op = this.opcode;
        boolean flag = this.flag;
        switch (op) {
            case 0:
                ImageProcessQueue queue = (ImageProcessQueue) arg;
                // True resumes the queue and false pauses it.
                if (flag) {
                    queue.resume();
                } else {
                    queue.pause();
                }
                break;
            case 1:
                ToggleStateListener listener = (ToggleStateListener) arg;
                int defaultState = RecordingControlButton.DEFAULT_STATE;
                listener.onStateChanged(flag);
                break;
            case 2:
                ParallelDescriptor.g(flag, (MFDescriptor) arg);
                break;
        }
    }
}
