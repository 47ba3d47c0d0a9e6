/*
 * Maps one image stream of a captured picture to a runnable built by the handler manager, so a
 * stream of image streams can be turned into tasks with map. The manager and picture data are
 * fixed at construction and shared by every stream mapped, while only the stream varies per call.
 * Type picks the factory: 0 picture stream, 1 draft picture, 2 picture, 3 thumbnail, and any other
 * value picture depth.
 */
package com.samsung.android.camera.core2.device;

import java.util.function.Function;

public final class ImageStreamMapper implements Function {

    // Selects which runnable is created for the image stream
    public final int type;
    public final CamDeviceHandlerManager manager;
    public final CamDeviceUtils.PictureData data;

    public ImageStreamMapper(CamDeviceHandlerManager manager, CamDeviceUtils.PictureData data, int type) {
        this.type = type;
        this.manager = manager;
        this.data = data;
    }

    @Override
    public final Object apply(Object t) {
        // The input must be an ImageStream, or a ClassCastException is thrown before any factory
        // runs.
        CamDeviceUtils.PictureData.ImageStream imageStream = (CamDeviceUtils.PictureData.ImageStream) t;
        switch (type) {
            case 0:
                return CamDeviceHandlerManager.createPictureStreamRunnable(
                        manager, data, imageStream);
            case 1:
                return CamDeviceHandlerManager.createDraftPictureRunnable(
                        manager, data, imageStream);
            case 2:
                return CamDeviceHandlerManager.createPictureRunnable(
                        manager, data, imageStream);
            case 3:
                return CamDeviceHandlerManager.createThumbnailRunnable(
                        manager, data, imageStream);
            default:
                return CamDeviceHandlerManager.createPictureDepthRunnable(
                        manager, data, imageStream);
        }
    }
}
