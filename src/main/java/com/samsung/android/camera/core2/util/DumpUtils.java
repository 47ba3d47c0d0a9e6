/*
 * Static helpers for debug dumps of camera data. Raw image bytes, encoded captures, preview frames
 * and bitmap pixels are written to a hidden .dump folder in the app's files directory, and file
 * attributes of the app's secure working folders can be logged. Each dumpXxxIfEnabled method
 * checks a debug flag, builds a name from a prefix, the image size and a timestamp, then hands the
 * data to the dumpToFile overload for its type. I/O errors while writing are logged rather than
 * thrown, and buffer-based writers rewind the buffer afterwards so callers can read it again from
 * the start.
 */
package com.samsung.android.camera.core2.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.AclEntry;
import java.nio.file.attribute.AclFileAttributeView;
import java.nio.file.attribute.PosixFileAttributeView;
import java.nio.file.attribute.PosixFileAttributes;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;

public class DumpUtils {
    @SuppressLint("SdCardPath")
    private static final String DUMP_DIRECTORY = "/data/user/0/com.sec.android.app.camera/files/.dump";
    private static final String TAG = "DumpUtils";

    /**
     * Holds only static helpers, so no instances are made.
     */
    private DumpUtils() {
    }

    /**
     * Logs each ACL entry on its own line; a failure to read the ACL is logged and leaves nothing
     * else logged for this view.
     */
    private static void logAclAttributes(Path path, AclFileAttributeView aclView) {
        try {
            // dump ACL attributes
            List<AclEntry> item = aclView.getAcl();
            for (AclEntry e : item) {
                CLog.i(TAG, e.toString());
            }
        } catch (IOException e) {
            CLog.e(TAG, "Fail to acquire ACL attribute for " + path.toAbsolutePath().toString() + e);
        }
    }

    private static void logPosixAttributes(Path path, PosixFileAttributeView posixView) {
        try {
            PosixFileAttributes attrs = posixView.readAttributes();
            Set<PosixFilePermission> permissionSet = attrs.permissions();

            // Logged as one line in the form "path owner:group rwxr-x---", using the POSIX
            // permission string.
            CLog.i(TAG,
                        path.toAbsolutePath().toString() +
                        " " + attrs.owner().getName() +
                        ":" + attrs.group().getName() +
                        " " + PosixFilePermissions.toString(permissionSet));
        } catch (IOException e) {
            CLog.e(TAG, "Fail to acquire POSIX attribute for " + path.toAbsolutePath().toString() + e);
        }
    }

    private static void dumpFileStatusInternal(Path path) {
        ConditionChecker.checkNotNull(path);
        try {
            // getFileAttributeView returns null when the file system does not support that view,
            // which the Optional calls below turn into a silent skip.
            PosixFileAttributeView posixView = Files.getFileAttributeView(path, PosixFileAttributeView.class);
            AclFileAttributeView aclView = Files.getFileAttributeView(path, AclFileAttributeView.class);
            Optional.ofNullable(posixView).ifPresent(view -> logPosixAttributes(path, view));
            Optional.ofNullable(aclView).ifPresent(view -> logAclAttributes(path, view));
        } catch (Exception e) {
            CLog.e(TAG, "Fail to query attribute of " + path + ", " + e);
        }
    }

    /**
     * Logs owner, group, permissions and ACL entries for four secure folders in turn; each is
     * independent, so one failure does not stop the rest.
     */
    public static void dumpWorkingFolderStatus() {
        CLog.i(TAG, "Dump internal working folder status...");
        dumpFileStatusInternal(FileUtils.ROOT_SECURE_DIRECTORY_PATH);
        dumpFileStatusInternal(FileUtils.SECURE_LOG_DIRECTORY_PATH);
        dumpFileStatusInternal(FileUtils.SECURE_CAMERA_DIRECTORY_PATH);
        dumpFileStatusInternal(FileUtils.SECURE_PPP_DIRECTORY_PATH);
    }

    public static boolean isDumpCaptureImageEnabled() {
        String value = DebugUtils.DebugMode.CAMERA_CAPTURE_DUMP.getDebugValue();
        // Only "T" or "t" enables the dump; any other value, including "true", leaves it off.
        return value.equals("T") || value.equals("t");
    }

    public static boolean isDumpPreviewImageEnabled() {
        String value = DebugUtils.DebugMode.CAMERA_PREVIEW_DUMP.getDebugValue();
        return value.equals("T") || value.equals("t");
    }

    /**
     * Returns silently on null data or name, so callers may pass values through unchecked.
     */
    public static void dumpToFile(@Nullable DirectBuffer buffer, @Nullable String filename) {
        if (buffer == null || filename == null) {
            return;
        }
        FileUtils.makeDirectory(DUMP_DIRECTORY);
        // The name is passed through FileUtils.regenerateFileName for the dump folder instead of
        // being used exactly as given, unlike the other dumpToFile overloads.
        String fullFilename = FileUtils.regenerateFileName(DUMP_DIRECTORY, filename);
        File file = new File(DUMP_DIRECTORY, fullFilename);
        try {
            buffer.get(file);
        } catch (Exception e) {
            CLog.e(TAG, "dumpToFile fail - " + e);
        } finally {
            // Rewinding in finally restores position 0 even when writing fails, so the caller's
            // next read starts at the beginning.
            buffer.rewind();
        }
    }

    public static void dumpCaptureIfEnabled(@Nullable DirectBuffer buffer, @Nullable String prefix, @NonNull ImageInfo info) {
        if (isDumpCaptureImageEnabled()) {
            long timestamp = info.getTimestamp();
            // Only JPEG and JPEG_R get ".jpg"; every other format is labelled ".nv21" whatever its
            // real layout.
            String ext = info.getFormat() == SemImageFormat.JPEG ||
                    info.getFormat() == SemImageFormat.JPEG_R ? ".jpg" : ".nv21";
            // Name is prefix_size_timestamp.ext; a null prefix is printed as "null" by
            // String.format.
            dumpToFile(buffer, String.format(Locale.UK, "%s_%s_%d%s", prefix,
                    FileUtils.getSizeString(info.getSize()), timestamp, ext));
        }
    }

    public static void dumpToFile(@Nullable ByteBuffer buffer, @Nullable String filename) {
        if (buffer == null || filename == null) {
            return;
        }
        FileUtils.makeDirectory(DUMP_DIRECTORY);
        File file = new File(DUMP_DIRECTORY, filename);
        // FileOutputStream truncates an existing file of the same name; the channel writes the
        // buffer from its current position up to its limit.
        try (FileOutputStream fos = new FileOutputStream(file);
             FileChannel fileChannel = fos.getChannel()) {
            fileChannel.write(buffer);
        } catch (IOException e) {
            CLog.e(TAG, "dumpToFile fail - " + e);
        } finally {
            // rewind resets only the position, so a limit set before the call is kept for the next
            // reader.
            buffer.rewind();
        }
    }

    public static void dumpPreviewIfEnabled(@Nullable ByteBuffer buffer, @Nullable String prefix, @NonNull ImageInfo info) {
        if (isDumpPreviewImageEnabled()) {
            long timestamp = info.getTimestamp();
            // Preview dumps are always named ".yuv"; the format value is put into the name instead
            // so different formats can be told apart.
            String ext = ".yuv";
            dumpToFile(buffer, String.format(Locale.UK, "%s_%s_%s_%d%s", prefix,
                    info.getFormat(), FileUtils.getSizeString(info.getSize()), timestamp, ext));
        }
    }

    /**
     * Writes the whole array in one call; a byte array has no position, so nothing needs rewinding
     * afterwards.
     */
    public static void dumpToFile(@Nullable byte[] buf, String filename) {
        if (buf == null || filename == null) {
            return;
        }
        FileUtils.makeDirectory(DUMP_DIRECTORY);
        File file = new File(DUMP_DIRECTORY, filename);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(buf);
        } catch (IOException e) {
            CLog.e(TAG, "dumpToFile fail - " + e);
        }
    }

    public static void dumpCaptureIfEnabled(@Nullable byte[] buf, @Nullable String prefix, @NonNull ImageInfo info) {
        if (isDumpCaptureImageEnabled()) {
            long timestamp = info.getTimestamp();
            String ext = info.getFormat() == SemImageFormat.JPEG ||
                    info.getFormat() == SemImageFormat.JPEG_R ? ".jpg" : ".nv21";
            dumpToFile(buf, String.format(Locale.UK, "%s_%s_%d%s", prefix,
                    FileUtils.getSizeString(info.getSize()), timestamp, ext));
        }
    }

    /**
     * Unlike the other capture variants, size, timestamp and format all come from the buffer's own
     * ImageInfo, and the extension is chosen by FileUtils for that format.
     */
    public static void dumpCaptureIfEnabled(@Nullable ImageBuffer buffer, @Nullable String prefix) {
        if (isDumpCaptureImageEnabled() && buffer != null) {
            ImageInfo info = buffer.getImageInfo();
            long timestamp = info.getTimestamp();
            String ext = FileUtils.getImageFileExtension(info.getFormat());
            dumpToFile(buffer, String.format(Locale.UK, "%s_%s_%d%s", prefix,
                    FileUtils.getSizeString(info.getSize()), timestamp, ext));
            // Rewinds once more after the dumpToFile overload has run, leaving the buffer ready
            // for the caller's own read.
            buffer.rewind();
        }
    }

    /**
     * Stores raw pixel bytes with no image header, so width, height and format must be taken from
     * the file name when reading it back.
     */
    public static void dumpToFile(@Nullable Bitmap bitmap, String filename) {
        if (bitmap == null || filename == null) {
            return;
        }
        FileUtils.makeDirectory(DUMP_DIRECTORY);
        File file = new File(DUMP_DIRECTORY, filename);
        try (FileOutputStream fos = new FileOutputStream(file);
                FileChannel fileChannel = fos.getChannel()) {
            ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getByteCount());
            bitmap.copyPixelsToBuffer(byteBuffer);
            // copyPixelsToBuffer leaves the position at the end of the copied pixels; flip sets
            // the limit there and the position to 0 so the write starts at the first pixel.
            byteBuffer.flip();
            // A channel write may store fewer bytes than remain, so writing repeats until the
            // buffer is drained.
            while (byteBuffer.hasRemaining()) {
                if (fileChannel.write(byteBuffer) == -1) {
                    throw new IOException("failed to write channel.");
                }
            }
        } catch (IOException e) {
            CLog.e(TAG, "dumpToFile fail - " + e);
        }
    }

    public static void dumpCaptureIfEnabled(@Nullable Bitmap bitmap, @Nullable String prefix) {
        if (isDumpCaptureImageEnabled() && bitmap != null) {
            // A Bitmap carries no capture timestamp, so wall-clock milliseconds are used to keep
            // names distinct.
            long timestamp = System.currentTimeMillis();
            String ext = FileUtils.getImageFileExtension(SemImageFormat.FLEX_RGBA_8888);
            dumpToFile(bitmap, String.format(Locale.UK, "%s_%dx%d_%d%s", prefix,
                    bitmap.getWidth(), bitmap.getHeight(), timestamp, ext));
        }
    }

    /**
     * Copies the image into a heap buffer of the same capacity, then writes it to filePath exactly
     * as given, not inside the dump folder.
     */
    public static void dumpImage(@NonNull ImageBuffer imageBuffer, @NonNull String filePath) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(imageBuffer.capacity());
        imageBuffer.get(byteBuffer);
        // Rewinds the copy so the write starts from byte 0 instead of from where the copy ended.
        byteBuffer.rewind();
        dumpImage(byteBuffer, filePath);
        // Restores the source buffer's position for the caller after it was read during the copy.
        imageBuffer.rewind();
    }

    public static void dumpImage(@NonNull ByteBuffer buffer, @NonNull String filePath) {
        CLog.i(TAG, "dumpImage: filePath=" + filePath + " capacity=" + buffer.capacity());
        // The false argument truncates any existing file instead of appending to it.
        try (FileOutputStream fioStream = new FileOutputStream(filePath, false);
             FileChannel imageWriter = fioStream.getChannel()) {
            imageWriter.write(buffer);
        } catch (IOException e) {
            CLog.e(TAG, "Got exception " + e);
        } finally {
            buffer.rewind();
        }
    }
}
