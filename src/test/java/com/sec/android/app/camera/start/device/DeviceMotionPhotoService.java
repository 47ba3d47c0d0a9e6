/*
 * Stand-in for the phone's motion photo service app (MPRemoteService of com.samsung.android.motionphoto.app, another
 * package of the phone), as the camera binds it through vcore SUM's ServiceProxy: asked for a surface (4099), it hands
 * one out in an event and keeps the frames written into it for the last seconds; a start (707) takes the capture mode
 * of its option (the clip's length and where the shot stands in it) and answers the clip's size (its surface's, once
 * it has handed one out: the size the app fits the clip's frame watermark to), a stop (708) ends the recording; a store (701)
 * takes the kept frames from the clip's start up to the capture's time and the frames that follow up to the clip's
 * end, and answers its store id; a compose (4098) of that id waits for the clip's end (or the stop), muxes the clip
 * as an MP4 ('ftyp', 'mdat' of the frames' JPEGs, 'moov' with its Motion JPEG track), adds it to the picture through
 * its descriptor as the picture's motion photo data (SemExtendedFormat, the data type and key the app reads it by) and
 * tells the camera that the capture is done (LAST_SHOT).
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

import com.samsung.android.media.SemExtendedFormat;
import com.samsung.android.motionphoto.CaptureEvent;
import com.samsung.android.motionphoto.MPCaptureMode;
import com.samsung.android.motionphoto.MPOption;
import com.samsung.android.motionphoto.MotionPhotoMaker;
import com.sec.android.app.camera.util.SemExtendedFormatUtils;
import com.samsung.vcore.sum.core.message.Event;
import com.samsung.vcore.sum.core.message.Request;
import com.samsung.vcore.sum.core.message.Response;
import com.samsung.vcore.sum.core.service.ServiceProxy;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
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
    /** The MP4's time scale: microseconds. */
    private static final int TIMESCALE = 1_000_000;

    private static volatile DeviceMotionPhotoService installed;
    private final ArrayDeque<Frame> kept = new ArrayDeque<>();
    private final Map<Long, Clip> clips = new HashMap<>();
    private long lastId;
    private long beforeNs;
    private long afterNs;
    private boolean recording;
    private Bundle storeInfo;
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

    /** Waits until the installed service has taken a store (the shot's), up to the timeout; whether it has. */
    public static boolean awaitStore(Duration timeout) throws InterruptedException {
        long until = System.nanoTime() + timeout.toNanos();
        synchronized (installed) {
            while (installed.lastId == 0 && System.nanoTime() < until) {
                installed.wait(Math.max(1, (until - System.nanoTime()) / 1_000_000));
            }
            return installed.lastId > 0;
        }
    }

    /** The installed service's last store info (the shot's: its time, the frame watermark its clip takes). */
    public static Bundle storeInfo() {
        synchronized (installed) {
            return installed.storeInfo;
        }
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
        } else if (request.getCode() == 707) {
            MPCaptureMode mode = request.<MPOption>get("option").getCaptureMode();
            beforeNs = (long) (mode.getCaptureDuration() * mode.getCapturePosition() * 1e9);
            afterNs = (long) (mode.getCaptureDuration() * 1e9) - beforeNs;
            recording = true;
            if (reader != null) {
                response.put("encoding-width", reader.getWidth()).put("encoding-height", reader.getHeight());
            }
        } else if (request.getCode() == 708) {
            recording = false;
            notifyAll();
        } else if (request.getCode() == 701) {
            storeInfo = request.get("store-info");
            long captureNs = storeInfo.getLong("timestampUs") * 1000;
            Clip clip = new Clip(captureNs + afterNs);
            for (Frame frame : kept) {
                if (frame.timestamp >= captureNs - beforeNs && frame.timestamp <= captureNs) {
                    clip.frames.add(frame);
                }
            }
            clips.put(++lastId, clip);
            response.put("store-id", lastId);
            notifyAll();
        } else if (request.getCode() == MotionPhotoMaker.REQ_COMPOSE_IMAGE) {
            Bundle info = request.get("compose-info");
            Clip clip = clips.get(info.getLong("id"));
            while (clip != null && recording && !clip.complete()) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            clips.remove(info.getLong("id"));
            if (clip == null || clip.frames.isEmpty()) {
                return new Response(request, CaptureEvent.NO_VIDEO.getValue());
            }
            try {
                ParcelFileDescriptor picture = info.getParcelable("pfd");
                SemExtendedFormat.addData(picture, SemExtendedFormatUtils.KeyName.MOTION_PHOTO_DATA, mp4(clip.frames),
                        SemExtendedFormatUtils.DataType.MOTION_PHOTO_DATA, 0);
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
        for (Clip clip : clips.values()) {
            if (!clip.complete()) {
                clip.frames.add(frame);
            }
        }
        notifyAll();
    }

    /** The frames of a stored clip, from its start up to the first that reaches its end (the recording after the shot). */
    private static final class Clip {
        final long endNs;
        final List<Frame> frames = new ArrayList<>();

        Clip(long endNs) {
            this.endNs = endNs;
        }

        boolean complete() {
            return !frames.isEmpty() && frames.get(frames.size() - 1).timestamp >= endNs;
        }
    }

    /**
     * The clip as an MP4 file, as the service's muxer writes it: 'ftyp', 'mdat' holding each frame's JPEG, then 'moov'
     * with one video track of those samples (MPEG-4 sample entry, object type 0x6C: JPEG), each lasting until the next
     * frame's time (the last one as long as the one before), the chunk offset counted from the file's start.
     */
    private static byte[] mp4(List<Frame> clip) throws IOException {
        ByteArrayOutputStream samples = new ByteArrayOutputStream();
        ByteBuffer sizes = ByteBuffer.allocate(12 + 4 * clip.size()).putInt(0).putInt(0).putInt(clip.size());
        ByteBuffer times = ByteBuffer.allocate(8 + 8 * clip.size()).putInt(0).putInt(clip.size());
        int duration = 0;
        int delta = TIMESCALE / 30;
        for (int i = 0; i < clip.size(); i++) {
            byte[] jpeg = clip.get(i).jpeg();
            samples.write(jpeg);
            sizes.putInt(jpeg.length);
            delta = i + 1 < clip.size() ? (int) ((clip.get(i + 1).timestamp - clip.get(i).timestamp) / 1000) : delta;
            times.putInt(1).putInt(delta);
            duration += delta;
        }
        byte[] ftyp = box("ftyp", ascii("isom"), ints(0x200), ascii("isommp41"));
        int width = clip.get(0).width;
        int height = clip.get(0).height;
        int[] matrix = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
        byte[] esds = box("esds", ints(0), new byte[] {3, 21, 0, 1, 0, 4, 13, 0x6C, 0x11, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                6, 1, 2});
        byte[] entry = box("mp4v", new byte[6], ByteBuffer.allocate(72).putShort((short) 1).put(new byte[16])
                .putShort((short) width).putShort((short) height).putInt(0x480000).putInt(0x480000).putInt(0)
                .putShort((short) 1).put(new byte[32]).putShort((short) 0x18).putShort((short) -1).array(), esds);
        byte[] stbl = box("stbl", box("stsd", ints(0, 1), entry), box("stts", times.array()),
                box("stsz", sizes.array()), box("stsc", ints(0, 1, 1, clip.size(), 1)),
                box("stco", ints(0, 1, ftyp.length + 8)));
        byte[] minf = box("minf", box("vmhd", ints(1, 0, 0)), box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))),
                stbl);
        byte[] mdia = box("mdia", box("mdhd", ints(0, 0, 0, TIMESCALE, duration, 0x55C40000)),
                box("hdlr", ints(0, 0), ascii("vide"), ints(0, 0, 0), ascii("VideoHandler\0")), minf);
        byte[] tkhd = box("tkhd", ints(3, 0, 0, 1, 0, duration, 0, 0, 0, 0), ints(matrix), ints(width << 16, height << 16));
        byte[] mvhd = box("mvhd", ints(0, 0, 0, TIMESCALE, duration, 0x10000, 0x1000000, 0, 0), ints(matrix),
                ints(0, 0, 0, 0, 0, 0, 2));
        return ByteBuffer.allocate(ftyp.length + 8 + samples.size() + 8 + mvhd.length + 8 + tkhd.length + mdia.length)
                .put(ftyp).put(box("mdat", samples.toByteArray())).put(box("moov", mvhd, box("trak", tkhd, mdia)))
                .array();
    }

    /** An ISO media box: its size, its type, then its contents. */
    private static byte[] box(String type, byte[]... contents) {
        int size = 8;
        for (byte[] content : contents) {
            size += content.length;
        }
        ByteBuffer box = ByteBuffer.allocate(size).putInt(size).put(ascii(type));
        for (byte[] content : contents) {
            box.put(content);
        }
        return box.array();
    }

    private static byte[] ints(int... values) {
        ByteBuffer bytes = ByteBuffer.allocate(4 * values.length);
        for (int value : values) {
            bytes.putInt(value);
        }
        return bytes.array();
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }
}
