/*
 * Runs the flex control panel by forwarding nearly every call to one detail setting container
 * presenter, which it creates on demand. That presenter is the full one when
 * ProUtil.isFlexControlPanelSupported is true and the no-op empty one otherwise. A shown flag
 * filters repeated show and hide calls and decides whether range and setting changes also reach
 * the visible components. createDetailSettingContainerPresenter must run before start, stop and
 * the forwarding methods, which use the delegate without a null check.
 */
package com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel;

import android.util.Range;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.detailsetting.DetailSettingContainerContract;
import com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.detailsetting.DetailSettingContainerPresenter;
import com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.detailsetting.EmptyDetailSettingContainerPresenter;
import com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.interfaces.FlexControlPanelEventListener;
import com.sec.android.app.camera.shootingmode.pro.interfaces.SettingInfo;
import com.sec.android.app.camera.shootingmode.pro.util.ProUtil;
import com.sec.android.app.camera.shootingmode.pro.zoomrocker.ZoomRockerContract;

public class FlexControlPanelPresenter implements FlexControlPanelContract.Presenter {

    private final static String TAG = "FlexControlPanelPresent";

    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final FlexControlPanelContract.View mView;
    private final FlexControlPanelEventListener mFlexControlPanelEventListener;
    /**
     * Null until the first createDetailSettingContainerPresenter call, then kept for every later
     * call.
     */
    private DetailSettingContainerContract.Presenter mDetailSettingContainerPresenter;

    /**
     * True between an onShow and the next onHide; it starts false so the first onShow reaches the
     * delegate.
     */
    private boolean mIsShown = false;

    public FlexControlPanelPresenter(CameraContext cameraContext,
                                     FlexControlPanelContract.View view,
                                     FlexControlPanelEventListener flexControlPanelEventListener) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraContext.getCameraSettings();
        mView = view;
        mFlexControlPanelEventListener = flexControlPanelEventListener;
    }

    @Override
    public void createDetailSettingContainerPresenter(DetailSettingContainerContract.View view) {
        // Only the first call builds a presenter, so later views are bound to the same instance.
        if (mDetailSettingContainerPresenter == null) {
            if (ProUtil.isFlexControlPanelSupported()) {
                mDetailSettingContainerPresenter = new DetailSettingContainerPresenter(mCameraContext, view, mFlexControlPanelEventListener);
            } else {
                // The empty presenter turns forwarded calls into no-ops, so callers need no
                // support check.
                mDetailSettingContainerPresenter = new EmptyDetailSettingContainerPresenter();
            }
        }
        // Runs on reuse too, so each view passed in gets the shared presenter.
        view.setPresenter(mDetailSettingContainerPresenter);
    }

    public void initPresenter(Engine engine) {
        // Only the full presenter takes the engine; if no presenter exists yet, instanceof is
        // false and nothing happens.
        if (mDetailSettingContainerPresenter instanceof DetailSettingContainerPresenter) {
            ((DetailSettingContainerPresenter) mDetailSettingContainerPresenter).initPresenter(engine);
        }
    }

    @Override
    public void start() {
        mDetailSettingContainerPresenter.start();
    }

    @Override
    public void stop() {
        mDetailSettingContainerPresenter.stop();
    }

    @Override
    public void clear() {

    }

    @Override
    public boolean onBackKeyPressed() {
        // The empty delegate keeps the contract default, so the back key is reported as not
        // consumed.
        return mDetailSettingContainerPresenter.onBackKeyPressed();
    }

    @Override
    public void onShow() {
        // Repeats are filtered: show, show, hide sends one onShow and one onHide to the delegate.
        if (!mIsShown) {
            mIsShown = true;
            mDetailSettingContainerPresenter.onShow();
        }
    }

    @Override
    public void onHide() {
        // A hide without a prior show is ignored.
        if (mIsShown) {
            mIsShown = false;
            mDetailSettingContainerPresenter.onHide();
        }
    }

    @Override
    public void onOutsideTouch() {
        mDetailSettingContainerPresenter.onOutsideTouch();
    }

    @Override
    public void setZoomRockerTouchEventListener(ZoomRockerContract.Presenter.ZoomRockerTouchEventListener listener) {
        mDetailSettingContainerPresenter.setZoomRockerTouchEventListener(listener);
    }

    /** ItemStateListener **/
    public void onMainItemSelected(SettingInfo selectedInfo) {
        mDetailSettingContainerPresenter.onMainItemSelected(selectedInfo);
    }

    @Override
    public void onMainItemDeselected() {
        mDetailSettingContainerPresenter.onMainItemDeselected();
    }

    @Override
    public void onMainItemEnabled(int selectedIndex, boolean isEnabled) {
        mDetailSettingContainerPresenter.onMainItemEnabled(selectedIndex, isEnabled);
    }

    @Override
    public void onSubItemSelected(SettingInfo settingChangeItem) {
        mDetailSettingContainerPresenter.onSubItemSelected(settingChangeItem);
    }

    @Override
    public void onSubItemEnabled(int componentId, int index, boolean isEnabled) {
        mDetailSettingContainerPresenter.onSubItemEnabled(componentId, index, isEnabled);
    }

    /** ItemRangeChangeListener **/
    public void onItemRangeChanged(int componentId, SettingInfo info, Range<Integer> newRange) {
        // The delegate always records the new range, but onComponentItemRangeUpdate follows only
        // while the panel is shown.
        mDetailSettingContainerPresenter.onItemRangeChanged(componentId, info, newRange);
        if (mIsShown) {
            mDetailSettingContainerPresenter.onComponentItemRangeUpdate(info, newRange);
        }
    }

    @Override
    public void onItemSettingChanged(SettingInfo info, boolean manual) {
        // Uses the same split as range changes: the setting is always forwarded, and the component
        // refresh runs only while shown.
        mDetailSettingContainerPresenter.onItemSettingChanged(info, manual);
        if (mIsShown) {
            mDetailSettingContainerPresenter.onComponentItemSettingUpdate(info);
        }
    }
}
