/*
 * Pulls the first frame out of a golf container file and writes it to disk as a standalone JPEG.
 * OpenGolfFile reads the whole file into a byte array and reads a header of ints in the device's
 * native byte order. It then finds a pair of frame offsets near the end of the data block and
 * hands the bytes between them to setImageBuffer, which writes them out. A malformed offset, an
 * unopenable file or any exception yields -1 instead of a frame count.
 */
package com.sec.android.app.camera;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public class GolfViewerUtils {
    
    private static final String TAG = "GolfViewerUtils";
    
    /**
     * Writes the first size bytes of data to baseName plus ".jpg", replacing any file already
     * there. Open and write failures are printed and swallowed, so the caller gets no signal that
     * the file is missing.
     */
    public static void setImageBuffer(String baseName, int i, int size,
            byte[] data) {
        String ext = ".jpg";

        File myCaptureFile = new File(baseName + ext);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(myCaptureFile);
            fos.write(data, 0, size);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Log.secE(TAG,
                            "setImageBuffer : failed to close Camera setImageBuffer file");
                }
            }
       }
    }

    public static int OpenGolfFile(String baseName, String goflName,
            int[] angles) {

        FileInputStream is = null;
        try {
            File file = new File(goflName);
            try {
                is = new FileInputStream(file);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (is == null) {
                return -1;
            }

            int nsize = (int) file.length();

            byte[] bytes = new byte[nsize];

            is.read(bytes, 0, nsize);

            ByteBuffer bb = ByteBuffer.wrap(bytes);
            bb.order(ByteOrder.nativeOrder());
            bb.position(0);
            IntBuffer ib = bb.asIntBuffer();
            // Int 0 of the header is skipped. The next five ints are read in order as major
            // version, minor version, data start byte offset, encoding and frame count.
            ib.position(1);

            int major_version = ib.get();
            int minor_version = ib.get();
            int data_begin = ib.get();
            int encode = ib.get();
            int binCount = ib.get();
            // An offset past the array would make bb.position throw, so it is turned into -1 here
            // instead.
            if (data_begin < 0 || data_begin > bytes.length) {
                return -1;
            }
            // The int view created next starts at data_begin, so its remaining count is the size
            // of the data block in whole ints.
            bb.position(data_begin);
            if (major_version >= 1 && minor_version >= 2) {
                IntBuffer intb = bb.asIntBuffer();
                // the frame offset table sits at the end of the data block
                int markerOffset = intb.remaining() - binCount - 1;

                // Example: with 100 ints after data_begin and binCount 10, markerOffset is 89, and
                // ints 89 and 90 are read as the start and end byte offsets of the first frame.
                // The check below needs both ints to fit inside the view.
                int[] markers = new int[2];

                if (markerOffset < 0
                        || markerOffset > intb.limit() - markers.length) {
                    return -1;
                }

                intb.position(markerOffset);

                intb.get(markers);
                // The markers index the whole file array, not the data block, so {512, 4608}
                // copies bytes 512 through 4607, 4096 bytes in all.
                if (markers[0] < 0 || markers[1] < markers[0]
                        || markers[1] > bytes.length) {
                    return -1;
                }
                int marker_offset = markers[1] - markers[0];

                byte[] data = new byte[marker_offset];

                // only the first frame is extracted
                for (int i = 0; i < 1; i++) {
                    System.arraycopy(bb.array(), markers[0], data, 0,
                            marker_offset);
                    setImageBuffer(baseName + i, encode, marker_offset, data);

                }
            }
            // Files older than version 1.2 extract nothing but still report binCount as the frame
            // count.
            return binCount;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.secE(TAG,
                            "OpenGolfFile : failed to close Camera OpenGolfFile file");
                }
            }
        }
        return -1;
    }

}
