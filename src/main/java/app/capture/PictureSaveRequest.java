/*
 * Mutable holder for one picture-save job: a fixed output format plus the buffer, naming,
 * location, orientation and storage fields that PictureSaver fills in before it hands a copy to a
 * worker task. The copy constructor assigns each field in turn, so the ByteBuffer, Location and
 * PictureDataInfo objects are shared with the source request, not duplicated.
 */
package app.capture;

import android.location.Location;

import com.samsung.android.camera.core2.container.PictureDataInfo;

import java.nio.ByteBuffer;

import app.camera.control.CaptureFormat;
import app.camera.control.CaptureMode;

public final class PictureSaveRequest {
    public final CaptureFormat format;
    public ByteBuffer data;
    public int dataLength;
    public int burstCount;
    public boolean isBurst;
    public CaptureMode captureMode;
    public String directory;
    public boolean isFlagged;
    public long timestamp;
    public String fileName;
    public boolean isLocked;
    public Location location;
    public int orientation;
    public PictureDataInfo pictureInfo;
    public int storageType;

    /**
     * Only the format is set here; every other field keeps its Java default (null, 0 or false)
     * until the caller assigns it.
     */
    public PictureSaveRequest(CaptureFormat captureFormat) {
        this.format = captureFormat;
    }

    public PictureSaveRequest(PictureSaveRequest request) {
        this.data = request.data;
        this.format = request.format;
        this.dataLength = request.dataLength;
        this.burstCount = request.burstCount;
        this.isBurst = request.isBurst;
        this.captureMode = request.captureMode;
        this.timestamp = request.timestamp;
        this.directory = request.directory;
        this.isFlagged = request.isFlagged;
        this.fileName = request.fileName;
        this.isLocked = request.isLocked;
        this.location = request.location;
        this.orientation = request.orientation;
        this.pictureInfo = request.pictureInfo;
        this.storageType = request.storageType;
    }
}
