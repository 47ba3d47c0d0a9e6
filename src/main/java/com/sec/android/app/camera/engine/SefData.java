/*
 * Collects extended-format metadata entries (key, bytes, data type) and writes them into a JPEG
 * buffer. The add methods append to one list, and insertSefToPictureBuffer sizes a new buffer for
 * the image plus every entry, copies the image into it and lets SemExtendedFormat add each entry.
 * Nothing here removes entries, so each insert writes everything added so far.
 */
package com.sec.android.app.camera.engine;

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

class SefData implements Engine.SefDataHolder {
    /**
     * Entries keep insertion order, and addData writes them in that order.
     */
    private final List<SefInfo> mSefInfoList;

    public static class SefInfo {
        String keyName;
        byte[] data;
        int dataType;

        public SefInfo(final String keyName, final byte[] data, final int dataType) {
            this.keyName = keyName;
            this.data = data;
            this.dataType = dataType;
        }

        @Override
        public String toString() {
            return "SefInfo {" +
                    "keyName='" + keyName + '\'' +
                    ", data=" + Arrays.toString(data) +
                    ", dataType=" + dataType +
                    '}';
        }
    }

    public SefData() {
        mSefInfoList = new ArrayList<>();
    }

    /**
     * The flip sets the limit to the written end and the position to 0, so the returned buffer is
     * ready to read from the start.
     */
    private ByteBuffer addData(final ByteBuffer image, final List<SefInfo> sefInfoList) {
        for (final SefInfo sefInfo : sefInfoList) {
            SemExtendedFormat.addData(image, sefInfo.keyName, sefInfo.data, sefInfo.dataType, 1);
        }

        return (ByteBuffer) ((Buffer) image).flip();
    }

    @Override
    public void add(final String keyName, final byte[] data, final int dataType) {
        mSefInfoList.add(new SefInfo(keyName, data, dataType));
    }

    public void addBurstShotInfo(final int burstShotType) {
        mSefInfoList.add(new SefInfo("Burst_Shot_Info", String.valueOf(burstShotType).getBytes(Charset.defaultCharset()), 2528));
    }

    public void addMobileCountryCodeInfo(final Context context) {
        // When no country code is returned, no entry is added rather than an empty one.
        final String mcc = Util.getMcc(context);
        if (mcc != null) {
            mSefInfoList.add(new SefInfo("MCC_Data", mcc.getBytes(Charset.defaultCharset()), 2721));
        }
    }

    public void addNonDestructionInfo(final String originalPath) {
        final File orgFile = new File(originalPath);
        final StringBuilder sb = new StringBuilder();
        // The value is the lowercase hex SHA-256 of the path, a slash, and the file size in bytes,
        // which is 0 if the file does not exist.
        sb.append(Hashing.sha256().hashString(originalPath, StandardCharsets.UTF_8));
        sb.append("/");
        sb.append(orgFile.length());

        mSefInfoList.add(new SefInfo("Original_Path_Hash_Key", sb.toString().getBytes(Charset.defaultCharset()), 2977));

        final String nonDestructionJson = DatabaseUtil.encodeJsonForNonDestruction(originalPath);
        mSefInfoList.add(new SefInfo("PhotoEditor_Re_Edit_Data", nonDestructionJson.getBytes(Charset.defaultCharset()), 2977));
    }

    public void addUTCInfo(final long timestamp) {
        mSefInfoList.add(new SefInfo("Image_UTC_Data", String.valueOf(timestamp).getBytes(Charset.defaultCharset()), 2561));
    }

    public ByteBuffer insertSefToPictureBuffer(final ByteBuffer jpegImageBuffer) {

        final int entryCount = mSefInfoList.size();

        // With no entries the original buffer is returned as is: no copy is made and its position
        // is left unchanged.
        if (entryCount == 0) {
            return jpegImageBuffer;
        }

        long dataLength = 0;
        long keyLength = 0;
        for (final SefInfo sefInfo : mSefInfoList) {
            // Totals feed the size calculation; the key length counts characters, which matches
            // bytes only for single-byte keys.
            dataLength += sefInfo.data.length;
            keyLength += sefInfo.keyName.length();
        }

        // Sized from the image's capacity, not its limit, plus space for every entry.
        final ByteBuffer imageWithDataBuffer = ByteBuffer.allocate((int) SemExtendedFormat.getRequiredBufferSize(jpegImageBuffer.capacity(), entryCount, dataLength, keyLength));
        ((Buffer) jpegImageBuffer).rewind();
        imageWithDataBuffer.put(jpegImageBuffer);

        return addData(imageWithDataBuffer, mSefInfoList);
    }
}
