/*
 * Tracks which camera menu buttons must be greyed out, and temporarily overrides the user's camera
 * settings and later restores them. Each setButtonDim call builds a DimArray for one menu id. It
 * marks the keys to dim, saves the current values into a shared reference-counted map keyed by
 * command id, then forces defaults, and stores the DimArray under that menu id.
 * updateButtonDimState ORs every stored DimArray into mCurrentDimArray. synchronizeDim pushes that
 * state onto the registered GLView buttons, either at once or later from onEmptyRequestQueue.
 * Saved values are written back when setButtonDim replaces a menu's DimArray and when
 * restoreUserSettingValues runs.
 */
package com.sec.android.app.camera;

import android.app.enterprise.EnterpriseDeviceManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemProperties;
import android.util.Log;

import com.sec.android.app.CscFeature;
import com.sec.android.app.camera.engine.CeRequestQueue;
import com.sec.android.app.camera.util.CallState;
import com.sec.android.app.camera.util.StorageUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.Item;
import com.sec.android.app.camera.widget.gl.ProItem;
import com.sec.android.glview.GLView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * As a request-queue observer, the controller receives onEmptyRequestQueue, which finishes any dim
 * push that updateButtonDimState deferred. As a Parcelable it writes nothing, and its CREATOR
 * returns the instance held in Camera.mDimController. Unparceling therefore yields that shared
 * object rather than a copy.
 */
public class MenuDimController implements CeRequestQueue.EmptyRequestQueueObserver, Parcelable {
    private static final String TAG = "MenuDimController";
    /**
     * Dim keys are indexes into every boolean dim and change array, and each is below
     * NUM_OF_DIM_BUTTONS. They form a separate id space from menu command ids, and
     * getkeyFromCommandId converts command ids into these keys. For example, command id 3 maps to
     * FLASH_MODE, which is 13, and command id 11 maps to METERING, which is 15.
     */
    public static final int CAMERA_MODE = 0;
    public static final int SHUTTER = 1;
    public static final int RECORDING = 2;
    public static final int SHOOTING_MODE = 3;
    public static final int HDR = 4;
    public static final int BRIGHTNESS = 6;
    public static final int ISO = 9;
    public static final int EFFECT = 10;
    public static final int ZOOM = 11;
    public static final int SMILE_SHOT = 12;
    public static final int FLASH_MODE = 13;
    public static final int FOCUS_MODE = 14;
    public static final int METERING = 15;
    public static final int EXPOSURE_VALUE = 16;
    public static final int CAMERA_RESOLUTION = 17;
    public static final int WHITEBALANCE = 18;
    public static final int TIMER = 19;
    public static final int REVIEW = 20;
    public static final int STORAGE = 21;
    public static final int GUIDELINE = 22;
    public static final int IMAGE_VIEWER = 23;
    public static final int CAMCORDER_SELF_SWITCH = 24;
    public static final int RECORDING_MODE = 25;
    public static final int CAMCORDER_RESOLUTION = 26;
    public static final int SHUTTER_SOUND = 27;
    public static final int FLIP = 28;
    public static final int REFRESH = 29;
    public static final int CAMCORDER_ANTISHAKE = 30;
    public static final int SAVE_RICHTONE = 31;
    public static final int CAMERA_QUALITY = 32;
    public static final int VOICECOMMAND = 33;
    public static final int FACE_DETECTION = 34;
    public static final int GPS = 35;
    public static final int THUMBNAIL_LIST = 36;
    public static final int SETTINGS = 37;
    public static final int VIEWMODE = 38;
    public static final int BEAUTY_LEVEL = 39;
    public static final int GESTURE_CONTROL_MODE = 40;
    public static final int OBJECT_TRACKING_AF = 41;
    public static final int COLORTUNE = 42;
    public static final int MANUAL_FOCUS = 43;
    public static final int RESET = 44;
    public static final int QUICK_LAUNCH = 45;
    public static final int VOLUME_KEY = 46;
    public static final int ANTI_FOG_LEVEL = 47;
    public static final int PICTURE_FORMAT = 48;
    public static final int HELP = 49;
    public static final int QRCODE_DETECTION = 50;
    public static final int FOOD_LEVEL = 51;
    public static final int PRO_EXPOSURE_VALUE = 52;
    /**
     * Length of every dim and change array and the bound of every loop over keys. Adding a key at
     * 53 or above means raising this value, and the constructor's literal array size must follow
     * it.
     */
    public static final int NUM_OF_DIM_BUTTONS = 53;
    /**
     * createFromParcel ignores the parcel contents and hands back whatever instance
     * Camera.mDimController holds. This pairs with writeToParcel, which writes nothing.
     */
    public static final Parcelable.Creator<MenuDimController> CREATOR = new Parcelable.Creator<MenuDimController>() {
        public MenuDimController createFromParcel(Parcel in) {
            return Camera.mDimController;
        }

        public MenuDimController[] newArray(int size) {
            return new MenuDimController[size];
        }
    };
    /**
     * Owning activity. It supplies CameraSettings, the engine and its request queue, system
     * services, the microphone state and several launch checks read by setButtonDim.
     */
    private Camera mActivityContext;
    /**
     * Merged dim state with one flag per key. updateButtonDimState rebuilds it as the OR of all
     * stored DimArrays, and synchronizeDim, addButton and getDim read it.
     */
    private boolean[] mCurrentDimArray;
    /**
     * Saved user values, keyed by menu command id rather than by dim key; for example, 3 is flash
     * and 11 is metering. Each entry is reference counted, so when several DimArrays save the same
     * setting, the value captured by the first saver is the one kept.
     */
    private HashMap<Integer, SettingValueReference> mUserSettingValueList;
    /**
     * One DimArray for each menu id that currently imposes dimming. Because it is a
     * ConcurrentHashMap, iterating values() in updateButtonDimState and restoreUserSettingValues
     * does not throw if entries change meanwhile.
     */
    private ConcurrentHashMap<Integer, DimArray> mDimArrayList;
    /**
     * Buttons that receive dim state. addButton, removeButton, clear and synchronizeDim touch it
     * under the instance lock.
     */
    private ArrayList<GLView> mButtonList;
    /**
     * True while a non-zero mode of menu id 2 is active, meaning mPreviousFlashValue and
     * mPreviousMeteringValue hold values still to be put back.
     */
    private boolean mCheckSceneModeSet;
    /**
     * Flash mode captured when the first non-zero mode of menu id 2 is applied. It starts at 1
     * until such a capture happens.
     */
    private int mPreviousFlashValue;
    /**
     * Metering value captured together with mPreviousFlashValue. It starts at 0.
     */
    private int mPreviousMeteringValue;
    /**
     * Set by updateButtonDimState after mCurrentDimArray is rebuilt. synchronizeDim does nothing
     * while this is false and clears it after pushing state to the buttons.
     */
    private boolean mIsNeedSynchronizeDim;

    /**
     * Only allocates empty state. Buttons arrive later through addButton, and nothing is dimmed
     * until setButtonDim or setDim runs.
     */
    public MenuDimController(Camera context) {
        // The literal 53 equals NUM_OF_DIM_BUTTONS. getDimArray, setDimArray and merge all copy or
        // scan exactly that many entries.
        this.mCurrentDimArray = new boolean[53];
        this.mUserSettingValueList = new HashMap<Integer, SettingValueReference>();
        this.mDimArrayList = new ConcurrentHashMap<Integer, DimArray>();
        this.mButtonList = new ArrayList<GLView>();
        this.mCheckSceneModeSet = false;
        this.mPreviousFlashValue = 1;
        this.mPreviousMeteringValue = 0;
        this.mIsNeedSynchronizeDim = false;
        this.mActivityContext = context;
    }

    /**
     * Drops the registered buttons and stored DimArrays without writing any saved setting back.
     * mCurrentDimArray and mUserSettingValueList are left as they are, so call
     * restoreUserSettingValues first when the user's values must return to CameraSettings.
     */
    public synchronized void clear() {
        this.mButtonList.clear();
        this.mDimArrayList.clear();
    }

    /**
     * Copies the merged state into the caller's array. That array must hold at least
     * NUM_OF_DIM_BUTTONS entries, or System.arraycopy throws an IndexOutOfBoundsException.
     */
    public void getDimArray(boolean[] dimArray) {
        System.arraycopy(this.mCurrentDimArray, 0, dimArray, 0, NUM_OF_DIM_BUTTONS);
    }

    /**
     * Overwrites the merged flags wholesale. getDim and addButton see the new values at once, but
     * existing buttons change only through a later synchronizeDim after the sync flag is set. The
     * next updateButtonDimState rebuilds the flags from the stored DimArrays anyway.
     */
    public void setDimArray(boolean[] dimArray) {
        System.arraycopy(dimArray, 0, this.mCurrentDimArray, 0, NUM_OF_DIM_BUTTONS);
    }

    /**
     * Registers a button and applies the current flag only when it is dimmed; an undimmed flag
     * leaves the view's own state alone. The key comes from view.getTag(), whereas synchronizeDim
     * uses the command id for Item and ProItem buttons. A tag with no mapping gives -1, which
     * getDim reports as not dimmed.
     */
    public synchronized void addButton(GLView view) {
        this.mButtonList.add(view);

        int key = getkeyFromCommandId(view.getTag());
        boolean dimmed = getDim(key);
        if (dimmed) {
            view.setDim(dimmed);
        }
    }

    /**
     * Later synchronizeDim passes no longer touch the view, and its present dim appearance is left
     * as it is.
     */
    public synchronized void removeButton(GLView view) {
        this.mButtonList.remove(view);
    }

    // Maps a menu command id to its dim key, or -1 if the command has none.
    public int getkeyFromCommandId(int commandId) {
        // Several command ids share one key. Both 3 and 3012 map to FLASH_MODE, and 109, 127 and
        // 135 all map to BEAUTY_LEVEL, so dimming that key greys each of those buttons. The
        // command ids that saveSettingMulti uses as map keys, such as 3 for flash and 11 for
        // metering, appear here as well.
        switch (commandId) {
            case 1:
                return 3;
            case 3:
            case 3012:
                return 13;
            case 4:
                return 17;
            case 5:
                return 14;
            case 6:
                return 19;
            case 7:
                return 16;
            case 8:
                return 10;
            case 9:
                return 18;
            case 10:
                return 9;
            case 11:
                return 15;
            case 12:
                return 4;
            case 14:
                return 42;
            case 16:
                return 32;
            case 17:
                return 20;
            case 18:
                return 11;
            case 19:
                return 22;
            case 20:
                return 35;
            case 21:
                return 27;
            case 22:
                return 21;
            case 23:
                return 38;
            case 24:
                return 41;
            case 29:
                return 23;
            case 32:
                return 1;
            case 34:
                return 31;
            case 35:
                return 45;
            case 36:
                return 0;
            case 51:
                return 28;
            case 65:
                return 2;
            case 71:
                return 33;
            case 72:
                return 46;
            case 81:
                return 43;
            case 84:
                return 40;
            case 86:
                return 34;
            case 109:
            case 127:
            case 135:
                return 39;
            case 112:
                return 47;
            case 113:
                return 36;
            case 120:
                return 37;
            case 128:
                return 51;
            case 134:
                return 48;
            case 3000:
                return 25;
            case 3001:
                return 26;
            case 3007:
                return 30;
            case 3011:
                return 49;
            case 7500:
                return 52;
            default:
                return -1;
        }
    }

    /**
     * Forgets every DimArray and every saved user value without writing any of them back, then
     * clears all merged flags. Buttons keep their current look because mIsNeedSynchronizeDim is
     * not set here, so the cleared state reaches them only after a later updateButtonDimState.
     */
    public void resetDim() {
        this.mDimArrayList.clear();
        this.mUserSettingValueList.clear();

        for (int i = 0; i < NUM_OF_DIM_BUTTONS; i++) {
            setDim(i, false);
        }
    }

    /**
     * Keys out of range are ignored, including -1 from an unmapped command id. Only the merged
     * flag changes: buttons are not updated, and the next updateButtonDimState overwrites the
     * flag.
     */
    public synchronized void setDim(int key, boolean dim) {
        if (key > -1 && key < this.mCurrentDimArray.length) {
            this.mCurrentDimArray[key] = dim;
        }
    }

    /**
     * Returns false for any key outside 0 to 52, so callers can pass getkeyFromCommandId results
     * without checking them.
     */
    public synchronized boolean getDim(int key) {
        return (key > -1 && key < this.mCurrentDimArray.length) && this.mCurrentDimArray[key];
    }

    /**
     * App-exit write-back. Each stored DimArray restores with userExitApp true, which also
     * restores flash and metering whether or not that array marked them, and then every DimArray
     * is dropped. mCurrentDimArray is not rebuilt here.
     */
    public void restoreUserSettingValues() {
        for (DimArray array : this.mDimArrayList.values()) {
            array.restoreUserSettingValues(true);
        }
        this.mDimArrayList.clear();
    }

    /**
     * Reads a saved value by command id, not by dim key, without touching its reference count, and
     * returns -1 when nothing is saved. For example, passing 3 yields the flash mode recorded by
     * the first DimArray that saved it.
     */
    public int getSavedUserSettingValues(int key) {
        int ret = -1;
        SettingValueReference valueReference = this.mUserSettingValueList.get(key);
        if (valueReference != null) {
            ret = valueReference.getSettingsValue();
        }
        return ret;
    }

    /**
     * Pushes the merged flags onto buttons, but only when updateButtonDimState has flagged a
     * change. For each key it scans the whole button list, so the work is 53 times the button
     * count. setDim is called only on views whose isDim differs from the flag.
     */
    public synchronized void synchronizeDim() {
        if (this.mIsNeedSynchronizeDim) {
            for (int i = 0; i < NUM_OF_DIM_BUTTONS; i++) {
                for (GLView button : this.mButtonList) {
                    // Item and ProItem buttons are matched through their own command id getters,
                    // and any other GLView through its tag. A button whose id maps to -1 never
                    // matches a key and keeps its state.
                    if (button instanceof Item) {
                        Item item = (Item) button;
                        if ((getkeyFromCommandId(item.getCommandId()) == i) && (this.mCurrentDimArray[i] != button.isDim())) {
                            button.setDim(this.mCurrentDimArray[i]);
                        }
                    } else if (button instanceof ProItem) {
                        ProItem proItem = (ProItem) button;
                        if ((getkeyFromCommandId(proItem.getProItemCommandId()) == i) && (this.mCurrentDimArray[i] != button.isDim())) {
                            button.setDim(this.mCurrentDimArray[i]);
                        }
                    } else {
                        int key = getkeyFromCommandId(button.getTag());
                        if ((key == i) && (this.mCurrentDimArray[i] != button.isDim())) {
                            button.setDim(this.mCurrentDimArray[i]);
                        }
                    }
                }
            }
            // Cleared only after every key has been applied. A later call with the flag false
            // returns at once, so repeated onEmptyRequestQueue callbacks cost nothing.
            this.mIsNeedSynchronizeDim = false;
        }
    }

    /**
     * Recomputes the dimming one menu imposes when it is set to modeid. In order, it restores and
     * drops that menu's previous DimArray, then builds a new one. Each affected key is then dimmed
     * and saved before setSettingDefault overwrites it, and case-specific settings follow. Global
     * restrictions are added, the array is stored, and everything is merged. Apart from the log
     * line, nothing happens when CameraSettings is null.
     */
    public synchronized void setButtonDim(int menuid, int modeid) {
        Log.secV(TAG, "setButtonDim : menuid=" + menuid + " modeid=" + modeid);
        CameraSettings cs = this.mActivityContext.getCameraSettings();
        if (cs != null) {
            DimArray dimArray = this.mDimArrayList.get(menuid);
            // The old DimArray for this menu releases its saved values first, with userExitApp
            // false. A mode change within the same menu therefore puts back the previous mode's
            // overrides before the new mode saves and overrides again. Its getMenuId equals
            // menuid, so the remove call drops exactly this entry.
            if (dimArray != null) {
                dimArray.restoreUserSettingValues(false);
                this.mDimArrayList.remove(Integer.valueOf(dimArray.getMenuId()));
                Log.secV(TAG, "restoring user setting values. CameraResolutionChanged = " + cs.getCameraResolutionChanged() + " CamcorderResolutionChanged = " + cs.getCamcorderResolutionChanged());
            }
            // A fresh DimArray is built even when the switch marks nothing. An empty one is still
            // stored and still counts as an entry for isDimArrayListEmpty.
            dimArray = new DimArray(menuid);
            switch (menuid) {
                case 0:
                    if (modeid == 1) {
                        // Each branch follows the same pattern. setDimMulti lists the keys to grey
                        // out, saveSettingMulti records the current values of keys whose settings
                        // may change, and setSettingDefault then resets a subset. Here
                        // SHOOTING_MODE, RECORDING and RESET are only dimmed, and anti-shake is
                        // switched off explicitly after being saved.
                        dimArray.setDimMulti(SHOOTING_MODE, RECORDING, CAMCORDER_RESOLUTION, RECORDING_MODE, CAMCORDER_ANTISHAKE, REVIEW, OBJECT_TRACKING_AF, RESET, QRCODE_DETECTION, PICTURE_FORMAT);
                        dimArray.saveSettingMulti(CAMCORDER_RESOLUTION, RECORDING_MODE, CAMCORDER_ANTISHAKE, REVIEW, OBJECT_TRACKING_AF, QRCODE_DETECTION, PICTURE_FORMAT);
                        setSettingDefault(RECORDING_MODE, REVIEW, OBJECT_TRACKING_AF, QRCODE_DETECTION, PICTURE_FORMAT);
                        // When isFromGalleryForShotAndMore() returns true, SETTINGS is greyed as
                        // well. That key is dimmed without being saved.
                        if (this.mActivityContext.isFromGalleryForShotAndMore()) {
                            dimArray.setDimMulti(SHOOTING_MODE, SETTINGS);
                        }
                        cs.setCamcorderAntishake(0);
                        break;
                    }
                    if (modeid == 2) {
                        // Mode 2 also greys and saves CAMERA_MODE, FACE_DETECTION and
                        // CAMERA_RESOLUTION. It then forces camera resolution id 23 unless
                        // isPanoramaFromSmusician() returns true; the resolution saved beforehand
                        // is what a later restore writes back.
                        dimArray.setDimMulti(SHOOTING_MODE, CAMERA_MODE, RECORDING, CAMCORDER_RESOLUTION, RECORDING_MODE, CAMCORDER_ANTISHAKE, FACE_DETECTION, CAMERA_RESOLUTION, REVIEW, OBJECT_TRACKING_AF, RESET, QRCODE_DETECTION, PICTURE_FORMAT);
                        dimArray.saveSettingMulti(CAMERA_MODE, CAMCORDER_RESOLUTION, RECORDING_MODE, CAMCORDER_ANTISHAKE, FACE_DETECTION, CAMERA_RESOLUTION, REVIEW, OBJECT_TRACKING_AF, QRCODE_DETECTION, PICTURE_FORMAT);
                        setSettingDefault(RECORDING_MODE, REVIEW, OBJECT_TRACKING_AF, QRCODE_DETECTION, PICTURE_FORMAT);
                        cs.setCamcorderAntishake(0);
                        if (!this.mActivityContext.isPanoramaFromSmusician()) {
                            cs.setCameraResolution(23);
                        }
                        break;
                    } else {
                        // Modes 3, 5, 7 and 9 skip the inner checks and fall through to the shared
                        // block below. Every other mode is handled by the 8, 4 or 6 branch, or
                        // leaves the DimArray empty.
                        if (!(modeid == 3 ||
                            modeid == 7 || modeid == 5 || modeid == 9)) {
                            if (modeid == 8) {
                                // Mode 8 greys capture-related keys, resets beauty, gesture and
                                // the other listed keys, and fixes camcorder resolution id 19,
                                // with anti-shake and auto night detection turned off.
                                dimArray.setDimMulti(SHOOTING_MODE, BEAUTY_LEVEL, SHUTTER, CAMERA_RESOLUTION, CAMCORDER_RESOLUTION, RECORDING_MODE, CAMCORDER_ANTISHAKE, GESTURE_CONTROL_MODE, REVIEW, OBJECT_TRACKING_AF, RESET, VIEWMODE, QRCODE_DETECTION, PICTURE_FORMAT);
                                dimArray.saveSettingMulti(BEAUTY_LEVEL, CAMCORDER_RESOLUTION, RECORDING_MODE, CAMCORDER_ANTISHAKE, GESTURE_CONTROL_MODE, REVIEW, OBJECT_TRACKING_AF, QRCODE_DETECTION, PICTURE_FORMAT);
                                setSettingDefault(BEAUTY_LEVEL, RECORDING_MODE, GESTURE_CONTROL_MODE, REVIEW, OBJECT_TRACKING_AF, QRCODE_DETECTION, PICTURE_FORMAT);
                                cs.setCamcorderAntishake(0);
                                cs.setCamcorderResolution(19);
                                cs.setAutoNightDetectionMode(0);
                                break;
                            }
                            if (modeid == 4) {
                                // Mode 4 uses the same lists as mode 8 and differs only in where
                                // the forced camcorder resolution comes from.
                                dimArray.setDimMulti(SHOOTING_MODE, BEAUTY_LEVEL, SHUTTER, CAMERA_RESOLUTION, CAMCORDER_RESOLUTION, RECORDING_MODE, CAMCORDER_ANTISHAKE, GESTURE_CONTROL_MODE, REVIEW, OBJECT_TRACKING_AF, RESET, VIEWMODE, QRCODE_DETECTION, PICTURE_FORMAT);
                                dimArray.saveSettingMulti(BEAUTY_LEVEL, CAMCORDER_RESOLUTION, RECORDING_MODE, CAMCORDER_ANTISHAKE, GESTURE_CONTROL_MODE, REVIEW, OBJECT_TRACKING_AF, QRCODE_DETECTION, PICTURE_FORMAT);
                                setSettingDefault(BEAUTY_LEVEL, RECORDING_MODE, GESTURE_CONTROL_MODE, REVIEW, OBJECT_TRACKING_AF, QRCODE_DETECTION, PICTURE_FORMAT);
                                cs.setCamcorderAntishake(0);
                                int resolution = 19;
                                // A non-empty CscFeature string for this key replaces the fallback
                                // resolution id 19, after conversion with
                                // CameraResolution.getResolutionID. The feature string is fetched
                                // twice, once for the test and once for the conversion.
                                if (!CscFeature.getInstance().getString("CscFeature_Message_MmsModeCaptureVideoResolution").equals("")) {
                                    resolution = CameraResolution.getResolutionID(CscFeature.getInstance().getString("CscFeature_Message_MmsModeCaptureVideoResolution"));
                                }
                                cs.setCamcorderResolution(resolution);
                                cs.setAutoNightDetectionMode(0);
                                break;
                            }
                            if (modeid == 6) {
                                // Mode 6 also saves CAMERA_RESOLUTION but leaves PICTURE_FORMAT
                                // out of the defaults, so picture format is greyed and saved yet
                                // keeps its current value. Camcorder settings are untouched here.
                                dimArray.setDimMulti(SHOOTING_MODE, BEAUTY_LEVEL, SHUTTER, CAMERA_RESOLUTION, RECORDING_MODE, GESTURE_CONTROL_MODE, REVIEW, OBJECT_TRACKING_AF, RESET, QRCODE_DETECTION, PICTURE_FORMAT);
                                dimArray.saveSettingMulti(CAMERA_RESOLUTION, BEAUTY_LEVEL, RECORDING_MODE, GESTURE_CONTROL_MODE, REVIEW, OBJECT_TRACKING_AF, QRCODE_DETECTION, PICTURE_FORMAT);
                                setSettingDefault(BEAUTY_LEVEL, RECORDING_MODE, GESTURE_CONTROL_MODE, REVIEW, OBJECT_TRACKING_AF, QRCODE_DETECTION);
                                cs.setAutoNightDetectionMode(0);
                            }
                            break;
                        }
                        // Shared handling for modes 3, 5, 7 and 9. The attach mode then decides
                        // the camcorder resolution: attach mode 9 only greys and saves it, while 5
                        // or 7 also forces the 640x480 id.
                        dimArray.setDimMulti(SHOOTING_MODE, SHUTTER, BEAUTY_LEVEL, CAMERA_RESOLUTION, RECORDING_MODE, GESTURE_CONTROL_MODE, REVIEW, OBJECT_TRACKING_AF, RESET, VIEWMODE, QRCODE_DETECTION, PICTURE_FORMAT);
                        dimArray.saveSettingMulti(CAMERA_RESOLUTION, BEAUTY_LEVEL, RECORDING_MODE, GESTURE_CONTROL_MODE, REVIEW, OBJECT_TRACKING_AF, QRCODE_DETECTION, PICTURE_FORMAT);
                        setSettingDefault(BEAUTY_LEVEL, RECORDING_MODE, GESTURE_CONTROL_MODE, REVIEW, OBJECT_TRACKING_AF, QRCODE_DETECTION, PICTURE_FORMAT);
                        if (cs.getAttachMode() == 9) {
                            dimArray.setDimMulti(CAMCORDER_RESOLUTION);
                            dimArray.saveSettingMulti(CAMCORDER_RESOLUTION);
                        } else if (cs.getAttachMode() == 5 || cs.getAttachMode() == 7) {
                            dimArray.setDimMulti(CAMCORDER_RESOLUTION);
                            dimArray.saveSettingMulti(CAMCORDER_RESOLUTION);
                            cs.setCamcorderResolution(CameraResolution.getResolutionID("640x480"));
                        }
                        cs.setAutoNightDetectionMode(0);
                        break;
                    }
                case 1:
                    // Menu id 1 is also the key under which saveSettingMulti stores the shooting
                    // mode, and several modeid values below are ones other branches test through
                    // cs.getShootingMode(). Mirroring is set before the switch, for every mode, on
                    // the front camera only. Mode 58 forces it to 0, and any other mode applies
                    // the stored self flip.
                    if (cs.isFrontCamera()) {
                        if (modeid == 58) {
                            this.mActivityContext.getEngine().setFrontSensorMirror(0);
                        } else {
                            this.mActivityContext.getEngine().setFrontSensorMirror(cs.getSelfFlip());
                        }
                    }
                    switch (modeid) {
                        case 0:
                            // Mode 0 greys the fewest keys. HDR is added only on a dual front
                            // camera, and FACE_DETECTION only in cover mode, each being dimmed,
                            // saved and reset.
                            dimArray.setDimMulti(SAVE_RICHTONE, PICTURE_FORMAT);
                            dimArray.saveSettingMulti(PICTURE_FORMAT);
                            setSettingDefault(PICTURE_FORMAT);
                            if (cs.isDualFrontCamera()) {
                                dimArray.setDimMulti(HDR);
                                dimArray.saveSettingMulti(HDR);
                                setSettingDefault(HDR);
                            }
                            if (cs.isCoverMode()) {
                                dimArray.setDimMulti(FACE_DETECTION);
                                dimArray.saveSettingMulti(FACE_DETECTION);
                                setSettingDefault(FACE_DETECTION);
                            }

                            // Focus mode is chosen from the camera and face detection: 0 for a
                            // front or dual front camera, 3 when face detection mode is 1,
                            // otherwise 1. It reads face detection before the next statement turns
                            // it on, so the choice reflects the value in place on entry.
                            if (cs.isFrontCamera() || cs.isDualFrontCamera()) {
                                cs.setCameraFocusMode(0);
                            } else if (cs.getFaceDetectionMode() == 1) {
                                cs.setCameraFocusMode(3);
                            } else {
                                cs.setCameraFocusMode(1);
                            }
                            if (!cs.isCoverMode()) {
                                cs.setFaceDetectionMode(1);
                            }
                            // Auto night detection is switched on only outside single effect,
                            // cover and easy modes; in those modes it keeps whatever value it had.
                            if (!(cs.isSingleEffect() || cs.isCoverMode() || cs.isEasyMode())) {
                                cs.setAutoNightDetectionMode(1);
                            }
                            break;
                        case 1:
                            // EFFECT and SAVE_RICHTONE are greyed without a saved value, while the
                            // other listed keys are saved and a subset reset. Afterwards, focus
                            // mode 3 is downgraded to 1 and camera quality is forced to 1.
                            dimArray.setDimMulti(HDR, EFFECT, FLASH_MODE, OBJECT_TRACKING_AF, CAMERA_RESOLUTION, ISO, CAMERA_QUALITY, FACE_DETECTION, SAVE_RICHTONE, OBJECT_TRACKING_AF, PICTURE_FORMAT, QRCODE_DETECTION);
                            dimArray.saveSettingMulti(HDR, FLASH_MODE, OBJECT_TRACKING_AF, CAMERA_RESOLUTION, ISO, CAMERA_QUALITY, FACE_DETECTION, PICTURE_FORMAT, QRCODE_DETECTION);
                            setSettingDefault(HDR, FLASH_MODE, ISO, OBJECT_TRACKING_AF, FACE_DETECTION, PICTURE_FORMAT, QRCODE_DETECTION);
                            if (cs.getCameraFocusMode() == 3) {
                                cs.setCameraFocusMode(1);
                            }
                            cs.setCameraQuality(1);
                            break;
                        case 2:
                            // This is the widest dim set of the camera modes: zoom, exposure,
                            // white balance, metering, timer and review are saved and reset.
                            // Metering is then forced to 2. In easy mode the branch stops there;
                            // otherwise resolution is forced to the 1280x720 id after having been
                            // saved.
                            dimArray.setDimMulti(HDR, EFFECT, ZOOM, OBJECT_TRACKING_AF, FLASH_MODE, EXPOSURE_VALUE, CAMERA_RESOLUTION, FOCUS_MODE, TIMER, SAVE_RICHTONE, WHITEBALANCE, METERING, FACE_DETECTION, ISO, REVIEW, VIEWMODE, PICTURE_FORMAT, QRCODE_DETECTION);
                            dimArray.saveSettingMulti(HDR, ZOOM, OBJECT_TRACKING_AF, FLASH_MODE, EXPOSURE_VALUE, CAMERA_RESOLUTION, FOCUS_MODE, TIMER, WHITEBALANCE, METERING, FACE_DETECTION, ISO, REVIEW, VIEWMODE, PICTURE_FORMAT, QRCODE_DETECTION);
                            setSettingDefault(HDR, ZOOM, OBJECT_TRACKING_AF, FLASH_MODE, EXPOSURE_VALUE, TIMER, WHITEBALANCE, FACE_DETECTION, ISO, REVIEW, VIEWMODE, PICTURE_FORMAT, QRCODE_DETECTION);
                            if (cs.isFrontCamera()) {
                                cs.setCameraFocusMode(0);
                            } else {
                                cs.setCameraFocusMode(1);
                            }
                            cs.setCameraExposureMeter(2);
                            if (cs.isEasyMode()) {
                                break;
                            }
                            int val = CameraResolution.getResolutionID("1280x720");
                            cs.setCameraResolution(val);
                            break;
                        case 7:
                            dimArray.setDimMulti(HDR, EFFECT, OBJECT_TRACKING_AF, FLASH_MODE, FOCUS_MODE, WHITEBALANCE, FACE_DETECTION, SAVE_RICHTONE, PICTURE_FORMAT, QRCODE_DETECTION);
                            dimArray.saveSettingMulti(HDR, OBJECT_TRACKING_AF, FLASH_MODE, FOCUS_MODE, WHITEBALANCE, FACE_DETECTION, PICTURE_FORMAT, QRCODE_DETECTION);
                            setSettingDefault(HDR, OBJECT_TRACKING_AF, FLASH_MODE, WHITEBALANCE, PICTURE_FORMAT, QRCODE_DETECTION);
                            if (cs.isFrontCamera()) {
                                cs.setCameraFocusMode(0);
                            } else {
                                cs.setCameraFocusMode(3);
                            }
                            cs.setFaceDetectionMode(1);
                            // Beauty, slim face and eye enlarge are written back with their own
                            // current values, so the numbers stay the same while each setter runs
                            // again.
                            cs.setBeautyLevel(cs.getBeautyLevel());
                            cs.setSlimFaceLevel(cs.getSlimFaceLevel());
                            cs.setEyeEnlargeLevel(cs.getEyeEnlargeLevel());
                            break;
                        case 9:
                            // Modes 9, 11 and 39 use the two-way focus rule: 0 on the front camera
                            // and 1 otherwise, with no face detection check.
                            dimArray.setDimMulti(HDR, EFFECT, FLASH_MODE, OBJECT_TRACKING_AF, EXPOSURE_VALUE, CAMERA_RESOLUTION, FOCUS_MODE, TIMER, WHITEBALANCE, ISO, FACE_DETECTION, SAVE_RICHTONE, PICTURE_FORMAT, QRCODE_DETECTION);
                            dimArray.saveSettingMulti(HDR, FLASH_MODE, OBJECT_TRACKING_AF, EXPOSURE_VALUE, CAMERA_RESOLUTION, FOCUS_MODE, TIMER, WHITEBALANCE, ISO, FACE_DETECTION, PICTURE_FORMAT, QRCODE_DETECTION);
                            setSettingDefault(HDR, FLASH_MODE, OBJECT_TRACKING_AF, EXPOSURE_VALUE, TIMER, WHITEBALANCE, ISO, FACE_DETECTION, PICTURE_FORMAT, QRCODE_DETECTION);
                            if (cs.isFrontCamera()) {
                                cs.setCameraFocusMode(0);
                                break;
                            }
                            cs.setCameraFocusMode(1);
                            break;
                        case 11:
                            dimArray.setDimMulti(HDR, EFFECT, FLASH_MODE, OBJECT_TRACKING_AF, CAMERA_RESOLUTION, FOCUS_MODE, TIMER, FACE_DETECTION, SAVE_RICHTONE, PICTURE_FORMAT, QRCODE_DETECTION);
                            dimArray.saveSettingMulti(HDR, FLASH_MODE, OBJECT_TRACKING_AF, CAMERA_RESOLUTION, FOCUS_MODE, TIMER, FACE_DETECTION, PICTURE_FORMAT, QRCODE_DETECTION);
                            setSettingDefault(HDR, FLASH_MODE, OBJECT_TRACKING_AF, TIMER, FACE_DETECTION, PICTURE_FORMAT, QRCODE_DETECTION);
                            if (cs.isFrontCamera()) {
                                cs.setCameraFocusMode(0);
                                break;
                            }
                            cs.setCameraFocusMode(1);
                            break;
                        case 14:
                            // Mode 14 greys exposure, white balance, ISO, metering and face
                            // controls and resets them. Resolution is not greyed here, but the cap
                            // below may change it.
                            dimArray.setDimMulti(HDR, EFFECT, FLASH_MODE, OBJECT_TRACKING_AF, EXPOSURE_VALUE, FOCUS_MODE, WHITEBALANCE, ISO, METERING, FACE_DETECTION, PICTURE_FORMAT, QRCODE_DETECTION);
                            dimArray.saveSettingMulti(HDR, FLASH_MODE, OBJECT_TRACKING_AF, EXPOSURE_VALUE, FOCUS_MODE, WHITEBALANCE, ISO, METERING, FACE_DETECTION, PICTURE_FORMAT, QRCODE_DETECTION);
                            setSettingDefault(HDR, FLASH_MODE, OBJECT_TRACKING_AF, EXPOSURE_VALUE, WHITEBALANCE, ISO, METERING, FACE_DETECTION, PICTURE_FORMAT, QRCODE_DETECTION);
                            if (cs.isFrontCamera()) {
                                cs.setCameraFocusMode(0);
                            } else {
                                cs.setCameraFocusMode(1);
                            }
                            // Caps the camera resolution at the 3264x2448 id, but only when that
                            // id differs from the 4128x2322 id and CameraResolution.compare of the
                            // current resolution against the cap is above 0. CAMERA_RESOLUTION is
                            // then saved and marked changed without being dimmed, so the user's
                            // value returns on restore while the button stays active. For example,
                            // a compare result of 1 saves the current id and installs the cap,
                            // while 0 or less leaves the resolution untouched.
                            if (!(CameraResolution.getResolutionID("4128x2322") == CameraResolution.getResolutionID("3264x2448") || CameraResolution.compare(cs.getCameraResolution(), CameraResolution.getResolutionID("3264x2448")) <= 0)) {
                                dimArray.saveSettingMulti(CAMERA_RESOLUTION);
                                dimArray.setChangedOnly(CAMERA_RESOLUTION, true);
                                cs.setCameraResolution(CameraResolution.getResolutionID("3264x2448"));
                            }
                            break;
                        case 16:
                            // Mode 16 keeps flash active, greys HDR, effect, focus and white
                            // balance, and afterwards turns face detection on.
                            dimArray.setDimMulti(HDR, EFFECT, OBJECT_TRACKING_AF, FOCUS_MODE, WHITEBALANCE, FACE_DETECTION, SAVE_RICHTONE, PICTURE_FORMAT, QRCODE_DETECTION);
                            dimArray.saveSettingMulti(HDR, OBJECT_TRACKING_AF, FOCUS_MODE, WHITEBALANCE, FACE_DETECTION, PICTURE_FORMAT, QRCODE_DETECTION);
                            setSettingDefault(HDR, OBJECT_TRACKING_AF, WHITEBALANCE, PICTURE_FORMAT, QRCODE_DETECTION);
                            if (cs.isFrontCamera()) {
                                cs.setCameraFocusMode(0);
                            } else {
                                cs.setCameraFocusMode(3);
                            }
                            cs.setFaceDetectionMode(1);
                            break;
                        case 17:
                            // Voice command is forced off and quality set to 1. Flash is then set
                            // to 0 even though it is only dimmed and saved and does not appear in
                            // the default list. On the front camera, face detection is also
                            // greyed, saved and reset.
                            dimArray.setDimMulti(VOICECOMMAND, OBJECT_TRACKING_AF, FLASH_MODE, FOCUS_MODE, TIMER, CAMERA_QUALITY, SAVE_RICHTONE, GESTURE_CONTROL_MODE, BEAUTY_LEVEL, REVIEW, ANTI_FOG_LEVEL, PICTURE_FORMAT, QRCODE_DETECTION);
                            dimArray.saveSettingMulti(VOICECOMMAND, OBJECT_TRACKING_AF, FLASH_MODE, FOCUS_MODE, TIMER, CAMERA_QUALITY, GESTURE_CONTROL_MODE, REVIEW, ANTI_FOG_LEVEL, PICTURE_FORMAT, QRCODE_DETECTION);
                            setSettingDefault(OBJECT_TRACKING_AF, VOICECOMMAND, TIMER, GESTURE_CONTROL_MODE, REVIEW, ANTI_FOG_LEVEL, PICTURE_FORMAT, QRCODE_DETECTION);
                            cs.setCameraQuality(1);
                            cs.setCameraVoiceCommand(0);
                            if (cs.isFrontCamera()) {
                                dimArray.setDimMulti(FACE_DETECTION);
                                dimArray.saveSettingMulti(FACE_DETECTION);
                                setSettingDefault(FACE_DETECTION);
                            }
                            if (cs.isFrontCamera()) {
                                cs.setCameraFocusMode(0);
                            } else if (cs.getFaceDetectionMode() == 1) {
                                cs.setCameraFocusMode(3);
                            } else {
                                cs.setCameraFocusMode(1);
                            }
                            cs.setFlashMode(0);
                            break;
                        case 23:
                            // On the front camera, face detection, beauty and gesture control are
                            // greyed as well, and face detection and gesture are reset.
                            if (cs.isFrontCamera()) {
                                dimArray.setDimMulti(HDR, EFFECT, FACE_DETECTION, OBJECT_TRACKING_AF, FLASH_MODE, FOCUS_MODE, WHITEBALANCE, SAVE_RICHTONE, ISO, BEAUTY_LEVEL, GESTURE_CONTROL_MODE, PICTURE_FORMAT, QRCODE_DETECTION);
                                dimArray.saveSettingMulti(HDR, FACE_DETECTION, OBJECT_TRACKING_AF, FLASH_MODE, FOCUS_MODE, WHITEBALANCE, ISO, GESTURE_CONTROL_MODE, PICTURE_FORMAT, QRCODE_DETECTION);
                                setSettingDefault(HDR, FACE_DETECTION, OBJECT_TRACKING_AF, FLASH_MODE, WHITEBALANCE, ISO, GESTURE_CONTROL_MODE, PICTURE_FORMAT, QRCODE_DETECTION);
                            } else {
                                dimArray.setDimMulti(HDR, EFFECT, OBJECT_TRACKING_AF, FLASH_MODE, FOCUS_MODE, WHITEBALANCE, SAVE_RICHTONE, ISO, PICTURE_FORMAT, QRCODE_DETECTION);
                                dimArray.saveSettingMulti(HDR, OBJECT_TRACKING_AF, FLASH_MODE, FOCUS_MODE, WHITEBALANCE, ISO, PICTURE_FORMAT, QRCODE_DETECTION);
                                setSettingDefault(HDR, OBJECT_TRACKING_AF, FLASH_MODE, WHITEBALANCE, ISO, PICTURE_FORMAT, QRCODE_DETECTION);
                            }
                            if (cs.isFrontCamera()) {
                                cs.setCameraFocusMode(0);
                            } else if (cs.getFaceDetectionMode() == 1) {
                                cs.setCameraFocusMode(3);
                            } else {
                                cs.setCameraFocusMode(1);
                            }
                            // Caps the resolution at the 4128x3096 id using the same test as mode
                            // 14. Resolution is saved and marked changed only when the cap is
                            // applied.
                            if (!(CameraResolution.getResolutionID("4128x2322") == CameraResolution.getResolutionID("4128x3096") || CameraResolution.compare(cs.getCameraResolution(), CameraResolution.getResolutionID("4128x3096")) <= 0)) {
                                dimArray.saveSettingMulti(CAMERA_RESOLUTION);
                                dimArray.setChangedOnly(CAMERA_RESOLUTION, true);
                                cs.setCameraResolution(CameraResolution.getResolutionID("4128x3096"));
                            }
                            break;
                        case 35:
                            // setSoundAndShotMode is called with its own current value before any
                            // dimming. FOCUS_MODE is saved and marked changed but not greyed, so
                            // the focus value chosen at the end of this branch is undone on
                            // restore.
                            cs.setSoundAndShotMode(cs.getSoundAndShotMode());
                            dimArray.setDimMulti(EFFECT, SHUTTER_SOUND, VOICECOMMAND, TIMER, SAVE_RICHTONE, REVIEW, PICTURE_FORMAT, QRCODE_DETECTION);
                            dimArray.saveSettingMulti(SHUTTER_SOUND, VOICECOMMAND, TIMER, FOCUS_MODE, REVIEW, PICTURE_FORMAT, QRCODE_DETECTION);
                            dimArray.setChangedOnly(FOCUS_MODE, true);
                            setSettingDefault(TIMER, REVIEW, PICTURE_FORMAT, QRCODE_DETECTION);
                            cs.setCameraVoiceCommand(0);
                            dimArray.setDimMulti(GESTURE_CONTROL_MODE, BEAUTY_LEVEL);
                            dimArray.saveSettingMulti(GESTURE_CONTROL_MODE);
                            setSettingDefault(GESTURE_CONTROL_MODE);
                            // When sound-and-shot mode is 0, the shutter sound is turned off
                            // unless the ro.csc.country_code system property equals JP.
                            // SHUTTER_SOUND was saved above, so a restore brings the user's choice
                            // back.
                            if (cs.getSoundAndShotMode() == 0) {
                                String CountryCode = SystemProperties.get("ro.csc.country_code");
                                if (!CountryCode.equals("JP")) {
                                    cs.setCameraShutterSound(0);
                                }
                            }
                            if (cs.isFrontCamera()) {
                                cs.setCameraFocusMode(0);
                                break;
                            } else if (cs.getFaceDetectionMode() == 1) {
                                cs.setCameraFocusMode(3);
                                break;
                            } else {
                                cs.setCameraFocusMode(1);
                                break;
                            }
                        case 39:
                            dimArray.setDimMulti(HDR, EFFECT, FLASH_MODE, OBJECT_TRACKING_AF, EXPOSURE_VALUE, WHITEBALANCE, ISO, METERING, FOCUS_MODE, FACE_DETECTION, SAVE_RICHTONE, PICTURE_FORMAT, QRCODE_DETECTION);
                            dimArray.saveSettingMulti(HDR, FLASH_MODE, OBJECT_TRACKING_AF, EXPOSURE_VALUE, WHITEBALANCE, ISO, METERING, FOCUS_MODE, FACE_DETECTION, PICTURE_FORMAT, QRCODE_DETECTION);
                            setSettingDefault(HDR, OBJECT_TRACKING_AF, EXPOSURE_VALUE, FLASH_MODE, WHITEBALANCE, ISO, METERING, FACE_DETECTION, PICTURE_FORMAT, QRCODE_DETECTION);
                            if (cs.isFrontCamera()) {
                                cs.setCameraFocusMode(0);
                                break;
                            }
                            cs.setCameraFocusMode(1);
                            break;
                        case 40:
                            // Mode 40 leaves object tracking and face detection active and applies
                            // the three-way focus rule used by mode 0.
                            dimArray.setDimMulti(HDR, EFFECT, FLASH_MODE, EXPOSURE_VALUE, WHITEBALANCE, ISO, METERING, FOCUS_MODE, SAVE_RICHTONE, PICTURE_FORMAT, QRCODE_DETECTION);
                            dimArray.saveSettingMulti(HDR, FLASH_MODE, EXPOSURE_VALUE, WHITEBALANCE, ISO, METERING, FOCUS_MODE, PICTURE_FORMAT, QRCODE_DETECTION);
                            setSettingDefault(HDR, EXPOSURE_VALUE, FLASH_MODE, WHITEBALANCE, ISO, METERING, PICTURE_FORMAT, QRCODE_DETECTION);
                            if (cs.isFrontCamera()) {
                                cs.setCameraFocusMode(0);
                            } else if (cs.getFaceDetectionMode() == 1) {
                                cs.setCameraFocusMode(3);
                            } else {
                                cs.setCameraFocusMode(1);
                            }
                            break;
                        case 42:
                            // The volume key behaviour is greyed, saved and forced to 2, and flash
                            // is forced to 0 though it is not in the default list. The saved
                            // volume key value comes back from key 72 on restore.
                            dimArray.setDimMulti(HDR, EFFECT, FLASH_MODE, OBJECT_TRACKING_AF, EXPOSURE_VALUE, WHITEBALANCE, ISO, METERING, FOCUS_MODE, FACE_DETECTION, SAVE_RICHTONE, VOLUME_KEY, PICTURE_FORMAT, QRCODE_DETECTION);
                            dimArray.saveSettingMulti(HDR, FLASH_MODE, OBJECT_TRACKING_AF, EXPOSURE_VALUE, WHITEBALANCE, ISO, METERING, FOCUS_MODE, FACE_DETECTION, VOLUME_KEY, PICTURE_FORMAT, QRCODE_DETECTION);
                            setSettingDefault(HDR, OBJECT_TRACKING_AF, EXPOSURE_VALUE, WHITEBALANCE, ISO, METERING, FACE_DETECTION, PICTURE_FORMAT, QRCODE_DETECTION);
                            cs.setFlashMode(0);
                            cs.setVolumeKeyAs(2);
                            if (cs.isFrontCamera()) {
                                cs.setCameraFocusMode(0);
                                break;
                            }
                            cs.setCameraFocusMode(1);
                            break;
                        case 45:
                            // On the front camera beauty is greyed and zoom left active. On the
                            // back camera zoom is greyed, saved and reset instead. Face detection
                            // is reset in both cases before the focus rule below reads it.
                            if (cs.isFrontCamera()) {
                                dimArray.setDimMulti(EFFECT, FACE_DETECTION, OBJECT_TRACKING_AF, FLASH_MODE, FOCUS_MODE, WHITEBALANCE, SAVE_RICHTONE, ISO, BEAUTY_LEVEL, PICTURE_FORMAT, QRCODE_DETECTION);
                                dimArray.saveSettingMulti(FACE_DETECTION, OBJECT_TRACKING_AF, FLASH_MODE, FOCUS_MODE, WHITEBALANCE, ISO, PICTURE_FORMAT, QRCODE_DETECTION);
                                setSettingDefault(FACE_DETECTION, OBJECT_TRACKING_AF, FLASH_MODE, WHITEBALANCE, ISO, PICTURE_FORMAT, QRCODE_DETECTION);
                            } else {
                                dimArray.setDimMulti(ZOOM, EFFECT, FACE_DETECTION, OBJECT_TRACKING_AF, FLASH_MODE, FOCUS_MODE, WHITEBALANCE, SAVE_RICHTONE, ISO, PICTURE_FORMAT, QRCODE_DETECTION);
                                dimArray.saveSettingMulti(ZOOM, FACE_DETECTION, OBJECT_TRACKING_AF, FLASH_MODE, FOCUS_MODE, WHITEBALANCE, ISO, PICTURE_FORMAT, QRCODE_DETECTION);
                                setSettingDefault(ZOOM, FACE_DETECTION, OBJECT_TRACKING_AF, FLASH_MODE, WHITEBALANCE, ISO, PICTURE_FORMAT, QRCODE_DETECTION);
                            }
                            if (cs.isFrontCamera()) {
                                cs.setCameraFocusMode(0);
                            } else if (cs.getFaceDetectionMode() == 1) {
                                cs.setCameraFocusMode(3);
                            } else {
                                cs.setCameraFocusMode(1);
                            }
                            break;
                        case 46: {
                            dimArray.setDimMulti(HDR, EFFECT, ZOOM, FLASH_MODE, ISO, OBJECT_TRACKING_AF, FOCUS_MODE, TIMER, WHITEBALANCE, EXPOSURE_VALUE, CAMERA_RESOLUTION, CAMERA_QUALITY, FACE_DETECTION, SAVE_RICHTONE, REVIEW, PICTURE_FORMAT, QRCODE_DETECTION);
                            dimArray.saveSettingMulti(HDR, ZOOM, FLASH_MODE, ISO, OBJECT_TRACKING_AF, FOCUS_MODE, TIMER, WHITEBALANCE, EXPOSURE_VALUE, CAMERA_RESOLUTION, CAMERA_QUALITY, FACE_DETECTION, REVIEW, PICTURE_FORMAT, QRCODE_DETECTION);
                            setSettingDefault(HDR, ZOOM, ISO, OBJECT_TRACKING_AF, TIMER, WHITEBALANCE, EXPOSURE_VALUE, FACE_DETECTION, REVIEW, PICTURE_FORMAT, QRCODE_DETECTION);
                            // Both camera branches choose the 1920x1080 id, so front and back end
                            // at the same resolution, saved beforehand as CAMERA_RESOLUTION.
                            int resolutionId;
                            if (cs.isBackCamera()) {
                                resolutionId = CameraResolution.getResolutionID("1920x1080");
                            } else {
                                resolutionId = CameraResolution.getResolutionID("1920x1080");
                            }
                            cs.setCameraResolution(resolutionId);
                            if (cs.isFrontCamera()) {
                                cs.setCameraFocusMode(0);
                            } else {
                                cs.setCameraFocusMode(1);
                            }
                            cs.setFlashMode(0);
                            break;
                        }
                        case 47:
                            // EFFECT is greyed and reset but not saved.
                            // updateCameraResolutionForDual runs before focus is set: 5 on a back
                            // or dual back camera, otherwise 0.
                            dimArray.setDimMulti(HDR, EFFECT, FOCUS_MODE, OBJECT_TRACKING_AF, CAMCORDER_ANTISHAKE, RECORDING_MODE, FLIP, FACE_DETECTION, SAVE_RICHTONE, REVIEW, GESTURE_CONTROL_MODE, PICTURE_FORMAT, QRCODE_DETECTION);
                            dimArray.saveSettingMulti(HDR, OBJECT_TRACKING_AF, CAMCORDER_ANTISHAKE, RECORDING_MODE, FLIP, FACE_DETECTION, REVIEW, GESTURE_CONTROL_MODE, PICTURE_FORMAT, QRCODE_DETECTION);
                            setSettingDefault(HDR, EFFECT, OBJECT_TRACKING_AF, RECORDING_MODE, FACE_DETECTION, REVIEW, GESTURE_CONTROL_MODE, PICTURE_FORMAT, QRCODE_DETECTION);
                            cs.setCamcorderAntishake(0);
                            cs.updateCameraResolutionForDual();
                            if (cs.isBackCamera() || cs.isDualBackCamera()) {
                                cs.setCameraFocusMode(5);
                            } else {
                                cs.setCameraFocusMode(0);
                            }
                            // On a dual back camera with camcorder resolution id 40, 21 or 42, the
                            // default camcorder resolution is applied. Otherwise a change
                            // notification for 3001, the command id under which camcorder
                            // resolution is saved, is sent again with the current value.
                            if (cs.isDualBackCamera() && (this.mActivityContext.getCameraSettings().getCamcorderResolution() == 40
                                                        || this.mActivityContext.getCameraSettings().getCamcorderResolution() == 21
                                                        || this.mActivityContext.getCameraSettings().getCamcorderResolution() == 42)) {
                                cs.setCamcorderResolution(cs.getDefaultCamcorderResolution());
                            } else {
                                cs.notifyCameraSettingsChanged(3001, cs.getCamcorderResolution());
                            }
                            if (cs.isFrontCamera()) {
                                dimArray.setDimMulti(FLIP);
                                dimArray.saveSettingMulti(FLIP);
                            }
                            break;
                        case 49:
                            // Mode 49 saves SAVE_RICHTONE, ZOOM and FOCUS_MODE without resetting
                            // them, and forces neither focus nor resolution.
                            dimArray.setDimMulti(HDR, ZOOM, EFFECT, FLASH_MODE, FOCUS_MODE, EXPOSURE_VALUE, OBJECT_TRACKING_AF, WHITEBALANCE, ISO, FACE_DETECTION, SAVE_RICHTONE, PICTURE_FORMAT, QRCODE_DETECTION);
                            dimArray.saveSettingMulti(HDR, ZOOM, FLASH_MODE, FOCUS_MODE, EXPOSURE_VALUE, OBJECT_TRACKING_AF, WHITEBALANCE, ISO, FACE_DETECTION, SAVE_RICHTONE, PICTURE_FORMAT, QRCODE_DETECTION);
                            setSettingDefault(HDR, FLASH_MODE, EXPOSURE_VALUE, OBJECT_TRACKING_AF, WHITEBALANCE, ISO, PICTURE_FORMAT, QRCODE_DETECTION);
                            break;
                        case 52:
                            // The easy-mode and normal branches pass identical lists. Afterwards,
                            // face detection is turned on, metering forced to 2 and resolution
                            // forced to the 1440x1080 id, which was saved first.
                            if (cs.isEasyMode()) {
                                dimArray.setDimMulti(HDR, EFFECT, FLASH_MODE, OBJECT_TRACKING_AF, EXPOSURE_VALUE, CAMERA_RESOLUTION, FOCUS_MODE, SAVE_RICHTONE, WHITEBALANCE, METERING, FACE_DETECTION, ISO, BEAUTY_LEVEL, PICTURE_FORMAT, QRCODE_DETECTION);
                                dimArray.saveSettingMulti(HDR, FLASH_MODE, OBJECT_TRACKING_AF, EXPOSURE_VALUE, CAMERA_RESOLUTION, FOCUS_MODE, WHITEBALANCE, METERING, FACE_DETECTION, ISO, PICTURE_FORMAT, QRCODE_DETECTION);
                                setSettingDefault(HDR, FLASH_MODE, OBJECT_TRACKING_AF, EXPOSURE_VALUE, WHITEBALANCE, FACE_DETECTION, ISO, PICTURE_FORMAT, QRCODE_DETECTION);
                            } else {
                                dimArray.setDimMulti(HDR, EFFECT, FLASH_MODE, OBJECT_TRACKING_AF, EXPOSURE_VALUE, CAMERA_RESOLUTION, FOCUS_MODE, SAVE_RICHTONE, WHITEBALANCE, METERING, FACE_DETECTION, ISO, BEAUTY_LEVEL, PICTURE_FORMAT, QRCODE_DETECTION);
                                dimArray.saveSettingMulti(HDR, FLASH_MODE, OBJECT_TRACKING_AF, EXPOSURE_VALUE, CAMERA_RESOLUTION, FOCUS_MODE, WHITEBALANCE, METERING, FACE_DETECTION, ISO, PICTURE_FORMAT, QRCODE_DETECTION);
                                setSettingDefault(HDR, FLASH_MODE, OBJECT_TRACKING_AF, EXPOSURE_VALUE, WHITEBALANCE, FACE_DETECTION, ISO, PICTURE_FORMAT, QRCODE_DETECTION);
                            }
                            if (cs.isFrontCamera()) {
                                cs.setCameraFocusMode(0);
                            } else {
                                cs.setCameraFocusMode(1);
                            }
                            cs.setFaceDetectionMode(1);
                            cs.setCameraExposureMeter(2);
                            cs.setCameraResolution(CameraResolution.getResolutionID("1440x1080"));
                            break;
                        case 55:
                            // Modes 55 and 60 keep HDR and effect active and turn face detection
                            // on. They enable auto night detection outside single effect, cover
                            // and easy modes, and rewrite beauty, slim face and eye enlarge with
                            // their own values. Mode 60 additionally greys, saves and resets timer
                            // and review.
                            dimArray.setDimMulti(FLASH_MODE, FOCUS_MODE, OBJECT_TRACKING_AF, WHITEBALANCE, FACE_DETECTION, SAVE_RICHTONE, PICTURE_FORMAT, QRCODE_DETECTION);
                            dimArray.saveSettingMulti(FLASH_MODE, FOCUS_MODE, OBJECT_TRACKING_AF, WHITEBALANCE, FACE_DETECTION, PICTURE_FORMAT, QRCODE_DETECTION);
                            setSettingDefault(FLASH_MODE, OBJECT_TRACKING_AF, WHITEBALANCE, PICTURE_FORMAT, QRCODE_DETECTION);
                            if (cs.isFrontCamera()) {
                                cs.setCameraFocusMode(0);
                            } else {
                                cs.setCameraFocusMode(3);
                            }
                            if (cs.isSingleEffect()) {
                            }
                            cs.setFaceDetectionMode(1);
                            if (!(cs.isSingleEffect() || cs.isCoverMode() || cs.isEasyMode())) {
                                cs.setAutoNightDetectionMode(1);
                            }
                            cs.setBeautyLevel(cs.getBeautyLevel());
                            cs.setSlimFaceLevel(cs.getSlimFaceLevel());
                            cs.setEyeEnlargeLevel(cs.getEyeEnlargeLevel());
                            break;
                        case 56:
                            // Beauty is greyed, saved and reset here. setSettingDefault picks
                            // CameraSettings.DEFAULT_BEAUTY_LEVEL if cs.getShootingMode() already
                            // returns 56, and otherwise follows its other beauty rules.
                            dimArray.setDimMulti(HDR, EFFECT, FLASH_MODE, OBJECT_TRACKING_AF, FOCUS_MODE, WHITEBALANCE, FACE_DETECTION, SAVE_RICHTONE, TIMER, ZOOM, VOICECOMMAND, PICTURE_FORMAT, QRCODE_DETECTION, BEAUTY_LEVEL);
                            dimArray.saveSettingMulti(HDR, FLASH_MODE, OBJECT_TRACKING_AF, FOCUS_MODE, WHITEBALANCE, FACE_DETECTION, TIMER, ZOOM, VOICECOMMAND, PICTURE_FORMAT, QRCODE_DETECTION, BEAUTY_LEVEL);
                            setSettingDefault(HDR, FLASH_MODE, OBJECT_TRACKING_AF, WHITEBALANCE, TIMER, ZOOM, VOICECOMMAND, PICTURE_FORMAT, QRCODE_DETECTION, BEAUTY_LEVEL);
                            cs.setFaceDetectionMode(1);
                            break;
                        case 58:
                            // This is the most restrictive camera mode. Quality is forced to 0
                            // after its default, flash is turned off, and GPS is greyed, saved and
                            // reset. On the front camera, flip and voice command are switched off,
                            // with FLIP greyed and saved. Front mirroring was already forced to 0
                            // before the switch.
                            dimArray.setDimMulti(HDR, EFFECT, VOICECOMMAND, OBJECT_TRACKING_AF, FLASH_MODE, ISO, FOCUS_MODE, TIMER, CAMERA_QUALITY, WHITEBALANCE, EXPOSURE_VALUE, METERING, SAVE_RICHTONE, GESTURE_CONTROL_MODE, BEAUTY_LEVEL, REVIEW, GPS, FACE_DETECTION, PICTURE_FORMAT, QRCODE_DETECTION);
                            dimArray.saveSettingMulti(HDR, VOICECOMMAND, OBJECT_TRACKING_AF, FLASH_MODE, ISO, FOCUS_MODE, TIMER, CAMERA_QUALITY, WHITEBALANCE, EXPOSURE_VALUE, METERING, GESTURE_CONTROL_MODE, REVIEW, GPS, FACE_DETECTION, PICTURE_FORMAT, QRCODE_DETECTION);
                            setSettingDefault(HDR, EFFECT, CAMERA_QUALITY, OBJECT_TRACKING_AF, VOICECOMMAND, TIMER, WHITEBALANCE, EXPOSURE_VALUE, METERING, GESTURE_CONTROL_MODE, REVIEW, GPS, FACE_DETECTION, PICTURE_FORMAT, QRCODE_DETECTION);
                            cs.setCameraQuality(0);
                            if (cs.isFrontCamera()) {
                                dimArray.setDimMulti(FLIP);
                                dimArray.saveSettingMulti(FLIP);
                                cs.setSelfFlip(0);
                                cs.setCameraVoiceCommand(0);
                            }
                            if (cs.isFrontCamera()) {
                                cs.setCameraFocusMode(0);
                            } else if (cs.getFaceDetectionMode() == 1) {
                                cs.setCameraFocusMode(3);
                            } else {
                                cs.setCameraFocusMode(1);
                            }
                            // Resolution is greyed and saved before the 640x480 id is forced, so
                            // the user's resolution comes back on restore.
                            dimArray.setDimMulti(CAMERA_RESOLUTION);
                            dimArray.saveSettingMulti(CAMERA_RESOLUTION);
                            cs.setCameraResolution(CameraResolution.getResolutionID("640x480"));
                            cs.setFlashMode(0);
                            break;
                        case 59:
                            // Only HDR, face detection and QR detection are greyed, saved and
                            // reset. Auto night detection is turned off without its value being
                            // saved.
                            dimArray.setDimMulti(HDR, FACE_DETECTION, QRCODE_DETECTION);
                            dimArray.saveSettingMulti(HDR, FACE_DETECTION, QRCODE_DETECTION);
                            setSettingDefault(HDR, FACE_DETECTION, QRCODE_DETECTION);
                            cs.setAutoNightDetectionMode(0);
                            break;
                        case 60:
                            dimArray.setDimMulti(FLASH_MODE, FOCUS_MODE, OBJECT_TRACKING_AF, WHITEBALANCE, FACE_DETECTION, SAVE_RICHTONE, TIMER, REVIEW, PICTURE_FORMAT, QRCODE_DETECTION);
                            dimArray.saveSettingMulti(FLASH_MODE, FOCUS_MODE, OBJECT_TRACKING_AF, WHITEBALANCE, FACE_DETECTION, TIMER, REVIEW, PICTURE_FORMAT, QRCODE_DETECTION);
                            setSettingDefault(FLASH_MODE, OBJECT_TRACKING_AF, WHITEBALANCE, TIMER, REVIEW, PICTURE_FORMAT, QRCODE_DETECTION);
                            if (cs.isFrontCamera()) {
                                cs.setCameraFocusMode(0);
                            } else {
                                cs.setCameraFocusMode(3);
                            }
                            if (cs.isSingleEffect()) {
                            }
                            cs.setFaceDetectionMode(1);
                            if (!(cs.isSingleEffect() || cs.isCoverMode() || cs.isEasyMode())) {
                                cs.setAutoNightDetectionMode(1);
                            }
                            cs.setBeautyLevel(cs.getBeautyLevel());
                            cs.setSlimFaceLevel(cs.getSlimFaceLevel());
                            cs.setEyeEnlargeLevel(cs.getEyeEnlargeLevel());
                            break;
                        case 62:
                            // Zoom is greyed and reset in every case but saved only on the back
                            // camera. Face detection is greyed and reset on the back camera and
                            // switched on for the front one. Resolution, saved in the list above,
                            // is then forced to the 1280x720 id.
                            dimArray.setDimMulti(HDR, EFFECT, FLASH_MODE, ZOOM, EXPOSURE_VALUE, OBJECT_TRACKING_AF, FOCUS_MODE, TIMER, CAMERA_RESOLUTION, WHITEBALANCE, METERING, ISO, BEAUTY_LEVEL, REVIEW, GESTURE_CONTROL_MODE, PICTURE_FORMAT, QRCODE_DETECTION);
                            dimArray.saveSettingMulti(HDR, FLASH_MODE, EXPOSURE_VALUE, OBJECT_TRACKING_AF, FOCUS_MODE, TIMER, CAMERA_RESOLUTION, WHITEBALANCE, METERING, ISO, REVIEW, GESTURE_CONTROL_MODE, PICTURE_FORMAT, QRCODE_DETECTION);
                            if (!cs.isFrontCamera()) {
                                dimArray.saveSettingMulti(ZOOM);
                            }
                            setSettingDefault(HDR, FLASH_MODE, EXPOSURE_VALUE, ZOOM, WHITEBALANCE, OBJECT_TRACKING_AF, TIMER, ISO, REVIEW, GESTURE_CONTROL_MODE, PICTURE_FORMAT, QRCODE_DETECTION);
                            if (!cs.isFrontCamera()) {
                                dimArray.setDimMulti(FACE_DETECTION);
                                dimArray.saveSettingMulti(FACE_DETECTION);
                                setSettingDefault(FACE_DETECTION);
                            }
                            if (cs.isFrontCamera()) {
                                cs.setCameraFocusMode(0);
                            } else {
                                cs.setCameraFocusMode(1);
                            }
                            if (cs.isFrontCamera()) {
                                cs.setFaceDetectionMode(1);
                            } else {
                                cs.setFaceDetectionMode(0);
                            }
                            cs.setCameraResolution(CameraResolution.getResolutionID("1280x720"));
                            break;
                        case 63:
                            // Modes 63 and 64 are handled identically. Camcorder resolution and
                            // anti-shake are greyed and saved, and both the camera and camcorder
                            // resolutions are forced to the 1280x720 id.
                            dimArray.setDimMulti(HDR, EFFECT, FACE_DETECTION, OBJECT_TRACKING_AF, CAMERA_RESOLUTION, ISO, METERING, CAMCORDER_RESOLUTION, CAMCORDER_ANTISHAKE, ZOOM, REVIEW, PICTURE_FORMAT, QRCODE_DETECTION);
                            dimArray.saveSettingMulti(HDR, FACE_DETECTION, OBJECT_TRACKING_AF, CAMERA_RESOLUTION, ISO, METERING, CAMCORDER_RESOLUTION, CAMCORDER_ANTISHAKE, ZOOM, REVIEW, PICTURE_FORMAT, QRCODE_DETECTION);
                            setSettingDefault(HDR, FACE_DETECTION, OBJECT_TRACKING_AF, ISO, METERING, CAMCORDER_ANTISHAKE, ZOOM, REVIEW, PICTURE_FORMAT, QRCODE_DETECTION);
                            if (cs.isFrontCamera()) {
                                cs.setCameraFocusMode(0);
                            } else if (cs.getFaceDetectionMode() == 1) {
                                cs.setCameraFocusMode(3);
                            } else {
                                cs.setCameraFocusMode(1);
                            }
                            cs.setCameraResolution(CameraResolution.getResolutionID("1280x720"));
                            cs.setCamcorderResolution(CameraResolution.getResolutionID("1280x720"));
                            break;
                        case 64:
                            dimArray.setDimMulti(HDR, EFFECT, FACE_DETECTION, OBJECT_TRACKING_AF, CAMERA_RESOLUTION, ISO, METERING, CAMCORDER_RESOLUTION, CAMCORDER_ANTISHAKE, ZOOM, REVIEW, PICTURE_FORMAT, QRCODE_DETECTION);
                            dimArray.saveSettingMulti(HDR, FACE_DETECTION, OBJECT_TRACKING_AF, CAMERA_RESOLUTION, ISO, METERING, CAMCORDER_RESOLUTION, CAMCORDER_ANTISHAKE, ZOOM, REVIEW, PICTURE_FORMAT, QRCODE_DETECTION);
                            setSettingDefault(HDR, FACE_DETECTION, OBJECT_TRACKING_AF, ISO, METERING, CAMCORDER_ANTISHAKE, ZOOM, REVIEW, PICTURE_FORMAT, QRCODE_DETECTION);
                            if (cs.isFrontCamera()) {
                                cs.setCameraFocusMode(0);
                            } else if (cs.getFaceDetectionMode() == 1) {
                                cs.setCameraFocusMode(3);
                            } else {
                                cs.setCameraFocusMode(1);
                            }
                            cs.setCameraResolution(CameraResolution.getResolutionID("1280x720"));
                            cs.setCamcorderResolution(CameraResolution.getResolutionID("1280x720"));
                            break;
                        case 67:
                            // GPS is greyed and then switched on without being saved by this
                            // array, while picture format and QR detection are saved and reset.
                            dimArray.setDimMulti(GPS, PICTURE_FORMAT, QRCODE_DETECTION);
                            dimArray.saveSettingMulti(PICTURE_FORMAT, QRCODE_DETECTION);
                            setSettingDefault(PICTURE_FORMAT, QRCODE_DETECTION);
                            cs.setGPS(1);
                            break;
                        case 68:
                            // Recording is greyed together with the camcorder controls.
                            // setSettingDefault ignores RECORDING, which has no case there, and
                            // resets camcorder resolution to 1920x1080. Face detection is turned
                            // off explicitly; it is greyed and saved but not in the default list.
                            dimArray.setDimMulti(GPS, RECORDING, RECORDING_MODE, CAMCORDER_RESOLUTION, CAMCORDER_ANTISHAKE, HDR, ZOOM, EFFECT, FLASH_MODE, FOCUS_MODE, EXPOSURE_VALUE, OBJECT_TRACKING_AF, WHITEBALANCE, ISO, FACE_DETECTION, SAVE_RICHTONE, PICTURE_FORMAT, TIMER);
                            dimArray.saveSettingMulti(GPS, RECORDING, RECORDING_MODE, CAMCORDER_RESOLUTION, CAMCORDER_ANTISHAKE, HDR, ZOOM, FLASH_MODE, FOCUS_MODE, EXPOSURE_VALUE, OBJECT_TRACKING_AF, WHITEBALANCE, ISO, FACE_DETECTION, SAVE_RICHTONE, PICTURE_FORMAT, TIMER);
                            setSettingDefault(GPS, RECORDING, RECORDING_MODE, CAMCORDER_RESOLUTION, CAMCORDER_ANTISHAKE, HDR, FLASH_MODE, EXPOSURE_VALUE, OBJECT_TRACKING_AF, WHITEBALANCE, ISO, FOCUS_MODE, TIMER);
                            cs.setFaceDetectionMode(0);
                            break;
                        case 69:
                            // EXPOSURE_VALUE is reset without being greyed or saved, so this array
                            // has no exposure value of its own to restore. setClipMovieResolution
                            // sets the resolutions, and metering becomes 0 on the front camera and
                            // 2 otherwise.
                            dimArray.setDimMulti(OBJECT_TRACKING_AF, TIMER, FOCUS_MODE, CAMERA_RESOLUTION, CAMCORDER_RESOLUTION, CAMCORDER_ANTISHAKE, METERING, BEAUTY_LEVEL, REVIEW, GESTURE_CONTROL_MODE, PICTURE_FORMAT, QRCODE_DETECTION);
                            dimArray.saveSettingMulti(OBJECT_TRACKING_AF, TIMER, FOCUS_MODE, CAMERA_RESOLUTION, CAMCORDER_RESOLUTION, CAMCORDER_ANTISHAKE, METERING, REVIEW, GESTURE_CONTROL_MODE, PICTURE_FORMAT, QRCODE_DETECTION);
                            setSettingDefault(EXPOSURE_VALUE, OBJECT_TRACKING_AF, TIMER, CAMCORDER_ANTISHAKE, REVIEW, GESTURE_CONTROL_MODE, PICTURE_FORMAT, QRCODE_DETECTION);
                            if (cs.isFrontCamera()) {
                                cs.setCameraFocusMode(0);
                            } else if (cs.getFaceDetectionMode() == 1) {
                                cs.setCameraFocusMode(3);
                            } else {
                                cs.setCameraFocusMode(1);
                            }
                            cs.setClipMovieResolution();
                            if (cs.isFrontCamera()) {
                                cs.setCameraExposureMeter(0);
                                break;
                            }
                            cs.setCameraExposureMeter(2);
                            break;
                        // Shooting modes not listed leave the DimArray empty, apart from the
                        // global checks after the outer switch.
                        default:
                            break;
                    }
                    break;
                case 2:
                    // Menu id 2 toggles an override. Any non-zero modeid greys shooting mode and
                    // exposure controls and turns flash off, and modeid 0 ends the override. Modes
                    // 1 and 2 are handled alike; any other non-zero mode only records flash and
                    // metering.
                    if (modeid != 0) {
                        // Remember flash and metering before the first scene mode overrides them
                        if (!this.mCheckSceneModeSet) {
                            // The capture happens once per override, so switching from mode 1 to
                            // mode 2 keeps the values read before mode 1. Example: with flash 2
                            // and metering 1 on entry, mode 1 sets flash to 0, and a later modeid
                            // 0 puts flash back to 2 and metering to 1.
                            this.mCheckSceneModeSet = true;
                            this.mPreviousFlashValue = cs.getFlashMode();
                            this.mPreviousMeteringValue = cs.getCameraExposureMeter();
                        }
                        switch (modeid) {
                            case 1:
                                dimArray.setDimMulti(SHOOTING_MODE, FLASH_MODE, EXPOSURE_VALUE, WHITEBALANCE, ISO, METERING, FOCUS_MODE);
                                dimArray.saveSettingMulti(SHOOTING_MODE, FLASH_MODE, EXPOSURE_VALUE, WHITEBALANCE, ISO, METERING, FOCUS_MODE);
                                setSettingDefault(EXPOSURE_VALUE, WHITEBALANCE, ISO, METERING, FOCUS_MODE);
                                cs.setFlashMode(0);
                                break;
                            case 2:
                                dimArray.setDimMulti(SHOOTING_MODE, FLASH_MODE, EXPOSURE_VALUE, WHITEBALANCE, ISO, METERING, FOCUS_MODE);
                                dimArray.saveSettingMulti(SHOOTING_MODE, FLASH_MODE, EXPOSURE_VALUE, WHITEBALANCE, ISO, METERING, FOCUS_MODE);
                                setSettingDefault(EXPOSURE_VALUE, WHITEBALANCE, ISO, METERING, FOCUS_MODE);
                                cs.setFlashMode(0);
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    // Runs only while an override is active, so a repeated modeid 0 does not
                    // overwrite flash and metering a second time.
                    if (this.mCheckSceneModeSet) {
                        cs.setFlashMode(this.mPreviousFlashValue);
                        cs.setCameraExposureMeter(this.mPreviousMeteringValue);
                        this.mCheckSceneModeSet = false;
                    }
                    break;
                case 4:
                    // Only resolutions that CameraResolution.isSquareResolution accepts grey
                    // VIEWMODE. The view mode is saved but not reset.
                    if (CameraResolution.isSquareResolution(modeid)) {
                        dimArray.setDimMulti(VIEWMODE);
                        dimArray.saveSettingMulti(VIEWMODE);
                    }
                    break;
                case 5:
                    // modeid 2 greys, saves and resets object tracking; other modeids dim nothing.
                    if (modeid == 2) {
                        dimArray.setDimMulti(OBJECT_TRACKING_AF);
                        dimArray.saveSettingMulti(OBJECT_TRACKING_AF);
                        setSettingDefault(OBJECT_TRACKING_AF);
                    }
                    break;
                case 8:
                    // Any non-zero modeid greys face detection and gesture control. In shooting
                    // modes 7 and 55, beauty is greyed, saved and reset as well.
                    if (modeid != 0) {
                        if (cs.getShootingMode() == 7 || cs.getShootingMode() == 55) {
                            dimArray.setDimMulti(FACE_DETECTION, BEAUTY_LEVEL, GESTURE_CONTROL_MODE);
                            dimArray.saveSettingMulti(FACE_DETECTION, BEAUTY_LEVEL, GESTURE_CONTROL_MODE);
                            setSettingDefault(FACE_DETECTION, BEAUTY_LEVEL, GESTURE_CONTROL_MODE);
                        } else {
                            dimArray.setDimMulti(FACE_DETECTION, GESTURE_CONTROL_MODE);
                            dimArray.saveSettingMulti(FACE_DETECTION, GESTURE_CONTROL_MODE);
                            setSettingDefault(FACE_DETECTION, GESTURE_CONTROL_MODE);
                        }
                    }
                    break;
                case 12:
                    // For modeid 2, ISO is saved and reset while metering is saved and forced to 2
                    // rather than to its default of 0.
                    if (modeid == 2) {
                        dimArray.setDimMulti(ISO, METERING);
                        dimArray.saveSettingMulti(ISO, METERING);
                        setSettingDefault(ISO);
                        cs.setCameraExposureMeter(2);
                    }
                    break;
                case 14:
                    // Applies only when the shooting mode is already 59 and modeid is non-zero; it
                    // greys, saves and resets anti-shake and picture format.
                    if (cs.getShootingMode() == 59 && modeid != 0) {
                        dimArray.setDimMulti(CAMCORDER_ANTISHAKE, PICTURE_FORMAT);
                        dimArray.saveSettingMulti(CAMCORDER_ANTISHAKE, PICTURE_FORMAT);
                        setSettingDefault(CAMCORDER_ANTISHAKE, PICTURE_FORMAT);
                    }
                    break;
                case 22: {
                    // STORAGE stays active only when storage is mounted, the Util mode check
                    // returns false, and the enterprise_policy restriction policy allows SD card
                    // writes. Otherwise it is greyed and saved but not reset. Because the && chain
                    // short-circuits, edm is used only after both earlier tests pass.
                    EnterpriseDeviceManager edm = (EnterpriseDeviceManager) this.mActivityContext.getSystemService("enterprise_policy");
                    if (StorageUtils.isStorageMounted() && !Util.isKNOXMode()
                            && edm.getRestrictionPolicy().isSDCardWriteAllowed()) {
                        break;
                    }
                    dimArray.setDimMulti(STORAGE);
                    dimArray.saveSettingMulti(STORAGE);
                    break;
                }
                case 23:
                    // modeid 1 greys, saves and resets anti-shake.
                    if (modeid == 1) {
                        dimArray.setDimMulti(CAMCORDER_ANTISHAKE);
                        dimArray.saveSettingMulti(CAMCORDER_ANTISHAKE);
                        setSettingDefault(CAMCORDER_ANTISHAKE);
                    }
                    break;
                case 24:
                    // Every modeid of 0 or above greys, saves and resets object tracking, while
                    // negative modeids leave it active.
                    if (modeid >= 0) {
                        dimArray.setDimMulti(OBJECT_TRACKING_AF);
                        dimArray.saveSettingMulti(OBJECT_TRACKING_AF);
                        setSettingDefault(OBJECT_TRACKING_AF);
                    }
                    break;
                case 29:
                    // saveSettingMulti has no IMAGE_VIEWER case, so for modeid 0 only the flag is
                    // set.
                    if (modeid == 0) {
                        dimArray.setDimMulti(IMAGE_VIEWER);
                        dimArray.saveSettingMulti(IMAGE_VIEWER);
                    }
                    break;
                case 36:
                    // For modeid 1, flash, focus and ISO are greyed, and flash and ISO are reset
                    // without being saved by this array.
                    if (modeid == 1) {
                        dimArray.setDimMulti(FLASH_MODE, FOCUS_MODE, ISO);
                        setSettingDefault(FLASH_MODE, ISO);
                    }
                    break;
                case 64:
                    // modeid -1 dims nothing. Values of 27 and above grey PRO_EXPOSURE_VALUE and
                    // flash and turn flash off, while lower values grey only PRO_EXPOSURE_VALUE.
                    // Both keys are saved, and restore applies the pro exposure value with
                    // setProExposureValue(val, true, false).
                    if (modeid != -1) {
                        if (modeid >= 27) {
                            dimArray.setDimMulti(PRO_EXPOSURE_VALUE, FLASH_MODE);
                            dimArray.saveSettingMulti(PRO_EXPOSURE_VALUE, FLASH_MODE);
                            setSettingDefault(FLASH_MODE);
                        } else {
                            dimArray.setDimMulti(PRO_EXPOSURE_VALUE);
                            dimArray.saveSettingMulti(PRO_EXPOSURE_VALUE);
                        }
                    }
                    break;
                case 65:
                    // modeid 0 greys recording and voice command, saves both, and resets only
                    // voice command.
                    if (modeid == 0) {
                        dimArray.setDimMulti(RECORDING, VOICECOMMAND);
                        dimArray.saveSettingMulti(RECORDING, VOICECOMMAND);
                        setSettingDefault(VOICECOMMAND);
                    }
                    break;
                case 90:
                    // CAMERA_MODE is greyed for modeid 51 without a save. Neither saveSettingMulti
                    // nor restore has a CAMERA_MODE case.
                    if (modeid == 51) {
                        dimArray.setDimMulti(CAMERA_MODE);
                    }
                    break;
                case 119:
                    // Camera quality is set to 0 for every modeid, and only modeid 0 also greys,
                    // saves and resets STORAGE.
                    if (modeid == 0) {
                        dimArray.setDimMulti(STORAGE);
                        dimArray.saveSettingMulti(STORAGE);
                        setSettingDefault(STORAGE);
                        cs.setCameraQuality(0);
                        break;
                    }
                    cs.setCameraQuality(0);
                    break;
                case 130:
                    // Applies only in clip movie mode with modeid 1. EFFECT is greyed and reset
                    // with the others but not saved.
                    if (cs.isClipMovieMode() && modeid == 1) {
                        dimArray.setDimMulti(HDR, CAMCORDER_ANTISHAKE, EFFECT, ZOOM);
                        dimArray.saveSettingMulti(HDR, CAMCORDER_ANTISHAKE, ZOOM);
                        setSettingDefault(HDR, CAMCORDER_ANTISHAKE, EFFECT, ZOOM);
                    }
                    break;
                case 300:
                    // modeid 1 greys flash, saves it and turns it off.
                    if (modeid == 1) {
                        dimArray.setDimMulti(FLASH_MODE);
                        dimArray.saveSettingMulti(FLASH_MODE);
                        cs.setFlashMode(0);
                    }
                    break;
                case 310:
                    if (modeid == 1) {
                        // CallState.isCameraEnabledDuringCall receives whether the forced shutter
                        // sound is 1. When it returns false and isRmsConnected is false, the
                        // capture controls, shooting mode, camera mode and SETTINGS are greyed.
                        // Otherwise only sound, recording and voice command are greyed, plus
                        // SHUTTER in shooting mode 35. Either way, voice command and shutter sound
                        // are switched off after being saved.
                        if (!CallState.isCameraEnabledDuringCall(cs.getForcedShutterSound() == 1)
                                && !CallState.isRmsConnected(this.mActivityContext)) {
                            dimArray.setDimMulti(SHUTTER_SOUND, RECORDING, VOICECOMMAND, SHUTTER, SHOOTING_MODE, CAMERA_MODE, SETTINGS);
                            dimArray.saveSettingMulti(SHUTTER_SOUND, RECORDING, VOICECOMMAND, SHUTTER, SHOOTING_MODE, CAMERA_MODE);
                        } else {
                            dimArray.setDimMulti(SHUTTER_SOUND, RECORDING, VOICECOMMAND);
                            dimArray.saveSettingMulti(SHUTTER_SOUND, RECORDING, VOICECOMMAND);
                            if (this.mActivityContext.getCameraSettings().getShootingMode() == 35) {
                                dimArray.setDimMulti(SHUTTER);
                            }
                        }
                        cs.setCameraVoiceCommand(0);
                        cs.setCameraShutterSound(0);
                    }
                    break;
                case 311:
                    if (modeid == 1) {
                        // modeid 1 greys a broad set including shooting mode, and saves and resets
                        // all of them except shooting mode.
                        dimArray.setDimMulti(FACE_DETECTION, GPS, GUIDELINE, HDR, ISO, METERING, VOICECOMMAND, REVIEW, SHOOTING_MODE, TIMER, OBJECT_TRACKING_AF);
                        dimArray.saveSettingMulti(FACE_DETECTION, GPS, GUIDELINE, HDR, ISO, METERING, VOICECOMMAND, REVIEW, TIMER, OBJECT_TRACKING_AF);
                        setSettingDefault(FACE_DETECTION, GPS, GUIDELINE, HDR, ISO, METERING, VOICECOMMAND, REVIEW, TIMER, OBJECT_TRACKING_AF);
                    }
                    break;
                case 313:
                    // modeid 0 greys and saves camera quality, then forces it to 1.
                    if (modeid == 0) {
                        dimArray.setDimMulti(CAMERA_QUALITY);
                        dimArray.saveSettingMulti(CAMERA_QUALITY);
                        cs.setCameraQuality(1);
                    }
                    break;
                case 3000:
                    // Any non-zero modeid greys anti-shake, saves it and switches it off. Modes 0,
                    // 1 and 2 all enable audio recording, and 1 and 2 also set the 1280x720
                    // camcorder resolution without saving it. Other modeids get only the
                    // anti-shake handling.
                    if (modeid != 0) {
                        dimArray.setDimMulti(CAMCORDER_ANTISHAKE);
                        dimArray.saveSettingMulti(CAMCORDER_ANTISHAKE);
                        cs.setCamcorderAntishake(0);
                    }
                    if (modeid == 0) {
                        cs.setCamcorderAudioRecording(1);
                        break;
                    }
                    if (modeid == 1) {
                        cs.setCamcorderResolution(CameraResolution.getResolutionID("1280x720"));
                        cs.setCamcorderAudioRecording(1);
                        break;
                    }
                    if (modeid == 2) {
                        cs.setCamcorderResolution(CameraResolution.getResolutionID("1280x720"));
                        cs.setCamcorderAudioRecording(1);
                    }
                    break;
                case 3001:
                    // Camcorder resolution ids 40, 21, 42 and 11 grey anti-shake, save it and
                    // switch it off; other resolutions leave it active.
                    if (modeid == 40 || modeid == 21 || modeid == 42 || modeid == 11) {
                        dimArray.setDimMulti(CAMCORDER_ANTISHAKE);
                        dimArray.saveSettingMulti(CAMCORDER_ANTISHAKE);
                        cs.setCamcorderAntishake(0);
                    }
                    break;
                case 6000:
                    // modeid 1 greys the volume key without saving or changing its value.
                    if (modeid == 1) {
                        dimArray.setDimMulti(VOLUME_KEY);
                    }
                    break;
                case 7000:
                    // modeid 1 greys QUICK_LAUNCH and shooting mode without saving them. Effect,
                    // GPS and recording mode are saved and reset, and voice command is saved and
                    // switched off.
                    if (modeid == 1) {
                        dimArray.setDimMulti(SHOOTING_MODE, EFFECT, VOICECOMMAND, GPS, RECORDING_MODE, QUICK_LAUNCH);
                        dimArray.saveSettingMulti(EFFECT, VOICECOMMAND, GPS, RECORDING_MODE);
                        setSettingDefault(EFFECT, GPS, RECORDING_MODE);
                        cs.setCameraVoiceCommand(0);
                    }
                    break;
                case 7001:
                    // HELP is only greyed; no setting is saved or changed.
                    if (modeid == 1) {
                        dimArray.setDimMulti(HELP);
                    }
                    break;
                // Unknown menu ids produce an empty DimArray that is still stored. A later update
                // of the same id then restores nothing and simply replaces it.
                default:
                    break;
            }
            // The checks below run for every menu id after the switch, so each stored DimArray
            // also carries these global restrictions. When Util.isAFWMode is true, EFFECT is
            // greyed, saved and reset.
            if (Util.isAFWMode(this.mActivityContext)) {
                dimArray.setDimMulti(EFFECT);
                dimArray.saveSettingMulti(EFFECT);
                setSettingDefault(EFFECT);
            }
            // A high recording temperature greys RECORDING only; no recording setting is saved or
            // changed.
            if (cs.isTemperatureHighToRecord()) {
                dimArray.setDimMulti(RECORDING);
            }
            // Without microphone access, voice command is greyed, saved and reset.
            if (!this.mActivityContext.getIsMicrophoneEnabled()) {
                dimArray.setDimMulti(VOICECOMMAND);
                dimArray.saveSettingMulti(VOICECOMMAND);
                setSettingDefault(VOICECOMMAND);
            }
            // Any older entry for this menuid was removed above, so this put only adds.
            // updateButtonDimState then merges all entries and triggers the push.
            this.mDimArrayList.put(menuid, dimArray);
            updateButtonDimState();
        }
    }

    /**
     * Rebuilds mCurrentDimArray from scratch as the OR of every stored DimArray, so a key stays
     * dimmed while any menu still greys it. Example: menus 1 and 300 both grey FLASH_MODE. If menu
     * 1 switches to a mode that leaves flash active, index 13 stays true through menu 300's array.
     */
    public void updateButtonDimState() {
        for (int i = 0; i < NUM_OF_DIM_BUTTONS; i++) {
            setDim(i, false);
        }
        Iterator<DimArray> iter = this.mDimArrayList.values().iterator();
        while (iter.hasNext()) {
            merge(iter.next().getArray());
        }
        // Set before the queue check so a deferred push still happens; synchronizeDim returns at
        // once while this flag is false.
        this.mIsNeedSynchronizeDim = true;
        // Otherwise the dim state is applied once the request queue runs empty
        if (this.mActivityContext.getEngine() != null && this.mActivityContext.getEngine().getRequestQueue() != null
                && this.mActivityContext.getEngine().getRequestQueue().getSize() <= 0) {
            synchronizeDim();
        }
    }

    /**
     * ORs one DimArray's flags into the merged array and never clears a flag, which is why
     * updateButtonDimState clears every key first. The argument must hold at least
     * NUM_OF_DIM_BUTTONS entries.
     */
    private void merge(boolean[] array) {
        for (int i = 0; i < NUM_OF_DIM_BUTTONS; i++) {
            this.mCurrentDimArray[i] = this.mCurrentDimArray[i] | array[i];
        }
    }

    /**
     * Writes a fixed default into CameraSettings for each listed dim key. Keys without a case,
     * such as SHUTTER, RECORDING, CAMERA_RESOLUTION and CAMERA_MODE, are ignored. It neither saves
     * nor dims, so callers run saveSettingMulti first to keep the user's value. It does nothing
     * when CameraSettings is null.
     */
    public void setSettingDefault(int... value) {
        CameraSettings cs = this.mActivityContext.getCameraSettings();
        if (cs != null) {
            int length = value.length;
            for (int i = 0; i < length; i++) {
                switch (value[i]) {
                    case SHOOTING_MODE:
                        cs.setShootingMode(0);
                        break;
                    case HDR:
                        cs.setCameraHDR(0);
                        break;
                    case ISO:
                        cs.setCameraISO(0);
                        break;
                    case EFFECT:
                        cs.setCameraEffect(0);
                        break;
                    case ZOOM:
                        cs.setZoomValue(0);
                        break;
                    case FLASH_MODE:
                        cs.setFlashMode(0);
                        break;
                    case FOCUS_MODE:
                        // Focus resets to the value from cs.getDefaultCameraFocusMode() rather
                        // than to a constant, so the result depends on the current camera setup.
                        cs.setCameraFocusMode(cs.getDefaultCameraFocusMode());
                        break;
                    case METERING:
                        cs.setCameraExposureMeter(0);
                        break;
                    case EXPOSURE_VALUE:
                        cs.setExposureValue(0);
                        break;
                    case WHITEBALANCE:
                        cs.setWhiteBalance(0);
                        break;
                    case TIMER:
                        cs.setTimer(0);
                        break;
                    case REVIEW:
                        cs.setReview(0);
                        break;
                    case STORAGE:
                        cs.setStorage(0);
                        break;
                    case GUIDELINE:
                        cs.setGuideline(0);
                        break;
                    case RECORDING_MODE:
                        // Recording mode is reset outside attach-camcorder mode. Inside that mode
                        // it is also reset, unless the attach mode is 4 or 6, where it is kept.
                        if (!cs.isAttachCamcorderMode()) {
                            cs.setCamcorderRecordingMode(0);
                        } else if (cs.getAttachMode() != 4 && cs.getAttachMode() != 6) {
                            cs.setCamcorderRecordingMode(0);
                        }
                        break;
                    case CAMCORDER_RESOLUTION:
                        // The camcorder resolution default is the 1920x1080 id, whatever the
                        // current camera.
                        cs.setCamcorderResolution(CameraResolution.getResolutionID("1920x1080"));
                        break;
                    case SHUTTER_SOUND:
                        // Unlike most keys, shutter sound, save richtone, quick launch and volume
                        // key default to 1 rather than 0.
                        cs.setCameraShutterSound(1);
                        break;
                    case FLIP:
                        cs.setSelfFlip(0);
                        break;
                    case CAMCORDER_ANTISHAKE:
                        cs.setCamcorderAntishake(0);
                        break;
                    case SAVE_RICHTONE:
                        cs.setSaveRichtone(1);
                        break;
                    case CAMERA_QUALITY:
                        cs.setCameraQuality(0);
                        break;
                    case VOICECOMMAND:
                        // Voice command defaults to 0 on back cameras and to 1 on a front or dual
                        // front camera.
                        if (!cs.isFrontCamera() && !cs.isDualFrontCamera()) {
                            cs.setCameraVoiceCommand(0);
                            break;
                        }
                        cs.setCameraVoiceCommand(1);
                        break;
                    case FACE_DETECTION:
                        cs.setFaceDetectionMode(0);
                        break;
                    case GPS:
                        cs.setGPS(0);
                        break;
                    case VIEWMODE:
                        cs.setViewMode(0);
                        break;
                    case BEAUTY_LEVEL:
                        // The beauty level default depends on shooting mode. Mode 56 gives
                        // DEFAULT_BEAUTY_LEVEL, and mode 55 or 60 with a non-zero single effect
                        // gives DEFAULT_SELFIE_LEVEL; everything else gives 0. Slim face and eye
                        // enlarge are set to 0 in each case.
                        if (cs.getShootingMode() == 56) {
                            cs.setBeautyLevel(CameraSettings.DEFAULT_BEAUTY_LEVEL);
                        } else if (cs.getCameraSingleEffect() == 0 || (cs.getShootingMode() != 55 && cs.getShootingMode() != 60)) {
                            cs.setBeautyLevel(0);
                        } else {
                            cs.setBeautyLevel(CameraSettings.DEFAULT_SELFIE_LEVEL);
                        }
                        cs.setSlimFaceLevel(0);
                        cs.setEyeEnlargeLevel(0);
                        break;
                    case GESTURE_CONTROL_MODE:
                        cs.setGestureControlMode(0);
                        break;
                    case OBJECT_TRACKING_AF:
                        cs.setObjectPriveZa(0);
                        break;
                    case QUICK_LAUNCH:
                        cs.setQuickLaunch(1);
                        break;
                    case VOLUME_KEY:
                        cs.setVolumeKeyAs(1);
                        break;
                    case ANTI_FOG_LEVEL:
                        cs.setAntiFogLevel(0);
                        break;
                    case PICTURE_FORMAT:
                        cs.setPictureFormat(0);
                        break;
                    case QRCODE_DETECTION:
                        cs.setQRCodeDetection(0);
                        break;
                    case PRO_EXPOSURE_VALUE:
                        // The reset passes false as the second argument, whereas restore calls
                        // setProExposureValue(val, true, false).
                        cs.setProExposureValue(0, false);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * True only when no menu has a stored DimArray. An empty DimArray from a menu that greys
     * nothing still counts as an entry.
     */
    public boolean isDimArrayListEmpty() {
        return this.mDimArrayList.isEmpty();
    }

    /**
     * Callback from the engine's request queue. It completes a push that updateButtonDimState
     * deferred, or does nothing when no change is pending.
     */
    public void onEmptyRequestQueue() {
        synchronizeDim();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, and CREATOR returns Camera.mDimController, so no controller state travels in
     * the parcel.
     */
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Dimming imposed by one menu id. mDimArray holds the keys to grey out, and mChangeArray holds
     * the keys whose settings restoreUserSettingValues will write back. set marks both arrays,
     * setChangedOnly only the change array. The saved values themselves live in the outer
     * mUserSettingValueList, shared by all DimArrays.
     */
    private class DimArray {
        private boolean[] mChangeArray;
        private boolean[] mDimArray;
        /**
         * The key under which the outer mDimArrayList stores this array; setButtonDim uses it to
         * remove the entry.
         */
        private final int mMenuId;

        /**
         * Both arrays start with every key false, so a new DimArray neither dims nor restores
         * anything until keys are marked.
         */
        public DimArray(int menuid) {
            this.mDimArray = new boolean[NUM_OF_DIM_BUTTONS];
            this.mChangeArray = new boolean[NUM_OF_DIM_BUTTONS];
            this.mMenuId = menuid;
            for (int i = 0; i < NUM_OF_DIM_BUTTONS; i++) {
                this.mDimArray[i] = false;
                this.mChangeArray[i] = false;
            }
        }

        public int getMenuId() {
            return this.mMenuId;
        }

        /**
         * Returns the live array, not a copy; merge only reads from it.
         */
        public boolean[] getArray() {
            return this.mDimArray;
        }

        /**
         * Reference-counted save keyed by command id. The first saver creates the entry with count
         * 0 and receives true. Each later saver of the same key only increments the count and
         * receives false, leaving the first captured value in place. Example: menu 1 saves flash 2
         * with count 0, then menu 300 saves flash 0, giving count 1 while the value stays 2.
         */
        public boolean saveSetting(int key, int value) {
            boolean ret = false;
            SettingValueReference valueReference = (SettingValueReference)
                    MenuDimController.this.mUserSettingValueList.get(key);
            if (valueReference == null) {
                MenuDimController.this.mUserSettingValueList.put(key, new
                        SettingValueReference(value));
                ret = true;
            } else {
                valueReference.increaseReferenceCount();
            }
            return ret;
        }

        /**
         * Marks a key for restore without greying its button. Passing false or a key out of range
         * does nothing, so a change mark cannot be cleared here.
         */
        public void setChangedOnly(int key, boolean changed) {
            if (key >= 0 && key < MenuDimController.NUM_OF_DIM_BUTTONS && changed) {
                this.mChangeArray[key] = changed;
            }
        }

        /**
         * Only ever turns flags on, since set(key, false) does nothing. A DimArray's flags can
         * therefore only grow until setButtonDim replaces the array.
         */
        public void set(int key, boolean dimmed) {
            if (key >= 0 && key < MenuDimController.NUM_OF_DIM_BUTTONS && dimmed) {
                this.mDimArray[key] = dimmed;
                this.mChangeArray[key] = dimmed;
            }
        }

        /**
         * Translates each dim key into the command id it is saved under and records the current
         * CameraSettings value. The loop stops at the first key outside 0 to 52, or when
         * CameraSettings is null, and skips every later key. Keys with no case, such as SHUTTER,
         * RECORDING, CAMERA_MODE or IMAGE_VIEWER, save nothing.
         */
        public void saveSettingMulti(int... value) {
            int length = value.length;
            for (int i = 0; i < length; i++) {
                CameraSettings cs = MenuDimController.this.mActivityContext.getCameraSettings();
                if (cs == null || value[i] < 0 || value[i] >= MenuDimController.NUM_OF_DIM_BUTTONS) {
                    break;
                }
                switch (value[i]) {
                    case SHOOTING_MODE:
                        saveSetting(1, cs.getShootingMode());
                        break;
                    case HDR:
                        saveSetting(12, cs.getCameraHDR());
                        break;
                    case ISO:
                        saveSetting(10, cs.getCameraISO());
                        break;
                    case EFFECT:
                        // Effect is saved as two entries: single effect under 8 and dual effect
                        // under 90. restoreUserSettingValues reads key 8.
                        saveSetting(8, cs.getCameraSingleEffect());
                        saveSetting(90, cs.getCameraDualEffect());
                        break;
                    case ZOOM:
                        saveSetting(18, cs.getZoomValue());
                        break;
                    case FLASH_MODE:
                        saveSetting(3, cs.getFlashMode());
                        break;
                    case FOCUS_MODE:
                        saveSetting(5, cs.getCameraFocusMode());
                        break;
                    case METERING:
                        saveSetting(11, cs.getCameraExposureMeter());
                        break;
                    case EXPOSURE_VALUE:
                        saveSetting(7, cs.getExposureValue());
                        break;
                    case CAMERA_RESOLUTION:
                        saveSetting(4, cs.getCameraResolution());
                        break;
                    case WHITEBALANCE:
                        saveSetting(9, cs.getWhiteBalance());
                        break;
                    case TIMER:
                        saveSetting(6, cs.getTimer());
                        break;
                    case REVIEW:
                        saveSetting(17, cs.getReview());
                        break;
                    case STORAGE:
                        saveSetting(22, cs.getStorage());
                        break;
                    case GUIDELINE:
                        saveSetting(19, cs.getGuideline());
                        break;
                    case RECORDING_MODE:
                        saveSetting(3000, cs.getCamcorderRecordingMode());
                        break;
                    case CAMCORDER_RESOLUTION:
                        saveSetting(3001, cs.getCamcorderResolution());
                        break;
                    case SHUTTER_SOUND:
                        saveSetting(21, cs.getCameraShutterSound());
                        break;
                    case FLIP:
                        saveSetting(38, cs.getSelfFlip());
                        break;
                    case CAMCORDER_ANTISHAKE:
                        saveSetting(3007, cs.getCamcorderAntishake());
                        break;
                    case SAVE_RICHTONE:
                        saveSetting(34, cs.getSaveRichtone());
                        break;
                    case CAMERA_QUALITY:
                        saveSetting(16, cs.getCameraQuality());
                        break;
                    case VOICECOMMAND:
                        saveSetting(71, cs.getCameraVoiceCommand());
                        break;
                    case FACE_DETECTION:
                        saveSetting(85, cs.getFaceDetectionMode());
                        break;
                    case GPS:
                        saveSetting(20, cs.getGPS());
                        break;
                    case VIEWMODE:
                        saveSetting(312, cs.getViewMode());
                        break;
                    case BEAUTY_LEVEL:
                        // Beauty is saved as three entries, 109, 110 and 111, matching the three
                        // reads in restoreUserSettingValues.
                        saveSetting(109, cs.getBeautyLevel());
                        saveSetting(110, cs.getSlimFaceLevel());
                        saveSetting(111, cs.getEyeEnlargeLevel());
                        break;
                    case GESTURE_CONTROL_MODE:
                        saveSetting(125, cs.getGestureControlMode());
                        break;
                    case OBJECT_TRACKING_AF:
                        saveSetting(23, cs.getObjectPriveZa());
                        break;
                    case COLORTUNE:
                        saveSetting(14, cs.getColorTune());
                        break;
                    case MANUAL_FOCUS:
                        saveSetting(24, cs.getManualFocus());
                        break;
                    case QUICK_LAUNCH:
                        saveSetting(26, cs.getQuickLaunch());
                        break;
                    case VOLUME_KEY:
                        saveSetting(72, cs.getVolumeKeyAs());
                        break;
                    case ANTI_FOG_LEVEL:
                        saveSetting(117, cs.getAntiFogLevel());
                        break;
                    case PICTURE_FORMAT:
                        saveSetting(315, cs.getPictureFormat());
                        break;
                    case QRCODE_DETECTION:
                        saveSetting(316, cs.getQRCodeDetection());
                        break;
                    case PRO_EXPOSURE_VALUE:
                        saveSetting(31, cs.getProExposureValue());
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Greys each listed key and marks it for restore through set. Duplicate keys just set the
         * same flag again, and keys out of range are dropped silently.
         */
        public void setDimMulti(int... value) {
            int length = value.length;
            for (int i = 0; i < length; i++) {
                set(value[i], true);
            }
        }

        /**
         * Consuming counterpart of saveSetting. With count 0 the value is returned and the entry
         * removed; with a higher count the count is decremented and -1 returned. Only the last
         * DimArray to release a key therefore writes the value back. Continuing the saveSetting
         * example, the first release drops the count to 0 and returns -1, and the second returns 2
         * and removes the entry. A missing entry returns -1.
         */
        public int getSavedSettingValue(int key) {
            int ret = -1;
            SettingValueReference valueReference = (SettingValueReference)
                    MenuDimController.this.mUserSettingValueList.get(key);
            if (valueReference != null) {
                if (valueReference.getReferenceCount() == 0) {
                    ret = valueReference.getSettingsValue();
                    MenuDimController.this.mUserSettingValueList.remove(key);
                } else {
                    valueReference.decreaseReferenceCount();
                }
            }
            return ret;
        }

        /**
         * Writes back saved values for the keys marked in mChangeArray, in ascending key order.
         * Each write consumes one reference through getSavedSettingValue, and a result of -1 is
         * skipped. userExitApp true comes from the outer app-exit restore, and false from
         * setButtonDim replacing this menu's array.
         */
        public void restoreUserSettingValues(boolean userExitApp) {
            CameraSettings cs = MenuDimController.this.mActivityContext.getCameraSettings();
            for (int i = 0; i < MenuDimController.NUM_OF_DIM_BUTTONS; i++) {
                int val;
                // On exit, flash and metering are restored whether or not this array marked them,
                // each consuming one reference.
                if (userExitApp && i == FLASH_MODE) {
                    val = getSavedSettingValue(3);
                    if (val != -1) {
                        cs.setFlashMode(val);
                    }
                }
                if (userExitApp && i == METERING) {
                    val = getSavedSettingValue(11);
                    if (val != -1) {
                        cs.setCameraExposureMeter(val);
                    }
                }
                // Only keys marked by set or setChangedOnly are restored here. A key that this
                // array only reset through setSettingDefault, without dimming it, is not written
                // back by this array.
                if (this.mChangeArray[i]) {
                    switch (i) {
                        case SHOOTING_MODE:
                            val = getSavedSettingValue(1);
                            if (val != -1) {
                                cs.setShootingMode(val, userExitApp);
                            }
                            break;
                        case HDR:
                            val = getSavedSettingValue(12);
                            if (val != -1) {
                                cs.setCameraHDR(val);
                            }
                            break;
                        case ISO:
                            val = getSavedSettingValue(10);
                            if (val != -1) {
                                cs.setCameraISO(val);
                            }
                            break;
                        case EFFECT:
                            val = getSavedSettingValue(8);
                            if (val != -1) {
                                // The saved effect comes back only when white balance is 0;
                                // otherwise effect is set to 0. The saved entry is consumed in
                                // both cases because it is read first.
                                if (cs.getWhiteBalance() == 0) {
                                    cs.setCameraEffect(val);
                                    break;
                                }
                                cs.setCameraEffect(0);
                            }
                            break;
                        case ZOOM:
                            val = getSavedSettingValue(18);
                            if (val != -1) {
                                cs.setZoomValue(val);
                            }
                            break;
                        case FLASH_MODE:
                            // Flash is restored here only when not exiting, because the exit path
                            // above has already consumed its reference.
                            if (!userExitApp) {
                                val = getSavedSettingValue(3);
                                if (val != -1) {
                                    cs.setFlashMode(val);
                                }
                            }
                            break;
                        case FOCUS_MODE:
                            val = getSavedSettingValue(5);
                            if (val != -1) {
                                // Focus mode restore passes true as a second argument to
                                // setCameraFocusMode, unlike the reset in setSettingDefault.
                                cs.setCameraFocusMode(val, true);
                            }
                            break;
                        case METERING:
                            val = getSavedSettingValue(11);
                            if (val != -1) {
                                cs.setCameraExposureMeter(val);
                            }
                            break;
                        case EXPOSURE_VALUE:
                            val = getSavedSettingValue(7);
                            if (val != -1) {
                                cs.setExposureValue(val);
                            }
                            break;
                        case CAMERA_RESOLUTION:
                            val = getSavedSettingValue(4);
                            // The saved resolution is applied only if the active camera supports
                            // it. The back camera branch also needs a value other than -1 and
                            // isUpdateUserResolutionSetting true, and the front camera branch also
                            // needs a value other than -1.
                            if (cs.isDualBackCamera()) {
                                if (cs.isSupportedBackCameraResolutionFeature(val)) {
                                    cs.setCameraResolution(val);
                                }
                            } else if (cs.isDualFrontCamera()) {
                                if (cs.isSupportedFrontCameraResolutionFeature(val)) {
                                    cs.setCameraResolution(val);
                                }
                            } else if (cs.isBackCamera()) {
                                if (cs.isSupportedBackCameraResolutionFeature(val) && val != -1 && cs.isUpdateUserResolutionSetting()) {
                                    cs.setCameraResolution(val);
                                }
                            } else if (cs.isFrontCamera() && cs.isSupportedFrontCameraResolutionFeature(val) && val != -1) {
                                cs.setCameraResolution(val);
                            }
                            break;
                        case WHITEBALANCE:
                            val = getSavedSettingValue(9);
                            if (val != -1) {
                                cs.setWhiteBalance(val);
                            }
                            break;
                        case TIMER:
                            val = getSavedSettingValue(6);
                            if (val != -1) {
                                cs.setTimer(val);
                            }
                            break;
                        case REVIEW:
                            val = getSavedSettingValue(17);
                            if (val != -1) {
                                cs.setReview(val);
                            }
                            break;
                        case STORAGE:
                            val = getSavedSettingValue(22);
                            if (val != -1) {
                                cs.setStorage(val);
                            }
                            break;
                        case GUIDELINE:
                            val = getSavedSettingValue(19);
                            if (val != -1) {
                                cs.setGuideline(val);
                            }
                            break;
                        case RECORDING_MODE:
                            val = getSavedSettingValue(3000);
                            if (val != -1) {
                                cs.setCamcorderRecordingMode(val);
                            }
                            break;
                        case CAMCORDER_RESOLUTION:
                            val = getSavedSettingValue(3001);
                            if (val != -1) {
                                cs.setCamcorderResolution(val);
                            }
                            break;
                        case SHUTTER_SOUND:
                            val = getSavedSettingValue(21);
                            if (val != -1) {
                                cs.setCameraShutterSound(val);
                            }
                            break;
                        case FLIP:
                            val = getSavedSettingValue(38);
                            if (val != -1) {
                                cs.setSelfFlip(val);
                            }
                            break;
                        case CAMCORDER_ANTISHAKE:
                            val = getSavedSettingValue(3007);
                            if (val != -1) {
                                cs.setCamcorderAntishake(val);
                            }
                            break;
                        case SAVE_RICHTONE:
                            val = getSavedSettingValue(34);
                            if (val != -1) {
                                cs.setSaveRichtone(val);
                            }
                            break;
                        case CAMERA_QUALITY:
                            val = getSavedSettingValue(16);
                            if (val != -1) {
                                cs.setCameraQuality(val);
                            }
                            break;
                        case VOICECOMMAND:
                            val = getSavedSettingValue(71);
                            Log.secD(MenuDimController.TAG, "Voice Command");
                            if (val != -1) {
                                cs.setCameraVoiceCommand(val);
                            }
                            break;
                        case FACE_DETECTION:
                            val = getSavedSettingValue(85);
                            if (val != -1) {
                                cs.setFaceDetectionMode(val);
                            }
                            break;
                        case GPS:
                            val = getSavedSettingValue(20);
                            if (val != -1) {
                                cs.setGPS(val);
                            }
                            break;
                        case VIEWMODE:
                            val = getSavedSettingValue(312);
                            if (val != -1) {
                                cs.setViewMode(val);
                            }
                            break;
                        case BEAUTY_LEVEL:
                            // Beauty, slim face and eye enlarge are read from 109, 110 and 111,
                            // each consuming its own reference.
                            val = getSavedSettingValue(109);
                            if (val != -1) {
                                cs.setBeautyLevel(val);
                            }
                            val = getSavedSettingValue(110);
                            if (val != -1) {
                                cs.setSlimFaceLevel(val);
                            }
                            val = getSavedSettingValue(111);
                            if (val != -1) {
                                cs.setEyeEnlargeLevel(val);
                            }
                            break;
                        case GESTURE_CONTROL_MODE:
                            val = getSavedSettingValue(125);
                            if (val != -1) {
                                cs.setGestureControlMode(val);
                            }
                            break;
                        case OBJECT_TRACKING_AF:
                            val = getSavedSettingValue(23);
                            if (val != -1) {
                                cs.setObjectPriveZa(val);
                            }
                            break;
                        case COLORTUNE:
                            val = getSavedSettingValue(14);
                            if (val != -1) {
                                cs.setColorTune(val, false, false, false);
                            }
                            break;
                        case MANUAL_FOCUS:
                            val = getSavedSettingValue(24);
                            if (val != -1) {
                                cs.setManualFocus(val);
                            }
                            break;
                        case QUICK_LAUNCH:
                            val = getSavedSettingValue(26);
                            if (val != -1) {
                                cs.setQuickLaunch(val);
                            }
                            break;
                        case VOLUME_KEY:
                            val = getSavedSettingValue(72);
                            if (val != -1) {
                                cs.setVolumeKeyAs(val);
                            }
                            break;
                        case ANTI_FOG_LEVEL:
                            val = getSavedSettingValue(117);
                            if (val != -1) {
                                cs.setAntiFogLevel(val);
                            }
                            break;
                        case PICTURE_FORMAT:
                            val = getSavedSettingValue(315);
                            if (val != -1) {
                                cs.setPictureFormat(val);
                            }
                            break;
                        case QRCODE_DETECTION:
                            val = getSavedSettingValue(316);
                            if (val != -1) {
                                cs.setQRCodeDetection(val);
                            }
                            break;
                        case PRO_EXPOSURE_VALUE:
                            val = getSavedSettingValue(31);
                            if (val != -1) {
                                cs.setProExposureValue(val, true, false);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * A saved setting value plus the number of extra savers beyond the first. The value is fixed
     * at construction, and only the count changes afterwards.
     */
    private static class SettingValueReference {
        private int mReferenceCount;
        private final int mSettingValue;

        public SettingValueReference(int settingsValue) {
            // A count of 0 means a single owner, and getSavedSettingValue releases the value when
            // it finds 0.
            this.mReferenceCount = 0;
            this.mSettingValue = settingsValue;
        }

        public int getSettingsValue() {
            return this.mSettingValue;
        }

        public int getReferenceCount() {
            return this.mReferenceCount;
        }

        public void increaseReferenceCount() {
            this.mReferenceCount++;
            Log.secV(MenuDimController.TAG, "increaseReferenceCount: mReferenceCount=" + this.mReferenceCount);
        }

        /**
         * Never lets the count drop below 0, and logs the resulting count.
         */
        public void decreaseReferenceCount() {
            if (this.mReferenceCount > 0) {
                this.mReferenceCount--;
            }
            Log.secV(MenuDimController.TAG, "decreaseReferenceCount: mReferenceCount=" + this.mReferenceCount);
        }
    }
}
