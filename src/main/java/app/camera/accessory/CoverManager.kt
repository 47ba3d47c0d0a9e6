/*
 * Tracks the state of a phone cover through ScoverManager and drives an LED back cover from camera
 * events. The constructor reads the current cover state, sets up the LED link if that cover is
 * already attached, and registers for cover changes and for the events in recordingEvents.
 * onCoverStateChanged keeps mCoverType and mIsCoverAttached current, creates or clears the
 * LedBackManager as the LED cover comes and goes, and reacts to the cover closing. While the link
 * exists, orientation, shooting mode, facing, capture start and recording start and stop are
 * pushed to the LED service, each guarded by ledBackManager being non-null and isLedCoverAttached.
 */
package app.camera.accessory

import com.sec.android.app.camera.engine.CommonEngine
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.RemoteException
import android.util.Log
import androidx.appcompat.widget.r_2
import app.camera.control.CameraSession
import app.camera.device.OrientationEventManager
import app.camera.device.OrientationListener
import app.camera.device.ReceiverUtils
import app.camera.dialog.ClickHandlerMap
import app.camera.settings.CameraEvent
import app.camera.settings.CameraEventListener
import app.camera.settings.ContextProvider
import app.camera.settings.ValueChangeListener
import app.camera.ui.CameraBroadcastReceiver
import app.dispatch3.DispatchConsumer
import app.popup.ComposeMath
import app.service.LedBackManager
import app.service.ServiceConnectionAdapter
import app.util.CameraStateUtil
import binder.LedBackSdkProxy
import com.samsung.android.sdk.cover.ScoverManager
import com.samsung.android.sdk.cover.ScoverState
import com.sec.android.app.camera.Camera
import java.util.EnumSet
import java.util.LinkedList
import java.util.Optional
import kotlin.jvm.internal.s_2

/**
 * mCameraContext must be a non-null Camera and mCameraHolder a CommonEngine for the casts below to
 * succeed; the init block dereferences mCameraContext at once.
 */
class CoverManager(
    var mCameraContext: ContextProvider?,
    var mCameraHolder: CameraSession?
) : ScoverManager.StateListener(), OrientationListener, ValueChangeListener, CameraEventListener {
    /**
     * A single instance lets removeCallbacks cancel an earlier post before a new one is queued.
     */
    val pendingRunnable = r_2(this, 16)
    /**
     * The state is reread from mScoverManager rather than taken from the argument. A null or fake
     * state sets mCoverType to 2 and stops, which makes isLedCoverAttached false while
     * mIsCoverAttached keeps its old value.
     */
    override fun onCoverStateChanged(coverState: ScoverState?) {
        if (!(mCameraContext != null && mScoverManager != null)) {
            Log.w("CoverManager", "CameraContext is null or SCoverManager is null return.")
            return
        }

        // Nothing is updated, not even the type, while CameraStateUtil.buildIapMod returns true.
        if (CameraStateUtil.buildIapMod(mCameraContext as Camera)) {
            return
        }

        val currentState = mScoverManager!!.getCoverState()
        if (currentState == null || currentState.isFakeCover()) {
            Log.w("CoverManager", "Cover state is null or fake.")
            mCoverType = 2
            return
        }
        mCoverType = currentState.getType()
        if ((mCameraContext as Camera).isCameraRunning) {
            mIsCoverAttached = currentState.getAttachState()
            val sb = StringBuilder("onCoverStateChanged mCoverType ").append(mCoverType).append(" mIsCoverAttached ")
            ComposeMath.logAppendBool(sb, mIsCoverAttached, "CoverManager")
            // Detaching removes the same listeners that registerScoverLifetimeListeners adds, then
            // tears down the LED link.
            if (mCoverType == 14) {
                if (mIsCoverAttached) {
                    initLedBackManager()
                    registerScoverLifetimeListeners()
                } else {
                    OrientationEventManager.getInstance().removeListener(this)
                    (mCameraContext as Camera).cameraSettings2.removeShootingModeListener(this)
                    clearLedBackManager()
                }
            }
            // A false switch state is treated as cover close. The branches are checked in order
            // and only one runs: a secure camera is finished, an active recording starts
            // DummyActivity, and otherwise only cover types 1 and 8 schedule pendingRunnable.
            if (!currentState.getSwitchState()) {
                Log.i("CoverManager", "State Cover Close")
                if (!CameraStateUtil.buildIapMod(mCameraContext as Camera)) {
                    if ((mCameraContext as Camera).cameraSettings2.isSecureCamera()) {
                        Log.d("CoverManager", "finish secure mCameraContext when cover close")
                        (mCameraContext as Camera).finish()
                    } else if ((mCameraHolder as CommonEngine).recordingManager.isRecording()) {
                        val intent = Intent()
                        intent.setClassName("com.sec.android.app.camera", "com.sec.android.app.camera.DummyActivity")
                        intent.setFlags(1073741824)
                        // A disabled or missing DummyActivity is only logged, so the close event
                        // does not crash the camera.
                        try {
                            (mCameraContext as Camera).startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            Log.e("CoverManager", "DummyActivity was disabled!!")
                        }
                    } else {
                        // Removing before posting restarts the 500 ms delay: two closes 200 ms
                        // apart give one run about 500 ms after the second.
                        if (mCoverType == 1 || mCoverType == 8) {
                            (mCameraContext as Camera).mainHandler.removeCallbacks(pendingRunnable)
                            (mCameraContext as Camera).mainHandler.postDelayed(pendingRunnable, 500)
                        }
                    }
                }
            }
        } else {
            // With the camera not running, only type and attach state are recorded; no LED link is
            // created or cleared and no close handling runs.
            mIsCoverAttached = currentState.getAttachState()
            if (!mIsCoverAttached) {
                mCoverType = 2
            }
            Log.d("CoverManager", "onCoverStateChanged camera is not running, mCoverType : " + mCoverType + " mIsCoverAttached " + mIsCoverAttached)
        }
    }

    /**
     * Only 0, 90, 180 and 270 are forwarded; 0 and 180 both map to 0, 90 to 2 and 270 to 1, and
     * any other value is ignored. Because notifyCameraOrientation skips repeats, turning from 0 to
     * 180 sends nothing new.
     */
    override fun onOrientationChanged(i: Int) {
        if (ledBackManager != null && isLedCoverAttached()) {
            ComposeMath.logInt(i, "onCameraOrientationChanged : ", "CoverManager")
            if (i == 0 || i == 180) {
                notifyCameraOrientation(0)
            } else if (i == 90) {
                notifyCameraOrientation(2)
            } else if (i == 270) {
                notifyCameraOrientation(1)
            }
        }
    }


    /**
     * Events without an entry in eventHandlers do nothing; a found handler is passed to
     * DispatchConsumer(23).
     */
    override fun onCameraEvent(cameraEvent: CameraEvent) {
        Log.i("CoverManager", "onGenericEvent : $cameraEvent")
        Optional.ofNullable(eventHandlers.get(cameraEvent)).ifPresent(DispatchConsumer(23))
    }

    /**
     * Calling it with no manager does nothing. The sent flags are reset only when the service was
     * bound. Resetting mLastOrientation and nulling ledBackManager makes every notify method a
     * no-op until initLedBackManager runs again, and makes that run resend orientation.
     */
    fun clearLedBackManager() {
        if (ledBackManager != null) {
            Log.i("CoverManager", "clearLedBackManager")
            (mCameraHolder as CommonEngine).captureController.captureListeners.remove(cameraListener)
            val _ledBackManager = ledBackManager!!
            if (mCameraContext != null && shutterTimerReceiver != null) {
                ReceiverUtils.unregisterReceiver(
                    mCameraContext!!.applicationContext,
                    shutterTimerReceiver
                )
            }
            val _ledBackManager2 = _ledBackManager
            s_2.u("end")
            _ledBackManager2.mPendingCommands.clear()
            if (!_ledBackManager2.mLedCoverServiceBound) {
                s_2.r0("end service not bound; mLedCoverServiceBound=" + _ledBackManager2.mLedCoverServiceBound + ", mILedBackSdkService=" + _ledBackManager2.mILedBackSdkService)
            } else {
                _ledBackManager2.mContext.unbindService(_ledBackManager2.mServiceConnection)
                _ledBackManager2.mLedCoverServiceBound = false
                _ledBackManager2.mFacingSent = false
                _ledBackManager2.mOrientationSent = false
                _ledBackManager2.mRecordingModeSent = false
                _ledBackManager2.mVideoRecordingStarted = false
                _ledBackManager2.mShutterIconShown = false
                _ledBackManager2.mTimerStarted = false
                _ledBackManager2.mTimerCanceled = false
                _ledBackManager2.mCoverStateSent = false
            }
            mLastOrientation = -1
            ledBackManager = null
        }
    }

    /**
     * The arguments are only logged; the mode is reread from captureCapability, so any
     * shooting-mode change resends the current value.
     */
    override fun onValueChanged(shootingMode: Int, extra: Int, flag: Boolean) {
        if (ledBackManager != null && isLedCoverAttached()){
            Log.d(
                "CoverManager",
                "onShootingModeChanged shootingMode : $shootingMode"
            )
            notifyRecordingModeInfo()
        }
    }

    /**
     * Returns at once if a manager exists, so calls from the constructor and attach events create
     * a single link. The manager gets an empty queue, a connection and the application context
     * first. The timer receiver and capture listener are registered even when binding is skipped,
     * and facing and recording mode are sent last, after ledBackManager is set, so their null
     * checks pass.
     */
    fun initLedBackManager() {
        if (ledBackManager == null) {
            Log.i("CoverManager", "initLedBackManager")
            val applicationContext = mCameraContext!!.applicationContext
            ledBackManager = LedBackManager()
            ledBackManager!!.mPendingCommands = LinkedList()
            ledBackManager!!.mServiceConnection = ServiceConnectionAdapter(ledBackManager!!, 0)
            ledBackManager!!.mContext = applicationContext
            val list = ledBackManager!!.mPendingCommands
            val connection = ledBackManager!!.mServiceConnection
            val _ledBackManager = ledBackManager
            s_2.u("start")
            list.clear()
            val coverState = ScoverManager(applicationContext).coverState
            if (coverState == null || !coverState.attached || coverState.type != 14) {
                s_2.r0("start, wrong Cover type or cover not attached")
            } else {
                val intent = Intent()
                intent.setComponent(
                    ComponentName(
                        "com.sec.android.cover.ledcover",
                        "com.sec.android.cover.ledback.LedBackSdkService"
                    )
                )
                // If bindService returns false the manager stays unbound, and later service calls
                // only log instead of reaching the proxy.
                _ledBackManager!!.mLedCoverServiceBound = applicationContext.bindService(intent, connection, 1)
                s_2.u("start, mLedCoverServiceBound=" + _ledBackManager.mLedCoverServiceBound)
            }
            val intentFilter = IntentFilter()
            intentFilter.addAction("camera.action.SHUTTER_TIMER_STARTED")
            intentFilter.addAction("camera.action.SHUTTER_TIMER_CANCELED")
            ReceiverUtils.registerReceiver(
                mCameraContext!!.applicationContext,
                shutterTimerReceiver,
                intentFilter
            )
            (mCameraHolder as CommonEngine).captureController.addCaptureListener(cameraListener)
            notifyCameraFacingInfo()
            notifyRecordingModeInfo()
        }
    }

    // Cover type 14 is the LED back cover.
    fun isLedCoverAttached(): Boolean {
        return mCoverType == 14 && mIsCoverAttached
    }

    /**
     * setCameraFacing gets true only when getCameraFacing returns 0; any other value gives false.
     */
    fun notifyCameraFacingInfo() {
        if (ledBackManager != null && isLedCoverAttached()) {
            val facing = (mCameraContext as Camera).cameraSettings2.getCameraFacing()
            ComposeMath.logInt(facing, "notifyCameraFacingInfo facing : ", "CoverManager")
            ledBackManager?.setCameraFacing(facing == 0)
        }
    }

    fun notifyCameraOrientation(i: Int) {
        // Repeated values are skipped. mLastOrientation starts at -1, so the first value is always
        // sent. clearLedBackManager resets it, so after re-init the current orientation is sent
        // again.
        if (ledBackManager != null && isLedCoverAttached() && mLastOrientation != i) {
            Log.d(
                "CoverManager",
                "notifyCameraOrientation mLastOrientation : " + mLastOrientation + ", orientation : " + i
            )
            mLastOrientation = i
            ledBackManager?.setOrientation(i)
        }
    }

    fun notifyRecordingModeInfo() {
        if (ledBackManager != null && isLedCoverAttached()) {
            val isRecordingMode = (mCameraContext as Camera).captureCapability.isRecordingMode()
            androidx.room.coroutines.b.logDebugFlag(
                "notifyRecordingModeInfo isRecordingMode : ",
                "CoverManager",
                isRecordingMode
            )
            ledBackManager?.setRecordingMode(isRecordingMode)
        }
    }

    /**
     * Registers only while the LED cover is attached; the matching removals are in
     * onCoverStateChanged when that cover detaches.
     */
    fun registerScoverLifetimeListeners() {
        if (isLedCoverAttached()) {
            Log.d("CoverManager", "registerScoverForegroundLifetimeListeners")
            OrientationEventManager.getInstance().addListener(this)
            (mCameraContext as Camera).cameraSettings2.addShootingModeListener(this)
        }
    }

    /**
     * Both helpers act only with an LED link, an attached LED cover and facing 0. The proxy is
     * called only when mILedBackSdkService is set and the service is bound; otherwise the state is
     * logged. A RemoteException is caught and passed to s_2.v, so it does not reach the caller.
     */
    companion object {
        @JvmStatic
        fun notifyStartVideoRecording(coverManager: CoverManager) {
            if (coverManager.ledBackManager != null && coverManager.isLedCoverAttached() && (coverManager.mCameraContext as Camera).cameraSettings2.getCameraFacing() == 0) {
                Log.i("CoverManager", "notifyStartVideoRecording")
                val _ledBackManager = coverManager.ledBackManager
                val service = _ledBackManager!!.mILedBackSdkService
                val bound = _ledBackManager.mLedCoverServiceBound
                s_2.u("startLEDVideoRecording")
                if (service == null || !bound) {
                    s_2.r0("setState service not bound; mLedCoverServiceBound=" + _ledBackManager.mLedCoverServiceBound + ", mILedBackSdkService=" + _ledBackManager.mILedBackSdkService)
                } else {
                    try {
                        (service as LedBackSdkProxy).startLedVideoRecording()
                    } catch (e: RemoteException) {
                        s_2.v(e)
                    }
                }
            }
        }

        @JvmStatic
        fun notifyStopVideoRecording(coverManager: CoverManager) {
            if (coverManager.ledBackManager != null && coverManager.isLedCoverAttached() && (coverManager.mCameraContext as Camera).cameraSettings2.getCameraFacing() == 0) {
                Log.i("CoverManager", "notifyStopVideoRecording")
                val _ledBackManager = coverManager.ledBackManager
                val service = _ledBackManager!!.mILedBackSdkService
                val bound = _ledBackManager.mLedCoverServiceBound
                s_2.u("stopLEDVideoRecording")
                if (service == null || !bound) {
                    s_2.r0("setState service not bound; mLedCoverServiceBound=" + _ledBackManager.mLedCoverServiceBound + ", mILedBackSdkService=" + _ledBackManager.mILedBackSdkService)
                } else {
                    try {
                        (service as LedBackSdkProxy).stopLedVideoRecording()
                    } catch (e: RemoteException) {
                        s_2.v(e)
                    }
                }
            }
        }
    }

    /**
     * Non-null only between initLedBackManager and clearLedBackManager; every notify path checks
     * it first.
     */
    var ledBackManager: LedBackManager? = null
    /**
     * Starts at 2 and is set back to 2 for a null or fake state, and for a detached cover while
     * the camera is not running.
     */
    var mCoverType = 2
    var mIsCoverAttached = false
    var mLastOrientation = -1
    var mScoverManager: ScoverManager?
    val recordingEvents: EnumSet<CameraEvent>
    val eventHandlers: ClickHandlerMap
    val shutterTimerReceiver: CameraBroadcastReceiver
    val cameraListener: LedBackCallback

    /**
     * The timer receiver and capture listener are built before initLedBackManager, which registers
     * both. A null or fake initial state keeps the defaults, type 2 and not attached. The cover
     * and event listeners are registered only after the initial state is read.
     */
    init {
        recordingEvents = EnumSet.of(
            CameraEvent.RECORDING_RESUMED,
            CameraEvent.RECORDING_STOPPED,
            CameraEvent.RECORDING_PAUSED,
            CameraEvent.RECORDING_STARTED,
            CameraEvent.CAMERA_FACING_CHANGED
        )
        eventHandlers = ClickHandlerMap(this)
        shutterTimerReceiver = CameraBroadcastReceiver(this, 7)
        cameraListener = LedBackCallback(this, 0)
        mScoverManager = ScoverManager(mCameraContext!!.applicationContext)
        val coverState = mScoverManager!!.coverState
        if (coverState != null && !coverState.isFakeCover) {
            mCoverType = coverState.getType()
            mIsCoverAttached = coverState.attachState
            Log.i(
                "CoverManager",
                "CoverManager init - mCoverType " + mCoverType + " mIsCoverAttached " + mIsCoverAttached
            )
            if (isLedCoverAttached()) {
                initLedBackManager()
            }
        }
        mScoverManager!!.registerListener(this)
        (mCameraContext as Camera).registerListeners(recordingEvents, this)
    }
}
