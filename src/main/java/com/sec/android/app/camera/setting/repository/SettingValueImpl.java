/*
 * Holds one camera setting's integer value, with a temporary override ("dim") layered on top, and
 * stores it in shared preferences and reports changes through a SettingValueObserver. initValue
 * must run first, because get, set and dimValue block on a one-shot latch for up to five seconds
 * until it does. Integer.MIN_VALUE marks the current, overridden, saved and default values as
 * unset. Each dimValue call must be matched by one restoreValue call, and the override is dropped
 * and the underlying value announced again only when the outstanding dim count returns to zero.
 */
package com.sec.android.app.camera.setting.repository;

import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class SettingValueImpl implements SettingValue {
    private final CameraContext mCameraContext;
    private final SettingValueObserver mObserver;
    private final CameraSettings.Key mKey;
    /**
     * Distinct keys that have dimmed this value; a key that dims twice is listed once but counted
     * twice in mDimCount.
     */
    private final List<CameraSettings.Key> mDimmerList;
    private final CountDownLatch mLatch;
    private int mValue = Integer.MIN_VALUE;
    private int mOverriddenValue = Integer.MIN_VALUE;
    private int mSavedValue = Integer.MIN_VALUE;
    private boolean mNeedToSave;
    private int mDimCount;
    private boolean mIsInitialized;
    /**
     * When true, get() reads the preference store instead of mValue. It starts true whenever the
     * key has a preference key, and initValue later sets it to the inverse of its saveToPreference
     * argument.
     */
    private boolean mIsPreferenceType;
    private int mDefaultValue = Integer.MIN_VALUE;
    private static final String TAG = "SettingValue";
    private static final int INITIALIZATION_TIMEOUT = 5000;

    public SettingValueImpl(CameraContext cameraContext, SettingValueObserver observer, CameraSettings.Key key) {
        mCameraContext = cameraContext;
        mObserver = observer;
        mKey = key;
        mDimCount = 0;
        mLatch = new CountDownLatch(1);
        mDimmerList = new ArrayList<>();
        mIsInitialized = false;
        if (key.getPreferenceKey() != null) {
            mIsPreferenceType = true;
        } else {
            mIsPreferenceType = false;
        }
    }

    /**
     * Blocks until initValue() has been called or the timeout expires.
     */
    private void waitInitialization() {
        int timeoutMillis = INITIALIZATION_TIMEOUT;
        try {
            // Skips the latch once initialized. On timeout the caller proceeds anyway, so values
            // may still be Integer.MIN_VALUE.
            if (!mIsInitialized) {
                Log.v(TAG, "waitInitialization : " + mKey.name() + " start");
                if (mLatch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                    Log.v(TAG, "waitInitialization : " + mKey.name() + " done");
                } else {
                    Log.w(TAG, "waitInitialization : wait timeout! " + mKey.name());
                }
            }
        } catch (InterruptedException e) {
            Log.w(TAG, "Interrupted while waiting latch. " + mKey.name());
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void correctSavedValue() {
        // Integer.MIN_VALUE as the fallback separates a missing preference from a stored one.
        // Example: mValue=2, mSavedValue unset and pref=3 make both 3, while pref=2 with both
        // already 2 changes nothing.
        int pref = SharedPreferencesHelper.loadPreferences(mCameraContext.getApplicationContext(), mKey.getPreferenceKey(), Integer.MIN_VALUE);
        if (pref != Integer.MIN_VALUE && (mSavedValue != pref || mValue != pref)) {
            Log.i(TAG, "correctSavedValue : " + mKey + ", mValue=" + mValue + ", mSavedValue=" + mSavedValue + ", pref=" + pref);
            mSavedValue = pref;
            mValue = pref;
        }
    }

    @Override
    public void dimValue(int value, CameraSettings.Key key) {
        waitInitialization();
        // The post-increment always runs. The first dim compares against mValue and later ones
        // against the current override. Example: with mValue=1, dimming to 0 notifies 1 to 0, and
        // a second dimmer also asking for 0 sees 0 as previous and stays silent.
        int previousValue = (mDimCount++ == 0 || mOverriddenValue == Integer.MIN_VALUE) ? mValue : mOverriddenValue;
        if (!mDimmerList.contains(key)) {
            mDimmerList.add(key);
        }
        mOverriddenValue = value;

        // A MIN_VALUE request still counts as a dim and leaves the override unset, but sends no
        // notification.
        if (value != Integer.MIN_VALUE && value != previousValue) {
            notifyCameraSettingChanged(previousValue, mOverriddenValue);
        }
    }

    @Override
    public int get() {
        waitInitialization();
        // Preference-type keys are read from storage again on every call, falling back to the
        // default. The override is never returned here.
        if (mKey.getPreferenceKey() != null && mIsPreferenceType) {
            return SharedPreferencesHelper.loadPreferences(mCameraContext.getApplicationContext(), mKey.getPreferenceKey(), mDefaultValue);
        }
        return mValue;
    }

    @Override
    public int getDimCount() {
        return mDimCount;
    }

    @Override
    public List<CameraSettings.Key> getDimmers() {
        // Returns null rather than an empty list, and otherwise returns the live internal list.
        return mDimmerList.size() == 0 ? null : mDimmerList;
    }

    @Override
    public CameraSettings.Key getKey() {
        return mKey;
    }

    @Override
    public int getOverriddenValue() {
        return mOverriddenValue;
    }

    @Override
    public int getSavedValue() {
        return mSavedValue;
    }

    /**
     * @return Value saved in member variable directly without preference
     */
    @Override
    public int getValue() {
        return mValue;
    }

    @Override
    public void handleSettingChanged(int value) {
        // Unlike set(), this writes the preference whenever a preference key exists, regardless of
        // mIsPreferenceType, and it notifies even when the value is unchanged.
        if (mKey.getPreferenceKey() != null) {
            SharedPreferencesHelper.savePreferences(mCameraContext.getApplicationContext(), mKey.getPreferenceKey(), value);
        }
        int prevValue = mValue;
        mValue = value;
        notifyCameraSettingChanged(prevValue, mValue);
    }

    @Override
    public void initValue(int value, boolean saveToPreference) {
        mDefaultValue = value;
        mIsPreferenceType = !saveToPreference;
        if (mKey.getPreferenceKey() != null && mIsPreferenceType) {
            mValue = SharedPreferencesHelper.loadPreferences(mCameraContext.getApplicationContext(), mKey.getPreferenceKey(), mDefaultValue);
        } else {
            mValue = mDefaultValue;
        }

        // Fields are assigned before countDown, so a thread released from await sees the loaded
        // value.
        mIsInitialized = true;
        mLatch.countDown();
    }

    @Override
    public boolean isInitialized() {
        return mIsInitialized;
    }

    @Override
    public boolean isValueChangedFromDefaultValue() {
        if (mIsPreferenceType) {
            int prefValue = SharedPreferencesHelper.loadPreferences(mCameraContext.getApplicationContext(), mKey.getPreferenceKey(), mValue);
            return prefValue != mDefaultValue;
        } else {
            return mValue != mDefaultValue;
        }
    }

    @Override
    public void notifyCameraSettingChanged(int prevValue, int newValue) {
        mObserver.onSettingValueChanged(mKey, prevValue, newValue);
    }

    @Override
    public void restoreValue(CameraSettings.Key key) {
        boolean needToNotifyChanged = false;

        mDimCount--;
        // Other dimmers remain, so only this key is dropped and the override stays in force.
        if (mDimCount > 0) {
            mDimmerList.remove(key);
            return;
        } else if (mDimCount == 0) {
            mDimmerList.clear();
        }

        // More restores than dims: the count is clamped and the call is ignored.
        if (mDimCount < 0) {
            mDimCount = 0;
            return;
        }

        int prevOverriddenValue = mOverriddenValue;
        int prevSavedValue = mValue;
        // After saveValue, the snapshot becomes the value to announce; otherwise mValue is.
        // Example: with mValue=1 dimmed to 0 and no snapshot, the last restore notifies 0 to 1.
        // With a snapshot, nothing is sent when mValue and the override both already equal it.
        if (mNeedToSave && mSavedValue != Integer.MIN_VALUE) {
            if (mValue == mSavedValue && mOverriddenValue == mSavedValue) {
                needToNotifyChanged = false;
            } else {
                needToNotifyChanged = true;
                prevSavedValue = mSavedValue;
            }
        } else {
            if (mOverriddenValue == Integer.MIN_VALUE || mOverriddenValue == mValue) {
                needToNotifyChanged = false;
            } else {
                needToNotifyChanged = true;
            }
        }
        // Reset happens before notifying, so an observer reading this value sees no override or
        // snapshot.
        mOverriddenValue = Integer.MIN_VALUE;
        mSavedValue = Integer.MIN_VALUE;
        mNeedToSave = false;

        if (needToNotifyChanged) {
            if (mKey.getPreferenceKey() != null && mIsPreferenceType) {
                SharedPreferencesHelper.savePreferences(mCameraContext.getApplicationContext(), mKey.getPreferenceKey(), prevSavedValue);
            }
            notifyCameraSettingChanged(prevOverriddenValue, prevSavedValue);
        }

    }

    @Override
    public void saveValue() {
        // The snapshot read by the final restoreValue; only mValue is captured, not the override.
        mSavedValue = mValue;
        mNeedToSave = true;
    }

    @Override
    public void set(int value) {
        if (mKey.getType() == CameraSettings.Type.REPRESENTATIVE) {
            throw new UnsupportedOperationException("Can not access directly to Representative type - key : " + mKey);
        }
        // get() waits for initialization and may read the preference store, so for preference-type
        // keys the comparison uses the stored value. Equal values cause no write and no
        // notification.
        int prevValue = get();
        if (prevValue != value) {
            waitInitialization();
            Log.v(TAG, "set : key=" + mKey.name() + ", value=" + value + " , isPreferenceType : " + mIsPreferenceType);
            if (mIsPreferenceType && mKey.getPreferenceKey() != null) {
                SharedPreferencesHelper.savePreferences(mCameraContext.getApplicationContext(), mKey.getPreferenceKey(), value);
            }
            mValue = value;
            notifyCameraSettingChanged(prevValue, value);
        }
    }

    @Override
    public void setOverriddenValue(int value) {
        // Raw write: no notification and no change to the dim count or the dimmer list.
        mOverriddenValue = value;
    }

    @Override
    public void setPreferenceType(boolean isPreferenceType) {
        mIsPreferenceType = isPreferenceType;
        // Switching on copies mValue into storage when it is set; switching off deletes the stored
        // entry so get() falls back to mValue.
        if (isPreferenceType) {
            if (mValue != Integer.MIN_VALUE) {
                SharedPreferencesHelper.savePreferences(mCameraContext.getApplicationContext(), mKey.getPreferenceKey(), mValue);
            }
        } else {
            SharedPreferencesHelper.removePreferences(mCameraContext.getApplicationContext(), mKey.getPreferenceKey());
        }
    }

    @Override
    public void setValue(int value) {
        mValue = value;
    }

    @Override
    public void correctSavedValue(int prevValue) {
        int pref = SharedPreferencesHelper.loadPreferences(mCameraContext.getApplicationContext(), mKey.getPreferenceKey(), Integer.MIN_VALUE);
        // Overwrites when a preference exists and mValue differs from it or from prevValue.
        // Example: mValue=5, prevValue=4 and pref=5 still set mSavedValue to 5.
        if (pref != Integer.MIN_VALUE && (mValue != pref || mValue != prevValue)) {
            StringBuilder builder = new StringBuilder("correctValue : ");
            builder.append(mKey);
            builder.append(", mValue=").append(mValue);
            builder.append(", prevValue=").append(prevValue);
            builder.append(", pref=").append(pref);
            Log.v(TAG, builder.toString());
            mSavedValue = pref;
            mValue = pref;
        }
    }
}
