package app.callback;

import android.widget.ImageView;

import accessibility.ToggleStateListener;

import app.imageprocess.ImageProcessQueue;

import com.samsung.vcore.sum.core.descriptor.MFDescriptor;
import com.samsung.vcore.sum.core.descriptor.ParallelDescriptor;
import com.sec.android.app.camera.attach.AttachFragment;
import com.sec.android.app.camera.attach.AttachModeManagerImpl;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.CarouselLayoutManager;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;
import com.sec.android.app.camera.layer.keyscreen.zoom.lenslist.ZoomLensListAdapter;
import com.sec.android.app.camera.layer.keyscreen.zoom.lenslist.ZoomLensListView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensShortcutListAdapter;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensShortcutListView;
import com.sec.android.app.camera.setting.WatermarkAlignmentPreference;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentManager;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListAdapter;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListView;
import com.sec.android.app.camera.widget.RecordingControlButton;

import java.util.function.Consumer;

/**
 * Applies one boolean to each element it is given, and the opcode picks the action. The
 * constructor takes the flag first, then the opcode. The element type must match the opcode, or a
 * ClassCastException is thrown.
 */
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
                // true resumes the queue and false pauses it. Calling it with the same flag again
                // simply repeats that call.
                if (flag) {
                    queue.resume();
                } else {
                    queue.pause();
                }
                break;
            case 1:
                ToggleStateListener listener = (ToggleStateListener) arg;
                int defaultState = RecordingControlButton.DEFAULT_STATE;
                // The listener gets the flag exactly as it is, with no change against the previous
                // state.
                listener.onStateChanged(flag);
                break;
            case 2:
                ParallelDescriptor.g(flag, (MFDescriptor) arg);
                break;
            case 3:
                ParallelDescriptor.c(flag, (MFDescriptor) arg);
                break;
            case 4:
                // The flag is passed through as the window focus state of the given fragment.
                AttachModeManagerImpl.dispatchWindowFocusChanged(flag, (AttachFragment) arg);
                break;
            case 5:
                ShootingModeListView.setManagerScrollEnabled(flag, (CarouselLayoutManager) arg);
                break;
            case 6:
                ZoomLensListView.applyDarkMode(flag, (ZoomLensListAdapter) arg);
                break;
            case 7:
                ZoomLensShortcutListView.setAdapterDarkMode(flag, (ZoomLensShortcutListAdapter) arg);
                break;
            case 8:
                WatermarkAlignmentPreference.applyEnabledAlpha(flag, (ImageView) arg);
                break;
            case 9:
                IntelligentManager.notifyEventListener(flag, (IntelligentManager.IntelligentEventListener) arg);
                break;
            default:
                // Every opcode of 10 or more, and any negative one, ends here.
                MoreGridListView.runUpdateFixedModeLayout(flag, (MoreGridListAdapter) arg);
                break;
        }
    }
}
