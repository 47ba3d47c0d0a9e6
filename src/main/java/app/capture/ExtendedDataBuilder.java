/*
 * Collects named byte entries and appends them to an encoded image buffer in extended format.
 * Entries arrive from save callbacks or from helpers for a burst number, MCC text and a UTC
 * timestamp. They are kept in arrival order, and appendExtendedData writes them in that order
 * after a copy of the image.
 */
package app.capture;

import android.content.Context;

import com.samsung.android.media.SemExtendedFormat;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;

import app.camera.control.SaveDataListener;

import app.camera2.CameraUtil;

public final class ExtendedDataBuilder implements SaveDataListener {

    public final ArrayList entries = new ArrayList();

    @Override
    public void onDataSaved(String keyName, byte[] data, int dataType) {
        SefInfo info = new SefInfo(keyName, data, dataType);
        entries.add(info);
    }

    public void addBurstShotInfo(int burstShotNumber) {
        // The number is stored as decimal text in the default charset; for example, 3 becomes the
        // single character "3".
        byte[] data = String.valueOf(burstShotNumber).getBytes(Charset.defaultCharset());
        SefInfo info = new SefInfo("Burst_Shot_Info", data, 2528);
        entries.add(info);
    }

    public void addMccData(Context context) {
        String mnc = CameraUtil.getMcc(context);
        // No entry is added when no MCC is available.
        if (mnc != null) {
            entries.add(new SefInfo("MCC_Data", mnc.getBytes(Charset.defaultCharset()), 2721));
        }
    }

    public void addImageUtcData(long timestamp) {
        SefInfo info = new SefInfo("Image_UTC_Data", String.valueOf(timestamp).getBytes(Charset.defaultCharset()), 2561);
        entries.add(info);
    }

    // Copies the image into a larger direct buffer and appends every collected entry as extended format data.
    public ByteBuffer appendExtendedData(ByteBuffer inputBuffer) {
        int entryCount = entries.size();
        // With no entries, the input buffer itself is returned, with no copy and its position
        // unchanged.
        if (entryCount == 0) {
            return inputBuffer;
        }

        // Totals feed the size calculation. For example, entries of 4 and 10 bytes named with 12
        // and 8 characters give a dataLength of 14 and a nameLength of 20. Name length counts
        // characters, not encoded bytes.
        long capacity = inputBuffer.capacity();
        long dataLength = 0L;
        long nameLength = 0L;
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            SefInfo info = (SefInfo) it.next();
            dataLength += (long) info.data.length;
            nameLength += (long) info.keyName.length();
        }

        // Rewinding moves the position to 0, so put copies from the start up to the input's limit;
        // the input's capacity, not its limit, is what sizes the new buffer.
        inputBuffer.rewind();
        long requiredSize = SemExtendedFormat.getRequiredBufferSize(capacity, entryCount, dataLength, nameLength);
        // The required size is narrowed to int for allocateDirect.
        ByteBuffer extBuffer = ByteBuffer.allocateDirect((int) requiredSize).put(inputBuffer);

        it = entries.iterator();
        while (it.hasNext()) {
            SefInfo info = (SefInfo) it.next();
            SemExtendedFormat.addData(extBuffer, info.keyName, info.data, info.dataType, 1);
        }

        // flip sets the limit to the end of the written data and the position to 0, so readers see
        // the image followed by every entry.
        extBuffer.flip();
        return extBuffer;
    }
}
