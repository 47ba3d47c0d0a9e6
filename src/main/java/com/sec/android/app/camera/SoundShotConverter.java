/*
 * Converts a JPEG with embedded audio into an MP4 beside it. QdioJNI gives the offset and length
 * of the first audio block, and NativeAccess then receives the input and output paths, the app's
 * assets, an icon name and that audio range. The method returns null if the input path is null,
 * the output file already exists, no audio data is found, or the offset or length is not positive.
 * Otherwise it returns the output path once startProcessing has been called.
 */
package com.sec.android.app.camera;

import android.content.Context;
import android.util.Log;

import com.obrovio.qdio.QdioJNI;
import com.samsung.app.share.via.external.NativeAccess;
import com.samsung.app.share.via.external.ShareviaObj;

import java.io.File;
import java.io.FileInputStream;

public class SoundShotConverter {
    private static final String TAG = "SoundShotConverter";

    public static String convertToMP4(String inFilePath, Context context) {
        if (inFilePath == null) {
            Log.e(TAG, "inFilePath does not exist.");
            return null;
        }
        NativeAccess na = new NativeAccess();
        ShareviaObj bShareviaObj = new ShareviaObj();
        // The output path is worked out before any other check, so an existing MP4 with the same
        // base name stops the conversion.
        String outFilePath = getOutputFilePath(inFilePath);
        if (isExist(outFilePath)) {
            Log.e(TAG, "Output file already exists.");
            return null;
        }
        FileInputStream fis = null;
        int offset = 0;
        int len = 0;
        try {
            // Opening the stream makes a missing or unreadable input fail here, and the catch
            // block then returns null.
            fis = new FileInputStream(inFilePath);
            QdioJNI.QdioJPEGData qdioData = QdioJNI.checkAudioInJPEG(inFilePath);
            if (qdioData != null) {
                // Only the first audio block, index 0, is used.
                offset = qdioData.getStartOffset(0);
                len = qdioData.getLength(0);
                Log.i(TAG, "offset/len = " + offset + "/" + len);
            } else {
                Log.e(TAG, "because qdioData is null, the outFilePath of convertToMP4 is null");
                return null;
            }
            if (offset <= 0 || len <= 0) {
                return null;
            }
        } catch (Exception e) {
            // no conversion is attempted when the values cannot be read
            e.printStackTrace();
            return null;
        } finally {
            try {
                // If opening failed, fis is null, and the resulting exception is swallowed here
                // together with any close error.
                fis.close();
            } catch (Throwable th) {
            }
        }
        bShareviaObj.setShareViaInputFilename(inFilePath);
        bShareviaObj.setShareViaOutputFilename(outFilePath);
        bShareviaObj.setShareViaAssetmngr(context.getAssets());
        bShareviaObj.setShareViaIconFileName("gallery_detail_ic_sound_scene.png");
        bShareviaObj.setShareViaOutputFileResolution(5);
        bShareviaObj.setShareViaAudioOffset(offset);
        bShareviaObj.setShareViaAudioLength(len);
        bShareviaObj.setShareViaTranscodeMode(1);
        na.startProcessing(bShareviaObj);
        return outFilePath;
    }

    private static boolean isExist(String fileName) {
        return new File(fileName).exists();
    }

    private static String getOutputFilePath(String fileName) {
        // The last dot is used, so "/DCIM/IMG_1.jpg" becomes "/DCIM/IMG_1.mp4", while "/dir.x/IMG"
        // has no extension and becomes "/dir.mp4".
        int extIndex = fileName.lastIndexOf(".");
        String ext = ".mp4";
        if (extIndex != -1) {
            return fileName.substring(0, extIndex) + ext;
        }
        return fileName + ext;
    }
}
