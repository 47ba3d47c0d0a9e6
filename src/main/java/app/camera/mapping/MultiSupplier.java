package app.camera.mapping;

import android.graphics.Point;
import android.hardware.camera2.params.Face;
import android.hardware.camera2.params.MeteringRectangle;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import com.sec.android.app.camera.interfaces.Resolution;
import camera.dialer.DialerScale;
import camera.dialer.IndexFunction;
import app.dispatch.ClientHelper;
import app.dispatch.ReaderListener;
import app.dispatch.ElreVioClient;

import com.samsung.android.camera.core2.local.capability.LensCapability;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Result is chosen by type at construction. Target is cast per branch, so it must match the type
 * it was built with. There are no types 2, 7 to 24 and 26: nothing builds them (they called
 * members that the camera core's nodes and filters, the libraries' classes they named, do not
 * have); they fall to the last branch.
 */
public final class MultiSupplier implements Supplier {
    final public int type;
    final public Object target;

    public MultiSupplier(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }
    @Override
    public final Object get() {
        switch (this.type) {
            case 0: {
                ProCustomButtonController controller = (ProCustomButtonController) this.target;

                // Maps every button spec through ResultMapper type 0, giving one option item per
                // spec in the map's value order.
                return (List) controller.buttonSpecs.values().stream().map(new ResultMapper(controller, 0)).collect(Collectors.toList());
            }
            case 1:
                return new IndexFunction((DialerScale) this.target, 0);
            case 3:
                return Arrays.deepToString((Face[]) this.target);
            case 4:
                return Arrays.deepToString((Point[]) this.target);
            case 5:
                return Arrays.deepToString((String[]) this.target);
            case 6:
                return Arrays.deepToString((MeteringRectangle[]) this.target);
            case 25: {
                Resolution resolution = (Resolution) this.target;
                ElreVioClient elreVioClient = ElreVioClient.getInstance();
                int width = resolution.getWidth();
                int height = resolution.getHeight();
                ClientHelper clientHelper = new ClientHelper();
                // Each call installs a fresh helper on the shared client, replacing any previous
                // one.
                elreVioClient.helper = clientHelper;
                Surface surface;
                // Setup runs under the helper's lock, so other code synchronizing on it sees
                // either no fields or all of them.
                synchronized (clientHelper) {
                    Log.i("STPPreviewFrameManager", "getSurface: width: " + width + ", height: " + height);
                    clientHelper.width = width;
                    clientHelper.height = height;
                    Thread thread = new HandlerThread("PreviewFrameReceiver");
                    clientHelper.handlerThread = thread;
                    // The thread must start before getLooper. On an unstarted thread getLooper
                    // returns null, and building the Handler would fail.
                    thread.start();
                    clientHelper.handler = new Handler(((HandlerThread) clientHelper.handlerThread).getLooper());
                    // 35 is ImageFormat.YUV_420_888, with up to 5 images in flight
                    ImageReader reader = ImageReader.newInstance(clientHelper.width, clientHelper.height, 35, 5);
                    clientHelper.imageReader = reader;
                    // Image callbacks run on the PreviewFrameReceiver thread, not on the caller's
                    // thread.
                    reader.setOnImageAvailableListener(new ReaderListener(clientHelper, 0), (Handler) clientHelper.handler);
                    ((ImageReader) clientHelper.imageReader).getDataSpace();
                    surface = ((ImageReader) clientHelper.imageReader).getSurface();
                }
                // Frames drawn into this surface arrive in the reader at the width and height
                // given above.
                return surface;
            }
            default:
                return LensCapability.a(((LensCapability) this.target).a.a());
        }
    }
}
