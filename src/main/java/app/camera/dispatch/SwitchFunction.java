/*
 * A single Function whose behaviour is fixed at construction by an integer kind, with two captured
 * values, first and second. apply casts those values and its argument to whatever types the chosen
 * case expects. Cases 0 and 1 read integer stream configuration arrays from camera characteristics
 * and return read-only lists. Cases 2 to 4 hand an image buffer or a notification to a
 * BufferForwarder, and the remaining cases pass all three values to static helpers. Because the
 * meaning of first, second and the argument depends on kind, a mismatched constructor call fails
 * with ClassCastException only when apply runs.
 */
package app.camera.dispatch;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.media.Image;
import android.util.Pair;
import android.view.View;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callbackutil.BufferForwarder;
import com.samsung.android.camera.core2.callbackutil.ForwardDataQueue;
import com.samsung.android.camera.core2.callbackutil.NotifyForwardData;
import com.samsung.android.camera.core2.container.StreamConfig;
import com.samsung.android.camera.core2.local.capability.ScalerCapability;
import com.samsung.android.camera.core2.local.capability.StreamConfigType;
import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.util.ArrayUtils;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.sum.core.buffer.MediaBuffer;
import com.samsung.android.sum.core.controller.SumClient;
import com.samsung.android.sum.core.descriptor.PluginDescriptor;
import com.samsung.android.sum.core.descriptor.PluginDescriptorPair;
import com.samsung.android.sum.core.filter.NNFilter;
import com.samsung.android.sum.core.filter.factory.PluginFilterCreator;
import com.samsung.android.sum.core.functional.BufferProcessor;
import com.samsung.android.sum.core.service.ServiceProxy;
import com.sec.android.app.camera.interfaces.PreviewLutManager;
import com.sec.android.app.camera.layer.keyscreen.NormalKeyScreenView;
import com.sec.android.app.camera.shootingmode.video.VideoPresenter;
import com.sec.android.app.camera.util.stabilizer.StabilizerManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.BiConsumer;
import java.util.function.Function;

public final class SwitchFunction implements Function {
    /**
     * Selects the branch in apply; values 0 to 10 have their own case, and every other value falls
     * to the default branch.
     */
    public final int kind;
    /**
     * Type and role depend on kind: for example a ScalerCapability in cases 0 and 1, an
     * ImageBuffer in case 2, or the notification payload in case 4.
     */
    public final Object first;
    public final Object second;

    /**
     * Parameter order is kind first, then the two captured values, which is the reverse of
     * SwitchSupplier's constructor.
     */
    public SwitchFunction(int id, Object obj, Object obj2) {
        this.kind = id;
        this.first = obj;
        this.second = obj2;
    }

    @Override // java.util.function.Function
    public Object apply(Object obj) {
        switch (this.kind) {
            case 0: {
                ScalerCapability capability = (ScalerCapability) this.first;
                CameraCharacteristics.Key key = (CameraCharacteristics.Key) this.second;
                // The argument is a map entry whose value is the wanted format; the entry's key is
                // not read.
                SemImageFormat format = (SemImageFormat) ((Map.Entry) obj).getValue();
                int[] configs = (int[]) SemCameraCharacteristics.get(capability.characteristicsProvider.getCharacteristics(), key);
                // When the characteristic is absent the shared immutable empty list is returned,
                // so callers never receive null.
                if (configs == null) {
                    return Collections.EMPTY_LIST;
                }
                // Collect the distinct sizes configured for the requested format
                ArrayList streamConfigs = StreamConfig.parse(configs, false);
                // A set is used so a size listed in several configurations of the same format
                // appears once, e.g. two 1920x1080 entries yield one size.
                HashSet sizes = new HashSet<>();
                for (StreamConfig config : (ArrayList<StreamConfig>) streamConfigs) {
                    if (config.format == format) {
                        sizes.add(config.size);
                    }
                }
                // The sorted copy is wrapped read-only, so callers cannot change the list they
                // receive.
                return Collections.unmodifiableList(ArrayUtils.sortSizeList(new ArrayList<>(sizes), 0));
            }
            case 1: {
                ScalerCapability capability = (ScalerCapability) this.first;
                // second converts the raw int array into a list; its element type decides whether
                // the sort below can succeed.
                Function parser = (Function) this.second;
                StreamConfigType type = (StreamConfigType) obj;
                int[] configs = (int[]) SemCameraCharacteristics.get(capability.characteristicsProvider.getCharacteristics(), type.getKey());
                if (configs == null) {
                    return Collections.EMPTY_LIST;
                }
                List list = (List) parser.apply(configs);
                // Collections.sort needs mutually comparable elements, so the sort runs only for
                // types that ask for it.
                if (type.needsSorting()) {
                    Collections.sort(list);
                }
                return Collections.unmodifiableList(list);
            }
            case 2: {
                ImageBuffer imageBuffer = (ImageBuffer) this.first;
                CamDevice camDevice = (CamDevice) this.second;
                BufferForwarder forwarder = (BufferForwarder) obj;
                // The slot getter is an inner class bound to this forwarder, wrapping the
                // ImageBuffer captured at construction.
                return forwarder.forward(forwarder.new BufferSlotGetter(imageBuffer), camDevice);
            }
            case 3: {
                Image image = (Image) this.first;
                CamDevice camDevice = (CamDevice) this.second;
                BufferForwarder forwarder = (BufferForwarder) obj;
                // Same path as case 2 but wrapping an android.media.Image, so the forwarder
                // receives either buffer kind through one call.
                return forwarder.forward(forwarder.new BufferSlotGetter(image), camDevice);
            }
            case 4: {
                CamDevice camDevice = (CamDevice) this.second;
                BufferForwarder forwarder = (BufferForwarder) obj;
                // Holding the forwarder's lock across the released check and the enqueue makes
                // them a single step for any other code that takes the same lock.
                ReentrantLock lock = forwarder.lock;
                lock.lock();
                try {
                    if (forwarder.released) {
                        CLog.e("BufferForwarder", "notify failed - already released");
                        // Returns Boolean false and queues nothing once the forwarder has been
                        // released.
                        return false;
                    }
                    NotifyForwardData data = new NotifyForwardData();
                    data.payload = this.first;
                    data.camDevice = camDevice;
                    // The valid flag is set before the item is published to the queue, so a reader
                    // never sees it unset.
                    data.valid.set(true);
                    ForwardDataQueue queue = forwarder.queue;
                    // The queue list is guarded by its own monitor, separate from the forwarder
                    // lock held around it.
                    synchronized (queue) {
                        queue.items.add(data);
                    }
                    // Wake the forwarding thread so it picks up the queued notification
                    forwarder.forwardThread.interrupt();
                    return true;
                } finally {
                    // Runs on every path, including the early false return, so the lock is never
                    // left held.
                    lock.unlock();
                }
            }
            case 5:
                return SumClient.mapServiceProxy((List) this.first, (List) this.second, (ServiceProxy) obj);
            case 6:
                return PluginDescriptorPair.applyToDescriptor((String) this.first, this.second, (PluginDescriptor) obj);
            case 7:
                return NNFilter.applyProcessor((NNFilter) this.first, (MediaBuffer) this.second, (BufferProcessor) obj);
            case 8:
                return PluginFilterCreator.createForName((Context) this.first, (Pair) this.second, (String) obj);
            case 9:
                return NormalKeyScreenView.applyToView((NormalKeyScreenView) this.first, (BiConsumer) this.second, (View) obj);
            case 10:
                return VideoPresenter.bridgeSetPreviewLut((VideoPresenter) this.first, (ArrayList) this.second, (PreviewLutManager.PreviewLut) obj);
            // Reached for kind 11 and for any value not listed above.
            default:
                return StabilizerManager.applyForValue((StabilizerManager) this.first, this.second, (Integer) obj);
        }
    }
}
