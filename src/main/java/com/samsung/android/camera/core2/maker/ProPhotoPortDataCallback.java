/*
 * Adapts a ProPhotoMaker to OutputPort.PortDataCallback, passing each delivered buffer and its
 * extra bundle to one of two static handlers chosen by number.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.OutputPort;
import com.samsung.android.camera.core2.util.ImageBuffer;

/* Forwards port data to the ProPhotoMaker handler selected by classId. */
public final class ProPhotoPortDataCallback implements OutputPort.PortDataCallback {
    public final int classId;
    public final ProPhotoMaker maker;

    public ProPhotoPortDataCallback(ProPhotoMaker proPhotoMaker, int i) {
        this.classId = i;
        this.maker = proPhotoMaker;
    }

    @Override
    public final void onData(Object obj, ExtraBundle extraBundle) {
        // The cast to ImageBuffer happens before either handler runs, so data of another type
        // throws ClassCastException here; 0 picks onPortData0, and any other number picks
        // onPortData1.
        if (this.classId != 0) {
            ProPhotoMaker.onPortData1(this.maker, (ImageBuffer) obj, extraBundle);
        } else {
            ProPhotoMaker.onPortData0(this.maker, (ImageBuffer) obj, extraBundle);
        }
    }
}
