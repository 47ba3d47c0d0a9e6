/*
 * Stand-in for the phone's motion photo service app (MPRemoteService of com.samsung.android.motionphoto.app, another
 * package of the phone), as the camera binds it through vcore SUM's ServiceProxy: asked for a surface (4099), it hands
 * one out in an event and keeps the frames written into it for the last seconds; a start (707) or stop (708) is
 * answered; a store (701) takes the kept frames up to the capture's time as the clip and answers its store id; a
 * compose (4098) of that id appends the clip through the picture's descriptor (an MP4 'ftyp' box, then the frames'
 * JPEGs in an 'mdat' box) and tells the camera that the capture is done (LAST_SHOT).
 */
package com.sec.android.app.camera.start.device;

import android.content.ComponentName;
import android.graphics.ImageFormat;
import android.media.Image;
import android.media.ImageReader;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;

import com.samsung.android.motionphoto.CaptureEvent;
import com.samsung.android.motionphoto.MotionPhotoMaker;
import com.samsung.vcore.sum.core.message.Event;
import com.samsung.vcore.sum.core.message.Request;
import com.samsung.vcore.sum.core.message.Response;
import com.samsung.vcore.sum.core.service.ServiceProxy;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public class DeviceMotionPhotoService extends Binder implements ServiceProxy.Remote {

    /** How long before the newest frame the service keeps frames. */
    private static final long KEPT_NS = 3_000_000_000L;

    private static volatile DeviceMotionPhotoService installed;
    private final ArrayDeque<Frame> kept = new ArrayDeque<>();
    private final Map<Long, List<Frame>> clips = new HashMap<>();
    private long lastId;
    private HandlerThread thread;
    private ImageReader reader;

    public DeviceMotionPhotoService() {
        attachInterface(this, DESCRIPTOR);
    }

    /** Installs the service on the test's phone: the camera's binding of MPRemoteService reaches it. */
    public static void install() {
        ShadowApplication application = Shadow.extract(RuntimeEnvironment.getApplication());
        application.setComponentNameAndServiceForBindService(new ComponentName("com.samsung.android.motionphoto.app",
                "com.samsung.android.motionphoto.app.service.MPRemoteService"), installed = new DeviceMotionPhotoService());
    }

    /** How many frames of the preview the installed service keeps. */
    public static int keptFrames() {
        synchronized (installed) {
            return installed.kept.size();
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public synchronized Response onRequest(Request request, Consumer<Event> events) {
        Response response = new Response(request, 0);
        if (request.getCode() == MotionPhotoMaker.REQ_GET_SURFACE) {
            if (reader != null) {
                reader.close();
            }
            if (thread == null) {
                thread = new HandlerThread("MPRemoteService");
                thread.start();
            }
            reader = ImageReader.newInstance(request.get("width"), request.get("height"), ImageFormat.PRIVATE, 8);
            reader.setOnImageAvailableListener(this::keep, new Handler(thread.getLooper()));
            events.accept((Event) new Event(MotionPhotoMaker.REQ_GET_SURFACE, 0).put("surface", reader.getSurface()));
        } else if (request.getCode() == 701) {
            long captureNs = request.<Bundle>get("store-info").getLong("timestampUs") * 1000;
            List<Frame> clip = new ArrayList<>();
            for (Frame frame : kept) {
                if (frame.timestamp <= captureNs) {
                    clip.add(frame);
                }
            }
            clips.put(++lastId, clip);
            response.put("store-id", lastId);
        } else if (request.getCode() == MotionPhotoMaker.REQ_COMPOSE_IMAGE) {
            Bundle info = request.get("compose-info");
            List<Frame> clip = clips.remove(info.getLong("id"));
            if (clip == null || clip.isEmpty()) {
                return new Response(request, CaptureEvent.NO_VIDEO.getValue());
            }
            try {
                append(info.getParcelable("pfd"), clip);
            } catch (IOException e) {
                return new Response(request, CaptureEvent.INVALID_FILE.getValue());
            }
            Set<Long> ids = new HashSet<>(List.of(info.getLong("id")));
            events.accept((Event) new Event(MotionPhotoMaker.REQ_COMPOSE_IMAGE, 0).put("capture-ids", ids)
                    .put("events", new ArrayList<>(List.of(CaptureEvent.LAST_SHOT))));
        }
        return response;
    }

    private synchronized void keep(ImageReader from) {
        Image image = from.acquireNextImage();
        if (image == null) {
            return;
        }
        DeviceImageReaderShadow shadow = Shadow.extract(from);
        Frame frame = shadow.frameOf(image);
        image.close();
        if (frame == null) {
            return;
        }
        kept.addLast(frame);
        while (kept.getLast().timestamp - kept.getFirst().timestamp > KEPT_NS) {
            kept.removeFirst();
        }
    }

    /** The clip after the picture: an 'ftyp' box, then an 'mdat' box holding each frame's JPEG. */
    private static void append(ParcelFileDescriptor picture, List<Frame> clip) throws IOException {
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        for (Frame frame : clip) {
            frames.write(frame.jpeg());
        }
        ByteBuffer boxes = ByteBuffer.allocate(16 + 8 + frames.size());
        boxes.putInt(16).put("ftypisom".getBytes()).putInt(0x200).putInt(8 + frames.size()).put("mdat".getBytes())
                .put(frames.toByteArray()).flip();
        FileChannel file = new FileOutputStream(picture.getFileDescriptor()).getChannel();
        file.position(file.size());
        while (boxes.hasRemaining()) {
            file.write(boxes);
        }
    }
}
