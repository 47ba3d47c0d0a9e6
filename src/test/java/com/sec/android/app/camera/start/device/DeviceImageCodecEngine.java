/*
 * Stand-in for the phone's image codec library (image_codec.samsung.v2, which core2's SecImageCodecNode drives
 * through its native node; DeviceNativeNodeShadow hands it that node's commands). It is an engine, not rebuilt here:
 * START_ENCODING encodes the picture it is given (NV21: the Y plane, then the interleaved V,U plane, at the buffer's
 * row stride and height slice) as a JPEG at the quality of the last SET_CONFIGURATION, through the stand-in's JPEG
 * writer (Frame.jpeg), with the EXIF its JPEG metadata gives (the GPS fix, none at 0,0; the orientation: Frame.exif);
 * START_DECODING gives a JPEG back as the NV21 picture it holds.
 */
package com.sec.android.app.camera.start.device;

import android.location.Location;
import android.location.LocationManager;

import com.samsung.android.camera.core2.container.CodecConfiguration;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.JpegUtils;

import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

final class DeviceImageCodecEngine {

    private int quality = 95;

    Object call(int key, Object[] args) {
        if (key == 1) { // SET_CONFIGURATION
            int asked = ((CodecConfiguration) args[0]).getQuality();
            quality = asked > 0 ? asked : quality;
            return null;
        } else if (key == 3) { // START_ENCODING: the picture, its JPEG metadata
            return encode((BufferInfo) args[0], (JpegUtils.JpegMetadata) args[1]);
        } else if (key == 5) { // START_DECODING: the JPEG, its size, its capacity
            return decode((DirectBuffer) args[0]);
        }
        return DeviceSuperNightEngine.NOT_TAKEN;
    }

    private DirectBuffer encode(BufferInfo picture, JpegUtils.JpegMetadata metadata) {
        int w = picture.imageSize().getWidth();
        int h = picture.imageSize().getHeight();
        int stride = Math.max(w, picture.strideInfo().getRowStride());
        int chroma = stride * Math.max(h, picture.strideInfo().getHeightSlice());
        DirectBuffer buffer = picture.imageBuffer();
        ByteBuffer bytes = buffer.rentByteBuffer();
        int[] px = new int[w * h];
        try {
            ByteBuffer yuv = bytes.duplicate();
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int luma = yuv.get(y * stride + x) & 0xFF;
                    int vu = chroma + y / 2 * stride + (x & ~1);
                    int v = (yuv.get(vu) & 0xFF) - 128;
                    int u = (yuv.get(vu + 1) & 0xFF) - 128;
                    px[y * w + x] = DeviceImageWriterShadow.argb(luma, u, v);
                }
            }
        } finally {
            buffer.returnByteBuffer(bytes);
        }
        byte[] jpeg = Frame.jpeg(px, w, h, quality);
        if (metadata != null) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(ReflectionHelpers.<Double>getField(metadata, "latitude"));
            fix.setLongitude(ReflectionHelpers.<Double>getField(metadata, "longitude"));
            fix.setAltitude(ReflectionHelpers.<Double>getField(metadata, "altitude"));
            fix = fix.getLatitude() == 0 && fix.getLongitude() == 0 ? null : fix;
            jpeg = Frame.exif(jpeg, fix, Math.max(0, ReflectionHelpers.<Integer>getField(metadata, "orientation")));
        }
        return DirectBuffer.wrap(ByteBuffer.allocateDirect(jpeg.length).put(jpeg).flip());
    }

    private static DirectBuffer decode(DirectBuffer jpeg) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(DeviceNativeNodeShadow.bytes(jpeg)));
            int[] px = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
            return DirectBuffer.wrap(Frame.nv21(px, image.getWidth(), image.getHeight()));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
