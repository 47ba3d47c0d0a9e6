/*
 * Callbacks for a recent media item: an image tap carrying gallery launch info, delete and share
 * taps, and a long press that returns a boolean.
 */
package com.sec.android.app.camera.layer.captureview.interfaces;

import android.widget.ImageView;

import com.sec.android.app.camera.interfaces.RecentMedia;
import com.sec.android.app.camera.util.GalleryIntentHelper;

public interface ItemClickListener {
    void onImageClicked(ImageView view, GalleryIntentHelper.LaunchingGalleryInfo info);
    void onDeleteClicked(RecentMedia media);
    void onShareClicked(RecentMedia media);
    boolean onItemLongClicked(RecentMedia media);
}
