/*
 * Base presenter that links the view's background to the preview layout. start passes the bottom
 * edge of the preview rectangle to the view's showBackground, and stop hides the background again.
 * getPreviewBottom reads the same edge on demand, so the view can ask for it again after a layout
 * change such as a rotation.
 */
package com.sec.android.app.camera.layer.menu.effects.abstraction;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;

public abstract class AbstractDorlaBexTabPresenter<V extends AbstractDorlaBexTabContract.View>
    implements AbstractDorlaBexTabContract.Presenter {
    protected final CameraContext mCameraContext;
    protected final V mView;
    protected final CommandId mCommandId;
    protected final CameraSettings mCameraSettings;

    public AbstractDorlaBexTabPresenter(CameraContext cameraContext, V view, CommandId commandId) {
        mCameraContext = cameraContext;
        mView = view;
        mCommandId = commandId;
        mCameraSettings = cameraContext.getCameraSettings();
    }
    @Override
    public void start() {
        // The bottom edge is read again on each start, so a preview layout that changed between
        // sessions is picked up.
        mView.showBackground(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
    }
    @Override
    public void stop() {
        mView.hideBackground();
    }
    @Override
    public int getPreviewBottom() {
        return mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom;
    }
}
