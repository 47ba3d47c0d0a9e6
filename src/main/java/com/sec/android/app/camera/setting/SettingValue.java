/*
 * Holds one camera setting's int value, optionally mirrored in shared preferences, and reports
 * each visible change to a SettingValueObserver. Setup sets the default with initDefaultValues and
 * then the real value with initValue, which opens a one-shot latch. set and dimValue block on that
 * latch for up to five seconds if it is still closed. dimValue shows a temporary override and
 * restoreValue removes it. A counter lets these calls nest, so only the last restore takes effect.
 */
package com.sec.android.app.camera.setting;

import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class SettingValue implements ValueSetter, ValueGetter {
    private static final String TAG = "SettingValue";
    /**
     * In milliseconds; once it runs out, waitInitialization logs a warning and the caller goes on
     * anyway.
     */
    private final static int INITIALIZATION_TIMEOUT = 5000;

    private final CameraContext mCameraContext;
    private final SettingValueObserver mObserver;

    final CameraSettingsBase.Key mKey;
    boolean mIsInitialized;
    private int mDefaultValue;
    /**
     * -1 means no value yet; setPreferenceType skips the preference write in that case.
     */
    int mValue = -1;

    boolean mIsPreferenceType;
    /**
     * Depth of nested dimValue calls; restoreValue only undoes the override once this drops back
     * to zero.
     */
    int mDimCount;
    int mOverriddenValue = -1;
    boolean mNeedToSave;
    int mSavedValue = -1;

    /**
     * Count of one, released by the first initValue call.
     */
    private CountDownLatch mLatch;

    SettingValue(final CameraContext cameraContext, final SettingValueObserver observer, final CameraSettingsBase.Key key) {
        mCameraContext = cameraContext;
        mObserver = observer;
        mKey = key;
        mDimCount = 0;
        mLatch = new CountDownLatch(1);
        mIsInitialized = false;
        // This starts true exactly when the key has a preference key; setPreferenceType can change
        // it later.
        mIsPreferenceType = mKey.getPreferenceKey() != null;
    }

    /**
     * Set the initial value and release threads waiting for initialization.
     */
    void initValue(int value) {
        // Stored before countDown, so a thread released from await sees the new value.
        mValue = value;

        mLatch.countDown();
        mIsInitialized = true;
    }

    /**
     * Initialize given default value then set current value as default value.
     */
    void initDefaultValues(int defaultValue) {
        mDefaultValue = defaultValue;
        mValue = defaultValue;
    }

    /**
     * Get current value
     */
    @Override
    public int get() {
        // The preferences are read only when the key is backed by a preference and still in
        // preference mode, with mDefaultValue as the fallback; otherwise the in-memory value is
        // returned.
        if (mKey.getPreferenceKey() == null || !mIsPreferenceType) {
            return mValue;
        }

        return SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), mKey.getPreferenceKey(), mDefaultValue);
    }

    /**
     * Set current value
     *
     * @param value target
     */
    @Override
    public void set(int value) {
        // This check runs before the wait, so setting the current value returns at once, with no
        // wait and no notification.
        if (get() == value) {
            return;
        }

        waitInitialization();

        Log.v(TAG, "set : key=" + mKey.name() + ", value=" + value + " , isPreferenceType : " + mIsPreferenceType);

        if (mKey.getPreferenceKey() != null) {
            SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), mKey.getPreferenceKey(), value);
        }

        mValue = value;

        notifyCameraSettingChanged(value, false);
    }

    /**
     * dim setting value
     *
     * @param override overwriting value
     */
    void dimValue(int override) {
        // Example: with mValue 3, dimValue(3) raises the count to 1 and sends nothing; a later
        // dimValue(5) raises it to 2 and sends 5 as temporary.
        waitInitialization();

        mDimCount++;
        mOverriddenValue = override;
        if (override == -1 || override == mValue) {
            return;
        }

        notifyCameraSettingChanged(mOverriddenValue, true);
    }

    /**
     * restore from dim
     */
    void restoreValue() {
        // Example: two dims need two restores, and the first one returns with the count at 1. A
        // restore with no dim before it clamps the count at zero and changes nothing else.
        mDimCount--;
        if (mDimCount > 0) {
            return;
        } else if (mDimCount < 0) {
            mDimCount = 0;
            return;
        }

        // If a saved value is pending, it replaces mValue and is reported, still flagged as
        // temporary.
        if (mNeedToSave) {
            mNeedToSave = false;
            if (mSavedValue != -1) {
                if (mValue != mSavedValue || mOverriddenValue != mSavedValue) {
                    mValue = mSavedValue;
                    mSavedValue = -1;
                    mOverriddenValue = -1;

                    notifyCameraSettingChanged(mValue, true);
                    return;
                }
            } else if (mOverriddenValue != -1 && mOverriddenValue != mValue) {
                mOverriddenValue = -1;
                mSavedValue = -1;

                notifyCameraSettingChanged(mValue, true);
                return;
            }
        } else if (mOverriddenValue != -1 && mOverriddenValue != mValue) {
            mOverriddenValue = -1;
            mSavedValue = -1;

            notifyCameraSettingChanged(mValue, true);
            return;
        }

        // Every path that notifies nobody still clears the override and saved markers here.
        mOverriddenValue = -1;
        mSavedValue = -1;
    }

    /**
     * Unlike set, there is no equality check and no wait for initialization.
     */
    void handleSettingChanged(int value) {
        if (mKey.getPreferenceKey() != null) {
            SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), mKey.getPreferenceKey(), value);
        }

        mValue = value;
        notifyCameraSettingChanged(value, false);
    }

    /**
     * Set preference type
     */
    void setPreferenceType(boolean isPreferenceType) {
        // Switching to preference mode writes the current value when one exists. Switching away
        // removes the stored entry, so get then returns mValue.
        mIsPreferenceType = isPreferenceType;

        if (mIsPreferenceType) {
            if (mValue != -1) {
                SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), mKey.getPreferenceKey(), mValue);
            }
        } else {
            SharedPreferencesHelper.removePreferences(mCameraContext.getContext(), mKey.getPreferenceKey());
        }
    }

    /**
     * isOverridden reaches the observer as isTemporaryState.
     */
    void notifyCameraSettingChanged(int value, boolean isOverridden) {
        mObserver.onSettingValueChanged(mKey, value, isOverridden);
    }

    private void waitInitialization() {
        try {
            // Once initialized, no wait happens; on interrupt it logs and goes on without the
            // value.
            if (!mIsInitialized) {
                Log.v(TAG, "waitInitialization. " + mKey.name());
                if (!mLatch.await(INITIALIZATION_TIMEOUT, TimeUnit.MILLISECONDS)) {
                    Log.w(TAG, "waitInitialization : wait timeout!");
                }
            }
        } catch (InterruptedException e) {
            Log.w(TAG, "Interrupted while waiting latch. " + mKey.name());
        }
    }
}
