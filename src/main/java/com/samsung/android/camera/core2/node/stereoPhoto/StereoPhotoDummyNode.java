/*
 * Gives a StereoPhotoNodeBase that does no work, registered under the NODE_DUMMY id. Each of its
 * four picture methods returns the buffer it was given. Each of its five setters only logs its own
 * name through printDummyMethodCallingMessage and stores nothing. Callers can therefore use it
 * wherever the stereo photo node type is expected without any image or state changing.
 */
package com.samsung.android.camera.core2.node.stereoPhoto;

import com.samsung.android.camera.core2.util.CLog;
import android.annotation.SuppressLint;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class StereoPhotoDummyNode extends StereoPhotoNodeBase {

    private static final String STEREO_PHOTO_DUMMY_TAG = "StereoPhotoDummyNode";

    /**
     * WrongConstant is suppressed on this constructor because it passes the raw int from
     * NodeId.NODE_DUMMY.getId() as the node id.
     */
    @SuppressLint("WrongConstant")
    public StereoPhotoDummyNode() {
        super(NodeId.NODE_DUMMY.getId(), new CLog.Tag(STEREO_PHOTO_DUMMY_TAG), false);
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer buffer, @NonNull ExtraBundle bundle) {
        // Returns the input buffer itself, so HEIC, JPEG, RAW and YUV all leave this node
        // unchanged.
        return buffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer buffer, @NonNull ExtraBundle bundle) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer buffer, @NonNull ExtraBundle bundle) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer buffer, @NonNull ExtraBundle bundle) {
        return buffer;
    }

    @Override
    public void setDeviceOrientation(int orientation) {
        // The orientation is not kept, so a later capture never sees it; only the method name is
        // logged.
        printDummyMethodCallingMessage("setDeviceOrientation");
    }

    @Override
    public void setDeviceOrientationPreviousCurrent(@NonNull Pair<Integer, Integer> previousCurrentOrientation) {
        printDummyMethodCallingMessage("setDeviceOrientationPreviousCurrent");
    }

    @Override
    public void setFlipMode(int flipMode) {
        printDummyMethodCallingMessage("setFlipMode");
    }

    @Override
    public void setSkinSoftenLevel(int level) {
        printDummyMethodCallingMessage("setSkinSoftenLevel");
    }

    @Override
    public void setStereoPhotoState(int state) {
        // Like the other setters, this drops the state value and only logs the method name.
        printDummyMethodCallingMessage("setStereoPhotoState");
    }
}
