/*
 * Debug hook that can save camera preview frames to the app's files directory, or overwrite them
 * in place with bytes read from files there. A debug mode chooses between the two, and it only
 * counts while debug mode is on. Both paths take the Image's direct buffer from NativeUtils and
 * build a file name from lens facing, size, first-plane row stride and buffer size. A replacement
 * file is therefore used only for frames with exactly that layout, and each file is read once and
 * then cached in this instance.
 */
package com.samsung.android.camera.core2.util;

import android.media.Image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DummyFrameReplacer {
    public static final int DUMMY_FRAME_REPLACER_MODE_NONE = 0;
    public static final int DUMMY_FRAME_REPLACER_MODE_DUMP = 1;
    public static final int DUMMY_FRAME_REPLACER_MODE_REPLACE = 2;
    private static final String TAG = "DummyFrameReplacer";
    private static final Path DUMMY_FRAME_PATH = Paths.get("data/user/0/com.sec.android.app.camera/files/");
    /**
     * Read once when the class is initialised, so a later change to the debug value is not seen by
     * this process.
     */
    private static final int DUMMY_FRAME_REPLACER_MODE = DebugUtils.DebugMode.CAMERA_INJECT_PREVIEW_FRAMES.getDebugIntValue();
    /**
     * Cache of replacement bytes keyed by file name; a successfully read file is never read again
     * by this instance.
     */
    private final Map<String, byte[]> mFileToBufferMap = new HashMap<>();
    private final CamCapability mCamCapability;
    /**
     * Counter appended to dump names so successive frames of the same layout do not overwrite each
     * other.
     */
    private long mDumpCount;


    public DummyFrameReplacer(@NonNull CamCapability camCapability) {
        mCamCapability = camCapability;
    }

    public static int getDummyFrameReplacerMode() {
        // Whatever value is stored, the result is NONE while debug mode is off.
        return DebugUtils.isDebugModeEnabled() ? DUMMY_FRAME_REPLACER_MODE : DUMMY_FRAME_REPLACER_MODE_NONE;
    }

    public static boolean isDummyFrameReplacerEnabled() {
        int mode = getDummyFrameReplacerMode();
        return mode == DUMMY_FRAME_REPLACER_MODE_DUMP || mode == DUMMY_FRAME_REPLACER_MODE_REPLACE;
    }

    @NonNull
    private String getFileName(@NonNull Image image, int bufferSize) {
        int width = image.getWidth();
        int height = image.getHeight();
        int rowStride = image.getPlanes()[0].getRowStride();
        // Locale.UK keeps the digits ASCII; e.g. lens facing 1, 1920x1080, row stride 1920,
        // 3110400 bytes gives "1_1920x1080_rowStride_1920_bufferSize_3110400.bin".
        return String.format(Locale.UK, "%d_%dx%d_rowStride_%d_bufferSize_%d.bin",
                mCamCapability.getLensFacing(), width, height, rowStride, bufferSize);
    }

    @Nullable
    private byte[] getImageBuffer(@NonNull String fileName, int bufferSize) {
        byte[] imageBuffer = mFileToBufferMap.get(fileName);
        if (imageBuffer != null) {
            return imageBuffer;
        }

        Path filePath = DUMMY_FRAME_PATH.resolve(fileName);
        CLog.i(TAG, "Reading the buffer from file(%s)", filePath);
        // If the file is missing, the constructor throws before the array is allocated, so null is
        // returned and nothing is cached, and the file is looked up again on the next frame.
        try (FileInputStream fis = new FileInputStream(filePath.toString())) {
            int offset = 0;
            int read;

            imageBuffer = new byte[bufferSize];
            // Loops because a single read may return fewer bytes than asked; a file shorter than
            // bufferSize leaves the tail of the array zero and is still cached.
            while (offset < bufferSize) {
                read = fis.read(imageBuffer, offset, bufferSize - offset);
                if (read == -1) {
                    break;
                }
                offset += read;
            }
            // Caching happens only after the loop; an IOException during reading returns the
            // partly filled array uncached.
            mFileToBufferMap.put(fileName, imageBuffer);
        } catch (FileNotFoundException e) {
            CLog.w(TAG, "File(%s) does not exist", fileName);
        } catch (IOException e) {
            CLog.e(TAG, Arrays.toString(e.getStackTrace()));
        }

        return imageBuffer;
    }

    public void dumpImage(@NonNull Image image) {
        ByteBuffer buffer = NativeUtils.getByteBufferFromImage(image);
        int bufferSize = buffer.capacity();
        String fileName = getFileName(image, bufferSize);

        // The "_N" suffix goes after ".bin", so a dumped file matches the name replaceImage looks
        // up only once that suffix is removed.
        fileName += "_" + mDumpCount++;
        File file = new File(DUMMY_FRAME_PATH.resolve(fileName).toString());
        FileUtils.saveToFile(image, file, false);
    }

    public void replaceImage(@NonNull Image image) {
        ByteBuffer buffer = NativeUtils.getByteBufferFromImage(image);
        int bufferSize = buffer.capacity();
        byte[] imageBuffer = getImageBuffer(getFileName(image, bufferSize), bufferSize);
        if (imageBuffer != null) {
            // The cached array is exactly bufferSize long, so this copies one whole stored frame
            // over the image's buffer.
            buffer.put(imageBuffer);
        }
    }
}
