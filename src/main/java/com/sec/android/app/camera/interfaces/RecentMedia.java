/*
 * Models a recent media item as three parcelable parts (time, resource and source) plus a file
 * type, a map of family items keyed by long, and a group size. Items are parcelable and can be
 * compared with one another.
 */
package com.sec.android.app.camera.interfaces;

import android.net.Uri;
import android.os.Parcelable;
import android.util.Size;

import java.util.Map;

public interface RecentMedia extends Parcelable, Comparable<RecentMedia> {
    TimeInfo getTimeInfo();
    ResourceInfo getResourceInfo();
    SourceInfo getSourceInfo();
    FileType getFileType();
    /**
     * Varargs, so zero or several family items can be added in one call.
     */
    void addFamilyItems(RecentMedia... familyItems);
    Map<Long, RecentMedia> getFamilyItemsMap();
    int getGroupSize();
    int getUniqueId();
    boolean isProcessingCompleted();

    interface TimeInfo extends Parcelable {
        long getDateTime();
        long getDateTimeModified();
        int getRecordingDuration();
    }

    interface ResourceInfo extends Parcelable {
        Size getSize();
        int getOrientation();
    }

    interface SourceInfo extends Parcelable {
        long getId();
        String getFilePath();
        int getSefFileType();
        String getMimeType();
        Uri getUri();
        Uri getSecMpUri();
        long getSecMpId();
        int getBurstGroupId();
        long getFileSize();
        int getGroupType();
    }
}
