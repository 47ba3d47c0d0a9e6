/*
 * Tracks which camera settings must be greyed out while another menu or shooting mode is active,
 * and puts the user's own values back when that menu lets go of them. Each setButtonDim call
 * builds a mask of dimmed setting keys for one menuid. It records the current values of those
 * settings in a shared table with reference counts, then forces the settings to fixed values. The
 * OR of all active masks becomes the current dim state, which registered buttons pick up only once
 * the engine's request queue is empty, either at once or later through onEmpty. saveDim writes the
 * saved-value table to shared preferences, and forceRestoreSetting reads it back and replays it
 * into the settings.
 */
package com.sec.android.app.camera;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.samsung.android.glview.GLView;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.RestrictionPolicyUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.StorageUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.Item;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implementing the queue-empty listener lets button updates wait until queued engine commands have
 * finished. The Parcelable support writes no data at all: unparceling returns whatever
 * Camera.mTempDimController holds at that moment, not an object rebuilt from the Parcel.
 */
public class DimController implements Engine.OnRequestQueueEmptyListener, Parcelable {
    public static final Parcelable.Creator<DimController> CREATOR = new Parcelable.Creator<DimController>() {
        @Override
        public DimController createFromParcel(Parcel in) {
            // The Parcel is ignored and the shared static reference is returned as is; if that
            // field was never assigned, the result is null.
            return Camera.mTempDimController;
        }

        @Override
        public DimController[] newArray(int size) {
            return new DimController[size];
        }
    };
    /**
     * Setting keys used to index every boolean mask in this class. They run from 1 to 38 with no
     * key 0, so index 0 of a mask is never set by setButtonDim.
     */
    public static final int HDR = 1;
    public static final int EFFECT = 2;
    public static final int ZOOM = 3;
    public static final int FLASH_MODE = 4;
    public static final int EXPOSURE_VALUE = 5;
    public static final int CAMERA_RESOLUTION = 6;
    public static final int TIMER = 7;
    public static final int REVIEW = 8;
    public static final int STORAGE = 9;
    public static final int GUIDELINE = 10;
    public static final int IMAGE_VIEWER = 11;
    public static final int CAMCORDER_RESOLUTION = 12;
    public static final int SHUTTER_SOUND = 13;
    public static final int FLIP = 14;
    public static final int CAMCORDER_ANTISHAKE = 15;
    public static final int VOICECOMMAND = 16;
    public static final int GPS = 17;
    public static final int VIEWMODE = 18;
    public static final int GESTURE_CONTROL_MODE = 19;
    public static final int OBJECT_TRACKING_AF = 20;
    public static final int MANUAL_FOCUS = 21;
    public static final int RESET = 22;
    public static final int VOLUME_KEY = 23;
    public static final int ANTI_FOG_LEVEL = 24;
    public static final int PICTURE_FORMAT = 25;
    public static final int REAR_LENS_DISTORTION_CORRECTION = 26;
    public static final int QRCODE_DETECTION = 27;
    public static final int HELP = 28;
    public static final int TAP_TO_TAKE_PICTURES = 29;
    public static final int HRM_SHUTTER = 30;
    public static final int FRONT_FLASH_MODE = 31;
    public static final int MOTION_PHOTO = 32;
    public static final int MULTI_AF_MODE = 33;
    public static final int FOCUS_MODE = 34;
    public static final int FLOATING_CAMERA_BUTTON = 35;
    public static final int STICKER = 36;
    public static final int DUAL_PORTRAIT = 37;
    public static final int FRONT_DUAL_PORTRAIT = 38;
    /**
     * Length of every mask, one more than the highest key, so each key can index an array
     * directly.
     */
    public static final int NUM_OF_DIM_BUTTONS = 39;
    /**
     * Sentinel from getSavedSettingValue meaning nothing should be written back; every restore
     * branch skips its setter when it sees this value.
     */
    public static final int NO_VALUE = -1;
    private static final String TAG = "DimController";
    /**
     * Public, and reused by getEnabledSettingList, which clears and refills this same list on each
     * call, so a caller still holding the returned list sees it change on the next call.
     */
    public ArrayList<Integer> mEnabledSettingList = new ArrayList<Integer>();
    private Camera mCameraContext;
    /**
     * Preference keys for the persisted saved-value table. The last three get an index suffix, so
     * entry i becomes three separate preferences, and the size key tells forceRestoreSetting how
     * many indices to read.
     */
    private String KEY_RESTORE_SIZE = "pref_force_restore_size";
    private String KEY_RESTORE_MENUID = "pref_force_restore_menuid";
    private String KEY_RESTORE_REFCOUNT = "pref_force_restore_refcount";
    private String KEY_RESTORE_SAVED_VALUE = "pref_force_restore_saved_value";

    /**
     * Dim state of each setting, indexed by the dim keys above.
     */
    private boolean[] mCurrentDimArray = new boolean[NUM_OF_DIM_BUTTONS];
    /**
     * Saved user values keyed by the setting's own menu id, not by dim key, and shared by all
     * masks. The count on each entry lets several masks dim the same setting while only the first
     * captured value is kept for restoring.
     */
    private SparseArray<SettingValueReference> mUserSettingValueList = new SparseArray<SettingValueReference>();
    /**
     * One mask per menuid that called setButtonDim. restoreUserSettingValues iterates it without
     * taking the object lock while synchronized methods modify it, and this concurrent map type
     * allows that.
     */
    private ConcurrentHashMap<Integer, DimArray> mDimArrayList = new ConcurrentHashMap<Integer, DimArray>();
    /**
     * Buttons registered by addButton; each one maps to a dim key through its command id or tag.
     */
    private ArrayList<GLView> mButtonList = new ArrayList<GLView>();
    /**
     * Set when the merged dim state is rebuilt and cleared once synchronizeDim has pushed it to
     * the buttons, so later onEmpty calls skip the scan when nothing changed.
     */
    private boolean mIsNeedSynchronizeDim = false;

    protected DimController(Camera camera) {
        // The Camera supplies the settings object, the engine, the context and the microphone
        // state. All masks start with every key false.
        mCameraContext = camera;
    }

    /**
     * Keeps a button only if it maps to a dim key: an Item is matched by its command id, any other
     * GLView by its tag. Duplicates are not checked, so adding a button twice stores two entries,
     * and ArrayList.remove in removeButton drops only the first of them.
     */
    public synchronized void addButton(GLView button) {
        if (button instanceof Item) {
            if (getkeyFromCommandId(((Item) button).getCommandId()) != -1) {
                mButtonList.add(button);
            }
        } else {
            if (getkeyFromCommandId(button.getTag()) != -1) {
                mButtonList.add(button);
            }
        }
    }

    /**
     * Drops buttons and active masks without restoring any values. mUserSettingValueList and the
     * merged dim state are left as they are, so values captured by the dropped masks are not
     * written back here.
     */
    public synchronized void clear() {
        mButtonList.clear();
        mDimArrayList.clear();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void getDimArray(boolean[] copy) {
        // The caller's array must hold at least 39 elements, or System.arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(mCurrentDimArray, 0, copy, 0, NUM_OF_DIM_BUTTONS);
    }

    /**
     * Lists every index whose merged state is not dimmed. Index 0 has no named key and is included
     * unless setDim(0, true) was called. This method is not synchronized, so it can read the array
     * while another thread is rebuilding it.
     */
    public ArrayList<Integer> getEnabledSettingList() {
        mEnabledSettingList.clear();
        for (int i = 0; i < NUM_OF_DIM_BUTTONS; i++) {
            if (!mCurrentDimArray[i]) {
                mEnabledSettingList.add(i);
            }
        }
        return mEnabledSettingList;
    }

    public synchronized boolean isSettingDisalbed(int key) {
        // No bounds check here: a key outside 0 to 38 throws ArrayIndexOutOfBoundsException,
        // whereas setDim silently ignores such a key.
        return mCurrentDimArray[key];
    }

    @Override
    public void onEmpty() {
        // Runs when the engine's request queue drains and applies any dim change that
        // updateButtonDimState left pending while commands were queued.
        synchronizeDim();
    }

    public synchronized void removeButton(GLView button) {
        mButtonList.remove(button);
    }

    /**
     * Writes back the values held by every active mask, then forgets all masks. The merged dim
     * state and the buttons are not recomputed here, so they keep their old dims until
     * setButtonDim or resetDim runs. While the Camera is being destroyed, the force-restore
     * preference is also turned off after the values are written back.
     */
    public void restoreUserSettingValues() {
        // Masks are released in map iteration order. Because of the reference counts, the value
        // goes back to a shared setting only when the last mask that dims it is released,
        // whichever mask captured it first.
        for (DimArray array : mDimArrayList.values()) {
            array.restoreUserSettingValues();
        }

        if (mCameraContext.isDestroying()) {
            SharedPreferencesHelper.savePreferences(mCameraContext, "pref_camera_force_restore", false);
        }

        mDimArrayList.clear();
    }

    /**
     * Persists mUserSettingValueList so forceRestoreSetting can read it back. Old entries are
     * removed first, using the previously stored size, because the new table may be shorter and
     * its writes would not overwrite the higher indices.
     */
    public void saveDim(Context context) {
        // Remove old preference.
        if (SharedPreferencesHelper.contains(context, KEY_RESTORE_SIZE)) {
            // Example: a stored size of 3 removes the menu id, count and value keys for suffixes
            // 0, 1 and 2, and then the size key itself.
            int previousSavedSize = SharedPreferencesHelper.loadPreferences(context, KEY_RESTORE_SIZE, 0);
            for (int i = 0; i < previousSavedSize; i++) {
                SharedPreferencesHelper.removePreferences(context, KEY_RESTORE_MENUID + i);
                SharedPreferencesHelper.removePreferences(context, KEY_RESTORE_REFCOUNT + i);
                SharedPreferencesHelper.removePreferences(context, KEY_RESTORE_SAVED_VALUE + i);
            }
            SharedPreferencesHelper.removePreferences(context, KEY_RESTORE_SIZE);
        }
        // Save current dim array Map.
        if (mUserSettingValueList.size() != 0) {
            SharedPreferencesHelper.savePreferences(context, KEY_RESTORE_SIZE, mUserSettingValueList.size());
            // i is the SparseArray position, not the menu id. The menu id is stored beside each
            // entry so forceRestoreSetting can rebuild the pair.
            for (int i = 0; i < mUserSettingValueList.size(); i++) {
                int menuid = mUserSettingValueList.keyAt(i);
                SettingValueReference value = mUserSettingValueList.get(menuid);

                if (value != null) {
                    SharedPreferencesHelper.savePreferences(context, KEY_RESTORE_MENUID + i, menuid);
                    // Both count and value are stored, so a reloaded entry still knows how many
                    // masks held it.
                    SharedPreferencesHelper.savePreferences(context, KEY_RESTORE_REFCOUNT + i, value.getReferenceCount());
                    SharedPreferencesHelper.savePreferences(context, KEY_RESTORE_SAVED_VALUE + i, value.getSettingsValue());
                    SemLog.secV("DimController", "saveDim [" + i + "] / menuid " + menuid + " / refCount "
                            + value.getReferenceCount() + " / savedSetting " + value.getSettingsValue());
                }
            }
        }
    }

    /**
     * Dims, saves and resets the settings affected by the given menu and mode,
     * restoring the values previously saved for the same menu first.
     */
    public synchronized void setButtonDim(int menuid, int modeid) {
        SemLog.secV(TAG, "setButtonDim : menuid=" + menuid + " modeid=" + modeid);

        // With no settings object the method returns at once: the previous mask for this menuid
        // stays active and its values are not restored.
        CameraSettings cs = mCameraContext.getCameraSettings();
        if (cs == null) {
            return;
        }

        // Each menuid owns at most one mask. A repeat call releases the old mask's values and
        // removes it before building a new one, so mode changes replace masks instead of stacking
        // them. Example: menuid 31 with modeid 30, then with modeid 0, ends with no EXPOSURE_VALUE
        // dim, and exposure and flash are restored.
        DimArray prevDimArray = mDimArrayList.get(menuid);
        if (prevDimArray != null) {
            prevDimArray.restoreUserSettingValues();
            mDimArrayList.remove(prevDimArray.getMenuId());
        }

        // Every branch below follows the same order: mark the keys dimmed, capture their current
        // values with saveSettingMulti, then force defaults. The capture has to come first, or the
        // forced defaults would be saved as the user's values.
        DimArray dimArray = new DimArray(menuid);
        // menuid selects the menu being changed and modeid its new value. Unmatched ids fall to
        // default, which leaves the mask empty except for the microphone rule after the switch.
        switch (menuid) {
            case 0: {
                if (modeid == 1) {
                    // RESET is dimmed but neither captured nor reset. CAMCORDER_RESOLUTION is
                    // captured but not forced, so it keeps the user's value while its button is
                    // dimmed.
                    dimArray.setDimMulti(CAMCORDER_RESOLUTION, CAMCORDER_ANTISHAKE, REVIEW, OBJECT_TRACKING_AF, RESET,
                            MOTION_PHOTO, QRCODE_DETECTION);
                    dimArray.saveSettingMulti(CAMCORDER_RESOLUTION, CAMCORDER_ANTISHAKE, REVIEW, OBJECT_TRACKING_AF,
                            MOTION_PHOTO, QRCODE_DETECTION);
                    setSettingDefault(REVIEW, OBJECT_TRACKING_AF, CAMCORDER_ANTISHAKE, MOTION_PHOTO, QRCODE_DETECTION);
                } else if (modeid == 2) {
                    // With GPU effects EFFECT is dimmed too, though it is not captured or reset.
                    // CAMERA_RESOLUTION is dimmed in both branches without its value being
                    // captured.
                    if (Feature.CAMERA_GPU_EFFECT) {
                        dimArray.setDimMulti(CAMERA_RESOLUTION, CAMCORDER_ANTISHAKE, EFFECT, GESTURE_CONTROL_MODE, REVIEW,
                            OBJECT_TRACKING_AF, RESET, TAP_TO_TAKE_PICTURES, HRM_SHUTTER, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON);
                    } else {
                        dimArray.setDimMulti(CAMERA_RESOLUTION, CAMCORDER_ANTISHAKE, GESTURE_CONTROL_MODE, REVIEW,
                            OBJECT_TRACKING_AF, RESET, TAP_TO_TAKE_PICTURES, HRM_SHUTTER, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON);
                    }
                    dimArray.saveSettingMulti(CAMCORDER_ANTISHAKE, GESTURE_CONTROL_MODE, REVIEW, OBJECT_TRACKING_AF, TAP_TO_TAKE_PICTURES, HRM_SHUTTER, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON);
                    setSettingDefault(CAMCORDER_ANTISHAKE, GESTURE_CONTROL_MODE, REVIEW, OBJECT_TRACKING_AF, TAP_TO_TAKE_PICTURES, HRM_SHUTTER, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON);
                    // Camcorder resolution is dimmed only when attach mode fixes the video
                    // resolution, and no value is captured for it.
                    if (mCameraContext.getAttachModeManager().isAttachVideoFixedResolution()) {
                        dimArray.setDimMulti(CAMCORDER_RESOLUTION);
                    }
                    // Hands the current camcorder resolution back to its own setter, so the value
                    // itself does not change.
                    cs.setCamcorderResolution(cs.getCamcorderResolution());
                    cs.setAutoNightDetectionMode(0);
                    // setSettingDefault sets the front dual camera mode to 3 after its current
                    // value has been captured.
                    if (Feature.SUPPORT_FRONT_DUAL_CAMERA_MODE) {
                        dimArray.setDimMulti(FRONT_DUAL_PORTRAIT);
                        dimArray.saveSettingMulti(FRONT_DUAL_PORTRAIT);
                        setSettingDefault(FRONT_DUAL_PORTRAIT);
                    }
                }
                break;
            }

            case 1: {
                // Most modes here dim HDR, flash, QR detection, motion photo, floating button and
                // dual portrait, capture and reset them, and then add handling of their own for
                // resolution or focus.
                switch (modeid) {
                    case 0: {
                        // The gesture rule applies only with the front-camera auto feature. The
                        // sticker resolution override is applied without dimming or capturing
                        // anything.
                        if (Feature.FRONT_CAMERA_SHOOTINGMODE_AUTO) {
                            dimArray.setDimMulti(GESTURE_CONTROL_MODE);
                            dimArray.saveSettingMulti(GESTURE_CONTROL_MODE);
                            setSettingDefault(GESTURE_CONTROL_MODE);
                        }
                        if (cs.isStickerMode() && !cs.isStickerRecordingRestricted()) {
                            cs.overrideStickerCamcorderResolution();
                        }
                        break;
                    }
                    case 1:
                    case 17: {
                        // The front camera (facing 1) also dims gesture control and tap-to-take.
                        // saveSettingMulti and setSettingDefault act on those two only for the
                        // front camera anyway.
                        if (cs.getCameraFacing() == 1) {
                            dimArray.setDimMulti(HDR, FLASH_MODE, OBJECT_TRACKING_AF, QRCODE_DETECTION, MOTION_PHOTO, TIMER, REVIEW, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT, VOICECOMMAND, GESTURE_CONTROL_MODE, TAP_TO_TAKE_PICTURES);
                            dimArray.saveSettingMulti(HDR, FLASH_MODE, OBJECT_TRACKING_AF, QRCODE_DETECTION, MOTION_PHOTO, TIMER, REVIEW, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT, VOICECOMMAND, GESTURE_CONTROL_MODE, TAP_TO_TAKE_PICTURES);
                            setSettingDefault(HDR, FLASH_MODE, OBJECT_TRACKING_AF, QRCODE_DETECTION, MOTION_PHOTO, TIMER, REVIEW, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT, VOICECOMMAND, GESTURE_CONTROL_MODE, TAP_TO_TAKE_PICTURES);
                        } else {
                            dimArray.setDimMulti(HDR, FLASH_MODE, OBJECT_TRACKING_AF, QRCODE_DETECTION, MOTION_PHOTO, TIMER, REVIEW, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT, VOICECOMMAND);
                            dimArray.saveSettingMulti(HDR, FLASH_MODE, OBJECT_TRACKING_AF, QRCODE_DETECTION, MOTION_PHOTO, TIMER, REVIEW, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT, VOICECOMMAND);
                            setSettingDefault(HDR, FLASH_MODE, OBJECT_TRACKING_AF, QRCODE_DETECTION, MOTION_PHOTO, TIMER, REVIEW, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT, VOICECOMMAND);
                        }
                        // CAMERA_RESOLUTION is captured before it is forced to the burst
                        // resolution, so releasing the mask can put the user's resolution back.
                        if (Feature.CAMERA_FIXED_BURST_RESOLUTION) {
                            dimArray.setDimMulti(CAMERA_RESOLUTION);
                            dimArray.saveSettingMulti(CAMERA_RESOLUTION);
                            cs.setCameraResolution(CameraResolution.getResolutionID(Feature.BURST_RESOLUTION));
                        }
                        // This block recurs in many modes. When the focus-mode menu exists and the
                        // back camera (facing 0) is active, FOCUS_MODE is dimmed, its value
                        // captured, and focus mode forced to 1.
                        if (Feature.CAMERA_SUPPORT_FOCUSMODE_MENU && cs.getCameraFacing() == 0) {
                            dimArray.setDimMulti(FOCUS_MODE);
                            dimArray.saveSettingMulti(FOCUS_MODE);
                            cs.setFocusMode(1);
                        }
                        break;
                    }
                    case 2:
                    case 72: {
                        // EFFECT and ZOOM are dimmed and ZOOM is reset to 0, but this mask
                        // captures neither value. CAMERA_RESOLUTION is captured and then forced to
                        // the burst panorama resolution.
                        dimArray.setDimMulti(HDR, EFFECT, ZOOM, OBJECT_TRACKING_AF, FLASH_MODE, CAMERA_RESOLUTION, TIMER, REVIEW, VIEWMODE, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        dimArray.saveSettingMulti(HDR, OBJECT_TRACKING_AF, FLASH_MODE, CAMERA_RESOLUTION, TIMER, REVIEW, VIEWMODE, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        setSettingDefault(HDR, ZOOM, OBJECT_TRACKING_AF, FLASH_MODE, TIMER, REVIEW, VIEWMODE, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        cs.setCameraResolution(CameraResolution.getResolutionID(Feature.BURST_PANORAMA_RESOLUTION));
                        if (Feature.CAMERA_SUPPORT_FOCUSMODE_MENU && cs.getCameraFacing() == 0) {
                            dimArray.setDimMulti(FOCUS_MODE);
                            dimArray.saveSettingMulti(FOCUS_MODE);
                            cs.setFocusMode(1);
                        }
                        break;
                    }

                    case 3: {
                        // DUAL_PORTRAIT is dimmed only when the current camcorder resolution id
                        // equals 42.
                        if (cs.getCamcorderResolution() == 42) {
                            dimArray.setDimMulti(DUAL_PORTRAIT);
                            dimArray.saveSettingMulti(DUAL_PORTRAIT);
                            setSettingDefault(DUAL_PORTRAIT);
                        }
                        break;
                    }

                    case 7: {
                        // FRONT_FLASH_MODE is captured and reset as well as FLASH_MODE. EFFECT is
                        // dimmed but not captured.
                        dimArray.setDimMulti(HDR, EFFECT, OBJECT_TRACKING_AF, FLASH_MODE, FRONT_FLASH_MODE, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        dimArray.saveSettingMulti(HDR, OBJECT_TRACKING_AF, FLASH_MODE, FRONT_FLASH_MODE, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        setSettingDefault(HDR, OBJECT_TRACKING_AF, FLASH_MODE, FRONT_FLASH_MODE, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        if (Feature.CAMERA_SUPPORT_FOCUSMODE_MENU && cs.getCameraFacing() == 0) {
                            dimArray.setDimMulti(FOCUS_MODE);
                            dimArray.saveSettingMulti(FOCUS_MODE);
                            cs.setFocusMode(1);
                        }
                        // The beauty, slim-face and eye-enlarge levels are each handed back to
                        // their own setters unchanged, each behind its own feature flag.
                        if (Feature.CAMERA_LIVE_BEAUTY) {
                            cs.setBeautyLevel(cs.getBeautyLevel());
                            if (Feature.CAMERA_LIVE_BEAUTY_SLIMFACE)
                                cs.setSlimFaceLevel(cs.getSlimFaceLevel());
                            if (Feature.CAMERA_LIVE_BEAUTY_EYEENLARGE)
                                cs.setEyeEnlargeLevel(cs.getEyeEnlargeLevel());
                        }
                        break;
                    }

                    case 14: {
                        dimArray.setDimMulti(HDR, EFFECT, FLASH_MODE, OBJECT_TRACKING_AF, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        dimArray.saveSettingMulti(HDR, FLASH_MODE, OBJECT_TRACKING_AF, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        setSettingDefault(HDR, FLASH_MODE, OBJECT_TRACKING_AF, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        if (Feature.CAMERA_SUPPORT_FOCUSMODE_MENU && cs.getCameraFacing() == 0) {
                            dimArray.setDimMulti(FOCUS_MODE);
                            dimArray.saveSettingMulti(FOCUS_MODE);
                            cs.setFocusMode(1);
                        }
                        break;
                    }

                    case 23: {
                        if (cs.getCameraFacing() == 1) {
                            // On the front camera ZOOM and GESTURE_CONTROL_MODE are dimmed too.
                            // Zoom is reset to 0 without capture, while gesture control is
                            // captured and reset.
                            dimArray.setDimMulti(HDR, EFFECT, ZOOM, OBJECT_TRACKING_AF, FLASH_MODE, FRONT_FLASH_MODE, GESTURE_CONTROL_MODE, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                            dimArray.saveSettingMulti(HDR, OBJECT_TRACKING_AF, FLASH_MODE, FRONT_FLASH_MODE, GESTURE_CONTROL_MODE, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                            setSettingDefault(HDR, ZOOM, OBJECT_TRACKING_AF, FLASH_MODE, FRONT_FLASH_MODE, GESTURE_CONTROL_MODE, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        } else {
                            dimArray.setDimMulti(HDR, EFFECT, OBJECT_TRACKING_AF, FLASH_MODE, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                            dimArray.saveSettingMulti(HDR, OBJECT_TRACKING_AF, FLASH_MODE, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                            setSettingDefault(HDR, OBJECT_TRACKING_AF, FLASH_MODE, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        }
                        break;
                    }

                    case 24: {
                        if (cs.getCameraFacing() == 1) {
                            dimArray.setDimMulti(HDR, EFFECT, ZOOM, OBJECT_TRACKING_AF, FLASH_MODE, FRONT_FLASH_MODE, GESTURE_CONTROL_MODE, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                            dimArray.saveSettingMulti(HDR, OBJECT_TRACKING_AF, FLASH_MODE, FRONT_FLASH_MODE, GESTURE_CONTROL_MODE, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                            setSettingDefault(HDR, ZOOM, OBJECT_TRACKING_AF, FLASH_MODE, FRONT_FLASH_MODE, GESTURE_CONTROL_MODE, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                            // Front dual camera mode 3 is set without being captured, and
                            // FRONT_DUAL_PORTRAIT is not dimmed here, so releasing this mask does
                            // not write that mode back.
                            if (Feature.SUPPORT_FRONT_CAMERA_LENS_CHANGE) {
                                cs.setFrontDualCameraMode(3);
                            }
                        } else {
                            dimArray.setDimMulti(HDR, EFFECT, OBJECT_TRACKING_AF, FLASH_MODE, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                            dimArray.saveSettingMulti(HDR, OBJECT_TRACKING_AF, FLASH_MODE, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                            setSettingDefault(HDR, OBJECT_TRACKING_AF, FLASH_MODE, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        }
                        break;
                    }

                    case 35: {
                        // Sound-and-shot mode is handed back to its setter unchanged before the
                        // dims are applied.
                        cs.setSoundAndShotMode(cs.getSoundAndShotMode());
                        dimArray.setDimMulti(EFFECT, VOICECOMMAND, TIMER, FRONT_FLASH_MODE, REVIEW, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        dimArray.saveSettingMulti(VOICECOMMAND, TIMER, FRONT_FLASH_MODE, REVIEW, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        setSettingDefault(VOICECOMMAND, TIMER, FRONT_FLASH_MODE, REVIEW, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        // Gesture control is added when either the selfie or the beauty-shot front
                        // mode feature is present.
                        if (Feature.FRONT_CAMERA_SHOOTINGMODE_SELFIE || Feature.FRONT_CAMERA_SHOOTINGMODE_BEAUTY_SHOT) {
                            dimArray.setDimMulti(GESTURE_CONTROL_MODE);
                            dimArray.saveSettingMulti(GESTURE_CONTROL_MODE);
                            setSettingDefault(GESTURE_CONTROL_MODE);
                        }
                        break;
                    }

                    case 39: {
                        if (cs.getCameraFacing() == 1) {
                            dimArray.setDimMulti(HDR, EFFECT, ZOOM, FLASH_MODE, OBJECT_TRACKING_AF, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                            dimArray.saveSettingMulti(HDR, FLASH_MODE, OBJECT_TRACKING_AF, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                            setSettingDefault(HDR, ZOOM, OBJECT_TRACKING_AF, FLASH_MODE, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        } else {
                            dimArray.setDimMulti(HDR, EFFECT, FLASH_MODE, OBJECT_TRACKING_AF, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                            dimArray.saveSettingMulti(HDR, FLASH_MODE, OBJECT_TRACKING_AF, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                            setSettingDefault(HDR, OBJECT_TRACKING_AF, FLASH_MODE, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        }
                        if (Feature.CAMERA_SUPPORT_FOCUSMODE_MENU && cs.getCameraFacing() == 0) {
                            dimArray.setDimMulti(FOCUS_MODE);
                            dimArray.saveSettingMulti(FOCUS_MODE);
                            cs.setFocusMode(1);
                        }
                        break;
                    }

                    case 40: {
                        dimArray.setDimMulti(HDR, EFFECT, FLASH_MODE, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        dimArray.saveSettingMulti(HDR, FLASH_MODE, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        setSettingDefault(HDR, FLASH_MODE, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        if (Feature.CAMERA_SUPPORT_FOCUSMODE_MENU && cs.getCameraFacing() == 0) {
                            dimArray.setDimMulti(FOCUS_MODE);
                            dimArray.saveSettingMulti(FOCUS_MODE);
                            cs.setFocusMode(1);
                        }
                        break;
                    }

                    case 42: {
                        dimArray.setDimMulti(HDR, EFFECT, FLASH_MODE, OBJECT_TRACKING_AF, VOLUME_KEY, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        // FLASH_MODE and VOLUME_KEY are captured but not sent through
                        // setSettingDefault. Flash is set straight to 0 without the CAMERA_FLASH
                        // check, and the volume key is set to 2 rather than DEFAULT_VOLUME_KEY_AS.
                        dimArray.saveSettingMulti(HDR, FLASH_MODE, OBJECT_TRACKING_AF, VOLUME_KEY, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        setSettingDefault(HDR, OBJECT_TRACKING_AF, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        cs.setFlashMode(0);
                        cs.setVolumeKeyAs(2);
                        if (Feature.CAMERA_SUPPORT_FOCUSMODE_MENU && cs.getCameraFacing() == 0) {
                            dimArray.setDimMulti(FOCUS_MODE);
                            dimArray.saveSettingMulti(FOCUS_MODE);
                            cs.setFocusMode(1);
                        }
                        break;
                    }

                    case 45: {
                        dimArray.setDimMulti(ZOOM, EFFECT, OBJECT_TRACKING_AF, FLASH_MODE, FRONT_FLASH_MODE, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        dimArray.saveSettingMulti(OBJECT_TRACKING_AF, FLASH_MODE, FRONT_FLASH_MODE, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        setSettingDefault(ZOOM, OBJECT_TRACKING_AF, FLASH_MODE, FRONT_FLASH_MODE, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        if (Feature.CAMERA_SUPPORT_FOCUSMODE_MENU && cs.getCameraFacing() == 0) {
                            dimArray.setDimMulti(FOCUS_MODE);
                            dimArray.saveSettingMulti(FOCUS_MODE);
                            cs.setFocusMode(1);
                        }
                        break;
                    }

                    case 46: {
                        dimArray.setDimMulti(HDR, EFFECT, ZOOM, FLASH_MODE, FRONT_FLASH_MODE, OBJECT_TRACKING_AF, TIMER, CAMERA_RESOLUTION, REVIEW, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, DUAL_PORTRAIT);
                        // CAMERA_RESOLUTION is captured, then forced to 1920x1080 on the front
                        // camera or to the feature's back resolution on any other facing.
                        dimArray.saveSettingMulti(HDR, FLASH_MODE, FRONT_FLASH_MODE, OBJECT_TRACKING_AF, TIMER, CAMERA_RESOLUTION, REVIEW, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, DUAL_PORTRAIT);
                        setSettingDefault(HDR, ZOOM, FLASH_MODE, FRONT_FLASH_MODE, OBJECT_TRACKING_AF, TIMER, REVIEW, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, DUAL_PORTRAIT);
                        if (cs.getCameraFacing() == 1) {
                            cs.setCameraResolution(CameraResolution.getResolutionID("1920x1080"));
                        } else {
                            cs.setCameraResolution(CameraResolution.getResolutionID(Feature.SHOT_AND_MORE_BACK_RESOLUTION));
                        }
                        break;
                    }

                    case 47: {
                        dimArray.setDimMulti(HDR, EFFECT, FRONT_FLASH_MODE, CAMCORDER_ANTISHAKE, REVIEW, QRCODE_DETECTION, MOTION_PHOTO, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        dimArray.saveSettingMulti(HDR, FRONT_FLASH_MODE, CAMCORDER_ANTISHAKE, REVIEW, QRCODE_DETECTION, MOTION_PHOTO, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        setSettingDefault(HDR, FRONT_FLASH_MODE, CAMCORDER_ANTISHAKE, REVIEW, QRCODE_DETECTION, MOTION_PHOTO, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        if (Feature.CAMERA_SUPPORT_FOCUSMODE_MENU && cs.getCameraFacing() == 0) {
                            dimArray.setDimMulti(FOCUS_MODE);
                            dimArray.saveSettingMulti(FOCUS_MODE);
                            cs.setFocusMode(1);
                        }
                        break;
                    }

                    case 49: {
                        dimArray.setDimMulti(HDR, ZOOM, EFFECT, FLASH_MODE, OBJECT_TRACKING_AF, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        dimArray.saveSettingMulti(HDR, FLASH_MODE, OBJECT_TRACKING_AF, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        setSettingDefault(HDR, ZOOM, FLASH_MODE, OBJECT_TRACKING_AF, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        cs.setAntiFogLevel(cs.getAntiFogLevel());
                        if (Feature.CAMERA_SUPPORT_FOCUSMODE_MENU && cs.getCameraFacing() == 0) {
                            dimArray.setDimMulti(FOCUS_MODE);
                            dimArray.saveSettingMulti(FOCUS_MODE);
                            cs.setFocusMode(1);
                        }
                        break;
                    }

                    case 52:
                    case 77:
                    case 78: {
                        // ZOOM is dimmed and reset but not captured. CAMERA_RESOLUTION is captured
                        // and then forced to the wide selfie resolution.
                        dimArray.setDimMulti(HDR, EFFECT, FLASH_MODE, FRONT_FLASH_MODE, CAMERA_RESOLUTION, QRCODE_DETECTION, ZOOM, MOTION_PHOTO, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        dimArray.saveSettingMulti(HDR, FLASH_MODE, FRONT_FLASH_MODE, CAMERA_RESOLUTION, QRCODE_DETECTION, MOTION_PHOTO, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        // Both branches reset the same keys; the lens-change flag only decides
                        // whether front dual camera mode 5 is also set, and that mode is not
                        // captured.
                        if (Feature.SUPPORT_FRONT_CAMERA_LENS_CHANGE) {
                            setSettingDefault(HDR, FLASH_MODE, FRONT_FLASH_MODE, QRCODE_DETECTION, ZOOM, MOTION_PHOTO, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                            cs.setFrontDualCameraMode(5);
                        } else {
                            setSettingDefault(HDR, FLASH_MODE, FRONT_FLASH_MODE, QRCODE_DETECTION, ZOOM, MOTION_PHOTO, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        }
                        cs.setCameraResolution(CameraResolution.getResolutionID(Feature.WIDE_SELFIE_RESOLUTION));
                        break;
                    }

                    case 55: {
                        // Only QR detection and dual portrait are captured; zoom is reset to 0
                        // without capture. The sticker override matches the one in mode 0.
                        dimArray.setDimMulti(QRCODE_DETECTION, ZOOM, DUAL_PORTRAIT);
                        dimArray.saveSettingMulti(QRCODE_DETECTION, DUAL_PORTRAIT);
                        setSettingDefault(QRCODE_DETECTION, ZOOM, DUAL_PORTRAIT);
                        if (cs.isStickerMode() && !cs.isStickerRecordingRestricted()) {
                            cs.overrideStickerCamcorderResolution();
                        }
                        break;
                    }

                    case 56:
                    case 84: {
                        dimArray.setDimMulti(HDR, EFFECT, FLASH_MODE, OBJECT_TRACKING_AF, TIMER, ZOOM, VOICECOMMAND, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        dimArray.saveSettingMulti(HDR, FLASH_MODE, OBJECT_TRACKING_AF, TIMER, VOICECOMMAND, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        setSettingDefault(HDR, FLASH_MODE, OBJECT_TRACKING_AF, TIMER, ZOOM, VOICECOMMAND, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        if (Feature.CAMERA_SUPPORT_FOCUSMODE_MENU && cs.getCameraFacing() == 0) {
                            dimArray.setDimMulti(FOCUS_MODE);
                            dimArray.saveSettingMulti(FOCUS_MODE);
                            cs.setFocusMode(1);
                        }
                        break;
                    }

                    case 58: {
                        // This mode has the widest set of dims: storage, GPS, voice command,
                        // gesture, tap and more are captured and reset, and the resolution is
                        // captured and then forced to 640x480.
                        dimArray.setDimMulti(HDR, EFFECT, VOICECOMMAND, OBJECT_TRACKING_AF, FLASH_MODE, FRONT_FLASH_MODE, TIMER, STORAGE, GESTURE_CONTROL_MODE, REVIEW, GPS, QRCODE_DETECTION, CAMERA_RESOLUTION, TAP_TO_TAKE_PICTURES, HRM_SHUTTER, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        dimArray.saveSettingMulti(HDR, VOICECOMMAND, OBJECT_TRACKING_AF, FLASH_MODE, FRONT_FLASH_MODE, TIMER, STORAGE, GESTURE_CONTROL_MODE, REVIEW, GPS, QRCODE_DETECTION, CAMERA_RESOLUTION, TAP_TO_TAKE_PICTURES, HRM_SHUTTER, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        setSettingDefault(HDR, OBJECT_TRACKING_AF, FLASH_MODE, FRONT_FLASH_MODE, VOICECOMMAND, TIMER, STORAGE, GESTURE_CONTROL_MODE, REVIEW, GPS, QRCODE_DETECTION, TAP_TO_TAKE_PICTURES, HRM_SHUTTER, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        cs.setCameraResolution(CameraResolution.getResolutionID("640x480"));
                        if (Feature.CAMERA_SUPPORT_FOCUSMODE_MENU && cs.getCameraFacing() == 0) {
                            dimArray.setDimMulti(FOCUS_MODE);
                            dimArray.saveSettingMulti(FOCUS_MODE);
                            cs.setFocusMode(1);
                        }
                        // On the front camera FLIP is captured and set to 0, and voice command is
                        // forced off again. With lens-change support, front dual camera mode 3 is
                        // also set without capture.
                        if (cs.getCameraFacing() == 1) {
                            dimArray.setDimMulti(FLIP);
                            dimArray.saveSettingMulti(FLIP);
                            cs.setSelfFlip(0);
                            cs.setCameraVoiceCommand(0);
                            if (Feature.SUPPORT_FRONT_CAMERA_LENS_CHANGE) {
                                cs.setFrontDualCameraMode(3);
                            }
                        }
                        break;
                    }

                    case 59:
                    case 75: {
                        // A short list: each of these five keys is dimmed, captured and reset to
                        // its default.
                        dimArray.setDimMulti(HDR, QRCODE_DETECTION, MOTION_PHOTO, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        dimArray.saveSettingMulti(HDR, QRCODE_DETECTION, MOTION_PHOTO, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        setSettingDefault(HDR, QRCODE_DETECTION, MOTION_PHOTO, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        break;
                    }

                    case 62: {
                        // ZOOM is reset without capture. CAMERA_RESOLUTION is captured and then
                        // forced to 1280x720.
                        dimArray.setDimMulti(HDR, EFFECT, FLASH_MODE, FRONT_FLASH_MODE, ZOOM, OBJECT_TRACKING_AF, TIMER, CAMERA_RESOLUTION, REVIEW, GESTURE_CONTROL_MODE, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        dimArray.saveSettingMulti(HDR, FLASH_MODE, FRONT_FLASH_MODE, OBJECT_TRACKING_AF, TIMER, CAMERA_RESOLUTION, REVIEW, GESTURE_CONTROL_MODE, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        setSettingDefault(HDR, FLASH_MODE, FRONT_FLASH_MODE, ZOOM, OBJECT_TRACKING_AF, TIMER, REVIEW, GESTURE_CONTROL_MODE, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        cs.setCameraResolution(CameraResolution.getResolutionID("1280x720"));
                        if (Feature.CAMERA_SUPPORT_FOCUSMODE_MENU && cs.getCameraFacing() == 0) {
                            dimArray.setDimMulti(FOCUS_MODE);
                            dimArray.saveSettingMulti(FOCUS_MODE);
                            cs.setFocusMode(1);
                        }
                        break;
                    }

                    case 63:
                    case 64: {
                        // Both resolutions are dimmed. Camera resolution is captured and set to
                        // 1280x720. Camcorder resolution goes through overrideCamcorderResolution
                        // and is not captured, so this mask does not restore it.
                        dimArray.setDimMulti(HDR, EFFECT, OBJECT_TRACKING_AF, CAMERA_RESOLUTION, CAMCORDER_RESOLUTION, CAMCORDER_ANTISHAKE, ZOOM, REVIEW, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        dimArray.saveSettingMulti(HDR, OBJECT_TRACKING_AF, CAMERA_RESOLUTION, CAMCORDER_ANTISHAKE, REVIEW, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        setSettingDefault(HDR, OBJECT_TRACKING_AF, CAMCORDER_ANTISHAKE, ZOOM, REVIEW, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        cs.setCameraResolution(CameraResolution.getResolutionID("1280x720"));
                        cs.overrideCamcorderResolution(CameraResolution.getResolutionID("1280x720"));
                        if (Feature.CAMERA_SUPPORT_FOCUSMODE_MENU && cs.getCameraFacing() == 0) {
                            dimArray.setDimMulti(FOCUS_MODE);
                            dimArray.saveSettingMulti(FOCUS_MODE);
                            cs.setFocusMode(1);
                        }
                        break;
                    }

                    case 68: {
                        dimArray.setDimMulti(HDR, TIMER, EFFECT, FLASH_MODE, OBJECT_TRACKING_AF, QRCODE_DETECTION, MOTION_PHOTO, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        dimArray.saveSettingMulti(HDR, TIMER, FLASH_MODE, OBJECT_TRACKING_AF, QRCODE_DETECTION, MOTION_PHOTO, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        setSettingDefault(HDR, TIMER, FLASH_MODE, OBJECT_TRACKING_AF, QRCODE_DETECTION, MOTION_PHOTO, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        cs.setFoodColorTuneValue(cs.getFoodColorTuneValue());
                        if (Feature.CAMERA_SUPPORT_FOCUSMODE_MENU && cs.getCameraFacing() == 0) {
                            dimArray.setDimMulti(FOCUS_MODE);
                            dimArray.saveSettingMulti(FOCUS_MODE);
                            cs.setFocusMode(1);
                        }
                        break;
                    }

                    case 69: {
                        // FRONT_FLASH_MODE is captured and reset. Camcorder resolution is dimmed
                        // without capture and set afterwards by setVideoCollageResolution.
                        dimArray.setDimMulti(OBJECT_TRACKING_AF, TIMER, FRONT_FLASH_MODE, CAMERA_RESOLUTION, CAMCORDER_RESOLUTION, CAMCORDER_ANTISHAKE, REVIEW, GESTURE_CONTROL_MODE, QRCODE_DETECTION, TAP_TO_TAKE_PICTURES, HRM_SHUTTER, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        dimArray.saveSettingMulti(OBJECT_TRACKING_AF, TIMER, FRONT_FLASH_MODE, CAMERA_RESOLUTION, CAMCORDER_ANTISHAKE, REVIEW, GESTURE_CONTROL_MODE, QRCODE_DETECTION, TAP_TO_TAKE_PICTURES, HRM_SHUTTER, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        setSettingDefault(OBJECT_TRACKING_AF, TIMER, FRONT_FLASH_MODE, CAMCORDER_ANTISHAKE, REVIEW, GESTURE_CONTROL_MODE, QRCODE_DETECTION, TAP_TO_TAKE_PICTURES, HRM_SHUTTER, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        // The front camera additionally captures FLIP and then forces it to 1,
                        // unlike mode 58, which sets it to 0.
                        if (cs.getCameraFacing() == 1) {
                            dimArray.setDimMulti(FLIP);
                            dimArray.saveSettingMulti(FLIP);
                            cs.setSelfFlip(1);
                        }
                        cs.setVideoCollageResolution();
                        break;
                    }

                    case 74: {
                        // Same pattern as modes 63 and 64, but with a 1920x1080 camera resolution
                        // and camcorder override.
                        dimArray.setDimMulti(HDR, EFFECT, OBJECT_TRACKING_AF, CAMERA_RESOLUTION, CAMCORDER_RESOLUTION, CAMCORDER_ANTISHAKE, ZOOM, REVIEW, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        dimArray.saveSettingMulti(HDR, OBJECT_TRACKING_AF, CAMERA_RESOLUTION, CAMCORDER_ANTISHAKE, REVIEW, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        setSettingDefault(HDR, OBJECT_TRACKING_AF, ZOOM, REVIEW, QRCODE_DETECTION, CAMCORDER_ANTISHAKE, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, FLOATING_CAMERA_BUTTON, DUAL_PORTRAIT);
                        cs.setCameraResolution(CameraResolution.getResolutionID("1920x1080"));
                        cs.overrideCamcorderResolution(CameraResolution.getResolutionID("1920x1080"));
                        break;
                    }

                    case 79: {
                        // Timer and anti-shake are captured and reset, and zoom is reset without
                        // capture. No resolution is forced in this mode.
                        dimArray.setDimMulti(HDR, TIMER, EFFECT, OBJECT_TRACKING_AF, CAMCORDER_RESOLUTION, CAMCORDER_ANTISHAKE, ZOOM, REVIEW, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, DUAL_PORTRAIT);
                        dimArray.saveSettingMulti(HDR, TIMER, OBJECT_TRACKING_AF, CAMCORDER_ANTISHAKE, REVIEW, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, DUAL_PORTRAIT);
                        setSettingDefault(HDR, TIMER, OBJECT_TRACKING_AF, CAMCORDER_ANTISHAKE, ZOOM, REVIEW, QRCODE_DETECTION, MOTION_PHOTO, REAR_LENS_DISTORTION_CORRECTION, DUAL_PORTRAIT);
                        break;
                    }

                    case 83: {
                        // Only the front dual portrait setting is dimmed, captured and reset to 3.
                        dimArray.setDimMulti(FRONT_DUAL_PORTRAIT);
                        dimArray.saveSettingMulti(FRONT_DUAL_PORTRAIT);
                        setSettingDefault(FRONT_DUAL_PORTRAIT);
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }

            case 5: {
                // Only mode 3 dims tracking AF; setSettingDefault clears it only on the back
                // camera.
                if (modeid == 3) {
                    dimArray.setDimMulti(OBJECT_TRACKING_AF);
                    dimArray.saveSettingMulti(OBJECT_TRACKING_AF);
                    setSettingDefault(OBJECT_TRACKING_AF);
                }
                break;
            }

            case 8: {
                // With GPU effects, any non-zero mode dims anti-shake and turns auto night
                // detection off, while mode 0 turns it back on unless this is the cover or easy
                // camera. Without GPU effects, a non-zero mode dims gesture control instead and
                // leaves night detection alone.
                if (Feature.CAMERA_GPU_EFFECT) {
                    if (modeid != 0) {
                        dimArray.setDimMulti(CAMCORDER_ANTISHAKE);
                        dimArray.saveSettingMulti(CAMCORDER_ANTISHAKE);
                        setSettingDefault(CAMCORDER_ANTISHAKE);
                        cs.setAutoNightDetectionMode(0);
                    } else if (!cs.isCoverCamera() && !cs.isEasyCamera()) {
                        cs.setAutoNightDetectionMode(1);
                    }
                } else if (modeid != 0) {
                    dimArray.setDimMulti(GESTURE_CONTROL_MODE);
                    dimArray.saveSettingMulti(GESTURE_CONTROL_MODE);
                    setSettingDefault(GESTURE_CONTROL_MODE);
                }
                break;
            }

            case 12: {
                // Mode 2 dims, captures and resets exposure value to 0.
                if (modeid == 2) {
                    dimArray.setDimMulti(EXPOSURE_VALUE);
                    dimArray.saveSettingMulti(EXPOSURE_VALUE);
                    setSettingDefault(EXPOSURE_VALUE);
                }
                break;
            }

            case 14: {
                // Any non-zero mode dims, captures and resets anti-shake.
                if (modeid != 0) {
                    dimArray.setDimMulti(CAMCORDER_ANTISHAKE);
                    dimArray.saveSettingMulti(CAMCORDER_ANTISHAKE);
                    setSettingDefault(CAMCORDER_ANTISHAKE);
                }
                break;
            }

            case 22: {
                // STORAGE is dimmed and captured under KNOX or when SD card writes are restricted,
                // but it is not reset, so the current storage stays selected. PICTURE_FORMAT is
                // dimmed, captured and reset when the updated status for storage 0 equals 2.
                if (Util.isKNOXMode()) {
                    dimArray.setDimMulti(STORAGE);
                    dimArray.saveSettingMulti(STORAGE);
                } else if (RestrictionPolicyUtil.isSdCardWriteRestricted(mCameraContext.getContext())) {
                    dimArray.setDimMulti(STORAGE);
                    dimArray.saveSettingMulti(STORAGE);
                }
                if (StorageUtils.getUpdatedStorageStatus(0) == 2) {
                    dimArray.setDimMulti(PICTURE_FORMAT);
                    dimArray.saveSettingMulti(PICTURE_FORMAT);
                    setSettingDefault(PICTURE_FORMAT);
                }
                break;
            }

            case 23: {
                // Anti-shake is dimmed only for mode 1 on the back camera.
                if (modeid == 1 && cs.getCameraFacing() == 0) {
                    dimArray.setDimMulti(CAMCORDER_ANTISHAKE);
                    dimArray.saveSettingMulti(CAMCORDER_ANTISHAKE);
                    setSettingDefault(CAMCORDER_ANTISHAKE);
                }
                break;
            }

            case 24: {
                // Any modeid except -1 dims both MULTI_AF_MODE and tracking AF, but only tracking
                // AF is captured and reset.
                if (modeid != -1) {
                    dimArray.setDimMulti(MULTI_AF_MODE, OBJECT_TRACKING_AF);
                    dimArray.saveSettingMulti(OBJECT_TRACKING_AF);
                    setSettingDefault(OBJECT_TRACKING_AF);
                }
                break;
            }

            case 31: {
                if (modeid != 0) {
                    // Example: modeid 30 dims exposure and flash, captures both and resets only
                    // flash. modeid 5 dims and captures exposure only and leaves its value as is.
                    // modeid 0 dims nothing.
                    if (modeid >= 27) {
                        dimArray.setDimMulti(EXPOSURE_VALUE, FLASH_MODE);
                        dimArray.saveSettingMulti(EXPOSURE_VALUE, FLASH_MODE);
                        setSettingDefault(FLASH_MODE);
                    } else {
                        dimArray.setDimMulti(EXPOSURE_VALUE);
                        dimArray.saveSettingMulti(EXPOSURE_VALUE);
                    }
                }
                break;
            }

            case 36: {
                // Modes 21 and 22 reset zoom without capturing it. Mode 11 handles flash, flip,
                // gesture and HRM shutter, and mode 10 handles tracking AF and lens distortion
                // correction.
                if (modeid == 21 || modeid == 22) {
                    dimArray.setDimMulti(FRONT_FLASH_MODE, FLASH_MODE, ZOOM, HDR, QRCODE_DETECTION, MOTION_PHOTO, OBJECT_TRACKING_AF);
                    dimArray.saveSettingMulti(FRONT_FLASH_MODE, FLASH_MODE, HDR, QRCODE_DETECTION, MOTION_PHOTO, OBJECT_TRACKING_AF);
                    setSettingDefault(FRONT_FLASH_MODE, FLASH_MODE, ZOOM, HDR, QRCODE_DETECTION, MOTION_PHOTO, OBJECT_TRACKING_AF);
                } else if (modeid == 11) {
                    dimArray.setDimMulti(FLASH_MODE, FLIP, GESTURE_CONTROL_MODE, HRM_SHUTTER);
                    dimArray.saveSettingMulti(FLASH_MODE, FLIP, GESTURE_CONTROL_MODE, HRM_SHUTTER);
                    setSettingDefault(FLASH_MODE, FLIP, GESTURE_CONTROL_MODE, HRM_SHUTTER);
                } else if (modeid == 10) {
                    dimArray.setDimMulti(OBJECT_TRACKING_AF, REAR_LENS_DISTORTION_CORRECTION);
                    dimArray.saveSettingMulti(OBJECT_TRACKING_AF, REAR_LENS_DISTORTION_CORRECTION);
                    setSettingDefault(OBJECT_TRACKING_AF, REAR_LENS_DISTORTION_CORRECTION);
                }
                break;
            }

            case 77: {
                // Shutter sound is captured and then set straight to 0, whereas setSettingDefault
                // would set it to 1.
                if (modeid == 0) {
                    dimArray.setDimMulti(SHUTTER_SOUND);
                    dimArray.saveSettingMulti(SHUTTER_SOUND);
                    cs.setCameraShutterSound(0);
                }
                break;
            }

            case 127: {
                if (modeid == 1) {
                    dimArray.setDimMulti(REVIEW);
                    dimArray.saveSettingMulti(REVIEW);
                    setSettingDefault(REVIEW);
                }
                break;
            }

            case 131: {
                // HDR and EFFECT are captured and reset, and zoom is reset without capture.
                if (modeid == 1 || modeid == 2 || modeid == 3) {
                    dimArray.setDimMulti(HDR, EFFECT, ZOOM);
                    dimArray.saveSettingMulti(HDR, EFFECT);
                    setSettingDefault(HDR, EFFECT, ZOOM);
                }
                break;
            }

            case 183: {
                // Any modeid except -1 dims and captures front dual portrait but does not reset
                // it.
                if (modeid != -1) {
                    dimArray.setDimMulti(FRONT_DUAL_PORTRAIT);
                    dimArray.saveSettingMulti(FRONT_DUAL_PORTRAIT);
                }
                break;
            }

            case 185: {
                if (modeid == 1) {
                    dimArray.setDimMulti(FRONT_FLASH_MODE);
                    dimArray.saveSettingMulti(FRONT_FLASH_MODE);
                    setSettingDefault(FRONT_FLASH_MODE);
                }
                break;
            }

            case 190: {
                // This branch handles sticker modes. Any non-zero mode turns auto night detection
                // off and, on the front camera, captures FLIP and then forces it to 1.
                if (modeid != 0) {
                    if (modeid == 1) {
                        // Mode 1 dims the flash of the active side: FLASH_MODE for facing 0 and
                        // FRONT_FLASH_MODE for any other facing.
                        dimArray.setDimMulti(cs.getCameraFacing() == 0 ? FLASH_MODE : FRONT_FLASH_MODE);
                        dimArray.saveSettingMulti(cs.getCameraFacing() == 0 ? FLASH_MODE : FRONT_FLASH_MODE);
                        setSettingDefault(cs.getCameraFacing() == 0 ? FLASH_MODE : FRONT_FLASH_MODE);
                    }
                    if (cs.getCameraFacing() == 1) {
                        dimArray.setDimMulti(FLIP);
                        dimArray.saveSettingMulti(FLIP);
                        cs.setSelfFlip(1);
                    }
                    cs.setAutoNightDetectionMode(0);
                    // Anti-shake and camcorder resolution are dimmed unless the low-performance
                    // sticker feature is on and modeid is 1. Only anti-shake is captured; the
                    // resolution is overridden instead.
                    if (!(Feature.CAMERA_STICKER_LOW_PERFORMANCE && modeid == 1)) {
                        dimArray.setDimMulti(CAMCORDER_RESOLUTION, CAMCORDER_ANTISHAKE);
                        dimArray.saveSettingMulti(CAMCORDER_ANTISHAKE);
                        setSettingDefault(CAMCORDER_ANTISHAKE);
                        cs.overrideStickerCamcorderResolution();
                    }
                } else {
                    // Mode 0 turns night detection back on and clears the camcorder override. The
                    // previous mask for this menuid has already been released above, so the empty
                    // new mask releases nothing more.
                    cs.setAutoNightDetectionMode(1);
                    cs.resetOverriddenCamcorderResolution();
                }
                break;
            }

            case 300: {
                if (modeid == 1) {
                    dimArray.setDimMulti(FLASH_MODE);
                    dimArray.saveSettingMulti(FLASH_MODE);
                    // Flash is captured and set straight to 0, without the CAMERA_FLASH check in
                    // setSettingDefault.
                    cs.setFlashMode(0);
                }
                break;
            }

            case 310: {
                if (modeid == 1) {
                    // Both settings are captured and then forced off directly; setSettingDefault
                    // is not used.
                    dimArray.setDimMulti(SHUTTER_SOUND, VOICECOMMAND);
                    dimArray.saveSettingMulti(SHUTTER_SOUND, VOICECOMMAND);
                    cs.setCameraVoiceCommand(0);
                    cs.setCameraShutterSound(0);
                }
                break;
            }

            case 311: {
                if (modeid == 1) {
                    // Mode 1 dims, captures and resets GPS, guideline, voice command, review,
                    // timer, tracking AF and motion photo.
                    dimArray.setDimMulti(GPS, GUIDELINE, VOICECOMMAND, REVIEW, TIMER, OBJECT_TRACKING_AF, MOTION_PHOTO);
                    dimArray.saveSettingMulti(GPS, GUIDELINE, VOICECOMMAND, REVIEW, TIMER, OBJECT_TRACKING_AF, MOTION_PHOTO);
                    setSettingDefault(GPS, GUIDELINE, VOICECOMMAND, REVIEW, TIMER, OBJECT_TRACKING_AF, MOTION_PHOTO);
                }
                break;
            }

            case 317: {
                if (modeid == 1) {
                    // HELP is dimmed without capture, and restoreSettings has no HELP case.
                    dimArray.setDimMulti(HELP);
                }
                break;
            }

            case 3001: {
                // Anti-shake is dimmed, captured and reset when VDIS is not available for the
                // current facing, this modeid and the camera id.
                if (!CameraResolution.getCamcorderVDISAvailableFeature(cs.getCameraFacing(), modeid, mCameraContext.getCameraSettings().getCameraId())) {
                    dimArray.setDimMulti(CAMCORDER_ANTISHAKE);
                    dimArray.saveSettingMulti(CAMCORDER_ANTISHAKE);
                    setSettingDefault(CAMCORDER_ANTISHAKE);
                }
                break;
            }

            case 6000: {
                if (modeid == 1) {
                    // VOLUME_KEY is dimmed without capture, so the key is not reset either.
                    dimArray.setDimMulti(VOLUME_KEY);
                }
                break;
            }

            case 7000: {
                if (modeid == 1) {
                    // Mode 1 dims, captures and resets effect, voice command and storage.
                    dimArray.setDimMulti(EFFECT, VOICECOMMAND, STORAGE);
                    dimArray.saveSettingMulti(EFFECT, VOICECOMMAND, STORAGE);
                    setSettingDefault(EFFECT, VOICECOMMAND, STORAGE);
                }
                break;
            }

            default:
                break;
        }

        // This applies to every mask whatever its menuid, so voice command stays dimmed while the
        // microphone is disabled. Each such mask captures it again, which raises the count on the
        // shared voice-command entry once per active mask.
        if (!mCameraContext.isMicrophoneEnabled()) {
            dimArray.setDimMulti(VOICECOMMAND);
            dimArray.saveSettingMulti(VOICECOMMAND);
            setSettingDefault(VOICECOMMAND);
        }

        // Stores the mask under menuid, replacing any entry, then rebuilds the merged state from
        // all active masks.
        mDimArrayList.put(menuid, dimArray);
        updateButtonDimState();
    }

    /**
     * Out-of-range keys are ignored. Only the merged state is written; buttons change on the next
     * synchronizeDim, and the next updateButtonDimState overwrites the value.
     */
    public synchronized void setDim(int key, boolean isDim) {
        if (key > -1 && key < mCurrentDimArray.length) {
            mCurrentDimArray[key] = isDim;
        }
    }

    /**
     * Runs only when a change has been flagged. For each key it finds every registered button
     * mapped to that key and calls setDim only where the button's state differs, so buttons
     * already in the right state are not touched.
     */
    public synchronized void synchronizeDim() {
        if (mIsNeedSynchronizeDim) {
            for (int i = 0; i < NUM_OF_DIM_BUTTONS; i++) {
                // Keys form the outer loop and buttons the inner one, so each button is checked
                // against all 39 keys; a button matches exactly one key.
                for (GLView button : mButtonList) {
                    if (button instanceof Item) {
                        if (getkeyFromCommandId(((Item) button).getCommandId()) == i) {
                            if (mCurrentDimArray[i] != button.isDim()) {
                                button.setDim(mCurrentDimArray[i]);
                            }
                        }
                    } else {
                        if (getkeyFromCommandId(button.getTag()) == i) {
                            if (mCurrentDimArray[i] != button.isDim()) {
                                button.setDim(mCurrentDimArray[i]);
                            }
                        }
                    }
                }
            }
            mIsNeedSynchronizeDim = false;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing is written; CREATOR hands back the shared instance.
    }

    protected void forceRestoreSetting(Context context) {
        // Rebuilds the saved-value table from preferences and replays it into the settings, then
        // clears all dim state. Each entry is inserted and released at once, so only entries
        // stored with count 0 write a value back. Example: an entry stored with count 1 is just
        // decremented to 0 and then dropped by the final resetDim.
        resetDim();
        mUserSettingValueList.clear();
        mDimArrayList.clear();
        int previousSavedSize = SharedPreferencesHelper.loadPreferences(context, KEY_RESTORE_SIZE, 0);
        if (previousSavedSize > 0) {
            for (int i = 0; i < previousSavedSize; i++) {
                // A missing menu id falls back to 99, and a missing count or value falls back to
                // 0.
                int iMenuid = SharedPreferencesHelper.loadPreferences(context, KEY_RESTORE_MENUID + i, 99);
                int iRefCount = SharedPreferencesHelper.loadPreferences(context, KEY_RESTORE_REFCOUNT + i, 0);
                int iSavedSetting = SharedPreferencesHelper.loadPreferences(context, KEY_RESTORE_SAVED_VALUE + i, 0);
                SemLog.secV("DimController", "loadDim [" + i + "] / menuid " + iMenuid + " / refCount " + iRefCount + " / savedSetting " + iSavedSetting);
                mUserSettingValueList.put(iMenuid, new SettingValueReference(iSavedSetting, iRefCount));
                // The menu id goes through CommandIdMap and then getkeyFromCommandId to reach a
                // key; an id with no key gives -1, which restoreSettings ignores. force is true,
                // so camera resolution is skipped entirely.
                restoreSettings(getkeyFromCommandId(CommandIdMap.getCommandId(iMenuid)), true);
            }
        }
        // Drops any entries the loop did not consume and clears the merged state. Buttons are not
        // synchronized here because no change flag is set.
        resetDim();
    }

    /**
     * Forgets masks and saved values without writing anything back, and clears the merged state.
     * mIsNeedSynchronizeDim is not set, so registered buttons keep their current look until a
     * later update flags a change.
     */
    protected void resetDim() {
        mDimArrayList.clear();
        mUserSettingValueList.clear();
        for (int i = 0; i < NUM_OF_DIM_BUTTONS; i++) {
            setDim(i, false);
        }
    }

    /**
     * Releases one hold on the saved value for menuid. A count of 0 means this is the last holder,
     * so the value is returned and the entry removed; otherwise the count drops by one and
     * NO_VALUE is returned. Example: two masks saved HDR 1, giving count 1; the first release
     * returns NO_VALUE, and the second returns 1 and removes the entry.
     */
    private int getSavedSettingValue(int menuid) {
        int savedValue = NO_VALUE;
        SettingValueReference settingValueReference = mUserSettingValueList.get(menuid);

        if (settingValueReference != null) {
            if (settingValueReference.getReferenceCount() == 0) {
                savedValue = settingValueReference.getSettingsValue();
                mUserSettingValueList.remove(menuid);
            } else {
                settingValueReference.decreaseReferenceCount();
            }
        }

        return savedValue;
    }

    /**
     * Maps a command id to a dim key, or -1 when there is none. STICKER, HELP, RESET,
     * QRCODE_DETECTION, TAP_TO_TAKE_PICTURES and HRM_SHUTTER are never returned, so buttons for
     * them cannot be registered and forceRestoreSetting cannot reach them. Command ids 8 and 127
     * both map to EFFECT.
     */
    private int getkeyFromCommandId(int commandId) {
        int key = -1;
        switch (commandId) {
            case 3:
                key = FLASH_MODE;
                break;
            case 4:
                key = CAMERA_RESOLUTION;
                break;
            case 5:
                key = FOCUS_MODE;
                break;
            case 6:
                key = TIMER;
                break;
            case 7:
                key = EXPOSURE_VALUE;
                break;
            case 8:
            case 127:
                key = EFFECT;
                break;
            case 12:
                key = HDR;
                break;
            case 17:
                key = REVIEW;
                break;
            case 18:
                key = ZOOM;
                break;
            case 19:
                key = GUIDELINE;
                break;
            case 20:
                key = GPS;
                break;
            case 21:
                key = SHUTTER_SOUND;
                break;
            case 22:
                key = STORAGE;
                break;
            case 23:
                key = VIEWMODE;
                break;
            case 24:
                key = OBJECT_TRACKING_AF;
                break;
            case 29:
                key = IMAGE_VIEWER;
                break;
            case 30:
                key = MOTION_PHOTO;
                break;
            case 51:
                key = FLIP;
                break;
            case 71:
                key = VOICECOMMAND;
                break;
            case 72:
                key = VOLUME_KEY;
                break;
            case 81:
                key = MANUAL_FOCUS;
                break;
            case 84:
                key = GESTURE_CONTROL_MODE;
                break;
            case 117:
                key = ANTI_FOG_LEVEL;
                break;
            case 134:
                key = PICTURE_FORMAT;
                break;
            case 145:
                key = MULTI_AF_MODE;
                break;
            case 146:
                key = REAR_LENS_DISTORTION_CORRECTION;
                break;
            case 170:
                key = FRONT_FLASH_MODE;
                break;
            case 176:
                key = FLOATING_CAMERA_BUTTON;
                break;
            case 177:
                key = DUAL_PORTRAIT;
                break;
            case 178:
                key = FRONT_DUAL_PORTRAIT;
                break;
            case 3001:
                key = CAMCORDER_RESOLUTION;
                break;
            case 3007:
                key = CAMCORDER_ANTISHAKE;
                break;
            default:
                break;
        }
        return key;
    }

    /**
     * ORs one mask into the merged state, so a key stays dimmed while any active mask dims it. The
     * argument must hold at least 39 elements.
     */
    private void merge(boolean[] array) {
        for (int i = 0; i < NUM_OF_DIM_BUTTONS; i++) {
            mCurrentDimArray[i] = mCurrentDimArray[i] || array[i];
        }
    }

    /**
     * Releases one hold on the saved value for key and, on the last hold, writes the value back
     * through the matching setter. The menu id used for each key must match the one
     * saveSettingMulti stores under, or the lookup finds nothing. force is read only for
     * CAMERA_RESOLUTION.
     */
    private void restoreSettings(int key, boolean force) {
        CameraSettings cs = mCameraContext.getCameraSettings();

        switch (key) {
            case HDR: {
                int savedSetting = getSavedSettingValue(12);
                if (savedSetting != NO_VALUE) {
                    cs.setCameraHDR(savedSetting);
                }
                break;
            }
            case EFFECT: {
                int savedSetting = getSavedSettingValue(8);
                if (savedSetting == NO_VALUE) {
                    break;
                }

                // The saved effect is applied only when white balance is 0. Otherwise the effect
                // is set to 0, and the saved value, whose entry was already removed, is not kept.
                if (cs.getWhiteBalance() == 0) {
                    cs.setCameraEffect(savedSetting, false);
                } else {
                    cs.setCameraEffect(0, false);
                }
                break;
            }
            case ZOOM: {
                int savedSetting = getSavedSettingValue(18);
                if (savedSetting != NO_VALUE) {
                    cs.setZoomValue(savedSetting);
                }
                break;
            }
            case FLASH_MODE: {
                int savedSetting = getSavedSettingValue(3);
                if (savedSetting != NO_VALUE) {
                    cs.setFlashMode(savedSetting);
                }
                break;
            }
            case EXPOSURE_VALUE: {
                int savedSetting = getSavedSettingValue(7);
                if (savedSetting != NO_VALUE) {
                    cs.setExposureValue(savedSetting);
                }
                break;
            }
            case CAMERA_RESOLUTION: {
                // When forced, this branch is skipped entirely, so no hold on the resolution entry
                // is released.
                if (!force) {
                    // The hold is released before any support check, so a saved resolution that
                    // fails the checks is dropped, not kept for a later release.
                    int savedSetting = getSavedSettingValue(4);

                    if (cs.getCameraFacing() == 0) {
                        if (cs.isDualBackCamera()) {
                            // On a dual back camera only the support check guards the write; the
                            // single-camera branch also tests for NO_VALUE.
                            if (cs.isSupportedBackCameraResolutionFeature(savedSetting)) {
                                cs.setCameraResolution(savedSetting);
                            }
                        } else {
                            if (cs.isSupportedBackCameraResolutionFeature(savedSetting) && savedSetting != NO_VALUE) {
                                cs.setCameraResolution(savedSetting);
                            }
                        }
                    } else { // front camera
                        if (cs.isDualFrontCamera()) {
                            if (cs.isSupportedFrontCameraResolutionFeature(savedSetting)) {
                                cs.setCameraResolution(savedSetting);
                            }
                        } else if (cs.isSupportedFrontCameraResolutionFeature(savedSetting)) {
                            if (savedSetting != NO_VALUE) {
                                cs.setCameraResolution(savedSetting);
                            }
                        } else {
                            // If saved setting(from rear camera ) is unsupported in front camera, set the same resolution ratio as rear camera resolution.
                            if (cs.getFrontDualCameraMode() == 5 &&
                                    CameraResolution.isSupportedFrontCameraResolutionFeature(savedSetting) && savedSetting != NO_VALUE) {
                                // Falls back to a resolution with the same ratio when the front
                                // dual camera mode is 5 and the static support check accepts the
                                // saved id.
                                cs.setCameraResolution(CameraResolution.getSameRatioResoluion(51, savedSetting));
                            }
                        }
                    }
                }
                break;
            }
            case TIMER: {
                int savedSetting = getSavedSettingValue(6);
                if (savedSetting != NO_VALUE) {
                    cs.setTimer(savedSetting);
                }
                break;
            }
            case REVIEW: {
                int savedSetting = getSavedSettingValue(17);
                if (savedSetting != NO_VALUE) {
                    cs.setReview(savedSetting);
                }
                break;
            }
            case STORAGE: {
                int savedSetting = getSavedSettingValue(22);
                if (savedSetting != NO_VALUE) {
                    cs.setStorage(savedSetting);
                }
                break;
            }
            case GUIDELINE: {
                int savedSetting = getSavedSettingValue(19);
                if (savedSetting != NO_VALUE) {
                    cs.setGuideline(savedSetting);
                }
                break;
            }
            case CAMCORDER_RESOLUTION: {
                int savedSetting = getSavedSettingValue(3001);
                if (savedSetting != NO_VALUE) {
                    cs.setCamcorderResolution(savedSetting);
                }
                break;
            }
            case SHUTTER_SOUND: {
                int savedSetting = getSavedSettingValue(21);
                if (savedSetting != NO_VALUE) {
                    cs.setCameraShutterSound(savedSetting);
                }
                break;
            }
            case FLIP: {
                int savedSetting = getSavedSettingValue(38);
                if (savedSetting != NO_VALUE) {
                    cs.setSelfFlip(savedSetting);
                }
                break;
            }
            case CAMCORDER_ANTISHAKE: {
                int savedSetting = getSavedSettingValue(3007);
                if (savedSetting != NO_VALUE) {
                    cs.setCamcorderAntiShake(savedSetting);
                }
                break;
            }
            case VOICECOMMAND: {
                int savedSetting = getSavedSettingValue(71);
                // This is logged on every voice-command restore, even when no value is written
                // back.
                SemLog.secD(TAG, "Voice Command");
                if (savedSetting != NO_VALUE) {
                    cs.setCameraVoiceCommand(savedSetting);
                }
                break;
            }
            case GPS: {
                int savedSetting = getSavedSettingValue(20);
                if (savedSetting != NO_VALUE) {
                    cs.setGPS(savedSetting);
                }
                break;
            }
            case VIEWMODE: {
                int savedSetting = getSavedSettingValue(312);
                if (savedSetting != NO_VALUE) {
                    cs.setViewMode(savedSetting);
                }
                break;
            }
            case GESTURE_CONTROL_MODE: {
                int savedSetting = getSavedSettingValue(125);
                if (savedSetting != NO_VALUE) {
                    cs.setGestureControlMode(savedSetting);
                }
                break;
            }
            case OBJECT_TRACKING_AF: {
                int savedSetting = getSavedSettingValue(23);
                if (savedSetting != NO_VALUE) {
                    cs.setObjectPriveZa(savedSetting);
                }
                break;
            }
            case VOLUME_KEY: {
                int savedSetting = getSavedSettingValue(73);
                if (savedSetting != NO_VALUE) {
                    cs.setVolumeKeyAs(savedSetting);
                }
                break;
            }
            case ANTI_FOG_LEVEL: {
                int savedSetting = getSavedSettingValue(117);
                if (savedSetting != NO_VALUE) {
                    cs.setAntiFogLevel(savedSetting);
                }
                break;
            }
            case PICTURE_FORMAT: {
                int savedSetting = getSavedSettingValue(315);
                if (savedSetting != NO_VALUE) {
                    cs.setPictureFormat(savedSetting);
                }
                break;
            }
            case REAR_LENS_DISTORTION_CORRECTION: {
                int savedSetting = getSavedSettingValue(51);
                if (savedSetting != NO_VALUE) {
                    cs.setRearLensDistortionCorrection(savedSetting);
                }
                break;
            }
            case QRCODE_DETECTION: {
                int savedSetting = getSavedSettingValue(316);
                if (savedSetting != NO_VALUE) {
                    cs.setQRCodeDetection(savedSetting);
                }
                break;
            }
            case TAP_TO_TAKE_PICTURES: {
                int savedSetting = getSavedSettingValue(115);
                if (savedSetting != NO_VALUE) {
                    cs.setTapToTakePictures(savedSetting);
                }
                break;
            }
            case HRM_SHUTTER: {
                int savedSetting = getSavedSettingValue(116);
                if (savedSetting != NO_VALUE) {
                    cs.setHRMShutter(savedSetting);
                }
                break;
            }
            case FRONT_FLASH_MODE: {
                int savedSetting = getSavedSettingValue(170);
                if (savedSetting != NO_VALUE) {
                    cs.setFrontFlashMode(savedSetting);
                }
                break;
            }
            case MOTION_PHOTO: {
                int savedSetting = getSavedSettingValue(42);
                if (savedSetting != NO_VALUE) {
                    cs.setMotionPhoto(savedSetting);
                }
                break;
            }
            case MULTI_AF_MODE: {
                int savedSetting = getSavedSettingValue(145);
                if (savedSetting != NO_VALUE) {
                    cs.setMultiAFMode(savedSetting);
                }
                break;
            }
            case FOCUS_MODE: {
                int savedSetting = getSavedSettingValue(5);
                if (savedSetting != NO_VALUE) {
                    cs.setFocusMode(savedSetting);
                }
                break;
            }
            case FLOATING_CAMERA_BUTTON: {
                int savedSetting = getSavedSettingValue(181);
                if (savedSetting != NO_VALUE) {
                    cs.setFloatingCameraButton(savedSetting);
                }
                break;
            }
            case STICKER: {
                int savedSetting = getSavedSettingValue(190);
                if (savedSetting != NO_VALUE) {
                    // The saved value only shows that an entry existed; the sticker id is set to
                    // 10000, the same value setSettingDefault uses.
                    cs.setStickerId(10000);
                }
                break;
            }
            case DUAL_PORTRAIT: {
                int savedSetting = getSavedSettingValue(182);
                if (savedSetting != NO_VALUE) {
                    cs.setDualCameraMode(savedSetting);
                }
                break;
            }
            case FRONT_DUAL_PORTRAIT: {
                int savedSetting = getSavedSettingValue(183);
                if (savedSetting != NO_VALUE) {
                    cs.setFrontDualCameraMode(savedSetting);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * The first save for menuid stores settingValue with count 0; later saves only raise the count
     * and keep the first value. Example: HDR is saved as 1, reset to 0, then saved again by
     * another mask; the entry stays at 1 with count 1. Returns whether a new entry was created, a
     * result saveSettingMulti does not read.
     */
    private boolean saveSetting(int menuid, int settingValue) {
        boolean isSaved = false;
        SettingValueReference savedSettingValue = mUserSettingValueList.get(menuid);

        if (savedSettingValue == null) { // Setting value has not been saved yet.
            mUserSettingValueList.put(menuid, new SettingValueReference(settingValue));
            isSaved = true;
        } else {
            savedSettingValue.increaseReferenceCount();
        }
        return isSaved;
    }

    /**
     * Forces each key's setting to a fixed value. For FLIP, gesture, tap and HRM (front only) and
     * tracking AF and lens distortion (back only), the facing guard matches saveSettingMulti. Keys
     * with no case, such as CAMERA_RESOLUTION, CAMCORDER_RESOLUTION, FOCUS_MODE, RESET and HELP,
     * are left unchanged.
     */
    private void setSettingDefault(int... keys) {
        CameraSettings cs = mCameraContext.getCameraSettings();
        // With no settings object, none of the keys are changed.
        if (cs != null) {
            for (int key : keys) {
                switch (key) {
                    case HDR:
                        cs.setCameraHDR(0);
                        break;
                    case EFFECT:
                        cs.setCameraEffect(0, false);
                        break;
                    case ZOOM:
                        cs.setZoomValue(0);
                        break;
                    case FLASH_MODE:
                        // Flash is reset only on devices with the flash feature; without it the
                        // flash value is left unchanged.
                        if (Feature.CAMERA_FLASH) {
                            cs.setFlashMode(0);
                        }
                        break;
                    case EXPOSURE_VALUE:
                        cs.setExposureValue(0);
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
                    case SHUTTER_SOUND:
                        // Shutter sound resets to 1, not 0 as most keys here do.
                        cs.setCameraShutterSound(1);
                        break;
                    case FLIP:
                        if (cs.getCameraFacing() == 1) {
                            cs.setSelfFlip(CameraSettings.DEFAULT_SELF_FLIP);
                        }
                        break;
                    case CAMCORDER_ANTISHAKE:
                        cs.setCamcorderAntiShake(0);
                        break;
                    case VOICECOMMAND:
                        cs.setCameraVoiceCommand(0);
                        break;
                    case GPS:
                        cs.setGPS(0);
                        break;
                    case VIEWMODE:
                        cs.setViewMode(CameraSettings.DEFAULT_VIEW_MODE);
                        break;
                    case GESTURE_CONTROL_MODE:
                        if (cs.getCameraFacing() == 1) {
                            cs.setGestureControlMode(0);
                        }
                        break;
                    case OBJECT_TRACKING_AF:
                        if (cs.getCameraFacing() == 0) {
                            cs.setObjectPriveZa(0);
                        }
                        break;
                    case VOLUME_KEY:
                        cs.setVolumeKeyAs(CameraSettings.DEFAULT_VOLUME_KEY_AS);
                        break;
                    case ANTI_FOG_LEVEL:
                        cs.setAntiFogLevel(0);
                        break;
                    case PICTURE_FORMAT:
                        cs.setPictureFormat(0);
                        break;
                    case REAR_LENS_DISTORTION_CORRECTION:
                        if (cs.getCameraFacing() == 0) {
                            cs.setRearLensDistortionCorrection(0);
                        }
                        break;
                    case QRCODE_DETECTION:
                        cs.setQRCodeDetection(0);
                        break;
                    case TAP_TO_TAKE_PICTURES:
                        if (cs.getCameraFacing() == 1) {
                            cs.setTapToTakePictures(0);
                        }
                    break;
                    case HRM_SHUTTER:
                        if (cs.getCameraFacing() == 1) {
                            cs.setHRMShutter(0);
                        }
                    break;
                    case FRONT_FLASH_MODE:
                        // Front flash is reset when either the front flash or the screen flash
                        // feature is present.
                        if (Feature.CAMERA_FRONT_FLASH || Feature.CAMERA_SCREEN_FLASH_VI) {
                            cs.setFrontFlashMode(0);
                        }
                        break;
                    case MOTION_PHOTO:
                        cs.setMotionPhoto(0);
                        break;
                    case MULTI_AF_MODE:
                        cs.setMultiAFMode(0);
                        break;
                    case FLOATING_CAMERA_BUTTON:
                        cs.setFloatingCameraButton(0);
                        break;
                    case STICKER:
                        cs.setStickerId(10000);
                        break;
                    case DUAL_PORTRAIT:
                        cs.setDualCameraMode(3);
                        break;
                    case FRONT_DUAL_PORTRAIT:
                        cs.setFrontDualCameraMode(3);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Rebuilds the merged state from scratch, clearing it and then ORing in every active mask, so
     * the dims of a released mask disappear. Buttons are updated at once only if the engine exists
     * and its queue is empty; otherwise the flag stays set for onEmpty.
     */
    private void updateButtonDimState() {
        for (int i = 0; i < NUM_OF_DIM_BUTTONS; i++) {
            setDim(i, false);
        }

        // ConcurrentHashMap iteration is weakly consistent, so a mask added or removed during this
        // loop may or may not be merged.
        for (DimArray array : mDimArrayList.values()) {
            merge(array.getArray());
        }
        mIsNeedSynchronizeDim = true;

        if ((mCameraContext.getEngine() != null) && mCameraContext.getEngine().isEmptyRequestQueue()) {
            // All command in request queue has finished.
            synchronizeDim();
        }
    }

    /**
     * One menu's dim mask. It records which keys to dim and, through the outer class, captures and
     * later releases their values in the shared table; it holds no setting values itself.
     */
    private class DimArray {
        private final int mMenuId;
        /**
         * Indexed by dim key, with the same length as mCurrentDimArray.
         */
        private boolean mDimArray[] = new boolean[NUM_OF_DIM_BUTTONS];

        public DimArray(int menuid) {
            mMenuId = menuid;
            for (int i = 0; i < NUM_OF_DIM_BUTTONS; i++) {
                mDimArray[i] = false;
            }
        }

        /**
         * Returns the live array, not a copy; merge reads it directly.
         */
        public boolean[] getArray() {
            return mDimArray;
        }

        public int getMenuId() {
            return mMenuId;
        }

        /**
         * Driven by the dim mask, not by the keys this mask captured, so each dimmed key releases
         * one hold on its shared entry whether or not this mask saved it.
         */
        public void restoreUserSettingValues() {
            for (int key = 0; key < NUM_OF_DIM_BUTTONS; key++) {
                if (mDimArray[key]) {
                    restoreSettings(key, false);
                }
            }
        }

        /**
         * Captures the current value of each key under that setting's menu id. A null settings
         * object or an out-of-range key ends the loop (break, not continue), so later keys in the
         * same call are not captured.
         */
        public void saveSettingMulti(int... keys) {
            for (int key : keys) {
                CameraSettings cs = mCameraContext.getCameraSettings();

                if (cs == null) {
                    break;
                }

                if (key < 0 || key >= NUM_OF_DIM_BUTTONS) {
                    break;
                }

                switch (key) {
                    case HDR:
                        saveSetting(12, cs.getCameraHDR());
                        break;
                    case EFFECT:
                        // EFFECT captures two entries, under 8 and 90; restoreSettings releases
                        // only the one under 8.
                        saveSetting(8, cs.getCameraSingleEffect());
                        saveSetting(90, cs.getCameraDualEffect());
                        break;
                    case ZOOM:
                        saveSetting(18, cs.getZoomValue());
                        break;
                    case REVIEW:
                        saveSetting(17, cs.getReview());
                        break;
                    case FLASH_MODE:
                        saveSetting(3, cs.getFlashMode());
                        break;
                    case TIMER:
                        saveSetting(6, cs.getTimer());
                        break;
                    case EXPOSURE_VALUE:
                        saveSetting(7, cs.getExposureValue());
                        break;
                    case CAMERA_RESOLUTION:
                        saveSetting(4, cs.getCameraResolution());
                        break;
                    case STORAGE:
                        saveSetting(22, cs.getStorage());
                        break;
                    case GUIDELINE:
                        saveSetting(19, cs.getGuideline());
                        break;
                    case CAMCORDER_RESOLUTION:
                        saveSetting(3001, cs.getCamcorderResolution());
                        break;
                    case SHUTTER_SOUND:
                        saveSetting(21, cs.getCameraShutterSound());
                        break;
                    case FLIP:
                        // FLIP, gesture, tap and HRM are captured only on the front camera, and
                        // tracking AF and lens distortion only on the back camera.
                        if (cs.getCameraFacing() == 1) {
                            saveSetting(38, cs.getSelfFlip());
                        }
                        break;
                    case CAMCORDER_ANTISHAKE:
                        saveSetting(3007, cs.getCamcorderAntiShake());
                        break;
                    case VOICECOMMAND:
                        saveSetting(71, cs.getCameraVoiceCommand());
                        break;
                    case GPS:
                        saveSetting(20, cs.getGPS());
                        break;
                    case VIEWMODE:
                        saveSetting(312, cs.getViewMode());
                        break;
                    case GESTURE_CONTROL_MODE:
                        if (cs.getCameraFacing() == 1) {
                            saveSetting(125, cs.getGestureControlMode());
                        }
                        break;
                    case OBJECT_TRACKING_AF:
                        if (cs.getCameraFacing() == 0) {
                            saveSetting(23, cs.getObjectPriveZa());
                        }
                        break;
                    case VOLUME_KEY:
                        saveSetting(73, cs.getVolumeKeyAs());
                        break;
                    case ANTI_FOG_LEVEL:
                        saveSetting(117, cs.getAntiFogLevel());
                        break;
                    case PICTURE_FORMAT:
                        saveSetting(315, cs.getPictureFormat());
                        break;
                    case REAR_LENS_DISTORTION_CORRECTION:
                        if (cs.getCameraFacing() == 0) {
                            saveSetting(51, cs.getRearLensDistortionCorrection());
                        }
                        break;
                    case QRCODE_DETECTION:
                        saveSetting(316, cs.getQRCodeDetection());
                        break;
                    case TAP_TO_TAKE_PICTURES:
                        if (cs.getCameraFacing() == 1) {
                            saveSetting(115, cs.getTapToTakePictures());
                        }
                        break;
                    case HRM_SHUTTER:
                        if (cs.getCameraFacing() == 1) {
                            saveSetting(116, cs.getHRMShutter());
                        }
                        break;
                    case FRONT_FLASH_MODE:
                        // Front flash is captured when the front-flash feature is on and the mode
                        // is not 2, or when only screen flash is supported.
                        if ((Feature.CAMERA_FRONT_FLASH && cs.getFrontFlashMode() != 2)
                                || (Feature.CAMERA_SCREEN_FLASH_VI && !Feature.CAMERA_FRONT_FLASH)) {
                            saveSetting(170, cs.getFrontFlashMode());
                        }
                        break;
                    case MOTION_PHOTO:
                        saveSetting(42, cs.getMotionPhoto());
                        break;
                    case MULTI_AF_MODE:
                        saveSetting(145, cs.getMultiAFMode());
                        break;
                    case FOCUS_MODE:
                        saveSetting(5, cs.getCameraFocusMode());
                        break;
                    case FLOATING_CAMERA_BUTTON:
                        saveSetting(181, cs.getFloatingCameraButton());
                        break;
                    case STICKER:
                        saveSetting(190, cs.getStickerId());
                        break;
                    case DUAL_PORTRAIT:
                        saveSetting(182, cs.getDualCameraMode());
                        break;
                    case FRONT_DUAL_PORTRAIT:
                        saveSetting(183, cs.getFrontDualCameraMode());
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Only ever turns a key on; false and out-of-range keys are ignored, so a mask can grow
         * but never shrink.
         */
        public void set(int key, boolean isDim) {
            if (key < 0 || key >= NUM_OF_DIM_BUTTONS) {
                return;
            }

            if (isDim) {
                mDimArray[key] = true;
            }
        }

        /**
         * May be called several times on one mask, each call adding keys; setButtonDim uses this
         * for its conditional extras.
         */
        public void setDimMulti(int... keys) {
            for (int key : keys) {
                set(key, true);
            }
        }
    }

    /**
     * One saved value with a count of extra holders; 0 means a single mask holds it, and the value
     * is fixed once created.
     */
    private static class SettingValueReference {

        private final int mSettingValue;

        private int mReferenceCount = 0;

        public SettingValueReference(int settingsValue) {
            mSettingValue = settingsValue;
        }

        /**
         * Used when reloading from preferences, so the persisted count carries over.
         */
        public SettingValueReference(int settingsValue, int mReferenceCount) {
            mSettingValue = settingsValue;
            this.mReferenceCount = mReferenceCount;
        }

        /**
         * Never goes below 0, so extra releases leave the count at 0.
         */
        public void decreaseReferenceCount() {
            if (mReferenceCount > 0) {
                mReferenceCount--;
            }
            SemLog.secV(TAG, "decreaseReferenceCount: mReferenceCount=" + mReferenceCount);
        }

        public int getReferenceCount() {
            return mReferenceCount;
        }

        public int getSettingsValue() {
            return mSettingValue;
        }

        /**
         * No upper bound; the count grows once per additional mask that captures the same setting.
         */
        public void increaseReferenceCount() {
            mReferenceCount++;
            SemLog.secV(TAG, "increaseReferenceCount: mReferenceCount=" + mReferenceCount);
        }
    }
}
