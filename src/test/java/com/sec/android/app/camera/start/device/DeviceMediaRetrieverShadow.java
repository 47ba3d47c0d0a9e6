/*
 * Stand-in for the phone's media framework behind android.media.MediaMetadataRetriever, for the
 * videos the device's encoder stand-in (DeviceMediaRecorderShadow) writes: a Motion JPEG stream,
 * each frame's JPEG one after the other. A frame asked of a video opened by its descriptor or its
 * path is the stream's first frame, decoded (a thumbnail: the sync frame at the start); a scaled
 * frame is that frame fitted into the asked size, its aspect kept, as the platform scales. Other
 * sources stay Robolectric's (ShadowMediaMetadataRetriever's frames that a test adds). Only the
 * start's package uses it (robolectric.properties beside CameraStart).
 */
package com.sec.android.app.camera.start.device;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;

@Implements(MediaMetadataRetriever.class)
public class DeviceMediaRetrieverShadow extends ShadowMediaMetadataRetriever {

    private byte[] video;

    @Implementation
    @Override
    protected void setDataSource(FileDescriptor fd, long offset, long length) {
        super.setDataSource(fd, offset, length);
        // The descriptor stays the caller's: its channel is read, not closed.
        FileChannel channel = new FileInputStream(fd).getChannel();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ByteBuffer buffer = ByteBuffer.allocate(64 * 1024);
        try {
            long position = offset;
            int read;
            while (position - offset < length && (read = channel.read(buffer, position)) > 0) {
                bytes.write(buffer.array(), 0, (int) Math.min(read, length - (position - offset)));
                position += read;
                buffer.clear();
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("unreadable video", e);
        }
        video = bytes.toByteArray();
    }

    @Implementation
    @Override
    protected void setDataSource(String path) {
        super.setDataSource(path);
        try {
            video = new File(path).isFile() ? Files.readAllBytes(new File(path).toPath()) : null;
        } catch (IOException e) {
            throw new IllegalArgumentException("unreadable video", e);
        }
    }

    @Implementation
    @Override
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        Bitmap frame = video == null || video.length == 0 ? null : BitmapFactory.decodeByteArray(video, 0, video.length);
        return frame != null ? frame : super.getFrameAtTime(timeUs, option);
    }

    @Implementation
    @Override
    protected Bitmap getScaledFrameAtTime(long timeUs, int option, int dstWidth, int dstHeight) {
        Bitmap frame = video == null || video.length == 0 ? null : BitmapFactory.decodeByteArray(video, 0, video.length);
        if (frame == null) {
            return super.getScaledFrameAtTime(timeUs, option, dstWidth, dstHeight);
        }
        float scale = Math.min((float) dstWidth / frame.getWidth(), (float) dstHeight / frame.getHeight());
        return Bitmap.createScaledBitmap(frame, Math.max(1, Math.round(frame.getWidth() * scale)),
                Math.max(1, Math.round(frame.getHeight() * scale)), true);
    }
}
