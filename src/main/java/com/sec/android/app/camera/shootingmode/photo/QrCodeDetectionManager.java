/*
 * Turns engine QR code detections into on-screen feedback. start registers this object as the
 * engine's detection listener, turns detection on and listens for overheat broadcasts; stop undoes
 * these and wipes the shown views, stored data and pending messages. Each detection must first
 * pass isQrCodeDetectionAvailable. New data triggers a haptic, parsing, a log event, the popup and
 * the outline rectangle, while repeated data only moves the rectangle when the popup is showing.
 * Two main-thread timers work on the shared state: the rectangle hides 1200 ms after its last
 * update, and stored data is cleared 4000 ms after the last detection unless the popup is still
 * open.
 */
package com.sec.android.app.camera.shootingmode.photo;

import app.feature.ConfigHolder;

import app.feature2.CameraConfigKey;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.provider.CameraTemperatureManager;
import com.sec.android.app.camera.util.factory.RectFFactory;

import java.util.Arrays;

import app.qrcode.result.QrResultItem;
import app.qrcode.result.QrResultParser;

public class QrCodeDetectionManager implements CallbackManager.QrCodeDetectionEventListener {
    private static final String TAG = "QrCodeDetectionManager";

    /**
     * Detection interval read from configuration; the overheat interval is twice it, so a
     * configured 500 becomes 1000.
     */
    private static final int QR_CODE_DETECTION_INTERVAL = ConfigHolder.getIntValue(CameraConfigKey.QR_CODE_DETECTION_INTERVAL);
    private static final int QR_CODE_DETECTION_OVERHEAT_INTERVAL = QR_CODE_DETECTION_INTERVAL * 2;

    /**
     * Milliseconds the rectangle stays visible after its last update.
     */
    private static final int HIDE_QR_RECT_TIMEOUT = 1200;
    /**
     * Milliseconds without an accepted detection before stored data is cleared; the check is
     * re-armed instead while the popup is open.
     */
    private static final int CHECK_QR_DETECTED_TIMEOUT = 4000;

    private static final int MESSAGE_HIDE_QR_RECT = 1;
    private static final int MESSAGE_CHECK_QR_DETECTED = 2;

    private final CameraContext mCameraContext;
    private final Engine mEngine;
    /**
     * Parsed form of the last new QR data, set together with mPrevQrRawData and cleared together
     * with it.
     */
    private QrResultItem mQrCodeResult;

    /**
     * Registered in start and unregistered in stop; on an overheat change it resets the engine's
     * detection interval.
     */
    private final BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive: action = " + intent.getAction());
            if ("camera.action.OVERHEAT_LEVEL_CHANGED".equals(intent.getAction())) {
                handleOverheatStatusChanged();
            }
        }
    };

    private boolean mIsStarted = false;
    /**
     * Raw data of the last QR code handled. onQrCodeDetected compares against it so the same code
     * does not retrigger the haptic and popup, and restoreQrPopup treats an empty value as nothing
     * to restore.
     */
    private String mPrevQrRawData = "";

    public QrCodeDetectionManager(CameraContext cameraContext, Engine engine) {
        mCameraContext = cameraContext;
        mEngine = engine;
    }

    /**
     * Bound to the main looper, so both timers fire on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            androidx.compose.ui.text.input.a_2.appendIntAndLogVerbose(new StringBuilder("handleMessage : msg.what = "), TAG, msg.what);
            switch (msg.what) {
                case MESSAGE_HIDE_QR_RECT:
                    removeMessages(MESSAGE_HIDE_QR_RECT);
                    hideQrRect();
                    break;
                case MESSAGE_CHECK_QR_DETECTED:
                    // While the popup is open the data is kept and the check re-armed, so the same
                    // code seen later still counts as already handled; once the popup is gone the
                    // data is cleared and the next detection of that code is treated as new.
                    if (!isPopupVisible()) {
                        clearQrData();
                    } else {
                        removeMessages(MESSAGE_CHECK_QR_DETECTED);
                        sendEmptyMessageDelayed(MESSAGE_CHECK_QR_DETECTED, CHECK_QR_DETECTED_TIMEOUT);
                    }
                    break;
            }
        }
    };

    public void clearQrData() {
        mPrevQrRawData = "";
        mQrCodeResult = null;
    }

    /**
     * Builds the on-screen outline from four mapped corner points stored as x,y pairs, so the
     * array must hold at least eight values. It takes the bounding box, raises each side to at
     * least the minimum size, adds the expand margin on both sides and centers the result on the
     * box. Example: x from 100 to 140 with minimum 60 and expand 10 gives width max(40, 60) + 20 =
     * 80, centered on 120, so x runs from 80 to 160.
     */
    private RectF getTargetRect(float[] qrCoordinates) {
        float[] xCoordinates = {qrCoordinates[0], qrCoordinates[2], qrCoordinates[4], qrCoordinates[6]};
        float[] yCoordinates = {qrCoordinates[1], qrCoordinates[3], qrCoordinates[5], qrCoordinates[7]};
        Arrays.sort(xCoordinates);
        Arrays.sort(yCoordinates);
        float rectWidth = xCoordinates[3] - xCoordinates[0];
        float rectHeight = yCoordinates[3] - yCoordinates[0];
        float minSize = mCameraContext.getApplicationContext().getResources().getDimension(R.dimen.qrcode_rect_min_size);
        float expandSize = mCameraContext.getApplicationContext().getResources().getDimension(R.dimen.qrcode_rect_expand_size);
        rectWidth = Math.max(rectWidth, minSize) + 2 * expandSize;
        rectHeight = Math.max(rectHeight, minSize) + 2 * expandSize;
        float xStartPoint = xCoordinates[0] + (xCoordinates[3] - xCoordinates[0]) / 2 - rectWidth / 2;
        float yStartPoint = yCoordinates[0] + (yCoordinates[3] - yCoordinates[0]) / 2 - rectHeight / 2;
        RectF targetRect = RectFFactory.create();
        targetRect.set(xStartPoint, yStartPoint, xStartPoint + rectWidth, yStartPoint + rectHeight);
        return targetRect;
    }

    private void handleOverheatStatusChanged() {
        // Only level exactly 6 selects the longer interval; every other level, higher ones
        // included, uses the normal interval.
        boolean isOverheatLevel6 = (CameraTemperatureManager.getInstance(mCameraContext).getOverheatLevel() == 6);
        setQrDetectionOverheatCondition(isOverheatLevel6);
    }

    private void handleQrDataUpdated(String qrData, int[] qrPoints) {
        mCameraContext.playHaptic(CameraContext.HapticPattern.QR_CODE_DETECTED);
        updateQrData(qrData);
        updateQrPopup(qrData);
        updateQrRectView(qrPoints);
    }

    private void hideQrPopup() {
        if (isPopupVisible()) {
            mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupLayerManager.PopupId.QR_CODE);
        }
    }

    private void hideQrRect() {
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().hideQrRectView();
    }

    private void hideQrView() {
        hideQrPopup();
        hideQrRect();
    }

    private boolean isPopupVisible() {
        return mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(PopupLayerManager.PopupId.QR_CODE);
    }

    /**
     * Gate for every detection: the checks run in order, and the first failing one logs its reason
     * and returns false. Rejected detections also skip re-arming the clear timer, so stored data
     * can expire while detection is blocked.
     */
    private boolean isQrCodeDetectionAvailable() {
        if (!mCameraContext.isRunning()) {
            Log.w(TAG, "isQrCodeDetectionAvailable returned because Activity is not running");
            return false;
        }
        if (!mCameraContext.isShootingModeActivated()) {
            Log.w(TAG, "isQrCodeDetectionAvailable returned because shooting mode is not activated");
            return false;
        }
        if (mCameraContext.isCapturing()) {
            Log.w(TAG, "isQrCodeDetectionAvailable returned because capture processing");
            return false;
        }
        if (mEngine.getShutterTimerManager().isTimerRunning()) {
            Log.w(TAG, "isQrCodeDetectionAvailable returned because timer is running");
            return false;
        }
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isExtend()) {
            Log.w(TAG, "isQrCodeDetectionAvailable returned because zoom slider is extended");
            return false;
        }
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(
                MenuLayerManager.MenuId.CREATE_MY_FILTER, MenuLayerManager.MenuId.BACK_PHOTO_EFFECTS,
                MenuLayerManager.MenuId.BACK_PHOTO_BEAUTY, MenuLayerManager.MenuId.BACK_PHOTO_BODY,
                MenuLayerManager.MenuId.MORE_MENU, MenuLayerManager.MenuId.BACK_PHOTO_WHITE_BALANCE_MENU)) {
            Log.w(TAG, "isQrCodeDetectionAvailable returned because menu is visible");
            return false;
        }
        if (!mCameraContext.getLayerManager().getPopupLayerManager().isPopupEnabled(PopupLayerManager.PopupId.QR_CODE)) {
            Log.w(TAG, "isQrCodeDetectionAvailable returned because popup is not enabled");
            return false;
        }
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().isQuickSettingTipsVisible()) {
            Log.w(TAG, "isQrCodeDetectionAvailable returned because quick setting tips is visible");
            return false;
        }
        return true;
    }

    /**
     * Sets this object as the listener when enabling and removes it when disabling, then switches
     * the engine callback to match.
     */
    public void enableEngineCallback(boolean enable) {
        mEngine.getCallbackManager().setQrCodeDetectionEventListener(enable ? this : null);
        mEngine.getCallbackManager().enableQrCodeDetectionEventCallback(enable);
    }

    public void enableQrDetection(boolean enable) {
        // The engine call is posted to the main handler and runs later, so in stop it runs after
        // the callback has already been disabled.
        mCameraContext.getMainHandler().post(() -> enableQrCodeDetectionNow(enable));
    }

    private void enableQrCodeDetectionNow(boolean enable) {
        // The overheat level is read when the posted task runs, so detection starts with the
        // interval for the temperature at that moment.
        boolean isOverheatLevel6 = (CameraTemperatureManager.getInstance(mCameraContext).getOverheatLevel() == 6);
        mEngine.enableQrCodeDetection(enable, isOverheatLevel6 ? QR_CODE_DETECTION_OVERHEAT_INTERVAL : QR_CODE_DETECTION_INTERVAL, false);
    }

    public boolean isStarted() {
        return mIsStarted;
    }

    @Override
    public void onQrCodeDetected(String qrData, int[] qrPoints, Bitmap qrImage) {
        if (!isQrCodeDetectionAvailable()) {
            return;
        }
        Log.v(TAG, "onQrCodeDetected");
        // qrData must be non-null here. New data runs the full update; repeated data only
        // refreshes the rectangle, and only while the popup is visible.
        if (!qrData.equals(mPrevQrRawData)) {
            handleQrDataUpdated(qrData, qrPoints);
        } else if (isPopupVisible()) {
            updateQrRectView(qrPoints);
        }
        // Every accepted detection pushes the clear check back by 4000 ms.
        mHandler.removeMessages(MESSAGE_CHECK_QR_DETECTED);
        mHandler.sendEmptyMessageDelayed(MESSAGE_CHECK_QR_DETECTED, CHECK_QR_DETECTED_TIMEOUT);
    }

    private void registerBroadCastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("camera.action.OVERHEAT_LEVEL_CHANGED");
        CameraLocalBroadcastManager.register(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver, filter);
    }

    public void restoreQrPopup() {
        Log.v(TAG, "restoreQrPopup");
        // Restores the popup only when data is stored and detection is currently allowed.
        if (!mPrevQrRawData.isEmpty() && isQrCodeDetectionAvailable()) {
            mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.QR_CODE, mPrevQrRawData);
        }
    }

    private void setQrDetectionOverheatCondition(boolean isOverheat) {
        int interval = isOverheat ? QR_CODE_DETECTION_OVERHEAT_INTERVAL : QR_CODE_DETECTION_INTERVAL;
        mEngine.setQrCodeDetectionInterval(interval);
    }

    public void skipQrDetection(boolean skip) {
        mEngine.skipQrCodeDetection(skip);
    }

    public void start() {
        Log.i(TAG, "start");
        enableEngineCallback(true);
        enableQrDetection(true);
        registerBroadCastReceiver();
        mIsStarted = true;
    }

    public void stop() {
        Log.i(TAG, "stop");
        // Undoes start in reverse order, then hides the views and clears data; the engine disable
        // itself is posted and runs later.
        CameraLocalBroadcastManager.unregister(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver);
        enableQrDetection(false);
        enableEngineCallback(false);
        hideQrView();
        clearQrData();
        // Drops both pending timers so no hide or clear runs after stop.
        mHandler.removeCallbacksAndMessages(null);
        mIsStarted = false;
    }

    private void updateQrData(String qrData) {
        mPrevQrRawData = qrData;
        // The parsed result's action provider supplies the detail sent with the detection log
        // event.
        mQrCodeResult = QrResultParser.createResult(mCameraContext.getApplicationContext(), qrData);
        SaLogUtil.sendSaLog(SaLogEventId.DETECT_QR_CODE, mQrCodeResult.actionProvider.getSaLogDetail());
        Log.v(TAG, "updateQrPopup : resultType = " + mQrCodeResult.actionProvider);
    }

    private void updateQrPopup(String qrData) {
        Log.v(TAG, "updateQrPopup");
        mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.QR_CODE, qrData);
    }

    private void updateQrRectView(int[] qrPoints) {
        // Copies the integer points to floats so the preview display matrix can map them in place
        // into screen coordinates.
        float[] imageCoordinates = new float[qrPoints.length];
        for (int i = 0; i < qrPoints.length; i++) {
            imageCoordinates[i] = qrPoints[i];
        }

        mCameraContext.getPreviewManager().getPreviewDisplayMatrix().mapPoints(imageCoordinates);

        RectF targetRect = getTargetRect(imageCoordinates);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().updateQrRectView(targetRect);

        // Re-arms the hide timer so the rectangle disappears 1200 ms after the last detection that
        // moved it.
        mHandler.removeMessages(MESSAGE_HIDE_QR_RECT);
        mHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_QR_RECT, HIDE_QR_RECT_TIMEOUT);
    }
}
