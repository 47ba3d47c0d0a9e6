/*
 * Base presenter for a menu layer that ties the menu's show and hide cycle to camera state. start
 * marks the menu as shown for zoom handling, announces the MENU_EFFECT view as visible, asks the
 * view to show its background against the preview's bottom edge, and sets the analytics screen id.
 * stop undoes the first three of these steps in the same order. Back and volume key handling are
 * shared by every subclass.
 */
package com.sec.android.app.camera.layer.menu.dorlabex.abstraction;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomLayerHelper;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuPresenter;
import com.sec.android.app.camera.logging.SaLogScreenIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractDorlaBexPresenter<V extends AbstractDorlaBexContract.View>
        extends AbstractMenuPresenter<V>
        implements AbstractDorlaBexContract.Presenter {
    protected final V mView;
    protected final CameraContext mCameraContext;
    protected final MenuLayerManager.MenuId mMenuId;
    protected final CameraSettings mCameraSettings;

    public AbstractDorlaBexPresenter(CameraContext cameraContext, V contract, MenuLayerManager.MenuId menuId) {
        super(cameraContext,contract,menuId);
        mCameraContext = cameraContext;
        mView = contract;
        mMenuId = menuId;
        mCameraSettings = mCameraContext.getCameraSettings();
    }

    /**
     * Always ends by moving key screen focus to the center button and returning true, so the back
     * event is reported as consumed.
     */
    @Override
    public boolean onBackInvoked() {
        AtomicBoolean intercepted = new AtomicBoolean(false);
        if (intercepted.get() == false) {
            com.google.common.base.a_2.p(mCameraContext);
            mCameraContext.getLayerManager().getKeyScreenLayerManager().requestCenterButtonFocus(0);
            return true;
        }
        return intercepted.get();
    }

    @Override
    public boolean onVolumeKeyDown() {
        // Consumes the volume key only when the VOLUME_KEY_TO setting is 1; any other value
        // returns false.
        return mCameraSettings.get(CameraSettings.Key.VOLUME_KEY_TO) == 1;
    }

    @Override
    public void start() {
        ZoomLayerHelper.setMenuShown(mCameraContext, true);
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_EFFECT, true);
        // The preview's bottom edge lets the view pick a different blur colour when it sits below
        // the preview.
        mView.showBackground(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
        
        SaLogUtil.setSaScreenId(SaLogScreenIdConverter.getScreenIdByEffectsTab(CommandId.FRONT_PHOTO_COLOR_TONE_MENU));
    }
    
    @Override
    public void stop() {
        ZoomLayerHelper.setMenuShown(mCameraContext, false);
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_EFFECT, false);
        mView.hideBackground();
        
    }
}
