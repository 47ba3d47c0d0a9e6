/*
 * Pushes the current camera settings down to every camera id derived from the configured camera
 * id, and only runs while the state is IDLE and the status is CONNECTING. The constructor caches
 * the camera context and its settings from the controller. execute builds a CameraSettingsManager
 * over the id list and runs it, inside a trace section and a timeline entry. A RuntimeException or
 * a CamAccessException leaves the request cancelled with a SHUTDOWN error state.
 */
package app.request;

import android.util.Log;

import app.camera.control.CameraAction;
import app.camera.control.CameraState;
import app.camera.control.CameraStatus;
import app.camera.control.PreviewStateListener;
import app.camera.maker.MakerHolder;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera2.CameraSettingsManager;
import app.camera2.DeviceUtils;

import com.samsung.android.camera.core2.exception.CamAccessException;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.Camera;

import com.sec.android.app.camera.engine.CommonEngine;

import java.util.List;

public final class PrepareMakerRequest extends Request2 {
    public final ContextProvider camera;
    public final CameraSettings settings;

    public PrepareMakerRequest(MakerHolder holder, PreviewStateListener controller, CameraAction action) {
        super(holder, controller, action);
        // Both casts throw ClassCastException unless the controller is a CommonEngine whose camera
        // context is a Camera, so this request only works with that engine.
        this.camera   = ((Camera) ((CommonEngine) controller).getCameraContext());
        this.settings = ((Camera) this.camera).cameraSettings;
    }

    /**
     * 在 request 线程执行，把当前相机设置下发到底层。
     */
    @Override
    public final void execute() {
        TraceWrapper.traceBegin("PrepareMakerRequest");
        DeviceUtils.logTimeline("Maker - PrepareMakerRequest", true);
        try {
            // 把当前相机 id 展开为对应的相机 id 列表
            List cameraIds = CameraId.getIdList(((app.camera.settings2.CameraSettings) this.settings).getCameraId());
            // The dispatcher is bound to this request with the argument 6, while
            // PrepareStartPreviewRequest builds the same kind of dispatcher with 7.
            androidx.work.impl.c_2 dispatcher = new androidx.work.impl.c_2(this, 6);
            CameraSettingsManager cameraSettingsManager = new CameraSettingsManager(cameraIds, dispatcher);

            // 对每个相机下发设置
            cameraSettingsManager.executeAll();
        } catch (RuntimeException e) {
            // 运行时异常 → 打印日志 + 状态置为 SHUTDOWN + cancelled = true
            Log.e(
                    "PrepareMakerRequest",
                    "Exception : " + e.getMessage());
            // A RuntimeException or a CamAccessException cancels the request.
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
        } catch (CamAccessException e) {
            // 相机访问异常 → 打印日志 + 状态置为 SHUTDOWN + cancelled = true
            Log.e(
                    "PrepareMakerRequest",
                    "CamAccessException : " + e.getMessage());
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
        } finally {
            // The finally block closes the timeline entry and the trace section on success and on
            // both caught failures, so traceBegin and traceEnd stay balanced.
            DeviceUtils.logTimeline("Maker - PrepareMakerRequest", false);
            TraceWrapper.traceEnd();
        }
    }

    @Override
    public final String getName() {
        return "PrepareMakerRequest";
    }

    /**
     * @param state 当前 {@link CameraState}
     * @return 仅在 {@link CameraState#IDLE} 时可执行
     */
    @Override
    public final boolean canRunIn(CameraState state) {
        return state == CameraState.IDLE;
    }

    /**
     * @param status 当前 {@link CameraStatus}
     * @return 仅在 {@link CameraStatus#CONNECTING} 阶段接受
     */
    @Override
    public final boolean acceptsState(CameraStatus status) {
        return status == CameraStatus.CONNECTING;
    }
}
