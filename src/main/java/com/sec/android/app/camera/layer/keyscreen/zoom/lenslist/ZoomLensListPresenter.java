/*
 * Presenter for the lens list, holding the camera context, its settings and the engine. clear,
 * start and stop do nothing. It chooses which usage-log event a lens press sends, and it builds a
 * text dump of zoom state, list data and shown buttons for diagnosing mismatches between them.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.lenslist;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import app.camera.settings.MenuKeyMap;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.layer.keyscreen.zoom.data.ZoomDefaultValue;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensButton;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.PackageUtil;

import java.util.List;

public class ZoomLensListPresenter implements ZoomLensListContract.Presenter {

    private final ZoomLensListContract.View mView;
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final Engine mEngine;

    public ZoomLensListPresenter(CameraContext cc, Engine engine, ZoomLensListContract.View view) {
        mCameraContext = cc;
        mEngine = engine;
        // Settings are fetched once here and reused by every later call, so the context must
        // already provide them when the presenter is built.
        mCameraSettings = mCameraContext.getCameraSettings();
        mView = view;
    }

    @Override
    public void clear() {

    }

    @Override
    public boolean isCurrentShootingModeId(int requestedShootingModeId) {
        return mCameraContext.getShootingModeProvider().isCurrentShootingModeId(requestedShootingModeId);
    }

    @Override
    public void onSALogLensTypeRequested(CommandId commandId, CameraContext.InputType inputType) {
        // The start-to-zoom event is sent only when the camera facing is 0. One lens event from
        // the branch below is sent in every case.
        if (mCameraSettings.getCameraFacing() == 0) {
            SaLogUtil.sendSaLog(SaLogEventId.START_TO_ZOOM, SaLogDetailConverter.getStartToZoomInputType(inputType));
        }
        // All four conditions must hold for the tele button event: the digital tele feature flag,
        // a custom mode setting of 37, the NORMAL_X2 command, and the named package not being
        // installed. If any one fails, the event comes from the mapping below instead.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_DIGITAL_TELE_ZOOM)
                && mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 37
                && (commandId == CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL_X2)
                && !PackageUtil.isPkgExist(mCameraContext.getApplicationContext(), "com.samsung.android.app.cameraassistant")) {
            SaLogUtil.sendSaLog(SaLogEventId.TELE_LENS_BUTTON, SaLogDetailConverter.getZoomDetailInputType(inputType));
        } else {
            // The event id is derived from the command id. Both branches pass the same detail,
            // converted from the input type.
            SaLogEventId saLogEventId = SaLogEventIdConverter.getEventIdByLensType(commandId);
            SaLogUtil.sendSaLog(saLogEventId, SaLogDetailConverter.getZoomDetailInputType(inputType));
        }
    }

    @Override
    public String onZoomLensErrorDumpRequested(ZoomManager.ZoomCategory currentItemListCategory, List<ZoomManager.LensData> lensList,
                                               ZoomDefaultValue defaultValue, List<ZoomLensButton> viewList) {
        // Builds one multi-line string between start and end markers. Every value line ends in a
        // newline, but the end marker does not.
        StringBuilder errorInfo = new StringBuilder();

        errorInfo.append("----- Dump Zoom Lens Error Info - Start -----\n");
        errorInfo.append("Default Zoom Value = ").append(defaultValue.getZoomValue()).append("\n");
        errorInfo.append("Default Lens Type = ").append(defaultValue.getLensType()).append("\n");
        errorInfo.append("Current Zoom Value = ").append(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE)).append("\n");
        errorInfo.append("Current Lens Type = ").append(mCameraSettings.get(CameraSettings.Key.CAMERA_LENS_TYPE)).append("\n");
        errorInfo.append("Current Camera ID = ").append(mCameraSettings.getCameraId()).append("\n");
        // A facing of 0 dumps the engine's max and min zoom levels. Any other facing dumps the
        // sensor crop setting and front crop zoom value instead.
        if (mCameraSettings.getCameraFacing() == 0) {
            errorInfo.append("Engine Max Zoom Level = ").append(mEngine.getMaxZoomLevel()).append("\n");
            errorInfo.append("Engine Min Zoom Level = ").append(mEngine.getMinZoomLevel()).append("\n");
        } else {
            errorInfo.append("Current Sensor Crop Setting = ").append(mCameraSettings.get(CameraSettings.Key.SENSOR_CROP)).append("\n");
            errorInfo.append("Front Crop Angle Zoom Value = ").append(mEngine.getFrontCropAngleZoomValue()).append("\n");
        }
        errorInfo.append("Current ZoomCategory = ").append(currentItemListCategory).append("\n");
        errorInfo.append("Current zoom lens data list\n");
        errorInfo.append("[\n");
        // Writes one line per data item, with the lens type mapped from its command id. This lets
        // the data be compared line by line with the button list below. An empty list leaves just
        // the brackets.
        for (ZoomManager.LensData data : lensList) {
            errorInfo.append("CommandId = ").append(data.getCommandId())
                    .append(", Lens Type = ").append(MenuKeyMap.getValue(data.getCommandId()))
                    .append(", Zoom Value = ").append(data.getZoomValue()).append("\n");
        }
        errorInfo.append("]\n");
        errorInfo.append("Current child view list\n");
        errorInfo.append("[\n");
        // Uses the same line format for the buttons, but reads command id and zoom value from the
        // views themselves rather than from the data.
        for (ZoomLensButton zoomLensButton : viewList) {
            errorInfo.append("CommandId = ").append(zoomLensButton.getCommandId())
                    .append(", Lens Type = ").append(MenuKeyMap.getValue(zoomLensButton.getCommandId()))
                    .append(", Zoom Value = ").append(zoomLensButton.getZoomValue()).append("\n");
        }
        errorInfo.append("]\n");
        errorInfo.append("----- Dump Zoom Lens Error Info - End -----");

        return errorInfo.toString();
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }
}
