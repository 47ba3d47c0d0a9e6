package com.samsung.android.camera.core2.callback.forwarder;


import android.media.Image;
import android.util.Pair;


import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callbackutil.BufferForwarder;
import com.samsung.android.camera.core2.callbackutil.NotifyForwardData;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

import app.action.AbstractAction;
import app.action.ModeAction;
import app.action.ModeAction2;
import app.action.ModeSettingAction;
import app.action.ResolutionState;
import app.action.ValueHolder;
import app.camera.pro.MultiTypeHolder;
import app.camera3.ActionId;
import app.camera3.CameraParam;
import app.camera3.StateId;
import app.action2.ParamHolder;
import app.action2.ValueMapper;
import app.camera2.CameraSettingsManager;
import app.camera2.TypeCheckPredicate;
import smoothing.Filter;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Function;

/**
 * Function whose behaviour is chosen by type. first and second are bound at construction, and obj
 * arrives with each apply call. The casts for each type are fixed below, and a mismatched pairing
 * throws ClassCastException.
 */
public final class ForwardFunction implements Function {

    public final int type;

    public final Object first;

    public final Object second;

    public ForwardFunction(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            // Cases 0 and 1 differ only in what the slot getter is built from: an ImageBuffer or
            // an Image.
            case 0: {
                ImageBuffer imageBuffer = (ImageBuffer) this.first;
                CamDevice camDevice = (CamDevice) this.second;
                BufferForwarder bufferForwarder = (BufferForwarder) obj;
                return bufferForwarder.forward2(bufferForwarder.new BufferSlotGetter(imageBuffer), camDevice);
            }
            case 1: {
                Image image = (Image) this.first;
                CamDevice camDevice = (CamDevice) this.second;
                BufferForwarder bufferForwarder = (BufferForwarder) obj;
                return bufferForwarder.forward2(bufferForwarder.new BufferSlotGetter(image), camDevice);
            }
            // Queues a notify entry in place of a buffer. Returns TRUE only when the entry was
            // actually queued.
            case 2: {
                Object notifyObject = this.first;
                CamDevice camDevice = (CamDevice) this.second;
                BufferForwarder bufferForwarder = (BufferForwarder) obj;
                ReentrantLock lock = bufferForwarder.lock;
                // The released check and the enqueue happen within one hold of this lock. Another
                // holder of the lock cannot run between them.
                lock.lock();
                boolean notified = false;
                try {
                    if (bufferForwarder.released) {
                        CLog.e("BufferForwarder", "notify failed - already released");
                    } else {
                        NotifyForwardData notifyForwardData = new NotifyForwardData();
                        notifyForwardData.notifyObject = notifyObject;
                        notifyForwardData.camDevice = camDevice;
                        // isNotify is set before the entry is queued, so it is already true once
                        // the forward thread can reach it.
                        notifyForwardData.isNotify.set(true);
                        bufferForwarder.dataQueue.enqueue(notifyForwardData);
                        // Interrupting the forward thread ends any sleep or wait it is blocked in,
                        // so it picks up the queued entry.
                        bufferForwarder.forwardThread.interrupt();
                        notified = true;
                    }
                    // After release nothing is queued and FALSE is returned. The finally unlock
                    // runs on both paths and when an exception is thrown.
                    return Boolean.valueOf(notified);
                } finally {
                    lock.unlock();
                }
            }
            case 8: {
                ActionId actionId = (ActionId) this.first;
                MultiTypeHolder multiTypeHolder = (MultiTypeHolder) this.second;
                AbstractAction createdAction;
                // Maps the holder's int to a new action. Kinds 0, 1, 2 and 18 start with isRunning
                // set to TRUE. Most setting cases also mark a state/parameter pair enabled in
                // multiTypeHolder as a side effect.
                switch (((ValueHolder) obj).value) {
                    case 0:
                        createdAction = new ModeAction(actionId, multiTypeHolder, 1);
                        createdAction.isRunning = Boolean.TRUE;
                        break;
                    case 1:
                        createdAction = new ModeAction(actionId, multiTypeHolder, 2);
                        createdAction.isRunning = Boolean.TRUE;
                        // Cases 1 and 19 both enable document auto scan. One does it through a
                        // ModeAction, the other through a ModeSettingAction.
                        multiTypeHolder.markEnabled(StateId.STATE_ID_DOCUMENT_AUTO_SCAN, CameraParam.PARAM_ID_DOCUMENT_AUTO_SCAN);
                        break;
                    case 2:
                        createdAction = new ModeAction(actionId, multiTypeHolder, 0);
                        createdAction.isRunning = Boolean.TRUE;
                        break;
                    case 3:
                        createdAction = new ModeSettingAction(actionId, multiTypeHolder, 2);
                        multiTypeHolder.markEnabled(StateId.STATE_ID_EXPOSURE, CameraParam.PARAM_ID_EXPOSURE);
                        break;
                    case 4:
                        createdAction = new ModeAction2(actionId, multiTypeHolder);
                        break;
                    case 5:
                        createdAction = new ModeSettingAction(actionId, multiTypeHolder, 9);
                        multiTypeHolder.markEnabled(StateId.STATE_ID_TIMER, CameraParam.PARAM_ID_TIMER);
                        break;
                    case 6:
                        createdAction = new ModeSettingAction(actionId, multiTypeHolder, 3);
                        multiTypeHolder.markEnabled(StateId.STATE_ID_FLASH, CameraParam.PARAM_ID_FLASH);
                        break;
                    case 7:
                        createdAction = new ModeSettingAction(actionId, multiTypeHolder, 0);
                        multiTypeHolder.markEnabled(StateId.STATE_ID_ANGLE, CameraParam.PARAM_ID_ANGLE);
                        break;
                    case 8:
                        createdAction = new ModeSettingAction(actionId, multiTypeHolder, 11);
                        multiTypeHolder.markEnabled(StateId.STATE_ID_ZOOM, CameraParam.PARAM_ID_ZOOM);
                        break;
                    case 9:
                        createdAction = new ModeSettingAction(actionId, multiTypeHolder, 7);
                        // Switch camera goes through putIfAbsentPair with FALSE instead of
                        // markEnabled.
                        multiTypeHolder.putIfAbsentPair(StateId.STATE_ID_SWITCH_CAMERA, CameraParam.PARAM_ID_SWITCH_CAMERA, Boolean.FALSE);
                        break;
                    case 10:
                        createdAction = new ModeSettingAction(actionId, multiTypeHolder, 8);
                        multiTypeHolder.markEnabled(StateId.STATE_ID_SUPER_STEADY, CameraParam.PARAM_ID_SUPER_STEADY);
                        break;
                    case 11:
                        createdAction = new ModeSettingAction(actionId, multiTypeHolder, 5);
                        multiTypeHolder.markEnabled(StateId.STATE_ID_MULTI_RECORDING_TYPE, CameraParam.PARAM_ID_MULTI_RECORDING_TYPE);
                        break;
                    case 12:
                        createdAction = new ModeSettingAction(actionId, multiTypeHolder, 4);
                        multiTypeHolder.markEnabled(StateId.STATE_ID_MOTION_PHOTO, CameraParam.PARAM_ID_MOTION_PHOTO);
                        break;
                    case 13:
                        createdAction = new ModeSettingAction(actionId, multiTypeHolder, 10);
                        multiTypeHolder.markEnabled(StateId.STATE_ID_VIDEO_AUTO_FRAMING, CameraParam.PARAM_ID_VIDEO_AUTO_FRAMING);
                        break;
                    case 14:
                        createdAction = new ModeSettingAction(actionId, multiTypeHolder, 6);
                        break;
                    case 15:
                        createdAction = new ResolutionState(actionId, multiTypeHolder);
                        break;
                    case 16:
                        createdAction = new ModeAction(actionId, multiTypeHolder, 4);
                        break;
                    case 17:
                        createdAction = new ModeAction(actionId, multiTypeHolder, 5);
                        break;
                    case 18:
                        createdAction = new ModeAction(actionId, multiTypeHolder, 3);
                        createdAction.isRunning = Boolean.TRUE;
                        break;
                    case 19:
                        createdAction = new ModeSettingAction(actionId, multiTypeHolder, 1);
                        multiTypeHolder.markEnabled(StateId.STATE_ID_DOCUMENT_AUTO_SCAN, CameraParam.PARAM_ID_DOCUMENT_AUTO_SCAN);
                        break;
                    // Any value outside 0..19 yields a ModeAction of kind 6, so no value is
                    // rejected.
                    default:
                        createdAction = new ModeAction(actionId, multiTypeHolder, 6);
                        break;
                }
                return createdAction;
            }
            case 10: {
                MultiTypeHolder multiTypeHolder = (MultiTypeHolder) this.first;
                StateId stateId = (StateId) this.second;
                HashMap map = (HashMap) obj;
                // Throws NullPointerException when stateId has no pair in secondary, so no holder
                // is built with a missing name.
                Pair pair = (Pair) ((HashMap) multiTypeHolder.secondary).get(stateId);
                Objects.requireNonNull(pair);
                String str = (String) pair.first;
                // The value is null when map has no list for the name or TypeCheckPredicate(10)
                // rejects it. List.of returns an immutable one-element list.
                return List.of(new ParamHolder(str, (String) Optional.ofNullable((List) map.get(str)).filter(new TypeCheckPredicate(10)).map(new ValueMapper(0)).orElse(null)));
            }
            // Every other type treats the settings manager's extra as a Function and applies it to
            // second.
            default: {
                CameraSettingsManager cameraSettingsManager = (CameraSettingsManager) this.first;
                return (Filter) ((Function) cameraSettingsManager.extra).apply(this.second);
            }
        }
    }
}
