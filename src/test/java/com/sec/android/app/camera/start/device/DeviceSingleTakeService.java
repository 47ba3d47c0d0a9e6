/*
 * Stand-in for the phone's single take service (com.samsung.android.elrevio.service's STPService, an app of the
 * phone's own that the camera binds by its component and talks to through Messengers): it answers each command of
 * the camera's service client on the messenger that INITIALIZE names (its replyTo), as the service does. INITIALIZE
 * hands the camera the surface of its recording (preview_surface, an ImageReader of preview_info's size, YUV_420_888);
 * START (a session in cam_storage_path) answers ON_STARTED with the session id and ON_RECORDING_STARTED, and from then
 * on each frame the camera queues there is taken; STOP writes the taken frames as the session's video (each frame's
 * JPEG, one after the other: a Motion JPEG stream as the recorder stand-in writes) with its row in the phone's media
 * database (secmedia, as the camera writes its own) and answers ON_STOPPED with the row's uri (first_capture_uri);
 * CANCEL drops them; DEINITIALIZE closes the surface.
 */
package com.sec.android.app.camera.start.device;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.ImageFormat;
import android.media.Image;
import android.media.ImageReader;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class DeviceSingleTakeService {

    private final Context context;
    private final Handler handler;
    private final Messenger messenger;
    private final ByteArrayOutputStream video = new ByteArrayOutputStream();
    private Messenger camera;
    private ImageReader recording;
    private String storage;
    private int sessionId;
    private int orientation;
    private boolean recordingStarted;
    private long startTime;

    public DeviceSingleTakeService(Context context) {
        this.context = context;
        HandlerThread thread = new HandlerThread("STPService");
        thread.start();
        handler = new Handler(thread.getLooper(), this::handle);
        messenger = new Messenger(handler);
    }

    /** What the service's onBind gives the camera. */
    public IBinder binder() {
        return messenger.getBinder();
    }

    private boolean handle(Message msg) {
        Bundle data = msg.getData();
        Bundle reply = new Bundle();
        switch (msg.what) {
            case 1: { // INITIALIZE: the camera's messenger hears every answer from now on
                camera = msg.replyTo;
                int[] size = data.getIntArray("preview_info");
                close();
                recording = ImageReader.newInstance(size[0], size[1], ImageFormat.YUV_420_888, 5);
                recording.setOnImageAvailableListener(this::take, handler);
                reply.putParcelable("preview_surface", recording.getSurface());
                return answer(51, reply);
            }
            case 2: // DEINITIALIZE
                close();
                return answer(52, reply);
            case 3: // START
                storage = data.getString("cam_storage_path");
                video.reset();
                recordingStarted = true;
                startTime = System.currentTimeMillis();
                reply.putInt("current_sessionid", ++sessionId);
                answer(53, reply);
                Bundle started = new Bundle();
                started.putLong("recording_start_time", startTime);
                return answer(57, started);
            case 4: // STOP: of a session that records (the camera's stop may come again once it stopped)
                if (!recordingStarted) {
                    return true;
                }
                recordingStarted = false;
                reply.putParcelable("first_capture_uri", save());
                return answer(54, reply);
            case 5: // CANCEL
                recordingStarted = false;
                video.reset();
                return answer(55, reply);
            case 7: // SET_DEVICE_ORIENTATION
                orientation = data.getInt("device_orientation");
                return true;
            default:
                return true;
        }
    }

    private boolean answer(int what, Bundle data) {
        Message out = Message.obtain(null, what);
        out.setData(data);
        try {
            camera.send(out);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    private void close() {
        if (recording != null) {
            recording.close();
            recording = null;
        }
    }

    /** A frame of the camera's recording: its JPEG goes into the video while a session records. */
    private void take(ImageReader reader) {
        try (Image image = reader.acquireNextImage()) {
            if (image == null || !recordingStarted) {
                return;
            }
            int width = image.getWidth();
            int height = image.getHeight();
            Image.Plane[] planes = image.getPlanes();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = DeviceImageWriterShadow.argb(at(planes[0], x, y) & 0xFF,
                            (at(planes[1], x / 2, y / 2) & 0xFF) - 128, (at(planes[2], x / 2, y / 2) & 0xFF) - 128);
                }
            }
            video.writeBytes(Frame.jpeg(pixels, width, height, 95));
        }
    }

    private static byte at(Image.Plane plane, int x, int y) {
        ByteBuffer buffer = plane.getBuffer();
        return buffer.get(y * plane.getRowStride() + x * plane.getPixelStride());
    }

    /** The session's video file and its media row, or null when nothing was recorded or written. */
    private Uri save() {
        if (video.size() == 0) {
            return null;
        }
        File file = new File(storage, "SingleTake_" + sessionId + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            video.writeTo(out);
        } catch (IOException e) {
            return null;
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        row.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        row.put(MediaStore.MediaColumns.ORIENTATION, orientation);
        row.put(MediaStore.MediaColumns.DATE_TAKEN, startTime);
        row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        return context.getContentResolver().insert(Uri.parse("content://secmedia/media"), row);
    }
}
