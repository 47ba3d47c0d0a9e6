/*
 * Implements Engine.SefDataHolder by buffering each add call as a SefInfo and replaying the
 * buffered entries, in arrival order, through SemExtendedFormatUtils.addData.
 */
package com.sec.android.app.camera.engine.recording.session;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.util.SemExtendedFormatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 * This class collects video sef data.
 * The sef data is then inserted into a given file.
 */
class VideoSefData implements Engine.SefDataHolder {
    private final List<SefInfo> mSefInfoList = new ArrayList<>();

    @Override
    public void add(@NonNull String keyName, @NonNull byte[] data, int dataType) {
        // Duplicate key names are not merged, so each add becomes its own write later. The byte
        // array reference is stored as is, so whatever it holds at insertion time is what gets
        // written.
        mSefInfoList.add(new SefInfo(keyName, data, dataType));
    }

    public void insertSefToFile(@NonNull File file) {
        // The list is never cleared, so a second call on the same file writes every entry again.
        for (SefInfo sefInfo : mSefInfoList) {
            SemExtendedFormatUtils.addData(file, sefInfo.keyName, sefInfo.data, sefInfo.dataType);
        }
    }

    public static class SefInfo {
        String keyName;
        byte[] data;
        int dataType;

        public SefInfo(String keyName, byte[] data, int dataType) {
            this.keyName = keyName;
            this.data = data;
            this.dataType = dataType;
        }

        @NonNull
        @Override
        public String toString() {
            return "SefInfo {"
                    + "keyName='" + keyName + '\''
                    + ", data=" + Arrays.toString(data)
                    + ", dataType=" + dataType
                    + '}';
        }
    }
}
