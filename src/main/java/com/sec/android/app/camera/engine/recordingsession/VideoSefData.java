/*
 * Collects extended-format entries of key, bytes and type in the order they are added, then writes
 * them into a video file one by one through SemExtendedFormatUtils.addData. Duplicate keys are
 * kept as separate entries.
 */
package com.sec.android.app.camera.engine.recordingsession;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.util.SemExtendedFormatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class VideoSefData implements Engine.SefDataHolder {
    private final List<SefInfo> mSefInfoList = new ArrayList<>();

    public VideoSefData() {}

    @Override
    public void add(String keyName, byte[] data, int dataType) {
        mSefInfoList.add(new SefInfo(keyName, data, dataType));
    }

    /**
     * Writes entries in insertion order and leaves the list intact, so calling this again on the
     * same file writes every entry a second time.
     */
    public void insertSefToFile(File file) {
        for (SefInfo sefInfo : mSefInfoList) {
            SemExtendedFormatUtils.addData(file, sefInfo.keyName, sefInfo.data, sefInfo.dataType);
        }
    }

    /**
     * Fields are package-visible and hold the array reference passed to the constructor, so later
     * changes to that array show up here.
     */
    public static class SefInfo {
        String keyName;
        byte[] data;
        int dataType;

        public SefInfo(String keyName, byte[] data, int dataType) {
            this.keyName = keyName;
            this.data = data;
            this.dataType = dataType;
        }

        @Override
        public String toString() {
            // Prints the whole byte array, which can be long for large payloads.
            return "SefInfo {"+
                    "keyName='" + keyName + '\''+
                    ", data=" + Arrays.toString(data) +
                    ", dataType=" + dataType +
                    '}';
        }
    }
}
