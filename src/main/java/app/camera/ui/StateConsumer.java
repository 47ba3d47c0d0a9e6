/*
 * Applies one boolean to an object handed to accept, with the kind choosing the object's type and
 * what the boolean sets. Most kinds store the flag in a field or forward it to a single method,
 * such as a callback, a menu listener, an accessory write or a lens adapter's focus label. Kind 4
 * pauses or resumes an image process queue. Each kind casts its argument, so the caller must pair
 * the kind with an object of the matching type.
 */
package app.camera.ui;

import android.util.Log;
import android.widget.ImageView;

import app.camera.settings.MenuVisibilityListener;
import app.timer.BleAccessoryManager;
import imageprocess.ImageProcessQueue;
import welvelor.ZoomExpandedShortcutAdapter;
import zoom.ZoomLensListAdapter;

import com.samsung.vcore.sum.core.descriptor.MFDescriptor;
import com.samsung.vcore.sum.core.descriptor.ParallelDescriptor;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.CarouselLayoutManager;

import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

public final class StateConsumer implements Consumer {
    public final boolean enabled;
    public final int kind;

    public StateConsumer(boolean enabled, int kind) {
        this.kind = kind;
        this.enabled = enabled;
    }

    @Override
    public final void accept(Object object) {
        boolean enabled = this.enabled;
        switch (kind) {
            case 0:
                BooleanCallback callback = (BooleanCallback)object;
                callback.onToggle(enabled);
                break;
            case 1:
                ParallelDescriptor.g(enabled, (MFDescriptor)object);
                break;
            case 2:
                ParallelDescriptor.f(enabled, (MFDescriptor)object);
                break;
            case 3:
                BleAccessoryManager bleAccessoryManager = (BleAccessoryManager)object;
                bleAccessoryManager.writeRecording(enabled);
                break;
            case 4:
                ImageProcessQueue imageProcessQueue = (ImageProcessQueue)object;
                // Resuming is left to the queue itself, while pausing is done here under the
                // queue's pauseLock, so the paused check and the new latch are set together.
                if (enabled) {
                    imageProcessQueue.resumeQueue();
                } else {
                    synchronized (imageProcessQueue.pauseLock) {
                        Log.i(imageProcessQueue.tag, "pauseQueue");
                        // A second pause while already paused only logs a warning, and the latch
                        // from the first pause is not replaced.
                        if (imageProcessQueue.paused) {
                            Log.w(imageProcessQueue.tag, "pauseQueue : return because already paused");
                        } else {
                            imageProcessQueue.paused = true;
                            // Each pause makes a new latch with a count of one, because a
                            // CountDownLatch cannot be reset once it reaches zero.
                            imageProcessQueue.pauseLatch = new CountDownLatch(1);
                        }
                    }
                }
                break;
            case 6:
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager)object;
                // Only the field changes here; this line triggers no scroll or layout.
                carouselLayoutManager.scrollEnabled = enabled;
                break;
            case 9:
                ZoomLensListAdapter lensListAdapter = (ZoomLensListAdapter)object;
                lensListAdapter.showFocusLabel = enabled;
                break;
            case 10:
                ZoomLensListAdapter zoomLensListAdapter = (ZoomLensListAdapter)object;
                zoomLensListAdapter.showFocusLabel = enabled;
                break;
            case 11:
                ((BleAccessoryManager)object).writeRecording(enabled);
                break;
            case 12:
                ZoomExpandedShortcutAdapter shortcutAdapter = (ZoomExpandedShortcutAdapter)object;
                shortcutAdapter.highlighted = enabled;
                break;
            case 13:
                ImageView imageView = (ImageView)object;
                // A disabled image stays visible at 0.4 alpha rather than being hidden, and an
                // enabled one is fully opaque.
                imageView.setAlpha(enabled ? 1f : 0.4f);
                break;
            default:
                // Kinds without their own case, such as 5, 7 and 8, fall through to here, so any
                // such kind must be given a MenuVisibilityListener.
                MenuVisibilityListener menuVisibilityListener = (MenuVisibilityListener)object;
                menuVisibilityListener.onMenuVisibilityChanged(enabled);
                break;
        }
    }
}
