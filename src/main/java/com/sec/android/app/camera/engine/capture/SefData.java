/*
 * Collects extended-format metadata entries for one image and appends them to the encoded picture
 * bytes. Entries arrive through add() from other objects, or through the helper methods, which
 * turn counts, country codes, path hashes and timestamps into byte arrays under fixed key names.
 * insertSefToPictureBuffer then sizes a new buffer via SemExtendedFormat, copies the picture into
 * it and writes the entries in insertion order. Nothing in this class removes entries, so each
 * insert writes every entry added so far.
 */
package com.sec.android.app.camera.engine.capture;

import android.content.Context;

import com.google.common.hash.Hashing;
import com.samsung.android.media.SemExtendedFormat;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.util.DatabaseUtil;
import com.sec.android.app.camera.util.Util;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Class for adding SEF(Samsung Extended Format) to image.
// Any object can add its own SEF data through the Engine.SefDataHolder interface,
// and the collected SEF data is inserted in the ByteBuffer of the image file.
class SefData implements Engine.SefDataHolder {

    // For holding SEF data inserted by Engine.SefDataHolder interface.
    // SefInfo class will be added to mSefInfoList and inserted in ByteBuffer.
    public static class SefInfo {
        @SuppressWarnings("unused")
        String keyName;
        @SuppressWarnings("unused")
        byte[] data;
        @SuppressWarnings("unused")
        int dataType;

        public SefInfo(String keyName, byte[] data, int dataType) {
            this.keyName = keyName;
            this.data = data;
            this.dataType = dataType;
        }

        @Override
        public String toString() {
            return "SefInfo {" + "keyName='" + keyName + '\''
                    + ", data=" + Arrays.toString(data)
                    + ", dataType=" + dataType + '}';
        }
    }

    /**
     * Kept in insertion order; duplicate key names are not filtered out.
     */
    private final List<SefInfo> mSefInfoList = new ArrayList<>();

    /**
     * Writes each entry after the copied picture through SemExtendedFormat.addData. It then flips
     * the buffer so the position is 0 and the limit marks the end of the written data, ready for
     * reading.
     */
    private ByteBuffer addData(ByteBuffer buf, List<SefInfo> SefList) {
        for (SefInfo info : SefList) {
            SemExtendedFormat.addData(buf, info.keyName,
                info.data, info.dataType, 1);
        }
        ((Buffer) buf).flip();
        return buf;
    }

    @Override
    public void add(String keyName, byte[] data, int dataType) {
        mSefInfoList.add(new SefInfo(keyName, data, dataType));
    }

    public void addBurstShotInfo(int burstShotCount) {
        String piBurstShotCount = String.valueOf(burstShotCount);
        // The count becomes decimal text; for example, 5 is stored as the single byte of "5".
        byte[] burstShotData = piBurstShotCount.getBytes(Charset.defaultCharset());
        mSefInfoList.add(new SefInfo("Burst_Shot_Info", burstShotData, 2528));
    }

    public void addMobileCountryCodeInfo(Context context) {
        String mobileCountryCode = Util.getMcc(context);
        // Skipped when no country code is available, so no empty entry is written.
        if (mobileCountryCode != null) {
            byte[] mobileCountryCodeData = mobileCountryCode.getBytes(Charset.defaultCharset());
            mSefInfoList.add(new SefInfo("MCC_Data", mobileCountryCodeData, 2721));
        }
    }

    /**
     * Hashes the path string, not the file contents, then appends the file's current byte length.
     * File.length() returns 0 for a missing file, which gives a key of 64 hex characters followed
     * by "/0".
     */
    public void addNonDestructionInfo(String path) {
        // "{SHA-256 value}/{original image file size}"
        String originalPathHashKey = Hashing.sha256().hashString(path, StandardCharsets.UTF_8)
                + "/" + (new File(path)).length();
        byte[] originalPathHashKeyData = originalPathHashKey.getBytes(Charset.defaultCharset());
        mSefInfoList.add(new SefInfo("Original_Path_Hash_Key", originalPathHashKeyData, 2977));

        // The re-edit JSON built from the same path is stored under a second key with the same
        // data type.
        String reEditJson = DatabaseUtil.encodeJsonForNonDestruction(path);
        byte[] reEditJsonData = reEditJson.getBytes(Charset.defaultCharset());
        mSefInfoList.add(new SefInfo("PhotoEditor_Re_Edit_Data", reEditJsonData, 2977));
    }

    public void addUTCInfo(long taken) {
        // Stores the timestamp as decimal text; for example, 12345 becomes the five bytes of
        // "12345".
        String imageUtc = String.valueOf(taken);
        byte[] imageUtcData = imageUtc.getBytes(Charset.defaultCharset());
        mSefInfoList.add(new SefInfo("Image_UTC_Data", imageUtcData, 2561));
    }

    /**
     * Returns the input buffer untouched when there are no entries. Otherwise it returns a new
     * direct buffer, and the original is only read, which advances its position.
     */
    public ByteBuffer insertSefToPictureBuffer(ByteBuffer pictureBuffer) {
        int sefCount = mSefInfoList.size();
        if (sefCount != 0) {
            long totalDataSize = 0;
            long totalKeyStringSize = 0;

            // Sums entry byte lengths and key character counts. SemExtendedFormat needs these
            // totals, together with the picture capacity and entry count, to compute the final
            // size.
            for (SefInfo info : mSefInfoList) {
                totalDataSize += info.data.length;
                totalKeyStringSize += info.keyName.length();
            }
            long requiredBufferSize = SemExtendedFormat.getRequiredBufferSize(pictureBuffer.capacity(), sefCount
                    , totalDataSize, totalKeyStringSize);

            // The long size is narrowed to int because allocateDirect takes an int.
            ByteBuffer tempSefWrapper = ByteBuffer.allocateDirect((int) requiredBufferSize);
            ((Buffer) pictureBuffer).rewind(); // set position of picture buffer to zero to read.
            // Copies from position 0 up to the picture buffer's limit, so that limit must mark the
            // end of the image bytes.
            tempSefWrapper.put(pictureBuffer);
            return addData(tempSefWrapper, mSefInfoList);
        }
        return pictureBuffer;
    }
}
