/*
 * Collects key, data and type triples through the Engine.SefDataHolder add method. insertSefToFile
 * later writes them into a video file with SemExtendedFormatUtils.addData, one call per entry in
 * insertion order. Entries stay in the list after writing, so a second call writes them all again.
 */
package com.sec.android.app.camera.engine.recording.recordingsession;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.util.SemExtendedFormatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class VideoSefData implements Engine.SefDataHolder {
    private final List<SefInfo> mSefInfoList = new ArrayList();

    public VideoSefData() {
    }

    public static class SefInfo {
        /**
         * Holds the caller's array reference without copying it, so later changes by the caller
         * are visible here.
         */
        byte[] data;
        int dataType;
        String keyName;

        public SefInfo(String keyName, byte[] data, int dataType) {
            this.keyName = keyName;
            this.data = data;
            this.dataType = dataType;
        }

        @Override
        public String toString() {
            // Prints every byte of the data, so the output grows with the array size.
            return "SefInfo {keyName='" + this.keyName + "', data=" + Arrays.toString(this.data) + ", dataType=" + this.dataType + '}';
        }
    }

    @Override // com.sec.android.app.camera.engine.interfaces.Engine.SefDataHolder
    public void add(String keyName, byte[] value, int dataType) {
        this.mSefInfoList.add(new SefInfo(keyName, value, dataType));
    }

    public void insertSefToFile(File videoFile) {
        for (SefInfo item : this.mSefInfoList) {
            SemExtendedFormatUtils.addData(videoFile, item.keyName, item.data, item.dataType);
        }
    }
}
