/*
 * Stand-in for the image a camera sensor reads out and its ISP turns into one output buffer: one
 * frame of one camera for one target, at the target's size and format. The pixels are worked out
 * from what the capture request asked for: the scene in front of the camera (a test scene that
 * moves with the frame number, lit as a test asks: lightScene, its sky back-lit: lightSky; a printed code held up in its middle: showCode; a printed
 * page: showPage), cropped by the request's crop region
 * and zoom ratio, mirrored as the request's scaler flip asks (vendor key samsung.android.scaler.flipMode: 1 the
 * sensor's x, 2 its y, 3 both), brightened by exposure time and sensitivity, and with the request's color
 * effect; then encoded into the
 * target's format (YUV 4:2:0 in the NV21 layout that camera HALs give, JPEG, RAW16, RGBA, Y8; HEIC: no HEVC encoder can be
 * had here, so the platform's HEIC stream is a HEIF file whose one image item is JPEG-coded, as HEIF allows). A JPEG
 * output carries the EXIF that the request asks the HAL to write: its orientation tag and GPS fix.
 * Pixels are computed when a consumer first reads them.
 */
package com.sec.android.app.camera.start.device;

import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraMetadata;
import android.location.Location;

import androidx.exifinterface.media.ExifInterface;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.MemoryCacheImageOutputStream;

public final class Frame {

    /** One plane of an output buffer. */
    public static final class Plane {
        public final ByteBuffer buffer;
        public final int rowStride;
        public final int pixelStride;

        Plane(ByteBuffer buffer, int rowStride, int pixelStride) {
            this.buffer = buffer;
            this.rowStride = rowStride;
            this.pixelStride = pixelStride;
        }
    }

    public final DeviceCameras.Spec camera;
    public final int width;
    public final int height;
    public final int format;
    public final long frameNumber;
    public final long timestamp;
    public final long exposureTime;
    public final int sensitivity;
    /** The part of the active array that the output shows. */
    public final Rect crop;
    public final int effectMode;
    public final int jpegQuality;
    /** The request's JPEG_GPS_LOCATION (null: none) and JPEG_ORIENTATION, for the JPEG output's EXIF. */
    Location gpsLocation;
    int jpegOrientation;

    /** The light on the scene (lux) unless a test asks for another: a lit room. */
    public static final double ROOM_LUX = 400;
    private static volatile double sceneLux = ROOM_LUX;

    /** The QR code printed on a card held up in the middle of the scene (none unless a test shows one). */
    private static volatile BitMatrix sceneCode;

    /** Whether a printed page is held up in front of the scene (none unless a test shows one). */
    private static volatile boolean scenePage;

    /** How many times brighter than the rest the sky is lit (1 unless a test lights it as a back-lit scene). */
    private static volatile double skyLight = 1;

    /** The scene's light when the frame was exposed, relative to a lit room. */
    private double sceneLight = sceneLight();

    /** The scaler's flip of the request (samsung.android.scaler.flipMode): bit 0 mirrors x, bit 1 mirrors y. */
    public int flip;

    private int[] argb;
    private byte[] jpeg;

    Frame(DeviceCameras.Spec camera, int width, int height, int format, long frameNumber, long timestamp,
            long exposureTime, int sensitivity, Rect crop, int effectMode, int jpegQuality) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.format = format;
        this.frameNumber = frameNumber;
        this.timestamp = timestamp;
        this.exposureTime = exposureTime;
        this.sensitivity = sensitivity;
        this.crop = crop;
        this.effectMode = effectMode;
        this.jpegQuality = jpegQuality;
    }

    /** Lights the scene in front of the cameras (lux; ROOM_LUX again after the test): a dark scene for a night shot. */
    public static void lightScene(double lux) {
        sceneLux = lux;
    }

    /** Lights the sky above the scene times brighter than the rest (1 again after the test): a back-lit scene for HDR. */
    public static void lightSky(double times) {
        skyLight = times;
    }

    /** Holds up a card with the text as a QR code (ZXing's encoder, with its quiet zone) in the middle of the scene; null takes it away. */
    public static void showCode(String text) {
        try {
            sceneCode = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Holds a printed page (lines of print on white paper, taller than wide) close over most of the scene; false takes it away. */
    public static void showPage(boolean shown) {
        scenePage = shown;
    }

    /** The scene's light now, relative to a lit room. */
    static double sceneLight() {
        return sceneLux / ROOM_LUX;
    }

    /** The same frame for another target. */
    Frame resized(int width, int height, int format) {
        Frame frame = new Frame(camera, width, height, format, frameNumber, timestamp, exposureTime, sensitivity,
                crop, effectMode, jpegQuality);
        frame.sceneLight = sceneLight;
        frame.gpsLocation = gpsLocation;
        frame.jpegOrientation = jpegOrientation;
        frame.flip = flip;
        return frame;
    }

    /** The same frame as a producer wrote it into another buffer: its own pixels. */
    Frame written(int width, int height, int format, int[] pixels) {
        Frame frame = resized(width, height, format);
        frame.argb = pixels;
        return frame;
    }

    /** Light that reaches the output relative to a nominal exposure (10 ms at ISO 100). */
    double brightness() {
        return (exposureTime / 10_000_000.0) * (sensitivity / 100.0);
    }

    /** The mean luma (0-255) of the frame as the sensor renders it, sampled at 32 x 24. */
    double meanLuma() {
        int[] px = resized(32, 24, format).argb();
        double sum = 0;
        for (int p : px) {
            sum += luma(p);
        }
        return sum / px.length;
    }

    /** The share of the frame (sampled at 32 x 24) whose highlights clip (luma 250 and up). */
    double clipped() {
        return java.util.Arrays.stream(resized(32, 24, format).argb()).filter(p -> luma(p) >= 250).count() / (32.0 * 24);
    }

    /** The pixels, 0xAARRGGBB, row by row. */
    public synchronized int[] argb() {
        if (argb == null) {
            argb = render();
        }
        return argb;
    }

    private int[] render() {
        int[] pixels = new int[width * height];
        Rect active = camera.activeArray();
        // The output keeps its own aspect ratio inside the crop region, centered (CENTER_ONLY cropping).
        double cropW = crop.width();
        double cropH = crop.height();
        if (cropW / cropH > (double) width / height) {
            cropW = cropH * width / height;
        } else {
            cropH = cropW * height / width;
        }
        double left = crop.centerX() - cropW / 2;
        double top = crop.centerY() - cropH / 2;
        double gain = brightness() * sceneLight;
        boolean front = camera.facing == CameraMetadata.LENS_FACING_FRONT;
        double phase = frameNumber * 2 * Math.PI / 120.0;
        double discU = 0.5 + 0.35 * Math.sin(phase);
        double discV = 0.22 + 0.04 * Math.cos(phase * 2);
        int[] bars = {0xFFFFFF, 0xFFFF00, 0x00FFFF, 0x00FF00, 0xFF00FF, 0xFF0000, 0x0000FF};
        // The scene stands upright in front of the phone held in its natural orientation; the
        // sensor is mounted turned by its orientation, so its rows run across the scene.
        int orientation = camera.orientation;
        BitMatrix code = sceneCode;
        boolean page = scenePage;
        double worldW = orientation % 180 == 0 ? active.width() : active.height();
        double worldH = orientation % 180 == 0 ? active.height() : active.width();
        // The card: a square of 0.4 of the scene's shorter side around its middle, one module per cell.
        double side = 0.4 * Math.min(worldW, worldH);
        for (int y = 0; y < height; y++) {
            double sy = top + ((flip & 2) != 0 ? height - y - 0.5 : y + 0.5) * cropH / height;
            for (int x = 0; x < width; x++) {
                double sx = left + ((flip & 1) != 0 ? width - x - 0.5 : x + 0.5) * cropW / width;
                double wx;
                double wy;
                switch (orientation) {
                    case 90:
                        wx = active.height() - sy;
                        wy = sx;
                        break;
                    case 180:
                        wx = active.width() - sx;
                        wy = active.height() - sy;
                        break;
                    case 270:
                        wx = sy;
                        wy = active.width() - sx;
                        break;
                    default:
                        wx = sx;
                        wy = sy;
                        break;
                }
                double u = wx / worldW;
                double v = wy / worldH;
                int r;
                int g;
                int b;
                double du = (u - discU) * worldW / worldH;
                double dv = v - discV;
                double cu = (wx - worldW / 2) / side + 0.5;
                double cv = (wy - worldH / 2) / side + 0.5;
                // The page, held close: 0.8 of the scene's width and 0.9 of its height, a line of print in every third band
                // within its margins.
                double pu = (u - 0.1) / 0.8;
                double pv = (v - 0.05) / 0.9;
                if (page && pu >= 0 && pu < 1 && pv >= 0 && pv < 1) {
                    boolean print = pu > 0.1 && pu < 0.9 && pv > 0.1 && pv < 0.9 && (int) (pv * 30) % 3 == 1;
                    r = print ? 30 : 240;
                    g = r;
                    b = r;
                } else if (code != null && cu >= 0 && cu < 1 && cv >= 0 && cv < 1) {
                    r = code.get((int) (cu * code.getWidth()), (int) (cv * code.getHeight())) ? 20 : 235;
                    g = r;
                    b = r;
                } else if (du * du + dv * dv < 0.08 * 0.08) {
                    r = front ? 240 : 255;
                    g = front ? 120 : 170;
                    b = front ? 200 : 40;
                } else if (v < 0.35) {
                    double t = v / 0.35;
                    r = (int) ((90 + 110 * t) * skyLight);
                    g = (int) ((140 + 80 * t) * skyLight);
                    b = (int) ((220 + 20 * t) * skyLight);
                } else if (v < 0.55) {
                    int bar = bars[Math.min(6, Math.max(0, (int) (u * 7)))];
                    r = (bar >> 16) & 0xFF;
                    g = (bar >> 8) & 0xFF;
                    b = bar & 0xFF;
                } else {
                    boolean dark = (((int) Math.floor(u * 16)) + ((int) Math.floor(v * 12))) % 2 == 0;
                    r = dark ? 70 : 150;
                    g = dark ? 100 : 170;
                    b = dark ? 50 : 110;
                }
                r = clamp(r * gain);
                g = clamp(g * gain);
                b = clamp(b * gain);
                switch (effectMode) {
                    case CameraMetadata.CONTROL_EFFECT_MODE_MONO: {
                        int l = clamp(0.299 * r + 0.587 * g + 0.114 * b);
                        r = l;
                        g = l;
                        b = l;
                        break;
                    }
                    case CameraMetadata.CONTROL_EFFECT_MODE_NEGATIVE:
                        r = 255 - r;
                        g = 255 - g;
                        b = 255 - b;
                        break;
                    case CameraMetadata.CONTROL_EFFECT_MODE_SEPIA: {
                        int l = clamp(0.299 * r + 0.587 * g + 0.114 * b);
                        r = clamp(l * 1.07);
                        g = clamp(l * 0.74);
                        b = clamp(l * 0.43);
                        break;
                    }
                    default:
                        break;
                }
                pixels[y * width + x] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
        return pixels;
    }

    private static int clamp(double value) {
        return value < 0 ? 0 : value > 255 ? 255 : (int) value;
    }

    /** The planes of the output buffer, laid out as the format asks. PRIVATE buffers have none. */
    public Plane[] planes() {
        switch (format) {
            case ImageFormat.JPEG:
            case ImageFormat.JPEG_R:
            case ImageFormat.HEIC:
            case ImageFormat.DEPTH_JPEG: {
                byte[] bytes = exif(jpeg(), gpsLocation, jpegOrientation);
                bytes = format == ImageFormat.HEIC ? heif(bytes, width, height) : bytes;
                ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
                buffer.put(bytes).flip();
                return new Plane[]{new Plane(buffer, 0, 0)};
            }
            case ImageFormat.YUV_420_888:
            case ImageFormat.NV21:
            case ImageFormat.YV12:
                return yuvPlanes();
            case ImageFormat.Y8: {
                ByteBuffer y = ByteBuffer.allocateDirect(width * height);
                int[] px = argb();
                for (int i = 0; i < px.length; i++) {
                    y.put((byte) luma(px[i]));
                }
                y.flip();
                return new Plane[]{new Plane(y, width, 1)};
            }
            case ImageFormat.RAW_SENSOR:
            case ImageFormat.RAW_PRIVATE:
                return new Plane[]{rawPlane()};
            case PixelFormat.RGBA_8888:
            case PixelFormat.RGBX_8888: {
                ByteBuffer rgba = ByteBuffer.allocateDirect(width * height * 4);
                for (int p : argb()) {
                    rgba.put((byte) (p >> 16)).put((byte) (p >> 8)).put((byte) p).put((byte) (p >>> 24));
                }
                rgba.flip();
                return new Plane[]{new Plane(rgba, width * 4, 4)};
            }
            case ImageFormat.DEPTH16: {
                // Distance in millimetres from the camera: the ground is near, the sky far.
                ByteBuffer depth = ByteBuffer.allocateDirect(width * height * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                for (int y = 0; y < height; y++) {
                    int mm = 500 + 4000 * (height - y) / Math.max(1, height);
                    for (int x = 0; x < width; x++) {
                        depth.putShort((short) (mm & 0x1FFF));
                    }
                }
                depth.flip();
                return new Plane[]{new Plane(depth, width * 2, 2)};
            }
            default:
                return new Plane[0];
        }
    }

    static int luma(int p) {
        return clamp(0.299 * ((p >> 16) & 0xFF) + 0.587 * ((p >> 8) & 0xFF) + 0.114 * (p & 0xFF));
    }

    /** YUV 4:2:0 with the chroma interleaved V,U (NV21), as camera HALs hand it out. */
    private Plane[] yuvPlanes() {
        ByteBuffer buffer = nv21(argb(), width, height);
        int cw = (width + 1) / 2;
        int chroma = width * height;
        ByteBuffer y = buffer.duplicate().position(0).limit(chroma).slice();
        ByteBuffer v = buffer.duplicate().position(chroma).limit(buffer.capacity() - 1).slice();
        ByteBuffer u = buffer.duplicate().position(chroma + 1).limit(buffer.capacity()).slice();
        return new Plane[]{new Plane(y, width, 1), new Plane(u, cw * 2, 2), new Plane(v, cw * 2, 2)};
    }

    /** Pixels as one NV21 buffer, as gralloc holds it: the Y plane, then the interleaved V,U plane right after it. */
    static ByteBuffer nv21(int[] px, int width, int height) {
        int cw = (width + 1) / 2;
        int ch = (height + 1) / 2;
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height + cw * ch * 2);
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                buffer.put((byte) luma(px[j * width + i]));
            }
        }
        for (int j = 0; j < ch; j++) {
            for (int i = 0; i < cw; i++) {
                int p = px[Math.min(height - 1, j * 2) * width + Math.min(width - 1, i * 2)];
                int r = (p >> 16) & 0xFF;
                int g = (p >> 8) & 0xFF;
                int b = p & 0xFF;
                buffer.put((byte) clamp(128 + 0.5 * r - 0.418688 * g - 0.081312 * b));
                buffer.put((byte) clamp(128 - 0.168736 * r - 0.331264 * g + 0.5 * b));
            }
        }
        return buffer.flip();
    }

    /** 10-bit Bayer (RGGB) samples in 16-bit words above the black level of 64. */
    private Plane rawPlane() {
        int[] px = argb();
        ByteBuffer raw = ByteBuffer.allocateDirect(width * height * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = px[y * width + x];
                int channel = (y % 2 == 0) ? (x % 2 == 0 ? (p >> 16) & 0xFF : (p >> 8) & 0xFF)
                        : (x % 2 == 0 ? (p >> 8) & 0xFF : p & 0xFF);
                raw.putShort((short) (64 + channel * (1023 - 64) / 255));
            }
        }
        raw.flip();
        return new Plane(raw, width * 2, 2);
    }

    /** The frame as a JPEG (baseline JFIF) at the request's quality. */
    public synchronized byte[] jpeg() {
        if (jpeg == null) {
            jpeg = jpeg(argb(), width, height, jpegQuality);
        }
        return jpeg;
    }

    /**
     * The JPEG with the EXIF a request (or an encoder's metadata) asks for: the GPS fix (null: none) and the orientation
     * (androidx ExifInterface writes it, through a file).
     */
    static byte[] exif(byte[] jpeg, Location gpsLocation, int jpegOrientation) {
        try {
            File file = File.createTempFile("frame", ".jpg");
            try {
                Files.write(file.toPath(), jpeg);
                ExifInterface exif = new ExifInterface(file);
                int[] tags = {ExifInterface.ORIENTATION_NORMAL, ExifInterface.ORIENTATION_ROTATE_90,
                        ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_ROTATE_270};
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(tags[(jpegOrientation / 90) & 3]));
                if (gpsLocation != null) {
                    exif.setGpsInfo(gpsLocation);
                }
                exif.saveAttributes();
                return Files.readAllBytes(file.toPath());
            } finally {
                file.delete();
            }
        } catch (IOException e) {
            throw new IllegalStateException("EXIF writing failed", e);
        }
    }

    /**
     * A HEIF file (ftyp; meta with hdlr 'pict', pitm, iinf, iloc and iprp's ispe of the picture's size; mdat) holding the
     * JPEG as its one, primary image item.
     */
    static byte[] heif(byte[] jpeg, int width, int height) {
        byte[] infe = box("infe", 2, ByteBuffer.allocate(9).putInt(1 << 16).put("jpeg".getBytes(StandardCharsets.US_ASCII)));
        byte[] ipco = box("ipco", -1, ByteBuffer.wrap(box("ispe", 0, ByteBuffer.allocate(8).putInt(width).putInt(height))));
        byte[] ipma = box("ipma", 0, ByteBuffer.allocate(8).putInt(1).putShort((short) 1).put((byte) 1).put((byte) 1));
        byte[][] items = {box("hdlr", 0, ByteBuffer.allocate(21).putInt(0).put("pict".getBytes(StandardCharsets.US_ASCII))),
                box("pitm", 0, ByteBuffer.allocate(2).putShort((short) 1)),
                box("iinf", 0, ByteBuffer.allocate(2 + infe.length).putShort((short) 1).put(infe)), null,
                box("iprp", -1, ByteBuffer.allocate(ipco.length + ipma.length).put(ipco).put(ipma))};
        byte[] ftyp = box("ftyp", -1, ByteBuffer.allocate(16).put("mif1".getBytes(StandardCharsets.US_ASCII)).putInt(0)
                .put("mif1jpeg".getBytes(StandardCharsets.US_ASCII)));
        int meta = 12 + 12 + 18;
        for (byte[] item : items) {
            meta += item == null ? 0 : item.length;
        }
        // Offsets and lengths of 4 bytes, no base offset; item 1 of the file (data reference 0) in one extent: mdat's data.
        ByteBuffer location = ByteBuffer.allocate(18).put((byte) 0x44).put((byte) 0).putShort((short) 1).putShort((short) 1)
                .putShort((short) 0).putShort((short) 1).putInt(ftyp.length + meta + 8).putInt(jpeg.length);
        items[3] = box("iloc", 0, location);
        ByteBuffer body = ByteBuffer.allocate(meta - 12);
        for (byte[] item : items) {
            body.put(item);
        }
        byte[] metaBox = box("meta", 0, body);
        return ByteBuffer.allocate(ftyp.length + metaBox.length + 8 + jpeg.length).put(ftyp).put(metaBox)
                .putInt(8 + jpeg.length).put("mdat".getBytes(StandardCharsets.US_ASCII)).put(jpeg).array();
    }

    /** An ISO base media box of the given type holding the content (a full box with version 0 or 2, none for -1). */
    private static byte[] box(String type, int version, ByteBuffer content) {
        content.position(0);
        int header = version < 0 ? 8 : 12;
        ByteBuffer box = ByteBuffer.allocate(header + content.capacity()).putInt(header + content.capacity())
                .put(type.getBytes(StandardCharsets.US_ASCII));
        if (version >= 0) {
            box.putInt(version << 24);
        }
        return box.put(content).array();
    }

    /** Pixels as a JPEG (baseline JFIF) at the given quality. */
    static byte[] jpeg(int[] px, int width, int height, int quality) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, px, 0, width);
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("jpeg");
        ImageWriter writer = writers.next();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (MemoryCacheImageOutputStream stream = new MemoryCacheImageOutputStream(out)) {
            writer.setOutput(stream);
            ImageWriteParam param = writer.getDefaultWriteParam();
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionQuality(Math.max(1, Math.min(100, quality)) / 100f);
            writer.write(null, new IIOImage(image, null, null), param);
        } catch (IOException e) {
            throw new IllegalStateException("JPEG encoding failed", e);
        } finally {
            writer.dispose();
        }
        return out.toByteArray();
    }
}
