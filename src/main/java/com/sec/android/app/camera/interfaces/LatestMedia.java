/*
 * Describes the most recent captured media: its path, thumbnail, Uri, date, orientation and type,
 * quick preview data, and lists of USB and secure camera Uris. The nested Updater refreshes that
 * data, takes a UI thread Handler for its checks, and adds to or clears the USB Uri list and the
 * secure content list.
 */
package com.sec.android.app.camera.interfaces;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import camera.interfaces.menu.ItemSource;

import java.util.ArrayList;
import java.util.List;

public interface LatestMedia {
    /**
     * Media type codes: 0 for image and 1 for video.
     */
    int MEDIA_TYPE_IMAGE = 0;
    int MEDIA_TYPE_VIDEO = 1;

    String getImagePath();

    Bitmap getThumbnail();

    Uri getUri();

    boolean isUsbFile();

    ArrayList<Uri> getUsbFileUriList();

    ArrayList<String> getUsbFileMimeTypeList();

    Uri getMpUri();

    long getDateTime();

    int getOrientation();

    boolean isImageType();

    boolean isPppDraftImageType();

    ItemSource getQuickPreviewData();

    ItemSource getPPPImageQuickPreviewData();

    Bitmap getWidgetThumbnail(Context context, String directoryName, Bitmap placeholder);

    ArrayList<Uri> getUriListInSecureCamera();

    ArrayList<Uri> getUsbSecMpUriList();

    Bitmap getImageThumbnail(Uri uri);

    boolean isCameraBucketEmpty(String mSimpleDirectoryName);

    interface Updater {
        boolean isLatestMediaUpdated(Handler uiThreadHandler);

        void update(boolean isUsbFile, boolean deleted, Handler uiThreadHandler);

        void updateLatestMedia(String directoryName);

        void updateCurrentWidgetDirectory(String directoryName);

        void updateAllWidgetDirectories(List<String> directoryNameList);

        void updateSecureContentDataList();

        void addUsbFileUri(Uri usbFileUri);

        void clearUsbFileUriList();

        void clearSecureContentDataList();

        /**
         * Each secure content entry pairs a Uri with its orientation as an int.
         */
        void addSecureContentData(Uri uri, int orientation);
    }
}
