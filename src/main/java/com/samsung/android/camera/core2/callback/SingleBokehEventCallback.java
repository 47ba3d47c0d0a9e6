/*
 * Reports bokeh events to a listener: onBokehStatus gives a status code, while onBokehFocusedRects
 * and onBokehNormalizedRects each give an id with an array of rects, as BokehFocusedRectWithPet or
 * NormalizedRect.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.container.BokehFocusedRectWithPet;
import com.samsung.android.camera.core2.container.NormalizedRect;

/**
 * Callback for receiving bokeh focused rects.
 */
public interface SingleBokehEventCallback extends MakerCallback {
    void onBokehStatus(int status, CamDevice camDevice);
    void onBokehFocusedRects(int id, BokehFocusedRectWithPet[] rects,
                            CamDevice camDevice);
    void onBokehNormalizedRects(int id, NormalizedRect[] rects,
                                CamDevice camDevice);
}
